/*
 * Holds the shared state of an app update. showUpdateDialog offers a download, and
 * DownloadConfirmListener then runs downloadTask on downloadThread. That task reports through
 * handler, with what 1 for progress and 2 to install, and CancelDownloadListener sets cancelled to
 * stop it. downloadDir and apkPath are static, so every instance sees the last download location.
 */
package com.mirozo.smart.util;

import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import com.mirozo.smart.R;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.services.HeartBeatService;

/**
 * 应用更新
 *
 */
public final class AppUpdater {
	
	private String message = null;
	
	/**
	 * apk下载目录
	 */
	static String downloadDir = "";
	/* 远程apk下载地址 */
	String updateUrl = HeartBeatService.address("http://update.example/smart/pushApk.php");
	/* apk的手机存储路径 */
	static String apkPath = "";
	/* apk下载线程 */
	Thread downloadThread;
	/* 是否取消下载 */
	boolean cancelled = false;
	/* 下载进度 */
	int progress;
	/* 进度条 */
	ProgressBar progressBar;
	/**
	 * UpdateHandler binds to the Looper of the thread that builds this object, so build it on the
	 * UI thread; messages posted from the download thread then run there.
	 */
	Handler handler = new UpdateHandler(this);
	/* 下载apk的线程 */
	Runnable downloadTask = new DownloadTask(this);
	Context context;

	public AppUpdater(Context _context, String remoteMsg) {
		context = _context;
		message = context.getResources().getString(R.string.update_message);
		//设置远程发来的更新信息
		if (remoteMsg != null) {
			message = remoteMsg;
		}
	}
	
	public final void showUpdateDialog() {
		DialogBuilder mydialog = null;
		// When AppState.isRunning, the dialog uses mainActivity's context field, otherwise
		// mainActivity itself; this object's context only supplies strings.
		if (AppState.isRunning) {
			mydialog = new DialogBuilder(AppState.mainActivity.context);
		} else {
			mydialog = new DialogBuilder(AppState.mainActivity);
		}
		mydialog.setTitle(context.getResources().getString(R.string.update_title))
		.setMessage(message);
		
		mydialog.setPositiveButton(context.getResources().getString(R.string.update_download),
				new DownloadConfirmListener(this));
		mydialog.setNegativeButton(context.getResources().getString(R.string.update_later),
				new LaterClickListener(this));
		mydialog.create().show();
		return;
	}
}
