// Stand-in for the app's backend: publishing news (POST /news, as ChejiandongtaiActivity posts a workshop
// item) and the software update (GET /version/latest). Collections: "news" (see HomeApi/StudyApi) and
// "versions" (id, version_number, download_url = a {server}/files/....apk key the image store serves whole).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.Router.fail;

final class AppApi {

    static final String[] FIELDS = {"url", "title", "icon", "content", "type", "author", "organization"};

    static void register(Router r, final Store s) {
        r.post("/news", q -> {
            String type = q.str("type");
            if (!"PARTY".equals(type) && !"STATION".equals(type) && !"WORKSHOP".equals(type))
                throw fail(400, "BadType", "类别错误");
            if (q.str("title") == null || q.str("title").isEmpty()) throw fail(400, "NoTitle", "请输入标题");
            JsonObject org = s.need("orgs", q.str("organization"), "组织不存在");
            // A unit's news is published by that unit's secretary.
            if (!org.has("secretary") || !q.member.equals(org.get("secretary").getAsString()))
                throw fail(403, "NotSecretary", "只有本组织书记可以发布");
            JsonObject n = new JsonObject();
            for (String f : FIELDS) if (q.str(f) != null && !q.str(f).isEmpty()) n.addProperty(f, q.str(f));
            n.addProperty("sender", q.member);
            n.addProperty("read_count", 0);
            n.addProperty("created_at", System.currentTimeMillis() / 1000);
            return s.add("news", n);
        });
        r.open("GET", "/version/latest", q -> {
            JsonObject latest = null;
            for (JsonElement e : s.all("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (latest == null || v.get("version_number").getAsInt() > latest.get("version_number").getAsInt())
                    latest = v;
            }
            if (latest == null) throw fail(404, "NoVersion", "暂无版本信息");
            return latest;
        });
    }
}
