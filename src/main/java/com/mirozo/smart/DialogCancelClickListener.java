/*
 * Button listener that only cancels the dialog it belongs to. The home reference is kept but never
 * used.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class DialogCancelClickListener implements
        DialogInterface.OnClickListener {
    final SmartHome home;

    DialogCancelClickListener(SmartHome home) {
        this.home = home;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
