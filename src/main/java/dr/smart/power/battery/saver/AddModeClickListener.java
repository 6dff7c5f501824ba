/*
 * Opens SaveMode_custom to create a new mode, using request code 5; EditModeClickListener opens
 * the same screen with code 6.
 */
package dr.smart.power.battery.saver;

import android.content.Intent;
import android.view.View;

class AddModeClickListener implements View.OnClickListener{

	final SaveMode mode;

	AddModeClickListener(SaveMode mode) {
		this.mode = mode;
	}

	@Override
	public void onClick(View arg0) {

		
		Intent myIntent = new Intent(mode.context, SaveMode_custom.class);
		mode.startActivityForResult(myIntent, 5);
		
		
	}

}
