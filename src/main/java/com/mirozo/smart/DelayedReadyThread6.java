/*
 * Background thread that waits 7 seconds and then sets AppState.responseReceived; the finally
 * block sets the flag whether or not the sleep is interrupted.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;

final class DelayedReadyThread6
  extends Thread
{
  DelayedReadyThread6(SmartMain main) {}
  
  public final void run()
  {
    try
    {
      Thread.sleep(7000L);
    }
    catch (InterruptedException e)
    {
      AppState.responseReceived = true;
      e.printStackTrace();
    }
    finally
    {
      AppState.responseReceived = true;
    }
  }
}
