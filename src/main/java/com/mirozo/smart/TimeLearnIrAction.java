/*
 * Popup entry that starts infrared learning. codeReady is set to true in both branches, and
 * TimeStudyConfirmListener reads it to choose the infrared path.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class TimeLearnIrAction extends PopupItem {
    final TimeActivity activity;

    TimeLearnIrAction(TimeActivity activity) {
        super(R.string.learn_ir, R.layout.custom_dialog_normal);
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // With a code already stored, dialog 1 is shown instead of starting straight away.
        if (activity.codeSet) {
            activity.codeReady = true;
            activity.showDialog(1);
        } else {
            activity.codeReady = true;
            TimeActivity.showStudyingDialog(activity);
            if (activity.heartBeatBinder.isConnected()) {
                // The command is sent only while the service reports it is connected; otherwise
                // the studying dialog stays up with no request sent.
                activity.heartBeatBinder.sendCommand((byte) -79, (byte) 0);
            }
        }
        super.onAction();
    }
}
