/*
 * Runs on the UI thread and shows stepIndex as it reads it at run time, which can already be past
 * the value it had when posted.
 */
package dr.smart.power.battery.saver;

class MainActivityLevelUpdateRunnable implements Runnable {
    final MainActivityLevelRunnable levelTask;

    MainActivityLevelUpdateRunnable(MainActivityLevelRunnable levelTask) {
        this.levelTask = levelTask;
    }

    @Override
    public void run() {
        levelTask.mainActivity.batteryProgText.setText("" + levelTask.mainActivity.stepIndex);
    }
}
