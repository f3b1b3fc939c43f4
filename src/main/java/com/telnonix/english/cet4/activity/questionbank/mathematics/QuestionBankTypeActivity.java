/*
 * Drives a question-bank screen with two layouts: a per-year list and five subject tabs, where
 * each tab owns a ListView fed by a NewTestLibFragmentAdapter. onCreate measures the screen width,
 * reads intent extras in ini, picks the year and storage folder in prepareDowload and wires clicks
 * in setView. It then shows any subject lists already cached in DataManager before four network
 * requests refresh them. Each arriving result rebuilds the adapters and reapplies the tab chosen
 * by title through hidebutton and initType. A main-thread Handler highlights the selected year and
 * polls download progress, while a broadcast receiver unzips finished downloads under
 * DataManager.pathRoot.
 */
package com.telnonix.english.cet4.activity.questionbank.mathematics;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.AdapterView.OnItemClickListener;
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
import com.telnonix.english.cet4.adapter.other.mathematics.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.mathematics.NewYearLibRightAdapter;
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

public class QuestionBankTypeActivity extends BasisActivity implements OnItemClickListener {
    /**
     * The five subject adapters pair with the list views by position: Mayuan with lv_listen_list,
     * Maozhongte with lv_read_list, Shigang with lv_write_list, Sixiu with lv_trans_list and
     * Shizhang with lv_word_list.
     */
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;
    /**
     * Set to this in onCreate before ini runs, because ini hands it to NewYearLibRightAdapter;
     * moving the assignment after ini would pass null to that adapter.
     */
    private Context mContext;

    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;

    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    public LinearLayout ll_function_listen, ll_function_read, ll_function_write, ll_function_trans, ll_function_word;

    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;

    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.banner_ll_year)
    public LinearLayout banner_ll_year;

    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;

    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;

    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;

    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;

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

    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;

    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;

    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;

    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;
    private static final int EXIT_APP_FRAGMENT = 500;
    private DownloadManager mDownloadManager;
    private BroadcastReceiver mReceiver;
    private NewYearLibRightAdapter testRightAdapter;
    NewYearLibAdapter testAdapterYear;
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;
    /**
     * Stays 0 until onCreate reads the display metrics; every adapter built afterwards receives
     * this width.
     */
    private int screenWidth = 0;
    /**
     * Backs the left year adapter; getFragmentDate() replaces this field with the response list
     * and passes it on through setBanners.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<TestInfo>();
    /**
     * Backs the right-hand year adapter; updateYearList swaps it for the shared DataManager list.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<TestInfo>();
    private CheckIn ci;
    /**
     * Flips on each click of either layout toggle, but neither toggle reads it to decide
     * visibility; each one sets the layouts directly.
     */
    boolean year_type = true;
    /**
     * These five list objects live as long as the screen: each rebuild clears and refills them in
     * place from DataManager before wrapping them in a new adapter.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();
    int writeshow = 0;
    ArrayList<String> titleList = new ArrayList<String>();
    /**
     * Order matters here: screenWidth and mContext must be set before ini builds the year
     * adapters, and prepareDowload must create mDownloadManager before any subject adapter
     * receives it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mathematics_question_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();
        // Cached subject lists are reused only when both the first and the fifth cache are
        // non-empty. When DataManager still holds lists filled earlier by getFragmentDate(int),
        // the tabs show them at once, before the network requests below replace them.
        if(DataManager.Instance().MayuanDate!=null&&DataManager.Instance().MayuanDate.size()>0&&DataManager.Instance().ShizhangDate!=null&&DataManager.Instance().ShizhangDate.size()>0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, mDownloadManager, screenWidth,"高数");
            lv_listen_list.setAdapter(MayuanAdapter);
            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, mDownloadManager, screenWidth,"线代");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, mDownloadManager, screenWidth,"概率论");
            lv_write_list.setAdapter(ShigangAdapter);
            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, mDownloadManager, screenWidth,"思修");
            lv_trans_list.setAdapter(SixiuAdapter);
            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, mDownloadManager, screenWidth,"时政");
            lv_word_list.setAdapter(ShizhangAdapter);
            // Dims every tab and hides every list; initType, called a few lines below, then
            // highlights the tab named by title.
            hidebutton();
        }
        // Fires three independent section requests for ids 4, 5 and 6. Their responses may arrive
        // in any order, and each one rebuilds all five adapters.
        for(int i=4;i<=6;i++) {
            getFragmentDate(i);
        }
        // Fetches the year list separately; its response fills the left year list and schedules
        // SHOWLIST.
        getFragmentDate();
        initType();
        // Only a non-empty title overwrites the shared KaoyanBasetitle, so an empty title leaves
        // the value already stored there.
        if (!TextUtils.isEmpty(title)){
            DataManager.Instance().KaoyanBasetitle = title;
        }

    }

    /**
     * Matches title against each tab's label string exactly and gives the matching tab the same
     * selected look the click handlers in setView use: alpha 1.0, text size 14, bold, and an
     * orange indicator.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title)&& "高数".equals(title)){
            hidebutton();
            ig_function_listen.setAlpha(1.0f);
            tv_function_listen.setAlpha(1.0f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources()
                    .getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&& "线代".equals(title)){
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources()
                    .getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&& "概率论".equals(title)){
            writeshow=11;
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources()
                    .getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&& "思修".equals(title)){
            writeshow=22;
            ig_function_trans.setAlpha(1.0f);
            tv_function_trans.setAlpha(1.0f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources()
                    .getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&& "当代".equals(title)){
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources()
                    .getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
        // An empty or unmatched title shows the listen list.
        if (!"线代".equals(title) && !"概率论".equals(title) && !"思修".equals(title) && !"当代".equals(title)) {
            lv_listen_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marked volatile because the download polling thread reads it; once onDestroy sets it, the
     * next poll stops re-posting.
     */
    private volatile boolean destroyed = false;

    @Override
    protected void onDestroy() {
        // The flag is set first, so a poll thread that checks it afterwards takes the
        // removeMessages branch instead of scheduling another poll.
        destroyed = true;
        handler.removeMessages(DWONLOADSTART);
        handler.removeMessages(2);
        handler.removeMessages(SHOWLIST);
        // Pairs with the registerReceiver call in prepareDowload. Unregistering a receiver that
        // was never registered throws IllegalArgumentException, so this relies on onCreate having
        // reached prepareDowload.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
    /**
     * Points titleRightList at the shared ShuXueDate list itself, not at a new list, and hands it
     * to the right-hand adapter.
     */
    public void updateYearList(String title){
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }


    /**
     * Starts as "1". ini may replace it from the "id" extra, and prepareDowload then sets it from
     * the "yeartype" extra or to "2022".
     */
    String chapterid = "1";
    @SuppressWarnings("static-access")
    private void prepareDowload() {
        // A non-empty "yeartype" extra opens the year layout, and yearNumber is the position
        // handed to the year adapter. For example, "2021" gives yearNumber 1. Any value other than
        // 2022, 2021 or 2020, such as "2018", falls through to yearNumber 3 with yeartype "2019",
        // while chapterid keeps "2018".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
            chapterid = getIntent().getStringExtra("yeartype");
            if (chapterid.equals("2022")){
                yearNumber = 0;
                yeartype = "2022";
            }
            else if (chapterid.equals("2021")){
                yearNumber = 1;
                yeartype = "2021";
            }
            else if (chapterid.equals("2020")){
                yearNumber = 2;
                yeartype = "2020";
            }else {
                yearNumber = 3;
                yeartype = "2019";
            }
            // The 100 ms delay makes SHOWLIST run after onCreate returns. That message reads
            // DataManager.YearDate, and getFragmentDate() posts it again once YearDate is
            // refreshed.
            handler.sendEmptyMessageDelayed(SHOWLIST, 100);

                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);

        }else{
            chapterid = "2022";
            yeartype = "2022";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(SHOWLIST, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }
        // Created here, before onCreate builds any subject adapter, because every adapter receives
        // this instance and the polling handler queries it.
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        ////创建目录
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // This first value is replaced in both branches below. Each branch builds the path one
        // level at a time because File.mkdir creates only the last directory, so each parent must
        // exist before the next level is made.
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";
        // With external storage mounted, the result is <external root>/knapp/cet4/audio. Otherwise
        // the same three levels are created under Environment.getDataDirectory().
        if (sdCardExist) {
            //获得 sd卡 根目录
            DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().toString() + "/knapp";
            String dir = DataManager.Instance().pathRoot;
            File f = new File(dir);
            if (!f.exists()) {
                f.mkdir();
            }
            DataManager.Instance().pathRoot = f.toString() + "/cet4";
            String dir1 = DataManager.Instance().pathRoot;
            File f1 = new File(dir1);
            if (!f1.exists()) {
                f1.mkdir();
            }
            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            String dir2 = DataManager.Instance().pathRoot;
            File f2 = new File(dir2);
            if (!f2.exists()) {
                f2.mkdir();
            }


        } else {
            //获得 系统 根目录
            DataManager.Instance().pathRoot = Environment.getDataDirectory().toString() + "/knapp";

            String dir = DataManager.Instance().pathRoot;
            File f = new File(dir);
            if (!f.exists()) {
                f.mkdir();
            }
            DataManager.Instance().pathRoot = f.toString() + "/cet4";
            String dir1 = DataManager.Instance().pathRoot;
            File f1 = new File(dir1);
            if (!f1.exists()) {
                f1.mkdir();
            }
            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            String dir2 = DataManager.Instance().pathRoot;
            File f2 = new File(dir2);
            if (!f2.exists()) {
                f2.mkdir();
            }
        }
        ////创建目录
        mReceiver = new BroadcastReceiver() {
            // Runs on the main thread for each DOWNLOAD_COMPLETE broadcast. The "title" extra
            // names a zip inside pathRoot, which is unpacked into pathRoot itself.
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                // Kept in a field so the unzip thread's failure toast can read it; a later
                // broadcast overwrites it.
                description = intent.getStringExtra("description");
                String cachedPath = intent.getStringExtra("title");
                String path = DataManager.Instance().pathRoot + "/" + cachedPath + ".zip";
                String dest_Path = DataManager.Instance().pathRoot + "/";
                File tempfile = new File(path);
                // The canonical-path check drops any title that resolves outside pathRoot, such as
                // one starting with "../". Such a broadcast shows no toast and refreshes no
                // adapter.
                if (!isInsideFolder(new File(DataManager.Instance().pathRoot), tempfile)) {
                    return;
                }
                if(tempfile.exists()) {
                    // Unzipping runs on a new thread to keep file I/O off the main thread. The zip
                    // is deleted only after unzip returns without an IOException, and then a
                    // what=2 message is posted, which handleMessage sends to its default branch
                    // and onDestroy also clears.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, dest_Path);
                                tempfile.delete();
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Toasts must be shown from the main thread, hence runOnUiThread
                                // inside the worker's catch.
                                runOnUiThread(() -> Toast.makeText(QuestionBankTypeActivity.this, description + getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show());
                            }
                        }
                    }.start();
                }else {
                    // The zip is missing, so a failure toast is shown and the downloading flag of
                    // listYear[index] is cleared; the size check skips an index that is out of
                    // range.
                    String str = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + str, Toast.LENGTH_SHORT).show();
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                }
                // Runs right after the unzip thread starts, not after it finishes, and refreshes
                // only the first subject list.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }
            }

        };
        // Registered with the platform's download-complete action string; onDestroy unregisters
        // it.
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
       pm = getPackageManager();
    }

    /**
     * Resets all five tabs to the unselected look (alpha 0.5, text size 12, normal typeface, white
     * indicator) and hides all five lists. Tab clicks call this first and then restyle one tab,
     * leaving only that tab's list visible.
     */
    private void hidebutton(){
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
    //初始化加载策略
    public void ini() {
        // An empty or absent extra leaves title as "" and chapterid at its previous value.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }
        // Both side adapters start on the field lists, which are still empty here; data arrives
        // later through setBanners from getFragmentDate() and updateYearList.
        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear,
                screenWidth,"mathematics");
        left_year_type_list.setAdapter(testAdapterYear);

        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList,
                screenWidth);
        ll_year_list.setAdapter(testRightAdapter);


    }

    /**
     * Attaches the click listeners. onCreate calls it once, after ButterKnife.bind has filled the
     * annotated views.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_year_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shows the subject-tab layout and hides the year layout, whatever year_type holds.
        text_year_type_buttom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });

        // Mirrors the toggle above by showing the year layout and hiding the subject tabs.
        text_function_type_buttom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });

        // Each tab handler repeats initType's selected styling for one tab and also stores that
        // tab's label string in DataManager.KaoyanBasetitle, the same field onCreate fills from
        // title.
        ll_function_listen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_listen.setAlpha(1.0f);
                tv_function_listen.setAlpha(1.0f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources()
                        .getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "高数";
            }
        });

        ll_function_read.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_read.setAlpha(1.0f);
                tv_function_read.setAlpha(1.0f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources()
                        .getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "线代";
            }
        });

        ll_function_write.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_write.setAlpha(1.0f);
                tv_function_write.setAlpha(1.0f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources()
                        .getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "概率论";
            }
        });

        ll_function_trans.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_trans.setAlpha(1.0f);
                tv_function_trans.setAlpha(1.0f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources()
                        .getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "思修";
            }
        });

        ll_function_word.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_word.setAlpha(1.0f);
                tv_function_word.setAlpha(1.0f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources()
                        .getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "当代";
            }
        });

        // Tapping the banner opens the dialog that ShareButtonProcess shows.
        banner_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareButtonProcess();
            }
        });
        // Reads the "qun" value saved in ConfigManager and passes it to AccountManager's
        // group-join call; the toolbar button below does the same.
        banner_ll_year.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String qun = ConfigManager.Instance(mContext).loadString(
                        "qun");
                AccountManager.Instace(mContext).joinQQGroup(
                        qun);

            }
        });
        btn_title_right_toolbar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String qun = ConfigManager.Instance(mContext).loadString(
                        "qun");
                AccountManager.Instace(mContext).joinQQGroup(
                        qun);
            }
        });

        // An empty stored "phone" sends the user to login; otherwise the favourites screen opens
        // with appid "10401". my_fav_img1 repeats this, and the two wrong-question buttons follow
        // the same pattern with MyWrongQuestionActivity.
        my_fav_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ConfigManager.Instance(mContext).loadString("phone")
                        .equals("")) {
                    AccountManager.Instace(mContext)
                            .Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext,
                            MyFavQuestionActivity.class);
                    intent.putExtra("appid", "10401");
                    startActivity(intent);
                }
            }
        });
        my_fav_img1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ConfigManager.Instance(mContext).loadString("phone")
                        .equals("")) {
                    AccountManager.Instace(mContext)
                            .Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext,
                            MyFavQuestionActivity.class);
                    intent.putExtra("appid", "10401");
                    startActivity(intent);
                }
            }
        });

        my_wrong_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ConfigManager.Instance(mContext).loadString("phone")
                        .equals("")) {
                    AccountManager.Instace(mContext)
                            .Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext,
                            MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "10401");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ConfigManager.Instance(mContext).loadString("phone")
                        .equals("")) {
                    AccountManager.Instace(mContext)
                            .Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext,
                            MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "10401");
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * A ParseException from the dialog helper is caught and printed, not passed on to the click
     * handler.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when the path exists; any exception thrown by the check, such as a
     * SecurityException, yields false.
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
     * Both paths are made canonical so that "..", "." and symbolic links are resolved before
     * comparing. The trailing separator stops a sibling that shares a prefix from matching: base
     * /a/audio becomes /a/audio/, so /a/audio2/x.zip fails while /a/audio/x.zip passes. An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    // total of -1 means the size is not known yet
    public int getProgressValue(long total, long finished) {
        // A total of 0 also returns 0, which keeps the division below from throwing
        // ArithmeticException.
        if (total == -1 || total == 0) {
            return 0;
        }
        // Multiplying before dividing keeps integer division from truncating to 0: total 2048 and
        // finished 512 give 51200 / 2048 = 25. The product is a long, so large byte counts do not
        // overflow before the cast.
        return (int) (finished * 100 / total);
    }

    /**
     * Created lazily on the first successful year response and reused by later ones.
     */
    ZDBHelper mZDBHelper;
    String description;

    TestInfo curTitleInfo;
    /**
     * Sends the stored phone together with the given text. A response stores its ci field, and
     * error() leaves ci unchanged.
     */
    private void FeedBack(String mContent) {
        FeedBackRequest request = new FeedBackRequest(
                ConfigManager.Instance(this).loadString(
                        "phone"), mContent);
        ExeProtocol.exe(request, new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                FeedBackResponse r = (FeedBackResponse) response;
                ci = r.ci;
            }

            @Override
            public void error() {

            }
        });
    }
    /**
     * Requests the year list on the IO scheduler and receives callbacks on the main thread, so
     * onNext may touch views directly. Errors change nothing, so the list keeps its earlier
     * contents.
     */
    private void getFragmentDate() {
        ServiceFactory.createService("http://www.quizbank.example/",
                ReviewsService.class)
                .getChaptersByYear("10401", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            // No Connection

                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse videoResponse) {

                        // Only result code 200 with a non-empty list changes anything; any other
                        // response leaves the year list and YearDate as they were.
                        if (200 == videoResponse.getResult_code()) {
                            if (videoResponse.getInfo() != null
                                    && videoResponse.getInfo().size() > 0) {


                                listFragmentYear = videoResponse.getInfo();
                                // Copies each item's year into chapter_id, so every entry carries
                                // its year as its chapter id.
                                for(TestInfo item:listFragmentYear){
                                    item.chapter_id=item.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                // Carries each item's time over from the previous YearDate entry
                                // with the same id before the new list replaces it. For example,
                                // an old entry with id "7" passes its time to the new entry with
                                // id "7"; ids not seen before keep the time from the response.
                                for (TestInfo item : DataManager.Instance().YearDate) {
                                    for (TestInfo item1 : videoResponse.getInfo()) {
                                        if (item1.id.equals(item.id)) {
                                            item1.time = item.time;
                                        }
                                    }
                                }
                                DataManager.Instance().YearDate = videoResponse.getInfo();
                                if (mZDBHelper == null) {
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                // Saves each new entry with its own call to
                                // ZDBHelper.saveListTestInfo.
                                for (int j = 0; j < DataManager.Instance().YearDate.size(); j++) {
                                    mZDBHelper
                                            .saveListTestInfo(DataManager.Instance().YearDate.get(j));

                                }
                                // Posts SHOWLIST again so the highlight is computed from the fresh
                                // YearDate.
                                handler.sendEmptyMessageDelayed(SHOWLIST, 100);

                            }
                        }
                    }
                });
    }
    /**
     * Requests one subject's section list by id, again running on the IO scheduler and delivering
     * results on the main thread.
     */
    private void getFragmentDate(final int  videoid) {
        ServiceFactory.createService("http://www.quizbank.example/",
                ReviewsService.class)
                .getSectionChapters(videoid+"", "10401")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            // No Connection

                        }
                    }

                    @Override
                    public void onNext(TextKaoyanResponse videoResponse) {

                        if (200 == videoResponse.getResult_code()) {
                            if (videoResponse.getInfo() != null
                                    && videoResponse.getInfo().size() > 0) {

                                // Ids 4, 5 and 6 fill the first three subject caches. Any other id
                                // stores nothing but still triggers the rebuild below. The Sixiu
                                // and Shizhang caches are not written here, so those lists show
                                // whatever DataManager already holds.
                                switch (videoid) {
                                    case 4:
                                        DataManager.Instance().MayuanDate = videoResponse.getInfo();
                                        break;
                                    case 5:
                                        DataManager.Instance().MaozhongteDate = videoResponse.getInfo();
                                        break;
                                    case 6:
                                        DataManager.Instance().ShigangDate = videoResponse.getInfo();
                                        break;
                                    default:
                                        break;
                                }

                                // Each response rebuilds all five adapters from the shared
                                // DataManager lists. With the three calls from onCreate, the last
                                // response to arrive sets the final adapters, and caches filled by
                                // earlier responses carry over.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, mDownloadManager, screenWidth,"高数");
                                lv_listen_list.setAdapter(MayuanAdapter);
                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, mDownloadManager, screenWidth,"线代");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, mDownloadManager, screenWidth,"概率论");
                                lv_write_list.setAdapter(ShigangAdapter);
                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, mDownloadManager, screenWidth,"思修");
                                lv_trans_list.setAdapter(SixiuAdapter);
                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, mDownloadManager, screenWidth,"时政");
                                lv_word_list.setAdapter(ShizhangAdapter);
                                // hidebutton hides every list and dims every tab. initType then
                                // restores only the tab matching title; with an empty or
                                // unmatched title the first list is shown.
                                hidebutton();
                                initType();
                            }
                        }
                    }
                });
    }
    /**
     * Message codes for the handler: 3 highlights the selected year and 0 polls a download;
     * onDestroy also clears code 2, which the unzip thread sends.
     */
    private static final int SHOWLIST = 3;
    private static final int DWONLOADSTART = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case DWONLOADSTART:
                    // msg.obj carries one download id. The cursor is queried on a worker thread,
                    // and the message re-posts itself every 1000 ms while the computed percentage
                    // is below 100 and the screen is not destroyed.
                    long refer = Long.parseLong(msg.obj.toString());
                    // Wrapped in an array for the Query filter; the same id is reused in the next
                    // delayed message.
                    final long[] longs = {refer};
                    new Thread(){
                        @Override
                        public void run() {
                            DownloadManager.Query q = new DownloadManager.Query().setFilterById(longs);
                            Cursor cursor = mDownloadManager.query(q);
                            // An id with no matching row closes the cursor and ends the polling
                            // without re-posting.
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                return;
                            }
                            // Reads columns 5 and 9 by position as the total and current byte
                            // counts.
                            final long totalBytes = cursor.getLong(5);
                            final long currentBytes = cursor.getLong(9);
                            cursor.close();
                            final int progressvalue = getProgressValue(
                                    totalBytes, currentBytes);

                            // Written from the worker thread into listYear[index], the entry
                            // chosen by index.
                            DataManager.Instance().listYear.get(index).Progress = progressvalue;
                            // Only an exact 100 or destroy ends the chain. A download whose
                            // total stays -1 keeps reporting 0 and keeps re-posting.
                            if (progressvalue != 100 && !destroyed) {
                                Message mes = new Message();
                                mes.what = DWONLOADSTART;
                                mes.obj = longs[0];
                                handler.sendMessageDelayed(mes, 1000);
                            } else {
                                handler.removeMessages(DWONLOADSTART);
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
                case SHOWLIST:
                    // Starts from an empty TestInfo, so the adapter receives a blank item when no
                    // YearDate entry matches. The loop does not break, so the last match wins:
                    // with entries for 2022 and 2021 and yeartype "2021", the second entry is
                    // passed.
                    TestInfo item = new TestInfo();
                    for (TestInfo item1 : DataManager.Instance().YearDate) {
                        if (item1.year.equals(yeartype)) {
                            item = item1;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, item, yearNumber);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Selects the listYear entry that download polling and the receiver's failure branch update.
     */
    int index = 0;
    PackageManager pm;
    /**
     * Set by prepareDowload, from 0 for 2022 up to 3 for any year other than 2022 to 2020, and
     * passed with yeartype to the year adapter in SHOWLIST.
     */
    int yearNumber = 0;
    int haoping = 0;
    private long lastFragmentTime = 0;
    String curTitlestr = "";

    private OnItemClickListener ReadOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {



        }

    };
    String year = "";
    /**
     * This default matches the no-extra branch of prepareDowload, so SHOWLIST has a year to look
     * up from the start.
     */
    String yeartype = "2022";
    String type = "listen";
    private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        }

    };

    /**
     * Opens the dialog from DialogThridUtils.showWinxinWindowDialog, passing true for both flags.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this,
                    true, true);
        }
    };
    /**
     * Filled by ini from the "title" extra; initType compares it with the tab label strings, and
     * onCreate copies it to KaoyanBasetitle when it is non-empty.
     */
    String title = "";
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }
}
