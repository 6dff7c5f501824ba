/*
 * Click handler for the 30-second row of the timeout dialog: it ticks its checkbox, closes the
 * dialog and then refreshes the list.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

final class Timeout30sListener implements View.OnClickListener {
    final CheckBox checkBox;
    final Dialog dialog;
    final CustomModeAdapter adapter;

    Timeout30sListener(CheckBox checkBox, Dialog dialog, CustomModeAdapter adapter) {
        this.checkBox = checkBox;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(true);
        dialog.cancel();
        // Slot 2 is set to "30 Secs", the same text showTimeoutDialog checks when it decides which
        // box starts ticked.
        SaveMode_custom.items.get(2).setValue("30 Secs");
        adapter.notifyDataSetChanged();
    }
}
