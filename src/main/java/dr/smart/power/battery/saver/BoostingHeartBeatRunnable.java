/*
 * Second delayed finish step, 1700 ms after bubbleLayout shrinks: rippleImage is made visible and
 * plays heart_beat.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingHeartBeatRunnable implements Runnable {
    final BoostingFinishAnimationRunnable finishTask;

    BoostingHeartBeatRunnable(BoostingFinishAnimationRunnable finishTask) {
        this.finishTask = finishTask;
    }

    @Override
    public void run() {
        // The animation is loaded fresh on each run, like its sibling steps. All of them reach the
        // screen through finishTask.countdownTask.
        Animation heartbeatAnimation = AnimationUtils.loadAnimation(finishTask.countdownTask.boostingScreen.context, R.anim.heart_beat);
        finishTask.countdownTask.boostingScreen.rippleImage.setVisibility(View.VISIBLE);
        finishTask.countdownTask.boostingScreen.rippleImage.startAnimation(heartbeatAnimation);
    }
}
