/*
 * Shows a medical question bank as either a subject panel, with one list per chapter id, or a year
 * panel, and keeps both filled from a remote service. onCreate reads the intent extras, binds the
 * adapters, builds an audio folder under external storage (or the data directory) and registers a
 * receiver that unzips downloaded archives on a worker thread. It then requests every chapter in
 * chapterIDs plus the year list. Responses arrive on the main thread, are stored in DataManager's
 * shared fields (which onCreate also reads on a later visit), rebuild the adapters and let
 * initType pick the highlighted tab from title. Tab clicks reset every tab with hidebutton before
 * highlighting one and record the subject in DataManager.KaoyanBasetitle, while a Handler redraws
 * the chosen year whenever it gets message 3.
 */
package com.telnonix.english.cet4.activity.questionbank.medical;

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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet4.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet4.adapter.other.medical.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.medical.NewYearLibRightAdapter;
import com.telnonix.english.cet4.adapter.questionbank.NewYearLibAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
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
import com.telnonix.english.cet4.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity registers itself as an item click listener, but its onItemClick has an empty body,
 * so the lists react only through their adapters.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    /**
     * Created and registered in prepareDowload and unregistered in onDestroy, so those two calls
     * must stay paired for every instance.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Flipped by each of the two panel switch buttons; the handlers set the panels' visibility
     * directly rather than from this flag.
     */
    boolean year_type = true;
    /**
     * Read from ConfigManager's "subject_type" key near the end of onCreate.
     */
    String subject_type = "";

    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;

    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;

    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    //====
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    /**
     * Clicking it hides the year panel and shows the subject panel.
     */
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;

    //====
    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list; // 0
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;//1
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;//2
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;//3
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;//4
    @BindView(R.id.lv_six_list)
    public ListView lv_six_list;//5
    @BindView(R.id.lv_seven_list)
    public ListView lv_seven_list;//6
    /**
     * Clicking it does the reverse of text_year_type_buttom, showing the year panel and hiding the
     * subject panel.
     */
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.banner_ll_year)
    public LinearLayout banner_ll_year;
    //按钮
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;


    /**
     * Each tab is drawn from three views: an icon_ strip whose background marks the selection, an
     * ig_ image and a tv_ label.
     */
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;//0
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;//1
    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;//2
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;//3
    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;//4
    @BindView(R.id.ll_function_six)
    public LinearLayout ll_function_six;//5
    @BindView(R.id.ll_function_seven)
    public LinearLayout ll_function_seven;//6


    /**
     * A selected tab has alpha 1.0, a 14 sp bold label and an orange strip; hidebutton restores
     * alpha 0.5, 12 sp normal text and a white strip.
     */
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;

    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;

    @BindView(R.id.icon_function_six)
    public ImageView icon_function_six;
    @BindView(R.id.ig_function_six)
    public ImageView ig_function_six;
    @BindView(R.id.tv_function_six)
    public TextView tv_function_six;

    @BindView(R.id.icon_function_seven)
    public ImageView icon_function_seven;
    @BindView(R.id.ig_function_seven)
    public ImageView ig_function_seven;
    @BindView(R.id.tv_function_seven)
    public TextView tv_function_seven;


    /**
     * Shows listFragmentYear in left_year_type_list; handler message 3 calls its upDateView with
     * the chosen year.
     */
    NewYearLibAdapter testAdapterYear;
    /**
     * Set by updateYearList as a random position in DataManager.myFristBannerClassList.
     */
    int adIndex = 0;
    private int screenWidth = 0;
    private long lastFragmentTime = 0L;
    /**
     * Cleared by the download receiver when the expected zip file is not on disk.
     */
    boolean isDownloading = false;
    TestInfo curTitleInfo;
    /**
     * Taken from the download broadcast's "description" extra and put before the failure text in
     * the toasts.
     */
    String description;
    private Context mContext;
    /**
     * Each chapter response replaces these five adapters with new instances, so a reference held
     * elsewhere can go stale.
     */
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;
    /**
     * Backing lists for the adapters; they are cleared and refilled from DataManager's fields, so
     * the adapters never hold DataManager's own lists.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();

    /**
     * Each id is requested once in onCreate, and the switch in getFragmentDate(int) maps it to its
     * DataManager field, in the same order as the list views.
     */
    int[] chapterIDs = {1, 2, 3, 35, 36, 297,311};
    /**
     * initType sets it to 11 for the "病理学" title and 22 for "内科学".
     */
    int writeshow = 0;

    /**
     * Replaced wholesale by each successful year response.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<TestInfo>();
    ArrayList<TestInfo> titleRightList = new ArrayList<TestInfo>();
    /**
     * chapterid ends up as the yeartype extra or "2019", because prepareDowload assigns it after
     * ini has read the "id" extra.
     */
    String type = "listen", yeartype = "2019", title = "", chapterid = "1";
    ArrayList<String> titleList = new ArrayList<String>();
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        }
    };

    String year = "";
    int haoping = 0;

    /**
     * The call order matters: the views must be bound before ini uses them, and screenWidth must
     * be measured before ini passes it to the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_question_type_layout);
        ButterKnife.bind(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;
        // ini must run before prepareDowload, because the delayed message 3 that prepareDowload
        // posts calls testAdapterYear, which ini creates.
        ini();
        prepareDowload();
        setView();
        // Cached chapter data from an earlier visit is shown at once when both the first and fifth
        // caches hold entries; the network replies below then rebuild the same lists.
        if (DataManager.Instance().MayuanDate!=null&&DataManager.Instance().MayuanDate.size()>0&&DataManager.Instance().ShizhangDate!=null&&DataManager.Instance().ShizhangDate.size()>0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, screenWidth,"生理学");
            lv_listen_list.setAdapter(MayuanAdapter);
            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, screenWidth,"生物化学");
            lv_read_list.setAdapter(MaozhongteAdapter);
            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, screenWidth,"病理学");
            lv_write_list.setAdapter(ShigangAdapter);
            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, screenWidth,"内科学");
            lv_trans_list.setAdapter(SixiuAdapter);
            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, screenWidth,"外科史");
            lv_word_list.setAdapter(ShizhangAdapter);
            // This hides all five lists, and initType further down shows only the one matching
            // title.
            hidebutton();
        }
        // One request goes out per chapter id. Replies can come back in any order, and each reply
        // rebuilds every list.
        for (int i = 0; i < chapterIDs.length; i++) {
            getFragmentDate(chapterIDs[i]);
        }
        getFragmentDate();
        initType();
        // An empty title leaves any earlier DataManager.KaoyanBasetitle value as it was.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle = title;
        }
        subject_type = ConfigManager.Instance(mContext).loadString("subject_type");
        // Whichever value subject_type holds, both branches hide the sixth tab and show the
        // seventh.
        if (!subject_type.equals("2")) {
            ll_function_six.setVisibility(View.GONE);
            ll_function_seven.setVisibility(View.VISIBLE);
        } else {
            ll_function_six.setVisibility(View.GONE);
            ll_function_seven.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each title branch shows its own list. Four branches first reset every tab through
     * hidebutton. The "病理学" and "内科学" branches only set writeshow, so they rely on a caller having
     * run hidebutton first, as the chapter reply does. "人为精神" and "诊断学" highlight the fifth tab's
     * views while showing the sixth and seventh lists.
     */
    private void initType() {

        if (!TextUtils.isEmpty(title)&&"生理学".equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha((float) 1.0);
            tv_function_listen.setAlpha((float) 1.0);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)&&"生理化学".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha((float) 1.0);
            tv_function_read.setAlpha((float) 1.0);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&&"病理学".equals(title)) {
            writeshow = 11;
            ig_function_write.setAlpha((float) 1.0);
            tv_function_write.setAlpha((float) 1.0);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&&"内科学".equals(title)) {
            writeshow = 22;
            ig_function_trans.setAlpha((float) 1.0);
            tv_function_trans.setAlpha((float) 1.0);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&&"外科学".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha((float) 1.0);
            tv_function_word.setAlpha((float) 1.0);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)&&"人为精神".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha((float) 1.0);
            tv_function_word.setAlpha((float) 1.0);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_six_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&&"诊断学".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha((float) 1.0);
            tv_function_word.setAlpha((float) 1.0);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_seven_list.setVisibility(View.VISIBLE);
        }
        // An empty or unmatched title shows the listen list.
        if (!"生理化学".equals(title) && !"病理学".equals(title) && !"内科学".equals(title) && !"外科学".equals(title) && !"人为精神".equals(title) && !"诊断学".equals(title)) {
            lv_listen_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pending messages 0, 2 and 3 are dropped, so the 100 ms delayed refresh or an unzip result
     * cannot reach the handler after the views are gone.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private static final int EXIT_APP_FRAGMENT = 500;

    /**
     * Takes the right-hand list from DataManager.ShuXueDate and picks adIndex. With four banners,
     * 1.0 + random * 5 gives 1 to 5 after truncation, and the cap lowers anything from 4 up to 3.
     * With no banners the value starts at 1 and the cap leaves -1.
     */
    public void updateYearList(String s) {
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
        adIndex = (int) (1.0 + Math.random() * (DataManager.Instance().myFristBannerClassList.size() + 1));
        if (adIndex < 0) {
            adIndex = 0;
        }
        if (adIndex >= DataManager.Instance().myFristBannerClassList.size()) {
            adIndex = DataManager.Instance().myFristBannerClassList.size() - 1;
        }
    }

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };
    /**
     * Created in ini over titleRightList and bound to ll_year_list; updateYearList swaps in new
     * data through setBanners.
     */
    private NewYearLibRightAdapter testRightAdapter;
    String curTitlestr = "";
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        }
    };
    /**
     * yearNumber is 0 to 3, mapped from yeartype in prepareDowload, and is passed to
     * testAdapterYear.upDateView.
     */
    int index = 0, yearNumber = 0;

    /**
     * Built as a field on the main thread, so it runs there. Message 2 comes from the unzip thread
     * and falls into default.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 3:
                    // 刷新所选年份的列表
                    TestInfo db = new TestInfo();
                    for (TestInfo dbs : DataManager.Instance().YearDate) {
                        if (dbs.year.equals(yeartype)) {
                            db = dbs;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, db, yearNumber);
                    break;

                default:
                    break;
            }
        }

    };

    /*
     *
     * 准备下载
     *
     * */
    private void prepareDowload() {

        // A non-empty "yeartype" extra opens the year panel. "2019", "2018" and "2017" map to
        // yearNumber 0, 1 and 2; any other value, such as "2015", becomes yearNumber 3 with
        // yeartype "2016".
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
            // The refresh is posted 100 ms later, so it runs on the main loop after onCreate has
            // returned.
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

        // pathRoot is first set to a default external path, then rebuilt one level at a time.
        // File.mkdir creates a single directory and needs its parent to exist, so each level is
        // made in turn.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        DataManager.Instance();
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();
            DataManager.Instance();
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            DataManager.Instance();
            File file = new File(DataManager.pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = file.toString() + "/cet4";
            DataManager.Instance();
            File file_cet4 = new File(DataManager.pathRoot);
            if (!file_cet4.exists()) {
                file_cet4.mkdir();
            }
            DataManager.Instance();
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            DataManager.Instance();
            File file_audioPath = new File(DataManager.pathRoot);
            if (!file_audioPath.exists()) {
                file_audioPath.mkdir();
            }
        } else {
            File sdDir = Environment.getDataDirectory();
            DataManager.Instance();
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            DataManager.Instance();
            File file = new File(DataManager.pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = file.toString() + "/cet4";
            DataManager.Instance();
            File file_cet4 = new File(DataManager.pathRoot);
            if (!file_cet4.exists()) {
                file_cet4.mkdir();
            }
            DataManager.Instance();
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            DataManager.Instance();
            File file_audioPath = new File(DataManager.pathRoot);
            if (!file_audioPath.exists()) {
                file_audioPath.mkdir();
            }
        }
        // Each broadcast names an archive by its "title" extra. The archive is expected at
        // pathRoot/<title>.zip and is extracted into pathRoot itself.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                final String title = intent.getStringExtra("title");
                DataManager.Instance();
                final String path = DataManager.pathRoot + "/" + title + ".zip";
                DataManager.Instance();
                final String f = DataManager.pathRoot + "/";
                final File file = new File(path);
                // The title comes from the broadcast, so the resolved path is checked first; a
                // title holding "../x" resolves outside pathRoot and the broadcast is dropped.
                if (!isInsideFolder(file, f)) {
                    return;
                }
                if (file.exists()) {
                    // Extraction runs on a new thread to stay off the main thread. The zip is
                    // deleted only after unzip returns without throwing.
                    new Thread() {
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, f);
                                file.delete();
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);

                            } catch (IOException e) {
                                e.printStackTrace();
                                // Toast has to be shown from the UI thread, hence runOnUiThread
                                // from the worker.
                                runOnUiThread(() -> Toast.makeText(QuestionBankTypeActivity.this, description + getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show());
                            }
                        }
                    }.start();
                } else {
                    String s = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + s, Toast.LENGTH_SHORT).show();
                    // Only the entry at index is reset, when listYear holds one. index starts at 0
                    // and is not changed in this class; listYear is empty unless a cet4 or cet6
                    // screen filled it, and another screen's download still arrives here.
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                }
                // This runs right after the thread starts, not after extraction ends, and it runs
                // on both branches.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }

            }
        };

        // Listens for the "android.intent.action.DOWNLOAD_COMPLETE" action; the title and
        // description extras are read from whichever sender fires it.
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        pm = getPackageManager();
    }

    PackageManager pm;

    /**
     * Starts DownloadService through an explicit intent with no extras.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    /**
     * Only the first five tabs and their lists are reset; the sixth and seventh lists and tabs
     * keep whatever state they have.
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
     * The "title" and "id" extras are applied only when non-empty, so the defaults "" and "1" stay
     * otherwise. This must run after ButterKnife.bind, since it sets adapters on bound ListViews.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");// 再次赋值
        }
        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, screenWidth,"medical");
        left_year_type_list.setAdapter(testAdapterYear);

        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);

    }

    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;

    /**
     *
     * 安装事件 设置各种监听事件
     *
     * */
    public void setView() {

        ll_function_title_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        ll_year_title_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        text_year_type_buttom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each click flips year_type, but this handler always ends with the subject panel
                // shown.
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });
        text_function_type_buttom.setOnClickListener(new OnClickListener() {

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
        // Each tab handler repeats one pattern: reset with hidebutton, highlight its own views,
        // show its list and store its subject string in DataManager.KaoyanBasetitle.
        ll_function_listen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_listen.setAlpha((float) 1.0);
                tv_function_listen.setAlpha((float) 1.0);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "生理学";
            }
        });
        ll_function_read.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_read.setAlpha((float) 1.0);
                tv_function_read.setAlpha((float) 1.0);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                // This stores "生理化学", the same string initType matches for the second tab.
                DataManager.Instance().KaoyanBasetitle = "生理化学";
            }
        });
        ll_function_write.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_write.setAlpha((float) 1.0);
                tv_function_write.setAlpha((float) 1.0);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "病理学";
            }
        });
        ll_function_trans.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_trans.setAlpha((float) 1.0);
                tv_function_trans.setAlpha((float) 1.0);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "内科学";
            }
        });
        ll_function_word.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_word.setAlpha((float) 1.0);
                tv_function_word.setAlpha((float) 1.0);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "外科学";
            }
        });

        banner_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ShareButtonProcess();
            }
        });
        banner_ll_year.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The "qun" value from ConfigManager is passed as it is to AccountManager's group
                // join call.
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
        btn_title_right_toolbar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
        my_fav_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // An empty stored phone counts as not signed in and starts the login flow;
                // otherwise the favourites screen opens with an "appid" extra.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });

        my_fav_img1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });

        my_wrong_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The same sign-in check guards the wrong-answer screen, as it does for
                // my_wrong_img1 below.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {

                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {

                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
    }

    /*
     *
     * 分享按钮
     *
     * */
    public void ShareButtonProcess() {
        // show3DaysVipWindowDialog declares ParseException; it is printed here and the click does
        // nothing further.
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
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
     * Canonical paths resolve ".." and symbolic links before comparing. The added separator stops
     * a sibling such as ".../audio2/x.zip" passing as inside ".../audio". An IOException while
     * resolving returns false.
     */
    private static boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // 获取进度值
    public int getProgressValue(long total, long current) {
        int progressValue = 0;
        if (total == -1L) {
            progressValue = 0;
        } else {
            progressValue = (int) (current * 100 / total);
        }
        return progressValue;
    }


    /**
     * Holds the check-in data from the last successful FeedBack reply.
     */
    private CheckIn ci;

    /**
     * Sends the stored phone with the text through ExeProtocol. On success the reply is cast to
     * FeedBackResponse and its ci kept; the error callback does nothing.
     */
    private void FeedBack(String content) {

        FeedBackRequest fbr = new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), content);
        ExeProtocol.exe(fbr, new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {
                FeedBackResponse tiecr = (FeedBackResponse) bhr;
                ci = tiecr.ci;
            }

            @Override
            public void error() {

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Created on the first successful year reply and reused for later ones.
     */
    ZDBHelper mZDBHelper;

    /**
     * Any subject_type or unit_type value other than "2" is sent as "1"; a stored "3", for
     * example, goes out as "1".
     */
    private void getFragmentDate() {
        String unit = ConfigManager.Instance(this).loadString("subject_type");
        String st = ConfigManager.Instance(this).loadString("unit_type");
        if (!unit.equals("2")) {
            unit = "1";
        }
        if (!st.equals("2")) {
            st = "1";
        }
        ReviewsService service = ServiceFactory.createService("http://www.question-bank.example/", ReviewsService.class);
        service.getJurismasterChaptersByYear("YOUR_APP_ID", unit.toString(), st.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse httpResult) {

                        // Only a result code of 200 with a non-empty info list changes anything;
                        // other replies and errors leave the lists as they were.
                        if (200 == httpResult.getResult_code()) {
                            if (httpResult.getInfo() != null && httpResult.getInfo().size() > 0) {
                                listFragmentYear = httpResult.getInfo();
                                for (TestInfo t : listFragmentYear) {
                                    // Each entry's chapter_id is overwritten with its title before
                                    // the adapter gets the list.
                                    t.chapter_id = t.title;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                // The time field is copied from the cached YearDate entry with the
                                // same id. This has to happen before YearDate is replaced on the
                                // next line, or the cached times would be lost.
                                for (TestInfo t1 : DataManager.Instance().YearDate) {
                                    for (TestInfo t : httpResult.getInfo()) {
                                        if (t.id.equals(t1.id)) {
                                            t.time = t1.time;
                                        }
                                    }
                                }
                                DataManager.Instance().YearDate = httpResult.getInfo();
                                if (mZDBHelper == null) {
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    // Every entry of the new year list is written through
                                    // ZDBHelper.saveListTestInfo, one call per entry.
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                                }
                                // Posts a refresh so the year currently chosen is redrawn with the
                                // new data.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }

                    }
                });

    }

    /**
     * The chapter id is sent as its decimal string, so 35 becomes "35".
     */
    private void getFragmentDate(int chapterID) {
        ConfigManager.Instance(this).loadString("subject_type");
        String unitid = "" + chapterID;
        ReviewsService service = ServiceFactory.createService("http://www.question-bank.example/", ReviewsService.class);
        service.getSectionChapters(unitid, "YOUR_APP_ID").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
                    }

                    @Override
                    public void onNext(TextKaoyanResponse httpResult) {

                        if (200 == httpResult.getResult_code()) {
                            if (httpResult.getInfo() != null && httpResult.getInfo().size() > 0) {
                                // Stores the reply in the DataManager field for this id, which
                                // onCreate can show on a later visit without waiting.
                                switch (chapterID) {
                                    case 1:
                                        DataManager.Instance().MayuanDate = httpResult.getInfo();
                                        break;
                                    case 2:
                                        DataManager.Instance().MaozhongteDate = httpResult.getInfo();
                                        break;
                                    case 3:
                                        DataManager.Instance().ShigangDate = httpResult.getInfo();
                                        break;
                                    case 35:
                                        DataManager.Instance().SixiuDate = httpResult.getInfo();
                                        break;
                                    case 36:
                                        DataManager.Instance().ShizhangDate = httpResult.getInfo();
                                        break;
                                    case 297:
                                        DataManager.Instance().SixDate = httpResult.getInfo();
                                        break;
                                    // Case 311 has no break and falls into default, which only
                                    // breaks.
                                    case 311:
                                        DataManager.Instance().SevenDate = httpResult.getInfo();
                                    default:
                                        break;
                                }

                                // Every chapter reply, including 297 and 311, rebuilds all five
                                // adapters from DataManager's current fields, whichever chapter it
                                // carried.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth,"生理学");
                                lv_listen_list.setAdapter(MayuanAdapter);
                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth,"生理化学");
                                lv_read_list.setAdapter(MaozhongteAdapter);
                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth,"病理学");
                                lv_write_list.setAdapter(ShigangAdapter);
                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth,"内科学");
                                lv_trans_list.setAdapter(SixiuAdapter);
                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth,"外科学");
                                lv_word_list.setAdapter(ShizhangAdapter);
                                // hidebutton() hides every list and initType() shows only the one
                                // matching title. With an empty or unmatched title, the first
                                // list is shown.
                                hidebutton();
                                initType();
                            }
                        }

                    }
                });

    }

    /**
     * Requests the class list for the given level and the stored phone. On code 200 with entries,
     * it opens CourseDetailActivity with the first entry as a Serializable extra; the NEW_TASK
     * flag is set on the intent.
     */
    private void getClasspayrecord(String lev) {
        ReviewsService service = ServiceFactory.createService("http://www.course-center.example/", ReviewsService.class);
        service.loadCetClassList(lev, SPUtils.getPhone("phone", "")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse httpResult) {
                        if (200 == httpResult.getResult_code()) {
                            if (httpResult.getInfo() != null && httpResult.getInfo().size() > 0) {
                                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("cetLevelInfo", (Serializable) httpResult.getInfo().get(0));
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
    }
}
