// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the SDK's usage report; nothing is sent anywhere, the event is only logged.
package com.aliyun.roompaas.base.monitor;

import com.aliyun.roompaas.base.log.Logger;

public class MonitorHubChannel {
    private static final String TAG = "MonitorHubChannel";

    public static void reportEnterClass(int code, String msg) {
        Logger.i(TAG, "enterClass: code=" + code + ", msg=" + msg);
    }

    public static void reportExitClass(int code, String msg) {
        Logger.i(TAG, "exitClass: code=" + code + ", msg=" + msg);
    }
}
