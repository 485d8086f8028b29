/*
 * Sends a stored scene's codes to the gateway one at a time on a background thread. getSceneState
 * supplies the number of codes (type), and on each pass the current position (hour). The code at
 * that position is read from a DATA_ table, its second byte is patched, the target address is
 * inserted, the code is sent, and advancePos moves on. A missing code is skipped but still
 * advances the position, and a missing slave posts message 19 and ends the run.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo2;

final class SendCodesThread extends Thread {
	final MainActivity activity;
	private final String name;
	private final int type;
	private final int groupId;
	private final int deviceId;

	SendCodesThread(MainActivity activity, String name, int type,
			int groupId, int deviceId) {
		this.activity = activity;
		this.name = name;
		this.type = type;
		this.groupId = groupId;
		this.deviceId = deviceId;
	}

	@Override
	public final void run() {
		DeviceInfo2 sceneState = AppState.deviceGroup
				.getSceneState(this.name, this.type);
		// offsetX receives the total number of codes in the scene.
		AppState.timerView.offsetX = sceneState.type;
		for (int i = 0; i < sceneState.type; i++) {
			// The position is read again on each pass, after the previous pass has called
			// advancePos.
			int pos = AppState.deviceGroup
					.getSceneState(this.name, this.type).hour;
			String tableName = "DATA_" + this.groupId
					+ "_" + this.deviceId + "_"
					+ AppState.timerView.mode + "_" + pos;
			byte[] command = AppState.deviceGroup
					.getFirstData(tableName);
			if (command == null) {
				AppState.deviceGroup.advancePos(this.name,
						AppState.timerView.mode);
				continue;
			}
			byte tmp;
			// When the first byte is 0xD1, the high nibble comes from weekMask, so weekMask 3
			// gives 0x30; otherwise it comes from the stored second byte.
			if(command[0]==(byte)0xD1){
				tmp = (byte) (AppState.weekMask << 4);
			}else{
				tmp = command[1];
			}
			// Only the high nibble is kept, and the low bit is 1 only while AppState.isBusy, so
			// 0x3A becomes 0x30, or 0x31 when busy.
			command[1] = !AppState.isBusy ? (byte) (tmp & 240)
					: (byte) (tmp & 240 | 1);
			// Insert the two-byte target address after the first three bytes
			byte[] cmd = new byte[(command.length + 2)];
			int addr;
			if (AppState.settingsA.slave == 0) {
				addr = AppState.deviceGroup
						.getSelectedDevice().locked;
				// The 16-bit address is split high byte first, so 0x1234 puts 0x12 in cmd[3] and
				// 0x34 in cmd[4].
				cmd[3] = (byte) ((addr & 65280) >> 8);
				cmd[4] = (byte) (addr & 255);
				// Bytes 0–2 keep their place and the rest move right by two, so a 10-byte command
				// becomes 12 bytes. command must hold at least 3 bytes.
				System.arraycopy(command, 0, cmd, 0, 3);
				System.arraycopy(command, 3, cmd, 5, command.length - 3);
			} else {
				if (AppState.deviceGroup.getSlave(AppState.settingsA.slave) == null) {
					AppState.mainActivity.uiHandler.sendEmptyMessage(19);
					return;
				}
				// A non-zero slave is addressed by its tag, whereas slave 0 uses the selected
				// device's locked value.
				addr = AppState.deviceGroup
						.getSlave(AppState.settingsA.slave).tag;

				cmd[3] = (byte) ((addr & 65280) >> 8);
				cmd[4] = (byte) (addr & 255);
				System.arraycopy(command, 0, cmd, 0, 3);
				System.arraycopy(command, 3, cmd, 5, command.length - 3);
			}
			AppState.mainActivity.gatewayService.send(cmd,
					AppState.settingsA.slave);
			AppState.deviceGroup.advancePos(this.name,
					AppState.timerView.mode);
			// Pauses 400 ms between codes when the gateway reports connected, and 800 ms
			// otherwise.
			try {
				if (AppState.mainActivity.gatewayService
						.isConnected()) {
					Thread.sleep(400);
				} else {
					Thread.sleep(800);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
