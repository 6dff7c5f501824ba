package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// Boost now button animation values
class ShowGrowingRunnable implements Runnable {
    final Optimize activity;
    
    ShowGrowingRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    /**
     * Makes the boost button visible and grows it from the middle.
     */
    public void run() {
        Animation bounceAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.grow_from_middle);
        this.activity.boostButton.setVisibility(View.VISIBLE);
        this.activity.boostButton.startAnimation(bounceAnimation);
    }
}
