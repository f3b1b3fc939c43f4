// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// runs script in the board page.
package com.aliyun.whiteboard.webview;

import com.aliyun.whiteboard.InvokeAPIResultListener;

public interface JsExecutor {
    void executeJS(String js, InvokeAPIResultListener listener);
}
