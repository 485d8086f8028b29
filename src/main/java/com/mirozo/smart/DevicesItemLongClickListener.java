package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.custom.PopupDialogFactory;

//+
// Item listener on the long-click for the gateway list. Shows a popup menu.
//
final class DevicesItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DevicesTab tab;

    DevicesItemLongClickListener(DevicesTab tab) {
        // Needed to record the index and supply the menu items.
        this.tab = tab;
    }

    // Remember the selected position and show the popup menu.
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Recorded before the popup so its actions know which gateway to act on.
        tab.selectedIndex = position;
        PopupDialogFactory.createPopupDialog(tab, tab.cancelItems);
        // Returning true consumes the long press so the normal click does not also fire.
        return true;
    }
}
