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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every handler reaches the current question as DataManager.Instance().KaoyanTestinfo.get(number)
 * rather than through a local copy. Code that replaces or shrinks that shared list must therefore
 * keep number inside its bounds, or the next click throws IndexOutOfBoundsException. The same
 * singleton also supplies the wrong and collection lists, the ad list and the page statistics
 * fields copied into every log record.
 */
public class KaoyanBase extends BasisActivity {
    /**
     * Scrolled by the delayed runnable after the answer or explanation panel opens.
     */
    ScrollView my_ScrollView;
    /**
     * Chapter descriptor passed in as the serializable extra "year". It must be present: its time
     * filters wrong records, its chapter_id selects local and network questions, and setData reads
     * its year, all without a null check.
     */
    TestInfo mTestInfo;
    /**
     * setData overwrites title on every call: it rereads the intent title and replaces it with the
     * year followed by 真题 whenever mTestInfo.year is non-empty. parent_title is copied into
     * quesInfo for the server requests.
     */
    String title = "", parent_title = "";
    /**
     * number is the index of the question on screen and starts equal to curQuestion, the index
     * requested by the caller. adClassIndex points into DataManager.Instance().myRecoAdClassList;
     * onCreate shows entry 0, and each setData call advances it by one and wraps to 0 at the end
     * of the list.
     */
    int number = 0, curQuestion = 0, adClassIndex = 0;
    /**
     * Date text in the form yyyy年MM月dd日, taken when onCreate runs. It prefixes the per-day
     * ConfigManager keys, so the share counter and share unlocks start over on a new date because
     * the keys themselves change, not because anything deletes the old entries.
     */
    String today;
    private Context mContext;
    /**
     * mPosX and mPosY hold the ACTION_DOWN point, mCurPosX and mCurPosY the latest ACTION_MOVE
     * point. The current values start at -1 and only matter once move is true.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    /**
     * Set by ACTION_MOVE and cleared on every ACTION_UP, so a tap with no movement never triggers
     * navigation from coordinates left over from an earlier gesture.
     */
    boolean move = false;
    /**
     * Main-thread handler; it runs the scroll runnable after a 200 ms delay and the posted body of
     * getLocalData.
     */
    Handler handler = new Handler();
    /**
     * Target scroll offset in pixels. The 800 default is replaced with the question title's
     * measured height each time the answer or explanation button is pressed, just before the
     * scroll is posted.
     */
    int HIGH_SCROLL = 800;
    /**
     * Every option row read from the local database by getLocalData; each question picks its own
     * rows out of it by matching both appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Position in the 1 to 5 share cycle that chooses the platform for the next share: 1 QQ Zone,
     * 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Sina Weibo. It is saved under today + "freeNumber" after
     * every share attempt, so the cycle continues across visits on the same day.
     */
    int freeNumber = 1;
    /**
     * 题目内容区域
     */
    RelativeLayout title_question_content_relativelayout;
    /**
     * 题目
     */
    MixtureTextView title_question_title;
    /**
     * 试题编号
     */
    TextView title_question_book_title;
    /**
     *单选；选择；分析
     */
    TextView title_info_question_title;
    /**
     * Receives the question title as HTML, with relative image sources rewritten, but only for
     * questions that have a number.
     */
    TextView title_question_page_title;
    /**
     * Option text views a to e display q_options entries 0 to 4; setData clears all five before
     * filling those the current question has.
     */
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;

    /**
     * Sits inside ll_question_content_option_E, which setData shows only for questions with five
     * or more options.
     */
    TextPage title_question_title_e;
    /**
     * 上下题
     */
    LinearLayout linearlayout_shangxia, linearlayout_answer_option_1,
            ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc
            , ll_item_answer_option_4_class, ll_start_to_do, relativelayout_answer_and_expain,ll_question_content_option_E;
    /**
     * A、B、C、D、
     */
    Button title_question_content_option_A, title_question_content_option_B,
            title_question_content_option_C, title_question_content_option_D,title_question_content_option_E,
            title_question_content_option_tijiao,
            title_question_content_option_shoucang,
            title_question_content_option_vipinfo,
            title_question_content_option_answer,
            title_question_content_option_expain,
            title_question_content_option_share, btn_title, btn_title_left, btn_title_right, btn_title_delete, btn_start_to_do;
    /**
     * Screen title, set in onCreate and again at the start of setData, before setData recomputes
     * title.
     */
    TextView TextView_title;
    /**
     * textview_answer_option_3_answer receives the answer HTML built by setData and by the answer
     * and explanation buttons; the expain and reduc views show the explain and restore texts under
     * a heading chosen from markers inside those texts.
     */
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain
            , textview_answer_option_3_expain_title, textview_answer_option_3_reduc
            , textview_answer_option_3_reduc_title;
    /**
     * The left animation slides the content from its place one parent width to the right and plays
     * on a swipe to the previous question. The right animation slides it from one width to the
     * right back into place and plays on a swipe to the next question. Both last 500 ms.
     */
    private Animation myAnimation_Translate_left, myAnimation_Translate_right;
    /**
     * Text form of the int extra "position", default 0; onCreate and the delete button branch on
     * its value.
     */
    String curPosition = "";
    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_kefu;
    /**
     * Subjective answer panel, hidden until the start button is pressed; findView sets its
     * mQuestionType before it can be shown.
     */
    private EducationSubjectivePage subjective_page;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    /**
     * Passed to verifyVipinfo by the second ad image; this class only initialises it to an empty
     * string.
     */
    String media_url = "";
    /**
     * ad_class_image shows the current entry of myRecoAdClassList and opens that course;
     * ad_class_image_4 shows a fixed image and leads to video playback or the VIP dialog.
     */
    ImageView ad_class_image, ad_class_image_4;
    /**
     * Wait dialog shared by the delete button and getFragmentDate, each of which closes it when
     * its work ends.
     */
    Dialog mDialog;
    /**
     * 提交答案给名师
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * Order matters here. The intent extras are read first, then findView binds every view the
     * later calls touch, then the list source is chosen. Only after that are the share counter and
     * ad images set up. The ad setup reads myRecoAdClassList at index 0, so that list must hold at
     * least one entry or get throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_computer_layout);
        mContext = KaoyanBase.this;
        Intent intent = getIntent();
        curPosition = intent.getIntExtra("position", 0) + "";
        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        //获取当前系统时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // This date text becomes the prefix of every per-day key used below and in the explanation
        // gate.
        today = sdf.format(new Date(System.currentTimeMillis()));
        // Must come before every setText and setVisibility call below, because those fields stay
        // null until findView assigns them.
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
        //buttons 初始化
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
        // There are four ways to fill the shared list. The wrong and collection branches reuse
        // lists already built in memory. A reopening of the most recently shown chapter reuses
        // whatever KaoyanTestinfo still holds. Everything else loads from the database and then
        // from the network.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                //进入错题之前保存了数据
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    // Entries whose time equals the chapter's time are appended to the list
                    // currently in KaoyanTestinfo; nothing clears that list first, so entries
                    // already in it stay ahead of the added ones.
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // setData is skipped when the list is empty, leaving the cleared widgets and
                // hidden buttons from above on screen.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // After this assignment both names refer to one list object, so edits made through
                // KaoyanTestinfo also change AllmCollectionTestInfo until one of them is
                // reassigned.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // setData stores the intent title under ZuiXinZhuanJie each time it renders, so a
                // match means this chapter was the last one shown. With number above 0 the list
                // still in memory is reused; number 0 falls through to a fresh load.
                String lastZuiXin = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && lastZuiXin.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    // getLocalData posts its work to handler with no delay, so the database read
                    // runs after onCreate returns. getFragmentDate starts the network request at
                    // once and replaces the list when a good response arrives.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // Restores today's share-cycle position; a negative stored value is replaced by 1 and
        // written back.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // First ad entry, index 0; each setData call moves the index on from here.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);//拉伸图像填满控件
        Picasso.get().load(imgurl).into(ad_class_image);
        String miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // The class panel is hidden when the stored is_miReview string contains the fixed marker
        // and shown otherwise.
        if (miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ad opens the course for the entry at adClassIndex, which setData has
                // usually advanced past the image set here.
                toClassDetils();
            }
        });
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);//拉伸图像填满控件
        String cs = "https://video.exam-app-media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get().load(cs).into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
        // Width is the screen width saved under screenWidth minus 260 pixels, and height keeps a
        // 640:360 ratio. For a 1080-pixel screen: 1080 - 260 = 820 wide, and 820 * 360 / 640 = 461
        // high after integer division.
        int widthSpan = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;//640*360
        params.height = widthSpan * 360 / 640;//设置高
        params.width = widthSpan;//设置宽
        // One params object is applied to both ad images, so they always get the same size.
        ad_class_image_4.setLayoutParams(params);
        ad_class_image.setLayoutParams(params);
    }

    //展开答案后将ScrollView平滑滚动到题目下方
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // HIGH_SCROLL is set to the question title's height just before this runnable is
            // posted with a 200 ms delay. The delay gives the panels that were just made visible
            // time to be laid out, so the scroll can move past the question onto them.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Opens the player with the given media address under videoInfo, style 1, fixed class and item
     * identifiers and an empty lesson id.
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
     * Plays only when isVip() returns 1; any other value opens the VIP purchase dialog tagged with
     * this screen's source name.
     */
    private void verifyVipinfo(String media_url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机考研学途题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds views, builds the two swipe animations and attaches every listener. Listeners read
     * number and the shared list when clicked, not when attached, so they always act on the
     * question shown at that moment.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        //初始化动画
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));
        //初始化动画
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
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
        title_question_content_option_E = findViewById(R.id.title_question_content_option_E);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        // Every option starts orange on the normal background; setData later repaints each button
        // from its option's keystate.
        title_question_content_option_A
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Each option button works the same way on its own index, A at 0 through E at 4. For type
        // 1, a single choice, hideButton first clears every option. For other types a tap toggles
        // only that option, so several may be selected at once.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the question has no option at this index. q_options must
                // not be null here, because size() is called on it without a check.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Single choice: hideButton has just cleared the flag, so this branch always
                    // selects and a second tap on the same option does not unselect it. Multiple
                    // choice: the stored flag decides between selecting and unselecting.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    // PageStats_answer keeps only the letter of the last tapped button, not the
                    // full selection.
                    DataManager.Instance().PageStats_answer = "A";

                    // MyAnswer is rebuilt from scratch by joining the key of every selected option
                    // in list order. For example, with options 0 and 2 selected it becomes key 0
                    // followed by key 2, whatever order they were tapped in.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (item.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                            }
                        }
                    }

                    // Logs the tap with position code Button_<s_num>_1_0, together with the page
                    // statistics held in DataManager, the rebuilt MyAnswer and the correct answer.
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "1" + "_0";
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
        title_question_content_option_B
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A on index 1, with position digit 2 in the log code.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (item.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                            }
                        }
                    }

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "2" + "_0";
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
        title_question_content_option_C
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow on index 2, with position digit 3 in the log code.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (item.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                            }
                        }
                    }
                    //埋点
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "3" + "_0";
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
        title_question_content_option_D
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow on index 3, with position digit 4 in the log code.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (item.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                            }
                        }
                    }
                    //埋点
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4" + "_0";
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
        title_question_content_option_E
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow on index 4; the row holding this button is visible only for questions with
        // five or more options.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (item.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                            }
                        }
                    }
                    //埋点
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4" + "_0";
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
        // Text views are bound after the option listeners are attached, which works because those
        // listeners read them only when clicked.
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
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
        // Logs the back action with position code Button_0_0 and finishes; it reads no question
        // fields, so it works even when the list is empty.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code = "Button_0_0";
                info.from_position_name = "返回";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "返回";
                UIUtils.setPageStatslog(info);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);

        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ParseException from the dialog helper is only printed; the screen stays as it
                // was.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the list the screen was opened on. The flag is cleared
        // and written through helper, and initHelpData rebuilds both lists from the database. The
        // shared list is refilled from the rebuilt data and setData shows index 0. If nothing
        // remains, the dialog closes and the activity finishes.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    // The wait dialog covers the database rewrite and is closed on both outcomes
                    // below.
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // If the stored record reads back with is_wrong 0, initHelpData leaves it
                        // out, because it keeps only records whose is_wrong is 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        // helper is created lazily by setData, so this call relies on setData
                        // having already run for the current list.
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        //更新数据
                        initHelpData();
                        // The shared list is emptied in place and refilled with the rebuilt wrong
                        // entries whose time equals this chapter's time.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        //更新数据
                        initHelpData();
                        // initHelpData has already pointed AllmCollectionTestInfo at a new list,
                        // so clear() empties only the old list object, and the next line makes the
                        // shared list the freshly rebuilt one.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        // Always restarts at index 0 after a removal, because the old index may
                        // now be past the end; the field number is not changed here.
                        setData(0);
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
        // The offset between the ACTION_DOWN point and the last ACTION_MOVE point decides the
        // action on ACTION_UP. A move counts only when its horizontal distance exceeds both its
        // vertical distance and 5 pixels. Example: down at (300, 400), last move at (200, 420)
        // gives dx = -100 and dy = 20, so this is a left swipe and nextQuestion runs.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:// 移动
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;

                    case MotionEvent.ACTION_UP:// 抬起
                        // Without this flag, a tap would reuse coordinates left over from an
                        // earlier gesture.
                        if (move) {
                            float mdeltaX = mCurPosX - mPosX;
                            float mdeltaY = mCurPosY - mPosY;

                            if (Math.abs(mdeltaX) > Math.abs(mdeltaY)) {
                                // 左右滑动
                                if (mCurPosX - mPosX > 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // 向右滑动
                                    topQuestion();
                                    // A swipe to the right renders the previous question first,
                                    // then plays the slide that moves the content to the right,
                                    // following the finger.
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // 向左滑动
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            } else {
                                // 上下滑动
                            }
                        }
                        move = false;

                        break;
                }
                // Returning true claims the whole gesture, which lets this listener receive the
                // MOVE and UP events that follow DOWN.
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit shows the answer, explanation and collection buttons, hides itself and the VIP
        // and share buttons, and records the attempt through intoWrongBase.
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
                // ConfigManager stores the collection state per question id: 2 means collected and
                // any other value means not collected. Removal writes is_collection 0 to the
                // database, asks the server to cancel and stores 0. Adding writes is_collection 1,
                // and only when the save succeeds does it store 2, call the server and change the
                // label.
                int value = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if (value == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // saveWrongTestInfo reports success; a failed save leaves the label, the
                    // stored state and the server untouched.
                    boolean map = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (map) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        String classdes = SPUtils.getClassDes("classdes", "");
        // The label comes from the classdes preference, with an empty default.
        title_question_content_option_vipinfo.setText(classdes + "");
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Toggles the answer panel. MyAnswer is rebuilt first so the text reflects current
        // selections. With nothing selected only the correct answer is shown; otherwise both the
        // selected and the correct answer are shown; for type 3 the raw answer text is shown
        // alone. Opening the panel locks the options and colours the correct ones; closing it
        // unlocks them.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                        }
                    }
                }
                // The answer text is replaced only when the question has a non-empty answer;
                // otherwise the view keeps whatever it showed before.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

                    String htmlAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                        htmlAnswer="我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        htmlAnswer= DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(htmlAnswer));
                }

                // The answer panel's visibility is the toggle state; this button always closes the
                // explanation panel.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    // Closing restores the default text colour on both buttons and unlocks the
                    // options through showAswerSelect(false).
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                    // Each opening of the panel records the attempt through intoWrongBase; closing
                    // it records nothing.
                    intoWrongBase();
                }
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                //埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5" + "_1";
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
        // When isVip() returns 1, the explanation button toggles both panels, records the attempt
        // and logs. For other users the unlock is per question group and per day. The key joins
        // today, appid, chapter_id and chapter_parent_id, and a share completed earlier that day
        // stores 1 there. The unlock covers only indexes below 10; from index 10 on, these users
        // always get the purchase dialog.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String htmlAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                        htmlAnswer="我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        htmlAnswer= DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(htmlAnswer));
                }
                int isVip = SettingConfig.Instance(mContext).isVip();
                if (isVip == 1) {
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
                        intoWrongBase();
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    //埋点
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = KaoyanBase.class.getSimpleName();
                    info.page_name = "教育学考研做题详情";
                    info.from_page_code = KaoyanBase.class.getSimpleName();
                    info.from_page_name = "教育学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5" + "_2";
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
                    // The share callbacks in handlerImageSpan write 1 under this same
                    // concatenation, so one completed share unlocks this exact question group for
                    // the rest of the day.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int isSubInt = ConfigManager.Instance(mContext).loadInt(key);
                    // Unlocked non-VIP toggling neither calls intoWrongBase nor logs, unlike the
                    // VIP branch.
                    if (isSubInt == 1 && number < 10) {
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
                        /**
                         * 免费使用
                         */
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String contentText = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // The dialog text names the platform that the current position will share
                        // to, using the same 1 to 5 order as handlerImageSpan.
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
                        // Below index 10 the dialog offers a share. Its cancel button, labelled as
                        // the share action, sends the current position to handlerImageSpan, which
                        // shares to the matching platform. The position then advances, wrapping 5
                        // to 1, and is saved for today. Example: freeNumber 5 shares to Sina Weibo
                        // and stores 1.
                        if (number < 10) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限")
                                    .setContentText(contentText).setCancelText("免费分享")
                                    .setConfirmText("直接购买").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // msg.what carries the position read before the
                                            // increment, so the share goes to the platform named
                                            // in the dialog text.
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber++;
                                            if (freeNumber > 5) {
                                                freeNumber = 1;
                                            }
                                            // The position advances even if the share is later
                                            // cancelled, and it is saved under today's key so
                                            // reopening the screen the same day continues the
                                            // cycle.
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Records type 2, the direct-purchase choice, before
                                            // opening the VIP dialog.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase",
                                                    "教育学考研学途题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        } else {
                            // From index 10 on, the choices are buying a course, recorded as type
                            // 3, or buying VIP directly, recorded as type 2.
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP")
                                    .setConfirmText("直接购买").showCancelButton(true)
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
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase",
                                                    "教育学考研学途题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        }

                    }

                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // This button leads to toTeacherQuestions, which acts only for users whose isVip() returns
        // 1.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        // The left text and arrow both go to the previous question, and the right ones to the
        // next, without the swipe animation.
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

        // The subjective panel starts hidden. Analysis questions show ll_start_to_do instead of
        // options, and its button reveals this panel and relabels itself.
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
    }

    /**
     * Runs a share on the main thread for the cycle position carried in msg.what: 1 QQ Zone, 2 QQ,
     * 3 WeChat Moments, 4 WeChat, 5 Sina Weibo; any other value does nothing. Each completed share
     * toggles the panels the way the explanation button does, records type 1 and writes 1 under
     * the day and question-group key, unlocking explanations below index 10 for that group today.
     * A cancelled share records type 0; an error does nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int freeNumberInt = msg.what;
            switch (freeNumberInt) {
                case 1:
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");  //网友点进链接后，可以看到分享的详情
                    sp.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.exam-app-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    //网络图片url
                    sp.setSite("学途");
                    sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // If the explanation panel was already open when the share completes,
                            // this toggle closes both panels instead of opening them.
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
                            // Type 1 records a completed share; onCancel below records 0, and
                            // onError records nothing.
                            addUserShareRecord("1");
                            // The key is built from the question at number when the share
                            // finishes, which is the question on screen at that moment.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);


                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            //  取消分享
                            addUserShareRecord("0");
                        }
                    });
                    qzone.share(sp);
                    break;
                case 2:
                    Platform.ShareParams qqSharePrams = new Platform.ShareParams();
                    qqSharePrams.setText("教育学考研带您刷题");
                    qqSharePrams.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");  //网友点进链接后，可以看到分享的详情
                    qqSharePrams.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    qqSharePrams.setImageUrl("https://video.exam-app-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    //网络图片url
                    qqSharePrams.setSite("学途");
                    qqSharePrams.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);


                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            //  取消分享
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(qqSharePrams);
                    break;
                case 3:
                    // The app's launcher icon is decoded as inline image data for the WeChat
                    // webpage share, alongside the remote image address; the WeChat case below
                    // does the same.
                    Bitmap enableImage = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    Platform.ShareParams wechatSharePrams = new Platform.ShareParams();
                    wechatSharePrams.setShareType(Platform.SHARE_WEBPAGE);
                    wechatSharePrams.setImageData(enableImage);
                    wechatSharePrams.setText("教育学考研带您刷题");
                    wechatSharePrams.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wechatSharePrams.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    wechatSharePrams.setImageUrl("https://video.exam-app-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            //  取消分享
                            addUserShareRecord("0");
                        }
                    });
                    weixin.share(wechatSharePrams);
                    break;
                case 4:
                    Bitmap enableImage2 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    Platform.ShareParams wechatMomentsSharePrams = new Platform.ShareParams();
                    wechatMomentsSharePrams.setShareType(Platform.SHARE_WEBPAGE);
                    wechatMomentsSharePrams.setImageData(enableImage2);
                    wechatMomentsSharePrams.setText("教育学考研带您刷题");
                    wechatMomentsSharePrams.setImageUrl("https://video.exam-app-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    //网络图片url
                    wechatMomentsSharePrams.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wechatMomentsSharePrams.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    Platform weixinFriends = ShareSDK.getPlatform(Wechat.NAME);
                    weixinFriends.setPlatformActionListener(new PlatformActionListener() {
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
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            //  取消分享
                            addUserShareRecord("0");
                        }
                    });
                    weixinFriends.share(wechatMomentsSharePrams);
                    break;
                case 5:
                    // The Weibo share takes an image file path, so a knapp/cet4/audio folder is
                    // prepared: under external storage when it is mounted, otherwise under the
                    // data directory. Each level is created separately because File.mkdir creates
                    // only the last directory of a path.
                    String path_audio = "";
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // 有SD卡
                        String mExternalStorageDirectory = Environment
                                .getExternalStorageDirectory().toString()
                                + "/knapp";
                        File fileKnapp = new File(mExternalStorageDirectory);

                        if (!fileKnapp.exists()) {
                            fileKnapp.mkdir();
                        }
                        String path_cet4 = fileKnapp.toString() + "/cet4";
                        File filecet4 = new File(path_cet4);
                        if (!filecet4.exists()) {
                            filecet4.mkdir();
                        }
                        path_audio = path_cet4 + "/audio";
                        File fileAudio = new File(path_audio);

                        if (!fileAudio.exists()) {
                            fileAudio.mkdir();
                        }
                    } else {
                        String mExternalStorageDirectory = Environment
                                .getDataDirectory().toString()
                                + "/knapp";
                        File fileKnapp = new File(mExternalStorageDirectory);

                        if (!fileKnapp.exists()) {
                            fileKnapp.mkdir();
                        }
                        String path_cet4 = fileKnapp.toString() + "/cet4";
                        File filecet4 = new File(path_cet4);
                        if (!filecet4.exists()) {
                            filecet4.mkdir();
                        }
                        path_audio = path_cet4 + "/audio";
                        File fileaudio = new File(path_audio);

                        if (!fileaudio.exists()) {
                            fileaudio.mkdir();
                        }
                    }
                    String icon_path = path_audio + "/icon.png";
                    File fileIcon = new File(icon_path);

                    if (!fileIcon.exists()) {
                        fileIcon.delete();
                    }

                    Platform.ShareParams dshareParams = new Platform.ShareParams();
                    dshareParams
                            .setImageUrl("https://video.exam-app-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    // The Weibo share is given both the remote image address and the icon.png path
                    // inside the folder prepared above.
                    dshareParams.setImagePath(icon_path);
                    dshareParams
                            .setText("#考研# @学途考研 @考研政治王明 我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    Platform IcsinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    IcsinaWeibo
                            .setPlatformActionListener(new PlatformActionListener() {
                                public void onComplete(Platform platform,
                                                       int action,
                                                       HashMap<String, Object> hashMap) {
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

                                public void onCancel(Platform platform,
                                                     int action) {

                                    addUserShareRecord("0");

                                }

                                public void onError(Platform platform,
                                                    int action,
                                                    Throwable throwable) {
                                }
                            });
                    IcsinaWeibo.share(dshareParams);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 从数据库重新加载错题集和收藏集
     */
    private void initHelpData() {
        // Rebuilds DataManager's wrong and collection lists from the database. Options are first
        // attached to every base question by matching appid and question_id. Wrong records with
        // is_wrong 1 are reduced to one per time and question_id pair. Each survivor becomes a
        // clone of the first base question with the same question_id, carrying the record's time,
        // is_collection, Phone and is_wrong; records with no matching base question are dropped.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // All base questions and all option rows are read once, and matching is done in memory.
        ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> questionTestInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo info : baseTestInfo) {
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo option : questionTestInfo) {
                if (option.appid.equals(info.appid) && option.question_id.equals(info.question_id)) {
                    info.q_options.add(option);
                }
            }
        }
        ArrayList<KaoyanTestInfo> wrongList = new ArrayList<>();
        ArrayList<KaoyanTestInfo> collectionList = new ArrayList<>();
        ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : wrongTestInfo) {
            if (wrongTestInfo != null && wrongTestInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    wrongList.add(info);
                }
            }
        }
        //去重：同一时间的同一道题只保留一条
        ArrayList<KaoyanTestInfo> distinctWrongList = new ArrayList<>();
        // Each wrong record is compared with every record kept so far, keeping the first of each
        // time and question_id pair. Example: records (t1, q7), (t1, q7) and (t2, q7) keep the
        // first and the third.
        for (int i = 0; i < wrongList.size(); i++) {
            boolean isNew = true;
            for (KaoyanTestInfo info : distinctWrongList) {
                if (info.time == wrongList.get(i).time
                        && info.question_id.equals(wrongList.get(i).question_id)) {
                    isNew = false;
                }
            }
            if (isNew) {
                distinctWrongList.add(wrongList.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> allWrongList = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allCollectionList = new ArrayList<>();
        for (KaoyanTestInfo info : distinctWrongList) {
            for (KaoyanTestInfo base : baseTestInfo) {
                if (base.question_id.equals(info.question_id)) {
                    // Cloning keeps the record's own fields off the shared base object, so one
                    // question recorded wrong at two times yields two independent entries.
                    KaoyanTestInfo copy = base.clone();
                    copy.time = info.time;
                    copy.is_collection = info.is_collection;
                    copy.Phone = info.Phone;
                    copy.is_wrong = info.is_wrong;
                    allWrongList.add(copy);
                    break;
                }
            }
        }
        // AllmWrongTestInfo is refilled in place, so any list that aliases it sees the new
        // contents; AllmCollectionTestInfo below is replaced with a new list object instead.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(allWrongList);
        ArrayList<KaoyanTestInfo> collectionTestInfo = helper.getCollectionTestInfo();
        collectionList.clear();
        for (int i = 0; i < collectionTestInfo.size(); i++) {
            if (collectionTestInfo.get(i).is_collection == 1) {
                collectionList.add(collectionTestInfo.get(i));
            }
        }
        // Collection records with is_collection 1 are matched to a clone of their base question.
        // MyAnswer is cleared on every base question scanned up to and including the match, so
        // each clone starts with no recorded answer.
        for (KaoyanTestInfo info : collectionList) {
            for (int i = 0; i < baseTestInfo.size(); i++) {
                baseTestInfo.get(i).MyAnswer = "";
                if (baseTestInfo.get(i).question_id.equals(info.question_id)) {
                    allCollectionList.add(baseTestInfo.get(i).clone());
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = allCollectionList;
    }

    /**
     * 加入错题本
     */
    private void intoWrongBase() {
        // Records the attempt on the current question. MyAnswer is rebuilt in option order and
        // compared as exact text with the answer after its commas are removed, so an answer A,C
        // matches only a rebuilt AC. A match saves is_wrong 2; a non-empty mismatch saves is_wrong
        // 1; an empty selection saves nothing locally. answer must not be null, since replace is
        // called on it.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (item.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                }
            }
        }
        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            //MyAnswer等于答案时
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);

        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        // wanswer is set after the local save so the server receives the same text that was
        // compared; the server call runs in all three cases above.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * With false, all five buttons are unlocked, and each is painted in the chosen style when its
     * letter appears in MyAnswer and in the normal style otherwise. With true, they are locked and
     * painted the same way, then every letter contained in answer is overridden with the green
     * style. Example: MyAnswer B, answer A gives A green, B chosen, C to E normal, and no button
     * tappable.
     */
    private void showAswerSelect(boolean isTrue) {
        if (isTrue == false) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // Green overrides the chosen style, so a correct selection shows as green rather than
            // chosen.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * 上一页
     */
    private void topQuestion() {
        // Unlocks the options, then either re-renders the first question with a toast or steps
        // back one. Before moving, MyAnswer of the question being left is rebuilt by prepending
        // each selected key, so options 0 and 2 give key 2 followed by key 0. setData then
        // rebuilds the target question's MyAnswer in list order. Both panels are closed
        // afterwards.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At index 0 the question is rendered again, which also resets the buttons and closes
            // any open panel.
            if (number == 0) {
                Toast.makeText(KaoyanBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();

                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = item.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6" + "_0";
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
                // The index moves only after the log, so the log describes the question being
                // left.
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
     * Mirror of topQuestion. At the last index it re-renders with a toast; otherwise it rebuilds
     * MyAnswer, logs with position digits 6_2 and moves forward one. Example: with 20 questions
     * the last index is 19, so 19 stays put and 18 moves to 19.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();

                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = item.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6" + "_2";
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
     * 名师答疑
     */
    private void toTeacherQuestions() {
        // Acts only when isVip() returns 1 and the list is non-empty: it rebuilds MyAnswer, logs,
        // then opens a chat in the QQ client with the number saved under kefuqq. Without the
        // client a toast asks for it to be installed; other users get the VIP dialog.
        int isVip = SettingConfig.Instance(mContext).isVip();
        if (isVip == 1) {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = item.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = KaoyanBase.class.getSimpleName();
                info.page_name = "教育学考研做题详情";
                info.from_page_code = KaoyanBase.class.getSimpleName();
                info.from_page_name = "教育学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6" + "_1";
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
                //打开QQ客服会话
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The fallback argument is evaluated before the preference lookup, so
                    // listSystemInfo must hold an entry even when a number is already saved.
                    String qq = SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); //跳转到 QQ;
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研做题详情", mContext, true, true);
        }

    }

    /**
     * 清除所有选项的选中状态
     */
    private void hideButton() {
        // Resets all five buttons to the normal style whatever the option count, and clears
        // keystate only for indexes the options list actually has.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }

        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }

        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }

        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E
                .setBackgroundResource(R.drawable.politics_normal_number);

        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }


    /**
     * Database helper, created on first need by setData, getLocalData, initHelpData or the network
     * save thread. The collection button, the delete button and intoWrongBase use it without that
     * check, so they rely on setData having run first.
     */
    ZDBHelper helper;

    /**
     * Posted to the main-thread handler so it runs after onCreate finishes. It keeps base
     * questions whose chapter_id equals the chapter's and attaches their options by appid and
     * question_id. It then restores MyAnswer from wrong records with positive is_wrong and the
     * chapter's time. Where several records match one question, the last wins; questions without a
     * record get an empty string.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);

                }
                ArrayList<KaoyanTestInfo> info = helper.getBaseTestInfo();
                // A new list replaces the shared one, so anything still referring to the old list
                // keeps its old contents.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo infoa : info) {
                    if (mTestInfo.chapter_id.equals(infoa.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(infoa);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo infoa : DataManager.Instance().KaoyanTestinfo) {
                    infoa.q_options = new ArrayList<>();
                    infoa.q_options.clear();
                    for (QuestionInfo infob : mQuestionInfo) {
                        if (infob.appid.equals(infoa.appid) && infob.question_id.equals(infoa.question_id)) {
                            infoa.q_options.add(infob);
                        }
                    }
                }
                //获取错题集
                ArrayList<KaoyanTestInfo> wrongList = new ArrayList<>();
                ArrayList<KaoyanTestInfo> wrongData = helper.getWrongTestInfo();
                for (KaoyanTestInfo kaoyanTestInfo : wrongData) {
                    if (kaoyanTestInfo.is_wrong>0 && mTestInfo.time==kaoyanTestInfo.time){
                        wrongList.add(kaoyanTestInfo);
                    }
                }
                for (KaoyanTestInfo infoa : DataManager.Instance().KaoyanTestinfo) {
                    infoa.MyAnswer="";
                    for (KaoyanTestInfo kaoyanTestInfo : wrongList) {
                        if (infoa.question_id.equals(kaoyanTestInfo.question_id)){
                            infoa.MyAnswer=kaoyanTestInfo.MyAnswer;
                        }
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    // Example: curQuestion 12 with 10 local questions resets number to 0 and shows
                    // index 0; curQuestion 3 shows index 3, which number already holds from
                    // onCreate.
                    if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                        setData(curQuestion);
                    } else {
                        number = 0;
                        setData(number);
                    }
                    btn_title.setText(title + "");
                }
            }
        }, 0);
    }

    /**
     * 获取数据
     */
    private void getFragmentDate() {
        // Fetches the chapter's questions on an IO thread and handles the result on the main
        // thread. On result code 200 with a non-empty list, each new question takes isread and
        // MyAnswer from the entry with the same id. The new list then replaces the shared one, a
        // copy is saved on a background thread, and setData shows curQuestion or index 0. The wait
        // dialog closes after any response.
        mDialog=DialogThridUtils.showWaitDialog(this,"请稍等~加载试题哦~",true,true);
        Observable<TextKaoyanListResponse> observable = ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class).getChapterQuestionsList(mTestInfo.chapter_id, "10408");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogThridUtils.closeDialog(mDialog);
                        // The failure toast appears only when no questions are loaded; with local
                        // questions on screen the error stays silent.
                        if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.isEmpty()) {
                            Toast.makeText(mContext, "试题加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                for (KaoyanTestInfo info1 : response.getInfo()) {
                                    for (KaoyanTestInfo info2 : DataManager.Instance().KaoyanTestinfo) {
                                        // Values come from whatever the shared list holds at this
                                        // moment, so read marks and answers restored from the
                                        // database carry over to the server's copy.
                                        if (info1.id.equals(info2.id)) {
                                            info1.isread = info2.isread;
                                            info1.MyAnswer = info2.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = response.getInfo();
                                // The copy keeps the save loop working on the list as it is here,
                                // even if the shared list is replaced later.
                                final ArrayList<KaoyanTestInfo> saveList = new ArrayList<>(DataManager.Instance().KaoyanTestinfo);
                                //将数据保存数据到数据库
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanBase.this);
                                        }
                                        // Each question is saved, then each of its options, one by
                                        // one on this thread.
                                        for (int i = 0; i < saveList.size(); i++) {
                                            helper.saveBaseTestInfo(saveList.get(i));
                                            if (saveList.get(i).q_options != null
                                                    && saveList.get(i).q_options.size() > 0) {
                                                for (int j = 0; j < saveList.get(i).q_options.size(); j++) {
                                                    helper.saveQuestionTestInfo(saveList.get(i).q_options.get(j));
                                                }
                                            }
                                        }
                                    }
                                }).start();
                                if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                                    setData(curQuestion);
                                } else {
                                    number = 0;
                                    setData(number);
                                }
                                btn_title.setText(title + "");
                            }
                        }
                        // Responses with another code or an empty list leave the current list and
                        // screen unchanged but still close the dialog.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders the question at the given index. The parameter shadows the field number, so every
     * lookup here uses the argument while the field keeps its own value. It marks the question
     * read and saves it, fills quesInfo and restores keystate flags from MyAnswer. It also shows
     * the answer and explanation texts, updates the collection label and counter, advances the ad,
     * and stores the index under two ConfigManager keys.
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
        // The button bar is reset for every question: answer, explanation and collection visible;
        // submit, VIP and share hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
        DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
        //提交答案给名师
        Intent intent = getIntent();
        // title is reread from the intent on every call and becomes the year followed by 真题 when
        // mTestInfo.year is non-empty; quesInfo.chapter_title takes that value.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // quesInfo is refilled on every render, so the collection and wrong-answer requests
        // describe the question on screen; wanswer stays empty until intoWrongBase sets it.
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
        // Fixed app identifier sent with every request built from quesInfo, independent of the
        // question's own appid.
        quesInfo.appid = "10202";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // The read mark is written back at once, so it survives the next database load.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        if (info.q_options != null && info.q_options.size() > 0) {
            if (info.q_options.size() > 0) {
                // Relative image sources in option HTML are prefixed with the fixed static base so
                // they become absolute. An option's keystate is set to true when MyAnswer contains
                // its letter; flags that are already true are left as they are.
                title_question_title_a.setText(Html.fromHtml(info.q_options.get(0).value.replace("<img src=\"",
                        "<img src=\"http://www.exam-app.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(Html.fromHtml(info.q_options.get(1).value.replace("<img src=\"",
                        "<img src=\"http://www.exam-app.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(Html.fromHtml(info.q_options.get(2).value.replace("<img src=\"",
                        "<img src=\"http://www.exam-app.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(Html.fromHtml(info.q_options.get(3).value.replace("<img src=\"",
                        "<img src=\"http://www.exam-app.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }
            // The fifth option row appears only for questions with five or more options.
            if (info.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(Html.fromHtml(info.q_options.get(4).value.replace("<img src=\"",
                        "<img src=\"http://www.exam-app.example/static/tiku/jsjky")));
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.title)) {
                title_question_title.setText(info.title);
            }
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText(info.s_num);
            }
            for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (item.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                }
            }
            // Buttons are painted from keystate and shown only for indexes the options list has; a
            // question without options hides all five.
            if (info.q_options.size() > 0) {
                if (info.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_A.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_A.setVisibility(View.GONE);
            }
            if (info.q_options.size() > 1) {
                if (info.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_B.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_B.setVisibility(View.GONE);
            }
            if (info.q_options.size() > 2) {
                if (info.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_C.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_C.setVisibility(View.GONE);
            }
            if (info.q_options.size() > 3) {
                if (info.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_D.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_D.setVisibility(View.GONE);
            }
            if (info.q_options.size() > 4) {
                if (info.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_E.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_E.setVisibility(View.GONE);
            }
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
        // The header block runs only when the question has a number. Types 1 and 2 keep the option
        // area and answer bar. Any other type is treated as analysis: it hides both and shows the
        // start button instead.
        if (!TextUtils.isEmpty(info.number)) {
            title_question_page_title.setText(Html.fromHtml(info.title.replace("<img src=\"",
                    "<img src=\"http://www.exam-app.example/static/tiku/jsjky")));
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String s_num, numberText, title, type;
            s_num = info.s_num;
            numberText = info.number;
            title = info.title;

            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                type = "单选";
                s_num = s_num + " ， " + numberText;
                s_num = s_num + "(单选题) " + title;
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                type = "多选";
                s_num = s_num + " ， " + numberText;
                s_num = s_num + "(多选题) " + title;
            } else {
                type = "分析";
                s_num = s_num + " ， " + numberText;
                s_num = s_num + "(分析题) " + title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString msp = new SpannableString(s_num);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(),
                    info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The font is loaded from assets on every call.
            Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeFace);
            title_question_title.setText(" " + info.title);
            title_info_question_title.setText(type);
            title_question_book_title.setText(info.number);
            // The header reads ——number 第s_num题 when s_num is present, otherwise just the number.
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }

        }
        // The explanation heading comes from markers in the text, checked in a fixed order, with a
        // later match overriding an earlier one; each matched marker is removed. Example: text
        // containing 【干扰排除】 and 【答案要点】 gets the heading 答案要点 and loses both markers. Text without
        // markers gets the heading 答案解析.
        if (!TextUtils.isEmpty(info.explain)) {
            String explain = info.explain;
            String str_title = "答案解析";
            String strexplain = "" + info.explain;
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                strexplain = "" + explain;
                str_title = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                strexplain = "" + explain;
                str_title = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                strexplain = "" + explain.replace("【参考答案】", "");
                str_title = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(str_title);
            textview_answer_option_3_expain.setText(Html.fromHtml(strexplain.replace("<img src=\"",
                    "<img src=\"http://www.exam-app.example/static/tiku/jsjky")));
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // restore gets the heading 干扰项分析, or 题目分析 with that marker removed when it is present; an
        // empty restore hides its panel.
        if (!TextUtils.isEmpty(info.restore)) {
            String strexplain = "" + info.restore;
            String str_title = "干扰项分析";
            String explain = info.restore;
            if (explain.contains("【题目分析】")) {
                strexplain = "" + info.restore.replace("【题目分析】", "");
                str_title = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(str_title);
            textview_answer_option_3_reduc.setText(Html.fromHtml(strexplain.replace("<img src=\"",
                    "<img src=\"http://www.exam-app.example/static/tiku/jsjky")));
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // MyAnswer is rebuilt once more from keystate in list order, so it ends up consistent with
        // the buttons painted above.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (item.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                }
            }
        }
        // Here the answer view shows only the correct answer; the answer and explanation buttons
        // replace it with the fuller text when pressed.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

            String htmlAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                htmlAnswer=" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(htmlAnswer.replace("<img src=\"",
                    "<img src=\"http://www.exam-app.example/static/tiku/jsjky")));
        }
        // Questions without a subject name take DataManager.Instance().KaoyanBasetitle. The
        // counter is one-based: index 4 of 20 shows the subject followed by 5/20.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        tv_kaoyan_kefu
                .setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/"
                        + DataManager.Instance().KaoyanTestinfo.size());
        // The collection label follows the per-id ConfigManager value, where 2 means collected.
        int value = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (value == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Stores the index under appid + chapter_id + chapter_parent_id for this question group.
        ConfigManager.Instance(mContext)
                .putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        number);
        // Ad rotation: with three ads, onCreate shows entry 0 and successive renders show 1, 2, 0,
        // 1 and so on. An empty ad list makes the get below throw.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);//拉伸图像填满控件
        Picasso.get().load(imgurl).into(ad_class_image);
        // Saves the index under the intent title, and that title as ZuiXinZhuanJie; onCreate
        // compares the latter with its own title to decide whether to reuse the list in memory.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the course page for the ad entry at adClassIndex, with a new-task flag and statistics
     * describing this screen. It reads the current question's s_num, so the shared list must be
     * non-empty.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo info = new UserCountInfo();
        info.from_page_code = KaoyanBase.class.getSimpleName();
        info.from_page_name = "教育学考研做题详情";
        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5" + "_0";
        info.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        intent.putExtra(UserCountInfo.TYPE_USER, info);
        intent.putExtra("from_page_code", KaoyanBase.class.getSimpleName());
        intent.putExtra("from_position_code", "ListView" + number);
        // The ad entry itself is passed as cetLevelInfo, so the page opened matches the entry at
        // the current ad index.
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * 添加收藏名师答疑
     */
    private void addQeFav() {
        // Posts the question described by quesInfo, which setData filled, as a collected item. A
        // 200 result shows a toast; other results and every error produce no message.
        Observable<AddQuestionFavResponse> observable = ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class).addQeFav(quesInfo.phone,
                quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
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
                    public void onNext(AddQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        }
                    }
                });
    }


    /**
     * 添加错题集名师答疑
     */
    private void addQeWrong() {
        // Posts the attempt, including ranswer from setData and wanswer from intoWrongBase; only a
        // 200 result gives feedback.
        Observable<AddQuestionWrongResponse> observable = ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class).addQeWrong(quesInfo.phone,
                quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer
                , quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid);
        observable.subscribeOn(Schedulers.io())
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
                    public void onNext(AddQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * 取消收藏名师答疑
     */
    private void cancelQeFav() {
        // Asks the server to drop the collection entry identified by phone, question id, both
        // chapter ids and the fixed appid; a 200 result shows a toast.
        Observable<CancelQuestionFavResponse> observable = ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class).cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid);
        observable.subscribeOn(Schedulers.io())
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
                    public void onNext(CancelQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }
                    }
                });
    }

    /**
     * 取消错题集名师答疑
     */
    private void cancelQeWrong() {
        // Same request shape as cancelQeFav, aimed at the wrong-answer entry; a 200 result shows a
        // toast.
        Observable<CancelQuestionWrongResponse> observable = ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class).cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid);
        observable.subscribeOn(Schedulers.io())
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
                    public void onNext(CancelQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }

    /*
     * 用户添加分享记录
     */
    private void addUserShareRecord(String type) {
        // Reports a share or purchase choice for the current question group and ignores the
        // response. The type codes used in this class are 0 for a cancelled share, 1 for a
        // completed share, 2 for direct purchase and 3 for the course route. It reads the question
        // at number, so the shared list must be non-empty.
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        type, "cet4", "android")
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

}
