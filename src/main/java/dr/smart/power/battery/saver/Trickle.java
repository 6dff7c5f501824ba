/*
 * Full-screen activity for the charging screen. onCreate binds labels and images from
 * activity_trickle, gives every label the shared bold font, prints the current time once and
 * requests a banner ad. Battery updates arrive through a TrickleReceiver that is registered in
 * onResume and unregistered in onPause, so they arrive only while the activity is in the
 * foreground. Most fields are package-visible, and TrickleReceiver, ProgressRunnable and
 * TrickleAdListener are each built with this activity. Back returns to MainActivity with a slide
 * transition.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.john.waveview.WaveView;

import java.util.Calendar;

public class Trickle extends Activity{
	/**
	 * Holds this activity and is set in onCreate; it is null before then.
	 */
	Context context;
	ProgressBar progressWheel; 
    public int wheelStarted = 0; 
    int wheelDescending = 0;
    int batteryLevel;
    int batteryDisplay = 0;
    /**
     * Bound in onCreate; these are null until it runs.
     */
    TextView hourText,minuteText1,hourText2,minuteText2,timeLeftText,batteryProgressText,batteryFullText;
    /**
     * Set once in onCreate and never refreshed here.
     */
    private TextView systemTimeText;
    String technology;
    int batteryTemperature,temperatureCelsius;
    double minutesPerHour,minutesPerPercent,minutesLeft,missingPercent;
    float batteryVoltage;
    AdView adView;
    Animation rotateAnimation;
    ImageView chargerImage,speedImage,speedRing,fullChargingImage,fullChargeRing,trickleImage,trickleRing,trickleLeftArrow,trickleRightArrow;
    WaveView waveView;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Hides the status bar for this window.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
        // Must come before the findViewById calls below, which would return null without a layout.
        setContentView(R.layout.activity_trickle);
        hourText = (TextView)findViewById(R.id.tvremaininghour);
        minuteText1 = (TextView)findViewById(R.id.remainMinuts1);
        hourText2 = (TextView)findViewById(R.id.remainingHour2);
        minuteText2 = (TextView)findViewById(R.id.remainMinuts2);
        timeLeftText = (TextView)findViewById(R.id.timeleft);
        batteryProgressText = (TextView)findViewById(R.id.trickleBatteryProgTxt);
        batteryFullText = (TextView)findViewById(R.id.batteryFullTxt);
        systemTimeText = (TextView)findViewById(R.id.SystemTime);
        
        // Every label gets the shared typeface AppAnaylatics.boldFont; a new label needs the same call to
        // match.
        hourText.setTypeface(AppAnaylatics.boldFont);
        minuteText1.setTypeface(AppAnaylatics.boldFont);
        hourText2.setTypeface(AppAnaylatics.boldFont);
        minuteText2.setTypeface(AppAnaylatics.boldFont);
        timeLeftText.setTypeface(AppAnaylatics.boldFont);
        batteryProgressText.setTypeface(AppAnaylatics.boldFont);
        batteryFullText.setTypeface(AppAnaylatics.boldFont);
        systemTimeText.setTypeface(AppAnaylatics.boldFont);
       
        waveView = (WaveView)findViewById(R.id.wave_view);
        chargerImage = (ImageView)findViewById(R.id.chargerImg);
        speedImage = (ImageView)findViewById(R.id.speedImg);
        speedRing = (ImageView)findViewById(R.id.speedRing);
        fullChargingImage = (ImageView)findViewById(R.id.fullCharingImg);
        fullChargeRing = (ImageView)findViewById(R.id.fullChargeRing);
        trickleImage = (ImageView)findViewById(R.id.trickleImg);
        trickleRing = (ImageView)findViewById(R.id.trickleRing);
        trickleLeftArrow = (ImageView)findViewById(R.id.trickleLeftArrow);
        trickleRightArrow = (ImageView)findViewById(R.id.trickleRinghtArrow);
        progressWheel = (ProgressBar)findViewById(R.id.progressWheelRimTrickle);
        
        // Loaded once and kept in a field; it is not started in this method.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_slow);
        
        // The time is read once at creation, so the label does not update while the activity stays
        // open.
        String currentTimeString = getCurrentTime();
        systemTimeText.setText(currentTimeString);
        
        adView = (AdView) this.findViewById(R.id.Ads);
		// The listener is set before loadAd so that the load's callbacks reach TrickleAdListener.
		adView.setAdListener(new TrickleAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());
    }
    
    //*********************************************************
  	//***** this Methode is to get current system time ********
  	//*********************************************************
    private String getCurrentTime() {
     	
    	// "hh:mm aaa" gives a 12-hour time with an AM/PM marker, e.g. 09:05 PM. The cast is needed
    	// because format returns a CharSequence.
    	String currentDateString = (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());
            
    	return currentDateString;
    }
  	
    // Receives battery changes; registered in onResume, unregistered in onPause.
    public BroadcastReceiver batteryReceiver = new TrickleReceiver(this);
  
  	/**
  	 * Built when the activity object is constructed, before onCreate runs, so context and the
  	 * views are still null at that moment.
  	 */
  	final Runnable runnable = new ProgressRunnable(this);
 	 
    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
        // state at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(batteryReceiver);
    }
    
    @Override 
	 public void onBackPressed() {
	    	// super.onBackPressed() already starts finishing this activity. MainActivity is then
	    	// opened on top.
	    	super.onBackPressed();
	    	final Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
	    	// Called after startActivity so that the switch uses the slide-right transition.
	    	overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	    	finish();

	}
}
