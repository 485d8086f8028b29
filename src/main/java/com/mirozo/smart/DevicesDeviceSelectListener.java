/*
 * Makes the tapped gateway the only selected one and points app state and the device service at
 * it. The loop sets status 1 on the gateway at position and 0 on every other gateway. It records
 * the chosen gateway in the device group and AppState.currentMode, and copies its name onto the
 * first panel. It then refreshes the list and, if the service is bound, reconnects the service to
 * that gateway. DevicesDeleteAction calls this directly with a null adapter and view and position
 * 0, so only position is used.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

//+
// Item listener that selects a gateway from the list.
//
final class DevicesDeviceSelectListener implements AdapterView.OnItemClickListener {
    final DevicesTab tab;

    DevicesDeviceSelectListener(DevicesTab tab) {
        this.tab = tab;
    }

    // Mark the clicked gateway as selected and switch the service to it.
    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        int depth;

        for (depth = 0; depth < tab.gateways.size(); depth++) {
            if (depth == position) {
                ((DeviceInfo) tab.gateways.get(depth)).status = 1;
                AppState.deviceGroup.selectDevice(((DeviceInfo) tab.gateways.get(depth)).type);
                AppState.currentMode = (DeviceInfo) tab.gateways.get(depth);
                ((DeviceNode) tab.panels.get(0)).label = ((DeviceInfo) tab.gateways.get(depth)).name;
                tab.panelAdapter.notifyDataSetChanged();
            } else {
                ((DeviceInfo) tab.gateways.get(depth)).status = 0;
            }
        }

        tab.deviceAdapter.notifyDataSetChanged();

        // deviceService stays null until DevicesServiceConnection binds it, and becomes null again
        // after a disconnect.
        if (tab.deviceService != null) {
            // position must be a valid index here, though the loop above accepts any value and
            // then simply selects nothing.
            tab.deviceService.selectDevice(((DeviceInfo) tab.gateways.get(position)).type);
            tab.deviceService.stopConnection();
            tab.deviceService.resume();

            // If resuming leaves the service unconnected, the gateway is selected a second time.
            if (!tab.deviceService.isConnected()) {
                tab.deviceService.selectDevice(((DeviceInfo) tab.gateways.get(position)).type);
            }
        }
    }
}
