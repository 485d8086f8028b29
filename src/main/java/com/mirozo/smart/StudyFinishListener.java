/*
 * Click listener that closes the SceneStudy screen without saving.
 */
package com.mirozo.smart;

import android.view.View;

final class StudyFinishListener implements View.OnClickListener {
    final SceneStudy study;

    StudyFinishListener(SceneStudy study) {
        this.study = study;
    }

    @Override
    public final void onClick(View view) {
        study.finish();
    }
}
