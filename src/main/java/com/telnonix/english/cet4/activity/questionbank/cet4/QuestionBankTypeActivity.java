/*
 * Drives a question-bank screen with five tabs (listening, reading, writing, translation, word
 * roots), each a list that is shown alone while the others are hidden and dimmed. Listening and
 * reading years come from two local SQLite helpers into lists shared through DataManager, while
 * writing and translation items come from two network requests whose results are cached in
 * DataManager for the next launch. Listening papers can be fetched as zip files through a download
 * manager. One download runs at a time, others queue, and a completion broadcast unzips into an
 * audio folder and lets the handler start the next queued one. Opening a paper fills DataManager's
 * title and section lists from the database before ListeningQuestionDetail is started, so those
 * lists must be loaded first.
 */
package com.telnonix.english.cet4.activity.questionbank.cet4;

import android.Manifest;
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
import com.telnonix.english.cet4.activity.questionbank.listening.cet4.ListeningQuestionDetail;
import com.telnonix.english.cet4.adapter.other.cet4.NewTestLibAdapter;
import com.telnonix.english.cet4.adapter.other.cet4.NewTestLibRAdapter;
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
import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet4.sqlite.cet4.TLDBRCet4Helper;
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

public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    private static final int EXIT_APP_FRAGMENT = 500;

    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;

    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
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

    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;

    /**
     * Set to this activity in onCreate before ini() runs, because ini() hands it to the left-side
     * adapters.
     */
    private Context mContext;
    /**
     * Holds reading-course level info.
     */
    private CetLevelInfoResponse mBookInfoResponse;
    private int screenWidth = 0;
    /**
     * Backing list for the year column adapter built in ini(); the same instance must be kept
     * because the adapter was given this reference.
     */
    private ArrayList<TestInfo> yearList = new ArrayList<>();
    private ArrayList<TestInfo> functionList = new ArrayList<>();
    /**
     * Not read by any code in this class.
     */
    boolean year_type=true;
    /**
     * Writing items shown in lv_write_list; GetWriteData swaps in the server's list and re-sets it
     * on the adapter.
     */
    private ArrayList<Writting>  mWrittinList =new ArrayList<>();//作文
    /**
     * Translation items shown in lv_trans_list; GetTranslateData swaps in the server's list and
     * re-sets it on the adapter.
     */
    private ArrayList<Translate>  mTranslateList =new ArrayList<>();//翻译
    /**
     * Labels for the word-root tab, rebuilt as 29 entries in both ini() and onResume.
     */
    ArrayList<String> mPrefixList=new ArrayList<>();  //词根词缀
    /**
     * Tab requested by the caller through the "type" intent extra: "listen", "read", "write",
     * "trans" or "word"; initType ignores any other value and null.
     */
    String type="";
    String TAG="QuestionBankTypeActivity";
    /**
     * Set from the completion broadcast so the failure toast can name the download.
     */
    String description;
    /**
     * Compared with "2016060" in the open paths.
     */
    String year = "";
    /**
     * Tab marker for the network callbacks: 0 for none, 11 when opened on the writing tab, 22 when
     * opened on the translation tab; GetWriteData and GetTranslateData re-apply the highlight when
     * their data arrives.
     */
    int writeshow = 0;

    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;

    @BindView(R.id.left_year_type_list)
    public MyListView left_year_type_list;

    private CheckIn ci;

    /**
     * Click listener that opens the sharing dialog from DialogThridUtils; it is not attached to
     * any view in this class.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    /**
     * Order matters: the layout must be inflated and bound before ini() and setView() touch the
     * views, and the adapters from ini() must exist before the cached lists below are pushed into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_bank_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, passed to the listening and reading adapters for row layout.
        screenWidth = dm.widthPixels;
        mContext = this;
        type=getIntent().getStringExtra("type");
        ini();
        prepareDowload();
        setView();
        // Cached results from a previous network load. The writing list is copied only when the
        // translation list is non-empty, and in that case hidebutton() hides every tab until
        // initType below picks one.
        if (DataManager.Instance().mCet4TranslateList!=null&& DataManager.Instance().mCet4TranslateList.size()>0) {
            if (DataManager.Instance().mCet4WrittinList!=null&& DataManager.Instance().mCet4WrittinList.size()>0) {
                mTranslateList.clear();
                mTranslateList.addAll(DataManager.Instance().mCet4TranslateList);
                mTranslateAdapter.setBanners(mTranslateList);
                mTranslateAdapter.notifyDataSetChanged();

                mWrittinList.clear();
                mWrittinList.addAll(DataManager.Instance().mCet4WrittinList);
                mWrittingAdapter.setBanners(mWrittinList);
                mWrittingAdapter.notifyDataSetChanged();
                hidebutton();
            }else {
                mTranslateList.clear();
                mTranslateList.addAll(DataManager.Instance().mCet4TranslateList);
                mTranslateAdapter.setBanners(mTranslateList);
                mTranslateAdapter.notifyDataSetChanged();
            }
        }
        // Both requests run asynchronously and later overwrite whatever the cached copy put into
        // the lists.
        GetWriteData();
        GetTranslateData();
        initType();
    }

    /**
     * Highlights the requested tab: full alpha, 14sp bold label, orange icon background and a
     * visible list. The "write" and "trans" branches skip hidebutton() and instead set writeshow
     * so the network callbacks dim the other tabs when data arrives.
     */
    private void initType() {
        if (!TextUtils.isEmpty(type)) {
            if ("listen".equals(type)) {
                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
            }
            if ("read".equals(type)) {
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
            }
            if ("write".equals(type)) {
                writeshow=11;
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);

            }
            if ("trans".equals(type)) {
                writeshow=22;
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
            }
            if ("word".equals(type)) {
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Written on the main thread and read by the progress-polling worker thread, so volatile makes
     * the stop signal visible across threads.
     */
    private volatile boolean destroyed = false;

    /**
     * Stops the pending progress polls (what 0) and queue steps (what 2) before the activity goes
     * away, and unregisters the completion receiver registered in prepareDowload.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        handler.removeMessages(0);
        handler.removeMessages(2);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Helper for the reading years table; recreated in ini() and onResume.
     */
    TLDBRCet4Helper  cet4Rdbhelper;
    /**
     * Helper for the listening years table; recreated in ini() and onResume.
     */
    TLDBCet4Helper cet4dbhelper;
    /**
     * Creates the download manager, starts DownloadService, builds the audio root folder and
     * registers the completion receiver. It must run before any download starts, because
     * startDownload and the handler use mDownloadManager, and before onDestroy unregisters
     * mReceiver.
     */
    private void prepareDowload() {
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();

        //启用目录
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        DataManager.Instance();
        // Default root, overwritten by both branches below.
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";
        // With external storage mounted the root becomes <external>/knapp/cet4/audio; otherwise
        // the same three levels are made under the data directory.
        if (sdCardExist) {
            //获取根目录
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            DataManager.Instance();
            DataManager.pathRoot = sdDir.toString() + "/knapp";

            //存放解压音频的根目录
            File file = new File(DataManager.Instance().pathRoot);
            // File.mkdir creates only the last path component, so each level (knapp, cet4, audio)
            // is created in turn and pathRoot is extended one level per step.
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = file.toString() + "/cet4";

            File file1 = new File(DataManager.Instance().pathRoot);
            if (!file1.exists()) {
                file1.mkdir();
            }

            DataManager.Instance();
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";

            File file2 = new File(DataManager.Instance().pathRoot);

            if (!file2.exists()) {
                file2.mkdir();
            }

        } else
        {
            File dataDir = Environment.getDataDirectory();    //部分手机无sd卡，使用内置空间也可以创建
            DataManager.Instance();
            DataManager.pathRoot = dataDir.toString() + "/knapp";

            File file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = file.toString() + "/cet4";

            File file1 = new File(DataManager.Instance().pathRoot);
            if (!file1.exists()) {
                file1.mkdir();
            }

            DataManager.Instance();
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";

            File file2 = new File(DataManager.Instance().pathRoot);

            if (!file2.exists()) {
                file2.mkdir();
            }
        }

        // Handles the download-complete broadcast. The "title" extra names the zip as
        // pathRoot/<title>.zip, which is unzipped into pathRoot on a worker thread; if the zip is
        // missing or outside pathRoot the row at index is reset instead.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                DataManager.Instance();
                // For example, a title of "201561" gives <root>/201561.zip, extracted into
                // <root>/.
                final String path = DataManager.pathRoot + "/" + title + ".zip";
                DataManager.Instance();
                final String path2 = DataManager.pathRoot + "/";
                final File zipDirectory = new File(path);
                // Resolves both paths canonically so a title holding ".." segments cannot point
                // outside the audio folder; the zip must also exist.
                if (isInsideFolder(new File(path2), zipDirectory) && zipDirectory.exists()) {
                    // Unzipping runs off the main thread; the handler's what 2 then clears the
                    // busy flags and starts the next queued download.
                    new Thread() {
                        public void run() {
                            try {
                                // The zip is deleted only after a successful unzip; on IOException
                                // the handler still gets what 2 so the queue keeps moving.
                                ZipPackageTool.unzip(path, path2);
                                zipDirectory.delete();
                                //解压完成后通知界面刷新

                                Message msg2 = new Message();
                                msg2.what = 2;
                                handler.sendMessage(msg2);
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();

                } else {
                    // Failure path: names the download in the toast and clears the busy flags for
                    // the current row so another download can start.
                    String result = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + result, Toast.LENGTH_SHORT).show();
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }
                listenAdapter.notifyDataSetChanged();
            }
        };
        //注册广播
                    registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        pm = getPackageManager();

    }

    /**
     * Reloads both year lists from the databases on every resume, so rows reflect downloads and
     * progress stored while away. The DataManager list fields are replaced with new lists and the
     * adapters are re-pointed at them.
     */
    @Override
    public void onResume() {
        super.onResume();
        cet4Rdbhelper = new TLDBRCet4Helper(this);
        DataManager.Instance().listRYear.clear();
        DataManager.Instance().listRYear = cet4Rdbhelper.getYears();

        cet4dbhelper = new TLDBCet4Helper(this);
        DataManager.Instance().listYear.clear();
        DataManager.Instance().listYear = cet4dbhelper.getTestYears();
        listenAdapter.setBanners(DataManager.Instance().listYear);
        listenAdapter.notifyDataSetChanged();

        mReadAdapter.setBanners(DataManager.Instance().listRYear);
        mReadAdapter.notifyDataSetChanged();

        mWrittingAdapter.setBanners(DataManager.Instance().mCet4WrittinList);
        mWrittingAdapter.notifyDataSetChanged();

        mTranslateAdapter.setBanners(DataManager.Instance().mCet4TranslateList);
        mTranslateAdapter.notifyDataSetChanged();

        mPrefixList.clear();
        // Builds 29 labels of the form "词根词缀 第N组", N running from 1 to 29.
        for(int i=0;i<29;i++){
            mPrefixList.add("词根词缀 第"+(i+1)+"组");
        }
        mPrefixAdapter=new PrefixAdapter(QuestionBankTypeActivity.this);
        mPrefixAdapter.setBanners(mPrefixList);
        mPrefixAdapter.notifyDataSetChanged();

    }

    /**
     * Not read by any code in this class.
     */
    private long lastFragmentTime = 0;
    /**
     * Paper opened or downloaded last; set by initHelperData and initOffLine from listYear at the
     * chosen position.
     */
    TestInfo curTitleInfo;
    /**
     * Receiver for the download-complete broadcast; created and registered in prepareDowload and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Queues and restarts zip downloads and is queried for progress by the handler.
     */
    private DownloadManager mDownloadManager;
    /**
     * Lazily created by initBaseData on first use; separate from cet4dbhelper.
     */
    TLDBCet4Helper cet4dbHelper;

    /**
     * Paper year with "年", "月", "第", "套" and "星火版" removed, e.g. "2015年6月第1套" becomes "201561";
     * used as folder name, zip name and database key.
     */
    String curTitlestr = "";
    /**
     * Row in listYear of the download now running; the handler and the receiver update this row.
     */
    int index=0;
    /**
     * True while one download is active; startDownload queues further requests until the handler
     * clears it.
     */
    boolean isDownloading = false;

    PackageManager pm;
    NewTestLibAdapter listenAdapter;
    NewTestLibRAdapter mReadAdapter;
    WrittingAdapter mWrittingAdapter;
    TranslateAdapter mTranslateAdapter;
    PrefixAdapter mPrefixAdapter;
    TikuFunctionLeftAdapter mTikuFunctionLeftAdapter;
    TikuYearLeftAdapter mTikuYearLeftAdapter;

    /**
     * Queue of years waiting to download, kept in step with listDownLoadindex: entries are added
     * together and removed together from the front.
     */
    ArrayList<String> listDownLoading = new ArrayList<>();
    /**
     * Row positions for the queued years, parallel to listDownLoading.
     */
    ArrayList<Integer> listDownLoadindex = new ArrayList<>();
    /**
     * Starts DownloadService so the download manager has its service running.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        this.startService(intent);
    }

    /**
     * Resets all five tabs to the unselected look (half alpha, 12sp normal label, white icon
     * background) and hides all five lists. Each tab click calls it first and then highlights only
     * its own tab.
     */
    private void hidebutton() {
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

/**
 * Builds every list adapter and attaches it to its ListView. It must run after ButterKnife.bind
 * and before onResume and the network callbacks, which call methods on these adapters.
 */
public void ini() {
    cet4dbhelper = new TLDBCet4Helper(this);
    DataManager.Instance().listYear.clear();
    DataManager.Instance().listYear = cet4dbhelper.getTestYears();
    // Uses mContext, so mContext must already be set.
    mTikuYearLeftAdapter=new TikuYearLeftAdapter(mContext,yearList);
    left_year_type_list.setAdapter(mTikuYearLeftAdapter);

    mTikuFunctionLeftAdapter=new TikuFunctionLeftAdapter(mContext,functionList);

    // The listening adapter is bound to DataManager's listYear instance at this moment; later code
    // that replaces that list calls setBanners again.
    listenAdapter = new NewTestLibAdapter(QuestionBankTypeActivity.this, DataManager.Instance().listYear, mDownloadManager,screenWidth);
    lv_listen_list.setAdapter(listenAdapter);
    listenAdapter.notifyDataSetChanged();

    cet4Rdbhelper = new TLDBRCet4Helper(this);
    DataManager.Instance().listRYear.clear();
    DataManager.Instance().listRYear = cet4Rdbhelper.getYears();
    mReadAdapter = new NewTestLibRAdapter(QuestionBankTypeActivity.this, DataManager.Instance().listRYear, mDownloadManager,screenWidth);
    lv_read_list.setAdapter(mReadAdapter);
    listenAdapter.notifyDataSetChanged();

    mWrittingAdapter=new WrittingAdapter(QuestionBankTypeActivity.this);
    mWrittingAdapter.setBanners(mWrittinList);
    lv_write_list.setAdapter(mWrittingAdapter);

    mTranslateAdapter=new TranslateAdapter(QuestionBankTypeActivity.this);
    mTranslateAdapter.setBanners(mTranslateList);
    lv_trans_list.setAdapter(mTranslateAdapter);

    mPrefixList.clear();
    for(int i=0;i<29;i++){
        mPrefixList.add("词根词缀 第"+(i+1)+"组");
    }
    mPrefixAdapter=new PrefixAdapter(QuestionBankTypeActivity.this);
    mPrefixAdapter.setBanners(mPrefixList);
    lv_word_list.setAdapter(mPrefixAdapter);
}
    /**
     * Rows are handled by the adapters and the tab listeners in setView; this override does
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    /**
     * Wires the back button, the five tab buttons, the banner and the toolbar button. Each tab
     * click resets all tabs through hidebutton() and then highlights its own, so exactly one list
     * is visible after a click.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);

            }
        });
        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);

            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidebutton();
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);

            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);

            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
            }
        });

        // The banner opens the app-page dialog through ShareButtonProcess.
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });

        // Passes the stored "qun" setting to AccountManager's group-join call.
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
    }

    /**
     * Shows the app-page dialog; a ParseException from it is only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Main-thread handler with two messages. what 0 carries a download id and polls its progress
     * about once per second. what 2 marks the current download finished (after unzip or failure)
     * and starts the next queued one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // obj arrives either as a Long from a fresh enqueue or as the stored id String
                    // on restart; toString then parseLong accepts both.
                    final long[] downloadId = {Long.parseLong((msg.obj.toString()))};
                    new Thread(){
                        public void run() {
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                            Cursor c = mDownloadManager.query(query);
                            if (!c.moveToFirst()) {
                                c.close();
                                return;
                            }
                            // Reads the two byte counts by column position from the first row;
                            // getProgressValue turns them into a percentage.
                            long total = c.getLong(5);
                            long soFar = c.getLong(9);
                            c.close();
                            int progress = getProgressValue(total, soFar);
                            // The row's progress is written on the main thread, where the adapter
                            // reads it.
                            runOnUiThread(() -> DataManager.Instance().listYear.get(index).Progress = progress);
                            // Schedules the next poll after 1000 ms until progress reaches 100 or
                            // the activity is destroyed; the delayed message runs this case again.
                            if (progress != 100 && !destroyed) {
                                Message msg2 = new Message();
                                msg2.what = 0;
                                msg2.obj = downloadId[0];
                                handler.sendMessageDelayed(msg2, 1000);
                            } else
                                handler.removeMessages(0);
                        }

                    }.start();

                    // Repaints only the listening row being downloaded. getChildAt takes an offset
                    // among visible children, so with index 7 and first visible position 3 it asks
                    // for child 4; the result is null when the row is scrolled off.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            View view = lv_listen_list.getChildAt(index - lv_listen_list.getFirstVisiblePosition());
                            if (view != null)
                                listenAdapter.updateView(view, index);
                        }
                    });


                    break;

                // Sent by the receiver after an unzip attempt, whether or not it succeeded.
                case 2:
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading=false;
                    // Takes the oldest queued year. startDownload sees isDownloading false here
                    // and starts it at once, then both parallel queue lists drop their first
                    // entry.
                    if(listDownLoading.size()>0){
                        Toast.makeText(QuestionBankTypeActivity.this,"开始下载"+listDownLoading.get(0)+"试题！",Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }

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
     * Starts the download of one paper's zip, or queues it while another runs. A year already in
     * the queue is not added twice, though its row is still marked waiting.
     */
    private void startDownload(final String yaer, final int index) {
        // Only one download at a time: this sets the busy flag and the handler's what 2 clears it.
        if (isDownloading == false) {
            Toast.makeText(this,"下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",4).show();
            this.index=index;
            DataManager.Instance().listYear.get(this.index).isDownloading = true;
            DataManager.Instance().listYear.get(this.index).Progress = 0;
            DataManager.Instance().listYear.get(this.index).isWaiting=false;
            listenAdapter.notifyDataSetChanged();
            isDownloading=true;
            String url = "";
            // Base URL comes from the "audiourl" setting; a value lacking an http or https scheme
            // is replaced by a built-in base. The file is <base><year>.zip.
            String audioUrl = ConfigManager.Instance(this).loadString("audiourl");
            if (!audioUrl.contains("http://") && !audioUrl.contains("https://"))
                audioUrl = "http://audio.example/4/";
            url = audioUrl + yaer + ".zip";
            // A download id is stored under the year key, so a paper requested again restarts its
            // existing download instead of queueing a new one.
            String idString = ConfigManager.Instance(this).loadString(yaer);
            if (idString.equals("")) {
                final String finalUrl = url;
                new Thread() {
                    public void run() {
                        Uri uri = Uri.parse(finalUrl);

                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setDestinationInExternalPublicDir("/knapp/cet4/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        // Enqueue runs on a worker thread; the id is saved for restarts and posted
                        // as what 0 to start progress polling.
                        long idLong = mDownloadManager.enqueue(request);

                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = idLong;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, "" + idLong);
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                // The stored id is parsed as an int for restartDownload, and the same id string
                // starts the polling.
                mDownloadManager.restartDownload(Integer.parseInt(idString));
                handler.sendMessage(handler.obtainMessage(0, idString));
            }
            listenAdapter.notifyDataSetChanged();
        } else {
            // While busy the row is only marked waiting; the handler starts it later in the order
            // queued.
            DataManager.Instance().listYear.get(index).isWaiting=true;
            if(!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(index);
                listDownLoading.add(yaer);
            }
            Toast.makeText(this,"已加入下载列表，请稍后！",4).show();
        }
    }

    /**
     * Fetches writing items for "cet4" with RxJava: the request runs on the io scheduler and
     * results arrive on the main thread, so the views can be touched directly. Errors are not
     * shown.
     */
    private void GetWriteData() {
        ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class)
                .getWriteData("cet4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WriteDataResponse>() {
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
                    public void onNext(WriteDataResponse writeDataResponse) {

                        // Only result code 200 updates anything; an empty info list keeps the
                        // current items but still re-applies the tab and adapter.
                        if (200 == writeDataResponse.getResult_code()) {
                            if (writeDataResponse != null) {
                                if (writeDataResponse.getInfo() != null && writeDataResponse.getInfo().size() > 0) {
                                    mWrittinList.clear();
                                    // The server's list replaces the local one and is cached in
                                    // DataManager, so onCreate can show it at once next time.
                                    mWrittinList = writeDataResponse.getInfo();
                                    DataManager.Instance().mCet4WrittinList = writeDataResponse.getInfo();
                                }

                                // Opened on the writing tab (initType set 11): dims the other tabs
                                // and shows only the writing list now that data is present.
                                if (writeshow==11){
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

                    }
                });
    }
    /**
     * Fetches translation items for "cet4" through ExeProtocol. A non-empty answer replaces the
     * list, is cached in DataManager and is pushed to the adapter; an error does nothing.
     */
    private void GetTranslateData() {
        ExeProtocol.exe(new TranslateRequest("cet4"),
                new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        // The answer comes on the request's worker thread; the lists and tabs are views.
                        runOnUiThread(() -> {

                        TranslateResponse response = (TranslateResponse) bhr;
                        // An empty list leaves the current items and the tabs as they were.
                        if (response.listWritting.size()>0){
                            mTranslateList.clear();
                            mTranslateList=response.listWritting;
                            DataManager.Instance().mCet4TranslateList=response.listWritting;
                            // Opened on the translation tab (initType set 22): dims the other tabs
                            // and shows only the translation list.
                            if (writeshow==22){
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
     * Checks that a file lies strictly under a folder after both paths are made canonical, which
     * resolves ".." and symbolic links; returns false if either path cannot be resolved.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Adding the separator keeps a sibling with the same prefix out, e.g. base /a/audio
            // does not accept /a/audio2/x.zip, and the base folder itself is not accepted.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only when the path exists; any exception from the check counts as missing.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists())
                return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * Percentage of a download as an integer from 0 up. Total of -1 or 0 gives 0, avoiding
     * division by zero; total 2,000,000 with 500,000 done gives 500,000*100/2,000,000 = 25.
     */
    public int getProgressValue(long totalst, long totalend) {
        if (totalst == -1 || totalst == 0)
            return 0;
        // Multiplication comes first in long arithmetic so integer division does not round small
        // ratios down to 0.
        return (int) ((totalend * 100) / totalst);
    }

    /**
     * Sends the stored "phone" value with the user's choice from the rating dialog and keeps the
     * returned check-in object in ci.
     */
    private void FeedBack(String state) {
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"),state),
                new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse response = (FeedBackResponse) bhr;
                        ci = response.ci;
                    }
                    @Override
                    public void error() {
                    }
                });
    }

    /**
     * Times a paper has been opened on the current day after the first, loaded from and saved to
     * settings.
     */
    int haoping=0;
    /**
     * Entry point for opening a listening paper row. Logged-in users pass a daily counter that can
     * show a rating request, then an optional sharing gate for 2018 papers, and only then is the
     * paper's data loaded; others are sent to login.
     */
    public void initHelperData(final int position, final TestInfo testinfo) {
        // Clears the adapter's per-row show flags for 100 rows before one row is marked, so the
        // adapter's arrays must hold at least 100 entries and position must be below 100.
        for (int i = 0; i < 100; i++) {
            listenAdapter.oldshow[i] = false;
            listenAdapter.newshow[i] = false;
    }

        // Nothing else happens without login; the user is sent to the login flow instead.
        if (AccountManager.Instace(this).checkUserLogin()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(new Date());
            haoping=ConfigManager.Instance(this).loadInt("haoping");
            // The counter resets to 0 on the first open of a new day and grows by one on each
            // later open that day; the sixth open of a day reaches 5.
            if (date.equals(ConfigManager.Instance(this).loadString("lastdate"))) {
                haoping=haoping+1;
            }else{
                haoping=0;
            }
            ConfigManager.Instance(this).putString("lastdate",date);
            ConfigManager.Instance(this).putInt("haoping",haoping);
            // The rating dialog appears only when the counter is exactly 5 and the user is not a
            // VIP; that call does not open the paper.
            if(haoping==5&&!SPUtils.getIsVipe("is_vip",false)){
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("优学App提升计划")
                        .setContentText("优学-六级听力应用，需要您的支持与鼓励，让我们一起让优学应用做得更好，欢迎大家去应用商店与手机助手给个五星好评！你的好评就是我们前进的动力！")
                        .setCancelText("残忍拒绝")
                        .setConfirmText("给个好评")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Refusing resets the counter so the dialog can come back after
                                // five more opens that day.
                                FeedBack("残忍拒绝");
                                haoping=0;
                                ConfigManager.Instance(QuestionBankTypeActivity.this).putInt("haoping",haoping);
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Accepting opens the app's store page through the market: scheme.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse("market://details?id=com.telnonix.english.cet4"));
                                startActivity(intent);
                                FeedBack("给个好评");
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }else {
                // Non-VIP users opening a paper whose year text contains "2018" get the share
                // prompt until the "20181" preference is set; the paper is not opened on that
                // call.
                if (!SPUtils.getIsVipe("is_vip", false)&&testinfo.year.contains("2018")&&!SPUtils.getPrefBoolean("20181",false)) {
                    AccountManager.Instace(mContext).ShareButtonProcess("20181");
                }else {
                    // curTitlestr must be set before initBaseData, which derives strYear from it.
                    this.curTitleInfo = DataManager.Instance().listYear.get(position);
                    this.curTitlestr = this.curTitleInfo.year.replace("年", "");
                    this.curTitlestr = this.curTitlestr.replace("月", "");
                    this.curTitlestr = this.curTitlestr.replace("第", "");
                    this.curTitlestr = this.curTitlestr.replace("套", "");
                    this.curTitlestr = this.curTitlestr.replace("星火版", "");
                    if (this.curTitlestr.equals("2016060"))
                        this.curTitlestr = "2016060";
                    if (this.curTitlestr.equals("2016060"))
                        this.curTitlestr = "2016060";
                    String folder = this.curTitleInfo.year;
                    if (!this.year.equals("2016060")) ;
                    // Marks the row as an old-format or new-format paper from isTest, and
                    // initBaseData loads from the matching tables.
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
        }else {
            AccountManager.Instace(this).Login(this);
        }
    }

    int downlaodIndex=0;
    /**
     * Remembers the row so the permission callback can continue with the same paper.
     */
    public void DownloadBank(int id) {
        downlaodIndex =id;
        // On Android 6.0 and later storage permission is checked at run time before any download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Request();
        } else {
            initOffLine(downlaodIndex);
        }
    }

    /**
     * Asks for read and write storage permission with request code 1 if read access is missing;
     * otherwise it goes straight to initOffLine.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void Request(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                Toast.makeText(mContext,"下载题库，需要获取本地sd卡写入的权限！",Toast.LENGTH_LONG).show();
            } else {
                initOffLine(downlaodIndex);
            }
    }
    }
    /**
     * Only request code 1 with the first result (read storage) granted continues the pending
     * paper; a denial leaves it where it was.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initOffLine(downlaodIndex);
        }
    }

    /**
     * Opens the paper at once when its unzipped folder pathRoot/<curTitlestr>/ exists; otherwise
     * offLine asks whether to download it or study online.
     */
    public void initOffLine(int position) {
        this.curTitleInfo = DataManager.Instance().listYear.get(position);
        this.curTitlestr = this.curTitleInfo.year.replace("年", "");
        this.curTitlestr = this.curTitlestr.replace("月", "");
        this.curTitlestr = this.curTitlestr.replace("第", "");
        this.curTitlestr = this.curTitlestr.replace("套", "");
        this.curTitlestr = this.curTitlestr.replace("星火版", "");
            // The folder test stands for a completed download, as the receiver unzips into
            // pathRoot and each zip holds that folder.
            if (!fileIsExists(DataManager.Instance().pathRoot + "/" + this.curTitlestr + "/")) {
                offLine(position);
            } else {
                if (this.curTitlestr.equals("2016060"))
                    this.curTitlestr = "2016060";

                String folder = this.curTitleInfo.year;
                if (!this.year.equals("2016060")) ;
                if (!DataManager.Instance().listYear.get(position).isTest) {
                    listenAdapter.oldshow[position] = true;
                    listenAdapter.newshow[position] = false;
                } else {
                    listenAdapter.oldshow[position] = false;
                    listenAdapter.newshow[position] = true;
                }
                initBaseData(position);
                listenAdapter.notifyDataSetChanged();
            }
    }

    /**
     * Dialog for a paper with no local folder. Cancel ("离线下载") downloads or unzips the paper;
     * confirm ("直接进入") opens it online without local files.
     */
    private void offLine(final int pos) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("温馨提醒：")
                .setContentText("本版本支持在线学习啦，可暂时不需要下载~")
                .setCancelText("离线下载")
                .setConfirmText("直接进入")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Offline path in three cases: folder now present opens the paper; zip
                        // present is unzipped on the main thread and deleted; neither starts a
                        // download, asking first when not on Wi-Fi.
                        try {
                            DataManager.Instance();
                            // Uses curTitlestr, set by initOffLine for this same pos before the
                            // dialog was shown.
                            String filepath = DataManager.Instance().pathRoot + "/" + curTitlestr + "/";
                            File file = new File(filepath);
                            if (!file.exists()) {
                                DataManager.Instance();
                                String zippath = DataManager.Instance().pathRoot + "/" + curTitlestr + ".zip";
                                File zipDirectory = new File(zippath);
                                if (!zipDirectory.exists()) {
                                    // Off Wi-Fi the download starts only after the user agrees;
                                    // cancelling does nothing.
                                    if (!NetWorkState.isWifiConnected(QuestionBankTypeActivity.this)) {
                                        new AlertDialog.Builder(QuestionBankTypeActivity.this)
                                                .setTitle("温馨提示")
                                                .setMessage("当前网络不是WIFI网络,是否继续下载？")
                                                .setPositiveButton("继续", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (curTitlestr.equals("2016060"))
                                                            curTitlestr = "2016060";
                                                        startDownload(curTitlestr, pos);
                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .show();

                                    } else {
                                        if (curTitlestr.equals("2016060"))
                                            curTitlestr = "2016060";
                                        startDownload(curTitlestr, pos);
                                    }
                                } else {
                                    DataManager.Instance();
                                    // After this unzip the paper is not opened; the user taps the
                                    // row again, where initOffLine now finds the folder.
                                    ZipPackageTool.unzip(zippath, DataManager.Instance().pathRoot + "/");
                                    String result = getResources().getString(R.string.notification_download_complete);
                                    zipDirectory.delete();
                                    Toast.makeText(QuestionBankTypeActivity.this, "已下载直接解压，" + result, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (curTitlestr.equals("2016060"))
                                    curTitlestr = "2016060";
                                String folder = curTitleInfo.year;
                                if (!year.equals("2016060")) ;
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
                            // Any failure while unzipping or starting the download ends in the
                            // same failure toast.
                            Toast.makeText(QuestionBankTypeActivity.this, getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show();
                        } finally {
                            // Runs after every outcome, including exceptions.
                            sDialog.dismiss();
                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    // Opens the paper without local audio; marks the row and loads its data
                    // exactly as the other open paths do.
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        if (curTitlestr.equals("2016060"))
                            curTitlestr = "2016060";
                        String folder = curTitleInfo.year;
                        if (!year.equals("2016060")) ;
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
     * Display title of the open paper; initBaseData rewrites it for the sample paper and for "星火版"
     * titles.
     */
    String title2 ;
    /**
     * Raw year text of the open paper, passed unchanged as the "title" extra to
     * ListeningQuestionDetail.
     */
    String title3 ;
    /**
     * Position of the open row stored as text.
     */
    String positiong;
    /**
     * True for the new-format paper; selects the tables in initBaseData and initData and is passed
     * on as the "test" extra.
     */
    boolean test;
    /**
     * Database key for the paper, derived from curTitlestr; passed on as the "year" extra.
     */
    String strYear="";
    /**
     * Fills DataManager's title lists for one paper: titleListA to titleListD for old-format
     * papers, titleListA to titleListC for new-format ones. toQunOrClass reads these lists to map
     * a tapped row to a question.
     */
    private void  initBaseData(int position) {
        if (cet4dbHelper == null) {
            cet4dbHelper = new TLDBCet4Helper(mContext);
        }
        // Reads the paper from listYear by position, so that list must still hold the same rows as
        // when the user tapped.
        test = DataManager.Instance().listYear.get(position).isTest;
        title2 = DataManager.Instance().listYear.get(position).year;
        title3 = DataManager.Instance().listYear.get(position).year;
        positiong = position + "";

        // Derived from curTitlestr rather than from the row, so curTitlestr must already be set
        // for this position.
        strYear = curTitlestr.replace("年", "");
        strYear = strYear.replace("月", "");
        strYear = strYear.replace("第", "");
        strYear = strYear.replace("套", "");
        strYear = strYear.replace("星火版", "");
        if (strYear.equals("2016060")) {
            title2 =  "2016年6月新题型样卷";
        }
        DataManager.Instance().titleListA.clear();
        DataManager.Instance().titleListB.clear();
        ArrayList<String> temp = new ArrayList<String>();
        // Old-format paper: the first answer table supplies both A and B, told apart by a "-" in
        // the title; B's titles come from the second table and D from the third.
        if (!test) {
            temp = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERA4);
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).contains("-"))
                    DataManager.Instance().titleListB.add(temp.get(i));
                else
                    DataManager.Instance().titleListA.add(temp.get(i));
            }
            temp.clear();
            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERB4);
            temp = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERC4);
            DataManager.Instance().titleListD.clear();
            if (temp.size() > 0) {
                // Section D becomes a single range entry from the first and last titles, e.g.
                // "Q26.mp3" and "Q35.mp3" give "26-35"; with no titles D stays empty.
                String s1 = temp.get(0);
                String s2 = temp.get(temp.size() - 1);
                DataManager.Instance().titleListD.add(s1.replace(".mp3", "").replace("Q", "") + "-" + s2.replace(".mp3", "").replace("Q", ""));
            }
        } else {
            // New-format paper: each section has its own text table, and titleListD is left as it
            // was.
            DataManager.Instance().titleListA = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTA4);
            DataManager.Instance().titleListB = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTB4);
            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTC4);
        }

        // For "星火版" titles it drops characters 9 to 11 and then any remaining marker, so such a
        // title must be at least 12 characters long or substring throws.
        if (title2.contains("星火版")) {
            title2 = title2.substring(0, 9) + title2.substring(12);
            title2 = title2.replace("星火版", "");
        }

    }

    /**
     * Handles a tap on position within section choose ("A" to "D"). Positions past the section's
     * titles are extra rows: for A and B the first extra row joins the group; for C and D the
     * first opens the share dialog and the second joins the group. Any other position opens the
     * question.
     */
    public void toQunOrClass(String choose, int position) {
            if ("A".equals(choose)) {
                // Positions inside the list open a question; for an empty list every position is
                // an extra row.
                if (position > DataManager.Instance().titleListA.size() - 1) {
                    if (position == DataManager.Instance().titleListA.size()) {
                        final String qun = ConfigManager.Instance(mContext).loadString("qun");
                        AccountManager.Instace(mContext).joinQQGroup(qun);

                    } else {
                        int classPosition = DataManager.Instance().titleListA.size() + 1;

                    }
                } else {
                    // The page label is "第 N 题" built from the title without ".mp3", e.g. "12.mp3"
                    // gives "第 12 题"; titles containing the stored "qundes" or "adTitle" text get
                    // an empty label.
                    final String title = DataManager.Instance().titleListA.get(position);
                    String number = "";
                    if (title.contains(SPUtils.getQunDes("qundes", ""))) {
                        number = "";
                    }
                    else if (title.contains(SPUtils.getPrefString("adTitle", ""))) {
                        number = "";
                    }
                else
                    number = "第 "+title.replace(".mp3", "")+" 题";
                    DataManager.Instance().PageStats_Number_text=number+"";
                    // Section data must be loaded into DataManager before the detail screen
                    // starts, which reads it from there.
                    initData("",choose,test);
                    // The detail screen gets the raw year text, the row index inside the section,
                    // the format flag, the section letter and the database key.
                    Intent intent = new Intent();
                    intent.setClass(mContext, ListeningQuestionDetail.class);
                    intent.putExtra("title", title3);
                    intent.putExtra("index", position);
                    intent.putExtra("test", test);
                    intent.putExtra("type", choose);
                    intent.putExtra("year",strYear);
                    mContext.startActivity(intent);

                }
            }
         if ("B".equals(choose)) {
                if (position > DataManager.Instance().titleListB.size() - 1) {
                    if (position == DataManager.Instance().titleListB.size()) {
                        final String qun = ConfigManager.Instance(mContext).loadString("qun");
                        AccountManager.Instace(mContext).joinQQGroup(qun);
                    } else {
                        int classPosition = DataManager.Instance().titleListB.size() + 1;

                    }
                } else {
                    final String title = DataManager.Instance().titleListB.get(position);
                    String number = "";
                    if (title.contains(SPUtils.getQunDes("qundes", ""))) {
                        number = "";
                    }
                    else if (title.contains(SPUtils.getPrefString("adTitle", ""))) {
                        number = "";
                    }
                    else
                        number = "第 "+title.replace(".mp3", "")+" 题";
                    DataManager.Instance().PageStats_Number_text=number+"";
                    initData("",choose,test);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ListeningQuestionDetail.class);
                    intent.putExtra("title", title3);
                    intent.putExtra("index", position);
                    intent.putExtra("test", test);
                    intent.putExtra("type", choose);
                    intent.putExtra("year",strYear);
                    mContext.startActivity(intent);
                }
            }
        // C and D have two extra rows after their titles instead of one.
        if ("C".equals(choose)) {
                if (position > DataManager.Instance().titleListC.size() - 1) {
                    if (position == DataManager.Instance().titleListC.size()) {
                        DialogThridUtils.showWinxinWindowDialog(mContext, true, true);
                    } else if (position == DataManager.Instance().titleListC.size() + 1) {
                        final String qun = ConfigManager.Instance(mContext).loadString("qun");
                        AccountManager.Instace(mContext).joinQQGroup(qun);
                    } else {
                        int classPosition = DataManager.Instance().titleListC.size() + 2;

                    }
                } else {
                    final String title = DataManager.Instance().titleListC.get(position);
                    String number = "";
                    if (title.contains(SPUtils.getQunDes("qundes", ""))) {
                        number = "";
                    }
                    else if (title.contains(SPUtils.getPrefString("adTitle", ""))) {
                        number = "";
                    }
                    else
                        number = "第 "+title.replace(".mp3", "")+" 题";
                    DataManager.Instance().PageStats_Number_text=number+"";
                    initData("",choose,test);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ListeningQuestionDetail.class);
                    intent.putExtra("title", title3);
                    intent.putExtra("index", position);
                    intent.putExtra("test", test);
                    intent.putExtra("type", choose);
                    intent.putExtra("year",strYear);
                    mContext.startActivity(intent);
                }
            }
        if ("D".equals(choose)) {
                if (position > DataManager.Instance().titleListD.size() - 1) {
                    if (position == DataManager.Instance().titleListD.size()) {
                        DialogThridUtils.showWinxinWindowDialog(mContext, true, true);

                    } else if (position == DataManager.Instance().titleListD.size() + 1) {
                        final String qun = ConfigManager.Instance(mContext).loadString("qun");
                       AccountManager.Instace(mContext).joinQQGroup(qun);
                    } else {
                        int classPosition = DataManager.Instance().titleListD.size() + 2;

                    }
                } else {
                    final String title = DataManager.Instance().titleListD.get(position);
                    String number = "";
                    if (title.contains(SPUtils.getQunDes("qundes", ""))) {
                        number = "";
                    }
                    else if (title.contains(SPUtils.getPrefString("adTitle", ""))) {
                        number = "";
                    }
                    else
                        number = "第 "+title.replace(".mp3", "")+" 题";
                    DataManager.Instance().PageStats_Number_text=number+"";
                    initData("",choose,test);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ListeningQuestionDetail.class);
                    intent.putExtra("title", title3);
                    intent.putExtra("index", position);
                    intent.putExtra("test", test);
                    intent.putExtra("type", choose);
                    intent.putExtra("year",strYear);
                    mContext.startActivity(intent);
                }
            }
    }


    /**
     * Loads one section's answers, texts and explanations into DataManager for the detail screen;
     * name is not used. All section lists are cleared first so data from a previously opened
     * section never remains.
     */
    private void initData(String name, String Section, boolean isTest) {
         strYear = curTitlestr.replace("年", "");
        strYear = strYear.replace("月", "");
        strYear = strYear.replace("第", "");
        strYear = strYear.replace("套", "");
        strYear = strYear.replace("星火版", "");
        DataManager.Instance().sectionAnswerA.clear();
        DataManager.Instance().sectionAnswerB.clear();
        DataManager.Instance().sectionAnswerC.clear();
        DataManager.Instance().sectionAnswerD.clear();

        DataManager.Instance().sectionAtext.clear();
        DataManager.Instance().sectionBtext.clear();
        DataManager.Instance().sectionCtext.clear();
        DataManager.Instance().sectionDtext.clear();

        DataManager.Instance().explains.clear();

        TLDBCet4Helper db = new TLDBCet4Helper(mContext);

        if (!isTest) {
            // For old-format A or B, answer rows and text rows from the first tables are paired by
            // index and split into A or B by whether the answer's Sound contains "-".
            if (Section.equals("A") || Section.equals("B")) {
                ArrayList<AnswerAB> tempA = new ArrayList<AnswerAB>();
                tempA = db.getSectionAByYear(strYear, db.TABLE_ANSWERA4);
                ArrayList tempT = new ArrayList();
                tempT= db.getTextsByYear(strYear, db.TABLE_TEXTA4,0);
                // Walks to the longer of the two lists. With 3 answers and 5 texts, i runs to 4;
                // at i 3 and 4 there is no answer, check stays "", and only texts go to section A.
                int num = tempA.size();
                if (num < tempT.size())
                    num = tempT.size();
                for (int i = 0; i < num; i++) {
                    String check = "";
                    if (i < tempA.size())
                        check = tempA.get(i).Sound;
                    // A row without an answer counts as section A, so extra texts always land in
                    // A.
                    if (check.contains("-")) {
                        if (i < tempA.size())
                            ((ArrayList) DataManager.Instance().sectionAnswerB).add(tempA.get(i));
                        if (i < tempT.size())
                            ((ArrayList) DataManager.Instance().sectionBtext).add(tempT.get(i));
                    } else {
                        if (i < tempA.size())
                            ((ArrayList) DataManager.Instance().sectionAnswerA).add(tempA.get(i));
                        if (i < tempT.size())
                            ((ArrayList) DataManager.Instance().sectionAtext).add(tempT.get(i));
                    }

                }
            }
            // C and D replace the DataManager lists with new lists from their own tables instead
            // of adding to the cleared ones.
            if (Section.equals("C")) {
                DataManager.Instance().sectionAnswerC = db.getSectionAByYear(strYear, db.TABLE_ANSWERB4);
                DataManager.Instance().sectionCtext = db.getTextsByYear(strYear, db.TABLE_TEXTB4,1);
            }
            if (Section.equals("D")) {
                DataManager.Instance().sectionAnswerD = db.getSectionCbyYear(strYear, db.TABLE_ANSWERC4);
                DataManager.Instance().sectionDtext = db.getTextCsByYear(strYear, db.TABLE_TEXTC4);
            }
            // Explanations for the whole paper are loaded whatever the section.
            DataManager.Instance().explains =db.getExplains(strYear,db.TABLE_EXPLAIN4,1);

        } else {

            // New-format papers map each section to its own answer and text table and request the
            // sentence translation for that part ("newtype", "logcon" or "passage").
            if (Section.equals("A")) {
                DataManager.Instance().sectionAnswerA = db.getSectionAByYear(strYear, db.TABLE_TEST_ANSWERA4);
                DataManager.Instance().sectionAtext = db.getNewTypeTextsByYear(strYear, db.TABLE_TEST_TEXTA4,0);
                GetSentenceCN(strYear,"newtype");
            }
            if (Section.equals("B")) {
                DataManager.Instance().sectionAnswerB = db.getSectionAByYear(strYear, db.TABLE_TEST_ANSWERB4);
                DataManager.Instance().sectionBtext = db.getNewTypeTextsByYear(strYear, db.TABLE_TEST_TEXTB4,0);
                GetSentenceCN(strYear,"logcon");
            }
            if (Section.equals("C")) {
                DataManager.Instance().sectionAnswerC = db.getSectionAByYear(strYear, db.TABLE_TEST_ANSWERC4);
                DataManager.Instance().sectionCtext = db.getNewTypeTextsByYear(strYear, db.TABLE_TEST_TEXTC4,0);
                GetSentenceCN(strYear,"passage");
            }
            DataManager.Instance().explains =db.getExplains(strYear,db.TABLE_TEST_EXPLAIN4,1);
        }
    }
    /**
     * Sends a sentence translation request for the year and part when the user is logged in; the
     * response is not used. A logged-out user is sent to login.
     */
    private void  GetSentenceCN(String  strYear,String type) {
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            ExeProtocol.exe(new SentenceCNRequest(strYear,type),
                    new ProtocolResponse() {
                        @Override
                        public void finish(BaseHttpResponse bhr) {
                        }

                        @Override
                        public void error() {

                        }
                    });
        }else {
            AccountManager.Instace(mContext).Login(mContext);

        }
    }

}
