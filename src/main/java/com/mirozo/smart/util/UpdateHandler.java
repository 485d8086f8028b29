/*
 * Runs on the updater's Looper thread and handles two messages from DownloadTask. What 1 copies
 * updater.progress into the progress bar. What 2 opens the package installer only when the
 * downloaded file's package name and signatures match the installed app.
 */
package com.mirozo.smart.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class UpdateHandler extends Handler {
	final AppUpdater updater;

	UpdateHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		
		/** 更新进度条 */
		case 1:
			updater.progressBar.setProgress(updater.progress);
			break;
			
		/** 安装应用 */
		case 2:
			// apkPath is static and set by the download thread before message 2 is posted.
			File apkfile = new File(updater.apkPath);
			if (apkfile.exists() && isSignedAsInstalledApp(apkfile)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
				updater.context.startActivity(intent);
			}
			
		// Case 2 falls through to default, which only breaks.
		default:
			break;
		}

	}

	/** 校验apk与当前应用的包名和签名一致 */
	private boolean isSignedAsInstalledApp(File apk) {
		Context ctx = updater.context;
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			// A file that cannot be parsed, has no signatures, or has another package name is
			// rejected before the installed app is queried.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !ctx.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing as sets ignores order and duplicates, so one extra or one missing
			// certificate fails the match.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
