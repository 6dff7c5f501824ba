/*
 * Settings screen that turns row taps into actions. Two rows toggle a checkbox and persist it in
 * the default SharedPreferences, and the others open the about dialog, web pages through
 * ACTION_VIEW, or an email composer for feedback. onCreate binds every row to the one onClick
 * handler and restores both checkboxes from the same keys the handler writes, each defaulting to
 * false. Leaving, by the back row or the back button, starts MainActivity with a slide transition
 * and finishes this screen.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class Setting extends Activity implements View.OnClickListener {
	Context context;

	/**
	 * Both are created in onCreate from the default preferences and reused by each toggle.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	private RelativeLayout backLayout;
	private RelativeLayout rateUsLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout moreAppsLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout chargeConnectLayout;
	private RelativeLayout killTaskLayout;

	private CheckBox killTaskCheck;
	private CheckBox chargeConnectCheck;

	private String deviceModel;
	private String releaseVersion;
	AdView adView;

	/**
	 * Shows alert_aboutus in a title-less dialog and hands the dialog to a DialogCancelListener on
	 * its dialogButton row.
	 */
	public void showAboutDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.alert_aboutus, null);
		TextView titleText = (TextView) rootView.findViewById(R.id.textView2);
		TextView descriptionText = (TextView) rootView
				.findViewById(R.id.textView4);
		RelativeLayout dialogButton = (RelativeLayout) rootView
				.findViewById(R.id.dialogButton);
		dialogButton.setOnClickListener(new DialogCancelListener(this, dialog));
		dialog.setContentView(rootView);
		dialog.show();

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, then MainActivity starts with the same slide transition
		// the back row uses.
		super.onBackPressed();
		startActivity(new Intent(context, MainActivity.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backlay:
			startActivity(new Intent(context, MainActivity.class));
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
			break;
		case R.id.openappchargeConnectLay:

			// The row, not the checkbox, carries the listener: each tap inverts the checkbox and
			// commits the new value under "openAppAtChargeConnect" at once, so the saved flag
			// matches what is shown.
			if (chargeConnectCheck.isChecked()) {
				chargeConnectCheck.setChecked(false);

				prefsEditor
						.putBoolean("openAppAtChargeConnect",
								false);
				prefsEditor.commit();

			} else {
				chargeConnectCheck.setChecked(true);

				prefsEditor.putBoolean("openAppAtChargeConnect",
						true);
				prefsEditor.commit();
			}
			break;
		case R.id.killTaskLockOpenLay:
			// Same toggle pattern for the "killtaskopenlock" key.
			if (killTaskCheck.isChecked()) {
				killTaskCheck.setChecked(false);

				prefsEditor.putBoolean("killtaskopenlock",
						false);
				prefsEditor.commit();

			} else {
				killTaskCheck.setChecked(true);

				prefsEditor
						.putBoolean("killtaskopenlock", true);
				prefsEditor.commit();
			}
			break;
		case R.id.aboutuslay:
			showAboutDialog();
			break;
		case R.id.RateUslay:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.batterysaver")));
			break;
		case R.id.moreappsLay:
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en_GB")));
			break;
		case R.id.feedbackLay:

			// The subject appends the device model and Android release in brackets. If no app
			// accepts the send intent, startActivity throws and the catch shows a toast instead.
			try {
				releaseVersion = Build.VERSION.RELEASE;
				deviceModel = Build.MODEL;

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@developer.example" });
				i.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Battery Saver Doctor 1.0 " + "["
						+ deviceModel + "-" + releaseVersion + "]");
				i.putExtra(Intent.EXTRA_TEXT, "");

				startActivity(i);

			} catch (Exception e) {
				Toast.makeText(context, "Plz Install app for email",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = prefs.edit();

		setContentView(R.layout.activity_setting);	
		
		backLayout =  (RelativeLayout)findViewById(R.id.backlay);
		rateUsLayout = (RelativeLayout)findViewById(R.id.RateUslay);
		aboutUsLayout = (RelativeLayout)findViewById(R.id.aboutuslay);
		moreAppsLayout = (RelativeLayout)findViewById(R.id.moreappsLay);
		feedbackLayout = (RelativeLayout)findViewById(R.id.feedbackLay);
		killTaskLayout = (RelativeLayout)findViewById(R.id.killTaskLockOpenLay);
		chargeConnectLayout = (RelativeLayout)findViewById(R.id.openappchargeConnectLay);
		killTaskCheck = (CheckBox)findViewById(R.id.killTaskLockOpenChk);
		chargeConnectCheck = (CheckBox)findViewById(R.id.openappchargeConnectChk);
		backLayout.setOnClickListener(this);
		rateUsLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		moreAppsLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		chargeConnectLayout.setOnClickListener(this);
		killTaskLayout.setOnClickListener(this);
		adView = (AdView)findViewById(R.id.Ads);
			adView.setAdListener(new SettingAdListener(this));
			adView.loadAd(new AdRequest.Builder().build());
		
		// Keys that were never written read as false, so both options start unchecked.
		if (prefs.getBoolean("openAppAtChargeConnect", false)) {
			chargeConnectCheck.setChecked(true);
		} else
			chargeConnectCheck.setChecked(false);
		if (prefs.getBoolean("killtaskopenlock", false)) {
			killTaskCheck.setChecked(true);
		} else
			killTaskCheck.setChecked(false);
	}

	
}
