package com.mirozo.smart;

import com.mirozo.smart.util.Globals;
import com.mirozo.smart.views.CustomShapeView;

final class SaveRemoteButtonsThread extends Thread {

    final SmartHome home;
    SaveRemoteButtonsThread(SmartHome home) {
        this.home=home;
    }
    @Override
    public final void run() {
        // Every element of neighbours must be a CustomShapeView, or the cast throws.
        for (int i = 0; i < Globals.neighbours.size(); i++) {
            CustomShapeView tcv = (CustomShapeView) Globals.neighbours.get(i);
            Globals.deviceGroup.setVcount(
                    "RC_" + Globals.settingsA.groupId,
                    tcv.pressedIndex, tcv.bounds);
        }
        // The state is reloaded at the current scale before message 10 closes the wait dialog.
        Globals.deviceGroup.getState(Globals.settingsA.groupId, ScreenMetrics.scale);
        home.uiHandler.sendEmptyMessage(10);
    }

}
