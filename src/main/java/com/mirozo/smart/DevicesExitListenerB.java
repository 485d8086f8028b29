package com.mirozo.smart;

import android.content.DialogInterface;

//+
// Dialog listener that closes the activity.
//
final class DevicesExitListenerB implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesExitListenerB(DevicesTab tab) {
        // The activity to finish.
        this.tab = tab;
    }

    // Dismiss the dialog and finish the activity.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Closes the activity once the dialog has been cancelled.
        tab.finish();
    }
}
