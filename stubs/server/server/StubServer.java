// Stand-in for the vendor's servers: REST API and images (api.orders.example), videos (videostorage.example, media-storage.example), LAN order server (8880), receipt printer (9100).
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All host names resolve to 127.0.0.1 (see stubs/hosts), so one HTTP server dispatches on the path:
 * /api/... is the REST API, /images/NAME and /videos/NAME are files from the data file's media/ folder
 * (an image's "x400" low-resolution name, e.g. logo2x400.png, is served from logo2.png when it has no file of its own).
 * The LAN order server port answers with the same handler.
 */
public final class StubServer {
    public static final String DEFAULT_DATA = "stubs/data/server.json";
    public static final String DEFAULT_RECORDS = "target/server-records";

    private final Api api;
    private final Path mediaDir;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-http");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final HttpServer lan;
    private final PrinterStub printer;

    /** Binds ports 80 (API, images, videos), 8880 (LAN orders) and 9100 (printer) on 127.0.0.1 and starts serving. */
    private StubServer(Path dataFile, Path recordsDir) throws IOException {
        api = new Api(dataFile, recordsDir);
        mediaDir = dataFile.toAbsolutePath().getParent().resolve("media");
        http = listen(80);
        lan = listen(8880);
        printer = new PrinterStub(9100, recordsDir);
    }

    public static StubServer start(Path dataFile, Path recordsDir) throws IOException {
        return new StubServer(dataFile, recordsDir);
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        s.createContext("/", this::handle);
        s.setExecutor(pool);
        s.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        lan.stop(0);
        printer.close();
        pool.shutdownNow();
    }

    /** LAN orders (OrderAPI/PostOrder). */
    public List<StoredRecord> getOrders() { return copy(api.orders); }

    /** Cloud orders (OnlineOrderAPI/post). */
    public List<StoredRecord> getOnlineOrders() { return copy(api.onlineOrders); }

    public List<StoredRecord> getGuestCalls() { return copy(api.guestCalls); }

    public List<StoredRecord> getFeedback() { return copy(api.feedback); }

    /** Registered devices as they stand now, each with its DeviceID. */
    public List<JsonObject> getDevices() { return api.devices(); }

    /** Raw bytes of each printer connection, in arrival order (first byte 0xFF when the app sent its probe). */
    public List<byte[]> getReceipts() { return printer.receipts(); }

    private List<StoredRecord> copy(List<StoredRecord> list) {
        synchronized (api) {
            return new ArrayList<>(list);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        String lower = path.toLowerCase(Locale.ROOT);
        int status;
        try {
            if (lower.startsWith("/api/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Api.Reply reply = api.handle(method, path, query(ex.getRequestURI().getRawQuery()), body);
                status = reply.status();
                send(ex, status, "application/json; charset=utf-8",
                        Api.GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
            } else if ((lower.startsWith("/images/") || lower.startsWith("/videos/")) && method.equals("GET")) {
                Path file = mediaFile(path.substring(path.lastIndexOf('/') + 1));
                status = file == null ? 404 : 200;
                if (file == null) send(ex, status, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
                else send(ex, status, contentType(file), Files.readAllBytes(file));
            } else {
                status = 404;
                send(ex, status, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            send(ex, status, "text/plain", (e + "\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
        System.out.println(method + " http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI()
                + " -> " + status);
    }

    private Path mediaFile(String name) {
        if (name.isEmpty() || name.startsWith(".")) return null;
        Path file = mediaDir.resolve(name);
        if (!Files.isRegularFile(file)) file = mediaDir.resolve(name.replaceFirst("x400(\\.[^.]*)$", "$1"));
        return Files.isRegularFile(file) ? file : null;
    }

    private static String contentType(Path file) {
        String n = file.getFileName().toString().toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Query names lower-cased, values URL-decoded; a name without '=' maps to "". */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.put(name.toLowerCase(Locale.ROOT), value);
        }
        return q;
    }

    /** Args: [data file] [records dir]; defaults stubs/data/server.json and target/server-records. */
    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : DEFAULT_DATA);
        Path records = Paths.get(args.length > 1 ? args[1] : DEFAULT_RECORDS);
        StubServer s = start(data, records);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server: http://127.0.0.1:80 (api.orders.example, videostorage.example,"
                + " media-storage.example), LAN orders http://127.0.0.1:8880, printer tcp 127.0.0.1:9100");
    }
}
