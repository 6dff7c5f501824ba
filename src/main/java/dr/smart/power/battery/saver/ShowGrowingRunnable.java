package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// Boost now button animation values
class ShowGrowingRunnable implements Runnable {
    final Optimize activity;
    
    ShowGrowingRunnable(Optimize arg1) {
        super();
        this.activity = arg1;

    }
    
    /**
     * Makes the boost button visible (0) and grows it from the middle.
     */
    public void run() {
        Animation bounceAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.grow_from_middle);
        this.activity.boostButton.setVisibility(0);
        this.activity.boostButton.startAnimation(bounceAnimation);
    }
}
