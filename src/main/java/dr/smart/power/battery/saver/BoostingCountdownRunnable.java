/*
 * Worker-thread loop that lowers optimizeCount once a second and posts a
 * BoostingKillProcessRunnable for each new value to the UI thread. At zero it posts
 * BoostingFinishAnimationRunnable and returns.
 */
package dr.smart.power.battery.saver;

class BoostingCountdownRunnable implements Runnable {
    final BoostingScreen boostingScreen;

    BoostingCountdownRunnable(BoostingScreen boostingScreen) {
        this.boostingScreen = boostingScreen;
    }

    @Override
    public void run() {
        while (Optimize.selectedProcesses.size() > 0) {
            // The count is decremented before posting, so a starting count of 3 posts the indexes
            // 2, 1 and 0.
            boostingScreen.optimizeCount--;
            boostingScreen.runOnUiThread(new BoostingKillProcessRunnable(this, boostingScreen.optimizeCount));

            if (boostingScreen.optimizeCount > 0) {
                try {
                    // The loop sleeps only between items. It does not sleep after the last one.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                boostingScreen.runOnUiThread(new BoostingFinishAnimationRunnable(this));
                return;
            }
        }
    }
}
