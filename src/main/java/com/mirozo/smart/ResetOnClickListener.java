package com.mirozo.smart;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the dialog, resets the device service and shows the tab's wait
 * dialog.
 */
final class ResetOnClickListener implements DialogInterface.OnClickListener {
   final DevicesTab tab;

   ResetOnClickListener(DevicesTab tab1) {
      this.tab = tab1;
   }

   @Override
   public final void onClick(DialogInterface dialog, int id) {
      dialog.cancel();
      this.tab.deviceService.reset();
      this.tab.showWaitDialog();
   }
}
