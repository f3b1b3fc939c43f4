package com.telnonix.english.cet4.activity.questionbank.jurismaster;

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
import android.util.DisplayMetrics;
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
 * All screen state sits in fields of the activity or in the DataManager singleton, so the question
 * list and the answers stored on its objects outlive one instance of the screen.
 */
public class KaoyanYearBase extends BasisActivity {

    /**
     * Set to this in onCreate before any other use; it is the context for config lookups, toasts,
     * dialogs, the database helper and every activity started from here.
     */
    private Context mContext;
    /**
     * Text form of the int "position" extra, set in onCreate; onCreate and the delete button
     * compare it with "wrong" and "collection" to choose between the wrong-question list, the
     * collection list and the chapter list.
     */
    String curPosition = "";
    /**
     * Paper descriptor taken from DataManager.Instance().curTestInfo: its year sets the title and
     * the server query, its chapter_id filters the locally stored questions, and its time selects
     * the wrong-question records that belong to this paper.
     */
    TestInfo mTestInfo;
    ScrollView my_ScrollView;
    /**
     * Slide animations built in findView; each moves the question area by one parent width over
     * 500 ms and is started by the swipe handler after the question changes.
     */
    private Animation myAnimation_Translate_left, myAnimation_Translate_right;
    LinearLayout linearlayout_shangxia;

    LinearLayout linearlayout_answer_option_1, ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_item_answer_option_3_expain,
            ll_item_answer_option_3_reduc, ll_item_answer_option_4_class, ll_question_content_option_E, ll_start_to_do;
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain, textview_answer_option_3_expain_title,
            textview_answer_option_3_reduc, textview_answer_option_3_reduc_title, TextView_title;
    TextView title_question_page_title, title_question_book_title, title_info_question_title;
    MixtureTextView title_question_title, title_question_title_fenxi, title_question_title_fenxi2, title_question_title_cai1_num;
    TextPage title_question_title_a, title_question_title_b, title_question_title_c,
            title_question_title_d, title_question_title_e;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C,
            title_question_content_option_D, title_question_content_option_E
            , title_question_content_option_tijiao, btn_start_to_do, title_question_content_option_share,

    title_question_content_option_shoucang, title_question_content_option_vipinfo
            , title_question_content_option_answer, title_question_content_option_expain, btn_title, btn_title_right, btn_title_left, btn_title_delete;
    RelativeLayout title_question_content_relativelayout;
    /**
     * Swipe tracking: mPosX and mPosY hold the ACTION_DOWN point, mCurPosX and mCurPosY the latest
     * ACTION_MOVE point. Only these two points are compared on ACTION_UP, so the path in between
     * does not matter.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    /**
     * Set on ACTION_MOVE and cleared on ACTION_UP, so a tap that produces no move event never
     * changes the question.
     */
    boolean move = false;
    /**
     * title is rebuilt from the extras and the paper year by onCreate and setData; media_url holds
     * the current question's video link for the second banner, or the empty string when the
     * question has none.
     */
    String title = "", unittype = "", parent_title = "", type = "", media_url = "";
    /**
     * Index into DataManager.Instance().KaoyanTestinfo of the question on screen. Nearly every
     * handler reads the current question through get(number), so it has to stay within 0 to size
     * minus 1; topQuestion and nextQuestion keep it there by refusing to step past either end.
     */
    public int number = 0;
    /**
     * Index of the ad shown in ad_class_image within DataManager.Instance().myRecoAdClassList;
     * setData advances it and wraps it to 0, and toClassDetils passes the entry at this index to
     * the course screen.
     */
    int adClassIndex = 0;
    ImageView ad_class_image, ig_kaoyan_left, ig_kaoyan_right, ad_class_image_4;
    /**
     * Created with the activity on the main thread, so posted runnables such as the local load and
     * the scroll run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Y offset used by runnable; it starts at 800 and the answer and explanation buttons replace
     * it with the question title height before each scroll.
     */
    int HIGH_SCROLL = 800;
    /**
     * Share target number 1 to 5 for the explanation dialog shown to users without VIP; it is
     * stored per day under today + "freeNumber", and each share attempt moves it on by one,
     * wrapping from 5 back to 1.
     */
    int freeNumber = 1;
    /**
     * Wait dialog opened by the delete button; getFragmentDate's callbacks close it too, which
     * does nothing visible when no dialog was opened.
     */
    Dialog mDialog;

    /**
     * tv_kaoyan_kefu carries the subject and position label written by setData; the left and right
     * views both navigate.
     */
    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu, relativelayout_answer_and_expain;
    /**
     * Date text formatted in onCreate; it prefixes the per-day config keys for the share rotation
     * and for the explanation unlock, so both start over when the date text changes.
     */
    String today;
    /**
     * Pixel width of the default display, read once in onCreate.
     */
    int screenWidth = 0;
    /**
     * Request payload shared by the favourite and wrong-question calls. setData refills it for
     * each question with wanswer empty, and intoWrongBase writes the user's answer into it just
     * before addQeWrong sends it.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Subjective answer panel, hidden in findView and revealed by btn_start_to_do for analysis
     * questions; setData hands it question1 and question2 of the current question.
     */
    private JurismasterSubjectivePage subjective_page;

    /**
     * Scrolls the page to HIGH_SCROLL; the answer and explanation handlers post it with a 200 ms
     * delay after changing panel visibility.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Builds the screen in a fixed order: read the extras and the current paper, compute today and
     * the screen width, bind views with findView, blank every text and hide every button, choose
     * where the question list comes from, restore the share rotation and load the two banners.
     * findView must run before anything touches a view field, or those fields are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kaoyan_main_jurismaster_layout);
        mContext = this;
        Intent intent = getIntent();
        // getIntExtra yields 0 when the extra is missing, and concatenation with the empty string
        // turns the int into text such as "0".
        this.curPosition = intent.getIntExtra("position", 0) + "";
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        unittype = intent.getStringExtra("unittype");
        type = intent.getStringExtra("type");
        parent_title = intent.getStringExtra("parent_title");
        // preIndex is the question to reopen at; any negative value becomes 0 so get(number) stays
        // in range at the low end.
        number = intent.getIntExtra("preIndex", 0);
        if (number <= 0) {
            number = 0;
        }
        // A paper with a year replaces the title extra by the year followed by the 真题 suffix; an
        // empty year keeps the extra unchanged.
        if (TextUtils.isEmpty(mTestInfo.year)) {
        } else {
            title = mTestInfo.year + "真题";
        }
        today = (new SimpleDateFormat("yyyy年MM月dd日")).format(new Date(System.currentTimeMillis()));

        // Fills dm with the default display's metrics and keeps only the width.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        findView();
        // Blank the option texts and headers so no placeholder text shows before setData fills
        // them.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText(title + "");

        // All answer and action buttons start hidden; setData shows the ones the current question
        // needs, so they stay hidden when no question is rendered.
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

        // Chooses the list source. "wrong" uses this paper's wrong-question records, "collection"
        // the collected list, and any other value either reuses the list in DataManager when
        // resuming the last opened title or starts a fresh load.
        if (!TextUtils.isEmpty(this.curPosition)) {
            if (this.curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // A new list is built instead of filtering in place, so AllmWrongTestInfo keeps
                // every paper's records; a record belongs to this screen when its time equals
                // mTestInfo.time.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }

                // Nothing is rendered when no record matches, and every button stays hidden from
                // the reset above.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (this.curPosition.equals("collection")) {
                // Wrong and collection views show the delete button, which takes the current
                // question out of that list.
                btn_title_delete.setVisibility(View.VISIBLE);

                // Plain assignment, so KaoyanTestinfo and AllmCollectionTestInfo are the same list
                // object until initHelpData puts a new list into AllmCollectionTestInfo.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // Resume path: when preIndex is above 0 and the saved ZuiXinZhuanJie value equals
                // this title extra, the list already in DataManager is reused without a reload.
                // setData writes ZuiXinZhuanJie every time it shows a question, so it names the
                // title viewed last.
                String currectTitle = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && currectTitle.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    // Fresh load: getLocalData posts the database read to the handler, and
                    // getFragmentDate starts the server request whose reply replaces the list.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // Only a negative stored value is reset to 1 and saved; the explanation handler later
        // clamps anything outside 1 to 5 before using it, so a stored 0 or 6 is treated as 1
        // there.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        // The banner image comes from the ad list entry at adClassIndex, which is 0 unless a
        // setData call above has already advanced it; the click opens that course's detail screen.
        String ad_class_image_url = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        ad_class_image_url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(ad_class_image_url).into(ad_class_image);
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //广告商品条广告
                toClassDetils();
            }
        });

        // Second banner with a fixed image; its click plays media_url for VIP users or shows the
        // VIP dialog. setData shows the block holding it only when the question's link contains
        // http.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        ad_class_image_url = "https://video.media-site.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get().load(ad_class_image_url).into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //广告商品条广告
                verifyVipinfo(media_url);
            }
        });
        // Both banners share one LayoutParams object sized from the stored screen width minus 160
        // and then minus 100, at a 640 by 360 ratio. For a stored width of 1080: 1080 - 160 = 920,
        // 920 - 100 = 820 wide, and 820 * 360 / 640 = 461 high with integer division.
        ViewGroup.LayoutParams lp1 = ad_class_image_4.getLayoutParams();
        int layOutwidth = SPUtils.getScreenWidth("screenWidth", 0);
        int lyParentwidth = layOutwidth - 160;
        int imgwidth = lyParentwidth - 100;

        lp1.height = (imgwidth * 360) / 640;
        lp1.width = imgwidth;
        ad_class_image_4.setLayoutParams(lp1);
        ad_class_image.setLayoutParams(lp1);
    }

    /**
     * Starts AdvancedPlayActivity with the given video link, a fixed style, fixed class and item
     * ids and an empty lesson id.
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
     * isVip() == 1 is the only value treated as VIP; any other value shows the VIP purchase dialog
     * instead of playing.
     */
    private void verifyVipinfo(String url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学示例学堂题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds every view field and installs all listeners. Each listener reads
     * DataManager.Instance().KaoyanTestinfo.get(number) when it fires, not when it is installed,
     * so it always acts on whichever question is on screen at that moment.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);//滑动条
        //动态生成动画
        //水平移动效果
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // The left animation moves the area from its place to one parent width to the right, the
        // right one brings it in from one parent width to the right; a right swipe (previous
        // question) plays the first and a left swipe (next question) the second.
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));


        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);//广告
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);//广告
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);//广告

        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);//答案单选option
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);//答案单选option
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);//答案单选option
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);//答案单选option
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);//答案单选option
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);//分析题目头部信息
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

        // Orange text on politics_normal_number is the unselected look; white text on
        // politics_choose_number marks a selection, and showAswerSelect uses politics_green_number
        // for correct options.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A maps to q_options index 0, and a question without options ignores the tap. For
        // type "1" hideButton first clears every option, so the tap always ends with A alone
        // selected; for other types the tap toggles A and leaves the other options as they were.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // keystate on the shared option object is the record of the choice; MyAnswer
                    // is derived from it below, and setData and the navigation methods derive it
                    // the same way.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;

                    }
                    // MyAnswer ends up as the keys of all selected options in option order: in a
                    // multiple-choice question with B already selected, tapping A gives "AB".
                    // PageStats_answer keeps only the letter just tapped.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    //重新选择
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qinfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
                            }
                        }
                    }

                    //埋点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    // Analytics event for the tap; the position code is "Button_" + s_num +
                    // "_1_0", and the ext fields carry the page stats, the question number, the
                    // rebuilt MyAnswer and the correct answer.
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    userCountInfo.from_position_name = "选择答案A";
                    userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//考试卷类型
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//默认考点分类关键子
                    userCountInfo.ext5 = "选择答案A";//做题：选择答案   A/B/C
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//题号
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//正确答案
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for q_options index 1: ignored with fewer than two options, single
        // choice clears the others first, other types toggle; MyAnswer is rebuilt from all
        // keystate flags and the event uses the "_2_0" suffix.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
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
                    //重新选择
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qinfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
                            }
                        }
                    }

                    //埋点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    userCountInfo.from_position_name = "选择答案B";
                    userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                    userCountInfo.ext5 = "选择答案B";//做题：选择答案   A/B/C
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for q_options index 2, active only when the question has at least
        // three options; the analytics suffix is "_3_0".
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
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
                    //重新选择
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qinfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
                            }
                        }
                    }

                    //埋点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    userCountInfo.from_position_name = "选择答案C";
                    userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                    userCountInfo.ext5 = "选择答案C";//做题：选择答案   A/B/C
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for q_options index 3, active only with four or more options; the
        // analytics suffix is "_4_0".
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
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
                    //重新选择
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qinfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
                            }
                        }
                    }

                    //埋点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userCountInfo.from_position_name = "选择答案D";
                    userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                    userCountInfo.ext5 = "选择答案D";//做题：选择答案   A/B/C
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for q_options index 4, active only with five options; setData
        // shows the E row only in that case.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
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
                    //重新选择
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qinfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
                            }
                        }
                    }

                    //埋点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userCountInfo.from_position_name = "选择答案E";
                    userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                    userCountInfo.ext5 = "选择答案E";//做题：选择答案   A/B/C
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);//题目内容
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);//答案单选内容a
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);//答案单选内容b
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);//答案单选内容c
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);//答案单选内容d
        // Row holding option E; setData hides it when the question has four or fewer options, even
        // though the E button itself is set visible there.
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);//答案单选内容e
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);//答案单选内容e
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);//答案单选内容e

        btn_title = (Button) findViewById(R.id.btn_title);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Logs a back event for the current question and closes the screen; reading get(number)
        // means the list must hold at least one question when this is tapped.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                userCountInfo.from_position_name = "返回";
                userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                userCountInfo.ext5 = "返回";//做题：选择答案   A/B/C
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                UIUtils.setPageStatslog(userCountInfo);

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Shows the app page dialog; a ParseException from it is only printed and the screen stays
        // as it was.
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
        // Removes the current question from the wrong or collection list: clears its flag, writes
        // the record, reloads both lists from the database with initHelpData, rebuilds the list on
        // screen, then shows its first question or closes the screen when the list is empty. With
        // another non-empty curPosition no record changes and the same final step runs.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 takes the record out of the wrong set, since initHelpData
                        // keeps only is_wrong == 1. cancelQeWrong sends quesInfo, which setData
                        // filled for this question.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        cancelQeWrong();
                        initHelpData();
                        // Clears the list built in onCreate, not AllmWrongTestInfo, then refills
                        // it with this paper's records from the reloaded wrong set.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // is_collection 0 drops the record, since initHelpData keeps only
                        // is_collection == 1. No server cancel is sent on this path.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // initHelpData has already put a new list into AllmCollectionTestInfo, so
                        // clearing the old list object here leaves the reloaded one intact before
                        // the screen switches to it.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // After a delete the screen returns to the first question of the reloaded
                    // list; the wait dialog is closed on both paths.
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

        //相对布局，手势监听
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Swipe navigation on the question area. On ACTION_UP after a move, the horizontal change
        // must exceed the vertical one and be more than 5 pixels. Example: down at x 100, y 50 and
        // last move at x 300, y 90 give dx 200 against dy 40, dx is positive, so topQuestion runs.
        // Returning true claims every touch event for this view.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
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
                            float x = mCurPosX - mPosX;
                            float y = mCurPosY - mPosY;
                            //x轴滑动距离大于y轴
                            if (Math.abs(x) > Math.abs(y)) {
                                if (mCurPosX - mPosX > 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    //向右滑~~~~
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);

                                } else if (mCurPosX - mPosX < 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    //向左滑~~~是切换下一题
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            // Reset only after a move; a tap without movement leaves move false
                            // and does nothing on ACTION_UP.
                            move = false;
                        }
                        break;
                }
                return true;
            }

        });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit shows the answer, explanation and collect buttons, hides the VIP info, share and
        // submit buttons, and records the result through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交答案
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
        // Toggles collection using a config int keyed by the question id, where 2 means collected
        // and 0 not. Removing writes is_collection 0, saves, calls cancelQeFav and stores 0.
        // Adding writes is_collection 1 and, only when saveWrongTestInfo returns true, stores 2,
        // calls addQeFav and relabels the button; a false return changes neither label nor stored
        // flag.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入收藏
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    // On the removal path the label and stored flag change whatever this save
                    // returns.
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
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

        // The label comes from the stored class description; the tap opens the course detail for
        // the current ad entry.
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        String classDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(classDes + "");
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        //正确答案
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Toggles the correct-answer panel. MyAnswer is rebuilt from keystate first; with no
        // selection only the correct answer is shown, otherwise both, and a mismatch records the
        // question through intoWrongBase. Opening the panel locks the option buttons through
        // showAswerSelect(true), closing it unlocks them.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
                        }
                    }
                }
                String afterChange = "";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        afterChange = " 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        afterChange = "我的答案“<font color=\"#3e3e3e\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +
                                "</font>”<br> 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        // This comparison is exact, while intoWrongBase strips commas: with answer
                        // "A,C" and MyAnswer "AC" the test here differs, intoWrongBase runs, finds
                        // "AC" equal to "AC" and stores is_wrong 2.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }

                    // Type "3" replaces the coloured my-answer wrapping with the raw answer text,
                    // which still goes through Html.fromHtml.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        afterChange = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }

                    textview_answer_option_3_answer.setText(Html.fromHtml(afterChange));
                }
                // Opening the answer panel always hides the explanation panel, so this path never
                // shows both.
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

                // Scrolls past the question title once the panel is visible; the title height is
                // read at tap time, so it follows the current question's length.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                //埋点
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                userCountInfo.from_position_name = "正确答案";
                userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                userCountInfo.ext5 = "正确答案";//做题：选择答案   A/B/C
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                UIUtils.setPageStatslog(userCountInfo);
            }
        });
        //解析
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation button. The answer text is prepared as in the answer button. VIP users
        // toggle both panels, scroll and log an event. Others may open it only when today's share
        // unlock for this chapter is set and the question index is below 10; otherwise a dialog
        // offers sharing or purchase, and no event is logged.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
                        }
                    }
                }
                String afterChange = "";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        afterChange = " 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        afterChange = "我的答案“<font color=\"#3e3e3e\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +
                                "</font>”<br> 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }

                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        afterChange = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(afterChange));
                }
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
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    userCountInfo.from_position_name = "解析";
                    userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                    userCountInfo.ext5 = "解析";//做题：选择答案   A/B/C
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                    UIUtils.setPageStatslog(userCountInfo);
                } else {
                    // The unlock key is today plus the question's appid, chapter_id and
                    // chapter_parent_id, so one share opens every question of that chapter until
                    // the date text changes; the share callbacks in handlerImageSpan write 1 under
                    // the same key.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int isSHow = ConfigManager.Instance(mContext).loadInt(key);
                    // Example: with the unlock set, index 9 opens the panels while index 10 gets
                    // the purchase dialog instead.
                    if (isSHow == 1 && number < 10) {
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
                        // Clamp to 1..5: values above 5 and values at or below 1 both become 1, so
                        // a stored 0 or 7 starts at 1. The switch then picks the message naming
                        // that share target, and the default message stays for no value in range.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String res = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        switch (freeNumber) {
                            case 1:
                                res = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;

                            case 2:
                                res = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;

                            case 3:
                                res = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;

                            case 4:
                                res = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;

                            case 5:
                                res = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Questions with index below 5 get the free share offer; index 5 and later
                        // only get the buy-course or direct VIP purchase offer.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(res)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Sends freeNumber as the message code so
                                            // handlerImageSpan opens the matching platform; the
                                            // counter then moves on and is saved for today, so 5
                                            // becomes 1 and the next dialog names the next target.
                                            sDialog.dismiss();
                                            //分享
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
                                            // Code "2" records that the user chose direct purchase
                                            // before the VIP dialog opens.
                                            addUserShareRecord("2");
                                            //购买课程
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "法硕考研示例学堂题库做题详情", mContext, true, true);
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
                                            // Code "3" records the buy-course choice after the
                                            // course detail screen is started.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            //购买课程
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "法硕考研示例学堂题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        }

                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Opens the teacher question route, which requires VIP and a QQ client.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //名师答疑
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // Text and arrow image on each side both navigate, so either tap target works the same way
        // as a swipe.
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
        // tv_kaoyan_kefu shows the subject name and the 1-based position, e.g. "<subject> 3/20",
        // written by setData.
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

        // Hidden until btn_start_to_do is tapped; setData shows that button only when info.number
        // is non-empty and the type is neither "1" nor "2".
        subjective_page = (JurismasterSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";

        // Reveals the subjective panel, relabels the button and publishes the current question as
        // DataManager.Instance().curKaoyanTestInfo.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
                // Published at tap time, so it names the question the panel was opened for.
                DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);

            }
        });
        // While the subjective panel has focus the navigation bar is hidden so it does not cover
        // the input; on losing focus the current question is published again and the bar returns.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //从数据库重新加载错题和收藏列表
    private void initHelpData() {
        // Reloads DataManager's wrong and collection lists from the database. Every base question
        // gets its options attached by appid and question_id, wrong records with is_wrong 1 are
        // de-duplicated by time and question_id, and each survivor is joined to a clone of its
        // base question. The helper is created here on first use.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        //获取所有题目信息
        ArrayList<KaoyanTestInfo> KaoyaninfoList = helper.getBaseTestInfo();
        //获取题目选项内容
        ArrayList<QuestionInfo> qKaoyaninfoList = helper.getQuestionTestInfo();
        // A fresh option list per question replaces whatever the stored object carried; matching
        // is a full scan of all option rows for each question.
        for (KaoyanTestInfo info : KaoyaninfoList) {
            info.q_options = new ArrayList<QuestionInfo>();
            info.q_options.clear();
            //把选项全部加进info里面
            for (QuestionInfo qinfo : qKaoyaninfoList) {
                if (qinfo.appid.equals(info.appid) && qinfo.question_id.equals(info.question_id)) {
                    info.q_options.add(qinfo);
                }
            }
        }
        ArrayList<KaoyanTestInfo> AllmKaoyanTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> mKaoyanTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> mCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
        // Only records with is_wrong == 1 count as wrong here; intoWrongBase writes 2 for a
        // correct attempt and the delete button writes 0.
        ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo winfo : mWrongTestInfo) {
            if (mWrongTestInfo != null && mWrongTestInfo.size() > 0) {
                //错题
                if (winfo.is_wrong == 1) {
                    mKaoyanTestInfo.add(winfo);
                }
            }
        }

        //去除重复元素
        ArrayList<KaoyanTestInfo> Kversions2 = new ArrayList<KaoyanTestInfo>();
        // Keeps the first record of each time and question_id pair. Example: (t1, q5), (t1, q5),
        // (t2, q5) becomes (t1, q5), (t2, q5), so the same question stays once per paper time.
        boolean type2;
        for (int i = 0; i < mKaoyanTestInfo.size(); i++) {
            type2 = true;
            for (KaoyanTestInfo V2 : Kversions2) {
                //判断数据库是否有重复的
                if (V2.time == mKaoyanTestInfo.get(i).time && V2.question_id.equals(mKaoyanTestInfo.get(i).question_id)) {
                    type2 = false;
                }
            }

            if (type2) {
                Kversions2.add(mKaoyanTestInfo.get(i));
            }
        }

        //合并所有信息
        ArrayList<KaoyanTestInfo> Kversions3 = new ArrayList<KaoyanTestInfo>();
        // Each kept record takes the first base question with the same question_id, cloned, with
        // time, is_collection, Phone and is_wrong copied from the record. Records with no matching
        // base question are dropped.
        for (KaoyanTestInfo mW : Kversions2) {
            for (KaoyanTestInfo version3 : KaoyaninfoList) {
                if (version3.question_id.equals(mW.question_id)) {
                    KaoyanTestInfo mnewversion3 = version3.clone();
                    mnewversion3.time = mW.time;
                    mnewversion3.is_collection = mW.is_collection;
                    mnewversion3.Phone = mW.Phone;
                    mnewversion3.is_wrong = mW.is_wrong;
                    Kversions3.add(mnewversion3);
                    break;
                }
            }
        }
        //更新错题库
        DataManager.Instance().AllmWrongTestInfo.clear();
        // Contents are replaced in place after the clear above, so any holder of the same
        // AllmWrongTestInfo reference sees the new records.
        DataManager.Instance().AllmWrongTestInfo.addAll(Kversions3);

        //新的收藏信息更新
        ArrayList<KaoyanTestInfo> mCollection = helper.getCollectionTestInfo();
        // Collection: keep records with is_collection 1, then add a clone of the first base
        // question with each such question_id.
        mCollectionTestInfo.clear();

        for (int i = 0; i < mCollection.size(); i++) {
            if (mCollection.get(i).is_collection == 1) {
                mCollectionTestInfo.add(mCollection.get(i));
            }
        }

        // Every base entry scanned, the match included, has MyAnswer blanked before the clone, so
        // collected copies start with no answer.
        for (KaoyanTestInfo ncinfo : mCollectionTestInfo) {
            for (int i = 0; i < KaoyaninfoList.size(); i++) {
                KaoyaninfoList.get(i).MyAnswer = "";
                if (KaoyaninfoList.get(i).question_id.equals(ncinfo.question_id)) {
                    AllmKaoyanTestInfo.add(KaoyaninfoList.get(i).clone());
                    break;
                }
            }
        }
        // A new list object, unlike the in-place wrong list; any holder of the old reference keeps
        // the old contents.
        DataManager.Instance().AllmCollectionTestInfo = AllmKaoyanTestInfo;

    }

    /*
      将错题加入错题本以及错题集合
     * */
    private void intoWrongBase() {
        //保存我的选择答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        // Records the current attempt: MyAnswer is rebuilt from keystate and compared with the
        // correct answer after removing commas. Equal stores is_wrong 2, a non-empty mismatch
        // stores is_wrong 1, an empty MyAnswer stores nothing. addQeWrong is called in every case
        // with wanswer set to MyAnswer.
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (qinfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;
                }
            }
        }
        // Example: answer "A,C" becomes "AC", which equals a MyAnswer of "AC" built from options A
        // and C.
        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }

        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /*
    显示答题结果
     */
    private void showAswerSelect(boolean selectAnswer) {
        // false restores normal selection: buttons clickable, letters contained in MyAnswer white
        // on politics_choose_number. true locks the buttons and paints letters contained in answer
        // green over the selection. Example: MyAnswer "B" and answer "C" show B as selected and C
        // green, the rest unselected.
        if (!selectAnswer) {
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
            // The correct-answer check runs after the selected check, so a chosen correct letter
            // ends up green.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            //正确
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

    /*
    上一题
     */
    private void topQuestion() {
        // Moves to the previous question. Buttons are unlocked first because showAswerSelect(true)
        // may have left them disabled. At index 0 it shows a toast and re-renders the same
        // question; otherwise it saves MyAnswer, logs "_6_0", steps back and renders. Both paths
        // close the answer and explanation panels.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();

                //刷新数据用，使其选项恢复
                setData(number);
                //隐藏答案解析
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //保存我的选择答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            //保存当前题的答案到缓存中
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;

                        }
                    }
                }

                //埋点
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                userCountInfo.from_position_name = "上一题";
                userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                userCountInfo.ext5 = "上一题";//做题：选择答案   A/B/C
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                UIUtils.setPageStatslog(userCountInfo);

                // The event above describes the question being left; number changes only after
                // logging.
                number = number - 1;

                //刷新数据用，使其选项恢复
                setData(number);
                //隐藏答案解析
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }

    /*
    下一题
     */
    private void nextQuestion() {
        // Mirror of topQuestion toward the end of the list: at the last index it shows a toast and
        // re-renders, otherwise it saves MyAnswer, logs "_6_2", steps forward and renders, then
        // closes both panels.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // Example: with 20 questions the last index is 19, so number 19 stays put while number
            // 18 moves to 19.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanYearBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();

                //刷新数据用，使其选项恢复
                setData(number);
                //隐藏答案解析
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //保存我的选择答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            //保存当前题的答案到缓存中
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;

                        }
                    }
                }

                //埋点
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                userCountInfo.from_position_name = "下一题";
                userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                userCountInfo.ext5 = "下一题";//做题：选择答案   A/B/C
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                UIUtils.setPageStatslog(userCountInfo);

                number = number + 1;

                //刷新数据用，使其选项恢复
                setData(number);
                //隐藏答案解析
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * VIP only: others get the VIP dialog. For VIP users with a question on screen it saves
     * MyAnswer, logs "_6_1", and opens a QQ chat when the QQ client is installed, else shows a
     * toast.
     */
    private void toTeacherQuestions() {
        //是否是vip
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                //保存我的选择答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qinfo.keystate) {
                            //保存当前题的答案到缓存中
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qinfo.key;

                        }
                    }
                }

                //埋点
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                userCountInfo.from_position_name = "名师答疑";
                userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";//考试年份
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";//	考试卷类型
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";//	默认截取题目前13字作为题名
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";//	默认考点分类关键子
                userCountInfo.ext5 = "名师答疑";//做题：选择答案   A/B/C
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//	题号
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//	用户选择答案
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//	正确答案
                UIUtils.setPageStatslog(userCountInfo);

                //检测是否安装QQ
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The contact number is the stored kefuqq preference, with the qq of the first
                    // system info entry as the default; reading get(0) needs that list to be
                    // non-empty.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /*
    清除所有选项的选中状态
     */
    private void hideButton() {
        // Restores the unselected look on all five buttons and clears keystate on the options that
        // exist, so a question with three options leaves indexes 3 and 4 untouched. The option
        // handlers call it for type "1" before applying a tap.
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
     * Database helper, created lazily by whichever method needs it first; the save thread in
     * getFragmentDate may also create it.
     */
    ZDBHelper helper;
    /**
     * Option rows read by the last getLocalData run.
     */
    ArrayList<QuestionInfo> mQuestionInfo;

    /*
    本地数据库
     */
    private void getLocalData() {

        // Posted with zero delay, so the read runs on the main thread after onCreate returns. It
        // keeps the questions whose chapter_id matches the paper, attaches their options, restores
        // each MyAnswer from this paper's answered records and renders question number.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }
                ArrayList<KaoyanTestInfo> mKaoyanTestInfo = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                // A question belongs to this paper when its chapter_id equals
                // mTestInfo.chapter_id; a new list object replaces whatever DataManager held.
                for (KaoyanTestInfo info : mKaoyanTestInfo) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }

                // Options match by both appid and question_id, so equal question ids under another
                // app id stay apart.
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.q_options = new ArrayList<QuestionInfo>();
                    info.q_options.clear();
                    //把选项全部加进info里面
                    for (QuestionInfo qinfo : mQuestionInfo) {
                        if (qinfo.appid.equals(info.appid) && qinfo.question_id.equals(info.question_id)) {
                            info.q_options.add(qinfo);
                        }
                    }
                }
                ArrayList<KaoyanTestInfo> mKaoyanTestInfo2 = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
                // is_wrong above 0 covers both wrong (1) and correct (2) attempts, so earlier
                // answers of either kind come back.
                for (KaoyanTestInfo winfo : mWrongTestInfo) {
                    if (winfo.is_wrong > 0) {
                        //加入已做过题目
                        if (mTestInfo.time == winfo.time) {
                            mKaoyanTestInfo2.add(winfo);
                        }
                    }
                }

                //循环加入answer
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    // Each question starts with an empty answer; when several records share its
                    // question_id, the last one in the list wins.
                    info.MyAnswer = "";
                    for (KaoyanTestInfo ninfo : mKaoyanTestInfo2) {
                        if (info.question_id.equals(ninfo.question_id)) {
                            info.MyAnswer = ninfo.MyAnswer;
                        }
                    }
                }

                // An empty chapter leaves the screen blank until getFragmentDate's reply supplies
                // questions.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            }
        }, 0);
    }

    /**
     * Requests this paper's questions on the IO scheduler and handles the reply on the main
     * thread. An accepted reply keeps isread and MyAnswer from matching ids in the current list,
     * replaces the shared list, saves a copy on a background thread and renders question number.
     */
    private void getFragmentDate() {
        //服务给出试题
        //题目类型
        String type = getIntent().getStringExtra("type");
        // The local type shadows the field of the same name and reads the same extra; the subject
        // type comes from config.
        String schedule = ConfigManager.Instance(this).loadString("subject_type");
        ServiceFactory.createService("http://www.api-site.example/", ReviewsService.class)
                .getJurismasterQuestionsByYear("10203", mTestInfo.year, schedule, unittype, type)
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())  //主线程处理界面数据
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        // An unknown-host failure returns before the wait dialog is closed; other
                        // errors close it after the toast.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        // result_code 200 with a non-empty info list is the only accepted reply.
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            // Matching is by id; keystate is not carried over, but setData sets it
                            // again from the carried MyAnswer letters.
                            for (KaoyanTestInfo info2 : response.getInfo()) {
                                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                                    if (info2.id.equals(info.id)) {
                                        info2.isread = info.isread;
                                        info2.MyAnswer = info.MyAnswer;
                                    }

                                }
                            }
                            // From here the shared list is the reply's list object, while
                            // savedList is a separate list for the save thread.
                            DataManager.Instance().KaoyanTestinfo = response.getInfo();
                            final ArrayList<KaoyanTestInfo> savedList = new ArrayList<KaoyanTestInfo>(response.getInfo());
                            //添加到数据库
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // This thread saves a copy of the server list taken before it
                                    // starts, so a later replacement of
                                    // DataManager.Instance().KaoyanTestinfo does not affect what
                                    // it saves.
                                    if (helper == null) {
                                        helper = new ZDBHelper(KaoyanYearBase.this);
                                    }
                                    //保存题目信息
                                    for (int i = 0; i < savedList.size(); i++) {
                                        // Each question is saved, then each of its options when it
                                        // has any.
                                        helper.saveBaseTestInfo(savedList.get(i));
                                        if (savedList.get(i).q_options != null && savedList.get(i).q_options.size() > 0) {
                                            for (int b = 0; b < savedList.get(i).q_options.size(); b++) {
                                                helper.saveQuestionTestInfo(savedList.get(i).q_options.get(b));
                                            }
                                        }
                                    }
                                }
                            }).start();
                            // Renders the current number against the new list; number is still the
                            // preIndex value or 0.
                            setData(number);
                            btn_title.setText(title + "");
                        }

                        // Runs for every reply, including rejected or empty ones, which leave the
                        // list unchanged.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders question i and makes it current: resets buttons, splits two-part titles, refreshes
     * quesInfo, marks the question read in the database, restores keystate from MyAnswer, fills
     * options or switches to the subjective layout, fills the explanation panels, rebuilds
     * MyAnswer, updates the labels, stores the index for resuming and rotates the banner. i must
     * be a valid index into the shared list.
     */
    public void setData(final int i) {
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText(title + "");

        // Every question starts with answer, explanation and collect visible and submit, share and
        // VIP info hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // Full-width brackets become ASCII ones so the "(1)" and "(2)" splits below find them.
        final KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(i);
        //全角括号转为半角
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");
        //记录当前题目
        DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(i);
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");
        // A two-part question is split at "(2)"; without a "(1)" marker question1 takes the whole
        // text before it. For example, "Intro(1)Foo\n(2)Bar" gives question1 "（1）.Foo"
        // and question2 "（2）.Bar". Text after a second "(2)" is ignored. Without "(2)", question1
        // and question2 keep the values the object already had.
        if (info.title.contains("(2)")) {
            String[] qs = info.title.split("\\(2\\)", -1);
            String[] qs1 = qs[0].split("\\(1\\)", -1);
            info.question1 = "（1）." + qs1[qs1.length - 1].replace("\n", "");
            info.question2 = "（2）." + qs[1].replace("\n", "");
        }
        //渲染当前标题
        Intent intent = getIntent();
        // title is rebuilt from the extra and the paper year exactly as in onCreate.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (TextUtils.isEmpty(mTestInfo.year)) {
        } else {
            title = mTestInfo.year + "真题";
        }
        // A media_url containing http shows the video banner and keeps the link for verifyVipinfo;
        // anything else hides it and empties media_url.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
        subjective_page.UpdateQuestion(info.question1, info.question2);

        // quesInfo now describes this question for later favourite and wrong-question calls;
        // wanswer stays empty until intoWrongBase fills it.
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
        quesInfo.appid = "10203";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the question read and writes it on every display, so the saved copy also carries
        // the normalised title.
        DataManager.Instance().KaoyanTestinfo.get(i).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer)) {
            // A null or empty MyAnswer becomes the empty string so the contains checks below can
            // run.
            DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        //子题可选项
        if (info.q_options != null && info.q_options.size() > 0) {
            // Option texts come from q_options in order. keystate is set true for each letter
            // MyAnswer contains and is never cleared here, so selections already on the option
            // objects stay selected.
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(info.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(info.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(info.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }

            if (info.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            // These checks read the answer area's visibility as the previous question left it; the
            // info.number block below sets it for this question and writes the title again.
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
            //根据选中状态拼接我的答案
            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(i).q_options) {
                // This adds keys on top of the current MyAnswer; the rebuild near the end of this
                // method clears it and builds it again from keystate, and that is the value that
                // stays.
                if (qinfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer + qinfo.key;
                }
            }

            //加载选项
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

            // All five buttons are made visible even with fewer options; taps on missing indexes
            // are ignored by the size checks in their handlers.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {
            //增加主观题渲染
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_title_e.setText("");
            // No options means a subjective question, so all option buttons are hidden and only
            // the title and panels remain.
            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
            title_question_content_option_E.setVisibility(View.GONE);
        }

        // Only with a non-empty info.number is the layout chosen by type: "1" single choice and
        // "2" multiple choice keep the options and answer area, any other type hides them and
        // shows the start button for the subjective panel.
        if (!TextUtils.isEmpty(info.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String questitile = "";
            String questitilename = "";

            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(i).type)) {
                //单选
                questitile = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                questitilename = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(i).type)) {
                //多选
                questitile = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                questitilename = "多选";
            } else {
                //主观评述题
                questitile = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                questitilename = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }

            SpannableString spannableString = new SpannableString(questitile);
            //设置高亮样式一
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
                    (info.s_num + " ， ").length(), info.number.length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //加载字体文件
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            //设置字体
            title_question_title.setTypeface(typeFace);
            // The font is loaded from assets on every call. With the answer area shown the full
            // title is used; otherwise only its first line, and the analysis view gets the rest.
            // Example: "Case\nQuestion" puts "Case" in the title and "\nQuestion" in the analysis
            // view, since every occurrence of the first line is removed.
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(info.title);
            } else {
                title_question_title.setText(info.title.split("\n")[0]);
            }
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0], ""));
            }
            title_info_question_title.setText(questitilename);

            title_question_book_title.setText(info.number);
            // With s_num present the label becomes the dash, number and s_num form, replacing the
            // plain number set just above.
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }
        }

        // The explanation heading defaults to 答案解析; each marker found is removed from the text and
        // renames the heading, checked in order, so a text with both 【干扰排除】 and 【参考答案】 loses both
        // and is headed 参考答案.
        if (!TextUtils.isEmpty(info.explain)) {
            String afterChange = info.explain + "";
            String title = "答案解析";
            String srcString = info.explain;
            if (srcString.contains("【干扰排除】")) {
                srcString = srcString.replace("【干扰排除】", "");
                afterChange = srcString + "";
                title = "干扰排除";
            }
            if (srcString.contains("【答案要点】")) {
                srcString = srcString.replace("【答案要点】", "");
                afterChange = srcString + "";
                title = "答案要点";
            }
            if (srcString.contains("【参考答案】")) {
                srcString = srcString.replace("【参考答案】", "");
                afterChange = srcString + "";
                title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
            textview_answer_option_3_expain.setText(afterChange);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);

        }

        // Same scheme for the restore text: default heading 干扰项分析, renamed 题目分析 when that marker
        // is found and removed; an empty restore hides the panel.
        if (!TextUtils.isEmpty(info.restore)) {
            String afterChange = info.restore + "";
            String title = "干扰项分析";
            String srcString = info.restore;
            if (srcString.contains("【题目分析】")) {
                srcString = srcString.replace("【题目分析】", "");
                afterChange = srcString + "";
                title = "题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(title);
            textview_answer_option_3_reduc.setText(afterChange);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        //保存我的选择答案
        DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer = "";
        // Final MyAnswer for this question, built from keystate in option order; this is the value
        // the handlers and navigation see.
        if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null) {
            for (QuestionInfo qinfo : DataManager.Instance().KaoyanTestinfo.get(i).q_options) {
                if (qinfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer + qinfo.key;
                }
            }
        }
        String afterChange = "";
        // Both branches show only the correct answer on first display; the answer and explanation
        // buttons add the user's answer once one is chosen.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(i).answer)) {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(i).MyAnswer)) {
                afterChange = " 正确答案“<font color=\"#46d893\">"
                        + DataManager.Instance().KaoyanTestinfo.get(i).answer + "</font>”"
                ;
            } else {
                afterChange = " 正确答案“<font color=\"#46d893\">"
                        + DataManager.Instance().KaoyanTestinfo.get(i).answer + "</font>”";
            }

            textview_answer_option_3_answer.setText(Html.fromHtml(afterChange));
        }

        // Fallback subject label for questions with no subject_name; the question object itself is
        // updated with it.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(i).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(i).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The position label is 1-based: index 2 of 20 questions reads "<subject> 3/20".
        tv_kaoyan_kefu.setText(info.subject_name + " " + (i + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size() + "");

        // The collect label follows the per-question config int set by the collect button, where 2
        // means collected.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(i).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Stores the index under the question's year plus the type extra, and below under the
        // title extra together with ZuiXinZhuanJie, which onCreate compares to decide on resuming.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(i).year + type, i);

        //轮换广告图片
        this.adClassIndex++;
        // Rotates the banner: with three ads index 2 moves to 3 and wraps to 0, and with one ad it
        // stays 0. Since adClassIndex starts at 0, the first rendered question already shows entry
        // 1 when there are several.
        if (this.adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String ad_class_image_url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(ad_class_image_url).into(ad_class_image);
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), i);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the course detail for the ad at adClassIndex in a new task, passing a UserCountInfo
     * with the "_5_0" position and the stored class description, plus the source page and list
     * position extras.
     */
    private void toClassDetils() {
        Intent intent1 = new Intent(mContext, CourseDetailActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //埋点
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "心理学考研做题详情";
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        userCountInfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        intent1.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent1.putExtra("from_page_code", "KaoyanYearBase");
        intent1.putExtra("from_position_code", "ListView" + number);
        intent1.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent1);
    }

    /**
     * Sends quesInfo's question and chapter fields to the favourite service; a toast reports
     * success only for result code 200, and errors show the failure toast.
     */
    private void addQeFav() {
        ServiceFactory.createService("http://www.api-site.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())  //主线程处理界面数据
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
                            CustomToast.showToast(mContext,
                                    "添加收藏成功！", 1000);

                        } else {
                            CustomToast.showToast(mContext,
                                    "添加收藏失败！", 1000);

                        }


                    }
                });
    }

    /**
     * Sends quesInfo, including ranswer and wanswer, to the wrong-question service and shows a
     * toast for every reply; errors show nothing.
     */
    private void addQeWrong() {
        ServiceFactory.createService("http://www.api-site.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer,
                        quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())  //主线程处理界面数据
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
                            CustomToast.showToast(mContext,
                                    "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext,
                                    "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Cancels the favourite for quesInfo's question and chapter; a toast reports whether the code
     * was 200, and errors show nothing.
     */
    private void cancelQeFav() {
        ServiceFactory.createService("http://www.api-site.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())  //主线程处理界面数据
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
                            CustomToast.showToast(mContext,
                                    "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext,
                                    "取消收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Cancels the wrong-question entry on the server for quesInfo's question; a toast is shown for
     * every reply and errors show nothing.
     */
    private void cancelQeWrong() {
        ServiceFactory.createService("http://www.api-site.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())  //主线程处理界面数据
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
                            CustomToast.showToast(mContext,
                                    "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext,
                                    "取消错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Reports a share outcome for the current question's chapter. Codes passed in this class: "0"
     * share cancelled, "1" share completed, "2" direct purchase chosen, "3" buy-course chosen. The
     * reply is ignored.
     */
    private void addUserShareRecord(String isshare) {
        //记录
        ServiceFactory.createService("http://www.share-site.example/", ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        isshare,
                        "cet4", "android")
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())  //主线程处理界面数据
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
                    public void onNext(CheckinhereResponse response) {

                    }
                });

    }


    /**
     * Runs the share chosen by msg.what: 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Sina Weibo,
     * each through ShareSDK with similar text, link and image. On completion each platform toggles
     * the answer and explanation panels, reports code "1" and writes today's unlock key for the
     * chapter; cancel reports "0"; errors do nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //QQ空间
                case 1:
                    // QZone share with title, title link, site and image link set.
                    cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                    sp.setText("法硕考研带您刷题");
                    sp.setTitleUrl("http://www.share-site.example/h5/app/appMatrix?app=cet4");  // 标题的超链接
                    sp.setTitle("我正在用示例学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.media-site.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp.setSite("示例学堂");
                    sp.setSiteUrl("http://www.share-site.example/h5/app/appMatrix?app=cet4");
                    cn.sharesdk.framework.Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {
                        @Override
                        public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Same toggle as the explanation button, so a completed share opens
                            // the panels for the question on screen without another tap.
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
                            // Key matches the one the explanation button reads, so later taps on
                            // questions below index 10 in this chapter open directly for the rest
                            // of the day.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;

                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qzone.share(sp);
                    break;
                case 2:
                    cn.sharesdk.framework.Platform.ShareParams tencentShare = new cn.sharesdk.framework.Platform.ShareParams();
                    tencentShare.setText("法硕考研带您刷题");
                    tencentShare.setTitleUrl("http://www.share-site.example/h5/app/appMatrix?app=cet4");  // 标题的超链接
                    tencentShare.setTitle("我正在用示例学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    tencentShare.setImageUrl("https://video.media-site.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    tencentShare.setSite("示例学堂");
                    tencentShare.setSiteUrl("http://www.share-site.example/h5/app/appMatrix?app=cet4");
                    cn.sharesdk.framework.Platform tencent = ShareSDK.getPlatform(QQ.NAME);
                    // Same completion and cancel handling as the QZone case.
                    tencent.setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    tencent.share(tencentShare);
                    break;
                case 3:
                    cn.sharesdk.framework.Platform.ShareParams wechatMoments = new cn.sharesdk.framework.Platform.ShareParams();
                    // WeChat shares use the webpage type with the app icon decoded as image data
                    // plus the image link.
                    Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                    wechatMoments.setImageData(bmp1);
                    wechatMoments.setText("法硕考研带您刷题");
                    wechatMoments.setTitle("我正在用示例学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wechatMoments.setUrl("http://www.share-site.example/h5/app/appMatrix?app=cet4");
                    wechatMoments.setImageUrl("https://video.media-site.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    cn.sharesdk.framework.Platform wechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
                    // Same completion and cancel handling as the QZone case.
                    wechatMoment.setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatMoment.share(wechatMoments);
                    break;
                case 4:
                    cn.sharesdk.framework.Platform.ShareParams wechat = new cn.sharesdk.framework.Platform.ShareParams();
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    wechat.setShareType(Platform.SHARE_WEBPAGE);
                    wechat.setImageData(bmp);
                    wechat.setText("法硕考研带您刷题");
                    wechat.setImageUrl("https://video.media-site.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    wechat.setTitle("我正在用示例学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wechat.setUrl("http://www.share-site.example/h5/app/appMatrix?app=cet4");
                    cn.sharesdk.framework.Platform wechatfriend = ShareSDK.getPlatform(Wechat.NAME);
                    // Same completion and cancel handling as the QZone case.
                    wechatfriend.setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatfriend.share(wechat);
                    break;
                case 5:

                    // Builds knapp/cet4/audio under external storage when mounted, else under the
                    // data directory, creating each level with a single mkdir; the share passes
                    // icon.png in that folder as its image path.
                    String files;
                    if (Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                        File sdCardDir = Environment.getExternalStorageDirectory();
                        files = sdCardDir.toString() + "/knapp";
                        File med = new File(files);
                        if (!med.exists())// 判断文件是否存在
                            med.mkdir();// 创建文件夹
                        files = med.toString() + "/cet4";
                        File med2 = new File(files);
                        if (!med2.exists())// 判断文件是否存在
                            med2.mkdir();// 创建文件夹
                        files = files + "/audio";
                        File med3 = new File(files);
                        if (!med3.exists())// 判断文件是否存在
                            med3.mkdir();// 创建文件夹

                    } else {
                        files = Environment.getDataDirectory().toString() + "/knapp";
                        File med = new File(files);
                        if (!med.exists())// 判断文件是否存在
                            med.mkdir();// 创建文件夹
                        files = med.toString() + "/cet4";
                        File med2 = new File(files);
                        if (!med2.exists())// 判断文件是否存在
                            med2.mkdir();// 创建文件夹
                        files = files + "/audio";
                        File med3 = new File(files);
                        if (!med3.exists())// 判断文件是否存在
                            med3.mkdir();// 创建文件夹
                    }

                    String path = files + "/icon.png";
                    File f = new File(path);
                    if (!f.exists()) {
                        f.delete();
                    }
                    cn.sharesdk.framework.Platform.ShareParams weibo = new cn.sharesdk.framework.Platform.ShareParams();
                    weibo.setImageUrl("https://video.media-site.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    weibo.setImagePath(path);
                    weibo.setText("#考研# @示例学堂考研 @考研政治示例老师 我正在用示例学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛戳：http://www.share-site.example/h5/app/appMatrix?app=cet4");
                    cn.sharesdk.framework.Platform weibofriend = ShareSDK.getPlatform(SinaWeibo.NAME);
                    // Same completion and cancel handling as the other platforms.
                    weibofriend.setPlatformActionListener(new cn.sharesdk.framework.PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    weibofriend.share(weibo);
                    break;

            }
        }
    };
}
