/*
 * Confirm button that checks the device link before going on.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;

final class StopConfirmListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    StopConfirmListener(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btn) {
        dialog.cancel();
        // Without a connection, it shows the SmartHome managed dialog 16 instead of the menu.
        if (!home.sender.isConnected()) {
            home.showDialog(16);
            return;
        } else {
            // When connected, it opens the option popup and resets AppState.statusCode and
            // AppState.screenWidth to 0.
            PopupDialogFactory.createPopupDialog(home, home.menuOptions);
            AppState.statusCode = 0;
            AppState.screenWidth = 0;
            return;
        }
    }
}
