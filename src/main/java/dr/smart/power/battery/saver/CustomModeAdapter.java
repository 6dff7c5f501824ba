/*
 * RecyclerView adapter that shows each SettingItem as a title and a value. Values equal to OFF are
 * drawn in the disable color and all other values in the accent color. Holders are created by
 * createItemHolder and filled by bindItem.
 */
package dr.smart.power.battery.saver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CustomModeAdapter extends RecyclerView.Adapter {
    /**
     * Static, so each constructor call replaces this list for all instances; the adapter always
     * reads the list passed in last.
     */
    public static ArrayList<SettingItem> items = new ArrayList<>();
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private LayoutInflater inflater;

    public CustomModeAdapter(Context context, ArrayList<SettingItem> items1) {
        this.context = context;
        items = items1;
        inflater = LayoutInflater.from(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder builds every holder as a ModeViewHolder.
        bindItem((ModeViewHolder) holder, position);
    }

    public void bindItem(ModeViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        holder.onOffView.setText(items.get(position).getValue());

        // The comparison ignores case, so "off" and "Off" also get the disable color.
        if (items.get(position).getValue().equalsIgnoreCase("OFF")) {
            holder.onOffView.setTextColor(context.getResources().getColor(R.color.disable));
        } else {
            holder.onOffView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
    }

    public ModeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent; the new holder also keeps a reference to this adapter.
        View v = inflater.inflate(R.layout.custom_save_item, null);
        ModeViewHolder holder = new ModeViewHolder(this, v);
        return holder;
    }
}
