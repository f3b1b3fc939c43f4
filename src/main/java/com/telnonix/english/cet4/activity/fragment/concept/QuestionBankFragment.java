/*
 * Builds the question-bank tab screen. It inflates the layout, wires tiles and title buttons that
 * log a UserCountInfo record through ApplicationUIUtils.setPageStatslog and open other activities,
 * and sets up an auto-playing image carousel. onCreateView binds all views first and then starts a
 * background thread that fires three RxJava requests through ServiceFactory and ReviewsService:
 * carousel images, system configuration and course data. Each result is delivered on the main
 * thread, where it updates views. Results are shared through the DataManager singleton and saved
 * through ConfigManager and SPUtils, so values stored by the configuration request (such as "qun"
 * and "classcata") are read back later by click handlers and by the course grouping.
 */
package com.telnonix.english.cet4.activity.fragment.concept;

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
import com.telnonix.english.cet4.activity.questionbank.concept.QuestionBankTypeActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.RecoExcellentCourseAdapter;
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
    private ProgressBar mPageLoadingProgressBar = null;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    ZDBCet4Helper helper;
    /**
     * Path of the audio folder on external storage; empty until initView fills it in.
     */
    String root = "";
    /**
     * Each title icon exists twice, once in the full title bar and once in the compact toolbar;
     * each left/right pair shares one listener.
     */
    private ImageView btn_title_left, btn_title_right, btn_title_right_toolbar, btn_title_left_toolbar;
    private LinearLayout linearlayout_xiala;
    /**
     * Carousel styled in initBanner and filled by getBanner; it is also started from the course
     * request's error path.
     */
    Banner firstbanner;
    ExScrollView exscrollview_fragment;
    private Button tv_title_name;
    private MyListView listView;
    private RecoExcellentCourseAdapter testAdapterA;
    /**
     * ll_toolbar is the compact title bar, shown only while the scroll offset is 100 or more.
     */
    LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two, ll_tikufragment_year_three, ll_tikufragment_year_four, ll_toolbar;
    TextView tv_tikufragment_year_one, tv_tikufragment_year_two, tv_tikufragment_year_three, tv_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one, tv_tikufragment_yeartitle_two, tv_tikufragment_yeartitle_three, tv_tikufragment_yeartitle_four;
    /**
     * Category tiles; each opens QuestionBankTypeActivity with its own "type" extra and logs its
     * own statistics entry.
     */
    LinearLayout ll_listen, ll_read, ll_wirte, ll_trans, ll_word;
    int index = 0;
    /**
     * Screen width in pixels, taken from the display metrics in onCreateView; 0 before that.
     */
    private int screenWidth = 0;
    /**
     * Feedback image, hidden at start; getSystemInfo decides whether it is shown.
     */
    ImageView banner_ig;
    boolean test;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets a translucent pixel format on the host activity's whole window, not just on this
        // fragment's views.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_concept_question_bank, container, false);
        // The display metrics give screenWidth in pixels, for example 1080 on a screen 1080 pixels
        // wide.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;
        // The carousel is styled before the requests start, so it is ready when getBanner's
        // response calls setImages and start.
        initBanner(view);
        initView(view);
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int t) {
                // t is the scroll offset reported by ExScrollView. From 100 onward the compact
                // toolbar appears, and below 100 it is hidden again, so scrolling back to the top
                // removes it.
                if (t >= 100) {
                    ll_toolbar.setVisibility(View.VISIBLE);
                } else {
                    ll_toolbar.setVisibility(View.GONE);
                }
            }
        });
        // The requests are started off the main thread. Each subscription still hands its results
        // to the main thread through AndroidSchedulers.mainThread(), so the view updates in onNext
        // run on the UI thread. The three requests run independently and may finish in any order.
        final Thread thread = new Thread() {
            public void run() {
                super.run();
                // getTodayClassDate and GetLocData have empty bodies and return at once.
                getTodayClassDate();
                GetLocData();
                //获取轮播列表
                getBanner();
                //获取系统配置
                getSystemInfo();
                //获取课程数据
                getFragmentSpokenDate();
            }
        };
        // Started only after initBanner and initView have bound the views, because the response
        // handlers touch firstbanner, banner_ig and testAdapterA.
        thread.start();
        return view;
    }

    private void initView(View view) {
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        // The list starts empty; getFragmentSpokenDate later hands the adapter the grouped course
        // categories from DataManager.
        testAdapterA = new RecoExcellentCourseAdapter(getActivity());
        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);
        // findView must run before the listeners below are attached, since it assigns every field
        // they are attached to.
        findView(view);
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);
        // Each of the four year tiles opens QuestionBankTypeActivity with a fixed year string as
        // the "yeartype" extra, counting down one year per tile from the first to the fourth; only
        // that extra differs between them.
        ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tiku = new Intent(getActivity(), QuestionBankTypeActivity.class);
                tiku.putExtra("yeartype", "2019");
                getActivity().startActivity(tiku);
            }
        });
        ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tiku = new Intent(getActivity(), QuestionBankTypeActivity.class);
                tiku.putExtra("yeartype", "2018");
                getActivity().startActivity(tiku);
            }
        });
        ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tiku = new Intent(getActivity(), QuestionBankTypeActivity.class);
                tiku.putExtra("yeartype", "2017");
                getActivity().startActivity(tiku);
            }
        });
        ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tiku = new Intent(getActivity(), QuestionBankTypeActivity.class);
                tiku.putExtra("yeartype", "2016");
                getActivity().startActivity(tiku);
            }
        });
        // Each category tile follows the same three steps: record a statistics entry whose
        // from_position_code (Button_1_0 to Button_1_4) tells the tiles apart, leave the target
        // code and name in the DataManager singleton, then open QuestionBankTypeActivity with
        // "type" and "title" extras.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "新概念1";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_0";
                info.from_position_name = "新概念1";
                // Appending "" turns a null channel into the text "null" instead of leaving the
                // field null.
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "新概念1";
                ApplicationUIUtils.setPageStatslog(info);
                // FragmentTitleCode and FragmentTitleName are shared fields on the singleton;
                // every tile click overwrites them, so they hold the values of the last tile
                // pressed.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "新概念1";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                // The "type" extras across the five tiles are listen, read, write, trans and word,
                // in that order.
                intent.putExtra("type", "listen");
                intent.putExtra("title", "新概念1");
                getActivity().startActivity(intent);
            }
        });
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "新概念2";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_1";
                info.from_position_name = "新概念2";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "新概念2";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "新概念2";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read");
                intent.putExtra("title", "新概念2");
                getActivity().startActivity(intent);
            }
        });
        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "新概念3";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_2";
                info.from_position_name = "新概念3";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "新概念3";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "新概念3";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write");
                intent.putExtra("title", "新概念3");
                getActivity().startActivity(intent);
            }
        });
        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "新概念4";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_3";
                info.from_position_name = "新概念4";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "新概念4";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "新概念4";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans");
                intent.putExtra("title", "新概念4");
                getActivity().startActivity(intent);
            }
        });
        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = "QuestionBankTypeActivity";
                info.page_name = "单词";
                info.from_page_code = "QuestionBankFragment";
                info.from_page_name = "题库";
                info.from_position_code = "Button_1_4";
                info.from_position_name = "单词";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "单词";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "单词";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "word");
                intent.putExtra("title", "当代");
                getActivity().startActivity(intent);
            }
        });
        // banner_ig starts hidden; getSystemInfo shows it later unless the saved is_miReview value
        // contains a fixed marker.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.GONE);
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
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
                // After the click is logged as ImagView_0, the feedback dialog from
                // DialogThridUtils is shown over the host activity.
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });
    }

    /**
     * Binds every view the fragment keeps and sets their starting state: both full title icons
     * visible, the compact toolbar gone and the title button text empty.
     */
    public void findView(View view) {
        btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
        // Stays hidden until the scroll listener in onCreateView sees an offset of at least 100.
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
        // Field names and layout ids differ here: ll_wirte is bound to ll_writting, ll_trans to
        // ll_translate and ll_word to ll_mobclass.
        ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
        ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        // tv_more calls joinQQGroup with the value saved under "qun" but records no statistics
        // entry, unlike the left title button. That value is written by getSystemInfo, so before
        // any successful response it is whatever ConfigManager already held.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });
        linearlayout_xiala = (LinearLayout) view.findViewById(R.id.linearlayout_xiala);
    }

    /**
     * Opens WeMediaActivity through the fragment's own startActivity.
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
     * An empty saved "phone" value counts as signed out. The user is sent to login instead of
     * MyVipadminActivity, and no statistics entry is recorded on that path.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = ConfigManager.Instance(getActivity()).loadString("phone");
            if (!phone.equals("")) {
                // 埋点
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
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };
    /**
     * Logs the click under the UserCenterFragment page code, then calls joinQQGroup with the value
     * getSystemInfo saved under "qun".
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);
        }
    };
    /**
     * Needs a saved phone value. When one is present, it marks the slow-course section in
     * DataManager and opens ExcellentCourseTypeActivity with type "cet4"; otherwise it starts
     * login.
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
     * Turns a byte count into a whole percentage with integer arithmetic that truncates: 50 of 200
     * bytes gives 100*50/200 = 25, and 1 of 3 gives 33. A total of -1 means unknown and yields 0.
     * The product 100*currentByte is computed as a long before the cast to int.
     */
    public int getProgressValue(long totalByte, long currentByte) {
        if (totalByte == -1) {
            return 0;
        }
        return (int) (100 * currentByte / totalByte);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner(View view) {
        // Only the look and timing are set here: no indicator, pictures loaded by
        // GlideImageLoader, a depth-page transition and autoplay every 6000 ms. Images and the
        // click listener are attached in getBanner.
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
     * 分享
     */
    public void ShareButtonProcess() {
        // A ParseException from the dialog helper is printed and not rethrown, so in that case no
        // dialog appears.
        try {
            DialogThridUtils.showAppPageWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. handleMessage takes no
     * action for 0, 1 or any other what value, so the only use here is posting the Runnable in
     * getFragmentSpokenDate's error path.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:

                    break;
            }
        }
    };
    /**
     * Carousel entries in display order. The click listener indexes this list by carousel
     * position, so it must stay aligned with images.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<com.telnonix.english.cet4.entity.Banner>();
    int page = 1;
    int pagesize = 100;
    /**
     * One picture URL per carousel entry, taken from getImg of each entry.
     */
    List<String> images = new ArrayList<String>();
    /**
     * A copy of the latest carousel entries, cleared and refilled on each successful response.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    private void getBanner(){
        // Requests the carousel list with the fixed arguments "cet4" and "android". Network work
        // runs on the io scheduler and the result is handled on the main thread.
        ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
                .getanner("cet4","android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors are dropped, so the carousel keeps its previous state; on the
                        // first load that means no pictures.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse response) {
                        // Only a result code of 200 with a non-empty info list changes anything;
                        // any other response leaves the carousel as it was.
                        if(200==response.getResult_code()){
                            if(response!=null&&response.getInfo()!=null&& response.getInfo().size()>0){
                                BitmapBanner = response.getInfo();
                                images.clear();
                                for(MainBitmapInfoResponse mainbanner:response.getInfo()){
                                    images.add(mainbanner.getImg());
                                }
                                mMainBitmap.clear();
                                mMainBitmap.addAll(response.getInfo());
                                // The second entry (index 1) is also pushed to DataManager as a
                                // home banner, using getImgurl rather than the getImg value used
                                // for the carousel pictures. With a single entry, nothing is
                                // added.
                                if (response.getInfo().size() > 1) {
                                    com.telnonix.english.cet4.entity.Banner banner = new com.telnonix.english.cet4.entity.Banner();
                                    banner.imgUrl = response.getInfo().get(1).getImgurl();
                                    banner.url = response.getInfo().get(1).getUrl();
                                    banner.name = response.getInfo().get(1).getTitle();
                                    DataManager.Instance().addHomeBanner(banner);
                                }
                                firstbanner.setImages(images);
                                // Each successful response installs a new listener in place of the
                                // old one. The listener reads BitmapBanner at click time, so it
                                // sees the latest list.
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // 埋点
                                        UserCountInfo info = new UserCountInfo();
                                        // The position code carries the carousel index, for
                                        // example Banner_2 for the third picture.
                                        info.from_position_code = "Banner_" + position;
                                        info.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                        info.from_page_code = "QuestionBankFragment";
                                        info.from_page_name = "题库";
                                        info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                                        info.content_type = "action";
                                        // For type "url", the link decides the target. A link
                                        // containing the package prefix opens the store page for
                                        // that package, a link containing "examapp" opens
                                        // AllAppActivity, and anything else goes to the system
                                        // VIEW action.
                                        if (BitmapBanner.get(position).getType().equals("url")) {
                                            if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
                                                // split takes a regular expression, so each '.' in
                                                // the prefix matches any character. str[1] is the
                                                // text between the first and second match: for a
                                                // link ending in the prefix followed by cet6, str[1]
                                                // is "cet6", and the store page opened is for the
                                                // prefix plus cet6.
                                                String[] str = BitmapBanner.get(position).getUrl().split("com.telnonix.");
                                                // When the prefix ends the link, split drops the
                                                // trailing empty string and leaves one element, so
                                                // the link falls through to the "examapp" check and
                                                // then to the generic VIEW action.
                                                if (str.length > 1) {
                                                    String packageName = "com.telnonix." + str[1];
                                                    String marketUrl = "market://details?id="+packageName;
                                                    Intent it = new Intent(Intent.ACTION_VIEW);
                                                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    it.setData(Uri.parse(marketUrl));
                                                    getActivity().startActivity(it);
                                                } else if (BitmapBanner.get(position).getUrl().contains("examapp")) {
                                                    info.page_code = "AllAppActivity";
                                                    info.page_name = "Html页面";
                                                    Intent newIntent = new Intent(getActivity(), AllAppActivity.class);
                                                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    newIntent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    newIntent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(newIntent);
                                                } else {
                                                    // The generic case hands the link to whichever app
                                                    // handles VIEW for that URI. If none does,
                                                    // startActivity throws ActivityNotFoundException.
                                                    Intent it = new Intent();
                                                    it.setAction("android.intent.action.VIEW");
                                                    it.setData(Uri.parse(BitmapBanner.get(position).getUrl()));
                                                    startActivity(it);
                                                }
                                            } else if (BitmapBanner.get(position).getUrl().contains("examapp")) {
                                                info.page_code = "AllAppActivity";
                                                info.page_name = "Html页面";
                                                Intent newIntent = new Intent(getActivity(), AllAppActivity.class);
                                                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                newIntent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                newIntent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(newIntent);
                                            } else {
                                                Intent it = new Intent();
                                                it.setAction("android.intent.action.VIEW");
                                                it.setData(Uri.parse(BitmapBanner.get(position).getUrl()));
                                                startActivity(it);
                                            }
                                        }
                                        // This is checked separately from "url", so a "class"
                                        // entry opens CourseDetailActivity with the entry's class
                                        // id. An entry of any other type opens nothing but is
                                        // still logged.
                                        if (BitmapBanner.get(position).getType().equals("class")) {
                                            info.page_code = "CourseDetailActivity";
                                            info.page_name = "课程详情";
                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent);
                                        }
                                        // The statistics entry is sent on every click. page_code
                                        // and page_name are set only on the AllAppActivity and
                                        // course paths and stay unset otherwise.
                                        ApplicationUIUtils.setPageStatslog(info);
                                    }});
                                firstbanner.start();
                            }
                        }
                    }
                });
    }
    /**
     * Latest raw course list from the course request, replaced on each successful response.
     */
    ArrayList<MyClass> myclasses = new ArrayList<>();
    private void getFragmentSpokenDate(){
        // The app title string is read before the request so the handler can also place courses
        // whose cata contains it into the "官方推荐" group.
        final String title = getResources().getString(R.string.title_activity_ini);
        // Requests course data with the fixed arguments shown; as with the other requests, onNext
        // runs on the main thread.
        ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
                .getClassData("1001","cet4",
                        "android","1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // The carousel is started through the handler even when the course request
                        // fails, so starting it does not depend on this request succeeding.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                firstbanner.start();
                            }
                        });
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        // A 200 result with a non-empty info list rebuilds every course list in
                        // DataManager from scratch. With an empty list, those lists keep their
                        // previous contents, and the adapter below is still refreshed with them.
                        if(200==response.getResult_code()){
                            if(response!=null&&response.getInfo()!=null&& response.getInfo().size()>0){
                                myclasses = response.getInfo();
                                // myClassList gets the full response. The four derived lists are
                                // cleared first, so repeated responses do not stack duplicates.
                                DataManager.Instance().myClassList.clear();
                                DataManager.Instance().myClassList.addAll(response.getInfo());
                                DataManager.Instance().myFristBannerClassList.clear();
                                DataManager.Instance().myBannerClassList.clear();
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                String[] str = {"免费公开课","官方推荐","拼团课","免费助力",
                                        "精品体验课","考研英语","考研政治",
                                        "考研数学","管理学联考","法硕考研","心理学考研",
                                        "医学考研","教育学","其他课程"};
                                // The comma-separated "classcata" preference saved by
                                // getSystemInfo replaces the built-in names; if it was never
                                // saved, the default gives the single category "官方推荐". For
                                // example, "官方推荐,拼团课" yields two categories in that order.
                                if(SPUtils.getPrefString("classcata","官方推荐").split(",").length>0){
                                    str = SPUtils.getPrefString("classcata","官方推荐").split(",");
                                }
                                // One MyRecoClass group per category, in category order, so group
                                // j lines up with str[j] in the loop below.
                                for(int i = 0;i<str.length;i++){
                                    MyRecoClass mr = new MyRecoClass();
                                    mr.cata = str[i];
                                    DataManager.Instance().myRecoClassList.add(mr);
                                }
                                // Each course is tested against every category by substring match
                                // on its cata, so one course can land in several groups: a cata of
                                // "拼团课,官方推荐" joins both groups from the example above. The "官方推荐"
                                // group also takes courses whose cata contains the app title
                                // string.
                                for(int i = 0;i<response.getInfo().size();i++){
                                    MyClass mc = response.getInfo().get(i);
                                    for(int j = 0;j<str.length;j++){
                                        if(str[j].equals("官方推荐")){
                                            if(mc.cata.contains(str[j])){
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                            }
                                            else if(str[j].equals("官方推荐")&&mc.cata.contains(title)){
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                            }
                                        }
                                        else {
                                            if(mc.cata.contains(str[j])){
                                                DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
                                            }
                                        }
                                    }
                                    // Courses in the "官方推荐" category whose type mentions cet4 are
                                    // also collected into myRecoAdClassList.
                                    if(mc.cata.contains("官方推荐")&&mc.type.contains("cet4")){
                                        DataManager.Instance().myRecoAdClassList.add(mc);
                                    }
                                    // Only courses with banner "1" and is_valid "1" go on to
                                    // become Banner entries; the group lists above already hold
                                    // every course, flagged or not.
                                    if(!mc.banner.equals("1")||!mc.is_valid.equals("1")){
                                        continue;
                                    }
                                    com.telnonix.english.cet4.entity.Banner banner = new com.telnonix.english.cet4.entity.Banner();
                                    banner.name = mc.title;
                                    banner.imgUrl = mc.imgurl;
                                    banner.price = mc.price;
                                    banner.time = mc.start_time;
                                    banner.number = mc.number;
                                    banner.teachers = mc.teachers;
                                    banner.is_buy = mc.is_buy;
                                    banner.mc = mc;
                                    // A fristbanner value of "1" puts the entry in
                                    // myFristBannerClassList as well; every flagged course goes
                                    // into myBannerClassList.
                                    if(mc.fristbanner.equals("1")){
                                        DataManager.Instance().myFristBannerClassList.add(banner);
                                    }
                                    DataManager.Instance().myBannerClassList.add(banner);
                                }
                            }
                            // Refreshes the recommended-course list on the main thread with the
                            // category groups from DataManager.
                            testAdapterA.setBanners(DataManager.Instance().myRecoClassList);
                            testAdapterA.notifyDataSetChanged();
                        }
                    }
                });
    }
    private void getTodayClassDate(){}

    private void GetLocData(){
    }
    /**
     * Fetches the system configuration and saves the fields of its first entry for other screens
     * and for later requests to read.
     */
    private void getSystemInfo(){
        ServiceFactory.createService("https://www.examapp.example/", ReviewsService.class)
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
                    public void onNext(SystemMainResponse response) {
                        // Returns when the fragment is no longer attached, since every save below
                        // uses the activity as its context.
                        if (getActivity() == null) {
                            return;
                        }
                        if(200==response.getResult_code()){
                            // Only the first entry is read. clear() empties the list previously
                            // held by listSystemInfo before that reference is replaced by the
                            // response's list.
                            if(response!=null&&response.getInfo().size()>0){
                                DataManager.Instance().listSystemInfo.clear();
                                DataManager.Instance().listSystemInfo = response.getInfo();
                                String url = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                // The download address is saved as "audiourl" only when it
                                // contains "http"; otherwise the earlier saved value stays.
                                if(url.contains("http")){
                                    ConfigManager.Instance(getActivity()).putString("audiourl",url);
                                }
                                String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                // qun and vipqun are saved only when present, so a missing value
                                // keeps what was saved before.
                                if(qun!=null) {
                                    ConfigManager.Instance(getActivity()).putString("qun", qun);
                                }
                                String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if(vipqun!=null) {
                                    // vipqun is split on the literal "MKS", and the trimmed first
                                    // part is saved only when there are at least two parts: "12345
                                    // MKS note" saves "12345", while a value without MKS saves
                                    // nothing.
                                    String[] vipqunstr = vipqun.split("MKS");
                                    if(vipqunstr.length>1){
                                        ConfigManager.Instance(getActivity()).putString("vipqun", vipqunstr[0].trim());
                                    }
                                }
                                // The payment, VIP, share and translation fields are saved as
                                // received, with no checks.
                                String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl", classurl);
                                String booksurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                ConfigManager.Instance(getActivity()).putString("booksurl", booksurl);
                                String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);
                                String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                ConfigManager.Instance(getActivity()).putString("sharecontent",sharecontent);
                                String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                                ConfigManager.Instance(getActivity()).putString("shareurl",shareurl);
                                String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);
                                SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                                SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
                                // The share text is saved twice: as sharecontent in ConfigManager
                                // and as comment through SPUtils.
                                SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);
                                // Appending "" turns a null qq into the text "null".
                                SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq+"");
                                // classcata is saved only when present. getFragmentSpokenDate
                                // reads it to build its categories, so a value that arrives after
                                // the course data takes effect on the next course load.
                                if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                    SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata+"");
                                }
                                String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat",wechat);
                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg",wechatimg);
                                String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                                ConfigManager.Instance(getActivity()).putString("is_miReview",is_miReview);
                                // When is_miReview contains the fixed marker, the feedback image
                                // stays hidden; any other value shows it.
                                if(is_miReview.contains("8.379.0418")){
                                    banner_ig.setVisibility(View.GONE);
                                }else {
                                    banner_ig.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }});}
}
