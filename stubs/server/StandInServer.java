// Stand-in for the app's servers, which can't be had here. A small HTTP server (the JDK's
// com.sun.net.httpserver) that answers the paths the app's own requests use. The app is pointed at
// it with -Dapp.server=http://127.0.0.1:PORT (see ServerAddress): the original host becomes the
// first path segment, so https://www.site.example/getBookReviews?app=cet4 arrives here as
// /www.site.example/getBookReviews?app=cet4. Each endpoint computes its answer from the data files
// (stubs/server/data/*.json) and from what the app sent before; nobody is a paying member and no
// course is bought unless the users' data says so (the shipped data says so of nobody).
//
// Start: java -cp <classes + gson> server.StandInServer [port, default 8080] [data dir, default
// stubs/server/data]. Tests: StandInServer.start(0) returns the port it bound; stop() ends it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One endpoint: computes the answer to a request. */
    interface Endpoint {
        Reply handle(Req req) throws Exception;
    }

    /** An answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        int bound = start(port, data);
        log("serving http://127.0.0.1:" + bound + " from " + data.toAbsolutePath().normalize());
        log("point the app at it with -Dapp.server=http://127.0.0.1:" + bound);
    }

    /** Starts the server on loopback with the default data dir; port 0 takes any free port. */
    public static synchronized int start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    /** Starts the server (stopping one started before) and returns the port it bound. */
    public static synchronized int start(int port, Path dataDir) throws IOException {
        stop();
        final Store s = new Store(dataDir);
        final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
        UserApi.register(routes, s);
        RecordApi.register(routes, s);
        ContentApi.register(routes, s);
        BankApi.register(routes, s);
        TikuApi.register(routes, s, dataDir);
        CatalogueApi.register(routes, dataDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", ex -> serve(ex, routes, s));
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        server = http;
        store = s;
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        store = null;
    }

    // ---- test-only: only tests call this ----

    /** Test only: the SMS code last "sent" to the phone (the one the log prints), or null. */
    public static synchronized String smsCodeForTest(String phone) {
        return running().lastSmsCode(phone);
    }

    /** Test only: the words the phone missed in word tests (word/wrong), oldest first. */
    public static synchronized List<String> wrongWordsForTest(String phone) {
        List<String> out = new ArrayList<String>();
        for (JsonObject w : running().wrongWords(phone)) {
            out.add(Store.str(w, "word"));
        }
        return out;
    }

    /** Test only: the results of the phone's word tests (word/record), oldest first, as "wrong/answered/all finished". */
    public static synchronized List<String> wordTestResultsForTest(String phone) {
        List<String> out = new ArrayList<String>();
        for (JsonObject t : running().testResults(phone)) {
            out.add(Store.str(t, "wrongnumber") + "/" + Store.str(t, "testednumber") + "/" + Store.str(t, "allnumber")
                    + " " + Store.str(t, "isfinished"));
        }
        return out;
    }

    private static Store running() {
        if (store == null) {
            throw new IllegalStateException("stand-in server is not running");
        }
        return store;
    }

    // ---- HTTP ----

    /**
     * The data dir: the system property standin.data when set, else stubs/server/data under the
     * working directory or the nearest parent that has it.
     */
    static Path defaultDataDir() {
        String prop = System.getProperty("standin.data");
        if (prop != null && prop.trim().length() > 0) {
            return Paths.get(prop.trim());
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
            dir = dir.getParent();
        }
        return Paths.get("stubs/server/data");
    }

    private static void serve(HttpExchange ex, Map<String, Endpoint> routes, Store s) throws IOException {
        Reply reply;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "");
        try {
            String[] parts = ex.getRequestURI().getRawPath().replaceFirst("^/+", "").split("/", 2);
            String host = Req.decode(parts[0]);
            String path = parts.length > 1 ? decodePath(parts[1]) : "";
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            String self = "http://" + (hostHeader != null ? hostHeader
                    : "127.0.0.1:" + ex.getLocalAddress().getPort());
            String body = readBody(ex.getRequestBody());
            Req req = new Req(ex.getRequestMethod(), host, path, self, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Endpoint e = route(routes, host, path);
            reply = e == null ? error(404, "no such endpoint: " + path) : e.handle(req);
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        log(line + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * Endpoints are found by the path below the host; the server's own pictures and pages live
     * under /static, /lesson, /book and /news, and listening audio under /<4|6>/<paper>/<file> of
     * any host.
     * Lesson media live under /media, year packages under /[4|6/]<paper>.zip of any host.
     */
    private static Endpoint route(Map<String, Endpoint> routes, String host, String path) {
        if (host.equals("static") || host.equals("lesson") || host.equals("book") || host.equals("news")
                || host.equals("media")) {
            return routes.get(host + "/*");
        }
        if (path.matches("[46]/[^/]+/[^/]+")) {
            return routes.get("audio/*");
        }
        // a year package: /[4|6/]<paper>.zip, built from the listening data (ContentApi.yearZip)
        if (path.matches("([46]/)?[^/]+\\.zip")) {
            return routes.get("yearzip/*");
        }
        return routes.get(path);
    }

    private static String decodePath(String raw) {
        StringBuilder sb = new StringBuilder();
        for (String seg : raw.split("/", -1)) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(Req.decode(seg.replace("+", "%2B")));
        }
        return sb.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void log(String message) {
        System.out.println("[stand-in] " + message);
    }

    // ---- answers ----

    static Reply json(Object value) {
        return new Reply(200, "application/json; charset=UTF-8",
                GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** {"result_code":code,"info":info} as the app's response classes read it. */
    static Reply result(int code, Object info) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        if (info != null) {
            o.add("info", GSON.toJsonTree(info));
        }
        return json(o);
    }

    /** {"result_code":"200","info":[...]} as the old request framework's responses read it. */
    static Reply oldResult(JsonArray info) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", "200");
        o.add("info", info);
        return json(o);
    }

    /** The address of a picture this server makes, "" for none. */
    static String imageUrl(Req r, String image) {
        return image.length() == 0 ? "" : r.self + "/static/" + image + ".png";
    }

    /** A refusal the app can read: result_code plus a message. */
    static Reply refuse(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        o.addProperty("message", message);
        return json(o);
    }

    static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", status);
        o.addProperty("message", message);
        return new Reply(status, "application/json; charset=UTF-8",
                GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
