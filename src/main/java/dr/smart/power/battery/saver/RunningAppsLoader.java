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
	 * Holds the Optimize screen whose fields and lists this task fills in and later reads.
	 */
	final Optimize optimize;

	public RunningAppsLoader(Optimize optimize) {
		this.optimize = optimize;
	}

	/**
	 * Builds the running-app list on the background thread; params are never read and the result
	 * is always null.
	 */
	protected String loadRunningApps(String... params)
	{

		try {
			// Empties the shared list first so each run starts fresh; optimize.selectedProcesses
			// and Optimize.selectedProcesses are the same static list.
			optimize.selectedProcesses.clear();

				optimize.activityManager = (ActivityManager)optimize.getSystemService(Context.ACTIVITY_SERVICE);
				optimize.packageManager = optimize.context.getPackageManager();


			/**
			 * getRunningServices for SDKVersion 21 or above ...
			 */
			if (android.os.Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP)
			{
				// Lollipop and above list running services, asking for as many as the system will
				// give.
				List<ActivityManager.RunningServiceInfo> runningAppProcessInfosLOLLIPOP 		= 		optimize.activityManager.getRunningServices(Integer.MAX_VALUE);

				if (runningAppProcessInfosLOLLIPOP != null)
				{

					for (int i =0; i<runningAppProcessInfosLOLLIPOP.size(); i++)
					{
						optimize.serviceInfo = runningAppProcessInfosLOLLIPOP.get(i);

						ProcessInfo processesInfo 										= 		new ProcessInfo();


						/**
						 * packageInfo stays null when no installed package matches the process name
						 */
						PackageInfo applicationInfo	= null;

						try {
							// A service whose process name is not an installed package throws here
							// and is skipped by the null check below.
							applicationInfo = optimize.getPackageManager().getPackageInfo(optimize.serviceInfo.process , 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

						if (applicationInfo != null )
						{

							// One fixed package name is left out of the list.
							if(!optimize.serviceInfo.process.equalsIgnoreCase("com.cooler.power.battery.saver.master.technoapps")) {

								processesInfo.setPackageName(optimize.serviceInfo.process);
								// A service's pid is 0 when its process is not running.
								processesInfo.setPid(optimize.serviceInfo.pid);
								// The label stays null if the lookup fails, and that null is
								// stored as is.
								CharSequence label = null;
								try {
									label = optimize.packageManager.getApplicationLabel(
											optimize.packageManager.getApplicationInfo(runningAppProcessInfosLOLLIPOP.get(i).process, PackageManager.GET_META_DATA));
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}

								processesInfo.setLabel(label);

								/*
								 * get the icon for particular process if available
								 */
								try {
									processesInfo.setIcon(optimize.packageManager.getApplicationIcon(
											optimize.packageManager.getApplicationInfo(runningAppProcessInfosLOLLIPOP.get(i).process, PackageManager.GET_META_DATA)));
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}


								// An entry is marked running and added only when matchAppNotInList
								// returns 1 for this process name.
								if(  SystemSettingsHelper.matchAppNotInList( Optimize.selectedProcesses,optimize.serviceInfo.process)==1 )
								{
									processesInfo.running = true;
									try {
										// Each added entry holds the background thread 100 ms, so
										// the scan's length grows with the number of entries
										// added.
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
				// Below Lollipop, both running tasks and running app processes are read, and the
				// processes are handled first.
				List<ActivityManager.RunningTaskInfo> runningAppProcessInfosKITKAT = optimize.activityManager.getRunningTasks(Integer.MAX_VALUE);
				List<ActivityManager.RunningAppProcessInfo> serviceInfoList = optimize.activityManager.getRunningAppProcesses();
				if (serviceInfoList != null)
				{
					for (int i =0; i<serviceInfoList.size(); i++)
					{
						ActivityManager.RunningAppProcessInfo serviceInfo 			= 		serviceInfoList.get(i);

						ProcessInfo processesInfo 									= 		new ProcessInfo();

						/**
						 * packageInfo stays null when no installed package matches the process name
						 */
						PackageInfo applicationInfo	= null;

						try {
							// Process names that are not installed packages are skipped by the
							// null check below.
							applicationInfo = optimize.getPackageManager().getPackageInfo(serviceInfo.processName , 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}



						if (applicationInfo != null ) {
                            if(!serviceInfo.processName.equalsIgnoreCase("com.cooler.power.battery.saver.master.technoapps")) {


                                processesInfo.setPackageName(serviceInfo.processName);
                                processesInfo.setPid(serviceInfo.pid);
                                CharSequence label = null;
                                try {
                                    label = optimize.packageManager.getApplicationLabel(
                                            optimize.packageManager.getApplicationInfo(serviceInfoList.get(i).processName, PackageManager.GET_META_DATA));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                processesInfo.setLabel(label);


                                try {
                                    processesInfo.setIcon(optimize.packageManager.getApplicationIcon(
                                            optimize.packageManager.getApplicationInfo(serviceInfoList.get(i).processName, PackageManager.GET_META_DATA)));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }


                                if (SystemSettingsHelper.matchAppNotInList(Optimize.selectedProcesses, serviceInfo.processName) == 1) {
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



				if (runningAppProcessInfosKITKAT != null)
				{

					for (int i =0; i<runningAppProcessInfosKITKAT.size(); i++) {

						ActivityManager.RunningTaskInfo serviceInfo =  runningAppProcessInfosKITKAT.get(i);
						if (serviceInfo.topActivity == null) {
							continue;
						}

						PackageInfo applicationInfo	= null;

						try {
							// The task's top activity gives the package.
							applicationInfo = optimize.getPackageManager().getPackageInfo(serviceInfo.topActivity.getPackageName() , 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

						if (applicationInfo != null ) {
                            if(!serviceInfo.topActivity.getPackageName().equalsIgnoreCase("com.cooler.power.battery.saver.master.technoapps")) {


                                ProcessInfo processesInfo = new ProcessInfo();
                                processesInfo.setPid(serviceInfo.id);
                                // selectedApp, icon and label are written to shared Optimize
                                // fields; if a lookup fails, the value from an earlier task stays.
                                optimize.selectedApp = serviceInfo.topActivity.getPackageName();
                                processesInfo.setPackageName(optimize.selectedApp);
                                try {
                                    optimize.icon = optimize.packageManager.getApplicationIcon(
                                            optimize.packageManager.getApplicationInfo(runningAppProcessInfosKITKAT.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                processesInfo.setIcon(optimize.icon);
                                try {
                                    optimize.label = optimize.packageManager.getApplicationLabel(
                                            optimize.packageManager.getApplicationInfo(runningAppProcessInfosKITKAT.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                processesInfo.setLabel(optimize.label);

                                // Needs a match result of 1, not yet listed, and the entry not already
                                // in the list.
                                if (SystemSettingsHelper.matchAppNotInList(Optimize.selectedProcesses, serviceInfo.topActivity.getPackageName()) == 1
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
						// Holds the background thread 3.3 s more, so onPostExecute runs later;
						// this only happens on this branch when the task list is not null.
						Thread.sleep(3300L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}

			
		} catch (NullPointerException addAppsException) {
			addAppsException.printStackTrace();

		}

		return null;


	}

	/**
	 * Runs on the UI thread, so the new adapter can be attached to the grid here.
	 */
	protected void showResults(String result)
	{
		super.onPostExecute(result);

		optimize.appAdapter = new AppListAdapter(optimize.context);
		optimize.gridView.setAdapter(optimize.appAdapter);
		}
	@Override
	protected Object doInBackground(Object[] params) {
		// The params are handed on but not read.
		return loadRunningApps();
   	 }
  	@Override
  	protected void onPostExecute(Object result) {


  		showResults((String)result);
  		
  	}	    

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
}
