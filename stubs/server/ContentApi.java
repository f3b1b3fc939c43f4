// Stand-in server (stand-in for the app's servers, which can't be had here): the content
// endpoints: start-screen pictures, banners, adverts, system settings, courses and lessons,
// teachers, the classes of a type and a user's bought classes, word books and words, dictionary
// look-ups (the word books and data/dictionary.json), word roots, writing and translation topics,
// listening and reading texts, and the pictures, listening audio, lesson sounds, year packages and
// word sounds the server makes itself (see Media). Everything is taken from the data files and
// filtered by what the request asks for.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.StandInServer.Reply;
import static server.StandInServer.error;
import static server.StandInServer.imageUrl;
import static server.StandInServer.json;
import static server.StandInServer.oldResult;
import static server.StandInServer.refuse;
import static server.StandInServer.result;
import static server.Store.copy;
import static server.Store.str;

final class ContentApi {

    /** Words per level (unit) of a word book. */
    static final int WORDS_PER_LEVEL = 10;

    private ContentApi() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes, final Store s) {
        // ReviewsService
        routes.put("getBookReviews", r -> result(200, pictures(s, r, "welcome")));      // InitActivity
        routes.put("getanner", r -> result(200, pictures(s, r, "banner")));             // question banks, ExcellentCourseFragment
        routes.put("getAllPopad", r -> popad(s, r));                                    // MainInterActivity
        routes.put("getSystemInfo", r -> result(200, s.system));                        // question banks, ExcellentCourseFragment
        routes.put("getAllClassData", r -> allClasses(s, r));                           // question banks, ExcellentCourseFragment
        routes.put("getClassData", r -> classData(s, r));
        routes.put("loadCetClassList", r -> classById(s, r));                           // MainInterActivity
        routes.put("loadCetMyBuyClass", r -> boughtClasses(s, r));                      // MyPaidClassActivity
        routes.put("getContentbyid", r -> lessonById(s, r));                            // MainInterActivity
        routes.put("classcontent/get", r -> lessonList(s, r));                          // ClassContentRequest
        routes.put("myclass/getbyid", r -> classByIdOld(s, r));                         // ClassByIdRequest
        routes.put("classpayrecord/get", r -> paidRecord(s, r));                        // ClassPaidRequest
        routes.put("myclass/get3", r -> classList(s, r));                               // ClassRequest (MyClassActivity)
        routes.put("myclass/getmyclass", r -> myClasses(s, r));                         // MyPaidClassRequest
        routes.put("getTeacher", r -> result(200, teachers(s, r)));                     // MainInterActivity
        routes.put("getAiBooks", r -> books(s, r));                                     // ReciteWordsNewFragment
        routes.put("getAiWords", r -> words(s, r));                                     // recitewords.WordMainActivity
        routes.put("api/dictionary.php", r -> dictionary(s, r));                        // WordCardRequest (WordCard)
        routes.put("dictvoice", r -> wordVoice(s, r));                                  // the word screens' pronunciation
        routes.put("prefix/get", r -> prefixes(s, r, ""));                              // PrefixRequest, PrefixActivity's groups
        routes.put("prefix/getPrefix", r -> prefixes(s, r, r.get("prefix")));           // PrefixRequest of one root
        routes.put("getWriteData", r -> result(200, byApp(s.writing, r.get("app"))));   // question banks
        routes.put("getTextListendate", r -> listenText(s, r));                         // listening question detail
        routes.put("getTextReadingdate", r -> readingText(s, r));                       // reading question detail
        // old request framework (protocol/*Request)
        routes.put("translate/get", r -> oldResult(byApp(s.translate, r.get("app")))); // TranslateRequest
        routes.put("listening_text/get", r -> sentenceCn(s, r));                        // SentenceCNRequest
        // what the server serves itself
        routes.put("static/*", r -> picture(s, r));
        routes.put("lesson/*", r -> lessonPage(s, r));
        routes.put("audio/*", r -> audio(s, r));
        routes.put("media/*", r -> lessonMedia(s, r));
        routes.put("yearzip/*", r -> yearZip(s, r));
    }

    private static boolean forApp(JsonObject o, String app) {
        String a = str(o, "app");
        return a.length() == 0 || app.length() == 0 || a.equals(app);
    }

    private static JsonArray byApp(JsonArray all, String app) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (forApp(e.getAsJsonObject(), app)) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** The teachers, each avatar (a picture name in the data) as a served address. */
    private static JsonArray teachers(Store s, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.teachers) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.remove("avatar");
            t.addProperty("avatar512", imageUrl(r, str(e.getAsJsonObject(), "avatar")));
            out.add(t);
        }
        return out;
    }

    // ---- pictures, banners, adverts ----

    /** The pictures of one place (welcome, banner, popad, screen) for the app asked for. */
    private static JsonArray pictures(Store s, Req r, String place) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.pictures) {
            JsonObject p = e.getAsJsonObject();
            if (!place.equals(str(p, "place")) || !forApp(p, r.get("app"))) {
                continue;
            }
            String url = imageUrl(r, str(p, "image"));
            JsonObject o = new JsonObject();
            copy(o, p, "title", "type", "url", "classid");
            o.addProperty("img", url);
            o.addProperty("imgurl", url);
            o.addProperty("classdes", str(p, "classdes"));
            o.addProperty("classimageurl", url);
            out.add(o);
        }
        return out;
    }

    private static Reply popad(Store s, Req r) {
        JsonObject info = new JsonObject();
        info.add("popad", pictures(s, r, "popad"));
        info.add("screen", pictures(s, r, "screen"));
        return result(200, info);
    }

    /** /static/<name>.png: a solid picture of the colour and size images.json gives the name. */
    private static Reply picture(Store s, Req r) {
        String name = r.path.replaceFirst("\\.png$", "");
        JsonElement e = s.images.get(name);
        if (e == null || !r.path.endsWith(".png")) {
            return error(404, "no such picture: " + r.path);
        }
        JsonObject img = e.getAsJsonObject();
        byte[] png = Media.solidPng(img.get("width").getAsInt(), img.get("height").getAsInt(), str(img, "color"));
        return new Reply(200, "image/png", png);
    }

    // ---- courses ----

    /** A course as MyClass reads it: image as a served address, bought or not by the phone. */
    private static JsonObject course(JsonObject c, Req r, Store s, String phone) {
        JsonObject o = c.deepCopy();
        o.remove("lessons");
        o.remove("image");
        o.addProperty("imgurl", imageUrl(r, str(c, "image")));
        o.addProperty("banner", str(c, "banner"));
        o.addProperty("is_buy", phone.length() > 0 && s.hasBought(phone, str(c, "class_id")) ? "1" : "0");
        return o;
    }

    private static Reply allClasses(Store s, Req r) {
        int page = r.getInt("page", 0);
        int size = r.getInt("pagesize", 0);
        int from = 0;
        int to = s.courses.size();
        if (page > 0 && size > 0) {
            from = Math.min(to, (page - 1) * size);
            to = Math.min(to, from + size);
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(course(s.courses.get(i).getAsJsonObject(), r, s, r.get("phone")));
        }
        return result(200, out);
    }

    private static Reply classData(Store s, Req r) {
        return result(200, coursesOfType(s, r));
    }

    /** The courses of the type and class_type asked (each one, when not asked). */
    private static JsonArray coursesOfType(Store s, Req r) {
        String type = r.get("type");
        String classType = r.get("class_type");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.courses) {
            JsonObject c = e.getAsJsonObject();
            if ((type.length() == 0 || str(c, "type").contains(type))
                    && (classType.length() == 0 || classType.equals(str(c, "class_type")))) {
                out.add(course(c, r, s, r.get("phone")));
            }
        }
        return out;
    }

    private static JsonObject courseById(Store s, String classId) {
        for (JsonElement e : s.courses) {
            if (classId.equals(str(e.getAsJsonObject(), "class_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Reply classById(Store s, Req r) {
        JsonObject c = courseById(s, r.first("classid", "class_id"));
        if (c == null) {
            return refuse(404, "课程不存在");
        }
        JsonArray out = new JsonArray();
        out.add(course(c, r, s, r.get("phone")));
        return result(200, out);
    }

    /** The courses the phone has bought (none unless the users' data names one), under "books". */
    private static Reply boughtClasses(Store s, Req r) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        JsonObject o = new JsonObject();
        o.addProperty("result_code", 200);
        o.add("books", bought(s, r, phone));
        return json(o);
    }

    /** The courses the phone has bought. */
    private static JsonArray bought(Store s, Req r, String phone) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.courses) {
            JsonObject c = e.getAsJsonObject();
            if (s.hasBought(phone, str(c, "class_id"))) {
                out.add(course(c, r, s, phone));
            }
        }
        return out;
    }

    /** Finds a lesson; returns {course, lesson} or null. */
    private static JsonObject[] lesson(Store s, String id) {
        for (JsonElement e : s.courses) {
            JsonObject c = e.getAsJsonObject();
            JsonArray lessons = c.getAsJsonArray("lessons");
            if (lessons == null) {
                continue;
            }
            for (JsonElement l : lessons) {
                if (id.equals(str(l.getAsJsonObject(), "id"))) {
                    return new JsonObject[]{c, l.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** One lesson (class content) as MyClass reads it. */
    private static Reply lessonById(Store s, Req r) {
        JsonObject[] found = lesson(s, r.get("id"));
        if (found == null) {
            return refuse(404, "课程内容不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(found[1], "id"));
        o.addProperty("class_id", str(found[0], "class_id"));
        o.addProperty("title", str(found[1], "title"));
        o.addProperty("des", str(found[1], "des"));
        o.addProperty("type", str(found[0], "type"));
        // A lesson of the data files may name its own kind and address (a live class: "8" and its
        // play link); any other lesson is a web page this server serves.
        String play = str(found[1], "is_web_play");
        String url = str(found[1], "url");
        o.addProperty("is_web_play", play.length() > 0 ? play : "1");
        o.addProperty("url", url.length() > 0 ? url : r.self + "/lesson/" + str(found[1], "id"));
        o.addProperty("ydlesson_id", "");
        JsonArray out = new JsonArray();
        out.add(o);
        return result(200, out);
    }

    /** /lesson/<id>: the lesson's page; a lesson of a paid course is not shown. */
    private static Reply lessonPage(Store s, Req r) {
        JsonObject[] found = lesson(s, r.path);
        if (found == null) {
            return error(404, "no such lesson: " + r.path);
        }
        boolean free = "0".equals(str(found[0], "price")) || "1".equals(str(found[1], "free"));
        String body = free ? esc(str(found[1], "des")) : "本讲需购买课程后观看。";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(found[1], "title"))
                + "</title></head><body><h3>" + esc(str(found[0], "title")) + "</h3><h4>" + esc(str(found[1], "title"))
                + "</h4><p>" + body + "</p></body></html>";
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * ClassContentRequest: the lessons of a course in chapter order, as ClassContentResponse
     * reads them (title is the chapter, subtitle the lesson); a lesson plays as the sound file
     * /media/<lesson id>.wav the server makes unless it names its own. A lesson is free when it
     * or its course is.
     */
    private static Reply lessonList(Store s, Req r) {
        JsonObject c = courseById(s, r.first("class_id", "classid"));
        if (c == null) {
            return oldRefuse("404", "课程不存在");
        }
        boolean freeCourse = "0".equals(str(c, "price"));
        JsonArray out = new JsonArray();
        JsonArray lessons = c.getAsJsonArray("lessons");
        for (JsonElement e : lessons == null ? new JsonArray() : lessons) {
            JsonObject l = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(l, "id"));
            o.addProperty("class_id", str(c, "class_id"));
            o.addProperty("class_title", str(c, "title"));
            o.addProperty("title", str(l, "chapter"));
            o.addProperty("subtitle", str(l, "title"));
            o.addProperty("is_free", freeCourse || "1".equals(str(l, "free")) ? "1" : "0");
            // A lesson may name its own kind and address (a live class); any other is played
            // from the sound file this server makes.
            String play = str(l, "is_web_play");
            String url = str(l, "url");
            o.addProperty("is_web_play", play.length() > 0 ? play : "0");
            o.addProperty("is_valid", "1");
            o.addProperty("url", url.length() > 0 ? url : r.self + "/media/" + str(l, "id") + ".wav");
            o.addProperty("imgurl", imageUrl(r, str(c, "image")));
            o.addProperty("ydlesson_id", "");
            out.add(o);
        }
        return oldResult(out);
    }

    /** /media/<lesson id>.wav: the lesson's sound, silent, as many seconds as the data gives. */
    private static Reply lessonMedia(Store s, Req r) {
        JsonObject[] found = lesson(s, r.path.replaceFirst("\\.wav$", ""));
        if (found == null || !r.path.endsWith(".wav")) {
            return error(404, "no such lesson media: " + r.path);
        }
        double seconds;
        try {
            seconds = Double.parseDouble(str(found[1], "seconds"));
        } catch (NumberFormatException e) {
            seconds = 1;
        }
        return new Reply(200, "audio/wav", Media.silentWav(seconds));
    }

    /** ClassByIdRequest: the course, in a list, under the old framework's string result code. */
    private static Reply classByIdOld(Store s, Req r) {
        JsonObject c = courseById(s, r.first("id", "classid", "class_id"));
        if (c == null) {
            return oldRefuse("404", "课程不存在");
        }
        JsonArray out = new JsonArray();
        out.add(course(c, r, s, r.get("phone")));
        return oldResult(out);
    }

    /**
     * ClassRequest: the courses of the type asked (every course when none), under the old
     * framework's result code.
     */
    private static Reply classList(Store s, Req r) {
        return oldResult(coursesOfType(s, r));
    }

    /**
     * MyPaidClassRequest: the courses the phone has bought (none unless the users' data names one);
     * MyPaidClassResponse takes each one's class_id.
     */
    private static Reply myClasses(Store s, Req r) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return oldRefuse("401", "请先登录");
        }
        return oldResult(bought(s, r, phone));
    }

    /** ClassPaidRequest: whether the phone has bought the course (only a test can make it so). */
    private static Reply paidRecord(Store s, Req r) {
        String phone = r.first("phone_number", "phone");
        String classId = r.first("classid", "class_id");
        if (courseById(s, classId) == null) {
            return oldRefuse("404", "课程不存在");
        }
        JsonObject u = s.userByPhone(phone);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u == null ? "" : str(u, "user_id"));
        o.addProperty("phone_number", phone);
        o.addProperty("class_id", classId);
        o.addProperty("is_buy", phone.length() > 0 && s.hasBought(phone, classId) ? "1" : "0");
        JsonObject reply = new JsonObject();
        reply.addProperty("result_code", "200");
        reply.add("info", o);
        return json(reply);
    }

    private static Reply oldRefuse(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        o.addProperty("message", message);
        return json(o);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- word books ----

    private static JsonObject book(JsonObject b, Req r) {
        JsonObject o = b.deepCopy();
        o.remove("words");
        o.remove("image");
        o.addProperty("imgurl", imageUrl(r, str(b, "image")));
        JsonArray words = b.getAsJsonArray("words");
        o.addProperty("number", String.valueOf(words == null ? 0 : words.size()));
        o.addProperty("is_buy", "0");
        return o;
    }

    /** Every word book (info) and the first book of each book type (title). */
    private static Reply books(Store s, Req r) {
        JsonArray info = new JsonArray();
        JsonArray title = new JsonArray();
        Set<String> types = new LinkedHashSet<String>();
        for (JsonElement e : s.books) {
            JsonObject b = book(e.getAsJsonObject(), r);
            info.add(b);
            if (types.add(str(b, "booktype"))) {
                title.add(b);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("result_code", 200);
        o.add("info", info);
        o.add("title", title);
        return json(o);
    }

    /** The words of one level of a book, WORDS_PER_LEVEL a level, as AiWordsResponse reads them. */
    private static Reply words(Store s, Req r) {
        JsonObject book = null;
        for (JsonElement e : s.books) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "bookId").equals(r.get("bookId"))) {
                book = b;
            }
        }
        if (book == null) {
            return refuse(404, "词书不存在");
        }
        int level = Math.max(1, r.getInt("level", 1));
        JsonArray all = book.getAsJsonArray("words");
        JsonArray out = new JsonArray();
        for (int i = (level - 1) * WORDS_PER_LEVEL; i < Math.min(all.size(), level * WORDS_PER_LEVEL); i++) {
            JsonObject w = all.get(i).getAsJsonObject();
            JsonObject content = new JsonObject();
            content.add("trans", w.has("trans") ? w.get("trans").deepCopy() : new JsonArray());
            if (w.has("sentences") && w.getAsJsonArray("sentences").size() > 0) {
                JsonObject group = new JsonObject();
                group.add("sentences", w.get("sentences").deepCopy());
                content.add("sentence", group);
            }
            content.addProperty("ukphone", str(w, "ukphone"));
            content.addProperty("usphone", str(w, "usphone"));
            content.addProperty("ukspeech", "");
            content.addProperty("usspeech", "");
            content.addProperty("speech", "");
            JsonObject entry = new JsonObject();
            entry.add("content", content);
            JsonObject word = new JsonObject();
            word.add("word", entry);
            JsonObject o = new JsonObject();
            o.addProperty("_id", str(w, "_id"));
            o.addProperty("headWord", str(w, "headWord"));
            o.add("content", word);
            out.add(o);
        }
        JsonObject info = new JsonObject();
        info.addProperty("currentLevel", level);
        info.add("wordsInfo", out);
        JsonObject o = new JsonObject();
        o.addProperty("result_code", 200);
        o.add("info", info);
        o.addProperty("total", all.size());
        return json(o);
    }

    /**
     * The word of any book whose headWord is the given one (case ignored), else the dictionary's
     * entry of that word (data/dictionary.json: the words of the sample passages), or null.
     */
    private static JsonObject findWord(Store s, String headWord) {
        for (JsonElement b : s.books) {
            JsonObject w = findIn(b.getAsJsonObject().getAsJsonArray("words"), headWord);
            if (w != null) {
                return w;
            }
        }
        return findIn(s.dictionary, headWord);
    }

    private static JsonObject findIn(JsonArray words, String headWord) {
        for (int i = 0; words != null && i < words.size(); i++) {
            JsonObject w = words.get(i).getAsJsonObject();
            if (str(w, "headWord").equalsIgnoreCase(headWord.trim())) {
                return w;
            }
        }
        return null;
    }

    /** WordCardRequest: a word's phonetics and meanings, as wordDetailResponse reads them; {} when unknown. */
    private static Reply dictionary(Store s, Req r) {
        JsonObject w = findWord(s, r.get("w"));
        JsonObject o = new JsonObject();
        if (w == null) {
            return json(o);
        }
        // the pronunciation address the word screens use too; the app points it at this server
        String voice = "https://dict.youdao.com/dictvoice?audio=" + str(w, "headWord");
        JsonArray parts = new JsonArray();
        for (JsonElement t : w.has("trans") ? w.getAsJsonArray("trans") : new JsonArray()) {
            JsonArray means = new JsonArray();
            for (String m : str(t.getAsJsonObject(), "tranCn").split("；")) {
                means.add(m);
            }
            JsonObject part = new JsonObject();
            part.addProperty("part", str(t.getAsJsonObject(), "pos"));
            part.add("means", means);
            parts.add(part);
        }
        JsonObject symbol = new JsonObject();
        symbol.addProperty("ph_en", str(w, "ukphone"));
        symbol.addProperty("ph_am", str(w, "usphone"));
        symbol.addProperty("ph_en_mp3", voice + "&type=1");
        symbol.addProperty("ph_am_mp3", voice + "&type=2");
        symbol.addProperty("ph_tts_mp3", voice + "&type=1");
        symbol.add("parts", parts);
        JsonArray symbols = new JsonArray();
        symbols.add(symbol);
        o.addProperty("word_name", str(w, "headWord"));
        o.add("symbols", symbols);
        return json(o);
    }

    /** The pronunciation of a word of the books or the dictionary (made here: a second of silence). */
    private static Reply wordVoice(Store s, Req r) {
        if (findWord(s, r.get("audio")) == null) {
            return error(404, "no such word: " + r.get("audio"));
        }
        return new Reply(200, "audio/wav", Media.silentWav(1));
    }

    /** Roots per page (one group of PrefixActivity's list; page counts from 0 as the list sends it). */
    static final int ROOTS_PER_PAGE = 5;

    /**
     * PrefixRequest: roots as PrefixResponse reads them, each one's detail rows (prefix "") then a
     * row that carries the root. An empty search gives one page of roots, else the roots that match.
     */
    private static Reply prefixes(Store s, Req r, String search) {
        String wanted = search.replace("-", "").trim();
        int page = Math.max(0, r.getInt("page", 0));
        JsonArray info = new JsonArray();
        for (int i = 0; i < s.prefixes.size(); i++) {
            JsonObject p = s.prefixes.get(i).getAsJsonObject();
            boolean take = wanted.length() == 0 ? i / ROOTS_PER_PAGE == page
                    : str(p, "prefix").replace("-", "").equalsIgnoreCase(wanted);
            if (!take) {
                continue;
            }
            for (JsonElement d : p.getAsJsonArray("details")) {
                info.add(prefixRow("", "", "", str(d.getAsJsonObject(), "indicate"), d.getAsJsonObject().getAsJsonArray("words")));
            }
            info.add(prefixRow(str(p, "id"), str(p, "prefix"), str(p, "useful"), str(p, "indicate"), new JsonArray()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("result_code", "200");
        o.add("info", info);
        return json(o);
    }

    private static JsonObject prefixRow(String id, String prefix, String useful, String indicate, JsonArray words) {
        StringBuilder joined = new StringBuilder();
        for (JsonElement w : words) {
            joined.append(w.getAsString()).append("+++");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("prefix", prefix);
        row.addProperty("useful", useful);
        row.addProperty("indicate", indicate);
        row.addProperty("words", joined.toString());
        return row;
    }

    // ---- listening and reading texts, listening audio ----

    /** "2023年12月第1套" and "2023121" name the same paper. */
    private static String paperKey(String year) {
        return year.replace("年", "").replace("月", "").replace("第", "").replace("套", "")
                .replace("星火版", "").trim();
    }

    /**
     * The paper with that key, of the app asked for when it has one, else of any level (the
     * CET-6 paper list asks its translations with app=cet4).
     */
    private static JsonObject paper(Store s, String year, String app) {
        String key = paperKey(year);
        JsonObject other = null;
        for (JsonElement e : s.listening) {
            JsonObject p = e.getAsJsonObject();
            if (key.equals(str(p, "titletime"))) {
                if (str(p, "app").equals(app)) {
                    return p;
                }
                other = other == null ? p : other;
            }
        }
        return other;
    }

    private static JsonArray sections(JsonObject paper) {
        JsonArray a = paper.getAsJsonArray("sections");
        return a == null ? new JsonArray() : a;
    }

    /** ReviewsService.getTextListendate: the sentences of one listening text, with timing. */
    private static Reply listenText(Store s, Req r) {
        JsonObject p = paper(s, r.get("year"), r.get("app"));
        if (p == null) {
            return refuse(404, "没有这套试卷");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : sections(p)) {
            JsonObject sec = e.getAsJsonObject();
            if (!str(sec, "type").equals(r.get("type")) || !str(sec, "number").equals(r.get("number"))) {
                continue;
            }
            for (JsonElement se : sec.getAsJsonArray("sentences")) {
                JsonObject t = se.getAsJsonObject();
                JsonObject o = new JsonObject();
                copy(o, t, "numberindex", "sentence", "sentencecn", "timing");
                out.add(o);
            }
        }
        return result(200, out);
    }

    /** SentenceCNRequest: the Chinese of every sentence of one part of a paper. */
    private static Reply sentenceCn(Store s, Req r) {
        JsonObject p = paper(s, r.get("titletime"), r.get("app"));
        JsonObject o = new JsonObject();
        if (p == null) {
            o.addProperty("result_code", "404");
            o.addProperty("message", "没有这套试卷");
            return json(o);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : sections(p)) {
            JsonObject sec = e.getAsJsonObject();
            if (!str(sec, "type").equals(r.get("type"))) {
                continue;
            }
            for (JsonElement se : sec.getAsJsonArray("sentences")) {
                JsonObject t = se.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("sentence", str(t, "sentence"));
                item.addProperty("sentencecn", str(t, "sentencecn"));
                item.addProperty("titletime", str(p, "titletime"));
                item.addProperty("number", str(sec, "number"));
                item.addProperty("numberindex", str(t, "numberindex"));
                out.add(item);
            }
        }
        return oldResult(out);
    }

    /**
     * /<host>/<4|6>/<paper>/<file>: the audio of one part of a paper, a silent WAV as long as
     * the part's text runs (timing is in hundredths of a second), plus two seconds.
     */
    private static Reply audio(Store s, Req r) {
        String[] parts = r.path.split("/");
        String app = "cet" + parts[0];
        JsonObject p = paper(s, parts[1], app);
        if (p == null || !app.equals(str(p, "app"))) {
            return error(404, "no such paper: " + r.path);
        }
        for (JsonElement e : sections(p)) {
            JsonObject sec = e.getAsJsonObject();
            if (parts[2].equals(str(sec, "audio"))) {
                return new Reply(200, "audio/wav", sectionAudio(sec));
            }
        }
        return error(404, "no such audio: " + r.path);
    }

    /** The silent WAV of one part: as long as its text runs (timing in 1/100 s), plus two seconds. */
    private static byte[] sectionAudio(JsonObject sec) {
        double last = 0;
        for (JsonElement se : sec.getAsJsonArray("sentences")) {
            try {
                last = Math.max(last, Double.parseDouble(str(se.getAsJsonObject(), "timing")) / 100.0);
            } catch (NumberFormatException ignored) {
                // a sentence without timing does not lengthen the audio
            }
        }
        return Media.silentWav(last + 2);
    }

    /**
     * /<host>/[4|6/]<paper>.zip: the year package the listening screens download and unpack
     * into their audio folder: a folder named as asked holding the audio of each part of the
     * paper, built here with java.util.zip.
     */
    private static Reply yearZip(Store s, Req r) {
        String[] parts = r.path.split("/");
        String name = parts[parts.length - 1].replaceFirst("\\.zip$", "");
        String app = parts.length > 1 ? "cet" + parts[0] : "";
        JsonObject p = paper(s, name, app);
        if (p == null || (app.length() > 0 && !app.equals(str(p, "app")))) {
            return error(404, "no such paper: " + r.path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.closeEntry();
            for (JsonElement e : sections(p)) {
                JsonObject sec = e.getAsJsonObject();
                if (str(sec, "audio").length() == 0) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(name + "/" + str(sec, "audio")));
                zip.write(sectionAudio(sec));
                zip.closeEntry();
            }
        } catch (IOException e) {
            return error(500, String.valueOf(e));
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    /** ReviewsService.getTextReadingdate: the sentences of one reading passage. */
    private static Reply readingText(Store s, Req r) {
        String number = r.get("number");
        JsonObject found = null;
        for (JsonElement e : s.reading) {
            JsonObject t = e.getAsJsonObject();
            if (number.equals(str(t, "titlenum")) && (found == null || str(t, "app").equals(r.get("app")))) {
                found = t;
            }
        }
        if (found == null) {
            return refuse(404, "没有这篇阅读");
        }
        JsonArray out = new JsonArray();
        for (JsonElement se : found.getAsJsonArray("sentences")) {
            JsonObject t = se.getAsJsonObject();
            JsonObject o = new JsonObject();
            copy(o, t, "senindex", "sentence", "sentenceCN");
            o.addProperty("titlename", str(found, "titlename"));
            o.addProperty("titlenum", str(found, "titlenum"));
            out.add(o);
        }
        return result(200, out);
    }
}
