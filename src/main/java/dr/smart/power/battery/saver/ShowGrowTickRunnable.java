package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// shows the tick layout growing from the middle
class ShowGrowTickRunnable implements Runnable {
    final Optimize activity;
    
    ShowGrowTickRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    /**
     * Makes the tick layout visible and grows it from the middle.
     */
    public void run() {
        Animation growMiddleAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.grow_from_middle);
        this.activity.tickLayout.setVisibility(View.VISIBLE);
        this.activity.tickLayout.startAnimation(growMiddleAnimation);
        
    }
}
