/*
 * Shows the postgraduate English question bank in one of two panels: a function panel with five
 * tabs (listening, reading, writing, translation, word roots) and a year panel whose buttons open
 * one year's cloze, reading, matching, translation or writing item. onCreate runs ini, which
 * builds every adapter from the local database and fixed lists, then prepareDowload, which picks
 * the panel from the intent, prepares the audio directory and listens for finished downloads, then
 * setView, which wires the clicks. Writing and translation lists come from the DataManager cache
 * when it is filled, otherwise from network requests whose main-thread callbacks refill the
 * adapters. Year buttons build lookup keys from mCurYear, mCurType and mCurSub, load rows into
 * shared DataManager fields, and only then start a detail screen that gets a title and key through
 * intent extras.
 */
package com.telnonix.english.cet4.activity.questionbank.kaoyan;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.mba.KaoyanTitleBase;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.FillINBlankDetail;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.MatchingDetail;
import com.telnonix.english.cet4.activity.questionbank.translate.TranslateDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.writting.WrittingDetailActivity;
import com.telnonix.english.cet4.adapter.other.kaoyan.NewTestLibTwoAdapter;
import com.telnonix.english.cet4.adapter.other.kaoyan.NewYearLibAdapter;
import com.telnonix.english.cet4.adapter.questionbank.MbaTestAdapter;
import com.telnonix.english.cet4.adapter.PrefixAdapter;
import com.telnonix.english.cet4.adapter.questionbank.TranslateAdapter;
import com.telnonix.english.cet4.adapter.questionbank.WrittingAdapter;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.WriteDataResponse;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TitleInfo;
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
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.TLDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.KaoYanTLDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBMBAHelper;
import com.telnonix.english.cet4.utils.DialogThridUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the list item interface, but its onItemClick body is empty; reading grid taps are
 * handled by ReadOnItemClickListener instead.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {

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
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;
    /**
     * One content pane per tab. hidebutton hides all five, and each tab handler then shows exactly
     * one.
     */
    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;
    @BindView(R.id.gv_read_grid)
    public GridView gv_read_grid;
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_subject)
    public TextView tv_subject;
    @BindView(R.id.tv_switch)
    public TextView tv_switch;
    @BindView(R.id.tv_fill)
    public TextView tv_fill;
    /**
     * Reading passage buttons 1 to 4. They differ only in the two-digit suffix, 01 to 04, that
     * their click handlers append to the database key.
     */
    @BindView(R.id.tv_text1)
    public TextView tv_text1;
    @BindView(R.id.tv_text2)
    public TextView tv_text2;
    @BindView(R.id.tv_text3)
    public TextView tv_text3;
    @BindView(R.id.tv_text4)
    public TextView tv_text4;
    @BindView(R.id.tv_match)
    public TextView tv_match;
    @BindView(R.id.tv_translation)
    public TextView tv_translation;
    @BindView(R.id.tv_writting1)
    public TextView tv_writting1;
    @BindView(R.id.tv_writting2)
    public TextView tv_writting2;
    /**
     * Both back areas call finish, one in each panel.
     */
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.banner_ll_two)
    public LinearLayout banner_ll_two;
    /**
     * Function panel and year panel. prepareDowload and the two bottom toggles keep exactly one of
     * them visible.
     */
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    /**
     * Set only from the FeedBack response.
     */
    private CheckIn ci;
    private Context mContext;
    /**
     * Filled from the display metrics in onCreate before ini hands it to NewYearLibAdapter, so it
     * must not be read any earlier.
     */
    private int screenWidth = 0;
    /**
     * Filtered copy of listFragmentYear that the year adapter shows while the second subject is
     * selected. tv_switch rebuilds it on each switch.
     */
    private ArrayList<TitleInfo> yearList = new ArrayList<>();
    private ArrayList<TestInfo> functionList = new ArrayList<>();
    /**
     * Every year row from KaoYandbhelper.getYears, loaded in ini. It is the unfiltered list shown
     * for the first subject.
     */
    ArrayList<TitleInfo> listFragmentYear = new ArrayList<>();
    boolean year_type = true;
    PackageManager pm;
    String description;
    private BroadcastReceiver mReceiver;
    private Subscription mWriteSubscription;
    /**
     * mCurYear, mCurSubjecte, mCurSub and mCurType are the year-panel state that every key is
     * built from. tv_switch changes the last three together: type "A" or "B" goes into reading,
     * cloze and matching keys, and sub "01" or "02" goes into writing keys. For example, year 2022
     * with type A and passage 01 gives "2022A01".
     */
    String mCurYear="2022";
    String mCurSubjecte="英语一";
    String mCurSub="01";
    String mCurType="A";
    /**
     * Set by initBaseData to the listYear index as a string.
     */
    String positiong;
    private ArrayList<Writting> mWrittingList=new ArrayList<>();
    private ArrayList<Translate> mTranslateList=new ArrayList<>();
    ArrayList<String> mPrefixList=new ArrayList<>();
    /**
     * 11 when the writing tab was asked for at start and 22 for translation. Only initType sets
     * it, and the network callbacks check it to re-apply that tab's highlight once data arrives.
     */
    int writeshow=0;
    /**
     * Starting tab. ini replaces it only with a non-empty "type" intent extra.
     */
    String type = "listen";
    /**
     * Starting year label. prepareDowload replaces it from a non-empty "yeartype" extra and
     * derives yearNumber from it.
     */
    String yeartype = "2018";
    /**
     * Order matters here: the layout must be set before bind, the screen width before ini (the
     * year adapter takes it), and ini before the cache block and setView, since both use the
     * adapters ini creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_question_type_layout);
        StatusBarUtils.setStatusBarMode(this,true,R.color.ali_feedback_color_white);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();
        // reuse cached translate/writing lists when available, otherwise load them
        if(DataManager.Instance().mKaoyanTranslateList!=null&&DataManager.Instance().mKaoyanTranslateList.size()>0){
            if(DataManager.Instance().mKaoyanWrittinList!=null&&DataManager.Instance().mKaoyanWrittinList.size()>0){
                 // addAll copies the elements into this activity's own list, so the later clear()
                 // calls in the network callbacks empty that list and not the DataManager cache.
                 mTranslateList.clear();
                 mTranslateList.addAll(DataManager.Instance().mKaoyanTranslateList);
                 mTranslateAdapter.setBanners(mTranslateList);
                 mTranslateAdapter.notifyDataSetChanged();

                 mWrittingList.clear();
                 mWrittingList.addAll(DataManager.Instance().mKaoyanWrittinList);
                 mWrittingAdapter.setBanners(mWrittingList);
                 mWrittingAdapter.notifyDataSetChanged();
                 // The write and trans branches of initType do not call hidebutton themselves.
                 // They rely on this call, or on the writeshow branch of the network callbacks, to
                 // dim the other tabs.
                 hidebutton();

            }else {
                GetWriteData();
                mTranslateList.clear();
                mTranslateList.addAll(DataManager.Instance().mKaoyanTranslateList);
                mTranslateAdapter.setBanners(mTranslateList);
                mTranslateAdapter.notifyDataSetChanged();
            }
        }else {
            GetWriteData();
            GetTranslateData();
        }
        // On success and on error alike this only posts MSG_GETVERSION to the handler.
        GetNewTypeData();

        // Runs last so that it restyles tabs whose panes and adapters already exist.
        initType();
    }
    /**
     * Highlights the tab named by type: full alpha, a 14sp bold label, an orange marker and its
     * pane shown. A value that matches none of the five names changes nothing, which leaves the
     * layout's defaults. The write and trans branches also set writeshow, so a network result
     * arriving later re-applies the highlight.
     */
    private void initType() {
        if (!TextUtils.isEmpty(type) && "listen".equals(type)) {
               hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(type) && "read".equals(type)) {
            hidebutton();
            ig_function_read.setAlpha(1f);
            tv_function_read.setAlpha(1f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            gv_read_grid.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(type) && "write".equals(type)) {
            // Read by the GetWriteData callback, which repeats this highlight after the list
            // loads.
            writeshow=11;
            ig_function_write.setAlpha(1f);
            tv_function_write.setAlpha(1f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);


        }

        if (!TextUtils.isEmpty(type) && "trans".equals(type)) {
            // Read by the GetTranslateData callback, which repeats this highlight after the list
            // loads.
            writeshow=22;
            ig_function_trans.setAlpha(1f);
            tv_function_trans.setAlpha(1f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(type) && "word".equals(type)) {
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
     * Drops pending handler messages 0 and 2, unregisters the receiver that prepareDowload
     * registered, and cancels the writing request so its onNext no longer runs after destruction.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        handler.removeMessages(2);
        unregisterReceiver(mReceiver);
        if (mWriteSubscription != null) {
            mWriteSubscription.unsubscribe();
        }
        super.onDestroy();
    }
    /**
     * Strips the year character from the chosen title, so "2015年" becomes "2015", and keeps the
     * digits as mCurYear for every year button. The heading is then rebuilt from those digits.
     */
    public void updateYearList(String title1){
        mCurYear=title1.replace("年","");
        tv_title.setText(mCurYear+"年全国硕士研究生招生考试");
    }
    /**
     * Maps the yeartype extra to yearNumber: "2018" gives 0, "2017" gives 1, "2016" gives 2, and
     * any other non-empty value gives 3. With the extra it shows the year panel; without it, it
     * falls back to "2018"/0 and the function panel. It then prepares the audio directory and
     * registers the download receiver.
     */
    private void prepareDowload() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
            yeartype = getIntent().getStringExtra("yeartype");
            if (yeartype.equals("2018")) {
                yearNumber = 0;
            } else if (yeartype.equals("2017")) {
                yearNumber = 1;
            } else if (yeartype.equals("2016")) {
                yearNumber = 2;
            } else {
                yearNumber = 3;
            }
            // Message 3 makes the handler call testAdapterYear.upDateView(yeartype, yearNumber).
            // The 100 ms delay lets it run after onCreate has finished.
            handler.sendEmptyMessageDelayed(3,100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        }else {
            yeartype = "2018";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3,100);

            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }

        // pathRoot always ends as <root>/knapp/cet4/audio. root is external storage when it is
        // mounted and the app's files directory otherwise. The value set on the next line is always
        // overwritten.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";
        // mkdir creates only the last element of a path, which is why knapp, cet4 and audio are
        // each created in turn, parent first.
        if (sdCardExist) {
            DataManager.pathRoot = Environment.getExternalStorageDirectory().toString() + "/knapp";
            String path_knapp = DataManager.pathRoot;
            File destDir_knapp = new File(path_knapp);
            if (!destDir_knapp.exists()) {
                destDir_knapp.mkdir();
            }
            DataManager.pathRoot = destDir_knapp.toString() + "/cet4";
            String path_cet4 = DataManager.pathRoot;
            File destDir_cet4 = new File(path_cet4);
            if (!destDir_cet4.exists()) {
                destDir_cet4.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            String path_audio = DataManager.pathRoot;
            File destDir_audio = new File(path_audio);
            if (!destDir_audio.exists()) {
                destDir_audio.mkdir();
            }

        } else {
            // Same three-level layout as the branch above, rooted at the app's files directory.
            DataManager.pathRoot = getFilesDir().toString() + "/knapp";
            String path_knapp = DataManager.pathRoot;
            File destDir_knapp = new File(path_knapp);
            if (!destDir_knapp.exists()) {
                destDir_knapp.mkdir();
            }
            DataManager.pathRoot = destDir_knapp.toString() + "/cet4";
            String path_cet4 = DataManager.pathRoot;
            File destDir_cet4 = new File(path_cet4);
            if (!destDir_cet4.exists()) {
                destDir_cet4.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            String path_audio = DataManager.pathRoot;
            File destDir_audio = new File(path_audio);
            if (!destDir_audio.exists()) {
                destDir_audio.mkdir();
            }
        }
        // Runs on the main thread for every download-complete broadcast the app receives. The
        // broadcast's title extra names a zip under pathRoot that is unpacked into pathRoot
        // itself.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Shown before the file is checked, so it also appears for broadcasts that end in
                // the failure branch.
                Toast.makeText(context, "开始解压已下载文件!",
                        Toast.LENGTH_SHORT).show();
                // Kept in a field so the worker thread's failure message can use it.
                description = intent.getStringExtra("description");
                String titlename = intent.getStringExtra("title");

                // For example, a title of "2018" gives pathRoot + "/2018.zip", unpacked into
                // pathRoot + "/".
                final String zipPackagePath = DataManager.pathRoot + "/" + titlename + ".zip";
                final String unZipPackagePath = DataManager.pathRoot + "/";
                final File zipFile = new File(zipPackagePath);
                // The canonical zip path must lie below pathRoot. A title such as "../x" resolves
                // to a file beside the audio directory, so it fails this test and takes the
                // failure branch, as does a missing file.
                if (isInsideDirectory(new File(unZipPackagePath), zipFile) && zipFile.exists()) {

                    // Unzipping runs off the main thread, where onReceive is called. The zip is
                    // deleted after unzip returns. On IOException the trace is printed, the zip
                    // is deleted and a failure notice is shown.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(zipPackagePath, unZipPackagePath);
                                zipFile.delete();
                                // what 2 equals MSG_GETVERSION. The handler's switch acts only on
                                // 3, so this message reaches its default branch.
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);


                            } catch (IOException e) {
                                e.printStackTrace();
                                zipFile.delete();
                                final String failMsg = description + getResources().getString(R.string.notification_download_failed);
                                // A Toast must be shown from the UI thread, so the call is posted
                                // back to it from this worker thread.
                                runOnUiThread(() -> Toast.makeText(QuestionBankTypeActivity.this, failMsg, Toast.LENGTH_SHORT).show());
                            }
                        }
                    }.start();

                } else {
                    // Reached when the zip is missing or resolves outside pathRoot.
                    String msg = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + msg,
                            Toast.LENGTH_SHORT).show();
                    // The entry flag is cleared when DataManager.listYear holds index (it is empty
                    // unless a cet4 or cet6 screen filled it), and the activity flag always, so a
                    // new download can start.
                    if (index < DataManager.Instance().listYear.size()) {
                        DataManager.Instance().listYear.get(index).isDownloading = false;
                    }
                    isDownloading = false;
                }
                // Runs at once in both branches, before the background unzip has finished.
                listenAdapter.notifyDataSetChanged();

            }
        };
        // Paired with unregisterReceiver in onDestroy. The receiver lives as long as the activity.
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        pm = getPackageManager();
    }

    /**
     * getCanonicalPath resolves ".", ".." and symbolic links before the prefix test. For example,
     * base /s/cet4/audio and file /s/cet4/audio/../x.zip give /s/cet4/x.zip, which yields false.
     * The added separator keeps /s/audio2/x.zip from passing as inside /s/audio. Any IOException
     * returns false.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Filled in ini with "1" to "70". These are the reading grid labels.
     */
    ArrayList<String> titleList=new ArrayList<>();
    /**
     * Labels are plain numbers, so the two replace calls remove nothing, and parseInt("7") gives 7
     * for grid position 6. Rows for that number are read into DataManager's anwserList, textList
     * and explains before the mba KaoyanTitleBase starts with the grid position and the label as
     * extras.
     */
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mReadAdapter.notifyDataSetChanged();
            String titlename = titleList.get(position);
            int positionT = Integer.parseInt(titlename.replace("第", "").replace("篇", ""));
            TLDBMBAHelper dbhelper = new TLDBMBAHelper(mContext);
            dbhelper.getAnswers(positionT);
            dbhelper.geTexts(positionT);
            dbhelper.getExplains(positionT);
                // These assignments replace the shared lists that any previously opened detail
                // screen was given.
                DataManager.Instance().anwserList = dbhelper.getAnswers(positionT);
                DataManager.Instance().textList = dbhelper.geTexts(positionT);
                DataManager.Instance().explains = dbhelper.getExplains(positionT);
                Intent intent = new Intent();
                intent.setClass(mContext, KaoyanTitleBase.class);
                intent.putExtra("position", position);
                intent.putExtra("title", titlename);

                mContext.startActivity(intent);
        }
    };


    /**
     * Explicit start of DownloadService with no extras.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(QuestionBankTypeActivity.this, DownloadService.class);
        startService(intent);
    }

    /**
     * Returns all five tabs to the unselected look (half alpha, 12sp normal label, white marker)
     * and hides all five panes. Every tab handler calls it first and then restyles one tab.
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
        gv_read_grid.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
    }

    /**
     * Builds every adapter. A non-empty "type" extra replaces the default tab.
     * DataManager.listRYear is rebuilt from getYearsTitle, and the year list adapter gets the
     * getYears rows together with screenWidth.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");


        }

        KaoYandbhelper=new KaoYanTLDBHelper(this);
        // listRYear lives in the DataManager singleton and outlasts this activity, so clearing it
        // first keeps a second onCreate from doubling its rows.
        DataManager.Instance().listRYear.clear();
        listFragmentYear=KaoYandbhelper.getYears();
        ArrayList<TitleInfo> listFragmentTYear=new ArrayList<>();
        listFragmentTYear=KaoYandbhelper.getYearsTitle();
        DataManager.Instance().listRYear.addAll(listFragmentTYear);

        testAdapterYear = new NewYearLibAdapter(QuestionBankTypeActivity.this, listFragmentYear, screenWidth);
        left_year_type_list.setAdapter(testAdapterYear);


        // 30 fixed labels, "UNIT 1" to "UNIT 30".
        ArrayList<String> listTwo = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            listTwo.add("UNIT " +(i+1));
        }

        listenAdapter = new NewTestLibTwoAdapter(QuestionBankTypeActivity.this, listTwo, 0);
        lv_listen_list.setAdapter(listenAdapter);


        // Numbering starts at 1, so grid position p shows number p + 1, which the read listener
        // parses back.
        for (int i = 1; i <=70; i++) {
            titleList.add(""+i);
        }
        mReadAdapter = new MbaTestAdapter(mContext, titleList);
        gv_read_grid.setAdapter(mReadAdapter);
        gv_read_grid.setOnItemClickListener(ReadOnItemClickListener);


        mWrittingAdapter=new WrittingAdapter(QuestionBankTypeActivity.this);
        mWrittingAdapter.setBanners(mWrittingList);
        lv_write_list.setAdapter(mWrittingAdapter);

        mTranslateAdapter=new TranslateAdapter(QuestionBankTypeActivity.this);
        mTranslateAdapter.setBanners(mTranslateList);
        lv_trans_list.setAdapter(mTranslateAdapter);
        mPrefixList.clear();
        // 29 groups, labelled 1 to 29.
        for (int i = 0; i <29; i++) {
            mPrefixList.add("词根词缀 第"+(i+1)+"组");
        }
        mPrefixAdapter=new PrefixAdapter(QuestionBankTypeActivity.this);
        mPrefixAdapter.setBanners(mPrefixList);
        lv_word_list.setAdapter(mPrefixAdapter);
    }

    /**
     * Wires every click on this screen. Among the lists, only the reading grid gets an item
     * listener, and that happens in ini.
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
        // Both bottom toggles flip year_type. This one then switches from the year panel to the
        // function panel; the other does the reverse.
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
                gv_read_grid.setVisibility(View.VISIBLE);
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
            }
        });

        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareButtonProcess();
            }
        });


        banner_ll_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareButtonProcess();
            }
        });

        // Loads the group id stored under the config key "qun" and passes it to
        // AccountManager.joinQQGroup.
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });

        // The label is set before mCurSubjecte changes, so it always names the subject a second
        // tap switches back to. Choosing the second subject sets sub "02" and type "B", giving
        // keys like "2022B01" and "202202b". Choosing the first restores "01", "A" and the full
        // year list.
        tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_switch.setText("切换到"+mCurSubjecte);
                if (mCurSubjecte.equals("英语一")){
                    mCurSubjecte="英语二";
                    mCurSub="02";
                    mCurType="B";
                    yearList.clear();
                    for (int i = 0; i <listFragmentYear.size() ; i++) {
                        // contains matches anywhere in the year text, so any row whose text
                        // includes 2003 to 2009 is left out of the second subject's list.
                        if (!listFragmentYear.get(i).year.contains("2003")&&
                                !listFragmentYear.get(i).year.contains("2004")&&
                                !listFragmentYear.get(i).year.contains("2005")&&
                                !listFragmentYear.get(i).year.contains("2006")&&
                                !listFragmentYear.get(i).year.contains("2007")&&
                                !listFragmentYear.get(i).year.contains("2008")&&
                                !listFragmentYear.get(i).year.contains("2009")
                                ){
                            yearList.add(listFragmentYear.get(i));
                        }

                    }

                       testAdapterYear.setBanners(yearList);
                       testAdapterYear.notifyDataSetChanged();

                }else {
                    mCurSubjecte="英语一";
                    mCurType="A";
                    mCurSub="01";
                    testAdapterYear.setBanners(listFragmentYear);
                    testAdapterYear.notifyDataSetChanged();
                }
                tv_subject.setText(mCurSubjecte);
            }
        });
        // Login is required; otherwise AccountManager.Login opens. The key always carries the type
        // letter and the suffix 01, for example "2019A01". The cloze text and answers go into
        // DataManager, and the detail screen opens only when at least one answer row exists.
        // Otherwise a notice says the year is still being prepared.
        tv_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager.Instace(mContext).checkUserLogin()){
                    String mYear=mCurYear+mCurType+"01";
                DataManager.Instance().rfillInBlank=KaoYandbhelper.getfllinblank(""+mYear);
                    DataManager.Instance().rfillAnwserList=KaoYandbhelper.getFillAnswers(mYear);
                if (DataManager.Instance().rfillAnwserList.size()>0){
                    Intent intent = new Intent();
                    intent.setClass(mContext, FillINBlankDetail.class);
                    intent.putExtra("year",  mYear);
                    intent.putExtra("title",   mCurYear+"年考研英语选词填空");
                    // The PageStats fields are set just before launch, on the success path only.
                    DataManager.Instance().PageStats_title = mCurYear+"年考研英语选词填空";
                    DataManager.Instance().PageStats_index = ""+  mYear;
                    DataManager.Instance().PageStats_Number_text = ""+  mYear;
                    mContext.startActivity(intent);

                }else {
                    Toast.makeText(QuestionBankTypeActivity.this, mCurYear+"年考研英语选词填空还在整理中……静请期待", 4).show();
                }}else {
                    AccountManager.Instace(mContext).Login(mContext);
                }
            }
        });
        // Login is required. For years containing 2007 to 2009, mCurType is forced to "A" before
        // the key is built. Years containing 2003 to 2006 drop the letter entirely. So 2015 with
        // type B gives "2015B01", 2008 gives "2008A01", and 2005 gives "200501".
        tv_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager.Instace(mContext).checkUserLogin()){
                    // This writes the field itself, so cloze and matching keys built later also
                    // use "A" until tv_switch changes the field again.
                    if (mCurYear.contains("2007")||mCurYear.contains("2008")||mCurYear.contains("2009")){
                        mCurType="A";
                    }
                    String mYear=mCurYear+mCurType+"01";
                    if (mCurYear.contains("2003")||mCurYear.contains("2004")||mCurYear.contains("2005")||mCurYear.contains("2006")){
                        mYear=mCurYear+"01";
                    }
                    DataManager.Instance().anwserList = KaoYandbhelper.getAnswers(""+mYear);


                    DataManager.Instance().textList = KaoYandbhelper.geTexts(""+mYear);
                    DataManager.Instance().explains = KaoYandbhelper.getExplains(""+mYear);
                    ArrayList<Text> textList;
                    ArrayList<Answer> anwserList;
                    ArrayList<Explain> explains;
                    textList = DataManager.Instance().textList;
                    anwserList = DataManager.Instance().anwserList;
                    explains = DataManager.Instance().explains;
                    Intent intent = new Intent();
                    intent.setClass(mContext, com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase.class);
                    intent.putExtra("position", 0);
                    // Checked after the queries, so DataManager's lists are overwritten even when
                    // nothing is found. With no text rows, the method shows a notice and returns
                    // without starting anything.
                    if (DataManager.Instance().textList.size() == 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, mCurYear+"年考研英语阅读还在整理中……静请期待", 4).show();
                        return;
                    }
                    // The title comes from the first text row, with the paper letters A and B
                    // replaced by the two subject names.
                    intent.putExtra("title", DataManager.Instance().textList.get(0).TitleName.replace("A卷","英语一").replace("B卷","英语二"));
                    intent.putExtra("titleNum",mYear);

                    mContext.startActivity(intent);
                }else {
                    AccountManager.Instace(mContext).Login(mContext);
                }
            }
        });
        // Same flow as tv_text1 with passage suffix 02, for example "2015B02" or "200502".
        tv_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager.Instace(mContext).checkUserLogin()){
                    if (mCurYear.contains("2007")||mCurYear.contains("2008")||mCurYear.contains("2009")){
                        mCurType="A";
                    }
                    String mYear=mCurYear+mCurType+"02";
                    if (mCurYear.contains("2003")||mCurYear.contains("2004")||mCurYear.contains("2005")||mCurYear.contains("2006")){
                        mYear=mCurYear+"02";
                    }
                    DataManager.Instance().anwserList = KaoYandbhelper.getAnswers(""+mYear);


                    DataManager.Instance().textList = KaoYandbhelper.geTexts(""+mYear);
                    DataManager.Instance().explains = KaoYandbhelper.getExplains(""+mYear);
                    ArrayList<Text> textList;
                    ArrayList<Answer> anwserList;
                    ArrayList<Explain> explains;
                    textList = DataManager.Instance().textList;
                    anwserList = DataManager.Instance().anwserList;
                    explains = DataManager.Instance().explains;
                    Intent intent = new Intent();
                    intent.setClass(mContext, com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase.class);
                    intent.putExtra("position", 0);
                    if (DataManager.Instance().textList.size() == 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, mCurYear+"年考研英语阅读还在整理中……静请期待", 4).show();
                        return;
                    }
                    intent.putExtra("title", DataManager.Instance().textList.get(0).TitleName.replace("A卷","英语一").replace("B卷","英语二"));
                    intent.putExtra("titleNum",mYear);

                    mContext.startActivity(intent);
                }else {
                    AccountManager.Instace(mContext).Login(mContext);
                }
            }
        });
        // Same flow as tv_text1 with passage suffix 03, for example "2015B03" or "200503".
        tv_text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager.Instace(mContext).checkUserLogin()){
                    if (mCurYear.contains("2007")||mCurYear.contains("2008")||mCurYear.contains("2009")){
                        mCurType="A";
                    }
                    String mYear=mCurYear+mCurType+"03";
                    if (mCurYear.contains("2003")||mCurYear.contains("2004")||mCurYear.contains("2005")||mCurYear.contains("2006")){
                        mYear=mCurYear+"03";
                    }
                    DataManager.Instance().anwserList = KaoYandbhelper.getAnswers(""+mYear);


                    DataManager.Instance().textList = KaoYandbhelper.geTexts(""+mYear);
                    DataManager.Instance().explains = KaoYandbhelper.getExplains(""+mYear);
                    ArrayList<Text> textList;
                    ArrayList<Answer> anwserList;
                    ArrayList<Explain> explains;
                    textList = DataManager.Instance().textList;
                    anwserList = DataManager.Instance().anwserList;
                    explains = DataManager.Instance().explains;
                    Intent intent = new Intent();
                    intent.setClass(mContext, com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase.class);
                    intent.putExtra("position", 0);
                    if (DataManager.Instance().textList.size() == 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, mCurYear+"年考研英语阅读还在整理中……静请期待", 4).show();
                        return;
                    }
                    intent.putExtra("title", DataManager.Instance().textList.get(0).TitleName.replace("A卷","英语一").replace("B卷","英语二"));
                    intent.putExtra("titleNum",mYear);

                    mContext.startActivity(intent);
                }else {
                    AccountManager.Instace(mContext).Login(mContext);
                }
            }
        });
        // Same flow as tv_text1 with passage suffix 04, for example "2015B04" or "200504".
        tv_text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager.Instace(mContext).checkUserLogin()){
                    if (mCurYear.contains("2007")||mCurYear.contains("2008")||mCurYear.contains("2009")){
                        mCurType="A";
                    }
                    String mYear=mCurYear+mCurType+"04";
                    if (mCurYear.contains("2003")||mCurYear.contains("2004")||mCurYear.contains("2005")||mCurYear.contains("2006")){
                        mYear=mCurYear+"04";
                    }
                    DataManager.Instance().anwserList = KaoYandbhelper.getAnswers(""+mYear);


                    DataManager.Instance().textList = KaoYandbhelper.geTexts(""+mYear);
                    DataManager.Instance().explains = KaoYandbhelper.getExplains(""+mYear);
                    ArrayList<Text> textList;
                    ArrayList<Answer> anwserList;
                    ArrayList<Explain> explains;
                    textList = DataManager.Instance().textList;
                    anwserList = DataManager.Instance().anwserList;
                    explains = DataManager.Instance().explains;
                    Intent intent = new Intent();
                    intent.setClass(mContext, com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase.class);
                    intent.putExtra("position", 0);
                    if (DataManager.Instance().textList.size() == 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, mCurYear+"年考研英语阅读还在整理中……静请期待", 4).show();
                        return;
                    }
                    intent.putExtra("title", DataManager.Instance().textList.get(0).TitleName.replace("A卷","英语一").replace("B卷","英语二"));
                    intent.putExtra("titleNum",mYear);

                    mContext.startActivity(intent);
                }else {
                    AccountManager.Instace(mContext).Login(mContext);
                }
            }
        });
        // Same flow as tv_fill, but it reads the matching tables and opens MatchingDetail. The key
        // always keeps the type letter, because the 2003 to 2009 adjustments of the reading
        // buttons are not applied here.
        tv_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager.Instace(mContext).checkUserLogin()){
                    String mYear=mCurYear+mCurType+"01";
                DataManager.Instance().rfillInBlank=KaoYandbhelper.getMatching(""+mYear);
                DataManager.Instance().rfillAnwserList=KaoYandbhelper.getMatchingAnswers(mYear);
                if (DataManager.Instance().rfillAnwserList.size()>0){
                    Intent intent = new Intent();
                    intent.setClass(mContext, MatchingDetail.class);
                    intent.putExtra("year",  mYear);
                    intent.putExtra("title",  mCurYear+"年考研英语新题型");
                    DataManager.Instance().PageStats_title = mCurYear+"年考研英语新题型";
                    DataManager.Instance().PageStats_index = ""+  mYear;
                    DataManager.Instance().PageStats_Number_text = ""+  mYear;
                    mContext.startActivity(intent);

                }else {
                    Toast.makeText(QuestionBankTypeActivity.this, mCurYear+"年考研英语新题型还在整理中……静请期待", 4).show();
                }}else {
                    AccountManager.Instace(mContext).Login(mContext);
                }

            }
        });
       // No login check. For example, the key "2020年考研英语一" is made from the year and the subject
       // name. Every translation whose compname contains it starts its own detail screen: no match
       // does nothing, and several matches start several screens. Each item goes both as separate
       // extras and as one Serializable under NEWTYPE_INFO_KEY.
       tv_translation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mString=mCurYear+"年考研"+mCurSubjecte;
                for (int i = 0; i < mTranslateList.size(); i++) {
                    if (mTranslateList.get(i).compname.contains(mString)){
                        Translate item=new Translate();
                        item=mTranslateList.get(i);
                        Intent intent = new Intent(mContext, TranslateDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, item);
                        intent.putExtra("id", item.id);
                        intent.putExtra("compnum", item.compnum);
                        intent.putExtra("senindex", item.senindex);
                        intent.putExtra("compname", item.compname);
                        intent.putExtra("text", item.text);
                        intent.putExtra("text_cn", item.text_cn);
                        intent.putExtra("comment", item.comment);
                        intent.putExtra("question", item.question);
                        intent.putExtra("titlename", item.titlename);
                        intent.putExtra("categoryid", item.categoryid);
                        intent.putExtra("categoryname", item.categoryname);
                        intent.putExtra("comment", item.comment);
                        intent.putExtra("imagename", item.imagename);
                        intent.putExtra("is_valid", item.is_valid);
                        intent.putExtra("date_recorded", item.date_recorded);
                        intent.putExtra("app", item.app);
                        intent.putExtra("order", item.order);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                }
            }
        });
        // The key is year, then sub, then "a", lowercased, for example "202201a". Every writing
        // item whose compnum contains it is stored in DataManager.writting and opened; with
        // several matches, the last one stays in DataManager.writting.
        tv_writting1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mYear=mCurYear+mCurSub+"a";
                for (int i = 0; i < mWrittingList.size(); i++) {
                    if (mWrittingList.get(i).compnum.contains(mYear.toLowerCase())){
                        Writting item=new Writting();
                        item=mWrittingList.get(i);
                        DataManager.Instance().writting = item;
                        Intent intent = new Intent(mContext, WrittingDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, item);
                        intent.putExtra("id", item.id);
                        intent.putExtra("compnum", item.compnum);
                        intent.putExtra("senindex", item.senindex);
                        intent.putExtra("compname", item.compname);
                        intent.putExtra("text", item.text);
                        intent.putExtra("text_cn", item.text_cn);
                        intent.putExtra("comment", item.comment);
                        intent.putExtra("question", item.question);
                        intent.putExtra("titlename", item.titlename);
                        intent.putExtra("categoryid", item.categoryid);
                        intent.putExtra("categoryname", item.categoryname);
                        intent.putExtra("comment", item.comment);
                        intent.putExtra("imagename", item.imagename);
                        intent.putExtra("is_valid", item.is_valid);
                        intent.putExtra("date_recorded", item.date_recorded);
                        intent.putExtra("app", item.app);
                        intent.putExtra("order", item.order);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);


                    }
                }
            }
        });
        // Same as tv_writting1 with suffix "b", for example "202202b". It shows the key as a
        // notice first, and one more notice for each match.
        tv_writting2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mYear=mCurYear+mCurSub+"b";
                Toast.makeText(QuestionBankTypeActivity.this, mYear.toLowerCase() ,4).show();
                for (int i = 0; i < mWrittingList.size(); i++) {
                    if (mWrittingList.get(i).compnum.contains(mYear.toLowerCase())){
                        Toast.makeText(QuestionBankTypeActivity.this,"找到了",4).show();
                        Writting item=new Writting();
                        item=mWrittingList.get(i);
                        DataManager.Instance().writting = item;
                        Intent intent = new Intent(mContext, WrittingDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, item);
                        intent.putExtra("id", item.id);
                        intent.putExtra("compnum", item.compnum);
                        intent.putExtra("senindex", item.senindex);
                        intent.putExtra("compname", item.compname);
                        intent.putExtra("text", item.text);
                        intent.putExtra("text_cn", item.text_cn);
                        intent.putExtra("comment", item.comment);
                        intent.putExtra("question", item.question);
                        intent.putExtra("titlename", item.titlename);
                        intent.putExtra("categoryid", item.categoryid);
                        intent.putExtra("categoryname", item.categoryname);
                        intent.putExtra("comment", item.comment);
                        intent.putExtra("imagename", item.imagename);
                        intent.putExtra("is_valid", item.is_valid);
                        intent.putExtra("date_recorded", item.date_recorded);
                        intent.putExtra("app", item.app);
                        intent.putExtra("order", item.order);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);


                    }
                }
            }
        });


    }

    /**
     * Shows the three-day VIP dialog. The ParseException that DialogThridUtils declares is caught
     * and printed.
     */
    public void ShareButtonProcess() {

        try {
           DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the "kaoyan" translation request. Whatever the outcome, it posts MSG_GETVERSION with
     * the Integer 0 as obj, which the handler's switch passes to its default branch.
     */
    private void GetNewTypeData(){
        ExeProtocol.exe(new TranslateRequest("kaoyan"), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                final TranslateResponse ContinueResponse = (TranslateResponse) response;
                ContinueResponse.listWritting.size();
                Message msg = handler.obtainMessage(MSG_GETVERSION, 0);
                handler.sendMessage(msg);
            }

            @Override
            public void error() {

                Message msg = handler.obtainMessage(MSG_GETVERSION, 0);
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread. The
     * subscription is kept so onDestroy can cancel it. onError takes no action, so the list and
     * the adapter keep what they held.
     */
    private void GetWriteData(){
        mWriteSubscription = ServiceFactory.createService("http://www.examprep.example/", ReviewsService.class).getWriteData("kaoyan")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WriteDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求访问错误
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(WriteDataResponse s) {
                        // Only result code 200 gets past this check. Any other code leaves the
                        // list, the adapter and the tabs unchanged.
                        if (200 == s.getResult_code() && s != null) {
                            if (s.getInfo() != null && s.getInfo().size() > 0) {

                                if (s.getInfo().size() > 0) {
                                    mWrittingList.clear();
                                    // From here on, mWrittingList and the DataManager cache are
                                    // the same list object, unlike the copy that onCreate makes
                                    // from the cache.
                                    mWrittingList = s.getInfo();
                                    DataManager.Instance().mKaoyanWrittinList=s.getInfo();
                                }
                            }
                            // Re-applies the writing highlight when writing was the starting tab,
                            // because the data can arrive after initType ran. Only alpha, markers
                            // and panes are set here; text size and typeface are not.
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
                                gv_read_grid.setVisibility(View.GONE);
                                lv_write_list.setVisibility(View.VISIBLE);
                                lv_trans_list.setVisibility(View.GONE);
                                lv_word_list.setVisibility(View.GONE);
                            }
                            // Runs for every 200 response, including one with an empty list.
                            mWrittingAdapter.setBanners(mWrittingList);
                            mWrittingAdapter.notifyDataSetChanged();


                        }
                    }


                });
    }

    /**
     * Same idea for translations. Only a non-empty list changes anything: an empty list or an
     * error leaves the list, the adapter and the tabs untouched.
     */
    private void GetTranslateData(){
        ExeProtocol.exe(new TranslateRequest("kaoyan"), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                // The answer comes on the request's worker thread; the lists and tabs are views.
                runOnUiThread(() -> {
                final TranslateResponse ContinueResponse = (TranslateResponse) response;
                if (ContinueResponse.listWritting.size() > 0) {
                    mTranslateList.clear();
                    // mTranslateList and DataManager.mKaoyanTranslateList now share this one list.
                    mTranslateList = ContinueResponse.listWritting;
                    DataManager.Instance().mKaoyanTranslateList=ContinueResponse.listWritting;
                    // 22 means the translation tab was the starting tab, so its highlight is
                    // repeated once the data is here.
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
                        gv_read_grid.setVisibility(View.GONE);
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
     * Returns false when the path does not exist or when building the File throws, for example new
     * File(null). It returns true otherwise, directories included.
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
     * A totalSize of -1 means the size is unknown and gives 0. Multiplying before dividing keeps
     * the result whole, so 500 of 2000 gives 50000 / 2000 = 25. A totalSize of 0 throws
     * ArithmeticException.
     */
    public int getProgressValue(long totalSize, long downloadedSize) {
        if (totalSize == -1) {
            return 0;
        }
        return (int) (downloadedSize * 100 / totalSize);
    }

    /**
     * Sends the phone number stored under the config key "phone", together with the text. Success
     * stores the returned CheckIn in ci; an error changes nothing.
     */
    private void FeedBack(String content) {
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), content), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                FeedBackResponse feedBackResponse = (FeedBackResponse) response;
                ci = feedBackResponse.ci;
            }

            @Override
            public void error() {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    int haoping = 0;
    /**
     * Index passed with yeartype to upDateView. It is set only by prepareDowload.
     */
    int yearNumber = 0;
    /**
     * Created during construction, which happens on the main thread, so the no-argument Handler
     * posts there. Only what 3 does anything. Messages 2 from the unzip thread and from
     * GetNewTypeData reach the default branch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgID = msg.what;
            switch (msgID) {
                case 3:

                    testAdapterYear.upDateView(yeartype,yearNumber);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Opens the dialog through DialogThridUtils.showWinxinWindowDialog.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);

        }
    };
    /**
     * Same value as the what used by the unzip thread's message.
     */
    private static final int MSG_GETVERSION = 2;
    private static final int EXIT_APP_FRAGMENT = 500;
    private long lastFragmentTime = 0;
    /**
     * kaoyanreadingdbHelper is created on first use in initBaseData.
     */
    TLDBHelper kaoyanreadingdbHelper, kaoyanreadingdbhelper;
    /**
     * All six adapters are created in ini. Anything that calls them earlier in onCreate would hit
     * null.
     */
    NewYearLibAdapter testAdapterYear;
    NewTestLibTwoAdapter listenAdapter;
    MbaTestAdapter mReadAdapter;
    WrittingAdapter mWrittingAdapter;
    TranslateAdapter mTranslateAdapter;
    PrefixAdapter mPrefixAdapter;
    boolean test;
    /**
     * KaoYandbhelper is opened in ini and serves every year-panel query.
     */
    KaoYanTLDBHelper KaoYandbhelper,kaoyanreadingRdbhelper;

    String title2,title3;
    TestInfo curTitleInfo;
    String year = "";
    String strYear="";
    String curTitlestr="";
    /**
     * index picks the DataManager.listYear entry whose isDownloading flag the receiver clears on
     * failure. isDownloading is the activity-level flag cleared at the same point.
     */
    int index=0;
    boolean isDownloading = false;
    /**
     * i must be a valid index into DataManager.listYear, or get throws. strYear is curTitlestr
     * with the year, month, ordinal, set and edition characters removed; for example,
     * "2016年06月第1套" becomes "2016061". The value "2016060" swaps title2 for the June 2016
     * sample-paper title.
     */
    private void initBaseData(int i){
        if (kaoyanreadingdbHelper == null) {
            kaoyanreadingdbHelper = new TLDBHelper(mContext);
        }
        test = DataManager.Instance().listYear.get(i).isTest;
        title2 = DataManager.Instance().listYear.get(i).year;
        title3 = DataManager.Instance().listYear.get(i).year;
        positiong=""+i;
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
        ArrayList<String> list2 = new ArrayList<>();
        // In normal mode, rows of answer table A whose title contains "-" go to titleListB and the
        // rest to titleListA. titleListC comes from answer table B. titleListD gets one range
        // built from the first and last rows of table C, so "Q1.mp3" and "Q25.mp3" give "1-25".
        if (!test) {
            list2 = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_ANSWERA4);
            for (int j = 0; j < list2.size(); j++) {
                if (list2.get(j).contains("-")) {
                    DataManager.Instance().titleListB.add(list2.get(j));
                } else {
                    DataManager.Instance().titleListA.add(list2.get(j));
                }
            }
            list2.clear();
            DataManager.Instance().titleListC = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_ANSWERB4);
            list2 = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_ANSWERC4);
            DataManager.Instance().titleListD.clear();
            if (list2.size() > 0) {
                String str = list2.get(0).replace(".mp3", "").replace("Q", "") + "-" + list2.get(list2.size() - 1).replace(".mp3", "").replace("Q", "");
                DataManager.Instance().titleListD.add(str);
            }
        } else {
            // In test mode, lists A to C are replaced by new lists from the test tables, and
            // titleListD keeps whatever it already held.
            DataManager.Instance().titleListA = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_TEST_TEXTA4);
            DataManager.Instance().titleListB = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_TEST_TEXTB4);
            DataManager.Instance().titleListC = kaoyanreadingdbHelper.getTitleByYear(strYear, kaoyanreadingdbHelper.TABLE_TEST_TEXTC4);
        }
        // Drops the characters at indexes 9 to 11 and then any remaining edition marker. A title2
        // shorter than 12 characters throws StringIndexOutOfBoundsException.
        if (title2.contains("星火版")) {
            String newTitle = title2.substring(0, 9) + title2.substring(12);
            newTitle = newTitle.replace("星火版", "");
            title2 = newTitle;
        }
    }
    /**
     * When logged in, it sends the sentence and its translation, and both callbacks do nothing.
     * Otherwise it opens the login screen instead.
     */
    private void GetSentenceCN(String senScript, String senCN) {
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            ExeProtocol.exe(new SentenceCNRequest(senScript, senCN), new ProtocolResponse() {
                @Override
                public void finish(BaseHttpResponse response) {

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
