/*
 * Starts BoostingScreen.animationTask on a new thread each time it runs, so running it twice
 * starts two threads.
 */
package dr.smart.power.battery.saver;

class BoostingStartThreadRunnable implements Runnable {
    final BoostingScreen boostingScreen;

    BoostingStartThreadRunnable(BoostingScreen boostingScreen) {
        this.boostingScreen = boostingScreen;
    }

    @Override
    public void run() {
        Thread backgroundTask = new Thread(boostingScreen.animationTask);
        backgroundTask.start();
    }
}
