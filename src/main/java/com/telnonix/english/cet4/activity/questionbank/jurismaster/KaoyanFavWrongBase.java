package com.telnonix.english.cet4.activity.questionbank.jurismaster;

import android.annotation.SuppressLint;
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
    private Context mContext;
    /**
     * Decimal text of the int extra "position" (0 when absent). onCreate and the delete button
     * compare it with "wrong" and "collection" to decide which list is shown and how a delete
     * rebuilds it.
     */
    String curPosition = "";
    /**
     * The test the screen was opened for, taken from DataManager.Instance().curTestInfo. Its time
     * filters wrong-answer rows, its chapter_id filters database rows in getLocalData, and a
     * non-empty year replaces the header with the year followed by "真题".
     */
    TestInfo mTestInfo;
    /**
     * Header text. setData resets it from the intent "title" extra on every draw and then applies
     * the year override, so a value set anywhere else lasts only until the next draw.
     */
    String title = "";
    String unittype = "";
    String parent_title = "";
    /**
     * The intent "type" extra. setData stores the last shown index under the key year + type, and
     * getFragmentDate reads the same extra again for its request.
     */
    String type = "";
    /**
     * Video link of the current question. setData sets it only when info.media_url contains "http"
     * and otherwise sets "", and the fixed banner image passes it to verifyVipinfo.
     */
    String media_url = "";
    /**
     * Formatted date of the day the screen was created. It prefixes both the freeNumber key and
     * the per-chapter unlock key, so the share rotation and the unlock start again when the date
     * text changes.
     */
    String today;
    ScrollView my_ScrollView;
    /**
     * Index of the shown question in DataManager.Instance().KaoyanTestinfo. Nearly every handler
     * calls get(number), so it has to stay within 0..size-1. topQuestion and nextQuestion step it
     * by one and stop at either end, and the delete button sets it back to 0.
     */
    public int number = 0;
    /**
     * Request record reused for every question. setData refills it and clears wanswer, and
     * intoWrongBase sets wanswer. The favorite and wrong-answer calls read it, so they always
     * describe the question setData drew last.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    TextView title_info_question_title;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    MixtureTextView title_question_title_fenxi;
    LinearLayout linearlayout_shangxia;
    MixtureTextView title_question_title;
    MixtureTextView title_question_title_cai1_num;

    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;

    TextView title_question_book_title;
    TextView title_question_page_title;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;

    TextView TextView_title;
    RelativeLayout title_question_content_relativelayout;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu;
    ImageView ig_kaoyan_left, ig_kaoyan_right, ad_class_image,ad_class_image_4;
    /**
     * Coordinates captured on ACTION_DOWN by the swipe listener. mCurPosX and mCurPosY hold the
     * latest ACTION_MOVE coordinates and are compared against these on ACTION_UP.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set by any ACTION_MOVE and cleared after the check on ACTION_UP, so a tap with no movement
     * never changes the question.
     */
    boolean move = false;
    /**
     * Built in findView and played on the question area after a swipe has already redrawn it.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_question_content_option_E;
    LinearLayout ll_kaoyan_kefu;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout ll_item_answer_option_4_class;
    /**
     * Wait dialog shown by the delete button and closed once the list is rebuilt. getFragmentDate
     * also closes it after a server result or error.
     */
    Dialog mDialog;
    /**
     * Database helper created lazily, with a null check, in initHelpData, getLocalData,
     * getFragmentDate and setData. The collect button and intoWrongBase use it without a check;
     * setData creates it when it is absent, so it exists once any question has been drawn.
     */
    ZDBHelper helper;
    /**
     * Option rows read by getLocalData. initHelpData declares a local list with the same name and
     * does not touch this field.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Main-thread handler. It queues getLocalData's work and the delayed scroll runnable.
     */
    Handler handler = new Handler();
    /**
     * Y offset used by the delayed scroll. It starts at 800 and is replaced by the title view's
     * height each time the answer or explanation button is pressed.
     */
    int HIGH_SCROLL = 800;

    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    LinearLayout relativelayout_answer_and_expain;

    /**
     * Input page for analysis-type questions. It stays hidden until the start button is pressed,
     * and setData gives it question1 and question2 for each question.
     */
    private JurismasterSubjectivePage subjective_page;

    /**
     * Reads the intent, chooses the question list and draws the starting question. A preIndex of
     * zero or below starts at index 0. Before any branch runs, every option and action button is
     * hidden and the texts are cleared, so an empty list leaves a blank screen rather than stale
     * content; setData later shows whatever the drawn question needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_jurismaster_layout);
        mContext = this;
        Intent intent = getIntent();
        curPosition = "" + intent.getIntExtra("position", 0);
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        unittype = intent.getStringExtra("unittype");
        type = intent.getStringExtra("type");
        parent_title = intent.getStringExtra("parent_title");
        number = intent.getIntExtra("preIndex", 0);
        if (number <= 0) {
            number = 0;
        }
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy年MM月dd日");
        // The formatted day changes at local midnight. That starts a new free-share count and a
        // new unlock key, because both keys begin with this string.
        today = sdf.format(new Date(System.currentTimeMillis()));
        findView();
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        // The header is set before a list is chosen, so it shows the title even when no question
        // is drawn.
        TextView_title.setText("" + title);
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
            // Wrong-answer mode. A fresh list receives only the AllmWrongTestInfo rows whose time
            // equals mTestInfo.time. Because it is a separate list, the delete button can clear it
            // later without emptying AllmWrongTestInfo. The delete button is shown in this mode.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo bean : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == bean.time) {
                        DataManager.Instance().KaoyanTestinfo.add(bean);
                    }
                }
                // A question is drawn only when at least one row matched. Otherwise the screen
                // stays blank, with the delete button showing.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Reuse branch. When preIndex is positive and the intent title equals the
                // "ZuiXinZhuanJie" value that setData saved on its last draw, the list already in
                // DataManager is shown at preIndex without any reload. Any other case reloads from
                // the database and the server.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // getLocalData runs on the next turn of the main loop. getFragmentDate then
                    // subscribes to the server request, whose result arrives later on the main
                    // thread and replaces the local list.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // freeNumber is today's share-platform choice, from 1 to 5. A negative stored value is
        // replaced by 1 and written back.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // If setData already ran above, adClassIndex has been advanced, so this shows the ad
        // setData chose rather than always entry 0. get fails if myRecoAdClassList is empty.
        String imgurl =  DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl)
                .into(ad_class_image);
        // Tapping the rotating ad opens the course detail page for the same entry at adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              toClassDetils();
          }
        });
        String  imgurlAd_image ="https://media.sample-cdn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurlAd_image)
                .into(ad_class_image_4);
        // The fixed banner plays the current question's media_url for VIP users and shows the VIP
        // dialog for everyone else.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });

        // Both ad images end up with ad_class_image_4's LayoutParams instance. The width is the
        // stored screen width minus 260 and the height keeps a 640:360 ratio. A stored width of
        // 1080 gives a width of 820 and a height of 820*360/640 = 461 after integer division.
        ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth",0);
        width = width-160-100;
        // 按 640:360 的比例设置高度
        params.height = width * 360 / 640;
        params.width = width;
        ad_class_image_4.setLayoutParams(params);
        ad_class_image.setLayoutParams(params);
    }

    /**
     * Starts the player activity with the given link, videoStyle "1", fixed classid and id values
     * and an empty lessonid.
     */
    private void goToPlay(String video_cetinfo) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo",video_cetinfo);
        intent.putExtra("videoStyle","1");
        intent.putExtra("classid","11358");
        intent.putExtra("id","68257");
        intent.putExtra("lessonid","");
        startActivity(intent);
    }

    /**
     * Plays the video only when SettingConfig reports isVip() == 1. Otherwise it shows the VIP
     * purchase dialog tagged with this screen's page code.
     */
    private void verifyVipinfo(String media_url) {
        if(SettingConfig.Instance(mContext).isVip()==1){
            goToPlay(media_url);
        }else{
            DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学示范学堂题库做题详情",mContext,true,true);
        }
    }
    /**
     * Binds every view and installs every listener. It has to run before any setData call, because
     * setData writes to these fields; onCreate calls it right after computing today.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // The left animation moves the view from its place to one full width to the right. The
        // right animation brings it from one width to the right back to its place. Both last 500
        // ms with an ease-in-out curve.
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(
                AnimationUtils.loadInterpolator(mContext,
                        android.R.anim.accelerate_decelerate_interpolator)
        );
        //设置动画
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(
                AnimationUtils.loadInterpolator(mContext,
                        android.R.anim.accelerate_decelerate_interpolator)
        );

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
        // Option buttons start with orange text on the normal background, which means unselected.
        // Selected options use white text on politics_choose_number, and showAswerSelect marks
        // correct ones with politics_green_number.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A
                .setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Option A maps to q_options index 0, so the tap does nothing for a question with
                // no options. On type "1" questions hideButton clears every option first, so the
                // toggle below always selects A, and tapping an already selected A keeps it
                // selected. On other types a second tap deselects it.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
                        .size() > 0) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo
                            .get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
                            .get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources()
                                .getColor(R.color.orange));
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(0).keystate = false;
                    }
                    // PageStats_answer keeps the tapped letter. MyAnswer is then rebuilt from
                    // every selected option in list order. With A and C selected it becomes "" +
                    // "A" + "C" = "AC", using each QuestionInfo.key.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                                .get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    // Logs the tap. The position code is "Button_" + s_num + "_1_0", where 1 marks
                    // option A. The ext fields carry the stored page stats, the question's s_num,
                    // the rebuilt MyAnswer and the correct answer.
                    UserCountInfo pageStatslog  = new UserCountInfo();
                    pageStatslog.page_code = "KaoyanYearBase";
                    pageStatslog.page_name = "心理学考研做题详情";
                    pageStatslog.from_page_code = "KaoyanYearBase";
                    pageStatslog.from_page_name = "心理学考研做题详情";
                    pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_1_0";
                    pageStatslog.from_position_name = "选择答案A";
                    pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    pageStatslog.content_type = "test_content_detail_action";
                    pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                    pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                    pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                    pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                    pageStatslog.ext5 = "选择答案A";
                    pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageStatslog);
                }
            }
        });

        title_question_content_option_B
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A, on q_options index 1 and guarded by size > 1. On a type "2"
        // question with A already chosen, tapping B sets both flags and MyAnswer becomes "AB";
        // tapping B again clears its flag and MyAnswer is back to "A".
        title_question_content_option_B.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
                        .size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo
                            .get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
                            .get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources()
                                .getColor(R.color.orange));
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(1).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                                .get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    UserCountInfo pageStatslog  = new UserCountInfo();
                    pageStatslog.page_code = "KaoyanYearBase";
                    pageStatslog.page_name = "心理学考研做题详情";
                    pageStatslog.from_page_code = "KaoyanYearBase";
                    pageStatslog.from_page_name = "心理学考研做题详情";
                    // The 2 in the position code marks option B.
                    pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_2_0";
                    pageStatslog.from_position_name = "选择答案B";
                    pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    pageStatslog.content_type = "test_content_detail_action";
                    pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                    pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                    pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                    pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                    pageStatslog.ext5 = "选择答案B";
                    pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageStatslog);
                }
            }
        });

        title_question_content_option_C
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow on index 2, guarded by size > 2. On a type "1" question with B chosen,
        // hideButton resets B's style and flag before C is set, so MyAnswer goes from "B" to "C".
        title_question_content_option_C.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo
                            .get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
                            .get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources()
                                .getColor(R.color.orange));
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(2).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                                .get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer += info.key;
                            }
                        }
                    }

                    UserCountInfo pageStatslog  = new UserCountInfo();
                    pageStatslog.page_code = "KaoyanYearBase";
                    pageStatslog.page_name = "心理学考研做题详情";
                    pageStatslog.from_page_code = "KaoyanYearBase";
                    pageStatslog.from_page_name = "心理学考研做题详情";
                    // The 3 in the position code marks option C.
                    pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_3_0";
                    pageStatslog.from_position_name = "选择答案C";
                    pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    pageStatslog.content_type = "test_content_detail_action";
                    pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                    pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                    pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                    pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                    pageStatslog.ext5 = "选择答案C";
                    pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageStatslog);
                }
            }
        });
        title_question_content_option_D
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow on index 3, guarded by size > 3. setData makes all five buttons visible
        // whenever a question has options, so on a three-option question this button shows but a
        // tap does nothing.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo
                            .get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
                            .get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources()
                                .getColor(R.color.orange));
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(3).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                                .get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    UserCountInfo pageStatslog  = new UserCountInfo();
                    pageStatslog.page_code = "KaoyanYearBase";
                    pageStatslog.page_name = "心理学考研做题详情";
                    pageStatslog.from_page_code = "KaoyanYearBase";
                    pageStatslog.from_page_name = "心理学考研做题详情";
                    pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_4_0";
                    pageStatslog.from_position_name = "选择答案D";
                    pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    pageStatslog.content_type = "test_content_detail_action";
                    pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                    pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                    pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                    pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                    pageStatslog.ext5 = "选择答案D";
                    pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageStatslog);
                }
            }
        });
        title_question_content_option_E
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow on index 4, guarded by size > 4. setData hides the whole E row for questions
        // with four or fewer options.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo
                            .get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options
                            .get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources()
                                .getColor(R.color.orange));
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options
                                .get(4).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                                .get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    UserCountInfo pageStatslog  = new UserCountInfo();
                    pageStatslog.page_code = "KaoyanYearBase";
                    pageStatslog.page_name = "心理学考研做题详情";
                    pageStatslog.from_page_code = "KaoyanYearBase";
                    pageStatslog.from_page_name = "心理学考研做题详情";
                    pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_4_0";
                    pageStatslog.from_position_name = "选择答案E";
                    pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    pageStatslog.content_type = "test_content_detail_action";
                    pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                    pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                    pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                    pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                    pageStatslog.ext5 = "选择答案E";
                    pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageStatslog);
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
        // Logs a back event with position code "_0_0" for the current question, then closes the
        // screen. It reads get(number), so the list has to be non-empty when this is pressed.
        btn_title_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UserCountInfo pageStatslog  = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "心理学考研做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "心理学考研做题详情";
                pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_0_0";
                pageStatslog.from_position_name = "返回";
                pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "返回";
                pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. A ParseException from it is only printed.
        btn_title_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        btn_title_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Removes the current question from the active set and redraws from index 0. In
                // "wrong" mode is_wrong is set to 0 and written through updateWrongTestInfo.
                // initHelpData then rebuilds AllmWrongTestInfo from rows with is_wrong == 1, so
                // that row drops out, and the current list is refilled with the remaining rows of
                // the same time.
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this,
                            "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo
                                .get(number).is_wrong+ "== is_collection == "+DataManager.Instance().KaoyanTestinfo
                                .get(number).is_collection
                        );
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo
                                .get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo bean : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == bean.time) {
                                DataManager.Instance().KaoyanTestinfo.add(bean);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // In "collection" mode is_collection is set to 0 and written. initHelpData
                        // then builds a new AllmCollectionTestInfo. The old list object, which was
                        // the previous AllmCollectionTestInfo, is emptied before the new list
                        // becomes the current one.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo
                                .get(number).is_wrong+ "== is_collection == "+DataManager.Instance().KaoyanTestinfo
                                .get(number).is_collection
                        );
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo
                                .get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // If anything remains, the screen restarts at index 0; for example, deleting
                    // item 3 of 5 shows item 1 of 4. An empty list closes the dialog and finishes
                    // the screen.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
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
        // Detects horizontal swipes over the question area. Example: down at (100,200) and last
        // move at (40,210) give dx = -60 and dy = 10. Since |dx| > |dy| and |dx| > 5, this is a
        // right-to-left swipe and nextQuestion runs. A mostly vertical drag changes nothing.
        // Returning true consumes every event, so the view's own touch handling never runs.
        title_question_content_relativelayout
                .setOnTouchListener(new View.OnTouchListener() {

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
                                if (move == true) {
                                    float lenthXY = mCurPosX - mPosX;
                                    float lenthOR = mCurPosY - mPosY;
                                    if (Math.abs(lenthXY) > Math.abs(lenthOR)) {
                                        if (mCurPosX - mPosX > 0
                                                && (Math.abs(mCurPosX - mPosX) > 5)) {// 从左往右滑动
                                            // The question is changed before the animation starts,
                                            // so the new content is what slides.
                                            topQuestion();
                                            title_question_content_relativelayout
                                                    .startAnimation(myAnimation_Translate_left);
                                        } else if (mCurPosX - mPosX < 0
                                                && (Math.abs(mCurPosX - mPosX) > 5)) {// 从右往左滑动
                                            nextQuestion();
                                            title_question_content_relativelayout
                                                    .startAnimation(myAnimation_Translate_right);
                                        }
                                    }
                                    // Cleared so the next gesture needs its own ACTION_MOVE.
                                    // mCurPosX and mCurPosY keep their old values but are not read
                                    // until then.
                                    move = false;
                                }
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

        // Submit. It switches the action bar to the answer, explanation and collect buttons, then
        // grades and records the current choice through intoWrongBase.
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        title_question_content_option_tijiao
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        title_question_content_option_vipinfo
                                .setVisibility(View.GONE);
                        title_question_content_option_answer
                                .setVisibility(View.VISIBLE);
                        title_question_content_option_expain
                                .setVisibility(View.VISIBLE);
                        title_question_content_option_share
                                .setVisibility(View.GONE);
                        title_question_content_option_tijiao
                                .setVisibility(View.GONE);
                        title_question_content_option_shoucang
                                .setVisibility(View.VISIBLE);
                        intoWrongBase();
                    }
                });

        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        title_question_content_option_shoucang
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Collected state is kept in ConfigManager under the question id: 2 means
                        // collected and any other value means not. When the question is collected,
                        // the tap clears is_collection, saves the row, sends cancelQeFav with the
                        // current quesInfo, relabels the button and stores 0.
                        if (ConfigManager.Instance(mContext).loadInt(
                                DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                            DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                            cancelQeFav();
                            title_question_content_option_shoucang
                                    .setText("添加收藏");
                            ConfigManager.Instance(mContext).putInt(
                                    DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                        } else {
                            DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                            // The local save must succeed before the flag is set and the server is
                            // told. Cancelling writes the cleared flag to the same local row.
                            if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo
                                    .get(number), mTestInfo)) {
                                ConfigManager.Instance(mContext).putInt(
                                        DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                                addQeFav();
                                title_question_content_option_shoucang
                                        .setText("已收藏");
                            }
                        }
                    }
                });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The button label is the stored "classdes" text. A tap opens the course page for the
        // current ad entry.
        String pay_classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(""+pay_classdes);
        title_question_content_option_vipinfo
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        toClassDetils();
                    }
                });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyAnswer is rebuilt from the option flags so the text and the comparison below
                // use the latest choice.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                            .get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer += info.key;
                        }
                    }
                }
                // The answer text is replaced only when a correct answer exists. With no choice it
                // shows just the correct answer in green; otherwise it shows the user's answer in
                // grey, a line break, then the correct answer. A direct mismatch calls
                // intoWrongBase, which removes commas first: MyAnswer "AC" against answer "A,C"
                // makes the call here, and intoWrongBase then stores is_wrong = 2 because "AC"
                // equals "AC".
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo
                        .get(number).answer)) {
                    String answer_2 = "";
                    if (TextUtils
                            .isEmpty(DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer)) {
                        answer_2 = " 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo
                                .get(number).answer + "</font>”";

                    } else {
                        answer_2 = "我的答案“<font color=\"#3e3e3e\">"
                                + DataManager.Instance().KaoyanTestinfo
                                .get(number).MyAnswer
                                + "</font>”<br> 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo
                                .get(number).answer
                                + "</font>”";
                        if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo
                                .get(number).answer)){
                            intoWrongBase();
                        }
                    }
                    // Type "3" questions show the raw answer text instead. Html.fromHtml still
                    // parses that text.
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        answer_2 = DataManager.Instance().KaoyanTestinfo
                                .get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html
                            .fromHtml(answer_2));
                }
                // Toggles the answer panel. If it is showing, both panels close and the options
                // become selectable again. Otherwise only the answer panel opens, and the options
                // lock with the correct letters marked. The orange button always marks the open
                // panel.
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
                // 200 ms later the scroll view moves to the title view's height, which brings the
                // area below the question text into view.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                // Logged with position code "_5_1" for the answer button.
                UserCountInfo pageStatslog  = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "心理学考研做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "心理学考研做题详情";
                pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_5_"+"1";
                pageStatslog.from_position_name = "正确答案";
                pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "正确答案";
                pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);
            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // This runs the same answer-text preparation as the answer button, including the
                // grading call on a mismatch. It runs before the VIP check, so taps from non-VIP
                // users also record their choice.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                            .get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer += info.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo
                        .get(number).answer)) {
                    String answer_2 = "";
                    if (TextUtils
                            .isEmpty(DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer)) {
                        answer_2 = " 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo
                                .get(number).answer + "</font>”";

                    } else {
                        answer_2 = "我的答案“<font color=\"#3e3e3e\">"
                                + DataManager.Instance().KaoyanTestinfo
                                .get(number).MyAnswer
                                + "</font>”<br> 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo
                                .get(number).answer
                                + "</font>”";
                        if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo
                                .get(number).answer)){
                            intoWrongBase();
                        }
                    }
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        answer_2 = DataManager.Instance().KaoyanTestinfo
                                .get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html
                            .fromHtml(answer_2));
                }
                // VIP users open and close the explanation and answer panels together. The
                // explanation button turns orange while they are open.
                if(SettingConfig.Instance(mContext).isVip() == 1){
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

                    UserCountInfo pageStatslog  = new UserCountInfo();
                    pageStatslog.page_code = "KaoyanYearBase";
                    pageStatslog.page_name = "心理学考研做题详情";
                    pageStatslog.from_page_code = "KaoyanYearBase";
                    pageStatslog.from_page_name = "心理学考研做题详情";
                    // Logged with position code "_5_2" for the explanation button, and only on the
                    // VIP path.
                    pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_5_"+"2";
                    pageStatslog.from_position_name = "解析";
                    pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    pageStatslog.content_type = "test_content_detail_action";
                    pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                    pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                    pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                    pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                    pageStatslog.ext5 = "解析";
                    pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageStatslog);

                }else{
                    // Non-VIP path. The unlock key joins today, appid, chapter_id and
                    // chapter_parent_id, and a completed share stores 1 under it. With that flag,
                    // questions at index 0..9 open as they would for VIP: index 7 opens, while
                    // index 12 falls through to the dialogs below.
                    String yearMonthDay = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int boolzp =  ConfigManager.Instance(mContext).loadInt(yearMonthDay);
                    if(boolzp==1&&number < 10){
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
                        // freeNumber is forced into 1..5: 6 or more becomes 1, and 1 or less
                        // becomes 1. It chooses the platform named in the message and the case
                        // that handlerImageSpan runs.
                        if(freeNumber>5){
                            freeNumber = 1;
                        }
                        if(freeNumber<=1){
                            freeNumber = 1;
                        }
                        String titleText = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        switch (freeNumber){
                            case 1:
                                titleText = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                titleText = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                titleText = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4: titleText = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5: titleText = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Questions at index 0..4 offer a free share or a direct purchase. Later
                        // questions offer buying a course, which comes with VIP, or buying VIP
                        // directly.
                        if(number<5){
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(titleText)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The share uses the current freeNumber. The value is
                                            // then advanced for next time and saved under today's
                                            // key, and 5 wraps to 1, so repeated shares cycle
                                            // QZone, QQ, WeChat Moments, WeChat and Weibo.
                                            sDialog.dismiss();
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber = freeNumber+1;
                                            if(freeNumber>5){
                                                freeNumber = 1;
                                            }
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Code "2" reports that the user chose a direct
                                            // purchase. The VIP dialog follows.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","法硕考研示范学堂题库做题详情",mContext,true,true);
                                        }
                                    })
                                    .show();
                        }else{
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
                                            // The course page opens and code "3" reports the
                                            // buy-course choice.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","法硕考研示范学堂题库做题详情",mContext,true,true);
                                        }
                                    })
                                    .show();
                        }

                    }
                }
            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // The share button leads to the VIP-only contact action in toTeacherQuestions.
        title_question_content_option_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and image arrows call the same navigation as a swipe but play no animation.
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                topQuestion();
            }
        });

        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                topQuestion();
            }
        });

        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                nextQuestion();
            }
        });

        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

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

        // The input page starts hidden, with mQuestionType set to "writting"; setData shows the
        // start button for analysis questions.
        subjective_page = (JurismasterSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // Shows the input page, renames the button, and sets curKaoyanTestInfo to the question on
        // screen.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
                DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo
                        .get(number);
            }
        });
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the input page has focus linearlayout_shangxia is hidden. Losing focus
                // shows it again and sets curKaoyanTestInfo to the current question once more.
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo
                            .get(number);
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Rebuilds AllmWrongTestInfo and AllmCollectionTestInfo from the database. Each base question
     * first gets a fresh q_options list holding the option rows whose appid and question_id both
     * match it.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> setBaseHelper = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo bean : setBaseHelper) {
            bean.q_options = new ArrayList<>();
            bean.q_options.clear();
            for (QuestionInfo infoBean : mQuestionInfo) {
                if (infoBean.appid.equals(bean.appid) && infoBean.question_id.equals(bean.question_id)) {
                    bean.q_options.add(infoBean);
                }
            }
        }
        ArrayList<KaoyanTestInfo> getWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> wrongList = new ArrayList<>();
        ArrayList<KaoyanTestInfo> getCollectionHelper = new ArrayList<>();
        // Only wrong rows with is_wrong == 1 are kept. Rows graded correct (2) or removed (0) drop
        // out here.
        getWrongTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo bean : getWrongTestInfo) {
            if (getWrongTestInfo != null && getWrongTestInfo.size() > 0) {
                if (bean.is_wrong == 1) {
                    wrongList.add(bean);
                }
            }
        }
        // Keeps the first row for each (time, question_id) pair. Rows (t1,q5), (t1,q5), (t2,q5)
        // reduce to (t1,q5), (t2,q5), so a question can appear once for each test time.
        ArrayList<KaoyanTestInfo> newWrongMlit = new ArrayList<>();
        for (int i = 0; i < wrongList.size(); i++) {
            boolean addToNewList = true; // 标记是否将当前元素添加到新集合中
            // 检查新集合中是否已有相同 time 和 question_id 的元素
            for (KaoyanTestInfo newItem : newWrongMlit) {
                if (newItem.time == wrongList.get(i).time && newItem.question_id.equals(wrongList.get(i).question_id)) {
                    addToNewList = false;
                    break;
                }
            }
            // 新集合中没有相同元素时才添加
            if (addToNewList) {
                newWrongMlit.add(wrongList.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> newMlit = new ArrayList<>();
        ArrayList<KaoyanTestInfo> newList = new ArrayList<>();
        ArrayList<KaoyanTestInfo> collectionList = new ArrayList<>();
        // Each kept wrong row is paired with the first base question that has the same
        // question_id. A clone of the base provides the text and options, and time, is_collection,
        // Phone and is_wrong are copied from the wrong row. A wrong row with no base question is
        // dropped.
        for (KaoyanTestInfo bean : newWrongMlit) {
            for (KaoyanTestInfo infoBean : setBaseHelper) {
                if (infoBean.question_id.equals(bean.question_id)) {
                    KaoyanTestInfo mIntent = infoBean.clone();
                    mIntent.time = bean.time;
                    mIntent.is_collection = bean.is_collection;
                    mIntent.Phone = bean.Phone;
                    mIntent.is_wrong = bean.is_wrong;
                    newList.add(mIntent);
                    break;
                }
            }
        }
        // AllmWrongTestInfo is refilled in place and keeps the same list object.
        // AllmCollectionTestInfo below is replaced by a new list instead.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(newList);
        getCollectionHelper = helper.getCollectionTestInfo();
        newMlit.clear();
        for (int i = 0; i < getCollectionHelper.size(); i++) {
            if (getCollectionHelper.get(i).is_collection == 1) {
                newMlit.add(getCollectionHelper.get(i));
            }
        }
        // Each collected row (is_collection == 1) is matched to the first base question with the
        // same question_id. Every base question scanned up to and including the match has MyAnswer
        // cleared, so the clone starts with no answer. No (time, question_id) reduction is done
        // for collections.
        for (KaoyanTestInfo bean : newMlit) {
            for (int i = 0; i < setBaseHelper.size(); i++) {
                setBaseHelper.get(i).MyAnswer = "";
                if (setBaseHelper.get(i).question_id.equals(bean.question_id)) {
                    collectionList.add(setBaseHelper.get(i).clone());
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = collectionList;
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reads HIGH_SCROLL when it runs, not when it is posted.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Grades the current choice and records it. MyAnswer is rebuilt from the flags and compared
     * with the answer after commas are removed. With answer "B,D", choosing B and D gives "BD" =
     * "BD" and stores is_wrong = 2; choosing only B stores is_wrong = 1; choosing nothing stores
     * nothing locally.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo
                .get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo
                .get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                    .get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo
                            .get(number).MyAnswer += info.key;
                }
            }
        }
        String answer = DataManager.Instance().KaoyanTestinfo
                .get(number).answer;
        answer =answer.replace(",","");
        if (DataManager.Instance().KaoyanTestinfo
                .get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo
                    .get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo
                    .get(number), mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo
                    .get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo
                        .get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo
                        .get(number), mTestInfo);
            }
        }
        // The server call runs in every case. wanswer carries MyAnswer, which may be empty.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo
                .get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * Draws the five option buttons from MyAnswer. With false, the options are clickable and only
     * the user's letters show as chosen. With true, the options are locked, the user's letters
     * show as chosen, and then every letter found in answer is drawn green over that. Answer "B"
     * with MyAnswer "C" gives B green, C chosen and A, D, E normal.
     */
    private void showAswerSelect(boolean flag) {
        if (!flag) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
        } else {
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
            // The check is contains on the whole answer string, so "A,C" marks both A and C green,
            // even when the user chose A.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources()
                        .getColor(R.color.white));
            }
            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources()
                        .getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources()
                        .getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources()
                        .getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources()
                        .getColor(R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources()
                        .getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources()
                        .getColor(R.color.white));
            }

        }

    }

    /**
     * Moves to the previous question. The options are made clickable first because
     * showAswerSelect(true) may have locked them. At index 0 it shows a toast and redraws the same
     * question. Otherwise it logs the move with the current question's data, decrements number and
     * redraws. Both paths close the answer and explanation panels.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null
                && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~",
                        Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Keys are prepended here, so A then C selected gives "CA" for the log. The
                // question keeps that order until setData draws it again and rebuilds MyAnswer in
                // option order.
                DataManager.Instance().KaoyanTestinfo
                        .get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo
                        .get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                            .get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer = info.key
                                    + DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo pageStatslog  = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "心理学考研做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "心理学考研做题详情";
                // Logged with position code "_6_0" against the question being left, before number
                // changes.
                pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_6_0";
                pageStatslog.from_position_name = "上一题";
                pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "上一题";
                pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);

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
     * Moves to the next question, mirroring topQuestion. At the last index (size - 1) it shows a
     * toast and redraws, so with 10 questions number stays at 9.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null
                && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是最后一道题哦~",
                        Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Keys are prepended in the same order as in topQuestion.
                DataManager.Instance().KaoyanTestinfo
                        .get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo
                        .get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                            .get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer = info.key
                                    + DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo pageStatslog  = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "心理学考研做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "心理学考研做题详情";
                // Logged with position code "_6_2" against the question being left, before number
                // is incremented.
                pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_6_2";
                pageStatslog.from_position_name = "下一题";
                pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "下一题";
                pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);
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
     * Contact action for VIP users only. With a non-empty list it refreshes MyAnswer and logs the
     * tap with position "_6_1". When a QQ client is installed it opens a chat URI with the number
     * SPUtils.getPrefString returns for "kefuqq", called with listSystemInfo.get(0).qq as its
     * second argument. Without the client a toast asks for it, and non-VIP users get the VIP
     * dialog.
     */
    private void toTeacherQuestions() {

        if (SettingConfig.Instance(mContext).isVip() == 1) {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo
                        .get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo
                        .get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
                            .get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer = info.key
                                    + DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo pageStatslog  = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "心理学考研做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "心理学考研做题详情";
                pageStatslog.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_6_1";
                pageStatslog.from_position_name = "名师答疑";
                pageStatslog.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = ""+DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = ""+DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = ""+DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = ""+DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "名师答疑";
                pageStatslog.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = ""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);

                if (UIUtils.isQQClientAvailable(mContext)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + SPUtils.getPrefString(
                            "kefuqq",
                            "" + DataManager.Instance().listSystemInfo
                                    .get(0).qq);// uin是发送过去的qq号码
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase","心理学考研做题详情",mContext,true,true);
        }
    }

    /**
     * Resets all five option buttons to the unselected style. It clears keystate on each option
     * that exists, checking size before each index so questions with fewer than five options do
     * not fail. Used before a single-choice pick so that only one option stays chosen.
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(
                R.color.orange));
        title_question_content_option_A
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options
                    .get(0).keystate = false;
        }

        title_question_content_option_B.setTextColor(getResources().getColor(
                R.color.orange));
        title_question_content_option_B
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options
                    .get(1).keystate = false;
        }

        title_question_content_option_C.setTextColor(getResources().getColor(
                R.color.orange));
        title_question_content_option_C
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options
                    .get(2).keystate = false;
        }

        title_question_content_option_D.setTextColor(getResources().getColor(
                R.color.orange));
        title_question_content_option_D
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options
                    .get(3).keystate = false;
        }

        title_question_content_option_E.setTextColor(getResources().getColor(
                R.color.orange));
        title_question_content_option_E
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options
                    .get(4).keystate = false;
        }
    }

    /**
     * Queues its work with zero delay, so it runs on the main thread after onCreate returns and
     * ahead of the server result, which is queued later. It builds a new current list from the
     * base rows whose chapter_id matches mTestInfo and attaches options matched by appid and
     * question_id.
     */
    private void getLocalData() {

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                }
                ArrayList<KaoyanTestInfo> setBaseHelper = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo bean : setBaseHelper) {
                    if (mTestInfo.chapter_id.equals(bean.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(bean);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo bean : DataManager.Instance().KaoyanTestinfo) {
                    bean.q_options = new ArrayList<>();
                    bean.q_options.clear();
                    for (QuestionInfo infoBean : mQuestionInfo) {
                        if (infoBean.appid.equals(bean.appid) && infoBean.question_id.equals(bean.question_id)) {
                            bean.q_options.add(infoBean);
                        }
                    }
                }
                // Wrong rows with any positive is_wrong and the same time as mTestInfo supply
                // earlier answers. This includes rows graded correct (2), unlike initHelpData.
                ArrayList<KaoyanTestInfo> getWrongTestInfo = new ArrayList<>();
                getWrongTestInfo = helper.getWrongTestInfo();
                ArrayList<KaoyanTestInfo> newMlit = new ArrayList<>();
                for (KaoyanTestInfo bean : getWrongTestInfo) {
                    if (bean.is_wrong > 0) {
                        if (mTestInfo.time == bean.time) {
                            newMlit.add(bean);
                        }
                    }
                }
                // Each question's MyAnswer is cleared, then set from a wrong row with the same
                // question_id; if several rows match, the last one read wins. setData turns the
                // letters back into keystate flags.
                for (KaoyanTestInfo bean : DataManager.Instance().KaoyanTestinfo) {
                    bean.MyAnswer = "";
                    for (KaoyanTestInfo wrongInfo : newMlit) {
                        if (bean.question_id.equals(wrongInfo.question_id)) {
                            bean.MyAnswer = wrongInfo.MyAnswer;
                        }
                    }
                }
                // A question is drawn only if the chapter has local rows. Otherwise the screen
                // waits for getFragmentDate.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * Fetches the chapter's questions from the server. The request passes the fixed "10203",
     * mTestInfo.year, the stored subject_type, unittype and the intent's type; it runs on an io
     * thread and delivers results on the main thread.
     */
    private void getFragmentDate() {
        String type = getIntent().getStringExtra("type");
        String subject_type = ConfigManager.Instance(this).loadString(
                "subject_type");
        final String year = "10203";
        final String cd_num = unittype;
        ServiceFactory.createService("http://api.sample-host.example/", ReviewsService.class)
                .getJurismasterQuestionsByYear(year,
                        mTestInfo.year, subject_type, cd_num, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(TextKaoyanListResponse arg0) {
                        // Only a 200 code with a non-empty list changes anything. Each server
                        // question takes isread and MyAnswer from the local question with the same
                        // id, so choices restored by getLocalData survive the swap, and then the
                        // server list becomes the current list.
                        if (200 == arg0.getResult_code()) {
                            if (arg0.getInfo() != null
                                    && arg0.getInfo().size() > 0) {
                                for (KaoyanTestInfo bean : arg0.getInfo()) {
                                    for (KaoyanTestInfo isBean : DataManager.Instance().KaoyanTestinfo) {
                                        if (bean.id.equals(isBean.id)) {
                                            bean.isread = isBean.isread;
                                            bean.MyAnswer = isBean.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = arg0.getInfo();
                                // The server list is written to the database on the main thread
                                // before setData below runs.
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                }
                                // Every question and each of its options is saved. The current
                                // index is then redrawn, which requires number to be within the
                                // new list.
                                for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                    helper.saveBaseTestInfo(
                                            DataManager.Instance().KaoyanTestinfo.get(i));
                                    if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null
                                            && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                        for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options
                                                .size(); j++) {
                                            helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo
                                                    .get(i).q_options.get(j));
                                        }
                                    }
                                }
                                setData(number);
                                btn_title.setText("" + title);
                            }
                        }
                        // The dialog is closed after any onNext, whatever the result code.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Draws the question at the given index and records it as current. The parameter shadows the
     * field number; every caller passes the field's value, or 0 after setting the field to 0.
     * Besides drawing, it marks and saves isread = 1, refills quesInfo, saves the index in
     * ConfigManager and advances the ad index.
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
        // The action bar is reset to answer, explanation and collect. Submit, share and the VIP
        // button stay hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
        // Full-width brackets become ASCII so the "(1)" and "(2)" split below finds a single
        // bracket form.
        info.title = info.title.replace("（","(");
        info.title = info.title.replace("）",")");
        DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
        info.title = info.title.replace("（","(");
        info.title = info.title.replace("）",")");
        // Two-part titles are split into question1 and question2 for the subjective page. For
        // example, "Intro(1)first\n(2)second" gives question1 "（1）.first" and question2
        // "（2）.second". Without "(1)" before "(2)", question1 takes the whole text before "(2)".
        // Titles without "(2)" leave question1 and question2 as info already held them.
        if(info.title.contains("(2)")){
            String[] titles = info.title.split("\\(2\\)", -1);
            String info_title1 = titles[0];
            String info_title2 = titles[1];
            String[] info_title1s = info_title1.split("\\(1\\)", -1);
            info.question1 = "（1）."+info_title1s[info_title1s.length > 1 ? 1 : 0].replace("\n","");
            info.question2 = "（2）."+info_title2.replace("\n","");
        }
        // title and parent_title are reset from the intent on every call before the year override
        // is applied.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // A question with a link in media_url shows the video ad row and keeps the link for the
        // banner tap. Otherwise the row is hidden and media_url is cleared.
        if(info.media_url.contains("http")){
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        }else{
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
        // The input page always receives this question's two parts, even when it is hidden.
        subjective_page.UpdateQuestion(info.question1, info.question2);
        // quesInfo is refilled for this question: source_id from id, chapter_parent_title from the
        // header, fixed platform, userfrom and appid values, and ranswer from answer. wanswer
        // stays empty until intoWrongBase sets it.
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
        if(helper==null){
            helper = new ZDBHelper(mContext);
        }
        // Each draw marks the question read and saves the whole row.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
        // A null MyAnswer becomes "" so the contains checks below never run on null.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Option texts are filled by index. Each letter present in MyAnswer sets the matching
        // keystate to true, and flags that are already true are not cleared. MyAnswer "BD" on a
        // four-option question sets the flags at indexes 1 and 3 and hides the E row.
        if (info.q_options != null && info.q_options.size() > 0) {
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                        .contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(info.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                        .contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(info.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                        .contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(info.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                        .contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }
            if (info.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                        .contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            // At this point relativelayout_answer_and_expain still has the visibility the previous
            // draw gave it. The info.number block below sets it for this question and writes the
            // title again.
            if (!TextUtils.isEmpty(info.title)) {
                if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                    title_question_title.setText(info.title);
                }else{
                    title_question_title.setText(info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
                    title_question_title_fenxi.setText(info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                    title_question_title.setText(info.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText(info.s_num);
            }
            for (QuestionInfo infoBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (infoBean.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += infoBean.key;
                }
            }
            // Each button's style follows its flag: white text on politics_choose_number when
            // selected, orange on politics_normal_number when not.
            if (info.q_options.size() > 0) {
                if (info.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources()
                            .getColor(R.color.orange));
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 1) {
                if (info.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources()
                            .getColor(R.color.orange));
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 2) {
                if (info.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources()
                            .getColor(R.color.orange));
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 3) {
                if (info.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources()
                            .getColor(R.color.orange));
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 4) {
                if (info.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources()
                            .getColor(R.color.orange));
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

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
        // Questions with a number get a type label and layout. Type "1" is single choice and "2"
        // is multiple choice; anything else is analysis, which hides the options row and the
        // answer area and shows the start button for the input page.
        if (!TextUtils.isEmpty(info.number)) {
            String questionText = "";
            String aa = "单选";
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                questionText = info.s_num + " ， " + info.number
                        + "(单选题) " + info.title;
                aa = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                questionText = info.s_num + " ， " + info.number
                        + "(多选题) " + info.title;
                aa = "多选";

            } else {
                questionText = info.s_num + " ， " + info.number
                        + "(分析题) " + info.title;
                aa = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);

            }

            SpannableString spanString = new SpannableString(questionText);
            ForegroundColorSpan span = new ForegroundColorSpan(
                    Color.parseColor("#FDBF0A"));
            // The span starts after s_num and the separator. With s_num "3" and number "2020", the
            // span is [4, 14) of "3 ， 2020(单选题) ...". That covers the number, the bracketed type
            // label and the following space.
            spanString.setSpan(span, (info.s_num + " ， ").length(),
                    (info.s_num + " ， ").length() + info.number.length() + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The font is loaded from the assets on every draw.
            Typeface typeFace = Typeface.createFromAsset(getAssets(),
                    "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeFace);
            // Choice questions show the whole title. Analysis questions show only the first line
            // in title_question_title and the rest in title_question_title_fenxi. With the title
            // "Q\nbody", the first view gets "Q" and the second "\nbody", since the first line's
            // text is removed everywhere it appears.
            if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                title_question_title.setText(info.title);
            }else{
                title_question_title.setText(info.title.split("\n")[0]);
            }
            if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
                title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0],""));
            }
            // The book title shows "——" + number + "  第" + s_num + "题" when s_num is set, and the
            // number alone otherwise.
            title_info_question_title.setText(aa);
            title_question_book_title.setText(info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第"
                        + info.s_num + "题");
            }

        }

        // The explanation heading defaults to "答案解析". Each known bracketed marker that is present
        // is removed and sets the heading, checked in order, so the last one present wins:
        // "【答案要点】x【参考答案】y" shows "xy" under "参考答案".
        if (!TextUtils.isEmpty(info.explain)) {
            String explain = "" + info.explain;
            String expain_2 = "答案解析";
            String explain_2 = info.explain;
            if(explain_2.contains("【干扰排除】")){
                explain_2 = explain_2.replace("【干扰排除】","");
                explain = "" + explain_2;
                expain_2 = "干扰排除";
            }
            if(explain_2.contains("【答案要点】")){
                explain_2 = explain_2.replace("【答案要点】","");
                explain = "" + explain_2;
                expain_2 = "答案要点";
            }
            if(explain_2.contains("【参考答案】")){
                explain_2 = explain_2.replace("【参考答案】","");
                explain = "" + explain_2;
                expain_2 = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(expain_2);
            textview_answer_option_3_expain.setText(explain);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // The second panel works the same way. Its heading "干扰项分析" changes to "题目分析" when that
        // marker is present, and the marker is removed from the text.
        if (!TextUtils.isEmpty(info.restore)) {
            String restore = "" + info.restore;
            String restore_2 = "干扰项分析";
            String restore_3 = info.restore;
            if(restore_3.contains("【题目分析】")){
                restore_3 = restore_3.replace("【题目分析】","");
                restore = "" + restore_3;
                restore_2 = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(restore_2);
            textview_answer_option_3_reduc.setText(restore);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // MyAnswer is rebuilt in option order from the flags set above. Flags at indexes 0 and 2
        // give "AC", whatever order the stored string had.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo infoBean : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (infoBean.keystate) {
                    DataManager.Instance().KaoyanTestinfo
                            .get(number).MyAnswer += infoBean.key;
                }
            }
        }
        // The panel shows only the correct answer in green. The answer and explanation buttons
        // rewrite it to include the user's answer when pressed.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String answer = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                answer = " 正确答案“<font color=\"#46d893\">"
                        + DataManager.Instance().KaoyanTestinfo
                        .get(number).answer + "</font>”";
            } else {
                answer = " 正确答案“<font color=\"#46d893\">"
                        + DataManager.Instance().KaoyanTestinfo
                        .get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(answer));
        }
        // Defaults fill gaps: the shared base title falls back to "历年真题", and a question with no
        // subject_name takes that base title.
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo
                .get(number).subject_name)){
            DataManager.Instance().KaoyanTestinfo
                    .get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The footer shows the subject name and a 1-based position; index 4 in a list of 20 reads
        // "name 5/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo
                .get(number).subject_name + " " + (number + 1)
                + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The collect label follows the same ConfigManager value the collect button writes, where
        // 2 means collected.
        if (ConfigManager.Instance(mContext).loadInt(
                DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // The index is saved under year + type and under the intent title, and the intent title is
        // saved as "ZuiXinZhuanJie". onCreate compares its title with that value to decide whether
        // to reuse the in-memory list.
        ConfigManager.Instance(mContext).putInt(
                DataManager.Instance().KaoyanTestinfo.get(number).year
                        + type, number);
        // Advances to the next ad and wraps at the end of the list; with three ads the index runs
        // 1, 2, 0, 1. The image shown and the course toClassDetils opens both use this index.
        adClassIndex = adClassIndex+1;
        if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
            adClassIndex =0;
        }
        String imgurl =  DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl)
                .into(ad_class_image);
        ConfigManager.Instance(mContext).putInt(
                intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie",intent.getStringExtra("title"));
    }

    /**
     * Opens the course page for the ad entry at adClassIndex, so it matches the image on screen.
     * The intent carries a UserCountInfo under UserCountInfo.TYPE_USER with this screen's page
     * code and a position built from the current s_num, plus "ListView" + number.
     */
    private void toClassDetils() {
        Intent mIntent = new Intent(mContext, CourseDetailActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo baseOpertionLinkedHashMap = new UserCountInfo();
        baseOpertionLinkedHashMap
                .from_page_code = "KaoyanYearBase";
        baseOpertionLinkedHashMap.from_page_name = "心理学考研做题详情";
        baseOpertionLinkedHashMap.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num +"_5_0";
        baseOpertionLinkedHashMap
                .from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
        mIntent.putExtra(UserCountInfo.TYPE_USER, baseOpertionLinkedHashMap);
        mIntent.putExtra("from_page_code", "KaoyanYearBase");
        mIntent.putExtra("from_position_code", "ListView" + number);

        mIntent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(mIntent);
    }

    /**
     * Sends the current quesInfo to the favorite endpoint. A 200 result shows the success toast;
     * any other code, or an error, shows the failure toast. The caller has already changed the
     * local flag and ConfigManager value, and nothing here reverts them.
     */
    private void addQeFav() {
        ServiceFactory.createService("http://api.sample-host.example/", ReviewsService.class).addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(AddQuestionFavResponse arg0) {
                        if (200 == arg0.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！",
                                    1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！",
                                    1000);
                        }
                    }
                });
    }

    /**
     * Posts quesInfo, including ranswer and wanswer, to the wrong-answer endpoint. intoWrongBase
     * calls it right after setting wanswer. Errors produce no message.
     */
    private void addQeWrong() {
        ServiceFactory.createService("http://api.sample-host.example/", ReviewsService.class).addQeWrong(
                quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
                quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform,
                quesInfo.userfrom, quesInfo.appid)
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
                    public void onNext(AddQuestionWrongResponse arg0) {
                        if (200 == arg0.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！",
                                    1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集成功！",
                                    1000);
                        }
                    }
                });
    }

    // 取消收藏
    private void cancelQeFav() {
        // Sends only phone, question_id, the two chapter ids and appid. The collect button calls
        // it when the stored state is 2.
        ServiceFactory.createService("http://api.sample-host.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_id,
                        quesInfo.appid).subscribeOn(Schedulers.io())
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
                    public void onNext(CancelQuestionFavResponse arg0) {
                        if (200 == arg0.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！",
                                    1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏成功！",
                                    1000);
                        }
                    }
                });
    }

    // 取消错题集
    private void cancelQeWrong() {
        // Same request shape as cancelQeFav, sent to the wrong-answer endpoint.
        ServiceFactory.createService("http://api.sample-host.example/", ReviewsService.class).cancelQeWrong(
                quesInfo.phone, quesInfo.question_id,
                quesInfo.chapter_parent_id, quesInfo.chapter_id,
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
                    public void onNext(CancelQuestionWrongResponse arg0) {
                        if (200 == arg0.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！",
                                    1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集成功！",
                                    1000);
                        }
                    }
                });
    }

    /**
     * Index into myRecoAdClassList shared by onCreate, setData and toClassDetils. setData advances
     * it on every draw.
     */
    int adClassIndex = 0;

    /**
     * Reports a share or purchase choice together with the current question's appid and chapter
     * ids. The codes used in this class are "0" share cancelled, "1" share completed, "2" direct
     * purchase chosen and "3" buy-course chosen. The response is ignored.
     */
    private void addUserShareRecord(String type) {
        ServiceFactory.createService("http://www.sample-portal.example/", ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, type, "cet4", "android")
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
                    public void onNext(CheckinhereResponse checkinhereResponse) {

                    }
                });
    }

    /**
     * Share platform for the next free share. The explanation button keeps it in 1..5 and saves it
     * per day, and handlerImageSpan receives it as msg.what.
     */
    int freeNumber = 1;
    /**
     * Runs a share on the main thread for the platform in msg.what: 1 QZone, 2 QQ, 3 WeChat
     * Moments, 4 WeChat, 5 Sina Weibo. The local freeNumber shadows the field. Every case installs
     * the same listener: on completion it toggles the explanation panels, reports "1" and stores 1
     * under today's chapter key; on cancel it reports "0"; errors are ignored.
     */
    @SuppressLint("HandlerLeak")
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int freeNumber = msg.what;
            if (freeNumber==1) {
                // QZone and QQ shares use the same text, title, title link, site and network
                // image.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("法硕考研带您刷题");
                sp.setTitleUrl("http://www.sample-portal.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用示范学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("https://media.sample-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                sp.setSite("示范学堂");
                sp.setSiteUrl("http://www.sample-portal.example/h5/app/appMatrix?app=cet4");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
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
                        // The unlock key is built from the question on screen when the share
                        // completes, not when it started. It unlocks the explanation for questions
                        // 0..9 of that chapter for the rest of the day.
                        String yearMonthDay = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(yearMonthDay,1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        // A cancelled share is only reported. freeNumber has already moved on, so
                        // the next offer names the following platform.
                        addUserShareRecord("0");
                    }
                });
                qzone.share(sp);
            } else if (freeNumber==2) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("法硕考研带您刷题");
                sp.setTitleUrl("http://www.sample-portal.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用示范学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("https://media.sample-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                sp.setSite("示范学堂");
                sp.setSiteUrl("http://www.sample-portal.example/h5/app/appMatrix?app=cet4");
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
                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                        addUserShareRecord("1");
                        String yearMonthDay = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(yearMonthDay,1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                qq.share(sp);
            } else if (freeNumber==3) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // The WeChat Moments and WeChat cases are web-page shares, with the app icon
                // decoded as a preview bitmap plus a network image and a link.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bitmap);
                sp.setText("法硕考研带您刷题");
                sp.setTitle("我正在用示范学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.sample-portal.example/h5/app/appMatrix?app=cet4");
                sp.setImageUrl("https://media.sample-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");//设置网络图片路径
                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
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
                        String yearMonthDay = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(yearMonthDay,1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                moments.share(sp);
            } else if (freeNumber==4) {
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bitmap);//设置预览图
                sp.setText("法硕考研带您刷题");
                sp.setImageUrl("https://media.sample-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");//设置网络图片路径
                sp.setTitle("我正在用示范学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.sample-portal.example/h5/app/appMatrix?app=cet4");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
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
                        String yearMonthDay = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(yearMonthDay,1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                wechat.share(sp);
            } else if (freeNumber==5) {
                // The Weibo case prepares a knapp/cet4/audio folder, under external storage when
                // it is mounted and under the data directory otherwise, creating each level with
                // mkdir. It then points the share at icon.png inside that folder along with a
                // network image.
                String foldPath = null;
                String pathImage = null;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdPath = Environment.getExternalStorageDirectory().toString() + "/"
                            + "knapp";
                    File file = new File(sdPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    sdPath = file.toString() + "/" + "cet4";
                    file = new File(sdPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    foldPath = sdPath + "/" + "audio";
                    file = new File(foldPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                } else {
                    String sdPath = Environment.getDataDirectory().toString() + "/"
                            + "knapp";
                    File file = new File(sdPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    sdPath = file.toString() + "/" + "cet4";
                    file = new File(sdPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    foldPath = sdPath + "/" + "audio";
                    file = new File(foldPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                }
                pathImage = foldPath + "/" + "icon" + ".png";
                File imgFile = new File(pathImage);
                if (!imgFile.exists()) {
                    imgFile.delete();
                }
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl("https://media.sample-cdn.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");//设置网络图片路径
                sp.setImagePath(pathImage);//设置本地图片路径
                // Weibo receives a single text that carries the tags, mentions and link itself; no
                // separate title or link is set.
                sp.setText("#考研# @示范学堂考研 @考研政治张示范 我正在用示范学堂法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.sample-portal.example/h5/app/appMatrix?app=cet4");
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
                        String yearMonthDay = today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(yearMonthDay,1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                weibo.share(sp);
            }

        }
    };
}
