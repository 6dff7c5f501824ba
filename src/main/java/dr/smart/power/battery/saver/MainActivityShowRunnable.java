/*
 * Makes fabButton visible and plays MainActivity's shared growAnimation on it. It touches views,
 * so it runs on the UI thread only.
 */
package dr.smart.power.battery.saver;

import android.view.View;

class MainActivityShowRunnable implements Runnable {
    final MainActivity mainActivity;

    MainActivityShowRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.fabButton.setVisibility(View.VISIBLE);
        mainActivity.fabButton.startAnimation(mainActivity.growAnimation);
    }
}
