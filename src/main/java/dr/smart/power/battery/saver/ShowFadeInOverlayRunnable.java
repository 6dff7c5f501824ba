package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// fades in the discs text
class ShowFadeInOverlayRunnable implements Runnable {
    final Optimize activity;
    
    ShowFadeInOverlayRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    /**
     * Makes discsText visible, then starts the fade-in on it.
     */
    public void run() {
        Animation reverseAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_in);
        this.activity.discsText.setVisibility(View.VISIBLE);
        this.activity.discsText.startAnimation(reverseAnim);
    }
}
