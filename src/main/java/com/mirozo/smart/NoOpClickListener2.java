/*
 * Click listener whose onClick does nothing; the SmartMain argument is unused.
 */
package com.mirozo.smart;

import android.view.View;

final class NoOpClickListener2
  implements View.OnClickListener
{
  NoOpClickListener2(SmartMain main) {}
  
  public final void onClick(View view) {}
}
