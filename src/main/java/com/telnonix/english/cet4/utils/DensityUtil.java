package com.telnonix.english.cet4.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

/**
 * Size conversion, status bar appearance and debug logging.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Dark status bar icons when {@code dark} is true (Android 6 and later), light otherwise. */
    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void LogiUtil(String tag, String msg) {
        Log.i(tag, msg);
    }
}
