/*
 * Builds a course and question-bank home screen. It sets up an auto-playing image banner, shortcut
 * tiles and three rows of filter chips (subject, type, year) whose selection narrows a course
 * list. A background thread starts three network requests, for banners, system settings and the
 * full course list. Their results arrive on the main thread and are written into shared state held
 * by the DataManager singleton, ConfigManager and SPUtils, where other handlers in this fragment
 * read them back. findView must run before any filtering, because it seeds strSubject, strType and
 * strYear, which reFlsahData calls contains and equals on.
 */
package com.telnonix.english.cet4.activity.fragment.ncre;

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
import com.telnonix.english.cet4.activity.questionbank.ncre.QuestionBankTypeActivity;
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
    /**
     * Subject filter chips. Each one's click handler copies the chip's displayed text into
     * strSubject, so the label text is the value matched against each course's cata field.
     */
    TextView tv_s_all,tv_s_yingyu,tv_s_zhengzhi,tv_s_maths,tv_s_cet,tv_s_fashuo,tv_s_xinlixue,tv_s_jiaoyuxue,tv_s_yixue,tv_s_mba,tv_s_ncre,tv_s_concept,tv_s_broad,tv_s_ptl,tv_s_other;
    /**
     * Type filter chips. The selected chip's text becomes strType, which is matched against each
     * course's jiancheng field.
     */
    TextView tv_c_free,tv_c_all,tv_c_vip,tv_c_one,tv_c_quan;
    /**
     * Year filter chips. The selected chip's text becomes strYear, which is matched against each
     * course's title.
     */
    TextView tv_y_all,tv_y_2023,tv_y_2024;
    /**
     * Clickable tiles. The four year tiles open QuestionBankTypeActivity with a fixed yeartype;
     * ll_listen, ll_read, ll_wirte and ll_trans open it with a type and title.
     */
    LinearLayout  ll_listen, ll_read, ll_wirte, ll_trans,ll_tikufragment_year_one,ll_tikufragment_year_three,ll_tikufragment_year_two,ll_tikufragment_year_four;
    LinearLayout ll_excel,ll_ppt;
    private ProgressBar mPageLoadingProgressBar = null;
    TextView tv_tikufragment_year_one,tv_tikufragment_year_two,tv_tikufragment_year_three,tv_tikufragment_year_four,tv_tikufragment_yeartitle_one,tv_tikufragment_yeartitle_two,tv_tikufragment_yeartitle_three,tv_tikufragment_yeartitle_four;


    Banner firstbanner;
    ZDBCet4Helper helper;
    ImageView banner_ig;
    private ImageView btn_title_left, btn_title_left_toolbar, btn_title_right, btn_title_right_toolbar;
    private Button tv_title_name;
    LinearLayout ll_toolbar;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    /**
     * Set in initView to the tpo/audio folder under the external storage root.
     */
    String root = "";
    int index = 0;
    /**
     * Display width in pixels, read from the default display's metrics in onCreateView.
     */
    private int screenWidth = 0;
    /**
     * Image URLs handed to firstbanner. getBanner clears and rebuilds this list from each
     * successful response, in the server's order.
     */
    List<String> images = new ArrayList<>();
    /**
     * Copy of the latest banner info list, refilled in place by getBanner.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    /**
     * Current filter values used by reFlsahData. A value equal to "全部" switches that criterion
     * off. All three must be non-null before the first filter pass.
     */
    String strType, strYear, strSubject;


    ArrayList<MyClass> myclasses = new ArrayList<>();
    /**
     * Adapter behind listView. reFlsahData gives it DataManager's myClassList and then tells it
     * the data changed.
     */
    private ExcellentCourseAdapter testAdapterA;
    private MyListView listView;

    /**
     * Opens WeMediaActivity with no extras.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);

        }
    };

    /**
     * Treats a non-empty stored "phone" value as a logged-in user. A logged-in user gets a stats
     * record and MyVipadminActivity; anyone else goes to the login flow. loadString must return a
     * non-null string here, because equals is called on its result.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "MyVipadminActivity";
                info.page_name = "我的会员";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_0_1";
                info.from_position_name = "我的会员";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(info);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            } else {
                AccountManager Intance = AccountManager.Instace(getActivity());
                Intance.Login(getActivity());
            }
        }
    };
    /**
     * 点击事件 加入qq群
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Logs the tap, then joins the group whose key is stored under "qun". getSystemInfo
            // writes that key, so before it succeeds the stored value is whatever an earlier run
            // left there.
            UserCountInfo info = new UserCountInfo();
            info.page_code = "joinQQGroup";
            info.page_name = "加入QQ群";
            info.from_page_code = "UserCenterFragment";
            info.from_page_name = "个人";
            info.from_position_code = "Button_4";
            info.from_position_name = "加入QQ群";
            info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            info.content_type = "action";
            info.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(info);

            String key = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager Intance = AccountManager.Instace(getActivity());
            Intance.joinQQGroup(key);
        }
    };

    /**
     * Logged-out users, judged by an empty stored "phone", are sent to login and nothing else
     * happens. Otherwise the shared DataManager title fields are set before
     * ExcellentCourseTypeActivity starts with type "cet4".
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                AccountManager Intance = AccountManager.Instace(getActivity());
                Intance.Login(getActivity());
                return;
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
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    boolean test;

    /**
     * Inflates the layout and finds the scroll view. The steps run in a fixed order. initBanner
     * and initView come first because initView's findView binds every chip and seeds the filter
     * strings. The loaders are started next. The subject selection is then switched to the ncre
     * chip and the list is filtered. That first filter pass works on whatever myAllClassList
     * already holds, which can be empty or left over from an earlier screen. getAllClassData
     * filters again when its response lands.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the hosting window's pixel format to translucent.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        final View view = inflater.inflate(R.layout.fragment_ncre_question_bank, container, false);
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics from the default display so that screenWidth can be taken from
        // widthPixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);
        screenWidth = metrics.widthPixels;
        initBanner(view);
        initView(view);
        // Registers a scroll listener whose callback does nothing.
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });
        // Runs the loaders off the main thread. getTodayClassDate and GetLocData have empty
        // bodies. The other three each subscribe to a request on the io scheduler and observe it
        // on the main thread, so their results can arrive in any order after onCreateView has
        // returned.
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
        // Clears the bold selection that findView put on the "all" subject chip and marks
        // tv_s_ncre instead. The hard-coded subject below must match that chip's label for the
        // highlight and the filter to agree.
        reSetSubjectView();
        SetView(tv_s_ncre);
        strSubject = "计算机二级";
        // Applies the ncre subject together with the type and year defaults seeded by findView.
        reFlsahData();
        return view;
    }
    /**
     * Binds views through findView and then attaches every click handler. findView has to come
     * first: until it runs, the chip and tile fields are null and setOnClickListener would throw.
     */
    private void initView(View view) {
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        // The adapter is created before findView runs. The subject chip handlers call reFlsahData,
        // which uses testAdapterA.
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView=(MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);


        findView(view);
        // The left and right buttons come in a title version and a toolbar version that share the
        // same listeners. findView hides ll_toolbar, so only the title versions are visible at
        // first.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // The four year tiles differ only in the fixed yeartype string passed to
        // QuestionBankTypeActivity. The tile texts found in findView are not consulted.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2019");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2018");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2017");
                getActivity().startActivity(intent);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("yeartype","2016");
                getActivity().startActivity(intent);
            }
        });

        // Each of the four type tiles follows the same three steps: log a stats record, set the
        // DataManager title code and name, then start QuestionBankTypeActivity. The type extras
        // are "listen", "read", "write" and "trans", and each title matches the tile.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "MS Office";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_0";
                info.from_position_name = "MS Office";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "MS Office";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "MS Office";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "listen");
                intent.putExtra("title", "MS office");
                getActivity().startActivity(intent);

            }
        });
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "二级C语言";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_1";
                info.from_position_name = "二级C语言";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "二级C语言";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "二级C语言";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read");
                intent.putExtra("title", "二级C语言");
                getActivity().startActivity(intent);

            }
        });
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "Access";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_2";
                info.from_position_name = "Access";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "Access";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "Access";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write");
                intent.putExtra("title", "Access");
                getActivity().startActivity(intent);


            }
        });

        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "Visual Basic";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_3";
                info.from_position_name = "Visual Basic";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "Visual Basic";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "Visual Basic";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans");
                intent.putExtra("title", "Visual Basic");
                getActivity().startActivity(intent);

            }
        });

        // Hidden at first. getSystemInfo later shows or hides it depending on the is_miReview
        // value from the server.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);
        // Logs the tap and opens the feedback dialog. Both boolean flags are passed as true.
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "ImagViewDialog";
                info.page_name = "马上评论";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "ImagView_0";
                info.from_position_name = "马上评论";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(info);
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });

        // Every subject chip uses this same pattern. It un-bolds all subject chips, bolds the one
        // tapped, takes its displayed text as strSubject and filters again. Tapping the chip that
        // is already selected still runs a full filter pass.
        tv_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_maths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_cet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_yixue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_mba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ncre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_broad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_ptl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_s_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetSubjectView();
                TextView textView = (TextView) view;
                SetView(textView);
                strSubject = textView.getText().toString();
                reFlsahData();
            }
        });


        // Type chips follow the same pattern, with reSetTypeView resetting only the five type
        // chips. The subject and year selections are left as they are.
        tv_c_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView textView = (TextView) view;
                SetView(textView);
                strType = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView textView = (TextView) view;
                SetView(textView);
                strType = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_c_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView textView = (TextView) view;
                SetView(textView);
                strType = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView textView = (TextView) view;
                SetView(textView);
                strType = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_c_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetTypeView();
                TextView textView = (TextView) view;
                SetView(textView);
                strType = textView.getText().toString();
                reFlsahData();
            }
        });

        // Year chips follow the same pattern. The chip text, for example the 2024 label, must
        // appear in a course title for that course to pass the filter.
        tv_y_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                TextView textView = (TextView) view;
                SetView(textView);
                strYear = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2023.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                TextView textView = (TextView) view;
                SetView(textView);
                strYear = textView.getText().toString();
                reFlsahData();
            }
        });
        tv_y_2024.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSetYearView();
                TextView textView = (TextView) view;
                SetView(textView);
                strYear = textView.getText().toString();
                reFlsahData();
            }
        });


    }
    /**
     * Returns all 15 subject chips to the unselected look: not bold and 12sp. Callers then apply
     * SetView to a single chip, so exactly one subject appears selected.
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

        // setTextSize with a bare float uses scaled pixels (sp), so sizes follow the user's
        // font-size setting.
        tv_s_all.setTextSize(12f);
        tv_s_yingyu.setTextSize(12f);
        tv_s_zhengzhi.setTextSize(12f);
        tv_s_maths.setTextSize(12f);
        tv_s_cet.setTextSize(12f);
        tv_s_fashuo.setTextSize(12f);
        tv_s_xinlixue.setTextSize(12f);
        tv_s_jiaoyuxue.setTextSize(12f);
        tv_s_yixue.setTextSize(12f);
        tv_s_mba.setTextSize(12f);
        tv_s_ncre.setTextSize(12f);
        tv_s_concept.setTextSize(12f);
        tv_s_broad.setTextSize(12f);
        tv_s_ptl.setTextSize(12f);
        tv_s_other.setTextSize(12f);
    }

    /**
     * Returns the five type chips to the unselected look of normal weight and 12sp.
     */
    private void reSetTypeView()
    {
        tv_c_free.getPaint().setFakeBoldText(false);
        tv_c_all.getPaint().setFakeBoldText(false);
        tv_c_vip.getPaint().setFakeBoldText(false);
        tv_c_one.getPaint().setFakeBoldText(false);
        tv_c_quan.getPaint().setFakeBoldText(false);

        tv_c_free.setTextSize(12f);
        tv_c_all.setTextSize(12f);
        tv_c_vip.setTextSize(12f);
        tv_c_one.setTextSize(12f);
        tv_c_quan.setTextSize(12f);

    }

    /**
     * Returns the three year chips to the unselected look of normal weight and 12sp.
     */
    private void reSetYearView()
    {
        tv_y_all.getPaint().setFakeBoldText(false);
        tv_y_2023.getPaint().setFakeBoldText(false);
        tv_y_2024.getPaint().setFakeBoldText(false);

        tv_y_all.setTextSize(12f);
        tv_y_2023.setTextSize(12f);
        tv_y_2024.setTextSize(12f);

    }

    /**
     * Gives a chip the selected look: fake bold and 14sp, against the reset size of 12sp. It only
     * looks exclusive when the group was reset just before.
     */
    private void SetView(TextView textView)
    {
        textView.getPaint().setFakeBoldText(true);
        textView.setTextSize(14f);
    }
    /**
     * Rebuilds DataManager's myClassList from myAllClassList. A course stays in only when all
     * three criteria hold: cata contains strSubject, jiancheng contains strType and title contains
     * strYear, where any criterion whose value is "全部" passes automatically. Example: subject
     * 计算机二级, type 全部, year 2024. A course with cata "计算机二级,官方推荐" and 2024 in its title is kept;
     * the same course with 2023 in its title is dropped. Matching is by substring, so the course
     * fields must be non-null. An empty source list gives an empty result.
     */
    private void reFlsahData()
    {

        // The list is cleared and refilled rather than replaced, so any other holder of this
        // shared list sees the new contents.
        DataManager.Instance().myClassList.clear();
        for (int i =0; i < DataManager.Instance().myAllClassList.size();i++)
        {
            if( (DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部")) && (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部") ) && (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部") ))
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
        }

        // The adapter gets the same shared list object each time, then is notified so the rows
        // redraw.
        testAdapterA.setBanners(DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();

    }

    /**
     * Banner info from the last successful getBanner call. The click handler looks it up by banner
     * position when the tap happens, so positions line up with the images list built from the same
     * response.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<>();

    /**
     * Query arguments for getAllClassData, sent as the strings "1" and "100".
     */
    int page = 1;
    int  pagesize =100;
    /**
     * Fetches the course catalogue. A reply with result code 200 and a non-empty info list
     * replaces myAllClassList, runs the filter again, and rebuilds the recommended-category lists
     * that other screens read from DataManager. Errors and other result codes change nothing, so
     * the earlier lists stay. Its category names come from the "classcata" preference that
     * getSystemInfo writes. The two requests are not ordered, so this may use the value saved by
     * an earlier launch.
     */
    private void getAllClassData(){
        // Read from resources when the method runs, before the request starts. It is an extra cata
        // substring that also places a course in the 官方推荐 category.
        final String mm =  getResources().getString(R.string.title_activity_ini);
        ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class)
                .getAllClassData(page+"",pagesize+"").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BannerClassDataResponse>() {
                    // Failures are ignored, and the shown data stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        if (200 == response.getResult_code()) {

                            if (response !=null && response.getInfo() != null && response.getInfo().size() >0 ) {

                                // Replaces the full catalogue in place and then refilters it with
                                // the current chip selection.
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(response.getInfo());
                                reFlsahData();

                                // Built-in category names, used only when the stored list yields
                                // no names. The preference defaults to "官方推荐" when missing. split
                                // drops trailing empty strings, so arr2 is empty only when the
                                // stored text is made of commas alone. Example: a stored
                                // "官方推荐,考研英语" gives two categories in that order.
                                String tmpStr[] = {"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语", "考研政治", "考研数学", "管理学联考", "法硕考研","心理学考研","医学考研","教育学","其他课程"};
                                String tmpN = SPUtils.getPrefString("classcata", "官方推荐");
                                String[] arr2 = tmpN.split(",");
                                if(arr2.length > 0) tmpStr = SPUtils.getPrefString("classcata", "官方推荐").split(",");

                                // Both lists are cleared first. One MyRecoClass is then added per
                                // category name, in tmpStr order, so index j in myRecoClassList
                                // always refers to category tmpStr[j].
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                for (int i = 0; i < tmpStr.length; i++)
                                {
                                    MyRecoClass myc = new MyRecoClass();
                                    myc.cata = tmpStr[i];
                                    DataManager.Instance().myRecoClassList.add(myc);
                                }
                                // Sorts every course into each category whose name its cata
                                // contains. A course can join several categories: a cata of
                                // "官方推荐,考研英语" lands in both. The 官方推荐 category also accepts
                                // courses whose cata contains mm. A category name listed twice
                                // gets the course added under both indexes.
                                for (int i = 0; i < response.getInfo().size(); i++) {
                                    MyClass myc = response.getInfo().get(i);
                                    for (int j = 0; j < tmpStr.length; j++) {
                                        if (tmpStr[j].equals("官方推荐"))
                                        {
                                            if (myc.cata.contains(tmpStr[j]) )
                                            {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myc);
                                            }
                                            else if (myc.cata.contains(mm) )
                                            {
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myc);
                                            }
                                        }
                                        else if (myc.cata.contains(tmpStr[j]) )
                                        {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myc);
                                        }
                                    }
                                    // Separately, courses in the 官方推荐 category whose type contains
                                    // "cet4" go into the ad list.
                                    if (myc.cata.contains("官方推荐") && myc.type.contains("cet4"))
                                    {
                                        DataManager.Instance().myRecoAdClassList.add(myc);
                                    }
                                }

                            }

                        } else {

                        }

                    }
                });
    }

    /**
     * Binds every view. It also seeds the three filter strings from the default chips (all
     * subjects, all types, all years) and bolds those chips, which is why initView calls it before
     * anything filters. It hides the toolbar row, blanks the title button and wires the "more"
     * link.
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
        // strSubject starts as this chip's label. onCreateView later overrides it with the ncre
        // subject.
        SetView(tv_s_all);
        strSubject=tv_s_all.getText().toString();

        tv_s_concept = view.findViewById(R.id.tv_s_concept);
        tv_s_broad = view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = view.findViewById(R.id.tv_s_ptl);
        tv_s_other = view.findViewById(R.id.tv_s_other);

        //类型

        tv_c_free = view.findViewById(R.id.tv_c_free);
        tv_c_all = view.findViewById(R.id.tv_c_all);
        // The type filter starts as the "all types" chip's label, which makes that criterion pass
        // for every course when the label is "全部".
        SetView(tv_c_all);
        strType=tv_c_all.getText().toString();
        tv_c_vip = view.findViewById(R.id.tv_c_vip);
        tv_c_one = view.findViewById(R.id.tv_c_one);
        tv_c_quan = view.findViewById(R.id.tv_c_quan);

        //年份

        tv_y_all = view.findViewById(R.id.tv_y_all);
        tv_y_2023 = view.findViewById(R.id.tv_y_2023);
        tv_y_2024 = view.findViewById(R.id.tv_y_2024);
        // The year filter starts as the "all years" chip's label.
        SetView(tv_y_all);
        strYear=tv_y_all.getText().toString();

        // The title-bar buttons are shown and the separate toolbar row is hidden. Both sets
        // already share the same listeners.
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

        //按类型区分
        ll_listen = (LinearLayout) view.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) view.findViewById(R.id.ll_read);
        // The write and translate tiles use the layout ids ll_writting and ll_translate, which
        // differ from their field names.
        ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
        ll_excel = (LinearLayout) view.findViewById(R.id.ll_excel);
        ll_ppt = (LinearLayout) view.findViewById(R.id.ll_ppt);

        TextView tv_more = view.findViewById(R.id.tv_more);
        // Joins the group stored under "qun", like leftOnClickListener but without logging a stats
        // record.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager Intance = AccountManager.Instace(getActivity());
                Intance.joinQQGroup(key);
            }
        });
        linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);
    }

    private LinearLayout linearlayout_xiala;
    ExScrollView exscrollview_fragment;
    /**
     * Sets up the banner with no indicator, Glide image loading, a depth-page transition and
     * autoplay every 6000 ms. Images are not set here. getBanner supplies them and calls start
     * once they arrive.
     */
    private void initBanner(View view) {
        firstbanner = view.findViewById(R.id.firstbanner);
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        firstbanner.setImageLoader(new GlideImageLoader());
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        firstbanner.isAutoPlay(true);
        firstbanner.setDelayTime(6 * 1000);  //6秒
    }

    /**
     * Opens the three-day VIP dialog. A ParseException from it is only printed, and the screen
     * carries on.
     */
    public void ShareButtonProcess()
    {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Gives a whole percentage by long arithmetic, truncated toward zero. Example: total 2000 and
     * current 500 give 50000 / 2000 = 25. A total of -1 means the size is unknown and returns 0.
     * Any other total must be non-zero, because long division by zero throws ArithmeticException.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1) {
            return 0;
        }
        return (int)((currentBytes * 100) / totalBytes);
    }
    /**
     * Loads the banner list for "cet4" on "android". A reply with result code 200 and at least one
     * item refreshes BitmapBanner, the image URLs and mMainBitmap. When there are two or more
     * items, the second one is also added to DataManager's home banners. The images are then set,
     * the click routing is attached and autoplay starts. Failures and other codes leave the
     * current banner unchanged.
     */
    private void getBanner(){
        ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class).
                getanner("cet4","android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof UnknownHostException){
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(MainBitmapResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response != null && response.getInfo() != null && response.getInfo().size() > 0) {
                                // The list is replaced by reference rather than copied. The click
                                // handler reads this field at tap time.
                                BitmapBanner = response.getInfo();
                                images.clear();
                                for (MainBitmapInfoResponse mMainBitmapInfoResponse : response.getInfo()) {
                                    images.add(mMainBitmapInfoResponse.getImg());
                                }
                                mMainBitmap.clear();
                                mMainBitmap.addAll(response.getInfo());

                                // Only the item at index 1 is shared as a home banner. The size
                                // check keeps get(1) from going out of range when only one banner
                                // came back.
                                if (response.getInfo().size() > 1) {
                                    com.telnonix.english.cet4.entity.Banner bn = new com.telnonix.english.cet4.entity.Banner();
                                    bn.imgUrl = response.getInfo().get(1).getImgurl();
                                    bn.url = response.getInfo().get(1).getUrl();
                                    bn.name= response.getInfo().get(1).getTitle();
                                    DataManager.Instance().addHomeBanner(bn);
                                }

                                firstbanner.setImages(images);
                                // Logs every tap with the banner's position and title. Type "url"
                                // opens a web or store target and type "class" opens a course
                                // detail page. Any other type is only logged. page_code is set
                                // only for the in-app page and course branches.
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        UserCountInfo info = new UserCountInfo();
                                        info.from_position_code = "Banner_"+position;
                                        info.from_position_name = BitmapBanner.get(position).getTitle()+"";
                                        info.from_page_code = "QuestionBankFragment";
                                        info.from_page_name = "题库";
                                        info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                                        info.content_type = "action";
                                        if (BitmapBanner.get(position).getType().equals("url")) {
                                            // URLs that contain the package prefix are split on
                                            // it. split takes a regular expression, so each dot in
                                            // the prefix matches any character. The text after the
                                            // first occurrence, with the prefix put back, becomes
                                            // a package name for an app-store details URI.
                                            if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                String ff[] = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                if (ff.length > 1) {
                                                    String packageName = "com.telnonix." + ff[1];
                                                    String url = "market://details?id=" + packageName;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);

                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setData(Uri.parse(url));
                                                    getActivity().startActivity(intent);
                                                } else if (BitmapBanner.get(position).getUrl().contains("quizapp")) {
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
                                            } else if (BitmapBanner.get(position).getUrl().contains("quizapp")) {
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
                                        // Course banners open CourseDetailActivity with the
                                        // banner's class id. This is a separate if, so one banner
                                        // cannot trigger both branches only because its type is a
                                        // single string.
                                        if (BitmapBanner.get(position).getType().equals("class")) {
                                            info.page_code = "CourseDetailActivity";
                                            info.page_name = "课程详情";
                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent);
                                        }
                                        // The record is sent after navigation starts, so any
                                        // page_code set by the chosen branch is included.
                                        ApplicationUIUtils.setPageStatslog(info);
                                    }
                                });
                                // Starts autoplay only after the images and the listener are in
                                // place.
                                firstbanner.start();
                            }
                        } else {
                        }
                    }
                });
    }
    /**
     * Loads app-wide settings and keeps the first entry's fields in ConfigManager and SPUtils for
     * other code to read. Among them are "qun", used by the join-group handlers, and "classcata",
     * used by getAllClassData. It also decides whether banner_ig is shown. Nothing is stored
     * unless the result code is 200 and the list is non-empty. A failed request leaves the values
     * from earlier runs.
     */
    private void getSystemInfo(){
        ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class).
                getSystemInfo().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof UnknownHostException){
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SystemMainResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response != null && response.getInfo().size() > 0) {
                                // The shared list is cleared and then the field is pointed at the
                                // response's list, so from then on DataManager holds the response
                                // object itself.
                                DataManager.Instance().listSystemInfo.clear();
                                DataManager.Instance().listSystemInfo = response.getInfo();
                                String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // The download URL is stored only when it contains "http".
                                // Otherwise the value saved earlier is kept.
                                if (audiourl.contains("http")){
                                    ConfigManager.Instance(getActivity()).putString("audiourl",audiourl);
                                }


                                String wxShequn =DataManager.Instance().listSystemInfo.get(0).qun;
                                // The group key is stored only when the server sent one. A null
                                // keeps the earlier key.
                                if (wxShequn!= null){
                                    ConfigManager.Instance(getActivity()).putString("qun",wxShequn);
                                }

                                String tipsUrl =DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if (tipsUrl != null){
                                    // Only the text before the first "MKS" marker is kept,
                                    // trimmed, and only when the marker splits the value into two
                                    // or more pieces. Example: "abc MKS def" stores "abc". A value
                                    // without the marker stores nothing.
                                    String[] rubbishArray = tipsUrl.split("MKS");
                                    if (rubbishArray.length > 1) {
                                        ConfigManager.Instance(getActivity()).putString("vipqun", rubbishArray[0].trim());
                                    }
                                }

                                // These URLs and share texts are stored unconditionally, so a null
                                // from the server overwrites the earlier value.
                                String spokeazhenguUrl =DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl",spokeazhenguUrl);

                                String lifeacoursesUrl =DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                ConfigManager.Instance(getActivity()).putString("booksurl",lifeacoursesUrl);

                                String vipfreecsUrl =DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                ConfigManager.Instance(getActivity()).putString("vipurl",vipfreecsUrl);

                                String sharecontent =DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                ConfigManager.Instance(getActivity()).putString("sharecontent",sharecontent);
                                String shareurl =DataManager.Instance().listSystemInfo.get(0).shareurl;
                                ConfigManager.Instance(getActivity()).putString("shareurl",shareurl);

                                String MiTranslateUrl =DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                ConfigManager.Instance(getActivity()).putString("MiTranslateUrl",MiTranslateUrl);

                                SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                                SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);

                                SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);
                                SPUtils.setPrefString("kefuqq",DataManager.Instance().listSystemInfo.get(0).qq+"");
                                // Category names are stored only when present. getAllClassData
                                // splits this string on commas to build its recommended
                                // categories.
                                if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                    SPUtils.setPrefString("classcata",DataManager.Instance().listSystemInfo.get(0).classcata+"");
                                }

                                String wechat =DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat",wechat);
                                String wechatimg =DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg",wechatimg);


                                // Stored unconditionally. Its text then controls the review image:
                                // banner_ig is hidden when the value contains the fixed marker and
                                // shown otherwise. A null value would fail at contains.
                                String is_miReview =DataManager.Instance().listSystemInfo.get(0).is_miReview;
                                ConfigManager.Instance(getActivity()).putString("is_miReview",is_miReview);
                                if (is_miReview.contains("8.379.0418")){
                                    banner_ig.setVisibility(View.GONE);
                                }else {
                                    banner_ig.setVisibility(View.VISIBLE);
                                }



                            }
                        } else {

                        }

                    }
                });
    }
    /**
     * Both have empty bodies. The background thread in onCreateView still calls them before the
     * network loaders.
     */
    private void getTodayClassDate() {
    }
    private void GetLocData() {
    }

}
