/*
 * Popup menu item that deletes the timer picked by a long press. It sends the device command 3 for
 * that timer, removes the row, refreshes the list and deletes the stored alarm.
 */
package com.mirozo.smart;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;

final class OfflineTimingDeleteDialog extends PopupItem {
    final OfflineTimingList timingList;
    
    OfflineTimingDeleteDialog (OfflineTimingList list) {
    	super(R.string.custom_delete, R.layout.custom_dialog_special);
    	timingList = list;
    }

    @Override
    public final void onAction() {
    	// currentEntry and selectedIndex are set by OfflineTimingItemLongClickListener before this
    	// popup opens, so both refer to the pressed row.
    	this.timingList.deviceController.sendTimerCommand(this.timingList.currentEntry.what, (byte) 3);
    	this.timingList.timerList.remove(this.timingList.selectedIndex);
    	this.timingList.adapter.notifyDataSetChanged();
    	AppState.deviceGroup.deleteAlarm(this.timingList.currentEntry.what);
    	
    	super.onAction();
    }
}
