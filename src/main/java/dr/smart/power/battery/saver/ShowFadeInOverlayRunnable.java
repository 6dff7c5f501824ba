package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// fades in the discs text
class ShowFadeInOverlayRunnable implements Runnable {
    final Optimize activity;
    
    ShowFadeInOverlayRunnable(Optimize arg1) {
        super();
        this.activity = arg1;

    }
    
    /**
     * Makes discsText visible (0), then starts the fade-in on it.
     */
    public void run() {
        Animation reverseAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_in);
        this.activity.discsText.setVisibility(0);
        this.activity.discsText.startAnimation(reverseAnim);
    }
}
