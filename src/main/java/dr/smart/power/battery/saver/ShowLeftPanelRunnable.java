package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

// slides the scanning layout in
class ShowLeftPanelRunnable implements Runnable {
    final Optimize activity;
    
    ShowLeftPanelRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    /**
     * Makes the scanning layout visible and slides it in from the left.
     */
    public void run() {
        Animation pushLeftInAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.push_left_in);
        this.activity.scanningLayout.setVisibility(View.VISIBLE);
        this.activity.scanningLayout.startAnimation(pushLeftInAnim);
    }
}
