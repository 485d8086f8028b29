/*
 * Popup menu action that opens CustomInput with INPUT_TYPE 5 for a result under request code 3,
 * the same code that ChangeNameAction uses, and then runs the base onAction.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;

final class GetYkbPermissionAction extends PopupItem {
   final DevicesTab tab;

   GetYkbPermissionAction(DevicesTab tab1) {
      super(R.string.get_ykb_permission, R.layout.custom_dialog_normal);
      this.tab = tab1;
   }

   @Override
   public final void onAction() {
      Bundle bundle = new Bundle();
      bundle.putInt("INPUT_TYPE", 5);
      Intent intent = new Intent();
      intent.putExtras(bundle);
      intent.setClass(this.tab, CustomInput.class);
      this.tab.startActivityForResult(intent, 3);
      super.onAction();
   }
}
