// Stand-in server (stand-in for the app's servers, which can't be had here): the user's own data:
// favourite and wrong questions (ReviewsService addQeFav ... getQeWrongCount), favourite words
// (WordUpdateRequest, WordFavListRequest, WordFavNumberRequest, ReviewsService.deleteNetwordWord and
// isfavNetwordWord), the marks the word study gives words (WordStudyRequest, WordStudyDataRequest),
// the words missed in word tests (WordTestWrongRequest), the word tests' results
// (WordTestRecordRequest) and the profile edit (RegistRequest). The lists start from
// data/user_records.json and change with what the app sends: a question or word added is then
// listed and counted, one cancelled is gone; a missed word is kept once a test.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.Reply;
import static server.StandInServer.json;
import static server.StandInServer.log;
import static server.StandInServer.refuse;
import static server.StandInServer.result;
import static server.Store.str;

final class RecordApi {

    /** The fields of a saved question the app sends (ReviewsService.addQeFav / addQeWrong). */
    private static final String[] QUESTION_FIELDS = {"appid", "source_id", "question_id", "chapter_parent_id",
            "chapter_parent_title", "chapter_id", "chapter_title", "title", "ranswer", "wanswer", "platiform", "userfrom"};

    /** The profile fields RegistRequest may send, by parameter name, with the user field each sets. */
    private static final String[][] PROFILE_FIELDS = {{"username", "username"}, {"school", "school"},
            {"grade", "grade"}, {"major", "major"}, {"email", "email"}, {"img", "avatar"}};

    private RecordApi() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes, final Store s) {
        // ReviewsService: favourite and wrong questions of the question banks
        routes.put("addQeFav", r -> addQuestion(s, r, "fav"));
        routes.put("addQeWrong", r -> addQuestion(s, r, "wrong"));
        routes.put("cancelQeFav", r -> cancelQuestion(s, r, "fav"));
        routes.put("cancelQeWrong", r -> cancelQuestion(s, r, "wrong"));
        routes.put("app/kaoyan/getQeFav.json", r -> listQuestions(s, r, "fav"));     // MyFavQuestionActivity
        routes.put("app/kaoyan/getQeWrong.json", r -> listQuestions(s, r, "wrong")); // MyWrongQuestionActivity
        routes.put("getQeFavCount", r -> countQuestions(s, r, "fav"));                // MyloadActivity
        routes.put("getQeWrongCount", r -> countQuestions(s, r, "wrong"));
        // favourite words: WordCard adds and removes, MyFavWordActivity lists, LearningRecordActivity counts
        routes.put("word/fav", r -> addWord(s, r));
        routes.put("deleteNetwordWord", r -> deleteWord(s, r));
        routes.put("word/getfav", r -> listWords(s, r));
        routes.put("word/getfavconut", r -> countWords(s, r));
        routes.put("isfavNetwordWord", r -> isFavWord(s, r));                          // WordCard
        // word study marks: WordStudyActivity and WordDetailActivity mark, WordMainActivity reads them
        routes.put("word/study", r -> markWord(s, r));
        routes.put("word/getstudy", r -> markedWords(s, r));
        // missed words: WordTestActivity and WordExerciseActivity send each one
        routes.put("word/wrong", r -> wrongWord(s, r));
        // a word test's result: WordTestActivity sends it at the test's end
        routes.put("word/record", r -> testResult(s, r));
        // RegistRequest (UserModifyInfoActivity)
        routes.put("user/setUserInfo", r -> setUserInfo(s, r));
    }

    // ---- favourite and wrong questions ----

    private static Reply addQuestion(Store s, Req r, String list) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        if (r.get("question_id").length() == 0) {
            return refuse(400, "缺少题目");
        }
        if (list.equals("wrong") && r.get("ranswer").length() > 0) {
            // the practice screens report every answer shown; only a wrong one is kept
            String given = r.get("wanswer").replace(",", "");
            if (given.length() == 0) {
                return refuse(400, "没有作答");
            }
            if (given.equals(r.get("ranswer").replace(",", ""))) {
                return refuse(409, "回答正确，不记入错题集");
            }
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String key : QUESTION_FIELDS) {
            fields.put(key, r.get(key));
        }
        return result(200, s.saveQuestion(list, phone, fields, Store.now()));
    }

    private static Reply cancelQuestion(Store s, Req r, String list) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        if (!s.removeQuestion(list, phone, r.get("appid"), r.get("question_id"))) {
            return refuse(404, "fav".equals(list) ? "没有收藏这道题" : "错题集中没有这道题");
        }
        return result(200, null);
    }

    /** One page (page from 1, per_page items; none given: all) of the phone's list, newest first. */
    private static Reply listQuestions(Store s, Req r, String list) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        List<JsonObject> all = s.savedQuestions(list, phone, r.get("appid"), r.get("chapter_parent_id"), r.get("chapter_id"));
        for (JsonObject q : all) {
            // the question itself is not in the list: KaoyanFavWrongBase asks for it
            // (getChapterQuestionByFavWrongDetails) while its title is empty
            q.add("kaoyanTestInfo", new JsonObject());
        }
        return result(200, page(all, r.getInt("page", 1), r.getInt("per_page", 0)));
    }

    private static Reply countQuestions(Store s, Req r, String list) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        return result(200, s.savedQuestions(list, phone, r.get("appid"), "", "").size());
    }

    private static JsonArray page(List<JsonObject> all, int page, int perPage) {
        int from = 0;
        int to = all.size();
        if (perPage > 0) {
            from = Math.min(to, (Math.max(page, 1) - 1) * perPage);
            to = Math.min(to, from + perPage);
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---- favourite words ----

    /** The answer of the XML request framework (WordUpdateResponse): result 1 added, 0 not. */
    private static Reply xml(int result, String word, String message) {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><Header><result>" + result
                + "</result></Header><Body><result>" + result + "</result><word>" + esc(word) + "</word><message>"
                + esc(message) + "</message></Body></response>";
        return new Reply(200, "text/xml; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Reply addWord(Store s, Req r) {
        String phone = r.first("cellphone", "phone");
        String word = r.get("word");
        if (s.userByPhone(phone) == null) {
            return xml(0, word, "请先登录");
        }
        if (word.length() == 0) {
            return xml(0, word, "缺少单词");
        }
        boolean added = s.addFavWord(phone, word, r.get("testpart"), r.get("platform"), r.get("userfrom"), Store.now());
        return added ? xml(1, word, "收藏成功") : xml(0, word, "已收藏过");
    }

    private static Reply deleteWord(Store s, Req r) {
        String phone = r.first("phone", "cellphone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        if (!s.removeFavWord(phone, r.get("word"))) {
            return refuse(404, "没有收藏这个单词");
        }
        return result(200, null);
    }

    /** ReviewsService.isfavNetwordWord: info 1 when the word is among the phone's favourites, else 0. */
    private static Reply isFavWord(Store s, Req r) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        for (JsonObject w : s.favWords(phone)) {
            if (str(w, "word").equalsIgnoreCase(r.get("word"))) {
                return result(200, 1);
            }
        }
        return result(200, 0);
    }

    // ---- word study marks ----

    /** The word fields WordStudyRequest sends, as WordStudyDataResponse reads them back. */
    private static final String[] STUDY_FIELDS = {"word", "body_zh", "usage_zh", "usage_en", "guobiao",
            "guobiaoaudio", "meibiao", "meibiaoaudio", "level", "app"};

    /** WordStudyRequest: keeps the mark (isget 0, 1 or 7) the phone gave a word, in place of an earlier one. */
    private static Reply markWord(Store s, Req r) {
        String phone = r.first("phone", "cellphone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        if (r.get("word").length() == 0) {
            return refuse(400, "缺少单词");
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", r.get("wid"));
        for (String f : STUDY_FIELDS) {
            w.addProperty(f, r.get(f));
        }
        w.addProperty("isget", r.getInt("isget", 7));
        s.markWord(phone, w);
        return result(200, null);
    }

    /**
     * WordStudyDataRequest: a page of the phone's marked words, newest first. The app matches them to
     * its words by the word itself, so the level asked for does not filter them.
     */
    private static Reply markedWords(Store s, Req r) {
        String phone = r.first("phone", "cellphone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        JsonObject o = oldResult("200");
        o.add("info", page(s.markedWords(phone), r.getInt("page", 1), r.getInt("per_page", 0)));
        return json(o);
    }

    /** The fields of a missed word WordTestWrongRequest sends. */
    private static final String[] WRONG_FIELDS = {"title", "word", "wordcn", "user_id", "type", "platform", "userfrom"};

    /**
     * WordTestWrongRequest: keeps the word the phone missed in the test (title), once a test.
     * Answers how many words the test has missed.
     */
    private static Reply wrongWord(Store s, Req r) {
        String phone = r.first("cellphone", "phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        if (r.get("word").length() > 0) {
            JsonObject w = new JsonObject();
            for (String f : WRONG_FIELDS) {
                w.addProperty(f, r.get(f));
            }
            w.addProperty("time_record", Store.now());
            if (s.addWrongWord(phone, w)) {
                log(phone + " missed " + r.get("word") + " in test " + r.get("title"));
            }
        }
        int missed = 0;
        for (JsonObject w : s.wrongWords(phone)) {
            missed += str(w, "title").equals(r.get("title")) ? 1 : 0;
        }
        return result(200, missed);
    }

    /** The fields of a word test's result WordTestRecordRequest sends. */
    private static final String[] RESULT_FIELDS = {"title", "wrongnumber", "testnumber", "testednumber", "allnumber",
            "isfinished", "user_id", "platform", "userfrom"};

    /** WordTestRecordRequest: keeps the result of the phone's word test (title). */
    private static Reply testResult(Store s, Req r) {
        String phone = r.first("cellphone", "phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        JsonObject t = new JsonObject();
        for (String f : RESULT_FIELDS) {
            t.addProperty(f, r.get(f));
        }
        t.addProperty("time_record", Store.now());
        s.addTestResult(phone, t);
        log(phone + " finished test " + r.get("title") + ": " + r.get("wrongnumber") + " wrong of " + r.get("testednumber"));
        return result(200, null);
    }

    private static JsonObject oldResult(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        return o;
    }

    /** WordFavListRequest: a page (page from 1; 0 is the first too) of the favourite words. */
    private static Reply listWords(Store s, Req r) {
        String phone = r.first("cellphone", "phone");
        if (s.userByPhone(phone) == null) {
            JsonObject o = oldResult("401");
            o.addProperty("errors", "请先登录");
            return json(o);
        }
        JsonObject o = oldResult("200");
        o.add("info", page(s.favWords(phone), r.getInt("page", 1), r.getInt("per_page", 0)));
        return json(o);
    }

    /** WordFavNumberRequest: how many favourite words the phone has. */
    private static Reply countWords(Store s, Req r) {
        String phone = r.first("cellphone", "phone");
        JsonObject o = oldResult(s.userByPhone(phone) == null ? "401" : "200");
        o.addProperty("info", s.favWords(phone).size());
        return json(o);
    }

    // ---- profile ----

    /** RegistRequest: saves the fields sent and answers with the user as RegistResponse reads it. */
    private static Reply setUserInfo(Store s, Req r) {
        String phone = r.first("cellphone", "phone");
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String[] f : PROFILE_FIELDS) {
            if (r.params.containsKey(f[0]) && r.get(f[0]).length() > 0) {
                fields.put(f[1], r.get(f[0]));
            }
        }
        JsonObject u = s.updateProfile(phone, fields);
        if (u == null) {
            JsonObject o = oldResult("400");
            o.addProperty("errors", "用户不存在");
            return json(o);
        }
        log("profile of " + phone + " set: " + fields);
        LocalDate vip = s.vipUntil(phone, LocalDate.now());
        JsonObject info = new JsonObject();
        synchronized (s) {
            for (String key : new String[]{"user_id", "phone_number", "email", "username", "nickname", "avatar",
                    "major", "grade", "school", "is_valid"}) {
                info.addProperty(key, str(u, key));
            }
        }
        info.addProperty("is_vip", vip != null ? "1" : "0");
        info.addProperty("userfrom", r.get("userfrom"));
        JsonObject o = oldResult("200");
        o.add("info", info);
        return json(o);
    }
}
