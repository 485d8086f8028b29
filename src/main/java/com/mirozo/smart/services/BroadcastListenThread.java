/*
 * Listens for UDP datagrams on the service's broadcast socket until the service's stopped flag is
 * set, then closes that socket. Packets from this device's own IP or without the 0xFF 0xEE header
 * are dropped. The third byte selects the action: a direct reply through the service, an intent
 * with the service's local action carrying a code and the sender's IP, or a file download from the
 * accepted phone.
 */
package com.mirozo.smart.services;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.NeighboursList;

import java.net.DatagramPacket;

final class BroadcastListenThread extends Thread {
	final HeartBeatService service;
	BroadcastListenThread(HeartBeatService bs) {
		this.service = bs;
	}
	public final void run () {
		while (!this.service.stopped) {
			byte buf [] = new byte [1024];
			DatagramPacket pack = new DatagramPacket (buf, buf.length);
	    	try {
				this.service.broadcastSocket.receive(pack);
				
			} catch (Exception ex) {
				// A failed receive leaves the packet's address null, so the check below skips it.
				ex.printStackTrace();
			}
	    	// if this device is the sender, continue
			if (pack.getAddress() == null) 
				continue;
			String addr = NeighboursList.getLocalIpAddress();
			if (pack.getAddress().toString().split("\\/")[1].equals(addr)) 
				continue;
			
			// analyze
			byte broadcastReq[] = pack.getData();
			// The buffer is always 1024 bytes, so these index reads cannot fail even on a short
			// packet.
			if (broadcastReq [0] != (byte)0xFF) 
				continue;
			if (broadcastReq [1] != (byte)0xEE) 
				continue;
			Intent ev = new Intent(this.service.localAction);
			Bundle b = new Bundle ();
			// Codes not listed here are silently ignored.
			switch (broadcastReq[2]) {
			case (byte)0x11: // reply to the sender
				this.service.sendReply(pack.getAddress().
						toString().split("\\/")[1], this.service.replyPort, this.service.replyMessage);
				break;
			case (byte)0x12:
				b.putByte("BROADCAST_ACK", (byte) 0x12);
				b.putString("BROADCAST_ACK_VALUE", 
						pack.getAddress().toString().split("\\/")[1]);
				ev.putExtras(b);
				this.service.sendBroadcast(ev);
				break;
			case (byte)0x13:
				Intent ev1 = new Intent(this.service.localAction);
				Bundle b1 = new Bundle ();
				// Code 0x13 is reported onward as 0x18, not as itself.
				b1.putByte("BROADCAST_ACK", (byte) 0x18);
				b1.putString("BROADCAST_ACK_VALUE", 
						pack.getAddress().toString().split("\\/")[1]);
				ev1.putExtras(b1);
				this.service.sendBroadcast(ev1);
				break;
			case (byte)0x14:
				b.putByte("BROADCAST_ACK", (byte) 0x14);
				b.putString("BROADCAST_ACK_VALUE", 
						pack.getAddress().toString().split("\\/")[1]);
				ev.putExtras(b);
				this.service.sendBroadcast(ev);
				break;
			case (byte)0x15:
				b.putByte("BROADCAST_ACK", (byte) 0x15);
				b.putString("BROADCAST_ACK_VALUE", 
						pack.getAddress().toString().split("\\/")[1]);
				ev.putExtras(b);
				this.service.sendBroadcast(ev);
				break;
			case (byte)0x16:
				// only from the phone whose offer was accepted, and once
				String sender = pack.getAddress().toString().split("\\/")[1];
				if (sender.equals(this.service.acceptedPhone)) {
					// Clearing the field first means a repeated 0x16 from the same phone starts no
					// second download.
					this.service.acceptedPhone = null;
					new FileDownloadThread(this.service, sender).start();
				}
			}
		}
		try {
			this.service.broadcastSocket.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
}
