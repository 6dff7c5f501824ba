/*
 * Cancel button handler for the save-mode dialog: it clears the static ModeDialogs.dialogOpen
 * flag, then cancels the dialog it was built with.
 */
package dr.smart.power.battery.saver;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final Dialog dialog;

    CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ModeDialogs.dialogOpen = false;
        dialog.cancel();
    }
}
