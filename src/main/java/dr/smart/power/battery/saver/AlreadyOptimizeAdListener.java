package dr.smart.power.battery.saver;

import android.view.View;

import com.google.android.gms.ads.a_2;

/**
 * Makes AlreadyOptimize's adView visible when a() is called, before the base class handles it.
 */
class AlreadyOptimizeAdListener extends a_2 {
    final AlreadyOptimize alreadyOptimize;

    AlreadyOptimizeAdListener(AlreadyOptimize alreadyOptimize) {
        this.alreadyOptimize = alreadyOptimize;
    }

    @Override
    public void a() {
        alreadyOptimize.adView.setVisibility(View.VISIBLE);
        super.a();
    }
}
