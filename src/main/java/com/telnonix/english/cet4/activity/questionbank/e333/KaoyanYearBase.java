/*
 * Shows the questions of one exam paper one at a time and lets the user answer, reveal, collect
 * and share them. The question list lives in the shared singleton
 * DataManager.Instance().KaoyanTestinfo, and the field number indexes the current entry for every
 * handler. onCreate picks where that list comes from: the wrong-answer set, the collection set,
 * the in-memory list when resuming the last paper, or a local database load followed by a network
 * fetch that replaces it. setData(number) renders the entry, marks it read and saves progress. The
 * option buttons toggle keystate flags on the entry's q_options, and MyAnswer is rebuilt from
 * those flags each time it is needed. For non-VIP users, revealing the analysis depends on a
 * per-day share flag, which the share callbacks in handlerImageSpan write.
 */
package com.telnonix.english.cet4.activity.questionbank.e333;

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

/**
 * Every question read and write goes through DataManager.Instance(), so answers, read marks and
 * set membership changed here stay in that singleton after the activity finishes. Most handlers
 * call KaoyanTestinfo.get(number) without checking, so they need a non-empty list and an index
 * inside it.
 */
public class KaoyanYearBase extends BasisActivity {

    /**
     * Wait dialog opened by the delete button. The network callbacks in getFragmentDate also close
     * it, and they may run before it has ever been set.
     */
    Dialog mDialog;
    private Context mContext;
    /**
     * Holds the int extra "position" (default 0) written out as decimal text, so an extra of 3
     * gives "3". onCreate and the delete handler compare this text with "wrong" and "collection".
     */
    String curPosition = "";
    TestInfo mTestInfo;
    /**
     * Day text built in onCreate with the pattern year年month月day日. It prefixes the ConfigManager
     * keys for the daily free-share counter and the per-chapter share flag, so both reset when the
     * day text changes.
     */
    String today;
    /**
     * Header text. It starts from the "title" extra, and onCreate and setData replace it with
     * mTestInfo.year followed by "真题" whenever the year is non-empty.
     */
    String title = "";
    String parent_title = "";
    /**
     * Video link of the current question. setData keeps info.media_url here only when it contains
     * "http", and otherwise stores "". The click on ad_class_image_4 passes this value to
     * verifyVipinfo.
     */
    String media_url = "";
    //题目列表
    ArrayList<QuestionInfo> mQuestionInfo;

    //获取布局文件中的控件
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    //获取布局文件中的控件
    MixtureTextView title_question_title;
    //获取布局文件中的控件
    TextView title_info_question_title, title_question_book_title;
    //试卷页数
    TextView title_question_page_title;
    /**
     * Shows the header title once a list has loaded. Each load path sets it after its own setData
     * call.
     */
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    TextView TextView_title;
    Button title_question_content_option_shoucang, title_question_content_option_vipinfo, title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_share, title_question_content_option_tijiao;
    Button title_question_content_option_A,
            title_question_content_option_B,
            title_question_content_option_C,
            title_question_content_option_D;
    Button title_question_content_option_E;

    ImageView ad_class_image;
    ImageView ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    /**
     * 左右滑动
     **/
    private float mPosX;
    private float mPosY;
    /**
     * Last pointer position seen during ACTION_MOVE. It starts at -1 and is compared with the
     * ACTION_DOWN position in mPosX/mPosY when the finger lifts.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    RelativeLayout title_question_content_relativelayout;
    /**
     * Set by ACTION_MOVE and cleared after ACTION_UP handles it. A plain tap with no move event
     * therefore never changes the question.
     */
    boolean move = false;
    Handler handler = new Handler();
    // 滚动到题目下方的答案区域
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs 200 ms after the answer or explain button changes visibility, so the scroll
            // happens after the new panels have been laid out. The target is HIGH_SCROLL, which
            // the button sets to the question title's height just before posting.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_kefu;

    /**
     * Vertical scroll target in pixels for the runnable. It stays 800 until an answer or explain
     * tap replaces it with title_question_title.getHeight().
     */
    int HIGH_SCROLL = 800;
    ScrollView my_ScrollView;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout relativelayout_answer_and_expain;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout linearlayout_shangxia;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    MixtureTextView title_question_title_cai1_num;
    TextView textview_answer_option_3_reduc_title;
    //作答题
    LinearLayout ll_start_to_do;
    //作答
    Button btn_start_to_do;
    ZDBHelper helper;
    /**
     * Index of the current question in DataManager.Instance().KaoyanTestinfo. It starts from the
     * "curQuestion" extra, moves by one in topQuestion and nextQuestion, and resets to 0 after a
     * delete. setData, the option handlers and every server call read the entry at this index.
     */
    public int number = 0;
    public int curQuestion = 0;

    /**
     * Request fields reused by addQeFav, addQeWrong, cancelQeFav and cancelQeWrong. setData fills
     * them for the displayed question and clears wanswer. intoWrongBase then writes the rebuilt
     * answer into wanswer, so these calls must follow a setData for the same question.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    //广告内容
    int adClassIndex = 0;
    /**
     * Which share platform the next free share uses, from 1 to 5. It is stored per day under today
     * + "freeNumber", advanced after each share dialog cancel tap, and wraps from 5 back to 1.
     */
    int freeNumber = 1;

    MixtureTextView title_question_title_fenxi, title_question_title_fenxi2;
    LinearLayout ll_question_content_option_E;

    /**
     * Answer panel for analysis questions. It starts hidden, btn_start_to_do shows it, and setData
     * passes it the two sub-questions.
     */
    private EducationSubjectivePage subjective_page;

    /**
     * Startup order matters: the layout and findView must run before any view is touched, and the
     * list source chosen below decides whether setData runs at once or from the posted local load
     * and the network reply. After that it loads the daily share counter, the first ad image and
     * the sizes of the two image slots.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_education_333_year_layout);
        mContext = KaoyanYearBase.this;
        Intent intent = getIntent();
        curPosition = intent.getIntExtra("position", 0) + "";
        // mTestInfo describes the selected paper. Its year, time and chapter_id are read below and
        // in getLocalData, so DataManager must already hold it.
        mTestInfo = DataManager.Instance().curTestInfo;

        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        // The requested start index becomes number, so the resume and set paths open on that
        // question. The load paths in getLocalData and getFragmentDate also call setData with it.
        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;

        if (!(TextUtils.isEmpty(mTestInfo.year))) {
            title = mTestInfo.year + "真题";
        }
        // SimpleDateFormat with two-digit month and day, so all of today's per-day keys share one
        // prefix.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        findView();

        // The views are blanked and every action button hidden until a question is rendered. If
        // the chosen list turns out empty, setData never runs and the screen stays in this blank
        // state.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText(title + "");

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

        // Four sources: "wrong" builds a list of this paper's wrong answers, "collection" uses the
        // collection set, a numeric position with number > 0 and a matching last-opened title
        // reuses the list already in memory, and any other case loads from the database and then
        // the network.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                //错题集
                btn_title_delete.setVisibility(View.VISIBLE);
                //本章错题
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    // Wrong entries are matched to this paper by time and added to a new
                    // KaoyanTestinfo list.
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // setData is only called when the filtered list has at least one entry, because
                // setData reads get(number) with no bounds check.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {
                //收藏集
                btn_title_delete.setVisibility(View.VISIBLE);
                // The reference is assigned, not copied, so KaoyanTestinfo and
                // AllmCollectionTestInfo name the same list until initHelpData replaces
                // AllmCollectionTestInfo.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // ZuiXinZhuanJie is the "title" extra that setData saved last. A non-zero start
                // index for that same title means the list in DataManager still belongs to this
                // paper, so it is shown without reloading.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    //本章题目
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    //本章题目
                    getLocalData();
                    // getLocalData only posts a runnable onto the main thread, so the database
                    // load runs after onCreate returns. It is queued before this request's reply
                    // can reach the main thread, so onNext merges isread and MyAnswer from the
                    // locally loaded list.
                    getFragmentDate();
                }
            }
        } else {
            //本章题目
            getLocalData();
            getFragmentDate();
        }
        // Per-day counter for share platforms. Any value below zero is treated as unset, replaced
        // by 1 and written back.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first ad image uses entry 0 of myRecoAdClassList, so that list needs at least one
        // entry here. setData advances this index on every render.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);

        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // The class-ad block is hidden when the stored is_miReview value contains the fixed marker
        // text, and shown otherwise.
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.xuetu-media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
                .into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the current question's video for VIP users and shows the VIP dialog
                // otherwise. The media_url passed is whatever the last setData stored.
                verifyVipinfo(media_url);
            }
        });

        // Both image slots get the same LayoutParams object at a 640:360 ratio. With a stored
        // width of 1080: 1080 - 160 = 920, minus 100 gives 820 wide, and 820 * 360 / 640 = 461
        // high after integer division.
        ViewGroup.LayoutParams layoutParam = ad_class_image_4.getLayoutParams();//取控件当前的布局参数
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0) - 160;
        int all_title_size = 100;
        screenWidth -= all_title_size;
        layoutParam.height = screenWidth * 360 / 640;
        layoutParam.width = screenWidth;
        ad_class_image_4.setLayoutParams(layoutParam);
        ad_class_image.setLayoutParams(layoutParam);

    }

    /**
     * Opens the video player for the given link with fixed class and lesson extras and an empty
     * lesson id.
     */
    private void goToPlay(String media_url) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", media_url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Only isVip() == 1 counts as VIP. Any other value opens the VIP purchase dialog instead of
     * the player.
     */
    private void verifyVipinfo(String media_url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学途题库做题详情", mContext, true, true);
        }
    }

    /**
     * 初始化控件和点击事件
     */
    private void findView() {
        // Binds every view, builds the two swipe animations and attaches all click and touch
        // handlers. The option handlers index q_options by button position, so A to E map to
        // entries 0 to 4.
        my_ScrollView = findViewById(R.id.my_ScrollView);
        // Slides the content from its place to one parent width to the right over 500 ms. It is
        // played on a right swipe, which goes to the previous question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        // Slides the content in from one parent width to the right over 500 ms. It is played on a
        // left swipe, which goes to the next question.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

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

        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);

        // Option A toggles entry 0 of the current question's options, updates the button colours,
        // rebuilds MyAnswer and logs a stats event. B to E below follow the same steps for entries
        // 1 to 4.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when the question has no entry for this button. A button can be
                // visible while its entry is missing, because setData shows all five buttons
                // whenever there is at least one option.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {

                    // For single choice (type "1") hideButton first clears every flag. The flag
                    // read next is then false, so the tapped option always ends up selected:
                    // tapping B while A is selected gives only B, and tapping a selected A keeps
                    // it selected.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }

                    if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate)) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    // PageStats_answer holds only the last tapped letter. The combined answer is
                    // in MyAnswer.
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    // MyAnswer is rebuilt from the flags in option order, so B and D selected give
                    // "BD", and clearing every flag gives "".
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (optionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanYearBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanYearBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    // Position codes have the form Button_<s_num>_<button>_0. With s_num "12",
                    // option A logs "Button_12_1_0". ext7 and ext8 carry the user's answer and the
                    // correct answer.
                    info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案A";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);

                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same steps as option A, for option entry 1.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A question with a single option ignores taps on B.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {

                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }

                    if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate)) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (optionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanYearBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanYearBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
                    info.from_position_name = "选择答案B";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案B";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same steps as option A, for option entry 2.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {

                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }

                    if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate)) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (optionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanYearBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanYearBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
                    info.from_position_name = "选择答案C";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案C";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);

                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same steps as option A, for option entry 3.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {

                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }

                    if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate)) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (optionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanYearBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanYearBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
                    info.from_position_name = "选择答案D";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案D";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same steps as option A, for option entry 4. This row is only shown for questions with
        // five or more options.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {

                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }

                    if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate)) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (optionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanYearBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanYearBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
                    info.from_position_name = "选择答案E";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案E";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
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
        // Logs a back event for the current question, then finishes. Because of the log it reads
        // the current entry, so the list must be non-empty.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanYearBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanYearBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
                info.from_position_name = "返回";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "返回";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                KaoyanYearBase.this.finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. A ParseException from it is printed and the activity stays as
        // it was.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong or collection set, then rebuilds the list
        // and shows its first entry. If the rebuilt list is empty, it closes the dialog and
        // finishes.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(TextUtils.isEmpty(curPosition))) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);

                    if (curPosition.equals("wrong")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " +
                                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong +
                                "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        // Clears is_wrong in the local row. cancelQeWrong sends the ids setData
                        // put in quesInfo for this question, so it must run before number changes.
                        // initHelpData then rebuilds AllmWrongTestInfo from the database without
                        // this row.
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        cancelQeWrong();
                        //错题本
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Clears is_collection in the local row. No server cancel request is made
                        // on this path.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " +
                                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong +
                                "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        //收藏集本
                        initHelpData();
                        // initHelpData has just put a new list into AllmCollectionTestInfo, so
                        // clear() empties the older list object that KaoyanTestinfo still points
                        // to. The next step switches to the new list.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // The position resets to the first entry because the removed item shifts the
                    // indexes. For example, deleting the last of three entries would leave number
                    // past the end.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        number = 0;
                        setData(number);
                        btn_title.setText(title + "");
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
        // Swipe detection. A gesture counts only when its horizontal distance beats the vertical
        // one and exceeds 5 px. For example, down at (100,200) and last move at (40,210) give
        // changeX -60 and changeY 10, so it is a left swipe and goes to the next question.
        // Returning true keeps the later MOVE and UP events coming to this listener.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float changeX = mCurPosX - mPosX;
                            float changeY = mCurPosY - mPosY;
                            if (Math.abs(changeX) > Math.abs(changeY)) {
                                // A positive X change means the finger moved right, which steps
                                // back one question.
                                if (mCurPosX - mPosX > 0) { // 向右滑动
                                    if (Math.abs(mCurPosX - mPosX) > 5) {
                                        topQuestion();
                                        title_question_content_relativelayout
                                                .startAnimation(myAnimation_Translate_left);
                                    }
                                } else if (mCurPosX - mPosX < 0) {// 向左滑动
                                    if (Math.abs(mCurPosX - mPosX) > 5) {
                                        nextQuestion();
                                        title_question_content_relativelayout
                                                .startAnimation(myAnimation_Translate_right);
                                    }
                                }
                            }
                            move = false;
                        }
                        break;
                }
                // Every event is consumed, including ones that are not swipes.
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit shows the answer and explain buttons and stores the current answer through
        // intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collected state is read from ConfigManager under the question id. Only 2
                // counts as collected, so a missing or other value shows the add path.
                int state = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                // Removing a collection clears is_collection, saves the local row, sends the
                // cancel request and stores 0 under the question id. These steps run whatever the
                // save returns.
                if (state == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // The collected state is stored and sent to the server only after the local
                    // save succeeds. Removing a question from the collection writes the local row,
                    // clears the stored state and calls the server.
                    boolean isSuccess = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (isSuccess) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The class-description text comes from SPUtils and is shown as the button label.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the answer panel. It rebuilds MyAnswer, writes the answer text, records a
        // wrong attempt if the answer differs, toggles the panel and its button colours, then
        // scrolls and logs the tap.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (optionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                        }
                    }
                }
                // With no answer chosen only the correct answer is shown. Otherwise both are shown
                // on two lines. The comparison keeps the raw answer: with answer "A,B" and
                // MyAnswer "AB" they differ, so intoWrongBase runs, strips the comma there and
                // saves is_wrong 2.
                if (!(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer))) {
                    String dd = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        dd = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        dd = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>";
                        dd += (" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”");
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(
                                DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    // For analysis questions (type "3") the HTML is replaced by the raw answer
                    // text.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        dd = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(dd));
                }
                // A second tap hides both panels and unlocks the options through
                // showAswerSelect(false). The first tap shows only the answer panel and locks the
                // options with correct letters marked.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }
                HIGH_SCROLL = title_question_title.getHeight();
                // Scrolls after a short delay so the new panel height is part of the layout.
                handler.postDelayed(runnable, 200);

                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanYearBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanYearBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_1";
                info.from_position_name = "正确答案";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "正确答案";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Works like the answer button but toggles both panels. Non-VIP users get it only when
        // today's share flag for this chapter is set and the index is below 10. Otherwise a dialog
        // offers sharing or purchase.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (optionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                        }
                    }
                }
                if (!(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer))) {
                    String dd = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        dd = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        dd = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>";
                        dd += (" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”");
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(
                                DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        dd = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(dd));
                }

                // VIP users toggle both panels freely, and each reveal scrolls and logs the tap.
                if (SettingConfig.Instance(mContext).isVip() == 1) {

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
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanYearBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanYearBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
                    info.from_position_name = "解析";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "解析";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);

                } else {

                    // 当天是否已分享过本章
                    String itemKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +  DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // The share callbacks in handlerImageSpan write 1 under this key after a
                    // completed share. Together with number < 10, this unlocks the first ten
                    // questions of the list for the rest of the day.
                    int isShared = ConfigManager.Instance(mContext).loadInt(itemKey);

                    if (isShared == 1 && number < 10) {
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

                    } else {
                        // Keeps freeNumber in 1..5 before it picks the message, so 0 or 6 both
                        // become 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String msg = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // Each message names the platform that the same freeNumber value selects
                        // in handlerImageSpan.
                        switch (freeNumber) {
                            case 1:
                                msg = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                msg = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                msg = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                msg = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                msg = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                break;
                        }
                        // The free-share option is offered only for the first five indexes. From
                        // index 5 on, the dialog offers a class purchase or VIP instead.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(msg)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // The current freeNumber is sent before it is
                                            // increased, so this share uses the announced
                                            // platform. The value then advances, wraps from 5 back
                                            // to 1 and is saved for today, so the next offer names
                                            // the next platform.
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber++;
                                            if (freeNumber > 5) {
                                                freeNumber = 1;
                                            }
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Records share state "2" for a direct purchase. The
                                            // class button below records "3", and the share
                                            // callbacks record "1" for complete and "0" for
                                            // cancel.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学途题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        } else {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学途题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button opens the teacher Q&A flow, not a share.
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });

        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The analysis answer panel starts hidden with question type "writting". The start button
        // shows it and relabels itself "继续做题".
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");

            }
        });

        // The up/down navigation bar is hidden while the analysis panel has focus and shown again
        // when focus leaves.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 从本地数据库重新加载错题集和收藏集
     */
    private void initHelpData() {
        // Rebuilds the wrong-answer and collection sets from the database. Every base question
        // gets its options, each set is filtered and matched to its base question by question_id,
        // and the results are stored in DataManager.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> allTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> alloptionInfo = helper.getQuestionTestInfo();

        // Options are matched by both appid and question_id. A question with no matching option
        // rows gets an empty list, not null.
        for (KaoyanTestInfo info : allTestInfo) {
            info.q_options = new ArrayList<QuestionInfo>();
            info.q_options.clear();
            for (QuestionInfo optionInfo : alloptionInfo) {
                if (optionInfo.appid.equals(info.appid) && optionInfo.question_id.equals(info.question_id)) {
                    info.q_options.add(optionInfo);
                }
            }
        }

        //获取错题Id
        ArrayList<KaoyanTestInfo> mQuestionInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> wrongTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> collectionTestInfo = new ArrayList<KaoyanTestInfo>();
        // Keeps only rows with is_wrong == 1, so answers saved as correct (is_wrong 2) or cleared
        // (0) are left out of the wrong set.
        ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
        //错题集
        for (KaoyanTestInfo info : mWrongTestInfo) {
            if (mWrongTestInfo != null && mWrongTestInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    wrongTestInfo.add(info);
                }
            }
        }

        //剔除重复错题
        ArrayList<KaoyanTestInfo> mNoDuplicateWrongTestinfo = new ArrayList<KaoyanTestInfo>();
        // Keeps the first row for each (time, question_id) pair. Rows (t1,q5), (t1,q5), (t2,q5)
        // keep the first and third, so one question can be in the set once per paper time.
        for (int i = 0; i < wrongTestInfo.size(); i++) {
            boolean isDuplicate = true;//假设不存在重复
            for (KaoyanTestInfo info : mNoDuplicateWrongTestinfo) {
                if (info.time == wrongTestInfo.get(i).time &&
                        info.question_id.equals(wrongTestInfo.get(i).question_id)) {
                    isDuplicate = false;//元素重复，更改判断值
                }
            }
            if (isDuplicate) {//若不重复，将元素添加到结果List中
                mNoDuplicateWrongTestinfo.add(wrongTestInfo.get(i));
            }
        }
        //总的错题集集合
        ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        // Each kept row takes the first base question with the same question_id. A row with no
        // base match is dropped.
        for (KaoyanTestInfo info : mNoDuplicateWrongTestinfo) {
            for (KaoyanTestInfo zInfo : allTestInfo) {
                if (zInfo.question_id.equals(info.question_id)) {
                    // The row's time, is_collection, Phone and is_wrong are written onto
                    // zInfo.clone(), so the entry carries the wrong record's paper time and flags.
                    KaoyanTestInfo mWrongInfo = zInfo.clone();
                    mWrongInfo.time = info.time;
                    mWrongInfo.is_collection = info.is_collection;
                    mWrongInfo.Phone = info.Phone;
                    mWrongInfo.is_wrong = info.is_wrong;
                    AllmWrongTestInfo.add(mWrongInfo);
                    break;
                }
            }
        }
        //各个错题集
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(AllmWrongTestInfo);

        // Collection rows count only when is_collection == 1.
        ArrayList<KaoyanTestInfo> CollectionTestInfo = helper.getCollectionTestInfo();
        collectionTestInfo.clear();
        for (int i = 0; i < CollectionTestInfo.size(); i++) {
            if (CollectionTestInfo.get(i).is_collection == 1) {
                collectionTestInfo.add(CollectionTestInfo.get(i));
            }
        }

        // Every base row scanned has MyAnswer cleared, up to and including the match, before it is
        // cloned. Collected copies therefore open with no answer chosen.
        ArrayList<KaoyanTestInfo> mCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
        for (KaoyanTestInfo info : collectionTestInfo) {
            for (int z = 0; z < allTestInfo.size(); z++) {
                allTestInfo.get(z).MyAnswer = "";
                if (allTestInfo.get(z).question_id.equals(info.question_id)) {
                    mCollectionTestInfo.add(allTestInfo.get(z).clone());
                    break;
                }
            }
        }
        //各个收藏集
        DataManager.Instance().AllmCollectionTestInfo = mCollectionTestInfo;
    }

    /**
     * 提交做题信息进入错题集
     */
    private void intoWrongBase() {

        // Rebuilds MyAnswer from the option flags, records the result locally, then sends it to
        // the server as a wrong-answer entry.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (optionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                }
            }
        }

        String ranswer = "";
        // Commas are removed before comparing, so an answer stored as "A,C" matches a chosen "AC".
        // The correct answer must not be null for replace to work.
        ranswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // A match saves is_wrong 2. A non-empty mismatch saves is_wrong 1. An empty answer saves
        // nothing locally.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(ranswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (!(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer))) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }

        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        // The server request is sent in every case, including correct and empty answers, with
        // wanswer set to the rebuilt answer.
        addQeWrong();
    }

    /**
     * false unlocks all five buttons and colours them only by the user's letters. true locks them,
     * colours the user's letters, then paints the correct letters green. With MyAnswer "B" and
     * answer "C", B shows as chosen and C as green. If both are "C", green wins because it is
     * applied last.
     */
    private void showAswerSelect(boolean flag) {
        if (!flag) {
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
            // contains() is a letter test on the answer string, so "AC" marks both A and C green.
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
     * Steps back one question after saving the current answer into MyAnswer and logging. At index
     * 0 it shows a toast and re-renders the same question. In both cases the answer panels are
     * closed and the option buttons unlocked.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // Nothing happens at all when the list is empty.
            if (number == 0) {
                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (optionInfo.keystate) {
                            // Keys are appended in option order, so options A and C give "AC".
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + optionInfo.key;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanYearBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanYearBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "上一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

                // The index only moves after the stats event, so the log describes the question
                // being left.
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
     * Steps forward one question, mirroring topQuestion. At the last index, size - 1, it shows a
     * toast and re-renders the same question instead of moving.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanYearBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (optionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + optionInfo.key;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanYearBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanYearBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "下一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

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
     * VIP-only. It saves the current answer, logs the tap, then opens a QQ chat with the support
     * number if a QQ client is installed, and otherwise shows a toast.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() == 1) {

            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (optionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + optionInfo.key;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanYearBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanYearBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
                info.from_position_name = "名师答疑";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "名师答疑";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The default number is read from listSystemInfo.get(0) before the preference
                    // lookup, so that list needs an entry even when a number is already stored.
                    String qqNumber = SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    final String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;//uin是发送过去的qq号码
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Non-VIP users get the VIP purchase dialog.
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "教育学考研做题详情", mContext, true, true);
        }
    }

    /**
     * Resets all five buttons to the unselected look and clears keystate on every option that
     * exists. Single-choice handlers call this before setting the tapped option.
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }

    /**
     * 获得本地数据
     */
    private void getLocalData() {
        // Posted with no delay, so it runs on the main thread after the current work, including
        // onCreate, finishes. It reads the database on that thread and builds this chapter's list
        // before the first setData.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }
                // Only questions whose chapter_id equals the paper's chapter_id are kept. The list
                // in DataManager is replaced by a new object.
                ArrayList<KaoyanTestInfo> mTempInfo = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : mTempInfo) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        //本章题目
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                //题目列表
                mQuestionInfo = helper.getQuestionTestInfo();
                //给题目选项
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    // Options are attached by appid and question_id, as in initHelpData, and each
                    // question starts from a fresh list.
                    info.q_options = new ArrayList<QuestionInfo>();
                    info.q_options.clear();
                    for (QuestionInfo optionInfo : mQuestionInfo) {
                        if (optionInfo.appid.equals(info.appid) && optionInfo.question_id.equals(info.question_id)) {
                            info.q_options.add(optionInfo);
                        }
                    }
                }

                //获取错题Id
                ArrayList<KaoyanTestInfo> mQuestionInfo = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> wrongTestInfo = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
                //本章错题
                for (KaoyanTestInfo info : mWrongTestInfo) {
                    // is_wrong > 0 keeps both wrong (1) and correct (2) records for this paper's
                    // time, so every saved answer can be restored.
                    if (info.is_wrong > 0 && mTestInfo.time == info.time) {
                        wrongTestInfo.add(info);
                    }
                }
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.MyAnswer = "";
                    // A question takes MyAnswer from its saved answer record. If several records
                    // match, the last one wins. With no record, MyAnswer stays "".
                    for (KaoyanTestInfo wInfo : wrongTestInfo) {
                        if (info.question_id.equals(wInfo.question_id)) {
                            info.MyAnswer = wInfo.MyAnswer;
                        }
                    }
                }
                // An empty chapter leaves the screen blank and waits for the network reply.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            }
        }, 0);
    }

    private void getFragmentDate() {
        Intent intent = getIntent();
        // The request uses the "title" extra, not the field, so the year-based header title does
        // not affect which paper is fetched.
        String title = intent.getStringExtra("title");
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class).getQuestionsByNumber("10202", title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A missing host leaves the wait dialog as it is. Any other error closes
                        // it.
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse fMicroCourseResponse) {
                        // Only result code 200 with a non-empty list changes anything. Any other
                        // reply just closes the dialog.
                        if (200 == fMicroCourseResponse.getResult_code()) {
                            if ((fMicroCourseResponse.getInfo() != null) && (fMicroCourseResponse.getInfo().size() > 0)) {
                                // Each fetched question keeps the isread and MyAnswer of the local
                                // entry with the same id, so answers restored by getLocalData
                                // survive the replacement.
                                for (KaoyanTestInfo testinfo : fMicroCourseResponse.getInfo()) {
                                    for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                                        if (testinfo.id.equals(info.id)) {
                                            testinfo.isread = info.isread;
                                            testinfo.MyAnswer = info.MyAnswer;
                                        }
                                    }
                                }
                                // The fetched list replaces the local one completely. Local
                                // questions missing from the reply disappear from the screen.
                                DataManager.Instance().KaoyanTestinfo = fMicroCourseResponse.getInfo();
                                // The ArrayList copy gives the saving thread its own list, so a
                                // later replacement of KaoyanTestinfo does not change what it
                                // iterates. The question objects themselves are still shared.
                                final ArrayList<KaoyanTestInfo> savedList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                                // Each question and its option rows are written to the database on
                                // a new background thread, while setData renders on the main
                                // thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanYearBase.this);
                                        }
                                        for (int i = 0; i < savedList.size(); i++) {
                                            helper.saveBaseTestInfo(savedList.get(i));
                                            if (savedList.get(i).q_options != null && savedList.get(i).q_options.size() > 0) {
                                                for (int j = 0; j < savedList.get(i).q_options.size(); j++) {
                                                    helper.saveQuestionTestInfo(savedList.get(i).q_options.get(j));
                                                }
                                            }
                                        }
                                    }
                                }).start();
                                setData(number);
                                btn_title.setText(title + "");
                            }
                        }

                        // Runs after every onNext, whatever the result code.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    // 设置内容
    public void setData(int number) {

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText(title + "");

        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        //设置内容

        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
        // Full-width brackets become ASCII ones, so "（2）" turns into "(2)" and the split on "(2)"
        // below can find it.
        info.title = info.title.replace("（","(");
        info.title = info.title.replace("）",")");
        // curKaoyanTestInfo points to the entry now being displayed.
        DataManager.Instance().curKaoyanTestInfo = info;

        info.title = info.title.replace("（","(");
        info.title = info.title.replace("）",")");
        if (info.title.contains("(2)")) {
            String[] titles = info.title.split("\\(2\\)", -1);
            // Example: "(1)foo\n(2)bar" splits into "(1)foo\n" and "bar", which gives
            // question1 = "（1）.foo" and question2 = "（2）.bar". Without a "(1)" marker, question1
            // takes the whole text before "(2)".
            String[] titles1 = titles[0].split("\\(1\\)", -1);
            String title1 = "（1）." + titles1[titles1.length - 1].replace("\n","");
            String title2 = "（2）." + titles[1].replace("\n","");
            info.question1 = title1;
            info.question2 = title2;
        }
        // The title field is re-read from the intent on every render and overridden by the year
        // when one is set, matching the header set in onCreate.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        if (!(TextUtils.isEmpty(mTestInfo.year))) {
            title = mTestInfo.year + "真题";
        }

        // The video block shows only when the link contains "http", and media_url keeps the link
        // for the image click.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        // The analysis panel gets question1 and question2. These are set above only when the title
        // contains "(2)", so other questions pass whatever values the entry already held.
        subjective_page.UpdateQuestion(info.question1, info.question2);

        // Fills the shared request fields for this question with fixed platform values, and clears
        // wanswer until intoWrongBase sets it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = info.id;
        quesInfo.question_id = info.question_id;
        quesInfo.chapter_parent_id = info.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = info.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = info.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10202";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        // Each displayed question is marked read and saved to the database at once. The network
        // merge carries isread forward by id.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // A null MyAnswer becomes "", so the contains() checks below cannot fail on null.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Option texts are shown, and flags are set for letters found in MyAnswer. Flags are only
        // switched on here, so a flag already true stays true even if its letter is missing.
        if (info.q_options != null && info.q_options.size() > 0) {
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(info.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(info.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(info.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }
            if (info.q_options.size() > 4) {
                // The E row is shown only for five or more options.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            // The visibility checked here still comes from the previous render, because it is set
            // further down for this question. The info.number block below sets the title text
            // again once the type is known.
            if (!(TextUtils.isEmpty(info.title))) {
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                } else {
                    title_question_title.setText(info.title.split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(info.title.split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }

            if (!(TextUtils.isEmpty(info.s_num))) {
                title_question_book_title.setText(info.s_num);
            }

            for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (optionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                }
            }
            // Button colours follow the flags: white on the chosen background when set, orange on
            // the normal one when not.
            if (info.q_options.size() > 0) {
                if (info.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 1) {
                if (info.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 2) {
                if (info.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 3) {
                if (info.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 4) {
                if (info.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five buttons are shown whenever any option exists. Buttons beyond the option
            // count do nothing, because of the size checks in their handlers.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {

            // Questions with no options hide every option button.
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

        // A non-empty info.number switches to the typed layout. Type "1" is single choice and "2"
        // is multiple choice, and any other type is analysis, which hides the options and answer
        // area and shows the start button.
        if (!(TextUtils.isEmpty(info.number))) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String text = "";
            String btn_text = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                text = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                btn_text = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                text = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                btn_text = "多选";
            } else {
                text = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                btn_text = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString spStr = new SpannableString(text);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
                    (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The font is loaded from assets on every render.
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(face);

            // Line-break tags become newlines. The objective layout shows the whole title, while
            // analysis shows only its first line and leaves the rest for the box below.
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                String allTitle = info.title.replace("<br>", "\n").replace("</br>", "\n");
                title_question_title.setText(allTitle);
            } else {
                String allTitle = info.title.split("\n")[0]
                        .replace("<br>", "\n").replace("</br>", "\n");
                title_question_title.setText(allTitle);
            }

            // Every copy of the first line is removed from the title. "Q\nMaterial" leaves
            // "\nMaterial" in the analysis box.
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                String replace = info.title.replace(info.title.split("\n")[0], "");
                title_question_title_fenxi.setText(replace);
            }

            // The type label goes on its button. The book line reads "——" plus number, followed by
            // the 第…题 position when s_num is set.
            title_info_question_title.setText(btn_text + "");
            title_question_book_title.setText("——" + info.number);
            if (!(TextUtils.isEmpty(info.s_num))) {
                title_question_book_title.setText(
                        "——" + info.number + "  " + "第" + info.s_num + "题");
            }

        }

        // The heading depends on the markers found, and later checks win. Text containing both
        // 【答案要点】 and 【参考答案】 gets the heading 参考答案, with both markers removed. With no marker the
        // heading is 答案解析.
        if (!(TextUtils.isEmpty(info.explain))) {
            String title = "答案解析";
            String explain = "" + info.explain;

            if (explain.contains("【干扰排除】")) {
                explain = "" + explain.replace("【干扰排除】", "");
                title = "干扰排除";
            }

            if (explain.contains("【答案要点】")) {
                explain = "" + explain.replace("【答案要点】", "");
                title = "答案要点";
            }

            if (explain.contains("【参考答案】")) {
                explain = "" + explain.replace("【参考答案】", "");
                title = "参考答案";
            }
            // The explanation text is rendered as HTML.
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
            textview_answer_option_3_expain.setText(Html.fromHtml(explain));

        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // Restore text uses the heading 干扰项分析, or 题目分析 when that marker is present, with the
        // marker removed.
        if (!(TextUtils.isEmpty(info.restore))) {

            String title = "干扰项分析";
            String explain = "" + info.restore;

            if (explain.contains("【题目分析】")) {
                explain = "" + explain.replace("【题目分析】", "");
                title = "题目分析";
            }

            // The restore section is shown with its heading and text.
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            // The restore text is rendered as HTML under its heading.
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(title);
            textview_answer_option_3_reduc.setText(Html.fromHtml(explain));

        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // MyAnswer is rebuilt from scratch out of the flags, so it matches the buttons painted
        // above.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo optionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (optionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += (optionInfo.key);
                }
            }
        }

        // On render the panel shows only the correct answer. The answer and explain buttons
        // replace this with both answers.
        if (!(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer))) {
            String dd = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                dd = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                dd = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(dd));
        }
        // Empty subject names fall back to KaoyanBasetitle, which itself defaults to 历年真题. The
        // counter is 1-based, so index 2 of 20 shows "name 3/20".
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The collection label follows the same ConfigManager key and value 2 that the collect
        // button writes.
        int state = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (state == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // The ad index is advanced before use and wraps to 0. With three entries, index 2 goes to
        // 3 and wraps to 0. A single entry always shows index 0.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(adClassImageUrl).into(ad_class_image);
        // Saves the index under the title key and records the title as ZuiXinZhuanJie, which
        // onCreate checks to resume without reloading.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    private void toClassDetils() {
        // Opens the course page for the ad entry at adClassIndex, carrying a stats record for the
        // current question.
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set because the start goes through mContext.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = KaoyanYearBase.class.getSimpleName();
        userCountInfo.from_page_name = "教育学考研做题详情";
        userCountInfo.from_position_code =  "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", KaoyanYearBase.class.getSimpleName());
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    private void addQeFav() {
        // Sends the collection request built from quesInfo, so it reports the question that
        // setData last filled. Replies are shown as toasts: code 200 means success, and anything
        // else or an error means failure.
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class).addQeFav(
                quesInfo.phone,
                quesInfo.source_id,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_parent_title,
                quesInfo.chapter_id,
                quesInfo.chapter_title,
                quesInfo.title,
                quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows a failure message.
                        CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse fMicroCourseResponse) {
                        if (200 == fMicroCourseResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    private void addQeWrong() {
        // Sends the question, the correct answer and the user's answer as a wrong-answer entry.
        // Network errors are not shown to the user.
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class).addQeWrong(
                quesInfo.phone,
                quesInfo.source_id,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_parent_title,
                quesInfo.chapter_id,
                quesInfo.chapter_title,
                quesInfo.title,
                quesInfo.ranswer,
                quesInfo.wanswer,
                quesInfo.platiform,
                quesInfo.userfrom,
                quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(AddQuestionWrongResponse fMicroCourseResponse) {
                        if (200 == fMicroCourseResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    private void cancelQeFav() {
        // The cancel request carries only phone, question, chapter ids and appid. A reply shows a
        // toast, and a network error is silent.
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class).cancelQeFav(
                quesInfo.phone,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_id,
                quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(CancelQuestionFavResponse fMicroCourseResponse) {
                        if (200 == fMicroCourseResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });
    }

    private void cancelQeWrong() {
        // Same fields as cancelQeFav, sent to the wrong-answer cancel call. A reply shows a toast,
        // and a network error is silent.
        ServiceFactory.createService("http://api.xuetu.example/", ReviewsService.class).cancelQeWrong(
                quesInfo.phone,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_id,
                quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(CancelQuestionWrongResponse fMicroCourseResponse) {
                        if (200 == fMicroCourseResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }

    private void addUserShareRecord(String shareState) {
        // Reports a share or purchase choice for the current question's appid and chapter ids. The
        // state values used in this activity are "0" cancelled, "1" shared, "2" direct purchase
        // and "3" class purchase. The reply is ignored.
        ServiceFactory.createService("http://www.xuetu.example/", ReviewsService.class).userShareRecord(
                "cet4", quesInfo.phone,
                DataManager.Instance().KaoyanTestinfo.get(number).appid,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, shareState, "cet4", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(CheckinhereResponse fMicroCourseResponse) {
                    }
                });
    }

    /**
     * Built during activity construction, so it handles messages on the main thread. msg.what
     * picks the share platform: 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo. Any other
     * value does nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each case fills share text, title, link and image, sets a listener and
                    // shares. On completion the listener toggles the answer panels as the explain
                    // button does, reports "1" and sets today's share flag for this chapter.
                    // Cancel reports "0", and errors do nothing.
                    cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet4");
                    sp.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.xuetu-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png"); // 此字段为选填字段

                    sp.setSite("学途");
                    sp.setSiteUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet4");

                    cn.sharesdk.framework.Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {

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
                            // The key matches the one the explain button reads, so the analysis
                            // stays unlocked for this chapter's first ten questions until the day
                            // text changes.
                            String itemKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(itemKey, 1);
                        }

                        // Errors change nothing, so the share flag stays unset and the dialog
                        // appears again on the next explain tap.
                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    }); // 设置分享事件回调
                    // 执行图文分享
                    qzone.share(sp);
                    break;
                case 2:
                    cn.sharesdk.framework.Platform.ShareParams sp1 = new cn.sharesdk.framework.Platform.ShareParams();
                    sp1.setText("教育学考研带您刷题");
                    sp1.setTitleUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet4");
                    sp1.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp1.setImageUrl("https://video.xuetu-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp1.setSite("学途");
                    sp1.setSiteUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet4");
                    // Same flow as the QZone case, through the QQ platform.
                    cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            String itemKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(itemKey, 1);
                        }

                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    }); // 设置分享事件回调
                    // 执行图文分享
                    qq.share(sp1);
                    break;
                case 3:
                    cn.sharesdk.framework.Platform.ShareParams sp2 = new cn.sharesdk.framework.Platform.ShareParams();
                    // The WeChat cases send a web page share with the app icon as image data, plus
                    // an image link.
                    Bitmap img2 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp2.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
                    sp2.setImageData(img2);
                    sp2.setText("教育学考研带您刷题");
                    sp2.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp2.setUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet4");
                    sp2.setImageUrl("https://video.xuetu-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");

                    // Same completion and cancel handling as the QZone case.
                    cn.sharesdk.framework.Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatMoments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {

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
                            String itemKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(itemKey, 1);
                        }

                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    }); // 设置分享事件回调
                    // 执行图文分享
                    wechatMoments.share(sp2);

                    break;
                case 4:
                    cn.sharesdk.framework.Platform.ShareParams sp3 = new cn.sharesdk.framework.Platform.ShareParams();
                    Bitmap img3 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp3.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
                    sp3.setImageData(img3);
                    sp3.setText("教育学考研带您刷题");
                    sp3.setImageUrl("https://video.xuetu-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp3.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.xuetu.example/h5/app/appMatrix?app=cet4");

                    // Same flow as case 3, sent through the WeChat platform.
                    cn.sharesdk.framework.Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {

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
                            String itemKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(itemKey, 1);
                        }

                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    }); // 设置分享事件回调
                    // 执行图文分享
                    wechat.share(sp3);
                    break;
                case 5:
                    // Weibo needs a local image path. It builds knapp/cet4/audio under external
                    // storage when that is mounted, and otherwise under the data directory,
                    // creating each folder one level at a time.
                    String root = "";

                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        root = Environment.getExternalStorageDirectory().toString();
                        root += "/knapp";
                        File knappPath = new File(root);
                        if (!knappPath.exists()) { //判断文件夹的存在
                            knappPath.mkdir();//新建文件夹
                        }
                        root = knappPath.toString();
                        root += "/cet4";
                        File geoPath = new File(root);
                        if (!geoPath.exists()) { //判断文件夹的存在
                            geoPath.mkdir();//新建文件夹
                        }
                        root = geoPath.toString();
                        root += "/audio";
                        File audioPath = new File(root);
                        if (!audioPath.exists()) { //判断文件夹的存在
                            audioPath.mkdir();//新建文件夹
                        }
                    } else {
                        root = Environment.getDataDirectory().toString();
                        root += "/knapp";
                        File knappPath = new File(root);
                        if (!knappPath.exists()) { //判断文件夹的存在
                            knappPath.mkdir();//新建文件夹
                        }
                        root = knappPath.toString();
                        root += "/cet4";
                        File geoPath = new File(root);
                        if (!geoPath.exists()) { //判断文件夹的存在
                            geoPath.mkdir();//新建文件夹
                        }
                        root = geoPath.toString();
                        root += "/audio";
                        File audioPath = new File(root);
                        if (!audioPath.exists()) { //判断文件夹的存在
                            audioPath.mkdir();//新建文件夹
                        }
                    }

                    // The image path points to icon.png in the audio folder. An image link is set
                    // as well.
                    String logo = root + "/icon.png";
                    File file = new File(logo);
                    if (!file.exists()) {
                        file.delete();
                    }
                    cn.sharesdk.framework.Platform.ShareParams sp4 = new cn.sharesdk.framework.Platform.ShareParams();
                    sp4.setText("#考研# @学途考研 @考研政治李明 我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.xuetu.example/h5/app/appMatrix?app=cet4");
                    sp4.setImagePath(logo);
                    sp4.setImageUrl("https://video.xuetu-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");

                    // Same completion and cancel handling as the other platforms.
                    cn.sharesdk.framework.Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {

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
                            String itemKey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(itemKey, 1);
                        }

                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    }); // 设置分享事件回调
                    // 执行图文分享
                    sinaWeibo.share(sp4);
                    break;
            }
        }
    };
}
