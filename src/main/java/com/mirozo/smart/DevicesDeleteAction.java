package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

//+
// Popup action that deletes the selected gateway.
//
final class DevicesDeleteAction extends PopupItem {
    final DevicesTab tab;

    DevicesDeleteAction(DevicesTab tab) {
        // Supplies the delete label and the special dialog layout to the base item.
        super(R.string.custom_delete, R.layout.custom_dialog_special);
        this.tab = tab;
    }

    // Delete the selected gateway and refresh the list.
    @Override
    public final void onAction() {
        // Uses the index recorded on long-click; it must still be in range.
        DeviceInfo deviceInfo = (DeviceInfo) tab.gateways.get(tab.selectedIndex);
        // Removes it from the store first, then from the displayed list.
        AppState.deviceGroup.deleteDevice(deviceInfo.type);
        tab.gateways.remove(tab.selectedIndex);
        tab.deviceAdapter.notifyDataSetChanged();
        // With none left the screen does what onCreate does, which registers no receiver; else the first one
        // is selected as a tap selects it.
        if (tab.gateways.isEmpty()) {
            tab.unregisterReceiver(tab.statusReceiver);
            AppState.mainActivity.showDialog(31);
            tab.finish();
        } else if (AppState.deviceGroup.getSelectedDevice() == null) {
            new DevicesDeviceSelectListener(tab).onItemClick(null, null, 0, 0);
        }
    }

}
