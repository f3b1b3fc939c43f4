// Stand-in server (stand-in for the app's servers, which can't be had here): one request as the
// handlers see it: the app's original host, the path below it, and the parameters from the query
// string and from a form or JSON body.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {

    /** The app's host the address was made for (the first path segment), e.g. www.site.example. */
    final String host;
    /** The path below the host, without leading slash, e.g. getBookReviews or user/checkin. */
    final String path;
    /** This server's own address as the app reached it, e.g. http://127.0.0.1:8080. */
    final String self;
    final String method;
    final Map<String, String> params = new LinkedHashMap<String, String>();

    Req(String method, String host, String path, String self, String rawQuery, String contentType, String body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.self = self;
        parseForm(rawQuery);
        if (body != null && body.trim().length() > 0) {
            String type = contentType == null ? "" : contentType.toLowerCase();
            String text = body.trim();
            if (type.contains("json") || text.startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                            JsonElement v = en.getValue();
                            params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: nothing taken from the body
                }
            } else {
                parseForm(text);
            }
        }
    }

    /** The parameter's value, trimmed; "" when absent. */
    String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The first of the names that is present and not empty. */
    String first(String... names) {
        for (String n : names) {
            String v = get(n);
            if (v.length() > 0) {
                return v;
            }
        }
        return "";
    }

    int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.length() == 0) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
