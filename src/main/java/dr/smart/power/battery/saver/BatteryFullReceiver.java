/*
 * When the receiver fires, it reads the openAppAtChargeConnect preference, which counts as false
 * when unset, and opens MainActivity only if it is true. Nothing else is done.
 */
package dr.smart.power.battery.saver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BatteryFullReceiver extends BroadcastReceiver {

	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	@Override
	public void onReceive(Context context, Intent intent) {

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferencesEditor = preferences.edit();

		if (preferences.getBoolean("openAppAtChargeConnect", false)) {
			Intent appIntent = new Intent(context, MainActivity.class);
			// The context handed to a receiver is not an activity, so startActivity needs
			// FLAG_ACTIVITY_NEW_TASK to launch from it.
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(appIntent);
		}
	}
}
