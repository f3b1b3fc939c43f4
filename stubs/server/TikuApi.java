// Stand-in server (stand-in for the app's servers, which can't be had here): the question library
// of the other subjects' tabs (ReviewsService gettype, gettest, classpayrecord, addQFav, addQWrong,
// addQExercise). The subjects, their chapters and papers and the questions come from
// data/tiku.json, a tree per subject (weid, id = the tab's pid): a node lists its children or its
// questions. What the app sends is kept per user (phone) while the server runs: favourites, wrong
// questions (judged against the answer in the data) and the answers given; getQFav, getQWrong and
// getQExercise read them back.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.Reply;
import static server.StandInServer.refuse;
import static server.StandInServer.result;
import static server.Store.str;

final class TikuApi {

    private final Store store;
    private final JsonArray subjects;
    /** "fav|phone", "wrong|phone", "exercise|phone" -> question_id -> the record. */
    private final Map<String, LinkedHashMap<String, JsonObject>> records = new HashMap<String, LinkedHashMap<String, JsonObject>>();

    private TikuApi(Store store, JsonArray subjects) {
        this.store = store;
        this.subjects = subjects;
    }

    static void register(Map<String, StandInServer.Endpoint> routes, Store s, Path dataDir) throws IOException {
        JsonArray subjects = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve("tiku.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        final TikuApi api = new TikuApi(s, subjects);
        // TikuFragment, TikuListActivity: the chapters and papers below one node
        routes.put("gettype", r -> api.types(r));
        // TikuDetailBase
        routes.put("gettest", r -> api.tests(r));
        routes.put("classpayrecord", r -> api.payRecord(r));
        routes.put("addQFav", r -> api.fav(r));
        routes.put("addQWrong", r -> api.wrong(r));
        routes.put("addQExercise", r -> api.exercise(r));
        // what was stored, per user
        routes.put("getQFav", r -> api.list(r, "fav"));
        routes.put("getQWrong", r -> api.list(r, "wrong"));
        routes.put("getQExercise", r -> api.list(r, "exercise"));
    }

    // ---- the tree ----

    private static JsonArray children(JsonObject node) {
        JsonArray a = node.getAsJsonArray("children");
        return a == null ? new JsonArray() : a;
    }

    private static JsonArray questions(JsonObject node) {
        JsonArray a = node.getAsJsonArray("questions");
        return a == null ? new JsonArray() : a;
    }

    /** The subject of the weid that holds the node with that id, with the path to the node. */
    private List<JsonObject> path(String weid, String id) {
        for (JsonElement e : subjects) {
            JsonObject subject = e.getAsJsonObject();
            if (!weid.equals(str(subject, "weid"))) {
                continue;
            }
            List<JsonObject> found = new ArrayList<JsonObject>();
            if (find(subject, id, found)) {
                return found;
            }
        }
        return null;
    }

    private static boolean find(JsonObject node, String id, List<JsonObject> path) {
        path.add(node);
        if (id.equals(str(node, "id"))) {
            return true;
        }
        for (JsonElement c : children(node)) {
            if (find(c.getAsJsonObject(), id, path)) {
                return true;
            }
        }
        path.remove(path.size() - 1);
        return false;
    }

    private static int count(JsonObject node) {
        int n = questions(node).size();
        for (JsonElement c : children(node)) {
            n += count(c.getAsJsonObject());
        }
        return n;
    }

    /** The question of the weid with that id, with the node that holds it; null when none. */
    private JsonObject[] question(String weid, String questionId) {
        for (JsonElement e : subjects) {
            JsonObject subject = e.getAsJsonObject();
            if (weid.equals(str(subject, "weid"))) {
                JsonObject[] q = question(subject, questionId);
                if (q != null) {
                    return q;
                }
            }
        }
        return null;
    }

    private static JsonObject[] question(JsonObject node, String questionId) {
        for (JsonElement q : questions(node)) {
            if (questionId.equals(str(q.getAsJsonObject(), "question_id"))) {
                return new JsonObject[]{q.getAsJsonObject(), node};
            }
        }
        for (JsonElement c : children(node)) {
            JsonObject[] q = question(c.getAsJsonObject(), questionId);
            if (q != null) {
                return q;
            }
        }
        return null;
    }

    // ---- gettype, gettest ----

    /**
     * The nodes below pid (of the weid), as TypeInfo reads them: nums counts the questions below
     * each, notdetail is "0" for a node that holds questions and "1" for one that holds nodes.
     */
    private Reply types(Req r) {
        String weid = r.get("weid");
        List<JsonObject> path = path(weid, r.get("pid"));
        JsonArray out = new JsonArray();
        if (path != null) {
            JsonObject parent = path.get(path.size() - 1);
            String vipid = str(path.get(0), "vipid");
            for (JsonElement e : children(parent)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("name", str(c, "name"));
                o.addProperty("notdetail", children(c).size() > 0 ? "1" : "0");
                o.addProperty("nums", String.valueOf(count(c)));
                o.addProperty("pid", str(parent, "id"));
                o.addProperty("vipid", vipid);
                o.addProperty("weid", weid);
                out.add(o);
            }
        }
        return result(200, out);
    }

    /**
     * The questions of one node (libraryid), as KaoyanTestInfo reads them; the options go in
     * q_option in the form the app takes apart: a:N:{&&&&option";&&&&option";}.
     */
    private Reply tests(Req r) {
        String weid = r.get("weid");
        List<JsonObject> path = path(weid, r.get("libraryid"));
        JsonArray out = new JsonArray();
        if (path == null) {
            return result(200, out);
        }
        JsonObject node = path.get(path.size() - 1);
        String parentId = path.size() > 1 ? str(path.get(path.size() - 2), "id") : "";
        int n = 0;
        for (JsonElement e : questions(node)) {
            JsonObject q = e.getAsJsonObject();
            StringBuilder option = new StringBuilder();
            JsonArray options = q.getAsJsonArray("options");
            option.append("a:").append(options.size()).append(":{");
            for (JsonElement op : options) {
                option.append("&&&&").append(op.getAsString()).append("\";");
            }
            option.append("}");
            JsonObject o = new JsonObject();
            o.addProperty("id", str(q, "question_id"));
            o.addProperty("question_id", str(q, "question_id"));
            o.addProperty("weid", weid);
            o.addProperty("appid", weid);
            o.addProperty("chapter_id", str(node, "id"));
            o.addProperty("chapter_parent_id", parentId);
            o.addProperty("subject_name", str(path.get(0), "name"));
            o.addProperty("title", str(q, "title"));
            o.addProperty("type", str(q, "type"));
            o.addProperty("q_option", option.toString());
            o.addProperty("answer", str(q, "answer"));
            o.addProperty("explain", str(q, "explain"));
            o.addProperty("number", String.valueOf(++n));
            o.addProperty("s_num", String.valueOf(n));
            o.addProperty("media_url", "");
            o.addProperty("is_valid", "1");
            out.add(o);
        }
        return result(200, out);
    }

    /** Whether the phone bought the subject (vipid); nobody has unless the users' data names it. */
    private Reply payRecord(Req r) {
        String phone = r.get("phone");
        if (store.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        String vipid = r.get("vipid");
        String name = "";
        for (JsonElement e : subjects) {
            if (vipid.equals(str(e.getAsJsonObject(), "vipid"))) {
                name = str(e.getAsJsonObject(), "name");
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("is_buy", store.hasBought(phone, vipid) ? "1" : "0");
        info.addProperty("class_name", name);
        info.addProperty("phone_number", phone);
        return result(200, info);
    }

    // ---- what the user stores ----

    private synchronized LinkedHashMap<String, JsonObject> records(String list, String phone) {
        return records.computeIfAbsent(list + "|" + phone, k -> new LinkedHashMap<String, JsonObject>());
    }

    /** The phone's user and the question asked about, or the refusal to send. */
    private Object check(Req r) {
        if (store.userByPhone(r.get("phone")) == null) {
            return refuse(401, "请先登录");
        }
        JsonObject[] q = question(r.get("weid"), r.get("question_id"));
        if (q == null) {
            return refuse(404, "题目不存在");
        }
        return q;
    }

    private static JsonObject record(Req r, JsonObject[] q) {
        JsonObject o = new JsonObject();
        o.addProperty("weid", r.get("weid"));
        o.addProperty("uid", r.get("uid"));
        o.addProperty("phone", r.get("phone"));
        o.addProperty("question_id", str(q[0], "question_id"));
        o.addProperty("chapter_id", str(q[1], "id"));
        o.addProperty("title", str(q[0], "title"));
        o.addProperty("test_type", r.get("test_type"));
        o.addProperty("vipid", r.get("vipid"));
        o.addProperty("ranswer", str(q[0], "answer"));
        o.addProperty("userfrom", r.get("userfrom"));
        o.addProperty("date_created", Store.now());
        return o;
    }

    /** isfav "1" keeps the question among the phone's favourites, "0" takes it out. */
    private Reply fav(Req r) {
        Object c = check(r);
        if (c instanceof Reply) {
            return (Reply) c;
        }
        JsonObject[] q = (JsonObject[]) c;
        String id = str(q[0], "question_id");
        synchronized (this) {
            LinkedHashMap<String, JsonObject> favs = records("fav", r.get("phone"));
            if ("0".equals(r.get("isfav"))) {
                favs.remove(id);
                return result(200, null);
            }
            if (!favs.containsKey(id)) {
                favs.put(id, record(r, q));
            }
            return result(200, favs.get(id));
        }
    }

    /**
     * An answer sent as wrong: kept among the phone's wrong questions when it differs from the
     * right answer (one more miss when it is there already); a right or empty answer is not.
     */
    private Reply wrong(Req r) {
        Object c = check(r);
        if (c instanceof Reply) {
            return (Reply) c;
        }
        JsonObject[] q = (JsonObject[]) c;
        String given = r.get("wanswer").replace(",", "");
        String right = str(q[0], "answer").replace(",", "");
        if (given.length() == 0 || given.equals(right)) {
            JsonObject o = new JsonObject();
            o.addProperty("is_wrong", "0");
            return result(200, o);
        }
        synchronized (this) {
            LinkedHashMap<String, JsonObject> wrongs = records("wrong", r.get("phone"));
            JsonObject w = wrongs.get(str(q[0], "question_id"));
            if (w == null) {
                w = record(r, q);
                w.addProperty("count", 0);
                wrongs.put(str(q[0], "question_id"), w);
            }
            w.addProperty("count", w.get("count").getAsInt() + 1);
            w.addProperty("wanswer", given);
            w.addProperty("is_wrong", "1");
            w.addProperty("date_created", Store.now());
            return result(200, w);
        }
    }

    /** The latest answer the phone gave to the question (type as sent). */
    private Reply exercise(Req r) {
        Object c = check(r);
        if (c instanceof Reply) {
            return (Reply) c;
        }
        JsonObject[] q = (JsonObject[]) c;
        JsonObject o = record(r, q);
        o.addProperty("wanswer", r.get("wanswer").replace(",", ""));
        o.addProperty("type", r.get("type"));
        synchronized (this) {
            records("exercise", r.get("phone")).put(str(q[0], "question_id"), o);
        }
        return result(200, o);
    }

    /** The phone's stored list, oldest first; weid, when given, selects one library. */
    private Reply list(Req r, String list) {
        String phone = r.get("phone");
        if (store.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        JsonArray out = new JsonArray();
        synchronized (this) {
            for (JsonObject o : records(list, phone).values()) {
                if (r.get("weid").length() == 0 || r.get("weid").equals(str(o, "weid"))) {
                    out.add(o.deepCopy());
                }
            }
        }
        return result(200, out);
    }
}
