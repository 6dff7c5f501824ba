/*
 * Last step of the finish sequence, at 2500 ms. It fades in doneButton and sets canExit to 1. Then
 * it shows the interstitial ad if one has loaded. It reaches BoostingScreen through the finish
 * task and its countdown task.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingFadeInLaterRunnable implements Runnable {
    final BoostingFinishAnimationRunnable finishTask;

    BoostingFadeInLaterRunnable(BoostingFinishAnimationRunnable finishTask) {
        this.finishTask = finishTask;
    }

    @Override
    public void run() {
        Animation fadeInAnimationLater = AnimationUtils.loadAnimation(finishTask.countdownTask.boostingScreen.context, R.anim.fade_in);
        // The button is made visible before its fade-in starts, so the animation plays on a shown
        // view.
        finishTask.countdownTask.boostingScreen.doneButton.setVisibility(View.VISIBLE);
        finishTask.countdownTask.boostingScreen.doneButton.startAnimation(fadeInAnimationLater);
        // The flag is set before the ad is shown, so the screen is marked exitable whether or not
        // an ad appears.
        finishTask.countdownTask.boostingScreen.canExit = 1;

        // Checked last, after the screen is ready to exit; nothing happens when interstitialAd is
        // null or its isLoaded() is false.
        if (finishTask.countdownTask.boostingScreen.interstitialAd != null && finishTask.countdownTask.boostingScreen.interstitialAd.isLoaded()) {
            finishTask.countdownTask.boostingScreen.interstitialAd.show();
        }
    }
}
