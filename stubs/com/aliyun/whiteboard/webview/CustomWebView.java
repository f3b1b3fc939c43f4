// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the board's WebView.
package com.aliyun.whiteboard.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
