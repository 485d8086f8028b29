/*
 * Accept button for a sync request: cancels the dialog, replies true with home.label, then creates
 * and shows a wait dialog kept in home.waitDialog so later handlers can cancel it.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.util.DialogUtil;

final class RemoteSendConfirmListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    RemoteSendConfirmListener(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        home.sender.replySyncRequest(true, home.label);
        home.waitDialog = DialogUtil.createSimpleLoadingDialog(home, home.getResources().getString(R.string.wait_a_monent), true);
        home.waitDialog.show();
    }
}
