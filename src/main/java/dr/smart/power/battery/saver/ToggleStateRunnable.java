package dr.smart.power.battery.saver;

import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

//  brightness toggles status values
class ToggleStateRunnable implements Runnable {
    final Optimize activity;
    
    ToggleStateRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    /**
     * Automatic brightness hides the brightness layout (GONE) and sets the flag to 0. Manual
     * mode sets the flag to 1 and leaves the layout as it is.
     */
    public void run() {
        
        // check automatic brightness mode is enabled
        if(SystemSettingsHelper.getBrightnessMode(this.activity.context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            Animation reverseAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.push_right_out);
            this.activity.brightnessLayout.setVisibility(View.GONE);
            this.activity.brightnessLayout.startAnimation(reverseAnim);
            Optimize.brightnessFlag = 0;
        }
        else {
            Optimize.brightnessFlag = 1;
        }
    }
}
