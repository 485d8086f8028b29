/*
 * Popup entry that sends a close request back to whoever started the choose activity. It packs the
 * selected address and id into a one-element list and returns it with result code 24 and the
 * CHOOSE_SW flag. It then clears isReady and finishes the choose activity.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

import java.util.ArrayList;

final class CloseChooseDialogItem
  extends PopupItem
{
  final SmartMainChoose choose;

  CloseChooseDialogItem(SmartMainChoose choose)
  {
    super(R.string.text_choose_close, R.layout.custom_dialog_normal);
    this.choose = choose;
  }
  
  public final void onAction()
  {
    if (AppState.isReady)
    {
      // The byte order is address, id, then 0; the open item sends 1 in this last byte.
      byte[] codec1 = { this.choose.selectedAddr, this.choose.selectedId, 0 };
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
    }
    // This block is tested on its own, so it can run whether or not the isReady block above ran.
    if (AppState.isVisible)
    {
      byte[] codec2 = { this.choose.selectedAddr, this.choose.selectedId, 0 };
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
    }
    // The parent action runs on every call, even when neither flag is set.
    super.onAction();
  }
}
