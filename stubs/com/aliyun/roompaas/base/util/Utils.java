// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// small null-safe helpers for callbacks, references, fragments and lifecycles.
package com.aliyun.roompaas.base.util;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.aliyun.roompaas.base.IClear;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.IReset;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.concurrent.Future;

public class Utils {
    private static final String TAG = "Utils";

    public static <T> void callSuccess(@Nullable Callback<T> callback, T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void callError(@Nullable Callback<?> callback, String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

    public static void run(@Nullable Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    @Nullable
    public static <T> T getRef(@Nullable Reference<T> ref) {
        return ref != null ? ref.get() : null;
    }

    public static void clear(Reference<?>... refs) {
        if (refs == null) {
            return;
        }
        for (Reference<?> ref : refs) {
            if (ref != null) {
                ref.clear();
            }
        }
    }

    public static void clear(IClear... clears) {
        if (clears == null) {
            return;
        }
        for (IClear clear : clears) {
            if (clear != null) {
                clear.clear();
            }
        }
    }

    /**
     * Destroys each item that is an IDestroyable; others and nulls are skipped, and a failure of
     * one does not stop the rest.
     */
    public static void destroy(Object... items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            if (!(item instanceof IDestroyable)) {
                continue;
            }
            try {
                ((IDestroyable) item).destroy();
            } catch (Throwable t) {
                Logger.e(TAG, "destroy error: " + item, t);
            }
        }
    }

    /**
     * Resets each item that is an IReset; others and nulls are skipped.
     */
    public static void reset(Object... items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            if (item instanceof IReset) {
                ((IReset) item).reset();
            }
        }
    }

    public static void cancel(Future<?>... futures) {
        if (futures == null) {
            return;
        }
        for (Future<?> future : futures) {
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }
        }
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * The first non-empty text, or null when every one is empty.
     */
    @Nullable
    public static String acceptFirstNotEmpty(String... texts) {
        if (texts != null) {
            for (String text : texts) {
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Like acceptFirstNotEmpty, but "" instead of null.
     */
    public static String firstNotEmpty(String... texts) {
        String text = acceptFirstNotEmpty(texts);
        return text == null ? "" : text;
    }

    public static String string(@Nullable Object object) {
        return String.valueOf(object);
    }

    public static boolean isActivityInvalid(@Nullable Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityValid(@Nullable Activity activity) {
        return !isActivityInvalid(activity);
    }

    public static void showDialogFragment(@Nullable FragmentActivity activity, @Nullable DialogFragment fragment) {
        if (isActivityInvalid(activity) || fragment == null || fragment.isAdded()) {
            return;
        }
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    public static void replaceWithFragment(@Nullable FragmentActivity activity, @IdRes int containerId,
                                           @Nullable Fragment fragment) {
        if (isActivityInvalid(activity) || fragment == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    public static void toggleFragmentVisibility(@Nullable FragmentActivity activity, @Nullable Fragment fragment,
                                                boolean visible) {
        if (isActivityInvalid(activity) || fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (visible) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
