/*
 * On a long press, copies the pressed timer into a new ActionCommand stored as the list's
 * currentEntry, records the row index and opens the dialogActions popup. The delete item then acts
 * on that entry and index.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.ActionCommand;

final class OfflineTimingItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OfflineTimingList timingList;
    
    OfflineTimingItemLongClickListener (OfflineTimingList list) {
    	timingList = list;
    }
    
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A new object gets the what, checksum, address, param1, param2 and payload fields, but
		// not arg or extra, so the popup's actions read this entry rather than the list element.
		this.timingList.currentEntry = new ActionCommand();
		this.timingList.currentEntry.what=((ActionCommand) this.timingList.timerList.get(position)).what;
		this.timingList.currentEntry.checksum=((ActionCommand) this.timingList.timerList.get(position)).checksum;
		this.timingList.currentEntry.address=((ActionCommand) this.timingList.timerList.get(position)).address;
		this.timingList.currentEntry.param1=((ActionCommand) this.timingList.timerList.get(position)).param1;
		this.timingList.currentEntry.param2=((ActionCommand) this.timingList.timerList.get(position)).param2;
		this.timingList.currentEntry.payload=((ActionCommand) this.timingList.timerList.get(position)).payload;
		this.timingList.selectedIndex = position;
		PopupDialogFactory.createPopupDialog(this.timingList, this.timingList.dialogActions);
		// Returning false leaves the event unconsumed, so the list may also report a normal item
		// click after the long press.
		return false;
	}
	
}
