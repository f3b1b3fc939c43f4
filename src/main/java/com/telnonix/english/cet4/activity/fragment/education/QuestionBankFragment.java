/*
 * Drives the exam-question-bank tab: a banner carousel, shortcut tiles that open other screens,
 * and a course list filtered by three groups of chips (subject, course type, year). onCreateView
 * inflates the layout, wires views through initView and findView, then starts a thread that fires
 * three network requests whose callbacks run on the main thread. getAllClassData fills the shared
 * DataManager course list, and reFlsahData copies the matching courses into
 * DataManager.myClassList for the adapter. getSystemInfo saves server settings into ConfigManager
 * and SPUtils, which the click handlers read later. Most taps first send a UserCountInfo record
 * through ApplicationUIUtils.setPageStatslog and then start an activity.
 */
package com.telnonix.english.cet4.activity.fragment.education;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.excellentcourse.ExcellentCourseTypeActivity;
import com.telnonix.english.cet4.activity.other.WeMediaActivity;
import com.telnonix.english.cet4.activity.questionbank.e311.QuestionBankTypeActivity;
import com.telnonix.english.cet4.activity.questionbank.politics.MoreQuestionBankActivity;
import com.telnonix.english.cet4.activity.questionbank.politics.YatiQuestionBankActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet4.bean.MainBitmapResponse;
import com.telnonix.english.cet4.bean.SystemMainResponse;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.MyRecoClass;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.cet4.ZDBCet4Helper;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.GlideImageLoader;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.ExScrollView;
import com.telnonix.english.cet4.widget.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the current filter selection in strSubject, strType and strYear, but keeps course data in
 * the DataManager singleton. As a result, the list shown here depends on whatever another screen
 * last loaded into that singleton.
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {
    ZDBCet4Helper helper;
    ImageView banner_ig;

    private Button tv_title_name;
    ExScrollView exscrollview_fragment;
    Banner firstbanner;
    LinearLayout ll_toolbar;
    private ImageView btn_title_left;
    private ImageView btn_title_right;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right_toolbar;
    LinearLayout ll_listen;
    private LinearLayout linearlayout_xiala;
    private MyListView listView;
    private ExcellentCourseAdapter testAdapterA;
    LinearLayout ll_word;
    LinearLayout ll_read;
    LinearLayout ll_wirte;
    LinearLayout ll_trans;
    private ProgressBar mPageLoadingProgressBar = null;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    boolean test;
    /**
     * Filled in initView with the external storage path plus "/tpo/audio"; no other code here
     * reads it.
     */
    String root = "";
    int index = 0;
    /**
     * Set in onCreateView to the display width in pixels, taken from the activity's default
     * display metrics.
     */
    private int screenWidth = 0;
    /**
     * Image addresses handed to the carousel, rebuilt from each banner response; entry i belongs
     * to BitmapBanner entry i, which is what lets a click position index BitmapBanner.
     */
    List<String> images = new ArrayList<>();
    /**
     * A second copy of the last banner response entries, cleared and refilled on each successful
     * getBanner.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MyClass> myclasses = new ArrayList<>();

    /**
     * Opens WeMediaActivity without any statistics call or login check.
     */
    private OnClickListener downOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Opens the membership screen when a phone number is stored; otherwise it starts the account
     * login flow instead.
     */
    private OnClickListener rightOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The stored "phone" value is the only sign-in test used here; a non-empty value lets
            // the user through.
            String ph = ConfigManager.Instance(getActivity()).loadString("phone");
            if (!ph.equals("")) {
                //传值给服务器，用于统计
                UserCountInfo p = new UserCountInfo();
                p.page_code = "MyVipadminActivity";
                p.page_name = "我的会员";
                p.from_page_code = "QuestionBankFragment";
                p.from_page_name = "个人";
                p.from_position_code = "Button_0_1";
                p.from_position_name = "我的会员";
                // Prefixing "" makes vendor a String even if loadString returns null, in which
                // case Java stores the text "null".
                p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                p.content_type = "action";
                p.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(p);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };
    /**
     * Logs the join-group tap, then passes the stored "qun" value to AccountManager.joinQQGroup.
     */
    private OnClickListener leftOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //传值给服务器，用于统计
            UserCountInfo p = new UserCountInfo();
            p.page_code = "joinQQGroup";
            p.page_name = "加入QQ群";
            p.from_page_code = "UserCenterFragment";
            p.from_page_name = "个人";
            p.from_position_code = "Button_4";
            p.from_position_name = "加入QQ群";
            p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            p.content_type = "action";
            p.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(p);
            // getSystemInfo saves "qun" only when the server sends a non-null value, so before the
            // first successful response this reads whatever was stored earlier.
            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);
        }
    };
    /**
     * Behind the same phone check as the membership button, this sets the shared title fields and
     * opens ExcellentCourseTypeActivity with type "cet4".
     */
    private OnClickListener listenOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            String ph = ConfigManager.Instance(getActivity()).loadString("phone");
            if (!ph.equals("")) {
                // The DataManager title fields are singletons, so they are written before
                // startActivity; a screen that reads them when it starts sees these values.
                DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
                DataManager.Instance().FragmentTitleName = "慢速";
                Intent intent = new Intent();
                intent.putExtra("type", "cet4");
                intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
                startActivity(intent);
            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };
    /**
     * Current banner entries, replaced by the response list in getBanner; the carousel click
     * handler reads it by position, so it must stay in step with images.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<>();
    /**
     * Paging arguments for getAllClassData, sent as strings: page 1 with up to 100 courses per
     * request.
     */
    int page = 1;
    int pagesize = 100;
    /**
     * Active filter values read by reFlsahData. Each one holds the text of the chip selected in
     * its group, and a value equal to "全部" disables that group's test.
     */
    String strSubject, strType, strYear;
    /**
     * Four year tiles; each one opens QuestionBankTypeActivity with a fixed "yeartype" extra.
     */
    LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two, ll_tikufragment_year_three,
            ll_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one, tv_tikufragment_yeartitle_two, tv_tikufragment_yeartitle_three,
            tv_tikufragment_yeartitle_four, tv_tikufragment_year_one, tv_tikufragment_year_two,
            tv_tikufragment_year_three, tv_tikufragment_year_four;
    /**
     * Filter chips in three groups: tv_s_* set the subject, tv_c_* set the course type, and tv_y_*
     * set the year. A chip's visible text is used directly as its filter value.
     */
    TextView tv_s_all, tv_s_yingyu, tv_s_zhengzhi, tv_s_maths, tv_s_cet, tv_s_fashuo, tv_s_xinlixue, tv_s_jiaoyuxue,
            tv_s_yixue, tv_s_mba, tv_s_ncre, tv_s_concept, tv_s_broad, tv_s_ptl, tv_s_other, tv_c_free, tv_c_all,
            tv_c_vip, tv_c_one, tv_c_quan, tv_y_all, tv_y_2023, tv_y_2024;

    /**
     * Builds the view and starts loading data. Views must be bound by initView before the chip
     * selection below and before reFlsahData runs, since both use fields that findView assigns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Activity a = getActivity();
        // Sets the host window's pixel format to translucent before the layout is inflated.
        a.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_education_question_bank, container, false);
        // Only the display width is taken from these metrics and saved in screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;//得到屏幕的宽度
        // Configures the carousel style only; images arrive later, from getBanner.
        initBanner(view);
        initView(view);
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });

        // The thread only starts the requests. Each service call is subscribed on the io scheduler
        // and delivers results on the main thread, so its callbacks may update views. Those
        // callbacks run after onCreateView returns, by which point banner_ig and the adapter are
        // already bound.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // 获取今日开课
                getTodayClassDate();
                // GetLocData and getTodayClassDate have empty bodies, so only getBanner,
                // getSystemInfo and getAllClassData do work here.
                GetLocData();
                getBanner();
                // 获取配置
                getSystemInfo();
                // This request does not wait for getSystemInfo, so the "classcata" preference it
                // reads may still hold the value saved by an earlier run.
                getAllClassData();
            }
        }.start();
        // Replaces the default subject chosen in findView with a fixed subject string. tv_s_all
        // keeps the bold style findView gave it, because reSetSubjectView is not called here.
        SetView(tv_s_jiaoyuxue);
        strSubject = "教育学考研";
        // Filters whatever DataManager.myAllClassList holds right now; if nothing is loaded yet,
        // the adapter gets an empty list until getAllClassData calls this again.
        reFlsahData();
        return view;
    }

    //=============================组件命名和响应事件================================================
    private void initView(View view) {
        // Builds the external storage path and keeps it in root.
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        // 历年真题 适配器 绑定
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);

        // Must come before the listener setup below, because findView is what assigns every view
        // field those calls use.
        findView(view);
        // 加QQ群 功能跳转
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        // 跳转到 会员页面
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);
        // The four year tiles differ only in the "yeartype" extra: 2019, 2018, 2017 and 2016, from
        // first to fourth.
        ll_tikufragment_year_one.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), QuestionBankTypeActivity.class);
                i.putExtra("yeartype", "2019");
                getActivity().startActivity(i);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), QuestionBankTypeActivity.class);
                i.putExtra("yeartype", "2018");
                getActivity().startActivity(i);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), QuestionBankTypeActivity.class);
                i.putExtra("yeartype", "2017");
                getActivity().startActivity(i);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), QuestionBankTypeActivity.class);
                i.putExtra("yeartype", "2016");
                getActivity().startActivity(i);
            }
        });
        // The five subject tiles (ll_listen, ll_read, ll_wirte, ll_trans, ll_word) share one
        // pattern: log the tap with its own position code, set the shared title fields, then open
        // QuestionBankTypeActivity with a "type" key and a "title" label.
        ll_listen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //传值给服务器，用于统计
                UserCountInfo p = new UserCountInfo();
                p.page_code = "QuestionBankTypeActivity";
                p.page_name = "教育学";
                p.from_page_code = "QuestionBankFragment";
                p.from_page_name = "题库";
                p.from_position_code = "Button_1_0";
                p.from_position_name = "教育学";
                p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                p.content_type = "action";
                p.ext1 = "教育学";
                ApplicationUIUtils.setPageStatslog(p);
                // Written before the activity starts, so the shared title fields match this tile's
                // "title" extra.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "教育学";

                Intent i = new Intent(getActivity(), QuestionBankTypeActivity.class);
                i.putExtra("type", "listen");
                i.putExtra("title", "教育学");
                getActivity().startActivity(i);
            }
        });
        ll_read.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //传值给服务器，用于统计
                UserCountInfo p = new UserCountInfo();
                p.page_code = "QuestionBankTypeActivity";
                p.page_name = "中教史";
                p.from_page_code = "QuestionBankFragment";
                p.from_page_name = "题库";
                p.from_position_code = "Button_1_1";
                p.from_position_name = "中教史";
                p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                p.content_type = "action";
                p.ext1 = "中教史";
                ApplicationUIUtils.setPageStatslog(p);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "中教史";

                Intent i = new Intent(getActivity(), QuestionBankTypeActivity.class);
                i.putExtra("type", "read");
                i.putExtra("title", "中教史");
                getActivity().startActivity(i);
            }
        });
        ll_wirte.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 传值给服务器，用于统计
                UserCountInfo p = new UserCountInfo();
                p.page_code = "QuestionBankTypeActivity";
                p.page_name = "外教史";
                p.from_page_code = "QuestionBankFragment";
                p.from_page_name = "题库";
                p.from_position_code = "Button_1_2";
                p.from_position_name = "外教史";
                p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                p.content_type = "action";
                p.ext1 = "外教史";
                ApplicationUIUtils.setPageStatslog(p);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "外教史";

                Intent i = new Intent(getActivity(), QuestionBankTypeActivity.class);
                i.putExtra("type", "write");
                i.putExtra("title", "外教史");
                getActivity().startActivity(i);
            }
        });
        ll_trans.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                //传值给服务器，用于统计
                UserCountInfo p = new UserCountInfo();
                p.page_code = "QuestionBankTypeActivity";
                p.page_name = "心理学";
                p.from_page_code = "QuestionBankFragment";
                p.from_page_name = "题库";
                p.from_position_code = "Button_1_3";
                p.from_position_name = "心理学";
                p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                p.content_type = "action";
                p.ext1 = "心理学";
                ApplicationUIUtils.setPageStatslog(p);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "心理学";

                Intent i = new Intent(getActivity(), QuestionBankTypeActivity.class);
                i.putExtra("type", "trans");
                i.putExtra("title", "心理学");
                getActivity().startActivity(i);
            }
        });
        ll_word.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //传值给服务器，用于统计
                UserCountInfo p = new UserCountInfo();
                p.page_code = "QuestionBankTypeActivity";
                p.page_name = "教研法";
                p.from_page_code = "QuestionBankFragment";
                p.from_page_name = "题库";
                p.from_position_code = "Button_1_4";
                p.from_position_name = "教研法";
                p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                p.content_type = "action";
                p.ext1 = "教研法";
                ApplicationUIUtils.setPageStatslog(p);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "教研法";

                Intent i = new Intent(getActivity(), QuestionBankTypeActivity.class);
                i.putExtra("type", "word");
                i.putExtra("title", "教研法");
                getActivity().startActivity(i);
            }
        });
        ((ImageView) view.findViewById(R.id.my_1000)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This image and my_2000 open their screens directly, with no statistics record
                // and no login check.
                startActivity(new Intent(getContext(), MoreQuestionBankActivity.class));
            }
        });
        ((ImageView) view.findViewById(R.id.my_2000)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), YatiQuestionBankActivity.class));
            }
        });
        ((ImageView) view.findViewById(R.id.qq_banner)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 传值给服务器，用于统计
                UserCountInfo p = new UserCountInfo();
                p.page_code = "joinQQGroup";
                p.page_name = "加入QQ群";
                p.from_page_code = "UserCenterFragment";
                p.from_page_name = "个人";
                p.from_position_code = "Button_4";
                p.from_position_name = "加入QQ群";
                p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                p.content_type = "action";
                p.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(p);
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });
        // Hidden until getSystemInfo decides from the "is_miReview" value whether to show it.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);
        banner_ig.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //传值给服务器，用于统计
                UserCountInfo p = new UserCountInfo();
                p.page_code = "ImagViewDialog";
                p.page_name = "马上评论";
                p.from_page_code = "QuestionBankFragment";
                p.from_page_name = "题库";
                p.from_position_code = "ImagView_0";
                p.from_position_name = "马上评论";
                p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                p.content_type = "action";
                p.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(p);
                // Opens the feedback dialog; both boolean flags are passed as true.
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);

            }
        });

        // Every subject chip follows the same three steps: clear styling on all fifteen subject
        // chips, bold the tapped one, then take its text as strSubject and re-filter. For example,
        // tapping a chip whose text is "考研英语" keeps only courses whose cata contains that text,
        // combined with the current type and year.
        tv_s_all.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                // The chip's displayed text is the filter value, so changing a chip label in the
                // layout changes what it matches.
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yingyu.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_zhengzhi.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_maths.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_cet.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_fashuo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_xinlixue.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_jiaoyuxue.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yixue.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_mba.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ncre.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_concept.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_broad.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ptl.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_other.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        // The five type chips reset only their own group, so the subject and year choices stay as
        // they were; the text becomes strType, which is matched against each course's jiancheng.
        tv_c_free.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();

            }
        });

        tv_c_all.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_vip.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_one.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_quan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        // The year chips set strYear, which is matched against each course's title; for example,
        // "2024" keeps courses whose title contains 2024.
        tv_y_all.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetYearView();
                TextView tv = (TextView) v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2023.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetYearView();
                TextView tv = (TextView) v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2024.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                reSetYearView();
                TextView tv = (TextView) v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });

    }

    /**
     * Returns all fifteen subject chips to the unselected look; a click handler then calls SetView
     * on the chip that was tapped.
     */
    private void reSetSubjectView() {
        tv_s_all.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_yingyu.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_zhengzhi.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_maths.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_cet.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_fashuo.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_xinlixue.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_jiaoyuxue.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_yixue.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_mba.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_ncre.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_concept.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_broad.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_ptl.getPaint().setFakeBoldText(false); // Sets bold
        tv_s_other.getPaint().setFakeBoldText(false); // Sets bold

        // setTextSize with one argument uses sp units, so unselected chips are 12sp and the
        // selected one gets 14sp from SetView.
        tv_s_all.setTextSize(12); // Sets textSize
        tv_s_yingyu.setTextSize(12); // Sets textSize
        tv_s_zhengzhi.setTextSize(12); // Sets textSize
        tv_s_maths.setTextSize(12); // Sets textSize
        tv_s_cet.setTextSize(12); // Sets textSize
        tv_s_fashuo.setTextSize(12); // Sets textSize
        tv_s_xinlixue.setTextSize(12); // Sets textSize
        tv_s_jiaoyuxue.setTextSize(12); // Sets textSize
        tv_s_yixue.setTextSize(12); // Sets textSize
        tv_s_mba.setTextSize(12); // Sets textSize
        tv_s_ncre.setTextSize(12); // Sets textSize
        tv_s_concept.setTextSize(12); // Sets textSize
        tv_s_broad.setTextSize(12); // Sets textSize
        tv_s_ptl.setTextSize(12); // Sets textSize
        tv_s_other.setTextSize(12); // Sets textSize
    }

    /**
     * The same reset for the five type chips.
     */
    private void reSetTypeView() {
        tv_c_free.getPaint().setFakeBoldText(false); // Sets bold
        tv_c_all.getPaint().setFakeBoldText(false); // Sets bold
        tv_c_vip.getPaint().setFakeBoldText(false); // Sets bold
        tv_c_one.getPaint().setFakeBoldText(false); // Sets bold
        tv_c_quan.getPaint().setFakeBoldText(false); // Sets bold

        tv_c_free.setTextSize(12); // Sets textSize
        tv_c_all.setTextSize(12); // Sets textSize
        tv_c_vip.setTextSize(12); // Sets textSize
        tv_c_one.setTextSize(12); // Sets textSize
        tv_c_quan.setTextSize(12); // Sets textSize
    }

    /**
     * The same reset for the three year chips.
     */
    private void reSetYearView() {
        tv_y_all.getPaint().setFakeBoldText(false); // Sets bold
        tv_y_2023.getPaint().setFakeBoldText(false); // Sets bold
        tv_y_2024.getPaint().setFakeBoldText(false); // Sets bold

        tv_y_all.setTextSize(12); // Sets textSize
        tv_y_2023.setTextSize(12); // Sets textSize
        tv_y_2024.setTextSize(12); // Sets textSize
    }

    /**
     * Marks a chip as selected. Callers reset its group first, so that only one chip per group
     * stays bold.
     */
    private void SetView(TextView tv) {
        tv.getPaint().setFakeBoldText(true); // Sets bold
        tv.setTextSize(14); // Sets textSize
    }

    /**
     * Rebuilds DataManager.myClassList from DataManager.myAllClassList and keeps the original
     * order. A course passes only if all three tests pass, and each test is either "field contains
     * the filter text" or "filter is 全部". For example, with subject "教育学考研", type "全部" and year
     * "2023", a course passes when its cata contains 教育学考研 and its title contains 2023.
     */
    private void reFlsahData() {
        // The target list is cleared first, so repeated calls never add a course twice; it is the
        // same list object the adapter already holds.
        DataManager.Instance().myClassList.clear();
        for (int i=0;i<DataManager.Instance().myAllClassList.size();i++){
            // strSubject, strType and strYear must be non-null here: contains and equals on null
            // throw NullPointerException, which is why findView has to run first.
            if(DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部")){
                if(DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部")){
                    if(DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部")){
                        DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
                    }
                }
            }
        }
        // The adapter gets the shared list again and is told to redraw, so the visible rows follow
        // the latest filter.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Fetches up to 100 courses. It then refreshes the filtered list and regroups the same courses
     * into recommendation categories in DataManager.myRecoClassList, plus an advertisement list in
     * myRecoAdClassList.
     */
    private void getAllClassData() {
        // Loaded from the app's string resources; courses whose cata contains this text also go
        // into the "官方推荐" category.
        final String xinyong = getResources().getString(R.string.title_activity_ini);
        // Uses the same service base address as the banner and settings requests.
        ServiceFactory
                .createService("http://www.examsite.example/", ReviewsService.class).getAllClassData(page + "", pagesize + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so the shared lists keep their previous contents.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        // Only a result code of 200 with a non-empty info list changes anything;
                        // an empty list leaves the old data in place.
                        if (200 == response.getResult_code()) {
                            if (null != response && null != response.getInfo() && response.getInfo().size() > 0) {
                                // The full list is replaced, not merged, then re-filtered
                                // immediately so the visible list matches the new data.
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(response.getInfo());
                                reFlsahData();
                                //设置推荐课
                                String[] recocatas = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语", "考研政治"
                                        , "考研数学", "管理学联考", "法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};
                                // The stored "classcata" value is a comma-separated list saved by
                                // getSystemInfo, and it defaults to the single category "官方推荐".
                                String reco1 = SPUtils.getPrefString("classcata", "官方推荐");
                                String[] recocatas1 = reco1.split(",");
                                // String.split returns at least one element unless the text
                                // consists only of commas, so the stored value almost always
                                // replaces the hard-coded array. For example, "官方推荐,考研英语" gives
                                // two categories.
                                if (recocatas1.length > 0) recocatas = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                                // Both recommendation lists are cleared before rebuilding, so each
                                // successful response replaces the old groups.
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                // Adds one category entry per name in recocatas order, so index i
                                // in myRecoClassList matches recocatas[i] in the loop below.
                                for (int i = 0; i < recocatas.length; i++) {
                                    MyRecoClass rc = new MyRecoClass();
                                    rc.cata = recocatas[i];
                                    DataManager.Instance().myRecoClassList.add(rc);
                                }
                                for (int j = 0; j < response.getInfo().size(); j++) {
                                    MyClass dtl = response.getInfo().get(j);
                                    // 标示：新用户
                                    for (int i = 0; i < recocatas.length; i++) {
                                        // A course joins every category whose name appears in its
                                        // cata. The else branch adds it to "官方推荐" only when the
                                        // name did not already match, so it is never added to one
                                        // category twice. For example, a cata of "官方推荐,考研英语" puts
                                        // the course into both of those categories.
                                        if (dtl.cata.contains(recocatas[i])) {
                                            DataManager.Instance().myRecoClassList.get(i).recoClasses.add(dtl);
                                        } else if (recocatas[i].equals("官方推荐") && dtl.cata.contains(xinyong)) {
                                            DataManager.Instance().myRecoClassList.get(i).recoClasses.add(dtl);
                                        }
                                    }
                                    // The advertisement list needs both conditions: cata contains
                                    // "官方推荐" and type contains "cet4".
                                    if (dtl.cata.contains("官方推荐") && dtl.type.contains("cet4")) {
                                        DataManager.Instance().myRecoAdClassList.add(dtl);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    //=============================组件命名和响应事件================================================
    public void findView(View view) {
        // Binds every view field and sets the default filter chips. It must run before
        // reFlsahData, because it gives strSubject, strType and strYear their first values.
        tv_s_all = (TextView) view.findViewById(R.id.tv_s_all);
        tv_s_yingyu = (TextView) view.findViewById(R.id.tv_s_yingyu);
        tv_s_zhengzhi = (TextView) view.findViewById(R.id.tv_s_zhengzhi);
        tv_s_maths = (TextView) view.findViewById(R.id.tv_s_maths);
        tv_s_cet = (TextView) view.findViewById(R.id.tv_s_cet);
        tv_s_fashuo = (TextView) view.findViewById(R.id.tv_s_fashuo);
        tv_s_xinlixue = (TextView) view.findViewById(R.id.tv_s_xinlixue);
        tv_s_jiaoyuxue = (TextView) view.findViewById(R.id.tv_s_jiaoyuxue);
        tv_s_yixue = (TextView) view.findViewById(R.id.tv_s_yixue);
        tv_s_mba = (TextView) view.findViewById(R.id.tv_s_mba);
        tv_s_ncre = (TextView) view.findViewById(R.id.tv_s_ncre);
        // The default subject is whatever text tv_s_all shows in the layout; onCreateView later
        // replaces it with a fixed subject.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept = (TextView) view.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView) view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = (TextView) view.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView) view.findViewById(R.id.tv_s_other);
        tv_c_free = (TextView) view.findViewById(R.id.tv_c_free);
        tv_c_all = (TextView) view.findViewById(R.id.tv_c_all);
        // The default type and year come from the "all" chips in the same way, and reFlsahData
        // compares them against "全部".
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip = (TextView) view.findViewById(R.id.tv_c_vip);
        tv_c_one = (TextView) view.findViewById(R.id.tv_c_one);
        tv_c_quan = (TextView) view.findViewById(R.id.tv_c_quan);
        tv_y_all = (TextView) view.findViewById(R.id.tv_y_all);
        tv_y_2023 = (TextView) view.findViewById(R.id.tv_y_2023);
        tv_y_2024 = (TextView) view.findViewById(R.id.tv_y_2024);
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();

        btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
        // The plain title-bar buttons are forced visible, while the toolbar copies share the same
        // listeners inside ll_toolbar, which is hidden below.
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);

        tv_title_name = (Button) view.findViewById(R.id.btn_title);
        // Clears the title button's text.
        tv_title_name.setText("");

        ll_tikufragment_year_one = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_four);
        tv_tikufragment_yeartitle_one = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_four);
        tv_tikufragment_year_one = (TextView) view.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two = (TextView) view.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three = (TextView) view.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four = (TextView) view.findViewById(R.id.tv_tikufragment_year_four);

        ll_listen = (LinearLayout) view.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) view.findViewById(R.id.ll_read);
        ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
        ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);

        // Joins the group using the stored "qun" value, but unlike the other join buttons it sends
        // no statistics record.
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });
        linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);

    }

    /**
     * Sets only the carousel's look: no indicator, images loaded through GlideImageLoader, and a
     * depth-page transition.
     */
    private void initBanner(View view) {
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        firstbanner.setImageLoader(new GlideImageLoader());
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        // Auto-play with a 6000 ms delay moves to the next image every six seconds once getBanner
        // calls start.
        firstbanner.isAutoPlay(true); //设置自动轮播
        firstbanner.setDelayTime(6000);
    }

    /**
     * Shows the three-day membership dialog; that call can throw ParseException, which is only
     * printed here.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Converts byte counts to a whole percentage from 0 to 100, rounded down.
     */
    public int getProgressValue(long total, long current) {
        // A total of -1 is treated as unknown and gives 0.
        if (total == -1)
            return 0;
        // Multiplies before dividing so that integer division keeps precision: total 200 and
        // current 50 give 5000 / 200 = 25. A total of 0 throws ArithmeticException.
        return (int) (current * 100 / total);
    }

    /**
     * Loads the carousel entries for "cet4" on "android", fills the carousel, and sets up click
     * routing for each entry.
     */
    private void getBanner() {
        ServiceFactory.createService("http://www.examsite.example/", ReviewsService.class).getanner("cet4", "android").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MainBitmapResponse>() {
            @Override
            public void onCompleted() {
            }

            // Errors change nothing, so the carousel keeps its previous images.
            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(MainBitmapResponse response) {
                // Runs only for result code 200 with at least one entry.
                if (200 == response.getResult_code()) {
                    if (response != null) {
                        if (response.getInfo() != null && response.getInfo().size() > 0) {
                            // The field now refers to the response list itself, which the click
                            // handler indexes by position.
                            BitmapBanner = response.getInfo();
                            images.clear();

                            for (MainBitmapInfoResponse r : response.getInfo()) {
                                images.add(r.getImg());
                            }
                            mMainBitmap.clear();
                            mMainBitmap.addAll(response.getInfo());
                            // With two or more entries, the second entry (index 1) is also passed
                            // to DataManager.addHomeBanner. That path uses getImgurl, while the
                            // carousel uses getImg.
                            if (response.getInfo().size() > 1) {
                                com.telnonix.english.cet4.entity.Banner banner = new com.telnonix.english.cet4.entity.Banner();
                                banner.imgUrl = response.getInfo().get(1).getImgurl();
                                banner.url = response.getInfo().get(1).getUrl();
                                banner.name = response.getInfo().get(1).getTitle();
                                DataManager.Instance().addHomeBanner(banner);
                            }

                            // Images are set before start, so the carousel begins with the new
                            // list.
                            firstbanner.setImages(images);
                            // Builds one statistics record per click and sends it after
                            // navigation. Type "url" opens a store page, an in-app web page or an
                            // external view; type "class" opens course details. Any other type
                            // only sends the record.
                            firstbanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    //传值给服务器，用于统计
                                    UserCountInfo p = new UserCountInfo();
                                    // The position code records which slot was tapped, for example
                                    // "Banner_2" for the third image.
                                    p.from_position_code = "Banner_" + position;
                                    p.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                    p.from_page_code = "QuestionBankFragment";
                                    p.from_page_name = "题库";
                                    p.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                    p.content_type = "action";
                                    // The two type checks are separate ifs, but one value cannot
                                    // equal both strings, so at most one branch navigates.
                                    if (BitmapBanner.get(position).getType().equals("url")) {
                                        if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                            // split takes a regular expression, so each dot in the
                                            // marker matches any character. strings[1] is the text
                                            // between the first and second match: a URL ending in
                                            // "id=com.telnonix.english.abc" gives "english.abc",
                                            // which becomes the package name
                                            // "com.telnonix.english.abc" for the store details
                                            // URI.
                                            String[] strings = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                            // split drops trailing empty strings, so a URL that
                                            // ends right at the marker yields one element and
                                            // falls through to the web-page checks.
                                            if (strings.length > 1) {
                                                String packageName = "com.telnonix." + strings[1];
                                                String mUrl = "market://details?id=" + packageName;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setData(Uri.parse(mUrl));
                                                getActivity().startActivity(intent);
                                            } else {
                                                // Addresses containing "examsite" open inside
                                                // AllAppActivity with the entry's URL and title, and
                                                // this is the only url branch that sets page_code.
                                                if (BitmapBanner.get(position).getUrl().contains("examsite")) {
                                                    p.page_code = "AllAppActivity";
                                                    p.page_name = "Html页面";
                                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(intent);
                                                } else {
                                                    // Any other address goes to the system VIEW action;
                                                    // no page_code is set, so the record carries only
                                                    // the source fields.
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                    intent.setData(content_url);
                                                    startActivity(intent);
                                                }
                                            }
                                        } else {
                                            if (BitmapBanner.get(position).getUrl().contains("examsite")) {
                                                p.page_code = "AllAppActivity";
                                                p.page_name = "Html页面";
                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(intent);
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                intent.setData(content_url);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                    // Course entries open CourseDetailActivity with the entry's
                                    // class id.
                                    if (BitmapBanner.get(position).getType().equals("class")) {
                                        p.page_code = "CourseDetailActivity";
                                        p.page_name = "课程详情";
                                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                        getActivity().startActivity(intent);
                                    }
                                    //告诉服务器，方便统计
                                    ApplicationUIUtils.setPageStatslog(p);
                                }
                            });
                            firstbanner.start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Downloads the server settings and saves fields of the first entry into ConfigManager and
     * SPUtils, where other handlers read them. It also decides whether banner_ig is shown.
     */
    private void getSystemInfo() {
        ServiceFactory.createService("http://www.examsite.example/", ReviewsService.class).getSystemInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SystemMainResponse>() {
            @Override
            public void onCompleted() {
            }

            // Errors are ignored; the return inside the UnknownHostException check leaves the
            // method just as falling through would.
            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                    return;
                }
            }

            @Override
            public void onNext(SystemMainResponse response) {
                if (200 == response.getResult_code()) {
                    if (response != null) {
                        // Needs at least one entry, because every value below comes from index 0.
                        if (response.getInfo().size() > 0) {
                            // clear() empties the old list object before the field is pointed at
                            // the response list, so anyone still holding the old reference sees it
                            // empty.
                            DataManager.Instance().listSystemInfo.clear();
                            DataManager.Instance().listSystemInfo = response.getInfo();
                            String st = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                            // The download address is saved as "audiourl" only when it contains
                            // "http"; otherwise the previous value is kept.
                            if (st.contains("http")) {
                                ConfigManager.Instance(getActivity()).putString("audiourl", st);
                            }

                            String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                            if (qun != null) {
                                ConfigManager.Instance(getActivity()).putString("qun", qun);
                            }
                            String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                            if (vipqun != null) {
                                // vipqun is split on "MKS" and only the first part is kept,
                                // trimmed. For example, "abc MKS def" saves "abc". Without that
                                // separator, nothing is saved.
                                String[] qunStrs = vipqun.split("MKS");
                                if (qunStrs.length > 1)
                                    ConfigManager.Instance(getActivity()).putString("vipqun", qunStrs[0].trim());
                            }
                            String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                            // These values are stored even when null, unlike qun, vipqun and
                            // classcata, which are checked first.
                            ConfigManager.Instance(getActivity()).putString("classurl", classurl);
                            String booksurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                            ConfigManager.Instance(getActivity()).putString("booksurl", booksurl);
                            String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                            ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);
                            String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                            ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                            String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                            ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);
                            String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                            ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);
                            SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                            SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                            SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
                            SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);
                            SPUtils.setPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);//客服QQ
                            // This is the category list that getAllClassData reads to build
                            // recommendation groups.
                            if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                SPUtils.setPrefString("classcata", "" + DataManager.Instance().listSystemInfo.get(0).classcata);//分类课程
                            }
                            //微信客服
                            String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                            ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                            String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                            ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                            //是否在审核
                            String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                            // The review value is saved, and banner_ig is hidden when it contains
                            // the fixed marker string and shown otherwise.
                            ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);
                            //是否显示马上评论
                            if (is_miReview.contains("8.379.0418")) {
                                banner_ig.setVisibility(View.GONE);
                            } else banner_ig.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Empty body, so the call from the loader thread returns immediately.
     */
    private void GetLocData() {
    }

    /**
     * Empty body as well, so the first call in the loader thread does nothing.
     */
    private void getTodayClassDate() {
    }

}
