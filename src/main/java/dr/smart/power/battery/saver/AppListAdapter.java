/*
 * Adapter for a grid of app icons, one cell per entry of the static list
 * Optimize.selectedProcesses. It reads that list on every call, so the count and the items follow
 * its current contents. getView reuses recycled cells through an AppViewHolder stored as the
 * view's tag, so findViewById runs once per inflated cell.
 */
package dr.smart.power.battery.saver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The Class AppListAdapter.
 */
public class AppListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Instantiates a new app list adapter.
     *
     * @param context the context
     */
    AppListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ProcessInfo getItemAt(int position) {
        // There is no bounds check; a position outside the list throws IndexOutOfBoundsException.
        return Optimize.selectedProcesses.get(position);
    }

    @Override
    public int getCount() {
        return Optimize.selectedProcesses.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.grid_item, null);
            holder = new AppViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView4);
            convertView.setTag(holder);

        } else {
            // The tag was set when this cell was first inflated and holds its ImageView.
            holder = (AppViewHolder) convertView.getTag();
        }

        holder.imageView.setBackgroundDrawable(Optimize.selectedProcesses.get(position).getIcon());
        return convertView;
    }
}
