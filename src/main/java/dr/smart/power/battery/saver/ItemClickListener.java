/*
 * Callback pair through which the touch listeners report a tap or long press on a list row, with
 * that row's position.
 */
package dr.smart.power.battery.saver;

import android.view.View;

public interface ItemClickListener {
	
	void onItemClick(View v , int position);
	void onItemLongClick(View v , int position);
}
