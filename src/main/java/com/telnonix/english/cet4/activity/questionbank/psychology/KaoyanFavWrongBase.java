/*
 * Shows psychology exam questions one at a time from the shared DataManager.KaoyanTestinfo list,
 * with answer and explanation panels, favourites, and swipe or tap navigation. onCreate picks the
 * list: wrong answers filtered by paper time, favourites, a resumed list, or local SQLite rows
 * that the server's list later replaces. Each path ends in setData(number), which renders one
 * question and rebuilds its MyAnswer from the options' keystate flags. Every handler indexes the
 * list with the field number. Answers and favourites go to ZDBHelper and, through the quesInfo
 * payload that setData refills, to ReviewsService. Non-VIP users unlock explanations per chapter
 * and day by sharing through ShareSDK.
 */
package com.telnonix.english.cet4.activity.questionbank.psychology;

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
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaoyanFavWrongBase extends BasisActivity {
    /**
     * Decimal text of the "position" int extra, which defaults to 0. onCreate compares it with
     * "wrong" and "collection" to choose which list to show, and the delete button branches on it
     * the same way.
     */
    String curPosition = "";
    /**
     * Paper chosen before this screen, taken from DataManager.curTestInfo. Its year sets the title
     * and the server query, its time filters wrong-answer rows, and its chapter_id filters locally
     * stored questions.
     */
    TestInfo mTestInfo;
    /**
     * Option rows read from SQLite by getLocalData; each row belongs to the question with the same
     * appid and question_id. initHelpData uses its own local list of the same name instead of this
     * field.
     */
    ArrayList<QuestionInfo> mQuestionInfo;

    private Context mContext;
    /**
     * Created on first use by whichever of initHelpData, getLocalData, getFragmentDate's response
     * or setData runs first. The delete, favourite and answer paths call it directly, so they
     * depend on setData having run before the user taps.
     */
    ZDBHelper helper;   //数据索引
    LinearLayout ll_kaoyan_kefu;
    RelativeLayout title_question_content_relativelayout;
    LinearLayout linearlayout_answer_option_1, ll_answer_option_3_answer, ll_answer_option_3_reduc;
    LinearLayout ll_question_content_option_E, linearlayout_shangxia, ll_item_answer_option_3_reduc, ll_item_answer_option_4_class, ll_item_answer_option_3_expain, ll_start_to_do, relativelayout_answer_and_expain;
    ScrollView my_ScrollView;
    Button btn_title_left, btn_title_right, btn_title_delete;
    Button title_question_content_option_vipinfo, title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E, title_question_content_option_tijiao, title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_share, title_question_content_option_shoucang, btn_start_to_do;
    Button btn_title;
    TextView TextView_title, title_info_question_title;
    MixtureTextView title_question_title, title_question_title_fenxi, title_question_title_fenxi2, title_question_title_cai1_num;
    TextView title_question_book_title, title_question_page_title, textview_answer_option_3_reduc, textview_answer_option_3_reduc_title, textview_answer_option_3_answer, textview_answer_option_3_expain, textview_answer_option_3_expain_title;
    /**
     * Index into DataManager.myRecoAdClassList for the course advert. setData moves it one step
     * per question shown and wraps it to 0, and toClassDetils passes the entry at this index to
     * the course page.
     */
    int adClassIndex = 0;
    /**
     * Wait dialog opened by the delete button; the list request's callbacks also close it when
     * they finish.
     */
    Dialog mDialog;
    String title = "";
    String parent_title = "";
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    private EducationSubjectivePage subjective_page;

    ImageView ig_kaoyan_left, ig_kaoyan_right, ad_class_image, ad_class_image_4;
    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu;
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Index of the shown question in DataManager.KaoyanTestinfo, starting from the curQuestion
     * extra. Only topQuestion, nextQuestion and the delete button change it, each followed by
     * setData, and every handler reads the list at this index.
     */
    public int number = 0;
    /**
     * Last ACTION_MOVE position of the current gesture. The swipe check reads it only when move is
     * true, which happens only after a move event has written it, so the -1 start value is not
     * used for a plain tap.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Position of ACTION_DOWN, the start point the swipe distance is measured from.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Set by ACTION_MOVE and cleared on every ACTION_UP, so a tap with no movement never changes
     * the question.
     */
    boolean move = false;
    Handler handler = new Handler();
    /**
     * Y offset for runnable's smooth scroll. The answer and explain handlers set it to the
     * question text's height before posting the scroll, so 800 is only the value before the first
     * tap.
     */
    int HIGH_SCROLL = 800;
    String today;
    /**
     * Request payload shared by addQeFav, addQeWrong and the two cancel calls. setData refills it
     * for each shown question, and intoWrongBase writes wanswer just before sending it to the
     * wrong-answer endpoint.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * Video address of the shown question. setData copies the question's media_url here when it
     * contains "http" and empties it otherwise, and the video card hands it to verifyVipinfo.
     */
    String media_url = "";
    /**
     * Posted with a 200 ms delay by the answer and explain handlers; it scrolls the page to
     * HIGH_SCROLL so the revealed panel under the question text comes into view.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Share target the unlock prompt offers next, 1 to 5, matching handlerImageSpan's message
     * codes. It is stored per day under today plus "freeNumber" and moves to the next target after
     * each free share.
     */
    int freeNumber = 1;

    /**
     * Order matters here: intent fields first, then findView, then list selection and setData, and
     * only after that the advert and video card setup, which need the looked-up views and a
     * non-empty advert list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_psychology_year_layout);
        mContext = this;
        Intent intent = getIntent();
        // Built as text from the int extra, so a missing extra gives "0" rather than an empty
        // string, and the later isEmpty check passes.
        curPosition = "" + intent.getIntExtra("position", 0); //当前选择的栏目信息

        // The caller must have set curTestInfo; its year, time and chapter_id are read below and
        // in the loaders without a null check.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // A non-empty paper year replaces the title extra with the year followed by the suffix 真题.
        // setData makes the same choice again every time it runs, so the title stays consistent
        // across questions.
        if (!TextUtils.isEmpty(mTestInfo.year))
            title = mTestInfo.year + "真题";

        // Starting question index, default 0. It is used both to resume a list and as the first
        // index rendered, so it must be below the chosen list's size.
        number = intent.getIntExtra("curQuestion", 0);
        // findView must run before any view is touched; the blanking below, setData and all click
        // handlers rely on the fields it fills.
        findView();
        // Blanks option texts and headings before any data arrives, so nothing from the layout
        // shows while the list is being chosen or loaded.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        // Option and action buttons stay hidden until setData fills a question; if no list can be
        // shown, the screen stays bare with only the title.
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
            // Wrong-answer mode shows the delete button and builds a fresh list holding only the
            // wrong entries whose time equals the paper's time, so later changes to this list do
            // not touch AllmWrongTestInfo itself.
            if (curPosition.equals("wrong")) {
                //显示错题集
                btn_title_delete.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    // Entries are matched on the time field alone, so every wrong-answer entry
                    // saved with this paper's time is kept whatever its chapter.
                    if (mTestInfo.time == info.time)
                        DataManager.Instance().KaoyanTestinfo.add(info);
                }

                if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {

                } else {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                //显示收藏集
                btn_title_delete.setVisibility(View.VISIBLE);
                // Favourite mode uses the favourites list object itself, not a copy, so changes
                // made through KaoyanTestinfo show in AllmCollectionTestInfo until initHelpData
                // installs a new list.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {

                } else {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Resume path: setData stores the last title under "ZuiXinZhuanJie" and the index
                // under the title itself. Reopening the same title with a nonzero curQuestion
                // therefore reuses the list already in DataManager instead of reloading; an index
                // of 0 or a different title reloads.
                String zuixinzhuanjie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && zuixinzhuanjie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {

                    } else {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // Shows the locally stored questions first, then asks the server for the same
                    // year's list, which replaces the local one when a valid response arrives.
                    getLocalData();
                    getFragmentDate();
                }

            }

        } else {

            getLocalData();
            getFragmentDate();
        }
        // The count is stored per day under today plus "freeNumber". A value below zero is
        // replaced by 1 and written back, so the share prompt starts at its first target.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Reads the advert at adClassIndex, which setData may already have advanced if a list was
        // rendered above. myRecoAdClassList must hold at least one entry or this get fails.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);

        // When the stored is_miReview text contains the fixed marker checked below, the course
        // advert block is hidden; otherwise it is shown.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        // Tapping the course advert opens the course page for the advert currently shown, the same
        // target as the VIP info button.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // The video card shows a fixed cover image. Tapping it plays the shown question's
        // media_url for VIP users or opens the VIP dialog; setData decides whether the card is
        // visible at all.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.examapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                verifyVipinfo(media_url);
            }


        });
        // Both advert images get one size: the stored screen width minus 260 pixels, at a 640 by
        // 360 ratio. For a stored width of 1080 the width is 820 and the height is 820 * 360 / 640
        // = 461 after integer division.
        ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        params.height = screenWidth * 360 / 640;
        params.width = screenWidth;
        ad_class_image_4.setLayoutParams(params);
        ad_class_image.setLayoutParams(params);
    }

    /**
     * Opens AdvancedPlayActivity with the given video address plus fixed videoStyle, classid and
     * id extras and an empty lessonid. Only verifyVipinfo calls it, so it runs for VIP users only.
     */
    private void goToPlay(String videoInfo) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }


    /**
     * isVip() must return exactly 1 to play; any other value opens the VIP purchase dialog
     * instead, tagged with this page's code and name.
     */
    private void verifyVipinfo(String media_url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学题海通题库做题详情", mContext, true, true);
        }
    }

    /**
     * Looks up every view and attaches all listeners. The option, back and navigation listeners
     * read DataManager.KaoyanTestinfo.get(number) when tapped, so they assume a question has been
     * loaded by then.
     */
    private void findView() {
        my_ScrollView = findViewById(R.id.my_ScrollView);
        // Slides the content from its place to one parent width to the right over 500 ms. A right
        // swipe plays it while the previous question is shown.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));
        // The reverse: enters from one parent width to the right and ends in place. It is played
        // after a left swipe moves to the next question.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));


        ad_class_image = findViewById(R.id.ad_class_image);
        ad_class_image_4 = findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = findViewById(R.id.ll_item_answer_option_4_class);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = findViewById(R.id.linearlayout_shangxia);
        // Option buttons use three looks: orange text on politics_normal_number for unselected,
        // white text on politics_choose_number for selected, and white text on
        // politics_green_number for a correct option once the answer is revealed.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A is the first entry of q_options. Each option handler updates keystate, rebuilds
        // MyAnswer and logs the tap; B to E repeat the same steps for their own index.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A question with no options ignores the tap, because index 0 would not exist. B
                // to E use the same guard with thresholds one to four.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() <= 0)
                    return;
                // For type "1", which setData labels single choice, every selection is cleared
                // first. The check below then always finds A unselected and selects it, so tapping
                // a chosen single-choice option keeps it chosen, while other types toggle.
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))
                    hideButton();
                // Flips A's keystate and its look together. keystate is the value MyAnswer,
                // setData and showAswerSelect read back later.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate == false) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                    DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                    DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                }

                // After this block MyAnswer holds the keys of all selected options in list order;
                // for example, A and C selected give "AC". PageStats_answer only records the
                // letter last tapped.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                DataManager.Instance().PageStats_answer = "A";
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                    }
                }


                // Each tap is logged through UIUtils.setPageStatslog with the page codes, a
                // position code built from s_num and the button, and ext fields carrying the paper
                // statistics, the user's answer and the correct answer.
                UserCountInfo oldInfo = new UserCountInfo();
                oldInfo.page_code = "KaoyanYearBase";
                oldInfo.page_name = "心理学考研做题详情";
                oldInfo.from_page_code = "KaoyanYearBase";
                oldInfo.from_page_name = "心理学考研做题详情";
                oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "1_0";
                oldInfo.from_position_name = "选择答案A";
                oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                oldInfo.content_type = "test_content_detail_action";
                oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                oldInfo.ext5 = "选择答案A";
                oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(oldInfo);


            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A for the second entry of q_options. Taps are ignored unless
                // there are at least two options, and single choice clears the others first.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() <= 1)
                    return;
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))
                    hideButton();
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
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                    }
                }

                UserCountInfo oldInfo = new UserCountInfo();
                oldInfo.page_code = "KaoyanYearBase";
                oldInfo.page_name = "心理学考研做题详情";
                oldInfo.from_page_code = "KaoyanYearBase";
                oldInfo.from_page_name = "心理学考研做题详情";
                oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "2_0";
                oldInfo.from_position_name = "选择答案B";
                oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                oldInfo.content_type = "test_content_detail_action";
                oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                oldInfo.ext5 = "选择答案B";
                oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(oldInfo);


            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third option: it needs at least three entries in q_options. The rest mirrors
                // option A, including the stats entry with its own position code.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() <= 2)
                    return;
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))
                    hideButton();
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
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                    }
                }

                UserCountInfo oldInfo = new UserCountInfo();
                oldInfo.page_code = "KaoyanYearBase";
                oldInfo.page_name = "心理学考研做题详情";
                oldInfo.from_page_code = "KaoyanYearBase";
                oldInfo.from_page_name = "心理学考研做题详情";
                oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "3_0";
                oldInfo.from_position_name = "选择答案C";
                oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                oldInfo.content_type = "test_content_detail_action";
                oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                oldInfo.ext5 = "选择答案C";
                oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(oldInfo);

            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fourth option: it needs at least four entries in q_options. Selection, MyAnswer
                // rebuilding and logging follow option A.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() <= 3)
                    return;
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))
                    hideButton();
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
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                    }
                }


                UserCountInfo oldInfo = new UserCountInfo();
                oldInfo.page_code = "KaoyanYearBase";
                oldInfo.page_name = "心理学考研做题详情";
                oldInfo.from_page_code = "KaoyanYearBase";
                oldInfo.from_page_name = "心理学考研做题详情";
                oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4_0";
                oldInfo.from_position_name = "选择答案D";
                oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                oldInfo.content_type = "test_content_detail_action";
                oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                oldInfo.ext5 = "选择答案D";
                oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(oldInfo);

            }
        });

        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fifth option: it needs five entries in q_options. setData only shows the E row
                // when a fifth option exists, so on shorter questions this button is out of view
                // anyway.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() <= 4)
                    return;
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))
                    hideButton();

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
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                    }
                }

                UserCountInfo oldInfo = new UserCountInfo();
                oldInfo.page_code = "KaoyanYearBase";
                oldInfo.page_name = "心理学考研做题详情";
                oldInfo.from_page_code = "KaoyanYearBase";
                oldInfo.from_page_name = "心理学考研做题详情";
                oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4_0";
                oldInfo.from_position_name = "选择答案E";
                oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                oldInfo.content_type = "test_content_detail_action";
                oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                oldInfo.ext5 = "选择答案E";
                oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(oldInfo);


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

        // 返回
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Logs the back tap with the current question's number and answers before finishing, so
        // KaoyanTestinfo must still hold an entry at number when back is pressed.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo oldInfo = new UserCountInfo();
                oldInfo.page_code = "KaoyanYearBase";
                oldInfo.page_name = "心理学考研做题详情";
                oldInfo.from_page_code = "KaoyanYearBase";
                oldInfo.from_page_name = "心理学考研做题详情";
                oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "0_0";
                oldInfo.from_position_name = "返回";
                oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                oldInfo.content_type = "test_content_detail_action";
                oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                oldInfo.ext5 = "返回";
                oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(oldInfo);
                finish();
            }
        });

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app-page dialog; a ParseException from it is caught and only printed, and the
        // screen stays as it is.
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
        // Removes the shown question from the wrong-answer or favourite set, reloads both sets
        // from SQLite, then shows the first remaining question or closes the screen when none
        // remain.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
                    // Setting is_wrong to 0 and updating the row takes the entry out of
                    // initHelpData's wrong list, which keeps only is_wrong == 1. The filtered list
                    // is then rebuilt by paper time the same way onCreate builds it.
                    if (curPosition.equals("wrong")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time)
                                DataManager.Instance().KaoyanTestinfo.add(info);
                        }
                    } else if (curPosition.equals("collection")) {
                        // Setting is_collection to 0 drops the row from the favourites.
                        // initHelpData has already put a new list object into
                        // AllmCollectionTestInfo, so the clear() call only empties the old list,
                        // and the reassignment takes the fresh one.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // An empty list leaves nothing to show, so the wait dialog is closed and the
                    // activity finishes.
                    if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    } else {
                        // The first remaining question is shown and becomes the current one.
                        number = 0;
                        setData(number);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    }

                }
            }
        });


        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Swipe detection on the question area. The horizontal distance from ACTION_DOWN to the
        // last ACTION_MOVE must exceed the vertical one and 5 pixels. For a down at x 100 and a
        // last move at x 180 with 10 pixels vertical, disX is 80, so the previous question is
        // shown.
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
                            float disX = mCurPosX - mPosX;
                            float disY = mCurPosY - mPosY;
                            if (Math.abs(disX) > Math.abs(disY)) {
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    //向右
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    //向左
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        move = false;
                        break;
                }


                // Returning true consumes every event, so this view keeps receiving the gesture
                // through ACTION_UP.
                return true;
            }
        });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Switches the bottom bar to answer, explain and favourite, then records the current
        // answer through intoWrongBase, which saves the result locally and sends it to the server.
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
        // ConfigManager stores a marker per question id: 2 means favourited and anything else
        // means not. setData reads the same marker to label this button.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if (i == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    // Removing a favourite here saves the cleared flag locally, notifies the
                    // server and clears the marker.
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    // Adding only goes ahead when saveWrongTestInfo reports success. The marker
                    // and label are set before the server answers, and addQeFav's error path
                    // resets the marker and is_collection if the request fails.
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
        // The VIP info button's caption is the stored classdes text, read once when the views are
        // set up. Tapping it opens the course page.
        String stringB21 = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + stringB21);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Rebuilds MyAnswer from the options, fills the answer text, toggles the answer panel,
        // then scrolls down and logs the tap.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                    }
                }
                // With an empty MyAnswer only the correct answer is shown. Otherwise both are
                // shown on two lines with HTML font colours, and a mismatch also calls
                // intoWrongBase, which makes its own comma-free comparison before saving.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

                    String attention = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        attention = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        attention = "我的答案“" + "<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    // Type "3" questions show the answer text as it is, without the my-answer line
                    // or colours.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))
                        attention = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    textview_answer_option_3_answer.setText(Html.fromHtml(attention));

                }

                // The panel toggles. A second tap hides it and unlocks the option buttons; the
                // first tap shows it and locks them, with the correct options marked by
                // showAswerSelect(true).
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

                // The scroll target is the question text's current height, so the panel under it
                // comes into view. The 200 ms delay runs the scroll after the visibility change
                // above.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo oldInfo = new UserCountInfo();
                oldInfo.page_code = "KaoyanYearBase";
                oldInfo.page_name = "心理学考研做题详情";
                oldInfo.from_page_code = "KaoyanYearBase";
                oldInfo.from_page_name = "心理学考研做题详情";
                oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5_1";
                oldInfo.from_position_name = "正确答案";
                oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                oldInfo.content_type = "test_content_detail_action";
                oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                oldInfo.ext5 = "正确答案";
                oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(oldInfo);

            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Prepares the answer text the same way as the answer button, then applies access rules.
        // VIP users toggle answer and explanation together. Others need today's share unlock for
        // this chapter and an index under 10, or they get a share or purchase prompt.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

                    String attention = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        attention = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        attention = "我的答案“" + "<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))
                        attention = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    textview_answer_option_3_answer.setText(Html.fromHtml(attention));

                }
                // For VIP users, a second tap hides both panels and unlocks the options; the first
                // shows both, highlights the explain button and locks the options.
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

                    UserCountInfo oldInfo = new UserCountInfo();
                    oldInfo.page_code = "KaoyanYearBase";
                    oldInfo.page_name = "心理学考研做题详情";
                    oldInfo.from_page_code = "KaoyanYearBase";
                    oldInfo.from_page_name = "心理学考研做题详情";
                    oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5_2";
                    oldInfo.from_position_name = "解析";
                    oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    oldInfo.content_type = "test_content_detail_action";
                    oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    oldInfo.ext5 = "解析";
                    oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(oldInfo);


                } else {
                    // Unlock key: today plus the question's appid, chapter_id and
                    // chapter_parent_id. A completed share in handlerImageSpan stores 1 under the
                    // same key, which opens explanations for this chapter's first ten questions
                    // (number 0 to 9).
                    String keyBB = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int anInt = ConfigManager.Instance(mContext).loadInt(keyBB);
                    if (anInt == 1 && number < 10) {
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

                        // Clamps freeNumber into 1..5 so it names one share target; for example, a
                        // stored 7 becomes 1, and so does 0.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String contents = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // Each value names the share target in the prompt: 1 QQ Zone, 2 QQ group,
                        // 3 WeChat Moments, 4 WeChat group, 5 Weibo. These match the message codes
                        // handlerImageSpan handles.
                        switch (freeNumber) {
                            case 1:
                                contents = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                contents = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                contents = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                contents = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                contents = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }

                        // On the first five questions the prompt offers a free share. From the
                        // sixth on it offers buying a course or VIP instead.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(contents)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();

                                            // Shares to the target named by freeNumber, then moves
                                            // to the next target, with 5 wrapping to 1, and stores
                                            // the result for today. For example, 5 shares to Weibo
                                            // and stores 1.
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
                                            // Share record type "2" is sent when the user chooses
                                            // to buy VIP directly from the prompt.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研题海通题库做题详情", mContext, true, true);

                                        }
                                    })
                                    .show();
                        } else {
                            // From the sixth question on, the cancel side of the prompt opens the
                            // course page for the current advert and reports type "3".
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
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研题海通题库做题详情", mContext, true, true);

                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // The share button is wired to toTeacherQuestions, which is gated on VIP and opens a QQ
        // chat.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });


        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The arrow texts and images do the same as swipes but play no slide animation.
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
        ll_item_answer_option_3_expain = findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);

        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);
        ll_start_to_do = findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = findViewById(R.id.relativelayout_answer_and_expain);

        // The subjective answer page starts hidden and is set to the "writting" question type.
        // setData passes it the two sub-questions split from the title.
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";

        // Shown only on demand. setData makes the start button visible for analysis questions, and
        // after the first tap the caption changes to continue.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // While the subjective page has focus, linearlayout_shangxia is hidden; it comes back when
        // focus leaves.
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
     * 初始化本地数据
     */
    private void initHelpData() {
        // Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from SQLite. The
        // delete button calls it after changing a row so both sets match the database before the
        // shown list is rebuilt.
        if (helper == null)
            helper = new ZDBHelper(mContext);
        //填充本地数据
        ArrayList<KaoyanTestInfo> listTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();
        // Attaches to each stored question the option rows with the same appid and question_id.
        // Questions without rows get an empty list, not null.
        for (KaoyanTestInfo info : listTestInfo) {
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo info2 : mQuestionInfo) {
                if (info2.appid.equals(info.appid) && info2.question_id.equals(info.question_id))
                    info.q_options.add(info2);
            }
        }

        ArrayList<KaoyanTestInfo> listAllWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> listAllCollectionTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> listWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> listCollectionTestInfo = new ArrayList<>();
        // Only rows with is_wrong == 1 count as wrong; rows marked 2 after a correct answer or 0
        // after removal are left out.
        listWrongTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : listWrongTestInfo) {
            if (listWrongTestInfo != null && listWrongTestInfo.size() > 0) {
                if (info.is_wrong == 1)
                    listAllWrongTestInfo.add(info);
                else if (info.is_collection == 1)
                    continue;
            }
        }
        // Keeps the first of any rows that share both time and question_id, so repeated saves of
        // one question for one paper appear once.
        ArrayList<KaoyanTestInfo> listInfoAllWrong = new ArrayList<>();

        for (int i = 0; i < listAllWrongTestInfo.size(); i++) {
            boolean add = true;
            for (KaoyanTestInfo info : listInfoAllWrong) {
                if (info.time == listAllWrongTestInfo.get(i).time && info.question_id.equals(listAllWrongTestInfo.get(i).question_id)) {
                    add = false;
                }
            }
            if (add)
                listInfoAllWrong.add(listAllWrongTestInfo.get(i));
        }
        // Each kept row becomes a clone of the first stored question with the same question_id,
        // carrying over the row's time, is_collection, Phone and is_wrong. Rows with no stored
        // question are dropped.
        ArrayList<KaoyanTestInfo> listNewAllWrong = new ArrayList<>();
        for (KaoyanTestInfo onInfo : listInfoAllWrong) {
            for (KaoyanTestInfo twoInfo : listTestInfo) {
                if (twoInfo.question_id.equals(onInfo.question_id)) {
                    KaoyanTestInfo tthInfo = twoInfo.clone();
                    tthInfo.time = onInfo.time;
                    tthInfo.is_collection = onInfo.is_collection;
                    tthInfo.Phone = onInfo.Phone;
                    tthInfo.is_wrong = onInfo.is_wrong;
                    listNewAllWrong.add(tthInfo);
                    break;
                }

            }
        }
        // Cleared and refilled in place, so any list that refers to the AllmWrongTestInfo object
        // itself sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(listNewAllWrong);

        // Favourites are rows with is_collection == 1, each turned into a clone of the stored
        // question with the same question_id.
        listCollectionTestInfo = helper.getCollectionTestInfo();
        listAllCollectionTestInfo.clear();
        for (int i = 0; i < listCollectionTestInfo.size(); i++) {
            if (listCollectionTestInfo.get(i).is_collection == 1)
                listAllCollectionTestInfo.add(listCollectionTestInfo.get(i));
        }
        ArrayList<KaoyanTestInfo> listNewAllCollection = new ArrayList<>();
        for (KaoyanTestInfo onInfo : listAllCollectionTestInfo) {
            for (int twoInfo = 0; twoInfo < listTestInfo.size(); twoInfo++) {
                // MyAnswer is blanked on every stored question scanned up to and including the
                // match, so favourite clones start without an answer.
                listTestInfo.get(twoInfo).MyAnswer = "";
                if (listTestInfo.get(twoInfo).question_id.equals(onInfo.question_id)) {
                    listNewAllCollection.add(listTestInfo.get(twoInfo).clone());
                    break;
                }

            }
        }
        // Unlike the wrong list, this installs a new list object. The delete button relies on that
        // when it reassigns KaoyanTestinfo after clearing the old one.
        DataManager.Instance().AllmCollectionTestInfo = listNewAllCollection;

    }

    /**
     * 进入错题集
     */
    private void intoWrongBase() {
        // Rebuilds MyAnswer from the selected options and compares it with the answer after
        // removing commas. For example, answer "A,C" with A and C selected gives "AC" on both
        // sides.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate)
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
            }
        }
        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // A match marks the question with is_wrong = 2 and saves it, which keeps it out of the
        // wrong-answer list.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            // A non-empty mismatch marks is_wrong = 1 and saves it. With nothing selected no row
            // is written, but the server call still goes out with an empty wanswer.
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        // quesInfo.wanswer must be set before addQeWrong reads the payload; setData left it empty.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * false unlocks the option buttons and shows only the user's picks. true locks them and then
     * paints correct options green over any pick. For MyAnswer "B" and answer "C", B shows as
     * picked and C as green.
     */
    private void showAswerSelect(boolean attention) {
        if (!attention) {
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
            // The checks use contains on the letter strings, so multi-letter answers such as "AC"
            // or "A,C" mark each letter they include.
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
     * Unlocks the options, then either re-renders the first question with a toast or logs the move
     * and steps number back by one. Both paths hide the answer panels and reset the button
     * colours.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // With an empty or missing list the buttons are unlocked, but the index and view stay
        // unchanged.
        if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
            return;
        }
        if (number == 0) {
            Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
            setData(number);
            ll_answer_option_3_reduc.setVisibility(View.GONE);
            ll_answer_option_3_answer.setVisibility(View.GONE);
            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
        } else {
            // MyAnswer is rebuilt here by prepending keys, so A and C selected give "CA" in the
            // log. setData rebuilds it in list order once the new question is shown.
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate)
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                }
            }
            UserCountInfo oldInfo = new UserCountInfo();
            oldInfo.page_code = "KaoyanYearBase";
            oldInfo.page_name = "心理学考研做题详情";
            oldInfo.from_page_code = "KaoyanYearBase";
            oldInfo.from_page_name = "心理学考研做题详情";
            oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6_0";
            oldInfo.from_position_name = "上一题";
            oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            oldInfo.content_type = "test_content_detail_action";
            oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
            oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
            oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
            oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            oldInfo.ext5 = "上一题";
            oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
            oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
            UIUtils.setPageStatslog(oldInfo);
            // number changes only after logging, so the stats entry describes the question being
            // left.
            number--;
            setData(number);
            ll_answer_option_3_reduc.setVisibility(View.GONE);
            ll_answer_option_3_answer.setVisibility(View.GONE);
            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
        }
    }

    /**
     * Mirror of topQuestion for the next question, with the last index as the boundary instead of
     * 0.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
            return;
        }

        // The last index is size - 1; with 12 questions, index 11 shows a toast and re-renders
        // instead of advancing.
        if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
            Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
            setData(number);
            ll_answer_option_3_reduc.setVisibility(View.GONE);
            ll_answer_option_3_answer.setVisibility(View.GONE);
            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
        } else {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate)
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                }
            }
            UserCountInfo oldInfo = new UserCountInfo();
            oldInfo.page_code = "KaoyanYearBase";
            oldInfo.page_name = "心理学考研做题详情";
            oldInfo.from_page_code = "KaoyanYearBase";
            oldInfo.from_page_name = "心理学考研做题详情";
            oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6_2";
            oldInfo.from_position_name = "下一题";
            oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            oldInfo.content_type = "test_content_detail_action";
            oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
            oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
            oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
            oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            oldInfo.ext5 = "下一题";
            oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
            oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
            UIUtils.setPageStatslog(oldInfo);
            number++;
            setData(number);
            ll_answer_option_3_reduc.setVisibility(View.GONE);
            ll_answer_option_3_answer.setVisibility(View.GONE);
            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
        }
    }

    /**
     * 名师答疑
     */
    private void toTeacherQuestions() {

        // Only isVip() == 1 passes; everyone else gets the VIP dialog and the method returns
        // before logging or opening chat.
        if (SettingConfig.Instance(mContext).isVip() == 1) {
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
            return;
        }
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate)
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            }
        }
        UserCountInfo oldInfo = new UserCountInfo();
        oldInfo.page_code = "KaoyanYearBase";
        oldInfo.page_name = "心理学考研做题详情";
        oldInfo.from_page_code = "KaoyanYearBase";
        oldInfo.from_page_name = "心理学考研做题详情";
        oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6_1";
        oldInfo.from_position_name = "名师答疑";
        oldInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        oldInfo.content_type = "test_content_detail_action";
        oldInfo.ext1 = "" + DataManager.Instance().PageStats_year;
        oldInfo.ext2 = "" + DataManager.Instance().PageStats_title;
        oldInfo.ext3 = "" + DataManager.Instance().PageStats_index;
        oldInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
        oldInfo.ext5 = "名师答疑";
        oldInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
        oldInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        oldInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
        UIUtils.setPageStatslog(oldInfo);

        // The QQ number comes from the stored kefuqq preference, with the first system info
        // entry's qq passed as the fallback. The chat opens through a QQ-specific URI, and without
        // a QQ client a toast asks the user to install it.
        if (UIUtils.isQQClientAvailable(mContext)) {

            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);//uin是发送过去的qq号码
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets all five buttons to the unselected look, but clears keystate only for options that
     * exist, so a three-option question touches indices 0 to 2 only.
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
    }


    // 获取试卷信息
    private void getLocalData() {

        // Posted to the main-thread handler with no delay, so the work runs after onCreate
        // returns, by which time getFragmentDate has already started its request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null)
                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                //填充本地数据
                ArrayList<KaoyanTestInfo> listTestInfo = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo info : listTestInfo) {
                    // Keeps the stored questions whose chapter_id matches the paper's.
                    if (mTestInfo.chapter_id.equals(info.chapter_id))
                        DataManager.Instance().KaoyanTestinfo.add(info);
                }

                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.q_options = new ArrayList<>();
                    info.q_options.clear();
                    for (QuestionInfo info2 : mQuestionInfo) {
                        if (info2.appid.equals(info.appid) && info2.question_id.equals(info.question_id))
                            info.q_options.add(info2);
                    }

                }
                ArrayList<KaoyanTestInfo> listWrongTestInfo = new ArrayList<>();
                ArrayList<KaoyanTestInfo> listAllWrongTestInfo = helper.getWrongTestInfo();
                // Wrong-answer rows for this paper supply the saved MyAnswer: same time and
                // is_wrong above 0, so rows marked 2 after a correct answer count too. Rows are
                // matched by question_id, and with several matches the last one wins.
                for (KaoyanTestInfo info2 : listAllWrongTestInfo) {
                    if (info2.is_wrong > 0 && mTestInfo.time == info2.time)
                        listWrongTestInfo.add(info2);
                }
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.MyAnswer = "";
                    for (KaoyanTestInfo info2 : listWrongTestInfo) {
                        if (info.question_id.equals(info2.question_id))
                            info.MyAnswer = info2.MyAnswer;
                    }
                }
                // Only a non-empty list is rendered; otherwise the screen stays blank until the
                // server list arrives.
                if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
                } else {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);


    }

    /**
     * Requests the paper's questions by year, sending the "type" extra as appid. The response runs
     * on the main thread and replaces DataManager.KaoyanTestinfo.
     */
    private void getFragmentDate() {
        String appid = getIntent().getStringExtra("type");
        ReviewsService reviewsService = ServiceFactory.
                createService("http://www.examapp-cn.example/", ReviewsService.class);
        Observable<TextKaoyanListResponse> responseObservable =
                reviewsService.getQuestionsByYear("10201", mTestInfo.year, "0", appid);
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure closes any wait dialog and shows a toast; the locally loaded
                        // list, if any, stays on screen.
                        DialogThridUtils.closeDialog(mDialog);
                        CustomToast.showToast(mContext, "试题加载失败，请检查网络后重试", 1000);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse listResponse) {
                        // Only result code 200 with a non-empty info list replaces the list. Any
                        // other response leaves the local list in place and just closes the
                        // dialog.
                        if (200 == listResponse.getResult_code()) {
                            if (listResponse.getInfo() != null && listResponse.getInfo().size() > 0) {
                                // Carries isread and MyAnswer from local entries to server entries
                                // with the same id, so read state and earlier answers survive the
                                // replacement.
                                for (KaoyanTestInfo testInfo : listResponse.getInfo()) {
                                    for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                                        if (testInfo.id.equals(info.id)) {
                                            testInfo.isread = info.isread;
                                            testInfo.MyAnswer = info.MyAnswer;
                                        }

                                    }
                                }

                                // After this, DataManager holds the server's list object. The
                                // save below and setData both read it.
                                DataManager.Instance().KaoyanTestinfo = listResponse.getInfo();
                                // Every question and option row is saved on the main thread
                                // before the question is shown.
                                if (helper == null)
                                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                    helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                    if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                        for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
                                            helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));

                                        }
                                    }
                                }

                                // Renders the same index from the new list, so number must also be
                                // valid for the server's list size.
                                setData(number);
                                btn_title.setText("" + title);

                            }
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders the question at index data. It resets the panels, fills texts and option states,
     * refills quesInfo, marks the question read, advances the advert and saves the resume
     * position. data must be a valid index.
     */
    public void setData(int data) {


        // The answer text and headings are cleared first so nothing from the previous question
        // shows if this one lacks those fields.
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);


        // Full-width brackets become ASCII ones so "(1)" and "(2)" can be found below.
        // curKaoyanTestInfo then points at this entry, which addQeFav captures.
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(data);
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");
        DataManager.Instance().curKaoyanTestInfo = info;
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");
        // A title containing "(2)" is split into two sub-questions for the subjective page. For
        // "intro(1)first(2)second", question1 becomes "（1）.first" and question2 becomes
        // "（2）.second", with line breaks removed.
        if (info.title.contains("(2)")) {
            String[] split = info.title.split("\\(2\\)", -1);
            // Without "(1)" before "(2)", question1 takes the whole text before "(2)".
            String[] str = split[0].split("\\(1\\)", -1);
            info.question1 = "（1）." + str[str.length > 1 ? 1 : 0].replace("\n", "");
            info.question2 = "（2）." + split[1].replace("\n", "");
        }
        // title is recomputed from the intent and the paper year on every call, matching onCreate,
        // and quesInfo.chapter_parent_title takes it below.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year))
            title = mTestInfo.year + "真题";

        // Only addresses containing "http" show the video card; otherwise the card is hidden and
        // media_url emptied.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        // The subjective page gets this question's sub-questions, and quesInfo is rewritten for
        // it. wanswer starts empty until intoWrongBase fills it.
        subjective_page.UpdateQuestion(info.question1, info.question2);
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
        quesInfo.appid = "10201";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";

        if (helper == null)
            helper = new ZDBHelper(mContext);
        // Marks the question read and saves its row at once, so the read flag is stored even if
        // the user leaves right away.
        DataManager.Instance().KaoyanTestinfo.get(data).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(data));
        // Makes MyAnswer non-null so the contains checks below can run on it.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer))
            DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer = "";
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        // With no options, all five option buttons are hidden. With options, texts A to E are
        // filled by position and keystate is set true for each letter found in MyAnswer; it is
        // never set false here, so earlier selections stay.
        if (info.q_options == null || info.q_options.size() <= 0) {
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
        } else {
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer.contains("A"))
                    info.q_options.get(0).keystate = true;
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(info.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer.contains("B"))
                    info.q_options.get(1).keystate = true;
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(info.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer.contains("C"))
                    info.q_options.get(2).keystate = true;
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(info.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer.contains("D"))
                    info.q_options.get(3).keystate = true;
            }
            // The fifth row is shown only when a fifth option exists, and hidden otherwise.
            if (info.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer.contains("E"))
                    info.q_options.get(4).keystate = true;
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }


            // The answer area's visibility at this point still comes from the question shown
            // before. The full title goes in when it is visible; otherwise only the first line
            // does, with the first line also placed in the analysis text. The numbered block below
            // sets visibility for this question and applies the title again.
            if (!TextUtils.isEmpty(info.title)) {
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                } else {
                    String[] split = info.title.split("\n");
                    title_question_title.setText(split[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    String[] split = info.title.split("\n");
                    title_question_title_fenxi.setText(split[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText(info.s_num);
            }

            // Appends the selected keys to MyAnswer. The value is temporary, because MyAnswer is
            // rebuilt from scratch after the explanation section.
            for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(data).q_options) {
                if (questionInfo.keystate)
                    DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer + questionInfo.key;
            }

            // Paints each existing option as selected or unselected from keystate, then makes all
            // five buttons visible; the E row itself follows the fifth-option check above.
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
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);

        }
        // Questions with a number get a type label and heading. Type "1" is labelled single
        // choice, "2" multiple choice, and any other type analysis, which hides the options, shows
        // the start button and hides the answer area.
        if (!TextUtils.isEmpty(info.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String titleB = "";
            String titleA = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(data).type)) {
                titleB = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                titleA = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(data).type)) {
                titleB = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                titleA = "多选";
            } else {
                titleB = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                titleA = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }

            // The span colours the number and the six characters of the type label after it. For
            // s_num "12" the prefix "12 ， " is 5 characters long, so with number "A03" the span
            // runs from 5 to 5 + 3 + 6 = 14.
            SpannableString ss = new SpannableString(titleB);

            String sptitle = info.s_num + " ， ";
            int startB = sptitle.length();
            int end1B = (startB + info.number.length() + 6);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));//需要变颜色的Value
            ss.setSpan(colorSpan, startB, end1B, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The question text uses the SEGOEUI font from assets, loaded each time a numbered
            // question is rendered. It is set full or first-line-only from the visibility just
            // decided.
            Typeface textType = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(textType);
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(info.title);
            } else {
                String[] split = info.title.split("\n");
                title_question_title.setText(split[0]);
            }

            // For analysis questions the analysis text gets the title without its first line;
            // replace removes every occurrence of that line's text.
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                String replace = info.title.replace(info.title.split("\n")[0], "");
                title_question_title_fenxi.setText(replace);
            }


            title_info_question_title.setText(titleA);

            // The heading shows "——" and the number, plus the question number in 第…题 form when
            // s_num is set.
            title_question_book_title.setText("——" + info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }

        }
        // Known bracket markers are stripped from the explanation and choose its heading. If
        // several appear, the last check wins, so 参考答案 beats 答案要点, which beats 干扰排除. Without
        // markers the heading is 答案解析.
        if (!TextUtils.isEmpty(info.explain)) {
            String titleB = "";
            String titleA = "答案解析";
            titleB += info.explain;
            if (titleB.contains("【干扰排除】")) {
                titleB = titleB.replace("【干扰排除】", "");
                titleA = "干扰排除";
            }
            if (titleB.contains("【答案要点】")) {
                titleB = titleB.replace("【答案要点】", "");
                titleA = "答案要点";
            }
            if (titleB.contains("【参考答案】")) {
                titleB = titleB.replace("【参考答案】", "");
                titleA = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);

            textview_answer_option_3_expain_title.setText(titleA);
            textview_answer_option_3_expain.setText(titleB);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);

        }
        // The restore text and heading are filled the same way, but both of its views stay hidden
        // in either case.
        if (!TextUtils.isEmpty(info.restore)) {
            String titleB = "";
            String titleA = "干扰项分析";
            titleB += info.restore;
            if (titleB.contains("【题目分析】")) {
                titleB = titleB.replace("【题目分析】", "");
                titleA = "题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);

            textview_answer_option_3_reduc_title.setText(titleA);
            textview_answer_option_3_reduc.setText(titleB);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);

        }
        // MyAnswer is rebuilt from keystate in option order, e.g. "BD", which is the form the
        // option handlers and intoWrongBase also produce.
        DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(data).q_options != null) {
            for (QuestionInfo info2 : DataManager.Instance().KaoyanTestinfo.get(data).q_options) {
                if (info2.keystate)
                    DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer + info2.key;
            }
        }
        // Pre-fills the answer panel with only the correct answer; the answer and explain buttons
        // replace this text when tapped.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(data).answer)) {

            String attention = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(data).MyAnswer)) {
                attention = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(data).answer + "</font>”";
            } else {
                attention = " 正确答案“" + "<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(data).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(attention));

        }

        // The default list title 历年真题 fills any missing subject_name. The counter shows subject,
        // 1-based index and total, so index 0 of 12 reads "… 1/12".
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle))
            DataManager.Instance().KaoyanBasetitle = "历年真题";

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(data).subject_name))
            DataManager.Instance().KaoyanTestinfo.get(data).subject_name = DataManager.Instance().KaoyanBasetitle;
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(data).subject_name + " " + (data + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The favourite label comes from the per-id marker, where 2 means favourited.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(data).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Rotates the course advert one step per question shown; with three adverts the index goes
        // 1, 2, 0, 1, and so on. The advert list must not be empty.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }

        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);


        // Stores the index under the title extra and the title under "ZuiXinZhuanJie". onCreate
        // uses both to resume at this question when the same title is opened again with a nonzero
        // curQuestion.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), data);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * 跳转课程详情
     */
    private void toClassDetils() {
        // Opens the course page for the current advert entry in a new task, with a stats object.
        // It reads KaoyanTestinfo.get(number) for the position code, so a question must be loaded.
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo oldInfo = new UserCountInfo();
        oldInfo.from_page_code = "KaoyanYearBase";
        oldInfo.from_page_name = "心理学考研做题详情";
        oldInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5_0";
        oldInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, oldInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);

    }

    /**
     * 添加收藏
     */
    private void addQeFav() {
        // The question is captured before the request, so the error path resets the flags of the
        // entry that was favourited even if the user has moved on. The label is reset only if that
        // entry is still the one shown.
        final KaoyanTestInfo favInfo = DataManager.Instance().curKaoyanTestInfo;
        ReviewsService reviewsService = ServiceFactory.
                createService("http://www.examapp-cn.example/", ReviewsService.class);
        Observable<AddQuestionFavResponse> responseObservable =
                reviewsService.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id,
                        quesInfo.chapter_title, quesInfo.title, quesInfo.appid);
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                        // On failure the local flag and the per-id marker return to "not
                        // favourited", matching what setData will show next time.
                        favInfo.is_collection = 0;
                        ConfigManager.Instance(mContext).putInt(favInfo.id, 0);
                        if (favInfo == DataManager.Instance().curKaoyanTestInfo)
                            title_question_content_option_shoucang.setText("添加收藏");
                        CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse addQuestionFavResponse) {
                        // Result code 200 shows the success toast and any other code the failure
                        // toast; neither changes the local favourite state.
                        if (200 == addQuestionFavResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });

    }

    /**
     * 添加错题集
     */
    private void addQeWrong() {
        // Sends the full quesInfo payload, including the correct answer (ranswer) and the user's
        // answer (wanswer), to the wrong-answer endpoint. Network errors produce no message.
        ReviewsService reviewsService = ServiceFactory.
                createService("http://www.examapp-cn.example/", ReviewsService.class);
        Observable<AddQuestionWrongResponse> responseObservable =
                reviewsService.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id,
                        quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform,
                        quesInfo.userfrom, quesInfo.appid);
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(AddQuestionWrongResponse addQuestionWrongResponse) {
                        if (200 == addQuestionWrongResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });

    }

    /**
     * 取消收藏
     */
    private void cancelQeFav() {
        // Sends only phone, question_id, the chapter ids and the app id. The favourite button has
        // already changed the local row and marker before this call.
        ReviewsService reviewsService = ServiceFactory.
                createService("http://www.examapp-cn.example/", ReviewsService.class);
        Observable<CancelQuestionFavResponse> responseObservable =
                reviewsService.cancelQeFav(quesInfo.phone, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid);
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(CancelQuestionFavResponse addQuestionFavResponse) {
                        if (200 == addQuestionFavResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }
                    }
                });

    }

    /**
     * 取消错题集
     */
    private void cancelQeWrong() {
        // Builds the same short request as cancelQeFav, but for the wrong-answer endpoint.
        ReviewsService reviewsService = ServiceFactory.
                createService("http://www.examapp-cn.example/", ReviewsService.class);
        Observable<CancelQuestionWrongResponse> responseObservable =
                reviewsService.cancelQeWrong(quesInfo.phone, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid);
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(CancelQuestionWrongResponse cancelQuestionWrongResponse) {
                        if (200 == cancelQuestionWrongResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });

    }

    /**
     * 上报分享记录
     */
    private void addUserShareRecord(String shareType) {
        // Reports a share-related event with the given type and the current question's appid and
        // chapter ids, against a different host from the question requests; the response is
        // ignored. Types sent in this class: "0" cancelled share, "1" completed share, "2" direct
        // VIP purchase, "3" course offer.
        ReviewsService reviewsService = ServiceFactory.
                createService("http://www.examapp.example/", ReviewsService.class);
        Observable<CheckinhereResponse> responseObservable =
                reviewsService.userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, shareType, "cet4", "android");
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(CheckinhereResponse addQuestionFavResponse) {

                    }
                });

    }


    // 按消息类型分享：1 QQ空间，2 QQ，3 朋友圈，4 微信，5 微博
    final Handler handlerImageSpan = new Handler() {
        // Each code builds promotional share parameters for its platform and registers a listener.
        // Completion toggles the explanation panels, reports type "1" and stores today's chapter
        // unlock; cancel reports "0"; errors do nothing. Codes outside 1 to 5 are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("心理学考研带您刷题");
                sp.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                sp.setTitle("我正在用题海通心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("https://video.examapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                sp.setSite("题海通");
                sp.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        // This toggle mirrors the explain button, so a completed share opens the
                        // explanation at once, or closes it if it was already open.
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
                        // Writes 1 under the same key the explain button reads, unlocking this
                        // chapter's first ten explanations for today.
                        String keyBB = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(keyBB, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        // A cancelled share reports "0" and unlocks nothing.
                        addUserShareRecord("0");
                    }
                });
                qzone.share(sp);
            } else if (msg.what == 2) {

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("心理学考研带您刷题");
                sp.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                sp.setTitle("我正在用题海通心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("https://video.examapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                sp.setSite("题海通");
                sp.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

                // Code 2 sends the same parameters as code 1 through QQ, with the same listener
                // behaviour.
                Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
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
                        String keyBB = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(keyBB, 1);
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
            } else if (msg.what == 3) {
                // The WeChat targets use the web-page share type, with the app icon decoded as
                // image data plus the promo image URL, title, text and link.
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bitmap);
                sp.setText("心理学考研带您刷题");
                sp.setTitle("我正在用题海通心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
                sp.setImageUrl("https://video.examapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");

                // Code 3 posts to WeChat Moments; completion and cancel are handled as for the
                // other codes.
                Platform qqzone = ShareSDK.getPlatform(WechatMoments.NAME);
                qqzone.setPlatformActionListener(new PlatformActionListener() {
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
                        String keyBB = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(keyBB, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");

                    }
                });
                qqzone.share(sp);
            } else if (msg.what == 4) {
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bitmap);
                sp.setText("心理学考研带您刷题");
                sp.setImageUrl("https://video.examapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");

                sp.setTitle("我正在用题海通心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

                // Code 4 sends the same web-page share to a WeChat chat.
                Platform qqzone = ShareSDK.getPlatform(Wechat.NAME);
                qqzone.setPlatformActionListener(new PlatformActionListener() {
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
                        String keyBB = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(keyBB, 1);

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");

                    }
                });
                qqzone.share(sp);
            } else if (msg.what == 5) {
                // Code 5 (Weibo) needs a local image path. It uses external storage when mounted
                // and the data directory otherwise, creating knapp/cet4/audio one level at a time.
                String path = "";
                //判断SD卡是否存在
                boolean sdCardExist = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                if (sdCardExist) {
                    //获取根目录
                    File file = new File(Environment.getExternalStorageDirectory().toString() + "/knapp");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    file = new File(file.toString() + "/cet4");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    file = new File(file.toString() + "/audio");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    path = file.toString();
                } else {
                    File file = new File(Environment.getDataDirectory().toString() + "/knapp");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    file = new File(file.toString() + "/cet4");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    file = new File(file.toString() + "/audio");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    path = file.toString();
                }

                // The share points at icon.png inside that folder; nothing in this class writes
                // the file.
                String iconPath = path + "/icon.png";
                File filePath = new File(iconPath);

                if (!filePath.exists()) {
                    filePath.delete();
                }

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl("https://video.examapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
                // Both an image URL and the local icon path are passed, and the text carries
                // hashtags and the app link.
                sp.setImagePath(iconPath);
                String str = "#考研# @题海通考研 @考研政治李文博 我正在用题海通心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.examapp.example/h5/app/appMatrix?app=cet4";
                sp.setText(str);

                // The Weibo listener behaves like the others: completion toggles the panels,
                // reports "1" and stores the unlock; cancel reports "0".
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
                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                        addUserShareRecord("1");
                        String keyBB = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(keyBB, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                sina.share(sp);
            }
        }
    };


}
