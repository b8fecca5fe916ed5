// Stands in for the app's backend API (welfare, conf, stat and ad endpoints) on a local port.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the app's HTTP requests with JSON on the loopback address once start has bound it.
 * handle logs each request, collapses repeated slashes in the path and picks the answer by method
 * and trimmed path; any other route gets 404, and a handler that throws gets 500 with the
 * exception text. Uids per device id (counting up from 100001), play counts, stat and ad reports
 * and the request log live in memory under the server's lock, and the public getters return
 * copies. Video pages come from videos.tsv, and tab and prompt settings from config.properties in
 * the data folder.
 */
public final class BackendServer {
    private static final String FILE_DOMAIN = "http://static.app-one.example/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;

    private final Map<String, Integer> uids = new HashMap<>();
    private int nextUid = 100001;
    private final Map<String, Integer> plays = new HashMap<>();
    private final List<String> statReports = new ArrayList<>();
    private final List<Map<String, String>> adReports = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        BackendServer s = start(port, dir);
        System.out.println("listening on 127.0.0.1:" + s.port() + ", data in " + dir.toAbsolutePath());
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and serves data files from dataDir. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        BackendServer s = new BackendServer(port, dataDir);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Plays counted for a video id so far. */
    public synchronized int playCount(String id) {
        return plays.getOrDefault(id, 0);
    }

    /** Bodies of POST stat/report, oldest first. */
    public synchronized List<String> statReports() {
        return new ArrayList<>(statReports);
    }

    /** Decoded query of each GET ad-new/report, oldest first. */
    public synchronized List<Map<String, String>> adReports() {
        return new ArrayList<>(adReports);
    }

    /** The uid handed out for a device id, or null if none yet. */
    public synchronized String uidOf(String deviceId) {
        Integer uid = uids.get(deviceId);
        return uid == null ? null : String.valueOf(uid);
    }

    /** Every request seen, as "METHOD path query", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // Taken from the request line as sent: URI would read "//ad-new/report" as a host.
            String target = ex.getRequestURI().toString();
            if (!target.startsWith("/")) {
                target = ex.getRequestURI().getRawPath()
                        + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
            }
            int qm = target.indexOf('?');
            String rawQuery = qm < 0 ? null : target.substring(qm + 1);
            String path = (qm < 0 ? target : target.substring(0, qm)).replaceAll("/+", "/");
            String line = method + " " + path + " " + (rawQuery == null ? "" : rawQuery);
            System.out.println(line);
            synchronized (this) {
                requests.add(line);
            }
            Map<String, String> q = parseQuery(rawQuery);
            String route = method + " " + path.replaceAll("^/|/$", "");
            int code = 200;
            String body;
            switch (route) {
                case "GET welfare/my-info":
                    body = myInfo(q.get("device_id"));
                    break;
                case "GET welfare/video-list":
                    body = videoList(q);
                    break;
                case "GET welfare/play":
                    body = play(q.get("id"));
                    break;
                case "GET conf/tabs":
                    body = "{\"status\":\"ok\",\"list\":{\"tv_live_tab\":"
                            + intOr(config().getProperty("tv_live_tab"), 1) + "}}";
                    break;
                case "GET conf/list":
                    body = "{\"status\":\"ok\",\"data\":{\"ad_click_prompt\":"
                            + str(config().getProperty("ad_click_prompt", "1").trim()) + "}}";
                    break;
                case "POST stat/report":
                    body = statReport(readBody(ex));
                    break;
                case "GET ad-new/report":
                    synchronized (this) {
                        adReports.add(q);
                    }
                    body = "{\"status\":\"ok\"}";
                    break;
                default:
                    code = 404;
                    body = "{\"status\":\"error\"}";
            }
            send(ex, code, body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"status\":\"error\",\"msg\":" + str(String.valueOf(e)) + "}");
        } finally {
            ex.close();
        }
    }

    private synchronized String myInfo(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return "{\"status\":\"error\",\"msg\":\"device_id is required\"}";
        }
        Integer uid = uids.get(deviceId);
        if (uid == null) {
            uid = nextUid++;
            uids.put(deviceId, uid);
        }
        return "{\"status\":\"ok\",\"uid\":" + str(String.valueOf(uid))
                + ",\"nickname\":" + str("用户" + uid)
                + ",\"file_domain\":" + str(FILE_DOMAIN)
                + ",\"avatar\":" + str("avatar/boy/b1.jpg")
                + ",\"sign\":" + str("这个人很懒，什么都没有留下")
                + ",\"host\":" + str("https://home.example") + "}";
    }

    private String videoList(Map<String, String> q) throws IOException {
        int page = Math.max(1, intOr(q.get("page"), 1));
        int limit = intOr(q.get("limit"), 10);
        if (limit <= 0) {
            limit = 10;
        }
        Path file = dataDir.resolve("videos.tsv");
        if (!Files.isRegularFile(file)) {
            return "{\"status\":\"error\",\"msg\":\"no video data\"}";
        }
        List<String[]> rows = new ArrayList<>();
        for (String row : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (row.trim().isEmpty() || row.startsWith("#")) {
                continue;
            }
            String[] cells = row.split("\t", -1);
            if (cells.length >= 4) {
                rows.add(cells);
            }
        }
        StringBuilder sb = new StringBuilder("{\"status\":\"ok\",\"list\":[");
        long from = (long) (page - 1) * limit;
        for (long i = from; i < rows.size() && i < from + limit; i++) {
            String[] c = rows.get((int) i);
            if (i > from) {
                sb.append(',');
            }
            sb.append("{\"id\":").append(str(c[0].trim()))
                    .append(",\"title\":").append(str(c[1].trim()))
                    .append(",\"video_url\":").append(str(c[2].trim()))
                    .append(",\"cover\":").append(str(c[3].trim())).append('}');
        }
        return sb.append("]}").toString();
    }

    private synchronized String play(String id) {
        if (id == null || id.isEmpty()) {
            return "{\"status\":\"error\",\"msg\":\"id is required\"}";
        }
        int n = plays.getOrDefault(id, 0) + 1;
        plays.put(id, n);
        return "{\"status\":\"ok\",\"id\":" + str(id) + ",\"plays\":" + n + "}";
    }

    private synchronized String statReport(String body) {
        statReports.add(body);
        return "{\"status\":\"ok\"}";
    }

    // Read on every request so edits to the file show up at once.
    private Properties config() throws IOException {
        Properties p = new Properties();
        Path file = dataDir.resolve("config.properties");
        if (Files.isRegularFile(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                p.load(r);
            }
        }
        return p;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return Collections.unmodifiableMap(q);
    }

    private static int intOr(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON string literal. */
    static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
