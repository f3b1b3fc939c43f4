/*
 * Shows a five-tab question bank screen (listening, reading, writing, translation and word-root
 * groups), where each tab is a list filled from local databases, cached shared lists or network
 * requests. Listening rows live in DataManager.listYear. startDownload fetches one row's zip
 * archive at a time and queues the rest. The handler polls progress every second, and the
 * download-complete receiver unpacks the archive and starts the next queued row. A paper is opened
 * through initHelperData or initOffLine, then initBaseData fills the shared title lists, and
 * toQunOrClass loads section data through initData before starting ListeningQuestionDetail.
 * curTitlestr, strYear and index carry the chosen row between these steps, so each step relies on
 * the one before having set them for the same row.
 */
package com.telnonix.english.cet4.activity.questionbank.cet6;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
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
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet4.adapter.other.cet6.NewTestLibAdapter;
import com.telnonix.english.cet4.adapter.other.cet6.NewTestLibRAdapter;
import com.telnonix.english.cet4.adapter.PrefixAdapter;
import com.telnonix.english.cet4.adapter.questionbank.TikuFunctionLeftAdapter;
import com.telnonix.english.cet4.adapter.questionbank.TikuYearLeftAdapter;
import com.telnonix.english.cet4.adapter.questionbank.TranslateAdapter;
import com.telnonix.english.cet4.adapter.questionbank.WrittingAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.WriteDataResponse;
import com.telnonix.english.cet4.course_video.reading.CetLevelInfoResponse;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.Translate;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.SentenceCNRequest;
import com.telnonix.english.cet4.protocol.TranslateRequest;
import com.telnonix.english.cet4.protocol.TranslateResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet4.sqlite.cet6.TLDBRCet6Helper;
import com.telnonix.english.cet4.util.NetWorkState;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also registered as an item-click listener type, though its onItemClick does nothing.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.left_year_type_list)
    public MyListView left_year_type_list;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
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
    @BindView(R.id.ll_all)
    public LinearLayout ll_all;
    /**
     * Display width in pixels, measured in onCreate; ini passes it to both paper adapters.
     */
    private int screenWidth = 0;


    private static final int EXIT_APP_FRAGMENT = 500;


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
    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;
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
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
    private ArrayList<TestInfo> yearList = new ArrayList<>();
    private ArrayList<TestInfo> functionList = new ArrayList<>();

    private Context mContext;
    private CetLevelInfoResponse mBookInfoResponse;
    private int phone_Type;

    TikuYearLeftAdapter mTikuYearLeftAdapter;
    TikuFunctionLeftAdapter mTikuFunctionLeftAdapter;
    boolean year_type = true;

    private Boolean isNotch = false;
    private ArrayList<Writting> mWrittinList = new ArrayList<>();
    private ArrayList<Translate> mTranslateList = new ArrayList<>();
    ArrayList<String> mPrefixList = new ArrayList<>();
    WrittingAdapter mWrittingAdapter;
    TranslateAdapter mTranslateAdapter;
    PrefixAdapter mPrefixAdapter;
    /**
     * Tab key from the launching intent: "listen", "read", "write", "trans" or "word". Any other
     * value, or none, leaves the tabs as the layout and onCreate set them.
     */
    String type = "";
    String TAG = "QuestionBankTypeActivity";
    /**
     * Row chosen in DownloadBank, kept so initOffLine can run for it after the permission answer
     * arrives in onRequestPermissionsResult.
     */
    int downlaodIndex = 0;

    /**
     * 11 asks GetWriteData, and 22 asks GetTranslateData, to select its tab again when data
     * arrives; 0 leaves the tabs alone.
     */
    int writeshow = 0;
    String year = "";
    /**
     * Taps counted on the current date by initHelperData, saved under "haoping" with the date
     * saved under "lastdate".
     */
    int haoping = 0;
    private long lastFragmentTime = 0;

    /**
     * curTitlestr is the chosen row's year with 年, 月, 第, 套 and 星火版 stripped; it names the audio
     * folder and archive and is the key for database queries. description holds the last
     * download-complete broadcast's description extra for the failure toast.
     */
    String curTitlestr = "", description;
    /**
     * Row of listYear whose download is running; the handler's progress and completion cases write
     * to this row.
     */
    int index = 0;
    /**
     * True while one download is active; startDownload queues any other request until message 2
     * clears it.
     */
    boolean isDownloading = false;
    /**
     * Queue of waiting downloads kept as two lists in the same order: the year key here and its
     * row position in listDownLoadindex. Message 2 removes both heads together.
     */
    ArrayList<String> listDownLoading = new ArrayList<>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_bank_type_layout);
        ButterKnife.bind(this);
        // The width is measured before ini, which hands it to both year adapters.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;
        type = getIntent().getStringExtra("type");

        // ini builds the adapters before prepareDowload registers the receiver, whose onReceive
        // calls listenAdapter; setView then wires the tabs.
        ini();
        prepareDowload();
        setView();
        // Cached lists from an earlier visit are shown at once. The translation cache alone fills
        // its tab. The writing cache is used only when the translation cache is also present, and
        // then every tab is greyed and every list hidden before initType picks one.
        if (DataManager.Instance().mCet6TranslateList != null && DataManager.Instance().mCet6TranslateList.size() > 0) {
            if (DataManager.Instance().mCet6WrittinList != null && DataManager.Instance().mCet6WrittinList.size() > 0) {
                mTranslateList.clear();
                mTranslateList.addAll(DataManager.Instance().mCet6TranslateList);
                mTranslateAdapter.setBanners(mTranslateList);
                mTranslateAdapter.notifyDataSetChanged();

                mWrittinList.clear();
                mWrittinList.addAll(DataManager.Instance().mCet6WrittinList);
                mWrittingAdapter.setBanners(mWrittinList);
                mWrittingAdapter.notifyDataSetChanged();
                hidebutton();
            } else {
                mTranslateList.clear();
                mTranslateList.addAll(DataManager.Instance().mCet6TranslateList);
                mTranslateAdapter.setBanners(mTranslateList);
                mTranslateAdapter.notifyDataSetChanged();
            }
        }
        // Both requests answer later and replace these lists with fresh data. initType runs now,
        // so for "write" and "trans" the callbacks use writeshow to select the tab again.
        GetWriteData();
        GetTranslateData();
        initType();
    }

    /**
     * Gives the tab named by type full alpha, 14sp bold text and an orange indicator, and shows
     * its list. "listen", "read" and "word" call hidebutton first. "write" and "trans" set
     * writeshow instead, so the network callbacks can restore the tab when their data lands.
     */
    private void initType() {
        if (!TextUtils.isEmpty(type)) {
            if ("listen".equals(type)) {
                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14f);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
            }
            if ("read".equals(type)) {
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14f);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
            }
            if ("write".equals(type)) {
                writeshow = 11;
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14f);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
            }
            if ("trans".equals(type)) {
                writeshow = 22;
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14f);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
            }
            if ("word".equals(type)) {
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14f);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Set in onDestroy and read by the polling worker thread, hence volatile. It stops a poll that
     * was already running when pending messages were removed from posting itself again.
     */
    private volatile boolean destroyed = false;

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Removing pending progress polls and completion messages keeps the handler from touching
        // the adapter after the screen is gone. The receiver registered in prepareDowload is
        // released here, so the two must stay paired.
        handler.removeMessages(0);
        handler.removeMessages(2);
        unregisterReceiver(mReceiver);
        super.onDestroy();

    }

    /**
     * Database helpers for the reading and listening papers; both are rebuilt in ini and again in
     * every onResume.
     */
    TLDBRCet6Helper cet4Rdbhelper;
    TLDBCet6Helper cet4dbhelper;

    /**
     * Download client used to enqueue, restart and query archive downloads; created in
     * prepareDowload.
     */
    private DownloadManager mDownloadManager;
    private BroadcastReceiver mReceiver;

    /**
     * Starts the download service, builds DataManager.pathRoot as <root>/knapp/cet4/audio, and
     * registers the download-complete receiver.
     */
    private void prepareDowload() {
        mDownloadManager = new DownloadManager(getContentResolver(),
                getPackageName());
        startDownloadService();


        // The root is external storage when mounted and the data directory otherwise; one of the
        // two branches always replaces the first assignment below.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";
        if (sdCardExist) {
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            // mkdir creates only the last path element, so each level is made in turn and an
            // existing folder is left as it is: a root R gives R/knapp, then R/knapp/cet4, then
            // R/knapp/cet4/audio.
            File knapp = new File(DataManager.pathRoot);
            if (!knapp.exists()) {
                knapp.mkdir();
            }
            DataManager.pathRoot = knapp.toString() + "/cet4";
            File cet4 = new File(DataManager.pathRoot);
            if (!cet4.exists()) {
                cet4.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File audio = new File(DataManager.pathRoot);
            if (!audio.exists()) {
                audio.mkdir();
            }
        } else {
            File sdDir = null;
            sdDir = Environment.getDataDirectory();//获取跟目录
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            File knapp = new File(DataManager.pathRoot);
            if (!knapp.exists()) {
                knapp.mkdir();
            }
            DataManager.pathRoot = knapp.toString() + "/cet4";
            File cet4 = new File(DataManager.pathRoot);
            if (!cet4.exists()) {
                cet4.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File audio = new File(DataManager.pathRoot);
            if (!audio.exists()) {
                audio.mkdir();
            }
        }

        // Runs for each download-complete broadcast on the main thread. The broadcast's title is
        // taken as the archive name, matching the title startDownload gives each request, so a row
        // keyed 2016121 unpacks pathRoot/2016121.zip into pathRoot.
        mReceiver = new BroadcastReceiver() {//下载完成的广播
            public void onReceive(Context context, Intent intent) {

                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();

                // Kept in a field; it names the item in the failure toast below.
                description = intent.getStringExtra("description");
                final String title = intent.getStringExtra("title");
                final String p2 = DataManager.pathRoot + "/" + title + ".zip";
                final String p3 = DataManager.pathRoot + "/";
                final File f = new File(p2);
                // The archive is unpacked only if it exists and lies inside the audio root.
                // Otherwise message 2 is posted, which clears the row at index and isDownloading
                // and starts the next queued download.
                if (f.exists() && isInsideFolder(new File(p3), f)) {
                    // Unzipping runs on a worker thread. Message 2 is posted when unzip ends, and
                    // the archive is deleted only after a normal return.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(p2, p3);
                                f.delete();
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }

                    }.start();
                } else {
                    String failstr = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + failstr, Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(2);
                }
                // Redraws the rows at once; message 2 redraws them again once unzip has finished
                // or failed.
                listenAdapter.notifyDataSetChanged();

            }
        };
        // Registered for the whole life of the screen and released in onDestroy.
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        pm = QuestionBankTypeActivity.this.getPackageManager();
    }

    PackageManager pm;

    /**
     * Starts DownloadService with an explicit intent; prepareDowload calls it when the screen is
     * created.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }


    /**
     * Puts every tab into its unselected look (0.5 alpha, 12sp normal text, white indicator) and
     * hides all five lists. Each tab listener calls it first and then selects its own tab, so
     * exactly one list is shown after a tap.
     */
    private void hidebutton() {
        ig_function_listen.setAlpha(0.5f);
        tv_function_listen.setAlpha(0.5f);
        tv_function_listen.setTextSize(12f);
        tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_listen.setBackgroundColor(Color.WHITE);

        ig_function_read.setAlpha(0.5f);
        tv_function_read.setAlpha(0.5f);
        tv_function_read.setTextSize(12f);
        tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_read.setBackgroundColor(Color.WHITE);

        ig_function_trans.setAlpha(0.5f);
        tv_function_trans.setAlpha(0.5f);
        tv_function_trans.setTextSize(12f);
        tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_trans.setBackgroundColor(Color.WHITE);

        ig_function_write.setAlpha(0.5f);
        tv_function_write.setAlpha(0.5f);
        tv_function_write.setTextSize(12f);
        tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_write.setBackgroundColor(Color.WHITE);

        ig_function_word.setAlpha(0.5f);
        tv_function_word.setAlpha(0.5f);
        tv_function_word.setTextSize(12f);
        tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_word.setBackgroundColor(Color.WHITE);

        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
    }

    /**
     * Loads the listening rows into DataManager.listYear as the rows from getTestYears followed by
     * those from getYears, and the reading rows into listRYear. It then builds one adapter per
     * tab.
     */
    public void ini() {
        cet4dbhelper = new TLDBCet6Helper(this);
        DataManager.Instance().listYear.clear();
        // The clear above empties the previous list object. This assignment replaces listYear with
        // the helper's list, to which the second query's rows are appended.
        DataManager.Instance().listYear = cet4dbhelper.getTestYears();
        ArrayList<TestInfo> dataLists = DataManager.Instance().listYear;
        DataManager.Instance().listYear.addAll(cet4dbhelper.getYears());
        dataLists = DataManager.Instance().listYear;
        mTikuYearLeftAdapter = new TikuYearLeftAdapter(mContext, yearList);
        left_year_type_list.setAdapter(mTikuYearLeftAdapter);

        mTikuFunctionLeftAdapter = new TikuFunctionLeftAdapter(mContext, functionList);


        // Given DataManager.listYear, the list whose rows startDownload and the handler mark as
        // downloading or waiting; changes show after notifyDataSetChanged.
        listenAdapter = new NewTestLibAdapter(this, DataManager.Instance().listYear, mDownloadManager, screenWidth);
        lv_listen_list.setAdapter(listenAdapter);
        listenAdapter.notifyDataSetChanged();

        //阅读
        cet4Rdbhelper = new TLDBRCet6Helper(this);
        DataManager.Instance().listRYear.clear();
        DataManager.Instance().listRYear = cet4Rdbhelper.getYears();
        mReadAdapter = new NewTestLibRAdapter(this, DataManager.Instance().listRYear, mDownloadManager, screenWidth);
        lv_read_list.setAdapter(mReadAdapter);
        mReadAdapter.notifyDataSetChanged();
        // The writing and translation adapters start on the member lists, which stay empty until
        // onCreate copies the caches in or the requests answer.
        mWrittingAdapter = new WrittingAdapter(this);
        mWrittingAdapter.setBanners(mWrittinList);
        lv_write_list.setAdapter(mWrittingAdapter);
        mTranslateAdapter = new TranslateAdapter(this);
        mTranslateAdapter.setBanners(mTranslateList);
        lv_trans_list.setAdapter(mTranslateAdapter);

        mPrefixList.clear();
        // Word-root rows are 29 fixed labels numbered 1 to 29 in the 第…组 pattern.
        for (int i = 0; i < 29; i++) {
            mPrefixList.add("米考试词根词缀 " + "第" + (i + 1) + "组");
        }
        mPrefixAdapter = new PrefixAdapter(this);
        mPrefixAdapter.setBanners(mPrefixList);
        lv_word_list.setAdapter(mPrefixAdapter);


    }

    NewTestLibAdapter listenAdapter;
    NewTestLibRAdapter mReadAdapter;


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    /**
     * Opens the VIP offer dialog from the banner; a ParseException from it is only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Reloads both year lists from the databases on every return to the screen and hands the
        // new list objects to the adapters, so rows reflect papers downloaded or changed since.
        super.onResume();
        cet4dbhelper = new TLDBCet6Helper(this);
        DataManager.Instance().listYear.clear();
        DataManager.Instance().listYear = cet4dbhelper.getTestYears();
        DataManager.Instance().listYear.addAll(cet4dbhelper.getYears());

        //阅读
        cet4Rdbhelper = new TLDBRCet6Helper(this);
        DataManager.Instance().listRYear.clear();
        DataManager.Instance().listRYear = cet4Rdbhelper.getYears();

        listenAdapter.setBanners(DataManager.Instance().listYear);
        listenAdapter.notifyDataSetChanged();

        mReadAdapter.setBanners(DataManager.Instance().listRYear);
        mReadAdapter.notifyDataSetChanged();

        // Writing and translation take whatever DataManager cached last, which GetWriteData and
        // GetTranslateData fill; mWrittinList and mTranslateList are not touched here.
        mWrittingAdapter.setBanners(DataManager.Instance().mCet6WrittinList);
        mWrittingAdapter.notifyDataSetChanged();

        mTranslateAdapter.setBanners(DataManager.Instance().mCet6TranslateList);
        mTranslateAdapter.notifyDataSetChanged();

        mPrefixList.clear();
        for (int i = 0; i < 29; i++) {
            mPrefixList.add("词根词缀 " + "第" + (i + 1) + "组");
        }
        mPrefixAdapter = new PrefixAdapter(this);
        mPrefixAdapter.setBanners(mPrefixList);
        mPrefixAdapter.notifyDataSetChanged();
    }


    /**
     * Wires the back button, the five tab switches, the banner and the toolbar button. Unlike
     * initType, every tab listener calls hidebutton first, the write and translate tabs included.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14f);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
            }
        });
        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14f);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14f);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
            }
        });

        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14f);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
            }
        });

        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14f);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
            }
        });

        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareButtonProcess();
            }
        });

        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the group whose id is stored under "qun" in ConfigManager.
                String qunId = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qunId);
            }
        });
    }


    /**
     * Click handler that opens the showWinxinWindowDialog dialog over this screen.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };


    /**
     * Starts the archive download for year key yaer at listYear row position, or queues it when
     * another download is running.
     */
    private void startDownload(String yaer, int position) {
        if (!isDownloading) {
            Toast toast = Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4);
            toast.show();
            // index now names this row, so the handler's progress and completion steps act on it.
            // The flags make the row show a running download at progress 0.
            index = position;
            DataManager.Instance().listYear.get(index).isDownloading = true;
            DataManager.Instance().listYear.get(index).Progress = 0;
            DataManager.Instance().listYear.get(index).isWaiting = false;
            listenAdapter.notifyDataSetChanged();
            isDownloading = true;
            String url = "";

            String amark = ConfigManager.Instance(this).loadString("audiourl");
            if (!amark.contains("http://") && !amark.contains("https://")) {
                url = "http://audio-host.example/6/";
            } else {
                url = amark;
            }
            url = url + yaer + ".zip";
            // A saved download id under this key means an earlier request exists, so it is
            // restarted and not enqueued again. An empty value leads to a new request.
            String downloadId = ConfigManager.Instance(this).loadString(yaer);
            if (downloadId.equals("")) {

                final String finalUrl1 = url;
                final String finalYaer = yaer;
                // enqueue runs on a worker thread. The new id is saved under the key so a later
                // call restarts it, and message 0 starts polling. The id is sent as a Long here
                // and as a String in the restart branch; the handler turns both into text before
                // parsing.
                new Thread() {
                    public void run() {
                        Uri uri = Uri.parse(finalUrl1);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setDestinationInExternalPublicDir("/knapp/cet4/audio", "");
                        request.setDescription(finalYaer);//设置描述
                        request.setTitle(finalYaer);//设置标题
                        long downLoadId = mDownloadManager.enqueue(request);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = downLoadId;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(finalYaer, "" + downLoadId);
                        handler.sendMessage(message);
                    }


                }.start();
            } else {

                int id = Integer.parseInt(downloadId);
                mDownloadManager.restartDownload(id);
                handler.sendMessage(handler.obtainMessage(0, downloadId));

            }

            listenAdapter.notifyDataSetChanged();

        } else {
            // The row is marked waiting even if its key is already queued, but key and position
            // are added only once, so repeated taps do not grow the queue.
            DataManager.Instance().listYear.get(position).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(position);
                listDownLoading.add(yaer);
            }
            Toast.makeText(this, "已加入下载列表，请稍后！", 4).show();
        }

    }

    /**
     * Runs on the main thread. Message 0 polls download progress; message 2 ends the current
     * download and starts the next queued one.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Message 0 carries a download id. Each poll reads the byte counts on a worker
                    // thread and stores the percentage on the row at index. It then posts itself
                    // again after one second until the value is 100 or the screen is destroyed.
                    String downloadid = String.valueOf(msg.obj);

                    // msg.obj may be a Long or a String, which is why it goes through
                    // String.valueOf before Long.parseLong.
                    final long[] ids = new long[]{Long.parseLong(downloadid)};

                    new Thread() {
                        @Override
                        public void run() {
                            DownloadManager.Query q = new DownloadManager.Query().setFilterById(ids);
                            Cursor cursor = mDownloadManager.query(q);
                            // An id the download client does not know gives an empty cursor, so
                            // polling ends without posting again and the row keeps its last
                            // progress.
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                return;
                            }

                            // Columns 5 and 9 of the result row are read as total and downloaded
                            // bytes; getProgressValue turns them into 0 to 100.
                            long bytes_total = cursor.getLong(5);
                            long bytes_downloaded = cursor.getLong(9);

                            cursor.close();
                            int p = getProgressValue(bytes_total, bytes_downloaded);
                            // The row is written on the main thread, where the adapter reads it.
                            // index is read at that moment, so it names whichever row is current
                            // then.
                            runOnUiThread(() -> DataManager.Instance().listYear.get(index).Progress = p);

                            // Polling stops at exactly 100 or once the screen is destroyed;
                            // otherwise the same id is polled again a second later. Rounding down
                            // keeps p below 100 until every byte has arrived.
                            if (p != 100 && !destroyed) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = ids[0];
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                handler.removeMessages(0);
                            }
                        }
                    }.start();

                    // Redraws only the downloading row, and only when it is on screen. getChildAt
                    // takes the offset from the first visible row, so index 7 with row 4 first
                    // visible is child 3. This may run before the worker stores the new value,
                    // showing the previous poll's progress.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            View view = lv_listen_list.getChildAt(index - lv_listen_list.getFirstVisiblePosition());
                            if (view != null) {
                                listenAdapter.updateView(view, index);
                            }
                        }
                    });

                    break;
                case 2:
                    // isDownloading must be false before startDownload is called below, or the
                    // next queued key would be queued again instead of started.
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        // startDownload has already reset this row's waiting flag. Both queue
                        // heads are then dropped together so the two lists stay aligned.
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    // Hands listYear back to the adapter, since onResume may have replaced the
                    // list object, and redraws every row.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listenAdapter.setBanners(DataManager.Instance().listYear);
                            listenAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }
    };


    /**
     * Fetches cet6 writing items. The request runs on the io scheduler and the result comes on the
     * main thread, so the callbacks may touch views. Failures, an unknown host included, are
     * ignored and the tab keeps its current items.
     */
    private void GetWriteData() {
        ReviewsService service = ServiceFactory.createService("http://www.api-host.example/", ReviewsService.class);
        service.getWriteData("cet6").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WriteDataResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                }
            }

            @Override
            public void onNext(WriteDataResponse response) {

                // Only result code 200 is used. A non-empty info list replaces mWrittinList and
                // the DataManager cache; an empty one still refreshes the adapter with the current
                // items.
                if (response != null && 200 == response.getResult_code()) {
                    if (response.getInfo() != null && response.getInfo().size() > 0) {
                        mWrittinList.clear();
                        mWrittinList = response.getInfo();
                        DataManager.Instance().mCet6WrittinList = response.getInfo();
                    }
                    // writeshow 11 means the screen opened on the write tab. Only alpha, indicator
                    // colour and list visibility are reset, so text size and bold stay as initType
                    // left them.
                    if (writeshow == 11) {
                        ig_function_listen.setAlpha(0.5f);
                        tv_function_listen.setAlpha(0.5f);
                        icon_function_listen.setBackgroundColor(Color.WHITE);

                        ig_function_read.setAlpha(0.5f);
                        tv_function_read.setAlpha(0.5f);
                        icon_function_read.setBackgroundColor(Color.WHITE);

                        ig_function_trans.setAlpha(0.5f);
                        tv_function_trans.setAlpha(0.5f);
                        icon_function_trans.setBackgroundColor(Color.WHITE);

                        ig_function_write.setAlpha(1f);
                        tv_function_write.setAlpha(1f);
                        icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));

                        ig_function_word.setAlpha(0.5f);
                        tv_function_word.setAlpha(0.5f);
                        icon_function_word.setBackgroundColor(Color.WHITE);

                        lv_listen_list.setVisibility(View.GONE);
                        lv_read_list.setVisibility(View.GONE);
                        lv_write_list.setVisibility(View.VISIBLE);
                        lv_trans_list.setVisibility(View.GONE);
                        lv_word_list.setVisibility(View.GONE);
                    }
                    mWrittingAdapter.setBanners(mWrittinList);
                    mWrittingAdapter.notifyDataSetChanged();

                }
            }

        });
    }

    /**
     * Fetches cet6 translation items through ExeProtocol; error() does nothing, so a failure
     * leaves the tab as it was.
     */
    private void GetTranslateData() {
        ExeProtocol.exe(new TranslateRequest("cet6"),
                new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        // The answer comes on the request's worker thread; the lists and tabs are views.
                        runOnUiThread(() -> {
                        TranslateResponse mCetLevelInfoResponse = (TranslateResponse) bhr;
                        // Only a non-empty listWritting replaces mTranslateList and the
                        // DataManager cache; otherwise the tab is left unchanged.
                        if (mCetLevelInfoResponse.listWritting.size() > 0) {
                            mTranslateList.clear();
                            mTranslateList = mCetLevelInfoResponse.listWritting;
                            DataManager.Instance().mCet6TranslateList = mCetLevelInfoResponse.listWritting;
                            // writeshow 22 selects the translate tab again in the same reduced way
                            // as the write callback.
                            if (writeshow == 22) {
                                ig_function_listen.setAlpha(0.5f);
                                tv_function_listen.setAlpha(0.5f);
                                icon_function_listen.setBackgroundColor(Color.WHITE);

                                ig_function_read.setAlpha(0.5f);
                                tv_function_read.setAlpha(0.5f);
                                icon_function_read.setBackgroundColor(Color.WHITE);

                                ig_function_trans.setAlpha(1f);
                                tv_function_trans.setAlpha(1f);
                                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));

                                ig_function_write.setAlpha(0.5f);
                                tv_function_write.setAlpha(0.5f);
                                icon_function_write.setBackgroundColor(Color.WHITE);

                                ig_function_word.setAlpha(0.5f);
                                tv_function_word.setAlpha(0.5f);
                                icon_function_word.setBackgroundColor(Color.WHITE);

                                lv_listen_list.setVisibility(View.GONE);
                                lv_read_list.setVisibility(View.GONE);
                                lv_write_list.setVisibility(View.GONE);
                                lv_trans_list.setVisibility(View.VISIBLE);
                                lv_word_list.setVisibility(View.GONE);
                            }
                            mTranslateAdapter.setBanners(mTranslateList);
                            mTranslateAdapter.notifyDataSetChanged();
                        }

                        });
                    }

                    @Override
                    public void error() {
                    }
                });
    }

    /**
     * True only when file's canonical path lies under folder's. Canonical form resolves ".." and
     * links first, and the added separator keeps a sibling prefix from matching: base /a/audio
     * accepts /a/audio/x.zip but not /a/audio2/x.zip or /a/audio/../x.zip. An IOException while
     * resolving gives false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True when the path exists as a file or folder; any exception counts as absent. java.io.File
     * drops a trailing separator, as in initOffLine's folder path, so the folder itself is
     * checked.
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
     * Percentage of downloadedByte over totalByte, rounded down. A total of -1 or 0 gives 0, so
     * there is no division by zero. The product is formed in long arithmetic, so large sizes do
     * not overflow: 750000 of 2000000 bytes gives 75000000 / 2000000 = 37.
     */
    public int getProgressValue(long totalByte, long downloadedByte) {
        if (totalByte == -1 || totalByte == 0)
            return 0;
        return (int) (downloadedByte * 100 / totalByte);
    }

    /**
     * Sends the text with the user id stored under "phone". The CheckIn from the answer is kept in
     * ci, and errors are ignored.
     */
    private void FeedBack(String feedback) {
        String uid = ConfigManager.Instance(this).loadString("phone");
        ExeProtocol.exe(
                new FeedBackRequest(uid, feedback),
                new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse fbr = (FeedBackResponse) bhr;
                        ci = fbr.ci;
                    }

                    @Override
                    public void error() {
                    }

                }
        );
    }

    private CheckIn ci;

    /**
     * Opens listening row position. It first clears entries 0 to 99 of the adapter's oldshow and
     * newshow flags. Then it does one of four things: starts login, shows the rating prompt, runs
     * the 2018 share step, or marks the row and loads its titles through initBaseData.
     */
    public void initHelperData(final int position, TestInfo data) {
        //reset
        for (int i = 0; i < 100; i++) {
            listenAdapter.oldshow[i] = false;
            listenAdapter.newshow[i] = false;
        }
        //弹窗界面
        if (AccountManager.Instace(this).checkUserLogin()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String lastdate = dateFormat.format(new Date());
            // Counts taps per day: a stored date equal to today adds one, any other date resets to
            // 0, and both are saved. The first tap on a new day stores 0, so the sixth that day
            // reaches 5 and, for non-VIP users, shows the rating dialog instead of opening the
            // row.
            haoping = ConfigManager.Instance(this).loadInt("haoping");
            if (lastdate.equals(ConfigManager.Instance(this).loadString("lastdate"))) {
                haoping++;
            } else {
                haoping = 0;
            }
            ConfigManager.Instance(this).putString("lastdate", lastdate);
            ConfigManager.Instance(this).putInt("haoping", haoping);
            if (haoping == 5 && !SPUtils.getIsVipe("is_vip", false)) {
                final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText("米考试App提升计划")
                        .setContentText("米考试-六级听力应用，需要您的支持与鼓励，让我们一起让米考试应用做得更好，欢迎大家去应用商店与手机助手给个五星好评！你的好评就是我们前进的动力！")
                        .setCancelText("残忍拒绝")
                        .setConfirmText("给个好评")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Refusing sends feedback and resets the counter, so the prompt
                                // returns after five more taps that day.
                                FeedBack("残忍拒绝");
                                haoping = 0;
                                ConfigManager.Instance(QuestionBankTypeActivity.this).putInt("haoping", 0);
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Accepting opens the store page and sends feedback but keeps the
                                // counter, so it moves past 5 and the prompt does not come back
                                // that day.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse("market://details?id=com.telnonix.english.cet4"));
                                startActivity(intent);
                                FeedBack("给个好评");
                                sDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                if (!SPUtils.getIsVipe("is_vip", false)) {
                    // For non-VIP users, a row whose year contains 2018 calls AccountManager's
                    // ShareButtonProcess with "20181" until the preference "20181" is true, and
                    // the row is not opened on that tap.
                    if (data.year.contains("2018") && !SPUtils.getPrefBoolean("20181", false)) {
                        AccountManager.Instace(mContext).ShareButtonProcess("20181");
                    } else {
                        // curTitlestr is set here because initBaseData builds strYear from it. For
                        // example, 2016年12月第1套 loses 年, 月, 第 and 套 to give 2016121.
                        curTitleInfo = DataManager.Instance().listYear.get(position);
                        curTitlestr = curTitleInfo.year.replace("年", "");
                        curTitlestr = curTitlestr.replace("月", "");
                        curTitlestr = curTitlestr.replace("第", "");
                        curTitlestr = curTitlestr.replace("套", "");
                        curTitlestr = curTitlestr.replace("星火版", "");
                        if (curTitlestr.equals("2016060")) {
                            curTitlestr = "2016060";
                        }
                        if (curTitlestr.equals("2016060")) {
                            curTitlestr = "2016060";
                        }
                        String year = curTitleInfo.year;
                        if (year.equals("2016060")) {
                            year = "2016年6月新题型样卷";
                        }
                        // Exactly one of oldshow and newshow is set for the row: oldshow for a
                        // practice paper, newshow for a test paper, chosen by isTest.
                        if (!DataManager.Instance().listYear.get(position).isTest) {
                            listenAdapter.oldshow[position] = true;
                            listenAdapter.newshow[position] = false;
                        } else {
                            listenAdapter.oldshow[position] = false;
                            listenAdapter.newshow[position] = true;
                        }
                        listenAdapter.notifyDataSetChanged();
                        initBaseData(position);
                    }
                } else {
                    // VIP users take the same path without the 2018 share step.
                    curTitleInfo = DataManager.Instance().listYear.get(position);
                    curTitlestr = curTitleInfo.year.replace("年", "");
                    curTitlestr = curTitlestr.replace("月", "");
                    curTitlestr = curTitlestr.replace("第", "");
                    curTitlestr = curTitlestr.replace("套", "");
                    curTitlestr = curTitlestr.replace("星火版", "");
                    if (curTitlestr.equals("2016060")) {
                        curTitlestr = "2016060";
                    }
                    if (curTitlestr.equals("2016060")) {
                        curTitlestr = "2016060";
                    }
                    String year = curTitleInfo.year;
                    if (year.equals("2016060")) {
                        year = "2016年6月新题型样卷";
                    }
                    if (!DataManager.Instance().listYear.get(position).isTest) {
                        listenAdapter.oldshow[position] = true;
                        listenAdapter.newshow[position] = false;
                    } else {
                        listenAdapter.oldshow[position] = false;
                        listenAdapter.newshow[position] = true;
                    }
                    listenAdapter.notifyDataSetChanged();
                    initBaseData(position);
                }
            }
        } else {
            // Not logged in: the login screen starts and the row is not opened.
            AccountManager.Instace(QuestionBankTypeActivity.this).Login(QuestionBankTypeActivity.this);
        }
    }

    /**
     * Below API 23 the row goes straight to initOffLine. downlaodIndex carries the row to Request.
     */
    public void DownloadBank(int position) {
        downlaodIndex = position;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Request();
        } else {
            initOffLine(position);
        }
    }

    //Android版本大于等于23获取权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    void Request() {
        // A result other than 0 (PERMISSION_GRANTED) asks for read and write storage under request
        // code 1 and returns; onRequestPermissionsResult continues for downlaodIndex. Only the
        // read permission is checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int mRequest = this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            if (mRequest != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                Toast.makeText(mContext, "下载题库，需要获取本地sd卡写入的权限！", Toast.LENGTH_LONG).show();
            } else {
                initOffLine(downlaodIndex);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 with the first result granted opens downlaodIndex. The first entry is read
        // storage, so the write result is not looked at, and a denial does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initOffLine(downlaodIndex);
        }
    }

    /**
     * Opens row position at once when its folder pathRoot/<curTitlestr> exists; otherwise offLine
     * offers online study or a download. curTitlestr is set from the row first, so offLine and
     * initBaseData see this row's key.
     */
    public void initOffLine(int position) {
        curTitleInfo = DataManager.Instance().listYear.get(position);
        curTitlestr = curTitleInfo.year.replace("年", "");
        curTitlestr = curTitlestr.replace("月", "");
        curTitlestr = curTitlestr.replace("第", "");
        curTitlestr = curTitlestr.replace("套", "");
        curTitlestr = curTitlestr.replace("星火版", "");
        if (fileIsExists(DataManager.pathRoot + "/" + curTitlestr + "/")) {
            if (curTitlestr.equals("2016060")) {
                curTitlestr = "2016060";
            }
            String year = curTitleInfo.year;
            if (year.equals("2016060")) {
                year = "2016年6月新题型样卷";
            }
            if (!DataManager.Instance().listYear.get(position).isTest) {
                listenAdapter.oldshow[position] = true;
                listenAdapter.newshow[position] = false;
            } else {
                listenAdapter.oldshow[position] = false;
                listenAdapter.newshow[position] = true;
            }
            initBaseData(position);
            listenAdapter.notifyDataSetChanged();
        } else {
            offLine(position);
        }
    }

    /**
     * Cancel means offline download and confirm opens the paper online. On the download path, an
     * existing folder opens at once. Otherwise an existing ".zip" archive in pathRoot is unpacked
     * and deleted. If there is no archive, a download starts, after a prompt when not on Wi-Fi.
     * An exception shows a failure message, and the dialog is always dismissed in finally.
     */
    private void offLine(final int pos) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("温馨提醒：")
                .setContentText("本版本支持在线学习啦，可暂时不需要下载~")
                .setCancelText("离线下载")
                .setConfirmText("直接进入")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {
                            // The folder is checked again when the button is tapped:
                            // pathRoot/<key>/ is the unpacked paper and pathRoot/<key>.zip the
                            // archive.
                            String p = DataManager.pathRoot + "/" + curTitlestr + "/";
                            File root = new File(p);
                            if (!root.exists()) {
                                String zipPath = DataManager.pathRoot + "/" + curTitlestr + ".zip";
                                File f = new File(zipPath);
                                if (!f.exists()) {
                                    //判断
                                    if (!NetWorkState.isWifiConnected(QuestionBankTypeActivity.this)) {
                                        // Off Wi-Fi a second dialog asks first: 继续 starts the
                                        // download and 取消 does nothing. The outer dialog is
                                        // dismissed by finally as soon as this one is shown, not
                                        // after the answer.
                                        new AlertDialog.Builder(QuestionBankTypeActivity.this)
                                                .setTitle("温馨提示")
                                                .setMessage("当前网络不是WIFI网络,是否继续下载？")
                                                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        String year = curTitlestr;
                                                        if (year.equals("2016060")) {
                                                            year = "2016060";
                                                        }
                                                        startDownload(year, pos);

                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).show();
                                    } else {
                                        String year = curTitlestr;
                                        if (year.equals("2016060")) {
                                            year = "2016060";
                                        }
                                        startDownload(year, pos);
                                    }
                                } else {
                                    // This unpack runs on the main thread until it returns, unlike
                                    // the receiver's worker thread. The archive is deleted after a
                                    // normal unzip. The row is not opened on this tap; a later tap
                                    // finds the folder.
                                    ZipPackageTool.unzip(zipPath, DataManager.pathRoot + "/");
                                    String str = getResources().getString(R.string.notification_download_complete);
                                    f.delete();
                                    Toast.makeText(QuestionBankTypeActivity.this, "已下载直接解压，" + str, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String year = curTitlestr;
                                if (year.equals("2016060")) {
                                    year = "2016060";
                                }
                                year = curTitleInfo.year;
                                if (year.equals("2016060")) {
                                    year = "2016年6月新题型样卷";
                                }
                                // The folder exists: the row is marked as in initOffLine and its
                                // titles are loaded.
                                if (!DataManager.Instance().listYear.get(pos).isTest) {
                                    listenAdapter.oldshow[pos] = true;
                                    listenAdapter.newshow[pos] = false;
                                } else {
                                    listenAdapter.oldshow[pos] = false;
                                    listenAdapter.newshow[pos] = true;
                                }
                                initBaseData(pos);
                                listenAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(QuestionBankTypeActivity.this, getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show();
                        } finally {
                            sDialog.dismiss();
                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Opening online sets the same row flags and loads titles without any
                        // folder, archive or network check.
                        String year = curTitlestr;
                        if (year.equals("2016060")) {
                            year = "2016060";
                        }
                        year = curTitleInfo.year;
                        if (year.equals("2016060")) {
                            year = "2016年6月新题型样卷";
                        }
                        if (!DataManager.Instance().listYear.get(pos).isTest) {
                            listenAdapter.oldshow[pos] = true;
                            listenAdapter.newshow[pos] = false;
                        } else {
                            listenAdapter.oldshow[pos] = false;
                            listenAdapter.newshow[pos] = true;
                        }
                        initBaseData(pos);
                        listenAdapter.notifyDataSetChanged();
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * TestInfo row last chosen by initHelperData or initOffLine; offLine's callbacks read its
     * year.
     */
    TestInfo curTitleInfo;
    /**
     * Listening database helper for initBaseData, created on first use and then kept.
     */
    TLDBCet6Helper cet4dbHelper;
    /**
     * isTest flag of the chosen row; toQunOrClass sends it to the detail screen and passes it to
     * initData.
     */
    boolean test;
    String title2;
    /**
     * Raw year text of the chosen row, sent as the detail screen's title.
     */
    String title3;
    String positiong;
    /**
     * Query key shared by initBaseData, toQunOrClass and initData.
     */
    String strYear = "";

    /**
     * Fills DataManager.titleListA to titleListD with the chosen row's question titles, which
     * toQunOrClass uses to map a tapped position to a question. It relies on curTitlestr having
     * been set for the same position.
     */
    private void initBaseData(int position) {
        if (cet4dbHelper == null) {
            cet4dbHelper = new TLDBCet6Helper(mContext);
        }

        test = DataManager.Instance().listYear.get(position).isTest;   //获取所点击标题是否为真题

        title2 = DataManager.Instance().listYear.get(position).year;
        title3 = DataManager.Instance().listYear.get(position).year;
        positiong = position + "";

        // Stripping again leaves curTitlestr's digits as they are; the result is the key for every
        // query below.
        strYear = curTitlestr.replace("年", "");
        strYear = strYear.replace("月", "");
        strYear = strYear.replace("第", "");
        strYear = strYear.replace("套", "");
        strYear = strYear.replace("星火版", "");
        if (strYear.equals("2016060")) {
            title2 = "2016年6月新题型样卷";
        }

        DataManager.Instance().titleListA.clear();
        DataManager.Instance().titleListB.clear();
        ArrayList<String> biaotiA = new ArrayList<>();
        // Practice papers: answer titles containing "-" go to titleListB and all others to
        // titleListA, in query order; titleListC takes the titles from TABLE_ANSWERB4.
        if (!test) {
            biaotiA = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERA4);   //利用所传数据从 answser4 中获取题号
            for (int i = 0; i < biaotiA.size(); i++) {
                if (biaotiA.get(i).contains("-")) {
                    DataManager.Instance().titleListB.add(biaotiA.get(i));
                } else {
                    DataManager.Instance().titleListA.add(biaotiA.get(i));
                }
            }
            biaotiA.clear();

            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERB4);  //利用所传数据从 answerB4 中获取题号
            biaotiA = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERC4);
            DataManager.Instance().titleListD.clear();
            // titleListD gets one range label from the first and last TABLE_ANSWERC4 titles with
            // .mp3 and Q removed, so Q16.mp3 to Q25.mp3 gives 16-25. No titles leave it empty.
            if (biaotiA.size() > 0) {
                DataManager.Instance().titleListD.add(biaotiA.get(0).replace(".mp3", "").replace("Q", "") + "-" + biaotiA.get(biaotiA.size() - 1).replace(".mp3", "").replace("Q", ""));
            }
        } else {
            // Test papers take all three lists straight from the test tables and leave titleListD
            // as it was.
            DataManager.Instance().titleListA = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTA4);  //获取真题题号
            DataManager.Instance().titleListB = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTB4);
            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTC4);
        }
        // Characters 9 to 11 are cut out and any remaining 星火版 removed; a title with the marker
        // must be at least 12 characters long or substring throws.
        if (title2.contains("星火版")) {
            title2 = title2.substring(0, 9) + title2.substring(12);
            title2 = title2.replace("星火版", "");
        }
    }

    //跳转到做题界面 调用initData方法
    public void toQunOrClass(String type, int position) {
        // For section A or B, positions below the list size open a question, the position equal to
        // the size joins the group stored under "qun", and larger positions do nothing. With five
        // A titles, 0 to 4 open questions, 5 joins the group and 6 does nothing.
        if ("A".equals(type)) {
            if (position > DataManager.Instance().titleListA.size() - 1) {
                if (position == DataManager.Instance().titleListA.size()) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                } else {
                    int number = DataManager.Instance().titleListA.size() + 1;
                }
            } else {
                String Stitle = DataManager.Instance().titleListA.get(position);
                // The label is the title without .mp3 inside 第 … 题; it is blanked when the title
                // contains the stored qundes or adTitle text.
                String PageNumber = "第 " + Stitle.replace(".mp3", "") + " 题";

                if (Stitle.contains(SPUtils.getQunDes("qundes", ""))) {
                    PageNumber = "";
                }
                if (Stitle.contains(SPUtils.getPrefString("adTitle", ""))) {
                    PageNumber = "";
                }
                DataManager.Instance().PageStats_Number_text = "" + PageNumber;
                // initData gets an empty first argument and the section letter in its Title
                // parameter. The shared section lists are loaded before the detail screen is
                // started just below.
                initData("", type, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                // index is the position within the section's title list, and year is the stripped
                // key.
                intent.putExtra("index", position);
                intent.putExtra("test", test);
                intent.putExtra("type", type);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }
        if ("B".equals(type)) {
            if (position > DataManager.Instance().titleListB.size() - 1) {
                if (position == DataManager.Instance().titleListB.size()) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                } else {
                    int number = DataManager.Instance().titleListB.size() + 1;
                }
            } else {
                String Stitle = DataManager.Instance().titleListB.get(position);
                String PageNumber = "第 " + Stitle.replace(".mp3", "") + " 题";

                if (Stitle.contains(SPUtils.getQunDes("qundes", ""))) {
                    PageNumber = "";
                }

                if (Stitle.contains(SPUtils.getPrefString("adTitle", ""))) {
                    PageNumber = "";
                }

                DataManager.Instance().PageStats_Number_text = "" + PageNumber;
                initData("", type, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", position);
                intent.putExtra("test", test);
                intent.putExtra("type", type);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }

        // Sections C and D reserve two extra positions past the titles: the size opens the
        // showWinxinWindowDialog dialog and size + 1 joins the group.
        if ("C".equals(type)) {
            if (position > DataManager.Instance().titleListC.size() - 1) {
                if (position == DataManager.Instance().titleListC.size()) {
                    DialogThridUtils.showWinxinWindowDialog(mContext, true, true);
                } else if (position == DataManager.Instance().titleListC.size() + 1) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                } else {
                    int number = DataManager.Instance().titleListC.size() + 2;
                }
            } else {
                String Stitle = DataManager.Instance().titleListC.get(position);
                String PageNumber = "第 " + Stitle.replace(".mp3", "") + " 题";

                if (Stitle.contains(SPUtils.getQunDes("qundes", ""))) {
                    PageNumber = "";
                }

                if (Stitle.contains(SPUtils.getPrefString("adTitle", ""))) {
                    PageNumber = "";
                }

                DataManager.Instance().PageStats_Number_text = "" + PageNumber;
                initData("", type, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", position);
                intent.putExtra("test", test);
                intent.putExtra("type", type);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }

        // When initBaseData built titleListD for a practice paper it holds at most one range
        // label, so position 0 opens it and positions 1 and 2 are the two extra entries.
        if ("D".equals(type)) {
            if (position > DataManager.Instance().titleListD.size() - 1) {
                if (position == DataManager.Instance().titleListD.size()) {
                    DialogThridUtils.showWinxinWindowDialog(mContext, true, true);
                } else if (position == DataManager.Instance().titleListD.size() + 1) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                } else {
                    int number = DataManager.Instance().titleListD.size() + 2;
                }
            } else {
                String Stitle = DataManager.Instance().titleListD.get(position);
                String PageNumber = "第 " + Stitle.replace(".mp3", "") + " 题";

                if (Stitle.contains(SPUtils.getQunDes("qundes", ""))) {
                    PageNumber = "";
                }

                if (Stitle.contains(SPUtils.getPrefString("adTitle", ""))) {
                    PageNumber = "";
                }

                DataManager.Instance().PageStats_Number_text = "" + PageNumber;
                initData("", type, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", position);
                intent.putExtra("test", test);
                intent.putExtra("type", type);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }
    }

    //做题界面数据加载
    private void initData(String type, String Title, boolean isTest) {
        // Loads answers, texts and explanations for section Title of the current paper into
        // DataManager's shared lists. strYear is rebuilt from curTitlestr, so that must still name
        // the paper chosen in initBaseData.
        strYear = curTitlestr.replace("年", "");
        strYear = strYear.replace("月", "");
        strYear = strYear.replace("第", "");
        strYear = strYear.replace("套", "");
        strYear = strYear.replace("星火版", "");
        //清除原来数据
        DataManager.Instance().sectionAnswerA.clear();
        // Every call empties all four sections and the explanations, so afterwards only the
        // sections loaded below hold data.
        DataManager.Instance().sectionAnswerB.clear();
        DataManager.Instance().sectionAnswerC.clear();
        DataManager.Instance().sectionAnswerD.clear();
        DataManager.Instance().sectionAtext.clear();
        DataManager.Instance().sectionBtext.clear();
        DataManager.Instance().sectionCtext.clear();
        DataManager.Instance().sectionDtext.clear();
        DataManager.Instance().explains.clear();
        TLDBCet6Helper helper = new TLDBCet6Helper(mContext);
        if (!isTest) {
            // Practice sections A and B come from one table and are split by each answer's Sound:
            // with "-" it goes to B, otherwise to A. A text goes with the answer at the same
            // index, so both queries must return rows in matching order.
            if (Title.equals("A") || Title.equals("B")) {
                ArrayList<AnswerAB> mAnswerabList = new ArrayList();
                mAnswerabList = helper.getSectionAByYear(strYear, helper.TABLE_ANSWERA4);
                ArrayList listText = new ArrayList<>();
                listText = helper.getTextsByYear(strYear, helper.TABLE_TEXTA4, 0);// 原文
                int size = mAnswerabList.size();
                // The loop runs to the longer list. With 3 answers and 4 texts, i goes 0 to 3, and
                // at i = 3 there is no answer, so that text joins sectionAtext.
                if (size < listText.size()) {
                    size = listText.size();
                }
                for (int i = 0; i < size; i++) {
                    if (i < mAnswerabList.size() && mAnswerabList.get(i).Sound.contains("-")) {
                        ((ArrayList) DataManager.Instance().sectionAnswerB).add(mAnswerabList.get(i));
                        if (i < listText.size()) {
                            ((ArrayList) DataManager.Instance().sectionBtext).add(listText.get(i));
                        }
                    } else {
                        if (i < mAnswerabList.size()) {
                            ((ArrayList) DataManager.Instance().sectionAnswerA).add(mAnswerabList.get(i));
                        }
                        if (i < listText.size()) {
                            ((ArrayList) DataManager.Instance().sectionAtext).add(listText.get(i));
                        }
                    }
                }
            }

            if (Title.equals("C")) {
                // C and D replace the shared lists with new ones instead of filling the emptied
                // ones.
                DataManager.Instance().sectionAnswerC =
                        helper.getSectionAByYear(strYear, helper.TABLE_ANSWERB4);
                DataManager.Instance().sectionCtext =
                        helper.getTextsByYear(strYear, helper.TABLE_TEXTB4, 1);// 原文
            }

            if (Title.equals("D")) {
                DataManager.Instance().sectionAnswerD =
                        helper.getSectionCbyYear(strYear, helper.TABLE_ANSWERC4);
                DataManager.Instance().sectionDtext =
                        helper.getTextCsByYear(strYear, helper.TABLE_TEXTC4);
            }

            // Explanations are loaded for every practice section.
            DataManager.Instance().explains =
                    helper.getExplains(strYear, helper.TABLE_EXPLAIN4, 1); // 解析
        } else {
            // Test papers load each section from its own test tables and request sentence
            // translations with the kind newtype, logcon or passage for A, B and C.
            if (Title.equals("A")) {
                DataManager.Instance().sectionAnswerA =
                        helper.getSectionAByYear(strYear, helper.TABLE_TEST_ANSWERA4);
                DataManager.Instance().sectionAtext =
                        helper.getNewTypeTextsByYear(strYear, helper.TABLE_TEST_TEXTA4, 0);// 原文
                GetSentenceCN(strYear, "newtype");
            }
            if (Title.equals("B")) {
                DataManager.Instance().sectionAnswerB =
                        helper.getSectionAByYear(strYear, helper.TABLE_TEST_ANSWERB4);
                DataManager.Instance().sectionBtext =
                        helper.getNewTypeTextsByYear(strYear, helper.TABLE_TEST_TEXTB4, 0);// 原文
                GetSentenceCN(strYear, "logcon");
            }
            if (Title.equals("C")) {
                DataManager.Instance().sectionAnswerC =
                        helper.getSectionAByYear(strYear, helper.TABLE_TEST_ANSWERC4);
                DataManager.Instance().sectionCtext =
                        helper.getNewTypeTextsByYear(strYear, helper.TABLE_TEST_TEXTC4, 0);// 原文
                GetSentenceCN(strYear, "passage");
            }

            DataManager.Instance().explains =
                    helper.getExplains(strYear, helper.TABLE_TEST_EXPLAIN4, 1);
        }
    }

    private void GetSentenceCN(String index, String type) {
        // Logged-in users send the request for this key and kind, and both callbacks ignore the
        // answer. Otherwise the login screen starts, while toQunOrClass still opens the detail
        // screen after initData returns.
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            ExeProtocol.exe(new SentenceCNRequest(index, type),
                    new ProtocolResponse() {
                        @Override
                        public void finish(BaseHttpResponse bhr) {
                        }

                        @Override
                        public void error() {
                        }
                    });
        } else {
            AccountManager.Instace(mContext).Login(mContext);
        }
    }
}
