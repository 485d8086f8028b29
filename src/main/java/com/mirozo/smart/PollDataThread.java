/*
 * Background loop that sends the stored data frames for one key of the current remote. It stops
 * when the main screen is touched, debug mode is on, or no frame is left. Each pass records the
 * scene's type and hour in the timer view and fetches the first frame for that key and hour. It
 * then patches byte 1, adds the two-byte target code, sends the frame, advances the stored
 * position and waits 300 ms.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.DeviceInfo2;
import com.mirozo.smart.util.AppState;

final class PollDataThread extends Thread
{
  final SmartMain main;
  private final String rcKey;
  private final int keyIndex;
  PollDataThread(SmartMain main, String rcKey, int key) {
	  this.main = main;
	  this.rcKey = rcKey;
	  keyIndex = key;
  }
  
  public final void run() {
	  while ((!main.isTouched) && (!AppState.isDebug))
	  {
		  DeviceInfo2 info = AppState.deviceGroup.getSceneState(rcKey, AppState.timerView.mode);
		  AppState.timerView.offsetX = info.type;
		  AppState.timerView.offsetY = info.hour;
		  // For remote 3, pressed index 2, key 5 and hour 1 this gives DATA_3_2_5_1.
		  String pktKey = "DATA_" + AppState.settingsA.id + "_" + AppState.timerView.pressedIndex  + "_" + keyIndex + "_" + AppState.timerView.offsetY;
		  if (!AppState.mainActivity.gatewayService.isConnected()) continue;
		  byte[] data = AppState.deviceGroup.getFirstData(pktKey);
		  if (data == null) {
			  break;
		  }
		  byte mask = data[0] == -47 ? (byte)(AppState.weekMask << 4) : data[1];
		  // Keeps the high four bits and sets bit 0 only while busy; with weekMask 3 and a first
		  // byte of -47, the mask is 0x30 and the byte becomes 0x30 or 0x31.
		  data[1] = (!AppState.isBusy ? (byte)(mask & 0xF0) : (byte)(mask & 0xF0 | 1));
		  // the two-byte target code is inserted after the three header bytes
		  byte[] packet = new byte[data.length + 2];
		  if (AppState.settingsA.slave == 0)
		  {
			  int gatewayCode = AppState.deviceGroup.getSelectedDevice().locked;
			  packet[3] = ((byte)((gatewayCode & 0xFF00) >> 8));
			  packet[4] = ((byte)(gatewayCode & 0xFF));
			  System.arraycopy(data, 0, packet, 0, 3);
			  System.arraycopy(data, 3, packet, 5, data.length - 3);
		  }
		  else
		  {
			  int atag = AppState.deviceGroup.getSlave(AppState.settingsA.slave).tag;
			  packet[3] = ((byte)((atag & 0xFF00) >> 8));
			  packet[4] = ((byte)(atag & 0xFF));
			  System.arraycopy(data, 0, packet, 0, 3);
			  System.arraycopy(data, 3, packet, 5, data.length - 3);
		  }
		  AppState.mainActivity.gatewayService.send(packet, AppState.settingsA.slave);
		  AppState.deviceGroup.advancePos(rcKey, keyIndex);
		  try
		  {
			  Thread.sleep(300L);
		  } catch (InterruptedException e) {
			  e.printStackTrace();
		  }
	  }
  }
}
