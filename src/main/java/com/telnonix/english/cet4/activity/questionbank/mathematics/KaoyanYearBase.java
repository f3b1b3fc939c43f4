/*
 * Shows past-exam mathematics questions one at a time from the shared list
 * DataManager.Instance().KaoyanTestinfo, at the index held in the field number. The user can pick
 * options, reveal the answer and the explanation, collect a question and have wrong answers
 * recorded. onCreate chooses where the list comes from, and setData renders the entry at number.
 * Option clicks, swipes and the previous/next controls change keystate, MyAnswer or number and
 * then call setData again. Answer and collection flags go to the local ZDBHelper database and are
 * mirrored to the remote ReviewsService. Non-VIP users unlock explanations per chapter per day
 * through a ShareSDK share dispatched by handlerImageSpan.
 */
package com.telnonix.english.cet4.activity.questionbank.mathematics;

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
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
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

import net.nightwhistler.htmlspanner.HtmlSpanner;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Nearly every handler reads the shown question as
 * DataManager.Instance().KaoyanTestinfo.get(number). The shared list must therefore hold an entry
 * at number whenever a click, swipe or share callback can fire, or get throws
 * IndexOutOfBoundsException. The list is replaced by other code paths (the download, the delete
 * button), so number is reset or re-validated wherever that happens.
 */
public class KaoyanYearBase extends BasisActivity {
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    MixtureTextView title_question_title_fenxi2;
    ImageView ad_class_image, ad_class_image_4;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E,
            title_question_content_option_tijiao, title_question_content_option_shoucang, title_question_content_option_vipinfo,
            title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_share;
    MixtureTextView title_question_title, title_question_title_fenxi, title_question_title_cai1_num;

    TextView TextView_title, title_info_question_title, title_question_book_title, title_question_book_title_html, title_question_page_title,
            textview_answer_option_3_answer, textview_answer_option_3_expain_title;

    TextView textview_answer_option_3_expain_html;
    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu;
    ImageView ig_kaoyan_left, ig_kaoyan_right, title_question_title_img, title_question_title_expain;
    LinearLayout ll_question_content_option_E, ll_kaoyan_kefu, linearlayout_answer_option_1, ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_item_answer_option_3_expain,
            ll_item_answer_option_4_class, ll_start_to_do, relativelayout_answer_and_expain, linearlayout_shangxia;
    RelativeLayout title_question_content_relativelayout;
    ScrollView my_ScrollView;
    TestInfo mTestInfo;
    Button btn_title, btn_title_left, btn_title_right, btn_title_delete;
    private SubjectivePagezheng subjective_page;
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Holds the int "position" extra turned into a decimal string. onCreate and the delete button
     * compare it with "wrong" and "collection" to decide which list to load, or which flag to
     * clear.
     */
    String curPosition = "";
    Button btn_start_to_do;
    String title = "";
    String parent_title = "";
    String unittype = "";
    String media_url = "";
    /**
     * Start index passed in the intent. onCreate copies it into number, so the first render shows
     * this question.
     */
    int curQuestion = 0;
    /**
     * Index into DataManager.Instance().myRecoAdClassList of the advert currently shown. setData
     * advances it by one per render and wraps it to 0. toClassDetils opens the course at the same
     * index, so the tap matches the picture on screen.
     */
    int adClassIndex = 0;
    /**
     * Index of the displayed question in DataManager.Instance().KaoyanTestinfo. It is changed by
     * topQuestion and nextQuestion (minus or plus one) and by the delete button, which resets it
     * to 0 after the list is rebuilt.
     */
    int number = 0;
    int screenwidth;
    private Context mContext;
    /**
     * mPosX and mPosY keep the touch-down point. mCurPosX and mCurPosY keep the last ACTION_MOVE
     * point. The swipe decision on ACTION_UP compares the two pairs.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set on ACTION_MOVE and cleared once ACTION_UP has been handled. A plain tap, with no move
     * events, is therefore never treated as a swipe, and the stale move coordinates of an earlier
     * gesture are not reused.
     */
    boolean move = false;
    private Animation myAnimation_Translate_left;//动画效果实现
    private Animation myAnimation_Translate_right;//动画效果实现
    /**
     * Local question database. It is created lazily by initHelpData, setData and the background
     * save thread in getFragmentDate. The collect, submit and delete handlers call it without a
     * null check, so setData has to have run at least once before those buttons can work.
     */
    ZDBHelper helper;
    /**
     * Wait dialog opened by the delete button. It is closed on that path, and also from
     * getFragmentDate's callbacks when those run.
     */
    Dialog mDialog;
    Handler handler = new Handler();
    /**
     * Target y offset for runnable. The answer and explanation buttons set it to the title view's
     * current height just before posting, so the scroll lands right under the question text.
     */
    int HIGH_SCROLL = 800;
    /**
     * Request payload shared by addQeFav, addQeWrong, cancelQeFav, cancelQeWrong and
     * addUserShareRecord. setData refills its fields for each shown question. intoWrongBase fills
     * wanswer just before sending the wrong-answer record.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Scrolls the page smoothly to HIGH_SCROLL. It is posted with a 200 ms delay after the answer
     * or explanation panels change visibility, which gives the new layout a pass before the scroll
     * runs.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);// HIGH_SCROLL为int值
        }
    };
    /**
     * Current date formatted as year, month and day. It is used as a key prefix both for
     * freeNumber and for the per-chapter share flag, so those stored values start fresh on each
     * new calendar day.
     */
    String today;
    /**
     * Selects which of five share targets the next free-unlock prompt offers: 1 QQ Zone, 2 QQ, 3
     * WeChat Moments, 4 WeChat, 5 Weibo. It is persisted under today + "freeNumber".
     */
    int freeNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mathematics_layout);
        mContext = this;
        Intent intent = getIntent();
        // The int extra (default 0) is concatenated with an empty string, so curPosition is a
        // decimal string here before the later string comparisons.
        curPosition = intent.getIntExtra("position", 0) + "";
        curQuestion = intent.getIntExtra("curQuestion", 0);
        // number starts at the requested question. For the wrong and collection lists, and for the
        // resume case, it must already be within the list's size, because setData(number) reads
        // that index directly.
        number = curQuestion;
        // Shared test descriptor chosen by the previous screen. Its year drives the title and the
        // download, and its time selects wrong-answer entries, so it must not be null here.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        unittype = intent.getStringExtra("unittype");
        // With a non-empty year the heading becomes that year followed by "真题", replacing the
        // intent's title. setData repeats the same override on every render.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // The pattern gives a day-resolution string with Chinese unit characters. Keys built from
        // it differ from one day to the next.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        findView();

        // Clears the option texts and headings before any question is bound, so no placeholder
        // layout text shows while data loads.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");
        TextView_title.setText("" + title);

        // All option and action buttons start hidden. setData later makes the relevant ones
        // visible for the current question type.
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_E.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);//提交
        title_question_content_option_shoucang.setVisibility(View.GONE);//收藏
        title_question_content_option_vipinfo.setVisibility(View.GONE);//名师解析
        title_question_content_option_answer.setVisibility(View.GONE);//答案
        title_question_content_option_expain.setVisibility(View.GONE);//解析
        title_question_content_option_share.setVisibility(View.GONE);//名师辅导
        btn_title_delete.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(curPosition)) {
            // For the wrong-answer book, the list is rebuilt from AllmWrongTestInfo, keeping only
            // entries whose time equals the current test's time. If nothing matches, setData is
            // not called and the page stays empty.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // The collection list is used by reference: KaoyanTestinfo and
                // AllmCollectionTestInfo point to the same ArrayList object here, so changes to
                // one are seen through the other.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // ZuiXinZhuanJie holds the intent title that setData last rendered. If that title
                // matches and a non-zero start index was passed, the list already in memory is
                // reused instead of being downloaded again. Example: after setData ran for title T
                // at position 4, reopening with title T and curQuestion 4 shows question 4
                // immediately.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    // Otherwise the answer text is cleared and the year's questions are fetched.
                    // setData then runs from the network callback, not from here.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // The per-day share index is loaded. A negative stored value is replaced by 1 and saved
        // back. Values above 5, and values below 1 such as 0, are folded to 1 later in the
        // explanation handler.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        // The stored screen width is read with default 0, then reduced by 90 pixels.
        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
        screenwidth = screenwidth - 90;
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Shows the first recommended-course advert. This needs myRecoAdClassList to hold at least
        // one entry, otherwise get(0) throws.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(imgurl).into(ad_class_image);

        // The course block is hidden when the stored review flag contains the given marker text,
        // and shown otherwise.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");//是否提审
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // A tap on the course advert opens the course detail screen for the advert at
        // adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // Fixed banner for the explanation video. A tap passes the media_url of the current
        // question, as set by setData, through the VIP check.
        String imgSpecial_in_question = "https://video.exam-media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get().load(imgSpecial_in_question).into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });

        // Width is the stored screen width minus 260 pixels, and height is 360/640 of it (16:9),
        // using integer division. Example: a width of 1080 gives 820 and 360*820/640 = 461.
        ViewGroup.LayoutParams params2 = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        params2.height = 360 * width / 640;
        params2.width = width;
        ad_class_image_4.setLayoutParams(params2);
        // Both advert images get the same LayoutParams object, so they share one size and a later
        // change to it affects both.
        ad_class_image.setLayoutParams(params2);
    }

    /**
     * Launches the video player for the question's explanation. The course and video ids are
     * fixed, lessonid is empty and videoStyle is "1". videoInfo is the question's media_url.
     */
    private void goToPlay(String videoInfo) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");//课程是		classid
        intent.putExtra("id", "68257");//视频是		id
        intent.putExtra("lessonid", "");

        startActivity(intent);
    }

    /**
     * Only a VIP flag of exactly 1 plays the video. Any other value opens the VIP purchase dialog
     * with this page's code and name.
     */
    private void verifyVipinfo(String videoInfo) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(videoInfo);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐学通题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds every view, builds the two swipe animations and attaches every listener. onCreate
     * calls it before touching any view field, since all of them are null until this runs.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

        //左右平移动画
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        // The first animation moves the content from its place to one parent width to the right
        // and plays after a rightward swipe. The second slides content in from one parent width on
        // the right and plays after a leftward swipe. Both last 500 ms and ease in and out.
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);


        title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
        title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);

        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

        // Unselected options use orange text on the normal background. Selected ones switch to
        // white text on the "choose" background, and showAswerSelect adds a green background for
        // the correct keys.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //题目选中判定值改变
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For single choice (type "1") every selection is cleared first. Clicking A
                    // while A is selected therefore clears it and the toggle below sets it true
                    // again, so A stays selected. Clicking A while B is selected leaves only A
                    // selected.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Toggles the first option's keystate and its style to match. For multiple
                    // choice (type "2") other options are left as they were, so several keys can
                    // be selected at once.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate == false) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    // MyAnswer is rebuilt from scratch by appending the key of each selected
                    // option in list order. Example: options B and D selected give "BD", whatever
                    // order they were clicked in.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate == true) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // Analytics event for the option click. from_position_code is "Button_" +
                    // question s_num + "_N_0", where N is 1 for A, 2 for B, 3 for C and 4 for D.
                    // ext7 and ext8 carry the rebuilt answer and the correct answer.
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "考研数学做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "考研数学做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案A";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //题目选中判定值改变
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    // Same flow as option A, for the option at index 1. The size guard above keeps
                    // the click inert when the question has fewer than two options.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate == false) {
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
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate == true) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "考研数学做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "考研数学做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    info.from_position_name = "选择答案B";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案B";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //题目选中判定值改变
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    // Same flow as option A, for index 2. Questions with fewer than three options
                    // ignore the click.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate == false) {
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
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate == true) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "考研数学做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "考研数学做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    info.from_position_name = "选择答案C";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案C";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //题目选中判定值改变
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    // Same flow as option A, for index 3. Questions with fewer than four options
                    // ignore the click.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate == false) {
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
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate == true) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "考研数学做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "考研数学做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    info.from_position_name = "选择答案D";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案D";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //题目选中判定值改变
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    // Same flow as option A, for index 4. It only acts when the question has at
                    // least five options.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate == false) {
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
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate == true) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "考研数学做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "考研数学做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    info.from_position_name = "选择答案E";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案E";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });


        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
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
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                // Logs the back action with the current question's number and answers, then closes
                // the screen.
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                info.from_position_name = "返回";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "返回";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app navigation dialog. A ParseException raised while building it is
                // printed and the click is otherwise ignored.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the current question from the wrong book or the collection, depending on
                // curPosition. It writes the flag locally, reloads the lists from the database,
                // then shows the first remaining question, or closes the screen if none is left.
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 takes the entry out of the wrong book. The local row is
                        // updated and the remote record cancelled. initHelpData then rebuilds
                        // AllmWrongTestInfo, which already omits this entry.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        cancelQeWrong();
                        initHelpData();
                        // The visible list is refilled from the refreshed wrong book, keeping only
                        // entries with the same time as the current test, the same filter onCreate
                        // uses.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }

                    } else if (curPosition.equals("collection")) {
                        // is_collection 0 removes the entry. initHelpData has already put a new
                        // list object into AllmCollectionTestInfo. The clear() call empties only
                        // the previous object, after which the visible list points to the new one.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // After a removal the index restarts at 0. An empty list closes the dialog and
                    // finishes the activity, because setData(0) would otherwise throw.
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
        // Returning true consumes every touch event. The layout then keeps receiving the MOVE and
        // UP events for the gesture it started.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
//                        mPosX 就是屏幕被按下时触摸点的x坐标。
//                        mPosY 就是屏幕被按下时触摸点的y坐标。
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
//                        mCurPosX - mPosX > 0 ( 向右滑动 )
//                        mCurPosX - mPosX < 0 ( 向左滑动 )
//                        mCurPosY - mPosY > 0 ( 向下滑动 )
//                        mCurPosY - mPosY < 0 ( 向上滑动 )
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only horizontal-dominant swipes change the question. Example: down at
                        // (100, 100) and last move at (300, 120) gives dx 200 and dy 20, a
                        // rightward swipe, so the previous question is shown. A vertical swipe
                        // does nothing and leaves the scroll view to handle it.
                        if (move) {
                            float absX = mCurPosX - mPosX;
                            float absY = mCurPosY - mPosY;
                            if (Math.abs(absX) > Math.abs(absY)) {
                                // A horizontal movement of 5 pixels or less is ignored even when
                                // it is larger than the vertical movement.
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {//右移
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {//左移
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }

                            move = false;
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting swaps the submit button for the answer, explanation and collect
                // buttons, then grades and records the current selection.
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);//答案
                title_question_content_option_expain.setVisibility(View.VISIBLE);//解析
                title_question_content_option_share.setVisibility(View.GONE);//名师辅导
                title_question_content_option_tijiao.setVisibility(View.GONE);//提交
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);//收藏

                intoWrongBase();
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collected state is kept in ConfigManager under the question id: 2 means
                // collected, anything else means not. This is the same value setData reads to
                // label the button.
                int is_shoucang = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if (is_shoucang == 2) {//已经收藏  改为未收藏
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // The stored flag, the remote favourite call and the label change happen only
                    // when the local save reports success. On failure the in-memory is_collection
                    // stays at 1 while the button still says not collected.
                    boolean issuccs = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (issuccs) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The label of the teacher-analysis button comes from the stored course description text.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(classdes + "");
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyAnswer is rebuilt from the option states, so the text below reflects the
                // current selection even if no option was clicked since setData.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                        }
                    }
                }

                // For choice questions with a known answer, the text shows the user's answer in
                // grey, when there is one, and the correct one in green. A raw mismatch also
                // records the question as wrong. Example: answer "A,C" and MyAnswer "AC" differ as
                // raw text, so intoWrongBase runs. It strips the comma, finds a match and stores
                // is_wrong 2.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)||"2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        String answer = "";
                        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                            answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        } else {
                            answer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                    + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                                intoWrongBase();
                            }
                        }
                        if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }
                        textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                    }
                }
                // The answer panel toggles. Opening it locks the options and colours the correct
                // keys green. Closing it unlocks them and shows only the user's own selection. The
                // explanation panel is hidden in both cases.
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
                // 滚动到题干下方
                HIGH_SCROLL = title_question_title.getHeight();
                // Scrolls just below the question text once the panel change has been laid out.
                handler.postDelayed(runnable, 200);

                // Logged with the suffix "_5_1" for the answer button. The explanation button uses
                // "_5_2".
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                info.from_position_name = "正确答案";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "正确答案";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);
            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyAnswer and the answer text are prepared the same way as for the answer button,
                // so the explanation panel shows the same answer line.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                        }
                    }
                }

                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)||"2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        String answer = "";
                        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                            answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        } else {
                            answer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                    + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                                intoWrongBase();
                            }
                        }
                        if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }
                        textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                    }
                }
                // VIP users toggle the answer and explanation panels together, with no limit on
                // question index.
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
                    // 滚动到题干下方
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "考研数学做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "考研数学做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    info.from_position_name = "解析";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "解析";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                } else {
                    // Non-VIP unlock key: the day string plus the question's appid, chapter_id and
                    // chapter_parent_id. Every share completion in handlerImageSpan writes 1 to
                    // it, so one share unlocks the whole chapter until the day changes.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int is_shared = ConfigManager.Instance(mContext).loadInt(key);

                    // A share made today unlocks the explanation only for the first ten questions,
                    // indices 0 to 9. From index 10 on, the purchase prompts below appear even
                    // after a share.
                    if (is_shared == 1 && number < 10) {
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        } else {
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            // When shared, the answer panel is shown alongside the explanation
                            // only for single-choice questions. Other types show the explanation
                            // alone.
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }

                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                    } else {

                        // Folds freeNumber into 1 to 5 before choosing the prompt. Example: a
                        // stored 7 or 0 becomes 1, so the QQ Zone text is offered.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }

                        String tips = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // Each value names the target that the "free share" button will open: 1 QQ
                        // Zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo. The handler uses the
                        // same numbering.
                        switch (freeNumber) {
                            case 1:
                                tips = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                tips = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                tips = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                tips = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                tips = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Indices 0 to 4 get the share-or-buy prompt. From index 5 on, the prompt
                        // offers buying a course or VIP instead of sharing.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(tips)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // The current freeNumber is sent as the message code,
                                            // so the handler opens the matching platform. The
                                            // index then advances and is saved for the day.
                                            // Example: 5 sends the Weibo share, becomes 6, wraps
                                            // to 1 and 1 is stored.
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
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // Share type "2" marks that the user chose direct
                                            // purchase. The course path below records "3", a
                                            // cancelled share "0" and a completed share "1".
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐学通题库做题详情", mContext, true, true);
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
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // Opens the course for the advert currently shown,
                                            // then records the choice.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐学通题库做题详情", mContext, true, true);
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
                // Opens the teacher Q&A chat for VIP users, or the VIP dialog otherwise.
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and arrow on each side mirror the swipe gestures: the left ones go back
                // a question, the right ones forward.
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

        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);

        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        // The subjective answer area starts hidden. The start button reveals it and relabels
        // itself. setData feeds it the two sub-questions split out of the title.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // While the answer area has focus the bottom previous/next bar is hidden, and it comes
        // back when focus leaves.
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
     * Runs the share chosen by msg.what: 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo. Any
     * other code does nothing. A completed share toggles the explanation panel, records share type
     * "1" and stores the chapter's unlock flag for today. A cancelled share records "0", and
     * errors change nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // QQ Zone and QQ take a title link, site name and site link in addition to the
                    // text and network image.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("考研数学带您刷题");
                    sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    sp.setTitle("我正在用乐学通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");//设置网络URL到QQ，QQ空间的网络图片分享参数
                    sp.setSite("乐学通");
                    sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");

                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Completion toggles the panels exactly as the VIP path does, so a
                            // second completed share closes the explanation again.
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
                            // The key is built from whichever question is shown when the callback
                            // arrives. If the user has navigated meanwhile, that question's
                            // chapter is the one unlocked.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qzone.share(sp);
                    break;
                case 2:
                    Platform.ShareParams sp2 = new Platform.ShareParams();
                    sp2.setText("考研数学带您刷题");
                    sp2.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    sp2.setTitle("我正在用乐学通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp2.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");//设置网络URL到QQ，QQ空间的网络图片分享参数
                    sp2.setSite("乐学通");
                    sp2.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");

                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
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
                                // After a QQ share the answer panel opens with the explanation
                                // only for single-choice questions, matching the already-shared
                                // path in the explanation button.
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(sp2);
                    break;
                case 3:
                    Platform.ShareParams sp3 = new Platform.ShareParams();

                    // Both WeChat targets share a web page, with the app icon decoded from
                    // resources as the inline image data and the network image as a further image
                    // URL.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);//创建一个Bitmap，这里使用BitmapFactory加载一个本地图片
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(bitmap);//直接分享Bitmap图片

                    sp3.setText("考研数学带您刷题");
                    sp3.setTitle("我正在用乐学通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    sp3.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");

                    Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatMoments.setPlatformActionListener(new PlatformActionListener() {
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
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatMoments.share(sp3);

                    break;
                case 4:
                    Platform.ShareParams sp4 = new Platform.ShareParams();

                    // Same web-page parameters as WeChat Moments, sent to a WeChat chat instead.
                    Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);//创建一个Bitmap，这里使用BitmapFactory加载一个本地图片
                    sp4.setShareType(Platform.SHARE_WEBPAGE);
                    sp4.setImageData(bitmap2);//直接分享Bitmap图片

                    sp4.setText("考研数学带您刷题");
                    sp4.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp4.setTitle("我正在用乐学通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp4.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");

                    Platform wechatFr = ShareSDK.getPlatform(Wechat.NAME);
                    wechatFr.setPlatformActionListener(new PlatformActionListener() {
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
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatFr.share(sp4);

                    break;
                case 5:
                    String mSavePath = "";
                    // Builds the folder chain knapp/cet4/audio under external storage when it is
                    // mounted, or under the data directory otherwise. File.mkdir creates a single
                    // level, so each level is created in turn.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String ImagePath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File f = new File(ImagePath);
                        if (!f.exists()) {
                            f.mkdir();
                        }
                        ImagePath = f.toString() + "/cet4";
                        File ff = new File(ImagePath);
                        if (!ff.exists()) {
                            ff.mkdir();
                        }
                        mSavePath = ImagePath + "/audio";
                        File mFileFolder = new File(mSavePath);
                        if (!mFileFolder.exists()) {
                            mFileFolder.mkdir();
                        }
                    } else {
                        String ImagePath = Environment.getDataDirectory().toString() + "/knapp";
                        File f = new File(ImagePath);
                        if (!f.exists()) {
                            f.mkdir();
                        }
                        ImagePath = f.toString() + "/cet4";
                        File ff = new File(ImagePath);
                        if (!ff.exists()) {
                            ff.mkdir();
                        }
                        mSavePath = ImagePath + "/audio";
                        File mFileFolder = new File(mSavePath);
                        if (!mFileFolder.exists()) {
                            mFileFolder.mkdir();
                        }
                    }

                    // The Weibo share names a local icon.png inside that folder as its image path,
                    // and also gives the network image URL.
                    String filePathToShare = mSavePath + "/icon.png";//需要分享的文件路径
                    File file = new File(filePathToShare);
                    if (!file.exists()) file.delete();

                    Platform.ShareParams sp5 = new Platform.ShareParams();
                    sp5.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");//设置网络URL到QQ，QQ空间的网络图片分享参数
                    sp5.setImagePath(filePathToShare);//本地路径
                    // Weibo posts carry the link inside the text itself rather than as separate
                    // link fields.
                    sp5.setText("#考研# @乐学通考研 @考研政治名师小林 我正在用乐学通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-app.example/h5/app/appMatrix?app=cet4");


                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                    sina.setPlatformActionListener(new PlatformActionListener() {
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
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    sina.share(sp5);
                    break;
            }
        }
    };

    /**
     * Loads the question rows and option rows from the local database and joins them. It then
     * rebuilds DataManager's wrong-answer and collection lists as clones of the joined questions,
     * with each list's own flags copied in.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Each base question gets a fresh option list holding every option row with the same appid
        // and question_id. The join is a nested loop over both tables.
        ArrayList<KaoyanTestInfo> allmKaoyanTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> allmQuestionInfo = helper.getQuestionTestInfo();

        //将base表和question表进行整合
        for (KaoyanTestInfo kaoyanTestInfo : allmKaoyanTestInfo) {
            kaoyanTestInfo.q_options = new ArrayList<>();
            kaoyanTestInfo.q_options.clear();
            for (QuestionInfo questionInfo : allmQuestionInfo) {
                if (questionInfo.appid.equals(kaoyanTestInfo.appid) && questionInfo.question_id.equals(kaoyanTestInfo.question_id)) {
                    kaoyanTestInfo.q_options.add(questionInfo);
                }
            }
        }

        ArrayList<KaoyanTestInfo> arrayList = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allmWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allmCollectionTestInfo = new ArrayList<>();
        // Only rows with is_wrong 1 go into the wrong book. A value of 2, written by intoWrongBase
        // for a correct answer, and 0 are left out.
        ArrayList<KaoyanTestInfo> allmWrongTestInfo_ = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : allmWrongTestInfo_) {
            if (allmWrongTestInfo_ != null && allmWrongTestInfo_.size() > 0) {
                if (info.is_wrong == 1) {
                    allmWrongTestInfo.add(info);
                }
            }
        }
        //筛选没有重复的 错题集
        ArrayList<KaoyanTestInfo> allmWrongTestInfo11 = new ArrayList<>();
        // Duplicates are dropped by the pair of time and question_id, keeping the first
        // occurrence. Example: rows (t1,q5), (t1,q5), (t2,q5) keep the first and third.
        for (int a = 0; a < allmWrongTestInfo.size(); a++) {
            boolean qeueXiangtong = true;
            for (KaoyanTestInfo info : allmWrongTestInfo11) {
                if (info.time == allmWrongTestInfo.get(a).time && info.question_id.equals(allmWrongTestInfo.get(a).question_id)) {
                    qeueXiangtong = false;
                }
            }
            if (qeueXiangtong) {
                allmWrongTestInfo11.add(allmWrongTestInfo.get(a));
            }
        }

        // Each wrong record is matched to the first base question with the same question_id. A
        // clone of that question is taken so it carries its options, and the record's time,
        // is_collection, Phone and is_wrong are copied onto it. Records with no matching base
        // question are dropped.
        for (KaoyanTestInfo info : allmWrongTestInfo11) {
            for (KaoyanTestInfo kaoyanTestInfo : allmKaoyanTestInfo) {//重新组合 错题
                if (kaoyanTestInfo.question_id.equals(info.question_id)) {
                    KaoyanTestInfo mTestInfo = kaoyanTestInfo.clone();
                    mTestInfo.time = info.time;
                    mTestInfo.is_collection = info.is_collection;
                    mTestInfo.Phone = info.Phone;
                    mTestInfo.is_wrong = info.is_wrong;
                    arrayList.add(mTestInfo);
                    break;
                }
            }
        }

        // The existing list object is cleared and refilled rather than replaced, so any other
        // reference to AllmWrongTestInfo sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(arrayList);

        //组合收藏
        ArrayList<KaoyanTestInfo> collectionTestInfo = helper.getCollectionTestInfo();
        // Collected rows are those with is_collection exactly 1.
        allmCollectionTestInfo.clear();

        for (int a = 0; a < collectionTestInfo.size(); a++) {
            if (collectionTestInfo.get(a).is_collection == 1) {
                allmCollectionTestInfo.add(collectionTestInfo.get(a));
            }
        }
        ArrayList<KaoyanTestInfo> allmCollectionTestInfo_ = new ArrayList<>();
        for (KaoyanTestInfo info : allmCollectionTestInfo) {
            for (int a = 0; a < allmKaoyanTestInfo.size(); a++) {
                // MyAnswer is blanked on each base question scanned before a match, including the
                // matched one, so clones in the collection list start with no answer.
                allmKaoyanTestInfo.get(a).MyAnswer = "";
                if (allmKaoyanTestInfo.get(a).question_id.equals(info.question_id)) {
                    allmCollectionTestInfo_.add(allmKaoyanTestInfo.get(a).clone());
                    break;
                }
            }
        }
        // Unlike the wrong book, the collection list is a new object. Code still holding the
        // previous one, such as KaoyanTestinfo after onCreate aliased it, keeps the old contents.
        DataManager.Instance().AllmCollectionTestInfo = allmCollectionTestInfo_;
    }

    /**
     * Grades the current selection against the answer with commas removed. A match stores is_wrong
     * 2 and a non-empty mismatch stores 1, both through saveWrongTestInfo. An empty selection
     * stores nothing locally. Example: answer "B,D" becomes "BD", and a selection of D then B
     * still rebuilds as "BD" because keys follow option order.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        String RightAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(RightAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {

            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }

        // The remote wrong-answer record is sent after each grading, whether the answer matched or
        // was empty. wanswer carries the rebuilt selection.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * Restyles the five option buttons. With false they become clickable again and show only the
     * user's selected keys. With true they are locked, and any key contained in the correct answer
     * is then painted green over the user's style. Example: MyAnswer "B" and answer "C" leave B on
     * the selected background and C green.
     */
    private void showAswerSelect(boolean isvisible) {
        if (isvisible == false) {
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
            // The green check runs after the selection style, so a correctly chosen key ends
            // green, not on the selected background.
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

    private void topQuestion() {

        // Re-enables the option buttons, which showAswerSelect(true) may have locked, before
        // moving.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {

            // At the first question a toast is shown and the same question is rendered again, with
            // both panels closed.
            if (number == 0) {
                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // The current selection is rebuilt before logging, so the event records the answer
                // on the question being left.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                info.from_position_name = "上一题";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "上一题";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                // Moves one back and renders. Both answer and explanation panels close, so the new
                // question starts unrevealed.
                number--;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }

    }

    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {

            // At the last index a toast is shown and the same question is re-rendered, so number
            // never goes past size - 1.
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
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                info.from_position_name = "下一题";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "下一题";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                // Moves one forward, renders, and closes both panels.
                number++;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }


    private void toTeacherQuestions() {

        // Only VIP users with a non-empty list open the chat. Non-VIP users get the VIP dialog
        // instead.
        if (SettingConfig.Instance(mContext).isVip() == 1) {//是否为vip
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                info.from_position_name = "名师答疑";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "名师答疑";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                //咨询客服
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // Opens a QQ chat through the QQ app's URI scheme. The contact comes from the
                    // stored "kefuqq" preference, falling back to the first system info entry's
                    // qq. Without the QQ client a toast asks the user to install it.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "考研数学做题详情", mContext, true, true);
        }

    }

    /**
     * Clears every option's keystate and resets all five buttons to the unselected style. Size
     * guards skip indices beyond the question's option count. The single-choice click path relies
     * on it so that at most one option stays selected.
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
     * Only clears the answer text. The questions themselves arrive from getFragmentDate.
     */
    private void getLocalData() {
        textview_answer_option_3_answer.setText("");

    }

    /**
     * Downloads the questions for the current test's year, unit type and the intent's "type"
     * extra, then stores and renders them.
     */
    private void getFragmentDate() {

        Intent intent = getIntent();
        String chapter_type = intent.getStringExtra("type");

        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        // The fixed subject id is the same value setData writes into quesInfo.appid. The request
        // runs on the io scheduler and its callbacks run on the main thread, so they can touch
        // views.
        service.getQuestionsByYear("10401", mTestInfo.year, unittype, chapter_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure shows a toast.
                Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                if (e instanceof UnknownHostException) {
                    return;
                }
                DialogThridUtils.closeDialog(mDialog);
            }

            @Override
            public void onNext(TextKaoyanListResponse response) {
                // Only a result code of 200 with a non-empty list replaces the current questions.
                // Any other response leaves the list and the screen as they were.
                if (200 == response.getResult_code()) {
                    if (response.getInfo() != null && response.getInfo().size() > 0) {
                        // Read state and answers carry over from the old list to new entries with
                        // the same id, so a reload keeps the user's progress in memory.
                        for (KaoyanTestInfo info : response.getInfo()) {
                            for (KaoyanTestInfo info1 : DataManager.Instance().KaoyanTestinfo) {
                                if (info.id.equals(info1.id)) {
                                    info.isread = info1.isread;
                                    info.MyAnswer = info1.MyAnswer;
                                }
                            }
                        }

                        DataManager.Instance().KaoyanTestinfo = response.getInfo();

                        //新增插入列表
                        final ArrayList<KaoyanTestInfo> savedList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                        // The new list is saved to the database on a background thread, base rows
                        // first and then each option row. A copy of the list is iterated so a
                        // later replacement of the shared list does not disturb the loop.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (helper == null)
                                    helper = new ZDBHelper(KaoyanYearBase.this);

                                for (int i = 0; i < savedList.size(); i++) {
                                    helper.saveBaseTestInfo(savedList.get(i));

                                    if (savedList.get(i).q_options != null && savedList.get(i).q_options.size() > 0) {
                                        for (int b = 0; b < savedList.get(i).q_options.size(); b++) {
                                            helper.saveQuestionTestInfo(savedList.get(i).q_options.get(b));
                                        }
                                    }
                                }
                            }
                        }).start();
                        // Renders the question at number, which must fall within the downloaded
                        // list's size.
                        setData(number);
                        btn_title.setText(title + "");

                    }
                }
                DialogThridUtils.closeDialog(mDialog);
            }
        });
    }

    /**
     * Binds the question at position: it resets texts and buttons, rewrites image paths in the
     * HTML, and parses title, explanation, options and image answers off the main thread. It also
     * restores the selection, fills quesInfo, marks the question read and stores resume keys.
     * position must be a valid index.
     */
    public void setData(int position) {
        textview_answer_option_3_expain_html.setText("");
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");
        // Every render shows the answer, explanation and collect buttons and hides submit, teacher
        // analysis and teacher Q&A, whatever the question type.
        title_question_content_option_vipinfo.setVisibility(View.GONE);//名师解析
        title_question_content_option_answer.setVisibility(View.VISIBLE);//答案
        title_question_content_option_expain.setVisibility(View.VISIBLE);//解析
        title_question_content_option_share.setVisibility(View.GONE);//名师辅导
        title_question_content_option_tijiao.setVisibility(View.GONE);//提交
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);//收藏
        final KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(position);

        // Full-width parentheses become ASCII ones, so the "(1)"/"(2)" split below matches either
        // form.
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");
        // Marks the question being rendered. Each background parse checks this before writing to a
        // view, so a result that finishes after the user has moved on is dropped.
        DataManager.Instance().curKaoyanTestInfo = info;
        int PageStats_nianfen = 0;

        // Image folder number: 2 when the question's number text contains "(二)", 3 when it
        // contains "(三)", and 1 otherwise. The "(三)" check runs last and wins if both appear.
        info.number = info.number.replace("）", ")").replace("（", "(");
        if (info.number.contains("(二)")) {
            PageStats_nianfen = 2;
        } else {
            PageStats_nianfen = 1;
        }
        if (info.number.contains("(三)")) {
            PageStats_nianfen = 3;
        }

        // The text before the first "年" in the number becomes the year segment of image paths.
        // Without "年" the whole number text is used.
        String tuxiang_year = info.number.split("年")[0];

        // Every img src gets the base path plus folder number, "/" and the year text prepended,
        // with no separator added after the year. Example: folder 2, year text Y and src "/a.png"
        // give a path ending in "math/2/Y/a.png".
        String htmlQTitle = info.title.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + PageStats_nianfen + "/" + tuxiang_year);
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        // The HTML is parsed on a new thread and the result is posted back with runOnUiThread,
        // because views may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spannable spannablet = htmlSpanner.fromHtml(htmlQTitle);
                KaoyanYearBase.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DataManager.Instance().curKaoyanTestInfo == info) title_question_book_title_html.setText(spannablet);
                    }
                });
            }
        }).start();


        // Each newline in the explanation becomes three line breaks before parsing, so paragraphs
        // are spaced apart.
        String htmlExplain = info.explain.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + PageStats_nianfen + "/" + tuxiang_year).
                replace("\n", "<br><br><br>");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spannable spannablet = new HtmlSpanner().fromHtml(htmlExplain);
                KaoyanYearBase.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DataManager.Instance().curKaoyanTestInfo == info) textview_answer_option_3_expain_html.setText(spannablet);
                    }
                });
            }
        }).start();


        // A media URL containing "http" shows the video block and stores the URL for the banner
        // tap. Otherwise the block is hidden and media_url is cleared.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");
        // Titles containing "(2)" are split into two sub-questions for the answer area. Example:
        // "Find x (1) a (2) b" splits into "Find x (1) a " and " b", then the first part splits on
        // "(1)", giving "（1）. a " and "（2）. b" after newlines are removed.
        if (info.title.contains("(2)")) {
            String[] wenda = info.title.split("\\(2\\)", -1);
            String[] wenda1 = wenda[0].split("\\(1\\)", -1);
            info.question1 = "（1）." + wenda1[wenda1.length - 1].replace("\n", "");
            info.question2 = "（2）." + wenda[1].replace("\n", "");
        }
        Intent intent = getIntent();
        // The heading is recomputed from the intent on every render, with the year override
        // applied, so quesInfo gets the test-level title.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        // Passes the two sub-question texts to the subjective page. When the title has no "(2)",
        // the question's existing question1 and question2 values are passed.
        subjective_page.UpdateQuestion(info.question1, info.question2);

        // Fills the remote payload for this question. wanswer starts empty and is set only when
        // intoWrongBase grades an answer.
        String phone = SPUtils.getPhone("phone", "");//手机号
        quesInfo.phone = phone;
        quesInfo.source_id = info.id;
        quesInfo.question_id = info.question_id;//题目id
        quesInfo.chapter_parent_id = info.chapter_parent_id;//大章节id
        quesInfo.chapter_parent_title = title;//大章节标题
        quesInfo.chapter_id = info.chapter_id;//小章节id
        quesInfo.chapter_title = "";//小章节标题
        quesInfo.title = info.title;//题干
        quesInfo.platiform = "android";//平台
        quesInfo.userfrom = "cet4";//应用来源
        quesInfo.appid = "10401";//学科集ID
        quesInfo.ranswer = info.answer;//正确答案
        quesInfo.wanswer = ""; //错误答案
        if (helper == null)
            helper = new ZDBHelper(mContext);

        // The question is marked read and saved right away, so the read state survives even if the
        // user leaves without answering.
        DataManager.Instance().KaoyanTestinfo.get(position).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(position));

        // Ensures MyAnswer is an empty string rather than null, since the contains calls below
        // dereference it.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Type "1" binds up to five option texts. Each text is parsed off the main thread with the
        // same image rewrite as the title. keystate is set true for each key the saved answer
        // contains.
        if (info.type.equals("1")) {
            if (info.q_options.size() > 0) {
                String htmlQTitleA = info.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + PageStats_nianfen + "/" + tuxiang_year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spannable spannablea = new HtmlSpanner().fromHtml(htmlQTitleA);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == info) title_question_title_a.setText(spannablea);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                String htmlQTitleB = info.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + PageStats_nianfen + "/" + tuxiang_year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spannable spannableb = new HtmlSpanner().fromHtml(htmlQTitleB);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == info) title_question_title_b.setText(spannableb);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                String htmlQTitleC = info.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + PageStats_nianfen + "/" + tuxiang_year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spannable spannablec = new HtmlSpanner().fromHtml(htmlQTitleC);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == info) title_question_title_c.setText(spannablec);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                String htmlQTitleD = info.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + PageStats_nianfen + "/" + tuxiang_year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spannable spannabled = new HtmlSpanner().fromHtml(htmlQTitleD);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == info) title_question_title_d.setText(spannabled);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }
            if (info.q_options.size() > 4) {
                String htmlQTitleE = info.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + PageStats_nianfen + "/" + tuxiang_year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spannable spannablee = new HtmlSpanner().fromHtml(htmlQTitleE);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == info) title_question_title_e.setText(spannablee);
                            }
                        });
                    }
                }).start();
                if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            } else {
                // Fewer than five options hides the whole row for option E.
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.title)) {

                // With the answer-and-explanation area visible, the full title is shown in black.
                // When it is hidden, only the first line is shown there and in the analysis view.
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

            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText(info.s_num);
            }
            // Appends the keys of selected options onto MyAnswer. The final value is rebuilt from
            // scratch further down.
            for (QuestionInfo info2 : DataManager.Instance().KaoyanTestinfo.get(position).q_options) {
                if (info2.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer + info2.key;
                }
            }
            // Restyles A to D from their keystate so a restored selection is visible.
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


            // For this type, A to D are made visible and the E button is hidden.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.GONE);
        } else {
            // Non-choice questions clear the option texts and hide all five option buttons.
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
        // Sets the type label: "1" single choice, "2" multiple choice, "3" fill-in and anything
        // else analysis. Fill-in and analysis also hide the option row and the answer panel.
        if (!TextUtils.isEmpty(info.number)) {
            SpannableString qTitle = null;
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(position).type)) {
                qTitle = new SpannableString(info.s_num + " ， " + info.number + "(单选题) " + info.title);
                title_info_question_title.setText("单选题");
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(position).type)) {
                qTitle = new SpannableString(info.s_num + " ， " + info.number + "(多选题) " + info.title);
                title_info_question_title.setText("多选题");
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(position).type)) {
                qTitle = new SpannableString(info.s_num + " ， " + info.number + "(填空题) " + info.title);
                title_info_question_title.setText("填空题");
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
            } else {
                qTitle = new SpannableString(info.s_num + " ， " + info.number + "(分析题) " + info.title);
                title_info_question_title.setText("分析题");
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
            }
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
            qTitle.setSpan(span, (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title view uses a font loaded from the app assets.
            Typeface mtff = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(mtff);
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(info.title);
            } else {
                title_question_title.setText(info.title.split("\n")[0]);
            }

            // When the answer area is hidden, the analysis view gets the title with its first line
            // removed. String.replace removes every occurrence of that first-line text, not only
            // the first.
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0], ""));
            }

            // Source line below the title, such as "——" + number + "  第" + s_num + "题" when s_num
            // is present.
            title_question_book_title.setText("——" + info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }
        }

        // Picks the explanation heading from markers in the text, checked in order: "【干扰排除】", then
        // "【答案要点】", then "【参考答案】". The last one present wins, and with none present the heading
        // stays "解题思路".
        if (!TextUtils.isEmpty(info.explain)) {

            String expain = "";
            String title = "解题思路";
            String restore = info.explain;

            if (restore.contains("【干扰排除】")) {
                restore = restore.replace("【干扰排除】", "");
                expain += restore;
                title = "干扰排除";
            }
            if (restore.contains("【答案要点】")) {
                restore = restore.replace("【答案要点】", "");
                expain += restore;
                title = "答案要点";
            }

            if (restore.contains("【参考答案】")) {
                expain += restore.replace("【参考答案】", "");
                title = "解题思路";
            }
            textview_answer_option_3_expain_title.setText(title);
        }

        if (!TextUtils.isEmpty(info.restore)) {
            String restore = info.restore;
            if (restore.contains("【题目分析】")) {
                restore = restore.replace("【题目分析】", "");
            }
        }

        // MyAnswer is rebuilt from the option states alone, so it matches exactly what the buttons
        // show.
        DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(position).q_options != null) {
            for (QuestionInfo info3 : DataManager.Instance().KaoyanTestinfo.get(position).q_options) {
                if (info3.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer + info3.key;
                }
            }
        }
        textview_answer_option_3_answer.setText("");
        // For choice questions the answer line shows only the correct answer in green. The answer
        // button adds the user's own answer when it is clicked.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).answer)) {
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(position).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(position).type)) {
                String answer = "";
                if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer)) {
                    answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(position).answer + "</font>”";
                } else {
                    answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(position).answer + "</font>”";
                }
                textview_answer_option_3_answer.setText(Html.fromHtml(answer));
            }
        }

        // Answers that contain an image are rewritten and parsed like the explanation. The result
        // replaces the plain answer text once parsing ends, if the same question is still shown.
        if (info.answer.contains("img src=")) {
            String htmlExplain2 = info.answer.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/math/" + PageStats_nianfen + "/" + tuxiang_year).
                    replace("\n", "<br><br><br>");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Spannable spannablet = new HtmlSpanner().fromHtml(htmlExplain2);
                    KaoyanYearBase.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (DataManager.Instance().curKaoyanTestInfo == info) textview_answer_option_3_answer.setText(spannablet);
                        }
                    });
                }
            }).start();
        }

        // A missing list heading defaults to "历年真题". Questions without a subject_name take that
        // heading.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(position).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Counter shown as subject name, position + 1, "/" and list size. Example: position 0 in a
        // list of 12 reads "… 1/12".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(position).subject_name + " " + (position + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The collect button label follows the stored id flag, where 2 means collected.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(position).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // Title and explanation images load only when the field contains "http". They use the same
        // 16:9 sizing as the adverts: screen width minus 260, height 360/640 of that.
        if (DataManager.Instance().KaoyanTestinfo.get(position).title_img.contains("http")) {
            Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(position).title_img).into(title_question_title_img);
            ViewGroup.LayoutParams params = title_question_title_img.getLayoutParams();
            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
            params.height = 360 * width / 640;
            params.width = width;
            title_question_title_img.setLayoutParams(params);
        }

        if (info.explain.contains("http")) {
            Picasso.get().load(info.explain).into(title_question_title_expain);
            ViewGroup.LayoutParams params = title_question_title_expain.getLayoutParams();
            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
            params.height = 360 * width / 640;
            params.width = width;
            title_question_title_expain.setLayoutParams(params);
        }

        // Rotates the course advert on each render. Example: with three adverts, index 2 becomes 3
        // and wraps to 0.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }

        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(imgurl).into(ad_class_image);

        // Stores the last position under the intent title and records that title as
        // ZuiXinZhuanJie. onCreate uses both to decide whether to reuse the in-memory list.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), position);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the course detail screen for the advert at adClassIndex and passes analytics origin
     * data. FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo acplayinfo = new UserCountInfo();
        acplayinfo.from_page_code = "KaoyanYearBase";
        acplayinfo.from_page_name = "考研数学做题详情";
        acplayinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        acplayinfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        intent.putExtra(UserCountInfo.TYPE_USER, acplayinfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Sends the favourite record built from quesInfo and toasts success only on result code 200. A
     * network error shows the failure toast.
     */
    private void addQeFav() {
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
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
                int result_code = response.getResult_code();
                if (200 == result_code) {
                    CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                }
            }
        });
    }

    /**
     * Sends the wrong-answer record, including the correct and submitted answers. Results arrive
     * on the main thread and show a toast. Errors are dropped silently.
     */
    private void addQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {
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
                int result_code = response.getResult_code();
                if (200 == result_code) {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                }
            }
        });
    }

    /**
     * Cancels the remote favourite for the question in quesInfo, identified by phone, question id,
     * chapter ids and appid. A 200 response toasts success and other codes toast failure.
     */
    private void cancelQeFav() {
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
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
                int result_code = response.getResult_code();

                if (200 == result_code) {
                    CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                }
            }
        });
    }

    /**
     * Cancels the remote wrong-answer record for the question in quesInfo and shows a toast for
     * the response. Errors are ignored.
     */
    private void cancelQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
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
                int result_code = response.getResult_code();
                if (200 == result_code) {
                    CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                }
            }
        });
    }

    /**
     * Reports a share or purchase choice for the current question's appid and chapters. The code
     * passed in is "0" for a cancelled share, "1" for a completed share, "2" for direct purchase
     * or "3" for course purchase. The response and errors are ignored.
     */
    private void addUserShareRecord(String share_type) {

        ReviewsService service = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        service.userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, share_type, "cet4", "android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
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
            public void onNext(CheckinhereResponse response) {

            }
        });
    }
}
