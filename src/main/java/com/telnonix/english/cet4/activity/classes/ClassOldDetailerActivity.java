/*
 * Shows one class record: it takes the class id from the launching intent and fetches the class
 * details. It then fetches the lessons, the purchase status and the view records, and fills a
 * header image, price labels, four tabbed pages and a buy button. Each network request runs
 * through ExeProtocol and reports back only by posting a numbered message to the handler, which
 * updates the views. Message 4, "class loaded", starts all the follow-up requests. Shared state
 * lives in fields such as myClass, listClassDetail and title2, and in the DataManager singleton's
 * lists and classPaid. The tab buttons switch a ViewFlipper, and the share button saves a
 * screenshot of the content area before opening a share sheet.
 */
package com.telnonix.english.cet4.activity.classes;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.DownloadList;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.adapter.ClassDetailViewRecordAdapter;
import com.telnonix.english.cet4.adapter.ClassOldDetailAdapter;
import com.telnonix.english.cet4.adapter.MyClassAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ClassByIdRequest;
import com.telnonix.english.cet4.protocol.ClassByIdResponse;
import com.telnonix.english.cet4.protocol.ClassContentRequest;
import com.telnonix.english.cet4.protocol.ClassContentResponse;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordListRequest;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordListResponse;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordRequest;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordResponse;
import com.telnonix.english.cet4.protocol.ClassPaidRequest;
import com.telnonix.english.cet4.protocol.ClassPaidResponse;
import com.telnonix.english.cet4.protocol.ClassViewRecordRequest;
import com.telnonix.english.cet4.protocol.ClassViewRecordResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.RemoteImageView;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;
import com.telnonix.english.cet4.widget.utils.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * The activity owns every piece of this screen's state: the views, the adapters and the handler
 * that network callbacks post to.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ClassOldDetailerActivity extends BasisActivity implements AdapterView.OnItemClickListener
{
    private static final String TAG = ClassOldDetailerActivity.class.getName();
    private Animation lefinAnimation;
    private Animation rightinAnimation;
    private Animation leftoutAnimation;
    private Animation rightoutAnimation;
    /**
     * Holds the four tab pages; child indexes 0 to 3 belong to buttons a to d, in that order.
     */
    private ViewFlipper container;
    private android.widget.Button backButton;
    private android.widget.TextView testTitleTextView;
    /**
     * Null until GetClassByID succeeds. SetClassViewRecord, GetClassPaidData and
     * GetClassContentViewRecordData dereference myClass.id, so they are started only from handler
     * case 4, after its null check.
     */
    private MyClass myClass;
    private ListView titleListViewA, titleListViewC,titleListViewD;
    private MyClassAdapter testAdapterC;
    private android.widget.Button btn_title_left;
    private android.widget.Button btn_title_right;
    private android.widget.Button tv_title_name;
    private TextView tv_number;
    private TextView tv_price;
    private TextView tv_org_price;
    private android.widget.Button btn_buy;
    private android.widget.Button btn_a;
    private android.widget.Button btn_b;
    private android.widget.Button btn_c;
    private android.widget.Button btn_d;
    private LinearLayout ll_content;
    private LinearLayout ll_buy;
    ZDBHelper helper;
    /**
     * year and title2 come from intent extras in onResume. title2 is joined into the share text,
     * and a missing extra appears there as the text "null".
     */
    String strYear;
    String year = "";
    /**
     * Everything after "classid=" in the "url" extra; set once in onCreate and sent by the class
     * and lesson requests.
     */
    String classid = "";
    String title2 = "";
    String root="";

    int index = 0;

    private RemoteImageView vv_test;
    private CustomDialog wettingDialog;
    private RelativeLayout title_base_linearlayout1;
    /**
     * Index of the flipper page on screen. The tab listeners set it, and findView reapplies it on
     * every resume so the same page stays visible.
     */
    private int curView = 0;
    /**
     * Width in pixels, read in onCreate before the first findView, because the header height is
     * derived from it there.
     */
    int screenWidth = 0;

    /**
     * The lesson list. GetClassContentData swaps in a new list object, so the handler must pass
     * the current reference to adapter A through setBanners.
     */
    public ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();
    private ClassOldDetailAdapter testAdapterA;
    private ClassDetailViewRecordAdapter testAdapterD;

    private MediaController mController;
    private X5WebView webviewB;
    private ViewGroup viewGroupB;
    private DownloadManager mDownloadManager;
    private int mTotalBytesColumnId,mCurrentBytesColumnId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.class_detail);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels; // 屏幕宽度（像素）

        // Shown until handler message 4 arrives. GetClassByID sends that message on both success
        // and error, and both branches of case 4 dismiss the dialog.
        wettingDialog = new WaittingDialog().wettingDialog(this);
        wettingDialog.show();

        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();

        // A path is only built here; no directory is created at this point.
        root = Environment.getExternalStorageDirectory().getPath() + "/" + "cet4" + "/" + "audio";
        // The "url" extra must be present and contain "classid=", or this line throws. Everything
        // after the first match is kept: "x?classid=7&y=1" splits into "x?" and "7&y=1", so
        // classid becomes "7&y=1".
        classid = this.getIntent().getStringExtra("url").split("classid=")[1];

        // Must come before the vv_test calls and before setView, which bind to the views that
        // findView looks up.
        findView();
        vv_test.setScaleType(ImageView.ScaleType.FIT_XY);
        vv_test.setImageResource(R.drawable.img_default);
        setView();


        // The X5 web view is created in code and placed inside the layout's webViewB container;
        // onDestroy removes it from that container again.
        viewGroupB = (ViewGroup) findViewById(R.id.webViewB);
        webviewB = new X5WebView(this);
        viewGroupB.addView(webviewB, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        webviewB.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view open links itself instead of handing them to
                // another app.
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // 输出请求日志
                Log.e("should", "request.getUrl().toString() is " + request.getUrl().toString());
                // The default implementation is used after logging, so every request is loaded
                // normally.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });

        // Only the page title is logged; progress updates are received and ignored.
        webviewB.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                TbsLog.d(TAG, "title: " + s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
            }
        });

        // Downloads started from the page are logged and answered with a dialog whose buttons and
        // cancel action only close it; nothing is downloaded.
        webviewB.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                TbsLog.d(TAG, "url: " + url);
                new AlertDialog.Builder(ClassOldDetailerActivity.this)
                        .setTitle("测试功能")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                /* User clicked Cancel */
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                            }
                        }).show();
            }
        });

        WebSettings webSetting = webviewB.getSettings();
        // Local file access is off while JavaScript, DOM storage, app cache and geolocation are
        // on.
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir returns app-private directories, creating them if missing, so the cache and
        // database paths exist before the web view uses them.
        webSetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        System.currentTimeMillis();
        // createInstance has to precede getInstance; the singleton exists only after it.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        X5WebView.setSmallWebViewEnabled(true);
        // Called last. Its result reaches the screen only through message 4, which also uses
        // webviewB and adapter A, both built above.
        GetClassByID();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }
    /**
     * Starts DownloadService; if it is already running, the call only delivers another start
     * request to it.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Read on every resume, so the values are set before any share can run.
        Intent intetn = getIntent();
        year = intetn.getStringExtra("year");
        title2 = intetn.getStringExtra("title");
        Constant.SetActivityResume(this);
        index--;
        // Views are looked up and adapters rebound on every resume, including the first one right
        // after onCreate. setView reuses the lesson adapter once created, so flags the handler set
        // on it are carried over.
        findView();
        setView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Constant.SetActivityPause(this);
    }

    @Override
    protected void onDestroy()
    {
        // Drops queued handler messages first, so no late network result touches views after
        // destroy. The web view is then detached from its parent before it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (webviewB != null)
        {
            viewGroupB.removeView(webviewB);
            webviewB.destroy();
        }
        super.onDestroy();
    }

    /**
     * Looks up every view, attaches the tab listeners, restores the displayed page and sizes the
     * header. It is called from both onCreate and onResume.
     */
    public void findView()
    {
        titleListViewA = (ListView)findViewById(R.id.test_listA);
        titleListViewC = (ListView)findViewById(R.id.test_listC);
        titleListViewD = (ListView)findViewById(R.id.test_listD);

        // backButton and btn_title_left use the same id, so they are the same view.
        // testTitleTextView and tv_title_name share btn_title too, and the latter is cast to
        // Button.
        backButton = (android.widget.Button)findViewById(R.id.btn_title_left);
        testTitleTextView = (android.widget.TextView)findViewById(R.id.btn_title);

        btn_title_left = (android.widget.Button)findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back_but);
        btn_title_right = (android.widget.Button)findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        tv_title_name = (android.widget.Button)findViewById(R.id.btn_title);
        tv_number = (TextView)findViewById(R.id.tv_number);
        tv_price = (TextView)findViewById(R.id.tv_price);
        tv_org_price = (TextView)findViewById(R.id.tv_org_price);
        ll_buy = (LinearLayout)findViewById(R.id.ll_buy);
        btn_buy = (android.widget.Button)findViewById(R.id.btn_buy);

        btn_a = (android.widget.Button)findViewById(R.id.btn_a);
        btn_b = (android.widget.Button)findViewById(R.id.btn_b);
        btn_c = (android.widget.Button)findViewById(R.id.btn_c);
        btn_d = (android.widget.Button)findViewById(R.id.btn_d);

        btn_a.setOnClickListener(AOnClickListener);
        btn_b.setOnClickListener(BOnClickListener);
        btn_c.setOnClickListener(COnClickListener);
        btn_d.setOnClickListener(DOnClickListener);

        ll_content = (LinearLayout)findViewById(R.id.ll_content);
        title_base_linearlayout1 = (RelativeLayout)findViewById(R.id.title_base_linearlayout1);
        title_base_linearlayout1.setOnClickListener(MOnClickListener);
        lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);

        container = (ViewFlipper)findViewById(R.id.title_base_container);
        // Reapplies curView so a resume keeps the page the user chose, and sets the slide
        // animations used for later page changes.
        container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);

        ViewGroup.LayoutParams params = title_base_linearlayout1.getLayoutParams();
        // Keeps the header at a 640:360 ratio of the screen width. With a width of 1080, the
        // height is 1080*360/640 = 607 after integer division.
        params.height = screenWidth * 360 / 640;
        params.width = screenWidth;
        title_base_linearlayout1.setLayoutParams(params);
        // vv_test is looked up last; onCreate sets its scale type and placeholder only after this
        // call.
        vv_test = (RemoteImageView)this.findViewById(R.id.vv_test);
    }

    /**
     * Binds adapters A, C and D to their lists and wires the title and buy buttons; it needs
     * findView to have run first.
     */
    public void setView()
    {
        if (testAdapterA == null)
        {
            testAdapterA = new ClassOldDetailAdapter(this, listClassDetail,"0","0");
        }
        titleListViewA.setAdapter(testAdapterA);

        // Adapters C and D are rebuilt on every call from the DataManager lists, so after a resume
        // they show the singleton's current contents.
        testAdapterC = new MyClassAdapter(this);
        testAdapterC.setBanners(DataManager.Instance().myClassList);
        titleListViewC.setAdapter(testAdapterC);

        testAdapterD = new ClassDetailViewRecordAdapter(this,DataManager.Instance().myClassContentViewRecordList);
        titleListViewD.setAdapter(testAdapterD);

        backButton.setVisibility(View.VISIBLE);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);
        // The buy area and the buy button share one listener, so a tap on either does the same
        // thing.
        ll_buy.setOnClickListener(buyOnClickListener);
        btn_buy.setOnClickListener(buyOnClickListener);
    }

    /**
     * Opens the DownloadList screen; nothing in this activity calls it.
     */
    private void showDownloadList() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadList.class);
        startActivity(intent);
    }

    /**
     * Each tab listener shows flipper child n, records n in curView for the next resume, then
     * restyles the four buttons through the matching toXPage method.
     */
    private View.OnClickListener AOnClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            container.setDisplayedChild(0);
            curView = 0;

            toAPage();
        }
    };

    private View.OnClickListener BOnClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            container.setDisplayedChild(1);
            curView = 1;

            toBPage();
        }
    };

    private View.OnClickListener COnClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            container.setDisplayedChild(2);
            curView = 2;

            toCPage();
        }
    };


    private View.OnClickListener DOnClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            container.setDisplayedChild(3);
            curView = 3;
            toDPage();
        }
    };

    /**
     * Runs the share flow directly, without hiding the title buttons the way downOnClickListener
     * does.
     */
    private View.OnClickListener SOnClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            ShareButtonProcess();
        }
    };


    /**
     * Leaves exactly one button selected, with the highlighted background, and resets the other
     * three. The null checks cover calls made before findView has run.
     */
    void toAPage()
    {
        if (btn_a != null)
        {
            btn_a.setSelected(true);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_b != null)
        {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_c != null)
        {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_d != null)
        {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    /**
     * Same pattern as toAPage, with b highlighted.
     */
    void toBPage()
    {
        if (btn_a != null)
        {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_b != null)
        {
            btn_b.setSelected(true);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_c != null)
        {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_d != null)
        {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }
    /**
     * Same pattern as toAPage, with c highlighted.
     */
    void toCPage()
    {
        if (btn_a != null)
        {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_b != null)
        {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_c != null)
        {
            btn_c.setSelected(true);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_d != null)
        {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }
    /**
     * Same pattern as toAPage, with d highlighted.
     */
    void toDPage()
    {
        if (btn_a != null)
        {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_b != null)
        {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_c != null)
        {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_d != null)
        {
            btn_d.setSelected(true);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
    }

    /**
     * findView attaches this to the header; its body is empty, so taps there do nothing.
     */
    private View.OnClickListener MOnClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
        }
    };

    private View.OnClickListener buyOnClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            // Reads the shared classPaid that handler case 1 stores. If classPaid or its is_buy is
            // null when tapped, this line throws; a value of "1" means the tap does nothing.
            if(DataManager.Instance().classPaid.is_buy.equals("1"))
            {

            }
            else
            {
                String vipurl1 = "http://www.classpay.example/site/info_mgt/payClass?test=test";
                String vipurl = ConfigManager.Instance(ClassOldDetailerActivity.this).loadString("classurl");
                if(vipurl.contains("http://") == false)
                {
                    vipurl = vipurl1;
                }
                if(myClass != null)
                {
                    Banner banner = new Banner();
                    banner.name = "欢迎购买" + myClass.title + "课程";
                    // The class id is appended as a second query parameter: a base ending in
                    // "?test=test" with id 12 becomes "...?test=test&classid=12". The base must
                    // already have a query for the "&" to fit.
                    banner.url = vipurl + "&classid=" + myClass.id;

                    Intent intent = new Intent(ClassOldDetailerActivity.this, AllApp.class);
                    // NEW_TASK lets the purchase screen start in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle mBundle = new Bundle();
                    // The banner is passed both as a serialized extra and as separate url and
                    // title extras.
                    mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
                    intent.putExtra("url", banner.url);
                    intent.putExtra("title", banner.name);
                    intent.putExtras(mBundle);
                    startActivity(intent); // 打开购买页面
                }
            }
        }
    };

    private View.OnClickListener backOnClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            finish();
        }
    };

    /**
     * The title buttons are hidden only while ShareButtonProcess runs; it captures the screenshot
     * synchronously, and the buttons are shown again once it returns.
     */
    private View.OnClickListener downOnClickListener = new android.view.View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            btn_title_left.setVisibility(View.GONE);
            btn_title_right.setVisibility(View.GONE);
            ShareButtonProcess();
            btn_title_left.setVisibility(View.VISIBLE);
            btn_title_right.setVisibility(View.VISIBLE);
        }
    };

    private AdapterView.OnItemClickListener titleAOnItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3)
        {
        }
    };

    private AdapterView.OnItemClickListener titleBOnItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3)
        {
        }
    };


    private AdapterView.OnItemClickListener titleCOnItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3)
        {
        }
    };

    private AdapterView.OnItemClickListener titleDOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
        {
        }
    };

    /**
     * First saves a PNG of ll_content under knapp/cet4/audio/icon.png, under external storage if
     * mounted, else under the app's files directory. It then opens the share sheet with fixed
     * text, that image and a remote icon.
     */
    public void ShareButtonProcess()
    {
        String strShareLocalPath = "";
        File dir_knapp = null;

        // Builds knapp/cet4/audio under external storage when it is mounted, else under the app's
        // files directory. Each level gets its own mkdir because mkdir does not create missing parents.
        // Its result is not checked, so a failed directory shows up only as a failed write in
        // getScreenHot.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录
            strShareLocalPath = sdCardDir.toString() + "/" + "knapp";
            File objPath = new File(strShareLocalPath);
            if (!objPath.exists())
            {
                objPath.mkdir();
            }
            dir_knapp = objPath;

            strShareLocalPath = dir_knapp.toString() + "/" + "cet4";
            objPath = new File(strShareLocalPath);
            if (!objPath.exists())
            {
                objPath.mkdir();
            }

            strShareLocalPath = strShareLocalPath + "/" + "audio";
            objPath = new File(strShareLocalPath);
            if (!objPath.exists())
            {
                objPath.mkdir();
            }

            strShareLocalPath = strShareLocalPath + "/" + "icon.png";
            objPath = new File(strShareLocalPath);
            // Deleting the old file first means a failed screenshot leaves no image behind, rather
            // than the previous one.
            if (objPath.exists())
            {
                objPath.delete();
            }
            // Runs before the share sheet is built, so the file passed to setImagePath exists if
            // the capture worked. Failures are only logged inside getScreenHot.
            getScreenHot(ll_content, strShareLocalPath);
        }
        else
        {
            // Same steps as the branch above, with the app's files directory as the base.
            File sdCardDir = getFilesDir();
            strShareLocalPath = sdCardDir.toString() + "/" + "knapp";
            File objPath = new File(strShareLocalPath);
            if (!objPath.exists())
            {
                objPath.mkdir();
            }
            dir_knapp = objPath;

            strShareLocalPath = dir_knapp.toString() + "/" + "cet4";
            objPath = new File(strShareLocalPath);
            if (!objPath.exists())
            {
                objPath.mkdir();
            }

            strShareLocalPath = strShareLocalPath + "/" + "audio";
            objPath = new File(strShareLocalPath);
            if (!objPath.exists())
            {
                objPath.mkdir();
            }

            strShareLocalPath = strShareLocalPath + "/" + "icon.png";
            objPath = new File(strShareLocalPath);
            if (objPath.exists())
            {
                objPath.delete();
            }
            getScreenHot(ll_content, strShareLocalPath);
        }

        String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
        // Title and text are the same sentence; title2 from the intent is joined in, and the app
        // link is added at the end.
        String msgTitle = "我要开始练习" + title2 + "大学英语考研考试真题，同时也推荐给大家，2017年06月英语四六级考试就靠它了。不要谢我，请叫我活雷锋！" + msgURL;
        String msgText = "我要开始练习" + title2 + "大学英语考研考试真题，同时也推荐给大家，2017年06月英语四六级考试就靠它了。不要谢我，请叫我活雷锋！" + msgURL;

        // The SDK is initialised on each share, before the OnekeyShare instance is created.
        ShareSDK.initSDK(this, "SHARESDK_APP_KEY");
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(msgTitle);
        oks.setTitleUrl(msgURL);
        oks.setText(msgText);
        // Both the local screenshot path and a remote image URL are supplied to the share sheet.
        oks.setImagePath(strShareLocalPath);
        oks.setUrl(msgURL);
        oks.setComment(msgText);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(msgURL);
        oks.setAddress("学习助手-四级听力");

        oks.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");


        // A latitude of exactly 0 is treated as "no location". Latitude and longitude are attached
        // only together.
        if (AMapLocalParam.mLocationLat != 0)
        {
            oks.setLatitude(AMapLocalParam.mLocationLat);
            oks.setLongitude(AMapLocalParam.mLocationlng);
        }

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
    }

    /**
     * Records that this class was viewed; it needs myClass to be non-null, which case 4 has
     * checked.
     */
    private void SetClassViewRecord()
    {
        String strPhone = ConfigManager.Instance(ClassOldDetailerActivity.this).loadString("phone");
        ExeProtocol.exe(new ClassViewRecordRequest(strPhone, myClass.id, myClass.title), new ProtocolResponse()
        {
            @Override
            public void finish(BaseHttpResponse bhr) {
                // The response is cast but not read. Only an error has an effect: it posts message
                // 2, which rebinds the lesson list.
                ClassViewRecordResponse response = ((ClassViewRecordResponse) bhr);
            }

            @Override
            public void error() {
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Loads this user's lesson view records; it does nothing when no phone number is stored.
     */
    private void GetClassContentViewRecordData()
    {
        String strPhone = ConfigManager.Instance(ClassOldDetailerActivity.this).loadString("phone");
        if(strPhone.equals("") == false)
        {
            ExeProtocol.exe(new ClassContentViewRecordListRequest(myClass.id,strPhone), new ProtocolResponse()
            {
                @Override
                public void finish(BaseHttpResponse bhr)
                {
                    ClassContentViewRecordListResponse classResponse = ((ClassContentViewRecordListResponse) bhr);
                    int nSize = classResponse.listClassDetail.size();
                    if(nSize > 0)
                    {
                        // Clearing empties the old list object that adapter D may still hold. The
                        // field then points to the response list, which case 3 hands to the
                        // adapter. An empty response keeps the previous records.
                        DataManager.Instance().myClassContentViewRecordList.clear();
                        DataManager.Instance().myClassContentViewRecordList = classResponse.listClassDetail;
                    }
                    // Posted even when the response is empty, so case 3 always rebinds list D.
                    Message message = handler.obtainMessage(3, 0);
                    handler.sendMessage(message);
                }

                @Override
                public void error()
                {
                    Message message = handler.obtainMessage(2, 0);
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * The first request, started from onCreate. Its result is stored in myClass before message 4
     * is posted.
     */
    private void GetClassByID()
    {
        ExeProtocol.exe(new ClassByIdRequest(classid), new ProtocolResponse()
        {
            @Override
            public void finish(BaseHttpResponse bhr)
            {
                ClassByIdResponse classResponse = ((ClassByIdResponse) bhr);
                myClass = classResponse.myClass;

                Message message = handler.obtainMessage(4, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error()
            {
                // An error also posts 4. On a first load myClass is still null then, so case 4
                // only dismisses the waiting dialog.
                Message message = handler.obtainMessage(4, 0);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Loads the lesson list for classid. Success and error both post message 2, so list A is
     * rebound either way.
     */
    private void GetClassContentData()
    {
        ExeProtocol.exe(new ClassContentRequest(classid), new ProtocolResponse()
        {
            @Override
            public void finish(BaseHttpResponse bhr)
            {
                ClassContentResponse classResponse = ((ClassContentResponse) bhr);
                int nSize = classResponse.listClassDetail.size();
                if(nSize > 0)
                {
                    // Clears the list object adapter A was built with, then replaces the field. An
                    // empty response leaves the old lessons in place.
                    listClassDetail.clear();
                    listClassDetail = classResponse.listClassDetail;
                }
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error()
            {
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Loads the purchase record for this user and class; skipped when no phone number is stored.
     */
    private void GetClassPaidData()
    {
        String strPhone = ConfigManager.Instance(this).loadString("phone");
        if(strPhone.equals("") == false) {
            ExeProtocol.exe(new ClassPaidRequest(strPhone, myClass.id), new ProtocolResponse()
            {
                @Override
                public void finish(BaseHttpResponse bhr)
                {
                    ClassPaidResponse classResponse = ((ClassPaidResponse) bhr);
                    // Only a record with a phone number replaces DataManager.classPaid and posts
                    // message 1. Otherwise no message is sent, and the buy label stays as case 4
                    // set it from myClass.is_buy.
                    if (classResponse.classPaid.phone_number.equals("") == false) {
                        DataManager.Instance().classPaid = classResponse.classPaid;

                        Message message = handler.obtainMessage(1, 0);
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void error() {
                    Message message = handler.obtainMessage(2, 0);
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there. The codes are:
     * 1 purchase status, 2 lesson list, 3 view records, 4 class loaded.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    // Overrides the label case 4 set from myClass with the user's own purchase
                    // record.
                    if(DataManager.Instance().classPaid.is_buy.equals("1"))
                    {
                        btn_buy.setText("已购买");
                    }
                    else
                    {
                        btn_buy.setText("购买");
                    }
                    // The buy flag is set before the list is handed over, so rows are drawn with
                    // the current status. Setting the adapter again makes the list view pick up
                    // the new list reference.
                    testAdapterA.setIsBuy(DataManager.Instance().classPaid.is_buy);
                    testAdapterA.setBanners(listClassDetail);
                    titleListViewA.setAdapter(testAdapterA);
                    testAdapterA.notifyDataSetChanged();
                    break;
                case 2:
                    // Used both after the lesson response and as the error path of the other
                    // requests; it simply redraws list A with whatever listClassDetail holds.
                    testAdapterA.setBanners(listClassDetail);
                    titleListViewA.setAdapter(testAdapterA);
                    testAdapterA.notifyDataSetChanged();
                    break;
                case 3:
                    // Binds adapter D, then gives it the current DataManager list, which may be a
                    // new object after GetClassContentViewRecordData.
                    titleListViewD.setAdapter(testAdapterD);
                    testAdapterD.setBanners(DataManager.Instance().myClassContentViewRecordList);
                    testAdapterD.notifyDataSetChanged();
                    break;
                case 4:
                    // 课程加载失败时没有数据可显示
                    if(myClass == null)
                    {
                        wettingDialog.dismiss();
                        break;
                    }
                    // From here on myClass is non-null: this fills the header image, the title and
                    // the description page of tab B.
                    tv_title_name.setText(myClass.title);
                    vv_test.setImageUrl(myClass.imgurl);

                    webviewB.loadUrl(myClass.desurl);

                    if(myClass.is_buy.equals("1"))
                    {
                        btn_buy.setText("已购买");
                    }
                    else
                    {
                        btn_buy.setText("购买");
                    }
                    // Plain concatenation: a price of "99" becomes "¥99", and an org_price of
                    // "199" becomes "¥199元".
                    tv_number.setText("共" + myClass.number + "节课");
                    tv_price.setText("¥" + myClass.price);
                    tv_org_price.setText("¥" + myClass.org_price + "元");
                    // These flags are set on adapter A before any lessons arrive, so the message 2
                    // redraw already uses them.
                    testAdapterA.setIsBuy(myClass.is_buy);
                    testAdapterA.setIsFreeVIP(myClass.is_free_vip);

                    // The four follow-up requests start together and may finish in any order. The
                    // waiting dialog closes without waiting for them.
                    GetClassContentData();
                    GetClassPaidData();
                    SetClassViewRecord();
                    GetClassContentViewRecordData();
                    wettingDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Returns a whole percentage. A total of 2000 with 500 done gives 25; -1 (unknown size) gives
     * 0; a total of 0 throws ArithmeticException from the long division.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        return (totalBytes == -1) ? 0 : (int) (100 * currentBytes / totalBytes);
    }

    /**
     * Draws the view into a full-size ARGB bitmap and writes it as PNG to filePath. Every failure
     * is caught and printed, so the caller never sees an exception.
     */
    private void getScreenHot(View v, String filePath)
    {
        try
        {
            // A view that has not been laid out has a width or height of 0, and createBitmap then
            // throws; the outer catch logs it.
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            v.draw(canvas);
            try
            {
                FileOutputStream fos = new FileOutputStream(filePath);
                try
                {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                finally
                {
                    // Closing in finally releases the stream even when compress or flush throws.
                    fos.close();
                }
            }
            catch (FileNotFoundException e)
            {
                // The rethrown exception is caught by the outer catch below, so a missing
                // directory also ends up only printed.
                throw new InvalidParameterException();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reports that one lesson was viewed. Unlike SetClassViewRecord, it sends the phone value even
     * when empty and posts no handler message on error.
     */
    private void SetClassContentViewRecord(String class_id,String class_title,String subtitle,String title)
    {
        String strPhone = ConfigManager.Instance(this).loadString("phone");
        ExeProtocol.exe(new ClassContentViewRecordRequest(strPhone,class_id,class_title,subtitle,title), new ProtocolResponse()
        {
            @Override
            public void finish(BaseHttpResponse bhr) {
                ClassContentViewRecordResponse response = ((ClassContentViewRecordResponse) bhr);
            }

            @Override
            public void error() {
            }
        });
    }

}
