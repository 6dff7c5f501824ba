/*
 * When run, switches the Optimize scanning text to the Scanned string and fades it in together
 * with the completed text.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

//show scanned values
class ShowScannedRunnable implements Runnable {
    final Optimize activity;
    
    ShowScannedRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    public void run() {
        Animation scannedAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_in);
        this.activity.completedText.setVisibility(View.VISIBLE);
        this.activity.completedText.startAnimation(scannedAnimation);
        // The one fade_in animation is started on both views, so the two fades share its timing.
        this.activity.scanningText.startAnimation(scannedAnimation);
        this.activity.scanningText.setText(R.string.Scanned);
        this.activity.scanningText.setVisibility(View.VISIBLE);
        
    }
}
