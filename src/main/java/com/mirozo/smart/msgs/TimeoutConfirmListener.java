/*
 * Button of the study-timeout dialog: cancels it, stops the study on the service, resets the key
 * built from AppState.settingsA.id and the pressed index for the current mode, drops the matching
 * data tables, then finishes with result 0x13 (19).
 */
package com.mirozo.smart.msgs;

import android.content.DialogInterface;

import com.mirozo.smart.util.AppState;

final class TimeoutConfirmListener implements DialogInterface.OnClickListener {


    final ChatActivity activity;

    TimeoutConfirmListener(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
        activity.service.stopStudy();
        // Key form: "KEY_" + remote id + "_" + key index, for example KEY_7_3.
        String tmpKey = "KEY_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex;
        AppState.deviceGroup.resetState(tmpKey, AppState.timerView.mode);
        // The table prefix appends the mode after the index and joins parts with backslash-escaped
        // underscores, e.g. DATA\_7\_3\_1 for id 7, index 3, mode 1.
        AppState.deviceGroup.dropTablesWithPrefix("DATA\\_" + AppState.settingsA.id + "\\_"
                + AppState.timerView.pressedIndex + "\\_" + AppState.timerView.mode);
        activity.setResult(0x13);
        activity.finish();
    }
}
