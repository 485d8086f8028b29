package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.services.DeviceNode;

//+
// Item listener on the long-click for the list elements. Displays a popup menu.
//
final class DevicesItemLongMenuListener implements AdapterView.OnItemLongClickListener {
    final DevicesTab tab;

    DevicesItemLongMenuListener(DevicesTab tab) {
        // Needed for its panel list and menu items.
        this.tab = tab;
    }

    // Copy the pressed node and show the long-click popup menu.
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A copy is made field by field so that later changes to the list do not alter the
        // selection.
        tab.selectedItem = new DeviceNode();
        tab.selectedItem.deviceId = ((DeviceNode) tab.panels.get(position)).deviceId;
        tab.selectedItem.group = ((DeviceNode) tab.panels.get(position)).group;
        tab.selectedItem.label = ((DeviceNode) tab.panels.get(position)).label;
        tab.selectedItem.online = ((DeviceNode) tab.panels.get(position)).online;
        // The index is kept as well, so the chosen action can remove the row.
        tab.selectedIndex = position;
        PopupDialogFactory.createPopupDialog(tab, tab.menuItems);
        // Returning false lets the normal click also fire after the long press.
        return false;
    }
}
