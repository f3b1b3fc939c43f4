// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// log output of the whiteboard through android.util.Log.
package com.aliyun.whiteboard.utils;

import android.util.Log;

public class L {
    private static final String TAG = "AliyunWhiteBoard";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(TAG + "-" + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + "-" + tag, String.valueOf(msg));
    }
}
