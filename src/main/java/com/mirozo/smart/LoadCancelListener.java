/*
 * Dialog button handler kept by SmartHome; its click simply cancels the dialog and does nothing
 * more.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class LoadCancelListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    LoadCancelListener(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
