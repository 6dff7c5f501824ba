package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// fades in the animation layout
class FadeInViewRunnable implements Runnable {
    final Optimize activity;
    
    FadeInViewRunnable(Optimize arg1) {
        super();
        this.activity = arg1;

    }
    
    /**
     * Starts the fade first, then makes the layout visible (0).
     */
    public void run() {
        Animation fadeAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_in);
        this.activity.animationLayout.startAnimation(fadeAnimation);
        this.activity.animationLayout.setVisibility(0);
    }
}
