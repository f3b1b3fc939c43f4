// Stand-in for Umeng analytics' MobclickAgent. com.umeng.umsdk:analytics:8.0.0 is served, but its
// MobclickAgent needs the Umeng common SDK (com.umeng.commonsdk), which no matching served artifact
// provides: onResume fails with NoClassDefFoundError under Robolectric. Analytics is not part of
// what the app shows, so these calls record and send nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
