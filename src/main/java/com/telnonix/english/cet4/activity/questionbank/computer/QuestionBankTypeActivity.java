/*
 * Shows a question bank in two layouts: a year layout (a left list of years beside a right list)
 * and a subject layout with five tabs, each with its own ListView and adapter. onCreate reads the
 * intent extras, picks the starting layout and year, prepares the audio folder and a receiver for
 * finished downloads, and wires the click handlers. It then shows any subject lists already held
 * in DataManager and sends five per-chapter requests and one year request, whose main-thread
 * callbacks replace those lists and rebuild the adapters. A single Handler runs downloads one at a
 * time: message 0 polls progress, message 2 ends the current download and starts the next queued
 * one, and message 3 pushes the selected year into the year adapter.
 */
package com.telnonix.english.cet4.activity.questionbank.computer;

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
import com.telnonix.english.cet4.adapter.other.computer.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.computer.NewYearLibRightAdapter;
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
 * Also registered as an item-click listener, but its own onItemClick does nothing, so rows react
 * only through the adapters or other listeners.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener  {

    private static final int EXIT_APP_FRAGMENT = 500;

    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;

    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;

    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;

    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;

    @BindView(R.id.banner_ll_year)
    public LinearLayout banner_ll_year;

    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;

    /**
     * Pixel width of the display, passed to every adapter; onCreate sets it before ini() builds
     * the first adapters, so they never see the initial 0.
     */
    private int screenWidth = 0;
    private Context mContext;
    private BroadcastReceiver mReceiver;
    PackageManager pm;

    /**
     * Backs the left year adapter; getFragmentDate() replaces this reference and hands the new
     * list to the adapter through setBanners.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();
    /**
     * The empty list the right-hand adapter is built with; updateYearList swaps in DataManager's
     * ShuXueDate through setBanners.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<TestInfo>();
    NewYearLibAdapter testAdapterYear;
    private NewYearLibRightAdapter testRightAdapter;

    /**
     * Flipped by each click on either layout-switch button; which layout is visible is set
     * directly through the two layouts' visibility.
     */
    boolean year_type = true;
    private AdapterView.OnItemClickListener ReadOnItemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };
    private CheckIn ci;

    /**
     * Each subject has a list and an adapter; the lists are cleared and refilled from DataManager
     * and the adapters are rebuilt around them whenever subject data arrives.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    ZDBHelper mZDBHelper;

    NewTestLibFragmentAdapter MayuanAdapter;

    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter MaozhongteAdapter;

    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter ShigangAdapter;

    public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter SixiuAdapter;

    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter ShizhangAdapter;

    /**
     * Set to 11 or 22 by initType for two of the subject titles.
     */
    int writeshow = 0;
    /**
     * yeartype is the year string the year adapter highlights; prepareDowload narrows it to one of
     * four values.
     */
    String type = "listen";
    String yeartype = "2019";

    String title = "";
    /**
     * Set from the "id" extra in ini() and then by prepareDowload(), which uses the "yeartype"
     * extra or "2019".
     */
    String chapterid = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.computer_question_type_layout);
        ButterKnife.bind(this);
        // 获取屏幕的宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Must come before ini(), which passes screenWidth into the year adapters.
        screenWidth = metrics.widthPixels;
        mContext = this;
        // ini() reads the "title" extra that initType() uses later and creates testAdapterYear,
        // which message 3 (posted by prepareDowload) updates.
        ini();
        prepareDowload();
        setView();
        // Draws cached subject lists at once so the tabs are filled while the requests run; the
        // check looks only at the first and last of the five cached lists.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0 &&
                DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0){
            //渲染试题统计
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, screenWidth, "数据结构");
            lv_listen_list.setAdapter(MayuanAdapter);
            MayuanAdapter.notifyDataSetChanged();
            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, screenWidth, "操作系统");
            lv_read_list.setAdapter(MaozhongteAdapter);
            MaozhongteAdapter.notifyDataSetChanged();
            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, screenWidth, "计算机网络");
            lv_write_list.setAdapter(ShigangAdapter);
            ShigangAdapter.notifyDataSetChanged();
            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, screenWidth, "组成原理");
            lv_trans_list.setAdapter(SixiuAdapter);
            SixiuAdapter.notifyDataSetChanged();
            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, screenWidth, "教研法");
            lv_word_list.setAdapter(ShizhangAdapter);
            ShizhangAdapter.notifyDataSetChanged();
            // Dims every tab and hides every list; initType() below then brings back the tab named
            // by the title extra.
            hidebutton();
        }
        // Chapter ids 1, 2, 5, 6 and 39 feed the five subject tabs in that order, as mapped by the
        // switch in getFragmentDate(int); each reply rebuilds all five lists.
        getFragmentDate(1);
        getFragmentDate(2);
        getFragmentDate(5);
        getFragmentDate(6);
        getFragmentDate(39);

        getFragmentDate();
        initType();

        // Records the starting subject in DataManager only when a title was passed; a later tab
        // click overwrites it with that tab's subject.
        if (!TextUtils.isEmpty(title)){
            DataManager.Instance().KaoyanBasetitle = title;

        }
    }

    /**
     * Highlights the tab whose subject equals the title extra: alpha 1, 14sp bold text, orange
     * indicator, visible list. A title that matches none of the five changes nothing.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "数据结构".equals(title)){
            hidebutton();
            ig_function_listen.setAlpha(1f);
            tv_function_listen.setAlpha(1f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "操作系统".equals(title)){
            hidebutton();
            ig_function_read.setAlpha(1f);
            tv_function_read.setAlpha(1f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        // These two branches set writeshow to 11 or 22 and do not call hidebutton(), so the other
        // tabs keep whatever state they already had.
        if (!TextUtils.isEmpty(title) && "计算机网络".equals(title)){
            writeshow = 11;
            ig_function_write.setAlpha(1f);
            tv_function_write.setAlpha(1f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "组成原理".equals(title)){
            writeshow = 22;
            ig_function_trans.setAlpha(1f);
            tv_function_trans.setAlpha(1f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "教研法".equals(title)){
            hidebutton();
            ig_function_word.setAlpha(1f);
            tv_function_word.setAlpha(1f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Written on the main thread in onDestroy and read by the polling thread in message 0, hence
     * volatile; once true that thread stops reposting itself.
     */
    private volatile boolean destroyed = false;

    /**
     * Removes pending messages 0, 2 and 3 so no handler work touches views after teardown, then
     * unregisters the receiver once and clears the field so it cannot be unregistered twice.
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
     * Points the right-hand year list at DataManager's ShuXueDate and passes it to the adapter;
     * the argument does not affect the result.
     */
    public void updateYearList(String which){
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }

    /**
     * With a "yeartype" extra the year layout opens on that year; without one the subject layout
     * opens and the year defaults to 2019. Either way the year adapter is updated 100 ms later
     * through message 3, after onCreate has finished.
     */
    private void prepareDowload() {
        //判断初始化进来界面，确定初始化状态
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))){
            chapterid = getIntent().getStringExtra("yeartype");
            // Only three years map directly: "2019" gives 0, "2018" gives 1, "2017" gives 2; any
            // other value, for example "2015", gives yearNumber 3 and yeartype "2016".
            if (chapterid.equals("2019")){
                yearNumber = 0;
                yeartype = "2019";
            }else if (chapterid.equals("2018")){
                yearNumber = 1;
                yeartype = "2018";
            } else if (chapterid.equals("2017")) {
                yearNumber = 2;
                yeartype = "2017";
            } else {
                yearNumber = 3;
                yeartype = "2016";
            }
            handler.sendEmptyMessageDelayed(3,100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        }else {
            chapterid = "2019";
            yeartype = "2019";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3,100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }



        // Shared by the polling in message 0 and by startDownload(), so it must exist before any
        // download starts.
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();

        // pathRoot first gets a fallback value, and both branches below then rebuild it one level
        // at a time: knapp, then cet4, then audio.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() +
                "/knapp/cet4/audio";
        if (sdCardExist) {
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
            DataManager.Instance().pathRoot = sdDir.toString() + "/" + "knapp";
            File mypath = new File(DataManager.Instance().pathRoot);
            // File.mkdir creates only the last path element, so each level is created before the
            // next one is appended.
            if (!mypath.exists()) {
                mypath.mkdir();
            }
            DataManager.Instance().pathRoot += "/cet4";
            mypath = new File(DataManager.Instance().pathRoot);
            if (!mypath.exists()) {
                mypath.mkdir();
            }
            DataManager.Instance().pathRoot += "/audio";
            mypath = new File(DataManager.Instance().pathRoot);
            if (!mypath.exists()) {
                mypath.mkdir();
            }
        } else {
            // Without mounted external storage the same three-level folder is built under the
            // system data directory.
            File sdDir = null;
            sdDir = Environment.getDataDirectory();//获取根目录
            DataManager.Instance().pathRoot = sdDir.toString() + "/" + "knapp";
            File mypath = new File(DataManager.Instance().pathRoot);
            if (!mypath.exists()) {
                mypath.mkdir();
            }

            DataManager.Instance().pathRoot += "/cet4";
            mypath = new File(DataManager.Instance().pathRoot);
            if (!mypath.exists()) {
                mypath.mkdir();
            }

            DataManager.Instance().pathRoot += "/audio";
            mypath = new File(DataManager.Instance().pathRoot);
            if (!mypath.exists()) {
                mypath.mkdir();
            }
        }

        // Runs when a download finishes: it unzips <pathRoot>/<title>.zip into pathRoot and then
        // sends message 2 so the next queued download can start.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                // This local title shadows the activity's title field; only the broadcast's value
                // is used below.
                String title = intent.getStringExtra("title");
                final String path = DataManager.Instance().pathRoot + "/" + title + ".zip";
                final String path3 = DataManager.Instance().pathRoot + "/";
                final File f = new File(path);
                // Rejects a missing title or one that resolves outside pathRoot; a title of "../x"
                // builds pathRoot/../x.zip, whose canonical form is no longer under pathRoot, so
                // nothing is unzipped.
                if (title == null || !isInsideFolder(f, path3)) {
                    return;
                }
                if (f.exists()) {

                    // Unzipping is file work, so it runs off the main thread; the zip is deleted
                    // only after a successful unzip.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, path3);
                                f.delete();

                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed unzip still sends message 2, so one bad archive does
                                // not stall the queue.
                                handler.sendEmptyMessage(2);
                            }
                        }

                    }.start();


                } else {
                    // No file for this title: the toast joins the broadcast's description with the
                    // failure text, and message 2 still advances the queue.
                    String notification = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + notification, Toast.LENGTH_SHORT)
                            .show();
                    handler.sendEmptyMessage(2);
                }
                // Checked for null because this adapter exists only once subject data has been
                // shown.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }
            }
        };

        // Listens for the DOWNLOAD_COMPLETE action until onDestroy unregisters the receiver.
        registerReceiver(mReceiver,
                new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));

        pm = getPackageManager();
    }

    /**
     * Canonical paths resolve "..", so a name cannot climb out of the base folder. The added
     * separator keeps a sibling such as ".../audio2/x" from matching base ".../audio", and rejects
     * the base folder itself. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File file, String base) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 开启下载服务*
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    /**
     * Puts all five tabs in the idle style (alpha 0.5, 12sp normal text, white indicator) and
     * hides all five lists; each caller then restyles one tab as selected.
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
     * Empty extras leave the field defaults in place. The year adapters are bound to the starting
     * lists here, before any data arrives.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            chapterid = getIntent().getStringExtra("id");
        }
        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, screenWidth,"computer");
        left_year_type_list.setAdapter(testAdapterYear);

        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    /**
     * Attaches every click handler; none of them runs until the user taps, so they can read state
     * that is filled in later.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_year_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Switches to the subject layout.
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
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
        // Switches to the year layout.
        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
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
        // Each tab click resets all tabs, restyles and shows its own list, and records its subject
        // in DataManager's KaoyanBasetitle.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "数据结构";
            }
        });
        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "操作系统";
            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "计算机网络";
            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "组成原理";
            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "教研法";
            }
        });
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareButtonProcess();
            }
        });
        // This banner and the toolbar button both pass the stored "qun" value to joinQQGroup.
        banner_ll_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
        // The favourite and wrong-answer buttons, two of each, share one rule: an empty stored
        // phone opens the login flow, otherwise the matching list screen opens with the appid
        // extra.
        my_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_QUESTION_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_QUESTION_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_QUESTION_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_QUESTION_APP_ID");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    String description;

    private DownloadManager mDownloadManager;
    TestInfo curTitleInfo;

    /**
     * The ParseException from the dialog helper is only printed, so when it is thrown nothing is
     * shown.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private long lastFragmentTime = 0;


    String curTitlestr = "";

    ArrayList<String> titleList =new ArrayList<>();
    private AdapterView.OnItemClickListener titleOnItemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Position in DataManager's listYear of the download in progress; startDownload sets it, and
     * messages 0 and 2 write that entry's progress and flags.
     */
    int index = 0;
    /**
     * Year slot from 0 to 3 chosen in prepareDowload and passed to the year adapter by message 3.
     */
    int yearNumber = 0;

    /**
     * Allows one download at a time; while it is true, startDownload queues requests instead of
     * starting them.
     */
    boolean isDownloading = false;
    /**
     * Two parallel queues, name and listYear position at the same position; both are appended
     * together and removed together from the front, so downloads start first in, first out.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    /**
     * Built on the main thread, so handleMessage runs there as well; the runOnUiThread calls
     * inside therefore run at once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 轮询下载进度
                    final long[] longs = {Long.parseLong(msg.obj.toString())};
                    // The download query runs on a worker thread; when no row matches, the cursor
                    // is closed and polling stops.
                    new Thread() {
                        @Override
                        public void run() {
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(longs);
                            Cursor cursor = mDownloadManager.query(query);
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                return;
                            }
                            // The two sizes are read by fixed column positions and passed to
                            // getProgressValue.
                            long totals = cursor.getLong(5);
                            long soFar = cursor.getLong(9);
                            cursor.close();
                            final int progress = getProgressValue(totals, soFar);

                            DataManager.Instance().listYear.get(index).Progress = progress;
                            // Polls again after 1 s until progress reaches 100 or the activity is
                            // destroyed.
                            if (progress != 100 && !destroyed) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = longs[0];
                                handler.sendMessageDelayed(message, 1000);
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
                case 2:
                    // Bounds check so a shrunken listYear cannot throw when the finished entry is
                    // cleared.
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                    // isDownloading was just cleared, so startDownload takes its start path for
                    // the head of the queue; its entry stops waiting and both queue heads are
                    // removed.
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
                case 3:
                    TestInfo curTi = new TestInfo();
                    // Takes the last YearDate entry whose year equals yeartype, since the loop
                    // does not stop at the first match; with no match a blank TestInfo is passed.
                    for (TestInfo yi : DataManager.Instance().YearDate) {
                        if (yi.year.equals(yeartype)) {
                            curTi = yi;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, curTi, yearNumber);
                    testAdapterYear.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Gives 0 when the total is unknown (-1) or 0, avoiding division by zero. It multiplies before
     * dividing so integer division keeps the percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
     */
    public int getProgressValue(long totalBytes, long soFar) {
        if (totalBytes == -1 || totalBytes == 0) {
            return 0;
        }
        return (int) (soFar * 100 / totalBytes);
    }

    /**
     * If idle, starts downloading the zip named yaer for listYear entry index; if busy, marks the
     * entry waiting and queues it once.
     */
    private void startDownload(final String yaer, int index) {
        if (!isDownloading) {
            Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
            this.index = index;
            DataManager.Instance().listYear.get(this.index).isDownloading = true;
            DataManager.Instance().listYear.get(this.index).Progress = 0;
            DataManager.Instance().listYear.get(this.index).isWaiting = false;
            MayuanAdapter.notifyDataSetChanged();
            isDownloading = true;
            String url = ConfigManager.Instance(QuestionBankTypeActivity.this).loadString("audiourl");
            // A stored base without an http or https scheme is replaced by the fixed default; then
            // yaer plus ".zip" is appended, so a base ending in "/" with yaer "2018" gives base +
            // "2018.zip".
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "http://sounds.exam-audio.example/4/";
            }
            url += yaer + ".zip";
            final String downUrl = url;
            // The download id is stored under the name itself, so an empty value means this name
            // has never been queued.
            String id = ConfigManager.Instance(this).loadString(yaer);
            if (id.equals("")) {
                // Enqueuing runs on a worker thread; the new id is saved under yaer before polling
                // starts, so a later call restarts it instead of enqueuing it again.
                new Thread() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(downUrl);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setDestinationInExternalPublicDir("/knapp/cet4/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long downloadid = mDownloadManager.enqueue(request);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = downloadid;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(
                                yaer, downloadid + "");
                        handler.sendMessage(message);
                    }
                }.start();
            } else {
                // Restarts the saved download and polls it, passing the id as a String.
                mDownloadManager.restartDownload(Integer.parseInt(id));
                handler.sendMessage(handler.obtainMessage(0, id));
            }
            MayuanAdapter.notifyDataSetChanged();
        } else {
            DataManager.Instance().listYear.get(index).isWaiting = true;
            // The contains check keeps a name from being queued twice; the index is added only
            // together with the name, so the two queues stay aligned.
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(index);
                listDownLoading.add(yaer);
            }
            Toast.makeText(this, "已加入下载列表，请稍后！", 4).show();
        }
    }

    String year = "";


    int haoping = 0;

    /**
     * True only when the path exists; an exception while building or checking the File, such as a
     * null name, gives false.
     */
    public boolean fileIsExists(String name) {
        File f;
        try {
            f = new File(name);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }
        return true;
    }

    /**
     * Sends the stored phone and appid; on success the response is cast to FeedBackResponse and
     * its CheckIn is kept in ci, and errors are ignored.
     */
    private void FeedBack(String appid) {

        ExeProtocol.exe(
                new FeedBackRequest(ConfigManager.Instance(this).
                        loadString("phone"), appid),
                new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse ur = (FeedBackResponse) bhr;
                        ci = ur.ci;
                    }

                    @Override
                    public void error() {

                    }
                });
    }

    /**
     * Loads the year list: the request runs on an IO thread, the result is handled on the main
     * thread, and errors leave the screen unchanged.
     */
    private void getFragmentDate() {
        ServiceFactory.createService("http://www.exam-app.example/",
                ReviewsService.class).getChaptersByYear("YOUR_APP_ID")
                .subscribeOn(Schedulers.io())  //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Subscriber<XinliXueYearResponse>() {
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
                    public void onNext(XinliXueYearResponse textTypeResponse) {
                        // Acts only on result code 200 with a non-empty list; anything else keeps
                        // the current years.
                        if (200 == textTypeResponse.getResult_code()) {
                            if (textTypeResponse.getInfo() != null && textTypeResponse.getInfo().size() > 0) {
                                listFragmentYear = textTypeResponse.getInfo();
                                for (TestInfo ti : listFragmentYear) {
                                    // chapter_id is copied from year so each year row carries its
                                    // year as its chapter key.
                                    ti.chapter_id = ti.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();

                                // Copies the time of each cached year onto the new entry with the
                                // same id before the cache is replaced, so that value survives a
                                // refresh.
                                for (TestInfo ti : DataManager.Instance().YearDate) {
                                    for (TestInfo ti1 : textTypeResponse.getInfo()) {
                                        if (ti1.id.equals(ti.id)) {
                                            ti1.time = ti.time;
                                        }
                                    }
                                }
                                DataManager.Instance().YearDate = textTypeResponse.getInfo();

                                // The database helper is created on first use and kept for later
                                // replies.
                                if (mZDBHelper == null) {
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    TestInfo ti = DataManager.Instance().YearDate.get(i);
                                    mZDBHelper.saveListTestInfo(ti);
                                }
                                // Message 3 reapplies the highlight against the new YearDate.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }
                    }
                });
    }

    /**
     * Loads one subject by chapter id; on a successful non-empty reply it stores the list in the
     * DataManager field mapped to that id, then rebuilds all five subject lists from DataManager.
     */
    private void getFragmentDate(int chapterID) {
        ServiceFactory.createService("http://www.exam-app.example/",
                ReviewsService.class).getSectionChapters("" + chapterID, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())  //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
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
                    public void onNext(TextKaoyanResponse textTypeResponse) {
                        if (200 == textTypeResponse.getResult_code()) {
                            if (textTypeResponse.getInfo() != null && textTypeResponse.getInfo().size() > 0) {
                                // Ids outside 1, 2, 5, 6 and 39 store nothing, but the rebuild
                                // below still runs.
                                switch (chapterID) {
                                    case 1:
                                        DataManager.Instance().MayuanDate = textTypeResponse.getInfo();
                                        break;
                                    case 2:
                                        DataManager.Instance().MaozhongteDate = textTypeResponse.getInfo();
                                        break;
                                    case 5:
                                        DataManager.Instance().ShigangDate = textTypeResponse.getInfo();
                                        break;
                                    case 6:
                                        DataManager.Instance().SixiuDate = textTypeResponse.getInfo();
                                        break;
                                    case 39:
                                        DataManager.Instance().ShizhangDate = textTypeResponse.getInfo();
                                        break;
                                }
                                // All five lists are rebuilt on every reply, so with five requests
                                // this can run up to five times as the replies arrive.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth, "数据结构");
                                lv_listen_list.setAdapter(MayuanAdapter);
                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth, "操作系统");
                                lv_read_list.setAdapter(MaozhongteAdapter);
                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth, "计算机网络");
                                lv_write_list.setAdapter(ShigangAdapter);
                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth, "组成原理");
                                lv_trans_list.setAdapter(SixiuAdapter);
                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth, "教研法");
                                lv_word_list.setAdapter(ShizhangAdapter);

                                // Resets the tabs and reapplies the title extra, so a late reply
                                // returns the view to the starting tab even after the user has
                                // picked another.
                                hidebutton();
                                initType();
                                // When the title names none of the other four subjects, including
                                // an empty title, the first subject's list is shown as the
                                // default.
                                if (!"操作系统".equals(title) && !"计算机网络".equals(title) && !"组成原理".equals(title) && !"教研法".equals(title)) {
                                    lv_listen_list.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }
}
