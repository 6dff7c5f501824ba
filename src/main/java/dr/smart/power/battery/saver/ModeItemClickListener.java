/*
 * Handles taps and long presses on the SaveMode list. A tap opens the save-mode dialog for that
 * row. A long press on a user-editable mode opens a dialog whose delete and edit buttons reach the
 * SaveMode activity through this listener.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

class ModeItemClickListener implements ItemClickListener
{
	final SaveMode mode;

	ModeItemClickListener(SaveMode mode) {
		this.mode = mode;
	}

	@Override
	public void onItemClick(View view, int position) {

		ModeDialogs.showSaveModeDialog(mode.context, position, SaveMode.modes,SaveMode.modeAdapter);
		
	}

	@Override
	public void onItemLongClick(View view, final int position) {
	// Only modes with an id above 3 can be deleted or edited; an id of 3 or less gets a fixed-mode
	// toast instead.
	if(SaveMode.modes.get(position).getId() > 3){
		final Dialog dialog = new Dialog(mode.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mode.context);
		// Inflated with no parent because the dialog takes this view through setContentView below.
		View v = inflater.inflate(R.layout.delete_dialog, null);
		TextView title = (TextView)v.findViewById(R.id.titleDelete);
		// The name is captured now so the delete toast can still show it after the entry has left
		// the list.
		final String Name = SaveMode.modes.get(position).getName();
		title.setText(Name+ " "+mode.getString(R.string.mode));
		
		final RelativeLayout tvDel = (RelativeLayout)v.findViewById(R.id.deletelay);
		
		final RelativeLayout tvEdit = (RelativeLayout)v.findViewById(R.id.editlay);
		// Both buttons keep this row's position and the dialog so they can act on that row and
		// close the dialog.
		tvDel.setOnClickListener(new DeleteModeClickListener(this, position, Name, dialog));
		tvEdit.setOnClickListener(new EditModeClickListener(this, position, dialog));
		
		dialog.setContentView(v);
		dialog.show();
	}else {
		Toast.makeText(mode.context,mode.getString(R.string.itIsFixedMode),
				Toast.LENGTH_LONG).show();
	}
	}
}
