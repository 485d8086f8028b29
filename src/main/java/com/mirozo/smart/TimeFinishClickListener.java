/*
 * Closes TimeActivity without calling setResult, unlike TimeSaveClickListener, which sets result
 * 22 before finishing.
 */
package com.mirozo.smart;

import android.view.View;

final class TimeFinishClickListener implements View.OnClickListener {
    final TimeActivity activity;

    TimeFinishClickListener(TimeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
