/*
 * Holds process-wide statics: setApplication stores the Application with its application context,
 * setDisplayMetrics snapshots an activity's screen size, and both size getters return 0 until that
 * snapshot exists.
 */
package com.telnonix.english.cet4.frame.runtimedata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Process-wide runtime data set at start-up: the Application and the screen metrics of the
 * first activity.
 */
public class RuntimeManager {

	public static Application application;
	public static Context context;
	public static DisplayMetrics displayMetrics;

	public static void setApplication(Application app) {
		application = app;
		// A null app clears both fields instead of failing on getApplicationContext.
		context = app == null ? null : app.getApplicationContext();
	}

	public static void setDisplayMetrics(Activity activity) {
		// A fresh object on each call, so a later call replaces the earlier snapshot rather than
		// changing it in place.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayMetrics = dm;
	}

	public static int getScreenWidth() {
		return displayMetrics == null ? 0 : displayMetrics.widthPixels;
	}

	public static int getScreenHeight() {
		return displayMetrics == null ? 0 : displayMetrics.heightPixels;
	}
}
