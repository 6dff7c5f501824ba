package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.AdListener;

// Ad listener
class OptimizeAdListener extends AdListener {
    final Optimize activity;
    
    
    OptimizeAdListener(Optimize activity) {
        this.activity = activity;
    }
    
    /**
     * Shows the ad view before passing the call on to the superclass.
     */
    public void onAdLoaded() {
        this.activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
