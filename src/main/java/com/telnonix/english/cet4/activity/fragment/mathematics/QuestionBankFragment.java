/*
 * Builds a question-bank home screen with three parts: a rotating image banner, shortcut tiles
 * that open other question-bank screens, and a course list filtered by three rows of tappable
 * labels for subject, course type and year. onCreateView inflates the layout, sets up the banner,
 * binds views and listeners, and then starts a worker thread. That thread subscribes to three
 * network requests: banner entries, system settings that are saved into ConfigManager and SPUtils,
 * and the full course catalogue, which is stored in the DataManager singleton. Whenever a label is
 * tapped or the catalogue arrives, reFlsahData filters DataManager.myAllClassList into myClassList
 * and hands the result to the list adapter. Most tiles and banner clicks record a UserCountInfo
 * through ApplicationUIUtils.setPageStatslog next to starting an activity.
 */
package com.telnonix.english.cet4.activity.fragment.mathematics;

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
import com.telnonix.english.cet4.activity.questionbank.mathematics.QuestionBankTypeActivity;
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
 * Fragment holding three kinds of state: view references filled in by findView, the three filter
 * strings that reFlsahData reads, and the banner entries from the last successful banner response.
 * Course data lives in the DataManager singleton, not here, so it outlives this fragment and may
 * already be filled when a new instance is created.
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment  extends BaseFragment {



    private ProgressBar mPageLoadingProgressBar = null;
    String root ="";
    int index=0;
    private int screenWidth=0;
    ExScrollView exscrollview_fragment;
    /**
     * Configured once in initBanner. Its images and click listener are only set when getBanner
     * receives a successful, non-empty response.
     */
    Banner firstbanner;
    /**
     * Image URLs shown by firstbanner. The list is rebuilt in the same order as BitmapBanner, so a
     * banner click position refers to the same entry in both lists.
     */
    List<String> images = new ArrayList<>();
    /**
     * Copy of the latest banner entries, refilled with clear and addAll on each successful banner
     * response.
     */
    List<MainBitmapInfoResponse> mMainBitmap=new ArrayList<>();
    ZDBCet4Helper helper;
    ArrayList<MyClass> myclasses=new ArrayList<>();
    private ImageView banner_ig;
    boolean test;


    private View.OnClickListener downOnClickListener= new View.OnClickListener() {
        public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WeMediaActivity.class);
                startActivity(intent);

        }
    };

    /**
     * Attached to both right title buttons. A non-empty stored "phone" value counts as being
     * logged in. In that case it records a stats entry and opens MyVipadminActivity; otherwise it
     * starts the login flow instead.
     */
    private View.OnClickListener rightOnClickListener= new View.OnClickListener() {
        public void onClick(View v) {

            if(!ConfigManager.Instance(getActivity()).loadString("phone").equals("")){

                UserCountInfo info=new UserCountInfo();
                info.page_code="MyVipadminActivity";
                info.page_name="我的会员";
                info.from_page_code="QuestionBankFragment";
                info.from_page_name="个人";
                info.from_position_code="Button_0_1"	;
                info.from_position_name="我的会员";
                info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type="action";
                info.ext1="我的会员";
                // The stats record is sent before the activity starts. A failing log call would
                // therefore stop the navigation as well.
                ApplicationUIUtils.setPageStatslog(info);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            }else{
                // Not logged in: nothing is recorded and no member page opens; only the login flow
                // is started.
                AccountManager.Instace(getActivity()).Login(getActivity());
            }



        }
    };

    /**
     * Attached to both left title buttons. It records a stats entry and then passes the group
     * value saved under config key "qun" to joinQQGroup.
     */
    private View.OnClickListener leftOnClickListener= new View.OnClickListener() {
        public void onClick(View v) {

                UserCountInfo info = new UserCountInfo();
                info.page_code = "joinQQGroup";
                info.page_name = "加入QQ群";
                info.from_page_code = "UserCenterFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_4";
                info.from_position_name = "加入QQ群";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);
                // "qun" is written by getSystemInfo. Until a system response has been handled,
                // this reads whatever ConfigManager already holds from an earlier run.
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);

        }
    };

    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if(ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
                AccountManager.Instace(getActivity()).Login(getActivity());
                return;
            }

            DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
            DataManager.Instance().FragmentTitleName = "慢速";

            Intent intent = new Intent();
            intent.putExtra("type", "cet4" );
            intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
            startActivity(intent);

        }
    };


    private void GetLocData() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Switches the host window to a translucent pixel format before the layout is inflated.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_mathematics_question_bank, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width in pixels is read from the default display metrics and kept in
        // screenWidth.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment=(ExScrollView) view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;

        // initBanner only configures the banner widget. initView must follow because it calls
        // findView, which fills in every field that the listeners and filter methods use.
        initBanner(view);
        initView(view);

        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

            }
        });
        // The thread only builds and subscribes the Rx chains. subscribeOn(Schedulers.io()) moves
        // each request to an IO thread and observeOn the main thread delivers the results, so
        // views may be touched in onNext. The three requests run independently and can finish in
        // any order.
        new Thread(){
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

        // findView has already bolded the "all" subject label and copied its text into strSubject.
        // This resets the subject row, highlights the maths label and replaces strSubject with a
        // fixed string, so the first list shown is filtered to that subject.
        reSetSubjectView();
        SetView(tv_s_maths);
        strSubject="考研数学";
        // Filters whatever DataManager.myAllClassList holds right now. That is empty on a first
        // launch, or a catalogue from an earlier load. The list is filled properly once
        // getAllClassData calls reFlsahData again.
        reFlsahData();

        return view;
    }

    /**
     * Four tiles that open QuestionBankTypeActivity for a fixed year each; see the listeners in
     * initView.
     */
    LinearLayout ll_tikufragment_year_one;
    LinearLayout ll_tikufragment_year_two;
    LinearLayout ll_tikufragment_year_three;
    LinearLayout ll_tikufragment_year_four;
    TextView tv_tikufragment_year_one,tv_tikufragment_yeartitle_one;
    TextView tv_tikufragment_year_two,tv_tikufragment_yeartitle_two;
    TextView tv_tikufragment_year_three,tv_tikufragment_yeartitle_three;
    TextView tv_tikufragment_year_four,tv_tikufragment_yeartitle_four;
    /**
     * Five tiles that open QuestionBankTypeActivity with different "type" and "title" extras.
     * ll_wirte, ll_trans and ll_word are bound to views whose ids do not match these names.
     */
    LinearLayout ll_listen,ll_read,ll_wirte,ll_trans,ll_word;
    /**
     * Adapter for the course list. reFlsahData passes it DataManager.myClassList each time the
     * filter changes.
     */
    private ExcellentCourseAdapter testAdapterA;
    private MyListView listView;
    private LinearLayout linearlayout_xiala;
    LinearLayout ll_toolbar;
    private ImageView btn_title_left,btn_title_left_toolbar;
    private ImageView btn_title_right,btn_title_right_toolbar;
    private Button tv_title_name;
    /**
     * Subject filter row. The visible text of the tapped label becomes strSubject and is matched
     * against each class's cata.
     */
    TextView tv_s_all,tv_s_yingyu,tv_s_zhengzhi,tv_s_maths,tv_s_cet;
    TextView tv_s_fashuo,tv_s_xinlixue,tv_s_jiaoyuxue,tv_s_yixue,tv_s_mba;
    TextView tv_s_ncre,tv_s_concept,tv_s_broad,tv_s_ptl,tv_s_other;
    /**
     * Course type filter row. The tapped label's text becomes strType and is matched against each
     * class's jiancheng.
     */
    TextView tv_c_free,tv_c_all,tv_c_vip,tv_c_one,tv_c_quan;
    /**
     * Year filter row. The tapped label's text becomes strYear and is matched against each class's
     * title.
     */
    TextView tv_y_all,tv_y_2023,tv_y_2024;


    /**
     * Handle the messages posted to the message thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msgs) {
            super.handleMessage(msgs);
            switch (msgs.what) {


            }
        }
    };



    /**
     * Wires all the interactive views. The adapter is attached to the list first, and findView
     * runs before any setOnClickListener call. Every listener below uses fields that findView
     * assigns, so registering a listener before findView would dereference a null field.
     */
    private void initView(View view){
        root = Environment.getExternalStorageDirectory().getPath()+"/tpo/audio";

        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView=(MyListView)view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);

        findView(view);

        // The hidden toolbar buttons and the visible title buttons share the same two listeners,
        // so both bars behave the same.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // The four year tiles pass a fixed "yeartype" string (tile one 2022, two 2021, three 2020,
        // four 2019) and record no stats, unlike the five tiles below. The year text views bound
        // in findView are not set by any shown code, so the labels and these extras can differ.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2022");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2021");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2020");
                getActivity().startActivity(intent);
            }
        });

        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2019");
                getActivity().startActivity(intent);
            }
        });

        // The five tiles share one pattern: record a stats entry, publish a title code and name
        // into DataManager, then start QuestionBankTypeActivity with "type" and "title" extras.
        // This one uses position Button_1_0 and type "listen".
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info=new UserCountInfo();
                info.page_code="QuestionBankTypeActivity";info.page_name="听力";
                info.from_page_code="QuestionBankFragment"; info.from_page_name="题库";
                info.from_position_code="Button_1_0";info.from_position_name="听力";
                info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type="action";info.ext1="听力";
                ApplicationUIUtils.setPageStatslog(info);
                // FragmentTitleCode and FragmentTitleName are singleton fields, so the last tile
                // tapped decides what they hold when the next screen opens.
                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="听力";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "listen" );
                intent.putExtra("title", "高等数学" );
                getActivity().startActivity(intent);
            }
        });

        // Same pattern as the first tile, with position Button_1_1 and type "read".
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info=new UserCountInfo();
                info.page_code="QuestionBankTypeActivity";info.page_name="阅读";
                info.from_page_code="QuestionBankFragment"; info.from_page_name="题库";
                info.from_position_code="Button_1_1";info.from_position_name="阅读";
                info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type="action";info.ext1="阅读";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="阅读";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read" );
                intent.putExtra("title", "线性代数" );
                getActivity().startActivity(intent);
            }
        });

        // Same pattern, with position Button_1_2 and type "write".
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info=new UserCountInfo();
                info.page_code="QuestionBankTypeActivity";info.page_name="写作";
                info.from_page_code="QuestionBankFragment"; info.from_page_name="题库";
                info.from_position_code="Button_1_2";info.from_position_name="写作";
                info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type="action";info.ext1="写作";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="写作";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write" );
                intent.putExtra("title", "概率论" );
                getActivity().startActivity(intent);
            }
        });

        // Same pattern, with position Button_1_3 and type "trans".
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info=new UserCountInfo();
                info.page_code="QuestionBankTypeActivity";info.page_name="翻译";
                info.from_page_code="QuestionBankFragment"; info.from_page_name="题库";
                info.from_position_code="Button_1_3";info.from_position_name="翻译";
                info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type="action";info.ext1="翻译";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="翻译";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans" );
                intent.putExtra("title", "思修" );
                getActivity().startActivity(intent);
            }
        });

        // Same pattern, with position Button_1_4 and type "word".
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info=new UserCountInfo();
                info.page_code="QuestionBankTypeActivity";info.page_name="单词";
                info.from_page_code="QuestionBankFragment"; info.from_page_name="题库";
                info.from_position_code="Button_1_4";info.from_position_name="单词";
                info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type="action";info.ext1="单词";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="单词";

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "word" );
                intent.putExtra("title", "当代" );
                getActivity().startActivity(intent);
            }
        });


        // Opens MoreQuestionBankActivity using getContext and records no stats entry.
        ImageView my_1000 = (ImageView) view.findViewById(R.id.my_1000);
        my_1000.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent it = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(it);

            }
        });

        // Opens YatiQuestionBankActivity the same way, also without a stats entry.
        ImageView my_2000 = (ImageView) view.findViewById(R.id.my_2000);
        my_2000.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent it = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(it);

            }
        });



        // Sends the same stats record and makes the same joinQQGroup call as leftOnClickListener.
        ImageView qq_banner = (ImageView) view.findViewById(R.id.qq_banner);
        qq_banner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserCountInfo info=new UserCountInfo();
                info.page_code="joinQQGroup";
                info.page_name="加入QQ群";
                info.from_page_code="UserCenterFragment";
                info.from_page_name="个人";
                info.from_position_code="Button_4";
                info.from_position_name="加入QQ群";
                info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type="action";
                info.ext1="加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);



            }
        });


        // Hidden until getSystemInfo receives a response. That response decides from its
        // is_miReview field whether this image is shown.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);

        // Records a stats entry and then opens the feedback dialog from DialogThridUtils.
        banner_ig.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserCountInfo info=new UserCountInfo();
                info.page_code="ImagViewDialog";
                info.page_name="马上评论";
                info.from_page_code="QuestionBankFragment";
                info.from_page_name="题库";
                info.from_position_code="ImagView_0";
                info.from_position_name="马上评论";
                info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type="action";
                info.ext1="马上评论";
                ApplicationUIUtils.setPageStatslog(info);

                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(),true,true);



            }
        });


        // All subject labels share this body: clear the row's highlight, highlight the tapped
        // label, use its visible text as strSubject and refilter. The filter only works if a
        // label's text appears inside the cata values, or equals 全部, which switches the subject
        // test off.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        // Type labels follow the same steps, but reset only the type row and write strType. The
        // subject and year choices stay as they were.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv = (TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reSetTypeView();
                TextView tv = (TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reSetTypeView();
                TextView tv = (TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        // Year labels reset only the year row and write strYear. Filtering is by substring, so the
        // label text only has to appear somewhere in a class title.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tv = (TextView)v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tv = (TextView)v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });

        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reSetYearView();
                TextView tv = (TextView)v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });

    }

    /**
     * Returns all fifteen subject labels to normal weight at 12 sp. SetView then enlarges one of
     * them, so after each tap exactly one subject label is highlighted.
     */
    private void reSetSubjectView(){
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
     * Same reset for the five type labels, leaving the subject and year rows alone.
     */
    private void reSetTypeView(){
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
     * Same reset for the three year labels.
     */
    private void reSetYearView(){
        tv_y_all.getPaint().setFakeBoldText(false);
        tv_y_2023.getPaint().setFakeBoldText(false);
        tv_y_2024.getPaint().setFakeBoldText(false);

        tv_y_all.setTextSize(12);
        tv_y_2023.setTextSize(12);
        tv_y_2024.setTextSize(12);

    }

    /**
     * Marks one label as selected with fake bold on its paint and 14 sp text. It does not clear
     * the other labels, so callers run the matching reSet method first.
     */
    private void SetView(TextView tv){
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
    }

    /**
     * The current filter values. Each one is either a label's text or 全部, which disables that
     * test. findView sets all three, and reFlsahData must not run before that, because contains
     * and equals are called on them.
     */
    String strSubject;
    String strType;
    String strYear;

    // 按科目、类型、年份筛选课程列表
    private void reFlsahData(){
        // Clears the shared filtered list first so that repeated calls do not pile up entries. A
        // class is kept only if it passes all three tests. Example: with strSubject 考研数学 and
        // strType and strYear both 全部, a class whose cata contains 考研数学 is kept whatever its
        // jiancheng and title are.
        DataManager.Instance().myClassList.clear();
        for (int i=0;i<DataManager.Instance().myAllClassList.size();i++){
            if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject)||(strSubject.equals("全部")) )
                    &&(DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部"))
                    && (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部"))
            ){
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        // The adapter receives the DataManager list object itself. notifyDataSetChanged is needed
        // because the list contents changed without the adapter being told.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Requests the course catalogue, sending page and pagesize (1 and 100) as strings. Only that
     * one page is requested.
     */
    private void getAllClassData(){
        // The text of resource title_activity_ini. A class whose cata contains this text is also
        // put into the 官方推荐 bucket, as shown below.
        final String str = getResources().getString(R.string.title_activity_ini);
        final String BaseUrl="http://www.examsite.example/";
        ServiceFactory.createService(BaseUrl,ReviewsService.class).getAllClassData(""+page,""+pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so a failed request leaves the previous catalogue and
                    // recommendation lists as they were.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BannerClassDataResponse classDataResponse) {

                        // The catalogue is replaced only when result code 200 comes with a
                        // non-empty info list. An empty successful response keeps the old data.
                        if (200 == classDataResponse.getResult_code()) {
                            if(classDataResponse!=null && classDataResponse.getInfo()!=null && classDataResponse.getInfo().size()>0){
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(classDataResponse.getInfo());
                                // Refilters with the labels currently selected, so the visible
                                // list matches the new catalogue without another tap.
                                reFlsahData();


                                // Default category order for the recommendation buckets. It is
                                // replaced by the comma-separated "classcata" preference that
                                // getSystemInfo saves.
                                String[] classcata = new String[]{"免费公开课","官方推荐","拼团课","免费助力","精品体验课","考研英语","考研政治","考研数学","管理学联考","法硕考研","心理学考研","医学考研","教育学","其他课程"};
                                // getSystemInfo runs at the same time as this request, so the
                                // preference read here may still hold the value saved by an
                                // earlier response.
                                if(SPUtils.getPrefString( "classcata", "官方推荐").split(",").length>0){
                                    classcata = SPUtils.getPrefString( "classcata", "官方推荐").split(",");
                                }
                                // Both recommendation lists are rebuilt from scratch on every
                                // successful response.
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                // One MyRecoClass bucket is made per category, at the same index.
                                // The matching loop below relies on that when it uses
                                // myRecoClassList.get(j).
                                for(int i=0;i<classcata.length;i++){
                                    MyRecoClass rec = new MyRecoClass();
                                    rec.cata=classcata[i];
                                    DataManager.Instance().myRecoClassList.add(rec);
                                }

                                // Each class is tested against every category and added to each
                                // bucket whose name appears in its cata. One class can therefore
                                // end up in several buckets. Example: cata "考研数学,官方推荐" puts a
                                // class into both the 考研数学 bucket and the 官方推荐 bucket.
                                for(int i=0;i<classDataResponse.getInfo().size();i++){
                                    MyClass mycla = classDataResponse.getInfo().get(i);
                                    for(int j=0;j<classcata.length;j++){
                                        // The 官方推荐 bucket takes a class if its cata contains that
                                        // word or, failing that, contains the title_activity_ini
                                        // text.
                                        if(classcata[j].equals("官方推荐")){
                                            if(mycla.cata.contains(classcata[j])){
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mycla);
                                            }else if (classcata[j].equals("官方推荐") && mycla.cata.contains(str)){
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mycla);
                                            }
                                        }else if(mycla.cata.contains(classcata[j])){
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mycla);
                                        }

                                    }
                                    // Independently of the buckets, classes marked 官方推荐 whose type
                                    // contains "cet4" are also collected into myRecoAdClassList.
                                    if (mycla.cata.contains("官方推荐") && mycla.type.contains("cet4")){
                                        DataManager.Instance().myRecoAdClassList.add(mycla);
                                    }
                                }

                            }
                        }

                    }
                });
    }


    /**
     * Binds every view, highlights the "all" label in each filter row and copies that label's text
     * into the matching filter string. onCreateView later overrides the subject choice. Everything
     * else in this class that touches views relies on this having run.
     */
    public void findView(View view){

        tv_s_all = (TextView)view.findViewById(R.id.tv_s_all);
        tv_s_yingyu = (TextView)view.findViewById(R.id.tv_s_yingyu);
        tv_s_zhengzhi = (TextView)view.findViewById(R.id.tv_s_zhengzhi);
        tv_s_maths = (TextView)view.findViewById(R.id.tv_s_maths);
        tv_s_cet = (TextView)view.findViewById(R.id.tv_s_cet);
        tv_s_fashuo = (TextView)view.findViewById(R.id.tv_s_fashuo);
        tv_s_xinlixue = (TextView)view.findViewById(R.id.tv_s_xinlixue);
        tv_s_jiaoyuxue = (TextView)view.findViewById(R.id.tv_s_jiaoyuxue);
        tv_s_yixue = (TextView)view.findViewById(R.id.tv_s_yixue);
        tv_s_mba = (TextView)view.findViewById(R.id.tv_s_mba);
        tv_s_ncre = (TextView)view.findViewById(R.id.tv_s_ncre);
        // The subject default is taken from the layout text of tv_s_all, so that text decides
        // whether the subject filter starts out switched off.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept = (TextView)view.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView)view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = (TextView)view.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView)view.findViewById(R.id.tv_s_other);

        tv_c_free = (TextView)view.findViewById(R.id.tv_c_free);
        tv_c_all = (TextView)view.findViewById(R.id.tv_c_all);
        // Initial type filter: the "all" type label is highlighted and its text becomes strType.
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip = (TextView)view.findViewById(R.id.tv_c_vip);
        tv_c_one = (TextView)view.findViewById(R.id.tv_c_one);
        tv_c_quan = (TextView)view.findViewById(R.id.tv_c_quan);

        tv_y_all = (TextView)view.findViewById(R.id.tv_y_all);
        tv_y_2023 = (TextView)view.findViewById(R.id.tv_y_2023);
        tv_y_2024 = (TextView)view.findViewById(R.id.tv_y_2024);
        // Initial year filter: the "all" year label is highlighted and its text becomes strYear.
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();

        // The title bar buttons are made visible in code here.
        btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);

        btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar= (LinearLayout) view.findViewById(R.id.ll_toolbar);
        // The toolbar row starts hidden. No shown code makes it visible again, although initView
        // gives its buttons listeners.
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name= (Button) view.findViewById(R.id.btn_title);
        // The title button's text is cleared.
        tv_title_name.setText("");

        ll_tikufragment_year_one = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_four);

        tv_tikufragment_yeartitle_one=(TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two=(TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three=(TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four=(TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_four);

        tv_tikufragment_year_one=(TextView)view.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two=(TextView)view.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three=(TextView)view.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four=(TextView)view.findViewById(R.id.tv_tikufragment_year_four);

        // These view ids do not follow the field names: ll_wirte is bound to ll_writting, ll_trans
        // to ll_translate and ll_word to ll_mobclass.
        ll_listen= (LinearLayout) view.findViewById(R.id.ll_listen);
        ll_read= (LinearLayout) view.findViewById(R.id.ll_read);
        ll_wirte= (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans= (LinearLayout) view.findViewById(R.id.ll_translate);
        ll_word= (LinearLayout) view.findViewById(R.id.ll_mobclass);


        // Joins the group saved under "qun" directly, without the stats record that the other join
        // buttons send.
        TextView tv_more=(TextView)view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });
        linearlayout_xiala=(LinearLayout)view.findViewById(R.id.linearlayout_xiala) ;

    }

    /**
     * Sets only the display options. Images are supplied and playback is started later in
     * getBanner, so the banner stays empty if that request fails.
     */
    private void initBanner(View view){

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
     * Shows the three-day VIP dialog. ParseException is a checked exception declared by that
     * dialog call; here it is printed and otherwise ignored.
     */
    public void ShareButtonProcess()
    {

        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(),true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns current as a whole percentage of based, with the integer division rounding down.
     * Example: based 200 and current 50 give 5000 / 200 = 25. A based of -1 returns 0; callers
     * must not pass 0, because the long division would throw ArithmeticException.
     */
    public int getProgressValue(long based, long current)
    {
        if (based == -1)
        {
            return 0;
        }

        return (int) ((100 * current) /based);
    }

    /**
     * Banner entries from the latest response. The click listener reads titles, types, URLs and
     * class ids from it by position, so it has to stay in step with images.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner= new ArrayList<MainBitmapInfoResponse>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner=new ArrayList<com.telnonix.english.cet4.entity.Banner>();
    /**
     * Paging values sent by getAllClassData.
     */
    int page = 1;
    int pagesize = 100;

    /**
     * Requests banner entries with type "cet4" and name "android", using the same base address as
     * the other requests.
     */
    private void getBanner() {

        String type="cet4";
        String name="android";
        ServiceFactory.createService("http://www.examsite.example/",ReviewsService.class).getanner(type,name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error leaves the banner as it was. A host lookup failure returns
                        // early, and other errors also do nothing.
                        if(e instanceof UnknownHostException){
                            return;
                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse classDataResponse) {

                        // The banner is updated only on result code 200 with a non-empty info
                        // list.
                        if (200 == classDataResponse.getResult_code()) {
                            if(classDataResponse!=null && classDataResponse.getInfo()!=null && classDataResponse.getInfo().size()>0){
                                // The field now points to the response list, and images is rebuilt
                                // from that same list in the same order. This keeps a click
                                // position valid for both.
                                BitmapBanner=classDataResponse.getInfo();
                                images.clear();
                                for(MainBitmapInfoResponse bitmap : classDataResponse.getInfo()){
                                    images.add(bitmap.getImg());
                                }

                                mMainBitmap.clear();
                                mMainBitmap.addAll(classDataResponse.getInfo());
                                // With at least two entries, the entry at index 1 is copied into
                                // DataManager as a home banner. Example: with three entries, only
                                // the second is added; a single entry adds nothing. addHomeBanner
                                // is called again on each response.
                                if(classDataResponse.getInfo().size() >1){
                                    com.telnonix.english.cet4.entity.Banner bannertemp = new com.telnonix.english.cet4.entity.Banner();
                                    bannertemp.imgUrl=classDataResponse.getInfo().get(1).getImgurl();
                                    bannertemp.url=classDataResponse.getInfo().get(1).getUrl();
                                    bannertemp.name=classDataResponse.getInfo().get(1).getTitle();
                                    DataManager.Instance().addHomeBanner(bannertemp);
                                }

                                // The images are replaced and a fresh click listener is set on
                                // every successful response. start is called after both.
                                firstbanner.setImages(images);
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {

                                            UserCountInfo info=new UserCountInfo();
                                            // position is used directly as an index into
                                            // BitmapBanner. The record gets a Banner_ position
                                            // code and the entry's title.
                                            info.from_position_code="Banner_"+(position);info.from_position_name=""+BitmapBanner.get(position).getTitle();
                                            info.from_page_code="QuestionBankFragment";info.from_page_name="题库";
                                            info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
                                            info.content_type="action";

                                            // An entry of type "url" is handled here, and type
                                            // "class" below. An entry of any other type opens
                                            // nothing but is still recorded.
                                            if (BitmapBanner.get(position).getType().equals("url")){

                                                // A URL containing the package prefix is treated as
                                                // an app link. The text after the first occurrence
                                                // is appended to the prefix and opened as a market
                                                // details URI. Example: a URL ending in
                                                // com.telnonix.english.demo gives the package
                                                // com.telnonix.english.demo.
                                                if(BitmapBanner.get(position).getUrl().contains("com.telnonix.")){
                                                    String[] s= BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                    if (s.length>1){
                                                        String packageName = "com.telnonix."+s[1];
                                                        String str ="market://details?id="+packageName;
                                                        Intent intent = new Intent("android.intent.action.VIEW");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.setData(Uri.parse(str));
                                                        getActivity().startActivity(intent);
                                                    }else{
                                                        // URLs containing "examsite" open inside the app in
                                                        // AllAppActivity with "url" and "title" extras. Any
                                                        // other URL goes to the system VIEW intent.
                                                        if (BitmapBanner.get(position).getUrl().contains("examsite")){
                                                            info.page_code="AllAppActivity";info.page_name="Html页面";
                                                            Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.putExtra("url", BitmapBanner.get(position).getUrl() );
                                                            intent.putExtra("title", BitmapBanner.get(position).getTitle() );
                                                            getActivity().startActivity(intent);
                                                        }else{
                                                            Intent intent = new Intent();
                                                            intent.setAction("android.intent.action.VIEW");
                                                            Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                            intent.setData(content_url);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }else{
                                                    // Same choice for URLs without the package prefix:
                                                    // in-app page for "examsite" addresses, system VIEW
                                                    // intent otherwise.
                                                    if (BitmapBanner.get(position).getUrl().contains("examsite")){
                                                        info.page_code="AllAppActivity";info.page_name="Html页面";
                                                        Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.putExtra("url", BitmapBanner.get(position).getUrl() );
                                                        intent.putExtra("title", BitmapBanner.get(position).getTitle() );
                                                        getActivity().startActivity(intent);
                                                    }else{
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                    }
                                                }

                                            }
                                            // Class entries open CourseDetailActivity, passing the
                                            // entry's class id under "class_id".
                                            if (BitmapBanner.get(position).getType().equals("class")){

                                                info.page_code="CourseDetailActivity";info.page_name="课程详情";
                                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("class_id", BitmapBanner.get(position).getClassid() );
                                                getActivity().startActivity(intent);
                                            }

                                        // The stats record is sent after navigation on every
                                        // click. page_code and page_name stay unset on the
                                        // branches that do not assign them.
                                        ApplicationUIUtils.setPageStatslog(info);
                                    }
                                });


                                firstbanner.start();

                            }
                        }

                    }
                });
    }


    /**
     * Fetches the system settings. Only the first entry is read, and its fields are written into
     * ConfigManager and SPUtils for other screens and for later runs.
     */
    private void getSystemInfo() {
        ServiceFactory.createService("http://www.examsite.example/",ReviewsService.class).getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){
                            return;
                        }
                    }

                    @Override
                    public void onNext(SystemMainResponse systemInfoResponse) {

                        if (200 == systemInfoResponse.getResult_code()) {
                            // The settings are applied only on result code 200 with at least one
                            // entry.
                            if(systemInfoResponse!=null && systemInfoResponse.getInfo().size()>0){
                                DataManager.Instance().listSystemInfo.clear();
                                // clear empties the old list object before the field is pointed at
                                // the response list, so any code still holding the old reference
                                // sees an empty list.
                                DataManager.Instance().listSystemInfo=systemInfoResponse.getInfo();
                                String DownloadUrl=DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // The download address is saved as "audiourl" only when it
                                // contains "http"; otherwise the previous value stays.
                                if(DownloadUrl.contains("http")){
                                    ConfigManager.Instance(getActivity()).putString("audiourl",DownloadUrl);
                                }
                                String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                // A null group value keeps the previously saved "qun".
                                if (qun != null){
                                    ConfigManager.Instance(getActivity()).putString("qun",qun);
                                }
                                String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if (vipqun != null){
                                    // Only the part before the first "MKS" separator is saved,
                                    // trimmed. Example: "12345 MKS extra" stores "12345". Without
                                    // a separator, split returns one element and nothing is saved.
                                    String[] v = vipqun.split("MKS");
                                    if(v.length>1){
                                        ConfigManager.Instance(getActivity()).putString("vipqun",v[0].trim());
                                    }
                                }
                                // The value is saved as it is. If it contains the fixed marker
                                // string, the feedback image stays hidden; otherwise it is shown.
                                String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                                ConfigManager.Instance(getActivity()).putString("is_miReview",is_miReview);
                                if (is_miReview.contains("8.379.0418")){
                                    banner_ig.setVisibility(View.GONE);
                                }else{
                                    banner_ig.setVisibility(View.VISIBLE);
                                }
                                // The course, book and VIP addresses, the share text and the share
                                // address are saved without checks, including null values.
                                String payClassUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl",payClassUrl);
                                String payBookUrl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                ConfigManager.Instance(getActivity()).putString("booksurl",payBookUrl);
                                String vipUrl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                ConfigManager.Instance(getActivity()).putString("vipurl",vipUrl);
                                String ConShareContent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                ConfigManager.Instance(getActivity()).putString("sharecontent",ConShareContent);
                                String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                                ConfigManager.Instance(getActivity()).putString("shareurl",shareurl);


                                String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                ConfigManager.Instance(getActivity()).putString("MiTranslateUrl",MiTranslateUrl);

                                // Group and comment details go through their own SPUtils setters.
                                // The comment reuses the share content saved just above.
                                SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                                SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
                                SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);
                                // String concatenation turns a null qq value into the text "null",
                                // which is stored as such.
                                SPUtils.setPrefString("kefuqq", ""+DataManager.Instance().listSystemInfo.get(0).qq);
                                // The category list is saved only when present. getAllClassData
                                // reads it the next time it builds recommendation buckets.
                                if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                    SPUtils.setPrefString("classcata", ""+DataManager.Instance().listSystemInfo.get(0).classcata);
                                }

                                // The WeChat name and image are saved as they are under "wechat"
                                // and "wechatimg".
                                String wechatname = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat",wechatname);

                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg",wechatimg);

                            }
                        }

                    }
                });
    }

    private void getTodayClassDate() {
    }
}
