/*
 * Dismisses the dialog whose button was pressed and does nothing else; the stored CreateRC
 * activity is never used.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CreateRcDismissListener implements DialogInterface.OnClickListener {
    final CreateRC activity;

    CreateRcDismissListener(CreateRC activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
