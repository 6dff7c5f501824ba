package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// fades out the bar image
class HideFadeRunnable implements Runnable {
    final Optimize activity;
    
    HideFadeRunnable(Optimize arg1) {
        super();
        this.activity = arg1;

    }
    
    /**
     * Marks barImage invisible (4, keeping its space), then starts the fade-out on it.
     */
    public void run() {
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_out);
        this.activity.barImage.setVisibility(4);
        this.activity.barImage.startAnimation(fadeOutAnimation);
    }
}
