/*
 * Switches from the Optimize screen to BoostingScreen using a fast fade-in and fade-out
 * transition. It then finishes Optimize, so going back does not return to it.
 */
package dr.smart.power.battery.saver;

import android.content.Intent;

// opens the boosting screen and closes this one
class OpenBoostingRunnable implements Runnable {
    final Optimize activity;
    
    OpenBoostingRunnable(Optimize activity) {
        this.activity = activity;

    }
    
    public void run() {
        Intent intent = new Intent(this.activity.context, BoostingScreen.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.fastfade_in, R.anim.fade_out);
        this.activity.finish();
    }
}
