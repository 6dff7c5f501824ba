package dr.smart.power.battery.saver;

class BoostingKillProcessRunnable implements Runnable {
    final BoostingCountdownRunnable countdownTask;

    BoostingKillProcessRunnable(BoostingCountdownRunnable countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        // optimizeCount is read when this runs on the UI thread and must be a valid index into
        // Optimize.selectedProcesses.
        countdownTask.boostingScreen.showIcon(Optimize.selectedProcesses.get(countdownTask.boostingScreen.optimizeCount).getIcon());
        // The icon is shown first, then the package is stopped three ways: background kill,
        // restartPackage, and killProcess on its pid.
        countdownTask.boostingScreen.activityManager.killBackgroundProcesses(Optimize.selectedProcesses.get(countdownTask.boostingScreen.optimizeCount).getPackageName());
        countdownTask.boostingScreen.activityManager.restartPackage(Optimize.selectedProcesses.get(countdownTask.boostingScreen.optimizeCount).getPackageName());
        android.os.Process.killProcess(Optimize.selectedProcesses.get(countdownTask.boostingScreen.optimizeCount).getPid());
    }
}
