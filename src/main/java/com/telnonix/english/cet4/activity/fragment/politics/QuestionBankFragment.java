/*
 * Shows a question-bank home screen: a rotating image banner, tiles that open question-bank and
 * course screens, and a course list narrowed by three rows of filter labels (subject, type, year).
 * onCreateView binds views through initBanner and initView, starts three network requests from a
 * background thread, then selects the politics subject and filters once. Course data is shared
 * through the DataManager singleton: getAllClassData fills myAllClassList, and reFlsahData copies
 * the matching entries into myClassList, which the list adapter shows. getSystemInfo saves server
 * settings into ConfigManager and SPUtils keys that click handlers and getAllClassData read later.
 */
package com.telnonix.english.cet4.activity.fragment.politics;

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
import com.telnonix.english.cet4.activity.questionbank.politics.MoreQuestionBankActivity;
import com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Views are bound again in findView and initView on each onCreateView. Course lists and server
 * settings live in the DataManager, ConfigManager and SPUtils stores rather than in this object,
 * so they outlive the fragment's view.
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {


    /**
     * The two plain title icons are made visible by findView, while the two toolbar copies sit
     * inside ll_toolbar, which findView hides. Each left and right pair shares one click listener.
     */
    private ImageView btn_title_right, btn_title_left,btn_title_right_toolbar,btn_title_left_toolbar;
    /**
     * findView sets ll_toolbar to GONE; linearlayout_xiala is only bound.
     */
    private LinearLayout ll_toolbar,linearlayout_xiala;
    /**
     * The title view is a Button whose text findView sets to an empty string.
     */
    private Button tv_title_name;

    /**
     * Shows testAdapterA, which reFlsahData feeds with the filtered DataManager.myClassList.
     */
    private MyListView listView;
    private ProgressBar mPageLoadingProgressBar = null;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;
    /**
     * Audio folder path under the external storage root, built in initView.
     */
    String root = "";
    /**
     * Auto-playing banner whose style is set in initBanner; its images and click handler arrive
     * later from getBanner.
     */
    Banner firstbanner;
    /**
     * Each of the four year tiles opens QuestionBankTypeActivity with a fixed year. The TextViews
     * declared next to them are bound in findView but never changed in this class.
     */
    LinearLayout ll_tikufragment_year_one,ll_tikufragment_year_two,ll_tikufragment_year_three,ll_tikufragment_year_four;
    TextView tv_tikufragment_year_one,tv_tikufragment_year_two,tv_tikufragment_year_three,tv_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one,tv_tikufragment_yeartitle_two,tv_tikufragment_yeartitle_three,tv_tikufragment_yeartitle_four;

    /**
     * Each of these five tiles opens QuestionBankTypeActivity with its own type key; findView
     * hides ll_word.
     */
    LinearLayout ll_listen,ll_read, ll_wirte,ll_trans,ll_word;
    /**
     * my_1000 and my_2000 open two other question-bank screens. banner_ig opens a feedback dialog,
     * and getSystemInfo sets its visibility from the is_miReview setting.
     */
    ImageView my_1000,my_2000,banner_ig;
    /**
     * The current filter for each row, read by reFlsahData. Each holds the visible text of the
     * selected label in its row, and a value equal to 全部 lets every course through for that row.
     */
    String strSubject,strType,strYear;
    /**
     * The subject row has fifteen labels, and their texts are matched against each course's cata
     * field.
     */
    TextView tv_s_all,tv_s_yingyu, tv_s_zhengzhi, tv_s_maths, tv_s_cet, tv_s_fashuo,
            tv_s_xinlixue, tv_s_jiaoyuxue, tv_s_yixue, tv_s_mba, tv_s_ncre, tv_s_concept, tv_s_broad,tv_s_ptl ,tv_s_other;
    /**
     * The type row's texts are matched against each course's jiancheng field.
     */
    TextView tv_c_free,tv_c_all, tv_c_vip, tv_c_one, tv_c_quan;
    /**
     * The year row's texts are matched against each course's title.
     */
    TextView tv_y_all,tv_y_2023,tv_y_2024;



    boolean test;
    private ExcellentCourseAdapter testAdapterA;
    /**
     * Holds the course request so onDestroyView can cancel it. It is volatile because it is
     * assigned on the background thread started in onCreateView and read on the main thread.
     */
    private volatile Subscription classDataSubscription;

    /**
     * Screen width in pixels, copied from the display metrics in onCreateView.
     */
    private int screenWidth = 0;

    /**
     * Image addresses handed to firstbanner. getBanner rebuilds this list from each entry's getImg
     * value, in reply order.
     */
    List<String> images = new ArrayList<>();
    /**
     * Copy of the entries from the last successful banner reply.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MyClass> myclasses = new ArrayList<>();



    ZDBCet4Helper helper;

    ExScrollView  exscrollview_fragment;


    /**
     * Order matters here. initBanner and initView must bind the views before the request thread
     * starts, because the replies touch firstbanner, banner_ig and testAdapterA. The view is
     * inflated with attachToRoot false, so the framework, not this method, attaches it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Sets a translucent pixel format on the host window; this affects the whole activity
        // window, not just this fragment.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_politics_question_bank, container, false);

        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the default display's size, and screenWidth is taken from it
        // below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        exscrollview_fragment = (ExScrollView)view.findViewById(R.id.exscrollview_fragment);

        screenWidth = dm.widthPixels;

        initBanner(view);
        initView(view);



        // The listener is registered, but its body ignores scrollY, so scrolling triggers nothing
        // in this class.
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });



        // The thread only starts the requests. Each request runs its network work on
        // Schedulers.io() and delivers its callbacks through AndroidSchedulers.mainThread(), so
        // each onNext that touches views runs on the main thread. The requests are independent, so
        // their replies can arrive in any order.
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



        // findView selected the all subject; this clears it and bolds the politics label.
        // strSubject is set to the literal 考研政治 rather than to the label's text. reFlsahData runs
        // now against whatever myAllClassList already holds in DataManager, which may be empty. It
        // runs again when getAllClassData delivers its reply.
        reSetSubjectView();
        SetView(tv_s_zhengzhi);
        strSubject = "考研政治";
        reFlsahData();

        return view;
    }

    /**
     * Only the course request is kept in a field, so it is the one cancelled here. Cancelling
     * stops its onNext from calling reFlsahData and getResources after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (classDataSubscription != null) {
            classDataSubscription.unsubscribe();
        }
    }

    /**
     * findView must run before any listener is attached, since every view field used below is null
     * until then. The rest of the method mostly attaches one click handler per view.
     */
    private void initView(View view) {
        // No other method in this class reads this path.
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";

        // A new adapter is created for each view and shown in test_list. reFlsahData later hands
        // it DataManager.myClassList and calls notifyDataSetChanged.
        testAdapterA = new ExcellentCourseAdapter(getActivity());

        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);


        findView(view);
        // Both copies of each title icon share one listener object, so changing
        // leftOnClickListener or rightOnClickListener changes both.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);

        btn_title_right.setOnClickListener(rightOnClickListener);



        // The four year tiles differ only in yeartype: tiles one to four map to 2022, 2021, 2020
        // and 2019. They pass the same chapters list as the skill tiles but no type or title
        // extra. They log no stats event and leave DataManager's title fields untouched.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("chapters", "1,2,3,4,5");
                mainIntent.putExtra("yeartype", "2022");

                getActivity().startActivity(mainIntent);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("chapters", "1,2,3,4,5");
                mainIntent.putExtra("yeartype", "2021");

                getActivity().startActivity(mainIntent);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("chapters", "1,2,3,4,5");
                mainIntent.putExtra("yeartype", "2020");

                getActivity().startActivity(mainIntent);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("chapters", "1,2,3,4,5");
                mainIntent.putExtra("yeartype", "2019");

                getActivity().startActivity(mainIntent);
            }
        });



        // Each skill tile follows the same steps. It logs a UserCountInfo event, with
        // from_position_code Button_1_0 to Button_1_4 in tile order. It stores the page code and
        // name in DataManager.FragmentTitleCode and FragmentTitleName, then starts
        // QuestionBankTypeActivity. The title extra is a separate string from the logged name. The
        // vendor is the stored channel prefixed with an empty string, so a null channel becomes
        // the text null.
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
                userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "听力";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "听力";

                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("chapters", "1,2,3,4,5");
                mainIntent.putExtra("type", "listen");
                mainIntent.putExtra("title", "马原");

                getActivity().startActivity(mainIntent);
            }
        });
        // Second skill tile, which sends type read and logs position Button_1_1.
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
                userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "阅读";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "阅读";

                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("chapters", "1,2,3,4,5");
                mainIntent.putExtra("type", "read");
                mainIntent.putExtra("title", "毛中特");

                getActivity().startActivity(mainIntent);
            }
        });
        // Sends type write; findView binds ll_wirte to the layout id ll_writting.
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
                userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "写作";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "写作";

                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("chapters", "1,2,3,4,5");
                mainIntent.putExtra("type", "write");
                mainIntent.putExtra("title", "史纲");

                getActivity().startActivity(mainIntent);

            }
        });
        // Sends type trans; findView binds ll_trans to the layout id ll_translate.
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
                userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "翻译";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "翻译";

                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("chapters", "1,2,3,4,5");
                mainIntent.putExtra("type", "trans");
                mainIntent.putExtra("title", "思修");

                getActivity().startActivity(mainIntent);
            }
        });
        // Sends type word. findView hides ll_word, so this handler runs only if the tile is made
        // visible again.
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
                userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "单词";
                ApplicationUIUtils.setPageStatslog( userCountInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "单词";

                Intent mainIntent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                mainIntent.putExtra("chapters", "1,2,3,4,5");
                mainIntent.putExtra("type", "word");
                mainIntent.putExtra("title", "当代");

                getActivity().startActivity(mainIntent);
            }
        });
        // Both images use getContext and the fragment's own startActivity instead of
        // getActivity(), and neither logs a stats event.
        my_1000 = (ImageView)(view.findViewById(R.id.my_1000));

        my_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(mainIntent);
            }
        });
        my_2000 = (ImageView)(view.findViewById(R.id.my_2000));

        my_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(mainIntent);

            }
        });

        // Logs the tap, then shows the feedback dialog. getSystemInfo later decides whether this
        // image is visible at all.
        banner_ig = (ImageView)(view.findViewById(R.id.banner_ig));
        banner_ig.setOnClickListener(new View.OnClickListener() {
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
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog( userCountInfo);


                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(),true,true);
            }
        });
        // Logs the same record as leftOnClickListener, including from_page_code UserCenterFragment
        // and position Button_4. It then joins the group whose number getSystemInfo saved under
        // the qun key. Until that reply arrives, the value stored on an earlier run, if any, is
        // used.
        ImageView qq_banner = (ImageView)(view.findViewById(R.id.qq_banner));
        qq_banner.setOnClickListener(new View.OnClickListener() {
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
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog( userCountInfo);

                AccountManager.Instace(getActivity()).joinQQGroup(ConfigManager.Instance(getActivity()).loadString("qun"));

            }
        });

        // The fifteen subject handlers are identical. Each clears the whole row, bolds the tapped
        // label, copies its visible text into strSubject and refilters. Because the filter uses
        // the label text, editing a label in the layout changes which courses match. For example,
        // a label reading 考研数学 keeps only courses whose cata contains 考研数学.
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
        });tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });  tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView tv = (TextView)v;
                SetView(tv);
                strSubject = tv.getText().toString();
                reFlsahData();
            }
        });

        // The type handlers follow the same pattern for strType, which reFlsahData matches against
        // each course's jiancheng.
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
        // The year handlers set strYear, which is matched against the course title. A label such
        // as 2023 keeps only courses whose title contains 2023.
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
     * Returns every subject label to its normal look: no fake bold and size 12 (setTextSize with a
     * number uses scaled-pixel units). Callers run this before SetView, so only the tapped label
     * in the row stays highlighted. The type and year rows have their own reset methods and are
     * left alone.
     */
    private void reSetSubjectView()
    {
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
     * Same reset for the five type labels.
     */
    private void reSetTypeView()
    {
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
    private void reSetYearView()
    {
        tv_y_all.getPaint().setFakeBoldText(false);
        tv_y_2023.getPaint().setFakeBoldText(false);
        tv_y_2024.getPaint().setFakeBoldText(false);
        tv_y_all.setTextSize(12);
        tv_y_2023.setTextSize(12);
        tv_y_2024.setTextSize(12);
    }
    /**
     * Highlights the selected label. Fake bold draws heavier strokes through the paint without
     * changing the typeface. The change to size 14 also makes the view lay out and redraw, which
     * shows the paint change.
     */
    private void SetView(TextView tv)
    {
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
    }

    /**
     * Rebuilds the shared filtered list in place from myAllClassList. A course is kept only if it
     * passes all three rows, and a row passes when the course field contains the selected text or
     * the selection equals 全部. For example, with subject 考研政治, type 全部 and year 2024, a course
     * with cata 考研政治 whose title lacks 2024 is dropped. Runs on the main thread because it
     * notifies the adapter.
     */
    private void reFlsahData()
    {
        // The same list object is reused on every call, so clearing it first keeps repeated calls
        // from adding duplicates.
        DataManager.Instance().myClassList.clear();

        for(int i = 0; i<DataManager.Instance().myAllClassList.size();i++)
        {
            // contains on a null field throws, so every course in myAllClassList needs non-null
            // cata, jiancheng and title. The three filter strings also need to be set first, which
            // findView does.
            if((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部")) &&
                    (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部")) &&
                    (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部")))
            {
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }
        // The adapter receives the same list object that DataManager holds, so later edits to
        // myClassList appear after the next notifyDataSetChanged.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }
    /**
     * Requests page 1 with page size 100, both sent as strings. A reply replaces myAllClassList
     * only when its result code is 200 and its info list is non-empty; otherwise the earlier list
     * and buckets stay. After the swap it refilters the visible list, then rebuilds the category
     * buckets (myRecoClassList) and the banner course list (myRecoAdClassList) in DataManager.
     */
    private void getAllClassData() {
        classDataSubscription = ServiceFactory.createService("https://www.exam-portal.example/", ReviewsService.class).
                getAllClassData(""+page, ""+pagesize).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The error callback is empty, so a failed request leaves whatever course data
                    // DataManager already had.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        if (200 == response.getResult_code()) {

                            if (response != null && response.getInfo() != null && response.getInfo().size() > 0) {

                                //首页推荐，Cat
                                DataManager.Instance().myAllClassList.clear();
                                // The old list is replaced rather than merged, so courses missing
                                // from the new reply disappear.
                                DataManager.Instance().myAllClassList.addAll(response.getInfo());

                                reFlsahData();
                                // Built-in category order, used only when the stored classcata
                                // value splits into no parts.
                                String [] CurcataAry = {"免费公开课","官方推荐","拼团课","免费助力","精品体验课","考研英语","考研政治","考研数学","管理学联考","法硕考研","心理学考研","医学考研","教育学","其他课程"};

                                // String.split drops trailing empty strings, so this check fails
                                // only for a stored value made only of commas. Any other value,
                                // including the default 官方推荐, replaces the built-in list. For
                                // example, a stored 考研英语,考研政治 gives two categories in that order.
                                // getSystemInfo writes classcata, and its reply may come before or
                                // after this one, so the value used here may date from an earlier
                                // run.
                                if(SPUtils.getPrefString("classcata", "官方推荐").split(",").length>0)
                                {

                                    CurcataAry = SPUtils.getPrefString("classcata", "官方推荐").split(",");


                                }

                                // Courses whose cata contains this resource string also go into
                                // the 官方推荐 bucket.
                                String searchCata = getResources().getString(R.string.title_activity_ini);

                                // Creates one bucket per category, in the same order as
                                // CurcataAry, so index j in myRecoClassList belongs to
                                // CurcataAry[j]. The loops below depend on that pairing.
                                DataManager.Instance().myRecoClassList.clear();
                                for(int i = 0;i<CurcataAry.length;i++)
                                {
                                    MyRecoClass myRecoClass = new MyRecoClass();
                                    myRecoClass.cata = CurcataAry[i];
                                    DataManager.Instance().myRecoClassList.add(myRecoClass);

                                }

                                DataManager.Instance().myRecoAdClassList.clear();
                                // Every category is checked for each course. A course whose cata
                                // contains several category names lands in several buckets, and
                                // each bucket keeps reply order.
                                for(int i = 0;i<response.getInfo().size();i++)
                                {
                                    MyClass myclass = response.getInfo().get(i);
                                    for(int j = 0; j< CurcataAry.length; j++)
                                    {

                                        if(CurcataAry[j].equals("官方推荐"))
                                        {

                                        }

                                        // The else-if uses searchCata only when the course's cata
                                        // does not already contain 官方推荐. Each course is therefore
                                        // added to a 官方推荐 bucket at most once.
                                        if(myclass.cata.contains(CurcataAry[j]))
                                        {


                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myclass);
                                        }
                                        else if(CurcataAry[j].equals("官方推荐") && myclass.cata.contains(searchCata))
                                        {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myclass);
                                        }


                                    }

                                    //官方轮播Banner
                                    if(myclass.cata.contains("官方推荐") && myclass.type.contains("cet4"))
                                    {
                                        // This list is filled separately from the category buckets
                                        // and ignores CurcataAry. A course enters it only when its
                                        // cata contains 官方推荐 and its type contains cet4. The list
                                        // is cleared before the loop, so it holds only courses
                                        // from this reply.
                                        DataManager.Instance().myRecoAdClassList.add(myclass);
                                    }

                                }

                            }
                        }
                    }

                });
    }


    /**
     * Besides looking up views, this sets the starting state. The all label in each row is bolded,
     * and its text becomes the initial strSubject, strType and strYear, so reFlsahData never sees
     * a null filter. It also shows the plain title icons, hides the toolbar and the word tile, and
     * clears the title text.
     */
    public  void findView(View view){
        tv_s_all =(TextView)(view.findViewById(R.id.tv_s_all));
        tv_s_yingyu =(TextView)(view.findViewById(R.id.tv_s_yingyu));
        tv_s_zhengzhi =(TextView)(view.findViewById(R.id.tv_s_zhengzhi));
        tv_s_maths =(TextView)(view.findViewById(R.id.tv_s_maths));
        tv_s_cet =(TextView)(view.findViewById(R.id.tv_s_cet));
        tv_s_fashuo =(TextView)(view.findViewById(R.id.tv_s_fashuo));
        tv_s_xinlixue =(TextView)(view.findViewById(R.id.tv_s_xinlixue));
        tv_s_jiaoyuxue =(TextView)(view.findViewById(R.id.tv_s_jiaoyuxue));
        tv_s_yixue =(TextView)(view.findViewById(R.id.tv_s_yixue));
        tv_s_mba =(TextView)(view.findViewById(R.id.tv_s_mba));
        tv_s_ncre =(TextView)(view.findViewById(R.id.tv_s_ncre));
        // The first label is selected before the rest of the row is bound; this works because
        // SetView touches only this one label.
        SetView(tv_s_all);
        strSubject = tv_s_all.getText().toString();
        tv_s_concept =(TextView)(view.findViewById(R.id.tv_s_concept));
        tv_s_broad =(TextView)(view.findViewById(R.id.tv_s_broad));
        tv_s_ptl =(TextView)(view.findViewById(R.id.tv_s_ptl));
        tv_s_other =(TextView)(view.findViewById(R.id.tv_s_other));
        tv_c_free =(TextView)(view.findViewById(R.id.tv_c_free));
        tv_c_all =(TextView)(view.findViewById(R.id.tv_c_all));
        SetView(tv_c_all);
        strType = tv_c_all.getText().toString();
        tv_c_vip =(TextView)(view.findViewById(R.id.tv_c_vip));
        tv_c_one =(TextView)(view.findViewById(R.id.tv_c_one));
        tv_c_quan =(TextView)(view.findViewById(R.id.tv_c_quan));
        tv_y_all =(TextView)(view.findViewById(R.id.tv_y_all));
        tv_y_2023 =(TextView)(view.findViewById(R.id.tv_y_2023));
        tv_y_2024 =(TextView)(view.findViewById(R.id.tv_y_2024));
        SetView(tv_y_all);
        strYear = tv_y_all.getText().toString();

        btn_title_left =(ImageView)(view.findViewById(R.id.btn_title_left));
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right =(ImageView)(view.findViewById(R.id.btn_title_right));
        btn_title_right.setVisibility(View.VISIBLE);

        btn_title_left_toolbar =(ImageView)(view.findViewById(R.id.btn_title_left_toolbar));
        btn_title_right_toolbar =(ImageView)(view.findViewById(R.id.btn_title_right_toolbar));

        ll_toolbar = (LinearLayout)view.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);

        tv_title_name = (Button)view.findViewById(R.id.btn_title);
        tv_title_name.setText("");



        ll_tikufragment_year_one = (LinearLayout)view.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two = (LinearLayout)view.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three = (LinearLayout)view.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four = (LinearLayout)view.findViewById(R.id.ll_tikufragment_year_four);

        tv_tikufragment_yeartitle_one = (TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two = (TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three = (TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four = (TextView)view.findViewById(R.id.tv_tikufragment_yeartitle_four);

        tv_tikufragment_year_one = (TextView)view.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two = (TextView)view.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three = (TextView)view.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four = (TextView)view.findViewById(R.id.tv_tikufragment_year_four);

        ll_listen = (LinearLayout)view.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout)view.findViewById(R.id.ll_read);
        ll_wirte = (LinearLayout)view.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout)view.findViewById(R.id.ll_translate);
        ll_word = (LinearLayout)view.findViewById(R.id.ll_mobclass);
        ll_word.setVisibility(View.GONE);

        // tv_more joins the same group as the title button but logs no stats event, and no field
        // keeps the reference.
        TextView tv_more= (TextView)(view.findViewById(R.id.tv_more));
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AccountManager.Instace(getActivity()).joinQQGroup(ConfigManager.Instance(getActivity()).loadString("qun"));

            }
        });

        linearlayout_xiala= (LinearLayout)(view.findViewById(R.id.linearlayout_xiala));

    }



    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);//设置Intent对象要启动的Activity
            startActivity(intent); //将Intent对象传递给Activity
        }
    };
    /**
     * An empty stored phone counts as logged out and starts the login flow without logging.
     * Otherwise the tap is logged and MyVipadminActivity opens.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {


            //登录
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
                userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog( userCountInfo);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);//设置Intent对象要启动的Activity
                startActivity(intent); //将Intent对象传递给Activity
            }
        }
    };
    /**
     * Logs the join-group record, then joins the group number stored under qun, which
     * getSystemInfo refreshes.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "joinQQGroup";
            userCountInfo.page_name = "加入QQ群";
            userCountInfo.from_page_code = "UserCenterFragment";
            userCountInfo.from_page_name = "个人";
            userCountInfo.from_position_code = "Button_4";
            userCountInfo.from_position_name = "加入QQ群";
            userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
            userCountInfo.content_type = "action";
            userCountInfo.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog( userCountInfo);

            AccountManager.Instace(getActivity()).joinQQGroup(ConfigManager.Instance(getActivity()).loadString("qun"));
        }
    };
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());
            } else {

                DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
                DataManager.Instance().FragmentTitleName = "慢速";

                Intent mainIntent = new Intent();
                mainIntent.putExtra("type", "cet4");
                mainIntent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
                startActivity(mainIntent);

            }

        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    break;
                case 12:
                    break;
            }
        }
    };


    int index = 0;
    /**
     * Entries from the last banner reply. The click handler indexes this list by banner position,
     * which lines up with images because both are built from the same getInfo list in the same
     * order. It is reassigned to the reply's list object, not filled element by element.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<>();
    /**
     * Paging values for getAllClassData. Field initializers run when the fragment is constructed,
     * so these are set before onCreateView uses them even though they are declared down here.
     */
    int page = 1;
    int pagesize = 100;


    /**
     * Sets only the style: no indicator, images loaded by GlideImageLoader, a depth-page
     * transition, and autoplay with 6000 ms (six seconds) per image. getBanner supplies the images
     * and the click handler and calls start.
     */
    private void initBanner(View view){
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);

        //设置Banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);


    }

    /**
     * Shows the three-day membership dialog. The helper declares ParseException, which is caught
     * and printed here, so callers need no try block.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(),true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }




    /**
     * Returns currentDataSize as a whole-number percentage of totalDataSize, and a total of -1
     * (unknown size) gives 0. Multiplying before dividing keeps precision in long arithmetic. For
     * example, 500 of 2000 bytes gives 500*100/2000 = 25, while dividing first would give 0.
     */
    public int getProgressValue(long totalDataSize, long currentDataSize) {
        if (totalDataSize == -1) {
            return 0;
        }
        return (int) (currentDataSize * 100 / totalDataSize);
    }

    /**
     * Requests the banner entries for cet4 on android. Only a 200 reply with a non-empty list
     * changes anything. Such a reply rebuilds images, BitmapBanner and mMainBitmap, stores the
     * second entry in DataManager, and gives the banner its images, a click handler and a start
     * call. On an error nothing changes, so the banner keeps its earlier images or stays empty.
     */
    private void getBanner() {
        ServiceFactory.createService("https://www.exam-portal.example/", ReviewsService.class).
                getanner("cet4", "android").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(MainBitmapResponse response) {

                        if (200 == response.getResult_code()) {

                            if (response != null && response.getInfo() != null && response.getInfo().size() > 0) {
                                BitmapBanner = response.getInfo();
                                images.clear();
                                for (MainBitmapInfoResponse data : response.getInfo()) {
                                    // The rotating banner shows each entry's getImg value, while
                                    // the home banner stored below reads getImgurl; the two fields
                                    // are read separately.
                                    images.add(data.getImg());
                                   
                                }
                                mMainBitmap.clear();
                                mMainBitmap.addAll(response.getInfo());
                                //首页Banner图存入DataManager
                                if (response.getInfo().size() > 1) {
                                    com.telnonix.english.cet4.entity.Banner banner = new com.telnonix.english.cet4.entity.Banner();
                                    // The second entry of the reply, not the first, is stored in
                                    // DataManager as the home banner. Each successful reply appends
                                    // one more, unless the same banner is stored already.
                                    banner.imgUrl = response.getInfo().get(1).getImgurl();
                                    banner.url = response.getInfo().get(1).getUrl();
                                    banner.name = response.getInfo().get(1).getTitle();

                                    DataManager.Instance().addHomeBanner(banner);
                                }
                                firstbanner.setImages(images);

                                // The handler is replaced on every successful reply. It reads
                                // BitmapBanner when tapped, so it uses the latest entries.
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int pos) {

                                        UserCountInfo userCountInfo = new UserCountInfo();
                                        userCountInfo.from_position_code = "Banner_"+pos;
                                        // The entry title is prefixed with an empty string, so a
                                        // null title is logged as the text null. Page code and
                                        // name are filled in only by the web-page and course
                                        // branches below. Taps that open the store or the system
                                        // viewer are logged without them.
                                        userCountInfo.from_position_name = ""+BitmapBanner.get(pos).getTitle();
                                        userCountInfo.from_page_code = "QuestionBankFragment";
                                        userCountInfo.from_page_name = "题库";
                                        userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
                                        userCountInfo.content_type = "action";

                                        // A url entry opens one of three targets. A package name
                                        // in the address opens its store page. An address
                                        // containing the site marker tested below opens the in-app
                                        // web page AllAppActivity. Any other address goes to the
                                        // system viewer. An entry whose type is neither url nor
                                        // class is only logged.
                                        if (BitmapBanner.get(pos).getType().equals("url")) {

                                            // A URL that names a com.telnonix. package opens that
                                            // app's store page. The package is "com.telnonix." plus
                                            // the text after the marker. For example, a URL ending
                                            // in com.telnonix.english.cet6 opens the store page for
                                            // com.telnonix.english.cet6.
                                            if (BitmapBanner.get(pos).getUrl().contains("com.telnonix.")) {

                                                // split takes a regular expression, so each dot in
                                                // the marker matches any character. If the marker
                                                // ends the address, split drops the empty tail and
                                                // length is 1, so the tap falls through to the
                                                // web-page or viewer branch. If the marker appears
                                                // twice, only the text between the two becomes the
                                                // package.
                                                String[] str = BitmapBanner.get(pos).getUrl().split("com.telnonix.");
                                                if (str.length > 1) {
                                                    String strPkg = "com.telnonix."+str[1];

                                                    Uri uri = Uri.parse("market://details?id=" + strPkg);

                                                    Intent appInfo = new Intent(Intent.ACTION_VIEW);
                                                    appInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    appInfo.setData(uri);
                                                    getActivity().startActivity(appInfo);

                                                } else {

                                                    // Same choice between web page and viewer as in the
                                                    // branch for addresses without the package marker.
                                                    if (BitmapBanner.get(pos).getUrl().contains("exam-portal")) {
                                                        userCountInfo.page_code = "AllAppActivity";
                                                        userCountInfo.page_name = "Html页面";

                                                        Intent myicon = new Intent(getActivity(), AllAppActivity.class);
                                                        myicon.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        myicon.putExtra("url", BitmapBanner.get(pos).getUrl());
                                                        myicon.putExtra("title", BitmapBanner.get(pos).getTitle());
                                                        getActivity().startActivity(myicon);
                                                    } else {
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        Uri content_url = Uri.parse(BitmapBanner.get(pos).getUrl());
                                                        intent.setData(content_url);
                                                        startActivity(intent);
                                                    }
                                                }

                                            } else {
                                                if (BitmapBanner.get(pos).getUrl().contains("exam-portal")) {
                                                    userCountInfo.page_code = "AllAppActivity";
                                                    userCountInfo.page_name = "Html页面";
                                                    Intent myicon = new Intent(getActivity(), AllAppActivity.class);
                                                    myicon.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    myicon.putExtra("url", BitmapBanner.get(pos).getUrl());
                                                    myicon.putExtra("title", BitmapBanner.get(pos).getTitle());
                                                    getActivity().startActivity(myicon);
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri content_url = Uri.parse(BitmapBanner.get(pos).getUrl());
                                                    intent.setData(content_url);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                        // Checked separately from the url case. A type cannot
                                        // equal both strings, so at most one branch opens a
                                        // screen. The entry's class id is passed as class_id to
                                        // CourseDetailActivity.
                                        if (BitmapBanner.get(pos).getType().equals("class")) {
                                            userCountInfo.page_code = "CourseDetailActivity";
                                            userCountInfo.page_name = "课程详情";


                                            Intent myicon = new Intent(getActivity(), CourseDetailActivity.class);
                                            myicon.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            myicon.putExtra("class_id", BitmapBanner.get(pos).getClassid());
                                            getActivity().startActivity(myicon);
                                        }

                                        // The record is logged after navigation starts, so it
                                        // carries any page code set by the branch taken.
                                        ApplicationUIUtils.setPageStatslog( userCountInfo);
                                    }
                                }).start();


                            }

                        }


                    }
                });
    }

    private void getTodayClassDate() {
    }

    private void  GetLocData(){
    }

    /**
     * Fetches server settings. On a 200 reply with at least one entry, it copies fields of the
     * first entry into ConfigManager and SPUtils keys read elsewhere: the join buttons read qun,
     * and getAllClassData reads classcata. It also shows or hides banner_ig. This reply and the
     * course reply arrive in no fixed order.
     */
    private void getSystemInfo() {


        ServiceFactory.createService("https://www.exam-portal.example/", ReviewsService.class).
                getSystemInfo().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(SystemMainResponse response) {
                        if (200 == response.getResult_code()) {

                            if (response != null && response.getInfo().size() > 0) {

                                // clear empties the old list object for anyone still holding it,
                                // and the field then points at the reply's list.
                                DataManager.Instance().listSystemInfo.clear();
                                DataManager.Instance().listSystemInfo = response.getInfo();

                                String downLoadAudioUrl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // The audio address is saved only when it contains http; otherwise
                                // the previously stored value stays.
                                if (downLoadAudioUrl.contains("http")) {
                                    ConfigManager.Instance(getActivity()).putString("audiourl", downLoadAudioUrl);
                                }
                                //qq群号码1
                                String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                // A null group number leaves the stored qun value unchanged, so
                                // the join buttons keep using the last known group.
                                if (qun != null) {
                                    ConfigManager.Instance(getActivity()).putString("qun", qun);
                                }


                                //qq群号码2
                                String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if (vipqun != null) {


                                    // Only the text before the first MKS marker is stored,
                                    // trimmed. Because split drops trailing empty strings, a value
                                    // with no marker, or nothing after it, yields one element and
                                    // nothing is stored. For example, 12345 MKS notes stores
                                    // 12345.
                                    String[] ary = vipqun.split("MKS");
                                    if(ary.length>1)
                                    {
                                        ConfigManager.Instance(getActivity()).putString("vipqun", ary[0].trim());
                                    }
                                }

                                // These URLs and share texts are written without null checks, so
                                // each key takes whatever the reply held.
                                String classUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl", classUrl);
                                String booksUrl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                ConfigManager.Instance(getActivity()).putString("booksurl", booksUrl);

                                String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);

                                String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                                String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                                ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);

                                String miFanyiUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", miFanyiUrl);


                                SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                                SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);

                                // Saves the share content a second time under the comment key. The
                                // kefuqq write after it prefixes an empty string, so a null qq is
                                // stored as the text null.
                                SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);

                                //kefuQQ
                                SPUtils.setPrefString("kefuqq", ""+DataManager.Instance().listSystemInfo.get(0).qq);

                                // getAllClassData splits this value on commas to build its
                                // category buckets. A null field is not written: stored as the
                                // text "null", it would become a single category.
                                if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                    SPUtils.setPrefString("classcata", ""+DataManager.Instance().listSystemInfo.get(0).classcata);
                                }
                                // The WeChat fields and is_miReview are also written without
                                // checks.
                                String wecht = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat", wecht);

                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                                String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                                ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);


                                // The stored is_miReview value is tested for a fixed marker
                                // string. When the marker is present the feedback image is hidden,
                                // otherwise it is shown. This runs on each successful reply, so
                                // the image follows the latest setting.
                                if(is_miReview.contains("8.379.0418"))
                                {

                                    banner_ig.setVisibility(View.GONE);
                                }
                                else
                                {

                                    banner_ig.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }
                });
    }


}
