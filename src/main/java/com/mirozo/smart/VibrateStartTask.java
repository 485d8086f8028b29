/*
 * Runnable that sets the editor's loading flag to true, which ViewDragTouchListener reads, and
 * starts a VibrateThread.
 */
package com.mirozo.smart;

final class VibrateStartTask implements Runnable {
  final EditMain editor;

  VibrateStartTask(EditMain editor) {
    this.editor = editor;
  }

  @Override
  public final void run() {
    this.editor.loading = true;
    new VibrateThread(this).start();
  }
}
