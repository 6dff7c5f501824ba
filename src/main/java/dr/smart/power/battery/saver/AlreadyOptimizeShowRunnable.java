/*
 * Shows AlreadyOptimize's bottomLayout with its shared fadeInAnimation; it touches views, so it
 * must run on the UI thread.
 */
package dr.smart.power.battery.saver;

import android.view.View;

class AlreadyOptimizeShowRunnable implements Runnable {
    final AlreadyOptimize alreadyOptimize;

    AlreadyOptimizeShowRunnable(AlreadyOptimize alreadyOptimize) {
        this.alreadyOptimize = alreadyOptimize;
    }

    @Override
    public void run() {
        alreadyOptimize.bottomLayout.setVisibility(View.VISIBLE);
        // setAnimation only attaches the animation, which plays when the view is next drawn.
        alreadyOptimize.bottomLayout.setAnimation(alreadyOptimize.fadeInAnimation);
    }
}
