package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.util.AppState;

/**
 * Second header button; calls the other sliding menu method on the picker.
 */
final class ChooseSecondButtonListener implements View.OnClickListener {
    final SmartMainChoose activity;

    ChooseSecondButtonListener(SmartMainChoose activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppState.chooseActivity.slidingMenu.c();
    }
}
