/*
 * Neutral button handler for a SceneStudy dialog; it only cancels the dialog.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class StudyNeutralListener implements DialogInterface.OnClickListener {
    final SceneStudy study;

    StudyNeutralListener(SceneStudy study) {
        this.study = study;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btn) {
        dialog.cancel();
    }
}
