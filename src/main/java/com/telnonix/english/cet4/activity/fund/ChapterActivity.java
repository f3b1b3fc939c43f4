/*
 * Runs the home screen: a banner carousel, a grid of feature tiles that open other screens or
 * other apps, and a chapter list. onCreate shows a waiting dialog, builds the views from locally
 * cached data, then posts mRunnable, which starts one local read and two network requests in the
 * background. Each of these reports back by sending a numbered message to `handler`, which runs on
 * the main thread. There it rebuilds listBanner from the shared DataManager lists, refreshes the
 * adapters and dismisses the dialog. The same handler also drives a one-at-a-time audio download
 * queue, polling progress every second, and shows the result of a daily check-in.
 */
package com.telnonix.english.cet4.activity.fund;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.NewType;
import com.telnonix.english.cet4.activity.PrefixActivity;
import com.telnonix.english.cet4.activity.UserCenterActivity;
import com.telnonix.english.cet4.activity.books.BookStoreActivity;
import com.telnonix.english.cet4.activity.cet4.listening.TestLib;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.translate.TranslateActivity;
import com.telnonix.english.cet4.activity.writting.WrittingActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.fund.ChapterAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.ChapterRequest;
import com.telnonix.english.cet4.protocol.CheckInRequest;
import com.telnonix.english.cet4.protocol.CheckInResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Suppresses the handler-leak lint because both handlers and every listener are anonymous inner
 * instances that hold a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class ChapterActivity extends BasisActivity implements OnItemClickListener {
    private static final String TAG = ChapterActivity.class.getName();
    private ChapterAdapter chapterAdapter;
    private BannerAdapter bannerAdapter;
    private Button btn_title_left;
    private Button btn_title_right;
    TLDBHelper kaoyandbHelper;
    private MyListView listView;
    private ViewFlow viewFlow;
    CircleFlowIndicator indic;
    FrameLayout framelayout;
    TestInfo curTitleInfo;
    String description;
    private TextView tv_detail;
    private TextView tv_title;
    private TextView tv_title_name;
    private TextView tv_reading_app;
    private TextView tv_word_app;

    LinearLayout ll_listen;
    LinearLayout ll_reading;
    LinearLayout ll_writting;
    LinearLayout ll_translate;
    LinearLayout ll_read;
    LinearLayout ll_word;
    LinearLayout ll_title;
    LinearLayout ll_mobclass;
    LinearLayout ll_book;
    LinearLayout ll_wordroot;
    LinearLayout ll_newtype;
    LinearLayout ll_wechat;
    LinearLayout ll_nav;

    /**
     * Carousel contents. It starts from the banner rows cached by ZDBHelper in ini, and handler
     * cases 1, 4, 5 and 6 rebuild it as the class banners, then the app banners, then the general
     * banners from DataManager, in that order.
     */
    ArrayList<Banner> listBanner = new ArrayList<Banner>();
    /**
     * Parallel FIFO queues of years waiting to download and their listYear positions; entry i of
     * one always pairs with entry i of the other, because both are appended together in
     * startDownload and removed together in handler case 2.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
    ZDBHelper helper;
    String curTitlestr = "";
    String orderId = "";
    /**
     * Position in DataManager.listYear of the download in flight; the progress poll in handler
     * case 0 and the completion in case 2 both write to listYear.get(index), so only one download
     * can be tracked at a time.
     */
    int index = 0;
    /**
     * Gate for the download queue: true from the moment startDownload begins a download until
     * handler case 2 sees 100 percent.
     */
    boolean isDownloading = false;
    String userId = "";
    String goodsName = "VIP";
    float price = 0.0f;
    String time = "";
    String year = "";

    String goodsDesc = "";
    String notifyUrl = "";
    private CheckIn ci;
    /**
     * Width in pixels read in onCreate before setView, which sizes the carousel from it.
     */
    int screenWidth = 0;
    /**
     * Set once in onCreate; onResume and the reading/word tile listeners read them to choose
     * between opening the other app and sending the user to a market page.
     */
    private boolean isReadingInstall = false;
    private boolean isWordInstall = false;
    int haoping = 0;


    /**
     * Shown at the start of onCreate and dismissed only by handler case 5, which both GetLocData
     * and GetBannerData send.
     */
    private CustomDialog wettingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ini finds the views and loads cached banners, getView finds the
        // list, and setView wires adapters and listeners to what those two produced. Running
        // setView first would dereference views that are not yet found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testlib);

        DisplayMetrics metric = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The dialog stays up until the first message 5 arrives from a background load.
        wettingDialog = new WaittingDialog().wettingDialog(this);
        wettingDialog.show();
        screenWidth = metric.widthPixels; // 屏幕宽度
        // The download manager must exist before any tile can call startDownload, which enqueues
        // through it.
        mDownloadManager = new DownloadManager(this.getContentResolver(), this.getPackageName());
        startDownloadService();
        ini();
        getView();
        setView();
        // The package checks run after setView but before onResume reads the flags, so the first
        // resume already shows the right labels.
        isReadingInstall = isAppInstalled(this, "com.telnonix.english.cet4");
        isWordInstall = isAppInstalled(this, "com.telnonix.english.cet4w");

        // Kept for the launch intents built when the user confirms opening an installed app.
        pm = this.getPackageManager();
        // Posting instead of calling directly lets onCreate return and the first layout run before
        // the data loads start.
        mHandler.post(mRunnable);
    }

    /**
     * Returns true only when packageName equals one of the installed package names. It copies
     * every installed package name into a list and then searches that list; if the package manager
     * returns null, the list stays empty and the answer is false.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    PackageManager pm;

    private DownloadManager mDownloadManager;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;
    /**
     * Starts DownloadService with an explicit intent so the service is running before any download
     * is enqueued.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_test_lib, menu);
        return true;
    }

    /**
     * Finds the tile and title views, hides two of the tiles, sets the countdown or welcome text,
     * and loads cached banners and class info from the local databases. All of this runs on the
     * main thread before setView.
     */
    public void ini() {
        kaoyandbHelper = new TLDBHelper(this);
        // Years are read synchronously here so the shared list is filled before any screen reads
        // it; GetLocData later reloads the same list in the background.
        DataManager.Instance().listRYear = kaoyandbHelper.getYears();
        ll_mobclass = (LinearLayout) findViewById(R.id.ll_mobclass);
        ll_book = (LinearLayout) findViewById(R.id.ll_book);
        ll_newtype = (LinearLayout) findViewById(R.id.ll_newtype);
        ll_wordroot = (LinearLayout) findViewById(R.id.ll_wordroot);
        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        // These two tiles are found but hidden, so their listeners are never wired in setView.
        ll_wechat.setVisibility(View.GONE);
        ll_nav = (LinearLayout) findViewById(R.id.ll_nav);
        ll_nav.setVisibility(View.GONE);


        ll_listen = (LinearLayout) findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) findViewById(R.id.ll_read);
        ll_writting = (LinearLayout) findViewById(R.id.ll_writting);
        ll_translate = (LinearLayout) findViewById(R.id.ll_translate);
        ll_reading = (LinearLayout) findViewById(R.id.ll_reading);
        ll_word = (LinearLayout) findViewById(R.id.ll_word);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setWidth(120);
        btn_title_left.setHeight(60);
        btn_title_left.setBackgroundResource(R.drawable.qun);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.qiandao);
        // The pattern must match the fixed target string parsed below; a parse failure jumps to
        // the empty catch and leaves both title views with their layout text.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setText(Html.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 米考试</font>,关注<font color=\"#23bdb1\" size=\"4\">米考试、米考试四六级、米考试考研</font>官方公众号"));
        Button tv_title_name = (Button) findViewById(R.id.btn_title);
        try {
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间

            Date testDate = df.parse("2016-12-18 09:00:00");

            // Integer division truncates toward zero, so 36 hours left gives 1 day and 20 hours
            // left gives 0.
            long days = (testDate.getTime() - curDate.getTime())
                    / (1000 * 60 * 60 * 24);

            // Zero days, which covers both the last partial day and any time after the target,
            // takes the else branch and shows the welcome text.
            if (days > 0) {
                tv_title_name.setText(Html.fromHtml("米考试-基金从业考试"));
                tv_title.setText(Html.fromHtml("大学英语考研考试倒计时<font color=\"red\" size=\"4\"> " + days + " </font>天"));
            }

            else {
                tv_title_name.setText("米考试-基金从业考试");
                tv_title.setText(Html.fromHtml("欢迎关注[<font color=\"red\" size=\"4\"> 米考试金融</font>]公众号"));
            }

        } catch (Exception e) {
        }


        // Guarded creation because GetLocData may also create the helper on its worker thread.
        if (helper == null)
            helper = new ZDBHelper(this);

        // Cached rows give the carousel content before any network reply; handler case 1 is what
        // replaces this cache.
        listBanner = helper.getBanners();

        DataManager.Instance().classInfoList = helper.getClassInfos();
        goodsDesc = "";

    }

    public void getView() {
        listView = (MyListView) findViewById(R.id.test_list);
    }


    /**
     * Connects the chapter list to the shared DataManager chapter list and the carousel to
     * listBanner, then attaches every tile listener. Later refreshes only call
     * notifyDataSetChanged on these same adapters, so the adapters must be created once, here.
     */
    public void setView() {
        chapterAdapter = new ChapterAdapter(this, DataManager.Instance().myChapterList);
        bannerAdapter = new BannerAdapter(getApplicationContext());

        bannerAdapter.setBanners(listBanner);

        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        ViewGroup.LayoutParams params = framelayout.getLayoutParams();
        // Keeps a 640:360 aspect ratio; for example a 1080-pixel screen gives 1080*360/640 =
        // 388800/640 = 607 after integer truncation.
        params.height = screenWidth * 360 / 640;
        params.width = screenWidth;
        framelayout.setLayoutParams(params);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);

        final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);

        indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        // The side buffer is set to the real banner count; each handler refresh resets it whenever
        // the count changes.
        viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数
        viewFlow.setFlowIndicator(indic);
        viewFlow.setSelection(0);

        // Auto-advance runs only with two or more banners; with zero or one it is stopped.
        if (listBanner != null && listBanner.size() > 1) {
            indic.setVisibility(View.VISIBLE);
            viewFlow.startAutoFlowTimer(); // 启动自动播放

        } else {
            viewFlow.stopAutoFlowTimer(); // 停止自动播放

        }
        viewFlow.setAdapter(bannerAdapter);
        // Updates the caption under the carousel to the name of the banner now shown, skipping
        // positions for which the adapter returns null.
        viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {


            @Override
            public void onSwitched(View view, int position) {
                if (bannerAdapter != null) {

                    Banner banner = bannerAdapter.getItem(position);
                    if (banner != null) {

                        tv_indic_lable.setText(banner.name);

                    }

                }

            }
        });

        // The indicator is made visible for every count except exactly one, so an empty carousel
        // still shows it.
        if (listBanner.size() == 1) {
        } else {
            indic.setVisibility(View.VISIBLE);
        }
        viewFlow.setOnItemClickListener(this);
        // The chapter adapter reads DataManager.myChapterList directly, so handler case 8 only
        // needs to notify it after GetTikuData finishes.
        listView.setAdapter(chapterAdapter);

        listView.setOnItemClickListener(titleOnItemClickListener);

        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);
        ll_mobclass.setOnClickListener(mobclassOnClickListener);
        ll_book.setOnClickListener(bookOnClickListener);
        ll_newtype.setOnClickListener(newtypeOnClickListener);
        ll_wordroot.setOnClickListener(wordrootOnClickListener);
        ll_listen.setOnClickListener(listenOnClickListener);
        ll_read.setOnClickListener(readOnClickListener);
        ll_writting.setOnClickListener(writtingOnClickListener);
        ll_translate.setOnClickListener(translateOnClickListener);
        ll_reading.setOnClickListener(readingOnClickListener);
        ll_word.setOnClickListener(wordOnClickListener);
        ll_title.setOnClickListener(titleOnClickListener);

    }


    /**
     * Posts mRunnable from onCreate only; message traffic goes through the separate `handler`
     * field.
     */
    private Handler mHandler = new Handler();
    /**
     * All three loads are asynchronous and may finish in any order; GetLocData and GetBannerData
     * both send message 5, so the first one to finish dismisses the waiting dialog and the second
     * just refreshes the carousel again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            GetLocData();
            GetBannerData();

            GetTikuData();


        }
    };


    /**
     * Logged-in users go to CheckIn, whose reply reaches ShowCheckIn through message 3; anyone
     * else is sent to the login flow.
     */
    private OnClickListener rightOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AccountManager.Instace(ChapterActivity.this).checkUserLogin()) {
                CheckIn();
            } else {
                AccountManager.Instace(ChapterActivity.this).Login(ChapterActivity.this);
            }


        }
    };


    /**
     * Opens the user-center screen with an explicit intent and no extras.
     */
    private void showUserCenter() {
        Intent intent = new Intent();
        intent.setClass(ChapterActivity.this, UserCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the group key that handler case 7 stores under "qun" to AccountManager.joinQQGroup.
     */
    private OnClickListener leftOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            String qun = ConfigManager.Instance(ChapterActivity.this).loadString("qun");
            AccountManager.Instace(ChapterActivity.this).joinQQGroup(qun);

        }
    };


    /**
     * Downloads the zip for one year, or queues it if another download is running. The first call
     * marks listYear[pos] as downloading, enqueues or restarts the system download and sends
     * message 0 to start polling. A call during a download marks the entry waiting and appends the
     * year unless it is already queued, so a duplicate request is dropped. Handler case 2 drains
     * the queue.
     */
    private void startDownload(final String yaer, int pos) {

        if (isDownloading == false) {
            Toast.makeText(this,
                    "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",
                    4).show();
            // Recorded before any message is sent, because the poll and completion cases write
            // progress through this index.
            index = pos;
            DataManager.Instance().listYear.get(index).isDownloading = true;
            DataManager.Instance().listYear.get(index).Progress = 0;
            DataManager.Instance().listYear.get(index).isWaiting = false;
            isDownloading = true;
            String audiourl = ConfigManager.Instance(ChapterActivity.this).loadString("audiourl");
            if (!audiourl.contains("http://"))
                audiourl = "http://cetsounds.example/4/";
            final String url = audiourl + yaer + ".zip";

            // The download id is stored under the year string itself, so an empty value means this
            // year was never enqueued.
            final String strID = ConfigManager.Instance(ChapterActivity.this).loadString(yaer);
            if (strID.equals("")) {
                // Enqueueing goes through the download content provider, so it runs off the main
                // thread and passes the new id back through message 0.
                new Thread() {
                    @Override
                    public void run() {

                        Uri srcUri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(
                                srcUri);
                        request.setDestinationInExternalPublicDir(
                                "/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        // The id is saved before polling starts, so a later request for the same
                        // year takes the restart branch instead of enqueueing a second copy.
                        final long id = mDownloadManager.enqueue(request);
                        Message message = new Message();
                        message.what = 0;// 下载ID
                        message.obj = id;
                        ConfigManager.Instance(ChapterActivity.this).putString(yaer, id + "");
                        handler.sendMessage(message);

                    }
                }.start();
            } else {
                // The stored id is a String; on this path message 0 receives that String, not a
                // Long, and case 0 parses either form.
                mDownloadManager.restartDownload(Integer.parseInt(strID));
                handler.sendMessage(handler.obtainMessage(0, strID));
            }
        } else {
            // Marks the entry waiting even for a year already queued, though such a year is not
            // appended a second time.
            DataManager.Instance().listYear.get(pos).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(pos);
                listDownLoading.add(yaer);
            }

            Toast.makeText(this,
                    "已加入下载列表，请稍后！", 4).show();

        }


    }

    /**
     * Opens the listening test library with an explicit intent.
     */
    private OnClickListener listenOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(ChapterActivity.this, TestLib.class);
            ChapterActivity.this.startActivity(intent);

        }
    };
    /**
     * Builds a two-button dialog whose confirm action depends on isReadingInstall: without the app
     * it opens a market details page, with it the app's launch intent.
     */
    private OnClickListener readingOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isReadingInstall) {
                new SweetAlertDialog(ChapterActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到考研阅读应用详情页面进行下载？")
                        .setCancelText("稍后再试")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // 跳转页面
                                String mAddress = "market://details?id=com.telnonix.english.cet4";
                                Intent marketIntent = new Intent(
                                        "android.intent.action.VIEW");
                                marketIntent.setData(Uri.parse(mAddress));
                                // Devices with no app that can handle market links throw
                                // ActivityNotFoundException; catching it shows a toast instead of
                                // crashing, and the dialog is dismissed either way.
                                try {
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(ChapterActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
                                }
                                sDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                new SweetAlertDialog(ChapterActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到考研阅读应用，进行学习？")
                        .setCancelText("稍后再试")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // getLaunchIntentForPackage returns null when the package has no
                                // launchable activity or was removed since onCreate; the dialog
                                // then closes without launching.
                                Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.cet4");
                                if (i != null) {
                                    startActivity(i);

                                }
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }

        }
    };
    /**
     * Same two-branch dialog as the reading tile, keyed on isWordInstall and the word app's
     * package.
     */
    private OnClickListener wordOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isWordInstall) {
                new SweetAlertDialog(ChapterActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到详情页面进行下载？")
                        .setCancelText("稍后再试")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // 跳转页面
                                String mAddress = "market://details?id=com.telnonix.english.cet4w";
                                Intent marketIntent = new Intent(
                                        "android.intent.action.VIEW");
                                marketIntent.setData(Uri.parse(mAddress));
                                try {
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(ChapterActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
                                }
                                sDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                new SweetAlertDialog(ChapterActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到考研单词应用，进行学习？")
                        .setCancelText("稍后再试")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.cet4w");
                                if (i != null) {
                                    startActivity(i);

                                }
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }

        }
    };
    private OnClickListener wechatOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
    private OnClickListener readOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
    /**
     * Opens the writing practice screen.
     */
    private OnClickListener writtingOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(ChapterActivity.this, WrittingActivity.class);
            ChapterActivity.this.startActivity(intent);
        }
    };
    /**
     * Opens the translation screen.
     */
    private OnClickListener translateOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(ChapterActivity.this, TranslateActivity.class);
            ChapterActivity.this.startActivity(intent);
        }
    };
    /**
     * Opens the user's class screen.
     */
    private OnClickListener mobclassOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(ChapterActivity.this, MyClassActivity.class);
            ChapterActivity.this.startActivity(intent);

        }
    };
    /**
     * Opens the book store screen.
     */
    private OnClickListener bookOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(ChapterActivity.this, BookStoreActivity.class);
            ChapterActivity.this.startActivity(intent);

        }
    };
    /**
     * Opens the new question type screen.
     */
    private OnClickListener newtypeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(ChapterActivity.this, NewType.class);
            ChapterActivity.this.startActivity(intent);
        }
    };
    /**
     * Opens the word-root screen.
     */
    private OnClickListener wordrootOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(ChapterActivity.this, PrefixActivity.class);
            ChapterActivity.this.startActivity(intent);
        }
    };
    /**
     * Shows the countdown text as a pledge and, on confirm, shares a post built from that same
     * text to QZone through ShareSDK.
     */
    private OnClickListener titleOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {


            new SweetAlertDialog(ChapterActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示:")
                    .setContentText(tv_title.getText().toString() + ",我要坚持每天学习！")
                    .setCancelText("我知道了")
                    .setConfirmText("继续努力")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // ShareSDK must be initialised before getPlatform is called; doing it
                            // on each confirm keeps the share path independent of app startup.
                            ShareSDK.initSDK(ChapterActivity.this, "YOUR_SHARESDK_APP_KEY");
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle("米考试-英语四级");
                            sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                            sp.setText(tv_title.getText().toString() + "，我一直在使用米考试-英语四级应用，2017年06月考试就指望它了！");
                            sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");

                            sp.setSite("米考试");
                            sp.setSiteUrl("www.exam-app.example");
                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);

                            qzone.share(sp);
                            sDialog.dismiss();
                        }
                    })
                    .show();


        }
    };

    private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int pos, long arg3) {
        }
    };
    /**
     * Main-thread dispatcher for every background result: 0 polls download progress, 1 replaces
     * the cached banners, 2 finishes a download and starts the next one, 3 shows the check-in
     * result, 4 to 6 rebuild the carousel (5 also dismisses the waiting dialog), 7 saves server
     * settings and 8 refreshes the chapter list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message message) {
            super.handleMessage(message);

            switch (message.what) {

                // Progress poll: queries the download by id on a worker thread, stores the
                // percentage in the active listYear entry, and reposts itself one second later
                // until the value reaches 100.
                case 0:
                    // The id arrives boxed as a Long from the first enqueue and from each re-post,
                    // and as the stored String on a restart, so toString then parseLong reads it
                    // the same way in every case.
                    long[] longs = new long[]{Long.parseLong(message.obj.toString())};
                    // The content-provider query runs off the main thread; only the `handler`
                    // messages it sends return to it.
                    new Thread() {
                        @Override
                        public void run() {
                            DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterById(longs);
                            Cursor mCursor = mDownloadManager.query(baseQuery);
                            // An id with no matching row stops the loop silently, leaving
                            // isDownloading true.
                            if (!mCursor.moveToFirst()) {
                                mCursor.close();
                                return;
                            }
                            // Sizes are read by fixed column positions rather than by column name.
                            long totalBytes = mCursor.getLong(5);//获得此题下载文件总大小
                            long currentBytes = mCursor.getLong(9);//获得此题下载好的文件大小
                            mCursor.close();
                            int size = getProgressValue(totalBytes, currentBytes);
                            // This write happens on the worker thread and is read by whatever
                            // draws listYear.
                            DataManager.Instance().listYear.get(index).Progress = size;
                            if (size != 100) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = longs[0];
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                // Clears any poll still queued so nothing fires after completion,
                                // then message 2 ends the download and starts the next queued year.
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();

                    break;
                // Replaces the cached banner table with the freshly combined list so the next cold
                // start shows these banners from ZDBHelper.
                case 1:
                    if (helper == null) {
                        helper = new ZDBHelper(ChapterActivity.this);
                    }
                    // Deleting first prevents each refresh from appending duplicate rows to the
                    // cache.
                    helper.deleteAllBanner();
                    listBanner.clear();
                    if (DataManager.Instance().myFristBannerClassList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList);
                    if (DataManager.Instance().myFristBannerAppList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList);
                    if (DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList);
                    for (int i = 0; i < listBanner.size(); i++) {
                        helper.saveBanner(listBanner.get(i));
                    }

                    // The side buffer and indicator are reset before the adapter is notified, so
                    // the carousel sizes itself to the new count.
                    viewFlow.setmSideBuffer(listBanner == null ? 0
                            : listBanner.size()); // 实际图片张数
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);

                    bannerAdapter.notifyDataSetChanged();
                    break;
                // Ends the current download and, if years are queued, starts the first of them.
                case 2:

                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    // Must be cleared before startDownload below; otherwise that call would see a
                    // download in progress and put the year back on the queue.
                    isDownloading = false;
                    String caption = getResources().getString(
                            R.string.notification_download_complete);
                    Toast.makeText(ChapterActivity.this, description + caption,
                            Toast.LENGTH_SHORT).show();

                    if (listDownLoading.size() > 0) {
                        Toast.makeText(ChapterActivity.this, "开始下载" + listDownLoading.get(0) + "试题！",
                                Toast.LENGTH_SHORT).show();
                        // FIFO order: the head of both queues is started, its waiting flag is
                        // cleared, and then both heads are removed together so the queues stay
                        // paired.
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);

                    }

                    break;
                // CheckIn sends this after storing the reply in ci.
                case 3:
                    ShowCheckIn();
                    break;
                // Rebuilds the carousel from DataManager without touching the database cache.
                case 4:
                    listBanner.clear();
                    if (DataManager.Instance().myFristBannerClassList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList);
                    if (DataManager.Instance().myFristBannerAppList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList);
                    if (DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList);

                    viewFlow.setmSideBuffer(listBanner == null ? 0
                            : listBanner.size()); // 实际图片张数
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();
                    break;
                // Same rebuild as case 4, plus dismissing the waiting dialog; dismissing an
                // already dismissed dialog has no further effect.
                case 5:
                    listBanner.clear();
                    if (DataManager.Instance().myFristBannerClassList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList);
                    if (DataManager.Instance().myFristBannerAppList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList);
                    if (DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList);

                    viewFlow.setmSideBuffer(listBanner == null ? 0
                            : listBanner.size()); // 实际图片张数
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();
                    wettingDialog.dismiss();
                    break;
                case 6:
                    listBanner.clear();
                    if (DataManager.Instance().myFristBannerClassList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList);
                    if (DataManager.Instance().myFristBannerAppList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList);
                    if (DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList);
                    viewFlow.setmSideBuffer(listBanner == null ? 0
                            : listBanner.size()); // 实际图片张数
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();

                    break;
                case 7:
                    if (DataManager.Instance().listSystemInfo.size() > 0) {
                        String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                        if (audiourl.contains("http://"))
                            ConfigManager.Instance(ChapterActivity.this).putString("audiourl", audiourl);
                        String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                        if (qun != null)
                            ConfigManager.Instance(ChapterActivity.this).putString("qun", qun);


                        String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                        ConfigManager.Instance(ChapterActivity.this).putString("classurl", classurl);
                        String booksurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                        ConfigManager.Instance(ChapterActivity.this).putString("booksurl", booksurl);
                        String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                        ConfigManager.Instance(ChapterActivity.this).putString("vipurl", vipurl);
                        String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                        ConfigManager.Instance(ChapterActivity.this).putString("sharecontent", sharecontent);
                        String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                        ConfigManager.Instance(ChapterActivity.this).putString("shareurl", shareurl);
                        String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                        ConfigManager.Instance(ChapterActivity.this).putString("MiTranslateUrl", MiTranslateUrl);


                    }

                    break;
                // After the notify, control falls through to default, which only breaks.
                case 8:
                    chapterAdapter.notifyDataSetChanged();
                default:
                    break;
            }
        }
    };

    /**
     * Shows the check-in reply in a dialog whose confirm action shares the streak to QZone; it
     * does nothing if no reply has been stored in ci yet.
     */
    private void ShowCheckIn() {
        if (ci != null) {
            String infos = ci.infos;
            // Server text shorter than four characters, for example "ok", is replaced by a default
            // message that states ci.days.
            if (ci.infos.length() < 4) {
                infos = "您签到已完成，已连续签到" + ci.days + "天，继续加油！";
            }
            new SweetAlertDialog(ChapterActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示:")
                    .setContentText(infos)
                    .setCancelText("不秀了")
                    .setConfirmText("秀一下")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            ShareSDK.initSDK(ChapterActivity.this, "YOUR_SHARESDK_APP_KEY");
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle("米考试-英语四级");
                            sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                            sp.setText("我已经在米考试-英语四级上连续坚持了" + ci.days + "天，2017年06月考试就指望它了！");
                            sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");

                            sp.setSite("米考试");
                            sp.setSiteUrl("www.exam-app.example");
                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);

                            qzone.share(sp);
                            sDialog.dismiss();
                        }
                    })
                    .show();
        }

    }


    /**
     * Percentage done, truncated. For example 500000 of 2000000 bytes gives 50000000/2000000 = 25,
     * and the caller keeps polling until this returns exactly 100.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        // An unknown size (-1) or zero reports 0 rather than dividing by zero.
        if (totalBytes == -1 || totalBytes == 0)
            return 0;

        return (int) ((currentBytes * 100) / totalBytes);
    }

    /**
     * Ranks every pair of strings as equal, so a stable sort using it leaves the input order
     * unchanged.
     */
    public class SaleDescComparator implements Comparator<String> {

        @Override
        public int compare(String arg0, String arg1) {
            return 0;
        }
    }

    /**
     * Sets the two app-tile labels from the install flags computed in onCreate; the flags are not
     * recomputed here, so the labels change only when the activity is created again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Lazy lookup, because these two views are first needed here rather than in ini.
        if (tv_word_app == null)
            tv_word_app = (TextView) findViewById(R.id.tv_word_app);
        if (tv_reading_app == null)
            tv_reading_app = (TextView) findViewById(R.id.tv_reading_app);
        if (isReadingInstall == true) {
            tv_reading_app.setText("点击直接打开APP");
        } else {
            tv_reading_app.setText("点击直接安装APP");
        }
        if (isWordInstall == true) {
            tv_word_app.setText("点击直接打开APP");
        } else {
            tv_word_app.setText("点击直接安装APP");
        }


        // Reports the resume to Constant; onPause sends the matching pause call.
        Constant.SetActivityResume(ChapterActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();

        Constant.SetActivityPause(ChapterActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
    }

    /**
     * Reads cached banners and exam years on a worker thread, then sends message 5 to rebuild the
     * carousel and dismiss the waiting dialog.
     */
    private void GetLocData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (helper == null)
                    helper = new ZDBHelper(ChapterActivity.this);
                final ArrayList<Banner> banners = helper.getBanners();
                // The assignment to listBanner is posted to the main thread so it is not changed
                // while the carousel is in use; the message 5 sent afterwards runs after it,
                // because both go through the same queue in order.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listBanner = banners;
                    }
                });
                if (kaoyandbHelper == null) {
                    kaoyandbHelper = new TLDBHelper(ChapterActivity.this);
                }
                DataManager.Instance().listRYear = kaoyandbHelper
                        .getYears();
                // Case 5 reads the DataManager banner lists, not the banners just read from the
                // database.
                Message message = handler.obtainMessage(5, 0);
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Requests chapter content; success and failure both send message 8, so the list is refreshed
     * either way with whatever DataManager then holds.
     */
    private void GetTikuData() {
        ChapterRequest br = new ChapterRequest("http://www.exam-app.example/app/book/getcontent.json?appid=10100&bankid=1");
        ExeProtocol.exe(br, new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {

                Message message = handler.obtainMessage(8, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                Message message = handler.obtainMessage(8, 0);
                handler.sendMessage(message);

            }
        });
    }

    /**
     * Requests banner data; success and error both send message 5, so the waiting dialog is
     * dismissed even when the network call fails.
     */
    private void GetBannerData() {
        BannerRequest br = new BannerRequest();
        ExeProtocol.exe(br, new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {

                Message message = handler.obtainMessage(5, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                Message message = handler.obtainMessage(5, 0);
                handler.sendMessage(message);

            }
        });
    }


    /**
     * Sends feedback text with the stored phone and the app version string, and stores the
     * returned check-in data in ci without showing anything.
     */
    private void FeedBack(final String support) {
        final FeedBackRequest br = new FeedBackRequest(ConfigManager.Instance(
                ChapterActivity.this).loadString("phone"), support, getResources().getString(R.string.version));
        ExeProtocol.exe(br, new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                FeedBackResponse classResponse = (FeedBackResponse) bhr;
                ci = classResponse.ci;
            }

            @Override
            public void error() {


            }
        });
    }


    /**
     * Sends a check-in for the stored phone. On success the reply is kept in ci and message 3
     * shows it; on error nothing happens. Users not logged in are sent to login instead.
     */
    private void CheckIn() {
        if (AccountManager.Instace(this).checkUserLogin()) {

            CheckInRequest br = new CheckInRequest(ConfigManager.Instance(
                    this).loadString("phone"));
            ExeProtocol.exe(br, new ProtocolResponse() {

                @Override
                public void finish(BaseHttpResponse bhr) {
                    // ci is written on the callback thread and read on the main thread when
                    // message 3 runs.
                    CheckInResponse classResponse = (CheckInResponse) bhr;
                    ci = classResponse.ci;
                    Message message = handler.obtainMessage(3, 0);
                    handler.sendMessage(message);
                }

                @Override
                public void error() {


                }
            });

        } else {
            AccountManager.Instace(this).Login(this);
        }

    }

    /**
     * Saves content under filename through FileService; a failure is only printed to the log, and
     * the caller is not told.
     */
    public void writtingFile(String filename, String content) {
        FileService fs = new FileService(this);
        try {
            fs.save(filename, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
