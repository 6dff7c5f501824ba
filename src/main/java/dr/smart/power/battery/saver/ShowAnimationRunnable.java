/*
 * When run, makes an AlreadyOptimize screen's tip text visible and attaches that screen's fade-in
 * animation to it.
 */
package dr.smart.power.battery.saver;

import android.view.View;

class ShowAnimationRunnable implements Runnable {


	final AlreadyOptimize activity;

	//Show Tip text animation...
    ShowAnimationRunnable(AlreadyOptimize activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		activity.tipText.setVisibility(View.VISIBLE);
		activity.tipText.setAnimation(activity.fadeInAnimation);
	}
}
