/*
 * Builds the question-bank tab: a scrolling page with an image carousel, shortcut tiles that open
 * question-bank and course screens, and a course list filtered by three rows of selectable labels
 * for subject, type and year. On view creation it finds every view, wires the listeners, then
 * starts a thread that launches network requests for banners, system settings and the full course
 * list. Those Rx callbacks run on the main thread and write into the DataManager singleton,
 * ConfigManager and SPUtils preferences. The three filter strings strSubject, strType and strYear
 * are shared state: findView seeds them, a label tap replaces one of them, and reFlsahData
 * reapplies all three to DataManager's full class list whenever a label is tapped or fresh course
 * data arrives. Most taps also record a UserCountInfo stats entry through ApplicationUIUtils
 * before they navigate.
 */
package com.telnonix.english.cet4.activity.fragment.jurismaster;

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
import com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity;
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

@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {

    ZDBCet4Helper helper;
    private ImageView btn_title_left;
    private ImageView btn_title_right;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right_toolbar;
    LinearLayout ll_toolbar;
    private LinearLayout linearlayout_xiala;
    private Button tv_title_name;
    LinearLayout ll_listen;
    LinearLayout ll_read;
    LinearLayout ll_wirte;
    LinearLayout ll_trans;
    LinearLayout ll_word;
    private MyListView listView;
    /**
     * Adapter behind the course list; reFlsahData hands it DataManager's filtered myClassList and
     * then asks it to redraw.
     */
    private ExcellentCourseAdapter testAdapterA;
    /**
     * 页面加载进度条
     */
    private ProgressBar mPageLoadingProgressBar = null;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;
    Banner firstbanner;
    /**
     * External-storage audio path, assigned in initView from
     * Environment.getExternalStorageDirectory() plus "/tpo/audio".
     */
    String root = "";
    int index = 0;
    /**
     * Display width in pixels, read from the window's default display in onCreateView.
     */
    private int screenWidth = 0;
    /**
     * Image addresses fed to the carousel; getBanner clears and refills it from each successful
     * response, one entry per banner item, in server order.
     */
    List<String> images = new ArrayList<>();
    /**
     * Copy of the latest banner items, cleared and refilled together with images so both hold the
     * same entries in the same order.
     */
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    ArrayList<MyClass> myclasses = new ArrayList<MyClass>();
    ExScrollView exscrollview_fragment;

    TextView tv_y_all,tv_y_2023, tv_y_2024;

    /**
     * Each label row works as a single-choice group: a tap resets the whole row to 12sp regular
     * text through its reSet method and then marks the tapped label bold at 14sp with SetView.
     */
    TextView tv_s_all,tv_s_yingyu, tv_s_zhengzhi, tv_s_maths, tv_s_cet, tv_s_fashuo, tv_s_xinlixue, tv_s_jiaoyuxue, tv_s_yixue, tv_s_mba, tv_s_ncre, tv_s_concept, tv_s_broad, tv_s_ptl, tv_s_other;
    TextView tv_c_all,tv_c_free, tv_c_vip, tv_c_one, tv_c_quan;
    ImageView banner_ig;
    /**
     * Four year tiles; each one opens QuestionBankTypeActivity with a fixed "yeartype" extra.
     */
    LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two, ll_tikufragment_year_three, ll_tikufragment_year_four;
    TextView tv_tikufragment_year_one, tv_tikufragment_year_two, tv_tikufragment_year_three, tv_tikufragment_year_four;
    TextView tv_tikufragment_yeartitle_one, tv_tikufragment_yeartitle_two, tv_tikufragment_yeartitle_three, tv_tikufragment_yeartitle_four;
    boolean test;

    /**
     * Current filter values for the course list, one per label row. reFlsahData calls contains and
     * equals on them, so they must be non-null before it runs; findView seeds them from the "all"
     * labels.
     */
    String strSubject, strType, strYear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Switches the host activity's window to a translucent pixel format, which affects the
        // whole activity, not only this fragment.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View view = inflater.inflate(R.layout.fragment_jurismaster_question_bank,
                container, false);
        // Fills dm with the default display's metrics; only widthPixels is kept, in screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);
        screenWidth = dm.widthPixels;
        initBanner(view);
        // initView must run before the network thread and before reSetSubjectView below, because
        // it fills the label fields, banner_ig and the filter strings that those steps and the
        // later callbacks read.
        initView(view);

        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });

        // The thread only starts the requests. Each Rx chain subscribes on the io scheduler and
        // delivers onNext on the main thread, so the callbacks may touch views. Because the three
        // requests run at once, their responses can arrive in any order.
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

        // Overrides the default subject chosen in findView: the "all" label's bold style is
        // cleared, the law-master label is highlighted and the subject filter is set to the
        // literal "法硕考研". The filter uses contains on each class's cata, so this literal must
        // match how the server spells that category.
        reSetSubjectView();
        SetView(tv_s_fashuo);
        strSubject="法硕考研";
        // Filters whatever DataManager.myAllClassList already holds; on a first visit that list
        // may still be empty, and getAllClassData calls reFlsahData again once the course data
        // arrives.
        reFlsahData();

        return view;
    }

    private void initView(View view) {
        // Built from the external storage root; this path is not used again in this class.
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
        // Created before findView so the list has an adapter even if no course data has arrived
        // yet.
        testAdapterA = new ExcellentCourseAdapter(getActivity());

        listView = (MyListView) view.findViewById(R.id.test_list);
        listView.setAdapter(testAdapterA);

        // findView must run before any listener is attached below, since every view field is null
        // until it returns.
        findView(view);

        // The title-bar and toolbar buttons share the same listeners, so the left pair and the
        // right pair behave the same whichever bar is visible; findView hides the toolbar at
        // start.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);

        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);

        // The four tiles differ only in the "yeartype" extra; the receiving activity reads that
        // string, and no stats record is logged for these taps.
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

        // Subject tile: logs a stats record, publishes the title code and name through the
        // DataManager singleton, then opens QuestionBankTypeActivity with "type" and "title"
        // extras.
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stats record for this tap: page_* names the destination, from_* names this tab
                // and the tile position, vendor is the stored "channel" config string, and ext1
                // repeats the subject label.
                UserCountInfo usercountinfo = new UserCountInfo();
                usercountinfo.page_code = "QuestionBankTypeActivity";
                usercountinfo.page_name = "刑法学";
                usercountinfo.from_page_code = "QuestionBankFragment";
                usercountinfo.from_page_name = "题库";
                usercountinfo.from_position_code = "Button_1_0";
                usercountinfo.from_position_name = "刑法学";
                usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                usercountinfo.content_type = "action";
                usercountinfo.ext1 = "刑法学";
                ApplicationUIUtils.setPageStatslog(usercountinfo);

                // Set before startActivity so the new screen can read the title from DataManager
                // when it starts.
                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "刑法学";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "listen");
                intent.putExtra("title", "刑法学");
                getActivity().startActivity(intent);
            }
        });

        // This tile and the three that follow repeat the same three steps as ll_listen, differing
        // only in the position code (Button_1_1 to Button_1_4), the subject labels and the "type"
        // and "title" extras.
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo usercountinfo = new UserCountInfo();
                usercountinfo.page_code = "QuestionBankTypeActivity";
                usercountinfo.page_name = "民法学";
                usercountinfo.from_page_code = "QuestionBankFragment";
                usercountinfo.from_page_name = "题库";
                usercountinfo.from_position_code = "Button_1_1";
                usercountinfo.from_position_name = "民法学";
                usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                usercountinfo.content_type = "action";
                usercountinfo.ext1 = "民法学";
                ApplicationUIUtils.setPageStatslog(usercountinfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "民法学";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "read");
                intent.putExtra("title", "民法学");
                getActivity().startActivity(intent);
            }
        });

        ll_wirte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo usercountinfo = new UserCountInfo();
                usercountinfo.page_code = "QuestionBankTypeActivity";
                usercountinfo.page_name = "法理学";
                usercountinfo.from_page_code = "QuestionBankFragment";
                usercountinfo.from_page_name = "题库";
                usercountinfo.from_position_code = "Button_1_2";
                usercountinfo.from_position_name = "法理学";
                usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                usercountinfo.content_type = "action";
                usercountinfo.ext1 = "法理学";
                ApplicationUIUtils.setPageStatslog(usercountinfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "法理学";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "write");
                intent.putExtra("title", "法理学");
                getActivity().startActivity(intent);
            }
        });

        ll_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo usercountinfo = new UserCountInfo();
                usercountinfo.page_code = "QuestionBankTypeActivity";
                usercountinfo.page_name = "宪法学";
                usercountinfo.from_page_code = "QuestionBankFragment";
                usercountinfo.from_page_name = "题库";
                usercountinfo.from_position_code = "Button_1_3";
                usercountinfo.from_position_name = "宪法学";
                usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                usercountinfo.content_type = "action";
                usercountinfo.ext1 = "宪法学";
                ApplicationUIUtils.setPageStatslog(usercountinfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "宪法学";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "trans");
                intent.putExtra("title", "思修");
                getActivity().startActivity(intent);
            }
        });

        ll_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo usercountinfo = new UserCountInfo();
                usercountinfo.page_code = "QuestionBankTypeActivity";
                usercountinfo.page_name = "法制史";
                usercountinfo.from_page_code = "QuestionBankFragment";
                usercountinfo.from_page_name = "题库";
                usercountinfo.from_position_code = "Button_1_4";
                usercountinfo.from_position_name = "法制史";
                usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                usercountinfo.content_type = "action";
                usercountinfo.ext1 = "法制史";
                ApplicationUIUtils.setPageStatslog(usercountinfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
                DataManager.Instance().FragmentTitleName = "法制史";
                Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
                intent.putExtra("type", "word");
                intent.putExtra("title", "当代");
                getActivity().startActivity(intent);
            }
        });


        // Opens MoreQuestionBankActivity directly, with no extras and no stats record.
        ImageView my_1000 = (ImageView)view.findViewById(R.id.my_1000);
        my_1000.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MoreQuestionBankActivity.class);
                startActivity(intent);
            }

        });

        // Opens YatiQuestionBankActivity directly, with no extras and no stats record.
        ImageView my_2000 = (ImageView)view.findViewById(R.id.my_2000);
        my_2000.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), YatiQuestionBankActivity.class);
                startActivity(intent);
            }

        });



        // Logs the same stats record as leftOnClickListener, then passes the group id stored under
        // the "qun" config key to AccountManager.joinQQGroup; getSystemInfo writes that key when
        // the server supplies a non-null value.
        ImageView qq_banner = (ImageView)view.findViewById(R.id.qq_banner);
        qq_banner.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                UserCountInfo usercountinfo = new UserCountInfo();
                usercountinfo.page_code = "joinQQGroup";
                usercountinfo.page_name = "加入QQ群";
                usercountinfo.from_page_code = "UserCenterFragment";
                usercountinfo.from_page_name = "个人";
                usercountinfo.from_position_code = "Button_4";
                usercountinfo.from_position_name = "加入QQ群";
                usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                usercountinfo.content_type = "action";
                usercountinfo.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(usercountinfo);

                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }

        });

        // Shown by default here; getSystemInfo may hide it later, depending on the is_miReview
        // value returned by the server.
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setVisibility(View.VISIBLE);
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo usercountinfo = new UserCountInfo();
                usercountinfo.page_code = "ImagViewDialog";
                usercountinfo.page_name = "马上评论";
                usercountinfo.from_page_code = "QuestionBankFragment";
                usercountinfo.from_page_name = "题库";
                usercountinfo.from_position_code = "ImagView_0";
                usercountinfo.from_position_name = "马上评论";
                usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                usercountinfo.content_type = "action";
                usercountinfo.ext1 = "马上评论";
                ApplicationUIUtils.setPageStatslog(usercountinfo);

                // The two boolean arguments are passed straight through to
                // DialogThridUtils.showBannerIgFeedBackWindowDialog.
                DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
            }
        });


        // Every subject label shares this handler body: the row is reset, the tapped label is
        // highlighted, and its visible text becomes strSubject. Example: tapping a label whose
        // text is "考研英语" keeps only classes whose cata contains that string, still limited by the
        // current type and year filters.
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


        // Type labels follow the same steps as the subject row but write strType, which
        // reFlsahData matches against each class's jiancheng field.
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

        // Year labels write strYear, which reFlsahData matches against each class's title, so a
        // year only matches when the class title contains that text.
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

    /**
     * Resets every subject label to regular weight at 12sp; it has to run before SetView so that
     * only one label in the row stays highlighted.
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
     * Resets the five type labels to regular weight at 12sp before the tapped one is highlighted.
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
     * Resets the three year labels to regular weight at 12sp before the tapped one is highlighted.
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
     * Highlights one label with fake bold on its Paint and a 14sp size; the matching reSet method
     * is the only code shown that undoes it.
     */
    private void SetView(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(14);
    }

    /**
     * Opens WeMediaActivity with no extras; it is not attached to any view in initView or
     * findView.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WeMediaActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Right title button: if no phone number is stored it starts the login flow, otherwise it logs
     * a stats record and opens MyVipadminActivity.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // An empty "phone" config string is treated as not logged in; the equals call needs
            // loadString to return a non-null string.
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                AccountManager.Instace(getActivity()).Login(getActivity());

            } else {
                UserCountInfo usercountinfo = new UserCountInfo();
                usercountinfo.page_code = "MyVipadminActivity";
                usercountinfo.page_name = "我的会员";
                usercountinfo.from_page_code = "QuestionBankFragment";
                usercountinfo.from_page_name = "个人";
                usercountinfo.from_position_code = "Button_0_1";
                usercountinfo.from_position_name = "我的会员";
                usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                usercountinfo.content_type = "action";
                usercountinfo.ext1 = "我的会员";
                ApplicationUIUtils.setPageStatslog(usercountinfo);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyVipadminActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Left title button: logs the join-group stats record, then joins the group id stored under
     * "qun".
     */
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            UserCountInfo usercountinfo = new UserCountInfo();
            usercountinfo.page_code = "joinQQGroup";
            usercountinfo.page_name = "加入QQ群";
            usercountinfo.from_page_code = "UserCenterFragment";
            usercountinfo.from_page_name = "个人";
            usercountinfo.from_position_code = "Button_4";
            usercountinfo.from_position_name = "加入QQ群";
            usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
            usercountinfo.content_type = "action";
            usercountinfo.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(usercountinfo);
            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);
        }
    };

    /**
     * Requires a stored phone number like rightOnClickListener; when one exists it publishes the
     * "SpokenSlowLib" title through DataManager and opens ExcellentCourseTypeActivity with type
     * "cet4".
     */
    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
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

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:


            }
        }
    };

    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<>();

    /**
     * Rebuilds DataManager.myClassList as the subset of myAllClassList that passes all three
     * filters, and points the adapter at it. The result is held in the shared DataManager list, so
     * any code that reads myClassList sees this fragment's current filter.
     */
    private void reFlsahData() {
        //重置mylasses数据用来显示当前的list值

        DataManager.Instance().myClassList.clear();
        // Scans the full class list in order, so the filtered list keeps the server's ordering.
        for(int i=0;i<DataManager.Instance().myAllClassList.size();i++)
        {
            // A class passes when each filter is either "全部" or contained in the matching field.
            // Example: with strSubject "法硕考研" and both other filters "全部", a class whose cata is
            // "法硕考研,官方推荐" passes and one whose cata is "考研英语" is dropped. The cata, jiancheng and
            // title fields must be non-null for contains to work.
            if((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部"))
                    && (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部"))
                    && (DataManager.Instance().myAllClassList.get(i).title.contains(strYear)|| strYear.equals("全部")))
            {
                DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
            }
        }

        // The same filtered list object is handed over on every call; notifyDataSetChanged then
        // redraws the list with it.
        testAdapterA.setBanners( DataManager.Instance().myClassList);
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Paging values sent with the course request, as decimal strings; page 1 with pagesize 100
     * asks for the first 100 entries.
     */
    int page = 1;
    int pagesize = 100;

    /**
     * 获取服务器端数据
     */
    private void getAllClassData() {
        // Read from string resources before the request; classes whose cata contains this text are
        // also put into the "官方推荐" slot below.
        final String tikucata = getResources().getString(R.string.title_activity_ini);

        // Requests one page of the course catalogue. A successful response replaces DataManager's
        // full list, reapplies the filters and rebuilds the grouped recommendation lists.
        ServiceFactory.createService("http://www.courseapp.example/", ReviewsService.class).getAllClassData("" + page, "" + pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {


                    }

                    // Failures are swallowed, so the existing lists keep their previous contents
                    // and nothing is shown to the user.
                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onNext(BannerClassDataResponse classDataResponse) {
                        // Only a result code of 200 with a non-empty info list changes any data;
                        // any other response leaves the lists untouched.
                        if (200 == classDataResponse.getResult_code()) {
                            if (classDataResponse != null && classDataResponse.getInfo() != null && classDataResponse.getInfo().size() > 0) {
                                // Replaces the full class list wholesale rather than merging, so
                                // classes missing from this page disappear from every filter.
                                DataManager.Instance().myAllClassList.clear();
                                DataManager.Instance().myAllClassList.addAll(classDataResponse.getInfo());
                                // The filters are reapplied at once, so the visible list reflects
                                // the new data before the grouping below runs.
                                reFlsahData();

                                //把所有的课程按分类处理，填入到推荐课程列表中
                                String[] classcata;
                                classcata = new String[]{"免费公开课", "官方推荐", "拼团课", "免费助力", "精品体验课", "考研英语", "考研政治", "考研数学", "管理学联考", "法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};

                                // Category slots come from the comma-separated "classcata"
                                // preference, which getSystemInfo writes. Since the two requests
                                // run together, a new value is used on this response only if the
                                // settings reply arrived first. Example: "官方推荐,考研英语" gives two
                                // slots.
                                if (SPUtils.getPrefString("classcata", "官方推荐").split(",").length > 0) {
                                    classcata = SPUtils.getPrefString("classcata", "官方推荐").split(",");

                                }
                                // Both grouped lists are cleared together before the slots are
                                // rebuilt, so no stale entries from an earlier response remain.
                                DataManager.Instance().myRecoClassList.clear();
                                DataManager.Instance().myRecoAdClassList.clear();
                                //给常用课程的值添加名字
                                for (int i = 0; i < classcata.length; i++)
                                {
                                    // One empty MyRecoClass per category, added in order, so slot
                                    // j of myRecoClassList always corresponds to classcata[j] in
                                    // the matching loop below.
                                    MyRecoClass recoClass=new MyRecoClass();
                                    recoClass.cata=classcata[i];
                                    DataManager.Instance().myRecoClassList.add(recoClass);
                                }


                                // Each class is tested against every slot and can land in several.
                                // Example: with slots "官方推荐" and "考研英语", a class whose cata is
                                // "考研英语,官方推荐" goes into both slots.
                                for(int i = 0; i < classDataResponse.getInfo().size(); i++)
                                {
                                    MyClass myclass=classDataResponse.getInfo().get(i);
                                    for(int j = 0; j < classcata.length; j++)
                                    {
                                        // When the class's cata lacks the slot name, the else
                                        // branch still places it in the "官方推荐" slot if its cata
                                        // contains the resource string read into tikucata.
                                        if(myclass.cata.contains(classcata[j]) )
                                        {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myclass);
                                        }
                                        else if(classcata[j].equals("官方推荐") && myclass.cata.contains(tikucata) )
                                        {
                                            DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myclass);
                                        }

                                    }

                                    // Separate list of classes whose cata contains "官方推荐" and
                                    // whose type contains "cet4", filled independently of the slot
                                    // matching above.
                                    if(myclass.cata.contains("官方推荐") && myclass.type.contains("cet4") )
                                    {
                                        DataManager.Instance().myRecoAdClassList.add(myclass);
                                    }

                                }

                            }

                        }

                    }

                });
    }

    /**
     * Looks up every view this fragment uses and sets the starting state: the "all" label in each
     * filter row is highlighted and its text seeds the matching filter string, so reFlsahData can
     * run without null filters.
     */
    public void findView(View view) {
        tv_s_all= (TextView)view.findViewById(R.id.tv_s_all);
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
        // Only the subject labels found above exist at this point; the later lookups do not depend
        // on this, since SetView touches just tv_s_all.
        SetView(tv_s_all);
        strSubject=tv_s_all.getText().toString();
        tv_s_concept = (TextView)view.findViewById(R.id.tv_s_concept);
        tv_s_broad = (TextView)view.findViewById(R.id.tv_s_broad);
        tv_s_ptl = (TextView)view.findViewById(R.id.tv_s_ptl);
        tv_s_other = (TextView)view.findViewById(R.id.tv_s_other);

        tv_c_free = (TextView)view.findViewById(R.id.tv_c_free);
        tv_c_all=(TextView)view.findViewById(R.id.tv_c_all);
        // Type row starts on its "all" label, and strType takes that label's text.
        SetView(tv_c_all);
        strType=tv_c_all.getText().toString();
        tv_c_vip = (TextView)view.findViewById(R.id.tv_c_vip);
        tv_c_one = (TextView)view.findViewById(R.id.tv_c_one);
        tv_c_quan = (TextView)view.findViewById(R.id.tv_c_quan);

        tv_y_all=(TextView)view.findViewById(R.id.tv_y_all);
        tv_y_2023 = (TextView)view.findViewById(R.id.tv_y_2023);
        tv_y_2024 = (TextView)view.findViewById(R.id.tv_y_2024);
        // Year row starts on its "all" label, and strYear takes that label's text.
        SetView(tv_y_all);
        strYear=tv_y_all.getText().toString();

        // Both title-bar buttons are forced visible here whatever the layout says; the shared left
        // and right listeners are attached later in initView.
        btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);

        btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        // The alternate toolbar starts hidden; its buttons still get listeners in initView.
        ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);


        // The title view is a Button; its text is cleared so the title bar shows no caption.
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

        // Field names differ from the layout ids they are read from: ll_wirte is ll_writting,
        // ll_trans is ll_translate and ll_word is ll_mobclass.
        ll_listen = (LinearLayout) view.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) view.findViewById(R.id.ll_read);
        ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);
        ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);

        // The "more" link joins the stored group directly, without logging a stats record.
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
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
     * Configures the carousel only; images and the click listener are attached in getBanner, which
     * also calls start once data arrives.
     */
    private void initBanner(View view) {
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
     * Shows the three-day VIP dialog; a ParseException thrown by the helper is printed and
     * otherwise ignored.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts byte counts to a whole percentage; a total of -1 yields 0. Example: 512 of 2048
     * bytes gives 512*100/2048 = 25, and the long multiplication runs before the division, so
     * fractions are cut off only at the end.
     */
    public int getProgressValue(long totalBts, long currentBts) {
        if (totalBts == -1) {
            return 0;
        }
        return (int) (currentBts * 100 / totalBts);
    }

    /**
     * Fetches carousel items for the "cet4" and "android" arguments, fills the image list,
     * publishes the second item as a home banner, and wires click handling by item type.
     */
    private void getBanner() {

        ServiceFactory.createService("http://www.courseapp.example/", ReviewsService.class).getanner("cet4",
                "android")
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
                    public void onNext(MainBitmapResponse mainBitmap) {
                        // A non-200 code or an empty info list leaves the carousel as it was.
                        if (200 == mainBitmap.getResult_code()) {
                            if (mainBitmap != null && mainBitmap.getInfo() != null && mainBitmap.getInfo().size() > 0) {

                                //给bannerbitmap赋值，用来点击的时候跳转
                                BitmapBanner=mainBitmap.getInfo();

                                //给banner添加图片
                                images.clear();
                                // One image address per item, in server order, so carousel
                                // position i matches BitmapBanner index i in the click handler.
                                for (MainBitmapInfoResponse bitmapinfo : mainBitmap.getInfo())
                                {
                                    images.add(bitmapinfo.getImg());
                                }

                                // Keeps a second copy of the items in the same order as images.
                                mMainBitmap.clear();
                                mMainBitmap.addAll(mainBitmap.getInfo());
                                //创建一个ViewPaper的点击图片，并添加到显示数据数组中，以便首页调用显示
                                if (mainBitmap.getInfo().size() > 1) {
                                    // Needs at least two items because it reads index 1; that
                                    // item's image URL, link and title are handed to
                                    // DataManager.addHomeBanner.
                                    com.telnonix.english.cet4.entity.Banner banner=new com.telnonix.english.cet4.entity.Banner();
                                    banner.imgUrl=mainBitmap.getInfo().get(1).getImgurl();
                                    banner.url=mainBitmap.getInfo().get(1).getUrl();
                                    banner.name=mainBitmap.getInfo().get(1).getTitle();
                                    DataManager.Instance().addHomeBanner(banner);
                                }

                                //使用图片
                                firstbanner.setImages(images);
                                // Replaced on every successful response; the handler reads
                                // BitmapBanner by position, so it relies on BitmapBanner and
                                // images holding the same items in the same order.
                                firstbanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        UserCountInfo usercountinfo = new UserCountInfo();
                                        usercountinfo.from_position_code = "Banner_" + position;
                                        usercountinfo.from_position_name = "" + BitmapBanner.get(position).getTitle();
                                        usercountinfo.from_page_code = "QuestionBankFragment";
                                        usercountinfo.from_page_name = "题库";
                                        usercountinfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
                                        usercountinfo.content_type = "action";
                                        // Items of type "url" open either a store listing or an
                                        // in-app web page, depending on whether the link names a
                                        // com.telnonix package.
                                        if(BitmapBanner.get(position).getType().equals("url"))
                                        {
                                            if( BitmapBanner.get(position).getUrl().contains("com.telnonix."))
                                            {
                                                String url = BitmapBanner.get(position).getUrl();
                                                // The split takes the text after the first match as
                                                // the package suffix. Example: a link ending in
                                                // "/com.telnonix.demo" gives kaoshi[1] "demo", so
                                                // the market URI asks for package
                                                // "com.telnonix.demo". A link that ends right at the
                                                // match leaves only one part, since split drops
                                                // trailing empty strings, and falls to the web-page
                                                // branch.
                                                String[] kaoshi = url.split("com.telnonix.");
                                                if (kaoshi.length > 1) {
                                                    String packageName = "com.telnonix." + kaoshi[1];
                                                    String marketUrl = "market://details?id=" + packageName;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setData(Uri.parse(marketUrl));
                                                    getActivity().startActivity(intent);
                                                }
                                                else
                                                {
                                                    // Web-page fallback: AllAppActivity receives the raw
                                                    // link and the item title as "url" and "title"
                                                    // extras.
                                                    usercountinfo.page_code = "AllAppActivity";
                                                    usercountinfo.page_name = "Html页面";
                                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                    intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                    getActivity().startActivity(intent);
                                                }

                                            }
                                            else
                                            {
                                                usercountinfo.page_code = "AllAppActivity";
                                                usercountinfo.page_name = "Html页面";
                                                Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("url", BitmapBanner.get(position).getUrl());
                                                intent.putExtra("title", BitmapBanner.get(position).getTitle());
                                                getActivity().startActivity(intent);
                                            }

                                        }

                                        // Checked separately from the "url" branch; items of type
                                        // "class" open CourseDetailActivity with the item's class
                                        // id. An item of any other type opens nothing but is still
                                        // logged.
                                        if(BitmapBanner.get(position).getType().equals("class"))
                                        {
                                            usercountinfo.page_code = "CourseDetailActivity";
                                            usercountinfo.page_name = "课程详情";
                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("class_id", BitmapBanner.get(position).getClassid());
                                            getActivity().startActivity(intent);
                                        }
                                        // The stats record is sent after navigation in every case;
                                        // in the store-listing branch page_code and page_name are
                                        // never set, so they go out unset.
                                        ApplicationUIUtils.setPageStatslog(usercountinfo);
                                    }
                                });
                                //开始滚动
                                firstbanner.start();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the app-wide settings and copies fields of the first entry into ConfigManager and
     * SPUtils, where other handlers in this class read them, for example "qun" for group joining
     * and "classcata" for course grouping.
     */
    private void getSystemInfo() {

        ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class).getSystemInfo()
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
                    public void onNext(SystemMainResponse systemInfoResponse) {
                        if (200 == systemInfoResponse.getResult_code()) {
                            // Only the first entry of the info list is read below.
                            if (systemInfoResponse != null && systemInfoResponse.getInfo().size() > 0) {
                                DataManager.Instance().listSystemInfo.clear();
                                // DataManager's list field is pointed at the response's own list;
                                // the clear call just before it empties the list object that was
                                // held until then.
                                DataManager.Instance().listSystemInfo = systemInfoResponse.getInfo();

                                // The download URL is stored as "audiourl" only when it contains
                                // "http"; otherwise the previously stored value stays.
                                String IYuYinPath = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                                if (IYuYinPath.contains("http")) {
                                    ConfigManager.Instance(getActivity()).putString("audiourl", IYuYinPath);
                                }
                                String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                                // A null group id keeps whatever "qun" value was stored earlier.
                                if (qun != null) {
                                    ConfigManager.Instance(getActivity()).putString("qun", qun);
                                }
                                String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                                if (vipqun != null) {
                                    // The value must contain "MKS" to be stored, and only the
                                    // trimmed part before the first separator is kept. Example:
                                    // "12345 MKS note" splits into two parts, and "12345" is saved
                                    // as "vipqun".
                                    String[] vips = vipqun.split("MKS");
                                    if (vips.length > 1) {
                                        ConfigManager.Instance(getActivity()).putString("vipqun", vips[0].trim());
                                    }
                                }
                                // These links and texts are written unconditionally, so a missing
                                // field in the response overwrites the stored value with whatever
                                // the field holds.
                                String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                                ConfigManager.Instance(getActivity()).putString("classurl", classurl);

                                String bookurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                                ConfigManager.Instance(getActivity()).putString("booksurl", bookurl);


                                String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                                ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);

                                String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                                ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);

                                String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                                ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);

                                String mimtext = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                                ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", mimtext);

                                // These values go to SPUtils preferences rather than
                                // ConfigManager; "comment" gets the same sharecontent value that
                                // was stored as "sharecontent" above.
                                SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
                                SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
                                SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
                                SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);

                                // The customer-service number is concatenated onto an empty string
                                // before it is stored.
                                SPUtils.setPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                                // Only a non-null classcata replaces the stored category list that
                                // getAllClassData splits on commas.
                                if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                                    SPUtils.setPrefString("classcata", "" + DataManager.Instance().listSystemInfo.get(0).classcata);
                                }

                                // Both values are stored unconditionally, like the payment links
                                // above.
                                String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                                ConfigManager.Instance(getActivity()).putString("wechat", wechat);

                                String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                                ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);


                                // An exact match of is_miReview with this literal hides the
                                // feedback image; any other value shows it. banner_ig is safe to
                                // use here because initView assigns it before the request thread
                                // starts.
                                if (DataManager.Instance().listSystemInfo.get(0).is_miReview.equals("8.379.0418")) {

                                    banner_ig.setVisibility(View.GONE);

                                } else {
                                    banner_ig.setVisibility(View.VISIBLE);

                                }


                            }
                        }
                    }

                });

    }

    private void GetLocData() {
    }

    private void getTodayClassDate() {
    }

}
