package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// slides the scanning layout in
class ShowLeftPanelRunnable implements Runnable {
    final Optimize activity;
    
    ShowLeftPanelRunnable(Optimize arg1) {
        super();
        this.activity = arg1;

    }
    
    /**
     * Makes the scanning layout visible (0) and slides it in from the left.
     */
    public void run() {
        Animation pushLeftInAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.push_left_in);
        this.activity.scanningLayout.setVisibility(0);
        this.activity.scanningLayout.startAnimation(pushLeftInAnim);
    }
}
