/*
 * Shows a politics question bank in two modes: a by-subject view with five tabs, each backed by
 * its own ListView, and a by-year view with a year list on the left and a detail list on the
 * right. onCreate reads the launch intent (a required comma-separated "chapters" extra plus
 * optional "title", "id" and "yeartype"), wires the views, then sends one network request per
 * chapter and one for the year list. Each chapter response goes into a DataManager slot chosen by
 * its position in chapters, and all five adapters are then rebuilt from those slots. Handler
 * message 3 pushes the chosen year into the year adapter; it is posted at startup and again after
 * the year list arrives. A receiver registered during setup unpacks downloaded zip files into
 * DataManager.pathRoot on a worker thread, and onDestroy unregisters it.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.telnonix.english.cet4.adapter.other.politics.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.politics.NewYearLibAdapter;
import com.telnonix.english.cet4.adapter.other.politics.NewYearLibRightAdapter;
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
 * The steps in onCreate must run in order. ini builds the year adapter that handler message 3 and
 * getFragmentDate use, and prepareDowload registers the receiver that onDestroy later unregisters.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {

    /**
     * The views bound below form five tab groups (listen, read, write, trans, word), each with an
     * image, a label, an indicator strip and a clickable row. hidebutton and the tab click
     * handlers style each group as a set.
     */
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;

    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;

    /**
     * Each of these five lists shows one subject: listen holds the "马原" adapter, read holds "毛中特",
     * write holds "史纲", trans holds "思修" and word holds the "时政" adapter.
     */
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;
    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.my_1000)
    public ImageView my_1000;
    @BindView(R.id.my_2000)
    public ImageView my_2000;

    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.banner_ll_year)
    public LinearLayout banner_ll_year;
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    /**
     * Chapter ids split from the "chapters" extra. Positions 0 to 4 decide which DataManager slot
     * a response fills. Ids past position 4 are still requested, but their results go into no
     * slot.
     */
    private String[] chapters;

    /**
     * Filled from the display metrics in onCreate before any adapter is built, because every
     * adapter takes it as a constructor argument.
     */
    private int screenWidth = 0;//屏幕宽度
    /**
     * Backing list of the left year adapter. A successful year request replaces it rather than
     * clearing it, then hands the new list to setBanners.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<TestInfo>();
    ArrayList<TestInfo> titleRightList = new ArrayList<TestInfo>();
    boolean year_type = true;

    /**
     * Each list holds a copy of one DataManager slot. It is cleared and refilled before a fresh
     * adapter is built over it.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();
    NewYearLibAdapter testAdapterYear;
    private NewYearLibRightAdapter testRightAdapter;
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;

    private Context mContext;
    ZDBHelper mZDBHelper;
    /**
     * Set to 11 when initType selects "史纲" and to 22 for "思修"; otherwise it stays 0.
     */
    int writeshow = 0;
    String type = "listen";
    /**
     * Year key matched against TestInfo.year when handler message 3 runs. prepareDowload
     * overwrites it on both of its branches.
     */
    String yeartype = "2021";
    /**
     * Taken from the "title" extra. It picks the highlighted tab in initType, and onCreate copies
     * it to KaoyanBasetitle when it is non-empty.
     */
    String title = "";
    /**
     * ini sets this from the "id" extra, and prepareDowload, which runs after ini, replaces it
     * with the yeartype extra or "2021".
     */
    String chapterid = "1";

    ArrayList<String> titleList = new ArrayList<>();

    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }
    };

    TestInfo curTitleInfo;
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
     * The launching intent must carry "chapters", because its value is split with no null check.
     * The views must be bound before ini, prepareDowload or setView touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.politis_question_type_layout);
        ButterKnife.bind(this);

        // screenWidth has to be known here, before ini passes it to the year adapters.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;

        // For an extra such as "a,b,c,d,e", chapters[0] to chapters[4] become "a" to "e", and each
        // one gets its own request further down.
        chapters = getIntent().getStringExtra("chapters").split(",");
        ini();
        prepareDowload();
        setView();

        // The guard tests the "马原" and "时政" slots. When both hold data from an earlier load, all
        // five lists are filled from DataManager right away instead of waiting for the network.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0
                && DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, screenWidth, "马原");
            lv_listen_list.setAdapter(MayuanAdapter);

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, screenWidth, "毛中特");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, screenWidth, "史纲");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, screenWidth, "思修");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, screenWidth, "时政");
            lv_word_list.setAdapter(ShizhangAdapter);
            // hidebutton hides all five lists here; initType below makes the right one visible
            // again.
            hidebutton();
        }

        // One request per chapter id. Responses can arrive in any order, and each one rebuilds
        // every list.
        for (int i = 0; i < chapters.length; i++) {
            getFragmentDate(chapters[i]);
        }
        // The year-list request runs alongside the chapter requests.
        getFragmentDate();
        // This runs before any response returns, so the title's tab is styled over whatever the
        // cached block filled.
        initType();
        // Shares the subject through DataManager; later tab taps overwrite it.
        if(!TextUtils.isEmpty(title) ){
            DataManager.Instance().KaoyanBasetitle = title;
        }
    }
    /**
     * Highlights the tab named by title: full opacity, a bold label at size 14, an orange
     * indicator, and its list made visible. For "马原", "毛中特" and "当代", hidebutton resets every tab
     * first. For "史纲" and "思修" it is not called, so lists that were already visible stay visible.
     * Example: title "思修" sets writeshow to 22 and shows lv_trans_list without hiding the others.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "马原".equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha(1);
            tv_function_listen.setAlpha(1);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(title) && "毛中特".equals(title)){
            hidebutton();
            ig_function_read.setAlpha(1);
            tv_function_read.setAlpha(1);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(title) && "史纲".equals(title)){
            writeshow = 11;
            ig_function_write.setAlpha(1);
            tv_function_write.setAlpha(1);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(title) && "思修".equals(title)){
            writeshow = 22;
            ig_function_trans.setAlpha(1);
            tv_function_trans.setAlpha(1);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(title) && "当代".equals(title)){
            hidebutton();
            ig_function_word.setAlpha(1);
            tv_function_word.setAlpha(1);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
        // An empty or unmatched title shows the listen list.
        if (!"毛中特".equals(title) && !"史纲".equals(title) && !"思修".equals(title) && !"当代".equals(title)) {
            lv_listen_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * index picks the DataManager.listYear entry whose isDownloading flag the receiver clears on
     * failure. yearNumber is the position passed to the year adapter with message 3.
     */
    int index = 0;
    int yearNumber = 0;

    /**
     * Pending handler messages are removed first, so a delayed message 3 cannot reach the year
     * adapter after teardown. The receiver released here is the one created in prepareDowload.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Starts DownloadService through an explicit class intent.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(QuestionBankTypeActivity.this, DownloadService.class);
        startService(intent);
    }

    private static final int EXIT_APP_FRAGMENT = 500;

    /**
     * Points the right-hand year list at DataManager.ShuXueDate and passes that list to its
     * adapter.
     */
    public void updateYearList(String song){
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }
    /**
     * Created and registered in prepareDowload; it is null until then.
     */
    private BroadcastReceiver mReceiver;

    String description;
    PackageManager pm;
    boolean isDownloading = false;
    /**
     * Does two jobs: chooses the starting mode and year from the "yeartype" extra, and prepares
     * the audio directory and the download-complete receiver. With a yeartype the year view opens:
     * "2022" gives yearNumber 0, "2021" gives 1, "2020" gives 2, and any other value gives 3 with
     * yeartype "2022". Without it the subject view opens with yeartype "2021" and yearNumber 0.
     */
    private void prepareDowload() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
            chapterid = getIntent().getStringExtra("yeartype");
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
            // The 100 ms delay lets onCreate finish before the handler looks up yeartype in
            // YearDate.
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        } else {
            chapterid = "2021";
            yeartype = "2021";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }
        // pathRoot first gets a default and is then rebuilt step by step. File.mkdir creates only
        // one level, so knapp, cet4 and audio are each checked and created in turn. On mounted
        // external storage the result is <external root>/knapp/cet4/audio; otherwise it is <data
        // dir>/knapp/cet4/audio.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";

        if (sdCardExist) {
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            File dirFile = new File(DataManager.pathRoot);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            DataManager.pathRoot = dirFile.toString() + "/cet4";
            dirFile = new File(DataManager.pathRoot);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            dirFile = new File(DataManager.pathRoot);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
        } else {
            File dataDir = Environment.getDataDirectory();
            DataManager.pathRoot = dataDir.toString() + "/knapp";
            File dirFile = new File(DataManager.pathRoot);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            DataManager.pathRoot = dirFile.toString() + "/cet4";
            dirFile = new File(DataManager.pathRoot);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            dirFile = new File(DataManager.pathRoot);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
        }
        // Runs on every DownloadManager completion broadcast. The zip path comes from the intent's
        // "title" extra: a title of "unit1" gives pathRoot + "/unit1.zip", which is extracted into
        // pathRoot.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                final String path = DataManager.pathRoot + "/" + title + ".zip";
                final String dir = DataManager.pathRoot + "/";
                final File file = new File(path);
                // isInsideDir compares canonical paths, so a title containing ".." that resolves
                // outside pathRoot is refused. A refused title and a missing file both take the
                // failure branch.
                if (isInsideDir(new File(dir), file) && file.exists()) {
                    // Extraction runs on a plain thread, so the code after this block, including
                    // notifyDataSetChanged, runs before extraction finishes.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, dir);
                                // The zip is deleted only after unzip returns. On IOException it
                                // stays in place and the failure is shown.
                                file.delete();
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A Toast has to be posted from the main thread, which is why this
                                // worker goes through runOnUiThread.
                                runOnUiThread(() -> Toast.makeText(QuestionBankTypeActivity.this, description + getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show());
                            }
                        }
                    }.start();
                } else {
                    String sss = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + sss, Toast.LENGTH_SHORT).show();
                    // The bounds check keeps an empty or shorter listYear from throwing. Both the
                    // entry's isDownloading flag and this screen's flag are reset to false.
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                }
                // MayuanAdapter stays null until the cached block or a chapter response has built
                // it.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }
            }
        };
        // Listens for DownloadManager completion broadcasts; onDestroy unregisters it.
        this.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        /** 封装获取包管理器 */
        pm = getPackageManager();
    }
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };
    /**
     * Created during field initialisation on the main thread, so it handles messages on the main
     * looper. Only what 3 is acted on: it takes the last YearDate entry whose year equals
     * yeartype, or a new empty TestInfo if none matches, and passes yeartype, that entry and
     * yearNumber to the year adapter. Example: with yeartype "2021" and YearDate years "2022",
     * "2021", the second entry is chosen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    TestInfo info = new TestInfo();
                    for (TestInfo tt : DataManager.Instance().YearDate){
                        if(tt.year.equals(yeartype)){
                            info = tt;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, info,yearNumber);
                    break;
            }
        }
    };

    /**
     * Puts all five tabs in the unselected style (alpha 0.5, size 12, normal weight, white
     * indicator) and hides all five lists. Every selection path calls it first and then restyles
     * one tab and shows its list.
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

        // The word tab's label and indicator are hidden outright, not just dimmed, and no code in
        // this class makes them visible again.
        tv_function_word.setVisibility(View.GONE);
        icon_function_word.setVisibility(View.GONE);

        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
    }

    /**
     * Reads the optional "title" and "id" extras, then builds both year adapters over the empty
     * lists declared above. setBanners fills them later. This must run before the delayed message
     * 3 fires, because the handler calls testAdapterYear.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title")))
            title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id")))
            chapterid = getIntent().getStringExtra("id");
        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, screenWidth,"politics");
        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }
    /**
     * Wires every click target. Each mode button flips year_type; text_year_type_buttom shows the
     * subject layout and text_function_type_buttom shows the year layout. Each tab row restyles
     * its tab through hidebutton and records its subject in KaoyanBasetitle.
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
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha((float) 1);
                tv_function_listen.setAlpha(1);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                // KaoyanBasetitle lives in DataManager, so a tap changes the subject other screens
                // read. It does not change this.title, which initType still uses when a chapter
                // response arrives.
                DataManager.Instance().KaoyanBasetitle = "马原";
            }
        });
        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha(1);
                tv_function_read.setAlpha(1);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "毛中特";
            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha(1);
                tv_function_write.setAlpha(1);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "史纲";
            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha(1);
                tv_function_trans.setAlpha(1);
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
                ig_function_word.setAlpha(1);
                tv_function_word.setAlpha(1);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                // The word tab records "当代", while its adapter was built with the label "時政";
                // initType also matches "当代".
                DataManager.Instance().KaoyanBasetitle = "当代";
            }
        });
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });
        // Both this banner and the toolbar button join the QQ group whose key is stored under
        // "qun" in ConfigManager.
        banner_ll_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // An empty stored "phone" counts as logged out and sends the user to login. Otherwise the
        // favourites screen opens with appid "10200". my_fav_img1 and both wrong-question buttons
        // follow the same pattern.
        my_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                }else {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, MyFavQuestionActivity.class);
                    intent1.putExtra("appid", "10200");
                    startActivity(intent1);
                }
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                }else {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, MyFavQuestionActivity.class);
                    intent1.putExtra("appid", "10200");
                    startActivity(intent1);
                }
            }
        });
        my_wrong_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                }else {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, MyWrongQuestionActivity.class);
                    intent1.putExtra("appid", "10200");
                    startActivity(intent1);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                }else {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, MyWrongQuestionActivity.class);
                    intent1.putExtra("appid", "10200");
                    startActivity(intent1);
                }
            }
        });
        // my_1000 opens MoreQuestionBankActivity and my_2000 opens YatiQuestionBankActivity,
        // neither with extras.
        my_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, MoreQuestionBankActivity.class);
                startActivity(intent1);
            }
        });
        my_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.setClass(mContext, YatiQuestionBankActivity.class);
                startActivity(intent1);
            }
        });
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
    /**
     * The dialog helper declares ParseException. It is only printed, so a failure shows nothing to
     * the user.
     */
    public void ShareButtonProcess(){
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext,true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Appending File.separator to the base stops matches on sibling names: with a base of
     * /x/audio/, the path /x/audio2/a.zip is rejected while /x/audio/a.zip passes. Canonical paths
     * have ".." and symbolic links resolved first. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false when the path does not exist or when building or probing the File throws; a
     * null path, for example, makes the File constructor throw.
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
     * Turns byte counts into a whole percent, and a total of -1 means the size is unknown, which
     * gives 0. Multiplying before dividing keeps precision: 512 of 2048 gives 51200 / 2048 = 25.
     * The cast truncates, so 1023 of 2048 gives 49.
     */
    public int getProgressValue(long totalSize, long completeSize) {
        if (totalSize == -1) {
            return 0;
        }
        // progress为0-100的int类型值
        return (int) (completeSize * 100 / totalSize);
    }
    /**
     * 发送反馈信息流程
     */
    private void FeedBack(String q_content) {

        // Sends the stored phone number with the feedback text. The response's ci is kept in the
        // field below, and the error callback does nothing.
        FeedBackRequest fbr = new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"),
                q_content);
        ExeProtocol.exe(fbr, new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {
                FeedBackResponse br = (FeedBackResponse) bhr;

                ci = br.ci;


            }

            @Override
            public void error() {

            }


        });
    }


    /**
     * Check-in data from the last successful feedback response; null until one arrives.
     */
    private CheckIn ci;
    /**
     * Fetches the year list for app id "10200" on an IO thread and handles it on the main thread.
     * A non-200 code, an empty or null info list, or an error leaves everything unchanged.
     */
    private void getFragmentDate() {
        ServiceFactory.createService("http://www.quizhost.example/", ReviewsService.class)
                .getChaptersByYear("10200")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse yearResponse) {
                        if (200 == yearResponse.getResult_code()) {
                            if (yearResponse.getInfo() != null && yearResponse.getInfo().size() > 0) {
                                listFragmentYear = yearResponse.getInfo();
                                // Each item's chapter_id is overwritten with its year before the
                                // adapter receives the list.
                                for (TestInfo tt : listFragmentYear){
                                    tt.chapter_id = tt.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();

                                // Copies each stored time onto the new item with the same id. This
                                // must happen before YearDate is replaced below, because the old
                                // list is the only source of those times. A year missing from the
                                // old list keeps the time sent by the server.
                                for (TestInfo loaclTI : DataManager.Instance().YearDate) {
                                    for(TestInfo bb : yearResponse.getInfo()){
                                        if(bb.id.equals(loaclTI.id)){
                                            bb.time = loaclTI.time;
                                        }
                                    }
                                }
                                DataManager.Instance().YearDate = yearResponse.getInfo();
                                // The database helper is created on first use and then reused.
                                // Each year entry is saved one at a time.
                                if(mZDBHelper == null){
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for(int mm=0;mm<DataManager.Instance().YearDate.size();mm++){
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(mm));
                                }
                                // Posts message 3 again so the year adapter selects yeartype
                                // within the new data.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }
                    }
                });
    }
    /**
     * Fetches one chapter for app id "10200". The parameter hides the chapterid field, so the
     * matching below uses the requested id. On success the id is compared with each position of
     * chapters, and each matching position stores the info list in its DataManager slot; an id
     * listed twice fills both slots.
     */
    private void getFragmentDate(String chapterid) {
        ServiceFactory.createService("http://www.quizhost.example/", ReviewsService.class)
                .getSectionChapters(""+chapterid,"10200")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(TextKaoyanResponse result) {
                        if (200 == result.getResult_code()) {
                            if (result.getInfo() != null && result.getInfo().size() > 0) {
                                if (chapters.length > 0 && chapterid.equals(chapters[0])) {
                                    DataManager.Instance().MayuanDate = result.getInfo();
                                }
                                if (chapters.length > 1 && chapterid.equals(chapters[1])) {
                                    DataManager.Instance().MaozhongteDate = result.getInfo();
                                }
                                if (chapters.length > 2 && chapterid.equals(chapters[2])) {
                                    DataManager.Instance().ShigangDate = result.getInfo();
                                }
                                if (chapters.length > 3 && chapterid.equals(chapters[3])) {
                                    DataManager.Instance().SixiuDate = result.getInfo();
                                }
                                if (chapters.length > 4 && chapterid.equals(chapters[4])) {
                                    DataManager.Instance().ShizhangDate = result.getInfo();
                                }

                                // All five lists are rebuilt after every single response, so each
                                // reply refreshes every tab from the current DataManager slots.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth, "马原");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth, "毛中特");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth, "史纲");
                                lv_write_list.setAdapter(ShigangAdapter);

                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth, "思修");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth, "时政");
                                lv_word_list.setAdapter(ShizhangAdapter);
                                // hidebutton followed by initType restores the tab named by the
                                // intent's title, replacing any tab the user tapped before this
                                // response arrived.
                                hidebutton();
                                initType();
                            }
                        }

                    }
                });
    }

}
