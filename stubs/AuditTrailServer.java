// A stand-in for the audit-trail service, for running the client here; it is not that service.
// Start: java stubs/AuditTrailServer.java <records-file> <port>
// The records file holds one audit record a line, oldest first: the history path as the client
// requests it (raw, without the leading slash and "/latest"), a space, then the record's JSON.

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditTrailServer {
    public static void main(String[] args) throws Exception {
        Map<String, List<String>> records = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (!line.isBlank()) {
                String[] pathAndRecord = line.split(" ", 2);
                records.computeIfAbsent(pathAndRecord[0], path -> new ArrayList<>()).add(pathAndRecord[1]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getRawPath().substring(1);
            boolean latest = path.endsWith("/latest");
            List<String> history = records.getOrDefault(latest ? path.substring(0, path.length() - "/latest".length()) : path, List.of());
            String body = !latest ? "[" + String.join(",", history) + "]" : history.isEmpty() ? null : history.get(history.size() - 1);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Audit-trail stand-in listening on http://localhost:" + args[1] + "/");
    }
}
