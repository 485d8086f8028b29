/*
 * Stand-in for the gateway box, the LAN device that learns and sends IR/RF codes for the app: a
 * plain program answering on loopback UDP the frames (FF EE cmd ... sum EF FE) that the app's
 * HeartBeatService sends, as the app's ReceiveThread reads the replies. It lets the app's code run;
 * it is no rebuilt gateway.
 */
package gateway;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Gateway {
    /** The 32-character id that the link reply (0x12) carries. */
    public static final String ID = "0123456789abcdef0123456789abcdef";
    public static volatile int port;
    /** The id of a second gateway box on the LAN that answers the link request as well, or null. */
    public static volatile String other;
    /** The code that the next learning (B1/B3) picks up; none gives B5. */
    public static volatile byte[] code;
    /** Keys (1 to 3) of the switch panel (type 3) that pairing finds; 0 finds a device of type 1. */
    public static volatile int panelKeys;
    /** Every well-formed frame received, in order. */
    public static final List<byte[]> received = new ArrayList<>();
    private static final TreeMap<Integer, byte[]> timers = new TreeMap<>();
    /** Sub-devices: id to the flags of the list (F2): type << 4 | keys << 1 | has a password. */
    private static final TreeMap<Integer, Integer> nodes = new TreeMap<>();
    /** Passwords by device id, 0 being the gateway; the key states of each switch panel. */
    private static final Map<Integer, Integer> passwords = new HashMap<>();
    private static final Map<Integer, Integer> switches = new HashMap<>();
    private static final Set<InetAddress> phones = new LinkedHashSet<>();
    private static DatagramSocket socket;

    public static synchronized int start(int port) throws Exception {
        received.clear();
        timers.clear();
        nodes.clear();
        passwords.clear();
        switches.clear();
        phones.clear();
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Gateway.port = socket.getLocalPort();
        DatagramSocket own = socket;
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!own.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    own.receive(packet);
                    answer(own, Arrays.copyOf(buffer, packet.getLength()), packet.getSocketAddress());
                } catch (Exception e) {
                    // closed by stop()
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return Gateway.port;
    }

    public static synchronized void stop() {
        if (socket != null)
            socket.close();
        port = 0;
    }

    private static void answer(DatagramSocket out, byte[] f, SocketAddress from) throws Exception {
        int n = f.length;
        if (n < 6 || f[0] != (byte) 0xFF || f[1] != (byte) 0xEE || f[n - 2] != (byte) 0xEF || f[n - 1] != (byte) 0xFE)
            return;
        byte sum = 0;
        for (int i = 2; i < n - 3; i++)
            sum += f[i];
        if (sum != f[n - 3])
            return;
        synchronized (received) {
            received.add(f);
        }
        phones.add(((InetSocketAddress) from).getAddress());
        int cmd = f[2] & 0xFF;
        int arg = n > 6 ? f[3] & 0xFF : 0;
        switch (cmd) {
        case 0x11: // link: status 0 (accepted) and the id, then the second box's
            send(out, from, cat(new byte[] { 0x12, 0 }, ID.getBytes()));
            if (other != null)
                send(out, from, cat(new byte[] { 0x12, 0 }, other.getBytes()));
            break;
        case 0x22: // heartbeat
            send(out, from, new byte[] { 0x23 });
            break;
        case 0xD1: // stored code sent: result 0 = done
        case 0xD3:
            send(out, from, new byte[] { (byte) (cmd + 1), 0 });
            break;
        case 0xB1: // learning: the code it was given, else failed
        case 0xB3:
            byte[] learned = code;
            code = null;
            send(out, from, learned != null ? cat(new byte[] { (byte) (cmd + 1) }, learned) : new byte[] { (byte) 0xB5, 0 });
            break;
        case 0xA1: // firmware version 1.0 in byte 12
            byte[] version = new byte[11];
            version[0] = (byte) 0xA2;
            version[10] = 0x10;
            send(out, from, version);
            break;
        case 0xE1: // pairing: 1 finds a device (type << 4, id, keys), a switch panel while panelKeys is set; 2 adds it
            int type = panelKeys > 0 ? 0x30 : 0x10, next = nodes.isEmpty() ? 1 : nodes.lastKey() + 1;
            if (arg == 1) {
                send(out, from, new byte[] { (byte) 0xE2, (byte) type, (byte) next, (byte) panelKeys });
            } else if (arg == 2) {
                nodes.put(next, type | panelKeys << 1);
                send(out, from, new byte[] { (byte) 0xE2, (byte) (type + 1), (byte) next, (byte) panelKeys });
            }
            break;
        case 0xF7: // drop a sub-device
            nodes.remove(arg);
            passwords.remove(arg);
            switches.remove(arg);
            break;
        case 0xF3: // password of device arg: old one (its low byte) in 4, new in 5..6; 1 in the high nibble = changed
            boolean right = (byte) (int) passwords.getOrDefault(arg, 0) == f[4];
            if (right)
                passwords.put(arg, (f[5] & 0xFF) << 8 | f[6] & 0xFF);
            send(out, from, new byte[] { (byte) 0xF4, (byte) (right ? 0x10 : 0) });
            break;
        case 0xF5: // permission: the device's password (its low byte) in 4; 1 in the high nibble = granted
            send(out, from, new byte[] { (byte) 0xF6, (byte) ((byte) (int) passwords.getOrDefault(arg, 0) == f[4] ? 0x10 : 0) });
            break;
        case 0xD5: // switch panel in 4: 1 sets the keys of the flag's (11) high nibble to its low bits, 2 asks; D6 gives its keys and states
            int node = f[4] & 0xFF, mask = f[11] >> 4 & 0x0F;
            if (!nodes.containsKey(node))
                break;
            switches.put(node, switches.getOrDefault(node, 0) & ~mask | f[11] & mask);
            int keys = nodes.get(node) >> 1 & 7;
            send(out, from, new byte[] { (byte) 0xD6, (byte) arg, (byte) node, 0, 0, 0, 0, (byte) (((1 << keys) - 1) << 4 | switches.get(node)) });
            break;
        case 0xF1: // sub-devices: count in byte 9, then (flags, id) pairs
            ByteArrayOutputStream list = new ByteArrayOutputStream();
            list.write(new byte[] { (byte) 0xF2, 0, 0, 0, 0, 0, 0, (byte) nodes.size() });
            for (int id : nodes.keySet())
                list.write(new byte[] { (byte) (nodes.get(id) | (passwords.getOrDefault(id, 0) != 0 ? 1 : 0)), (byte) id });
            send(out, from, list.toByteArray());
            break;
        case 0xA3: // sub-device states: count in byte 8, then (id, temperature + 40, level, 0) each
            ByteArrayOutputStream states = new ByteArrayOutputStream();
            states.write(new byte[] { (byte) 0xA4, 0, 0, 0, 0, 0, (byte) nodes.size() });
            for (int id : nodes.keySet())
                states.write(new byte[] { (byte) id, 60, 0, 0 });
            send(out, from, states.toByteArray());
            break;
        case 0x24: // the phones it has heard from
            ByteArrayOutputStream ips = new ByteArrayOutputStream();
            ips.write(new byte[] { 0x25, (byte) phones.size() });
            for (InetAddress phone : phones)
                ips.write(phone.getAddress());
            send(out, from, ips.toByteArray());
            break;
        case 0x71: // a free timer slot: status 1 = given, 2 = full
            int slot = 1;
            while (timers.containsKey(slot))
                slot++;
            send(out, from, new byte[] { 0x72, (byte) (slot < 256 ? slot : 0), (byte) (slot < 256 ? 1 : 2) });
            break;
        case 0x73: // write a timer: slot, state, days, minutes (2), name (24), code
            timers.put(arg, Arrays.copyOfRange(f, 4, 32));
            break;
        case 0x75: // timer slot, then 1 on, 2 off, 3 delete
            if (f[4] == 3)
                timers.remove(arg);
            else if (timers.containsKey(arg))
                timers.get(arg)[0] = f[4];
            break;
        case 0x79: // list the timers, one 7A each, or 7B
            if (timers.isEmpty())
                send(out, from, new byte[] { 0x7B });
            int index = 0;
            for (int key : timers.keySet()) {
                byte[] t = timers.get(key);
                send(out, from, cat(new byte[] { 0x7A, (byte) timers.size(), (byte) ++index, (byte) key, 0, 0 }, t));
            }
            break;
        default:
            break;
        }
    }

    private static byte[] cat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static void send(DatagramSocket out, SocketAddress to, byte[] body) throws Exception {
        byte[] f = new byte[body.length + 5];
        f[0] = (byte) 0xFF;
        f[1] = (byte) 0xEE;
        byte sum = 0;
        for (int i = 0; i < body.length; i++) {
            f[i + 2] = body[i];
            sum += body[i];
        }
        f[body.length + 2] = sum;
        f[body.length + 3] = (byte) 0xEF;
        f[body.length + 4] = (byte) 0xFE;
        out.send(new DatagramPacket(f, f.length, to));
    }
}
