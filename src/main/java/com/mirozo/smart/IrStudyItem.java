/*
 * Popup action that shows a wait dialog with the study_ir_tip text, stores 0 in
 * AppState.screenHeight and 1 in timerView.offsetY, then sends the bytes -79 and 0 through the
 * editor's deviceService.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class IrStudyItem extends PopupItem {
  final EditMain editor;

  IrStudyItem(EditMain editor) {
    super(R.string.study_ir_text, R.layout.custom_dialog_normal);
    this.editor = editor;
  }

  @Override
  public final void onAction() {
    EditMain.showWaitDialog(this.editor, this.editor.getResources().getString(R.string.study_ir_tip), false);
    AppState.screenHeight = 0;
    AppState.timerView.offsetY = 1;
    this.editor.deviceService.sendCommand((byte) -79, (byte) 0x00); // IR
    super.onAction();
  }
}
