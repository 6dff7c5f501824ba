/*
 * Holds one row of the process list: package name, label, icon, process id, running state and
 * memory figure. ProcessLoadTask fills these in through the setters, and ProcessListAdapter reads
 * them back to draw each row.
 */
package dr.smart.power.battery.saver;

import android.graphics.drawable.Drawable;

//Running process information
public class ProcessInfo {

    private Drawable icon;
    /**
     * Null when the label lookup failed; the adapter then shows the package name in its place.
     */
    CharSequence label;
    /**
     * Total PSS in kilobytes, set by ProcessLoadTask; while it is 0, the row shows no percent and
     * the shortest bar.
     */
    private int memory;
    private String packageName;
    /**
     * 0 for a service whose process is not running.
     */
    int pid;
    boolean running;

    public CharSequence getLabel() {
        return this.label;
    }

    // memory used by the process

    public void setMemory(int memory) {
        this.memory = memory;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getMemory() {
        return this.memory;
    }

    public String getPackageName() {
        return this.packageName;
    }

    // pid
    public int getPid() {
        return this.pid;
    }

}
