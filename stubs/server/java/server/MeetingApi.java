// Stand-in for the app's backend: "three meetings and one lesson" (meeting records with attendance).
// Collection "activities": {id, subject, type (DYDH, WYH, ZZLL, DK, XZH), organization (org id),
// owner (member id who recorded it), created_at (seconds), scene (url), records (urls),
// joins [{id: member id, reason: null}], unjoins [{id: member id, reason}], join, unjoin (counts)}.
// Answers give organization as the org object; lists are newest first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class MeetingApi {

    static final String[][] TYPES = {{"DYDH", "支部党员大会"}, {"WYH", "支部委员会"}, {"ZZLL", "政治理论集中学"}, {"DK", "党课"}};

    static void register(Router r, final Store s) {
        r.get("/activities/home", q -> {
            String org = orgOf(s, q.member);
            JsonArray out = new JsonArray();
            for (String[] t : TYPES) {
                JsonObject g = new JsonObject();
                g.addProperty("name", t[1]);
                g.addProperty("type", t[0]);
                g.add("huodongs", list(s, org, t[0]));
                out.add(g);
            }
            return out;
        });
        r.get("/activities/{orgId}/{type}", q -> list(s, q.path("orgId"), q.path("type")));
        r.get("/activity-list/{orgId}", q -> list(s, q.path("orgId"), null));
        r.get("/organization/{orgId}/members", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : s.where("members", "organization", q.path("orgId"))) out.add(AccountApi.member(s, m));
            return out;
        });
        r.get("/activity/{id}/members", q -> {
            JsonObject a = s.need("activities", q.path("id"), "活动不存在");
            JsonArray out = new JsonArray();
            for (String list : new String[]{"joins", "unjoins"})
                for (JsonElement e : a.getAsJsonArray(list)) {
                    JsonObject j = e.getAsJsonObject();
                    JsonObject m = s.byId("members", j.get("id").getAsString());
                    if (m == null) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("id", a.get("id").getAsString() + "-" + j.get("id").getAsString());
                    o.add("owner", AccountApi.member(s, m));
                    o.add("subject", a.get("subject"));
                    o.addProperty("is_join", list.equals("joins"));
                    o.add("reason", j.get("reason"));
                    out.add(o);
                }
            return out;
        });
        r.post("/activity", q -> {
            s.need("orgs", q.str("organization"), "组织不存在");
            JsonObject a = new JsonObject();
            a.addProperty("organization", q.str("organization"));
            a.addProperty("owner", q.member);
            a.addProperty("created_at", System.currentTimeMillis() / 1000);
            fill(a, q.body());
            return view(s, s.add("activities", a));
        });
        r.post("/activity/{id}/modify", q -> {
            JsonObject a = s.need("activities", q.path("id"), "活动不存在");
            fill(a, q.body());
            return view(s, a);
        });
        r.delete("/activity/{id}", q -> {
            s.all("activities").remove(s.need("activities", q.path("id"), "活动不存在"));
            return null;
        });
    }

    /** The posted fields; the counts are those of the posted lists. */
    static void fill(JsonObject a, JsonObject body) {
        for (String k : new String[]{"subject", "type", "scene", "records", "joins", "unjoins"})
            if (body.has(k)) a.add(k, body.get(k));
        a.addProperty("join", a.has("joins") ? a.getAsJsonArray("joins").size() : 0);
        a.addProperty("unjoin", a.has("unjoins") ? a.getAsJsonArray("unjoins").size() : 0);
    }

    /** The meetings of an org (of one type, or all when type is null), newest first. */
    static JsonArray list(Store s, String org, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : s.where("activities", "organization", org == null ? "" : org))
            if (type == null || type.equals(a.get("type").getAsString())) found.add(a);
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(y.get("created_at").getAsLong(), x.get("created_at").getAsLong());
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject a : found) out.add(view(s, a));
        return out;
    }

    static JsonObject view(Store s, JsonObject a) {
        JsonObject v = a.deepCopy();
        JsonObject org = s.byId("orgs", a.get("organization").getAsString());
        if (org != null) v.add("organization", AccountApi.org(s, org));
        return v;
    }

    static String orgOf(Store s, String memberId) {
        JsonObject m = s.need("members", memberId, "成员不存在");
        return m.has("organization") ? m.get("organization").getAsString() : null;
    }
}
