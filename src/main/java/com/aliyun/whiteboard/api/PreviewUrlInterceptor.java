/*
 * Base for filters that sit between preview URL events and the native video callback.
 * receivePreviewUrlEvent runs the subclass's interceptData; each non-empty result is un-escaped,
 * wrapped as callback data and posted to the main thread. There the weakly held video supporter
 * runs it, and the supporter's result is passed on to the caller's listener. parseSrc gives
 * subclasses the src field of such data, and invokeAPI and invokeAPIAsync are empty hooks they can
 * override.
 */
package com.aliyun.whiteboard.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.whiteboard.InvokeAPIResultListener;
import com.aliyun.whiteboard.utils.IDestroyable;
import com.aliyun.whiteboard.utils.L;
import com.aliyun.whiteboard.utils.WBUtils;
import com.aliyun.whiteboard.webview.WebAppInterface;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class PreviewUrlInterceptor implements IDestroyable {

    protected final String TAG;

    protected Reference<IVideoSupporter> videoSupporterRef;

    /**
     * Bound to the main looper, so the native callback runs on the UI thread whichever thread
     * delivers the event.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public PreviewUrlInterceptor(IVideoSupporter videoSupporter) {
        // Held weakly so this interceptor does not keep the supporter alive; each use checks for
        // null and skips the work.
        this.videoSupporterRef = new WeakReference<>(videoSupporter);
        TAG = this.getClass().getSimpleName();
    }

    public boolean receivePreviewUrlEvent(String data, final InvokeAPIResultListener listener) {
        data = interceptData(data);
        // Empty or null output from interceptData blocks the event, and false is returned.
        return invokeNativeCallbackForPreviewUrl(data, listener);
    }

    /**
     * @return true for called, false for blocked
     */
    private boolean invokeNativeCallbackForPreviewUrl(String data,
                                                     final InvokeAPIResultListener listener) {
        if (TextUtils.isEmpty(data)) {
            L.e(TAG, "invokeNativeCallbackForPreviewUrl end: empty data");
            return false;
        }
        // The backslash-escaped form parseSrc accepts, e.g. {\"src\":\"a\"}, is sent as the JSON
        // parseSrc reads from it.
        if (data.startsWith("{\\\"")) {
            data = data.replace("\\", "");
        }
        final String docInfoData = WebAppInterface.makeCallbackData(data, data);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IVideoSupporter videoSupporter = WBUtils.getRef(videoSupporterRef);
                if (videoSupporter == null) {
                    return;
                }
                videoSupporter.executeNativeCallback(docInfoData, new
                        InvokeAPIResultListener() {
                    @Override
                    public void onAPIResult(String result) {
                        L.i("executeNativeCallback result:" + result);
                        if (listener != null) {
                            listener.onAPIResult(result);
                        }
                    }
                });
            }
        });

        // true means the callback was posted, not that it ran: the supporter may be gone by the
        // time the runnable executes.
        return true;
    }

    protected String parseSrc(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        JSONObject jsonObject;
        try {
            if (!TextUtils.isEmpty(data)) {
                // Removing every backslash also removes escapes inside values, so a src holding
                // escaped characters comes back without them.
                data = data.replace("\\", "");
            }
            jsonObject = new JSONObject(data);
            String src = jsonObject.getString("src");
            return TextUtils.isEmpty(src) ? "" : src;
        } catch (Throwable e) {
            return "";
        }
    }

    protected abstract String interceptData(String data);

    @Override
    public void destroy() {
        WBUtils.clear(videoSupporterRef);
        WBUtils.clear(mainHandler);
    }

    public void invokeAPI(String apiMethodName, String apiData) {

    }

    public void invokeAPIAsync(String apiMethodName, String apiData, String taskId) {

    }
}
