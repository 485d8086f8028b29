/*
 * Dismisses the activity's waitDialog when run, so waitDialog must be non-null by then.
 */
package com.mirozo.smart;

final class DismissRunnable implements Runnable {
    final OfflineTimingList activity;
    
    DismissRunnable(OfflineTimingList offlineTimingList){
    	activity = offlineTimingList;
    }

	@Override
	public final void run() {
		activity.waitDialog.dismiss();
	}
}
