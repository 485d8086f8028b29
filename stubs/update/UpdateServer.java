/*
 * Stand-in for the update server that the app's update addresses name: a plain HTTP server on
 * loopback that answers /smart/version.php with the newest version and its notes, one line each
 * (as VersionCheckThread reads them), and /smart/pushApk.php with the bytes of an APK file (as
 * DownloadTask saves them). It serves what it is given; it is no rebuilt server.
 */
package update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class UpdateServer {
    private static HttpServer server;

    /** Port 80 is the one the app's http:// addresses imply. */
    public static synchronized void start(int port, String version, String notes, File apk) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/smart/version.php", exchange -> reply(exchange, (version + "\r\n" + notes + "\r\n").getBytes("UTF-8")));
        server.createContext("/smart/pushApk.php", exchange -> reply(exchange, Files.readAllBytes(apk.toPath())));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
