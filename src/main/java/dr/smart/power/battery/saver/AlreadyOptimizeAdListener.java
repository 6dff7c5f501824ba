package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Makes AlreadyOptimize's adView visible when an ad has loaded, before the base class handles it.
 */
class AlreadyOptimizeAdListener extends AdListener {
    final AlreadyOptimize alreadyOptimize;

    AlreadyOptimizeAdListener(AlreadyOptimize alreadyOptimize) {
        this.alreadyOptimize = alreadyOptimize;
    }

    @Override
    public void onAdLoaded() {
        alreadyOptimize.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
