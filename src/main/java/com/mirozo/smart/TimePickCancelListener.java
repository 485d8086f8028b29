/*
 * Closes the time-picker dialog without reading the wheels, so selectedHour, selectedMinute and
 * the tip text keep their previous values.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

final class TimePickCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    final TimeActivity activity;

    TimePickCancelListener(TimeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
