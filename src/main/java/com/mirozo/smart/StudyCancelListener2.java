/*
 * Dialog button listener for SceneStudy that simply cancels the dialog.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class StudyCancelListener2 implements DialogInterface.OnClickListener {
    final SceneStudy study;

    StudyCancelListener2(SceneStudy study) {
        this.study = study;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btn) {
        dialog.cancel();
    }
}
