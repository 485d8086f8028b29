/*
 * Negative button handler for a SmartHome dialog; it just cancels the dialog.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class HomeCancelListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    HomeCancelListener(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btn) {
        dialog.cancel();
    }
}
