package dr.smart.power.battery.saver;

class ProgressRunnable implements Runnable {

	final Trickle trickle;
	ProgressRunnable(Trickle trickle) {
		this.trickle=trickle;
	}

	@Override
	public void run() {

		// Sweep the wheel up to 100, then back down to the battery level
		int value = trickle.batteryLevel + 100;
		// Example: level 40 counts up to 100 at 18 ms a step, then down at 86 ms a step. It steps
		// back from 39 without drawing it, so 40 is shown last and kept.
		while (trickle.batteryDisplay < value) {
			if (trickle.batteryDisplay >= 100){
				// Nothing in this loop resets the state to 0, so once it reaches 1 the loop only
				// counts down.
				trickle.wheelDescending = 1;
			}
			if (trickle.wheelDescending == 1) {
				trickle.batteryDisplay--;
				if (trickle.batteryDisplay <= trickle.batteryLevel - 1) {
					trickle.batteryDisplay++;
					break;
				}
			} else {
				trickle.batteryDisplay++;
			}
			trickle.progressWheel.setProgress(trickle.batteryDisplay);

			trickle.runOnUiThread(new ProgressTextRunnable(this));
			if(trickle.wheelDescending==1){
				try {
					Thread.sleep(86);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}// progress animation delay
				}else{
					try {
						Thread.sleep(18);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
