/*
 * Keeps ChatActivity.service in step with the binding: on connect the binder is cast to
 * DeviceService, so a binder of another type throws ClassCastException; on disconnect the field
 * goes back to null, which advanceStudy checks before the first command.
 */
package com.mirozo.smart.msgs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;

final class HeartBeatConnection implements ServiceConnection {

    final ChatActivity activity;

    HeartBeatConnection(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        activity.service = (DeviceService) paramIBinder;
    }

    public final void onServiceDisconnected(ComponentName paramComponentName) {
        activity.service = null;
    }
}
