package com.mirozo.smart;

import com.mirozo.smart.services.ConnectionMode;

/**
 * Unless the connection mode is INVALID, disables the controller if it is enabled or otherwise
 * resyncs timers, then shows the wait dialog either way.
 */
final class PeriodicCheckTask implements Runnable {
    final OfflineTimingList activity;
    
    PeriodicCheckTask(OfflineTimingList a){
    	activity = a;
    }

	@Override
	public final void run() {
		 if (activity.deviceController.getConnectionMode()!=ConnectionMode.INVALID){
			 if (activity.deviceController.isEnabled()){
				 activity.deviceController.setEnabled(false);
			 } else {
				 activity.deviceController.syncTimers();
			 }

			 activity.showWaitDialog();
		 }
	}

}
