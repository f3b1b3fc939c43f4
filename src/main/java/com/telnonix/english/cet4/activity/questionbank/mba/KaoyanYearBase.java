/*
 * Runs a question-practice screen for MBA past papers that shows one question at a time from the
 * shared list DataManager.Instance().KaoyanTestinfo, indexed by the field number. onCreate chooses
 * where that list comes from: the saved wrong-question set filtered by time, the saved collection
 * set, the list already in memory for a resumed title, or a server request by year
 * (getFragmentDate) that falls back to the local database (getLocalData). setData renders the
 * question at an index and fills quesInfo, which the favourite, wrong-book and share requests then
 * read. The option buttons toggle keystate on the question's q_options and rebuild MyAnswer from
 * them. The answer and explanation buttons grade the choice, lock the options and show the correct
 * ones; the explanation is gated by VIP status or by a per-day share unlock that handlerImageSpan
 * records.
 */
package com.telnonix.english.cet4.activity.questionbank.mba;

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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class KaoyanYearBase extends BasisActivity {
    /**
     * The test the caller selected, read from DataManager.curTestInfo; its year picks the server
     * request, its time filters the wrong-question set, and its chapter_id filters local questions
     * when the server cannot be reached.
     */
    TestInfo mTestInfo;
    /**
     * Holds the int extra "position" converted to text, so 3 becomes "3"; onCreate and the delete
     * button compare it with "wrong" and "collection" to decide which list is being browsed.
     */
    String curPosition = "";
    String title = "";
    String parent_title = "";
    String unittype = "";
    /**
     * Video address of the current question, set by setData when the question's media_url contains
     * "http" and cleared to empty otherwise; the second banner's click passes it to verifyVipinfo.
     */
    String media_url = "";
    /**
     * Starting index passed by the caller; onCreate copies it into number, and setData takes the
     * index to render as a parameter of the same name.
     */
    int curQuestion = 0;
    ImageView ad_class_image, ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    private Context mContext;
    /**
     * Index into DataManager.myRecoAdClassList for the course banner; onCreate shows entry 0, each
     * setData call advances it with wrap-around, and toClassDetils passes the entry at this index
     * to the course page.
     */
    int adClassIndex = 0;

    /**
     * Builds the screen in a fixed order: read the extras and the shared test, compute today's key
     * prefix, bind views in findView, clear the text fields, pick a question source, load the
     * daily share counter, and size the two banner images. findView must run before any view field
     * is touched, because every view reference is null until it assigns them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mba_layout);
        mContext = this;
        Intent intent = getIntent();
        // getIntExtra returns 0 when the caller sent no "position" extra.
        curPosition = intent.getIntExtra("position", 0) + "";
        curQuestion = intent.getIntExtra("curQuestion", 0);
        // number is the live cursor that every click handler reads through
        // KaoyanTestinfo.get(number), so it has to hold a valid index before the first click.
        number = curQuestion;
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        unittype = intent.getStringExtra("unittype");
        // A non-empty year in the shared test replaces the title extra, for example year "2015"
        // gives the heading "2015真题"; setData repeats this rule each time it renders.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // Date text such as "2024年03月05日" is the prefix for per-day preference keys, today +
        // "freeNumber" for the share rotation and today + appid + chapter ids for the explanation
        // unlock, so both reset when the date changes.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        // Binds all views and attaches their listeners; the setText and setVisibility calls that
        // follow would fail on null references if they ran first.
        findView();
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");
        TextView_title.setText(title + "");
        // The option buttons and the action buttons start hidden; setData makes the answer,
        // explain and collect buttons visible, and the option buttons only for questions of type
        // "1".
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
        //对二级目录刷新处理
        if (!TextUtils.isEmpty(curPosition)
                ) {
            // In wrong-question mode the visible list is rebuilt as a new list of the entries in
            // AllmWrongTestInfo whose time equals the selected test's time, so the set of one
            // practice session is browsed on its own.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                //按时间筛选错题
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo mWrongTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == mWrongTestInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(mWrongTestInfo);
                    }
                }

                // When no entry matches, nothing is rendered and the screen stays blank; number is
                // not checked against the new list size, so the starting index must be below the
                // size of the filtered list.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // The visible list and AllmCollectionTestInfo become the same list object here, so
                // changes made through one are seen through the other until one of them is
                // reassigned.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // ZuiXinZhuanJie holds the title extra saved by the last setData call. If the
                // caller asks for a question beyond the first and the title matches, the list
                // already in memory is reused. For example, reopening the same title at question 4
                // with a non-empty list renders it without a network request; otherwise the
                // questions are fetched.
                String parent_title = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && parent_title.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    getFragmentDate();
                }
            }

        } else {
            getFragmentDate();
        }

        // freeNumber chooses which share platform the unlock dialog offers next and is stored once
        // per day under today + "freeNumber".
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");

        // A negative stored value is replaced with 1 and written back, so the rotation starts at
        // the first platform, QQ Zone.
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        // The usable width is the stored screen width less 90, and the banners below use that
        // width less another 100 at a 640 by 360 ratio; with a stored width of 1080 this gives
        // 990, then an 890 by 500 image, because 890 times 360 divided by 640 is 500.6 and integer
        // division drops the fraction.
        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
        screenwidth = screenwidth - 90;
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Reads the first recommended course, so myRecoAdClassList must hold at least one entry
        // before this screen opens; Picasso loads the image asynchronously.
        String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(url).into(ad_class_image);

        // When the stored review flag contains the fixed marker text, the whole course-banner
        // section is hidden; any other value, empty included, shows it.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        ad_class_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });
        // The second banner always shows the same fixed image; its click plays media_url for VIP
        // users and shows the VIP purchase dialog for others.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.exam-a.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });
        // Both banners receive the same LayoutParams object taken from the second banner, so they
        // always share one size and changing one would change the other.
        ViewGroup.LayoutParams para = ad_class_image_4.getLayoutParams();
        para.height = (screenwidth - 100) * 360 / 640;
        para.width = screenwidth - 100;
        ad_class_image_4.setLayoutParams(para);
        ad_class_image.setLayoutParams(para);
    }

    /**
     * Opens the video player with the given address and fixed class, item and lesson ids;
     * verifyVipinfo calls it only after the VIP check has passed.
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

    private void verifyVipinfo(String media_url) {
        // A VIP status of exactly 1 allows playback; every other value leads to the purchase
        // dialog, whose two flags are passed as true.
        int mIsVip = SettingConfig.Instance(mContext).isVip();
        if (mIsVip == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学样例学堂题库做题详情", mContext, true, true);
        }
    }

    /**
     * Same player launch as the one-argument version, but with a fixed video address instead of
     * the question's own media_url.
     */
    private void goToPlay() {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", "https://video.exam-b.example/customerTrans/26d5a9ed15a51ead03d09ca5da77335a/b594775-16ffc2be457-0003-a0a2-9df-50ee5.mp4");
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Scroll container of the question page; the delayed runnable scrolls it so the answer area
     * comes into view after the title.
     */
    ScrollView my_ScrollView;

    /**
     * Binds every view, builds the slide animations and attaches all click, touch and focus
     * listeners. The listeners read number and DataManager.Instance().KaoyanTestinfo when they
     * fire, not when they are attached, so they always act on whatever question is current at the
     * moment of the click.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // The left animation moves the content from its place to one full parent width to the
        // right, and the right animation brings it in from one parent width to the right back to
        // its place; both last 500 ms with ease-in-out and are played after a swipe.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = findViewById(R.id.ll_item_answer_option_4_class);
        title_question_title_img = findViewById(R.id.title_question_title_img);
        title_question_title_expain = findViewById(R.id.title_question_title_expain);
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A exists only when the question has at least one option, so a tap on a question
        // without options does nothing.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {

                    // For type "1" hideButton first clears every option, so the branch below
                    // always selects A: a tap replaces any earlier choice and cannot unselect A.
                    // For any other type the tap toggles A without affecting the rest.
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    // MyAnswer is then rebuilt from every option whose keystate is set, in list
                    // order, so it describes the whole selection rather than the last tap; with B
                    // and D selected on a multi-choice question it becomes "BD".
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    // The null check is reached only after q_options.size() has already been
                    // called above, so by this point q_options is known to be non-null.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }
                    }
                    // Each tap sends one page-statistics event that records the question's serial
                    // number, the rebuilt answer and the correct answer.
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "MBA考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "MBA考研做题详情";

                    // The position code has the form Button_<s_num>_<control>_<detail>, so option
                    // A on question "12" is "Button_12_1_0"; the controls in this screen are 0
                    // back, 1 to 4 options, 5 class, answer or explanation, and 6 previous,
                    // teacher or next.
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_" + 0;
                    mUserCountInfo.from_position_name = "选择答案A";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    // ext1 to ext4 copy the page context stored in DataManager, and ext5 to ext8
                    // describe this action, the question serial number, the user's answer and the
                    // correct answer.
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案A";
                    //题目编号（序号）
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    //答案
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Option B follows the same rules as option A for the second entry of q_options
                // and needs at least two options.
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
                    // As for A, MyAnswer is recomputed from every selected option rather than set
                    // to this letter; for example, a multi-choice tap that adds B to an existing A
                    // gives "AB".
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }
                    }
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "MBA考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "MBA考研做题详情";

                    // The control part 2 marks option B, giving for example "Button_12_2_0".
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_" + 0;
                    mUserCountInfo.from_position_name = "选择答案B";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案B";
                    //题目编号（序号）
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    //答案
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Option C uses the third entry of q_options and does nothing when the question
                // has fewer than three options.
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
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }
                    }
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "MBA考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "MBA考研做题详情";

                    // The control part 3 marks option C in the statistics code.
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_" + 0;
                    mUserCountInfo.from_position_name = "选择答案C";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案C";
                    //题目编号（序号）
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    //答案
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Option D uses the fourth entry of q_options and does nothing when the question
                // has fewer than four options.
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
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }
                    }

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "MBA考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "MBA考研做题详情";

                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    mUserCountInfo.from_position_name = "选择答案D";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案D";
                    //题目编号（序号）
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    //答案
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Option E uses the fifth entry of q_options, which exists only for questions
                // whose option row E setData made visible.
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
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }
                    }

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "MBA考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "MBA考研做题详情";

                    // Option E writes the control part 4 into its position code, the same value
                    // that option D uses.
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    mUserCountInfo.from_position_name = "选择答案E";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "选择答案E";
                    //题目编号（序号）
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    //答案
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                }
            }
        });
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html = findViewById(R.id.title_question_book_title_html);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // The back button logs a statistics event for the current question before closing, so the
        // visible list must hold an entry at number when it is tapped.
        btn_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "MBA考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "MBA考研做题详情";

                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_" + 0;
                mUserCountInfo.from_position_name = "返回";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "返回";
                //题目编号（序号）
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                //答案
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);
                finish();
            }
        });
        btn_title_right = findViewById(R.id.btn_title_right);
        // The top-right button opens an app-page dialog; a ParseException from it is printed and
        // the screen stays open.
        btn_title_right.setOnClickListener(new OnClickListener() {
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
        // Removes the current question from the set being browsed, then reloads the sets from the
        // database and shows the first remaining question, or closes the screen when none are
        // left. The wait dialog is opened first and closed on both paths.
        btn_title_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(curPosition)
                        ) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // The wrong flag is cleared on the shown object and written through
                        // helper, which setData created when the question was first displayed; the
                        // server-side removal then uses quesInfo, which describes that same
                        // question.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        cancelQeWrong();
                        // initHelpData rebuilds AllmWrongTestInfo from the database, so the entry
                        // whose flag was just cleared is no longer in it.
                        initHelpData();
                        // The visible list here is the new list built in onCreate, not
                        // AllmWrongTestInfo itself, so clearing it and refilling it by the test's
                        // time leaves the shared set intact.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo mWrongTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == mWrongTestInfo.time) {
                                DataManager.Instance().KaoyanTestinfo.add(mWrongTestInfo);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Collection mode writes its change through updateWrongTestInfo too, and
                        // only clears is_collection; no server request is made on this path.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // initHelpData has already given AllmCollectionTestInfo a new list, so
                        // this clear only empties the old list the screen was holding before the
                        // new list is adopted.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }

                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        // The cursor goes back to the first question because the old index may now
                        // point past the end of the shorter list.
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
        // Detects a horizontal swipe over the question area. ACTION_DOWN records the start point,
        // ACTION_MOVE records the latest point and sets move, and ACTION_UP compares the two. A
        // gesture counts only when its horizontal travel is larger than its vertical travel and
        // above 5 pixels. For example, down at x 100 and up after moving to x 40 gives -60, which
        // shows the next question with the right animation.
        title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // 获取手指第一次接触屏幕的横纵坐标
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // 获取手指移动时的坐标
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Without a move event a plain tap changes nothing; move is reset after
                        // each gesture, but mCurPosX and mCurPosY keep their last values.
                        if (move) {
                            float x = mCurPosX - mPosX;
                            float y = mCurPosY - mPosY;
                            if (Math.abs(x) > Math.abs(y)) {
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
                    }
                }
                // Returning true consumes every touch on this layout, so touches handled here do
                // not reach other listeners on the same view.
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // The submit button swaps itself out for the answer, explanation and collect buttons and
        // then grades the current choice through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {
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
        title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collected state lives in ConfigManager under the question id: 2 means
                // collected and any other value means not collected, and setData reads the same
                // key to label this button.
                int is_shoucang = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if (is_shoucang == 2) {//已收藏
                    // Uncollecting saves the record with is_collection 0, tells the server, and
                    // resets the stored state to 0 without checking the save result.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();//取消收藏
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {//未收藏
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // Collecting changes the stored state, the server and the label only when the
                    // local save reports success; on failure is_collection stays 1 on the object
                    // but the button still reads as not collected.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();//添加收藏
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The button text comes from the stored class description and falls back to an empty
        // string.
        String classdes = SPUtils.getClassDes("classdes", "");

        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the correct answer for the current question. It rebuilds MyAnswer from
        // the option states, writes the answer text, grades a non-empty wrong choice through
        // intoWrongBase, then toggles the answer panel and locks or unlocks the option buttons
        // through showAswerSelect.
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }

                String answer_html_string = "";
                // Nothing is written when the question has no stored answer, so the panel keeps
                // whatever text setData left in it.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer_html_string = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        answer_html_string =
                                "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        // The comparison here is exact, so a stored answer "A,C" against the built
                        // answer "AC" counts as different and calls intoWrongBase, which removes
                        // the commas and then records the question as answered correctly.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    // Fill-in questions, type "3", show the stored answer text as it is in place
                    // of the formatted line.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer_html_string = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer_html_string));
                }

                // The visibility of the answer panel is the toggle state: a visible panel hides
                // both panels and unlocks the options, and a hidden one shows the answer row only
                // for type "1", locks the options and marks the correct ones in green.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);

                } else {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    } else {
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                    }
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }


                // HIGH_SCROLL is set to the current height of the title view, and the 200 ms delay
                // lets the newly shown panel be laid out before the runnable scrolls down by that
                // amount.
                int label_height = title_question_title.getHeight();
                HIGH_SCROLL = label_height;
                handler.postDelayed(runnable, 200);
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "MBA考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "MBA考研做题详情";

                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
                mUserCountInfo.from_position_name = "正确答案";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "正确答案";
                //题目编号（序号）
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                //答案
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Works like the answer button for the text, but showing the explanation depends on VIP
        // status, a share unlock for today, or neither, in which case a dialog is offered.
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }
                String answer_html_string = "";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer_html_string = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        answer_html_string =
                                "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer_html_string = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer_html_string));
                }
                // A VIP status of exactly 1 toggles the explanation freely on every question.
                int is_vip = SettingConfig.Instance(mContext).isVip();
                if (is_vip == 1) {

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

                    int label_height = title_question_title.getHeight();
                    HIGH_SCROLL = label_height;
                    handler.postDelayed(runnable, 200);
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "MBA考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "MBA考研做题详情";

                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
                    mUserCountInfo.from_position_name = "解析";
                    mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "解析";
                    //题目编号（序号）
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    //答案
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);

                } else {
                    // The unlock key is today's date followed by appid, chapter_id and
                    // chapter_parent_id, so one successful share unlocks all questions of that
                    // chapter for the rest of the day; the handlerImageSpan callbacks write 1
                    // under the same key.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int shareState = ConfigManager.Instance(mContext).loadInt(key);
                    // A share unlock only covers the first ten questions of the list, indexes 0 to
                    // 9; later questions go to the purchase dialogs.
                    if (shareState == 1 && number < 10) {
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
                    } else {
                        // freeNumber is forced into 1 to 5 before use: 6 or more and 1 or less
                        // both become 1, so 0, a negative value or 7 all select QQ Zone.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String answer_menu = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // The message names the platform that handlerImageSpan will share to for
                        // the same value: 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo.
                        switch (freeNumber) {
                            case 1:
                                answer_menu = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                answer_menu = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                answer_menu = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                answer_menu = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                answer_menu = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }

                        // Only the first five questions, indexes 0 to 4, get the free-share offer;
                        // from index 5 the dialog offers buying a course or VIP instead.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText(answer_menu).setCancelText("免费分享")
                                    .setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Sends freeNumber as the message code so handlerImageSpan
                                    // shares to the matching platform, then advances the rotation
                                    // and saves it for today; a value of 5 shares to Weibo,
                                    // becomes 6, wraps to 1, and the next offer is QQ Zone again.
                                    handlerImageSpan.sendEmptyMessage(freeNumber);
                                    freeNumber++;

                                    if (freeNumber > 5) {
                                        freeNumber = 1;
                                    }

                                    ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);

                                }

                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Share-record codes used in this screen are "0" share
                                    // cancelled, "1" share completed, "2" direct purchase chosen
                                    // and "3" course purchase chosen.
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "MBA考研样例学堂题库做题详情", mContext, true, true);
                                }
                            }).show();
                        } else {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP").setConfirmText("直接购买")
                                    .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    toClassDetils();
                                    addUserShareRecord("3");
                                }

                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "MBA考研样例学堂题库做题详情", mContext, true, true);
                                }
                            }).show();
                        }
                    }
                }
            }
        });
        // The share button opens the teacher Q&A chat, not a share sheet.
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toTeacherQuestions();
            }
        });

        // The left text and image both go to the previous question and the right ones to the next,
        // the same as swiping but without the animation.
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestion();
            }
        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = findViewById(R.id.textview_answer_option_3_expain_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        textview_answer_option_3_expain_html = findViewById(R.id.textview_answer_option_3_expain_html);
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        // 答案需要显示时
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        // The subjective answer page stays hidden until the start button is tapped, and its
        // question type is set to "writting" as written.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");

            }
        });
        // While the subjective page has focus the previous and next bar is hidden, so the keyboard
        // area is not covered, and it returns when focus leaves.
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

    //初始化本地数据库
    private void initHelpData() {
        // Rebuilds AllmWrongTestInfo and AllmCollectionTestInfo from the local database. Base
        // questions get their options attached, wrong rows are filtered, deduplicated and turned
        // into clones of the base questions, and collection rows are turned into clones too.
        // Callers must use the shared lists again afterwards, because the collection list is
        // replaced by a new object.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> listBaseTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> listQuestionsInfo = helper.getQuestionTestInfo();

        // Options are matched to a question on both appid and question_id; each question gets a
        // fresh option list, so repeated calls do not add duplicate options.
        for (KaoyanTestInfo item : listBaseTestInfo) {
            item.q_options = new ArrayList<>();
            item.q_options.clear();
            for (QuestionInfo temp : listQuestionsInfo) {
                if (temp.appid.equals(item.appid) && temp.question_id.equals(item.question_id)) {
                    item.q_options.add(temp);
                }
            }
        }
        ArrayList<KaoyanTestInfo> listWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> listWrongTestInfoOrigin = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> listCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> listWrongTestInfoAll = helper.getWrongTestInfo();
        for (KaoyanTestInfo item : listWrongTestInfoAll) {
            if (listWrongTestInfoAll != null && listWrongTestInfoAll.size() > 0) {
                // Only rows whose is_wrong is exactly 1 are kept; rows with 2, meaning answered
                // correctly later, and rows with 0, meaning removed, are left out.
                if (item.is_wrong == 1) {
                    listWrongTestInfoOrigin.add(item);
                }
            }
        }
        ArrayList<KaoyanTestInfo> listWrongTestInfoTemp = new ArrayList<KaoyanTestInfo>();
        // Duplicates are rows with the same time and question_id, and the first such row is kept;
        // for example rows (t1, q5), (t1, q5), (t2, q5) leave two entries, one per practice
        // session.
        for (int i = 0; i < listWrongTestInfoOrigin.size(); i++) {
            boolean flag = true;
            for (KaoyanTestInfo mWrongTestInfo : listWrongTestInfoTemp) {
                if (mWrongTestInfo.time == listWrongTestInfoOrigin.get(i).time && mWrongTestInfo.question_id.equals(listWrongTestInfoOrigin.get(i).question_id)) {
                    flag = false;//发现有重复的，那么该变量为false
                }
            }
            if (flag == true) {
                listWrongTestInfoTemp.add(listWrongTestInfoOrigin.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> listCollectionTestInfoTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> listWrongTestInfoTestInfo = new ArrayList<KaoyanTestInfo>();
        //系统错题集
        for (KaoyanTestInfo itemTemp : listWrongTestInfoTemp) {
            for (KaoyanTestInfo itemTemp2 : listBaseTestInfo) {
                if (itemTemp2.question_id.equals(itemTemp.question_id)) {
                    KaoyanTestInfo clone = itemTemp2.clone();
                    clone.time = itemTemp.time;
                    clone.is_collection = itemTemp.is_collection;
                    clone.Phone = itemTemp.Phone;
                    clone.is_wrong = itemTemp.is_wrong;

                    listWrongTestInfoTestInfo.add(clone);
                    break;
                }
            }
        }
        // The shared wrong list is cleared and refilled in place, so every holder of that same
        // list object sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(listWrongTestInfoTestInfo);

        ArrayList<KaoyanTestInfo> listKaoyanTestinfocollection = helper.getCollectionTestInfo();
        listCollectionTestInfo.clear();
        for (int i = 0; i < listKaoyanTestinfocollection.size(); i++) {
            // Only rows with is_collection equal to 1 count as collected.
            if (listKaoyanTestinfocollection.get(i).is_collection == 1) {
                listCollectionTestInfo.add(listKaoyanTestinfocollection.get(i));
            }
        }
        //数据处理错题逻辑不一样
        for (KaoyanTestInfo item : listCollectionTestInfo) {
            for (int i = 0; i < listBaseTestInfo.size(); i++) {
                // Every base question scanned before the match has MyAnswer cleared, so collection
                // clones start without a recorded answer.
                listBaseTestInfo.get(i).MyAnswer = "";
                if (listBaseTestInfo.get(i).question_id.equals(item.question_id)) {
                    KaoyanTestInfo clone = listBaseTestInfo.get(i).clone();
                    listCollectionTestInfoTestInfo.add(clone);
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = listCollectionTestInfoTestInfo;
    }

    /**
     * 答案处理选择题
     */
    private void intoWrongBase() {
        // Grades the current question and records it. MyAnswer is rebuilt from the option states
        // and compared with the stored answer after its commas are removed. A match is saved with
        // is_wrong 2 and a non-empty mismatch with is_wrong 1, while an empty answer is not saved
        // locally. The server request is sent in every case with the answer as built.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                }
            }
        }
        String questionAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
        // Removing commas lets a stored answer such as "B,D" match "BD", which is the order the
        // option loop always builds because it walks the options in list order.
        questionAnswer = questionAnswer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(questionAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;//加入错题做对的题
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                // A question left unanswered keeps its previous is_wrong value and its previous
                // database record.
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;//加入错题集
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }

        // wanswer must be set just before the request because addQeWrong sends quesInfo as it
        // stands, and setData resets wanswer to empty for each new question.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * Paints the five option buttons from MyAnswer and the stored answer. With false every button
     * is clickable and shows only the user's choice. With true every button is locked, shows the
     * user's choice, and then any letter found in the correct answer is repainted green over it.
     * For example, MyAnswer "A" with answer "C" leaves A marked as chosen and C green. Matching
     * uses contains, so a stored answer "A,C" marks both A and C.
     */
    private void showAswerSelect(boolean isOn) {
        if (!isOn) {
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
            // The green check runs after the choice check, so a letter that is both chosen and
            // correct ends up green.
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
     * Moves to the previous question. All options are unlocked first because the answer view may
     * have locked them. At index 0 a toast is shown and the same question is rendered again, which
     * also closes its panels. Otherwise the statistics event is logged for the question being left
     * before the cursor moves.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {

                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();

                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // MyAnswer is rebuilt before logging so that ext7 records the choice as it stands
                // on the question being left.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }

                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "MBA考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "MBA考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 0;
                mUserCountInfo.from_position_name = "上一题";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "上一题";
                //题目编号（序号）
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                //答案
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);

                // Decrementing before setData keeps number and the rendered question in step, and
                // the handlers read the new index from then on.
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
     * Moves to the next question; it mirrors the previous-question logic, with the last index,
     * size minus 1, as the boundary and "_6_2" as the statistics code.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // With a one-question list index 0 is both the first and the last, so this branch
            // shows the toast and renders the same question again.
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
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }

                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "MBA考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "MBA考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 2;
                mUserCountInfo.from_position_name = "下一题";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "下一题";
                //题目编号（序号）
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                //答案
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);

                // setData(number) is always given an index from 0 to size minus 1 here, because
                // the last index was handled in the branch above.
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
     * Start coordinates of the current touch gesture, recorded on ACTION_DOWN.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Latest coordinates from ACTION_MOVE; they start at -1 and keep their old values between
     * gestures.
     */
    private float mCurPosX = -1;

    private float mCurPosY = -1;

    // 是否有滑动动作
    boolean move = false;
    /**
     * Handler for delayed UI work; it is created when the activity object is constructed, and
     * getLocalData also posts its database load through it.
     */
    Handler handler = new Handler();
    /**
     * Scroll target for the runnable; the answer and explanation buttons overwrite the starting
     * value of 800 with the title height before each scroll.
     */
    int HIGH_SCROLL = 800;
    private Runnable runnable = new Runnable() {

        // 延迟任务
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Request payload for the server calls; setData fills it for the question on screen, so the
     * favourite and wrong-book requests always describe the current question.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * The teacher Q&A path requires VIP status 1. For VIP users it logs an event and opens a QQ
     * chat, and it shows a toast instead when no QQ client is available.
     */
    private void toTeacherQuestions() {
        int is_vip = SettingConfig.Instance(mContext).isVip();
        if (is_vip != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "MBA考研做题详情", mContext, true, true);
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }

                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "MBA考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "MBA考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 1;
                mUserCountInfo.from_position_name = "名师答疑";
                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "名师答疑";
                //题目编号（序号）
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                //答案
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);

                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The chat number comes from the "kefuqq" preference and falls back to the qq
                    // field of the first system-info entry, so listSystemInfo needs at least one
                    // entry when that preference is missing.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //隐藏选择按钮
    private void hideButton() {
        // Returns all five buttons to the unselected look and clears keystate on each option that
        // exists; single-choice taps call it so a new choice replaces the old one.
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

    LinearLayout linearlayout_shangxia;
    LinearLayout relativelayout_answer_and_expain;
    Button btn_start_to_do;
    LinearLayout ll_start_to_do;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_expain_html;
    TextView title_question_book_title_html;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_kefu;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    RelativeLayout title_question_content_relativelayout;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    Button title_question_content_option_tijiao;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView title_question_page_title;
    TextView title_question_book_title;
    TextView title_info_question_title;
    TextView TextView_title;
    MixtureTextView title_question_title;
    MixtureTextView title_question_title_cai1_num;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    ImageView title_question_title_img;
    ImageView title_question_title_expain;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    LinearLayout ll_question_content_option_E;
    Dialog mDialog;
    ZDBHelper helper;
    /**
     * Option rows read from the database by getLocalData and attached to the questions of the
     * current chapter.
     */
    ArrayList<QuestionInfo> listQuestionInfo;

    private SubjectivePagezheng subjective_page;

    /**
     * Sends the favourite request with the current quesInfo on an IO thread and shows the result
     * on the main thread; a result code of 200 counts as success.
     */
    private void addQeFav() {
        ServiceFactory.createService("http://www.exam-b.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
                        quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure toast appears for every error, host-lookup failures
                        // included, because it is shown before the exception type is checked.
                        CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {//添加收藏结果
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Sends the wrong-book record, including the correct answer ranswer and the user's answer
     * wanswer, for the current quesInfo; errors are not shown to the user.
     */
    private void addQeWrong() {
        ServiceFactory.createService("http://www.exam-b.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
                        quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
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
     * Tells the server to remove the current question from favourites, identified by phone,
     * question, chapter ids and appid.
     */
    private void cancelQeFav() {
        ServiceFactory.createService("http://www.exam-b.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id,
                        quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Tells the server to remove the current question from the wrong book; the delete button calls
     * it after clearing is_wrong locally.
     */
    private void cancelQeWrong() {
        ServiceFactory.createService("http://www.exam-b.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id,
                        quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
     * Records a share or purchase choice with its share_type code; the chapter ids are read from
     * the question at number, so the list must be non-empty, and the response is not used.
     */
    private void addUserShareRecord(String share_type) {
        ServiceFactory.createService("http://www.exam-a.example/", ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, share_type, "cet4", "android")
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

    /**
     * 从本地数据库读取试题
     */
    private void getLocalData() {
        // Loads the current chapter's questions from the local database as the fallback when the
        // server request fails. Posting with zero delay runs the work on the main thread after the
        // current message finishes. Questions are filtered by the chapter_id of mTestInfo, their
        // options are attached, and the answers saved in wrong rows for this test's time are
        // restored before the question at number is rendered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }
                ArrayList<KaoyanTestInfo> listKaoyanTestinfo = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo item : listKaoyanTestinfo) {
                    if (mTestInfo.chapter_id.equals(item.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(item);
                    }
                }
                listQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo item : DataManager.Instance().KaoyanTestinfo) {
                    item.q_options = new ArrayList<QuestionInfo>();
                    item.q_options.clear();
                    for (QuestionInfo temp : listQuestionInfo) {
                        if (temp.appid.equals(item.appid) && temp.question_id.equals(item.question_id)) {
                            item.q_options.add(temp);
                        }
                    }
                }
                //查询错题表
                ArrayList<KaoyanTestInfo> listWrongTestInfoAll = helper.getWrongTestInfo();
                ArrayList<KaoyanTestInfo> listWrongTestInfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo item : listWrongTestInfoAll) {
                    // Rows with any positive is_wrong count here, so answers from questions later
                    // answered correctly are restored as well.
                    if (item.is_wrong > 0 && mTestInfo.time == item.time) {
                        listWrongTestInfo.add(item);
                    }
                }
                for (KaoyanTestInfo item : DataManager.Instance().KaoyanTestinfo) {
                    item.MyAnswer = "";
                    // When several rows match one question, the last one in the list sets
                    // MyAnswer; setData later turns those letters back into option states.
                    for (KaoyanTestInfo item2 : listWrongTestInfo) {
                        if (item.question_id.equals(item2.question_id)) {
                            item.MyAnswer = item2.MyAnswer;
                        }
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            }
        }, 0);

    }

    /**
     * 获取数据
     */
    private void getFragmentDate() {
        // Requests the questions for the test's year from the server with a fixed appid, the
        // unittype extra and the "type" extra. A failure falls back to the local database. A
        // success replaces the shared list, keeps what the user had read and answered, and saves
        // the new list to the database on a background thread.
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");

        ServiceFactory.createService("http://www.exam-b.example/", ReviewsService.class)
                .getQuestionsByYear("10207", mTestInfo.year, unittype, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The local fallback runs before the host-lookup check, so offline use still loads
                // questions from the database.
                getLocalData();
                if (e instanceof UnknownHostException) {
                    return;
                }
                DialogThridUtils.closeDialog(mDialog);
            }

            @Override
            public void onNext(TextKaoyanListResponse response) {
                if (200 == response.getResult_code()) {
                    if (null != response.getInfo() && response.getInfo().size() > 0) {
                        // New questions inherit isread and MyAnswer from questions with the same
                        // id in the previous list, so progress survives a refresh; the loop
                        // compares every new question with every old one.
                        for (KaoyanTestInfo mKaoyanTestInfo : response.getInfo()) {
                            for (KaoyanTestInfo mKaoyanoneinfo : DataManager.Instance().KaoyanTestinfo) {
                                if (mKaoyanTestInfo.id.equals(mKaoyanoneinfo.id)) {
                                    mKaoyanTestInfo.isread = mKaoyanoneinfo.isread;
                                    mKaoyanTestInfo.MyAnswer = mKaoyanoneinfo.MyAnswer;
                                }
                            }
                        }
                        DataManager.Instance().KaoyanTestinfo = response.getInfo();

                        // The background thread saves a copy of the list, so a later replacement
                        // of the shared list does not change what it iterates over.
                        final ArrayList<KaoyanTestInfo> savedList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanYearBase.this);
                                }
                                for (int i = 0; i < savedList.size(); i++) {
                                    helper.saveBaseTestInfo(savedList.get(i));
                                    if (savedList.get(i).q_options != null
                                            && savedList.get(i).q_options.size() > 0) {
                                        for (int j = 0; j < savedList.get(i).q_options.size(); j++) {
                                            helper.saveQuestionTestInfo(
                                                    savedList.get(i).q_options.get(j));
                                        }
                                    }
                                }
                            }
                        }).start();

                        // Rendering uses number unchanged, so a resumed index greater than the new
                        // list size fails here.
                        setData(number);
                        btn_title.setText(title + "");
                    }
                }
                // The dialog is closed after any response, including non-200 codes and empty
                // lists, which leave the screen without a question.
                DialogThridUtils.closeDialog(mDialog);
            }
        });
    }

    /**
     * Renders the question at the given index and makes it current. It clears the old texts,
     * resets the action buttons, parses the HTML of the title, explanation and options on
     * background threads, splits two-part titles, fills quesInfo, marks the question read,
     * restores option states from MyAnswer, paints the buttons, sets the type labels and images,
     * and rotates the course banner. It also saves the index and title so onCreate can resume at
     * this question.
     */
    public void setData(int curQuestion) {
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

        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        final KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(curQuestion);
        // Full-width parentheses are turned into ASCII ones so the "(1)" and "(2)" splits below
        // work; for example "（2）" becomes "(2)".
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");
        // Recording the current question before the threads start lets each background result
        // check that it still belongs to the question on screen, so a slow parse from an earlier
        // question cannot overwrite the new one.
        DataManager.Instance().curKaoyanTestInfo = info;
        //图片地址按年份补全
        String year = info.number.split("年")[0];
        // Every image source is prefixed with the fixed image base path followed by the year,
        // joined with no separator.
        final String finalQTitle = info.title.replace("<img src=\"", "<img src=\"http://www.exam-a.example/static/tiku/mba/2/" + year);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannableTitle = new HtmlSpanner().fromHtml(finalQTitle);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info == DataManager.Instance().curKaoyanTestInfo) {
                            title_question_book_title_html.setText(spannableTitle);
                        }
                    }
                });
            }
        }).start();
        // Each newline in the explanation becomes three line breaks before parsing, because HTML
        // ignores plain newlines.
        final String finalExplain = info.explain.replace("<img src=\"", "<img src=\"http://www.exam-a.example/static/tiku/mba/2/" + year).replace("\n", "<br><br><br>");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannableExplain = new HtmlSpanner().fromHtml(finalExplain);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info == DataManager.Instance().curKaoyanTestInfo) textview_answer_option_3_expain_html.setText(spannableExplain);
                    }
                });
            }
        }).start();

        //修改题目格式 处理数据
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");
        // A title containing "(2)" is split into two parts. The text before "(2)" is split again
        // at "(1)", and the part after "(1)" is used, or the whole first part when there is no
        // "(1)". Newlines are removed. For example "Intro(1)How much?(2)Why?" gives "（1）.How
        // much?" and "（2）.Why?".
        if (info.title.contains("(2)")) {
            String[] title = info.title.split("\\(2\\)");
            String[] title1 = title[0].split("\\(1\\)");
            String title_1 = (title1.length > 1 ? title1[1] : title1[0]).replace("\n", "");
            String title_2 = title[1].replace("\n", "");
            info.question1 = "（1）." + title_1;
            info.question2 = "（2）." + title_2;
        }

        Intent intent = getIntent();
        // The heading is recomputed from the intent on every render by the same year rule as
        // onCreate.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // Only a media_url containing "http" shows the video section, and only then does the video
        // banner receive an address.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
        subjective_page.UpdateQuestion(info.question1, info.question2);

        // Every field the server calls need is taken from this question; chapter_parent_title
        // carries the page heading, appid is fixed, and wanswer starts empty until intoWrongBase
        // sets it.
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
        quesInfo.appid = "10207";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // The read flag is saved immediately, so a question counts as read as soon as it is
        // displayed.
        DataManager.Instance().KaoyanTestinfo.get(curQuestion).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(curQuestion));

        // TextUtils.isEmpty is also true for null, so a missing answer becomes "" and the contains
        // checks below work on a string.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer)) {

            DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Only type "1" shows option buttons and parses the option texts; each letter found in
        // MyAnswer sets the matching option's keystate, while options not in it keep the keystate
        // they already had.
        if (info.type.equals("1")) {
            //显示单选题A、B、C、D
            if (info.q_options.size() > 0) {
                final String finalQTitleA = info.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.exam-a.example/static/tiku/mba/2/" + year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannableA = new HtmlSpanner().fromHtml(finalQTitleA);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (info == DataManager.Instance().curKaoyanTestInfo) title_question_title_a.setText(spannableA);
                            }
                        });
                    }
                }).start();
                //对答题状态进行处理
                if (DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                final String finalQTitleB = info.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.exam-a.example/static/tiku/mba/2/" + year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannableB = new HtmlSpanner().fromHtml(finalQTitleB);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (info == DataManager.Instance().curKaoyanTestInfo) title_question_title_b.setText(spannableB);
                            }
                        });
                    }
                }).start();
                //对答题状态进行处理
                if (DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                final String finalQTitleC = info.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.exam-a.example/static/tiku/mba/2/" + year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannableC = new HtmlSpanner().fromHtml(finalQTitleC);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (info == DataManager.Instance().curKaoyanTestInfo) title_question_title_c.setText(spannableC);
                            }
                        });
                    }
                }).start();
                //对答题状态进行处理
                if (DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                final String finalQTitleD = info.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.exam-a.example/static/tiku/mba/2/" + year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannableD = new HtmlSpanner().fromHtml(finalQTitleD);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (info == DataManager.Instance().curKaoyanTestInfo) title_question_title_d.setText(spannableD);
                            }
                        });
                    }
                }).start();
                //对答题状态进行处理
                if (DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }
            if (info.q_options.size() > 4) {
                final String finalQTitleE = info.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://www.exam-a.example/static/tiku/mba/2/" + year);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannableE = new HtmlSpanner().fromHtml(finalQTitleE);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (info == DataManager.Instance().curKaoyanTestInfo) title_question_title_e.setText(spannableE);
                            }
                        });
                    }
                }).start();
                // Option row E is shown only when a fifth option exists and is hidden in the else
                // branch further down.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                // 对答题状态进行处理
                if (DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            }

            // When the answer and explanation area is visible the full title is shown; otherwise
            // only its first line is shown, and the analysis view gets that same first line.
            if (!TextUtils.isEmpty(info.title)) {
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
            //对答题状态进行处理
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(curQuestion).q_options) {
                if (mQuestionInfo.keystate) {

                    DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer =
                            DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer + mQuestionInfo.key;
                }
            }
            // Button colours follow keystate, white on the chosen background for selected options
            // and orange on the normal background for the rest.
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
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {
            // Every type other than "1", multiple choice included, clears the option texts and
            // hides all five option buttons.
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

        if (!TextUtils.isEmpty(info.number)) {
            String number_title;
            String type_title;
            // Type "1" is single choice, "2" multiple choice, "3" fill-in, and anything else
            // analysis; fill-in and analysis questions also hide the answer row and the option row
            // container.
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(curQuestion).type)) {
                number_title = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                type_title = "单选题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(curQuestion).type)) {
                number_title = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                type_title = "多选题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(curQuestion).type)) {
                number_title = info.s_num + " ， " + info.number + "(填空题) " + info.title;
                type_title = "填空题";
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
            } else {
                number_title = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                type_title = "分析题";
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
            }
            SpannableString msp = new SpannableString(number_title);
            msp.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The typeface is created from the bundled font asset on every render and applied to
            // the title.
            String TitleFont = "fonts/SEGOEUI.TTF";
            Typeface face = Typeface.createFromAsset(getAssets(), TitleFont);
            title_question_title.setTypeface(face);
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(info.title);
            } else {
                title_question_title.setText(info.title.split("\n")[0]);
            }
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                // The analysis view gets the title with its first line removed, so "Q\nmore"
                // leaves "\nmore".
                title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0], ""));
            }
            title_info_question_title.setText(type_title);
            title_question_book_title.setText("——" + info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                // With a serial number the book line reads "——" + number + "  第" + s_num + "题",
                // and without one it keeps the shorter form set just above.
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }
        }

        //解析内容
        if (!TextUtils.isEmpty(info.explain)) {
            String explain_copy = info.explain + "";
            String explain_title = "答案解析";
            String explain = info.explain;
            // The heading follows the last marker found in this order, so an explanation that
            // holds both "【答案要点】" and "【参考答案】" is titled with the latter.
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                explain_copy = explain + "";

                explain_title = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                explain_copy = explain + "";

                explain_title = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                explain_copy = explain.replace("【参考答案】", "") + "";

                explain_title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(explain_title);

        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.restore)) {
            String restore_copy = info.restore + "";
            String restore = info.restore;
            if (restore.contains("【题目分析】")) {
                restore_copy = restore.replace("【题目分析】", "") + "";
            }
        }

        //答案
        DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(curQuestion).q_options != null) {
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(curQuestion).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer =
                            DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer + mQuestionInfo.key;
                }
            }
        }
        String answer_html_string = "";
        // Both branches show only the correct answer; the user's own answer is added only when the
        // answer or explanation button is pressed.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(curQuestion).answer)) {
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(curQuestion).MyAnswer)) {
                answer_html_string = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(curQuestion).answer + "</font>”";
            } else {
                answer_html_string = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(curQuestion).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(answer_html_string));
        }

        // 题目类型标识
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(curQuestion).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(curQuestion).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(curQuestion).subject_name + " " + (curQuestion + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());


        // The collect button label and colour come from the same per-question preference that the
        // collect button writes.
        int is_shoucang = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(curQuestion).id);
        if (is_shoucang == 2) {//已收藏
            title_question_content_option_shoucang.setText("已收藏");
            title_question_content_option_shoucang.setTextColor(getResources().getColor(R.color.main_color));
        } else {//未收藏
            title_question_content_option_shoucang.setText("添加收藏");
            title_question_content_option_shoucang.setTextColor(getResources().getColor(R.color.black));
        }

        //显示图片
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // A title image is loaded only when title_img contains "http" and is sized at the screen
        // width less 260 in a 640 by 360 ratio; a 1080 width gives 820 by 461, since 820 times 360
        // divided by 640 is 461.25.
        if (DataManager.Instance().KaoyanTestinfo.get(curQuestion).title_img.contains("http")) {
            Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(curQuestion).title_img).into(title_question_title_img);
            ViewGroup.LayoutParams para = title_question_title_img.getLayoutParams();
            int width_child = SPUtils.getScreenWidth("screenWidth", 0) - 160;
            width_child = width_child - 100;
            para.height = (width_child) * 360 / 640;
            para.width = width_child;
            title_question_title_img.setLayoutParams(para);
        }
        // An explanation that starts with "http" is treated as an image address and loaded into
        // the explanation image at the same size.
        if (info.explain.startsWith("http")) {
            Picasso.get().load(info.explain).into(title_question_title_expain);
            ViewGroup.LayoutParams para = title_question_title_expain.getLayoutParams();
            int width_child = SPUtils.getScreenWidth("screenWidth", 0) - 160;
            width_child = width_child - 100;
            para.height = (width_child) * 360 / 640;
            para.width = width_child;
            title_question_title_expain.setLayoutParams(para);
        }
        // The course banner moves to the next entry on each render and wraps to 0 at the end; with
        // three entries the index runs 0, 1, 2, 0, and the first render after onCreate already
        // moves from 0 to 1.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;

        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(url).into(ad_class_image);
        //保存判断存储数据
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), curQuestion);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    MixtureTextView title_question_title_fenxi;
    MixtureTextView title_question_title_fenxi2;

    /**
     * Position from 1 to 5 in the share rotation; the explanation dialog clamps it, and the share
     * button advances it and saves it for the day.
     */
    int freeNumber = 1;
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    int screenwidth;
    String today;
    /**
     * Performs the share chosen by the message code: 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat,
     * 5 Weibo, all through ShareSDK with fixed promotion text and links. A completed share toggles
     * the explanation panel the way the explain button does, records share type "1" and writes 1
     * under today's chapter unlock key. A cancelled share records "0", and errors are ignored.
     * Other codes do nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("MBA考研带您刷题");
                sp.setTitleUrl("http://www.exam-a.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用样例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("http://video.exam-a.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setSite("样例学堂");
                sp.setSiteUrl("http://www.exam-a.example/h5/app/appMatrix?app=cet4");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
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
                        // The key must be built exactly as in the explain button, today plus
                        // appid, chapter_id and chapter_parent_id, or the unlock would not be
                        // found.
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo
                                .get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                    }
                });
                // 执行图文分享
                qzone.share(sp);

            } else if (msg.what == 2) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("MBA考研带您刷题");
                sp.setTitleUrl("http://www.exam-a.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用样例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("http://video.exam-a.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setSite("样例学堂");
                sp.setSiteUrl("http://www.exam-a.example/h5/app/appMatrix?app=cet4");
                Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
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
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo
                                .get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                    }
                });
                // 执行图文分享
                qzone.share(sp);

            } else if (msg.what == 3) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // WeChat web-page shares carry the app icon as image data alongside the image
                // address.
                Bitmap mImgbitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(mImgbitmap);
                sp.setText("MBA考研带您刷题");
                sp.setTitle("我正在用样例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.exam-a.example/h5/app/appMatrix?app=cet4");
                sp.setImageUrl("http://video.exam-a.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");//网络图片rul

                Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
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
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources()
                                    .getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                        addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo
                                .get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                    }
                });
                // 执行图文分享
                qzone.share(sp);

            } else if (msg.what == 4) {
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap mImgbitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(mImgbitmap);
                sp.setText("MBA考研带您刷题");
                sp.setImageUrl("http://video.exam-a.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setTitle("我正在用样例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.exam-a.example/h5/app/appMatrix?app=cet4");

                Platform qzone = ShareSDK.getPlatform(Wechat.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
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
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo
                                .get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                    }
                });
                // 执行图文分享
                qzone.share(sp);
            } else if (msg.what == 5) {
                // Weibo sharing prepares a knapp/cet4/audio folder, on external storage when it is
                // mounted and in the data directory otherwise; each mkdir creates one level, which
                // is why the three levels are made in order.
                String dir = "";
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    dir = Environment.getExternalStorageDirectory().toString() + "/knapp";
                    File destDir1 = new File(dir);
                    if (!destDir1.exists()) {
                        destDir1.mkdir();
                    }
                    dir = destDir1.toString() + "/cet4";
                    File destDir2 = new File(dir);
                    if (!destDir2.exists()) {
                        destDir2.mkdir();
                    }
                    dir = destDir2.toString() + "/audio";
                    File destDir = new File(dir);
                    if (!destDir.exists()) {
                        destDir.mkdir();
                    }
                } else {
                    dir = Environment.getDataDirectory().toString() + "/knapp";
                    File destDir1 = new File(dir);
                    if (!destDir1.exists()) {
                        destDir1.mkdir();
                    }
                    dir = destDir1.toString() + "/cet4";
                    File destDir2 = new File(dir);
                    if (!destDir2.exists()) {
                        destDir2.mkdir();
                    }
                    dir = destDir2.toString() + "/audio";
                    File destDir = new File(dir);
                    if (!destDir.exists()) {
                        destDir.mkdir();
                    }
                }
                // The image path handed to the Weibo share is icon.png inside the prepared folder.
                String iconPath = dir + "/icon.png";
                File f = new File(iconPath);
                if (!f.exists()) {
                    f.delete();
                }

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl("http://video.exam-a.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setImagePath(iconPath);
                sp.setText("#考研# @样例学堂考研 @示例老师 我正在用样例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-a.example/h5/app/appMatrix?app=cet4");
                Platform qzone = ShareSDK.getPlatform(SinaWeibo.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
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
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo
                                .get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                    }
                });
                // 执行图文分享
                qzone.share(sp);
            }
        }

    };
    /**
     * Index of the current question in DataManager.Instance().KaoyanTestinfo; all handlers read
     * get(number), so it must stay between 0 and the list size minus 1.
     */
    int number = 0;

    /**
     * Opens the course detail page for the banner entry at adClassIndex, passing statistics
     * context with code "_5_0" and the list position; FLAG_ACTIVITY_NEW_TASK is set because the
     * start goes through mContext.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo value = new UserCountInfo();
        value.from_page_code = "KaoyanYearBase";
        value.from_page_name = "MBA考研做题详情";
        value.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 0;
        value.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, value);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }
}
