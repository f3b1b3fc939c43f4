/*
 * Shows one politics exam question at a time from the shared list in
 * DataManager.Instance().KaoyanTestinfo, and lets the user pick options, reveal the answer and
 * explanation, collect questions and move between them by swipe or arrow buttons. onCreate reads
 * the intent and picks the list source: wrong-question records, collected questions, the list
 * already in memory, or the local ZDBHelper database followed by a network refresh. Every path
 * ends in setData, which renders the question at an index; the field number holds that index for
 * all listeners. Selected options live as keystate flags on the current question's options, and
 * MyAnswer is rebuilt from those flags before it is shown, graded by intoWrongBase or logged.
 * Non-VIP users can unlock explanations for the day by sharing through ShareSDK, driven by
 * handlerImageSpan, and most actions send a page-statistics record through
 * UIUtils.setPageStatslog.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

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
 * All state lives in plain fields shared by the anonymous listeners below. Nearly every handler
 * reads the current question through DataManager.Instance().KaoyanTestinfo.get(number), so number
 * must stay inside that list's bounds whenever a listener can fire.
 */
public class KaoyanBase extends BasisActivity {
    /**
     * Assigned in onCreate before findView runs, because findView loads animation interpolators
     * and resource colours through this context.
     */
    private Context mContext;
    Button btn_title_left;
    Button btn_title_right;
    ScrollView my_ScrollView;
    Button btn_title_delete;
    LinearLayout linearlayout_shangxia;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_kefu;

    LinearLayout linearlayout_answer_option_1;
    Button btn_title;
    TextView TextView_title;
    /**
     * Database helper, created lazily by whichever of setData, getLocalData, initHelpData or the
     * background save thread runs first. The collect, delete and grading paths call it without a
     * null check, so they depend on setData having run at least once.
     */
    ZDBHelper helper;
    MixtureTextView title_question_title;
    TextView title_question_page_title;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    TextView title_info_question_title;
    TextView title_question_book_title;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    RelativeLayout title_question_content_relativelayout;
    LinearLayout ll_question_content_option_E;
    /**
     * Coordinates of the last ACTION_DOWN on the question area; the swipe distance is measured
     * from here.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Coordinates of the most recent ACTION_MOVE. They start at -1, and only a gesture that set
     * move to true reads them.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Set by every ACTION_MOVE and cleared on ACTION_UP. A tap with no movement leaves it false,
     * so ACTION_UP never works out a swipe from the positions of an earlier gesture.
     */
    boolean move = false;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    LinearLayout relativelayout_answer_and_expain;
    TextView ad_class_title;
    TextView ad_class_ad;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    /**
     * Answer-writing panel for analysis questions. It starts hidden and is shown only by the
     * start-to-do button, which setData makes visible for questions that are neither type "1" nor
     * type "2".
     */
    private SubjectivePagezheng subjective_page;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    /**
     * The int extra "position" stored as a string. It is compared with "wrong" and "collection"
     * both in onCreate, to choose the list source, and in the delete handler, to choose which flag
     * to clear.
     */
    String curPosition = "";
    String title = "";
    String parent_title = "";
    /**
     * Video address of the current question. setData sets it only when the question's media_url
     * contains "http" and empties it otherwise; ad_class_image_4's click plays it through
     * verifyVipinfo.
     */
    String media_url = "";
    /**
     * Index of the displayed question in DataManager.Instance().KaoyanTestinfo, starting at the
     * curQuestion extra. setData takes its index as a parameter and never writes this field, so
     * topQuestion, nextQuestion, the delete handler and the load fallbacks set it themselves
     * before or around the setData call.
     */
    int number = 0;
    /**
     * Position in DataManager.Instance().myRecoAdClassList. Each setData advances it and wraps it
     * to 0 at the end of the list, and toClassDetils opens the course at this position.
     */
    int adClassIndex = 0;
    /**
     * Requested starting index from the intent. After a load, a value at or past the list size
     * falls back to 0; for example, curQuestion 25 with a 20-question chapter shows the first
     * question.
     */
    int curQuestion = 0;
    /**
     * Main-thread handler used for the delayed scroll runnable and for posting the local load in
     * getLocalData.
     */
    Handler handler = new Handler();
    /**
     * Vertical scroll target for runnable. The answer and explanation buttons set it to the
     * question title's current height just before posting, so the scroll lands just below the
     * question text.
     */
    int HIGH_SCROLL = 800;
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Wait dialog shared by getFragmentDate and the delete handler; each of their outcomes closes
     * it through DialogThridUtils.closeDialog.
     */
    Dialog mDialog;
    TestInfo mTestInfo;
    /**
     * Request payload reused by the favourite, wrong-question and share calls. setData refills it
     * for the displayed question and clears wanswer, and intoWrongBase sets wanswer right before
     * addQeWrong, so a request always describes the question most recently passed to setData.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Current date formatted as yyyy年MM月dd日 in onCreate. It prefixes the share-unlock keys and the
     * freeNumber key, so on a new day those keys differ and the unlock and rotation state start
     * over.
     */
    String today;
    /**
     * Scrolls to HIGH_SCROLL. It is posted 200 ms after the answer and explanation toggles, which
     * gives layout a moment to include the panels that were just made visible.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Which share platform the next free-share dialog names and sends to handlerImageSpan, kept in
     * the range 1 to 5 and saved under today + "freeNumber".
     */
    int freeNumber = 1;
    /**
     * Runs a ShareSDK share chosen by msg.what: 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat friends,
     * 5 Sina Weibo. Any other value does nothing. Each case registers a listener with the same
     * completion, error and cancel behaviour.
     */
    final Handler handlerImageSpan = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 设置分享参数
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // QZone share content: text, a link attached to the title, a remote image, and
                    // a site name with its link.
                    sp.setText("7姐1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等");
                    sp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");  // 标题的超链接
                    sp.setTitle("我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.quizapp-media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");
                    sp.setSite("米考试");
                    sp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
                    // ShareSDK resolves the platform by its NAME constant; the listener must be
                    // set before share() so that the callbacks reach it.
                    Platform qzone = ShareSDK.getPlatform (QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        // On a completed share, the explanation panel is toggled exactly as a VIP
                        // press of the explanation button would toggle it, the share is recorded
                        // with type "1", and the day's unlock key for this chapter is set to 1.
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
                            // Unlock key: today's date string followed by appid, chapter_id and
                            // chapter_parent_id with no separators; for example, appid "10200",
                            // chapter_id "31" and parent "5" give the date followed by "10200315".
                            // The non-VIP branch of the explanation button reads the same key.
                            String tempString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(tempString, 1);
                        }
                        // A failed share changes nothing: no panel toggle, no unlock key and no
                        // share record.
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }
                        // A cancelled share is recorded with type "0" and leaves the explanation
                        // locked.
                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qzone.share(sp);
                    break;
                }
                // QQ share, built like case 1 but with a different image address; its listener
                // behaves the same way.
                case 2: {
                    // 设置分享参数
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("7姐1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等");
                    sp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");  // 标题的超链接
                    sp.setTitle("我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("http://video.quizapp-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp.setSite("米考试");
                    sp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
                    Platform qzone = ShareSDK.getPlatform (QQ.NAME);
                    // Same callbacks as case 1: toggle the panels and unlock on completion, record
                    // "1" or "0", and ignore errors.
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
                            String tempString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(tempString, 1);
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
                }
                // WeChat Moments share. The webpage share type with a plain URL is used instead of
                // a title link, and the app icon is decoded from the application info into a
                // bitmap for the image data.
                case 3: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // getApplicationInfo().icon is the launcher icon resource id, so the bitmap is
                    // the app's own icon.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(bmp);
                    sp.setText("7姐1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等");
                    sp.setTitle("我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
                    sp.setImageUrl("http://video.quizapp-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    // The local variable is named sinaWeibo, but the platform resolved here is
                    // WechatMoments; the name has no effect.
                    Platform sinaWeibo = ShareSDK.getPlatform (WechatMoments.NAME);
                    sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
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
                            String tempString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(tempString, 1);
                        }
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }
                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    sinaWeibo.share(sp);
                    break;
                }
                // WeChat friends share, with the same webpage content as case 3 sent to the Wechat
                // platform.
                case 4: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(bmp);
                    sp.setText("7姐1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等");
                    sp.setImageUrl("http://video.quizapp-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp.setTitle("我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
                    Platform sinaWeibo = ShareSDK.getPlatform (Wechat.NAME);
                    sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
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
                            String tempString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(tempString, 1);
                        }
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }
                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    sinaWeibo.share(sp);
                    break;
                }
                // Sina Weibo share. It builds a knapp/cet4/audio directory, on external storage
                // when it is mounted and under the data directory otherwise, and passes an
                // icon.png path inside it as the image path.
                case 5:
                {
                    String imageDirectory = "";
                    // File.mkdir creates only one level, so each parent directory is made, if
                    // missing, before its child.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        String knapp = Environment.getExternalStorageDirectory().toString()+"/knapp";
                        File knappDir = new File(knapp);
                        if (!knappDir.exists()) {
                            knappDir.mkdir();
                        }
                        String mBlog = knappDir.toString()+"/cet4";
                        File mBlogDir = new File(mBlog);
                        if (!mBlogDir.exists()) {
                            mBlogDir.mkdir();
                        }
                        imageDirectory = mBlog + "/audio";
                        File fileDir = new File(imageDirectory);
                        if (!fileDir.exists()) {
                            fileDir.mkdir();
                        }
                    }else{
                        // Fallback used when external storage is not mounted; it builds the same
                        // three-level directory chain under Environment.getDataDirectory().
                        String knapp = Environment.getDataDirectory().toString()+"/knapp";
                        File knappDir = new File(knapp);
                        if (!knappDir.exists()) {
                            knappDir.mkdir();
                        }
                        String mBlog = knappDir.toString()+"/cet4";
                        File mBlogDir = new File(mBlog);
                        if (!mBlogDir.exists()) {
                            mBlogDir.mkdir();
                        }
                        imageDirectory = mBlog + "/audio";
                        File fileDir = new File(imageDirectory);
                        if (!fileDir.exists()) {
                            fileDir.mkdir();
                        }
                    }
                    // Image path handed to the share as setImagePath, alongside the remote image
                    // address.
                    String fileName = imageDirectory + "/icon.png";
                    File imagefile = new File(fileName);
                    if (!imagefile.exists()) {
                        imagefile.delete();
                    }
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("http://video.quizapp-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    sp.setImagePath(fileName);
                    // With no title link set for this platform, the text itself carries the
                    // hashtag, mentions and link.
                    sp.setText("#考研# @刷题宝官方 @张明老师 我正在用米考试考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.quizapp.example/h5/app/appMatrix?app=cet4");
                    Platform sinaWeibo = ShareSDK.getPlatform (SinaWeibo.NAME);
                    sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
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
                            String tempString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(tempString, 1);
                        }
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }
                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    sinaWeibo.share(sp);
                }
                    break;
            }

        }

    };

    /**
     * Order matters: the layout must be set before findView binds views, the views must be reset
     * before a list source is chosen, and setData may already run during this method on the wrong,
     * collection and resume paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_politics_layout);
        mContext = this;
        // The intent supplies the chapter title, position, starting question index, the serialized
        // TestInfo under "year" and the parent chapter title.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        curPosition = "" + intent.getIntExtra("position", 0);

        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        parent_title = intent.getStringExtra("parent_title");
        // Binds every view and listener. It must run before any view below is touched and before
        // setData, which writes into these views.
        findView();
        // Day key used for share unlocking and the free-share rotation.
        SimpleDateFormat formatterAll = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDateAll = new Date(System.currentTimeMillis());
        today = formatterAll.format(curDateAll);

        // Clears the option texts and hides all option and action buttons; setData later shows the
        // ones the current question needs.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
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
        // The delete button stays hidden unless the wrong-question or collection branch below
        // shows it.
        btn_title_delete.setVisibility(View.GONE);
        // List source: "wrong" filters the wrong-question records, "collection" uses the collected
        // list, and anything else either resumes the list in memory or loads the chapter from the
        // database and then the network.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Appends, without clearing first, every wrong-question record whose time equals
                // the passed TestInfo's time, so only one practice session's mistakes are listed.
                for (KaoyanTestInfo allmWrongTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == allmWrongTestInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(allmWrongTestInfo);
                    }
                }
                // setData runs only when the list has items; an empty list leaves the screen with
                // its buttons hidden.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // KaoyanTestinfo now refers to the same list object as AllmCollectionTestInfo, so
                // changes to one show in the other until initHelpData replaces the collection
                // list.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // ZuiXinZhuanJie holds the title of the chapter setData last rendered. When it
                // matches this chapter and a nonzero index was requested, the list in memory is
                // reused as is; for example, reopening the same chapter at question 7 calls
                // setData(7) with no reload.
                String zuixingzhuanjie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && zuixingzhuanjie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // Otherwise the database copy is shown first, posted to the main thread, and
                    // the network list then replaces it in getFragmentDate.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // Restores today's share rotation; a stored value below 0 is replaced by 1 and saved.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Shows the ad at adClassIndex. myRecoAdClassList must already hold at least one entry, or
        // get throws IndexOutOfBoundsException.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);

        // The recommended-course block is hidden when the stored is_miReview value contains the
        // fixed marker string, and shown otherwise.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        final LinearLayout ll_item_answer_option_3_class = findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the course ad opens the course at adClassIndex, the same one setData last
        // displayed.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // A fixed video-ad image whose click plays the current question's media_url, subject to
        // the VIP check.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.quizapp-media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        // The ad images get a 640:360 box 260 px narrower than the stored screen width; for
        // example, a width of 1080 gives 820 by 461 (820 × 360 / 640 = 461.25, truncated by
        // integer division).
        ViewGroup.LayoutParams para = ad_class_image_4.getLayoutParams();
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
        int width = screenWidth - 160 - 100;
        int height = width * 360 / 640;
        para.height = height;
        para.width = width;
        ad_class_image_4.setLayoutParams(para);
        ad_class_image.setLayoutParams(para);
    }

    /**
     * Starts AdvancedPlayActivity with the given video address, videoStyle "1", fixed classid and
     * id values and an empty lessonid.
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
     * Only isVip() == 1 plays the video; every other value opens the VIP purchase dialog instead.
     */
    private void verifyVipinfo(String videoInfo) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(videoInfo);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext, true, true);
        }
    }

    /**
     * Looks up every view, builds the two slide animations and attaches all click and touch
     * listeners. Each listener reads the current question through the field number at the moment
     * it fires, not at binding time.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Slides the view from its place to one parent width to the right over 500 ms; it runs
        // after a swipe to the previous question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,android.R.anim.accelerate_decelerate_interpolator));
        // Slides the view in from one parent width to the right back to its place over 500 ms; it
        // runs after a swipe to the next question.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView)findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView)findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout)findViewById(R.id.ll_item_answer_option_4_class);
        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // Orange text on the normal background is the unselected look; the selected look is white
        // text on politics_choose_number.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A handler; options B to E repeat it for option indexes 1 to 4.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the question has no option at this index, so a tap on a hidden
                // or empty option cannot go out of range.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For single-choice questions (type "1"), hideButton first clears every
                    // option, so the toggle below always ends with only the tapped option
                    // selected; tapping the selected option again keeps it selected. Other types
                    // toggle each option on its own.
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
                    // The letter stored in MyAnswer here is overwritten two lines later; only
                    // PageStats_answer keeps the last tapped letter.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    // MyAnswer is rebuilt from the keystate flags in option order; for example, A
                    // and C flagged give "AC".
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (ques.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                            }
                        }
                    }
                    // Statistics record. from_position_code has the form Button_<s_num>_<option
                    // position>_0, and ext7 and ext8 carry the user's answer and the correct
                    // answer.
                    UserCountInfo PageStatslog = new UserCountInfo();
                    PageStatslog.page_code = "KaoyanBase";
                    PageStatslog.page_name = "考研政治做题详情";
                    PageStatslog.from_page_code = "KaoyanBase";
                    PageStatslog.from_page_name = "考研政治做题详情";
                    PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    PageStatslog.from_position_name = "选择答案A";
                    String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                    PageStatslog.vendor = utm_source;
                    PageStatslog.content_type = "test_content_detail_action";
                    PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                    PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                    PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                    PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    PageStatslog.ext5 = "选择答案A";
                    PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(PageStatslog);
                }
            }
        });
        // Option B: same flow as option A on option index 1, guarded by size > 1.
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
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
                        for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (ques.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                            }
                        }
                    }
                    UserCountInfo PageStatslog = new UserCountInfo();
                    PageStatslog.page_code = "KaoyanBase";
                    PageStatslog.page_name = "考研政治做题详情";
                    PageStatslog.from_page_code = "KaoyanBase";
                    PageStatslog.from_page_name = "考研政治做题详情";
                    PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    PageStatslog.from_position_name = "选择答案B";
                    String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                    PageStatslog.vendor = utm_source;
                    PageStatslog.content_type = "test_content_detail_action";
                    PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                    PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                    PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                    PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    PageStatslog.ext5 = "选择答案B";
                    PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(PageStatslog);
                }
            }
        });
        // Option C: same flow on option index 2, guarded by size > 2.
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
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
                        for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (ques.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                            }
                        }
                    }
                    UserCountInfo PageStatslog = new UserCountInfo();
                    PageStatslog.page_code = "KaoyanBase";
                    PageStatslog.page_name = "考研政治做题详情";
                    PageStatslog.from_page_code = "KaoyanBase";
                    PageStatslog.from_page_name = "考研政治做题详情";
                    PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    PageStatslog.from_position_name = "选择答案C";
                    String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                    PageStatslog.vendor = utm_source;
                    PageStatslog.content_type = "test_content_detail_action";
                    PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                    PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                    PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                    PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    PageStatslog.ext5 = "选择答案C";
                    PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(PageStatslog);
                }
            }
        });
        // Option D: same flow on option index 3, guarded by size > 3.
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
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
                        for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (ques.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                            }
                        }
                    }
                    UserCountInfo PageStatslog = new UserCountInfo();
                    PageStatslog.page_code = "KaoyanBase";
                    PageStatslog.page_name = "考研政治做题详情";
                    PageStatslog.from_page_code = "KaoyanBase";
                    PageStatslog.from_page_name = "考研政治做题详情";
                    PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    PageStatslog.from_position_name = "选择答案D";
                    String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                    PageStatslog.vendor = utm_source;
                    PageStatslog.content_type = "test_content_detail_action";
                    PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                    PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                    PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                    PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    PageStatslog.ext5 = "选择答案D";
                    PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(PageStatslog);
                }
            }
        });
        // Option E: same flow on option index 4, guarded by size > 4; its row is shown only by
        // setData when a fifth option exists.
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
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
                        for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (ques.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                            }
                        }
                    }
                    UserCountInfo PageStatslog = new UserCountInfo();
                    PageStatslog.page_code = "KaoyanBase";
                    PageStatslog.page_name = "考研政治做题详情";
                    PageStatslog.from_page_code = "KaoyanBase";
                    PageStatslog.from_page_name = "考研政治做题详情";
                    PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    PageStatslog.from_position_name = "选择答案E";
                    String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                    PageStatslog.vendor = utm_source;
                    PageStatslog.content_type = "test_content_detail_action";
                    PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                    PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                    PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                    PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    PageStatslog.ext5 = "选择答案E";
                    PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(PageStatslog);
                }
            }
        });
        // Question text, type label, source label and the five option texts; setData fills them.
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
        // Back button: logs a "返回" statistics record and then finishes the activity.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo PageStatslog = new UserCountInfo();
                PageStatslog.page_code = "KaoyanBase";
                PageStatslog.page_name = "考研政治做题详情";
                PageStatslog.from_page_code = "KaoyanBase";
                PageStatslog.from_page_name = "考研政治做题详情";
                PageStatslog.from_position_code = "Button_0_0";
                PageStatslog.from_position_name = "返回";
                String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                PageStatslog.vendor = utm_source;
                PageStatslog.content_type = "test_content_detail_action";
                PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                PageStatslog.ext5 = "返回";
                UIUtils.setPageStatslog(PageStatslog);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. The helper declares ParseException, which is only printed
        // here.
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
        // Removes the current question from the wrong-question or collection list, reloads that
        // list from the database and shows its first remaining question, or finishes the activity
        // when none remain.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only in the wrong and collection modes; other modes leave the button
                // hidden in onCreate.
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // Clears the wrong flag, writes the row back, then rebuilds DataManager's
                        // wrong list from the database and refills KaoyanTestinfo with the same
                        // session's (same time) records.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong:" + " == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // KaoyanTestinfo is a separate list in this mode, so clearing it leaves
                        // AllmWrongTestInfo untouched for the refill loop.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo allmWrongTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == allmWrongTestInfo.time) {
                                DataManager.Instance().KaoyanTestinfo.add(allmWrongTestInfo);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Collection mode: clears the collection flag and writes the row back
                        // before initHelpData reloads the collected questions.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection:" + " == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // At this point KaoyanTestinfo still refers to the old collection list,
                        // because initHelpData assigned a new list object, so clear() empties only
                        // the old one before KaoyanTestinfo is pointed at the fresh list.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        // Jumps to the first question, because the old index may no longer exist;
                        // for example, deleting the third of three questions leaves two, and index
                        // 2 would be out of range.
                        number = 0;
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        // An empty list means nothing is left to review, so the dialog closes and
                        // the screen finishes.
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    }
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Horizontal swipes on the question area move between questions.
        title_question_content_relativelayout
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true for ACTION_DOWN is what makes the view receive the MOVE
                        // and UP events of the same gesture.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                mPosX = event.getX();
                                mPosY = event.getY();
                            }
                            break;
                            case MotionEvent.ACTION_MOVE: {
                                mCurPosX = event.getX();
                                mCurPosY = event.getY();
                                move = true;
                            }
                            break;
                            case MotionEvent.ACTION_UP: {
                                // A swipe counts only when it is mainly horizontal and moves more
                                // than 5 px. For example, down at x=300 and last move at x=200
                                // gives -100, so the next question is shown; +100 would show the
                                // previous one.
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
                                    // Reset so that the next tap without movement is not taken as
                                    // a swipe.
                                    move = false;
                                }
                            }
                            break;
                        }
                        return true;
                    }
                });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit reveals the answer, explanation and collect buttons, hides submit and share, and
        // grades the current selection through intoWrongBase.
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
        // Collect toggles the favourite state kept under the question id: 2 means collected and
        // any other value means not collected.
        title_question_content_option_shoucang
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing: clears is_collection, saves the row, notifies the server and
                        // stores 0, so setData shows "添加收藏" for this question from now on.
                        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                            DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                            cancelQeFav();
                            CustomToast.showToast(mContext, "取消收藏成功", 1000);
                            title_question_content_option_shoucang.setText("添加收藏");
                            ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                        } else {
                            // Adding: the key becomes 2, the server is notified and the label
                            // changes only when the local save reports success; a failed save
                            // leaves everything as it was except is_collection on the object in
                            // memory.
                            DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                            if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                                ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                                addQeFav();
                                CustomToast.showToast(mContext, "添加收藏成功", 1000);
                                title_question_content_option_shoucang.setText("已收藏");
                            }
                        }
                    }
                });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The button label comes from the stored class description; tapping it opens the course at
        // adClassIndex.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // Answer button: rebuilds MyAnswer, writes the answer text, and toggles the answer panel
        // alone with the explanation panel hidden; grading happens only when the panel is being
        // opened.
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (ques.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                        }
                    }
                }
                // With no correct answer on record, the panel keeps whatever text setData last
                // wrote.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String dataText = "";
                    // Without a selection, only the correct answer is shown. Otherwise both are
                    // shown on two lines; for example, MyAnswer "AB" and answer "B" show the
                    // user's "AB" in dark grey and the correct "B" in green.
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        dataText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        dataText = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    String type = DataManager.Instance().KaoyanTestinfo.get(number).type;
                    // Analysis questions (type "3") show the stored answer text alone, passed
                    // through Html.fromHtml as is.
                    if ("3".equals(type)) {
                        dataText = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(dataText));
                }
                // Checking the answer panel's visibility makes the button a toggle. Closing
                // re-enables the options; opening locks them, colours the correct ones green and
                // records the result.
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
                // Scrolls to just below the question text once the panels have been laid out.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo PageStatslog = new UserCountInfo();
                PageStatslog.page_code = "KaoyanBase";
                PageStatslog.page_name = "考研政治做题详情";
                PageStatslog.from_page_code = "KaoyanBase";
                PageStatslog.from_page_name = "考研政治做题详情";
                PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                PageStatslog.from_position_name = "正确答案";
                String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                PageStatslog.vendor = utm_source;
                PageStatslog.content_type = "test_content_detail_action";
                PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                PageStatslog.ext5 = "正确答案";
                PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(PageStatslog);
            }
        });
        // Explanation button: VIP users toggle the answer and explanation panels together. Other
        // users may open them only after sharing today for this chapter and only for the first ten
        // questions; otherwise a dialog offers a free share or a purchase.
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer text is prepared on every press, including presses that end in the
                // purchase dialog.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (ques.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String dataText = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        dataText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        dataText = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    String type = DataManager.Instance().KaoyanTestinfo.get(number).type;
                    if ("3".equals(type)) {
                        dataText = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(dataText));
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
                        // The explanation is graded only when it is being opened, not when it is
                        // closed.
                        intoWrongBase();
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo PageStatslog = new UserCountInfo();
                    PageStatslog.page_code = "KaoyanBase";
                    PageStatslog.page_name = "考研政治做题详情";
                    PageStatslog.from_page_code = "KaoyanBase";
                    PageStatslog.from_page_name = "考研政治做题详情";
                    PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    PageStatslog.from_position_name = "解析";
                    String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                    PageStatslog.vendor = utm_source;
                    PageStatslog.content_type = "test_content_detail_action";
                    PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                    PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                    PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                    PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    PageStatslog.ext5 = "解析";
                    PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(PageStatslog);
                } else {
                    // Same per-day chapter key that a completed share sets to 1.
                    String tempString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int haveShareStatus = ConfigManager.Instance(mContext).loadInt(tempString);
                    // The unlock applies only to indexes 0 to 9; for example, after today's share
                    // question index 3 opens, while index 12 still shows the dialog.
                    if (haveShareStatus == 1 && number < 10) {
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
                        // Forces freeNumber into 1 to 5 so the switch always names a platform; for
                        // example, 0 or 7 both become 1.
                        if (freeNumber > 5)
                            freeNumber = 1;
                        if (freeNumber <= 1)
                            freeNumber = 1;
                        String tooptipString = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        switch (freeNumber) {
                            case 1:
                                tooptipString = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                tooptipString = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                tooptipString = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                tooptipString = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                tooptipString = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Indexes 0 to 4 offer a free share; later questions offer only buying a
                        // course or buying VIP.
                        if (number < 5) {
                            new SweetAlertDialog(KaoyanBase.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(tooptipString)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Shares to the platform the dialog named, then
                                            // advances and saves the rotation so the next prompt
                                            // names the next platform; for example, 5 is sent and
                                            // the saved value wraps to 1.
                                            sDialog.dismiss();
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber += 1;
                                            if (freeNumber > 5)
                                                freeNumber = 1;
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Share type "2" records the choice to buy VIP
                                            // directly, before the VIP dialog opens.
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治米考试题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        } else {
                            new SweetAlertDialog(KaoyanBase.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Share type "3" records the choice to buy a course;
                                            // the course at adClassIndex is opened.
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
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治米考试题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        }
                    }
                }
            }
        });
        // This button opens the teacher Q&A chat through toTeacherQuestions, despite its name.
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        // The left text and arrow both go back one question; the right pair below both go forward
        // one.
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
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Answer area and the two result panels, whose visibility the answer and explanation
        // handlers toggle.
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
        // Analysis answer panel, hidden until the start-to-do button is pressed, with its question
        // type fixed to "writting".
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // Shows the answer panel and relabels the button to continue; it stays visible until the
        // layout is rebuilt.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
    }

    /**
     * Rebuilds DataManager.Instance().AllmWrongTestInfo and AllmCollectionTestInfo from the
     * database: it loads every base question with its options, keeps the wrong records and the
     * collected records, and clones the matching base question for each.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Both tables are read in full; the options are joined to questions in memory below.
        ArrayList<KaoyanTestInfo> tmSqliteTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mSqliteQuestionInfo = helper.getQuestionTestInfo();
        // Every base question gets a new options list holding each option row with the same appid
        // and question_id.
        for (KaoyanTestInfo smTestInfo : tmSqliteTestInfo) {
            smTestInfo.q_options = new ArrayList<QuestionInfo>();
            smTestInfo.q_options.clear();
            for (QuestionInfo qSqliteQuestionInfo : mSqliteQuestionInfo) {
                if (qSqliteQuestionInfo.appid.equals(smTestInfo.appid) && qSqliteQuestionInfo.question_id.equals(smTestInfo.question_id)) {
                    smTestInfo.q_options.add(qSqliteQuestionInfo);
                }
            }
        }
        ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> tempList = new ArrayList<>();
        // Only rows with is_wrong equal to 1 count as wrong; rows with 2 (answered correctly) and
        // other values are skipped.
        ArrayList<KaoyanTestInfo> tmTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo mTestInfo :
                tmTestInfo) {
            if (tmTestInfo != null && tmTestInfo.size() > 0) {
                if (mTestInfo.is_wrong == 1) {
                    AllmWrongTestInfo.add(mTestInfo);
                } else {
                    int collection = mTestInfo.is_collection;
                }
            }
        }
        // Removes duplicate wrong records by time and question_id, keeping the first one. For
        // example, (t1,q5), (t1,q5), (t2,q5) become (t1,q5), (t2,q5), so one question can appear
        // once per session.
        boolean flag;
        ArrayList<KaoyanTestInfo> tempArrayList = new ArrayList<>();
        for (int i = 0; i < AllmWrongTestInfo.size(); i++) {
            flag = true;
            for (KaoyanTestInfo tempInfo :
                    tempArrayList) {
                if (tempInfo.time == AllmWrongTestInfo.get(i).time
                        && tempInfo.question_id.equals(AllmWrongTestInfo.get(i).question_id)) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                tempArrayList.add(AllmWrongTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> list_AllmWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> list_AllmCollectionTestInfo = new ArrayList<>();
        // Each unique wrong record becomes a clone of the first base question with the same
        // question_id, carrying the record's time, flags and phone. Cloning keeps the same
        // question from two sessions as separate objects with their own time.
        for (KaoyanTestInfo testTestInfo :
                tempArrayList) {
            for (KaoyanTestInfo qTestInfo :
                    tmSqliteTestInfo) {
                if (qTestInfo.question_id.equals(testTestInfo.question_id)) {
                    KaoyanTestInfo t = qTestInfo.clone();
                    t.time = testTestInfo.time;
                    t.is_collection = testTestInfo.is_collection;
                    t.Phone = testTestInfo.Phone;
                    t.is_wrong = testTestInfo.is_wrong;
                    list_AllmWrongTestInfo.add(t);
                    break;
                }
            }
        }
        // Cleared and refilled in place, so any code holding this list object sees the new
        // contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(list_AllmWrongTestInfo);
        // Collected questions are the collection-table rows with is_collection equal to 1.
        ArrayList<KaoyanTestInfo> Base_TestInfo = helper.getCollectionTestInfo();
        tempList.clear();
        for (int i = 0; i < Base_TestInfo.size(); i++) {
            if (Base_TestInfo.get(i).is_collection == 1) {
                tempList.add(Base_TestInfo.get(i));
            }
        }
        for (KaoyanTestInfo testTestInfo :
                tempList) {
            for (int i = 0; i < tmSqliteTestInfo.size(); i++) {
                // Each base row scanned has its MyAnswer cleared before comparison, so a clone of
                // a collected question starts with no selection.
                tmSqliteTestInfo.get(i).MyAnswer = "";
                if (tmSqliteTestInfo.get(i).question_id.equals(testTestInfo.question_id)) {
                    KaoyanTestInfo t = tmSqliteTestInfo.get(i).clone();
                    list_AllmCollectionTestInfo.add(t);
                    break;
                }
            }
        }
        // Unlike the wrong list, this assignment replaces the list object; the delete handler
        // relies on that to clear the old list safely.
        DataManager.Instance().AllmCollectionTestInfo = list_AllmCollectionTestInfo;
    }

    /**
     * Grades the current selection, saves the result locally and always reports it to the server
     * through addQeWrong.
     */
    private void intoWrongBase() {
        // The selection is rebuilt from the option flags in option order, the same order the
        // correct answer uses once its commas are removed.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (ques.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                }
            }
        }
        // Example: answer "A,C" becomes "AC". Flags on A and C give MyAnswer "AC", which matches,
        // so is_wrong becomes 2 and the row is saved; "A" alone sets 1. An empty selection saves
        // nothing locally.
        String s_answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(s_answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        // The server report is sent even when nothing was selected, in which case wanswer is
        // empty.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * Paints the five option buttons from MyAnswer. false re-enables them and shows only the
     * user's choices; true disables them and also marks the correct options green.
     */
    private void showAswerSelect(boolean flag) {
        if (!flag) {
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
            // Reveal mode: the user's choice is painted first and a correct option then overrides
            // it in green. For example, MyAnswer "AB" and answer "B,C" leave A in the chosen
            // colour, B and C green and D plain.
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
     * Moves to the previous question. At index 0 it re-renders the same question with a toast;
     * otherwise it logs the move, decrements number, renders the new question and hides the answer
     * panels.
     */
    private void topQuestion() {
        // A revealed answer may have disabled the options, so they are re-enabled before any
        // question is rendered.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(KaoyanBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // This rebuild prepends each selected key, so A and C flagged give "CA"; the value
                // goes only into the statistics record before setData rebuilds it in option order.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (ques.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = ques.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo PageStatslog = new UserCountInfo();
                PageStatslog.page_code = "KaoyanBase";
                PageStatslog.page_name = "考研政治做题详情";
                PageStatslog.from_page_code = "KaoyanBase";
                PageStatslog.from_page_name = "考研政治做题详情";
                PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                PageStatslog.from_position_name = "上一题";
                String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                PageStatslog.vendor = utm_source;
                PageStatslog.content_type = "test_content_detail_action";
                PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                PageStatslog.ext5 = "上一题";
                PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(PageStatslog);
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
     * Moves to the next question, stopping at the last index (size - 1) with a toast and a
     * re-render; otherwise it logs the move, increments number and renders.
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
                    for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (ques.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = ques.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo PageStatslog = new UserCountInfo();
                PageStatslog.page_code = "KaoyanBase";
                PageStatslog.page_name = "考研政治做题详情";
                PageStatslog.from_page_code = "KaoyanBase";
                PageStatslog.from_page_name = "考研政治做题详情";
                PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                PageStatslog.from_position_name = "下一题";
                String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                PageStatslog.vendor = utm_source;
                PageStatslog.content_type = "test_content_detail_action";
                PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                PageStatslog.ext5 = "下一题";
                PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(PageStatslog);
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
     * Non-VIP users get the VIP dialog. VIP users log the request and are taken to a QQ chat, or
     * told to install QQ when the client is missing.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (ques.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = ques.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo PageStatslog = new UserCountInfo();
                PageStatslog.page_code = "KaoyanBase";
                PageStatslog.page_name = "考研政治做题详情";
                PageStatslog.from_page_code = "KaoyanBase";
                PageStatslog.from_page_name = "考研政治做题详情";
                PageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                PageStatslog.from_position_name = "名师答疑";
                String utm_source = "" + ConfigManager.Instance(mContext).loadString("channel");
                PageStatslog.vendor = utm_source;
                PageStatslog.content_type = "test_content_detail_action";
                PageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                PageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                PageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                PageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                PageStatslog.ext5 = "名师答疑";
                PageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                PageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                PageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(PageStatslog);

                // The chat target is the stored "kefuqq" number. Its default, the first
                // system-info qq value, is computed before the call, so listSystemInfo must hold
                // at least one entry even when the preference exists.
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // 打开客服 QQ 聊天
                    String url="mqqwpa://im/chat?chat_type=wpa&uin="+SPUtils.getPrefString("kefuqq", ""+ DataManager.Instance().listSystemInfo.get(0).qq);
                    mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治做题详情", mContext, true, true);
        }
    }

    /**
     * Returns all five buttons to the unselected look and clears the keystate of every option that
     * exists, so single-choice taps start from a clean selection.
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
     * Loads the chapter's questions from the database, attaches their options and restores the
     * user's answers from this session's wrong records, then renders them.
     */
    private void getLocalData() {
        // Posted with zero delay, it runs on the main thread after onCreate returns, once the
        // views are ready.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                ArrayList<KaoyanTestInfo> tmSqliteTestInfo = helper.getBaseTestInfo();
                // A new list replaces DataManager's list, so lists shared from other screens are
                // not changed.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo smTestInfo : tmSqliteTestInfo) {
                    // Keeps only the questions whose chapter_id matches the passed TestInfo.
                    if (mTestInfo.chapter_id.equals(smTestInfo.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(smTestInfo);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo smTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    smTestInfo.q_options = new ArrayList<QuestionInfo>();
                    smTestInfo.q_options.clear();
                    for (QuestionInfo qSqliteQuestionInfo : mQuestionInfo) {
                        if (qSqliteQuestionInfo.appid.equals(smTestInfo.appid) && qSqliteQuestionInfo.question_id.equals(smTestInfo.question_id)) {
                            smTestInfo.q_options.add(qSqliteQuestionInfo);
                        }
                    }
                }
                ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<>();
                ArrayList<KaoyanTestInfo> tmTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo mTestInfo :
                        tmTestInfo) {
                    // The loop variable hides the field of the same name, so the field is reached
                    // through KaoyanBase.this; records of any nonzero wrong state from the same
                    // session (same time) are kept.
                    if (mTestInfo.is_wrong > 0 && KaoyanBase.this.mTestInfo.time == mTestInfo.time) {
                        AllmWrongTestInfo.add(mTestInfo);
                    }
                }
                // Each question's selection is cleared and then taken from a record with the same
                // question_id; when several match, the last one wins.
                for (KaoyanTestInfo testTestInfo :
                        DataManager.Instance().KaoyanTestinfo) {
                    testTestInfo.MyAnswer = "";
                    for (KaoyanTestInfo qTestInfo :
                            AllmWrongTestInfo) {
                        if (testTestInfo.question_id.equals(qTestInfo.question_id)) {
                            testTestInfo.MyAnswer = qTestInfo.MyAnswer;
                        }
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    // An index past the end falls back to the first question, and number is reset
                    // with it.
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
     * Fetches the chapter's questions from the server, keeps the local read state and answers,
     * stores the result in the database on a background thread and renders it.
     */
    private void getFragmentDate() {
        // The wait dialog is closed by onError and at the end of onNext whatever the result code.
        mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
        //创建被观察者和观察者，被观察者获得创建的apiservice接口
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .getChapterQuestionsList(mTestInfo.chapter_id, "10200")
                //设置订阅到哪个线程里面去
                .subscribeOn(Schedulers.io())
                //设置返回后显示到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //观察者执行个性化的具体操作
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Any failure shows a network toast and keeps the list that is already loaded.
                    @Override
                    public void onError(Throwable e) {
                        DialogThridUtils.closeDialog(mDialog);
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse testTestInfo) {
                        // Only result code 200 with a non-empty list replaces the data; other
                        // responses only close the dialog.
                        if (200 == testTestInfo.getResult_code()) {
                            if (testTestInfo.getInfo() != null && testTestInfo.getInfo().size() > 0) {
                                // Questions are matched by id so the read flag and saved answer
                                // from the local copy carry over to the fresh server objects.
                                for (KaoyanTestInfo itemInfo : testTestInfo.getInfo()) {
                                    for (KaoyanTestInfo qTestInfo : DataManager.Instance().KaoyanTestinfo) {
                                        if (itemInfo.id.equals(qTestInfo.id)) {
                                            itemInfo.isread = qTestInfo.isread;
                                            itemInfo.MyAnswer = qTestInfo.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = testTestInfo.getInfo();
                                // The background thread saves a copy of the list, so any later
                                // replacement of DataManager's list does not change what it
                                // iterates.
                                final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                                // Each question and each of its options is written on a plain
                                // thread, so the main thread does not wait for the database
                                // writes.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanBase.this);
                                        }
                                        for (int i = 0; i < saveList.size(); i++) {
                                            helper.saveBaseTestInfo(saveList.get(i));
                                            if (saveList.get(i).q_options != null && saveList.get(i).q_options.size() > 0) {
                                                for (int j = 0; j < saveList.get(i).q_options.size(); j++) {
                                                    helper.saveQuestionTestInfo(saveList.get(i).q_options.get(j));
                                                }
                                            }
                                        }
                                    }
                                }).start();
                                // The list is rendered right away, without waiting for the
                                // background save.
                                if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                                    setData(curQuestion);
                                } else {
                                    number = 0;
                                    setData(number);
                                }
                                btn_title.setText("" + title);
                            }
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders the question at the given index into every view and syncs the request payload, read
     * flag, saved positions and ad. The parameter hides the field number, which this method never
     * changes.
     */
    public void setData(int number) {
        // Clears the text left by the previous question before the new one is filled in.
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        // Before a reveal, the answer, explanation and collect buttons are shown while submit,
        // share and the VIP button are hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // testTestinfo is the same object as the list element, so flag changes made through either
        // reference are the same change.
        KaoyanTestInfo testTestinfo = DataManager.Instance().KaoyanTestinfo.get(number);
        DataManager.Instance().curKaoyanTestInfo = testTestinfo;
        // The title is read again from the intent on each call; a non-empty year on the passed
        // TestInfo replaces it, so year X is shown as X followed by 真题.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year))
            title = mTestInfo.year + "真题";

        // Refills the shared request payload for this question and clears any previous wrong
        // answer.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = testTestinfo.id;
        quesInfo.question_id = testTestinfo.question_id;
        quesInfo.chapter_parent_id = testTestinfo.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = testTestinfo.chapter_id;
        quesInfo.title = testTestinfo.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10200";
        quesInfo.ranswer = testTestinfo.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the question as read and saves it each time it is shown.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
        // A null MyAnswer becomes empty, so the contains calls below never see null.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer))
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Option text comes from each option's value. Letters found in MyAnswer only set keystate
        // to true; flags already true stay true.
        if (testTestinfo.q_options != null && testTestinfo.q_options.size() > 0) {
            if (testTestinfo.q_options.size() > 0) {
                title_question_title_a.setText(testTestinfo.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    testTestinfo.q_options.get(0).keystate = true;
                }
            }
            if (testTestinfo.q_options.size() > 1) {
                title_question_title_b.setText(testTestinfo.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    testTestinfo.q_options.get(1).keystate = true;
                }
            }
            if (testTestinfo.q_options.size() > 2) {
                title_question_title_c.setText(testTestinfo.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    testTestinfo.q_options.get(2).keystate = true;
                }
            }
            if (testTestinfo.q_options.size() > 3) {
                title_question_title_d.setText(testTestinfo.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    testTestinfo.q_options.get(3).keystate = true;
                }
            }
            // The fifth option's row is shown only when a fifth option exists.
            if (testTestinfo.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(testTestinfo.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    testTestinfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(testTestinfo.title)) {
                title_question_title.setText(testTestinfo.title);
            }
            if (!TextUtils.isEmpty(testTestinfo.s_num)) {
                title_question_book_title.setText(testTestinfo.s_num);
            }
            for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (ques.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                }
            }
            // Each option button is shown in the selected or unselected look from its keystate and
            // hidden when the question has no option at that index.
            if (testTestinfo.q_options.size() > 0) {
                if (testTestinfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_A.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_A.setVisibility(View.GONE);
            }
            if (testTestinfo.q_options.size() > 1) {
                if (testTestinfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_B.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_B.setVisibility(View.GONE);
            }
            if (testTestinfo.q_options.size() > 2) {
                if (testTestinfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_C.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_C.setVisibility(View.GONE);
            }
            if (testTestinfo.q_options.size() > 3) {
                if (testTestinfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_D.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_D.setVisibility(View.GONE);
            }
            if (testTestinfo.q_options.size() > 4) {
                if (testTestinfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_E.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_E.setVisibility(View.GONE);
            }
        } else {
            //为空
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
        // The type label and source line are written only when the question has a number. Types
        // "1" and "2" are single and multiple choice; any other type is treated as analysis, which
        // hides the choice area and shows the start-to-do button.
        if (!TextUtils.isEmpty(testTestinfo.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String str = "";
            String titlename = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                str = testTestinfo.s_num + " ， " + testTestinfo.number + "(单选题) " + testTestinfo.title;
                titlename = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                str = testTestinfo.s_num + " ， " + testTestinfo.number + "(多选题) " + testTestinfo.title;
                titlename = "多选";
            } else {
                str = testTestinfo.s_num + " ， " + testTestinfo.number + "(分析题) " + testTestinfo.title;
                titlename = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString msp = new SpannableString(str);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (testTestinfo.s_num + " ， ").length(), (testTestinfo.number).length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The question text uses a font loaded from the app's assets.
            Typeface type = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(type);
            title_question_title.setText(" " + testTestinfo.title);
            title_info_question_title.setText(titlename);
            title_question_book_title.setText(testTestinfo.number);
            if (!TextUtils.isEmpty(testTestinfo.s_num)) {
                // With a question number, for example number "2" and s_num "15", the source line
                // reads "——2  第15题".
                title_question_book_title.setText("——" + testTestinfo.number + "  第" + testTestinfo.s_num + "题");
            }
        }
        // The explanation's heading depends on which marker it holds. Markers are checked in order
        // and removed cumulatively, so the last one present decides the heading; for example, text
        // with both 【答案要点】 and 【参考答案】 is headed 参考答案 and shown without either marker.
        if (!TextUtils.isEmpty(testTestinfo.explain)) {
            String text = testTestinfo.explain;
            String title = "答案解析";
            String dataInfo = "" + testTestinfo.explain;
            if (text.contains("【干扰排除】")) {
                text = text.replace("【干扰排除】", "");
                dataInfo = "" + text;
                title = "干扰排除";
            }
            if (text.contains("【答案要点】")) {
                text = text.replace("【答案要点】", "");
                dataInfo = "" + text;
                title = "答案要点";
            }
            if (text.contains("【参考答案】")) {
                text = text.replace("【参考答案】", "");
                dataInfo = "" + text;
                title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
            // Html.fromHtml treats plain newlines as spaces, so line breaks are turned into HTML
            // breaks first.
            dataInfo = dataInfo.replace("\n", "<br></br>");
            textview_answer_option_3_expain.setText(Html.fromHtml(dataInfo));
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // The restore text is shown under its own item with the 【题目分析】 marker removed; without
        // restore text the item is hidden.
        if (!TextUtils.isEmpty(testTestinfo.restore)) {
            String text = testTestinfo.restore;
            String dataInfo = "" + testTestinfo.restore;
            if (text.contains("【题目分析】")) {
                text = text.replace("【题目分析】", "");
                dataInfo = "" + text;
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            dataInfo = dataInfo.replace("\n", "<br></br>");
            textview_answer_option_3_reduc.setText(Html.fromHtml(dataInfo));
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // Rebuilds MyAnswer from the flags, so it holds each selected key once, in option order.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo ques : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (ques.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + ques.key;
                }
            }
        }
        // Only the correct answer is written here; the answer and explanation buttons replace it
        // with the user's answer as well when pressed.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String dataText = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                dataText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                dataText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(dataText));
        }
        // A non-empty shared KaoyanBasetitle replaces the question's subject name before it is
        // shown.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Progress label; for example, subject "政治" at index 2 of 20 questions reads "政治 3/20".
        tv_kaoyan_kefu.setText("" + DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The collect label follows the per-question key the collect button writes: 2 shows "已收藏".
        int wrong = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (wrong == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Saves the current index under appid + chapter_id + chapter_parent_id.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, number);

        // Shows the next recommended course each time a question is rendered; with three ads the
        // index goes 0, 1, 2, 0.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);

        // Saves the index under the chapter title and records that title as the last chapter
        // shown; onCreate compares against it to decide whether to reuse the list in memory.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
        // media_url must be non-null here. Only a value containing "http" shows the video block
        // and is stored for playback.
        if (testTestinfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = testTestinfo.media_url;
        } else {
            media_url = "";
            ll_item_answer_option_4_class.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the course detail screen for the ad at adClassIndex, passing the source statistics and
     * the ad entry itself as extras.
     */
    private void toClassDetils() {
        String classurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).url;
        String classTitle = DataManager.Instance().myRecoAdClassList.get(adClassIndex).title;

        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set on the intent before it is started through mContext.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo from_userCountInfo = new UserCountInfo();
        from_userCountInfo.from_page_code = "KaoyanBase";
        from_userCountInfo.from_page_name = "考研政治做题详情";
        from_userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        from_userCountInfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        intent.putExtra(UserCountInfo.TYPE_USER, from_userCountInfo);
        intent.putExtra("from_page_code", "KaoyanBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Tells the server this question was collected, using the quesInfo fields setData filled. A
     * success result shows a toast; failures are ignored.
     */
    private void addQeFav() {
        //创建被观察者和观察者，被观察者获得创建的apiservice接口
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                //设置订阅到哪个线程里面去
                .subscribeOn(Schedulers.io())
                //设置返回后显示到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //观察者执行个性化的具体操作
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse loginResponse) {
                        if (200 == loginResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Sends the graded result, with both the correct and the user's answer, to the server; only
     * code 200 shows a toast.
     */
    private void addQeWrong() {
        //创建被观察者和观察者，被观察者获得创建的apiservice接口
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
                        quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                //设置订阅到哪个线程里面去
                .subscribeOn(Schedulers.io())
                //设置返回后显示到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //观察者执行个性化的具体操作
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
                    public void onNext(AddQuestionWrongResponse loginResponse) {
                        if (200 == loginResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Tells the server the question was removed from the collection; only code 200 shows a toast.
     */
    private void cancelQeFav() {
        //创建被观察者和观察者，被观察者获得创建的apiservice接口
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                //设置订阅到哪个线程里面去
                .subscribeOn(Schedulers.io())
                //设置返回后显示到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //观察者执行个性化的具体操作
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
                    public void onNext(CancelQuestionFavResponse loginResponse) {
                        if (200 == loginResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the question from the server's wrong-question list with the same identifiers as
     * cancelQeFav; only code 200 shows a toast.
     */
    private void cancelQeWrong() {
        //创建被观察者和观察者，被观察者获得创建的apiservice接口
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                //设置订阅到哪个线程里面去
                .subscribeOn(Schedulers.io())
                //设置返回后显示到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //观察者执行个性化的具体操作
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
                    public void onNext(CancelQuestionWrongResponse loginResponse) {
                        if (200 == loginResponse.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Reports a share outcome for the current question's chapter. Types used above are "0"
     * cancelled, "1" completed, "2" buy VIP and "3" buy course.
     */
    private void addUserShareRecord(String share_type) {
        // The same "cet4" value is passed both as the service classification and as the user
        // source parameter.
        String serviceClassifiy = "cet4";
        //创建被观察者和观察者，被观察者获得创建的apiservice接口
        ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class)
                .userShareRecord(serviceClassifiy, quesInfo.phone,
                        DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        share_type, serviceClassifiy, "android")
                //设置订阅到哪个线程里面去
                .subscribeOn(Schedulers.io())
                //设置返回后显示到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //观察者执行个性化的具体操作
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    // The response is not used; the request only records the event.
                    @Override
                    public void onNext(CheckinhereResponse loginResponse) {
                    }
                });
    }
}
