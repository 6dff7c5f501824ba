/*
 * Goes from the SaveMode screen back to MainActivity with a push-right transition, then finishes
 * SaveMode.
 */
package dr.smart.power.battery.saver;

import android.content.Intent;
import android.view.View;

class MainNavigationClickListener implements View.OnClickListener
{
	final SaveMode mode;

	MainNavigationClickListener(SaveMode mode) {
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {		
	    Intent myIntent = new Intent(mode.context, MainActivity.class);
	    mode.startActivity(myIntent);
		// Called straight after startActivity so the transition applies to this launch.
		mode.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    	mode.finish();
	}	
}
