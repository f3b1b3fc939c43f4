// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// logs the board page's console output.
package com.aliyun.whiteboard.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.aliyun.whiteboard.utils.L;

public class SimpleWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        L.i("SimpleWebChromeClient", consoleMessage.message() + " @" + consoleMessage.sourceId()
                + ":" + consoleMessage.lineNumber());
        return true;
    }
}
