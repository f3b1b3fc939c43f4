/*
 * Lists question-bank items in five category lists plus a year panel, and downloads and unpacks
 * per-year audio zip packages. onCreate binds the views and builds the adapters. It then sets up
 * the storage directory, the download-complete receiver and the tab click handlers, and fills the
 * five lists either from the DataManager cache or from network requests. Downloads are started by
 * startDownload, guarded by isDownloading, with later requests queued. Handler message 0 polls
 * progress every second, the receiver unzips the finished file, and message 2 clears the flags and
 * starts the next queued item. The shared field index ties the running download to its
 * DataManager.listYear entry, and message 3 refreshes the year adapter from yeartype and
 * yearNumber.
 */
package com.telnonix.english.cet4.activity.questionbank.concept;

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

public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    private long lastFragmentTime = 0;
    PackageManager pm;
    private Context mContext;
    private NewYearLibRightAdapter testRightAdapter;
    NewYearLibAdapter testAdapterYear;
    /**
     * Window width in pixels, read in onCreate before any adapter is built; every list adapter in
     * this class is constructed with it.
     */
    private int screenWidth = 0;
    ZDBHelper mZDBHelper;

    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;

    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;

    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;

    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;

    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;
    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    /**
     * Backs the left year list; getFragmentDate() replaces it wholesale with the server's list.
     */
    ArrayList<TestInfo> listFragmentYear=new ArrayList<TestInfo>();
    /**
     * Data for the right-hand year list; updateYearList replaces it with
     * DataManager.Instance().ShuXueDate.
     */
    ArrayList<TestInfo> titleRightList=new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;
    TestInfo curTitleInfo;
    boolean year_type=true;
    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;
    /**
     * Each of the five lists declared here is filled from the matching DataManager list and backs
     * one ListView: listMayuan feeds lv_listen_list, listMaozhongte lv_read_list, listShigang
     * lv_write_list, listSixiu lv_trans_list and listShizhang lv_word_list.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<>();
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;
    public ArrayList<TestInfo> listShigang = new ArrayList<>();
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;
    public ArrayList<TestInfo> listSixiu = new ArrayList<>();
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;
    public ArrayList<TestInfo> listShizhang = new ArrayList<>();
    int writeshow=0;
    /**
     * yeartype is set in prepareDowload together with yearNumber, and handler message 3 reads
     * both.
     */
    String type="listen";
    String yeartype="2019";
    /**
     * Filled from the "title" intent extra in ini; initType uses it to pick the starting tab, and
     * onCreate copies it into KaoyanBasetitle.
     */
    String title="";
    String description;
    /**
     * ini may set this from the "id" extra, but prepareDowload runs afterwards and assigns it in
     * both of its branches, so prepareDowload's value is the one kept.
     */
    String chapterid="1";
    ArrayList<String> titleList = new ArrayList<>();
    String curTitlestr = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.concept_question_type_layout);
        // Binding must happen before ini and setView, which touch the bound views straight away.
        ButterKnife.bind(this);
        //获取窗口宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Must be set before ini, which passes mContext to NewYearLibRightAdapter.
        mContext = this;
        // ini creates testAdapterYear before prepareDowload posts message 3, which calls
        // upDateView on that adapter 100 ms later.
        ini();
        prepareDowload();
        setView();
        // The cache counts as ready when both the first and the fifth DataManager lists are
        // non-empty; then all five adapters are built from the cache and no chapter request is
        // sent.
        boolean sy = DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0;
        sy = sy && DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0;
        if (sy) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, screenWidth,"MS office");
            lv_listen_list.setAdapter(MayuanAdapter);

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, screenWidth,"二级C语言");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, screenWidth,"Assess");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, screenWidth,"Visual Basic");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, screenWidth,"时政");
            lv_word_list.setAdapter(ShizhangAdapter);
            hidebutton();
        } else {
            // No usable cache: chapters 1 through 5 are requested separately, and each response
            // rebuilds all five lists.
            for (int i = 1; i < 6; i++) {
                getFragmentDate(i);
            }
        }
        // The year list is fetched whether or not the cache was used.
        getFragmentDate();
        initType();

        // With an empty title, KaoyanBasetitle keeps whatever value it already had.
        if(!TextUtils.isEmpty(title)){
            DataManager.Instance().KaoyanBasetitle=title;
        }
    }
    /**
     * Highlights the tab whose text matches title and shows its list. The checks are separate ifs,
     * and title can equal at most one of the strings. The "Assess" and "Visual Basic" branches set
     * writeshow and do not call hidebutton first, so the other tabs keep their current highlight
     * and visibility.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && ("MS office").equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha(1f);
            tv_function_listen.setAlpha(1f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "二级C语言".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha(1f);
            tv_function_read.setAlpha(1f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "Assess".equals(title)) {
            // writeshow records which of these two branches ran: 11 for "Assess", 22 for "Visual
            // Basic".
            writeshow=11;
            ig_function_write.setAlpha(1f);
            tv_function_write.setAlpha(1f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(title) && "Visual Basic".equals(title)) {
            writeshow=22;
            ig_function_trans.setAlpha(1f);
            tv_function_trans.setAlpha(1f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "当代".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha(1f);
            tv_function_word.setAlpha(1f);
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
     * Volatile because the progress-polling threads read it off the main thread; once it is true
     * they stop posting message 0.
     */
    private volatile boolean destroyed = false;

    @Override
    protected void onDestroy() {
        // The flag is set before the pending messages are removed, so a poll thread that checks it
        // afterwards does not post message 0 again.
        destroyed = true;
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        if (mReceiver != null) {
            // Pairs with the registerReceiver call in prepareDowload.
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    public void updateYearList(String xingce) {
        // Reloads the right-hand year list from the shared DataManager list and hands it to the
        // adapter.
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }

    /**
     * Picks the starting year from the "yeartype" extra, starts the download service, creates the
     * audio directory and registers the receiver that unpacks finished downloads.
     */
    private void prepareDowload() {
        // Mapping example: "2018" gives yearNumber 1 and yeartype "2018"; any value other than
        // "2019", "2018" or "2017", such as "2015", gives yearNumber 3 and yeartype "2016".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))){
            chapterid = getIntent().getStringExtra("yeartype");
            if(chapterid.equals("2019")){
                yearNumber=0;
                yeartype="2019";
            }
            else if(chapterid.equals("2018")){
                yearNumber=1;
                yeartype="2018";
            }
            else if(chapterid.equals("2017")){
                yearNumber=2;
                yeartype="2017";
            }
            else{
                yearNumber=3;
                yeartype="2016";
            }
            // After 100 ms, message 3 refreshes the year adapter for the chosen yeartype.
            handler.sendEmptyMessageDelayed(3, 100);
            // With the extra present the year panel opens first; without it, the function panel
            // opens first.
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        }
        else{
            chapterid = "2019";
            yeartype="2019";
            yearNumber=0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }
        // Used by startDownload to enqueue or restart downloads and by message 0 to query their
        // progress.
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        // This default is replaced in both branches below.
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();
            // The path is built one level at a time because mkdir creates only the last directory;
            // each parent is made before its child, ending at <storage>/knapp/cet4/audio.
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            File knapp = new File(DataManager.pathRoot);
            if (!knapp.exists()) {
                knapp.mkdir();
            }
            DataManager.pathRoot = knapp.toString() + "/cet4";
            File knapp4 = new File(DataManager.pathRoot);
            if (!knapp4.exists()) {
                knapp4.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File audio = new File(DataManager.pathRoot);
            if (!audio.exists()) {
                audio.mkdir();
            }

        } else {
            // When external storage is not mounted, the same three levels are created under the
            // data directory.
            File sdDir = Environment.getDataDirectory();
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            File knapp = new File(DataManager.pathRoot);
            if (!knapp.exists()) {
                knapp.mkdir();
            }
            DataManager.pathRoot = knapp.toString() + "/cet4";
            File knapp4 = new File(DataManager.pathRoot);
            if (!knapp4.exists()) {
                knapp4.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File audio = new File(DataManager.pathRoot);
            if (!audio.exists()) {
                audio.mkdir();
            }
        }

        // When a download completes, unzips <pathRoot>/<title>.zip into pathRoot, taking the title
        // from the broadcast.
        mReceiver = new BroadcastReceiver() {
            public void onReceive(final Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                // Kept in a field so the worker thread's failure toast can read it later.
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                final String zipPath = DataManager.pathRoot + "/" + title + ".zip";
                final String pathDir = DataManager.pathRoot + "/";
                final File zipFile = new File(zipPath);
                // A title such as "../x" resolves outside pathRoot and is refused, as is a zip
                // that does not exist; both cases fall through to the failure toast and message 2.
                if (isInsideDir(zipFile, pathDir) && zipFile.exists()) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Unzipping runs on a worker thread to keep the main thread free.
                                // Message 2 is posted when unzip ends; the zip is deleted only
                                // after a normal return.
                                ZipPackageTool.unzip(zipPath, pathDir);
                                zipFile.delete();
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(context, description + getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                handler.sendEmptyMessage(2);
                            }

                        }
                    }.start();
                } else {
                    String notification_download_failed = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + notification_download_failed, Toast.LENGTH_SHORT).show();
                    // Message 2 clears the downloading flags for the current index and starts the
                    // next queued download.
                    handler.sendEmptyMessage(2);
                }
                // Only the listen list's adapter is refreshed here.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }
            }
        };
        // The receiver stays registered until onDestroy.
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        pm = getPackageManager();
    }

    /**
     * Returns true when file's canonical path lies under dir. Canonical paths resolve "." and ".."
     * and symbolic links, and any IOException yields false.
     */
    private static boolean isInsideDir(File file, String dir) {
        try {
            // The trailing separator stops a sibling with the same prefix from matching: with dir
            // /a/audio, the base is "/a/audio/", which "/a/audio2/x.zip" does not start with.
            String base = new File(dir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts DownloadService before any request is queued through mDownloadManager.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    /**
     * Reads the "title" and "id" extras and attaches the year adapters to their two ListViews.
     */
    public void ini() {
        if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            title =getIntent().getStringExtra("title");
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            chapterid =getIntent().getStringExtra("id");
        }
        testAdapterYear = new NewYearLibAdapter(QuestionBankTypeActivity.this, listFragmentYear, screenWidth,"concept");
        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    /**
     * Wires every click handler: back buttons, the two panel toggles, the five category tabs, the
     * banner and the toolbar button.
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
        // Both bottom buttons flip year_type, but the panel they show does not depend on it: this
        // one always shows the function panel, and the next one always shows the year panel.
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(year_type) {
                    year_type = false;
                }
                else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });
        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(year_type) {
                    year_type = false;
                }
                else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });
        // Every tab handler follows the same pattern: hidebutton dims all tabs and hides all
        // lists, then this tab is highlighted, its list is shown and its label is stored in
        // KaoyanBasetitle.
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
                DataManager.Instance().KaoyanBasetitle = "MS Office";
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
                DataManager.Instance().KaoyanBasetitle = "二级C语言";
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
                DataManager.Instance().KaoyanBasetitle = "Assess";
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
                DataManager.Instance().KaoyanBasetitle = "Visual Basic";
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
                DataManager.Instance().KaoyanBasetitle = "当代";
            }
        });
        banner_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });
        // Reads the "qun" value from config and passes it to joinQQGroup.
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
    }

    /**
     * A ParseException from the dialog is only logged.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        }  catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two parallel queues: position i of listDownLoadindex is the listYear index for the year name
     * at position i of listDownLoading. They are appended together in startDownload and removed
     * together in message 2.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
    /**
     * True from the start of a download until message 2 clears it; while it is true, new requests
     * are queued.
     */
    boolean isDownloading = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Opens the WeChat dialog; no view in the shown code is given this listener.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    /**
     * Starts the download for year yaer at listYear position index, or queues it when another
     * download is already running.
     */
    private void startDownload(String yaer, int index) {
        if (!isDownloading) {
            Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
            // Stores the position in the shared field that messages 0 and 2 use to find the
            // listYear entry to update.
            this.index = index;
            DataManager.Instance().listYear.get(this.index).isDownloading = true;
            DataManager.Instance().listYear.get(this.index).Progress = 0;
            DataManager.Instance().listYear.get(this.index).isWaiting = false;
            // MayuanAdapter is dereferenced here, so the listen list's adapter must already exist.
            MayuanAdapter.notifyDataSetChanged();
            isDownloading = true;
            String path = ConfigManager.Instance(this).loadString("audiourl");
            if (!path.contains("http://") && !path.contains("https://")) {
                path = "http://audio.quizapp.example/4/";
            }
            String url = path + yaer + ".zip";
            // A saved id under the year's key means the download was enqueued before, so it is
            // restarted instead of added again. A new id is saved before message 0 is sent.
            String downloadid = ConfigManager.Instance(this).loadString(yaer);
            if (downloadid.equals("")) {
                new Thread() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request req = new DownloadManager.Request(uri);
                        req.setDestinationInExternalPublicDir("/knapp/cet4/audio", "");
                        req.setDescription(yaer);
                        req.setTitle(yaer);

                        long id = mDownloadManager.enqueue(req);
                        Message msg = new Message();
                        msg.what = 0;
                        // Message 0 carries a Long here but a String in the restart branch; the
                        // handler parses msg.obj.toString(), so both forms work.
                        msg.obj = id;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, "" + id);
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                mDownloadManager.restartDownload(Integer.parseInt(downloadid));
                handler.sendMessage(handler.obtainMessage(0, downloadid));
            }
            MayuanAdapter.notifyDataSetChanged();
        } else {
            // A year already in the queue is not added twice, but its isWaiting flag is still set.
            DataManager.Instance().listYear.get(index).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(index);
                listDownLoading.add(yaer);
            }
            Toast.makeText(this, "已加入下载列表，请稍后！", 4).show();
        }
    }

    /**
     * Returns false for a missing path and for any exception thrown while checking it.
     */
    public boolean fileIsExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;

    }

    /**
     * Returns the percentage as an int, or 0 when the total is unknown (-1) or zero. Example: 512
     * of 2048 bytes gives 512*100/2048 = 25. The multiplication is done in long.
     */
    public int getProgressValue(long total, long current) {
        if (total == -1 || total == 0) {
            return 0;
        }
        return (int) (current * 100 / total);
    }

    private BroadcastReceiver mReceiver;
    private static final int EXIT_APP_FRAGMENT = 500;
    private DownloadManager mDownloadManager;

    /**
     * Runs on the thread that creates the activity. Message 0 polls download progress, message 2
     * ends the current download and starts the next queued one, and message 3 refreshes the year
     * adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The one-element array is captured by the thread and passed as the long...
                    // argument of setFilterById.
                    final long[] refernece = new long[1];
                    refernece[0] = Long.parseLong(msg.obj.toString());
                    new Thread() {
                        public void run() {
                            // The query runs off the main thread. Each pass reads one snapshot and
                            // posts another message 0 one second later. Polling stops once the
                            // progress reaches 100 or the screen is destroyed.
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(refernece);
                            Cursor cursor = mDownloadManager.query(query);
                            // When no row matches the id, polling ends without posting another
                            // message.
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                return;
                            }

                            // column 5: total size, column 9: bytes downloaded so far
                            long sum = cursor.getLong(5);
                            long downloaded = cursor.getLong(9);
                            cursor.close();

                            int progress = getProgressValue(sum, downloaded);
                            // Progress is written to the listYear entry at the shared index, which
                            // is the current download.
                            DataManager.Instance().listYear.get(index).Progress = progress;
                            if (progress != 100 && !destroyed) {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = refernece[0];
                                handler.sendMessageDelayed(msg, 1000);
                            } else {
                                handler.removeMessages(0);
                            }
                        }
                    }.start();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            lv_listen_list.getChildAt(index);
                        }
                    });

                    break;
                case 2:
                    // The bounds check avoids an exception if listYear has shrunk since the
                    // download started.
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                    // isDownloading was cleared just above, so startDownload starts the head of
                    // the queue right away instead of queueing it again.
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                    break;
                case 3:
                    // Uses the last YearDate entry whose year equals yeartype; if none matches, an
                    // empty TestInfo is passed.
                    TestInfo tempe=new TestInfo();
                    for (TestInfo temp : DataManager.Instance().YearDate) {
                        if (temp.year.equals(yeartype)) {
                            tempe=temp;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, tempe, yearNumber);
                    break;
                default:
                    break;
            }

        }
    };
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };


    /**
     * The listYear position of the download in progress, shared by startDownload and the handler.
     */
    int index = 0;

    /**
     * Resets all five tabs to the unselected look (alpha 0.5, 12 sp, normal weight, white marker)
     * and hides all five lists; callers then highlight one tab.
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
     * 0 to 3, set in prepareDowload alongside yeartype.
     */
    int yearNumber = 0;
    String year = "";
    int haoping = 0;

    /**
     * Sends the content with the saved "phone" value; on success the returned CheckIn is kept in
     * ci, and on error nothing happens.
     */
    private void FeedBack(String content) {
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), content),
                new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse fbr = (FeedBackResponse) bhr;
                        ci = fbr.ci;
                    }

                    @Override
                    public void error() {
                    }
                });
    }

    private CheckIn ci;

    /**
     * Fetches the year list, updates the left adapter, carries the stored time values across,
     * saves each entry to the database and refreshes the year panel.
     */
    private void getFragmentDate() {
        ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class)
                .getChaptersByYear("10204")
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new Subscriber<XinliXueYearResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are not reported, so the lists keep their previous
                        // data.
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                listFragmentYear = response.getInfo();
                                for (TestInfo temp : listFragmentYear) {
                                    // Each entry's chapter_id is set to its year.
                                    temp.chapter_id = temp.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                // The time of each old YearDate entry is copied to the new entry
                                // with the same id; this must happen before YearDate is replaced
                                // below.
                                for (TestInfo temp : DataManager.Instance().YearDate) {
                                    for (TestInfo temp1 : response.getInfo()) {
                                        if (temp1.id.equals(temp.id)) {
                                            temp1.time = temp.time;
                                        }
                                    }
                                }
                                DataManager.Instance().YearDate = response.getInfo();
                                // The database helper is created on first use and reused
                                // afterwards.
                                if (mZDBHelper == null) {
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                                }
                                // Message 3 selects the entry for yeartype from the new YearDate.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one chapter (1 to 5), stores it in the matching DataManager list and then rebuilds
     * all five category lists.
     */
    private void getFragmentDate(final int chapterid) {
        ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class)
                .getSectionChapters("" + chapterid, "10204")
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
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
                    public void onNext(TextKaoyanResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                // 1 maps to MayuanDate, 2 to MaozhongteDate, 3 to ShigangDate, 4
                                // to SixiuDate and 5 to ShizhangDate; other numbers store nothing.
                                switch (chapterid) {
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
                                    default:
                                        break;
                                }
                                // All five adapters are rebuilt after any single response, so five
                                // requests can cause up to five rebuilds.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth,"MS Office");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth,"二级C语言");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth,"Assess");
                                lv_write_list.setAdapter(ShigangAdapter);

                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth,"Visual Basic");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth,"时政");
                                lv_word_list.setAdapter(ShizhangAdapter);
                                // The rebuild leaves every list in an unknown visibility state, so
                                // all tabs are reset and initType reapplies the selection from
                                // title.
                                hidebutton();
                                initType();
                            }
                        }
                    }
                });
    }
}
