/*
 * Starts two effects on BoostingScreen: bg6Image turns with rotate_slow while optimizingText
 * blinks. Both animations are loaded fresh on each run. It starts view animations, so it must run
 * on the UI thread.
 */
package dr.smart.power.battery.saver;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingBlinkRunnable implements Runnable {
    final BoostingScreen boostingScreen;

    BoostingBlinkRunnable(BoostingScreen boostingScreen) {
        this.boostingScreen = boostingScreen;
    }

    @Override
    public void run() {
        Animation bgAnimation = AnimationUtils.loadAnimation(boostingScreen.context, R.anim.rotate_slow);
        Animation blinkAnimation = AnimationUtils.loadAnimation(boostingScreen.context, R.anim.blink);
        boostingScreen.bg6Image.startAnimation(bgAnimation);
        boostingScreen.optimizingText.startAnimation(blinkAnimation);
    }
}
