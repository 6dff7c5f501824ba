/*
 * Ad callback for the trickle screen: once an ad has loaded, that screen's ad view is made
 * visible.
 */
package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class TrickleAdListener extends AdListener {

	final Trickle trickle;
	TrickleAdListener(Trickle trickle) {
		this.trickle=trickle;
	}

	@Override
	public void onAdLoaded() {
		trickle.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	 }
}
