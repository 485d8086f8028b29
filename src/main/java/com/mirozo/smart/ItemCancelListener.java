/*
 * SceneStudy dialog button handler that only cancels the dialog.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class ItemCancelListener implements DialogInterface.OnClickListener {
    final SceneStudy study;

    ItemCancelListener(SceneStudy study) {
        this.study = study;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btn) {
        dialog.cancel();
    }
}
