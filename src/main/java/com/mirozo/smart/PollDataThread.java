package com.mirozo.smart;

import com.mirozo.smart.util.DeviceInfo2;
import com.mirozo.smart.util.Globals;

/**
 * Keeps resending the current schedule's packet until the screen is touched, debug mode is on, or
 * no packet is stored.
 */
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
	  while ((!main.isTouched) && (!Globals.isDebug))
	  {
		  DeviceInfo2 info = Globals.deviceGroup.getSchedule(rcKey, Globals.timerView.index);
		  Globals.timerView.type = info.type;
		  Globals.timerView.hour = info.hour;
		  String pktKey = "DATA_" + Globals.settingsA.id + "_" + Globals.timerView.roomId  + "_" + keyIndex + "_" + Globals.timerView.hour;
		  // While disconnected the loop spins with no sleep and rereads the schedule each pass.
		  if (!Globals.mainActivity.deviceService.isConnected()) continue;
		  byte[] data = Globals.deviceGroup.readPacket(pktKey);
		  if (data == null) {
			  break;
		  }
		  // Same mask rule as sending: -47 takes the week mask in the high nibble, and bit 0 marks
		  // busy.
		  byte mask = data[0] == -47 ? (byte)(Globals.weekMask << 4) : data[1];
		  data[1] = (!Globals.isBusy ? (byte)(mask & 0xF0) : (byte)(mask & 0xF0 | 1));
		  // the two-byte target code is inserted after the three header bytes
		  byte[] packet = new byte[data.length + 2];
		  if (Globals.settingsA.deviceId == 0)
		  {
			  int gatewayCode = Globals.deviceGroup.getGatewayInfo().locked;
			  packet[3] = ((byte)((gatewayCode & 0xFF00) >> 8));
			  packet[4] = ((byte)(gatewayCode & 0xFF));
			  System.arraycopy(data, 0, packet, 0, 3);
			  System.arraycopy(data, 3, packet, 5, data.length - 3);
		  }
		  else
		  {
			  // Unlike SendDataThread, a missing node is not checked for here.
			  int atag = Globals.deviceGroup.getNode(Globals.settingsA.deviceId).tag;
			  packet[3] = ((byte)((atag & 0xFF00) >> 8));
			  packet[4] = ((byte)(atag & 0xFF));
			  System.arraycopy(data, 0, packet, 0, 3);
			  System.arraycopy(data, 3, packet, 5, data.length - 3);
		  }
		  Globals.mainActivity.deviceService.sendPacket(packet, Globals.settingsA.deviceId);
		  Globals.deviceGroup.markSent(rcKey, keyIndex);
		  try
		  {
			  Thread.sleep(300L);
		  } catch (InterruptedException e) {
			  e.printStackTrace();
		  }
	  }
  }
}
