/*
 * Drives a quiz screen that shows one question at a time from the shared
 * DataManager.Instance().KaoyanTestinfo list, using the field number as the index. onCreate picks
 * where that list comes from, based on the launch extras: the wrong-answer set, the collection,
 * the in-memory list of the last opened chapter, or a local database read followed by a network
 * refresh. Each loading path renders through setData, which draws the question, restores
 * selections from MyAnswer and saves progress keys in ConfigManager. Option taps flip each
 * option's keystate and rebuild MyAnswer. The answer button and the VIP explanation path reveal
 * panels, lock the options and grade through intoWrongBase, which writes the database and reports
 * to the server. For the first ten questions, other users unlock explanations by sharing: the
 * explanation dialog posts a platform number to handlerImageSpan, and a completed share stores a
 * flag for that day and chapter, which later taps read.
 */
package com.telnonix.english.cet4.activity.questionbank.e333;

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
 * One activity owns every view, listener and network call of the quiz screen. Per-question state
 * lives in the DataManager singleton and in fields such as number and quesInfo. Every handler
 * therefore reads DataManager.Instance().KaoyanTestinfo.get(number) when it runs, instead of
 * keeping a reference to a question object.
 */
public class KaoyanBase extends BasisActivity {

    /**
     * Y offset that runnable scrolls to. The answer and explanation buttons set it to the rendered
     * height of the question stem view just before posting runnable, so the scroll distance
     * follows the length of the question text.
     */
    int HIGH_SCROLL = 800;
    /**
     * Launch position extra stored as text. onCreate and the delete button compare it with "wrong"
     * and "collection" to decide which list the screen edits and whether the delete button
     * appears.
     */
    String curPosition = "";
    String title = "";
    String parent_title = "";
    String media_url = "";
    /**
     * Index of the question on screen inside DataManager.Instance().KaoyanTestinfo. Every handler
     * reads the current question through it, so it must stay within 0..size-1 whenever that list
     * is replaced. topQuestion and nextQuestion move it by one, and the delete button and the
     * out-of-range fallbacks reset it to 0.
     */
    int number = 0;
    /**
     * Index requested by the caller through the curQuestion extra. The local and network loaders
     * fall back to 0 when it is not below the list size. For example, curQuestion 12 with an
     * eight-question chapter shows question 0.
     */
    int curQuestion = 0;
    /**
     * Position in DataManager.Instance().myRecoAdClassList of the promoted course whose image is
     * shown. setData advances it once per rendered question and wraps it to 0. toClassDetils
     * passes the entry at this index, so the course that opens matches the image that was loaded
     * last.
     */
    int adClassIndex = 0;
    //定义手指开始触摸的坐标
    private float mPosX;
    private float mPosY;
    //定义手指移动时的坐标
    private float mCurPosX = -1.0f;
    private float mCurPosY = -1.0f;
    /**
     * Set by any ACTION_MOVE and cleared at ACTION_UP. A plain tap with no movement never changes
     * question, and mCurPosX/mCurPosY from an earlier gesture are only read after the current
     * gesture has moved and refreshed them.
     */
    boolean move = false;
    /**
     * Current day formatted in onCreate and used as the prefix of per-day ConfigManager keys: the
     * free-share counter and the shared-chapter flag. A new calendar day therefore reads fresh
     * keys instead of the previous day's values.
     */
    String today;
    /**
     * Main-thread handler that defers the local database load and the delayed scroll after the
     * answer panels change.
     */
    Handler handler = new Handler();
    /**
     * Request payload for the favourite and wrong-answer API calls. setData refills it for every
     * question shown, and intoWrongBase fills wanswer just before addQeWrong sends it.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Option rows read from the database by getLocalData, before they are grouped under their
     * questions.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Database helper. setData, getLocalData, initHelpData and the save thread each create it when
     * it is null. The collect, delete and grading paths use it without a null check and rely on
     * setData having run first.
     */
    ZDBHelper helper;
    /**
     * Wait dialog shown while questions load or an entry is removed. The loader callbacks or the
     * delete handler close it.
     */
    Dialog mDialog;
    ImageView ig_kaoyan_left;
    ImageView ig_kaoyan_right;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    TextView TextView_title;
    TextView tv_kaoyan_left;
    TextView tv_kaoyan_kefu;
    TextView tv_kaoyan_right;
    TextView title_info_question_title;
    Button btn_title;
    Button btn_title_left;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_answer;
    Button btn_title_right;
    Button btn_title_delete;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    //添加获取VIP信息
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_share;
    Button title_question_content_option_expain;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_question_content_option_E;
    TextView textview_answer_option_3_answer;
    //添加答案解析
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    //添加干扰项分析
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    TextView title_question_page_title;
    TextView title_question_book_title;
    MixtureTextView title_question_title;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    LinearLayout ll_kaoyan_kefu;
    ScrollView my_ScrollView;
    RelativeLayout title_question_content_relativelayout;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    //题目解析
    LinearLayout relativelayout_answer_and_expain;
    /**
     * Editor for open-ended questions. It stays hidden until the start button is pressed on an
     * analysis-type question.
     */
    private EducationSubjectivePage subjective_page;
    //设置动画 左进右出 右进左出
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    LinearLayout linearlayout_shangxia;
    LinearLayout ll_item_answer_option_4_class;
    private Context mContext;
    TestInfo mTestInfo;
    /**
     * Which platform the next free share uses, cycling 1 to 5: QZone, QQ, WeChat Moments, WeChat
     * friends, Weibo, matching the handlerImageSpan cases. It is persisted per day under today +
     * "freeNumber".
     */
    int freeNumber = 1;
    /**
     * Scrolls the page to HIGH_SCROLL. It is posted 200 ms after the answer or explanation panels
     * have been opened or closed, so it runs after those visibility changes.
     */
    private Runnable runnable = new Runnable() {

        public void run() {

            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);

        }

    };
    /**
     * Receives the platform number sent by the free-share dialog and starts that share with fixed
     * text, title, link and image. It is built with the activity on the main thread, so the cases
     * run on the main looper. Each case registers a listener. On completion the listener flips the
     * answer panels, reports share type 1 and sets the per-day chapter flag that lets the
     * explanation button open panels without asking again. A cancel reports type 0, and an error
     * does nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //QZone
                    Platform.ShareParams qzoneshareParams = new Platform.ShareParams();
                    qzoneshareParams.setText("教育学考研带您刷题");
                    qzoneshareParams.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    qzoneshareParams.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    qzoneshareParams.setImageUrl("https://video.exam-cdn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    qzoneshareParams.setSite("学途");
                    qzoneshareParams.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        // On success the interference and answer panels flip together, by the same
                        // rule as the explanation button. If the interference panel is showing,
                        // both close, the buttons return to the normal colour and the options
                        // unlock. Otherwise both open, the explanation button turns orange, and
                        // the options lock with the correct letters painted green.
                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            //分享成功后切换解析显示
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
                            // Share type 1 marks a completed share. Type 0 is sent on cancel, and
                            // types 2 and 3 come from the purchase choices in the explanation
                            // dialog.
                            addUserShareRecord("1");
                            // The key is today's text followed by the current question's appid,
                            // chapter_id and chapter_parent_id, joined with no separator. The
                            // explanation button builds the same key. A stored 1 lets that button
                            // open panels directly for questions with index below 10 in this
                            // chapter for the rest of the day.
                            String num = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(num, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        // A cancelled share is still reported to the server, but the per-day flag
                        // is not set, so the next explanation tap shows the dialog again.
                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    // The share result arrives later through the listener above. Nothing after
                    // this call in the case depends on it.
                    qzone.share(qzoneshareParams);
                    break;
                case 2: //QQ
                    // QQ share with the same text, title link, image URL and site fields as the
                    // QZone case.
                    Platform.ShareParams qqshareParams = new Platform.ShareParams();
                    qqshareParams.setText("教育学考研带您刷题");
                    qqshareParams.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    qqshareParams.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    qqshareParams.setImageUrl("https://video.exam-cdn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    qqshareParams.setSite("学途");
                    qqshareParams.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        // Same panel flip, success report and per-day flag as the QZone listener.
                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            //分享成功后切换解析显示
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
                            String num = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(num, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(qqshareParams);
                    break;
                case 3: //微信朋友圈
                    Platform.ShareParams wechatshareParams = new Platform.ShareParams();
                    // WeChat shares are sent as web pages. The app's launcher icon is decoded into
                    // a bitmap for the thumbnail, and the image URL is set as well.
                    Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    wechatshareParams.setShareType(Platform.SHARE_WEBPAGE);
                    wechatshareParams.setImageData(enableLogo);
                    wechatshareParams.setText("教育学考研带您刷题");
                    wechatshareParams.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wechatshareParams.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    wechatshareParams.setImageUrl("https://video.exam-cdn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    // Same completion handling as the other platforms. The per-day flag is only
                    // set after the listener reports completion.
                    wechatmoments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            //分享成功后切换解析显示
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
                            String num = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(num, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });

                    // 执行分享
                    wechatmoments.share(wechatshareParams);
                    break;
                case 4: //微信好友
                    // WeChat friends share. It is built like the Moments case but sent through the
                    // Wechat platform.
                    Platform.ShareParams wechatshareParams2 = new Platform.ShareParams();
                    Bitmap enableLogo2 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    wechatshareParams2.setShareType(Platform.SHARE_WEBPAGE);
                    wechatshareParams2.setImageData(enableLogo2);
                    wechatshareParams2.setText("教育学考研带您刷题");
                    wechatshareParams2.setImageUrl("https://video.exam-cdn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    wechatshareParams2.setTitle("我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wechatshareParams2.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    // Same panel flip, report and per-day flag as the other share listeners.
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            //分享成功后切换解析显示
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
                            String num = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(num, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });

                    // 执行分享
                    wechat.share(wechatshareParams2);
                    break;
                case 5: //微博
                    String Picture_path;
                    // Builds the folder chain knapp/cet4/audio one level at a time, under external
                    // storage when it is mounted and under the data directory otherwise.
                    // File.mkdir creates a single level, so each parent is created before its
                    // child.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String Picture_path2 = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File Picture_file_path2 = new File(Picture_path2);
                        if (!Picture_file_path2.exists()) {
                            Picture_file_path2.mkdir();
                        }
                        Picture_path2 = Picture_file_path2.toString() + "/cet4";
                        File Picture_file_path3 = new File(Picture_path2);
                        if (!Picture_file_path3.exists()) {
                            Picture_file_path3.mkdir();
                        }
                        Picture_path = Picture_path2 + "/audio";
                        File Picture_file_path4 = new File(Picture_path);
                        if (!Picture_file_path4.exists()) {
                            Picture_file_path4.mkdir();
                        }
                    } else {
                        String Picture_path2 = Environment.getDataDirectory().toString() + "/knapp";
                        File Picture_file_path2 = new File(Picture_path2);
                        if (!Picture_file_path2.exists()) {
                            Picture_file_path2.mkdir();
                        }
                        Picture_path2 = Picture_file_path2.toString() + "/cet4";
                        File Picture_file_path3 = new File(Picture_path2);
                        if (!Picture_file_path3.exists()) {
                            Picture_file_path3.mkdir();
                        }
                        Picture_path = Picture_path2 + "/audio";
                        File Picture_file_path4 = new File(Picture_path);
                        if (!Picture_file_path4.exists()) {
                            Picture_file_path4.mkdir();
                        }
                    }
                    // Local image path handed to the Weibo share alongside the image URL.
                    String media_picture_path = Picture_path + "/icon.png";
                    File Picture_file = new File(media_picture_path);
                    if (!Picture_file.exists()) {
                        Picture_file.delete();
                    }
                    Platform.ShareParams weiboshareParams = new Platform.ShareParams();
                    weiboshareParams.setImageUrl("https://video.exam-cdn.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    weiboshareParams.setImagePath(media_picture_path);
                    // The Weibo share carries its link inside the text itself. No title or URL
                    // field is set for this platform.
                    weiboshareParams.setText("#考研# @学途考研 @考研政治名师 我正在用学途教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-app.example/h5/app/appMatrix?app=cet4");
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    // Same completion handling as the other platforms.
                    weibo.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            //分享成功后切换解析显示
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
                            String num = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(num, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    weibo.share(weiboshareParams);
                    break;
            }
        }
    };

    /**
     * Reads the launch extras, binds the views, then picks where the question list comes from.
     * number starts at curQuestion, so each branch that calls setData(number) opens the requested
     * question. The free-share counter and the ad image are set up after the branch. The ad code
     * indexes myRecoAdClassList at adClassIndex, so that list needs at least one entry before this
     * screen starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_education_333_layout);
        mContext = this;
        Intent myintent = getIntent();
        // The position extra is an int turned into text. It reads "0" when the extra is absent.
        curPosition = "" + myintent.getIntExtra("position", 0);
        curQuestion = myintent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        // Chapter descriptor from the caller. Its chapter_id, time and year drive loading, the
        // filtering of wrong entries and the shown title, so the paths below assume it is present.
        mTestInfo = (TestInfo) myintent.getSerializableExtra("year");
        title = myintent.getStringExtra("title");
        parent_title = myintent.getStringExtra("parent_title");
        // The formatted day is a key prefix, not display text. Two launches on the same calendar
        // day share the same keys.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        today = formatter.format(curDate);
        // findView has to come first, because it binds every view field used below and builds the
        // swipe animations.
        findView();
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        // All option and action buttons start hidden. setData shows the relevant ones once a
        // question is available, so an empty list leaves a blank question area instead of stale
        // buttons.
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
        // Three sources: the wrong-answer set, the collection, or a regular chapter. Only the
        // first two show the delete button.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Adds each wrong entry whose time equals the chapter's time to the shared list,
                // so only questions from this session are shown. It then renders the entry at
                // number.
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // The shared list becomes the collection list itself, not a copy. Edits made
                // through the shared list act on the same ArrayList object that
                // AllmCollectionTestInfo held at this point.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // setData stores the last opened chapter title under ZuiXinZhuanJie. When the
                // caller reopens that same chapter at a non-zero index, the list already in
                // DataManager is reused instead of reloaded. Index 0 always takes the reload path.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(myintent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // Queues the local database read and starts the network refresh. The local
                    // read is posted to the handler, so it runs after onCreate returns, and a
                    // successful network response then replaces its list.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // Restores today's share-platform counter. A negative stored value is replaced by 1 and
        // written back, so the first free share of the day goes to QZone.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Shows the course ad at index 0. setData then moves to the next entry each time it
        // renders a question.
        String adclassurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(adclassurl).into(ad_class_image);
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // The course block is hidden only when the stored is_miReview text contains the fixed
        // marker string. Any other value shows it.
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the rotating ad opens the course detail for the entry at adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // Fixed image for the video panel. Tapping it plays media_url for VIP users and opens the
        // VIP dialog for everyone else.
        Picasso.get().load("https://video.exam-cdn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });

        // Width is the screen width minus 260 px (two 80 px margins plus 100 px). Height keeps a
        // 640:360 ratio using integer division. For example, a 1080 px screen gives 820 × 461.
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        int W = SPUtils.getScreenWidth("screenWidth", 0) - 80 * 2 - 100;
        int H = W * 360 / 640;
        layoutParams.height = H;
        layoutParams.width = W;
        ad_class_image_4.setLayoutParams(layoutParams);
        // Both images receive the same LayoutParams object, so they always share one size.
        ad_class_image.setLayoutParams(layoutParams);

    }

    /**
     * 跳转进入高级播放
     */
    private void goToPlay(String media_url) {

        // Opens the advanced player with the given media URL, style 1, a fixed class id and item
        // id, and an empty lesson id.
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", media_url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * 判断用户是否购买过VIP
     */
    private void verifyVipinfo(String videoinfo) {
        //判断是否为VIP，否则进入VIP的对话框
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            //跳转进入高级播放
            goToPlay(videoinfo);
        } else {
            // Users who are not VIP get the purchase dialog instead of playback. The two strings
            // identify this page to that dialog.
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学途题库做题详情", mContext, true, true);
        }

    }

    /**
     * Binds views, builds the swipe animations and attaches every listener. The listeners read the
     * current question only when they fire, so they need a loaded list. Until setData runs,
     * onCreate keeps the option and action buttons hidden.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        //初始化动画左进右出
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // Slides the content from its place to one parent width to the right over 500 ms with
        // ease-in-out. It plays after a swipe to the previous question.
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        //初始化动画右进左出
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // Slides the content in from one parent width to the right back to its place over 500 ms.
        // It plays after a swipe to the next question.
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
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // Unselected options use orange text on the normal background. Selected ones switch to
        // white text on the choose background. After the answer is revealed, correct ones use the
        // green background.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Tap on option A, which is q_options index 0, and does nothing when the question has no
        // options. For single-choice questions (type "1"), hideButton clears every selection
        // first, so the toggle below always ends with A selected. Tapping an already selected A
        // keeps it selected in single-choice, while in a multiple-choice question it unselects A.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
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
                    // MyAnswer gets the tapped letter and is then replaced by the rebuild below.
                    // PageStats_answer keeps the tapped letter for analytics.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    //我的答案重置为空，重新计算答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    // Joins the key of each selected option in q_options order. With A and C
                    // selected the result is "AC"; with nothing selected it stays empty.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (itemInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itemInfo.key;
                            }
                        }
                    }
                    // Analytics event for the tap. from_position_code is Button_<s_num>_<option
                    // digit>_0, for example Button_7_1_0 for option A of question 7. ext7 and ext8
                    // carry the rebuilt answer and the correct answer.
                    UserCountInfo pageStats = new UserCountInfo();
                    pageStats.page_code = "KaoyanBase";
                    pageStats.page_name = "教育学考研做题详情";
                    pageStats.from_page_code = "KaoyanBase";
                    pageStats.from_page_name = "教育学考研做题详情";
                    pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    pageStats.from_position_name = "选择答案A";
                    pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageStats.content_type = "test_content_detail_action";
                    pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                    pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                    pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                    pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    pageStats.ext5 = "选择答案A";
                    pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(pageStats);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B follows the same rules as A using q_options index 1, and needs at least two
        // options.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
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
                    //我的答案重置为空，重新计算答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (itemInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itemInfo.key;
                            }
                        }
                    }
                    UserCountInfo pageStats = new UserCountInfo();
                    pageStats.page_code = "KaoyanBase";
                    pageStats.page_name = "教育学考研做题详情";
                    pageStats.from_page_code = "KaoyanBase";
                    pageStats.from_page_name = "教育学考研做题详情";
                    pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    pageStats.from_position_name = "选择答案B";
                    pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageStats.content_type = "test_content_detail_action";
                    pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                    pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                    pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                    pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    pageStats.ext5 = "选择答案B";
                    pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(pageStats);
                }
            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C follows the same rules using index 2, and needs at least three options.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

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
                    //我的答案重置为空，重新计算答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (itemInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itemInfo.key;
                            }
                        }
                    }
                    UserCountInfo pageStats = new UserCountInfo();
                    pageStats.page_code = "KaoyanBase";
                    pageStats.page_name = "教育学考研做题详情";
                    pageStats.from_page_code = "KaoyanBase";
                    pageStats.from_page_name = "教育学考研做题详情";
                    pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    pageStats.from_position_name = "选择答案C";
                    pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageStats.content_type = "test_content_detail_action";
                    pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                    pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                    pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                    pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    pageStats.ext5 = "选择答案C";
                    pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(pageStats);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D follows the same rules using index 3, and needs at least four options.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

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
                    //我的答案重置为空，重新计算答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (itemInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itemInfo.key;
                            }
                        }
                    }
                    UserCountInfo pageStats = new UserCountInfo();
                    pageStats.page_code = "KaoyanBase";
                    pageStats.page_name = "教育学考研做题详情";
                    pageStats.from_page_code = "KaoyanBase";
                    pageStats.from_page_name = "教育学考研做题详情";
                    pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    pageStats.from_position_name = "选择答案D";
                    pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageStats.content_type = "test_content_detail_action";
                    pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                    pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                    pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                    pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    pageStats.ext5 = "选择答案D";
                    pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(pageStats);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Option E follows the same rules using index 4, and needs at least five options. Its row
        // is only visible when setData finds a fifth option.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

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
                    //我的答案重置为空，重新计算答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (itemInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itemInfo.key;
                            }
                        }
                    }
                    UserCountInfo pageStats = new UserCountInfo();
                    pageStats.page_code = "KaoyanBase";
                    pageStats.page_name = "教育学考研做题详情";
                    pageStats.from_page_code = "KaoyanBase";
                    pageStats.from_page_name = "教育学考研做题详情";
                    pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    pageStats.from_position_name = "选择答案E";
                    pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageStats.content_type = "test_content_detail_action";
                    pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                    pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                    pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                    pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    pageStats.ext5 = "选择答案E";
                    pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(pageStats);
                }
            }
        });
        // The MixtureTextView holds the question stem, and the TextPage views hold the option
        // texts for A to E.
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
        // Back button: logs the tap with page-level fields only, then closes the screen.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                UserCountInfo pageStats = new UserCountInfo();
                pageStats.page_code = "KaoyanBase";
                pageStats.page_name = "教育学考研做题详情";
                pageStats.from_page_code = "KaoyanBase";
                pageStats.from_page_name = "教育学考研做题详情";
                pageStats.from_position_code = "Button_0_0";
                pageStats.from_position_name = "返回";
                pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStats.content_type = "test_content_detail_action";
                pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                pageStats.ext5 = "返回";
                UIUtils.setPageStatslog(pageStats);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Top-right button opens the app page dialog. A ParseException from that call is only
        // printed.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong set or the collection. It clears the entry's
        // flag, writes it with updateWrongTestInfo and rebuilds the in-memory sets from the
        // database through initHelpData. It then reloads the shared list and restarts at question
        // 0, or closes the screen if nothing is left. It does nothing when curPosition is empty.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // Flag 0 drops the entry from the wrong set, because initHelpData keeps
                        // only rows whose is_wrong equals 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        //在这之前做本地取消错题操作
                        initHelpData();
                        // initHelpData has refilled the wrong set in place. The cleared shared
                        // list is then refilled with the rows from this chapter's session,
                        // filtered by time as in onCreate.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Clearing is_collection removes the entry, because initHelpData keeps
                        // only collection rows whose flag is 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        //在这之前做本地取消收藏操作
                        initHelpData();
                        // initHelpData has already pointed AllmCollectionTestInfo at a new list,
                        // so this clear empties only the old list. The shared list then takes the
                        // new collection list.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // With an empty list the wait dialog and the screen close, since every handler
                    // here reads index number.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        number = 0;
                        setData(number);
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
        //左右滑动切换题目
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            // Swipe detection on the content area: DOWN records the start point, MOVE records the
            // latest point, and UP decides. A horizontal move longer than 5 px changes question.
            // For example, DOWN at (100,200) and a last MOVE at (40,210) give dx -60 and dy 10, so
            // nextQuestion runs with the right animation.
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
                            // Drags that are mostly vertical, such as dx 10 with dy 80, change
                            // nothing.
                            if (Math.abs(disX) > Math.abs(disY)) {
                                // A rightward drag goes to the previous question and a leftward
                                // drag to the next. The animation starts after the content has
                                // already been replaced.
                                if (((mCurPosX - mPosX) > 0) && (Math.abs(mCurPosX - mPosX) > 5.0f)) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (((mCurPosX - mPosX) < 0) && (Math.abs(mCurPosX - mPosX) > 5.0f)) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            move = false;
                        }
                        break;
                }

                // Returning true claims the whole gesture, so the MOVE and UP events keep reaching
                // this listener after DOWN.
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit: reveals the answer, explanation and collect buttons, hides the VIP, share and
        // submit buttons, then grades the current answer.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_share.setVisibility(View.GONE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                //提交以后增加到错题集中
                intoWrongBase();
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // Collect toggle. The per-question state lives in ConfigManager under the question id: 2
        // means collected, and any other value means not collected. The database row's
        // is_collection flag and the server follow the same change.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Uncollect path: writes the entry with is_collection 0, tells the server, and
                // stores 0 without waiting for the server result.
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // The stored state, the server call and the label change only when
                    // saveWrongTestInfo returns true.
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
        // The label comes from the stored class description. Tapping opens the promoted course.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the correct answer. It rebuilds MyAnswer, writes the answer text, then
        // toggles only the answer panel. Opening the panel locks the options, paints the correct
        // letters and grades the question through intoWrongBase; closing it unlocks them. Every
        // tap logs an analytics event and schedules the scroll.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                //我的答案重置为空，重新计算答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itemInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itemInfo.key;
                        }
                    }
                }
                // Builds HTML for the answer panel. With no selection it shows only the correct
                // answer in green. Otherwise it shows the user's answer in dark grey and the
                // correct answer on the next line, for example "B" above "A". For type "3" the raw
                // answer text replaces both. Nothing is written when the question has no answer
                // text.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        answertext = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answertext = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
                }
                // Grading happens only on the opening tap. Closing the answer panel also closes
                // the interference panel.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    //只有点击的时候再提交显示
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                    intoWrongBase();
                }
                // The scroll target is the stem view's current height, applied after 200 ms.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo pageStats = new UserCountInfo();
                pageStats.page_code = "KaoyanBase";
                pageStats.page_name = "教育学考研做题详情";
                pageStats.from_page_code = "KaoyanBase";
                pageStats.from_page_name = "教育学考研做题详情";
                pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                pageStats.from_position_name = "正确答案";
                pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStats.content_type = "test_content_detail_action";
                pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                pageStats.ext5 = "正确答案";
                pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(pageStats);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Shows or hides the explanation. VIP users toggle the interference and answer panels
        // freely. Other users can toggle them only after a completed share in this chapter today,
        // and only for question index below 10; otherwise a dialog offers a free share or a
        // purchase. Only the VIP path grades the question, scrolls and logs.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                //我的答案重置为空，重新计算答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itemInfo.keystate) {

                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itemInfo.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        answertext = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answertext = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
                }
                // VIP path: both panels flip together, and opening them grades through
                // intoWrongBase. The return skips the share checks below.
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
                    UserCountInfo pageStats = new UserCountInfo();
                    pageStats.page_code = "KaoyanBase";
                    pageStats.page_name = "教育学考研做题详情";
                    pageStats.from_page_code = "KaoyanBase";
                    pageStats.from_page_name = "教育学考研做题详情";
                    pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    pageStats.from_position_name = "解析";
                    pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageStats.content_type = "test_content_detail_action";
                    pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                    pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                    pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                    pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    pageStats.ext5 = "解析";
                    pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(pageStats);
                    return;
                }
                // 当天本章节是否已分享过
                String num = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                // Same key that the share listeners set. After a completed share, questions 0 to 9
                // of this chapter open directly for the rest of the day, while question 10 and
                // later still get the purchase dialog.
                if (ConfigManager.Instance(mContext).loadInt(num) == 1 && number < 10) {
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
                    // Keeps freeNumber within 1..5 before choosing the message. For example, a
                    // stored 0 or 7 both become 1.
                    if (freeNumber > 5) {
                        freeNumber = 1;
                    }
                    if (freeNumber <= 1) {
                        freeNumber = 1;
                    }
                    String ContentText = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                    // The dialog text names the platform the free-share button will use, which
                    // matches the handlerImageSpan case with the same number.
                    switch (freeNumber) {
                        case 1:
                            ContentText = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 2:
                            ContentText = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 3:
                            ContentText = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 4:
                            ContentText = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 5:
                            ContentText = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                    }
                    // Indices 0 to 9 get the free-share offer. Later questions get only the course
                    // and VIP purchase options.
                    if (number < 10) {
                        SweetAlertDialog sweetAlertDialo = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialo.setTitleText("获取VIP使用权限")
                                .setContentText(ContentText).setCancelText("免费分享")
                                .setConfirmText("直接购买")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Starts the share for the current platform, then advances
                                        // the counter (5 wraps to 1) and persists it. Each free
                                        // share today therefore moves to the next platform: after
                                        // a QZone share (1), the next offer names QQ (2).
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
                                        // Type 2 records that the user chose direct purchase
                                        // before the VIP dialog opens.
                                        addUserShareRecord("2");
                                        DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学途题库做题详情", mContext, true, true);
                                    }
                                })
                                .show();
                    } else {
                        // For question index 10 and above, the cancel button opens the promoted
                        // course and reports type 3. Confirm opens the VIP dialog, as in the
                        // branch above.
                        SweetAlertDialog sweetAlertDialo = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialo.setTitleText("获取VIP使用权限")
                                .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                .setCancelText("买课送VIP").setConfirmText("直接购买")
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
                                        DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学途题库做题详情", mContext, true, true);
                                    }
                                })
                                .show();
                    }
                }
            }
        });
        //添加分享按钮
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Tapping goes through toTeacherQuestions, which is gated on VIP.
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The text and arrow buttons on both sides step through questions without the
                // slide animation that swipes play.
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Steps forward with the same rules as a leftward swipe.
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                nextQuestion();
            }
        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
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
        //主观题试题组建
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        // The open-question editor starts hidden and in writing mode. btn_start_to_do shows it and
        // relabels itself to continue.
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        //点击去做题按钮，显示主观题组件
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
    }

    /**
     * Rebuilds the in-memory wrong set and collection from the database. Every stored question
     * first gets its options attached. Wrong rows are then filtered, deduplicated and turned into
     * clones of the full question that carry the row's session fields. Collection rows become
     * clones of the full question. The wrong set is refilled in place, while the collection is
     * replaced by a new list.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> mAllTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mAllQuestionInfo = helper.getQuestionTestInfo();
        // An option belongs to a question when both appid and question_id match. Each question
        // gets a fresh list, so repeated calls do not accumulate options.
        for (KaoyanTestInfo mKaoyanTestInfo : mAllTestInfo) {
            mKaoyanTestInfo.q_options = new ArrayList<>();
            mKaoyanTestInfo.q_options.clear();
            for (QuestionInfo mQuestionInfo : mAllQuestionInfo) {
                if (mQuestionInfo.appid.equals(mKaoyanTestInfo.appid)) {
                    if (mQuestionInfo.question_id.equals(mKaoyanTestInfo.question_id)) {
                        mKaoyanTestInfo.q_options.add(mQuestionInfo);
                    }
                }
            }
        }
        ArrayList<KaoyanTestInfo> KaoyanTestinfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> mAllmWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> AllCollectionTestInfo = new ArrayList<>();
        // Only rows with is_wrong equal to 1 count as wrong. Rows with 2 (answered correctly) or 0
        // (removed) are skipped.
        ArrayList<KaoyanTestInfo> AllWrongmWrongTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : AllWrongmWrongTestInfo) {
            if (AllWrongmWrongTestInfo != null && AllWrongmWrongTestInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    mAllmWrongTestInfo.add(info);
                } else if (info.is_collection == 1) {

                }
            }
        }
        ArrayList<KaoyanTestInfo> AllmmWrongTestInfo = new ArrayList<>();
        // Keeps the first row for each pair of time and question_id. For example, two rows for
        // question 42 in session T leave one, while the same question in another session stays as
        // its own entry.
        for (int i = 0; i < mAllmWrongTestInfo.size(); i++) {
            boolean notcontains = true;
            for (KaoyanTestInfo info : AllmmWrongTestInfo) {
                if (info.time == mAllmWrongTestInfo.get(i).time && info.question_id.equals(mAllmWrongTestInfo.get(i).question_id)) {
                    notcontains = false;
                }
            }
            if (notcontains) {
                AllmmWrongTestInfo.add(mAllmWrongTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> NewmAllWrongTestinfo = new ArrayList<>();
        // Each remaining row is matched by question_id to the first full question. The clone takes
        // time, is_collection, Phone and is_wrong from the row. A row with no matching question is
        // dropped.
        for (KaoyanTestInfo info : AllmmWrongTestInfo) {
            for (int i = 0; i < mAllTestInfo.size(); i++) {
                if (mAllTestInfo.get(i).question_id.equals(info.question_id)) {
                    KaoyanTestInfo NewmAllWrongInfo = mAllTestInfo.get(i).clone();
                    NewmAllWrongInfo.time = info.time;
                    NewmAllWrongInfo.is_collection = info.is_collection;
                    NewmAllWrongInfo.Phone = info.Phone;
                    NewmAllWrongInfo.is_wrong = info.is_wrong;
                    NewmAllWrongTestinfo.add(NewmAllWrongInfo);
                    break;
                }
            }
        }
        // Refilled in place, so every holder of this list object sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(NewmAllWrongTestinfo);
        ArrayList<KaoyanTestInfo> AllWrongmCollectionTestInfo = helper.getCollectionTestInfo();
        AllCollectionTestInfo.clear();
        for (int i = 0; i < AllWrongmCollectionTestInfo.size(); i++) {
            if (AllWrongmCollectionTestInfo.get(i).is_collection == 1) {
                AllCollectionTestInfo.add(AllWrongmCollectionTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> textmAllCollectionTestInfo = new ArrayList<>();
        // Each base question scanned, up to and including the match, has MyAnswer cleared, so the
        // clone starts with no answer. Collection rows with no matching question are dropped.
        for (KaoyanTestInfo info : AllCollectionTestInfo) {
            for (int i = 0; i < mAllTestInfo.size(); i++) {
                mAllTestInfo.get(i).MyAnswer = "";
                if (mAllTestInfo.get(i).question_id.equals(info.question_id)) {
                    textmAllCollectionTestInfo.add(mAllTestInfo.get(i).clone());
                    break;
                }
            }
        }
        // Assigned as a new list, so a shared list that still points at the old collection list
        // keeps the old entries.
        DataManager.Instance().AllmCollectionTestInfo = textmAllCollectionTestInfo;
    }

    /**
     * Grades the current question and records it. Commas are stripped from the correct answer
     * before comparing, so answer "A,C" matches selection "AC". A match stores is_wrong 2, a
     * non-empty mismatch stores 1, and an empty answer is not written locally. Every call sends
     * the result through addQeWrong. It relies on helper having been created by setData and on
     * answer being non-null.
     */
    private void intoWrongBase() {
        //我的答案重置为空，重新计算答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (itemInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + itemInfo.key;
                }
            }
        }
        //答案一致记为做对，否则已作答的记为错题
        String curanswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // The comparison is exact text equality, so letter order matters. MyAnswer was just
        // rebuilt in option order, which lines up with an answer listed in option order.
        boolean curwrong = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(curanswer);
        if (curwrong) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        // wanswer carries the chosen letters, possibly empty, to the server.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * Repaints the five option buttons from MyAnswer. With hide false it unlocks them and shows
     * only the user's choice. With hide true it locks them, shows the choice, then paints green
     * every letter contained in the correct answer, overriding the choice colour. For example,
     * choice "B" with answer "A,C" gives A and C green, B selected, and D and E plain.
     */
    private void showAswerSelect(boolean hide) {
        if (!hide) {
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
            // Letters are tested with contains on the answer text, so commas in it have no effect.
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
     * Steps back one question. The options are re-enabled first, because the revealed state may
     * have locked them. At index 0 it shows a toast and renders the same question again. Otherwise
     * it logs the question being left, decrements number and renders the new one. Both paths close
     * the answer panels and reset the button colours.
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
                //我的答案重置为空，重新计算答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                // Here keys are prepended, so A and C selected give "CA". This value reaches only
                // the analytics event, and setData rebuilds the answer in option order when the
                // question is shown again.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itemInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = itemInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo pageStats = new UserCountInfo();
                pageStats.page_code = "KaoyanBase";
                pageStats.page_name = "教育学考研做题详情";
                pageStats.from_page_code = "KaoyanBase";
                pageStats.from_page_name = "教育学考研做题详情";
                pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                pageStats.from_position_name = "上一题";
                pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStats.content_type = "test_content_detail_action";
                pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                pageStats.ext5 = "上一题";
                pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(pageStats);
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
     * Mirror of topQuestion moving forward. At the last index it shows a toast and renders the
     * same question instead of moving.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //我的答案重置为空，重新计算答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itemInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = itemInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo pageStats = new UserCountInfo();
                pageStats.page_code = "KaoyanBase";
                pageStats.page_name = "教育学考研做题详情";
                pageStats.from_page_code = "KaoyanBase";
                pageStats.from_page_name = "教育学考研做题详情";
                pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                pageStats.from_position_name = "下一题";
                pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStats.content_type = "test_content_detail_action";
                pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                pageStats.ext5 = "下一题";
                pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(pageStats);
                // number changes only after the event for the question being left has been logged.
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
     * VIP only. It logs the tap with the current answer (keys prepended, as in topQuestion) and
     * opens a QQ chat with the support number from preferences. The default number comes from the
     * first system info entry; it is evaluated even when the preference is set, so listSystemInfo
     * needs at least one entry. Without the QQ app installed it only shows a toast.
     */
    private void toTeacherQuestions() {
        //判断是否为VIP，否则进入VIP的对话框
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研做题详情", mContext, true, true);
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                //我的答案重置为空，重新计算答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (itemInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = itemInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo pageStats = new UserCountInfo();
                pageStats.page_code = "KaoyanBase";
                pageStats.page_name = "教育学考研做题详情";
                pageStats.from_page_code = "KaoyanBase";
                pageStats.from_page_name = "教育学考研做题详情";
                pageStats.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                pageStats.from_position_name = "名师答疑";
                pageStats.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStats.content_type = "test_content_detail_action";
                pageStats.ext1 = DataManager.Instance().PageStats_year + "";
                pageStats.ext2 = DataManager.Instance().PageStats_title + "";
                pageStats.ext3 = DataManager.Instance().PageStats_index + "";
                pageStats.ext4 = DataManager.Instance().PageStats_Number_text + "";
                pageStats.ext5 = "名师答疑";
                pageStats.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                pageStats.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                pageStats.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(pageStats);
                if (UIUtils.isQQClientAvailable(mContext)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //单选题点击选项时先清除所有选项
    private void hideButton() {
        // Resets all five buttons to the unselected look and clears keystate for each option that
        // exists. Buttons beyond the option count are repainted but have no state to clear.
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

    private void getLocalData() {
        //从本地拿数据
        handler.postDelayed(new Runnable() {
            // Loads the chapter from the database on the main thread through a zero-delay post.
            // The post is queued before the network request starts, so it runs ahead of the
            // response's onNext, which merges into the list built here. It keeps questions whose
            // chapter_id matches, attaches their options, restores each MyAnswer from this
            // session's wrong-set rows, then renders curQuestion or 0.
            @Override
            public void run() {
                //先从本地获取数据
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                // Every stored question is read and narrowed to this chapter. The shared reference
                // gets a new list, so a list it pointed to before is left untouched.
                ArrayList<KaoyanTestInfo> AllBaseTestInfo = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : AllBaseTestInfo) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo mKaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    mKaoyanTestInfo.q_options = new ArrayList<QuestionInfo>();
                    mKaoyanTestInfo.q_options.clear();
                    for (QuestionInfo mQuestionInfo : mQuestionInfo) {
                        if (mQuestionInfo.appid.equals(mKaoyanTestInfo.appid)) {
                            if (mQuestionInfo.question_id.equals(mKaoyanTestInfo.question_id)) {
                                mKaoyanTestInfo.q_options.add(mQuestionInfo);
                            }
                        }
                    }
                }
                ArrayList<KaoyanTestInfo> KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
                // Wrong-set rows from the same session (equal time) with is_wrong above 0 supply
                // saved answers. That covers both wrong rows (1) and correct rows (2).
                ArrayList<KaoyanTestInfo> AllWrongWrongTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo infos : AllWrongWrongTestInfo) {
                    if (infos.is_wrong <= 0) {
                        continue;
                    }
                    if (mTestInfo.time == infos.time) {
                        AllmWrongTestInfo.add(infos);
                    }
                }
                // Every question's answer is cleared, then copied from a matching row by
                // question_id. When several rows match, the last one wins.
                for (KaoyanTestInfo infomk : DataManager.Instance().KaoyanTestinfo) {
                    infomk.MyAnswer = "";
                    for (KaoyanTestInfo infog : AllmWrongTestInfo) {
                        if (infomk.question_id.equals(infog.question_id)) {
                            infomk.MyAnswer = infog.MyAnswer;
                        }
                    }
                }
                // An in-range curQuestion is shown with number already equal to it from onCreate;
                // otherwise number resets to 0.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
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
     * Fetches the chapter's questions from the server for chapter_id and app id 10202, on an IO
     * thread, and handles the result on the main thread. A 200 response with at least one question
     * keeps each question's local isread and MyAnswer (matched by id). That response then becomes
     * the shared list, is saved to the database on a background thread, and is rendered. Errors
     * show a toast and close the wait dialog, leaving the local list in place.
     */
    private void getFragmentDate() {
        Toast.makeText(KaoyanBase.this, mTestInfo.chapter_id, Toast.LENGTH_LONG).show();
        mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
        ReviewsService xMusicReviewsService = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        xMusicReviewsService.getChapterQuestionsList(mTestInfo.chapter_id, "10202").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        DialogThridUtils.closeDialog(mDialog);
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        // Non-200 codes and empty lists fall through to closing the dialog, so the
                        // locally loaded questions stay on screen.
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null) {
                                if (response.getInfo().size() > 0) {
                                    //保留本地的阅读状态和我的答案
                                    for (KaoyanTestInfo infogj : response.getInfo()) {
                                        // Copies reading state and the saved answer from the local
                                        // list, so a refresh does not wipe them. Questions that
                                        // have no local match keep the server's values.
                                        for (KaoyanTestInfo infobh : DataManager.Instance().KaoyanTestinfo) {
                                            if (infogj.id.equals(infobh.id)) {
                                                infogj.isread = infobh.isread;
                                                infogj.MyAnswer = infobh.MyAnswer;
                                            }
                                        }
                                    }
                                    DataManager.Instance().KaoyanTestinfo = response.getInfo();
                                    // Shallow copy: the thread walks its own list even if the
                                    // shared reference is replaced in the meantime, but the
                                    // question objects themselves are shared.
                                    final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                                    // Writes each question, then each of its options, to the
                                    // database off the main thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (helper == null) {
                                                helper = new ZDBHelper(KaoyanBase.this);
                                            }
                                            for (int i = 0; i < saveList.size(); i++) {
                                                helper.saveBaseTestInfo(saveList.get(i));
                                                if (saveList.get(i).q_options != null && saveList.get(i).q_options.size() > 0) {
                                                    for (int k = 0; k < saveList.get(i).q_options.size(); k++) {
                                                        helper.saveQuestionTestInfo(saveList.get(i).q_options.get(k));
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
                            }
                        }
                        // Runs after every onNext, whatever the result code.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders the question at item_id and makes it the subject of later server calls; callers keep
     * number equal to item_id. It marks the question read and saves it, restores option selections
     * from MyAnswer, and fills the stem, labels, explanation panels and counter. It picks the
     * layout by type and stores progress keys in ConfigManager. Each call also advances the
     * rotating course ad. item_id must be a valid index into the shared list.
     */
    public void setData(final int item_id) {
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
        // The same object stays in the shared list and is also published as DataManager's
        // curKaoyanTestInfo.
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(item_id);
        DataManager.Instance().curKaoyanTestInfo = info;
        // The title is re-read from the launch extras on every call, and replaced by the chapter's
        // year followed by 真题 when a year is set.
        Intent myintent = getIntent();
        title = myintent.getStringExtra("title");
        parent_title = myintent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // Fields for addQeFav, cancelQeFav and addQeWrong. wanswer is cleared here and later
        // filled by intoWrongBase before addQeWrong.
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
        quesInfo.appid = "10202";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        //设置阅读状态
        DataManager.Instance().KaoyanTestinfo.get(item_id).isread = 1;
        //保存到本地
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(item_id));
        // A missing answer becomes empty text, so the contains checks below can run when nothing
        // was saved.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Selections are restored from MyAnswer by position: letter A marks index 0 selected, B
        // marks index 1, and so on. This step only sets selections and never clears them.
        if (info.q_options != null && info.q_options.size() > 0) {
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                //如果当前答案包含A
                if (DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(info.q_options.get(1).value);
                //如果当前答案包含B
                if (DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(info.q_options.get(2).value);
                //如果当前答案包含C
                if (DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(info.q_options.get(3).value);
                //如果当前答案包含D
                if (DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }
            // The E row appears only for questions with five or more options.
            if (info.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                //如果当前答案包含E
                if (DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer.contains("E")) {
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
            for (QuestionInfo mQuestionInfo : DataManager.Instance().KaoyanTestinfo.get(item_id).q_options) {
                if (mQuestionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer + mQuestionInfo.key;
                }
            }
            // Button styles follow keystate, and buttons beyond the option count are hidden.
            if (info.q_options.size() > 0) {
                if (info.q_options.get(0).keystate) {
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
            if (info.q_options.size() > 1) {
                if (info.q_options.get(1).keystate) {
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
            if (info.q_options.size() > 2) {
                if (info.q_options.get(2).keystate) {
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
            if (info.q_options.size() > 3) {
                if (info.q_options.get(3).keystate) {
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
            if (info.q_options.size() > 4) {
                if (info.q_options.get(4).keystate) {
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
            // A question without options hides all five buttons and blanks their texts.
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
        // A question with a number gets the typed layout: type "1" is single-choice, "2" is
        // multiple-choice, and anything else is analysis. The analysis layout hides the option and
        // answer area and shows the start button for the open-question editor.
        if (!TextUtils.isEmpty(info.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String textSpan = "";
            String textwscolor = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(item_id).type)) {
                textSpan = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                textwscolor = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(item_id).type)) {
                textSpan = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                textwscolor = "多选";
            } else {
                textSpan = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                textwscolor = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString spannableString = new SpannableString(textSpan);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The stem font is loaded from assets on every render.
            Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(tf);
            title_question_title.setText(" " + info.title);
            title_info_question_title.setText(textwscolor);
            title_question_book_title.setText(info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                // With s_num set, the heading reads "——<number>  第<s_num>题". For example, number
                // "2019" and s_num "12" give "——2019  第12题".
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }
        }
        //答案解析
        if (!TextUtils.isEmpty(info.explain)) {
            // The explanation panel's title comes from the last marker found, checked in this
            // order: 【干扰排除】, 【答案要点】, 【参考答案】. Each marker is removed from the text. For example,
            // "【答案要点】X【参考答案】Y" shows "XY" under 参考答案. Without markers the title is 答案解析 and the
            // text is shown unchanged.
            String daojudao = "" + info.explain;
            String restorecon = "答案解析";
            String examine = info.explain;
            if (examine.contains("【干扰排除】")) {
                examine = examine.replace("【干扰排除】", "");
                daojudao = "" + examine;
                restorecon = "干扰排除";
            }
            if (examine.contains("【答案要点】")) {
                examine = examine.replace("【答案要点】", "");
                daojudao = "" + examine;
                restorecon = "答案要点";
            }
            if (examine.contains("【参考答案】")) {
                daojudao = "" + examine.replace("【参考答案】", "");
                restorecon = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(restorecon);
            textview_answer_option_3_expain.setText(daojudao);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        //添加干扰项，题目分析等
        if (!TextUtils.isEmpty(info.restore)) {
            // Second panel: the default title is 干扰项分析. When the text contains 【题目分析】, that marker
            // is removed and becomes the title.
            String daojudao = "" + info.restore;
            String restorecon = "干扰项分析";
            String examine = info.restore;
            if (examine.contains("【题目分析】")) {
                daojudao = "" + examine.replace("【题目分析】", "");
                restorecon = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(restorecon);
            textview_answer_option_3_reduc.setText(daojudao);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // The final MyAnswer is rebuilt from keystate in option order. Whatever was appended
        // above, a question with A and C selected ends with "AC".
        DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(item_id).q_options != null) {
            for (QuestionInfo itemInfo : DataManager.Instance().KaoyanTestinfo.get(item_id).q_options) {
                if (itemInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer + itemInfo.key;
                }
            }
        }
        // The panel shows only the correct answer in green. The answer and explanation buttons
        // rewrite it with the user's choice when tapped.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(item_id).answer)) {
            String answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(item_id).answer + "</font>”";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(item_id).MyAnswer)) {
                answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(item_id).answer + "</font>”";
            } else {
                answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(item_id).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
        }
        // A non-empty KaoyanBasetitle overrides the subject name of every question rendered.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(item_id).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter is 1-based: item_id 0 in a 20-question list shows "<subject> 1/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(item_id).subject_name + " " + (item_id + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The collect label reads the same ConfigManager state that the collect button writes,
        // where 2 means collected.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(item_id).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Saves the index under appid + chapter_id + chapter_parent_id, which records the last
        // viewed position in this chapter.
        String listViewIntentTemp = DataManager.Instance().KaoyanTestinfo.get(item_id).appid + DataManager.Instance().KaoyanTestinfo.get(item_id).chapter_id + DataManager.Instance().KaoyanTestinfo.get(item_id).chapter_parent_id;
        ConfigManager.Instance(mContext).putInt(listViewIntentTemp, item_id);
        //更换广告详情最新信息位置
        adClassIndex++;
        // Rotates the ad: with three ads the index runs 0, 1, 2, then back to 0. The list must not
        // be empty.
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String adclassurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(adclassurl).into(ad_class_image);
        //保存最新跳转详情
        ConfigManager.Instance(mContext).putInt(myintent.getStringExtra("title"), item_id);
        // Stores the index under the launch title and marks that title as the latest chapter.
        // onCreate checks this to decide whether to reuse the in-memory list.
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", myintent.getStringExtra("title"));
    }

    /**
     * 跳转课程详情页
     */
    private void toClassDetils() {
        // Opens the course detail screen for the ad entry at adClassIndex, with analytics source
        // fields naming this page and the current question. The NEW_TASK flag is set because the
        // context starts it directly.
        Intent intent1 = new Intent(mContext, CourseDetailActivity.class);
        intent1.setFlags(intent1.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo user = new UserCountInfo();
        user.from_page_code = "KaoyanBase";
        user.from_page_name = "教育学考研做题详情";
        user.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        user.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        intent1.putExtra(UserCountInfo.TYPE_USER, user);
        intent1.putExtra("from_page_code", "KaoyanBase");
        intent1.putExtra("from_position_code", "ListView" + number);
        // Passes the same entry whose image setData loaded last.
        intent1.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent1);
    }

    /**
     * Adds the current question, described by quesInfo, to the server favourites. Success shows a
     * second confirmation after the local one, and errors are dropped.
     */
    private void addQeFav() {
        ReviewsService xMusicReviewsService = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        xMusicReviewsService.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
     * Reports the question to the server's wrong-answer set with the correct and chosen answers,
     * platform and source. intoWrongBase calls it for every graded question, correct ones
     * included. Errors are dropped.
     */
    private void addQeWrong() {
        ReviewsService xMusicReviewsService = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        xMusicReviewsService.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
     * Removes the current question from the server favourites, identified by phone, question id
     * and chapter ids. Errors are dropped.
     */
    private void cancelQeFav() {
        ReviewsService xMusicReviewsService = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        xMusicReviewsService.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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

    private void cancelQeWrong() {
        ReviewsService xMusicReviewsService = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        xMusicReviewsService.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
     * 添加用户分享记录
     */
    private void addUserShareRecord(String share_type) {
        // Reports a share outcome for the current question's chapter. The values used here are 0
        // for cancelled, 1 for completed, 2 for chose direct purchase and 3 for chose buying a
        // course. It uses a different base host from the question APIs.
        ReviewsService xMusicReviewsService = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        xMusicReviewsService.userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, share_type, "cet4", "android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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

                    // The response body is not used.
                    @Override
                    public void onNext(CheckinhereResponse response) {
                    }
                });
    }
}
