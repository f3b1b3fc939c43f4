/*
 * Shows a chapter's exam questions one at a time and lets the user answer them, reveal answers and
 * explanations, collect questions and share for free access. The question list lives in the shared
 * DataManager.KaoyanTestinfo field, and the field number is the index of the current item.
 * onCreate chooses where that list comes from: the wrong-question list, the collection list, the
 * list already in memory, or the local database followed by a network refresh. setData renders one
 * item and fills quesInfo, which the remote favourite, wrong-answer and share calls read later.
 * Option buttons flip keystate flags on the item's QuestionInfo options, and most handlers rebuild
 * MyAnswer from those flags before they use it.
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
 * Many handlers here read DataManager.Instance().KaoyanTestinfo.get(number) directly. The list
 * must therefore hold an item at number before any option, action button or swipe is used, or get
 * throws.
 */
public class KaoyanBase extends BasisActivity {
    private Context mContext;
    /**
     * curPosition holds the int extra "position" turned into text; a missing extra gives "0".
     * title and parent_title come from intent extras and are read again on every setData call.
     * media_url is what the second ad image hands to verifyVipinfo.
     */
    String curPosition = "", title = "", parent_title = "", media_url = "";
    ImageView ad_class_image, ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    Button title_question_content_option_A, title_question_content_option_B,
            title_question_content_option_C, title_question_content_option_D,
            title_question_content_option_E, title_question_content_option_vipinfo,
            title_question_content_option_answer, title_question_content_option_expain,
            title_question_content_option_share, title_question_content_option_tijiao,
            title_question_content_option_shoucang;
    MixtureTextView title_question_title;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d, title_question_title_e;
    TextView title_info_question_title, title_question_book_title,
            title_question_page_title;
    Dialog mDialog;

    Button btn_title_left, btn_title, btn_title_right,
            btn_title_delete;
    TextView TextView_title;
    ScrollView my_ScrollView;
    LinearLayout linearlayout_shangxia, ll_kaoyan_kefu, ll_question_content_option_E,
            linearlayout_answer_option_1, ll_answer_option_3_answer,
            ll_answer_option_3_reduc, ll_item_answer_option_3_reduc,
            ll_item_answer_option_3_expain;
    private EducationSubjectivePage subjective_page;
    LinearLayout relativelayout_answer_and_expain, ll_start_to_do;
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain,
            textview_answer_option_3_reduc, textview_answer_option_3_expain_title,
            textview_answer_option_3_reduc_title;
    Button btn_start_to_do;
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    TextView tv_kaoyan_kefu, tv_kaoyan_left, tv_kaoyan_right;
    RelativeLayout title_question_content_relativelayout;
    TestInfo mTestInfo;
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * number is the index of the shown question in KaoyanTestinfo, and curQuestion is the index
     * the intent asked for. adClassIndex points into myRecoAdClassList; setData moves it on by one
     * and wraps it to zero at the end of that list.
     */
    int number = 0, curQuestion = 0, adClassIndex = 0;

    /**
     * Swipe tracking: mPosX/mPosY take the ACTION_DOWN point and mCurPosX/mCurPosY the latest
     * ACTION_MOVE point. move records that at least one move arrived, so a plain tap never changes
     * the question.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    boolean move = false;
    /**
     * Database helper for questions, options, wrong answers and collections. It is created on
     * first need by setData, initHelpData, getLocalData or the save thread in getFragmentDate,
     * whichever runs first.
     */
    ZDBHelper helper;
    private Animation myAnimation_Translate_left, myAnimation_Translate_right;
    /**
     * Current day as formatted text. It prefixes the ConfigManager keys for the daily share-cycle
     * counter and the per-chapter share unlock, so both start fresh on a new day because the keys
     * change.
     */
    String today;
    /**
     * Created while the Activity is constructed on the main thread, so runnables posted to it (the
     * delayed scroll and the getLocalData load) run on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Target y offset for the scroll after a panel toggle. The answer and explanation buttons
     * overwrite it with the question title's current height just before they post runnable. The
     * starting value of 800 is used only if runnable runs before one of them sets it.
     */
    int HIGH_SCROLL = 800;
    /**
     * Request payload shared by the remote favourite, wrong-answer and cancel calls. setData
     * refills it for the shown question and clears wanswer; intoWrongBase sets wanswer just before
     * addQeWrong.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Picks which platform the next free-share prompt offers, in the cycle 1 to 5 that
     * handlerImageSpan maps to QZone, QQ, WeChat Moments, WeChat and Weibo. It is stored per day
     * under today + "freeNumber".
     */
    int freeNumber = 1;
    /**
     * Scrolls the ScrollView to HIGH_SCROLL. It is posted 200 ms after the answer or explanation
     * panels are toggled, so it runs after the click handler has returned.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: findView must run before any view field is touched, because every
        // view field is null until then. The source-selection block must also come before the ad
        // code, since setData moves adClassIndex on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_education_layout);
        mContext = this;
        Intent getIntent = getIntent();
        // The extra is read as an int and turned into text. number starts at the requested
        // question index, so every branch below can render that index.
        curPosition = "" + getIntent.getIntExtra("position", 0);
        curQuestion = getIntent.getIntExtra("curQuestion", 0);
        number = curQuestion;

        // mTestInfo describes the chapter or paper being opened. Its chapter_id, time and year
        // drive the database filter, the network request and the title, so the intent must carry
        // it.
        mTestInfo = (TestInfo) getIntent.getSerializableExtra("year");
        title = getIntent.getStringExtra("title");
        parent_title = getIntent.getStringExtra("parent_title");
        // Formats the current day with a year-month-day pattern; the result is used only as a key
        // prefix for daily counters.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        findView();
        // Clears leftover option and header text before any data arrives, since the network branch
        // renders only later.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        // Every option and action button starts hidden; setData shows the ones that apply to the
        // item it renders.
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
        // Chooses the list source: the wrong-question list, the collection list, the list already
        // in memory when the same chapter is resumed, or a local load followed by a network
        // refresh.
        if (!TextUtils.isEmpty(curPosition)) {

            // Wrong-question mode shows the delete button. It appends each wrong entry whose time
            // equals mTestInfo.time to KaoyanTestinfo, so entries already in that list stay in
            // front of them.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // Renders only when at least one entry matched; with none, the screen keeps the
                // empty, hidden state set above.
                if (null != DataManager.Instance().KaoyanTestinfo
                        && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Assigns the same list object, not a copy, so any change made through one
                // DataManager field is seen through the other.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (null != DataManager.Instance().KaoyanTestinfo
                        && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // ZuiXinZhuanJie holds the title that setData rendered last. Example: setData last
                // stored title "Chapter 3", and this intent carries "Chapter 3" with curQuestion
                // 4. Then question 4 is shown straight from the list in memory, and nothing is
                // loaded.
                String shangzi = ConfigManager.Instance(mContext).loadString(
                        "ZuiXinZhuanJie");
                if (number > 0 && shangzi.equals(getIntent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (null != DataManager.Instance().KaoyanTestinfo
                            && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // Shows local data first (posted to run after onCreate returns) and starts the
                    // network request, which replaces the list when it answers.
                    getLocalData();
                    getFragmentDate();
                }
            }

        } else {
            // Same local-then-network load as the fallback branch above.
            getLocalData();
            getFragmentDate();
        }
        // Restores today's position in the share cycle. A negative stored value is reset to 1 and
        // written back, so the switch in the explanation handler starts at QZone.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if(freeNumber<0){
            ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
            freeNumber=1;
        }
        // Loads the ad at adClassIndex, which is 0 unless a synchronous setData call above already
        // moved it on. get throws if myRecoAdClassList is empty, so that list must be filled
        // before this screen opens.
        Picasso picasso = Picasso.get();

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        picasso.load(imgurl).into(ad_class_image);

        // The class block in the third row is hidden when the stored review flag contains the
        // marker text below, and shown otherwise.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the rotating ad opens the course detail page for the ad currently at
        // adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });

        // The second ad image uses a fixed picture. A tap plays the video for VIP users and shows
        // the VIP offer to everyone else.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        picasso.load("https://video.examapp-comcn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });

        // Both images get one shared LayoutParams object, with width = screenWidth - 260 and
        // height = width * 360 / 640 in integer math. Example: screenWidth 1080 gives 1080 - 160 =
        // 920, then width 820 and height 295200 / 640 = 461.
        ViewGroup.LayoutParams para = ad_class_image_4.getLayoutParams();
        int screenWidth = SPUtils.getScreenWidth("screenWidth",0);
        int adimageWidth = screenWidth - 160;
        para.height = (adimageWidth - 100) * 360 / 640;
        para.width = adimageWidth - 100;
        ad_class_image_4.setLayoutParams(para);
        ad_class_image.setLayoutParams(para);
    }

    /**
     * Opens AdvancedPlayActivity with the given media address and fixed style, class and item ids;
     * lessonid is sent empty.
     */
    private void goToPlay(String mediaUrl) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", mediaUrl);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Plays only when SettingConfig reports isVip() == 1. Any other value shows the VIP purchase
     * dialog with this page's code and name instead.
     */
    private void verifyVipinfo(String mediaUrl) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(mediaUrl);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学题海通题库做题详情", mContext,true,true);
        }

    }

    /**
     * Runs one share per message. what 1 shares to QZone, 2 to QQ, 3 to WeChat Moments, 4 to
     * WeChat friends and 5 to Weibo, matching the platform named in the explanation prompt for the
     * same freeNumber; other values do nothing. Each success callback toggles the panels, records
     * status "1" and unlocks today's explanations for the chapter. Each cancel records "0", and
     * errors are ignored.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Same text, title link, image and site for this share and the one in case 2;
                    // this one is sent to QZone.
                    final Platform.ShareParams sp_qq = new Platform.ShareParams();
                    sp_qq.setText("教育学考研带您刷题");
                    sp_qq.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    sp_qq.setTitle("我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp_qq.setImageUrl("https://video.examapp-comcn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp_qq.setSite("题海通");
                    sp_qq.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

                    Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                    qZone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            // 成功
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
                            // Status "1" marks a finished share. It reads
                            // KaoyanTestinfo.get(number) when the callback fires, so it reports
                            // the question shown at that moment.
                            addUserShareRecord("1");
                            // Writes 1 under today + appid + chapter_id + chapter_parent_id. The
                            // explanation button's non-VIP branch builds this exact key, so one
                            // successful share opens explanations for questions at indices 0 to 9
                            // of this chapter for the rest of the day.
                            String appid_chapter_id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(appid_chapter_id, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败
                        }

                        // A cancelled share is reported as status "0". The error callback sends
                        // nothing, so the server hears nothing about failed shares.
                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            // 取消
                            addUserShareRecord("0");
                        }
                    });
                    qZone.share(sp_qq); // 执行分享
                    break;
                case 2:
                    final Platform.ShareParams sp_qZone = new Platform.ShareParams();
                    sp_qZone.setText("教育学考研带您刷题");
                    sp_qZone.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    sp_qZone.setTitle("我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp_qZone.setImageUrl("https://video.examapp-comcn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp_qZone.setSite("题海通");
                    sp_qZone.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

                    // Case 2 sends the same content as case 1, this time to QQ.
                    Platform qZoneQ = ShareSDK.getPlatform(QQ.NAME);
                    qZoneQ.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            // 成功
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
                            String appid_chapter_id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(appid_chapter_id, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败

                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            // 取消
                            addUserShareRecord("0");
                        }
                    });
                    qZoneQ.share(sp_qZone); // 执行分享
                    break;
                case 3:
                    final Platform.ShareParams sp_wechatMoments = new Platform.ShareParams();
                    // WeChat Moments gets a webpage share with the app icon decoded into a Bitmap
                    // as image data, plus the image address and link.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp_wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                    sp_wechatMoments.setImageData(bitmap);
                    sp_wechatMoments.setText("教育学考研带您刷题");
                    sp_wechatMoments.setTitle("我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp_wechatMoments.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
                    sp_wechatMoments.setImageUrl("https://video.examapp-comcn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    // Each case installs its listener just before share, so the callbacks for this
                    // share are the ones above.
                    Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);

                    // 朋友圈回调监听
                    wechatMoments.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败

                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            // 成功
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
                            String appid_chapter_id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(appid_chapter_id, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            // 取消
                            addUserShareRecord("0");
                        }
                    });

                    wechatMoments.share(sp_wechatMoments); // 执行分享
                    break;
                case 4:
                    // 微信好友
                    final Platform.ShareParams sp_wechat = new Platform.ShareParams();
                    // WeChat friends mirrors case 3 with the same icon bitmap, text, title and
                    // link.
                    Bitmap bitmapfriend = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp_wechat.setShareType(Platform.SHARE_WEBPAGE);
                    sp_wechat.setImageData(bitmapfriend);
                    sp_wechat.setText("教育学考研带您刷题");
                    sp_wechat.setImageUrl("https://video.examapp-comcn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp_wechat.setTitle("我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp_wechat.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    // 好友回调监听
                    wechat.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            // 成功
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
                            String appid_chapter_id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(appid_chapter_id, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            // 取消
                            addUserShareRecord("0");
                        }
                    });

                    wechat.share(sp_wechat); // 执行分享
                    break;
                case 5:
                    // 微博图文
                    String filePath5 = null;
                    // Builds the folder knapp/cet4/audio one level at a time, under external
                    // storage when it is mounted and under the data directory otherwise. mkdir
                    // makes a single level, so each parent is created before its child.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String fApk = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File filePath = new File(fApk);
                        if (!filePath.exists()) {
                            filePath.mkdir();
                        }
                        fApk = filePath.toString() + "/cet4";
                        filePath = new File(fApk);
                        if (!filePath.exists()) {
                            filePath.mkdir();
                        }
                        fApk = fApk + "/audio";
                        filePath = new File(fApk);
                        if (!filePath.exists()) {
                            filePath.mkdir();
                        }
                        filePath5 = fApk;
                    } else {
                        String fApk = Environment.getDataDirectory().toString() + "/knapp";
                        File filePath = new File(fApk);
                        if (!filePath.exists()) {
                            filePath.mkdir();
                        }
                        fApk = filePath.toString() + "/cet4";
                        filePath = new File(fApk);
                        if (!filePath.exists()) {
                            filePath.mkdir();
                        }
                        fApk = fApk + "/audio";
                        filePath = new File(fApk);
                        if (!filePath.exists()) {
                            filePath.mkdir();
                        }
                        filePath5 = fApk;
                    }
                    // The Weibo share names icon.png in that folder as its local image and also
                    // passes the image address.
                    String filePathb = filePath5 + "/icon.png";
                    File fIcon = new File(filePathb);
                    if (!fIcon.exists()) {
                        fIcon.delete();
                    }
                    final Platform.ShareParams sp_sina = new Platform.ShareParams();
                    sp_sina.setImageUrl("https://video.examapp-comcn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp_sina.setImagePath(filePathb);
                    // Weibo gets no separate title or link parameter here; the tags and the link
                    // are part of the text itself.
                    sp_sina.setText("#考研# @题海通考研 @考研政治王明 我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.examapp.example/h5/app/appMatrix?app=cet4");

                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

                    weibo.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            // 成功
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
                            String appid_chapter_id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(appid_chapter_id, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            // 取消
                            addUserShareRecord("0");
                        }
                    });

                    weibo.share(sp_sina); // 执行分享
                    break;
            }
        }
    };

    /**
     * Binds every view and installs every click and touch handler. onCreate calls it first because
     * all view fields are null before it runs.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Slides the content from its own place to one full width to the right in 500 ms, with
        // accelerate-then-decelerate timing. It plays after a rightward swipe, which shows the
        // previous question.
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(
                mContext, android.R.anim.accelerate_decelerate_interpolator));
        // Slides the content in from one full width to the right back to its place. It plays after
        // a leftward swipe, which shows the next question.
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(
                mContext, android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // Default look of an unselected option is orange text on the normal background; setData
        // and showAswerSelect repaint it per item.
        title_question_content_option_A
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Option A toggles q_options[0].keystate; the size > 0 guard ignores taps on questions
        // without that option. For type "1", hideButton first clears every option, so the tap
        // leaves A selected whatever its old state, giving single choice. Other types flip A on or
        // off, allowing several answers.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate){
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    }else {
                        title_question_content_option_A
                                .setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    // MyAnswer is rebuilt from the keystate flags in option order, so tapping C
                    // and then A still gives "AC". The letter written two lines above does not
                    // survive this rebuild.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    // Analytics record for the tap. from_position_code is Button_<s_num>_1_0 for
                    // A; ext5 names the action, ext6 holds the question number, ext7 the rebuilt
                    // answer and ext8 the correct answer.
                    UserCountInfo mUserCountInfo_user = new UserCountInfo();
                    mUserCountInfo_user.page_code = "KaoyanBase";
                    mUserCountInfo_user.page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_page_code = "KaoyanBase";
                    mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    mUserCountInfo_user.from_position_name = "选择答案A";
                    mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo_user.content_type = "test_content_detail_action";
                    mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo_user.ext5 = "选择答案A";//用户选择
                    mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo_user);
                }

            }
        });
        title_question_content_option_B
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Option B behaves like A on q_options[1], guarded by size > 1, with position code
        // Button_<s_num>_2_0.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate){
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    }else {
                        title_question_content_option_B
                                .setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    UserCountInfo mUserCountInfo_user = new UserCountInfo();
                    mUserCountInfo_user.page_code = "KaoyanBase";
                    mUserCountInfo_user.page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_page_code = "KaoyanBase";
                    mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    mUserCountInfo_user.from_position_name = "选择答案B";
                    mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo_user.content_type = "test_content_detail_action";
                    mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo_user.ext5 = "选择答案B";
                    mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo_user);
                }

            }
        });

        title_question_content_option_C
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Option C behaves like A on q_options[2], guarded by size > 2, with position suffix _3_0.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate){
                        title_question_content_option_C
                                .setTextColor(Color.WHITE);
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    }else {
                        title_question_content_option_C
                                .setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    UserCountInfo mUserCountInfo_user = new UserCountInfo();
                    mUserCountInfo_user.page_code = "KaoyanBase";
                    mUserCountInfo_user.page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_page_code = "KaoyanBase";
                    mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    mUserCountInfo_user.from_position_name = "选择答案C";
                    mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo_user.content_type = "test_content_detail_action";
                    mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo_user.ext5 = "选择答案C";
                    mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo_user);
                }

            }
        });

        title_question_content_option_D
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Option D behaves like A on q_options[3], guarded by size > 3, with position suffix _4_0.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate){
                        title_question_content_option_D
                                .setTextColor(Color.WHITE);
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    }else {
                        title_question_content_option_D
                                .setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    UserCountInfo mUserCountInfo_user = new UserCountInfo();
                    mUserCountInfo_user.page_code = "KaoyanBase";
                    mUserCountInfo_user.page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_page_code = "KaoyanBase";
                    mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mUserCountInfo_user.from_position_name = "选择答案D";
                    mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo_user.content_type = "test_content_detail_action";
                    mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo_user.ext5 = "选择答案D";
                    mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo_user);
                }

            }
        });

        title_question_content_option_E
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Option E behaves like A on q_options[4], guarded by size > 4. Its row is shown by
        // setData only for questions with five or more options.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate){
                        title_question_content_option_E
                                .setTextColor(Color.WHITE);
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
                    }else {
                        title_question_content_option_E
                                .setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                            }
                        }
                    }
                    UserCountInfo mUserCountInfo_user = new UserCountInfo();
                    mUserCountInfo_user.page_code = "KaoyanBase";
                    mUserCountInfo_user.page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_page_code = "KaoyanBase";
                    mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                    mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mUserCountInfo_user.from_position_name = "选择答案E";
                    mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUserCountInfo_user.content_type = "test_content_detail_action";
                    mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                    mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                    mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                    mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    mUserCountInfo_user.ext5 = "选择答案E";
                    mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(mUserCountInfo_user);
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
        // Back button logs the tap with position Button_0_0 and closes the screen; it does not
        // save anything first.
        btn_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UserCountInfo mUserCountInfo_user = new UserCountInfo();
                mUserCountInfo_user.page_code = "KaoyanBase";
                mUserCountInfo_user.page_name = "教育学考研做题详情";
                mUserCountInfo_user.from_page_code = "KaoyanBase";
                mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                mUserCountInfo_user.from_position_code = "Button_0_0";
                mUserCountInfo_user.from_position_name = "返回";
                mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo_user.content_type = "test_content_detail_action";
                mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo_user.ext5 = "返回";
                UIUtils.setPageStatslog(mUserCountInfo_user);

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog; a ParseException from that helper is caught and only printed.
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
        // Removes the current question from the wrong or collection list. It clears the flag,
        // writes the row back with updateWrongTestInfo and rebuilds the DataManager lists from the
        // database with initHelpData. It then reloads KaoyanTestinfo and shows its first item, or
        // closes the screen when nothing is left.
        btn_title_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this,
                            "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 takes the row out of initHelpData's wrong list, which keeps
                        // only rows with is_wrong == 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();

                        // Refills the list by paper time, as onCreate does, so the removed
                        // question no longer appears.
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // is_collection 0 takes the row out of the collection list, which
                        // initHelpData builds from rows with is_collection == 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }

                    // Shows the first remaining item. The wait dialog is closed on both outcomes,
                    // and an empty list closes the screen.
                    if (null != DataManager.Instance().KaoyanTestinfo
                            && DataManager.Instance().KaoyanTestinfo.size() > 0) {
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
        // Swipe detection on the question area. On ACTION_UP after at least one move, a mostly
        // horizontal drag of more than 5 px goes back if the finger moved right and forward if it
        // moved left. Example: down at (100, 200), last move at (40, 210): dx = -60, dy = 10, |dx|
        // > |dy| and dx < -5, so nextQuestion runs and the slide-in plays.
        title_question_content_relativelayout
                .setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: // 按下屏幕
                                mPosX = event.getX();
                                mPosY = event.getY();

                                break;
                            case MotionEvent.ACTION_MOVE: // 按住屏幕移动
                                // The end point is the last MOVE position; the coordinates of
                                // ACTION_UP itself are never read.
                                mCurPosX = event.getX();
                                mCurPosY = event.getY();
                                move = true;
                                break;
                            case MotionEvent.ACTION_UP: // 离开屏幕
                                if (move) {
                                    float xde = mCurPosX - mPosX;
                                    float yde = mCurPosY - mPosY;
                                    // Mostly vertical drags fall through here and change nothing,
                                    // which leaves vertical gestures to scrolling.
                                    if (Math.abs(xde) > Math.abs(yde)) {
                                        if ((mCurPosX - mPosX) > 0
                                                && Math.abs((mCurPosX - mPosX)) > 5) {
                                            topQuestion();
                                            title_question_content_relativelayout
                                                    .startAnimation(myAnimation_Translate_left);
                                        } else if ((mCurPosX - mPosX) < 0
                                                && Math.abs((mCurPosX - mPosX)) > 5) {
                                            nextQuestion();
                                            title_question_content_relativelayout
                                                    .startAnimation(myAnimation_Translate_right);
                                        }
                                    }
                                    // Reset so that a later tap without movement is not treated as
                                    // a swipe.
                                    move = false;
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes every touch, which keeps MOVE and UP events
                        // coming to this listener after DOWN.
                        return true;
                    }
                });
        // Submit switches the action row to the answer, explanation and collect buttons, then
        // grades the selection through intoWrongBase.
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        title_question_content_option_tijiao
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        // Collect toggle keyed in ConfigManager by the question id, where 2 means collected.
        // Removing clears is_collection, saves, calls cancelQeFav and stores 0. Adding sets
        // is_collection 1 and stores 2, calls addQeFav and relabels only when saveWrongTestInfo
        // returns true, so a failed save leaves the label as it was.
        title_question_content_option_shoucang
                .setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                            DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                            cancelQeFav();
                            CustomToast.showToast(mContext,
                                    "取消收藏成功", 1000);
                            title_question_content_option_shoucang
                                    .setText("添加收藏");
                            ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                        } else {
                            DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                            if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                                ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                                addQeFav();
                                CustomToast.showToast(mContext,
                                        "添加收藏成功", 1000);
                                title_question_content_option_shoucang
                                        .setText("已收藏");
                            }
                        }
                    }
                });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The VIP info label shows the class description saved under classdes, or empty text when
        // none is stored.
        String classDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classDes);
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the answer panel alone. With nothing selected the text gives only the
        // correct answer; otherwise it gives the user's answer on one line and the correct answer
        // on the next. Opening also locks the options, paints correct ones green and grades
        // through intoWrongBase; closing unlocks them.
        title_question_content_option_answer
                .setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (info.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            String answerText = "";
                            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                                answerText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            } else {
                                // Example: MyAnswer "AB" and answer "A,C" give "AB" in dark grey
                                // on the first line and "A,C" in green on the second.
                                answerText = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                        + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            }
                            // Type "3" replaces the coloured text with the raw answer string,
                            // which still goes through Html.fromHtml.
                            if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                answerText = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                            }
                            textview_answer_option_3_answer.setText(Html.fromHtml(answerText));

                        }
                        // The explanation panel is closed on both paths, so this button never
                        // leaves both panels open.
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
                            intoWrongBase();
                        }

                        // The scroll offset is taken as the title view's height at tap time, and
                        // the scroll itself runs 200 ms later.
                        HIGH_SCROLL = title_question_title.getHeight();
                        handler.postDelayed(runnable, 200);
                        UserCountInfo mUserCountInfo_user = new UserCountInfo();
                        mUserCountInfo_user.page_code = "KaoyanBase";
                        mUserCountInfo_user.page_name = "教育学考研做题详情";
                        mUserCountInfo_user.from_page_code = "KaoyanBase";
                        mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                        // Position suffix _5_1 marks the answer button in the analytics record.
                        mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                        mUserCountInfo_user.from_position_name = "正确答案";
                        mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo_user.content_type = "test_content_detail_action";
                        mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo_user.ext5 = "正确答案";//正确答案
                        mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        UIUtils.setPageStatslog(mUserCountInfo_user);
                    }
                });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation button. VIP users toggle both panels freely. Others may toggle them only
        // when today's share key for this chapter holds 1 and number < 10, meaning indices 0 to 9.
        // Otherwise a dialog offers a free share or a purchase, and from index 10 on it offers a
        // course purchase or a VIP purchase instead.
        title_question_content_option_expain
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // MyAnswer and the answer text are rebuilt before the VIP check, so the
                        // panel text is current on every path, including the dialog paths.
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (info.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            String answerText = "";
                            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                                answerText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            } else {
                                answerText = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                        + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            }
                            if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                answerText = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                            }
                            textview_answer_option_3_answer.setText(Html.fromHtml(answerText));

                        }
                        // Only isVip() == 1 counts as VIP, the same test verifyVipinfo and
                        // toTeacherQuestions use.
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
                                intoWrongBase();
                            }
                            HIGH_SCROLL = title_question_title.getHeight();
                            handler.postDelayed(runnable, 200);
                            UserCountInfo mUserCountInfo_user = new UserCountInfo();
                            mUserCountInfo_user.page_code = "KaoyanBase";
                            mUserCountInfo_user.page_name = "教育学考研做题详情";
                            mUserCountInfo_user.from_page_code = "KaoyanBase";
                            mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                            mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                            mUserCountInfo_user.from_position_name = "解析";
                            mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                            mUserCountInfo_user.content_type = "test_content_detail_action";
                            mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                            mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                            mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                            mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                            mUserCountInfo_user.ext5 = "解析";//解析
                            mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                            mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                            UIUtils.setPageStatslog(mUserCountInfo_user);
                            // Returning here keeps VIP users out of the share and purchase checks
                            // below.
                            return;
                        } else {
                            // Same key the share callbacks write; because it starts with today, an
                            // unlock lasts only for the current day.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // The unlocked path toggles both panels but does not grade or log,
                            // unlike the VIP path.
                            if (ConfigManager.Instance(mContext).loadInt(key) == 1 && number < 10) {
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
                                return;
                            } else {
                                // Clamps freeNumber to 1..5: values above 5 wrap to 1, and 0 or
                                // negatives become 1. After this, one of the five cases below
                                // always matches, so the generic prompt text is replaced.
                                if (freeNumber > 5) {
                                    freeNumber = 1;
                                }
                                if (freeNumber <= 1) {
                                    freeNumber = 1;
                                }
                                // This local title hides the field of the same name. It holds the
                                // prompt naming the platform that message freeNumber will share
                                // to.
                                String title = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                switch (freeNumber) {
                                    case 1:
                                        title = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                        break;
                                    case 2:
                                        title = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                        break;
                                    case 3:
                                        title = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                        break;
                                    case 4:
                                        title = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                        break;
                                    case 5:
                                        title = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                        break;
                                }
                                // Below index 10 the free share is offered; from index 10 on only
                                // paid paths remain.
                                if (number < 10) {
                                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("获取VIP使用权限")
                                            .setContentText(title)
                                            .setCancelText("免费分享")
                                            .setConfirmText("直接购买")
                                            .showCancelButton(true)
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                    // Sends the current freeNumber to handlerImageSpan,
                                                    // then moves it on and stores it for today. Example:
                                                    // freeNumber 3 shares to WeChat Moments and then
                                                    // becomes 4; after 5 it wraps to 1.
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
                                                    // Status "2" records that the user chose direct
                                                    // purchase over sharing.
                                                    addUserShareRecord("2");
                                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研题海通题库做题详情", mContext,true,true);
                                                }
                                            }).show();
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
                                                    // Status "3" records that the user chose buying a
                                                    // course.
                                                    addUserShareRecord("3");
                                                }
                                            })
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                    addUserShareRecord("2");
                                                   DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研题海通题库做题详情", mContext,true,true);
                                                }
                                            }).show();
                                }
                            }
                        }
                    }
                });


        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // This button calls toTeacherQuestions, which opens a QQ chat for VIP users.
        title_question_content_option_share
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toTeacherQuestions();
                    }
                });

        // The text and arrow controls on each side step back and forward. Unlike swipes, they play
        // no animation.
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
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
            public void onClick(View arg0) {
            }
        });

        // ll_answer_option_3_answer and ll_answer_option_3_reduc are the two blocks the toggles
        // show and hide; setData fills the inner rows and texts.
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
        // The subjective page stays hidden until the start button is tapped; setData shows that
        // button only for analysis questions.
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // The first tap reveals the page and relabels the button; later taps change nothing
        // further.
        btn_start_to_do.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
    }

    /**
     * Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from the database. It
     * loads every base question and attaches its options, then picks wrong rows and collected rows
     * and replaces each with a clone of the matching base question.
     */
    private void initHelpData() {
        if (null == helper) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> mTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> questionInfo = helper.getQuestionTestInfo();
        // Options are matched by appid and question_id, and each question gets a new list. This
        // scans all options once per question.
        for (KaoyanTestInfo info : mTestInfo) {
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo que_info : questionInfo) {
                if (que_info.appid.equals(info.appid)
                        && que_info.question_id.equals(info.question_id)) {
                    info.q_options.add(que_info);
                }
            }
        }

        ArrayList<KaoyanTestInfo> wrongTestInfo_User = new ArrayList<>();
        ArrayList<KaoyanTestInfo> myWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> myCollectionTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
        // 筛选后的错题
        for (KaoyanTestInfo info : wrongTestInfo) {
            if (null != wrongTestInfo && wrongTestInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    myWrongTestInfo.add(info);
                } else if (info.is_collection == 1) {
                }
            }
        }
        /**
         * 我的错题集（按时间和题目去重）
         */
        ArrayList<KaoyanTestInfo> myWrongTestInfo_uniquie = new ArrayList<>();
        // Keeps the first row for each (time, question_id) pair. Example: rows (t1, q5), (t1, q5),
        // (t2, q5) yield (t1, q5) and (t2, q5), so a question can appear once per paper time.
        for (int i = 0; i < myWrongTestInfo.size(); i++) {
            boolean isnotuniquie = true;
            for (KaoyanTestInfo info_uniquie : myWrongTestInfo_uniquie) {
                if (info_uniquie.time == myWrongTestInfo.get(i).time
                        && info_uniquie.question_id.equals(myWrongTestInfo.get(i).question_id)) {
                    isnotuniquie = false;
                }
            }
            if (isnotuniquie) {
                myWrongTestInfo_uniquie.add(myWrongTestInfo.get(i));
            }
        }
        /**
         * 最终 错题集合
         */
        ArrayList<KaoyanTestInfo> myWrongTestInfo_uniquie_user = new ArrayList<>();
        ArrayList<KaoyanTestInfo> myCollectionTestInfo_uniquie_user = new ArrayList<>();

        // Each kept row becomes a clone of the first base question with the same question_id,
        // carrying over time, is_collection, Phone and is_wrong. Rows whose question is missing
        // from the base table are dropped.
        for (KaoyanTestInfo info_uniquie : myWrongTestInfo_uniquie) {
            for (KaoyanTestInfo info_allquestions : mTestInfo) {
                if (info_allquestions.question_id.equals(info_uniquie.question_id)) {
                    KaoyanTestInfo info_allquestions1 = info_allquestions.clone();
                    info_allquestions1.time = info_uniquie.time;
                    info_allquestions1.is_collection = info_uniquie.is_collection;
                    info_allquestions1.Phone = info_uniquie.Phone;
                    info_allquestions1.is_wrong = info_uniquie.is_wrong;
                    myWrongTestInfo_uniquie_user.add(info_allquestions1);
                    break;
                }
            }
        }

        // Cleared and refilled in place, so any reference already held to this list object sees
        // the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(myWrongTestInfo_uniquie_user);
        /**
         * 收藏问题
         */
        ArrayList<KaoyanTestInfo> collectionTestInfo = helper.getCollectionTestInfo();
        myCollectionTestInfo.clear();
        // Collected rows are those with is_collection == 1; unlike the wrong list, they are not
        // deduplicated.
        for (int i = 0; i < collectionTestInfo.size(); i++) {
            if (collectionTestInfo.get(i).is_collection == 1) {
                myCollectionTestInfo.add(collectionTestInfo.get(i));
            }
        }

        for (KaoyanTestInfo info_uniquie : myCollectionTestInfo) {
            // MyAnswer is cleared on each base question scanned up to and including the match, so
            // each clone starts with no answer.
            for (int i = 0; i < mTestInfo.size(); i++) {
                mTestInfo.get(i).MyAnswer = "";
                if (mTestInfo.get(i).question_id.equals(info_uniquie.question_id)) {
                    KaoyanTestInfo info_allquestions = mTestInfo.get(i).clone();
                    myCollectionTestInfo_uniquie_user.add(info_allquestions);
                    break;
                }
            }
        }
        // Replaces the field with a new list object. A list assigned to KaoyanTestinfo earlier
        // still refers to the old object.
        DataManager.Instance().AllmCollectionTestInfo = myCollectionTestInfo_uniquie_user;
    }

    /**
     * Grades the current question. MyAnswer is rebuilt in option order and compared with answer
     * after its commas are removed, and both cases that hold an answer are saved locally.
     * addQeWrong is sent in all cases, with wanswer set to the rebuilt answer.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        // answer must not be null here, because replace is called on it directly.
        String pageStatsanswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // Example: answer "A,C" becomes "AC". Options A and C selected give "AC", a match, so
        // is_wrong is 2; "AB" gives is_wrong 1. An empty selection saves nothing locally.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(pageStatsanswer)) {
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
     * Paints the five option buttons from MyAnswer and answer. With false the buttons are
     * clickable and only the user's choices are highlighted. With true they are locked, and every
     * letter contained in answer is painted green over the chosen look. Example: MyAnswer "AB" and
     * answer "A,C" give A and C green, B chosen, D and E normal.
     */
    private void showAswerSelect(boolean isAnswer) {
        if (!isAnswer) {
            title_question_content_option_A.setClickable(true);
            // Matching uses contains on the letter, so the order of letters and any separators in
            // MyAnswer or answer do not matter.
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A
                        .setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A
                        .setTextColor(getResources().getColor(R.color.orange));

            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B
                        .setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B
                        .setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C
                        .setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C
                        .setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D
                        .setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D
                        .setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E
                        .setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E
                        .setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A
                        .setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A
                        .setTextColor(getResources().getColor(R.color.orange));

            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A
                        .setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B
                        .setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B
                        .setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B
                        .setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C
                        .setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C
                        .setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C
                        .setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D
                        .setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D
                        .setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D
                        .setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E
                        .setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E
                        .setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E
                        .setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Goes back one question. At index 0 it shows a toast and renders the same item again.
     * Otherwise it logs the tap, lowers number by one and renders the new item. Both paths close
     * the answer and explanation panels and reset the button colours.
     */
    private void topQuestion() {
        // Buttons locked by showAswerSelect(true) are unlocked before moving, so the next item
        // starts answerable.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (null != DataManager.Instance().KaoyanTestinfo
                && DataManager.Instance().KaoyanTestinfo.size() > 0) {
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
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            // Here keys are put in front, so A and C selected give "CA" for the
                            // log. setData rebuilds MyAnswer in A-to-E order when the item is
                            // shown again.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo mUserCountInfo_user = new UserCountInfo();
                mUserCountInfo_user.page_code = "KaoyanBase";
                mUserCountInfo_user.page_name = "教育学考研做题详情";
                mUserCountInfo_user.from_page_code = "KaoyanBase";
                mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                mUserCountInfo_user.from_position_name = "上一题";
                mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo_user.content_type = "test_content_detail_action";
                mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo_user.ext5 = "上一题";// 上一题
                mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo_user);
                number = number - 1;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }

    /**
     * Mirror of topQuestion. It stops with a toast at the last index, size - 1; otherwise it logs
     * with suffix _6_2, raises number by one and renders.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (null != DataManager.Instance().KaoyanTestinfo
                && DataManager.Instance().KaoyanTestinfo.size() > 0) {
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
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo mUserCountInfo_user = new UserCountInfo();
                mUserCountInfo_user.page_code = "KaoyanBase";
                mUserCountInfo_user.page_name = "教育学考研做题详情";
                mUserCountInfo_user.from_page_code = "KaoyanBase";
                mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                mUserCountInfo_user.from_position_name = "下一题";
                mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo_user.content_type = "test_content_detail_action";
                mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo_user.ext5 = "下一题";//下一题
                mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo_user);
                number = number + 1;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }

    /**
     * VIP users get a logged tap and a QQ chat with the support account. Without a QQ client a
     * toast asks them to install it. Non-VIP users get the VIP dialog instead.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            if (null != DataManager.Instance().KaoyanTestinfo
                    && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo mUserCountInfo_user = new UserCountInfo();
                mUserCountInfo_user.page_code = "KaoyanBase";
                mUserCountInfo_user.page_name = "教育学考研做题详情";
                mUserCountInfo_user.from_page_code = "KaoyanBase";
                mUserCountInfo_user.from_page_name = "教育学考研做题详情";
                mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                mUserCountInfo_user.from_position_name = "名师答疑";
                mUserCountInfo_user.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUserCountInfo_user.content_type = "test_content_detail_action";
                mUserCountInfo_user.ext1 = "" + DataManager.Instance().PageStats_year;
                mUserCountInfo_user.ext2 = "" + DataManager.Instance().PageStats_title;
                mUserCountInfo_user.ext3 = "" + DataManager.Instance().PageStats_index;
                mUserCountInfo_user.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                mUserCountInfo_user.ext5 = "名师答疑";
                mUserCountInfo_user.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                mUserCountInfo_user.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                mUserCountInfo_user.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(mUserCountInfo_user);
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The chat id comes from the kefuqq preference. Its default is built from
                    // listSystemInfo.get(0).qq before the call, so that list must hold an item
                    // even when the preference is set.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + SPUtils.getPrefString(
                            "kefuqq", "" +
                                    DataManager.Instance().listSystemInfo.get(0).qq);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研做题详情", mContext,true,true);
        }
    }

    /**
     * Puts every option back to the unselected look and clears keystate on each option that
     * exists. Single-choice taps call it first, so only the tapped option ends up selected.
     */
    private void hideButton() {
        title_question_content_option_A
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A
                .setBackgroundResource(R.drawable.politics_normal_number);
        // The size guards let this run on questions with fewer than five options without an index
        // error.
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }

        title_question_content_option_B
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }

        title_question_content_option_C
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }

        title_question_content_option_D
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }

        title_question_content_option_E
                .setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }

    /**
     * Posted with zero delay, so the load runs on the main thread after onCreate returns. It
     * builds a new KaoyanTestinfo from the base rows that share mTestInfo's chapter_id, attaches
     * options and restores MyAnswer from wrong-table rows of the same paper time. It then renders
     * curQuestion, or index 0 when that is out of range.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == helper) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                // This local mTestInfo hides the field, which is read as
                // KaoyanBase.this.mTestInfo.
                ArrayList<KaoyanTestInfo> mTestInfo = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo info_mtestinfo : mTestInfo) {
                    if (KaoyanBase.this.mTestInfo.chapter_id.equals(info_mtestinfo.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info_mtestinfo);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo info_mTestinfo : DataManager.Instance().KaoyanTestinfo) {
                    info_mTestinfo.q_options = new ArrayList<>();
                    info_mTestinfo.q_options.clear();
                    for (QuestionInfo que_info : mQuestionInfo) {
                        if (que_info.appid.equals(info_mTestinfo.appid)
                                && que_info.question_id.equals(info_mTestinfo.question_id)) {
                            info_mTestinfo.q_options.add(que_info);
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> wrongTestInfo_User = new ArrayList<>();
                ArrayList<KaoyanTestInfo> myWrongTestInfo = helper.getWrongTestInfo();
                ArrayList<KaoyanTestInfo> DailyChallengeInfo = new ArrayList<>();
                // Any is_wrong above 0 counts, so earlier answers are restored whether they were
                // wrong (1) or right (2).
                for (KaoyanTestInfo info_myWrong : myWrongTestInfo) {
                    if (info_myWrong.is_wrong > 0 && KaoyanBase.this.mTestInfo.time == info_myWrong.time) {
                        DailyChallengeInfo.add(info_myWrong);
                    }
                }
                for (KaoyanTestInfo info_mTestinfo : DataManager.Instance().KaoyanTestinfo) {
                    info_mTestinfo.MyAnswer = "";
                    // When several rows share a question_id, the last one wins; questions with no
                    // row keep an empty MyAnswer.
                    for (KaoyanTestInfo info_myWrong : DailyChallengeInfo) {
                        if (info_mTestinfo.question_id.equals(info_myWrong.question_id)) {
                            info_mTestinfo.MyAnswer = info_myWrong.MyAnswer;
                        }
                    }
                }

                if (null != DataManager.Instance().KaoyanTestinfo
                        && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    // The field number already equals curQuestion from onCreate, so only the
                    // out-of-range case has to reset it.
                    if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                        setData(curQuestion);
                    } else {
                        number = 0;
                        setData(number);
                    }
                    btn_title.setText("" + title);
                }
            }
        }, 0);

    }

    /**
     * Requests the chapter's questions on an IO thread and handles the reply on the main thread. A
     * reply with code 200 and at least one item replaces KaoyanTestinfo, keeping isread and
     * MyAnswer from local items with the same id. The new list is saved to the database on a new
     * thread and then rendered.
     */
    private void getFragmentDate() {
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        ServiceFactory
                .createService("http://www.examapp-cn.example/",
                        ReviewsService.class)
                .getChapterQuestionsList(mTestInfo.chapter_id, "10202")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        DialogThridUtils.closeDialog(mDialog);
                        // Error handling ends here on both paths: the dialog is closed and
                        // whatever list was loaded locally stays on screen.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {

                        if (200 == response.getResult_code()
                                && null != response.getInfo()
                                && response.getInfo().size() > 0) {
                            for (KaoyanTestInfo info_response : response.getInfo()) {
                                for (KaoyanTestInfo info_testinfo : DataManager
                                        .Instance().KaoyanTestinfo) {
                                    // Matches by id against the current list, so answers already
                                    // recorded in the local list are carried into the new one.
                                    if (info_response.id.equals(info_testinfo.id)) {
                                        info_response.isread = info_testinfo.isread;
                                        info_response.MyAnswer = info_testinfo.MyAnswer;
                                    }
                                }
                            }
                            DataManager.Instance().KaoyanTestinfo = response.getInfo();
                            // The save thread iterates a copy of the list, so a later reassignment
                            // of KaoyanTestinfo does not change what it saves; the items
                            // themselves are shared.
                            final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    if (null == helper) {
                                        helper = new ZDBHelper(KaoyanBase.this);
                                    }
                                    for (int i = 0; i < saveList
                                            .size(); i++) {
                                        // Each question is saved, and then each of its options.
                                        // Items with null or empty q_options save only the
                                        // question row.
                                        helper.saveBaseTestInfo(saveList.get(i));
                                        if (null != saveList.get(i).q_options
                                                && saveList.get(i).q_options.size() > 0) {
                                            for (int j = 0; j < saveList
                                                    .get(i).q_options.size(); j++) {
                                                helper.saveQuestionTestInfo(saveList
                                                        .get(i).q_options.get(j));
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
                            btn_title.setText("" + title);
                        }
                        // Closed after every reply, including replies with another code or an
                        // empty list, which leave the local list in place.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders item number and makes it current. It records the item in curKaoyanTestInfo, fills
     * quesInfo, marks the item read in the database and restores option selections from MyAnswer.
     * It then shows the matching buttons and texts and stores the title so onCreate can resume.
     * The parameter hides the field of the same name.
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
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        KaoyanTestInfo testinfo = DataManager.Instance().KaoyanTestinfo.get(number);
        DataManager.Instance().curKaoyanTestInfo = testinfo;
        Intent getIntent = getIntent();
        // The title is read from the intent on each call and replaced by year + "真题" when
        // mTestInfo.year is set. It feeds quesInfo.chapter_title and the toolbar text set earlier
        // in this method.
        title = getIntent.getStringExtra("title");
        parent_title = getIntent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // These fields are what addQeFav, addQeWrong and the cancel calls send. wanswer stays
        // empty until intoWrongBase sets it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = testinfo.id;
        quesInfo.question_id = testinfo.question_id;
        quesInfo.chapter_parent_id = testinfo.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = testinfo.chapter_id;
        quesInfo.title = testinfo.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10202";
        quesInfo.ranswer = testinfo.answer;
        quesInfo.wanswer = "";
        if (null == helper) {
            helper = new ZDBHelper(mContext);
        }
        // isread 1 is written to the base table on every visit.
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

        if (null != testinfo.q_options && testinfo.q_options.size() > 0) {
            if (testinfo.q_options.size() > 0) {
                title_question_title_a.setText(testinfo.q_options.get(0).value);
                // Selections are only switched on from MyAnswer here, never off, so a keystate set
                // earlier stays set. Example: MyAnswer "C" switches on q_options[2].
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    testinfo.q_options.get(0).keystate = true;
                }
            }
            if (testinfo.q_options.size() > 1) {
                title_question_title_b.setText(testinfo.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    testinfo.q_options.get(1).keystate = true;
                }
            }
            if (testinfo.q_options.size() > 2) {
                title_question_title_c.setText(testinfo.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    testinfo.q_options.get(2).keystate = true;
                }
            }
            if (testinfo.q_options.size() > 3) {
                title_question_title_d.setText(testinfo.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    testinfo.q_options.get(3).keystate = true;
                }
            }
            // The E row appears only for questions with five or more options and is hidden
            // otherwise.
            if (testinfo.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(testinfo.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    testinfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(testinfo.title)) {
                title_question_title.setText(testinfo.title);
            }
            if (!TextUtils.isEmpty(testinfo.s_num)) {

                title_question_book_title.setText(testinfo.s_num);
            }
            // Keys of selected options are added to the end of the existing MyAnswer here. The
            // full rebuild near the end of this method replaces that value with one key per
            // selected option.
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }

            // Button looks follow keystate, and buttons past the option count are hidden. Example:
            // three options show A to C and hide D and E.
            if (testinfo.q_options.size() > 0) {
                if (testinfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }

                title_question_content_option_A.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_A.setVisibility(View.GONE);
            }
            if (testinfo.q_options.size() > 1) {
                if (testinfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }

                title_question_content_option_B.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_B.setVisibility(View.GONE);
            }
            if (testinfo.q_options.size() > 2) {
                if (testinfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_C.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_C.setVisibility(View.GONE);
            }
            if (testinfo.q_options.size() > 3) {
                if (testinfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_D.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_D.setVisibility(View.GONE);
            }
            if (testinfo.q_options.size() > 4) {
                if (testinfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_E.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_E.setVisibility(View.GONE);
            }

        } else {
            // An item with no options clears every option text and hides all five buttons.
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
        // With a number label, the type decides the layout: "1" is single choice, "2" is multiple
        // choice, and anything else is an analysis question. An analysis question hides the
        // options row and the answer area and shows the start button.
        if (!TextUtils.isEmpty(testinfo.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String type = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                SpannableString ssb = new SpannableString(testinfo.s_num
                        + " ， " + testinfo.number + "(单选题) " + testinfo.title);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
                        (testinfo.s_num + " ， ").length(),
                        testinfo.number.length() + 10,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                type = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                SpannableString ssb = new SpannableString(testinfo.s_num
                        + " ， " + testinfo.number + "(多选题) " + testinfo.title);

                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
                        (testinfo.s_num + " ， ").length(),
                        testinfo.number.length() + 10,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                type = "多选";
            } else {
                SpannableString ssb = new SpannableString(testinfo.s_num
                        + " ， " + testinfo.number + "(分析题) " + testinfo.title);
                type = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);

                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
                        (testinfo.s_num + " ， ").length(),
                        testinfo.number.length() + 10,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The font is loaded from the assets on each call.
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(fontFace);
            title_question_title.setText(" " + testinfo.title);
            title_info_question_title.setText(type);
            title_question_book_title.setText(testinfo.number);
            // The header reads "——<number>  第<s_num>题" when s_num is set, and the bare number
            // otherwise.
            if (!TextUtils.isEmpty(testinfo.s_num)) {
                title_question_book_title.setText("——" + testinfo.number + "" +
                        "  " + "第" + testinfo.s_num + "题");
            }
        }
        // 解析
        if (!TextUtils.isEmpty(testinfo.explain)) {
            // The explanation heading comes from markers in the text. Each marker found is removed
            // and sets the heading, checked in the order 干扰排除, 答案要点, 参考答案, so the last one present
            // wins. Example: text holding both 答案要点 and 参考答案 loses both markers and gets the
            // heading 参考答案.
            String item_answer_name = "" + testinfo.explain;
            String textview_answer_or_expain_title = "答案解析";
            if (item_answer_name.contains("【干扰排除】")) {
                item_answer_name = item_answer_name.replace("【干扰排除】", "");
                item_answer_name = "" + item_answer_name;
                textview_answer_or_expain_title = "干扰排除";
            }
            if (item_answer_name.contains("【答案要点】")) {
                item_answer_name = item_answer_name.replace("【答案要点】", "");
                item_answer_name = "" + item_answer_name;
                textview_answer_or_expain_title = "答案要点";
            }
            if (item_answer_name.contains("【参考答案】")) {
                item_answer_name = item_answer_name.replace("【参考答案】", "");
                item_answer_name = "" + item_answer_name;
                textview_answer_or_expain_title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(textview_answer_or_expain_title);
            textview_answer_option_3_expain.setText(item_answer_name);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // 干扰项
        if (!TextUtils.isEmpty(testinfo.restore)) {
            // The second panel defaults to the 干扰项分析 heading; a 题目分析 marker replaces it and is
            // removed from the text. Without restore text, the panel is hidden.
            String item_answer_name = "" + testinfo.restore;
            String textview_answer_or_expain_title = "干扰项分析";
            if (item_answer_name.contains("【题目分析】")) {
                item_answer_name = item_answer_name.replace("【题目分析】", "");
                item_answer_name = "" + item_answer_name;
                textview_answer_or_expain_title = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(textview_answer_or_expain_title);
            textview_answer_option_3_reduc.setText(item_answer_name);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // Final rebuild from keystate in A-to-E order; this is the MyAnswer the option handlers,
        // the answer text and grading later start from.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        // Both branches build the same text, so the panel first shows only the correct answer; the
        // answer and explanation buttons later add the user's answer.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String answerText = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                answerText = " 正确答案“<font color=\"#46d893\">"
                        + DataManager.Instance().KaoyanTestinfo.get(number).answer
                        + "</font>”";
            } else {
                answerText = " 正确答案“<font color=\"#46d893\">"
                        + DataManager.Instance().KaoyanTestinfo.get(number).answer
                        + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html
                    .fromHtml(answerText));
        }
        // A non-empty KaoyanBasetitle overrides the item's subject_name before it goes into the
        // counter.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter is one-based: index 4 of 20 items shows "<subject> 5/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1)
                + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The collect label follows the same ConfigManager value of 2 per question id that the
        // collect button writes.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            // 收藏
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            // 未收藏
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Stores the index under appid + chapter_id + chapter_parent_id of the shown item.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, number);

        // Each render shows the next ad: with three ads the index runs 0, 1, 2, 0.
        // myRecoAdClassList must not be empty, or get throws.
        adClassIndex = adClassIndex + 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso picasso = Picasso.get();
        picasso.load(imgurl).into(ad_class_image);
        // ZuiXinZhuanJie is what onCreate compares with the incoming title to decide whether to
        // reuse the list in memory; the index is stored under the title itself.
        ConfigManager.Instance(mContext).putInt(getIntent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", getIntent.getStringExtra("title"));
    }

    /**
     * Opens course details for the ad currently shown, at adClassIndex, and passes a stats record.
     * It reads the current question's s_num, so KaoyanTestinfo must hold an item at number.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo mUserCountInfo_user = new UserCountInfo();
        mUserCountInfo_user.from_page_code = "KaoyanBase";
        mUserCountInfo_user.from_page_name = "教育学考研做题详情";
        mUserCountInfo_user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        // The position name is the class description stored under classdes in ConfigManager.
        mUserCountInfo_user.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER,mUserCountInfo_user);
        intent.putExtra("from_page_code", "KaoyanBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Sends the current quesInfo as a favourite, so setData must have run for the shown item.
     * Failures are ignored. Code 200 shows a second toast after the local one the collect button
     * already showed.
     */
    private void addQeFav() {
        ServiceFactory
                .createService("http://www.examapp-cn.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone,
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
     * Sends the correct answer, the user's answer, and the platform and source tags. intoWrongBase
     * calls it after each grading, whether the answer was right, wrong or empty.
     */
    private void addQeWrong() {
        ServiceFactory
                .createService("http://www.examapp-cn.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone,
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
                    public void onNext(AddQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the favourite on the server by phone, question and chapter ids; only code 200 shows
     * a toast, and errors are ignored.
     */
    private void cancelQeFav() {
        ServiceFactory
                .createService("http://www.examapp-cn.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone,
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
                    public void onNext(CancelQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Same request shape as cancelQeFav, aimed at the wrong-answer list.
     */
    private void cancelQeWrong() {
        ServiceFactory
                .createService("http://www.examapp-cn.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone,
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
                    public void onNext(CancelQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }


    /**
     * Reports a share outcome for the current question's chapter: "0" cancelled, "1" shared, "2"
     * chose direct purchase, "3" chose buying a course. The reply and any error are ignored.
     */
    private void addUserShareRecord(String shareStatus) {
        ServiceFactory
                .createService("http://www.examapp.example/",
                        ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, shareStatus,"cet4","android")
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
                    public void onNext(CheckinhereResponse response) {


                    }
                });
    }
}
