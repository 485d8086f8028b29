/*
 * Handles acknowledgement broadcasts for a NeighboursList screen, switching on a byte code in the
 * BROADCAST_ACK extra and reading any payload from BROADCAST_ACK_VALUE. Depending on the code, it
 * adds to or replaces the activity's neighbours list and refreshes its adapter, swaps the app-wide
 * AppState databases for received copies, updates dialogs and the progress bar, or starts a
 * transfer through the heartbeat service. After a successful database swap it starts a
 * ReloadThread, which posts message 17 to the activity's uiHandler.
 */
package com.mirozo.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.ImageDatabase;
import com.mirozo.smart.util.Region;
import com.mirozo.smart.util.SmartDatabase;

import java.io.File;

final class AckReceiver extends BroadcastReceiver {
    final NeighboursList neighbours;
    
    AckReceiver(NeighboursList neighboursList){
    	neighbours = neighboursList;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {
        // Only the activity's own broadcastAction is handled; other actions fall through
        // untouched.
        if (intent.getAction().equals(neighbours.broadcastAction)){
        	switch((byte)(intent.getExtras().getByte("BROADCAST_ACK"))){
        	case 18:
        		String name = intent.getExtras().getString("BROADCAST_ACK_VALUE");
        		boolean exists = false;
        		// A linear scan keeps each announced name in the list at most once.
        		for(int i=0;i<neighbours.neighbours.size();i++){
        			if (neighbours.neighbours.get(i).equals(name)){
        				exists = true;
        				break;
        			}
        		}
        		if(!exists){
        			neighbours.neighbours.add(name);
        			neighbours.listAdapter.notifyDataSetChanged();
        		}
        		break;
        	case 30:
        		// The received copies are opened from the activity's database path, and the
        		// previous database objects are kept so they can be restored on failure.
        		File temp = neighbours.getDatabasePath("smart_copy.db");
        		File tempImage = neighbours.getDatabasePath("smart_img_copy.db");
        		SmartDatabase prevGroup = AppState.deviceGroup;
        		ImageDatabase prevSettings = AppState.settings;
        		boolean tmpScreen = false;
        		boolean tmpImage = false;
        		try{
        			boolean replace = temp.exists();
        			boolean replaceImage = tempImage.exists();
        			AppState.deviceGroup = new SmartDatabase();
        			AppState.deviceGroup.open(temp, replace);
        			Region screen_info = AppState.deviceGroup.getScreenInfo();
        			AppState.settings = new ImageDatabase();
        			AppState.settings.open(tempImage, replaceImage);
        			// A copy counts as valid only if its screen region has positive x and y and
        			// the image database has an IMAGE_DATA table; any exception leaves both flags
        			// false.
        			tmpScreen = (screen_info != null)&&(screen_info.x>0)&&(screen_info.y>0);
        			tmpImage = AppState.settings.hasTable("IMAGE_DATA");
        		} catch(Exception e){
        			e.printStackTrace();
        		} finally {
        			// Replace the live databases with the received copies only when both are valid
        			if (tmpScreen&&tmpImage){
        				File current = AppState.mainActivity.getApplicationContext().getDatabasePath("smart_copy.db");
        				File currentIMG = AppState.mainActivity.getApplicationContext().getDatabasePath("smart_img_copy.db");
            			File old = AppState.mainActivity.getApplicationContext().getDatabasePath("SmartHome.db");
            			File oldIMG = AppState.mainActivity.getApplicationContext().getDatabasePath("SmartHomeIMAGE.db");
            			
            			// Each copy is renamed over its live file only when both files exist, and
            			// is then reopened under the live name.
            			boolean switchOver = current.exists()&&old.exists();
            			if (switchOver){
            				current.renameTo(old);
            				AppState.deviceGroup = new SmartDatabase();
                			AppState.deviceGroup.open(old, old.exists());
            				
            			}
            			switchOver = currentIMG.exists()&&oldIMG.exists();
            			if (switchOver){
            				currentIMG.renameTo(oldIMG);
            				AppState.settings = new ImageDatabase();
                			AppState.settings.open(oldIMG, oldIMG.exists());
            				
            			}
            			
                		(new ReloadThread(this)).start();
            		} else {
            			// On failure the previous databases are put back, dialog 20 is shown and
            			// the wait dialog, if any, is cancelled.
            			AppState.deviceGroup = prevGroup;
            			AppState.settings = prevSettings;
            			neighbours.showDialog(20);
            			if (neighbours.waitDialog != null){
            				neighbours.waitDialog.cancel();
            			}
            		}
        		}
        		break;
        	case 21:
        		neighbours.dismissWaitDialog();
        		break;
        	case 20:
        		neighbours.heartBeatService.prepareTransfer();
        		neighbours.heartBeatService.startTransfer(neighbours.shareInfo);
        		neighbours.showProgressDialog();
        		break;
        	case 24:
        		neighbours.lastName = intent.getExtras().getString("BROADCAST_ACK_VALUE");
        		neighbours.showDialog(19);
        		break;
        	case 22:
        		int step = intent.getExtras().getInt("BROADCAST_ACK_VALUE");
        		neighbours.progressBar.setProgress(step);
        		break;
        	case 23:
        		neighbours.dismissWaitDialog();
        		break;
        	case 37:
				// The ';'-separated payload replaces the whole list and the local address is
				// skipped, but numbering follows the original position: "a;b;c" with local b gives
				// entries ending 1(a) and 3(c).
				String[] names = intent.getExtras().getString("BROADCAST_ACK_VALUE").split(";");
				neighbours.neighbours.clear();
				for(int i=0;i<names.length;i++){
					if (!names[i].equals(NeighboursList.getLocalIpAddress())){
						neighbours.neighbours.add(neighbours.getResources().getString(R.string.user)+(i+1)+"("+names[i]+")");
					}
				}
				neighbours.listAdapter.notifyDataSetChanged();
        		break;
        	default:
        		break;
        	}
        }
	}
}
