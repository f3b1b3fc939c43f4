package com.telnonix.english.cet4.frame.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size for gesture thresholds (a fling must cover a fifth of the screen).
 */
public class GestureUtils {

	public static class Screen {
		public int widthPixels;
		public int heightPixels;
		public int densityDpi;
		public float density;
	}

	public static Screen getScreenPix(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Screen screen = new Screen();
		screen.widthPixels = dm.widthPixels;
		screen.heightPixels = dm.heightPixels;
		screen.densityDpi = dm.densityDpi;
		screen.density = dm.density;
		return screen;
	}
}
