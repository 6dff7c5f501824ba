/*
 * Screen for creating or editing a custom power-saving mode. It fills a list of setting rows, held
 * in the static items list, either from the device's current state or from a stored mode; the user
 * changes the values and the floating button writes them to SaveModeDatabase. onCreate must run
 * populateItems before filling values, because every later step reads and writes rows by fixed
 * position, and onResume then rebuilds the adapter over that same list. The "editid" extra decides
 * between editing and creating and is used as an index into SaveMode.modes. When the edited mode
 * is the one stored under "chkPosition" in the default preferences, its values are also pushed to
 * the device through SystemSettingsHelper before saving.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

public class SaveMode_custom extends Activity implements View.OnClickListener {

	private RecyclerView saveListView;
	private FloatingActionButton fab;
	CustomModeAdapter listAdapter;
	Context context;
	private EditText nameEdit;
	private RelativeLayout backLayout;

	/**
	 * Static, so its rows outlive this activity and are readable as SaveMode_custom.items. The row
	 * order set in populateItems is the index contract for every read and write here: 0 Wifi, 1
	 * Brightness, 2 Screen Timeout, 3 Bluetooth, 4 Sync, 5 Haptic Feedback, 6 Sound, 7 Air Plane.
	 */
	public static ArrayList<SettingItem> items = new ArrayList<SettingItem>();
	ArrayList<SaveModeData> savedEntries;
	private RelativeLayout header;
	private ImageView shadeImage;
	AdView adView;

	/**
	 * The state fields mirror the loaded or read values as 1 for on and 0 for off; airplaneState
	 * keeps its initial 0 on API levels where the Air Plane row is absent.
	 */
	int airplaneState = 0;
	int wifiState, bluetoothState, syncState,
			brightnessPercent, hapticState, soundState, timeoutSeconds;
	private int autoBrightnessMode;

	/**
	 * Value of the "editid" extra, where 0 means no mode is being edited; any other value is used
	 * directly as a position in SaveMode.modes.
	 */
	int editId;
	/**
	 * Collects the values that are saved. On the new-mode path onCreate pre-sets its brightness
	 * and timeout, but onClick overwrites every field it saves from items before writing.
	 */
	SaveModeData currentEntry = new SaveModeData();
	/**
	 * Raw SCREEN_BRIGHTNESS value read on the new-mode path, or -1 when the setting is missing; it
	 * is public and static, so it is readable without an instance.
	 */
	public static int savedBrightness;
	Bundle intentExtras;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String modeName,modeSummary;
	/**
	 * Resets the shared list to its default rows, each showing "on/off" until a value is filled
	 * in. The Air Plane row exists only below Jelly Bean MR1, so newer devices get seven rows, and
	 * every use of index 7 repeats the same version check.
	 */
	public void populateItems() {
		items.clear();
		items.add(new SettingItem("Wifi", "on/off", true));
		items.add(new SettingItem("Brightness", "on/off", true));
		items.add(new SettingItem("Screen Timeout", "on/off", true));
		items.add(new SettingItem("Bluetooth", "on/off", true));
		items.add(new SettingItem("Sync", "on/off", true));
		items.add(new SettingItem("Haptic Feedback", "on/off", true));
		items.add(new SettingItem("Sound", "on/off", true));
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			items.add(new SettingItem("Air Plane", "on/off", true));
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The back row only finishes. The floating button saves, and an empty name falls back to
		// R.string.modename. A nonzero "editid" updates the stored mode and no extras at all
		// inserts a new one, while extras with an editid of 0 write nothing. Every branch then
		// blocks for two seconds before finish.
		switch (v.getId()) {
		case R.id.backlaymode:
			finish();
			break;
		case R.id.fab_custom:
			String name = nameEdit.getText().toString();
			if (name.equalsIgnoreCase("")) {
				name = getString(R.string.modename);
			}
			intentExtras = getIntent().getExtras();
			if (intentExtras != null) {
				editId = intentExtras.getInt("editid");
				if (editId != 0) {
					// The edited mode is the active one, so apply its settings right away
					if (prefs.getInt("chkPosition", 0) == editId) {
						// Each on/off row counts as on only when it equals "ON" ignoring case, so
						// any other text, including the default "on/off", turns the feature off.
						if (items.get(0).getValue()
								.equalsIgnoreCase("ON")) {
							SystemSettingsHelper.setWifiEnabled(context, true);
						} else {
							SystemSettingsHelper.setWifiEnabled(context, false);
						}
						if (items.get(3).getValue().equalsIgnoreCase("ON")) {
							SystemSettingsHelper.enableBluetooth();
						} else {
							SystemSettingsHelper.disableBluetooth();
						}
						if (items.get(4).getValue().equalsIgnoreCase("ON")) {
							SystemSettingsHelper.setMasterSyncEnabled(true);
						} else {
							SystemSettingsHelper.setMasterSyncEnabled(false);
						}
						if (items.get(5).getValue().equalsIgnoreCase("ON")) {
							SystemSettingsHelper.setHapticFeedback(this, 1);
						} else {
							SystemSettingsHelper.setHapticFeedback(this, 0);
						}
						if (items.get(6).getValue().equalsIgnoreCase("ON")) {
							SystemSettingsHelper.setRingerNormal(this);
						} else {
							SystemSettingsHelper.setRingerSilent(this);
						}
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
							if (items.get(7).getValue()
									.equalsIgnoreCase("ON")) {
								SystemSettingsHelper.setAirplaneMode(this, true,
										1);
							} else {
								SystemSettingsHelper.setAirplaneMode(this, false, 0);
							}
						}
						// Each brightness label passes an int and a float, for example "30%" gives
						// 84 and 0.35f. The ints match the upper bounds onCreate uses to label
						// SCREEN_BRIGHTNESS, except for 60%: it sets 158, but anything from 134 to
						// 180 reads back as 60%. Automatic mode is turned off first so the manual
						// value takes effect, "Auto" turns it back on, and an unmatched label
						// leaves brightness untouched.
						if (items.get(1).getValue()
								.equalsIgnoreCase("10%")) {
							if (SystemSettingsHelper.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
								SystemSettingsHelper.disableAutoBrightness(this);
							}
							SystemSettingsHelper.setScreenBrightness(35, 0.15f,
									this);
						} else if (items.get(1).getValue()
								.equalsIgnoreCase("20%")) {
							if (SystemSettingsHelper.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
								SystemSettingsHelper.disableAutoBrightness(this);
							}
							SystemSettingsHelper.setScreenBrightness(59, 0.25f,
									this);
						} else if (items.get(1).getValue()
								.equalsIgnoreCase("30%")) {
							if (SystemSettingsHelper.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
								SystemSettingsHelper.disableAutoBrightness(this);
							}
							SystemSettingsHelper.setScreenBrightness(84, 0.35f,
									this);
						} else if (items.get(1).getValue()
								.equalsIgnoreCase("40%")) {
							if (SystemSettingsHelper.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
								SystemSettingsHelper.disableAutoBrightness(this);
							}
							SystemSettingsHelper.setScreenBrightness(108, 0.45f,
									this);
						} else if (items.get(1).getValue()
								.equalsIgnoreCase("50%")) {
							if (SystemSettingsHelper.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
								SystemSettingsHelper.disableAutoBrightness(this);
							}
							SystemSettingsHelper.setScreenBrightness(133, 0.65f,
									this);
						} else if (items.get(1).getValue()
								.equalsIgnoreCase("60%")) {
							if (SystemSettingsHelper.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
								SystemSettingsHelper.disableAutoBrightness(this);
							}
							SystemSettingsHelper.setScreenBrightness(158, 0.75f,
									this);
						} else if (items.get(1).getValue()
								.equalsIgnoreCase("100%")) {
							if (SystemSettingsHelper.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
								SystemSettingsHelper.disableAutoBrightness(this);
							}
							SystemSettingsHelper.setScreenBrightness(255, 0.99f,
									this);
						} else if (items.get(1).getValue()
								.equalsIgnoreCase("Auto")) {
							SystemSettingsHelper.enableAutoBrightness(this);
						}
						// Only these six labels change the timeout, converted to milliseconds ("2
						// Mins" becomes 120000); any other text leaves the device timeout as it
						// is.
						if (items.get(2).getValue()
								.equalsIgnoreCase("15 Secs")) {
							SystemSettingsHelper.setScreenTimeout(15000, this);
						} else if (items.get(2).getValue()
								.equalsIgnoreCase("30 Secs")) {
							SystemSettingsHelper.setScreenTimeout(30000, this);
						} else if (items.get(2).getValue()
								.equalsIgnoreCase("1 Min")) {
							SystemSettingsHelper.setScreenTimeout(60000, this);
						} else if (items.get(2).getValue()
								.equalsIgnoreCase("2 Mins")) {
							SystemSettingsHelper.setScreenTimeout(120000, this);
						} else if (items.get(2).getValue()
								.equalsIgnoreCase("10 Mins")) {
							SystemSettingsHelper.setScreenTimeout(600000, this);
						} else if (items.get(2).getValue()
								.equalsIgnoreCase("30 Mins")) {
							SystemSettingsHelper
									.setScreenTimeout(1800000, this);
						}
					}
					// editId is a position in SaveMode.modes; the row handed to saveMode is
					// identified by that entry's getId(), not by the position.
					int index = editId;
					int id = SaveMode.modes.get(index).getId();
					currentEntry.setName(name);
					currentEntry.setWifi(items.get(0).getValue());
					currentEntry.setBrightness(items.get(1).getValue());
					currentEntry.setTimeout(items.get(2).getValue());
					currentEntry.setBluetooth(items.get(3).getValue());
					currentEntry.setSync(items.get(4).getValue());
					currentEntry.setHapticFeedback(items.get(5).getValue());
					currentEntry.setSound(items.get(6).getValue());
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
						currentEntry.setAirplane(items.get(7).getValue());
					}
					// The existing mode's radio-check value is copied into both fields, so editing
					// keeps the mode's current radio-check state.
					currentEntry.setEditCheckButton(SaveMode.modes.get(index)
							.getRadioCheck());
					String checkValue = SaveMode.modes.get(index)
							.getRadioCheck();
					currentEntry.setRadioCheck(checkValue);
					SaveModeDatabase threadDB = new SaveModeDatabase(context);
					// Passes true with the existing row id, where the new-mode path passes false
					// and 0.
					long savedid = threadDB.saveMode(currentEntry, true, id);
					Toast.makeText(context, savedid + "", Toast.LENGTH_LONG)
							.show();
				}

			} else {
				if (name != null) {
					currentEntry.setName(name);
					currentEntry.setWifi(items.get(0).getValue());
					currentEntry.setBrightness(items.get(1).getValue());
					currentEntry.setTimeout(items.get(2).getValue());
					currentEntry.setBluetooth(items.get(3).getValue());
					currentEntry.setSync(items.get(4).getValue());
					currentEntry.setHapticFeedback(items.get(5).getValue());
					currentEntry.setSound(items.get(6).getValue());
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
						currentEntry.setAirplane(items.get(7).getValue());
					}
					// New modes start with the edit-button flag set and are not radio-checked.
					currentEntry.setEditCheckButton("true");
					currentEntry.setRadioCheck("false");
					SaveModeDatabase threadDB = new SaveModeDatabase(this);
					long isDataInserted = threadDB.saveMode(currentEntry, false,
							0);
					// A result of -1 from saveMode is reported with R.string.nameexist; any other
					// value is treated as inserted.
					if (isDataInserted != -1) {
						Toast.makeText(this,
								getString(R.string.dataentered),
								Toast.LENGTH_LONG).show();
					} else {

						Toast.makeText(this, getString(R.string.nameexist),
								Toast.LENGTH_LONG).show();
					}
				}
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_mode_custom);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = prefs.edit();
		header = (RelativeLayout) findViewById(R.id.header);
		saveListView = (RecyclerView) findViewById(R.id.Custom_saveList);
		fab = (FloatingActionButton) findViewById(R.id.fab_custom);
		backLayout = (RelativeLayout) findViewById(R.id.backlaymode);
		shadeImage = (ImageView) findViewById(R.id.shadeimg);
		nameEdit = (EditText) findViewById(R.id.edittxt);
		adView = (AdView) findViewById(R.id.Ads);
			adView.setAdListener(new SaveModeAdListener(this));
			adView.loadAd(new AdRequest.Builder().build());

		// setElevation exists only from Lollipop on, so older devices show a shade image under the
		// header instead.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			shadeImage.setVisibility(View.VISIBLE);
		} else {
			header.setElevation(10f);
		}

		nameEdit.setOnTouchListener(new ShowCursorTouchListener(this));
		
		saveListView.setLayoutManager(new LinearLayoutManager(this));
		// Ties the floating button to this list's scroll events.
		fab.attachToRecyclerView(saveListView);

		populateItems();

		backLayout.setOnClickListener(this);
		fab.setOnClickListener(this);

		intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			editId = intentExtras.getInt("editid");
			if (editId != 0) {
				SaveModeDatabase db = new SaveModeDatabase(context);
				// Loads the stored mode by the database id of the SaveMode.modes entry at position
				// editId and uses only the first row returned; an empty result would throw at
				// get(0).
				savedEntries = db.getModeById(SaveMode.modes.get(editId).getId()
						+ "");

				SaveMode_custom.items.get(0).setValue(savedEntries.get(0)
						.getWifi());
				SaveMode_custom.items.get(1).setValue(savedEntries.get(0)
						.getBrightness());
				SaveMode_custom.items.get(2).setValue(savedEntries.get(0)
						.getTimeout());
				SaveMode_custom.items.get(3).setValue(savedEntries.get(0)
						.getBluetooth());
				SaveMode_custom.items.get(4).setValue(savedEntries.get(0)
						.getSync());
				SaveMode_custom.items.get(5).setValue(savedEntries.get(0)
						.getHapticFeedback());
				SaveMode_custom.items.get(6).setValue(savedEntries.get(0)
						.getSound());
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
					SaveMode_custom.items.get(7).setValue(savedEntries.get(0)
							.getAirplane());
				}
				nameEdit.setText(savedEntries.get(0).getName());

				// Same rule as onClick: only "ON", in any case, counts as 1.
				if (savedEntries.get(0).getWifi().equalsIgnoreCase("ON")) {
					wifiState = 1;
				} else {
					wifiState = 0;
				}
				if (savedEntries.get(0).getBluetooth().equalsIgnoreCase("ON")) {
					bluetoothState = 1;
				} else {
					bluetoothState = 0;
				}
				if (savedEntries.get(0).getSync().equalsIgnoreCase("ON")) {
					syncState = 1;
				} else {
					syncState = 0;
				}
				if (savedEntries.get(0).getHapticFeedback()
						.equalsIgnoreCase("ON")) {
					hapticState = 1;
				} else {
					hapticState = 0;
				}
				if (savedEntries.get(0).getSound().equalsIgnoreCase("ON")) {
					soundState = 1;
				} else {
					soundState = 0;
				}
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
					if (savedEntries.get(0).getAirplane()
							.equalsIgnoreCase("ON")) {
						airplaneState = 1;
					} else {
						airplaneState = 0;
					}
				}

			}
		} else {
			// With no extras, each row shows the device's current state using R.string.on and
			// R.string.off.
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				wifiState = 1;
				items.get(0).setValue(getString(R.string.on));
			} else {
				wifiState = 0;
				items.get(0).setValue(getString(R.string.off));
			}

			BluetoothAdapter bluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			// On a device with no Bluetooth adapter, the Bluetooth row keeps its "on/off" default
			// and bluetoothState stays 0.
			if (bluetoothAdapter != null) {
				if (bluetoothAdapter.isEnabled()) {
					bluetoothState = 1;
					items.get(3).setValue(getString(R.string.on));
				} else {
					bluetoothState = 0;
					items.get(3).setValue(getString(R.string.off));
				}
			}

			if (ContentResolver.getMasterSyncAutomatically()) {
				syncState = 1;
				items.get(4).setValue(getString(R.string.on));
			} else {
				syncState = 0;
				items.get(4).setValue(getString(R.string.off));
			}

			// The -1 default for a missing setting is not 0, so haptic feedback then counts as on.
			if (Settings.System.getInt(getContentResolver(),
					Settings.System.HAPTIC_FEEDBACK_ENABLED, -1) == 0) {
				hapticState = 0;
				items.get(5).setValue(getString(R.string.off));
			} else {
				hapticState = 1;
				items.get(5).setValue(getString(R.string.on));
			}

			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Only silent mode counts as sound off; vibrate and normal both show on.
			if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				soundState = 0;
				items.get(6).setValue(getString(R.string.off));
			} else {
				soundState = 1;
				items.get(6).setValue(getString(R.string.on));
			}
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				boolean isAirplaneOn;
				// A missing setting reads as 0 and shows off.
				isAirplaneOn = Settings.System.getInt(getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				if (isAirplaneOn) {
					airplaneState = 1;
					items.get(7).setValue(getString(R.string.on));
				} else {
					airplaneState = 0;
					items.get(7).setValue(getString(R.string.off));
				}
			}

			// A missing value reads as -1, which falls in the lowest bucket and shows 10%.
			savedBrightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, -1);
			autoBrightnessMode = SystemSettingsHelper
					.getBrightnessMode(context);
			if (autoBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				items.get(1).setValue(getString(R.string.auto));
				currentEntry.setBrightness(getString(R.string.auto));
			} else {
				// Buckets by upper bound: up to 35 is 10%, 36–59 is 20%, 60–84 is 30%, 85–108 is
				// 40%, 109–133 is 50%, 134–180 is 60% and 181–255 is 100%; a reading of 120 shows
				// 50%. A value above 255 matches none, leaving the row at "on/off" and
				// brightnessPercent at 0.
				if (savedBrightness <= 35) {
					items.get(1).setValue("10%");
					currentEntry.setBrightness("10%");
					brightnessPercent = 10;
				} else if (savedBrightness > 35 && savedBrightness <= 59) {
					brightnessPercent = 20;
					items.get(1).setValue("20%");
					currentEntry.setBrightness("20%");
				} else if (savedBrightness > 59 && savedBrightness <= 84) {
					brightnessPercent = 30;
					items.get(1).setValue("30%");
					currentEntry.setBrightness("30%");
				} else if (savedBrightness > 84 && savedBrightness <= 108) {
					brightnessPercent = 40;
					items.get(1).setValue("40%");
					currentEntry.setBrightness("40%");
				} else if (savedBrightness > 108 && savedBrightness <= 133) {
					brightnessPercent = 50;
					items.get(1).setValue("50%");
					currentEntry.setBrightness("50%");
				} else if (savedBrightness > 133 && savedBrightness <= 180) {
					brightnessPercent = 60;
					items.get(1).setValue("60%");
					currentEntry.setBrightness("60%");
				} else if (savedBrightness > 180 && savedBrightness <= 255) {
					brightnessPercent = 100;
					items.get(1).setValue("100%");
					currentEntry.setBrightness("100%");
				}
			}
			// Holds milliseconds until the next line divides by 1000, which truncates to whole
			// seconds.
			timeoutSeconds = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, -1);
			timeoutSeconds = timeoutSeconds / 1000;
			// Under a minute shows seconds, otherwise whole minutes with the remainder dropped:
			// 45000 ms shows 45 with R.string.sec and 90000 ms shows 1 with R.string.min. A
			// missing setting (-1) becomes 0 seconds.
			if (timeoutSeconds < 60) {
				String sec = getString(R.string.sec);
				items.get(2).setValue(timeoutSeconds + " " + sec);
				currentEntry.setTimeout(timeoutSeconds + " " + sec);
			} else if (timeoutSeconds >= 60) {
				int min;
				min = timeoutSeconds / 60;
				String minutes = getString(R.string.min);
				items.get(2).setValue(min + " " + minutes);
				currentEntry.setTimeout(min + " " + minutes);
			}
		}

		// Row taps go through RecyclerTouchListener to a SaveModeItemClickListener that is given
		// this activity.
		this.saveListView.addOnItemTouchListener(new RecyclerTouchListener(this,
				this.saveListView, new SaveModeItemClickListener(this)));
	}

	@Override
	protected void onResume() {
		// A fresh adapter over the shared items list is built on every resume, so the list shows
		// items as they are at that moment.
		listAdapter = new CustomModeAdapter(this, items);
		saveListView.setAdapter(listAdapter);

		super.onResume();
	}
}
