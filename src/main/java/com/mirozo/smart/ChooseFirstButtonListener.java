package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.util.AppState;

/**
 * Opens the sliding menu through the main activity held in AppState.
 */
final class ChooseFirstButtonListener implements View.OnClickListener {
    final SmartMainChoose activity;

    ChooseFirstButtonListener(SmartMainChoose activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Needs AppState.mainActivity to be set before any click arrives.
        AppState.mainActivity.slidingMenu.b();
    }
}
