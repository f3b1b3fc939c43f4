/*
 * Shows exam questions one at a time from the shared list DataManager.Instance().KaoyanTestinfo,
 * with the field number as the index into it. The user can select options A to E, reveal the
 * answer and explanation, swipe or tap to move between questions, add or remove favourites, and
 * remove entries from the wrong or collection books. onCreate chooses where the list comes from:
 * the wrong records of the opened test, the collection list, the list already loaded when
 * resuming, or the local database followed by a server fetch. Every path ends in setData, which
 * renders the entry and rebuilds its MyAnswer from the option keystate flags. Non-VIP users unlock
 * the explanation by sharing through handlerImageSpan, which stores a per-day, per-chapter flag in
 * ConfigManager that the explanation button reads back. Network calls run through RxJava on the io
 * scheduler and deliver results on the main thread, where they only update toasts, the list or the
 * wait dialog.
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
import cn.sharesdk.framework.Platform.ShareParams;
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
 * Holds all on-screen state for one question session, while the question list itself lives in
 * DataManager.Instance().KaoyanTestinfo. Most handlers call
 * DataManager.Instance().KaoyanTestinfo.get(number) at click time with no bounds check. Any path
 * that swaps the list or changes number must therefore leave number inside the list, as the delete
 * handler does by resetting number to 0 before rendering. Each handler reads the list and index as
 * they stand at the moment of the click, not as they were when the listener was installed.
 */
public class KaoyanFavWrongBase extends BasisActivity {
    LinearLayout linearlayout_answer_option_1;
    Button btn_start_to_do;
    TextView title_question_book_title;
    LinearLayout ll_question_content_option_E;
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_item_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout ll_item_answer_option_4_class;
    LinearLayout ll_start_to_do;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_share;
    Button title_question_content_option_shoucang;
    RelativeLayout title_question_content_relativelayout;
    MixtureTextView title_question_title;
    LinearLayout linearlayout_shangxia;
    TextView title_info_question_title;
    MixtureTextView title_question_title_fenxi;
    MixtureTextView title_question_title_fenxi2;
    TextView title_question_page_title;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    MixtureTextView title_question_title_cai1_num;
    TextView textview_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    LinearLayout relativelayout_answer_and_expain;
    /**
     * Answer-entry panel for analysis questions. It starts hidden, is shown by the start button,
     * and receives the two sub-questions that setData splits out of a two-part title. setData
     * never hides it again when moving between questions.
     */
    private EducationSubjectivePage subjective_page;
    TextView TextView_title;
    /**
     * Wait dialog opened by the delete handler while the book lists are rebuilt. It is closed once
     * the new first question is shown, or just before the screen finishes when nothing is left.
     * getFragmentDate's callbacks also pass it to closeDialog.
     */
    Dialog mDialog;
    ScrollView my_ScrollView;
    ImageView ad_class_image;
    /**
     * Test that opened this screen, read from DataManager.curTestInfo in onCreate. Its year names
     * the screen title, its time filters the wrong records, and its chapter_id filters the cached
     * questions. The caller must set it before starting the activity.
     */
    TestInfo mTestInfo;
    ImageView ad_class_image_4;
    private Context mContext;
    /**
     * Finger position at ACTION_DOWN. On ACTION_UP it is compared with the last ACTION_MOVE
     * position to decide whether the gesture was a horizontal swipe.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Half-second slide animations played on the question area after a swipe. findView builds them
     * once and they are reused for every swipe.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    TextView tv_kaoyan_left;
    TextView tv_kaoyan_right;
    TextView tv_kaoyan_kefu;
    ImageView ig_kaoyan_left;
    ImageView ig_kaoyan_right;
    LinearLayout ll_kaoyan_kefu;
    /**
     * Database helper created lazily. initHelpData, getLocalData, getFragmentDate and setData each
     * create it when it is null. The favourite, submit and delete paths call it directly and rely
     * on setData having run first, which happens before any question is on screen.
     */
    ZDBHelper helper;
    /**
     * Option rows read from the database by getLocalData and matched to questions by appid and
     * question_id. initHelpData uses a local list with the same name and leaves this field
     * untouched.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    // 当前Tab
    String curPosition = "";
    /**
     * Screen title, taken from the "title" extra. onCreate and every setData call replace it with
     * the year followed by the past-paper suffix whenever mTestInfo.year is non-empty.
     */
    String title = "";
    String parent_title = "";
    /**
     * Video link of the question on screen. setData sets it only when the question's media_url
     * contains "http" and empties it otherwise. The second ad image passes it to verifyVipinfo.
     */
    String media_url = "";
    /**
     * Index into DataManager.myRecoAdClassList for the course ad. Each setData call advances it by
     * one and wraps it to 0 at the end of the list. toClassDetils opens the item at this same
     * index, so the course that opens matches the image shown.
     */
    int adClassIndex = 0;
    // 当前题目
    public int number = 0;
    // 起始题目
    public int curQuestion = 0;
    /**
     * Last ACTION_MOVE position. It starts at -1 and keeps its value from one gesture to the next,
     * which is why the move flag gates the swipe test.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set by every ACTION_MOVE and cleared on ACTION_UP, so a plain tap with no movement never
     * counts as a swipe.
     */
    boolean move = false;
    Handler handler = new Handler();
    /**
     * Y offset for the delayed scroll in runnable. The answer and explanation buttons overwrite it
     * with the question title's height just before posting, so the initial 800 only applies until
     * the first of those clicks.
     */
    int HIGH_SCROLL = 800;

    /**
     * Request fields shared by addQeFav, addQeWrong and cancelQeFav. setData refills it for each
     * question shown and clears wanswer. intoWrongBase sets wanswer to the rebuilt answer just
     * before posting to the wrong book.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Today's date text, set once in onCreate. It prefixes ConfigManager keys for share unlocks
     * and the freeNumber counter. On a new day the prefix changes and earlier unlocks are no
     * longer found.
     */
    String today;
    /**
     * Share platform the next unlock dialog offers, kept between 1 and 5 to match
     * handlerImageSpan's message codes. It is saved under today's key and advanced after every
     * share attempt started from the dialog.
     */
    int freeNumber = 1;
    /**
     * 滚动到题目下方的答案区域
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Scrolls smoothly to HIGH_SCROLL. The answer and explanation buttons post this with a
            // 200 ms delay, after changing which panels are visible.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Main-thread handler that starts a share on the platform chosen by msg.what. The explanation
     * dialog sends freeNumber here, so these case numbers must stay aligned with the prompts
     * chosen in that dialog.
     */
    final Handler handlerImageSpan = new Handler() {

        // Each case builds ShareParams for one platform: 1 QQ zone, 2 QQ, 3 WeChat moments, 4
        // WeChat chat, 5 Weibo. Every success listener does the same three things. It flips the
        // answer and explanation panels, reports share code "1", and stores 1 under today's
        // chapter key, which is what unlocks the explanation for a non-VIP user.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ShareParams sp = new ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.examprep.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    sp.setTitle("我正在用学霸教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.examprep.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp.setSite("学霸");
                    sp.setSiteUrl("http://www.examprep.example/h5/app/appMatrix?app=cet4");
                    Platform qzone1 = ShareSDK.getPlatform(QZone.NAME);
                    // On completion the panels are flipped based on the explanation panel. If it
                    // is showing, both panels are hidden and the options unlocked. Otherwise both
                    // are shown, the explanation button turns orange, and the correct options are
                    // marked through showAswerSelect(true).
                    qzone1.setPlatformActionListener(new PlatformActionListener() {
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
                            // The key is today's text followed by appid, chapter_id and
                            // chapter_parent_id with no separators. For example, appid "10202",
                            // chapter_id "7" and chapter_parent_id "3" append "1020273". The
                            // explanation button rebuilds the same key, so both places must
                            // concatenate in this order. It uses the question at number when the
                            // share completes.
                            String Share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(Share, 1);
                        }

                        // A failed share stores nothing and reports nothing, so the explanation
                        // stays locked for the day.
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        // A cancelled share is reported with code "0" and leaves the explanation
                        // locked.
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qzone1.share(sp);
                    break;
                // Same parameters and success handling as case 1, sent through the QQ platform
                // instead of QQ zone.
                case 2:
                    ShareParams sp2 = new ShareParams();
                    sp2.setText("教育学考研带您刷题");
                    sp2.setTitleUrl("http://www.examprep.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    sp2.setTitle("我正在用学霸教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp2.setImageUrl("https://video.examprep.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp2.setSite("学霸");
                    sp2.setSiteUrl("http://www.examprep.example/h5/app/appMatrix?app=cet4");
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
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
                            String Share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(Share, 1);

                        }

                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(sp2);
                    break;
                // WeChat shares are sent as a web page. The app icon is decoded from resources as
                // image data, and the link goes into setUrl rather than the title URL used for the
                // QQ platforms.
                case 3:
                    ShareParams sp3 = new ShareParams();
                    Bitmap bm3 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(bm3);
                    sp3.setText("教育学考研带您刷题");
                    sp3.setTitle("我正在用学霸教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.examprep.example/h5/app/appMatrix?app=cet4");
                    sp3.setImageUrl("https://video.examprep.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatMoments.setPlatformActionListener(new PlatformActionListener() {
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
                            String Share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(Share, 1);

                        }

                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatMoments.share(sp3);
                    break;
                // Same web-page share as case 3, sent to a WeChat chat instead of moments.
                case 4:
                    ShareParams sp4 = new ShareParams();
                    Bitmap bm4 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp4.setShareType(Platform.SHARE_WEBPAGE);
                    sp4.setImageData(bm4);
                    sp4.setText("教育学考研带您刷题");
                    sp4.setImageUrl("https://video.examprep.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp4.setTitle("我正在用学霸教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp4.setUrl("http://www.examprep.example/h5/app/appMatrix?app=cet4");
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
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
                            String Share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(Share, 1);

                        }

                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechat.share(sp4);
                    break;
                // Weibo takes a local image path, so a knapp/cet4/audio directory chain is
                // prepared. It goes on external storage when that is mounted and under the data
                // directory otherwise. mkdir creates a single level, so each level is checked and
                // created in turn.
                case 5:
                    String savePath = null;
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        savePath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File file1 = new File(savePath);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        savePath = file1.toString() + "/cet4";
                        File file2 = new File(savePath);
                        if (!file2.exists()) {
                            file2.mkdir();
                        }
                        savePath = file2.toString() + "/audio";
                        File file3 = new File(savePath);
                        if (!file3.exists()) {
                            file3.mkdir();
                        }
                    } else {
                        savePath = Environment.getDataDirectory().toString() + "/knapp";
                        File file1 = new File(savePath);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        savePath = file1.toString() + "/cet4";
                        File file2 = new File(savePath);
                        if (!file2.exists()) {
                            file2.mkdir();
                        }
                        savePath = file2.toString() + "/audio";
                        File file3 = new File(savePath);
                        if (!file3.exists()) {
                            file3.mkdir();
                        }
                    }
                    // Image path handed to Weibo. The link is written into the post text itself,
                    // because this platform's parameters set no URL field.
                    String iconPath = savePath + "/" + "icon" + ".png";
                    File file2 = new File(iconPath);
                    if (!file2.exists()) {
                        file2.delete();
                    }
                    ShareParams oasp = new ShareParams();
                    oasp.setImageUrl("https://video.examprep.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    oasp.setImagePath(iconPath);
                    oasp.setText("#考研# @学霸考研 @考研政治王明 我正在用学霸教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.examprep.example/h5/app/appMatrix?app=cet4");
                    Platform oas = ShareSDK.getPlatform(SinaWeibo.NAME);
                    oas.setPlatformActionListener(new PlatformActionListener() {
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
                            String Share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(Share, 1);

                        }

                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    oas.share(oasp);
                    break;
                // Any other message code starts no share. The explanation button clamps freeNumber
                // to 1..5 before sending it.
                default:
                    break;
            }
        }
    };

    /**
     * Sets up the screen, picks the source of the question list, and renders the starting
     * question. It also restores today's share counter and sizes and loads both ad images.
     * Rendering happens here synchronously for the wrong, collection and resume branches. The
     * other branches render later, from the posted database read and from the network response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_education_year_layout);
        mContext = KaoyanFavWrongBase.this;
        Intent intent = getIntent();
        String position = intent.getIntExtra("position", 0) + "";
        // getIntExtra returns an int, so curPosition becomes digits such as "0", never an empty
        // string. The list-source branches below and the delete handler compare it with "wrong"
        // and "collection".
        curPosition = position;
        // mTestInfo must already hold the test chosen by the caller, because its year, time and
        // chapter_id are read below and in both loaders.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // Start index from the "curQuestion" extra, 0 when absent. number starts here, and the
        // resume branch uses it to decide whether a previous position exists.
        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // Date text in the year-month-day pattern. It prefixes the daily keys for share unlocks
        // and freeNumber, so every new day starts with nothing unlocked.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        today = simpleDateFormat.format(date);
        // Looks up every view and installs all listeners. The text and visibility calls that
        // follow would hit null fields if this ran later.
        findView();
        /*
         * 设置问题和答案
         */
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        // Clears the header texts and hides all option and action buttons. setData later shows the
        // ones that apply to the first question rendered.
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
        btn_title_delete.setVisibility(View.GONE);
        // Chooses the list source. Each branch that renders at once first checks that the list is
        // non-empty, and an empty list leaves the cleared screen as it is.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // A fresh list replaces the shared one. It holds only those wrong records whose
                // time equals the opened test's time, in the order they appear in
                // AllmWrongTestInfo.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo kaoyanTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == kaoyanTestInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(kaoyanTestInfo);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // The shared list is set to the collection list object itself, not a copy. Changes
                // made on this screen to an entry's flags or MyAnswer are therefore visible in
                // AllmCollectionTestInfo as well.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Resume path. setData stores the last title under ZuiXinZhuanJie. When the caller
                // passes a start index above 0 together with that same title, the list already in
                // DataManager is reused instead of being reloaded, and the delete button stays
                // hidden.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if(number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))){
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // getLocalData only posts its work to the handler, so the cached list is
                    // rendered after onCreate returns. getFragmentDate fetches the server copy and
                    // replaces the list when the response arrives, carrying over answers from
                    // whatever list is present then.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }
        // Restores today's share-platform counter. A negative stored value is treated as unset and
        // saved as 1.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The ad list must hold at least one entry here. The image at adClassIndex fills the first
        // ad slot, and tapping it opens that course through toClassDetils.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        // Hides the class panel when the stored is_miReview string contains the fixed marker, and
        // shows it otherwise.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        ad_class_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        String imgurl_4 = "https://video.examprep.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get().load(imgurl_4).into(ad_class_image_4);
        // The second ad opens the current question's video using media_url as setData left it.
        // Non-VIP users get the VIP dialog instead of the player.
        ad_class_image_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        int SCREEN_WIDTH = SPUtils.getScreenWidth("screenWidth", 0);
        // 取广告图当前的布局参数
        ViewGroup.LayoutParams GroupParams = ad_class_image_4.getLayoutParams();
        // Both ad images share this one LayoutParams object. Width is the screen width minus 260,
        // and height keeps a 640:360 ratio using integer division. For example, a 1080 wide screen
        // gives a width of 820 and a height of 820*360/640 = 461.
        GroupParams.height = (SCREEN_WIDTH - 160 - 100) * 360 / 640;
        GroupParams.width = (SCREEN_WIDTH  - 160 - 100);
        ad_class_image_4.setLayoutParams(GroupParams);
        ad_class_image.setLayoutParams(GroupParams);

    }

    /**
     * Starts the video player for one clip. videoStyle is "1", classid and id are fixed values,
     * and lessonid is empty.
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
     * VIP users go straight to the player. Everyone else sees the VIP purchase dialog, and nothing
     * plays.
     */
    private void verifyVipinfo(String videoInfo) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(videoInfo);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学霸题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds every view field and installs all listeners. The option listeners, the answer,
     * explanation, favourite and delete buttons, and the navigation controls all read the list and
     * number at click time. They therefore follow whatever list and index are current when tapped,
     * including after a delete or a server replacement.
     */
    private void findView() {

        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // The left animation moves the content from its place to one parent width to the right and
        // is played when swiping to the previous question. The right animation starts one width to
        // the right and slides back into place, and is played for the next question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        // Options start orange on the normal background, which is the unselected look that setData
        // and showAswerSelect also use.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A tap, ignored when the question has no options. For single-choice questions
        // (type "1"), hideButton first clears every selection, so the tapped option always ends up
        // selected and cannot be deselected by tapping it. For other types the tap toggles only
        // option A, so several options can be selected together.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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

                    // PageStats_answer keeps the letter just tapped. MyAnswer is then rebuilt by
                    // appending the key of each selected option in list order. For example, if the
                    // option keys are A to E and A and C are selected, MyAnswer becomes "AC".
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qe.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                            }
                        }
                    }
                    // Reports the tap for page statistics. The position code is "Button_" plus
                    // s_num plus "_1_0" for option A. ext7 carries the rebuilt answer and ext8 the
                    // correct one, so statistics see the selection after this tap.
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";//顺序
                    userCountInfo.from_position_name = "选择答案A";//名字
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案A";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B follows the same flow as A. It requires at least two options, works on index 1,
        // and reports position code _2_0.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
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
                        for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qe.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";//顺序
                    userCountInfo.from_position_name = "选择答案B";//名字
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案B";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(userCountInfo);

                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C follows the same flow. It requires at least three options, works on index 2,
        // and reports position code _3_0.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {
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
                        for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qe.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";//顺序
                    userCountInfo.from_position_name = "选择答案C";//名字
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案C";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(userCountInfo);

                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D follows the same flow. It requires at least four options, works on index 3, and
        // reports position code _4_0.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {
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
                        for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qe.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";//顺序
                    userCountInfo.from_position_name = "选择答案D";//名字
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案D";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(userCountInfo);

                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Option E follows the same flow. It requires five options and works on index 4, so taps
        // on a question with fewer options do nothing.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {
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
                        for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qe.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";//顺序
                    userCountInfo.from_position_name = "选择答案E";//名字
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案E";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(userCountInfo);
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
        // Back button. It logs the click with the current question's numbers and then finishes. It
        // reads the entry at number first, so it assumes the list holds that entry.
        btn_title_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";//顺序
                userCountInfo.from_position_name = "返回";//名字
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "返回";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                UIUtils.setPageStatslog(userCountInfo);

                finish();//结束当前的activity的生命周期
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. A ParseException thrown by it is only printed, and the screen
        // stays as it is.
        btn_title_right.setOnClickListener(new OnClickListener() {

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
        // Removes the current question from the wrong book or the collection book. It clears the
        // relevant flag, writes the entry back with updateWrongTestInfo, rebuilds both book lists
        // with initHelpData, and then rebuilds the list on screen. It then jumps to the first
        // question, or closes the screen when nothing remains. Any other curPosition does nothing.
        btn_title_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 takes the question out of the wrong list on the next rebuild,
                        // because initHelpData keeps only records whose value is 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // In the wrong case the shared list is the filtered copy made for this
                        // screen. Clearing it and refilling it from the rebuilt AllmWrongTestInfo
                        // therefore affects no other list.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo kaoyanTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == kaoyanTestInfo.time) {
                                DataManager.Instance().KaoyanTestinfo.add(kaoyanTestInfo);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // is_collection 0 drops the question from the collection list on the next
                        // rebuild, which keeps only value 1. The flag is written through the same
                        // updateWrongTestInfo call used for wrong records.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // initHelpData has already replaced AllmCollectionTestInfo with a new
                        // list. This clear therefore empties only the old list still referenced
                        // here, before the shared list is pointed at the new one.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // number is reset before rendering, so handlers that read the field after the
                    // rebuild point at a valid entry.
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
        // Swipe detection on the question area. A release counts only if the finger moved, the
        // horizontal distance beats the vertical one, and it exceeds 5 pixels. For example, down
        // at x 300 and last move at x 200 with 20 px of vertical drift gives -100, so nextQuestion
        // runs. A distance of +100 would run topQuestion instead. Returning true keeps move and up
        // events coming to this layout.
        title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 手指压下屏幕
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    // 手指在屏幕上移动，改事件会被不断触发
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float xdistence = mCurPosX - mPosX;
                            float ydistence = mCurPosY - mPosY;
                            if (Math.abs(xdistence) > Math.abs(ydistence)) {
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            // Reset so the next gesture needs its own move events before it can
                            // count as a swipe.
                            move = false;
                        }
                        break;
                }
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit button. It shows the answer, explanation and favourite buttons, hides the rest,
        // and grades the current selection through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {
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
        // Favourite toggle, stored in ConfigManager under the question id, where 2 means
        // collected. Removing clears is_collection, saves the entry, calls the server and resets
        // the key to 0. Adding sets is_collection to 1, but it updates the key, the server and the
        // label only when saveWrongTestInfo returns true.
        title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int iswrong = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if (iswrong == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    boolean isNey = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (isNey) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The course button's text comes from the saved class description, which is empty by
        // default. Tapping the button opens the course currently shown in the ad.
        String ClassDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + ClassDes);
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Show-answer toggle. It rebuilds MyAnswer from the selected options and writes the
        // correct answer into the answer panel, together with the user's answer when one is
        // selected. A differing answer is filed through intoWrongBase. For type "3" the panel
        // shows the stored answer as is. The explanation panel is closed in both directions.
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qe.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String html = "";
                    // With nothing selected, only the correct answer is written. With a selection,
                    // both answers are written on separate lines: the user's in dark grey and the
                    // correct one in green.
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        html = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        // This check compares without removing commas, while intoWrongBase strips
                        // them. Suppose the answer is "A,C" and the user selects keys A and C,
                        // giving "AC". This check sees a difference and calls intoWrongBase, which
                        // compares "AC" with "AC" and saves the question as answered correctly
                        // (is_wrong 2).
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        html = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(html));
                }
                // The answer panel's visibility decides the direction. If it is visible, the panel
                // is hidden and the options are unlocked. If it is hidden, the panel is shown and
                // the options are locked with the correct letters marked.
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
                // The scroll target is the question text's height, so the view lands on the answer
                // area. The 200 ms delay gives the newly shown panel time to be laid out before
                // scrolling.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";//顺序
                userCountInfo.from_position_name = "正确答案";//名字
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "正确答案";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                UIUtils.setPageStatslog(userCountInfo);

            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation toggle. It builds the answer text the same way as the answer button. VIP
        // users then toggle the answer and explanation panels together. Non-VIP users need a share
        // completed today for this chapter and a question index below 10. Otherwise a dialog
        // offers a share or a purchase.
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qe.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String html = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        html = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        html = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(html));
                }
                // 非VIP需先分享或购买
                if (SettingConfig.Instance(mContext).isVip() == 1) {
                    // The VIP path toggles both panels together, based on whether the explanation
                    // panel is showing, and logs the click with position code _5_2.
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
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";//顺序
                    userCountInfo.from_position_name = "解析";//名字
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "解析";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
                    UIUtils.setPageStatslog(userCountInfo);
                } else {
                    // This is the same key the share listeners write: today's text, then appid,
                    // chapter_id and chapter_parent_id. A stored 1 means a share of this chapter
                    // completed today.
                    String curKaoyanQuestionAnswer = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int isShare = ConfigManager.Instance(mContext).loadInt(curKaoyanQuestionAnswer);
                    // The unlock covers indices 0 to 9 only. At index 12, for example, the share
                    // flag is ignored, and because 12 is not below 5 the purchase dialog appears
                    // instead of the share dialog.
                    if (isShare == 1 && number < 10) {
                        // Unlocked non-VIP users get the same panel toggle as VIP users, but no
                        // statistics entry is logged.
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
                        // Clamps freeNumber into 1..5, so it always names one of
                        // handlerImageSpan's platforms. For example, 6 becomes 1 and 0 becomes 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String prompt = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // The prompt names the platform the share will use, so its case numbers
                        // mirror those in handlerImageSpan.
                        switch (freeNumber) {
                            case 1:
                                prompt = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                prompt = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                prompt = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                prompt = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                prompt = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                break;
                        }
                        // 准备小于5.分享获取，大于等于5显示付费信息。
                        if (number < 5) {
                            // Share-or-buy dialog. Its cancel button starts the share through
                            // handlerImageSpan. Its confirm button reports code "2" and opens the
                            // VIP purchase dialog.
                            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText("获取VIP使用权限");
                            pDialog.setContentText(prompt);
                            pDialog.setCancelText("免费分享");
                            pDialog.setConfirmText("直接购买");
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Sends the current platform, then advances the counter
                                    // cyclically and saves it under today's key, so the next
                                    // prompt offers the next platform. For example, 5 shares to
                                    // Weibo and then wraps to 1. The counter advances whether or
                                    // not the share later completes.
                                    handlerImageSpan.sendEmptyMessage(freeNumber);
                                    freeNumber++;
                                    if (freeNumber > 5) {
                                        freeNumber = 1;
                                    }
                                    ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                }
                            });
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Share-record codes used in this class: "1" share completed,
                                    // "0" share cancelled, "2" direct purchase chosen, "3" course
                                    // purchase chosen.
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学霸题库做题详情", mContext, true, true);
                                }
                            });
                            pDialog.show();
                        } else {
                            // From index 5 on, sharing is not offered. Cancel opens the course
                            // page and reports code "3". Confirm reports "2" and opens the VIP
                            // dialog.
                            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                            pDialog.setTitleText("获取VIP使用权限");
                            pDialog.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员");
                            pDialog.setCancelText("买课送VIP");
                            pDialog.setConfirmText("直接购买");
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    toClassDetils();
                                    addUserShareRecord("3");
                                }
                            });
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学霸题库做题详情", mContext, true, true);
                                }
                            });
                            pDialog.show();
                        }
                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Teacher Q&A button. toTeacherQuestions applies the VIP check before logging and opening
        // the chat.
        title_question_content_option_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        // The text and arrow on each side call the same navigation methods as a swipe, but without
        // the slide animation.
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
            public void onClick(View v) {
            }
        });
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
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
        // Analysis questions are answered in this panel. It stays hidden until the start button is
        // pressed, and its question type is fixed to "writting".
        subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is shown and the button label switches to the continue text. Later
                // renders leave the panel visible.
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // While the answer panel has focus, the previous/next bar is hidden. The bar comes back
        // when focus leaves the panel.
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
     * Rebuilds DataManager's wrong list and collection list from the database. Base questions get
     * their options attached. Wrong records flagged 1 are deduplicated and joined to their base
     * question, and collection records flagged 1 are joined the same way. The delete handler calls
     * this after writing a flag change, so the rebuilt lists already reflect it.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Each call reads the whole base table and the whole option table, then matches them in
        // nested loops.
        ArrayList<KaoyanTestInfo> baseTestInfoList = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();
        // An option belongs to a question when both appid and question_id match. Each base
        // question gets a new list, so repeated calls never add the same options twice.
        for (KaoyanTestInfo base : baseTestInfoList) {
            base.q_options = new ArrayList<>();
            base.q_options.clear();
            for (QuestionInfo info : mQuestionInfo) {
                if (info.appid.equals(base.appid) && info.question_id.equals(base.question_id)) {
                    base.q_options.add(info);
                }
            }
        }
        new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> mTestwrongInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> mTestcollectionInfo = new ArrayList<>();

        ArrayList<KaoyanTestInfo> mTestwrongInfos = helper.getWrongTestInfo();
        // Only records flagged wrong (is_wrong 1) are kept. Records marked correct (2) or cleared
        // (0) are left out.
        for (KaoyanTestInfo wrong : mTestwrongInfos) {
            if (mTestwrongInfos != null && mTestwrongInfos.size() > 0) {
                if (wrong.is_wrong == 1) {
                    mTestwrongInfo.add(wrong);
                }
            }
        }

        // Keeps the first record for each pair of time and question_id. For example, records
        // (t1,Q5), (t1,Q5) and (t2,Q5) leave (t1,Q5) and (t2,Q5), in their original order.
        ArrayList<KaoyanTestInfo> mUniqueWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        int isUnique = 0;
        // 去除重复的错题
        for (int i = 0; i < mTestwrongInfo.size(); i++) {
            isUnique = 1;
            for (KaoyanTestInfo info : mUniqueWrongTestInfo) {
                if (info.time == mTestwrongInfo.get(i).time && info.question_id.equals(mTestwrongInfo.get(i).question_id)) {
                    isUnique = 0;
                }
            }
            if (isUnique != 0) {
                mUniqueWrongTestInfo.add(mTestwrongInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> AllmCollectionTestInfo = new ArrayList<>();
        // Each unique wrong record becomes a clone of its base question, found by question_id
        // alone, carrying the record's time, is_collection, Phone and is_wrong. Records with no
        // matching base question are dropped.
        for (KaoyanTestInfo rongname : mUniqueWrongTestInfo) {
            for (KaoyanTestInfo base : baseTestInfoList) {
                if (base.question_id.equals(rongname.question_id)) {
                    KaoyanTestInfo baseone = base.clone();
                    baseone.time = rongname.time;
                    baseone.is_collection = rongname.is_collection;
                    baseone.Phone = rongname.Phone;
                    baseone.is_wrong = rongname.is_wrong;
                    AllmWrongTestInfo.add(baseone);
                    break;
                }
            }
        }
        // The wrong list is refilled in place, so its list object stays the same. The collection
        // list below is instead replaced by a new object.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(AllmWrongTestInfo);

        ArrayList<KaoyanTestInfo> mTestcollectionInfos = helper.getCollectionTestInfo();
        mTestcollectionInfo.clear();
        // Only records with is_collection 1 count as collected.
        for (int i = 0; i < mTestcollectionInfos.size(); i++) {
            if (mTestcollectionInfos.get(i).is_collection == 1) {
                mTestcollectionInfo.add(mTestcollectionInfos.get(i));
            }
        }
        // For each collected record, the base list is scanned up to the first question_id match,
        // and that entry is cloned. Every entry scanned, the match included, has MyAnswer set to
        // empty before the check, so each clone starts with no answer.
        for (KaoyanTestInfo rongname : mTestcollectionInfo) {
            for (int i = 0; i < baseTestInfoList.size(); i++) {
                baseTestInfoList.get(i).MyAnswer = "";
                if (baseTestInfoList.get(i).question_id.equals(rongname.question_id)) {
                    KaoyanTestInfo baseone = baseTestInfoList.get(i).clone();
                    AllmCollectionTestInfo.add(baseone);
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = AllmCollectionTestInfo;
    }

    /**
     * Grades the current selection and records it. MyAnswer is rebuilt from the selected keys and
     * compared with the correct answer after commas are removed. A match saves is_wrong 2, a
     * non-empty mismatch saves is_wrong 1, and an empty selection saves nothing locally. For
     * example, answer "B,D" with B and D selected gives "BD" equal to "BD", so 2 is saved.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (qe.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                }
            }
        }
        // Removing commas lets a stored answer such as "A,C" compare equal to the concatenated
        // selection "AC".
        String replace = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(replace)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        // wanswer is set just before posting, and addQeWrong is posted in every case. The server
        // therefore also receives correct and empty answers, with this rebuilt value.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * @param isShow 是否显示正确答案并锁定选项
     */
    private void showAswerSelect(boolean isShow) {
        // With false, the options become clickable and show only the user's selections. With true,
        // they are locked and every letter found in the correct answer is painted green after the
        // selection colour, so green wins. Letters are found with contains. For example, answer
        // "A,C" with selection "AB" shows A green, B as selected and C green.
        if (isShow == false) {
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
     * Moves to the previous question. Options are re-enabled first. At index 0 it shows a toast,
     * re-renders and closes both panels. Otherwise it rebuilds MyAnswer by prepending each
     * selected key, so A and C give "CA". It logs the move with that value, decrements number,
     * renders the new question and closes both panels.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // An empty or missing list stops here, after the options have been re-enabled.
        if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
            return;
        }
        if (number == 0) {
            Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
            setData(number);
            ll_answer_option_3_reduc.setVisibility(View.GONE);
            ll_answer_option_3_answer.setVisibility(View.GONE);
            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
        } else {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (qe.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qe.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "KaoyanYearBase";
            userCountInfo.page_name = "心理学考研做题详情";
            userCountInfo.from_page_code = "KaoyanYearBase";//父级action
            userCountInfo.from_page_name = "心理学考研做题详情";
            userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";//顺序
            userCountInfo.from_position_name = "上一题";//名字
            userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            userCountInfo.content_type = "test_content_detail_action";
            userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
            userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
            userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
            userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            userCountInfo.ext5 = "上一题";
            userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
            userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
            userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
            UIUtils.setPageStatslog(userCountInfo);
            // number changes only after logging, so the statistics entry describes the question
            // being left.
            number = number - 1;
            setData(number);
            ll_answer_option_3_reduc.setVisibility(View.GONE);
            ll_answer_option_3_answer.setVisibility(View.GONE);
            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
        }
    }

    /**
     * Mirror of topQuestion. At the last index (list size minus 1) it shows a toast and
     * re-renders. Otherwise it logs with position code _6_2, increments number, and renders the
     * next question with both panels closed.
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
                for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (qe.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qe.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "KaoyanYearBase";
            userCountInfo.page_name = "心理学考研做题详情";
            userCountInfo.from_page_code = "KaoyanYearBase";//父级action
            userCountInfo.from_page_name = "心理学考研做题详情";
            userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";//顺序
            userCountInfo.from_position_name = "下一题";//名字
            userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            userCountInfo.content_type = "test_content_detail_action";
            userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
            userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
            userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
            userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            userCountInfo.ext5 = "下一题";
            userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
            userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
            userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
            UIUtils.setPageStatslog(userCountInfo);
            number = number + 1;
            setData(number);
            ll_answer_option_3_reduc.setVisibility(View.GONE);
            ll_answer_option_3_answer.setVisibility(View.GONE);
            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
        }
    }

    /**
     * Non-VIP users get the VIP dialog and nothing else. For VIP users with a non-empty list, it
     * rebuilds MyAnswer by prepending keys and logs the click. It then opens a QQ chat with the
     * service number when a QQ client is available, and shows a toast otherwise.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (qe.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qe.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "KaoyanYearBase";
            userCountInfo.page_name = "心理学考研做题详情";
            userCountInfo.from_page_code = "KaoyanYearBase";//父级action
            userCountInfo.from_page_name = "心理学考研做题详情";
            userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";//顺序
            userCountInfo.from_position_name = "名师答疑";//名字
            userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            userCountInfo.content_type = "test_content_detail_action";
            userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;//真题年限
            userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
            userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;//第几个Section
            userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            userCountInfo.ext5 = "名师答疑";
            userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//第几题
            userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//答案
            userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//正确答案
            UIUtils.setPageStatslog(userCountInfo);
            if (UIUtils.isQQClientAvailable(mContext)) {
                // The default number from listSystemInfo is evaluated before the preference is
                // read. That list therefore needs an entry even when the kefuqq preference is
                // already saved.
                String qqurl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears every option. All five buttons return to the unselected look, and the keystate of
     * each existing option is set to false. Single-choice taps call this before selecting the
     * tapped option again.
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
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }

    /**
     * Loads the cached questions for this chapter from the database and renders the current one.
     * The work is posted to the main handler with no delay, so it runs on the main thread after
     * onCreate has finished.
     */
    private void getLocalData() {
        /*
         * 获取数据库中试题数据
		 */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                }
                ArrayList<KaoyanTestInfo> baseTestInfoList = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                // Keeps base questions whose chapter_id equals the opened test's. These objects
                // become the shared list directly, without cloning.
                for (KaoyanTestInfo base : baseTestInfoList) {
                    if (mTestInfo.chapter_id.equals(base.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(base);
                    }
                }
                // Options are attached to each kept question by matching appid and question_id,
                // with a new list per question.
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo base : DataManager.Instance().KaoyanTestinfo) {
                    base.q_options = new ArrayList<>();
                    base.q_options.clear();
                    for (QuestionInfo info : mQuestionInfo) {
                        if (info.appid.equals(base.appid) && info.question_id.equals(base.question_id)) {
                            base.q_options.add(info);
                        }
                    }
                }
                new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> mTestwrongInfo = new ArrayList<>();
                ArrayList<KaoyanTestInfo> mTestwrongInfos = helper.getWrongTestInfo();
                // Saved answers come from wrong records with any positive is_wrong (wrong or
                // correct) for this test's time.
                for (KaoyanTestInfo wrong : mTestwrongInfos) {
                    if (wrong.is_wrong > 0 && mTestInfo.time == wrong.time) {
                        mTestwrongInfo.add(wrong);
                    }
                }
                // Each question's MyAnswer is reset and then set from the last record with the
                // same question_id. setData turns those letters back into selected options.
                for (KaoyanTestInfo base : DataManager.Instance().KaoyanTestinfo) {
                    base.MyAnswer = "";
                    for (KaoyanTestInfo info : mTestwrongInfo) {
                        if (base.question_id.equals(info.question_id)) {
                            base.MyAnswer = info.MyAnswer;
                        }
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * Fetches this test's questions from the server and replaces the shared list. The "type" extra
     * and the test year go into the request, together with a fixed appid and a fixed "0" value. On
     * a 200 result with questions, it carries progress over, caches everything in the database,
     * and renders number again. Network errors show a toast and leave the current list in place.
     */
    private void getFragmentDate() {
        String year = getIntent().getStringExtra("type");
        String appid = "10202";
        String temp = "0";
        ServiceFactory.createService("http://www.examprep-cn.example/", ReviewsService.class)
                .getQuestionsByYear(appid, mTestInfo.year, temp, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        DialogThridUtils.closeDialog(mDialog);
                        CustomToast.showToast(mContext, "试题加载失败，请检查网络后重试", 1000);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                // Copies isread and MyAnswer from the current list by matching id,
                                // so answers given on the cached copy survive the replacement.
                                for (KaoyanTestInfo avee : response.getInfo()) {
                                    for (KaoyanTestInfo dataKao : DataManager.Instance().KaoyanTestinfo) {
                                        if (avee.id.equals(dataKao.id)) {
                                            avee.isread = dataKao.isread;
                                            avee.MyAnswer = dataKao.MyAnswer;
                                        }
                                    }
                                }
                                // From here on, the server's list object is the shared list that
                                // every handler reads.
                                DataManager.Instance().KaoyanTestinfo = response.getInfo();
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                }
                                // Each question and each of its options is written to the
                                // database, which is what getLocalData reads on a later visit.
                                for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                    helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                    if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                        for (int ii = 0; ii < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); ii++) {
                                            helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(ii));
                                        }
                                    }
                                }
                                // number is not reset, so the server list must hold at least
                                // number + 1 entries for this render.
                                setData(number);
                                btn_title.setText("" + title);
                            }
                        }
                        // The wait dialog is closed whatever the result code.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders the question at the given index and prepares its data for the handlers. The
     * parameter shadows the field number, and callers pass the field's value, so handlers reading
     * the field see the same entry. It resets buttons, splits two-part titles, refreshes quesInfo,
     * marks the question read, and restores selections. It then draws the title and the
     * explanation blocks, rebuilds MyAnswer, and updates the counter, favourite label, ad and
     * saved position.
     */
    public void setData(int number) {

        /*
         * 设置问题和答案
         */
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);

        // Each render shows the answer, explanation and favourite buttons and hides the course,
        // share and submit buttons.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // Full-width brackets are converted to ASCII ones, so the (1)/(2) split below works with
        // either style.
        KaoyanTestInfo kaoyantestinfo = DataManager.Instance().KaoyanTestinfo.get(number);
        kaoyantestinfo.title = kaoyantestinfo.title.replace("（","(");
        kaoyantestinfo.title = kaoyantestinfo.title.replace("）",")");
        // The rendered entry is also published as DataManager.curKaoyanTestInfo.
        DataManager.Instance().curKaoyanTestInfo = kaoyantestinfo;
        kaoyantestinfo.title = kaoyantestinfo.title.replace("（", "(");
        kaoyantestinfo.title = kaoyantestinfo.title.replace("）", ")");
        // Two-part titles are split into question1 and question2 for the answer panel. For
        // example, "Intro(1)first\n(2)second" gives "（1）.first" and "（2）.second", with newlines
        // removed. Without "(1)", all text before "(2)" becomes part one. Without "(2)", both
        // fields keep what the entry already held.
        if (kaoyantestinfo.title.contains("(2)")) {

            String[] split = kaoyantestinfo.title.split("\\(2\\)", -1);
            String[] split_1 = split[0].split("\\(1\\)", -1);
            kaoyantestinfo.question1 = "（1）." + (split_1.length > 1 ? split_1[1] : split_1[0]).replace("\n","");
            kaoyantestinfo.question2 = "（2）." + split[1].replace("\n","");

        }
        // title is re-read from the intent and replaced by the year text on every render, so it
        // matches what onCreate set.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // 视频讲解
        if (kaoyantestinfo.media_url.contains("http")) {
            // A media_url containing "http" shows the video block and enables the second ad image.
            // Anything else hides the block and clears media_url.
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = kaoyantestinfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
        subjective_page.UpdateQuestion(kaoyantestinfo.question1,kaoyantestinfo.question2);
        // quesInfo describes this question for the favourite and wrong-book requests.
        // chapter_parent_title takes the screen title, and wanswer stays empty until intoWrongBase
        // sets it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = kaoyantestinfo.id;
        quesInfo.question_id = kaoyantestinfo.question_id;
        quesInfo.chapter_parent_id = kaoyantestinfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = kaoyantestinfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = kaoyantestinfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10202";
        quesInfo.ranswer = kaoyantestinfo.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Every viewed question is marked read and saved, so the read flag survives in the local
        // cache.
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

        // Option texts are filled in and selections restored from the letters in MyAnswer. This
        // only ever sets flags to true, so options already selected stay selected.
        if (kaoyantestinfo.q_options != null && kaoyantestinfo.q_options.size() > 0) {
            if (kaoyantestinfo.q_options.size() > 0) {
                title_question_title_a.setText(kaoyantestinfo.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    kaoyantestinfo.q_options.get(0).keystate = true;
                }
            }
            if (kaoyantestinfo.q_options.size() > 1) {
                title_question_title_b.setText(kaoyantestinfo.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    kaoyantestinfo.q_options.get(1).keystate = true;
                }
            }
            if (kaoyantestinfo.q_options.size() > 2) {
                title_question_title_c.setText(kaoyantestinfo.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    kaoyantestinfo.q_options.get(2).keystate = true;
                }
            }
            if (kaoyantestinfo.q_options.size() > 3) {
                title_question_title_d.setText(kaoyantestinfo.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    kaoyantestinfo.q_options.get(3).keystate = true;
                }
            }
            if (kaoyantestinfo.q_options.size() > 4) {
                // The E row is shown only for questions with five options.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(kaoyantestinfo.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    kaoyantestinfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            // The full title is shown when the answer area is visible, and only its first line
            // otherwise. At this point that visibility is still what the previous render left. For
            // a question with a non-empty number, the block further down sets the visibility and
            // draws the title again.
            if (!TextUtils.isEmpty(kaoyantestinfo.title)) {
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(kaoyantestinfo.title);
                } else {
                    title_question_title.setText(kaoyantestinfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(kaoyantestinfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(kaoyantestinfo.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(kaoyantestinfo.s_num)) {
                String title_question_book_title_text = kaoyantestinfo.s_num;
                title_question_book_title.setText("" + title_question_book_title_text);
            }
            // Appends the selected keys to MyAnswer. The value is rebuilt from scratch near the
            // end of this method, before any handler can read it.
            for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (qe.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                }
            }
            // Each option button's look follows its keystate: white text on the chosen background
            // when selected, orange on the normal background otherwise.
            if (kaoyantestinfo.q_options.size() > 0) {
                if (kaoyantestinfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyantestinfo.q_options.size() > 1) {
                if (kaoyantestinfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyantestinfo.q_options.size() > 2) {
                if (kaoyantestinfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyantestinfo.q_options.size() > 3) {
                if (kaoyantestinfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyantestinfo.q_options.size() > 4) {
                if (kaoyantestinfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five option buttons are made visible. Taps on an option the question lacks are
            // ignored by each listener's size check.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {
            // Questions with no options hide all five option buttons and clear their texts.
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
        // When the question carries a number, its type decides the layout. Type "1" (single
        // choice) and type "2" (multiple choice) keep the options and answer area. Any other type
        // is treated as an analysis question: the options and answer area are hidden and the start
        // button is shown.
        if (!TextUtils.isEmpty(kaoyantestinfo.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String questionNum = "";
            String questionFrom = "";
            Typeface typeface = null;
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                questionFrom = kaoyantestinfo.s_num + " ， " + kaoyantestinfo.number + "(单选题) " + kaoyantestinfo.title;
                questionNum = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                questionFrom = kaoyantestinfo.s_num + " ， " + kaoyantestinfo.number + "(多选题) " + kaoyantestinfo.title;
                questionNum = "多选";
            } else {
                questionFrom = kaoyantestinfo.s_num + " ， " + kaoyantestinfo.number + "(分析题) " + kaoyantestinfo.title;
                questionNum = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString spannableString = new SpannableString(questionFrom);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (kaoyantestinfo.s_num + " ， ").length(),
                    (kaoyantestinfo.s_num + " ， ").length() + kaoyantestinfo.number.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The question text uses the font bundled in assets, loaded again on every render.
            typeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeface);
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(kaoyantestinfo.title);
            } else {
                title_question_title.setText(kaoyantestinfo.title.split("\n")[0]);
            }
            // Analysis questions show the first line in the title view and the rest here. replace
            // removes every occurrence of that first line, so "Q1\nmaterial" leaves "\nmaterial".
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                String q_Title = kaoyantestinfo.title.replace(kaoyantestinfo.title.split("\n")[0], "");
                title_question_title_fenxi.setText(q_Title);
            }

            title_info_question_title.setText(questionNum);
            // The header shows a dash and the question's number, followed by the question index
            // from s_num when present.
            title_question_book_title.setText("——" + kaoyantestinfo.number);
            if (!TextUtils.isEmpty(kaoyantestinfo.s_num)) {
                title_question_book_title.setText("——" + kaoyantestinfo.number + "  第" + kaoyantestinfo.s_num + "题");
            }
        }
        // Each of the three markers found is removed from the explanation, and the heading comes
        // from the last check that matched. For example, text containing both 【干扰排除】 and 【参考答案】
        // loses both markers and is headed 参考答案. With no marker, the default heading stays.
        if (!TextUtils.isEmpty(kaoyantestinfo.explain)) {
            String mTitleText = "" + kaoyantestinfo.explain;
            String textview_title = "答案解析";
            String explain = kaoyantestinfo.explain;
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                mTitleText = "" + explain;
                textview_title = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                mTitleText = "" + explain;
                textview_title = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                explain = explain.replace("【参考答案】", "");
                mTitleText = "" + explain;
                textview_title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(textview_title);
            textview_answer_option_3_expain.setText(mTitleText);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);

        }

        // The analysis block works the same way with a single marker, 【题目分析】, and its own default
        // heading. It is hidden when restore is empty.
        if (!TextUtils.isEmpty(kaoyantestinfo.restore)) {
            String mTitleText = "" + kaoyantestinfo.restore;
            String textview_title = "干扰项分析";
            String explain = kaoyantestinfo.restore;
            if (explain.contains("【题目分析】")) {
                explain = explain.replace("【题目分析】", "");
                mTitleText = "" + explain;
                textview_title = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(textview_title);
            textview_answer_option_3_reduc.setText(mTitleText);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);

        }
        // MyAnswer is rebuilt from the option flags by appending keys in option order, so handlers
        // read the restored selection.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo qe : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (qe.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qe.key;
                }
            }
        }
        // The answer panel starts by showing only the correct answer in green, whether or not the
        // user has selected anything.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String html = "";
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(html));
        }
        // Questions without a subject name borrow KaoyanBasetitle, which itself falls back to the
        // past-papers label.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)){
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The position counter shows the subject name followed by the 1-based index over the list
        // size. For example, index 4 in a list of 20 shows "5/20" after the name.
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" +DataManager.Instance().KaoyanTestinfo.size());
        // The favourite label follows the same per-id key the favourite button writes, where 2
        // means collected.
        int iswrong = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (iswrong == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }


        // The ad advances one step per render and wraps at the end. With three ads and a starting
        // index of 0, successive renders show 1, 2, 0, 1.
        adClassIndex += 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        // 当前position
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        // The index has just been saved under the title extra, and this title is remembered as the
        // chapter last viewed. onCreate compares it with the incoming title to decide whether to
        // reuse the current list.
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie",intent.getStringExtra("title"));
    }

    /**
     * Opens the course detail screen for the ad at adClassIndex, the course whose image is
     * currently shown. It passes a statistics object and source codes built from the current
     * question's s_num and number. The intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    private void toClassDetils() {
        Intent intent2 = new Intent(mContext, CourseDetailActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";//父级action
        userCountInfo.from_page_name = "心理学考研做题详情";
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";//顺序
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes") ;//名字
        intent2.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent2.putExtra("from_page_code", "KaoyanYearBase");
        intent2.putExtra("from_position_code", "ListView" + number);
        intent2.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent2);

    }

    /**
     * Adds the current question to the server favourites using the fields setData put in quesInfo.
     * Results arrive on the main thread and only show a toast. Any error shows the failure toast,
     * and UnknownHostException then returns early.
     */
    private void addQeFav() {
        ServiceFactory.createService("http://www.examprep-cn.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        if (throwable instanceof UnknownHostException) {

                            return;
                        }
                    }
                    @Override
                    public void onNext(AddQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Sends the current question and the user's answer to the server wrong book. Only a response
     * shows a toast, and errors are dropped silently. When the request fails, the local is_wrong
     * flag saved by intoWrongBase is then the only record.
     */
    private void addQeWrong() {
        ServiceFactory.createService("http://www.examprep-cn.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnknownHostException) {

                            return;
                        }
                    }
                    @Override
                    public void onNext(AddQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Removes the question from the server favourites. It identifies the question by phone,
     * question_id, the chapter ids and appid, not by source_id. It shows a toast for a response
     * and stays silent on errors.
     */
    private void cancelQeFav() {
        ServiceFactory.createService("http://www.examprep-cn.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnknownHostException) {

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

    private void cancelQeWrong() {
        ServiceFactory.createService("http://www.examprep-cn.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnknownHostException) {

                            return;
                        }
                    }
                    @Override
                    public void onNext(CancelQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集失败！", 1000);
                        }
                    }
                });

    }

    /**
     * Reports a share outcome for the current question's chapter. The codes are listed where the
     * purchase dialog sends "2". channel "cet4" is passed in two parameters, the response is
     * ignored, and errors are swallowed.
     */
    private void addUserShareRecord(String shareNum) {
        String channel = "cet4";
        String simpleNumber = DataManager.Instance().KaoyanTestinfo.get(number).appid;
        String chapterId = DataManager.Instance().KaoyanTestinfo.get(number).chapter_id;
        String chapterParentId = DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
        ServiceFactory.createService("http://www.examprep.example/", ReviewsService.class)
                .userShareRecord(channel, quesInfo.phone, simpleNumber, chapterId, chapterParentId, shareNum, channel, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(CheckinhereResponse response) {

                    }
                });
    }


}
