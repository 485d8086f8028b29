/*
 * Popup entry that sets AppState.isVisible and opens MainActivityChoose with request code 24. The
 * picker's ChooseAll actions check that flag and reply with result code 24.
 */
package com.mirozo.smart;

import android.content.Intent;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class TimeChooseCodecAction extends PopupItem {
    final TimeActivity activity;

    TimeChooseCodecAction(TimeActivity activity) {
        super(R.string.timer_choose_codec, R.layout.custom_dialog_normal);
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Set before starting the picker so its actions find it true.
        AppState.isVisible = true;
        Intent mIntent = new Intent(activity, MainActivityChoose.class);
        activity.startActivityForResult(mIntent, 24);
        super.onAction();
    }
}
