/*
 * Splash screen that sets up its views and applies fonts held in AppAnaylatics. It then runs a
 * timed sequence on one Handler: three staged runnables at 200, 1000 and 2200 ms, then a launch
 * runnable at 4600 ms, each given this activity.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class Splash extends Activity {
	Context context;
	ImageView iconView;
	TextView titleView, descriptionView;
	private TextView copyrightView;
	private Animation rotateAnimation;
	Animation postUpAnimation;
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
			context = this;
		iconView = (ImageView) findViewById(R.id.appIcon);
		titleView = (TextView) findViewById(R.id.AppName);
		descriptionView = (TextView) findViewById(R.id.splashDisc);
		copyrightView = (TextView) findViewById(R.id.coppyRightsTxt);
		
		postUpAnimation = AnimationUtils.loadAnimation(context,
				R.anim.postoup);
		rotateAnimation = AnimationUtils
				.loadAnimation(context, R.anim.rotate);
		titleView.setTypeface(AppAnaylatics.regularFont);
		descriptionView.setTypeface(AppAnaylatics.lightFont);
		copyrightView.setTypeface(AppAnaylatics.lightFont);
		
		// Each delay counts from this call, not from the previous stage, so the stages fall 800
		// and 1200 ms apart and the launch comes 2400 ms after the last.
		handler.postDelayed(new ShowFirstViewRunnable(this),200);
		handler.postDelayed(new ShowSecondViewRunnable(this),1000);
		handler.postDelayed(new ShowThirdViewRunnable(this),2200);
		handler.postDelayed(new LaunchMainRunnable(this),4600);

	}

	// Leaving the splash early drops the stages still to come, the main screen's launch with them.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	
}
