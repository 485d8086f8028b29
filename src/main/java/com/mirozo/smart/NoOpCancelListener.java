package com.mirozo.smart;

import android.content.DialogInterface;

/**
 * Cancel listener for dialogs on the devices tab whose onCancel does nothing.
 */
final class NoOpCancelListener implements DialogInterface.OnCancelListener {
   final DevicesTab tab;

   NoOpCancelListener(DevicesTab tab1) {
      this.tab = tab1;
   }

   @Override
   public final void onCancel(DialogInterface arg0) {
   }
}
