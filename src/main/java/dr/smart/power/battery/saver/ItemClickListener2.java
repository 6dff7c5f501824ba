package dr.smart.power.battery.saver;

import android.view.View;

/**
 * Row callbacks; position is the index the list reports for the touched row view.
 */
public interface ItemClickListener2 {
    public void onClick(View view, int position);
    public void onLongClick(View view, int position);
}
