package com.telnonix.english.cet4.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.frame.runtimedata.RuntimeManager;

/**
 * Application-wide helpers: the application context, the QQ check and the page statistics.
 */
public class ApplicationUIUtils {

    private static final String TAG = "PageStats";

    /** The application context: the running SpeakingApplication, else the one set at start-up. */
    public static Context getContext() {
        if (SpeakingApplication.getInstance() != null) {
            return SpeakingApplication.getInstance();
        }
        return RuntimeManager.context;
    }

    /** True when the QQ app (full or lite) is installed. */
    public static boolean isQQClientAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        String[] packages = {"com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.tim"};
        for (String name : packages) {
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next one
            }
        }
        return false;
    }

    /**
     * Records a page view or tap for the statistics. The statistics service is not part of this
     * build, so the entry is written to the log only.
     */
    public static void setPageStatslog(UserCountInfo info) {
        if (info == null) {
            return;
        }
        Log.i(TAG, info.from_page_code + "/" + info.from_position_code + " -> " + info.page_code
                + " (" + info.page_name + ") " + info.ext1 + " " + info.ext2 + " " + info.ext3 + " " + info.ext4);
    }
}
