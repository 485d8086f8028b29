package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Dialog listener that handles the cancel button click.
//
final class DevicesCancelDialogListenerI implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesCancelDialogListenerI(DevicesTab tab) {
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
