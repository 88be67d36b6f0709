// Stand-in for the app's backend: the organisation tree and its members (a unit's page, set the
// secretary, add a member, take a member out of the organisation), the contacts list, and the
// organisation-construction articles (collection "org_constructions": id, type BASIC|GROUP, title,
// source, author, created_at in seconds, content as HTML).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static server.Router.fail;

final class OrgApi {

    static void register(Router r, final Store s) {
        r.get("/organization/{id}", q -> {
            JsonObject o = s.need("orgs", q.path("id"), "组织不存在");
            JsonObject v = new JsonObject();
            v.add("org", tree(s, o));
            JsonArray members = new JsonArray();
            for (JsonObject m : s.where("members", "organization", AccountApi.id(o))) members.add(AccountApi.member(s, m));
            v.add("members", members);
            return v;
        });
        r.post("/organization/{orgId}/secretary", q -> {
            JsonObject o = s.need("orgs", q.path("orgId"), "组织不存在");
            mayManage(s, q.member, o);
            JsonObject m = s.need("members", q.str("secretary"), "成员不存在");
            if (!AccountApi.id(o).equals(str(m, "organization")))
                throw fail(400, "NotMember", "该成员不属于此组织");
            o.addProperty("secretary", AccountApi.id(m));
            return tree(s, o);
        });
        r.post("/organization/{memberId}/ungrant", q -> {
            JsonObject m = s.need("members", q.path("memberId"), "成员不存在");
            JsonObject o = s.need("orgs", str(m, "organization"), "该成员不在组织中");
            mayManage(s, q.member, o);
            // The member's record stays; only the membership goes (and the secretary post with it).
            m.remove("organization");
            if (AccountApi.id(m).equals(str(o, "secretary"))) o.remove("secretary");
            return AccountApi.member(s, m);
        });
        r.post("/member", q -> {
            JsonObject o = s.need("orgs", q.str("organization"), "请选择部门");
            mayManage(s, q.member, o);
            if (q.str("name") == null || q.str("name").isEmpty()) throw fail(400, "NameRequired", "请输入姓名");
            if (q.str("phone") == null || !q.str("phone").matches("1\\d{10}"))
                throw fail(400, "BadPhone", "手机号格式错误");
            if (!s.where("members", "phone", q.str("phone")).isEmpty())
                throw fail(400, "PhoneTaken", "该手机号已被使用");
            JsonObject m = new JsonObject();
            for (String k : new String[]{"name", "phone", "sex", "post", "password", "organization", "join_date", "formal_date"})
                if (q.str(k) != null) m.addProperty(k, q.str(k));
            m.addProperty("admin", "NO");
            return AccountApi.member(s, s.add("members", m));
        });
        r.get("/linkmans/{memberId}", q -> {
            s.need("members", q.path("memberId"), "成员不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.all("members")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("organization") && !AccountApi.id(m).equals(q.path("memberId"))) out.add(AccountApi.member(s, m));
            }
            return out;
        });
        r.get("/org-constructions/{type}", q -> {
            List<JsonObject> list = s.where("org_constructions", "type", q.path("type"));
            Collections.sort(list, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong());
                }
            });
            JsonArray out = new JsonArray();
            for (JsonObject a : list) {
                JsonObject v = a.deepCopy();
                v.remove("content");
                out.add(v);
            }
            return out;
        });
        r.get("/org-construction/{id}/content", q -> {
            q.contentType = "text/html; charset=utf-8";
            return str(s.need("org_constructions", q.path("id"), "文章不存在"), "content").getBytes(StandardCharsets.UTF_8);
        });
    }

    /** The org as the app's Org reads it: secretary as a member, subordinate orgs nested. */
    static JsonObject tree(Store s, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("secretary");
        JsonObject sec = s.byId("members", str(o, "secretary"));
        if (sec != null) v.add("secretary", AccountApi.member(s, sec));
        JsonArray subs = new JsonArray();
        for (JsonObject sub : s.where("orgs", "superior", AccountApi.id(o))) subs.add(tree(s, sub));
        v.add("subordinate", subs);
        return v;
    }

    /** An admin, or the secretary of the org or of its superior, may change its members. */
    static void mayManage(Store s, String caller, JsonObject o) {
        JsonObject me = s.need("members", caller, "成员不存在");
        if ("YES".equals(str(me, "admin")) || caller.equals(str(o, "secretary"))) return;
        JsonObject up = s.byId("orgs", str(o, "superior"));
        if (up != null && caller.equals(str(up, "secretary"))) return;
        throw fail(403, "Forbidden", "无权操作");
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
