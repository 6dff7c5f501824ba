/*
 * Screen for watching running apps. onCreate sets up the list, the back tile and the ads, then
 * starts ProcessLoadTask in the background. The adapter, items and toggleItems are public static
 * fields. When a screen started with request code 4 returns, onActivityResult shows the
 * interstitial if it has loaded and rebuilds processItems from the system's running list. It then
 * asks SystemSettingsHelper.matchAppInList about ProcessListAdapter.selectedPackage and updates
 * that row's running state.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Monitor extends Activity {

    public static ProcessListAdapter processAdapter;
    public static ArrayList items = new ArrayList();
    public static ArrayList toggleItems = new ArrayList();
    Context context;
    List runningProcesses;
    ActivityManager.RunningServiceInfo serviceInfo;
    ActivityManager activityManager;
    ActivityManager memoryManager;
    PackageManager packageManager;
    ListView backgroundList;
    ProgressBar progressBar;
    private RelativeLayout backLayout;
    AdView adView;
    private InterstitialAd interstitialAd;
    public ArrayList processItems = new ArrayList();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // processItems is cleared and rebuilt on every return, so it holds only the system state
        // at this moment.
        if (requestCode == 4) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            packageManager = context.getPackageManager();
            runningProcesses = activityManager.getRunningAppProcesses();
            processItems.clear();
            // From Lollipop on, the list is built from the process names of running services.
            // Earlier versions use getRunningAppProcesses, which is fetched above in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Integer.MAX_VALUE asks for every running service without a cap.
                List<ActivityManager.RunningServiceInfo> processList = activityManager.getRunningServices(Integer.MAX_VALUE);
                if (processList != null) {
                    for (int i = 0; i < processList.size(); i++) {
                        serviceInfo = processList.get(i);

                        ProcessInfo info = new ProcessInfo();
                        info.setPackageName(serviceInfo.process);
                        processItems.add(info);
                    }
                    // A result of 1 marks the selected row as running and 2 marks it stopped; any
                    // other value leaves the row and the adapter untouched. The row is looked up
                    // in toggleItems by ProcessListAdapter.selectedPosition, so that position must
                    // still be valid in that list.
                    int point = SystemSettingsHelper.matchAppInList(processItems, ProcessListAdapter.selectedPackage);
                    if (point == 1) {
                        ((ProcessInfo) toggleItems.get(ProcessListAdapter.selectedPosition)).setRunning(true);
                        processAdapter.notifyDataSetChanged();
                    }
                    if (point == 2) {
                        ((ProcessInfo) toggleItems.get(ProcessListAdapter.selectedPosition)).setRunning(false);
                        processAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Same matching as the branch above, using app process names.
                if (runningProcesses != null) {
                    for (int i = 0; i < runningProcesses.size(); i++) {
                        ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) runningProcesses.get(i);
                        ProcessInfo info = new ProcessInfo();
                        info.setPackageName(processInfo.processName);
                        processItems.add(info);
                    }
                    int point = SystemSettingsHelper.matchAppInList(processItems, ProcessListAdapter.selectedPackage);
                    if (point == 1) {
                        ((ProcessInfo) toggleItems.get(ProcessListAdapter.selectedPosition)).setRunning(true);
                        processAdapter.notifyDataSetChanged();
                    }
                    if (point == 2) {
                        ((ProcessInfo) toggleItems.get(ProcessListAdapter.selectedPosition)).setRunning(false);
                        processAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity finished itself when it opened this screen, so back starts it afresh.
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor);
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        backgroundList = (ListView) findViewById(R.id.backrunninglist);
        backLayout = (RelativeLayout) findViewById(R.id.monitorBackLay);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MainActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        });

        adView = (AdView) findViewById(R.id.Ads);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interserial_id));
        AdRequest adRequested = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequested);


        // Loading runs in ProcessLoadTask, which receives this activity.
        new ProcessLoadTask(this).execute();
    }
}
