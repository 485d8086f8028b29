package com.mirozo.smart.services;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.mirozo.smart.util.ActionCommand;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * Keeps the link to the gateway: on the LAN (socket, ReceiveThread), through the relay server when
 * away (udpReceiveSocket, UdpReceiveThread), and to other phones (broadcastSocket,
 * BroadcastListenThread). NetworkCheckTask ticks once a second and reports the state.
 * Gateway frames are FF EE cmd ... sum EF FE, sum being the 8-bit sum of bytes 2..len-4.
 * Relay messages are FF EE, a 2-byte type, a 2-byte payload length, 6 zero bytes, the payload.
 */
public class HeartBeatService extends Service {
	public static List<DeviceNode> devices = new ArrayList<DeviceNode>();
	public static List<DeviceNode> onlineDevices = new ArrayList<DeviceNode>();
	public static List<ActionCommand> actionCommands = new ArrayList<ActionCommand>();

	DatagramSocket socket;
	DatagramSocket udpReceiveSocket;
	DatagramSocket broadcastSocket;
	DatagramSocket vSocket;
	ServerSocket fileServerSocket;
	// the gateway's LAN port, the relay server's, the phones', and the database copy's
	public int broadcastPort = 48899;
	public int serverPort = 48900;
	int replyPort = 48901;
	int fileServerPort = 48902;
	int devicePort;
	String broadcastAddress = address("255.255.255.255");
	String localProbeTarget = broadcastAddress;
	String serverHost = address("203.0.113.10");
	String deviceHost;
	String serverIp;
	// link request: 0x11 and the gateway password in bytes 1..2
	byte[] passwordFrame = { 0x11, 0, 0 };
	byte[] replyMessage = { 0x12 };
	// the phone whose offer the user accepted: the only one whose databases are fetched (0x16)
	volatile String acceptedPhone;
	boolean broadcastEnabled = true;
	String networkAction = "com.mirozo.smart.jiajiazhienng";
	String localAction = "com.mirozo.smart.jiajiazhienng2";
	volatile boolean stopped;
	boolean alive, localConnected, linked, searching, wasWifi;
	boolean resetPending = true, hostUnknown = true;
	boolean ownsDeviceList, deviceMatched, deviceOnline, remotePaused;
	int localProbeCount;
	String deviceMd5;
	int password;
	DeviceInfo matchedDevice;
	ConnectionMode connectionMode = ConnectionMode.INVALID;
	TimerInterval broadcastTimer = TimerInterval.BROADCAST;
	TimerInterval serverTimer = TimerInterval.GETIP;
	TimerInterval deviceTimer = TimerInterval.KEEPALIVE;
	TimerInterval localTimer = TimerInterval.CHECK_GATEWAY;
	private Timer timer;
	private final DeviceService binder = new DeviceService(this);

	/**
	 * Every fixed address of the code goes through here. The system property smart.host, when set
	 * (the tests and the start command set it to 127.0.0.1), stands in for the host of all of them.
	 */
	public static String address(String fixed) {
		String host = System.getProperty("smart.host");
		return host == null ? fixed : fixed.replaceFirst("^(\\w+://)?[^/:]+", "$1" + host);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// all interfaces, or only the smart.host one
			InetAddress local = InetAddress.getByName(address("0.0.0.0"));
			socket = new DatagramSocket(0, local);
			socket.setBroadcast(true);
			udpReceiveSocket = new DatagramSocket(0, local);
			vSocket = new DatagramSocket(0, local);
			try {
				broadcastSocket = new DatagramSocket(replyPort, local);
			} catch (SocketException e) {
				broadcastSocket = new DatagramSocket(0, local);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		refreshHostRecord();
		new ReceiveThread(this).start();
		new UdpReceiveThread(this).start();
		new BroadcastListenThread(this).start();
		timer = new Timer(true);
		timer.schedule(new NetworkCheckTask(this), 1000, 1000);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		stopped = true;
		timer.cancel();
		socket.close();
		udpReceiveSocket.close();
		broadcastSocket.close();
		vSocket.close();
		super.onDestroy();
	}

	static byte[] buildLinkCommand(boolean linked) {
		return new byte[] { 0x22, (byte) (linked ? 1 : 0) };
	}

	static byte[] buildUnlinkCommand() {
		return buildLinkCommand(false);
	}

	static String getLookupTarget() {
		return address("255.255.255.255");
	}

	static short getPacketType(byte[] message) {
		return (short) ((message[2] & 0xFF) << 8 | message[3] & 0xFF);
	}

	static int getPayloadLength(byte[] message) {
		return (message[4] & 0xFF) << 8 | message[5] & 0xFF;
	}

	static byte[] getPayload(byte[] message, int length) {
		return Arrays.copyOfRange(message, 12, 12 + length);
	}

	static int readDevicePort(byte[] content, int offset) {
		return (content[offset] & 0xFF) << 8 | content[offset + 1] & 0xFF;
	}

	/** FF EE, the body, its sum, EF FE; a body that already is a frame is kept as it is. */
	static byte[] frame(byte[] body) {
		if (body[0] == (byte) 0xFF && body[1] == (byte) 0xEE)
			return body;
		byte[] frame = new byte[body.length + 5];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xEE;
		byte sum = 0;
		for (int i = 0; i < body.length; i++) {
			frame[i + 2] = body[i];
			sum += body[i];
		}
		frame[body.length + 2] = sum;
		frame[body.length + 3] = (byte) 0xEF;
		frame[body.length + 4] = (byte) 0xFE;
		return frame;
	}

	private static byte[] relayMessage(int type, byte[] payload) {
		byte[] message = new byte[12 + payload.length];
		message[0] = (byte) 0xFF;
		message[1] = (byte) 0xEE;
		message[3] = (byte) type;
		message[4] = (byte) (payload.length >> 8);
		message[5] = (byte) payload.length;
		System.arraycopy(payload, 0, message, 12, payload.length);
		return message;
	}

	private static DatagramPacket packet(byte[] data, String host, int port) throws Exception {
		return new DatagramPacket(data, data.length, InetAddress.getByName(host), port);
	}

	/** To the gateway: on the LAN, or through the relay while only the relay reaches it. */
	void send(byte[] body) {
		byte[] frame = frame(body);
		if (!localConnected && deviceOnline) {
			byte[] nested = new byte[frame.length + 4];
			System.arraycopy(frame, 0, nested, 4, frame.length);
			sendRemote(deviceHost, devicePort, relayMessage(5, nested));
		} else {
			sendBroadcastPacket(serverIp != null ? serverIp : broadcastAddress, broadcastPort, frame);
		}
	}

	/** The link request, to the gateway's LAN port at this address. */
	void sendTo(String address) {
		sendBroadcastPacket(address, broadcastPort, passwordFrame);
	}

	/** To another phone. */
	void sendReply(String host, int port, byte[] message) {
		try {
			new VSocketSendThread(this, packet(frame(message), host, port)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A code learned for a remote's key goes to the main screen's handler, which stores it. */
	void sendReply(byte[] data, int length, byte request) {
		byte[] code = Arrays.copyOfRange(data, 2, length - 3);
		if (AppState.mainActivity != null)
			AppState.mainActivity.uiHandler.obtainMessage(2, request & 0xFF, 0, code).sendToTarget();
	}

	void sendRemote(String host, int port, byte[] message) {
		try {
			new USocketSendThread(this, packet(message, host, port)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void sendBroadcastPacket(String address, int port, byte[] message) {
		try {
			new SocketSendThread(this, packet(frame(message), address, port)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Asks the relay server where the gateway is (answered by type 4). */
	byte[] buildServerMessage() {
		return relayMessage(3, deviceMd5.getBytes());
	}

	/** Asks the gateway's relay address whether the gateway is online (answered by type 8). */
	byte[] buildDeviceMessage() {
		return relayMessage(7, deviceMd5.getBytes());
	}

	NetworkType getNetworkType() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return NetworkType.NONETWORK;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.GPRS;
	}

	void resetLocal() {
		resetPending = false;
		serverIp = null;
		localProbeCount = 0;
	}

	/** Takes the selected gateway, its id and password, from the database. */
	void refreshHostRecord() {
		if (AppState.deviceGroup == null)
			return;
		matchedDevice = AppState.deviceGroup.getSelectedDevice();
		hostUnknown = matchedDevice == null;
		if (matchedDevice != null) {
			deviceMd5 = matchedDevice.address;
			binder.setPasscode(matchedDevice.locked);
		}
	}
}
