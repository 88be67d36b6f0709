// Stand-in for the app's backend: the core (routing, JSON in/out, the access_token check, error bodies).
//
// How an area adds its endpoints: write server/<Area>Api.java with
//     static void register(Router r, Store s) { r.get("/things/{id}", q -> s.need("things", q.path("id"), "记录不存在")); ... }
// and add one line `<Area>Api.register(r, s);` to Main. A handler returns what is answered as JSON
// (a JsonElement, a map, a list, any object; null answers {}), or a byte[] (sent as q.contentType).
// It refuses with `throw Router.fail(4xx, "Name", "中文提示")`, which answers {"name": ..., "message": ...}.
// get/post/put/delete routes need the header access_token issued by POST /login (q.member is then the
// signed-in member's id); open(...) routes need none. `{x}` matches one path segment, `{x*}` the rest.
// Seed data: each collection is a top-level key of seed.json holding an array of objects with an "id";
// handlers read and change it through Store (s.all("things"), s.byId, s.where, s.add). The text
// {server} in seed.json becomes this server's base URL; each {server}/files/<key> named there is
// served as a generated file (Store.file: a page of the seed, an empty package or a placeholder image).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router implements HttpHandler {

    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** One request as a handler sees it. */
    public static final class Req {
        public final String method;
        public final byte[] raw;
        public String member;                       // signed-in member id (null on open routes)
        public String contentType = "image/jpeg";   // for byte[] answers
        public boolean chunked;                     // a byte[] answer sent in chunks, with no length
        final Map<String, String> path = new HashMap<>(), query = new HashMap<>(), out = new HashMap<>();
        JsonObject body;

        Req(String method, byte[] raw) {
            this.method = method;
            this.raw = raw;
        }

        public String path(String name) { return path.get(name); }

        public String query(String name) { return query.get(name); }

        /** The JSON body; an empty object when there is none. */
        public JsonObject body() {
            if (body == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw fail(400, "BadRequest", "请求格式错误");
                }
            }
            return body;
        }

        /** A string field of the body, or null. */
        public String str(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public void header(String name, String value) { out.put(name, value); }
    }

    public static final class ApiError extends RuntimeException {
        final int status;
        final String name;

        ApiError(int status, String name, String message) {
            super(message);
            this.status = status;
            this.name = name;
        }
    }

    public static ApiError fail(int status, String name, String message) {
        return new ApiError(status, name, message);
    }

    public static final Gson GSON = new Gson();

    private static final class Route {
        String method;
        String[] parts;
        boolean open;
        Handler h;
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    public Router(Store store) {
        this.store = store;
    }

    public void get(String pattern, Handler h) { add("GET", pattern, false, h); }

    public void post(String pattern, Handler h) { add("POST", pattern, false, h); }

    public void put(String pattern, Handler h) { add("PUT", pattern, false, h); }

    public void delete(String pattern, Handler h) { add("DELETE", pattern, false, h); }

    /** A route that needs no token. */
    public void open(String method, String pattern, Handler h) { add(method, pattern, true, h); }

    private void add(String method, String pattern, boolean open, Handler h) {
        Route r = new Route();
        r.method = method;
        r.parts = pattern.substring(1).split("/");
        r.open = open;
        r.h = h;
        routes.add(r);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object result;
        Req q = new Req(ex.getRequestMethod(), readAll(ex.getRequestBody()));
        try {
            Route route = match(ex.getRequestURI().getRawPath(), q);
            if (route == null) throw fail(404, "NotFound", "接口不存在");
            parseQuery(ex.getRequestURI().getRawQuery(), q.query);
            if (!route.open) {
                q.member = store.tokens.get(ex.getRequestHeaders().getFirst("access_token"));
                if (q.member == null) throw fail(401, "Unauthorized", "登录已失效，请重新登录");
            }
            synchronized (store) {
                result = route.h.handle(q);
            }
        } catch (ApiError e) {
            status = e.status;
            result = error(e.name, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = error("ServerError", "服务器内部错误");
        }
        byte[] bytes;
        if (result instanceof byte[]) {
            bytes = (byte[]) result;
            ex.getResponseHeaders().set("Content-Type", q.contentType);
        } else {
            bytes = GSON.toJson(result == null ? new JsonObject() : result).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        for (Map.Entry<String, String> h : q.out.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(status, q.chunked ? 0 : bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Route match(String rawPath, Req q) throws IOException {
        String[] segs = rawPath.substring(1).split("/");
        boolean pathMatched = false;
        for (Route r : routes) {
            q.path.clear();
            if (matches(r.parts, segs, q.path)) {
                if (r.method.equals(q.method)) return r;
                pathMatched = true;
            }
        }
        if (pathMatched) throw fail(405, "MethodNotAllowed", "请求方法不支持");
        return null;
    }

    private static boolean matches(String[] parts, String[] segs, Map<String, String> params) throws IOException {
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i];
            if (p.startsWith("{") && p.endsWith("*}")) {
                if (i >= segs.length) return false;
                StringBuilder rest = new StringBuilder();
                for (int j = i; j < segs.length; j++) rest.append(j > i ? "/" : "").append(decode(segs[j]));
                params.put(p.substring(1, p.length() - 2), rest.toString());
                return true;
            }
            if (i >= segs.length || segs[i].isEmpty()) return false;
            if (p.startsWith("{")) params.put(p.substring(1, p.length() - 1), decode(segs[i]));
            else if (!p.equals(segs[i])) return false;
        }
        return parts.length == segs.length;
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) into.put(decode(kv), "");
            else into.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
        }
    }

    private static String decode(String s) throws IOException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static JsonObject error(String name, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("message", message);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
