/*
 * Positive button of the exit dialog: cancels it, sets result 0x13 (19, the code the other exit
 * paths use) and finishes the activity.
 */
package com.mirozo.smart.msgs;

import android.content.DialogInterface;

final class ConfirmExitListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;

    ConfirmExitListener(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
        activity.setResult(0x13);
        activity.finish();
    }
}
