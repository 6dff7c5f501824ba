/*
 * Starts the scanning effect when run: the bar image rotates and the scanning text blinks, each
 * driven by its own animation resource. StopScanAnimRunnable clears both animations again.
 */
package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// starts the rotate and blink animations
class StartScanAnimRunnable implements Runnable {
    final Optimize activity;
    
    StartScanAnimRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    public void run() {
        Animation rotationAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.rotate);
        Animation blinkAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.blink);
        this.activity.barImage.startAnimation(rotationAnimation);
        this.activity.scanningText.startAnimation(blinkAnimation);
    }
}
