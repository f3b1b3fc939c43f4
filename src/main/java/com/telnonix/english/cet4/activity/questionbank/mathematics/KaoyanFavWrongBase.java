/*
 * Shows the questions of the user's wrong-answer list or favourites list one at a time. The user
 * can pick options, reveal the answer and the explanation, favourite a question, and page with the
 * arrows or with horizontal swipes. onCreate copies each MyTiKuWrongInfo's question into
 * DataManager.KaoyanTestinfo, and the field number then indexes that shared list in the handlers.
 * setData renders the entry at an index and fills quesInfo, which the later favourite,
 * wrong-answer and share-record requests read. An entry whose title is empty is first fetched with
 * getFragmentDate(String), which writes the result back into the lists and renders it only if the
 * user is still on that index. For non-VIP users, a completed ShareSDK share stores a per-day key,
 * and the explanation button checks that key before opening the explanation.
 */
package com.telnonix.english.cet4.activity.questionbank.mathematics;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import java.util.ArrayList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import java.io.File;
import java.util.HashMap;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import java.text.ParseException;
import android.widget.Toast;
import android.net.Uri;
import com.telnonix.english.cet4.bean.TextKaoyanListResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import java.net.UnknownHostException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import net.nightwhistler.htmlspanner.HtmlSpanner;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.bean.TextKaoyanInfoResponse;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

/**
 * Question data itself is not held in this class: it is read from and written to the DataManager
 * singleton. Option keystate, MyAnswer and isread are therefore changed on the shared objects that
 * DataManager.KaoyanTestinfo holds. The fields here keep the view references bound in findView,
 * the current index, the list being walked, gesture coordinates and the counters behind the
 * free-share prompt.
 */
public class KaoyanFavWrongBase extends BasisActivity {
    /**
     * The left and right arrow images, and the labels beside them, call topQuestion and
     * nextQuestion directly, with no slide animation; only swipes animate.
     */
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    TextView tv_kaoyan_left, tv_kaoyan_right;
    /**
     * Index requested in the walked list. onCreate sets it to the position extra minus one, and
     * the paging methods set it to number just before they call getFragmentDate(String), which
     * captures it as the slot that the fetched question is written into.
     */
    int curQuestion = 0;
    /**
     * Describes the question most recently rendered. setData refills it on each call, and
     * intoWrongBase sets wanswer before addQeWrong. addQeFav, addQeWrong and cancelQeFav send its
     * fields, and addUserShareRecord sends its phone, so these requests act on whatever question
     * setData last rendered.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    private SubjectivePagezheng subjective_page;
    /**
     * Test taken from DataManager.curTestInfo. When its year is non-empty, the header becomes the
     * year followed by the real-exam suffix, for example "2015" gives "2015真题". It is also passed
     * to helper.saveWrongTestInfo whenever a selection or favourite is stored locally.
     */
    TestInfo mTestInfo;
    int screenwidth;
    MixtureTextView title_question_title_cai1_num;

    /**
     * Intent extra that chooses the source. "wrong" walks DataManager.wrongTikuInfoList and any
     * other value walks the favourites list. The same value is sent with the detail request, and
     * it decides which shared list the fetched detail is written back into.
     */
    String type;
    /**
     * Header text. setData re-reads it from the intent on every render and replaces it with the
     * year form when mTestInfo.year is set, so a value assigned to it elsewhere lasts only until
     * the next render.
     */
    String title = "";
    String parent_title = "";
    /**
     * Extra forwarded unchanged to the year-based list request in getFragmentDate().
     */
    String unittype = "";
    /**
     * Video address of the current question. It is set only when the question's media_url contains
     * "http" and is otherwise empty. A tap on the video image passes it to verifyVipinfo.
     */
    String media_url = "";



    ArrayList<QuestionInfo> mQuestionInfo;
    Button title_question_content_option_vipinfo;
    Button btn_title_delete;
    Button btn_title_left,btn_title_right,btn_title;

    MixtureTextView title_question_title;

    ImageView ad_class_image,ad_class_image_4;

    ScrollView my_ScrollView;

    RelativeLayout title_question_content_relativelayout;
    LinearLayout ll_question_content_option_E;

    ImageView title_question_title_img,title_question_title_expain;



    /**
     * Takes the current detail's count whenever that count is positive, in setData and in
     * getFragmentDate(String); it stays at zero until a detail with a positive count arrives.
     */
    int wrongTikuInfoListSize = 0;

    /**
     * onCreate replaces this with the shared DataManager list itself, and Java assignment does not
     * copy, so the entries getFragmentDate(String) updates are visible through DataManager too.
     * Its order matches DataManager.KaoyanTestinfo because onCreate builds that list from it entry
     * by entry, which lets the paging methods use the same index in both lists.
     */
    public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<MyTiKuWrongInfo>();
    /**
     * Its kaoyanTestInfo is the question onCreate opened with, or the one last fetched by
     * getFragmentDate(String). setData reads kaoyanTestInfo.count from it on every render.
     */
    MyTiKuWrongInfo curMyTiKuWrongInfo = new MyTiKuWrongInfo();

    /**
     * Start point of the current touch, taken on ACTION_DOWN and compared with the last move point
     * when the finger lifts.
     */
    private float mPosX = 0;
    private float mPosY = 0;

    /**
     * Last point seen on ACTION_MOVE. These start at -1 and are not reset after a gesture; the
     * move flag keeps a stale value from being used, because ACTION_UP reads them only when a move
     * event arrived during the same gesture.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set by each move event and cleared on ACTION_UP. A plain tap therefore never pages, because
     * the swipe test runs only while this is true.
     */
    boolean move = false;
    /**
     * Slides the content in from one parent width to the right, back to its place, over 500 ms. It
     * is started after a left swipe has called nextQuestion.
     */
    private Animation myAnimation_Translate_right;

    LinearLayout linearlayout_answer_option_1;
    LinearLayout relativelayout_answer_and_expain;
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_4_class;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout linearlayout_shangxia;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain_title, textview_answer_option_3_expain_html;


    TextView TextView_title;


    LinearLayout ll_start_to_do;

    Button btn_start_to_do;

    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_kefu;

    MixtureTextView title_question_title_fenxi, title_question_title_fenxi2;



    TextView title_info_question_title, title_question_book_title, title_question_book_title_html, title_question_page_title;

    /**
     * Handler created on the UI thread; the answer and explanation buttons post the scroll
     * runnable through it with a 200 ms delay.
     */
    Handler handler = new Handler();
    /**
     * Wait dialog opened by getFragmentDate(String), and by the delete handler, and closed by the
     * callbacks of the same work.
     */
    Dialog mDialog;


    // Smoothly scrolls the content down to HIGH_SCROLL.
    private Runnable runnable = new Runnable() {

        // HIGH_SCROLL is set to the question title's height just before this runs. The content is
        // therefore scrolled so that its vertical offset equals that height; for example, a title
        // 640 px tall leaves the view starting 640 px down, at the panels just opened.
        public void run() {

            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);

        }

    };


    /**
     * Index of the shown entry in DataManager.KaoyanTestinfo. Handlers and share callbacks read it
     * at the moment they run, so a share that completes after the user has paged records and
     * unlocks for the question shown at that time.
     */
    int number=0;
    /**
     * Set once in onCreate to the current date, formatted as year, month and day with Chinese unit
     * characters. Prefixing keys with it makes the share unlock and the stored freeNumber apply to
     * that calendar day only.
     */
    String today;
    /**
     * Panel holding the correct-answer text; the answer button shows and hides it, and it is
     * hidden again on each page change.
     */
    LinearLayout ll_answer_option_3_answer;

    // Shares to QZone (1), QQ (2), WeChat Moments (3), WeChat (4) or Sina Weibo (5);
    // a completed share toggles the answer/explanation panels and records the share.
    final Handler handlerImageSpan = new Handler() {
        // The explanation dialog sends freeNumber as msg.what, so successive free-share prompts
        // move through the five targets in turn. Each branch builds its own ShareParams and
        // listener. In each of them, onComplete toggles the explanation panel, reports "1" and
        // stores today's unlock key; onCancel reports "0"; and onError does nothing, so a failed
        // share neither unlocks nor reports.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // QZone and QQ take a title URL together with site fields, while the two WeChat
                // branches use a web-page share with a plain URL instead.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("考研数学带您刷题");
                sp.setTitleUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setSite("学易通");
                sp.setSiteUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                Platform qqsp = ShareSDK.getPlatform(QZone.NAME);
                qqsp.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Acts on the explanation panel's current visibility. When it is open,
                        // both panels close and showAswerSelect(false) makes the options clickable
                        // again. When it is closed, both open with the explanation button
                        // highlighted. Unlike the other four branches, this one shows the answer
                        // panel whatever the question type.
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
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
                        // The key is today's date string followed by the current question's appid,
                        // chapter_id and chapter_parent_id, for example ids "10", "7" and "3"
                        // append "1073". One share therefore unlocks every question carrying those
                        // three ids for the rest of that day. The explanation button reads the key
                        // back and opens the panel when the stored value is 1.
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        // A cancelled share is reported with type "0" and stores no key, so the
                        // explanation stays locked.
                        addUserShareRecord("0");
                    }
                });
                qqsp.share(sp);
            } else if (msg.what == 2) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("考研数学带您刷题");
                sp.setTitleUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setSite("学易通");
                sp.setSiteUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            // The answer panel opens only for type "1" questions. For other types
                            // only the explanation panel opens, in line with setData, which hides
                            // the answer panel for fill-in and analysis questions.
                            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            }else{
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);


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
            } else if (msg.what == 3) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // The WeChat Moments branch embeds the application's icon, decoded from its
                // resources, as inline image data, and also passes the remote image URL; the share
                // type is set to a web page so that the URL becomes the link target.
                Bitmap logo = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(logo);
                sp.setText("考研数学带您刷题");
                sp.setTitle("我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
                pyq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            }else{
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                pyq.share(sp);


            } else if (msg.what == 4) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // The WeChat branch is built the same way as the Moments branch, with an inline
                // icon, a web-page type and a URL; only the target platform differs.
                Bitmap logo = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(logo);
                sp.setText("考研数学带您刷题");
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setTitle("我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            }else{
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                    }
                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                wx.share(sp);
            } else if (msg.what == 5) {
                String path;
                // Builds the directory chain knapp, cet4, audio, under external storage when it is
                // mounted and under the data directory otherwise. Each level is checked and
                // created separately because File.mkdir makes only a single directory and fails
                // when its parent is missing.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = Environment.getExternalStorageDirectory().toString()+"/knapp";
                    File knappFile = new File(path);
                    if (!knappFile.exists()){
                        knappFile.mkdir();
                    }
                    path = knappFile.toString()+"/cet4";
                    File cet4File = new File(path);
                    if (!cet4File.exists()){
                        cet4File.mkdir();
                    }
                    path = cet4File.toString()+"/audio";
                    File videoFile = new File(path);
                    if (!videoFile.exists()){
                        videoFile.mkdir();
                    }
                } else {
                    path = Environment.getDataDirectory().toString()+"/knapp";
                    File knappFile = new File(path);
                    if (!knappFile.exists()){
                        knappFile.mkdir();
                    }
                    path = knappFile.toString()+"/cet4";
                    File cet4File = new File(path);
                    if (!cet4File.exists()){
                        cet4File.mkdir();
                    }
                    path = cet4File.toString()+"/audio";
                    File videoFile = new File(path);
                    if (!videoFile.exists()){
                        videoFile.mkdir();
                    }
                }
                // The local icon.png inside that directory is passed as the image path, alongside
                // the remote image URL.
                String pictures_path = path + "/icon.png";
                File file = new File(pictures_path);
                if (!file.exists()) {
                    file.delete();
                }
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setImagePath(pictures_path);
                // This branch sets no URL or title field, so the app link travels inside the post
                // text itself.
                sp.setText("#考研# @学易通考研 @考研政治林一帆 我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.study-app.example/h5/app/appMatrix?app=cet4");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            }else{
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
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
/**
 * Assigned in onCreate before findView runs, because findView uses it to load the animation
 * interpolators, and the click handlers use it for dialogs, toasts and ConfigManager.
 */
private Context mContext;

// Screen setup: reads the wrong or favourite question list, hides the option buttons,
// loads the ad images, and gates video playback behind the VIP check.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. mContext must be set before findView. The view fields must be
        // bound before their visibility is changed. DataManager.KaoyanTestinfo must be rebuilt
        // from wrongTikuInfoList before setData or getFragmentDate(String) runs, because both
        // index into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mathematics_layout);
        mContext = this;

        Intent intent = getIntent();
        curQuestion = intent.getIntExtra("position", 0);
        // Turns the position extra into a list index by subtracting one, so a position of 3 opens
        // entry 2.
        curQuestion--;

        curPosition="" + curPosition;
        type = intent.getStringExtra("type");

        mTestInfo = DataManager.Instance().curTestInfo;

        // The helper is created lazily here and in several other methods, so it exists before any
        // database call wherever a flow starts.
        if (helper == null)
            helper = new ZDBHelper(mContext);
        // Compared with equals on the extra itself, so the "type" extra must be present. "wrong"
        // selects the wrong-answer list, and any other value selects the favourites list.
        if (type.equals("wrong")) {
            wrongTikuInfoList = DataManager.Instance().wrongTikuInfoList;
        } else
            wrongTikuInfoList = DataManager.Instance().favTikuInfoList;

        mTestInfo = DataManager.Instance().curTestInfo;


        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        unittype = intent.getStringExtra("unittype");

        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // Taking the date once at start-up fixes the day prefix that the share unlock keys and the
        // freeNumber key use for the whole life of this screen.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));

        findView();

        TextView_title.setText("" + title);

        // Every option and action button starts hidden. setData shows the relevant ones once a
        // question is rendered, so they stay hidden while a detail request for the first question
        // is pending.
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

        // The questions of the favourite or wrong list are the ones walked, at the same places.
        DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
        for (MyTiKuWrongInfo wrongInfo : wrongTikuInfoList) {
            DataManager.Instance().KaoyanTestinfo.add(wrongInfo.kaoyanTestInfo);
        }
        // number starts at the requested index. After that, paging moves number, while curQuestion
        // follows it only when a detail has to be fetched.
        number = curQuestion;

        if (curQuestion < wrongTikuInfoList.size()) {
            // An entry whose title is empty has not been loaded yet. Its detail is fetched by
            // question_id and rendered when the response arrives. Otherwise the entry is rendered
            // at once and becomes the holder's question.
            if (wrongTikuInfoList.get(curQuestion).kaoyanTestInfo.title.equals("")) {
                getFragmentDate(wrongTikuInfoList.get(curQuestion).question_id);
            } else {
                curMyTiKuWrongInfo.kaoyanTestInfo = wrongTikuInfoList.get(curQuestion).kaoyanTestInfo;
                setData(curQuestion);
            }
        }


        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);

        screenwidth = screenwidth - 90;

        ConfigManager configManager = ConfigManager.Instance(mContext);
        configManager.loadString("adClassImageUrl");
        // The image is the entry of myRecoAdClassList at adClassIndex, so that list must be
        // non-empty. When setData has already run just before, it has advanced adClassIndex, so
        // this shows entry 1, or entry 0 again for a single-entry list.
        String adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(adClassImageUrl).into(ad_class_image);

        // When the stored is_miReview value contains the fixed marker string, the class block is
        // hidden, and otherwise it is shown. loadString must return a non-null string here.
        String is_miReview = configManager.loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) (findViewById(R.id.ll_item_answer_option_3_class));

        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        // A tap on the recommended-course image opens the course-detail screen for the entry that
        // setData last displayed.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        String adClassImageUrl4 = "https://video.exam-app.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        // The video image is loaded from a fixed address. Its click passes the current question's
        // media_url through the VIP check, so a non-VIP user gets the purchase dialog instead of
        // playback.
        Picasso.get().load(adClassImageUrl4).into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        // Width is the screen width minus 260 px, and the height keeps a 640:360 ratio. For a
        // screen 1080 px wide that is 820 × 461, since 360 × 820 / 640 = 461.25, truncated.
        // Multiplying before dividing matters: 820 / 640 × 360 in integer arithmetic would give
        // only 360.
        int highAndWeidth = SPUtils.getScreenWidth("screenWidth", 0) - 160;
        highAndWeidth = highAndWeidth - 100;
        // keep a 640:360 aspect ratio

        layoutParams.height = 360 * highAndWeidth / 640;
        layoutParams.width = highAndWeidth;
        // Both images receive the same LayoutParams object, so they share the size just computed.
        ad_class_image_4.setLayoutParams(layoutParams);
        ad_class_image.setLayoutParams(layoutParams);
    }

    /**
     * Starts the player with the given media_url and fixed style, class and id extras, and an
     * empty lesson id. verifyVipinfo calls it only after the VIP check succeeds.
     */
    private void goToPlay(String media_url) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", media_url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "" + "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Only an isVip() value of 1 counts as VIP and plays the video. Any other value opens the VIP
     * purchase dialog, tagged with this page's source code and title.
     */
    private void verifyVipinfo(String media_url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
        } else {
            String from = "KaoyanBase";
            String title_info = "考研数学米考试题库做题详情";
            DialogThridUtils.showVipWindowDialog(from, title_info, mContext, true, true);
        }
    }

/**
 * This screen walks through the questions held in DataManager.KaoyanTestinfo, indexed by number.
 * curPosition selects whether removal affects the wrong list or the collection. Each tracked
 * action is logged with the page code "KaoyanYearBase".
 */
    // 上一题和下一题的动画
    private Animation myAnimation_Translate_left;
    /**
     * Chooses which flag the delete button clears: "wrong" clears is_wrong and "collection" clears
     * is_collection. An empty value makes the delete handler return before doing anything.
     */
    String curPosition = "";
    /**
     * Scroll target for the delayed runnable. It starts at 800 and is replaced by the question
     * title's height each time the answer or explanation panel is toggled.
     */
    int HIGH_SCROLL = 800;
    /**
     * The share target the next free-share prompt offers, kept between 1 and 5. The explanation
     * handler clamps it before use, and the dialog's share button advances it and wraps 5 back to
     * 1.
     */
    int freeNumber = 1;

    /**
     * Binds the views and installs the question screen's click, touch and focus listeners. The
     * handlers resolve the current question when they run, through
     * DataManager.KaoyanTestinfo.get(number), so the list must be non-empty and number in range at
     * the time of a tap.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // 上一题和下一题的动画
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
        title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // 选项按钮
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // Options start as unselected: orange text on the normal background. The chosen style is
        // white text on the chosen background.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button A maps to q_options index 0 (B to 1, and so on), so nothing happens
                // unless the question has that many options. For single choice, type "1",
                // hideButton first clears every option, so the clicked option now reads unselected
                // and the toggle below always selects it, which keeps exactly one option chosen.
                // For other types the click flips only this option, which allows several to be
                // chosen.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate == false) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";

                    // MyAnswer is rebuilt by appending the key of each selected option in list
                    // order. With the options keyed A to E and A and C selected it becomes "AC",
                    // whatever order they were clicked in. PageStats_answer keeps only the letter
                    // of this click.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    // Logs the click as a test_content_detail_action. The position code is
                    // "Button_", then s_num, then the option's slot code; the PageStats fields
                    // give the context, ext7 holds the rebuilt MyAnswer and ext8 holds the correct
                    // answer.
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_" + 0;
                    userCountInfo.from_position_name = "选择答案A";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案A";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection rules as option A, applied to q_options index 1; the click is
                // logged with slot code "_2_".
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate == false) {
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
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_" + 0;
                    userCountInfo.from_position_name = "选择答案B";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案B";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection rules as option A, applied to q_options index 2; the click is
                // logged with slot code "_3_".
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate == false) {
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
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_" + 0;
                    userCountInfo.from_position_name = "选择答案C";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案C";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection rules as option A, applied to q_options index 3; the click is
                // logged with slot code "_4_".
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate == false) {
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
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    userCountInfo.from_position_name = "选择答案D";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案D";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection rules as option A, applied to q_options index 4, which exists
                // only on questions with at least five options.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate == false) {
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
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    userCountInfo.from_position_name = "选择答案E";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案E";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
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
        // Logs the back action with slot code "_0_0" and the current question's answers, then
        // closes the screen.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "考研数学做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "考研数学做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_" + 0;
                userCountInfo.from_position_name = "返回";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "返回";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog helper declares ParseException, so the call is wrapped; on that
                    // exception the stack trace is printed and the click does nothing further.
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

                // Without a curPosition the button does nothing, and no wait dialog is opened.
                if (TextUtils.isEmpty(curPosition)) return;

                mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
                // For "wrong", the current entry's is_wrong is cleared and saved, and initHelpData
                // rebuilds the shared wrong and collection lists from the database. The walked
                // list then becomes the wrong entries whose time equals mTestInfo.time. For
                // "collection", is_collection is cleared instead, and the walked list becomes the
                // shared collection list itself.
                if (curPosition.equals("wrong")) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                    Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    initHelpData();
                    DataManager.Instance().KaoyanTestinfo.clear();
                    for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                        if (mTestInfo.time == info.time) {
                            DataManager.Instance().KaoyanTestinfo.add(info);
                        }
                    }
                } else if (curPosition.equals("collection")) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    Log.i("KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    initHelpData();
                    DataManager.Instance().KaoyanTestinfo.clear();
                    DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                }
                // When any entries are left, the screen restarts at index 0 and the wait dialog
                // closes. When none are left, the dialog closes and the screen finishes.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(0);
                    btn_title.setText("" + title);
                    DialogThridUtils.closeDialog(mDialog);
                } else {
                    DialogThridUtils.closeDialog(mDialog);
                    finish();
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        // 触摸事件
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Returning true keeps the listener receiving the whole gesture. When the finger lifts,
        // only a mainly horizontal movement of more than 5 px pages. For example, down at (100,
        // 200) with the last move at (300, 240) gives dx 200 and dy 40, so topQuestion runs; dx
        // -200 would run nextQuestion. A mainly vertical drag, such as dx 20 and dy 150, does
        // nothing.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();// 获得起始横坐标
                        mPosY = event.getY();// 获得起始纵坐标
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float mXAbs = mCurPosX - mPosX;
                            float mYAbs = mCurPosY - mPosY;
                            if (Math.abs(mXAbs) > Math.abs(mYAbs)) {
                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        move = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();// 获得结束横坐标
                        mCurPosY = event.getY();// 获得结束纵坐标
                        move = true;
                        break;
                }
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submitting reveals the answer, explanation and favourite buttons, hides submit, and
        // records the current selection through intoWrongBase.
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
                // The ConfigManager value stored under the question id decides the toggle. When a
                // favourite is cancelled, the local record is saved with is_collection 0 and the
                // remote favourite is cancelled. When a favourite is added, the stored value, the
                // remote call and the label change only if the local save reports success. Both
                // remote calls send quesInfo, so they rely on setData having rendered this
                // question.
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
        // The VIP-info button shows the class description saved in preferences, and a tap opens
        // the course-detail screen.
        String classDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classDes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // 正确答案
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示正确答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qi.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    // 单选和多选
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        String answertext = "";
                        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                            answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        } else {
                            answertext = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            // The comparison is exact. intoWrongBase strips commas before it
                            // compares, so the two checks can differ. For example, with answer
                            // "A,C" and MyAnswer "AC", this check sees a mismatch and calls
                            // intoWrongBase, which then compares "AC" with "AC" and stores
                            // is_wrong 2.
                            if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                                intoWrongBase();// 进入错题本
                            }
                        }
                        if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            answertext = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }

                        textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
                    }
                }
                // 显示答案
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
                // The scroll target is the title's height at this moment. The delayed runnable
                // then brings the panels just toggled into view.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "考研数学做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "考研数学做题详情";
                // Logged with slot code "_5_1"; the explanation button uses "_5_2" and the course
                // link uses "_5_0".
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
                userCountInfo.from_position_name = "正确答案";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "正确答案";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);
            }
        });
        // 解析
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示正确答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qi.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    // 单选和多选
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        String answertext = "";
                        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                            answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        } else {
                            answertext = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                                intoWrongBase();
                            }
                        }
                        if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            answertext = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }

                        textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
                    }
                }
                // 显示解析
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
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
                    userCountInfo.from_position_name = "解析";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "解析";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                } else {
                    // The key has the same form as the one the share callbacks write: today's
                    // date, then appid, chapter_id and chapter_parent_id. A completed share today
                    // for a question with the same three ids therefore matches it.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid +
                            DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +
                            DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // The share unlock covers only indexes 0 to 9. For example, at index 7 with
                    // today's key the explanation opens, while at index 12 the purchase dialog
                    // appears even after a share.
                    if (ConfigManager.Instance(mContext).loadInt(key) == 1 && number < 10) {
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        } else {
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                    } else {
                        // Clamps freeNumber into 1..5 before it selects the prompt text and the
                        // share target; a value of 0 or below becomes 1, and any value above 5
                        // also becomes 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String contentext = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // The prompt names the platform that the share button will use, matching
                        // the msg.what branches of handlerImageSpan: 1 QZone, 2 QQ, 3 WeChat
                        // Moments, 4 WeChat, 5 Sina Weibo.
                        switch (freeNumber) {
                            case 1:
                                contentext = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                contentext = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                contentext = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                contentext = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                contentext = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // From index 5 on, a locked user is offered only purchases. The course
                        // button reports "3" and opens the course detail, and the buy button
                        // reports "2" and opens the VIP dialog. Below index 5 the same dialog
                        // offers a free share instead.
                        if (number >= 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    toClassDetils();
                                    addUserShareRecord("3");
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext, true, true);
                                }
                            }).show();
                        } else {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText(contentext).setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Shares to the platform named in the prompt, then advances
                                    // freeNumber for the next prompt and stores it under today's
                                    // date plus "freeNumber". For example, 5 shares to Weibo,
                                    // becomes 6, and wraps to 1.
                                    handlerImageSpan.sendEmptyMessage(freeNumber);
                                    freeNumber++;
                                    if (freeNumber > 5) {
                                        freeNumber = 1;
                                    }
                                    ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext, true, true);
                                }
                            }).show();
                        }
                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // A tap on this button goes to toTeacherQuestions; it does not share.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        // 上题下题
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上一题
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上一题
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一题
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一题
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
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        // The subjective answer area is hidden until the start button is tapped; that tap shows it
        // and relabels the button.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);

        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });

        // 作答区获得焦点时隐藏上下题栏
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    // 此处为失去焦点时的处理内容
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });

    }

/**
 * Loads wrong and collected questions, records the user's answer state,
 * styles the option buttons and moves back to the previous question.
 */

    private void initHelpData() {
        // Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from the local
        // database. Each wrong or favourite record is replaced by a clone of the full base
        // question, so the lists carry titles, options and answers and not just the stored flags.
        if (null == helper)
            helper = new ZDBHelper(mContext);

        //chapterbase
        ArrayList<KaoyanTestInfo> chapterbase = helper.getBaseTestInfo();

        ArrayList<QuestionInfo> baseQuestinTestInfo = helper.getQuestionTestInfo();
        // Each base question gets a fresh option list made of the stored options whose appid and
        // question_id both match it.
        for (KaoyanTestInfo base : chapterbase) {
            base.q_options = new ArrayList<>();
            base.q_options.clear();
            for (QuestionInfo info : baseQuestinTestInfo) {
                if (info.appid.equals(base.appid)) {
                    if (info.question_id.equals(base.question_id)) {
                        base.q_options.add(info);
                    }
                }
            }
        }

        //kaoyan_wrong_kaoyan
        ArrayList<KaoyanTestInfo> allWrongItem = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allWrongItemDelWrong = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allCollectItemDelCollect = new ArrayList<>();

        ArrayList<KaoyanTestInfo> items_wrong_2 = helper.getWrongTestInfo();

        //kaoyan_wrong_kaoyan
        for (KaoyanTestInfo vtii : items_wrong_2) {
            if (items_wrong_2 != null && items_wrong_2.size() > 0) {
                // Only records with is_wrong equal to 1 enter the wrong list; records with any
                // other is_wrong value are left out here.
                if (vtii.is_wrong == 1)
                    allWrongItem.add(vtii);
                else if (vtii.is_collection == 1)
                    continue;
            }
        }

        // Keeps the first record of each time and question_id pair. For example, (t1, q5), (t1,
        // q5) and (t2, q5) leave two entries, because the third differs in time.
        ArrayList<KaoyanTestInfo> allWrongItemDelDouble = new ArrayList<>();
        for (int i = 0; i < allWrongItem.size(); i++) {
            boolean mWrong = true;
            for (KaoyanTestInfo vti : allWrongItemDelDouble) {
                if (vti.time == allWrongItem.get(i).time && vti.question_id.equals(allWrongItem.get(i).question_id)) {  //被保存过相同的了
                    mWrong = false;
                }
            }
            if (mWrong)
                allWrongItemDelDouble.add(allWrongItem.get(i));
        }

        //用题库中的原题补全错题信息
        for (KaoyanTestInfo i : allWrongItemDelDouble) {
            // Each kept record becomes a clone of the first base question with the same
            // question_id, with the record's time, is_collection, Phone and is_wrong copied over.
            // A record with no matching base question does not reach the result.
            for (KaoyanTestInfo j : chapterbase) {
                if (j.question_id.equals(i.question_id)) {
                    KaoyanTestInfo ktit = j.clone();
                    ktit.time = i.time;
                    ktit.is_collection = i.is_collection;
                    ktit.Phone = i.Phone;
                    ktit.is_wrong = i.is_wrong;
                    allWrongItemDelWrong.add(ktit);
                    break;
                }
            }
        }
        // Clearing and refilling keeps the same list object, so any code already holding
        // DataManager.AllmWrongTestInfo sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(allWrongItemDelWrong);


        //kaoyan_collection_kaoyan
        ArrayList<KaoyanTestInfo> items = helper.getCollectionTestInfo();
        allWrongItem.clear();
        // Only records with is_collection equal to 1 are kept; these are not de-duplicated.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).is_collection == 1)
                allWrongItem.add(items.get(i));
        }
        //用题库中的原题生成收藏列表
        for (KaoyanTestInfo k : allWrongItem) {
            for (int j = 0; j < chapterbase.size(); j++) {
                // MyAnswer of each base entry is reset as the scan passes it, and that includes
                // the matching one before it is cloned, so every collection clone starts with an
                // empty answer.
                chapterbase.get(j).MyAnswer = "";
                if (chapterbase.get(j).question_id.equals(k.question_id)) {
                    allCollectItemDelCollect.add(chapterbase.get(j).clone());
                    break;
                }
            }
        }

        //将初始化数据存入DataManager
        DataManager.Instance().AllmCollectionTestInfo = allCollectItemDelCollect;
    }

    //记录当前题目的作答并存入错题库
    private void intoWrongBase() {
        // The selection is turned into MyAnswer by appending the selected keys in list order.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (qi.keystate)
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qi.key;
            }
        }
        String str_answer;
        // Commas are removed from the correct answer, so "A,C" is compared as "AC".
        if (DataManager.Instance().KaoyanTestinfo.get(number).answer.indexOf(",") != -1) {
            str_answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        } else {
            str_answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
        }
        // There are three outcomes: a match stores is_wrong 2, an empty selection stores nothing
        // locally, and any other selection stores is_wrong 1. In all three cases the selection is
        // sent to addQeWrong as wanswer.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(str_answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
        } else {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * With false, the options become clickable and show only the user's selection. With true they
     * are locked, and the correct answer is coloured over the selection.
     */
    private void showAswerSelect(boolean isshowA) {
        if (!isshowA) {  //没有显示解析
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

            // In reveal mode each option first takes the chosen style if MyAnswer contains its
            // letter, then turns green if the correct answer contains it. For example, MyAnswer
            // "B" and answer "C" leave B in the chosen style, C green and the rest normal; with
            // MyAnswer "C", C is simply green.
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

    private void topQuestion() {
        // The options are re-enabled first, because showAswerSelect(true) may have locked them on
        // the question being left.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // On the first entry the question is rendered again in place, and a toast tells the
            // user there is nothing earlier.
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                // Here the keys are prepended, so A and C selected yield "CA" for the log, whereas
                // the option handlers build "AC".
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qi.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qi.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }

                //front统计
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanYearBase";
                userInfo.page_name = "考研数学做题详情";
                userInfo.from_page_code = "KaoyanYearBase";
                userInfo.from_page_name = "考研数学做题详情";
                userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                userInfo.from_position_name = "上一题";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userInfo.ext5 = "上一题";
                userInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userInfo);

                // After stepping back, an entry that has not been loaded is fetched. curQuestion
                // is set first so that the request records which slot the response belongs to.
                number--;
                if (DataManager.Instance().KaoyanTestinfo.get(number).title.equals("")) {
                    curQuestion = number;
                    getFragmentDate(wrongTikuInfoList.get(number).question_id);
                } else {
                    setData(number);
                }
                // The answer and explanation panels start closed on the newly shown question.
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

/**
 * This activity shows one question at a time from the shared DataManager list, logs page stats for
 * each action, and reloads the list from the network.
 */
    //试题
    Button title_question_content_option_A, //答案选项A
            title_question_content_option_B,//答案选项B
            title_question_content_option_C,//答案选项C
            title_question_content_option_D,//答案选项D
            title_question_content_option_E,//答案选项E
            title_question_content_option_answer,
            title_question_content_option_expain;
    //数据库
    ZDBHelper helper;


    /**
     * 下一题
     */
    private void nextQuestion() {
        //将按钮设为可点击
        title_question_content_option_A.setClickable(true);
        // The options are re-enabled, because revealing an answer locks them.
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0
                ) {

            // On the last entry the question is rendered again in place, and a toast says there is
            // no next question.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanFavWrongBase.this,"已经是最后一道题哦~",Toast.LENGTH_SHORT).show();
                setData(number);
                KaoyanFavWrongBase.this.ll_answer_option_3_reduc.setVisibility(View.GONE);
                KaoyanFavWrongBase.this.ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                return;
            } else {
                // As in topQuestion, the keys are prepended, so the logged answer lists the
                // selected options in reverse order.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (option.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = option.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";//页面的code
                info.page_name = "考研数学做题详情";//页面的名称
                info.from_page_code = "KaoyanYearBase";//上一个页面的code
                info.from_page_name = "考研数学做题详情";//上一个页面的名称
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";//位置的code  
                info.from_position_name = "下一题";//位置的名称
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");//此时的渠道

                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "下一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                // After stepping forward, an entry that has not been loaded is fetched.
                // curQuestion is set first so that the response lands on this slot.
                number++;
                if (DataManager.Instance().KaoyanTestinfo.get(number).title.equals("")) {
                    curQuestion = number;
                    getFragmentDate(wrongTikuInfoList.get(number).question_id);
                } else {
                    setData(number);
                }

                KaoyanFavWrongBase.this.ll_answer_option_3_reduc.setVisibility(View.GONE);
                KaoyanFavWrongBase.this.ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

            }

        }
    }


    /**
     * 名师点拨跳转
     */
    private void toTeacherQuestions() {
        //VIP用户才能去查看
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            // Non-VIP users get the purchase dialog. VIP users have the action logged with slot
            // code "_6_1", and a QQ chat is opened when the QQ client is available.
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "考研数学做题详情", mContext, true, true);
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (option.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = option.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";//页面的code
                info.page_name = "考研数学做题详情";//页面的名称
                info.from_page_code = "KaoyanYearBase";//上一个页面的code
                info.from_page_name = "考研数学做题详情";//上一个页面的名称
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";//位置的code  
                info.from_position_name = "名师答疑";//位置的名称
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");//此时的渠道

                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "名师答疑";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The fallback argument is evaluated before the preference is read, so
                    // listSystemInfo must have an entry even when a saved QQ number exists.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "" + "");
                    mContext.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * 设置所有的单选按钮未点击
     */
    private void hideButton() {
        // Resets all five buttons to the unselected look and clears the keystate of each option
        // the question has. It is used before a single-choice selection so that only the clicked
        // option ends up chosen.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);//设为未点击的统一背景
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
     * Requests the whole question list for the test's year and unittype, then replaces
     * DataManager.KaoyanTestinfo with the response. The local read state and answers are carried
     * over, and the new questions are saved to the database.
     */
    private void getFragmentDate() {
        String type = getIntent().getStringExtra("type");
        ReviewsService service = ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class);
        service.getQuestionsByYear("10401", mTestInfo.year, unittype, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnknownHostException) {

                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse textKaoyanListResponse) {

                        if (200 == textKaoyanListResponse.getResult_code()) {
                            if (textKaoyanListResponse.getInfo() != null && textKaoyanListResponse.getInfo().size() > 0) {
                                // 保留本地已读状态和作答记录
                                for (KaoyanTestInfo fresh : textKaoyanListResponse.getInfo()) {
                                    for (KaoyanTestInfo cached : DataManager.Instance().KaoyanTestinfo) {
                                        if (fresh.id.equals(cached.id)) {
                                            fresh.isread = cached.isread;
                                            fresh.MyAnswer = cached.MyAnswer;
                                        }

                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = textKaoyanListResponse.getInfo();
                                //这里开启一个线程去处理数据
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                        }
                                        for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                            helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                            if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                                for (int b = 0; b < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); b++) {
                                                    helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(b));

                                                }
                                            }

                                        }
                                    }

                                }).start();
                                // number is reused as an index into the new list, so the list must
                                // have at least number + 1 entries.
                                setData(number);
                                btn_title.setText("" + title);
                            }
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });

    }
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d,
            title_question_title_e;

    Button title_question_content_option_share, title_question_content_option_tijiao,
            title_question_content_option_shoucang;

    //试题广告
    int adClassIndex = 0;

    // Fills the question view for the given index: texts, option buttons, answer and explanation panels,
    // favourite state, images and the advertisement; the record is saved as read.
    public void setData(int index) {
        // Option texts are cleared before rendering, so no text from the previous question remains
        // visible while the new texts are being parsed.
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
        // Each render shows the answer, explanation and favourite buttons and hides the VIP, share
        // and submit buttons.
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // Full-width parentheses are turned into ASCII ones here so that the contains("(2)") check
        // and the split on "\\(2\\)" further down can match. curMyTiKuWrongInfo.kaoyanTestInfo and
        // mTestInfo must be non-null, and index must be valid in DataManager's KaoyanTestinfo
        // list, whose entry at index is the question shown.
        final KaoyanTestInfo kaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(index);
        kaoyanTestInfo.title = kaoyanTestInfo.title.replace("（", "(");
        kaoyanTestInfo.title = kaoyanTestInfo.title.replace("）", ")");

        // A positive count on the current holder's question becomes the list size.
        if (curMyTiKuWrongInfo.kaoyanTestInfo.count > 0) {
            wrongTikuInfoListSize = curMyTiKuWrongInfo.kaoyanTestInfo.count;
        }

        // This identity token must be set before any render thread starts. Each thread compares it
        // with its own question when it finishes and skips the view update once another question
        // has become current.
        DataManager.Instance().curKaoyanTestInfo = kaoyanTestInfo;
        kaoyanTestInfo.number = kaoyanTestInfo.number.replace("）", ")").replace("（", "(");
        //图片下载 根据试卷
        int bookType = 1;
        // bookType and bookDir choose the image folder. For example, number "2015年(二)" gives
        // bookType 2 and bookDir "2015"; with no marker bookType stays 1, and "(三)" wins when both
        // markers occur. Without "年", the whole number becomes bookDir.
        if (kaoyanTestInfo.number.contains("(二)")) {
            bookType = 2;
        }
        if (kaoyanTestInfo.number.contains("(三)")) {
            bookType = 3;
        }
        String bookDir = kaoyanTestInfo.number.split("年")[0];

        //原始题目
        final String finalQTitle = kaoyanTestInfo.title.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);

        // HtmlSpanner parses off the main thread, each thread with its own parser, and only the
        // finished Spannable is handed to the view through runOnUiThread, because views may only
        // be touched on the UI thread. Each result arrives whenever its thread finishes, so the
        // fields can be filled in any order; a result for a question no longer shown is dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannablet = new HtmlSpanner().fromHtml(finalQTitle);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DataManager.Instance().curKaoyanTestInfo == kaoyanTestInfo) title_question_book_title_html.setText(spannablet);
                    }
                });
            }
        }).start();
        //解题思路
        final String finalExplain = kaoyanTestInfo.explain.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir).replace("\n", "<br><br><br>");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannablet = new HtmlSpanner().fromHtml(finalExplain);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DataManager.Instance().curKaoyanTestInfo == kaoyanTestInfo) textview_answer_option_3_expain_html.setText(spannablet);
                    }
                });
            }
        }).start();
        //答案
        if (kaoyanTestInfo.answer.contains("img src=")) {
            final String finalAnswer = kaoyanTestInfo.answer.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir).replace("\n", "<br><br><br>");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Spannable spannablet = new HtmlSpanner().fromHtml(finalAnswer);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (DataManager.Instance().curKaoyanTestInfo == kaoyanTestInfo) textview_answer_option_3_answer.setText(spannablet);
                        }
                    });
                }
            }).start();
        }

        // A media_url containing "http" shows the video block and becomes the address that the
        // video image plays.
        if (kaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = kaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        kaoyanTestInfo.title = kaoyanTestInfo.title.replace("（", "(");
        kaoyanTestInfo.title = kaoyanTestInfo.title.replace("）", ")");

        // A title containing "(2)" is split into two sub-questions only when the part before "(2)"
        // contains "(1)" and text follows "(2)". For "题(1)甲\n(2)乙", question1 becomes "（1）.甲" and
        // question2 becomes "（2）.乙". Only the text between the first and second "(2)" is kept.
        if (kaoyanTestInfo.title.contains("(2)")) {
            String[] ss = kaoyanTestInfo.title.split("\\(2\\)");
            String[] s1 = ss[0].split("\\(1\\)");
            if (ss.length > 1 && s1.length > 1) {
                kaoyanTestInfo.question1 = "（1）." + s1[1].replace("\n", "");
                kaoyanTestInfo.question2 = "（2）." + ss[1].replace("\n", "");
            }
        }

        final Intent intent = getIntent();
        // The title is read again from the intent and the year on each render, so the header
        // depends only on those two sources.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        if (kaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = kaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        //主观题解析
        subjective_page.UpdateQuestion(kaoyanTestInfo.question1, kaoyanTestInfo.question2);

        // quesInfo is filled for the question now shown. The favourite, wrong-answer and
        // share-record requests read it until the next render.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = kaoyanTestInfo.id;
        quesInfo.question_id = kaoyanTestInfo.question_id;
        quesInfo.chapter_parent_id = kaoyanTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = kaoyanTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = kaoyanTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10401";
        quesInfo.ranswer = kaoyanTestInfo.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Rendering marks the entry as read and saves it locally, and getFragmentDate() carries
        // that flag over when the list is refreshed.
        DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));

        // A null MyAnswer becomes empty, so the contains checks and concatenations below can run
        // on it.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        // Only single-choice questions, type "1", get option texts and buttons. Every other type,
        // including "2", clears the texts and hides all five buttons.
        if (kaoyanTestInfo.type.equals("1")) {
            if (kaoyanTestInfo.q_options.size() > 0) {
                //选项内容
                final String finalQTitleA = kaoyanTestInfo.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablea = new HtmlSpanner().fromHtml(finalQTitleA);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == kaoyanTestInfo) title_question_title_a.setText(spannablea);
                            }
                        });
                    }
                }).start();


                // The selection is restored from MyAnswer. This only sets flags: "AC" marks A and
                // C, and a flag that is already true stays true.
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")) {
                    kaoyanTestInfo.q_options.get(0).keystate = true;
                }
            }
            if (kaoyanTestInfo.q_options.size() > 1) {
                //选项内容
                final String finalQTitleB = kaoyanTestInfo.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannableb = new HtmlSpanner().fromHtml(finalQTitleB);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == kaoyanTestInfo) title_question_title_b.setText(spannableb);
                            }
                        });
                    }
                }).start();


                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B")) {
                    kaoyanTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (kaoyanTestInfo.q_options.size() > 2) {
                //选项内容
                final String finalQTitleC = kaoyanTestInfo.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablec = new HtmlSpanner().fromHtml(finalQTitleC);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == kaoyanTestInfo) title_question_title_c.setText(spannablec);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C")) {
                    kaoyanTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (kaoyanTestInfo.q_options.size() > 3) {
                //选项内容
                final String finalQTitleD = kaoyanTestInfo.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannabled = new HtmlSpanner().fromHtml(finalQTitleD);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == kaoyanTestInfo) title_question_title_d.setText(spannabled);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D")) {
                    kaoyanTestInfo.q_options.get(3).keystate = true;
                }
            }
            if (kaoyanTestInfo.q_options.size() > 4) {
                //选项内容
                final String finalQTitleE = kaoyanTestInfo.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablee = new HtmlSpanner().fromHtml(finalQTitleE);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DataManager.Instance().curKaoyanTestInfo == kaoyanTestInfo) title_question_title_e.setText(spannablee);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("E")) {
                    kaoyanTestInfo.q_options.get(4).keystate = true;
                }
            } else {
                // Questions with four options or fewer hide the fifth option's row.
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            // When the answer area is visible the full title is shown in black; otherwise only its
            // first line. When number is non-empty, the block further down sets these views again.
            if (!TextUtils.isEmpty(kaoyanTestInfo.title)) {
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(kaoyanTestInfo.title);
                } else {
                    title_question_title.setText(kaoyanTestInfo.title.split("\n")[0]);

                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(kaoyanTestInfo.title.split("\n")[0]);

                }

                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(kaoyanTestInfo.title);

                    title_question_title.setTextColor(Color.BLACK);
                }
            }

            if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
                title_question_book_title.setText(kaoyanTestInfo.s_num);
            }

            //答案A B
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer + info.key;
                }
            }

            // Options A to D take the chosen or unselected style from their keystate, so restored
            // selections appear at once.
            if (kaoyanTestInfo.q_options.size() > 0) {
                if (kaoyanTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyanTestInfo.q_options.size() > 1) {
                if (kaoyanTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyanTestInfo.q_options.size() > 2) {
                if (kaoyanTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyanTestInfo.q_options.size() > 3) {
                if (kaoyanTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }


            // Options A to D are shown and E is hidden for single-choice questions.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.GONE);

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


        if (!TextUtils.isEmpty(kaoyanTestInfo.number)) {
            String text = "";
            String type = "";
            SpannableString spannableString;

            // Type "1" is single choice and "2" multiple choice; both keep the option row. Type
            // "3" is fill-in, and any other type is analysis; both hide the answer panel and the
            // option row.
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                text = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(单选题) " + kaoyanTestInfo.title;
                type = "单选题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                text = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(多选题) " + kaoyanTestInfo.title;
                type = "多选题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                text = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(填空题) " + kaoyanTestInfo.title;
                type = "填空题";
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
            } else {
                text = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(分析题) " + kaoyanTestInfo.title;
                type = "分析题";
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
            }
            spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
            // The coloured range starts right after s_num + " ， " (three characters for the
            // separator) and covers the number and the type label. For s_num "5" and number
            // "2015年(二)", that is start 4 and end 18, which is the end of "(单选题) ".
            spannableString.setSpan(foregroundColorSpan, (kaoyanTestInfo.s_num + " ， ").length(), (kaoyanTestInfo.s_num + " ， ").length() + kaoyanTestInfo.number.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title uses the Segoe UI font from the assets. That asset must exist, or
            // createFromAsset throws.
            title_question_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF"));
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(kaoyanTestInfo.title);
            } else {
                title_question_title.setText(kaoyanTestInfo.title.split("\n")[0]);

            }
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                //去除重复标题
                title_question_title_fenxi.setText(kaoyanTestInfo.title.replace(kaoyanTestInfo.title.split("\n")[0], ""));

            }
            title_info_question_title.setText(type);
            title_question_book_title.setText("——" + kaoyanTestInfo.number);

            if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
                // With s_num set, this reads "——2015年(二)  第5题" for number "2015年(二)" and s_num
                // "5".
                title_question_book_title.setText("——" + kaoyanTestInfo.number + "  第" + kaoyanTestInfo.s_num + "题");

            }
        }


        // The explanation heading follows the markers in the text: 【干扰排除】 and 【答案要点】 each change
        // it, checked in that order, so when both occur the later check wins; 【参考答案】 keeps the
        // default heading.
        if (!TextUtils.isEmpty(kaoyanTestInfo.explain)) {
            String text = "" + kaoyanTestInfo.explain;

            String type = "解题思路";
            String temp = kaoyanTestInfo.explain;

            if (temp.contains("【干扰排除】")) {
                temp = temp.replace("【干扰排除】", "");
                text = "" + temp;
                type = "干扰排除";
            }

            if (temp.contains("【答案要点】")) {
                temp = temp.replace("【答案要点】", "");
                text = "" + temp;
                type = "答案要点";
            }

            if (temp.contains("【参考答案】")) {
                text = "" + temp.replace("【参考答案】", "");
                type = "解题思路";
            }

            textview_answer_option_3_expain_title.setText(type);
        }

        if (!TextUtils.isEmpty(kaoyanTestInfo.restore)) {
            String tqText = "" + kaoyanTestInfo.restore;
            String temp = kaoyanTestInfo.restore;


            if (temp.contains("【题目分析】")) {
                tqText = "" + temp.replace("【题目分析】", "");
            }
        }

        //根据选中状态重新生成我的答案
        DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(index).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer + info.key;
                }
            }
        }
        // For choice questions the answer panel shows only the correct answer. The answer and
        // explanation buttons replace this text with one that includes the user's answer.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type))) {
            String html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
            } else {
                html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(html));
        }

        // Missing names fall back to a default heading. The counter then reads, for example, "历年真题
        // 3/10" for index 2 of ten entries.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(index).subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(index).subject_name + " " + (index + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        //收藏
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(index).id) == 2) {//1 未选中、2==已选中
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        //图片自适应
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片拉伸铺满屏幕：
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // A title image with an http address is loaded and sized to the screen width minus 260 px,
        // at 640:360. On a screen 1080 px wide that gives 820 × 461.
        if (DataManager.Instance().KaoyanTestinfo.get(index).title_img.contains("http")) {
            Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(index).title_img).into(title_question_title_img);
            //设置图片高度自适应
            ViewGroup.LayoutParams title_img_layout = title_question_title_img.getLayoutParams();

            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
            title_img_layout.height = width * 360 / 640;
            title_img_layout.width = width;
            title_question_title_img.setLayoutParams(title_img_layout);
        }
        //图片自适应
        if (kaoyanTestInfo.explain.contains("http")) {
            Picasso.get().load(kaoyanTestInfo.explain).into(title_question_title_expain);
            //设置图片高度自适应
            ViewGroup.LayoutParams title_img_layout = title_question_title_expain.getLayoutParams();

            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
            title_img_layout.height = width * 360 / 640;
            title_img_layout.width = width;
            title_question_title_expain.setLayoutParams(title_img_layout);
        }
        //试题广告
        adClassIndex = adClassIndex + 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(imgurl).into(ad_class_image);

        //记录当前题目位置
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), index);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }


    /**
     * Opens the course detail for the advert entry at adClassIndex, which is the one setData last
     * displayed. The stats object and the from codes name this page and the current question.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "考研数学做题详情";
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }


    /**
     * 题目详情数据
     */
    private void getFragmentDate(String classID) {
        // reqPosition is captured before the request starts, so the response is written to the
        // slot it was requested for even if the user pages meanwhile. The wait dialog closes on
        // success and on error.
        final int reqPosition = curQuestion;
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .getChapterQuestionByFavWrongDetails(SPUtils.getPhone("phone", ""), type, "10401", classID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanInfoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanInfoResponse response) {
                        if (200 == response.getResult_code() && null != response.getInfo()) {
                            curMyTiKuWrongInfo.kaoyanTestInfo=response.getInfo();
                            // The same info object is stored in this activity's list, in the
                            // shared DataManager lists and in the walked list at the requested
                            // index, so all of them hold it.
                            wrongTikuInfoList.get(reqPosition).kaoyanTestInfo=curMyTiKuWrongInfo.kaoyanTestInfo;
                            DataManager.Instance().KaoyanTestinfo.set(reqPosition, curMyTiKuWrongInfo.kaoyanTestInfo);
                            if(type.equals("wrong")){
                                DataManager.Instance().wrongTikuInfoList.get(reqPosition).kaoyanTestInfo=curMyTiKuWrongInfo.kaoyanTestInfo;

                            }else {
                                DataManager.Instance().favTikuInfoList.get(reqPosition).kaoyanTestInfo=curMyTiKuWrongInfo.kaoyanTestInfo;
                            }
                            if(curMyTiKuWrongInfo.kaoyanTestInfo.count>0){
                                wrongTikuInfoListSize=curMyTiKuWrongInfo.kaoyanTestInfo.count;
                            }
                            // The fetched question is rendered only if the user is still on that
                            // index; otherwise it is just stored and shows when the user comes
                            // back.
                            if (reqPosition == number) {
                                setData(reqPosition);
                            }
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * 添加收藏
     */
    private void addQeFav() {
        // Adds the shown question to the remote favourites with the fields setData put in
        // quesInfo. A toast reports success or failure, and a network error also shows the failure
        // toast.
        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });

    }

    /**
     * 添加错题
     */
    private void addQeWrong() {
        // Sends the shown question with its correct answer and the user's answer to the remote
        // wrong-answer list. A toast reports the server's result, while network errors end
        // silently.
        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer,
                        quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        } else {
                            CustomToast.showToast(mContext, "添加错题集失败！", 1000);
                        }
                    }
                });

    }

    /**
     * 取消收藏
     */
    private void cancelQeFav() {

        // Removes the shown question from the remote favourites by phone, question_id, chapter ids
        // and app id. A toast reports the result, and errors end silently.
        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        } else {
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });

    }

    /**
     * 取消错题
     */
    private void cancelQeWrong() {

        // Removes the shown question from the remote wrong-answer list with the same identifying
        // fields as cancelQeFav, with a toast for the server's result.
        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                        } else {
                            CustomToast.showToast(mContext, "取消错题集失败！", 1000);
                        }
                    }
                });

    }

    /**
     *  统计
     */
    private void addUserShareRecord(String type){
        // Reports a share or purchase event for the current question's appid and chapter ids. The
        // callers use "1" for a completed share, "0" for a cancelled one, "2" for direct VIP
        // purchase and "3" for the course route. The response and errors are ignored.
        ServiceFactory.createService("https://www.quizstats.example/", ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone,
                        DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        type, "cet4", "android")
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

    private void getLocalData () {
    }
}
