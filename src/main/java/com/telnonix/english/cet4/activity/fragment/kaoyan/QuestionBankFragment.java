/*
 * Builds a question-bank home tab: a rotating banner, shortcut tiles for past exam years and exam
 * sections, header buttons, and a course list filtered by subject, type and year. onCreateView
 * sets up the banner and views, then starts a thread that fires several requests and loads a
 * locally held banner. The Rx callbacks run on the main thread and write their results into
 * DataManager lists and into ConfigManager or SPUtils preferences. The three filter choices live
 * in strSubject, strType and strYear, copied from the text of the tapped label, and reFlsahData
 * applies them to DataManager.myAllClassList. findView must run before the first reFlsahData,
 * because it gives the filters their starting values.
 */
package com.telnonix.english.cet4.activity.fragment.kaoyan;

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
import com.telnonix.english.cet4.activity.questionbank.kaoyan.QuestionBankTypeActivity;
import com.telnonix.english.cet4.activity.questionbank.politics.MoreQuestionBankActivity;
import com.telnonix.english.cet4.activity.questionbank.politics.YatiQuestionBankActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.BookDetailerActivity;
import com.telnonix.english.cet4.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet4.application.SpeakingApplication;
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
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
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

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment keeps little data of its own. Course lists, banner entities, translation and
 * writing lists and system info all sit in the DataManager singleton, so another screen reading
 * those lists sees what this fragment's requests last stored. Most tap handlers follow one
 * pattern: fill a UserCountInfo, pass it to ApplicationUIUtils.setPageStatslog, then start an
 * activity.
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {

    private ProgressBar mPageLoadingProgressBar = null;


    String root = "";

    int index = 0;
    private int screenWidth = 0;
    LinearLayout ll_tikufragment_year_one,ll_tikufragment_year_two,ll_tikufragment_year_three,ll_tikufragment_year_four;
    /**
     * Section tiles for listening, reading, writing, translation and words. findView binds them to
     * the layout ids ll_listen, ll_read, ll_writting, ll_translate and ll_mobclass, so ll_word is
     * the view with id ll_mobclass.
     */
    LinearLayout ll_listen,ll_read,ll_wirte,ll_trans,ll_word;


    /**
     * Course list adapter. reFlsahData is the only place in this class that gives it data, and
     * each time it hands over a fresh copy of DataManager.myClassList.
     */
    private ExcellentCourseAdapter testAdapterA;
    private MyListView listView;
    /**
     * Both title button pairs share the same left and right listeners. findView makes
     * btn_title_left and btn_title_right visible and hides ll_toolbar.
     */
    private  ImageView btn_title_left_toolbar,btn_title_right_toolbar;
    private  ImageView btn_title_left,btn_title_right;
    private Button tv_title_name;
    LinearLayout ll_toolbar;
    ExScrollView exscrollview_fragment;
    Banner firstbanner;
    ImageView banner_ig;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    /**
     * Subject labels. Tapping one makes its text strSubject, which reFlsahData matches as a
     * substring of each class's cata. After any tap exactly one label of the group is bold at
     * 14sp, and every other label in it is reset to 12sp.
     */
    TextView tv_s_all,tv_s_yingyu,tv_s_zhengzhi,tv_s_maths,tv_s_cet,tv_s_fashuo;
    TextView tv_s_xinlixue,tv_s_jiaoyuxue,tv_s_yixue, tv_s_mba,tv_s_ncre;
    TextView tv_s_concept,tv_s_broad,tv_s_ptl, tv_s_other;
    /**
     * Type labels. The tapped label's text becomes strType, which is matched as a substring of
     * each class's jiancheng.
     */
    TextView tv_c_free,tv_c_all,tv_c_vip,tv_c_one,tv_c_quan;
    /**
     * Year labels. The tapped label's text becomes strYear, which is matched against each class's
     * title, so a label reading 2024 keeps any class whose title contains 2024.
     */
    TextView tv_y_all,tv_y_2023,tv_y_2024;
    TextView tv_tikufragment_yeartitle_one,tv_tikufragment_yeartitle_two,tv_tikufragment_yeartitle_three,tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one,tv_tikufragment_year_two,tv_tikufragment_year_three,tv_tikufragment_year_four;
    /**
     * Image urls handed to firstbanner. GetLocData fills it from the cached banner entities and
     * getBanner refills it from the server list. Each clears it first, so whichever runs last
     * decides what the banner shows.
     */
    List<String> images = new ArrayList<String>();
    /**
     * Copy of the last non-empty server banner list, refilled in getBanner. The click handler
     * reads BitmapBanner rather than this list.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<MainBitmapInfoResponse>();
    ArrayList<MyClass> myclasses = new ArrayList<MyClass>();

    /**
     * Current filter values. The text 全部 in any of them turns that filter off. findView seeds all
     * three from the all labels, then onCreateView replaces strSubject with 考研英语, so the first
     * list shown holds English courses.
     */
    String strSubject,strType,strYear;
    boolean test;
    ZDBCet6Helper helper;
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Right title button. An empty stored phone is treated as no signed-in user and starts
     * AccountManager's login flow. Otherwise the tap is logged with position Button_0_1 and
     * MyVipadminActivity opens.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "MyVipadminActivity";
                info.page_name = "我的会员";
                info.from_page_code = "QuestionBankFragment"; //来源页面code
                info.from_page_name = "个人"; //来源页面名称
                info.from_position_code = "Button_0_1";
                info.from_position_name = "我的会员";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(info);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            }else{
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };

    /**
     * Left title button. It logs the tap, then asks AccountManager to join the group whose number
     * getSystemInfo saved under the qun key.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserCountInfo info = new UserCountInfo();
            info.page_code = "joinQQGroup";
            info.page_name = "加入QQ群";
            info.from_page_code = "UserCenterFragment"; //来源页面code
            info.from_page_name = "个人"; //来源页面名称
            info.from_position_code = "Button_4";
            info.from_position_name = "加入QQ群";
            info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            info.content_type = "action";
            info.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(info);

            // Read at tap time rather than when the view was built, so a number saved later by
            // getSystemInfo is picked up. Until getSystemInfo succeeds, the number is whatever
            // ConfigManager already holds under qun.
            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);
        }
    };
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
                AccountManager.Instace(getActivity()).Login(getActivity());
            }else {
                //跳转到课堂
                DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
                DataManager.Instance().FragmentTitleName = "慢速";
                Intent intent = new Intent();
                intent.putExtra("type","cet4");
                intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. Its only use here is GetLocData posting firstbanner.start, and
     * handleMessage has no cases.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<com.telnonix.english.cet4.entity.Banner>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Switches the host activity's window to a translucent pixel format. This affects the
        // whole activity, not only this fragment's view.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_kaoyan_question_bank, container, false);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;
        initBanner(view);
        initView(view);
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

            }
        });
        // The Rx calls only subscribe and return at once. Their network work runs on
        // Schedulers.io, and their results arrive on the main thread in whatever order the server
        // answers, not in the order they are started here. GetLocData instead does its banner
        // setup on this thread itself, and GetTranslateData hands its request to ExeProtocol.
        new Thread() {
            @Override
            public void run() {
                super.run();
                getTodayClassDate();
                GetLocData();
                getBanner();
                getSystemInfo();
                getAllClassData();
                GetTranslateData();
                GetWriteData();

            }
        }.start();

        //初始化主题
        reSetSubjectView();
        // Chooses English as the starting subject. Every subject label is reset and the English
        // label is bolded. strSubject then gets the literal 考研英语 rather than that label's text.
        SetView(tv_s_yingyu);
        // reFlsahData below filters whatever myAllClassList already holds, which may be empty on a
        // first launch. getAllClassData filters again once fresh data arrive.
        strSubject = "考研英语";
        //重置内容
        reFlsahData();

        return view;
    }


    /**
     * Creates the adapter, binds the views, then wires every tap handler. findView must come
     * before the listener calls, because the fields it assigns are used right after it.
     */
    private void initView(View view) {
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);

        findView(view);
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // The four year tiles differ only in the yeartype extra: 2022, 2021, 2020 and 2019 from
        // the first tile to the fourth. None of them logs the tap.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2022");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2021");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2020");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2019");
                getActivity().startActivity(intent);
            }
        });
        // Each section tile logs its tap with a from_position_code from Button_1_0 to Button_1_4.
        // It then writes the activity title code and name into DataManager and opens
        // QuestionBankTypeActivity with a type extra of listen, read, write, trans or word. This
        // listening tile logs the label 150篇, while its DataManager title is 听力.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "150篇";
                info.from_page_code = "QuestionBankFragment"; //来源页面code
                info.from_page_name = "题库"; //来源页面名称
                info.from_position_code = "Button_1_0";
                info.from_position_name = "150篇";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "150篇";
                ApplicationUIUtils.setPageStatslog(info);

                // The title fields are written before startActivity, so they hold this tile's
                // values when the new activity is created.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "听力";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type","listen");
                getActivity().startActivity(intent);
            }
        });
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "阅读";
                info.from_page_code = "QuestionBankFragment"; //来源页面code
                info.from_page_name = "题库"; //来源页面名称
                info.from_position_code = "Button_1_1";
                info.from_position_name = "阅读";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "阅读";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "阅读";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type","read");
                getActivity().startActivity(intent);

            }
        });
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "写作";
                info.from_page_code = "QuestionBankFragment"; //来源页面code
                info.from_page_name = "题库"; //来源页面名称
                info.from_position_code = "Button_1_2";
                info.from_position_name = "写作";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "写作";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "写作";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type","write");
                getActivity().startActivity(intent);
            }
        });
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "翻译";
                info.from_page_code = "QuestionBankFragment"; //来源页面code
                info.from_page_name = "题库"; //来源页面名称
                info.from_position_code = "Button_1_3";
                info.from_position_name = "翻译";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "翻译";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "翻译";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type","trans");
                getActivity().startActivity(intent);
            }
        });
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "单词";
                info.from_page_code = "QuestionBankFragment"; //来源页面code
                info.from_page_name = "题库"; //来源页面名称
                info.from_position_code = "Button_1_4";
                info.from_position_name = "单词";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "单词";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "单词";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type","word");
                getActivity().startActivity(intent);
            }
        });


        // The two image tiles open MoreQuestionBankActivity and YatiQuestionBankActivity. Neither
        // of them writes a stats record.
        ImageView my_1000_iv = view.findViewById(R.id.my_1000);
        my_1000_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(intent);
            }
        });
        ImageView my_2000_iv = view.findViewById(R.id.my_2000);
        my_2000_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(intent);
            }
        });
        // Same steps as leftOnClickListener, with the same stats codes, written out inline.
        ImageView qq_iv = view.findViewById(R.id.qq_banner);
        qq_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "joinQQGroup";
                info.page_name = "加入QQ群";
                info.from_page_code = "UserCenterFragment"; //来源页面code
                info.from_page_name = "个人"; //来源页面名称
                info.from_position_code = "Button_4";
                info.from_position_name = "加入QQ群";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);

                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);

            }
        });

        // Starts hidden. getSystemInfo later shows or hides it from the server's is_miReview
        // value. A tap logs the event and opens the feedback dialog from DialogThridUtils.
        banner_ig = view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);

        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计点击事件
                UserCountInfo info = new UserCountInfo();
                info.page_code = "ImagViewDialog";
                info.page_name = "马上评论";
                info.from_page_code = "QuestionBankFragment"; //来源页面code
                info.from_page_name = "题库"; //来源页面名称
                info.from_position_code = "ImagView_0";
                info.from_position_name = "马上评论";
                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                info.content_type = "action";
                info.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(info);
                //调用好评的方法
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(),true,true);
            }
        });

        // All fifteen subject labels share this body: clear the group's emphasis, bold the tapped
        // label, copy its text into strSubject, then filter again. For the all label, the subject
        // filter is turned off only if the label's text is exactly 全部, because reFlsahData
        // compares with that literal.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView textView = (TextView) v;
                SetView(textView);
                strSubject = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        // The five type labels use the same body with reSetTypeView and strType. A tap here leaves
        // the subject and year choices as they are.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView textView = (TextView) v;
                SetView(textView);
                strType = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView textView = (TextView) v;
                SetView(textView);
                strType = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView textView = (TextView) v;
                SetView(textView);
                strType = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView textView = (TextView) v;
                SetView(textView);
                strType = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });

        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView textView = (TextView) v;
                SetView(textView);
                strType = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        // The three year labels do the same for strYear. Tapping tv_y_2023 keeps only classes
        // whose title contains that label's text.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView textView = (TextView) v;
                SetView(textView);
                strYear = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView textView = (TextView) v;
                SetView(textView);
                strYear = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });
        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView textView = (TextView) v;
                SetView(textView);
                strYear = textView.getText().toString();
                //重置内容
                reFlsahData();
            }
        });

    }
    /**
     * Clears emphasis from every subject label: no fake bold, 12sp text. SetView then marks the
     * chosen one. Without this reset, several labels would stay bold at once.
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
        tv_s_all.setTextSize(12.0f);
        tv_s_yingyu.setTextSize(12.0f);
        tv_s_zhengzhi.setTextSize(12.0f);
        tv_s_maths.setTextSize(12.0f);
        tv_s_cet.setTextSize(12.0f);
        tv_s_fashuo.setTextSize(12.0f);
        tv_s_xinlixue.setTextSize(12.0f);
        tv_s_jiaoyuxue.setTextSize(12.0f);
        tv_s_yixue.setTextSize(12.0f);
        tv_s_mba.setTextSize(12.0f);
        tv_s_ncre.setTextSize(12.0f);
        tv_s_concept.setTextSize(12.0f);
        tv_s_broad.setTextSize(12.0f);
        tv_s_ptl.setTextSize(12.0f);
        tv_s_other.setTextSize(12.0f);
    }
    /**
     * Type-group counterpart of reSetSubjectView. It touches only the five type labels, so the
     * subject and year highlights stay as they are.
     */
    private void reSetTypeView() {

        tv_c_free.getPaint().setFakeBoldText(false);
        tv_c_all.getPaint().setFakeBoldText(false);
        tv_c_vip.getPaint().setFakeBoldText(false);
        tv_c_one.getPaint().setFakeBoldText(false);
        tv_c_quan.getPaint().setFakeBoldText(false);
        tv_c_free.setTextSize(12.0f);
        tv_c_all.setTextSize(12.0f);
        tv_c_vip.setTextSize(12.0f);
        tv_c_one.setTextSize(12.0f);
        tv_c_quan.setTextSize(12.0f);
    }
    /**
     * Year-group counterpart that touches only the three year labels.
     */
    private void reSetYearView() {

        tv_y_all.getPaint().setFakeBoldText(false);
        tv_y_2023.getPaint().setFakeBoldText(false);
        tv_y_2024.getPaint().setFakeBoldText(false);
        tv_y_all.setTextSize(12.0f);
        tv_y_2023.setTextSize(12.0f);
        tv_y_2024.setTextSize(12.0f);
    }
    /**
     * Marks a label as chosen with fake bold and 14sp text. setTextSize with a float uses scaled
     * pixels, the same unit as the 12sp reset value.
     */
    private void SetView(TextView view) {
        view.getPaint().setFakeBoldText(true);
        view.setTextSize(14.0f);
    }
    private void reFlsahData() {
        // The list is emptied and refilled in place rather than replaced. The adapter is then
        // given a copy of it, which another page's refresh leaves alone, and told to redraw.
        DataManager.Instance().myClassList.clear();
        // A class is kept only when all three filters pass, each one either by substring match or
        // by its value being 全部. With strSubject 考研英语, strType 全部 and strYear 2024, a class whose
        // cata contains 考研英语 and whose title contains 2024 is kept. The same class with a title
        // naming 2023 is dropped. Kept classes stay in their myAllClassList order.
        for (int i=0;i<DataManager.Instance().myAllClassList.size();i++) {
            if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject)||strSubject.equals("全部")) &&
                    (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType)||strType.equals("全部")) &&
                        (DataManager.Instance().myAllClassList.get(i).title.contains(strYear)||strYear.equals("全部"))) {
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        testAdapterA.setBanners(new ArrayList<MyClass>(DataManager.Instance().myClassList));
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Sent to getAllClassData as the strings 1 and 100, asking for page 1 with a page size of 100.
     */
    int page = 1;
    int pagesize = 100;

    /**
     * Fetches the full class list. On a 200 result with entries, it replaces
     * DataManager.myAllClassList, filters the visible list again, then rebuilds the recommendation
     * buckets. Any other result code, a null or empty info list, or an error leaves every shared
     * list as it was.
     */
    private void getAllClassData() {
        // Read from resources when the request is built. It is the extra text that also places a
        // class in the 官方推荐 bucket.
        final String titleIni = getResources().getString(R.string.title_activity_ini);
        // 开始请求数据
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).getAllClassData(page+"",pagesize+"")
                .subscribeOn(Schedulers.io()) // 切换调用线程,内部使用观察者模式来实现异步，请注意Schedulers.io()需在上面
                .observeOn(AndroidSchedulers.mainThread()) // 切换接受者的线程，内部使用观察者模式来实现异步
                .subscribe(new Subscriber<BannerClassDataResponse>() {

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        // 请求数据结果成功，这里返回的数据根据相应的关系，去拿到你请求的内容即可
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(response.getInfo());

                                reFlsahData();
                                // Built-in category names, used only when the saved classcata
                                // value splits into no parts. With the default 官方推荐 the split
                                // gives one part, so the list becomes just that name, and a stored
                                // value such as 考研英语,考研政治 gives two. Only a value made solely of
                                // commas splits to nothing and keeps these names.
                                String[] cataNames = {"免费公开课","官方推荐","拼团课","免费助力","精品体验课","考研英语","考研政治","考研数学","管理学联考","法硕考研","心理学考研","医学考研","教育学","其他课程"};
                                if (SPUtils.getPrefString("classcata", "官方推荐").split(",").length > 0) {
                                    cataNames = SPUtils.getPrefString("classcata", "官方推荐").split(",");
                                }
                                // One bucket per category name, in the same order, so index j
                                // names the same category in both cataNames and myRecoClassList.
                                // The get(j) calls below rely on this. Both shared lists are
                                // emptied first, so a repeat response does not add duplicates.
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                for (int i=0;i<cataNames.length;i++) {
                                    MyRecoClass mrc = new MyRecoClass();
                                    mrc.cata = cataNames[i];
                                    DataManager.Instance().myRecoClassList.add(mrc);
                                }
                                // A class goes into every bucket whose name is a substring of its
                                // cata, so it can appear in several. With buckets 官方推荐 and 考研英语, a
                                // cata of 考研英语,官方推荐 puts the class in both. A name listed twice in
                                // classcata gets two buckets, and both are filled.
                                for (int i=0;i<response.getInfo().size();i++) {
                                    MyClass mc = response.getInfo().get(i);
                                    for (int j=0;j<cataNames.length;j++) {
                                        if (cataNames[j].equals("官方推荐")) {

                                        }
                                        if (mc.cata.contains(cataNames[j])) {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                        } else {
                                            // The 官方推荐 bucket also takes classes whose cata
                                            // contains titleIni, even when the 官方推荐 text itself is
                                            // absent.
                                            if (cataNames[j].equals("官方推荐")) {
                                                if (mc.cata.contains(titleIni)) {
                                                    DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                                }
                                            }
                                        }
                                    }
                                    // Besides the category lists, classes tagged 官方推荐 whose type
                                    // contains cet4 are collected in myRecoAdClassList. Like
                                    // myRecoClassList, it is emptied above before it is refilled.
                                    if (mc.cata.contains("官方推荐")) {
                                        if (mc.type.contains("cet4")) {
                                            DataManager.Instance().myRecoAdClassList.add(mc);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // 完成请求后操作，比如关闭dialog或者其他操作都可以在这里
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });
    }

    private boolean checkPackage(String packageName)
    {
        return new File("/data/data/" + packageName).exists();
    }


    /**
     * Binds the views and sets the first filter state: the all label of each of the three groups
     * is bolded, and its text becomes strSubject, strType or strYear. It also shows the plain
     * title buttons, hides ll_toolbar, blanks the title and wires tv_more to join the group stored
     * under qun.
     */
    public void findView(View view) {
        tv_s_all =  view.findViewById(R.id.tv_s_all);
        tv_s_yingyu =  view.findViewById(R.id.tv_s_yingyu);
        tv_s_zhengzhi =  view.findViewById(R.id.tv_s_zhengzhi);
        tv_s_maths =  view.findViewById(R.id.tv_s_maths);
        tv_s_cet =  view.findViewById(R.id.tv_s_cet);
        tv_s_fashuo =  view.findViewById(R.id.tv_s_fashuo);
        tv_s_xinlixue =  view.findViewById(R.id.tv_s_xinlixue);
        tv_s_jiaoyuxue =  view.findViewById(R.id.tv_s_jiaoyuxue);
        tv_s_yixue =  view.findViewById(R.id.tv_s_yixue);
        tv_s_mba =  view.findViewById(R.id.tv_s_mba);
        tv_s_ncre =  view.findViewById(R.id.tv_s_ncre);
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept =  view.findViewById(R.id.tv_s_concept);
        tv_s_broad =  view.findViewById(R.id.tv_s_broad);
        tv_s_ptl =  view.findViewById(R.id.tv_s_ptl);
        tv_s_other =  view.findViewById(R.id.tv_s_other);
        tv_c_free =  view.findViewById(R.id.tv_c_free);
        tv_c_all =  view.findViewById(R.id.tv_c_all);
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip =  view.findViewById(R.id.tv_c_vip);
        tv_c_one =  view.findViewById(R.id.tv_c_one);
        tv_c_quan =  view.findViewById(R.id.tv_c_quan);

        tv_y_all =  view.findViewById(R.id.tv_y_all);
        tv_y_2023 =  view.findViewById(R.id.tv_y_2023);
        tv_y_2024 =  view.findViewById(R.id.tv_y_2024);
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();
        btn_title_left =  view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right =  view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_left_toolbar =  view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar =  view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar =  view.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name =  view.findViewById(R.id.btn_title);
        tv_title_name.setText("");

        ll_tikufragment_year_one =  view.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two =  view.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three =  view.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four =  view.findViewById(R.id.ll_tikufragment_year_four);
        tv_tikufragment_yeartitle_one =  view.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two =  view.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three =  view.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four =  view.findViewById(R.id.tv_tikufragment_yeartitle_four);

        tv_tikufragment_year_one =  view.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two =  view.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three =  view.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four =  view.findViewById(R.id.tv_tikufragment_year_four);

        ll_listen =  view.findViewById(R.id.ll_listen);
        ll_read =  view.findViewById(R.id.ll_read);
        ll_wirte =  view.findViewById(R.id.ll_writting);
        ll_trans =  view.findViewById(R.id.ll_translate);
        ll_word =  view.findViewById(R.id.ll_mobclass);

        TextView tv_more = view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });

    }

    /**
     * Configures firstbanner with no page indicator, Glide image loading, a depth-page transition
     * and autoplay every 6000 ms, that is every 6 seconds. Images are supplied later by GetLocData
     * and getBanner.
     */
    private void initBanner(View view){
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        //设置banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置轮播的动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播的间隔时间
        firstbanner.setDelayTime(6000);
    }
    /**
     * Shows the three-day VIP dialog. That call declares ParseException, which is caught and
     * printed here, so it does not reach the caller.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(),true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Percentage of a download. A total of -1 is treated as unknown and gives 0. The product is
     * formed in long before dividing, so 500 of 2000 bytes gives 100*500/2000 = 25, where dividing
     * first would give 0. A total of 0 throws ArithmeticException from the long division.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1) {
            return 0;
        } else {
            return (int) ((long)100 * currentBytes / totalBytes);
        }
    }

    private void getTodayClassDate(){
        // 开始请求数据
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).getAllClassData()
                .subscribeOn(Schedulers.io()) // 切换调用线程,内部使用观察者模式来实现异步，请注意Schedulers.io()需在上面
                .observeOn(AndroidSchedulers.mainThread()) // 切换接受者的线程，内部使用观察者模式来实现异步
                .subscribe(new Subscriber<BannerClassDataResponse>() {

                    @Override
                    public void onNext(BannerClassDataResponse response) {

                    }

                    @Override
                    public void onCompleted() {
                        // 完成请求后操作，比如关闭dialog或者其他操作都可以在这里
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }

                    }

                });
    }
    /**
     * Fetches banner entries for cet4 on android. On a 200 result with entries, it replaces the
     * images and the click routing that GetLocData set. Whichever of the two sets images last
     * decides what the banner shows.
     */
    private void getBanner(){
        // 开始请求数据
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).getanner("cet4","android")
                .subscribeOn(Schedulers.io()) // 切换调用线程,内部使用观察者模式来实现异步，请注意Schedulers.io()需在上面
                .observeOn(AndroidSchedulers.mainThread()) // 切换接受者的线程，内部使用观察者模式来实现异步
                .subscribe(new Subscriber<MainBitmapResponse>() {

                    @Override
                    public void onNext(MainBitmapResponse response) {
                        // 请求数据结果成功，这里返回的数据根据相应的关系，去拿到你请求的内容即可
                        if (200 == response.getResult_code()) {
                            if (response != null) {
                                if (response.getInfo() != null) {
                                    if (response.getInfo().size() > 0) {
                                        // BitmapBanner now refers to the response list, and images
                                        // is built from that list in the same order, so a click
                                        // position indexes both.
                                        BitmapBanner = response.getInfo();
                                        images.clear();
                                        for (MainBitmapInfoResponse response1 : response.getInfo()) {
                                            images.add(response1.getImg());
                                        }
                                        mMainBitmap.clear();
                                        mMainBitmap.addAll(response.getInfo());
                                        firstbanner.setImages(images);

                                        // Routing depends on the entry's type. The url and class
                                        // checks are separate, so an entry of any other type only
                                        // gets the stats record. page_code and page_name are set
                                        // only on the in-app branches, so store and
                                        // external-viewer opens are logged without them.
                                        firstbanner.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                //统计点击事件
                                                UserCountInfo info = new UserCountInfo();
                                                // Positions count from 0, so the first banner logs
                                                // Banner_0. The "" + prefix turns a null title into
                                                // the text null.
                                                info.from_position_code = "Banner_"+ position;
                                                info.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                                info.from_page_code = "QuestionBankFragment"; //来源页面code
                                                info.from_page_name = "题库"; //来源页面名称
                                                info.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                                info.content_type = "action";
                                                // Routing for url banners. A url containing
                                                // com.telnonix. opens the store page for the package
                                                // named after that marker, so a url ending in
                                                // com.telnonix.english.cet6 gives package
                                                // com.telnonix.english.cet6. split treats the marker
                                                // as a regex, where each dot matches any character.
                                                // It also drops a trailing empty part, so a url
                                                // ending in the marker has only one part and falls
                                                // through to the checks in the else branch.
                                                if(BitmapBanner.get(position).getType().equals("url")
                                                ) {
                                                    if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                        String [] ps = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                        if (ps.length > 1) {
                                                            String pkgName = "com.telnonix."+ps[1];
                                                            // The market scheme with ACTION_VIEW asks the
                                                            // installed store app to open the package's details
                                                            // page. NEW_TASK is set on this intent.
                                                            String url = "market://details?id=" + pkgName;
                                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            i.setData(Uri.parse(url));
                                                            getActivity().startActivity(i);
                                                        } else {
                                                            // Reached when the split leaves fewer than two
                                                            // parts, as for a url ending in the marker. A url
                                                            // that also contains the site name opens in
                                                            // AllAppActivity with url and title extras, and any
                                                            // other url goes to the system VIEW handler.
                                                            if (BitmapBanner.get(position).getUrl().contains("exam-app")) {
                                                                //统计页面
                                                                info.page_code = "AllAppActivity";
                                                                info.page_name = "Html页面";
                                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                                getActivity().startActivity(intent);
                                                            } else {
                                                                Intent intent = new Intent();
                                                                // This fallback view intent is started through the
                                                                // fragment and without NEW_TASK, unlike the in-app
                                                                // branches.
                                                                intent.setAction("android.intent.action.VIEW");
                                                                Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                                intent.setData(content_url);
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    } else if (BitmapBanner.get(position).getUrl().contains("exam-app")){
                                                        //统计页面
                                                        info.page_code = "AllAppActivity";
                                                        info.page_name = "Html页面";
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
                                                // A class entry opens CourseDetailActivity with only
                                                // its class_id as an extra.
                                                if(BitmapBanner.get(position).getType().equals("class")) {

                                                    //统计页面
                                                    info.page_code = "CourseDetailActivity";
                                                    info.page_name = "课程详情";
                                                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                                    getActivity().startActivity(intent);
                                                }

                                                // Logged after routing, once per click, with
                                                // whatever page fields the chosen branch set.
                                                ApplicationUIUtils.setPageStatslog(info);
                                            }
                                        });

                                        // Begins autoplay with the new images. It is reached only
                                        // when the response had entries, so an empty answer leaves
                                        // the earlier banner running.
                                        firstbanner.start();
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // 完成请求后操作，比如关闭dialog或者其他操作都可以在这里
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });
    }

    /**
     * Fills the banner from DataManager.myFristBannerClassList, which this fragment only reads. It
     * runs on the loading thread, so setImages and setOnBannerListener are called there, while
     * start is posted to handler. An empty list leaves the banner with no images.
     */
    private void GetLocData() {

        images.clear();
        for (com.telnonix.english.cet4.entity.Banner banner: DataManager.Instance().myFristBannerClassList) {
            images.add(banner.imgUrl);
        }
        firstbanner.setImages(images);
        firstbanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes myFristBannerClassList at click time, the list the images were
                // built from.
                com.telnonix.english.cet4.entity.Banner cc = DataManager.Instance().myFristBannerClassList.get(position);
                // The checks run in order. A course (mc) opens CourseDetailActivity, a url with
                // the download prefix opens the store, a book (mb) opens BookDetailerActivity, and
                // anything else opens AllAppActivity with the url and name.
                if (cc!=null) {
                    if (cc.mc!=null) {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // The course is passed twice: serialised under NEWTYPE_INFO_KEY, and field
                        // by field as extras. putExtras at the end merges the bundle into the
                        // intent's extras.
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, cc.mc);
                        intent.putExtra("from_page_code", "MainActivity(首页第一个fragment)");
                        intent.putExtra("from_position_code", "Banner:" + position);
                        UserCountInfo userCountInfo = new UserCountInfo();
                        userCountInfo.from_page_code = "TestFragment";
                        userCountInfo.from_page_name = "题库";
                        userCountInfo.from_position_code = "Banner_" + position;
                        userCountInfo.from_position_name = "" + cc.mc.title;
                        // The stats record goes to the detail screen as an extra. This handler
                        // never calls setPageStatslog itself.
                        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                        intent.putExtra("id", cc.mc.id);
                        intent.putExtra("title", cc.mc.title);
                        intent.putExtra("des", cc.mc.des);
                        intent.putExtra("price", cc.mc.price);
                        intent.putExtra("org_price", cc.mc.org_price);
                        intent.putExtra("object", cc.mc.object);
                        intent.putExtra("imgurl", cc.mc.imgurl);
                        intent.putExtra("desurl", cc.mc.desurl);
                        intent.putExtra("number", cc.mc.number);
                        intent.putExtra("type", cc.mc.type);
                        intent.putExtra("sales", cc.mc.sales);
                        intent.putExtra("like", cc.mc.like);
                        intent.putExtra("comment", cc.mc.comment);
                        intent.putExtra("is_buy", cc.mc.is_buy);
                        intent.putExtra("is_free_vip", cc.mc.is_free_vip);
                        intent.putExtra("is_valid", cc.mc.is_valid);
                        intent.putExtra("end_time", cc.mc.end_time);
                        intent.putExtra("is_web_play", cc.mc.is_web_play);
                        intent.putExtra("free_vip_month", cc.mc.free_vip_month);
                        intent.putExtra("is_download", cc.mc.is_download);
                        intent.putExtra("teachers", cc.mc.teachers);
                        intent.putExtra("start_time",  cc.mc.start_time);
                        intent.putExtra("videoId",  "");
                        intent.putExtra("videoUrl", "http://media.exam-app.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        // The package name is the url with every literal occurrence of this prefix
                        // removed: the prefix followed by com.telnonix.english.cet6 gives
                        // com.telnonix.english.cet6. replace is literal, unlike the regex split
                        // used in getBanner.
                        String df = "https://www.exam-app.example/h5/app/dl?pkgname=";
                        if (cc.url.contains(df)) {
                            String pkgName = cc.url.replace(df,"");
                            String url = "market://details?id=" + pkgName;
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setData(Uri.parse(url));
                            getActivity().startActivity(i);
                        } else {
                            // A book entry is serialised under NEWTYPE_INFO_KEY, the same key a
                            // course uses, and its id is also sent as a separate extra.
                            if (cc.mb!=null) {
                                Intent intent = new Intent(getActivity(), BookDetailerActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, cc.mb);

                                intent.putExtra("id", cc.mb.id);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            } else {
                                // Fallback for an entry with no course, no book and no download
                                // url. AllAppActivity receives the url and the entry's name as its
                                // title.
                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, cc);
                                intent.putExtra("url", cc.url);
                                intent.putExtra("title", cc.name);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
        // GetLocData runs on the loading thread; the pages are built on the main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                firstbanner.start();
            }
        });
    }
    /**
     * Server banner entries read by the click handler set in getBanner. Each non-empty 200 result
     * points it at the response list.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<MainBitmapInfoResponse>();

    /**
     * Replaces mKaoyanTranslateList only when the response has entries; an empty response or an
     * error keeps the previous list.
     */
    private void GetTranslateData() {
        ExeProtocol.exe(new TranslateRequest("kaoyan"), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                // finish receives the base response type, so this cast throws ClassCastException
                // if another subtype arrives. The list is stored by reference, not copied.
                TranslateResponse response = (TranslateResponse) bhr;
                if (response.listWritting.size() > 0) {
                    DataManager.Instance().mKaoyanTranslateList = response.listWritting;
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Fetches the writing list for kaoyan and stores the response list itself in
     * DataManager.mKaoyanWrittinList, without copying it.
     */
    private void GetWriteData() {
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).getWriteData("kaoyan")
                .subscribeOn(Schedulers.io()) // 切换调用线程,内部使用观察者模式来实现异步，请注意Schedulers.io()需在上面
                .observeOn(AndroidSchedulers.mainThread()) // 切换接受者的线程，内部使用观察者模式来实现异步
                .subscribe(new Subscriber<WriteDataResponse>() {

                    @Override
                    public void onNext(WriteDataResponse response) {
                        // 请求数据结果成功，这里返回的数据根据相应的关系，去拿到你请求的内容即可
                        if (200 == response.getResult_code()) {
                            if (response != null) {
                                if (response.getInfo() != null) {
                                    if (response.getInfo().size() > 0) {
                                        if (response.getInfo().size() > 0) {
                                            // Only a 200 result with entries replaces
                                            // mKaoyanWrittinList; any error leaves it as it was.
                                            DataManager.Instance().mKaoyanWrittinList = response.getInfo();
                                        }
                                    }
                                }

                            }

                        }
                    }

                    @Override
                    public void onCompleted() {
                        // 完成请求后操作，比如关闭dialog或者其他操作都可以在这里
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }
                });
    }

    /**
     * Fetches system settings and copies fields of the first entry into ConfigManager and SPUtils.
     * Some of them are read back in this class: qun feeds the group buttons, and classcata decides
     * the buckets in getAllClassData. Only a 200 result with at least one entry writes anything.
     */
    private void getSystemInfo() {
        // 开始请求数据
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).getSystemInfo()
                .subscribeOn(Schedulers.io()) // 切换调用线程,内部使用观察者模式来实现异步，请注意Schedulers.io()需在上面
                .observeOn(AndroidSchedulers.mainThread()) // 切换接受者的线程，内部使用观察者模式来实现异步
                .subscribe(new Subscriber<SystemMainResponse>() {

                    @Override
                    public void onNext(SystemMainResponse response) {
                        // 请求数据结果成功，这里返回的数据根据相应的关系，去拿到你请求的内容即可
                        if (200 == response.getResult_code()) {
                            if (response != null) {
                                if (response.getInfo().size() > 0) {
                                    DataManager.Instance().listSystemInfo.clear();
                                    // clear empties the old list object before the field is
                                    // pointed at the response list, so any holder of the old
                                    // reference sees it empty.
                                    DataManager.Instance().listSystemInfo = response.getInfo();
                                    // The audio url is stored only when it contains http.
                                    // Otherwise the previous audiourl value stays.
                                    String audioUrl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                    if (audioUrl.contains("http")) {
                                        ConfigManager.Instance(getActivity()).putString("audiourl", audioUrl);
                                    }
                                    String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                    if (qun != null) {
                                        ConfigManager.Instance(getActivity()).putString("qun", qun);
                                    }
                                    // Only the part before the first MKS is kept, trimmed. A value
                                    // of 12345 MKS note splits into 12345 and note, and 12345 is
                                    // stored. split drops trailing empty parts, so a value ending
                                    // in MKS with nothing after it gives one part and is not
                                    // stored.
                                    String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                    if (vipqun != null) {
                                        String[] ps = vipqun.split("MKS");
                                        if (ps.length > 1) {
                                            ConfigManager.Instance(getActivity()).putString("vipqun", ps[0].trim());
                                        }
                                    }
                                    // These fields are written without a null check, so whatever
                                    // the entry holds, null included, is passed to putString.
                                    String payUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                    ConfigManager.Instance(getActivity()).putString("classurl", payUrl);
                                    String payBUrl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                    ConfigManager.Instance(getActivity()).putString("booksurl", payBUrl);

                                    String vipUrl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                    ConfigManager.Instance(getActivity()).putString("vipurl", vipUrl);
                                    String sharec = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                    ConfigManager.Instance(getActivity()).putString("sharecontent", sharec);
                                    String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                                    ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);
                                    String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                    ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);

                                    SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                                    SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                                    SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
                                    SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);
                                    // The "" + prefix turns a null qq into the text null before it
                                    // is saved.
                                    SPUtils.setPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                                    // This value decides the category list built in
                                    // getAllClassData. Both requests run at once and their
                                    // callbacks reach the main thread in whatever order the server
                                    // answers, so getAllClassData may still read the value saved
                                    // on an earlier launch. Because of the "" + prefix, a null
                                    // classcata would be stored as the text null, so it is not written.
                                    if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                        SPUtils.setPrefString("classcata", "" + DataManager.Instance().listSystemInfo.get(0).classcata);
                                    }

                                    String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                                    ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                                    String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                    ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);

                                    // banner_ig is hidden when is_miReview contains the fixed
                                    // marker text and shown for any other value. This runs on the
                                    // main thread through observeOn, so the view is changed
                                    // directly.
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
                    }

                    @Override
                    public void onCompleted() {
                        // 完成请求后操作，比如关闭dialog或者其他操作都可以在这里
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });
    }

}
