// Stand-in for Mob SMSSDK (SMS verification codes): SMSSDK is served by no registry this build
// reaches (Maven Central has no cn.smssdk artifacts). No SMS service is reachable here, so no code
// is sent and none is verified: each request ends with RESULT_ERROR and a Throwable, delivered to
// the registered handlers as the real SDK does (off the caller's thread).
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        fail(EVENT_GET_VERIFICATION_CODE, "短信验证服务不可用，验证码未发送");
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        fail(EVENT_SUBMIT_VERIFICATION_CODE, "短信验证服务不可用，验证码未通过");
    }

    private static void fail(final int event, final String message) {
        final List<EventHandler> current;
        synchronized (SMSSDK.class) {
            current = new ArrayList<EventHandler>(handlers);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : current) {
                    handler.afterEvent(event, RESULT_ERROR, new Throwable(message));
                }
            }
        }).start();
    }
}
