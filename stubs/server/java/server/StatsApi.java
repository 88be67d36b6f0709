// Stand-in for the app's backend: the statistics, computed from the records the server keeps, and the
// study-time report. Collections read: "logins" {member, time ms} (AccountApi), "studies" {member,
// duration minutes, time ms} (written here by POST /study/{id}/inc), "activities" (meetings, MeetingApi:
// {subject, type DYDH|WYH|ZZLL|DK|XZH, organization, created_at s, joins/unjoins [{id = member id, reason}]})
// and "exams" (ExamApi: {examinee, paper, score = best so far, end_first/end s}; one counts from its first
// submission, at the time of its last). Every list takes an optional ?start=yyyy-MM-dd&end=yyyy-MM-dd
// (both days included).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static server.Router.fail;

/**
 * Serves the statistics routes by turning ?start/?end into a millisecond window with range(), then
 * gathering the member ids to count. members() collects them from the whole org subtree, walked
 * breadth-first. inRange, attendance and exams then keep only those members' records inside the
 * window. units() gives one row per direct sub-org, where login, study and latest-exam figures
 * divide by the member count (or 1, so an empty unit shows 0). people() gives one row per member
 * of the subtree, and records() lists one member's entries sorted by created_at, newest first. The
 * exam-latest variants score only the paper of the newest result in the window, found by
 * latestPaper.
 */
public final class StatsApi {

    static final String[] METRICS = {"login", "study", "activity", "exam"};

    static void register(Router r, final Store s) {
        r.post("/study/{id}/inc", q -> {
            JsonObject e = new JsonObject();
            e.addProperty("member", AccountApi.id(s.need("members", q.path("id"), "成员不存在")));
            e.addProperty("duration", q.body().get("duration").getAsInt());
            e.addProperty("time", System.currentTimeMillis());
            return s.add("studies", e);
        });
        for (final String metric : METRICS) {
            r.get("/" + metric + "/statistics/party", q -> units(s, q, metric, false, party(s)));
            r.get("/" + metric + "/statistics/{orgId}/workshop", q -> units(s, q, metric, false, q.path("orgId")));
            r.get("/" + metric + "/statistics/{orgId}/class", q -> people(s, q, metric, false, q.path("orgId")));
            r.get("/" + metric + "/statistics/{memberId}/member", q -> records(s, q, metric, q.path("memberId")));
        }
        r.get("/exam-latest/statistics/party", q -> units(s, q, "exam", true, party(s)));
        r.get("/exam-latest/statistics/{orgId}/workshop", q -> units(s, q, "exam", true, q.path("orgId")));
        r.get("/exam-latest/statistics/{orgId}/class", q -> people(s, q, "exam", true, q.path("orgId")));
        r.get("/activity/statistics/{memberId}/detail", q -> {
            long[] range = range(q);
            JsonObject d = new JsonObject();
            for (String t : new String[]{"DYDH", "WYH", "ZZLL", "DK"}) d.addProperty(t, 0);
            for (JsonObject[] a : attendance(s, range, Collections.singleton(q.path("memberId"))))
                if (a[1].get("is_join").getAsBoolean() && d.has(a[0].get("type").getAsString())) {
                    String t = a[0].get("type").getAsString();
                    d.addProperty(t, d.get(t).getAsInt() + 1);
                }
            return d;
        });
    }

    /** The party committee: the org of type PARTY_COMMITTEE. */
    static String party(Store s) {
        for (JsonObject o : s.where("orgs", "type", "PARTY_COMMITTEE")) return AccountApi.id(o);
        throw fail(404, "NotFound", "组织不存在");
    }

    /** One row per subordinate unit of orgId (IChejian): its figure over the members of its subtree. */
    static List<JsonObject> units(Store s, Router.Req q, String metric, boolean latest, String orgId) {
        long[] range = range(q);
        s.need("orgs", orgId, "组织不存在");
        JsonObject paper = latest ? latestPaper(s, range) : null;
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> subs = s.where("orgs", "superior", orgId);
        for (int i = 0; i < subs.size(); i++) {
            JsonObject o = subs.get(i);
            Set<String> people = members(s, o);
            JsonObject row = new JsonObject();
            row.addProperty("id", AccountApi.id(o));
            row.addProperty("name", o.get("name").getAsString());
            row.addProperty("order", o.has("order") ? o.get("order").getAsInt() : i);
            row.addProperty("member_count", people.size());
            JsonArray sub = new JsonArray();
            for (JsonObject c : s.where("orgs", "superior", AccountApi.id(o))) sub.add(AccountApi.id(c));
            row.add("subordinate", sub);
            int n = Math.max(people.size(), 1);
            if (metric.equals("login")) {
                row.addProperty("login_avg", round(count(s, "logins", range, people) / (float) n));
            } else if (metric.equals("study")) {
                row.addProperty("study_avg", round(minutes(s, range, people) / (float) n));
            } else if (metric.equals("activity")) {
                int joined = 0, all = 0;
                for (JsonObject[] a : attendance(s, range, people)) {
                    all++;
                    if (a[1].get("is_join").getAsBoolean()) joined++;
                }
                row.addProperty("attendance", all == 0 ? 0 : round(joined / (float) all * 100) / 100);
            } else if (latest) {
                row.addProperty("title", paper == null ? "" : paper.get("title").getAsString());
                int total = 0;
                for (JsonObject e : exams(s, range, people)) if (paper != null && e.get("paper").getAsString().equals(AccountApi.id(paper))) total += e.get("score").getAsInt();
                row.addProperty("score_avg", round(total / (float) n));
            } else {
                int total = 0, m = 0;
                for (JsonObject e : exams(s, range, people)) {
                    total += e.get("score").getAsInt();
                    m++;
                }
                row.addProperty("score_avg", m == 0 ? 0 : round(total / (float) m));
            }
            rows.add(row);
        }
        return rows;
    }

    /** One row per member of orgId's subtree (IBanzu): the member's own figure. */
    static List<JsonObject> people(Store s, Router.Req q, String metric, boolean latest, String orgId) {
        long[] range = range(q);
        JsonObject paper = latest ? latestPaper(s, range) : null;
        List<JsonObject> rows = new ArrayList<>();
        for (String id : members(s, s.need("orgs", orgId, "组织不存在"))) {
            JsonObject m = s.byId("members", id);
            Set<String> one = Collections.singleton(id);
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.add("name", m.get("name"));
            row.add("avatar_url", m.get("avatar_url"));
            if (metric.equals("login")) {
                row.addProperty("login_count", count(s, "logins", range, one));
            } else if (metric.equals("study")) {
                row.addProperty("study_duration", minutes(s, range, one));
            } else if (metric.equals("activity")) {
                int joined = 0;
                for (JsonObject[] a : attendance(s, range, one)) if (a[1].get("is_join").getAsBoolean()) joined++;
                row.addProperty("join_count", joined);
            } else {
                int total = 0, n = 0, score = 0;
                for (JsonObject e : exams(s, range, one)) {
                    total += e.get("score").getAsInt();
                    n++;
                    if (paper != null && e.get("paper").getAsString().equals(AccountApi.id(paper))) score = e.get("score").getAsInt();
                }
                row.addProperty("avg", n == 0 ? 0 : total / n);
                if (latest) {
                    row.addProperty("score", score);
                    row.addProperty("title", paper == null ? "" : paper.get("title").getAsString());
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** The member's own records of one kind (IPutong), newest first. */
    static List<JsonObject> records(Store s, Router.Req q, String metric, String memberId) {
        long[] range = range(q);
        s.need("members", memberId, "成员不存在");
        Set<String> one = Collections.singleton(memberId);
        List<JsonObject> rows = new ArrayList<>();
        if (metric.equals("login") || metric.equals("study")) {
            for (JsonObject e : inRange(s, metric.equals("login") ? "logins" : "studies", range, one)) {
                JsonObject row = new JsonObject();
                if (e.has("id")) row.add("id", e.get("id"));
                if (e.has("duration")) row.add("duration", e.get("duration"));
                row.addProperty("created_at", (int) (e.get("time").getAsLong() / 1000));
                rows.add(row);
            }
        } else if (metric.equals("activity")) {
            for (JsonObject[] a : attendance(s, range, one)) {
                JsonObject row = new JsonObject();
                row.add("id", a[0].get("id"));
                row.add("subject", a[0].get("subject"));
                row.add("is_join", a[1].get("is_join"));
                row.add("created_at", a[0].get("created_at"));
                rows.add(row);
            }
        } else {
            for (JsonObject e : exams(s, range, one)) {
                JsonObject row = new JsonObject();
                row.add("id", e.get("id"));
                row.add("paper", paper(e));
                row.add("score", e.get("score"));
                row.add("created_at", e.get("time"));
                rows.add(row);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong());
            }
        });
        return rows;
    }

    /** ?start=&end= as [from ms, to ms) ; either end open when absent. */
    static long[] range(Router.Req q) {
        long[] r = {Long.MIN_VALUE, Long.MAX_VALUE};
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            if (q.query("start") != null) r[0] = f.parse(q.query("start")).getTime();
            if (q.query("end") != null) r[1] = f.parse(q.query("end")).getTime() + 24 * 3600 * 1000L;
        } catch (ParseException e) {
            throw fail(400, "BadDate", "日期格式错误");
        }
        return r;
    }

    static boolean in(long[] range, long ms) {
        return ms >= range[0] && ms < range[1];
    }

    /** The member ids of the org and every org below it. */
    static Set<String> members(Store s, JsonObject org) {
        Set<String> orgs = new HashSet<>();
        List<String> todo = new ArrayList<>(Collections.singletonList(AccountApi.id(org)));
        while (!todo.isEmpty()) {
            String id = todo.remove(0);
            if (orgs.add(id)) for (JsonObject c : s.where("orgs", "superior", id)) todo.add(AccountApi.id(c));
        }
        Set<String> out = new java.util.LinkedHashSet<>();
        for (JsonElement m : s.all("members")) {
            JsonObject o = m.getAsJsonObject();
            if (o.has("organization") && orgs.contains(o.get("organization").getAsString())) out.add(AccountApi.id(o));
        }
        return out;
    }

    /** Events ({member, time ms}) of the people in the range. */
    static List<JsonObject> inRange(Store s, String coll, long[] range, Set<String> people) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.all(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (people.contains(o.get("member").getAsString()) && in(range, o.get("time").getAsLong())) out.add(o);
        }
        return out;
    }

    static int count(Store s, String coll, long[] range, Set<String> people) {
        return inRange(s, coll, range, people).size();
    }

    static int minutes(Store s, long[] range, Set<String> people) {
        int sum = 0;
        for (JsonObject o : inRange(s, "studies", range, people)) sum += o.get("duration").getAsInt();
        return sum;
    }

    /** {meeting, {is_join}} for each of the people listed as present or absent at a meeting held in the range. */
    static List<JsonObject[]> attendance(Store s, long[] range, Set<String> people) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement e : s.all("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (!in(range, a.get("created_at").getAsLong() * 1000)) continue;
            for (String list : new String[]{"joins", "unjoins"}) {
                if (!a.has(list)) continue;
                for (JsonElement m : a.getAsJsonArray(list))
                    if (people.contains(m.getAsJsonObject().get("id").getAsString())) {
                        JsonObject v = new JsonObject();
                        v.addProperty("is_join", list.equals("joins"));
                        out.add(new JsonObject[]{a, v});
                    }
            }
        }
        return out;
    }

    /** Results ({id, paper, title, score, time s}) of the people's (null: anyone's) exams submitted in the range. */
    static List<JsonObject> exams(Store s, long[] range, Set<String> people) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : s.all("exams")) {
            JsonObject e = x.getAsJsonObject(), o = new JsonObject();
            long time = Math.max(e.get("end_first").getAsLong(), e.get("end").getAsLong());
            if (time == 0 || !in(range, time * 1000)
                    || people != null && !people.contains(e.get("examinee").getAsString())) continue;
            o.add("id", e.get("id"));
            o.add("paper", e.get("paper"));
            o.add("title", s.need("papers", e.get("paper").getAsString(), "试卷不存在").get("title"));
            o.add("score", e.get("score"));
            o.addProperty("time", time);
            out.add(o);
        }
        return out;
    }

    /** The paper ({id, title}) of the newest exam result in the range, or null. */
    static JsonObject latestPaper(Store s, long[] range) {
        JsonObject newest = null;
        for (JsonObject o : exams(s, range, null))
            if (newest == null || o.get("time").getAsLong() > newest.get("time").getAsLong()) newest = o;
        return newest == null ? null : paper(newest);
    }

    static JsonObject paper(JsonObject result) {
        JsonObject p = new JsonObject();
        p.add("id", result.get("paper"));
        p.add("title", result.get("title"));
        return p;
    }

    static float round(float v) {
        return Math.round(v * 10) / 10f;
    }
}
