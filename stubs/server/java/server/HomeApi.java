// Stand-in for the app's backend: the home tab (GET /news/{memberId}/home). Collections: "banners"
// (id, icon, url), "news" (the fields of the app's News plus type PARTY|STATION|WORKSHOP, kept in the
// order posted) and the notices of NoticeApi ("notice_members": the member's copies, "notices").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class HomeApi {

    /** The app shows two of each type, and its "more" link when a third exists. */
    static final int PER_TYPE = 3;

    static void register(Router r, final Store s) {
        r.get("/news/{memberId}/home", q -> {
            s.need("members", q.path("memberId"), "成员不存在");
            JsonObject o = new JsonObject();
            o.add("banners", s.all("banners"));
            o.add("parties", latest(s, "PARTY"));
            o.add("stations", latest(s, "STATION"));
            o.add("workshops", latest(s, "WORKSHOP"));
            o.add("notice", notice(s, q.path("memberId")));
            return o;
        });
    }

    /** The newest news of the type, newest first. */
    static JsonArray latest(Store s, String type) {
        JsonArray all = s.all("news"), out = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && out.size() < PER_TYPE; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (n.has("type") && type.equals(n.get("type").getAsString())) out.add(n);
        }
        return out;
    }

    /** The newest notice sent to the member, or null. */
    static JsonObject notice(Store s, String memberId) {
        JsonObject newest = null;
        for (JsonObject c : s.where("notice_members", "member", memberId))
            if (newest == null || c.get("created_at").getAsLong() > newest.get("created_at").getAsLong()) newest = c;
        JsonElement id = newest == null ? null : newest.get("notice");
        return id == null ? null : s.byId("notices", id.getAsString());
    }
}
