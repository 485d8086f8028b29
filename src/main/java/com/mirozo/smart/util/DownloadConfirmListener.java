/*
 * Replaces the update prompt with a progress dialog and starts the download thread. It first sets
 * updater.progressBar from the inflated layout so UpdateHandler's progress messages have a bar to
 * update. It also adds a cancel button bound to CancelDownloadListener.
 */
package com.mirozo.smart.util;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.mirozo.smart.R;
import com.mirozo.smart.custom.DialogBuilder;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	DownloadConfirmListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.cancel();
		DialogBuilder mydialog = null;
		if (AppState.isRunning) {
			mydialog = new DialogBuilder(AppState.mainActivity.context);
		} else {
			mydialog = new DialogBuilder(AppState.mainActivity);
		}
		/** 下载更新 */
		mydialog.setTitle(updater.context.getResources().getString(R.string.update_title))
			.setMessage(updater.context.getResources().getString(R.string.update_downloading));				
		/** 更改为进度条 */
		LayoutInflater progressInflater = LayoutInflater.from(updater.context);
		View progressView = progressInflater.inflate(R.layout.updater_progress, null);
		updater.progressBar = (ProgressBar) progressView.findViewById(R.id.progress);
		mydialog.setCustomView(progressView);
		/** 取消下载 */
		mydialog.setNegativeButton(updater.context.getResources().getString(R.string.cancle),
				new CancelDownloadListener(updater));
		mydialog.create().show();
		
		/* 开始下载apk */
		updater.downloadThread = new Thread(updater.downloadTask);
		updater.downloadThread.start();
	}
}
