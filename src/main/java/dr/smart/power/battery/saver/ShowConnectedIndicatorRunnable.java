/*
 * When run, slides the Optimize Wi-Fi row in from the left only if SystemSettingsHelper reports
 * the Wi-Fi network as connected. Otherwise nothing changes, and the row keeps its current
 * visibility.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// wifi connection values
class ShowConnectedIndicatorRunnable implements Runnable {
    final Optimize activity;
    
    ShowConnectedIndicatorRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    public void run() {
        
        // check wi-fi network is connected
        if(SystemSettingsHelper.getWifiNetworkInfo(this.activity.context).isConnected()) {
            Animation reverseAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.push_left_in);
            this.activity.wifiLayout.setVisibility(View.VISIBLE);
            this.activity.wifiLayout.startAnimation(reverseAnim);
        }
    }
}
