/*
 * Shows the question bank in two modes: a year view, with a server-filled year list and a
 * right-hand list, and a subject view with five tabs, each tab owning its own ListView. onCreate
 * reads intent extras, builds the download manager and the storage folder, registers a receiver
 * for finished downloads and wires every click. It then fills the five subject lists from
 * DataManager's cache and fires five section requests (ids 35 to 39) and one year request. Each
 * response overwrites the DataManager fields and rebuilds the adapters. Downloads run one at a
 * time: startDownload starts one job or queues it, and the handler polls progress (what 0), starts
 * the next queued job after an unzip (what 2) and refreshes the year adapter (what 3). The code
 * shares state through the DataManager singleton and through the index and isDownloading fields.
 */
package com.telnonix.english.cet4.activity.questionbank.e311;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet4.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet4.adapter.other.education.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.education.NewYearLibRightAdapter;
import com.telnonix.english.cet4.adapter.questionbank.NewYearLibAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.TextKaoyanResponse;
import com.telnonix.english.cet4.bean.XinliXueYearResponse;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.utils.DialogThridUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    private static final int EXIT_APP_FRAGMENT = 500;
    /**
     * Container of the year view; prepareDowload and the two switch buttons toggle it against
     * function_type_ll, so that only one of the two is visible.
     */
    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;

    /**
     * Container of the subject view; it is shown when the intent carries no "yeartype" extra.
     */
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;

    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;


    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;

    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;

    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.banner_ll_year)
    public LinearLayout banner_ll_year;
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;
    /**
     * Set to this activity in onCreate before setView, because the click listeners and the
     * right-hand adapter use it as their Context.
     */
    private Context mContext;
    /**
     * One adapter per subject tab, each bound to one of the five ListViews. They are recreated in
     * onCreate (cached data) and again in every section response, so these fields always refer to
     * the newest instance.
     */
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;
    NewYearLibAdapter testAdapterYear;
    TestInfo curTitleInfo;
    /**
     * Download description taken from the completion broadcast; it is shown in front of the
     * failure text when the zip is missing.
     */
    String description;
    /**
     * Created lazily on the first successful year response and reused for every later save.
     */
    ZDBHelper mZDBHelper;
    /**
     * Backing list of the left year adapter; a successful year response replaces it with the
     * server list.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();
    /**
     * Data of the right-hand year list; updateYearList repoints it at DataManager.ShuXueDate.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<>();
    /**
     * Flipped by both mode-switch buttons; the visible mode itself is set through view visibility,
     * not through this flag.
     */
    boolean year_type = true;

    PackageManager pm;
    private NewYearLibRightAdapter testRightAdapter;
    private BroadcastReceiver mReceiver;
    /**
     * Created in prepareDowload. It is handed to every subject adapter and used to enqueue,
     * restart and query downloads.
     */
    private DownloadManager mDownloadManager;
    /**
     * Filled from the feedback response in FeedBack.
     */
    private CheckIn ci;
    /**
     * Working copies of the five DataManager subject lists. Each is cleared and refilled before
     * its adapter is rebuilt, so the adapters never hold the DataManager list objects directly.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
    public ArrayList<TestInfo> listShigang = new ArrayList<>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<>();

    /**
     * Set to 11 or 22 by initType for the 外教史 and 心理学 tabs.
     */
    int writeshow = 0;
    String type = "listen";
    /**
     * Year string matched against DataManager.YearDate entries in the what-3 handler;
     * prepareDowload sets it to one of "2016" through "2019".
     */
    String yeartype = "2019";
    String title = "";
    /**
     * ini may set this from the "id" extra, but prepareDowload runs after ini and assigns it in
     * both branches, so the "id" value never survives onCreate.
     */
    String chapterid = "1";
    ArrayList<String> titleList = new ArrayList<>();

    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };
    /**
     * Filled from the display metrics before ini runs, so every adapter built afterwards receives
     * the real window width.
     */
    private int screenWidth = 0;

    String year = "";
    int haoping = 0;
    private long lastFragmentTime = 0L;
    String curTitlestr = "";

    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };

    /**
     * Position in DataManager.listYear of the job now downloading. startDownload sets it; the
     * polling thread and the what-2 handler read it.
     */
    int index = 0;
    /**
     * Year slot passed to the year adapter: "2019"→0, "2018"→1, "2017"→2, anything else→3.
     */
    int yearNumber = 0;
    /**
     * True from the moment startDownload begins a job until the what-2 message for that job is
     * handled; while it is true, new requests are queued.
     */
    boolean isDownloading = false;
    /**
     * Parallel FIFO queue with listDownLoadindex: entry i of each list describes the same waiting
     * job (year name and list position). Entries are added together and removed together from the
     * head.
     */
    ArrayList<String> listDownLoading = new ArrayList<>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<>();

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        // Opens the shared dialog from DialogThridUtils, with both of its flags set to true.
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    // 0: 轮询下载进度, 2: 解压完成后开始队列中的下一个下载, 3: 刷新年份列表
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the activity (the
        // main thread), so every case below runs on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Progress poll. msg.obj is a boxed long when it comes from a new enqueue and a
                // String when it comes from a restarted download; toString followed by parseLong
                // accepts both.
                case 0: {
                    final long[] ids = {Long.parseLong(msg.obj.toString())};
                    // The cursor query runs on a worker thread so that polling does not block the
                    // UI thread; only the posted follow-up message comes back to the handler.
                    new Thread() {
                        @Override
                        public void run() {
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(ids);
                            Cursor cursor = mDownloadManager.query(query);
                            // No row for this id ends the polling chain, because no follow-up
                            // message is posted.
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                return;
                            }
                            // Total and downloaded byte counts are read by fixed column position,
                            // so they depend on the column order that this query returns.
                            long totalSize = cursor.getLong(5);
                            long currentSize = cursor.getLong(9);
                            cursor.close();
                            int progressValue = getProgressValue(totalSize, currentSize);
                            DataManager.Instance().listYear.get(index).Progress = progressValue;
                            // Polls again one second later while the job is below 100 and the
                            // activity is alive; at 100, or after onDestroy, any pending poll
                            // messages are dropped and the chain stops.
                            if (progressValue != 100 && !destroyed) {
                                Message next = new Message();
                                next.what = 0;
                                next.obj = ids[0];
                                QuestionBankTypeActivity.this.handler.sendMessageDelayed(next, 1000);
                            } else {
                                QuestionBankTypeActivity.this.handler.removeMessages(0);
                            }
                        }
                    }.start();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lv_listen_list.getChildAt(index);
                        }
                    });
                    break;
                }
                // Sent after an unzip finishes or fails, or when the downloaded zip is missing. It
                // frees the current slot and starts the head of the queue.
                case 2:
                    // Bounds check before touching the entry; index may not match the list if
                    // listYear changed since the job started.
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(QuestionBankTypeActivity.this,
                                "开始下载" + listDownLoading.get(0) + "试题！",
                                Toast.LENGTH_SHORT).show();
                        // isDownloading was set to false just above, so this call takes
                        // startDownload's start branch instead of queuing the job again.
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        // The head is removed from both lists only after the start, so the two
                        // queues stay aligned position by position.
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    break;
                // Picks the last YearDate entry whose year equals yeartype. If the list holds,
                // say, "2019","2018","2017" and yeartype is "2018", the second entry is passed;
                // with no match a blank TestInfo is passed.
                case 3: {
                    TestInfo info = new TestInfo();
                    for (TestInfo item : DataManager.Instance().YearDate) {
                        if (item != null && item.year != null && item.year.equals(yeartype)) {
                            info = item;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, info, yearNumber);
                    testAdapterYear.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: views are bound before ini and prepareDowload touch them,
        // screenWidth is set before ini builds the adapters, and prepareDowload runs after ini and
        // so overrides chapterid.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_question_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //窗口的宽度
        screenWidth = dm.widthPixels;

        mContext = this;
        ini();
        prepareDowload();

        setView();
        // Cached lists are shown at once only when both the first and the last subject caches hold
        // data; otherwise the lists stay empty until the network responses arrive.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0 && DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, mDownloadManager, screenWidth, "教育学");
            lv_listen_list.setAdapter(MayuanAdapter);
            MayuanAdapter.notifyDataSetChanged();

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, mDownloadManager, screenWidth, "中教史");
            lv_read_list.setAdapter(MaozhongteAdapter);
            MaozhongteAdapter.notifyDataSetChanged();

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, mDownloadManager, screenWidth, "外教史");
            lv_write_list.setAdapter(ShigangAdapter);
            ShigangAdapter.notifyDataSetChanged();

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, mDownloadManager, screenWidth, "心理学");
            lv_trans_list.setAdapter(SixiuAdapter);
            SixiuAdapter.notifyDataSetChanged();

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, mDownloadManager, screenWidth, "教研法");
            lv_word_list.setAdapter(ShizhangAdapter);
            ShizhangAdapter.notifyDataSetChanged();
            hidebutton();
        }

        // Issues five independent section requests for ids 35 to 39; onNext maps each id to one
        // subject field, and the responses may arrive in any order.
        for (int i = 35; i < 40; i++) {
            getFragmentDate(i);
        }

        // Year list request; on success it refreshes the left year adapter and posts what 3.
        getFragmentDate();
        // Highlights the tab named by the "title" extra, if there is one.
        initType();

        // Records the opening subject in the same DataManager field that the tab clicks write.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle = title;
        }
    }

    private void initType() {
        // Each branch highlights one tab (full alpha, 14sp bold text, orange indicator) and shows
        // its list. An empty or unknown title changes nothing. The 外教史 and 心理学 branches set
        // writeshow instead of calling hidebutton; the caller in onNext runs hidebutton just
        // before this method.
        if (!TextUtils.isEmpty(title) && "教育学".equals(title)) {///全局变量   定个跳转过来是那一个的头就行
            hidebutton();
            ig_function_listen.setAlpha(1.0f);
            tv_function_listen.setAlpha(1.0f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && "中教史".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && "外教史".equals(title)) {
            writeshow = 11;
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && "心理学".equals(title)) {
            writeshow = 22;
            ig_function_trans.setAlpha(1.0f);
            tv_function_trans.setAlpha(1.0f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && "教研法".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Volatile because the main thread writes it and the polling worker thread reads it.
     */
    private volatile boolean destroyed = false;

    @Override
    protected void onDestroy() {
        // Set before the messages are removed, so a poll thread already running sees it and does
        // not post another message.
        destroyed = true;
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        // Pairs with registerReceiver in prepareDowload; after this point completion broadcasts no
        // longer reach this activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    public void updateYearList(String str) {
        // The argument is not read; the right list is simply repointed at DataManager.ShuXueDate
        // and handed to the right adapter.
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);

    }

    private void prepareDowload() {

///用于跳转

        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
            chapterid = getIntent().getStringExtra("yeartype");
            if (chapterid.equals("2019")) {
                yearNumber = 0;
                yeartype = "2019";
            } else if (chapterid.equals("2018")) {
                yearNumber = 1;
                yeartype = "2018";
            } else if (chapterid.equals("2017")) {
                yearNumber = 2;
                yeartype = "2017";
            } else {
                yearNumber = 3;
                yeartype = "2016";
            }
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        } else {
            chapterid = "2019";
            yeartype = "2019";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }

        // Created before the service starts and before the receiver is registered, because both
        // the downloads and the receiver's list refresh depend on it.
        mDownloadManager = new DownloadManager(getContentResolver(),
                getPackageName());
        /* 启动Service */
        startDownloadService();

        // Builds pathRoot as <root>/knapp/cet4/audio. The root is external storage when it is
        // mounted and the data directory otherwise. Each level is created by its own mkdir, since
        // mkdir only creates the last path segment.
        boolean sdCardExist = android.os.Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);

        // Default value that both branches below overwrite.
        DataManager.Instance().pathRoot = android.os.Environment
                .getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";

        if (sdCardExist) {
            File mediaStorageDir = android.os.Environment
                    .getExternalStorageDirectory();
            DataManager.Instance().pathRoot = mediaStorageDir.toString()
                    + "/knapp";

            File metalib = new File(DataManager.Instance().pathRoot);

            if (!metalib.exists()) {
                metalib.mkdir();
            }

            DataManager.Instance().pathRoot = metalib.toString() + "/cet4";

            metalib = new File(DataManager.Instance().pathRoot);

            if (!metalib.exists()) {
                metalib.mkdir();
            }

            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
                    + "/audio";
            metalib = new File(DataManager.Instance().pathRoot);

            if (!metalib.exists()) {
                metalib.mkdir();
            }
        } else {

            File mediaStorageDir = android.os.Environment.getDataDirectory();
            DataManager.Instance().pathRoot = mediaStorageDir.toString()
                    + "/knapp";

            File metalib = new File(DataManager.Instance().pathRoot);

            if (!metalib.exists()) {
                metalib.mkdir();
            }

            DataManager.Instance().pathRoot = metalib.toString() + "/cet4";

            metalib = new File(DataManager.Instance().pathRoot);

            if (!metalib.exists()) {
                metalib.mkdir();
            }

            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
                    + "/audio";
            metalib = new File(DataManager.Instance().pathRoot);

            if (!metalib.exists()) {
                metalib.mkdir();
            }
        }

        mReceiver = new BroadcastReceiver() {
            // Handles every DOWNLOAD_COMPLETE broadcast. The "title" extra names the zip: a title
            // of "2019" resolves to pathRoot + "/2019.zip", which is unpacked into pathRoot + "/".
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!",
                        Toast.LENGTH_SHORT).show();
                description = intent
                        .getStringExtra("description");
                String title1 = intent
                        .getStringExtra("title");
                String fileName = DataManager.Instance().pathRoot + "/" + title1
                        + ".zip";
                String dirpath = DataManager.Instance().pathRoot + "/";
                final File file = new File(fileName);
                // A title that resolves outside pathRoot, for example one containing "../", is
                // dropped here without unzipping and without sending a message.
                if (!isInsideDir(file, DataManager.Instance().pathRoot)) {
                    return;
                }

                if (file.exists()) {
                    // Unzips on a worker thread. Success deletes the zip and failure prints the
                    // error, and both send what 2, so the download queue moves on either way.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(fileName, dirpath);
                                file.delete();
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();
                } else {
                    // Missing zip: shows the description followed by the failure text and still
                    // sends what 2 to release the slot.
                    String downLoadFailed = getResources()
                            .getString(R.string.notification_download_failed);
                    Toast.makeText(context,
                            description + downLoadFailed,
                            Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(2);
                }
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }
            }
        };
        // Registered for the download-complete action; onDestroy removes it.
        registerReceiver(mReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));

        // Stored here; no method in this class reads it again.
        pm = getPackageManager();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

    }

    private void startDownloadService() {
        // Explicit intent that starts DownloadService; it is called once from prepareDowload,
        // after the download manager exists.
        Intent intent = new Intent();
        intent.setClass(QuestionBankTypeActivity.this, DownloadService.class);
        startService(intent);
    }

    //初始化按钮
    private void hidebutton() {
        // Resets all five tabs to the unselected look (alpha 0.5, 12sp normal text, white
        // indicator) and hides all five lists. Each selection path calls this first and then
        // highlights exactly one tab.
        ig_function_listen.setAlpha(0.5f);
        tv_function_listen.setAlpha(0.5f);
        tv_function_listen.setTextSize(12);
        tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_listen.setBackgroundColor(Color.WHITE);

        ig_function_read.setAlpha(0.5f);
        tv_function_read.setAlpha(0.5f);
        tv_function_read.setTextSize(12);
        tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_read.setBackgroundColor(Color.WHITE);

        ig_function_trans.setAlpha(0.5f);
        tv_function_trans.setAlpha(0.5f);
        tv_function_trans.setTextSize(12);
        tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_trans.setBackgroundColor(Color.WHITE);

        ig_function_write.setAlpha(0.5f);
        tv_function_write.setAlpha(0.5f);
        tv_function_write.setTextSize(12);
        tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_write.setBackgroundColor(Color.WHITE);

        ig_function_word.setAlpha(0.5f);
        tv_function_word.setAlpha(0.5f);
        tv_function_word.setTextSize(12);
        tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_word.setBackgroundColor(Color.WHITE);

        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
    }

    /*
     *初始化数据
     */
    public void ini() {
        // Each extra is read only when it is non-empty, so the defaults "" and "1" remain
        // otherwise.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }

        //启动本地年份分类表
        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, screenWidth, "education");
        // Both adapters wrap the activity's current list objects; the year response later hands
        // its new list through setBanners rather than filling this one.
        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    public void setView() {//各种点击事件

        // Both back buttons close the activity.
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {//功能分类返回键

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_year_title_left.setOnClickListener(new View.OnClickListener() {//年份分类返回键

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The two switch buttons mirror each other: this one shows the subject view, and
        // text_function_type_buttom shows the year view. Both flip year_type.
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {//切换年份按钮

            @Override
            public void onClick(View v) {
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }

                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });

        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {//切换按钮

            @Override
            public void onClick(View v) {
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });

        // Each tab click resets every tab, highlights this one, shows its list and records the
        // subject in DataManager.KaoyanBasetitle for other screens to read.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {//教育学

            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha(1.0f);
                tv_function_listen.setAlpha(1.0f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "教育学";
            }
        });

        ll_function_read.setOnClickListener(new View.OnClickListener() {//中教史

            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha(1.0f);
                tv_function_read.setAlpha(1.0f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "中教史";
            }
        });

        ll_function_write.setOnClickListener(new View.OnClickListener() {//外教史

            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha(1.0f);
                tv_function_write.setAlpha(1.0f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "外教史";
            }
        });

        ll_function_trans.setOnClickListener(new View.OnClickListener() {//心理学

            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha(1.0f);
                tv_function_trans.setAlpha(1.0f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "心理学";
            }
        });

        ll_function_word.setOnClickListener(new View.OnClickListener() {//教研法

            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha(1.0f);
                tv_function_word.setAlpha(1.0f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "教研法";
            }
        });

        // Opens the VIP dialog through ShareButtonProcess.
        banner_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });

        banner_ll_year.setOnClickListener(new View.OnClickListener() {//加入QQ群

            @Override
            public void onClick(View v) {
                // Both group buttons pass the "qun" value stored in ConfigManager to the account
                // manager.
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });

        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {//加入QQ群

            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });

        my_fav_img.setOnClickListener(new View.OnClickListener() {//我的收藏

            @Override
            public void onClick(View v) {
                // An empty stored "phone" counts as logged out: the login flow starts and the
                // screen is not opened. The same check guards all four favourite and wrong-answer
                // buttons.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });

        my_fav_img1.setOnClickListener(new View.OnClickListener() {//我的收藏

            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });

        my_wrong_img.setOnClickListener(new View.OnClickListener() {//我的错题

            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });

        my_wrong_img1.setOnClickListener(new View.OnClickListener() {//我的错题

            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });
    }

    public void ShareButtonProcess() {
        // A ParseException from the dialog is only printed; the click then does nothing further.
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void startDownload(String yaer, int index) {
        // Idle case: claims the slot, marks the entry as downloading at progress 0, then enqueues
        // a new job or restarts the known one. Busy case: marks the entry as waiting and queues
        // it. Each year name is queued at most once, and later duplicates only show the toast.
        if (!isDownloading) {
            Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
            this.index = index;
            // Both this.index and isDownloading are set before any message is posted, because the
            // what-0 poll writes progress to listYear at this.index.
            DataManager.Instance().listYear.get(this.index).isDownloading = true;
            DataManager.Instance().listYear.get(this.index).Progress = 0;
            DataManager.Instance().listYear.get(this.index).isWaiting = false;
            MayuanAdapter.notifyDataSetChanged();
            isDownloading = true;
            String audioUrl = ConfigManager.Instance(this).loadString("audiourl");
            final String url = (!audioUrl.contains("http://") && !audioUrl.contains("https://") ? "http://audio.example/4/" : audioUrl) + yaer + ".zip";
            // The download id is kept in config under the year name itself; an empty value means
            // this year was never enqueued.
            String downloadId = ConfigManager.Instance(this).loadString(yaer);
            if (downloadId.equals("")) {
                // Enqueues on a worker thread and sends the new id in a what-0 message, which
                // starts the progress poll.
                new Thread() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setDestinationInExternalPublicDir("/knapp/cet4/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long enqueue = mDownloadManager.enqueue(request);
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = enqueue;
                        // Saving the id means that a later call for the same year takes the
                        // restart branch instead of enqueuing a second copy.
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, "" + enqueue);
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                // A known id is restarted, and polling starts at once with the id string as
                // msg.obj.
                mDownloadManager.restartDownload(Integer.parseInt(downloadId));
                handler.sendMessage(handler.obtainMessage(0, downloadId));
            }
            MayuanAdapter.notifyDataSetChanged();
        } else {
            DataManager.Instance().listYear.get(index).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(index);
                listDownLoading.add(yaer);
            }
            Toast.makeText(this, "已加入下载列表，请稍后！", 4).show();
        }
    }

    private static boolean isInsideDir(File file, String dir) {
        // Canonical paths resolve "..", "." and symbolic links before the comparison. The
        // separator is appended so that "/x/audio2/f" does not count as inside "/x/audio". Any
        // IOException counts as outside.
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean fileIsExists(String path) {
        // Returns false both for a missing file and for any exception raised while checking.
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public int getProgressValue(long totalSize, long currentSize) {
        // 总大小未知时返回0
        if (totalSize <= 0) {
            return 0;
        }
        // Multiplies before dividing so that integer division keeps precision: 2,500,000 of
        // 10,000,000 gives 25, and 1 of 3 gives 33.
        return (int) (currentSize * 100 / totalSize);
    }

    private void FeedBack(String content) {
        // Sends the stored phone with the content. A successful response stores its ci; errors are
        // ignored.
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), content),
                new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse res = (FeedBackResponse) bhr;
                        ci = res.ci;
                    }

                    @Override
                    public void error() {
                    }
                });
    }

    private void getFragmentDate() {
        // Fetched on the io scheduler and delivered on the main thread, so onNext may touch
        // adapters and post to the handler directly.
        ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class)
                .getChaptersByYear("YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, including UnknownHostException, ends without any UI change,
                        // and the cached year data stays as it is.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse response) {
                        // Only a result code of 200 with a non-empty list is applied; any other
                        // response leaves both the screen and DataManager unchanged.
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            listFragmentYear = response.getInfo();
                            for (TestInfo info : listFragmentYear) {
                                // Year entries use their year as chapter_id, so the year adapter
                                // can treat them like chapter entries.
                                info.chapter_id = info.year;
                            }
                            testAdapterYear.setBanners(listFragmentYear);
                            testAdapterYear.notifyDataSetChanged();
                            // 保留本地记录的时间
                            for (TestInfo local : DataManager.Instance().YearDate) {
                                for (TestInfo remote : response.getInfo()) {
                                    if (remote.id.equals(local.id)) {
                                        remote.time = local.time;
                                    }
                                }
                            }
                            // The server list becomes the new cache and is saved to the database
                            // entry by entry; what 3 then selects the current year from it.
                            DataManager.Instance().YearDate = response.getInfo();
                            if (mZDBHelper == null) {
                                mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                            }
                            for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                            }
                            handler.sendEmptyMessageDelayed(3, 100);
                        }
                    }
                });
    }

    private void getFragmentDate(final int chapterid) {
        // Fetches one section by numeric id on the io scheduler and delivers it on the main
        // thread; onCreate calls it for ids 35 to 39.
        ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class)
                .getSectionChapters("" + chapterid, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, including UnknownHostException, is dropped, so that subject
                        // keeps whatever DataManager already held.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanResponse response) {
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            // The id picks the DataManager field (35 to 39 map to the five
                            // subjects in tab order); any other id stores nothing but still
                            // rebuilds the lists below.
                            switch (chapterid) {
                                case 35:
                                    DataManager.Instance().MayuanDate = response.getInfo();
                                    break;
                                case 36:
                                    DataManager.Instance().MaozhongteDate = response.getInfo();
                                    break;
                                case 37:
                                    DataManager.Instance().ShigangDate = response.getInfo();
                                    break;
                                case 38:
                                    DataManager.Instance().SixiuDate = response.getInfo();
                                    break;
                                case 39:
                                    DataManager.Instance().ShizhangDate = response.getInfo();
                                    break;
                                default:
                                    break;
                            }

                            // Every successful response rebuilds all five lists and adapters from
                            // DataManager, not only its own, so five responses cause five
                            // rebuilds. Subjects whose response has not yet arrived show their
                            // cached data.
                            listMayuan.clear();
                            listMayuan.addAll(DataManager.Instance().MayuanDate);
                            MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, mDownloadManager, screenWidth, "教育学");
                            lv_listen_list.setAdapter(MayuanAdapter);

                            listMaozhongte.clear();
                            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                            MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, mDownloadManager, screenWidth, "中教史");
                            lv_read_list.setAdapter(MaozhongteAdapter);

                            listShigang.clear();
                            listShigang.addAll(DataManager.Instance().ShigangDate);
                            ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, mDownloadManager, screenWidth, "外教史");
                            lv_write_list.setAdapter(ShigangAdapter);

                            listSixiu.clear();
                            listSixiu.addAll(DataManager.Instance().SixiuDate);
                            SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, mDownloadManager, screenWidth, "心理学");
                            lv_trans_list.setAdapter(SixiuAdapter);

                            listShizhang.clear();
                            listShizhang.addAll(DataManager.Instance().ShizhangDate);
                            ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, mDownloadManager, screenWidth, "教研法");
                            lv_word_list.setAdapter(ShizhangAdapter);

                            // New adapters reset nothing visually, so the tab styling and list
                            // visibility are restored here: hidebutton clears all tabs, then
                            // initType reapplies the one named by title.
                            hidebutton();
                            initType();
                            // Falls back to the first tab: an empty title, 教育学 or any unknown
                            // title leaves lv_listen_list visible. A title of 心理学 keeps the list
                            // that initType showed and leaves the first list hidden.
                            if (!"中教史".equals(title) && !"外教史".equals(title) && !"心理学".equals(title) && !"教研法".equals(title)) {
                                lv_listen_list.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
