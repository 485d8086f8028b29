/*
 * Stand-in for another phone running the app, for NeighboursList: a plain program on a loopback
 * address of its own (127.0.0.2) that speaks the phone-to-phone protocol as the app's
 * BroadcastListenThread, FileServeThread and FileDownloadThread do: UDP frames FF EE cmd on the
 * phones' port, and the two databases over TCP ("Socket-DbFile=<n>\r\n", the file,
 * "Socket-ImgFile=<n>\r\n", the file). It answers what the app sends; it is no rebuilt app.
 */
package phone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

public final class Phone {
    public static final String ADDRESS = "127.0.0.2";
    /** Its phones' UDP port and its database copy's TCP port (the app has 48901 and 48902). */
    public static volatile int port, filePort;
    /** The databases it serves; those it fetches are saved beside them as *_copy.db. */
    public static volatile File db, imageDb;
    /** Where the app listens for phones and serves its databases. */
    public static volatile int appPort = 48901, appFilePort = 48902;
    /** Whether it accepts an offer (0x14) or declines it (0x15). */
    public static volatile boolean accepts = true;
    /** Set once both databases of the app were fetched. */
    public static volatile boolean fetched;
    private static DatagramSocket socket;
    private static ServerSocket server;

    /** Takes free ports on its own address, 0 for any: one for the phones' frames, one for the copy. */
    public static synchronized void start(int port, int filePort) throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(ADDRESS, port));
        server = new ServerSocket();
        server.bind(new InetSocketAddress(ADDRESS, filePort));
        Phone.port = socket.getLocalPort();
        Phone.filePort = server.getLocalPort();
        fetched = false;
        DatagramSocket own = socket;
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1024];
            while (!own.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    own.receive(packet);
                    if (packet.getLength() > 2 && buffer[0] == (byte) 0xFF && buffer[1] == (byte) 0xEE)
                        answer(buffer[2], packet.getAddress());
                } catch (Exception e) {
                    // closed by stop()
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public static synchronized void stop() throws Exception {
        if (socket != null)
            socket.close();
        if (server != null)
            server.close();
    }

    /** Sends a command to the app at the given address: 0x13 offers this phone's databases. */
    public static void send(String app, int command) throws Exception {
        byte[] f = { (byte) 0xFF, (byte) 0xEE, (byte) command, (byte) command, (byte) 0xEF, (byte) 0xFE };
        socket.send(new DatagramPacket(f, f.length, InetAddress.getByName(app), appPort));
    }

    /** Makes itself known to the gateway, which lists the phones it heard from (0x24/0x25). */
    public static void announce(int gatewayPort) throws Exception {
        byte[] f = { (byte) 0xFF, (byte) 0xEE, 0x22, 0x22, (byte) 0xEF, (byte) 0xFE };
        socket.send(new DatagramPacket(f, f.length, InetAddress.getLoopbackAddress(), gatewayPort));
    }

    private static void answer(byte command, InetAddress from) throws Exception {
        String app = from.getHostAddress();
        switch (command) {
        case 0x11: // a search: here I am
            send(app, 0x12);
            break;
        case 0x13: // an offer
            send(app, accepts ? 0x14 : 0x15);
            break;
        case 0x14: // its answer to our offer: serve both, then ask it to fetch
            serve();
            send(app, 0x16);
            break;
        case 0x16: // fetch its databases
            fetch(app);
            break;
        default:
            break;
        }
    }

    private static void serve() {
        Thread thread = new Thread(() -> {
            try (Socket sock = server.accept(); OutputStream os = sock.getOutputStream()) {
                os.write(("Socket-DbFile=" + db.length() + "\r\n").getBytes());
                Thread.sleep(300);
                os.write(Files.readAllBytes(db.toPath()));
                Thread.sleep(500);
                os.write(("Socket-ImgFile=" + imageDb.length() + "\r\n").getBytes());
                os.write(Files.readAllBytes(imageDb.toPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void fetch(String app) throws Exception {
        try (Socket sock = new Socket(app, appFilePort); InputStream in = sock.getInputStream()) {
            copy(in, new File(db.getParentFile(), "smart_copy.db"));
            copy(in, new File(imageDb.getParentFile(), "smart_img_copy.db"));
        }
        fetched = true;
    }

    /** Reads one "Name=<length>\r\n" line, then that many bytes into the file. */
    private static void copy(InputStream in, File file) throws Exception {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n' && c != -1;)
            if (c != '\r')
                line.append((char) c);
        long left = Long.parseLong(line.substring(line.indexOf("=") + 1));
        byte[] buffer = new byte[1024];
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int n; left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1; left -= n)
                out.write(buffer, 0, n);
        }
    }
}
