/*
 * Shows one entry of the shared list DataManager.Instance().KaoyanTestinfo at a time, indexed by
 * number, which every handler reads. onCreate fills that list from a network fetch, from the
 * wrong-answer or collection lists, or reuses the copy already in memory. setData then renders the
 * entry and parses its HTML on worker threads; setDataSeq makes late results get dropped. Option
 * buttons flip QuestionInfo.keystate, and MyAnswer is rebuilt from those flags before logging,
 * navigating or grading in intoWrongBase. The explanation needs VIP status or, for the first ten
 * positions, a per-day flag that the share callbacks in handlerImageSpan write.
 */
package com.telnonix.english.cet4.activity.questionbank.ncre;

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

public class KaoyanBase extends BasisActivity {
    /**
     * Wait dialog opened by getFragmentDate. Each outcome of that request (failure, non-200 code,
     * empty list or success) closes it through DialogThridUtils.closeDialog. Any new exit path
     * from the request must close it as well, or the spinner stays on screen.
     */
    Dialog mDialog;
    private Context mContext;
    /**
     * Required TestInfo from the "year" extra; onCreate reads its chapter_id at once, so a missing
     * extra fails on first use. Its time field filters the wrong-answer entries, its year field
     * renames the title in setData, and the object is passed with each question to
     * helper.saveWrongTestInfo.
     */
    TestInfo mTestInfo = null;
    /**
     * Holds the int "position" extra turned into text, so a value of 3 is stored as "3". onCreate
     * compares it with the literal markers "wrong" and "collection" to choose where the questions
     * come from.
     */
    String curPosition = "";
    /**
     * Chapter id sent as the first argument of getChapterQuestionsList. It is copied from
     * mTestInfo.chapter_id once in onCreate and is not changed afterwards.
     */
    String year = "";
    /**
     * Chapter label shown on the header. setData reloads it from the intent on each call and
     * replaces it with mTestInfo.year plus 真题 when that year is not empty. The result is then
     * copied into quesInfo.chapter_title.
     */
    String title = "";
    /**
     * Video link of the question on screen. setData stores baseTest.media_url here only when it
     * contains http, and otherwise stores an empty string. The video image click passes this value
     * to verifyVipinfo, so it refers to the question rendered last.
     */
    String media_url = "";
    int curQuestion = 0;//当前所属次级分类的第?题
    /**
     * Also the index into DataManager.Instance().KaoyanTestinfo that listeners read with
     * get(number), so it must stay between 0 and size minus 1. topQuestion and nextQuestion stop
     * at both ends. getFragmentDate resets it to 0 when the fetched list is shorter than the
     * stored position.
     */
    int number = 0;//当前题的序号
    /**
     * Generation counter for setData. Each call stores ++setDataSeq in its local seq, and the
     * UI-thread half of each HTML parsing thread returns early when seq no longer matches. Text
     * parsed for question 4 therefore cannot overwrite question 5 when the user swiped on before
     * parsing finished.
     */
    int setDataSeq = 0;
    /**
     * Rotating position in myRecoAdClassList for the recommended-course image. Each setData adds
     * one and wraps to 0 at the list size; with three entries, successive questions show entries
     * 1, 2, 0, 1. toClassDetils sends the entry at this index to the course page.
     */
    int adClassIndex = 0;
    /**
     * Point of the last ACTION_DOWN on the question area, where a swipe starts.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Latest ACTION_MOVE point. It is read on ACTION_UP only when move is set, so the starting -1
     * values do not feed a swipe decision after a plain tap.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**左右划动  动画   */
    private Animation myAnimation_Translate_left;
    /**
     * Slide animations for swipes. The left one moves the content from its place to one
     * parent-width to the right and plays after topQuestion. The right one brings the content in
     * from one parent-width to the right and plays after nextQuestion.
     */
    private Animation myAnimation_Translate_right;
    /**
     * Set by any ACTION_MOVE and cleared on each ACTION_UP, so a tap with no movement does not
     * change questions.
     */
    boolean move = false;
    /**
     * Scroll container that runnable moves to HIGH_SCROLL after the answer or explanation pane
     * opens.
     */
    ScrollView my_ScrollView;
    /**
     * First-level chapter label, read from the "parent_title" extra on each setData and sent to
     * the server as chapter_parent_title.
     */
    String parent_title;
    //屏幕宽度
    int screenWidth = 0;

    TextView TextView_title;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    ImageView ig_kaoyan_left;
    ImageView ig_kaoyan_right;
    ImageView ad_class_image_4;
    TextView tv_kaoyan_left,tv_kaoyan_right;
    LinearLayout ll_kaoyan_kefu;
    TextView title_question_book_title;
    TextView title_info_question_title;
    TextView title_question_title_a,title_question_title_b,title_question_title_c,title_question_title_d;
    TextView tv_kaoyan_kefu;
    Button title_question_content_option_A,title_question_content_option_B,title_question_content_option_C,title_question_content_option_D;
    Button title_question_content_option_share,title_question_content_option_expain,title_question_content_option_vipinfo,title_question_content_option_answer,title_question_content_option_shoucang;
    TextView title_question_title;
    TextView title_question_page_title;
    Button title_question_ig_a, title_question_ig_b,title_question_ig_c,title_question_ig_d;
    /**
     * Question area that receives the swipe gestures and plays the slide animations.
     */
    RelativeLayout title_question_content_relativelayout;
    //大纲解析
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    TextView textview_answer_option_3_reduc;
    //大纲答案
    LinearLayout ll_answer_option_3_reduc,ll_answer_option_3_answer;
    TextView textview_answer_option_3_answer;
    /**
     * Option block; setData hides it for questions whose type is neither "1" nor "2".
     */
    LinearLayout linearlayout_answer_option_1;
    Handler handler = new Handler();
    /**
     * Target y offset for runnable. It starts at 800 px and is replaced by the measured height of
     * title_question_title before each scroll, so the view lands just past the question text.
     */
    int HIGH_SCROLL = 800;
    LinearLayout ll_item_answer_option_4_class;
    ImageView ad_class_image;
    TextView ad_class_title,ad_class_ad;
    //分享次数
    int freeNumber = 1;
    /**
     * Scrolls smoothly to HIGH_SCROLL. The answer and explanation buttons post it with a 200 ms
     * delay, after they have changed which panes are visible.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Starts a share on the platform chosen by msg.what: 1 QZone, 2 QQ, 3 WeChat Moments, 4
     * WeChat, 5 Sina Weibo; other values do nothing. In this class only the explanation dialog
     * sends these messages, using freeNumber as what. Each case reports a cancel as type "0" and a
     * completed share as "1". On completion it also toggles the answer panes and sets the per-day
     * unlock flag.
     */
    final Handler	handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //开始分享
                case 1:
                    // QZone share. It fills text, title, title URL, image URL, site name and site
                    // URL; the same wording and image are used by every case.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("计算机二级带您刷题");
                    sp.setTitleUrl("http://www.quizhost.example/h5/app/appMatrix?app=cet4");
                    sp.setTitle("我正在用学题通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.quizhost.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    sp.setSite("学题通");
                    sp.setSiteUrl("http://www.quizhost.example/h5/app/appMatrix?app=cet4");
                    final Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                    qZone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform platform, int i) {
                            // A cancelled share is reported as type "0" and changes nothing on
                            // screen.
                            addUserShareRecord("0");
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            // Same toggle as the explanation button. When the explanation pane is
                            // open, both panes close and showAswerSelect(false) makes the options
                            // clickable again. Otherwise both panes open, the explanation label
                            // turns orange, and showAswerSelect(true) locks the options and marks
                            // the correct ones green.
                            if(ll_answer_option_3_reduc.getVisibility() == View.VISIBLE){
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            // Reports the completed share as type "1" for the current question's
                            // chapter.
                            addUserShareRecord("1");
                            // Per-day unlock key: today's formatted date followed by the
                            // question's appid, chapter_id and chapter_parent_id, joined without
                            // separators. With appid "10301", chapter_id "55" and
                            // chapter_parent_id "7", the part after the date is "10301557". The
                            // explanation listener reads the same key.
                            String index = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // Storing 1 under that key lets a non-VIP open the explanation for
                            // positions below 10 for the rest of the day.
                            ConfigManager.Instance(mContext).putInt(index, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }
                    });
                    // 执行图文分享
                    qZone.share(sp);
                    break;
                case 2:
                    Platform.ShareParams params = new Platform.ShareParams();
                    params.setText("计算机二级带您刷题");
                    params.setTitleUrl("http://www.quizhost.example/h5/app/appMatrix?app=cet4");
                    params.setTitle("我正在用学题通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    params.setImageUrl("https://video.quizhost.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    params.setSite("学题通");
                    params.setSiteUrl("http://www.quizhost.example/h5/app/appMatrix?app=cet4");
                    // QQ share: same parameters and the same cancel, toggle, report and unlock
                    // steps as the QZone case; only the platform object differs.
                    final Platform qQ = ShareSDK.getPlatform(QQ.NAME);
                    qQ.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            if(ll_answer_option_3_reduc.getVisibility() == View.VISIBLE){
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String index = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(index, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }
                    });
                    // 执行图文分享
                    qQ.share(params);
                    break;
                case 3:
                    Platform.ShareParams wc = new Platform.ShareParams();
                    // WeChat Moments share as a web page. The app icon is decoded from resources
                    // into a Bitmap for the image data, next to the image URL, and setUrl carries
                    // the link instead of a title URL.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    wc.setShareType(Platform.SHARE_WEBPAGE);
                    wc.setImageData(bitmap);
                    wc.setText("计算机二级带您刷题");
                    wc.setTitle("我正在用学题通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wc.setUrl("http://www.quizhost.example/h5/app/appMatrix?app=cet4");
                    wc.setImageUrl("https://video.quizhost.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    // The listener repeats the cancel, toggle, report and unlock-flag steps of the
                    // QZone case.
                    final Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
                    weixin.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            if(ll_answer_option_3_reduc.getVisibility() == View.VISIBLE){
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String index = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(index, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }
                    });
                    // 执行图文分享
                    weixin.share(wc);
                    break;
                case 4:
                    Platform.ShareParams wx = new Platform.ShareParams();
                    // WeChat chat share: same web-page parameters as case 3, sent to the Wechat
                    // platform instead of WechatMoments.
                    Bitmap bitmap0 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    wx.setShareType(Platform.SHARE_WEBPAGE);
                    wx.setImageData(bitmap0);
                    wx.setText("计算机二级带您刷题");
                    wx.setImageUrl("https://video.quizhost.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    wx.setTitle("我正在用学题通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wx.setUrl("http://www.quizhost.example/h5/app/appMatrix?app=cet4");
                    final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            if(ll_answer_option_3_reduc.getVisibility() == View.VISIBLE){
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String index = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(index, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }
                    });
                    // 执行图文分享
                    wechat.share(wx);
                    break;
                // The Sina Weibo case also sets a local image path, so it prepares a directory
                // path before building the share parameters.
                case 5:
                    //一、先检测本地是否有数据目录
                    String dataPath = "";
                    // With external storage mounted, the path is built under it; otherwise it is
                    // built under Environment.getDataDirectory. Each of knapp, cet4 and audio is
                    // created one level at a time, because File.mkdir makes a single directory
                    // whose parent must already exist.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        dataPath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File dir = new File(dataPath);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        dataPath = dir.toString() + "/cet4";
                        File cetdir = new File(dataPath);
                        if (!cetdir.exists()) {
                            cetdir.mkdir();
                        }
                        dataPath = cetdir.toString() + "/audio";
                        File kaoYandir = new File(dataPath);
                        if (!kaoYandir.exists()) {
                            kaoYandir.mkdir();
                        }
                        dataPath = dataPath + "/icon.png";
                        File file0 = new File(dataPath);
                        if (!file0.exists()) {
                            file0.delete();
                        }
                        //二、准备分享文件
                        Platform.ShareParams sinaweibo = new Platform.ShareParams();
                        sinaweibo.setImageUrl("https://video.quizhost.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                        sinaweibo.setImagePath(dataPath);
                        // The Weibo text carries the link inside the message itself, since this
                        // parameter object sets no title or page URL.
                        sinaweibo.setText("#考研# @学题通考研 @考研政治张老师 我正在用学题通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.quizhost.example/h5/app/appMatrix?app=cet4");
                        // Same listener steps as the other cases: "0" on cancel; on completion,
                        // toggle the panes, report "1" and set the per-day unlock flag.
                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        weibo.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onCancel(Platform platform, int i) {
                                addUserShareRecord("0");
                            }

                            @Override
                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                                if(ll_answer_option_3_reduc.getVisibility() == View.VISIBLE){
                                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                    showAswerSelect(false);
                                }else{
                                    ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                    showAswerSelect(true);
                                }
                                addUserShareRecord("1");
                                String index = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                ConfigManager.Instance(mContext).putInt(index, 1);
                            }

                            @Override
                            public void onError(Platform arg0, int arg1, Throwable arg2) {

                            }
                        });
                        weibo.share(sinaweibo);
                    } else {
                        // Used when external storage is not mounted: same directory chain,
                        // parameters and listener, rooted at the system data directory.
                        dataPath = Environment.getDataDirectory().toString() + "/knapp";
                        File dir = new File(dataPath);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        dataPath = dir.toString() + "/cet4";
                        File cetdir = new File(dataPath);
                        if (!cetdir.exists()) {
                            cetdir.mkdir();
                        }
                        dataPath = cetdir.toString() + "/audio";
                        File kaoYandir = new File(dataPath);
                        if (!kaoYandir.exists()) {
                            kaoYandir.mkdir();
                        }
                        dataPath = dataPath + "/icon.png";
                        File file0 = new File(dataPath);
                        if (!file0.exists()) {
                            file0.delete();
                        }
                        //二、准备分享文件
                        Platform.ShareParams sinaweibo = new Platform.ShareParams();
                        sinaweibo.setImageUrl("https://video.quizhost.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                        sinaweibo.setImagePath(dataPath);
                        sinaweibo.setText("#考研# @学题通考研 @考研政治张老师 我正在用学题通计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.quizhost.example/h5/app/appMatrix?app=cet4");

                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        weibo.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onCancel(Platform platform, int i) {
                                addUserShareRecord("0");
                            }

                            @Override
                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                                if(ll_answer_option_3_reduc.getVisibility() == View.VISIBLE){
                                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                    showAswerSelect(false);
                                }else{
                                    ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                    showAswerSelect(true);
                                }
                                addUserShareRecord("1");
                                String index = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                                ConfigManager.Instance(mContext).putInt(index, 1);
                            }

                            @Override
                            public void onError(Platform arg0, int arg1, Throwable arg2) {

                            }
                        });
                        weibo.share(sinaweibo);
                    }

                    break;
            }
        }
    };
    /**
     * Database helper for local question, option and wrong/favorite records. onCreate creates it
     * before choosing a data source: the wrong-answer and collection paths skip the network load,
     * yet the favorite and grading actions still write through it. The save thread in
     * getFragmentDate also creates one if it is still null.
     */
    ZDBHelper helper = null;
    /**
     * One payload object reused for each server call. setData overwrites its fields with the
     * question on screen, and intoWrongBase fills wanswer just before addQeWrong. Calls therefore
     * describe whichever question was rendered last.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Date text in the yyyy年MM月dd日 pattern, set in onCreate. It prefixes the share-rotation key
     * and the unlock keys, so both start over when the date text changes.
     */
    String today ;
    /**
     * Reads the extras, binds views, picks the question source and sets up the free-share counter
     * and the two promotional images. The "year" extra must hold a TestInfo and myRecoAdClassList
     * must have at least one entry, since both are dereferenced here without checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, which looks up every widget by id.
        setContentView(R.layout.ncre_layout);
        mContext = this;
        //错题/收藏入口不走网络加载，数据库帮助类需提前创建
        helper = new ZDBHelper(this);

        Intent intent = getIntent();
        curPosition = intent.getIntExtra("position", 0) + "";
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        // Only the chapter id of the passed TestInfo is kept as year; the object itself stays in
        // mTestInfo for later use.
        year = mTestInfo.chapter_id;//考试年份
        title = intent.getStringExtra("title");
        // Start position; number begins equal to it and then moves on its own as the user
        // navigates.
        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //获取屏幕宽度 以切换屏幕
        screenWidth = dm.widthPixels;
        // findView binds the widgets that the clearing calls below use; calling them before it
        // would hit null fields.
        findView();
        //数据置空
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);

        // Option buttons stay hidden until setData shows them for a question that has options.
        // Nothing else in this class changes the visibility of the vipinfo and share buttons, so
        // those two stay hidden on this screen.
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);
        //获取当前最新的时间戳
        long timesamp = System.currentTimeMillis();
        // Formatted once per onCreate, so a screen left open past midnight keeps the earlier date
        // in its per-day keys.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(timesamp);
        today = sdf.format(date);
        /**判断读取数据*/
        if (TextUtils.isEmpty(curPosition)) {
            // Empty position text goes straight to the network load.
            getFragmentDate();
        } else if (curPosition.equals("wrong")) {
            // Wrong-answer source: appends each stored wrong entry whose time equals
            // mTestInfo.time to the shared list, on top of whatever it already holds. It then
            // renders the start position if the list has anything in it.
            for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                if (mTestInfo.time==info.time) {
                    DataManager.Instance().KaoyanTestinfo.add(info);
                }
            }
            // With an empty list nothing is rendered, and the screen keeps the blanks set above.
            if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                setData(number);
                btn_title.setText(""+title);
            }
        } else if(curPosition.equals("collection")){
            // Collection source: the shared list becomes the same object as
            // AllmCollectionTestInfo. Selections and read flags set on this screen therefore show
            // up through that list too.
            DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
            if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                setData(number);
                btn_title.setText(""+title);

            }
        }else {
            // Resume check: ZuiXinZhuanJie holds the title that setData rendered last. When the
            // start position is above 0 and the titles match, the list already in memory is reused
            // and no request is made. Reopening the same chapter at position 5 shows the cached
            // entry at 5; position 0 or a different title calls getFragmentDate.
            String znTitle=ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
            if (number>0&&znTitle.equals(intent.getStringExtra("title"))) {
                if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                    setData(number);
                    btn_title.setText(""+title);
                }
            }else{
                getFragmentDate();
            }

        }
        //分享几次免费
         freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
        // A negative stored value is replaced by 1 and saved. A stored 0 passes this check and is
        // raised to 1 later, when the share dialog is built.
        if(freeNumber<0){
            ConfigManager.Instance(mContext).putInt(today+"freeNumber", 1);
            freeNumber=1;
        }

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Loads the course image for adClassIndex, so the list must not be empty. On the paths
        // that already ran setData, the index has moved on, and this loads the image setData
        // chose.
        String imgUrlurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgUrlurl).into(ad_class_image);
        // The recommended-course block is hidden when the stored is_miReview text contains the
        // fixed marker string, and shown otherwise.
        String is_MiReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if(is_MiReview.contains("8.379.0418")){
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        }else{
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        //跳转学习详情
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the course image opens the course detail for the current adClassIndex
                // entry.
                toClassDetils();
            }
        });
        //视频答疑入口
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // Video-answer entry: a fixed image whose tap passes the current media_url to
        // verifyVipinfo, so only VIP users reach the player.
        Picasso.get().load("https://video.quizhost.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });

        //计算图片宽高
         ViewGroup.LayoutParams para = ad_class_image_4.getLayoutParams();
        // Width is the stored screen width minus 260 px; height keeps a 640 by 360 ratio using
        // integer division. A 1080 px screen gives 820 wide and 820*360/640 = 461 high.
        int imageWidth = SPUtils.getScreenWidth("screenWidth", 0)-160-100;
        para.height = imageWidth*360/640;
        para.width = imageWidth;
        // The same LayoutParams object is given to both images, so they share one size.
        ad_class_image_4.setLayoutParams(para);
        ad_class_image.setLayoutParams(para);
    }


    /**********
     * 跳转视屏答疑
     * @param url
     *************/
    private void goToPlay(String url){
        // Opens AdvancedPlayActivity with the video link, a fixed style, class id and id, and an
        // empty lesson id. It is called only from verifyVipinfo after the VIP check.
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }
    /*****************************
     * 验证是否被允许进入答疑页面
     *************************/
    private void verifyVipinfo(String url) {
        // isVip must equal 1 to play. Any other value shows the VIP purchase dialog instead, and
        // the url is dropped.
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学学题通题库做题详情",mContext,true,true);
        }
    }



    /**
     * Binds every widget, builds the slide animations and attaches the click and touch listeners;
     * it runs once from onCreate, before any setData. Most listeners read
     * DataManager.Instance().KaoyanTestinfo.get(number) directly, so they assume the list is not
     * empty when tapped.
     */
    private void findView() {
        /**初始化*/
        my_ScrollView = ((ScrollView) findViewById(R.id.my_ScrollView));
        // Both animations use parent-relative x values, so 1f means one full parent width on any
        // screen, over 500 ms with accelerate-decelerate easing.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        //推荐课程图片
        ad_class_image= (ImageView) findViewById(R.id.ad_class_image);
        //视频答疑图片
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        //广告文字描述
        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);
        /**四个答案Button*/
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        /**四个答案Button单击事件*/
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        // All four option buttons start in the unselected style, orange text on the normal
        // background; setData repaints them for each question.
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A does nothing when the question has no options. For single-choice type "1",
        // hideButton first clears every option, so the toggle below finds A unselected and selects
        // it. A second tap on A therefore keeps it selected, while on other types each tap flips A
        // on or off.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                         hideButton();
                    }
                    if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate){
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    }else{
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    //记录并保存我的答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    // PageStats_answer records the letter tapped, whether the tap selected or
                    // cleared it.
                    DataManager.Instance().PageStats_answer="A";
                    //先清空
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        // MyAnswer is rebuilt by prepending the key of each selected option. With
                        // A and C selected in list order it becomes "CA", and that is the value
                        // logged as ext7.
                        for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    //用户行为统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题通题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题通题库做题详情";
                    // Position code is Button_, then the question's s_num, then _1_0; the middle
                    // digit 1 to 4 stands for option A to D.
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year+"";
                    info.ext2 = DataManager.Instance().PageStats_title+"";
                    info.ext3 = DataManager.Instance().PageStats_index+"";
                    info.ext4 = DataManager.Instance().PageStats_Number_text+"";
                    info.ext5 = "选择答案A";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B follows option A with index 1. It needs more than one option and logs position
        // digit 2.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                         hideButton();
                    }
                    if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate){
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    }else{
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    //记录并保存我的答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer="B";
                    //先清空
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    //用户行为统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题通题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题通题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
                    info.from_position_name = "选择答案B";
                    info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year+"";
                    info.ext2 = DataManager.Instance().PageStats_title+"";
                    info.ext3 = DataManager.Instance().PageStats_index+"";
                    info.ext4 = DataManager.Instance().PageStats_Number_text+"";
                    info.ext5 = "选择答案B";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C: same steps with index 2. It needs at least three options and logs digit 3.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                         hideButton();
                    }
                    if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate){
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    }else{
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    //记录并保存我的答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer="C";
                    //先清空
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    //用户行为统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题通题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题通题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
                    info.from_position_name = "选择答案C";
                    info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year+"";
                    info.ext2 = DataManager.Instance().PageStats_title+"";
                    info.ext3 = DataManager.Instance().PageStats_index+"";
                    info.ext4 = DataManager.Instance().PageStats_Number_text+"";
                    info.ext5 = "选择答案C";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D: same steps with index 3. It needs four options and logs digit 4.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                         hideButton();
                    }
                    if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate){
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    }else{
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    //记录并保存我的答案
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer="D";
                    //先清空
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    //用户行为统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题通题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题通题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
                    info.from_position_name = "选择答案D";
                    info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year+"";
                    info.ext2 = DataManager.Instance().PageStats_title+"";
                    info.ext3 = DataManager.Instance().PageStats_index+"";
                    info.ext4 = DataManager.Instance().PageStats_Number_text+"";
                    info.ext5 = "选择答案D";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        /**题目内容额外处理的TextView*/
        title_question_title = (TextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        /**题目题目配套图标Button*/
        title_question_ig_a = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_ig_b = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_ig_c = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_ig_d = (Button) findViewById(R.id.title_question_content_option_D);
        /**题目题目配套文字描述TextView*/
        title_question_title_a = (TextView) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextView) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextView) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextView) findViewById(R.id.title_question_title_d);
        /**题目合集标题*/
        btn_title = (Button) findViewById(R.id.btn_title);
        /**顶部返回*/
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back button: logs a statistics event when the list has entries, then finishes the screen
        // in either case.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.size()>0) {
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题通题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题通题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
                    info.from_position_name = "返回";
                    info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year+"";
                    info.ext2 = DataManager.Instance().PageStats_title+"";
                    info.ext3 = DataManager.Instance().PageStats_index+"";
                    info.ext4 = DataManager.Instance().PageStats_Number_text+"";
                    info.ext5 = "返回";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                }
                finish();
            }
        });
        /**顶部右侧按钮*/
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // The header's right button opens the app page dialog; that call declares ParseException,
        // which is only printed.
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
        /**问题合集标题*/
        TextView_title = (TextView) findViewById(R.id.TextView_title);

        /**左右滑动切换题目*/
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Swipe handling: ACTION_DOWN stores the start, each ACTION_MOVE the latest point, and
        // ACTION_UP decides. A swipe counts only when the horizontal distance exceeds both the
        // vertical distance and 5 px. Down at (100, 300) with the last move at (40, 310) gives dx
        // = -60 and dy = 10, so nextQuestion runs; a rightward swipe goes back.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (move) {
                            float disX = mCurPosX - mPosX;
                            float disY = mCurPosY - mPosY;
                            if (Math.abs(disX) > Math.abs(disY)) {
                                if ((mCurPosX - mPosX) > 0 && Math.abs((mCurPosX - mPosX)) > 5.0) {
                                    topQuestion();
                                    // The slide starts after the question has already changed, so
                                    // it animates the new content.
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if ((mCurPosX - mPosX) < 0 && Math.abs((mCurPosX - mPosX)) > 5.0) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        move = false;
                        break;
                    }
                }
                // Returning true consumes the gesture, so this listener keeps receiving the MOVE
                // and UP events it needs.
                return true;
            }

        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The VIP-info button shows the stored class description as its label, and a tap opens the
        // course detail page.
        String classDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(""+classDes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    toClassDetils();
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // Favorite toggle. The state lives in ConfigManager under the question id, with 2 meaning
        // favorited. Unfavoriting saves is_collection 0 locally, asks the server to cancel and
        // resets the key to 0. Both server calls use quesInfo from the last setData.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2) {//已收藏
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // The stored key, server call, toast and label change happen only when this
                    // local save returns true; otherwise only the in-memory is_collection flag
                    // changes.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        //查看答案
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Answer button: rebuilds MyAnswer from the option flags, writes the correct-answer text
        // and toggles only the answer pane, closing the explanation pane in both directions.
        // Opening it locks the options and colours the correct ones through showAswerSelect(true);
        // closing it unlocks them.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录并保存我的答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                // With answer "A,C", the pane shows 正确答案 followed by A,C in green inside quotes.
                // For type "3", the raw answer string goes through Html.fromHtml instead, so its
                // own markup is rendered.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String dataApply = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        dataApply = dataApply + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        dataApply = dataApply + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        dataApply = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(dataApply));
                }
                if(ll_answer_option_3_answer.getVisibility() == View.VISIBLE){
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                }else{
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }
                // Scrolls past the question title to the revealed answer after 200 ms, using the
                // height the title has at this moment.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                //用户行为统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学题通题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学题通题库做题详情";
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_1";
                info.from_position_name = "正确答案";
                info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year+"";
                info.ext2 = DataManager.Instance().PageStats_title+"";
                info.ext3 = DataManager.Instance().PageStats_index+"";
                info.ext4 = DataManager.Instance().PageStats_Number_text+"";
                info.ext5 = "正确答案";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                UIUtils.setPageStatslog(info);
                // Grading runs on every press, whether the pane opened or closed. Each press sends
                // addQeWrong again and, for a non-empty answer, saves the local record again.
                intoWrongBase();
            }
        });
        //解析
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation button. VIP users toggle the answer and explanation panes together, then get
        // the same answer text, scroll, statistics and grading as the answer button. Non-VIP users
        // need the per-day unlock flag; without it they get a dialog that offers a free share or a
        // purchase.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isVip must be exactly 1 for the VIP path.
                if (SettingConfig.Instance(mContext).isVip()==1) {
                    if(ll_answer_option_3_reduc.getVisibility() == View.VISIBLE){
                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);
                    }else{
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                        String dataApply = "";
                        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                            dataApply = dataApply + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        } else {
                            dataApply = dataApply + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        }
                        if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                            dataApply = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }
                        textview_answer_option_3_answer.setText(Html.fromHtml(dataApply));
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    //用户行为统计
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题通题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题通题库做题详情";
                    info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
                    info.from_position_name = "解析";
                    info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year+"";
                    info.ext2 = DataManager.Instance().PageStats_title+"";
                    info.ext3 = DataManager.Instance().PageStats_index+"";
                    info.ext4 = DataManager.Instance().PageStats_Number_text+"";
                    info.ext5 = "解析";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                    UIUtils.setPageStatslog(info);
                    intoWrongBase();
                }else{
                    // Same key that the share callbacks write: today's date plus appid, chapter_id
                    // and chapter_parent_id.
                    String index = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // A non-VIP may open the explanation only when today's flag for this chapter
                    // is 1 and the position is below 10. Position 9 passes; position 10 falls
                    // through to the dialogs. This path toggles the panes but does not grade or
                    // log.
                    if(ConfigManager.Instance(mContext).loadInt(index)==1&&number<10){
                        if(ll_answer_option_3_reduc.getVisibility() == View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                    }else{
                        // Clamps freeNumber into 1 to 5 before choosing the dialog text, so 0 and
                        // 6 both become 1. Each text names the platform that handlerImageSpan uses
                        // for the same value.
                        if(freeNumber>5){
                            freeNumber = 1;
                        }
                        if(freeNumber<=1){
                            freeNumber = 1;
                        }
                        String info = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        switch (freeNumber) {
                            case 1:
                                info = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                info = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                info = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                info = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                info = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // First ten positions: the cancel button is the free share and the confirm
                        // button the purchase.
                        if (number < 10) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText(info).setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // The message uses the current freeNumber before it
                                            // moves on. Sharing with 3 makes the next offer today
                                            // use 4, and 5 wraps to 1.
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber=freeNumber+1;
                                            if (freeNumber>5) {
                                                freeNumber = 1;
                                            }
                                            // The advanced counter is saved under today's key, so
                                            // it survives reopening the screen on the same day.
                                            ConfigManager.Instance(mContext).putInt(today+"freeNumber",freeNumber);
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Type "2" marks the direct-purchase choice, next to "0" for
                                    // cancel, "1" for a completed share and "3" for the buy-course
                                    // choice.
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase","计算机二级学题通题库做题详情",mContext,true,true);
                                }
                            }).show();
                        } else {
                            // From position 10 on, no share is offered: cancel opens the course
                            // detail and confirm opens the VIP dialog.
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // The course page opens first, then the choice is reported as
                                    // type "3".
                                    toClassDetils();
                                    addUserShareRecord("3");
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase","计算机二级学题通题库做题详情",mContext,true,true);
                                }
                            }).show();
                        }
                    }
                }
            }
        });
        //名师答疑
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // This button is hidden in onCreate; when shown, a tap goes to toTeacherQuestions.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        //底部按钮
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and arrow on each side of the bottom bar navigate like a swipe, without the
        // slide animation.
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        ig_kaoyan_left= (ImageView) findViewById(R.id.ig_kaoyan_left);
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
        ig_kaoyan_right= (ImageView) findViewById(R.id.ig_kaoyan_right);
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
        // Answer and explanation containers and texts: setData fills them, and the answer button,
        // explanation button and share callbacks toggle them.
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        //问题解析
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer= (TextView) findViewById(R.id.textview_answer_option_3_answer);

        textview_answer_option_3_expain= (TextView) findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain=(LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title= (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        textview_answer_option_3_reduc= (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc=(LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title= (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);

    }

    //显示被选中的选项，b为true时同时标出正确答案并禁止再选
    private void showAswerSelect(boolean b) {
        // Paints the four options from MyAnswer, which must not be null. With false, the buttons
        // become clickable again and show only the user's picks. With true, they are locked, the
        // picks are painted first and each letter contained in answer is then painted green on
        // top. MyAnswer "B" with answer "C" leaves B chosen, C green and A and D plain.
        if (!b) {
            title_question_content_option_A.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            title_question_content_option_A.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // String.contains also matches letters inside a comma list, so answer "A,C" paints
            // both A and C green, and a correct pick ends green rather than in the chosen style.
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")){
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_B.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")){
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")){
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")){
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /****  上一题   ******/
    private  void topQuestion(){
        // setData does not reset clickability, so options locked by showAswerSelect(true) are
        // unlocked here before moving.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
            // At the first question, the same entry is rendered again with a toast, which also
            // collapses both panes, instead of moving.
            if (number==0) {
                Toast.makeText(KaoyanBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else{
                //记录并保存我的答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                // MyAnswer is refreshed from the flags before leaving, so the statistics event
                // records the current selection.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for(QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //用户行为统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学题通题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学题通题库做题详情";
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_0";
                info.from_position_name = "上一题";
                info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year+"";
                info.ext2 = DataManager.Instance().PageStats_title+"";
                info.ext3 = DataManager.Instance().PageStats_index+"";
                info.ext4 = DataManager.Instance().PageStats_Number_text+"";
                info.ext5 = "上一题";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                UIUtils.setPageStatslog(info);
                // Move first, then render, then collapse both panes, so the new question opens
                // with its answer hidden.
                number--;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /****  下一题   ******/
    private  void nextQuestion(){
        // Same unlocking as topQuestion, for the same reason.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
            // At the last index, the current entry is rendered again with a toast. Otherwise the
            // current answer is logged and number moves forward by one.
            if (number==DataManager.Instance().KaoyanTestinfo.size()-1) {
                Toast.makeText(KaoyanBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else{
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for(QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //用户行为统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学题通题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学题通题库做题详情";
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
                info.from_position_name = "下一题";
                info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year+"";
                info.ext2 = DataManager.Instance().PageStats_title+"";
                info.ext3 = DataManager.Instance().PageStats_index+"";
                info.ext4 = DataManager.Instance().PageStats_Number_text+"";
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

    /****  名师答疑   ******/
    private  void toTeacherQuestions(){
        // Non-VIP users get the VIP dialog. For VIP users with a non-empty list, the current
        // answer is logged and a QQ chat is opened using the number from the kefuqq preference.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanBase","计算机二级学题通题库做题详情",mContext,true,true);
        }else{
            if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                //记录并保存我的答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for(QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //用户行为统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学题通题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学题通题库做题详情";
                info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
                info.from_position_name = "名师答疑";
                info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year+"";
                info.ext2 = DataManager.Instance().PageStats_title+"";
                info.ext3 = DataManager.Instance().PageStats_index+"";
                info.ext4 = DataManager.Instance().PageStats_Number_text+"";
                info.ext5 = "名师答疑";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                UIUtils.setPageStatslog(info);
                // The chat opens only when the QQ client is available; otherwise a toast asks the
                // user to install it.
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The default argument reads listSystemInfo.get(0) before the preference
                    // lookup runs. That list therefore needs at least one entry even when kefuqq
                    // is stored.
                    final String qq = SPUtils.getPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }else{
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /*****   清除所有选项的选中状态   *****/
    private void hideButton(){
        // Clears all four options, both in style and in keystate. The state is cleared only for
        // indices that exist in q_options, so a two-option question is not read past index 1. The
        // option listeners call this before a single-choice toggle.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }
    }

    //获取数据
    private void getFragmentDate() {
        // 加载中动画
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~",true,true);
        // Fetches the chapter's questions for year with the fixed appid "10301" on the io
        // scheduler. Results arrive on the main thread, so the callbacks can touch views.
        ReviewsService service = ServiceFactory.createService("http://api.quizhost.example/", ReviewsService.class);
        service.getChapterQuestionsList(year, "10301")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failure closes the wait dialog and shows a toast; the current list and screen
                // are left as they were.
                DialogThridUtils.closeDialog(mDialog);
                Toast.makeText(mContext, "加载试题失败，请稍后重试", Toast.LENGTH_SHORT).show();
                if (e instanceof UnknownHostException) {
                    return;
                }
            }

            @Override
            public void onNext(TextKaoyanListResponse response) {
                // Only result code 200 with a non-empty info list replaces the data; any other
                // response just closes the dialog.
                if (200 == response.getResult_code()) {
                    if (response.getInfo()==null||response.getInfo().size()<=0) {
                        DialogThridUtils.closeDialog(mDialog);
                    }else{
                        // Carries isread and MyAnswer from entries already in memory to the
                        // fetched entries with the same id, comparing every pair.
                        for (KaoyanTestInfo info : response.getInfo()) {
                            for (KaoyanTestInfo info1 : DataManager.Instance().KaoyanTestinfo) {
                                if (info.id.equals(info1.id)) {
                                    info.isread = info1.isread;
                                    info.MyAnswer = info1.MyAnswer;
                                }
                            }
                        }
                        DataManager.Instance().KaoyanTestinfo = response.getInfo();
                        // The save thread iterates this copy, so reassigning or growing the shared
                        // list on the UI thread does not disturb it. The entries themselves are
                        // the same objects.
                        final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // helper is created in onCreate, so this only covers the case
                                // where it is still null when the thread runs.
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanBase.this);
                                }
                                // Saves each question, then each of its options, in list order.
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
                        // A stored position past the end of the fetched list falls back to 0, so
                        // position 12 with 10 fetched questions shows the first one.
                        if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                            setData(number);
                        } else {
                            number = 0;
                            setData(number);
                        }
                        // Header title and closing the dialog come after the first render, so the
                        // spinner covers the rendering.
                        btn_title.setText(""+title);
                        DialogThridUtils.closeDialog(mDialog);
                    }
                }else{
                    DialogThridUtils.closeDialog(mDialog);
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param index
     */
    public void setData(int index) {
        // Renders the entry at index, which must lie inside the list. It takes a new generation
        // number so that only its own background parses can write to the views.
        final int seq = ++setDataSeq;
        //数据置空
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        KaoyanTestInfo baseTest = DataManager.Instance().KaoyanTestinfo.get(index);
        // MyAnswer is cleared here and rebuilt from the option flags further down, so keystate
        // decides which selection is shown.
        DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer="";
        Intent intent = getIntent();
        // title and parent_title are reread from the intent on every call, undoing an earlier
        // year-based rename before it is applied again.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // A non-empty mTestInfo.year replaces the title with that year followed by 真题.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // quesInfo now describes this question for the favorite and wrong-answer calls. ranswer
        // holds the correct answer, and wanswer stays empty until intoWrongBase.
        quesInfo.phone = SPUtils.getPhone("phone","");
        quesInfo.source_id = baseTest.id;
        quesInfo.question_id = baseTest.question_id;
        quesInfo.chapter_parent_id = baseTest.chapter_parent_id;// 一级编号
        quesInfo.chapter_parent_title = parent_title;// 一级标题
        quesInfo.chapter_id = baseTest.chapter_id;// 二级编号
        quesInfo.title = baseTest.title;// 题目
        quesInfo.chapter_title = title;// 二级标题
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        // appid is fixed to the same "10301" that getFragmentDate sends.
        quesInfo.appid = "10301";
        quesInfo.ranswer = baseTest.answer;
        quesInfo.wanswer = "";
        if (baseTest.q_options != null && baseTest.q_options.size() > 0) {
            //选项内容
            if (baseTest.q_options.size() > 0) {
                // Relative img src values get the fixed image-host prefix, then HtmlSpanner parses
                // the option on its own thread and posts the result to the UI thread. setData
                // itself runs on the UI thread, so that post lands after this method returns and
                // replaces the raw text set further down. A result whose seq differs from
                // setDataSeq is dropped.
                final String fqa = baseTest.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.quizhost.example/static/tiku/ncre/");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();// html解析器
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqa);
                        KaoyanBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != setDataSeq) return;
                                title_question_title_a.setText(spannablet);
                            }
                        });
                    }
                }).start();
            }
            // Options B, C and D go through the same rewrite, background parse and seq guard, each
            // into its own text view.
            if (baseTest.q_options.size() > 1) {
                final String fqb = baseTest.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.quizhost.example/static/tiku/ncre/");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();// html解析器
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqb);
                        KaoyanBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != setDataSeq) return;
                                title_question_title_b.setText(spannablet);
                            }
                        });
                    }
                }).start();
            }
            if (baseTest.q_options.size() > 2) {
                final String fqc = baseTest.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.quizhost.example/static/tiku/ncre/");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();// html解析器
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqc);
                        KaoyanBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != setDataSeq) return;
                                title_question_title_c.setText(spannablet);
                            }
                        });
                    }
                }).start();
            }
            if (baseTest.q_options.size() > 3) {
                final String fqd = baseTest.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.quizhost.example/static/tiku/ncre/");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();// html解析器
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqd);
                        KaoyanBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != setDataSeq) return;
                                title_question_title_d.setText(spannablet);
                            }
                        });
                    }
                }).start();
            }
            // The title is shown at once as plain text with two leading spaces. For questions with
            // a type, the parsed version replaces it later.
            if (!TextUtils.isEmpty(baseTest.title)) {
                String title = baseTest.title;
                title_question_title.setText("  "+Html.fromHtml(title));
            }
            // Book line: number alone, or with the question's s_num when present; the type block
            // below sets it again.
            title_question_book_title.setText(baseTest.number);
            if(!TextUtils.isEmpty(baseTest.s_num)){
                title_question_book_title.setText("——"+baseTest.number+"  第"+baseTest.s_num+"题");
            }
            for(QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(index).q_options){
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer;
                }
            }
            if (baseTest.q_options.size() > 0) {
                if (baseTest.q_options != null && baseTest.q_options.size() > 0) {
                    if (baseTest.q_options.size() > 0) {
                        // The raw option HTML appears immediately as a placeholder for the parsed
                        // text posted by the threads above.
                        title_question_title_a.setText(baseTest.q_options.get(0).value);
                        if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")){
                            baseTest.q_options.get(0).keystate = true;
                        }
                    }
                    if (baseTest.q_options.size() > 1) {
                        title_question_title_b.setText(baseTest.q_options.get(1).value);
                        if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B")){
                            baseTest.q_options.get(1).keystate = true;
                        }
                    }
                    if (baseTest.q_options.size() > 2) {
                        title_question_title_c.setText(baseTest.q_options.get(2).value);
                        if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C")){
                            baseTest.q_options.get(2).keystate = true;
                        }
                    }
                    if (baseTest.q_options.size() > 3) {
                        title_question_title_d.setText(baseTest.q_options.get(3).value);
                        if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D")){
                            baseTest.q_options.get(3).keystate = true;
                        }
                    }
                }
                //选择按钮
                if(baseTest.q_options.get(0).keystate){
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // Each option button shows the chosen style when its flag is set and the plain style
            // otherwise, for as many options as exist.
            if (baseTest.q_options.size() > 1) {
                if(baseTest.q_options.get(1).keystate){
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (baseTest.q_options.size() > 2) {
                if(baseTest.q_options.get(2).keystate){
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (baseTest.q_options.size() > 3) {
                if(baseTest.q_options.get(3).keystate){
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All four buttons are shown even when there are fewer options. Taps on missing ones
            // do nothing, because each listener checks the option count.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
        } else {
            //题目内容
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            // Questions without options show blank option texts and no buttons.
            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
        }
        //分析题型
        String infoTitle = null;
        String typeName = null;
        // Type "1" is labelled 单选 and "2" 多选; anything else is labelled 分析 and hides the option
        // block. An empty type leaves the label and block as they were.
        if (!TextUtils.isEmpty(baseTest.type)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                infoTitle = baseTest.s_num + " ， " + baseTest.number + "(单选题) " + baseTest.title;
                typeName = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                infoTitle = baseTest.s_num + " ， " + baseTest.number + "(多选题) " + baseTest.title;
                typeName = "多选";
            } else {
                infoTitle = baseTest.s_num + " ， " + baseTest.number + "(分析题) " + baseTest.title;
                typeName = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
            }
            SpannableString ss = new SpannableString(infoTitle);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (baseTest.s_num + " ， ").length(), baseTest.number.length()+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The question title uses the SEGOEUI font from assets, loaded again on each call.
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(fontFace);

            String title = baseTest.title;
            title_info_question_title.setText(typeName);
            // The book line is hidden when the question has no number.
            if(TextUtils.isEmpty(baseTest.number)){
                title_question_book_title.setVisibility(View.GONE);
            }else{
                title_question_book_title.setVisibility(View.VISIBLE);
                title_question_book_title.setText("——"+baseTest.number);
                if(!TextUtils.isEmpty(baseTest.s_num)){
                    title_question_book_title.setText("——"+baseTest.number+"  第"+baseTest.s_num+"题");
                }
            }
            // Same image-prefix rewrite and seq-guarded background parse as the options, applied
            // to the question title.
            title = title.replace("<img src=\"", "<img src=\"http://www.quizhost.example/static/tiku/ncre/");
            final String finalQTitle = title;
            final HtmlSpanner htmlSpanner = new HtmlSpanner();// html解析器
            new Thread(new Runnable() {
                @Override
                public void run() {

                    final Spannable spannablet = htmlSpanner.fromHtml(finalQTitle);
                    KaoyanBase.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (seq != setDataSeq) return;
                            title_question_title.setText(spannablet);
                        }
                    });
                }
            }).start();
        }
        //答案解析
        if (!TextUtils.isEmpty(baseTest.explain)) {

            // The section label follows markers in the text. Each present marker is removed and
            // sets the label, checked in the order 干扰排除, 答案要点, 参考答案, so the last one found wins.
            // Text holding both 【干扰排除】 and 【参考答案】 loses both markers and is titled 参考答案. Without
            // explain, the section is hidden.
            String explainContent ="" + baseTest.explain;
            String explaintitle = "答案解析";
            String explain = baseTest.explain;
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                explainContent ="" + explain;
                explaintitle = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                explainContent ="" + explain;
                explaintitle = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                explain = explain.replace("【参考答案】", "");
                explainContent = explain;
                explaintitle = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(explaintitle);
            textview_answer_option_3_expain.setText(Html.fromHtml(explainContent));
        }else{
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        //大纲还原
        if (!TextUtils.isEmpty(baseTest.restore)) {
            // Outline section: labelled 题目分析 with the marker removed when 【题目分析】 is present, and
            // 大纲还原 otherwise; hidden when restore is empty.
            String restoreContent ="" + baseTest.restore;
            String restoreTitle = "大纲还原";
            String restore = baseTest.restore;
            if (restore.contains("【题目分析】")) {
                restore = restore.replace("【题目分析】", "");
                restoreContent ="" + restore;
                restoreTitle = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(restoreTitle);
            textview_answer_option_3_reduc.setText(Html.fromHtml(restoreContent));
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
       
        //正确答案
        DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(index).q_options != null) {
            for(QuestionInfo info1:DataManager.Instance().KaoyanTestinfo.get(index).q_options){
                //记录并保存我的答案
                if (info1.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = info1.key + DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer;
                }
            }
        }
        // The answer text is prepared here, but the pane stays hidden until a button or a
        // completed share opens it.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer)) {
            String dataApply = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
                dataApply = dataApply + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
            } else {
                dataApply = dataApply + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(dataApply));
        }
        // A non-empty KaoyanBasetitle replaces the question's subject_name before the counter is
        // built.
        if(!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
            DataManager.Instance().KaoyanTestinfo.get(index).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Counter of subject, 1-based position and total: index 4 of 20 shows the subject followed
        // by 5/20.
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(index).subject_name + " "+ (index+1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The favorite label follows the per-question key written by the favorite button.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(index).id)==2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Last-answered position for the chapter, keyed by appid, chapter_id and
        // chapter_parent_id, without the date that the unlock key adds.
        String index1 = DataManager.Instance().KaoyanTestinfo.get(index).appid + DataManager.Instance().KaoyanTestinfo.get(index).chapter_id+DataManager.Instance().KaoyanTestinfo.get(index).chapter_parent_id;
        ConfigManager.Instance(mContext).putInt(index1, index);// 存储最后一次答题的位置


        // Advances the course entry and wraps; an empty myRecoAdClassList makes the get below
        // fail.
        adClassIndex = adClassIndex + 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        // Marks the question as read in memory; getFragmentDate carries this flag into freshly
        // fetched entries.
        DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;

        String imgUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;

        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Picasso loads the rotated course image into the view, with the title and subtitle of the
        // same entry beside it.
        Picasso.get().load(imgUrl).into(ad_class_image);
        ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
        // Stores the index under the intent title and records that title as ZuiXinZhuanJie, the
        // pair onCreate checks to resume without a request.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), index);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
        // The video block is shown only for a media_url containing http; media_url must not be
        // null.
        if(baseTest.media_url.contains("http")){
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = baseTest.media_url;
        }else{
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
    }
    /****  取得我的答案   ******/
    private void intoWrongBase(){
        //记录并保存我的答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        // Grades the current question. MyAnswer is rebuilt by appending keys in option order, so A
        // and C selected give "AC", unlike the prepending done elsewhere.
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        //记录错题  加入错题本数据库
        String strRight = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",","");
        // Compares with answer minus commas, so "A,C" becomes "AC" and matches. A non-empty
        // mismatch saves is_wrong 1; no selection saves nothing locally.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(strRight)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        //同步错题库
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        // Sent in every case, with wanswer holding the built answer even when it is empty.
        addQeWrong();
        // isread is set after grading, so a later fetch keeps it through the carry-over step.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;

    }

    private  void toClassDetils(){
        // 跳转学习详情
        Intent intent = new Intent(mContext,CourseDetailActivity.class);
        // Opens CourseDetailActivity with FLAG_ACTIVITY_NEW_TASK set, the current adClassIndex
        // entry and a UserCountInfo naming a source page. The current question's s_num forms the
        // position code, so the list must be non-empty.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo info = new UserCountInfo();
        info.from_page_code = "KaoyanYearBase";
        info.from_page_name = "心理学考研做题详情";
        info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
        info.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER,info);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo",DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    //上报分享记录
    private void addUserShareRecord(String type) {
        // Reports a share outcome for the current question's appid and chapters: "0" cancelled,
        // "1" completed, "2" direct purchase chosen, "3" course purchase chosen. It uses a
        // different base host from the question calls, and the response and errors are ignored.
        ReviewsService service = ServiceFactory.createService("http://www.quizhost.example/", ReviewsService.class);
        service.userShareRecord("cet4", quesInfo.phone,
                DataManager.Instance().KaoyanTestinfo.get(number).appid,DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, type,"cet4", "android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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


    //添加【模考】 收藏
    private void addQeFav(){
        // Sends the favorite for the question that quesInfo describes: phone, ids, chapter ids and
        // titles, title and appid.
        ReviewsService service = ServiceFactory.createService("http://api.quizhost.example/",ReviewsService.class);
        service.addQeFav(quesInfo.phone,
                quesInfo.source_id,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_parent_title,
                quesInfo.chapter_id,
                quesInfo.chapter_title,
                quesInfo.title,
                quesInfo.appid
        )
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

                        // The server toast appears only on result code 200; other codes and errors
                        // stay silent.
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext,"添加收藏成功！", 1000);
                        }
                    }
                });
    }


    //添加【模考】 错题集
    private void addQeWrong(){
        // Sends the graded answer with the correct and user answers from quesInfo, plus the
        // platform and source tags set in setData.
        ReviewsService service = ServiceFactory.createService("http://api.quizhost.example/",ReviewsService.class);
        service.addQeWrong(quesInfo.phone,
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
                quesInfo.appid
        )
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

                        // A 200 result shows a toast; other results and errors change nothing.
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }
    //取消【模考】题目收藏
    private void cancelQeFav(){
        // Cancels the server favorite using phone, question id, both chapter ids and appid; a 200
        // result shows a toast.
        ReviewsService service = ServiceFactory.createService("http://api.quizhost.example/",ReviewsService.class);
        service.cancelQeFav(quesInfo.phone,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_id,
                quesInfo.appid
        )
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
                            CustomToast.showToast(mContext,"取消收藏成功！", 1000);
                        }
                    }
                });
    }
    //取消我的错题集
    private void cancelQeWrong(){
        // Cancels the server wrong-answer record with the same keys as cancelQeFav; a 200 result
        // shows a toast.
        ReviewsService service = ServiceFactory.createService("http://api.quizhost.example/",ReviewsService.class);
        service.cancelQeWrong(quesInfo.phone,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_id,
                quesInfo.appid
        )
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
}
