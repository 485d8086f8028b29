/*
 * A listener for a dialog button; every click closes the dialog through dismiss(), whatever its
 * which value.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final EditMain editMain;

    DismissDialogListener(final EditMain editMain) {
        this.editMain = editMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
