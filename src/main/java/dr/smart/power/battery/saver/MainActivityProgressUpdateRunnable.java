/*
 * Copies tickCount, read at run time, into ramProgress and ramText. It sets text, so it must run
 * on the UI thread.
 */
package dr.smart.power.battery.saver;

class MainActivityProgressUpdateRunnable implements Runnable {
    final MainActivityProgressRunnable progressTask;

    MainActivityProgressUpdateRunnable(MainActivityProgressRunnable progressTask) {
        this.progressTask = progressTask;
    }

    @Override
    public void run() {
        progressTask.mainActivity.ramProgress.setProgress(progressTask.mainActivity.tickCount);
        progressTask.mainActivity.ramText.setText("" + progressTask.mainActivity.tickCount);
    }
}
