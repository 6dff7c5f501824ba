/*
 * Runs once the countdown ends. It saves the current time in milliseconds under "timeChk", shrinks
 * and hides bubbleLayout, then queues the remaining finish steps on BoostingScreen's handler at
 * fixed delays.
 */
package dr.smart.power.battery.saver;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingFinishAnimationRunnable implements Runnable {
    final BoostingCountdownRunnable countdownTask;

    BoostingFinishAnimationRunnable(BoostingCountdownRunnable countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        long currentTimeMs = System.currentTimeMillis();

        countdownTask.boostingScreen.prefsEditor.putLong("timeChk", currentTimeMs);
        // commit() writes the preference at once, before any later step is scheduled.
        countdownTask.boostingScreen.prefsEditor.commit();

        final Animation shrinkAnimation = AnimationUtils.loadAnimation(countdownTask.boostingScreen.context, R.anim.shrink_to_middle);
        countdownTask.boostingScreen.bubbleLayout.startAnimation(shrinkAnimation);
        countdownTask.boostingScreen.bubbleLayout.setVisibility(View.INVISIBLE);

        final Handler handler = countdownTask.boostingScreen.handler;

        // Every delay counts from this moment, not from the previous step: the tick grows at 400
        // ms, the ripple at 1700, the text at 2000, and the done button and ad at 2500.
        handler.postDelayed(new BoostingGrowRunnable(this), 400);
        handler.postDelayed(new BoostingHeartBeatRunnable(this), 1700);
        handler.postDelayed(new BoostingFadeInRunnable(this), 2000);
        handler.postDelayed(new BoostingFadeInLaterRunnable(this), 2500);
    }
}
