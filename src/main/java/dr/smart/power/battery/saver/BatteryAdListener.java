/*
 * Ad listener that makes the Battery screen's ad view visible once an ad has loaded, then passes
 * the event to the base listener.
 */
package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BatteryAdListener extends AdListener {
    final Battery battery;

    BatteryAdListener(Battery battery) {
        this.battery = battery;
    }

    @Override
    public void onAdLoaded() {
        battery.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
