/*
 * Handles the delete button in a mode's long-press dialog. It refuses to delete the row stored as
 * checked. Otherwise it removes the mode from the shared list and the database and updates the
 * list view.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class DeleteModeClickListener implements View.OnClickListener
{
	final ModeItemClickListener owner;
    final int position;
    final String modeName;
    final Dialog dialog;

	DeleteModeClickListener(ModeItemClickListener owner, int position, String modeName, Dialog dialog) {
        this.owner = owner;
        this.position = position;
        this.modeName = modeName;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		// The checked index defaults to 0 when none is stored, so with no saved choice the first
		// row counts as checked and cannot be deleted.
		int checkedPosition = owner.mode.prefs.getInt("chkPosition",0);
		if(checkedPosition==position){
			Toast.makeText(owner.mode.context, owner.mode.getString(R.string.notdelteted),
					Toast.LENGTH_LONG).show();
		} else {
			// The list removal comes before notifyItemRemoved so the adapter's count already
			// matches, and the removed entry supplies the database id.
			final SaveModeData savemode_data = SaveMode.modes.remove(position);
			SaveModeDatabase database = new SaveModeDatabase(owner.mode.context);
			database.deleteMode(savemode_data.getId());
			SaveMode.modeAdapter.notifyItemRemoved(position);
			// A mode above the checked one is gone, so the checked one moved up a row.
			if (position < checkedPosition) {
				owner.mode.prefsEditor.putInt("chkPosition", checkedPosition - 1).commit();
			}
			Toast.makeText(owner.mode.context, modeName + " "+owner.mode.getString(R.string.isdeleted),
					Toast.LENGTH_LONG).show();
			// The dialog closes only after a delete; when the delete is refused it stays open.
			dialog.cancel();
		}
		
	}
}
