/*
 * Home screen with two progress rings, one for the battery level and one for RAM use, plus tiles
 * that open the other screens. batteryReceiver, registered in onResume, stores the level, the
 * charging state and a time-left estimate. Two and a half seconds after creation, ramTask and
 * progressTask start on the shared handler. progressTask sweeps both rings up together, then hands
 * over to batteryTask, which fills the RAM ring with measured use. ramTask keeps refreshing the
 * ring colour and time-left text every 50 ms until onDestroy drops every pending callback.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * One main-thread handler carries all the repeating tasks, so a single
     * removeCallbacksAndMessages(null) in onDestroy stops them together.
     */
    Handler handler = new Handler();
    ProgressBar batteryProgress, ramProgress;
    TextView batteryProgText;
    private TextView ramProgText;
    TextView remainingHourText, remainingMinutesText, secondHourText, secondMinutesText, timeLeftText, ramText, batteryFullText;
    Context context;
    private RelativeLayout batteryLayout, monitorLayout, saveModeLayout, trickleLayout, settingLayout;
    ImageView fabButton;
    /**
     * Total RAM in MB. readTotalRamMb sets it when ramTask runs, and batteryTask divides by it.
     */
    float totalRamMb;
    /**
     * ramUsage stays 0 until batteryTask first measures it, which decides how far progressTask
     * sweeps the RAM ring.
     */
    float ramPercent, ramUsage;
    int remainingHours, remainingMinutes, batteryPercent, stepIndex;
    float batteryLevel;
    /**
     * Current sweep value in percent; progressTask raises it by one every 15 ms.
     */
    public int ramStep = 0;
    public boolean isCharging;
    /**
     * Either "Charge" or "Not Charge", set by batteryReceiver. ramTask calls equals on it, so the
     * receiver must have run before ramTask's first tick.
     */
    String batteryStatus;
    Animation growAnimation;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Counts batteryTask measurements. The count is shared by every posting of batteryTask, and
     * measuring stops once it reaches 3.
     */
    int tickCount = 0;
    double batteryHours, estimateHours;
    double batteryMinutes, estimateMinutes;

    /**
     * Reads only the first line of /proc/meminfo, the MemTotal entry in kB, splits it on
     * whitespace and divides the number by 1024 with integer division. Example: "MemTotal: 3906372
     * kB" gives 3906372 / 1024 = 3814 MB. Returns -1 if the file cannot be read; otherwise the
     * result is also stored in totalRamMb.
     */
    public float readTotalRamMb() {
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String load = bufferedReader.readLine();
            String[] parts = load.split("\\s+");
            // total Memory
            totalRamMb = Integer.valueOf(parts[1]).intValue() / 1024;

            bufferedReader.close();
            return totalRamMb;
        } catch (IOException e) {
            return -1;
        }
    }

    //available RAM memory in MB for RAM load monitoring.
    public long getAvailableRamMb() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes and 0x100000 is 1,048,576, so this gives whole MB. Example:
        // 1,610,612,736 bytes gives 1536.
        return memoryInfo.availMem / 0x100000L;
    }

    //This task  change RAM progress and battery progress level
    final Runnable ramTask = new Runnable() {
        public void run() {
            // stepIndex is ramPercent / 25, truncated: 0 picks green, 1 yellow, 2 to 4 red, and
            // anything larger leaves the drawable as it is. Example: ramPercent 30 gives step 1.
            ramPercent = readTotalRamMb() * 20 / 100;

            stepIndex = (int) (ramPercent / 25);
            switch (stepIndex) {
                case 0:
                    batteryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.green_circle));
                    secondHourText.setText("" + remainingHours);
                    secondMinutesText.setText("" + remainingMinutes);
                    batteryFullText.setText(getResources().getString(R.string.time_left_full));
                    break;
                case 1:
                    batteryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.yellow_circle));
                    secondHourText.setText("" + remainingHours);
                    secondMinutesText.setText("" + remainingMinutes);
                    batteryFullText.setText(getResources().getString(R.string.time_left_full));
                    break;
                case 2:
                    batteryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.red_circle));
                    secondHourText.setText("" + remainingHours);
                    secondMinutesText.setText("" + remainingMinutes);
                    batteryFullText.setText(getResources().getString(R.string.time_left_full));
                    break;
                case 3:
                    batteryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.red_circle));
                    secondHourText.setText("" + remainingHours);
                    secondMinutesText.setText("" + remainingMinutes);
                    batteryFullText.setText(getResources().getString(R.string.time_left_full));
                    break;
                case 4:
                    batteryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.red_circle));
                    secondHourText.setText("" + remainingHours);
                    secondMinutesText.setText("" + remainingMinutes);
                    batteryFullText.setText(getResources().getString(R.string.time_left_full));
                    break;
                default:
                    break;

            }

            // Check battery state
            if (batteryStatus.equals("Charge")) {
                batteryProgress.setProgressDrawable(getResources().getDrawable(R.drawable.green_circle));
                remainingHourText.setVisibility(View.INVISIBLE);
                remainingMinutesText.setVisibility(View.INVISIBLE);
                timeLeftText.setVisibility(View.INVISIBLE);
                secondHourText.setText("" + remainingHours);
                secondMinutesText.setText("" + remainingMinutes);
                batteryFullText.setText(getResources().getString(R.string.Time_Full));

            } else {
                remainingHourText.setVisibility(View.VISIBLE);
                remainingMinutesText.setVisibility(View.VISIBLE);
                timeLeftText.setVisibility(View.VISIBLE);
                // These locals shadow the fields of the same name. Example: 72% gives 72 × 190 /
                // 100 = 136.8 minutes, shown as 2 h and 16 min.
                float batteryMinutes = (batteryPercent * 190) / 100.0f;
                int remainingHours = (int) (batteryMinutes / 60);
                int remainingMinutes = (int) (batteryMinutes % 60);
                remainingHourText.setText(remainingHours + "");
                remainingMinutesText.setText(remainingMinutes + "");
            }
            // Reposts itself every 50 ms for the life of the activity; only onDestroy's
            // removeCallbacksAndMessages stops it.
            handler.postDelayed(this, 50);

        }
    };
    //This task change battery and RAM progress values
    final Runnable batteryTask = new Runnable() {
        public void run() {
            /* getAvailableRamMb() return available RAM in the device but we need
               used memory so we are sub with total memory.
            */
            if (tickCount == 3) {
                ramProgText.setText(getResources().getString(R.string.boosted));
            } else {
                // Each pass measures used RAM as a share of the total and reposts after 100 ms.
                // After three passes, the next run shows the boosted label and stops. Example:
                // 3814 MB total and 1536 MB available give (3814 − 1536) / 3814 × 100 ≈ 59.7,
                // shown as 59%.
                tickCount = tickCount + 1;
                ramUsage = (totalRamMb - getAvailableRamMb()) / totalRamMb * 100;
                ramProgress.setProgress((int) ramUsage);
                ramProgText.setText((int) ramUsage + "%");
                handler.postDelayed(this, 100);
            }
        }
    };
    //This task change ram level and battery level
    final Runnable progressTask = new Runnable() {
        public void run() {
            // On the first sweep ramUsage is still 0, so the stop test comes down to ramStep
            // reaching batteryPercent, and the RAM ring follows the sweep up to that point.
            // Example: at 72% battery the loop runs 72 steps of 15 ms, about 1.1 s.
            if (ramStep >= ramUsage && ramStep >= batteryPercent) {
                // The sweep has stopped at the battery level; batteryTask now settles the RAM ring
                // on the memory in use.
                handler.postDelayed(batteryTask, 2000);
                handler.postDelayed(batteryTask, 1000);
            } else {
                ramStep++;
                // The RAM ring moves only while the sweep is above the last measured use. The
                // battery ring stops at the battery level.
                if (ramStep > ramUsage) {
                    ramProgress.setProgress(ramStep);
                    ramProgText.setText(ramStep + "%");
                }
                if (ramStep <= batteryPercent) {
                    batteryProgress.setProgress(ramStep);
                    batteryProgText.setText(ramStep + "%");
                }
                handler.postDelayed(this, 15);
            }
        }
    };

    /**
     * Paired with the registration in onResume. The ring tasks, which post themselves again, stop
     * here too.
     */
    protected void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(batteryReceiver);
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Receives ACTION_BATTERY_CHANGED, which is sticky, so the current state arrives right after
     * registration and again on each change.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // EXTRA_LEVEL falls back to -1 if absent. The value is taken directly as the percent.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            batteryPercent = (int) batteryLevel;
            // The estimate assumes 190 minutes at a full charge, scaled by the level. Example: 50%
            // gives 95 minutes, about 1.58 hours.
            estimateMinutes = ((batteryPercent * 190) / 100.0f);
            estimateHours = estimateMinutes / 60;

            //	power connected or disconnected (battery charging)
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging, so it gets the blinking charging layout.
            isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
            if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                batteryStatus = "Charge";
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
                batteryProgress.startAnimation(animation);
                batteryProgText.setVisibility(View.INVISIBLE);
                ramProgText.setVisibility(View.INVISIBLE);
                remainingHourText.setVisibility(View.INVISIBLE);
                remainingMinutesText.setVisibility(View.INVISIBLE);
                secondHourText.setVisibility(View.INVISIBLE);
                secondMinutesText.setVisibility(View.INVISIBLE);
                batteryFullText.setVisibility(View.VISIBLE);

            } else {
                batteryStatus = "Not Charge";
                batteryProgress.clearAnimation();
                batteryProgText.setVisibility(View.VISIBLE);
                ramProgText.setVisibility(View.VISIBLE);
                remainingHourText.setVisibility(View.VISIBLE);
                remainingMinutesText.setVisibility(View.VISIBLE);
                secondHourText.setVisibility(View.VISIBLE);
                secondMinutesText.setVisibility(View.VISIBLE);
                batteryFullText.setVisibility(View.INVISIBLE);
            }
            // ramTask reads these fields in its colour cases and its charging branch.
            remainingHours = (int) (estimateMinutes / 60);
            remainingMinutes = (int) (estimateMinutes % 60);

        }
    };

    /**
     * Each tile opens its screen and finishes this one. Those screens come back by starting
     * MainActivity again, as the back handlers of Monitor, Optimize and SaveMode do.
     */
    public void onClick(View viewId) {
        switch (viewId.getId()) {
            case R.id.settingLay:
                startActivity(new Intent(context, Setting.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;
            //Check is the battery optimize or not
            case R.id.fabImg:
                // A missing timeChk reads as 0, so before any boost has finished the button always
                // opens Optimize. Otherwise a new boost is offered only after two minutes.
                // Example: a boost that finished 90 s ago gives time − 120000 < oldTime, which
                // opens AlreadyOptimize.
                long time = System.currentTimeMillis();
                long oldTime = prefs.getLong("timeChk", 0);
                if ((time - TimeUnit.MINUTES.toMillis(2)) >= oldTime) {
                    startActivity(new Intent(context, Optimize.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } else {
                    startActivity(new Intent(context, AlreadyOptimize.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
                break;
            case R.id.batteryLay:
                startActivity(new Intent(context, Battery.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;

            case R.id.monitorLay:
                startActivity(new Intent(context, Monitor.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;

            case R.id.saveModeLay:
                startActivity(new Intent(context, SaveMode.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;

            case R.id.trickleLay:
                startActivity(new Intent(context, Trickle.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = MainActivity.this;

        prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        //get an instance of shared preferences for writing in
        prefsEditor = prefs.edit();

        setContentView(R.layout.activity_main);
        batteryProgress = (ProgressBar) findViewById(R.id.BatteryProgressBar);
        ramProgress = (ProgressBar) findViewById(R.id.RamProgressBar);
        batteryProgText = (TextView) findViewById(R.id.batteryProgText);
        ramProgText = (TextView) findViewById(R.id.ramProgTxt);
        remainingHourText = (TextView) findViewById(R.id.tvremaininghour);
        remainingMinutesText = (TextView) findViewById(R.id.remainMinuts1);
        secondHourText = (TextView) findViewById(R.id.remainingHour2);
        secondMinutesText = (TextView) findViewById(R.id.remainMinuts2);
        timeLeftText = (TextView) findViewById(R.id.timeleft);
        ramText = (TextView) findViewById(R.id.ramProgTxt);
        batteryFullText = (TextView) findViewById(R.id.mainBatteryFullTxt);
        fabButton = (ImageView) findViewById(R.id.fabImg);
        batteryLayout = (RelativeLayout) findViewById(R.id.batteryLay);
        monitorLayout = (RelativeLayout) findViewById(R.id.monitorLay);
        saveModeLayout = (RelativeLayout) findViewById(R.id.saveModeLay);
        trickleLayout = (RelativeLayout) findViewById(R.id.trickleLay);
        settingLayout = (RelativeLayout) findViewById(R.id.settingLay);
        growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
        // Attaches the grow animation to the boost button 500 ms after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fabButton.setAnimation(growAnimation);
            }
        }, 500);

        fabButton.setOnClickListener(this);
        batteryLayout.setOnClickListener(MainActivity.this);
        monitorLayout.setOnClickListener(MainActivity.this);
        saveModeLayout.setOnClickListener(MainActivity.this);
        trickleLayout.setOnClickListener(MainActivity.this);
        settingLayout.setOnClickListener(MainActivity.this);
        // Starts both tasks 2.5 s after creation. ramTask is queued first for the same moment, so
        // it runs first and sets totalRamMb before progressTask begins.
        handler.postDelayed(new Runnable() {
            public void run() {
                handler.postDelayed(ramTask, 1000);
                handler.postDelayed(progressTask, 1000);
            }
        }, 1500);
    }
    @Override
    public void onResume() {
        // Registering for the sticky battery action delivers the current state at once, normally
        // well before ramTask's first tick needs batteryStatus.
        super.onResume();
        //Register battery broadcast receiver.
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
