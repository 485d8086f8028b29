/*
 * Confirm button of the scene delete dialog. It removes the entry at insertPosition, which the
 * long-click listener stored, and refreshes the list.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
    final SceneStudy study;

    DeleteItemConfirmListener(SceneStudy study) {
        this.study = study;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btn) {
        dialog.cancel();
        study.sceneList.remove(study.insertPosition);
        study.adapter.notifyDataSetChanged();
    }
}
