/*
 * Handles a tap on a row's button in the process list. It records the chosen row and package in
 * the adapter's static fields, then opens the system app-details settings screen for that package.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

//opens the application details settings for the clicked process.
class AppInfoClickListener implements View.OnClickListener {
    private String packageName;
    final ProcessListAdapter adapter;
	
    AppInfoClickListener(ProcessListAdapter adapter) {
        this.adapter = adapter;
    }
//open application details.
    @Override
    public void onClick(View view) {     
        // The view's tag must be an Integer position inside adapter.processes, which the adapter
        // sets on every bind; any other tag makes the cast or the get throw.
        this.packageName = ((ProcessInfo) this.adapter.processes.get((Integer) view.getTag())).getPackageName();
        ProcessListAdapter.selectedPosition = (Integer) view.getTag();
        ProcessListAdapter.selectedPackage = this.packageName;
        
        
        Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The host context must be an Activity for the cast below, and the result comes back to it
        // with request code 4.
        appIntent.setData(Uri.parse("package:" + this.packageName));
        ((Activity)this.adapter.context).startActivityForResult(appIntent, 4);
    }
}
