/*
 * Shows one past-exam reading question as a four-page ViewFlipper (indices 0 to 3), with pages
 * chosen by four tab buttons or by the mode icon, while moving between titles and timing the study
 * session. onCreate runs ini, findView, setView and addListener in that order, because each step
 * reads fields the one before it fills. ini takes the passage sentences, answers and explanations
 * from the DataManager singleton. findView binds the widgets and fills two randomly picked course
 * ads, setView pushes the sentences into both subtitle views, and addListener attaches the adapter
 * and click handlers. Two RxJava requests keyed by the first sentence's title number then refill
 * sectiontext and four resource strings on the main thread. A StudyRecordInfo collects begin and
 * end times as the user changes title or playback changes state.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.adapter.other.kaoyan.TitleQuestionTwoRAdapter;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TextReadingInfo;
import com.telnonix.english.cet4.entity.TextReadingResponse;
import com.telnonix.english.cet4.entity.TextReadingTitleInfo;
import com.telnonix.english.cet4.entity.TextReadingTitleResponse;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DensityUtil;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity holding the page state (curView), the title position (curPosition) and the shared
 * lists; every handler below reads or writes these fields on the main thread.
 */
public class KaoyanTitleBase extends Activity {
    private static boolean isOpens = true;
    /**
     * Same list object as DataManager.textList, taken by reference in ini. Clearing and refilling
     * it in iniTextDate therefore also changes what DataManager holds.
     */
    public ArrayList<Text> sectiontext;// 获取当前的text
    public ArrayList<Answer> sectionAnswer;
    public ArrayList<Explain> sectionExplain;
    /**
     * 当前视图
     */
    private int curView = 0;

    /**
     * 前一个按钮
     */
    private Button prevTitleButton;
    /**
     * 后一个按钮
     */
    private Button nextTitleButton;

    /**
     * 上一个按钮
     */
    private Button preSpeedButton;

    private TextView titleNameTextView;

    private ImageView favTitleImageView;
    /**
     * 题目/文章切换
     */
    private ImageView switchTQImageView;
    private Button shaerImageView;
    /**
     * 返回按钮
     */
    private Button backButton;

    private Button switchSPButton;
    private Button nextSpeedButton;
    /**
     * 切换动画
     */
    private Animation lefinAnimation;
    private Animation leftoutAnimation;
    private Animation rightinAnimation;
    private Animation rightoutAnimation;
    private WordCard wordCard;
    /**
     * view切换控件
     */
    private ViewFlipper container;
    /**
     * 答案列表视图题目/文章
     */
    private ListView answerListViewTQ;
    /**
     * 文章视图题目/文章
     */
    private SubtitleSynView currentTextViewTQ;
    /**
     * 答案列表视图答案/解析
     */
    private ListView answerListViewQ;
    /**
     * 文章视图答案/解析
     */
    private SubtitleSynView currentTextViewT = null;
    /**
     * Index into DataManager.titleInfoList. ini reads it from the "position" extra, and the
     * previous and next button handlers keep it between 0 and size - 1.
     */
    private int curPosition;
    private TitleInfo curTitleInfo;
    /**
     * 上下文
     */
    private Context mContext;

    private PowerManager powerManager;
    /**
     * 电源锁
     */
    private PowerManager.WakeLock wakeLock;

    private MyPhoneStateListener phoneStateListener;

    /**
     * Paragraph number given to the subtitle views by handler. 0 means none, so handler skips
     * syncing, and both refreshData methods reset it to 0 on a title change.
     */
    private int currParagraph = 0;

    private TitleQuestionTwoRAdapter adapter;

    private GetDeviceInfo getDeviceInfo;
    /**
     * Study-time record built in ini and shared with the answer adapter. Navigation and playback
     * callbacks stamp EndTime and EndFlg and set IsUpload to false so it counts as not yet sent.
     */
    private StudyRecordInfo studyRecordInfo;
    private String LessonId;
    // 开始时间
    private String BeginTime;
    // 结束时间
    private String EndTime;
    // 更新时间
    private String updateTime;
    // 设备IP地址
    private String DeviceIP;
    // 设备MAC地址
    private String DeviceMAC;
    private String PackNumb;
    // 课程包名
    private String PackName;
    private String TestNumber;
    private String title;
    Dialog mDialog;
    private String year;
    private String type;
    private String TitleName;
    private String titlepath;
    private boolean isSectionD = false;
    private Button btn_download;
    private Button btn_downloading;
    private Button btn_downloaded;
    private Button btn_class;
    LinearLayout ll_class_q;
    LinearLayout ll_class_t;
    LinearLayout ll_item_answer_option_1_class;
    LinearLayout ll_item_answer_option_2_class;
    LinearLayout ll_item_answer_option_3_class;
    LinearLayout ll_item_answer_option_4_class;


    /**
     * Course tab: logs a page-stats event with position Button_2, records the page code in
     * DataManager, shows flipper child 3 and highlights btn_class alone.
     */
    private View.OnClickListener classOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //日志
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "title_tq_textpage";
            userCountInfo.page_name = "BOTH";
            userCountInfo.from_page_code = "KaoyanTitleBase";
            userCountInfo.from_page_name = "阅读真题详情";
            userCountInfo.from_position_code = "Button_2";
            userCountInfo.from_position_name = "BOTH";
            // Concatenating with "" turns a null channel into the four-letter text "null", so
            // vendor is never null.
            userCountInfo.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = year + "";
            userCountInfo.ext2 = title + "";
            userCountInfo.ext3 = index + "";
            userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
            UIUtils.setPageStatslog(userCountInfo);
            // The chosen tab's page code and name are kept on the shared DataManager singleton,
            // not on this activity, so they remain there after this screen closes.
            DataManager.Instance().PageAdapter = "title_tq_textpage";
            DataManager.Instance().PageAdapterName = "BOTH";

            // curView is set alongside the flipper; on 3 the mode icon's switch does nothing, so
            // the course page stays until a tab is pressed.
            container.setDisplayedChild(3);
            curView = 3;
            toClassPage();
        }
    };
    /**
     * Display width in pixels, set in onCreate before findView, which sizes the ad images from it.
     * Left at 0, those images would get zero width and height.
     */
    int screenWidth = 0;
    /**
     * Question-list tab: the same logging as the other tabs under page code title_q_list and
     * position Button_0, then flipper child 0 with the first tab highlighted.
     */
    private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //日志
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "title_q_list";
            userCountInfo.page_name = "QUESTION";
            userCountInfo.from_page_code = "KaoyanTitleBase";
            userCountInfo.from_page_name = "阅读真题详情";
            userCountInfo.from_position_code = "Button_0";
            userCountInfo.from_position_name = "QUESTION";
            userCountInfo.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = year + "";
            userCountInfo.ext2 = title + "";
            userCountInfo.ext3 = index + "";
            userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
            UIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance().PageAdapter = "title_q_list";
            DataManager.Instance().PageAdapterName = "QUESTION";

            container.setDisplayedChild(0);
            curView = 0;
            toDownloadPage();


        }
    };
    /**
     * Passage tab: logs page code title_t_textpage and position Button_1, then shows child 1 and
     * highlights btn_downloading.
     */
    private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //日志
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "title_t_textpage";
            userCountInfo.page_name = "TEXT";
            userCountInfo.from_page_code = "KaoyanTitleBase";
            userCountInfo.from_page_name = "阅读真题详情";
            userCountInfo.from_position_code = "Button_1";
            userCountInfo.from_position_name = "TEXT";
            userCountInfo.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = year + "";
            userCountInfo.ext2 = title + "";
            userCountInfo.ext3 = index + "";
            userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
            UIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance().PageAdapter = "title_t_textpage";
            DataManager.Instance().PageAdapterName = "TEXT";

            container.setDisplayedChild(1);
            curView = 1;
            toDownloadingPage();

        }
    };

    /**
     * Third tab: logs page code title_tq_textpage and position Button_2, the same codes the course
     * tab logs, then shows child 2 and highlights btn_downloaded.
     */
    private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //日志
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "title_tq_textpage";
            userCountInfo.page_name = "BOTH";
            userCountInfo.from_page_code = "KaoyanTitleBase";
            userCountInfo.from_page_name = "阅读真题详情";
            userCountInfo.from_position_code = "Button_2";
            userCountInfo.from_position_name = "BOTH";
            userCountInfo.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = year + "";
            userCountInfo.ext2 = title + "";
            userCountInfo.ext3 = index + "";
            userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
            UIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance().PageAdapter = "title_tq_textpage";
            DataManager.Instance().PageAdapterName = "BOTH";

            container.setDisplayedChild(2);
            curView = 2;
            toDownloadedPage();

        }
    };
    /**
     * Title-bar label, declared as a Button. It shows the title with the exam-level phrase
     * removed, and favTitleOnClickListener copies its text into the share dialog.
     */
    private Button tv_title_name;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button btn_title_word;

    /**
     * 分享按钮
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * 返回按钮
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // finish leads to onStop and onDestroy, which release the wake lock and unregister the
            // call-state listener.
            KaoyanTitleBase.this.finish();
        }
    };

    /**
     * 标题分享弹窗点击事件
     */
    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The dialog reads its title from the static DialogThridUtils.shareTitle, so the
                // field has to be set before showAppPageWindowDialog is called.
                DialogThridUtils.shareTitle = "" + tv_title_name.getText().toString();
                DialogThridUtils.showAppPageWindowDialog(KaoyanTitleBase.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 切换程序
     */
    private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Cycles 0, 1, 2, then back to 0. From 0 and 1, showNext moves one child ahead. From 2
            // the code jumps to 0 with setDisplayedChild, because showNext would move on to child
            // 3, the course page. On 3 nothing changes.
            switch (curView) {
                case 0:
                    container.showNext();
                    curView = 1;
                    break;
                case 1:
                    container.showNext();
                    curView = 2;
                    break;
                case 2:
                    container.setDisplayedChild(0);
                    curView = 0;
                    break;

                case 3:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 前一个标题的点击事件
     */
    private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Stops at index 0. Before moving, the record gets the current time as EndTime with
            // EndFlg "0". Then rightinAnimation and leftoutAnimation, the opposite pair to the one
            // the next button uses, are installed before refreshData so the redraw slides the
            // other way.
            if (curPosition > 0) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.IsUpload = false;
                curPosition = curPosition - 1;
                container.setInAnimation(rightinAnimation);
                container.setOutAnimation(leftoutAnimation);
                refreshData(curPosition);
            }
        }
    };
    /**
     * 播放前一句开始 按钮事件点击事件
     */
    private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * 后一句按钮点击事件
     */
    private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };
    /**
     * 下一题
     */
    private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Stops at the last index, titleInfoList.size() - 1, so curPosition never runs past
            // the list.
            if (curPosition < DataManager.Instance().titleInfoList.size() - 1) {
                // Same bookkeeping as the previous button: EndTime stamped, EndFlg "0", IsUpload
                // false, one step forward and the forward animation pair.
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.IsUpload = false;
                curPosition = curPosition + 1;


                container.setInAnimation(lefinAnimation);
                container.setOutAnimation(rightoutAnimation);
                refreshData(curPosition);


            }

        }
    };
    /**
     * Callback handed to both subtitle views and to the answer adapter; selecting text in any of
     * them calls selectTextEvent here.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

        @Override
        @SuppressLint("ShowToast")
        public void selectParagraph(int index) {
        }

        @Override
        public void selectTextEvent(String text, String audio, String BackgroundImg, String resourcesaddress,
                                    String Language, String setAutoPaly) {
            // The card is hidden first, so a rejected or offline selection never leaves the card
            // from an earlier word on screen.
            wordCard.setVisibility(View.GONE);
            // matches tests the whole string, so the selection must consist of ASCII letters
            // alone. "apple" passes, while "apple," or "苹果" do not. Because of the *, an empty
            // selection also passes.
            if (text.matches("^[a-zA-Z]*")) {
                // Word lookup goes over the network; without a connection a short toast is shown
                // instead and the card stays hidden.
                if (CheckNetWork.isNetworkAvailable(KaoyanTitleBase.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(text, audio, BackgroundImg, resourcesaddress, Language, setAutoPaly);
                } else {
                    Toast.makeText(KaoyanTitleBase.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast.showToast(KaoyanTitleBase.this, R.string.play_please_take_the_word, 1000);
            }
        }

    };
    private int index = 0;

    /**
     * 创建时进行页面加载初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws; here it runs
        // even before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtitle_base4);


        // The width is read before ini and findView, because findView computes the ad image sizes
        // from screenWidth.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        // ini fills data and creates the adapter, findView binds widgets that setView and
        // addListener then use, and addListener sets that adapter on both lists. Reordering these
        // calls would reach null fields.
        ini();
        findView();
        setView();
        addListener();
        autoPlay();

        //日志
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "KaoyanTitleBase";
        userCountInfo.page_name = "阅读真题详情";
        userCountInfo.from_page_code = "RTest";
        userCountInfo.from_page_name = "阅读真题题目列表";
        userCountInfo.from_position_code = "ListView_" + DataManager.Instance().PageStats_index;
        userCountInfo.from_position_name = "" + DataManager.Instance().PageStats_title;
        userCountInfo.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
        userCountInfo.content_type = "test_content_detail";
        userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
        userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
        userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
        userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
        UIUtils.setPageStatslog(userCountInfo);

        // A second event logs the question-list tab as opened, matching setView, which displays
        // child 0 on entry.
        UserCountInfo userCountInfo1 = new UserCountInfo();
        userCountInfo1.page_code = "title_q_list";
        userCountInfo1.page_name = "QUESTION";
        userCountInfo1.from_page_code = "KaoyanTitleBase";
        userCountInfo1.from_page_name = "阅读真题详情";
        userCountInfo1.from_position_code = "Button_0";
        userCountInfo1.from_position_name = "QUESTION";
        userCountInfo1.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
        userCountInfo1.content_type = "test_content_detail";
        userCountInfo1.ext1 = year + "";
        userCountInfo1.ext2 = title + "";
        userCountInfo1.ext3 = index + "";
        userCountInfo1.ext4 = DataManager.Instance().PageStats_Number_text + "";
        UIUtils.setPageStatslog(userCountInfo1);

        // Both requests start after the views exist, because their callbacks write into the
        // subtitle views and the resource strings. Both send Read_text as the key.
        iniTextDate();
        iniTextTitleDate();


    }

    /**
     * Title number of the first cached sentence, set in ini. It stays at its initial value when
     * DataManager held no sentences.
     */
    String Read_text = "";
    /**
     * Resource strings filled by iniTextTitleDate. Each of the four ad tiles passes one of them to
     * verifyVipinfo, and handler_2 message 1 tests them for "http". They start as non-null so both
     * uses work before the response arrives.
     */
    public String mp3 = "";
    public String analysis = "";
    public String translate = "";
    public String word = "";

    private void iniTextDate() {
        // The request subscribes on the io scheduler and is observed on the main thread, so onNext
        // may update views directly.
        ReviewsService apiService = ServiceFactory.createService("http://www.exam-bank.example/", ReviewsService.class);
        DensityUtil.LogiUtil("getTextListendate", "iniTextDate: Read_text===" + Read_text);
        apiService.getTextReadingdate(Read_text + "", "cet4").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextReadingResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error ends the request without touching the screen, and the sentences loaded
                // from DataManager stay shown.
                if (e instanceof UnknownHostException) {

                    return;
                }
            }

            @Override
            public void onNext(TextReadingResponse TextReadingResponse) {
                // Sentences are replaced only for result code 200 with a non-empty info list. Any
                // other response leaves the cached text as it was.
                if (200 == TextReadingResponse.getResult_code() && null != TextReadingResponse.getInfo()
                        && TextReadingResponse.getInfo().size() > 0) {
                    ArrayList<TextReadingInfo> list = TextReadingResponse.getInfo();

                    // sectiontext is the DataManager list itself, so clearing it empties the
                    // shared list too before the loop refills it.
                    sectiontext.clear();
                    for (TextReadingInfo tr : list) {
                        Text text = new Text();
                        text.sTitleNum = tr.titlenum;
                        text.TitleName = tr.titlename;
                        // senindex arrives as text and is parsed into the int SenIndex, so "12"
                        // becomes 12.
                        text.SenIndex = Integer.parseInt(tr.senindex);
                        text.SentenceCN = tr.sentenceCN;
                        text.Sentence = tr.sentence;
                        sectiontext.add(text);
                    }

                    // Repeats the view setup from setView so that both subtitle views redraw with
                    // the fetched sentences.
                    currentTextViewTQ.setTextList(sectiontext);
                    currentTextViewTQ.setTpstcb(tp);
                    if (sectiontext.size() > 0) {
                        // AttributeSet gets year in both of its first two arguments and the first
                        // sentence's NumberIndex. The size check keeps get(0) from being called on
                        // an empty list.
                        currentTextViewTQ.AttributeSet(year, year, "cet4_reading_text", sectiontext.get(0).NumberIndex + "");
                        currentTextViewT.AttributeSet(year, year, "cet4_reading_text", sectiontext.get(0).NumberIndex + "");
                    }

                    currentTextViewTQ.initSubtitleSum("KaoyanTitleBase");
                    currentTextViewT.setTextList(sectiontext);
                    currentTextViewT.setTpstcb(tp);
                    currentTextViewT.initSubtitleSum("KaoyanTitleBase");


                }

            }
        });
    }


    private void iniTextTitleDate() {
        ReviewsService apiService = ServiceFactory.createService("http://www.exam-bank.example/", ReviewsService.class);
        DensityUtil.LogiUtil("getTextListendate", "iniTextDate: Read_text===" + Read_text);
        apiService.getTextReadingTitleInfo(Read_text + "", "cet4").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextReadingTitleResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // As in iniTextDate, an error leaves mp3, analysis, translate and word unchanged.
                if (e instanceof UnknownHostException) {

                    return;
                }
            }

            @Override
            public void onNext(TextReadingTitleResponse textReadingTitleResponse) {

                // Only the first info entry is read. A non-200 code or an empty list keeps the
                // previous strings.
                if (200 == textReadingTitleResponse.getResult_code() && null != textReadingTitleResponse.getInfo()
                        && textReadingTitleResponse.getInfo().size() > 0) {
                    ArrayList<TextReadingTitleInfo> list = textReadingTitleResponse.getInfo();

                    if (list.size() > 0) {
                        mp3 = list.get(0).mp3;
                        analysis = list.get(0).analysis;
                        translate = list.get(0).translate;
                        word = list.get(0).word;

                    }
                }
            }
        });
    }

    /**
     * 按设置保持屏幕常亮
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The wakeLock == null check stops a repeated onResume from acquiring a second lock before
        // onStop releases the first. If keepScreenLit is off, no lock is taken.
        if (ConfigManager.Instance(KaoyanTitleBase.this).loadBoolean("keepScreenLit") && wakeLock == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness for as long as it is
            // held. The tag string only labels the lock.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
            wakeLock.acquire();
        }

    }

    /**
     * Registered for call-state changes in ini and unregistered in onDestroy; its switch takes no
     * action for any state.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                default:
                    break;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 加载菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Passing LISTEN_NONE removes the listener, so telephony no longer calls into the
        // destroyed activity.
        if (phoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConfigManager.Instance(KaoyanTitleBase.this).loadBoolean("backgroundPlay");
        // The lock is released when the activity is no longer visible, so the screen can sleep.
        // Resetting the field to null lets the next onResume acquire a new one.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 数据初始化
     */
    public void ini() {
        // Takes the intent extras and the shared DataManager lists, registers the call listener,
        // builds the study record and animations, and creates the answer adapter.
        mContext = this;
        Intent i = getIntent();
        // The caller must pass a valid "position" extra. The default -1 is not a list index, so
        // the titleInfoList lookup on the next line would not succeed.
        curPosition = i.getIntExtra("position", -1);
        curTitleInfo = DataManager.Instance().titleInfoList.get(curPosition);
        year = i.getStringExtra("year");
        // findView and setView call title.contains, so the "title" extra has to be present.
        title = i.getStringExtra("title");
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new MyPhoneStateListener();
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        sectionExplain = DataManager.Instance().explains;
        new ZDBHelper(mContext);
        sectionAnswer = DataManager.Instance().anwserList;
        sectiontext = DataManager.Instance().textList;
        // Read_text becomes the key for both network requests. With no cached sentences it stays
        // unset.
        if (sectiontext != null && sectiontext.size() > 0) {
            Read_text = sectiontext.get(0).sTitleNum;
        }

        // The exerciseMode setting gives the starting page, but setView later displays child 0 and
        // sets curView back to 0.
        curView = ConfigManager.Instance(KaoyanTitleBase.this).loadInt("exerciseMode");

        getDeviceInfo = new GetDeviceInfo(mContext);
        studyRecordInfo = new StudyRecordInfo();
        studyRecordInfo.appId = "YOUR_APP_ID";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet4";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        // Both fields start as blanks. EndFlg becomes "0" when the user leaves a title or playback
        // stops or fails, and "1" when playback completes with auto-next on.
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";

        if (AccountManager.Instace(mContext).checkUserLogin()) {
            // 用户已经登录
            studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
        } else {
            // 用户未登录
            studyRecordInfo.uid = "0";
        }
        // The names cross the resources: lefinAnimation loads slide_right_in and rightinAnimation
        // loads slide_left_in. The next handlers pair lefin with rightout, and the previous
        // handler pairs rightin with leftout.
        lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in);

        // 设置答案视图
        adapter = new TitleQuestionTwoRAdapter(mContext, sectionAnswer, type, tp, studyRecordInfo, titlepath, isSectionD);

        curView = ConfigManager.Instance(KaoyanTitleBase.this).loadInt("exerciseMode");
    }

    /**
     * 页面加载初始化
     */
    public void findView() {
        // Binds every widget the other methods use; setView and addListener dereference these
        // fields, so this must run first.
        backButton = (Button) findViewById(R.id.title_base_back);
        titleNameTextView = (TextView) findViewById(R.id.title_base_title_text);
        favTitleImageView = (ImageView) findViewById(R.id.title_base_fav_title);
        switchTQImageView = (ImageView) findViewById(R.id.title_base_switch_mode);
        shaerImageView = (Button) findViewById(R.id.share);
        prevTitleButton = (Button) findViewById(R.id.title_base_prev);
        preSpeedButton = (Button) findViewById(R.id.title_base_prev_sen);
        switchSPButton = (Button) findViewById(R.id.title_base_pause_start);
        nextSpeedButton = (Button) findViewById(R.id.title_base_next_sen);
        nextTitleButton = (Button) findViewById(R.id.title_base_next);
        container = (ViewFlipper) findViewById(R.id.title_base_container);
        answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);

        currentTextViewTQ = (SubtitleSynView) findViewById(R.id.title_tq_textpage);
        answerListViewQ = (ListView) findViewById(R.id.title_q_list);
        currentTextViewT = (SubtitleSynView) findViewById(R.id.title_t_textpage);

        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
        btn_download = (Button) findViewById(R.id.btn_download);
        btn_downloading = (Button) findViewById(R.id.btn_downloading);
        btn_downloaded = (Button) findViewById(R.id.btn_downloaded);
        btn_class = (Button) findViewById(R.id.btn_class);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // The title bar shows a back button, a share button with its text cleared and a share
        // icon, and a word button that opens the favourite-words screen.
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setText("");
        btn_title_word = (Button) findViewById(R.id.btn_title_word);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);

        tv_title_name = (Button) findViewById(R.id.btn_title);
        // Strips the exam-level labels. For example, a title "四级真题 Passage A" is shown as "
        // Passage A"; titles without either phrase are shown unchanged.
        String tv_title_name_contains = title;
        if (title.contains("四级真题")) {
            tv_title_name_contains = tv_title_name_contains.replace("四级真题", "");

        }
        if (title.contains("六级真题")) {
            tv_title_name_contains = tv_title_name_contains.replace("六级真题", "");
        }
        tv_title_name.setText("" + tv_title_name_contains);
        ad_q_class_image = (ImageView) findViewById(R.id.ad_q_class_image);
        ad_t_class_image = (ImageView) findViewById(R.id.ad_t_class_image);
        ad_class_image_1 = (ImageView) findViewById(R.id.ad_class_image_1);
        ad_class_image_2 = (ImageView) findViewById(R.id.ad_class_image_2);
        ad_class_image_3 = (ImageView) findViewById(R.id.ad_class_image_3);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);

        ll_item_answer_option_1_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_1_class);
        ll_item_answer_option_2_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_2_class);
        ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);


        ll_class_t = (LinearLayout) findViewById(R.id.ll_class_t);
        ll_class_q = (LinearLayout) findViewById(R.id.ll_class_q);

        ad_q_class_title = (TextView) findViewById(R.id.ad_q_class_title);
        ad_t_class_title = (TextView) findViewById(R.id.ad_t_class_title);
        ad_q_class_ad = (TextView) findViewById(R.id.ad_q_class_ad);
        ad_t_class_ad = (TextView) findViewById(R.id.ad_t_class_ad);
        ad_q_class_image.setScaleType(ImageView.ScaleType.FIT_XY);

        // Picks a random course for the first ad slot. With more than one course, nextInt(size)
        // gives 0 to size - 1. With one or none the index stays 0, and the size > random check
        // below skips the slot when the list is empty.
        Random randomGenerator = new Random();
        int random;
        if (DataManager.Instance().myRecoAdClassList.size() > 1) {
            random = randomGenerator.nextInt(DataManager.Instance().myRecoAdClassList.size());
        } else {
            random = 0;
        }
        ad_q_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (DataManager.Instance().myRecoAdClassList.size() > random) {
            Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(random).imgurl).into(ad_q_class_image);
            ad_q_class_title.setText(DataManager.Instance().myRecoAdClassList.get(random).title);
            ad_q_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(random).share_subtitle);
            // The index is copied into a final local so the click handler opens the same course
            // whose image and title were shown.
            final int finalE1 = random;
            ll_class_q.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(finalE1));
                    mContext.startActivity(intent);
                }
            });
        }

        // The second slot draws its own index, so both slots can show the same course.
        int random2 = 0;
        if (DataManager.Instance().myRecoAdClassList.size() > 1) {
            random2 = randomGenerator.nextInt(DataManager.Instance().myRecoAdClassList.size());
        }
        ad_t_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (DataManager.Instance().myRecoAdClassList.size() > random2) {
            Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(random2).imgurl).into(ad_t_class_image);
            ad_t_class_title.setText(DataManager.Instance().myRecoAdClassList.get(random2).title);
            ad_t_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(random2).share_subtitle);
            final int finalE = random2;
            ll_class_t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(finalE));
                    mContext.startActivity(intent);
                }
            });
        }

        // Ads are 80% of the screen width with a 640:360 shape. For example, screenWidth 1080
        // gives width 864 and height 360 * 864 / 640 = 486. Multiplying before dividing limits
        // integer truncation to the final division.
        ViewGroup.LayoutParams layoutParams = ad_q_class_image.getLayoutParams();
        layoutParams.height = 360 * (screenWidth * 8 / 10) / 640;
        layoutParams.width = screenWidth * 8 / 10;
        // The same LayoutParams object is set on all six images, so they all take this one size.
        ad_q_class_image.setLayoutParams(layoutParams);
        ad_t_class_image.setLayoutParams(layoutParams);
        ad_class_image_1.setLayoutParams(layoutParams);
        ad_class_image_2.setLayoutParams(layoutParams);
        ad_class_image_3.setLayoutParams(layoutParams);
        ad_class_image_4.setLayoutParams(layoutParams);

    }

    /**
     * Ad widgets bound in findView; the q and t images show courses, and images 1 to 4 open
     * resources through verifyVipinfo.
     */
    ImageView ad_q_class_image;
    ImageView ad_t_class_image;
    ImageView ad_class_image_1;
    ImageView ad_class_image_2;
    ImageView ad_class_image_3;
    ImageView ad_class_image_4;
    TextView ad_q_class_title;
    TextView ad_t_class_title;
    TextView ad_q_class_ad;
    TextView ad_t_class_ad;

    /**
     * 页面加载初始化
     */
    public void setView() {

        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewTQ.setTpstcb(tp);
        // get(0) is reached only when the list has an element, so an empty sentence list skips
        // AttributeSet.
        if (sectiontext.size() > 0) {
            currentTextViewTQ.AttributeSet(year, year, "cet4_reading_text", sectiontext.get(0).NumberIndex + "");
            currentTextViewT.AttributeSet(year, year, "cet4_reading_text", sectiontext.get(0).NumberIndex + "");
        }

        currentTextViewTQ.initSubtitleSum("KaoyanTitleBase");
        currentTextViewT.setTextList(sectiontext);
        currentTextViewT.setTpstcb(tp);
        currentTextViewT.initSubtitleSum("KaoyanTitleBase");


        // 根据当前视图显示对应页面
        container.setDisplayedChild(curView);

        // The forward animation pair is restored here, so after a previous-title tap later flips
        // slide in the forward direction again.
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);

        ConfigManager.Instance(KaoyanTitleBase.this).loadBoolean("slideChangeQuestion");
        container.setDisplayedChild(0);
        curView = 0;
        toDownloadPage();

        // Same label stripping as in findView, applied again after each refresh.
        String tv_title_name_contains = title;
        if (title.contains("四级真题")) {
            tv_title_name_contains = tv_title_name_contains.replace("四级真题", "");

        }
        if (title.contains("六级真题")) {
            tv_title_name_contains = tv_title_name_contains.replace("六级真题", "");
        }
        tv_title_name.setText("" + tv_title_name_contains);
    }

    /**
     * 事件监听函数注册
     */
    public void addListener() {
        backButton.setOnClickListener(backOnClickListener);
        favTitleImageView.setOnClickListener(favTitleOnClickListener);
        switchTQImageView.setOnClickListener(switchTQOnClickListener);
        prevTitleButton.setOnClickListener(preTitleOnClickListener);
        preSpeedButton.setOnClickListener(preSpeedOnClickListener);
        switchSPButton.setOnClickListener(switchSpOnClickListener);
        nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
        nextTitleButton.setOnClickListener(nextTitleOnClickListener);
        // Both lists share one adapter, so the single notifyDataSetChanged in refreshData updates
        // both.
        answerListViewTQ.setAdapter(adapter);
        answerListViewQ.setAdapter(adapter);
        shaerImageView.setOnClickListener(shareClickListener);
        btn_download.setOnClickListener(downloadOnClickListener);
        btn_downloading.setOnClickListener(downloadingOnClickListener);
        btn_downloaded.setOnClickListener(downloadedOnClickListener);
        btn_class.setOnClickListener(classOnClickListener);
        // Each of the four tiles sends a different string to verifyVipinfo (analysis, translate,
        // word, mp3). Until iniTextTitleDate succeeds, those strings hold their initial values.
        ad_class_image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(analysis);
            }
        });
        ad_class_image_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(translate);
            }
        });
        ad_class_image_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(word);
            }
        });
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(mp3);

            }
        });

        // The title-bar back and share buttons reuse the handlers of the bottom back and fav
        // buttons.
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
        btn_title_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(KaoyanTitleBase.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts AdvancedPlayActivity with the given string as "videoInfo" and fixed values for the
     * style, class, id and lesson extras.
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
     * 判断是否为VIP
     */
    private void verifyVipinfo(String videoInfo) {

        // Only isVip() == 1 opens the player; any other value shows the VIP dialog instead.
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(videoInfo);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研英语米考试题库做题详情", mContext, true, true);
        }
    }


    public void autoPlay() {
    }

    /**
     * 播放监听
     */
    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

        @Override
        public void playSuccess() {
            switchSPButton.setBackgroundResource(R.drawable.button_pause);
        }

        @Override
        public void playStop() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);
            // 记录 当前练习结束时间
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg = "0";
            studyRecordInfo.IsUpload = false;
        }

        @Override
        public void playResume() {
            // 记录 当前练习开始时间
            BeginTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.BeginTime = BeginTime;

            switchSPButton.setBackgroundResource(R.drawable.button_pause);
        }

        @Override
        public void playPause() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg = "0";
            studyRecordInfo.IsUpload = false;
        }

        @Override
        public void playFaild() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);
            // 记录 当前练习结束时间
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg = "0";
            studyRecordInfo.IsUpload = false;
        }

        @Override
        public void playCompletion() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);

            // With auto-next on, completion marks the record finished with EndFlg "1" and posts
            // message 0 to handler_2 after 5000 ms, which advances one title. With it off, only
            // the button icon changes.
            boolean autoNextTitle = SettingConfig.Instance(KaoyanTitleBase.this).isAutoNextTitle();
            if (autoNextTitle) {
                // 记录 当前练习结束时间
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "1";
                studyRecordInfo.IsUpload = false;

                handler_2.sendEmptyMessageDelayed(0, 5000);
            }

        }

        @Override
        public void setPlayTime(String playTime, String totalTimeView) {

        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

    /**
     * 查询当前播放的句子所在的段落
     *
     * @param time 对应feo文件当前的播放时间
     * @return 段落索引
     */
    public int getParagraph(int time) {
        int paragraph = 0;
        if (sectiontext == null || sectiontext.size() == 0)
            return paragraph;
        for (int i = 0; i < sectiontext.size(); i++) {
            if (time >= sectiontext.get(i).Timing) {
                paragraph = i + 1;
            } else {
                break;
            }
        }
        return paragraph;
    }

    /**
     * 刷新方法 on handling messages 重写 Handle a message
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // currParagraph 0 means no paragraph is set, so the sync call is skipped.
                    if (currParagraph != 0) {
                        currentTextViewTQ.snyParagraphTQ(currParagraph);
                    }
                    break;

                case 1:
                    currentTextViewT.unsnyParagraph();
                    break;
                case 2:
                    if (currParagraph != 0) {
                        currentTextViewT.snyParagraphT(currParagraph);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    // 处理连播
    Handler handler_2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (curPosition < DataManager.Instance().titleInfoList.size() - 1) {
                        curPosition = curPosition + 1;
                        container.setInAnimation(lefinAnimation);
                        container.setOutAnimation(rightoutAnimation);
                        // Uses the two-argument refreshData, passing the current time; its steps
                        // otherwise match the one-argument version.
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());
                    }
                    break;
                case 1:
                    // An option is hidden when its string contains "http" and shown otherwise. For
                    // example, an analysis containing "http" hides option 1, while a string
                    // without it leaves option 1 visible.
                    if (analysis.contains("http")){
                        ll_item_answer_option_1_class.setVisibility(View.GONE);
                    }else {
                        ll_item_answer_option_1_class.setVisibility(View.VISIBLE);
                    }
                    if (translate.contains("http")){
                        ll_item_answer_option_2_class.setVisibility(View.GONE);
                    }else {
                        ll_item_answer_option_2_class.setVisibility(View.VISIBLE);
                    }
                    if (word.contains("http")){
                        ll_item_answer_option_3_class.setVisibility(View.GONE);
                    }else {
                        ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
                    }
                    if (mp3.contains("http")){
                        ll_item_answer_option_4_class.setVisibility(View.GONE);
                    }else {
                        ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 视图控件更新逻辑 手势事件处理
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Touch x at ACTION_DOWN, touch x at ACTION_UP, and the minimum horizontal travel in
        // pixels that counts as a swipe.
        float oldx = 0;
        float newx = 0;
        float distance = 100;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN keeps the gesture, so ACTION_UP is delivered here too.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldx = event.getX();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                newx = event.getX();
                // A rightward swipe of at least 100 px moves one title forward and a leftward one
                // moves one back. Shorter moves are consumed without any change.
                if (newx - oldx >= distance) {
                    curPosition = curPosition + 1;
                    refreshData(curPosition);
                } else if (newx - oldx <= -distance) {
                    curPosition = curPosition - 1;
                    refreshData(curPosition);
                }
                return true;
            }
            return false;

        }
    };

    /**
     * 跳转到指定页面
     *
     * @param position
     */
    public void refreshData(int position) {
        // 刷新
        currParagraph = 0;
        curView = ConfigManager.Instance(KaoyanTitleBase.this).loadInt("exerciseMode");

        new ArrayList<Text>();

        //更新界面内容
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);


        adapter.answerList = sectionAnswer;
        // notifyDataSetChanged makes both list views rebuild their rows from the reassigned
        // answerList.
        adapter.notifyDataSetChanged();
        setView();
    }

    /**
     * 跳转到指定页面
     *
     * @param position
     */
    public void refreshData(int position, String endTime) {

        // 刷新
        currParagraph = 0;
        curView = ConfigManager.Instance(KaoyanTitleBase.this).loadInt("exerciseMode");

        //更新界面内容
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);


        adapter.answerList = sectionAnswer;
        adapter.notifyDataSetChanged();
        setView();

    }

    /**
     * Highlights the course tab: btn_class gets the selected state, blue text rgb(102, 166, 232)
     * and the "over" background, while the other three get black text and the plain background.
     * The null checks let it run before findView.
     */
    void toClassPage() {
        if (btn_download != null) {
            btn_download.setSelected(false);
            btn_download.setTextColor(Color.BLACK);
            btn_download.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(Color.BLACK);
            btn_downloading.setSelected(false);
            btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(Color.BLACK);
            btn_downloaded.setSelected(false);
            btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_class != null) {
            btn_class.setSelected(true);

            btn_class.setTextColor(Color.rgb(102, 166, 232));
            btn_class.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
    }

    /**
     * Same highlight pattern with btn_download as the selected tab; setView calls it after showing
     * child 0.
     */
    void toDownloadPage() {

        if (btn_download != null) {
            btn_download.setSelected(true);
            btn_download.setTextColor(Color.rgb(102, 166, 232));
            btn_download.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(Color.BLACK);
            btn_downloading.setSelected(false);
            btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(Color.BLACK);
            btn_downloaded.setSelected(false);
            btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_class != null) {
            btn_class.setTextColor(Color.BLACK);
            btn_class.setSelected(false);
            btn_class.setBackgroundResource(R.drawable.house_comm_bg);
        }

    }

    /**
     * Same highlight pattern with btn_downloading selected, matching flipper child 1.
     */
    void toDownloadingPage() {
        if (btn_download != null) {
            btn_download.setSelected(false);
            btn_download.setTextColor(Color.BLACK);
            btn_download.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(Color.rgb(102, 166, 232));
            btn_downloading.setSelected(true);
            btn_downloading.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(Color.BLACK);
            btn_downloaded.setSelected(false);
            btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_class != null) {
            btn_class.setTextColor(Color.BLACK);
            btn_class.setSelected(false);
            btn_class.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    /**
     * Same highlight pattern with btn_downloaded selected, matching flipper child 2.
     */
    void toDownloadedPage() {
        if (btn_download != null) {
            btn_download.setSelected(false);
            btn_download.setTextColor(Color.BLACK);
            btn_download.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(Color.BLACK);
            btn_downloading.setSelected(false);
            btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(Color.rgb(102, 166, 232));
            btn_downloaded.setSelected(true);
            btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_class != null) {
            btn_class.setTextColor(Color.BLACK);
            btn_class.setSelected(false);
            btn_class.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

}
