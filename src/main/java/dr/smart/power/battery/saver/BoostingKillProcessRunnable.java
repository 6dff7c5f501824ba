package dr.smart.power.battery.saver;

class BoostingKillProcessRunnable implements Runnable {
    final BoostingCountdownRunnable countdownTask;
    final int index;

    BoostingKillProcessRunnable(BoostingCountdownRunnable countdownTask, int index) {
        this.countdownTask = countdownTask;
        this.index = index;
    }

    @Override
    public void run() {
        // index is the optimizeCount taken when this was posted, so the worker's later
        // countdown does not move it.
        countdownTask.boostingScreen.showIcon(Optimize.selectedProcesses.get(index).getIcon());
        // The icon is shown first, then the package is stopped three ways: background kill,
        // restartPackage, and killProcess on its pid.
        countdownTask.boostingScreen.activityManager.killBackgroundProcesses(Optimize.selectedProcesses.get(index).getPackageName());
        countdownTask.boostingScreen.activityManager.restartPackage(Optimize.selectedProcesses.get(index).getPackageName());
        android.os.Process.killProcess(Optimize.selectedProcesses.get(index).getPid());
    }
}
