/*
 * Click handler that closes SetTimeActivity.
 */
package com.mirozo.smart;

import android.view.View;

final class SetTimeFinishListener implements android.view.View.OnClickListener {
    final SetTimeActivity activity;

    SetTimeFinishListener(SetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
