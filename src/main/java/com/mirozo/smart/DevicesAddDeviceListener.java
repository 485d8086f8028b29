package com.mirozo.smart;

import android.content.DialogInterface;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

import java.util.List;

//+
// Dialog listener that adds a device and reloads the device list.
//
final class DevicesAddDeviceListener implements DialogInterface.OnClickListener {
    final DevicesTab tab;

    DevicesAddDeviceListener(DevicesTab tab) {
        // Supplies the pending device data and the lists to refresh.
        this.tab = tab;
    }

    // Add the device, give it a default name and refresh the list.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The returned value is used as the device's key, both for naming and in the default name.
        int result = AppState.deviceGroup.insertDevice(tab.pendingText, "0", 0, tab.pendingExtra);
        // The default name is the resource text followed by that key, for example "Device" + 4.
        AppState.deviceGroup.renameDevice(result, tab.getResources().getString(R.string.device_name) + result);
        // The list is rebuilt in full from the store so it matches it exactly.
        tab.gateways.clear();
        List newList = AppState.deviceGroup.getDevices();
        for (int depth = 0; depth < newList.size(); depth++) {
            tab.gateways.add((DeviceInfo) newList.get(depth));
        }
        // Must run after the rebuild so the list view shows the new contents.
        tab.deviceAdapter.notifyDataSetChanged();
    }
}
