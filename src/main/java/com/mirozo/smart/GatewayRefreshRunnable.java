/*
 * Runnable that closes the main screen's wait dialog when it runs.
 */
package com.mirozo.smart;

final class GatewayRefreshRunnable
  implements Runnable
{
  final SmartMain main;

  GatewayRefreshRunnable(SmartMain main) {
    this.main = main;
  }
  
  public final void run()
  {
	  main.dismissWaitDialog();
  }
}
