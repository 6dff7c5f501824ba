package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// fades out the bar image
class HideFadeRunnable implements Runnable {
    final Optimize activity;
    
    HideFadeRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    /**
     * Marks barImage invisible (keeping its space), then starts the fade-out on it.
     */
    public void run() {
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_out);
        this.activity.barImage.setVisibility(View.INVISIBLE);
        this.activity.barImage.startAnimation(fadeOutAnimation);
    }
}
