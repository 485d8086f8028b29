package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class StudyIrDialog2 extends PopupItem {
    final SmartHome home;

    StudyIrDialog2(SmartHome home) {
        super(R.string.study_ir_text,
                R.layout.custom_dialog_normal);
        this.home = home;
    }

    public final void onAction() {
        SmartHome.showCancelableDialog(home, home.getResources().getString(
                R.string.study_ir_tip), false);

        // AppState.screenHeight holds the learning mode here: 0 for IR, 1 for RF315, 2 for RF433
        // and 4 for combination.
        AppState.screenHeight = 0;
        AppState.timerView.offsetY = 1;
        // The sender must be non-null; unlike IrCancelListener, this code has no check.
        home.sender.sendCommand((byte) 0xb1, (byte) 0x00);
        super.onAction();
    }
}
