/*
 * On ACTION_DOWN (0) in the input field it starts a ScrollDelayThread that later scrolls the chat
 * to its last row; returning false lets the field still handle the touch.
 */
package com.mirozo.smart.msgs;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    InputTouchListener(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == 0) {
            new ScrollDelayThread(this).start();
        }
        return false;
    }
}
