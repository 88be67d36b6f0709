// Stand-in for the app's backend: the image store behind Utils.upload / Utils.getPicUrl, also serving the
// seed's pages and the update download
// (PUT /files/<key> stores the raw body, GET /files/<key> serves it; keys may hold slashes).
package server;

import com.google.gson.JsonObject;

final class FilesApi {

    static void register(Router r, final Store s) {
        // open: the image store takes no API token (Utils.upload sends none)
        r.open("PUT", "/files/{key*}", q -> {
            s.files.put(q.path("key"), q.raw);
            JsonObject o = new JsonObject();
            o.addProperty("key", q.path("key"));
            o.addProperty("url", s.base + "/files/" + q.path("key"));
            return o;
        });
        r.open("GET", "/files/{key*}", q -> {
            byte[] bytes = s.files.get(q.path("key"));
            if (bytes == null) throw Router.fail(404, "NotFound", "文件不存在");
            String key = q.path("key").toLowerCase();
            q.contentType = key.endsWith(".png") ? "image/png" : key.endsWith(".gif") ? "image/gif"
                    : key.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : key.endsWith(".html") ? "text/html; charset=UTF-8" : "image/jpeg";
            q.chunked = bytes.length > 1 << 20; // a file past 1 MiB streams out as a server past its buffer sends it
            return bytes;
        });
    }
}
