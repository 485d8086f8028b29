/*
 * Dialog button handler that cancels its dialog whichever button was pressed; the SmartHomeChoose
 * argument passed in is not used.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class CancelDialogListener12
  implements DialogInterface.OnClickListener
{
  CancelDialogListener12(SmartHomeChoose choose) {}
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
