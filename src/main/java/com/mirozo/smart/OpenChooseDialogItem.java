/*
 * Popup entry that sends an open request back to the choose activity's caller: the selected
 * address and id plus 1, with result code 24 and CHOOSE_SW set.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

import java.util.ArrayList;

final class OpenChooseDialogItem
  extends PopupItem
{
  final SmartMainChoose choose;

  OpenChooseDialogItem(SmartMainChoose choose)
  {
    super(R.string.text_choose_open, R.layout.custom_dialog_normal);
    this.choose = choose;
  }
  
  public final void onAction()
  {
    // The parent action runs only inside a taken branch, so with neither flag set the call does
    // nothing.
    if (AppState.isReady)
    {
      byte[] codec1 = { this.choose.selectedAddr, this.choose.selectedId, 1 };
      Bundle bundle1 = new Bundle();
      Intent intent1 = new Intent();
      ArrayList list1 = new ArrayList();
      list1.add(codec1);
      bundle1.putParcelableArrayList("LIST_CODEC", list1);
      bundle1.putBoolean("CHOOSE_SW", true);
      intent1.putExtras(bundle1);
      AppState.chooseActivity.setResult(24, intent1);
      AppState.isReady = false;
      AppState.chooseActivity.finish();
      super.onAction();
    }
    if (AppState.isVisible)
    {
      byte[] codec2 = { this.choose.selectedAddr, this.choose.selectedId, 1 };
      Bundle bundle2 = new Bundle();
      Intent intent2 = new Intent();
      ArrayList list2 = new ArrayList();
      list2.add(codec2);
      bundle2.putParcelableArrayList("LIST_CODEC", list2);
      bundle2.putBoolean("CHOOSE_SW", true);
      intent2.putExtras(bundle2);
      AppState.chooseActivity.setResult(24, intent2);
      AppState.isReady = false;
      AppState.chooseActivity.finish();
      super.onAction();
    }
  }
}
