/*
 * Gathers the running services or apps in the background and then shows them in Optimize's grid.
 * On Lollipop and later it walks the running services. On earlier releases it walks the running
 * app processes and then the running tasks. An entry whose name resolves to an installed package,
 * other than one fixed package name, becomes a ProcessInfo with a pid, label and icon. It joins
 * the shared Optimize.selectedProcesses list when SystemSettingsHelper.matchAppNotInList returns
 * 1, and onPostExecute then attaches a new AppListAdapter to the grid.
 */
package dr.smart.power.battery.saver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import java.util.List;

//AsyncTask to load the running services and running applications installed on a device
public class RunningAppsLoader extends AsyncTask {


	/**
	 * The host this task both reads and fills in, including its managers, current service,
	 * selected app, icon, label and grid.
	 */
	final Optimize optimize;

	public RunningAppsLoader(Optimize optimize) {
		this.optimize = optimize;
	}

	/**
	 * Runs on the worker thread through doInBackground; it takes no arguments and returns null
	 * whenever it returns.
	 */
	protected String loadRunningApps(String... params)
	{

		try {
			// Clearing first makes each run rebuild the list instead of adding to the entries from
			// an earlier scan.
			optimize.selectedProcesses.clear();

				// The managers are stored on Optimize, and the lookups below read them from there.
				optimize.activityManager = (ActivityManager)optimize.getSystemService(Context.ACTIVITY_SERVICE);
				optimize.packageManager = optimize.context.getPackageManager();


			/**
			 * getRunningServices for SDKVersion 21 or above ...
			 */
			if (android.os.Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP)
			{
				// Integer.MAX_VALUE places no practical cap on how many entries are returned.
				List<ActivityManager.RunningServiceInfo> runningServices = optimize.activityManager.getRunningServices(Integer.MAX_VALUE);

				if (runningServices != null)
				{

					for (int i =0; i<runningServices.size(); i++)
					{
						// The current service is kept in the shared Optimize.serviceInfo field,
						// which each step of this iteration reads.
						optimize.serviceInfo = runningServices.get(i);

						ProcessInfo processesInfo 										= 		new ProcessInfo();


						/**
						 * packageInfo stays null when no installed package matches the process name
						 */
						PackageInfo packageInfo = null;

						try {
							// The lookup uses the process name, so a service in a sub-process such
							// as "pkg:remote" matches no package and is skipped.
							packageInfo = optimize.getPackageManager().getPackageInfo(optimize.serviceInfo.process , 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

						if (packageInfo != null )
						{

							// The one fixed package name is compared case-insensitively and is
							// never added.
							if(!optimize.serviceInfo.process.equalsIgnoreCase("com.cooler.power.battery.saver.master.technoapps")) {

								processesInfo.setPackageName(optimize.serviceInfo.process);
								// A service's pid is 0 when its process is not running.
								processesInfo.setPid(optimize.serviceInfo.pid);
								// label stays null if the application lookup fails, and the entry
								// is still built with that null label.
								CharSequence label = null;
								try {
									label = optimize.packageManager.getApplicationLabel(
											optimize.packageManager.getApplicationInfo(runningServices.get(i).process, PackageManager.GET_META_DATA));
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}

								processesInfo.setLabel(label);

								/*
								 * get the icon for particular process if available
								 */
								try {
									// If this lookup fails, the icon is left unset; the label and
									// the icon each make their own getApplicationInfo call.
									processesInfo.setIcon(optimize.packageManager.getApplicationIcon(
											optimize.packageManager.getApplicationInfo(runningServices.get(i).process, PackageManager.GET_META_DATA)));
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}


								// An entry is marked running and added only when matchAppNotInList
								// returns 1 for this process name.
								if(  SystemSettingsHelper.matchAppNotInList( Optimize.selectedProcesses,optimize.serviceInfo.process)==1 )
								{
									processesInfo.running = true;
									try {
										// Each added entry holds the worker for 100 ms, so 20
										// added entries make the scan at least 2 seconds longer.
										Thread.sleep(100L);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									Optimize.selectedProcesses.add(processesInfo);
								}


							}


						}

					}
				}

			}
			else {
				// Both lists are fetched up front, then processes are added before tasks, so the
				// task checks run against a list that already holds the processes.
				List<ActivityManager.RunningTaskInfo> runningTasks = optimize.activityManager.getRunningTasks(Integer.MAX_VALUE);
				List<ActivityManager.RunningAppProcessInfo> runningProcesses = optimize.activityManager.getRunningAppProcesses();
				// A null process list skips only this loop; the task loop below still runs.
				if (runningProcesses != null)
				{
					for (int i =0; i<runningProcesses.size(); i++)
					{
						ActivityManager.RunningAppProcessInfo processInfo = runningProcesses.get(i);

						ProcessInfo processesInfo 									= 		new ProcessInfo();

						/**
						 * packageInfo stays null when no installed package matches the process name
						 */
						PackageInfo packageInfo = null;

						try {
							// A process name with a ':' suffix is not a package name, so its
							// lookup fails and the process is skipped.
							packageInfo = optimize.getPackageManager().getPackageInfo(processInfo.processName , 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}



						if (packageInfo != null ) {
                            if(!processInfo.processName.equalsIgnoreCase("com.cooler.power.battery.saver.master.technoapps")) {


                                processesInfo.setPackageName(processInfo.processName);
                                processesInfo.setPid(processInfo.pid);
                                CharSequence label = null;
                                try {
                                    label = optimize.packageManager.getApplicationLabel(
                                            optimize.packageManager.getApplicationInfo(runningProcesses.get(i).processName, PackageManager.GET_META_DATA));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                processesInfo.setLabel(label);


                                try {
                                    processesInfo.setIcon(optimize.packageManager.getApplicationIcon(
                                            optimize.packageManager.getApplicationInfo(runningProcesses.get(i).processName, PackageManager.GET_META_DATA)));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }


                                // The process is added under the same rule as in the services
                                // branch: only when matchAppNotInList returns 1.
                                if (SystemSettingsHelper.matchAppNotInList(Optimize.selectedProcesses, processInfo.processName) == 1) {
                                    processesInfo.running = true;
									try {
										Thread.sleep(100L);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									Optimize.selectedProcesses.add(processesInfo);
                                }
                            }
						}
					}
				}



				if (runningTasks != null)
				{

					for (int i =0; i<runningTasks.size(); i++) {

						ActivityManager.RunningTaskInfo taskInfo =  runningTasks.get(i);
						// A task with no top activity has no package to look up, so it is passed
						// over before any lookup.
						if (taskInfo.topActivity == null) {
							continue;
						}

						PackageInfo packageInfo = null;

						try {
							// The task's top activity gives the package.
							packageInfo = optimize.getPackageManager().getPackageInfo(taskInfo.topActivity.getPackageName() , 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

						if (packageInfo != null ) {
                            if(!taskInfo.topActivity.getPackageName().equalsIgnoreCase("com.cooler.power.battery.saver.master.technoapps")) {


                                ProcessInfo processesInfo = new ProcessInfo();
                                // In this branch the pid field holds the task id, not a process
                                // id.
                                processesInfo.setPid(taskInfo.id);
                                // The package, icon and label are written to Optimize's shared
                                // fields first and then copied into the entry.
                                optimize.selectedApp = taskInfo.topActivity.getPackageName();
                                processesInfo.setPackageName(optimize.selectedApp);
                                try {
                                    optimize.icon = optimize.packageManager.getApplicationIcon(
                                            optimize.packageManager.getApplicationInfo(runningTasks.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                processesInfo.setIcon(optimize.icon);
                                try {
                                    optimize.label = optimize.packageManager.getApplicationLabel(
                                            optimize.packageManager.getApplicationInfo(runningTasks.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                processesInfo.setLabel(optimize.label);

                                // Needs a match result of 1, not yet listed, and the entry not already
                                // in the list.
                                if (SystemSettingsHelper.matchAppNotInList(Optimize.selectedProcesses, taskInfo.topActivity.getPackageName()) == 1
                                        && !Optimize.selectedProcesses.contains(processesInfo)) {
                                    try {
										Thread.sleep(50L);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									processesInfo.running = true;
                                    Optimize.selectedProcesses.add(processesInfo);
                                }
                            }
						}
					}

					try {
						// When the task list is non-null, the worker waits a further 3.3 seconds,
						// which holds back onPostExecute and the grid update by at least that
						// long.
						Thread.sleep(3300L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}

			
		} catch (NullPointerException addAppsException) {
			// A NullPointerException ends the scan early; entries added up to that point stay in
			// the list, and null is still returned.
			addAppsException.printStackTrace();

		}

		return null;


	}

	/**
	 * Runs on the UI thread from onPostExecute, where the result is null.
	 */
	protected void showResults(String result)
	{
		super.onPostExecute(result);

		// Each run builds a new AppListAdapter that replaces the grid's previous one.
		optimize.appAdapter = new AppListAdapter(optimize.context);
		optimize.gridView.setAdapter(optimize.appAdapter);
		}
	@Override
	protected Object doInBackground(Object[] params) {
		return loadRunningApps();
   	 }
  	@Override
  	protected void onPostExecute(Object result) {


  		// The cast matches loadRunningApps' String return type, and a null result casts without
  		// error.
  		showResults((String)result);
  		
  	}	    

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
}
