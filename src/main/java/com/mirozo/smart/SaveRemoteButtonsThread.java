/*
 * Off the UI thread, writes each neighbour view's bounds to the "RC_" table of the current remote,
 * keyed by that view's pressedIndex. It then saves the page count and posts message 10.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.views.CustomShapeView;

final class SaveRemoteButtonsThread extends Thread {

    final SmartHome home;
    SaveRemoteButtonsThread(SmartHome home) {
        this.home=home;
    }
    @Override
    public final void run() {
        for (int i = 0; i < AppState.neighbours.size(); i++) {
            // Every entry in AppState.neighbours must be a CustomShapeView, or the cast throws.
            CustomShapeView tcv = (CustomShapeView) AppState.neighbours.get(i);
            AppState.deviceGroup.updateComponentRect(
                    "RC_" + AppState.settingsA.id,
                    tcv.pressedIndex, tcv.bounds);
        }
        // The page count is stored before message 10 closes the wait dialog.
        AppState.deviceGroup.setRemotePages(AppState.settingsA.id, ScreenMetrics.pageCount);
        home.uiHandler.sendEmptyMessage(10);
    }

}
