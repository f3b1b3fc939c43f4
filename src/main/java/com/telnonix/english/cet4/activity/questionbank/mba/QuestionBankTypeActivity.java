/*
 * Shows a question-bank screen with two modes: a year list, and five subject tabs that each own a
 * ListView of chapters. On creation it reads intent extras, prepares the audio folder and a
 * download-complete receiver, and fills the tabs from chapter lists cached in DataManager. It then
 * refreshes them from four section requests and one year request. The chosen tab name is shared
 * through DataManager.KaoyanBasetitle, and per-year download state lives in DataManager.listYear.
 * Downloads run one at a time through a handler: message 0 polls progress, message 2 ends an unzip
 * and starts the next queued year, and message 3 re-highlights the chosen year row.
 */
package com.telnonix.english.cet4.activity.questionbank.mba;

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
import com.telnonix.english.cet4.adapter.other.mba.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.mba.NewYearLibRightAdapter;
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
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as a list item listener, but its own onItemClick body is empty, so item taps on lists
 * wired to it have no effect here.
 */
public class QuestionBankTypeActivity extends BasisActivity implements
        AdapterView.OnItemClickListener {


    /**
     * Clicking this banner loads the "qun" config value and passes it to
     * AccountManager.joinQQGroup, the same action as the right toolbar button.
     */
    @BindView(R.id.banner_ll_year)
    public LinearLayout banner_ll_year;
    /**
     * Container for year mode; prepareDowload and the two toggle buttons keep exactly one of this
     * and function_type_ll visible.
     */
    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;
    /**
     * Switches from year mode to function mode; the reverse switch is text_function_type_buttom.
     */
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    /**
     * Header rows of the five tabs; a click calls hidebutton first, then highlights only its own
     * tab and shows its list.
     */
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;
    /**
     * One list per tab; hidebutton hides all five, so only the selected tab's list is VISIBLE
     * afterwards.
     */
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
    /**
     * Bar under each tab, painted orange when the tab is selected and white by hidebutton.
     */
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
    /**
     * Tab images, alpha 1.0 when selected and 0.5 otherwise.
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

    /**
     * Tab labels, 14 bold when selected and 12 normal otherwise.
     */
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
     * Favourite and wrong-question shortcuts; each opens its screen only when a phone number is
     * saved, otherwise it starts login.
     */
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;

    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    /**
     * Opens the app page dialog through ShareButtonProcess.
     */
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    /**
     * Year list backed by testAdapterYear; getFragmentDate() fills it and message 3 marks the
     * selected row.
     */
    @BindView(R.id.left_year_type_list)
    public ListView  left_year_type_list;
    /**
     * Right-hand year list backed by testRightAdapter, whose data updateYearList replaces.
     */
    @BindView(R.id.ll_year_list)
    public ListView  ll_year_list;

    PackageManager pm;
    /**
     * Filled in onCreate before ini runs, because every adapter built here receives it as a width.
     */
    private int screenWidth = 0;
    NewYearLibAdapter testAdapterYear;
    /**
     * One adapter per tab, recreated from DataManager lists in onCreate and again after each
     * successful section request.
     */
    NewTestLibFragmentAdapter MayuanAdapter,MaozhongteAdapter,ShigangAdapter,SixiuAdapter,ShizhangAdapter;
    private NewYearLibRightAdapter testRightAdapter;
    private Context mContext;
    /**
     * Replaced by the response list in getFragmentDate(), so after the first success it is no
     * longer the list passed to the adapter in ini.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<TestInfo>();
    ArrayList<TestInfo> titleRightList = new ArrayList<TestInfo>();
    /**
     * Flipped by both toggle buttons; the layout change they make does not depend on its value.
     */
    boolean year_type = true;

    TestInfo curTitleInfo;

    /**
     * Backing lists of the five tab adapters, always cleared and refilled from DataManager before
     * a new adapter is built.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();

    ZDBHelper mZDBHelper;

    /**
     * Set to 11 or 22 by initType when the third or fourth tab is chosen from the title extra.
     */
    int writeshow = 0;

    /**
     * 题目类型
     */
    String type = "listen";
    /**
     * 选择的年份
     */
    String yeartype = "2020";
    /**
     * Taken from the "title" intent extra; initType uses it to pick the starting tab and onCreate
     * copies it to KaoyanBasetitle.
     */
    String title = "";
    /**
     * May be set from the "id" extra in ini and then overwritten by the "yeartype" extra in
     * prepareDowload, which always runs afterwards.
     */
    String chapterid = "1";
    ArrayList<String> titleList = new ArrayList<String>();
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {

        }
    };
    String year = "";
    int haoping = 0;
    /**
     * The handler accepts this code but does nothing for it.
     */
    private final static int EXIT_APP_FRAGMENT = 500;

    private long lastFragmentTime = 0;
    String curTitlestr = "";
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {

        }
    };

    /* 下载步骤 */
    private DownloadManager mDownloadManager;
    /**
     * Registered at the end of prepareDowload; onDestroy unregisters it and sets it to null so it
     * is unregistered at most once.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Position in DataManager.listYear of the download in progress; the polling thread and message
     * 2 both read it.
     */
    int index = 0;//一次只能下载一章，表重新赋值情况
    /**
     * Row position handed to testAdapterYear.upDateView: 0 for 2022, 1 for 2021, 2 for 2020, 3 for
     * any other year extra.
     */
    int yearNumber = 0;

    /**
     * Set in startDownload, cleared by message 2; while true, new requests are queued instead of
     * started.
     */
    boolean isDownloading = false;//有其他章节下载时，禁止其他章节下载
    /**
     * Parallel queues: entry k of both refers to the same chapter; startDownload adds to both and
     * message 2 removes index 0 from both.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();//等待下载的章节
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();//等待下载章节的索引

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);

        }
    };
    /**
     * Description extra of the last completed download, shown in the failure toast.
     */
    String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: screenWidth must be known before ini builds adapters, ini must bind the
        // year adapter before message 3 reaches it, and prepareDowload must create
        // mDownloadManager before any tab adapter receives it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mba_question_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();

        // Cached lists are used only when the first and fifth chapter lists are both non-empty;
        // otherwise the tabs stay empty until a section request succeeds.
        if (DataManager.Instance().MayuanDate != null
                && DataManager.Instance().MayuanDate.size() > 0
                && DataManager.Instance().ShizhangDate != null
                && DataManager.Instance().ShizhangDate.size() > 0) {
            listMayuan.clear();
            listMayuan
                    .addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listMayuan, mDownloadManager, screenWidth,"基础通关");
            lv_listen_list.setAdapter(MayuanAdapter);

            listMaozhongte.clear();
            listMaozhongte
                    .addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listMaozhongte, mDownloadManager, screenWidth,"强化突破");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang
                    .addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listShigang, mDownloadManager, screenWidth,"核心专题");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listSixiu, mDownloadManager, screenWidth,"精练专题");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang
                    .addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listShizhang, mDownloadManager, screenWidth,"时政");
            lv_word_list.setAdapter(ShizhangAdapter);

            hidebutton();

        }

        // Four concurrent section requests, types 1 to 4; each success rebuilds all five adapters,
        // so the tabs may be rebuilt up to four times.
        for (int i = 1; i <= 4; i++) {
            getFragmentDate(i);
        }
        // Year request that refreshes the year list, the stored year records and the database.
        getFragmentDate();

        // Runs after the adapters are set so the chosen list is made visible on top of what
        // hidebutton left hidden.
        initType();

        // An empty title leaves KaoyanBasetitle unchanged; the tab clicks in setView overwrite it
        // later.
        if(!TextUtils.isEmpty(title)){
            DataManager.Instance().KaoyanBasetitle = title;
        }
    }

    /**
     * Highlights the tab whose name equals title and shows its list; the first, second and fifth
     * branches reset all tabs first, while the third and fourth only set writeshow and highlight.
     * The last check makes the first list visible for any title outside the four named branches.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "高数".equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha(1.0f);
            tv_function_listen.setAlpha(1.0f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(title) && "线代".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(title) && "概率论".equals(title)) {
            writeshow = 11;
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(title) && "思修".equals(title)) {
            writeshow = 22;
            ig_function_trans.setAlpha(1.0f);
            tv_function_trans.setAlpha(1.0f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(title) && "当代".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);

        }
        // An empty or unmatched title shows the listen list.
        if (!"线代".equals(title) && !"概率论".equals(title) && !"思修".equals(title) && !"当代".equals(title)) {
            lv_listen_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Volatile because the main thread sets it in onDestroy and the polling thread reads it to
     * decide whether to post again.
     */
    private volatile boolean destroyed = false;

    @Override
    protected void onDestroy() {
        // Set before clearing messages so that a poll already running sees it and does not queue
        // another poll.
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
     * Points titleRightList at the shared ShuXueDate list and gives it to the right adapter; the
     * text argument does not affect the result.
     */
    public void updateYearList(String text) {
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }

    /**
     * Chooses the start mode from the "yeartype" extra, creates the download manager, starts the
     * download service, builds the audio folder path in DataManager.pathRoot, and registers the
     * completion receiver.
     */
    private void prepareDowload() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
            chapterid = getIntent().getStringExtra("yeartype");
            // Example: extra "2021" gives yearNumber 1 and yeartype "2021"; extra "2019" falls to
            // the last branch, giving yearNumber 3 but yeartype "2022".
            if (chapterid.equals("2022")) {
                yearNumber = 0;
                yeartype = "2022";
            } else if (chapterid.equals("2021")) {
                yearNumber = 1;
                yeartype = "2021";
            } else if (chapterid.equals("2020")) {
                yearNumber = 2;
                yeartype = "2020";
            } else {
                yearNumber = 3;
                yeartype = "2022";
            }
            // Delayed 100 ms so message 3 runs after onCreate has finished building the year
            // adapter.
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        } else {
            chapterid = "2022";
            yeartype = "2022";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);

        }

        // Shared by startDownload, the polling thread and every tab adapter.
        mDownloadManager = new DownloadManager(getContentResolver(),
                getPackageName());

        // 启动服务
        startDownloadService();

        // 创建文件夹
        String state = Environment.getExternalStorageState();
        // With mounted external storage the root is built under it, otherwise under the data
        // directory; both give a path ending in knapp/cet4/audio.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();
            DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
            File path = new File(DataManager.Instance().pathRoot);
            if (!path.exists()) {
                // mkdir creates only the last segment, so each level is created in turn before the
                // next is appended.
                path.mkdir();
            }

            DataManager.Instance().pathRoot = path.toString() + "/cet4";
            path = new File(DataManager.Instance().pathRoot);
            if (!path.exists()) {
                path.mkdir();
            }

            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
                    + "/audio";
            path = new File(DataManager.Instance().pathRoot);
            if (!path.exists()) {
                path.mkdir();
            }
        } else {
            File sdDir = null;
            sdDir = Environment.getDataDirectory();
            DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
            File path = new File(DataManager.Instance().pathRoot);
            if (!path.exists()) {
                path.mkdir();
            }

            DataManager.Instance().pathRoot = path.toString() + "/cet4";
            path = new File(DataManager.Instance().pathRoot);
            if (!path.exists()) {
                path.mkdir();
            }

            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
                    + "/audio";
            path = new File(DataManager.Instance().pathRoot);
            if (!path.exists()) {
                path.mkdir();
            }
        }

        /* 初始化监听器 */
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Handles every download-complete broadcast, not only downloads started from this
                // screen.
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                String titleName = intent.getStringExtra("title");
                // Example: title "2021" gives pathRoot + "/2021.zip", unpacked into pathRoot +
                // "/".
                String FileName = DataManager.Instance().pathRoot + "/" + titleName + ".zip";
                String unzipDir = DataManager.Instance().pathRoot + "/";
                final File file = new File(FileName);
                // The title comes from the broadcast, so a name such as "../x" could point outside
                // pathRoot; such files are ignored before any unzip or delete.
                if (!isInsideDirectory(new File(DataManager.Instance().pathRoot), file)) {
                    return;
                }
                if (file.exists()) {
                    // Unzips off the main thread; message 2 is sent on success and on IOException,
                    // so the busy flag is cleared and the queue moves on either way.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(FileName, unzipDir);
                                file.delete();
                                //解压完成，通知更新下载状态
                                {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }

                    }.start();
                } else {
                    //下载失败
                    String strfinished = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + strfinished, Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(2);
                }
                // Refreshes only the first tab's adapter, and only if it was built.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }
            }
        };

        // Listens for the platform download-complete action, which is what the shared download
        // manager reports.
        registerReceiver(mReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));
        pm = this.getPackageManager();
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first. The separator is
     * appended so a sibling such as /a/audio2/x.zip does not pass for base /a/audio; an
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File base, File child) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private void startDownloadService() {
        Intent download = new Intent();
        download.setClass(this, DownloadService.class);
        startService(download);
    }

    /**
     * Resets all five tabs to the unselected look and hides all five lists; callers then highlight
     * one tab.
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
     * Copies the title and id extras, when non-empty, into fields, and binds the year and
     * right-hand adapters to the lists kept in fields.
     */
    public void ini() {

        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }

        testAdapterYear = new NewYearLibAdapter(QuestionBankTypeActivity.this, listFragmentYear, screenWidth,"mba");
        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(mContext,titleRightList,screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    /**
     * Wires the back buttons, the two mode toggles, the five tabs, the banner and toolbar actions,
     * and the four login-guarded shortcuts.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QuestionBankTypeActivity.this.finish();
            }

        });

        ll_year_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QuestionBankTypeActivity.this.finish();
            }

        });

        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Equivalent to year_type = !year_type.
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }

        });

        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {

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

        // Each tab click resets all tabs, highlights this one, shows its list and writes the tab
        // name to KaoyanBasetitle for other screens to read.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha(1.0f);
                tv_function_listen.setAlpha(1.0f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "高数";
            }

        });

        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha(1.0f);
                tv_function_read.setAlpha(1.0f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "线代";
            }

        });

        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha(1.0f);
                tv_function_write.setAlpha(1.0f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "概率论";
            }

        });

        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha(1.0f);
                tv_function_trans.setAlpha(1.0f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "思修";
            }

        });

        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha(1.0f);
                tv_function_word.setAlpha(1.0f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "当代";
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
                // The group key is read at click time, so a changed config value takes effect
                // without reopening the screen.
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });

        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
        my_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved phone means no login; the shortcut starts login and returns
                // without opening the list.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "10207");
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
                intent.putExtra("appid", "10207");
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
                intent.putExtra("appid", "10207");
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
                intent.putExtra("appid", "10207");
                startActivity(intent);
            }
        });
    }

    /**
     * The dialog call can throw ParseException; it is only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the thread that created the activity; messages posted from worker threads are
     * therefore handled on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // obj is a Long when the download was just enqueued and a String when it was
                    // restarted; toString makes both parse.
                    long ids[] = {Long.parseLong(msg.obj.toString())};

                    // 轮询下载进度
                    new Thread() {
                        public void run() {
                            // Queries the download by id off the main thread and stops polling
                            // when no row matches.
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(ids);
                            Cursor cursor = mDownloadManager.query(query);
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                return;
                            }
                            // Columns are read by position, 5 as the total size and 9 as the bytes
                            // received so far.
                            long mTotal = cursor.getLong(5);
                            long mCurrent = cursor.getLong(9);
                            cursor.close();

                            // Example: 512 of 2048 bytes gives 25, stored on the listYear entry at
                            // the active index.
                            int progress = getProgressValue(mTotal, mCurrent);
                            DataManager.Instance().listYear.get(index).Progress = progress;
                            // Polls again one second later until the value reaches 100 or the
                            // activity is destroyed.
                            if (progress != 100 && !destroyed) {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = ids[0];
                                handler.sendMessageDelayed(msg, 1000);
                            } else {
                                handler.removeMessages(0);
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

                case EXIT_APP_FRAGMENT:
                    break;
                // Sent after an unzip attempt or a missing zip; clears the busy state, then starts
                // the oldest queued year.
                case 2:
                    //解压成功，更新button
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                    /*开始下载等待中的章节*/
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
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
                    break;
                // Finds the year record for yeartype and updates the year adapter; with duplicates
                // the last match wins, and with none a new empty TestInfo is passed.
                case 3:
                    TestInfo yearInfo = new TestInfo();
                    for (TestInfo info : DataManager.Instance().YearDate) {
                        if (info.year.equals(yeartype)) {
                            yearInfo = info;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, yearInfo, yearNumber);
                    break;
            }
        }
    };

    /*下载步骤*/

    /**
     * 开始下载相关文件
     */
    private void startDownload(String yeartype, int index) {

        // Only one download runs at a time: the first call marks its listYear entry as downloading
        // with progress 0 and sets the busy flag.
        if (isDownloading == false) {
            String strstart ="下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！";
            Toast.makeText(this, strstart, 4).show();
            this.index = index;
            DataManager.Instance().listYear.get(this.index).isDownloading = true;
            DataManager.Instance().listYear.get(this.index).Progress = 0;
            DataManager.Instance().listYear.get(this.index).isWaiting = false;

           MayuanAdapter.notifyDataSetChanged();

            isDownloading = true;
        } else {
            // While busy, the entry is marked waiting and queued once per year name; a repeated
            // request for a queued year adds nothing.
            DataManager.Instance().listYear.get(index).isWaiting = true;
            if (!listDownLoading.contains(yeartype)) {
                listDownLoadindex.add(index);
                listDownLoading.add(yeartype);
            }
            String strwait="已加入下载列表，请稍后！";
            Toast.makeText(this, strwait, 4).show();
            return;
        }

        String audiourl = ConfigManager.Instance(this).loadString("audiourl");
        // A saved base without an http or https scheme is replaced by the built-in base; the year
        // name plus ".zip" is appended either way.
        if(!audiourl.contains("http://") && !audiourl.contains("https://")){
            audiourl = "http://audio.question-bank.example/4/";
        }

        String url = audiourl + yeartype + ".zip";
        final String yaer = yeartype;
        final String urlFile = url;
        // A stored id means this year was enqueued before, so that download is restarted instead
        // of creating another one.
        String realid = ConfigManager.Instance(this).loadString(yaer);
        if (realid.equals("")) {
            new Thread() {
                @Override
                public void run() {
                    Uri resource = Uri.parse(urlFile);

                    DownloadManager.Request request = new DownloadManager.Request(
                            resource);
                    // Saves under the public knapp/cet4/audio folder, the external path that
                    // prepareDowload also builds.
                    request.setDestinationInExternalPublicDir("/knapp/cet4/audio", "");
                    request.setDescription(yaer);
                    request.setTitle(yaer);
                    // 开始下载
                    long id = mDownloadManager.enqueue(request);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = id;
                    // Stores the new id under the year name so a later start takes the restart
                    // branch.
                    ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, "" + id);
                    handler.sendMessage(msg);
                }
            }.start();
        } else {
            // The stored id is parsed as an int, so it must fit that range; polling then continues
            // with the same id.
            mDownloadManager.restartDownload(Integer.parseInt(realid));
            handler.sendMessage(handler.obtainMessage(0, realid));
        }

        MayuanAdapter.notifyDataSetChanged();
    }

    /**
     * 文件是否存在
     *
     * @param strFile
     * @return
     */
    public boolean fileIsExists(String strFile) {
        // Any exception while checking, such as a security error, is reported as the file not
        // existing.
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
     * 获取下载进度
     *
     * @param mTotal
     * @param mCurrent
     * @return
     */
    public int getProgressValue(long mTotal, long mCurrent) {
        int value = 0;
        // A total of -1 or 0 means the size is unknown, so progress is 0 rather than a division by
        // zero; otherwise integer division floors, e.g. 999 of 1000 gives 99.
        if (mTotal == -1 || mTotal == 0) {
            return 0;
        } else {
            value = (int) ((mCurrent * 100) / mTotal);
        }
        return value;
    }

    /**
     * Check-in data from the last successful feedback reply.
     */
    private CheckIn ci;

    /**
     * Sends the saved phone number with the given text; a reply stores its check-in data in ci,
     * and errors are ignored.
     */
    private void FeedBack(String test) {

        FeedBackRequest request = new FeedBackRequest(
                ConfigManager.Instance(this).loadString("phone"),
                test);

        ExeProtocol.exe(request,
                new ProtocolResponse() {
                    @Override
                    public void error() {

                    }

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse fbr = (FeedBackResponse) bhr;
                        ci = fbr.ci;

                    }
                });
    }

    /**
     * Fetches the year chapters, shows them in the year list, carries over times from the old year
     * records, then replaces and saves them.
     */
    private void getFragmentDate() {
        String BASE_URL = "http://api.question-bank.example/";

        ServiceFactory.createService(BASE_URL, ReviewsService.class)
                .getChaptersByYear("10207", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Network and other errors both end here with no change to the screen or
                        // the data.
                        if (e instanceof UnknownHostException) {

                            return;
                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse responseInfo) {
                        if (200 == responseInfo.getResult_code()) {
                            List<TestInfo> list = responseInfo.getInfo();
                            if (list != null && list.size() > 0) {
                                listFragmentYear = responseInfo.getInfo();
                                // Each year record's chapter id is set to its year string before
                                // it reaches the adapter.
                                for (TestInfo info :
                                        listFragmentYear) {
                                    info.chapter_id = info.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                // Runs before YearDate is replaced, so the time of each old record
                                // moves to the new record with the same id; example: old id "7"
                                // with a saved time passes that time to new id "7".
                                for (TestInfo item :
                                        DataManager.Instance().YearDate) {
                                    for (TestInfo item2 :
                                            listFragmentYear) {
                                        if (item2.id.equals(item.id)) {
                                            item2.time = item.time;
                                        }
                                    }
                                }
                                // Stores the same list the adapter shows, so later edits to one
                                // are seen by the other.
                                DataManager.Instance().YearDate = responseInfo.getInfo();
                                // Created on first use; each record is then saved one by one.
                                if (mZDBHelper == null) {
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int i = 0; i < DataManager.Instance().YearDate
                                        .size(); i++) {
                                    // 保存试题信息到数据库
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));

                                }
                                // Re-selects the current year row after the list has changed.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one section's chapters; types 1 to 4 update one DataManager list each, and any other
     * type leaves them unchanged.
     */
    private void getFragmentDate(int chaptertype) {
        String BASE_URL = "http://api.question-bank.example/";
        ServiceFactory.createService(BASE_URL, ReviewsService.class)
                .getSectionChapters(""+chaptertype, "10207")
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
                    public void onNext(TextKaoyanResponse responseInfo) {

                        // Only a 200 code with a non-empty list changes anything; an empty reply
                        // keeps the current tabs.
                        if (200 == responseInfo.getResult_code()) {
                            List<TestInfo> listinfo = responseInfo.getInfo();
                            if (listinfo != null && listinfo.size() > 0) {
                                switch (chaptertype){
                                    case 1:
                                        DataManager.Instance().MayuanDate = responseInfo.getInfo();
                                            break;
                                    case 2:
                                        DataManager.Instance().MaozhongteDate = responseInfo.getInfo();
                                        break;
                                    case 3:
                                        DataManager.Instance().ShigangDate = responseInfo.getInfo();
                                        break;
                                    case 4:
                                        DataManager.Instance().SixiuDate = responseInfo.getInfo();
                                        break;

                                    default:
                                        break;
                                }

                                // Rebuilds all five adapters from DataManager, not only the one
                                // fetched, so each tab shows the latest list any request has
                                // stored.
                                listMayuan.clear();
                                listMayuan
                                        .addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listMayuan, mDownloadManager, screenWidth,"高数");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                listMaozhongte.clear();
                                listMaozhongte
                                        .addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listMaozhongte, mDownloadManager, screenWidth,"线代");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang
                                        .addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listShigang, mDownloadManager, screenWidth,"概率论");
                                lv_write_list.setAdapter(ShigangAdapter);

                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listSixiu, mDownloadManager, screenWidth,"思修");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                listShizhang.clear();
                                listShizhang
                                        .addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listShizhang, mDownloadManager, screenWidth,"时政");
                                lv_word_list.setAdapter(ShizhangAdapter);

                                // Resetting and then reapplying initType keeps the tab chosen by
                                // the title extra after the adapters are swapped.
                                hidebutton();

                                initType();
                            }
                        }


                    }
                });
    }

    /**
     * Empty body, so selecting an item in any list wired to this activity has no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

}
