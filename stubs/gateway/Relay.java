/*
 * Stand-in for the relay server through which the app reaches its gateway when away from the LAN:
 * a plain program on loopback UDP answering the app's relay messages (FF EE, 2-byte type, 2-byte
 * payload length, 6 zero bytes, payload) with the replies that the app's UdpReceiveThread reads:
 * type 3 (where is the gateway) -> 4 (this relay's own address and port), 7 (is it online) -> 8
 * (online while the gateway stand-in runs), 5 (a gateway frame after a 4-byte prefix) -> 2 (taken),
 * and the gateway stand-in's replies to it come back as 6.
 */
package gateway;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;

public final class Relay {
    private static DatagramSocket socket;
    private static volatile SocketAddress phone;

    public static synchronized int start(int port) throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        DatagramSocket own = socket;
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!own.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    own.receive(packet);
                    answer(own, Arrays.copyOf(buffer, packet.getLength()), (InetSocketAddress) packet.getSocketAddress());
                } catch (Exception e) {
                    // closed by stop()
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return socket.getLocalPort();
    }

    public static synchronized void stop() {
        if (socket != null)
            socket.close();
    }

    private static void answer(DatagramSocket out, byte[] m, InetSocketAddress from) throws Exception {
        if (from.getPort() == Gateway.port) { // a gateway reply for the phone
            byte[] nested = new byte[m.length + 4];
            System.arraycopy(m, 0, nested, 4, m.length);
            if (phone != null)
                send(out, phone, 6, nested);
            return;
        }
        if (m.length < 12 || m[0] != (byte) 0xFF || m[1] != (byte) 0xEE)
            return;
        phone = from;
        byte[] payload = Arrays.copyOfRange(m, 12, m.length);
        switch (m[3]) {
        case 3:
            byte[] ip = InetAddress.getLoopbackAddress().getAddress();
            int port = out.getLocalPort();
            send(out, from, 4, new byte[] { ip[3], ip[2], ip[1], ip[0], (byte) (port >> 8), (byte) port });
            break;
        case 5:
            send(out, from, 2, new byte[] { 0 });
            byte[] frame = Arrays.copyOfRange(payload, 4, payload.length);
            out.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), Gateway.port));
            break;
        case 7:
            send(out, from, 8, new byte[] { (byte) (Gateway.port != 0 ? 0x88 : 0) });
            break;
        default:
            break;
        }
    }

    private static void send(DatagramSocket out, SocketAddress to, int type, byte[] payload) throws Exception {
        byte[] m = new byte[12 + payload.length];
        m[0] = (byte) 0xFF;
        m[1] = (byte) 0xEE;
        m[3] = (byte) type;
        m[4] = (byte) (payload.length >> 8);
        m[5] = (byte) payload.length;
        System.arraycopy(payload, 0, m, 12, payload.length);
        out.send(new DatagramPacket(m, m.length, to));
    }
}
