// Stand-in for the app's backend: the in-memory data, seeded from seed.json (one array per top-level key),
// the image store's files (with the seed's pages: "pages" {id = the file's key, html}), and the tokens
// POST /login issued.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipOutputStream;

public final class Store {
    public final String base;                                  // e.g. http://127.0.0.1:8765
    public final Map<String, byte[]> files = new HashMap<>();  // image store: key -> bytes
    public final Map<String, String> tokens = new HashMap<>(); // access_token -> member id
    private final Map<String, JsonArray> data = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public Store(String seedPath, String base) throws IOException {
        this.base = base;
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), "UTF-8").replace("{server}", base);
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
            data.put(e.getKey(), e.getValue().getAsJsonArray());
        Matcher m = Pattern.compile(Pattern.quote(base + "/files/") + "([^\"]+)").matcher(text);
        while (m.find()) files.put(m.group(1), file(m.group(1)));
    }

    /** The collection (created empty when the seed has none). */
    public JsonArray all(String coll) {
        JsonArray a = data.get(coll);
        if (a == null) data.put(coll, a = new JsonArray());
        return a;
    }

    /** The objects whose field equals value (as a string). */
    public List<JsonObject> where(String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(coll)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    public JsonObject byId(String coll, String id) {
        List<JsonObject> found = id == null ? new ArrayList<JsonObject>() : where(coll, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** byId, or a 404 error body with the message. */
    public JsonObject need(String coll, String id, String message) {
        JsonObject o = byId(coll, id);
        if (o == null) throw Router.fail(404, "NotFound", message);
        return o;
    }

    /** Adds o (given a new id when it has none) and returns it. */
    public JsonObject add(String coll, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", newId());
        all(coll).add(o);
        return o;
    }

    /** A new Mongo-style id: 24 hex digits. */
    public static String newId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    public static String token() {
        return newId() + newId();
    }

    /** The seeded file of the key: a page's html, an empty package (an apk is a zip archive), else a small solid PNG whose colour comes from the key. */
    byte[] file(String key) throws IOException {
        JsonObject page = byId("pages", key);
        if (page != null) return page.get("html").getAsString().getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (key.endsWith(".apk")) {
            new ZipOutputStream(out).close();
            return out.toByteArray();
        }
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
