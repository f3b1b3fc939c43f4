/*
 * Runs the exam-paper home screen. It lists papers by year, downloads each paper's zip archive
 * through the download manager, unpacks it under a local audio root, and opens the paper once its
 * folder exists. onCreate builds the views, sets DataManager.pathRoot, registers a
 * download-complete receiver, and posts a runnable that reloads local data and, outside sub-view
 * mode, fetches banners and hot classes. Worker threads and network callbacks pass their results
 * to handler as numbered messages, and handler updates the shared DataManager lists, the list
 * adapter and the banner flow on the main thread. startDownload runs one download at a time; later
 * requests wait in two parallel queues until message 2 starts the next one.
 */
package com.telnonix.english.cet4.activity.kaoyan.zhenti;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.ImageView.ScaleType;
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
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.translate.TranslateActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.activity.writting.WrittingActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.kaoyan.zhenti.NewTestLibAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.CheckInRequest;
import com.telnonix.english.cet4.protocol.CheckInResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.HotClassRequest;
import com.telnonix.english.cet4.protocol.HotClassResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.util.NetWorkState;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.RoundAngleImageView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity is also the item-click listener of the banner flow, but its onItemClick has an
 * empty body, so banner taps have no effect here.
 */
public class TestLib extends BasisActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = Test.class.getName();

    /**
     * Store for banners and class info, created in ini. The null checks in GetLocData and message
     * 1 create it only if it is still missing when they run.
     */
    ZDBHelper helper;
    /**
     * Source of the year rows. ini and GetLocData both copy its getYears result into
     * DataManager.listRYear, which the list adapter displays.
     */
    TLDBHelper kaoyandbHelper;
    private MyListView listView;
    private NewTestLibAdapter testAdapterA;
    /**
     * Banners shown in the flow. Messages 1, 4 and 6 clear and refill it in place, while
     * GetLocData replaces it with a new list object.
     */
    ArrayList<Banner> listBanner = new ArrayList<Banner>();
    private BannerAdapter bannerAdapter;
    private ViewFlow viewFlow;
    private DownloadManager mDownloadManager;
    private BroadcastReceiver mReceiver;
    /**
     * Names of papers waiting to download. Entry i belongs to row listDownLoadindex[i], so both
     * lists must always be added to and removed from together.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
    /**
     * Folder and archive name derived from the tapped row's label. The Wi-Fi confirm dialog reads
     * it again when its button is pressed, not when the dialog opens.
     */
    String curTitlestr = "";
    TitleInfo curTitleInfo;
    String main_title = "米考试-考研英语";
    /**
     * Set by each completion broadcast and placed in front of the result caption in the message 2
     * toast.
     */
    String description;
    String orderId = "";
    /**
     * Messages 0 and 2 update the progress and flags of this row, so it must stay the active
     * download's row until message 2 has run.
     */
    int index = 0; // 点下载的序号
    /**
     * True from startDownload until message 2; while it is set, new requests are queued instead of
     * started.
     */
    boolean isDownloading = false;
    String userId = "";
    String goodsName = "VIP";
    float price = 0f;
    String time = "";
    String year = "";
    String goodsDesc = "";
    String notifyUrl = "";
    /**
     * Width in pixels, used for the banner frame size and passed to the list adapter.
     */
    int screenWidth = 0;
    /**
     * Both install flags are read once in onCreate, and the dialogs and onResume labels use those
     * stored values.
     */
    private boolean isReadingInstall = false;
    private boolean isWordInstall = false;
    /**
     * Count of paper taps on the current day, kept in ConfigManager under "haoping" together with
     * "lastdate"; see the list click handler.
     */
    int haoping = 0;
    /**
     * Set by the "issubview" extra. It switches the title buttons, hides the nav and WeChat areas,
     * and skips the banner and hot-class fetches.
     */
    private boolean isSubView = false;
    PackageManager pm;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    private Button btn_title_left, btn_title_right;
    LinearLayout ll_nav, ll_wechat;
    LinearLayout ll_title, ll_word, ll_reading, ll_wordroot, ll_newtype, ll_book, ll_mobclass,
            ll_translate, ll_writting, ll_read, ll_listen;
    RoundAngleImageView raiv_word, raiv_reading;
    private RoundAngleImageView raiv_class_frist, raiv_class_second, raiv_class_three;
    FrameLayout framelayout;
    CircleFlowIndicator indic;
    private TextView tv_detail, tv_title;
    private TextView tv_title_name;
    private LinearLayout ll_class_frist, ll_class_second, ll_class_three;
    private TextView tv_class_frist, tv_class_second, tv_class_three;
    private TextView tv_class_frist_des, tv_class_second_des, tv_class_three_des;
    private TextView tv_word_app, tv_reading_app;
    private CheckIn ci;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ini, because ini and setView look up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_zhenti_testlib);
        DisplayMetrics metric = new DisplayMetrics();
        TestLib.this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        isSubView = getIntent().getBooleanExtra("issubview", false);
        screenWidth = metric.widthPixels;
        // The download manager is built before setView, because the list adapter receives it in
        // its constructor.
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();
        ini();
        getView();
        setView();
        // pathRoot is rebuilt level by level under external storage when it is mounted, and
        // otherwise under the data directory, ending in "/knapp/cet6/audio" in both cases.
        String state = Environment.getExternalStorageState();
        boolean sdCardExist = state.equals(android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        // This default is overwritten in both branches below; it is only the value in place before
        // the branch runs.
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp"
                + "/" + "cet6" + "/audio";
        // mkdir creates one level only, so each of the three levels is checked and created in
        // turn. Its result is not checked.
        if (sdCardExist) {
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();
            DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
            File msDir = new File(DataManager.Instance().pathRoot);
            if (!msDir.exists())
                msDir.mkdir();
            DataManager.Instance().pathRoot = msDir.toString() + "/" + "cet6";
            msDir = new File(DataManager.Instance().pathRoot);
            if (!msDir.exists())
                msDir.mkdir();
            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            msDir = new File(DataManager.Instance().pathRoot);
            if (!msDir.exists())
                msDir.mkdir();
        } else {
            // Builds the same three levels as the mounted branch, but under
            // Environment.getDataDirectory().
            File sdDir = null;
            sdDir = Environment.getDataDirectory();
            DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
            File msDir = new File(DataManager.Instance().pathRoot);
            if (!msDir.exists())
                msDir.mkdir();
            DataManager.Instance().pathRoot = msDir.toString() + "/" + "cet6";
            msDir = new File(DataManager.Instance().pathRoot);
            if (!msDir.exists())
                msDir.mkdir();
            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            msDir = new File(DataManager.Instance().pathRoot);
            if (!msDir.exists())
                msDir.mkdir();
        }
        // Handles each download-complete broadcast on the main thread: the extras give the
        // description and the title, which names "<title>.zip" in pathRoot.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                // Stored in a field, because the toast for this download is shown later by message
                // 2, after the unzip thread has finished.
                description = intent.getStringExtra("description");
                final String title = intent.getStringExtra("title");
                // For a title "2015", path is pathRoot + "/2015.zip" and unzipTo is pathRoot +
                // "/". The list click opens a paper only when pathRoot/2015/ exists after this.
                final String path = DataManager.Instance().pathRoot + "/" + title + ".zip";
                final String unzipTo = DataManager.Instance().pathRoot + "/";
                final File f = new File(path);
                // The title comes from the broadcast, so the built path is checked against
                // pathRoot before anything is unzipped or deleted. A missing path, or one outside
                // pathRoot, is reported as a failed download through message 2, which clears the
                // flags of the row at index and starts the next queued download.
                if (isInsideRoot(f, unzipTo) && f.exists()) {
                    // Unzipping runs off the main thread. Message 2 is posted when unzip ends,
                    // with arg1 1 when it failed; the archive is deleted only after a normal return.
                    new Thread() {
                        // The archive stays on disk if unzip throws. The next tap on that row then
                        // finds the zip and tries to unzip it again on the main thread.
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, unzipTo);
                                f.delete();
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = 2;
                                message.arg1 = 1;
                                handler.sendMessage(message);
                            }
                        }
                    }.start();
                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
                // Runs at once on the main thread, before the unzip thread ends; the row's final
                // state shows after message 2 calls notifyDataSetChanged again.
                testAdapterA.notifyDataSetChanged();
            }
        };
        // The receiver stays registered for the whole life of the activity and is unregistered in
        // onDestroy.
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        // Flag names and the packages they check are kept as written; the matching click listeners
        // use them to choose between a store page and a direct launch.
        isReadingInstall = isAppInstalled(this, "com.telnonix.english.cet4");
        isWordInstall = isAppInstalled(this, "com.telnonix.english.cet6");
        // In sub-view mode the title changes, and class info is drawn at once from whatever
        // DataManager.listClassContent already holds, because GetHotClass is not called in this
        // mode.
        if (isSubView) {
            main_title = "米考试-考研阅读";
            ((Button) findViewById(R.id.btn_title)).setText(main_title);
            UpdateClassInfo();
        }
        // Used later by the dialog callbacks to find launch intents for the companion apps.
        pm = this.getPackageManager();
        // The runnable runs on the main looper after onCreate returns, so the first data loads
        // start once the views are in place.
        mHandler.post(mRunnable);
    }

    /**
     * Returns true only when file resolves to a path under root after canonical resolution, so
     * "..", "." and symlinks in the name are resolved before the prefix test.
     */
    private boolean isInsideRoot(File file, String root) {
        try {
            // The trailing separator stops a sibling such as ".../audio2/x.zip" from matching root
            // ".../audio". A title like "../x" resolves to ".../cet6/x.zip" and fails the test.
            String base = new File(root).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Collects the package name of every installed package and checks whether the list contains
     * packageName. A null package list gives false.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * Starts DownloadService before anything is enqueued, so the download manager requests made
     * later have a running service.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_test_lib, menu);
        return true;
    }

    /**
     * Loads data and binds views that setView relies on; it must run before setView, which builds
     * the adapter on DataManager.listRYear and the banner adapter on listBanner.
     */
    public void ini() {
        kaoyandbHelper = new TLDBHelper(this);
        // Loaded on the calling thread, so the list has rows as soon as setView attaches the
        // adapter. GetLocData later reloads it in the background.
        DataManager.Instance().listRYear = kaoyandbHelper.getYears();
        ll_nav = (LinearLayout) findViewById(R.id.ll_nav);
        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_listen = (LinearLayout) findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) findViewById(R.id.ll_read);
        ll_writting = (LinearLayout) findViewById(R.id.ll_writting);
        ll_translate = (LinearLayout) findViewById(R.id.ll_translate);
        ll_mobclass = (LinearLayout) findViewById(R.id.ll_mobclass);
        ll_book = (LinearLayout) findViewById(R.id.ll_book);
        ll_newtype = (LinearLayout) findViewById(R.id.ll_newtype);
        ll_wordroot = (LinearLayout) findViewById(R.id.ll_wordroot);
        ll_reading = (LinearLayout) findViewById(R.id.ll_reading);
        ll_word = (LinearLayout) findViewById(R.id.ll_word);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        // These sizes are in pixels, so the left button has the same pixel size on every screen
        // density.
        btn_title_left.setWidth(120);
        btn_title_left.setHeight(60);
        btn_title_left.setBackgroundResource(R.drawable.qun);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.qiandao);
        raiv_word = (RoundAngleImageView) findViewById(R.id.raiv_word);
        raiv_reading = (RoundAngleImageView) findViewById(R.id.raiv_reading);
        raiv_class_frist = (RoundAngleImageView) findViewById(R.id.raiv_class_frist);
        raiv_class_second = (RoundAngleImageView) findViewById(R.id.raiv_class_second);
        raiv_class_three = (RoundAngleImageView) findViewById(R.id.raiv_class_three);
        ll_class_frist = (LinearLayout) findViewById(R.id.ll_class_frist);
        ll_class_second = (LinearLayout) findViewById(R.id.ll_class_second);
        ll_class_three = (LinearLayout) findViewById(R.id.ll_class_three);
        tv_class_frist = (TextView) findViewById(R.id.tv_class_frist);
        tv_class_second = (TextView) findViewById(R.id.tv_class_second);
        tv_class_three = (TextView) findViewById(R.id.tv_class_three);
        tv_class_frist_des = (TextView) findViewById(R.id.tv_class_frist_des);
        tv_class_second_des = (TextView) findViewById(R.id.tv_class_second_des);
        tv_class_three_des = (TextView) findViewById(R.id.tv_class_three_des);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setText(Html.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 米考试</font>,关注<font color=\"#23bdb1\" size=\"4\">米考试、米考试四六级、米考试考研</font>官方公众号"));
        Button tv_title_name = (Button) findViewById(R.id.btn_title);
        try {
            Date curDate = new Date(System.currentTimeMillis());
            Date testDate = df.parse("2017-12-18 09:00:00");
            // Whole days are truncated toward zero: 36 hours before the target gives 1, and 20
            // hours gives 0, which shows the welcome text instead of a countdown.
            long days = (testDate.getTime() - curDate.getTime()) / (1000 * 60 * 60 * 24);
            tv_title_name.setText(main_title);
            if (days > 0)
                tv_title.setText(Html.fromHtml("米考试考研公众号<br></br>为您倒计时：<font color=\"red\" size=\"4\"> " + days + " </font>天"));
            else
                tv_title.setText(Html.fromHtml("欢迎关注[<font color=\"red\" size=\"4\"> 米考试考研</font>]公众号"));
        } catch (Exception e) {
        }
        if (helper == null)
            helper = new ZDBHelper(this);
        // Banners cached by earlier runs are shown at once, before any network data arrives.
        listBanner = helper.getBanners();
        DataManager.Instance().classInfoList = helper.getClassInfos();
        goodsDesc = "";
    }

    public void getView() {
        listView = (MyListView) findViewById(R.id.test_list);
    }

    /**
     * Builds both adapters and wires every click handler. It needs the views found by ini and
     * getView and the data loaded by ini.
     */
    public void setView() {
        testAdapterA = new NewTestLibAdapter(this, DataManager.Instance().listRYear, mDownloadManager, screenWidth);
        bannerAdapter = new BannerAdapter(getApplicationContext());
        bannerAdapter.setBanners(listBanner);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        ViewGroup.LayoutParams params = framelayout.getLayoutParams();
        // Keeps a 640:360 ratio to the screen width; a width of 1080 gives 1080 * 360 / 640 = 607
        // pixels of height.
        params.height = screenWidth * 360 / 640;
        params.width = screenWidth;
        framelayout.setLayoutParams(params);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
        indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        // The side buffer is set to the real banner count, so the flow and its indicator work with
        // the same number of pages.
        viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数，
        viewFlow.setFlowIndicator(indic);
        indic.setVisibility(View.VISIBLE);
        viewFlow.setSelection(0);
        // Auto-play starts only with two or more banners; with zero or one the timer is stopped.
        if (listBanner != null && listBanner.size() > 1)
            viewFlow.startAutoFlowTimer(); // 启动自动播放
        else
            viewFlow.stopAutoFlowTimer();
        viewFlow.setAdapter(bannerAdapter);
        viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                Banner banner;
                if (bannerAdapter != null) {
                    // Shows the name of the banner now in view under the flow. A null item leaves
                    // the previous label in place.
                    banner = bannerAdapter.getItem(position);
                    if (banner != null)
                        tv_indic_lable.setText(banner.name);
                }
            }
        });
        viewFlow.setOnItemClickListener(this);
        listView.setAdapter(testAdapterA);
        listView.setOnItemClickListener(titleOnItemClickListener);
        // Sub-view mode: left is a back button that finishes the activity, right joins the group,
        // and the nav and WeChat areas are hidden.
        if (isSubView) {
            btn_title_right.setBackgroundResource(R.drawable.qun);
            btn_title_left.setBackgroundResource(R.drawable.back_but);
            btn_title_left.setOnClickListener(leftOnClickListener);
            btn_title_right.setOnClickListener(qunOnClickListener);
            ll_nav.setVisibility(View.GONE);
            ll_wechat.setVisibility(View.GONE);
        } else {
            // Each setOnClickListener replaces the earlier one on the same button, so the final
            // wiring is left for the group join and right for check-in.
            btn_title_right.setOnClickListener(qunOnClickListener);
            btn_title_left.setOnClickListener(qianDaoOnClickListener);
            btn_title_left.setOnClickListener(qunOnClickListener);
            btn_title_right.setOnClickListener(qianDaoOnClickListener);
            ll_nav.setVisibility(View.VISIBLE);
            ll_wechat.setVisibility(View.VISIBLE);
        }
        ll_reading.setOnClickListener(readingOnClickListener);
        ll_word.setOnClickListener(wordOnClickListener);
        ll_title.setOnClickListener(titleOnClickListener);
        ll_read.setOnClickListener(readOnClickListener);
        ll_writting.setOnClickListener(writtingOnClickListener);
        ll_translate.setOnClickListener(translateOnClickListener);
        ll_listen.setOnClickListener(listenOnClickListener);
        ll_mobclass.setOnClickListener(mobclassOnClickListener);
        ll_book.setOnClickListener(bookOnClickListener);
        ll_newtype.setOnClickListener(newtypeOnClickListener);
        ll_wordroot.setOnClickListener(wordrootOnClickListener);
        // The text block and the image of each class card share one listener, so a tap on either
        // opens the same class.
        ll_class_frist.setOnClickListener(fristClickListener);
        ll_class_second.setOnClickListener(secondClickListener);
        ll_class_three.setOnClickListener(threeClickListener);
        raiv_class_frist.setOnClickListener(fristClickListener);
        raiv_class_second.setOnClickListener(secondClickListener);
        raiv_class_three.setOnClickListener(threeClickListener);
    }

    private OnClickListener fristClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Fixed slots 0, 1 and 2 match the three cards that UpdateClassInfo fills from
            // listClassContent.
            openClassDetail(0);
        }
    };
    private OnClickListener secondClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            openClassDetail(1);
        }
    };
    private OnClickListener threeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            openClassDetail(2);
        }
    };

    /**
     * Opens the detail page of the class at index only when the hot-class list has that many
     * entries, so a tap on a card that was never filled does nothing.
     */
    private void openClassDetail(int index) {
        if (DataManager.Instance().listClassContent.size() > index) {
            Intent intent = new Intent(this, ClassDetailerActivity.class);
            Bundle mBundle = new Bundle();
            // Only the site path and class id are passed in "url"; ClassDetailerActivity gets no
            // host in this extra.
            intent.putExtra("url", "/site/info_mgt/payClass?test=test&classid=" + DataManager.Instance().listClassContent.get(index).class_id);
            // mBundle is empty, so putExtras adds nothing beyond the "url" extra.
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    /**
     * Shows the countdown or welcome text from tv_title in a dialog; confirm shares that text to
     * QZone through ShareSDK, and both buttons close the dialog.
     */
    private OnClickListener titleOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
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
                            //分享
                            ShareSDK.initSDK(TestLib.this, "YOUR_SHARESDK_APP_KEY");
                            cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();//ShareParams对象封装了要分享的内容
                            sp.setTitle("米考试-考研英语");
                            sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                            sp.setText(tv_title.getText().toString() + "，我一直在使用米考试-考研英语应用，2017年06月考试就指望它了！");
                            sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
                            sp.setSite("米考试");
                            sp.setSiteUrl("www.exam-app.example");

                            cn.sharesdk.framework.Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                            qzone.share(sp);
                            sDialog.dismiss();
                        }
                    }).show();
        }
    };
    /**
     * If the reading app was not installed when onCreate ran, offers its store page; otherwise
     * offers to launch it.
     */
    private OnClickListener readingOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isReadingInstall) {
                new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到考研阅读应用详情页面进行下载？")
                        .setCancelText("稍后再试").setConfirmText("开始走起")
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
                                String mAddress = "market://details?id=com.telnonix.english.cet4";
                                Intent marketIntent = new Intent(
                                        "android.intent.action.VIEW");
                                marketIntent.setData(Uri.parse(mAddress));
                                startActivity(marketIntent);
                                sDialog.dismiss();
                            }
                        }).show();
            } else {
                new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到考研阅读应用，进行学习？")
                        .setCancelText("稍后再试").setConfirmText("开始走起")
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
                                // A null launch intent, such as when the app was removed after
                                // onCreate, skips the launch and still closes the dialog.
                                Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.cet4");
                                if (i != null) {
                                    startActivity(i);
                                }
                                sDialog.dismiss();
                            }
                        }).show();
            }
        }
    };
    private OnClickListener wordOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same flow as the reading tile, for the word app, with its own store id and launch
            // package.
            if (!isWordInstall) {
                new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到详情页面进行下载？")
                        .setCancelText("稍后再试").setConfirmText("开始走起")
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
                                String mAddress = "market://details?id=com.telnonix.english.cet4w";
                                Intent marketIntent = new Intent(
                                        "android.intent.action.VIEW");
                                marketIntent.setData(Uri.parse(mAddress));
                                startActivity(marketIntent);
                                sDialog.dismiss();
                            }
                        }).show();
            } else {
                new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到考研单词应用，进行学习？")
                        .setCancelText("稍后再试").setConfirmText("开始走起")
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
                        }).show();
            }
        }
    };

    private OnClickListener wechatOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Opens the listening TestLib with "issubview" true, so that screen shows its back button and
     * skips its own banner and hot-class fetches.
     */
    private OnClickListener listenOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("issubview", true);
            intent.setClass(TestLib.this,
                    com.telnonix.english.cet4.activity.cet6.listening.TestLib.class);
            startActivity(intent);
        }
    };
    /**
     * Opens the reading TestLib in the same sub-view mode.
     */
    private OnClickListener readOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("issubview", true);
            intent.setClass(TestLib.this,
                    com.telnonix.english.cet4.activity.kaoyan.xinghuo.TestLib.class);
            startActivity(intent);
        }
    };
    /**
     * Writing and translation screens start with no extras.
     */
    private OnClickListener writtingOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(TestLib.this, WrittingActivity.class);
            startActivity(intent);
        }
    };
    private OnClickListener translateOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(TestLib.this, TranslateActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Class, book, new-type and word-root screens all get "issubview" true.
     */
    private OnClickListener mobclassOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("issubview", true);
            intent.setClass(TestLib.this, MyClassActivity.class);
            startActivity(intent);
        }
    };

    private OnClickListener bookOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("issubview", true);
            intent.setClass(TestLib.this, BookStoreActivity.class);
            startActivity(intent);
        }
    };

    private OnClickListener newtypeOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("issubview", true);
            intent.setClass(TestLib.this, NewType.class);
            startActivity(intent);
        }
    };
    private OnClickListener wordrootOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("issubview", true);
            intent.setClass(TestLib.this, PrefixActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Back button in sub-view mode; finishing returns to the screen that started this one.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TestLib.this.finish();
        }
    };

    /**
     * Checks in when the user is logged in, otherwise starts login; the check-in result arrives
     * later as message 3.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AccountManager.Instace(TestLib.this).checkUserLogin())
                CheckIn();
            else {
                AccountManager.Instace(TestLib.this).Login(TestLib.this);
            }
        }
    };
    /**
     * Group id is read from ConfigManager on every tap, so a value saved by message 7 takes effect
     * without a restart.
     */
    private View.OnClickListener qunOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String qun = ConfigManager.Instance(TestLib.this).loadString("qun");
            AccountManager.Instace(TestLib.this).joinQQGroup(qun);
        }
    };
    private View.OnClickListener qianDaoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AccountManager.Instace(TestLib.this).checkUserLogin())
                CheckIn();
            else {
                AccountManager.Instace(TestLib.this).Login(TestLib.this);
            }
        }
    };

    /**
     * Created on the main thread as a field, so every message it handles runs there and may touch
     * views. Worker threads, the receiver and network callbacks all report through it.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    // A one-element final array lets the worker thread below use the id. The id
                    // arrives as a Long from a new enqueue or as a String from a restart, and
                    // parsing its text handles both.
                    final long[] longs = new long[1];
                    longs[0] = Long.parseLong(message.obj.toString());
                    new Thread() {
                        @Override
                        public void run() {
                            // The download manager query runs on a new worker thread each second,
                            // keeping cursor work off the main thread.
                            DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterById(longs);
                            Cursor mCursor = mDownloadManager.query(baseQuery);
                            // An empty cursor ends the polling: no new message 0 is sent for this
                            // id.
                            if (!mCursor.moveToFirst()) {
                                mCursor.close();
                                return;
                            }
                            // Columns 5 and 9 are read as total and current bytes and turned into
                            // a percentage by getProgressValue.
                            long totalBytes = mCursor.getLong(5);
                            long currentBytes = mCursor.getLong(9);
                            mCursor.close();
                            int size = getProgressValue(totalBytes, currentBytes);
                            // Written to the index row from the worker thread; the next message 0
                            // redraws it through notifyDataSetChanged on the main thread.
                            DataManager.Instance().listRYear.get(index).Progress = size;
                            // Below 100 it polls again after 1000 ms; at 100 it removes any
                            // pending message 0, and message 2 from the completion broadcast takes
                            // over.
                            if (size != 100) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = longs[0];
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                handler.removeMessages(0);
                            }
                        }
                    }.start();
                    // Runs before the worker thread queries, so each redraw shows the progress
                    // from the previous poll.
                    testAdapterA.notifyDataSetChanged();
                    break;
                // Replaces the cached banners with the network lists, in the order class banners,
                // app banners, then general banners. The new set is saved so the next start shows
                // it at once.
                case 1:
                    if (helper == null)
                        helper = new ZDBHelper(TestLib.this);
                    // The cache is emptied first so only the current set remains; each banner is
                    // then saved one by one.
                    helper.deleteAllBanner();
                    listBanner.clear();
                    if (DataManager.Instance().myFristBannerClassList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList); // 网络数据
                    if (DataManager.Instance().myFristBannerAppList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList); // 网络数据
                    if (DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList); // 网络数据
                    for (int i = 0; i < listBanner.size(); i++) {
                        helper.saveBanner(listBanner.get(i));
                    }
                    viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();
                    if (listBanner != null && listBanner.size() > 1) {
                        indic.setVisibility(View.VISIBLE);
                        viewFlow.startAutoFlowTimer();
                    } else {
                        viewFlow.stopAutoFlowTimer();
                    }
                    break;
                // Ends the active download: clears the index row and isDownloading, then shows
                // description plus a failed or complete caption, chosen by arg1 equal to 1.
                case 2:
                    DataManager.Instance().listRYear.get(index).isDownloading = false;
                    isDownloading = false;
                    String caption = getResources().getString(message.arg1 == 1 ? R.string.notification_download_failed : R.string.notification_download_complete);
                    Toast.makeText(TestLib.this, description + caption, Toast.LENGTH_SHORT).show();
                    // Starts the oldest queued paper. isDownloading was cleared just above, so
                    // startDownload starts it rather than queueing it again. Only afterwards are
                    // both queue heads removed, so the two lists stay aligned.
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(TestLib.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listRYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    testAdapterA.setBanners(DataManager.Instance().listRYear);
                    testAdapterA.notifyDataSetChanged();
                    break;
                // Sent by a successful CheckIn after ci is stored, so ShowCheckIn reads the new
                // response.
                case 3:
                    ShowCheckIn();
                    break;
                // Rebuilds the banner list from the three network lists in the same order as
                // message 1, without saving it or changing the auto-play timer.
                case 4:
                    listBanner.clear();
                    if (DataManager.Instance().myFristBannerClassList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList); // 网络数据
                    if (DataManager.Instance().myFristBannerAppList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList); // 网络数据
                    if (DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList); // 网络数据
                    viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();
                    break;
                // Sent by GetLocData after it reloads the years; rebinds the adapter to the new
                // list object.
                case 5:
                    testAdapterA.setBanners(DataManager.Instance().listRYear);
                    testAdapterA.notifyDataSetChanged();
                    break;
                // Combines message 5 and the banner rebuild of message 1, including the auto-play
                // rule, but without saving banners to the cache.
                case 6:
                    testAdapterA.setBanners(DataManager.Instance().listRYear);
                    testAdapterA.notifyDataSetChanged();
                    listBanner.clear();
                    if (DataManager.Instance().myFristBannerClassList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList); // 网络数据
                    if (DataManager.Instance().myFristBannerAppList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList); // 网络数据
                    if (DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList); // 网络数据
                    viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();
                    if (listBanner != null && listBanner.size() > 1) {
                        indic.setVisibility(View.VISIBLE);
                        viewFlow.startAutoFlowTimer();
                    } else {
                        viewFlow.stopAutoFlowTimer();
                    }
                    break;
                // Copies settings from the first system-info entry into ConfigManager. Nothing
                // happens when that list is empty.
                case 7:
                    if (DataManager.Instance().listSystemInfo.size() > 0) {
                        String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                        if (audiourl.contains("http://")) {
                            ConfigManager.Instance(TestLib.this).putString("audiourl", audiourl);
                        }
                        // The group id is saved only when it is not null; the other values below
                        // are saved as they are.
                        String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                        if (qun != null) {
                            ConfigManager.Instance(TestLib.this).putString("qun", qun);
                        }
                        String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                        ConfigManager.Instance(TestLib.this).putString("classurl", classurl);
                        String booksurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                        ConfigManager.Instance(TestLib.this).putString("booksurl", booksurl);
                        String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                        ConfigManager.Instance(TestLib.this).putString("vipurl", vipurl);
                        String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                        ConfigManager.Instance(TestLib.this).putString("sharecontent", sharecontent);
                        String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                        ConfigManager.Instance(TestLib.this).putString("shareurl", shareurl);
                        String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                        ConfigManager.Instance(TestLib.this).putString("MiTranslateUrl", MiTranslateUrl);
                    }
                    break;
                // Sent by GetHotClass after listClassContent is replaced, so the three class cards
                // are drawn on the main thread.
                case 8:
                    UpdateClassInfo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A tap on a paper row. Logged-out users are sent to login. Logged-in users may first get a
     * rating prompt, and otherwise the paper is opened, unzipped or downloaded.
     */
    private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String today = sdf.format(date);
                // The counter rises only on repeat taps within one day: the first tap of a day
                // stores 0, and the sixth tap that day reaches 5.
                haoping = ConfigManager.Instance(TestLib.this).loadInt("haoping");
                String lastdate = ConfigManager.Instance(TestLib.this).loadString("lastdate");
                if (today.equals(lastdate)) {
                    haoping++;
                } else {
                    haoping = 0;
                }
                lastdate = today;
                ConfigManager.Instance(TestLib.this).putString("lastdate", lastdate);
                ConfigManager.Instance(TestLib.this).putInt("haoping", haoping);
                // At exactly 5 taps, and only for users whose isVip() is not 1, the prompt
                // replaces opening the paper. Confirm leaves the counter at 5, so the next tap
                // makes it 6 and no prompt shows again that day.
                if (haoping == 5 && SettingConfig.Instance(TestLib.this).isVip() != 1) {
                    new SweetAlertDialog(TestLib.this,
                            SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("米考试App提升计划")
                            .setContentText(
                                    "米考试-考研英语应用，需要您的支持与鼓励，让我们一起让米考试应用做得更好，欢迎大家去应用商店与手机助手给个五星好评！你的好评就是我们前进的动力！")
                            .setCancelText("残忍拒绝").setConfirmText("给个好评")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Declining sends the choice through FeedBack and sets the
                                    // counter back to 0, so five more taps the same day bring the
                                    // prompt back.
                                    FeedBack("残忍拒绝");
                                    haoping = 0;
                                    ConfigManager.Instance(TestLib.this).putInt("haoping", 0);
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Confirming opens the store page and reports the choice
                                    // through FeedBack.
                                    String mAddress = "market://details?id=com.telnonix.english.cet4";
                                    Intent marketIntent = new Intent(
                                            "android.intent.action.VIEW");
                                    marketIntent.setData(Uri.parse(mAddress));
                                    startActivity(marketIntent);
                                    FeedBack("给个好评");
                                    sDialog.dismiss();
                                }
                            }).show();
                } else {

                    // The row position is copied into a final local so the dialog callback below
                    // can still pass it to startDownload.
                    final int pos = arg2;
                    curTitleInfo = DataManager.Instance().listRYear.get(arg2);
                    // The name drops the listed marker characters and the edition suffix from the
                    // row label; a label such as "2015年" becomes "2015", used for the folder, the
                    // archive and the download.
                    curTitlestr = curTitleInfo.year.replace("年", "");
                    curTitlestr = curTitlestr.replace("月", "");
                    curTitlestr = curTitlestr.replace("第", "");
                    curTitlestr = curTitlestr.replace("套", "");
                    curTitlestr = curTitlestr.replace("星火版", "");
                    if (curTitlestr.equals("2016060"))
                        curTitlestr = "2016060";
                    try {
                        // There are three outcomes. If the folder exists, the paper opens. If a
                        // "<name>.zip" archive exists, it is unzipped here on the main thread and
                        // then deleted. Otherwise a download starts, after a confirm when not on
                        // Wi-Fi.
                        String root = DataManager.Instance().pathRoot + "/"
                                + curTitlestr + "/"; // 存放音频文件的文件夹
                        File f = new File(root);
                        if (f.exists() == false) {
                            String zipFile = DataManager.Instance().pathRoot + "/"
                                    + curTitlestr + ".zip";
                            final File zip = new File(zipFile);
                            if (zip.exists() == false) {
                                // Mobile data needs the user's confirmation before the download
                                // starts; with Wi-Fi the download starts at once.
                                if (!NetWorkState.isWifiConnected(TestLib.this)) {
                                    new AlertDialog.Builder(TestLib.this)
                                            .setTitle("温馨提示")
                                            .setMessage("当前网络不是WIFI网络,是否继续下载？")
                                            .setPositiveButton(
                                                    "继续",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            if (curTitlestr.equals("2016060"))
                                                                curTitlestr = "2016060";
                                                            startDownload(curTitlestr, pos);
                                                        }
                                                    })
                                            .setNegativeButton(
                                                    "取消",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                        }
                                                    }).show();
                                } else {
                                    if (curTitlestr.equals("2016060"))
                                        curTitlestr = "2016060";
                                    startDownload(curTitlestr, pos);
                                }
                            } else {
                                String unzipTo = DataManager.Instance().pathRoot + "/";
                                // This unzip runs on the main thread. If it throws, the catch
                                // below shows a failure toast and the archive stays on disk;
                                // otherwise the archive is deleted.
                                ZipPackageTool.unzip(zipFile, unzipTo);
                                String caption = getResources().getString(R.string.notification_download_complete);
                                zip.delete();
                                Toast.makeText(TestLib.this, "已下载直接解压，" + caption, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (curTitlestr.equals("2016060")) {
                                curTitlestr = "2016060";
                            }
                            String year = curTitleInfo.year;
                            if (TestLib.this.year.equals("2016060")) {
                            }
                            // Test receives the derived name, the row's isTest flag and the full
                            // row label as its title.
                            Intent intent = new Intent();
                            intent.setClass(TestLib.this, Test.class);
                            intent.putExtra("year", curTitlestr);
                            intent.putExtra("test", DataManager.Instance().listRYear.get(arg2).isTest);
                            intent.putExtra("title", DataManager.Instance().listRYear.get(arg2).year);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any failure while checking, unzipping or opening ends in one failure
                        // toast, and the tap has no other effect.
                        e.printStackTrace();
                        Toast.makeText(TestLib.this, "打开试题失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                AccountManager.Instace(TestLib.this).Login(TestLib.this);
            }
        }
    };

    private Handler mHandler = new Handler();
    /**
     * Posted once from onCreate. Local data always reloads; banners and hot classes are fetched
     * only in main mode.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            GetLocData();
            if (!isSubView) {
                GetBannerData();
                GetHotClass();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    /**
     * Reloads banners and years on a worker thread. The banner list is swapped in through
     * handler.post, and message 5 rebinds the year list once DataManager.listRYear holds the new
     * rows.
     */
    private void GetLocData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (helper == null)
                    helper = new ZDBHelper(TestLib.this);
                final ArrayList<Banner> banners = helper.getBanners();
                // Posting the assignment keeps every write to listBanner on the main thread, where
                // messages 1, 4 and 6 also change it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listBanner = banners;
                    }
                });
                if (kaoyandbHelper == null)
                    kaoyandbHelper = new TLDBHelper(TestLib.this);
                DataManager.Instance().listRYear = kaoyandbHelper.getYears();
                Message message = handler.obtainMessage(5, 0);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Sends message 4 on success and on error alike, so the flow is rebuilt from whatever the
     * DataManager banner lists hold either way.
     */
    private void GetBannerData() {
        ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {
                Message message = handler.obtainMessage(4, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                Message message = handler.obtainMessage(4, 0);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Reports the rating choice with the stored phone and the version string; the response's ci
     * field is kept, and errors are ignored.
     */
    private void FeedBack(final String support) {
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), support, getResources().getString(R.string.version)),
                new ProtocolResponse() {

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
     * Sends a check-in for the stored phone when logged in. A response stores ci and sends message
     * 3, an error shows nothing, and a logged-out user is sent to login.
     */
    private void CheckIn() {
        if (AccountManager.Instace(this).checkUserLogin()) {
            ExeProtocol.exe(new CheckInRequest(ConfigManager.Instance(this).loadString("phone")),
                    new ProtocolResponse() {

                        @Override
                        public void finish(BaseHttpResponse bhr) {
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
     * Replaces DataManager.listClassContent with the response and sends message 8 to redraw the
     * class cards; errors leave the old list in place.
     */
    private void GetHotClass() {
        ExeProtocol.exe(new HotClassRequest(),
                new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        HotClassResponse classResponse = (HotClassResponse) bhr;
                        DataManager.Instance().listClassContent = classResponse.listClassContent;
                        Message message = handler.obtainMessage(8, 0);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void error() {
                    }
                });
    }

    private void showUserCenter() {

        Intent intent = new Intent();
        intent.setClass(this, UserCenterActivity.class);

        startActivity(intent);
    }

    /**
     * Starts the download for name yaer on row pos, or queues it when another download is active.
     * Message 2 later clears the flags and starts the next queued one.
     */
    private void startDownload(String yaer, int pos) {
        if (isDownloading == false) {
            Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
            index = pos;
            DataManager.Instance().listRYear.get(index).isDownloading = true;
            DataManager.Instance().listRYear.get(index).Progress = 0;
            DataManager.Instance().listRYear.get(index).isWaiting = false;
            testAdapterA.notifyDataSetChanged();
            isDownloading = true;
            String audiourl = ConfigManager.Instance(this).loadString("audiourl");
            if (!audiourl.contains("http://")) {
                audiourl = "http://audio.exam-app.example/4/";
            }
            // For a base ending in "/4/" and name "2015", url is that base followed by "2015.zip".
            final String url = audiourl + yaer + ".zip";
            // The download id is saved under the paper's name. An empty value means a new request
            // is enqueued; otherwise the earlier id is restarted.
            final String strID = ConfigManager.Instance(this).loadString(yaer);
            if (strID.equals("")) {
                // Enqueueing runs on a worker thread. The new id is saved before message 0 is
                // sent, so a later tap on the same paper restarts this download instead of adding
                // another.
                new Thread() {
                    @Override
                    public void run() {
                        Uri srcUri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(srcUri);
                        // The destination is the public "/knapp/cet6/audio" folder with an empty
                        // file name.
                        request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long id = mDownloadManager.enqueue(request);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = id;
                        ConfigManager.Instance(TestLib.this).putString(yaer, id + "");
                        handler.sendMessage(message);
                    }
                }.start();
            } else {
                // The saved id is parsed as an int for the restart, and message 0 gets the id as a
                // String.
                mDownloadManager.restartDownload(Integer.parseInt(strID));
                handler.sendMessage(handler.obtainMessage(0, strID));
            }
            testAdapterA.notifyDataSetChanged();
        } else {
            // The row shows as waiting. A name already in the queue is not added again, so one
            // paper is never queued twice.
            DataManager.Instance().listRYear.get(pos).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(pos);
                listDownLoading.add(yaer);
            }
            Toast.makeText(this, "已加入下载列表，请稍后！", 4).show();
        }
    }

    /**
     * Fills up to three class cards from listClassContent. Each card is drawn only when the list
     * has an entry for it, and cards without one keep their previous content.
     */
    private void UpdateClassInfo() {
        Calendar c = Calendar.getInstance();//可以对每个时间域单独修改
        // Calendar.MONTH counts from 0, so adding 1 makes the key such as "3.5" on March 5.
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        if (DataManager.Instance().listClassContent.size() > 0) {
            raiv_class_frist.setScaleType(ScaleType.FIT_XY);
            raiv_class_frist.setImageResource(R.drawable.img_default);
            raiv_class_frist.setImageUrl(DataManager.Instance().listClassContent.get(0).classimgurl);
            tv_class_frist.setText(DataManager.Instance().listClassContent.get(0).subtitle);
            // The key is quoted, so the dot matches only a dot. The part before the first
            // match is kept. A subtitle without the key is kept whole, and one that starts with it
            // yields an empty title.
            String[] parts = DataManager.Instance().listClassContent.get(0).subtitle.split(Pattern.quote(month + "." + date), -1);
            tv_class_frist.setText(parts[0].replace("（", "").trim());
            tv_class_frist_des.setText("直播时间:" + DataManager.Instance().listClassContent.get(0).start_time + "-" + DataManager.Instance().listClassContent.get(0).stop_time);
        }
        if (DataManager.Instance().listClassContent.size() > 1) {
            raiv_class_second.setScaleType(ScaleType.FIT_XY);
            raiv_class_second.setImageResource(R.drawable.img_default);
            raiv_class_second.setImageUrl(DataManager.Instance().listClassContent.get(1).classimgurl);
            // For a subtitle "Grammar（3.5 live" on March 5, the split keeps "Grammar（", and
            // removing the full-width bracket and trimming gives "Grammar".
            String[] parts = DataManager.Instance().listClassContent.get(1).subtitle.split(Pattern.quote(month + "." + date), -1);
            tv_class_second.setText(parts[0].replace("（", "").trim());
            tv_class_second_des.setText("直播时间:" + DataManager.Instance().listClassContent.get(1).start_time + "-" + DataManager.Instance().listClassContent.get(1).stop_time);
        }
        if (DataManager.Instance().listClassContent.size() > 2) {
            raiv_class_three.setScaleType(ScaleType.FIT_XY);
            raiv_class_three.setImageResource(R.drawable.img_default);
            raiv_class_three.setImageUrl(DataManager.Instance().listClassContent.get(2).classimgurl);
            String[] parts = DataManager.Instance().listClassContent.get(2).subtitle.split(Pattern.quote(month + "." + date), -1);
            tv_class_three.setText(parts[0].replace("（", "").trim());
            tv_class_three_des.setText("直播时间:" + DataManager.Instance().listClassContent.get(2).start_time + "-" + DataManager.Instance().listClassContent.get(2).stop_time);
        }
    }

    /**
     * 显示签到信息
     */
    private void ShowCheckIn() {
        // Shows nothing until a check-in or feedback response has set ci. Server text shorter than
        // 4 characters is replaced by a built-in message that uses ci.days.
        if (ci != null) {
            String infos = ci.infos;
            if (ci.infos.length() < 4) {
                infos = "您签到已完成，已连续签到" + ci.days + "天，继续加油！";
            }
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
                            //分享
                            ShareSDK.initSDK(TestLib.this, "YOUR_SHARESDK_APP_KEY");
                            Platform.ShareParams sp = new Platform.ShareParams();//ShareParams对象封装了要分享的内容
                            sp.setTitle("米考试-考研英语");
                            sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                            sp.setText("我已经在米考试-考研英语上连续坚持了" + ci.days + "天，2017年06月考试就指望它了！");
                            sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
                            sp.setSite("米考试");
                            sp.setSiteUrl("www.exam-app.example");

                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                            qzone.share(sp);
                            sDialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Returns the whole percentage of currentBytes over totalBytes. A total of -1 or 0 gives 0 and
     * avoids dividing by zero.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1 || totalBytes == 0) {
            return 0;
        }
        // Multiplying before dividing keeps precision: 500000 of 2000000 gives 50, and 1999 of
        // 2000 truncates to 99, so 100 is reached only when all bytes are in.
        return (int) ((currentBytes * 100L) / totalBytes);
    }

    /**
     * Looks up the two app labels on first resume and sets them from the install flags stored in
     * onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tv_word_app == null)
            tv_word_app = (TextView) findViewById(R.id.tv_word_app);
        if (tv_reading_app == null)
            tv_reading_app = (TextView) findViewById(R.id.tv_reading_app);
        if (isReadingInstall) {
            tv_reading_app.setText("点击直接打开APP");
        } else {
            tv_reading_app.setText("点击直接安装APP");
        }
        if (isWordInstall) {
            tv_word_app.setText("点击直接打开APP");
        } else {
            tv_word_app.setText("点击直接安装APP");
        }
        // Reports resume and pause to Constant on every cycle; the two calls are kept in pairs.
        Constant.SetActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Constant.SetActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate; it must run before super.onDestroy.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Saves content under filename through FileService; any exception is printed and not passed
     * on.
     */
    public void writtingFile(String filename, String content) {
        FileService fs = new FileService(this);
        try {
            fs.save(filename, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares every pair of strings as equal, so a stable sort with it keeps the input order.
     */
    public class SaleDescComparator implements Comparator<String> {
        public int compare(String s1, String s2) {
            return 0;
        }
    }
}
