/*
 * Shows one chapter's exam questions one at a time. onCreate reads the chapter and course ids from
 * the intent, findView binds the views and attaches every listener, and getTestData fetches the
 * questions, parses their options and passes the list to setData. The question list lives in
 * DataManager.Instance().KaoyanTestinfo, and the field number indexes the question on screen;
 * every handler reads both. Option clicks set each option's keystate, and MyAnswer is rebuilt from
 * those flags. The answer and analysis buttons reveal results and save wrong or collected
 * questions locally and remotely. For non-VIP users, analysis is gated behind a ShareSDK share or
 * a purchase.
 */
package com.telnonix.english.cet4.activity.questionbank.tiku;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.subtitle.TextPage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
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
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import java.text.ParseException;
import android.net.Uri;
import android.widget.Toast;
import com.telnonix.english.cet4.entity.ExamTestResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import java.net.UnknownHostException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.graphics.Typeface;
import android.text.Spannable;
import java.net.URLDecoder;
import net.nightwhistler.htmlspanner.HtmlSpanner;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

/////考研解析
public class TikuDetailBase  extends BasisActivity {
    /**
     * Wait dialog shown while the delete button rebuilds the list. getTestData's callbacks and
     * getClasspayrecord also pass it to closeDialog, so it can still be unset when they run.
     */
    Dialog mDialog;

    /**
     * Screen width read from the "screenWidth" preference with 90 taken off, so 1080 becomes 990;
     * onCreate sets it.
     */
    int screenwidth;
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Row of previous/next controls. The focus listener on subjective_page hides it while the
     * answer area has focus and shows it again when focus leaves.
     */
    LinearLayout linearlayout_shangxia; //图片和解析的上下分页

    MixtureTextView title_question_title_cai1_num;
    RelativeLayout title_question_content_relativelayout;
    MixtureTextView title_question_title_fenxi2;  ///分析窗口



    LinearLayout linearlayout_answer_option_1;

    /**
     * Start button of the subjective area. Its click shows subjective_page and relabels the
     * button.
     */
    Button btn_start_to_do;

    /**
     * Intent extras. pid is only stored. weid and libraryid are the two arguments of the gettest
     * request, and setData also copies weid into quesInfo.weid for every remote call.
     */
    String pid;
    String weid; ///// 章节id
    String libraryid;
    ImageView ig_kaoyan_left;
      LinearLayout ll_kaoyan_kefu; /////课程信息
    /**
     * Handler on the main thread, used only to post runnable, which scrolls the page to
     * HIGH_SCROLL 200 ms after the answer or analysis button changes what is visible.
     */
    Handler handler = new Handler();  //////(自动换页)

    String gpid;
    /**
     * Video address of the shown question. setData sets it when the question's media_url contains
     * "http" and clears it otherwise. The video ad image reads it at click time, so it matches the
     * question on screen.
     */
    String media_url="";   ///////////////播放地址
    /**
     * Start index from the "curQuestion" extra, default 0. onCreate copies it into number, and
     * from then on only number changes.
     */
    int curQuestion=0;    //////////////当前题目的index
    /**
     * Chapter title. onCreate first takes it from the "weid" extra, then replaces it with the
     * "title" extra. It is shown in the headers and sent as quesInfo.chapter_parent_title.
     */
    String title = "";            ////////////题目保存
    /**
     * Share title and image URL. getdluri fills them from vipid together with shareurl and
     * sharetext, and the share handler reads them.
     */
    String   sharetitle="";
    String shareimg="";
    /**
     * Runs a ShareSDK share chosen by msg.what: 1 QQ zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5
     * Sina Weibo; any other value does nothing. The analysis dialog sends freeNumber here. On
     * success each listener toggles the answer and analysis panels, records a share of type "1",
     * and stores 1 under a per-day chapter key that opens the analysis of the first five questions
     * for today. A cancel records type "0"; an error changes nothing.
     */
    final Handler handlerImageSpan = new Handler() { ///分享功能

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:{
                    /////qq空间
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // QQ zone share. Text, title link, title and image URL all come from the
                    // fields getdluri filled for the current vipid.
                    sp.setText(sharetext);    ///////必须
                    sp.setTitleUrl(shareurl);           ///////必须
                    sp.setTitle(sharetitle);               ///////必须
                    sp.setImageUrl(shareimg);           ///////必须
                    sp.setSite("shareurl");                                          //qq平台不会显示该条目，而其它平台会出现“站点：shareurl”

                    sp.setSiteUrl(shareurl);                                      //qq平台不会显示该条目

                    // The listener is attached before share is called, so this share's result
                    // reaches it.
                    Platform qzone = ShareSDK.getPlatform( QZone.NAME );
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Toggles on the analysis panel. When it is visible, both panels close
                            // and the options become editable again. Otherwise both panels open,
                            // the analysis button turns orange, and the options lock with the
                            // correct ones marked. In this platform's listener the answer panel
                            // opens for every question type.
                            if (  ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) { ///全部信息已经显示


                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); //////答题卡信息
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{////////全部信息已经隐藏
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);


                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            // Unlock key: today's date text followed by the question's appid,
                            // chapter_id and chapter_parent_id. For example, appid "7", chapter
                            // "12" and parent "3" give today + "7123". The analysis button reads
                            // this key and treats 1 as unlocked.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                            // A cancelled share is still recorded, with type "0".
                            addUserShareRecord("0");
                        }
                    }); // 设置分享事件回调
                // 执行图文分享
                    qzone.share(sp);

                break;
            }


                case 2:

                {
                        /////qq
                        Platform.ShareParams sp = new Platform.ShareParams();
                        // QQ share, with the same fields as the zone share.
                        sp.setText(sharetext);
                        sp.setTitleUrl(shareurl);
                        sp.setTitle(sharetitle);
                        sp.setImageUrl(shareimg);
                        sp.setSite("shareurl");
                        sp.setSiteUrl(shareurl);
                        // The QQ platform object is held in a variable named wechat.
                        Platform wechat = ShareSDK.getPlatform( QQ.NAME );
                        wechat.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                // Same toggle as the zone share, except that the answer panel
                                // opens only for single-choice questions (type "1").
                                if (  ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) { ///全部信息已经显示


                                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                                    ll_answer_option_3_answer.setVisibility(View.GONE);

                                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); //////答题卡信息
                                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                    showAswerSelect(false);
                                }else{////////全部信息已经隐藏
                                    ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){////////////////////////////////单选题
                                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                    }else{
                                        ll_answer_option_3_answer.setVisibility(View.GONE);
                                    }

                                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                    showAswerSelect(true);
                                }
                                // Records the successful share and stores the same per-day unlock
                                // key as the zone share.
                                addUserShareRecord("1");
                                String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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
                        wechat.share(sp);
                }
                break;
                case 3:
                {
                    // 朋友圈
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // The app's launcher icon is decoded as bitmap image data. The share is sent
                    // as a web page pointing at shareurl, with both the bitmap and shareimg set as
                    // its image.
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText(sharetext);
                    sp.setTitle(sharetitle);
                    sp.setUrl(shareurl);
                    sp.setImageUrl(shareimg);
                    // WeChat Moments share. Its listener repeats the QQ listener.
                    Platform wechatFriends = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatFriends.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (  ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) { ///全部信息已经显示


                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); //////答题卡信息
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{////////全部信息已经隐藏
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){////////////////////////////////单选题
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                }else{
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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

// 执行图文分享
                    wechatFriends.share(sp);
                }
                break;
                case 4:
                {
                    //微信
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // WeChat chat share, built like the Moments share with the icon bitmap and the
                    // web page type.
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText(sharetext);
                    sp.setImageUrl(shareimg);
                    sp.setTitle(sharetitle);
                    sp.setUrl(shareurl);
                    // Platform for WeChat chat. The variable name matches the one in the Moments
                    // case, but the platform is different.
                    Platform wechatFriends = ShareSDK.getPlatform(Wechat.NAME);
                    wechatFriends.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (  ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) { ///全部信息已经显示


                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); //////答题卡信息
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{////////全部信息已经隐藏
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){////////////////////////////////单选题
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                }else{
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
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

// 执行图文分享
                    wechatFriends.share(sp);
                }
                    break;
                case 5:
                {   /////微博
                    // Builds a knapp/cet4/audio folder path under external storage when it is
                    // mounted, otherwise under the data directory. Each level is created with
                    // mkdir when it does not exist yet.
                    String imgCacheFolder = "";
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        imgCacheFolder = Environment
                                .getExternalStorageDirectory().toString()
                                + "/knapp";
                        File file = new File(imgCacheFolder );
                        if (file != null && !file.exists()) {
                            file.mkdir();
                        }
                        imgCacheFolder = file.toString() + "/cet4";
                        File file1 = new File(imgCacheFolder );
                        if (file1!=null && !file1.exists()) {
                            file1.mkdir();
                        }
                        imgCacheFolder = imgCacheFolder + "/audio";
                        File file2 = new File(imgCacheFolder );
                        if (file2!=null && !file2.exists()) {
                            file2.mkdir();
                        }

                    } else {
                        imgCacheFolder = Environment
                                .getDataDirectory().toString()
                                + "/knapp";
                        File file = new File(imgCacheFolder );
                        if (file != null && !file.exists()) {
                            file.mkdir();
                        }
                        imgCacheFolder = file.toString() + "/cet4";
                        File file1 = new File(imgCacheFolder );
                        if (file1!=null && !file1.exists()) {
                            file1.mkdir();
                        }
                        imgCacheFolder = imgCacheFolder + "/audio";
                        File file2 = new File(imgCacheFolder );
                        if (file2!=null && !file2.exists()) {
                            file2.mkdir();
                        }

                    }
                    // The share image path points at icon.png inside that folder and is set
                    // alongside the remote shareimg URL.
                    imgCacheFolder = imgCacheFolder + "/icon.png";
                    File file = new File(imgCacheFolder );
                    if (file!= null && !file.exists()) {
                        file.delete();
                    }

                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl(shareimg);
                    sp.setImagePath( imgCacheFolder );           ///////必须
                    // Weibo gets no separate title or link here, so shareurl is appended to the
                    // end of the post text.
                    sp.setText("#考研# @示例学堂 @示例讲师 我正在用示例学堂考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀："+shareurl);    ///////必须


                    // Sina Weibo share. Its listener repeats the QQ listener.
                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                    sina.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if (  ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) { ///全部信息已经显示


                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); //////答题卡信息
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{////////全部信息已经隐藏
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){////////////////////////////////单选题
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                }else{
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    }); // 设置分享事件回调
                    sina.share(sp);

                }
                break;
            }



        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in a fixed order: layout and context first, then the intent fields (getdluri
        // needs vipid), then findView, and only then the view updates and setData.
        super.onCreate(savedInstanceState);
        // Inflates the question page; every findViewById in findView depends on this layout.
        setContentView(R.layout.kaoyan_main_tiku_layout);
        // ConfigManager, dialogs and toasts below all use mContext, so it is set before any of
        // them run.
        mContext = this;

        Intent intent = getIntent();
        title = intent.getStringExtra("weid");
        pid = intent.getStringExtra("pid");
        weid = intent.getStringExtra("weid");
        // vipid replaces its default "16". getdluri calls vipid.equals, so this extra is expected
        // to be present.
        vipid = intent.getStringExtra("vipid");
        gpid = intent.getStringExtra("gpid");
        libraryid = intent.getStringExtra("libraryid");
        // Runs after vipid is read, so the share link, text, title and image match the course id.
        getdluri();

        // Stored as the decimal text of the int extra: position 3 gives "3", and a missing extra
        // gives "0".
        curPosition = "" + intent.getIntExtra("position", 0);

        // Index of the question to open. number starts from it and paging changes it afterwards.
        curQuestion = intent.getIntExtra("curQuestion",0);
        number = curQuestion;
        // Current test paper from the shared DataManager. Its time field selects the matching
        // wrong-answer entries, and it is passed to every local save.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        // Asynchronous purchase check. Until it answers, is_buy stays "0", so the analysis gate
        // applies in the meantime.
        getClasspayrecord(vipid);

        //获取当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // today holds the current date formatted as year, month and day with Chinese separators.
        // Used as a key prefix, it makes the free-share step and the unlock keys start over each
        // day.
        Date curDate =  new Date(System.currentTimeMillis());
        today = simpleDateFormat.format(curDate);

        // Binds every view and listener. The setText and setVisibility calls below use the fields
        // it sets, so it must run before them.
        findView();

        // Clears the option and title text so nothing is left from an earlier question before
        // setData fills them.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        title_question_book_title_html.setText("");

        TextView_title.setText(""+title);
        // Option and action buttons stay hidden until setData shows the ones the question needs.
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

        // Chooses the first list to show. "wrong" adds wrong answers recorded at the same time as
        // the current paper. "collection" takes the collected list. Any other value shows the
        // stored list only when reopening the most recent chapter past its first question.
        if(!TextUtils.isEmpty(curPosition)){
            if(curPosition.equals("wrong")){
                btn_title_delete.setVisibility(View.VISIBLE);
                //将与当前题目同一时间的错题加入
                for(KaoyanTestInfo testinfo : DataManager.Instance().AllmWrongTestInfo)
                {
                    // Entries match on equal time with the current paper, so only wrong answers
                    // from this paper join the list.
                    if(mTestInfo.time == testinfo.time)
                    {
                        DataManager.Instance().KaoyanTestinfo.add(testinfo);
                    }
                }

                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(""+title);
                }
            }
            else if(curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // 正常显示收藏的内容及顺序
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(""+title);
                }
            }
            else {
                // Title of the most recently opened chapter. The list already in DataManager is
                // shown at once only when this equals the "title" extra and number is above 0.
                String zuixinzhuanjie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if(number>0&&zuixinzhuanjie.equals(intent.getStringExtra("title")))
                {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(""+title);
                    }
                }

            }
        }

        // Always fetches the chapter from the server. A successful answer replaces the shared list
        // and shows question number again.
        getTestData();

        // Today's share step. A negative stored value is reset to 1 and saved, so the dialog
        // starts by suggesting the first platform.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber",1);//每日免费观看1篇
            freeNumber = 1;
        }

        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
        screenwidth = screenwidth - 90;

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Reads entry adClassIndex of the recommended class list, so that list must hold at least
        // adClassIndex + 1 entries. Its image fills the class ad.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;

        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Picasso loads the image asynchronously into the view.
        Picasso.get().load(imgurl).into(ad_class_image);

        // Hides the class ad row when the stored review flag contains the same fixed version text
        // that quesInfo.userfrom carries; any other value shows it.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout view = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);
        if(is_miReview.contains("8.379.0418"))
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setVisibility(View.VISIBLE);
        }
       // Tapping the class ad opens the course detail screen for the same recommended class.
       ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // Video ad with a fixed image. Tapping it passes the current media_url to the VIP check,
        // which plays the video only for VIP users.
        Picasso.get().load("https://media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });

        // 设置宽度和高度，保持比例为16:9
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        // The width is the stored screen width less 260, and the height keeps a 360:640 ratio. For
        // 1080 the width is 820 and the height is 360 * 820 / 640 = 461 after integer division.
        int width = SPUtils.getScreenWidth("screenWidth", 0) - 160;
        width = width - 100;
        layoutParams.height = 360 * width / 640;
        layoutParams.width = width;
        ad_class_image_4.setLayoutParams(layoutParams);
        // Both ad images share one LayoutParams object, so they take the same size.
        ad_class_image.setLayoutParams(layoutParams);
    }

    private void goToPlay(String videoInfo){
        // Opens the player with the given address. Style, class id and lesson id are fixed values,
        // not taken from the question.
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * 验证VIP信息
     */
    private void verifyVipinfo(String media_url) {
        // Only isVip() == 1 counts as VIP; any other value shows the VIP purchase dialog instead
        // of playing.
        int vipType = SettingConfig.Instance(mContext).isVip();

        if (vipType == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学米考试题库做题详情", mContext, true, true);
        }
    }

	/**
	 * 上下滚动
	 */
	 ScrollView my_ScrollView;
	/**
	 * 动画效果--左
	 */
	private Animation myAnimation_Translate_left;// 滑动动画
	/**
	 * 动画效果--右
	 */
	private Animation myAnimation_Translate_right;// 滑动动画
	/**
	 * 悬浮框
	 */
	 ImageView ad_class_image;
	/**
	 * 悬浮框
	 */
	 ImageView ad_class_image_4;
	/**
	 * 标题
	 */
	 ImageView title_question_title_img;
	/**
	 * 解析
	 */
	 ImageView title_question_title_expain;
	/**
	 * 题号
	 */
	 TextView tv_num;
	/**
	 * 总题数
	 */
	 TextView tv_sum_num;
	/**
	 * 题目类型
	 */
	 TextView tv_type;
	/**
	 * 选项：B
	 */
	 Button title_question_content_option_B;
	/**
	 * 选项：C
	 */
	 Button title_question_content_option_C;
	/**
	 * 选项：D
	 */
	 Button title_question_content_option_D;
	/**
	 * 选项：E
	 */
	 Button title_question_content_option_E;
	/**
	 * 题目分析
	 */
	 MixtureTextView title_question_title_fenxi;
	/**
	 * 题目标题
	 */
	 MixtureTextView title_question_title;
	/**
	 * 题目标题
	 */
	 TextView title_info_question_title;
	/**
	 * 题目标签
	 */
	 TextView title_question_book_title;
	/**
	 * 题目标签
	 */
	 TextView title_question_book_title_html;
	/**
	 * 题目页数
	 */
	 TextView title_question_page_title;
	/**
	 * 选项A内容
	 */
	 TextPage title_question_title_a;
	/**
	 * 选项B内容
	 */
	 TextPage title_question_title_b;
	/**
	 * 选项C内容
	 */
	 TextPage title_question_title_c;
	/**
	 * 选项D内容
	 */
	 TextPage title_question_title_d;
	/**
	 * 选项E布局
	 */
	 LinearLayout ll_question_content_option_E;
	/**
	 * 选项E内容
	 */
	 TextPage title_question_title_e;
	/**
	 * 标题
	 */
	 Button btn_title;
	/**
	 * 标题
	 */
	TextView TextView_title;
	/**
	 * 返回
	 */
	 Button btn_title_left;
	/**
	 * 应用页面弹窗
	 */
	 Button btn_title_right;
	/**
	 * 删除错题或收藏
	 */
	 Button btn_title_delete;

	/**
	 * 选项：提交
	 */
	 Button title_question_content_option_tijiao;
	/**
	 * 选项：收藏
	 */
	 Button title_question_content_option_shoucang;
	/**
	 * 选项：购买课程
	 */
	 Button title_question_content_option_vipinfo;
	/**
	 * 选项：答案
	 */
	 Button title_question_content_option_answer;
	/**
	 * 选项：解析
	 */
	 Button title_question_content_option_expain;
	/**
	 * 选项：永久存储数据库；
	 */
	ZDBHelper helper;
	/**
	 * 选项：向老师提问
	 */
	 Button title_question_content_option_share;
	/**
	 * Scroll target in pixels for runnable. It stays 800 until the answer or analysis button
	 * replaces it with the height of the question title view.
	 */
	int HIGH_SCROLL = 800;
	/**
	 * Payload shared by all remote calls. setData refills the question fields on each page, and
	 * the buttons set isfav, isright and wanswer just before the call that sends them.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * 滚动到解析位置
	 */
	private Runnable runnable = new Runnable() {  
	    // Scrolls smoothly to HIGH_SCROLL as read when it runs, so the value set just before
	    // posting is the one used.
	    @Override  
	    public void run() {  
	         //更改为需要滚动的位置  
	        my_ScrollView.smoothScrollTo(0,HIGH_SCROLL);  
	    }  
	}; 

	/**
	 * 解析正确答案的布局
	 */
	 LinearLayout relativelayout_answer_and_expain;
	/**
	 * 答案布局
	 */
	 LinearLayout ll_answer_option_3_answer;
	/**
	 * 解析布局
	 */
	 LinearLayout ll_answer_option_3_reduc;
	/**
	 * 答案文字
	 */
	 TextView textview_answer_option_3_answer;

	/**
	 * 解析
	 */
	 LinearLayout ll_item_answer_option_3_expain;
	/**
	 * 解析说明
	 */
	 TextView textview_answer_option_3_expain_title;
	/**
	 * 解析内容
	 */
	 TextView textview_answer_option_3_expain_html;
	/**
	 * 广告位
	 */
	 LinearLayout ll_item_answer_option_4_class;

	/**
	 * 最开始的地方
	 */
	 LinearLayout ll_start_to_do;
	/**
	 * 答题的布局
	 */
	private SubjectivePagezheng subjective_page;
	
	/**
	 * 上一题
	 */
	 TextView tv_kaoyan_left;
	/**
	 * 下一题
	 */
	 TextView tv_kaoyan_right;
	/**
	 * 下一题
	 */
	 ImageView ig_kaoyan_right;
	/**
	 * 客服
	 */
	 TextView tv_kaoyan_kefu;
	// 当前试卷
	TestInfo mTestInfo;
	/**
	 * 来源：错题（wrong）或收藏（collection）
	 */
	String curPosition = "";
	// 触摸坐标：按下时与移动时
	/**
	 * 按下时的X坐标
	 */
	private float mPosX;
	/**
	 * 按下时的Y坐标
	 */
	private float mPosY;
	/**
	 * 移动时的X坐标
	 */
	private float mCurPosX = -1;
	/**
	 * 移动时的Y坐标
	 */
	private float mCurPosY = -1;
	/**
	 * 是否滑动
	 */
	boolean move = false;
	/**
	 * 是否已购买
	 */
	String is_buy = "0";
	/**
	 * Current date text set in onCreate; the prefix for the per-day keys.
	 */
	String today;
	/**
	 * Share step used by the analysis dialog. Clamped to 1..4 before use, it picks both the
	 * suggested platform text and the message code sent to handlerImageSpan.
	 */
	int freeNumber = 1;
	/**
	 * Binds all views, builds the two slide animations and attaches every listener. It must run
	 * once before setData, since setData and the listeners use the fields it sets.
	 */
	private void findView() {
		// Scroll view that runnable scrolls after the answer or analysis opens.
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// 左右滑动切换题目时的平移动画
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		// 动画时间设置
		myAnimation_Translate_left.setDuration(500);
		// The left animation slides the content from its place to one parent width to the right in
		// 500 ms, easing in and out.
		myAnimation_Translate_left.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		// The right animation slides the content in from one parent width to the right back to its
		// place, also in 500 ms.
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		// 动画时间设置
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		title_question_title_img = (ImageView) findViewById(
				R.id.title_question_title_img);
		title_question_title_expain = (ImageView) findViewById(
				R.id.title_question_title_expain);
		// Both images stretch to their view bounds without keeping their aspect ratio.
		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_sum_num = (TextView) findViewById(R.id.tv_sum_num);
		tv_type = (TextView) findViewById(R.id.tv_type);
		title_question_content_option_A = (Button) findViewById(
				R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(
				R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(
				R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(
				R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(
				R.id.title_question_content_option_E);
		title_question_title_fenxi = (MixtureTextView) findViewById(
				R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
		
		// Options start with orange text on the unselected background; white text on
		// politics_choose_number marks a selected option.
		title_question_content_option_A.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		// Toggles option A and needs at least one option. For a single-choice question (type "1"),
		// hideButton first clears every option, so A ends up selected even if it was selected
		// before. The other four option listeners follow this pattern with their own index.
		title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					// The keystate on the option object is the source of truth for selection; the
					// button's look is changed to match it.
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate)) {
						title_question_content_option_A
								.setTextColor(Color.WHITE);
						title_question_content_option_A
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					} else {
						title_question_content_option_A.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_A
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}
					// This letter is overwritten two lines below. MyAnswer is rebuilt from all
					// selected options in list order, so A and C selected give "AC", while
					// PageStats_answer keeps only the clicked letter.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "A";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					// Page statistics record for the click. The position code joins the question's
					// s_num with the option slot, so s_num 12 gives "Button_12_1_0".
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
					userCount.from_position_name = "选择答案A";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案A";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		// Same toggle as option A for the option at index 1. It needs at least two options, and
		// its position code slot is 2.
		title_question_content_option_B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate)) {
						title_question_content_option_B
								.setTextColor(Color.WHITE);
						title_question_content_option_B
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
					} else {
						title_question_content_option_B.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_B
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "B";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
					userCount.from_position_name = "选择答案B";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案B";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		// Option C toggles index 2 and needs at least three options; its position code slot is 3.
		title_question_content_option_C.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate)) {
						title_question_content_option_C
								.setTextColor(Color.WHITE);
						title_question_content_option_C
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
					} else {
						title_question_content_option_C.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_C
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "C";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
					userCount.from_position_name = "选择答案C";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案C";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		// Option D toggles index 3 and needs at least four options; its position code slot is 4.
		title_question_content_option_D.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate)) {
						title_question_content_option_D
								.setTextColor(Color.WHITE);
						title_question_content_option_D
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
					} else {
						title_question_content_option_D.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_D
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "D";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					userCount.from_position_name = "选择答案D";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案D";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		// Option E toggles index 4 and needs five options; its position code ends in "_4_0".
		title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate)) {
						title_question_content_option_E
								.setTextColor(Color.WHITE);
						title_question_content_option_E
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
					} else {
						title_question_content_option_E.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_E
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "E";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					userCount.from_position_name = "选择答案E";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案E";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		// Question title and option text views. The option TextPage views receive the spans that
		// setData builds on background threads.
		title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
		title_info_question_title = (TextView) findViewById(
				R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(
				R.id.title_question_book_title);
		title_question_book_title_html = (TextView) findViewById(
				R.id.title_question_book_title_html);
		title_question_page_title = (TextView) findViewById(
				R.id.title_question_page_title);
		title_question_title_a = (TextPage) findViewById(
				R.id.title_question_title_a);
		title_question_title_b = (TextPage) findViewById(
				R.id.title_question_title_b);
		title_question_title_c = (TextPage) findViewById(
				R.id.title_question_title_c);
		title_question_title_d = (TextPage) findViewById(
				R.id.title_question_title_d);
		ll_question_content_option_E = (LinearLayout) findViewById(
				R.id.ll_question_content_option_e);
		// Looks up the same id as before, which returns the same view, so the listener already
		// attached to option E stays in place.
		title_question_content_option_E = (Button) findViewById(
				R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(
				R.id.title_question_title_e);
		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Back logs the click and closes the page. The log reads the current question, so the
		// shared list must hold index number when back is tapped.
		btn_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//页面统计
				UserCountInfo userCount = new UserCountInfo();
				userCount.page_code = "KaoyanYearBase";
				userCount.page_name = "考研数学做题详情";
				userCount.from_page_code = "KaoyanYearBase";
				userCount.from_page_name = "考研数学做题详情";
				userCount.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
				userCount.from_position_name = "返回";
				userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCount.content_type = "test_content_detail_action";
				userCount.ext1 = "" + DataManager.Instance().PageStats_year;
				userCount.ext2 = "" + DataManager.Instance().PageStats_title;
				userCount.ext3 = "" + DataManager.Instance().PageStats_index;
				userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCount.ext5 = "返回";
				userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCount.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCount.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCount);


				finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// Opens the app page dialog; a ParseException from it is only printed.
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

		// 删除错题或收藏按钮
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		// Removes the shown question from the wrong or collected set, and only when curPosition is
		// set. It clears the flag, updates the local row and rebuilds the list. Then it shows the
		// first entry, or closes the page when nothing is left.
		btn_title_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//删除错题或收藏
				if (!TextUtils.isEmpty(curPosition)) {
					// The wait dialog covers the database update and the list rebuild; both exits
					// below close it.
					mDialog = DialogThridUtils.showWaitDialog(TikuDetailBase.this, "请稍等~加载试题哦~", true, true);
					if (curPosition.equals("wrong")){
						//错题
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("KaoyanTestinfo","wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong  + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						// The changed flag is written to the local database through the same
						// update call for both sets.
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						// Rebuilds the wrong-answer list from entries recorded at the same time as
						// the current paper, as onCreate does.
						DataManager.Instance().KaoyanTestinfo.clear();
						for (KaoyanTestInfo entity : DataManager.Instance().AllmWrongTestInfo) {
							if (mTestInfo.time == entity.time) {
								DataManager.Instance().KaoyanTestinfo.add(entity);
							}
						}
					}else if (curPosition.equals("collection")) {
						//收藏
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("KaoyanTestinfo","collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong  + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					// A missing or empty list closes the wait dialog and finishes the page.
					// Otherwise the view shows the entry at index 0.
					if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
						DialogThridUtils.closeDialog(mDialog);
						//关闭页面，数据为空
						finish();
					}else {
						setData(0);
						btn_title.setText(title+"");
						DialogThridUtils.closeDialog(mDialog);
					}
				}

			}
		});
		//标题
		TextView_title = (TextView) findViewById(R.id.TextView_title);
		//题目内容容器，左右滑动切换题目
		title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
		// Turns a horizontal swipe into paging. Down stores the start point, each move stores the
		// latest point and sets move, and up pages only when the horizontal distance exceeds the
		// vertical one and 5 pixels. Example: start (100, 50), last move (40, 60) gives moveX -60
		// and moveY 10, so nextQuestion runs with the right slide.
		title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 获取当前的坐标
					mPosX = ev.getX();
					mPosY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					mCurPosX = ev.getX();
					mCurPosY = ev.getY();
					// move stays false until a move event arrives, so a release with no move since
					// the last release does not page on old coordinates.
					move = true;
					break;
				case MotionEvent.ACTION_UP:
					// 前面已经获取到坐标了,现在只需要一个动画效果
					// 控制左右滑动
					// 偏移量
					if(move){
						float moveX= mCurPosX - mPosX;
						float moveY= mCurPosY - mPosY;
						if(Math.abs(moveX) > Math.abs(moveY)){ //如果左右滑动的距离大于上下滑动的距离
							if (mCurPosX - mPosX > 0
									&& (Math.abs(mCurPosX
											- mPosX) > 5))// 如果移动的距离大于5个像素单位。
							{
								// 向右移动 的动画 上一页
								topQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							} else if (mCurPosX
									- mPosX < 0
									&& (Math.abs(mCurPosX
									- mPosX) > 5)) {
								// 向左移动动画 按钮
								nextQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
							}
						}
					}
					// Reset after every release, so the next gesture must move again before it can
					// page.
					move = false;
					break;
				}
				// Returning true claims the gesture, so the container keeps receiving the move and
				// up events that paging needs.
				return true;
			}
		});
		// 提交
		title_question_content_option_tijiao = (Button) findViewById(
				R.id.title_question_content_option_tijiao);
		// Submit switches the button bar to the answered state and records the result through
		// intoWrongBase.
		title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				title_question_content_option_vipinfo.setVisibility(View.GONE);
				title_question_content_option_answer.setVisibility(View.VISIBLE);
				title_question_content_option_expain
						.setVisibility(View.VISIBLE);
				title_question_content_option_share.setVisibility(View.GONE);
				title_question_content_option_tijiao.setVisibility(View.GONE);
				title_question_content_option_shoucang.setVisibility(View.VISIBLE);
				intoWrongBase();
			}
		});
		// 收藏
		title_question_content_option_shoucang = (Button) findViewById(
				R.id.title_question_content_option_shoucang);
		// Collect toggles on a value stored under the question id, where 2 means collected.
		// Removing sets is_collection to 0, sends isfav "0" and stores 0. Adding sets
		// is_collection to 1 and sends isfav "1"; the stored 2 and the label change only when the
		// local save succeeds.
		title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//两种状态判断；
				if (ConfigManager.Instance(mContext).loadInt(
						DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					//删除收藏
					quesInfo.isfav = "0";
					addQeFav();
					title_question_content_option_shoucang
							.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,
							0);
				} else {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					// saveWrongTestInfo's boolean result decides whether the collected state is
					// stored. A failed save leaves the stored value and the label unchanged.
					if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {

						// 收藏2
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,
								2);
						title_question_content_option_shoucang
								.setText("已收藏");
					}
					quesInfo.isfav = "1";
					addQeFav();

				}
			}
		});
		// 购买课程 title_question_content_option_vipinfo
		title_question_content_option_vipinfo = (Button) findViewById(
				R.id.title_question_content_option_vipinfo);
		// The button label comes from the stored course description, with "" as the default.
		String course_name_key = "classdes";
		String user_courses = SPUtils.getClassDes(course_name_key, "");
		title_question_content_option_vipinfo.setText(user_courses + "");
		title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		// 答案
		title_question_content_option_answer = (Button) findViewById(
				R.id.title_question_content_option_answer);
		// Answer toggles the answer panel only, keeps the analysis closed, and sends the exercise
		// record. For choice questions with a known answer it first writes the answer text. With
		// nothing selected that text is the correct answer alone; otherwise it shows both answers,
		// and a mismatch goes to intoWrongBase.
		title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//存储当前状态的多个答案，
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (questionOptions.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
									+ questionOptions.key;
						}
					}
				}
				// Only types "1" and "2" with a non-empty answer get formatted text. Other
				// questions keep what setData left, which is empty.
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
					String answer;
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						answer = " 正确答案" + "“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";

					}else {
						answer = "我的答案" + "“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>" + "”<br>"
								+" 正确答案" + "“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
						//如果答错，就加入到错题库中
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							intoWrongBase();
						}
					}
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					// Html.fromHtml turns the font tags into coloured spans: the user's answer in
					// dark grey and the correct answer in green.
					textview_answer_option_3_answer.setText(Html.fromHtml(answer));
				}
				// The answer panel's visibility decides the direction. If open, it closes and the
				// options unlock. If closed, it opens and the options lock with the correct ones
				// marked green.
				if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources()
							.getColor(R.color.fragment_text));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.fragment_text));
					showAswerSelect(false);
				} else {
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources()
							.getColor(R.color.orange));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.fragment_text));
					showAswerSelect(true);
				}
				// isright is 1 only when MyAnswer equals answer with its commas removed. An empty
				// answer with no option selected also gives 1.
				if ((DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", ""))
						.equals(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
					quesInfo.isright = "1";
				} else {
					quesInfo.isright = "0";
				}
				// The scroll target becomes the title's current height, so the page lands below
				// the question. The scroll is posted with a 200 ms delay, so it runs after this
				// click's visibility changes rather than in the same step.
				HIGH_SCROLL= title_question_title.getHeight();
				handler.postDelayed(runnable, 200);
				//页面统计
				UserCountInfo userCount = new UserCountInfo();
				userCount.page_code = "KaoyanYearBase";
				userCount.page_name = "考研数学做题详情";
				userCount.from_page_code = "KaoyanYearBase";
				userCount.from_page_name = "考研数学做题详情";
				userCount.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
				userCount.from_position_name = "正确答案";
				userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCount.content_type = "test_content_detail_action";
				userCount.ext1 = "" + DataManager.Instance().PageStats_year;
				userCount.ext2 = "" + DataManager.Instance().PageStats_title;
				userCount.ext3 = "" + DataManager.Instance().PageStats_index;
				userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCount.ext5 = "正确答案";
				userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCount.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCount.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCount);
				// Sends the exercise record with quesInfo.wanswer. That holds the answer last
				// saved by intoWrongBase, or "" after setData.
				addQeExercise();
			}
		});
		//解析
		title_question_content_option_expain = (Button) findViewById(
				R.id.title_question_content_option_expain);
		// Analysis writes the same answer text as the answer button, then decides access. VIP
		// users and buyers toggle both panels and scroll. Others either toggle through the share
		// unlock or get a purchase dialog, and return before the scroll and the statistics.
		title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//解析状态下也显示正确答案
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (questionOptions.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
									+ questionOptions.key;
						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
					String answer;
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						answer = " 正确答案" + "“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";

					}else {
						answer = "我的答案" + "“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>" + "”<br>"
								+" 正确答案" + "“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
						//如果答错，就加入到错题库中
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							intoWrongBase();
						}
					}
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(answer));
				}
				//非会员且未购买时限制查看解析
				if (SettingConfig.Instance(mContext).isVip() != 1 && !is_buy.equals("1")) {
					//不是会员
					String time = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					// Reached only by users who are neither VIP (isVip() == 1) nor buyers (is_buy
					// "1"). Their key is the same per-day chapter key the share listeners write;
					// with value 1, only indexes 0 to 4 open without paying.
					if (ConfigManager.Instance(mContext).loadInt(time) == 1 && number < 5) {

						// On this path the answer panel is shown together with
						// the analysis only for type "1".
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources()
									.getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							//当考试试题为选择题的时候，解析正确答案
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources()
									.getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.orange));
							showAswerSelect(true);
						}
					}else {
						// Clamps the step into 1..4 before picking the message: a stored 5 becomes
						// 1, and 0 or a negative value also becomes 1.
						if (freeNumber > 4) {
							freeNumber = 1;
							//freeNumber 这个是用来弹窗的步骤；
						}
						if (freeNumber <= 1) {
							freeNumber = 1;
						}
						String content = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
						// The message names the platform that handlerImageSpan will use for this
						// step.
						switch (freeNumber) {
							case 1:
								content = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 2:
								content = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 3:
								content = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 4:
								content = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 5:
								content = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							default:
								break;
						}
						//前5题
						if (number < 5) {
							// Within the first five questions the dialog offers a free share or a
							// purchase. From the sixth question on it offers only single-subject
							// or whole-platform membership.
							new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
									.setTitleText("获取VIP使用权限")
									.setContentText(content)
									.setCancelText("免费分享")
									.setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {

											sDialog.dismiss();
											// Sends the step as the message code, so step 2 shares
											// to QQ. The step then advances and is saved under
											// today's key, so the next refusal suggests the next
											// platform.
											handlerImageSpan.sendEmptyMessage(freeNumber);
											freeNumber++;
											//保存今日的分享步骤
											ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// Share record type "2" marks a choice of the full VIP
											// offer; type "3" below marks the single-subject
											// offer.
											addUserShareRecord("2");
											String titleName = "考研数学米考试题库做题详情";
											DialogThridUtils.showVipWindowDialog("KaoyanBase", titleName, mContext, true, true);
										}
									})
									.show();
						}else {
							new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
									.setTitleText("获取VIP使用权限")
									.setContentText("直接购买VIP会员或单科年VIP会员")
									.setCancelText("单科年会员")
									.setConfirmText("全平台会员")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											toSingleVipInfo();
											addUserShareRecord("3");
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											addUserShareRecord("2");
											String titleName = "考研数学米考试题库做题详情";
											DialogThridUtils.showVipWindowDialog("KaoyanBase", titleName, mContext, true, true);
										}
									})
									.show();
						}
					}
					// Returns so the non-paying path neither scrolls nor logs the analysis click.
					return;
				}
				// Paying users: both panels open or close together, and here the answer panel
				// opens for every question type.
				if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					ll_answer_option_3_answer.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources()
							.getColor(R.color.fragment_text));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.fragment_text));
					showAswerSelect(false);
				} else {
					ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					title_question_content_option_answer.setTextColor(getResources()
							.getColor(R.color.fragment_text));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.orange));
					showAswerSelect(true);
				}
				// Same delayed scroll as the answer button, to the bottom of the question title.
				HIGH_SCROLL= title_question_title.getHeight();
				//延时滚动到解析
				handler.postDelayed(runnable, 200);
				//页面统计
				UserCountInfo userCount = new UserCountInfo();
				userCount.page_code = "KaoyanYearBase";
				userCount.page_name = "考研数学做题详情";
				userCount.from_page_code = "KaoyanYearBase";
				userCount.from_page_name = "考研数学做题详情";
				userCount.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
				userCount.from_position_name = "解析";
				userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCount.content_type = "test_content_detail_action";
				userCount.ext1 = "" + DataManager.Instance().PageStats_year;
				userCount.ext2 = "" + DataManager.Instance().PageStats_title;
				userCount.ext3 = "" + DataManager.Instance().PageStats_index;
				userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCount.ext5 = "解析";
				userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCount.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCount.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCount);
			}
		});
		// 向老师提问
		title_question_content_option_share = (Button) findViewById(
				R.id.title_question_content_option_share);
		// setData and submit hide this button; when it is shown, it opens the teacher question
		// flow.
		title_question_content_option_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toTeacherQuestions();
			}
		});

		// 上下题
		tv_kaoyan_left = (TextView) 
				findViewById(R.id.tv_kaoyan_left);
		// The text and the arrow on each side page the same way: left to the previous question,
		// right to the next.
		tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				topQuestion();
			}
		});
		ig_kaoyan_left = (ImageView) 
				findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				topQuestion();
			}
		});
		tv_kaoyan_right = (TextView) 
				findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				nextQuestion();
			}
		});
		ig_kaoyan_right = (ImageView) 
				findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				nextQuestion();
			}
		});
		tv_kaoyan_kefu = (TextView) findViewById(
				R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(
				R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
		// 解析布局
		linearlayout_answer_option_1 = (LinearLayout) findViewById(
				R.id.linearlayout_answer_option_1);
		// 答案布局
		ll_answer_option_3_answer = (LinearLayout) findViewById(
				R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout) findViewById(
				R.id.ll_answer_option_3_reduc);
		// 选择的答案
		textview_answer_option_3_answer = (TextView) findViewById(
				R.id.textview_answer_option_3_answer);
		// 布局解析是否显示
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(
				R.id.ll_item_answer_option_3_expain);
		// 标题
		textview_answer_option_3_expain_title = (TextView) findViewById(
				R.id.textview_answer_option_3_expain_title);
		// 解析的内容
		textview_answer_option_3_expain_html = (TextView) findViewById(
				R.id.textview_answer_option_3_expain_html);
		// 广告位
		ll_item_answer_option_4_class = (LinearLayout) findViewById(
				R.id.ll_item_answer_option_4_class);
		/**
		 * 最开始的
		 */
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		// 题后解析
		relativelayout_answer_and_expain = (LinearLayout) findViewById(
				R.id.relativelayout_answer_and_expain);
		// The subjective answer area stays hidden until the start button is tapped, and its
		// question type is set to the text "writting".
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
		/**
		 * 答题区获得焦点时隐藏上下题栏
		 */
		subjective_page
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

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


    Button title_question_content_option_A;


    /**
     * 记录作答结果到错题库
     */
    private void intoWrongBase(){
        // Rebuilds MyAnswer from the selected options in list order and compares it with answer
        // stripped of commas, so answer "A,C" becomes "AC" and selecting A and C is right. Right
        // sets is_wrong to 2 and a wrong non-empty selection sets 1; both save locally. No
        // selection saves nothing, but the remote wrong-answer call is still sent.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options != null){
            for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                if(info.keystate){
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        String aawww = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",","");
        boolean right = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(aawww);
        if(right){
            //true
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        }else if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
            //false
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        }

        // The remote payload takes the rebuilt answer, and isright "1" or "0" from the same
        // comparison.
        quesInfo.wanswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        quesInfo.isright = right ? "1" : "0";
        addQeWrong();
    }

    /**
     * 把选项显示出来
     */
    private void showAswerSelect(boolean isall){

        // false unlocks the options and shows only the user's choices. true locks them, shows the
        // choices, then paints every letter found in answer green over them. With MyAnswer "B" and
        // answer "C", B shows as chosen and C green; a chosen correct letter ends up green.
        // contains also matches answers written with commas.
        if(!isall){
            title_question_content_option_A.setClickable(true);
            // contains needs MyAnswer to be non-null; setData ensures this by turning an empty or
            // null value into "".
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

            title_question_content_option_E.setClickable(true);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }

        }else{
            title_question_content_option_A.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }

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


            title_question_content_option_E.setClickable(false);
            if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }else{
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")){
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }


    //上一题方法
    private void topQuestion(){
        // Unlocks the options first, because an open answer or analysis leaves them unclickable.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // Does nothing on a missing or empty list. At index 0 the same question reloads with a
        // toast. Otherwise the current selection is logged, number drops by one, and the previous
        // question shows with both panels closed.
        if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
            //开始位置
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~",Toast.LENGTH_SHORT).show();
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
                            // Each new key is put in front, so A and C selected give "CA". setData
                            // and showAswerSelect read MyAnswer with contains, so the order does
                            // not change what they show.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "上一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                // setData reads the new value of number, so the decrement must come first.
                number--;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }

    }
//下一题
    private void nextQuestion(){

        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // Mirror of topQuestion. At the last index, size - 1, the same question reloads with a
        // toast; otherwise number grows by one after logging.
        if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {

            //结束位置
            if (number == DataManager.Instance().KaoyanTestinfo.size() -1) {
                Toast.makeText(this, "已经是最后一道题哦~",Toast.LENGTH_SHORT).show();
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
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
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
    private void toTeacherQuestions(){
        // Only isVip() == 1 passes; other users see the VIP dialog and nothing else happens.
        if(SettingConfig.Instance(mContext).isVip()!=1){
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase","考研数学做题详情",mContext,true,true);
            return;
        }

        if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {

            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";
            info.page_name = "考研数学做题详情";
            info.from_page_code = "KaoyanYearBase";
            info.from_page_name = "考研数学做题详情";
            info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num+ "_6_1";
            info.from_position_name = "名师答疑";
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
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

            // Opens a QQ chat through its URI scheme with the stored "kefuqq" number. The default
            // value, the first system info's qq, is built before the lookup, so listSystemInfo
            // needs at least one entry even when the preference is set.
            if (UIUtils.isQQClientAvailable(mContext)) {

                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 重置选项的选中状态
     */
    private void hideButton() {
        // Resets all five buttons to the unselected look and clears keystate for each option that
        // exists. Option clicks call it for single-choice questions so that only one choice
        // remains.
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
 * 题库考题
 */

    private void getTestData() {
        // Fetches the chapter's questions on an IO thread and handles the response on the main
        // thread. An UnknownHostException returns without closing the wait dialog; other errors
        // close it.
        ReviewsService service = ServiceFactory.createService("http://www.api-host.example/", ReviewsService.class);
        service.gettest(weid, libraryid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamTestResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(ExamTestResponse response) {
                        // Only result code 200 with at least one question replaces the shared
                        // list; any other response leaves the list and the page as they were.
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            DataManager.Instance().KaoyanTestinfo=response.getInfo();
                            for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                // Options are rebuilt from the raw q_option text, so old entries
                                // are cleared first.
                                DataManager.Instance().KaoyanTestinfo.get(i).q_options.clear();
                                String q_option = DataManager.Instance().KaoyanTestinfo.get(i).q_option;
                                // Types are reduced to three by checking digits in order: "1" or
                                // "3" become "1", "2" becomes "2", and "4" or anything else
                                // becomes "3". A type such as "32" contains "2" before "3" is
                                // checked, so it becomes "2".
                                String type = DataManager.Instance().KaoyanTestinfo.get(i).type;
                                //改为统一类型
                                if(type.contains("1")){
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="1";
                                }else if(type.contains("2")){
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="2";
                                }else if(type.contains("3")){
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="1";
                                }else if(type.contains("4")){
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="3";
                                }else{
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="3";
                                }
                                // Strips the wrapper text and separators, then splits on "&&&&".
                                // For example, a:2:{&&&&x";&&&&y";} loses its prefix, the
                                // quote-semicolon pairs and the brace, leaving x&&&&y, which
                                // splits into x and y.
                                String[] ss = q_option.replace("a:4:{&&&&", "").replace("a:2:{&&&&", "").replace("a:5:{&&&&", "").replace("\";", "").replace("}", "").split("&&&&");
                                for (int j = 0; j < ss.length; j++) {
                                    QuestionInfo info = new QuestionInfo();
                                    info.appid = DataManager.Instance().KaoyanTestinfo.get(i).weid;
                                    info.question_id = DataManager.Instance().KaoyanTestinfo.get(i).question_id;
                                    info.value = ss[j];
                                    // Keys follow position: A to E for indexes 0 to 4. A sixth
                                    // entry gets no key here.
                                    if (j == 0) {
                                        info.key = "A";
                                    }
                                    if (j == 1) {
                                        info.key = "B";
                                    }
                                    if (j == 2) {
                                        info.key = "C";
                                    }
                                    if (j == 3) {
                                        info.key = "D";
                                    }
                                    if (j == 4) {
                                        info.key = "E";
                                    }
                                    DataManager.Instance().KaoyanTestinfo.get(i).q_options.add(info);
                                }
                            }
                            // Shows question number of the new list, so number must be below the
                            // new list's size.
                            setData(number);
                            btn_title.setText(""+title);
                        }
                        // The wait dialog closes after any response, including one that changed
                        // nothing.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });

    }


    /**
     * Shows the question at index. It clears the old text, resets the button bar and marks the
     * question as DataManager's current one. It then starts background HTML parsing for the title,
     * analysis and options, saves the question as read, restores selections from MyAnswer, and
     * fills the counter and type label. Each parse result is applied only while the same question
     * is still current, so fast paging does not show another question's text.
     */
    public void setData(final int index) {

        textview_answer_option_3_expain_html.setText("");
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        tv_num.setText("");
        tv_sum_num.setText("");
        tv_type.setText("");
        title_info_question_title.setText("");

        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        final KaoyanTestInfo mKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(index);
        // Full-width brackets become ASCII ones in the title, and below in number too.
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("（", "(");
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("）", ")");

        // This reference is the token every background result checks before it touches the views.
        DataManager.Instance().curKaoyanTestInfo = mKaoyanTestInfo;

        mKaoyanTestInfo.number = mKaoyanTestInfo.number.replace("）", ")").replace("（", "(");

        boolean has2 = mKaoyanTestInfo.number.contains("(二)");
        boolean has3 = mKaoyanTestInfo.number.contains("(三)");

        final HtmlSpanner htmlSpanner1 = new HtmlSpanner();
        // Each newline becomes three line breaks in the HTML, which spaces the paragraphs apart.
        String QTitle = mKaoyanTestInfo.title.replace("\n", "<br><br><br>");
        final String finalQTitle = QTitle;
        // HtmlSpanner parsing runs on a new thread, and only setText is posted back with
        // runOnUiThread, since views may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannablea = htmlSpanner1.fromHtml(finalQTitle);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives after the user paged away is dropped.
                        if (DataManager.Instance().curKaoyanTestInfo != mKaoyanTestInfo) {
                            return;
                        }
                        title_question_book_title_html.setText(spannablea);

                        // Escaped markup such as "&lt;b&gt;x&lt;/b&gt;" shows as the literal text
                        // "<b>x</b>" after the first pass, so that text is parsed again to render
                        // a bold x, with the view kept invisible until then.
                        if (mKaoyanTestInfo.title.contains("&lt;")) {
                            title_question_book_title_html.setVisibility(View.INVISIBLE);
                            final String qa = title_question_book_title_html.getText().toString();
                            final HtmlSpanner htmlSpanner = new HtmlSpanner();

                            final String finalQTitle = qa.replace("\n", "<br><br><br>");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final Spannable spannablea = htmlSpanner.fromHtml(finalQTitle);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (DataManager.Instance().curKaoyanTestInfo == mKaoyanTestInfo) {
                                                title_question_book_title_html.setText(spannablea);
                                            }
                                            // Made visible again even when the result is dropped,
                                            // so the view does not stay invisible.
                                            title_question_book_title_html.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
            }
        }).start();


        final HtmlSpanner htmlSpanner2 = new HtmlSpanner();

        String explain = mKaoyanTestInfo.explain;
        // Plus signs are kept as they are, and a malformed '%' sequence leaves the text undecoded.
        // Decoding runs only when escaped markup is present.
        if (explain.contains("&lt;")) {
            try {
                explain = URLDecoder.decode(explain.replace("+", "%2B"));
            } catch (IllegalArgumentException e) {
                explain = mKaoyanTestInfo.explain;
            }
        }

        final String finalQTitle1 = explain.replace("\n", "<br><br><br>");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannableb = htmlSpanner2.fromHtml(finalQTitle1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DataManager.Instance().curKaoyanTestInfo != mKaoyanTestInfo) {
                            return;
                        }
                        textview_answer_option_3_expain_html.setText(spannableb);
                        // Same two-pass rendering as the title, triggered by escaped markup in the
                        // raw analysis text.
                        if (mKaoyanTestInfo.explain.contains("&lt;")) {
                            textview_answer_option_3_expain_html.setVisibility(View.INVISIBLE);
                            final String qa = textview_answer_option_3_expain_html.getText().toString();
                            final HtmlSpanner htmlSpanner = new HtmlSpanner();

                            final String finalQTitle = qa.replace("\n", "<br><br><br>");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final Spannable spannablea = htmlSpanner.fromHtml(finalQTitle);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (DataManager.Instance().curKaoyanTestInfo == mKaoyanTestInfo) {
                                                textview_answer_option_3_expain_html.setText(spannablea);
                                            }
                                            textview_answer_option_3_expain_html.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
            }
        }).start();

        // A media_url containing "http" shows the video ad row and sets media_url for its click;
        // anything else hides the row and clears the field.
        if (mKaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mKaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }


        Intent intent = getIntent();

        if (mKaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mKaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }


        // Passes the question's two subjective parts to the answer area.
        subjective_page.UpdateQuestion(mKaoyanTestInfo.question1, mKaoyanTestInfo.question2);

        // Refreshes the request payload for this question. wanswer is reset to "", so an earlier
        // question's answer is not sent again.
        quesInfo.chapter_parent_id = mKaoyanTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = mKaoyanTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = mKaoyanTestInfo.title;
        quesInfo.platiform = "android";
        // userfrom joins the channel with fixed text, and the same value is sent by every remote
        // call.
        quesInfo.userfrom = "cet4_" + DataManager.Instance().channel + "_8.379.0418";
        quesInfo.appid = "10401";
        quesInfo.ranswer = mKaoyanTestInfo.answer;
        quesInfo.wanswer = "";
        quesInfo.weid = weid;
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.uid = SPUtils.getUserId("user_id", "");
        quesInfo.source_id = mKaoyanTestInfo.id;
        quesInfo.question_id = mKaoyanTestInfo.question_id;
        quesInfo.test_type = mKaoyanTestInfo.type;
        quesInfo.userfrom = "cet4_" + DataManager.Instance().channel + "_8.379.0418";

        // Created on the first setData. The delete, collect and wrong-answer paths also use
        // helper, so a question must have been shown first.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        // Marks the question as read and saves it to the local base table each time it is shown.
        DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));

        // Turns null into "", so the contains checks below and in showAswerSelect can run.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        // One spanner serves all the option threads below. Only type "1" and "2" questions get
        // option text and buttons; other types hide all five buttons.
        final HtmlSpanner htmlSpanner = new HtmlSpanner();

        //选项
        if (mKaoyanTestInfo.type.equals("1") || mKaoyanTestInfo.type.equals("2")) {
            if (mKaoyanTestInfo.q_options != null) {
                if (mKaoyanTestInfo.q_options.size() >0) {
                    // Paragraph tags and newlines are removed from the option text before parsing,
                    // so the option renders without paragraph breaks.
                    final String finalQTitleA = mKaoyanTestInfo.q_options.get(0).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (DataManager.Instance().curKaoyanTestInfo != mKaoyanTestInfo) {
                                        return;
                                    }
                                    title_question_title_a.setText(spannablea);

                                    if (finalQTitleA.contains("<P>")) {
                                        title_question_title_a.setVisibility(View.INVISIBLE);
                                        final String qa = title_question_title_a.getText().toString();
                                        final HtmlSpanner htmlSpannerqa = new HtmlSpanner();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final Spannable spannableqa = htmlSpannerqa.fromHtml(qa);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (DataManager.Instance().curKaoyanTestInfo == mKaoyanTestInfo) {
                                                            title_question_title_a.setText(spannableqa);
                                                        }
                                                        title_question_title_a.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                            }
                                        }).start();
                                    }
                                }
                            });
                        }
                    }).start();

                    // A letter in the saved MyAnswer marks option A as selected again, so
                    // revisiting a question shows its earlier choice; nothing here clears a
                    // keystate.
                    if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")) {
                        mKaoyanTestInfo.q_options.get(0).keystate = true;
                    }
                }
                // Options B to E are rendered the same way as option A.
                final TextPage[] optionTexts = {title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e};
                // The loop stops at the fifth view or the last option, whichever comes first, so
                // three options fill only B and C.
                for (int j = 1; j < optionTexts.length && j < mKaoyanTestInfo.q_options.size(); j++) {
                    final TextPage optionText = optionTexts[j];
                    final String finalQOption = mKaoyanTestInfo.q_options.get(j).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Spannable spannable = htmlSpanner.fromHtml(finalQOption);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (DataManager.Instance().curKaoyanTestInfo == mKaoyanTestInfo) {
                                        optionText.setText(spannable);
                                    }
                                }
                            });
                        }
                    }).start();
                    if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains(mKaoyanTestInfo.q_options.get(j).key)) {
                        mKaoyanTestInfo.q_options.get(j).keystate = true;
                    }
                }
                // One answer button per option, styled by its keystate; the E row shows only for a
                // fifth option.
                Button[] optionButtons = {title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E};
                for (int j = 0; j < optionButtons.length; j++) {
                    if (j < mKaoyanTestInfo.q_options.size()) {
                        optionButtons[j].setVisibility(View.VISIBLE);
                        if (mKaoyanTestInfo.q_options.get(j).keystate) {
                            optionButtons[j].setTextColor(Color.WHITE);
                            optionButtons[j].setBackgroundResource(R.drawable.politics_choose_number);
                        } else {
                            optionButtons[j].setTextColor(getResources().getColor(R.color.orange));
                            optionButtons[j].setBackgroundResource(R.drawable.politics_normal_number);
                        }
                    } else {
                        optionButtons[j].setVisibility(View.GONE);
                    }
                }
                ll_question_content_option_E.setVisibility(mKaoyanTestInfo.q_options.size() > 4 ? View.VISIBLE : View.GONE);
            }
        } else {
            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
            title_question_content_option_E.setVisibility(View.GONE);
        }
        // 题号、总题数、题型
        tv_num.setText("" + (index + 1));
        // The counter shows index + 1 over the list size: index 2 of 10 reads "3" and "/10". The
        // label names type "1" single choice, "2" multiple choice, and any other type analysis.
        tv_sum_num.setText("/" + DataManager.Instance().KaoyanTestinfo.size());
        tv_type.setText("1".equals(mKaoyanTestInfo.type) ? "单选题" : ("2".equals(mKaoyanTestInfo.type) ? "多选题" : "分析题"));
    }

// Helpers that open the course and purchase screens, call the review service for question
// favourites and wrong-answer sets, record shares, check purchases, and set the share texts
// for each course id.
    private Context mContext;
    /**
     * Index into DataManager's recommended class list, used for the class ad image and for the
     * course detail screen.
     */
    int adClassIndex=0;
    /**
     * Index of the shown question in DataManager.Instance().KaoyanTestinfo. Every handler reads
     * it; only onCreate and the two paging methods change it.
     */
    int number=0;

    /**
     * Course id: default "16", replaced by the "vipid" extra. It picks the share texts in getdluri
     * and is sent as the class id in the purchase, favourite, exercise and wrong-answer requests.
     */
    String vipid="16";

    //分享需要的参数
    String shareurl="";
    /**
     * Share text; getdluri sets it with the link, title and image.
     */
    String sharetext="";

    /**
     *  前去报名
     */
    private void toClassDetils() {
        // Opens the course detail screen for the recommended class at adClassIndex. It passes a
        // statistics record built from the current question's s_num, so the shared list must hold
        // index number.
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo=new UserCountInfo();

        userCountInfo.from_page_code="KaoyanYearBase";
        userCountInfo.from_page_name="考研数学做题详情";
        userCountInfo.from_position_code="Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        userCountInfo.from_position_name=ConfigManager.Instance(mContext).loadString("classdes") + "";

        intent.putExtra(UserCountInfo.TYPE_USER,userCountInfo);
        intent.putExtra("from_page_code","KaoyanYearBase");
        intent.putExtra("from_position_code","ListView"+number);
        intent.putExtra("cetLevelInfo",DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }


    /**
     * 前去购买
     */
    private void toSingleVipInfo() {


        // Opens the in-app web page for buying a single-subject membership, with vipid as the
        // class id in its query.
        Intent intent = new Intent(mContext, AllAppActivity.class);
        intent.putExtra("url", "https://www.exam-app.example/site/info_mgt/payClass?test=test&classid=" + vipid);
        intent.putExtra("title", "购买单科年VIP会员");
        startActivity(intent);

    }

    /**
     * Sends the exercise record with "2" as its last argument. The response is ignored and errors
     * are dropped.
     */
    private void addQeExercise(){
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                addQExercise(quesInfo.weid,quesInfo.uid,quesInfo.phone,quesInfo.question_id,
                        quesInfo.test_type,vipid,quesInfo.wanswer,quesInfo.userfrom,"2").
                subscribeOn(Schedulers.io())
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
                    public void onNext(AddQuestionWrongResponse checkinhereResponse) {

                    }
                });
    }

    // 添加收藏
    private void addQeFav(){
        // Sends quesInfo.isfav through the same favourite call for both directions: "1" when
        // adding and "0" when removing. A toast reports the result code.
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                addQFav(quesInfo.weid,quesInfo.uid,quesInfo.phone,quesInfo.question_id,
                        quesInfo.test_type,vipid,quesInfo.userfrom,quesInfo.isfav).
                subscribeOn(Schedulers.io())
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
                    public void onNext(AddQuestionFavResponse checkinhereResponse) {

                        Toast.makeText(mContext,"4",2).show();
                        if(200 == checkinhereResponse.getResult_code()){
                            Toast.makeText(mContext,"添加成功",2).show();
                        }else{
                            Toast.makeText(mContext,"添加失败",2).show();
                        }

                    }
                });
    }

    // 添加错题
    private void addQeWrong(){
        // Sends the wrong-answer record with the wanswer and isright that intoWrongBase set, and
        // shows a toast for the result.
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                addQWrong(quesInfo.weid,quesInfo.uid,quesInfo.phone,quesInfo.question_id,
                          quesInfo.test_type,vipid,quesInfo.wanswer,quesInfo.userfrom,quesInfo.isright).
                subscribeOn(Schedulers.io())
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
                    public void onNext(AddQuestionWrongResponse checkinhereResponse) {

                        if(200 == checkinhereResponse.getResult_code()){
                            Toast.makeText(mContext,"添加成功addQeWrong",2).show();
                        }else{
                            Toast.makeText(mContext,"添加失败addQeWrong",2).show();
                        }

                    }
                });
    }

    // 取消收藏
    private void cancelQeFav(){
        // Cancels the favourite for quesInfo's question on a different host, using only weid,
        // phone and question id.
        ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class).
                cancelQFav(quesInfo.weid,quesInfo.phone,quesInfo.question_id).
                subscribeOn(Schedulers.io())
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
                    public void onNext(CancelQuestionFavResponse checkinhereResponse) {
                        if(200 == checkinhereResponse.getResult_code()){
                            CustomToast.showToast(mContext,"取消收藏成功！",1000);
                        }else{
                            CustomToast.showToast(mContext,"取消收藏成功！",1000);
                        }

                    }
                });
    }

    // 取消错题集
    private void cancelQeWrong(){
        // Cancels the wrong-answer entry by phone, question id, chapter ids and appid taken from
        // quesInfo.
        ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class).
                cancelQeWrong(quesInfo.phone, quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid).
                subscribeOn(Schedulers.io())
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
                    public void onNext(CancelQuestionWrongResponse checkinhereResponse) {
                        if(200 == checkinhereResponse.getResult_code()){
                            CustomToast.showToast(mContext,"取消错题集成功！",1000);
                        }else{
                            CustomToast.showToast(mContext,"取消错题集成功！",1000);
                        }

                    }
                });
    }

    /**
     * 用户分享记录增加
     */
    private void addUserShareRecord( String shareType) {
        // Records a share attempt for the current question's chapter. The types used in this class
        // are "0" cancelled, "1" shared, "2" full VIP chosen and "3" single-subject chosen. Errors
        // are dropped.
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid
                        , DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                        ,DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, shareType, "cet4", "android").
                subscribeOn(Schedulers.io())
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

    //购买状态
    private void getClasspayrecord(String buyType) {
        // Asks whether the stored phone number has bought vipid's class. On code 200, is_buy takes
        // the server value, and "1" shows a toast naming the bought class.
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                classpayrecord(SPUtils.getPhone("phone",""),vipid).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {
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
                    public void onNext(CetLoginTokenResponse checkinhereResponse) {
                          // Any response closes the wait dialog; a non-200 code leaves is_buy as
                          // it was.
                          if(200 == checkinhereResponse.getResult_code()){
                              is_buy  = checkinhereResponse.getInfo().getIs_buy();
                              if(is_buy.equals("1")){
                                  Toast.makeText(mContext,"您已经购买了"+checkinhereResponse.getInfo().getClass_name(),3).show();
                              }
                          }
                        DialogThridUtils.closeDialog(mDialog);

                    }
                });
    }


    // 按课程 id 设置分享链接、文案和图片
    void getdluri(){
        // Maps course ids to share content in groups: "2", "3", the mathematics ids "30", "50" and
        // "75", "16", then the computer and other subject ids. Any id not listed falls to the last
        // group, so vipid "50" picks the mathematics texts and "999" the final default.
        if(vipid.equals("2")){
            shareurl ="http://www.exam-app.example/apps/cet4.html#";
            sharetext = "英语四级轻松过级";
            sharetitle = "我正在用题库宝 英语四级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png";
        }else if(vipid.equals("3")){
            shareurl = "http://www.exam-app.example/apps/cet6.html#";
            sharetext = "英语六级轻松过级";
            sharetitle = "我正在用题库宝 英语六级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png";
        }else if(vipid.equals("30") ||vipid.equals("50")||vipid.equals("75")){
            shareurl = "http://www.exam-app.example/apps/mathematics.html#";
            sharetext = "考研数学助力上岸";
            sharetitle = "我正在用题库宝 考研数学 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png";
        }else if(vipid.equals("16")){
            shareurl = "http://www.exam-app.example/apps/politics.html#";
            sharetext = "考研政治助力上岸";
            sharetitle = "我正在用题库宝 考研政治 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png";
        }else if(vipid.equals("394") ||vipid.equals("395")||vipid.equals("396")){
            shareurl = "http://www.exam-app.example/apps/ncre.html#";
            sharetext = "计算机二级轻松过级";
            sharetitle = "我正在用题库宝 计算机二级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png";
        }else if(vipid.equals("1424")||vipid.equals("1425")||vipid.equals("1426")||vipid.equals("1427")||vipid.equals("1428")||vipid.equals("1429")||vipid.equals("1430")||vipid.equals("1431")||vipid.equals("1432")||vipid.equals("1433")||vipid.equals("1435")||vipid.equals("1436")){
            shareurl = "http://www.exam-app.example/apps/ncre.one.html#";
            sharetext = "计算机一级轻松过级";
            sharetitle = "我正在用题库宝 计算机一级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/FFB64F1D4F8A4791A64E605F01F7E747-6-2.png";
        }else if(vipid.equals("126")||vipid.equals("127")){
            shareurl = "http://www.exam-app.example/apps/education.html#";
            sharetext = "教育学考研助力上岸";
            sharetitle = "我正在用题库宝 教育学考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png";
        }else if(vipid.equals("90")||vipid.equals("124")){
            shareurl = "http://www.exam-app.example/apps/jurismaster.html#";
            sharetext = "法硕考研助力上岸";
            sharetitle = "我正在用题库宝 法硕考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png";
        }else if(vipid.equals("133")||vipid.equals("134")){
            shareurl = "http://www.exam-app.example/apps/medical.html#";
            sharetext = "医学考研助力上岸";
            sharetitle = "我正在用题库宝 医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
        }else{
            shareurl = "http://www.exam-app.example/apps/kaoyan.html#";
            sharetext = "考研英语助力上岸";
            sharetitle = "我正在用题库宝 考研英语 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/8B24142AF36F4EF89660BE36FE7178E4-6-2.png";
        }
    }


    private void initHelpData() {

    }
}
