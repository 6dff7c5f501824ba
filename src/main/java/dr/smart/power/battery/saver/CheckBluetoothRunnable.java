/*
 * Reads the device's Bluetooth state into the static Optimize.bluetoothFlag: 1 when enabled, 0
 * when disabled. The Bluetooth row slides in only when Bluetooth is enabled. With no adapter, a
 * toast is shown and the flag keeps its previous value.
 */
package dr.smart.power.battery.saver;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

// bluetooth status values
class CheckBluetoothRunnable implements Runnable {
    final Optimize activity;
    
    CheckBluetoothRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    public void run() {
        BluetoothAdapter bluetoothObject = SystemSettingsHelper.getBluetoothAdapter();
        if(bluetoothObject == null) {
            Toast.makeText(this.activity.context, "Bluetooth is not exist", Toast.LENGTH_LONG).show();
        }
        else {
            // check bluetooth is enabled
            if(bluetoothObject.isEnabled()) {
                Optimize.bluetoothFlag = 1;
                // The layout is made visible before the slide-in starts, so the whole animation is
                // seen.
                Animation reverseAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.push_left_in);
                this.activity.bluetoothLayout.setVisibility(View.VISIBLE);
                this.activity.bluetoothLayout.startAnimation(reverseAnim);
            }
            else {
                Optimize.bluetoothFlag = 0;
            }
        }
    }
}
