/*
 * Bridges the whiteboard page's JavaScript and the app. The page calls notify, most events pass on
 * to a BoardEventListener, and two request events are answered from DocInfo instead. Each answer
 * is built by makeCallbackData, escaped, and sent back by posting an
 * aliyunBoard.invokeAPI('nativeCallback', ...) script to the main thread through the JsExecutor.
 */
package com.aliyun.whiteboard.webview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.aliyun.whiteboard.BoardEventListener;
import com.aliyun.whiteboard.DocInfo;
import com.aliyun.whiteboard.InvokeAPIResultListener;
import com.aliyun.whiteboard.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {
    private final JsExecutor jsExecutor;
    private final DocInfo docInfo;
    private final BoardEventListener boardEventListener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebAppInterface(JsExecutor jsExecutor, DocInfo docInfo, BoardEventListener boardEventListener) {
        this.jsExecutor = jsExecutor;
        this.docInfo = docInfo;
        this.boardEventListener = boardEventListener;
    }


    /**
     * @param eventName 事件名
     * @param session   会话id
     * @param data      数据
     */
    @JavascriptInterface
    public void notify(String eventName, String session, String data) {
        // Runs on the WebView's JavaScript bridge thread, not the main thread. Events with a null
        // or empty name are dropped.
        if (!TextUtils.isEmpty(eventName)) {
            handleJsNotify(eventName, session, data);
        }
    }

    public void executeNativeCallback(final String data) {
        executeNativeCallback(data, null);
    }

    public void executeNativeCallback(final String data, final InvokeAPIResultListener listener) {
        // escape for use inside a single-quoted JS string literal
        final String escaped = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        // Posted to the main looper because calls arrive from the bridge thread and WebView work
        // belongs on the UI thread. Example: data it's becomes it\'s, which keeps the
        // single-quoted literal intact.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                jsExecutor.executeJS("aliyunBoard.invokeAPI('nativeCallback', '" + escaped + "')", listener);
            }
        });

    }

    /**
     * Returns {"request":...,"response":...} when both strings parse as JSON objects. If either
     * fails, the stack trace is printed and an empty string is returned, so the page receives ''.
     */
    public static String makeCallbackData(String request, String response) {
        JSONObject requestObj = null;
        JSONObject responseObj = null;
        try {
            requestObj = new JSONObject(request);
            responseObj = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = "";
        try {
            JSONObject resultObj = new JSONObject();
            if (requestObj != null && responseObj != null) {
                resultObj.put("request", requestObj);
                resultObj.put("response", responseObj);
                result = resultObj.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void handleJsNotify(String eventName, String session, String data) {
        L.i("aliyunBoardNotify，eventName："+eventName+" session："+session);
        boolean isNeedNotify = true;
        // ALIYUNBOARD_JSAPI_READY and unlisted names are forwarded unchanged, and
        // ALIYUNBOARD_READY is forwarded as E_BoardCreated. The two data requests are answered
        // directly and are not forwarded; their data is the page's request JSON, echoed back
        // together with configData or docData.
        switch (eventName) {
            case "ALIYUNBOARD_JSAPI_READY":
                break;
            case "ALIYUNBOARD_READY":
                eventName = "E_BoardCreated";
                break;
            case "ALIYUNBOARD_INIT_CONFIG":
                executeNativeCallback(makeCallbackData(data, docInfo.configData));
                isNeedNotify = false;
                break;
            case "ALIYUNBOARD_GET_DOCUMENT_DATA":
                executeNativeCallback(makeCallbackData(data, docInfo.docData));
                isNeedNotify = false;
                break;
        }
        if (!isNeedNotify) {
            return;
        }
        if (boardEventListener != null) {
            boardEventListener.onEventNotify(eventName, session, data);
        }
    }

}
