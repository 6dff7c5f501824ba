package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.a_2;

class TrickleAdListener extends a_2{

	final Trickle trickle;
	TrickleAdListener(Trickle trickle) {
		this.trickle=trickle;
	}

	/**
	 * Shows the trickle screen's ad view when this callback fires.
	 */
	@Override
	public void a() {
		trickle.adView.setVisibility(View.VISIBLE);
		super.a();
	 }
}
