/*
 * Shows past-paper questions one at a time from the shared list
 * DataManager.Instance().KaoyanTestinfo, with the field number as the current index that every
 * handler reads. onCreate picks that list from one of four sources: wrong-answer records,
 * favorites, the list already in memory, or a local database load followed by a server fetch that
 * replaces it. setData renders one entry, marks it read and saves it. Option taps toggle each
 * option's keystate, and MyAnswer is rebuilt from those flags. Answer, explanation, favorite and
 * delete buttons write through ZDBHelper and report to ReviewsService over RxJava. For non-VIP
 * users, explanations unlock through a daily share flag.
 */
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class KaoyanYearBase extends BasisActivity {
    /**
     * Holds the int "position" extra as text, so it is "0" when the extra is absent. onCreate and
     * the delete button compare it with "wrong" and "collection" to choose where the question list
     * comes from.
     */
    String curPosition = "";
    MixtureTextView title_question_title_fenxi;
    MixtureTextView title_question_title_fenxi2;
    MixtureTextView title_question_title_cai1_num;
    LinearLayout linearlayout_answer_option_1;
    /**
     * Local database access. It is created on first use by initHelpData, getLocalData, setData or
     * the background save thread. setData creates it before any question is shown, so the option,
     * favorite and delete handlers that use it without a null check find it set.
     */
    ZDBHelper helper;
    TextView textview_answer_option_3_answer;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;

    RelativeLayout title_question_content_relativelayout;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    LinearLayout relativelayout_answer_and_expain;
    TextView textview_answer_option_3_reduc_title;
    LinearLayout linearlayout_shangxia;


    TextView TextView_title;
    Button btn_title_left;
    Button btn_title_delete;
    Button btn_title_right;
    Button btn_title;
    MixtureTextView title_question_title;
    TextView title_info_question_title;//题型
    TextView title_question_book_title;//题库名
    TextView title_question_page_title;//题目
    TextPage title_question_title_a;//选项A
    TextPage title_question_title_b;//选项B
    TextPage title_question_title_c;//选项C
    TextPage title_question_title_d;//选项D
    TextPage title_question_title_e;//选项E
    Button title_question_content_option_A;//选A
    Button title_question_content_option_B;//选B
    Button title_question_content_option_C;//选C
    Button title_question_content_option_D;//选D
    Button title_question_content_option_E;//选E
    String parent_title = "";
    TestInfo mTestInfo;
    TextView textview_answer_option_3_expain, textview_answer_option_3_reduc;
    Button title_question_content_option_tijiao, title_question_content_option_shoucang, title_question_content_option_vipinfo,
            title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_share;
    TextView textview_answer_option_3_expain_title;
    LinearLayout ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_question_content_option_E,
            ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc;
    LinearLayout ll_kaoyan_kefu;
    String title = "";
    /**
     * Request payload reused by the favorite and wrong-set server calls. setData refills it from
     * the current question, and intoWrongBase sets wanswer just before addQeWrong. Those calls
     * therefore describe the question that setData drew last.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Today's date as year, month and day text. It prefixes config keys, so the free-share counter
     * and the per-chapter share unlock are stored separately for each day, and each day reads its
     * own values.
     */
    String today;
    /**
     * Wait dialog shown by the delete button. The delete flow and the getFragmentDate callbacks
     * close it.
     */
    Dialog mDialog;

    private Context mContext;
    /**
     * Finger position at ACTION_DOWN on the question area, the start point of a swipe.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Last position seen at ACTION_MOVE. ACTION_UP compares it with the down position to decide
     * the swipe direction. Both values start at -1 before any move.
     */
    private float mCurPosX = -1, mCurPosY = -1;
    //左右手势
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    private EducationSubjectivePage subjective_page;
    /**
     * Set by ACTION_MOVE and cleared at ACTION_UP, so a tap with no movement never changes the
     * question.
     */
    boolean move = false;
    /**
     * Index of the shown question in DataManager.Instance().KaoyanTestinfo. Handlers call
     * get(number) directly, so it must stay between 0 and size-1. topQuestion and nextQuestion
     * stop at both ends, and the delete flow resets it to 0 after the list shrinks.
     */
    public int number = 0;
    /**
     * Start index taken from the "curQuestion" extra; onCreate copies it into number.
     */
    public int curQuestion = 0;
    /**
     * Selects the share platform for the next free-share offer, cycling 1 to 5 to match
     * handlerImageSpan's cases: QQ Zone, QQ, WeChat Moments, WeChat and Weibo. It is stored under
     * today + "freeNumber", so each day keeps its own position in the cycle.
     */
    int freeNumber = 1;
    TextView tv_kaoyan_left, tv_kaoyan_right;
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    TextView tv_kaoyan_kefu;
    /**
     * Video address of the current question. setData sets it only when the entry's media_url
     * contains "http" and clears it otherwise. The video image passes it to verifyVipinfo.
     */
    String media_url = "";
    /**
     * Every option row read from the database by getLocalData, which matches them to questions by
     * appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Main-thread handler, created when the activity is constructed. It runs the scroll runnable
     * and the deferred local load.
     */
    Handler handler = new Handler();
    /**
     * Y offset that the scroll runnable moves to. The answer and explanation buttons set it to the
     * question title's height, so the view scrolls down by the height of the question text. The
     * value 800 applies only until one of those buttons is tapped.
     */
    int HIGH_SCROLL = 800;
    ScrollView my_ScrollView;
    /**
     * Posted 200 ms after the answer or explanation panels change visibility, it scrolls smoothly
     * to HIGH_SCROLL.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);//滚动到题目高度的位置
        }
    };

    /**
     * Reads the extras, binds the views and hides every action button until setData shows a
     * question, then loads the question list by one of four routes. The ad and video images are
     * set up last. The ad image needs myRecoAdClassList to hold an entry at adClassIndex.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_computer_year_layout);
        mContext = KaoyanYearBase.this;
        Intent intent = getIntent();
        curPosition = "" + intent.getIntExtra("position", 0);
        // The paper chosen on the previous screen. Its year, time and chapter_id drive the title
        // and all the list filtering below, so it must be set before this screen starts.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        // A paper with a year replaces the title extra; for year "2019" the title becomes
        // "2019真题". setData applies the same rule again each time it draws.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));//获取当前时间

        // findView binds every view field and installs the listeners. It has to run before the
        // setText and setVisibility calls below, which would otherwise find the fields null.
        findView();
        title_question_title_a.setText(""); //试题答案A
        title_question_title_b.setText(""); //试题答案B
        title_question_title_c.setText(""); //试题答案C
        title_question_title_d.setText(""); //试题答案D
        title_question_title_e.setText(""); //试题答案E
        title_question_book_title.setText("");//考题书籍名
        title_info_question_title.setText("");//考题等级
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        // All option and action buttons start hidden. setData shows the ones that apply once a
        // question is ready, so a load that yields no list leaves these buttons hidden.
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

            // Wrong-answer mode shows the delete button so the current entry can be removed from
            // the wrong set.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Entries of the same paper, matched by time, make up a new KaoyanTestinfo list.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo testinfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == testinfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(testinfo);
                    }
                }
                // setData reads get(number), so it runs only when the filtered list has entries.
                // An empty result leaves the screen without a question.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }

            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Favorite mode uses the same list object as AllmCollectionTestInfo rather than a
                // copy, so a change made through either name shows in the other.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                //获取SharedPreferences里的值
                String title_loca = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // Resume path. When the start index is above 0 and the title extra matches the
                // title setData stored last, the list already in memory is reused and nothing is
                // reloaded. Otherwise the list is loaded fresh from the database and the server.
                if (number > 0 && title_loca.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // getLocalData queues its work on the main thread with no delay, before any
                    // network result can be delivered there. onNext in getFragmentDate therefore
                    // merges against the locally loaded list and keeps its isread and MyAnswer
                    // values.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        //获取SharedPreferences里的分享免费使用数
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        // A negative value is taken as unset, so the counter is reset to 1 and stored for today.
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");

        // setData in the branches above may already have advanced adClassIndex. The image shown
        // then matches the entry that toClassDetils will open.
        int adIndex = adClassIndex;
        String imgUrl = DataManager.Instance().myRecoAdClassList.get(adIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgUrl).into(ad_class_image);


        String miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // A fixed marker in the "is_miReview" config string hides the course block; any other
        // value shows it.
        if (miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        //课程详情
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        //解析视频
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // The video image always shows one fixed picture. Tapping it plays media_url of the
        // current question for VIP users and opens the purchase dialog for everyone else.
        String imgUrl4 = "https://media.studyhub.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get().load(imgUrl4).into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        // Both images get the same size: the width is the stored screen width minus 260 px, and
        // the height keeps a 640:360 ratio with integer division. Example: a width of 1080 gives
        // 820 by 461, since 820*360/640 is 461.25 and is rounded down. Both views share one
        // LayoutParams object.
        ViewGroup.LayoutParams params4 = ad_class_image_4.getLayoutParams();
        int pp = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        params4.height = pp * 360 / 640;
        params4.width = pp;
        ad_class_image_4.setLayoutParams(params4);
        ad_class_image.setLayoutParams(params4);

    }

    /**
     * Opens the player with the given video address as "videoInfo", fixed class and lesson ids,
     * and videoStyle "1".
     */
    private void goToPlay(String strids) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", strids);
        intent.putExtra("videoStyle", "1");

        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Plays only when isVip() returns 1. Anyone else gets the VIP purchase dialog, and the video
     * does not start.
     */
    private void verifyVipinfo(final String strids) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(strids);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机考研题海舟题库做题详情", KaoyanYearBase.this, true, true);
        }

    }

    /**
     * Binds the views, builds the two swipe animations, and attaches every click, touch and focus
     * listener. The listeners read number and the shared list at tap time, not at binding time, so
     * they follow whichever question setData shows later.
     */
    private void findView() {
        my_ScrollView = findViewById(R.id.my_ScrollView);
        // Slides the question area from its place to one parent width to the right over 500 ms. It
        // plays after a rightward swipe, which goes to the previous question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        // Starts one parent width to the right and slides back into place over 500 ms. It plays
        // after a leftward swipe, which goes to the next question.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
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
        // Orange text on the normal background is the unselected look. White text on the choose
        // background is the selected look, and the whole class uses this pair.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);

        // Toggles option A, and the size check ignores taps when the question has no first option.
        // For a single-choice question (type "1"), hideButton clears every option first, so the
        // keystate test below always finds A unselected and selects it. A tap therefore never
        // leaves a single-choice question empty. On other types, A toggles on its own.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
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
                    // MyAnswer ends up as the keys of every selected option in list order, not the
                    // tapped letter. Example: selecting A and then C on a multi-choice question
                    // gives "AC", and tapping A again gives "C". PageStats_answer keeps only the
                    // tapped letter.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mQuestionInfo.key;
                            }
                        }
                    }
                    //统计
                    UserCountInfo userCountInfo_8 = new UserCountInfo();
                    // Reports the tap with position code "Button_" + s_num + "_1_0" for option A.
                    // ext6 to ext8 carry the question number, the rebuilt answer and the correct
                    // answer.
                    userCountInfo_8.page_code = "KaoyanYearBase";
                    userCountInfo_8.page_name = "心理学考研做题详情";
                    userCountInfo_8.from_page_code = "KaoyanYearBase";
                    userCountInfo_8.from_page_name = "心理学考研做题详情";
                    userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 1 + "_" + 0;
                    userCountInfo_8.from_position_name = "选择答案A";
                    userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo_8.content_type = "test_content_detail_action";
                    userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo_8.ext5 = "选择答案A";
                    userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo_8);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle as option A for the second option (index 1), which needs at least two
        // options; its position code uses column 2.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";

                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mQuestionInfo.key;
                            }
                        }
                    }
                    //统计
                    UserCountInfo userCountInfo_8 = new UserCountInfo();
                    userCountInfo_8.page_code = "KaoyanYearBase";
                    userCountInfo_8.page_name = "心理学考研做题详情";
                    userCountInfo_8.from_page_code = "KaoyanYearBase";
                    userCountInfo_8.from_page_name = "心理学考研做题详情";
                    userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 2 + "_" + 0;
                    userCountInfo_8.from_position_name = "选择答案B";
                    userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo_8.content_type = "test_content_detail_action";
                    userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo_8.ext5 = "选择答案B";
                    userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo_8);
                }
            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle for the third option (index 2), which needs at least three options; its
        // position code uses column 3.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";

                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mQuestionInfo.key;
                            }
                        }
                    }
                    //统计
                    UserCountInfo userCountInfo_8 = new UserCountInfo();
                    userCountInfo_8.page_code = "KaoyanYearBase";
                    userCountInfo_8.page_name = "心理学考研做题详情";
                    userCountInfo_8.from_page_code = "KaoyanYearBase";
                    userCountInfo_8.from_page_name = "心理学考研做题详情";
                    userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 3 + "_" + 0;
                    userCountInfo_8.from_position_name = "选择答案C";
                    userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo_8.content_type = "test_content_detail_action";
                    userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo_8.ext5 = "选择答案C";
                    userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo_8);
                }
            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle for the fourth option (index 3), which needs at least four options; its
        // position code uses column 4.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";

                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mQuestionInfo.key;
                            }
                        }
                    }
                    //统计
                    UserCountInfo userCountInfo_8 = new UserCountInfo();
                    userCountInfo_8.page_code = "KaoyanYearBase";
                    userCountInfo_8.page_name = "心理学考研做题详情";
                    userCountInfo_8.from_page_code = "KaoyanYearBase";
                    userCountInfo_8.from_page_name = "心理学考研做题详情";
                    userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 4 + "_" + 0;
                    userCountInfo_8.from_position_name = "选择答案D";
                    userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo_8.content_type = "test_content_detail_action";
                    userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo_8.ext5 = "选择答案D";
                    userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo_8);
                }
            }
        });

        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle for the fifth option (index 4). The size check needs at least five options,
        // so on four-option questions this button does nothing.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";

                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mQuestionInfo.key;
                            }
                        }
                    }
                    //统计
                    UserCountInfo userCountInfo_8 = new UserCountInfo();
                    userCountInfo_8.page_code = "KaoyanYearBase";
                    userCountInfo_8.page_name = "心理学考研做题详情";
                    userCountInfo_8.from_page_code = "KaoyanYearBase";
                    userCountInfo_8.from_page_name = "心理学考研做题详情";
                    userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 4 + "_" + 0;
                    userCountInfo_8.from_position_name = "选择答案E";
                    userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo_8.content_type = "test_content_detail_action";
                    userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo_8.ext5 = "选择答案E";
                    userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo_8);
                }
            }
        });

        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);//题目
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);//考题等级
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);//考题书籍名
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);//题目
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);//选项A
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);//选项B
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);//选项C
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);//选项D
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);//选项E
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);//选E
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);//选项E

        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // The back button logs the exit with the current question's number and answers, then
        // closes the screen. It reads get(number), so a question must be loaded.
        btn_title_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo_8 = new UserCountInfo();
                userCountInfo_8.page_code = "KaoyanYearBase";
                userCountInfo_8.page_name = "心理学考研做题详情";
                userCountInfo_8.from_page_code = "KaoyanYearBase";
                userCountInfo_8.from_page_name = "心理学考研做题详情";
                userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 0 + "_" + 0;
                userCountInfo_8.from_position_name = "返回";
                userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo_8.content_type = "test_content_detail_action";
                userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo_8.ext5 = "返回";
                userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo_8);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog; a ParseException from it is only printed.
        btn_title_right.setOnClickListener(new OnClickListener() {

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
        // Removes the current entry from the wrong set or the favorites, depending on curPosition.
        // It then reloads the lists from the database and shows the first remaining entry, or
        // closes the screen when none remain.
        btn_title_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 takes the entry out of the wrong set in the database.
                        // cancelQeWrong reports the removal using quesInfo, which setData filled
                        // for this question. initHelpData then rebuilds AllmWrongTestInfo, and the
                        // list is refiltered by the paper's time as onCreate does.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        cancelQeWrong();
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo testinfo : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == testinfo.time) {
                                DataManager.Instance().KaoyanTestinfo.add(testinfo);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // initHelpData assigns a new list to AllmCollectionTestInfo. The clear()
                        // below therefore empties only the previous list object, which
                        // KaoyanTestinfo still points to, before KaoyanTestinfo switches to the
                        // new one.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }

                    // The index resets to 0 because the removed entry may have been the last one.
                    // With an empty list, the dialog is closed and the screen finishes.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        number = 0;
                        setData(number);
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
        // Detects swipes over the question area. On release after movement, a mostly horizontal
        // move longer than 5 px changes the question: rightward goes back, leftward goes forward.
        // Example: down at x 300, last move at x 120 with a y change of 40 gives dx -180, so
        // nextQuestion runs. Returning true claims ACTION_DOWN, which is what makes ACTION_UP
        // arrive here.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float xx = mCurPosX - mPosX;
                            float yy = mCurPosY - mPosY;
                            if (Math.abs(xx) > Math.abs(yy)) {
                                if (mCurPosX - mPosX > 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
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
        // Submit reveals the answer, explanation and favorite buttons, hides itself, and records
        // the attempt through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {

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
        // The config int stored under the question id is the favorite flag: 2 means favorited, and
        // any other value means not. Removing writes is_collection 0 and notifies the server
        // without checking the database result. Adding writes is_collection 1, and only when
        // saveWrongTestInfo returns true does it set the flag, notify the server and change the
        // label.
        title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    boolean ret = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (ret) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");

                    }
                }

            }
        });

        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The button label comes from the stored course description. A tap opens the course shown
        // in the ad.
        String classTitle = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classTitle);
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the answer panel, rebuilding MyAnswer from the option flags first. With
        // no selection, only the correct answer is written; otherwise both answers appear, and a
        // mismatch is recorded through intoWrongBase. Type "3" shows the raw answer text. Example:
        // a selection of "AB" against answer "AB" records nothing here, while a selection of "A"
        // records a wrong answer.
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mQuestionInfo.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String ss_a;
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        ss_a = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        ss_a = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        // This comparison uses answer as stored, while intoWrongBase strips
                        // commas. With answer "A,C" and selection "AC", this branch runs, and
                        // intoWrongBase then stores is_wrong 2.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        ss_a = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(ss_a));
                }

                // The panel's current visibility decides the direction. Opening locks the option
                // buttons and paints the correct ones green through showAswerSelect(true). Closing
                // unlocks them and restores the selection colors.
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
                handler.postDelayed(runnable, 200);
                //统计
                UserCountInfo userCountInfo_8 = new UserCountInfo();
                userCountInfo_8.page_code = "KaoyanYearBase";
                userCountInfo_8.page_name = "心理学考研做题详情";
                userCountInfo_8.from_page_code = "KaoyanYearBase";
                userCountInfo_8.from_page_name = "心理学考研做题详情";
                // Position code "_5_1" marks the answer button in the report.
                userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 5 + "_" + 1;
                userCountInfo_8.from_position_name = "正确答案";
                userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo_8.content_type = "test_content_detail_action";
                userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo_8.ext5 = "正确答案";
                userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo_8);
            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Shows or hides the explanation panel together with the answer panel. The answer text and
        // the wrong-answer record are rebuilt as in the answer button. VIP users always get the
        // toggle. Others get it only when today's share flag for this chapter is set and the
        // question index is below 10; otherwise they see an offer dialog.
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mQuestionInfo.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String ss_a;
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        ss_a = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        ss_a = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        ss_a = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(ss_a));
                }


                // Only VIP taps are reported. The locked path below sends no page stats.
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
                    //统计
                    UserCountInfo userCountInfo_8 = new UserCountInfo();
                    userCountInfo_8.page_code = "KaoyanYearBase";
                    userCountInfo_8.page_name = "心理学考研做题详情";
                    userCountInfo_8.from_page_code = "KaoyanYearBase";
                    userCountInfo_8.from_page_name = "心理学考研做题详情";
                    userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 5 + "_" + 2;
                    userCountInfo_8.from_position_name = "解析";
                    userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo_8.content_type = "test_content_detail_action";
                    userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo_8.ext5 = "解析";
                    userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo_8);
                } else {
                    // The unlock key is today plus appid, chapter_id and chapter_parent_id, joined
                    // without separators. The share callbacks in handlerImageSpan store 1 under
                    // the same key, so one completed share unlocks explanations in this chapter
                    // for the rest of the day.
                    String idtime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // Example: with the flag set, index 7 toggles the panels, while index 12 falls
                    // through to the offer dialogs even after a share.
                    if (ConfigManager.Instance(mContext).loadInt(idtime) == 1 && number < 10) {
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
                        //判断每日免费使用数
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        // freeNumber has been forced into 1 to 5 above, so a stored 0 or 6 both
                        // become 1. The switch then names the platform that the next share will
                        // use.
                        String contentText = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        switch (freeNumber) {
                            case 1:
                                contentText = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                contentText = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                contentText = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                contentText = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                contentText = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                break;
                        }

                        // Questions at index 0 to 4 offer a free share or a VIP purchase. Later
                        // questions offer a course that includes VIP, or a VIP purchase.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(contentText)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Shares on the platform for the current freeNumber,
                                            // then advances it, wrapping 5 back to 1, and stores
                                            // it for today. Repeated offers therefore rotate
                                            // through the five platforms.
                                            sDialog.dismiss();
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
                                            // Share record type "2" marks the direct purchase
                                            // choice before the VIP dialog opens.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研题海舟题库做题详情", mContext, true, true);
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
                                            // Share record type "3" marks the choice of the course
                                            // that includes VIP.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研题海舟题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The teacher Q&A button; toTeacherQuestions checks VIP status before doing
                // anything else.
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The label and the arrow on each side both navigate, as a swipe does but without the
        // slide animation.
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });

        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {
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

        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        // The written answer page stays hidden until the start button is tapped. setData passes it
        // question1 and question2 for every question it draws.
        subjective_page.mQuestionType = "writting";

        // Shows the written answer page and relabels the button. setData never hides the page, so
        // it stays visible for later questions.
        btn_start_to_do.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // The previous/next bar is hidden while the written answer page has focus and shown again
        // when focus leaves it.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                }else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds both shared lists from the database. Base questions get their options attached, and
     * the wrong rows are deduplicated and joined to base questions, as are the favorite rows.
     * AllmWrongTestInfo is refilled in place, so holders of that list object see the change, while
     * AllmCollectionTestInfo is replaced by a new list. Each join is a nested scan, so the cost
     * grows with base count times row count.
     */
    private void initHelpData() {
        //初始化本地库
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        //获取所有试题
        ArrayList<KaoyanTestInfo> baseTestInfoList = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> qTestInfoList = helper.getQuestionTestInfo();
        // An option belongs to a question when both appid and question_id match. Each question
        // gets a fresh list, so repeated calls do not stack options.
        for (KaoyanTestInfo testInfo : baseTestInfoList) {
            testInfo.q_options = new ArrayList<>();
            testInfo.q_options.clear();
            for (QuestionInfo mQuestionInfo : qTestInfoList) {
                if (mQuestionInfo.appid.equals(testInfo.appid) && mQuestionInfo.question_id.equals(testInfo.question_id)) {
                    testInfo.q_options.add(mQuestionInfo);
                }
            }
        }

        ArrayList<KaoyanTestInfo> AllmWrongTestInfolist = new ArrayList<>();
        ArrayList<KaoyanTestInfo> AllmCollectionTestInfolist = new ArrayList<>();

        //初始化本地错题
        ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo mKaoyanTestInfo : mWrongTestInfo) {
            if (mWrongTestInfo != null && mWrongTestInfo.size() > 0) {
                // Only rows with is_wrong 1 count as wrong. A value of 2 marks a correct attempt
                // and 0 a removed entry, and both are skipped.
                if (mKaoyanTestInfo.is_wrong == 1) {
                    AllmWrongTestInfolist.add(mKaoyanTestInfo);
                }
            }
        }

        ArrayList<KaoyanTestInfo> AllmWrongTestInfolist2 = new ArrayList<>();

        // Keeps the first row for each pair of time and question_id. Example: rows (t1,q5),
        // (t1,q5), (t2,q5) leave (t1,q5) and (t2,q5), so one question can appear once per paper
        // time.
        for (int i = 0; i < AllmWrongTestInfolist.size(); i++) {
            boolean AllmWrongTestInfolist2Bool = true;
            for (KaoyanTestInfo ttt : AllmWrongTestInfolist2) {
                if (ttt.time == AllmWrongTestInfolist.get(i).time && ttt.question_id.equals(AllmWrongTestInfolist.get(i).question_id)) {
                    AllmWrongTestInfolist2Bool = false;
                }
            }
            if (AllmWrongTestInfolist2Bool) {
                AllmWrongTestInfolist2.add(AllmWrongTestInfolist.get(i));
            }
        }

        ArrayList<KaoyanTestInfo> baseMyAnswerTestInfoListWrong = new ArrayList<>();
        ArrayList<KaoyanTestInfo> baseMyAnswerTestInfoListCollection = new ArrayList<>();

        // Each kept row becomes a clone of the first base question with the same question_id,
        // carrying the row's time, flags and Phone. Rows with no matching base question are
        // dropped. These fields are set on the clone, so the base list entries keep their own
        // values.
        for (KaoyanTestInfo mKaoyanTestInfo : AllmWrongTestInfolist2) {
            for (KaoyanTestInfo mmKaoyanTestInfo : baseTestInfoList) {
                if (mmKaoyanTestInfo.question_id.equals(mKaoyanTestInfo.question_id)) {
                    KaoyanTestInfo testInfo = mmKaoyanTestInfo.clone();
                    testInfo.time = mKaoyanTestInfo.time;
                    testInfo.is_collection = mKaoyanTestInfo.is_collection;
                    testInfo.Phone = mKaoyanTestInfo.Phone;
                    testInfo.is_wrong = mKaoyanTestInfo.is_wrong;
                    baseMyAnswerTestInfoListWrong.add(testInfo);
                    break;
                }
            }
        }

        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(baseMyAnswerTestInfoListWrong);


        //初始化本地收藏
        ArrayList<KaoyanTestInfo> mCollectionTestInfo = helper.getCollectionTestInfo();
        AllmCollectionTestInfolist.clear();
        for (int i = 0; i < mCollectionTestInfo.size(); i++) {
            if (mCollectionTestInfo.get(i).is_collection == 1) {
                AllmCollectionTestInfolist.add(mCollectionTestInfo.get(i));
            }
        }

        // Each favorite row maps to a clone of the first base question with the same question_id.
        // MyAnswer is cleared on every base entry scanned up to the match, so the clones carry an
        // empty answer.
        for (KaoyanTestInfo mKaoyanTestInfo : AllmCollectionTestInfolist) {
            for (int i = 0; i < baseTestInfoList.size(); i++) {
                baseTestInfoList.get(i).MyAnswer = "";
                if (baseTestInfoList.get(i).question_id.equals(mKaoyanTestInfo.question_id)) {
                    baseMyAnswerTestInfoListCollection.add(baseTestInfoList.get(i).clone());
                    break;
                }
            }
        }

        DataManager.Instance().AllmCollectionTestInfo = baseMyAnswerTestInfoListCollection;
    }

    /**
     * Scores the current question and stores the attempt. Commas are stripped from the correct
     * answer before comparing, so "A,C" matches a selection of A and C. A match saves is_wrong 2,
     * a non-empty mismatch saves 1, and an empty selection saves nothing. addQeWrong is sent in
     * all three cases, with wanswer set to the selection.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += mQuestionInfo.key;
                }
            }
        }

        String anw = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");

        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(anw)) {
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
     * With false, it unlocks the five option buttons and shows only the user's choices. With true,
     * it locks them, shows the choices, then paints every letter found in answer green, overriding
     * the chosen look. Example: choice "B" and answer "C" leave B in the chosen look, C green and
     * the rest normal. Letters are found with contains, so comma-separated answers also work.
     */
    private void showAswerSelect(boolean okk) {
        if (!okk) {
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
     * Goes to the previous question. At index 0 it only shows a toast and redraws the current
     * question. Otherwise it rebuilds MyAnswer, reports the move with the question being left,
     * steps back, redraws and closes both panels. The buttons are unlocked first because
     * showAswerSelect(true) may have locked them.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }
                //统计
                UserCountInfo userCountInfo_8 = new UserCountInfo();
                userCountInfo_8.page_code = "KaoyanYearBase";
                userCountInfo_8.page_name = "心理学考研做题详情";
                userCountInfo_8.from_page_code = "KaoyanYearBase";
                userCountInfo_8.from_page_name = "心理学考研做题详情";
                userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 6 + "_" + 0;
                userCountInfo_8.from_position_name = "上一题";
                userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo_8.content_type = "test_content_detail_action";
                userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo_8.ext5 = "上一题";
                userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo_8);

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
     * Mirror of topQuestion for the next question. It stops at size-1 with a toast, so number
     * never passes the end of the list.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == (DataManager.Instance().KaoyanTestinfo.size() - 1)) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }
                //统计
                UserCountInfo userCountInfo_8 = new UserCountInfo();
                userCountInfo_8.page_code = "KaoyanYearBase";
                userCountInfo_8.page_name = "心理学考研做题详情";
                userCountInfo_8.from_page_code = "KaoyanYearBase";
                userCountInfo_8.from_page_name = "心理学考研做题详情";
                userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 6 + "_" + 2;
                userCountInfo_8.from_position_name = "下一题";
                userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo_8.content_type = "test_content_detail_action";
                userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo_8.ext5 = "下一题";
                userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo_8);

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
     * Non-VIP users get the VIP dialog. For VIP users with a loaded question, the tap is reported
     * and a QQ chat opens with the stored "kefuqq" number, or a toast appears when QQ is not
     * installed.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }
                //统计
                UserCountInfo userCountInfo_8 = new UserCountInfo();
                userCountInfo_8.page_code = "KaoyanYearBase";
                userCountInfo_8.page_name = "心理学考研做题详情";
                userCountInfo_8.from_page_code = "KaoyanYearBase";
                userCountInfo_8.from_page_name = "心理学考研做题详情";
                userCountInfo_8.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 6 + "_" + 1;
                userCountInfo_8.from_position_name = "名师答疑";
                userCountInfo_8.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo_8.content_type = "test_content_detail_action";
                userCountInfo_8.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo_8.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo_8.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo_8.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo_8.ext5 = "名师答疑";
                userCountInfo_8.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo_8.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo_8.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo_8);
                if (UIUtils.isQQClientAvailable(mContext)) {

                    // The default argument is evaluated before the lookup, so listSystemInfo must
                    // have an entry even when "kefuqq" is stored.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Resets all five buttons to the unselected look and clears keystate on each option that
     * exists. Single-choice taps call it, so only the tapped option can end up selected.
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
     * Builds the list for the current paper from the database: base questions in mTestInfo's
     * chapter, their options, and saved answers from wrong rows with the same paper time. It is
     * posted with no delay, so it runs on the main thread after onCreate returns. When the list
     * has entries, it shows the question at number.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }
                ArrayList<KaoyanTestInfo> baseTestInfoList = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();

                for (KaoyanTestInfo testInfo : baseTestInfoList) {
                    if (mTestInfo.chapter_id.equals(testInfo.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(testInfo);
                    }
                }

                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo testInfo : DataManager.Instance().KaoyanTestinfo) {
                    testInfo.q_options = new ArrayList<>();
                    testInfo.q_options.clear();
                    for (QuestionInfo mQuestionInfo : mQuestionInfo) {
                        if (mQuestionInfo.appid.equals(testInfo.appid) && mQuestionInfo.question_id.equals(testInfo.question_id)) {
                            testInfo.q_options.add(mQuestionInfo);
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> baseMyAnswerTestInfoList = new ArrayList<>();

                ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo mKaoyanTestInfo : mWrongTestInfo) {
                    // Any is_wrong above 0 carries a saved answer, correct (2) or wrong (1), as
                    // long as the row belongs to this paper's time.
                    if (mKaoyanTestInfo.is_wrong > 0 && mTestInfo.time == mKaoyanTestInfo.time) {
                        baseMyAnswerTestInfoList.add(mKaoyanTestInfo);
                    }
                }

                // Every question starts from an empty answer, then takes the MyAnswer of each
                // matching row. When one question has two rows, the later row wins.
                for (KaoyanTestInfo testInfo : DataManager.Instance().KaoyanTestinfo) {
                    testInfo.MyAnswer = "";
                    for (KaoyanTestInfo mKaoyanTestInfo : baseMyAnswerTestInfoList) {
                        if (testInfo.question_id.equals(mKaoyanTestInfo.question_id)) {
                            testInfo.MyAnswer = mKaoyanTestInfo.MyAnswer;
                        }
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * Fetches the paper's questions from the server, using the "type" extra as the chapter filter.
     * On code 200 with a non-empty list, the server list replaces the shared list after taking
     * isread and MyAnswer from local entries with the same id. Otherwise the local list stays. The
     * wait dialog is closed after every response.
     */
    private void getFragmentDate() {
        String chapter_title = getIntent().getStringExtra("type");

        ReviewsService service2 = ServiceFactory.createService("http://www.studyhub-cn.example/", ReviewsService.class);
        service2.getQuestionsByYear("10408", mTestInfo.year, "0", chapter_title).subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // UnknownHostException leaves the wait dialog. Any other error closes it.
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        if (e instanceof UnknownHostException) {
                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                            return;
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse textKaoyanListResponse) {
                        int rescode = textKaoyanListResponse.getResult_code();
                        ArrayList<KaoyanTestInfo> original_data = textKaoyanListResponse.getInfo();
                        if (200 == rescode && original_data != null && original_data.size() > 0) {
                            for (KaoyanTestInfo mKaoyanTestInfo : original_data) {
                                for (KaoyanTestInfo mmKaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                                    if (mKaoyanTestInfo.id.equals(mmKaoyanTestInfo.id)) {
                                        mKaoyanTestInfo.isread = mmKaoyanTestInfo.isread;
                                        mKaoyanTestInfo.MyAnswer = mmKaoyanTestInfo.MyAnswer;
                                    }
                                }
                            }
                            // From here the screen uses the server entries. setData restores their
                            // selections from the carried MyAnswer, since it sets keystate for
                            // each letter found there.
                            DataManager.Instance().KaoyanTestinfo = original_data;
                            // Saving runs on a plain background thread, over a copy of the list
                            // taken before it starts.
                            final ArrayList<KaoyanTestInfo> savedList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                            new Thread(new Runnable() {
                                public void run() {
                                    if (helper == null) {
                                        helper = new ZDBHelper(KaoyanYearBase.this);
                                    }
                                    // Each question and then its options are written to the
                                    // database in list order.
                                    for (int i = 0; i < savedList.size(); i++) {
                                        helper.saveBaseTestInfo(savedList.get(i));
                                        if (savedList.get(i).q_options != null && savedList.get(i).q_options.size() > 0) {
                                            for (int n = 0; n < savedList.get(i).q_options.size(); n++) {
                                                helper.saveQuestionTestInfo(savedList.get(i).q_options.get(n));
                                            }
                                        }
                                    }
                                }
                            }).start();

                            // number is kept, so the same index is redrawn from the new list; it
                            // must be below the new list's size.
                            setData(number);
                            btn_title.setText("" + title);

                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });

    }

    /**
     * Draws the question at index tid and makes it current. It resets labels, shows the answer,
     * explanation and favorite buttons, fills quesInfo and marks the entry read in the database.
     * It then renders options, title, explanation and analysis, rebuilds MyAnswer, updates the
     * counter and favorite label, advances the ad, and stores tid for this title. tid must be a
     * valid index.
     */
    public void setData(int tid) {
        title_question_title_a.setText(""); //试题答案A
        title_question_title_b.setText(""); //试题答案B
        title_question_title_c.setText(""); //试题答案C
        title_question_title_d.setText(""); //试题答案D
        title_question_title_e.setText(""); //试题答案E
        title_question_book_title.setText("");//考题书籍名
        title_info_question_title.setText("");//考题等级
        title_question_book_title.setText("");

        TextView_title.setText("" + title);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // Full-width parentheses become ASCII, so the "(1)" and "(2)" markers below are found
        // whichever form the source used. The entry is also published as curKaoyanTestInfo.
        KaoyanTestInfo curTestInfo = DataManager.Instance().KaoyanTestinfo.get(tid);
        curTestInfo.title = curTestInfo.title.replace("（", "(");
        curTestInfo.title = curTestInfo.title.replace("）", ")");
        DataManager.Instance().curKaoyanTestInfo = curTestInfo;
        curTestInfo.title = curTestInfo.title.replace("（", "(");
        curTestInfo.title = curTestInfo.title.replace("）", ")");
        // Two-part questions are split. The text after "(1)" and before "(2)" becomes question1,
        // and the text after "(2)" becomes question2, with newlines removed and a full-width label
        // put back in front. Example: "Intro(1)foo\n(2)bar" gives "（1）.foo" and "（2）.bar". Without a
        // "(1)" marker, question1 takes the whole text before "(2)".
        if (curTestInfo.title.contains("(2)")) {
            String[] TitleArray2 = curTestInfo.title.split("\\(2\\)", -1);
            String[] TitleArray1 = TitleArray2[0].split("\\(1\\)", -1);
            String TitleArray11 = "（1）." + TitleArray1[TitleArray1.length - 1].replace("\n", "");
            String TitleArray22 = "（2）." + TitleArray2[1].replace("\n", "");
            curTestInfo.question1 = "" + TitleArray11;
            curTestInfo.question2 = "" + TitleArray22;
        }

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // The video block appears only for entries whose media_url contains "http". Otherwise
        // media_url is cleared, so the video image never plays an earlier question's address.
        if (curTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = curTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
        // question1 and question2 keep their stored values when the title has no "(2)" marker.
        subjective_page.UpdateQuestion(curTestInfo.question1, curTestInfo.question2);

        // Server payload for the favorite and wrong-set calls on this question. appid, platiform
        // and userfrom are fixed, and wanswer stays empty until intoWrongBase sets it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = curTestInfo.id;
        quesInfo.question_id = curTestInfo.question_id;
        quesInfo.chapter_parent_id = curTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = curTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = curTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10202";
        quesInfo.ranswer = curTestInfo.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Opening a question marks it read and saves it at once, so viewing a question alone
        // updates the database.
        DataManager.Instance().KaoyanTestinfo.get(tid).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(tid));
        // A null MyAnswer becomes "", so the contains checks below have a string to test.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer = "";
        }
        title_question_title_a.setText(""); //试题答案A
        title_question_title_b.setText(""); //试题答案B
        title_question_title_c.setText(""); //试题答案C
        title_question_title_d.setText(""); //试题答案D
        title_question_title_e.setText(""); //试题答案E

        //设置答案选项内容，将选项设置可见
        if (curTestInfo.q_options != null && curTestInfo.q_options.size() > 0) {
            if (curTestInfo.q_options.size() > 0) {
                // The question bank's image base is prepended to each img src before Html.fromHtml
                // renders the option. Each option whose letter appears in MyAnswer gets keystate
                // true; flags that are already true stay true.
                String ss_a = curTestInfo.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.studyhub.example/static/tiku/jsjky");
                title_question_title_a.setText(Html.fromHtml(ss_a)); //试题答案A
                if (DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer.contains("A")) {
                    curTestInfo.q_options.get(0).keystate = true;
                }
            }

            if (curTestInfo.q_options.size() > 1) {
                String ss_b = curTestInfo.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.studyhub.example/static/tiku/jsjky");
                title_question_title_b.setText(Html.fromHtml(ss_b)); //试题答案B
                if (DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer.contains("B")) {
                    curTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (curTestInfo.q_options.size() > 2) {
                String ss_c = curTestInfo.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.studyhub.example/static/tiku/jsjky");
                title_question_title_c.setText(Html.fromHtml(ss_c)); //试题答案C
                if (DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer.contains("C")) {
                    curTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (curTestInfo.q_options.size() > 3) {
                String ss_d = curTestInfo.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.studyhub.example/static/tiku/jsjky");
                title_question_title_d.setText(Html.fromHtml(ss_d)); //试题答案D
                if (DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer.contains("D")) {
                    curTestInfo.q_options.get(3).keystate = true;
                }
            }
            // The fifth option row shows only when there are at least five options.
            if (curTestInfo.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                String ss_e = curTestInfo.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://www.studyhub.example/static/tiku/jsjky");
                title_question_title_e.setText(Html.fromHtml(ss_e)); //试题答案E
                if (DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer.contains("E")) {
                    curTestInfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            //设置试题内容
            if (!TextUtils.isEmpty(curTestInfo.title)) {
                // The visibility tested here is the one left by the previous question. The block
                // under the number check sets it for this question and writes the title again.
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(curTestInfo.title);
                } else {
                    title_question_title.setText(curTestInfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(curTestInfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(curTestInfo.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(curTestInfo.s_num)) {
                title_question_book_title.setText(curTestInfo.s_num);
            }
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(tid).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer += mQuestionInfo.key;
                }
            }
            if (curTestInfo.q_options.size() > 0) {
                if (curTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (curTestInfo.q_options.size() > 1) {
                if (curTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (curTestInfo.q_options.size() > 2) {
                if (curTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (curTestInfo.q_options.size() > 3) {
                if (curTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (curTestInfo.q_options.size() > 4) {
                if (curTestInfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five buttons show even when there are fewer options; the size checks in their
            // handlers ignore taps on missing ones.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {
            // With no options, the labels are emptied and all five buttons hidden.
            title_question_title_a.setText(""); //试题答案A
            title_question_title_b.setText(""); //试题答案B
            title_question_title_c.setText(""); //试题答案C
            title_question_title_d.setText(""); //试题答案D
            title_question_title_e.setText(""); //试题答案E

            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
            title_question_content_option_E.setVisibility(View.GONE);
        }

        //标题设置
        if (!TextUtils.isEmpty(curTestInfo.number)) {
            String ss = curTestInfo.title.replace("<img src=\"", "<img src=\"http://www.studyhub.example/static/tiku/jsjky");
            title_question_page_title.setText(Html.fromHtml(ss));

            // Entries with a number get a type label and a layout. Type "1" is single choice and
            // "2" multiple choice. Any other type is analysis, which hides the option area and
            // answer panels and shows the start button for the written answer page.
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String levelTag;
            String intentTag;
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(tid).type)) {
                levelTag = "单选";
                intentTag = curTestInfo.s_num + " ， " + curTestInfo.number + "(单选题) " + curTestInfo.title;
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(tid).type)) {
                levelTag = "多选";
                intentTag = curTestInfo.s_num + " ， " + curTestInfo.number + "(多选题) " + curTestInfo.title;
            } else {
                levelTag = "分析";
                intentTag = curTestInfo.s_num + " ， " + curTestInfo.number + "(分析题) " + curTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }

            SpannableString ss1 = new SpannableString(intentTag);
            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (curTestInfo.s_num + " ， ").length(), curTestInfo.number.length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The question text uses a typeface loaded from the app's asset fonts.
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(fontFace);

            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(curTestInfo.title);
            } else {
                title_question_title.setText(curTestInfo.title.split("\n")[0]);
            }
            // For analysis questions, the first line stays as the title and the remainder goes to
            // the analysis view. Example: "Q\nA\nB" leaves "\nA\nB". replace removes every
            // occurrence of the first line, not only the leading one.
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                String trim = curTestInfo.title.split("\n")[0];
                String ttt = curTestInfo.title.replace(trim, "");
                title_question_title_fenxi.setText(ttt);
            }

            // Example: number "2019" and s_num "5" give "——2019  第5题"; without s_num the label is
            // only "——2019".
            title_info_question_title.setText(levelTag);
            title_question_book_title.setText("——" + curTestInfo.number);
            if (!TextUtils.isEmpty(curTestInfo.s_num)) {
                title_question_book_title.setText("——" + curTestInfo.number + "  第" + curTestInfo.s_num + "题");
            }
        }
        // The explanation heading depends on markers that are checked in order. The later marker
        // wins, and its text is removed. Example: text with 【干扰排除】 and 【参考答案】 loses both markers
        // and gets the heading 参考答案. With no marker, the heading is 答案解析 and the text is used as
        // is.
        if (!TextUtils.isEmpty(curTestInfo.explain)) {
            String ss = "" + curTestInfo.explain;
            String title = "答案解析";
            String explain = curTestInfo.explain;
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                ss = "" + explain;
                title = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                ss = "" + explain;
                title = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                ss = explain.replace("【参考答案】", "");
                ss = "" + ss;
                title = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
            String ss_d = ss.replace("<img src=\"", "<img src=\"http://www.studyhub.example/static/tiku/jsjky");
            textview_answer_option_3_expain.setText(Html.fromHtml(ss_d));
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // Restore text gets the heading 题目分析, with that marker removed, when it carries the
        // marker; otherwise its heading is 干扰项分析.
        if (!TextUtils.isEmpty(curTestInfo.restore)) {
            String ss = "" + curTestInfo.restore;
            String title = "干扰项分析";
            if (curTestInfo.restore.contains("【题目分析】")) {
                ss = curTestInfo.restore.replace("【题目分析】", "");
                ss = "" + ss;
                title = "题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(title);
            String ss_d = ss.replace("<img src=\"", "<img src=\"http://www.studyhub.example/static/tiku/jsjky");
            textview_answer_option_3_reduc.setText(Html.fromHtml(ss_d));
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // MyAnswer is rebuilt from the option flags here, so afterwards it lists each selected key
        // once, in option order.
        DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(tid).q_options != null) {
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(tid).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer += mQuestionInfo.key;
                }
            }
        }
        // At this point the answer panel shows only the correct answer; the answer button adds the
        // user's choice when it opens the panel.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(tid).answer)) {
            String ss_a;
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(tid).MyAnswer)) {
                ss_a = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(tid).answer + "</font>”";
            } else {
                ss_a = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(tid).answer + "</font>”";
            }
            String ss_d = ss_a.replace("<img src=\"", "<img src=\"http://www.studyhub.example/static/tiku/jsjky");
            textview_answer_option_3_answer.setText(Html.fromHtml(ss_d));
        }
        // Fallback labels: the list title defaults to 历年真题, which also fills in a missing
        // subject_name.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(tid).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(tid).subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // The counter is one-based: index 0 of 25 shows "... 1/25".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(tid).subject_name + " " + (tid + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(tid).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Each drawn question moves the ad to the next entry, wrapping to 0. Example: with three
        // ads, index 2 goes to 0. The ad list must not be empty.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgUrl).into(ad_class_image);

        // The index is stored under the title extra, and the title itself is stored as
        // "ZuiXinZhuanJie". onCreate compares against that title on a later launch to decide
        // whether to reuse the list in memory.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), tid);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the details of the ad course at adClassIndex, passing a report object and the position
     * "ListView" + number. The intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo_3 = new UserCountInfo();
        userCountInfo_3.from_page_code = "KaoyanYearBase";
        userCountInfo_3.from_page_name = "心理学考研做题详情";
        userCountInfo_3.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 5 + "_" + 0;
        userCountInfo_3.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo_3); //用来统计记录课程的
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Rotating index into myRecoAdClassList, shared by the ad image, setData and toClassDetils, so
     * a tap opens the course whose image is shown.
     */
    int adClassIndex = 0;

    /**
     * Reports a new favorite to the server with the quesInfo fields. Success and failure both show
     * a toast.
     */
    private void addQeFav() {
        ReviewsService service2 = ServiceFactory.createService("http://www.studyhub-cn.example/", ReviewsService.class);
        service2.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid).subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show a failure message, and nothing is retried.
                        CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        if (e instanceof UnknownHostException) {
                        } else {
                            return;
                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse testResponse) {
                        int rescode = testResponse.getResult_code();
                        if (200 == rescode) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Sends the attempt with the correct and chosen answers. Only a response shows a toast; errors
     * pass silently.
     */
    private void addQeWrong() {
        ReviewsService service2 = ServiceFactory.createService("http://www.studyhub-cn.example/", ReviewsService.class);
        service2.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid).subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        } else {
                            return;
                        }
                    }

                    @Override
                    public void onNext(AddQuestionWrongResponse testResponse) {
                        int rescode = testResponse.getResult_code();
                        if (200 == rescode) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes a favorite on the server, keyed by phone, question_id, both chapter ids and appid;
     * the response code picks the toast.
     */
    private void cancelQeFav() {
        ReviewsService service2 = ServiceFactory.createService("http://www.studyhub-cn.example/", ReviewsService.class);
        service2.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        } else {
                            return;
                        }
                    }

                    @Override
                    public void onNext(CancelQuestionFavResponse testResponse) {
                        int rescode = testResponse.getResult_code();
                        if (200 == rescode) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the question from the server's wrong set with the same five keys as cancelQeFav; the
     * response code picks the toast.
     */
    private void cancelQeWrong() {
        ReviewsService service2 = ServiceFactory.createService("http://www.studyhub-cn.example/", ReviewsService.class);
        service2.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        } else {
                            return;
                        }
                    }

                    @Override
                    public void onNext(CancelQuestionWrongResponse testResponse) {
                        int rescode = testResponse.getResult_code();
                        if (200 == rescode) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Records a share action for the current question's appid and chapter ids. The types sent here
     * are "0" for a cancelled share, "1" for a completed share, "2" for a direct VIP purchase
     * choice and "3" for the course choice. The response is ignored.
     */
    private void addUserShareRecord(String share_type) {
        ReviewsService service2 = ServiceFactory.createService("http://www.studyhub.example/", ReviewsService.class);
        service2.userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, share_type, "cet4", "android").subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        } else {
                            return;
                        }
                    }

                    @Override
                    public void onNext(CheckinhereResponse testResponse) {

                    }
                });
    }

    /**
     * Runs a share for message codes 1 to 5, sent with the value of freeNumber: 1 QQ Zone, 2 QQ, 3
     * WeChat Moments, 4 WeChat, 5 Weibo. Other codes do nothing. It is built on the main thread as
     * a field and handles its messages there.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://QQ空间
                {
                    final Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setText("教育学考研带您刷题");
                    shareParams.setTitleUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet4");
                    shareParams.setTitle("我正在用题海舟教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    shareParams.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    shareParams.setSite("题海舟");
                    shareParams.setSiteUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet4");
                    Platform platform = ShareSDK.getPlatform(QZone.NAME);
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        // A completed share toggles both panels as the explanation button does and
                        // records type "1". It also stores the unlock flag under today plus the
                        // chapter ids, so later explanation taps in this chapter below index 10
                        // need no further share.
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            String idtime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(idtime, 1);
                        }

                        // A share error records nothing and leaves the chapter locked.
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        // A cancelled share records type "0" only.
                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });// 设置分享事件回调
                    platform.share(shareParams);
                }
                break;
                case 2://QQ群
                {
                    final Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setText("教育学考研带您刷题");
                    shareParams.setTitleUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet4");
                    shareParams.setTitle("我正在用题海舟教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    shareParams.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    shareParams.setSite("题海舟");
                    shareParams.setSiteUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet4");
                    // The QQ share uses the same text, links and image as the QQ Zone share, with
                    // its own copy of the completion handling.
                    cn.sharesdk.framework.Platform qqShare = ShareSDK.getPlatform(QQ.NAME);
                    qqShare.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            String idtime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(idtime, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });// 设置分享事件回调
                    qqShare.share(shareParams);
                }
                break;
                case 3://微信朋友圈
                {
                    final Platform.ShareParams shareParams = new Platform.ShareParams();
                    // WeChat shares are web page shares. The app icon is decoded as image data,
                    // and an image URL is set as well.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setImageData(bmp);
                    shareParams.setText("教育学考研带您刷题");
                    shareParams.setTitle("我正在用题海舟教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    shareParams.setUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet4");
                    shareParams.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    Platform weixin_pyq = ShareSDK.getPlatform(WechatMoments.NAME);
                    weixin_pyq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            String idtime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(idtime, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });// 设置分享事件回调
                    weixin_pyq.share(shareParams);
                }
                break;
                case 4://微信好友
                {
                    final Platform.ShareParams shareParams = new Platform.ShareParams();
                    // The WeChat friends share repeats the Moments setup, including the decoded
                    // app icon, and sends to the Wechat platform.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setImageData(bmp);
                    shareParams.setText("教育学考研带您刷题");
                    shareParams.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    shareParams.setTitle("我正在用题海舟教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    shareParams.setUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet4");
                    Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                    weixin.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            String idtime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(idtime, 1);

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });// 设置分享事件回调
                    weixin.share(shareParams);
                }
                break;
                case 5://微博
                {
                    // Builds a cache folder under external storage when it is mounted, otherwise
                    // under the data directory. It creates knapp, then cet4, then audio one level
                    // at a time, because File.mkdir creates only the last folder of a path. The
                    // share then points at icon.png inside it.
                    String m_Imageurl = "";
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        String cacheDir = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File cacheDirF = new File(cacheDir);
                        if (!cacheDirF.exists()) {
                            cacheDirF.mkdir();
                        }
                        cacheDir = cacheDirF.toString() + "/cet4";
                        cacheDirF = new File(cacheDir);
                        if (!cacheDirF.exists()) {
                            cacheDirF.mkdir();
                        }
                        cacheDir = cacheDir + "/audio";
                        cacheDirF = new File(cacheDir);
                        if (!cacheDirF.exists()) {
                            cacheDirF.mkdir();
                        }
                        m_Imageurl = cacheDir;
                    } else {
                        String cacheDir = Environment.getDataDirectory().toString() + "/knapp";
                        File cacheDirF = new File(cacheDir);
                        if (!cacheDirF.exists()) {
                            cacheDirF.mkdir();
                        }
                        cacheDir = cacheDirF.toString() + "/cet4";
                        cacheDirF = new File(cacheDir);
                        if (!cacheDirF.exists()) {
                            cacheDirF.mkdir();
                        }
                        cacheDir = cacheDir + "/audio";
                        cacheDirF = new File(cacheDir);
                        if (!cacheDirF.exists()) {
                            cacheDirF.mkdir();
                        }
                        m_Imageurl = cacheDir;
                    }
                    String m_ImageFile = m_Imageurl + "/icon" + ".png";

                    File file = new File(m_ImageFile);
                    if (!file.exists()) {
                        file.delete();
                    }

                    final Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp.setImagePath(m_ImageFile);
                    // Weibo gets a single text that carries the tags and the link, instead of
                    // separate title and URL fields.
                    sp.setText("#考研# @题海舟考研 @考研政治李明远 我正在用题海舟教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛戳：http://www.studyhub.example/h5/app/appMatrix?app=cet4");
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            String idtime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(idtime, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });// 设置分享事件回调
                    weibo.share(sp);
                }
                break;
                default:
            }
        }
    };

}
