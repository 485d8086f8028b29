package com.mirozo.smart;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirozo.smart.services.DeviceService;

/**
 * Keeps NeighboursList.heartBeatService in step with the bound service.
 */
final class NeighboursServiceConnection implements ServiceConnection
{
    final NeighboursList owner;

    NeighboursServiceConnection(NeighboursList owner)
    {
    	this.owner = owner;
    }

    @Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
    	// The binder is cast to DeviceService, so the bound service has to return that type.
    	owner.heartBeatService = (DeviceService) service;
	}
	
    @Override
	public final void onServiceDisconnected(ComponentName arg0)
	{
	    // Cleared on disconnect, so owner code must check for null before use.
	    owner.heartBeatService=null;
	}
}
