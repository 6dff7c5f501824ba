/*
 * Back button handler for BoostingScreen: it opens MainActivity with a slide-right transition,
 * then finishes the boosting screen so it leaves the back stack.
 */
package dr.smart.power.battery.saver;

import android.content.Intent;
import android.view.View;

class BoostingBackClickListener implements View.OnClickListener {
    final BoostingScreen boostingScreen;

    BoostingBackClickListener(BoostingScreen boostingScreen) {
        this.boostingScreen = boostingScreen;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(boostingScreen.context, MainActivity.class);
        boostingScreen.startActivity(intent);
        // Called after startActivity so that this switch uses the custom transition.
        boostingScreen.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        boostingScreen.finish();
    }
}
