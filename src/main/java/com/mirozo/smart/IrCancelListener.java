/*
 * Cancel listener for the learning dialog. It tells home.sender to stop learning, and does nothing
 * when sender is null.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class IrCancelListener implements DialogInterface.OnCancelListener {
    final SmartHome home;

    IrCancelListener(SmartHome home) {
        this.home = home;
    }

    /**
     * 学习数据时终止对话框
     */
    public final void onCancel(DialogInterface dialog) {
        if (home.sender != null) {
            home.sender.stopStudy();
        }
    }
}
