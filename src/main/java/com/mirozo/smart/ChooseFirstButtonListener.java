package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.util.AppState;

/**
 * Opens the sliding menu of the picker held in AppState.
 */
final class ChooseFirstButtonListener implements View.OnClickListener {
    final SmartMainChoose activity;

    ChooseFirstButtonListener(SmartMainChoose activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Needs AppState.chooseActivity to be set before any click arrives.
        AppState.chooseActivity.slidingMenu.b();
    }
}
