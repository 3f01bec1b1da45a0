// Stand-in for the app's REST server and its sign-in service (no such server can be had here).
// HTTP plumbing and routing on the JDK's HttpServer; the answers come from Api, Auth and Store.
//
//   java -cp target/classes:gson-2.8.5.jar com.evdator.stub.server.StubServer [port]
//   (port also from -Dstub.port; default 8090; binds 127.0.0.1 only)
package com.evdator.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** An error answer: status plus a JSON body such as {"error":"code"}. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }

        Fail(int status, String code) {
            this(status, Json.obj("error", code));
        }
    }

    /** A non-JSON answer (images, HTML pages, redirects). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request: path, query, body (form, JSON or multipart) and the signed-in caller. */
    static final class Req {
        final String method, path, contentType, authorization;
        final Map<String, List<String>> query;
        final byte[] body;
        Store.User user;
        private Map<String, List<String>> form;

        Req(HttpExchange ex, byte[] body) {
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            p = decode(p).trim();
            while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
            path = p;
            query = parseForm(ex.getRequestURI().getRawQuery());
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            this.body = body;
        }

        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qInt(String key, int def) {
            try {
                return Integer.parseInt(q(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        boolean isJson() {
            String t = text().trim();
            return t.startsWith("{") || t.startsWith("[");
        }

        /** Form fields (keys decoded, so "category_ids%5B%5D" reads as "category_ids[]"). */
        List<String> formAll(String key) {
            if (form == null) form = isJson() ? Collections.emptyMap() : parseForm(text());
            List<String> v = form.get(key);
            return v == null ? Collections.emptyList() : v;
        }

        String form(String key) {
            List<String> v = formAll(key);
            return v.isEmpty() ? null : v.get(0);
        }

        boolean hasForm(String key) {
            return !formAll(key).isEmpty();
        }

        /** The JSON body; an empty object for an empty body. */
        JsonObject json() {
            if (!isJson()) return new JsonObject();
            JsonElement e;
            try {
                e = new JsonParser().parse(text());
            } catch (JsonParseException x) {
                throw new Fail(400, "invalid_body");
            }
            if (!e.isJsonObject()) throw new Fail(400, "invalid_body");
            return e.getAsJsonObject();
        }

        /** A field from a JSON body or, failing that, from a form body. */
        String field(String key) {
            if (isJson()) {
                JsonElement e = json().get(key);
                return e == null || e.isJsonNull() ? null : e.getAsString();
            }
            return form(key);
        }

        /** Paging by page (1-based) and page_size: offset (page-1)*page_size; past the end an empty list. */
        <T> List<T> page(List<T> all) {
            if (q("page") == null && q("page_size") == null) return all;
            int size = Math.max(1, qInt("page_size", 10));
            int page = Math.max(1, qInt("page", 1));
            long from = (long) (page - 1) * size;
            if (from >= all.size()) return new ArrayList<>();
            return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
        }
    }

    interface Handler {
        Object handle(Req r, String[] p) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String regex, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    final Store store = new Store();
    final Auth auth = new Auth(store);
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private volatile boolean log;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        auth.routes(this);
        new Api(store).routes(this);
        on("GET", "/thumbnail(?:/(h|w))?/([^/]+)/x(\\d+)", false, this::thumbnail);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) and returns it running. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public StubServer log(boolean on) {
        log = on;
        return this;
    }

    public static void main(String[] args) throws IOException {
        String setting = args.length > 0 ? args[0] : System.getProperty("stub.port", "8090");
        StubServer s = start(Integer.parseInt(setting.trim())).log(true);
        System.out.println("Stub server at " + s.baseUrl() + "  (API " + s.baseUrl() + "/api/, sign-in " + s.baseUrl() + "/, images "
                + s.baseUrl() + "/thumbnail/)");
    }

    void on(String method, String regex, boolean auth, Handler h) {
        routes.add(new Route(method, regex, auth, h));
    }

    private Object thumbnail(Req r, String[] p) throws IOException {
        Images.Img img;
        synchronized (store) {
            if ("h".equals(p[0])) img = store.images.get(p[1]);
            else {
                Store.Media m;
                try {
                    m = store.media.get(Integer.parseInt(p[1]));
                } catch (NumberFormatException e) {
                    m = null;
                }
                img = m == null ? null : store.images.get(m.handle);
            }
        }
        if (img == null) throw new Fail(404, "not_found");
        byte[] bytes = store.images.render(img, Integer.parseInt(p[2]));
        Raw raw = new Raw(200, Images.contentType(bytes), bytes);
        raw.headers.put("Cache-Control", "public, max-age=3600");
        return raw;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 500;
        String type = "application/json; charset=utf-8";
        byte[] out;
        Req r = null;
        try {
            r = new Req(ex, readAll(ex.getRequestBody()));
            Object result = dispatch(r);
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                status = raw.status;
                type = raw.contentType;
                out = raw.body;
                for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
            } else {
                status = 200;
                out = Json.GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = Json.GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } catch (NumberFormatException | JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
            status = 400; // a field of the wrong type or form
            out = Json.GSON.toJson(Json.obj("error", "invalid_request", "error_description", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            out = Json.GSON.toJson(Json.obj("error", "server_error", "error_description", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(r == null ? "" : r.method);
        ex.sendResponseHeaders(status, head || out.length == 0 ? -1 : out.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        String method = "HEAD".equals(r.method) ? "GET" : r.method;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            String[] groups = new String[m.groupCount()];
            for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
            if (route.auth) {
                r.user = auth.caller(r.authorization);
                if (r.user == null) throw new Fail(401, "unauthorized");
            }
            if (r.path.startsWith("/thumbnail/")) return route.handler.handle(r, groups); // locks only for the look-up
            synchronized (store) {
                return route.handler.handle(r, groups);
            }
        }
        throw pathKnown ? new Fail(405, "method_not_allowed") : new Fail(404, "not_found");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** application/x-www-form-urlencoded (also query strings): repeated keys keep every value. */
    static Map<String, List<String>> parseForm(String s) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = formDecode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : formDecode(pair.substring(eq + 1));
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    private static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
