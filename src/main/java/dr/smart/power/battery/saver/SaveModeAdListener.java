/*
 * Ad callback for the custom mode screen: once an ad has loaded, the screen's ad view is made
 * visible.
 */
package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SaveModeAdListener extends AdListener {

	final SaveMode_custom activity;
	SaveModeAdListener(SaveMode_custom activity) {
		this.activity=activity;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.adView.setVisibility(View.VISIBLE);
	}
}
