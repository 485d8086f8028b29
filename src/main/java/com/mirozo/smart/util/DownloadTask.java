/*
 * Runs on its own thread, fetching updater.updateUrl over HTTP into UpdateSmartRelease.apk in a
 * smart folder on external storage. It posts what 1 after every read and what 2 when the stream
 * ends.
 */
package com.mirozo.smart.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {
	final AppUpdater updater;

	DownloadTask(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(updater.updateUrl);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			// A connect may wait 10 seconds and each read 3 seconds; a timeout throws IOException,
			// which is only printed, so message 2 never follows.
			httpURLConnection.setConnectTimeout(10000);//链接超时
			httpURLConnection.setReadTimeout(3000);//设置读取超时
			httpURLConnection.connect();//连接网络
			int total = httpURLConnection.getContentLength();//获取文件的长度
			InputStream in = httpURLConnection.getInputStream();
			/* 判断SD卡是否挂载 */
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// When external storage is not mounted, nothing is read, written or reported.
				updater.downloadDir = Environment.getExternalStorageDirectory()
						+ "/smart/";

				updater.apkPath = updater.downloadDir + "UpdateSmartRelease.apk";

				File saveFile = new File(updater.downloadDir);
				if (!saveFile.exists()) {
					saveFile.mkdir();
				}
				File downloadFile = new File(updater.apkPath);
				FileOutputStream out = new FileOutputStream(
                    downloadFile);
				byte[] buffer = new byte[1024];
				// 读取网络文件并写入apk文件
				int readSize = 0;
				int lastSize = 0;
				do {
					lastSize = in.read(buffer);
					readSize += lastSize;
					// 更新进度条
					updater.progress = (int) (((float) readSize / total) * 100);
					updater.handler.sendEmptyMessage(1);
					// read returns -1 at the end of the stream, which posts message 2; a cancel
					// instead leaves after writing a chunk, without message 2.
					if (lastSize <= 0) {
						// 下载完毕后，跳转到安装界面
						updater.handler.sendEmptyMessage(2);
						break;
					}
					out.write(buffer, 0, lastSize);
					// 点击取消下载后停止下载
					if(updater.cancelled)
						break;
				} while (true);
				out.close();
				in.close();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
