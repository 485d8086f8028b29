/*
 * Click handler for the left bar button that calls b on the main activity's sliding menu; the
 * SmartMain argument is not kept.
 */
package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.util.AppState;

final class BarLeftClickListener
  implements View.OnClickListener
{
  BarLeftClickListener(SmartMain main) {}
  
  public final void onClick(View view)
  {
	  AppState.mainActivity.slidingMenu.b();
  }
}
