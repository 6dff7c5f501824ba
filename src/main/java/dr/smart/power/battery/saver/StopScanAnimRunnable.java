package dr.smart.power.battery.saver;

import android.view.View;

// stops the rotate and blink animations
class StopScanAnimRunnable implements Runnable {
    final Optimize activity;
    
    StopScanAnimRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    /**
     * Clears both animations and hides scanningText; INVISIBLE keeps its layout space.
     */
    public void run() {
        this.activity.barImage.clearAnimation();
        this.activity.scanningText.clearAnimation();
        this.activity.scanningText.setVisibility(View.INVISIBLE);
    }
}
