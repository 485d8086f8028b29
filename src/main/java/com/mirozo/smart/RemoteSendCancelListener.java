/*
 * Decline button for a sync request: cancels the dialog, then calls home.sender.replySyncRequest
 * with false and the stored home.label.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class RemoteSendCancelListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    RemoteSendCancelListener(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        home.sender.replySyncRequest(false, home.label);
    }
}
