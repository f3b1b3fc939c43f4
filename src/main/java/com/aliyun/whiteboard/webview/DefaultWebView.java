/*
 * Wraps a CustomWebView as the whiteboard's render surface, configuring its settings and clients
 * at construction and forwarding lifecycle, loading and script calls to it. The optional
 * IWebViewClientListener receives page events through a SimpleWebViewClient whose URL overrides
 * stop the page from navigating away. executeJS returns each script result through an
 * InvokeAPIResultListener. onDestroy tears the view down, so the instance must not be used
 * afterwards.
 */
package com.aliyun.whiteboard.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aliyun.whiteboard.InvokeAPIResultListener;
import com.aliyun.whiteboard.utils.L;
import com.aliyun.whiteboard.utils.WebViewSettingsUtils;

public class DefaultWebView implements IWhiteboardWebView {
    private final WebView webView;
    private IWebViewClientListener listener;

    public DefaultWebView(Context context) {
        this(context, null);
    }

    public DefaultWebView(Context context, IWebViewClientListener listener) {
        webView = new CustomWebView(context);
        this.listener = listener;

        L.i("initWebView()");
        WebSettings mWebSettings = webView.getSettings();
        WebViewSettingsUtils.getWebSettings(context, mWebSettings);
        WebViewSettingsUtils.removeSystemJavascriptInterface(webView);
        // Runs after the listener field is assigned, because the SimpleWebViewClient created here
        // keeps the reference it receives at construction.
        initListener();
        L.i("WebView UserArgent：" + webView.getSettings().getUserAgentString());

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /**
     * 设置WebChromeClient和WebViewClient
     */
    private void initListener() {
        //覆盖默认webViewClient
        webView.setWebChromeClient(new SimpleWebChromeClient());
        webView.setWebViewClient(new SimpleWebViewClient(listener) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.i("shouldOverrideUrlLoading："+url);
                // Returning true cancels navigation for links followed inside the page, so the
                // loaded board page stays in place.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        });
    }

    @Override
    public View getBoardRenderView() {
        return webView;
    }

    @Override
    public void onPause() {
        L.i("onPause()");
        webView.onPause();
    }

    @Override
    public void onResume() {
        L.i("onResume()");
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        L.i("onDestroy()");
        // Expects the view to sit in a ViewGroup parent. It is detached, blanked to about:blank
        // and stopped, then its clients are cleared so the listener is cut off, and destroy()
        // comes last.
        webView.clearHistory();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroyDrawingCache();
        webView.destroy();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void post(Runnable run) {
        webView.post(run);
    }

    @Override
    public void executeJS(String js,final InvokeAPIResultListener listener) {
        L.i("Js script："+js);
        // A null or empty script is dropped, and the listener is never called for it.
        if (TextUtils.isEmpty(js)) {
            return;
        }
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                L.i("onReceiveValue："+value);
                if (listener != null) {
                    // The value is the script's result as evaluateJavascript reports it,
                    // serialized as JSON text.
                    listener.onAPIResult(value);
                }
            }
        });
    }
}
