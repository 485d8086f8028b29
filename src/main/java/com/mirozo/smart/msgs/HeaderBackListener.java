/*
 * Header back arrow: in STUDY_FIRST_TIP or STUDY_TERMINAL the activity finishes at once with
 * result 19; in any other state the service's study is stopped and exit dialog 1 asks for
 * confirmation.
 */
package com.mirozo.smart.msgs;

import android.view.View;

final class HeaderBackListener implements View.OnClickListener {

    final ChatActivity activity;

    HeaderBackListener(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    public final void onClick(View paramView) {
        if (this.activity.studyState == StudyState.STUDY_FIRST_TIP || this.activity.studyState == StudyState.STUDY_TERMINAL) {
            activity.setResult(19);
            activity.finish();
        } else {
            activity.service.stopStudy();
            activity.showDialog(1);
        }
    }
}
