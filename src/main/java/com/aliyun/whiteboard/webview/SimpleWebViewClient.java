/*
 * Relays WebView page events to an optional IWebViewClientListener after logging them and letting
 * the base WebViewClient run. With a null listener it only logs. Otherwise each override calls
 * super first and then the matching listener method with the same arguments.
 */
package com.aliyun.whiteboard.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aliyun.whiteboard.utils.L;

public class SimpleWebViewClient extends WebViewClient {
    public static final String TAG = "SimpleWebViewClient";

    private final IWebViewClientListener listener;

    public SimpleWebViewClient(IWebViewClientListener listener) {
        this.listener = listener;
    }
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        L.i(TAG, "onPageStarted："+url);
        super.onPageStarted(webView, url, bitmap);
        if (listener != null) {
            listener.onPageStarted(webView, url, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        L.i(TAG, "onPageFinished："+"view height="+webView.getHeight()+url);
        super.onPageFinished(webView, url);
        if (listener != null) {
            listener.onPageFinished(webView, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Fires when the new page's content is about to be drawn, which can come before
        // onPageFinished.
        L.i(TAG, "onPageCommitVisible："+"view height="+view.getHeight()+url);
        super.onPageCommitVisible(view, url);
        if (listener != null) {
            listener.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        L.e(TAG,"onReceivedError："+"description："+description+"\nurl："+failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (listener != null) {
            listener.onReceivedError(view, request, error);
        }
    }
}
