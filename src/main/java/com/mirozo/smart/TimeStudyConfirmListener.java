/*
 * Confirm button of the study prompt. It cancels the dialog, then either starts infrared learning
 * or shows dialog 2. codeReady decides which: TimeLearnIrAction sets it true, while both RF
 * actions set it false.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class TimeStudyConfirmListener implements DialogInterface.OnClickListener {
    final TimeActivity activity;

    TimeStudyConfirmListener(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (activity.codeReady) {
            TimeActivity.showStudyingDialog(activity);
            if (activity.heartBeatBinder.isConnected()) {
                // Sends the same infrared learn command as TimeLearnIrAction, and only while the
                // service is connected.
                activity.heartBeatBinder.sendCommand((byte) -79, (byte) 0);
            }
        } else {
            activity.showDialog(2);
        }
    }
}
