/*
 * Cancels the owning dialog on click; cancel, unlike dismiss, also notifies the dialog's cancel
 * listener, if one is set.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class TimeDialogCancelListener5 implements DialogInterface.OnClickListener {
    final TimeActivity activity;

    TimeDialogCancelListener5(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
