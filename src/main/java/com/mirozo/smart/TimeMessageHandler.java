/*
 * Message handler for TimeActivity; handleMessage is empty, so any message sent to it is dropped.
 */
package com.mirozo.smart;

import android.os.Handler;
import android.os.Message;

final class TimeMessageHandler extends Handler {
    final TimeActivity activity;

    TimeMessageHandler(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
