/*
 * Handles UI-thread messages by msg.what code. Background work in this package posts codes 9, 10,
 * 14, 15, 18 and 23, and the code dialogs post 27. Each case shows a numbered dialog, refreshes
 * the left or right fragment, or dismisses home.waitDialog. Code 21 checks imported database
 * copies, swaps them in, and hands off to DatabaseCopyThread2, which ends in code 23. Codes
 * without a case are ignored.
 */
package com.mirozo.smart;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mirozo.smart.util.AppConstants;
import com.mirozo.smart.util.AppUpdater;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.ImageDatabase;
import com.mirozo.smart.util.Region;
import com.mirozo.smart.util.SmartDatabase;

import java.io.File;

final class MessageHandler extends Handler {
    final SmartHome home;

    MessageHandler(SmartHome home) {
        this.home = home;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int group_selected = msg.arg1;
                break;
            case 2:
                // obj carries the received bytes and arg1 carries the count to forward.
                byte[] buffer = (byte[]) msg.obj;
                int bytes = msg.arg1;
                // The mask makes the signed first byte compare as 0 to 255, so byte 0xb2 matches
                // case 0xb2 instead of reading as -78.
                switch (buffer[0] & 0xff) {
                    case 0xb2:
                        home.sendData(buffer, bytes);
                        // After forwarding, empty message 1 goes to AppState.handler.
                        AppState.handler.sendEmptyMessage(1);
                        break;

                    default:
                        break;
                }

                break;
            case 4:
                home.connected = true;
                Toast.makeText(home.getApplicationContext(),
                        home.getResources().getString(R.string.home_success),
                        Toast.LENGTH_SHORT).show();
                break;

            case 6:// 版本更新返回
                // The loading flag is cleared whatever the version result.
                home.mainFragment.isLoading = false;
                AppConstants connector = home.mainFragment.appConstants;
                String version_no = msg.getData().getString("VERSION");
                String update_info = msg.getData().getString("INFO");

                // Each dotted part is compared numerically. For example "1.10.0" sorts above
                // "1.6.2", so a higher version with a two-digit part is reported as newer.
                int flag = MainHandler.compareVersions(version_no, "1.6.2");
                // A newer version opens the update dialog. Any exception from building or showing
                // it is printed and swallowed.
                if (flag > 0) {
                    try {
                        home.settings = new AppUpdater(AppState.mainActivity,
                                update_info);
                        home.settings.showUpdateDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Equal and lower versions show the same up-to-date toast, and only while the
                    // main fragment is not paused.
                    if (flag == 0) {
                        if (!home.mainFragment.isPaused) {
                            Toast.makeText(
                                    home.getApplicationContext(),
                                    home.getResources().getString(
                                            R.string.update_tip_newest),
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (!home.mainFragment.isPaused) {
                            Toast.makeText(
                                    home.getApplicationContext(),
                                    home.getResources().getString(
                                            R.string.update_tip_newest),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            // Posted by ReloadThread2 after the panel is built. Case 15 does the same steps for
            // SyncThread.
            case 9:
                home.waitDialog.dismiss();
                home.leftFragment.populateItems();
                home.leftFragment.restoreSelection();
                break;
            // Posted by SaveRemoteButtonsThread once button bounds and page count are saved.
            case 10:
                home.waitDialog.dismiss();

                break;
            case 11:
                home.waitDialog.dismiss();

                break;
            case 12:
                home.showDialog(11);
                break;
            case 13:
                home.showDialog(12);
                break;
            // Posted by DelayedStartThread. Metrics are updated before the default remote is
            // created.
            case 14:
                home.updateScreenMetrics();
                home.createDefaultRemote();
                break;
            case 15:
                home.waitDialog.dismiss();
                home.leftFragment.populateItems();
                home.leftFragment.restoreSelection();
                break;
            // This rebuilds the left list from scratch and reloads scenes. The wait dialog is
            // null-checked before it is cancelled.
            case 17:
                home.showDialog(21);
                home.leftFragment.resetItems();
                home.leftFragment.populateItems();
                home.leftFragment.restoreSelection();
                home.rightFragment.reloadScenes();
                if (home.waitDialog != null) {
                    home.waitDialog.cancel();
                }
                break;
            // Posted by ResponseCounterTask when its count went above 3.
            case 18:
                home.showDialog(25);

                break;
            case 19:
                home.showDialog(26);
                break;
            case 20:
                home.waitDialog.dismiss();
                break;
            // Shows a wait dialog, then checks both copy files. The device copy must give screen
            // info with x and y above 0, and the image copy must have an IMAGE_DATA table. Only
            // then are they moved over the live databases.
            case 21:

                home.waitDialog = DialogUtil
                        .createSimpleLoadingDialog(
                                home,
                                home.getResources().getString(
                                        R.string.wait_a_monent), true);
                // ProgressCancelListener does nothing, so cancelling the wait dialog does not stop
                // this work.
                home.waitDialog
                        .setOnCancelListener(new ProgressCancelListener(
                                MessageHandler.this));
                home.waitDialog.show();
                File copy1 = home.getDatabasePath("smart_copy.db");
                File copy2 = home.getDatabasePath("smart_img_copy.db");
                boolean result1 = false;
                boolean result4 = false;
                try {
                    boolean dbExist = copy1.exists();
                    boolean dbExist2 = copy2.exists();
                    SmartDatabase copyGroup = new SmartDatabase();
                    copyGroup.open(copy1, dbExist);
                    Region screen_info = copyGroup.getScreenInfo();
                    // For example, screen info with x 0 fails, and so does a null result.
                    if (screen_info != null && screen_info.x > 0
                            && screen_info.y > 0) {
                        result1 = true;
                    } else {
                        result1 = false;
                    }

                    ImageDatabase copySettings = new ImageDatabase();
                    copySettings.open(copy2, dbExist2);
                    result4 = copySettings.hasTable("IMAGE_DATA");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!result1 || !result4) {
                        home.showDialog(20);
                        if (home.waitDialog != null) {
                            home.waitDialog.cancel();
                        }
                    } else {
                        File source = AppState.mainActivity.getApplicationContext()
                                .getDatabasePath("smart_copy.db");
                        File dest = AppState.mainActivity.getApplicationContext()
                                .getDatabasePath("SmartHome.db");
                        File source4 = AppState.mainActivity.getApplicationContext()
                                .getDatabasePath("smart_img_copy.db");
                        File dest4 = AppState.mainActivity.getApplicationContext()
                                .getDatabasePath("SmartHomeIMAGE.db");
                        // Each copy is renamed only when both it and the live file exist. The
                        // AppState database objects are then reopened on the replaced file.
                        if (source.exists() && dest.exists()) {
                            source.renameTo(dest);
                            AppState.deviceGroup = new SmartDatabase();
                            AppState.deviceGroup.open(dest, dest.exists());
                        }

                        if (source4.exists() && dest4.exists()) {
                            source4.renameTo(dest4);
                            AppState.settings = new ImageDatabase();
                            AppState.settings.open(dest4, dest4.exists());
                        }

                        // The wait dialog stays open until DatabaseCopyThread2 posts 23, which
                        // cancels it.
                        new DatabaseCopyThread2(MessageHandler.this).start();
                    }
                }
                break;

            // Same refresh as case 17, but it shows dialog 29. It is reached after an import
            // through DatabaseCopyThread2.
            case 23:
                home.showDialog(29);
                home.leftFragment.resetItems();
                home.leftFragment.populateItems();
                home.leftFragment.restoreSelection();
                home.rightFragment.reloadScenes();
                if (home.waitDialog != null) {
                    home.waitDialog.cancel();
                }
                break;
            // This replaces the cancelable dialog with the retry tip and sends 0xb1, 0x00 again,
            // the command the IR and combination learning dialogs send.
            case 24:
                SmartHome.dismissCancelableDialog(home);
                SmartHome.showCancelableDialog(home, home.getResources().getString(
                        R.string.study_ir_ag_tip), false);
                if (home.sender != null) {
                    home.sender.sendCommand((byte) 0xb1, (byte) 0x00);
                }
                break;
            // Closes the learning dialog and stops learning when a sender exists.
            case 25:
                SmartHome.dismissCancelableDialog(home);
                if (home.sender != null) {
                    home.sender.stopStudy();
                }
                break;
            case 26:
                SmartHome.dismissCancelableDialog(home);

                break;
            // Posted by LiwoCodeDialog and Rf433CodeDialog after a generated code is stored.
            case 27:
                home.refreshPressedStates();

                break;

            default:
                break;
        }

    }

}
