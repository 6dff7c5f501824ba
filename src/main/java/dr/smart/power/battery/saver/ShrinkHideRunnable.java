package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// shrinks and hides the scanning layout
class ShrinkHideRunnable implements Runnable {
    final Optimize activity;
    
    ShrinkHideRunnable(Optimize activity) {
        this.activity = activity;
    }
    
    /**
     * Starts the shrink, then marks the layout invisible, which keeps its space.
     */
    public void run() {
        Animation shrinkAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.shrink_to_middle);
        this.activity.scanningLayout.startAnimation(shrinkAnimation);
        this.activity.scanningLayout.setVisibility(View.INVISIBLE);
    }
}
