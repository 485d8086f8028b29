/*
 * Dialog button handler that dismisses its dialog without notifying any cancel listener attached
 * to it.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
  final EditMain editor;

  DismissDialogListener2(EditMain editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }
}
