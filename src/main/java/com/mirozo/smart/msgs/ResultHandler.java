/*
 * Runs on the activity's thread: what 1 counts as the device acknowledgement (advanceStudy with
 * code 5), what 2 finishes with result 19, and other values are ignored.
 */
package com.mirozo.smart.msgs;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {

    final ChatActivity activity;

    ResultHandler(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what == 1) {
            activity.advanceStudy(5);
        } else if (paramMessage.what == 2) {
            activity.setResult(19);
            activity.finish();
        }
    }
}
