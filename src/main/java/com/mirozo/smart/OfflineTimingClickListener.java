/*
 * Keeps the OfflineTimingList it was created for, given at construction, for use as a view click
 * listener.
 */
package com.mirozo.smart;

import android.view.View;

final class OfflineTimingClickListener implements View.OnClickListener {
    final OfflineTimingList timingList;
    
    OfflineTimingClickListener (OfflineTimingList list) {
    	timingList = list;
    }
    
	@Override
	public final void onClick(View view) {
	}
}
