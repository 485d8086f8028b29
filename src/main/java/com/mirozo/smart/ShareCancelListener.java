/*
 * SceneStudy dialog button listener; a click just cancels the dialog.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnClickListener {
    final SceneStudy study;

    ShareCancelListener(SceneStudy study) {
        this.study = study;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
