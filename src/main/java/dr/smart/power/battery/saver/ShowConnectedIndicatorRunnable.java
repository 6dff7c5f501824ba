package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// wifi connection values
class ShowConnectedIndicatorRunnable implements Runnable {
    final Optimize activity;
    
    ShowConnectedIndicatorRunnable(Optimize arg1) {
        super();
        this.activity = arg1;

    }
    
    /**
     * Slides the Wi-Fi layout in only while a Wi-Fi network is connected; otherwise the layout is
     * left as it is.
     */
    public void run() {
        
        // check wi-fi network is connected
        if(SystemSettingsHelper.getWifiNetworkInfo(this.activity.context).isConnected()) {
            Animation reverseAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.push_left_in);
            this.activity.wifiLayout.setVisibility(0);
            this.activity.wifiLayout.startAnimation(reverseAnim);
        }
    }
}
