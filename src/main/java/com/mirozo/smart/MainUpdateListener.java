/*
 * Callback that passes each perform call on to SmartMain's notifyPageListener.
 */
package com.mirozo.smart;

final class MainUpdateListener
  implements ActionCallback
{
  final SmartMain main;

  MainUpdateListener(SmartMain main) {
    this.main = main;
  }
  
  
  public final void perform()
  {
	  this.main.notifyPageListener();
  }
}
