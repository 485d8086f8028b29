package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Dialog listener to dismiss the dialog when cancelling an action.
//
final class DevicesCancelDialogListener implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesCancelDialogListener(DevicesTab tab) {
        // Held but not used by the handler.
        this.tab = tab;
    }

    // Dismiss the dialog when cancelling an action.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel rather than dismiss, so any cancel listener on the dialog also runs.
        dialog.cancel();
    }
}
