/*
 * Runs the boost pass chosen on the Optimize screen. On creation it switches off Wi-Fi, Bluetooth
 * and manual brightness according to Optimize's static flags, then staggers spinning ring
 * animations and, 1300 ms in, starts Task. Task walks Optimize.selectedProcesses on a background
 * thread, asks ActivityManager to kill each package's background processes, and flashes that app's
 * icon through showIcon on the UI thread. When the loop ends, onPostExecute stops the rings, shows
 * the done state, opens back navigation through canExit and commits the finish time under
 * "timeChk". MainActivity reads that time to decide whether to offer another boost.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BoostingScreen extends Activity {

    /**
     * Main-thread handler that runs every timed step of the sequence, including the icon hide in
     * showIcon.
     */
    Handler handler = new Handler();
    ImageView bg1Image, bg2Image, bg6Image, bg3Image, rippleImage, animImage, tickImage;
    TextView optimizingText, batteryOptmzText;
    RelativeLayout bubbleLayout;
    Button doneButton;
    int optimizeCount = 0;
    /**
     * Gate for back navigation: it is 0 while the pass runs and set to 1 once results are shown,
     * and onBackPressed ignores presses until then.
     */
    public int canExit = 0;
    Context context;
    ActivityManager activityManager;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    AdView adView;
    InterstitialAd interstitialAd;

    //This task stop the progress animation
    Runnable animationTask = new Runnable() {
        public void run() {
            bg1Image.clearAnimation();
            bg2Image.clearAnimation();
            bg3Image.clearAnimation();
            bg6Image.clearAnimation();
            rippleImage.clearAnimation();
            tickImage.setVisibility(View.VISIBLE);
            optimizingText.setText(getString(R.string.optimized));
            batteryOptmzText.setText(getResources().getString(R.string.battery_saved));
            doneButton.setVisibility(View.VISIBLE);
            canExit = 1;
            if(optimizeCount > 9) {
                prefsEditor.putLong("timeChk", System.currentTimeMillis());
            }
        }
    };

    /**
     * Called from Task through runOnUiThread once per process. It shows the icon with the loading
     * animation and schedules its own hide 194 ms later. Hides are not cancelled when a newer icon
     * arrives, and Task spaces icons about 140 ms apart. A null icon from a failed lookup clears
     * the image, but the animation still plays.
     */
    public void showIcon(Drawable icon) {
        animImage.setImageDrawable(icon);
        animImage.setVisibility(View.VISIBLE);
        Animation iconLoadingAnim = AnimationUtils.loadAnimation(context, R.anim.icon_loading);
        animImage.startAnimation(iconLoadingAnim);
        handler.postDelayed(new Runnable() {
            public void run() {
                animImage.setVisibility(View.INVISIBLE);
            }
        }, 194);
    }


    @Override
    public void onBackPressed() {

        // While canExit is 0 the press does nothing. Afterwards back opens Optimize with a
        // right-push transition and finishes this screen.
        if (canExit != 0) {
            super.onBackPressed();
            startActivity(new Intent(context, Optimize.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set full Screen
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_boosting_screen);
        context = BoostingScreen.this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        //initialize
        bg1Image = (ImageView) findViewById(R.id.bg1);
        bg2Image = (ImageView) findViewById(R.id.bg2);
        bg3Image = (ImageView) findViewById(R.id.bg3);
        bg6Image = (ImageView) findViewById(R.id.bg6);
        rippleImage = (ImageView) findViewById(R.id.rippleImg);
        tickImage = (ImageView) findViewById(R.id.tickImg);
        optimizingText = (TextView) findViewById(R.id.optimizingTxt);
        batteryOptmzText = (TextView) findViewById(R.id.batteryOptmzTxt);
        animImage = (ImageView) findViewById(R.id.animImg);
        bubbleLayout = (RelativeLayout) findViewById(R.id.bubbleLay);
        doneButton = (Button) findViewById(R.id.doneBtn);
        // The count is taken once at creation; Task re-reads the list size on every loop pass.
        optimizeCount = Optimize.selectedProcesses.size();

        optimizingText.setTypeface(AppAnaylatics.lightFont);
        batteryOptmzText.setTypeface(AppAnaylatics.lightFont);
        doneButton.setTypeface(AppAnaylatics.lightFont);

        // The banner stays hidden until an ad arrives; the listener makes it visible only on a
        // successful load.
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
        // Task uses this manager to kill background processes, so it must be set before Task
        // starts at 1300 ms.
        activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        //Turning off wifi
        NetworkInfo mWifi = SystemSettingsHelper.getWifiNetworkInfo(context);

        // Wi-Fi is switched off only when it is connected and the Wi-Fi option was left on in
        // Optimize (wifiFlag 1). Failures are printed and ignored, so the rest of onCreate still
        // runs.
        if (mWifi.isConnected() && Optimize.wifiFlag == 1) {
            try {
                SystemSettingsHelper.setWifiEnabled(context, false);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Turning off blue tooth
        BluetoothAdapter mBluetoothAdapter = SystemSettingsHelper.getBluetoothAdapter();
        // A device without a Bluetooth adapter gets a toast and skips the toggle. Otherwise
        // Bluetooth is disabled only when it is on and bluetoothFlag is 1.
        if (mBluetoothAdapter == null) {
            Toast.makeText(context, "Bluetooth is not exist", Toast.LENGTH_LONG).show();
        } else if (mBluetoothAdapter.isEnabled() && Optimize.bluetoothFlag == 1) {
            try {
                SystemSettingsHelper.disableBluetooth();

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // change brightness level
        // Brightness is changed only when SystemSettingsHelper reports a manual mode and the
        // brightness option is on.
        if (SystemSettingsHelper.getBrightnessMode(context) != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC && Optimize.brightnessFlag == 1) {
            try {
                SystemSettingsHelper.adjustBrightness(context);
            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Done opens MainActivity, while the back key opens Optimize.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MainActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
        });
        // Ripple releasing background animation and on the middle of that animation kill tasks.
        handler.postDelayed(new Runnable() {
            // Each delay counts from onCreate, not from the previous step: ripple at 300 ms, bg1
            // at 600, bg3 at 900, bg2 at 1200 and Task at 1300.
            public void run() {
                rippleImage.setVisibility(View.VISIBLE);
                Animation rippleAnim = AnimationUtils.loadAnimation(context, R.anim.release_circle);
                rippleImage.startAnimation(rippleAnim);
            }
        }, 300);
// 0 deg to -180 deg
        handler.postDelayed(new Runnable() {
            public void run() {
                bg1Image.setVisibility(View.VISIBLE);
                Animation reverseSpin = AnimationUtils.loadAnimation(context, R.anim.reverse_spin_one);
                bg1Image.startAnimation(reverseSpin);
            }
        }, 600);
        // 0 deg to 180 deg
        handler.postDelayed(new Runnable() {
            public void run() {
                bg3Image.setVisibility(View.VISIBLE);
                Animation spinOne = AnimationUtils.loadAnimation(context, R.anim.spin_one);
                bg3Image.startAnimation(spinOne);
            }
        }, 900);
        // 0 deg to -180 deg
        handler.postDelayed(new Runnable() {
            public void run() {
                bg2Image.setVisibility(View.VISIBLE);
                Animation reverseSpinTwo = AnimationUtils.loadAnimation(context, R.anim.reverse_spin_three);
                bg2Image.startAnimation(reverseSpinTwo);
            }
        }, 1200);
        // start killing the selected processes
        handler.postDelayed(new Runnable() {
            public void run() {
                // A fresh Task is created here, starting after all three rings are already
                // spinning.
                new Task().execute();
            }
        }, 1300);

    }

    /**
     * Kills the selected processes one by one off the UI thread, then sets the screen's finished
     * state in onPostExecute on the UI thread.
     */
    private class Task extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Example: 5 selected packages give five 140 ms pauses, so the loop takes about 700 ms
            // plus kill and icon lookup time. Results then appear roughly 2 s after onCreate.
            for (int i = 0; i < Optimize.selectedProcesses.size(); i++) {
                try {
                    // The sleep comes before the kill, so even the first package waits 140 ms; the
                    // pause is also what spaces the icon flashes.
                    Thread.sleep(140);

                    // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission. If
                    // it throws, the outer catch skips this package's icon and the loop moves on
                    // to the next item.
                    activityManager.killBackgroundProcesses(Optimize.selectedProcesses.get(i).getPackageName());
                    /**
                     * Get the drawable from selected package name
                     */
                    Drawable icon = null;
                    // If the package is not found or has no icon, icon stays null and showIcon
                    // receives null.
                    try {
                        icon = BoostingScreen.this.getPackageManager().getApplicationIcon(Optimize.selectedProcesses.get(i).getPackageName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // handle exception
                    }
                    // The anonymous Runnable can only capture a final local, hence the copy.
                    final Drawable finalIcon = icon;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showIcon(finalIcon);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Runs once every item has been tried, whether or not each kill succeeded.
            optimizingText.setText(getString(R.string.optimizing_complete));
            batteryOptmzText.setText(getResources().getString(R.string.battery_SavePower));
            bg1Image.clearAnimation();
            bg2Image.clearAnimation();
            bg3Image.clearAnimation();
            bg6Image.clearAnimation();
            rippleImage.clearAnimation();
            tickImage.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            canExit = 1;
            // Committing saves the finish time. MainActivity's boost button opens AlreadyOptimize
            // while fewer than two minutes have passed since this value.
            prefsEditor.putLong("timeChk", System.currentTimeMillis());
            prefsEditor.commit();
        }
    }
}
