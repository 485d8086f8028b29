/*
 * Touch listener that passes the touched view to SmartMain.fadeOut and returns false, so the touch
 * is not consumed.
 */
package com.mirozo.smart;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener
  implements View.OnTouchListener
{
  HideKeyboardTouchListener(SmartMain main) {}
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    SmartMain.fadeOut(view);
    return false;
  }
}
