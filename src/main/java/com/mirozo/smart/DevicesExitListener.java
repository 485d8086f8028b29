package com.mirozo.smart;

import android.content.DialogInterface;

//+
// When the dialog is cancelled, call back to the activity so that the app can quit.
//
final class DevicesExitListener implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesExitListener(DevicesTab tab) {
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
