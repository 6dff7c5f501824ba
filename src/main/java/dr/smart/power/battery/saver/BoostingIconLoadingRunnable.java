/*
 * Starts icon_loading2 on BoostingScreen's animImage and marks the view INVISIBLE right away. The
 * view stays hidden after this call. It must run on the UI thread.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BoostingIconLoadingRunnable implements Runnable {
    final BoostingScreen boostingScreen;

    BoostingIconLoadingRunnable(BoostingScreen boostingScreen) {
        this.boostingScreen = boostingScreen;
    }

    @Override
    public void run() {
        Animation animationIcon1 = AnimationUtils.loadAnimation(boostingScreen.context, R.anim.icon_loading2);
        boostingScreen.animImage.startAnimation(animationIcon1);
        boostingScreen.animImage.setVisibility(View.INVISIBLE);
    }
}
