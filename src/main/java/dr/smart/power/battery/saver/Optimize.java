/*
 * Pre-boost screen. onCreate starts RunningAppsLoader, then plays a timed scan on the handler: the
 * grid slides in, a bar sweeps down, the Wi-Fi, Bluetooth and brightness rows appear with their
 * checkboxes, and the boost button grows in. Tapping a row flips its checkbox and the matching
 * static flag. BoostingScreen reads those flags and the static selectedProcesses list once it
 * opens. Tapping boost plays a short sequence, then replaces this screen with BoostingScreen.
 * Leaving through back or the back tile first removes every pending handler callback, so no
 * delayed step fires afterward.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Optimize extends Activity implements View.OnClickListener {

    /**
     * Static so BoostingScreen can read them after this activity finishes; 1 means the option is
     * on. Only brightnessFlag has an initializer here, but onCreate sets all three.
     */
    public static int wifiFlag, bluetoothFlag, brightnessFlag = 0;
    Drawable icon;
    CharSequence label;
    String selectedApp;
    /**
     * BoostingScreen reads this list for its count and kills each package in it.
     */
    public static ArrayList<ProcessInfo> selectedProcesses = new ArrayList<ProcessInfo>();
    GridView gridView;
    AppListAdapter appAdapter;
    ImageView barImage, boostButton;
    ActivityManager activityManager;
    Context context;
    PackageManager packageManager;
    ActivityManager.RunningServiceInfo serviceInfo;
    RelativeLayout animationLayout, tickLayout, scanningLayout, bluetoothLayout, wifiLayout, brightnessLayout;
    private RelativeLayout backLayout;
    private CheckBox wifiCheckBox, bluetoothCheckBox, brightnessCheckBox;
    TextView scanningText, discsText, completedText;
    private TextView wifiText, bluetoothText, brightnessText, scanCompleteText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * screenHeight comes from the display metrics in onCreate and sets both the distance and the
     * duration of the scan bar.
     */
    int screenHeight, scanCount;
    Handler handler = new Handler();
    AdView adView;


    /**
     * Colours the status and navigation bars on Lollipop and later; on older versions the call
     * does nothing.
     */
    public void setBarColors(int pxColor, int navColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(pxColor);
            window.setNavigationBarColor(navColor);
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the handler first stops the pending timeline, including a scheduled launch of
        // BoostingScreen.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }


    public void onClick(View viewId) {
        switch (viewId.getId()) {
            case R.id.OptmizBackLay:
                handler.removeCallbacksAndMessages(null);
                startActivity(new Intent(context, MainActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
                break;
            case R.id.wifiLay:
                // Each row tap sets the flag from the checkbox's new state, so the flag matches
                // the box after any tap.
                if (wifiCheckBox.isChecked()) {
                    wifiCheckBox.setChecked(false);
                    wifiFlag = 0;

                } else {
                    wifiCheckBox.setChecked(true);
                    wifiFlag = 1;
                }
                break;
            case R.id.blueToothLay:
                if (bluetoothCheckBox.isChecked()) {
                    bluetoothCheckBox.setChecked(false);
                    bluetoothFlag = 0;
                } else {
                    bluetoothCheckBox.setChecked(true);
                    bluetoothFlag = 1;
                }
                break;
            case R.id.brightnessLay:
                if (brightnessCheckBox.isChecked()) {
                    brightnessCheckBox.setChecked(false);
                    brightnessFlag = 0;

                } else {
                    brightnessCheckBox.setChecked(true);
                    brightnessFlag = 1;

                }
                break;
            // Sequence: rows fade at 500 ms, button animates at 600 ms, turns red and pulses at
            // 1450 ms, and the screen switches to BoostingScreen at 1600 ms. The first tap takes
            // the button's listener away, so the sequence runs once.
            case R.id.boostBtn:
                boostButton.setOnClickListener(null);
                //Fade out animation
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // One Animation object serves all four layouts. Each layout is also made
                        // invisible so it stays hidden after the fade ends.
                        Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                        wifiLayout.startAnimation(fadeOutAnimation);
                        wifiLayout.setVisibility(View.INVISIBLE);
                        bluetoothLayout.startAnimation(fadeOutAnimation);
                        bluetoothLayout.setVisibility(View.INVISIBLE);
                        brightnessLayout.startAnimation(fadeOutAnimation);
                        brightnessLayout.setVisibility(View.INVISIBLE);
                        animationLayout.startAnimation(fadeOutAnimation);
                        animationLayout.setVisibility(View.INVISIBLE);
                    }
                }, 500);
                //custom animation
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Animation customAnim = AnimationUtils.loadAnimation(context, R.anim.optimize_btn_anim);
                        boostButton.startAnimation(customAnim);

                    }
                }, 600);
                //cutom animation
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boostButton.setImageResource(R.drawable.boost_btn_red);
                        Animation customAnima = AnimationUtils.loadAnimation(context, R.anim.optimize_btn_anim_pulsate);
                        boostButton.startAnimation(customAnima);
                    }
                }, 1450);
                // intent to Boosting Screen
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // finish() removes this screen, so the back key in BoostingScreen starts a
                        // new Optimize rather than returning to this one.
                        startActivity(new Intent(context, BoostingScreen.class));
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        finish();
                    }
                }, 1600);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        context = Optimize.this;

        prefs = PreferenceManager.getDefaultSharedPreferences(Optimize.this);
        //get an instance of shared preferences for writing in
        prefsEditor = prefs.edit();

        barImage = (ImageView) findViewById(R.id.barImg);
        backLayout = (RelativeLayout) findViewById(R.id.OptmizBackLay);
        scanningLayout = (RelativeLayout) findViewById(R.id.ScanningLay);
        gridView = (GridView) findViewById(R.id.GridV);
        wifiLayout = (RelativeLayout) findViewById(R.id.wifiLay);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.blueToothLay);
        brightnessLayout = (RelativeLayout) findViewById(R.id.brightnessLay);
        animationLayout = (RelativeLayout) findViewById(R.id.animationlay2);
        tickLayout = (RelativeLayout) findViewById(R.id.tickLayOptz);
        boostButton = (ImageView) findViewById(R.id.boostBtn);
        wifiCheckBox = (CheckBox) findViewById(R.id.wifiCheckBox);
        bluetoothCheckBox = (CheckBox) findViewById(R.id.blueToothcheckBox);
        brightnessCheckBox = (CheckBox) findViewById(R.id.brightnessCheckBox);
        completedText = (TextView) findViewById(R.id.completedTxt);
        discsText = (TextView) findViewById(R.id.dicsTxt);
        scanningText = (TextView) findViewById(R.id.scanningTxt);
        wifiText = (TextView) findViewById(R.id.wifiText);
        bluetoothText = (TextView) findViewById(R.id.blueToothText);
        brightnessText = (TextView) findViewById(R.id.brightnessText);
        scanCompleteText = (TextView) findViewById(R.id.scannigComplt);

        completedText.setTypeface(AppAnaylatics.lightFont);
        discsText.setTypeface(AppAnaylatics.lightFont);
        scanningText.setTypeface(AppAnaylatics.lightFont);
        wifiText.setTypeface(AppAnaylatics.lightFont);
        bluetoothText.setTypeface(AppAnaylatics.lightFont);
        brightnessText.setTypeface(AppAnaylatics.lightFont);
        scanCompleteText.setTypeface(AppAnaylatics.lightFont);

        //set flags
        wifiFlag = 0;
        // The three flags are reset on every visit to Wi-Fi off, Bluetooth on and brightness on.
        // Values left from an earlier visit last only until this point.
        bluetoothFlag = 1;
        brightnessFlag = 1;
        backLayout.setOnClickListener(Optimize.this);
        boostButton.setOnClickListener(Optimize.this);
        brightnessLayout.setOnClickListener(Optimize.this);
        bluetoothLayout.setOnClickListener(Optimize.this);
        wifiLayout.setOnClickListener(Optimize.this);

        adView = (AdView) findViewById(R.id.Ads);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;


        new RunningAppsLoader(this).execute();
        //grid view scroll animation
        handler.postDelayed(new Runnable() {
            // All delays count from onCreate, not from the step before, so they are written out of
            // order. The checkboxes fade in at 10200 ms and Bluetooth is checked at 11000, both
            // before the 11800 fade-in. The boost button appears at 12800, before the Wi-Fi row at
            // 13300 and the other two rows at 15600.
            public void run() {
                Animation moveLeft = AnimationUtils.loadAnimation(context, R.anim.move_to_left);
                gridView.startAnimation(moveLeft);
                gridView.setVisibility(View.VISIBLE);
            }
        }, 500);
//Scanning animation started
        handler.postDelayed(new Runnable() {
            public void run() {
                // The bar moves down screenHeight − 300 px over screenHeight ms, and fill-after
                // holds it at the end. Example: a 1920 px display moves it 1620 px in 1.92 s, and
                // it rests there until 9100 ms.
                Animation trans = new TranslateAnimation(0, 0, 0, screenHeight - 300);
                trans.setDuration(screenHeight);
                trans.setStartOffset(0);
                trans.setFillAfter(true);
                barImage.startAnimation(trans);
            }
        }, 1500);
//scanning animation stop
        handler.postDelayed(new Runnable() {
            public void run() {
                // Clearing the animation drops the fill-after offset, so the bar returns to its
                // layout position.
                barImage.clearAnimation();
            }
        }, 9100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                scanningLayout.startAnimation(fadeOutAnimation);
                scanningLayout.setVisibility(View.INVISIBLE);
            }
        }, 9200);
        handler.postDelayed(new Runnable() {
            public void run() {
                Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                animationLayout.startAnimation(fadeIn);
                animationLayout.setVisibility(View.VISIBLE);
            }
        }, 11800);
        handler.postDelayed(new Runnable() {
            public void run() {
                Animation shrink = AnimationUtils.loadAnimation(context, R.anim.shrink);
                tickLayout.startAnimation(shrink);
                tickLayout.setVisibility(View.INVISIBLE);
            }
        }, 12800);

        handler.postDelayed(new Runnable() {
            public void run() {
                Animation grow = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                wifiLayout.startAnimation(grow);
                wifiLayout.setVisibility(View.VISIBLE);
            }
        }, 13300);
        handler.postDelayed(new Runnable() {
            public void run() {
                Animation grow = AnimationUtils.loadAnimation(context, R.anim.move_to_left);
                wifiLayout.startAnimation(grow);
                wifiLayout.setVisibility(View.VISIBLE);
            }
        }, 14300);
        handler.postDelayed(new Runnable() {
            public void run() {
                Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in_overlay);
                bluetoothLayout.startAnimation(fadeIn);
                bluetoothLayout.setVisibility(View.VISIBLE);
                brightnessLayout.startAnimation(fadeIn);
                brightnessLayout.setVisibility(View.VISIBLE);
            }
        }, 15600);
        handler.postDelayed(new Runnable() {
            public void run() {
                Animation fadeInToggle = AnimationUtils.loadAnimation(Optimize.this, R.anim.fade_in);
                wifiCheckBox.startAnimation(fadeInToggle);
                wifiCheckBox.setVisibility(View.VISIBLE);
                bluetoothCheckBox.startAnimation(fadeInToggle);
                bluetoothCheckBox.setVisibility(View.VISIBLE);
                brightnessCheckBox.startAnimation(fadeInToggle);
                brightnessCheckBox.setVisibility(View.VISIBLE);
            }
        }, 10200);
        handler.postDelayed(new Runnable() {
            public void run() {
                // Only Bluetooth's box is checked from code, matching the bluetoothFlag of 1 set
                // in onCreate. If the row was tapped off before 11000 ms the flag is 0 and the box
                // is left alone.
                if (bluetoothFlag == 1) {
                    bluetoothCheckBox.setChecked(true);
                }
            }
        }, 11000);
        handler.postDelayed(new Runnable() {
            public void run() {

                Animation msgShowAnim = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                scanCompleteText.startAnimation(msgShowAnim);
                scanCompleteText.setVisibility(View.VISIBLE);
                // From 12800 ms the boost button is visible and already has the click listener set
                // in onCreate.
                boostButton.setVisibility(View.VISIBLE);
                boostButton.startAnimation(msgShowAnim);
                boostButton.setVisibility(View.VISIBLE);
            }
        }, 12800);
    }
}
