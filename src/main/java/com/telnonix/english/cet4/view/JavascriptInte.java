package com.telnonix.english.cet4.view;

import android.webkit.JavascriptInterface;

/**
 * Object the web pages call as window.android: contact service (gestaltOrCompletion), share
 * (getAssemble) and back to the course (backClassDetail). Each call is handed to the
 * JavascriptCallback with the page's string and a method number (0 when the page gives none).
 * The calls arrive on a WebView thread, not the main thread.
 */
public class JavascriptInte {

    public interface JavascriptCallback {
        void gestaltOrCompletion(String html, int method);

        void getAssemble(String html, int method);

        void backClassDetail(String html, int method);
    }

    private JavascriptCallback callback;

    public void setJavascriptCallback(JavascriptCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void gestaltOrCompletion(String html, int method) {
        if (callback != null) {
            callback.gestaltOrCompletion(html, method);
        }
    }

    @JavascriptInterface
    public void gestaltOrCompletion(String html) {
        gestaltOrCompletion(html, 0);
    }

    @JavascriptInterface
    public void getAssemble(String html, int method) {
        if (callback != null) {
            callback.getAssemble(html, method);
        }
    }

    @JavascriptInterface
    public void getAssemble(String html) {
        getAssemble(html, 0);
    }

    @JavascriptInterface
    public void backClassDetail(String html, int method) {
        if (callback != null) {
            callback.backClassDetail(html, method);
        }
    }

    @JavascriptInterface
    public void backClassDetail(String html) {
        backClassDetail(html, 0);
    }
}
