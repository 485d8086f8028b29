/*
 * Dialog button handler that only dismisses the dialog it is attached to; the held CreateRC is not
 * read.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CreateRCCancelListener implements DialogInterface.OnClickListener {
    final CreateRC owner;

    CreateRCCancelListener(CreateRC createrc) {
        super();
        owner = createrc;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
