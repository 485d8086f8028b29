/*
 * Copies the two app databases to or from a backup folder on external storage, in the background,
 * as chosen by the action string in param[0]. "backupDatabase" writes SmartHome.db and
 * SmartHomeIMAGE.db into the backup folder. "restroeDatabase" copies those backups to
 * smart_copy.db and smart_img_copy.db beside the originals. The result is what Log.d returned for
 * the ok or fail line, or null for any other action.
 */
package com.mirozo.smart.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 数据库备份和恢复
 *
 */
public final class DatabaseBackupTask extends AsyncTask<String, Integer, Integer> {

	private static String databaseDir = "/data/data/com.smart/databases/HpoDataSystem";
	private static String backupDir = "/mirozo/backup";
	private Context context;
	
	public DatabaseBackupTask(Context context) {
		this.context = context;
	}

	@Override
	protected final Integer doInBackground(String... param) {
		return runBackupOrRestore(param);
	}	
	
	private Integer runBackupOrRestore(String... param) {
		Integer ret = null;
		
	    File smartDB = context.getDatabasePath("SmartHome.db");//数据库实例存储到的地址
	    File smartImageDB = context.getDatabasePath("SmartHomeIMAGE.db");//数据库实例存储到的地址
	    
	    File smartDBCopy = context.getDatabasePath("smart_copy.db");//数据库复制品存储到的地址
	    File smartImageDBCopy = context.getDatabasePath("smart_img_copy.db");//数据库复制品存储到的地址
	    
	    //sd卡上的备份文件
	    File storageDir = new File(Environment.getExternalStorageDirectory(),backupDir);
	    if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
	    File smartDBBackup = new File(storageDir,smartDB.getName());
	    File smartImageDBBackup = new File(storageDir,smartImageDB.getName());

		// An empty param array throws ArrayIndexOutOfBoundsException here, and a null first
		// element throws NullPointerException.
		String action = param[0];
	    if (action.equals("backupDatabase")) {//备份数据库文件到sd卡
			try {
				smartDBBackup.createNewFile();
				// Both copies share one try, so if the first throws, the image database is not
				// copied and only "fail" is logged.
				copyFile(smartDB,smartDBBackup);
				smartImageDBBackup.createNewFile();
				copyFile(smartImageDB,smartImageDBBackup);
				ret = Log.d("backup", "ok");
			} catch (Exception e) {
				e.printStackTrace();
				ret = Log.d("backup", "fail");
			}
		} else if (action.equals("restroeDatabase")) {
			try {
				// 从sd卡的备份文件中复制数据库文件
				copyFile(smartDBBackup, smartDBCopy);
				copyFile(smartImageDBBackup, smartImageDBCopy);
				ret = Log.d("restore", "success");
			} catch (Exception e) {
				e.printStackTrace();
				ret = Log.d("restore", "fail");
			}
		}
		return ret;
	}
	
	private static void copyFile(File src, File dst) throws IOException {
        // Both channels open before the try, one transferTo call moves the source size from offset
        // 0, and finally closes both on success or failure.
        FileChannel inputChannel = new FileInputStream(src).getChannel();
        FileChannel outputChannel = new FileOutputStream(dst).getChannel();
        try {
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
            if (inputChannel != null)
                inputChannel.close();
            if (outputChannel != null)
                outputChannel.close();
        }
    }
	
}
