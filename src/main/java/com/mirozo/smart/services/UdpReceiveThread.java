/*
 * Listens on the service's UDP socket until the service is stopped, turning accepted packets into
 * state changes and broadcasts on networkAction. Only packets whose first two bytes are 0xFF 0xEE
 * are handled, and the type and payload are taken out with HeartBeatService helpers. Type 4
 * records the device's host and port and contacts it. Type 6 carries a nested message that fills
 * the static actionCommands, devices and onlineDevices lists, and types 2 and 8 report status. The
 * socket is closed once the loop ends.
 */
package com.mirozo.smart.services;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.util.ActionCommand;
import com.mirozo.smart.util.AppState;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

final class UdpReceiveThread extends Thread {
	final HeartBeatService service;
	UdpReceiveThread(HeartBeatService bs) {
		this.service = bs;
	}
	public final void run () {
		while (!this.service.stopped) {
			// A fresh buffer on each pass means getData, which returns the whole array rather than
			// just the received length, shows zeros past the packet.
			byte buf [] = new byte [1024];
			DatagramPacket pack = new DatagramPacket (buf, buf.length);
			// receive the next packet
			try {
				this.service.udpReceiveSocket.receive(pack);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			// A failed receive leaves the new packet without an address, so the pass is skipped.
			if (pack.getAddress() == null) 
				continue;
			
			// analyze packets
			byte reqst[] = pack.getData();
			if (reqst [0] != (byte)0xFF) 
				continue;
			if (reqst [1] != (byte)0xEE)
				continue;
			short type = HeartBeatService.getPacketType(reqst);	// main type
			int obj = HeartBeatService.getPayloadLength(reqst);	// payload length
			byte [] content = HeartBeatService.getPayload(reqst, obj);  // payload
			Intent reply = new Intent(this.service.networkAction);
			Bundle replyb = new Bundle();
			switch (type) {
			case 2:
				// A type 2 packet with 0x44 at byte 12 is dropped without a broadcast.
				if (reqst [12] == (byte)0x44)  
					break;
				replyb.putByte("BROADCAST_ACK", (byte)0x16);
				reply.putExtras(replyb);
				this.service.sendBroadcast(reply);
				break;
			case 4:	// device address and port
				// The first four payload bytes hold the address with its last byte first.
				this.service.deviceHost = String.format("%d.%d.%d.%d", 
						Integer.valueOf(content[3] & 0xFF), 
						Integer.valueOf(content[2] & 0xFF), 
						Integer.valueOf(content[1] & 0xFF),
						Integer.valueOf(content[0] & 0xFF));
				AppState.deviceGroup.setDeviceMac(this.service.serverHost);
				this.service.deviceMatched = true;
				this.service.devicePort = HeartBeatService.readDevicePort(content, 4);
				// Contacts the device at once; later sends go through NetworkCheckTask, which
				// checks deviceMatched.
				this.service.sendRemote(this.service.deviceHost, this.service.devicePort, this.service.buildDeviceMessage());
				break;
			case 6: // nested message after a 4 byte prefix
				// The nested message starts 4 bytes into the payload and must itself begin with
				// 0xFF 0xEE; its third byte selects the command.
				byte[]hear = new byte[content.length - 4];
				System.arraycopy(content, 4, hear, 0, hear.length);
				if (hear[0] != (byte)0xFF) break;
				if (hear[1] != (byte)0xEE) break;
				switch (hear[2]) {
				case (byte)0x7A:	// action command
					// A zero at index 3 only acknowledges; otherwise a command is queued, and it
					// is acknowledged with value 1 only when bytes 3 and 4 match.
					if (hear[3] == (byte)0x00) {
						replyb.putByte("BROADCAST_ACK", (byte)0x21);
						replyb.putByte("BROADCAST_ACK_VALUE", (byte) 0x00);
						reply.putExtras (replyb);
						this.service.sendBroadcast(reply);
					} else if (hear[3] == hear[4]) {
						ActionCommand action = new ActionCommand();
						action.what = hear[5];
						action.arg = hear[8];
						action.address = hear[9];
						// Bytes 10 and 11 form a big-endian number that is split into param1 = hm
						// / 60 and param2 = the remainder, so 125 gives 2 and 5; bytes 12 to 35
						// become the 24-byte payload.
						short hm = (short) (((short)(0xFF & hear[10]) << 8) | ((short)(0xFF & hear[11])));
						action.param1 = (byte)(hm / 60);
						action.param2 = (byte)(hm - 60 * action.param1);
						byte []option = new byte[24];
						for (int j = 12; j <= 35; ++j)
							option[j - 12] = hear[j];
						action.payload = option;
						HeartBeatService.actionCommands.add(action); // new add action
						replyb.putByte("BROADCAST_ACK", (byte)0x21);
						replyb.putByte("BROADCAST_ACK_VALUE", (byte) 0x01);
						reply.putExtras (replyb);
						this.service.sendBroadcast(reply);
					} else
					{
						ActionCommand action = new ActionCommand();
						action.what = hear[5];
						action.arg = hear[8];
						action.address = hear[9];
						short hm = (short) (((short)(0xFF & hear[10]) << 8) | ((short)(0xFF & hear[11])));
						action.param1 = (byte)(hm / 60);
						action.param2 = (byte)(hm - 60 * action.param1);
						byte []option = new byte[24];
						for (int j = 12; j <= 35; ++j)
							option[j - 12] = hear[j];
						action.payload = option;
						HeartBeatService.actionCommands.add(action); // new add action
					}
					
					break;
				case (byte)0x7B:
					replyb.putByte("BROADCAST_ACK", (byte)0x20);
					reply.putExtras (replyb);
					this.service.sendBroadcast(reply);
					break;
				case (byte)0xA4:	// device status
					// Byte 8 gives the record count, and records of 4 bytes start at index 9: id,
					// temperature byte, level and one unused byte.
					byte counts = hear[8];	
					// Every known device is first marked offline, so only the ones listed here end
					// up online; their other fields stay as they were.
					HeartBeatService.onlineDevices.clear();	
					for (int j = 0; j < HeartBeatService.devices.size(); ++j) {
						HeartBeatService.devices.get(j).online = 0;
					}
					for (int j = 9; j < 9 + 4 * counts; j += 4) {
						byte id = hear[j];
						byte ta = hear[j + 1];
						byte level = hear[j + 2];
						DeviceNode node = new DeviceNode ();
						node.deviceId = id;
						node.online = 1;
						// The low 7 bits minus 40 give degrees, and the top bit adds half a
						// degree: 0xBC gives 60 - 40 = 20, plus 0.5 = 20.5.
						float temperature = (ta & 127) - 40;
						if ((ta & 128) > 0)
							temperature = (float) (temperature + 0.5);
						node.temperature = temperature;
						node.level = level;
						HeartBeatService.onlineDevices.add(node);
						for (int b = 0; b < HeartBeatService.devices.size(); ++b) {				
							if (HeartBeatService.devices.get(b).deviceId == id) {
								HeartBeatService.devices.get(b).online = 1;
								temperature = (float)((ta & 127) - 40);
								if ((ta & 128) > 0) 
									temperature = (float) (temperature + 0.5);
								HeartBeatService.devices.get(b).temperature = temperature;
								HeartBeatService.devices.get(b).level = level;
								break;
							}
						}
					}
					replyb.putByte("BROADCAST_ACK", (byte)0x15);
					reply.putExtras (replyb);
					this.service.sendBroadcast(reply);
					
					Intent bright = new Intent(this.service.networkAction);
					Bundle brightns = new Bundle();
					// A second broadcast carries a copy of the whole nested message.
					byte [] roomrep = new byte[hear.length];
					for (int b = 0; b < hear.length; ++b)
						roomrep[b] = hear[b];
					brightns.putByte("BROADCAST_ACK", (byte)0x30);
					brightns.putByteArray("BROADCAST_ACK_ARRAY", roomrep);
					bright.putExtras(brightns);
					this.service.sendBroadcast(bright);
					break;
				case (byte)0xF2:	// device list
					// 1.Backup online status
					byte length = hear[9];
					// Online flags are copied before devices is cleared, so the rebuilt entries
					// can keep them.
					List<DeviceNode> tempForDelete = new ArrayList<DeviceNode>();
					for (int w = 0; w < HeartBeatService.onlineDevices.size(); ++w) {
						DeviceNode temp = new DeviceNode();
						temp.deviceId = HeartBeatService.onlineDevices.get(w).deviceId;
						temp.online = HeartBeatService.onlineDevices.get(w).online;
						tempForDelete.add(temp);
					}
					
					// 2.Reget network info
					HeartBeatService.devices.clear();
					// Byte 9 gives the entry count, and entries of 2 bytes start at index 10: a
					// flag byte, then the id; flags 0x35 give group 3, mode 2 and on.
					for (int w = 9+1; w < 9+1+ length*2; w += 2) {
						DeviceNode temp = new DeviceNode();
						temp.deviceId = hear[w+1];
						temp.group = (byte) ((hear[w] & 0xF0) >> 4);
						temp.mode = (byte) ((hear[w] & 0x0E) >> 1);
						
						if ((byte) (hear[w]& 0x01) == 1) {
							temp.on = true;
						} else if ((byte) (hear[w] & 0x01) == 0) {
							temp.on = false;							
						}
						
						// The label is the unsigned id in decimal.
						temp.label = String.format("%d", hear[w+1] & 0xFF);
						temp.online = 0;
						for (int o = 0; o < tempForDelete.size(); ++ o) {
							if (temp.deviceId == tempForDelete.get(o).deviceId
									&& tempForDelete.get(o).online == 1)
								temp.online = 1;
						}
						HeartBeatService.devices.add(temp);
					}
					replyb.putByte ("BROADCAST_ACK", (byte) 0xC);
					// The value is 0 when ownsDeviceList is set and 1 when it is not.
					if (this.service.ownsDeviceList)
						replyb.putByte("BROADCAST_ACK_VALUE", (byte)0x00);
					else
					replyb.putByte("BROADCAST_ACK_VALUE", (byte)0x01);
					reply.putExtras(replyb);
					this.service.sendBroadcast(reply);
					break;
				case (byte)0xD6:
					replyb.putByte("BROADCAST_ACK", (byte)0x29);
					replyb.putByte("BROADCAST_ACK_VALUE", hear[9]);
					reply.putExtras(replyb);
					this.service.sendBroadcast(reply);
					break;
				}
				break;
			case 8:	// broadcast message
				// The last payload byte decides deviceOnline; the 0x14 and 0x12 codes match the
				// ones NetworkCheckTask sends.
				if (content [content.length - 1] == (byte)0x88) 
					this.service.deviceOnline = true;
				else 
					this.service.deviceOnline = false;
				if (this.service.deviceOnline) {
					replyb.putByte("BROADCAST_ACK", (byte)0x14);
					reply.putExtras(replyb);
					this.service.sendBroadcast(reply);
				} else {
					replyb.putByte("BROADCAST_ACK", (byte)0x12);
					reply.putExtras(replyb);
					this.service.sendBroadcast(reply);
				}
				break;
			}
		}
		// stopped is checked only between receives, so the close happens after the current receive
		// returns.
		try {
			this.service.udpReceiveSocket.close();	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
}
