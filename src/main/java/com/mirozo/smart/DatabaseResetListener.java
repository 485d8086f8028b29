/*
 * Confirm handler that cancels its dialog, then clears every device from AppState.deviceGroup,
 * calling getDevices before and after deleteAllDevices.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.util.AppState;

final class DatabaseResetListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    DatabaseResetListener(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        AppState.deviceGroup.getDevices();
        AppState.deviceGroup.deleteAllDevices();
        AppState.deviceGroup.getDevices();
    }
}
