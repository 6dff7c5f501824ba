/*
 * Row holder for the custom mode list: it looks up the title text, on/off text and item layout
 * once when built, so each bind reuses these views without searching the row again.
 */
package dr.smart.power.battery.saver;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ModeViewHolder extends RecyclerView.ViewHolder {

	final CustomModeAdapter adapter;
	TextView titleView,onOffView;
	RelativeLayout itemLayout;

	public ModeViewHolder(CustomModeAdapter adapter, View view) {
		super(view);
		this.adapter=adapter;

		titleView= (TextView)view.findViewById(R.id.Title);
		onOffView= (TextView)view.findViewById(R.id.onoffTxt);
		itemLayout= (RelativeLayout)view.findViewById(R.id.savemodeitem);

	}
}
