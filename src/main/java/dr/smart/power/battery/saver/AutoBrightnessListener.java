/*
 * Click handler for the auto row of the brightness dialog. It ticks that row's checkbox, cancels
 * the dialog, stores the localized R.string.auto text in slot 1 of SaveMode_custom.items and
 * redraws the adapter.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

final class AutoBrightnessListener implements View.OnClickListener {
    final CheckBox checkBox;
    final Dialog dialog;
    final Context context;
    final CustomModeAdapter adapter;

    AutoBrightnessListener(CheckBox checkBox, Dialog dialog, Context context, CustomModeAdapter adapter) {
        this.checkBox = checkBox;
        this.dialog = dialog;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(true);
        dialog.cancel();
        // The stored value comes from a string resource, not a literal, which is why this listener
        // needs a Context.
        SaveMode_custom.items.get(1).setValue(context.getString(R.string.auto));
        adapter.notifyDataSetChanged();
    }
}
