/*
 * Opens SaveMode_custom to edit the long-pressed mode, with request code 6, then closes the
 * dialog.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EditModeClickListener implements View.OnClickListener
{
	final ModeItemClickListener owner;
    final int position;
    final Dialog dialog;

	EditModeClickListener(ModeItemClickListener owner, int position, Dialog dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(owner.mode.context, SaveMode_custom.class);
		// The extra holds the row's position in SaveMode.modes, not the mode's database id.
		myIntent.putExtra("editid", position);
		owner.mode.startActivityForResult(myIntent,6);
		dialog.cancel();
	}
}
