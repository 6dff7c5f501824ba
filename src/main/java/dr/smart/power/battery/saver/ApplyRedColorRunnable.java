/*
 * When run, passes the red color resource twice to Optimize.setBarColors, so both bar colors
 * become red.
 */
package dr.smart.power.battery.saver;

// sets both bar colors to red
class ApplyRedColorRunnable implements Runnable {
    final Optimize activity;
    
    ApplyRedColorRunnable(Optimize activity) {
        this.activity = activity;
    }
    
    public void run() {
        this.activity.setBarColors(this.activity.context.getResources().getColor(R.color.redcolor), this.activity.context.getResources().getColor(R.color.redcolor));
    }
}
