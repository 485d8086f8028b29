package com.mirozo.smart.services;

import android.os.Binder;

import com.mirozo.smart.util.ActionCommand;
import com.mirozo.smart.util.AppState;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The binder that HeartBeatService hands to the screens: the link's state, and the requests they
 * send to the gateway (each answered by the reply one above its command byte) or to other phones.
 */
public final class DeviceService extends Binder {
	final HeartBeatService service;
	private boolean enabled;

	DeviceService(HeartBeatService service) {
		this.service = service;
	}

	/** Linked to the gateway on the LAN. */
	public boolean isConnected() {
		return service.localConnected;
	}

	/** The gateway is reached through the relay server. */
	public boolean isGatewayConnected() {
		return service.deviceOnline;
	}

	public ConnectionMode getConnectionMode() {
		return service.connectionMode;
	}

	/** A gateway is reachable, so timers can be set on it. */
	public boolean isRemoteReady() {
		return service.localConnected || service.deviceOnline;
	}

	/** No gateway has been chosen. */
	public boolean isRemoteMissing() {
		return service.matchedDevice == null;
	}

	/** Looks for the chosen gateway again, on the LAN and through the relay server. */
	public void resume() {
		service.refreshHostRecord();
		service.resetPending = true;
		service.deviceMatched = false;
		service.remotePaused = false;
	}

	public void stopConnection() {
		service.localConnected = false;
		service.alive = false;
		service.deviceOnline = false;
	}

	public void selectDevice(int id) {
		AppState.deviceGroup.selectDevice(id);
		service.refreshHostRecord();
	}

	/** Asks for a new search of the LAN on the next tick. */
	public void setReady(boolean pending) {
		service.resetPending = pending;
	}

	public void shutdown() {
		service.remotePaused = true;
	}

	/** The password that the link request carries. */
	public void setPasscode(int passcode) {
		service.password = passcode;
		service.passwordFrame[1] = (byte) (passcode >> 8);
		service.passwordFrame[2] = (byte) passcode;
	}

	/** A stored IR (D1) or RF (D3) code, its target already inserted after byte 2. */
	public void send(byte[] code, int nodeId) {
		service.send(code);
	}

	/** Switch panel frame D5: set a channel flag, or (query) ask for the channels' state. */
	public void sendSwitch(byte node, boolean query, byte flag) {
		byte[] body = new byte[19];
		body[0] = (byte) 0xD5;
		body[1] = (byte) (query ? 2 : 1);
		body[2] = node;
		body[7] = 0x0B;
		body[9] = flag;
		service.send(body);
	}

	/** B1,0 learns IR; B3,0 or B3,1 learns RF 315 or 433 MHz. */
	public void sendCommand(byte command, byte band) {
		service.send(new byte[] { command, band });
	}

	public void stopStudy() {
		service.send(new byte[] { (byte) 0xB0 });
	}

	/** Node states (A4). */
	public void reset() {
		service.send(new byte[] { (byte) 0xA3 });
	}

	/** Firmware version (A2). */
	public void setState(boolean full) {
		service.send(new byte[] { (byte) 0xA1, (byte) (full ? 1 : 0) });
	}

	/** Sub-device list (F2). */
	public void startScan() {
		service.send(new byte[] { (byte) 0xF1 });
	}

	/** Pairing mode on or off (E2). */
	public void setScanning(boolean on) {
		service.send(new byte[] { (byte) 0xE1, (byte) (on ? 1 : 0) });
	}

	/** Accepts the device that pairing found (E2). */
	public void resetScan() {
		service.send(new byte[] { (byte) 0xE1, 2 });
	}

	public void removeNode(byte id, int tag) {
		HeartBeatService.devices.removeIf(node -> node.deviceId == id);
		service.send(new byte[] { (byte) 0xF7, id, (byte) (tag >> 8), (byte) tag });
	}

	/** A device's password (F4). */
	public void sendCommand(byte id, int code, int value) {
		service.send(new byte[] { (byte) 0xF3, id, (byte) code, (byte) (value >> 8), (byte) value });
	}

	/** A device's permission level (F6). */
	public void sendLevel(byte id, int level) {
		service.send(new byte[] { (byte) 0xF5, id, (byte) level });
	}

	/** The timers (7A each, 7B when none), collected in HeartBeatService.actionCommands. */
	public void syncTimers() {
		HeartBeatService.actionCommands.clear();
		service.send(new byte[] { 0x79 });
	}

	/** A free timer slot (72). */
	public void requestTimerId() {
		service.send(new byte[] { 0x71 });
	}

	/** Writes a timer into its slot: state, days, minutes, 24-byte name, then its code frame. */
	public void addTimer(ActionCommand command) {
		byte[] code = command.extra == null ? new byte[0] : command.extra;
		byte[] body = new byte[30 + code.length];
		int minutes = command.param1 * 60 + command.param2;
		body[0] = 0x73;
		body[1] = command.what;
		body[2] = command.arg;
		body[3] = command.address;
		body[4] = (byte) (minutes >> 8);
		body[5] = (byte) minutes;
		if (command.payload != null)
			System.arraycopy(command.payload, 0, body, 6, Math.min(24, command.payload.length));
		System.arraycopy(code, 0, body, 30, code.length);
		service.send(body);
	}

	/** 1 switches a timer on, 2 off, 3 deletes it. */
	public void sendTimerCommand(byte slot, byte action) {
		service.send(new byte[] { 0x75, slot, action });
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The phones that share the gateway (25). */
	public void searchNeighbours() {
		service.send(new byte[] { 0x24 });
	}

	public void requestSync(String address) {
		service.sendReply(address, service.replyPort, new byte[] { 0x13 });
	}

	public void replySyncRequest(boolean accept, String address) {
		service.acceptedPhone = accept ? address : null;
		service.sendReply(address, service.replyPort, new byte[] { (byte) (accept ? 0x14 : 0x15) });
	}

	/** Serves both databases to the phone that fetches them. */
	public void prepareTransfer() {
		try {
			service.fileServerSocket = new ServerSocket(service.fileServerPort, 50, InetAddress.getByName(HeartBeatService.address("0.0.0.0")));
			new FileServeThread(service).start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Tells the phone at this address to fetch them. */
	public void startTransfer(String address) {
		service.sendReply(address, service.replyPort, new byte[] { 0x16 });
	}

	public void cancelSync() {
		try {
			if (service.fileServerSocket != null)
				service.fileServerSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
