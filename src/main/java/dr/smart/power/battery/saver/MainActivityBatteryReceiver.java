package dr.smart.power.battery.saver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;

import java.util.Locale;

/**
 * The receiver for battery changes.
 */
class MainActivityBatteryReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;
    /**
     * Fields, not locals: when parsing fails or splitTime has one part, decimalPart keeps the
     * previous broadcast's value.
     */
    private int decimalPart;
    private int remainderMinutes;

    MainActivityBatteryReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The temperature extra is in tenths of a degree Celsius; batteryPercent gets whole
        // degrees, e.g. 325 gives 32.
        mainActivity.remainingMinutes = intent.getIntExtra("temperature", 0);
        mainActivity.batteryPercent = mainActivity.remainingMinutes / 10;
        mainActivity.batteryStatus = intent.getStringExtra("technology");
        mainActivity.batteryLevel = intent.getIntExtra("voltage", 0);
        int level = intent.getIntExtra("level", 0);
        // Formatting then parsing returns the same int; remainingHours holds the level extra for
        // all later bands.
        String levelText = String.format(Locale.US, "%s", level);
        mainActivity.remainingHours = Integer.parseInt(levelText);

        // ramStep makes the RAM animation start only on the first broadcast, not on every battery
        // change.
        if (mainActivity.ramStep == 0) {
            Thread ramProgressTask = new Thread(mainActivity.ramTask);

            ramProgressTask.start();
            mainActivity.ramStep = 1;
        }

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        try {
            // FULL counts as charging, so a full battery takes the charging branch.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

            if (isCharging) {
                // Show the charging time.
                mainActivity.timeLeftText.setText(R.string.chargeTime);

                // Levels up to 99 get an estimate; 100 or more shows the full-battery text and
                // hides the time views.
                if (mainActivity.remainingHours <= 99) {
                    // An earlier broadcast may have hidden the time views or shown the full text.
                    mainActivity.batteryFullText.setVisibility(View.INVISIBLE);
                    mainActivity.timeLeftText.setVisibility(View.VISIBLE);
                    mainActivity.remainingHourText.setVisibility(View.VISIBLE);
                    mainActivity.secondHourText.setVisibility(View.VISIBLE);
                    mainActivity.remainingMinutesText.setVisibility(View.VISIBLE);
                    mainActivity.secondMinutesText.setVisibility(View.VISIBLE);
                    mainActivity.estimateHours = 1.5;
                    mainActivity.estimateMinutes = 100 - mainActivity.remainingHours;
                    // 1.5 per missing percent: level 40 gives 60 * 1.5 = 90, split into 1 and 30
                    // below.
                    double chargeTime = mainActivity.estimateMinutes * mainActivity.estimateHours;
                    String chargeTimeStr = String.format(Locale.US, "%.0f", chargeTime);
                    int fullChargeMinutes = Integer.parseInt(chargeTimeStr);

                    if (fullChargeMinutes >= 60) {
                        int fullChargeHours = fullChargeMinutes / 60;
                        mainActivity.remainingHourText.setText("" + fullChargeHours);
                        int remainingMinutes = fullChargeMinutes % 60;

                        if (remainingMinutes > 0)
                            mainActivity.remainingMinutesText.setText("" + remainingMinutes);
                        else {
                            // An exact multiple of 60 hides both minute views, e.g. level 60 gives
                            // 60, shown as 1 and 0.
                            mainActivity.remainingMinutesText.setVisibility(View.INVISIBLE);
                            mainActivity.secondMinutesText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Below 60 only the minute views are used, e.g. level 70 gives 45.
                        mainActivity.remainingMinutesText.setText(chargeTimeStr);
                        mainActivity.remainingHourText.setVisibility(View.INVISIBLE);
                        mainActivity.secondHourText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mainActivity.batteryFullText.setVisibility(View.VISIBLE);
                    mainActivity.remainingHourText.setTextColor(mainActivity.getResources().getColor(R.color.white));
                    mainActivity.remainingHourText.setVisibility(View.INVISIBLE);
                    mainActivity.remainingMinutesText.setVisibility(View.INVISIBLE);
                    mainActivity.secondHourText.setVisibility(View.INVISIBLE);
                    mainActivity.secondMinutesText.setVisibility(View.INVISIBLE);
                    mainActivity.timeLeftText.setVisibility(View.INVISIBLE);
                }
            } else if (!isCharging) {
                mainActivity.batteryFullText.setVisibility(View.INVISIBLE);
                mainActivity.timeLeftText.setVisibility(View.VISIBLE);
                mainActivity.timeLeftText.setText(R.string.remaining);

                // The base is 14 per level percent and is later divided by 60, e.g. 50% gives 700.
                mainActivity.batteryHours = 60;
                mainActivity.batteryMinutes = mainActivity.remainingHours * 14;

                // Condition for battery level less than 15% and greater than 10%.
                if (mainActivity.remainingHours <= 15 && mainActivity.remainingHours > 10)
                    mainActivity.batteryMinutes = mainActivity.remainingHours * 7;
                    // Condition for battery level less than 20% and greater than 15%.
                else if (mainActivity.remainingHours <= 20 && mainActivity.remainingHours > 15)
                    mainActivity.batteryMinutes = mainActivity.remainingHours * 6.6;
                    // Condition for battery level less than 10% and greater than 5%.
                else if (mainActivity.remainingHours <= 10 && mainActivity.remainingHours > 5)
                    mainActivity.batteryMinutes = mainActivity.remainingHours * 3.8;
                    // Condition for battery level less than 5%.
                else if (mainActivity.remainingHours <= 5)
                    mainActivity.batteryMinutes = mainActivity.remainingHours * 3;

                // Condition for adjust brightness mode.
                if (SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    // Condition for battery level less than 10% and greater than 5%.
                    if (mainActivity.remainingHours <= 10 && mainActivity.remainingHours > 5)
                        mainActivity.batteryMinutes += 2.5;
                        // Condition for battery level less than 5%.
                    else if (mainActivity.remainingHours <= 5)
                        mainActivity.batteryMinutes += 10.0;
                        // Condition for battery level less than 20% and greater than 10%.
                    else if (mainActivity.remainingHours <= 20 && mainActivity.remainingHours > 10)
                        mainActivity.batteryMinutes += 50.0;
                    else
                        mainActivity.batteryMinutes += 90.0;
                }

                // Condition for network connection.
                NetworkInfo networkInfo = SystemSettingsHelper.getWifiNetworkInfo(context);

                // getWifiNetworkInfo returns null on a device without Wi-Fi.
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Condition for battery level less than 10% and greater than 5%.
                    if (mainActivity.remainingHours <= 10 && mainActivity.remainingHours > 5)
                        mainActivity.batteryMinutes -= 3.5;
                        // Condition for battery level less than 5%.
                    else if (mainActivity.remainingHours <= 5)
                        mainActivity.batteryMinutes -= 0.5;
                        // Condition for battery level less than 20% and greater than 10%.
                    else if (mainActivity.remainingHours <= 20 && mainActivity.remainingHours > 10)
                        mainActivity.batteryMinutes -= 4.0;
                    else
                        mainActivity.batteryMinutes -= 50.0;
                }

                // Deductions stack: each enabled feature changes batteryMinutes by the amount for
                // the current level's band; exactly 10 falls in the 5 to 10 band, exactly 20 in
                // the 10 to 20 band.
                // getBluetoothAdapter returns null on a device without Bluetooth.
                BluetoothAdapter bluetoothAdapter = SystemSettingsHelper.getBluetoothAdapter();
                boolean isBluetooth = bluetoothAdapter != null && bluetoothAdapter.isEnabled();

                // Condition for bluetooth connection.
                if (isBluetooth) {
                    // Condition for battery level less than 10% and greater than 5%.
                    if (mainActivity.remainingHours <= 10 && mainActivity.remainingHours > 5)
                        mainActivity.batteryMinutes -= 2.5;
                        // Condition for battery level less than 5%.
                    else if (mainActivity.remainingHours <= 5)
                        mainActivity.batteryMinutes -= 0.5;
                        // Condition for battery level less than 20% and greater than 10%.
                    else if (mainActivity.remainingHours <= 20 && mainActivity.remainingHours > 10)
                        mainActivity.batteryMinutes -= 10.0;
                    else
                        mainActivity.batteryMinutes -= 30.0;
                }

                // Condition for enabling the location service.
                LocationManager mLocationManager = SystemSettingsHelper.getLocationManager(context);

                // GPS costs the most above 20%: 107 off, so 50% with no other change goes 700 to
                // 593.
                if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // Condition for battery level less than 10% and greater than 5%.
                    if (mainActivity.remainingHours <= 10 && mainActivity.remainingHours > 5)
                        mainActivity.batteryMinutes -= 3.5;
                        // Condition for battery level less than 5%.
                    else if (mainActivity.remainingHours <= 5)
                        mainActivity.batteryMinutes -= 0.5;
                        // Condition for battery level less than 20% and greater than 10%.
                    else if (mainActivity.remainingHours <= 20 && mainActivity.remainingHours > 10)
                        mainActivity.batteryMinutes -= 22.0;
                    else
                        mainActivity.batteryMinutes -= 107.0;
                }

                // Condition for mobile data setting.
                boolean isMobileDataEnabled = SystemSettingsHelper.isMobileDataEnabled(context);

                // Mobile data has no case for levels of 5 or below, so they get no deduction.
                if (isMobileDataEnabled) {
                    // Condition for battery level less than 10% and greater than 5%.
                    if (mainActivity.remainingHours <= 10 && mainActivity.remainingHours > 5)
                        mainActivity.batteryMinutes -= 2.5;
                        // Condition for battery level greater than 5%.
                    else if (mainActivity.remainingHours > 5) {
                        // Condition for battery level less than 20% and greater than 10%.
                        if (mainActivity.remainingHours <= 20 && mainActivity.remainingHours > 10)
                            mainActivity.batteryMinutes -= 32.0;
                        else
                            mainActivity.batteryMinutes -= 90.0;
                    }
                }

                // Condition for airplane mode.
                boolean isAirplaneModeOn = SystemSettingsHelper.isAirplaneModeOn(context);

                // Above 20% airplane mode adds 150 instead of subtracting; lower bands subtract.
                if (isAirplaneModeOn) {
                    // Condition for battery level less than 10% and greater than 5%.
                    if (mainActivity.remainingHours <= 10 && mainActivity.remainingHours > 5)
                        mainActivity.batteryMinutes -= 2.5;
                        // Condition for battery level less than 5%.
                    else if (mainActivity.remainingHours <= 5)
                        mainActivity.batteryMinutes -= 0.5;
                        // Condition for battery level less than 20% and greater than 10%.
                    else if (mainActivity.remainingHours <= 20 && mainActivity.remainingHours > 10)
                        mainActivity.batteryMinutes -= 4.0;
                    else
                        mainActivity.batteryMinutes += 150.0;
                }

                // Condition for ringer mode management.
                AudioManager audioManager = SystemSettingsHelper.getAudioManager(context);
                int ringerMode = audioManager.getRingerMode();

                // Only normal ringer mode deducts; silent and vibrate leave the estimate
                // unchanged.
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    // Condition for battery level less than 10% and greater than 5%.
                    if (mainActivity.remainingHours <= 10 && mainActivity.remainingHours > 5)
                        mainActivity.batteryMinutes -= 2.0;
                        // Condition for battery level less than 5%.
                    else if (mainActivity.remainingHours <= 5)
                        mainActivity.batteryMinutes -= 0.5;
                        // Condition for battery level less than 20% and greater than 10%.
                    else if (mainActivity.remainingHours <= 20 && mainActivity.remainingHours > 10)
                        mainActivity.batteryMinutes -= 12.0;
                    else
                        mainActivity.batteryMinutes -= 37.0;
                }

                // Offsets apply from 20% up, doubled C and D apply from 10 to 19, and below 10
                // none apply; here 20 joins the upper group.
                if (mainActivity.remainingHours >= 20) {
                    mainActivity.batteryMinutes -= SystemSettingsHelper.offsetA;
                    mainActivity.batteryMinutes -= SystemSettingsHelper.offsetB;
                }

                if (mainActivity.remainingHours >= 10 && mainActivity.remainingHours < 20) {
                    mainActivity.batteryMinutes -= SystemSettingsHelper.offsetC * 2;
                    mainActivity.batteryMinutes -= SystemSettingsHelper.offsetD * 2;
                }

                // The deductions can outrun the base estimate; no time left is shown then.
                if (mainActivity.batteryMinutes < 0) {
                    mainActivity.batteryMinutes = 0;
                }

                // Dividing by 60 gives hours as a decimal, e.g. 593 / 60 = 9.88.
                double remainingTime = mainActivity.batteryMinutes / mainActivity.batteryHours;
                // Locale.US fixes a dot as the decimal separator whatever the device locale.
                String convertedTime = String.format(Locale.US, "%.2f", remainingTime);
                String[] splitTime = SystemSettingsHelper.splitValue(convertedTime);
                String hours = null, minutes = null;

                try {
                    if (splitTime.length > 1) {
                        hours = splitTime[0];
                        // The two digits after the point are hundredths of an hour, turned into
                        // minutes: 9.88 gives 9 and 53.
                        decimalPart = Math.round(Integer.parseInt(splitTime[1]) * 0.6f);
                        minutes = "" + decimalPart;
                    } else {
                        hours = splitTime[0];
                        // With no fractional part, minutes shows "00" and decimalPart keeps its
                        // earlier value.
                        minutes = "00";
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Hour views are only ever made visible here, never hidden.
                int hour = Integer.parseInt(hours);

                if (hour > 0) {
                    mainActivity.remainingHourText.setVisibility(View.VISIBLE);
                    mainActivity.secondHourText.setVisibility(View.VISIBLE);
                }

                try {
                    // Minute values of 60 or more carry into hours.
                    if (decimalPart >= 60 && decimalPart != 0) {
                        int number = decimalPart / 60;
                        remainderMinutes = decimalPart % 60;
                        mainActivity.remainingHourText.setText("" + (number + hour));

                        if (remainderMinutes > 0) {
                            mainActivity.remainingMinutesText.setVisibility(View.VISIBLE);
                            mainActivity.secondMinutesText.setVisibility(View.VISIBLE);
                        }

                        mainActivity.remainingMinutesText.setText("" + remainderMinutes);
                    } else {
                        // Below 60 the hours and minutes are shown as they are, e.g. 2.45 gives 2
                        // and 27.
                        mainActivity.remainingHourText.setText("" + hours);

                        // Minute views are made visible only for a nonzero value, though the text
                        // is always written.
                        if (decimalPart != 0) {
                            mainActivity.remainingMinutesText.setVisibility(View.VISIBLE);
                            mainActivity.secondMinutesText.setVisibility(View.VISIBLE);
                        }

                        mainActivity.remainingMinutesText.setText("" + minutes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure in the estimate is logged and the views keep their earlier text.
            e.printStackTrace();
        }
    }
}
