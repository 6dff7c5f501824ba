/*
 * Runnable that slides the Battery screen's toggle layout up into view with the bottomtop
 * animation.
 */
package dr.smart.power.battery.saver;

import android.view.View;
import android.view.animation.AnimationUtils;

class SlideUpSecondView implements Runnable {
    final Battery battery;

    SlideUpSecondView(Battery battery) {
        this.battery = battery;
    }

    @Override
    public void run() {
        // Reuses the shared battery.animation field, which the other slide-up runnables also
        // overwrite.
        battery.animation = AnimationUtils.loadAnimation(battery.context,
                R.anim.bottomtop);
        battery.toggleBatteryLayout.startAnimation(battery.animation);
        battery.toggleBatteryLayout.setVisibility(View.VISIBLE);
    }
}
