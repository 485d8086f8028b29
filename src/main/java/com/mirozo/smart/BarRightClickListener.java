/*
 * Click handler for the right bar button that calls c on the main activity's sliding menu; the
 * SmartMain argument is not kept.
 */
package com.mirozo.smart;

import android.view.View;

import com.mirozo.smart.util.AppState;

final class BarRightClickListener
  implements View.OnClickListener
{
  BarRightClickListener(SmartMain main) {}
  
  public final void onClick(View view)
  {
	  AppState.mainActivity.slidingMenu.c();
  }
}
