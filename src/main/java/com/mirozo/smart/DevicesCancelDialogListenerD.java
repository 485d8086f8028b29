package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Dialog listener to handle the cancel button click.
//
final class DevicesCancelDialogListenerD implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesCancelDialogListenerD(DevicesTab tab) {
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
