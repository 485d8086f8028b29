/*
 * Receives numbered messages from background threads, dialogs and popup items, and each case
 * updates the UI, the activity's fields or the shared AppState. The cases forward learned codes
 * (2), finish update checks (6), dismiss the progress dialog and reload the menu lists (9–20, 23),
 * show numbered dialogs, and swap in copied databases (21). Case 21 hands its follow-up work to
 * DatabaseReloadThread, which posts message 23 to finish the refresh. Cases 24–26 restart or stop
 * code learning on the gateway and close the alert dialog.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mirozo.smart.util.AppConstants;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.AppUpdater;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.ImageDatabase;
import com.mirozo.smart.util.Region;
import com.mirozo.smart.util.SmartDatabase;

import java.io.File;

final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Compares dotted version strings part by part, and a missing part counts as "0", so "1.6"
	 * equals "1.6.0". The result is negative, zero or positive like compareTo, from the first part
	 * that differs. Both strings must be non-null.
	 */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String s = i < x.length ? x[i].trim() : "0";
			String t = i < y.length ? y[i].trim() : "0";
			int c;
			try {
				// When both parts parse, they are compared as integers, so "10" is greater than
				// "6". A part such as "9b" cannot parse, and then the parts are compared as text,
				// where "10" sorts before "9b".
				c = Integer.valueOf(s).compareTo(Integer.valueOf(t));
			} catch (NumberFormatException e) {
				c = s.compareTo(t);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	@Override
	public final void handleMessage(Message message) {
		// message.what selects the action, and codes with no case are ignored.
		switch (message.what) {
		case 1:
			int PROGRESS = message.arg1;
			break;
		case 2:
			byte[] packet = (byte[]) message.obj;
			// arg1 is passed along with the packet to MainActivity.sendCommand.
			PROGRESS = message.arg1;
			// A learned IR (178) or RF (180) code is stored on the key; the screens are told as by ack 38/40.
			switch (packet[0] & 0xff) {
			// Masking with 0xff maps the signed byte to 0–255, so a packet byte of -78 matches
			// 178. Packets with any other first byte are dropped.
			case 178:
			case 180:
				MainActivity.sendCommand(packet,
						PROGRESS);
				// AppState.handler gets message 1. The broadcast on heartbeatAction carries ack 40
				// when screenHeight is 4, which StudyCombinationDialog sets, and 38 for every
				// other value.
				AppState.handler.sendEmptyMessage(1);
				activity.sendBroadcast(new Intent(activity.heartbeatAction).putExtra("BROADCAST_ACK",
						(byte) (AppState.screenHeight == 4 ? 40 : 38)));
				break;
			}
			break;
		case 4:
			// Case 4 marks the activity connected and shows the home_success toast.
			activity.connected = true;
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getResources().getString(
							R.string.home_success), Toast.LENGTH_SHORT).show();
			break;
		case 6:
			// Case 6 ends an update check: it clears smartMain.isLoading and reads VERSION and
			// INFO from the message bundle.
			activity.smartMain.isLoading = false;
			AppConstants homeActivity = activity.smartMain.appConstants;
			String latestVersion = message.getData().getString("VERSION");
			String description = message.getData().getString("INFO");
			// The installed version is compared part by part as numbers:
			// "1.10.0" sorts after "1.6.2".
			String date = "1.6.2";
			// date is a fixed 7-character string, so this length check always passes.
			if (date.length() <= 10) {
				// A newer published version, for example "1.7" against "1.6.2" (7 > 6), builds an
				// AppUpdater with the INFO text and shows its update dialog. Any exception there
				// is only logged.
				if (compareVersions(latestVersion, date) > 0) {
					try {
						activity.dataSender = new AppUpdater(AppState.mainActivity,
								description);
						activity.dataSender.showUpdateDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (compareVersions(latestVersion, date) == 0) {
					if (!activity.smartMain.isPaused) {
						Toast.makeText(
								activity.getApplicationContext(),
								activity.getResources().getString(
										R.string.update_tip_newest),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (!activity.smartMain.isPaused) {
						Toast.makeText(
								activity.getApplicationContext(),
								activity.getResources().getString(
										R.string.update_tip_newest),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case 9:
			// Cases 9 and 15 close the progress dialog, then reload the menu lists and reopen the
			// current device.
			activity.progressDialog.dismiss();
			activity.menuFragment.reloadLists();
			activity.menuFragment.openCurrentDevice();
			break;
		case 10:
			// Cases 10, 11 and 20 only dismiss the progress dialog, and SaveRemotesThread posts
			// case 10.
			activity.progressDialog.dismiss();
			break;
		case 11:
			activity.progressDialog.dismiss();
			break;
		case 12:
			// Cases 12, 13, 18, 19 and 28 each show a numbered dialog. SendCodesThread posts case
			// 19 when the selected slave is missing.
			activity.showDialog(11);
			break;
		case 13:
			activity.showDialog(12);
			break;
		case 14:
			// Case 14 arrives from DelayedHomeThread, and the screen metrics are refreshed before
			// the default remote is created.
			activity.updateScreenMetrics();
			activity.createDefaultRemote();
			break;
		case 15:
			// RefreshThread posts case 15 after it lays out the default remote.
			activity.progressDialog.dismiss();
			activity.menuFragment.reloadLists();
			activity.menuFragment.openCurrentDevice();
			break;
		case 17:
			// Case 17 shows dialog 21, clears and reloads the device lists, reopens the current
			// device, and cancels the progress dialog if one exists.
			activity.showDialog(21);
			activity.menuFragment.clearDevices();
			activity.menuFragment.reloadLists();
			activity.menuFragment.openCurrentDevice();
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			break;
		case 18:
			activity.showDialog(25);
			break;
		case 19:
			activity.showDialog(26);
			break;
		case 20:
			activity.progressDialog.dismiss();
			break;
		case 21:
			// Case 21 first shows a cancellable loading dialog, and its CancelListener takes no
			// extra action.
			activity.progressDialog = DialogUtil
					.createSimpleLoadingDialog(
							activity,
							activity
									.getResources()
									.getString(
											R.string.wait_a_monent),
							true);
			activity.progressDialog
					.setOnCancelListener(new CancelListener(
							MainHandler.this));
			activity.progressDialog.show();
			File copy = activity.getDatabasePath("smart_copy.db");
			File imgCopy = activity.getDatabasePath("smart_img_copy.db");
			boolean success1 = false;
			boolean success2 = false;
			// The current databases are saved so they can be put back if the copies fail to open
			// or fail the checks.
			SmartDatabase prevGroup = AppState.deviceGroup;
			ImageDatabase prevSettings = AppState.settings;
			try {
				boolean smartHomeDbExists = copy.exists();
				boolean smartHomeImgDbExists = imgCopy.exists();
				AppState.deviceGroup = new SmartDatabase();
				// open receives whether the file exists, so a missing copy is opened with false.
				AppState.deviceGroup.open(copy, smartHomeDbExists);
				Region size = AppState.deviceGroup
						.getScreenInfo();
				AppState.settings = new ImageDatabase();
				AppState.settings.open(imgCopy, smartHomeImgDbExists);
				// The main copy passes only when getScreenInfo returns a region with positive x
				// and y, and the image copy only when it has an IMAGE_DATA table. success2 is set
				// last, so an exception anywhere in the try leaves it false and the swap is
				// skipped.
				success1 = size != null && size.x > 0
						&& size.y > 0;
				success2 = AppState.settings.hasTable("IMAGE_DATA");
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				// Only a valid copy of both databases replaces the originals
				if (success1 && success2) {
					File smartHomeDb = AppState.mainActivity
							.getApplicationContext().getDatabasePath(
									"smart_copy.db");
					File origin = AppState.mainActivity
							.getApplicationContext().getDatabasePath(
									"SmartHome.db");
					File imgDb = AppState.mainActivity
							.getApplicationContext().getDatabasePath(
									"smart_img_copy.db");
					File imgOrigin = AppState.mainActivity
							.getApplicationContext().getDatabasePath(
									"SmartHomeIMAGE.db");
					// A copy is renamed over its original only when both files exist, and that
					// database is then reopened from the original path.
					if (smartHomeDb.exists() && origin.exists()) {
						smartHomeDb.renameTo(origin);
						AppState.deviceGroup = new SmartDatabase();
						AppState.deviceGroup.open(origin, origin.exists());
					}
					if (imgDb.exists() && imgOrigin.exists()) {
						imgDb.renameTo(imgOrigin);
						AppState.settings = new ImageDatabase();
						AppState.settings.open(imgOrigin, imgOrigin.exists());
					}
					// Resizing the buttons and the final refresh (message 23) run on
					// DatabaseReloadThread.
					new DatabaseReloadThread(
							MainHandler.this).start();
				} else {
					// On failure the originals are left untouched and put back in use, and the
					// loading dialog is cancelled.
					AppState.deviceGroup = prevGroup;
					AppState.settings = prevSettings;
					// Dialog 20 is shown when the swap fails.
					activity.showDialog(20);
					if (activity.progressDialog != null) {
						activity.progressDialog.cancel();
					}
				}
			}
			break;
		case 23:
			// Case 23 ends the swap: it shows dialog 29, reloads the lists, reopens the device and
			// cancels the loading dialog that case 21 opened.
			activity.showDialog(29);
			activity.menuFragment.clearDevices();
			activity.menuFragment.reloadLists();
			activity.menuFragment.openCurrentDevice();
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			break;
		case 24:
			// Case 24 replaces the alert with the study_ir_ag_tip prompt and sends the gateway the
			// same -79, 0 command that StudyIrDialog sends.
			MainActivity.dismissAlertDialog(MainHandler.this.activity);
			MainActivity.showAlertDialog(MainHandler.this.activity,
					activity.getResources().getString(R.string.study_ir_ag_tip),
					false);
			if (MainHandler.this.activity.gatewayService != null) {
				MainHandler.this.activity.gatewayService.sendCommand((byte) -79, (byte) 0);
			}
			break;
		case 25:
			// Case 25 closes the alert and stops learning, when a gateway service is present.
			MainActivity.dismissAlertDialog(MainHandler.this.activity);
			if (MainHandler.this.activity.gatewayService != null) {
				MainHandler.this.activity.gatewayService.stopStudy();
			}
			break;
		case 26:
			MainActivity.dismissAlertDialog(MainHandler.this.activity);
			break;
		case 27:
			// Case 27 is posted after a generated code is stored, as Rf315Dialog and Rf433Dialog
			// do, and marks the stored keys.
			MainActivity.markStoredKeys();
			break;
		case 28:
			MainHandler.this.activity.showDialog(37);
			break;
		}
	}
}
