// Stand-in for Google Drive's REST API v3 (a Google server): a JDK HttpServer on 127.0.0.1 that
// keeps file contents in a folder (metadata in memory) and answers the calls the app's
// DriveFolderService makes: get metadata / ?alt=media download, list with a simple q
// (name=, mimeType=, 'id' in parents, trashed=false), create (folder), multipart upload and
// delete. Requests must carry "Authorization: Bearer <token>". Point the app at it with the JVM
// system property barkodlusatis.drive.url = url().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DriveServer implements AutoCloseable {
    private final HttpServer server;
    private final File folder;
    private final String token;
    private final Map<String, JSONObject> files = new LinkedHashMap<>();
    private int nextId = 1;
    private long clock = System.currentTimeMillis();
    /** When set, uploads answer 503 (to try a failing backup). */
    public volatile boolean failUploads;

    public DriveServer(File folder, String token) throws IOException {
        this.folder = folder;
        this.token = token;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "{\"error\":\"" + e + "\"}");
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Names of the files (not folders) kept, in upload order. */
    public synchronized List<String> names() {
        List<String> names = new ArrayList<>();
        for (JSONObject f : files.values()) {
            if (!f.optString("mimeType").endsWith("folder")) names.add(f.optString("name"));
        }
        return names;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            send(ex, 401, "{\"error\":\"unauthorized\"}");
            return;
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        // Every upload is parsed as multipart, whatever uploadType says, unlike Drive, which also
        // takes media and resumable uploads.
        if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
            if (failUploads) {
                send(ex, 503, "{\"error\":\"unavailable\"}");
                return;
            }
            upload(ex);
        } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
            JSONObject meta = new JSONObject(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
            send(ex, 200, store(meta, new byte[0]).toString());
        } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
            send(ex, 200, new JSONObject().put("files", list(query.getOrDefault("q", ""))).toString());
        } else if (path.startsWith("/drive/v3/files/")) {
            String id = path.substring("/drive/v3/files/".length());
            JSONObject f = files.get(id);
            if (f == null) {
                send(ex, 404, "{\"error\":\"notFound\"}");
            } else if (method.equals("DELETE")) {
                files.remove(id);
                new File(folder, id).delete();
                ex.sendResponseHeaders(204, -1);
                ex.close();
            } else if ("media".equals(query.get("alt"))) {
                byte[] body = Files.readAllBytes(new File(folder, id).toPath());
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            } else {
                send(ex, 200, f.toString());
            }
        } else {
            send(ex, 404, "{\"error\":\"notFound\"}");
        }
    }

    private void upload(HttpExchange ex) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] body = read(ex.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String mark = "--" + boundary;
        List<byte[]> parts = new ArrayList<>();
        int at = text.indexOf(mark);
        while (at >= 0) {
            int start = text.indexOf("\r\n\r\n", at) + 4;
            int end = text.indexOf("\r\n" + mark, start);
            if (start < 4 || end < 0) break;
            parts.add(text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
            at = end + 2;
        }
        JSONObject meta = new JSONObject(new String(parts.get(0), StandardCharsets.UTF_8));
        send(ex, 200, store(meta, parts.get(1)).toString());
    }

    private JSONObject store(JSONObject meta, byte[] content) throws Exception {
        String id = "f" + (nextId++);
        // Each stored file gets a time at least one second after the previous one, so newest-first
        // ordering stays strict even for quick uploads, while Drive stamps real server time.
        clock = Math.max(clock + 1000, System.currentTimeMillis());
        SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject f = new JSONObject().put("id", id).put("name", meta.optString("name"))
                .put("mimeType", meta.optString("mimeType", "application/octet-stream"))
                .put("parents", meta.optJSONArray("parents") != null ? meta.getJSONArray("parents") : new JSONArray())
                .put("modifiedTime", rfc3339.format(new Date(clock))).put("size", String.valueOf(content.length))
                .put("trashed", false);
        Files.write(new File(folder, id).toPath(), content);
        files.put(id, f);
        return f;
    }

    /**
     * Only the name, mimeType and parents terms of q are honoured, and trashed=false or any other
     * term is ignored; results always come newest modifiedTime first with full metadata, while
     * Drive evaluates the whole query, obeys orderBy and returns only id, name, mimeType and kind
     * unless fields asks for more.
     */
    private JSONArray list(String q) throws Exception {
        Matcher name = Pattern.compile("name='((?:[^'\\\\]|\\\\.)*)'").matcher(q);
        Matcher mime = Pattern.compile("mimeType='([^']*)'").matcher(q);
        Matcher parent = Pattern.compile("'([^']*)' in parents").matcher(q);
        String wantName = name.find() ? name.group(1).replace("\\'", "'") : null;
        String wantMime = mime.find() ? mime.group(1) : null;
        String wantParent = parent.find() ? parent.group(1) : null;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : files.values()) {
            if (wantName != null && !wantName.equals(f.getString("name"))) continue;
            if (wantMime != null && !wantMime.equals(f.getString("mimeType"))) continue;
            if (wantParent != null && !f.getJSONArray("parents").toString().contains("\"" + wantParent + "\"")) continue;
            found.add(f);
        }
        found.sort((a, b) -> b.optString("modifiedTime").compareTo(a.optString("modifiedTime")));
        return new JSONArray(found);
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
