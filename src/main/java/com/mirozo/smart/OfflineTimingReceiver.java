/*
 * Handles acknowledgement broadcasts for the timer list, branching on the BROADCAST_ACK byte. A
 * 0x20 ack clears the list. A 0x1F ack answers a timer-id request: on success it builds an
 * ActionCommand from the returned id, the chosen day, hour and minute, a framed command byte array
 * and a 24-byte name, then adds it to the list and sends it with addTimer. In scene and
 * multi-codec modes each such reply advances codecIndex and calls requestTimerId again until all
 * entries are sent. A 0x21 ack reloads the list from HeartBeatService.actionCommands.
 */
package com.mirozo.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirozo.smart.services.HeartBeatService;
import com.mirozo.smart.util.ActionCommand;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.Frame;

import java.io.UnsupportedEncodingException;

final class OfflineTimingReceiver extends BroadcastReceiver {
    final OfflineTimingList timingList;
    
    OfflineTimingReceiver (OfflineTimingList list) {
    	timingList = list;
    }
    
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only intents whose action equals actionFilter are handled; a null action or missing
		// extras throws NullPointerException here.
		if(intent.getAction().equals(this.timingList.actionFilter)) {
			switch(intent.getExtras().getByte("BROADCAST_ACK")) {
		
			case (byte) 0x20:
				this.timingList.showDialog(9);
				this.timingList.timerList.clear();
				this.timingList.adapter.notifyDataSetChanged();
				this.timingList.dismissWaitDialog();
				break;
				
			// add timer reply
			case (byte) 0x1F:
				// Single-codec path, taken only when neither multiCodecMode nor sceneMode is set:
				// the timer is built from the list's one codec array.
				if(!this.timingList.multiCodecMode && !this.timingList.sceneMode) {
					byte value = intent.getExtras().getByte("BROADCAST_ACK_VALUE");
					byte valueB = intent.getExtras().getByte("BROADCAST_ACK_VALUE2");
					// VALUE2 of 1 makes VALUE the new timer's what; 2 shows dialog 11 and 3 shows
					// dialog 10 without adding anything; any other value does nothing.
					if(valueB == (byte)1) {
						this.timingList.reserved = value;
						ActionCommand command = new ActionCommand();
						command.what = this.timingList.reserved;
						command.address = this.timingList.dayOfWeek;
						command.param1 = this.timingList.hour;
						command.param2 = this.timingList.minute;
						// checksum carries the target address: 0 takes the id from the selected
						// device, any other value looks up that slave's tag.
						command.checksum = this.timingList.address;
						command.arg = 1;
						// The copy keeps the codec as it was before codec[1] is rewritten below,
						// for the pass-through test further down.
						byte[] currentCodec = new byte[this.timingList.codec.length];
						System.arraycopy(this.timingList.codec, 0, currentCodec, 0, this.timingList.codec.length);
						byte weekMask = (byte) 0;
						byte reserved = (byte) 0;
						
						// -47 is 0xD1 as a signed byte; such a codec takes its week mask from
						// AppState.weekMaskC shifted into the high nibble, any other takes
						// codec[1].
						if(this.timingList.codec[0] == -47) {
							weekMask=(byte) (AppState.weekMaskC << 4);
						} else {
							weekMask= this.timingList.codec[1];
						}
						
						// Only the high nibble survives, and the low bit is set when
						// AppState.isBusy. Example: mask 0x5A gives 0x50, or 0x51 when busy.
						if(!AppState.isBusy) {
							reserved = (byte) (weekMask & 0xF0);						
						} else {
							reserved = (byte) ((weekMask & 0xF0) | 0x01);		
						}
						// This writes into the list's shared codec array, so later uses of codec
						// see the new byte 1.
						this.timingList.codec[1] = reserved;
						
						int deviceID = 0;
				        // For a codec of n bytes (n at least 3, or arraycopy throws) the frame is
				        // n+7 bytes: FF EE, codec[0], codec[1], address, device id high, device id
				        // low, codec[3..n-1], checksum, EF FE.
				        byte[] cmdByte = new byte[5 + 2 + this.timingList.codec.length];
				        if(command.checksum == (byte) 0) {
				            deviceID = AppState.deviceGroup.getSelectedDevice().locked;
				        } else {
				            deviceID = AppState.deviceGroup.getSlave(command.checksum).tag;
				        }
				        
				        System.arraycopy(this.timingList.codec, 0, cmdByte, 2, 3); 
				        System.arraycopy(this.timingList.codec, 3, cmdByte, 7, this.timingList.codec.length - 3);
				        // deviceID goes out big-endian in two bytes and higher bits are dropped,
				        // so 0x1234 gives 0x12 then 0x34.
				        cmdByte[5] = (byte) ((deviceID & 0xFF00) >> 8);
				        cmdByte[6] = (byte) (deviceID & 0xFF);  
				        cmdByte[0] = (byte) 0xFF;
				        cmdByte[1] = (byte) 0xEE;
				        // Index 4 first received codec[2] from the copy above and is overwritten
				        // here with the address, so codec[2] never appears in the frame.
				        cmdByte[4] = command.checksum;
				        byte checksum = cmdByte[2];
				        
				        // The checksum is the sum of bytes 2 through n+3 modulo 256. Example with
				        // n=4: 0x10 + 0x20 + address 0x01 + id 0x00, 0x02 + codec[3] 0x03 gives
				        // 0x36.
				        for (int i=3; i<this.timingList.codec.length+4; ++i) {
				        	checksum = (byte) ((checksum&0xFF) + (cmdByte[i]&0xFF));
				        }
				        
				        cmdByte[this.timingList.codec.length + 4] = checksum;
				        cmdByte[this.timingList.codec.length + 5] = (byte) 0xEF;
				        cmdByte[this.timingList.codec.length + 5 + 1] = (byte) 0xFE;
				        
						// Prints three codec bytes to standard output for tracing; index 1 here is
						// already the rewritten value.
						byte current = currentCodec[2];
						byte currentH = currentCodec[0];
						byte currentHH = this.timingList.codec[1];
						System.out.printf("currentCodec[2]=%02X ", current);
						System.out.printf("currentCodec[0]=%02X ", currentH);
						System.out.printf("currentCodec[1]=%02X ", currentHH);
						System.out.println("");
						
						// a codec that already is a complete D5 frame is sent unchanged
						if(currentCodec[2] == (byte)0xD5 &&
						   currentCodec[0] == (byte)0xFF &&
						   currentCodec[1] == (byte)0xEE) {
							// The test uses the copy, so a pass-through frame keeps its original
							// byte 1 and its own checksum.
							command.extra = currentCodec;
							DialogUtil.printBytes(currentCodec);
						} else {
							command.extra = cmdByte;
						}

						byte [] name = null;
				        // UTF-8 is supported on every Java platform, so the catch only satisfies
				        // the checked exception; if reached, nothing is added or sent.
				        try {
				        	name = this.timingList.timerName.getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return;
						} 
						// The name field is 24 zero-filled bytes: longer UTF-8 names are cut at 24
						// bytes, which can split a multi-byte character, and shorter ones are
						// padded with zeros.
						byte[] payload = new byte[24];
						for(int i=0; i<24; ++i) {
							payload[i] = (byte) 0x00;
						}
						if(name.length > 24) {
							int max = 24;
							for(int j=0; j<max; ++j) {
								payload[j] = name[j];
							}
						} else {
							for(int j=0; j<name.length; ++j) {
								payload[j] = name[j];
							}
						}
						command.payload = payload;
						// The row is shown in the list before addTimer sends the command.
						this.timingList.timerList.add(command);
						this.timingList.adapter.notifyDataSetChanged();
						this.timingList.deviceController.addTimer(command);
					} else if(valueB == (byte)2) {
						this.timingList.showDialog(11);
					} else if(valueB == (byte)3) {
						this.timingList.showDialog(10);
					}
					// use scene mode: write by deviceId
				}  else if(this.timingList.sceneMode) {
					byte value = intent.getExtras().getByte("BROADCAST_ACK_VALUE");
					byte valueB = intent.getExtras().getByte("BROADCAST_ACK_VALUE2");
					// Scene path: the Frame at codecIndex supplies the time offset (id), the
					// address (length) and the codec bytes (payload).
					if(valueB == (byte)1) {
						this.timingList.reserved = value;
						ActionCommand command = new ActionCommand();
						command.what = this.timingList.reserved;
						command.address = this.timingList.dayOfWeek;
						command.param1 = this.timingList.hour;
						command.param2 = this.timingList.minute;
						command.checksum = (byte) ((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).length;
						command.arg = 1;
						
						
						// Minutes since midnight plus id/60, with integer division. Example: 7:30
						// with id 600 gives 450+10=460, which is 7:40; an id below 60 adds
						// nothing. There is no wrap, so 23:55 with id 600 gives hour 24, minute 5.
						short mins = (short) (command.param1 * 60 + command.param2);
						short tDelta = (short) ((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).id;
						short tDeltaHr = (short) (tDelta / (short) 60);
						mins = (short) (mins + (short)tDeltaHr);
						short newHr = (short) (mins/60);
						short newMin = (short) (mins-newHr*60);
						command.param1 = (byte) newHr;
						command.param2 = (byte) newMin;
						
						byte[] currentCodec = null;
						byte weekMask = 0;
						byte reserved = 0;
						int deviceID = 0;
						boolean multiMode = false;
						
						// A 3-byte payload is turned into a command by buildTimerCommand. Byte 2
						// picks the flags for buildFlagByte: 1 sets the first, 2 the last, 3 both
						// and 0 neither; any other value skips buildFlagByte and uses 0.
						if(((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload.length == 3) {
							multiMode = true;
							
							byte[] payload = ((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload;
							byte[] src = new byte[] {payload[0], payload[1], payload[2]};
							byte printMeta;
							if(src[2] == 0) {
								printMeta = OfflineTimingList.buildFlagByte(false, src[1], false);
							} else if(src[2] == 1) {
								printMeta = OfflineTimingList.buildFlagByte(true, src[1], false);
							} else if(src[2] == 2) {
								printMeta = OfflineTimingList.buildFlagByte(false, src[1], true);
							} else if(src[2] == 3) {
								printMeta = OfflineTimingList.buildFlagByte(true, src[1], true);
							} else {
								printMeta = 0;
							}
							
							currentCodec = OfflineTimingList.buildTimerCommand(src[0], printMeta);
						} 
						
						// 0xD1 payloads take the mask from AppState.weekMaskD, which
						// RightFragmentItemClickListener sets from the scene's carrier.
						if(((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload[0] == (byte) 0xD1) {
							weekMask = (byte) (AppState.weekMaskD << 4);
						} else {
							weekMask= ((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload[1];
						}
						
						// Same nibble rule as the single path, but the result is written back into
						// the Frame's own payload, which changes the stored scene entry.
						if(!AppState.isBusy) {
							reserved = (byte) (weekMask & 0xF0);						
						} else {
							reserved = (byte) ((weekMask & 0xF0) | 0x01);		
						}
						((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload[1] = reserved;
						
						if(command.checksum == (byte) 0) {
				            deviceID = AppState.deviceGroup.getSelectedDevice().locked;
				        } else {
				            deviceID = AppState.deviceGroup.getSlave(command.checksum).tag;
				        }
				        
				        // Framed exactly as in the single-codec path, with the Frame payload in
				        // place of codec.
				        byte[] cmdByte = new byte[5 + 2 + ((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload.length];
				        System.arraycopy(((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload, 0, cmdByte, 2, 3); 
				        System.arraycopy(((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload, 3, cmdByte, 7, ((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload.length - 3);
				        cmdByte[5] = (byte) ((deviceID & 0xFF00) >> 8);
				        cmdByte[6] = (byte) (deviceID & 0xFF);  
				        cmdByte[0] = (byte) 0xFF;
				        cmdByte[1] = (byte) 0xEE;
				        cmdByte[4] = command.checksum;
				        byte checksum = cmdByte[2];
				        
				        for (int i=3; i<((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload.length+4; ++i) {
				        	checksum = (byte) ((checksum&0xFF) + (cmdByte[i]&0xFF));
				        }
				        
				        cmdByte[((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload.length + 4] = checksum;
				        cmdByte[((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload.length + 5] = (byte) 0xEF;
				        cmdByte[((Frame) this.timingList.sceneEntries.get(this.timingList.codecIndex)).payload.length + 5 + 1] = (byte) 0xFE;
				        
						
						// The frame above is built in both cases, but for a 3-byte payload the
						// buildTimerCommand result is sent instead.
						if(multiMode) {
							command.extra = currentCodec;
						} else {
							command.extra = cmdByte;
						}
						
						byte [] name = null;
				        try {
				            // The name gets a 1-based entry number in front, so entry 0 named Wake
				            // becomes "1.Wake" before the 24-byte cut.
				            String sceneName = String.format("%d.", this.timingList.codecIndex+1)+
				            		this.timingList.timerName;
				        	name = sceneName.getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return;
						} 
						byte[] payload = new byte[24];
						for(int i=0; i<24; ++i) {
							payload[i] = (byte) 0x00;
						}
						if(name.length > 24) {
							int max = 24;
							for(int j=0; j<max; ++j) {
								payload[j] = name[j];
							}
						} else {
							for(int j=0; j<name.length; ++j) {
								payload[j] = name[j];
							}
						}
						command.payload = payload;
						this.timingList.timerList.add(command);
						this.timingList.adapter.notifyDataSetChanged();
						this.timingList.deviceController.addTimer(command);
						// After each accepted reply codecIndex advances. While entries remain,
						// requestTimerId asks for the next id, and its 0x1F reply re-enters this
						// branch. After the last entry no request is made, so the loop ends;
						// codecIndex is not reset here.
						this.timingList.codecIndex++;
						if(this.timingList.codecIndex < this.timingList.sceneEntries.size()) {
							this.timingList.deviceController.requestTimerId();
						} 
					} else if(valueB == (byte)2) {
						this.timingList.showDialog(11);
					} else if(valueB == (byte)3) {
						this.timingList.showDialog(10);
					}
					
				} else if(this.timingList.multiCodecMode) {
					// in multi codec mode
					byte value = intent.getExtras().getByte("BROADCAST_ACK_VALUE");
					byte valueB = intent.getExtras().getByte("BROADCAST_ACK_VALUE2");
					// Multi-codec path: codecList holds one byte array per timer, sent one per
					// 0x1F reply as in the scene path.
					if(valueB == (byte)1) {
						this.timingList.reserved = value;
						ActionCommand command = new ActionCommand();
						command.what = this.timingList.reserved;
						command.address = this.timingList.dayOfWeek;
						command.param1 = this.timingList.hour;
						command.param2 = this.timingList.minute;
						command.checksum = this.timingList.address;
						command.arg = 1;
						
						// No copy is made here: the codecList element itself receives the new byte
						// 1 below.
						byte[] currentCodec = (byte[]) this.timingList.codecList.get(this.timingList.codecIndex);
						byte weekMask = (byte) 0;
						byte reserved = (byte) 0;
						
						// Same rule as the single path: a 0xD1 codec uses weekMaskC, any other
						// uses its own byte 1.
						if(currentCodec[0] == -47) {
							weekMask=(byte) (AppState.weekMaskC << 4);
						} else {
							weekMask= currentCodec[1];
						}
						
						if(!AppState.isBusy) {
							reserved = (byte) (weekMask & 0xF0);						
						} else {
							reserved = (byte) ((weekMask & 0xF0) | 0x01);		
						}
						currentCodec[1] = reserved;
						
						int deviceID = 0;
				        byte[] cmdByte = new byte[5 + 2 + currentCodec.length];
				        if(command.checksum == (byte) 0) {
				            deviceID = AppState.deviceGroup.getSelectedDevice().locked;
				        } else {
				            deviceID = AppState.deviceGroup.getSlave(command.checksum).tag;
				        }
				        
				        System.arraycopy(currentCodec, 0, cmdByte, 2, 3); 
				        System.arraycopy(currentCodec, 3, cmdByte, 7, currentCodec.length - 3);
				        cmdByte[5] = (byte) ((deviceID & 0xFF00) >> 8);
				        cmdByte[6] = (byte) (deviceID & 0xFF);  
				        cmdByte[0] = (byte) 0xFF;
				        cmdByte[1] = (byte) 0xEE;
				        cmdByte[4] = command.checksum;
				        byte checksum = cmdByte[2];
				        
				        for (int i=3; i<currentCodec.length+4; ++i) {
				        	checksum = (byte) ((checksum&0xFF) + (cmdByte[i]&0xFF));
				        }
				        
				        cmdByte[currentCodec.length + 4] = checksum;
				        cmdByte[currentCodec.length + 5] = (byte) 0xEF;
				        cmdByte[currentCodec.length + 5 + 1] = (byte) 0xFE;
						
						// This path always sends the rebuilt frame; it has no D5 pass-through.
						command.extra = cmdByte;
						
						byte [] name = null;
				        try {
				            // The entry number is added in front of the name, as in the scene
				            // path.
				            String sceneName = String.format("%d.", this.timingList.codecIndex+1)+
				            		this.timingList.timerName;
				        	name = sceneName.getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return;
						} 
						byte[] payload = new byte[24];
						for(int i=0; i<24; ++i) {
							payload[i] = (byte) 0x00;
						}
						if(name.length > 24) {
							int max = 24;
							for(int j=0; j<max; ++j) {
								payload[j] = name[j];
							}
						} else {
							for(int j=0; j<name.length; ++j) {
								payload[j] = name[j];
							}
						}
						command.payload = payload;
						this.timingList.timerList.add(command);
						this.timingList.adapter.notifyDataSetChanged();
						this.timingList.deviceController.addTimer(command);
						// The loop ends once codecIndex reaches codecList.size(); until then each
						// reply triggers the next requestTimerId.
						this.timingList.codecIndex++;
						if(this.timingList.codecIndex < this.timingList.codecList.size()) {
							this.timingList.deviceController.requestTimerId();
						} 
					} else if(valueB == (byte)2) {
						this.timingList.showDialog(11);
					} else if(valueB == (byte)3) {
						this.timingList.showDialog(10);
					}
				}
				break;
				
			// get timer
			case (byte) 0x21:
				byte value = intent.getExtras().getByte("BROADCAST_ACK_VALUE");
				// VALUE 0 shows dialog 9 and clears the list, but only when waitingReply is false.
				if(value == (byte) 0) {
					if(!this.timingList.waitingReply) {
						this.timingList.showDialog(9);
						this.timingList.timerList.clear();
						this.timingList.adapter.notifyDataSetChanged();
					}
				} else if(value == (byte) 1) {
					// VALUE 1 deletes every stored alarm and rebuilds both the list and the store
					// from HeartBeatService.actionCommands. If that list is empty, the store stays
					// empty, since saveAlarms is only called inside the loop.
					AppState.deviceGroup.deleteAllAlarms();
					this.timingList.timerList.clear();
					
					// The list is rebuilt from HeartBeatService.actionCommands. saveTimers runs on every
					// pass, storing the whole list each time.
					for(int i=0; i<HeartBeatService.actionCommands.size(); ++i) {
						this.timingList.timerList.add((ActionCommand) HeartBeatService.actionCommands.get(i));
						AppState.deviceGroup.saveAlarms(HeartBeatService.actionCommands);
					}
					this.timingList.adapter.notifyDataSetChanged();
				}
				// These two calls run for every VALUE, including values other than 0 and 1.
				this.timingList.onTimerQueryFinished();
				this.timingList.dismissWaitDialog();
				break;
			}
		}
	}
	
}
