/*
 * Ad callback for the settings screen: once an ad has loaded, the settings ad view is made
 * visible.
 */
package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SettingAdListener extends AdListener {
	final Setting setting;
	SettingAdListener(Setting setting) {
		this.setting=setting;
	}
	@Override
	public void onAdLoaded() {
		setting.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();

	}

}
