// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// holds the application context for the static helpers (AppUtil, SpHelper, ClipboardUtil).
package com.aliyun.roompaas.base;

import android.content.Context;

public class AppContext {
    private static Context sContext;

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
