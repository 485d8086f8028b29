package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.util.Globals;

/**
 * Scrolls the main bar left.
 */
final class BarLeftClickListener
  implements View.OnClickListener
{
  BarLeftClickListener(SmartMain main) {}
  
  public final void onClick(View view)
  {
	  Globals.mainActivity.bar.scrollLeft();
  }
}
