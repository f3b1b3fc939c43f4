// Stand-in for Mob SMSSDK (SMS verification codes): SMSSDK is served by no registry this build
// reaches (Maven Central has no cn.smssdk artifacts). Instead of Mob's SMS service it asks the
// server stand-in (stubs/server, endpoints sms/getVerificationCode and sms/submitVerificationCode,
// whose log prints the code it "sends") through the address setting of ServerAddress. As the real
// SDK does, each request runs off the caller's thread and its end is reported to every registered
// handler: RESULT_COMPLETE (for a sent code with data = Boolean smart, whether the phone may skip
// the check) or RESULT_ERROR with a Throwable whose message is the answer's JSON
// ({"status":<code>,"detail":"<message>"}).
package cn.smssdk;

import com.telnonix.english.cet4.frame.network.ServerAddress;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    /** The SMS service's address; ServerAddress.map sends it to the stand-in server. */
    static final String SERVICE = "http://sms.smssdk.example/sms/";

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** Asks the service to send a code to the phone; "zone" is the country code, e.g. 86. */
    public static void getVerificationCode(String country, String phone) {
        request(EVENT_GET_VERIFICATION_CODE, "getVerificationCode?zone=" + enc(country) + "&phone=" + enc(phone));
    }

    /** Asks the service whether the code is the one it sent to the phone. */
    public static void submitVerificationCode(String country, String phone, String code) {
        request(EVENT_SUBMIT_VERIFICATION_CODE, "submitVerificationCode?zone=" + enc(country) + "&phone=" + enc(phone)
                + "&code=" + enc(code));
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static void request(final int event, final String query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                int status;
                try {
                    answer = get(ServerAddress.map(SERVICE + query));
                    status = new JSONObject(answer).optInt("status");
                } catch (Exception e) {
                    JSONObject o = new JSONObject();
                    try {
                        o.put("status", 0);
                        o.put("detail", "网络连接失败：" + e.getMessage());
                    } catch (Exception ignored) {
                        // JSONObject.put fails only on NaN numbers
                    }
                    answer = o.toString();
                    status = 0;
                }
                final Object data;
                final int result;
                if (status == 200) {
                    result = RESULT_COMPLETE;
                    data = event == EVENT_GET_VERIFICATION_CODE ? (Object) smart(answer) : null;
                } else {
                    result = RESULT_ERROR;
                    data = new Throwable(answer);
                }
                deliver(event, result, data);
            }
        }, "SMSSDK").start();
    }

    private static Boolean smart(String answer) {
        try {
            return new JSONObject(answer).optBoolean("smart", false);
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    private static void deliver(int event, int result, Object data) {
        final List<EventHandler> current;
        synchronized (SMSSDK.class) {
            current = new ArrayList<EventHandler>(handlers);
        }
        for (EventHandler handler : current) {
            handler.afterEvent(event, result, data);
        }
    }

    /** The body of the answer, of an error status too. */
    private static String get(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            String body = new String(out.toByteArray(), "UTF-8");
            if (body.trim().length() == 0) {
                throw new IOException("HTTP " + code);
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }
}
