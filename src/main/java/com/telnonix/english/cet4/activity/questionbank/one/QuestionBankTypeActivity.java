/*
 * Builds the chapter-selection screen, which has two panels: six category tabs, each with its own
 * chapter list, and a year panel with a side list and a right-hand list. onCreate binds the views
 * and reads the intent extras. It picks which panel and year to show, sets up the storage folders
 * and the download-complete receiver, and wires the clicks. Cached chapter lists in DataManager
 * fill the tabs at once when present, then six chapter requests and one year request refresh them
 * from the network. The shared DataManager singleton carries the lists, the storage root and the
 * chosen tab title to other screens. A Handler message of kind 3 hands the selected year to the
 * year adapter.
 */
package com.telnonix.english.cet4.activity.questionbank.one;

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
import com.telnonix.english.cet4.adapter.other.one.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.one.NewYearLibRightAdapter;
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

//章节的选择的列表的界面
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {

    /**
     * year_type_ll and function_type_ll are swapped as a pair: every place in this class that
     * shows one of them hides the other.
     */
    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;

    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;

    /**
     * Each of the six tabs is an ig/tv/icon triple. hidebutton dims all of them, and a tab is
     * highlighted by setting alpha 1.0, 14sp bold text and an orange indicator.
     */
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
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
    @BindView(R.id.ig_function_ppt)
    public ImageView ig_function_ppt;
    @BindView(R.id.tv_function_ppt)
    public TextView tv_function_ppt;
    @BindView(R.id.icon_function_ppt)
    public ImageView icon_function_ppt;


    /**
     * These six rows are the click targets for the tabs; setView gives each one a listener that
     * highlights its tab and shows the matching list.
     */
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
    @BindView(R.id.ll_function_ppt)
    public LinearLayout ll_function_ppt;



    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;

    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;

    /**
     * Each list pairs with one adapter, one backing ArrayList and one DataManager field:
     * listen/Mayuan, read/Maozhongte, write/Shigang, trans/Sixiu, word/Shizhang and ppt/ppt.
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
    @BindView(R.id.lv_ppt_list)
    public ListView lv_ppt_list;



    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;



    /**
     * Created and registered in prepareDowload and unregistered in onDestroy, so it is live for
     * the whole life of the activity.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Filled only by the FeedBack response callback.
     */
    private CheckIn ci;
    TestInfo curTitleInfo;

    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;

    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;      //我的收藏

    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;      //我的收藏

    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;      //我的错题

    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;      //我的错题


    private final static int EXIT_APP_FRAGMENT = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncre_one_question_type_layout);
        // Binding has to come before ini, prepareDowload and setView, because each of them touches
        // @BindView fields that are null until bind runs.
        ButterKnife.bind(this);
        // The screen width is measured before ini because every list adapter built from here on
        // takes screenWidth in its constructor.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = QuestionBankTypeActivity.this;
        // ini builds testAdapterYear. prepareDowload schedules message 3, whose handler calls
        // testAdapterYear, so ini must run first; the 100 ms delay alone does not guarantee that.
        ini();

        prepareDowload();
        setView();

        // The cached path runs only when the Mayuan, Shizhang and ppt lists already in DataManager
        // are all non-empty. It fills all six tab lists from DataManager before any network reply
        // arrives.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0 && DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0&& DataManager.Instance().pptDate != null && DataManager.Instance().pptDate.size() > 0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth, "选择题");
            lv_listen_list.setAdapter(MayuanAdapter);

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth, "基本操作");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth, "上网题");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth, "字处理");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth, "电子表格");
            lv_word_list.setAdapter(ShizhangAdapter);


            listppt.clear();
            listppt.addAll(DataManager.Instance().pptDate);
            pptAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listppt, screenWidth, "演示文稿");
            lv_ppt_list.setAdapter(pptAdapter);

            // Leaves every list hidden and every tab dimmed; initType, called below, then
            // highlights one tab and shows one list.
            hidebutton();
        }

        // Starts six independent chapter requests with ids 1 to 6. Their replies come back in any
        // order, and each reply rebuilds all six lists.
        for(int i = 1 ; i < 7 ; i++){
            getFragmentDate(i);
        }

        // Fetches the year list that feeds the side list, DataManager.YearDate and the local
        // database.
        getFragmentDate();
        initType();
        // Publishes the intent title as the shared current tab title. An empty title leaves the
        // earlier shared value in place.
        if (!TextUtils.isEmpty(title)){
            DataManager.Instance().KaoyanBasetitle = title;
        }
    }


    /**
     * Highlights the tab whose label equals title and shows its list. At most one of the six
     * blocks can match, since title holds a single value. For example, a title of "字处理" dims
     * everything and then shows only lv_trans_list.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "选择题".equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha(1.0f);
            tv_function_listen.setAlpha(1.0f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(title) && "基本操作".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "上网题".equals(title)) {
            hidebutton();
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "字处理".equals(title)) {
            hidebutton();
            ig_function_trans.setAlpha(1.0f);
            tv_function_trans.setAlpha(1.0f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "电子表格".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "演示文稿".equals(title)) {
            hidebutton();
            ig_function_ppt.setAlpha(1.0f);
            tv_function_ppt.setAlpha(1.0f);
            tv_function_ppt.setTextSize(14);
            tv_function_ppt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_ppt.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_ppt_list.setVisibility(View.VISIBLE);
        }
        // An empty or unmatched title shows the listen list.
        if (!"基本操作".equals(title) && !"上网题".equals(title) && !"字处理".equals(title) && !"电子表格".equals(title) && !"演示文稿".equals(title)) {
            lv_listen_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending handler messages so that no delayed message 3 reaches testAdapterYear
        // after the activity is gone.
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        // Balances the registerReceiver call in prepareDowload; it must run before
        // super.onDestroy.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * 内容列表
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<>();

    /**
     * Points titleRightList at the shared DataManager.ShuXueDate list, whatever type is passed,
     * and hands it to the right-hand adapter.
     */
    public void updateYearList(String type) {
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }

    /**
     * Flipped by each of the two panel toggle buttons in setView.
     */
    boolean year_type=true;
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;
    NewTestLibFragmentAdapter pptAdapter;
    /**
     * These lists belong to this activity. They are cleared and refilled from DataManager each
     * time, and a fresh adapter is built over them each time, so edits to the DataManager lists do
     * not show until the next rebuild.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
    public ArrayList<TestInfo> listShigang = new ArrayList<>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<>();
    public ArrayList<TestInfo> listppt = new ArrayList<>();
    int writeshow = 0;
    /**
     * Defaults hold until ini and prepareDowload read the intent extras.
     */
    String type = "listen";
    String yeartype = "2019";
    String title = "";
    /**
     * ini sets this from the "id" extra. prepareDowload then sets it again, from the "yeartype"
     * extra or to "2019", so the "id" value does not survive onCreate.
     */
    String chapterid = "1";
    ArrayList<String> titleList = new ArrayList<>();
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    String year = "";
    int haoping = 0;

    /**
     * 下载需要用到的准备工作
     */
    private void prepareDowload() {
        // A "yeartype" extra opens on the year panel and maps the year to a position in the year
        // list: "2019"→0, "2018"→1, "2017"→2, and any other value→3 with yeartype "2016". For
        // example, "2015" gives yearNumber 3 and yeartype "2016".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))){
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
            // Delivered 100 ms later on the main thread, where message 3 looks up the YearDate
            // entry for yeartype and passes it to the year adapter.
            handler.sendEmptyMessageDelayed(3,100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        }else {
            // With no "yeartype" extra, the screen opens on the tab panel and pre-selects 2019 at
            // position 0.
            chapterid = "2019";
            yeartype = "2019";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3,100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }




        // pathRoot is first set to the full audio path. Both branches below then overwrite it
        // level by level, ending as <root>/knapp/cet4/audio.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp" + "/" + "cet4" + "/" + "audio";
        if (sdCardExist) {
            // 创建 Knapp 文件路径
            DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().toString() + "/knapp";
            String path = DataManager.Instance().pathRoot;
            File file = new File(path);
            if (!file.exists()) {
                // File.mkdir creates only the last path element. The folders are therefore made
                // outer first: knapp, then cet4, then audio.
                file.mkdir();
            }
            // 创建 cet4 文件路径
            DataManager.Instance().pathRoot = file.toString() + "/cet4";
            String path1 = DataManager.Instance().pathRoot;
            File file1 = new File(path1);
            if (!file1.exists()) {
                file1.mkdir();
            }
            // 创建 audio 文件路径
            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            String path2 = DataManager.Instance().pathRoot;
            File file2 = new File(path2);
            if (!file2.exists()) {
                file2.mkdir();
            }
        } else {// 本地路径
            // Without mounted external storage, the same three-level tree is built under the
            // system data directory.
            DataManager.Instance().pathRoot = Environment.getDataDirectory().toString() + "/knapp";
            String path = DataManager.Instance().pathRoot;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            // 创建 cet4 文件路径
            DataManager.Instance().pathRoot = file.toString() + "/cet4";
            String path1 = DataManager.Instance().pathRoot;
            File file1 = new File(path1);
            if (!file1.exists()) {
                file1.mkdir();
            }
            // 创建 audio 文件路径
            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            String path2 = DataManager.Instance().pathRoot;
            File file2 = new File(path2);
            if (!file2.exists()) {
                file2.mkdir();
            }

        }

        // Handles the system download-complete broadcast. It unzips <pathRoot>/<title>.zip into
        // pathRoot, or reports a failure and clears the downloading flags.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 自定义的提示
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                // description is kept in a field so the unzip thread can build its failure message
                // from it.
                description = intent.getStringExtra("description");
                String ziptitle = intent.getStringExtra("title");
                // Both the archive and the target folder are built from pathRoot, so they follow
                // whichever storage branch was chosen above.
                final String zippath = DataManager.Instance().pathRoot + "/" + ziptitle + ".zip";
                final String directory = DataManager.Instance().pathRoot + "/";
                final File f = new File(zippath);
                // Unzips only when the archive exists and its canonical path lies under pathRoot,
                // as isInsideDirectory checks.
                if (f.exists() && isInsideDirectory(f, directory)) {
                    // Unzipping runs on a new thread so file IO stays off the main thread. The
                    // thread reports back through the handler and through runOnUiThread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(zippath, directory);
                                // The archive is deleted only after unzip returns normally. On
                                // IOException it stays on disk and the failure is shown.
                                f.delete();
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);

                            } catch (IOException e) {
                                e.printStackTrace();
                                // Toast needs a Looper thread, and this worker thread has none, so
                                // the message is posted to the UI thread.
                                runOnUiThread(() -> Toast.makeText(QuestionBankTypeActivity.this, description + getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show());
                            }
                        }

                    }.start();
                } else {
                    // This branch runs when the archive is missing or resolves outside pathRoot.
                    // It clears the downloading flags on the listYear entry at index, when listYear
                    // holds one, and on this activity.
                    String msg = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + msg, Toast.LENGTH_SHORT).show();
                    // The size check guards the get call against an index past the end of the
                    // shared listYear.
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                }

                // Runs on every broadcast, whatever the outcome, so the listen list redraws with
                // any changed state.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }
            }
        };
        //注册下载完毕的接收器
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        // Kept in the pm field, which is set only here.
        pm = this.getPackageManager();
    }

    /**
     * Resolves both paths to canonical form, which removes ".." and symbolic links, and then tests
     * the prefix. For example, /s/knapp/cet4/audio/../x.zip becomes /s/knapp/cet4/x.zip and fails
     * the test. A path that cannot be resolved returns false.
     */
    private static boolean isInsideDirectory(File file, String directory) {
        try {
            String base = new File(directory).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator makes the directory itself, and siblings such as
            // ".../audio2/a.zip", fail the test; only entries strictly inside base pass.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts DownloadService with an explicit intent that carries no extras.
     */
    private void startDownloadService() {
        Intent intentDown = new Intent();
        intentDown.setClass(QuestionBankTypeActivity.this, DownloadService.class);
        startService(intentDown);
    }


    PackageManager pm;

    /**
     * Resets all six tabs to the unselected style (alpha 0.5, 12sp normal text, white indicator)
     * and hides all six lists. Every caller then selects at most one tab.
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

        ig_function_ppt.setAlpha(0.5f);
        tv_function_ppt.setAlpha(0.5f);
        tv_function_ppt.setTextSize(12);
        tv_function_ppt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_ppt.setBackgroundColor(Color.WHITE);

        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
        lv_ppt_list.setVisibility(View.GONE);
    }


    /**
     * Created on the main thread during construction, so handleMessage runs on the UI thread. Only
     * what 3 does work here; other codes fall through the switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 3:

                    // Picks the YearDate entry whose year equals yeartype. With duplicates the
                    // last match wins, and with no match an empty TestInfo is passed on.
                    TestInfo info = new TestInfo();
                    for (TestInfo item :
                            DataManager.Instance().YearDate) {
                        if (item.year.equals(yeartype)) {
                            info = item;
                        }
                    }
                    // yearNumber is the position chosen in prepareDowload, for example 1 for
                    // "2018".
                    testAdapterYear.upDateView(yeartype, info, yearNumber);
                    break;
            }
        }
    };

    private long lastFragmentTime = 0;

    /**
     * 设置内容的点击事件
     */
    String curTitlestr = "";
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

    };
    /**
     * index selects the listYear entry whose downloading flag the receiver clears when a download
     * fails; yearNumber is the year position passed to the year adapter.
     */
    int index = 0;
    int yearNumber = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Set back to false by the receiver's failure branch.
     */
    boolean isDownloading = false;

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two true flags are passed straight to the dialog helper.
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    //点击事件
    public void setView() {

        // Both title bars close the activity.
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


        // Toggles year_type and switches from the year panel to the tab panel; the other button
        // below does the reverse.
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (year_type){
                    year_type = false;
                }else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });

        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (year_type){
                    year_type = false;
                }else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });



        // Each tab listener repeats one pattern: reset all tabs with hidebutton, highlight this
        // tab, show its list and record its label as DataManager.KaoyanBasetitle for other
        // screens.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {//选择题
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha(1.0f);
                tv_function_listen.setAlpha(1.0f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_listen_list.setVisibility(View.VISIBLE);
                // This value is the one onCreate and initType match against, so other screens see
                // the same label for the same tab.
                DataManager.Instance().KaoyanBasetitle = "选择题";
            }
        });
        ll_function_read.setOnClickListener(new View.OnClickListener() {//基本操作
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha(1.0f);
                tv_function_read.setAlpha(1.0f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "基本操作";

            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {//上网题
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha(1.0f);
                tv_function_write.setAlpha(1.0f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "上网题";

            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener() {//字处理
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha(1.0f);
                tv_function_trans.setAlpha(1.0f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "字处理";

            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener() {//电子表格
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha(1.0f);
                tv_function_word.setAlpha(1.0f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "电子表格";

            }
        });
        ll_function_ppt.setOnClickListener(new View.OnClickListener() {//演示文稿
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_ppt.setAlpha(1.0f);
                tv_function_ppt.setAlpha(1.0f);
                tv_function_ppt.setTextSize(14);
                tv_function_ppt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_ppt.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_ppt_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "演示文稿";

            }
        });


        // The banner opens the app-page dialog through ShareButtonProcess.
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });

        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group key comes from the stored "qun" config value.
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });


        my_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored phone means not logged in. The user is sent to log in, and the
                // list screen is not opened.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);//页面类型
                    // The target screen receives the app id under the "appid" key.
                    intent.putExtra("appid", "YOUR_APP_ID");//类型标识
                    startActivity(intent);
                }
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);//页面类型
                    intent.putExtra("appid", "YOUR_APP_ID");//类型标识
                    startActivity(intent);
                }

            }
        });
        // Same login gate as the favourites buttons, but it opens the wrong-answer screen;
        // my_wrong_img1 repeats it.
        my_wrong_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);//页面类型
                    intent.putExtra("appid", "YOUR_APP_ID");//类型标识
                    startActivity(intent);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);//页面类型
                    intent.putExtra("appid", "YOUR_APP_ID");//类型标识
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * The ParseException the helper can throw is caught and only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 公共函数
     */
    public boolean fileIsExists(String strFile) {
        // Returns false both when the file is missing and when building or checking it throws, for
        // example on a null path.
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
     * A countSize of -1 means the total size is unknown and gives 0. Otherwise it returns the
     * whole percentage, truncated: 512 of 2048 gives 51200/2048 = 25. A countSize of 0 throws
     * ArithmeticException from the long division.
     */
    public int getProgressValue(long countSize, long curSize) {
        if (countSize == -1)
            return 0;

        // The multiply happens before the divide so small ratios keep their precision, and it is
        // done in long so large byte counts do not overflow an int.
        return (int) ((curSize * 100) / countSize);
    }

    String description;


    /**
     * Sends the stored phone with the advice text. On success it stores the response's CheckIn in
     * ci; errors are dropped.
     */
    private void FeedBack(String advice) {
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), advice), new ProtocolResponse() {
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


    //获取到所有章节的内容
    private void getFragmentDate() {
         // Loads the year list on an IO thread and handles it on the main thread. A reply with
         // code 200 and a non-empty list updates the side list, DataManager.YearDate and the
         // database, then schedules message 3.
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
                        // Network errors of any kind are swallowed, so the screen keeps whatever
                        // lists it already shows.
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse xinliXueYearResponse) {
                        if (200 == xinliXueYearResponse.getResult_code()) {
                            if (xinliXueYearResponse.getInfo() != null && xinliXueYearResponse.getInfo().size() > 0) {
                                listFragmentYear = xinliXueYearResponse.getInfo();
                                for (TestInfo info :listFragmentYear
                                     ) {
                                    // Each year entry's chapter_id is set to its year, so later
                                    // code can use a year where a chapter id is expected.
                                    info.chapter_id = info.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                // Runs before YearDate is replaced, so the time saved on an old
                                // entry with the same id carries over to the new entry.
                                for (TestInfo date :
                                        DataManager.Instance().YearDate) {
                                    for (TestInfo obj :
                                            xinliXueYearResponse.getInfo()) {
                                        if (obj.id.equals(date.id)){
                                            obj.time = date.time;
                                        }
                                    }
                                }
                                // Replaces the shared year list, which later message-3 lookups
                                // read.
                                DataManager.Instance().YearDate = xinliXueYearResponse.getInfo();
                                //保存在了全局变量的数据库里了
                                if (mZDBHelper == null) {
                                    // The database helper is created on first use and reused after
                                    // that.
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                // Saves every year entry through ZDBHelper.saveListTestInfo.
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                                }
                                // Sent after YearDate is replaced, so message 3 reads the fresh
                                // list.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }
                    }
                });
    }

    ZDBHelper mZDBHelper;


    /**
     * The int chapterid parameter hides the String chapterid field within this method; requests
     * use ids 1 to 6.
     */
    private void getFragmentDate(final int chapterid) {
         ServiceFactory.createService("http://www.exam-service.example/",     ReviewsService.class)
                .getSectionChapters(chapterid+"","YOUR_APP_ID")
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
                    public void onNext(TextKaoyanResponse basesResponse) {
                        if (200 == basesResponse.getResult_code()) {
                            if (basesResponse.getInfo() != null && basesResponse.getInfo().size() > 0) {
                                // Stores the reply in one DataManager field per id: 1 Mayuan, 2
                                // Maozhongte, 3 Sixiu, 4 Shizhang, 5 ppt, 6 Shigang. Note that 3
                                // feeds the trans list and 6 feeds the write list.
                                switch (chapterid){
                                    case 1:
                                        DataManager.Instance().MayuanDate =  basesResponse.getInfo();
                                        break;
                                    case 2:
                                        DataManager.Instance().MaozhongteDate =  basesResponse.getInfo();
                                        break;
                                    case 3:
                                        DataManager.Instance().SixiuDate =  basesResponse.getInfo();
                                        break;
                                    case 4:
                                        DataManager.Instance().ShizhangDate =  basesResponse.getInfo();
                                        break;
                                    case 5:
                                        DataManager.Instance().pptDate =  basesResponse.getInfo();
                                        break;
                                    case 6:
                                        DataManager.Instance().ShigangDate =  basesResponse.getInfo();
                                        break;
                                    default:
                                        break;
                                }

                                    // All six lists are rebuilt from DataManager, not just the one
                                    // that arrived. Lists whose request has not returned keep the
                                    // values DataManager already held.
                                    listMayuan.clear();
                                    listMayuan.addAll(DataManager.Instance().MayuanDate);
                                    MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth, "选择题");
                                    lv_listen_list.setAdapter(MayuanAdapter);

                                     listMaozhongte.clear();
                                     listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                    MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth, "基本操作");
                                    lv_read_list.setAdapter(MaozhongteAdapter);

                                     listShigang.clear();
                                    listShigang.addAll(DataManager.Instance().ShigangDate);
                                    ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth, "上网题");
                                    lv_write_list.setAdapter(ShigangAdapter);

                                    listSixiu.clear();
                                    listSixiu.addAll(DataManager.Instance().SixiuDate);
                                    SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth, "字处理");
                                    lv_trans_list.setAdapter(SixiuAdapter);

                                    listShizhang.clear();
                                    listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                    ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth, "电子表格");
                                    lv_word_list.setAdapter(ShizhangAdapter);

                                    listppt.clear();
                                    listppt.addAll(DataManager.Instance().pptDate);
                                    pptAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listppt, screenWidth, "演示文稿");
                                    lv_ppt_list.setAdapter(pptAdapter);

                                // After each reply the tabs reset and initType re-selects the tab
                                // named by title, so a tab the user picked earlier gives way to
                                // the title's tab.
                                hidebutton();
                                initType();
                            }
                        }
                    }

                });
    }

    /**
     * testAdapterYear drives the side year list; testRightAdapter drives the right-hand list that
     * updateYearList replaces.
     */
    NewYearLibAdapter testAdapterYear;
    private NewYearLibRightAdapter testRightAdapter;
    private int screenWidth = 0;
    private Context mContext;
    /**
     * Shared with testAdapterYear at construction; getFragmentDate later hands the adapter a new
     * list through setBanners.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();

    /**
     * Reads the "title" and "id" extras, ignoring empty ones. It then binds the two year-panel
     * adapters, which need the bound views and screenWidth, so it runs after both are set in
     * onCreate.
     */
    public void ini() {
        if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            title = getIntent().getStringExtra("title");
        }

        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            chapterid = getIntent().getStringExtra("id");
        }
        //侧边栏的选择列表
        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, screenWidth, "one");
        // The side list starts over the empty listFragmentYear and is filled when the year request
        // succeeds.
        left_year_type_list.setAdapter(testAdapterYear);
        //右侧的列表
        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        // The right-hand list starts over titleRightList; updateYearList later swaps in the shared
        // ShuXueDate list.
        ll_year_list.setAdapter(testRightAdapter);
    }


}
