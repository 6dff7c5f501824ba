/*
 * Writes the wheel's current display value into the progress text; ProgressRunnable posts it to
 * the UI thread after every step.
 */
package dr.smart.power.battery.saver;

class ProgressTextRunnable implements Runnable {

	final ProgressRunnable runner;
	ProgressTextRunnable(ProgressRunnable runner) {
		this.runner=runner;
	}

	@Override
	public void run() {
		runner.trickle.batteryProgressText
				.setText(String.valueOf( runner.trickle.batteryDisplay));

	}
}
