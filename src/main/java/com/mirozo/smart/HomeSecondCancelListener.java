/*
 * Another SmartHome dialog button handler; a click simply cancels the shown dialog.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class HomeSecondCancelListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    HomeSecondCancelListener(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btn) {
        dialog.cancel();
    }
}
