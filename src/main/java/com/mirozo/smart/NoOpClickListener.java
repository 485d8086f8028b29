package com.mirozo.smart;

import android.view.View;

/**
 * Click listener for the devices tab whose onClick has an empty body.
 */
final class NoOpClickListener implements View.OnClickListener {
   final DevicesTab tab;

   NoOpClickListener(DevicesTab tab1) {
      this.tab = tab1;
   }

   @Override
   public final void onClick(View arg0) {
   }
}
