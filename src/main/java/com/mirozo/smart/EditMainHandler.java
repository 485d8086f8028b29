/*
 * Dispatches editMain's message codes. Code 27 refreshes button states. Code 24 swaps the current
 * dialog for a waiting dialog and sends a command to the device service. Code 25 stops study on
 * the service and closes the dialog, and code 26 only closes it. Other codes are ignored.
 */
package com.mirozo.smart;

import android.os.Handler;
import android.os.Message;

final class EditMainHandler extends Handler {

    final EditMain editMain;

    EditMainHandler(final EditMain editMain) {
        super();
        this.editMain = editMain;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 27:
            	EditMain.updateButtonStates();
                break;
            case 24:
            	EditMain.dismissDialog(editMain);
            	EditMain.showWaitDialog(editMain, editMain.
                        getResources().
                        getString(R.string.study_ir_ag_tip), false);

            	// deviceService is null before binding and after a disconnect, and in that case no
            	// command is sent.
            	if (editMain.deviceService != null) {
            		editMain.deviceService.sendCommand((byte) -79, (byte) 0x00);
            	}

            	break;
            case 25:
            	if (editMain.deviceService != null) {
            		editMain.deviceService.stopStudy();
            	}

            	EditMain.dismissDialog(editMain);
            	break;
            case 26:
            	EditMain.dismissDialog(editMain);
            	break;
            default:
                break;
        }
    }
}
