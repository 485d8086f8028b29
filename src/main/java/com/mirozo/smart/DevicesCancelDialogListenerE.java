package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Dialog listener that is called when the cancel button is clicked.
//
final class DevicesCancelDialogListenerE implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesCancelDialogListenerE(DevicesTab tab) {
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
