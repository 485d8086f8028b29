package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Dialog listener on an alert dialog that is called when the cancel button is clicked.
//
final class DevicesCancelDialogListenerH implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesCancelDialogListenerH(DevicesTab tab) {
        // Held but not used by the handler.
        this.tab = tab;
    }

    // Called when the cancel button is clicked.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancels only; no other state changes.
        dialog.cancel();
    }
}
