package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// fades in the animation layout
class FadeInViewRunnable implements Runnable {
    final Optimize activity;
    
    FadeInViewRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    /**
     * Starts the fade first, then makes the layout visible.
     */
    public void run() {
        Animation fadeAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_in);
        this.activity.animationLayout.startAnimation(fadeAnimation);
        this.activity.animationLayout.setVisibility(View.VISIBLE);
    }
}
