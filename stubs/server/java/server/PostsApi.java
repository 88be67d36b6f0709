// Stand-in for the app's backend: experience posts (THJL) and the secretary mailbox.
// Collections: "communication_types" (id, name, created_at), "communications" (id, title, author,
// type = a type id, source, organization = an org id, summary, content, created_at in seconds,
// read_count) and "mailboxes" (id, content, sender = a member id, remark, created_at, read_count).
// A post is written, changed or deleted only by the secretary of its organisation (or an admin);
// a member sees the letters they sent, an admin sees all, and only an admin replies or deletes.
// A post's reads (POST /info/{id}/increase) are counted by StudyApi.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static server.Router.fail;

final class PostsApi {

    static void register(Router r, final Store s) {
        r.get("/communication-types", q -> s.all("communication_types"));
        r.get("/communications-mobile", q -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : s.all("communication_types")) {
                List<JsonObject> posts = newest(s.where("communications", "type", id(e.getAsJsonObject())));
                if (posts.isEmpty()) continue;
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("created_at", posts.get(0).get("created_at").getAsInt()); // its newest post's time
                JsonArray records = new JsonArray();
                for (JsonObject p : posts) records.add(post(s, p));
                g.add("records", records);
                groups.add(g);
            }
            return groups;
        });
        r.get("/communications/{typeId}/type", q -> {
            s.need("communication_types", q.path("typeId"), "类型不存在");
            return posts(s, newest(s.where("communications", "type", q.path("typeId"))));
        });
        r.get("/communications/{orgId}/v2", q -> {
            s.need("orgs", q.path("orgId"), "组织不存在");
            return posts(s, newest(s.where("communications", "organization", q.path("orgId"))));
        });
        r.get("/communications-v2", q -> {
            int index = number(q.query("index"), 1), size = number(q.query("size"), 20);
            List<JsonObject> all = newest(objects(s.all("communications")));
            int from = Math.min(all.size(), Math.max(0, (index - 1) * size));
            return posts(s, all.subList(from, Math.min(all.size(), from + size)));
        });
        r.get("/communication/{id}/content", q -> {
            JsonObject p = s.need("communications", q.path("id"), "体会交流不存在");
            q.contentType = "text/html; charset=utf-8";
            return str(p, "content").getBytes(StandardCharsets.UTF_8);
        });
        r.post("/communication", q -> {
            JsonObject org = s.need("orgs", q.str("organization"), "组织不存在");
            mayWrite(s, q.member, org);
            JsonObject p = new JsonObject();
            p.addProperty("organization", id(org));
            fill(s, p, q.body());
            p.addProperty("created_at", System.currentTimeMillis() / 1000);
            p.addProperty("read_count", 0);
            return post(s, s.add("communications", p));
        });
        r.put("/communication/{id}", q -> {
            JsonObject p = s.need("communications", q.path("id"), "体会交流不存在");
            mayWrite(s, q.member, s.byId("orgs", str(p, "organization")));
            fill(s, p, q.body());
            return post(s, p);
        });
        r.delete("/communication/{id}", q -> {
            JsonObject p = s.need("communications", q.path("id"), "体会交流不存在");
            mayWrite(s, q.member, s.byId("orgs", str(p, "organization")));
            s.all("communications").remove(p);
            return null;
        });

        r.get("/mailboxs", q -> {
            List<JsonObject> letters = admin(s, q.member) ? objects(s.all("mailboxes"))
                    : s.where("mailboxes", "sender", q.member);
            return newest(letters);
        });
        r.post("/mailbox", q -> {
            if (str(q.body(), "content").trim().isEmpty()) throw fail(400, "EmptyContent", "请输入内容");
            JsonObject m = new JsonObject();
            m.addProperty("content", q.str("content"));
            m.addProperty("sender", q.member); // the signed-in member, whatever the body names
            m.addProperty("created_at", System.currentTimeMillis() / 1000);
            m.addProperty("read_count", 0);
            return s.add("mailboxes", m);
        });
        r.put("/mailbox/{id}", q -> {
            JsonObject m = s.need("mailboxes", q.path("id"), "信件不存在");
            if (!admin(s, q.member)) throw fail(403, "Forbidden", "只有管理员可以回复");
            if (str(q.body(), "remark").trim().isEmpty()) throw fail(400, "EmptyRemark", "请输入回复信息");
            m.addProperty("remark", q.str("remark"));
            return m;
        });
        r.delete("/mailbox/{id}", q -> {
            JsonObject m = s.need("mailboxes", q.path("id"), "信件不存在");
            if (!admin(s, q.member)) throw fail(403, "Forbidden", "只有管理员可以删除");
            s.all("mailboxes").remove(m);
            return null;
        });
    }

    /** Title, author and an existing type are required; summary and content may be empty. */
    static void fill(Store s, JsonObject p, JsonObject body) {
        if (str(body, "title").trim().isEmpty()) throw fail(400, "EmptyTitle", "请输入标题");
        if (str(body, "author").trim().isEmpty()) throw fail(400, "EmptyAuthor", "请输入作者");
        s.need("communication_types", str(body, "type"), "类型不存在");
        for (String k : new String[]{"title", "author", "type", "source", "summary", "content"})
            if (body.has(k)) p.add(k, body.get(k));
    }

    static void mayWrite(Store s, String member, JsonObject org) {
        if (admin(s, member)) return;
        if (org == null || !member.equals(str(org, "secretary")))
            throw fail(403, "Forbidden", "只有本组织书记可以发布和管理体会交流");
    }

    static boolean admin(Store s, String member) {
        JsonObject m = s.byId("members", member);
        return m != null && "YES".equals(str(m, "admin"));
    }

    /** A post as the app reads it: its type as {id, name}, no content (read through /content). */
    static JsonObject post(Store s, JsonObject p) {
        JsonObject v = p.deepCopy();
        v.remove("content");
        JsonObject type = s.byId("communication_types", str(p, "type"));
        if (type == null) {
            v.remove("type");
        } else {
            JsonObject t = new JsonObject();
            t.add("id", type.get("id"));
            t.add("name", type.get("name"));
            v.add("type", t);
        }
        return v;
    }

    static JsonArray posts(Store s, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list) a.add(post(s, p));
        return a;
    }

    static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong());
            }
        });
        return sorted;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static int number(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw fail(400, "BadRequest", "请求格式错误");
        }
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String id(JsonObject o) {
        return o.get("id").getAsString();
    }
}
