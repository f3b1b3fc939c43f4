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

/////考研解析
public class TikuDetailBase  extends BasisActivity {
    private Context mContext;
    Dialog mDialog;

    int screenwidth;


    ZDBHelper helper;
    ArrayList<QuestionInfo> mQuestionInfo;


    LinearLayout relativelayout_answer_and_expain;
    LinearLayout linearlayout_shangxia; //图片和解析的上下分页

    MixtureTextView title_question_title_cai1_num;

    ///   布局
    TextView title_info_question_title;
    TextView title_question_book_title;  ////试卷名字
     TextView title_question_page_title; ////fenzhi
     TextView title_question_book_title_html; /////分值
    RelativeLayout title_question_content_relativelayout;
    LinearLayout  ll_question_content_option_E;
     MixtureTextView title_question_title;  ////题目

   TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    /////单选题
    TextView textview_answer_option_3_answer;      ////单选
    TextView textview_answer_option_3_expain_title; ////分析政治
    TextView textview_answer_option_3_expain_html; ////政治
    ImageView title_question_title_img; ///图片分析
    ImageView title_question_title_expain;  //////解析
    TestInfo mTestInfo;
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_item_answer_option_3_expain; ////单选 复选

    MixtureTextView title_question_title_fenxi;  ///分析窗口
    MixtureTextView title_question_title_fenxi2;  ///分析窗口



    LinearLayout linearlayout_answer_option_1;
    Button btn_title;        /////章节名字
    TextView TextView_title;       /////文字章节名字名字
    Button btn_title_left;          /////上一题
    Button btn_title_right;       /////下一题
    Button btn_title_delete;     /////整个题本信息 选择题单元和一些简单的的信息

    /////答题卡信息；布局
    Button title_question_content_option_answer;     ////答题卡信息
     Button title_question_content_option_expain;
    Button title_question_content_option_shoucang;  //////加入收藏夹
    Button title_question_content_option_share;
     Button title_question_content_option_vipinfo;    ///// 开通vip
     Button title_question_content_option_tijiao; /////题本答案栏的每个选项

     Button title_question_content_option_A; /////题本答案栏的每个选项
     Button title_question_content_option_B; /////题本答案栏的每个选项
     Button title_question_content_option_C; /////题本答案栏的每个选项
    Button title_question_content_option_D; /////题本答案栏的每个选项
    Button title_question_content_option_E; /////题本答案栏的每个选项

    Button btn_start_to_do;

    String pid;
    String weid; ///// 章节id

    String today;            ///////////保存每日海报分享数据
    String libraryid;
    ImageView ig_kaoyan_left;
    ImageView ig_kaoyan_right;
    TextView tv_kaoyan_left;
    TextView tv_kaoyan_right;
      LinearLayout ll_kaoyan_kefu; /////课程信息
      TextView tv_kaoyan_kefu; //////课程信息 添加客服微信号 客服电话

    ImageView ad_class_image;   ////公司广告插入点
    ImageView ad_class_image_4;  ///// 公司4个选项插入
    LinearLayout ll_item_answer_option_4_class;
    ScrollView my_ScrollView;  //////自动滚动试图
    private float mPosX;
    private float mPosY;
    private float mCurPosX=-1;
    private float mCurPosY=-1;
    boolean move=false;
    /**
     * Posts the auto-scroll runnable; it is separate from handlerImageSpan, which carries the
     * share messages.
     */
    Handler handler = new Handler();  //////(自动换页)
    /**
     * Default vertical pixel offset used by the auto-scroll runnable.
     */
    int HIGH_SCROLL = 800;   ///////( 记录自动滚动窗口默认位置 800)
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * HIGH_SCROLL is read when the runnable runs, not when it is posted, so changing it after
     * posting still changes the target.
     */
    private Runnable runnable = new Runnable() {  ///////(自动滚动窗口)
        @Override
        public void run() {
            // Scrolls only vertically; x stays 0.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    LinearLayout ll_start_to_do;
    TextView tv_type;
    TextView tv_num;
    TextView tv_sum_num;
    private SubjectivePagezheng subjective_page;

    String gpid;
    /////////////////////////////////////页面数据
    int freeNumber=1;//////////////////////////免费试题-0  无限免费-1
    String media_url="";   ///////////////播放地址
    /**
     * Index of the question currently shown.
     */
    int curQuestion=0;    //////////////当前题目的index
    int adClassIndex=0;     ///////////广告位置
    /**
     * Also used as the index into KaoyanTestinfo by every share callback.
     */
    int number=0;             ///总题数
    String title = "";            ////////////题目保存
    String curPosition = "";     /////////////////播放位置保存

    String vipid="16";
    String is_buy="0";

    String shareurl="";
    String  sharetext="";
    String   sharetitle="";
    String shareimg="";

    private  Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Share dispatcher: msg.what picks the target, 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5
     * Sina Weibo; any other value does nothing. The no-argument Handler binds to the Looper of the
     * thread that builds the activity, so each share starts on that thread. Every platform gets
     * the same listener logic: on success it flips the answer panels, records the share with "1"
     * and sets today's flag; on cancel it records "0"; on error it records nothing and sets no
     * flag.
     */
    final Handler handlerImageSpan = new Handler() { ///分享功能

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:{
                    /////qq空间
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText(sharetext);    ///////必须
                    sp.setTitleUrl(shareurl);           ///////必须
                    sp.setTitle(sharetitle);               ///////必须
                    sp.setImageUrl(shareimg);           ///////必须
                    // Literal text, not the shareurl field; per the existing comment QQ hides it
                    // and other platforms show it as the site name.
                    sp.setSite("shareurl");                                          //qq平台不会显示该条目，而其它平台会出现“站点：shareurl”

                    sp.setSiteUrl(shareurl);                                      //qq平台不会显示该条目

                    Platform qzone = ShareSDK.getPlatform( QZone.NAME );
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // On a completed share the answer and explanation panels swap state:
                            // if the explanation block is showing, both blocks are hidden and
                            // showAswerSelect(false) runs; otherwise they are shown and the
                            // explanation button turns orange.
                            if (  ll_answer_option_3_reduc.getVisibility()==View.VISIBLE) { ///全部信息已经显示


                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text)); //////答题卡信息
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{////////全部信息已经隐藏
                                // In this QZone branch the answer row is shown whatever the
                                // question type; the other four platforms show it only for type
                                // "1".
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);


                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            // Only onComplete writes "1"; onCancel writes "0" and onError writes
                            // nothing, so only a finished share unlocks content.
                            addUserShareRecord("1");
                            // The key joins today, appid, chapter_id and chapter_parent_id with no
                            // separator, so appid "1" with chapter_id "23" and appid "12" with
                            // chapter_id "3" make the same string. All five platforms build this
                            // key from the entry at index number, so that index must exist in
                            // KaoyanTestinfo when the callback fires, or get() throws.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                            // Cancelling records "0" but leaves the panels and the daily flag
                            // untouched.
                            addUserShareRecord("0");
                        }
                    }); // 设置分享事件回调
                // 执行图文分享
                    qzone.share(sp);

                break;
            }


                // QQ uses the same text, title URL and image fields as QZone; only the platform
                // differs.
                case 2:

                {
                        /////qq
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setText(sharetext);
                        sp.setTitleUrl(shareurl);
                        sp.setTitle(sharetitle);
                        sp.setImageUrl(shareimg);
                        sp.setSite("shareurl");
                        sp.setSiteUrl(shareurl);
                        Platform wechat = ShareSDK.getPlatform( QQ.NAME );
                        wechat.setPlatformActionListener(new PlatformActionListener() {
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
                                    // Type "1" is single choice, the only type whose answer row
                                    // becomes visible here.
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
                                // Same key as the QZone branch, so a share on any platform sets
                                // one shared daily flag.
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
                // The WeChat targets use SHARE_WEBPAGE, which takes its link from setUrl rather
                // than setTitleUrl.
                case 3:
                {
                    // 朋友圈
                    Platform.ShareParams sp = new Platform.ShareParams();
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText(sharetext);
                    sp.setTitle(sharetitle);
                    sp.setUrl(shareurl);
                    sp.setImageUrl(shareimg);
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
                            // Same daily key as the other platforms; keep the four parts and their
                            // order identical in every branch.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            // Cancel is recorded the same way on every platform.
                            addUserShareRecord("0");
                        }
                    });

// 执行图文分享
                    wechatFriends.share(sp);
                }
                break;
                // Same parameters as Moments except the target is the WeChat chat platform.
                case 4:
                {
                    //微信
                    Platform.ShareParams sp = new Platform.ShareParams();
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(imageData);
                    sp.setText(sharetext);
                    sp.setImageUrl(shareimg);
                    sp.setTitle(sharetitle);
                    sp.setUrl(shareurl);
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
                            // Same daily key as the other platforms.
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
                // Weibo is given only an image path, an image URL and text, so the share link has
                // to sit inside the text itself.
                case 5:
                {   /////微博
                    String imgCacheFolder = "";
                    // External storage is used only when mounted; otherwise the same folder chain
                    // is built under the data directory.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // mkdir creates only the last path part, so knapp, then cet4, then audio
                        // must each be created in that order; skipping a level makes every deeper
                        // mkdir fail.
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
                    // The image path handed to Weibo is .../knapp/cet4/audio/icon.png under
                    // whichever root was chosen above.
                    imgCacheFolder = imgCacheFolder + "/icon.png";
                    File file = new File(imgCacheFolder );
                    if (file!= null && !file.exists()) {
                        file.delete();
                    }

                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl(shareimg);
                    sp.setImagePath( imgCacheFolder );           ///////必须
                    // The share URL is added to the end of the text, so an empty shareurl leaves
                    // the post with no link.
                    sp.setText("#考研# @示例学堂 @示例讲师 我正在用示例学堂考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀："+shareurl);    ///////必须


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
                            // Same daily key as the other platforms.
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
}
