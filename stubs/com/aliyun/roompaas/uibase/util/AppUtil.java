// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// resource, screen and window helpers that read the application context.
package com.aliyun.roompaas.uibase.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aliyun.roompaas.base.AppContext;

public class AppUtil {

    private static Context context() {
        Context context = AppContext.getContext();
        if (context == null) {
            throw new IllegalStateException("AppContext not set: the room SDK is not initialised");
        }
        return context;
    }

    private static Resources resources() {
        return context().getResources();
    }

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    public static String getString(@StringRes int stringRes) {
        return resources().getString(stringRes);
    }

    public static int getDimensionPixelOffset(@DimenRes int dimenRes) {
        return resources().getDimensionPixelOffset(dimenRes);
    }

    public static int getDeviceWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int dp(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources().getDisplayMetrics()) + 0.5f);
    }

    public static boolean isOrientationLandscape() {
        return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Keeps the screen out of screenshots and recordings.
     */
    public static void setFlagSecure(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void adjustFullScreenOrNotForOrientationAuto(Window window) {
        adjustFullScreenOrNotForOrientation(window, resources().getConfiguration().orientation);
    }

    /**
     * Landscape is full screen; portrait shows the status bar.
     */
    public static void adjustFullScreenOrNotForOrientation(Window window, int orientation) {
        if (window == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void intoImmersive(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
