// Stand-in for the app's backend: notices. Collections: "notices" (id, text, content, root, author,
// created_at in seconds; birthday notices also birthday_of and date) and "notice_members" (one copy per
// recipient: id, notice, member, read, created_at). A member's "birthday" is written like join_date
// ("1990年03月12日"); a member whose birthday is today gets one birthday notice a day, sent to whoever
// asks for the day's birthdays.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static server.Router.fail;

public final class NoticeApi {

    static void register(Router r, final Store s) {
        r.get("/notices/{memberId}/member", q -> {
            List<JsonObject> copies = s.where("notice_members", "member", q.path("memberId"));
            Collections.sort(copies, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong());
                }
            });
            JsonArray out = new JsonArray();
            for (JsonObject c : copies) out.add(copy(s, c));
            return out;
        });
        r.get("/notices/{memberId}/unread", q -> {
            int count = 0;
            for (JsonObject c : s.where("notice_members", "member", q.path("memberId")))
                if (!c.get("read").getAsBoolean()) count++;
            JsonObject o = new JsonObject();
            o.addProperty("count", count);
            return o;
        });
        r.get("/notice/{id}/content", q -> {
            JsonElement content = s.need("notices", q.path("id"), "通知不存在").get("content");
            q.contentType = "text/html; charset=utf-8";
            return (content == null || content.isJsonNull() ? "" : content.getAsString()).getBytes(StandardCharsets.UTF_8);
        });
        // Before /notice/{id}/markread, which would match it too.
        r.post("/notice/placeholder/markread", q -> {
            for (JsonObject c : s.where("notice_members", "notice", String.valueOf(q.str("notice"))))
                if (c.get("member").getAsString().equals(q.member)) return markRead(c);
            throw fail(404, "NotFound", "消息不存在");
        });
        r.post("/notice/{id}/markread", q -> {
            JsonObject c = s.need("notice_members", q.path("id"), "消息不存在");
            if (!c.get("member").getAsString().equals(q.member)) throw fail(404, "NotFound", "消息不存在");
            return markRead(c);
        });
        r.post("/notice", q -> {
            String text = q.str("text");
            if (text == null || text.trim().isEmpty()) throw fail(400, "EmptyText", "请输入公告内容");
            JsonElement members = q.body().get("members");
            if (members == null || !members.isJsonArray() || members.getAsJsonArray().size() == 0)
                throw fail(400, "NoMembers", "接收人员不能为空");
            for (JsonElement m : members.getAsJsonArray()) s.need("members", m.getAsString(), "成员不存在");
            JsonObject n = new JsonObject();
            n.addProperty("text", text);
            n.addProperty("content", q.str("content"));
            n.addProperty("root", q.str("root"));
            n.addProperty("author", q.member);
            n.addProperty("created_at", now());
            s.add("notices", n);
            for (JsonElement m : members.getAsJsonArray()) send(s, n, m.getAsString());
            return n;
        });
        r.get("/notice-birthdays/{memberId}", q -> {
            String memberId = s.need("members", q.path("memberId"), "成员不存在").get("id").getAsString();
            Date today = new Date();
            String day = new SimpleDateFormat("MM月dd日").format(today), date = new SimpleDateFormat("yyyy-MM-dd").format(today);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.all("members")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.has("birthday") || !m.get("birthday").getAsString().endsWith(day)) continue;
                JsonObject n = null;
                for (JsonObject b : s.where("notices", "birthday_of", m.get("id").getAsString()))
                    if (b.get("date").getAsString().equals(date)) n = b;
                if (n == null) {
                    n = new JsonObject();
                    String name = m.get("name").getAsString();
                    n.addProperty("text", "今天是" + name + "同志的生日，祝生日快乐！");
                    n.addProperty("content", "<p>今天是" + name + "同志的生日，祝" + name + "同志生日快乐！</p>");
                    n.addProperty("birthday_of", m.get("id").getAsString());
                    n.addProperty("date", date);
                    n.addProperty("created_at", now());
                    s.add("notices", n);
                }
                JsonObject c = null;
                for (JsonObject x : s.where("notice_members", "notice", n.get("id").getAsString()))
                    if (x.get("member").getAsString().equals(memberId)) c = x;
                if (c == null) c = send(s, n, memberId);
                if (!c.get("read").getAsBoolean()) out.add(copy(s, c));
            }
            return out;
        });
        r.get("/organization/{orgId}/notice", q -> OrgApi.tree(s, s.need("orgs", q.path("orgId"), "组织不存在")));
    }

    /** The copy as MessageMember: its notice without the content (fetched raw). */
    static JsonObject copy(Store s, JsonObject c) {
        JsonObject n = s.byId("notices", c.get("notice").getAsString());
        JsonObject notice = new JsonObject();
        notice.add("id", n.get("id"));
        notice.add("text", n.get("text"));
        JsonObject v = new JsonObject();
        v.add("id", c.get("id"));
        v.add("notice", notice);
        v.add("read", c.get("read"));
        v.add("created_at", c.get("created_at"));
        return v;
    }

    static JsonObject send(Store s, JsonObject notice, String memberId) {
        JsonObject c = new JsonObject();
        c.add("notice", notice.get("id"));
        c.addProperty("member", memberId);
        c.addProperty("read", false);
        c.add("created_at", notice.get("created_at"));
        return s.add("notice_members", c);
    }

    static JsonObject markRead(JsonObject c) {
        c.addProperty("read", true);
        return c;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
