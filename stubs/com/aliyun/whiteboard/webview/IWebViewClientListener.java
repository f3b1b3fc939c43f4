// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// page events of the board web view.
package com.aliyun.whiteboard.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface IWebViewClientListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onPageCommitVisible(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
}
