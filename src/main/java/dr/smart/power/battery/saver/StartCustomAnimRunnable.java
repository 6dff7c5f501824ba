/*
 * When run, plays a HeightAnimation built from the Optimize screen on its animation layout.
 */
package dr.smart.power.battery.saver;

// runs the height animation on the animation layout
class StartCustomAnimRunnable implements Runnable {
    final Optimize activity;
    
    StartCustomAnimRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    public void run() {
        HeightAnimation customAnim = new HeightAnimation(this.activity);
        // The duration is in milliseconds, so the height change lasts one second.
        customAnim.setDuration(1000);
        this.activity.animationLayout.startAnimation(customAnim);
    }
}
