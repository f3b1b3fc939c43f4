// Stand-in server (stand-in for the app's servers, which can't be had here): the question banks
// of the other subjects (考研政治, 教育学, ...), one per appid in data/banks.json (an appid that
// "shares" another's is served that bank): the chapters and their sections, and the politics
// 1000题 and 押题 series (ReviewsService.getSectionChapters), a section's questions
// (getChapterQuestionsList), the past papers by year (getChaptersByYear, getQuestionsByYear; the
// law and medical screens' getJurismaster* ask the same with the 法学/非法学 choice, subject_type),
// a paper by its name (getQuestionsByNumber) and one saved favourite or wrong question in full
// (getChapterQuestionByFavWrongDetails). Every answer is worked out from the bank's questions.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static server.StandInServer.Reply;
import static server.StandInServer.refuse;
import static server.StandInServer.result;
import static server.Store.str;

final class BankApi {

    private BankApi() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes, final Store s) {
        routes.put("getSectionChapters", r -> sections(s, r));                  // QuestionBankTypeActivity
        routes.put("getChapterQuestionsList", r -> sectionQuestions(s, r));     // KaoyanBase
        routes.put("getChaptersByYear", r -> years(s, r));                      // QuestionBankTypeActivity
        routes.put("getQuestionsByYear", r -> yearQuestions(s, r));             // KaoyanYearBase
        routes.put("getJurismasterChaptersByYear", r -> years(s, r));           // jurismaster, medical
        routes.put("getJurismasterQuestionsByYear", r -> yearQuestions(s, r));  // their KaoyanYearBase
        routes.put("getQuestionsByNumber", r -> numberQuestions(s, r));         // e333 KaoyanYearBase
        routes.put("getChapterQuestionByFavWrongDetails", r -> savedQuestion(s, r)); // KaoyanFavWrongBase
    }

    /** The bank of the request's appid; one that "shares" another's questions gives that one. */
    private static JsonObject bank(Store s, Req r) {
        JsonElement b = s.banks.get(r.get("appid"));
        if (b != null && b.getAsJsonObject().has("shares")) {
            b = s.banks.get(str(b.getAsJsonObject(), "shares"));
        }
        return b == null ? null : b.getAsJsonObject();
    }

    private static Iterable<JsonElement> questions(JsonObject bank) {
        return bank.getAsJsonArray("questions");
    }

    /** The chapter a section belongs to, or null. */
    private static JsonObject chapterOf(JsonObject bank, String sectionId) {
        for (JsonElement c : bank.getAsJsonArray("chapters")) {
            for (JsonElement sec : c.getAsJsonObject().getAsJsonArray("sections")) {
                if (str(sec.getAsJsonObject(), "id").equals(sectionId)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Question types a request names ("1,2" = 单选 and 多选); empty when it names none. */
    private static List<String> types(String value) {
        return value.matches("[0-9]+(,[0-9]+)*") ? Arrays.asList(value.split(",")) : new ArrayList<String>();
    }

    /**
     * Whether a question is in the papers of the subject_type asked (1 非法学, 2 法学): one that
     * names no subject_type is in both, and a request naming none gets all.
     */
    private static boolean forSubject(JsonObject q, Req r) {
        String wanted = r.get("subject_type");
        return wanted.length() == 0 || str(q, "subject_type").length() == 0 || wanted.equals(str(q, "subject_type"));
    }

    /** A question as the app reads it (KaoyanTestInfo with its options). */
    private static JsonObject question(String appid, JsonObject bank, JsonObject q) {
        String id = str(q, "id");
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("question_id", id);
        out.addProperty("appid", appid);
        String section = str(q, "section");
        JsonObject chapter = section.length() > 0 ? chapterOf(bank, section) : null;
        out.addProperty("chapter_id", section.length() > 0 ? section : str(q, "year"));
        out.addProperty("chapter_parent_id", chapter != null ? str(chapter, "id") : str(q, "year"));
        out.addProperty("subject_name", chapter != null ? str(chapter, "title") : str(bank, "name"));
        for (String key : new String[]{"year", "s_num", "number", "type", "title", "answer", "explain", "restore"}) {
            out.addProperty(key, str(q, key));
        }
        out.addProperty("media_url", "");
        out.addProperty("is_valid", "1");
        JsonArray options = new JsonArray();
        JsonArray texts = q.getAsJsonArray("options");
        for (int i = 0; texts != null && i < texts.size(); i++) {
            String key = String.valueOf((char) ('A' + i));
            JsonObject o = new JsonObject();
            o.addProperty("appid", appid);
            o.addProperty("id", id + "-" + key);
            o.addProperty("question_id", id);
            o.addProperty("key", key);
            o.addProperty("value", texts.get(i).getAsString());
            o.addProperty("type", str(q, "type"));
            o.addProperty("isanswer", str(q, "answer").contains(key) ? "1" : "0");
            options.add(o);
        }
        out.add("q_options", options);
        return out;
    }

    /**
     * The sections of one chapter, each with its number of questions: those filed under it, or
     * for a paper (a section named as the questions' number, e.g. 2020年真题) those of that paper.
     * The politics series (chapter -1 1000题, -2 押题) list books whose chapters name the bank's
     * chapters that book holds.
     */
    private static Reply sections(Store s, Req r) {
        JsonObject bank = bank(s, r);
        if (bank == null) {
            return refuse(404, "没有这个题库");
        }
        JsonArray out = new JsonArray();
        for (JsonElement c : bank.getAsJsonArray("chapters")) {
            JsonObject chapter = c.getAsJsonObject();
            if (!str(chapter, "id").equals(r.get("chapter_id"))) {
                continue;
            }
            for (JsonElement e : chapter.getAsJsonArray("sections")) {
                JsonObject sec = e.getAsJsonObject();
                int count = 0;
                for (JsonElement q : questions(bank)) {
                    JsonObject o = q.getAsJsonObject();
                    if (str(o, "section").equals(str(sec, "id")) || str(o, "number").equals(str(sec, "title"))) {
                        count++;
                    }
                }
                JsonObject t = new JsonObject();
                t.addProperty("id", str(sec, "id"));
                t.addProperty("appid", r.get("appid"));
                t.addProperty("chapter_id", str(sec, "id"));
                t.addProperty("chapter_parent_id", str(chapter, "id"));
                t.addProperty("title", str(sec, "title"));
                t.addProperty("ques_number", String.valueOf(count));
                t.addProperty("chapters", str(sec, "chapters"));
                out.add(t);
            }
        }
        return result(200, out);
    }

    private static Reply sectionQuestions(Store s, Req r) {
        return questionsWhere(s, r, "section", r.get("chapter_id"));
    }

    /** The bank's questions whose field holds that value, in their order. */
    private static Reply questionsWhere(Store s, Req r, String field, String value) {
        JsonObject bank = bank(s, r);
        if (bank == null) {
            return refuse(404, "没有这个题库");
        }
        JsonArray out = new JsonArray();
        for (JsonElement q : questions(bank)) {
            if (str(q.getAsJsonObject(), field).equals(value)) {
                out.add(question(r.get("appid"), bank, q.getAsJsonObject()));
            }
        }
        return result(200, out);
    }

    /** The past papers, newest year first, with their objective and subjective question counts. */
    private static Reply years(Store s, Req r) {
        JsonObject bank = bank(s, r);
        if (bank == null) {
            return refuse(404, "没有这个题库");
        }
        List<String> wanted = types(r.get("type"));
        TreeSet<String> years = new TreeSet<String>();
        for (JsonElement q : questions(bank)) {
            JsonObject o = q.getAsJsonObject();
            if (str(o, "year").length() > 0 && (wanted.isEmpty() || wanted.contains(str(o, "type"))) && forSubject(o, r)) {
                years.add(str(o, "year"));
            }
        }
        JsonArray out = new JsonArray();
        for (String year : years.descendingSet()) {
            int objective = 0;
            int subjective = 0;
            for (JsonElement q : questions(bank)) {
                JsonObject o = q.getAsJsonObject();
                if (year.equals(str(o, "year")) && forSubject(o, r)) {
                    if ("1".equals(str(o, "type")) || "2".equals(str(o, "type"))) {
                        objective++;
                    } else {
                        subjective++;
                    }
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", r.get("appid") + "-" + year);
            t.addProperty("appid", r.get("appid"));
            t.addProperty("year", year);
            t.addProperty("year_title", year + "年");
            t.addProperty("title", year + "年" + str(bank, "name") + "真题");
            t.addProperty("chapter_id", year);
            t.addProperty("ques_number", String.valueOf(objective + subjective));
            JsonArray sort = new JsonArray();
            for (int n : new int[]{objective, subjective}) {
                JsonObject c = new JsonObject();
                c.addProperty("count", String.valueOf(n));
                sort.add(c);
            }
            t.add("type_sort", sort);
            out.add(t);
        }
        return result(200, out);
    }

    /** A year's paper; a type list ("1,2" objective, "3,4" subjective) keeps those types only. */
    private static Reply yearQuestions(Store s, Req r) {
        JsonObject bank = bank(s, r);
        if (bank == null) {
            return refuse(404, "没有这个题库");
        }
        List<String> wanted = types(r.get("type"));
        JsonArray out = new JsonArray();
        for (JsonElement q : questions(bank)) {
            JsonObject o = q.getAsJsonObject();
            if (r.get("year").equals(str(o, "year")) && (wanted.isEmpty() || wanted.contains(str(o, "type")))
                    && forSubject(o, r)) {
                out.add(question(r.get("appid"), bank, o));
            }
        }
        return result(200, out);
    }

    /** The questions of the paper of that name (number, e.g. 2020年真题), in their order. */
    private static Reply numberQuestions(Store s, Req r) {
        return questionsWhere(s, r, "number", r.get("number"));
    }

    /**
     * One question of the phone's favourites (type fav) or wrong questions (type wrong) in full;
     * count is how many the list holds for the bank.
     */
    private static Reply savedQuestion(Store s, Req r) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        JsonObject bank = bank(s, r);
        if (bank == null) {
            return refuse(404, "没有这个题库");
        }
        String list = "wrong".equals(r.get("type")) ? "wrong" : "fav";
        List<JsonObject> saved = s.savedQuestions(list, phone, r.get("appid"), "", "");
        JsonObject entry = null;
        for (JsonObject e : saved) {
            if (str(e, "question_id").equals(r.get("question_id"))) {
                entry = e;
            }
        }
        if (entry == null) {
            return refuse(404, "fav".equals(list) ? "没有收藏这道题" : "错题集中没有这道题");
        }
        for (JsonElement q : questions(bank)) {
            if (str(q.getAsJsonObject(), "id").equals(r.get("question_id"))) {
                JsonObject out = question(r.get("appid"), bank, q.getAsJsonObject());
                out.addProperty("count", saved.size());
                if (list.equals("wrong")) {
                    out.addProperty("MyAnswer", str(entry, "wanswer"));
                }
                return result(200, out);
            }
        }
        return refuse(404, "题库中没有这道题");
    }
}
