/*
 * Dialog button listener that only cancels the dialog it was clicked in; the stored home is never
 * read.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelButtonListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    CancelButtonListener(SmartHome home) {
        this.home = home;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
