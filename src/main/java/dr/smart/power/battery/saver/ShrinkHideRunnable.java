package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// shrinks and hides the scanning layout
class ShrinkHideRunnable implements Runnable {
    final Optimize activity;
    
    ShrinkHideRunnable(Optimize arg1) {
        super();
        this.activity = arg1;
    }
    
    /**
     * Starts the shrink, then marks the layout invisible (4), which keeps its space.
     */
    public void run() {
        Animation shrinkAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.shrink_to_middle);
        this.activity.scanningLayout.startAnimation(shrinkAnimation);
        this.activity.scanningLayout.setVisibility(4);
    }
}
