/*
 * Created in onCreate on the UI thread; what 0 selects the last row of the chat list, which always
 * holds at least the opening message.
 */
package com.mirozo.smart.msgs;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

    final ChatActivity activity;

    public ScrollHandler(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                activity.messageList.setSelection(activity.messageList.getCount() - 1);
                break;
        }
    }
}
