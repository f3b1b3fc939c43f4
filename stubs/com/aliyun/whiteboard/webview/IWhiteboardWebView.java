// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the web view that hosts the board page.
package com.aliyun.whiteboard.webview;

import android.view.View;

public interface IWhiteboardWebView extends JsExecutor {
    void addJavascriptInterface(Object object, String name);

    View getBoardRenderView();

    void onPause();

    void onResume();

    void onDestroy();

    void loadUrl(String url);

    void reload();

    void post(Runnable run);
}
