/*
 * Builds the question-bank tab: it inflates the layout, wires the section buttons, the filter tabs
 * and the image banner, and fills a class list from shared data. onCreateView runs initBanner,
 * then initView (which calls findView), then starts one background thread that fires several
 * network requests. Their responses arrive on the main thread and write into the DataManager
 * singleton lists and into ConfigManager and SPUtils preferences. The three tab rows (subject,
 * type, year) each hold one selected label, stored in strSubject, strType and strYear, and
 * reFlsahData turns those three strings plus DataManager.myAllClassList into the list the adapter
 * shows. findView must run before any listener is attached or any filter runs, because it sets
 * every view field and the default filter strings.
 */
package com.telnonix.english.cet4.activity.fragment.cet4;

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
import com.telnonix.english.cet4.activity.questionbank.cet4.QuestionBankTypeActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet4.bean.MainBitmapResponse;
import com.telnonix.english.cet4.bean.SystemMainResponse;
import com.telnonix.english.cet4.bean.WriteDataResponse;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.MyRecoClass;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.TranslateRequest;
import com.telnonix.english.cet4.protocol.TranslateResponse;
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
 * Fragment for the question-bank screen; its class list depends on DataManager.myAllClassList,
 * which this fragment refills from the network and other code may read.
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {

    private ImageView btn_title_right;
    private ImageView btn_title_left;
    private Button tv_title_name;
    private ProgressBar mPageLoadingProgressBar = null;
    /**
     * Holds an audio directory path under external storage, set in initView; only the string is
     * built, no directory is created here.
     */
    String root = "";
    int index = 0;
    /**
     * Width of the default display in pixels, captured in onCreateView.
     */
    private int screenWidth = 0;
    Banner firstbanner;
    private ExcellentCourseAdapter testAdapterA;
    /**
     * Image URLs handed to the banner, rebuilt in getBanner in the same order as BitmapBanner so a
     * banner position indexes both.
     */
    List<String> images = new ArrayList<>();

    private MyListView listView;
    /**
     * Copy of the latest banner records from getBanner; cleared and refilled on each successful
     * response.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MyClass> myclasses = new ArrayList<>();
    ExScrollView exscrollview_fragment;
    ZDBCet4Helper helper;
    // 年份栏目
    LinearLayout ll_tikufragment_year_one;
    LinearLayout ll_tikufragment_year_two;
    LinearLayout ll_tikufragment_year_three;
    LinearLayout ll_tikufragment_year_four;
    LinearLayout ll_listen;
    LinearLayout ll_read;
    LinearLayout ll_wirte;
    LinearLayout ll_trans;
    LinearLayout ll_word;

    TextView tv_tikufragment_yeartitle_one;
    TextView tv_tikufragment_yeartitle_two;
    TextView tv_tikufragment_yeartitle_three;
    TextView tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one;
    TextView tv_tikufragment_year_two;
    TextView tv_tikufragment_year_three;
    TextView tv_tikufragment_year_four;
    /**
     * Current filter values, each the text of the selected tab in its row; reFlsahData calls
     * contains on them, so they must be non-null before it runs, which findView ensures.
     */
    String strSubject;
    String strType;
    String strYear;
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

    TextView tv_c_free;
    TextView tv_c_all;
    TextView tv_c_vip;
    TextView tv_c_one;
    TextView tv_c_quan;

    TextView tv_y_all;
    TextView tv_y_2023;
    TextView tv_y_2024;
    private LinearLayout linearlayout_xiala;
    private ImageView btn_title_right_toolbar;
    private ImageView btn_title_left_toolbar;
    LinearLayout ll_toolbar;
    ImageView banner_ig;
    boolean test;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;
    /**
     * Paging values sent by getAllClassData as strings, so a single request asks for page 1 with
     * up to 100 classes.
     */
    int page = 1;
    int pagesize = 100;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the pixel format on the host activity's window, so the change affects the whole
        // activity and not only this fragment's views.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View rootView = inflater.inflate(R.layout.fragment_cet4_question_bank, container, false);
        // Reads the default display's metrics; widthPixels is the width in physical pixels for the
        // current orientation.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) rootView.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;
        // The banner is configured before initView so that getBanner, started below, finds it
        // ready when images arrive.
        initBanner(rootView);

        initView(rootView);
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

            }
        });

        // The requests are only set up on this thread; each Rx call subscribes on the io scheduler
        // and delivers on the main thread, so responses may come back in any order.
        // getAllClassData reads the classcata preference that getSystemInfo writes, so if class
        // data arrives first it uses the value stored by an earlier run.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getTodayClassDate();
                GetLocData();
                getBanner();

               getSystemInfo();
                // 获取最新班级
                getAllClassData();

                GetTranslateData();
                GetWriteData();
            }
        }.start();
        // Replaces the default "all" subject chosen in findView: every subject tab is reset, the
        // cet tab is highlighted, and the filter string is set literally here rather than read
        // from the tab's text as the tab clicks do.
        reSetSubjectView();
        SetView(tv_s_cet);
        strSubject = "英语四级";
        // Filters whatever DataManager.myAllClassList already holds, which may be empty on a first
        // launch; the list is filtered again once getAllClassData gets a successful response.
        reFlsahData();
        return rootView;
    }

    private void initView(View view) {
        // Path is the external storage root followed by the tpo/audio folder.
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);
        // Must come before the listeners below, since findView assigns every tab, toolbar and
        // section field; without it each setOnClickListener call would hit a null field.
        findView(view);

        // The toolbar buttons and the title buttons share the same two listeners, so both title
        // bars behave alike.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // Each of the five section buttons follows the same steps: log a stats record, write the
        // title code and name into DataManager, then open QuestionBankTypeActivity with a type
        // extra; here the extra is listen and the position code Button_1_0.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "听力";

                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";

                userCountInfo.from_position_code = "Button_1_0";
                userCountInfo.from_position_name = "听力";
                // Concatenating with an empty string makes vendor a String even when loadString
                // returns null, in which case it holds the text null.
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "听力";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

                // These singleton fields are written before startActivity, so they already hold
                // this section's values when the new activity starts.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "听力";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "listen");
                getActivity().startActivity(intent);
            }
        });
        // Reading section: same steps as listening, with extra read and position code Button_1_1.
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "阅读";

                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";

                userCountInfo.from_position_code = "Button_1_1";
                userCountInfo.from_position_name = "阅读";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "阅读";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "阅读";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read");
                getActivity().startActivity(intent);
            }
        });
        // Writing section: extra write, position code Button_1_2; the field name differs from the
        // view id it is bound to in findView.
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "写作";

                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";

                userCountInfo.from_position_code = "Button_1_2";
                userCountInfo.from_position_name = "写作";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "写作";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "写作";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write");
                getActivity().startActivity(intent);
            }
        });
        // Translation section: extra trans, position code Button_1_3.
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "翻译";

                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";

                userCountInfo.from_position_code = "Button_1_3";
                userCountInfo.from_position_name = "翻译";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "翻译";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "翻译";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans");
                getActivity().startActivity(intent);
            }
        });
        // Word section: extra word, position code Button_1_4; findView binds this field to the
        // ll_mobclass view.
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "单词";

                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";

                userCountInfo.from_position_code = "Button_1_4";
                userCountInfo.from_position_name = "单词";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "单词";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "单词";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "word");
                getActivity().startActivity(intent);
            }
        });


        // This banner logs a group-join event and then asks AccountManager to join the group whose
        // key is stored under qun.
        ImageView qq_banner = (ImageView)view.findViewById(R.id.qq_banner);
        qq_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "joinQQGroup";
                userCountInfo.page_name = "加入QQ群";

                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";

                userCountInfo.from_position_code = "Button_4";
                userCountInfo.from_position_name = "加入QQ群";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // The qun value comes from ConfigManager; getSystemInfo overwrites it only when
                // the server sends a non-null value, otherwise the earlier stored value is used.
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });

        // Starts hidden; getSystemInfo later shows or hides it depending on the is_miReview value
        // it receives.
        banner_ig = view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);

        // Logs the tap and opens the feedback dialog through DialogThridUtils.
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "ImagViewDialog";
                userCountInfo.page_name = "马上评论";

                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";

                userCountInfo.from_position_code = "ImagView_0";
                userCountInfo.from_position_name = "马上评论";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });

        // Each subject tab (fifteen in all) resets the whole subject row, highlights the tapped
        // tab, takes its visible text as strSubject and refilters; because the filter uses the
        // label text, editing a label in the layout changes which classes match.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strSubject = tvv.getText().toString();
                reFlsahData();
            }
        });
        // Type tabs (five) work the same way but set strType, which reFlsahData matches against
        // each class's jiancheng field.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strType = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strType = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strType = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strType = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strType = tvv.getText().toString();
                reFlsahData();
            }
        });
        // Year tabs (three) set strYear, matched against each class's title, so a year label keeps
        // classes whose title contains that text.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strYear = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strYear = tvv.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tvv = (TextView) v;
                SetView(tvv);
                strYear = tvv.getText().toString();
                reFlsahData();
            }
        });
    }

    /**
     * Puts every subject tab back to 12sp and non-bold, so after SetView runs on the tapped tab
     * only that one stands out.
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
     * Same reset for the five type tabs.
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
     * Same reset for the three year tabs.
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
     * Marks a tab as selected with fake-bold paint and 14sp text; TextView.setTextSize with one
     * argument uses scaled pixels, matching the 12sp of the reset methods.
     */
    private void SetView(TextView tvv) {
        tvv.getPaint().setFakeBoldText(true);
        tvv.setTextSize(14);
    }

    /**
     * Rebuilds DataManager.myClassList from myAllClassList using the three filter strings; a class
     * is kept when each of its cata, jiancheng and title contains the matching filter, or when
     * that filter is 全部. For example, with subject 英语四级 and both other filters 全部, only classes
     * whose cata contains 英语四级 remain.
     */
    private void reFlsahData() {
        // Cleared first so that repeated taps replace the filtered list instead of appending to
        // it.
        DataManager.Instance().myClassList.clear();
        for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
            // Each criterion is a substring test, so one tab's text can match several categories,
            // and an empty filter string matches every class.
            if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部"))
                    && (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部"))
                    && (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部"))) {
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        // The adapter gets a new ArrayList copy, so the next clear of myClassList does not empty
        // the list it is showing.
        testAdapterA.setBanners(new ArrayList<MyClass>(DataManager.Instance().myClassList));
        testAdapterA.notifyDataSetChanged();
    }
    /**
     * Loads the full class list, replaces DataManager.myAllClassList, refilters the visible list,
     * and groups classes into recommendation buckets in myRecoClassList and myRecoAdClassList.
     */
    private void getAllClassData() {
        // Read here on the calling thread before the request; onNext uses it as a second match for
        // the 官方推荐 bucket.
        final String titleIni = getResources().getString(R.string.title_activity_ini);
        ReviewsService requestService = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        requestService.getAllClassData(page + "", pagesize + "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Network errors of any kind leave the shared class lists as they were.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse bannerResponse) {
                        // A result code other than 200 or an empty info list leaves every list
                        // untouched, so the previous data stays on screen.
                        if (200 != bannerResponse.getResult_code()
                                || bannerResponse == null
                                || bannerResponse.getInfo() == null
                                || bannerResponse.getInfo().size() <= 0) {
                        } else {
                            // All three lists are cleared together so a repeat load neither
                            // duplicates entries nor leaves buckets from an older response.
                            DataManager.Instance().myAllClassList.clear();
                            DataManager.Instance().myRecoClassList.clear();
                            DataManager.Instance().myRecoAdClassList.clear();
                            DataManager.Instance().myAllClassList.addAll(bannerResponse.getInfo());
                            // Refilters right away with the currently selected tabs, so the
                            // visible list reflects the new data without a tap.
                            reFlsahData();

                            String[] ti = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课"};

                            // The classcata preference, written by getSystemInfo, is a
                            // comma-separated list of bucket names; for example a stored value of
                            // 官方推荐,免费公开课 gives ti two entries in that order.
                            if (SPUtils.getPrefString("classcata", "官方推荐").split(",").length > 0) {
                                ti = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                            }

                            // One MyRecoClass per bucket name, added in ti's order, so bucket j in
                            // myRecoClassList matches ti[j] in the loop below.
                            for (int j = 0; j < ti.length; j++) {
                                MyRecoClass m = new MyRecoClass();
                                m.cata = ti[j];
                                DataManager.Instance().myRecoClassList.add(m);
                            }

                            // Every class is tested against every bucket, so one class can land in
                            // several buckets, or in none.
                            for (int i = 0; i < bannerResponse.getInfo().size(); i++) {
                                MyClass c = bannerResponse.getInfo().get(i);
                                for (int j = 0; j < ti.length; j++) {
                                    // The 官方推荐 bucket also takes classes whose cata contains the
                                    // title_activity_ini string; other buckets need their own name
                                    // in cata.
                                    if (ti[j].equals("官方推荐")) {
                                        if (c.cata.contains(ti[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(c);
                                        } else {
                                            if (c.cata.contains(titleIni)) {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(c);
                                            }
                                        }
                                    } else {
                                        if (c.cata.contains(ti[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(c);
                                        }
                                    }
                                }


                                // Separate list of classes that are both 官方推荐 and of a cet4 type,
                                // filled independently of the bucket names in ti.
                                if (c.cata.contains("官方推荐") && c.type.contains("cet4")) {
                                    DataManager.Instance().myRecoAdClassList.add(c);
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Looks up every view the fragment uses and selects the default tab in each row, taking
     * strSubject, strType and strYear from those tabs' texts.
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
        // Only tv_s_all has to be found before it is highlighted; the remaining subject tabs are
        // looked up afterwards.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept = view.findViewById(R.id.tv_s_concept);
        tv_s_broad = view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = view.findViewById(R.id.tv_s_ptl);
        tv_s_other = view.findViewById(R.id.tv_s_other);
        tv_c_free = view.findViewById(R.id.tv_c_free);
        tv_c_all = view.findViewById(R.id.tv_c_all);
        // Default type is the tab whose text is taken from tv_c_all.
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip = view.findViewById(R.id.tv_c_vip);
        tv_c_one = view.findViewById(R.id.tv_c_one);
        tv_c_quan = view.findViewById(R.id.tv_c_quan);
        tv_y_all = view.findViewById(R.id.tv_y_all);
        tv_y_2023 = view.findViewById(R.id.tv_y_2023);
        tv_y_2024 = view.findViewById(R.id.tv_y_2024);
        // Default year is the tab whose text is taken from tv_y_all.
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();

        btn_title_left = view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_left_toolbar = view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = view.findViewById(R.id.ll_toolbar);
        // The toolbar row starts hidden and the title button is given empty text.
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name = (Button) view.findViewById(R.id.btn_title);
        tv_title_name.setText("");

        ll_tikufragment_year_one = view.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two = view.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three = view.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four = view.findViewById(R.id.ll_tikufragment_year_four);
        tv_tikufragment_yeartitle_one = view.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two = view.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three = view.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four = view.findViewById(R.id.tv_tikufragment_yeartitle_four);
        tv_tikufragment_year_one = view.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two = view.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three = view.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four = view.findViewById(R.id.tv_tikufragment_year_four);

        // 听力、。。。按钮
        ll_listen = view.findViewById(R.id.ll_listen);
        ll_read = view.findViewById(R.id.ll_read);
        ll_wirte = view.findViewById(R.id.ll_writting);
        ll_trans = view.findViewById(R.id.ll_translate);
        ll_word = view.findViewById(R.id.ll_mobclass);


        // This link joins the stored group directly, without sending a stats record as the other
        // group-join buttons do.
        TextView tvMore = view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });

        linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);
    }

    /**
     * Sets up the banner with no indicator, Glide loading, a depth-page transition and autoplay
     * every 6000 milliseconds; images and click handling are supplied later by getBanner.
     */
    private void initBanner(View view) {
        // 初始化布局控件
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        firstbanner.setImageLoader(new GlideImageLoader());
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        firstbanner.isAutoPlay(true);
        firstbanner.setDelayTime(6000);
    }

    /**
     * Opens WeMediaActivity through the fragment's own startActivity.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent;
            intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            QuestionBankFragment.this.startActivity(intent);
        }
    };


    /**
     * Requires a stored phone value; when it is empty the login flow starts, otherwise a stats
     * record is sent and MyVipadminActivity opens.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty phone string is the logged-out test; loadString's result is compared with
            // equals, so it must not be null here.
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());
            } else {

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "MyVipadminActivity";
                userCountInfo.page_name = "我的会员";

                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "个人";

                userCountInfo.from_position_code = "Button_0_1";
                userCountInfo.from_position_name = "我的会员";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Logs a group-join event, then joins the group stored under qun, the same steps as the
     * qq_banner click.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "joinQQGroup";
            userCountInfo.page_name = "加入QQ群";

            userCountInfo.from_page_code = "UserCenterFragment";
            userCountInfo.from_page_name = "个人";

            userCountInfo.from_position_code = "Button_4";
            userCountInfo.from_position_name = "加入QQ群";
            userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            userCountInfo.content_type = "action";
            userCountInfo.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(userCountInfo);
            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);

        }
    };

    /**
     * Also gated on the stored phone value; once logged in it sets the title code and name and
     * opens ExcellentCourseTypeActivity with the cet4 type extra.
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());
                return;
            }
            DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
            DataManager.Instance().FragmentTitleName = "慢速";
            Intent intent = new Intent();
            intent.putExtra("type", "cet4");
            intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
            startActivity(intent);
        }
    };

    // 更新进度
    public int getProgressValue(long max, long value) {

        // A max of -1 stands for an unknown total and gives 0 percent.
        if (max == -1)
            return 0;

        // Multiplies before dividing, in long arithmetic, so small ratios are not lost: max 200
        // and value 50 give 5000 / 200 = 25; the cast to int truncates any fraction.
        return (int) ((value * 100) / max);
    }

    /**
     * Banner records used by the banner click handler; getBanner replaces the reference with each
     * successful response.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();

    // 图片地址
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<>();

    /**
     * Handler built on the thread that creates the fragment; a message with code 1 is received and
     * nothing further is done.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };

    /**
     * Fetches banner records for cet4 on android, stores them, gives their image URLs to the
     * banner and installs a click handler that routes by record type.
     */
    private void getBanner() {
        ReviewsService requestService = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        requestService.getanner("cet4", "android").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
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
                    public void onNext(MainBitmapResponse listMainBitmapResponse) {
                        // A non-200 code or an empty list keeps the previous banner content.
                        if (200 != listMainBitmapResponse.getResult_code()
                                || listMainBitmapResponse == null
                                || listMainBitmapResponse.getInfo() == null
                                || listMainBitmapResponse.getInfo().size() <= 0) {
                        } else {
                            // The click handler reads BitmapBanner at click time, so it always
                            // uses the latest successful response.
                            BitmapBanner = listMainBitmapResponse.getInfo();
                            // images is rebuilt in response order, keeping index i aligned with
                            // BitmapBanner.get(i).
                            images.clear();
                            for (MainBitmapInfoResponse img : listMainBitmapResponse.getInfo()) {
                                images.add(img.getImg());
                            }
                            mMainBitmap.clear();
                            mMainBitmap.addAll(listMainBitmapResponse.getInfo());
                            // Images and the click listener are set first and start() is called
                            // last, once the banner has everything it needs to render.
                            firstbanner.setImages(images);
                            // 设置点击监听
                            firstbanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {

                                    UserCountInfo userCountInfo = new UserCountInfo();
                                    // The banner position is used as an index into BitmapBanner,
                                    // which holds because the images list was built from the same
                                    // records in the same order.
                                    userCountInfo.from_position_code = "Banner_" + position;
                                    userCountInfo.from_position_name = "" + BitmapBanner.get(position).getTitle();

                                    userCountInfo.from_page_code = "QuestionBankFragment";
                                    userCountInfo.from_page_name = "题库";
                                    userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                    userCountInfo.content_type = "action";
                                    // For url records, a link that contains the package prefix
                                    // opens an app-store details page; any other link opens
                                    // AllAppActivity with the URL and title.
                                    if (BitmapBanner.get(position).getType().equals("url")) {
                                        if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                            // split takes a regex, so each dot in the prefix
                                            // matches any character; s[1] is the text after the
                                            // first match up to any next match, and the package
                                            // name is rebuilt as the prefix plus that text.
                                            String[] s = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                            // When the prefix ends the URL, split drops the
                                            // trailing empty string, leaving one element, so the
                                            // record falls back to the in-app web page.
                                            if (s.length > 1) {
                                                String str = "com.telnonix." + s[1];
                                                String marketUrl = "market://details?id=" + str;
                                                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                                marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                marketIntent.setData(Uri.parse(marketUrl));
                                                getActivity().startActivity(marketIntent);
                                            } else {
                                                userCountInfo.page_code = "AllAppActivity";
                                                userCountInfo.page_name = "Html页面";
                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(intent);
                                            }
                                        } else {
                                            userCountInfo.page_code = "AllAppActivity";
                                            userCountInfo.page_name = "Html页面";
                                            Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                            intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                    // Tested separately from the url case; a class record opens
                                    // CourseDetailActivity with its class id, and a record of any
                                    // other type only sends the stats record, with no page code
                                    // set.
                                    if (BitmapBanner.get(position).getType().equals("class")) {
                                        userCountInfo.page_code = "CourseDetailActivity";
                                        userCountInfo.page_name = "课程详情";
                                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                        getActivity().startActivity(intent);
                                    }
                                    // The stats record is sent after navigation starts, with
                                    // page_code filled by whichever branch ran; on the app-store
                                    // path it stays unset.
                                    ApplicationUIUtils.setPageStatslog(userCountInfo);
                                }
                            });
                            firstbanner.start();
                        }
                    }
                });
    }

    /**
     * Loads translation items for cet4 through ExeProtocol and stores them in
     * DataManager.mCet4TranslateList.
     */
    private void GetTranslateData() {
        ExeProtocol.exe(new TranslateRequest("cet4"), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                TranslateResponse response = (TranslateResponse) bhr;
                // The shared list is replaced only when the response has items, so an empty
                // response keeps the earlier list; errors change nothing.
                if (response.listWritting.size() > 0) {
                    DataManager.Instance().mCet4TranslateList = response.listWritting;
                }
            }
            @Override
            public void error() {

            }
        });
    }
    /**
     * Loads writing items for cet4 and stores them in DataManager.mCet4WrittinList; an error, a
     * non-200 code or an empty list keeps the earlier list.
     */
    private void GetWriteData() {
        ReviewsService requestService = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        requestService.getWriteData("cet4").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WriteDataResponse>() {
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
                    public void onNext(WriteDataResponse writeDataResponse) {
                        if (200 != writeDataResponse.getResult_code()
                                || writeDataResponse == null
                                || writeDataResponse.getInfo() == null
                                || writeDataResponse.getInfo().size() <= 0) {
                        } else {
                            if (writeDataResponse.getInfo().size() > 0) {
                                DataManager.Instance().mCet4WrittinList = writeDataResponse.getInfo();
                            }
                        }
                    }
                });
    }
    /**
     * Fetches system settings and copies fields of the first record into ConfigManager and SPUtils
     * preferences that other screens and this fragment read later, such as qun and classcata.
     */
    private void getSystemInfo() {
        ReviewsService requestService = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        requestService.getSystemInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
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
                    public void onNext(SystemMainResponse systemMainResponse) {
                        // Only the result code and list size are checked before get(0), so a
                        // success response must contain at least one record.
                        if (200 != systemMainResponse.getResult_code()
                                || systemMainResponse == null
                                || systemMainResponse.getInfo().size() <= 0) {
                        } else {
                            // The old list is cleared and the reference then replaced with the
                            // response's list, so listSystemInfo always points at the latest
                            // record set.
                            DataManager.Instance().listSystemInfo.clear();
                            DataManager.Instance().listSystemInfo = systemMainResponse.getInfo();
                            // The download URL is stored only when it contains http; otherwise the
                            // stored audiourl stays as it was.
                            String url = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                            if (url.contains("http")) {
                                ConfigManager.Instance(getActivity()).putString("audiourl", url);
                            }
                            // qun is written only when non-null, so a missing value keeps the
                            // earlier group key used by the join buttons.
                            String thirdApiUrl = DataManager.Instance().listSystemInfo.get(0).qun;
                            if (thirdApiUrl != null) {
                                ConfigManager.Instance(getActivity()).putString("qun", thirdApiUrl);
                            }
                            // vipqun is split on MKS and only the trimmed first part is stored,
                            // and only when the split gives two or more parts; for example "abc
                            // MKS def" stores abc, while a value without MKS stores nothing.
                            String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                            if (vipqun != null) {
                                String[] str = vipqun.split("MKS");
                                if (str.length > 1) {
                                    ConfigManager.Instance(getActivity()).putString("vipqun", str[0].trim());
                                }
                            }
                            // These values are written as received, without null checks, so a
                            // missing field overwrites the earlier stored value.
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
                            SPUtils.setPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                            // classcata is written only when present; getAllClassData splits it on
                            // commas to build its recommendation buckets.
                            if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                SPUtils.setPrefString("classcata", "" + DataManager.Instance().listSystemInfo.get(0).classcata);
                            }
                            String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                            ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                            String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                            ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);

                            // is_miReview is stored, then its content decides whether the feedback
                            // banner shows: containing the fixed marker hides banner_ig, anything
                            // else shows it; a null value would fail on contains.
                            String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                            ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);
                            if (is_miReview.contains("8.379.0418")) {
                                banner_ig.setVisibility(View.GONE);
                            } else {
                                banner_ig.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }

    private void GetLocData() {
    }
    /**
     * Opens the three-day VIP dialog; a ParseException thrown by the dialog helper is printed and
     * otherwise ignored.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    private void getTodayClassDate() {
    }

}
