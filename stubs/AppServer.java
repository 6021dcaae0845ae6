/*
 * Stand-in for the app's server, which can't be had here. It answers the three requests the app
 * sends, GET /api/v1/settings, /api/v1/social and /api/v1/streams, with {"data": ...} taken from
 * the member of the same name (settings, social, streams) of the JSON data file named on its
 * command line, read anew for each request, and with 404 for any other path.
 *
 * Run: java stubs/AppServer.java stubs/app-data.json [port]   (the port is 8080 unless given)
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
        Path dataFile = Path.of(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith("/api/v1/") ? path.substring("/api/v1/".length()) : "";
            String section = SECTIONS.contains(name) ? member(Files.readString(dataFile), name) : null;
            byte[] body = (section == null ? "{\"message\": \"Not Found\"}" : "{\"data\": " + section + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(section == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("App server stand-in on http://127.0.0.1:" + port + "/ serving " + dataFile);
    }

    /** The JSON text of the top-level object's member called name, or null when it has none. */
    static String member(String json, String name) {
        int depth = 0;
        int valueStart = -1;
        String key = null;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '"') {
                int end = i + 1;
                while (json.charAt(end) != '"') end += json.charAt(end) == '\\' ? 2 : 1;
                // At the top level, a string before the colon is a member's name.
                if (depth == 1 && valueStart < 0) key = json.substring(i + 1, end);
                i = end;
            } else if (c == ':' && depth == 1) {
                valueStart = i + 1;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if ((c == ',' && depth == 1) || ((c == '}' || c == ']') && --depth == 0)) {
                if (name.equals(key) && valueStart >= 0) return json.substring(valueStart, i).trim();
                key = null;
                valueStart = -1;
            }
        }
        return null;
    }
}
