/*
 * Collects the running apps in the background, measures each one's memory, and then shows them
 * sorted in the Monitor screen's list. doInBackground calls loadRunningProcesses, which appends
 * ProcessInfo entries to the shared static Monitor.items without clearing it and then fills in
 * their memory. onPostExecute runs on the UI thread, sorts a copy into Monitor.toggleItems and
 * attaches a new ProcessListAdapter. From Lollipop on, the source is the running-services list;
 * before that it is the running app processes. Results go into Monitor fields, and the task's own
 * result is null.
 */
package dr.smart.power.battery.saver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug.MemoryInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// AsyncTask that gets the running processes' information
class ProcessLoadTask extends AsyncTask {
    final Monitor monitor;
    
    ProcessLoadTask(Monitor monitor) {
        this.monitor = monitor;
    }
    
    /**
     * Measures memory for every item in Monitor.items, not only the ones added in this run. The
     * pid array is built in list order, so meminfos[i] belongs to item i. Any error is swallowed,
     * which leaves the memory values as they were; the return value is always 0.
     */
    public int updateMemoryUsage() {
        try {
            this.monitor.memoryManager = (ActivityManager)this.monitor.context.getSystemService(Context.ACTIVITY_SERVICE);
            int[] processes = new int[Monitor.items.size()];
            for(int index = 0; index < Monitor.items.size(); ++index) {
                processes[index] = ((ProcessInfo) Monitor.items.get(index)).getPid();
            }
            
            MemoryInfo[] meminfos = this.monitor.memoryManager.getProcessMemoryInfo(processes);
            for(int i = 0; i < meminfos.length; ++i) {
                ((ProcessInfo) Monitor.items.get(i)).setMemory(meminfos[i].getTotalPss());
            }
        }
        catch(Throwable ignored) {
        }
        
        return 0;
    }
    
	//running processes
    protected String loadRunningProcesses() {
        this.monitor.activityManager = (ActivityManager)this.monitor.context.getSystemService(Context.ACTIVITY_SERVICE);
        this.monitor.packageManager = this.monitor.context.getPackageManager();
        this.monitor.runningProcesses = this.monitor.activityManager.getRunningAppProcesses();
        // installedApps has to be loaded here, because the pre-Lollipop branch filters against it.
        SystemSettingsHelper.loadInstalledApps(this.monitor.context);
		
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Integer.MAX_VALUE asks for every running service, with no cap.
            List<RunningServiceInfo> runningServiceList = this.monitor.activityManager.getRunningServices(Integer.MAX_VALUE);
            if(runningServiceList != null) {
                for(int index = 0; index < runningServiceList.size(); ++index) {
                    this.monitor.serviceInfo = runningServiceList.get(index);
                    ProcessInfo running_process = new ProcessInfo();

                    PackageInfo packageinfo = null;
                    try {
                        // The process name is looked up as a package name. A process whose name is
                        // not a package, such as one with a ':' suffix, throws here, leaves
                        // packageinfo null and is skipped.
                        packageinfo = this.monitor.getPackageManager().getPackageInfo(this.monitor.serviceInfo.process, 0);
                    } catch (NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageinfo != null) {
                        // One hardcoded package is left out of the list.
                        if (monitor.serviceInfo.process.equalsIgnoreCase("com.cooler.power.battery.saver.master.technoapps")) {
                            continue;
                        }
                        running_process.setPackageName(this.monitor.serviceInfo.process);
                        // A service reports pid 0 when its process is not running, and then no
                        // memory is measured for it.
                        running_process.setPid(this.monitor.serviceInfo.pid);
                        running_process.setRunning(true);
                        CharSequence label = null;
                        try {
                            // A failed lookup leaves the label null, and the adapter then shows the
                            // package name instead.
                            label = this.monitor.packageManager.getApplicationLabel(this.monitor.packageManager.getApplicationInfo(runningServiceList.get(index).process, PackageManager.GET_META_DATA));
                        } catch (NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        running_process.setLabel(label);
                        try {
                            running_process.setIcon(this.monitor.packageManager.getApplicationIcon(this.monitor.packageManager.getApplicationInfo(runningServiceList.get(index).process, PackageManager.GET_META_DATA)));
                        } catch (NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // The entry is added only when matchAppNotInList returns 1 for
                        // Monitor.items and this process name; several services can report the
                        // same process name.
                        if (SystemSettingsHelper.matchAppNotInList(Monitor.items, monitor.serviceInfo.process)==1) {
                            Monitor.items.add(running_process);
                        }
                    }


                } 
            }
        }
        else if(this.monitor.runningProcesses != null) {
            for(int index = 0; index < this.monitor.runningProcesses.size(); ++index) {
                RunningAppProcessInfo process = (RunningAppProcessInfo) this.monitor.runningProcesses.get(index);
                ProcessInfo running_process = new ProcessInfo();

				PackageInfo packageinfo = null;
				try {
					// Same lookup as in the services branch: a process whose name is not a package
					// name is skipped.
					packageinfo = this.monitor.getPackageManager().getPackageInfo(process.processName, 0);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				if (packageinfo != null) {
					if (process.processName.equalsIgnoreCase("com.cooler.power.battery.saver.master.technoapps")){
						continue;
					}

					running_process.setPackageName(process.processName);
                    running_process.setPid(process.pid);
                    running_process.setRunning(true);
                    CharSequence label = null;
                    try {
                        label = this.monitor.packageManager.getApplicationLabel(this.monitor.packageManager.getApplicationInfo(((RunningAppProcessInfo) this.monitor.runningProcesses.get(index)).processName, PackageManager.GET_META_DATA));
                    } catch (NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    running_process.setLabel(label);
                    try {
                        running_process.setIcon(this.monitor.packageManager.getApplicationIcon(this.monitor.packageManager.getApplicationInfo(((RunningAppProcessInfo) this.monitor.runningProcesses.get(index)).processName, PackageManager.GET_META_DATA)));
                    } catch (NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Here the filter checks the installed apps loaded earlier, not the entries
                    // already listed.
                    if (SystemSettingsHelper.matchAppInList(SystemSettingsHelper.installedApps, process.processName)==1) {
                        Monitor.items.add(running_process);
                    }
                }
            }

          
        }
        
        // Memory is measured only after the list is complete, because updateMemoryUsage reads the
        // pid of every item.
        this.updateMemoryUsage();
        return null;
    }
    
//sort the running processes to show memory.	
    public ArrayList sortProcesses(ArrayList processes) {
        // Sorting a clone leaves Monitor.items in collection order. The clones copy the list but
        // not the ProcessInfo objects, so both lists share the same entries.
        ArrayList sorted = (ArrayList)processes.clone();
        Collections.sort(sorted, new BatteryEntryComparator());
        return (ArrayList)sorted.clone();
    }

//update listview on running processes    
    protected void updateListView(String result) {
        // Runs on the UI thread: the progress bar makes way for the list.
        this.monitor.progressBar.setVisibility(View.INVISIBLE);
        // The adapter and AppInfoClickListener index into toggleItems, so row positions refer to
        // this sorted order.
        Monitor.toggleItems = this.sortProcesses(Monitor.items);
        Monitor.processAdapter = new ProcessListAdapter(this.monitor.context, Monitor.toggleItems);
        this.monitor.backgroundList.setAdapter(Monitor.processAdapter);
        this.monitor.backgroundList.setVisibility(View.VISIBLE);
        super.onPostExecute(result);
    }
    
    /**
     * Runs off the UI thread, so the loading touches no views; the list is shown later in
     * onPostExecute.
     */
    protected Object doInBackground(Object[] params) {
        return this.loadRunningProcesses();
    }
    
    protected void onPostExecute(Object result) {
        this.updateListView((String) result);
    }
    
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
