/*
 * Reveals the splash icon by loading a fresh slide-up animation into the shared splash field,
 * making the icon visible, then playing the animation on it.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.AnimationUtils;

class ShowFirstViewRunnable implements Runnable {
    final Splash splash;

    ShowFirstViewRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.postUpAnimation = AnimationUtils.loadAnimation(splash.context,
                R.anim.postoup);
        splash.iconView.setVisibility(View.VISIBLE);
        splash.iconView.startAnimation(splash.postUpAnimation);
    }

}
