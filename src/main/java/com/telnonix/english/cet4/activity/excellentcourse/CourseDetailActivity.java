/*
 * Builds the course detail page from a MyClass, taken from the intent or pieced together from
 * single extras. It then refreshes the page from three background loads: loadCourse for the
 * server's copy of the course, loadLessons for the chapter list, and loadTeachers for the shared
 * teacher list. showCourse redraws everything from myClass and runs again whenever the course
 * changes; that also rebuilds the lesson rows, because their lock labels depend on is_buy and
 * price. A lesson asked for in the intent is opened by openRequestedLesson only after both the
 * course load and the lesson load have ended, whether they succeeded or not. openLesson is the
 * single gate for watching: it sends web lessons to ControllerActivity and video lessons to
 * CourseDetailPlayActivity.
 */
package com.telnonix.english.cet4.activity.excellentcourse;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.ControllerActivity;
import com.telnonix.english.cet4.activity.Courses.MyEvaluate;
import com.telnonix.english.cet4.activity.Courses.MyEvaluateResponse;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.adapter.courses.CetExpandableListAdapter;
import com.telnonix.english.cet4.adapter.courses.CourseTeacherAdapter;
import com.telnonix.english.cet4.adapter.courses.MyEvaluateAdapter;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.course_video.reading.CetLevelDetailInfoResponse;
import com.telnonix.english.cet4.course_video.reading.CetLevelInfoResponse;
import com.telnonix.english.cet4.entity.ClassContent;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.frame.network.ServerAddress;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ClassContentRequest;
import com.telnonix.english.cet4.protocol.ClassContentResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.MScrollView;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 精品课详情：课程的标题、价格、介绍、课程目录（按章分组的各节课）、讲师和相关课程，底部是购买栏。
 * 课程由 "cetLevelInfo" 或 NEWTYPE_INFO_KEY（MyClass）、或 "class_id"/"id"（课程 id）给出；带
 * "classid"（课程 id）、"id"（课程内容 id）、"videoInfo"（地址）、"videoStyle"、"lessonid" 时是打开
 * 某一节课，课程和目录读完后就打开这一节。
 * 是否已购买（is_buy）以服务器为准（loadCetClassList 按手机号答）；目录来自 ClassContentRequest。
 * 免费的课（本节 is_free 为 "1"、课程价格为 0，或 VIP 免费课程的 VIP 用户）直接播放，在
 * CourseDetailPlayActivity 里放；其余的课提示购买并保持锁定。购买只打开购买页，是否买到仍由服务器决定。
 */
public class CourseDetailActivity extends BasisActivity {

    /** Base address of the course calls, as the other course screens use it. */
    private static final String COURSE_BASE_URL = "https://www.exam-app.example/";
    /** Purchase page used when the settings name none ("classurl"). */
    private static final String PAY_URL = "http://www.classpay.example/site/info_mgt/payClass?test=test";

    /**
     * These views are bound through Butter Knife annotations. setupViews and showCourse use them
     * directly, so the binding must be done by the time onCreate calls those methods.
     */
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.title_detail)
    TextView title_detail;
    @BindView(R.id.webview_cet)
    WebView webview_cet;
    @BindView(R.id.bottom_linear)
    LinearLayout bottom_linear;
    @BindView(R.id.bottom_linear2)
    LinearLayout bottom_linear2;
    @BindView(R.id.expand_lv)
    ExpandableListView expand_lv;
    @BindView(R.id.ll_qq_bottom)
    LinearLayout ll_qq_bottom;
    @BindView(R.id.tv_buttom_price)
    TextView tv_buttom_price;
    @BindView(R.id.tv_price_danwei)
    TextView tv_price_danwei;
    @BindView(R.id.tv_buttom_people)
    TextView tv_buttom_people;
    @BindView(R.id.tv_buttom_buy)
    TextView tv_buttom_buy;
    @BindView(R.id.teacher_lv)
    MyListView teacher_lv;
    @BindView(R.id.evaluate_lv)
    MyListView evaluate_lv;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.my_ScrollView)
    MScrollView my_ScrollView;
    @BindView(R.id.jiage_tv)
    TextView jiage_tv;
    @BindView(R.id.miaoshu_tv)
    TextView miaoshu_tv;
    @BindView(R.id.shixiao_tv)
    TextView shixiao_tv;
    @BindView(R.id.tv_but_kechen)
    TextView tv_but_kechen;
    @BindView(R.id.tv_but_jieshao)
    TextView tv_but_jieshao;
    @BindView(R.id.tv_teacherintroduction)
    TextView tv_teacherintroduction;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.tv_but_teacherintroduction)
    TextView tv_but_teacherintroduction;
    @BindView(R.id.tv_but_evaluate)
    TextView tv_but_evaluate;
    @BindView(R.id.guanlian_tv)
    TextView guanlian_tv;
    @BindView(R.id.one_guanlian_tv)
    TextView one_guanlian_tv;
    @BindView(R.id.two_guanlian_tv)
    TextView two_guanlian_tv;
    @BindView(R.id.three_guanlian_tv)
    TextView three_guanlian_tv;
    @BindView(R.id.four_guanlian_tv)
    TextView four_guanlian_tv;
    // five_ to eight_guanlian_tv, ll_guanlian and tv_buttom_old_price are bound on this page only,
    // not on CourseDetailPlayActivity: code shared with it checks them for null.
    @BindView(R.id.five_guanlian_tv)
    TextView five_guanlian_tv;
    @BindView(R.id.six_guanlian_tv)
    TextView six_guanlian_tv;
    @BindView(R.id.seven_guanlian_tv)
    TextView seven_guanlian_tv;
    @BindView(R.id.eight_guanlian_tv)
    TextView eight_guanlian_tv;
    @BindView(R.id.ll_guanlian)
    LinearLayout ll_guanlian;
    @BindView(R.id.tv_title_middle)
    TextView tv_title_middle;
    @BindView(R.id.iv_book_img)
    ImageView iv_book_img;
    @BindView(R.id.iv_book_bg)
    ImageView iv_book_bg;
    @BindView(R.id.tv_kechenmulu)
    TextView tv_kechenmulu;
    @BindView(R.id.tv_kechenjieshao)
    TextView tv_kechenjieshao;
    @BindView(R.id.btn_title_left)
    Button btn_title_left;
    @BindView(R.id.btn_title_right)
    Button btn_title_right;
    @BindView(R.id.tv_buttom_share)
    TextView tv_buttom_share;
    @BindView(R.id.groupbuy_linear)
    TextView groupbuy_linear;
    @BindView(R.id.tv_buttom_pricename)
    TextView tv_buttom_pricename;
    @BindView(R.id.tv_buttom_old_price)
    TextView tv_buttom_old_price;
    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;
    @BindView(R.id.ibtn_screen_control)
    ImageButton ibtn_screen_control;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /** The course shown; its is_buy is the server's answer once loadCourse has returned. */
    protected MyClass myClass;
    /**
     * The course id used by every load. When it is empty, loadCourse and loadLessons mark
     * themselves done without sending a request.
     */
    protected String classId = "";
    /** The lesson the caller asked to open ("" for none), by content id and by address. */
    protected String lessonId = "";
    protected String lessonUrl = "";
    protected String lessonTitle = "";

    /** Chapter names and, per chapter, its lessons, in the order of the lesson list. */
    protected final List<String> groups = new ArrayList<String>();
    /**
     * lessons holds the ClassContent objects, index for index with groups. rows holds the
     * adapter's display form of the same lessons, which is why a child click at (group, child) is
     * looked up in lessons.
     */
    protected final List<List<ClassContent>> lessons = new ArrayList<List<ClassContent>>();
    private final List<List<CetLevelDetailInfoResponse>> rows = new ArrayList<List<CetLevelDetailInfoResponse>>();
    private CetExpandableListAdapter lessonAdapter;
    private CourseTeacherAdapter teacherAdapter;
    private MyEvaluateAdapter evaluateAdapter;
    /**
     * The courses shown in the related-course lines, index for index with relatedViews(); a click
     * on line i opens related.get(i).
     */
    private final List<MyClass> related = new ArrayList<MyClass>();

    /**
     * courseLoaded and lessonsLoaded become true when their load ends in any way.
     * lessonRequestHandled makes the requested lesson open at most once, even though loadCourse
     * runs again on every restart.
     */
    private boolean courseLoaded;
    private boolean lessonsLoaded;
    private boolean lessonRequestHandled;
    /**
     * Set in onDestroy. Callbacks that arrive later see it and return without touching views.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: readIntent must set myClass before showCourse reads it, and
        // setupViews must create the adapters that showCourse and the loads update.
        setContentView(layoutId());
        readIntent();
        setupViews();
        showCourse();
        loadCourse();
        loadLessons();
        loadTeachers();
    }

    protected int layoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the purchase page or the login: whether the course is bought is asked again.
        loadCourse();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Turns null extras and fields into "", so later length checks and equals calls never see
     * null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The course may come under either key. "cetLevelInfo" is tried first, and a value of any
        // other type under it is ignored.
        Serializable course = intent.getSerializableExtra("cetLevelInfo");
        if (!(course instanceof MyClass)) {
            course = intent.getSerializableExtra(SpeakingApplication.NEWTYPE_INFO_KEY);
        }
        if (course instanceof MyClass) {
            myClass = (MyClass) course;
        }
        // Either "classid" or "videoInfo" marks a lesson request, and then "id" means the lesson;
        // in the other branches "id" means the course. Example: classid=12 with id=305 loads
        // course 12 and then opens lesson 305.
        if (intent.hasExtra("classid") || intent.hasExtra("videoInfo")) {
            // A lesson of a course: "id" is the lesson (class content), "classid" the course.
            classId = text(intent.getStringExtra("classid"));
            lessonId = text(intent.getStringExtra("id"));
            lessonUrl = text(intent.getStringExtra("videoInfo"));
            lessonTitle = text(intent.getStringExtra("title"));
            // Without "classid", the course id falls back to the MyClass that was passed.
            if (classId.length() == 0 && myClass != null) {
                classId = courseId(myClass);
            }
        } else if (myClass != null) {
            classId = courseId(myClass);
        } else if (intent.hasExtra("class_id")) {
            classId = text(intent.getStringExtra("class_id"));
        } else {
            classId = text(intent.getStringExtra("id"));
        }
        if (myClass == null) {
            // Until the server answers, the course is what the caller sent field by field.
            myClass = new MyClass();
            myClass.id = classId;
            myClass.class_id = classId;
            // In a lesson request, "title" is the lesson's title, so it is not used as the course
            // title.
            if (lessonId.length() == 0) {
                myClass.title = text(intent.getStringExtra("title"));
            }
            myClass.des = text(intent.getStringExtra("des"));
            myClass.price = text(intent.getStringExtra("price"));
            myClass.org_price = text(intent.getStringExtra("org_price"));
            myClass.imgurl = text(intent.getStringExtra("imgurl"));
            myClass.desurl = text(intent.getStringExtra("desurl"));
            myClass.number = text(intent.getStringExtra("number"));
            myClass.sales = text(intent.getStringExtra("sales"));
            myClass.teachers = text(intent.getStringExtra("teachers"));
            myClass.end_time = text(intent.getStringExtra("end_time"));
            myClass.is_buy = text(intent.getStringExtra("is_buy"));
            myClass.is_free_vip = text(intent.getStringExtra("is_free_vip"));
            myClass.is_valid = text(intent.getStringExtra("is_valid"));
        }
    }

    /**
     * Prefers id, then class_id; a course with neither gives "".
     */
    private static String courseId(MyClass course) {
        return !TextUtils.isEmpty(course.id) ? course.id : text(course.class_id);
    }

    protected void setupViews() {
        // The adapter is built over the groups and rows lists; refreshLessonRows refills rows and
        // hands both to update.
        lessonAdapter = new CetExpandableListAdapter(this, groups, rows);
        expand_lv.setAdapter(lessonAdapter);
        expand_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The click position indexes lessons, not rows. Both are built in the same chapter
                // and lesson order, so the indexes agree.
                openLesson(lessons.get(groupPosition).get(childPosition));
                return true;
            }
        });
        expand_lv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Every expand or collapse changes which rows show, so the list height is measured
                // again.
                fitLessonListHeight();
            }
        });
        expand_lv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                fitLessonListHeight();
            }
        });

        // The teacher list starts empty and is filled by showTeachers.
        teacherAdapter = new CourseTeacherAdapter(this, new ArrayList<MyEvaluate>());
        teacher_lv.setAdapter(teacherAdapter);
        evaluateAdapter = new MyEvaluateAdapter(this);
        evaluateAdapter.setBanners(new ArrayList<MyEvaluate>());
        evaluate_lv.setAdapter(evaluateAdapter);
        // No call of the app lists a course's reviews, so the section says there are none.
        tv_evaluate.setText("学员评价（暂无评价）");

        // A plain WebViewClient keeps links in the description page inside this WebView.
        webview_cet.setWebViewClient(new WebViewClient());

        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        btn_title_left.setOnClickListener(back);
        ibtn_back.setOnClickListener(back);
        View.OnClickListener share = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        };
        btn_title_right.setOnClickListener(share);
        tv_buttom_share.setOnClickListener(share);
        ll_qq_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQQGroup();
            }
        });
        tv_buttom_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        bottom_linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFirstLesson();
            }
        });
        // Group buying and the screen control button are not offered on this page.
        groupbuy_linear.setVisibility(View.GONE);
        ibtn_screen_control.setVisibility(View.GONE);

        tv_but_kechen.setOnClickListener(scrollTo(tv_kechenmulu));
        tv_but_jieshao.setOnClickListener(scrollTo(tv_kechenjieshao));
        tv_but_teacherintroduction.setOnClickListener(scrollTo(tv_teacherintroduction));
        tv_but_evaluate.setOnClickListener(scrollTo(tv_evaluate));

        // Only the related lines that are bound get listeners. The index is copied into a final
        // local so the listener can use it.
        TextView[] relatedViews = relatedViews();
        for (int i = 0; i < relatedViews.length; i++) {
            final int index = i;
            relatedViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lines without a course are hidden, and this check also keeps a click from
                    // reading past the end of related.
                    if (index < related.size()) {
                        Intent intent = new Intent(CourseDetailActivity.this, CourseDetailActivity.class);
                        intent.putExtra("cetLevelInfo", related.get(index));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /** A tab: collapses the header and scrolls the page to its section. */
    private View.OnClickListener scrollTo(final View section) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header collapses first so that it does not cover the section the page
                // scrolls to.
                appBarLayout.setExpanded(false, true);
                my_ScrollView.smoothScrollTo(0, section.getTop());
            }
        };
    }

    /** The related-course lines bound on this page. */
    private TextView[] relatedViews() {
        List<TextView> list = new ArrayList<TextView>();
        // Lines missing from the layout are null and are left out, so the result can be shorter
        // than eight; callers loop over its length.
        for (TextView tv : new TextView[]{one_guanlian_tv, two_guanlian_tv, three_guanlian_tv, four_guanlian_tv,
                five_guanlian_tv, six_guanlian_tv, seven_guanlian_tv, eight_guanlian_tv}) {
            if (tv != null) {
                list.add(tv);
            }
        }
        return list.toArray(new TextView[list.size()]);
    }

    protected boolean isBought() {
        // Only the string "1" counts as bought; null, "" and "0" all mean not bought.
        return "1".equals(myClass.is_buy);
    }

    protected boolean isFreeCourse() {
        // After trimming, only "0" and "0.00" count as free; "0.0", "" or a null price count as
        // paid.
        String price = text(myClass.price).trim();
        return price.equals("0") || price.equals("0.00");
    }

    /**
     * A lesson can be watched when the course is bought, the lesson or the whole course is free,
     * or the course is free for VIP members and the user is one.
     */
    protected boolean canWatch(ClassContent lesson) {
        // A lesson is watchable if the course is bought, the course is free, or the lesson is
        // free. The VIP case needs both the course's is_free_vip of "1" and isVip returning 1.
        if (isBought() || isFreeCourse() || "1".equals(lesson.is_free)) {
            return true;
        }
        return "1".equals(myClass.is_free_vip) && SettingConfig.Instance(this).isVip() == 1;
    }

    /** Fills the page from myClass. */
    protected void showCourse() {
        tv_title_middle.setText(myClass.title);
        mCollapsingLayout.setTitleEnabled(false);
        title_detail.setText(myClass.title);
        boolean free = isFreeCourse();
        // Example: a price of "0.00" shows 免费, and a price of "98" shows ¥98.
        jiage_tv.setText(free ? "免费" : "¥" + myClass.price);
        miaoshu_tv.setText(myClass.des);
        if (!TextUtils.isEmpty(myClass.end_time)) {
            shixiao_tv.setText("有效期至" + myClass.end_time);
            shixiao_tv.setVisibility(View.VISIBLE);
        } else {
            shixiao_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(myClass.imgurl)) {
            // The same mapped image address fills both the cover view and the background view.
            Picasso.get().load(ServerAddress.map(myClass.imgurl)).placeholder(R.drawable.img_default).into(iv_book_img);
            Picasso.get().load(ServerAddress.map(myClass.imgurl)).placeholder(R.drawable.img_default).into(iv_book_bg);
        }
        if (!TextUtils.isEmpty(myClass.desurl)) {
            webview_cet.setVisibility(View.VISIBLE);
            // The course introduction is a web page at desurl, mapped like the other server
            // addresses; with no desurl the view is hidden.
            webview_cet.loadUrl(ServerAddress.map(myClass.desurl));
        } else {
            webview_cet.setVisibility(View.GONE);
        }

        tv_buttom_pricename.setText("价格");
        tv_buttom_price.setText(free ? "免费" : myClass.price);
        tv_price_danwei.setVisibility(free ? View.GONE : View.VISIBLE);
        if (tv_buttom_old_price != null) {
            // The old price shows only when it is set, differs from the price, and the course is
            // not free. Example: price 68 with org_price 98 shows a struck-through ¥98.
            boolean discount = !TextUtils.isEmpty(myClass.org_price) && !myClass.org_price.equals(myClass.price) && !free;
            tv_buttom_old_price.setText(discount ? "¥" + myClass.org_price : "");
            tv_buttom_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_buttom_old_price.setVisibility(discount ? View.VISIBLE : View.GONE);
        }
        // Example: sales of "120" shows 120人已学习; empty sales shows nothing.
        tv_buttom_people.setText(TextUtils.isEmpty(myClass.sales) ? "" : myClass.sales + "人已学习");
        // A bought or free course shows "start learning" in place of the price and buy button.
        boolean open = isBought() || free;
        // Exactly one of the two bottom bars is visible at a time.
        bottom_linear.setVisibility(open ? View.GONE : View.VISIBLE);
        bottom_linear2.setVisibility(open ? View.VISIBLE : View.GONE);
        tv_buttom_buy.setText(isBought() ? "已购买" : "立即购买");

        showTeachers();
        showRelated();
        // Comes last because the lesson rows' lock labels depend on is_buy and price, which may
        // just have changed.
        refreshLessonRows();
    }

    // ---- loading ----

    /** Asks the server for the course: its fields and whether this phone has bought it. */
    protected void loadCourse() {
        // With no course id there is nothing to ask, so the course counts as loaded for
        // openRequestedLesson.
        if (classId.length() == 0) {
            courseLoaded = true;
            return;
        }
        // The stored phone number is sent so the server answers is_buy for this user; if none is
        // stored, "" is sent.
        ServiceFactory.createService(COURSE_BASE_URL, ReviewsService.class)
                .loadCetClassList(classId, SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh keeps the course from the intent and still lets a
                        // pending lesson open with it.
                        if (destroyed) {
                            return;
                        }
                        CustomToast.showToast(CourseDetailActivity.this, "网络异常，课程信息未能更新", 1000);
                        courseLoaded = true;
                        openRequestedLesson();
                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        if (destroyed) {
                            return;
                        }
                        // Only a result code of 200 with at least one course replaces myClass; the
                        // first entry is used and the page is redrawn. Any other answer leaves
                        // myClass as it was but still ends the load.
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            myClass = response.getInfo().get(0);
                            showCourse();
                        }
                        courseLoaded = true;
                        openRequestedLesson();
                    }
                });
    }

    /** The lesson list, grouped by chapter. */
    private void loadLessons() {
        if (classId.length() == 0) {
            lessonsLoaded = true;
            return;
        }
        // Both callbacks move to the main thread before touching views or flags, so the load flags
        // are only ever changed there.
        ExeProtocol.exe(new ClassContentRequest(classId), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                final ClassContentResponse response = (ClassContentResponse) bhr;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        // A result other than "200" leaves the list as it was (empty on the first
                        // load), but the load still counts as finished.
                        if ("200".equals(response.result)) {
                            setLessons(response.listClassDetail);
                        }
                        lessonsLoaded = true;
                        openRequestedLesson();
                    }
                });
            }

            @Override
            public void error() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        CustomToast.showToast(CourseDetailActivity.this, "课程目录加载失败", 1000);
                        lessonsLoaded = true;
                        openRequestedLesson();
                    }
                });
            }
        });
    }

    private void setLessons(List<ClassDetail> chapters) {
        groups.clear();
        lessons.clear();
        // Chapters with no lessons are dropped, so groups and lessons keep matching indexes and no
        // empty group shows. classContentList must not be null here.
        for (ClassDetail chapter : chapters) {
            if (chapter.classContentList.isEmpty()) {
                continue;
            }
            groups.add(chapter.title);
            lessons.add(new ArrayList<ClassContent>(chapter.classContentList));
        }
        refreshLessonRows();
        // The first chapter is expanded so that some lessons show at once, and the height is
        // measured again afterwards.
        if (!groups.isEmpty()) {
            expand_lv.expandGroup(0);
        }
        fitLessonListHeight();
    }

    /**
     * Rebuilds the rows the lesson adapter shows: each lesson's title, kind, and whether it is
     * free to watch or needs the course bought.
     */
    private void refreshLessonRows() {
        // Guards against the adapter not existing yet; setupViews creates it, and it runs before
        // the first showCourse in onCreate.
        if (lessonAdapter == null) {
            return;
        }
        Gson gson = new Gson();
        rows.clear();
        for (List<ClassContent> chapter : lessons) {
            List<CetLevelDetailInfoResponse> chapterRows = new ArrayList<CetLevelDetailInfoResponse>();
            for (ClassContent lesson : chapter) {
                JsonObject row = new JsonObject();
                row.addProperty("is_web_play", lesson.iswebplay);
                row.addProperty("subtitle", lesson.subtitle);
                // A watchable lesson shows 免费试听 when it is a free lesson of a course the user has
                // not bought, and 可观看 otherwise; a locked lesson shows 购买后观看. Example: a course
                // not bought, priced 98, with a lesson whose is_free is "1", gives 免费试听.
                row.addProperty("subdec", canWatch(lesson) ? ("1".equals(lesson.is_free) && !isBought() ? "免费试听" : "可观看") : "购买后观看");
                // Each row is built as JSON and read back through Gson, so only these three
                // properties are set on each CetLevelDetailInfoResponse, under their JSON names.
                chapterRows.add(gson.fromJson(row, CetLevelDetailInfoResponse.class));
            }
            rows.add(chapterRows);
        }
        lessonAdapter.update(groups, rows);
        lessonAdapter.setBuy(isBought(), myClass.is_free_vip);
        tv_kechenmulu.setText(lessons.isEmpty() ? "课程目录（暂无课程内容）" : "课程目录");
        fitLessonListHeight();
    }

    /**
     * The lesson list sits in a scroll view, so it is given the height of all its shown rows
     * instead of scrolling by itself.
     */
    private void fitLessonListHeight() {
        ExpandableListAdapter adapter = expand_lv.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        // Before layout the list's width is 0, so the screen width is used instead. Each row is
        // measured at that exact width with unlimited height.
        int width = expand_lv.getWidth() > 0 ? expand_lv.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        int count = 0;
        // Counts every group header and, for expanded groups, each of their children. Each view is
        // created fresh, since no recycled view is passed.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            boolean expanded = expand_lv.isGroupExpanded(g);
            View groupView = adapter.getGroupView(g, expanded, null, expand_lv);
            groupView.measure(widthSpec, heightSpec);
            height += groupView.getMeasuredHeight();
            count++;
            if (expanded) {
                int children = adapter.getChildrenCount(g);
                for (int c = 0; c < children; c++) {
                    View childView = adapter.getChildView(g, c, c == children - 1, null, expand_lv);
                    childView.measure(widthSpec, heightSpec);
                    height += childView.getMeasuredHeight();
                    count++;
                }
            }
        }
        ViewGroup.LayoutParams params = expand_lv.getLayoutParams();
        // Dividers sit between rows, so there are count - 1 of them. Example: one expanded group
        // with 3 children is 4 rows, giving their summed heights plus 3 divider heights. With no
        // rows the height is 0.
        params.height = height + expand_lv.getDividerHeight() * Math.max(0, count - 1);
        expand_lv.setLayoutParams(params);
    }

    /** Teachers of the course: those of the app's teacher list whose name the course names. */
    private void loadTeachers() {
        // The teacher list is shared through DataManager. Once it holds anyone it is not fetched
        // again, since showCourse has already matched against it. A failed fetch is silent.
        if (!DataManager.Instance().teacherAll.isEmpty()) {
            return;
        }
        ServiceFactory.createService(COURSE_BASE_URL, ReviewsService.class)
                .getTeacher()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyEvaluateResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyEvaluateResponse response) {
                        // A failed or unusable answer leaves the heading showing the course's
                        // teacher names as plain text.
                        if (destroyed || response.getResult_code() != 200 || response.info == null) {
                            return;
                        }
                        ArrayList<MyEvaluate> teachers = new ArrayList<MyEvaluate>();
                        for (MyEvaluate teacher : response.info) {
                            // Teachers without a name are dropped, because matching is by name.
                            if (!TextUtils.isEmpty(teacher.name)) {
                                teachers.add(teacher);
                            }
                        }
                        // Stored in DataManager for other pages and later visits, then this page
                        // is redrawn.
                        DataManager.Instance().teacherAll = teachers;
                        showTeachers();
                    }
                });
    }

    private void showTeachers() {
        List<MyEvaluate> teachers = new ArrayList<MyEvaluate>();
        String names = text(myClass.teachers);
        for (MyEvaluate teacher : DataManager.Instance().teacherAll) {
            // Matching is by substring: a teacher is listed when the course's teachers text
            // contains that name. Example: teachers "A,B" lists the teachers named A and B.
            if (!TextUtils.isEmpty(teacher.name) && names.contains(teacher.name)) {
                teachers.add(teacher);
            }
        }
        teacherAdapter.setBanners(teachers);
        // When nobody matches but the course names teachers, those names follow the heading.
        tv_teacherintroduction.setText(teachers.isEmpty() && names.length() > 0 ? "讲师介绍：" + names : "讲师介绍");
    }

    /** Other courses of the same exam, from the course list the course tab loaded. */
    private void showRelated() {
        related.clear();
        // A course with no type accepts any other course. The current course is skipped by id, and
        // null entries are skipped.
        String type = text(myClass.type);
        String id = courseId(myClass);
        TextView[] views = relatedViews();
        for (MyClass course : DataManager.Instance().myAllClassList) {
            // Stops once every bound line has a course, so related never holds more entries than
            // there are views.
            if (related.size() >= views.length) {
                break;
            }
            if (course == null || courseId(course).equals(id)) {
                continue;
            }
            if (type.length() == 0 || sharesType(type, text(course.type))) {
                related.add(course);
            }
        }
        for (int i = 0; i < views.length; i++) {
            if (i < related.size()) {
                views[i].setText(related.get(i).title);
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
        guanlian_tv.setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
        if (ll_guanlian != null) {
            ll_guanlian.setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private static boolean sharesType(String a, String b) {
        // a is split on commas, and each trimmed, non-empty part is searched for inside b as a
        // substring. Example: a of "cet4, cet6" and b of "cet6" share a type.
        for (String t : a.split(",")) {
            if (t.trim().length() > 0 && b.contains(t.trim())) {
                return true;
            }
        }
        return false;
    }

    // ---- lessons ----

    /** Opens the lesson the caller asked for, once the course and the list are both known. */
    private void openRequestedLesson() {
        // Waits for both loads to end; the first call after both are done is the only one that
        // does anything.
        if (lessonRequestHandled || !courseLoaded || !lessonsLoaded) {
            return;
        }
        // Marked before the check for an empty request, so a visit with no requested lesson is
        // also settled only once.
        lessonRequestHandled = true;
        if (lessonId.length() == 0 && lessonUrl.length() == 0) {
            return;
        }
        ClassContent lesson = findLesson();
        if (lesson == null) {
            // Not in the list: it is taken as a paid lesson of this course, played as video.
            lesson = new ClassContent();
            lesson.id = lessonId;
            lesson.class_id = classId;
            lesson.url = lessonUrl;
            lesson.subtitle = lessonTitle;
            // An iswebplay of "0" sends the lesson down the video path. Since is_free is unset,
            // canWatch decides from the course alone.
            lesson.iswebplay = "0";
        }
        openLesson(lesson);
    }

    private ClassContent findLesson() {
        for (List<ClassContent> chapter : lessons) {
            for (ClassContent lesson : chapter) {
                // When an id was given, only the id is matched; the address is matched only when
                // no id came.
                if (lessonId.length() > 0 && lessonId.equals(lesson.id)) {
                    return lesson;
                }
                if (lessonId.length() == 0 && lessonUrl.length() > 0 && lessonUrl.equals(lesson.url)) {
                    return lesson;
                }
            }
        }
        return null;
    }

    private void openFirstLesson() {
        // Opens the first lesson of the first chapter that has any; with no lessons at all, a
        // coming-soon toast shows instead.
        for (List<ClassContent> chapter : lessons) {
            if (!chapter.isEmpty()) {
                openLesson(chapter.get(0));
                return;
            }
        }
        CustomToast.showToast(this, "课程内容即将上线，敬请期待", 1000);
    }

    /** Plays a lesson the user may watch; any other lesson shows the buy prompt and stays locked. */
    protected void openLesson(ClassContent lesson) {
        if ("0".equals(myClass.is_outdated)) {
            notice("本课程已过期，不再提供观看学习！");
            return;
        }
        // A locked lesson only brings up the buy prompt; nothing plays until the server reports
        // the course as bought.
        if (!canWatch(lesson)) {
            showBuyPrompt();
            return;
        }
        if ("1".equals(lesson.iswebplay)) {
            // A lesson that is a web page opens in the lesson player's page view.
            Intent intent = new Intent(this, ControllerActivity.class);
            Bundle bundle = new Bundle();
            // The lesson travels both whole, under CLASS_CONTENT_INFO_KEY, and as single extras.
            bundle.putSerializable(SpeakingApplication.CLASS_CONTENT_INFO_KEY, lesson);
            intent.putExtras(bundle);
            intent.putExtra("url", lesson.url);
            intent.putExtra("class_id", classId);
            intent.putExtra("class_title", myClass.title);
            intent.putExtra("subtitle", lesson.subtitle);
            intent.putExtra("title", lesson.title);
            intent.putExtra("iswebplay", lesson.iswebplay);
            startActivity(intent);
            return;
        }
        playLesson(lesson);
    }

    /** Plays a video lesson: this page hands it to the course player page. */
    protected void playLesson(ClassContent lesson) {
        Intent intent = new Intent(this, CourseDetailPlayActivity.class);
        // The course object goes along with the lesson. "id" is the lesson id and "classid" the
        // course id, the same pair that readIntent treats as a lesson request.
        intent.putExtra("cetLevelInfo", myClass);
        intent.putExtra("classid", classId);
        intent.putExtra("id", lesson.id);
        intent.putExtra("videoInfo", lesson.url);
        intent.putExtra("videoStyle", lesson.iswebplay);
        intent.putExtra("lessonid", lesson.ydlesson_id);
        intent.putExtra("title", lesson.subtitle);
        startActivity(intent);
    }

    // ---- buying, sharing, QQ ----

    protected void showBuyPrompt() {
        // A free course gets no price in the text; example: a price of 98 adds （¥98）.
        String price = isFreeCourse() ? "" : "（¥" + myClass.price + "）";
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("温馨提示:")
                .setContentText("本节为付费内容，购买《" + myClass.title + "》" + price + "后即可观看")
                .setCancelText("取消")
                .setConfirmText("去购买")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        buy();
                    }
                }).show();
    }

    /**
     * Opens the purchase page of the course. Nothing is unlocked here: the page comes back and
     * the course is asked for again, and only the server's is_buy opens the lessons.
     */
    protected void buy() {
        // The checks run in order: already bought, no longer on sale (is_valid of "0"), not logged
        // in (the login opens instead). Only after all three pass does the purchase page open.
        if (isBought()) {
            CustomToast.showToast(this, "您已购买本课程", 1000);
            return;
        }
        if ("0".equals(myClass.is_valid)) {
            notice("本课程已停售，不再提供抢购！");
            return;
        }
        if (!AccountManager.Instace(this).checkUserLogin()) {
            AccountManager.Instace(this).Login(this);
            return;
        }
        String payUrl = ConfigManager.Instance(this).loadString("classurl");
        // A "classurl" setting that does not contain "http" is replaced by PAY_URL.
        if (!payUrl.contains("http")) {
            payUrl = PAY_URL;
        }
        // A course's own payurl is used as it is. Otherwise "&classid=" and the course id are
        // appended to the general page, for example &classid=12.
        if (!TextUtils.isEmpty(myClass.payurl)) {
            payUrl = myClass.payurl;
        } else {
            payUrl = payUrl + "&classid=" + courseId(myClass);
        }
        Intent intent = new Intent(this, AllAppActivity.class);
        intent.putExtra("url", payUrl);
        intent.putExtra("title", "欢迎购买" + myClass.title + "课程");
        startActivity(intent);
    }

    /**
     * A one-button warning dialog, used for the expired-course and stopped-sale messages.
     */
    private void notice(String text) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("温馨提示:")
                .setContentText(text)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();
    }

    private void share() {
        // The share dialog reads the course as CetLevelInfoResponse (id, title, imgurl,
        // share_subtitle); the same JSON names fill it from the course.
        DialogThridUtils.mBookInfoResponse = new Gson().fromJson(new Gson().toJson(myClass), CetLevelInfoResponse.class);
        try {
            DialogThridUtils.showCourseShareWindowDialog(this, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void joinQQGroup() {
        // The course's own group number takes priority over the configured "qun". The toast shows
        // both when no number is known and when joinQQGroup reports failure.
        String qun = !TextUtils.isEmpty(myClass.qun) ? myClass.qun : ConfigManager.Instance(this).loadString("qun");
        if (TextUtils.isEmpty(qun) || !AccountManager.Instace(this).joinQQGroup(qun)) {
            CustomToast.showToast(this, "未安装手机QQ或安装的版本不支持", 1000);
        }
    }
}
