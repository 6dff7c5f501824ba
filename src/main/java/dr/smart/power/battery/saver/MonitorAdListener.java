package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.a_2;

class MonitorAdListener extends a_2 {
    final Monitor monitor;

    MonitorAdListener(Monitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void a() {
        // The base class handles a() first, then adView is made visible.
        super.a();
        monitor.adView.setVisibility(View.VISIBLE);
    }
}
