// Stand-in for the game's registration server (http://api.example/gcm/register): a loopback HTTP server that tests
// start, reached through the JVM's http.proxyHost/http.proxyPort; it can also serve fixed files (e.g. an image).
package example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistrationServer {
    private record File(byte[] body, String contentType) {
    }

    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
    private final Map<String, File> files = new ConcurrentHashMap<>();

    public RegistrationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // device_id -> last token registered for it
    public Map<String, String> getTokens() {
        return tokens;
    }

    // every registration form received, in order
    public List<Map<String, String>> getPosts() {
        return posts;
    }

    public void register(String path, byte[] body, String contentType) {
        files.put(path, new File(body, contentType));
    }

    private void handle(HttpExchange exchange) throws IOException {
        // a proxied request names the whole URL; its path is what matters
        String path = exchange.getRequestURI().getPath();
        File file = files.get(path);
        int status = 200;
        if (path.equals("/gcm/register") && exchange.getRequestMethod().equals("POST")) {
            file = new File(register(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } else if (file == null) {
            status = 404;
            file = new File("not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        exchange.getResponseHeaders().set("Content-Type", file.contentType());
        exchange.sendResponseHeaders(status, file.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.body());
        }
    }

    private String register(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        posts.add(form);
        String token = form.get("token");
        if (token == null || token.isEmpty()) {
            return "{\"status\":\"error\",\"data\":{\"id\":2,\"message\":\"token is missing\"}}";
        }
        tokens.put(form.getOrDefault("device_id", ""), token);
        return "{\"status\":\"ok\"}";
    }
}
