/*
 * Reveals the splash description: it loads its own copy of the slide-up animation into the shared
 * splash field, makes the description visible, then plays it.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.AnimationUtils;

class ShowThirdViewRunnable implements Runnable {
    final Splash splash;

    ShowThirdViewRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.postUpAnimation = AnimationUtils.loadAnimation(splash.context,
                R.anim.postoup);
        splash.descriptionView.setVisibility(View.VISIBLE);
        splash.descriptionView.startAnimation(splash.postUpAnimation);
    }

}
