/*
 * Caches the views of one monitor_item row, stored as the row's tag, so ProcessListAdapter.getView
 * can rebind a recycled row without new findViewById calls.
 */
package dr.smart.power.battery.saver;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

//ui for processInfo   
class ProcessViewHolder {
    Button killButton;
    TextView labelView;
    TextView sizeView;
    TextView statusView;
    ImageView iconView;
    ImageView animationView;
    final ProcessListAdapter adapter;
	
    ProcessViewHolder(ProcessListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
