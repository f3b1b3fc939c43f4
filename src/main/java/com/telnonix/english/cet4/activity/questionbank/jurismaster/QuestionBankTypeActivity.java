/*
 * Shows a question bank as five subject lists and a year panel, and downloads question packages as
 * zip files. On start it shows any lists cached in the DataManager singleton, then asks a web
 * service for five chapter lists and one year list; each reply updates DataManager, rebuilds the
 * adapters and reselects the tab named by the title extra. Downloads run through the app's own
 * DownloadManager one at a time: startDownload enqueues or restarts a request, Handler message 0
 * polls progress into DataManager listYear, a completion broadcast unzips the file, and message 2
 * starts the next queued name. Year entries are also saved to SQLite through ZDBHelper.
 */
package com.telnonix.english.cet4.activity.questionbank.jurismaster;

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
import com.telnonix.english.cet4.adapter.other.jurismaster.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.jurismaster.NewYearLibRightAdapter;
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

/**
 * The order in onCreate matters: views are bound first, then adapters are built in ini, and only
 * then does prepareDowload create the download manager that the subject adapters receive.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {

    /**
     * ButterKnife fills these views in onCreate through ButterKnife.bind, so they are null until
     * that call returns.
     */
    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;
    /**
     * There is one list per subject. hidebutton hides all five, and then the chosen tab makes its
     * own list visible, so normally one list shows at a time.
     */
    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;

    /**
     * Each favourites image and each wrong-question image opens the same screen as its pair, after
     * the same login check in setView.
     */
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    /**
     * These strips turn orange when their tab is selected and white in hidebutton.
     */
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.banner_ll_year)
    public LinearLayout banner_ll_year;

    /**
     * Holds testAdapterYear, which is built in ini on the list that starts empty and is refilled
     * by the year response.
     */
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;

    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;

    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;

    /**
     * Either this year panel or function_type_ll is visible, never both at once: prepareDowload
     * and the two bottom texts always set one to VISIBLE and the other to GONE.
     */
    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;

    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;



    TestInfo curTitleInfo;

    /**
     * Set from the display metrics before ini runs, and passed to every adapter; it stays 0 until
     * onCreate reads it.
     */
    private int screenWidth = 0;
    /**
     * Replaced with the service's list in getFragmentDate(); until then the year adapter holds
     * this empty list.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<TestInfo>();
    /**
     * updateYearList replaces this reference with DataManager ShuXueDate and passes it to the
     * right-hand adapter.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<TestInfo>();

    /**
     * Message 3 calls upDateView on this adapter, so it has to exist before that message runs; ini
     * creates it before prepareDowload posts message 3 with a 100 ms delay.
     */
    NewYearLibAdapter testAdapterYear;
    /**
     * All five adapters are rebuilt each time any chapter response arrives. startDownload calls
     * MayuanAdapter.notifyDataSetChanged with no null check, so a download can only start once
     * this adapter has been created.
     */
    NewTestLibFragmentAdapter MayuanAdapter, MaozhongteAdapter, ShigangAdapter, ShizhangAdapter, SixiuAdapter;
    /**
     * Both bottom texts flip this flag each time they switch panels.
     */
    boolean year_type=true;

    /**
     * Registered in prepareDowload and unregistered in onDestroy, which sets it back to null.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Created in prepareDowload. onCreate builds the subject adapters after that call because they
     * take this manager as an argument.
     */
    private DownloadManager mDownloadManager;
    /**
     * Set from the completion broadcast and shown in the failure toast when no zip file is found.
     */
    String description;
    PackageManager pm;
    private CheckIn ci;
    private Context mContext;

    /**
     * Each subject adapter is given one of these lists. Refreshes clear and refill the list and
     * then build a new adapter on it.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();

    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();
    /**
     * initType sets this to 11 for one title and to 22 for another. Every other title leaves it
     * unchanged.
     */
    int writeshow = 0;
    String type = "listen";


    /**
     * Compared with each year entry in message 3 to pick the entry that is passed to the year
     * adapter.
     */
    String yeartype = "2019";

    /**
     * Taken from the title extra in ini. initType reads it to pick the starting tab, and onCreate
     * copies it to DataManager KaoyanBasetitle when it is not empty.
     */
    String title = "";
    /**
     * ini may set this from the id extra, but prepareDowload runs afterwards and always overwrites
     * it, either with the yeartype extra or with "2019".
     */
    String chapterid = "1";




    /**
     * Created lazily when the first year response arrives.
     */
    ZDBHelper mZDBHelper;
    ArrayList<String> titleList = new ArrayList<String>();

    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    String year = "";
    int haoping = 0;
    private static final int EXIT_APP_FRAGMENT = 500;
    private long lastFragmentTime = 0;
    /**
     * Opens a dialog through DialogThridUtils with both boolean flags set to true.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Position in DataManager listYear of the item now downloading. Message 0 writes progress
     * there, message 2 clears the flag there, and the receiver uses it on failure.
     */
    int index = 0;
    /**
     * A value from 0 to 3 that prepareDowload derives from yeartype and that message 3 passes to
     * upDateView.
     */
    int yearNumber = 0;
    String curTitlestr = "";
    /**
     * Limits downloading to one package at a time. startDownload queues a request while this is
     * true, and message 2 or a failed broadcast sets it back to false.
     */
    boolean isDownloading = false;
    /**
     * A background polling thread reads this, and volatile makes sure it sees the write made in
     * onDestroy.
     */
    private volatile boolean destroyed = false;
    /**
     * This list and listDownLoadindex run side by side: position k holds a package name and its
     * listYear index. They are added to together, and message 2 removes both heads together. A
     * name already queued is not added again.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread. Message 0 polls progress, 2 ends a download and
     * starts the next queued one, and 3 refreshes the year adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Progress polling for one download id. Each query runs on a new thread, so the
                // cursor read stays off the UI thread. It re-posts itself every 1000 ms until
                // progress reaches 100, the row is gone or the activity is destroyed, and at 100
                // it clears any pending message 0.
                case 0:
                    // msg.obj is a Long when it comes from enqueue and a String when it comes from
                    // a restart. toString followed by parseLong accepts both: for example, Long 42
                    // and "42" both give 42.
                    final long[] longs = {Long.parseLong(msg.obj.toString())};
                    //downloadid

                    new Thread() {
                        @Override
                        public void run() {
                            //下面这段代码就是用来根据downloadid查询状态的
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(longs);
                            Cursor c = mDownloadManager.query(query);
                            long totalAudioSize;
                            long size;
                            try {
                                // If the id has no row, the thread ends without posting again, so
                                // polling stops.
                                if (!c.moveToFirst()) {
                                    return;
                                }
                                // Columns are read by position, so these reads depend on the
                                // column order of the query result.
                                totalAudioSize = c.getLong(5);
                                // 已经下载的字节数
                                size = c.getLong(9);
                            } finally {
                                c.close();
                            }
                            // For example, a total of 2,000,000 bytes with 500,000 already
                            // downloaded gives 500,000 × 100 / 2,000,000 = 25.
                            int progress = getProgressValue(totalAudioSize, size);
                            DataManager.Instance().listYear.get(index).Progress = progress;
                            if (progress != 100 && !destroyed) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = longs[0];
                                handler.sendMessageDelayed(message, 1000);
                            } else handler.removeMessages(0);
                        }
                    }.start();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lv_listen_list.getChildAt(index);
                        }
                    });
                    break;

                // isDownloading is cleared before the queue is read, because startDownload only
                // starts a request when that flag is false; with the flag still set, the head of
                // the queue would be queued again instead of started.
                case 2: {
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        // startDownload points index at the queued item, so later progress
                        // messages update that item's entry.
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));

                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                break;

                // The loop keeps the last entry whose year matches yeartype. If none matches, a
                // new empty TestInfo is passed instead.
                case 3:
                    TestInfo testInfo = new TestInfo();
                    for (TestInfo ti : DataManager.Instance().YearDate) {
                        if (ti.year.equals(yeartype)) {
                            testInfo = ti;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, testInfo, yearNumber);
                    break;
            }
        }

        ;
    };

    /**
     * Steps run in a fixed order: bind views, read the screen width, build the year adapters
     * (ini), create the download manager and storage paths (prepareDowload), then wire up clicks
     * (setView).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jurismaster_question_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();

        // Lists cached in DataManager by an earlier run are shown at once, before the network
        // replies arrive. The check covers only the first and fifth lists.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0
                && DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0) {
            //列表
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, mDownloadManager, screenWidth,"刑法学");
            lv_listen_list.setAdapter(MayuanAdapter);

            //列表
            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, mDownloadManager, screenWidth,"民法学");
            lv_read_list.setAdapter(MaozhongteAdapter);

            //列表
            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, mDownloadManager, screenWidth,"法理学");
            lv_write_list.setAdapter(ShigangAdapter);

            //列表
            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, mDownloadManager, screenWidth,"宪法学");
            lv_trans_list.setAdapter(SixiuAdapter);

            //列表
            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, mDownloadManager, screenWidth,"法制史");
            lv_word_list.setAdapter(ShizhangAdapter);

            // All lists are hidden here; initType further down makes the selected one visible
            // again.
            hidebutton();
        }

        //联网
        for (int i = 1; i < 6; i++) {
            getFragmentDate(i);
        }
        getFragmentDate();
        initType();
        if(!TextUtils.isEmpty(title)){
            DataManager.Instance().KaoyanBasetitle=title;
        }

    }


    /**
     * Highlights the tab that matches title and shows its list. Three branches call hidebutton
     * first. The other two set writeshow instead and leave the earlier state of the other tabs as
     * it was.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "刑法学".equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha((float) 1.0);
            tv_function_listen.setAlpha((float) 1.0);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "民法学".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha((float) 1.0);
            tv_function_read.setAlpha((float) 1.0);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "法理学".equals(title)) {
            writeshow = 11;
            ig_function_write.setAlpha((float) 1.0);
            tv_function_write.setAlpha((float) 1.0);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "宪法学".equals(title)) {
            writeshow = 22;
            ig_function_trans.setAlpha((float) 1.0);
            tv_function_trans.setAlpha((float) 1.0);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "法制史".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha((float) 1.0);
            tv_function_word.setAlpha((float) 1.0);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
        // An empty or unmatched title shows the listen list.
        if (!"民法学".equals(title) && !"法理学".equals(title) && !"宪法学".equals(title) && !"法制史".equals(title)) {
            lv_listen_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * destroyed is set first so a polling thread that checks it afterwards stops posting. Pending
     * messages are then removed, and the receiver is set to null after it is unregistered so it
     * cannot be unregistered twice.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * The type argument plays no part in the result. testRightAdapter is created in ini, so this
     * method only works after onCreate.
     */
    public void updateYearList(String type) {
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }

    private NewYearLibRightAdapter testRightAdapter;

    /**
     * Turns the yeartype extra into yearNumber. For example, "2018" gives 1, and any other value
     * that is not empty and not 2019, 2018 or 2017, such as "2015", gives 3 with year "2016". With
     * no extra, 2019 and the function panel are used. The method then builds the storage path,
     * creates the download manager and registers the completion receiver.
     */
    private void prepareDowload() {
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
            yearNumber = 0;
            yeartype = "2019";
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }

        mDownloadManager = new DownloadManager(getContentResolver(),
                getPackageName());
        startDownloadService();

        // When external storage is not mounted, the same folder tree is built under the data
        // directory instead.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        DataManager.Instance();
        // Both branches below replace this value.
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";
        if (sdCardExist) {
            // mkdir creates only one level, so the path is built and created one folder at a time:
            // knapp first, then cet4, then audio.
            DataManager.pathRoot = Environment.getExternalStorageDirectory().toString() + "/knapp";
            DataManager.Instance();
            File knappfile = new File(DataManager.pathRoot);
            if (!knappfile.exists()) {
                knappfile.mkdir();
            }
            DataManager.pathRoot = knappfile.toString() + "/cet4";
            DataManager.Instance();
            File cet4file = new File(DataManager.pathRoot);
            if (!cet4file.exists()) {
                cet4file.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            DataManager.Instance();
            File rootFile = new File(DataManager.pathRoot);
            if (!rootFile.exists()) {
                rootFile.mkdir();
            }
        } else {
            DataManager.pathRoot = Environment.getDataDirectory().toString() + "/knapp";
            DataManager.Instance();
            File knappfile = new File(DataManager.pathRoot);
            if (!knappfile.exists()) {
                knappfile.mkdir();
            }
            DataManager.pathRoot = knappfile.toString() + "/cet4";
            DataManager.Instance();
            File cet4file = new File(DataManager.pathRoot);
            if (!cet4file.exists()) {
                cet4file.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            DataManager.Instance();
            File rootFile = new File(DataManager.pathRoot);
            if (!rootFile.exists()) {
                rootFile.mkdir();
            }
        }

        // Runs for every DOWNLOAD_COMPLETE broadcast and uses the title extra to build the zip
        // path. For example, title "2019" gives pathRoot + "/2019.zip".
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT)
                        .show();
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                String zipUrl = DataManager.pathRoot + "/" + title + ".zip";
                DataManager.Instance();
                final String unzipUrl = DataManager.pathRoot + "/";
                final File zipFile = new File(zipUrl);
                // A title that resolves outside pathRoot, such as one containing "../", makes the
                // receiver return without doing anything.
                if (!isInsideFolder(zipFile, DataManager.pathRoot)) {
                    return;
                }
                if (zipFile.exists()) {
                    // Unzipping runs off the UI thread. Message 2 is sent when unzip ends. After
                    // an exception the zip stays, and message 2 still clears isDownloading and
                    // starts the next queued item.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(zipUrl, unzipUrl);
                                zipFile.delete();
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
                    // When no zip file is found, the current item and the busy flag are cleared
                    // directly, without message 2, so the queue is not advanced on this path.
                    String text = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + text, Toast.LENGTH_SHORT)
                            .show();
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                }
                // Only the first subject adapter is refreshed here.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }
            }

        };
        //注册广播
        registerReceiver(mReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));

        pm = getPackageManager();
    }

    /**
     * getCanonicalPath resolves ".." and symbolic links before the comparison. Adding the
     * separator stops a sibling folder such as "/x/audio2/f" from matching the base "/x/audio",
     * and it also makes the base folder itself return false. An IOException also gives false.
     */
    private static boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(QuestionBankTypeActivity.this,
                DownloadService.class);
        startService(intent);
    }

    /**
     * Resets all five tabs to the unselected look (alpha 0.5, 12 sp, normal weight, white strip)
     * and hides every list. Callers then highlight one tab.
     */
    private void hidebutton() {
        ig_function_listen.setAlpha((float) 0.5);
        tv_function_listen.setAlpha((float) 0.5);
        tv_function_listen.setTextSize(12);
        tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_listen.setBackgroundColor(Color.WHITE);
        ig_function_read.setAlpha((float) 0.5);
        tv_function_read.setAlpha((float) 0.5);
        tv_function_read.setTextSize(12);
        tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_read.setBackgroundColor(Color.WHITE);
        ig_function_trans.setAlpha((float) 0.5);
        tv_function_trans.setAlpha((float) 0.5);
        tv_function_trans.setTextSize(12);
        tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_trans.setBackgroundColor(Color.WHITE);
        ig_function_write.setAlpha((float) 0.5);
        tv_function_write.setAlpha((float) 0.5);
        tv_function_write.setTextSize(12);
        tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_write.setBackgroundColor(Color.WHITE);
        ig_function_word.setAlpha((float) 0.5);
        tv_function_word.setAlpha((float) 0.5);
        tv_function_word.setTextSize(12);
        tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_word.setBackgroundColor(Color.WHITE);
        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
    }

    /**
     * Builds both year adapters on their empty lists. The right-hand adapter gets null for the
     * download manager.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }

        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, screenWidth, "jurismaster");
        left_year_type_list.setAdapter(testAdapterYear);

        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, null, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    /**
     * The tab listeners also write the subject title to DataManager KaoyanBasetitle, so the latest
     * tap decides the shared title.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_year_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bottom text inverts the flag and then shows the other panel.
                if (year_type) {
                    year_type=false;
                } else {
                    year_type=true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });

        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (year_type) {
                    year_type=false;
                } else {
                    year_type=true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });

        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha((float) 1.0);
                tv_function_listen.setAlpha((float) 1.0);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="刑法学";
            }
        });
        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha((float) 1.0);
                tv_function_read.setAlpha((float) 1.0);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="民法学";
            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha((float) 1.0);
                tv_function_write.setAlpha((float) 1.0);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="法理学";
            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha((float) 1.0);
                tv_function_trans.setAlpha((float) 1.0);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="宪法学";
            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha((float) 1.0);
                tv_function_word.setAlpha((float) 1.0);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="法制史";
            }
        });
        banner_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShareButtonProcess();
            }
        });

        banner_ll_year.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String qqGroup = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qqGroup);
            }
        });
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String qqGroup = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qqGroup);
            }
        });
        my_fav_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty stored phone value leads to the login flow, and the target screen is
                // not opened.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "10203");
                startActivity(intent);
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "10203");
                startActivity(intent);
            }
        });
        my_wrong_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid", "10203");
                startActivity(intent);
            }
        });
        my_wrong_img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid", "10203");
                startActivity(intent);
            }
        });
    }

    /**
     * The dialog call declares ParseException. It is caught here and only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * yaer is the package name and also the key for the stored download id; index points into
     * DataManager listYear. If a download is already running, the request goes into the queue and
     * the item is marked as waiting.
     */
    private void startDownload(String yaer, int index) {
        if (!isDownloading) {
            Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
            QuestionBankTypeActivity.this.index = index;
            DataManager.Instance().listYear.get(QuestionBankTypeActivity.this.index).isDownloading = true;

            DataManager.Instance().listYear.get(QuestionBankTypeActivity.this.index).Progress = 0;
            DataManager.Instance().listYear.get(QuestionBankTypeActivity.this.index).isWaiting = false;
            MayuanAdapter.notifyDataSetChanged();

            isDownloading = true;
            String urlStrs = ConfigManager.Instance(QuestionBankTypeActivity.this).loadString("audiourl");
            if (!urlStrs.contains("http://") && !urlStrs.contains("https://")) {
                urlStrs = "http://audio.example/4/";
            }

            final String url = urlStrs + yaer + ".zip";
            // The download id is saved per name under ConfigManager. Empty means no earlier
            // request, so a new one is enqueued and its id stored. Otherwise the earlier id is
            // parsed, restarted and polled through message 0.
            String audioId = ConfigManager.Instance(QuestionBankTypeActivity.this).loadString(yaer);
            if (audioId.equals("")) {
                // enqueue runs on a new thread. Message 0 is posted only after the id has been
                // stored, so polling starts with an id that is already saved.
                new Thread() {
                    @Override
                    public void run() {
                        final Uri uri = Uri.parse(url);
                        final DownloadManager.Request request = new DownloadManager.Request(uri);

                        request.setDestinationInExternalPublicDir("/knapp/cet4/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long downloadId = mDownloadManager.enqueue(request);
                        final android.os.Message msg = new android.os.Message();
                        msg.what = 0;
                        msg.obj = downloadId;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, downloadId + "");
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                // Here msg.obj is the stored String, which message 0 parses back into a long.
                mDownloadManager.restartDownload(Integer.parseInt(audioId));
                Message msg = new Message();
                msg.what = 0;
                msg.obj = audioId;
                handler.sendMessage(msg);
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

    /**
     * Gives true only when the file exists; any exception gives false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * A total of -1 or 0 gives 0, so there is no division by zero. The multiplication is done in
     * long before the division.
     */
    public int getProgressValue(long totalAudioSize, long size) {
        if (totalAudioSize == -1 || totalAudioSize == 0) {
            return 0;
        } else {
            return (int) (size * 100 / totalAudioSize);
        }
    }

    /**
     * Sends the stored phone value with the text and keeps the CheckIn object from the reply. On
     * error nothing changes.
     */
    private void FeedBack(String Aidea) {
        FeedBackRequest request = new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), Aidea);
        ExeProtocol.exe(request, new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                FeedBackResponse feedBackResponse = (FeedBackResponse) bhr;
                ci = feedBackResponse.ci;
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Any config value other than "2" becomes "1"; for example, "" or "3" both give "1". The
     * request runs on an IO thread and its result is handled on the main thread.
     */
    private void getFragmentDate() {
        String subject_type = ConfigManager.Instance(this).loadString("subject_type");
        String unit_type = ConfigManager.Instance(this).loadString("unit_type");
        if (!subject_type.equals("2")) {
            subject_type = "1";
        }
        if (!unit_type.equals("2")) {
            unit_type = "1";
        }
        //年份列表
        ServiceFactory.createService("http://www.service.example/", ReviewsService.class)
                .getJurismasterChaptersByYear("10203", subject_type.toString(), unit_type.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No error path changes the lists, so earlier data stays on screen.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse newsnews) {
                        if (200 == newsnews.getResult_code()) {
                            if (newsnews.getInfo() != null && newsnews.getInfo().size() > 0) {
                                listFragmentYear = newsnews.getInfo();
                                // Each entry's chapter_id is set to its title before the adapter
                                // receives the list.
                                for (TestInfo testInfo : listFragmentYear) {
                                    testInfo.chapter_id = testInfo.title;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                // keep the stored time of entries already known
                                for (TestInfo ti : DataManager.Instance().YearDate) {
                                    for (TestInfo ti1 : newsnews.getInfo()) {
                                        if (ti1.id.equals(ti.id)) {
                                            ti1.time = ti.time;
                                        }
                                    }
                                }

                                // The shared year list is replaced only after stored times have
                                // been copied in, so the saved rows keep them.
                                DataManager.Instance().YearDate = newsnews.getInfo();

                                //存入sqlite
                                if (mZDBHelper == null) {
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int j = 0; j < DataManager.Instance().YearDate.size(); j++) {
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(j));
                                }

                                // Message 3 then picks the entry for yeartype out of the new list.
                                handler.sendEmptyMessageDelayed(3, 100);


                            }
                        }
                    }
                });
    }

    /**
     * Loads one chapter list and saves it to the DataManager field for ids 1 to 5. Any successful
     * reply, even for another id, rebuilds all five adapters from the DataManager fields.
     */
    private void getFragmentDate(final int chapterid) {
        ConfigManager.Instance(this).loadString("subject_type").equals("2");

        ServiceFactory.createService("http://www.service.example/", ReviewsService.class)
                .getSectionChapters(chapterid + "", "10203")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanResponse newsnews) {
                        if (200 == newsnews.getResult_code()) {
                            if (newsnews.getInfo() != null && newsnews.getInfo().size() > 0) {
                                switch (chapterid) {
                                    case 1:
                                        DataManager.Instance().MayuanDate = newsnews.getInfo();
                                        break;
                                    case 2:
                                        DataManager.Instance().MaozhongteDate = newsnews.getInfo();
                                        break;
                                    case 3:
                                        DataManager.Instance().ShigangDate = newsnews.getInfo();
                                        break;
                                    case 4:
                                        DataManager.Instance().SixiuDate = newsnews.getInfo();
                                        break;
                                    case 5:
                                        DataManager.Instance().ShizhangDate = newsnews.getInfo();
                                        break;
                                }

                                //列表
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, mDownloadManager, screenWidth,"刑法学");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                //列表
                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, mDownloadManager, screenWidth,"民法学");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                //列表
                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, mDownloadManager, screenWidth,"法理学");
                                lv_write_list.setAdapter(ShigangAdapter);

                                //列表
                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, mDownloadManager, screenWidth,"宪法学");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                //列表
                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, mDownloadManager, screenWidth,"法制史");
                                lv_word_list.setAdapter(ShizhangAdapter);

                                // Each response resets the selection to the tab named by title,
                                // including after the user has picked another tab.
                                hidebutton();
                                initType();
                            }
                        }
                    }
                });
    }
}
