package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class MonitorAdListener extends AdListener {
    final Monitor monitor;

    MonitorAdListener(Monitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAdLoaded() {
        // The base class handles onAdLoaded() first, then adView is made visible.
        super.onAdLoaded();
        monitor.adView.setVisibility(View.VISIBLE);
    }
}
