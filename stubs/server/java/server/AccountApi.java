// Stand-in for the app's backend: sign-in, the member's profile and password, sign-in events.
// Collections: "members" (id, phone, password, name, ..., organization = an org id), "orgs", and
// "logins" (sign-in events: member, time in ms; one per start of the app, which counts its own starts
// through POST /login/{id}/inc, so POST /login records none).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.Router.fail;

public final class AccountApi {

    static void register(Router r, final Store s) {
        r.open("POST", "/login", q -> {
            JsonObject m = byPhone(s, q.str("phone"));
            if (!m.get("password").getAsString().equals(q.str("password")))
                throw fail(400, "WrongPassword", "密码错误");
            String token = Store.token();
            s.tokens.put(token, id(m));
            q.header("access_token", token);
            return member(s, m);
        });
        r.open("GET", "/member/{phone}/avatar", q -> {
            JsonObject o = new JsonObject();
            o.add("avatar_url", byPhone(s, q.path("phone")).get("avatar_url"));
            return o;
        });
        r.get("/member/{id}/profile", q -> member(s, s.need("members", q.path("id"), "成员不存在")));
        r.put("/member/{id}/profile", q -> {
            JsonObject m = s.need("members", q.path("id"), "成员不存在");
            for (Map.Entry<String, JsonElement> e : q.body().entrySet()) {
                String k = e.getKey();
                if (k.equals("id") || k.equals("password")) continue;
                if (k.equals("organization")) s.need("orgs", e.getValue().getAsString(), "组织不存在");
                if (k.equals("phone")) for (JsonObject other : s.where("members", "phone", e.getValue().getAsString()))
                    if (other != m) throw fail(400, "PhoneTaken", "该手机号已被使用");
                m.add(k, e.getValue());
            }
            return member(s, m);
        });
        r.put("/member/{id}/password", q -> {
            JsonObject m = s.need("members", q.path("id"), "成员不存在");
            if (!m.get("password").getAsString().equals(q.str("origin")))
                throw fail(400, "WrongPassword", "原密码错误");
            m.addProperty("password", q.str("password"));
            return member(s, m);
        });
        r.post("/login/{memberId}/inc", q -> {
            JsonObject e = new JsonObject();
            e.addProperty("member", id(s.need("members", q.path("memberId"), "成员不存在")));
            e.addProperty("time", System.currentTimeMillis());
            s.all("logins").add(e);
            return null;
        });
    }

    /** The member as the app reads it: no password; organization as an object with its sub_count. */
    public static JsonObject member(Store s, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("password");
        JsonObject org = m.has("organization") ? s.byId("orgs", m.get("organization").getAsString()) : null;
        if (org == null) v.remove("organization");
        else v.add("organization", org(s, org));
        return v;
    }

    /** The org with sub_count (how many orgs have it as superior); secretary and superior stay ids. */
    public static JsonObject org(Store s, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("sub_count", s.where("orgs", "superior", id(o)).size());
        return v;
    }

    static JsonObject byPhone(Store s, String phone) {
        for (JsonObject m : s.where("members", "phone", phone == null ? "" : phone)) return m;
        throw fail(404, "MemberNotFound", "该手机号未注册");
    }

    static String id(JsonObject o) {
        return o.get("id").getAsString();
    }
}
