/*
 * Shows one question at a time from the shared DataManager.KaoyanTestinfo list and lets the user
 * choose options, reveal the answer or explanation, add or remove favourites, and move between
 * questions by swipe or arrow controls. onCreate picks where the list comes from: a filtered
 * wrong-answer list, the collection list, the list already in memory when resuming the last
 * chapter opened, or a server fetch through getFragmentDate. setData(number) then renders the
 * question at the shared index number and refreshes quesInfo, the payload that the favourite and
 * wrong-answer requests send later. Each option's chosen state lives in its keystate flag and is
 * folded into MyAnswer before any logging, comparison or save. Explanations are gated: VIP users
 * see them directly, other users unlock the first ten questions of a chapter for the day by
 * completing a share through handlerImageSpan, and everyone else is routed to purchase dialogs.
 */
package com.telnonix.english.cet4.activity.questionbank.one;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import android.util.DisplayMetrics;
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
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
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
 * All screen state sits in fields that every listener reads. Most handlers call
 * DataManager.Instance().KaoyanTestinfo.get(number) without a bounds check, so number must be a
 * valid index into that list whenever a button, swipe or callback can fire.
 */
public class KaoyanFavWrongBase extends BasisActivity {

    /**
     * Read from the "parent_title" extra on each setData call and sent to the server as
     * chapter_parent_title inside quesInfo.
     */
    String parent_title;
    /**
     * Comes from the "year" extra and must be non-null, because onCreate dereferences it at once.
     * Its chapter_id is the key for the server fetch, its time filters the wrong list, its year
     * renames the screen title, and it is passed to every database save.
     */
    TestInfo mTestInfo = null;
    /**
     * Text form of the "position" int extra. onCreate compares it with the list-source names to
     * choose where the questions come from.
     */
    String curPosition = "";
    /**
     * Holds mTestInfo.chapter_id and is the first argument of the chapter question request in
     * getFragmentDate.
     */
    String year = "";
    String title = "";
    /**
     * Video link of the current question, or empty when its media_url has no "http". setData sets
     * it, and the ad_class_image_4 click passes it to the player.
     */
    String media_url = "";
    /**
     * number is the current index into the shared question list and starts at curQuestion.
     * adClassIndex selects the entry of myRecoAdClassList shown in the course card; setData
     * advances it.
     */
    int curQuestion = 0,number = 0,adClassIndex = 0;
    private Context mContext;
    Button title_question_ig_a,title_question_ig_b,title_question_ig_c,title_question_ig_d;
    TextView title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d;
    ImageView ad_class_image,ad_class_image_4;
    TextView ad_class_title, ad_class_ad;
    Button btn_title, btn_title_left, btn_title_right, title_question_content_option_A, title_question_content_option_B,
            title_question_content_option_C, title_question_content_option_D, title_question_content_option_answer,
            title_question_content_option_expain, title_question_content_option_share,title_question_content_option_vipinfo,title_question_content_option_shoucang;
    /**
     * Swipe tracking: mPosX/mPosY hold the touch-down point, and mCurPosX/mCurPosY hold the last
     * move point, which the lift compares against.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    TextView title_question_title, title_info_question_title, title_question_book_title, title_question_page_title, TextView_title;
    private Animation myAnimation_Translate_right;
    private Animation myAnimation_Translate_left;
    RelativeLayout title_question_content_relativelayout;
    ImageView ig_kaoyan_left,ig_kaoyan_right;
    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu;
    LinearLayout ll_answer_option_3_answer,ll_answer_option_3_reduc,ll_item_answer_option_3_reduc,ll_item_answer_option_3_expain,ll_item_answer_option_4_class,ll_kaoyan_kefu;
    LinearLayout linearlayout_answer_option_1;
    TextView textview_answer_option_3_expain_title,textview_answer_option_3_reduc_title;
    TextView textview_answer_option_3_answer,textview_answer_option_3_expain,textview_answer_option_3_reduc;
    /**
     * Set by any ACTION_MOVE and cleared after the lift is handled, so a tap with no movement
     * never counts as a swipe.
     */
    boolean move = false;
    ScrollView my_ScrollView;
    int screenWidth = 0;
    /**
     * Request payload for the favourite and wrong-answer calls. setData overwrites it for each
     * question shown, so those calls describe whichever question was rendered last.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    Dialog mDialog;
    /**
     * Created during activity construction on the main thread, so posted runnables run on the UI
     * thread and may touch the ScrollView.
     */
    Handler handler = new Handler();
    /**
     * HIGH_SCROLL is the y offset used by the scroll runnable; the answer and explanation handlers
     * replace the starting 800 with the question title's height. freeNumber picks the next share
     * target in the range 1 to 5 and is stored per day.
     */
    int HIGH_SCROLL = 800,freeNumber = 1;
    /**
     * Formatted date string used as a prefix so that share unlocks and the share rotation reset
     * each calendar day.
     */
    String today;
    private Runnable runnable = new Runnable() {// 滚动到题干下方
        @Override
        public void run() {
            // Scrolls to HIGH_SCROLL. Because the handlers set it to the question title's height,
            // the revealed answer panel lands at the top of the viewport.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Setup order matters: the extras are read first, findView binds views and listeners, then the
     * question list is chosen and rendered. The course card and its size are configured last.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncre_layout);
        mContext = this;
        Intent intent = getIntent();
        // The int extra defaults to 0 when it is absent, and the concatenation turns it into
        // decimal text.
        curPosition = "" + intent.getIntExtra("position", 0);
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        // The test's chapter_id becomes the fetch key for getFragmentDate.
        year = mTestInfo.chapter_id;
        title = intent.getStringExtra("title");
        curQuestion = intent.getIntExtra("curQuestion", 0);
        // number is the index rendered first; resuming uses it only when it is above 0.
        number = curQuestion;

        // The width read here is stored in screenWidth. The card sizing below uses a width saved
        // through SPUtils instead.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        findView();

        // Clears the option and title texts and hides the option buttons, so nothing stale shows
        // while the list loads; setData makes the buttons visible again.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);

        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);

        // today looks like "2024年05月01日" in form and prefixes the per-day keys for freeNumber and
        // for the share unlock.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(curPosition)) {

            if (curPosition.equals("wrong")) {
                // KaoyanTestinfo becomes a new list of the matching entries.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                // Keeps only the wrong-answer entries whose time matches mTestInfo.time by ==, so
                // the screen pages only through the questions of the chosen test.
                for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {

                    if (mTestInfo.time == testInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(testInfo);
                    }
                }
                // With no matching entries nothing is rendered, and the option buttons stay hidden
                // from the setup above.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {

                // The collection list itself becomes the working list and is not copied, so
                // marking options or MyAnswer here changes the objects held in
                // AllmCollectionTestInfo too.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }

            } else {
                // Resume path: setData saves the title of the last chapter shown under this key. A
                // matching title with number above 0 reuses the list already in memory instead of
                // fetching again.
                String latestTitle = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");

                // Example: reopening the chapter last viewed with curQuestion 7 skips the fetch
                // and renders index 7 of the cached list; curQuestion 0 or another title fetches
                // from the server.
                if (number > 0 && latestTitle.equals(intent.getStringExtra("title"))) {
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    getFragmentDate();
                }
            }

        } else {
            getFragmentDate();
        }

        // The share target rotation is stored under the date-prefixed key, so each day starts from
        // whatever this key holds for that day.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");

        // A negative stored value is replaced by 1, both in storage and in the field, before any
        // dialog reads it.
        if(freeNumber<0){
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first course card comes from entry 0 of myRecoAdClassList, so this line needs that
        // list to be non-empty.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;

        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);

        // When the stored is_miReview string contains the fixed marker below, the course section
        // is hidden; otherwise it shows.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout linearlayout_answer_option_3_class = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);

        if(is_miReview.contains("8.379.0418")){
            linearlayout_answer_option_3_class.setVisibility(View.GONE);
        }else{
            linearlayout_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Picasso loads the card image asynchronously into the view, so onCreate does not wait for
        // the network.
        Picasso.get().load(imgurl).into(ad_class_image);

        // A tap on the course card opens the course detail for the entry at adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        imgurl = "https://media.exam-cdn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        // The second card shows a fixed image and acts as the entry point to the current
        // question's video.
        Picasso.get().load(imgurl).into(ad_class_image_4);

        // VIP users go straight to the player with media_url; others get the VIP purchase dialog.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });

        // Both cards share one LayoutParams object. The width is the saved screen width minus 260
        // px, and the height keeps a 640:360 ratio; with a saved width of 1080 that gives 820 by
        // 295200/640 = 461 after integer division.
        ViewGroup.LayoutParams ps1 = ad_class_image_4.getLayoutParams();
        int ww_cha = 160 + 100;
        int ww = SPUtils.getScreenWidth("screenWidth", 0) - ww_cha;

        int hh = 360 * ww / 640;

        ps1.height = hh;
        ps1.width = ww;

        ad_class_image_4.setLayoutParams(ps1);
        ad_class_image.setLayoutParams(ps1);


    }

    /**
     * Opens the player activity with the given media link and a fixed style, class id and lesson
     * id; lessonid is sent empty.
     */
    private void goToPlay(String mediaUrl){

        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);

        intent.putExtra("videoInfo", mediaUrl);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid","11358");
        intent.putExtra("id","68257");
        intent.putExtra("lessonid","");

        startActivity(intent);
    }

    /**
     * Only isVip() == 1 may play. Any other value shows the VIP dialog tagged with this page's
     * code.
     */
    private void verifyVipinfo(String mediaUrl) {
        if(SettingConfig.Instance(mContext).isVip()==1){
            goToPlay(mediaUrl);
        }else{
            DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学米考试题库做题详情",mContext,true,true);
        }
    }

    /**
     * Binds every view and registers all listeners. It must run before onCreate or setData touch
     * any of these fields, because they are null until assigned here.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

        // Moves the view from its place to one full parent width to the right over 500 ms. It
        // plays after a rightward swipe to the previous question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left
                .setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        // Moves the view from one parent width to the right back into place over 500 ms, so the
        // next question appears to slide in.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);

        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        // All four option buttons start with orange text on the unselected background; setData and
        // the click handlers swap these for white on the selected background.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);

        // Option A handler. The B, C and D handlers below match it except for the option index,
        // the letter and the stats position digit.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores the tap when the question has no first option, so a button without a
                // matching option does nothing.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For a single-choice question (type "1"), hideButton clears all four choices
                    // first. Tapping A then selects it, so a single choice never toggles off and
                    // stays on exactly one option.
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Multiple-choice questions toggle: a chosen option is unchosen and its
                    // colours revert to orange on the unselected background.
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
                    // PageStats_answer keeps the last letter tapped. MyAnswer is then cleared and
                    // rebuilt from every option's keystate.
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

                    // Each chosen key is put in front of what is already built. With A and C
                    // chosen the loop gives "A", then "CA", so MyAnswer runs in reverse option
                    // order.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }

                    // Builds the analytics record for this tap: the page codes, the channel read
                    // from ConfigManager, the shared stats fields and this question's s_num,
                    // MyAnswer and answer.
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级米考试题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级米考试题库做题详情";
                    // The position code has the form Button_<s_num>_<option>_0, with option 1 to 4
                    // for A to D.
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案A";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }
            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B handler: the same toggle and single-choice clearing as A, using index 1, and it
        // ignores taps when there are fewer than two options.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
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
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级米考试题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级米考试题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
                    info.from_position_name = "选择答案B";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案B";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }
            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C handler using index 2. It acts only when the question has at least three
        // options.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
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
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级米考试题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级米考试题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
                    info.from_position_name = "选择答案C";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案C";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D handler using index 3. It acts only when the question has four or more options.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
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
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级米考试题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级米考试题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
                    info.from_position_name = "选择答案D";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案D";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_title = (TextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        // These four fields point at the same option buttons as title_question_content_option_A to
        // D; they are just a second set of references.
        title_question_ig_a = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_ig_b = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_ig_c = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_ig_d = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_title_a = (TextView) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextView) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextView) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextView) findViewById(R.id.title_question_title_d);

        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back control: logs the exit for the current question when the list is non-empty, then
        // closes the screen.
        btn_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//返回
                // The size check keeps get(number) from running on an empty list. number must
                // still be in range when the list has entries.
                if (DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级米考试题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级米考试题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
                    info.from_position_name = "返回";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "返回";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog; a ParseException from it is only printed, so the tap does
        // nothing visible on failure.
        btn_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView_title = (TextView) findViewById(R.id.TextView_title);

        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Swipe detection on the question area. It returns true, so this view consumes every touch
        // event it gets.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The touch-down point is the origin for the lift comparison.
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only the last move position is kept; the lift compares it with the
                        // touch-down point.
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_UP: {
                        if (move) {
                            // Example: down at (100, 200) and last move at (40, 210) gives X = -60
                            // and Y = 10. The horizontal move dominates, X is negative and more
                            // than 5 px, so the next question loads.
                            float X = mCurPosX - mPosX;
                            float Y = mCurPosY - mPosY;
                            // Mostly vertical drags are ignored, which leaves them to scrolling.
                            if (Math.abs(X) > Math.abs(Y)) {
                                // 上一题
                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // 下一题
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            // Cleared only after a lift that followed a move, so the next gesture
                            // starts fresh.
                            move = false;
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // The button text is the course description stored under "classdes", or empty when none is
        // stored.
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        String value = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(""+value);

        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        // Toggles the favourite state of the current question, both locally and on the server.
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//收藏
                // The per-question state is an int stored under the question's id: 2 means
                // collected; any other value means not collected.
                int isCollected = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if(isCollected==2){
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    // Cancelling clears and saves the local flag and calls the server whatever the
                    // outcome. The toast shows before the server answers.
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,0);

                }else{
                    // Adding marks is_collection and writes the question to the local database
                    // first. The stored flag, the server request, the toast and the label change
                    // happen only when that save returns true.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    if (helper == null) {
                        helper = new ZDBHelper(KaoyanFavWrongBase.this);
                    }
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo)) {
                        // The stored value 2 is what setData reads to label the button "已收藏" on
                        // later visits.
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");

                    }
                }
            }
        });

        // Answer button: shows or hides the correct answer, locks the options while it is shown,
        // and records the result through intoWrongBase.
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);

        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//答案
                // MyAnswer is rebuilt from keystate so the stats and the wrong-answer check see
                // the current choices.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                // The correct answer is shown in green inside quotes. For type "3" questions the
                // raw answer text replaces that wrapper and is still parsed as HTML.
                if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                    String str = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ?
                            " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" :  " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        str = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(str));
                }

                // Tapping while the answer is shown hides it together with the explanation and
                // unlocks the options; otherwise only the answer panel opens, the explanation
                // stays hidden and the options lock.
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


                // The delay lets the panel that just became visible lay out before the ScrollView
                // moves under the question title.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级米考试题库做题详情";

                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级米考试题库做题详情";
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_1";
                info.from_position_name = "正确答案";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "正确答案";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                UIUtils.setPageStatslog(info);
                // Runs on every tap, whether the panel opened or closed, so the choice is judged,
                // saved and sent each time.
                intoWrongBase();
            }
        });
        // Explanation button: VIP users toggle the explanation directly; others need today's share
        // unlock or are offered a share or a purchase.
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//解析
                // VIP path: the answer and explanation panels open and close together, and the
                // options lock while they are open.
                if(SettingConfig.Instance(mContext).isVip()==1) {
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
                    // After the toggle, MyAnswer and the answer text are refreshed, the view
                    // scrolls under the title, the tap is logged and intoWrongBase records the
                    // result, the same as the answer button.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }

                    if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                        String str = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ?
                                " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" :  " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                            str = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }
                        textview_answer_option_3_answer.setText(Html.fromHtml(str));
                    }

                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级米考试题库做题详情";

                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级米考试题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
                    info.from_position_name = "解析";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "解析";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                    intoWrongBase();
                }else{
                    // The unlock key joins today's date with the question's appid, chapter_id and
                    // chapter_parent_id. A completed share stores 1 under it, so one share opens
                    // the chapter until the date changes.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int judge = ConfigManager.Instance(mContext).loadInt(key);
                    // Even when unlocked, only indexes 0 to 9 get explanations without VIP; from
                    // the eleventh question on, the purchase dialog shows instead.
                    if(judge==1&&number<10){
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
                        // Keeps freeNumber within 1 to 5 before it picks the dialog text and the
                        // share target: 6 or more and anything below 2 become 1.
                        if(freeNumber>5){
                            freeNumber = 1;
                        }
                        if(freeNumber<=1){
                            freeNumber = 1;
                        }
                        String content = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // Each freeNumber names a share target in the dialog text: 1 QQ Zone, 2 QQ
                        // group, 3 WeChat Moments, 4 WeChat group, 5 Weibo. The handler cases use
                        // the same numbering.
                        switch (freeNumber){
                            case 1:
                                content = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                content = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                content = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                content = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                content = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // The first ten questions offer a free share; later questions offer buying
                        // a course that includes VIP, or buying VIP directly.
                        if(number<10){
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText(content)
                                    .setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // The share runs through handlerImageSpan with what =
                                            // freeNumber. The counter then advances and wraps, and
                                            // is saved for today: after a Weibo share (5) it
                                            // becomes 6 and then 1.
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber++;
                                            if(freeNumber>5){
                                                freeNumber = 1;
                                            }
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // Share record type "2" marks choosing direct purchase
                                            // before the VIP dialog opens.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","计算机二级米考试题库做题详情",mContext,true,true);
                                        }
                                    }).show();
                        }else{
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Opens the course detail for the current card, then
                                            // sends share record type "3" for the buy-a-course
                                            // choice.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","计算机二级米考试题库做题详情",mContext,true,true);
                                        }
                                    }).show();
                        }
                    }
                }
            }
        });
        // This button calls toTeacherQuestions, which opens a QQ chat for VIP users.
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//联系老师
                toTeacherQuestions();
            }
        });

        // The text and the arrow on each side do the same thing: the left pair goes to the
        // previous question and the right pair to the next.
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
        // The listener body is empty, so a tap on this area is taken but has no effect.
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

    }

    /**
     * Repaints the four option buttons from MyAnswer. With b false they become clickable and show
     * the user's choices; with b true they lock and options in the correct answer turn green over
     * any choice.
     */
    private void showAswerSelect(boolean b){
        if(!b){
            title_question_content_option_A.setClickable(true);
            // contains() makes the order of letters in MyAnswer irrelevant, so "CA" and "AC" paint
            // the same.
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
        }else{
            // setClickable(false) stops the option handlers while the answer is shown;
            // topQuestion, nextQuestion and the hide branches make the buttons clickable again.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // The green check runs after the user's choice is painted and so overrides it. An
            // answer such as "A,C" marks A and C green, and a chosen wrong option stays on the
            // selected background.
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
        }
    }

    /**
     * Moves to the previous question. The options become clickable again and the answer and
     * explanation panels close whether or not the index changes.
     */
    private void topQuestion() {// 上一题
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At index 0 it shows a toast and re-renders the same question. setData rebuilds
            // MyAnswer from the kept keystate flags, so the choices survive.
            if (number == 0) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);

                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

            } else {
                // MyAnswer is rebuilt before the index moves, so the log carries the choices on
                // the question being left.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级米考试题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级米考试题库做题详情";
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "上一题";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                UIUtils.setPageStatslog(info);

                // The index changes only after the log, so the stats name the question left
                // behind, not the one arrived at.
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
     * Moves to the next question, mirroring topQuestion with a bound of size - 1 and stats
     * position digit 2.
     */
    private void nextQuestion() {// 下一题
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // On the last question it shows a toast, re-renders the same index and closes the
            // panels; number stays at size - 1.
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
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级米考试题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级米考试题库做题详情";
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "下一题";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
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
     * Opens a QQ chat with the support account for VIP users; everyone else gets the VIP dialog
     * and the method returns early.
     */
    private void toTeacherQuestions() {//名师答疑

        if(SettingConfig.Instance(mContext).isVip()!=1){
            DialogThridUtils.showVipWindowDialog("KaoyanBase","计算机二级米考试题库做题详情",mContext,true,true);
            return;
        }
        // The log and the chat start only when the question list has entries.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {


            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }

            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanBase";
            info.page_name = "计算机二级米考试题库做题详情";
            info.from_page_code = "KaoyanBase";
            info.from_page_name = "计算机二级米考试题库做题详情";
            info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
            info.from_position_name = "名师答疑";
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            info.content_type = "test_content_detail_action";
            info.ext1 = DataManager.Instance().PageStats_year + "";
            info.ext2 = DataManager.Instance().PageStats_title + "";
            info.ext3 = DataManager.Instance().PageStats_index + "";
            info.ext4 = DataManager.Instance().PageStats_Number_text + "";
            info.ext5 = "名师答疑";
            info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
            info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
            info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
            UIUtils.setPageStatslog(info);

            if (UIUtils.isQQClientAvailable(mContext)) {
                // The QQ number defaults to the first system info entry and is replaced by a
                // "kefuqq" value saved in preferences when one exists.
                String qq = "" + DataManager.Instance().listSystemInfo.get(0).qq;
                qq = SPUtils.getPrefString("kefuqq", qq);

                // The chat opens through an ACTION_VIEW intent with a QQ chat URI. It runs only
                // when UIUtils reports the QQ client installed; otherwise a toast asks the user to
                // install it.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "";
                mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));

            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Clears all choices on the current question: all four buttons revert to the unselected look,
     * and keystate is reset for each option that exists. Single-choice taps call it before marking
     * the new option.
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
    }

    /**
     * Loads the chapter's questions from the server behind a wait dialog, replaces the shared
     * list, saves each question to the database and renders index number.
     */
    private void getFragmentDate() {
        mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
        // The request carries the chapter id in year and the fixed app id "10302". It runs on the
        // IO scheduler and is observed on the main thread, so the callbacks may touch views.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class)
                .getChapterQuestionsList(year, "10302")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure closes the wait dialog and says the load failed; the
                        // screen stays with its option buttons hidden.
                        DialogThridUtils.closeDialog(mDialog);
                        CustomToast.showToast(mContext, "试题加载失败，请检查网络后重试", 1000);
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse myLessonResponse) {
                        // Only result code 200 with a non-empty list changes anything. Any other
                        // reply closes the dialog and leaves the old list and the empty screen in
                        // place.
                        if (200 == myLessonResponse.getResult_code()) {

                            if (myLessonResponse.getInfo() != null && myLessonResponse.getInfo().size() > 0) {

                                // Carries isread and MyAnswer from the list in memory to the fresh
                                // objects with the same id, so progress survives a reload. Every
                                // old entry is checked against every new one.
                                for (KaoyanTestInfo info : myLessonResponse.getInfo()) {
                                    for (KaoyanTestInfo testInfo : DataManager.Instance().KaoyanTestinfo) {
                                        if (info.id.equals(testInfo.id)) {
                                            info.isread = testInfo.isread;
                                            info.MyAnswer = testInfo.MyAnswer;
                                        }
                                    }
                                }

                                // The fresh list replaces the shared one; any view callback still
                                // pending for an old object fails its identity check in setData.
                                DataManager.Instance().KaoyanTestinfo = myLessonResponse.getInfo();
                                // The database writes run on the main thread before the question
                                // is shown.
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                }

                                // Each question row is saved, then each of its options, so the
                                // database holds the same content the screen shows.
                                for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                    helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                    if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                        for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
                                            helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                        }
                                    }
                                }

                                // Both branches call setData(number); the list must hold more than
                                // number entries for that call to succeed.
                                if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                                    setData(number);
                                } else {
                                    setData(number);
                                }

                                btn_title.setText("" + title);
                            }
                        }
                        // Runs after the 200 and non-empty checks, so the wait dialog also closes
                        // when the reply carries nothing to show.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders the question at index and refreshes everything tied to it: quesInfo, the option and
     * title texts, the option colours, the explanation panels, the counter, the favourite label,
     * the course card and the resume keys. Every caller here passes number.
     */
    public void setData(int index) {
        textview_answer_option_3_answer.setText("");

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        final KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(index);

        // MyAnswer is cleared here and rebuilt from the options' keystate flags below, so keystate
        // is the stored record of the user's choices.
        DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";

        Intent intent = getIntent();
        // The title comes from the intent on each call. A non-empty mTestInfo.year replaces it
        // with the year followed by "真题", and this title is sent as chapter_title.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        if(!TextUtils.isEmpty(mTestInfo.year)){
            title = mTestInfo.year+"真题";
        }

        // quesInfo is filled from this question. The favourite, wrong-answer and share requests
        // read these fields, so they follow the question rendered last; ranswer is the correct
        // answer and wanswer starts empty.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = info.id;
        quesInfo.question_id = info.question_id;
        quesInfo.chapter_parent_id = info.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;

        quesInfo.chapter_id = info.chapter_id;
        quesInfo.title = info.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10302";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";

        if (info.q_options != null && info.q_options.size() > 0) {

            if (info.q_options.size() > 0) {

                // Each img src in the option HTML gets a fixed base address in front, so relative
                // image paths become absolute before parsing.
                final String fqa = info.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                // HtmlSpanner parses on a new thread to keep the UI responsive. The result is
                // posted back and applied only if the object at number is still this question, so
                // a late result never overwrites a question the user has moved to.
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqa);
                        KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (info == DataManager.Instance().KaoyanTestinfo.get(number)) {
                                    title_question_title_a.setText(spannablet);
                                }
                            }
                        });
                    }
                }).start();
            }

            // Options B to D repeat the background parse for indexes 1 to 3, each only when that
            // option exists.
            if (info.q_options.size() > 1) {
                final String fqb = info.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqb);
                        KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (info == DataManager.Instance().KaoyanTestinfo.get(number)) {
                                    title_question_title_b.setText(spannablet);
                                }
                            }
                        });
                    }
                }).start();

            }

            if (info.q_options.size() > 2) {

                final String fqc = info.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqc);
                        KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (info == DataManager.Instance().KaoyanTestinfo.get(number)) {
                                    title_question_title_c.setText(spannablet);
                                }
                            }
                        });
                    }
                }).start();
            }

            if (info.q_options.size() > 3) {
                final String fqd = info.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqd);
                        KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (info == DataManager.Instance().KaoyanTestinfo.get(number)) {
                                    title_question_title_d.setText(spannablet);
                                }
                            }
                        });

                    }
                }).start();
            }

            if (!TextUtils.isEmpty(info.title)) {
                String text = info.title;
                // Shows a plain text version of the title at once; the background HtmlSpanner
                // result below replaces it when ready.
                title_question_title.setText("  " + Html.fromHtml(text));
            }

            // The book label shows the question's number, with the s_num position added when that
            // is present.
            title_question_book_title.setText(info.number);

            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }

            // Prepends each chosen key, so chosen A and C give MyAnswer "CA".
            for (QuestionInfo option_info : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (option_info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = option_info.key + DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer;
                }
            }

            if (info.q_options.size() > 0) {

                if (info.q_options != null && info.q_options.size() > 0) {
                    if (info.q_options.size() > 0) {
                        // The raw option HTML shows first. runOnUiThread from the worker threads
                        // posts the parsed version to run after this method returns, so that
                        // version lands later and wins.
                        title_question_title_a.setText(info.q_options.get(0).value);
                        // These checks re-mark options whose letter appears in MyAnswer. MyAnswer
                        // was just built from the same keystate flags, so the marks match the
                        // current choices.
                        if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")) {
                            info.q_options.get(0).keystate = true;
                        }
                    }
                    if (info.q_options.size() > 1) {
                        title_question_title_b.setText(info.q_options.get(1).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B")) {
                            info.q_options.get(1).keystate = true;
                        }
                    }
                    if (info.q_options.size() > 2) {
                        title_question_title_c.setText(info.q_options.get(2).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C")) {
                            info.q_options.get(2).keystate = true;
                        }
                    }
                    if (info.q_options.size() > 3) {
                        title_question_title_d.setText(info.q_options.get(3).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D")) {
                            info.q_options.get(3).keystate = true;
                        }
                    }
                }

                // The button colours follow keystate: white on the selected background for a
                // chosen option, orange on the unselected one otherwise.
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
            // All four buttons become visible even when the question has fewer options. The
            // missing ones keep their previous colours, and their handlers ignore taps because of
            // the size checks.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);

        } else {

            // A question without options clears the texts and hides every option button.
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
        }

        // With a type set, "1" is shown as single choice and "2" as multiple choice; any other
        // value is treated as an analysis question and the option row is hidden.
        if (!TextUtils.isEmpty(info.type)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);

            String string = "";
            String translation = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                string = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                translation = "单选";
            } else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)){
                string = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                translation = "多选";
            } else {
                string = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                translation = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
            }

            SpannableString spannable = new SpannableString(string);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
                    (info.s_num + " ， ").length(), (info.s_num + " ， ").length() + info.number.length() + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The custom font is loaded from assets on each render and applied to the question
            // title.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeface);
            String text = info.title;
            title_info_question_title.setText(translation);

            // The book label hides when the question has no number; otherwise it reads
            // "——<number>", with "第<s_num>题" added when s_num exists.
            if (TextUtils.isEmpty(info.number)) {
                title_question_book_title.setVisibility(View.GONE);
            } else {
                title_question_book_title.setVisibility(View.VISIBLE);
                title_question_book_title.setText("——" + info.number);

                if (!TextUtils.isEmpty(info.s_num)) {
                    title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
                }

            }

            // The question title gets the same image-path rewrite and background parse as the
            // options, including the check that the question at number is still this one.
            final String finalQTitle = info.title.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
            final HtmlSpanner htmlSpanner = new HtmlSpanner();
            new Thread(new Runnable() {
                public void run() {
                    final Spannable spannablet = htmlSpanner.fromHtml(finalQTitle);
                    KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (info == DataManager.Instance().KaoyanTestinfo.get(number)) {
                                title_question_title.setText(spannablet);
                            }
                        }
                    });
                }
            }).start();
        }
        // The explanation panel shows only when explain has text. Each known bracketed heading
        // marker is removed from the text, and the last one found in the order checked names the
        // panel.
        if (!TextUtils.isEmpty(info.explain)) {

            String string = "" + info.explain;
            String translation = "答案解析";

            // Example: an explanation holding both 【干扰排除】 and 【参考答案】 loses both markers and is
            // titled 参考答案; with no marker the title stays 答案解析.
            if(string.contains("【干扰排除】")){
                string = string.replace("【干扰排除】","");
                translation = "干扰排除";
                string = ""+string;
            }
            if(string.contains("【答案要点】")){
                string = string.replace("【答案要点】","");
                translation = "答案要点";
                string = ""+string;
            }
            if(string.contains("【参考答案】")){
                string = string.replace("【参考答案】","");
                translation = "参考答案";
                string = ""+string;
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(translation);

            textview_answer_option_3_expain.setText(Html.fromHtml(string));

        }else{
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // The restore panel works the same way: its default title is 大纲还原, or 题目分析 when that
        // marker is present and removed.
        if (!TextUtils.isEmpty(info.restore)) {

            String string = "" + info.restore;
            String translation = "大纲还原";

            if(string.contains("【题目分析】")){
                string = string.replace("【题目分析】","");
                string = ""+string;
                translation = "题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);

            textview_answer_option_3_reduc_title.setText(translation);
            textview_answer_option_3_reduc.setText(Html.fromHtml(string));

        }else{
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // MyAnswer is rebuilt once more, with keys in reverse option order, so it holds the
        // current choices when the method returns.
        DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(index).q_options != null) {
            for (QuestionInfo option_info : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (option_info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = option_info.key + DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer;
                }
            }
        }

        // The answer panel text is prepared now but stays hidden until the answer or explanation
        // button opens it.
        if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer)){
            String str = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer) ?
                    " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”" :  " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
            textview_answer_option_3_answer.setText(Html.fromHtml(str));
        }

        // A non-empty KaoyanBasetitle overrides the question's subject_name, which heads the
        // counter text.
        if(!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
            DataManager.Instance().KaoyanTestinfo.get(index).subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // The counter is one-based: index 4 in a list of 20 reads "<subject> 5/20".
        tv_kaoyan_kefu.setText("" + DataManager.Instance().KaoyanTestinfo.get(index).subject_name + " " + (index+1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The favourite label reads the same id-keyed flag the favourite button writes; 2 shows
        // "已收藏".
        int isCollected = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(index).id);
        if(isCollected==2){
            title_question_content_option_shoucang.setText("已收藏");
        }else{
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Saves the index under appid + chapter_id + chapter_parent_id with no date, so this
        // position key differs from the daily unlock key built from the same parts.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(index).appid + DataManager.Instance().KaoyanTestinfo.get(index).chapter_id+DataManager.Instance().KaoyanTestinfo.get(index).chapter_parent_id, index);
        // The card index advances and wraps on each render: with three cards it goes 0, 1, 2, 0.
        // The image, title and subtitle below show the new index, and toClassDetils opens that
        // same entry.
        adClassIndex++;
        if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
            adClassIndex = 0;
        }


        // Marks the question as read in the shared list; getFragmentDate copies this flag onto
        // freshly fetched objects.
        DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;

        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);

        ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);

        // Saves the index under the chapter title and that title as the latest chapter; onCreate
        // uses both to resume without fetching again.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), index);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

        // A media_url containing "http" shows the video card and keeps the link for the player;
        // otherwise the card hides and media_url is cleared. media_url must not be null here.
        if(info.media_url.contains("http")){
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        }else{
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
    }

    /**
     * Created on first use by the save paths, and then reused for every save.
     */
    ZDBHelper helper = null;
    /**
     * Judges the current choice against the correct answer, saves the result locally and sends it
     * to the server. Both the answer and the VIP explanation paths call it.
     */
    private void intoWrongBase() {

        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo option_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (option_info.keystate) {
                    // This build appends keys, so MyAnswer comes out in option order here; chosen
                    // A and C give "AC", unlike the reverse order built elsewhere.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + option_info.key;
                }
            }
        }

        // Commas are removed from the correct answer before the comparison, so "A,C" becomes "AC"
        // and matches the appended choice string.
        String strAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");

        if (helper == null) {
            helper = new ZDBHelper(KaoyanFavWrongBase.this);
        }
        // An exact match stores is_wrong 2, a non-empty mismatch stores 1, and no choice at all
        // leaves the database unchanged.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(strAnswer)) {

            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);

        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {

            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);

        }

        // The wrong-answer request goes out even when nothing was chosen; wanswer is then empty.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
    }

    /**
     * Opens the course detail for the card at adClassIndex in a new task, with a UserCountInfo for
     * the source page and a position code built from the current question.
     */
    private void toClassDetils(){

        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "心理学考研做题详情";
        userCountInfo.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
        userCountInfo.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");

        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView"+number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));

        mContext.startActivity(intent);

    }

    /**
     * A BitmapDrawable that draws its own bitmap field at the top-left corner over the normal
     * drawing when that field is set.
     */
    public class URLDrawable extends BitmapDrawable {
        public Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, this.getPaint());
            }
        }
    }

    /**
     * 添加收藏
     */
    private void addQeFav(){
        // Sends the favourite for the question in quesInfo. Any error shows a failure toast, and a
        // reply with code 200 shows a success toast.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                if (e instanceof UnknownHostException)
                    return;
            }

            @Override
            public void onNext(AddQuestionFavResponse addQuestionFavResponse) {
                if (200 == addQuestionFavResponse.getResult_code()) {
                    CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                }
            }
        });
    }

    /**
     * 添加错题
     */
    private void addQeWrong(){

        // Sends the user's answer as wanswer next to the correct answer as ranswer, with platform,
        // source and app id from quesInfo. Errors are silent, and only code 200 shows a toast.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,quesInfo.chapter_parent_title, quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.ranswer, quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException)
                    return;
            }

            @Override
            public void onNext(AddQuestionWrongResponse addQuestionWrongResponse) {
                if (200 == addQuestionWrongResponse.getResult_code()) {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelQeFav(){
        // Removes the favourite on the server, keyed by phone, question, chapter and app id.
        // Errors are silent, and code 200 shows a toast.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id,quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException)
                    return;
            }

            @Override
            public void onNext(CancelQuestionFavResponse cancelQuestionFavResponse) {
                if (200 == cancelQuestionFavResponse.getResult_code()) {
                    CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                }
            }
        });
    }

    /**
     * 取消错题集
     */
    private void cancelQeWrong(){
        // Removes the question from the server's wrong-answer set, keyed like the favourite
        // removal, and shows a toast on code 200.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id,quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException)
                    return;
            }

            @Override
            public void onNext(CancelQuestionWrongResponse cancelQuestionWrongResponse) {
                if (200 == cancelQuestionWrongResponse.getResult_code()) {
                    CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                }
            }
        });
    }

    private void addUserShareRecord(String type){

        // Records a share or purchase choice for the current question's app and chapter. Types
        // used: "0" share cancelled, "1" share completed, "2" direct VIP purchase chosen, "3"
        // course purchase chosen. The reply is ignored.
        ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class).userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,type,"cet4","android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException)
                    return;
            }

            @Override
            public void onNext(CheckinhereResponse response) {

            }
        });
    }
    /**
     * Runs a share on the target given by msg.what (1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5
     * Weibo). A completed share opens the explanation and unlocks the chapter for today.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    // The QQ Zone and QQ shares carry the same text, title, link, site and image
                    // URL; only the ShareSDK platform differs.
                    Platform.ShareParams sp1= new Platform.ShareParams();
                    sp1.setText("计算机二级带您刷题");
                    sp1.setTitleUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
                    sp1.setTitle("我正在用米考试计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp1.setImageUrl("https://media.exam-cdn.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                    sp1.setSite("米考试");
                    sp1.setSiteUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");

                    Platform qzone1 = ShareSDK.getPlatform (QZone.NAME);
                    // On completion the explanation panels toggle just like the VIP path, share
                    // type "1" is recorded, and the daily unlock key for this question's chapter
                    // is set to 1. Errors do nothing, and cancelling records "0".
                    qzone1.setPlatformActionListener(new PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // This key matches the one the explanation button builds, so later
                            // taps today on questions 1 to 10 of this chapter skip the share
                            // dialog.
                            ConfigManager.Instance(mContext).putInt(key,1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    // Starts the share; the result comes back through the listener registered just
                    // above.
                    qzone1.share(sp1);
                    break;
                case 2:
                    Platform.ShareParams sp2= new Platform.ShareParams();
                    sp2.setText("计算机二级带您刷题");
                    sp2.setTitleUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
                    sp2.setTitle("我正在用米考试计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp2.setImageUrl("https://media.exam-cdn.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                    sp2.setSite("米考试");
                    sp2.setSiteUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
                    Platform QQ1 = ShareSDK.getPlatform (QQ.NAME);
                    QQ1.setPlatformActionListener(new PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key,1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    QQ1.share(sp2);
                    break;
                case 3:
                    Platform.ShareParams sp3= new Platform.ShareParams();
                    // The WeChat Moments and WeChat shares are of web-page type and also carry the
                    // app icon, decoded as a bitmap, as image data.
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(bitmap1);
                    sp3.setText("计算机二级带您刷题");
                    sp3.setTitle("我正在用米考试计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
                    sp3.setImageUrl("https://media.exam-cdn.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                    Platform moments = ShareSDK.getPlatform (WechatMoments.NAME);
                    moments.setPlatformActionListener(new PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key,1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    moments.share(sp3);
                    break;
                case 4:
                    Platform.ShareParams sp4= new Platform.ShareParams();
                    Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp4.setShareType(Platform.SHARE_WEBPAGE);
                    sp4.setImageData(bitmap2);
                    sp4.setText("计算机二级带您刷题");
                    sp4.setImageUrl("https://media.exam-cdn.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                    sp4.setTitle("我正在用米考试计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp4.setUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
                    Platform wechat1 = ShareSDK.getPlatform (Wechat.NAME);
                    wechat1.setPlatformActionListener(new PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key,1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechat1.share(sp4);
                    break;
                // The Weibo share needs a local image path, so this case first works out a
                // directory under external storage when it is mounted and under the data directory
                // otherwise.
                case 5:

                    String filedir = "";
                    // 判断sd卡是否存在
                    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    // mkdir creates one level at a time, so each parent directory is created
                    // before the next child path is built.
                    if (sdCardExist) {
                        filedir = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File sdir = new File(filedir);
                        if (!sdir.exists()) {
                            sdir.mkdir();
                            sdir = new File(filedir);
                        }
                        filedir = sdir.toString() + "/cet4";
                        sdir = new File(filedir);
                        if (!sdir.exists()) {
                            sdir.mkdir();
                            sdir = new File(filedir);
                        }
                        filedir = filedir + "/audio";
                        sdir = new File(filedir);
                        if (!sdir.exists()) {
                            sdir.mkdir();
                        }

                    } else {

                        filedir = Environment.getDataDirectory().toString() + "/knapp";
                        File sdir = new File(filedir);
                        if (!sdir.exists()) {
                            sdir.mkdir();
                            sdir = new File(filedir);
                        }
                        filedir = sdir.toString() + "/cet4";
                        sdir = new File(filedir);
                        if (!sdir.exists()) {
                            sdir.mkdir();
                            sdir = new File(filedir);
                        }
                        filedir = filedir + "/audio";
                        sdir = new File(filedir);
                        if (!sdir.exists()) {
                            sdir.mkdir();

                        }
                    }

                    // The share's image path is icon.png inside the audio directory built above,
                    // next to the remote image URL.
                    filedir = filedir + "/icon.png";
                    File file = new File(filedir);
                    if (!file.exists()) {
                        file.delete();

                    }

                    Platform.ShareParams sp5 = new Platform.ShareParams();
                    sp5.setImageUrl("https://media.exam-cdn.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                    sp5.setImagePath(filedir);
                    // Weibo takes a single text body, so the description and the app link go into
                    // it.
                    sp5.setText("#考研# @刷题小助手 @备考讲师甲 我正在用米考试计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-portal.example/h5/app/appMatrix?app=cet4");

                    Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platform.setPlatformActionListener(new PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key,1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });

                    // Starts the Weibo share; its listener applies the same unlock and the same
                    // record types as the other targets.
                    platform.share(sp5);
                    break;
            }
        }
    };
}
