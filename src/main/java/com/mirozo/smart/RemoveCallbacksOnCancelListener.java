package com.mirozo.smart;

import android.content.DialogInterface;

/**
 * Cancel listener that removes the tab's waitTimeoutTask from its handler, so the timeout does not
 * run after the wait dialog was cancelled.
 */
final class RemoveCallbacksOnCancelListener implements DialogInterface.OnCancelListener {
   final DevicesTab tab;

   RemoveCallbacksOnCancelListener(DevicesTab tab1) {
      this.tab = tab1;
   }

   @Override
   public final void onCancel(DialogInterface arg0) {
      this.tab.handler.removeCallbacks(this.tab.waitTimeoutTask);
   }
}
