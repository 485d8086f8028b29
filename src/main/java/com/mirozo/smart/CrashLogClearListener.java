/*
 * Button handler that cancels its dialog, then deletes the entries of the mirozo/crash folder on
 * external storage.
 */
package com.mirozo.smart;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class CrashLogClearListener implements DialogInterface.OnClickListener {
    final SmartHome home;

    CrashLogClearListener(SmartHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        File file = new File(Environment.getExternalStorageDirectory(), "/mirozo/crash/");
        File[] lstFiles = file.listFiles();
        // listFiles gives null when the folder is missing or cannot be listed, so nothing is
        // deleted then.
        if (lstFiles == null) {
            return;
        }
        for (int j = 0; j < lstFiles.length; j++) {
            lstFiles[j].delete();
        }
    }
}
