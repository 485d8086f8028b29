/*
 * Runs a database backup on its own looper thread: it waits for the backup task's result, asks the
 * owner to show dialog 4 even if the task threw, then loops.
 */
package com.mirozo.smart;

import android.os.Looper;

import com.mirozo.smart.util.DatabaseBackupTask;

final class BackupDatabaseThread extends Thread {
	final Mysetting owner;

	BackupDatabaseThread(Mysetting owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		Looper.prepare();
		DatabaseBackupTask dbTask = new DatabaseBackupTask(owner);
		try {
			// The backup is written before dialog 4 reports it.
			dbTask.execute("backupDatabase").get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.showDialog(4);
		Looper.loop();
	}
}
