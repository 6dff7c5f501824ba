/*
 * Click handler that cancels the dialog it was built with, closing it as a user cancel whenever
 * the view is tapped.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final Setting setting;
	final Dialog dialog;

	DialogCancelListener(Setting setting, Dialog dialog) {
		this.setting = setting;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
