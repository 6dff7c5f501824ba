/*
 * Third delayed step of the finish sequence, posted 2000 ms after the bubble shrinks. It makes
 * batteryOptmzText visible and fades it in. It is run through BoostingScreen's handler.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingFadeInRunnable implements Runnable {
    final BoostingFinishAnimationRunnable finishTask;

    BoostingFadeInRunnable(BoostingFinishAnimationRunnable finishTask) {
        this.finishTask = finishTask;
    }

    @Override
    public void run() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(finishTask.countdownTask.boostingScreen.context, R.anim.fade_in);
        finishTask.countdownTask.boostingScreen.batteryOptmzText.setVisibility(View.VISIBLE);
        finishTask.countdownTask.boostingScreen.batteryOptmzText.startAnimation(fadeInAnimation);
    }
}
