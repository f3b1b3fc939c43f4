/*
 * Builds a question-bank screen that combines an image carousel, tiles that open question-type
 * pages, and a course list filtered by three rows of label chips for subject, type and year. On
 * view creation it binds views and click handlers, then starts a background thread that requests
 * the carousel entries, the system settings and the full course list, each delivering its result
 * on the main thread. The full course list lives in DataManager.myAllClassList, and reFlsahData
 * rebuilds DataManager.myClassList from it using strSubject, strType and strYear before handing it
 * to the list adapter. Settings from the system response go into ConfigManager and SPUtils, where
 * click handlers later read keys such as qun, phone and channel, and where the course grouping
 * reads classcata.
 */
package com.telnonix.english.cet4.activity.fragment.e333;

import android.annotation.SuppressLint;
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
import com.telnonix.english.cet4.activity.questionbank.e333.QuestionBankTypeActivity;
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
 * Fragment that keeps all screen state in fields: view references bound in findView and initView,
 * the three filter strings, and the carousel lists that the banner click handler indexes by
 * position.
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {
    /**
     * Carousel configured in initBanner; it receives its image URLs and click handler only after
     * getBanner succeeds, so it has nothing to show until then.
     */
    Banner firstbanner;

    /**
     * Course list adapter; reFlsahData gives it DataManager.myClassList and notifies it after
     * every chip tap and after each course load.
     */
    private ExcellentCourseAdapter testAdapterA;
    private MyListView listView;
    /**
     * Subject chips; the label of the tapped chip becomes strSubject, so the visible text doubles
     * as the value searched for in each course's cata.
     */
    TextView tv_s_all;
    TextView tv_s_yingyu;
    TextView tv_s_zhengzhi;
    TextView tv_s_maths;
    TextView tv_s_cet;
    TextView tv_s_fashuo;
    TextView tv_s_xinlixue;
    TextView tv_s_jiaoyuxue;
    TextView tv_s_yixue;
    TextView tv_s_mba;
    TextView tv_s_ncre;
    TextView tv_s_concept;
    TextView tv_s_broad;
    TextView tv_s_ptl;
    TextView tv_s_other;

    /**
     * Type chips; the tapped label becomes strType, which is searched for in each course's
     * jiancheng.
     */
    TextView tv_c_free;
    TextView tv_c_all;
    TextView tv_c_vip;
    TextView tv_c_one;
    TextView tv_c_quan;

    /**
     * Year chips; the tapped label becomes strYear, which is searched for in each course's title.
     */
    TextView tv_y_all;
    TextView tv_y_2023;
    TextView tv_y_2024;

    private ImageView btn_title_left;
    private ImageView btn_title_right;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right_toolbar;
    private Button tv_title_name;
    private LinearLayout linearlayout_xiala;
    LinearLayout ll_toolbar;
    ExScrollView exscrollview_fragment;

    /**
     * Four shortcut tiles; each one opens QuestionBankTypeActivity with a fixed title and
     * chapter_id assigned in initView.
     */
    LinearLayout ll_tikufragment_year_one;
    LinearLayout ll_tikufragment_year_two;
    LinearLayout ll_tikufragment_year_three;
    LinearLayout ll_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one;
    TextView tv_tikufragment_yeartitle_two;
    TextView tv_tikufragment_yeartitle_three;
    TextView tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one;
    TextView tv_tikufragment_year_two;
    TextView tv_tikufragment_year_three;
    TextView tv_tikufragment_year_four;

    /**
     * Subject tiles bound in findView to layout ids that do not match these names (ll_wirte to
     * ll_writting, ll_trans to ll_translate, ll_word to ll_mobclass).
     */
    LinearLayout ll_listen;
    LinearLayout ll_read;
    LinearLayout ll_wirte;
    LinearLayout ll_trans;
    LinearLayout ll_word;

    private ProgressBar mPageLoadingProgressBar = null;
    ZDBCet4Helper helper;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;

    //音频文件夹
    String root = "";
    int index = 0;

    //转到下载公众号
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        // Opens WeMediaActivity; getActivity() supplies the Intent's context, so the fragment must
        // be attached when the tap arrives.
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);
        }
    };

    //转到vip会员
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A non-empty stored phone is treated as logged in. The check calls equals on the
            // loaded value, so it depends on loadString returning a non-null string.
            String phone = ConfigManager.Instance(getActivity()).loadString("phone");
            if (!phone.equals("")) {
                UserCountInfo pageStatsInfo = new UserCountInfo();
                pageStatsInfo.page_code = "MyVipadminActivity";
                pageStatsInfo.page_name = "我的会员";

                pageStatsInfo.from_page_code = "QuestionBankFragment";
                pageStatsInfo.from_page_name = "个人";

                pageStatsInfo.from_position_code = "Button_0_1";
                pageStatsInfo.from_position_name = "我的会员";

                // Concatenating with an empty string turns a null channel into the text null
                // instead of leaving the field null.
                pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                pageStatsInfo.content_type = "action";
                pageStatsInfo.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(pageStatsInfo);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            } else {
                // Without a stored phone, no statistics are logged and the login flow starts
                // instead of the member page.
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };

    //加入QQ群
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Logs the tap, then passes AccountManager.joinQQGroup the key stored under qun.
            // getSystemInfo refreshes that key, so a tap before its response arrives uses the
            // previously stored value.
            UserCountInfo pageStatsInfo = new UserCountInfo();
            pageStatsInfo.page_code = "joinQQGroup";
            pageStatsInfo.page_name = "加入QQ群";

            pageStatsInfo.from_page_code = "UserCenterFragment";
            pageStatsInfo.from_page_name = "个人";

            pageStatsInfo.from_position_code = "Button_4";
            pageStatsInfo.from_position_name = "加入QQ群";

            pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            pageStatsInfo.content_type = "action";
            pageStatsInfo.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(pageStatsInfo);
            String raw_key = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(raw_key);
        }
    };

    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Login-gated like rightOnClickListener. When logged in it sets DataManager's shared
            // title code and name before starting ExcellentCourseTypeActivity with type cet4, so
            // the new page can read them.
            String phone = ConfigManager.Instance(getActivity()).loadString("phone");
            if (phone.equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());
            } else {
                DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
                DataManager.Instance().FragmentTitleName = "慢速";

                Intent intent = new Intent();
                intent.putExtra("type", "cet4");
                intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Handler whose switch has only a default branch, so every message is dropped after the base
     * call.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    return;
            }
        }
    };

    boolean test = false;
    /**
     * Width of the display in pixels, filled from the metrics read in onCreateView.
     */
    private int screenWidth = 0;
    /**
     * Carousel entries from the last successful getBanner. The click handler indexes this list by
     * carousel position, so it has to stay in step with images.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<>();

    /**
     * Creates the screen in a fixed order: inflate the layout, read the display metrics, bind the
     * carousel and the other views, start the network loads on a separate thread, and finally
     * select the starting subject and filter the course list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_education_333_question_bank, container, false);

        // 获取手机的分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills displayMetrics so that screenWidth can be set to widthPixels below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);

        screenWidth = displayMetrics.widthPixels;

        // Both of these run before the background thread starts, because getBanner's result
        // handler uses firstbanner and getSystemInfo's uses banner_ig, which initView assigns.
        initBanner(view);
        initView(view);

        // The scroll callback is registered but has an empty body, so scrollY is not used.
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {
            }
        });

        // The first two calls have empty bodies and return at once. The three network methods only
        // subscribe; each request runs on the io scheduler and delivers on the main thread, so
        // their responses can arrive in any order.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getTodayClassDate();//获取今日课程
                GetLocData();
                getBanner();
                getSystemInfo();

                getAllClassData();//获取所有课程
            }
        }.start();

        // Replaces the subject default that findView read from tv_s_all: the education chip gets
        // the selected style and strSubject is set to the literal on the next line.
        SetView(tv_s_jiaoyuxue);
        strSubject = "教育学考研";
        // This first filter runs on whatever myAllClassList holds at the moment, possibly an empty
        // list or data from an earlier load. getAllClassData filters again when its response
        // arrives.
        reFlsahData();

        return view;
    }

    /**
     * Paging arguments for getAllClassData: a single request for page 1 with up to 100 entries,
     * sent as strings.
     */
    int page = 1;
    int pagesize = 100;

    /**
     * Image URLs passed to the carousel, kept in the same order as BitmapBanner.
     */
    List<String> images = new ArrayList<>();
    /**
     * Copy of the entries from the last successful carousel load.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MyClass> myclasses = new ArrayList<>();

    /**
     * Creates and attaches the course adapter, binds the remaining views through findView, and
     * attaches click handlers. findView must run before any setOnClickListener below, because it
     * assigns every field used here.
     */
    private void initView(View view) {
        // Audio folder path built under the external storage root.
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);

        findView(view);

        // The title-bar and toolbar versions of the two buttons share handlers, so whichever set
        // is visible behaves the same.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shortcut tile: opens the type page with this title and the chapter_id on the
                // next line; the other three tiles differ only in those two values.
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("title", "北京师范大学");
                intent.putExtra("chapter_id", 69);
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("title", "华东师范大学");
                intent.putExtra("chapter_id", 92);
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("title", "南京师范大学");
                intent.putExtra("chapter_id", 102);
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("title", "上海师范大学");
                intent.putExtra("chapter_id", 110);
                getActivity().startActivity(intent);
            }
        });

        // The five subject tiles share one pattern: log the tap with its own position code
        // (Button_1_0 to Button_1_4), store the title code and name in DataManager, then open
        // QuestionBankTypeActivity with chapter_id 0. Only the title extra tells the five requests
        // apart.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo pageStatsInfo = new UserCountInfo();
                pageStatsInfo.page_code = "QuestionBankTypeActivity";
                pageStatsInfo.page_name = "教育学";
                pageStatsInfo.from_page_code = "QuestionBankFragment";
                pageStatsInfo.from_page_name = "题库";
                pageStatsInfo.from_position_code = "Button_1_0";
                pageStatsInfo.from_position_name = "教育学";
                pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                pageStatsInfo.content_type = "action";
                pageStatsInfo.ext1 = "教育学";
                ApplicationUIUtils.setPageStatslog(pageStatsInfo);

                // Shared title fields are set before startActivity, so the new page can read them
                // when it is created.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "教育学";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("title", "教育学");
                intent.putExtra("chapter_id", 0);
                getActivity().startActivity(intent);
            }
        });

        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo pageStatsInfo = new UserCountInfo();
                pageStatsInfo.page_code = "QuestionBankTypeActivity";
                pageStatsInfo.page_name = "中教史";
                pageStatsInfo.from_page_code = "QuestionBankFragment";
                pageStatsInfo.from_page_name = "题库";
                pageStatsInfo.from_position_code = "Button_1_1";
                pageStatsInfo.from_position_name = "中教史";
                pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                pageStatsInfo.content_type = "action";
                pageStatsInfo.ext1 = "中教史";
                ApplicationUIUtils.setPageStatslog(pageStatsInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "中教史";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapter_id", 0);
                intent.putExtra("title", "中教史");
                getActivity().startActivity(intent);
            }
        });

        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo pageStatsInfo = new UserCountInfo();
                pageStatsInfo.page_code = "QuestionBankTypeActivity";
                pageStatsInfo.page_name = "外教史";
                pageStatsInfo.from_page_code = "QuestionBankFragment";
                pageStatsInfo.from_page_name = "题库";
                pageStatsInfo.from_position_code = "Button_1_2";
                pageStatsInfo.from_position_name = "外教史";
                pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                pageStatsInfo.content_type = "action";
                pageStatsInfo.ext1 = "外教史";
                ApplicationUIUtils.setPageStatslog(pageStatsInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "外教史";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapter_id", 0);
                intent.putExtra("title", "外教史");
                getActivity().startActivity(intent);
            }
        });

        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo pageStatsInfo = new UserCountInfo();
                pageStatsInfo.page_code = "QuestionBankTypeActivity";
                pageStatsInfo.page_name = "心理学";
                pageStatsInfo.from_page_code = "QuestionBankFragment";
                pageStatsInfo.from_page_name = "题库";
                pageStatsInfo.from_position_code = "Button_1_3";
                pageStatsInfo.from_position_name = "心理学";
                pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                pageStatsInfo.content_type = "action";
                pageStatsInfo.ext1 = "心理学";
                ApplicationUIUtils.setPageStatslog(pageStatsInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "心理学";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapter_id", 0);
                intent.putExtra("title", "心理学");
                getActivity().startActivity(intent);
            }
        });

        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo pageStatsInfo = new UserCountInfo();
                pageStatsInfo.page_code = "QuestionBankTypeActivity";
                pageStatsInfo.page_name = "教研法";
                pageStatsInfo.from_page_code = "QuestionBankFragment";
                pageStatsInfo.from_page_name = "题库";
                pageStatsInfo.from_position_code = "Button_1_4";
                pageStatsInfo.from_position_name = "教研法";
                pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                pageStatsInfo.content_type = "action";
                pageStatsInfo.ext1 = "教研法";
                ApplicationUIUtils.setPageStatslog(pageStatsInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "教研法";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapter_id", 0);
                intent.putExtra("title", "教研法");
                getActivity().startActivity(intent);
            }
        });

        // my_1000 opens MoreQuestionBankActivity and my_2000 opens YatiQuestionBankActivity,
        // neither with extras.
        ImageView my_1000 = (ImageView) view.findViewById(R.id.my_1000);
        my_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(intent);
            }
        });

        ImageView my_2000 = (ImageView) view.findViewById(R.id.my_2000);
        my_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(intent);
            }
        });

        ImageView qq_banner = (ImageView) view.findViewById(R.id.qq_banner);
        // Same statistics record and group join as leftOnClickListener.
        qq_banner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UserCountInfo pageStatsInfo = new UserCountInfo();
                pageStatsInfo.page_code = "joinQQGroup";
                pageStatsInfo.page_name = "加入QQ群";

                pageStatsInfo.from_page_code = "UserCenterFragment";
                pageStatsInfo.from_page_name = "个人";

                pageStatsInfo.from_position_code = "Button_4";
                pageStatsInfo.from_position_name = "加入QQ群";

                pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                pageStatsInfo.content_type = "action";
                pageStatsInfo.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(pageStatsInfo);
                String raw_key = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(raw_key);
            }
        });

        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        // Hidden here; getSystemInfo later shows or hides it based on is_miReview.
        banner_ig.setVisibility(View.GONE);
        banner_ig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Logs the tap, then opens the feedback dialog through DialogThridUtils.
                UserCountInfo pageStatsInfo = new UserCountInfo();
                pageStatsInfo.page_code = "ImagViewDialog";
                pageStatsInfo.page_name = "马上评论";

                pageStatsInfo.from_page_code = "QuestionBankFragment"; //发生页面
                pageStatsInfo.from_page_name = "题库";
                pageStatsInfo.from_position_code = "ImagView_0";  //点击位置
                pageStatsInfo.from_position_name = "马上评论";

                pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + ""; //渠道
                pageStatsInfo.content_type = "action"; //行为分类
                pageStatsInfo.ext1 = "马上评论"; //当前页面定义
                ApplicationUIUtils.setPageStatslog(pageStatsInfo);
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });

        // Every subject chip follows the same pattern: reset the whole row, style the tapped chip,
        // use its label as strSubject, then refilter. The reset has to come first, or the
        // previously selected chip would stay bold.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                SetView((TextView) view);
                strSubject = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        // Type chips use the same pattern with reSetTypeView and strType.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                SetView((TextView) view);
                strType = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                SetView((TextView) view);
                strType = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                SetView((TextView) view);
                strType = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                SetView((TextView) view);
                strType = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                SetView((TextView) view);
                strType = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        // Year chips use the same pattern with reSetYearView and strYear. The label text, such as
        // a year, is searched for in each course title.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                SetView((TextView) view);
                strYear = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                SetView((TextView) view);
                strYear = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });

        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                SetView((TextView) view);
                strYear = ((TextView) view).getText().toString();
                reFlsahData();
            }
        });
    }

    /**
     * Returns every subject chip to the unselected look: normal weight at size 12
     * (setTextSize(float) uses sp units).
     */
    private void reSetSubjectView() {
        tv_s_all.getPaint().setFakeBoldText(false);
        tv_s_yingyu.getPaint().setFakeBoldText(false);
        tv_s_zhengzhi.getPaint().setFakeBoldText(false);
        tv_s_maths.getPaint().setFakeBoldText(false);
        tv_s_cet.getPaint().setFakeBoldText(false);
        tv_s_fashuo.getPaint().setFakeBoldText(false);
        tv_s_xinlixue.getPaint().setFakeBoldText(false);
        tv_s_jiaoyuxue.getPaint().setFakeBoldText(false);
        tv_s_yixue.getPaint().setFakeBoldText(false);
        tv_s_mba.getPaint().setFakeBoldText(false);
        tv_s_ncre.getPaint().setFakeBoldText(false);
        tv_s_concept.getPaint().setFakeBoldText(false);
        tv_s_broad.getPaint().setFakeBoldText(false);
        tv_s_ptl.getPaint().setFakeBoldText(false);
        tv_s_other.getPaint().setFakeBoldText(false);

        tv_s_all.setTextSize(12);
        tv_s_yingyu.setTextSize(12);
        tv_s_zhengzhi.setTextSize(12);
        tv_s_maths.setTextSize(12);
        tv_s_cet.setTextSize(12);
        tv_s_fashuo.setTextSize(12);
        tv_s_xinlixue.setTextSize(12);
        tv_s_jiaoyuxue.setTextSize(12);
        tv_s_yixue.setTextSize(12);
        tv_s_mba.setTextSize(12);
        tv_s_ncre.setTextSize(12);
        tv_s_concept.setTextSize(12);
        tv_s_broad.setTextSize(12);
        tv_s_ptl.setTextSize(12);
        tv_s_other.setTextSize(12);
    }

    /**
     * Unselected look for the type row, matching the subject row.
     */
    private void reSetTypeView() {
        tv_c_free.getPaint().setFakeBoldText(false);
        tv_c_all.getPaint().setFakeBoldText(false);
        tv_c_vip.getPaint().setFakeBoldText(false);
        tv_c_one.getPaint().setFakeBoldText(false);
        tv_c_quan.getPaint().setFakeBoldText(false);

        tv_c_free.setTextSize(12);
        tv_c_all.setTextSize(12);
        tv_c_vip.setTextSize(12);
        tv_c_one.setTextSize(12);
        tv_c_quan.setTextSize(12);
    }

    /**
     * Unselected look for the year row, matching the other rows.
     */
    private void reSetYearView() {
        tv_y_all.getPaint().setFakeBoldText(false);
        tv_y_2023.getPaint().setFakeBoldText(false);
        tv_y_2024.getPaint().setFakeBoldText(false);

        tv_y_all.setTextSize(12);
        tv_y_2023.setTextSize(12);
        tv_y_2024.setTextSize(12);
    }

    /**
     * Selected look: fake-bold paint at 14sp. Callers reset the row first so that only one chip in
     * it has this style.
     */
    private void SetView(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
        textView.setTextSize(14);
    }

    /**
     * Current filters. Each holds a chip label or the literal set in onCreateView, and a value
     * equal to 全部 switches that criterion off.
     */
    String strSubject;
    String strType;
    String strYear;

    /**
     * Rebuilds DataManager.myClassList from myAllClassList, keeping a course only when all three
     * criteria pass. Each criterion passes when the course field contains the filter text or the
     * filter equals 全部. Example: a course with cata 教育学考研 and a title containing 2024 is kept
     * under strSubject 教育学考研, strType 全部 and strYear 2024, and dropped under strYear 2023. A null
     * filter or course field throws at contains or equals.
     */
    private void reFlsahData() {
        // The shared list is cleared and refilled in place, so any other reader of myClassList
        // sees the new contents.
        DataManager.Instance().myClassList.clear();
        for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
            if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部")) &&
                    (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部")) &&
                    (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部"))) {
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        // The adapter receives the shared list and is notified only after the list is fully
        // rebuilt.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Loads every course in one page, replaces the shared full list, refilters the visible list,
     * and rebuilds the recommendation groups by category. onError and onCompleted are empty, so a
     * failed request changes nothing.
     */
    private void getAllClassData() {
        // App title string; a course whose cata contains it also goes into the 官方推荐 group below.
        final String cata = getResources().getString(R.string.title_activity_ini);
        // Service built on the plain-http base address, which getBanner also uses; getSystemInfo
        // uses the https one.
        final ReviewsService reposService = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        reposService.getAllClassData(page + "", pagesize + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BannerClassDataResponse repos) {

                        // A non-200 result returns before any shared list is touched.
                        if (200 != repos.getResult_code())
                            return;

                        // An empty or missing info list also leaves the previous courses and
                        // groups in place.
                        if (null != repos && null != repos.getInfo() && repos.getInfo().size() > 0) {
                            DataManager.Instance().myAllClassList.clear();
                            DataManager.Instance().myAllClassList.addAll(repos.getInfo());
                            reFlsahData();
                            // Default category order, replaced below by the comma-separated
                            // classcata preference that getSystemInfo stores.
                            String classcata[] = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语", "考研政治", "考研数学", "管理学联考", "法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};
                            String Scatas = SPUtils.getPrefString("classcata", "官方推荐");
                            // String.split returns at least one element for any non-null string,
                            // so the stored value always replaces the defaults. If getPrefString
                            // returns the default passed above, the categories become just 官方推荐.
                            if (Scatas.split(",").length > 0) {
                                classcata = Scatas.split(",");
                            }
                            // Both recommendation lists are cleared before rebuilding, so repeated
                            // loads do not duplicate entries. One group per category is added in
                            // classcata order, which keeps index j below pointing at the matching
                            // group.
                            DataManager.Instance().myRecoClassList.clear();
                            DataManager.Instance().myRecoAdClassList.clear();
                            for (int i = 0; i < classcata.length; i++) {
                                MyRecoClass mrc = new MyRecoClass();
                                mrc.cata = classcata[i];
                                DataManager.Instance().myRecoClassList.add(mrc);
                            }
                            // A course can join several groups: group j when its cata contains
                            // that category, or the 官方推荐 group when its cata contains the app
                            // title. Example: categories [官方推荐, 教育学] and cata 教育学 put the course
                            // only in group 1, unless cata also contains the app title.
                            for (int i = 0; i < repos.getInfo().size(); i++) {
                                MyClass banner = repos.getInfo().get(i);
                                for (int j = 0; j < classcata.length; j++) {
                                    boolean test = true;
                                    if (classcata[j].equals("官方推荐"))
                                        test = true;
                                    if (banner.cata.contains(classcata[j])) {
                                        DataManager.Instance().myRecoClassList.get(j).recoClasses.add(banner);
                                    } else if (classcata[j].equals("官方推荐") && banner.cata.contains(cata)) {
                                        DataManager.Instance().myRecoClassList.get(j).recoClasses.add(banner);
                                    }
                                }
                                // Ad list: courses whose cata contains 官方推荐 and whose type
                                // contains cet4, collected independently of classcata.
                                if (banner.cata.contains("官方推荐") && banner.type.contains("cet4")) {
                                    DataManager.Instance().myRecoAdClassList.add(banner);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Binds every view field and sets the filter defaults. Each row's all-chip is found before
     * SetView and getText use it, and its label becomes the starting filter for that row.
     */
    public void findView(View view) {
        tv_s_all = view.findViewById(R.id.tv_s_all);
        tv_s_yingyu = view.findViewById(R.id.tv_s_yingyu);
        tv_s_zhengzhi = view.findViewById(R.id.tv_s_zhengzhi);
        tv_s_maths = view.findViewById(R.id.tv_s_maths);
        tv_s_cet = view.findViewById(R.id.tv_s_cet);
        tv_s_fashuo = view.findViewById(R.id.tv_s_fashuo);
        tv_s_xinlixue = view.findViewById(R.id.tv_s_xinlixue);
        tv_s_jiaoyuxue = view.findViewById(R.id.tv_s_jiaoyuxue);
        tv_s_yixue = view.findViewById(R.id.tv_s_yixue);
        tv_s_mba = view.findViewById(R.id.tv_s_mba);
        tv_s_ncre = view.findViewById(R.id.tv_s_ncre);
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept = view.findViewById(R.id.tv_s_concept);
        tv_s_broad = view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = view.findViewById(R.id.tv_s_ptl);
        tv_s_other = view.findViewById(R.id.tv_s_other);

        tv_c_free = view.findViewById(R.id.tv_c_free);
        tv_c_all = view.findViewById(R.id.tv_c_all);
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip = view.findViewById(R.id.tv_c_vip);
        tv_c_one = view.findViewById(R.id.tv_c_one);
        tv_c_quan = view.findViewById(R.id.tv_c_quan);

        tv_y_all = view.findViewById(R.id.tv_y_all);
        tv_y_2023 = view.findViewById(R.id.tv_y_2023);
        tv_y_2024 = view.findViewById(R.id.tv_y_2024);
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();

        // Both title buttons are made visible, the toolbar row is hidden, and the title text is
        // cleared.
        btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name = (Button) view.findViewById(R.id.btn_title);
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
        // These layout ids do not match the field names; the handlers in initView follow the
        // fields.
        ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
        ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);

        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        // The more link joins the group stored under qun without logging statistics.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String raw_key = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(raw_key);
            }
        });

        linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);
    }

    private void initBanner(View view) {
        // Sets up the carousel: no indicator, GlideImageLoader, depth-page transition, and
        // autoplay every 6000 ms. getBanner supplies the images and click listener later and then
        // calls start.
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        //设置banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);
    }

    /**
     * Shows the dialog from DialogThridUtils.show3DaysVipWindowDialog. The helper declares
     * ParseException, which is caught and only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    ImageView banner_ig;

    /**
     * Empty body; the startup thread calls it first and it returns at once.
     */
    private void getTodayClassDate() {

    }

    /**
     * Percentage of aCurrent out of aTotal, truncated toward zero: a total of 200 with 50 current
     * gives 25. A total of -1 returns 0, and a total of 0 throws ArithmeticException from the long
     * division.
     */
    public int getProgressValue(long aTotal, long aCurrent) {
        if (aTotal == -1) {
            return 0;
        }
        // Multiplying before dividing keeps the result: 50*100/200 is 25, while 50/200*100 would
        // be 0 in integer arithmetic.
        long progress = aCurrent * 100 / aTotal;
        return (int) progress;
    }

    /**
     * Empty body; the startup thread calls it between the other loaders.
     */
    private void GetLocData() {
    }

    /**
     * Requests carousel entries for cet4 on android. On a 200 result with entries it refreshes
     * BitmapBanner, images and mMainBitmap, registers the second entry as a home banner, installs
     * the click handler and starts the carousel. Errors and empty results leave the carousel as it
     * was.
     */
    private void getBanner() {

        final ReviewsService reposService = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        reposService.getanner("cet4", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both an unknown host and any other error end the callback without
                        // action.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse repos) {
                        if (200 != repos.getResult_code()) {
                            return;
                        }

                        if (null == repos)
                            return;


                        if (null != repos.getInfo() && repos.getInfo().size() > 0) {
                            // Keeps the response list itself, so the click handler reads the
                            // newest entries by position.
                            BitmapBanner = repos.getInfo();
                            images.clear();
                            for (MainBitmapInfoResponse api : repos.getInfo()) {
                                String url = api.getImg();
                                images.add(url);
                            }
                            mMainBitmap.clear();
                            mMainBitmap.addAll(repos.getInfo());
                            // Needs at least two entries: index 1 becomes a home banner in
                            // DataManager, built from getImgurl rather than the getImg used for
                            // the carousel images.
                            if (repos.getInfo().size() > 1) {
                                com.telnonix.english.cet4.entity.Banner front = new com.telnonix.english.cet4.entity.Banner();
                                front.imgUrl = repos.getInfo().get(1).getImgurl();
                                front.url = repos.getInfo().get(1).getUrl();
                                front.name = repos.getInfo().get(1).getTitle();
                                DataManager.Instance().addHomeBanner(front);
                            }

                            // Images are set before start so the carousel plays the new list. The
                            // listener is replaced on every successful load, but it reads
                            // BitmapBanner, so it always sees the latest entries.
                            firstbanner.setImages(images);
                            firstbanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    UserCountInfo pageStatsInfo = new UserCountInfo();
                                    pageStatsInfo.from_position_code = "Banner_" + position;  //点击位置
                                    // Concatenation turns a null title into the text null.
                                    pageStatsInfo.from_position_name = BitmapBanner.get(position).getTitle() + "";

                                    pageStatsInfo.from_page_code = "QuestionBankFragment"; //发生页面
                                    pageStatsInfo.from_page_name = "题库";

                                    pageStatsInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + ""; //渠道
                                    pageStatsInfo.content_type = "action"; //行为分类

                                    if (BitmapBanner.get(position).getType().equals("url")) {
                                        if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                            String strs[] = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                            // If nothing follows the prefix, split drops the
                                            // trailing empty string and leaves one element, so the
                                            // link falls through to the host check or to a generic
                                            // view.
                                            if (strs.length > 1) {
                                                String packageName = "com.telnonix." + strs[1];
                                                String str = "market://details?id=" + packageName;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Uri content_url = Uri.parse(str);
                                                intent.setData(content_url);
                                                getActivity().startActivity(intent);
                                            } else if (BitmapBanner.get(position).getUrl().contains("exam-app")) {//Html链接
                                                pageStatsInfo.page_code = "AllAppActivity";
                                                pageStatsInfo.page_name = "Html页面";

                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(intent);
                                            } else {
                                                // Any other link goes to the system as a plain VIEW
                                                // intent. If no installed app can handle it,
                                                // startActivity throws ActivityNotFoundException.
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                Uri content_ulr = Uri.parse(BitmapBanner.get(position).getUrl());
                                                intent.setData(content_ulr);
                                                startActivity(intent);
                                            }
                                        } else if (BitmapBanner.get(position).getUrl().contains("exam-app")) {//Html链接
                                            pageStatsInfo.page_code = "AllAppActivity";
                                            pageStatsInfo.page_name = "Html页面";

                                            Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                            intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                            getActivity().startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_ulr = Uri.parse(BitmapBanner.get(position).getUrl());
                                            intent.setData(content_ulr);
                                            startActivity(intent);
                                        }
                                    }

                                    // Checked separately from url, but since type equals only one
                                    // value, at most one of the two branches runs for an entry.
                                    if (BitmapBanner.get(position).getType().equals("class")) {
                                        pageStatsInfo.page_code = "CourseDetailActivity";
                                        pageStatsInfo.page_name = "课程详情";

                                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // class_id is passed as getClassid returns it;
                                        // CourseDetailActivity reads it under that key.
                                        intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                        getActivity().startActivity(intent);
                                    }
                                    ApplicationUIUtils.setPageStatslog(pageStatsInfo);
                                }
                            });
                            // Starts playback once images and the listener are in place. A later
                            // successful load calls setImages and start again with the new list.
                            firstbanner.start();
                        }
                    }
                });
    }

    /**
     * Fetches system settings over https and copies fields of the first info entry into
     * ConfigManager and SPUtils, where other code reads them: qun for group joins, classcata for
     * course grouping. It also decides whether banner_ig is shown. Non-200 results and errors
     * change nothing.
     */
    private void getSystemInfo() {

        final ReviewsService reposService = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        reposService.getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SystemMainResponse repos) {
                        if (200 != repos.getResult_code()) {
                            return;
                        }
                        if (null == repos)
                            return;

                        // Only the first entry is read below; any further entries stay in
                        // DataManager.listSystemInfo.
                        if (null != repos && repos.getInfo().size() > 0) {


                            // The old list object is emptied before the field is pointed at the
                            // new response list, so any other holder of the old list sees it
                            // empty.
                            DataManager.Instance().listSystemInfo.clear();
                            DataManager.Instance().listSystemInfo = repos.getInfo();
                            String Url = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                            // DownloadUrl is saved as audiourl only when it contains http;
                            // otherwise the earlier stored value stays.
                            if (Url.contains("http")) {
                                ConfigManager.Instance(getActivity()).putString("audiourl", Url);
                            }
                            String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                            // qun and vipqun are skipped when null, so earlier values survive.
                            // Most other fields below are written unconditionally, even when null.
                            if (qun != null) {
                                ConfigManager.Instance(getActivity()).putString("qun", qun);
                            }
                            String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                            if (vipqun != null) {
                                // vipqun is split on the literal MKS, and the trimmed part before
                                // it is stored only when the marker is present: a value of A MKS B
                                // stores A, and a value without MKS stores nothing.
                                String strs[] = vipqun.split("MKS");
                                if (strs.length > 1) {
                                    ConfigManager.Instance(getActivity()).putString("vipqun", strs[0].trim());
                                }
                            }

                            String payClassUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                            ConfigManager.Instance(getActivity()).putString("classurl", payClassUrl);
                            String payBookUrl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                            ConfigManager.Instance(getActivity()).putString("booksurl", payBookUrl);
                            String vipUrl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                            ConfigManager.Instance(getActivity()).putString("vipurl", vipUrl);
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
                            // Concatenating with an empty string turns a null qq into the text
                            // null.
                            SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                            // classcata is kept as text for getAllClassData, which splits it on
                            // commas. A null value leaves the previous preference in place.
                            if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata + "");
                            }
                            String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                            ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                            String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                            ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                            String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                            ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);
                            // banner_ig stays hidden when is_miReview contains the literal checked
                            // here and is shown otherwise. A null is_miReview would throw at
                            // contains.
                            if (is_miReview.contains("8.379.0418") == true) {
                                banner_ig.setVisibility(View.GONE);
                            } else {
                                banner_ig.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
