/*
 * Binds ProcessInfo entries to monitor_item rows. Each row shows the label or package name, the
 * icon, memory use as a percent of total memory, a yellow bar whose width grows with that percent,
 * and a button that opens the app's settings page. Rows are recycled through a ProcessViewHolder
 * stored as the view tag. The button's tag carries the row position, which AppInfoClickListener
 * reads back to fill the static selected fields.
 */
package dr.smart.power.battery.saver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

//adapter to load running process information
public class ProcessListAdapter extends BaseAdapter {
    Context context;

    /**
     * Raw list; getProcess casts each element to ProcessInfo, so any other element type fails when
     * its row is bound.
     */
    ArrayList processes;

    public static int selectedPosition;
    public static String selectedPackage;

    /**
     * Reset for every row before use, so it only carries the current row's percent from the memory
     * step to the bar-width step.
     */
    float percentUsed;

//info about processes
    public ProcessListAdapter(Context context, ArrayList processes) {
        super();
        this.context = context;
        this.processes = processes;
    }

    public ProcessInfo getProcess(int position) {
        return (ProcessInfo) this.processes.get(position);
    }

    @Override
    public int getCount() {
        return this.processes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getProcess(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProcessViewHolder holder;
        //inflate the row layout and cache its views
        if(convertView == null) {
            // Inflating with a null parent means the row root's XML layout parameters are not
            // applied against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.monitor_item, null);
            holder = new ProcessViewHolder(this);
            holder.labelView = (TextView) convertView.findViewById(R.id.tvrunapplabel);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivrunapp);
            holder.sizeView = (TextView) convertView.findViewById(R.id.appsize);
            holder.animationView = (ImageView) convertView.findViewById(R.id.yellowanimation);
            holder.killButton = (Button) convertView.findViewById(R.id.brunappkill);
            holder.statusView = (TextView) convertView.findViewById(R.id.tvRunningtext);
            convertView.setTag(holder);
        }
        else {
            holder = (ProcessViewHolder) convertView.getTag();
        }

        //Information for running processes
        ProcessInfo processInfo = this.getProcess(position);
        // The position is rewritten on every bind because a recycled button may still hold an
        // earlier row's position.
        holder.killButton.setTag(position);
        if (processInfo.running) {
            holder.killButton.setEnabled(true);
            holder.statusView.setText("");
        } else {
            holder.killButton.setEnabled(false);
            holder.statusView.setText(R.string.stoped);
        }
		
        holder.killButton.setOnClickListener(new AppInfoClickListener(this));

		
		
        // A row with zero memory shows no size and the shortest bar.
        this.percentUsed = 0;
        holder.sizeView.setText("");
        if (processInfo.getMemory() != 0) {
            int memoryUsed = processInfo.getMemory();
            long totalMem = SystemSettingsHelper.getMemTotalMb();
            // memoryUsed is total PSS in KB. Integer division by 1024 truncates it to whole MB
            // before the float math, and the result is then divided by getMemTotalMb(). Example:
            // 51200 KB gives 50 MB; 50 * 100 / 2048 is about 2.44, shown as 2.4%.
            this.percentUsed = memoryUsed / 1024 * 100.0f / totalMem;
            String percentUsedFormatted = String.format("%.1f", this.percentUsed);
            holder.sizeView.setText(percentUsedFormatted + "%");
        }

        if (processInfo.getLabel() == null) {
            holder.labelView.setText(processInfo.getPackageName());
        } else {
            holder.labelView.setText(processInfo.getLabel());
        }

        if(processInfo.getIcon() == null) {
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        }
        else {
            holder.iconView.setBackgroundDrawable(processInfo.getIcon());
        }

        ViewGroup.LayoutParams yellowbarParams = holder.animationView.getLayoutParams();
        // Widths are in pixels, and each check overrides the one before, so the last matching
        // range wins. Exactly 1.0 matches both of the first two checks and ends at 50; 2.44 ends
        // at 70; 10 or more gives 240.
        if (this.percentUsed <= 1) {
            yellowbarParams.width = 30;
        }
        if (this.percentUsed >= 1 && this.percentUsed < 2) {
            yellowbarParams.width = 50;
        }
        if (this.percentUsed >= 2 && this.percentUsed < 3) {
            yellowbarParams.width = 70;
        }
        if (this.percentUsed >= 3 && this.percentUsed < 4) {
            yellowbarParams.width = 100;
        }
        if (this.percentUsed >= 4 && this.percentUsed < 5) {
            yellowbarParams.width = 120;
        }
        if (this.percentUsed >= 5 && this.percentUsed < 6) {
            yellowbarParams.width = 140;
        }
        if (this.percentUsed >= 6 && this.percentUsed < 7) {
            yellowbarParams.width = 160;
        }
        if (this.percentUsed >= 7 && this.percentUsed < 8) {
            yellowbarParams.width = 180;
        }
        if (this.percentUsed >= 8 && this.percentUsed < 9) {
            yellowbarParams.width = 200;
        }
        if (this.percentUsed >= 9 && this.percentUsed < 10) {
            yellowbarParams.width = 220;
        }
        if (this.percentUsed >= 10){
            yellowbarParams.width = 240;
        }
        return convertView;
    }
}
