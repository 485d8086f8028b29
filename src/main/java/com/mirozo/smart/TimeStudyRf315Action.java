/*
 * Popup entry that starts 315 RF learning. It clears codeReady, so TimeStudyConfirmListener takes
 * the dialog 2 path. With a code already stored, it shows dialog 1 first.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;

final class TimeStudyRf315Action extends PopupItem {
    final TimeActivity activity;

    TimeStudyRf315Action(TimeActivity activity) {
        super(R.string.study_rf315_text, R.layout.custom_dialog_normal);
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (activity.codeSet) {
            activity.codeReady = false;
            activity.showDialog(1);
        } else {
            activity.codeReady = false;
            TimeActivity.showStudyingDialog(activity);
            if (activity.heartBeatBinder.isConnected()) {
                // This differs from the 433 entry only in the second byte: 0 here, 1 there.
                activity.heartBeatBinder.sendCommand((byte) -77, (byte) 0);
            }
        }
        super.onAction();
    }
}
