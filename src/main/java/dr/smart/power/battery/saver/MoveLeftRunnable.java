/*
 * Plays the postoleft animation on the Optimize tick layout when run. Visibility is not changed,
 * so the layout must already be visible for this to show.
 */
package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// moves the tick layout to the left
class MoveLeftRunnable implements Runnable {
    final Optimize activity;
    
    MoveLeftRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    public void run() {
        Animation moveLeftAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.postoleft);
        this.activity.tickLayout.startAnimation(moveLeftAnimation);
    }
}
