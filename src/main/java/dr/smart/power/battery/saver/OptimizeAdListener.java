package dr.smart.power.battery.saver;

import com.google.android.gms.ads.AdListener;

// Ad listener
class OptimizeAdListener extends AdListener {
    final Optimize activity;
    
    
    OptimizeAdListener(Optimize arg1) {
        super();
        this.activity = arg1;
    }
    
    /**
     * Shows the ad view (0 is visible) before passing the call on to the superclass.
     */
    public void onAdLoaded() {
        this.activity.adView.setVisibility(0);
        super.onAdLoaded();
    }
}
