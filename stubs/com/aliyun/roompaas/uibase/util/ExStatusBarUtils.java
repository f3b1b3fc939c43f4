// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// status bar colour.
package com.aliyun.roompaas.uibase.util;

import android.app.Activity;
import android.view.WindowManager;

public class ExStatusBarUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
