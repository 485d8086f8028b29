/*
 * Popup action that shows a wait dialog with the study_rf_tip text, stores 2 in
 * AppState.screenHeight and 1 in timerView.offsetY, then sends the bytes -77 and 1 through the
 * editor's deviceService.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class RfStudyItem433 extends PopupItem {
  final EditMain editor;

  RfStudyItem433(EditMain editor) {
    super(R.string.study_rf433_text, R.layout.custom_dialog_normal);
    this.editor = editor;
  }

  @Override
  public final void onAction() {
    EditMain.showWaitDialog(this.editor, this.editor.getResources().getString(R.string.study_rf_tip), false);
    AppState.screenHeight = 2;
    AppState.timerView.offsetY = 1;
    this.editor.deviceService.sendCommand((byte) -77, (byte) 0x01);
    super.onAction();
  }
}
