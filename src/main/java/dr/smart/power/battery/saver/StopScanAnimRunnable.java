package dr.smart.power.battery.saver;

// stops the rotate and blink animations
class StopScanAnimRunnable implements Runnable {
    final Optimize activity;
    
    StopScanAnimRunnable(Optimize arg1) {
        super();
        this.activity = arg1;

    }
    
    /**
     * Clears both animations and hides scanningText; 4 keeps its layout space.
     */
    public void run() {
        this.activity.barImage.clearAnimation();
        this.activity.scanningText.clearAnimation();
        this.activity.scanningText.setVisibility(4);
    }
}
