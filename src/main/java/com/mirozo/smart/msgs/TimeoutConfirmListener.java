package com.mirozo.smart.msgs;

import android.content.DialogInterface;

import com.mirozo.smart.util.AppState;

/**
 * Confirms the timeout: releases the service, stores the timer value under a per-device key, then
 * closes with result 19.
 */
final class TimeoutConfirmListener implements DialogInterface.OnClickListener {


    final ChatActivity activity;

    TimeoutConfirmListener(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
        activity.service.release();
        // Key form: "KEY_" + device id + "_" + timer name, for example KEY_7_t1.
        String tmpKey = "KEY_" + AppState.settingsA.deviceId + "_" + AppState.timerView.name;
        AppState.deviceGroup.put(tmpKey, AppState.timerView.value);
        // Same fields joined by the escaped separator "\\_" written literally in the data string.
        AppState.deviceGroup.saveData("DATA\\_" + AppState.settingsA.deviceId + "\\_"
                + AppState.timerView.name + "\\_" + AppState.timerView.value);
        activity.setResult(0x13);
        activity.finish();
    }
}
