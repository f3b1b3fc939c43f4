/*
 * Builds the question-bank home screen. It has a rotating image carousel, and year and subject
 * tiles that open QuestionBankTypeActivity. Below them is a course list filtered by three rows of
 * tappable labels: subject, course type and year. onCreateView inflates the layout, binds every
 * view through initView and findView, picks the default filters, and starts MyThread, which fires
 * three server requests whose results are handled on the main thread. getBanner fills the carousel
 * and its click routing, getSystemInfo copies the first settings record into ConfigManager and
 * SPUtils, and getAllClassData replaces DataManager's full course list and rebuilds its
 * recommendation groups. reFlsahData is the single place that turns DataManager.myAllClassList and
 * the current strSubject, strType and strYear into myClassList and the adapter's rows, so every
 * filter tap and each fresh course list ends there.
 */
package com.telnonix.english.cet4.activity.fragment.medical;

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
import com.telnonix.english.cet4.activity.questionbank.medical.QuestionBankTypeActivity;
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
 * Lint's fragment-constructor check is suppressed for the class below. The class reads no fragment
 * arguments: all of its state lives in fields set up from onCreateView and from the server
 * callbacks.
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {
    /**
     * Configured in initBanner, but it receives image URLs, a click listener and its start() call
     * only when getBanner's response arrives.
     */
    Banner firstbanner;
    ImageView banner_ig;
    LinearLayout ll_toolbar;
    private Button tv_title_name;
    ExScrollView exscrollview_fragment;
    private ImageView btn_title_left,btn_title_right,btn_title_left_toolbar,btn_title_right_toolbar;
    TextView tv_tikufragment_yeartitle_one,tv_tikufragment_yeartitle_two,tv_tikufragment_yeartitle_three,tv_tikufragment_yeartitle_four;
    LinearLayout ll_tikufragment_year_one,ll_tikufragment_year_two,ll_tikufragment_year_three,ll_tikufragment_year_four;
    TextView tv_tikufragment_year_one,tv_tikufragment_year_two,tv_tikufragment_year_three,tv_tikufragment_year_four;
    /**
     * Subject tiles bound in findView. ll_renwen and ll_zhenduan are alternatives, and
     * onCreateView shows one of them depending on subject_type.
     */
    LinearLayout ll_listen,ll_read,ll_wirte,ll_trans,ll_word,ll_renwen,ll_zhenduan;
    private ExcellentCourseAdapter testAdapterA;
    private ProgressBar mPageLoadingProgressBar = null;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    boolean test;
    String root = "";
    int index = 0;
    private int screenWidth = 0;
    /**
     * Carousel image URLs, rebuilt from each accepted banner response in response order. Entry i
     * here is drawn from entry i of BitmapBanner, and the click handler depends on that pairing to
     * find the tapped entry.
     */
    List<String> images = new ArrayList<>();
    /**
     * Copy of the latest banner entries, cleared and refilled on every accepted banner response.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
   ArrayList<MyClass> myclasses = new ArrayList<>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<>();

    /**
     * Opens WeMediaActivity with a plain explicit intent. No extras are passed.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Title-bar right button. A non-empty stored phone counts as signed in. In that case the tap
     * is logged, then the VIP flag from SPUtils decides between the VIP management screen and the
     * VIP offer dialog. With no phone, the login flow starts and nothing is logged.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "MyVipadminActivity";
                userCountInfo.page_name = "我的会员";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_0_1";
                userCountInfo.from_position_name = "我的会员";
                // Concatenating with an empty string turns a null channel into the text null
                // instead of leaving the field null.
                userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type="action";
                userCountInfo.ext1="我的会员";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                if (SPUtils.getIsVipe("is_vip", false) == true) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyVipadminActivity.class);
                    startActivity(intent);
                } else {
                    DialogThridUtils.showVipWindowDialog("QuestionBankFragment","会员", getActivity(), true, true);
                }
            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };
    /**
     * Title-bar left button, wired to both the normal and the toolbar copy. It logs the tap, then
     * asks AccountManager to join the group whose key is stored under qun. getSystemInfo writes
     * that key, so before its response the key is whatever ConfigManager already held.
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
            userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
            userCountInfo.content_type="action";
            userCountInfo.ext1="加入QQ群";
            ApplicationUIUtils.setPageStatslog(userCountInfo);
            String key = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(key);
        }
    };
   /**
    * Uses the same signed-in test as the right button. When signed in, it sets DataManager's
    * shared title code and name first, then opens ExcellentCourseTypeActivity with type cet4.
    */
   private View.OnClickListener listenOnClickListener =new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           if(ConfigManager.Instance(getActivity()).loadString("phone").equals("")){
               AccountManager.Instace(getActivity()).Login(getActivity());
           }else{
               DataManager.Instance().FragmentTitleCode= "SpokenSlowLib";
               DataManager.Instance().FragmentTitleName= "慢速";
               Intent intent=new Intent();
               intent.putExtra("type", "cet4");
               intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
               startActivity(intent);
           }

       }
   };

    /**
     * Order matters here: initView, through findView, binds the label views and seeds strSubject,
     * strType and strYear. That has to happen before the subject override and the reFlsahData call
     * below, which dereference them. Returns the inflated root without attaching it to container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pixel format is set on the host activity's window, so it applies to the whole activity,
        // not just this fragment's views.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_medical_question_bank, container, false);
        // Screen width in pixels is read once here into screenWidth.
        DisplayMetrics dm = new DisplayMetrics();  
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment=(ExScrollView)view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;
        initBanner(view);
        initView( view);
        // Value 2 shows ll_renwen and hides ll_zhenduan; any other value does the reverse. The
        // equals call needs a non-null result from loadString.
        subject_type = ConfigManager.Instance(getActivity()).loadString("subject_type");
        if (!subject_type.equals("2")) {
            ll_renwen.setVisibility(View.GONE);
            ll_zhenduan.setVisibility(View.VISIBLE);
        } else {
            ll_zhenduan.setVisibility(View.GONE);
            ll_renwen.setVisibility(View.VISIBLE);
        }
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int expandY) {

            }
        });

        // Starts the start-up loads. The thread only subscribes to the requests, and each response
        // is handled later on the main thread.
        new MyThread().start();
        // findView left tv_s_all bold and enlarged. This resets the whole subject row and marks
        // tv_s_yixue instead. strSubject is then set from the literal on the next line rather than
        // from the label's text.
        reSetSubjectView();
        SetView(tv_s_yixue);
        strSubject = "医学考研";
        // First filtering pass. It shows whatever DataManager.myAllClassList holds right now, and
        // getAllClassData runs it again once the server list arrives.
        reFlsahData();
        return view;
    }
    /**
     * Wires every tap on the screen. findView has to run before any setOnClickListener below,
     * because it assigns the view fields those calls use; an unbound field would throw
     * NullPointerException. root is set to a tpo/audio folder under external storage.
     */
    private void initView(View view){
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        // The adapter starts empty. reFlsahData hands it rows through setBanners.
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView)view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);
        findView(view);
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);
        // Each of the four year tiles opens QuestionBankTypeActivity with a fixed yeartype extra,
        // from 2020 on the first tile down to 2017 on the fourth. Unlike the subject tiles, they
        // log nothing and set no DataManager titles.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2020");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2019");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2018");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2017");
                getActivity().startActivity(intent);
            }
        });
        // The five subject tiles share one shape. Each logs the tap with its own Button_1_n
        // position code, sets DataManager's shared title code and name, then opens
        // QuestionBankTypeActivity. The extras are a type key (listen, read, write, trans or word)
        // and a title.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "刑法学";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_0";
                userCountInfo.from_position_name = "刑法学";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "刑法学";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // The shared title fields are written before startActivity, so they already hold
                // this tile's values when the new screen is created.
                DataManager.Instance().FragmentTitleCode= "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName= "刑法学";
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "listen");
                intent.putExtra("title", "刑法学");
                getActivity().startActivity(intent);
            }
        });
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "民法学";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_1";
                userCountInfo.from_position_name = "民法学";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "民法学";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode= "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName= "民法学";
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read");
                intent.putExtra("title", "民法学");
                getActivity().startActivity(intent);
            }
        });
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "法理学";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_2";
                userCountInfo.from_position_name = "法理学";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "法理学";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode= "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName= "法理学";
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write");
                intent.putExtra("title", "法理学");
                getActivity().startActivity(intent);
            }
        });
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "宪法学";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_3";
                userCountInfo.from_position_name = "宪法学";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "宪法学";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode= "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName= "宪法学";
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans");
                intent.putExtra("title", "思修");
                getActivity().startActivity(intent);
            }
        });
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "QuestionBankTypeActivity";
                userCountInfo.page_name = "法制史";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "Button_1_4";
                userCountInfo.from_position_name = "法制史";
                userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "法制史";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode= "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName= "法制史";
                Intent intent=new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "word");
                intent.putExtra("title", "当代");
                getActivity().startActivity(intent);
            }
        });
        // Repeats leftOnClickListener's stats record and group join in full, so a change to one
        // does not reach the other.
        ImageView qq_banner = (ImageView) view.findViewById(R.id.qq_banner);
        qq_banner.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "joinQQGroup";
                userCountInfo.page_name = "加入QQ群";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_4";
                userCountInfo.from_position_name = "加入QQ群";
                userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type="action";
                userCountInfo.ext1="加入QQ群";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                String key = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(key);
            }

        });
        // banner_ig starts hidden, and getSystemInfo later decides whether it appears. A tap logs
        // the action and opens the feedback dialog.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);
        banner_ig.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "ImagViewDialog";
                userCountInfo.page_name = "马上评论";
                userCountInfo.from_page_code = "QuestionBankFragment";
                userCountInfo.from_page_name = "题库";
                userCountInfo.from_position_code = "ImagView_0";
                userCountInfo.from_position_name = "马上评论";
                userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type="action";
                userCountInfo.ext1="马上评论";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }

        });
        // All subject labels behave the same. A tap clears bold and size on the whole subject row,
        // bolds and enlarges the tapped label, takes its text as strSubject and refilters. Only
        // this row is reset, so the type and year selections stay as they were. Example: a label
        // reading 全部 makes the subject test pass for every course.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }


        });
        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }


        });
        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }


        });
        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv=(TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        // Course-type row, same pattern. reSetTypeView clears only this row, and the tapped text
        // becomes strType, which reFlsahData matches against each course's jiancheng.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv=(TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv=(TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv=(TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv=(TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView tv=(TextView)v;
                SetView(tv);
                strType = tv.getText().toString();
                reFlsahData();
            }
        });

        // Year row, same pattern. The tapped text becomes strYear, which reFlsahData matches as a
        // substring of each course's title.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tv=(TextView)v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tv=(TextView)v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView tv=(TextView)v;
                SetView(tv);
                strYear = tv.getText().toString();
                reFlsahData();
            }
        });
    }
    /**
     * Returns every subject label to normal weight and 12; setTextSize with a bare float is in
     * scaled pixels. SetView then raises the chosen label to 14, so after a tap only that label
     * stands out.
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
     * Same reset for the five course-type labels. It touches no other row.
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
     * Marks a label as selected with fake bold and size 14. It changes only the look: the caller
     * must update the matching filter string and call reFlsahData itself.
     */
    private void SetView(TextView t){
        t.getPaint().setFakeBoldText(true);
        t.setTextSize(14);

    }
    /**
     * Rebuilds DataManager.myClassList from myAllClassList, keeping the source order, then hands
     * that shared list to the adapter and asks it to redraw. strSubject, strType and strYear must
     * already be set, which findView does; a null one would throw at the first equals or contains.
     */
    private void reFlsahData(){
        // Clearing first means a filter combination that matches nothing leaves an empty list, and
        // the adapter then shows no rows.
        DataManager.Instance().myClassList.clear();
        for(int i=0;i<DataManager.Instance().myAllClassList.size();i++){
            MyClass tb=DataManager.Instance().myAllClassList.get(i);
            // A course stays only when all three tests pass. Each test passes if the course field
            // contains the filter text, or if the filter is exactly 全部. Example: subject 医学考研,
            // type 全部 and year 全部 keep every course whose cata contains 医学考研, whatever its
            // jiancheng and title.
            if((tb.cata.contains(strSubject)||strSubject.equals("全部"))&&(tb.jiancheng.contains(strType)||strType.equals("全部"))&&(tb.title.contains(strYear)||strYear.equals("全部"))){
                DataManager.Instance().myClassList.add(tb);
            }
        }
        // setBanners receives the same DataManager list object on every pass, and
        // notifyDataSetChanged makes the list view redraw from it.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Looks up the view fields by id and seeds the default filter state. tv_s_all, tv_c_all and
     * tv_y_all are marked selected, and their texts become strSubject, strType and strYear;
     * onCreateView later swaps the subject choice. It also shows both title-bar icons, hides the
     * toolbar row and blanks the title button's text.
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
        // Placed among the lookups, this needs only tv_s_all, which is already bound above.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept = (TextView)view.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView)view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = (TextView)view.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView)view.findViewById(R.id.tv_s_other);
        tv_c_free = (TextView)view.findViewById(R.id.tv_c_free);
        tv_c_all = (TextView)view.findViewById(R.id.tv_c_all);
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip = (TextView)view.findViewById(R.id.tv_c_vip);
        tv_c_one = (TextView)view.findViewById(R.id.tv_c_one);
        tv_c_quan = (TextView)view.findViewById(R.id.tv_c_quan);
        tv_y_all = (TextView)view.findViewById(R.id.tv_y_all);
        tv_y_2023 = (TextView)view.findViewById(R.id.tv_y_2023);
        tv_y_2024 = (TextView)view.findViewById(R.id.tv_y_2024);
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();
        btn_title_left=(ImageView) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right=(ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_left_toolbar=(ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar=(ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar=(LinearLayout) view.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name=(Button)view.findViewById(R.id.btn_title);
        tv_title_name.setText("");
        ll_tikufragment_year_one=(LinearLayout)view.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two=(LinearLayout)view.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three=(LinearLayout)view.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four=(LinearLayout)view.findViewById(R.id.ll_tikufragment_year_four);
        tv_tikufragment_yeartitle_one=(TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two=(TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three=(TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four=(TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_four);
        tv_tikufragment_year_one=(TextView)view.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two=(TextView)view.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three=(TextView)view.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four=(TextView)view.findViewById(R.id.tv_tikufragment_year_four);
        ll_listen=(LinearLayout) view.findViewById(R.id.ll_listen);
        ll_read=(LinearLayout) view.findViewById(R.id.ll_read);
        // Field names and layout ids differ here: ll_wirte binds ll_writting, ll_trans binds
        // ll_translate and ll_word binds ll_mobclass.
        ll_wirte=(LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans=(LinearLayout) view.findViewById(R.id.ll_translate);
        ll_word=(LinearLayout) view.findViewById(R.id.ll_mobclass);
        ll_renwen=(LinearLayout) view.findViewById(R.id.ll_renwen);
        ll_zhenduan=(LinearLayout) view.findViewById(R.id.ll_zhenduan);
        // tv_more joins the stored group directly, without the stats record the other join buttons
        // send.
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(key);
            }
        });
        linearlayout_xiala=(LinearLayout) view.findViewById(R.id.linearlayout_xiala);
    }

    /**
     * Only configures the carousel, and it runs before MyThread starts any request. Nothing is
     * shown until getBanner supplies images and calls start().
     */
    private void initBanner(View view) {
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        //设置样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置是否为自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播的时间间隔，这里表示6秒
        firstbanner.setDelayTime(6000);
    }

    ZDBCet4Helper helper;
    private MyListView listView;
    TextView tv_c_all,tv_c_vip,tv_c_one,tv_c_quan,tv_c_free;
    TextView tv_s_all,tv_s_yingyu,tv_s_zhengzhi,tv_s_maths,tv_s_cet,tv_s_fashuo,tv_s_xinlixue,tv_s_jiaoyuxue,tv_s_yixue,tv_s_mba,tv_s_ncre,tv_s_concept,tv_s_broad,tv_s_ptl,tv_s_other;
    /**
     * Current subject and type filter texts. findView sets them first, and the label taps replace
     * them.
     */
    String strSubject,strType;
    TextView tv_y_all,tv_y_2023,tv_y_2024;
    /**
     * Year filter text, handled the same way.
     */
    String strYear;
    /**
     * The subject_type setting, read in onCreateView to choose between ll_renwen and ll_zhenduan.
     */
    String subject_type;
    private LinearLayout linearlayout_xiala;
    /**
     * Public entry point that shows the three-day VIP dialog. A ParseException from the dialog
     * helper is printed and otherwise ignored.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog( getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Percent of currentSize out of totalSize, rounded down by integer division; a totalSize of -1
     * gives 0. Example: total 200 and current 50 give 5000 / 200 = 25. Multiplying before dividing
     * keeps small ratios, since 50 / 200 alone would already be 0.
     */
    public int getProgressValue(long totalSize, long currentSize) {
        if (totalSize == -1) {
            return 0;
        }
        return (int) ((currentSize * 100) / totalSize);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. Every message falls to the default branch and is dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    return;
            }
        }
    };

    private void GetLocData(){
    }

    private void getTodayClassDate() {
    }

    /**
     * Requests the banner list for cet4 on android. observeOn puts onNext on the main thread, so
     * it can touch firstbanner directly. A response is used only with code 200 and a non-empty
     * info list; otherwise, and on any error, the carousel keeps its previous content.
     */
    private void getBanner() {
        ServiceFactory.createService("https://www.quizhost.example/", ReviewsService.class)
                .getanner("cet4","android")
                .subscribeOn(Schedulers.io())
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
                    public void onNext(MainBitmapResponse mainBitmapResponse) {
                        if (200 == mainBitmapResponse.getResult_code() && mainBitmapResponse != null) {
                            if (mainBitmapResponse.getInfo() != null && mainBitmapResponse.getInfo().size() > 0) {
                                // BitmapBanner now refers to the response list itself. The click
                                // handler reads titles, types, urls and class ids from it by
                                // banner position.
                                BitmapBanner=mainBitmapResponse.getInfo();
                                // images and mMainBitmap are cleared before refilling, so a second
                                // response replaces the earlier set instead of adding to it.
                                // Example: three entries give three URLs, in the same order as
                                // BitmapBanner.
                                images.clear();
                                for(MainBitmapInfoResponse mb:mainBitmapResponse.getInfo()){
                                    images.add(mb.getImg());
                                }
                                mMainBitmap.clear();
                                mMainBitmap.addAll(mainBitmapResponse.getInfo());
                                // Needs at least two entries, because the home banner is taken
                                // from index 1, the second entry.
                                if (mainBitmapResponse.getInfo().size() > 1) {
                                    com.telnonix.english.cet4.entity.Banner banner=new com.telnonix.english.cet4.entity.Banner();
                                    banner.imgUrl=mainBitmapResponse.getInfo().get(1).getImgurl();
                                    banner.url=mainBitmapResponse.getInfo().get(1).getUrl();
                                    banner.name=mainBitmapResponse.getInfo().get(1).getTitle();
                                    // Appended to the shared list, not replaced. Each successful call
                                    // adds one more entry, unless the same banner is stored already.
                                    DataManager.Instance().addHomeBanner(banner);
                                }
                                firstbanner.setImages(images);
                                // The listener is set again on every accepted response and reads
                                // BitmapBanner at click time, so it always routes through the
                                // latest list.
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // Routing by entry type. A url entry whose link contains
                                        // com.telnonix. opens the app store page built from it.
                                        // Other url entries open AllAppActivity with the url and
                                        // title, and class entries open CourseDetailActivity with
                                        // their class id. Any other type only sends the stats
                                        // record.
                                        UserCountInfo userCountInfo = new UserCountInfo();

                                        userCountInfo.from_position_code = "Banner_" + position;
                                        userCountInfo.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                        userCountInfo.from_page_code = "QuestionBankFragment";
                                        userCountInfo.from_page_name = "题库";
                                        userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                        userCountInfo.content_type = "action";
                                        if(BitmapBanner.get(position).getType().equals("url")){
                                            if(BitmapBanner.get(position).getUrl().contains("com.telnonix.")){
                                                String strYMS=BitmapBanner.get(position).getUrl();
                                                String[] strYMSs=strYMS.split("com.telnonix.");
                                                // If nothing follows the match, for example a url
                                                // ending in com.telnonix., split drops the trailing
                                                // empty piece. The length is then 1, and the link
                                                // opens as a web page instead.
                                                if(strYMSs.length>1){
                                                    // 链接中带应用包名时跳转到应用市场
                                                    String strNew="com.telnonix."+strYMSs[1];
                                                    // This store branch sets no page_code or page_name,
                                                    // so the stats record sent at the end carries only
                                                    // the source fields.
                                                    String str = "market://details?id="+strNew;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setData(Uri.parse(str));
                                                    getActivity().startActivity(intent);

                                                }else{
                                                    userCountInfo.page_code = "AllAppActivity";
                                                    userCountInfo.page_name = "Html页面";
                                                    Intent intent=new Intent(getActivity(), AllAppActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(intent);
                                                }
                                            }else{
                                                userCountInfo.page_code = "AllAppActivity";
                                                userCountInfo.page_name = "Html页面";
                                                Intent intent=new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(intent);
                                            }
                                        }
                                        // Checked separately from the url case. Since type is one
                                        // string, at most one of the two branches runs for a tap.
                                        if(BitmapBanner.get(position).getType().equals("class")){
                                            userCountInfo.page_code = "CourseDetailActivity";
                                            userCountInfo.page_name = "课程详情";
                                            Intent intent=new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent);
                                        }
                                        // The stats record is sent after the new screen has been
                                        // started, with whatever page_code the chosen branch
                                        // filled in.
                                        ApplicationUIUtils.setPageStatslog(userCountInfo);
                                    }
                                });
                                firstbanner.start();
                            }
                        }
                    }
                });
    }

    /**
     * Entries behind the current carousel, indexed by banner position. It starts empty and is
     * replaced on each accepted banner response.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();

    /**
     * Fetches the server settings and copies fields from the first info entry into ConfigManager
     * and SPUtils. Other code reads them back by key, including this fragment's join buttons
     * through qun. Only entry 0 is read. Nothing is written unless the code is 200 and the list is
     * non-empty, and errors are ignored, so values stored on earlier runs stay.
     */
    private void getSystemInfo() {
        ServiceFactory.createService("https://www.quizhost.example/", ReviewsService.class)
                .getSystemInfo()
                .subscribeOn(Schedulers.io())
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
                        if (200 == systemMainResponse.getResult_code() && systemMainResponse != null) {
                            if (systemMainResponse.getInfo().size() > 0) {
                                // The old list object is emptied, then the field is pointed at the
                                // response list.
                                DataManager.Instance().listSystemInfo.clear();
                                DataManager.Instance().listSystemInfo = systemMainResponse.getInfo();
                                String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // The download url is stored only when it contains http; otherwise
                                // the earlier audiourl stays.
                                if(audiourl.contains("http")) {
                                    ConfigManager.Instance(getActivity()).putString("audiourl", audiourl);
                                }
                                String qun=DataManager.Instance().listSystemInfo.get(0).qun;
                                // A null qun leaves the stored key untouched, so the join buttons
                                // keep using the last known group.
                                if(qun!=null){
                                    ConfigManager.Instance(getActivity()).putString("qun", qun);
                                }
                                String vipqun=DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if(vipqun!=null){
                                    // Keeps only the part before the first MKS separator, trimmed,
                                    // and only when the separator actually splits the text.
                                    // Example: abc MKS def stores abc. Text with no separator, or
                                    // with it only at the end, stores nothing.
                                    String[] split = vipqun.split("MKS");
                                    if(split.length>1){
                                        ConfigManager.Instance(getActivity()).putString("vipqun", split[0].trim());
                                    }
                                }
                                // The url, share and contact values from here on are written
                                // without a null check, overwriting what was stored before.
                                String classurl=DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl", classurl);
                                String booksurl=DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                ConfigManager.Instance(getActivity()).putString("booksurl", booksurl);
                                String vipurl=DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);
                                String sharecontent=DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                                String shareurl=DataManager.Instance().listSystemInfo.get(0).shareurl;
                                ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);
                                String MiTranslateUrl=DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);
                                SPUtils.setBuluoUrl("buluo",DataManager.Instance().listSystemInfo.get(0).buluo);
                                SPUtils.setQunDes("qundes",DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw",DataManager.Instance().listSystemInfo.get(0).qunpsw);
                                SPUtils.setComment("comment",DataManager.Instance().listSystemInfo.get(0).sharecontent);
                                SPUtils.setPrefString("kefuqq", ""+DataManager.Instance().listSystemInfo.get(0).qq);
                                // Stored as a comma-separated list. getAllClassData splits it to
                                // build the recommendation categories. A null is not written.
                                if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                    SPUtils.setPrefString("classcata", ""+DataManager.Instance().listSystemInfo.get(0).classcata);
                                }
                                String wechat=DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                                String wechatimg=DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                                // is_miReview is compared with a fixed string. A match hides the
                                // feedback image banner_ig, and any other value shows it.
                                if(DataManager.Instance().listSystemInfo.get(0).is_miReview.equals("8.379.0418")){
                                    banner_ig.setVisibility(View.GONE);
                                }else {
                                    banner_ig.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Paging for getAllClassData: page 1 with up to 100 courses, both sent as strings.
     */
    int page=1,pagesize=100;
    /**
     * Runs the start-up loads one after another on a new thread. The three request methods only
     * build and subscribe to their calls, so run returns quickly. Their responses arrive later on
     * the main thread, in whatever order the server answers. getAllClassData also reads a string
     * resource here, before it subscribes.
     */
    class MyThread extends Thread{
        MyThread(){
        }
        @Override
        public void run() {
            super.run();
            getTodayClassDate();
            GetLocData();
            getBanner();
            getSystemInfo();
            getAllClassData();
        }
    }

    /**
     * Loads the course list and feeds two consumers. One is this screen's filtered list, through
     * reFlsahData; the other is DataManager's recommendation groups, myRecoClassList and
     * myRecoAdClassList. A response is used only with code 200 and a non-empty info list, and
     * errors leave every list as it was.
     */
    private void getAllClassData() {
        // strOfficial is a second category name that also counts as the official-recommendation
        // group. It is read before the request so the callback can use it.
        final String strOfficial = getResources().getString(R.string.title_activity_ini);
        ServiceFactory.createService("https://www.quizhost.example/", ReviewsService.class)
                .getAllClassData(""+page,""+pagesize)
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
                    public void onNext(BannerClassDataResponse bannerClassDataResponse) {
                        if (200 == bannerClassDataResponse.getResult_code()) {
                            if (bannerClassDataResponse.getInfo() != null && bannerClassDataResponse.getInfo().size() > 0) {
                                // myAllClassList is replaced in full, then refiltered with the
                                // current selections, so the visible list reflects the new data at
                                // once.
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(bannerClassDataResponse.getInfo());
                                reFlsahData();
                                // Built-in category names, kept only if the stored classcata
                                // setting splits into nothing.
                                String[] classcatas={"免费公开课","官方推荐","拼团课","免费助力","精品体验课","考研英语","考研政治","考研数学","管理学联考","法硕考研","心理学考研","医学考研","教育学","其他课程"};
                                String classcata = SPUtils.getPrefString("classcata", "官方推荐");
                                // String.split drops trailing empty strings, so this test fails
                                // only for text made of commas alone. With nothing stored, the
                                // default 官方推荐 gives a single category. Example: stored A,B gives
                                // two groups, A then B.
                                if(classcata.split(",").length>0){
                                    classcatas=SPUtils.getPrefString("classcata", "官方推荐").split(",");
                                }
                                // Both recommendation lists are cleared before rebuilding, so
                                // groups do not pile up across responses.
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                // One group per category name, so group k of myRecoClassList
                                // matches classcatas[k]. The matching loop below relies on that
                                // index pairing.
                                for(int i=0;i<classcatas.length;i++){
                                    MyRecoClass myRecoClass=new MyRecoClass();
                                    myRecoClass.cata=classcatas[i];
                                    DataManager.Instance().myRecoClassList.add(myRecoClass);
                                }
                                // Every course is tested against every category, so one course can
                                // join several groups. Example: categories 官方推荐 and 考研英语, with a
                                // course whose cata contains both, put it in group 0 and group 1.
                                // For the 官方推荐 category, a cata containing strOfficial also
                                // counts.
                                for(int i=0;i<bannerClassDataResponse.getInfo().size();i++) {
                                    MyClass myClass = bannerClassDataResponse.getInfo().get(i);
                                    for(int k=0;k<classcatas.length;k++) {
                                        if(classcatas[k].equals("官方推荐")){
                                            if(myClass.cata.contains(classcatas[k])){
                                                DataManager.Instance().myRecoClassList.get(k).recoClasses.add(myClass);
                                            }else if(classcatas[k].equals("官方推荐")&&myClass.cata.contains(strOfficial)){
                                                DataManager.Instance().myRecoClassList.get(k).recoClasses.add(myClass);
                                            }
                                        }else{
                                            if(myClass.cata.contains(classcatas[k])){
                                                DataManager.Instance().myRecoClassList.get(k).recoClasses.add(myClass);
                                            }
                                        }

                                    }
                                    // Courses whose cata contains 官方推荐 and whose type contains
                                    // cet4 also go to the ad list, whatever categories are
                                    // configured. strOfficial does not count for this list.
                                    if(myClass.cata.contains("官方推荐")&&myClass.type.contains("cet4")){
                                        DataManager.Instance().myRecoAdClassList.add(myClass);
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
