package com.mirozo.smart.util;

import android.os.Handler;
import android.os.Message;

import com.mirozo.smart.services.HeartBeatService;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server for the newest version (first line) and its notes (second
 * line), and hands them to the main screen's handler as message 6 (VERSION, INFO).
 */
public final class VersionCheckThread extends Thread {
	/**
	 * The URL goes through HeartBeatService.address before use; only the result of that call is
	 * fetched.
	 */
	String versionUrl = HeartBeatService.address("http://update.example/smart/version.php");
	final Handler handler;

	public VersionCheckThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(versionUrl).openConnection();
			// Connecting may take up to 10 s and each read up to 3 s. A timeout is an IOException,
			// so no message is sent and the handler hears nothing.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(3000);
			PushbackInputStream in = new PushbackInputStream(connection.getInputStream());
			Message message = handler.obtainMessage(6);
			// The order of the lines fixes the keys: the first line is VERSION, the second is
			// INFO.
			message.getData().putString("VERSION", LineReader.readLine(in));
			message.getData().putString("INFO", LineReader.readLine(in));
			in.close();
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
