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
 * Receives battery broadcasts and updates the charging-stage views and time estimate of the given
 * Trickle. Every value it reads or writes belongs to that Trickle, except the two minute counters
 * below.
 */
class TrickleReceiver extends BroadcastReceiver {
    final Trickle trickle;
    /**
     * minutesPart is a field, so when parsing fails it keeps the value from an earlier broadcast.
     */
    private int remainderMinutes, minutesPart;

    TrickleReceiver(Trickle trickle) {
        this.trickle = trickle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //read the battery values delivered with the battery broadcast

        //battery temperature
        trickle.batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        trickle.temperatureCelsius = trickle.batteryTemperature / 10;

        trickle.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

        //battery voltage
        trickle.batteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

        //battery level
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // The format and parse round trip gives back the same integer. A missing level extra
        // leaves it at 0.
        String levelText = String.format(Locale.US, "%s", level);
        trickle.batteryLevel = Integer.parseInt(levelText);

        // The wave is always set to 60, whatever level was just read.
        trickle.waveView.setProgress(60);
        //start the update thread only once
        if (trickle.wheelStarted == 0) {
            new Thread(trickle.runnable).start();
            // Setting the flag after the start keeps later broadcasts from starting a second
            // thread, unless the flag is set back to 0 elsewhere.
            trickle.wheelStarted = 1;
        }


        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

//a status of charging or full counts as charging
        try {
            // FULL counts as charging, so a full battery on the charger takes the charging path
            // and shows the trickle stage.
            boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
            if (isCharging) {

                // Stages by level: 0 to 80 is speed, 81 to 99 is full charge, 100 is trickle.
                // Rings of lower stages are hidden further on, but their animations are only
                // cleared on the not-charging path.
                if (trickle.batteryLevel <= 80) {

                    //activate the speed charging stage and animate it
                    trickle.speedImage.setImageResource(R.drawable.speed);
                    trickle.speedRing.setVisibility(View.VISIBLE);
                    trickle.speedRing.startAnimation(trickle.rotateAnimation);
                } else if (trickle.batteryLevel > 80 && trickle.batteryLevel <= 99) {


                    trickle.speedImage.setImageResource(R.drawable.speed);
                    trickle.speedRing.setVisibility(View.INVISIBLE);

                    trickle.fullChargingImage.setImageResource(R.drawable.charging_full);
                    trickle.fullChargeRing.setVisibility(View.VISIBLE);

                    trickle.fullChargeRing.startAnimation(trickle.rotateAnimation);

                    //activate the other arrow
                    trickle.trickleLeftArrow.setImageResource(R.drawable.enable_arrow);
                } else if (trickle.batteryLevel > 99) {

                    //battery is full, so only the trickle stage is animated

                    trickle.speedImage.setImageResource(R.drawable.speed);

                    trickle.speedRing.setVisibility(View.INVISIBLE);

                    trickle.fullChargingImage.setImageResource(R.drawable.charging_full);
                    trickle.fullChargeRing.setVisibility(View.INVISIBLE);

                    //starting the trickle animation
                    trickle.trickleImage.setImageResource(R.drawable.charging_trickle);
                    trickle.trickleRing.setVisibility(View.VISIBLE);

                    trickle.trickleRing.startAnimation(trickle.rotateAnimation);

                    //activate trickle indicators
                    trickle.trickleLeftArrow.setImageResource(R.drawable.enable_arrow);
                    trickle.trickleRightArrow.setImageResource(R.drawable.enable_arrow);
                }

                trickle.chargerImage.setVisibility(View.VISIBLE);
                trickle.timeLeftText.setText(R.string.chargeTime);

                // Only levels up to 99 get an estimate. At 100 the time views are hidden instead.
                if (trickle.batteryLevel <= 99) {
                    // An earlier broadcast may have hidden the time views or shown the full text.
                    trickle.batteryFullText.setVisibility(View.INVISIBLE);
                    trickle.timeLeftText.setVisibility(View.VISIBLE);
                    trickle.hourText.setVisibility(View.VISIBLE);
                    trickle.hourText2.setVisibility(View.VISIBLE);
                    trickle.minuteText1.setVisibility(View.VISIBLE);
                    trickle.minuteText2.setVisibility(View.VISIBLE);

                    //estimated charging minutes per missing percent
                    trickle.minutesPerPercent = 1.5;

                    trickle.missingPercent = 100 - trickle.batteryLevel;


                    // For example, level 70 gives 30 missing percent times 1.5, which is 45
                    // minutes. Level 99 gives 1.5, which "%.0f" rounds half up to 2.
                    double chargeTime = trickle.missingPercent * trickle.minutesPerPercent;
                    String chargeMinutesText = String.format(Locale.US, "%.0f", chargeTime);
                    int chargeMinutes = Integer.parseInt(chargeMinutesText);

                    //an hour or more is shown as hours and minutes
                    if (chargeMinutes >= 60) {
                        int hour = chargeMinutes / 60;

                        trickle.hourText.setText("" + hour);

                        int minute = chargeMinutes % 60;

                        //hide the minute text views when no minutes are left over
                        if (minute > 0) {
                            trickle.minuteText1.setText("" + minute);
                        } else {
                            trickle.minuteText1.setVisibility(View.INVISIBLE);
                            trickle.minuteText2.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        //the result should just be in minutes
                        trickle.minuteText1.setText(chargeMinutesText);

                        trickle.hourText.setVisibility(View.INVISIBLE);
                        trickle.hourText2.setVisibility(View.INVISIBLE);
                    }
                } else {//full charge

                    //the battery reports the charge at 100%
                    trickle.batteryFullText.setVisibility(View.VISIBLE);
                    trickle.hourText.setTextColor(trickle.getResources().getColor(R.color.colorPrimary));
                    trickle.hourText.setVisibility(View.INVISIBLE);
                    trickle.minuteText1.setVisibility(View.INVISIBLE);

                    trickle.hourText2.setVisibility(View.INVISIBLE);
                    trickle.minuteText2.setVisibility(View.INVISIBLE);

                    trickle.timeLeftText.setVisibility(View.INVISIBLE);
                }
            } else if (!isCharging) {
                // battery in not charging state

                trickle.batteryFullText.setVisibility(View.INVISIBLE);

                //disable speed image when not charging
                trickle.speedImage.setImageResource(R.drawable.speed_disable);

                //disable trickle arrows when not charging
                trickle.trickleLeftArrow.setImageResource(R.drawable.disable_arrow);
                trickle.trickleRightArrow.setImageResource(R.drawable.disable_arrow);

                trickle.fullChargingImage.setImageResource(R.drawable.charging_full_disable);
                trickle.trickleImage.setImageResource(R.drawable.trickle_disable);

                //stop any running stage animations
                trickle.speedRing.clearAnimation();
                trickle.fullChargeRing.clearAnimation();
                trickle.trickleRing.clearAnimation();

                trickle.speedRing.setVisibility(View.INVISIBLE);
                trickle.fullChargeRing.setVisibility(View.INVISIBLE);
                trickle.trickleRing.setVisibility(View.INVISIBLE);

                trickle.chargerImage.setVisibility(View.INVISIBLE);

                //enable the remaining text view
                trickle.timeLeftText.setVisibility(View.VISIBLE);
                trickle.timeLeftText.setText(R.string.remaining);

                //minutes per hour
                trickle.minutesPerHour = 60.0;

                // The base estimate is level times 14 minutes, so 50% gives 700. Levels of 20 and
                // below replace it with a smaller factor, and 0% gives 0.
                trickle.minutesLeft = trickle.batteryLevel * 14;

                // base estimate depends on the battery level
                if (trickle.batteryLevel <= 15 && trickle.batteryLevel > 10) {
                    trickle.minutesLeft = trickle.batteryLevel * 7;
                } else if (trickle.batteryLevel <= 20 && trickle.batteryLevel > 15) {
                    trickle.minutesLeft = 6.6 * trickle.batteryLevel;
                } else if (trickle.batteryLevel <= 10 && trickle.batteryLevel > 5) {
                    trickle.minutesLeft = 3.8 * trickle.batteryLevel;
                } else if (trickle.batteryLevel <= 5) {
                    trickle.minutesLeft = trickle.batteryLevel * 3;
                }

                int brightnessMode = SystemSettingsHelper.getBrightnessMode(context);
                // getBrightnessMode also returns automatic when the setting is missing.
                if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

                    // Every adjustment below uses the same four bands: 5 and below, 6 to 10, 11 to
                    // 20, and above 20.
                    if (trickle.batteryLevel <= 10 && trickle.batteryLevel > 5) {
                        //automatic brightness and battery level between 6 and 10 %
                        trickle.minutesLeft += 2.5;
                    } else if (trickle.batteryLevel <= 5) {
                        //automatic brightness and battery level at 5% or less
                        trickle.minutesLeft += 10;
                    } else if (trickle.batteryLevel <= 20 && trickle.batteryLevel > 10) {
                        //automatic brightness and battery level between 11 and 20 %
                        trickle.minutesLeft += 50;
                    } else {
                        //automatic brightness and battery level above 20 %
                        trickle.minutesLeft += 90;
                    }
                }

                NetworkInfo wifi = SystemSettingsHelper.getWifiNetworkInfo(context);

                // getNetworkInfo returns null on devices without Wi-Fi.
                if (wifi != null && wifi.isConnected()) {
                    //Wi-Fi is connected, so reduce the remaining time
                    if (trickle.batteryLevel <= 10 && trickle.batteryLevel > 5) {
                        trickle.minutesLeft -= 3.5;
                    } else if (trickle.batteryLevel <= 5) {
                        trickle.minutesLeft -= 0.5;
                    } else if (trickle.batteryLevel <= 20 && trickle.batteryLevel > 10) {
                        trickle.minutesLeft -= 4;
                    } else {
                        trickle.minutesLeft -= 50;
                    }
                }

                BluetoothAdapter bluetoothAdapter = SystemSettingsHelper.getBluetoothAdapter();

                // getDefaultAdapter returns null without Bluetooth hardware.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    //Bluetooth is enabled, so reduce the remaining time
                    if (trickle.batteryLevel <= 10 && trickle.batteryLevel > 5) {
                        trickle.minutesLeft -= 2.5;
                    } else if (trickle.batteryLevel <= 5) {
                        trickle.minutesLeft -= 0.5;
                    } else if (trickle.batteryLevel <= 20 && trickle.batteryLevel > 10) {
                        trickle.minutesLeft -= 10;
                    } else {
                        trickle.minutesLeft -= 30;
                    }
                }

                LocationManager locationManager = SystemSettingsHelper.getLocationManager(context);

                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    //the GPS provider is enabled, so reduce the remaining time
                    if (trickle.batteryLevel <= 10 && trickle.batteryLevel > 5) {
                        trickle.minutesLeft -= 3.5;
                    } else if (trickle.batteryLevel <= 5) {
                        trickle.minutesLeft -= 0.5;
                    } else if (trickle.batteryLevel <= 20 && trickle.batteryLevel > 10) {
                        trickle.minutesLeft -= 22;
                    } else {
                        trickle.minutesLeft -= 107;
                    }
                }

                boolean mobileDataEnabled = SystemSettingsHelper.isMobileDataEnabled(context);

                if (mobileDataEnabled) {
                    //mobile data is enabled, so reduce the remaining time
                    if (trickle.batteryLevel <= 10 && trickle.batteryLevel > 5) {
                        trickle.minutesLeft -= 2.5;
                    } else if (trickle.batteryLevel <= 5) {
                        //no adjustment at 5% or less
                    } else if (trickle.batteryLevel <= 20 && trickle.batteryLevel > 10) {
                        trickle.minutesLeft -= 32;
                    } else {
                        trickle.minutesLeft -= 90;
                    }
                }

                boolean airplaneMode = SystemSettingsHelper.isAirplaneModeOn(context);
                if (airplaneMode) {
                    // airplane mode is on
                    if (trickle.batteryLevel <= 10 && trickle.batteryLevel > 5) {
                        trickle.minutesLeft -= 2.5;
                    } else if (trickle.batteryLevel <= 5) {
                        trickle.minutesLeft -= 0.5;
                    } else if (trickle.batteryLevel <= 20 && trickle.batteryLevel > 10) {
                        trickle.minutesLeft -= 4;
                    } else {
                        // Above 20%, airplane mode adds time instead of subtracting it.
                        trickle.minutesLeft += 150;
                    }
                }

                AudioManager manager = SystemSettingsHelper.getAudioManager(context);
                if (manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    //ringer is in normal mode, so reduce the remaining time
                    if (trickle.batteryLevel <= 10 && trickle.batteryLevel > 5) {
                        trickle.minutesLeft -= 2;
                    } else if (trickle.batteryLevel <= 5) {
                        trickle.minutesLeft -= 0.5;
                    } else if (trickle.batteryLevel <= 20 && trickle.batteryLevel > 10) {
                        trickle.minutesLeft -= 12;
                    } else {
                        trickle.minutesLeft -= 37;
                    }
                }

                // Level 20 and up subtracts offsetA and offsetB once each. Levels 10 to 19
                // subtract offsetC and offsetD twice each. Below 10, no offset applies.
                if (trickle.batteryLevel >= 20) {
                    trickle.minutesLeft -= SystemSettingsHelper.offsetA;
                    trickle.minutesLeft -= SystemSettingsHelper.offsetB;
                }
                if (trickle.batteryLevel >= 10 && trickle.batteryLevel < 20) {
                    trickle.minutesLeft -= SystemSettingsHelper.offsetC * 2;
                    trickle.minutesLeft -= SystemSettingsHelper.offsetD * 2;
                }

                // The deductions can outrun the base estimate; no time left is shown then.
                if (trickle.minutesLeft < 0) {
                    trickle.minutesLeft = 0;
                }

                // Dividing by 60 turns minutes into hours, so 700 becomes 11.67.
                double hoursLeft = trickle.minutesLeft / trickle.minutesPerHour;

                // With Locale.US the text always has a dot and two decimals, so splitValue yields
                // the hours and the hundredths part.
                String hoursLeftText = String.format(Locale.US, "%.2f", hoursLeft);

                String[] splitHours = SystemSettingsHelper.splitValue(hoursLeftText);

                String estimatedHours = null, estimatedMinutes = null;

                try {
                    //the integer part is taken as hours, the hundredths of an hour turned into minutes
                    if (splitHours.length > 1) {

                        estimatedHours = splitHours[0];

                        minutesPart = Math.round(Integer.parseInt(splitHours[1]) * 0.6f);

                        estimatedMinutes = "" + minutesPart;

                    } else {
                        estimatedHours = splitHours[0];
                        estimatedMinutes = "00";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // An hour part of 0 or less leaves the hour views with whatever visibility they
                // had before.
                int hours = Integer.parseInt(estimatedHours);

                //if hours value is not zero, then enable the hour text views
                if (hours > 0) {
                    trickle.hourText.setVisibility(View.VISIBLE);
                    trickle.hourText2.setVisibility(View.VISIBLE);
                }

                try {
                    // 11.67 is shown as 11 h 40 min.
                    if (minutesPart >= 60 && minutesPart != 0) {
                        //60 minutes or more are carried over into the hours

                        int extraHours = minutesPart / 60;

                        remainderMinutes = minutesPart % 60;

                        trickle.hourText.setText("" + (hours + extraHours));

                        if (remainderMinutes > 0) {
                            trickle.minuteText1.setVisibility(View.VISIBLE);
                            trickle.minuteText2.setVisibility(View.VISIBLE);
                        }

                        trickle.minuteText1.setText("" + remainderMinutes);
                    } else {
                        //less than sixty minutes, shown as they are

                        trickle.hourText.setText("" + estimatedHours);

                        //estimated minutes is non-zero, which then can be displayed
                        if (minutesPart != 0) {
                            trickle.minuteText1.setVisibility(View.VISIBLE);
                            trickle.minuteText2.setVisibility(View.VISIBLE);
                        }
                        trickle.minuteText1.setText("" + estimatedMinutes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Exceptions from either path end up here. Views already changed for this broadcast
            // keep their new state.
            e.printStackTrace();
        }
    }
}
