/*
 * Applies a stored save mode when the dialog's set button is pressed. It makes the chosen position
 * the only checked radio in SaveMode.modes, redraws the SaveModeAdapter and saves the position to
 * preferences. It then loads that mode's row from SaveModeDatabase by id and pushes each field to
 * the device through SystemSettingsHelper: Wi-Fi, Bluetooth, haptic feedback, ringer, sync,
 * airplane mode, brightness and then timeout. It ends with a toast naming the mode and cancels the
 * dialog. ModeDialogs.showSaveModeDialog captures every input once, when it builds the dialog.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class ApplySaveModeListener implements View.OnClickListener {
    /**
     * Indexes SaveMode.modes for the radio state and list for the database id.
     */
    final int position;
    final SaveModeAdapter callback;
    final SharedPreferences.Editor editor;
    final Context context;
    /**
     * Untyped list; only the element at position is read, and it is cast to SaveModeData to get
     * its id.
     */
    final ArrayList list;
    final Dialog dialog;

    ApplySaveModeListener(int position, SaveModeAdapter callback, SharedPreferences.Editor editor, Context context, ArrayList list, Dialog dialog) {
        this.position = position;
        this.callback = callback;
        this.editor = editor;
        this.context = context;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Every radio is cleared first so that exactly one mode ends up checked; the flags are the
        // strings "true" and "false", not booleans.
        for (int i = 0; i < SaveMode.modes.size(); i++) {
            SaveMode.modes.get(i).setRadioCheck("false");
        }

        SaveMode.modes.get(position).setRadioCheck("true");
        callback.notifyDataSetChanged();
        // chkPosition stores the chosen row and chkvalueNo is set to 1; commit writes both
        // synchronously before any device setting is changed.
        editor.putInt("chkPosition", position);
        editor.putInt("chkvalueNo", 1);
        editor.commit();
        SaveModeDatabase modeDatabase = new SaveModeDatabase(context);
        int id = ((SaveModeData) list.get(position)).getId();
        // getModeById takes the id as a string, so id 3 is passed as "3". Only the first row is
        // used, and an empty result makes get(0) throw IndexOutOfBoundsException.
        ArrayList<SaveModeData> dataArrayList = modeDatabase.getModeById(id + "");
        // Each toggle is a case-sensitive substring test on "ON". "OFF" contains no "ON", so it
        // and any other text take the off branch.
        if (dataArrayList.get(0).getWifi().contains("ON")) {
            SystemSettingsHelper.setWifiEnabled(context, true);
        } else {
            SystemSettingsHelper.setWifiEnabled(context, false);
        }
        if (dataArrayList.get(0).getBluetooth().contains("ON")) {
            SystemSettingsHelper.enableBluetooth();
        } else {
            SystemSettingsHelper.disableBluetooth();
        }
        if (dataArrayList.get(0).getHapticFeedback().contains("ON")) {
            SystemSettingsHelper.setHapticFeedback(context, 1);
        } else {
            SystemSettingsHelper.setHapticFeedback(context, 0);
        }
        if (dataArrayList.get(0).getSound().contains("ON")) {
            SystemSettingsHelper.setRingerNormal(context);
        } else {
            SystemSettingsHelper.setRingerSilent(context);
        }
        if (dataArrayList.get(0).getSync().contains("ON")) {
            SystemSettingsHelper.setMasterSyncEnabled(true);
        } else {
            SystemSettingsHelper.setMasterSyncEnabled(false);
        }

        // Airplane mode is only written below API 17 (JELLY_BEAN_MR1); on newer versions the
        // stored airplane value is not used here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (dataArrayList.get(0).getAirplane().contains("ON")) {
                SystemSettingsHelper.setAirplaneMode(context,true,1);
            } else {
                SystemSettingsHelper.setAirplaneMode(context,false,0);
            }
        }
        // Fixed brightness levels switch off automatic brightness first
        if (dataArrayList.get(0).getBrightness().contains("10%")) {
            if(SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                SystemSettingsHelper.disableAutoBrightness(context);
            }
            // Each level passes its own int and float pair, from 35 with 0.15f at 10% up to 255
            // with 0.99f at 100%.
            SystemSettingsHelper.setScreenBrightness(35, 0.15f, context);
        } else if (dataArrayList.get(0).getBrightness().contains("20%")) {
            if(SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                SystemSettingsHelper.disableAutoBrightness(context);
            }
            SystemSettingsHelper.setScreenBrightness(59, 0.25f, context);
        } else if (dataArrayList.get(0).getBrightness().contains("30%")) {
            if(SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                SystemSettingsHelper.disableAutoBrightness(context);
            }
            SystemSettingsHelper.setScreenBrightness(84, 0.35f, context);
        } else if (dataArrayList.get(0).getBrightness().contains("40%")) {
            if(SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                SystemSettingsHelper.disableAutoBrightness(context);
            }
            SystemSettingsHelper.setScreenBrightness(108, 0.45f, context);
        } else if (dataArrayList.get(0).getBrightness().contains("50%")) {
            if(SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                SystemSettingsHelper.disableAutoBrightness(context);
            }
            SystemSettingsHelper.setScreenBrightness(133, 0.65f, context);
        } else if (dataArrayList.get(0).getBrightness().contains("60%")) {
            if(SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                SystemSettingsHelper.disableAutoBrightness(context);
            }
            SystemSettingsHelper.setScreenBrightness(158, 0.75f, context);
        } else if (dataArrayList.get(0).getBrightness().contains("100%")) {
            if(SystemSettingsHelper.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                SystemSettingsHelper.disableAutoBrightness(context);
            }
            SystemSettingsHelper.setScreenBrightness(255, 0.99f, context);
        } else if (dataArrayList.get(0).getBrightness().contains("Auto")) {
            // Auto is the only brightness branch that sets no fixed level; it turns automatic
            // brightness back on instead.
            SystemSettingsHelper.enableAutoBrightness(context);
        }


        // Timeouts are passed in milliseconds, so "2 Min" gives 2 * 60 * 1000 = 120000. Because
        // contains only needs the prefix, "2 Mins", the form the timeout dialog uses, also
        // matches. Unmatched text leaves the timeout unchanged.
        if (dataArrayList.get(0).getTimeout().contains("15 Secs")) {
            SystemSettingsHelper.setScreenTimeout(15 * 1000, context);
        } else if (dataArrayList.get(0).getTimeout().contains("30 Secs")) {
            SystemSettingsHelper.setScreenTimeout(30 * 1000, context);
        } else if (dataArrayList.get(0).getTimeout().contains("1 Min")) {
            SystemSettingsHelper.setScreenTimeout(60 * 1000, context);
        } else if (dataArrayList.get(0).getTimeout().contains("2 Min")) {
            SystemSettingsHelper.setScreenTimeout(2 * 60 * 1000, context);
        } else if (dataArrayList.get(0).getTimeout().contains("10 Min")) {
            SystemSettingsHelper.setScreenTimeout(10 * 60 * 1000, context);
        } else if (dataArrayList.get(0).getTimeout().contains("30 Min")) {
            SystemSettingsHelper.setScreenTimeout(30 * 60 * 1000, context);
        }

        // The toast joins the mode name, the R.string.mode text and the R.string.selected text
        // with single spaces.
        Toast.makeText(context, dataArrayList.get(0).getName() + " " + context.getString(R.string.mode) + " " + context.getString(R.string.selected), Toast.LENGTH_LONG).show();
        dialog.cancel();

    }
}
