/*
 * Reacts to acknowledgement broadcasts whose one-byte code, read from the extras, selects what to
 * change in MainActivity and the shared AppState. Codes switch the header LED drawable and the
 * header name colour, start or stop the keep-alive timer, and open alerts, numbered dialogs or the
 * CustomInput screen. Other codes store key states or swap in copied device and image databases.
 * The header views are static fields of SmartMain and the databases are static AppState fields, so
 * changes made here are seen across the app. A successful database swap hands further work to
 * MigrationThread, while a failed one restores the previous databases.
 */
package com.mirozo.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.services.HeartBeatService;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.ImageDatabase;
import com.mirozo.smart.util.Region;
import com.mirozo.smart.util.SmartDatabase;

import java.io.File;

final class AckBroadcastReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	AckBroadcastReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Until first run is over, every broadcast is ignored before even its action is read.
		if(AppState.isFirstRun) return;
		String action = intent.getAction();
    	// Only the activity's heartbeat action is handled; any other action delivered to this
    	// receiver returns here.
    	if (!action.equals(activity.heartbeatAction)) return;
    	byte ack;
    	Bundle extras = intent.getExtras();
    	boolean isOnline = false;
    	// Bundle.getByte returns 0 when the key is absent, and 0 matches no case below, so such a
    	// broadcast changes nothing.
    	ack = extras.getByte("BROADCAST_ACK");
    	switch(ack) {
    		// Codes 18, 19 and 20 set the header LED to red, green or yellow. lastCode picks the
    		// drawable set 0, 1 or 2, and any other value falls back to the set for 0.
    		case 18:
    			// Clearing the image drawable leaves the background drawable set below visible.
    			SmartMain.headerLed.setImageDrawable(null);
    			if (AppState.lastCode == 0) {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_red_led);
    			} else if (AppState.lastCode == 1) {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_redled);
    			} else if (AppState.lastCode == 2) {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_redled);
    			} else {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_red_led);
    			}
    			break;
    		case 19:
    			// The keep-alive timer is stopped when the LED turns green.
    			activity.refreshTimer.cancel();
    			SmartMain.headerLed.setImageDrawable(null);
    			if (AppState.lastCode == 0) {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_green_led);
    			} else if (AppState.lastCode == 1) {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_greenled);
    			} else if (AppState.lastCode == 2) {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_greenled);
    			} else {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_green_led);
    			}
    			break;
    		case 20:
    			try {
    				// Runs keepAlive every second after a one-second delay. Timer.schedule throws
    				// if the timer was cancelled, for example by code 19, or if the task is
    				// already scheduled, and the catch keeps that from ending the receiver.
    				activity.refreshTimer.schedule(activity.keepAlive, 1000, 1000);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			SmartMain.headerLed.setImageDrawable(null);
    			if (AppState.lastCode == 0) {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_yellow_led);
    			} else if (AppState.lastCode == 1) {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_qx_yellowled);
    			} else if (AppState.lastCode == 2) {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_ios7_yellowled);
    			} else {
    				SmartMain.headerLed.setBackgroundResource(R.drawable.header_yellow_led);
    			}
    			break;
    		case 58:
    			byte b = extras.getByte("BROADCAST_ACK_VALUE");
    			// Only a value of 1 resumes the gateway service and updates the device MAC, and
    			// only when a service exists.
    			if (b == 1) 
    			{
    				if (activity.gatewayService != null) {
    					activity.gatewayService.resume();
    					AppState.deviceGroup.setDeviceMac(HeartBeatService.address("203.0.113.10")); 
    				}
    			}
    			break;
    		case 3:
    			// The header name turns gray only when a nonzero slave id is missing from the
    			// HeartBeatService devices. When the slave is found, or the id is 0, the name
    			// takes the colour of the lastCode theme.
    			for (int i = 0; i < HeartBeatService.devices.size(); i++)
        		{
        			if (((DeviceNode) HeartBeatService.devices.get(i)).deviceId == AppState.settingsA.slave)
        			{
        				isOnline = true;
        				break;
        			}
        		}
        		if (!isOnline)
        		{
        			if (AppState.settingsA.slave != 0)
        			{
        				if (activity.smartMain != null) SmartMain.headerName.setTextColor(Color.GRAY);
        			} else
        			{
        				if (activity.smartMain != null)
        				{
        					// In both theme branches, a lastCode other than 0, 1 or 2 leaves the
        					// colour unchanged.
        					if (AppState.lastCode == 0) {
        						SmartMain.headerName.setTextColor(Color.WHITE);
        					} else if (AppState.lastCode == 1) {
        						SmartMain.headerName.setTextColor(Color.GRAY);
        					} else if (AppState.lastCode == 2) {
        						SmartMain.headerName.setTextColor(activity.getResources().getColor(R.color.ios7_blue));
        					}
        				}
        			}
        		} else
    			{
        			if (activity.smartMain != null)
        			{
        				if (AppState.lastCode == 0) {
        					SmartMain.headerName.setTextColor(Color.WHITE);
        				} else if (AppState.lastCode == 1) {
        					SmartMain.headerName.setTextColor(Color.GRAY);
        				} else if (AppState.lastCode == 2) {
        					SmartMain.headerName.setTextColor(activity.getResources().getColor(R.color.ios7_blue));
        				}
        			}
    			}
    			break;
    		case 38:
    			// Codes 38 and 40 both mark stored keys and replace the alert; only 38 also posts
    			// refreshTask to run 800 ms later.
    			activity.markStoredKeys();
    			MainActivity.dismissAlertDialog(activity);
    			MainActivity.showAlertDialog(activity, activity.getResources().getString(R.string.study_success), false);
    			activity.uiHandler.postDelayed(activity.refreshTask, 800);
    			break;
    		case 40:
    			activity.markStoredKeys();
    			MainActivity.dismissAlertDialog(activity);
    			MainActivity.showAlertDialog(activity, activity.getResources().getString(R.string.study_success_tip), true);
    			break;
    		case 7:
    			Toast.makeText(activity.getApplicationContext(), 
    					activity.getResources().getString(R.string.send_irrfdata_fail_tip), 
    					Toast.LENGTH_SHORT).show();
    			break;
    		case 37:
    			MainActivity.dismissAlertDialog(activity);
    			MainActivity.showAlertDialog(activity, activity.getResources().getString(R.string.study_ir_ag_tip), false);
    			break;
    		case 39:
    			MainActivity.dismissAlertDialog(activity);
    			MainActivity.showAlertDialog(activity, activity.getResources().getString(R.string.study_fail), false);
    			break;
    		case 30:
    			boolean dbExists;
    			// The loading dialog stored here is the one the failure branch cancels.
    			activity.progressDialog = DialogUtil.createSimpleLoadingDialog(
    					activity, 
    					activity.getResources().getString(R.string.wait_a_monent), 
    					false);
    			File dbPath = activity.getDatabasePath("smart_copy.db");
    			File imgDbPath = activity.getDatabasePath("smart_img_copy.db");
    			// The current databases are kept so they can be put back if the copies prove
    			// invalid.
    			SmartDatabase prevGroup = AppState.deviceGroup;
    			ImageDatabase prevSettings = AppState.settings;
    			boolean findDoorStates = false;
    			boolean imgTableExist = false;
    			try {
	    			dbExists = dbPath.exists();
	    			boolean imgDbExists = imgDbPath.exists();
	    			AppState.deviceGroup = new SmartDatabase();
	    			AppState.deviceGroup.open(dbPath, dbExists);
	    			Region region = AppState.deviceGroup.getScreenInfo();
	    			
	    			AppState.settings = new ImageDatabase();
					AppState.settings.open(imgDbPath, imgDbExists);
					// The device copy counts as valid only if its screen region exists with x and
					// y both above 0.
					if(region !=null && region.x > 0 && region.y > 0) findDoorStates = true;
					imgTableExist = AppState.settings.hasTable("IMAGE_DATA");
    			} catch (Exception e) {
    				// After an exception both checks stay false, so the finally block restores the
    				// previous databases.
    				e.printStackTrace();
    			} finally {
    				// the copied databases replace the system ones only when both are valid
					if (findDoorStates && imgTableExist) {
						File usbDbPath = AppState.mainActivity.getApplicationContext().getDatabasePath("smart_copy.db");
		    			File sysDbPath = AppState.mainActivity.getApplicationContext().getDatabasePath("SmartHome.db");
		    			File usbImgDbPath = AppState.mainActivity.getApplicationContext().getDatabasePath("smart_img_copy.db");
		    			File sysImgDbPath = AppState.mainActivity.getApplicationContext().getDatabasePath("SmartHomeIMAGE.db");
		    			
		    			// Each copy is renamed over its system file only if both files exist, and
		    			// the database is then reopened on the system path.
		    			if (usbDbPath.exists() && sysDbPath.exists()) {
			    			usbDbPath.renameTo(sysDbPath);
			    			AppState.deviceGroup = new SmartDatabase();
			    			AppState.deviceGroup.open(sysDbPath, sysDbPath.exists());
		    			}
		    			
		    			if (usbImgDbPath.exists() && sysImgDbPath.exists()) {
			    			usbImgDbPath.renameTo(sysImgDbPath);
			    			AppState.settings = new ImageDatabase();
			    			AppState.settings.open(sysImgDbPath, sysImgDbPath.exists());
		    			}
		    			
		    			// MigrationThread resizes the remote buttons off the UI thread and then
		    			// sends message 17.
		    			new MigrationThread(this).start();
					} else {
						AppState.deviceGroup = prevGroup;
						AppState.settings = prevSettings;
						activity.showDialog(20);
	    				if(activity.progressDialog != null) activity.progressDialog.cancel();
					}
    			}
    			
    			break;
    		case 24:
    			// The name is kept for the share reply listeners, which pass it to
    			// replySyncRequest.
    			activity.pendingName = extras.getString("BROADCAST_ACK_VALUE");
    			activity.showDialog(19);
    			break;
    		case 48:
    			byte[] buffs = extras.getByteArray("BROADCAST_ACK_ARRAY");
    			// entry count at offset 8, then 4-byte entries from offset 9
    			if (buffs == null || buffs.length < 9) break;
    			// len is a signed byte, so a count above 127 is negative and the loop does not
    			// run. For len 2, l is 17 and entries start at 9 and 13, reading buffs[9],
    			// buffs[11], buffs[13] and buffs[15]; the length check stops early on a short
    			// array.
    			byte len = buffs[8];
    			for (int i = 9, l = 9 + len * 4; i < l && i + 2 < buffs.length; i += 4)
    			{
    				byte retCode = buffs[i];
    				byte mode = buffs[i + 2];
    				activity.setButtonStates(retCode, mode);
    			}
    			break;
    		case 22:
    			// viewMode is shown and then incremented, so each success toast carries the next
    			// number.
    			Toast.makeText(AppState.mainActivity, activity.getResources().getString(R.string.remote_send_success) + "(" + (activity.viewMode++) + ")", 
    	    			Toast.LENGTH_SHORT).show();
    			break;
    		case 23:
    			MainActivity.dismissAlertDialog(activity);
    			byte ret = extras.getByte("BROADCAST_ACK_VALUE");
    			// Results 0, 1 and 2 open dialogs 32, 33 and 34; any other value only dismisses
    			// the alert.
    			if (ret == 0)
    			{
    				activity.showDialog(32);
    			}
    			else if (ret == 1)
    			{
    				activity.showDialog(33);
    			}
    			else if (ret == 2)
    			{
    				activity.showDialog(34);
    			}
    			break;
    		case 25:
    			// Opens CustomInput with INPUT_TYPE 3 and request code 3, so its result returns
    			// through the activity's onActivityResult.
    			Bundle bundle = new Bundle();
        		bundle.putInt("INPUT_TYPE", 3);
        		Intent intent2 = new Intent();
        		intent2.putExtras(bundle);
        		intent2.setClass(AppState.mainActivity,  CustomInput.class);
        		activity.startActivityForResult(intent2, 3);
    			break;
    		case 41:
    			// These early returns also skip the gateway reconnect at the end of this case.
    			if (AppState.settingsA.id == -1 || AppState.isAutoMode) return;
                byte k1 = extras.getByte("BROADCAST_ACK_VALUE");
                byte k2 = extras.getByte("BROADCAST_ACK_VALUE2");
                if (k2 == 1) return;
                // A k1 whose high four bits are all zero is ignored. For k1 0x15 the high bits are
                // 0x10, and keys 1 to 4 read 1, 0, 1, 0.
                if ((byte)(k1 & 0xF0) == 0) return;
                if (activity.smartMain.isWaiting) activity.smartMain.dismissWaitDialog();
                // the low four bits carry the state of keys 1 to 4
                byte b1 = (byte)(k1 & 0x01);
                byte b2 = (byte)((k1 & 0x02) >> 1);
                byte b3 = (byte)((k1 & 0x04) >> 2);
                byte b4 = (byte)((k1 & 0x08) >> 3);
                if (AppState.settingsA.type == 7) 
                {
                	// For type 7, each key's state is stored as 2 when its bit is 1 and as 3
                	// otherwise, and the buttons are then reloaded.
                	if (b1 == 1) AppState.deviceGroup.setState("RC_" + AppState.settingsA.id, 1, 2); else AppState.deviceGroup.setState("RC_" + AppState.settingsA.id, 1, 3);
                	if (b2 == 1) AppState.deviceGroup.setState("RC_" + AppState.settingsA.id, 2, 2); else AppState.deviceGroup.setState("RC_" + AppState.settingsA.id, 2, 3);
                	if (b3 == 1) AppState.deviceGroup.setState("RC_" + AppState.settingsA.id, 3, 2); else AppState.deviceGroup.setState("RC_" + AppState.settingsA.id, 3, 3);
                	if (b4 == 1) AppState.deviceGroup.setState("RC_" + AppState.settingsA.id, 4, 2); else AppState.deviceGroup.setState("RC_" + AppState.settingsA.id, 4, 3);
                	activity.loadButtonStates();
                } else
                {
                	// Other types receive only the bits for keys 1 to 3.
                	activity.setSelectedKeyStates(b1, b2, b3);
                }
                // The reconnect check reads the service through AppState.mainActivity.
                if (activity.gatewayService != null) { if (!AppState.mainActivity.gatewayService.isConnected()) AppState.mainActivity.gatewayService.resume(); }
        }
		
	}
	
}
