package com.mirozo.smart;

import android.os.Handler;
import android.os.Message;

/**
 * Turns a handler message into a timer command on the device service: what=3, arg1=0 sends (3, 2),
 * arg1=1 sends (3, 1), and any other arg1 sends nothing.
 */
final class OfflineTimingHandler extends Handler{
	final OfflineTimingList activity;
	
	OfflineTimingHandler(OfflineTimingList a){
		activity = a;
	}

    @Override
    public final void handleMessage(Message msg){
    	// msg.what is the device, msg.arg1 the requested state (0 = off, 1 = on)
    	switch (msg.arg1) {
    	case 0:
    		activity.deviceController.sendTimerCommand((byte)msg.what,(byte)2);
    		break;
    	case 1:
    		activity.deviceController.sendTimerCommand((byte)msg.what,(byte)1);
    		break;
    	}
    }
}
