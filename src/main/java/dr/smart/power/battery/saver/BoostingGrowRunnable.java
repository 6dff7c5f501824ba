/*
 * First delayed finish step, 400 ms after bubbleLayout shrinks: tickImage grows from the middle
 * and becomes visible.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingGrowRunnable implements Runnable {
    final BoostingFinishAnimationRunnable finishTask;

    BoostingGrowRunnable(BoostingFinishAnimationRunnable finishTask) {
        this.finishTask = finishTask;
    }

    @Override
    public void run() {
        // The animation is loaded on each run, so every post gets its own Animation object.
        Animation growAnimation = AnimationUtils.loadAnimation(finishTask.countdownTask.boostingScreen.context, R.anim.grow_from_middle);
        finishTask.countdownTask.boostingScreen.tickImage.startAnimation(growAnimation);
        finishTask.countdownTask.boostingScreen.tickImage.setVisibility(View.VISIBLE);
    }
}
