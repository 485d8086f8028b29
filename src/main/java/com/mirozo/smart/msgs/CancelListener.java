/*
 * Negative button of ChatActivity's exit dialog (id 1): it only cancels the dialog, leaving the
 * activity and its study state as they are.
 */
package com.mirozo.smart.msgs;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;

    CancelListener(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
