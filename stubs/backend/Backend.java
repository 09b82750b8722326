// Backend replacement written for this project (a stand-in for the real service): a small HTTP server the app reaches as its HTTP proxy.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an HTTP server on a loopback port picked by the OS and sets it as the JVM's http.proxyHost
 * and http.proxyPort, so the JVM's plain-HTTP connections are sent to it. The constructor loads
 * the store and lets each API class register its routes by the last path segment; registering a
 * name twice throws. Each request is answered in this order: a file saved in the store, then a
 * route, then an image path named in data.json (always the same small PNG), else 404. Routes run
 * while holding the store's lock. A route's exception becomes a 500 reply with the exception text.
 * stop() clears the proxy properties only if they still name this port.
 */
public class Backend {
    /** One endpoint: answers a String (text/plain) or a Reply. */
    public interface Route {
        Object handle(Request r) throws Exception;
    }

    /** A reply with its own content type and status. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** The reply to a call that needs a signed-in member without one. */
    public static final String NO_LOGIN = "ErrorMsg请先登录";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGM4gwMwDC0JAMg9mQEkEhIxAAAAAElFTkSuQmCC");

    public final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> referenceImages = new HashSet<>();
    private HttpServer server;
    private ExecutorService pool;

    private Backend() {
        store = new Store(Path.of("stubs", "backend", "data.json"));
        collectImages(store.data);
        AuthApi.register(this);
        AddressApi.register(this);
        MessageApi.register(this);
        WalletApi.register(this);
        MeApi.register(this);
        OrderApi.register(this);
        ShellApi.register(this);
        WaybillApi.register(this);
        BuyApi.register(this);
        TrackApi.register(this);
    }

    /** Starts the server on a free loopback port and makes it the JVM's HTTP proxy. */
    public static Backend start() {
        Backend b = new Backend();
        try {
            InetAddress lo = InetAddress.getLoopbackAddress();
            b.server = HttpServer.create(new InetSocketAddress(lo, 0), 0);
            b.pool = Executors.newFixedThreadPool(4);
            b.server.setExecutor(b.pool);
            b.server.createContext("/", b::handle);
            b.server.start();
            System.setProperty("http.proxyHost", lo.getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(b.port()));
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start", e);
        }
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        server.stop(0);
        pool.shutdownNow();
    }

    /** Registers an endpoint under the last segment of its path, e.g. "getUtin". */
    public void route(String name, Route r) {
        if (routes.put(name, r) != null) throw new IllegalStateException("route registered twice: " + name);
    }

    public static String json(Object o) {
        return GSON.toJson(o);
    }

    /** An ordered JSON object from key/value pairs; null values are left out. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A copy of a reference object holding only the given keys (those present and not null). */
    public static JsonObject pick(JsonElement src, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement v = src.getAsJsonObject().get(k);
            if (v != null && !v.isJsonNull()) out.add(k, v);
        }
        return out;
    }

    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A whole HTML page from a data.json page entry ({title, html}). */
    static Reply html(JsonObject p) {
        String title = p.get("title").getAsString();
        return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body>" + p.get("html").getAsString() + "</body></html>");
    }

    /** Page n (from 1, default 1) of 10 rows. */
    static List<Object> page(List<Object> all, Long n) {
        int from = (int) Math.max(0, ((n == null ? 1 : n) - 1) * 10);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + 10));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex, store);
            String seg = r.path.substring(r.path.lastIndexOf('/') + 1);
            Request.Upload f = store.file(r.path);
            Route route = routes.get(seg);
            if (f != null) {
                reply = new Reply(200, contentType(r.path), f.bytes);
            } else if (route != null) {
                Object out;
                synchronized (store) {
                    out = route.handle(r);
                }
                reply = out instanceof Reply ? (Reply) out
                        : new Reply(200, "text/plain; charset=UTF-8", String.valueOf(out == null ? "" : out).getBytes(StandardCharsets.UTF_8));
            } else if (referenceImages.contains(r.path)) {
                reply = new Reply(200, "image/png", PLACEHOLDER_PNG);
            } else {
                reply = new Reply(404, "text/plain; charset=UTF-8", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("[backend] " + r.method + " " + r.host + r.path + " -> " + reply.status + " (" + reply.body.length + " bytes)");
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        return p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** Image paths named in the data file are answered with a plain placeholder picture. */
    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> collectImages(x.getValue()));
        else if (e.isJsonArray()) e.getAsJsonArray().forEach(this::collectImages);
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/") && s.matches(".*\\.(png|jpg|jpeg)$")) referenceImages.add(s);
        }
    }
}
