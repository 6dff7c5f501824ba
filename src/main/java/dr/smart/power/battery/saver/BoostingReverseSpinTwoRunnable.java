/*
 * Single-view runnable: turns bg1Image with rotate_anti_clock, the same animation
 * BoostingReverseSpinOneRunnable applies to bg3Image.
 */
package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingReverseSpinTwoRunnable implements Runnable {
    final BoostingScreen boostingScreen;

    BoostingReverseSpinTwoRunnable(BoostingScreen boostingScreen) {
        this.boostingScreen = boostingScreen;
    }

    @Override
    public void run() {
        Animation bgAnimation = AnimationUtils.loadAnimation(boostingScreen.context, R.anim.rotate_anti_clock);
        boostingScreen.bg1Image.startAnimation(bgAnimation);
    }
}
