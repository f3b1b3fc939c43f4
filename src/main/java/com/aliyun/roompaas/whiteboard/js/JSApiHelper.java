/*
 * Static wrappers that turn whiteboard actions into named JS API calls on an IJSApiInvoke. Toggles
 * and tool changes go through callSetAPI with the value as a string. Scale handling first reads
 * the current value with getScale and then acts on it. The Reference overloads unwrap a possibly
 * cleared reference and, like the direct overloads, do nothing when no invoker is left.
 */
package com.aliyun.roompaas.whiteboard.js;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.whiteboard.model.BrushItem;
import com.aliyun.whiteboard.InvokeAPIResultListener;

import java.lang.ref.Reference;

/**
 * JS api helper methods.
 */
public class JSApiHelper implements IJSApi {

    public static final String TAG = "JSApiHelper";

    /**
     * Serves both as the zoom increment and as the fallback scale used when the reported value is
     * empty or the computed one is not positive.
     */
    private static final float WHITEBOARD_ZOOM_STEP_SIZE = 0.1F;

    /**
     * Lets holders of a weak or soft reference call without unwrapping; a cleared reference
     * becomes null and the overload below drops the call.
     */
    public static void invokeWhiteBoardAPI(@Nullable Reference<IJSApiInvoke> jsInvokerRef, String apiName, String param, InvokeAPIResultListener listener) {
        invokeWhiteBoardAPI(Utils.getRef(jsInvokerRef), apiName, param, listener);
    }

    public static void invokeWhiteBoardAPI(@Nullable IJSApiInvoke jsInvoker, String apiName, String param, InvokeAPIResultListener listener) {
        if (jsInvoker == null) {
            return;
        }
        jsInvoker.invokeWhiteBoardAPI(apiName, param, listener);
    }

    public static void invokeWhiteBoardAPIAsync(@Nullable Reference<IJSApiInvoke> jsInvokerRef, String apiName, String param, String requestId) {
        invokeWhiteBoardAPIAsync(Utils.getRef(jsInvokerRef), apiName, param, requestId);
    }

    public static void invokeWhiteBoardAPIAsync(@Nullable IJSApiInvoke jsInvoker, String apiName, String param, String requestId) {
        if (jsInvoker == null) {
            return;
        }
        jsInvoker.invokeWhiteBoardAPIAsync(apiName, param, requestId);
    }

    public static void setReadOnly(@NonNull IJSApiInvoke jsInvoker, boolean readOnly) {
        jsInvoker.callSetAPI("setReadOnly", String.valueOf(readOnly));
    }

    public static void setPinchable(@NonNull IJSApiInvoke jsInvoker, boolean enable) {
        jsInvoker.callSetAPI("setPinchable", String.valueOf(enable));
    }

    public static void redo(@NonNull IJSApiInvoke jsInvoker) {
        // Commands without an argument pass an empty string, which JSApiInvoker forwards to the
        // board as null.
        jsInvoker.callSetAPI("redo", "");
    }

    public static void undo(@NonNull IJSApiInvoke jsInvoker) {
        jsInvoker.callSetAPI("undo", "");
    }

    public static void clearBoard(@NonNull IJSApiInvoke jsInvoker) {
        jsInvoker.callSetAPI("clearBoard", "");
    }

    public static void setToolType(@NonNull IJSApiInvoke jsInvoker, String type) {
        jsInvoker.callSetAPI("setToolType", type);
    }

    /**
     * Relative zoom: reads the current scale, then true subtracts one step and false adds one. For
     * example "0.7" with true gives about 0.6, and 0.1 with true gives 0, which is replaced by
     * 0.1. If parsing throws, the initial 0.1 is applied.
     */
    public static void setScale(@NonNull IJSApiInvoke jsInvoker, final boolean zoomIn/*zoomIn=true->iMax--else->iMin*/) {
        jsInvoker.invokeWhiteBoardAPI("getScale", "", new InvokeAPIResultListener() {
            @Override
            public void onAPIResult(String s) {
                // A null or literal "null" result means no scale is known, so nothing is changed.
                if (s == null || "null".equals(s)) {
                    return;
                }
                Float scale = WHITEBOARD_ZOOM_STEP_SIZE;
                try {
                    // 转换类型 s=s.replace(\",) 有时候可能为 "0.7"
                    s = s.replace("\"", "");
                    if (s == null || s.length() == 0)
                        s = "" + WHITEBOARD_ZOOM_STEP_SIZE;
                    scale = Float.valueOf(s);
                    if (zoomIn/*iMax*/) {
                        // zoomOut-- --缩小
                        scale -= WHITEBOARD_ZOOM_STEP_SIZE;
                    } else {
                        // zoomIn++ ++放大
                        scale += WHITEBOARD_ZOOM_STEP_SIZE;
                    }
                    if (scale <= 0) {
                        scale = WHITEBOARD_ZOOM_STEP_SIZE;
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
                JSApiHelper.setScale(jsInvoker, scale);
            }
        });
    }

    public static void setScale(@NonNull IJSApiInvoke jsInvoker, float scale) {
        setScale(jsInvoker, scale, null);
    }

    /**
     * Non-positive scales are logged and never sent. The optional Runnable goes to callSetAPI, so
     * it runs once the board reports the API result.
     */
    public static void setScale(@NonNull IJSApiInvoke jsInvoker, float scale, @Nullable Runnable resultingAction) {
        if (scale <= 0) {
            Logger.e(TAG, "setScale: end--invalid param: " + scale);
            return;
        }
        jsInvoker.callSetAPI("setScale", String.valueOf(scale), resultingAction);
    }

    /**
     * 获取当前的缩放参数
     * 注意：调用该方法前建议提前执行注册工作
     *
     * @param jsInvoker
     * @param callback
     */
    public static void getScale(@NonNull IJSApiInvoke jsInvoker, @Nullable final Callback<Float> callback) {
        // Without a callback there is no receiver for the value, so the JS query is skipped
        // entirely.
        if (callback == null) {
            Logger.i(TAG, "getScale: end: no need for empty result process query");
            return;
        }
        jsInvoker.invokeWhiteBoardAPI("getScale", "", new InvokeAPIResultListener() {
            @Override
            public void onAPIResult(String s) {
                // For a null or "null" result the callback is never called, neither onSuccess nor
                // onError.
                if (s == null || "null".equals(s)) {
                    return;
                }
                // 转换类型 s=s.replace(\",) 有时候可能为 "0.7"
                s = s.replace("\"", "");
                // An empty string after stripping quotes reports the 0.1 step size as the scale.
                // Text that is not a float goes to onError with the exception message.
                if (s == null || s.length() == 0)
                    s = "" + WHITEBOARD_ZOOM_STEP_SIZE;

                try {
                    Float scale = Float.parseFloat(s);
                    callback.onSuccess(scale);
                } catch (Throwable t) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    public static void setCurrentBrush(@NonNull IJSApiInvoke jsInvoker, @Nullable BrushItem item) {
        if (item == null) {
            return;
        }
        // The brush is sent as item.toString(), so changing BrushItem's string form changes what
        // the board receives; a null item sends nothing.
        jsInvoker.callSetAPI("setCurrentBrush", item.toString());
    }
}
