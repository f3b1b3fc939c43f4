/*
 * Shows a question-bank picker with two panels: a year panel, with a year list on the left and a
 * second list on the right, and a panel of five tabs, each backed by its own list of question
 * sets. On create it reads intent extras, picks the starting panel and year, builds an audio
 * directory path in DataManager.pathRoot, and registers a receiver that unpacks finished downloads
 * there. Section lists already held in DataManager fill the five tab lists at once, while five
 * section requests and one year request refresh them in the background. Each section reply writes
 * its slot in DataManager and rebuilds all five adapters. A main-thread Handler carries the
 * delayed year-row refresh, and every tab click first resets all tabs with hidebutton and then
 * highlights one.
 */
package com.telnonix.english.cet4.activity.questionbank.ncre;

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
import com.telnonix.english.cet4.adapter.other.ncre.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.ncre.NewYearLibRightAdapter;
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
 * Activity whose state lives partly in its own fields and partly in the DataManager singleton: it
 * reads cached lists from it and writes pathRoot, YearDate, the five section slots and
 * KaoyanBasetitle into it.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;

    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;

    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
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
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;

    private static final int EXIT_APP_FRAGMENT = 500;

    /**
     * Taken from the description extra of the last download-complete broadcast and kept in a field
     * so the unzip worker thread can prefix its failure toast with it.
     */
    String description;
    /**
     * Display width in pixels, measured in onCreate before ini runs so every adapter is
     * constructed with the real width; it is 0 until then.
     */
    private int screenWidth = 0;


    /**
     * Data of the left year list; it starts empty and is replaced as a whole by getFragmentDate()
     * when the year request succeeds.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();
    NewYearLibAdapter testAdapterYear;

    /**
     * Adapter of the right-hand list in the year panel; its data changes only through
     * updateYearList.
     */
    private NewYearLibRightAdapter testRightAdapter;
    ArrayList<TestInfo> titleRightList = new ArrayList<>();
    /**
     * Flipped by both panel-switch buttons; each button then shows its panel directly rather than
     * deciding from this flag.
     */
    boolean year_type = true;

    /**
     * Backing lists for the five tabs in tab order listen, read, write, trans, word, matching
     * section numbers 1 to 5; they are refilled with clear and addAll from their DataManager
     * slots.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
    public ArrayList<TestInfo> listShigang = new ArrayList<>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<>();
    /**
     * All five adapters are recreated whenever section data arrives; MayuanAdapter is also
     * refreshed by the download receiver, which checks it for null because no section data may
     * have arrived yet.
     */
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;

    int writeshow = 0;


    String type = "listen";
    /**
     * Year whose entry the handler looks up in DataManager.YearDate; prepareDowload sets it from
     * the yeartype extra, with 2019 when the extra is absent.
     */
    String yeartype = "2019";

    /**
     * Title extra from the intent, copied by ini only when non-empty; initType uses it to pick the
     * starting tab and onCreate stores it in DataManager.KaoyanBasetitle.
     */
    String title = "";
    /**
     * Both branches of prepareDowload reassign this, so after onCreate it holds the yeartype extra
     * or 2019, even when ini first copied the id extra into it.
     */
    String chapterid = "1";
    TestInfo curTitleInfo;
    ArrayList<String> titleList = new ArrayList<String>();

    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
        }
    };

    String year = "";
    int haoping = 0;
    private long lastFragmentTime = 0;
    private Context mContext;


    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
    }

    ZDBHelper mZDBHelper;

    String curTitlestr = "";
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int index, long id)
        {
        }
    };


    /**
     * Ignores its argument: the right-hand list is replaced by DataManager.ShuXueDate and the new
     * list is handed to the adapter.
     */
    public void updateYearList(String contents)
    {
        titleRightList =DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }

    /**
     * Position in DataManager.listYear whose isDownloading flag the receiver clears when a
     * finished download cannot be unpacked; no shown code changes it from 0.
     */
    int index = 0;

    /**
     * Row passed to the year adapter together with yeartype: 0 for 2019, 1 for 2018, 2 for 2017
     * and 3 for any other year.
     */
    int yearNumber = 0;


    /**
     * Created and registered in prepareDowload, unregistered in onDestroy, so prepareDowload must
     * have run before the activity is destroyed.
     */
    private BroadcastReceiver mReceiver;
    PackageManager pm;
    /**
     * Cleared by the receiver when a finished download cannot be unpacked.
     */
    boolean isDownloading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncre_question_type_layout);
        ButterKnife.bind(this);
        // Width is read before ini and before the cached-list block because each adapter takes it
        // in its constructor.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        mContext = this;
        //初始化
        ini();
        // Must follow ini: it posts the delayed year message that the handler applies to
        // testAdapterYear, which ini creates.
        prepareDowload();
        // Listeners are attached only after ButterKnife.bind has filled the view fields they use.
        setView();

        // Fills all five tab lists at once from data DataManager already holds, so content shows
        // before any network reply; only the first and fifth slots are checked for presence before
        // all five are copied.
        if(DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size()>0 &&
                DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size()>0)
        {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);// MS Office
            MayuanAdapter =  new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth,"MS office");
            lv_listen_list.setAdapter(MayuanAdapter);

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);// 二级C语言
            MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth,"二级C语言");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);// Assess
            ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth,"Assess");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);// Visual Basic
            SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth,"Visual Basic");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);// 时政
            ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth,"时政");
            lv_word_list.setAdapter(ShizhangAdapter);
            // Resets every tab; initType below highlights the one named by the title extra.
            hidebutton();
        }

        // Requests sections 1 to 5, as the bound 6 is exclusive. Replies arrive in any order and
        // each one rebuilds all five lists.
        for (int i = 1; i < 6; i++) {
            getFragmentDate(i);
        }

        // The year request runs alongside the five section requests; its reply also posts the
        // year-row message.
        getFragmentDate();

        // Chooses the starting tab from the title extra; it runs again after every section reply
        // because those replies replace the adapters.
        initType();

        // Records the starting title only when one was passed; later tab clicks overwrite it with
        // their own title.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle = title;
        }

    }


    /**
     * Highlights the tab whose fixed title equals the title extra and shows its list. The listen,
     * read and word branches call hidebutton first; the write and trans branches do not, and set
     * writeshow to 11 and 22 instead.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "MS office".equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha(1.0f);
            tv_function_listen.setAlpha(1.0f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "二级C语言".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "Assess".equals(title)) {
            writeshow = 11;
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && "Visual Basic".equals(title)) {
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
        if (!"二级C语言".equals(title) && !"Assess".equals(title) && !"Visual Basic".equals(title) && !"当代".equals(title)) {
            lv_listen_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper;
     * both the unzip worker thread and the delayed year refreshes post to it.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 0 and 2, the latter sent after a successful unzip, lead to no work here;
            // only 3 acts.
            switch (msg.what) {
                case 0:

                    break;
                // Finds the YearDate entry whose year equals yeartype and tells the year adapter
                // which row to mark; with no match an empty TestInfo is passed, and with
                // duplicates the last match wins. For example, yeartype 2018 with YearDate years
                // 2019 and 2018 selects the second entry and passes row 1.
                case 3:
                    TestInfo testinfo = new TestInfo();
                    for (TestInfo item2 : DataManager.Instance().YearDate) {
                        if (item2.year.equals(yeartype)) {
                            testinfo = item2;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, testinfo, yearNumber);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Drops pending messages, including the delayed year refresh, so the handler does not
        // reach the adapter after the activity is gone.
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        // Pairs with the registerReceiver call at the end of prepareDowload.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void prepareDowload(){
        // A yeartype extra opens the year panel on that year; without it the five-tab panel opens
        // and 2019 is selected.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
            chapterid = getIntent().getStringExtra("yeartype");

            // Maps the extra to a year and row: 2019 to row 0, 2018 to 1, 2017 to 2; any other
            // value, such as 2015, becomes 2016 with row 3.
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
            // The 100 ms delay means the message cannot run before onCreate returns, so the year
            // adapter from ini exists; the year reply posts the same message again with fresh
            // data.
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

        // External storage is used when it is mounted, otherwise the data directory.
        boolean isSDCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        // Preset path that either branch below replaces.
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";

        File path = null;
        if (isSDCardExist) {
            path = Environment.getExternalStorageDirectory();
            // Each level is created in its own step because File.mkdir makes only the last path
            // element, so knapp is made before cet4 and cet4 before audio; pathRoot ends as the
            // storage root plus /knapp/cet4/audio.
            DataManager.Instance().pathRoot = path.toString() + "/knapp";
            File file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }

            DataManager.Instance().pathRoot = file.toString() + "/cet4";
            file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }

            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        else {
            // Same three levels, built one at a time under the data directory.
            path = Environment.getDataDirectory();
            DataManager.Instance().pathRoot = path.toString() + "/knapp";
            File file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }

            DataManager.Instance().pathRoot = file.toString() + "/cet4";
            file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }

            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
        }

        // Handles DownloadManager.ACTION_DOWNLOAD_COMPLETE and treats the title extra as the name
        // of a zip file in pathRoot.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 下载完成后开始解压
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                // Stored in the field because the worker thread below reads it after onReceive has
                // returned.
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                // A title of lesson1 gives pathRoot/lesson1.zip, which is unpacked into pathRoot
                // itself.
                final String zipPath = DataManager.Instance().pathRoot + "/"+title+".zip";
                final String dirPath = DataManager.Instance().pathRoot + "/";
                final File zipFile = new File(zipPath);
                // Only an archive that exists and whose canonical path stays under pathRoot is
                // unpacked; anything else takes the failure branch.
                if (zipFile.exists() && isInsidePathRoot(zipFile)) {
                    // Unpacking runs on a new thread to keep file work off the main thread, which
                    // is why its failure toast goes through runOnUiThread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                ZipPackageTool.unzip(zipPath, dirPath);
                                // The zip is deleted only after unzip returns without an
                                // IOException. On failure the archive is kept and the failure is
                                // shown.
                                zipFile.delete();// 删除zip
                                // Tells the handler the unpack finished, using message 2.
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> Toast.makeText(QuestionBankTypeActivity.this, description + getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show());
                            }
                        }
                    }.start();
                } else {
                    // Reached when the zip is missing or resolves outside pathRoot: shows the
                    // failure text and clears the downloading flags.
                    String temp = QuestionBankTypeActivity.this.getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description+temp, Toast.LENGTH_SHORT).show();
                    // listYear holds an entry at position index only if a cet4 or cet6 screen
                    // filled it; another screen's download still arrives here.
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                }
                // Refreshes the first tab list after either branch; the null check covers the case
                // where no section data has built the adapter yet.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }

            }
        };
        // Stays registered for the activity's lifetime; onDestroy unregisters it.
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        pm = getPackageManager();
    }
    private boolean isInsidePathRoot(File file) {
        try {
            // The trailing separator stops a sibling folder that shares the prefix from matching:
            // with root /a/audio, /a/audio2/x.zip fails while /a/audio/x.zip passes. Canonical
            // paths resolve dot-dot segments and symbolic links before the comparison.
            String base = new File(DataManager.Instance().pathRoot).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the root, so its archive is not
            // unpacked.
            return false;
        }
    }
    /**
     * 开启额外的服务，用以执行下载任务
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }
    /**
     * Puts all five tabs in the inactive style (alpha 0.5, 12 sp text, normal weight, white
     * indicator) and hides every list. Callers then restyle one tab to alpha 1, 14 sp, bold and
     * orange and show its list, so this call must come first.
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
     * Reads the title and id extras, keeping the defaults when an extra is absent or empty, then
     * creates both year-panel adapters.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }

        // Built over the still-empty listFragmentYear; real rows arrive later through setBanners
        // in getFragmentDate().
        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, this.screenWidth, "ncre");
        left_year_type_list.setAdapter(testAdapterYear);

        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, this.screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }


    public void setView() {
        // Both back areas, one per panel, just finish the activity.
        this.ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionBankTypeActivity.this.finish();
            }
        });

        this.ll_year_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionBankTypeActivity.this.finish();
            }
        });

        // Shows the five-tab panel; the function-type button below does the reverse and shows the
        // year panel.
        this.text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (year_type) {

                    year_type = false;
                } else {

                    year_type = true;
                }

                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });

        this.text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });


        // Each tab click resets all tabs, highlights itself, shows its list and writes its title
        // into DataManager.KaoyanBasetitle for later screens to read.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_listen.setAlpha(1.0f);
                tv_function_listen.setAlpha(1.0f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "MS Office";
            }
        });

        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_read.setAlpha(1.0f);
                tv_function_read.setAlpha(1.0f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "二级C语言";
            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_write.setAlpha(1.0f);
                tv_function_write.setAlpha(1.0f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "Assess";
            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_trans.setAlpha(1.0f);
                tv_function_trans.setAlpha(1.0f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "Visual Basic";
            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
        // The banner opens the VIP dialog through ShareButtonProcess.
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                QuestionBankTypeActivity.this.ShareButtonProcess();
            }
        });

        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored group key from ConfigManager and passes it to AccountManager to
                // join that group.
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });

        my_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty stored phone means the user is not logged in: the login flow starts and
                // the favourites screen is not opened. The second favourites image and both
                // wrong-answer images repeat this same check.
                String phone = ConfigManager.Instance(mContext).loadString("phone");

                if(phone.equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                // The appid extra carries the same value that the year and section requests send.
                intent.putExtra("appid","10301");
                startActivity(intent);
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = ConfigManager.Instance(mContext).loadString("phone");

                if(phone.equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid","10301");
                startActivity(intent);
            }
        });

        my_wrong_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = ConfigManager.Instance(mContext).loadString("phone");

                if(phone.equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid","10301");
                startActivity(intent);
            }
        });

        my_wrong_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = ConfigManager.Instance(mContext).loadString("phone");

                if(phone.equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid","10301");
                startActivity(intent);
            }
        });

    }
    public void ShareButtonProcess() {
        // A ParseException raised by the dialog is only logged, so the click has no further
        // effect.
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext,
                    true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    //判断文件是否存在
    public boolean fileIsExists(String payh){
        // Any exception while checking, including the NullPointerException that new File throws
        // for a null path, is reported as a missing file.
        try {
            File file = new File(payh);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    //获取下载进度条进度
    public int getProgressValue(long max, long value){
        // A max of -1 yields 0 rather than a percentage.
        if(max == -1){
            return 0;
        } else {
            // Multiplies before dividing in long arithmetic, so 512 of 2048 gives 25 rather than
            // 0; the fraction is truncated toward zero.
            return (int)(value * 100/max);
        }
    }
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        public void onClick(View v)
        {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };



    private void FeedBack(String typeid){

        // Sends the stored phone and typeid; on success the returned CheckIn is kept in ci, and
        // errors are ignored.
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"),typeid), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                FeedBackResponse exerciseResponse = (FeedBackResponse)response;
                // The cast expects the reply to be a FeedBackResponse.
                ci  =  exerciseResponse.ci;
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Last CheckIn returned by FeedBack; null until a reply arrives.
     */
    private CheckIn ci;

    /**
     * 抓取年份信息
     */
    private void getFragmentDate() {
        // Requested on an io thread and delivered on the main thread, so onNext may update
        // adapters and post to the handler directly.
        ServiceFactory.createService("http://www.quizbank.example/", ReviewsService.class)
                .getChaptersByYear("10301")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is ignored: the early return for an unknown host leaves the
                        // same state as any other error.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse response) {
                        // Only a 200 result with a non-empty list changes anything; otherwise the
                        // current year list and YearDate stay as they were.
                        if (200 == response.getResult_code()) {
                            if(response.getInfo()!= null && response.getInfo().size()>0){
                                listFragmentYear = response.getInfo();

                                // Each row's chapter_id is set to its year, so rows are keyed by
                                // year.
                                for(TestInfo item : listFragmentYear){
                                    item.chapter_id = item.year;
                                }

                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();


                                // Copies time from the previously held entries onto new entries
                                // with the same id, so a refresh keeps it; with n old and m new
                                // entries this compares n times m pairs.
                                for(TestInfo item1 : DataManager.Instance().YearDate){
                                    for(TestInfo item2 : response.getInfo() ){
                                        if(item2.id.equals(item1.id)){
                                            item2.time = item1.time;
                                        }
                                    }
                                }
                                // The new list replaces YearDate, then each entry is saved through
                                // ZDBHelper, which is created on first use and reused afterwards.
                                DataManager.Instance().YearDate = response.getInfo();
                                if(mZDBHelper == null){
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);//创建DBHelper对象
                                }
                                for(int i =0;i<DataManager.Instance().YearDate.size();i++){
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                                }

                                // Re-runs the handler lookup so the selected year row is marked
                                // against the fresh entries.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }
                    }
                });
    }


    /**
     * 抓取题库id信息
     */
    private void getFragmentDate(final int chapterid) {
        // The parameter chapterid shadows the field of the same name, so the request and the
        // switch use the section number 1 to 5, sent as a string.
        ServiceFactory.createService("http://www.quizbank.example/", ReviewsService.class)
                .getSectionChapters(chapterid+"","10301")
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
                    public void onNext(TextKaoyanResponse response) {
                        if (200 == response.getResult_code()) {
                            if(response.getInfo()!= null && response.getInfo().size()>0){

                                // Stores the reply in its section's DataManager slot; a number
                                // outside 1 to 5 stores nothing but still triggers the rebuild
                                // below.
                                switch (chapterid){
                                    case 1:
                                        DataManager.Instance().MayuanDate = response.getInfo();
                                        break;
                                    case 2:
                                        DataManager.Instance().MaozhongteDate = response.getInfo();
                                        break;
                                    case 3:
                                        DataManager.Instance().ShigangDate = response.getInfo();
                                        break;
                                    case 4:
                                        DataManager.Instance().SixiuDate = response.getInfo();
                                        break;
                                    case 5:
                                        DataManager.Instance().ShizhangDate = response.getInfo();
                                        break;
                                }

                                // All five lists and adapters are rebuilt from DataManager after
                                // any single reply, so each reply also refreshes sections that
                                // arrived earlier.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);// MS Office
                                MayuanAdapter =  new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth,"MS Office");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);// 二级C语言
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth,"二级C语言");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);// Assess
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth,"Assess");
                                lv_write_list.setAdapter(ShigangAdapter);

                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);// Visual Basic
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth,"Visual Basic");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);// 时政
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth,"时政");
                                lv_word_list.setAdapter(ShizhangAdapter);
                                // The new adapters replace the old ones, so hidebutton and
                                // initType restyle the tabs: the tab named by the title extra, or
                                // only the listen list when no title matches, replacing any tab
                                // picked by click in the meantime.
                                hidebutton();
                                initType();
                            }
                        }
                    }
                });
    }
}
