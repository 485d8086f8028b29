/*
 * Runs when a dialog it is attached to is cancelled and calls stopStudy on the editor's
 * deviceService, skipping the call while deviceService is null.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class StudyCancelListener implements DialogInterface.OnCancelListener {
  final EditMain editor;

  StudyCancelListener(EditMain editor) {
    this.editor = editor;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    if (this.editor.deviceService != null) {
      this.editor.deviceService.stopStudy();
    }
  }
}
