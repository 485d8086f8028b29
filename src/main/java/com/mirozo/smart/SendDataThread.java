/*
 * Sends a burst of stored data frames for one key while the main screen is marked locked. It makes
 * at most packet.type passes. Each pass reads the scene's current hour, fetches the first frame
 * stored for that key and hour, and patches byte 1. It then adds the target's two-byte code, sends
 * the frame to the current slave, advances the stored position and pauses. A missing frame also
 * ends the burst.
 */
package com.mirozo.smart;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.DeviceInfo2;
import com.mirozo.smart.util.AppState;

final class SendDataThread
  extends Thread
{
  private final DeviceInfo2 packet;
  private final int rcId;
  private final int rcIndex;
  private final String rcKey;
  private final int roomId;
  
  SendDataThread(SmartMain main, DeviceInfo2 packet, String rcKey, int rcIndex, int rcId, int roomId, int keyIndex)
  {
    this.main = main;
    this.packet = packet;
    this.rcKey = rcKey;
    this.rcIndex = rcIndex;
    this.rcId = rcId;
    this.roomId = roomId;
    this.keyIndex = keyIndex;
  }
  
  private final int keyIndex;
  final SmartMain main;
  public final void run()
  {
	  // isLocked stays true while sending and is cleared when sending ends.
	  this.main.isLocked = true;
	  // The loop stops early once AppState.isConfigured becomes true.
	  for (int i = 0; (i < this.packet.type) && (!AppState.isConfigured); i++)
	  {
		  int hour = AppState.deviceGroup.getSceneState(this.rcKey, this.rcIndex).hour;
		  // With rcId 3, roomId 1, keyIndex 5 and hour 2 this gives DATA_3_1_5_2.
		  String str = "DATA_" + this.rcId + "_" + this.roomId + "_" + this.keyIndex + "_" + hour;
		  byte[] data = AppState.deviceGroup.getFirstData(str);
		  if (data == null) break;
		  byte b = data[0] == -47 ? (byte)(AppState.weekMask << 4) : data[1];
		  // Byte 1 keeps its high four bits and gets bit 0 only while busy; a first byte of -47
		  // takes the high bits from weekMask, so weekMask 3 yields 0x30 or 0x31.
		  data[1] = (!AppState.isBusy ? (byte)(b & 0xF0) : (byte)(b & 0xF0 | 1));
		  // the two-byte target code is inserted after the three header bytes
		  byte[] frame = new byte[data.length + 2];
		  if (AppState.settingsA.slave == 0)
		  {
			  int j = AppState.deviceGroup.getSelectedDevice().locked;
			  // Slave 0 takes its code from the selected device's locked value; a value of 0x1234
			  // puts 0x12 at index 3 and 0x34 at index 4.
			  frame[3] = ((byte)((0xFF00 & j) >> 8));
			  frame[4] = ((byte)(j & 0xFF));
			  System.arraycopy(data, 0, frame, 0, 3);
			  System.arraycopy(data, 3, frame, 5, data.length - 3);
		  }
		  else
		  {
			  DeviceNode node = AppState.deviceGroup.getSlave(AppState.settingsA.slave);
			  if (node == null)
			  {
				  // An unknown device posts message 19 and stops sending.
				  AppState.mainActivity.uiHandler.sendEmptyMessage(19);
				  break;
			  }
			  int k = node.tag;
			  frame[3] = ((byte)((0xFF00 & k) >> 8));
			  frame[4] = ((byte)(k & 0xFF));
			  System.arraycopy(data, 0, frame, 0, 3);
			  System.arraycopy(data, 3, frame, 5, data.length - 3);
		  }
		  AppState.mainActivity.gatewayService.send(frame, AppState.settingsA.slave);
		  AppState.deviceGroup.advancePos(this.rcKey, this.keyIndex);
		  try
		  {
			  // The pause is 400 ms while isConnected reports true and 800 ms otherwise.
			  if (AppState.mainActivity.gatewayService.isConnected()) Thread.sleep(400L);
			  else Thread.sleep(800L);
		  } catch (InterruptedException e) {
			  e.printStackTrace();
		  }
	  }
	  this.main.isLocked = false;
  }
}
