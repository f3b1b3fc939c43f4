package com.telnonix.english.cet4.widget.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app's X5 web view: JavaScript, DOM storage, app cache and zoom are on, and links open in the
 * view itself. The pages set their own clients on top.
 */
public class X5WebView extends WebView {

    private static boolean sSmallWebViewEnabled;
    private static final Set<X5WebView> sViews =
            Collections.newSetFromMap(new WeakHashMap<X5WebView, Boolean>());

    private final WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(client);
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setLoadWithOverviewMode(sSmallWebViewEnabled);
        sViews.add(this);
    }

    /**
     * For web views that fill only part of a screen: pages are zoomed out to fit the view's width.
     * Applies to the X5WebViews already made and to those made later.
     */
    public static void setSmallWebViewEnabled(boolean enabled) {
        sSmallWebViewEnabled = enabled;
        for (X5WebView view : sViews) {
            view.getSettings().setLoadWithOverviewMode(enabled);
        }
    }
}
