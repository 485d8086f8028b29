/*
 * Listens for status broadcasts meant for the SmartHome screen and acts on the byte code in the
 * BROADCAST_ACK extra, with some codes reading a second value from BROADCAST_ACK_VALUE. Depending
 * on the code it recolors the header name, swaps the header LED drawable, starts or stops the UI
 * timer, shows toasts and numbered dialogs, writes remote button states, or installs a restored
 * pair of databases. It reads and replaces shared static state in AppState and SmartMain, so its
 * effects reach every screen using them. The theme code AppState.lastCode, 0, 1 or 2, selects
 * which drawable or color set is used.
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

final class HomeBroadcastReceiver extends BroadcastReceiver {
    final SmartHome home;

    HomeBroadcastReceiver(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Nothing is handled while AppState.isFirstRun is true or for any action other than
        // home.receiverAction; both checks run before the extras are read.
        if (!AppState.isFirstRun && action.equals(home.receiverAction)) {
            // The code is a signed byte, so values run from -128 to 127; a code with no case below
            // falls to default and is ignored.
            switch (intent.getExtras().getByte("BROADCAST_ACK")) {
                case -94: {
                    byte settingFlag = intent.getExtras().getByte("BROADCAST_ACK_VALUE");
                    // Only a ready screen reacts: the cancelable dialog is dismissed, and dialog
                    // 30 follows when the signed value is below 23, so 22 or -1 show it while 23
                    // does not.
                    if (home.ready) {
                        SmartHome.dismissCancelableDialog(home);
                        if (settingFlag < 23) {
                            home.showDialog(30);
                        }
                    }
                    break;
                }
                case 3: {
                    boolean alreadyExists = false;
                    // Scans HeartBeatService.onlineDevices in order for a node whose deviceId
                    // equals AppState.settingsA.slave, stopping at the first match; an empty list
                    // leaves alreadyExists false.
                    int n = 0;
                    while (true) {
                        if (n < HeartBeatService.onlineDevices.size()) {
                            if (((DeviceNode) HeartBeatService.onlineDevices.get(n)).deviceId == AppState.settingsA.slave) {
                                alreadyExists = true;
                                break;
                            } else {
                                n++;
                            }
                        } else {
                            break;
                        }
                    }
                    // An online slave and a slave of 0 get the same theme color, white, gray or
                    // the ios7_blue resource for lastCode 0, 1 or 2; any other lastCode leaves the
                    // color as it was.
                    if (alreadyExists) {
                        // Each branch touches SmartMain.headerName only while home.mainFragment is
                        // set.
                        if (home.mainFragment != null) {
                            if (AppState.lastCode == 0) {
                                SmartMain.headerName.setTextColor(Color.WHITE);
                            } else if (AppState.lastCode == 1) {
                                SmartMain.headerName.setTextColor(Color.GRAY);
                            } else if (AppState.lastCode == 2) {
                                SmartMain.headerName.setTextColor(home.getResources().getColor(R.color.ios7_blue));
                            }
                        }
                    } else if (AppState.settingsA.slave == 0) {
                        if (home.mainFragment != null) {
                            if (AppState.lastCode == 0) {
                                SmartMain.headerName.setTextColor(Color.WHITE);
                            } else if (AppState.lastCode == 1) {
                                SmartMain.headerName.setTextColor(Color.GRAY);
                            } else if (AppState.lastCode == 2) {
                                SmartMain.headerName.setTextColor(home.getResources().getColor(R.color.ios7_blue));
                            }
                        }
                    } else if (home.mainFragment != null) {
                        // A nonzero slave that is not online turns the header name gray whatever
                        // the theme.
                        SmartMain.headerName.setTextColor(Color.GRAY);
                    }
                    break;
                }
                case 7:
                    // Shows the send_irrfdata_fail_tip string as a short toast; nothing else
                    // changes.
                    Toast.makeText(home.getApplicationContext(), home.getResources().getString(R.string.send_irrfdata_fail_tip), Toast.LENGTH_SHORT).show();
                    break;
                case 18:
                    // Clearing the foreground image lets the LED drawable set as background below
                    // show through.
                    SmartMain.headerLed.setImageDrawable(null);
                    // Red LED for the current theme; any lastCode other than 0, 1 or 2 falls back
                    // to the theme 0 drawable, as in cases 19 and 20.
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
                    // Cancels home.uiTimer, the timer case 20 schedules home.monitor on, before
                    // the LED turns green.
                    home.uiTimer.cancel();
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
                    // Schedules home.monitor with 1000 as both delay and period; any exception is
                    // printed and the LED still turns yellow.
                    try {
                        home.uiTimer.schedule(home.monitor, 1000, 1000);
                    } catch (Exception e3) {
                        e3.printStackTrace();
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
                case 22:
                    // home.modeIndex is appended before it is incremented, so with modeIndex 0 the
                    // toast ends in (0) and the field becomes 1 for the next send.
                    Toast.makeText(AppState.mainActivity, new StringBuilder(String.valueOf(home.getResources().getString(R.string.remote_send_success))).append("(").append(home.modeIndex++).append(")").toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 23: {
                    // The dialog is dismissed first; value 0, 1 or 2 then shows dialog 32, 33 or
                    // 34, and any other value shows nothing.
                    SmartHome.dismissCancelableDialog(home);
                    byte settingFlag9 = intent.getExtras().getByte("BROADCAST_ACK_VALUE");
                    if (settingFlag9 == 0) {
                        home.showDialog(32);
                        break;
                    } else if (settingFlag9 == 1) {
                        home.showDialog(33);
                        break;
                    } else if (settingFlag9 == 2) {
                        home.showDialog(34);
                        break;
                    } else {
                        break;
                    }
                }
                case 24:
                    // The string value is kept in home.label, which the remote-send confirm and
                    // cancel listeners pass to replySyncRequest.
                    home.label = intent.getExtras().getString("BROADCAST_ACK_VALUE");
                    home.showDialog(19);
                    break;
                case 25: {
                    // Opens CustomInput with INPUT_TYPE 3 in its extras, started for result with
                    // request code 3 so the reply can be told apart when it returns to home.
                    Bundle bundle = new Bundle();
                    bundle.putInt("INPUT_TYPE", 3);
                    Intent inputIntent = new Intent();
                    inputIntent.putExtras(bundle);
                    inputIntent.setClass(AppState.mainActivity, CustomInput.class);
                    home.startActivityForResult(inputIntent, 3);
                    break;
                }
                case 30: {
                    // The wait dialog is kept in home.waitDialog; only the failure branch below
                    // cancels it.
                    home.waitDialog = DialogUtil.createSimpleLoadingDialog(home, home.getResources().getString(R.string.wait_a_monent), false);
                    // Both copies are looked up by name in home's database folder, and each exists
                    // result is passed to open along with its file.
                    File dbSmartCopyFile = home.getDatabasePath("smart_copy.db");
                    File dbImgCopyFile = home.getDatabasePath("smart_img_copy.db");
                    // Both flags start false, so an exception thrown while opening either copy
                    // leaves them false and the finally block takes the restore branch.
                    boolean isValid = false;
                    boolean imageOk = false;
                    // The live databases are saved so they can be put back if the copy fails
                    // validation.
                    SmartDatabase prevGroup = AppState.deviceGroup;
                    ImageDatabase prevSettings = AppState.settings;
                    try {
                        boolean dbSmartCopyExist = dbSmartCopyFile.exists();
                        boolean dbImgCopyExist = dbImgCopyFile.exists();
                        AppState.deviceGroup = new SmartDatabase();
                        // The copy is opened into the shared AppState fields for validation. On
                        // failure the live ones are put back before dialog 20 is shown.
                        AppState.deviceGroup.open(dbSmartCopyFile, dbSmartCopyExist);
                        Region smartRegion = AppState.deviceGroup.getScreenInfo();
                        AppState.settings = new ImageDatabase();
                        AppState.settings.open(dbImgCopyFile, dbImgCopyExist);
                        // The smart copy passes only with a non-null region whose x and y are both
                        // positive, e.g. x 480 and y 800 pass while x 0 fails.
                        if (smartRegion != null && smartRegion.x > 0 && smartRegion.y > 0) {
                            isValid = true;
                        }
                        // The image copy passes only if it has an IMAGE_DATA table.
                        if (AppState.settings.hasTable("IMAGE_DATA")) {
                            imageOk = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Only a valid copy replaces the live databases
                        if (isValid && imageOk) {
                            File dbSmartCopy = AppState.mainActivity.getApplicationContext().getDatabasePath("smart_copy.db");
                            File dbSmart = AppState.mainActivity.getApplicationContext().getDatabasePath("SmartHome.db");
                            File dbImgCopy = AppState.mainActivity.getApplicationContext().getDatabasePath("smart_img_copy.db");
                            File dbImg = AppState.mainActivity.getApplicationContext().getDatabasePath("SmartHomeIMAGE.db");
                            // A copy is renamed over its live file only when both files exist, and
                            // the AppState field is then reopened on the live path; otherwise that
                            // field keeps the copy opened during validation.
                            if (dbSmartCopy.exists() && dbSmart.exists()) {
                                dbSmartCopy.renameTo(dbSmart);
                                AppState.deviceGroup = new SmartDatabase();
                                AppState.deviceGroup.open(dbSmart, dbSmart.exists());
                            }
                            if (dbImgCopy.exists() && dbImg.exists()) {
                                dbImgCopy.renameTo(dbImg);
                                AppState.settings = new ImageDatabase();
                                AppState.settings.open(dbImg, dbImg.exists());
                            }
                            // DatabaseCopyThread then rescales the buttons and sends message 17 to
                            // home.uiHandler from a new thread.
                            new DatabaseCopyThread(this).start();
                        } else {
                            // Restores the saved databases and shows dialog 20; the wait dialog is
                            // cancelled only if one was created.
                            AppState.deviceGroup = prevGroup;
                            AppState.settings = prevSettings;
                            home.showDialog(20);
                            if (home.waitDialog != null) {
                                home.waitDialog.cancel();
                            }
                        }
                    }
                    break;
                }
                case 37:
                    // Codes 37 to 40 each replace the cancelable dialog with a tip string, and 38
                    // and 40 first refresh the pressed states.
                    SmartHome.dismissCancelableDialog(home);
                    SmartHome.showCancelableDialog(home, home.getResources().getString(R.string.study_ir_ag_tip), false);
                    break;
                case 38:
                    SmartHome.refreshPressedStates();
                    SmartHome.dismissCancelableDialog(home);
                    SmartHome.showCancelableDialog(home, home.getResources().getString(R.string.study_success), false);
                    // home.pendingTask is posted to run on the UI handler 800 ms after the success
                    // dialog appears.
                    home.uiHandler.postDelayed(home.pendingTask, 800);
                    break;
                case 39:
                    SmartHome.dismissCancelableDialog(home);
                    SmartHome.showCancelableDialog(home, home.getResources().getString(R.string.study_fail), false);
                    break;
                case 40:
                    SmartHome.refreshPressedStates();
                    SmartHome.dismissCancelableDialog(home);
                    SmartHome.showCancelableDialog(home, home.getResources().getString(R.string.study_success_tip), true);
                    break;
                case 41: {
                    // Bits 0 to 3 of the value become ok1 to ok4, each 0 or 1; e.g. 5 (binary
                    // 0101) gives ok1 1, ok2 0, ok3 1, ok4 0.
                    byte settingFlag12 = intent.getExtras().getByte("BROADCAST_ACK_VALUE");
                    byte ok1 = (byte) (settingFlag12 & 1);
                    byte ok2 = (byte) ((settingFlag12 & 2) >> 1);
                    byte ok3 = (byte) ((settingFlag12 & 4) >> 2);
                    byte ok4 = (byte) ((settingFlag12 & 8) >> 3);
                    // States are written only when settingsA.type is 7, under the key RC_ followed
                    // by settingsA.id, with bit position 1 to 4 as second argument and 2 for a set
                    // bit or 3 for a clear one; the buttons are then refreshed.
                    if (AppState.settingsA.type == 7) {
                        if (ok1 == 1) {
                            AppState.deviceGroup.setState(new StringBuilder("RC_").append(AppState.settingsA.id).toString(), 1, 2);
                        } else {
                            AppState.deviceGroup.setState(new StringBuilder("RC_").append(AppState.settingsA.id).toString(), 1, 3);
                        }
                        if (ok2 == 1) {
                            AppState.deviceGroup.setState(new StringBuilder("RC_").append(AppState.settingsA.id).toString(), 2, 2);
                        } else {
                            AppState.deviceGroup.setState(new StringBuilder("RC_").append(AppState.settingsA.id).toString(), 2, 3);
                        }
                        if (ok3 == 1) {
                            AppState.deviceGroup.setState(new StringBuilder("RC_").append(AppState.settingsA.id).toString(), 3, 2);
                        } else {
                            AppState.deviceGroup.setState(new StringBuilder("RC_").append(AppState.settingsA.id).toString(), 3, 3);
                        }
                        if (ok4 == 1) {
                            AppState.deviceGroup.setState(new StringBuilder("RC_").append(AppState.settingsA.id).toString(), 4, 2);
                        } else {
                            AppState.deviceGroup.setState(new StringBuilder("RC_").append(AppState.settingsA.id).toString(), 4, 3);
                        }
                        SmartHome.refreshButtons();
                    }
                    // Whenever a sender exists and the gateway service reports no connection, the
                    // service is resumed; either way the switch ends here.
                    if (home.sender != null && !AppState.mainActivity.gatewayService.isConnected()) {
                        AppState.mainActivity.gatewayService.resume();
                        break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
