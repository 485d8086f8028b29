/*
 * Popup menu action for setting the password. If the device service is not connected, it marks the
 * service ready and shows dialog 3, and the base onAction does not run. Otherwise it opens
 * CustomInput for request code 3, with INPUT_TYPE 4 or 6 chosen by the target's stored state. A
 * selectedItem deviceId of 0 targets the selected device, judged by DeviceInfo.locked. Any other
 * id targets the slave from getSlave, judged by its tag.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

final class SetYkbPasswordAction extends PopupItem {
   final DevicesTab tab;

   SetYkbPasswordAction(DevicesTab tab1) {
      super(R.string.set_ykb_passwd, R.layout.custom_dialog_normal);
      this.tab = tab1;
   }

   @Override
   public final void onAction() {
      if(!this.tab.deviceService.isConnected()) {
    	  this.tab.deviceService.setReady(true);
         this.tab.showDialog(3);
      } else {
         Intent intent1;
         Bundle bundle2;
         Intent intent2;
         // A locked value of 0 picks INPUT_TYPE 4, and any other value picks 6.
         if(this.tab.selectedItem.deviceId == 0) {
        	 DeviceInfo info = AppState.deviceGroup.getSelectedDevice();
            if(info.locked == 0) {
               bundle2 = new Bundle();
               bundle2.putInt("INPUT_TYPE", 4);
               intent2 = new Intent();
               intent2.putExtras(bundle2);
               intent2.setClass(this.tab, CustomInput.class);
               this.tab.startActivityForResult(intent2, 3);
            } else {
               bundle2 = new Bundle();
               bundle2.putInt("INPUT_TYPE", 6);
               intent1 = new Intent();
               intent1.putExtras(bundle2);
               intent1.setClass(this.tab, CustomInput.class);
               this.tab.startActivityForResult(intent1, 3);
            }
         } else {
        	 DeviceNode info = AppState.deviceGroup.getSlave(this.tab.selectedItem.deviceId);
            // When getSlave finds no slave, no input screen opens, but super.onAction below still
            // runs.
            if(info != null) {
               // The slave's tag plays the same part as locked: 0 picks INPUT_TYPE 4, and anything
               // else picks 6.
               if(info.tag == 0) {
                  bundle2 = new Bundle();
                  bundle2.putInt("INPUT_TYPE", 4);
                  intent2 = new Intent();
                  intent2.putExtras(bundle2);
                  intent2.setClass(this.tab, CustomInput.class);
                  this.tab.startActivityForResult(intent2, 3);
               } else {
                  bundle2 = new Bundle();
                  bundle2.putInt("INPUT_TYPE", 6);
                  intent1 = new Intent();
                  intent1.putExtras(bundle2);
                  intent1.setClass(this.tab, CustomInput.class);
                  this.tab.startActivityForResult(intent1, 3);
               }
            }
         }

         super.onAction();
      }
   }
}
