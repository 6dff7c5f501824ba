package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// shows the tick layout growing from the middle
class ShowGrowTickRunnable implements Runnable {
    final Optimize activity;
    
    ShowGrowTickRunnable(Optimize arg1) {
        super();
        this.activity = arg1;

    }
    
    /**
     * Makes the tick layout visible (0) and grows it from the middle.
     */
    public void run() {
        Animation growMiddleAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.grow_from_middle);
        this.activity.tickLayout.setVisibility(0);
        this.activity.tickLayout.startAnimation(growMiddleAnimation);
        
    }
}
