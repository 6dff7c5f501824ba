/*
 * Reveals the splash title: it loads its own copy of the slide-up animation into the shared splash
 * field, makes the title visible, then plays it.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.AnimationUtils;

class ShowSecondViewRunnable implements Runnable {
    final Splash splash;

    ShowSecondViewRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.postUpAnimation = AnimationUtils.loadAnimation(splash.context,
                R.anim.postoup);
        splash.titleView.setVisibility(View.VISIBLE);
        splash.titleView.startAnimation(splash.postUpAnimation);
    }

}
