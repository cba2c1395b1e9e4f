/*
 * Plain stand-in for the SDK's platform backend (sign-in, billing, versions, records), which is a
 * server that is not rebuilt. A small HTTP server on 127.0.0.1 (a free port) that answers the paths
 * the SDK requests with the XML its parsers read (<rsp><operResultCode>..</operResultCode>fields</rsp>),
 * computed from each request and the in-memory state below. Each job area registers its handlers
 * from its own file.
 */
package com.sdk.commplatform.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlatformBackend {
    /** The result code of a refused or unknown request (unknown session, wrong password...). */
    static final int REFUSED = 1;

    /** One request: its path, query parameters, body and headers. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final Map<String, List<String>> headers;

        Request(String path, Map<String, String> params, byte[] body, Map<String, List<String>> headers) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.headers = headers;
        }

        /** The query parameter, "" when absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The first value of the header (name in any case), "" when absent. */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (name.equalsIgnoreCase(e.getKey()) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return "";
        }
    }

    /** One answer: HTTP status, content type and body. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** {@code <rsp><operResultCode>code</operResultCode>fields</rsp>}; fields is XML already. */
        public static Reply xml(int resultCode, String fields) {
            String xml = "<rsp><operResultCode>" + resultCode + "</operResultCode>" + fields + "</rsp>";
            return new Reply(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
        }

        /** An HTML page titled title (in the head and as its heading) around body, which is HTML already. */
        public static Reply html(String title, String body) {
            String html = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    /** {@code <name>text</name>} with the text escaped (null as empty). */
    public static String element(String name, Object text) {
        String s = text == null ? "" : String.valueOf(text);
        return "<" + name + ">" + s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    /** The text escaped for HTML, quotes included (null as "null"). */
    static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    // In-memory state shared by the areas: accounts, sessions and orders, each a record of fields by id.
    public final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> sessions = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** Gifts by id (GiftHandlers.publishGift). */
    final Map<String, Map<String, String>> gifts = new ConcurrentHashMap<>();
    /** Bundles by id (SubscriptionHandlers.publishBundle). */
    final Map<String, Map<String, String>> bundles = new ConcurrentHashMap<>();
    /** Product details by app id (OrderHandlers.publishProduct). */
    final Map<String, List<String>> products = new ConcurrentHashMap<>();
    /** Every record uploaded (record data and active records), as the body received. */
    public final List<String> records = new CopyOnWriteArrayList<>();

    // Versions: the current SDK archive, and each app's published game version.
    volatile String sdkVersion = "1.0";
    volatile int sdkUpdateType;
    final Map<String, Map<String, String>> appVersions = new ConcurrentHashMap<>();
    final List<Map<String, String>> ads = new CopyOnWriteArrayList<>();

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public PlatformBackend() {
        // Each area registers its handlers here, one line each.
        InitHandlers.register(this);
        LoginHandlers.register(this);
        GiftHandlers.register(this);
        PayHandlers.register(this);
        SubscriptionHandlers.register(this);
        OrderHandlers.register(this);
    }

    /** Answers the path; a path ending in "/" answers every path under it. */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Starts on a free loopback port; returns the base URL, e.g. http://127.0.0.1:40123. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdown();
            executor = null;
        }
    }

    /** The account id of the session token, or null when the session or its account is unknown. */
    String accountId(String token) {
        Map<String, String> session = sessions.get(token);
        return session == null || !accounts.containsKey(session.get("account")) ? null : session.get("account");
    }

    /** The account record of the session token, or null. */
    Map<String, String> account(String token) {
        String id = accountId(token);
        return id == null ? null : accounts.get(id);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Publishes a new SDK archive version (same archive); updateType 1 forces the update. */
    public void publishSdkVersion(String version, int updateType) {
        sdkVersion = version;
        sdkUpdateType = updateType;
    }

    /** Publishes a version of the app's game, downloadable from url. */
    public void publishAppVersion(String appId, int versionCode, String url, int size, boolean mandatory) {
        Map<String, String> v = new HashMap<>();
        v.put("versionCode", String.valueOf(versionCode));
        v.put("url", url);
        v.put("size", String.valueOf(size));
        v.put("mandatoryUpdate", mandatory ? "1" : "0");
        appVersions.put(appId, v);
    }

    /** Adds an ad picture (served by this backend) that init hands out. */
    public void publishAd(String order, String link) {
        Map<String, String> ad = new HashMap<>();
        ad.put("order", order);
        ad.put("link", link);
        ads.add(ad);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Handler handler = handlers.get(path);
        for (String prefix = path; handler == null && prefix.lastIndexOf('/') > 0; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            handler = handlers.get(prefix + "/");
        }
        Reply reply;
        try {
            reply = handler == null ? new Reply(404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8))
                    : handler.handle(new Request(path, parse(ex.getRequestURI().getRawQuery()),
                            ex.getRequestBody().readAllBytes(), ex.getRequestHeaders()));
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The values of every {@code <name>} element in the XML text, in order. */
    public static List<String> values(String xml, String name) {
        List<String> out = new ArrayList<>();
        String open = "<" + name + ">";
        String close = "</" + name + ">";
        for (int i = xml.indexOf(open); i >= 0; i = xml.indexOf(open, i + 1)) {
            int end = xml.indexOf(close, i);
            if (end < 0) {
                break;
            }
            out.add(xml.substring(i + open.length(), end));
        }
        return out;
    }
}
