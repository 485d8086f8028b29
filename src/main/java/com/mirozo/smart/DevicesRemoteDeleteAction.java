package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;

//+
// Popup action that removes the selected device from the store and the service.
//
final class DevicesRemoteDeleteAction extends PopupItem {
    final DevicesTab tab;

    DevicesRemoteDeleteAction(DevicesTab tab) {
        // Supplies the delete label and the special dialog layout to the base item.
        super(R.string.custom_delete, R.layout.custom_dialog_special);
        this.tab = tab;
    }

    // Delete the selected device, or show dialog 3 when the service is not ready.
    @Override
    public final void onAction() {
        // When the service is not ready, nothing is deleted; the ready flag is set and dialog 3 is
        // shown.
        if (tab.deviceService.isConnected()) {
            // Only ids above zero are deleted, but the base action still runs either way.
            if (tab.selectedItem.deviceId > 0) {
                //look up the stored node
                DeviceNode node = AppState.deviceGroup.getSlave(tab.selectedItem.deviceId);
                // The node is fetched before the refresh and then used to remove the live node.
                AppState.deviceGroup.getSlaves();

                //Delete from live nodes
                tab.deviceService.removeNode(node.deviceId, node.tag);
                // Also removed from the store, and then from the panel list by the saved index.
                AppState.deviceGroup.deleteSlave(tab.selectedItem.deviceId);

                tab.panels.remove(tab.selectedIndex);
                tab.panelAdapter.notifyDataSetChanged();
            }

            // The base popup action runs after a deletion, or when the id is not above zero.
            super.onAction();
        } else {
            tab.deviceService.setReady(true);
            tab.showDialog(3);
        }
    }
}
