/*
 * Shows one CET-4 listening item of a paper, chosen by the intent's year, type (section A to D),
 * index and test flag, with audio, synced sentence highlighting, an answer list and word lookup.
 * onCreate reads the extras, and ini() copies the matching answers, sentences and audio path out
 * of the DataManager lists into fields. findView, setView and addListener then build the screen,
 * and two Rx requests fetch sentence translations and timing data. The previous and next buttons
 * and completion handling change curPosition and call refreshData, which rebuilds sectiontext,
 * titlepath and the adapter's rows before setView returns to the question tab. The player is
 * created lazily by autoPlay, so most controls call autoPlay first when player is null, and the
 * SpokenPlayer callbacks keep the play icon and the shared studyRecordInfo times in step.
 */
package com.telnonix.english.cet4.activity.questionbank.listening.cet4;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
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
import com.telnonix.english.cet4.activity.questionbank.listening.SpokenSlowSetBase;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.adapter.other.TitleQuestionAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.SpokenBaseInfo;
import com.telnonix.english.cet4.entity.SpokenLibInfo;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TextListenInfo;
import com.telnonix.english.cet4.entity.TextListenResponse;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.entity.VipInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.VipInfoRequest;
import com.telnonix.english.cet4.protocol.VipInfoResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DensityUtil;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SpokenPlayer;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * State lives in instance fields that the listeners, handlers and callbacks below read and write;
 * the item on screen is tracked by curPosition and index together, and most navigation paths keep
 * them equal.
 */
public class ListeningQuestionDetail extends BasisActivity {
    //1-上页按钮
    private LinearLayout prevTitleButton;
    //2-上句按钮
    private LinearLayout preSpeedButton;
    //3-暂停开始按钮
    private LinearLayout switchSPButton;
    /**
     * Created and acquired in onResume only while the keepScreenLit setting is on and no lock is
     * held, and released in onStop, so each visible period holds at most one lock.
     */
    private PowerManager.WakeLock wakeLock;
    //4-下句按钮
    private LinearLayout nextSpeedButton;
    //5-下题按钮
    private LinearLayout nextTitleButton;
    private Button backButton;
    private ImageView ig_prevTitleButton;
    private ImageView ig_preSpeedButton;
    private ImageView ig_switchSPButton;
    private ImageView ig_nextSpeedButton;
    private ImageView ig_nextTitleButton;
    private TextView titleNameTextView;
    private Button shaerImageView;
    private ImageView favTitleImageView;
    private ImageView switchTQImageView;
    //当前界面的种类 - 0 question, 1 text, 2 both
    private int curView;
    private ViewFlipper container;
    private ListView answerListViewTQ;
    private ListView answerListViewQ;
    private TitleQuestionAdapter adapter;
    private LinearLayout yusu_ll;
    private LinearLayout question_show_ll;
    private ImageView question_show_ig;
    private TextView yusu_tv;
    private ImageView ig_listen_bg_show;
    private SubtitleSynView currentTextViewTQ;
    private SeekBar seekBar;
    /**
     * Position of the item in the section's title list, read from the intent with -1 when the
     * extra is missing; refreshData sets it to the shown position and handler_2 resets it to 0
     * when playback moves on to the next section.
     */
    private int index = 0;
    /**
     * Number of the section D audio file, used only to build the name "C" + indexC + ".mp3". It
     * starts at 1 and handler_2 raises it after each completed file while it is at most 3, so the
     * last file used is C4.mp3.
     */
    private int indexC = 1;
    /**
     * Title list of the current section from DataManager; its size bounds the next-title button
     * and the auto-advance in handler_2, and each title is also the audio file name.
     */
    private ArrayList<String> titleList;
    private Animation lefinAnimation;
    private Animation rightoutAnimation;
    private SubtitleSynView currentTextViewT = null;
    // 句子列表
    public ArrayList<Text> sectiontext;
    /**
     * One-based number of the sentence playing now, as getParagraph counts it: 0 means playback is
     * before the first sentence's Timing, and n means sentence n-1 of sectiontext. refreshData
     * resets it to 0 for each new item.
     */
    private int currParagraph = 0;

    private String title;
    /**
     * Whole answer list of the current section; ini and refreshData filter it by question number
     * into the rows the adapter shows.
     */
    public ArrayList<AnswerAB> sectionAnswer;
    /**
     * Item currently shown. It starts at the intent index and is changed by the title buttons and
     * by handler_2, which then pass it to refreshData.
     */
    private int curPosition;
    /**
     * Stays null until autoPlay creates it, which is why the controls check for null and call
     * autoPlay before using it.
     */
    private SpokenPlayer player;
    /**
     * Audio source for the current item: the file under DataManager.pathRoot when fileIsExists
     * finds it there, otherwise a remote address built from the same year folder and file name.
     */
    private String titlepath;
    /**
     * Read from the intent. When true, initData reads the test tables, and ini and refreshData
     * take their first branch, which filters answers by question range for every section.
     */
    private boolean test;
    private String TitleName;
    public ArrayList<Explain> sectionExplain;
    private Animation rightinAnimation;
    private Animation leftoutAnimation;
    private LinearLayout title_base_linearlayout_play_control;
    private WordCard wordCard;

    private String EndTime;
    private String BeginTime;
    private String DeviceIP;
    private String DeviceMAC;
    private StudyRecordInfo studyRecordInfo;
    private GetDeviceInfo getDeviceInfo;
    private String updateTime;
    private String LessonId;
    private String TestNumber;
    private String PackNumb;
    private String PackName;
    private String year;
    private String type;
    /**
     * Passed to TitleQuestionAdapter; true only after the section D branch of ini or refreshData
     * has run.
     */
    private boolean isSectionD = false;
    private CustomDialog wettingDialog;

    /**
     * Scratch answer used while pairing section D sentences with questions; each pass creates a
     * new one, adds it to the row list and sets the field back to null.
     */
    AnswerAB aba;

    private Button tv_title_name;

    private Button btn_download;
    private Button btn_downloading;
    private Button btn_downloaded;
    private Button btn_title_left;
    private Button btn_title_right,btn_title_word;


    /**
     * Replaced by the server's VipInfo in GetVipInfo once a "200" result carries an end time that
     * parses.
     */
    public VipInfo vi = new VipInfo();

    private PowerManager powerManager;
    private static boolean isOpens = true;
    private Context mContext;
    Dialog mDialog;
    Intent intent;
    /**
     * Question number of the first sentence of the item, set in onCreate for sections A to C and
     * sent with Type_text as query parameters by both translation requests; for any other type it
     * stays 0.
     */
    int Number_text = 0;
    /**
     * Category name sent to the translation service: "newtype" for A, "logcon" for B and "passage"
     * for C; it stays empty for other types.
     */
    String Type_text = "";


    /**
     * A message with what 0 starts playback through autoPlay; other codes are ignored.
     */
    Handler handler_3 = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0) {
                autoPlay();
            }
        }

    };

    /**
     * First tab. Hides the word card, logs a page-stats record for the question view, stores the
     * page name in DataManager for later records, shows ViewFlipper child 0 and highlights the
     * first tab button.
     */
    private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "question";
            userCountInfo.page_name = "问题";
            userCountInfo.from_page_code = "ListeningQuestionDetail";
            userCountInfo.from_page_name ="听力真题详情";
            userCountInfo.from_position_code = "Button_0";
            userCountInfo.from_position_name = "问题";
            // Prefixing "" turns a null setting into the text "null", so the stats field is never
            // null; the same pattern is used for every ext field.
            userCountInfo.vendor = "" +  ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = "" +year;
            userCountInfo.ext2 = ""+ title;
            userCountInfo.ext3 = ""+ index;
            userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance().PageAdapter = "question";
            DataManager.Instance().PageAdapterName ="问题";
            // Child index and curView change together because the sentence buttons and the seek
            // bar read curView to choose which subtitle view to highlight.
            container.setDisplayedChild(0);
            curView = 0;
            toDownloadPage();
        }
    };
    /**
     * Second tab: the same stats steps with the text-page codes, then child 1 is shown, curView
     * becomes 1 and the second button is highlighted.
     */
    private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "text";
            userCountInfo.page_name = "原文";
            userCountInfo.from_page_code = "ListeningQuestionDetail";
            userCountInfo.from_page_name = "听力真题详情";
            userCountInfo.from_position_code = "Button_1";
            userCountInfo.from_position_name = "原文";
            userCountInfo.vendor = "" + ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = "" + year;
            userCountInfo.ext2 = "" +  title;
            userCountInfo.ext3 = "" +  index;
            userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance().PageAdapter = "text";
            DataManager.Instance().PageAdapterName = "原文";
            container.setDisplayedChild(1);
            curView = 1;
            toDownloadingPage();
        }
    };
    /**
     * Third tab: the same steps for the combined page, showing child 2 with curView 2; in this
     * mode the sentence buttons and the seek bar send no highlight message.
     */
    private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "both";
            userCountInfo.page_name = "组合";
            userCountInfo.from_page_code = "ListeningQuestionDetail";
            userCountInfo.from_page_name = "听力真题详情";
            userCountInfo.from_position_code = "Button_2";
            userCountInfo.from_position_name = "组合";
            userCountInfo.vendor = "" + ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = "" + year;
            userCountInfo.ext2 = "" +  title;
            userCountInfo.ext3 = "" +  index;
            userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance().PageAdapter = "both";
            DataManager.Instance().PageAdapterName = "组合";
            container.setDisplayedChild(2);
            curView = 2;
            toDownloadedPage();
        }
    };
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.title_base2);
        mContext=this;

        // The wait dialog covers the synchronous setup below and is dismissed before the
        // translation request starts, which opens its own dialog.
        wettingDialog = new WaittingDialog().wettingDialog(this);
        wettingDialog.show();
        intent = getIntent();
        title = intent.getStringExtra("title");
        // Missing extras give index -1, a null title, year and type, and test false.
        index = intent.getIntExtra("index", -1);
        year = intent.getStringExtra("year");
        type = intent.getStringExtra("type");
        test = intent.getBooleanExtra("test", false);
        int TextIndex=-1;
        // Maps the section letter to 0, 1 or 2. Any other letter, such as "D", leaves TextIndex at
        // -1, and the second switch then sets it to 3, which only appears in the stats position
        // code. The type extra must be present, since a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "A":
                TextIndex=0;
                break;
            case "B":
                TextIndex=1;
                break;
            case "C":
                TextIndex=2;
                break;
        }
        switch (TextIndex){
            case 0:
                // Number_text is the Number of the first sub-text of the item at index, read only
                // when the section text list has entries; onCreate does not call initData, so
                // these lists must already be filled when the screen opens.
                if (DataManager.Instance().sectionAtext!=null&&DataManager.Instance().sectionAtext.size()>0){
                    Number_text = DataManager.Instance().sectionAtext.get(index).subTexts.get(0).Number;
                }
                Type_text = "newtype";
                break;
            case 1:
                if (DataManager.Instance().sectionBtext!=null&&DataManager.Instance().sectionBtext.size()>0){
                    Number_text = DataManager.Instance().sectionBtext.get(index).subTexts.get(0).Number;
                }
                Type_text = "logcon";
                break;
            case 2:
                if (DataManager.Instance().sectionCtext!=null&&DataManager.Instance().sectionCtext.size()>0){
                    Number_text = DataManager.Instance().sectionCtext.get(index).subTexts.get(0).Number;
                }
                Type_text = "passage";
                break;
            default:
                TextIndex=3;
                break;
        }
        // ini appends section C and D sentences into this list instead of replacing it, so the
        // list must exist before ini runs.
        if (sectiontext==null)sectiontext=new ArrayList<>();
        // Order matters: ini fills title, sectiontext and the adapter; findView reads title and
        // sectiontext.get(0); setView needs the views; and addListener attaches the adapter that
        // ini created.
        ini();
        findView();
        setView();
        addListener();

        // Play icon until the player reports playSuccess or playResume, which switch it to the
        // pause icon.
        ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
        // With auto-next on, playback starts at once; otherwise player stays null until a control
        // or the speed button calls autoPlay.
        if (SettingConfig.Instance(this).isAutoNextTitle())
            autoPlay();


        wettingDialog.dismiss();
        // Starts the translation request; its result arrives later on the main thread and updates
        // the subtitle views that setView has already filled.
        iniTextDate();


        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "ListeningQuestionDetail";
        userCountInfo.page_name ="听力真题详情";
        userCountInfo.from_page_code = "ListeningTestPaperList";				//来源（上一个）页面code
        userCountInfo.from_page_name = "听力真题题目列表";		//来源（上一个）页面的中文名
        // The position code joins TextIndex and index, so type "B" at index 2 gives
        // "ListView_1_2".
        userCountInfo.from_position_code = "ListView_" + TextIndex + "_" + index;
        userCountInfo.from_position_name = "" + title;
        userCountInfo.vendor = "" +  ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
        userCountInfo.content_type = "test_content_detail";
        userCountInfo.ext1 = ""+year;
        userCountInfo.ext2 = "" + title;
        userCountInfo.ext3 = "" + index;
        userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
        ApplicationUIUtils.setPageStatslog( userCountInfo);


        // A second record for the question tab is logged because setView has just shown that tab
        // without going through its click listener.
        UserCountInfo userCountInfo_2 = new UserCountInfo();
        userCountInfo_2.page_code = "question";
        userCountInfo_2.page_name = "问题";
        userCountInfo_2.from_page_code = "ListeningQuestionDetail";
        userCountInfo_2.from_page_name ="听力真题详情";
        userCountInfo_2.from_position_code = "Button_0";
        userCountInfo_2.from_position_name = "问题";
        userCountInfo_2.vendor = "" +  ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
        userCountInfo_2.content_type = "test_content_detail";
        userCountInfo_2.ext1 = "" +year;
        userCountInfo_2.ext2 = ""+ title;
        userCountInfo_2.ext3 = ""+ index;
        userCountInfo_2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
        ApplicationUIUtils.setPageStatslog(userCountInfo_2);
        DataManager.Instance().PageAdapter = "question";
        DataManager.Instance().PageAdapterName ="问题";
        // Second request with the same parameters; it builds the timing data stored in DataManager
        // rather than updating this screen.
        getFragmentDate();

    }

    /**
     * Shows a cancellable wait dialog, asks the service for the item's sentence translations on an
     * IO thread and handles the reply on the main thread. The reply only fills SentenceCN on the
     * existing Text objects of sectiontext, so sectiontext must already be set by ini. A reply
     * that is not 200 or has no entries leaves the sentences as they are and still closes the
     * dialog in onNext.
     */
    private void iniTextDate() {
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载翻译中", true, true);
        //2-创建Service
        ReviewsService service = ServiceFactory.createService("http://api.listening.example/", ReviewsService.class);
        //3-准备Observable对象
        DensityUtil.LogiUtil("getTextListendate", "iniTextDate: year===" + year + "===Number_text==="
                + Number_text + "===Type_text===" + Type_text);
        Observable<TextListenResponse> observable_1 = service.getTextListendate(year, "" + Number_text,
                "cet4", Type_text);
        //4-线程调度
        observable_1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //5-订阅对象,添加观察者,Observable执行网络请求的时候执行Subscriber
                .subscribe(new Subscriber<TextListenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error closes the wait dialog.
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextListenResponse listenResponse) {
                        // The translation is applied only for result code 200 with a non-empty
                        // info list; every other reply falls through to closing the dialog.
                        if (200 == listenResponse.getResult_code() && listenResponse.getInfo() != null && listenResponse.getInfo().size() > 0) {
                            ArrayList<TextListenInfo> infos = listenResponse.getInfo();
                            for (Text item : sectiontext) {
                                for (TextListenInfo temp : infos) {
                                    // A sentence takes a translation only when both its number and
                                    // its English text match exactly as strings and the Chinese
                                    // text is not empty. For example, a Text with NumberIndex 7
                                    // matches an info whose numberindex is "7". When several infos
                                    // match one sentence, the last one in the list wins.
                                    if (temp.numberindex.equals("" + item.NumberIndex) && temp.sentence.equals("" + item.Sentence)
                                            && !TextUtils.isEmpty(temp.sentencecn)) {
                                        DensityUtil.LogiUtil("getTextListendate", "onNext: item.senindex ===" + temp.sentencecn);
                                        item.SentenceCN = temp.sentencecn;
                                    }
                                }

                            }
                            // The list is set again on both subtitle views so they pick up the new
                            // SentenceCN values; these are the same steps as setView, without
                            // changing the displayed page.
                            currentTextViewTQ.setTextList(sectiontext);
                            currentTextViewTQ.setTpstcb(tp);
                            if (sectiontext.size()>0) {
                                // AttributeSet gets the raw year, its display form from
                                // TransTextTime and the first sentence's number; it is skipped for
                                // an empty list, which has no first sentence.
                                currentTextViewTQ.AttributeSet(year, TransTextTime(year), "cet4_listening_text","" + sectiontext.get(0).NumberIndex);
                                currentTextViewT.AttributeSet(year, TransTextTime(year), "cet4_listening_text","" + sectiontext.get(0).NumberIndex);
                            }
                            currentTextViewTQ.initSubtitleSum("ListeningQuestionDetail");
                            currentTextViewT.setTextList(sectiontext);
                            currentTextViewT.setTpstcb(tp);
                            currentTextViewT.initSubtitleSum("ListeningQuestionDetail");

                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Clears every section list in DataManager and reloads only the requested section from the
     * local database, so after a call the other sections' lists stay empty. The year label is
     * reduced first: a label of the form YYYY年MM月第N套 loses 年, 月, 第 and 套 and becomes YYYYMMN, and
     * the text 星火版 is dropped too.
     */
    private void initData(String year, String type) {
        String yearnum = year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
        DataManager.Instance().sectionAnswerA.clear();
        DataManager.Instance().sectionAnswerB.clear();
        DataManager.Instance().sectionAnswerC.clear();
        DataManager.Instance().sectionAnswerD.clear();
        DataManager.Instance().sectionAtext.clear();
        DataManager.Instance().sectionBtext.clear();
        DataManager.Instance().sectionCtext.clear();
        DataManager.Instance().sectionDtext.clear();
        DataManager.Instance().explains.clear();
        TLDBCet4Helper db = new TLDBCet4Helper(this);
        if (!test) {
            // Entries are appended in database row order, so sectionAnswerA and sectionAtext stay
            // index-aligned, as do the B pair; ini relies on that when it reads the text at the
            // same index as an answer.
            if (type.equals("A")) {
                ArrayList<AnswerAB> Answer_0 = new ArrayList<>();
                Answer_0 = db.getSectionAByYear(yearnum, db.TABLE_ANSWERA4);
                ArrayList text_0 = new ArrayList<>();
                text_0 = db.getTextsByYear(yearnum, db.TABLE_TEXTA4, 0);
                // A and B both read the same A4 tables. A row is only kept when both an answer
                // and a text exist at i. Rows whose Sound title has a dash, which are question
                // ranges, go to the B lists and single titles go to the A lists.
                for (int i = 0; i < Answer_0.size(); i++) {
                    if (i < Answer_0.size() && i < text_0.size())
                        if (Answer_0.get(i).Sound.contains("-")) {
                            DataManager.Instance().sectionAnswerB.add(Answer_0.get(i));
                            ((ArrayList) DataManager.Instance().sectionBtext).add(text_0.get(i));
                        } else {
                            DataManager.Instance().sectionAnswerA.add(Answer_0.get(i));
                            ((ArrayList) DataManager.Instance().sectionAtext).add(text_0.get(i));
                        }
                }
            }
            // Same steps as type "A", so opening either section leaves both the A and B lists
            // filled.
            if (type.equals("B")) {
                ArrayList<AnswerAB> Answer_0 = new ArrayList<>();
                Answer_0 = db.getSectionAByYear(yearnum, db.TABLE_ANSWERA4);
                ArrayList text_0 = new ArrayList<>();
                text_0 = db.getTextsByYear(yearnum, db.TABLE_TEXTA4, 0);
                for (int i = 0; i < Answer_0.size(); i++) {
                    if (i < Answer_0.size() && i < text_0.size())
                        if (Answer_0.get(i).Sound.contains("-")) {
                            DataManager.Instance().sectionAnswerB.add(Answer_0.get(i));
                            ((ArrayList) DataManager.Instance().sectionBtext).add(text_0.get(i));
                        } else {
                            DataManager.Instance().sectionAnswerA.add(Answer_0.get(i));
                            ((ArrayList) DataManager.Instance().sectionAtext).add(text_0.get(i));
                        }
                }
            }
            // Section C replaces the DataManager list objects with the database results instead of
            // adding to them, so a field still holding the old list keeps the cleared one.
            if (type.equals("C")) {
                DataManager.Instance().sectionAnswerC = db.getSectionAByYear(yearnum, db.TABLE_ANSWERB4);
                DataManager.Instance().sectionCtext = db.getTextsByYear(yearnum, db.TABLE_TEXTB4, 1);
            }
            // Section D uses the C4 tables and separate query methods; ini and refreshData pair
            // these sentences with questions themselves.
            if (type.equals("D")) {
                DataManager.Instance().sectionAnswerD = db.getSectionCbyYear(yearnum, db.TABLE_ANSWERC4);
                DataManager.Instance().sectionDtext = db.getTextCsByYear(yearnum, db.TABLE_TEXTC4);
            }
            // Explanations for the whole paper are loaded for every type, with flag 1.
            DataManager.Instance().explains = db.getExplains(yearnum, db.TABLE_EXPLAIN4, 1);
        } else {
            if (type.equals("A")) {
                DataManager.Instance().sectionAnswerB = db.getSectionAByYear(yearnum, db.TABLE_TEST_ANSWERA4);
                DataManager.Instance().sectionBtext = db.getTextsByYear(yearnum, db.TABLE_TEST_TEXTA4, 0);
            }
            if (type.equals("B")) {
                DataManager.Instance().sectionAnswerB = db.getSectionAByYear(yearnum, db.TABLE_TEST_ANSWERB4);
                DataManager.Instance().sectionBtext = db.getTextsByYear(yearnum, db.TABLE_TEST_TEXTB4, 0);
            }
            if (type.equals("C")) {
                DataManager.Instance().sectionAnswerB = db.getSectionAByYear(yearnum, db.TABLE_TEST_ANSWERC4);
                DataManager.Instance().sectionBtext = db.getTextsByYear(yearnum, db.TABLE_TEST_TEXTC4, 0);
            }
            DataManager.Instance().explains = db.getExplains(yearnum, db.TABLE_TEST_EXPLAIN4, 1);
        }
    }


    /**
     * Each resume asks the server again for the VIP state and, if the screen-lit setting is on,
     * takes a bright-screen wake lock.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetVipInfo();
        boolean screenKeepLit = ConfigManager.Instance(this).loadBoolean("keepScreenLit");
        // The isHeld check stops a second lock being taken while the previous one is held, so the
        // single release in onStop balances it.
        if (screenKeepLit && (wakeLock == null || !wakeLock.isHeld())) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held.
            wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
            wakeLock.acquire();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pending auto-advance messages are removed first so a delayed handler_2 message cannot
        // call refreshData or the player after the activity is gone.
        handler_2.removeCallbacksAndMessages(null);
        if (player != null)
            player.stop();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback keeps going after the screen is hidden only when backgroundPlay is on; the wake
        // lock is released here in every case.
        boolean background = ConfigManager.Instance(this).loadBoolean("backgroundPlay");
        if (!background && player != null)
            player.pause();
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    /**
     * Copies the item at curPosition out of the DataManager lists into sectionAnswer, sectiontext,
     * sectionExplain, titleList and titlepath, builds the study record and animations, and creates
     * the adapter over the answers that belong to the item. If no branch matches, because the type
     * is unknown or the position is past the title list, the adapter starts with no rows and
     * titlepath stays null.
     */
    public void ini() {
        // tempyear is the folder name used in both the local and the remote audio paths.
        String tempyear = year;
        if (year.equals("2016060")){
            tempyear = "2016060";
        }
        curPosition = index;
        ArrayList<AnswerAB> temp = new ArrayList<>();
        if (test) {
            isSectionD = false;
            // Test mode, every section: the title names a question range. "第11-13题.mp3" loses 第, 题
            // and .mp3 and splits on "-" into 11 and 13, so answers numbered 11 to 13 are kept;
            // "第5题.mp3" gives start and end 5. The title must reduce to digits, or parseInt throws
            // NumberFormatException.
            if (type.equals("A") && DataManager.Instance().titleListA.size() > curPosition) {
                // This local title shadows the field, so adapter.title below still receives the
                // intent title.
                String title = DataManager.Instance().titleListA.get(curPosition);
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                titleList = DataManager.Instance().titleListA;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListA.get(curPosition);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListA.get(curPosition);
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                // The sentences come from the section text at the same position as the title, so
                // the title list and the text list must line up.
                sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
                // start is the first piece and end the last piece after the split, so a title
                // without "-" yields one piece used for both.
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        temp.add(sectionAnswer.get(i));
                    }
                }
            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > curPosition) {
                String title = DataManager.Instance().titleListB.get(curPosition);
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                titleList = DataManager.Instance().titleListB;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListB.get(curPosition);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListB.get(curPosition);
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectiontext = DataManager.Instance().sectionBtext.get(curPosition).subTexts;
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        temp.add(sectionAnswer.get(i));
                    }
                }
            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > curPosition) {
                String title = DataManager.Instance().titleListC.get(curPosition);
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                titleList = DataManager.Instance().titleListC;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListC.get(curPosition);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListC.get(curPosition);
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        temp.add(sectionAnswer.get(i));
                    }
                }
            }
            sectionExplain = DataManager.Instance().explains;
        } else {
            // Normal mode, section A: one title is one question, so the answer at the same
            // position is the only row; sectionAnswerA must have an entry at curPosition.
            if (type.equals("A") && DataManager.Instance().titleListA.size() > curPosition) {
                isSectionD = false;
                String title = DataManager.Instance().titleListA.get(curPosition);
                titleList = DataManager.Instance().titleListA;
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
                sectionExplain = DataManager.Instance().explains;
                temp.add(sectionAnswer.get(curPosition));
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListA.get(curPosition);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListA.get(curPosition);

            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > curPosition) {
                // Section B: the title's range selects the answers as in test mode, and the
                // sentences come from the text entry at the index of the answer whose Number
                // equals the range start, which relies on the answer and text lists being aligned
                // as initData builds them.
                isSectionD = false;
                String title = DataManager.Instance().titleListB.get(curPosition);
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        temp.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == start)
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                    }
                }
                titleList = DataManager.Instance().titleListB;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListB.get(curPosition);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListB.get(curPosition);
            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > curPosition) {
                // Section C: same range filter, but the start answer's sentences are appended one
                // by one to sectiontext rather than assigned, and only when the text list is long
                // enough for that index.
                isSectionD = false;
                String title = DataManager.Instance().titleListC.get(curPosition);
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        temp.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == start && i < DataManager.Instance().sectionCtext.size()) {
                            for (int j = 0; j < DataManager.Instance().sectionCtext.get(i).subTexts.size(); j++) {
                                sectiontext.add(DataManager.Instance().sectionCtext.get(i).subTexts.get(j));
                            }
                        }
                    }
                }
                titleList = DataManager.Instance().titleListC;
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListC.get(curPosition);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListC.get(curPosition);
            } else if (type.equals("D") && DataManager.Instance().titleListD.size() > curPosition) {
                isSectionD = true;
                if (curPosition <= DataManager.Instance().titleListD.size() && DataManager.Instance().titleListD.size() > 0) {
                    String[] section = DataManager.Instance().titleListD.get(curPosition).replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                    if (temp == null)
                        temp = new ArrayList<>();
                    if (sectionAnswer == null)
                        sectionAnswer = new ArrayList<>();
                    if (sectiontext == null)
                        sectiontext = new ArrayList<>();
                    // This local index shadows the field of the same name inside this block; it is
                    // the cursor into sectionAnswerD.
                    int index = 0;
                    String[] item_answer = new String[]{};
                    for (int i = 0; i < DataManager.Instance().sectionDtext.size(); i++) {
                        for (int j = 0; j < DataManager.Instance().sectionDtext.get(i).subTextCs.size(); j++) {
                            Text tempt = new Text();
                            tempt.NumberIndex = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).NumberIndex;
                            tempt.Timing = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Timing1;
                            tempt.Sentence = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Sentence;
                            String[] itemDater = tempt.Sentence.split(" ");
                            // A sentence is compared with the current question word by word after
                            // splitting on spaces. Matching first and second words, or matching
                            // last and second-to-last words, copies the question's answer, number,
                            // sound and time into a row and moves the cursor on. A sentence that
                            // matches on neither its first nor its last word becomes a plain row
                            // with the sentence as its question, its NumberIndex as Number and
                            // empty answer fields. Once every question is used, later sentences go
                            // into neither list.
                            if (index < DataManager.Instance().sectionAnswerD.size()) {
                                item_answer = DataManager.Instance().sectionAnswerD.get(index).Question.split(" ");
                                if (itemDater[0].equals(item_answer[0])) {
                                    if (itemDater.length > 1 && item_answer.length > 1 && itemDater[1].equals(item_answer[1])) {
                                        aba = new AnswerAB();
                                        aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(index).Answer;
                                        aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                        aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(index).Question;
                                        aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                        aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;

                                        aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;

                                        temp.add(aba);
                                        aba = null;
                                        index++;
                                    } else if (itemDater[itemDater.length - 1].equals(item_answer[item_answer.length - 1])) {
                                        if (itemDater.length > 1 && item_answer.length > 1 && itemDater[itemDater.length - 2].equals(item_answer[item_answer.length - 2])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(index).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(index).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;

                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;

                                            temp.add(aba);
                                            aba = null;
                                            index++;
                                        }
                                    } else {
                                        aba = new AnswerAB();
                                        aba.Answer = "";
                                        aba.TestTime = "";
                                        aba.Question = tempt.Sentence;
                                        aba.Number = tempt.NumberIndex;
                                        aba.localSound = "";

                                        aba.Sound = "";

                                        temp.add(aba);
                                        aba = null;
                                    }
                                } else if (itemDater[itemDater.length - 1].equals(item_answer[item_answer.length - 1])) {
                                    if (itemDater.length > 1 && item_answer.length > 1 && itemDater[itemDater.length - 2].equals(item_answer[item_answer.length - 2])) {
                                        aba = new AnswerAB();
                                        aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(index).Answer;
                                        aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                        aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(index).Question;
                                        aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                        aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;

                                        aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;

                                        temp.add(aba);
                                        aba = null;
                                        index++;
                                    }
                                } else {
                                    aba = new AnswerAB();
                                    aba.Answer = "";
                                    aba.TestTime = "";
                                    aba.Question = tempt.Sentence;
                                    aba.Number = tempt.NumberIndex;
                                    aba.localSound = "";

                                    aba.Sound = "";

                                    temp.add(aba);
                                    aba = null;
                                }
                                // Every sentence checked while questions remain is kept for the
                                // subtitle views, whatever row it produced.
                                sectiontext.add(tempt);
                            }
                        }
                    }
                }
                titleList = DataManager.Instance().titleListD;
                sectionExplain = DataManager.Instance().explains;
                // Section D plays one file per part, chosen by indexC rather than by the title at
                // curPosition.
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + "C" + indexC + ".mp3";
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + "C" + indexC + ".mp3";
            }
        }

        // The study record is filled with device data here; the player callbacks and the title
        // buttons later stamp its begin and end times.
        getDeviceInfo = new GetDeviceInfo(this);
        studyRecordInfo = new StudyRecordInfo();
        studyRecordInfo.appId = "YOUR_APP_ID";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet4";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";
        // 动画
        lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        // The next-title button and handler_2 use the slide_right pair, the previous-title button
        // the slide_left pair.
        rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        // Both list views share this adapter, and refreshData later swaps its answerList and
        // packNameString instead of creating a new one; the word-selection callback tp is handed
        // over as well.
        adapter = new TitleQuestionAdapter(this,
                temp,
                type, tp, studyRecordInfo,
                titlepath, isSectionD);
        adapter.title = title;
        // setView, which runs later, resets curView to 0 and shows the first tab.
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
    }

    /**
     * Looks up every view, then rewrites the title for display and puts it on the title button; it
     * must run after ini because it reads title and the first sentence.
     */
    public void findView() {
        backButton = (Button) findViewById(R.id.title_base_back);
        titleNameTextView = (TextView) findViewById(R.id.title_base_title_text);
        favTitleImageView = (ImageView) findViewById(R.id.title_base_fav_title);
        switchTQImageView = (ImageView) findViewById(R.id.title_base_switch_mode);
        shaerImageView = (Button) findViewById(R.id.share);

        prevTitleButton = (LinearLayout) findViewById(R.id.title_base_prev);
        ig_prevTitleButton = (ImageView) findViewById(R.id.ig_title_base_prev);
        preSpeedButton = (LinearLayout) findViewById(R.id.title_base_prev_sen);
        ig_preSpeedButton = (ImageView) findViewById(R.id.ig_title_base_prev_sen);
        switchSPButton = (LinearLayout) findViewById(R.id.title_base_pause_start);
        ig_switchSPButton = (ImageView) findViewById(R.id.ig_title_base_pause_start);
        nextSpeedButton = (LinearLayout) findViewById(R.id.title_base_next_sen);
        ig_nextSpeedButton = (ImageView) findViewById(R.id.ig_title_base_next_sen);
        nextTitleButton = (LinearLayout) findViewById(R.id.title_base_next);
        ig_nextTitleButton = (ImageView) findViewById(R.id.ig_title_base_next);
        seekBar = (SeekBar) findViewById(R.id.title_base_seekbar);

        ig_listen_bg_show = (ImageView) findViewById(R.id.ig_listen_bg_show);
        title_base_linearlayout_play_control = (LinearLayout) findViewById(R.id.title_base_linearlayout_play_control);
        yusu_ll = (LinearLayout) findViewById(R.id.yusu_ll);
        yusu_tv = (TextView) findViewById(R.id.yusu_tv);
        question_show_ll = (LinearLayout) findViewById(R.id.question_show_ll);
        question_show_ig = (ImageView) findViewById(R.id.question_show_ig);

        container = (ViewFlipper) findViewById(R.id.title_base_container);
        answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);
        currentTextViewTQ = (SubtitleSynView) findViewById(R.id.title_tq_textpage);
        answerListViewQ = (ListView) findViewById(R.id.title_q_list);
        currentTextViewT = (SubtitleSynView) findViewById(R.id.title_t_textpage);
        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);

        btn_download = (Button) findViewById(R.id.btn_download);
        btn_downloading = (Button) findViewById(R.id.btn_downloading);
        btn_downloaded = (Button) findViewById(R.id.btn_downloaded);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // The left and right title buttons and the word button are shown here; addListener gives
        // them the back, share and word-list actions.
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_word = (Button) findViewById(R.id.btn_title_word);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        if (title.contains("2016年06月")&&title.length()<9){
            title=title.replace("2016年06月","新题型模拟题");
            title=title.replace("新题型模拟题第0套","官方新题型样卷");
        }
        // For a title that contains 星火版, the characters at positions 9 to 11 are cut out and any
        // 星火版 left is removed; the title needs at least 12 characters, or substring throws.
        if (title.contains("星火版")){
            title = title.substring(0,9) + title.substring(12, title.length());
            title = title.replace("星火版", "");
        }
        // The question number comes from the first sentence's Sound with ".mp3" removed, so
        // sectiontext must not be empty here. Each 月 in the title is replaced with "月 英语四级" and a
        // line break, which puts the rest of the label on a second line.
        String setNumber = sectiontext.get(0).Sound.replace(".mp3", "");
        tv_title_name.setText(title.replace("月","月 英语四级\n") + DataManager.Instance().PageStats_Number_text+ " 第" + setNumber + "题");

    }

    /**
     * Pushes sectiontext into both subtitle views, then shows the first tab. It is called from
     * onCreate and at the end of both refreshData versions, so every item change returns to the
     * question page with its tab highlighted.
     */
    public void setView() {
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewTQ.setTpstcb(tp);
        // year is read again from the intent, so any change made to the field elsewhere is undone
        // here; handler_2 sets the same value.
        year = intent.getStringExtra("year");
        if (sectiontext.size()>0) {
            currentTextViewTQ.AttributeSet(year, TransTextTime(year), "cet4_listening_text","" + sectiontext.get(0).NumberIndex);
            currentTextViewT.AttributeSet(year, TransTextTime(year), "cet4_listening_text","" + sectiontext.get(0).NumberIndex);
        }
        currentTextViewTQ.initSubtitleSum("ListeningQuestionDetail");
        currentTextViewT.setTextList(sectiontext);
        currentTextViewT.setTpstcb(tp);
        currentTextViewT.initSubtitleSum("ListeningQuestionDetail");

        // The flipper first jumps to curView, then the slide animations are set and it is moved to
        // child 0, with curView set to match.
        container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);
        boolean use = ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");
        container.setDisplayedChild(0);
        curView = 0;
        toDownloadPage();
    }

    // 添加监听事件
    public void addListener() {
        backButton.setOnClickListener(backOnClickListener);
        favTitleImageView.setOnClickListener(favTitleOnClickListener);
        switchTQImageView.setOnClickListener(switchTQOnClickListener);
        prevTitleButton.setOnClickListener(preTitleOnClickListener);
        preSpeedButton.setOnClickListener(preSpeedOnClickListener);
        switchSPButton.setOnClickListener(switchSpOnClickListener);
        nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
        ig_nextTitleButton.setOnClickListener(nextTitleOnClickListener);

        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // One adapter serves both answer lists, so one notifyDataSetChanged refreshes both.
        answerListViewTQ.setAdapter(adapter);
        answerListViewQ.setAdapter(adapter);

        shaerImageView.setOnClickListener(shareClickListener);
        btn_download.setOnClickListener(downloadOnClickListener);
        btn_downloading.setOnClickListener(downloadingOnClickListener);
        btn_downloaded.setOnClickListener(downloadedOnClickListener);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
        // A tap on the title opens SpokenSlowSetBase with the title text only when the stored
        // phone setting contains one fixed number; for other users the tap does nothing.
        tv_title_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = ConfigManager.Instance(mContext).loadString("phone");

                if (phone.contains("12300000000")) {
                    Intent intent = new Intent();
                    intent.putExtra("title", tv_title_name.getText().toString());
                    intent.setClass(ListeningQuestionDetail.this, SpokenSlowSetBase.class);
                    startActivity(intent);
                }
            }
        });
        btn_title_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(ListeningQuestionDetail.this, MyFavWordActivity.class);
                startActivity(intent);

            }
        });
        // The playback controls and the seek bar are always shown or hidden together.
        ig_listen_bg_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (title_base_linearlayout_play_control.getVisibility() == View.VISIBLE) {
                    title_base_linearlayout_play_control.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                } else {
                    title_base_linearlayout_play_control.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                }
            }
        });


        // Speed needs a logged-in VIP user; otherwise the login screen or the VIP dialog opens.
        // Each tap steps the speed down by 0.1 from 1.4 to 0.5, taking the next value from the
        // label, and a label of 0.5X or any other text wraps to 1.4X. Example: "1.0X" becomes
        // "0.9X" and setSpeed(0.9). The player is created first when missing, because setSpeed
        // needs it.
        yusu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.Instace(mContext).checkUserLogin()) {
                    if (SettingConfig .Instance(mContext).isVip()==1) {
                        if (player == null)
                            autoPlay();
                        String s = yusu_tv.getText().toString();
                        if (s.equals("1.4X")) {
                            yusu_tv.setText("1.3X");
                            player.setSpeed((float) 1.3);
                        } else if (s.equals("1.3X")) {
                            yusu_tv.setText("1.2X");
                            player.setSpeed((float) 1.2);
                        } else if (s.equals("1.2X")) {
                            yusu_tv.setText("1.1X");
                            player.setSpeed((float) 1.1);

                        } else if (s.equals("1.1X")) {
                            yusu_tv.setText("1.0X");
                            player.setSpeed((float) 1.0);
                        } else if (s.equals("1.0X")) {
                            yusu_tv.setText("0.9X");
                            player.setSpeed((float) 0.9);
                        } else if (s.equals("0.9X")) {
                            yusu_tv.setText("0.8X");
                            player.setSpeed((float) 0.8);
                        } else if (s.equals("0.8X")) {
                            yusu_tv.setText("0.7X");
                            player.setSpeed((float) 0.7);
                        } else if (s.equals("0.7X")) {
                            yusu_tv.setText("0.6X");
                            player.setSpeed((float) 0.6);
                        } else if (s.equals("0.6X")) {
                            yusu_tv.setText("0.5X");
                            player.setSpeed((float) 0.5);
                        } else {
                            yusu_tv.setText("1.4X");
                            player.setSpeed((float) 1.4);
                        }
                    } else {
                        DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", mContext, true, true);
                    }
                } else {
                    AccountManager.Instace(mContext).Login(mContext);
                }
            }
        });

        // The question-visibility icon follows the stored setting; each tap flips the setting and
        // the icon and refreshes the shared adapter so both lists redraw.
        if (!SettingConfig.Instance(mContext).isQuestionOn()) {
            question_show_ig.setImageDrawable(getResources().getDrawable(R.drawable.question_hide));
        } else {
            question_show_ig.setImageDrawable(getResources().getDrawable(R.drawable.question_show));
        }
        question_show_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingConfig.Instance(mContext).isQuestionOn()) {
                    SettingConfig.Instance(mContext).setQuestion(false);
                    question_show_ig.setImageResource(R.drawable.question_hide);
                    adapter.notifyDataSetChanged();
                } else {
                    SettingConfig.Instance(mContext).setQuestion(true);
                    question_show_ig.setImageResource(R.drawable.question_show);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Makes sure a player exists, then pauses it if it is playing.
     */
    public void ViewToActivity() {
        if (player == null)
            autoPlay();
        if (player.isPlaying()) {
            player.pause();
        }
    }

    // 返回按钮
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishing leads to onStop and onDestroy, which pause or stop the player and release
            // the wake lock.
            finish();

        }
    };
    // 分享按钮
    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareButtonProcess();
        }
    };
    // 切换问答界面按钮
    private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cycles curView 0, 1, 2 and back with showNext; this keeps it equal to the flipper's
            // child only while the flipper has three children and started at the child that
            // matches curView.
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
                    container.showNext();
                    curView = 0;
                    break;
            }
        }
    };

    //上一题按钮
    private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before moving back, the study record is closed with the current time and EndFlg "0"
            // and marked not uploaded. A missing player is created first, and playAnother then
            // loads the titlepath that refreshData has just set.
            if (curPosition > 0) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.IsUpload = false;
                curPosition--;
                container.setInAnimation(rightinAnimation);
                container.setOutAnimation(leftoutAnimation);
                refreshData(curPosition);
                if (player == null)
                    autoPlay();
                player.playAnother(titlepath);
            }
        }
    };
    // 上一句按钮
    private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This button never takes the count below 1: from 3 it becomes 2 and seeks to sentence
            // 1's Timing, and from 1 it stays 1 and seeks back to the start of the first sentence.
            // sectiontext must not be empty.
            if (currParagraph > 1) {
                currParagraph--;
            }
            // currParagraph is 1-based, so the sentence is at currParagraph-1 (0 while it is
            // still 0). Timing is in seconds and seekTo takes milliseconds.
            int cur = sectiontext.get(Math.max(currParagraph - 1, 0)).Timing;
            if (player != null)
                player.seekTo(cur * 1000);

            // Only the question view (0) and the text view (1) get a highlight message; in the
            // combined view nothing is sent.
            if (curView == 0) {
                Message msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            } else if (curView == 1) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            }

        }
    };
    // 播放暂停按钮
    private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button toggles by the player's own state, so the icon changes through the player
            // callbacks rather than here.
            if (player == null)
                autoPlay();
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }

        }
    };
    // 下一句按钮
    private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The upper bound of size keeps the index currParagraph-1 inside the list after the
            // increment, up to the last sentence.
            if (currParagraph < sectiontext.size()) {
                currParagraph++;
            }
            // Example with 4 sentences: from 0 a tap gives 1 and seeks to sentence 0; from 4 it
            // stays 4 and seeks to sentence 3 again. An empty sectiontext reads index -1 and
            // throws.
            int cur = sectiontext.get(currParagraph - 1).Timing;
            if (player != null)
                player.seekTo(cur * 1000);

            if (curView == 0) {
                Message msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            } else if (curView == 1) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            }

        }
    };
    // 下一题按钮
    private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The last title is the limit. The study record is closed the same way as for the
            // previous-title button, and the forward slide animations are set before refreshData
            // changes the content.
            if (curPosition < titleList.size() - 1) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.IsUpload = false;

                curPosition += 1;
                container.setInAnimation(lefinAnimation);
                container.setOutAnimation(rightoutAnimation);
                refreshData(curPosition);
                if (player == null)
                    autoPlay();
                player.playAnother(titlepath);
            }
        }
    };


    /**
     * Opens the app-page dialog; the ParseException the helper declares is only logged.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 播放状态改变后的监听
    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
        // 播放成功后调用
        @Override
        public void playSuccess() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_pause);
        }

        @Override
        public void playStop() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg = "0";
            studyRecordInfo.IsUpload = false;
        }

        @Override
        public void playResume() {
            BeginTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.BeginTime = BeginTime;
            ig_switchSPButton.setBackgroundResource(R.drawable.button_pause);
        }

        @Override
        public void playPause() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg = "0";
            studyRecordInfo.IsUpload = false;
        }

        @Override
        public void playFaild() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg = "0";
            studyRecordInfo.IsUpload = false;
        }

        @Override
        public void playCompletion() {
            // With auto-next on, completion marks the record finished with EndFlg "1" and asks
            // handler_2 to advance after 500 ms; onDestroy's removal of pending messages cancels a
            // request still waiting.
            ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
            if (SettingConfig.Instance(ListeningQuestionDetail.this).isAutoNextTitle()) {//播放完成自动开始下一题
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "1";
                studyRecordInfo.IsUpload = false;
                handler_2.sendEmptyMessageDelayed(0, 500);
            }
            // For section D, each completion moves on to the next C file, up to indexC 4, through
            // the same handler, which raises indexC. With auto-next on, the message above serves.
            if (type.equals("D") && indexC <= 3
                    && !SettingConfig.Instance(ListeningQuestionDetail.this).isAutoNextTitle()) {
                handler_2.sendEmptyMessageDelayed(0, 500);
            }

        }

        @Override
        public void setPlayTime(String currentTime, String totalTime) {
        }

    };
    // 播放器每一遍播放完成后跳到下一题
    Handler handler_2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come only from playCompletion, so the player already exists here. While
            // titles remain, curPosition moves on and refreshData loads the next item, unless
            // keepPlaySingle is set, in which case the same titlepath plays again. At the end of a
            // non-test section other than D, the next section (A to B, B to C, C to D) is loaded
            // from the database.
            if (msg.what == 0) {
                if (curPosition < titleList.size() - 1) {
                    boolean use = ConfigManager.Instance(ListeningQuestionDetail.this).loadBoolean("keepPlaySingle");
                    if (!use) {
                        // The position moves before refreshData so that it reads the next title;
                        // the animations are set first so the flipper slides forward.
                        curPosition = curPosition + 1;
                        container.setInAnimation(lefinAnimation);
                        container.setOutAnimation(rightoutAnimation);
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());
                    }
                    player.playAnother(titlepath);
                } else {
                    // At the end of a test section, or of section D once indexC has reached 4, no
                    // branch matches and nothing further plays.
                    if (!test && !type.equals("D")) {//非试卷播放完此套题，顺序播放全部其他听力
                        if (type.equals("A")) {
                            index = 0;
                            year = intent.getStringExtra("year");
                            type = "B";
                            initData(year, type);
                        } else if (type.equals("B")) {
                            index = 0;
                            year = intent.getStringExtra("year");
                            type = "C";
                        } else if (type.equals("C")) {
                            index = 0;
                            year = intent.getStringExtra("year");
                            type = "D";
                        }
                        // Every section change starts at position 0 and reloads the database lists
                        // for the new type before refreshData reads them.
                        curPosition = 0;
                        initData(year, type);
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());
                        player.playAnother(titlepath);
                    } else if (type.equals("D") && indexC <= 3) {
                        // Section D raises indexC, reloads and plays the next C file.
                        indexC++;
                        initData(year, type);
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());
                        player.playAnother(titlepath);
                    }

                }
            }
        }


    };
    // seekbar
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // seekbar发生改变
        @Override
        public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
            if (player == null)
                return;
            // A user drag is turned into milliseconds as progress × duration ÷ max: with max 100
            // and a 200000 ms track, progress 25 seeks to 50000 ms. Progress set without the user
            // skips the seek but still updates the highlight.
            if (fromUser) {
                progress = progress * player.getDur() / s.getMax();

                player.seekTo(progress);
            }



            // The current second selects the sentence through getParagraph, then the visible view
            // is asked to highlight it, as the sentence buttons do.
            int time = player.getCurrentPosition() / 1000;
            currParagraph = getParagraph(time);

            if (curView == 0) {
                Message msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            } else if (curView == 1) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            }
        }
    };
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

        @Override
        public void selectParagraph(int positionI) {
        }

        // Hides the word card, rejects with a toast a selection that has any character other than
        // a-z or A-Z, and otherwise looks the word up with the surrounding words as context, but
        // only while the network is available.
        @Override
        public void selectTextEvent(String selectTExt, String lastAnd, String lastTwo, String lastThree, String nextAnd, String nextTwo) {
            wordCard.setVisibility(View.GONE);
            // matches() tests the whole string, so "word's" or "two words" fails while "Word"
            // passes.
            if (!selectTExt.matches("^[a-zA-Z]*")) {
                CustomToast.showToast(ListeningQuestionDetail.this, R.string.play_please_take_the_word, 1000);
                return;
            }

            if (CheckNetWork.isNetworkAvailable(ListeningQuestionDetail.this)) {
                wordCard.setVisibility(View.VISIBLE);
                wordCard.searchWord(selectTExt, lastAnd, lastTwo, lastThree, nextAnd, nextTwo);
            } else {
                Toast.makeText(ListeningQuestionDetail.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
            }
        }
    };
    // 同步当前句子的高亮：0 问题界面，1 取消同步，2 原文界面
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Messages 0 and 2 are skipped while currParagraph is 0, that is, before the
                    // first sentence's start time.
                    if (currParagraph != 0)
                        currentTextViewTQ.snyParagraphTQ(currParagraph);
                    break;
                case 1:
                    currentTextViewT.unsnyParagraph();
                    break;
                case 2:
                    if (currParagraph != 0)
                        currentTextViewT.snyParagraphT(currParagraph);
                    break;
                default:
                    break;
            }
        }
    };
    // 左右滑动切换题目
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        float oldx = 0.0F;
        float newx = 0.0F;
        float distance = 100.0F;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldx = event.getX();
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                newx = event.getX();
                if (newx - oldx >= distance) {
                    curPosition = curPosition + 1;
                    refreshData(curPosition);
                    player.playAnother(titlepath);
                } else if (newx - oldx <= -100.0F) {
                    curPosition = curPosition - 1;
                    refreshData(curPosition);
                    player.playAnother(titlepath);
                }
                return true;
            }
            return false;
        }
    };
    // 根据秒转换句子

    public int getParagraph(int time) {
        // Counts sentences from the start while their Timing is at or before time and stops at the
        // first later one, so the Timings must rise. Example with Timings 0, 4 and 9: time 5 gives
        // 2, time 9 gives 3, and a null or empty list gives 0.
        int size = 0;
        if (sectiontext != null && sectiontext.size() != 0) {
            for (int i = 0; i < sectiontext.size(); i++) {
                if (time >= sectiontext.get(i).Timing) {
                    size = i + 1;
                } else {
                    break;
                }
            }
        }
        return size;
    }
    // =============================================方法=============================================

    /**
     * @param position 要播放的问题的position
     */
    public void refreshData(int position) {
        // Rebuilds the item at position the same way as ini, but into the local sectionAnswer1,
        // then pushes the result into both subtitle views, resets the seek bar, hands the rows to
        // the existing adapter and calls setView. index becomes position and currParagraph 0, so
        // highlighting starts again from the top.
        String tempyear = year;
        if (year.equals("2016060")){
            tempyear = "2016060";
        }
        this.index = position;
        currParagraph = 0;
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        ArrayList<AnswerAB> sectionAnswer1 = new ArrayList<>();
        if (test) {
            isSectionD = false;
            if (type.equals("A") && DataManager.Instance().titleListA.size() > this.index) {
                String title = DataManager.Instance().titleListA.get(this.index);
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                titleList = DataManager.Instance().titleListA;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListA.get(this.index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListA.get(this.index);
                sectiontext = DataManager.Instance().sectionAtext.get(this.index).subTexts;
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                    }
                }
            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > this.index) {
                String title = DataManager.Instance().titleListB.get(this.index);
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                titleList = DataManager.Instance().titleListB;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListB.get(this.index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListB.get(this.index);
                sectiontext = DataManager.Instance().sectionBtext.get(this.index).subTexts;
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                    }
                }
            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > this.index) {
                String title = DataManager.Instance().titleListC.get(this.index);
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                titleList = DataManager.Instance().titleListC;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListC.get(this.index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListC.get(this.index);
                // In test mode section C reads its sentences at curPosition; every caller passes
                // curPosition as position, so this is the same item.
                sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                    }
                }
            }
            sectionExplain = DataManager.Instance().explains;
        } else {
            if (type.equals("A") && DataManager.Instance().titleListA.size() > this.index) {
                String title = DataManager.Instance().titleListA.get(index);
                titleList = DataManager.Instance().titleListA;
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
                sectionExplain = DataManager.Instance().explains;
                sectionAnswer1.add(sectionAnswer.get(index));
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListA.get(index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListA.get(index);
            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > this.index) {
                isSectionD = false;
                // Section B reads its title and audio at curPosition, which equals position for
                // every caller.
                String title = DataManager.Instance().titleListB.get(curPosition);
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == start)
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                    }
                }
                titleList = DataManager.Instance().titleListB;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListB.get(curPosition);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListB.get(curPosition);
            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > this.index) {
                String title = DataManager.Instance().titleListC.get(index);
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == start && i < DataManager.Instance().sectionCtext.size())
                            sectiontext = DataManager.Instance().sectionCtext.get(i).subTexts;
                    }
                }
                titleList = DataManager.Instance().titleListC;
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListC.get(index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListC.get(index);
            } else if (type.equals("D") && DataManager.Instance().titleListD.size() > this.index) {
                // Section D is rebuilt from scratch: sectiontext gets a new list here, whereas ini
                // appends to the existing one, and rows are paired with the same word tests as in
                // ini.
                isSectionD = true;
                if (this.index <= DataManager.Instance().titleListD.size() && DataManager.Instance().titleListD.size() > 0) {
                    String[] section = DataManager.Instance().titleListD.get(this.index).replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                    if (sectionAnswer1 == null)
                        sectionAnswer1 = new ArrayList<>();
                    if (sectionAnswer == null)
                        sectionAnswer = new ArrayList<>();
                    sectiontext = new ArrayList<>();
                    // Shadows the field index inside this block; the field keeps the value of
                    // position.
                    int index = 0;
                    String[] item_answe = new String[]{};
                    for (int i = 0; i < DataManager.Instance().sectionDtext.size(); i++) {
                        for (int j = 0; j < DataManager.Instance().sectionDtext.get(i).subTextCs.size(); j++) {
                            Text tempt = new Text();
                            tempt.NumberIndex = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).NumberIndex;
                            tempt.Timing = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Timing1;
                            tempt.Sentence = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Sentence;
                            String[] itemDater = tempt.Sentence.split(" ");
                            if (index < DataManager.Instance().sectionAnswerD.size()) {
                                item_answe = DataManager.Instance().sectionAnswerD.get(index).Question.split(" ");
                                if (itemDater[0].equals(item_answe[0])) {
                                    if (itemDater.length > 1 && item_answe.length > 1 && itemDater[1].equals(item_answe[1])) {
                                        aba = new AnswerAB();
                                        aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(index).Answer;
                                        aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                        aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(index).Question;
                                        aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                        aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;

                                        aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;

                                        sectionAnswer1.add(aba);
                                        aba = null;
                                        index++;
                                    } else if (itemDater[itemDater.length - 1].equals(item_answe[item_answe.length - 1])) {
                                        if (itemDater.length > 1 && item_answe.length > 1 && itemDater[itemDater.length - 2].equals(item_answe[item_answe.length - 2])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(index).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(index).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;

                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;

                                            sectionAnswer1.add(aba);
                                            aba = null;
                                            index++;
                                        }
                                    } else {
                                        aba = new AnswerAB();
                                        aba.Answer = "";
                                        aba.TestTime = "";
                                        aba.Question = tempt.Sentence;
                                        aba.Number = tempt.NumberIndex;
                                        aba.localSound = "";

                                        aba.Sound = "";

                                        sectionAnswer1.add(aba);
                                        aba = null;
                                    }
                                } else if (itemDater[itemDater.length - 1].equals(item_answe[item_answe.length - 1])) {
                                    if (itemDater.length > 1 && item_answe.length > 1 && itemDater[itemDater.length - 2].equals(item_answe[item_answe.length - 2])) {
                                        aba = new AnswerAB();
                                        aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(index).Answer;
                                        aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                        aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(index).Question;
                                        aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                        aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;

                                        aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;

                                        sectionAnswer1.add(aba);
                                        aba = null;
                                        index++;
                                    }
                                } else {
                                    aba = new AnswerAB();
                                    aba.Answer = "";
                                    aba.TestTime = "";
                                    aba.Question = tempt.Sentence;
                                    aba.Number = tempt.NumberIndex;
                                    aba.localSound = "";

                                    aba.Sound = "";

                                    sectionAnswer1.add(aba);
                                    aba = null;
                                }
                                sectiontext.add(tempt);
                            }
                        }
                    }

                }
                titleList = DataManager.Instance().titleListD;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + "C" + indexC + ".mp3";
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + "C" + indexC + ".mp3";
            }
        }
        // The subtitle views are keyed by the first row's TestTime instead of the intent year.
        // When rows exist, sectiontext must have at least one entry for the sentence number.
        if (sectionAnswer1.size()>0) {
            currentTextViewT.AttributeSet(sectionAnswer1.get(0).TestTime, TransTextTime(sectionAnswer1.get(0).TestTime), "cet4_listening_text","" + sectiontext.get(0).NumberIndex);
            currentTextViewTQ.AttributeSet(sectionAnswer1.get(0).TestTime, TransTextTime(sectionAnswer1.get(0).TestTime), "cet4_listening_text","" + sectiontext.get(0).NumberIndex);
        }
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        // setProgress(0) can call onProgressChanged with fromUser false, which leaves the player's
        // position alone and only recomputes the highlight.
        seekBar.setProgress(0);

        // Assigning the new list and notifying the adapter updates both list views without
        // creating a new adapter.
        adapter.answerList = sectionAnswer1;
        adapter.packNameString = type;
        adapter.notifyDataSetChanged();
        setView();
    }

    /**
     * @param position 要播放的问题的position
     */
    public void refreshData(int position, String BeginTime) {
        String tempyear = year;
        if (year.equals("2016060")){
            tempyear = "2016060";
        }
        currParagraph = 0;
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        this.index = position;
        ArrayList<AnswerAB> sectionAnswer1 = new ArrayList<>();
        if (test) {
            isSectionD = false;
            if (type.equals("A") && DataManager.Instance().titleListA.size() > this.index) {
                String title = DataManager.Instance().titleListA.get(this.index);
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                titleList = DataManager.Instance().titleListA;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListA.get(this.index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListA.get(this.index);
                sectiontext = DataManager.Instance().sectionAtext.get(this.index).subTexts;
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                    }
                }
            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > this.index) {
                String title = DataManager.Instance().titleListB.get(this.index);
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                titleList = DataManager.Instance().titleListB;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListB.get(this.index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListB.get(this.index);
                sectiontext = DataManager.Instance().sectionBtext.get(this.index).subTexts;
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                    }
                }
            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > this.index) {
                String title = DataManager.Instance().titleListC.get(this.index);
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                titleList = DataManager.Instance().titleListC;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListC.get(this.index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListC.get(this.index);
                sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                    }
                }
            }
            sectionExplain = DataManager.Instance().explains;
        } else {
            if (type.equals("A") && DataManager.Instance().titleListA.size() > this.index) {
                String title = DataManager.Instance().titleListA.get(index);
                titleList = DataManager.Instance().titleListA;
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
                sectionExplain = DataManager.Instance().explains;
                sectionAnswer1.add(sectionAnswer.get(index));
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListA.get(index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListA.get(index);
            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > this.index) {
                isSectionD = false;
                String title = DataManager.Instance().titleListB.get(curPosition);
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == start)
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                    }
                }
                titleList = DataManager.Instance().titleListB;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListB.get(curPosition);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListB.get(curPosition);
            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > this.index) {
                String title = DataManager.Instance().titleListC.get(index);
                String[] section = title.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                int start = Integer.parseInt(section[0].trim());
                int end = Integer.parseInt(section[section.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= start && sectionAnswer.get(i).Number <= end) {
                        sectionAnswer1.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == start && i < DataManager.Instance().sectionCtext.size())
                            sectiontext = DataManager.Instance().sectionCtext.get(i).subTexts;
                    }
                }
                titleList = DataManager.Instance().titleListC;
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + DataManager.Instance().titleListC.get(index);
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + DataManager.Instance().titleListC.get(index);
            } else if (type.equals("D") && DataManager.Instance().titleListD.size() > this.index) {
                isSectionD = true;
                if (this.index <= DataManager.Instance().titleListD.size() && DataManager.Instance().titleListD.size() > 0) {
                    String[] section = DataManager.Instance().titleListD.get(this.index).replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                    if (sectionAnswer1 == null)
                        sectionAnswer1 = new ArrayList<>();
                    if (sectionAnswer == null)
                        sectionAnswer = new ArrayList<>();
                    sectiontext = new ArrayList<>();
                    // Local cursor into sectionAnswerD; it shadows the field index, which stays
                    // equal to position.
                    int index = 0;
                    String[] item_answe = new String[]{};
                    for (int i = 0; i < DataManager.Instance().sectionDtext.size(); i++) {
                        for (int j = 0; j < DataManager.Instance().sectionDtext.get(i).subTextCs.size(); j++) {
                            Text tempt = new Text();
                            tempt.NumberIndex = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).NumberIndex;
                            tempt.Timing = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Timing1;
                            tempt.Sentence = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Sentence;
                            String[] itemDater = tempt.Sentence.split(" ");
                            if (index < DataManager.Instance().sectionAnswerD.size()) {
                                item_answe = DataManager.Instance().sectionAnswerD.get(index).Question.split(" ");
                                if (itemDater[0].equals(item_answe[0])) {
                                    if (itemDater.length > 1 && item_answe.length > 1 && itemDater[1].equals(item_answe[1])) {
                                        aba = new AnswerAB();
                                        aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(index).Answer;
                                        aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                        aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(index).Question;
                                        aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                        aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;

                                        aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;

                                        sectionAnswer1.add(aba);
                                        aba = null;
                                        index++;
                                    } else if (itemDater[itemDater.length - 1].equals(item_answe[item_answe.length - 1])) {
                                        if (itemDater.length > 1 && item_answe.length > 1 && itemDater[itemDater.length - 2].equals(item_answe[item_answe.length - 2])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(index).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(index).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;

                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;

                                            sectionAnswer1.add(aba);
                                            aba = null;
                                            index++;
                                        }
                                    } else {
                                        aba = new AnswerAB();
                                        aba.Answer = "";
                                        aba.TestTime = "";
                                        aba.Question = tempt.Sentence;
                                        aba.Number = tempt.NumberIndex;
                                        aba.localSound = "";

                                        aba.Sound = "";

                                        sectionAnswer1.add(aba);
                                        aba = null;
                                    }
                                } else if (itemDater[itemDater.length - 1].equals(item_answe[item_answe.length - 1])) {
                                    if (itemDater.length > 1 && item_answe.length > 1 && itemDater[itemDater.length - 2].equals(item_answe[item_answe.length - 2])) {
                                        aba = new AnswerAB();
                                        aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(index).Answer;
                                        aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                        aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(index).Question;
                                        aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                        aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;

                                        aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;

                                        sectionAnswer1.add(aba);
                                        aba = null;
                                        index++;
                                    }
                                } else {
                                    aba = new AnswerAB();
                                    aba.Answer = "";
                                    aba.TestTime = "";
                                    aba.Question = tempt.Sentence;
                                    aba.Number = tempt.NumberIndex;
                                    aba.localSound = "";

                                    aba.Sound = "";

                                    sectionAnswer1.add(aba);
                                    aba = null;
                                }
                                sectiontext.add(tempt);
                            }
                        }
                    }

                }
                titleList = DataManager.Instance().titleListD;
                sectionExplain = DataManager.Instance().explains;
                // As in the one-argument version, section D audio is picked by indexC; handler_2
                // raises indexC before calling this method, so the next file plays.
                titlepath = DataManager.pathRoot + "/" + tempyear + "/" + "C" + indexC + ".mp3";
                if (!fileIsExists(titlepath))
                    titlepath = "http://audio.listening.example/4/" + tempyear + "/" + "C" + indexC + ".mp3";
            }
        }
        // As in the one-argument version, AttributeSet runs only when rows exist and uses the
        // first row's TestTime.
        if (sectionAnswer1.size()>0){
            currentTextViewTQ.AttributeSet(sectionAnswer1.get(0).TestTime,TransTextTime(sectionAnswer1.get(0).TestTime),"cet4_listening_text","" + sectiontext.get(0).NumberIndex);
            currentTextViewT.AttributeSet(sectionAnswer1.get(0).TestTime,TransTextTime(sectionAnswer1.get(0).TestTime),"cet4_listening_text","" + sectiontext.get(0).NumberIndex);
        }
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        seekBar.setProgress(0);

        // The adapter keeps its instance; only its rows and section letter change.
        adapter.answerList = sectionAnswer1;
        adapter.packNameString = type;
        adapter.notifyDataSetChanged();
        setView();
    }

    /**
     * Each call makes a new SpokenPlayer bound to the state listener and the seek bar, starts
     * titlepath and stamps BeginTime, so ini or refreshData must have set titlepath first.
     */
    public void autoPlay() {
        player = new SpokenPlayer(this,
                onPlayStateChangedListener,
                seekBar);
        player.playUrl(titlepath);
        BeginTime = getDeviceInfo.getCurrentTime();
        studyRecordInfo.BeginTime = BeginTime;
    }

    /**
     * Formats a compact year code for display: "YYYYMM" becomes "YYYY年MM月", and a 7-character
     * "YYYYMMN" adds "第N套". Fewer than 6 characters give an empty result, 8 or more give only the
     * year and month, and a null argument throws.
     */
    public String TransTextTime(String time){
        int length = time.length();
        String string = "";
        if (length >= 6) {
            string = time.substring(0, 4) + "年" + time.substring(4, 6) + "月";
        }
        if (length == 7) {
            string += "第" + time.substring(6) + "套";
        }
        return string;
    }
    /**
     * Highlights the first tab with orange text and the selected background and resets the other
     * two; each button is skipped while it is null.
     */
    void toDownloadPage() {
        if (btn_download != null) {
            btn_download.setSelected(true);
            btn_download.setTextColor(getResources().getColor(R.color.orange));
            btn_download.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_downloading.setSelected(false);
            btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_downloaded.setSelected(false);
            btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    /**
     * Same pattern for the second tab: it alone gets orange text and the selected background.
     */
    void toDownloadingPage() {
        if (btn_download != null) {
            btn_download.setSelected(false);
            btn_download.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_download.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(getResources().getColor(R.color.orange));
            btn_downloading.setSelected(true);
            btn_downloading.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_downloaded.setSelected(false);
            btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    /**
     * Same pattern for the third tab.
     */
    void toDownloadedPage() {
        if (btn_download != null) {
            btn_download.setSelected(false);
            btn_download.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_download.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_downloading.setSelected(false);
            btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(getResources().getColor(R.color.orange));
            btn_downloaded.setSelected(true);
            btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
    }


    /**
     * Asks the server for the VIP record of the stored phone number and reports the outcome to
     * handler5 as a code: 0 for a current VIP, 2 for an expired one or a network error, and 1 for
     * any result other than "200".
     */
    private void GetVipInfo() {
        VipInfoRequest request = new VipInfoRequest(ConfigManager.Instance(this).loadString("phone"));
        ClientSession.Instace().asynGetResponse(request, new IResponseReceiver() {
                    @Override
                    public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                        VipInfoResponse infoResponse = (VipInfoResponse) response;
                        if (infoResponse.result.equals("200")) {
                            Date endTime = new Date();
                            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                // end_time is parsed as yyyy-MM-dd, which yields the start of that
                                // day, so VIP counts as current only while now has not passed that
                                // instant; a parse failure is logged and no message is sent.
                                endTime = format2.parse(infoResponse.vi.end_time);
                                vi = infoResponse.vi;
                                if (endTime.getTime() >= new Date().getTime()) {
                                    // A current VIP is stored with setVip(1) and its end date
                                    // saved under "endtime"; the speed button reads isVip().
                                    SettingConfig .Instance(ListeningQuestionDetail.this).setVip(1);
                                    ConfigManager.Instance(ListeningQuestionDetail.this).putString("endtime",infoResponse.vi.end_time);
                                    handler5.sendEmptyMessage(0);

                                } else {
                                    handler5.sendEmptyMessage(2);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if (infoResponse.result.equals("400")) {
                            handler5.sendEmptyMessage(1);
                        } else {
                            handler5.sendEmptyMessage(1);
                        }
                    }
                }, null,
                new INetStateReceiver() {
                    @Override
                    public void onSendFinish(BaseHttpRequest request, int rspCookie) {
                    }
                    @Override
                    public void onStartSend(BaseHttpRequest request, int rspCookie, int totalBytes) {
                    }
                    @Override
                    public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalBytes) {
                    }
                    @Override
                    public void onStartConnect(BaseHttpRequest request, int rspCookie) {
                    }
                    @Override
                    public void onSend(BaseHttpRequest request, int rspCookie, int bytes) {
                    }
                    @Override
                    public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
                    }
                    @Override
                    public void onRecv(BaseHttpRequest request, int rspCookie, int bytes) {
                    }
                    @Override
                    public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorResponse) {
                        // A network failure sends 2, the same code as an expired VIP.
                        handler5.sendEmptyMessage(2);
                    }
                    @Override
                    public void onConnected(BaseHttpRequest request, int rspCookie) {
                    }
                    @Override
                    public void onCancel(BaseHttpRequest request, int rspCookie) {
                    }
                }
        );
    }
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                default:
                    break;
            }
        }
    }

    Handler handler5 = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };
    /**
     * Returns true only when a File for the path exists; any exception, such as the
     * NullPointerException that a null path raises in the File constructor, returns false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Sends the same request as iniTextDate and turns the reply into a SpokenLibInfo stored in
     * DataManager.SpokenBasedata, with test_total holding the sentence count. It opens no dialog
     * of its own; onError closes the one iniTextDate opened, except for an UnknownHostException,
     * which returns first.
     */
    private void getFragmentDate() {
        //2-创建Service
        ReviewsService service = ServiceFactory.createService("http://api.listening.example/", ReviewsService.class);
        //3-准备Observable对象
        DensityUtil.LogiUtil("getTextListendate", "iniTextDate: year=== " + year + "===Number_text===" + Number_text + "===Type_text===" + Type_text);
        Observable<TextListenResponse> observable_1 = service.getTextListendate(year, "" + Number_text, "cet4", Type_text);
        //4-线程调度
        observable_1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //5-订阅方法,添加观察者,Observable执行网络请求的时候执行Subscriber
                .subscribe(new Subscriber<TextListenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException)
                            return;
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextListenResponse listenResponse) {
                        // Only result code 200 with a non-empty info list is stored; any other
                        // reply leaves DataManager unchanged.
                        if (200 == listenResponse.getResult_code() && listenResponse.getInfo() != null && listenResponse.getInfo().size() > 0) {
                            ArrayList<TextListenInfo> infos = listenResponse.getInfo();
                            ArrayList<SpokenBaseInfo> item_list = new ArrayList<>();
                            SpokenBaseInfo item_temp = null;
                            for (int j = 0; j < infos.size(); j++) {
                                TextListenInfo item_info = infos.get(j);
                                item_temp = new SpokenBaseInfo();
                                // Each sentence's timing string is multiplied by 10, and its end
                                // is the next sentence's timing times 10: timings "12" and "35"
                                // give the first sentence 120 to 350. The last sentence gets a
                                // fixed end value. A timing that is not an integer makes parseInt
                                // throw.
                                item_temp.timing = Integer.parseInt(item_info.timing) * 10;
                                item_temp.text_en = item_info.sentence;
                                item_temp.text_cn = item_info.sentencecn;
                                if (j < infos.size() - 1) {
                                    item_temp.end_timing = Integer.parseInt(infos.get(j + 1).timing) * 10;
                                } else {
                                    item_temp.end_timing = 200076;
                                }
                                item_list.add(item_temp);
                            }
                            SpokenLibInfo spokenLibInfo = new SpokenLibInfo();
                            // Concatenating "" stores the text "null" when titlepath is null; the
                            // id is the year label as given.
                            spokenLibInfo.media_src = titlepath+"";
                            spokenLibInfo.id = year + "";
                            spokenLibInfo.sentences = item_list;
                            DataManager.Instance().test_total = "" + infos.size();
                            DataManager.Instance().SpokenBasedata = spokenLibInfo;

                        }
                    }
                });
    }


}
