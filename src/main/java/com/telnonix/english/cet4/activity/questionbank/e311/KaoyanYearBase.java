/*
 * Shows past-year exam questions one at a time, with option buttons, answer and analysis panels,
 * swipe and arrow navigation, favourites, wrong-answer records and share-to-unlock prompts. The
 * question list lives in the shared DataManager.KaoyanTestinfo. onCreate fills it from one of four
 * sources: the wrong list, the collection list, the list already in memory, or the local database
 * followed by a network fetch. Every path ends in setData, which renders the entry at index
 * number. Option taps toggle each option's keystate and rebuild MyAnswer from those flags, and the
 * answer, analysis and navigation code read MyAnswer. Favourite and wrong-answer changes go to the
 * local database, and also to the remote service through quesInfo, which setData fills.
 */
package com.telnonix.english.cet4.activity.questionbank.e311;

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

/**
 * The state of this activity is the index number into DataManager.KaoyanTestinfo plus the widgets
 * bound in findView. Nearly every handler reads KaoyanTestinfo.get(number), so the list must be
 * non-empty and number within range whenever a button or gesture fires.
 */
public class KaoyanYearBase extends BasisActivity {

    private Context mContext;
    TextView TextView_title;
    /**
     * Holds the int extra "position" (0 when absent) converted to text. onCreate and the delete
     * button compare it with "wrong" and "collection" to choose the list source and whether
     * deleting is offered.
     */
    String curPosition = "";
    String title = "";
    String parent_title = "";
    String media_url = "";

    /**
     * Today's date as formatted in onCreate. It prefixes the daily free-share counter key and the
     * per-chapter share unlock key, so both start afresh on each new calendar day.
     */
    String today;
    /**
     * Index into DataManager.myRecoAdClassList for the course ad. onCreate shows entry 0, each
     * setData call advances it with wraparound, and toClassDetils opens the entry at the current
     * index.
     */
    int adClassIndex = 0;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    /**
     * Slide animations played on the question area after a swipe. The left one moves the content
     * out to the right; the right one brings it in from the right edge. Both are built in
     * findView.
     */
    private Animation myAnimation_Translate_left, myAnimation_Translate_right;
    /**
     * Local database helper, created lazily wherever it is first needed, because getLocalData,
     * initHelpData, setData and the network save thread may each run first.
     */
    ZDBHelper helper;
    TextView title_question_book_title, title_info_question_title;
    MixtureTextView title_question_title, title_question_title_fenxi, title_question_title_fenxi2, title_question_title_cai1_num;

    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;

    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E;
    /**
     * Zero-based index into DataManager.KaoyanTestinfo. Only topQuestion, nextQuestion and the
     * delete button change it; setData, the click handlers and the share callbacks all read the
     * entry at this index.
     */
    public int number = 0; //题库列表的题目编号
    /**
     * Starting index taken from the "curQuestion" extra. onCreate copies it into number, and a
     * nonzero value is one condition for reusing the in-memory list.
     */
    public int curQuestion = 0; //题库列表的题目编号

    TextView title_question_page_title, tv_kaoyan_kefu;
    Button btn_title, btn_title_left, btn_title_right, btn_title_delete, title_question_content_option_tijiao, title_question_content_option_shoucang, title_question_content_option_share,
            title_question_content_option_vipinfo, title_question_content_option_answer, title_question_content_option_expain;
    RelativeLayout title_question_content_relativelayout;
    /**
     * Every option row read from the local database by getLocalData, later matched to questions by
     * appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    TestInfo mTestInfo;
    /**
     * Touch-down coordinates recorded by the swipe listener on ACTION_DOWN.
     */
    private float mPosX;
    private float mPosY;
    LinearLayout ll_question_content_option_E, linearlayout_answer_option_1, ll_answer_option_3_answer, ll_answer_option_3_reduc,
            ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc, ll_kaoyan_kefu;
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    TextView tv_kaoyan_left, tv_kaoyan_right;
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain, textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc, textview_answer_option_3_reduc_title;
    Button btn_start_to_do;
    private EducationSubjectivePage subjective_page;
    LinearLayout ll_start_to_do;
    LinearLayout relativelayout_answer_and_expain;
    /**
     * Latest ACTION_MOVE coordinates. They start at -1 and keep the last gesture's values
     * afterwards, so the move flag, not these values, decides whether a release counts as a swipe.
     */
    private float mCurPosX = -1.0f;
    private float mCurPosY = -1.0f;
    /**
     * Set on any ACTION_MOVE and cleared on ACTION_UP, so a plain tap with no movement never
     * triggers a question change.
     */
    boolean move = false;
    ScrollView my_ScrollView;
    /**
     * Created during field initialisation on the main thread. It runs the delayed scroll and the
     * local-data loader, both on that thread.
     */
    Handler handler = new Handler();
    /**
     * Target y offset for the scroll runnable. The answer and analysis handlers overwrite it with
     * the question title's height just before posting, so the scroll lands below the title.
     */
    int HIGH_SCROLL = 800;
    LinearLayout linearlayout_shangxia;

    /**
     * Request payload for addQeFav, addQeWrong, cancelQeFav and cancelQeWrong. setData refills it
     * for the shown question, and intoWrongBase sets its wanswer before sending.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Wait dialog opened by the delete button. The delete path and getFragmentDate's callbacks
     * close it.
     */
    Dialog mDialog;
    /**
     * Which share platform the non-member prompt offers next, from 1 to 5, matching the message
     * codes handled by handlerImageSpan. It is saved under today's key, so the rotation carries
     * across screens on the same day.
     */
    int freeNumber = 1;

    /**
     * Reads the extras and binds the views, then chooses where the question list comes from before
     * loading and sizing the ad images. DataManager.curTestInfo must be set by the caller, because
     * its year, time and chapter_id drive the title and every list filter below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_education_year_layout);
        mContext = this;
        Intent mIntent = getIntent();
        curPosition = mIntent.getIntExtra("position", 0) + "";
        mTestInfo = DataManager.Instance().curTestInfo;
        title = mIntent.getStringExtra("title");
        parent_title = mIntent.getStringExtra("parent_title");
        curQuestion = mIntent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        // A non-empty year replaces the passed title, so year "2019" gives the heading "2019真题".
        // setData repeats the same rule on every render.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        Date dt = new Date(System.currentTimeMillis());
        // The pattern holds only year, month and day, so keys built from today change once per
        // calendar day and never with the time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        today = sdf.format(dt);
        // findView binds every widget and listener. All the setText and setVisibility calls below
        // depend on it having run first.
        findView();

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        TextView_title.setText(title + "");
        // All buttons start hidden. setData reveals the ones that fit the question type once a
        // list is ready, so a screen with no data shows no controls.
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
            // Wrong-answer mode builds a new list from AllmWrongTestInfo, keeping only entries
            // whose time equals the chosen test's time, so the records of one sitting are shown
            // together.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo mKaoyanTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == mKaoyanTestInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(mKaoyanTestInfo);
                    }
                }
                // setData runs only for a non-empty list, which keeps get(number) from throwing.
                // When nothing matched, the screen stays empty.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Collection mode assigns the same list object, not a copy. Edits made through
                // KaoyanTestinfo therefore also change AllmCollectionTestInfo until one of them is
                // reassigned.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // ZuiXinZhuanJie holds the title last saved by setData. When the caller passes a
                // nonzero start index and the same title, the list already in DataManager is
                // reused without touching the database or network.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(mIntent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    // Otherwise the list is loaded twice. getLocalData posts a database read that
                    // renders cached questions; getFragmentDate fetches the year's questions and
                    // replaces the list when the response arrives.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }

        // Restores today's free-share rotation. Any negative value is saved back as 1, so the
        // prompt starts at the first platform.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");

        // Shows the first course ad. This needs myRecoAdClassList to hold at least one entry,
        // otherwise get(0) throws.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout llitemAnswerOption3Classs = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // When the stored is_miReview setting contains the fixed marker string, the course ad
        // block is hidden; in every other case it is shown.
        if (is_miReview.contains("8.379.0418")) {
            llitemAnswerOption3Classs.setVisibility(View.GONE);
        } else {
            llitemAnswerOption3Classs.setVisibility(View.VISIBLE);
        }
        // Tapping the course ad opens the detail page for whichever ad adClassIndex points at when
        // tapped, and setData may have advanced that index by then.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.exam-app.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);

        // The video ad plays media_url behind the VIP check. setData sets media_url from the
        // question and blanks it when the question has no http link.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });

        // Both ad images share one LayoutParams object, sized to the saved screen width less 260
        // px with a 360:640 height ratio. For a width of 1080 that gives 820 wide and 360 * 820 /
        // 640 = 461 high after integer division.
        ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
        int paddding = 160;
        int paddding2 = 100;
        int onesize = (screenWidth - paddding - paddding2);
        int twosize = 360 * onesize / 640;
        params.height = twosize;
        params.width = onesize;
        ad_class_image_4.setLayoutParams(params);
        ad_class_image.setLayoutParams(params);
    }

    /**
     * Opens the video player for one URL. The style, class id and lesson id are fixed values sent
     * unchanged on every call.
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
     * Members, whose isVip() equals 1, go straight to the player. Everyone else gets the VIP
     * purchase window, and the video is not played.
     */
    private void verifyVipinfo(String media_url) {

        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学友帮题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds every widget and attaches all listeners, so it must run before setData or any handler,
     * since they all touch these fields. The listeners read number and DataManager.KaoyanTestinfo
     * at click time, not at binding time.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Parent-relative x moves from 0 to 1.0 with no y change, so the content slides out one
        // full parent width to the right over 500 ms. It is started after a right swipe to the
        // previous question.
        myAnimation_Translate_left =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        // Parent-relative x moves from 1.0 to 0, so the content enters from the right edge. It is
        // started after a left swipe to the next question.
        myAnimation_Translate_right =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0);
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
        // Option letters start orange on the normal background. This is the unselected look that
        // setData, hideButton and showAswerSelect also use.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A toggles the first option. The size guard makes the button inert when the
        // question has no options, because all five buttons are shown regardless of how many
        // options exist.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For single choice (type "1"), hideButton first clears every option's
                    // keystate, including this one, so the toggle below always selects. Tapping an
                    // already selected option keeps it selected; in other types a second tap
                    // deselects it.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // The keystate flag is the stored selection, and the colours only mirror it:
                    // white text on the chosen background means selected.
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
                    // PageStats_answer keeps the last letter tapped for page statistics, whether
                    // the tap selected or cleared it.
                    DataManager.Instance().PageStats_answer = "A";
                    // MyAnswer is rebuilt by concatenating the key of each selected option in list
                    // order. Selecting C and then A gives "AC", so the string never depends on tap
                    // order.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }

                        //埋点，顺序对应页面点击位置
                        UserCountInfo mUserCountInfo = new UserCountInfo();
                        // The analytics record names the question by s_num and the button as
                        // column 1 for A. It puts the rebuilt answer in ext7 and the correct
                        // answer in ext8, while ext1 to ext4 echo page values held in DataManager.
                        mUserCountInfo.page_code = "KaoyanYearBase";
                        mUserCountInfo.page_name = "心理学考研做题详情";
                        mUserCountInfo.from_page_code = "KaoyanYearBase";
                        mUserCountInfo.from_page_name = "心理学考研做题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_" + 0;
                        mUserCountInfo.from_position_name = "选择答案A";
                        mUserCountInfo.vendor =
                                "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案A";
                        mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                }
            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B follows the same flow as A for the second option, guarded by a size above 1 and
        // logged as column 2.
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }

                        UserCountInfo mUserCountInfo = new UserCountInfo();
                        mUserCountInfo.page_code = "KaoyanYearBase";
                        mUserCountInfo.page_name = "心理学考研做题详情";
                        mUserCountInfo.from_page_code = "KaoyanYearBase";
                        mUserCountInfo.from_page_name = "心理学考研做题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_" + 0;
                        mUserCountInfo.from_position_name = "选择答案B";
                        mUserCountInfo.vendor =
                                "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案B";
                        mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C follows the same flow for the third option, needs at least three options, and
        // is logged as column 3.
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

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }

                        UserCountInfo mUserCountInfo = new UserCountInfo();
                        mUserCountInfo.page_code = "KaoyanYearBase";
                        mUserCountInfo.page_name = "心理学考研做题详情";
                        mUserCountInfo.from_page_code = "KaoyanYearBase";
                        mUserCountInfo.from_page_name = "心理学考研做题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_" + 0;
                        mUserCountInfo.from_position_name = "选择答案C";
                        mUserCountInfo.vendor =
                                "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案C";
                        mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D follows the same flow for the fourth option, needs at least four options, and
        // is logged as column 4.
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

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }

                        UserCountInfo mUserCountInfo = new UserCountInfo();
                        mUserCountInfo.page_code = "KaoyanYearBase";
                        mUserCountInfo.page_name = "心理学考研做题详情";
                        mUserCountInfo.from_page_code = "KaoyanYearBase";
                        mUserCountInfo.from_page_name = "心理学考研做题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                        mUserCountInfo.from_position_name = "选择答案D";
                        mUserCountInfo.vendor =
                                "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案D";
                        mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Option E follows the same flow for the fifth option. It acts only when the question has
        // five or more options, which is also when setData shows its text row.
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

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (mQuestionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                            }
                        }

                        //埋点，顺序对应页面点击位置
                        UserCountInfo mUserCountInfo = new UserCountInfo();
                        mUserCountInfo.page_code = "KaoyanYearBase";
                        mUserCountInfo.page_name = "心理学考研做题详情";
                        mUserCountInfo.from_page_code = "KaoyanYearBase";
                        mUserCountInfo.from_page_name = "心理学考研做题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                        mUserCountInfo.from_position_name = "选择答案E";
                        mUserCountInfo.vendor =
                                "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案E";
                        mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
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
        ll_question_content_option_E =
                (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E =
                (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back logs the tap as column 0 before finishing. It reads the current question, so it
        // needs a non-empty list.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "心理学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "心理学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_" + 0;
                mUserCountInfo.from_position_name = "返回";
                mUserCountInfo.vendor =
                        "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "返回";
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // The right title button opens the app page dialog. The helper declares ParseException,
        // which is only printed here.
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
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除错题集或者收藏夹题目
                if (TextUtils.isEmpty(curPosition))
                    return;
                // The wait dialog is shown before the database and list work, and it is closed on
                // both outcomes below.
                mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);
                if (curPosition.equals("wrong")) {
                    // In wrong mode the flag is cleared and written to the database before
                    // initHelpData runs, because initHelpData rebuilds AllmWrongTestInfo from the
                    // database and would otherwise keep this question. cancelQeWrong uses
                    // quesInfo, which setData filled for this same question.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                    Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: " + "== is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeWrong();
                    initHelpData();
                    // The shown list is then refilled in place from the fresh wrong list, with the
                    // same time filter onCreate used.
                    DataManager.Instance().KaoyanTestinfo.clear();
                    for (KaoyanTestInfo mKaoyanTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                        if (mTestInfo.time == mKaoyanTestInfo.time) {
                            DataManager.Instance().KaoyanTestinfo.add(mKaoyanTestInfo);
                        }
                    }
                } else if (curPosition.equals("collection")) {
                    // In collection mode the flag is cleared and written through
                    // updateWrongTestInfo, and initHelpData then replaces AllmCollectionTestInfo
                    // with a new list. The clear() that follows empties the old list object, which
                    // KaoyanTestinfo and the former collection list shared, and the new list is
                    // then adopted.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    Log.i("DataManager.Instance().KaoyanTestinfo", "collection: " + "== is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    initHelpData();
                    DataManager.Instance().KaoyanTestinfo.clear();
                    DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                }
                // After a deletion the view restarts at the first remaining question. When nothing
                // remains, the activity closes.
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
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);

        // 左右滑动切换题目
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // ACTION_DOWN stores the start point; ACTION_MOVE stores the latest point and raises move;
        // ACTION_UP decides. Returning true consumes every event, so this view keeps receiving the
        // rest of the gesture.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP :
                        if (move) {
                            // A release counts only when horizontal travel beats vertical travel
                            // and exceeds 5 px. Down at (300,100) and a last move at (120,130)
                            // give x = -180 and y = 30: a left swipe, so the next question loads
                            // with the slide-in animation.
                            float x = mCurPosX - mPosX;
                            float y = mCurPosY - mPosY;
                            if (Math.abs(x) > Math.abs(y)) {
                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // 向右滑，上一题
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // 向左滑，下一题
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            // The flag is cleared whether or not a swipe matched, so the next
                            // gesture must move again before it can count.
                            move = false;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN :
                        //记录起始偏移量
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE :
                        //记录结束偏移量
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                }
                return true;
            }
        });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit switches the button row to answer, analysis and favourite, then records the
        // current selection through intoWrongBase.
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
        // The favourite toggle is keyed in ConfigManager by the question id, where 2 means
        // favourited and 0 means not. Removing a favourite always updates the local row, the
        // server and the label. Adding stores the flag, calls the server and relabels only when
        // saveWrongTestInfo reports success.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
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
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });

        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The membership button text comes from the saved classdes preference, with an empty
        // default.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Answer toggles the correct-answer panel. MyAnswer is rebuilt from keystate first, so the
        // text and the wrong-answer check use the current selection.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }
                // Only questions with a stored answer get text. With no selection, just the
                // correct answer is shown in green. Otherwise the user's answer is shown in grey
                // above it, and a mismatch is recorded through intoWrongBase. Type "3" questions
                // replace all of this with the plain answer text.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String str = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        str = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        str = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> " +
                                "正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        // The comparison is exact: a selection of "AC" against the answer "AC"
                        // records nothing, while "A" against "AC" is recorded.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        str = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(str));
                }
                // A visible panel is hidden and the options unlocked. A hidden panel is shown with
                // the analysis panel kept hidden, and showAswerSelect locks the options and marks
                // the correct ones green.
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

                // The scroll is posted 200 ms later, so the visibility change above has gone
                // through layout first. It scrolls to the title's height, just past the question
                // text.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                // Logged as group 5, item 1, with the rebuilt selection and the correct answer.
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "心理学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "心理学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
                mUserCountInfo.from_position_name = "正确答案";
                mUserCountInfo.vendor =
                        "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "正确答案";
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);

            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Analysis prepares the same answer text as the answer button. It then opens analysis and
        // answer together for members, or for a question unlocked by today's share.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String str = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        str = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        str = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> " +
                                "正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        str = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(str));
                }
                // Members toggle both panels at once. Showing them also locks the options, and the
                // same delayed scroll and a group 5, item 2 record follow.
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

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "心理学考研做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "心理学考研做题详情";
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
                    mUserCountInfo.from_position_name = "解析";
                    mUserCountInfo.vendor =
                            "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo.ext5 = "解析";
                    mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo);
                } else {
                    String str = "";
                    // 今日已分享过本章节且在前10题内，可免费查看解析
                    if (ConfigManager.Instance(mContext).loadInt(today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id) != 1 || number >= 10) {
                        // freeNumber is forced into the range 1 to 5 before it selects the
                        // message: 7 becomes 1, and 0 becomes 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        str = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // Each value names the platform that handlerImageSpan shares to for the
                        // same code: 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo.
                        switch (freeNumber) {
                            case 1 :
                                str = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2 :
                                str = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3 :
                                str = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4 :
                                str = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5 :
                                str = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }

                        // The first five questions offer a free share. From the sixth on, the
                        // prompt offers buying a course instead.
                        if (number < 5) {
                            new SweetAlertDialog(mContext,
                                    SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(str)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The share is sent with the current freeNumber before
                                            // it advances, so the platform used matches the
                                            // message just shown. The next value wraps from 5 to 1
                                            // and is saved under today's key; a tap with
                                            // freeNumber 3 shares to WeChat Moments and leaves 4.
                                            sDialog.dismiss();
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber = freeNumber + 1;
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
                                            // Share-record type 2 marks choosing to buy
                                            // membership.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学友帮题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        } else {
                            // The course branch records type 3 after opening the course page, and
                            // its confirm button behaves like the one in the free-share dialog.
                            new SweetAlertDialog(mContext,
                                    SweetAlertDialog.WARNING_TYPE)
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
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学友帮题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        }

                    } else {
                        // Unlocked non-members get the same toggle members do, without the scroll
                        // or the analytics record.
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
                    }

                }
            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // This button opens the teacher question chat through toTeacherQuestions, not a share
        // sheet.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The left text and arrow both go to the previous question, and the right ones to the
        // next, with no swipe animation.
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
        // The subjective answer page stays hidden until start is tapped. setData shows the start
        // row only for numbered questions that are neither type 1 nor type 2.
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";//判断当前题是主观题，不是客观题
        // Starting reveals the answer page and relabels the button as continue. This button never
        // hides the page again.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // While the answer page has focus, the previous/next bar is hidden; it returns when focus
        // leaves.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from the local database.
     * It runs on the calling thread, which is the main thread when called from the delete button,
     * and it scans every question against every option, so its cost grows with both table sizes.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> allmtestinfo = helper.getBaseTestInfo();//获取所有真题
        ArrayList<QuestionInfo> question_Bank_testinfo = helper.getQuestionTestInfo();//获取所有真题选项
        // Options are attached by matching both appid and question_id. A fresh list on each call
        // keeps options from piling up across calls.
        for (KaoyanTestInfo mmKaoyanTestInfo : allmtestinfo) {
            mmKaoyanTestInfo.q_options = new ArrayList<>();
            mmKaoyanTestInfo.q_options.clear();
            for (QuestionInfo mqustion_Bank_testinfo : question_Bank_testinfo) {
                if (mqustion_Bank_testinfo.appid.equals(mmKaoyanTestInfo.appid) && mqustion_Bank_testinfo.question_id.equals(mmKaoyanTestInfo.question_id)) {
                    mmKaoyanTestInfo.q_options.add(mqustion_Bank_testinfo);
                }
            }
        }
        ArrayList<KaoyanTestInfo> mWrongTestInfos = new ArrayList<>();
        ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> mmWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> mCollectionTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo mKaoyanTestInfo : mCollectionTestInfo) {
            if (mCollectionTestInfo != null && mCollectionTestInfo.size() > 0) {
                // Only records with is_wrong equal to 1 count as wrong. intoWrongBase saves 2 for
                // a correct answer, and those records are skipped.
                if (mKaoyanTestInfo.is_wrong == 1) {
                    mWrongTestInfo.add(mKaoyanTestInfo);
                } else {
                    int iscollection = mKaoyanTestInfo.is_collection;
                }
            }
        }
        ArrayList<KaoyanTestInfo> NewWrongTestInfos = new ArrayList<>();
        // Duplicates are dropped by the pair of time and question_id, keeping the first. Records
        // (t1,q7), (t1,q7), (t2,q7) leave (t1,q7) and (t2,q7), so a question appears once per
        // sitting.
        for (int i = 0; i < mWrongTestInfo.size(); i++) {
            boolean isHas = true;
            for (KaoyanTestInfo mWrongTestInfosTmp : NewWrongTestInfos) {
                if (mWrongTestInfosTmp.time == mWrongTestInfo.get(i).time && mWrongTestInfosTmp.question_id.equals(mWrongTestInfo.get(i).question_id)) {
                    isHas = false;
                }
            }
            if (isHas) {
                NewWrongTestInfos.add(mWrongTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> mCollectionTestInfots = new ArrayList<>();
        ArrayList<KaoyanTestInfo> mCollectionTestInfos2 = new ArrayList<>();
        // Each kept record is joined to the first base question with the same question_id and
        // cloned. Two sittings of one question therefore get separate time, is_collection, Phone
        // and is_wrong values without touching the base item.
        for (KaoyanTestInfo mNewWrongTestInfos : NewWrongTestInfos) {
            for (KaoyanTestInfo mallmtestinfo : allmtestinfo) {
                if (mallmtestinfo.question_id.equals(mNewWrongTestInfos.question_id)) {
                    KaoyanTestInfo mallmtestinfo2 = mallmtestinfo.clone();
                    mallmtestinfo2.time = mNewWrongTestInfos.time;
                    mallmtestinfo2.is_collection = mNewWrongTestInfos.is_collection;
                    mallmtestinfo2.Phone = mNewWrongTestInfos.Phone;
                    mallmtestinfo2.is_wrong = mNewWrongTestInfos.is_wrong;// 1.错题；2.对题
                    mCollectionTestInfots.add(mallmtestinfo2);
                    break;
                }
            }
        }
        // AllmWrongTestInfo is refilled in place, so any list reference holding the same object
        // sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(mCollectionTestInfots);

        ArrayList<KaoyanTestInfo> mAllCollectionTestInfo = helper.getCollectionTestInfo();
        mmWrongTestInfo.clear();
        // Favourites are the rows with is_collection equal to 1.
        for (int i = 0; i < mAllCollectionTestInfo.size(); i++) {
            if (mAllCollectionTestInfo.get(i).is_collection == 1) {
                mmWrongTestInfo.add(mAllCollectionTestInfo.get(i));
            }
        }
        // Each base item passed on the way to a match has MyAnswer cleared before the clone is
        // taken, so favourites open with no stored selection.
        for (KaoyanTestInfo mKaoyanTestInfo : mmWrongTestInfo) {
            for (int i = 0; i < allmtestinfo.size(); i++) {
                allmtestinfo.get(i).MyAnswer = "";
                if (allmtestinfo.get(i).question_id.equals(mKaoyanTestInfo.question_id)) {
                    KaoyanTestInfo mallmtestinfo2 = allmtestinfo.get(i).clone();
                    mCollectionTestInfos2.add(mallmtestinfo2);
                    break;
                }
            }
        }
        // AllmCollectionTestInfo is replaced by a new list rather than refilled, so earlier
        // references keep the old contents.
        DataManager.Instance().AllmCollectionTestInfo = mCollectionTestInfos2;
    }

    /**
     * Grades the current selection, stores the result locally and reports it to the server.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                }
            }
        }
        // Commas are stripped from the stored answer, so "A,C" compares equal to the selection
        // "AC". A match saves is_wrong 2, a non-empty mismatch saves is_wrong 1, and an empty
        // selection saves nothing locally. The server call after it runs in all three cases, with
        // wanswer set to the selection.
        String Answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(Answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * Repaints the five option buttons. With false, the options become clickable and show only the
     * selection. With true, they are locked, the selection is drawn first, and every letter in the
     * correct answer is then painted green over it. A selection of "AB" against the answer "AC"
     * leaves A and C green, B in the chosen style, and D and E plain.
     */
    private void showAswerSelect(boolean isAnswer) {
        if (!isAnswer) {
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
     * Moves to the previous question. The buttons are unlocked first because showAswerSelect may
     * have locked them. At the first question, the same one is re-rendered with a toast instead.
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
                // MyAnswer is rebuilt before leaving, so the analytics record below carries the
                // current selection. The move is logged as group 6, item 0.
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
                mUserCountInfo.page_name = "心理学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "心理学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 0;
                mUserCountInfo.from_position_name = "上一题";
                mUserCountInfo.vendor =
                        "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "上一题";
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo);

                // After the move, the answer and analysis panels start hidden and both labels
                // return to the plain colour, whatever their state on the old question.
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
     * Same as topQuestion but towards the end of the list. The move is logged as group 6, item 2.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // The last index is size minus 1. At that index the same question is re-rendered with
            // a toast instead of advancing.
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
                    for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (mQuestionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                        }
                    }
                }
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "心理学考研做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "心理学考研做题详情";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 2;
                mUserCountInfo.from_position_name = "下一题";
                mUserCountInfo.vendor =
                        "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo.ext5 = "下一题";
                mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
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
     * Opens a QQ chat with support, for members only. Non-members get the VIP window, and nothing
     * is logged.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
            return;
        }
        // With an empty list there is nothing to log, so the method stops before reading
        // get(number).
        if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0)
            return;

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
        mUserCountInfo.page_name = "心理学考研做题详情";
        mUserCountInfo.from_page_code = "KaoyanYearBase";
        mUserCountInfo.from_page_name = "心理学考研做题详情";
        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 1;
        mUserCountInfo.from_position_name = "名师答疑";
        mUserCountInfo.vendor =
                "" + ConfigManager.Instance(mContext).loadString("channel");
        mUserCountInfo.content_type = "test_content_detail_action";
        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
        mUserCountInfo.ext5 = "名师答疑";
        mUserCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
        mUserCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        mUserCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
        UIUtils.setPageStatslog(mUserCountInfo);

        // The QQ number comes from the kefuqq preference, with the first system info entry's qq as
        // the default. Java evaluates that default even when the preference exists, so
        // listSystemInfo must hold at least one entry.
        if (UIUtils.isQQClientAvailable(mContext)) {
            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Clears every option's selection and colour. Each index is guarded, so questions with fewer
     * than five options do not throw. The option clicks call this for single-choice questions
     * before toggling.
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

    /**
     * Loads cached questions for the current chapter from the database. The work is posted with
     * zero delay, so it runs on the main thread after onCreate returns rather than inside it.
     */
    private void getLocalData() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }
                ArrayList<KaoyanTestInfo> allmtestinfo = helper.getBaseTestInfo();//获取所有真题
                // The shared list is replaced with a new one holding only the questions whose
                // chapter_id equals the chosen test's.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo mmKaoyanTestInfo : allmtestinfo) {
                    if (mTestInfo.chapter_id.equals(mmKaoyanTestInfo.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(mmKaoyanTestInfo);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();//获取所有真题选项
                for (KaoyanTestInfo mmKaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    mmKaoyanTestInfo.q_options = new ArrayList<>();
                    mmKaoyanTestInfo.q_options.clear();
                    for (QuestionInfo mqustion_Bank_testinfo : mQuestionInfo) {
                        if (mqustion_Bank_testinfo.appid.equals(mmKaoyanTestInfo.appid) && mqustion_Bank_testinfo.question_id.equals(mmKaoyanTestInfo.question_id)) {
                            mmKaoyanTestInfo.q_options.add(mqustion_Bank_testinfo);
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> mTestInfos = new ArrayList<>();
                ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<>();
                ArrayList<KaoyanTestInfo> mCollectionTestInfo = helper.getWrongTestInfo();
                // Saved answers come from wrong-answer rows with any positive is_wrong and the
                // same time as the chosen test. If several rows match one question, the last one's
                // MyAnswer wins; questions without a match start empty.
                for (KaoyanTestInfo mKaoyanTestInfo : mCollectionTestInfo) {
                    if (mKaoyanTestInfo.is_wrong > 0) {
                        if (mTestInfo.time == mKaoyanTestInfo.time) {
                            mWrongTestInfo.add(mKaoyanTestInfo);
                        }
                    }
                }
                for (KaoyanTestInfo mmmKaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    mmmKaoyanTestInfo.MyAnswer = "";
                    for (KaoyanTestInfo mmKaoyanTestInfo : mWrongTestInfo) {
                        if (mmmKaoyanTestInfo.question_id.equals(mmKaoyanTestInfo.question_id)) {
                            mmmKaoyanTestInfo.MyAnswer = mmKaoyanTestInfo.MyAnswer;
                        }
                    }
                }

                // setData needs a non-empty list. The getFragmentDate response may replace this
                // list later and render again.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            }
        }, 0);
    }

    /**
     * Fetches the year's questions from the service, passing the "type" extra as the category, and
     * on success makes them the shown list. Callbacks run on the main thread through observeOn.
     */
    private void getFragmentDate() {

        String categoryType = getIntent().getStringExtra("type");
        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .getQuestionsByYear(
                        "10202",
                        mTestInfo.year, "0", categoryType
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        // For an unknown host the method returns before closing the wait dialog;
                        // other errors close it.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse credit) {

                        // A response counts only with result code 200 and at least one question.
                        // Otherwise the existing list stays, and only the dialog is closed.
                        if (200 == credit.getResult_code() && credit.getInfo() != null && credit.getInfo().size() > 0) {
                            // isread and MyAnswer are copied from the current list by id, so
                            // progress restored by getLocalData survives the swap. keystate is not
                            // copied; setData derives it again from the letters in MyAnswer.
                            for (KaoyanTestInfo mKaoyanTestInfo : credit.getInfo()) {
                                for (KaoyanTestInfo mKaoyanTestInfos : DataManager.Instance().KaoyanTestinfo) {
                                    if (mKaoyanTestInfo.id.equals(mKaoyanTestInfos.id)) {
                                        mKaoyanTestInfo.isread = mKaoyanTestInfos.isread;
                                        mKaoyanTestInfo.MyAnswer = mKaoyanTestInfos.MyAnswer;
                                    }
                                }
                            }
                            // number is not reset here, so it must still be within the new list's
                            // size when setData runs.
                            DataManager.Instance().KaoyanTestinfo = credit.getInfo();
                            // The database writes run on a new thread over a copy of the list, so
                            // a later reassignment of KaoyanTestinfo does not change what is
                            // iterated. The question objects themselves are shared.
                            final ArrayList<KaoyanTestInfo> savedList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (helper == null) {
                                        helper = new ZDBHelper(KaoyanYearBase.this);
                                    }
                                    for (int i = 0; i < savedList.size(); i++) {
                                        helper.saveBaseTestInfo(savedList.get(i));
                                        if (savedList.get(i).q_options != null && savedList.get(i).q_options.size() > 0) {
                                            for (int k = 0; k < savedList.get(i).q_options.size(); k++)
                                                helper.saveQuestionTestInfo(savedList.get(i).q_options.get(k));
                                        }
                                    }
                                }
                            }).start();
                            setData(number);
                            btn_title.setText(title + "");
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders the question at the given index and resets the related state. Order matters here.
     * The title code reads relativelayout_answer_and_expain's visibility before this call updates
     * it. quesInfo is refilled for later server calls. MyAnswer is rebuilt from keystate near the
     * end.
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

        TextView_title.setText(title + "");
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        // The local reference is the shared object, so the title edits below change the list entry
        // itself.
        KaoyanTestInfo mKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
        // Full-width parentheses become ASCII ones, so the "(1)" and "(2)" splits below match.
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("（", "(");
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("）", ")");
        DataManager.Instance().curKaoyanTestInfo = mKaoyanTestInfo;
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("（", "(");
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("）", ")");

        // Two-part questions are split into question1 and question2 for the subjective page.
        // "Intro(1)first\n(2)second" gives strs1 ["Intro(1)first\n", "second"] and strs2 ["Intro",
        // "first\n"], hence "（1）.first" and "（2）.second". If either split yields one part, both
        // fields keep their previous values.
        if (mKaoyanTestInfo.title.contains("(2)")) {
            String[] strs1 = mKaoyanTestInfo.title.split("\\(2\\)");
            String[] strs2 = strs1[0].split("\\(1\\)");
            if (strs1.length > 1 && strs2.length > 1) {
                mKaoyanTestInfo.question1 = "（1）." + strs2[1].replace("\n", "");
                mKaoyanTestInfo.question2 = "（2）." + strs1[1].replace("\n", "");
            }
        }

        Intent mIntent = getIntent();
        // The heading is recomputed from the intent on each render, with the same year override as
        // onCreate.
        title = mIntent.getStringExtra("title");
        parent_title = mIntent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // A media_url containing "http" shows the video ad block and becomes the URL that ad
        // plays. Anything else hides the block and clears media_url.
        if (mKaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mKaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        subjective_page.UpdateQuestion(mKaoyanTestInfo.question1, mKaoyanTestInfo.question2);
        // quesInfo describes this question for later favourite and wrong-answer calls. wanswer
        // starts empty and is set only by intoWrongBase.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = mKaoyanTestInfo.id;
        quesInfo.question_id = mKaoyanTestInfo.question_id;
        quesInfo.chapter_parent_id = mKaoyanTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = mKaoyanTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = mKaoyanTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10202";
        quesInfo.ranswer = mKaoyanTestInfo.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Viewing marks the question read and saves it straight away.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // TextUtils.isEmpty is true for null, so a missing answer becomes "" and the contains
        // checks below are safe.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");


        // Option texts are shown and keystate is restored from MyAnswer, so "BD" selects options 1
        // and 3. Flags are only set here, never cleared, so a flag that is already true stays
        // true.
        if (mKaoyanTestInfo.q_options != null && mKaoyanTestInfo.q_options.size() > 0) {
            if (mKaoyanTestInfo.q_options.size() > 0) {
                title_question_title_a.setText(mKaoyanTestInfo.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    mKaoyanTestInfo.q_options.get(0).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 1) {
                title_question_title_b.setText(mKaoyanTestInfo.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    mKaoyanTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 2) {
                title_question_title_c.setText(mKaoyanTestInfo.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    mKaoyanTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 3) {
                title_question_title_d.setText(mKaoyanTestInfo.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    mKaoyanTestInfo.q_options.get(3).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 4) {
                // The fifth option's row is shown only when the question has at least five
                // options.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(mKaoyanTestInfo.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    mKaoyanTestInfo.q_options.get(4).keystate = true;
                }
            } else
                ll_question_content_option_E.setVisibility(View.GONE);

            // If the answer area was hidden on the previous render, only the first title line goes
            // to the main title, and it is also placed in the analysis title. If the area was
            // visible, the full title is shown in black.
            if (!TextUtils.isEmpty(mKaoyanTestInfo.title)) {
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(mKaoyanTestInfo.title);
                } else {
                    title_question_title.setText(mKaoyanTestInfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(mKaoyanTestInfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(mKaoyanTestInfo.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
                title_question_book_title.setText(mKaoyanTestInfo.s_num);
            }

            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                }
            }

            // Button colours mirror keystate for each existing option. Buttons beyond the option
            // count keep their last colours.
            if (mKaoyanTestInfo.q_options.size() > 0) {
                if (mKaoyanTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 1) {
                if (mKaoyanTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 2) {
                if (mKaoyanTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 3) {
                if (mKaoyanTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 4) {
                if (mKaoyanTestInfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            // All five buttons are shown even when there are fewer options; their click guards
            // make the extras do nothing.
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

            // A question with no options hides every option button and clears the option texts.
            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
            title_question_content_option_E.setVisibility(View.GONE);
        }
        // A non-empty number field marks a numbered exam question. Type "1" is single choice and
        // "2" is multiple choice. Any other type is treated as subjective: the option row and
        // answer area are hidden and the start button is shown.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            // Choice questions show the option row and answer area and hide the start button.
            // These visibility values are what the next render's title code reads.
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String str = "";
            String type = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                str = mKaoyanTestInfo.s_num + " ， " + mKaoyanTestInfo.number + "(单选题) " + mKaoyanTestInfo.title;
                type = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                str = mKaoyanTestInfo.s_num + " ， " + mKaoyanTestInfo.number + "(多选题) " + mKaoyanTestInfo.title;
                type = "多选";
            } else {//主观题
                str = mKaoyanTestInfo.s_num + " ， " + mKaoyanTestInfo.number + "(分析题) " + mKaoyanTestInfo.title;
                type = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);//显示做题
                relativelayout_answer_and_expain.setVisibility(View.GONE);//隐藏答案和解析
            }
            SpannableString ss = new SpannableString(str);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
            ss.setSpan(blueSpan, (mKaoyanTestInfo.s_num + " ， ").length(), 10 + mKaoyanTestInfo.number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The typeface is loaded from assets on every render.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeFace);
            // The title is set again, now reflecting the visibility just chosen: the full title
            // for choice questions, the first line only for subjective ones.
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(mKaoyanTestInfo.title);
            } else {
                title_question_title.setText(mKaoyanTestInfo.title.split("\n")[0]);
            }
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                // Subjective questions put the rest of the title in the analysis view, so
                // "Stem\nPart A" leaves "\nPart A". replace removes every occurrence of the first
                // line's text, not only the leading one.
                title_question_title_fenxi.setText(mKaoyanTestInfo.title.replace(mKaoyanTestInfo.title.split("\n")[0], ""));
            }
            title_info_question_title.setText(type);
            // The label reads as a dash followed by the number, with the question index appended
            // when s_num is present.
            title_question_book_title.setText("——" + mKaoyanTestInfo.number);
            if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
                title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  第" + mKaoyanTestInfo.s_num + "题");
            }

        }
        // The analysis heading defaults to the generic answer analysis title. Each marker found is
        // removed and sets the heading, checked in the order 干扰排除, 答案要点, 参考答案. Text holding both
        // 【答案要点】 and 【参考答案】 therefore loses both markers and takes the last heading.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.explain)) {
            String explain = mKaoyanTestInfo.explain;
            String strchengyu = "" + explain;
            String typechengyu = "";

            typechengyu = "答案解析";
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                strchengyu = "" + explain;
                typechengyu = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                strchengyu = "" + explain;
                typechengyu = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                explain = explain.replace("【参考答案】", "");
                strchengyu = "" + explain;
                typechengyu = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(typechengyu);
            textview_answer_option_3_expain.setText(strchengyu);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // The second analysis block works the same way with a single marker; without that marker,
        // the heading stays the distractor analysis title.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.restore)) {
            String restore = mKaoyanTestInfo.restore;
            String strchengyu = "" + restore;
            String typechengyu = "";

            typechengyu = "干扰项分析";
            if (restore.contains("【题目分析】")) {
                restore = restore.replace("【题目分析】", "");
                strchengyu = "" + restore;
                typechengyu = "题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(typechengyu);
            textview_answer_option_3_reduc.setText(strchengyu);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // MyAnswer is rebuilt from keystate, so on leaving setData it holds one key per selected
        // option, in option order.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + mQuestionInfo.key;
                }
            }
        }

        // The panel text set here shows only the correct answer; the answer and analysis buttons
        // add the user's answer when tapped.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String str = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                str = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                str = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(str));
        }

        //更新题库标题（科目）
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle))
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        // A question without a subject name takes the bank title, which defaults to the
        // past-papers title when unset.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name))
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        // The counter shows a one-based position: index 4 of a 20-question list reads "5/20" after
        // the subject name.
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The favourite label follows the same ConfigManager flag the favourite button writes,
        // where 2 means favourited.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // The course ad rotates on every render. With three ads the index runs 1, 2, 0, 1, so when
        // more than one ad exists, the first render after onCreate already moves past entry 0.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);

        // The index is saved under the intent's title, and that title under ZuiXinZhuanJie.
        // onCreate compares ZuiXinZhuanJie on the next launch to decide whether to reuse the
        // in-memory list.
        ConfigManager.Instance(mContext).putInt(mIntent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", mIntent.getStringExtra("title"));
    }

    /**
     * Opens the course detail page for the ad currently at adClassIndex, passing an analytics
     * record and source codes. It reads the current question's s_num, so the list must be
     * non-empty.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo pagestatslog = new UserCountInfo();
        pagestatslog.from_page_code = "KaoyanYearBase";
        pagestatslog.from_page_name = "心理学考研做题详情";
        pagestatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 0;
        pagestatslog.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, pagestatslog);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Runs one share for the platform code sent as msg.what: 1 QZone, 2 QQ, 3 WeChat Moments, 4
     * WeChat, 5 Sina Weibo. Other codes do nothing. Each branch sets ShareSDK parameters and a
     * listener, then calls share.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //使用QQ空间分享一段文本
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("教育学考研带您刷题");
                sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");  //网友点击链接后，可以看到分享的详情
                sp.setTitle("我正在用学友帮教育学考研听课刷题，真题，模拟题，免费课，全程班应有尽有……");
                sp.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");//网络图片url
                sp.setSite("学友帮");  //网站名称
                sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");   //网友点击名称后，可以看到您分享的站点
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                // On success, the answer and analysis panels toggle as the analysis button does
                // and the share is recorded as type 1. Today's unlock key for this chapter is set
                // to 1, which lets the analysis button open that chapter's first ten questions
                // without a prompt. Cancel records type 0, and errors are ignored.
                qzone.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        // 分享成功的回调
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
                        // The key joins today, appid, chapter_id and chapter_parent_id with no
                        // separator, the same concatenation the analysis button reads.
                        String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(str, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        // 取消回调
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        // 出错回调
                    }
                });
                // 执行图文分享
                qzone.share(sp);
            } else if (msg.what == 2) {
                //使用QQ分享一段文本
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("教育学考研带您刷题");
                sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");  //网友点击链接后，可以看到分享的详情

                sp.setTitle("我正在用学友帮教育学考研听课刷题，真题，模拟题，免费课，全程班应有尽有……");
                sp.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");//网络图片url
                sp.setSite("学友帮");  //网站名称
                sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");   //网友点击名称后，可以看到您分享的站点
                Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                // The QQ branch uses the same success, cancel and error handling as the QZone
                // branch.
                qzone.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        // 分享成功的回调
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
                        String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(str, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        // 取消回调
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        // 出错回调
                    }
                });
                // 执行图文分享
                qzone.share(sp);
            } else if (msg.what == 3) {//朋友圈
                //加载本地图片
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                Platform.ShareParams sp = new Platform.ShareParams();
                // Moments and chat shares are web-page cards, with the app icon decoded as the
                // thumbnail bitmap and the link set through setUrl.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bitmap);
                sp.setText("教育学考研带您刷题");
                sp.setTitle("我正在用学友帮教育学考研听课刷题，真题，模拟题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                sp.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");//网络图片url

                Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);
                // Same success, cancel and error handling as the QZone branch.
                qzone.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        // 分享成功的回调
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
                        String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(str, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        // 取消回调
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        // 出错回调
                    }
                });
                // 执行图文分享
                qzone.share(sp);
            } else if (msg.what == 4) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bitmap);
                sp.setText("教育学考研带您刷题");
                sp.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");//网络图片url
                sp.setTitle("我正在用学友帮教育学考研听课刷题，真题，模拟题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                Platform qzone = ShareSDK.getPlatform(Wechat.NAME);
                // Same success, cancel and error handling as the QZone branch.
                qzone.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        // 分享成功的回调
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
                        String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(str, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        // 取消回调
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        // 出错回调
                    }
                });
                // 执行图文分享
                qzone.share(sp);
            } else if (msg.what == 5) {
                // The Weibo branch builds the knapp/cet4/audio directories one level at a time
                // with mkdir. It uses external storage when that is mounted and the data directory
                // otherwise, then points the image path at icon.png inside it, alongside the image
                // URL.
                String savepath = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    savepath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                    File file = new File(savepath);
                    if (!file.exists())
                        file.mkdir();

                    savepath = file.toString() + "/cet4";
                    file = new File(savepath);
                    if (!file.exists())
                        file.mkdir();

                    savepath = file.toString() + "/audio";
                    file = new File(savepath);
                    if (!file.exists())
                        file.mkdir();
                } else {
                    savepath = Environment.getDataDirectory().toString() + "/knapp";

                    File file = new File(savepath);
                    if (!file.exists())
                        file.mkdir();

                    savepath = file.toString() + "/cet4";
                    file = new File(savepath);
                    if (!file.exists())
                        file.mkdir();

                    savepath = file.toString() + "/audio";
                    file = new File(savepath);
                    if (!file.exists())
                        file.mkdir();
                }

                savepath = savepath + "/icon.png";
                File file = new File(savepath);
                if (!file.exists()) {
                    file.delete();
                }
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl("https://video.exam-app.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                sp.setImagePath(savepath);
                sp.setText("#考研# @学友帮考研 @考研政治张明 我正在用学友帮教育学考研听课刷题，真题，模拟题，免费课，全程班应有尽有……，请猛缀：http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                // Same success, cancel and error handling as the QZone branch.
                weibo.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                        // 分享成功的回调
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
                        String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(str, 1);
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        // 取消回调
                        addUserShareRecord("0");
                    }

                    @Override
                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                        // 出错回调
                    }
                });
                // 执行图文分享
                weibo.share(sp);
            }
        }
    };
    //滚动到答案区域
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // HIGH_SCROLL is read when the runnable runs, so the value set just before posting is
            // the one used.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Reports a favourite to the server from quesInfo and toasts the outcome. A result code other
     * than 200, or any error, shows the failure toast.
     */
    private void addQeFav() {
        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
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
                    public void onNext(AddQuestionFavResponse credit) {
                        if (200 == credit.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Sends the graded question to the server with the correct answer and the user's answer taken
     * from quesInfo.
     */
    private void addQeWrong() {

        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
                        quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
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
                    public void onNext(AddQuestionWrongResponse credit) {
                        if (200 == credit.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the favourite on the server, identified by the phone, question, chapter ids and
     * appid from quesInfo.
     */
    private void cancelQeFav() {
        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
                    public void onNext(CancelQuestionFavResponse credit) {
                        if (200 == credit.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the wrong-answer record on the server, using the same identifiers as cancelQeFav.
     */
    private void cancelQeWrong() {

        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
                    public void onNext(CancelQuestionWrongResponse credit) {
                        if (200 == credit.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Logs a share outcome for the current question's chapter. As passed by the callers, type is 0
     * for cancelled, 1 for shared, 2 for choosing membership and 3 for choosing a course. The
     * response is ignored, and the call reads the current question, so the list must be non-empty.
     */
    private void addUserShareRecord(String type) {

        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .userShareRecord("cet4",
                        quesInfo.phone,
                        DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        type + "",
                        "cet4"
                        , "android")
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
                    public void onNext(CheckinhereResponse credit) {

                    }
                });
    }

}
