/*
 * Builds a question bank home screen: an image carousel, shortcut tiles that open the subject,
 * year and extra bank screens, and a course list filtered by three rows of selectable labels.
 * onCreateView finds the views, wires the listeners, then starts a thread whose loaders send Rx
 * requests whose results come back on the main thread. The banner, system settings and course
 * catalog results are written into the DataManager and ConfigManager singletons and the SPUtils
 * preferences. reFlsahData filters DataManager.myAllClassList by strSubject, strType and strYear
 * into myClassList, which feeds the list adapter. findView must run before any listener, highlight
 * or filter call, because it assigns the views and the default filter labels those calls read.
 */
package com.telnonix.english.cet4.activity.fragment.psychology;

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
import com.telnonix.english.cet4.activity.questionbank.politics.YatiQuestionBankActivity;
import com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity;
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

@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {
    private LinearLayout linearlayout_xiala;
    private MyListView listView;
    private ProgressBar mPageLoadingProgressBar = null;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;
    String root = "";
    int index=0;
    boolean test;
    TextView tv_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_four;
    TextView tv_tikufragment_year_one;
    TextView tv_tikufragment_year_two;
    LinearLayout ll_tikufragment_year_one;
    LinearLayout ll_tikufragment_year_two;
    LinearLayout ll_tikufragment_year_three;
    LinearLayout ll_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one;
    TextView tv_tikufragment_yeartitle_two;
    TextView tv_tikufragment_year_three;
    TextView tv_tikufragment_yeartitle_three;
    LinearLayout ll_listen;
    LinearLayout ll_wirte;
    LinearLayout ll_read;
    LinearLayout ll_trans;
    LinearLayout ll_word;
    Banner firstbanner;
    ZDBCet4Helper helper;

    private ImageView btn_title_left;
    private ImageView btn_title_right;
    private Button tv_title_name;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right_toolbar;
    LinearLayout ll_toolbar;
    ExScrollView exscrollview_fragment;



    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);
        }
    };
    /**
     * A non-empty stored "phone" is the sign-in test here. When it passes, the tap is logged and
     * the membership screen opens. Otherwise the account manager's login flow starts and nothing
     * is logged.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "MyVipadminActivity";
                info.page_name = "我的会员";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_0_1";
                info.from_position_name = "我的会员";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                info.content_type = "action";
                info.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(info);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
       }
    };
    /**
     * Logs the tap, then asks the account manager to join the group number that getSystemInfo
     * saved under "qun". If a tap comes before that response has been stored, whatever loadString
     * returns for the key is passed instead. The record carries the user centre page's codes as
     * its origin, so these taps are logged as if they came from that page.
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UserCountInfo info = new UserCountInfo();
            info.page_code = "joinQQGroup";
            info.page_name = "加入QQ群";
            info.from_page_code = "UserCenterFragment";
            info.from_page_name = "个人";
            info.from_position_code = "Button_4";
            info.from_position_name = "加入QQ群";
            info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
            info.content_type = "action";
            info.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(info);

            String phone = ConfigManager.Instance(getActivity()).loadString("qun");

            AccountManager.Instace(getActivity()).joinQQGroup(phone);
        }
    };

    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());

            } else {
                DataManager.Instance().FragmentTitleCode="SpokenSlowLib";
                DataManager.Instance().FragmentTitleName="慢速";
                Intent intent = new Intent();
                intent.putExtra("type", "cet4");
                intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
                startActivity(intent);
            }
        }
    };
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_psychology_question_bank, container, false);
        // The default display's width in pixels is read here and kept in screenWidth.
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment=view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;

        // initBanner and initView must run before the loader thread starts. The response handlers
        // touch firstbanner and banner_ig, and only these two calls assign them.
        initBanner(view);
        initView(view);

        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int dy) {
            }
        });

        // The loaders run on a plain thread, but each Rx chain subscribes on the io scheduler and
        // observes on the main thread, so their onNext handlers update views on the UI thread.
        // getAllClassData reads a string resource on this thread before its request is sent. The
        // three network results are independent and can arrive in any order.
        new Thread()
        {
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


        // Overrides the subject default that findView chose. The subject row is reset, the
        // psychology label is highlighted, and strSubject is set to a fixed label, so the filter
        // keeps classes whose cata contains that text. This first call filters whatever
        // myAllClassList holds at this moment, which may still be empty. getAllClassData calls
        // reFlsahData again once the catalog arrives.
        reSetSubjectView();
        SetView(tv_s_xinlixue);
        strSubject="心理学考研";
        reFlsahData();

        return view;
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };


    private void initView(View view) {
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        // The adapter is created before any filter runs, because reFlsahData hands it myClassList
        // and calls notifyDataSetChanged on it. The adapter has to exist before the first refilter
        // in onCreateView.
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView = (MyListView) (view.findViewById(R.id.test_list));
        listView.setAdapter(testAdapterA);

        // findView assigns every view field that the listeners below are attached to, and it sets
        // the default filter texts. It therefore has to run before these setOnClickListener calls.
        findView(view);
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);
        // The four year tiles open QuestionBankTypeActivity with only a "yeartype" extra and log
        // nothing. The values count down from "2019" on the first tile to "2016" on the fourth.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2019");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2018");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2017");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype", "2016");
                getActivity().startActivity(intent);
            }
        });
        // The five subject tiles share one pattern. Each logs the tap with a Button_1_n position
        // code, with n from 0 to 4. It publishes its code and name through DataManager's
        // FragmentTitleCode and FragmentTitleName, then opens QuestionBankTypeActivity with "type"
        // and "title" extras. The type values "listen", "read", "write", "trans" and "word" do not
        // follow the titles. In findView, ll_wirte, ll_trans and ll_word are bound to the
        // ll_writting, ll_translate and ll_mobclass ids.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "教育学";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_0";
                info.from_position_name = "教育学";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                info.content_type = "action";
                info.ext1 = "教育学";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="教育学";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "listen");
                intent.putExtra("title", "教育学");
                getActivity().startActivity(intent);
            }
        });
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "中教史";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_1";
                info.from_position_name = "中教史";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                info.content_type = "action";
                info.ext1 = "中教史";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="中教史";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read");
                intent.putExtra("title", "中教史");
                getActivity().startActivity(intent);
            }
        });
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "外教史";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_2";
                info.from_position_name = "外教史";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                info.content_type = "action";
                info.ext1 = "外教史";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="外教史";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write");
                intent.putExtra("title", "外教史");
                getActivity().startActivity(intent);
            }
        });
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "心理学";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_3";
                info.from_position_name = "心理学";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                info.content_type = "action";
                info.ext1 = "心理学";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="心理学";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans");
                intent.putExtra("title", "心理学");
                getActivity().startActivity(intent);
            }
        });
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "教研法";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_4";
                info.from_position_name = "教研法";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                info.content_type = "action";
                info.ext1 = "教研法";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName="教研法";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "word");
                intent.putExtra("title", "教研法");
                getActivity().startActivity(intent);
            }
        });
        // The two image tiles open MoreQuestionBankActivity and YatiQuestionBankActivity, without
        // extras and without logging the tap.
        ImageView imageView1=(ImageView)view.findViewById(R.id.my_1000);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(intent);
            }
        });
        ImageView imageView2=(ImageView)view.findViewById(R.id.my_2000);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(intent);
            }
        });
        // Repeats leftOnClickListener's logging and group join inline for the group banner image,
        // with the same origin codes.
        ImageView imageView=(ImageView)view.findViewById(R.id.qq_banner);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "joinQQGroup";
                info.page_name = "加入QQ群";
                info.from_page_code = "UserCenterFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_4";
                info.from_position_name = "加入QQ群";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                info.content_type = "action";
                info.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);

                String phone = ConfigManager.Instance(getActivity()).loadString("qun");

                AccountManager.Instace(getActivity()).joinQQGroup(phone);
            }
        });
        // banner_ig starts hidden, and getSystemInfo later sets its visibility from the
        // is_miReview value. A tap logs the visit and opens the feedback dialog from
        // DialogThridUtils.
        banner_ig=(ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);

        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "ImagViewDialog";
                info.page_name = "马上评论";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "ImagView_0";
                info.from_position_name = "马上评论";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                info.content_type = "action";
                info.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(info);

                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });

        // The subject labels all share one handler body: clear the whole row's highlight,
        // highlight the tapped view, take its displayed text as strSubject and refilter. Because
        // the filter uses the visible text, a label finds only classes whose cata contains exactly
        // that text. The exception is a label reading "全部", which reFlsahData treats as matching
        // every class.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetSubjectView();
                TextView texView = (TextView) v;
                SetView(texView);
                strSubject = texView.getText().toString();
                reFlsahData();
            }
        });




        // The course-type row works the same way but writes strType. reFlsahData matches strType
        // against each class's jiancheng instead of its cata.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView texView = (TextView) v;
                SetView(texView);
                strType = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView texView = (TextView) v;
                SetView(texView);
                strType = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView texView = (TextView) v;
                SetView(texView);
                strType = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView texView = (TextView) v;
                SetView(texView);
                strType = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetTypeView();
                TextView texView = (TextView) v;
                SetView(texView);
                strType = texView.getText().toString();
                reFlsahData();
            }
        });



        // The year row writes strYear, which is matched against class titles. For example, a label
        // reading 2024 keeps only classes whose title contains "2024".
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView texView = (TextView) v;
                SetView(texView);
                strYear = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView texView = (TextView) v;
                SetView(texView);
                strYear = texView.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetYearView();
                TextView texView = (TextView) v;
                SetView(texView);
                strYear = texView.getText().toString();
                reFlsahData();
            }
        });



    }
    ImageView banner_ig;
    /**
     * images holds the carousel image addresses. Each banner response rebuilds it in the same
     * order as BitmapBanner, so a click position indexes both lists alike.
     */
    List<String> images = new ArrayList<>();
    /**
     * mMainBitmap keeps its own list holding the entries of the last successful banner response.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MyClass> myclasses = new ArrayList<>();

    private int screenWidth = 0;

    /**
     * Configures the carousel: no indicator, a Glide-backed image loader, a depth-page transition,
     * and autoplay with a 6000 delay. Images and click handling come later from getBanner's
     * response, which also calls start. Until then the carousel has nothing to show.
     */
    private void initBanner(View view) {
        firstbanner = view.findViewById(R.id.firstbanner);
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        firstbanner.setImageLoader(new GlideImageLoader());
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        firstbanner.isAutoPlay(true);
        firstbanner.setDelayTime(6000);
    }



    /**
     * Shows the three-day membership dialog. A ParseException from it is only printed, and the
     * screen carries on.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a whole-number percentage, where a total of -1 means unknown and gives 0. The
     * product is taken in long before dividing, then truncated. For example, current 37 of total
     * 200 gives 3700 / 200 = 18.
     */
    public int getProgressValue(final long total, final long current) {
        if (total==-1)
            return 0;

        return (int)(current*100/total);
    }
    /**
     * BitmapBanner is replaced by each successful banner response. The click listener reads it at
     * tap time, so a tap indexes the list from the most recent response rather than the one
     * present when the listener was made.
     */
    ArrayList<MainBitmapInfoResponse>BitmapBanner=new ArrayList<MainBitmapInfoResponse>();

    /**
     * Requests the carousel entries with "cet4" and "android" as arguments, then rebuilds the
     * carousel on a usable answer. Failures are swallowed in onError, and failed or rejected
     * responses leave the previous images and listener in place.
     */
    private void getBanner() {
        ReviewsService service = ServiceFactory.createService("https://www.exam-portal.example/", ReviewsService.class);
        service.getanner("cet4", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse resp) {
                        // Only a result code of 200 with a non-empty info list is handled. Any
                        // other response is ignored without notice.
                        if (200 == resp.getResult_code() && resp != null && resp.getInfo() != null && resp.getInfo().size() > 0) {
                            BitmapBanner=resp.getInfo();
                            images.clear();
                            // Image addresses are collected in response order. Carousel position n
                            // therefore shows entry n, which the click handler reads back from
                            // BitmapBanner.
                            for (MainBitmapInfoResponse resp1 : resp.getInfo()) {
                                images.add(resp1.getImg());
                            }

                            mMainBitmap.clear();
                            mMainBitmap.addAll(resp.getInfo());

                            // The entry at index 1, the second one, is also published as a home
                            // banner through DataManager. A response with a single entry publishes
                            // nothing.
                            if (resp.getInfo().size() > 1) {
                                com.telnonix.english.cet4.entity.Banner banner=new com.telnonix.english.cet4.entity.Banner();
                                banner.imgUrl=resp.getInfo().get(1).getImgurl();
                                banner.url=resp.getInfo().get(1).getUrl();
                                banner.name=resp.getInfo().get(1).getTitle();
                                // myBannerList is appended to and never cleared here, so it gains one
                                // entry per successful response whose banner it does not hold yet.
                                DataManager.Instance().addHomeBanner(banner);
                            }

                            // setImages receives the shared images list again. A new click
                            // listener is set on every successful response before start is called.
                            firstbanner.setImages(images);

                            firstbanner.setOnBannerListener(new OnBannerListener() {
                                // Each click builds a stats record, navigates according to the
                                // entry's type, then logs the record. page_code and page_name are
                                // filled only on the portal and class paths, so other navigations
                                // are logged without them. A type other than "url" or "class"
                                // opens nothing but is still logged.
                                @Override
                                public void OnBannerClick(int position) {
                                    UserCountInfo info = new UserCountInfo();
                                    info.from_position_code = "Banner_" + position + "";
                                    info.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                    info.from_page_code = "QuestionBankFragment";
                                    info.from_page_name = "题库";
                                    info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                                    info.content_type = "action";

                                    if(BitmapBanner.get(position).getType().equals("url")){
                                        // Links containing "com.telnonix." are turned into store
                                        // links for that package. split reads its argument as a
                                        // regular expression, where each dot matches any
                                        // character, and str[1] is the text after the first match.
                                        // For example, "go com.telnonix.english.cet6" splits into
                                        // "go " and "english.cet6" and opens market details for
                                        // com.telnonix.english.cet6.
                                        if(BitmapBanner.get(position).getUrl().contains("com.telnonix.")){
                                            // open the app's store page
                                            String[] str = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                            // When the marker ends the link, split drops the
                                            // trailing empty piece and returns a single element.
                                            // Control then falls to the portal check or the plain
                                            // view intent below. For example, "see com.telnonix."
                                            // yields only "see ", which has length 1.
                                            if(str.length>1){
                                                String packString = "com.telnonix."+str[1] ;

                                                String uriString = "market://details?id=" + packString;
                                                Intent in = new Intent(Intent.ACTION_VIEW);
                                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                in.setData(Uri.parse(uriString));
                                                getActivity().startActivity(in);
                                            }else if(BitmapBanner.get(position).getUrl().contains("exam-portal")) {
                                                info.page_code = "AllAppActivity";
                                                info.page_name = "Html页面";
                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(intent);
                                            }else {
                                                // Any other link is handed to the system as an
                                                // ACTION_VIEW intent. This path starts it through
                                                // the fragment and sets no new-task flag.
                                                Intent intent=new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                                intent.setData(content_url);
                                                startActivity(intent);
                                            }
                                        }else  if(BitmapBanner.get(position).getUrl().contains("exam-portal")) {
                                            info.page_code = "AllAppActivity";
                                            info.page_name = "Html页面";
                                            Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                            intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                            getActivity().startActivity(intent);
                                        }else {
                                            Intent intent=new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    }
                                    // Class entries open CourseDetailActivity with the entry's
                                    // class id. This test stands apart from the url branch rather
                                    // than being its else.
                                    if(BitmapBanner.get(position).getType().equals("class")){

                                        info.page_code = "CourseDetailActivity";
                                        info.page_name = "课程详情";
                                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                        getActivity().startActivity(intent);
                                    }

                                    // Logging comes after navigation, so the page codes set inside
                                    // the branches above are included in the record.
                                    ApplicationUIUtils.setPageStatslog(info);
                                }
                            });

                            firstbanner.start();
                        }
                    }
                });
    }
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner=new ArrayList<com.telnonix.english.cet4.entity.Banner>();
    /**
     * page and pagesize are sent as the strings "1" and "100".
     */
    int page=1;
    int pagesize=100;


    /**
     * Fetches app-wide settings. On a 200 result with entries, it stores fields of the first entry
     * in ConfigManager and SPUtils under fixed keys, such as "qun", which the group-join taps in
     * this screen read. It ends by setting banner_ig's visibility. Errors are ignored.
     */
    private void getSystemInfo() {
        ReviewsService service = ServiceFactory.createService("https://www.exam-portal.example/", ReviewsService.class);
        service.getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(SystemMainResponse resp) {
                        if (200 == resp.getResult_code() && resp != null && resp.getInfo().size() > 0) {
                            // The old list is emptied before the reference is swapped for the
                            // response's list. Any other holder of the old list object therefore
                            // sees it empty afterwards.
                            DataManager.Instance().listSystemInfo.clear();
                            DataManager.Instance().listSystemInfo = resp.getInfo();

                            // The download link is kept under "audiourl" only when it contains
                            // "http". Any other value leaves the previously stored one untouched.
                            String Url = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                            if(Url.contains("http")){
                                ConfigManager.Instance(getActivity()).putString("audiourl", Url);
                            }

                            // qun is written only when present. vipqun goes through the split
                            // below before being stored.
                            String Qun = DataManager.Instance().listSystemInfo.get(0).qun;
                            if(Qun!=null){
                                ConfigManager.Instance(getActivity()).putString("qun", Qun);
                            }
                            String VipQun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                            if(VipQun!=null){
                                // The VIP group value is split on "MKS", and the trimmed first
                                // part is kept only when there are at least two parts. For
                                // example, "12345 MKS note" stores "12345", while a value without
                                // "MKS" stores nothing.
                                String vipStr[]=VipQun.split("MKS");
                                if(vipStr!=null&&vipStr.length>1){
                                    ConfigManager.Instance(getActivity()).putString("vipqun", vipStr[0].trim());
                                }
                            }
                            // The remaining fields are written without a null check, overwriting
                            // their keys on every handled response.
                            String PayClassUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                            ConfigManager.Instance(getActivity()).putString("classurl", PayClassUrl);
                            String PayBookUrl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                            ConfigManager.Instance(getActivity()).putString("booksurl", PayBookUrl);
                            String vipUrl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                            ConfigManager.Instance(getActivity()).putString("vipurl", vipUrl);


                            String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                            ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                            String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                            ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);

                            String  MiTranslateUrl= DataManager.Instance().  listSystemInfo.get(0).MiTranslateUrl;
                            ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);

                            String buluo = DataManager.Instance().listSystemInfo.get(0).buluo;
                            SPUtils.setBuluoUrl("buluo", buluo);
                            String qundes = DataManager.Instance().listSystemInfo.get(0).qundes;
                            SPUtils.setQunDes("qundes", qundes);
                            String qunpsw = DataManager.Instance().listSystemInfo.get(0).qunpsw;
                            SPUtils.setQunPaw("qunpaw", qunpsw);
                            // This value is read from sharecontent, so the "comment" preference
                            // receives the same text as the "sharecontent" key above.
                            String comment = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                            SPUtils.setComment("comment", comment);
                            // Appending "" turns a null field into the text "null" rather than
                            // storing null. A null classcata is not written.
                            SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq+"");
                            if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata+"");
                            }

                            String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                            ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                            String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                            ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);

                            // is_miReview is stored, then checked against a fixed text. When it
                            // contains that text, banner_ig stays hidden; otherwise the feedback
                            // banner is shown.
                            String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                            ConfigManager.Instance(getActivity()).putString("is_miReview", is_miReview);

                            if(is_miReview.contains("8.379.0418")){
                                banner_ig.setVisibility(View.GONE);
                            }else {
                                banner_ig.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private void GetLocData() {

    }
    /**
     * Loads the course catalog and replaces DataManager.myAllClassList. It then refilters the
     * visible list and rebuilds myRecoClassList, with one group per category name, and
     * myRecoAdClassList. In the same pass, myRecoAdClassList receives each class whose cata
     * contains "官方推荐" and whose type contains "cet4", in response order. The app title string is
     * read up front and later serves as a second match for the recommended category.
     */
    private void getAllClassData() {
        final String title=getResources().getString(R.string.title_activity_ini);
        ReviewsService service = ServiceFactory.createService("https://www.exam-portal.example/", ReviewsService.class);
        service.getAllClassData(page + "",pagesize + "" )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse resp) {
                        // Only a 200 result with at least one class replaces the catalog. Anything
                        // else leaves the old catalog, the visible list and the groups unchanged.
                        if (200 == resp.getResult_code() && resp != null && resp.getInfo() != null && resp.getInfo().size() > 0) {
                            DataManager.Instance().myAllClassList.clear();
                            DataManager.Instance().myAllClassList.addAll(resp.getInfo());

                            // The refilter runs before the groups are rebuilt, using the current
                            // strSubject, strType and strYear.
                            reFlsahData();

                            // The category names come from the "classcata" preference that
                            // getSystemInfo stores, split on commas. The fallback "官方推荐" gives a
                            // one-entry array. The 14 literal names survive only when split
                            // returns no elements, as for a value made only of commas.
                            String DefaultArray[] = { "免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语","考研政治", "考研数学", "管理学联考", "法硕考研","心理学考研","医学考研","教育学", "其他课程"};
                            if(SPUtils.getPrefString("classcata", "官方推荐").split(",").length>0){
                                DefaultArray=SPUtils.getPrefString("classcata", "官方推荐").split(",");
                            }
                            DataManager.Instance().myRecoClassList.clear();
                            DataManager.Instance().myRecoAdClassList.clear();
                            // One MyRecoClass is appended per category, in array order, so
                            // myRecoClassList.get(t) lines up with DefaultArray[t] only while that
                            // list held nothing before this loop, which is why it is emptied above.
                            for (int i=0;i<DefaultArray.length;i++){
                                MyRecoClass currentMyRecoClass=new MyRecoClass();
                                currentMyRecoClass.cata=DefaultArray[i];
                                DataManager.Instance().myRecoClassList.add(currentMyRecoClass);
                            }
                            // Every class is checked against every category by substring on its
                            // cata, so one class can join several groups. For example, with
                            // categories "官方推荐" and "考研英语", a class whose cata is "考研英语,官方推荐"
                            // lands in both.
                            for(int i=0;i<resp.getInfo().size();i++){
                                MyClass sourceClass=resp.getInfo().get(i);
                                for(int t=0;t<DefaultArray.length;t++){
                                    // The recommended category also takes classes whose cata
                                    // contains the app title string read at the start. The inner
                                    // repeat of this equals test always holds where it sits,
                                    // because it is reached only from inside this branch.
                                    if(DefaultArray[t].equals("官方推荐")){
                                        if(sourceClass.cata.contains(DefaultArray[t])){
                                            DataManager.Instance().myRecoClassList.get(t).recoClasses.add(sourceClass);
                                        }else {
                                            if(DefaultArray[t].equals("官方推荐")){
                                                if((sourceClass.cata.contains(title))){
                                                    DataManager.Instance().myRecoClassList.get(t).recoClasses.add(sourceClass);
                                                }
                                            }
                                        }
                                    }else if(sourceClass.cata.contains(DefaultArray[t])){
                                            DataManager.Instance().myRecoClassList.get(t).recoClasses.add(sourceClass);
                                    }
                                }

                                //处理广告课程
                                if(sourceClass.cata.contains("官方推荐")&&sourceClass.type.contains("cet4")){
                                    DataManager.Instance().myRecoAdClassList.add(sourceClass);
                                }
                            }
                        }
                    }
                });
    }
    private void getTodayClassDate() {}

    private ExcellentCourseAdapter testAdapterA;

    /**
     * Assigns the filter labels and sets the defaults. The "all" label of each row is highlighted,
     * and its text becomes the starting filter value. SetView touches only the view passed, so
     * highlighting tv_s_all before the later subject labels are found leaves those untouched.
     */
    public void findView(View view) {

        tv_s_all=view.findViewById(R.id.tv_s_all);
        tv_s_yingyu=view.findViewById(R.id.tv_s_yingyu);
        tv_s_zhengzhi=view.findViewById(R.id.tv_s_zhengzhi);
        tv_s_maths=view.findViewById(R.id.tv_s_maths);
        tv_s_cet=view.findViewById(R.id.tv_s_cet);
        tv_s_fashuo=view.findViewById(R.id.tv_s_fashuo);
        tv_s_xinlixue=view.findViewById(R.id.tv_s_xinlixue);
        tv_s_jiaoyuxue=view.findViewById(R.id.tv_s_jiaoyuxue);
        tv_s_yixue=view.findViewById(R.id.tv_s_yixue);
        tv_s_mba=view.findViewById(R.id.tv_s_mba);
        tv_s_ncre=view.findViewById(R.id.tv_s_ncre);
        SetView(tv_s_all);
        strSubject=tv_s_all.getText().toString();


        tv_s_concept=view.findViewById(R.id.tv_s_concept);
        tv_s_broad=view.findViewById(R.id.tv_s_broad);
        tv_s_ptl=view.findViewById(R.id.tv_s_ptl);
        tv_s_other=view.findViewById(R.id.tv_s_other);


        tv_c_free=view.findViewById(R.id.tv_c_free);
        tv_c_all=view.findViewById(R.id.tv_c_all);
        // The type row starts on tv_c_all, and strType takes its visible text. Until the user
        // picks another label, strType is whatever that label shows.
        SetView(tv_c_all);
        strType=tv_c_all.getText().toString();
        tv_c_vip=view.findViewById(R.id.tv_c_vip);
        tv_c_one=view.findViewById(R.id.tv_c_one);
        tv_c_quan=view.findViewById(R.id.tv_c_quan);


        tv_y_all=view.findViewById(R.id.tv_y_all);
        tv_y_2023=view.findViewById(R.id.tv_y_2023);
        tv_y_2024=view.findViewById(R.id.tv_y_2024);
        // The year row starts on tv_y_all in the same way. onCreateView later overrides only the
        // subject default, not this one.
        SetView(tv_y_all);
        strYear=tv_y_all.getText().toString();


        // Both title image buttons are shown, the toolbar row is hidden and the title text is
        // cleared. The hidden toolbar buttons still receive the same listeners in initView.
        btn_title_left = view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);

        btn_title_left_toolbar = view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar=view.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);
        tv_title_name =  view.findViewById(R.id.btn_title);
        tv_title_name.setText("");

        ll_tikufragment_year_one =  view.findViewById(R.id.ll_tikufragment_year_one);
        ll_tikufragment_year_two = view.findViewById(R.id.ll_tikufragment_year_two);
        ll_tikufragment_year_three = view.findViewById(R.id.ll_tikufragment_year_three);
        ll_tikufragment_year_four = view.findViewById(R.id.ll_tikufragment_year_four);

        tv_tikufragment_yeartitle_one = view.findViewById(R.id.tv_tikufragment_yeartitle_one);
        tv_tikufragment_yeartitle_two =view.findViewById(R.id.tv_tikufragment_yeartitle_two);
        tv_tikufragment_yeartitle_three =  view.findViewById(R.id.tv_tikufragment_yeartitle_three);
        tv_tikufragment_yeartitle_four = view.findViewById(R.id.tv_tikufragment_yeartitle_four);

        tv_tikufragment_year_one =  view.findViewById(R.id.tv_tikufragment_year_one);
        tv_tikufragment_year_two = view.findViewById(R.id.tv_tikufragment_year_two);
        tv_tikufragment_year_three = view.findViewById(R.id.tv_tikufragment_year_three);
        tv_tikufragment_year_four = view.findViewById(R.id.tv_tikufragment_year_four);

        ll_listen =  view.findViewById(R.id.ll_listen);
        ll_read =view.findViewById(R.id.ll_read);
        ll_wirte =  view.findViewById(R.id.ll_writting);
        ll_trans =  view.findViewById(R.id.ll_translate);
        ll_word =  view.findViewById(R.id.ll_mobclass);

        // tv_more joins the stored group directly, without logging the tap as the other join
        // buttons do.
        TextView tv_more = view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(phone);
            }
        });

        linearlayout_xiala=view.findViewById(R.id.linearlayout_xiala);

    }

    /**
     * The label fields are grouped by row: tv_s_ names feed strSubject, tv_c_ names feed strType
     * and tv_y_ names feed strYear. Each row's reset method covers exactly its own group.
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
    TextView tv_c_free;
    TextView tv_c_all;
    TextView tv_c_vip;
    TextView tv_c_one;
    TextView tv_c_quan;
    TextView tv_y_all;
    TextView tv_y_2023;
    TextView tv_y_2024;

    /**
     * The current filter texts, set by findView, onCreateView and the row handlers. reFlsahData
     * reads all three, so each must already hold a value when it runs.
     */
    String strSubject;
    String strType;
    String strYear;


    /**
     * Clears bold and sets 12 sp on all 15 subject labels, so SetView can then mark a single
     * selection in that row.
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
     * Same reset for the five type labels.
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
     * Same reset for the three year labels.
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
     * Marks the chosen label with fake bold at 14 sp, 2 sp larger than the reset size.
     */
    private void SetView(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
    }

    /**
     * Rebuilds DataManager.myClassList from the whole catalog. A class is kept only when all three
     * criteria pass, each either by substring or because its label is "全部". For example, subject
     * "心理学考研", type "全部" and year "2024" keep a class whose cata contains "心理学考研" and whose title
     * contains "2024", whatever its jiancheng. Clearing first means an empty catalog yields an
     * empty list.
     */
    private void reFlsahData() {
        DataManager.Instance().myClassList.clear();
        for(int i=0;i<DataManager.Instance().myAllClassList.size();i++){
            if((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject)||strSubject.equals("全部"))
                &&(DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType )||strType.equals("全部"))
                &&(DataManager.Instance().myAllClassList.get(i).title.contains(strYear ) ||strYear.equals("全部")  )){

                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }

        // The adapter receives myClassList and is told to redraw after the filtered list has been
        // rebuilt.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }


}
