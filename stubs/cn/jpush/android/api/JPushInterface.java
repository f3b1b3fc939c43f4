// Stand-in for JPush (JiGuang) Android push: the Android push SDK is served by no registry this
// build reaches (cn.jiguang.sdk:jpush is not on Maven Central; io.github.jpush:jiguang-sdk is the
// server-side SDK). No push service is reachable here: init registers with nothing, so no
// registration id is ever assigned and no message arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** There is no push service to register with: nothing is started. */
    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
