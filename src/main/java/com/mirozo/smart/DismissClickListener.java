/*
 * Click listener that dismisses the dialog given at construction; the SmartMain argument is not
 * kept.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  private final Dialog dialog;
  
  
  DismissClickListener(SmartMain main, Dialog dialog) {
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
