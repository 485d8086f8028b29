/*
 * Keeps MainActivity.gatewayService in step with the bound service. On connect the binder is cast
 * to DeviceService and stored. When the connection is lost the field is cleared to null.
 */
package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.mirozo.smart.services.DeviceService;

final class MainActivityServiceConnection implements ServiceConnection
{
	final MainActivity mainActivity;
	
	MainActivityServiceConnection(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		mainActivity.gatewayService = (DeviceService) service;
	}
	
	public void onServiceDisconnected(ComponentName name)
	{
		mainActivity.gatewayService = null;
	}
}
