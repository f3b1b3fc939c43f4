// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// log output through android.util.Log.
package com.aliyun.roompaas.base.log;

import android.util.Log;

public class Logger {
    private static final String PREFIX = "RoomPaaS-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(msg), t);
    }
}
