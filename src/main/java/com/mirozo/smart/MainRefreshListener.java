/*
 * Action listener that passes each perform call on to the choose screen's notifyCallback.
 */
package com.mirozo.smart;

final class MainRefreshListener
  implements ActionListener
{
  final SmartMainChoose choose;

  MainRefreshListener(SmartMainChoose choose) {
    this.choose = choose;
  }
  
  
  public final void perform()
  {
    this.choose.notifyCallback();
  }
}
