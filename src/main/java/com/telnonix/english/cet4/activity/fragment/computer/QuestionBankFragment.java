/*
 * Runs a question-bank and course-browsing screen. onCreateView wires the views, then starts the
 * banner, system-settings and class-list requests, whose replies arrive on the main thread. The
 * class list is stored in the DataManager singleton and grouped into recommendation categories. It
 * is also filtered into myClassList by three chip rows (subject, type, year), whose selected label
 * text is held in strSubject, strType and strYear. System settings are copied into ConfigManager
 * and SPUtils, where later taps read them, such as the group id for joinQQGroup and the classcata
 * category list used for grouping. Tiles and banners open other activities, many of them after
 * sending a UserCountInfo log through ApplicationUIUtils.setPageStatslog.
 */
package com.telnonix.english.cet4.activity.fragment.computer;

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
import com.telnonix.english.cet4.activity.questionbank.computer.QuestionBankTypeActivity;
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
 * This fragment shares state with other screens through the DataManager singleton: myAllClassList,
 * myClassList, myRecoClassList, myRecoAdClassList, listSystemInfo, the home banner list and the
 * FragmentTitleCode/FragmentTitleName pair are all written here.
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {

    private ProgressBar mPageLoadingProgressBar = null;
    String root = "";
    ZDBCet4Helper helper;
    int index = 0;
    boolean test;
    // 界面控件
    private ImageView btn_title_left;
    private Button tv_title_name;
    LinearLayout ll_toolbar;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right_toolbar;
    private ImageView btn_title_right;
    /**
     * Four year tiles; each opens the question-type screen for one fixed year, with the year set
     * in its handler rather than read from the tile's text views.
     */
    LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two, ll_tikufragment_year_three, ll_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one, tv_tikufragment_yeartitle_two, tv_tikufragment_yeartitle_three, tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one, tv_tikufragment_year_two, tv_tikufragment_year_three, tv_tikufragment_year_four;
    /**
     * Module tiles; each handler sends its own type key and title extra to the same question-type
     * activity.
     */
    LinearLayout ll_listen, ll_read, ll_wirte, ll_trans, ll_word;
    /**
     * Subject chip row, continued on the next line; the visible label of the selected chip becomes
     * strSubject and is matched against each class's cata field.
     */
    TextView tv_s_all, tv_s_yingyu, tv_s_zhengzhi, tv_s_maths, tv_s_cet, tv_s_fashuo, tv_s_xinlixue, tv_s_jiaoyuxue;
    TextView tv_s_yixue, tv_s_mba, tv_s_ncre, tv_s_concept, tv_s_broad, tv_s_ptl, tv_s_other;
    /**
     * Type chip row; the selected label becomes strType and is matched against each class's
     * jiancheng field.
     */
    TextView tv_c_free, tv_c_all, tv_c_vip, tv_c_one, tv_c_quan;
    /**
     * Year chip row; the selected label becomes strYear and is matched against each class title as
     * a substring.
     */
    TextView tv_y_all, tv_y_2023, tv_y_2024;
    ImageView my_1000, my_2000;
    private MyListView listView;
    private ExcellentCourseAdapter testAdapterA;
    /**
     * Carousel at the top of the page; initBanner configures it and getBanner supplies its images
     * and click handling.
     */
    Banner firstbanner;
    private LinearLayout linearlayout_xiala;
    private int screenWidth = 0;
    private int mTotalBytesColumnId, mCurrentBytesColumnId;
    /**
     * Image addresses fed to firstbanner, rebuilt from getImg of every entry on each successful
     * getBanner reply, in reply order.
     */
    List<String> images = new ArrayList<>();
    /**
     * Copy of the latest banner entries, cleared and refilled on each successful reply.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MyClass> myclasses = new ArrayList<>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Changes the pixel format of the host activity's whole window, not only this fragment's
        // views.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_computer_question_bank, container, false);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;
        // initBanner runs before any banner reply can call setImages and start on firstbanner, and
        // initView must run before the filter code below, because findView assigns the chip views
        // and the default filter keys.
        initBanner(view);
        initView(view);

        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {
            }
        });

        // The thread only starts the requests. Each Rx chain subscribes on the io scheduler and
        // observes on the main thread, so the onNext handlers that touch views run on the UI
        // thread. The three requests run concurrently and their replies can arrive in any order.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getTodayClassDate();
                GetLocData();
                getBanner();
                getSystemInfo();
                getAllClassData();
            }
        }.start();
        // Replaces the default subject chosen in findView. All subject chips are reset, the
        // politics chip is highlighted, and strSubject is set to a fixed string rather than the
        // chip's text, so highlight and filter agree only while that chip's label is exactly that
        // string. The filter then runs over whatever myAllClassList holds at this moment;
        // getAllClassData runs it again when its reply arrives.
        reSetSubjectView();
        SetView(tv_s_zhengzhi);
        strSubject = "考研政治";
        reFlsahData();
        return view;
    }

    private void initView(View view) {
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/" + "audio";

        // reFlsahData feeds this adapter through setBanners followed by notifyDataSetChanged each
        // time a filter changes or new classes arrive.
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);

        // findView must come before the listener assignments, because they dereference the views
        // it looks up; calling them first would throw on null fields.
        findView(view);
        // Both left title buttons share the logging group-join handler, and both right title
        // buttons share rightOnClickListener.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);


        btn_title_right.setOnClickListener(rightOnClickListener);
        // All four year tiles open the same question-type screen with chapters 1,2,3,4,5. Only the
        // yeartype extra differs: 2022, 2021, 2020 and 2019 from the first tile to the fourth.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent_m = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent_m.putExtra("chapters", "1,2,3,4,5");
                intent_m.putExtra("yeartype", "2022");

                getActivity().startActivity(intent_m);
            }
        });

        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_m = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent_m.putExtra("chapters", "1,2,3,4,5");
                intent_m.putExtra("yeartype", "2021");

                getActivity().startActivity(intent_m);
            }
        });

        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_m = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent_m.putExtra("chapters", "1,2,3,4,5");
                intent_m.putExtra("yeartype", "2020");

                getActivity().startActivity(intent_m);
            }
        });

        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_m = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent_m.putExtra("chapters", "1,2,3,4,5");
                intent_m.putExtra("yeartype", "2019");

                getActivity().startActivity(intent_m);
            }
        });

        // Each module tile follows one pattern. It logs the tap with a position code from
        // Button_1_0 to Button_1_4, records the target page code and name in DataManager, then
        // opens QuestionBankTypeActivity with a type key (listen, read, write, trans or word) and
        // a title extra. The title extra and the logged module name are set separately, so
        // changing one does not change the other.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo statslog = new UserCountInfo();
                statslog.page_code = "QuestionBankTypeActivity";
                statslog.page_name = "听力";
                statslog.from_page_code = "QuestionBankFragment";
                statslog.from_page_name = "题库";
                statslog.from_position_code = "Button_1_0";
                statslog.from_position_name = "听力";
                statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                statslog.content_type = "action";
                statslog.ext1 = "听力";
                ApplicationUIUtils.setPageStatslog(statslog);
                // Written before startActivity; the values stay in the singleton until the next
                // tile tap overwrites them.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "听力";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "listen");
                intent.putExtra("title", "马原");

                getActivity().startActivity(intent);

            }
        });

        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo statslog = new UserCountInfo();
                statslog.page_code = "QuestionBankTypeActivity";
                statslog.page_name = "阅读";
                statslog.from_page_code = "QuestionBankFragment";
                statslog.from_page_name = "题库";
                statslog.from_position_code = "Button_1_1";
                statslog.from_position_name = "阅读";
                statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                statslog.content_type = "action";
                statslog.ext1 = "阅读";
                ApplicationUIUtils.setPageStatslog(statslog);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "阅读";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "read");
                intent.putExtra("title", "毛中特");

                getActivity().startActivity(intent);
            }
        });

        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo statslog = new UserCountInfo();
                statslog.page_code = "QuestionBankTypeActivity";
                statslog.page_name = "写作";
                statslog.from_page_code = "QuestionBankFragment";
                statslog.from_page_name = "题库";
                statslog.from_position_code = "Button_1_2";
                statslog.from_position_name = "写作";
                statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                statslog.content_type = "action";
                statslog.ext1 = "写作";
                ApplicationUIUtils.setPageStatslog(statslog);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "写作";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "write");
                intent.putExtra("title", "史纲");

                getActivity().startActivity(intent);
            }
        });

        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo statslog = new UserCountInfo();
                statslog.page_code = "QuestionBankTypeActivity";
                statslog.page_name = "翻译";
                statslog.from_page_code = "QuestionBankFragment";
                statslog.from_page_name = "题库";
                statslog.from_position_code = "Button_1_3";
                statslog.from_position_name = "翻译";
                statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                statslog.content_type = "action";
                statslog.ext1 = "翻译";
                ApplicationUIUtils.setPageStatslog(statslog);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "翻译";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "trans");
                intent.putExtra("title", "思修");

                getActivity().startActivity(intent);

            }
        });

        // findView hides this tile with GONE, so this handler fires only if something makes the
        // tile visible again.
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo statslog = new UserCountInfo();
                statslog.page_code = "QuestionBankTypeActivity";
                statslog.page_name = "单词";
                statslog.from_page_code = "QuestionBankFragment";
                statslog.from_page_name = "题库";
                statslog.from_position_code = "Button_1_4";
                statslog.from_position_name = "单词";
                statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                statslog.content_type = "action";
                statslog.ext1 = "单词";
                ApplicationUIUtils.setPageStatslog(statslog);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "单词";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("chapters", "1,2,3,4,5");
                intent.putExtra("type", "word");
                intent.putExtra("title", "当代");

                getActivity().startActivity(intent);

            }
        });
        // The two images open further question-bank screens directly, with no log entry and no
        // extras.
        my_1000 = (ImageView) view.findViewById(R.id.my_1000);
        my_1000 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(intent);
            }
        });
        my_2000 = (ImageView) view.findViewById(R.id.my_2000);
        my_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(intent);
            }
        });

        // Logs the tap and then shows a feedback dialog; whether this image is visible at all is
        // decided later by getSystemInfo, which hides or shows it on every successful settings
        // reply.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);

        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo statslog = new UserCountInfo();
                statslog.page_code = "ImagViewDialog";
                statslog.page_name = "马上评论";
                statslog.from_page_code = "QuestionBankFragment";
                statslog.from_page_name = "题库";
                statslog.from_position_code = "ImagView_0";
                statslog.from_position_name = "马上评论";
                statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                statslog.content_type = "action";
                statslog.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(statslog);

                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);

            }
        });
        // Uses the same page and position codes as leftOnClickListener, so taps here and on the
        // title buttons are counted together in the log. The group id comes from the qun setting
        // stored by getSystemInfo; before the first successful settings reply, it is whatever
        // value was stored earlier.
        ImageView qq_banner = (ImageView) view.findViewById(R.id.qq_banner);
        qq_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo statslog = new UserCountInfo();
                statslog.page_code = "joinQQGroup";
                statslog.page_name = "加入QQ群";
                statslog.from_page_code = "UserCenterFragment";
                statslog.from_page_name = "个人";
                statslog.from_position_code = "Button_4";
                statslog.from_position_name = "加入QQ群";
                statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                statslog.content_type = "action";
                statslog.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(statslog);
                String str_qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(str_qun);
            }
        });
        // Every subject chip runs the same steps: reset all fifteen subject chips, highlight the
        // tapped one, take its visible label as strSubject and filter again. Because the label
        // itself is the filter key, editing a chip's text in the layout changes which classes
        // match.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });


        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView) v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        // Type chips follow the same pattern but set strType. Only the five type chips are reset,
        // so the highlights in the subject and year rows are kept and the three filters combine.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView) v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });


        // Year chips set strYear. For example, a chip labelled 2024 keeps any class whose title
        // contains 2024 anywhere, not only at the start.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tv = (TextView) v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tv = (TextView) v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tv = (TextView) v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });


    }
    ExScrollView exscrollview_fragment;
    /**
     * Returns every subject chip to the unselected look, plain at 12 sp, before SetView marks one.
     * A chip added to the layout must also be listed here, or it stays highlighted after another
     * chip is tapped.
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
     * Same reset for the five type chips; the subject and year rows are left untouched.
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
     * Same reset for the three year chips.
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
     * Selected look: fake bold drawn by the paint, at 14 sp. It changes only the appearance; each
     * caller sets the matching filter key itself.
     */
    private void SetView(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);

    }

    /**
     * Current filter keys, each the text of the chip last selected in its row. All three must be
     * non-null before reFlsahData runs, because String.contains throws on a null argument;
     * findView sets all three.
     */
    String strSubject, strType, strYear;

    // Keeps only the classes that match the selected subject, type and year at once
    private void reFlsahData() {

        // Cleared and refilled in place rather than replaced, so the list object passed to
        // setBanners stays the same one across refreshes.
        DataManager.Instance().myClassList.clear();
        for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
            // A class passes only if all three tests hold, and each test passes on a substring
            // match or when the key is exactly 全部. With keys 考研政治, 全部 and 2023, a class whose cata
            // is 考研政治,官方推荐 and whose title contains 2024 but not 2023 passes the first two tests
            // and is dropped by the year test. Matches keep their myAllClassList order.
            if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部"))
                    && (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部"))
                    && (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部"))) {
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        // The adapter gets the filtered list and is told to redraw; when nothing matches, the list
        // shows no rows.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Fetches page 1 of the class list and, on a valid reply, both refreshes the filtered list and
     * rebuilds the per-category recommendation groups in DataManager.
     */
    private void getAllClassData() {
        // Read before the request is built; its text is a second marker that also places a class
        // in the 官方推荐 group.
        final String strAd = getResources().getString(R.string.title_activity_ini);
        ServiceFactory.createService("https://www.examplehost.example/", ReviewsService.class)
                .getAllClassData(page + "", pagesize + "")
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
                    public void onNext(BannerClassDataResponse response) {
                        // Only a reply with code 200 and a non-empty info list changes anything;
                        // an error or any other reply leaves all shared class lists as they were.
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {

                            // The full list is replaced, then filtered at once with the current
                            // chip selection, so the visible list updates before the grouping
                            // below is built.
                            DataManager.Instance().myAllClassList.clear();
                            DataManager.Instance().myAllClassList.addAll(response.getInfo());
                            reFlsahData();
                            // Fallback category list, in display order.
                            String[] ss = {"免费公开课"
                                    , "官方推荐"
                                    , "拼团课"
                                    , "免费助力"
                                    , "精品体验课"
                                    , "考研英语"
                                    , "考研政治"
                                    , "考研数学"
                                    , "管理学联考"
                                    , "法硕考研"
                                    , "心理学考研"
                                    , "医学考研"
                                    , "教育学"
                                    , "其他课程"

                            };
                            // The categories are whatever classcata holds when this reply arrives.
                            // Because split drops trailing empty strings, the length check fails
                            // only when the stored value is made up of commas alone. In every
                            // other case ss becomes the stored list, and with nothing stored it
                            // becomes the single category 官方推荐.
                            String strClassCata = SPUtils.getPrefString("classcata", "官方推荐");
                            if (strClassCata.split(",").length > 0) {
                                ss = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                            }
                            // Empties both shared lists, then adds one MyRecoClass per category, in ss order.
                            DataManager.Instance().myRecoClassList.clear();
                            DataManager.Instance().myRecoAdClassList.clear();
                            // One group per category, at the same index as in ss; the loops below
                            // depend on that match when they call get(j).
                            for (int i = 0; i < ss.length; i++) {
                                MyRecoClass mrc = new MyRecoClass();
                                mrc.cata = ss[i];
                                DataManager.Instance().myRecoClassList.add(mrc);
                            }

                            // A class is tested against every category, so it can join several
                            // groups. With ss set to 官方推荐,考研英语, a class whose cata is 考研英语,官方推荐
                            // lands in both. A class that matches no category stays only in
                            // myAllClassList.
                            for (int i = 0; i < response.getInfo().size(); i++) {

                                MyClass mc = response.getInfo().get(i);
                                for (int j = 0; j < ss.length; j++) {
                                    // The recommended group also takes classes whose cata contains
                                    // the strAd text, even when the category name itself is
                                    // absent.
                                    if (ss[j].equals("官方推荐")) {
                                        //判断是否包含 ad
                                        if (mc.cata.contains(ss[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                        } else if (ss[j].equals("官方推荐") && mc.cata.contains(strAd)) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                        }

                                    } else {
                                        if (mc.cata.contains(ss[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                        }
                                    }
                                }

                                // Separate list of recommended classes whose type contains cet4.
                                // It is emptied above and refilled on every successful reply.
                                if (mc.cata.contains("官方推荐") && mc.type.contains("cet4")) {
                                    DataManager.Instance().myRecoAdClassList.add(mc);
                                }

                            }
                        }

                    }
                });
    }


    /**
     * Looks up every view and sets each chip row's default: tv_s_all, tv_c_all and tv_y_all are
     * highlighted and their labels become the three filter keys. onCreateView later replaces the
     * subject default.
     */
    public void findView(View view) {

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
        // Touches only tv_s_all, so it does not matter that the remaining subject chips are looked
        // up after it.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_ncre = (TextView) view.findViewById(R.id.tv_s_ncre);
        tv_s_concept = (TextView) view.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView) view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = (TextView) view.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView) view.findViewById(R.id.tv_s_other);

        tv_c_free = (TextView) view.findViewById(R.id.tv_c_free);
        tv_c_all = (TextView) view.findViewById(R.id.tv_c_all);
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
        // Both title-bar icons are made visible, while the separate toolbar row is hidden and the
        // title text is cleared.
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
        ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
        // ll_word is bound to the ll_mobclass view and hidden at once.
        ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);
        ll_word.setVisibility(View.GONE);
        // Joins the group from the stored qun setting without writing a log entry, unlike the
        // title buttons.
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str_qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(str_qun);
            }
        });

        linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);

    }

    /**
     * Sets up the carousel only; it has no images until a getBanner reply calls setImages and
     * start. Slides auto-advance every 6000 ms with a depth-page transition and no indicator dots.
     */
    private void initBanner(View view) {
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        firstbanner.setImageLoader(new GlideImageLoader());
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        firstbanner.isAutoPlay(true);
        firstbanner.setDelayTime(6000);
    }


    /**
     * Shows the three-day VIP dialog. The helper declares ParseException, which is caught and
     * printed here, so callers need not handle it.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Paging arguments, sent as strings to getAllClassData. Each reply replaces myAllClassList
     * rather than appending to it.
     */
    int page = 1;
    int pagesize = 100;

    /**
     * Integer percentage, truncated toward zero: a total of 2000 and a current value of 500 give
     * 50000 / 2000 = 25. A total of -1 yields 0. The multiplication is done in long, so byte
     * counts in the gigabyte range do not overflow before the division.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1) {
            return 0;
        }
        return (int) ((currentBytes * 100) / totalBytes);
    }

    /**
     * An empty stored phone number starts the login flow; otherwise the tap is logged and the VIP
     * page opens.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String str_phone = ConfigManager.Instance(getActivity()).loadString("phone");

            if (!str_phone.equals("")) {
                UserCountInfo statslog = new UserCountInfo();
                statslog.page_code = "MyVipadminActivity";
                statslog.page_name = "我的会员";
                statslog.from_page_code = "QuestionBankFragment";
                statslog.from_page_name = "个人";
                statslog.from_position_code = "Button_0_1";
                statslog.from_position_name = "我的会员";
                statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                statslog.content_type = "action";
                statslog.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(statslog);  //统计日志
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };

    private View.OnClickListener downOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);
        }
    };


    /**
     * Logs the tap, then asks AccountManager to join the group named by the stored qun value.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            UserCountInfo statslog = new UserCountInfo();
            statslog.page_code = "joinQQGroup";
            statslog.page_name = "加入QQ群";
            statslog.from_page_code = "UserCenterFragment";
            statslog.from_page_name = "个人";
            statslog.from_position_code = "Button_4";
            statslog.from_position_name = "加入QQ群";
            statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            statslog.content_type = "action";
            statslog.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(statslog);

            String str_qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(str_qun);
        }
    };

    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            String str_phone = ConfigManager.Instance(getActivity()).loadString("phone");

            if (str_phone.equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());
            } else {
                DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
                DataManager.Instance().FragmentTitleName = "慢速";
                Intent intent_m = new Intent(getActivity(), ExcellentCourseTypeActivity.class);
                intent_m.putExtra("type", "cet4");
                startActivity(intent_m);
            }
        }

    };

    /**
     * Fetches the carousel entries for this app and platform. On a 200 reply with entries, it
     * rebuilds images, mMainBitmap and BitmapBanner, publishes the second entry as a home banner,
     * attaches the click router and starts the carousel.
     */
    private void getBanner() {
        ServiceFactory.createService("https://www.examplehost.example/", ReviewsService.class)
                .getanner("cet4", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Both branches are empty, so a failed request leaves the carousel and the
                        // stored banner lists as they were.
                        if (e instanceof UnknownHostException) {
                        } else {
                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse MainBitmapInfoResponse) {
                        if (200 == MainBitmapInfoResponse.getResult_code()) {
                            if (MainBitmapInfoResponse != null && MainBitmapInfoResponse.getInfo() != null && MainBitmapInfoResponse.getInfo().size() > 0) {
                                // BitmapBanner refers to the reply's own list, and images is built
                                // from the same entries in the same order, so carousel position n
                                // maps to entry n in the click handler.
                                BitmapBanner = MainBitmapInfoResponse.getInfo();
                                images.clear();

                                for (MainBitmapInfoResponse get : MainBitmapInfoResponse.getInfo()) {
                                    images.add(get.getImg());
                                }
                                mMainBitmap.clear();
                                mMainBitmap.addAll(MainBitmapInfoResponse.getInfo());
                                // Only the entry at index 1 is published, and only when at least
                                // two entries exist. It uses getImgurl, a different getter from
                                // the getImg values shown in the carousel. Each successful reply
                                // calls addHomeBanner again.
                                if (MainBitmapInfoResponse.getInfo().size() > 1) {
                                    com.telnonix.english.cet4.entity.Banner banner = new com.telnonix.english.cet4.entity.Banner();
                                    banner.imgUrl = MainBitmapInfoResponse.getInfo().get(1).getImgurl();
                                    banner.url = MainBitmapInfoResponse.getInfo().get(1).getUrl();
                                    banner.name = MainBitmapInfoResponse.getInfo().get(1).getTitle();
                                    DataManager.Instance().addHomeBanner(banner);
                                }

                                firstbanner.setImages(images);
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        UserCountInfo statslog = new UserCountInfo();
                                        // The position comes from the carousel, so the third slide
                                        // is logged as Banner_2.
                                        statslog.from_position_code = "Banner_" + position;
                                        statslog.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                        statslog.from_page_code = "QuestionBankFragment";
                                        statslog.from_page_name = "题库";
                                        statslog.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                        statslog.content_type = "action";

                                        // Routing by type. For "url": links containing
                                        // com.telnonix. open the market page for that package,
                                        // links on the service host open AllAppActivity with url
                                        // and title, and anything else goes to the system
                                        // ACTION_VIEW handler. "class" opens the course by
                                        // classid. Any other type only logs.
                                        if (BitmapBanner.get(position).getType().equals("url")) {
                                            // The package prefix is checked before the host, so a
                                            // link containing both goes to the store page rather
                                            // than AllAppActivity.
                                            if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                String url = BitmapBanner.get(position).getUrl();
                                                //获取包名
                                                String[] g = url.split("com.telnonix.");
                                                if (g.length > 1) {
                                                    String packstring = "com.telnonix." + g[1];
                                                    String url_ma = "market://details?id=" + packstring;

                                                    Intent goMarket = new Intent(Intent.ACTION_VIEW);
                                                    // The store, AllAppActivity and course intents are
                                                    // started through the activity with NEW_TASK; the
                                                    // ACTION_VIEW fallbacks go through the fragment's
                                                    // own startActivity without that flag.
                                                    goMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    goMarket.setData(Uri.parse(url_ma));
                                                    getActivity().startActivity(goMarket);
                                                } else if (BitmapBanner.get(position).getUrl().contains("examplehost") ) {
                                                    statslog.page_code = "AllAppActivity";
                                                    statslog.page_name = "Html页面";
                                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(intent);
                                                } else {
                                                    // The system picks the app that opens the link from
                                                    // its scheme and host.
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri contentUrl = Uri.parse(BitmapBanner.get(position).getUrl());
                                                    intent.setData(contentUrl);
                                                    startActivity(intent);
                                                }
                                            } else if (BitmapBanner.get(position).getUrl().contains("examplehost") ) {
                                                statslog.page_code = "AllAppActivity";
                                                statslog.page_name = "Html页面";
                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(intent);
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                Uri contentUrl = Uri.parse(BitmapBanner.get(position).getUrl());
                                                intent.setData(contentUrl);
                                                startActivity(intent);
                                            }


                                        } else if (BitmapBanner.get(position).getType().equals("class")) {
                                            statslog.page_code = "CourseDetailActivity";
                                            statslog.page_name = "课程详情";
                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent);
                                        }
                                        // Runs after every branch, unknown types included.
                                        // page_code and page_name are set only in the
                                        // AllAppActivity and course branches, so store-page and
                                        // ACTION_VIEW opens are logged without them.
                                        ApplicationUIUtils.setPageStatslog(statslog);

                                    }
                                });

                                // Starts playback with the new image list; until then the carousel
                                // set up by initBanner shows nothing.
                                firstbanner.start();

                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }


    /**
     * Reads the first entry of the settings reply and copies its fields into ConfigManager and
     * SPUtils, where other code reads them later. For example, qun feeds the group-join taps and
     * classcata feeds the category grouping in getAllClassData.
     */
    private void getSystemInfo() {
        ServiceFactory.createService("https://www.examplehost.example/", ReviewsService.class)
                .getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        } else {
                        }
                    }

                    @Override
                    public void onNext(SystemMainResponse SystemInfoResponse) {
                        if (200 == SystemInfoResponse.getResult_code()) {
                            // Only index 0 is read; any further entries stay in listSystemInfo but
                            // are not copied.
                            if (SystemInfoResponse != null && SystemInfoResponse.getInfo().size() > 0) {
                                // clear empties the old list object before the field is pointed at
                                // the reply's list, so any other holder of the old reference sees
                                // an empty list.
                                DataManager.Instance().listSystemInfo.clear();
                                DataManager.Instance().listSystemInfo = SystemInfoResponse.getInfo();
                                String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // audiourl is stored only when it contains http; otherwise the
                                // previously stored value stays.
                                if (audiourl.contains("http")) {
                                    ConfigManager.Instance(getActivity()).putString("audiourl", audiourl);
                                }

                                String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                // A null qun keeps the previous group id, so group-join taps go on
                                // using the older value.
                                if (qun != null) {
                                    ConfigManager.Instance(getActivity()).putString("qun", qun);
                                }
                                String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if (vipqun != null) {
                                    // Only the text before the first MKS separator is kept,
                                    // trimmed, and only when something follows the separator. For
                                    // example, 12345 MKS abc stores 12345, while 12345MKS splits
                                    // into one piece and stores nothing.
                                    String[] g = vipqun.split("MKS");
                                    if (g.length > 1) {
                                        ConfigManager.Instance(getActivity()).putString("vipqun", g[0].trim());
                                    }

                                }

                                // Unlike qun and audiourl, these values are written without any
                                // condition, so each successful reply overwrites the stored ones
                                // with whatever it carries.
                                String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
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

                                // These four values go through SPUtils setters rather than
                                // ConfigManager, so code reading them must use the matching store.
                                SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                                SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
                                SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);
                                // The "" + prefix turns a null into the text "null". A null
                                // classcata is not written, as getAllClassData would then treat
                                // "null" as a single category name.
                                SPUtils.setPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                                if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                    SPUtils.setPrefString("classcata", "" + DataManager.Instance().listSystemInfo.get(0).classcata);
                                }

                                String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);

                                // is_miReview is stored, then banner_ig is hidden when the value
                                // contains a fixed marker string and shown otherwise. Visibility
                                // is decided again on every successful reply.
                                String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;

                                ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);
                                if (is_miReview.contains("8.379.0418")) {
                                    banner_ig.setVisibility(View.GONE);
                                } else {
                                    banner_ig.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }

        }
    };

    ImageView banner_ig;

    /**
     * Holds the entries of the latest banner reply; the click router indexes it by carousel
     * position.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();


    private void getTodayClassDate() {
    }

    private void GetLocData() {
    }
}
