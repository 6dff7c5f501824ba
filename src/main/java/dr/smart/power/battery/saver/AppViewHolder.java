package dr.smart.power.battery.saver;

import android.widget.ImageView;

/**
 * The Class AppViewHolder.
 */
public class AppViewHolder {

    /**
     * The image.
     */
    ImageView imageView;
    /**
     * Back-reference to the owning adapter; the adapter reads only imageView from the holder.
     */
    final AppListAdapter adapter;

    /**
     * Instantiates a new app view holder.
     */
    public AppViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
