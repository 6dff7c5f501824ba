/*
 * Worker loop that raises stepIndex toward remainingHours. Every 16 ms it sets batteryProgress and
 * posts the label update to the UI thread.
 */
package dr.smart.power.battery.saver;

class MainActivityLevelRunnable implements Runnable {
    final MainActivity mainActivity;

    MainActivityLevelRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        while (mainActivity.stepIndex < 100) {
            mainActivity.batteryProgress.setProgress(mainActivity.stepIndex);
            mainActivity.stepIndex++;
            mainActivity.runOnUiThread(new MainActivityLevelUpdateRunnable(this));

            // The loop stops only on an exact match. If remainingHours is 0, stepIndex is already
            // 1 at the first check, so the loop runs on to 100.
            if (mainActivity.stepIndex == mainActivity.remainingHours) {
                return;
            }

            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
