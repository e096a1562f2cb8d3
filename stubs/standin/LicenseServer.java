// Stand-in for the licence server (https://sales-server.example/api/satis), which can't be had
// here. A JDK HttpServer on 127.0.0.1 that answers POST /check and /activate and always refuses:
// HTTP 403 with {"error": ...} and never a signed payload, so no licence or trial is ever granted.
// Point the app at it with -Dbarkodlusatis.license.url=<url()>.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LicenseServer {
    public static final String PROPERTY = "barkodlusatis.license.url";
    private final HttpServer server;
    /** "path body" of every request received, oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private LicenseServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/satis/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/api/satis".length());
            byte[] in;
            try (InputStream body = exchange.getRequestBody()) {
                in = body.readAllBytes();
            }
            requests.add(path + " " + new String(in, StandardCharsets.UTF_8));
            String error = path.equals("/activate") ? "invalid_key" : "refused";
            byte[] out = ("{\"error\":\"" + error + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(403, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    /** Starts on the given port (0 = any free port). */
    public static LicenseServer start(int port) throws IOException {
        return new LicenseServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/satis";
    }

    public void stop() {
        server.stop(0);
    }
}
