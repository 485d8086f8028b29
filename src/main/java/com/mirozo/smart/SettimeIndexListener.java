/*
 * Stores each index reported by the set-time picker in SmartMain.selectedIndex, which
 * RcSaveClickListener reads to choose a channel.
 */
package com.mirozo.smart;

final class SettimeIndexListener
  implements com.mirozo.smart.settime.SettimeListener
{
  final SmartMain main;

  SettimeIndexListener(SmartMain main) {
    this.main = main;
  }
  
  
  public final void onIndexChanged(int index)
  {
    this.main.selectedIndex = index;
  }
}
