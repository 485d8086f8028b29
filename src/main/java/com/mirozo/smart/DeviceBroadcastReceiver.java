/*
 * Handles acknowledgement broadcasts for the devices tab, picking its work by the byte code in the
 * "BROADCAST_ACK" extra. Codes 18 to 20 set the online state of panel 0, and 13 to 15 end a wait
 * and show result dialogs, with 14 also adding a newly reported slave. Codes 3 and 12 rebuild the
 * panel list from HeartBeatService.devices and delete stored slaves that were not reported, and 26
 * to 29 finish password changes. Code 21 copies live state from HeartBeatService.onlineDevices.
 * The tab's panels, keyMap and headerItem, and AppState.deviceGroup, are all shared, so each
 * change is followed by panelAdapter.notifyDataSetChanged.
 */
package com.mirozo.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.services.HeartBeatService;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

import java.util.List;

final class DeviceBroadcastReceiver extends BroadcastReceiver {
	final DevicesTab tab;

	DeviceBroadcastReceiver(DevicesTab tab1) {
		this.tab = tab1;
	}

	@Override
	public final void onReceive(Context receiver, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (intent.getAction()
				.equals(this.tab.receiverAction)) {
			// Bundle.getByte returns 0 when the key is missing, so a missing extra reads as 0.
			byte deviceId = Byte.valueOf(intent.getExtras().getByte(
					"BROADCAST_ACK")).byteValue();
			byte value = Byte.valueOf(intent.getExtras().getByte(
					"BROADCAST_ACK_VALUE")).byteValue();
			byte value2 = Byte.valueOf(intent.getExtras().getByte(
					"BROADCAST_ACK_VALUE2")).byteValue();

			switch (deviceId) {
			case 18:
				((DeviceNode) this.tab.panels.get(0)).online = 0;
				this.tab.panelAdapter.notifyDataSetChanged();
				break;

			case 19:
				((DeviceNode) this.tab.panels.get(0)).online = 1;
				this.tab.panelAdapter.notifyDataSetChanged();
				break;

			case 20:
				((DeviceNode) this.tab.panels.get(0)).online = 2;
				this.tab.panelAdapter.notifyDataSetChanged();
				break;

			case 13:
				// The high nibble of value2 gives the device type. For example, 0x35 gives 3,
				// which chooses dialog 11 instead of 2.
				byte num = (byte) ((value2 & 0xF0) >> 4);
				this.tab.cancelWait();
				if ((num == 3) || (num == 4)) {
					this.tab.showDialog(11);
				} else {
					this.tab.showDialog(2);
				}
				break;

			case 14:
				int channelCount = intent.getExtras().getByte("BROADCAST_ACK_VALUE2");
				int value3 = intent.getExtras().getByte("BROADCAST_ACK_VALUE3");
				this.tab.cancelWait();
				byte deviceType = (byte) ((value2 & 0xF0) >> 4);
				// The panel is built only when insertSlaveIfAbsent returns true. The label formats
				// the id as unsigned, so byte -56 becomes "200".
				if (AppState.deviceGroup.insertSlaveIfAbsent(value,
						String.format("%d", new Object[] { Integer.valueOf(value & 0xFF) }), deviceType, 0, value3)) {

					DeviceNode panel = new DeviceNode();
					panel.tag = 0;
					panel.on = false;
					panel.deviceId = value;
					panel.label = String.format("%d", new Object[] { Integer.valueOf(value & 0xFF) });
					panel.group = deviceType;
					panel.online = 1;
					this.tab.panels.add(panel);
					HeartBeatService.devices.add(panel);

					// For types 3 and 4, operation 1 of RefreshDevicesTask calls addRemotePanel
					// with the id and value3 in the background.
					if ((deviceType == 3) || (deviceType == 4)) {
						new RefreshDevicesTask(this.tab).execute(new Integer[] { Integer.valueOf(1),
								Integer.valueOf(panel.deviceId), Integer.valueOf(value3) });
						System.out.println("This is JJ-Panel.[" + panel.deviceId + "," + value3 + "]");
					}
				}
				this.tab.panelAdapter.notifyDataSetChanged();

				// This dialog choice runs whether or not a panel was added.
				if ((deviceType == 3) || (deviceType == 4)) {
					this.tab.showDialog(12);
				} else {
					this.tab.showDialog(0);
				}
				break;

			case 3: {
				this.tab.cancelWait();
				// keyMap is cleared first because, after the loop, it records which device ids
				// were reported. Stored slaves without an entry are deleted.
				this.tab.keyMap.clear();
				this.tab.panels.clear();
				this.tab.headerItem.online = 1;
				if (AppState.deviceGroup.getSelectedDevice().locked == 0) {
					this.tab.headerItem.on = false;
				} else {
					this.tab.headerItem.on = true;
				}

				this.tab.headerItem.temperature = AppState.selectedIndex;
				// The header stays at index 0, which is what codes 18 to 21 update through
				// panels.get(0).
				this.tab.panels.add(this.tab.headerItem);

				for (int i = 0; i < HeartBeatService.devices.size(); i++) {
					DeviceNode node = new DeviceNode();
					node = (DeviceNode) HeartBeatService.devices.get(i);

					// Each reported node is registered, and its stored lock is set from node.on, 1
					// for on and 0 for off.
					boolean isNew = AppState.deviceGroup.insertSlaveIfAbsent(node.deviceId,
							String.format("%d", new Object[] { Integer.valueOf(node.deviceId & 0xFF) }), node.group,
							node.on ? 1 : 0, node.mode);

					if (node.on) {
						AppState.deviceGroup.setSlaveLock(node.deviceId, 1);
					} else {
						AppState.deviceGroup.setSlaveLock(node.deviceId, 0);
					}

					// A newly inserted node is listed as the heart-beat node itself. A known one
					// is listed as its stored record, refreshed with the reported temperature and
					// level.
					if (isNew) {
						node.temperature = ((DeviceNode) HeartBeatService.devices.get(i)).temperature;
						node.level = ((DeviceNode) HeartBeatService.devices.get(i)).level;
						this.tab.panels.add(node);
					} else {
						DeviceNode info = AppState.deviceGroup.getSlave(node.deviceId);
						// info may be null for an id unknown to getDevice, so it is checked
						// before use.
						if (node.online == 1 && info != null) {
							info.online = 1;
						}
						if (info != null) {
							info.temperature = ((DeviceNode) HeartBeatService.devices.get(i)).temperature;
							info.level = ((DeviceNode) HeartBeatService.devices.get(i)).level;
							this.tab.panels.add(info);
						}
					}

					// Maps the device id to its index in HeartBeatService.devices.
					this.tab.keyMap.put((int) node.deviceId, i);
				}

				// Removes stored slaves that the heart-beat list did not report.
				List stored = AppState.deviceGroup.getSlaves();
				for (int i = 0; i < stored.size(); i++) {
					DeviceNode node = (DeviceNode) stored.get(i);
					if (this.tab.keyMap.get((int) node.deviceId) == null) {
						AppState.deviceGroup.deleteSlave(node.deviceId);
					}
				}
				this.tab.panelAdapter.notifyDataSetChanged();
				break;
			}

			// Rebuilds the list in the same way as code 3, but without copying the online flag. It
			// then may reset the service, and it starts a background refreshPanels through
			// operation 0.
			case 12:
				this.tab.cancelWait();
				this.tab.keyMap.clear();
				this.tab.panels.clear();
				this.tab.headerItem.online = 1;
				if (AppState.deviceGroup.getSelectedDevice().locked == 0) {
					this.tab.headerItem.on = false;
				} else {
					this.tab.headerItem.on = true;
				}

				this.tab.headerItem.temperature = AppState.selectedIndex;
				this.tab.panels.add(this.tab.headerItem);

				for (int i = 0; i < HeartBeatService.devices.size(); i++) {
					DeviceNode node = new DeviceNode();
					node = (DeviceNode) HeartBeatService.devices.get(i);

					boolean isNew = AppState.deviceGroup.insertSlaveIfAbsent(node.deviceId,
							String.format("%d", new Object[] { Integer.valueOf(node.deviceId & 0xFF) }), node.group,
							node.on ? 1 : 0, node.mode);

					if (node.on) {
						AppState.deviceGroup.setSlaveLock(node.deviceId, 1);
					} else {
						AppState.deviceGroup.setSlaveLock(node.deviceId, 0);
					}

					if (isNew) {
						node.temperature = ((DeviceNode) HeartBeatService.devices.get(i)).temperature;
						node.level = ((DeviceNode) HeartBeatService.devices.get(i)).level;
						this.tab.panels.add(node);
					} else {
						DeviceNode info = AppState.deviceGroup.getSlave(node.deviceId);
						if (info != null) {
							info.temperature = ((DeviceNode) HeartBeatService.devices.get(i)).temperature;
							info.level = ((DeviceNode) HeartBeatService.devices.get(i)).level;
							this.tab.panels.add(info);
						}
					}

					this.tab.keyMap.put((int) node.deviceId, i);
				}

				List sinfos = AppState.deviceGroup.getSlaves();
				for (int i = 0; i < sinfos.size(); i++) {
					DeviceNode node = (DeviceNode) sinfos.get(i);
					if (this.tab.keyMap.get((int) node.deviceId) == null) {
						AppState.deviceGroup.deleteSlave(node.deviceId);
					}
				}
				// Values 0 and 1 ask for the node states; other values do not.
				if (value == 0) {
					this.tab.deviceService.reset();
					this.tab.showWaitDialog();
				} else if (value == 1) {
					this.tab.deviceService.reset();
					this.tab.showWaitDialog();
				}
				this.tab.panelAdapter.notifyDataSetChanged();
				new RefreshDevicesTask(this.tab)
						.execute(new Integer[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) });
				break;

			case 15:
				this.tab.cancelWait();
				this.tab.showDialog(1);
				break;

			case 28:
				// A deviceId of 0 means the header, which is the selected device itself. Any other
				// id is a slave, and it gets pendingLevel stored as its password.
				if (this.tab.selectedItem.deviceId == 0) {
					DeviceInfo info = AppState.deviceGroup.getSelectedDevice();
					AppState.deviceGroup.setDevicePasswd(info.type, this.tab.pendingLevel);
				} else {
					AppState.deviceGroup.setSlavePasswd(this.tab.selectedItem.deviceId, this.tab.pendingLevel);
				}

				this.tab.showDialog(7);
				break;

			case 29:
				this.tab.showDialog(8);
				break;

			case 26:
				// After pendingIndex is stored, the header's on flag is set from the device's
				// locked value, and that value is sent to the service through setPasscode.
				if (this.tab.selectedItem.deviceId == 0) {
					DeviceInfo info = AppState.deviceGroup.getSelectedDevice();
					AppState.deviceGroup.setDevicePasswd(info.type, this.tab.pendingIndex);

					info = AppState.deviceGroup.getSelectedDevice();
					if (info.locked == 0) {
						this.tab.headerItem.on = false;
					} else {
						this.tab.headerItem.on = true;
					}

					this.tab.panelAdapter.notifyDataSetChanged();
					this.tab.deviceService.setPasscode(info.locked);
				} else {
					AppState.deviceGroup.setSlavePasswd(this.tab.selectedItem.deviceId, this.tab.pendingIndex);

					DeviceNode info = AppState.deviceGroup.getSlave(this.tab.selectedItem.deviceId);
					// For a slave, the selected panel's on flag is set from the stored tag, 0
					// giving off.
					if (info.tag == 0) {
						((DeviceNode) this.tab.panels.get(this.tab.selectedIndex)).on = false;
					} else {
						((DeviceNode) this.tab.panels.get(this.tab.selectedIndex)).on = true;
					}

					this.tab.panelAdapter.notifyDataSetChanged();
				}

				this.tab.showDialog(5);
				break;

			case 27:
				byte from = this.tab.selectedItem.deviceId;
				this.tab.showDialog(6);
				break;

			case 36:
				System.out.println("Found new YKB.");
				// Keeps the password and MD5 extras on the tab for dialog 13 to use.
				this.tab.pendingExtra = intent.getExtras().getInt("BROADCAST_PASSWD");
				this.tab.pendingText = intent.getExtras().getString("BROADCAST_MD5");
				this.tab.showDialog(13);
				break;

			case 21:
				this.tab.cancelWait();
				this.tab.headerItem.online = 2;
				if (AppState.deviceGroup.getSelectedDevice().locked == 0) {
					this.tab.headerItem.on = false;
				} else {
					this.tab.headerItem.on = true;
				}

				((DeviceNode) this.tab.panels.get(0)).on = this.tab.headerItem.on;
				// Starts at 1 to skip the header. Each panel is checked against every online
				// device, and the matches are marked online 2 with fresh temperature and level.
				for (int i = 1; i < this.tab.panels.size(); i++) {
					for (int j = 0; j < HeartBeatService.onlineDevices.size(); j++) {
						if (((DeviceNode) this.tab.panels.get(i)).deviceId == ((DeviceNode) HeartBeatService.onlineDevices
								.get(j)).deviceId) {
							((DeviceNode) this.tab.panels.get(i)).online = 2;
							((DeviceNode) this.tab.panels.get(i)).temperature = ((DeviceNode) HeartBeatService.onlineDevices
									.get(j)).temperature;

							((DeviceNode) this.tab.panels.get(i)).level = ((DeviceNode) HeartBeatService.onlineDevices.get(j)).level;
						}
					}
				}

				// There is no break here, so the code falls into default, which only breaks.
				this.tab.panelAdapter.notifyDataSetChanged();
			default:
				break;
			}

		}
	}
}
