/*
 * After closing the dialog, deletes each entry in the crash folder under external storage, one
 * level deep.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

import java.io.File;

final class ClearCrashLogsListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	ClearCrashLogsListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	    File[] files = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "/mirozo/crash/").listFiles();
	    // listFiles returns null when the folder is missing or unreadable, and then nothing is
	    // deleted.
	    if (files == null) return;
	    for (int i = 0; i < files.length; i++)
	    {
	    	files[i].delete();
	    }
	}
}
