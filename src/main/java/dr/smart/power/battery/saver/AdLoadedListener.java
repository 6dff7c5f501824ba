/*
 * Makes the SaveMode screen's ad view visible once the ad listener reports that an ad has finished
 * loading.
 */
package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener
{
	final SaveMode mode;

	AdLoadedListener(SaveMode mode) {
		this.mode = mode;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		mode.adView.setVisibility(View.VISIBLE);
	}
}
