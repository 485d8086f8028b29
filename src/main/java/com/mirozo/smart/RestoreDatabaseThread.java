/*
 * Restores the database on its own looper thread: it waits for the restore task, then checks that
 * both SmartHome.db and SmartHomeIMAGE.db exist under mirozo/backup on external storage. If both
 * are present, message 21 goes to the main activity's UI handler and to the owner's handler;
 * otherwise the owner shows dialog 7. Either way the thread then loops.
 */
package com.mirozo.smart;

import android.os.Environment;
import android.os.Looper;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DatabaseBackupTask;

import java.io.File;

final class RestoreDatabaseThread extends Thread {
	final Mysetting owner;

	RestoreDatabaseThread(Mysetting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		Looper.prepare();
		DatabaseBackupTask dbTask = new DatabaseBackupTask(owner);
		try {
			// The copy is made before the restore is reported, since message 21 opens it.
			dbTask.execute("restroeDatabase").get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		File db = new File(Environment.getExternalStorageDirectory(), "/mirozo/backup/" + "SmartHome.db");
		File dbImage = new File(Environment.getExternalStorageDirectory(), "/mirozo/backup/" + "SmartHomeIMAGE.db");
		if (db.exists() && dbImage.exists()) {
			AppState.mainActivity.uiHandler.sendEmptyMessage(21);
			owner.handler.sendEmptyMessage(21);
			Looper.loop();
		} else {
			owner.showDialog(7);
			Looper.loop();
		}
	}
}
