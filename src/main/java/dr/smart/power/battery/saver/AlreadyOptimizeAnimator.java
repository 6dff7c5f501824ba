/*
 * Starts the activity's toMiddleAnimation on its tickImage; as a Runnable it can be posted or
 * scheduled to run later.
 */
package dr.smart.power.battery.saver;

class AlreadyOptimizeAnimator implements Runnable {
    final AlreadyOptimize activity;

    AlreadyOptimizeAnimator(AlreadyOptimize activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tickImage.setAnimation(activity.toMiddleAnimation);
        activity.tickImage.startAnimation(activity.toMiddleAnimation);
    }
}
