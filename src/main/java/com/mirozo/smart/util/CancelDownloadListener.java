/*
 * Closes the download progress dialog and raises the updater's cancelled flag, which DownloadTask
 * checks after each written chunk before it stops.
 */
package com.mirozo.smart.util;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	CancelDownloadListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.cancel();
		updater.cancelled = true;//设置下载标志为取消下载
	}
}
