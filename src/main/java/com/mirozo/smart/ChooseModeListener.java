/*
 * Sets the lock flags of the choose screen's sliding menu by page position: the first page passes
 * true then false, the last page false then true, and any other page both false.
 */
package com.mirozo.smart;

final class ChooseModeListener
  implements ActionCallback2
{
  final SmartHomeChoose choose;

  ChooseModeListener(SmartHomeChoose choose) {
    this.choose = choose;
  }
  
  public final void execute()
  {
    // The first-page test comes first, so a single page that is both first and last gets true,
    // false.
    if (SmartMainChoose.isFirstPage()) {
      this.choose.slidingMenu.setMenuLocks(true, false);
    } else if (SmartMainChoose.isLastPage()) {
      this.choose.slidingMenu.setMenuLocks(false, true);
    } else {
      this.choose.slidingMenu.setMenuLocks(false, false);
    }
  }
}
