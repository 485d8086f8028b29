/*
 * Runs the receive loop for a heartbeat service's datagram socket. Each datagram whose first two
 * bytes match a fixed header is dispatched on its command byte at offset 2. Most replies become an
 * Android broadcast whose BROADCAST_ACK extra tells listeners which reply arrived. Along the way
 * the loop rewrites state shared with HeartBeatService: its liveness and link fields, the static
 * devices, onlineDevices and actionCommands lists, and the AppState device group. Some replies
 * also send frames back through the service, and the loop runs until the service sets stopped,
 * then closes the socket.
 */
package com.mirozo.smart.services;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.R;
import com.mirozo.smart.util.ActionCommand;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads service.socket, which must be set before start, and closes it itself when the loop ends.
 */
final class ReceiveThread extends Thread {
    /**
     * Service whose socket, flags, credentials and shared lists this thread reads and writes from
     * its own thread.
     */
    final HeartBeatService service;

    ReceiveThread(HeartBeatService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        // stopped is checked only between datagrams, so a thread blocked in receive leaves the
        // loop only after the next datagram or a socket error.
        while (!service.stopped) {
            // A new 1024-byte buffer on each pass; receive truncates longer datagrams to it, and
            // getLength tells how much of it the current frame fills.
            byte[] data = new byte[1024];
            DatagramPacket datagramPacket = new DatagramPacket(data, data.length);
            try {
                service.socket.receive(datagramPacket);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed receive leaves the packet with no address, so nothing is parsed and the
            // loop simply tries again.
            if (datagramPacket.getAddress() != null) {
                data = datagramPacket.getData();
                Bundle bundle;
                Intent intent;
                // frames start with 0xFF 0xEE, the command byte follows
                if (data[0] == (byte) -1 && data[1] == (byte) -18) {
                    // Every frame with a valid header counts as a sign of life, whether its
                    // command is known or not: alive is set and the probe counter restarts from 0.
                    service.alive = true;
                    service.localProbeCount = 0;
                    // One intent on networkAction and one bundle are prepared for the command
                    // cases; only command 37 builds its own on localAction.
                    intent = new Intent(service.networkAction);
                    bundle = new Bundle();
                    // Commands not listed fall to default, so only the liveness update above takes
                    // effect for them.
                    switch (data[2]) {
                        case (byte) -94:
                            bundle.putByte("BROADCAST_ACK", (byte) -94);
                            // ACK -94 forwards the byte at offset 12 unchanged.
                            bundle.putByte("BROADCAST_ACK_VALUE", data[12]);
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        case (byte) -92:
                            // Node status list: byte 8 holds the entry count, and 4-byte entries
                            // start at offset 9, each holding an id, a temperature byte, a level
                            // and one byte not read here.
                            byte nodeCount = data[8];
                            // Both lists are reset first, so a node missing from this frame ends
                            // up offline and out of onlineDevices.
                            HeartBeatService.onlineDevices.clear();
                            for (int i = 0; i < HeartBeatService.devices.size(); i++) {
                                HeartBeatService.devices.get(i).online = (byte) 0;
                            }
                            // With a count of 2 the entries sit at 9 and 13 and the loop stops at
                            // 17; the count is a signed byte, so values above 127 read no entries.
                            for (int pos = 9; pos < (nodeCount * 4) + 9; pos += 4) {
                                byte nodeId = data[pos];
                                byte tempByte = data[pos + 1];
                                byte level = data[pos + 2];
                                // Every listed node goes into onlineDevices, even an id with no
                                // entry in devices; only matching known devices also get
                                // temperature and level.
                                DeviceNode dev = new DeviceNode();
                                dev.deviceId = nodeId;
                                dev.online = (byte) 1;
                                dev.level = level;
                                HeartBeatService.onlineDevices.add(dev);
                                for (int k = 0; k < HeartBeatService.devices.size(); k++) {
                                    if (HeartBeatService.devices.get(k).deviceId == nodeId) {
                                        HeartBeatService.devices.get(k).online = (byte) 1;
                                        // low 7 bits are offset by 40, the high bit adds half a degree
                                        if ((tempByte & 128) > 0) {
                                            // Example: a temperature byte 0xBC has the high bit
                                            // set and low bits 60, so 60 - 40 + 0.5 gives 20.5; a
                                            // byte 0x3C gives 20.0.
                                            HeartBeatService.devices.get(k).temperature = ((float) (((float) ((tempByte & 127) - 40)) + 0.5f));
                                        } else {
                                            HeartBeatService.devices.get(k).temperature = (float) ((tempByte & 127) - 40);
                                        }
                                        HeartBeatService.devices.get(k).level = level;
                                        // Only the first device with this id is updated.
                                        break;
                                    }
                                }
                            }
                            // Two broadcasts follow: ACK 3 with no value, then ACK 48 carrying the
                            // raw frame.
                            bundle.putByte("BROADCAST_ACK", (byte) 3);
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            Intent intent2 = new Intent(service.networkAction);
                            Bundle bundle2 = new Bundle();
                            // Only the received length is copied, not the whole 1024-byte buffer,
                            // so listeners see exactly the frame bytes.
                            byte[] packetCopy = new byte[datagramPacket.getLength()];
                            for (int i = 0; i < datagramPacket.getLength(); i++) {
                                packetCopy[i] = data[i];
                            }
                            bundle2.putByte("BROADCAST_ACK", (byte) 48);
                            bundle2.putByteArray("BROADCAST_ACK_ARRAY", packetCopy);
                            intent2.putExtras(bundle2);
                            service.sendBroadcast(intent2);
                            break;
                        case (byte) -78:
                            // When AppState.screenWidth is 1 the frame is passed on as DATA;
                            // otherwise the service answers it with command -79 and no DATA extra
                            // is set.
                            if (AppState.screenWidth == 1) {
                                // The payload starts at the command byte and drops the last three
                                // bytes of the frame: a 20-byte frame yields 15 bytes,
                                // data[2..16]. Math.max keeps frames shorter than 5 bytes from
                                // giving a negative array size.
                                int payloadLength = Math.max(datagramPacket.getLength() - 5, 0);
                                byte[] payload = new byte[payloadLength];
                                System.arraycopy(data, 2, payload, 0, payloadLength);
                                bundle.putByteArray("DATA", payload);
                            } else {
                                service.sendReply(data, datagramPacket.getLength(), (byte) -79);
                            }

                            // ACK 1 is sent on both paths.
                            bundle.putByte("BROADCAST_ACK", (byte) 1);
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        case (byte) -76:
                            // Handled like command -78, except that the reply uses -77 and the ACK
                            // is 2.
                            if (AppState.screenWidth == 1) {
                                int payloadLength = Math.max(datagramPacket.getLength() - 5, 0);
                                byte[] payload = new byte[payloadLength];
                                System.arraycopy(data, 2, payload, 0, payloadLength);
                                bundle.putByteArray("DATA", payload);
                            } else {
                                service.sendReply(data, datagramPacket.getLength(), (byte) -77);
                            }

                            bundle.putByte("BROADCAST_ACK", (byte) 2);
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        case (byte) -75:
                            bundle.putByte("BROADCAST_ACK", (byte) 23);
                            // Only the low four bits of byte 3 are forwarded, so 0x25 gives 5.
                            bundle.putByte("BROADCAST_ACK_VALUE", (byte) (data[3] & 15));
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        case (byte) -46:
                            // The mask keeps the sign-extended upper bits, so after the shift the
                            // result is 0 only for byte 3 in 0x00-0x0F; any other value, negative
                            // bytes included, gives ACK 7.
                            if (((data[3] & -16) >> 4) == 0) {
                                bundle.putByte("BROADCAST_ACK", (byte) 6);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            } else {
                                bundle.putByte("BROADCAST_ACK", (byte) 7);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            }
                            break;
                        case (byte) -44:
                            // Same test as command -46: a top nibble of 0 gives ACK 8, anything
                            // else gives ACK 9.
                            if (((data[3] & -16) >> 4) == 0) {
                                bundle.putByte("BROADCAST_ACK", (byte) 8);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            } else {
                                bundle.putByte("BROADCAST_ACK", (byte) 9);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            }
                            break;
                        case (byte) -42:
                            bundle.putByte("BROADCAST_ACK", (byte) 41);
                            // ACK 41 forwards byte 9 as the value and byte 3 as value2.
                            bundle.putByte("BROADCAST_ACK_VALUE", data[9]);
                            bundle.putByte("BROADCAST_ACK_VALUE2", data[3]);
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        case (byte) -30:
                            // Byte 3 needs a high nibble from 1 to 5, and its low nibble picks the
                            // ACK: 0 gives 13, 1 gives 14, 2 gives 15. For example 0x31 (49) gives
                            // ACK 14. All three carry bytes 4, 3 and 5 as their values.
                            if (data[3] == (byte) 16 || data[3] == (byte) 32 || data[3] == (byte) 48 || data[3] == (byte) 64 || data[3] == (byte) 80) {
                                bundle.putByte("BROADCAST_ACK", (byte) 13);
                                bundle.putByte("BROADCAST_ACK_VALUE", data[4]);
                                bundle.putByte("BROADCAST_ACK_VALUE2", data[3]);
                                bundle.putByte("BROADCAST_ACK_VALUE3", data[5]);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                                break;
                            } else if (data[3] == (byte) 17 || data[3] == (byte) 33 || data[3] == (byte) 49 || data[3] == (byte) 65 || data[3] == (byte) 81) {
                                bundle.putByte("BROADCAST_ACK", (byte) 14);
                                bundle.putByte("BROADCAST_ACK_VALUE", data[4]);
                                bundle.putByte("BROADCAST_ACK_VALUE2", data[3]);
                                bundle.putByte("BROADCAST_ACK_VALUE3", data[5]);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                                break;
                            } else if (data[3] != (byte) 18 && data[3] != (byte) 34 && data[3] != (byte) 50 && data[3] != (byte) 66 && data[3] != (byte) 82) {
                                break;
                            } else {
                                bundle.putByte("BROADCAST_ACK", (byte) 15);
                                bundle.putByte("BROADCAST_ACK_VALUE", data[4]);
                                bundle.putByte("BROADCAST_ACK_VALUE2", data[3]);
                                bundle.putByte("BROADCAST_ACK_VALUE3", data[5]);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                                break;
                            }
                        case (byte) -28:
                            // Byte 8 of 0 gives ACK 16 and 1 gives ACK 17; other values skip this
                            // broadcast, so only ACK 31 below is sent.
                            if (data[8] == (byte) 0) {
                                bundle.putByte("BROADCAST_ACK", (byte) 16);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            } else if (data[8] == (byte) 1) {
                                bundle.putByte("BROADCAST_ACK", (byte) 17);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            }
                            // no break: the ACK 31 of command 114 follows
                        case (byte) 114:
                            // Intent.putExtras copies the bundle, so an ACK 16 or 17 already sent
                            // is unaffected, while the reused intent now carries ACK 31 with bytes
                            // 3 and 4.
                            bundle.putByte("BROADCAST_ACK", (byte) 31);
                            bundle.putByte("BROADCAST_ACK_VALUE", data[3]);
                            bundle.putByte("BROADCAST_ACK_VALUE2", data[4]);
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        case (byte) -14:
                            // Device list: byte 9 holds the count, and 2-byte entries start at
                            // offset 10, each a flags byte followed by the id.
                            byte deviceCount = data[9];
                            // Only id and online flag are copied from onlineDevices; they restore
                            // each rebuilt device's online state.
                            List<DeviceNode> onlineCopy = new ArrayList<>();
                            for (int i = 0; i < HeartBeatService.onlineDevices.size(); i++) {
                                DeviceNode dev = new DeviceNode();
                                dev.deviceId = HeartBeatService.onlineDevices.get(i).deviceId;
                                dev.online = HeartBeatService.onlineDevices.get(i).online;
                                onlineCopy.add(dev);
                            }
                            // devices is rebuilt from scratch, so every device's temperature and
                            // level return to their defaults until a -92 frame lists the node
                            // again.
                            HeartBeatService.devices.clear();
                            int j = 10;
                            // A count of 3 reads entries at 10, 12 and 14; as with -92, a count
                            // byte above 127 is negative and reads nothing.
                            while (j < (deviceCount * 2) + 10) {
                                DeviceNode dev = new DeviceNode();
                                dev.deviceId = data[j + 1];
                                // Flags example: 0x35 gives group 3 from bits 4-7, mode 2 from
                                // bits 1-3 and on true from bit 0.
                                dev.group = (byte) ((data[j] & 240) >> 4);
                                dev.mode = (byte) ((data[j] & 14) >> 1);
                                if ((data[j] & 1) == 1) {
                                    dev.on = true;
                                } else if ((data[j] & 1) == 0) {
                                    dev.on = false;
                                }
                                // The label is the id as an unsigned decimal, so an id byte of -56
                                // becomes "200".
                                dev.label = String.format("%d", new Object[]{Integer.valueOf(dev.deviceId & 255)});
                                dev.online = (byte) 0;
                                // A device is online only if the snapshot lists its id with online
                                // 1; ids not in the snapshot stay offline.
                                for (int k = 0; k < onlineCopy.size(); k++) {
                                    if (dev.deviceId == onlineCopy.get(k).deviceId && onlineCopy.get(k).online == (byte) 1) {
                                        dev.online = (byte) 1;
                                    }
                                }
                                HeartBeatService.devices.add(dev);
                                j += 2;
                            }
                            bundle.putByte("BROADCAST_ACK", (byte) 12);
                            // The value is the inverse of ownsDeviceList: 0 when it is true, 1
                            // when it is false.
                            if (service.ownsDeviceList) {
                                bundle.putByte("BROADCAST_ACK_VALUE", (byte) 0);
                            } else {
                                bundle.putByte("BROADCAST_ACK_VALUE", (byte) 1);
                            }
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        case (byte) -12:
                            if (((data[3] & -16) >> 4) == 1) {
                                bundle.putByte("BROADCAST_ACK", (byte) 26);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            } else {
                                bundle.putByte("BROADCAST_ACK", (byte) 27);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            }
                            break;
                        case (byte) -10:
                            if (((data[3] & -16) >> 4) == 1) {
                                bundle.putByte("BROADCAST_ACK", (byte) 28);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            } else {
                                bundle.putByte("BROADCAST_ACK", (byte) 29);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            }
                            break;
                        case (byte) 18: {
                            // Byte 3 selects the path. -120 clears linked, sends the unlink
                            // command, then falls through to the registration code below. 68
                            // handles the link reply and leaves the case. Any other value goes
                            // straight to registration.
                            if (data[3] == (byte) -120) {
                                service.linked = false;
                                service.send(HeartBeatService.buildUnlinkCommand());
                            } else if (data[3] == (byte) 68) {
                                service.linked = true;
                                // The 32 bytes from offset 4 are decoded with the platform default
                                // charset and kept as deviceMd5, the key matched against
                                // DeviceInfo.address.
                                byte[] md5Bytes = new byte[32];
                                for (int j1 = 0; j1 < 32; j1++) {
                                    md5Bytes[j1] = data[j1 + 4];
                                }
                                service.deviceMd5 = new String(md5Bytes);
                                List<DeviceInfo> deviceList = AppState.deviceGroup.getDevices();
                                boolean found = false;
                                boolean active = false;
                                // The loop stops at the first device with that address; active is
                                // true only when that device's status is exactly 1.
                                for (int k = 0; k < deviceList.size(); k++) {
                                    DeviceInfo deviceInfo = (DeviceInfo) deviceList.get(k);
                                    if (deviceInfo.address.equals(service.deviceMd5)) {
                                        found = true;
                                        active = deviceInfo.status == 1;
                                        break;
                                    }
                                }
                                // ACK 25 is sent and searching cleared when the device is unknown,
                                // or known and active; a known device with any other status gets
                                // neither.
                                if (!found || active) {
                                    service.searching = false;
                                    bundle.putByte("BROADCAST_ACK", (byte) 25);
                                    intent.putExtras(bundle);
                                    service.sendBroadcast(intent);
                                }
                                break;
                            }
                            // the -120 reply is registered below as well
                            byte[] md5Bytes = new byte[32];
                            for (int j1 = 0; j1 < 32; j1++) {
                                md5Bytes[j1] = data[j1 + 4];
                            }
                            String displayName = new String(md5Bytes);
                            List<DeviceInfo> deviceList = AppState.deviceGroup.getDevices();
                            boolean known = false;
                            for (int l = 0; l < deviceList.size(); l++) {
                                if (((DeviceInfo) deviceList.get(l)).address.equals(displayName)) {
                                    known = true;
                                    break;
                                }
                            }
                            // With no stored devices, the replier is added at once with the
                            // current password, named from the device_name string plus its index,
                            // and made current. Otherwise an unknown replier is only reported,
                            // through ACK 36 with its key and the password.
                            if (deviceList.size() <= 0) {
                                int deviceIndex = AppState.deviceGroup.insertDevice(displayName, "0", 1, service.password);
                                AppState.deviceGroup.renameDevice(deviceIndex, service.getResources().getString(R.string.device_name) + String.valueOf(deviceIndex));
                                AppState.currentMode = AppState.deviceGroup.getSelectedDevice();
                            } else if (!known) {
                                bundle.putByte("BROADCAST_ACK", (byte) 36);
                                bundle.putString("BROADCAST_MD5", displayName);
                                bundle.putInt("BROADCAST_PASSWD", service.password);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            }
                            // The list is read again so that a device inserted just above is seen.
                            List<DeviceInfo> updatedList = AppState.deviceGroup.getDevices();
                            if (updatedList.size() > 0) {
                                for (int k = 0; k < updatedList.size(); k++) {
                                    // Adopts the first entry with a positive status, provided the
                                    // address of currentMode equals the reply's key; the loop then
                                    // ends.
                                    if (updatedList.get(k).status > 0 && AppState.currentMode.address.equals(displayName)) {
                                        AppState.currentMode = (DeviceInfo) updatedList.get(k);
                                        service.deviceMd5 = ((DeviceInfo) updatedList.get(k)).address;
                                        service.password = ((DeviceInfo) updatedList.get(k)).locked;
                                        // passwordFrame holds the 16-bit password big-endian in
                                        // bytes 1 and 2: 4660 (0x1234) gives 0x12 and 0x34.
                                        service.passwordFrame[1] = (byte) ((service.password & 65280) >> 8);
                                        service.passwordFrame[2] = (byte) (service.password & 255);
                                        // InetAddress.toString gives the host name, a slash, then
                                        // the literal address; the text after the slash is kept.
                                        service.serverIp = datagramPacket.getAddress().toString().split("\\/")[1];
                                        service.localConnected = true;
                                        service.alive = true;
                                        if (service.alive) {
                                            // ACK 19 goes out before the link command is sent.
                                            bundle.putByte("BROADCAST_ACK", (byte) 19);
                                            intent.putExtras(bundle);
                                            service.sendBroadcast(intent);
                                            service.send(HeartBeatService.buildLinkCommand(true));
                                        }
                                        break;
                                    }
                                }
                            } else {
                                // A list that is still empty after the insert step resets the
                                // stored key, the password and its frame bytes, and both
                                // connection flags.
                                service.deviceMd5 = null;
                                service.password = 0;
                                service.passwordFrame[1] = (byte) 0;
                                service.passwordFrame[2] = (byte) 0;
                                service.localConnected = false;
                                service.alive = false;
                            }
                            break;
                        }
                        case (byte) 20:
                            bundle.putByte("BROADCAST_ACK", (byte) 58);
                            // ACK 58 reports 1 only when bytes 4 to 7 equal this fixed four-byte
                            // sequence, and 0 otherwise.
                            if (data[4] == (byte) 71 && data[5] == (byte) -122 && data[6] == (byte) 5 && data[7] == (byte) 38) {
                                bundle.putByte("BROADCAST_ACK_VALUE", (byte) 1);
                            } else {
                                bundle.putByte("BROADCAST_ACK_VALUE", (byte) 0);
                            }
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        case (byte) 35:
                            // Repeats the liveness update made for every frame and sends no
                            // broadcast.
                            service.alive = true;
                            service.localProbeCount = 0;
                            break;
                        case (byte) 37:
                            String allServerIP;
                            // Byte 3 is the server count, and each server takes 4 address bytes
                            // from offset 4, printed unsigned in dotted form and followed by ";".
                            // A count of 2 yields two such addresses; a negative count yields an
                            // empty string.
                            int serverCount = data[3];
                            allServerIP = "";
                            for (int j1 = 4; j1 < (serverCount * 4) + 4; j1 += 4) {
                                String oneServerIP = String.format("%d.%d.%d.%d", new Object[]{Integer.valueOf(data[j1] & 255), Integer.valueOf(data[j1 + 1] & 255), Integer.valueOf(data[j1 + 2] & 255), Integer.valueOf(data[j1 + 3] & 255)});
                                allServerIP += oneServerIP + ";";
                            }
                            // This reply alone goes to localAction, so a fresh intent and bundle
                            // replace the prepared ones.
                            intent = new Intent(service.localAction);
                            bundle = new Bundle();
                            bundle.putByte("BROADCAST_ACK", (byte) 37);
                            bundle.putString("BROADCAST_ACK_VALUE", allServerIP);
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        case (byte) 122:
                            // A byte 3 of 0 sends ACK 33 with value 0 and adds nothing.
                            if (data[3] == (byte) 0) {
                                bundle.putByte("BROADCAST_ACK", (byte) 33);
                                bundle.putByte("BROADCAST_ACK_VALUE", (byte) 0);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                                break;
                            }
                            // Every other frame adds one ActionCommand: bytes 5, 8 and 9 fill
                            // what, arg and address, bytes 10-11 the time, and bytes 12-35 the
                            // payload.
                            ActionCommand command = new ActionCommand();
                            command.what = data[5];
                            command.arg = data[8];
                            command.address = data[9];
                            // 16-bit minute count, split into hours and minutes
                            short minutes = (short) ((data[10] & 0xff) << 8 | data[11] & 0xff);
                            // Example: bytes 0x00 0x5B give 91 minutes, so param1 is 1 and param2
                            // is 31; a value above 32767 turns negative in the short.
                            command.param1 = (byte) (minutes / 60);
                            command.param2 = (byte) (minutes - command.param1 * 60);
                            byte[] commandData = new byte[24];
                            // Copies exactly 24 bytes, offsets 12 to 35 inclusive.
                            for (int k = 12; k <= 35; k++) {
                                commandData[k - 12] = data[k];
                            }
                            command.payload = commandData;
                            // actionCommands is only appended to here, one entry per frame.
                            HeartBeatService.actionCommands.add(command);
                            // ACK 33 with value 1 goes out only for the frame whose byte 4 equals
                            // its byte 3; other frames add their entries silently.
                            if (data[3] == data[4]) {
                                bundle.putByte("BROADCAST_ACK", (byte) 33);
                                bundle.putByte("BROADCAST_ACK_VALUE", (byte) 1);
                                intent.putExtras(bundle);
                                service.sendBroadcast(intent);
                            }
                            break;
                        case (byte) 123:
                            // ACK 32 carries no value.
                            bundle.putByte("BROADCAST_ACK", (byte) 32);
                            intent.putExtras(bundle);
                            service.sendBroadcast(intent);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        try {
            // The socket is closed here, on the receiving thread, once stopped has ended the loop.
            service.socket.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
