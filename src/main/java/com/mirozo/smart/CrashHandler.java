/*
 * Installs a process-wide crash reporter. init stores a context, keeps the previous default
 * uncaught-exception handler and installs the eagerly created singleton in its place. On an
 * uncaught exception it starts a CrashToastThread and collects the app version and each readable
 * Build field into deviceInfo. It writes them with the stack trace to a log file on external
 * storage, then waits three seconds and kills the process.
 */
package com.mirozo.smart;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CrashHandler implements Thread.UncaughtExceptionHandler{
	Context context;
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * This map is shared by all crashes and is filled in before saveCrashLog reads it; as a
	 * HashMap it gives its lines in no fixed order.
	 */
	private Map deviceInfo = new HashMap();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private CrashHandler(){
	}
	
	public static CrashHandler getInstance(){
		return instance;
	}
	
	
	/**
	 * Call this at startup with a context, because uncaughtException reads context to look up
	 * package info.
	 */
	public final void init(Context c){
		context = c;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		// For any non-null throwable, handled is set, so control reaches the sleep-and-kill branch
		// rather than the saved default handler.
		boolean handled = false;
		if (ex!=null){
			(new CrashToastThread(this)).start();
			Context ctx = context;
			try {
				PackageManager pm = ctx.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					String versionName = pi.versionName == null ? "null" : pi.versionName;
					String versionCode = pi.versionCode + "";
					deviceInfo.put("versionName", versionName);
					deviceInfo.put("versionCode", versionCode);
				}
				} catch (PackageManager.NameNotFoundException e) {
					Log.e("CrashHandler", "an error occured when collect package info", e);
				}
				Field[] fields = Build.class.getDeclaredFields(); //使用Java反射来收集设备信息.
				for (Field field : fields) {
					try {
						field.setAccessible(true);
						// A field that isn't static or holds null throws here; the exception is
						// logged and the loop moves on, so one field can't stop collection.
						deviceInfo.put(field.getName(), field.get(null).toString());
						Log.d("CrashHandler", field.getName() + " : " + field.get(null));
					} catch (Exception e) {
						Log.e("CrashHandler", "an error occured when collect crash info", e);
					}
				}
				saveCrashLog(ex);
				handled = true;
		}
		
		
		
		// Only a null throwable with a saved default handler is delegated; every other case sleeps
		// 3000 ms, kills the process and exits with status 1.
		if (!handled&&(defaultHandler!=null)){
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try{
				Thread.sleep(3000);
			} catch (InterruptedException e){
				Log.e("CrashHandler", "error : ", e);
			}

			android.os.Process.killProcess(android.os.Process.myPid());
	        System.exit(1);
		}
		
	}
	private String saveCrashLog(Throwable ex) {
		StringBuffer log = new StringBuffer();
		// Each entry becomes one key=value line, for example versionCode=12, ahead of the stack
		// traces.
		for (Map.Entry entry : (Set<Map.Entry>) deviceInfo.entrySet()) {
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			log.append(key + "=" + value + "\n");
		}
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		// Each cause in the chain is printed again after the main trace.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = writer.toString();
		log.append(result);
		String fileName = null;
		try {
			Long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The name joins the formatted local time and the millisecond timestamp as
			// crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log.
			fileName = "crash-" + time + "-" + timestamp + ".log";
			// The file is written only when external storage is mounted, into mirozo/crash under
			// its root, and the name is returned even when nothing was written.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File dir = new File(Environment.getExternalStorageDirectory(), "/mirozo/crash/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
				fos.write(log.toString().getBytes());
				fos.close();
			}
			return fileName;
		} catch (Exception e) {
			// A failure to create or write the file is logged and the method returns null.
			Log.e("CrashHandler", "an error occured while writing file...", e);
		}
		return null;
		}
	
}
