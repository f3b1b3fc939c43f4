// Stand-in server (stand-in for the app's servers, which can't be had here): the book shop, the
// news list, the self-media list and the fund exam question bank, each answered from its own data
// file (shop_books.json, news.json, media.json, fund.json): books, news and media of the app asked
// for, with their pictures and pages served here; chapters with their sections and question counts;
// the 真题 and 押题 papers with their question counts; the questions of a chapter, section or paper.
// Nobody has bought a book.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.StandInServer.Reply;
import static server.StandInServer.error;
import static server.StandInServer.imageUrl;
import static server.StandInServer.json;
import static server.StandInServer.oldResult;
import static server.Store.copy;
import static server.Store.str;

final class CatalogueApi {

    private CatalogueApi() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes, Path dir) throws IOException {
        final JsonArray shop = read(dir, "shop_books.json").getAsJsonArray();
        final JsonArray news = read(dir, "news.json").getAsJsonArray();
        final JsonArray media = read(dir, "media.json").getAsJsonArray();
        final JsonObject fund = read(dir, "fund.json").getAsJsonObject();
        // book shop: ReviewsService.getBooksData (usercenter.BookStoreActivity), BooksRequest
        // (books.BookStoreActivity); /book/<id> is a book's page
        routes.put("getBooksData", r -> newResult(shopBooks(shop, r, r.get("appid"))));
        routes.put("mybooks/get", r -> oldResult(shopBooks(shop, r, r.get("app"))));
        routes.put("book/*", r -> bookPage(shop, r));
        // news: NewTypeRequest (NewType); /news/<id> is an item's page
        routes.put("newtype/get", r -> oldResult(news(news, r)));
        routes.put("news/*", r -> newsPage(news, r));
        // self-media: MediaInfoRequest (other.WeMediaActivity, MediaActivity); media/page?id= is an
        // item's page
        routes.put("media/get", r -> oldResult(media(media, r)));
        routes.put("media/page", r -> mediaPage(media, r));
        // fund exam question bank: ChapterRequest (fund.ChapterActivity), TiKuilDetailRequest
        // (fund.TestItemDetailActivity, chapter tests)
        routes.put("app/book/getcontent.json", r -> oldResult(chapters(fund, r)));
        routes.put("app/exam/getlist.json", r -> oldResult(questions(fund, r)));
        // its papers: ChapterRequest (fund.ZhentiActivity and DaGuangActivity 真题, fund.YatiActivity
        // 押题), TiKuilDetailRequest (fund.TestItemDetailActivity, a paper's questions)
        routes.put("app/zhenti/getClassList.json", r -> oldResult(papers(fund, "zhenti", r)));
        routes.put("app/moni/getClassList.json", r -> oldResult(papers(fund, "yati", r)));
        routes.put("app/zhenti/getZhentiList.json", r -> oldResult(paperQuestions(fund, "zhenti", "真题", r)));
        routes.put("app/moni/getkaoqianyatilist.json", r -> oldResult(paperQuestions(fund, "yati", "押题", r)));
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
    }

    /** {"result_code":200,"info":[...]} as the Retrofit responses read it. */
    private static Reply newResult(JsonArray info) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", 200);
        o.add("info", info);
        return json(o);
    }

    private static int order(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static JsonObject byId(JsonArray all, String id) {
        for (JsonElement e : all) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Reply page(String title, String heading, List<String> paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h3>").append(esc(heading)).append("</h3>");
        for (String p : paragraphs) {
            html.append("<p>").append(esc(p)).append("</p>");
        }
        html.append("</body></html>");
        return new Reply(200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<String>();
        JsonArray a = o.getAsJsonArray(key);
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- book shop ----

    /** The valid books of the app, in their order, as MyBooks reads them; none is bought. */
    private static JsonArray shopBooks(JsonArray shop, Req r, String app) {
        List<JsonObject> books = new ArrayList<JsonObject>();
        for (JsonElement e : shop) {
            JsonObject b = e.getAsJsonObject();
            if ("1".equals(str(b, "is_valid")) && (app.length() == 0 || app.equals(str(b, "app")))) {
                books.add(b);
            }
        }
        books.sort(Comparator.comparingInt(b -> order(b, "order")));
        JsonArray out = new JsonArray();
        for (JsonObject b : books) {
            JsonObject o = b.deepCopy();
            o.remove("image");
            o.remove("contents");
            o.remove("app");
            o.addProperty("bookId", str(b, "id"));
            o.addProperty("name", str(b, "title"));
            o.addProperty("type", str(b, "booktype"));
            o.addProperty("imgurl", imageUrl(r, str(b, "image")));
            o.addProperty("desurl", r.self + "/book/" + str(b, "id"));
            o.addProperty("payurl", "");
            o.addProperty("number", String.valueOf(strings(b, "contents").size()));
            o.addProperty("is_buy", "0");
            o.addProperty("like", "0");
            o.addProperty("comment", "0");
            o.addProperty("end_time", "");
            out.add(o);
        }
        return out;
    }

    /** /book/<id>: the book's description and contents. */
    private static Reply bookPage(JsonArray shop, Req r) {
        JsonObject b = byId(shop, r.path);
        if (b == null) {
            return error(404, "no such book: " + r.path);
        }
        List<String> lines = new ArrayList<String>();
        lines.add(str(b, "des"));
        lines.addAll(strings(b, "contents"));
        return page(str(b, "title"), str(b, "title") + " — " + str(b, "subtitle"), lines);
    }

    // ---- news ----

    /** The news items of the app, newest first, as NewTypeResponse reads them. */
    private static JsonArray news(JsonArray news, Req r) {
        String app = r.get("app");
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            if (app.length() == 0 || app.equals(str(n, "app"))) {
                items.add(n);
            }
        }
        // "yyyy-MM-dd HH:mm:ss" sorts as text
        items.sort(Comparator.comparing((JsonObject n) -> str(n, "date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : items) {
            JsonObject o = new JsonObject();
            String img = imageUrl(r, str(n, "image"));
            copy(o, n, "id", "date", "type", "title");
            o.addProperty("img", img);
            o.addProperty("imgurl", img);
            o.addProperty("des", str(n, "des"));
            o.addProperty("url", r.self + "/news/" + str(n, "id"));
            out.add(o);
        }
        return out;
    }

    /** /news/<id>: the item's text. */
    private static Reply newsPage(JsonArray news, Req r) {
        JsonObject n = byId(news, r.path);
        if (n == null) {
            return error(404, "no such news: " + r.path);
        }
        return page(str(n, "title"), str(n, "title"), strings(n, "body"));
    }

    // ---- self-media ----

    /** The valid media items of the app (type), in their order, as MediaInfoResponse reads them. */
    private static JsonArray media(JsonArray media, Req r) {
        String app = r.get("type");
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : media) {
            JsonObject m = e.getAsJsonObject();
            if ("1".equals(str(m, "is_valid")) && (app.length() == 0 || app.equals(str(m, "app")))) {
                items.add(m);
            }
        }
        items.sort(Comparator.comparingInt(m -> order(m, "order")));
        JsonArray out = new JsonArray();
        for (JsonObject m : items) {
            JsonObject o = new JsonObject();
            copy(o, m, "id", "title", "subtitle", "des", "type", "app", "is_valid", "order");
            o.addProperty("img", imageUrl(r, str(m, "image")));
            // a public account is searched for by its title; an article has its page here
            o.addProperty("url", m.has("body") ? r.self + "/" + r.host + "/media/page?id=" + str(m, "id") : "");
            out.add(o);
        }
        return out;
    }

    /** media/page?id=: the item's text. */
    private static Reply mediaPage(JsonArray media, Req r) {
        JsonObject m = byId(media, r.get("id"));
        if (m == null || !m.has("body")) {
            return error(404, "no such page: " + r.get("id"));
        }
        return page(str(m, "title"), str(m, "title") + " — " + str(m, "subtitle"), strings(m, "body"));
    }

    // ---- fund exam question bank ----

    private static boolean sameBank(JsonObject fund, Req r) {
        String bank = r.get("bankid");
        return bank.length() == 0 || bank.equals(str(fund, "bankid"));
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonArray a = o.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    private static JsonObject node(JsonObject fund, JsonObject n, String fatherClassId, int num, boolean child) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(n, "id"));
        o.addProperty("classid", str(n, "classid"));
        o.addProperty("fatherclassid", fatherClassId);
        o.addProperty("title", str(n, "title"));
        o.addProperty("num", String.valueOf(num));
        o.addProperty("haschild", child ? "1" : "0");
        o.addProperty("bankid", str(fund, "bankid"));
        o.addProperty("appid", str(fund, "appid"));
        o.addProperty("mode", "exam");
        o.addProperty("sortid", str(n, "sortid"));
        return o;
    }

    /** The chapters of the bank with their sections, each with its number of questions. */
    private static JsonArray chapters(JsonObject fund, Req r) {
        JsonArray out = new JsonArray();
        String app = r.get("appid");
        if (!sameBank(fund, r) || (app.length() > 0 && !app.equals(str(fund, "appid")))) {
            return out;
        }
        for (JsonElement ce : array(fund, "chapters")) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray children = new JsonArray();
            int total = 0;
            for (JsonElement se : array(c, "sections")) {
                JsonObject s = se.getAsJsonObject();
                int n = array(s, "questions").size();
                total += n;
                children.add(node(fund, s, str(c, "classid"), n, false));
            }
            JsonObject o = node(fund, c, "0", total, children.size() > 0);
            o.add("children", children);
            out.add(o);
        }
        return out;
    }

    /** The questions of a section, or of every section of a chapter (zhangjie = its classid). */
    private static JsonArray questions(JsonObject fund, Req r) {
        JsonArray out = new JsonArray();
        String classId = r.get("zhangjie");
        if (!sameBank(fund, r) || classId.length() == 0) {
            return out;
        }
        for (JsonElement ce : array(fund, "chapters")) {
            JsonObject c = ce.getAsJsonObject();
            boolean wholeChapter = classId.equals(str(c, "classid"));
            for (JsonElement se : array(c, "sections")) {
                JsonObject s = se.getAsJsonObject();
                if (!wholeChapter && !classId.equals(str(s, "classid"))) {
                    continue;
                }
                for (JsonElement qe : array(s, "questions")) {
                    out.add(question(fund, qe.getAsJsonObject(), str(s, "classid"), str(c, "classid"), "章节测验", "exam"));
                }
            }
        }
        return out;
    }

    /** A question as TikuDetailResponse reads it. */
    private static JsonObject question(JsonObject fund, JsonObject q, String zhangjie, String fatherId,
                                       String modeName, String table) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(q, "quesid"));
        o.addProperty("zhangjie", zhangjie);
        o.addProperty("quesid", str(q, "quesid"));
        o.addProperty("bankid", str(fund, "bankid"));
        o.addProperty("linkid", "");
        o.addProperty("fatherid", fatherId);
        o.addProperty("modename", modeName);
        o.addProperty("topquestion", "");
        copy(o, q, "question", "qa", "qb", "qc", "qd", "qe", "explan", "answer");
        o.addProperty("myanswer", "");
        o.addProperty("fav", "0");
        o.addProperty("version", "1");
        o.addProperty("appid", str(fund, "appid"));
        o.addProperty("exe", "0");
        o.addProperty("tablename", table);
        return o;
    }

    /** The papers of a kind (zhenti, yati) of the bank with their numbers of questions, as chapters without sections. */
    private static JsonArray papers(JsonObject fund, String kind, Req r) {
        JsonArray out = new JsonArray();
        String app = r.get("appid");
        if (!sameBank(fund, r) || (app.length() > 0 && !app.equals(str(fund, "appid")))) {
            return out;
        }
        for (JsonElement pe : array(fund, kind)) {
            JsonObject p = pe.getAsJsonObject();
            JsonObject o = node(fund, p, "0", array(p, "questions").size(), false);
            o.addProperty("mode", kind);
            o.add("children", new JsonArray());
            out.add(o);
        }
        return out;
    }

    /** The questions of the paper of a kind whose classid the request names. */
    private static JsonArray paperQuestions(JsonObject fund, String kind, String modeName, Req r) {
        JsonArray out = new JsonArray();
        String classId = r.get("classid");
        if (!sameBank(fund, r) || classId.length() == 0) {
            return out;
        }
        for (JsonElement pe : array(fund, kind)) {
            JsonObject p = pe.getAsJsonObject();
            if (classId.equals(str(p, "classid"))) {
                for (JsonElement qe : array(p, "questions")) {
                    out.add(question(fund, qe.getAsJsonObject(), str(p, "classid"), "0", modeName, kind));
                }
            }
        }
        return out;
    }
}
