/*
 * Background service that checks the clock and brings SmartHome to the front at 16:10. onCreate
 * queues checkTask on a Handler after 5000 ms and starts a BroadcastPollThread; checkTime holds
 * the alarm rules, and onDestroy starts the service again, so stopping it yields a new instance.
 */
package com.mirozo.smart;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

public class ServiceTest extends Service {
	Handler handler = new Handler();
	int intervalMs = 5000;
	int elapsedMinutes;
	boolean alarmFired;
	Runnable checkTask = new ServiceTestTask(this);
	/**
	 * Static, so it survives this instance being destroyed and recreated within the same process.
	 */
	private static long lastFiredAt;

	@Override
	public void onCreate() {
		System.out.println("============> TestService.onCreate");
		handler.postDelayed(checkTask, intervalMs);
		
		BroadcastPollThread thread = new BroadcastPollThread(this);
		thread.start();
	}

	@Override
	public void onRebind(Intent intent) {
		System.out.println("============> TestService.onRebind");

	}

	@Override
	public void onDestroy() {
		System.out.println("============> TestService.onDestroy");
		handler.removeCallbacks(checkTask);
		
		// Starting itself here means destruction, including the stopSelf in checkTime, is followed
		// by a new instance.
		Intent intent = new Intent();
		intent.setClass(this, ServiceTest.class);
		
		this.startService(intent);
	}

	public final void checkTime() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.getTime().getHours();
		int minute = calendar.getTime().getMinutes();
		Log.i("hour",hour+"");
		Log.i("minute",minute+"");
		// A recreated instance has alarmFired false again, so the 60-second gap since lastFiredAt
		// keeps the launch from repeating within the same 16:10 minute.
		if (hour == 16 && minute == 10 && !alarmFired && System.currentTimeMillis() - lastFiredAt > 60 * 1000) {
			Intent intent = new Intent();
			intent.setClass(this, SmartHome.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
			lastFiredAt = System.currentTimeMillis();
			// 停止Service
			this.stopSelf();
			alarmFired = true;
		}
		
		if (alarmFired) {
			// Adds 5 per call while the flag is set; after 12 calls the count reaches 60 and the
			// flag clears.
			elapsedMinutes += 5;
			
			if (elapsedMinutes == 60) {
				elapsedMinutes = 0;
				alarmFired = false;
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		System.out.println("============> TestService.onStart");
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("============> TestService.onUnbind");

		return false;
	}
	
	public static final Intent nullIntent = null;

}
