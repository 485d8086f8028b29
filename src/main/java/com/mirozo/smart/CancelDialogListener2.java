/*
 * Dialog button handler that cancels its dialog, which also triggers any cancel listener set on
 * that dialog.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {
  final EditMain editor;

  CancelDialogListener2(EditMain editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    dialog.cancel();
  }
}
