/*
 * Handles taps on the eight rows of the custom mode editor. On/off rows flip a 0/1 state int on
 * the activity and set the matching entry of the shared static items list to the on or off string;
 * the brightness and timeout rows choose a starting value and open a picker dialog. After any tap
 * the list adapter is told to redraw.
 */
package dr.smart.power.battery.saver;

import android.os.Build;
import android.view.View;

class SaveModeItemClickListener implements ItemClickListener {

	final SaveMode_custom activity;
	SaveModeItemClickListener(SaveMode_custom activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(View v, int position) {
		// Positions match items indexes: 0 wifi, 1 brightness, 2 timeout, 3 bluetooth, 4 sync, 5
		// haptic feedback, 6 sound, 7 airplane.
		switch (position) {
		case 0:
			if (activity.wifiState == 0) {
				SaveMode_custom.items.get(0).setValue(activity.getString(R.string.on));
				activity.wifiState = 1;
			}
			else {
				SaveMode_custom.items.get(0).setValue(activity.getString(R.string.off));
				activity.wifiState = 0;
			}
			break;
		case 1:
			// The starting brightness comes from the saved entry when the screen was opened with a
			// nonzero editid, and from the list text when there are no extras; with extras but
			// editid 0, modeName keeps whatever it held before.
			activity.intentExtras = activity.getIntent().getExtras();
			if (activity.intentExtras != null) {
				activity.editId = activity.intentExtras.getInt("editid");
				if (activity.editId != 0) {
					// Assumes savedEntries already holds the mode being edited at index 0.
					activity.modeName = activity.savedEntries.get(0).getBrightness();
				}
			} else {
				activity.modeName = SaveMode_custom.items.get(1).getValue();
			}

			// The dialog gets the adapter so it can update the row once a value is chosen.
			ModeDialogs.showBrightnessDialog(activity.context,
					activity.listAdapter, activity.modeName);

			break;
		case 2:

			// Same source rules as brightness, applied to the timeout value kept in modeSummary.
			activity.intentExtras = activity.getIntent().getExtras();
			if (activity.intentExtras != null) {
				activity.editId = activity.intentExtras.getInt("editid");
				if (activity.editId != 0) {
					activity.modeSummary = activity.savedEntries.get(0).getTimeout();
				}
			} else {
				activity.modeSummary = SaveMode_custom.items.get(2).getValue();
			}
			ModeDialogs.showTimeoutDialog(activity.context,
					activity.listAdapter, activity.modeSummary);

			break;
		case 3:

			if (activity.bluetoothState == 0) {
				SaveMode_custom.items.get(3).setValue(activity.getString(R.string.on));
				activity.bluetoothState = 1;
			}
			else {
				SaveMode_custom.items.get(3).setValue(activity.getString(R.string.off));
				activity.bluetoothState = 0;
			}

			break;
		case 4:

			if (activity.syncState == 0) {
				SaveMode_custom.items.get(4).setValue(activity.getString(R.string.on));
				activity.syncState = 1;
			}
			else {
				SaveMode_custom.items.get(4).setValue(activity.getString(R.string.off));
				activity.syncState = 0;
			}

			break;
		case 5:

			if (activity.hapticState == 0) {
				SaveMode_custom.items.get(5).setValue(activity.getString(R.string.on));
				activity.hapticState = 1;
			}
			else {
				SaveMode_custom.items.get(5).setValue(activity.getString(R.string.off));
				activity.hapticState = 0;
			}
			break;
		case 6:

			if (activity.soundState == 0) {
				SaveMode_custom.items.get(6).setValue(activity.getString(R.string.on));
				activity.soundState = 1;
			}
			else {
				SaveMode_custom.items.get(6).setValue(activity.getString(R.string.off));
				activity.soundState = 0;
			}

			break;
		case 7:

			// Airplane mode can only be toggled before API 17
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// On API 17 and later this row keeps its current text and state, though the list
				// is still redrawn.
				if (activity.airplaneState == 0) {
					SaveMode_custom.items.get(7).setValue(activity.getString(R.string.on));
					activity.airplaneState = 1;
				}
				else {
					SaveMode_custom.items.get(7).setValue(activity.getString(R.string.off));
					activity.airplaneState = 0;
				}
			}
			break;
		default:
			break;
		}
		// Runs after every case, including unknown positions, so any changed value text appears in
		// the list.
		activity.listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemLongClick(View view, int position) {
	}

}
