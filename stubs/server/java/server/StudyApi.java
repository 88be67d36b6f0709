// Stand-in for the app's backend: study material and news reading. Collections (seed.json):
// "classtypes" (id, name, superior = a classtype id or "0" at the top) with "classrooms" (theory
// classes: id, type = a classtype id, title, icon, created_at in seconds, read_count, content as HTML);
// "jitixuexi_types" with "jitixuexis" (collective study, also author, source); "system_types" (years)
// with "systems" (rules, also file_no); "styles" (member style); "theme_edus" (kind TEXT|VIDEO); and
// "news" of HomeApi (type PARTY|STATION|WORKSHOP, kept in the order posted). Lists carry no content:
// the app reads it raw through /{type}/{id}/content. Study time (POST /study/{id}/inc) is StatsApi's.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Router.fail;

final class StudyApi {

    /** The app's detail "type" -> the collection its articles are kept in. */
    static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("classroom", "classrooms");
        TYPES.put("system", "systems");
        TYPES.put("style", "styles");
        TYPES.put("theme-edu", "theme_edus");
        TYPES.put("jitixuexi", "jitixuexis");
        TYPES.put("communication", "communications");
        TYPES.put("org-construction", "org_constructions");
    }

    static void register(Router r, final Store s) {
        r.get("/classrooms/home/list", q -> groups(s, s.all("classtypes"), "classrooms"));
        r.get("/classrooms/{typeId}", q -> list(s, "classrooms", "type", type(s, "classtypes", q.path("typeId"))));
        r.get("/classtype-level/{id}", q -> s.where("classtypes", "superior", q.path("id")));
        r.get("/classtype-subordinate/{id}", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", s.where("classtypes", "superior", type(s, "classtypes", q.path("id"))).size());
            return o;
        });
        r.get("/styles", q -> list(s, "styles", null, null));
        r.get("/jitixuexis-mobile", q -> groups(s, s.all("jitixuexi_types"), "jitixuexis"));
        r.get("/jitixuexis/{typeId}/type", q -> list(s, "jitixuexis", "type", type(s, "jitixuexi_types", q.path("typeId"))));
        r.get("/systems-mobile", q -> groups(s, s.all("system_types"), "systems"));
        r.get("/systems/{typeId}", q -> list(s, "systems", "type", type(s, "system_types", q.path("typeId"))));
        r.get("/systems", q -> list(s, "systems", null, null));
        r.get("/theme-edus/{kind}", q -> {
            if (!q.path("kind").equals("TEXT") && !q.path("kind").equals("VIDEO"))
                throw fail(400, "BadKind", "类别错误");
            return list(s, "theme_edus", "kind", q.path("kind"));
        });
        for (final String type : new String[]{"classroom", "system", "style", "theme-edu", "jitixuexi"}) {
            r.get("/" + type + "/{id}/content", q -> content(s, q, TYPES.get(type)));
        }
        r.post("/info/{id}/increase", q -> {
            String coll = TYPES.get(q.str("type"));
            if (coll == null) throw fail(400, "BadType", "类别错误");
            return read(s.need(coll, q.path("id"), "文章不存在"));
        });

        r.get("/news/{type}", q -> {
            String type = q.path("type");
            if (!type.equals("PARTY") && !type.equals("STATION") && !type.equals("WORKSHOP"))
                throw fail(400, "BadType", "类别错误");
            JsonArray all = s.all("news"), out = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject n = all.get(i).getAsJsonObject();
                if (n.has("type") && type.equals(n.get("type").getAsString())) out.add(brief(n));
            }
            return out;
        });
        r.get("/news/{id}/content", q -> content(s, q, "news"));
        r.post("/news/{id}/increase", q -> read(s.need("news", q.path("id"), "新闻不存在")));
    }

    /** The type's id; a 404 when no such type. */
    static String type(Store s, String coll, String id) {
        return AccountApi.id(s.need(coll, id, "类别不存在"));
    }

    /** The articles (all, or those whose field equals value), newest first, without content. */
    static List<JsonObject> list(Store s, String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.all(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (field == null || (o.has(field) && o.get(field).getAsString().equals(value))) out.add(brief(o));
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(time(b), time(a));
            }
        });
        return out;
    }

    /** One group (LLXXType) per type that has articles: id, name, records newest first, created_at of the newest. */
    static List<JsonObject> groups(Store s, JsonArray types, String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : types) {
            List<JsonObject> records = list(s, coll, "type", AccountApi.id(t.getAsJsonObject()));
            if (records.isEmpty()) continue;
            JsonObject g = new JsonObject();
            g.add("id", t.getAsJsonObject().get("id"));
            g.add("name", t.getAsJsonObject().get("name"));
            g.addProperty("created_at", time(records.get(0)));
            JsonArray a = new JsonArray();
            for (JsonObject o : records) a.add(o);
            g.add("records", a);
            out.add(g);
        }
        return out;
    }

    static byte[] content(Store s, Router.Req q, String coll) {
        JsonObject o = s.need(coll, q.path("id"), "文章不存在");
        q.contentType = "text/html; charset=utf-8";
        return (o.has("content") ? o.get("content").getAsString() : "").getBytes(StandardCharsets.UTF_8);
    }

    /** Counts one read of the article. */
    static JsonObject read(JsonObject o) {
        o.addProperty("read_count", (o.has("read_count") ? o.get("read_count").getAsInt() : 0) + 1);
        return brief(o);
    }

    static JsonObject brief(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("content");
        return v;
    }

    static long time(JsonObject o) {
        return o.has("created_at") ? o.get("created_at").getAsLong() : 0;
    }
}
