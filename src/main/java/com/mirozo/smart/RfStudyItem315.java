/*
 * Popup action that shows a wait dialog with the study_rf_tip text, stores 1 in
 * AppState.screenHeight and 1 in timerView.offsetY, then sends the bytes -77 and 0 through the
 * editor's deviceService.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class RfStudyItem315 extends PopupItem {
  final EditMain editor;

  RfStudyItem315(EditMain editor) {
    super(R.string.study_rf315_text, R.layout.custom_dialog_normal);
    this.editor = editor;
  }

  @Override
  public final void onAction() {
    EditMain.showWaitDialog(this.editor, this.editor.getResources().getString(R.string.study_rf_tip), false);
    AppState.screenHeight = 1;
    AppState.timerView.offsetY = 1;
    this.editor.deviceService.sendCommand((byte) -77, (byte) 0x00);
    super.onAction();
  }
}
