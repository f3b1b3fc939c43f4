package com.telnonix.english.cet4.frame.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The one place that decides where the app's requests go.
 *
 * When the Java system property {@code app.server} is set (for example
 * {@code -Dapp.server=http://127.0.0.1:8080}), every absolute http(s) address the app calls is
 * sent to that server instead: scheme, host and port are replaced by the setting and the original
 * host (with its port, if any) becomes the first path segment, so the stand-in server can tell the
 * app's hosts apart. Path and query are kept:
 *
 * <pre>
 * https://www.examprep.example/ad/get?app=1001  ->  http://127.0.0.1:8080/www.examprep.example/ad/get?app=1001
 * </pre>
 *
 * When the property is unset or empty, addresses stay as the code gives them. Both the request
 * framework (ClientSession) and ServiceFactory read it through {@link #map(String)}.
 */
public final class ServerAddress {

    /** Name of the system property that points the app at another server. */
    public static final String PROPERTY = "app.server";

    private ServerAddress() {
    }

    /** The configured server (scheme://host:port, no trailing slash), or null when unset. */
    public static String server() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        value = value.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Returns the address to call for {@code url}: unchanged when the setting is unset, the
     * address is not an absolute http(s) one or already points at the server, otherwise
     * redirected as described above.
     */
    public static String map(String url) {
        String server = server();
        if (server == null || url == null || url.startsWith(server + "/")) {
            return url;
        }
        String lower = url.toLowerCase();
        int start;
        if (lower.startsWith("http://")) {
            start = 7;
        } else if (lower.startsWith("https://")) {
            start = 8;
        } else {
            return url;
        }
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String host = url.substring(start, end);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        String rest = url.substring(end);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        return server + "/" + host + rest;
    }

    /**
     * Makes an address the code built by plain string concatenation safe for the request line:
     * spaces and non-ASCII characters are percent-encoded (UTF-8), everything else is kept.
     */
    public static String escape(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url.length() + 16);
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > 0x20 && c < 0x7f && c != '"' && c != '<' && c != '>' && c != '\\' && c != '^'
                    && c != '`' && c != '{' && c != '|' && c != '}') {
                sb.append(c);
            } else if (c == ' ') {
                sb.append("%20");
            } else {
                int cp = Character.codePointAt(url, i);
                if (Character.charCount(cp) == 2) {
                    i++;
                }
                try {
                    sb.append(URLEncoder.encode(new String(Character.toChars(cp)), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append('?');
                }
            }
        }
        return sb.toString();
    }
}
