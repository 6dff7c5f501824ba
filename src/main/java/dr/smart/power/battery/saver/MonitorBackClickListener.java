/*
 * Back handler for Monitor: it opens MainActivity with a slide-right transition, then finishes
 * Monitor so it leaves the back stack.
 */
package dr.smart.power.battery.saver;

import android.content.Intent;
import android.view.View;

class MonitorBackClickListener implements View.OnClickListener {
    final Monitor monitor;

    MonitorBackClickListener(Monitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onClick(View view) {
        Intent mainIntent = new Intent(monitor.context, MainActivity.class);

        monitor.startActivity(mainIntent);
        monitor.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        monitor.finish();
    }
}
