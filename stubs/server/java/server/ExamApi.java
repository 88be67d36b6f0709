// Stand-in for the app's backend: online exams and practice tests.
// Collections: "papers" (seed: id, title, type, duration in minutes, total, pass, points per question
// type single/multi/test, questions: [{type 单选题/多选题/判断题, content, options, answer, analysis}]);
// "exams" (one per member and paper, made when the member first lists exams: id, paper = paper id,
// examinee, status OPEN|END, first attempt start_first/end_first/answer_first/score_first, second
// attempt start/end/answer/score_second, score = the better of the two; times in seconds; the seed's
// are finished answer sheets, marked at the start as a submitted exam is; StatsApi reads them too);
// "test_types" (seed: id, name); "test_questions" (seed: id, style = test type id, type, content,
// options, answer, analysis); "tests" (id, examinee, style = type id, questions = question ids,
// status NEW|END, answer, correct_rate, created_at in seconds).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Router.fail;

final class ExamApi {

    static void register(Router r, final Store s) {
        // The seed's exams are answer sheets: marked here as end-twice marks a submitted attempt.
        for (JsonElement x : s.all("exams")) {
            JsonObject e = x.getAsJsonObject(), paper = s.need("papers", e.get("paper").getAsString(), "试卷不存在");
            e.addProperty("score_first", score(paper, e.getAsJsonArray("answer_first")));
            e.addProperty("score_second", score(paper, e.getAsJsonArray("answer")));
            best(e);
        }
        r.get("/exams", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : s.all("papers")) {
                JsonObject e = examOf(s, q.member, p.getAsJsonObject());
                String status = e.get("status").getAsString();
                if (q.query("status") == null ? !status.equals("END") : status.equals(q.query("status")))
                    out.add(view(s, e));
            }
            return out;
        });
        r.get("/exam/{id}", q -> view(s, mine(s, q)));
        r.post("/exam/{id}/start-twice", q -> {
            JsonObject e = mine(s, q);
            if (e.get("status").getAsString().equals("END")) throw fail(400, "ExamEnded", "考试已结束");
            e.addProperty(e.get("end_first").getAsInt() == 0 ? "start_first" : "start", now());
            return view(s, e);
        });
        r.post("/exam/{id}/end-twice", q -> {
            JsonObject e = mine(s, q);
            JsonObject paper = s.need("papers", e.get("paper").getAsString(), "试卷不存在");
            JsonArray answer = q.body().has("answer") ? q.body().getAsJsonArray("answer") : new JsonArray();
            int score = score(paper, answer);
            if (e.get("start_first").getAsInt() > 0 && e.get("end_first").getAsInt() == 0) {
                e.addProperty("end_first", now());
                e.add("answer_first", answer);
                e.addProperty("score_first", score);
            } else if (e.get("start").getAsInt() > 0 && e.get("end").getAsInt() == 0) {
                e.addProperty("end", now());
                e.add("answer", answer);
                e.addProperty("score_second", score);
                e.addProperty("status", "END");
            } else {
                throw fail(400, "ExamNotStarted", "考试未开始");
            }
            best(e);
            e.addProperty("updated_at", now());
            return view(s, e);
        });

        r.get("/test-types", q -> s.all("test_types"));
        r.get("/test-questions/{typeId}/ids", q -> {
            s.need("test_types", q.path("typeId"), "题库类型不存在");
            List<String> ids = new ArrayList<>();
            for (JsonObject t : s.where("test_questions", "style", q.path("typeId"))) ids.add(t.get("id").getAsString());
            return ids;
        });
        r.post("/test", q -> {
            if (!q.member.equals(q.str("examinee"))) throw fail(403, "Forbidden", "只能为自己出题");
            JsonArray ids = q.body().has("questions") ? q.body().getAsJsonArray("questions") : new JsonArray();
            if (ids.size() == 0) throw fail(400, "NoQuestions", "该类型暂无题目");
            for (JsonElement id : ids) s.need("test_questions", id.getAsString(), "题目不存在");
            JsonObject t = new JsonObject();
            t.addProperty("examinee", q.member);
            t.addProperty("style", s.byId("test_questions", ids.get(0).getAsString()).get("style").getAsString());
            t.add("questions", ids);
            t.addProperty("status", "NEW");
            t.addProperty("correct_rate", 0);
            t.addProperty("created_at", now());
            return test(s, s.add("tests", t), true);
        });
        r.put("/test/{id}", q -> {
            JsonObject t = s.need("tests", q.path("id"), "模拟考试不存在");
            if (!t.get("examinee").getAsString().equals(q.member)) throw fail(403, "Forbidden", "不是您的模拟考试");
            JsonArray answer = q.body().has("answer") ? q.body().getAsJsonArray("answer") : new JsonArray();
            int right = 0;
            JsonArray ids = t.getAsJsonArray("questions");
            for (int i = 0; i < ids.size(); i++)
                if (right(s.byId("test_questions", ids.get(i).getAsString()), answer, i)) right++;
            // the rate is the server's own count, whatever the app sent
            t.add("answer", answer);
            t.addProperty("correct_rate", right * 100 / ids.size());
            t.addProperty("status", "END");
            return test(s, t, false);
        });
        r.get("/tests/{memberId}", q -> {
            s.need("members", q.path("memberId"), "成员不存在");
            List<JsonObject> done = new ArrayList<>();
            for (JsonObject t : s.where("tests", "examinee", q.path("memberId")))
                if (t.get("status").getAsString().equals("END")) done.add(0, test(s, t, false));
            return done;
        });
        r.get("/test/{id}/questions", q -> questions(s, s.need("tests", q.path("id"), "模拟考试不存在")));
    }

    /** The member's exam of the paper, made on first sight. */
    static JsonObject examOf(Store s, String member, JsonObject paper) {
        for (JsonObject e : s.where("exams", "examinee", member))
            if (e.get("paper").getAsString().equals(paper.get("id").getAsString())) return e;
        JsonObject e = new JsonObject();
        e.add("paper", paper.get("id"));
        e.addProperty("examinee", member);
        e.addProperty("status", "OPEN");
        for (String k : new String[]{"start_first", "end_first", "score_first", "start", "end", "score_second", "score"})
            e.addProperty(k, 0);
        e.addProperty("created_at", now());
        e.addProperty("updated_at", now());
        return s.add("exams", e);
    }

    static JsonObject mine(Store s, Router.Req q) {
        JsonObject e = s.need("exams", q.path("id"), "考试不存在");
        if (!e.get("examinee").getAsString().equals(q.member)) throw fail(404, "NotFound", "考试不存在");
        return e;
    }

    /** The exam as the app reads it: paper expanded; answers and analyses only once it has ended. */
    static JsonObject view(Store s, JsonObject e) {
        JsonObject v = e.deepCopy();
        JsonObject paper = s.need("papers", e.get("paper").getAsString(), "试卷不存在").deepCopy();
        if (!e.get("status").getAsString().equals("END"))
            for (JsonElement qn : paper.getAsJsonArray("questions")) {
                qn.getAsJsonObject().remove("answer");
                qn.getAsJsonObject().remove("analysis");
            }
        v.add("paper", paper);
        return v;
    }

    /** Points per right answer by question type; an unanswered question is wrong. */
    static int score(JsonObject paper, JsonArray answer) {
        int score = 0;
        JsonArray qs = paper.getAsJsonArray("questions");
        for (int i = 0; i < qs.size(); i++) {
            JsonObject qn = qs.get(i).getAsJsonObject();
            if (!right(qn, answer, i)) continue;
            String type = qn.get("type").getAsString();
            score += paper.get(type.equals("单选题") ? "single" : type.equals("多选题") ? "multi" : "test").getAsInt();
        }
        return score;
    }

    static boolean right(JsonObject question, JsonArray answer, int i) {
        JsonElement a = i < answer.size() ? answer.get(i) : JsonNull.INSTANCE;
        return !a.isJsonNull() && a.getAsString().equals(question.get("answer").getAsString());
    }

    /** The exam's score: the better of its two attempts. */
    static void best(JsonObject e) {
        e.addProperty("score", Math.max(e.get("score_first").getAsInt(), e.get("score_second").getAsInt()));
    }

    /** The test as the app reads it: style as {id, name}; questions expanded, or left out. */
    static JsonObject test(Store s, JsonObject t, boolean withQuestions) {
        JsonObject v = t.deepCopy();
        v.add("style", s.need("test_types", t.get("style").getAsString(), "题库类型不存在"));
        if (withQuestions) v.add("questions", questions(s, t));
        else v.remove("questions");
        return v;
    }

    static JsonArray questions(Store s, JsonObject t) {
        JsonArray out = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("questions")) out.add(s.byId("test_questions", id.getAsString()));
        return out;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
