/*
 * Starts MainActivity.batteryTask on a new thread each time it runs, so running it twice starts
 * two threads.
 */
package dr.smart.power.battery.saver;

class MainActivityStartThreadRunnable implements Runnable {
    final MainActivity mainActivity;

    MainActivityStartThreadRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        Thread backgroundTask = new Thread(mainActivity.batteryTask);
        backgroundTask.start();
    }
}
