/*
 * Click handler for the 100% brightness row: it ticks its checkbox, cancels the dialog and then
 * updates the list.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

final class Brightness100Listener implements View.OnClickListener {
    final CheckBox checkBox;
    final Dialog dialog;
    final CustomModeAdapter adapter;

    Brightness100Listener(CheckBox checkBox, Dialog dialog, CustomModeAdapter adapter) {
        this.checkBox = checkBox;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(true);
        dialog.cancel();
        // Slot 1 is the slot every brightness listener writes; notify runs after setValue so the
        // rebind shows "100%".
        SaveMode_custom.items.get(1).setValue("100%");
        adapter.notifyDataSetChanged();
    }
}
