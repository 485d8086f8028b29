package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Dialog listener for the cancel button.
//
final class DevicesCancelDialogListenerB implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesCancelDialogListenerB(DevicesTab tab) {
        // Held but not used by the handler.
        this.tab = tab;
    }

    // Called when the cancel button is clicked.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancels only; no scan state changes.
        dialog.cancel();
    }
}
