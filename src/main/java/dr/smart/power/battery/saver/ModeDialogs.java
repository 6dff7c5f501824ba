/*
 * Builds the dialogs for the save-mode screens. showSaveModeDialog reads one mode from
 * SaveModeDatabase and shows each setting, with ON values in the primary color and other values in
 * gray. It wires set to ApplySaveModeListener and cancel to CancelDialogListener.
 * showBrightnessDialog and showTimeoutDialog pre-tick the checkbox that matches the current value
 * and give each row its own listener. That listener writes the choice into SaveMode_custom.items,
 * slot 1 for brightness and slot 2 for timeout, and then refreshes the CustomModeAdapter passed
 * in. Each dialog has no title and uses a layout inflated without a parent.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ModeDialogs {
    /**
     * Static flag shared with CancelDialogListener, which clears it when the save-mode dialog is
     * cancelled.
     */
    static boolean dialogOpen = false;
    public static int selectedIndex = 0;

    /**
     * pos picks the mode in SaveMode.modes whose id is looked up; list and callback are only
     * handed on to ApplySaveModeListener.
     */
    public static void showSaveModeDialog(final Context context, final int pos, final ArrayList list, final SaveModeAdapter callback) {

        SharedPreferences preferences;
        SharedPreferences.Editor editor;

        // The editor is created here but only used by ApplySaveModeListener when set is pressed.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();

        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, which runs at the end of the
        // method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // With a null parent, the root view's layout parameters are not resolved against a
        // container.
        final View dialogview = layoutInflater.inflate(R.layout.activity_save_mode_dialog, null);

        TextView tvwifistate = (TextView) dialogview.findViewById(R.id.tvwifistatedialog);
        TextView tvBluetoothState = (TextView) dialogview.findViewById(R.id.tvbluetoothstatedialog);
        TextView tvSyncState = (TextView) dialogview.findViewById(R.id.tvsyncstatedialog);
        TextView tvHapticFeedbackState = (TextView) dialogview.findViewById(R.id.tvhapticfeedbackstatedialog);
        TextView tvSoundState = (TextView) dialogview.findViewById(R.id.tvsoundstatedialog);
        TextView tvScreenTimeoutState = (TextView) dialogview.findViewById(R.id.tvscreentimeoutstatedialog);
        TextView tvBrightnessState = (TextView) dialogview.findViewById(R.id.tvbritnessstatedialog);
        TextView tvTitle = (TextView) dialogview.findViewById(R.id.customdialogtitle);
        TextView airplanmode = (TextView) dialogview.findViewById(R.id.airplanstatedialog);

        Button set = (Button) dialogview.findViewById(R.id.setyourmodedialog);
        Button cancel = (Button) dialogview.findViewById(R.id.bcancelyourmodedial);
        RelativeLayout aeroplane = (RelativeLayout) dialogview.findViewById(R.id.airplanedialoglay);
        RelativeLayout dbcancle = (RelativeLayout) dialogview.findViewById(R.id.bcancel);

        SaveModeDatabase modeDatabase = new SaveModeDatabase(context);
        // The id comes from SaveMode.modes; ApplySaveModeListener later reads the id from list at
        // the same position.
        int id = SaveMode.modes.get(pos).getId();
        // Only the first row is used, and an empty result makes get(0) throw before the dialog is
        // shown.
        ArrayList<SaveModeData> arrayList = modeDatabase.getModeById(id + "");
        tvScreenTimeoutState.setText(arrayList.get(0).getTimeout());
        tvwifistate.setText(arrayList.get(0).getWifi());
        tvBluetoothState.setText(arrayList.get(0).getBluetooth());
        tvSyncState.setText(arrayList.get(0).getSync());
        tvHapticFeedbackState.setText(arrayList.get(0).getHapticFeedback());
        tvSoundState.setText(arrayList.get(0).getSound());
        tvBrightnessState.setText(arrayList.get(0).getBrightness());

        // The airplane text is only filled below API 17; on newer versions its row is hidden
        // further down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            airplanmode.setText(arrayList.get(0).getAirplane());
        }
        tvTitle.setText(arrayList.get(0).getName());

        // Colors use a substring test on "ON", so "OFF" and any other text are drawn in textgray.
        // The brightness and timeout texts keep the color set in the layout.
        if (arrayList.get(0).getWifi().contains("ON")) {
            tvwifistate.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvwifistate.setTextColor(context.getResources().getColor(R.color.textgray));
        }

        if (arrayList.get(0).getBluetooth().contains("ON")) {
            tvBluetoothState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvBluetoothState.setTextColor(context.getResources().getColor(R.color.textgray));
        }

        if (arrayList.get(0).getHapticFeedback().contains("ON")) {
            tvHapticFeedbackState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvHapticFeedbackState.setTextColor(context.getResources().getColor(R.color.textgray));
        }

        if (arrayList.get(0).getSound().contains("ON")) {
            tvSoundState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvSoundState.setTextColor(context.getResources().getColor(R.color.textgray));
        }

        if (arrayList.get(0).getSync().contains("ON")) {
            tvSyncState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvSyncState.setTextColor(context.getResources().getColor(R.color.textgray));
        }

        // The airplane mode row is only shown below API 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            aeroplane.setVisibility(View.GONE);
        } else {
            if (arrayList.get(0).getAirplane().contains("ON")) {
                airplanmode.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                airplanmode.setTextColor(context.getResources().getColor(R.color.textgray));
            }
        }

        // Cancel clears dialogOpen before closing. Set applies the mode and cancels the dialog
        // itself.
        cancel.setOnClickListener(new CancelDialogListener(dialog));
        set.setOnClickListener(new ApplySaveModeListener(pos,callback, editor, context, list, dialog));
        dialog.setContentView(dialogview);
        dialog.show();
    }

    /**
     * value is the current brightness text and only decides which checkbox starts ticked; if it
     * matches none of the eight options, no box is ticked.
     */
    public static void showBrightnessDialog(Context context, final CustomModeAdapter callback, String value) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        final View dialogview = layoutInflater.inflate(R.layout.brightness_dialog, null);

        RelativeLayout brightness10 = (RelativeLayout) dialogview.findViewById(R.id.rlbr10);
        RelativeLayout brightness20 = (RelativeLayout) dialogview.findViewById(R.id.rlbr20);
        RelativeLayout brightness30 = (RelativeLayout) dialogview.findViewById(R.id.rlbr30);
        RelativeLayout brightness40 = (RelativeLayout) dialogview.findViewById(R.id.rlbr40);
        RelativeLayout brightness50 = (RelativeLayout) dialogview.findViewById(R.id.rlbr50);
        RelativeLayout brightness60 = (RelativeLayout) dialogview.findViewById(R.id.rlbr60);
        RelativeLayout brightness100 = (RelativeLayout) dialogview.findViewById(R.id.rlbr100);
        RelativeLayout brightnessauto = (RelativeLayout) dialogview.findViewById(R.id.rlbrauto);

        CheckBox check10 = (CheckBox) dialogview.findViewById(R.id.tb10);
        CheckBox check20 = (CheckBox) dialogview.findViewById(R.id.tb20);
        CheckBox check30 = (CheckBox) dialogview.findViewById(R.id.tb30);
        CheckBox check40 = (CheckBox) dialogview.findViewById(R.id.tb40);
        CheckBox check50 = (CheckBox) dialogview.findViewById(R.id.tb50);
        CheckBox check60 = (CheckBox) dialogview.findViewById(R.id.tb60);
        CheckBox check100 = (CheckBox) dialogview.findViewById(R.id.tb100);
        CheckBox checkAuto = (CheckBox) dialogview.findViewById(R.id.tbauto);

        // The comparisons ignore case, so a value of "auto" still ticks checkAuto.
        if(value.equalsIgnoreCase("10%")){
            check10.setChecked(true);
        }else if(value.equalsIgnoreCase("20%")){
            check20.setChecked(true);
        }else if(value.equalsIgnoreCase("30%")){
            check30.setChecked(true);
        }else if(value.equalsIgnoreCase("40%")){
            check40.setChecked(true);
        }else if(value.equalsIgnoreCase("50%")){
            check50.setChecked(true);
        }else if(value.equalsIgnoreCase("60%")){
            check60.setChecked(true);
        }else if(value.equalsIgnoreCase("100%")){
            check100.setChecked(true);
        }else if(value.equalsIgnoreCase("Auto")){
            checkAuto.setChecked(true);
        }

        // Each row gets a listener holding that row's own checkbox. The listener ticks the box,
        // cancels the dialog and writes the row's text into slot 1.
        brightness10.setOnClickListener(new Brightness10Listener(check10, dialog, callback));
        brightness20.setOnClickListener(new Brightness20Listener(check20, dialog, callback));
        brightness30.setOnClickListener(new Brightness30Listener(check30, dialog, callback));
        brightness40.setOnClickListener(new Brightness40Listener(check40, dialog, callback));
        brightness50.setOnClickListener(new Brightness50Listener(check50, dialog, callback));
        brightness60.setOnClickListener(new Brightness60Listener(check60, dialog, callback));
        brightness100.setOnClickListener(new Brightness100Listener(check100, dialog, callback));
        // The auto row also gets the Context because its listener reads the R.string.auto text.
        brightnessauto.setOnClickListener(new AutoBrightnessListener(checkAuto, dialog, context, callback));

        dialog.setContentView(dialogview);
        dialog.show();

    }

    /**
     * Same pattern as showBrightnessDialog, with six timeout rows whose listeners write slot 2 of
     * SaveMode_custom.items.
     */
    public static void showTimeoutDialog(Context context, final CustomModeAdapter callback, String value) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        final View dialogview = layoutInflater.inflate(R.layout.time_out_dialog, null);

        RelativeLayout s15 = (RelativeLayout) dialogview.findViewById(R.id.rlsto15sec);
        RelativeLayout s30 = (RelativeLayout) dialogview.findViewById(R.id.rlsto30sec);
        RelativeLayout s1m = (RelativeLayout) dialogview.findViewById(R.id.rlsto1min);
        RelativeLayout s2m = (RelativeLayout) dialogview.findViewById(R.id.rlsto2min);
        RelativeLayout s10m = (RelativeLayout) dialogview.findViewById(R.id.rlsto10min);
        RelativeLayout s30m = (RelativeLayout) dialogview.findViewById(R.id.rlsto30min);

        CheckBox check15 = (CheckBox) dialogview.findViewById(R.id.tb15s);
        CheckBox check30 = (CheckBox) dialogview.findViewById(R.id.tb30s);
        CheckBox check1 = (CheckBox) dialogview.findViewById(R.id.tb1min);
        CheckBox check2 = (CheckBox) dialogview.findViewById(R.id.tb2min);
        CheckBox check10 = (CheckBox) dialogview.findViewById(R.id.tb10min);
        CheckBox check30m = (CheckBox) dialogview.findViewById(R.id.tb30min);

        // The minute options compare against "2 Mins", "10 Mins" and "30 Mins", the strings the
        // timeout listeners store, while "1 Min" stays singular.
        if(value.equalsIgnoreCase("15 Secs")){
            check15.setChecked(true);
        }else if(value.equalsIgnoreCase("30 Secs")){
            check30.setChecked(true);
        }else if(value.equalsIgnoreCase("1 Min")){
            check1.setChecked(true);
        }else if(value.equalsIgnoreCase("2 Mins")){
            check2.setChecked(true);
        }else if(value.equalsIgnoreCase("10 Mins")){
            check10.setChecked(true);
        }else if(value.equalsIgnoreCase("30 Mins")){
            check30m.setChecked(true);
        }


        // Each listener is tied to the checkbox of its own row; the 15-second row, for example,
        // ticks check15.
        s15.setOnClickListener(new Timeout15sListener(check15, dialog, callback));
        s30.setOnClickListener(new Timeout30sListener(check30, dialog, callback));
        s1m.setOnClickListener(new Timeout1minListener(check1, dialog, callback));
        s2m.setOnClickListener(new Timeout2minListener(check2, dialog, callback));
        s10m.setOnClickListener(new Timeout10minListener(check10, dialog, callback));
        s30m.setOnClickListener(new Timeout30minListener(check30m, dialog, callback));

        dialog.setContentView(dialogview);
        dialog.show();

    }
}
