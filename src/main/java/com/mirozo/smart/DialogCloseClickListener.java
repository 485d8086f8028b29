/*
 * A click listener bound to one Dialog; any click on the view it is attached to dismisses that
 * dialog.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {

    final EditMain editMain;
    private final Dialog dialog;

    DialogCloseClickListener(final EditMain editMain, Dialog dialog) {
        this.editMain = editMain;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
