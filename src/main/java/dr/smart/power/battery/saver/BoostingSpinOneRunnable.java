/*
 * Single-view runnable: turns bg2Image with rotate_slow, the same animation BoostingBlinkRunnable
 * gives bg6Image.
 */
package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingSpinOneRunnable implements Runnable {
    final BoostingScreen boostingScreen;

    BoostingSpinOneRunnable(BoostingScreen boostingScreen) {
        this.boostingScreen = boostingScreen;
    }

    @Override
    public void run() {
        Animation bgAnimation = AnimationUtils.loadAnimation(boostingScreen.context, R.anim.rotate_slow);
        boostingScreen.bg2Image.startAnimation(bgAnimation);
    }
}
