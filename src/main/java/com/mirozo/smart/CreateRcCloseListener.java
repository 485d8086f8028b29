/*
 * Dialog button handler that just dismisses its dialog; neither the held CreateRC nor the button
 * index is read.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CreateRcCloseListener implements DialogInterface.OnClickListener {
    final CreateRC activity;

    CreateRcCloseListener(CreateRC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
