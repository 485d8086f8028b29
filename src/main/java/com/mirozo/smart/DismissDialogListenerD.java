/*
 * Click handler that closes its dialog with dismiss, leaving any registered cancel listener
 * uncalled.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class DismissDialogListenerD implements DialogInterface.OnClickListener {
  final EditMain editor;

  DismissDialogListenerD(EditMain editor) {
    this.editor = editor;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
  }
}
