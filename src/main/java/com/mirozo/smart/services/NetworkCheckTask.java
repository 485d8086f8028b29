/*
 * Runs as a periodic timer task that reads the current network type and drives the service's
 * connection logic by reading and writing its shared fields. On Wi-Fi without a live local link it
 * works remotely: it sends broadcast packets, then messages to the server until a device is
 * matched and to the device afterwards, each throttled by its own tick counter. With a live local
 * link it probes the local network and drops the link after repeated probes. Mobile data always
 * works remotely, and each Wi-Fi or mobile run broadcasts exactly one status code on
 * networkAction.
 */
package com.mirozo.smart.services;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.util.AppState;

import java.util.TimerTask;

public final class NetworkCheckTask extends TimerTask {
	final HeartBeatService service;
	public NetworkCheckTask (HeartBeatService bs) {
		this.service = bs;
	}
	public final void run() {
		NetworkType changed = this.service.getNetworkType();
		if (changed == NetworkType.WIFI) {
			// Remembered so that a later switch to mobile data sends the server message once.
			this.service.wasWifi = true;
			if (!this.service.alive) {
				this.service.localConnected = false;
				// A pending reset clears local state and sends one broadcast packet at once,
				// outside the periodic schedule.
				if (this.service.resetPending) {
					this.service.resetLocal();
					if (this.service.broadcastEnabled) 
						this.service.sendBroadcastPacket(this.service.broadcastAddress, this.service.broadcastPort, this.service.passwordFrame);
				}
				this.service.connectionMode = ConnectionMode.WIFI_REMOTE;
				// nextTick advances the counter on every call; with TimerInterval counting, a 3000
				// period equals the returned value only on every third call, which throttles these
				// sends.
				if (this.service.broadcastTimer.nextTick() == this.service.broadcastTimer.period) {
					if (this.service.broadcastEnabled) 
						this.service.sendBroadcastPacket(this.service.broadcastAddress, this.service.broadcastPort, this.service.passwordFrame);
				}
				// if it has matched a certain device
				if (this.service.matchedDevice !=null && !this.service.remotePaused) {
					// not matched yet: contact the server, otherwise the device itself
					if (!this.service.deviceMatched) {
						if (this.service.serverTimer.nextTick() == this.service.serverTimer.period)
							this.service.sendRemote(this.service.serverHost, this.service.serverPort, this.service.buildServerMessage());
					}
					else {// matched already
						if (this.service.deviceTimer.nextTick() == this.service.deviceTimer.period)
							this.service.sendRemote(this.service.deviceHost, this.service.devicePort, this.service.buildDeviceMessage());
					}
				}
			} else	// if local wifi
			{
				// While the host is unknown, every run refreshes the record, sends a lookup and
				// resets serverHost, and a device MAC of "0" is replaced by the default.
				if (this.service.hostUnknown) {
					this.service.refreshHostRecord();	// refresh the host record
					this.service.sendTo(HeartBeatService.getLookupTarget());
					String host = AppState.deviceGroup.getDeviceMac();
					if (host != null) {
						if (host.equals("0")) {
							// set to default
							AppState.deviceGroup.setDeviceMac(HeartBeatService.address("203.0.113.10"));
						}
						this.service.serverHost = HeartBeatService.address("203.0.113.10");
					}
				} 
				// if it can reach local LAN broadcast
				if (this.service.localTimer.nextTick() == this.service.localTimer.period) {
					this.service.connectionMode = ConnectionMode.WIFI_LOCAL;
					// probe the local network
					this.service.sendTo(this.service.localProbeTarget);
					++this.service.localProbeCount;
					// The counter restarts on every third probe and clears alive and
					// localConnected, so the next run takes the remote branch unless something
					// sets alive again.
					if (this.service.localProbeCount >= 3) {
						this.service.localProbeCount = 0;
						this.service.alive = false;
						this.service.localConnected = false;
					}
				}
			}
			// report the connection state
			if (this .service.deviceOnline && !this.service.localConnected) {
				Intent ip = new Intent(this.service.networkAction);
				Bundle b = new Bundle();
				b.putByte("BROADCAST_ACK", (byte)0x14);
				ip.putExtras(b);
				this.service.sendBroadcast(ip);
			} 
			
			if (this.service.localConnected) {
				Intent ip = new Intent(this.service.networkAction);
				Bundle b = new Bundle();
				b.putByte("BROADCAST_ACK", (byte)0x13);
				ip.putExtras(b);
				this.service.sendBroadcast(ip);
			}
			
			if (!this.service.localConnected && !this.service.deviceOnline) {
				Intent ip = new Intent(this.service.networkAction);
				Bundle b = new Bundle();
				b.putByte("BROADCAST_ACK", (byte)0x12);
				ip.putExtras(b);
				this.service.sendBroadcast(ip);
			}
		}  
		else if (changed == NetworkType.GPRS) {	// gprs
			this.service.alive = false;
			this.service.resetLocal();
			this.service.localConnected = false;
			if (this.service.matchedDevice != null) {
				// Only the first mobile run after Wi-Fi sends this unthrottled server message.
				if (this.service.wasWifi) {	// if previous is wifi, reset external address here
					this.service.wasWifi = false;
					this.service.sendRemote(this.service.serverHost, this.service.serverPort, this.service.buildServerMessage());
				}
			}
		
			this.service.connectionMode = ConnectionMode.GPRS_REMOTE;
			if (this.service.deviceOnline) {
				Intent ip = new Intent(this.service.networkAction);
				Bundle b = new Bundle();
				b.putByte("BROADCAST_ACK", (byte)0x14);
				ip.putExtras(b);
				this.service.sendBroadcast(ip);
			} else {
				Intent ip = new Intent(this.service.networkAction);
				Bundle b = new Bundle();
				b.putByte("BROADCAST_ACK", (byte)0x12);
				ip.putExtras(b);
				this.service.sendBroadcast(ip);
			}
			
			if (this.service.matchedDevice != null) {
				if (!this.service.deviceMatched) {
					if (this.service.serverTimer.nextTick() == this.service.serverTimer.period)
						this.service.sendRemote(this.service.serverHost, this.service.serverPort, this.service.buildServerMessage());
				} else {
					if (this.service.deviceTimer.nextTick() == this.service.deviceTimer.period)
						this.service.sendRemote(this.service.deviceHost, this.service.devicePort, this.service.buildDeviceMessage());
				}
			}
		} else {
			// With no network, only the mode changes and no status is broadcast.
			this.service.connectionMode = ConnectionMode.INVALID;
		}
	}
}
