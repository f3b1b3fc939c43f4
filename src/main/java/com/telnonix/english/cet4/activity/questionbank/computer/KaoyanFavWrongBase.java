package com.telnonix.english.cet4.activity.questionbank.computer;

import com.telnonix.english.cet4.activity.questionbank.psychology.EducationSubjectivePage;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.bean.TextKaoyanListResponse;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaoyanFavWrongBase extends BasisActivity {

    /**
     * Database access for question, option, wrong-answer and collection rows. It is created
     * lazily, on first need, by initHelpData, getLocalData, getFragmentDate or setData, so it
     * stays null until one of those has run.
     */
    ZDBHelper helper;
    /**
     * Every option row from the database, loaded by getLocalData and then grouped onto each
     * question's q_options by matching appid and question_id.
     */
    ArrayList<com.telnonix.english.cet4.entity.QuestionInfo> mQuestionInfo;
    private Context mContext;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_page_title;
    TextView TextView_title;

    MixtureTextView title_question_title;
    MixtureTextView title_question_title_fenxi;
    MixtureTextView title_question_title_cai1_num;
    MixtureTextView title_question_title_fenxi2;

    TextPage title_question_title_a;
    Button title_question_content_option_A;
    LinearLayout linearlayout_shangxia;

    TextPage title_question_title_b;
    Button title_question_content_option_B;

    TextPage title_question_title_c;
    Button title_question_content_option_C;

    TextPage title_question_title_d;
    Button title_question_content_option_D;

    LinearLayout ll_question_content_option_E;
    TextPage title_question_title_e;
    Button title_question_content_option_E;


    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;


    RelativeLayout title_question_content_relativelayout;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;

    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;

    /**
     * curPosition holds the decimal text of the int extra "position", and onCreate and the delete
     * handler compare it with fixed words. title is rebuilt from the intent and mTestInfo.year on
     * each setData. media_url is the current question's media link when it contains "http", or ""
     * otherwise, and the ad_class_image_4 tap passes it on.
     */
    String curPosition = "", title = "", parent_title = "", media_url = "";
    /**
     * Index into DataManager.Instance().myRecoAdClassList for the course ad. setData advances it
     * and wraps it to 0, and toClassDetils sends the entry at this index, so the list must not be
     * empty.
     */
    int adClassIndex = 0;

    /**
     * number is the index of the question on screen within DataManager.Instance().KaoyanTestinfo;
     * topQuestion, nextQuestion and the delete handler change it. curQuestion is the starting
     * index taken from the "curQuestion" extra.
     */
    public int number = 0,curQuestion = 0;
    /**
     * Start point of a touch (mPosX, mPosY) and the last ACTION_MOVE point (mCurPosX, mCurPosY).
     * The -1 start values are never reset between gestures, so the move flag decides whether they
     * belong to the current gesture.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    /**
     * Set by any ACTION_MOVE and cleared at ACTION_UP, so a tap with no movement never counts as a
     * swipe.
     */
    boolean move = false;
    /**
     * Slide animations built once in findView and started on the question area after a swipe
     * changes the question.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;

    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    /**
     * Main-thread handler: it carries the delayed scroll runnable and the zero-delay database load
     * in getLocalData.
     */
    Handler handler = new Handler();
    /**
     * Vertical offset for the smooth scroll. It starts at 800, and the answer and explain handlers
     * replace it with the title view's height before each scroll, so the view scrolls past the
     * question text to the revealed blocks.
     */
    int HIGH_SCROLL = 800;
    ScrollView my_ScrollView;
    TestInfo mTestInfo;

    /**
     * Request payload shared by the ReviewsService calls. setData refills it for each question and
     * clears wanswer, and intoWrongBase sets wanswer just before addQeWrong sends it.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    Button btn_start_to_do;
    LinearLayout ll_start_to_do;
    /**
     * Answer area for analysis questions. setData passes it question1 and question2, and
     * btn_start_to_do makes it visible.
     */
    private EducationSubjectivePage subjective_page;
    LinearLayout relativelayout_answer_and_expain;
    /**
     * Today's date as text, computed once in onCreate. It prefixes the per-day keys
     * today+"freeNumber" and today+appid+chapter_id+chapter_parent_id, so a screen left open past
     * midnight keeps using the earlier day's keys.
     */
    String today;
    /**
     * Chooses which share target the next free share uses, kept between 1 and 5. The value is sent
     * as the message code to handlerImageSpan, and after each share request it moves on and is
     * stored under today+"freeNumber".
     */
    int freeNumber = 1;

    LinearLayout linearlayout_answer_option_1;

    /**
     * Scrolls to HIGH_SCROLL. The answer and explain handlers post it 200 ms after changing
     * visibility, so the newly shown blocks can be laid out before the scroll.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Reads the intent, picks where the question list comes from, then restores the per-day share
     * counter and sets up the two ad images. findView must run before any view field is touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_education_year_layout);
        mContext = this;
        Intent intent = getIntent();

        // The int extra is turned into text, so a missing extra gives "0", never an empty string.
        curPosition = "" + intent.getIntExtra("position", 0);
        // mTestInfo is read at once for year, and later for time and chapter_id, so
        // DataManager.Instance().curTestInfo must be set before this screen starts.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        curQuestion = intent.getIntExtra("curQuestion", 0);
        // number starts at the index passed by the caller. Each list branch below renders it
        // through setData, so it must be below that list's size.
        number = curQuestion;

        // A non-empty year replaces the passed title, for example year "2019" gives "2019真题".
        // setData repeats the same rule on every render.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        //下面是获取当天时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // Formatted with the pattern above, so the value holds only year, month and day. Keys
        // built from it change once a day.
        today = formatter.format(curDate);

        // Binds every view field and listener; each setText and setVisibility call below depends
        // on it.
        findView();

        // Clears the option and header text so nothing stale shows before setData fills the first
        // question.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");

        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);

        // All action buttons start hidden; setData shows the answer, explain and collect buttons,
        // and the option buttons when the question has options.
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_E.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.GONE);
        title_question_content_option_expain.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);
        btn_title_delete.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(curPosition)) {
            // Rebuilds KaoyanTestinfo as a new list holding only the wrong-history entries whose
            // time equals mTestInfo.time. Because it is a new list, clearing it later leaves
            // AllmWrongTestInfo untouched. An empty result renders nothing and leaves the screen
            // blank.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo mBase : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == mBase.time) {
                        DataManager.Instance().KaoyanTestinfo.add(mBase);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Points KaoyanTestinfo at the very same list object as AllmCollectionTestInfo, so
                // read marks and answers that setData writes into entries also appear in that
                // list.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }  else {
                // Resume path: setData stores the last opened title under "ZuiXinZhuanJie". When
                // number is above 0 and that stored title matches this intent's title, the list
                // already in DataManager is reused without reloading. Otherwise the chapter is
                // loaded from the database and then from the server.
                String curtitle = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && curtitle.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // getLocalData only posts its work to the handler, so the network request in
                    // getFragmentDate is sent first. The local list is usually ready before the
                    // reply, and the reply copies read marks and answers from it.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }



        // Restores today's share counter. A negative stored value becomes 1 and is written back,
        // so later reads of the same key give a valid start.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
        if(freeNumber<0){
            ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
            freeNumber = 1;
        }

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first course ad uses index 0, so myRecoAdClassList must hold at least one entry
        // before this screen opens.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get()
                .load(imgurl)
                .into(ad_class_image);

        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // When the stored is_miReview text contains the fixed marker, the course block is hidden;
        // any other value, including one without the marker, shows it.
        if (is_miReview.contains("8.379.0418")) {
            ll_class.setVisibility(View.GONE);
        } else {
            ll_class.setVisibility(View.VISIBLE);
        }

        // A tap opens the course detail for the ad at adClassIndex, which setData moves forward on
        // each render.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });

        // The second block always shows this fixed image. Whether the block is visible depends on
        // the question's media_url, which setData checks.
        imgurl = "https://video.studyapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get()
                .load(imgurl)
                .into(ad_class_image_4);


        // Plays media_url for VIP users or shows the VIP dialog. media_url is "" when the question
        // has no http link, but setData hides the block in that case.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });

        // Both ads share one LayoutParams object sized from the stored screen width. The width
        // loses 160 and 100 pixels, and the height keeps a 640:360 ratio. Example: screen 1080
        // gives width 820 and height 820*360/640 = 461 after integer division. A stored width
        // below 260 gives a negative size.
        ViewGroup.LayoutParams lp = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0);
        int w_width = width - 160 - 100;
        int w_height = w_width * 360 / 640;
        lp.height = w_height;
        lp.width = w_width;
        ad_class_image_4.setLayoutParams(lp);
        ad_class_image.setLayoutParams(lp);

    }

    /**
     * Opens the player with lessonid as the "videoInfo" extra, "1" as the style and fixed class
     * and item ids. The "lessonid" extra itself is always sent empty.
     */
    private void goToPlay(String lessonid) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", lessonid);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Only isVip() == 1 leads to playback; any other value shows the VIP purchase dialog tagged
     * with this page's name.
     */
    private void verifyVipinfo(String lessonid) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(lessonid);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds all views and wires their listeners. The listeners read number and the shared list
     * only when fired, so this can run before any question is loaded.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Slides the view from its place to one parent width to the right. It follows a right
        // swipe, which goes to the previous question.
        myAnimation_Translate_left = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);//动画持续时间
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        // Slides the view in from one parent width to the right back to its place. It follows a
        // left swipe, which goes to the next question.
        myAnimation_Translate_right = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);//动画持续时间
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);

        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

        // Orange text on the normal background is the unselected look; white text on the choose
        // background marks a selected option.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Toggles option A (index 0). The size guard makes the tap do nothing when the question
        // has no first option. For type "1", hideButton first clears every option, so keystate is
        // false here and A always ends selected: tapping a selected A keeps it selected instead of
        // clearing it. For other types the tap flips A on or off.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    //统计 选择答案
                    String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "选择答案A", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mInfo.key;
                            }
                        }
                    }
                    String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    // Every tracking record has this shape: fixed page codes, a position code
                    // "Button_" + s_num + an action suffix (here "_1_0"), ext1 to ext4 copied from
                    // the DataManager PageStats fields, then the action label, s_num, the user's
                    // answer and the correct answer in ext5 to ext8, sent through
                    // UIUtils.setPageStatslog.
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "心理学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "心理学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    mUserCountInfo.from_position_name = last_ext1;
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + ext1;
                    mUserCountInfo.ext2 = ext2;
                    mUserCountInfo.ext3 = ext3;
                    mUserCountInfo.ext4 = ext4;
                    mUserCountInfo.ext5 = last_ext1;
                    mUserCountInfo.ext6 = last_ext2;
                    mUserCountInfo.ext7 = last_ext3;
                    mUserCountInfo.ext8 = last_ext4;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same steps as option A for index 1, so it needs at least two options. The record's
        // position suffix is "_2_0" and the action label names B.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    //统计 选择答案
                    String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "选择答案B", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mInfo.key;
                            }
                        }
                    }
                    String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "心理学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "心理学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    mUserCountInfo.from_position_name = last_ext1;
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + ext1;
                    mUserCountInfo.ext2 = ext2;
                    mUserCountInfo.ext3 = ext3;
                    mUserCountInfo.ext4 = ext4;
                    mUserCountInfo.ext5 = last_ext1;
                    mUserCountInfo.ext6 = last_ext2;
                    mUserCountInfo.ext7 = last_ext3;
                    mUserCountInfo.ext8 = last_ext4;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same steps as option A for index 2, so it needs at least three options. The position
        // suffix is "_3_0".
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    //统计 选择答案
                    String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "选择答案C", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mInfo.key;
                            }
                        }
                    }
                    String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "心理学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "心理学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    mUserCountInfo.from_position_name = last_ext1;
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + ext1;
                    mUserCountInfo.ext2 = ext2;
                    mUserCountInfo.ext3 = ext3;
                    mUserCountInfo.ext4 = ext4;
                    mUserCountInfo.ext5 = last_ext1;
                    mUserCountInfo.ext6 = last_ext2;
                    mUserCountInfo.ext7 = last_ext3;
                    mUserCountInfo.ext8 = last_ext4;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same steps as option A for index 3, so it needs at least four options. The position
        // suffix is "_4_0".
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    //统计 选择答案
                    String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "选择答案D", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mInfo.key;
                            }
                        }
                    }
                    String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "心理学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "心理学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mUserCountInfo.from_position_name = last_ext1;
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + ext1;
                    mUserCountInfo.ext2 = ext2;
                    mUserCountInfo.ext3 = ext3;
                    mUserCountInfo.ext4 = ext4;
                    mUserCountInfo.ext5 = last_ext1;
                    mUserCountInfo.ext6 = last_ext2;
                    mUserCountInfo.ext7 = last_ext3;
                    mUserCountInfo.ext8 = last_ext4;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same steps as option A for index 4, so it acts only on five-option questions. setData
        // shows the E row only for those questions.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }
                    //统计 选择答案
                    String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "选择答案E", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mInfo.key;
                            }
                        }
                    }
                    String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "心理学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "心理学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mUserCountInfo.from_position_name = last_ext1;
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + ext1;
                    mUserCountInfo.ext2 = ext2;
                    mUserCountInfo.ext3 = ext3;
                    mUserCountInfo.ext4 = ext4;
                    mUserCountInfo.ext5 = last_ext1;
                    mUserCountInfo.ext6 = last_ext2;
                    mUserCountInfo.ext7 = last_ext3;
                    mUserCountInfo.ext8 = last_ext4;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });

        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);

        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Logs a "返回" record for the current question, then closes the screen. The record reads
        // KaoyanTestinfo.get(number), so the list must hold that index when the back button is
        // pressed.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "返回", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "心理学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "心理学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                mUserCountInfo.from_position_name = last_ext1;
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + ext1;
                mUserCountInfo.ext2 = ext2;
                mUserCountInfo.ext3 = ext3;
                mUserCountInfo.ext4 = ext4;
                mUserCountInfo.ext5 = last_ext1;
                mUserCountInfo.ext6 = last_ext2;
                mUserCountInfo.ext7 = last_ext3;
                mUserCountInfo.ext8 = last_ext4;
                UIUtils.setPageStatslog(mUserCountInfo);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Shows the app page dialog; a ParseException from it is only printed and the screen stays
        // as it is.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong or collection set. It clears is_wrong or
        // is_collection, writes the row, rebuilds both sets from the database with initHelpData,
        // then refills KaoyanTestinfo. If any entries remain, the first is shown; if none remain,
        // the screen closes.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 takes the row out of the wrong set, because initHelpData
                        // keeps only rows with is_wrong == 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // This list is the separate copy built in onCreate or on an earlier
                        // delete, so clearing it keeps the freshly rebuilt AllmWrongTestInfo
                        // intact before it is filtered by time again.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo mBase : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == mBase.time) {
                                DataManager.Instance().KaoyanTestinfo.add(mBase);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // initHelpData has just put a new list in AllmCollectionTestInfo, so this
                        // clear empties the old list object that KaoyanTestinfo still refers to.
                        // The next line then points KaoyanTestinfo at the new list.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        // The list shrinks after a removal, so the old index could fall outside
                        // it; showing index 0 keeps number in range.
                        number = 0;
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    }
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Turns a horizontal swipe on the question area into a question change. Returning true for
        // every event keeps ACTION_MOVE and ACTION_UP coming after ACTION_DOWN.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A swipe counts only if horizontal travel beats vertical travel and
                        // exceeds 5 pixels. Example: down at x=100, last move at x=300 with y
                        // changing by 20 gives dx=200 > 20, so topQuestion runs and the view
                        // slides right. Down at x=300 and up near x=100 gives dx=-200 and goes to
                        // the next question.
                        if (move) {
                            float mx = mCurPosX - mPosX;
                            float my = mCurPosY - mPosY;
                            if (Math.abs(mx) > Math.abs(my)) {
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            move = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                }
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit: swaps the submit button for the answer, explain and collect buttons, then grades
        // and stores the current picks through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_share.setVisibility(View.GONE);

                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                intoWrongBase();
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // The ConfigManager int stored under the question id is the collected marker, and 2 means
        // collected; setData reads the same key to label the button. Removing writes is_collection
        // 0 and asks the server to cancel. Adding sets is_collection 1, and only when
        // saveWrongTestInfo returns true does it store 2, call the server and relabel.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    // quesInfo was filled by setData for the question on screen, so the cancel
                    // request names the same question as this entry.
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);

        // The button text comes from the stored class description; with no stored value it reads
        // as an empty label.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });


        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the correct answer. With no picks the text shows only the correct answer
        // in green. With picks it shows both answers, and a mismatch grades and stores the
        // question through intoWrongBase. Type "3" shows the raw answer text with no markup. A
        // second tap hides the answer and explanation blocks and unlocks the options.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mInfo.key;
                        }
                    }
                }

                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String anwser = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        anwser = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        anwser = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        // This compares with the raw answer, while intoWrongBase strips commas.
                        // Example: answer "A,C" with picks "AC" differ here, so intoWrongBase
                        // runs, and it then finds "AC" equal and stores is_wrong 2.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        anwser = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(anwser));
                }
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);

                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    // false unlocks the option buttons and shows only the user's picks; the true
                    // branch below locks them and overlays the correct options in green.
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);

                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }
                // Scrolls to just below the question title once the revealed block has had 200 ms
                // to lay out.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                //统计
                String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "正确答案", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "心理学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "心理学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                mUserCountInfo.from_position_name = last_ext1;
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + ext1;
                mUserCountInfo.ext2 = ext2;
                mUserCountInfo.ext3 = ext3;
                mUserCountInfo.ext4 = ext4;
                mUserCountInfo.ext5 = last_ext1;
                mUserCountInfo.ext6 = last_ext2;
                mUserCountInfo.ext7 = last_ext3;
                mUserCountInfo.ext8 = last_ext4;
                UIUtils.setPageStatslog(mUserCountInfo);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Shows or hides the answer and explanation together. Its answer text follows the same
        // rules as the answer button. VIP users always toggle. Other users toggle only when
        // today's share flag for this chapter is set and number is below 10; otherwise a purchase
        // dialog appears.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mInfo.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String anwser = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        anwser = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        anwser = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }

                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        anwser = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(anwser));
                }

                if (SettingConfig.Instance(mContext).isVip() == 1) {
                    // When the explanation block is already visible both blocks close; otherwise
                    // both open and the options lock with the correct ones marked.
                    if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);

                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);
                    } else {
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);
                    }
                    // Only the VIP path scrolls and logs a record; the non-VIP reveal below does
                    // neither.
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    //统计
                    String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "解析", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "心理学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "心理学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    mUserCountInfo.from_position_name = last_ext1;
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + ext1;
                    mUserCountInfo.ext2 = ext2;
                    mUserCountInfo.ext3 = ext3;
                    mUserCountInfo.ext4 = ext4;
                    mUserCountInfo.ext5 = last_ext1;
                    mUserCountInfo.ext6 = last_ext2;
                    mUserCountInfo.ext7 = last_ext3;
                    mUserCountInfo.ext8 = last_ext4;
                    UIUtils.setPageStatslog(mUserCountInfo);
                } else {
                    // Per-day, per-chapter key made by joining today, appid, chapter_id and
                    // chapter_parent_id with no separator; for example today T, appid a, chapter c
                    // and parent p give "Tacp". Each onComplete in handlerImageSpan writes 1 under
                    // the same key.
                    String today_question_text = today +""+ DataManager.Instance().KaoyanTestinfo.get(number).appid +""+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // Even with the flag set, questions at index 10 or above always fall through
                    // to the purchase dialogs.
                    if(ConfigManager.Instance(mContext).loadInt(today_question_text)==1&&number<10){
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);

                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        } else {
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                    }else{

                        String tip = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // Keeps freeNumber within 1 to 5: 7 becomes 1 and 0 becomes 1. The switch
                        // below and handlerImageSpan both expect that range.
                        if(freeNumber>5){
                            freeNumber = 1;
                        }
                        if(freeNumber<=1){
                            freeNumber = 1;
                        }
                        // The tip names the share target that handlerImageSpan case freeNumber
                        // will use, so 1 to 5 map to the same five targets in both places.
                        switch (freeNumber){
                            case 1:
                                tip = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                tip = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                tip = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                tip = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                tip = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                break;
                        }
                        // Only questions below index 5 offer a free share; from index 5 the dialog
                        // offers buying a course or VIP instead. So index 5 to 9 reveals the
                        // explanation only if a share made earlier that day already set the flag.
                        if(number<5){
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(tip)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber++;
                                            if(freeNumber>5){
                                                freeNumber = 1;
                                            }
                                            ConfigManager.Instance(mContext).putInt(today+"freeNumber",freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研米考试题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        }else{
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研米考试题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        }

                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Opens the teacher question chat for VIP users, or the VIP dialog for others; see
        // toTeacherQuestions.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toTeacherQuestions();
            }
        });


        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The left text and icon both go to the previous question, and the right pair below to the
        // next, through the same methods a swipe uses, but without the slide animation.
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestion();
            }
        });

        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestion();
            }
        });

        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestion();
            }
        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);

        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);

        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);

        // The analysis answer area stays hidden until btn_start_to_do is pressed, and it is set to
        // the "writting" question type.
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // Shows the answer area and changes the button text; later presses repeat the same action.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // Hides the navigation row while the answer area has focus, so it does not cover the
        // typing space, and shows it again when focus leaves.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds DataManager's wrong and collection sets from the database. It attaches option rows
     * to base questions, keeps wrong rows with is_wrong == 1 with one per (time, question_id), and
     * turns each into a clone of its base question that carries the wrong row's time, flags and
     * Phone. Collection rows with is_collection == 1 become plain clones of their base questions.
     * AllmWrongTestInfo keeps its list object and is refilled in place, while
     * AllmCollectionTestInfo is replaced by a new list.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> allmBaseTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> allmQuestionInfo = helper.getQuestionTestInfo();

        // Each base question gets a fresh q_options list of every option row with the same appid
        // and question_id. Base questions with no matching rows end up with an empty list.
        for (KaoyanTestInfo mInfo : allmBaseTestInfo) {
            mInfo.q_options = new ArrayList<>();
            mInfo.q_options.clear();
            for (QuestionInfo mQuestion : allmQuestionInfo) {
                if (mQuestion.appid.equals(mInfo.appid) && mQuestion.question_id.equals(mInfo.question_id)) {
                    mInfo.q_options.add(mQuestion);
                }
            }
        }

        ArrayList<KaoyanTestInfo> allmWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allmWrongTestInfo1 = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allmWrongHistoryTestInfo = new ArrayList<>();
        allmWrongHistoryTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo mInfo : allmWrongHistoryTestInfo) {
            if (allmWrongHistoryTestInfo != null && allmWrongHistoryTestInfo.size() > 0) {
                if (mInfo.is_wrong == 1) {
                    allmWrongTestInfo.add(mInfo);
                }
            }
        }

        // 去掉时间和题目相同的重复错题
        allmWrongTestInfo1 = new ArrayList<>();
        // Keeps the first row for each time and question_id pair, comparing each candidate with
        // all rows kept so far. Example: (t1,q1), (t1,q1), (t2,q1) keeps (t1,q1) and (t2,q1), so
        // the same question can appear once per time.
        for(int i=0;i<allmWrongTestInfo.size();i++){
            boolean add = true;
            for(KaoyanTestInfo mInfo:allmWrongTestInfo1){
                if(mInfo.time == allmWrongTestInfo.get(i).time&&mInfo.question_id.equals(allmWrongTestInfo.get(i).question_id)){
                    add = false;
                }
            }
            if(add){
                allmWrongTestInfo1.add(allmWrongTestInfo.get(i));
            }
        }


        ArrayList<KaoyanTestInfo> finalHistory = new ArrayList<>();
        // Each kept wrong row is matched to the first base question with the same question_id. A
        // wrong row with no base question is dropped, and the clone takes the base question's
        // content with time, is_collection, Phone and is_wrong from the wrong row.
        for (KaoyanTestInfo mWrong : allmWrongTestInfo1) {
            for (KaoyanTestInfo mInfo : allmBaseTestInfo) {
                if (mInfo.question_id.equals(mWrong.question_id)) {
                    KaoyanTestInfo mHistory = mInfo.clone();
                    mHistory.time = mWrong.time;
                    mHistory.is_collection = mWrong.is_collection;
                    mHistory.Phone = mWrong.Phone;
                    mHistory.is_wrong = mWrong.is_wrong;
                    finalHistory.add(mHistory);
                    break;
                }
            }
        }
        // Refilled in place, so any other holder of this list object sees the new contents.
        // onCreate's wrong branch copies entries out of it into a separate list.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(finalHistory);


        ArrayList<KaoyanTestInfo> allmCollectionTestInfo = helper.getCollectionTestInfo();
        ArrayList<KaoyanTestInfo> allmCollectionTestInfo1 = new ArrayList<>();

        // Only rows with is_collection exactly 1 count; the collect button writes 0 when an entry
        // is removed.
        for (int i = 0; i < allmCollectionTestInfo.size(); i++) {
            if (allmCollectionTestInfo.get(i).is_collection == 1) {
                allmCollectionTestInfo1.add(allmCollectionTestInfo.get(i));
            }
        }

        finalHistory = new ArrayList<>();
        for (KaoyanTestInfo mWrong : allmCollectionTestInfo1) {
            for (int i = 0; i < allmBaseTestInfo.size(); i++) {
                // Every base question scanned up to the match has its MyAnswer cleared, so the
                // clone added below always starts with no answer. Collection rows are not
                // deduplicated, so a question collected in several rows appears several times.
                allmBaseTestInfo.get(i).MyAnswer = "";
                if (allmBaseTestInfo.get(i).question_id.equals(mWrong.question_id)) {
                    finalHistory.add(allmBaseTestInfo.get(i).clone());
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = finalHistory;
    }

    /**
     * Grades the current picks and stores them. It rebuilds MyAnswer from the selected keys and
     * compares it with the correct answer after commas are removed. A match stores is_wrong 2 and
     * a non-empty mismatch stores is_wrong 1. Empty picks store nothing, yet the server wrong
     * report is sent in every case with wanswer set to the picks.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mInfo.key;
                }
            }
        }
        // Removing commas lets a multiple-choice answer such as "A,C" match picks built as "AC".
        String daan = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(daan)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }


    /**
     * isWrong false unlocks the five option buttons and colors each by whether MyAnswer contains
     * its letter. true locks them, applies the same colors, then paints green every option whose
     * letter appears in the correct answer. Green wins for an option that is both picked and
     * correct. Example: answer "A,C" with picks "AB" gives A green, B selected, C green.
     */
    private void showAswerSelect(boolean isWrong) {
        if (!isWrong) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }


    /**
     * Goes back one question. At index 0 it shows a toast and only re-renders the same question.
     * Otherwise it rebuilds MyAnswer, logs a "上一题" record with suffix "_6_0", decrements number,
     * renders, and closes the answer and explanation blocks. The option buttons are unlocked first
     * because showAswerSelect(true) may have locked them.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mInfo.keystate) {
                            // Here each selected key is put in front of the earlier ones, so
                            // options A and C give "CA", not "AC". setData rebuilds MyAnswer in
                            // option order when it renders the next question.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = mInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                //统计
                String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "上一题", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "心理学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "心理学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                mUserCountInfo.from_position_name = last_ext1;
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + ext1;
                mUserCountInfo.ext2 = ext2;
                mUserCountInfo.ext3 = ext3;
                mUserCountInfo.ext4 = ext4;
                mUserCountInfo.ext5 = last_ext1;
                mUserCountInfo.ext6 = last_ext2;
                mUserCountInfo.ext7 = last_ext3;
                mUserCountInfo.ext8 = last_ext4;
                UIUtils.setPageStatslog(mUserCountInfo);

                number--;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Moves forward one question. At the last index it shows a toast and only re-renders.
     * Otherwise it rebuilds MyAnswer with the same front-prepending order as topQuestion, logs a
     * "下一题" record with suffix "_6_2", increments number and renders. The size check keeps number
     * at or below size - 1.
     */
    private void nextQuestion() {

        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = mInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }


                //统计
                String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "下一题", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "心理学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "心理学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                mUserCountInfo.from_position_name = last_ext1;
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + ext1;
                mUserCountInfo.ext2 = ext2;
                mUserCountInfo.ext3 = ext3;
                mUserCountInfo.ext4 = ext4;
                mUserCountInfo.ext5 = last_ext1;
                mUserCountInfo.ext6 = last_ext2;
                mUserCountInfo.ext7 = last_ext3;
                mUserCountInfo.ext8 = last_ext4;
                UIUtils.setPageStatslog(mUserCountInfo);

                number++;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * VIP users, with a non-empty list, get a "名师答疑" record and then a QQ chat opened through a
     * chat URI built from the stored kefuqq number. The fallback for that number is the qq field
     * of listSystemInfo entry 0. Without the QQ client a toast asks the user to install it;
     * non-VIP users see the VIP dialog.
     */
    private void toTeacherQuestions() {

            if (SettingConfig.Instance(mContext).isVip() == 1) {

                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = mInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }

                    //统计
                    String ext1 = "" + DataManager.Instance().PageStats_year, ext2 = "" + DataManager.Instance().PageStats_title, ext3 = "" + DataManager.Instance().PageStats_index, ext4 = "" + DataManager.Instance().PageStats_Number_text, last_ext1 = "名师答疑", last_ext2 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    String last_ext3 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer, last_ext4 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "心理学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "心理学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                    mUserCountInfo.from_position_name = last_ext1;
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + ext1;
                    mUserCountInfo.ext2 = ext2;
                    mUserCountInfo.ext3 = ext3;
                    mUserCountInfo.ext4 = ext4;
                    mUserCountInfo.ext5 = last_ext1;
                    mUserCountInfo.ext6 = last_ext2;
                    mUserCountInfo.ext7 = last_ext3;
                    mUserCountInfo.ext8 = last_ext4;
                    UIUtils.setPageStatslog(mUserCountInfo);

                    if (UIUtils.isQQClientAvailable(mContext)) {
                        String kefuqq = SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuqq;
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
            }

    }

    /**
     * Resets all five buttons to the unselected look and clears keystate on each option index that
     * exists. Option taps call it for type "1", so at most one option is selected after a tap.
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0)
        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1)
        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2)
        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3)
        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4)
        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
    }

    /**
     * Loads the current chapter from the database. The work is posted with zero delay, so it runs
     * on the main thread after onCreate returns. It keeps base questions whose chapter_id matches
     * mTestInfo, attaches their options, restores MyAnswer from the wrong history with the same
     * time, and renders the question at number.
     */
    private void getLocalData() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                }
                ArrayList<com.telnonix.english.cet4.entity.KaoyanTestInfo> allmBaseTestInfo = helper.getBaseTestInfo();
                // Replaces whatever list was in DataManager, so the chapter load never mixes with
                // an earlier screen's questions.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();

                //获取相同章节下的所有试题
                for (com.telnonix.english.cet4.entity.KaoyanTestInfo mInfo : allmBaseTestInfo) {
                    if (mTestInfo.chapter_id.equals(mInfo.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(mInfo);
                    }
                }

                mQuestionInfo = helper.getQuestionTestInfo();

                for (KaoyanTestInfo mInfo : DataManager.Instance().KaoyanTestinfo) {
                    mInfo.q_options = new ArrayList<>();
                    mInfo.q_options.clear();
                    for (QuestionInfo mQuestion : mQuestionInfo) {
                        // Options are grouped by appid and question_id, as in initHelpData, and
                        // each question gets a fresh list on every load.
                        if (mQuestion.appid.equals(mInfo.appid) && mQuestion.question_id.equals(mInfo.question_id)) {
                            mInfo.q_options.add(mQuestion);
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> allmWrongTestInfo = new ArrayList<>();
                ArrayList<KaoyanTestInfo> allmWrongHistoryTestInfo = new ArrayList<>();
                allmWrongHistoryTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo mInfo : allmWrongHistoryTestInfo) {
                    // Any is_wrong above 0 counts, so history rows marked 2 by a correct answer
                    // also restore their picks; only rows from the same time as mTestInfo are
                    // used.
                    if (mInfo.is_wrong > 0 && mTestInfo.time == mInfo.time) {
                        allmWrongTestInfo.add(mInfo);
                    }
                }

                for (KaoyanTestInfo mInfo : DataManager.Instance().KaoyanTestinfo) {
                    // Questions start with an empty answer; when several history rows match, the
                    // last one in the database order wins.
                    mInfo.MyAnswer = "";
                    for (KaoyanTestInfo mHistory : allmWrongTestInfo) {
                        if (mInfo.question_id.equals(mHistory.question_id)) {
                            mInfo.MyAnswer = mHistory.MyAnswer;
                        }
                    }
                }

                // An empty chapter renders nothing and leaves number unchecked; the server reply
                // may still fill the list later.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * Requests the year's questions for the intent's "type" extra on an IO thread and handles the
     * reply on the main thread. A reply with code 200 and a non-empty list replaces
     * KaoyanTestinfo, keeps each question's read mark and answer from the list it replaces, saves
     * every question and option, and renders the question at number.
     */
    private void getFragmentDate() {
        String type = getIntent().getStringExtra("type");
        ReviewsService mReviewsService = ServiceFactory.createService("https://api.studyapp.example/", ReviewsService.class);
        mReviewsService.getQuestionsByYear("10202", mTestInfo.year, "0", type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error closes mDialog and says the load failed.
                        DialogThridUtils.closeDialog(mDialog);
                        CustomToast.showToast(mContext, "试题加载失败，请检查网络后重试", 1000);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                // Matching is by id, and when several entries share an id the last
                                // one wins. It uses whatever list KaoyanTestinfo holds when the
                                // reply arrives, usually the one getLocalData built.
                                for (KaoyanTestInfo mInfo : response.getInfo()) {
                                    for (KaoyanTestInfo mHistory : DataManager.Instance().KaoyanTestinfo) {
                                        if (mInfo.id.equals(mHistory.id)) {
                                            mInfo.isread = mHistory.isread;
                                            mInfo.MyAnswer = mHistory.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = response.getInfo();
                                // Writes the new list to the database on the main thread. The
                                // loop reads DataManager.Instance().KaoyanTestinfo afresh on every
                                // pass rather than holding the response list.
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                }
                                for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                    helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                    if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null) {
                                        if (DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                            for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
                                                helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                            }
                                        }
                                    }
                                }
                                // setData runs after the list is saved. number must be below the
                                // size of the server list.
                                setData(number);
                                btn_title.setText("" + title);
                            }
                        }
                        // Runs for every reply, whatever its code or size, so the wait dialog
                        // closes even when the list stays unchanged.
                        DialogThridUtils.closeDialog(mDialog);

                    }
                });
    }

    /**
     * Wait dialog that the delete handler opens and that it and getFragmentDate close.
     */
    Dialog mDialog;

    /**
     * Renders the question at the given index; callers pass the field number. It resets header and
     * option text, shows the answer, explain and collect buttons, and fills quesInfo for later
     * server calls. It marks the question read and saves it, restores option picks from MyAnswer,
     * lays out by question type, fills the explanation sections, updates the counter and collect
     * label, moves the ad on, and stores progress under the intent's title.
     */
    public void setData(int number) {
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");

        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);

        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);


        KaoyanTestInfo mBase = DataManager.Instance().KaoyanTestinfo.get(number);
        // Full-width parentheses become ASCII ones, so the "(1)" and "(2)" splits below match
        // titles in either form. The change is written into the shared list entry.
        mBase.title = mBase.title.replace("（", "(");
        mBase.title = mBase.title.replace("）", ")");
        DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);

        mBase.title = mBase.title.replace("（", "(");
        mBase.title = mBase.title.replace("）", ")");
        // Splits a two-part title into question1 and question2 for the subjective page. Example:
        // "材料(1)甲\n(2)乙" gives n_title ["材料(1)甲\n", "乙"] and nn_title ["材料", "甲\n"], so question1
        // is "（1）.甲" and question2 is "（2）.乙". Without "(1)" before "(2)", question1 takes the
        // whole text before "(2)". Titles without "(2)" leave question1 and question2 untouched
        // here.
        if (mBase.title.contains("(2)")) {
            String[] n_title = mBase.title.split("\\(2\\)", -1);
            String[] nn_title = n_title[0].split("\\(1\\)", -1);
            mBase.question1 = "（1）." + nn_title[nn_title.length > 1 ? 1 : 0].replace("\n", "");
            mBase.question2 = "（2）." + n_title[1].replace("\n", "");
        }

        // title is rebuilt from the intent on each render, with the year rule from onCreate
        // applied again.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // Only a media_url containing "http" shows the media block and is kept for playback;
        // anything else hides the block and clears media_url. media_url must not be null here.
        if(mBase.media_url.contains("http")){
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mBase.media_url;
        }else{
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        subjective_page.UpdateQuestion(mBase.question1, mBase.question2);
        // quesInfo now describes this question. appid, platiform and userfrom are fixed,
        // chapter_parent_title is the display title, and wanswer is empty until intoWrongBase sets
        // it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = mBase.id;
        quesInfo.question_id = mBase.question_id;
        quesInfo.chapter_parent_id = mBase.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = mBase.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = mBase.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10202";
        quesInfo.ranswer = mBase.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Opening a question marks it read and saves the whole row, so the read mark survives a
        // reload.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
        // A null MyAnswer becomes "", so the contains checks and appends below do not fail on a
        // question never answered.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        if (mBase.q_options != null && mBase.q_options.size() > 0) {
            if (mBase.q_options.size() > 0) {
                title_question_title_a.setText(mBase.q_options.get(0).value);
                // Picks are restored from the letters in MyAnswer; for example "BD" sets options 1
                // and 3 to selected. Nothing here clears keystate, so an option selected earlier
                // in this session stays selected.
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    mBase.q_options.get(0).keystate = true;
                }
            }
            if (mBase.q_options.size() > 1) {
                title_question_title_b.setText(mBase.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    mBase.q_options.get(1).keystate = true;
                }
            }
            if (mBase.q_options.size() > 2) {
                title_question_title_c.setText(mBase.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    mBase.q_options.get(2).keystate = true;
                }
            }
            if (mBase.q_options.size() > 3) {
                title_question_title_d.setText(mBase.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    mBase.q_options.get(3).keystate = true;
                }
            }
            // The E row appears only when the question has five or more options.
            if (mBase.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(mBase.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    mBase.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mBase.title)) {

                // The title display depends on whether the answer block is visible, and that
                // visibility is still the one left by the previous question until the type block
                // below resets it. The full title is shown with the block visible, only its first
                // line without it.
                if(relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
                    title_question_title.setText(mBase.title);
                }else{
                    title_question_title.setText(mBase.title.split("\n")[0]);
                }

                if(relativelayout_answer_and_expain.getVisibility() == View.GONE){
                    title_question_title_fenxi.setText(mBase.title.split("\n")[0]);
                }

                if(relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
                    title_question_title.setText(mBase.title);
                    title_question_title.setTextColor(android.graphics.Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(mBase.s_num)) {
                title_question_book_title.setText(mBase.s_num);
            }

            for (QuestionInfo mMyAnswer : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mMyAnswer.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mMyAnswer.key;
                }
            }
            if (mBase.q_options.size() > 0) {
                if (mBase.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mBase.q_options.size() > 1) {
                if (mBase.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mBase.q_options.size() > 2) {
                if (mBase.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mBase.q_options.size() > 3) {
                if (mBase.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mBase.q_options.size() > 4) {
                if (mBase.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five buttons become visible even for fewer options; taps on buttons without an
            // option do nothing because of the size guards in their handlers.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {

            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_title_e.setText("");

            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
            title_question_content_option_E.setVisibility(View.GONE);
        }

        // Only questions with a number get the typed layout: type "1" single choice, type "2"
        // multiple choice, and any other type analysis. Analysis hides the option row and the
        // answer block and shows the start button for the answer area.
        if (!TextUtils.isEmpty(mBase.number)) {

            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String TextView_title_str = "", tip = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                tip = "单选";
                TextView_title_str = mBase.s_num + " ， " + mBase.number + "(单选题) " + mBase.title;
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                tip = "多选";
                TextView_title_str = mBase.s_num + " ， " + mBase.number + "(多选题) " + mBase.title;
            } else {
                tip = "分析";
                TextView_title_str = mBase.s_num + " ， " + mBase.number + "(分析题) " + mBase.title;

                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);

                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString styledText = new SpannableString(TextView_title_str);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (mBase.s_num + " ， ").length(), ((mBase.s_num + " ， ").length() + mBase.number.length() + 6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The font asset is loaded again on every render.
            Typeface fromAsset = Typeface.createFromAsset(getAssets(),"fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(fromAsset);


            // Analysis questions show the first title line in the main view and the rest in the
            // analysis view. For example "题干\n材料" gives "题干" and "\n材料"; replace drops every copy
            // of the first line's text, not just the first one.
            if(relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
                title_question_title.setText(mBase.title);
            }else{
                title_question_title.setText(mBase.title.split("\n")[0]);
            }

            if(relativelayout_answer_and_expain.getVisibility() == View.GONE){
                title_question_title_fenxi.setText(mBase.title.replace(mBase.title.split("\n")[0],""));
            }

            // The book line reads "——" + number, and " 第s_num题" is added when s_num is present.
            title_info_question_title.setText(tip);
            title_question_book_title.setText("——" + mBase.number);
            if (!TextUtils.isEmpty(mBase.s_num)) {
                title_question_book_title.setText("——" + mBase.number + "  第" + mBase.s_num + "题");
            }

        }

        // The explanation heading defaults to "答案解析". Each marker found is stripped from the text
        // and sets the heading, and later checks override earlier ones. Example: "【答案要点】X【参考答案】Y"
        // shows "XY" under the heading "参考答案".
        if (!TextUtils.isEmpty(mBase.explain)) {
            String restore_str = "" + mBase.explain;
            String restore_title = "答案解析";

            String one = mBase.explain;
            if (one.contains("【干扰排除】")) {
                one = one.replace("【干扰排除】", "");
                restore_str = "" + one;
                restore_title ="干扰排除";
            }
            if (one.contains("【答案要点】")) {
                one = one.replace("【答案要点】", "");
                restore_str = "" + one;
                restore_title ="答案要点";
            }

            if (one.contains("【参考答案】")) {
                one = one.replace("【参考答案】", "");
                restore_str = "" + one;
                restore_title = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(restore_title);
            textview_answer_option_3_expain.setText(restore_str);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // The distractor section works the same way with one marker: "【题目分析】" is stripped and
        // becomes the heading, and its default heading is "干扰项分析".
        if (!TextUtils.isEmpty(mBase.restore)) {
            String restore_str = "" + mBase.restore;
            String restore_title = "干扰项分析";
            String one = mBase.restore;
            if (one.contains("【题目分析】")) {
                one = one.replace("【题目分析】", "");
                restore_str = "" + one;
                restore_title ="题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(restore_title);
            textview_answer_option_3_reduc.setText(restore_str);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // Rebuilds MyAnswer in option order from keystate, dropping the duplicate letters appended
        // above; the answer button, explain button and intoWrongBase compare this value with the
        // correct answer.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo mInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mInfo.key;
                }
            }
        }

        // Both branches give the same text, so the block shows only the correct answer in green
        // after a render. The answer and explain handlers rewrite it with the user's picks when
        // they open it.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String anwser = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                anwser = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                anwser = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(anwser));
        }

        // Questions with no subject_name get the shared base title, which itself falls back to
        // "历年真题".
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter is 1-based: number 0 in a list of 12 shows "name 1/12".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // Uses the same per-id marker as the collect button, where 2 means collected.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        //下面换图片
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }

        String image_url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get()
                .load(image_url)
                .into(ad_class_image);

        // Saves the index under the intent's title and remembers that title as the latest one.
        // onCreate compares with it to decide whether to reuse the list already in DataManager.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the course detail in a new task for the ad at adClassIndex. A UserCountInfo with
     * suffix "_5_0" and the stored class description goes with it, and the list position is sent
     * as "ListView" + number.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo mUserCountInfo = new UserCountInfo();
        mUserCountInfo.from_page_code = "KaoyanYearBase";
        mUserCountInfo.from_page_name = "心理学考研做题详情";
        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        mUserCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Sends the collection request with the fields that setData put in quesInfo. Code 200 shows a
     * success toast and any other code a failure toast. Every error shows the failure toast first,
     * and the UnknownHostException check only returns early.
     */
    private void addQeFav() {
        ReviewsService mReviewsService = ServiceFactory.createService("https://api.studyapp.example/", ReviewsService.class);
        mReviewsService.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Sends the wrong-answer report, with the correct and user answers taken from quesInfo. Errors
     * are dropped without a message. Both result branches show the same toast text.
     */
    private void addQeWrong() {
        ReviewsService mReviewsService = ServiceFactory.createService("https://api.studyapp.example/", ReviewsService.class);
        mReviewsService.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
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
                    public void onNext(AddQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Sends the collection cancel with the question and chapter ids from quesInfo. Errors are
     * dropped without a message, and both result branches show the same toast.
     */
    private void cancelQeFav() {
        ReviewsService mReviewsService = ServiceFactory.createService("https://api.studyapp.example/", ReviewsService.class);
        mReviewsService.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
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
                    public void onNext(CancelQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }
                    }
                });
    }

    private void cancelQeWrong() {
        ReviewsService mReviewsService = ServiceFactory.createService("https://api.studyapp.example/", ReviewsService.class);
        mReviewsService.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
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
                    public void onNext(CancelQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }


    /**
     * 记录用户分享记录：0取消 1成功 2直接购买 3买课送VIP
     */
    private void addUserShareRecord(String sharestate) {
        // Posts the share state with fixed app and platform tags and the current question's appid
        // and chapter ids. Both the reply and any error are ignored.
        ReviewsService mService = ServiceFactory.createService("https://www.studyapp.example/", ReviewsService.class);
        mService.userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, sharestate, "cet4", "android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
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
                    public void onNext(CheckinhereResponse mCheckin) {

                    }
                });
    }


    /**
     * Starts a share for the message code that the free-share dialog sends: 1 QZone, 2 QQ, 3
     * WechatMoments, 4 Wechat, 5 SinaWeibo. For each target, completion opens or closes the answer
     * and explanation blocks as the explain button does, records state "1", and sets today's
     * chapter flag that the explain button checks. Cancel records "0", and errors do nothing.
     */
    final Handler handlerImageSpan = new Handler() {

        // Codes outside 1 to 5 match no case and do nothing; the dialog clamps freeNumber to that
        // range before sending.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Platform.ShareParams sp1 = new Platform.ShareParams();
                    sp1.setText("教育学考研带您刷题");
                    sp1.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet4");
                    sp1.setTitle("我正在用米考试教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp1.setImageUrl("https://video.studyapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp1.setSite("米考试");
                    sp1.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet4");
                    Platform qzone1 = ShareSDK.getPlatform(QZone.NAME);
                    qzone1.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1,
                                               HashMap<String, Object> arg2) {
                            // Completion opens the blocks when they are hidden, so the reward
                            // shows at once, but it closes them if they were already open.
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            // Writes the same joined key the explain button builds, so a completed
                            // share unlocks the explanation for the rest of the day for this appid
                            // and chapter, for questions below index 10.
                            String today_question_text = today +""+ DataManager.Instance().KaoyanTestinfo.get(number).appid +""+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_question_text,1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onCancel(Platform platform, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    qzone1.share(sp1);
                    break;
                case 2:
                    Platform.ShareParams sp2 = new Platform.ShareParams();
                    sp2.setText("教育学考研带您刷题");
                    sp2.setTitleUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet4");
                    sp2.setTitle("我正在用米考试教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp2.setImageUrl("https://video.studyapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp2.setSite("米考试");
                    sp2.setSiteUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet4");
                    Platform qq2 = ShareSDK.getPlatform(QQ.NAME);
                    qq2.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1,
                                               HashMap<String, Object> arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String today_question_text = today +""+ DataManager.Instance().KaoyanTestinfo.get(number).appid +""+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_question_text,1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onCancel(Platform platform, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    qq2.share(sp2);
                    break;
                case 3:
                    Platform.ShareParams sp3 = new Platform.ShareParams();
                    // The WeChat targets share a web page, with the app icon decoded as image data
                    // plus a remote image URL.
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(logo);
                    sp3.setText("教育学考研带您刷题");
                    sp3.setTitle("我正在用米考试教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet4");
                    sp3.setImageUrl("https://video.studyapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    Platform wechatMoments3 = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatMoments3.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1,
                                               HashMap<String, Object> arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String today_question_text = today +""+ DataManager.Instance().KaoyanTestinfo.get(number).appid +""+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_question_text,1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onCancel(Platform platform, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatMoments3.share(sp3);
                    break;
                case 4:
                    Platform.ShareParams sp4 = new Platform.ShareParams();
                    Bitmap logo4 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp4.setShareType(Platform.SHARE_WEBPAGE);
                    sp4.setImageData(logo4);
                    sp4.setText("教育学考研带您刷题");
                    sp4.setImageUrl("https://video.studyapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp4.setTitle("我正在用米考试教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp4.setUrl("http://www.studyapp.example/h5/app/appMatrix?app=cet4");
                    Platform wx4 = ShareSDK.getPlatform(Wechat.NAME);
                    wx4.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1,
                                               HashMap<String, Object> arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String today_question_text = today +""+ DataManager.Instance().KaoyanTestinfo.get(number).appid +""+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_question_text,1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onCancel(Platform platform, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    wx4.share(sp4);
                    break;
                case 5:
                    //分享微博
                    File file = null;
                    // Creates knapp/cet4/audio one level at a time, under external storage when it
                    // is mounted and under the data directory otherwise. mkdir makes only the last
                    // folder, so each parent has to exist before its child.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {

                        String folder = Environment.getExternalStorageDirectory()
                                .toString() + "/knapp";// 创建knapp文件夹
                        file = new File(folder);
                        if (!file.exists()) {
                            file.mkdir();
                        }

                        folder = file.toString() + "/cet4";// 创建cet4文件夹
                        file = new File(folder);
                        if (!file.exists()) {
                            file.mkdir();
                        }

                        folder = folder + "/audio";// 创建audio文件夹
                        file = new File(folder);
                        if (!file.exists()) {
                            file.mkdir();
                        }

                    } else {

                        String folder = Environment.getDataDirectory().toString() + "/knapp";// 创建knapp文件夹
                        file = new File(folder);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        folder = file.toString() + "/cet4";// 创建cet4文件夹
                        file = new File(folder);
                        if (!file.exists()) {
                            file.mkdir();
                        }

                        folder = folder + "/audio";// 创建audio文件夹
                        file = new File(folder);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                    }
                    // The Weibo share points at icon.png inside that folder as its local image and
                    // also gives a remote image URL.
                    String filePath = file.toString() + "/icon.png";
                    File isfile = new File(filePath);
                    if (!isfile.exists()) {
                        isfile.delete();
                    }
                    Platform.ShareParams sp5 = new Platform.ShareParams();
                    sp5.setImageUrl("https://video.studyapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp5.setImagePath(filePath);
                    // The Weibo text joins topic and account tags, the promotion line and the app
                    // page link in one post.
                    sp5.setText("#考研# @示例官方号 @示例讲师号 "
                            + "我正在用米考试教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……" + "，请猛缀："
                            + "http://www.studyapp.example/h5/app/appMatrix?app=cet4");
                    Platform weibo5 = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo5.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));

                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String today_question_text = today +""+ DataManager.Instance().KaoyanTestinfo.get(number).appid +""+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_question_text,1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onCancel(Platform platform, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    weibo5.share(sp5);
                    break;
            }
        }
    };
}
