// Stand-in server (stand-in for the app's servers, which can't be had here): the content read from
// the data files (stubs/server/data/*.json) and the state built from what the app sends: SMS
// codes, verified phones, sessions, registered users and their profiles, check-in days, favourite
// and wrong questions, favourite words, words missed in word tests, and the memberships and
// purchases that only a test can set.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

final class Store {

    /** How long a sent SMS code, and a phone that passed it, stay good. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    final JsonArray users;
    final JsonArray pictures;
    final JsonObject images;
    final JsonArray system;
    final JsonArray courses;
    final JsonArray teachers;
    final JsonArray writing;
    final JsonArray translate;
    final JsonArray listening;
    final JsonArray reading;
    final JsonArray books;
    /** The other subjects' question banks by appid (BankApi). */
    final JsonObject banks;
    final JsonArray prefixes;
    /** Dictionary entries of the words of the sample passages, as the word books hold words. */
    final JsonArray dictionary;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> smsCodes = new HashMap<String, String[]>(); // phone -> {code, expiry}
    private final Map<String, Long> verified = new HashMap<String, Long>();          // phone -> expiry
    private final Map<String, String> tokens = new HashMap<String, String>();        // token -> phone
    private final Map<String, TreeSet<LocalDate>> checkIns = new HashMap<String, TreeSet<LocalDate>>();
    private final Map<String, LocalDate> vipUntil = new HashMap<String, LocalDate>();
    private final Map<String, Set<String>> bought = new HashMap<String, Set<String>>();
    // "fav|<phone>" or "wrong|<phone>" -> the saved questions, oldest first
    private final Map<String, List<JsonObject>> savedQuestions = new HashMap<String, List<JsonObject>>();
    private final Map<String, List<JsonObject>> favWords = new HashMap<String, List<JsonObject>>(); // phone -> words, oldest first
    private final Map<String, List<JsonObject>> studyMarks = new HashMap<String, List<JsonObject>>(); // phone -> marked words, oldest first
    private final Map<String, List<JsonObject>> wrongWords = new HashMap<String, List<JsonObject>>(); // phone -> missed words, oldest first
    private final Map<String, List<JsonObject>> testResults = new HashMap<String, List<JsonObject>>(); // phone -> word test results, oldest first
    private int nextUserId;
    private int nextRecordId = 1;

    Store(Path dir) throws IOException {
        users = array(dir, "users.json");
        pictures = array(dir, "pictures.json");
        images = read(dir, "images.json").getAsJsonObject();
        system = array(dir, "system.json");
        courses = array(dir, "courses.json");
        teachers = array(dir, "teachers.json");
        writing = array(dir, "writing.json");
        translate = array(dir, "translate.json");
        listening = array(dir, "listening.json");
        reading = array(dir, "reading.json");
        books = array(dir, "books.json");
        banks = read(dir, "banks.json").getAsJsonObject();
        prefixes = array(dir, "prefixes.json");
        dictionary = array(dir, "dictionary.json");
        for (JsonElement u : users) {
            // A user of the data may be a member until a day, or have bought classes (the shipped
            // data has none of either).
            JsonObject o = u.getAsJsonObject();
            if (o.has("vip_until")) {
                vipUntil.put(str(o, "phone_number"), LocalDate.parse(str(o, "vip_until")));
            }
            if (o.has("bought")) {
                Set<String> set = new HashSet<String>();
                for (JsonElement id : o.getAsJsonArray("bought")) {
                    set.add(id.getAsString());
                }
                bought.put(str(o, "phone_number"), set);
            }
        }
        int max = 10000;
        for (JsonElement u : users) {
            try {
                max = Math.max(max, Integer.parseInt(str(u.getAsJsonObject(), "user_id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not move the counter
            }
        }
        nextUserId = max + 1;
        JsonObject records = read(dir, "user_records.json").getAsJsonObject();
        for (JsonElement e : records.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            Map<String, String> fields = new HashMap<String, String>();
            for (Map.Entry<String, JsonElement> f : q.entrySet()) {
                fields.put(f.getKey(), f.getValue().getAsString());
            }
            saveQuestion(str(q, "list"), str(q, "phone"), fields, str(q, "date_created"));
        }
        for (JsonElement e : records.getAsJsonArray("words")) {
            JsonObject w = e.getAsJsonObject();
            addFavWord(str(w, "phone"), str(w, "word"), str(w, "testpart"), "", "", str(w, "time_record"));
        }
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
    }

    private static JsonArray array(Path dir, String name) throws IOException {
        return read(dir, name).getAsJsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Gives the object the keys' values of the other, as str reads them. */
    static void copy(JsonObject to, JsonObject from, String... keys) {
        for (String key : keys) {
            to.addProperty(key, str(from, key));
        }
    }

    // ---- users ----

    synchronized JsonObject userByPhone(String phone) {
        for (JsonElement e : users) {
            if (phone.length() > 0 && phone.equals(str(e.getAsJsonObject(), "phone_number"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject userByThirdId(String thirdId) {
        for (JsonElement e : users) {
            if (thirdId.length() > 0 && thirdId.equals(str(e.getAsJsonObject(), "third_user_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A phone that logs in for the first time becomes a new user, as signing up by SMS does. */
    synchronized JsonObject register(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(nextUserId++));
        u.addProperty("phone_number", phone);
        u.addProperty("username", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("school", "");
        u.addProperty("grade", "");
        u.addProperty("major", "");
        u.addProperty("is_valid", "1");
        u.addProperty("third_user_id", "");
        users.add(u);
        return u;
    }

    synchronized String newToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** Ends every session of the phone. */
    synchronized void dropTokens(String phone) {
        tokens.values().removeIf(phone::equals);
    }

    // ---- SMS codes ----

    synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        return code;
    }

    synchronized String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** True when the code is the one last sent to the phone and still good; it is then used up. */
    synchronized boolean checkSmsCode(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        verified.put(phone, System.currentTimeMillis() + CODE_LIFETIME_MS);
        return true;
    }

    /** True once per passed SMS check: a login uses it up. */
    synchronized boolean takeVerified(String phone) {
        Long until = verified.remove(phone);
        return until != null && until >= System.currentTimeMillis();
    }

    // ---- check-in days ----

    /** Adds today for the phone; false when today was already there. */
    synchronized boolean checkIn(String phone, LocalDate today) {
        TreeSet<LocalDate> days = checkIns.computeIfAbsent(phone, k -> new TreeSet<LocalDate>());
        return days.add(today);
    }

    synchronized TreeSet<LocalDate> checkInDays(String phone) {
        TreeSet<LocalDate> days = checkIns.get(phone);
        return days == null ? new TreeSet<LocalDate>() : new TreeSet<LocalDate>(days);
    }

    /** Number of days in a row, up to today (or up to yesterday when today is not checked in). */
    synchronized int streak(String phone, LocalDate today) {
        TreeSet<LocalDate> days = checkInDays(phone);
        LocalDate d = days.contains(today) ? today : today.minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    // ---- profile ----

    /**
     * Sets the fields given (name, school, grade, major, email, avatar) on the user of the phone;
     * the name is also the nickname the app shows. Returns the user, or null for an unknown phone.
     */
    synchronized JsonObject updateProfile(String phone, Map<String, String> fields) {
        JsonObject u = userByPhone(phone);
        if (u == null) {
            return null;
        }
        for (Map.Entry<String, String> f : fields.entrySet()) {
            u.addProperty(f.getKey(), f.getValue());
            if (f.getKey().equals("username")) {
                u.addProperty("nickname", f.getValue());
            }
        }
        return u;
    }

    // ---- favourite and wrong questions ("fav" and "wrong" lists, per phone) ----

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private List<JsonObject> questions(String list, String phone) {
        return savedQuestions.computeIfAbsent(list + "|" + phone, k -> new ArrayList<JsonObject>());
    }

    private static boolean sameQuestion(JsonObject q, String appid, String questionId) {
        return str(q, "appid").equals(appid) && str(q, "question_id").equals(questionId);
    }

    /**
     * Saves a question to the phone's list (fields as the app sends them). A question already in
     * the list stays once: a favourite is left as it is, a wrong question counts one more miss and
     * keeps the latest wrong answer.
     */
    synchronized JsonObject saveQuestion(String list, String phone, Map<String, String> fields, String date) {
        String appid = fields.containsKey("appid") ? fields.get("appid") : "";
        String questionId = fields.containsKey("question_id") ? fields.get("question_id") : "";
        List<JsonObject> saved = questions(list, phone);
        for (JsonObject q : saved) {
            if (sameQuestion(q, appid, questionId)) {
                if (list.equals("wrong")) {
                    q.addProperty("count", q.get("count").getAsInt() + 1);
                    q.addProperty("wanswer", fields.containsKey("wanswer") ? fields.get("wanswer") : str(q, "wanswer"));
                    q.addProperty("date_created", date);
                }
                return q;
            }
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", String.valueOf(nextRecordId++));
        q.addProperty("phone", phone);
        for (String key : new String[]{"appid", "source_id", "question_id", "chapter_parent_id", "chapter_parent_title",
                "chapter_id", "chapter_title", "title", "ranswer", "wanswer", "platiform", "userfrom"}) {
            q.addProperty(key, fields.containsKey(key) ? fields.get(key) : "");
        }
        q.addProperty("is_valid", "1");
        q.addProperty(list.equals("wrong") ? "is_wrong" : "is_fav", "1");
        q.addProperty("count", 1);
        q.addProperty("date_created", date);
        saved.add(q);
        return q;
    }

    /** Takes the question out of the phone's list; false when it was not there. */
    synchronized boolean removeQuestion(String list, String phone, String appid, String questionId) {
        return questions(list, phone).removeIf(q -> sameQuestion(q, appid, questionId));
    }

    /**
     * The phone's saved questions, newest first; an empty appid, chapter_parent_id or chapter_id
     * selects all.
     */
    synchronized List<JsonObject> savedQuestions(String list, String phone, String appid, String parentId, String chapterId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject q : questions(list, phone)) {
            if ((appid.length() == 0 || appid.equals(str(q, "appid")))
                    && (parentId.length() == 0 || parentId.equals(str(q, "chapter_parent_id")))
                    && (chapterId.length() == 0 || chapterId.equals(str(q, "chapter_id")))) {
                out.add(0, q.deepCopy());
            }
        }
        out.sort((a, b) -> str(b, "date_created").compareTo(str(a, "date_created")));
        return out;
    }

    // ---- favourite words ----

    /** Adds the word to the phone's favourite words; false when it is there already. */
    synchronized boolean addFavWord(String phone, String word, String testpart, String platform, String userfrom, String date) {
        List<JsonObject> words = favWords.computeIfAbsent(phone, k -> new ArrayList<JsonObject>());
        for (JsonObject w : words) {
            if (str(w, "word").equalsIgnoreCase(word)) {
                return false;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", String.valueOf(nextRecordId++));
        w.addProperty("phone_number", phone);
        w.addProperty("word", word);
        w.addProperty("testpart", testpart);
        w.addProperty("platform", platform);
        w.addProperty("userfrom", userfrom);
        w.addProperty("time_record", date);
        w.addProperty("is_fav", "1");
        words.add(w);
        return true;
    }

    synchronized boolean removeFavWord(String phone, String word) {
        List<JsonObject> words = favWords.get(phone);
        return words != null && words.removeIf(w -> str(w, "word").equalsIgnoreCase(word));
    }

    /** Keeps the phone's mark of a word, in place of an earlier mark of the same word. */
    synchronized void markWord(String phone, JsonObject word) {
        List<JsonObject> words = studyMarks.computeIfAbsent(phone, k -> new ArrayList<JsonObject>());
        words.removeIf(w -> str(w, "word").equalsIgnoreCase(str(word, "word")));
        words.add(word);
    }

    /** The phone's marked words, newest first. */
    synchronized List<JsonObject> markedWords(String phone) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject w : studyMarks.getOrDefault(phone, new ArrayList<JsonObject>())) {
            out.add(0, w.deepCopy());
        }
        return out;
    }

    /** Keeps a word the phone missed in a test (title); false when that test has it already. */
    synchronized boolean addWrongWord(String phone, JsonObject word) {
        List<JsonObject> words = wrongWords.computeIfAbsent(phone, k -> new ArrayList<JsonObject>());
        for (JsonObject w : words) {
            if (str(w, "title").equals(str(word, "title")) && str(w, "word").equalsIgnoreCase(str(word, "word"))) {
                return false;
            }
        }
        words.add(word);
        return true;
    }

    /** The words the phone missed in word tests, oldest first. */
    synchronized List<JsonObject> wrongWords(String phone) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject w : wrongWords.getOrDefault(phone, new ArrayList<JsonObject>())) {
            out.add(w.deepCopy());
        }
        return out;
    }

    /** Keeps the result of a word test of the phone. */
    synchronized void addTestResult(String phone, JsonObject result) {
        testResults.computeIfAbsent(phone, k -> new ArrayList<JsonObject>()).add(result);
    }

    /** The results of the phone's word tests, oldest first. */
    synchronized List<JsonObject> testResults(String phone) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : testResults.getOrDefault(phone, new ArrayList<JsonObject>())) {
            out.add(t.deepCopy());
        }
        return out;
    }

    /** The phone's favourite words, newest first. */
    synchronized List<JsonObject> favWords(String phone) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> words = favWords.get(phone);
        if (words != null) {
            for (JsonObject w : words) {
                out.add(0, w.deepCopy());
            }
        }
        return out;
    }

    // ---- membership and purchases: only what the users' data gives (the shipped data: none) ----

    /** The last day of the phone's membership, or null when it is no member (or it ran out). */
    synchronized LocalDate vipUntil(String phone, LocalDate today) {
        LocalDate until = vipUntil.get(phone);
        return until == null || until.isBefore(today) ? null : until;
    }

    synchronized boolean hasBought(String phone, String classId) {
        Set<String> set = bought.get(phone);
        return set != null && set.contains(classId);
    }
}
