/*
 * Worker that computes RAM use as a percentage, then raises tickCount toward it every 36 ms and
 * posts each value to the UI thread.
 */
package dr.smart.power.battery.saver;

class MainActivityProgressRunnable implements Runnable {
    final MainActivity mainActivity;

    MainActivityProgressRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.isCharging = true;
        mainActivity.ramUsage = mainActivity.readTotalRamMb() - mainActivity.getAvailableRamMb();
        // Example: 1500 MB used with totalRamMb at 3000 gives 50, so counting stops at 50.
        mainActivity.ramPercent = mainActivity.ramUsage * 100.0f / mainActivity.totalRamMb;

        while (mainActivity.tickCount < 100) {
            mainActivity.tickCount++;
            mainActivity.runOnUiThread(new MainActivityProgressUpdateRunnable(this));

            if (mainActivity.tickCount >= mainActivity.ramPercent) {
                return;
            }

            try {
                Thread.sleep(36);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Reached only if the count reaches 100. The early return above leaves isCharging true.
        mainActivity.isCharging = false;
    }
}
