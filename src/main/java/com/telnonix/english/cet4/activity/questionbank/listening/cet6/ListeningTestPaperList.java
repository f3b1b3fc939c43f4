/*
 * Shows the listening question list for one CET-6 paper, split into section tabs on a ViewFlipper,
 * with a one-banner carousel above it. onCreate turns the "year" extra into a lookup key and loads
 * section titles from TLDBCet6Helper into DataManager's shared titleListA–D. It loads from the
 * real-exam tables or the mock-exam tables, depending on the "test" extra. onResume binds the
 * views, relabels or hides tabs for the mode, and has setView copy the shared lists into fresh
 * adapters, adding promotion rows to C and D. A row click goes through toQunOrClass: a question
 * row runs initData to refill DataManager's shared answer and text lists and then opens
 * ListeningQuestionDetail, while trailing rows open WeChat, QQ-group or course pages. A Handler
 * polls download progress from DownloadManager, and onCreate must fill the shared title lists
 * before onResume's setView reads them.
 */
package com.telnonix.english.cet4.activity.questionbank.listening.cet6;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.other.WeMediaActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.adapter.other.BannerAdapter;
import com.telnonix.english.cet4.adapter.other.TestAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.SentenceCNRequest;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Expects the intent extras "year" and "title" as strings, plus "test" as a boolean and
 * "positiong" as an int. onCreate calls replace on year and onResume calls contains on title2
 * without null checks, so a missing "year" extra stops onCreate and a missing "title" extra stops
 * onResume.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ListeningTestPaperList extends BasisActivity implements OnItemClickListener {
    private static final String TAG = ListeningTestPaperList.class.getName();
    /**
     * One list per section tab, A to D. Each list gets a new TestAdapter every time setView runs.
     */
    private ListView titleListViewA;
    private ListView titleListViewB;
    private ListView titleListViewC;
    private ListView titleListViewD;
    private TestAdapter testAdapterA;
    private TestAdapter testAdapterB;
    private TestAdapter testAdapterC;
    private TestAdapter testAdapterD;
    private TextView testTitleTextView;

    private LinearLayout btn_new_media;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button btn_a;
    private Button btn_b;
    private Button btn_c;
    private Button btn_d;
    private TextView tv_a;
    private TextView tv_b;
    private TextView tv_c;
    private TextView tv_d;
    ZDBCet6Helper helper;//真题答案文本库类
    /**
     * The raw "year" extra. It becomes a database key by deleting every 年, 月, 第, 套 and 星火版. For
     * example, "2016年06月第1套" becomes "2016061".
     */
    String year = "";
    /**
     * title2 is the title shown in the header and is rewritten for display. title3 keeps the
     * unmodified intent title and is what gets passed to the detail screen.
     */
    String title2 = "";
    String title3 = "";
    int index = 0;
    /**
     * Only filled by initData; onCreate and onResume declare locals with the same name instead.
     * Because toQunOrClass calls initData before reading it, the "year" extra sent to the detail
     * page is already the stripped key.
     */
    String strYear;
    /**
     * Built from the external storage root plus "/tpo/audio".
     */
    String root = "";

    private ViewFlipper container;
    private Animation leftinAnimation; // 左右切换
    private Animation rightoutAnimation;
    private Animation leftoutAnimation;
    private Animation rightinAnimation;
    private Button tv_title_name;

    TLDBCet6Helper cet6dbhelper;
    /**
     * Index of the ViewFlipper child that is showing. The tab listeners set it, and findView
     * restores it on every onResume so the same tab stays open after returning from the detail
     * page.
     */
    private int curView = 0;
    private ViewFlow viewFlow = null;
    private BannerAdapter bannerAdapter;
    private FrameLayout framelayout;
    private LinearLayout title_base_linearlayout1;
    private int screenWidth = 0;
    /**
     * onCreate adds at most one banner, picked at random from DataManager's banner list, so this
     * list holds either zero or one entry.
     */
    private ArrayList<Banner> listBanner = new ArrayList<Banner>();
    boolean test;// 是否是模拟题目
    private CustomDialog wettingDialog;

    /**
     * Created in onCreate over this app's content resolver and package name. The Handler uses it
     * to query download rows by id.
     */
    private DownloadManager mDownloadManager;
    private TLDBCet6Helper cet6dbHelper;
    /**
     * Column indexes for "total_size" and "bytes_so_far", looked up again on every poll in the
     * Handler.
     */
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;


    /**
     * The int extra "positiong" turned into a string; it defaults to "0" when the extra is
     * missing.
     */
    String positiong = "0";

    /**
     * Runs once per instance and must finish before onResume, since setView reads the DataManager
     * lists filled here. A waiting dialog is shown and then dismissed within this same call.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        //这行代码的作用是，获取屏幕的宽度值
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width sizes the banner frame further down.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;


        wettingDialog = new WaittingDialog().wettingDialog(ListeningTestPaperList.this);
        wettingDialog.show();

        // The download service is started right after the manager is built, so queued downloads
        // can run while this screen is open.
        mDownloadManager = new DownloadManager(getContentResolver(),
                getPackageName());
        startDownloadService();

        // The helper is created lazily here, and onResume runs the same guard, so whichever
        // callback runs first creates it.
        if (cet6dbHelper == null) {
            cet6dbHelper = new TLDBCet6Helper(ListeningTestPaperList.this);
        }
        root = Environment.getExternalStorageDirectory().getPath()
                + "/tpo/audio";
        Intent intent = getIntent();
        year = intent.getStringExtra("year");
        test = intent.getBooleanExtra("test", false);

        title2 = intent.getStringExtra("title");
        title3 = intent.getStringExtra("title");
        // Appending an empty string turns the int extra into text. With no extra it becomes "0".
        positiong = intent.getIntExtra("positiong", 0) + "";

        // Strips the Chinese unit characters to form the database key. "2016年06月第1套" becomes
        // "2016061", and a 星火版 suffix is removed as well.
        String strYear = year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
        // The key "2016060" (June 2016, set 0) gets a fixed display title. onResume later reloads
        // title2 from the intent, so this value lasts only until then.
        if (strYear.equals("2016060")) {
            title2 = "2016年6月新题型样卷";
            curView = 0;
        }

        //判断是否有广告信息
        if (DataManager.Instance().myBannerClassList.size() > 0) {
            Random rand = new Random();
            int i = rand.nextInt(DataManager.Instance().myBannerClassList.size());
            Banner bc = DataManager.Instance().myBannerClassList.get(i);
            listBanner.add(bc);
        }


        // The A and B lists are cleared in place before refilling. C and D are replaced or cleared
        // below, so stale titles from an earlier paper do not carry over.
        DataManager.Instance().titleListA.clear();
        DataManager.Instance().titleListB.clear();
        ArrayList<String> titleListC = new ArrayList<String>();

        if (!test) {
            //真题
            ArrayList<String> AC = cet6dbHelper.getTitleByYear(strYear, cet6dbHelper.TABLE_ANSWERA4);
            // A real-exam title table holds two kinds of entries. Entries containing "-" (a
            // question range) go to tab B and single entries go to tab A.
            for (int i = 0; i < AC.size(); i++) {
                if (AC.get(i).contains("-")) {
                    DataManager.Instance().titleListB.add(AC.get(i));
                } else {
                    DataManager.Instance().titleListA.add(AC.get(i));
                }
            }
            AC.clear();
            // Tab C's list is replaced outright by the titles from the second answer table.
            DataManager.Instance().titleListC = cet6dbHelper.getTitleByYear(strYear, cet6dbHelper.TABLE_ANSWERB4);
            ArrayList<String> titleListD = cet6dbHelper.getTitleByYear(strYear, cet6dbHelper.TABLE_ANSWERC4);
            DataManager.Instance().titleListD.clear();
            // Tab D shows one row covering the whole range. For example, if the first title is
            // "Q26.mp3" and the last is "Q35.mp3", removing ".mp3" and "Q" gives "26-35". With no
            // titles, the list stays empty.
            if (titleListD.size() > 0) {
                DataManager.Instance().titleListD.add(titleListD.get(0).replace(".mp3", "").replace("Q", "") + "-" + titleListD.get(titleListD.size() - 1).replace(".mp3", "").replace("Q", ""));
            }
        } else {
            //模拟题
            DataManager.Instance().titleListA = cet6dbHelper.getTitleByYear(strYear, cet6dbHelper.TABLE_TEST_TEXTA4);
            // Mock mode replaces lists A to C from the test text tables. titleListD is not cleared
            // in this branch, but onResume hides tab D in mock mode.
            DataManager.Instance().titleListB = cet6dbHelper.getTitleByYear(strYear, cet6dbHelper.TABLE_TEST_TEXTB4);
            DataManager.Instance().titleListC = cet6dbHelper.getTitleByYear(strYear, cet6dbHelper.TABLE_TEST_TEXTC4);
        }

        bannerAdapter = new BannerAdapter(this);
        bannerAdapter.setBanners(listBanner);
        framelayout = (FrameLayout) this.findViewById(R.id.framelayout);
        ViewGroup.LayoutParams layoutParams = framelayout.getLayoutParams();
        // Sets the banner height to 360/640 of the width. For example, a 1080-pixel screen gives
        // 1080*360/640 = 607 after integer division.
        layoutParams.height = screenWidth * 360 / 640;
        layoutParams.width = screenWidth;
        framelayout.setLayoutParams(layoutParams);
        viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
        // The side buffer equals the number of banners, which is 0 or 1 here.
        viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
        final TextView tv_indic_lable = (TextView) this.findViewById(R.id.tv_indic_lable);
        CircleFlowIndicator indic = (CircleFlowIndicator) this.findViewById(R.id.viewflowindic);
        viewFlow.setSelection(0);
        // Auto-scrolling and the indicator are used only with more than one banner. With the
        // single banner added above, the timer is stopped.
        if (listBanner != null && listBanner.size() > 1) {
            indic.setVisibility(View.VISIBLE);
            viewFlow.setFlowIndicator(indic);
            viewFlow.startAutoFlowTimer();
        } else {
            viewFlow.stopAutoFlowTimer();
        }
        viewFlow.setAdapter(bannerAdapter);
        // Each time the carousel switches, the caption text shows the current banner's name. A
        // null item leaves the caption unchanged.
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                if (null != bannerAdapter) {
                    Banner bc = bannerAdapter.getItem(position);
                    if (null != bc)
                        tv_indic_lable.setText(bc.name);
                }
            }
        });
        // With exactly one banner the dots are hidden. With none they stay visible.
        if (listBanner.size() == 1) {
            indic.setVisibility(View.GONE);
        } else {
            indic.setVisibility(View.VISIBLE);
        }
        // Banner clicks are delivered to this activity's own onItemClick.
        viewFlow.setOnItemClickListener(this);
        wettingDialog.dismiss();
        // A 2016-06 title whose key is shorter than 9 characters (for example "2016061", 7
        // characters) is relabelled as a new-format mock test. Set 0 then becomes the official
        // sample paper.
        if (title2.contains("2016年06月") && strYear.length() < 9) {
            title2 = title2.replace("2016年06月", "新题型模拟题");
            title2 = title2.replace("新题型模拟题第0套", "官方新题型样卷");
        }
        // Keeps characters 0–8 and everything from index 12 on, so the three characters at indexes
        // 9, 10 and 11 are removed, and then any remaining 星火版 is deleted. The title must have at
        // least 12 characters.
        if (title2.contains("星火版")) {
            title2 = title2.substring(0, 9) + title2.substring(12);
            title2 = title2.replace("星火版", "");
        }
        // Logs a page-statistics record. The source page code and list index come from DataManager
        // fields set by the screen that opened this one.
        UserCountInfo info = new UserCountInfo();
        info.page_code = "ListeningTestPaperList";
        info.page_name = "听力真题题目列表";
        info.from_page_code = DataManager.Instance().PageStats_title + "";

        // The source page name depends on whether that screen recorded "TestFragment".
        if ("TestFragment".equals(DataManager.Instance().PageStats_title)) {
            info.from_page_name = "题库";
        } else {
            info.from_page_name = "听力真题列表";
        }

        info.from_position_code = "ListView_" + DataManager.Instance().PageStats_index;
        info.from_position_name = "" + title2;
        info.vendor = "" + ConfigManager.Instance(this).loadString("channel");
        info.content_type = "test_content_list";
        info.ext1 = year + "";
        info.ext2 = title2 + "";
        ApplicationUIUtils.setPageStatslog(info);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    /**
     * Starts DownloadService explicitly by class. startService only starts the service and does
     * not bind to it.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
		/* 同时启动Service */
        startService(intent);
    }

    /**
     * Runs after onCreate and again each time the user returns. It rebuilds the views and adapters
     * from the current DataManager title lists, so anything the detail page changed in those lists
     * appears here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cet6dbHelper == null) {
            cet6dbHelper = new TLDBCet6Helper(ListeningTestPaperList.this);
        }
        // title2 is reset from the intent here, so the display rewrites from onCreate do not carry
        // over. Mock mode applies them again below, and setView removes 星火版 in both modes.
        Intent intent = getIntent();
        year = intent.getStringExtra("year");


        title2 = intent.getStringExtra("title");
        test = intent.getBooleanExtra("test", false);
        String strYear = year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
        // Views must be bound before the tab setup below touches btn_a to btn_d and the list
        // views.
        findView();
        // Mock papers have three sections: news, long conversations and passages. Tab D, its label
        // and its list are hidden.
        if (test) {
            if (title2.contains("2016年06月") && strYear.length() < 9) {
                title2 = title2.replace("2016年06月", "新题型模拟题");
                title2 = title2.replace("新题型模拟题第0套", "官方新题型样卷");
            }

            if (title2.contains("星火版")) {
                title2 = title2.substring(0, 9) + title2.substring(12);
                title2 = title2.replace("星火版", "");
            }

            btn_a.setText("新闻");
            tv_a.setText("新闻");
            btn_b.setVisibility(View.VISIBLE);
            btn_b.setText("长对话");
            tv_b.setText("长对话");
            btn_c.setText("短文理解");
            tv_c.setText("短文理解");
            btn_d.setVisibility(View.GONE);
            tv_d.setVisibility(View.GONE);
            this.titleListViewD.setVisibility(View.GONE);
            title_base_linearlayout1.setVisibility(View.GONE);
        } else {
            btn_a.setVisibility(View.VISIBLE);
            btn_b.setVisibility(View.VISIBLE);
            btn_b.setText("长对话");
            tv_b.setText("长对话");
            btn_c.setVisibility(View.VISIBLE);
            btn_c.setText("短文理解");
            tv_c.setText("短文理解");
            btn_d.setVisibility(View.VISIBLE);
            tv_d.setVisibility(View.VISIBLE);
            this.titleListViewD.setVisibility(View.VISIBLE);
            title_base_linearlayout1.setVisibility(View.GONE);
        }
        index--;
        // Rebuilds every list adapter from the DataManager lists.
        setView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 找到控件
     */
    public void findView() {
        // Looks up every view again on each onResume. Click listeners are attached here, so
        // setView can assume the buttons exist.
        titleListViewA = (ListView) this.findViewById(R.id.test_listA);
        titleListViewB = (ListView) this.findViewById(R.id.test_listB);
        titleListViewC = (ListView) this.findViewById(R.id.test_listC);
        titleListViewD = (ListView) this.findViewById(R.id.test_listD);
        btn_new_media = (LinearLayout) findViewById(R.id.btn_new_media);
        testTitleTextView = (TextView) this.findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        // The right title button shows a share icon and is wired to ShareButtonProcess in setView.
        btn_title_right.setBackgroundResource(R.drawable.share);


        tv_title_name = (Button) findViewById(R.id.btn_title);

        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);
        btn_c = (Button) findViewById(R.id.btn_c);
        btn_d = (Button) findViewById(R.id.btn_d);
        // Each tab button switches the flipper to its child index and highlights itself.
        btn_a.setOnClickListener(AOnClickListener);
        btn_b.setOnClickListener(BOnClickListener);
        btn_c.setOnClickListener(COnClickListener);
        btn_d.setOnClickListener(DOnClickListener);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);
        btn_new_media.setOnClickListener(newMediaOnClickListener);
        // 获取视图
        title_base_linearlayout1 = (LinearLayout) this.findViewById(R.id.title_base_linearlayout1);

        // Tapping this panel starts login only when no user is logged in; onResume hides it in
        // both modes.
        title_base_linearlayout1.setOnClickListener(MOnClickListener);


        leftinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        container = (ViewFlipper) this.findViewById(R.id.title_base_container);
        // Reopens the tab that was showing before, using curView.
        container.setDisplayedChild(curView);
        // 设置动画
        container.setInAnimation(leftinAnimation);
        container.setOutAnimation(rightoutAnimation);

    }

    /**
     * 设置控件
     */
    public void setView() {

        // The same 12-character cut as in onCreate, applied to the title shown in the header.
        if (title2.contains("星火版")) {
            title2 = title2.substring(0, 9) + title2.substring(12);
            title2 = title2.replace("星火版", "");
        }
        tv_title_name.setText(title2);


        // Each adapter gets a copy of the shared list, so the rows added below for C and D never
        // go into DataManager's lists. toQunOrClass relies on this by using the shared list's size
        // as the first promotion position.
        ArrayList<String> titleListA = new ArrayList<String>();
        titleListA.addAll(DataManager.Instance().titleListA);
        testAdapterA = new TestAdapter(this, titleListA);

        titleListViewA.setAdapter(testAdapterA);
        titleListViewA.setOnItemClickListener(titleAOnItemClickListener);

        ArrayList<String> titleListB = new ArrayList<String>();
        titleListB.addAll(DataManager.Instance().titleListB);
        testAdapterB = new TestAdapter(this, titleListB);
        titleListViewB.setAdapter(testAdapterB);
        titleListViewB.setOnItemClickListener(titleBOnItemClickListener);

        // Tabs C and D get three extra rows after the questions: a WeChat prompt, the QQ-group
        // text, and the ad title. Appending an empty string turns each getter result into a
        // String.
        ArrayList<String> titleListC = new ArrayList<String>();
        titleListC.addAll(DataManager.Instance().titleListC);
        //添加底部广告点击
        titleListC.add("加微信，免费获取历年真题电子版。");
        titleListC.add("" + SPUtils.getQunDes("qundes", ""));
        titleListC.add("" + SPUtils.getPrefString("adTitle", ""));

        testAdapterC = new TestAdapter(this, titleListC);
        titleListViewC.setAdapter(testAdapterC);
        titleListViewC.setOnItemClickListener(titleCOnItemClickListener);


        ArrayList<String> titleListD = new ArrayList<String>();
        titleListD.addAll(DataManager.Instance().titleListD);
        //添加底部广告点击
        titleListD.add("加微信，免费获取历年真题电子版。");
        titleListD.add("" + SPUtils.getQunDes("qundes", ""));
        titleListD.add("" + SPUtils.getPrefString("adTitle", ""));

        testAdapterD = new TestAdapter(this, titleListD);
        titleListViewD.setAdapter(testAdapterD);
        titleListViewD.setOnItemClickListener(titleDOnItemClickListener);


        // The back button closes this screen and the share button opens the share dialog.
        btn_new_media.setVisibility(View.VISIBLE);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);

    }

    /**
     * 分享处理函数
     */
    public void ShareButtonProcess() {
        // The share dialog call declares ParseException, which is caught and printed here.
        try {
            DialogThridUtils.showAppPageWindowDialog(this, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 头部的新消息按钮点击跳转到
     */
    private OnClickListener newMediaOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens WeMediaActivity from the header button.
            Intent intent = new Intent();
            intent.setClass(ListeningTestPaperList.this, WeMediaActivity.class);
            startActivity(intent);
        }
    };

    /**
     * A视图的按钮点击事件
     */
    private OnClickListener AOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Child index 0 is tab A, and the B, C and D listeners use 1, 2 and 3. curView stores
            // the index so findView can restore the tab.
            container.setDisplayedChild(0);
            curView = 0;
            toAPage();
        }
    };
    /**
     * B视图的按钮点击事件
     */
    private OnClickListener BOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            container.setDisplayedChild(1);
            curView = 1;
            toBPage();
        }
    };
    /**
     * C视图的按钮点击事件
     */
    private OnClickListener COnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            container.setDisplayedChild(2);
            curView = 2;
            toCPage();
        }
    };
    /**
     * D视图的按钮点击事件
     */
    private OnClickListener DOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            container.setDisplayedChild(3);
            curView = 3;

            toDPage();
        }
    };

    /**
     * 用户点击登录
     */
    private OnClickListener MOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Starts the login flow only when checkUserLogin reports that no one is logged in.
            if (!AccountManager.Instace(ListeningTestPaperList.this).checkUserLogin())
                AccountManager.Instace(ListeningTestPaperList.this).Login(ListeningTestPaperList.this);
        }
    };


    /**
     * Message what 0 carries a download id in obj. Each message reads that download's progress
     * once and schedules another poll until progress reaches 100.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // obj may be a string or the Long posted by a later poll. toString and
                    // parseLong handle both forms.
                    long[] ids = new long[]{Long.parseLong(msg.obj.toString())};
                    DownloadManager.Query query1 = new DownloadManager.Query()
                            .setFilterById(ids);
                    Cursor cursor = mDownloadManager.query(query1);
                    // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks
                    // the column.
                    mTotalBytesColumnId = cursor
                            .getColumnIndexOrThrow("total_size");
                    mCurrentBytesColumnId = cursor
                            .getColumnIndexOrThrow("bytes_so_far");
                    // If no row matches the id, the cursor is closed and no further poll is
                    // queued, so polling stops.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }
                    long totalBytes = cursor.getLong(mTotalBytesColumnId);
                    long currentBytes = cursor.getLong(mCurrentBytesColumnId);

                    // Percent complete, computed by getProgressValue.
                    int per = getProgressValue(totalBytes, currentBytes);

                    // Only tab A's adapter is refreshed after each poll.
                    testAdapterA.notifyDataSetChanged();
                    cursor.close();

                    // 未下载完成时每200毫秒再查询一次进度
                    if (per != 100) {
                        // Queues a new message for the same id 200 ms later. If the total size is
                        // unknown, progress stays at 0 and polling continues.
                        Message msgs = new Message();
                        msgs.what = 0;
                        msgs.obj = ids[0];
                        handler.sendMessageDelayed(msgs, 200);
                    } else {
                        // At 100 percent, any pending what-0 messages are removed.
                        handler.removeMessages(0);
                    }

            }
        }
    };

    /**
     * Returns completion as a whole percent, truncated toward zero. A total of 0 or the sentinel
     * -1 returns 0 so there is no division by zero.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1 || totalBytes == 0) {
            return 0;
        } else {
            // For example, 750 of 2000 bytes gives 750*100/2000 = 37. Multiplying before dividing
            // keeps the fraction, which integer division 750/2000 would lose.
            return (int) (currentBytes * 100 / totalBytes);
        }
    }

    private OnClickListener backOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private OnClickListener downOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ShareButtonProcess();

        }
    };

    //条目点击事件响应
    private OnItemClickListener titleAOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Every list's row click goes through toQunOrClass with its tab letter.
            toQunOrClass("A", position);
        }
    };

    // 列表末尾的条目依次对应微信、QQ群和课程推广
    private void toQunOrClass(String type, int position) {
        // Maps a row click to an action. Positions inside the shared list for that tab are
        // questions, and positions past its end are the extra rows added in setView.
        if ("A".equals(type)) {
            // Past the A list, position size joins the configured QQ group and size+1 opens the
            // course or ad page. The B branch follows the same pattern.
            if (position > DataManager.Instance().titleListA.size() - 1) {
                if (position == DataManager.Instance().titleListA.size()) {
                    String qunId = ConfigManager.Instance(ListeningTestPaperList.this).loadString("qun");
                    AccountManager.Instace(ListeningTestPaperList.this).joinQQGroup(qunId);//加入手机qq群
                } else if (position == DataManager.Instance().titleListA.size() + 1) {
                    toClassDetils("0", position);
                }
            } else {
                String pageStatsNumber = "";
                String title22 = DataManager.Instance().titleListA.get(position);
                // The statistics label stays empty when the title contains the non-empty QQ-group
                // text or ad title. Otherwise it becomes "第 N 题" with ".mp3" removed, so "5.mp3"
                // gives "第 5 题".
                if (!"".equals(SPUtils.getQunDes("qundes", "")) && title22.contains(SPUtils.getQunDes("qundes", ""))) {
                } else if (!"".equals(SPUtils.getPrefString("adTitle", "")) && title22.contains(SPUtils.getPrefString("adTitle", ""))) {
                } else {
                    pageStatsNumber = "第 " + title22.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + pageStatsNumber;
                // initData must fill DataManager's answer and text lists and set strYear before
                // the detail screen starts and before strYear is put into the intent.
                initData("", type, test);
                Intent intent2 = new Intent();
                intent2.setClass(ListeningTestPaperList.this, ListeningQuestionDetail.class);

                // The detail page gets the raw title, the clicked position as its index, the mode
                // flag, the tab letter and the stripped year key.
                intent2.putExtra("title", title3);//标题
                intent2.putExtra("index", position);//那一套
                intent2.putExtra("test", test);//是真题还是模拟
                intent2.putExtra("type", type);//类型
                intent2.putExtra("year", strYear);//年份
                startActivity(intent2);//跳转到详情页面开始学习
            }
        }
        if ("B".equals(type)) {
            if (position > DataManager.Instance().titleListB.size() - 1) {
                if (position == DataManager.Instance().titleListB.size()) {
                    String qunId = ConfigManager.Instance(ListeningTestPaperList.this).loadString("qun");
                    AccountManager.Instace(ListeningTestPaperList.this).joinQQGroup(qunId);//加入手机qq群
                } else if (position == DataManager.Instance().titleListB.size() + 1) {
                    toClassDetils("1", position);
                }
            } else {
                String pageStatsNumber = "";
                String title22 = DataManager.Instance().titleListB.get(position);
                if (!"".equals(SPUtils.getQunDes("qundes", "")) && title22.contains(SPUtils.getQunDes("qundes", ""))) {
                } else if (!"".equals(SPUtils.getPrefString("adTitle", "")) && title22.contains(SPUtils.getPrefString("adTitle", ""))) {
                } else {
                    pageStatsNumber = "第 " + title22.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + pageStatsNumber;
                initData("", type, test);
                Intent intent2 = new Intent();
                intent2.setClass(ListeningTestPaperList.this, ListeningQuestionDetail.class);

                intent2.putExtra("title", title3);//标题
                intent2.putExtra("index", position);//那一套
                intent2.putExtra("test", test);//是真题还是模拟
                intent2.putExtra("type", type);//类型
                intent2.putExtra("year", strYear);//年份
                startActivity(intent2);//跳转到详情页面开始学习
            }
        }
        // C and D have three extra rows in setView. For example, with 3 questions, position 3
        // opens the WeChat dialog, 4 joins the QQ group, and 5 opens the course or ad page.
        if ("C".equals(type)) {
            if (position > DataManager.Instance().titleListC.size() - 1) {
                if (position == DataManager.Instance().titleListC.size()) {
                    DialogThridUtils.showWinxinWindowDialog(ListeningTestPaperList.this, true, true);//打开微信

                } else if (position == DataManager.Instance().titleListC.size() + 1) {
                    String qunId = ConfigManager.Instance(ListeningTestPaperList.this).loadString("qun");
                    AccountManager.Instace(ListeningTestPaperList.this).joinQQGroup(qunId);//加入手机qq群
                } else if (position == DataManager.Instance().titleListC.size() + 2) {
                    toClassDetils("2", position);
                }
            } else {
                String pageStatsNumber = "";
                String title22 = DataManager.Instance().titleListC.get(position);
                if (!"".equals(SPUtils.getQunDes("qundes", "")) && title22.contains(SPUtils.getQunDes("qundes", ""))) {
                } else if (!"".equals(SPUtils.getPrefString("adTitle", "")) && title22.contains(SPUtils.getPrefString("adTitle", ""))) {
                } else {
                    pageStatsNumber = "第 " + title22.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + pageStatsNumber;
                initData("", type, test);
                Intent intent2 = new Intent();
                intent2.setClass(ListeningTestPaperList.this, ListeningQuestionDetail.class);

                intent2.putExtra("title", title3);//标题
                intent2.putExtra("index", position);//那一套
                intent2.putExtra("test", test);//是真题还是模拟
                intent2.putExtra("type", type);//类型
                intent2.putExtra("year", strYear);//年份
                startActivity(intent2);//跳转到详情页面开始学习
            }
        }
        // Same mapping as C. Tab D's list usually holds one range row, so the extra rows start at
        // position 1.
        if ("D".equals(type)) {
            if (position > DataManager.Instance().titleListD.size() - 1) {
                if (position == DataManager.Instance().titleListD.size()) {
                    DialogThridUtils.showWinxinWindowDialog(ListeningTestPaperList.this, true, true);//打开微信
                } else if (position == DataManager.Instance().titleListD.size() + 1) {
                    String qunId = ConfigManager.Instance(ListeningTestPaperList.this).loadString("qun");
                    AccountManager.Instace(ListeningTestPaperList.this).joinQQGroup(qunId);//加入手机qq群
                } else if (position == DataManager.Instance().titleListD.size() + 2) {
                    toClassDetils("3", position);
                }
            } else {
                String pageStatsNumber = "";
                String title22 = DataManager.Instance().titleListD.get(position);
                if (!"".equals(SPUtils.getQunDes("qundes", "")) && title22.contains(SPUtils.getQunDes("qundes", ""))) {
                } else if (!"".equals(SPUtils.getPrefString("adTitle", "")) && title22.contains(SPUtils.getPrefString("adTitle", ""))) {
                } else {
                    pageStatsNumber = "第 " + title22.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + pageStatsNumber;
                initData("", type, test);
                Intent intent2 = new Intent();
                intent2.setClass(ListeningTestPaperList.this, ListeningQuestionDetail.class);

                intent2.putExtra("title", title3);//标题
                intent2.putExtra("index", position);//那一套
                intent2.putExtra("test", test);//是真题还是模拟
                intent2.putExtra("type", type);//类型
                intent2.putExtra("year", strYear);//年份
                startActivity(intent2);//跳转到详情页面开始学习
            }
        }
    }

    /**
     * The first argument is the tab index as text and goes into the statistics position code. For
     * example, tab C at position 5 gives "ListView_ke_2_5".
     */
    private void toClassDetils(String string, int position) {
        String adPicUrl = ConfigManager.Instance(this).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(this).loadString("adTitle");
        // If the configured ad URL contains "classid", the course page opens, but only when
        // DataManager already holds a class info response. Otherwise nothing happens.
        if (adPicUrl.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(this, CourseDetailActivity.class);
                // Launches the course page in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo info = new UserCountInfo();
                info.from_page_code = "ListeningTestPaperList";
                info.from_page_name = "听力真题题目列表";
                info.from_position_code = "ListView_ke_" + string + "_" + position;
                info.from_position_name = "" + adTitle;
                intent.putExtra(UserCountInfo.TYPE_USER, info);//扩展参数
                intent.putExtra("from_page_code", "ListeningTestPaperList(听力推荐)");//扩展参数
                intent.putExtra("from_position_code", "List:" + 2);//扩展参数
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                startActivity(intent);
            }
        } else {
            // Any other URL longer than 5 characters opens in AllAppActivity with the ad title;
            // shorter values are ignored.
            if (adPicUrl.length() > 5) {
                Intent intent = new Intent(this, AllAppActivity.class);
                intent.putExtra("url", adPicUrl);
                intent.putExtra("title", adTitle);
                if (!"".equals(adPicUrl)) {
                    startActivity(intent);
                }
            }
        }
    }

    private OnItemClickListener titleBOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            toQunOrClass("B", position);
        }
    };
    private OnItemClickListener titleCOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            toQunOrClass("C", position);
        }
    };
    private OnItemClickListener titleDOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            toQunOrClass("D", position);
        }
    };

    /**
     * Clears every shared section answer list, text list and the explanations, then reloads only
     * the sections for the clicked tab and mode. Sections of other tabs stay empty until they are
     * clicked.
     */
    private void initData(String mp3Path, String typeName, boolean ismnt) {
        // Builds the same stripped key as onCreate and stores it in the strYear field for the
        // detail intent.
        strYear = year.replace("年", "");
        strYear = strYear.replace("月", "");
        strYear = strYear.replace("第", "");
        strYear = strYear.replace("套", "");
        strYear = strYear.replace("星火版", "");
        // The lists are cleared in place before loading. Branches below that assign new lists
        // replace them, and the A/B split appends to the cleared ones.
        DataManager.Instance().sectionAnswerA.clear();
        DataManager.Instance().sectionAnswerB.clear();
        DataManager.Instance().sectionAnswerC.clear();
        DataManager.Instance().sectionAnswerD.clear();
        DataManager.Instance().sectionAtext.clear();
        DataManager.Instance().sectionBtext.clear();
        DataManager.Instance().sectionCtext.clear();
        DataManager.Instance().sectionDtext.clear();
        DataManager.Instance().explains.clear();
        // A new database helper is created on each call instead of using the cet6dbHelper field.
        TLDBCet6Helper tldbhelper = new TLDBCet6Helper(ListeningTestPaperList.this);
        if (!ismnt) {
            //真题
            if (typeName.equals("A") || typeName.equals("B")) {
                // On a real paper, A and B share the first answer table. Rows whose Sound contains
                // "-" go to B and all other rows go to A.
                ArrayList<AnswerAB> result = new ArrayList<AnswerAB>();
                result = tldbhelper.getSectionAByYear(strYear, tldbhelper.TABLE_ANSWERA4);
                ArrayList texts = new ArrayList();
                texts = tldbhelper.getTextsByYear(strYear, tldbhelper.TABLE_TEXTA4, 0);
                for (int i = 0; i < result.size(); i++) {
                    // Texts are paired with answers by index, so the text query must return at
                    // least as many rows as the answer query. Otherwise get(i) throws.
                    if (result.get(i).Sound.contains("-")) {
                        DataManager.Instance().sectionAnswerB.add(result.get(i));
                        ((ArrayList) DataManager.Instance().sectionBtext).add(texts.get(i));
                    } else {
                        DataManager.Instance().sectionAnswerA.add(result.get(i));
                        ((ArrayList) DataManager.Instance().sectionAtext).add(texts.get(i));
                    }
                }

            }

            // C reads the second answer and text tables, with 1 as the last argument to the text
            // lookup.
            if (typeName.equals("C")) {
                DataManager.Instance().sectionAnswerC = tldbhelper.getSectionAByYear(strYear, tldbhelper.TABLE_ANSWERB4);
                DataManager.Instance().sectionCtext = tldbhelper.getTextsByYear(strYear, tldbhelper.TABLE_TEXTB4, 1);
            }
            // D uses the helper's separate C-section queries on the third tables.
            if (typeName.equals("D")) {
                DataManager.Instance().sectionAnswerD = tldbhelper.getSectionCbyYear(strYear, tldbhelper.TABLE_ANSWERC4);
                DataManager.Instance().sectionDtext = tldbhelper.getTextCsByYear(strYear, tldbhelper.TABLE_TEXTC4);
            }

            // Explanations for a real paper are loaded from one table, whichever tab was clicked.
            DataManager.Instance().explains = tldbhelper.getExplains(strYear, tldbhelper.TABLE_EXPLAIN4, 1);
        } else {
            //模拟题

            if (typeName.equals("A")) {
                // A mock paper keeps A, B and C in separate test tables. Each branch also sends a
                // sentence request with its own type key.
                DataManager.Instance().sectionAnswerA = tldbhelper.getSectionAByYear(strYear, tldbhelper.TABLE_TEST_ANSWERA4);
                DataManager.Instance().sectionAtext = tldbhelper.getNewTypeTextsByYear(strYear, tldbhelper.TABLE_TEST_TEXTA4, 0);
                GetSentenceCN(strYear, "newtype");
            }
            if (typeName.equals("B")) {
                DataManager.Instance().sectionAnswerB = tldbhelper.getSectionAByYear(strYear, tldbhelper.TABLE_TEST_ANSWERB4);
                DataManager.Instance().sectionBtext = tldbhelper.getNewTypeTextsByYear(strYear, tldbhelper.TABLE_TEST_TEXTB4, 0);

                GetSentenceCN(strYear, "logcon");
            }
            if (typeName.equals("C")) {
                DataManager.Instance().sectionAnswerC = tldbhelper.getSectionAByYear(strYear, tldbhelper.TABLE_TEST_ANSWERC4);
                DataManager.Instance().sectionCtext = tldbhelper.getNewTypeTextsByYear(strYear, tldbhelper.TABLE_TEST_TEXTC4, 0);

                GetSentenceCN(strYear, "passage");
            }


            // Mock explanations come from the test explanation table.
            DataManager.Instance().explains = tldbhelper.getExplains(strYear, tldbhelper.TABLE_TEST_EXPLAIN4, 1);
        }
    }

    /**
     * Sends the translation request only for a logged-in user. Otherwise the login flow starts
     * instead.
     */
    private void GetSentenceCN(String year, String type) {

        if (AccountManager.Instace(ListeningTestPaperList.this)
                .checkUserLogin()) {

            // Sends the stripped year and section type ("newtype", "logcon" or "passage") through
            // ExeProtocol.
            SentenceCNRequest request = new SentenceCNRequest(year, type);
            ExeProtocol.exe(request, new ProtocolResponse() {
                @Override
                public void error() {

                }

                @Override
                public void finish(
                        BaseHttpResponse bhr) {
                }
            });

        } else {
            AccountManager.Instace(this).Login(this);
        }

    }

    /**
     * 切换到Ａ视图
     */
    void toAPage() {
        // Highlights tab A with the "over" background and resets the others. The null checks let
        // this run even before findView has bound the buttons; toBPage, toCPage and toDPage follow
        // the same pattern.
        if (btn_a != null) {
            btn_a.setSelected(true);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_b != null) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_c != null) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_d != null) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }

    }

    /**
     * 切换到B视图
     */
    void toBPage() {
        if (btn_a != null) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_b != null) {
            btn_b.setSelected(true);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_c != null) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_d != null) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    /**
     * 切换到C试图
     */
    void toCPage() {
        if (btn_a != null) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_b != null) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_c != null) {
            btn_c.setSelected(true);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_d != null) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    /**
     * 切换到D试图
     */
    void toDPage() {
        if (btn_a != null) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_b != null) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_c != null) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_d != null) {
            btn_d.setSelected(true);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
    }

    /**
     * Receives clicks on the banner carousel, which onCreate registers with
     * setOnItemClickListener(this).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
