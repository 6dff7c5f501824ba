package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.a_2;

class SettingAdListener extends a_2{
	final Setting setting;
	SettingAdListener(Setting setting) {
		this.setting=setting;
	}
	/**
	 * Shows the settings screen's ad view when this callback fires.
	 */
	@Override
	public void a() {
		setting.adView.setVisibility(View.VISIBLE);
		super.a();

	}

}
