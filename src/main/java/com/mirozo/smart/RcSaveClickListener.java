/*
 * Save button of the channel dialog. It stores the chosen channel's device id as the extra for the
 * pressed key of the current remote, under RC_ plus the remote id, and copies it into the timer
 * view's state. The dialog is then dismissed, and the printouts show the extra before and after.
 */
package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

import com.mirozo.smart.util.AppState;

final class RcSaveClickListener
  implements View.OnClickListener
{
  final SmartMain main;
  private final Dialog dialog;
  
  
  RcSaveClickListener(SmartMain main, Dialog dialog) {
    this.main = main;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    System.out.println("index:" + main.selectedIndex);
    System.out.println("extra1:" + AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, AppState.timerView.pressedIndex));
    // An index at or past the end of the channel list leaves the stored extra unchanged.
    if (main.selectedIndex < main.channels
      .size())
    {
      byte deviceid = main.channels.get(main.selectedIndex).deviceId;
      AppState.deviceGroup.setExtra("RC_" + AppState.settingsA.id, AppState.timerView.pressedIndex, deviceid);
      AppState.timerView.state = deviceid;
    }
    System.out.println("extra2:" + AppState.deviceGroup.getExtra("RC_" + AppState.settingsA.id, AppState.timerView.pressedIndex));
    this.dialog.dismiss();
  }
}
