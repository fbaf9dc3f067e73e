/*
 * Stand-in for the app's notice server (the maker's server, not rebuilt), for trying the launch
 * notice check on this machine; it is not compiled into the app. Start it with the JDK alone:
 *
 *     java stubs/notice-server/NoticeServer.java <port> <reply file>
 *
 * It answers each GET with the reply file as it stands then: one value a line, in the order that
 * MainActivity reads (code, region, server text, title, message, link). While the file is missing
 * it answers 404.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class NoticeServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path reply = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.isReadable(reply) ? Files.readAllBytes(reply) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("Notice server on port " + port + ", replying with " + reply.toAbsolutePath());
    }
}
