package com.telnonix.english.cet4.activity.questionbank.jurismaster;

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
 *法硕考研做题详情页面
 */
public class KaoyanBase extends BasisActivity {




    /**
     * These are the two collapsible answer panels. The explain button and the share-completion
     * callbacks open or close both together. The answer button opens only
     * ll_answer_option_3_answer and keeps ll_answer_option_3_reduc closed.
     */
    LinearLayout ll_answer_option_3_reduc,ll_answer_option_3_answer;//答案解析
    RelativeLayout title_question_content_relativelayout;
    TextView textview_answer_option_3_answer;
    /**
     * onCreate builds this value by concatenating the int extra "position" onto an empty string.
     * onCreate and the delete button then compare it against "wrong" and "collection" to decide
     * which cached list the screen works on.
     */
    String curPosition = "";//从错题集合过来的
    String title = "";//题目title
    String parent_title = "";//题目章节名称
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D,title_question_content_option_E,
            title_question_content_option_answer, title_question_content_option_expain,title_question_content_option_tijiao,title_question_content_option_shoucang,
            btn_title, btn_title_left, btn_title_right,title_question_content_option_share,btn_title_delete,title_question_content_option_vipinfo;
    /**
     * Several paths create this lazily when it is null: initHelpData, getLocalData, setData and
     * the background save thread. The collect, submit and delete handlers use it directly, so they
     * rely on setData having created it when the first question was rendered.
     */
    ZDBHelper helper;
    private Context mContext;
    /**
     * Holds the option rows returned by helper.getQuestionTestInfo() during getLocalData. An
     * option belongs to a question when both its appid and its question_id equal the question's.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * The wait dialog opened by getFragmentDate and by the delete button. Their completion paths
     * close it through DialogThridUtils.closeDialog.
     */
    Dialog mDialog;
    /**
     * mPosX and mPosY hold the ACTION_DOWN point. Together with mCurPosX, mCurPosY and move, they
     * drive swipe detection in the touch listener on title_question_content_relativelayout.
     */
    private float mPosX;//记录按下的位置横坐标
    private float mPosY;//纵坐标
    /**
     * Starts empty. The ad_class_image_4 click handler reads it and, for VIP users, passes it to
     * AdvancedPlayActivity as the videoInfo extra.
     */
    String media_url = "";
    /**
     * topQuestion and nextQuestion move it by one and stop at the first and last entry. The load
     * paths reset it to 0 when it falls outside the list. The option handlers, share callbacks and
     * toClassDetils read the list at this index, so it must point at a valid entry whenever they
     * run.
     */
    int number = 0;// 页面item编号 与list中题目顺序编号一致
    TextView tv_kaoyan_kefu,tv_kaoyan_left,tv_kaoyan_right,TextView_title;
    ImageView ig_kaoyan_left,ig_kaoyan_right;
    LinearLayout ll_kaoyan_kefu;
    LinearLayout linearlayout_shangxia,linearlayout_answer_option_1,relativelayout_answer_and_expain;
    /**
     * Two 500 ms translate animations. myAnimation_Translate_left moves the question area from its
     * place to one parent width to the right and plays after a rightward swipe.
     * myAnimation_Translate_right brings it in from one parent width to the right and plays after
     * a leftward swipe.
     */
    private Animation myAnimation_Translate_right, myAnimation_Translate_left;
    TextView textview_answer_option_3_expain_title, textview_answer_option_3_expain;//辨析章节，辨析，正确答案
    ScrollView my_ScrollView;
    /**
     * Selects the promoted course in DataManager.Instance().myRecoAdClassList that ad_class_image
     * shows. setData advances it by one per rendered question and wraps it to 0. toClassDetils
     * passes the entry at the same index, so the image the user taps and the course that opens
     * stay matched.
     */
    int adClassIndex = 0;

    ImageView ad_class_image,ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class,ll_item_answer_option_3_expain,ll_question_content_option_E;
    TextView textview_answer_option_3_reduc;//干扰项章节，干扰项
    LinearLayout ll_item_answer_option_3_reduc ;
    TextView  textview_answer_option_3_reduc_title;//辨析章节，辨析，正确答案


    TextView title_info_question_title,title_question_book_title,title_question_page_title;
    MixtureTextView title_question_title;
    TextPage title_question_title_a,title_question_title_b,title_question_title_c,title_question_title_d,title_question_title_e;
    /**
     * Read from the serializable "year" extra. It supplies chapter_id for local filtering and the
     * server request, time for matching wrong-answer records, and year for the title. Those reads
     * dereference it without a null check, so the screen needs this extra.
     */
    TestInfo mTestInfo;
    /**
     * The current date formatted in onCreate with a year-month-day pattern. It prefixes the
     * preference keys for the rotating share target and for the explanation unlock, so both start
     * fresh on a new day because their keys change.
     */
    String today;
    /**
     * Start at -1 and keep the last move position between gestures. move records whether any
     * ACTION_MOVE arrived since the last ACTION_UP, so a plain tap does not turn the page.
     */
    private float mCurPosX = -1, mCurPosY = -1;
    boolean move = false;
    /**
     * The answer area for analysis questions. findView hides it and gives it mQuestionType
     * "writting"; btn_start_to_do reveals it.
     */
    private JurismasterSubjectivePage subjective_page;
    /**
     * Created with the activity on the main thread. getLocalData posts its load here, and the
     * answer and explain buttons post the scroll runnable here.
     */
    Handler handler = new Handler();
    /**
     * The y offset that runnable scrolls to. The answer and explain handlers replace the initial
     * 800 with the current height of title_question_title just before posting, so the view moves
     * past the question text toward the panels below it.
     */
    int HIGH_SCROLL = 800;
    /**
     * A single payload reused by addQeFav, addQeWrong, cancelQeFav and cancelQeWrong. setData
     * refills it for the question being rendered and clears wanswer, and intoWrongBase writes the
     * user's answer into wanswer right before addQeWrong sends it.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    /**
     * Chooses which share target the non-VIP explanation prompt offers. The explain handler keeps
     * it in 1..5, which are the message codes handlerImageSpan understands, and it is persisted
     * per day under today + "freeNumber".
     */
    int freeNumber = 1;
    /**
     * The answer and explain handlers post this with a 200 ms delay after changing panel
     * visibility. It smoothly scrolls my_ScrollView to HIGH_SCROLL.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };



    /**
     * 获取本地缓存的试题信息、错题集和收藏
     */
    private void initHelpData() {
        // Rebuilds the cached wrong-answer and collection lists in DataManager from the local
        // tables. The delete button calls it after clearing a flag, so the list it reloads from no
        // longer holds the removed question.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> base_datas = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> question_datas = helper.getQuestionTestInfo();

        // Attaches options to every base row: q_options becomes a new list of the option rows
        // whose appid and question_id both equal the row's. The work grows with base rows times
        // option rows.
        for (KaoyanTestInfo baseTestInfo : base_datas) {
            baseTestInfo.q_options = new ArrayList<QuestionInfo>();
            baseTestInfo.q_options.clear();
            for (QuestionInfo questionInfo : question_datas) {
                if (questionInfo.appid.equals(baseTestInfo.appid)) {
                    if (questionInfo.question_id.equals(baseTestInfo.question_id)) {
                        baseTestInfo.q_options.add(questionInfo);
                    }
                }
            }
        }

        // A wrong record counts here only when is_wrong is 1. Attempts that intoWrongBase graded
        // as correct carry is_wrong 2 and stay out of the wrong list.
        ArrayList<KaoyanTestInfo> mim_cuoti = new ArrayList<KaoyanTestInfo>();
        mim_cuoti.clear();
        ArrayList<KaoyanTestInfo> mim_shoucang = new ArrayList<KaoyanTestInfo>();
        mim_shoucang.clear();
        // helper.getWrongTestInfo() rows carry both is_wrong and is_collection. This method takes
        // the wrong flag from this call and the collection flag from getCollectionTestInfo further
        // down.
        ArrayList<KaoyanTestInfo> mim_cuoti_all = helper.getWrongTestInfo();
        for (KaoyanTestInfo miVocabularyInfo: mim_cuoti_all) {
            if (mim_cuoti_all != null) {
                if (mim_cuoti_all.size() > 0) {
                    if (miVocabularyInfo.is_wrong == 1) {
                        mim_cuoti.add(miVocabularyInfo);
                    }
                    if (miVocabularyInfo.is_collection == 1) {

                    }
                }
            }
        }

        // Drops a record when an already kept record has the same time and question_id, so the
        // first one wins. Example: (time 5, q1), (time 5, q1) and (time 7, q1) leave two entries,
        // one for time 5 and one for time 7.
        ArrayList<KaoyanTestInfo> mim_cuoti_new = new ArrayList<KaoyanTestInfo>();
        for (int i = 0; i < mim_cuoti.size(); i++) {
            boolean is_true = true;
            //如果mim_cuoti_new已经包含这道题了就不再加了
            for (KaoyanTestInfo miVocabularyInfo: mim_cuoti_new) {
                if(miVocabularyInfo.time == mim_cuoti.get(i).time){
                    if(miVocabularyInfo.question_id.equals(mim_cuoti.get(i).question_id)){
                        is_true = false;

                    }
                }
            }
            if(is_true){
                mim_cuoti_new.add(mim_cuoti.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> allBaseTestInfo = new ArrayList<>();
        allBaseTestInfo.clear();
        ArrayList<KaoyanTestInfo> allList = new ArrayList<>();
        allList.clear();
        // For each distinct wrong record, takes a clone of the first base row with the same
        // question_id and copies time, is_collection, Phone and is_wrong onto it. The resulting
        // entries carry the full question content together with the wrong-record flags. A record
        // with no matching base row is left out.
        for (KaoyanTestInfo wrongInfo : mim_cuoti_new) {
            for (KaoyanTestInfo baseTestInfo1 : base_datas) {
                if(baseTestInfo1.question_id.equals(wrongInfo.question_id)){
                    KaoyanTestInfo clone = baseTestInfo1.clone();
                    clone.time = wrongInfo.time;
                    clone.is_collection = wrongInfo.is_collection;
                    clone.Phone = wrongInfo.Phone;
                    clone.is_wrong = wrongInfo.is_wrong;
                    allBaseTestInfo.add(clone);
                    break;
                }
            }
        }
        // Clears and refills AllmWrongTestInfo in place, so code holding a reference to this list
        // object sees the new contents. The collection list below is replaced by a new object
        // instead.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(allBaseTestInfo);

        ArrayList<KaoyanTestInfo> mim_shoucang_all = helper.getCollectionTestInfo();
        mim_shoucang.clear();
        // Keeps collection rows whose is_collection is 1.
        for (int i = 0; i < mim_shoucang_all.size(); i++) {
            if(mim_shoucang_all.get(i).is_collection == 1){
                mim_shoucang.add(mim_shoucang_all.get(i));
            }
        }
        // For each collected record, clones the first base row with the same question_id. The
        // inner loop blanks MyAnswer on each base row it visits, up to and including the match,
        // before cloning, so collection entries start with an empty MyAnswer.
        for (KaoyanTestInfo priceInfo : mim_shoucang) {
            for (int i = 0; i < base_datas.size(); i++) {
                base_datas.get(i).MyAnswer = "";
                if(base_datas.get(i).question_id.equals(priceInfo.question_id)){
                    allList.add(base_datas.get(i).clone());
                    break;
                }
            }
        }
        // Assigns a new list object rather than refilling the old one. A KaoyanTestinfo that was
        // set equal to the previous collection list still points at that old object, which is why
        // the delete button points KaoyanTestinfo at AllmCollectionTestInfo again after calling
        // this.
        DataManager.Instance().AllmCollectionTestInfo = allList;

    }
    /**
     * Turns a share choice into a ShareSDK share. msg.what values 1 to 5 select QZone, QQ,
     * WechatMoments, Wechat and SinaWeibo in that order, matching the freeNumber values the
     * explain dialog sends; other codes fall through the switch untouched. As a field initializer
     * it is built while the activity is constructed, and the no-argument Handler constructor binds
     * it to that thread's looper.
     */
    final Handler handlerImageSpan = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Case 1 shares a titled link with a remote image to QZone. The title, text,
                    // site and link fields are fixed strings shared with case 2.
                    Platform.ShareParams sp = new Platform.ShareParams();

                    sp.setText("法硕考研带您刷题");
                    sp.setTitleUrl("http://www.portal.example/h5/app/appMatrix?app=cet4");  //标题的超链接
                    sp.setTitle("我正在用题海通法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.portal.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp.setSite("题海通");
                    sp.setSiteUrl("http://www.portal.example/h5/app/appMatrix?app=cet4");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    // The completion callbacks in the five cases do the same work. They toggle
                    // both answer panels the way the explain button does, report flag "1" through
                    // addUserShareRecord, and store 1 under the chapter's daily unlock key, which
                    // the explain button checks to open explanations for the first ten questions
                    // of that chapter. A cancel reports flag "0", and an error is ignored.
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
                            // The unlock key is the date string followed directly by appid,
                            // chapter_id and chapter_parent_id, with no separator. Example:
                            // chapter_id "12" and chapter_parent_id "3" add "123" after the appid.
                            // The explain button builds the same key, so both must concatenate in
                            // the same order.
                            String today_study = today+DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_study, 1);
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
                // Case 2 sends the same fixed link, title, text and image as case 1 to the QQ
                // platform.
                case 2:
                    Platform.ShareParams ss = new Platform.ShareParams();
                    ss.setText("法硕考研带您刷题");
                    ss.setTitleUrl("http://www.portal.example/h5/app/appMatrix?app=cet4");  //标题的超链接
                    ss.setTitle("我正在用题海通法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    ss.setImageUrl("https://video.portal.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    ss.setSite("题海通");
                    ss.setSiteUrl("http://www.portal.example/h5/app/appMatrix?app=cet4");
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
                            String today_study = today+DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_study, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(ss);
                    break;
                // Case 3 shares to WechatMoments as a webpage share. The launcher icon, decoded
                // from getApplicationInfo().icon, goes in as inline image data alongside the
                // remote image URL.
                case 3:
                    Platform.ShareParams sp3 = new Platform.ShareParams();
                    // The bitmap is decoded from the app's own icon resource on every share, so no
                    // file on storage is needed for the image.
                    Bitmap imagePath = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(imagePath);
                    sp3.setText("法硕考研带您刷题");
                    sp3.setTitle("我正在用题海通法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.portal.example/h5/app/appMatrix?app=cet4");
                    sp3.setImageUrl("https://video.portal.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");

                    Platform platform3 = ShareSDK.getPlatform(WechatMoments.NAME);
                    platform3.setPlatformActionListener(new PlatformActionListener() {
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
                            String today_study = today+DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_study, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    platform3.share(sp3);

                    break;
                // Case 4 sends the same webpage share as case 3 to the Wechat platform, with the
                // decoded launcher icon as image data.
                case 4:
                    Platform.ShareParams sp4 = new Platform.ShareParams();
                    Bitmap icon4 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp4.setShareType(Platform.SHARE_WEBPAGE);
                    sp4.setImageData(icon4);
                    sp4.setText("法硕考研带您刷题");
                    sp4.setImageUrl("https://video.portal.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp4.setTitle("我正在用题海通法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp4.setUrl("http://www.portal.example/h5/app/appMatrix?app=cet4");
                    Platform platform4 = ShareSDK.getPlatform(Wechat.NAME);
                    platform4.setPlatformActionListener(new PlatformActionListener() {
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
                            String today_study = today+DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_study, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    platform4.share(sp4);
                    break;

                // Case 5 prepares a local image path for the SinaWeibo share. The directory chain
                // knapp/cet4/audio is built under external storage when it is mounted, and under
                // the system data directory otherwise.
                case 5:
                    String SD_path = "";
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {

                        // File.mkdir creates a single level per call, so knapp, then cet4, then
                        // audio are each checked and created in turn; skipping a level would make
                        // the next mkdir fail.
                        String rootPath = Environment.getExternalStorageDirectory()
                                .toString() + "/knapp";
                        File rootFile = new File(rootPath);
                        if (!rootFile.exists()) {
                            rootFile.mkdir();
                        }
                        String rootPath_cet4 = rootFile.toString() + "/cet4";
                        File rootFile_cet4 = new File(rootPath_cet4);
                        if (!rootFile_cet4.exists()) {
                            rootFile_cet4.mkdir();
                        }
                        SD_path = rootPath_cet4 + "/audio";
                        File file_audio = new File(SD_path);
                        if (!file_audio.exists()) {
                            file_audio.mkdir();
                        }


                    } else {
                        // The fallback chain mirrors the external-storage one under
                        // Environment.getDataDirectory().
                        String rootPath = Environment.getDataDirectory()
                                .toString() + "/knapp";
                        File rootFile = new File(rootPath);
                        if (!rootFile.exists()) {
                            rootFile.mkdir();
                        }
                        String rootPath_cet4 = rootFile.toString() + "/cet4";
                        File rootFile_cet4 = new File(rootPath_cet4);
                        if (!rootFile_cet4.exists()) {
                            rootFile_cet4.mkdir();
                        }
                        SD_path = rootPath_cet4 + "/audio";
                        File file_audio = new File(SD_path);
                        if (!file_audio.exists()) {
                            file_audio.mkdir();
                        }
                    }
                    String audio_path = SD_path+"/icon.png";
                    File file = new File(audio_path);
                    if(!file.exists()){
                        file.delete();
                    }
                    // Unlike cases 1 to 4, this share puts the link inside the post text and gives
                    // the image both as a local path in the audio directory and as a remote URL.
                    Platform.ShareParams sp5 = new Platform.ShareParams();
                    sp5.setImageUrl("https://video.portal.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png");
                    sp5.setImagePath(audio_path);
                    sp5.setText("#考研# @题海通考研 @考研政治示例讲师 我正在用题海通法硕考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.portal.example/h5/app/appMatrix?app=cet4");
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(new PlatformActionListener() {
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
                            String today_study = today+DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(today_study, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    weibo.share(sp5);
                    break;
            }
        }
    };
    /**
     * Grades the current question and records it. MyAnswer is rebuilt by appending the key of
     * every option whose keystate is set, in q_options order.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (option.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += option.key;
                }
            }
        }
        // The stored answer loses its commas before the comparison. Example: options A and C
        // selected give MyAnswer "AC"; answer "A,C" becomes "AC", they match, and is_wrong becomes
        // 2 and is saved. The comparison is exact string equality, so the letter order in answer
        // matters.
        String ranwer_no_dou = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",","");
        if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(ranwer_no_dou)){
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        }else{
            // A non-empty answer that does not match sets is_wrong to 1 and saves it. An empty
            // selection saves nothing locally.
            if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
            }
        }
        // Whatever the outcome, the built answer goes into quesInfo.wanswer and addQeWrong sends
        // the attempt. The server call also runs for correct and for empty answers.
        quesInfo.wanswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_jurismaster_layout );
        mContext = this;
        // Reads the launch extras. "position" becomes curPosition as text, "curQuestion" is the
        // starting index with default 0, "year" supplies the chapter's TestInfo, and "title" and
        // "parent_title" label the screen and the server records.
        Intent intent = getIntent();
        curPosition = ""+intent.getIntExtra("position",0);
        number = intent.getIntExtra("curQuestion", 0);
        // The cast needs the "year" extra to hold a TestInfo. Later code dereferences mTestInfo
        // without checking it.
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // new 一个日期格式化
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
        // new 一个当前日期
        Date curDate=new Date(System.currentTimeMillis());
        //对格式化进行赋值
        today=sdf.format(curDate);
        // findView must run before anything touches the view fields. The resets after it blank the
        // texts and hide the option and action buttons until setData shows the ones the current
        // question needs.
        findView();
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        // Shows the intent title at once; setData may later change title to the year label for
        // year papers.
        TextView_title.setText(""+title);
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
        // Chooses the question source. "wrong" fills KaoyanTestinfo with cached wrong entries
        // whose time equals mTestInfo.time, and "collection" makes KaoyanTestinfo the cached
        // collection list; both show the delete button. Otherwise, when the starting index is
        // above 0 and this title was the last one setData stored under "ZuiXinZhuanJie", the list
        // already in memory is reused. The remaining cases load the chapter from the local tables
        // and then from the server.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                for (KaoyanTestInfo allTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if(mTestInfo.time == allTestInfo.time){
                        // Entries are matched to the opened paper by the time value alone, so
                        // wrong entries from other papers with a different time stay out.
                        DataManager.Instance().KaoyanTestinfo.add(allTestInfo);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);

                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // This aliases the two fields to one list object, so edits to entries through
                // KaoyanTestinfo also show in AllmCollectionTestInfo.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;

                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);

                }
            } else {
                String lastChapter = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // Reusing the in-memory list depends on setData having stored this same intent
                // title as the last studied chapter. A start index of 0 takes the full reload
                // instead.
                if (number > 0 && lastChapter.equals(intent.getStringExtra("title"))) {
                    //判断最新学习的章节是否等于当前章节
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);

                    }
                } else {
                    // getLocalData only posts its work, so the cached chapter renders after
                    // onCreate returns. getFragmentDate starts the server request at once, but its
                    // result is delivered later on the same main thread, behind the already queued
                    // local load. That ordering lets onNext copy isread and MyAnswer from the
                    // cached list onto the server entries.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();
            getFragmentDate();
        }

        // Restores today's share-target counter. A negative stored value is replaced by 1 and
        // written back; other out-of-range values are clamped when the explain dialog builds its
        // message.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
        if(freeNumber<0){
            ConfigManager.Instance(mContext).putInt(today+"freeNumber", 1);
            freeNumber = 1;
        }

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Loads the promoted course image at adClassIndex. myRecoAdClassList must hold at least
        // one entry, or get throws IndexOutOfBoundsException. When setData already ran in a branch
        // above, it has advanced adClassIndex and loaded the same index, so this call shows the
        // same picture.
        String imgUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgUrl).into(ad_class_image);
        // The course promotion block is hidden when the stored "is_miReview" string contains a
        // fixed marker, and shown otherwise.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);

        if(is_miReview.contains("8.379.0418")){
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        }else{
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        // Tapping the promoted course image opens the course detail page for the entry at
        // adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toClassDetils();
            }
        });

        // The second ad image is a fixed remote picture. Tapping it plays media_url for VIP users
        // and opens the VIP window dialog for others.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);

        Picasso.get().load("https://video.portal.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        //广告图宽度按屏幕宽度减去两侧边距计算，高度按640:360比例
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        // Example: a stored screen width of 1080 gives width = 1080 - (80 + 50) * 2 = 820 and
        // height = 820 * 360 / 640 = 461 after integer division. Both ad images receive this one
        // LayoutParams object, so they end up the same size.
        int managerWidth = 0;
        int space = 50;
        int mLeft = 80;
        managerWidth = SPUtils.getScreenWidth("screenWidth",managerWidth);
        int width = managerWidth -(mLeft+space)*2;
        layoutParams.height = width*360/640;
        layoutParams.width = width;
        ad_class_image_4.setLayoutParams(layoutParams);
        ad_class_image.setLayoutParams(layoutParams);

    }

    /**
     * Starts AdvancedPlayActivity with the given video info, videoStyle "1", fixed classid and id
     * extras, and an empty lessonid.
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
     * Plays the video only when SettingConfig reports isVip() equal to 1. Any other value opens
     * the VIP window dialog tagged with this page's code and a page title.
     */
    private void verifyVipinfo(String media_url) {
        if (SettingConfig.Instance(mContext).isVip()==1) {
            goToPlay(media_url);
        }else{
            DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学题海通题库做题详情",mContext,true,true);
        }

    }
    /**
     * Looks up the views, builds the swipe animations and wires the listeners. The listeners read
     * number and the shared list when they fire, not when they are created, so they follow later
     * question changes.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        //向右平移移出的动画效果
        myAnimation_Translate_left = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));//并且动画先加速后减速
        //从右侧平移移入的动画效果
        myAnimation_Translate_right = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));//并且动画先加速后减速
        ad_class_image = (ImageView)findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView)findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout)findViewById(R.id.ll_item_answer_option_4_class);
        // The five option buttons map by position to q_options indexes 0 to 4. Each click handler
        // first checks that q_options is long enough, so a button beyond the option count does
        // nothing when tapped.
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A's click, repeated for B to E with their own index. The handler calls
        // q_options.size() before any null check, so it needs the current question to have a
        // non-null option list.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // For single-choice questions (type "1"), hideButton clears every selection
                    // first, so the toggle below always selects: tapping the already chosen option
                    // of a single-choice question keeps it chosen. For other types the tap flips
                    // this option's keystate, which allows several choices.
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
                        // The value that counts is the rebuilt one: MyAnswer is reset and refilled
                        // from the keystate flags in option order, while PageStats_answer keeps
                        // the letter tapped last. Example: with options 0 and 2 selected and keys
                        // "A" and "C", MyAnswer ends as "AC".
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                        DataManager.Instance().PageStats_answer = "A";
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                            for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (option.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += option.key;
                                }
                            }
                        }
                        // Logs the tap. from_position_code has the form "Button_" + s_num +
                        // "_N_0", where N is 1 for A, 2 for B and 3 for C. ext7 and ext8 carry the
                        // rebuilt answer and the correct answer.
                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "KaoyanBase";
                        info.page_name = "法硕考研做题详情";
                        info.from_page_code = "KaoyanBase";
                        info.from_page_name = "法硕考研做题详情";
                        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "1_" + "0";
                        info.from_position_name = "选择答案A";
                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        info.content_type = "test_content_detail_action";
                        info.ext1 = "" + DataManager.Instance().PageStats_year;
                        info.ext2 = "" + DataManager.Instance().PageStats_title;
                        info.ext3 = "" + DataManager.Instance().PageStats_index;
                        info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        info.ext5 = "" + "选择答案A";
                        info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;

                        UIUtils.setPageStatslog(info);

                    }
            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for index 1; the tap is ignored when the question has fewer than
        // two options.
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
                            for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (option.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += option.key;
                                }
                            }
                        }
                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "KaoyanBase";
                        info.page_name = "法硕考研做题详情";
                        info.from_page_code = "KaoyanBase";
                        info.from_page_name = "法硕考研做题详情";
                        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "2_" + "0";
                        info.from_position_name = "选择答案B";
                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        info.content_type = "test_content_detail_action";
                        info.ext1 = "" + DataManager.Instance().PageStats_year;
                        info.ext2 = "" + DataManager.Instance().PageStats_title;
                        info.ext3 = "" + DataManager.Instance().PageStats_index;
                        info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        info.ext5 = "" + "选择答案B";
                        info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;

                        UIUtils.setPageStatslog(info);
                    }
            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for index 2; the tap is ignored when the question has fewer than
        // three options.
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
                            for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (option.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += option.key;
                                }
                            }
                        }

                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "KaoyanBase";
                        info.page_name = "法硕考研做题详情";
                        info.from_page_code = "KaoyanBase";
                        info.from_page_name = "法硕考研做题详情";
                        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "3_" + "0";
                        info.from_position_name = "选择答案C";
                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        info.content_type = "test_content_detail_action";
                        info.ext1 = "" + DataManager.Instance().PageStats_year;
                        info.ext2 = "" + DataManager.Instance().PageStats_title;
                        info.ext3 = "" + DataManager.Instance().PageStats_index;
                        info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        info.ext5 = "" + "选择答案C";
                        info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;

                        UIUtils.setPageStatslog(info);
                    }
            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for index 3; the tap is ignored when the question has fewer than
        // four options.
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
                            for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (option.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += option.key;
                                }
                            }
                        }
                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "KaoyanBase";
                        info.page_name = "法硕考研做题详情";
                        info.from_page_code = "KaoyanBase";
                        info.from_page_name = "法硕考研做题详情";
                        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4_" + "0";
                        info.from_position_name = "选择答案D";
                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        info.content_type = "test_content_detail_action";
                        info.ext1 = "" + DataManager.Instance().PageStats_year;
                        info.ext2 = "" + DataManager.Instance().PageStats_title;
                        info.ext3 = "" + DataManager.Instance().PageStats_index;
                        info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        info.ext5 = "" + "选择答案D";
                        info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;

                        UIUtils.setPageStatslog(info);

                    }
            }
        });

        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for index 4; the tap is ignored when the question has fewer than
        // five options, and setData shows the E row only when it has five or more.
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
                            for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                                if (option.keystate) {
                                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += option.key;
                                }
                            }
                        }
                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "KaoyanBase";
                        info.page_name = "法硕考研做题详情";
                        info.from_page_code = "KaoyanBase";
                        info.from_page_name = "法硕考研做题详情";
                        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4_" + "0";
                        info.from_position_name = "选择答案E";
                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        info.content_type = "test_content_detail_action";
                        info.ext1 = "" + DataManager.Instance().PageStats_year;
                        info.ext2 = "" + DataManager.Instance().PageStats_title;
                        info.ext3 = "" + DataManager.Instance().PageStats_index;
                        info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        info.ext5 = "" + "选择答案E";
                        info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                        info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;

                        UIUtils.setPageStatslog(info);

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
        // The back button logs a "Button_0_0" action with the page's stats context, then finishes
        // the activity.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "法硕考研做题详情";
                info.from_position_code = "Button_"  + "0_" + "0" ;
                info.from_position_name = "返回";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "" + "返回";

                UIUtils.setPageStatslog(info);
                finish();
            }
        });
        // Opens the app-page dialog. That helper declares ParseException, which is caught and
        // printed so the tap does not crash the screen.
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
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

        //删除错题集合项目
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when curPosition is empty. Otherwise it clears the flag on the
                // current entry, writes it with updateWrongTestInfo, rebuilds the cached lists
                // with initHelpData, and reloads KaoyanTestinfo from them. initHelpData has to run
                // before the reload, because the reload reads the rebuilt cache.
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // Setting is_wrong to 0 before the update makes the entry fail the
                        // is_wrong == 1 filter in initHelpData, so it drops out of the rebuilt
                        // wrong list.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: =="+ " is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // In the wrong branch KaoyanTestinfo is its own list, so it is emptied and
                        // refilled with rebuilt wrong entries whose time matches mTestInfo.time.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo allTestInfo : DataManager.Instance().AllmWrongTestInfo) {
                            if(mTestInfo.time == allTestInfo.time){
                                DataManager.Instance().KaoyanTestinfo.add(allTestInfo);
                            }
                        }

                    } else if (curPosition.equals("collection")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: =="+ " is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // In the collection branch KaoyanTestinfo can still be the old collection
                        // list object. initHelpData has already given AllmCollectionTestInfo a new
                        // list, so this clear empties only the old object before KaoyanTestinfo is
                        // pointed at the new one.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;

                    }
                    // After a removal the screen restarts at the first remaining question. When
                    // nothing is left, the dialog closes and the activity finishes.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        number = 0;
                        setData(number);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    }else{
                        //更新数据 并且返回上个页面
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    }
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);

        title_question_content_relativelayout = (RelativeLayout)findViewById(R.id.title_question_content_relativelayout);
        // Returns true for every event, so the container consumes the whole gesture. Example: down
        // at (300, 400) and the last move at (100, 420) give dx = -200 and dy = 20; the drag is
        // mainly horizontal and leftward, so nextQuestion runs and the new question slides in from
        // the right.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下事件
                        //获取按下的位置值赋值给mPosX , mPosY
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A gesture with no ACTION_MOVE is a tap and does not turn the page. A
                        // drag turns the page when its horizontal distance exceeds its vertical
                        // distance and 5 pixels.
                        if(move == false){
                            break;
                        }
                        //横向滑动大于纵向滑动
                        if(Math.abs(mCurPosX - mPosX) > Math.abs(mCurPosY - mPosY)) {
                            //如果当前mCurPosX-mPosX>0则向右滑动
                            if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                // A rightward drag goes back one question. The animation starts
                                // after topQuestion has already replaced the content, so the newly
                                // shown question is what slides.
                                topQuestion();
                                title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                            } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                nextQuestion();
                                title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                            }
                        }
                        move = false;
                        break;
                }
                return true;
            }
        });
        // Submit reveals the answer, explain and collect buttons, hides itself and the VIP and
        // share buttons, and grades the attempt through intoWrongBase.
        title_question_content_option_tijiao = (Button)findViewById(R.id.title_question_content_option_tijiao);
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
        title_question_content_option_shoucang = (Button)findViewById(R.id.title_question_content_option_shoucang);
        // Toggles the collection state. The state is kept in ConfigManager under the question id,
        // where 2 means collected.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int isStudy = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);

                // Un-collecting clears is_collection, saves the row, asks the server to drop the
                // record, updates the label and stores 0. The local toast shows at once, and
                // cancelQeFav can show a second one when the server answers 200.
                if (isStudy == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    CustomToast.showToast(mContext,"取消收藏成功",1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);

                }else {
                    // Collecting saves the row with is_collection 1. The preference, the server
                    // call and the label change happen only when saveWrongTestInfo returns true,
                    // so a failed local save leaves the button as it was.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    boolean is_true = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
                    if (is_true) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button)findViewById(R.id.title_question_content_option_vipinfo);
        // The VIP info button shows a course description read from preferences and opens the
        // promoted course when tapped.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(""+classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button)findViewById(R.id.title_question_content_option_answer);
        // Rebuilds MyAnswer from the option flags, then prepares the answer text. With nothing
        // selected it shows only the correct answer; with a selection it shows both on two lines.
        // Example: MyAnswer "AB" and answer "A,C" show my answer "AB" above correct answer "A,C".
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (option.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += option.key;
                        }
                    }
                }
                if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){

                    String ranwer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
                    if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                        ranwer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
                    }else{
                        ranwer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
                    }

                    // Type "3" questions show the raw answer text, which Html.fromHtml then
                    // renders as markup.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        ranwer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(ranwer));
                }
                // When the answer panel is open, both panels close and the options become
                // selectable again. Otherwise only the answer panel opens, the options lock with
                // the correct ones marked, and intoWrongBase grades the attempt again, so repeated
                // opening sends repeated records.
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
                    intoWrongBase();
                }

                // The scroll target is read just before posting, so it follows the current
                // question's text height.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable,200);
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "法硕考研做题详情";
                // "_5_1" marks the answer button in the stats; the explain button uses "_5_2" and
                // the course link uses "_5_0".
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5_" + "1";
                info.from_position_name = "正确答案";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "" + "正确答案";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;

                UIUtils.setPageStatslog(info);
            }
        });
        title_question_content_option_expain = (Button)findViewById(R.id.title_question_content_option_expain);
        // Builds the same answer text as the answer button, then decides whether the explanation
        // may open.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (option.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += option.key;
                        }
                    }
                }
                if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){

                    String ranwer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
                    if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                        ranwer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
                    }else{
                        ranwer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
                    }

                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        ranwer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(ranwer));
                }

                // VIP users toggle both panels, and opening them grades the attempt through
                // intoWrongBase.
                if(SettingConfig.Instance(mContext).isVip()==1){
                    if(ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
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
                        intoWrongBase();
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable,200);
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "法硕考研做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "法硕考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5_" + "2";
                    info.from_position_name = "解析";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "" + "解析";
                    info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info);
                }else {
                    //当天分享过本章节后，前10题可免费查看解析
                    String today_study = today+DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int streak = ConfigManager.Instance(mContext).loadInt(today_study);

                    // Question indexes 0 to 9 qualify once the chapter's unlock flag is 1. Unlike
                    // the VIP path, this toggle does not call intoWrongBase.
                    if (streak == 1&&number<10) {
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
                    }else {
                        // Clamps freeNumber into 1..5: for example 6 and 0 both become 1, so the
                        // message below and the handler code are in range.
                        if(freeNumber>5){
                            freeNumber = 1;
                        }
                        if(freeNumber <= 1 ){
                            freeNumber = 1;
                        }
                        String content = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // The dialog text names the share target that matches freeNumber. The
                        // default text survives only when the switch misses, which the clamp above
                        // rules out.
                        switch (freeNumber){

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
                        }

                        // Questions at indexes 0 to 4 offer a free share or a direct purchase;
                        // later questions offer buying a course or a direct purchase.
                        if(number<5){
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
                                            // The share message goes out before freeNumber
                                            // advances, so this tap shares to the current target
                                            // and the next prompt offers the following one.
                                            // Example: freeNumber 3 sends code 3, WechatMoments,
                                            // and then 4 is stored under today + "freeNumber";
                                            // after 5 the value wraps to 1.
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber++;
                                            if(freeNumber>5){
                                                freeNumber = 1;
                                            }
                                            ConfigManager.Instance(mContext).putInt(today+"freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // A direct purchase is reported with share flag "2"
                                            // before the VIP dialog opens.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","法硕考研题海通题库做题详情",mContext,true,true);


                                        }
                                    })
                                    .show();
                        }else{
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
                                            // Buying a course is reported with share flag "3"
                                            // right after the course page starts.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase","法硕考研题海通题库做题详情",mContext,true,true);


                                        }
                                    })
                                    .show();

                        }

                    }
                }
            }
        });
        title_question_content_option_share = (Button)findViewById(R.id.title_question_content_option_share);
        // This button leads to the teacher contact, which requires VIP; see toTeacherQuestions.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    toTeacherQuestions();

            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The left text and image both go back one question, and the right text and image below
        // both move forward one.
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
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer =(LinearLayout)findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc =(LinearLayout)findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);

        textview_answer_option_3_reduc= (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);

        /**
         * 主观题部分
         */
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        // Analysis questions show btn_start_to_do instead of options. Pressing it reveals
        // subjective_page and relabels the button for later presses.
        btn_start_to_do = (Button)findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        subjective_page = (JurismasterSubjectivePage)findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        // The subjective page is set up for a written answer before any question is shown.
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示底部做题部分
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
    }
    //显示选择的答案是A 还是B 还是C 还是D 还是E
    private void showAswerSelect(boolean isFaced) {

        // With isFaced false, the five buttons become clickable and are coloured from MyAnswer
        // alone. With isFaced true they lock, and the correct letters are then painted green over
        // the user's choice. Matching uses String.contains with the letters A to E.
        if(!isFaced){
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
        }else{

            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // The green style is applied last, so a correct letter shows green whether or not the
            // user chose it. Example: MyAnswer "AB" and answer "A,C" give A green, B in the chosen
            // style, C green, and D and E normal.
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")){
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
            
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")){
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
            
            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")){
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

            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")){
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

            if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")){
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }

        }

    }

    /**
     * Re-enables option taps, then steps back one question. At index 0 it shows a toast and
     * re-renders the current question with both panels closed.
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

                // MyAnswer is rebuilt here for the stats record by prepending keys, so options A
                // and C selected give "CA". The record is sent before number changes, so it
                // describes the question being left.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (option.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = option.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "法硕考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6_" + "0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "" + "上一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                // After stepping, both panels close and the answer and explain buttons return to
                // the normal colour; setData restores the option styles from keystate.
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
     * Mirrors topQuestion, with the last index as the stopping point and stats code "_6_2" for
     * moving forward.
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
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (option.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = option.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "法硕考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6_" + "2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "" + "下一题";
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
     * VIP users get a logged "名师答疑" action and, when a QQ client is installed, a chat intent built
     * from the stored contact number. Others get the VIP dialog.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip()==1) {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (option.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = option.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "法硕考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6_" + "1";
                info.from_position_name = "名师答疑";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "" + "名师答疑";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;

                UIUtils.setPageStatslog(info);

                if (UIUtils.isQQClientAvailable(mContext)) {
                    // Java evaluates the default argument before getPrefString runs, so
                    // listSystemInfo must hold at least one entry even when a stored number
                    // exists.
                    String qq = SPUtils.getPrefString("kefuqq", ""+DataManager.Instance().listSystemInfo.get(0).qq);
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase","法硕考研做题详情",mContext,true,true);
        }

    }

    /**
     * Resets the five option buttons to the unselected style and clears keystate for each option
     * that exists, guarded by the size checks. Single-choice taps call it before setting the new
     * choice.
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
     * Posted with zero delay, so the load runs on the main thread after the current message, not
     * inside onCreate. mTestInfo must already be set when it runs.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                ArrayList<KaoyanTestInfo> base_datas = helper.getBaseTestInfo();
                // KaoyanTestinfo becomes a new list holding the base rows whose chapter_id equals
                // the opened chapter's. References to the previous list keep their old contents.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo baseTestInfo : base_datas) {
                    if(mTestInfo.chapter_id.equals(baseTestInfo.chapter_id)){
                        DataManager.Instance().KaoyanTestinfo.add(baseTestInfo);
                    }
                }

                // Options are attached by appid and question_id as in initHelpData, giving each
                // question a fresh q_options list.
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo baseTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    baseTestInfo.q_options = new ArrayList<QuestionInfo>();
                    baseTestInfo.q_options.clear();
                    for (QuestionInfo questionInfo : mQuestionInfo) {
                        if (questionInfo.appid.equals(baseTestInfo.appid)) {
                            if (questionInfo.question_id.equals(baseTestInfo.question_id)) {
                                baseTestInfo.q_options.add(questionInfo);
                            }
                        }
                    }
                }
                // Wrong records with is_wrong above 0 (both 1 for wrong and 2 for correct) and the
                // same time as mTestInfo are used to restore earlier answers.
                ArrayList<KaoyanTestInfo> mim_cuoti = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> mim_cuoti_all = helper.getWrongTestInfo();
                for (KaoyanTestInfo miVocabularyInfo : mim_cuoti_all) {

                    if (miVocabularyInfo.is_wrong > 0) {
                        if(mTestInfo.time == miVocabularyInfo.time){
                            mim_cuoti.add(miVocabularyInfo);
                        }
                    }
                }
                // Each question starts with an empty MyAnswer and takes the saved answer of a
                // matching question_id. When several records match, the last one in the list wins.
                for (KaoyanTestInfo baseTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    baseTestInfo.MyAnswer = "";
                    for (KaoyanTestInfo wrong_data : mim_cuoti) {
                        if (baseTestInfo.question_id.equals(wrong_data.question_id)) {
                            baseTestInfo.MyAnswer = wrong_data.MyAnswer;
                        }
                    }
                }
                //更新最后学习的题目编号
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    // Keeps the requested index when it lies inside the list, otherwise starts at
                    // 0. Example: number 25 with 20 questions renders index 0.
                    if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                        setData(number);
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
     * Shows a wait dialog and requests the chapter's questions from the server. The request runs
     * on the io scheduler and its callbacks run on the main thread.
     */
    private void getFragmentDate() {
    mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
    //从服务器获取本章节试题
        ServiceFactory.createService ("https://api.portal.example/", ReviewsService.class).getChapterQuestionsList(mTestInfo.chapter_id, "10203")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the wait dialog and says so; the list already in memory
                        // stays in place.
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        DialogThridUtils.closeDialog(mDialog);
                        if (e instanceof UnknownHostException) {

                        }

                    }

                    @Override
                    public void onNext(TextKaoyanListResponse getResponse) {
                        // With result code 200 and a non-empty list, isread and MyAnswer are
                        // copied by id from the list in memory onto the server entries. Then the
                        // server list replaces KaoyanTestinfo. The matching is a nested loop over
                        // both lists.
                        if (200 == getResponse.getResult_code()) {
                            if (getResponse.getInfo() != null && getResponse.getInfo().size() > 0) {
                                for (KaoyanTestInfo quesInfo : getResponse.getInfo()) {
                                    for (KaoyanTestInfo quesInfo_save : DataManager.Instance().KaoyanTestinfo) {
                                        if (quesInfo.id.equals(quesInfo_save.id)) {
                                            quesInfo.isread = quesInfo_save.isread;
                                            quesInfo.MyAnswer = quesInfo_save.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = getResponse.getInfo();
                                // The background thread iterates a copy, so clearing or adding to
                                // the shared list on the main thread does not disturb its loop;
                                // the copy still holds the same question objects.
                                final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanBase.this);
                                        }
                                        for (int i = 0; i < saveList.size(); i++) {
                                            // Stores each base row and its options so the next
                                            // cached load through getLocalData finds this
                                            // chapter's data.
                                            helper.saveBaseTestInfo(saveList.get(i));

                                            if (saveList.get(i).q_options != null && saveList.get(i).q_options.size() > 0) {
                                                for (int j = 0; j < saveList.get(i).q_options.size(); j++) {
                                                    helper.saveQuestionTestInfo(saveList.get(i).q_options.get(j));
                                                }
                                            }
                                        }
                                    }
                                }).start();
                                //更新最后学习的题目编号
                                if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                                    setData(number);
                                } else {
                                    number = 0;
                                    setData(number);
                                }
                                btn_title.setText("" + title);
                            }

                        }else{

                        }
                        // The dialog closes after any delivered response. Non-200 codes and empty
                        // lists leave the current list as it is.
                        DialogThridUtils.closeDialog(mDialog);


                    }
                });

    }
    /**
     * Renders the question at the given index and syncs state around it. The parameter hides the
     * field of the same name. It fills quesInfo for the server helpers, marks the row read and
     * saves it, restores selections from MyAnswer, builds the header and answer panels, and
     * records the index as reading progress.
     */
    public void setData(final int number) {

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText(""+title);
        // A negative index is treated as 0, for example -1 renders the first question. An index at
        // or past the list size throws from get.
        int nm = 0;
        if (number > 0) {
            nm = number;
        }
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        KaoyanTestInfo show_bean = DataManager.Instance().KaoyanTestinfo.get(nm);
        DataManager.Instance().curKaoyanTestInfo=show_bean;
        // The title is re-read from the intent on each render and becomes year + "真题" when
        // mTestInfo has a year, so questions from a year paper are labelled by year.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if(!TextUtils.isEmpty(mTestInfo.year)){
            title = mTestInfo.year+"真题";
        }
        // quesInfo now describes this question. addQeFav, cancelQeFav and addQeWrong read it
        // later, so they act on the question rendered last. wanswer is cleared here and filled by
        // intoWrongBase.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id=show_bean.id;
        quesInfo.question_id=show_bean.question_id;
        quesInfo.chapter_parent_id=show_bean.chapter_parent_id;
        quesInfo.chapter_parent_title=parent_title;
        quesInfo.chapter_id=show_bean.chapter_id;
        quesInfo.title=show_bean.title;
        quesInfo.chapter_title=title;
        quesInfo.platiform="android";
        quesInfo.userfrom="cet4";
        quesInfo.appid="10203";
        quesInfo.ranswer=show_bean.answer;
        quesInfo.wanswer="";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marking the row read and saving it lets isread survive into the next local load, from
        // which getFragmentDate copies it onto server entries.
        DataManager.Instance().KaoyanTestinfo.get(nm).isread =  1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(nm));

        // Turns a null or empty MyAnswer into "", so the contains checks below cannot hit null.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer = "";
        }


        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Fills the option texts and restores selections: an option whose letter appears in
        // MyAnswer gets keystate true. Example: MyAnswer "BD" selects options 1 and 3. Flags that
        // are already true stay true, since this block does not set any to false.
        if (show_bean.q_options != null && show_bean.q_options.size() > 0) {
            if(show_bean.q_options.size()>0){
                title_question_title_a.setText(show_bean.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer.contains("A")) {
                    show_bean.q_options.get(0).keystate = true;
                }
            }

            if(show_bean.q_options.size()>1){
                title_question_title_b.setText(show_bean.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer.contains("B")) {
                    show_bean.q_options.get(1).keystate = true;
                }
            }

            if(show_bean.q_options.size()>2){
                title_question_title_c.setText(show_bean.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer.contains("C")) {
                    show_bean.q_options.get(2).keystate = true;
                }
            }
            if(show_bean.q_options.size()>3){
                title_question_title_d.setText(show_bean.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer.contains("D")) {
                    show_bean.q_options.get(3).keystate = true;
                }
            }
            // The E row appears only for questions with five or more options.
            if(show_bean.q_options.size()>4){
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(show_bean.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer.contains("E")) {
                    show_bean.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(show_bean.title)){
                title_question_title.setText(show_bean.title);
            }

            if(!TextUtils.isEmpty(show_bean.s_num)){
                title_question_book_title.setText(show_bean.s_num);
            }
            for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(nm).q_options) {
                if (option.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer += option.key;
                }
            }
            // Styles each option button from its keystate and shows as many buttons as the
            // question has options. A question without options hides all five and blanks their
            // texts.
            if(show_bean.q_options.size()>0){
                if (show_bean.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_A.setVisibility(View.VISIBLE);
            }else{
                title_question_content_option_A.setVisibility(View.GONE);
            }

            if(show_bean.q_options.size()>1){
                if (show_bean.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_B.setVisibility(View.VISIBLE);
            }else{
                title_question_content_option_B.setVisibility(View.GONE);
            }

            if(show_bean.q_options.size()>2){
                if (show_bean.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_C.setVisibility(View.VISIBLE);
            }else{
                title_question_content_option_C.setVisibility(View.GONE);
            }

            if(show_bean.q_options.size()>3){
                if (show_bean.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_D.setVisibility(View.VISIBLE);
            }else{
                title_question_content_option_D.setVisibility(View.GONE);
            }

        if(show_bean.q_options.size()>4){
            if (show_bean.q_options.get(4).keystate) {
                title_question_content_option_E.setTextColor(Color.WHITE);
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
            } else {
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
            }
            title_question_content_option_E.setVisibility(View.VISIBLE);
        }else{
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

        // Builds the header for questions with a number. Type "1" is labelled single-choice and
        // "2" multiple-choice. Other types are treated as analysis questions: the options and the
        // answer/explain row are hidden and btn_start_to_do is shown.
        if (!TextUtils.isEmpty(show_bean.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String qtitle = "";
            String spanTitle_="单选";
            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(nm).type)){

                qtitle = show_bean.s_num +" ， " + show_bean.number+"(单选题) " + show_bean.title;

            }else  if("2".equals(DataManager.Instance().KaoyanTestinfo.get(nm).type)){
                qtitle = show_bean.s_num +" ， " + show_bean.number+"(多选题) " + show_bean.title;

                spanTitle_="多选";
            }else {
                qtitle = show_bean.s_num +" ， " + show_bean.number+"(分析题) " + show_bean.title;
                spanTitle_="分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }

            SpannableString styledText = new SpannableString(qtitle);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (show_bean.s_num +" ， ").length(), (show_bean.number.length()+10), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The font is loaded from the assets folder on each render and applied to the question
            // text.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeFace);
            title_question_title.setText(" "+show_bean.title);
            title_info_question_title.setText(spanTitle_);
            title_question_book_title.setText(show_bean.number);
            if(!TextUtils.isEmpty(show_bean.s_num)){
                // With an s_num present the line reads "——" + number + "  第" + s_num + "题";
                // otherwise it shows the bare number set just above.
                title_question_book_title.setText("——"+show_bean.number+"  第"+ show_bean.s_num +"题");
            }
        }


        // A marker found anywhere in the explanation is removed and names the panel title. The
        // markers are checked in the order 干扰排除, 答案要点, 参考答案; each one found is removed, and the
        // last found names the title. Example: "【答案要点】xyz" gives title 答案要点 and body "xyz"; with
        // no marker the title is 答案解析.
        if (!TextUtils.isEmpty(show_bean.explain)) {
            String ranwer_ = "" + show_bean.explain;
            String spanTitle = "答案解析";
            String title_TG = show_bean.explain;
            if(title_TG.contains("【干扰排除】")){
                title_TG = title_TG.replace("【干扰排除】","");
                ranwer_ = "" + title_TG;
                spanTitle = "干扰排除";
            }
            if(title_TG.contains("【答案要点】")){
                title_TG = title_TG.replace("【答案要点】","");
                ranwer_ = "" + title_TG;
                spanTitle = "答案要点";
            }
            if(title_TG.contains("【参考答案】")){
                title_TG = title_TG.replace("【参考答案】","");
                ranwer_ = "" + title_TG;
                spanTitle = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(spanTitle);
            textview_answer_option_3_expain.setText(ranwer_);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // The restore text works the same way with the single marker 题目分析 and the default title
        // 干扰项分析.
        if (!TextUtils.isEmpty(show_bean.restore)) {
            String ranwer_ = "" + show_bean.restore;
            String spanTitle = "干扰项分析";
            String title_TG = show_bean.restore;
            if(title_TG.contains("【题目分析】")){
                title_TG = title_TG.replace("【题目分析】","");
                ranwer_ = "" + title_TG;
                spanTitle = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(spanTitle);
            textview_answer_option_3_reduc.setText(ranwer_);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }



        // MyAnswer is rebuilt from the flags in option order, overwriting the value built earlier
        // in this method.
        DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(nm).q_options != null) {
            for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(nm).q_options) {
                if (option.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer += option.key;
                }
            }
        }
        if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(nm).answer)){

            String ranwer = "";
            if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(nm).MyAnswer)){
                ranwer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(nm).answer+"</font>”";
            }else{
                ranwer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(nm).answer+"</font>”";
            }

            textview_answer_option_3_answer.setText(Html.fromHtml(ranwer));
        }

        // A non-empty KaoyanBasetitle replaces subject_name, which heads the counter.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(nm).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter is one-based. Example: index 4 in a list of 20 shows subject_name followed
        // by " 5/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(nm).subject_name + " " + (nm + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());




        // The collect label follows the per-question preference written by the collect button: 2
        // shows 已收藏 and any other value shows 添加收藏.
        int isStudy = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(nm).id);

        if (isStudy == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        }else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Stores the index under appid + chapter_id + chapter_parent_id, again with no separator
        // between the parts.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(nm).appid + DataManager.Instance().KaoyanTestinfo.get(nm).chapter_id + DataManager.Instance().KaoyanTestinfo.get(nm).chapter_parent_id, nm);
        // Advances the ad index with wrap-around. Example: with three ads, index 2 becomes 3,
        // which is not below the size, so it wraps to 0. The ad list must not be empty.
        adClassIndex++;
        if(adClassIndex >= DataManager.Instance().myRecoAdClassList.size()){
            adClassIndex = 0;
        }
        String imgUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;

        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgUrl).into(ad_class_image);
        // Progress is also stored under the intent title, and that title is recorded as the last
        // studied chapter. onCreate compares it with the next launch's title when deciding whether
        // to reuse the list in memory.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), nm);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the course detail page for the promoted course at adClassIndex, which is the one
     * ad_class_image currently shows.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanBase";
        userCountInfo.from_page_name = "法硕考研做题详情";
        // The stats code uses the current question's s_num, so the list must hold an entry at
        // number when the course link is tapped.
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5_" + "0";
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", "KaoyanBase");
        intent.putExtra("from_position_code", "ListView" +number);
        // Passes the course entry object itself as the "cetLevelInfo" extra.
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Sends the current quesInfo as a collection record. Errors are dropped, and a non-200 result
     * shows nothing.
     */
    private void addQeFav( ) {
        ServiceFactory.createService ("https://api.portal.example/", ReviewsService.class).addQeFav(quesInfo.phone,quesInfo.source_id,quesInfo.question_id
                        ,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title
                        ,quesInfo.chapter_id,quesInfo.chapter_title
                        ,quesInfo.title,quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(AddQuestionFavResponse getResponse) {
                        if (200 == getResponse.getResult_code()) {
                            CustomToast.showToast(mContext,"添加收藏成功！",1000);
                        }else{

                        }

                    }
                });
    }
    /**
     * Sends the graded attempt with both the correct answer ranswer and the user's wanswer, plus
     * the platform, source and appid labels filled by setData.
     */
    private void addQeWrong( ) {
        ServiceFactory.createService ("https://api.portal.example/", ReviewsService.class).addQeWrong(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,
                                quesInfo.chapter_parent_id,quesInfo.chapter_parent_title
                                ,quesInfo.chapter_id,quesInfo.chapter_title
                                ,quesInfo.title,quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(AddQuestionWrongResponse getResponse) {
                        if (200 == getResponse.getResult_code()) {
                            CustomToast.showToast(mContext,"添加错题集成功！",1000);
                        }else{

                        }

                    }
                });
    }
    /**
     * Asks the server to remove the current question's collection record, identified by phone,
     * question_id, the chapter ids and appid.
     */
    private void cancelQeFav( ) {
        ServiceFactory.createService ("https://api.portal.example/", ReviewsService.class).cancelQeFav(quesInfo.phone,quesInfo.question_id
                        ,quesInfo.chapter_parent_id
                        ,quesInfo.chapter_id
                        ,quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(CancelQuestionFavResponse getResponse) {
                        if (200 == getResponse.getResult_code()) {
                            CustomToast.showToast(mContext,"取消收藏成功！",1000);
                        }else{

                        }

                    }
                });
    }
    /**
     * Sends the same identifying fields as cancelQeFav to the wrong-answer removal request,
     * showing a toast on a 200 result.
     */
    private void cancelQeWrong( ) {
        ServiceFactory.createService ("https://api.portal.example/", ReviewsService.class).cancelQeWrong(quesInfo.phone,quesInfo.question_id
                ,quesInfo.chapter_parent_id
                ,quesInfo.chapter_id
                ,quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(CancelQuestionWrongResponse getResponse) {
                        if (200 == getResponse.getResult_code()) {
                            CustomToast.showToast(mContext,"取消错题集成功！",1000);
                        }else{

                        }

                    }
                });
    }
    /**
     * Reports a share outcome for the current question's chapter. The call sites send "1" after a
     * completed share, "0" after a cancelled one, "2" when direct purchase is chosen and "3" when
     * course purchase is chosen. It uses a different base address from the question requests, and
     * the response and errors are ignored.
     */
    private void addUserShareRecord(String flag) {
        ServiceFactory.createService ("https://www.portal.example/", ReviewsService.class).userShareRecord("cet4",quesInfo.phone,DataManager.Instance().KaoyanTestinfo.get(number).appid,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,flag,"cet4","android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(CheckinhereResponse getResponse) {

                    }
                });
    }



}
