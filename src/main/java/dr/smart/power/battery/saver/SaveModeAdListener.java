package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.a_2;

class SaveModeAdListener extends a_2{

	final SaveMode_custom activity;
	SaveModeAdListener(SaveMode_custom activity) {
		this.activity=activity;
	}

	/**
	 * Shows the activity's ad view when this callback fires.
	 */
	@Override
	public void a() {
		super.a();
		activity.adView.setVisibility(View.VISIBLE);
	}
}
