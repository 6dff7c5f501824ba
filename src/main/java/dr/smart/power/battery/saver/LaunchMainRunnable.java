/*
 * Moves from the splash screen to MainActivity with a left-push transition, then finishes the
 * splash so Back does not return to it.
 */
package dr.smart.power.battery.saver;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    final Splash splash;

    LaunchMainRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.startActivity(new Intent(splash.context, MainActivity.class));
        splash.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        splash.finish();
    }

}
