/*
 * Stand-in for the app's server, which can't be had here. It answers the three requests the app
 * sends, GET /api/v1/settings, /api/v1/social and /api/v1/streams, with the file of the same name
 * (settings.json, social.json, streams.json) from the data folder named on its command line, read
 * anew for each request, and with 404 for any other path.
 *
 * Run: java stubs/AppServer.java stubs/data [port]   (the port is 8080 unless given)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class AppServer {

    private static final List<String> SECTIONS = List.of("settings", "social", "streams");

    public static void main(String[] args) throws IOException {
        Path dataDir = Path.of(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith("/api/v1/") ? path.substring("/api/v1/".length()) : "";
            boolean found = SECTIONS.contains(name);
            byte[] body = found ? Files.readAllBytes(dataDir.resolve(name + ".json"))
                    : "{\"message\": \"Not Found\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("App server stand-in on http://127.0.0.1:" + port + "/ serving " + dataDir);
    }
}
