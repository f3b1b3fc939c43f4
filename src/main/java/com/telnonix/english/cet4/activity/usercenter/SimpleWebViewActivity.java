/*
 * Displays the page given by the "url" intent extra, under the "title" extra, in a WebView. Its
 * client cancels pages with SSL errors. For link clicks it loads urls that pass checkUrlValid in
 * the same WebView and leaves the rest to WebView's default handling. The page start and finish
 * hooks log, and they call the default only for urls that fail the check.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.telnonix.english.cet4.R;

import java.net.URLDecoder;

public class SimpleWebViewActivity extends FragmentActivity {
    WebView webView;
    String url;
    String title;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_webview);
        // The hardware volume keys adjust the media stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        title=getIntent().getStringExtra("title");
        webView = (WebView)findViewById(R.id.web_view);
        tv_title_name = (Button)findViewById(R.id.btn_title);
        tv_title_name.setText(title);
        btn_title_left = (Button)findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button)findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.myvip_share_icon);
        url = getIntent().getStringExtra("url");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 WebView can block http content on https pages. This setting blocks
            // it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //        WebViewClient是辅助WebView处理各种通知、请求事件。
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check fails, and no
                // prompt is shown.
                handler.cancel();

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The decoded form is used only for logging and for the check, and the original
                // url is what gets loaded; if decoding fails, the raw url is checked.
                String decodedUrl = url;
                try {
                    decodedUrl = URLDecoder.decode(url, "UTF-8");
                    Log.d("WebView", "shouldOverrideUrlLoading's url is :" + decodedUrl);
                } catch (Exception e) {
                    Log.e("WebView", "Catch error when decoding. Error message : " + e);
                }

                // Returning false lets WebView load the url itself. Returning true tells it the
                // url was handled, and valid urls are loaded here.
                if (!checkUrlValid(decodedUrl)) {
                    super.shouldOverrideUrlLoading(view, url);
                    Log.d("WebView", "Handle url with system~~");
                    return false;
                }

                // Valid urls load in this WebView, so navigation stays on this screen.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("WebView", "onPageStarted : " + url);
                // Both branches end the method, and only urls that fail the check reach the
                // superclass call.
                if (!checkUrlValid(url)) {
                    super.onPageStarted(view, url, favicon);
                    Log.d("WebView", "Handle url with system~~");
                    return;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("WebView", "onPageFinished : " + url);
                if (!checkUrlValid(url)) {
                    super.onPageFinished(view, url);
                    Log.d("WebView", "Handle url with system~~");
                    return;
                }
            }
        });

        //        加载显示一个网页。
        webView.loadUrl(url);
    }

    public void onClick(View v) {
        // The activity finishes only when the view has the left title button's id; other ids are
        // ignored.
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    private boolean checkUrlValid(String url) {
        // A url is valid when it is non-empty and contains "http" anywhere, which also covers
        // "https", unless it contains "s.click"; an https address that contains s.click gives
        // false, and so does an address without http.
        if (url != null && !url.equals("") && url.contains("http")) {
            if (url.contains("s.click")) {
                return false;
            }
            return true;
        }
        return false;
    }
}
