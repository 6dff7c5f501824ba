/*
 * Shows live device readings and lets the user cycle Wi-Fi, Bluetooth, brightness, screen timeout
 * and ringer mode through SystemSettingsHelper. onCreate binds the views and registers an
 * ACTION_BATTERY_CHANGED receiver. It then loads an ad, posts staggered slide-in runnables,
 * computes the percentage of memory in use and fills processes, then posts the memory and apps
 * workers. Each toggle keeps its step in an int state field. onResume derives every state and icon
 * from the live system setting, and onClick applies the next step of the cycle. The receiver and
 * the runnables are all built with this activity as their argument.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is the click listener for all six layouts wired in onCreate, so onClick tells them
 * apart by view id.
 */
public class Battery extends Activity implements View.OnClickListener {
    /**
     * Raw result of getRunningAppProcesses, captured in onCreate. It is read only in the branch
     * for API levels below 21.
     */
    List runningProcesses;
    ProgressBar batteryProgress, memoryProgress, appsProgress;
    TextView voltageText, temperatureText, runningAppsText, memoryUsageText,
            batteryPercentageText, batteryStatText;
    RelativeLayout progressLayout, toggleBatteryLayout, batteryDescriptionLayout;
    Context context;
    ActivityManager activityManager;
    PackageManager packageManager;
    Animation animation;
    int batteryDescending = 0, memoryDescending = 0;
    public int appsDescending = 0;
    String label;
    int batteryLevel, batteryScale, voltage, temperature, batteryCount,
            memoryCount, runningAppsCount, progressLimit, memoryPercent, temperatureCelsius;
    Handler handler = new Handler();
    /**
     * Filled in onCreate with one ProcessInfo per running service on API 21 and above, or one per
     * running app process below that. Only the package name is set on each entry.
     */
    public ArrayList<ProcessInfo> processes = new ArrayList<ProcessInfo>();
    private RelativeLayout batteryBackLayout, wifiLayout, bluetoothLayout, brightnessLayout, timeOutLayout, soundLayout;
    private ImageView wifiImage, bluetoothImage, brightnessImage, timeOutImage, soundImage;
    ImageView batteryStateImage;
    AdView adView;
    /**
     * Each field holds the step of its toggle's cycle that is in force. Wi-Fi and Bluetooth use 0
     * for on and 1 for off. Brightness uses 10 auto, 20 low, 30 medium and 90 full. Sound uses 0
     * vibrate, 1 silent and 2 normal. Timeout uses 1 to 8, as described in onClick.
     */
    public int wifiState , bluetoothState, brightnessState, timeOutState, soundState;
    private BluetoothAdapter bluetoothAdapter;
    private ActivityManager.RunningServiceInfo runningServiceInfo;
    /**
     * Screen timeout read in onResume, in whole seconds. Integer division truncates, so 15500 ms
     * becomes 15.
     */
    private int timeoutSeconds;

    /**
     * Once registered in onCreate, this receiver gets the sticky battery broadcast soon after
     * registration and again on each battery change.
     */
    BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);


    /**
     * Built when the fields are initialized, before onCreate runs, each with this activity as its
     * argument.
     */
    final Runnable updateBatteryRunnable = new BatteryProgressLoop(this);
    final Runnable updateMemoryRunnable = new MemoryProgressLoop(this);
    final Runnable updateAppsRunnable = new AppsProgressLoop(this);

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and MainActivity is then started with the push-right
        // transition applied to that switch.
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back bar opens MainActivity explicitly and closes this screen, with the same
            // transition as the back key.
            case R.id.batteryBackLay:
                startActivity(new Intent(context, MainActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
                break;
            case R.id.WifiLay:
                // State 0 means Wi-Fi was on, so a click turns it off and records 1, and the next
                // click reverses this. The icon changes without checking whether the system call
                // took effect.
                if (wifiState == 0) {
                    wifiImage.setImageResource(R.drawable.wifi_off);
                    SystemSettingsHelper.setWifiEnabled(context, false);
                    wifiState = 1;
                } else {
                    wifiImage.setImageResource(R.drawable.wifi_on);
                    SystemSettingsHelper.setWifiEnabled(context, true);
                    wifiState = 0;
                }
                break;
            case R.id.bluetoothLay:
                // Same on/off flip as Wi-Fi. The icon and state change whatever the Bluetooth
                // calls do.
                if (bluetoothState == 0) {
                    bluetoothImage.setImageResource(R.drawable.bluetooth_off);
                    SystemSettingsHelper.disableBluetooth();
                    bluetoothState = 1;
                } else {
                    bluetoothImage.setImageResource(R.drawable.bluetooth_on);
                    SystemSettingsHelper.enableBluetooth();
                    bluetoothState = 0;
                }
                break;
            case R.id.brightnessLay:
                // Cycles auto -> low -> medium -> full -> auto
                if (brightnessState == 10) {
                    // Automatic mode is switched off first when active, because a manual level
                    // does not take effect while automatic brightness is on. The int levels 35,
                    // 133 and 255 are the same bounds onResume uses to map a reading back to low,
                    // medium and full.
                    if (SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                        SystemSettingsHelper.disableAutoBrightness(context);
                    }
                    SystemSettingsHelper.setScreenBrightness(35, 0.15f, context);
                    brightnessImage.setImageResource(R.drawable.bright_low);
                    brightnessState = 20;
                } else if (brightnessState == 20) {
                    if (SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                        SystemSettingsHelper.disableAutoBrightness(context);
                    }
                    SystemSettingsHelper.setScreenBrightness(133, 0.65f, context);
                    brightnessImage.setImageResource(R.drawable.bright_medium);
                    brightnessState = 30;
                } else if (brightnessState == 30) {
                    if (SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                        SystemSettingsHelper.disableAutoBrightness(context);
                    }
                    SystemSettingsHelper.setScreenBrightness(255, 0.99f, context);
                    brightnessImage.setImageResource(R.drawable.bright_full);
                    brightnessState = 90;
                } else if (brightnessState == 90) {
                    SystemSettingsHelper.enableAutoBrightness(context);
                    brightnessImage.setImageResource(R.drawable.bright_auto);
                    brightnessState = 10;
                }
                break;
            case R.id.timeOutLay:
                // The state marks the duration in force, and a click applies the next one in the
                // order 10 s, 15 s, 30 s, 1, 2, 3, 5 and 10 min. For example, state 3 (15 s) sets
                // 30 s and becomes 4. State 8 (5 min) sets 10 min and wraps to 1, so the following
                // click gives 10 s.
                if (timeOutState == 1) {
                    timeOutImage.setImageResource(R.drawable.timeout_10s);
                    SystemSettingsHelper.setScreenTimeout(10 * 1000, context);
                    timeOutState = 2;
                } else if (timeOutState == 2) {
                    timeOutImage.setImageResource(R.drawable.timeout_15s);
                    SystemSettingsHelper.setScreenTimeout(15 * 1000, context);
                    timeOutState = 3;
                } else if (timeOutState == 3) {
                    timeOutImage.setImageResource(R.drawable.timeout_30s);
                    SystemSettingsHelper.setScreenTimeout(30 * 1000, context);
                    timeOutState = 4;
                } else if (timeOutState == 4) {
                    timeOutImage.setImageResource(R.drawable.timeout_1m);
                    SystemSettingsHelper.setScreenTimeout(60 * 1000, context);
                    timeOutState = 5;
                } else if (timeOutState == 5) {
                    timeOutImage.setImageResource(R.drawable.timeout_2m);
                    SystemSettingsHelper.setScreenTimeout(2 * 60 * 1000, context);
                    timeOutState = 6;
                } else if (timeOutState == 6) {
                    timeOutImage.setImageResource(R.drawable.timeout_3m);
                    SystemSettingsHelper.setScreenTimeout(3 * 60 * 1000, context);
                    timeOutState = 7;
                } else if (timeOutState == 7) {
                    timeOutImage.setImageResource(R.drawable.timeout_5m);
                    SystemSettingsHelper.setScreenTimeout(5 * 60 * 1000, context);
                    timeOutState = 8;
                } else if (timeOutState == 8) {
                    timeOutImage.setImageResource(R.drawable.timeout_10m);
                    SystemSettingsHelper.setScreenTimeout(10 * 60 * 1000, context);
                    timeOutState = 1;
                }
                break;
            case R.id.soundLay:
                // Cycles vibrate to silent to normal and back to vibrate. The state names the mode
                // in force and a click applies the next one, for example state 1 (silent) sets
                // normal and becomes 2.
                if (soundState == 0) {
                    SystemSettingsHelper.setRingerSilent(context);
                    soundImage.setImageResource(R.drawable.sound_off);
                    soundState = 1;
                } else if (soundState == 1) {
                    SystemSettingsHelper.setRingerNormal(context);
                    soundImage.setImageResource(R.drawable.sound_on);
                    soundState = 2;
                } else {
                    SystemSettingsHelper.setRingerVibrate(context);
                    soundImage.setImageResource(R.drawable.vibration);
                    soundState = 0;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_battery);

        batteryProgress = (ProgressBar) findViewById(R.id.progressWheelRim);
        memoryProgress = (ProgressBar) findViewById(R.id.progressWheelRimMemory);
        appsProgress = (ProgressBar) findViewById(R.id.progressWheelRimApps);

        progressLayout = (RelativeLayout) findViewById(R.id.progressLay);

        toggleBatteryLayout = (RelativeLayout) findViewById(R.id.toggleLayBattery);

        batteryDescriptionLayout = (RelativeLayout) findViewById(R.id.BatteryDiscriptionLay);

        batteryBackLayout = (RelativeLayout) findViewById(R.id.batteryBackLay);

        wifiLayout = (RelativeLayout) findViewById(R.id.WifiLay);

        bluetoothLayout = (RelativeLayout) findViewById(R.id.bluetoothLay);

        brightnessLayout = (RelativeLayout) findViewById(R.id.brightnessLay);

        timeOutLayout = (RelativeLayout) findViewById(R.id.timeOutLay);

        soundLayout = (RelativeLayout) findViewById(R.id.soundLay);

        voltageText = (TextView) findViewById(R.id.voltageValTxt);

        temperatureText = (TextView) findViewById(R.id.tempValyTxt);

        runningAppsText = (TextView) findViewById(R.id.noOffRunningApps);

        memoryUsageText = (TextView) findViewById(R.id.MemoryUsageTxt);

        batteryPercentageText = (TextView) findViewById(R.id.batteryPercentageTxt);

        batteryStatText = (TextView) findViewById(R.id.batteryStatTxt);

        wifiImage = (ImageView) findViewById(R.id.wifiImg);
        bluetoothImage = (ImageView) findViewById(R.id.bluetoothImg);
        brightnessImage = (ImageView) findViewById(R.id.brightnessImg);
        timeOutImage = (ImageView) findViewById(R.id.timeOutImg);
        soundImage = (ImageView) findViewById(R.id.soundImg);
        batteryStateImage = (ImageView) findViewById(R.id.batterySataeImg);

        batteryBackLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        bluetoothLayout.setOnClickListener(this);
        brightnessLayout.setOnClickListener(this);
        timeOutLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so the two calls pair over the activity's
        // life.
        Battery.this.registerReceiver(this.batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        adView = (AdView) findViewById(R.id.Ads);
        adView.setAdListener(new BatteryAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());

        // The three slide-in steps run 300, 900 and 1200 ms after these posts. All posts share
        // handler and run on the main thread.
        handler.postDelayed(new SlideUpFirstView(this), 300);

        handler.postDelayed(new SlideUpSecondView(this), 900);

        handler.postDelayed(new SlideUpThirdView(this), 1200);

        // Percentage of memory currently in use
        memoryPercent = (int) ((((SystemSettingsHelper.getMemTotalMb() - SystemSettingsHelper
                .getAvailableMemoryMb(context)) * 100L) / SystemSettingsHelper.memTotalMb));

        // Posted runnables run on this thread only after onCreate returns. So processes is filled
        // before StartMemoryWorker or StartAppsWorker can run, whatever their delays.
        handler.postDelayed(new StartMemoryWorker(this), 2800);

        // Both the services and the app processes are listed synchronously here, before the
        // workers posted around this code can start.
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        packageManager = context.getPackageManager();

        runningProcesses = activityManager.getRunningAppProcesses();

        processes.clear();

        // API 21 and above: list running services; below: running app processes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Integer.MAX_VALUE asks for every running service. One entry is added per service
            // without merging, so two services in one process give two entries with the same name.
            List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (int i = 0; i < services.size(); i++) {
                    runningServiceInfo = services.get(i);
                    ProcessInfo process = new ProcessInfo();
                    process.setPackageName(runningServiceInfo.process);
                    processes.add(process);
                }
            }
        } else {

            // The raw List forces a cast to RunningAppProcessInfo for each element, and only
            // processName is kept.
            if (runningProcesses != null) {
                for (int i = 0; i < runningProcesses.size(); i++) {
                    ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) runningProcesses
                            .get(i);
                    ProcessInfo process = new ProcessInfo();
                    process.setPackageName(info.processName);
                    processes.add(process);
                }
            }
        }

        // The apps worker runs 400 ms after the memory worker, by which time processes is already
        // complete.
        handler.postDelayed(new StartAppsWorker(this), 3200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate. Since context is this activity, the
        // receiver is unregistered from the same object that registered it.
        context.unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onResume() {
        // Settings can change while this screen is away, so every toggle's state and icon are
        // re-derived here each time it returns to the foreground, before a click can read them.
        super.onResume();
        // Wifi shows on whenever it is enabled, connected or not.
        if (((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            wifiState = 0;
            wifiImage.setImageResource(R.drawable.wifi_on);
        } else {
            wifiImage.setImageResource(R.drawable.wifi_off);
            wifiState = 1;
        }

        bluetoothAdapter = SystemSettingsHelper.getBluetoothAdapter();
        // When no adapter is found, only a toast appears, and bluetoothState and its icon keep
        // their previous values.
        if (bluetoothAdapter == null) {
            Toast.makeText(context, "Bluetooth is not exist", Toast.LENGTH_LONG).show();
        } else if (bluetoothAdapter.isEnabled()) {
            bluetoothState = 0;
            bluetoothImage.setImageResource(R.drawable.bluetooth_on);
        } else {
            bluetoothState = 1;
            bluetoothImage.setImageResource(R.drawable.bluetooth_off);
        }

        if (SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            brightnessImage.setImageResource(R.drawable.bright_auto);
            brightnessState = 10;
        } else {
            // The thresholds match the levels onClick writes. A reading up to 35 counts as low
            // (state 20), 36 to 133 as medium (30) and above 133 as full (90). For example, 100
            // gives medium.
            int brightness = SystemSettingsHelper.getScreenBrightness(context);
            if (brightness <= 35) {
                brightnessImage.setImageResource(R.drawable.bright_low);
                brightnessState = 20;
            } else if (brightness > 35 && brightness <= 133) {
                brightnessImage.setImageResource(R.drawable.bright_medium);
                brightnessState = 30;
            } else if (brightness > 133) {
                brightnessImage.setImageResource(R.drawable.bright_full);
                brightnessState = 90;
            }
        }

        // The setting is in ms; e.g. 15000 becomes 15 and state 3. Only the exact values onClick
        // sets are recognised, and minute uses integer division, so 90 s counts as 1 min. Any
        // other value takes state 1, the end of the cycle, so a click starts it again at 10 s.
        timeOutState = 1;
        timeoutSeconds = SystemSettingsHelper.getScreenTimeout(context) / 1000;
        if (timeoutSeconds < 60) {
            if (timeoutSeconds == 10) {
                timeOutImage.setImageResource(R.drawable.timeout_10s);
                timeOutState = 2;
            } else if (timeoutSeconds == 15) {
                timeOutImage.setImageResource(R.drawable.timeout_15s);
                timeOutState = 3;
            } else if (timeoutSeconds == 30) {
                timeOutImage.setImageResource(R.drawable.timeout_30s);
                timeOutState = 4;
            }
        } else if (timeoutSeconds >= 60) {
            // For example, 300 s gives 5 and state 8. 240 s gives 4, which matches no branch, so
            // state 1 stays and the icon is left unchanged.
            int minute = (timeoutSeconds / 60);
            if (minute == 1) {
                timeOutImage.setImageResource(R.drawable.timeout_1m);
                timeOutState = 5;
            } else if (minute == 2) {
                timeOutImage.setImageResource(R.drawable.timeout_2m);
                timeOutState = 6;
            } else if (minute == 3) {
                timeOutImage.setImageResource(R.drawable.timeout_3m);
                timeOutState = 7;
            } else if (minute == 5) {
                timeOutImage.setImageResource(R.drawable.timeout_5m);
                timeOutState = 8;
            } else if (minute == 10) {
                timeOutImage.setImageResource(R.drawable.timeout_10m);
                timeOutState = 1;
            }
        }

        // Any ringer mode other than silent or normal is treated as vibrate (state 0). The mode is
        // read again for each test.
        AudioManager audioManager = SystemSettingsHelper.getAudioManager(context);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            soundImage.setImageResource(R.drawable.sound_off);
            soundState = 1;
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            soundImage.setImageResource(R.drawable.sound_on);
            soundState = 2;
        } else {
            soundImage.setImageResource(R.drawable.vibration);
            soundState = 0;
        }
    }
}
