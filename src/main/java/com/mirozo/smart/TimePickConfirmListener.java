/*
 * Applies the time chosen on the picker wheels. It stores the wheel positions as the hour and
 * minute, shows them in the tip text, then closes the dialog.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

final class TimePickConfirmListener implements View.OnClickListener {
    private final Dialog dialog;
    final TimeActivity activity;

    TimePickConfirmListener(TimeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The wheel index is stored directly as the value, so index 0 means hour 0 and minute 0.
        activity.selectedHour = activity.hourWheel.getCurrentItem();
        activity.selectedMinute = activity.minuteWheel.getCurrentItem();
        // Pads to two digits: hour 7 and minute 5 become 07 and 05, each followed by its unit
        // string from resources.
        final String hour = String.format("%02d", activity.selectedHour);
        final String minute = String.format("%02d", activity.selectedMinute);
        activity.settimeChooseTip.setText(hour + activity.getResources().getString(R.string.time_hour) + minute + activity.getResources().getString(R.string.time_minute));
        dialog.dismiss();
    }
}
