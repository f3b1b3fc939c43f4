package com.telnonix.english.cet4.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast shown for a given number of milliseconds. A new message replaces the one still showing.
 * May be called from any thread; the toast is shown on the main thread.
 */
public class CustomToast {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;
    private static final Runnable HIDE = new Runnable() {
        @Override
        public void run() {
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }
        }
    };

    public static void showToast(final Context context, final String text, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text, duration);
                }
            });
            return;
        }
        HANDLER.removeCallbacks(HIDE);
        if (sToast != null) {
            sToast.cancel();
        }
        Context app = context.getApplicationContext();
        sToast = Toast.makeText(app != null ? app : context, text,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sToast.show();
        HANDLER.postDelayed(HIDE, duration);
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getResources().getString(resId), duration);
    }
}
