/*
 * When the study dialog is cancelled, tells the device service to stop learning, but only while
 * the service reports it is connected.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class TimeCancelListener implements DialogInterface.OnCancelListener {
    final TimeActivity activity;

    TimeCancelListener(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // heartBeatBinder is set to null on disconnect by TimeServiceConnection, so a bound
        // service is required here.
        if (activity.heartBeatBinder.isConnected()) {
            activity.heartBeatBinder.stopStudy();
        }
    }
}
