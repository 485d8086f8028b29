/*
 * Confirm handler that clears stored data for the selected cell. It cancels the dialog and resets
 * the state keyed by KEY_, the settings id and pressedIndex for the view's mode. It then drops
 * tables under a matching DATA_ prefix, reopens the actionItems popup and zeroes statusCode and
 * screenWidth.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;

final class ConfirmClearDataListener implements DialogInterface.OnClickListener {
  final EditMain editor;

  ConfirmClearDataListener(EditMain editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    dialog.cancel();
    AppState.deviceGroup.resetState(
        "KEY_" + AppState.settingsA.id + "_"
            + AppState.timerView.pressedIndex,
        AppState.timerView.mode);
    // The prefix adds the mode after pressedIndex, with every underscore escaped by a backslash;
    // settings id 3, index 5 and mode 1 give DATA\_3\_5\_1.
    AppState.deviceGroup
        .dropTablesWithPrefix("DATA\\_" + AppState.settingsA.id + "\\_"
            + AppState.timerView.pressedIndex + "\\_"
            + AppState.timerView.mode);
    PopupDialogFactory.createPopupDialog(this.editor, this.editor.actionItems);
    AppState.statusCode = 0;
    AppState.screenWidth = 0;
  }
}
