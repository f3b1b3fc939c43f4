package com.telnonix.english.cet4.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The runtime data of frame.runtimedata.RuntimeManager under the manager package: both names share
 * one Application and one set of screen metrics.
 */
public class RuntimeManager {

    /** The application context, set by setApplication at start-up. */
    public static Context context;

    public static void setApplication(Application app) {
        com.telnonix.english.cet4.frame.runtimedata.RuntimeManager.setApplication(app);
        context = com.telnonix.english.cet4.frame.runtimedata.RuntimeManager.context;
    }

    public static void setDisplayMetrics(Activity activity) {
        com.telnonix.english.cet4.frame.runtimedata.RuntimeManager.setDisplayMetrics(activity);
    }
}
