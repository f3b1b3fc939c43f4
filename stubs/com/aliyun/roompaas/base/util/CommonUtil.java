// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// toasts, debug check and time formatting.
package com.aliyun.roompaas.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    /**
     * Formats a millisecond time with the given pattern, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String parseFormatString(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static void showToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True when the app is built debuggable.
     */
    public static boolean isDebug(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Shown only in a debuggable build.
     */
    public static void showDebugToast(Context context, String message) {
        if (isDebug(context)) {
            showToast(context, message);
        }
    }
}
