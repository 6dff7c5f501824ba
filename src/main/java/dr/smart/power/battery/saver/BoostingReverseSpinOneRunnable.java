/*
 * Single-view runnable: turns bg3Image with rotate_anti_clock, the same animation
 * BoostingReverseSpinTwoRunnable applies to bg1Image.
 */
package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingReverseSpinOneRunnable implements Runnable {
    final BoostingScreen boostingScreen;

    BoostingReverseSpinOneRunnable(BoostingScreen boostingScreen) {
        this.boostingScreen = boostingScreen;
    }

    @Override
    public void run() {
        Animation bgAnimation = AnimationUtils.loadAnimation(boostingScreen.context, R.anim.rotate_anti_clock);
        boostingScreen.bg3Image.startAnimation(bgAnimation);
    }
}
