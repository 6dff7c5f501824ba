/*
 * Shows a completion screen. onCreate binds the views, starts a banner ad load, applies the shared
 * light typeface and queues timed runnables on one Handler that reveal the views and start a tick
 * flip animation. The activity listens to its own to-middle and from-middle animations. The end of
 * the first swaps in the tick image and plays the second, and the end of the second flips
 * tickToggle. Pressing back leads to MainActivity with a slide transition.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class AlreadyOptimize extends Activity implements Animation.AnimationListener {
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    public static int sCounter = 0;
    ImageView optimizeLeftTopImage, optimizeLeftBottomImage, optimizeTopRightImage;
    ImageView optimizeRightBottomImage, tickImage;
    Context context;
    LinearLayout bottomLayout;
    private RelativeLayout mainLayout;
    Animation toMiddleAnimation;
    private Animation pushRightInSlowAnimation, fromMiddleAnimation;
    Animation fadeInAnimation;
    TextView optimizeText, tipText;
    boolean tickToggle = true;
    AdView adView;
    Handler handler = new Handler();
    private Button doneButton, exitButton;

    @Override
    public void onBackPressed() {
        // overridePendingTransition takes effect only when called right after startActivity or
        // finish, so it sits between them to animate this switch.
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferencesEditor = preferences.edit();

        setContentView(R.layout.activity_already_optimize);
        context = this;
        bottomLayout = (LinearLayout) findViewById(R.id.BottomLay);
        doneButton = (Button) findViewById(R.id.doneBtn);
        exitButton = (Button) findViewById(R.id.exitBtn);
        tickImage = (ImageView) findViewById(R.id.TikImg);
        optimizeText = (TextView) findViewById(R.id.optimizeTxt);
        tipText = (TextView) findViewById(R.id.alreadyOptimizeTipTxt);
        optimizeLeftTopImage = (ImageView) findViewById(R.id.optimizeLeftTop);
        optimizeLeftBottomImage = (ImageView) findViewById(R.id.optimizeLeftBottom);
        optimizeTopRightImage = (ImageView) findViewById(R.id.optimizeTopRight);
        optimizeRightBottomImage = (ImageView) findViewById(R.id.optimizeRightBottom);
        pushRightInSlowAnimation = AnimationUtils
                .loadAnimation(context, R.anim.push_right_in_slow);
        mainLayout = (RelativeLayout) findViewById(R.id.mainAlreadyOptimized);

        adView = (AdView) findViewById(R.id.Ads);
        // loadAd returns at once, and the outcome is reported later through the listener built on
        // this activity.
        adView.setAdListener(new AlreadyOptimizeAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());

        // lightFont is a static filled in AppAnaylatics.onCreate. Android runs the Application's
        // onCreate before creating any activity, so the font is already loaded here.
        doneButton.setTypeface(AppAnaylatics.lightFont);
        exitButton.setTypeface(AppAnaylatics.lightFont);
        optimizeText.setTypeface(AppAnaylatics.lightFont);
        tipText.setTypeface(AppAnaylatics.lightFont);

        toMiddleAnimation = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        // Both halves of the flip report to this activity, and onAnimationEnd tells them apart by
        // object identity.
        toMiddleAnimation.setAnimationListener(this);
        fromMiddleAnimation = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        fromMiddleAnimation.setAnimationListener(this);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        // All delays count from these posts and run on the main thread after onCreate returns. The
        // animator starts at 500 ms. The four fade-ins follow 400 ms apart, from 3000 to 4200 ms,
        // and the other show runnables run at 3000, 4000 and 4200 ms. Posts with equal delays run
        // in the order they were posted, so the first fade-in runs before
        // ShowAnimatedViewRunnable.
        Handler counterHandler = new Handler();
        counterHandler.postDelayed(new AlreadyOptimizeAnimator(this), 500);

        doneButton.setOnClickListener(new OpenMainClickListener(this));

        exitButton.setOnClickListener(new CloseClickListener(this));

        counterHandler.postDelayed(new FadeInFirstViewRunnable(this), 3000);

        counterHandler.postDelayed(new FadeInSecondViewRunnable(this), 3400);

        counterHandler.postDelayed(new FadeInThirdViewRunnable(this), 3800);

        counterHandler.postDelayed(new FadeInFourthViewRunnable(this), 4200);

        counterHandler.postDelayed(new ShowAnimatedViewRunnable(this), 3000);

        counterHandler.postDelayed(new AlreadyOptimizeShowRunnable(this), 4000);

        counterHandler.postDelayed(new ShowAnimationRunnable(this), 4200);


    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Only toMiddleAnimation and fromMiddleAnimation have this listener, so the else branch
        // runs only when fromMiddleAnimation ends. The end of fadeInAnimation never arrives here.
        if (animation == toMiddleAnimation) {
            if (tickToggle) {
                tickImage.setImageResource(R.drawable.tick);
            } else {
                tickImage.setImageResource(R.drawable.tick);
            }
            // The finished to-middle animation is cleared before the from-middle one is attached
            // and started, which chains the two halves of the flip.
            tickImage.clearAnimation();
            tickImage.setAnimation(fromMiddleAnimation);
            tickImage.startAnimation(fromMiddleAnimation);
        } else {
            // Flips once per completed flip cycle.
            tickToggle = !tickToggle;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
