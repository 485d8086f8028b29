package com.mirozo.smart;

import android.app.Dialog;
import android.view.View;

import com.mirozo.smart.util.Globals;

/**
 * Stores the device of the selected channel as the setting for this remote and room, then closes
 * the dialog.
 */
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
    System.out.println("extra1:" + Globals.deviceGroup.readSetting("RC_" + Globals.settingsA.id, Globals.timerView.roomId));
    // An index outside the channel list leaves the stored setting unchanged, but the dialog still
    // closes.
    if (main.selectedIndex < main.channels
      .size())
    {
      byte deviceid = main.channels.get(main.selectedIndex).deviceId;
      Globals.deviceGroup.writeSetting("RC_" + Globals.settingsA.id, Globals.timerView.roomId, deviceid);
      Globals.timerView.value = deviceid;
    }
    System.out.println("extra2:" + Globals.deviceGroup.readSetting("RC_" + Globals.settingsA.id, Globals.timerView.roomId));
    this.dialog.dismiss();
  }
}
