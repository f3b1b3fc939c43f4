/*
 * Hosts a web page in a WebView, taking its address and heading from the intent extras url and
 * title. Before loading, onCreate appends tracking query parameters to addresses that contain the
 * site keyword. The WebViewClient hands a few URL schemes and store download links to other apps.
 * Pages call back through a JavaScript bridge named android; its three callbacks are posted to the
 * main thread and ignored unless the page shown is on the starting host. The title back button and
 * the hardware back key share one history rule, and the share button passes an address, title and
 * description to DialogThridUtils.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.course_video.reading.CetLevelInfoResponse;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Myisfission;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.view.JavascriptInte;

import java.text.ParseException;

public class AllAppActivity extends BasisActivity implements View.OnClickListener {
    private static final String TAG
            = "com.telnonix.english.cet4.activity.usercenter.AllAppActivity";
    private WebView web;
    private TextView titleInfo;
    private TextView textView;
    private Button backButton;
    private Button btn_title_left, btn_title_right, btn_title_close;
    private TextView tv_title_name;
    Context mContext;

    private CetLevelInfoResponse mBookInfoResponse;
    String url = "";
    String title = "";
    /**
     * This Handler is created while the activity is built on the main thread, so the Runnables
     * posted to it run there. The bridge callbacks use it because WebView methods such as getUrl
     * must be called on that thread.
     */
    Handler myHandler = new Handler();
    int m1 = -1;
    int n1 = 0;
    int b1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        title = getIntent().getStringExtra("title");
        backButton = (Button) findViewById(R.id.button_back);
        textView = (TextView) findViewById(R.id.play_title_info);
        web = (WebView) findViewById(R.id.webView);
        titleInfo = (TextView) findViewById(R.id.play_title_info);
        titleInfo.setText(title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_close = (Button) findViewById(R.id.btn_title_close);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setBackgroundResource(R.drawable.myvip_share_icon);
        mContext = AllAppActivity.this;

        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText(title);
        textView.setText(title);
        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_title_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        url = getIntent().getStringExtra("url");
        // Two kinds of address get no extra parameters: one exact page, and any store download
        // link. Other addresses containing the site keyword get a tail of parameters, each
        // starting with '&', so the url should already carry a query. Example: channel "abc" gives
        // "&userfrom=cet4_abc_<version>&platiform=android". Then "&phone=…" is added when a phone
        // number is saved and the url has no user_phone, then "&from_page=…".
        if (("https://www.brightleaf.example/activity/tp/index".equals(url)) ||
                url.contains("https://www.brightleaf.example/h5/app/dl?pkgname=")) {
            //不添加参数
        } else if (url.contains("brightleaf")) {
            String urlPAram = "&userfrom=cet4_" + DataManager.Instance().channel + "_8.379.0418&platiform=android" ;
            if (!ConfigManager.Instance(this).loadString("phone").equals("") && !url.contains("user_phone")) {
                urlPAram += "&phone=" + ConfigManager.Instance(this).loadString("phone");
            }
            urlPAram+="&from_page="+ DataManager.Instance().from_page;
            // Group-buy addresses skip the location parameter. All other addresses get the saved
            // location, URL-encoded, whenever one is known.
            if (url.contains("groupbuy")) {
                //团购
            } else {
                String location = AMapLocalParam.mLocationDes;
                if (location != null && !location.equals("")) {
                    urlPAram += "&location=" + Uri.encode(location);
                }
            }

            url += urlPAram;
        }
        Log.e("onCreate", "url: " + url);


        web.loadUrl(url);
        // The share button is hidden for one paper category page and shown on every other page.
        if (url.contains("http://www.brightleaf-cn.example/paper/index/page/category/3/classid")) {
            btn_title_right.setVisibility(View.GONE);
        } else {
            btn_title_right.setVisibility(View.VISIBLE);
        }
        // 改写UserAgent
        web.getSettings().setUserAgentString("app/android; brightleaf.example");
        // 添加JavaScript接口
        JavascriptInte appInterface = new JavascriptInte();
        // Page scripts reach this object as window.android. The callbacks below pass its three
        // calls on to gestalt, setAssemble and setbackClassDetail.
        web.addJavascriptInterface(appInterface, "android");

        appInterface.setJavascriptCallback(new JavascriptInte.JavascriptCallback() {
            //gestalt or completion
            @Override
            public void gestaltOrCompletion(String html, int method) {
                AllAppActivity.this.gestalt(html, method);
            }
            @Override
            public void getAssemble(String html, int method) {
                AllAppActivity.this.setAssemble(html, method);
            }
            @Override
            public void backClassDetail(String html, int method) {
                AllAppActivity.this.setbackClassDetail(html, method);
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView this client handled the address. Returning
                // false lets the WebView load it itself, which is also what happens when starting
                // another app throws, for example when no app handles the scheme.
                if (url == null)
                    return false;

                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("https://www.brightleaf.example/h5/app/dl?pkgname=")) {
                        url = "market://details?id=" + url.replace("https://www.brightleaf.example/h5/app/dl?pkgname=", "");
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setData(Uri.parse(url));
                        startActivity(it);

                    } else {
                        // Every other address is loaded inside this same WebView rather than in a
                        // browser.
                        view.loadUrl(url);
                    }

                } catch (Exception e) { // 防止crash掉
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

        web.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // A download request only shows a dialog. Neither button nor cancelling does
                // anything, so no download is started here.
                new AlertDialog.Builder(AllAppActivity.this)
                        .setTitle("测试功能")
                        .setPositiveButton("yes",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                })
                        .setNegativeButton("no",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                })
                        .setOnCancelListener(
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                }).show();
            }
        });

        WebSettings settings = web.getSettings();

        settings.setAllowFileAccess(true); // 设置允许访问文件数据
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);

        settings.setGeolocationEnabled(true);// 启用地理定位
        // Long.MAX_VALUE leaves the app cache with no practical size limit.
        long quota = Long.MAX_VALUE;
        settings.setAppCacheMaxSize(quota);// 设置缓冲大小，我设的是Long的最大值
        // getDir creates each private folder if it is missing, so the cache, database and
        // geolocation stores all live in the app's own data area.
        settings.setAppCachePath(getDir("appcache", MODE_PRIVATE).getPath());// 设置缓冲路径
        settings.setDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        long nStart = System.currentTimeMillis();
        web.loadUrl(url);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:

                // Back rule: with no history, or with two or fewer entries, the screen closes;
                // otherwise the WebView steps back one page. Example: history [A, B] closes the
                // screen, while [A, B, C] goes back to B.
                if (web.canGoBack()) {
                    WebBackForwardList mWebBackForwardList = web.copyBackForwardList();
                    if (mWebBackForwardList.getSize() <= 2) {
                        finish();
                    } else {
                        web.goBack();
                    }

                } else {
                    finish();
                }
                break;
            case R.id.btn_title_right:
                // Shares the url field, including any parameters appended in onCreate, as type 1,
                // so the address is used as it stands and is not split into parts.
                ShareButtonProcess(url, 1);
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same rule as the title back button. Returning true stops the default handler
        // from also acting on the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (web.canGoBack()) {
                WebBackForwardList mWebBackForwardList = web.copyBackForwardList();
                if (mWebBackForwardList.getSize() <= 2) {
                    finish();
                } else {
                    web.goBack();
                }
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void setbackClassDetail(String html, int method) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                // Lets the page close this screen, but only while the page shown is on the
                // starting host.
                if (!isOwnPage()) {
                    return;
                }
                finish();
            }
        });
    }

    private void setAssemble(String html, int method) {

        // The page's text becomes the MKS-separated share string that ShareButtonProcess parses as
        // type 0.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isOwnPage()) {
                    return;
                }
                ShareButtonProcess(html, 0);
            }
        });
    }

    private void gestalt(String html, int method) {
        Log.e("gestaltOrCompletion", "==html==" + html + "==method==" + method);

        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isOwnPage()) {
                    return;
                }
                // The text from the page becomes the uin value of a chat-app URI handed to the
                // system. If no installed app handles that scheme, startActivity throws
                // ActivityNotFoundException.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + html;
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }
        });
    }

    /**
     * Whether the page shown is on the site this screen was opened with: pages that links lead to on
     * other sites get nothing from the android bridge.
     */
    private boolean isOwnPage() {
        // WebView.getUrl can return null, and String.valueOf turns that into the text "null",
        // which has no host. The check then fails unless the starting url has no host either.
        return TextUtils.equals(Uri.parse(String.valueOf(web.getUrl())).getHost(), Uri.parse(url).getHost());
    }

    public void ShareButtonProcess(String url, int fxy) {

        // A fresh CetLevelInfoResponse holds only the intent title. Concatenating it with "" turns
        // a missing title extra into the text "null".
        mBookInfoResponse = new CetLevelInfoResponse();
        mBookInfoResponse.setTitle("" + getIntent().getStringExtra("title"));

        String title = mBookInfoResponse.getTitle();
        String description = title;
        if (fxy == 0) {
            Myisfission myisfission = (Myisfission) getIntent().getSerializableExtra("fission_data");
            // For type 0, every space is removed before splitting on MKS, so spaces inside the
            // title and description are lost too. Example: "Hi there MKS Join us MKS p?x=1" gives
            // title "Hithere", description "Joinus" and link "p?x=1".
            url = url.replace(" ", "");
            // 格式: 标题 MKS 描述 MKS 链接
            String[] shareStr = url.split("MKS");
            if (shareStr.length > 2) {
                url = shareStr[2];
            }
            // With fewer than three parts, url stays as the whole space-stripped text. Only an
            // empty result falls back to the group-buy template below.
            if (TextUtils.isEmpty(url)) {
                url = "https://www.brightleaf.example/activity/fission/groupbuy?fission_id=%s&user_phone=%s";

            }
            // Phone, channel, version and platform parameters are appended to whichever link was
            // chosen above.
            url += "&phone=" + ConfigManager.Instance(this).loadString("phone") + "&userfrom=cet4_" + DataManager.Instance().channel + "_8.379.0418&platiform=android";

            String location = AMapLocalParam.mLocationDes;
            if (location != null && !location.equals("")) {
                url += "&location=" + Uri.encode(location);
            }


            // A single part becomes the title, and the description then stays equal to the intent
            // title.
            title = shareStr[0] + "";
            if (shareStr.length > 1) {
                description = shareStr[1] + "";
            }
        }

        try {
            // For type 1, the passed url is shared with the intent title used as both title and
            // description.
            DialogThridUtils.showUrlPageWindowDialog(mContext, url, title, description, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }
}
