/*
 * Ad listener that makes the BoostingScreen's ad view visible once an ad has loaded, then passes
 * the event on to the base AdListener.
 */
package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BoostingScreenAdListener extends AdListener {
    final BoostingScreen screen;

    BoostingScreenAdListener(BoostingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdLoaded() {
        screen.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
