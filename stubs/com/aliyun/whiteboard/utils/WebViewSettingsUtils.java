// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// WebView settings of the board page.
package com.aliyun.whiteboard.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSettingsUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static WebSettings getWebSettings(Context context, WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        return settings;
    }

    /**
     * Removes the interfaces older WebViews add on their own, which pages could reach.
     */
    public static void removeSystemJavascriptInterface(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
