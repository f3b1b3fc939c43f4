// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the board runs on the whiteboard web SDK, which is not available here. The board view stays
// blank, JS API calls answer with no result (null), and starting or reloading the board reports
// ALIYUNBOARD_ERROR_EVENT with "白板不可用" to the board listener.
package com.aliyun.whiteboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.aliyun.whiteboard.api.AddBackgroundImageInterceptor;
import com.aliyun.whiteboard.utils.L;
import com.aliyun.whiteboard.webview.IWebViewClientListener;

public class AliyunWhiteBoard {
    private static final String TAG = "AliyunWhiteBoard";
    private static final String NOT_AVAILABLE = "白板不可用";

    private final View boardView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DocInfo docInfo;
    private BoardEventListener listener;
    /**
     * The url mapper, disableGestureErase and env are only stored; nothing in this stub reads
     * them, so setting them changes no behaviour.
     */
    private AddBackgroundImageInterceptor.IUrlMapper urlMapper;
    private boolean disableGestureErase;
    private int env;

    public AliyunWhiteBoard(Context context, DocInfo docInfo, BoardEventListener listener,
                            IWebViewClientListener webViewClientListener) {
        // A plain empty View stands in for the board's render view, and the web view client
        // listener is dropped, so no page ever loads into it.
        this.boardView = new View(context);
        this.docInfo = docInfo;
        this.listener = listener;
    }

    public View getBoardRenderView() {
        return boardView;
    }

    public void setDocInfo(DocInfo docInfo, BoardEventListener listener) {
        this.docInfo = docInfo;
        this.listener = listener;
    }

    public void setAddBackgroundImageUrlMapper(AddBackgroundImageInterceptor.IUrlMapper urlMapper) {
        this.urlMapper = urlMapper;
    }

    public void setDisableGestureErase(boolean disable) {
        this.disableGestureErase = disable;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public void start() {
        reportNotAvailable();
    }

    public void reload() {
        reportNotAvailable();
    }

    private void reportNotAvailable() {
        L.e(TAG, NOT_AVAILABLE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEventNotify("ALIYUNBOARD_ERROR_EVENT", "", NOT_AVAILABLE);
                }
            }
        });
    }

    public void invokeAPI(String apiName, String param, InvokeAPIResultListener resultListener) {
        L.i(TAG, "invokeAPI " + apiName + ": " + NOT_AVAILABLE);
        if (resultListener != null) {
            // Answers at once with null on the caller's thread, unlike the start and reload
            // errors, which are posted to the main thread.
            resultListener.onAPIResult(null);
        }
    }

    public void invokeAPIAync(String apiName, String param, String session) {
        // Nothing is ever answered for an asynchronous call, so a caller waiting on this session
        // gets no event.
        L.i(TAG, "invokeAPIAync " + apiName + ": " + NOT_AVAILABLE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
