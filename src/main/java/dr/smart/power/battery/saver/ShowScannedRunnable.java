package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

//show scanned values
class ShowScannedRunnable implements Runnable {
    final Optimize activity;
    
    ShowScannedRunnable(Optimize arg1) {
        super();
        this.activity = arg1;

    }
    
    /**
     * One animation object is shared by completedText and scanningText, and scanningText switches
     * to the Scanned string.
     */
    public void run() {
        Animation scannedAnimation = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_in);
        this.activity.completedText.setVisibility(0);
        this.activity.completedText.startAnimation(scannedAnimation);
        this.activity.scanningText.startAnimation(scannedAnimation);
        this.activity.scanningText.setText(R.string.Scanned);
        this.activity.scanningText.setVisibility(0);
        
    }
}
