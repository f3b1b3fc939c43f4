package com.telnonix.english.cet4.util;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

/**
 * App-wide paths and the last known location.
 */
public class Constant {

    /** Folder of the app's downloaded data (audio, word audio); ends with "/". */
    public static final String APP_DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/";
    /** Folder whose "ad/" subfolder holds the cached start-screen pictures; ends with "/". */
    public static final String APP_AD_PATH = APP_DATA_PATH;

    /** Last known position; 0 while unknown. */
    public static double LATITUDE = 0;
    public static double LONGITUDE = 0;
    public static String CITY = "";

    /** The activity in the foreground, for the page statistics; null when none is. */
    public static String currentActivity;

    /** Page statistics: an activity came to the foreground. */
    public static void SetActivityResume(Activity activity) {
        currentActivity = activity.getClass().getName();
        Log.d("PageStats", "resume " + currentActivity);
    }

    /** Page statistics: the activity left the foreground. */
    public static void SetActivityPause(Activity activity) {
        Log.d("PageStats", "pause " + activity.getClass().getName());
        if (activity.getClass().getName().equals(currentActivity)) {
            currentActivity = null;
        }
    }
}
