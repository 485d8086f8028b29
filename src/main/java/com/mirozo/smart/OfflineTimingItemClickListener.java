/*
 * Item click listener that keeps the OfflineTimingList it was created for; onItemClick receives
 * the tapped row position.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

final class OfflineTimingItemClickListener implements AdapterView.OnItemClickListener {
    final OfflineTimingList timingList;
    
    OfflineTimingItemClickListener (OfflineTimingList list) {
    	timingList = list;
    }
    
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
