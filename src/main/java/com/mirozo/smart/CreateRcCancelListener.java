/*
 * Button listener that only dismisses the dialog it belongs to; the CreateRC reference and button
 * index go unused.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CreateRcCancelListener implements DialogInterface.OnClickListener {
    final CreateRC activity;

    CreateRcCancelListener(CreateRC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
