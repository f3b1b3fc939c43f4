/*
 * Plays one listening-exam recording and shows its questions, transcript and a combined view on a
 * three-page flipper, with word lookup, sentence stepping and speed control. onCreate reads the
 * set's year, the section type, a position and a test flag from the launching intent. ini then
 * builds the current title's answers, transcript lines and audio path from lists shared on the
 * DataManager singleton, and findView, setView and addListener bind them to the screen. Two remote
 * requests fetch per-sentence translations: one merges them into the transcript, the other builds
 * sentence data for the slow-playback screen. A SpokenPlayer plays the audio; when a track
 * completes, handler_2 moves to the next title or section, reloading through initData and
 * refreshData before playAnother.
 */
package com.telnonix.english.cet4.activity.questionbank.listening.cet6;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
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
import com.telnonix.english.cet4.entity.TextAB;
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
import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Helper;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Expects DataManager's title, answer and text lists for the chosen section to be filled before
 * launch, because ini indexes them with the intent's position and checks only the title list size.
 * curPosition, currParagraph, sectiontext and titlepath are shared by every listener and handler
 * below and are always rebuilt together.
 */
public class ListeningQuestionDetail extends BasisActivity {
    private static boolean isOpens = true;
    /**
     * Position passed in the "index" extra, defaulting to -1 when absent. onCreate uses it
     * directly as an index into the section text lists, so callers must pass a valid position.
     * refreshData later overwrites it with whatever position it rebuilt.
     */
    private int index = 0;
    /**
     * Number in the section D audio name, built as "C" + indexC + ".mp3". It starts at 1, and
     * playCompletion raises it only while it is at most 3, so the highest value it reaches is 4;
     * handler_2 replays section D only while it is at most 3.
     */
    private int indexC = 1;
    /**
     * One-based number of the transcript line currently highlighted, with 0 meaning none; the UI
     * handler skips syncing at 0. getParagraph derives it from the play position, the two sentence
     * buttons move it by one, and every refresh resets it to 0.
     */
    private int currParagraph = 0;
    /**
     * Index of the current title within titleList. The title buttons move it by one after a bounds
     * check and handler_2 advances it. Callers of refreshData keep it equal to the index they
     * pass, because several branches there read curPosition directly.
     */
    private int curPosition;
    private String title;
    private String year;

    /**
     * Transcript view that receives UI handler message 0 for line highlighting; currentTextViewT
     * below takes message 2 for highlighting and message 1 for clearing.
     */
    private SubtitleSynView currentTextViewTQ;
    /**
     * Transcript lines for the current title. ini and refreshData replace or rebuild it, the
     * translation request writes SentenceCN into these same objects, and findView, the sentence
     * buttons and getParagraph read from it, so it must hold at least one line before findView
     * runs.
     */
    public ArrayList<Text> sectiontext;
    public ArrayList<Explain> sectionExplain;
    public ArrayList<AnswerAB> sectionAnswer;
    private TextView titleNameTextView;
    private ListView answerListViewTQ;
    private ListView answerListViewQ;
    private ImageView favTitleImageView;

    /**
     * Three pages switched by the tab buttons and the mode button, as children 0, 1 and 2. curView
     * is kept equal to the shown child so sentence highlighting is sent to the transcript view of
     * the visible page.
     */
    private ViewFlipper container;
    private TitleQuestionAdapter adapter;
    private SpokenPlayer player;

    private LinearLayout prevTitleButton;
    private ImageView ig_prevTitleButton;
    private LinearLayout preSpeedButton;
    private ImageView ig_preSpeedButton;
    private LinearLayout switchSPButton;
    private ImageView ig_switchSPButton;
    private LinearLayout nextSpeedButton;
    private ImageView ig_nextSpeedButton;
    private LinearLayout nextTitleButton;
    private ImageView ig_nextTitleButton;
    private LinearLayout rl_title;
    private SeekBar seekBar;
    private ImageView ig_listen_bg_show;
    private LinearLayout title_base_linearlayout_play_control;
    private LinearLayout yusu_ll;
    private TextView yusu_tv;
    private LinearLayout question_show_ll;
    private ImageView question_show_ig;

    private Animation lefinAnimation;
    private Animation rightoutAnimation;
    private Animation leftoutAnimation;
    private Animation rightinAnimation;

    /**
     * Titles of the section being played. Its size bounds the next-title button and decides in
     * handler_2 whether to advance within the section or move on to the next one.
     */
    private ArrayList<String> titleList;
    /**
     * Audio source for the current title: a file under DataManager.pathRoot, the year and the
     * title's file name when that file exists, otherwise a remote address built from the same year
     * and file name. It is passed to the player, the adapter and the sentence data stored by
     * getFragmentDate.
     */
    private String titlepath;
    private String type;
    private int curView = 0;
    private boolean test;// 区分普通题库和模考题库
    private SubtitleSynView currentTextViewT = null;
    private Button backButton;
    private Button btn_title_left;
    private ImageView switchTQImageView;
    private Button btn_title_right;
    private Button btn_title_word;
    private Button tv_title_name;
    private Button shaerImageView;
    /**
     * Passed to the adapter when it is created; only the section D branches of ini and refreshData
     * set it to true.
     */
    private boolean isSectionD = false;
    // 学习记录
    private StudyRecordInfo studyRecordInfo;
    /**
     * Timestamps from getDeviceInfo. BeginTime is taken when playback starts or resumes; EndTime
     * when it stops, pauses, fails, completes with auto-next on, or the title changes. Each is
     * copied into studyRecordInfo as soon as it is taken.
     */
    private String BeginTime;
    private String EndTime;
    private String LessonId;
    private String DeviceIP;
    private String DeviceMAC;
    private String updateTime;
    private TextView timespan;
    private String PackName;
    private String PackNumb;
    private String TestNumber;
    private GetDeviceInfo getDeviceInfo;
    private WordCard wordCard;
    // 超级会员

    public VipInfo vi = new VipInfo();

    private Button btn_download;
    private Button btn_downloading;
    private Button btn_downloaded;

    /**
     * Scratch answer used while pairing section D lines with questions; a fresh object is created
     * for each entry, added to the list, and the field is set back to null.
     */
    AnswerAB aba;
    /**
     * Number of the first sub-text of the chosen section item, sent with the year, a fixed level
     * string and the section label to the translation service. It stays 0 for any type other than
     * A, B and C.
     */
    int Number_text = 0;
    /**
     * Section label sent with Number_text: "logcon" for A, "passage" for B, "newtype" for C, and
     * empty for every other type.
     */
    String Type_text = "";

    /**
     * Built in findView from the cleaned title and published to DialogThridUtils.shareTitle just
     * before the share dialog opens.
     */
    public String shareTitle = "";

    Intent intent;

    /**
     * Shown at the start of onCreate and dismissed once the synchronous setup finishes; the
     * translation wait uses the separate mDialog.
     */
    private CustomDialog wettingDialog;

    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_base2);

        mContext = this;
        wettingDialog = new WaittingDialog().wettingDialog(this);
        wettingDialog.show();


        // The "type" extra must be present: a switch on a null String throws NullPointerException,
        // and ini also calls equals on it.
        intent = getIntent();
        title = intent.getStringExtra("title");
        index = intent.getIntExtra("index", -1);
        year = intent.getStringExtra("year");
        type = intent.getStringExtra("type");

        test = intent.getBooleanExtra("test", false);
        int number = 0;
        // Chooses the request parameters for the section. Example: type "B" with index 2 reads
        // sectionBtext.get(2).subTexts.get(0).Number into Number_text, sets Type_text to "passage"
        // and the statistics slot to 1. Any other type, such as D, leaves Number_text at 0 and
        // Type_text empty and uses slot 3.
        switch (type) {
            case "A":
                if (DataManager.Instance().sectionAtext != null && DataManager.Instance().sectionAtext.size() > 0) {
                    Number_text = DataManager.Instance().sectionAtext.get(index).subTexts.get(0).Number;
                }
                Type_text = "logcon";
                number = 0;
                break;
            case "B":
                if (DataManager.Instance().sectionBtext != null && DataManager.Instance().sectionBtext.size() > 0) {
                    Number_text = DataManager.Instance().sectionBtext.get(index).subTexts.get(0).Number;
                }
                Type_text = "passage";
                number = 1;
                break;
            case "C":
                if (DataManager.Instance().sectionCtext != null && DataManager.Instance().sectionCtext.size() > 0) {
                    Number_text = DataManager.Instance().sectionCtext.get(index).subTexts.get(0).Number;
                }
                Type_text = "newtype";
                number = 2;
                break;
            default:
                number = 3;
                break;
        }

        // ini's section C branch appends into sectiontext without a null check, so the list must
        // exist before ini runs.
        if (sectiontext == null) {
            sectiontext = new ArrayList<>();
        }
        // Order matters. ini builds the data and the adapter, findView binds views and reads
        // sectiontext.get(0) for the header, setView hands the transcript to the bound views, and
        // addListener attaches the adapter and click handlers. Swapping any two would dereference
        // a field that is still null.
        ini();
        findView();
        setView();
        addListener();

        ig_switchSPButton.setBackgroundResource(R.drawable.button_play);

        // Playback starts here only when auto-next is enabled; otherwise player stays null until
        // the play button, a title button or the speed button creates it through autoPlay.
        if (SettingConfig.Instance(this).isAutoNextTitle()) {
            autoPlay();
        }

        wettingDialog.dismiss();


        // Runs after the views exist, because its response writes into currentTextViewTQ and
        // currentTextViewT on the main thread.
        iniTextDate();

        // Two page-statistics records: one for opening this screen from the title list, and one
        // for landing on the first tab, which setView selects by default.
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "ListeningQuestionDetail";
        userCountInfo.page_name = "听力真题详情";
        userCountInfo.from_page_code = "ListeningTestPaperList";
        userCountInfo.from_page_name = "听力真题题目列表";
        userCountInfo.from_position_code = "ListView_" + number + "_" + index;
        userCountInfo.from_position_name = "" + title;
        userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
        userCountInfo.content_type = "test_content_detail";
        userCountInfo.ext1 = "" + year;
        userCountInfo.ext2 = "" + title;
        userCountInfo.ext3 = "" + index;
        userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;

        ApplicationUIUtils.setPageStatslog(userCountInfo);

        UserCountInfo userCountInfo1 = new UserCountInfo();
        userCountInfo1.page_code = "question";
        userCountInfo1.page_name = "问题";
        userCountInfo1.from_page_code = "ListeningQuestionDetail";
        userCountInfo1.from_page_name = "听力真题详情";
        userCountInfo1.from_position_code = "Button_0";
        userCountInfo1.from_position_name = "问题";
        userCountInfo1.vendor = "" + ConfigManager.Instance(this).loadString("channel");
        userCountInfo1.content_type = "test_content_detail";
        userCountInfo1.ext1 = "" + year;
        userCountInfo1.ext2 = "" + title;
        userCountInfo1.ext3 = "" + index;
        userCountInfo1.ext4 = "" + DataManager.Instance().PageStats_Number_text;

        ApplicationUIUtils.setPageStatslog(userCountInfo1);
        // Remembers the active tab on the shared DataManager; each tab button overwrites these two
        // fields.
        DataManager.Instance().PageAdapter = "question";
        DataManager.Instance().PageAdapterName = "问题";
        // Second request for the same translations; its result feeds the slow-playback screen
        // rather than this page.
        getFragmentDate();
    }

    /**
     * Screen wake lock taken in onResume when the keepScreenLit setting is on and released in
     * onStop.
     */
    private PowerManager powerManager;
    private PowerManager.WakeLock wl;

    /**
     *  从服务器获取文章等数据
     */

    private void iniTextDate() {

        // Shows a cancellable wait dialog, then fetches translations on an I/O thread and handles
        // the result on the main thread, so onNext can touch views directly.
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载翻译中", true, true);
        ReviewsService service = ServiceFactory.createService("http://www.listening-api.example/", ReviewsService.class);
        DensityUtil.LogiUtil("getTextListendate", "iniTextDate: year===" + year + "===Number_text===" + Number_text + "===Type_text===" + Type_text);
        service.getTextListendate(year, "" + Number_text, "cet6", Type_text)//获取翻译单词等信息
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextListenResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any error closes the wait dialog.
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(TextListenResponse textListenResponse) {

                        // Only a 200 result with at least one entry changes anything; otherwise
                        // the transcript keeps its lines without new translations. The dialog is
                        // closed below in both cases.
                        if (200 == textListenResponse.getResult_code() && textListenResponse.getInfo() != null && textListenResponse.getInfo().size() > 0) {

                            ArrayList<TextListenInfo> textListenInfoArrayList = textListenResponse.getInfo();
                            // Pairs each transcript line with translation entries by comparing
                            // numberindex with the line's NumberIndex as text; for example, entry
                            // "5" matches NumberIndex 5. Every entry is checked for every line, so
                            // a later duplicate overwrites an earlier one, and a line with no
                            // match keeps its previous SentenceCN.
                            for (Text text : sectiontext) {
                                for (TextListenInfo textListenInfo : textListenInfoArrayList) {
                                    if (textListenInfo.numberindex.equals("" + text.NumberIndex)) {
                                        text.SentenceCN = textListenInfo.sentencecn;
                                    }
                                }
                            }

                            // Hands the updated list back to both views and reinitialises them.
                            // AttributeSet gets the year, its readable form from TransTextTime,
                            // and the first line's NumberIndex.
                            currentTextViewTQ.setTextList(sectiontext);
                            currentTextViewTQ.setTpstcb(tp);
                            if (sectiontext.size() > 0) {

                                currentTextViewTQ.AttributeSet(year, TransTextTime(year), "cet4_listening_text", "" + sectiontext.get(0).NumberIndex);
                                currentTextViewT.AttributeSet(year, TransTextTime(year), "cet4_listening_text", "" + sectiontext.get(0).NumberIndex);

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
     * Reloads the shared section lists from the local database for one set and section. The year
     * label loses its Chinese markers first, so "2021年12月第1套" becomes "2021121". handler_2 calls
     * this when playback moves on to the next section.
     */
    private void initData(String Year, String type) {

        String year = Year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");

        // Every shared list is emptied first so entries from the previously loaded section cannot
        // mix with the new ones. The C, D and test branches then replace the list objects rather
        // than filling the cleared ones.
        DataManager.Instance().sectionAnswerA.clear();
        DataManager.Instance().sectionAnswerB.clear();
        DataManager.Instance().sectionAnswerC.clear();
        DataManager.Instance().sectionAnswerD.clear();

        DataManager.Instance().sectionAtext.clear();
        DataManager.Instance().sectionBtext.clear();
        DataManager.Instance().sectionCtext.clear();
        DataManager.Instance().sectionDtext.clear();
        DataManager.Instance().explains.clear();

        TLDBCet6Helper dbHelper = new TLDBCet6Helper(this);
        if (test == false) {

            // Sections A and B are read from the same answer and text tables and split by title. A
            // title containing "-", such as "第1-4题.mp3", sends the answer and text at that
            // position to the B lists; any other title sends them to the A lists. Positions past
            // the shorter of the two database results are skipped.
            if (type.equals("A")) {

                ArrayList<AnswerAB> answerRANum = new ArrayList<>();
                answerRANum = dbHelper.getSectionAByYear(year, dbHelper.TABLE_ANSWERA4);
                ArrayList<TextAB> textRANum = new ArrayList<>();
                textRANum = dbHelper.getTextsByYear(year, dbHelper.TABLE_TEXTA4, 0);

                for (int j = 0; j < DataManager.Instance().titleListA.size(); j++) {
                    if (j < answerRANum.size()) {
                        if (j < textRANum.size()) {
                            if (DataManager.Instance().titleListA.get(j).contains("-")) {
                                DataManager.Instance().sectionAnswerB.add(answerRANum.get(j));
                                DataManager.Instance().sectionBtext.add(textRANum.get(j));
                            } else {
                                DataManager.Instance().sectionAnswerA.add(answerRANum.get(j));
                                DataManager.Instance().sectionAtext.add(textRANum.get(j));
                            }
                        }
                    }
                }


            }
            // Same split as for A, but walked along titleListB, so each position in titleListB
            // decides which list receives the database row at that position.
            if (type.equals("B")) {

                ArrayList<AnswerAB> answerRANum = new ArrayList<>();
                answerRANum = dbHelper.getSectionAByYear(year, dbHelper.TABLE_ANSWERA4);
                ArrayList<TextAB> textRANum = new ArrayList<>();
                textRANum = dbHelper.getTextsByYear(year, dbHelper.TABLE_TEXTA4, 0);

                for (int j = 0; j < DataManager.Instance().titleListB.size(); j++) {
                    if (j < answerRANum.size()) {
                        if (j < textRANum.size()) {
                            if (DataManager.Instance().titleListB.get(j).contains("-")) {
                                DataManager.Instance().sectionAnswerB.add(answerRANum.get(j));
                                DataManager.Instance().sectionBtext.add(textRANum.get(j));
                            } else {
                                DataManager.Instance().sectionAnswerA.add(answerRANum.get(j));
                                DataManager.Instance().sectionAtext.add(textRANum.get(j));
                            }
                        }
                    }
                }

            }
            // C and D replace the shared list objects with the helper's results; D uses its own
            // answer and text readers.
            if (type.equals("C")) {
                DataManager.Instance().sectionAnswerC = dbHelper.getSectionAByYear(year, dbHelper.TABLE_ANSWERB4);
                DataManager.Instance().sectionCtext = dbHelper.getTextsByYear(year, dbHelper.TABLE_TEXTB4, 1);
            }
            if (type.equals("D")) {
                DataManager.Instance().sectionAnswerD = dbHelper.getSectionCbyYear(year, dbHelper.TABLE_ANSWERC4);
                DataManager.Instance().sectionDtext = dbHelper.getTextCsByYear(year, dbHelper.TABLE_TEXTC4);
            }
            // Explanations are reloaded for every section because they were cleared above.
            DataManager.Instance().explains = dbHelper.getExplains(year, dbHelper.TABLE_EXPLAIN4, 1);

        } else {
            if (type.equals("A")) {
                DataManager.Instance().sectionAnswerB = dbHelper.getSectionAByYear(year, dbHelper.TABLE_TEST_ANSWERA4);
                DataManager.Instance().sectionBtext = dbHelper.getTextsByYear(year, dbHelper.TABLE_TEST_TEXTA4, 0);
            }
            if (type.equals("B")) {
                DataManager.Instance().sectionAnswerB = dbHelper.getSectionAByYear(year, dbHelper.TABLE_TEST_ANSWERB4);
                DataManager.Instance().sectionBtext = dbHelper.getTextsByYear(year, dbHelper.TABLE_TEST_TEXTB4, 0);
            }
            if (type.equals("C")) {
                DataManager.Instance().sectionAnswerB = dbHelper.getSectionAByYear(year, dbHelper.TABLE_TEST_ANSWERC4);
                DataManager.Instance().sectionBtext = dbHelper.getTextsByYear(year, dbHelper.TABLE_TEST_TEXTC4, 0);
            }
            DataManager.Instance().explains = dbHelper.getExplains(year, dbHelper.TABLE_TEST_EXPLAIN4, 1);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the VIP status on each resume. The result arrives asynchronously and is stored
        // in SettingConfig, where the speed button reads it.
        GetVipInfo();
        // When keepScreenLit is set, a wake lock is taken on resume unless one is held. onStop
        // releases it, so each visible period has one acquire and one release.
        boolean keepLit = ConfigManager.Instance(this).loadBoolean("keepScreenLit");
        if (keepLit && (wl == null || !wl.isHeld())) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wl = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
            wl.acquire();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    /**
     * Pending auto-advance messages are dropped first, so a delayed handler_2 step cannot run
     * refreshData and playAnother on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        handler_2.removeCallbacksAndMessages(null);
        if (player != null) {
            player.stop();
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses once the screen is no longer visible unless the backgroundPlay setting
        // is on.
        if (!ConfigManager.Instance(this).loadBoolean("backgroundPlay")) {
            if (player != null)
                player.pause();
        }
        if (wl != null && wl.isHeld()) {
            wl.release();
        }

    }

    /**
     * Builds the state for the title at the intent's position: titleList, sectionAnswer,
     * sectiontext, sectionExplain and titlepath, plus anbTemp, the answers to show. It then
     * creates the study record, the slide animations and the adapter, so it must run before
     * findView and setView. A type whose title list is too short for the position matches no
     * branch and leaves these fields unset.
     */
    public void ini() {
        String year = this.year;
        String type = this.type;
        if (this.year.equals("2016060")) {
            year = "2016060";
        }

        // curPosition starts at the intent's position; all later navigation moves curPosition, and
        // refreshData copies it into index.
        curPosition = index;
        ArrayList<AnswerAB> anbTemp = new ArrayList<AnswerAB>();
        // Test mode: each title names a question range, and every answer whose Number falls inside
        // that range is shown.
        if (test == true) {
            isSectionD = false;
            if (type.equals("A") && DataManager.Instance().titleListA.size() > curPosition) {
                String titleString = DataManager.Instance().titleListA.get(curPosition);
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                titleList = DataManager.Instance().titleListA;
                // Local file first; otherwise the remote copy with the same year and file name.
                // fileIsExists returns false both for a missing file and for any exception.
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListA.get(curPosition);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListA.get(curPosition);
                }

                // Parses the question range from the file name. Example: "第1-4题.mp3" loses its
                // markers to become "1-4" and splits into ["1", "4"], giving StartNumber 1 and
                // EndNumber 4. "第5题.mp3" gives ["5"], so both are 5. Any non-numeric remainder
                // makes parseInt throw NumberFormatException.
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                // Collects answers with Number from StartNumber to EndNumber inclusive, keeping
                // list order; in the example above, numbers 1 to 4. An empty result leaves the
                // question list empty.
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                    }
                }

            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > curPosition) {
                String titleString = DataManager.Instance().titleListB.get(curPosition);
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                titleList = DataManager.Instance().titleListB;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListB.get(curPosition);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListB.get(curPosition);
                }

                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectiontext = DataManager.Instance().sectionBtext.get(curPosition).subTexts;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                    }
                }

            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > curPosition) {
                String titleString = DataManager.Instance().titleListC.get(curPosition);
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                titleList = DataManager.Instance().titleListC;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListC.get(curPosition);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListC.get(curPosition);
                }
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                    }
                }

            }
            sectionExplain = DataManager.Instance().explains;
        } else {
            // Outside test mode, section A shows one answer per title, taken at the same position,
            // so sectionAnswerA and sectionAtext must line up with titleListA.
            if (type.equals("A") && DataManager.Instance().titleListA.size() > curPosition) {
                isSectionD = false;
                String titleString = DataManager.Instance().titleListA.get(curPosition);
                titleList = DataManager.Instance().titleListA;
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
                sectionExplain = DataManager.Instance().explains;
                anbTemp.add(sectionAnswer.get(curPosition));
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListA.get(curPosition);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListA.get(curPosition);
                }

            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > curPosition) {
                // Section B shows every answer in the parsed range. The transcript is the text at
                // the position of the answer numbered StartNumber, so sectionBtext must line up
                // with sectionAnswerB. If no answer carries StartNumber, sectiontext keeps
                // whatever it held.
                isSectionD = false;
                String titleString = DataManager.Instance().titleListB.get(curPosition);
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());

                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == StartNumber) {
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                        }
                    }
                }
                titleList = DataManager.Instance().titleListB;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListB.get(curPosition);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListB.get(curPosition);
                }

            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > curPosition) {
                // Section C works like B, except that the matching text's lines are appended to
                // the existing sectiontext list instead of replacing it. The append is guarded by
                // the length of sectionCtext.
                isSectionD = false;
                String titleString = DataManager.Instance().titleListC.get(curPosition);
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == StartNumber && i < DataManager.Instance().sectionCtext.size()) {
                            for (int j = 0; j < DataManager.Instance().sectionCtext.get(i).subTexts.size(); j++) {
                                sectiontext.add(DataManager.Instance().sectionCtext.get(i).subTexts.get(j));
                            }

                        }
                    }
                }
                titleList = DataManager.Instance().titleListC;
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListC.get(curPosition);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListC.get(curPosition);
                }

            } else if (type.equals("D") && DataManager.Instance().titleListD.size() > curPosition) {
                // Section D builds fresh Text lines from every sub-line of every sectionDtext item
                // and walks sectionAnswerD with a cursor. A line that matches the current question
                // is paired with a copy of that answer, and the cursor advances. A line that
                // matches nothing becomes a placeholder entry holding the sentence and its
                // NumberIndex, with empty answer and sound.
                isSectionD = true;
                if (curPosition <= DataManager.Instance().titleListD.size()) {
                    if (DataManager.Instance().titleListD.size() > 0) {
                        String titleString = DataManager.Instance().titleListD.get(curPosition);
                        String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                        if (anbTemp == null) {
                            anbTemp = new ArrayList<AnswerAB>();
                        }
                        if (sectionAnswer == null) {
                            sectionAnswer = new ArrayList<AnswerAB>();
                        }
                        if (sectiontext == null) {
                            sectiontext = new ArrayList<Text>();
                        }
                        // Local cursor into sectionAnswerD; inside this block it hides the index
                        // field.
                        int index = 0;
                        for (int i = 0; i < DataManager.Instance().sectionDtext.size(); i++) {
                            for (int j = 0; j < DataManager.Instance().sectionDtext.get(i).subTextCs.size(); j++) {
                                Text text = new Text();
                                text.NumberIndex = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).NumberIndex;
                                text.Timing = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Timing1;
                                text.Sentence = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Sentence;
                                String[] lineArrays = text.Sentence.split(" ");
                                // Once every question has been paired, later lines are skipped
                                // entirely, so neither a placeholder nor a transcript line is
                                // added for them.
                                if (index < DataManager.Instance().sectionAnswerD.size()) {
                                    String[] questionArrays = DataManager.Instance().sectionAnswerD.get(index).Question.split(" ");

                                    // Words come from splitting on single spaces. Example: line
                                    // "Why did the man call" and question "Why did the man call?"
                                    // share "Why" and "did", so they pair. When the first words
                                    // differ, or only the first agrees, the last two words are
                                    // compared instead. A line whose last word matches but whose
                                    // second-to-last does not adds no entry at all.
                                    if (lineArrays[0].equals(questionArrays[0])) {
                                        if (lineArrays.length > 1 && questionArrays.length > 1 && lineArrays[1].equals(questionArrays[1])) {
                                            aba = new AnswerAB();
                                            aba.Answer += DataManager.Instance().sectionAnswerD.get(index).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                            aba.Question += (DataManager.Instance().sectionAnswerD.get(index).Question);
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;
                                            anbTemp.add(aba);
                                            aba = null;
                                            index++;

                                        } else {
                                            //----
                                            if (lineArrays[lineArrays.length - 1].equals(questionArrays[questionArrays.length - 1])) {

                                                if (lineArrays.length > 1 && questionArrays.length > 1 && lineArrays[lineArrays.length - 2].equals(questionArrays[questionArrays.length - 2])) {
                                                    aba = new AnswerAB();
                                                    aba.Answer += DataManager.Instance().sectionAnswerD.get(index).Answer;
                                                    aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                                    aba.Question += (DataManager.Instance().sectionAnswerD.get(index).Question);
                                                    aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                                    aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;
                                                    aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;
                                                    anbTemp.add(aba);
                                                    aba = null;
                                                    index++;

                                                }
                                            } else {
                                                aba = new AnswerAB();
                                                aba.Answer = "";
                                                aba.TestTime = "";
                                                aba.Question = (text.Sentence);
                                                aba.Number = (text.NumberIndex);
                                                aba.localSound = "";
                                                aba.Sound = "";
                                                anbTemp.add(aba);
                                                aba = null;
                                            }
                                            //----
                                        }
                                    } else {
                                        //-----
                                        if (lineArrays[lineArrays.length - 1].equals(questionArrays[questionArrays.length - 1])) {
                                            if (lineArrays.length > 1 && questionArrays.length > 1 && lineArrays[lineArrays.length - 2].equals(questionArrays[questionArrays.length - 2])) {
                                                aba = new AnswerAB();
                                                aba.Answer += DataManager.Instance().sectionAnswerD.get(index).Answer;
                                                aba.TestTime = DataManager.Instance().sectionAnswerD.get(index).TestTime;
                                                aba.Question += (DataManager.Instance().sectionAnswerD.get(index).Question);
                                                aba.Number = DataManager.Instance().sectionAnswerD.get(index).Number;
                                                aba.localSound = DataManager.Instance().sectionAnswerD.get(index).localSound;
                                                aba.Sound = DataManager.Instance().sectionAnswerD.get(index).Sound;
                                                anbTemp.add(aba);
                                                aba = null;
                                                index++;
                                            }
                                        } else {
                                            aba = new AnswerAB();
                                            aba.Answer = "";
                                            aba.TestTime = "";
                                            aba.Question = (text.Sentence);
                                            aba.Number = (text.NumberIndex);
                                            aba.localSound = "";
                                            aba.Sound = "";
                                            anbTemp.add(aba);
                                            aba = null;
                                        }
                                        //-----
                                    }
                                    sectiontext.add(text);
                                }
                            }
                        }
                    }
                }
                // Section D plays a file named from indexC rather than from the title list, so
                // every D title uses the same file until indexC changes.
                titleList = DataManager.Instance().titleListD;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + year + "/" + "C" + indexC + ".mp3";
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + "C" + indexC + ".mp3";
                }
            }
        }
        // A new study record is started on every ini. Device address, identifier and type come
        // from GetDeviceInfo; start and end times are filled in later by autoPlay, the player
        // callbacks and the title buttons.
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
        // Forward moves pair slide_right_in with slide_right_out; backward moves pair
        // slide_left_in with slide_left_out.
        lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        // The adapter receives this.type, the field rather than the local copy. refreshData later
        // replaces its answerList and packNameString on this same instance.
        adapter = new TitleQuestionAdapter(this, anbTemp, this.type, tp, studyRecordInfo, titlepath, isSectionD);
        adapter.title = this.title;
        ConfigManager configManager = ConfigManager.Instance(this);
        // The stored mode does not last: setView ends by showing child 0 and setting curView back
        // to 0.
        curView = configManager.loadInt("exerciseMode"); // 0 显示题目
    }

    /**
     * Binds every view, shows the title-bar buttons and builds the header text and the share title
     * from the cleaned set title.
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
        timespan = (TextView) findViewById(R.id.timespan);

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
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_word = (Button) findViewById(R.id.btn_title_word);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        tv_title_name = (Button) findViewById(R.id.btn_title);

        // Only a bare "2016年06月" title, shorter than 9 characters, is relabelled; longer titles
        // from that month keep their text.
        if (title.contains("2016年06月") && title.length() < 9) {
            title = title.replace("2016年06月", "新题型模拟题");
            title = title.replace("新题型模拟题第0套", "官方新题型样卷");
        }

        // Drops the characters at positions 9 to 11 and then any remaining marker, so such titles
        // must be at least 12 characters long or substring throws.
        if (title.contains("星火版")) {// 去除“星火版”字样
            title = title.substring(0, 9) + title.substring(12);
            title = title.replace("星火版", "");
        }

        // Inserts the level word after "月" and appends the page number text shared on DataManager.
        shareTitle = title.replace("月", "月六级") + DataManager.Instance().PageStats_Number_text;
        // Uses the first transcript line's sound name as the question number; for example, Sound
        // "3.mp3" gives "第3题" in the header. An empty sectiontext throws here.
        String sound = sectiontext.get(0).Sound.replace(".mp3", "");
        tv_title_name.setText(title.replace("月", "月 英语六级\n") + DataManager.Instance().PageStats_Number_text + " 第" + sound + "题");

    }

    /**
     * Pushes the current transcript to both subtitle views and resets the flipper to the first
     * page, so every call, including those at the end of refreshData, returns the user to the
     * first tab.
     */
    public void setView() {
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewTQ.setTpstcb(tp);

        // year is restored from the intent each time, so both views get the set's label from the
        // intent here, replacing the TestTime-based label that refreshData set just before.
        year = intent.getStringExtra("year");
        if (sectiontext.size() > 0) {
            currentTextViewTQ.AttributeSet(year, TransTextTime(year), "cet4_listening_text", "" + sectiontext.get(0).NumberIndex);
            currentTextViewT.AttributeSet(year, TransTextTime(year), "cet4_listening_text", "" + sectiontext.get(0).NumberIndex);
        }
        currentTextViewTQ.initSubtitleSum("ListeningQuestionDetail");

        currentTextViewT.setTextList(sectiontext);
        currentTextViewT.setTpstcb(tp);
        currentTextViewT.initSubtitleSum("ListeningQuestionDetail");

        container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);

        ConfigManager configManager = ConfigManager.Instance(this);
        configManager.loadBoolean("slideChangeQuestion");

        // Forces the first page whatever curView held, then marks the first tab as selected.
        container.setDisplayedChild(0);
        curView = 0;
        toDownloadPage();
    }

    /**
     * Attaches all handlers. Both answer lists share one adapter, so a single notifyDataSetChanged
     * redraws both. The title-bar right button and the favourite image share the share-dialog
     * handler.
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
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        answerListViewTQ.setAdapter(adapter);
        answerListViewQ.setAdapter(adapter);

        shaerImageView.setOnClickListener(shareClickListener);

        btn_download.setOnClickListener(downloadOnClickListener);
        btn_downloading.setOnClickListener(downloadingOnClickListener);
        btn_downloaded.setOnClickListener(downloadedOnClickListener);

        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
        tv_title_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The header opens the slow-playback screen only when the stored phone value
                // contains one fixed number; for anyone else the tap does nothing.
                if (ConfigManager.Instance(mContext).loadString("phone").contains("19900000000")) {
                    Intent intent = new Intent();
                    intent.putExtra("title", tv_title_name.getText().toString());
                    intent.setClass(ListeningQuestionDetail.this, SpokenSlowSetBase.class);
                    startActivity(intent);
                }
            }
        });
        btn_title_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ListeningQuestionDetail.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });

        // Tapping the background image shows or hides the play controls and the seek bar together.
        ig_listen_bg_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title_base_linearlayout_play_control.getVisibility() == View.VISIBLE) {
                    title_base_linearlayout_play_control.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                } else {
                    title_base_linearlayout_play_control.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                }

            }
        });
        // Speed control for logged-in VIP users; others get the login screen or the VIP dialog. It
        // creates the player if needed, then lowers the speed by 0.1 from 1.4X down to 0.5X. Any
        // other label, including 0.5X, wraps to 1.4X. Example: "1.0X" becomes "0.9X" and the
        // player speed becomes 0.9.
        yusu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.Instace(mContext).checkUserLogin()) {
                    boolean isOpen = SettingConfig.Instance(mContext).isVip() == 1;
                    if (isOpen) {
                        if (player == null) {
                            autoPlay();
                        }

                        if (yusu_tv.getText().toString().equals("1.4X")) {
                            yusu_tv.setText("1.3X");
                            player.setSpeed(1.3f);
                        } else if (yusu_tv.getText().toString().equals("1.3X")) {
                            yusu_tv.setText("1.2X");
                            player.setSpeed(1.2f);
                        } else if (yusu_tv.getText().toString().equals("1.2X")) {
                            yusu_tv.setText("1.1X");
                            player.setSpeed(1.1f);
                        } else if (yusu_tv.getText().toString().equals("1.1X")) {
                            yusu_tv.setText("1.0X");
                            player.setSpeed(1.0f);
                        } else if (yusu_tv.getText().toString().equals("1.0X")) {
                            yusu_tv.setText("0.9X");
                            player.setSpeed(0.9f);
                        } else if (yusu_tv.getText().toString().equals("0.9X")) {
                            yusu_tv.setText("0.8X");
                            player.setSpeed(0.8f);
                        } else if (yusu_tv.getText().toString().equals("0.8X")) {
                            yusu_tv.setText("0.7X");
                            player.setSpeed(0.7f);
                        } else if (yusu_tv.getText().toString().equals("0.7X")) {
                            yusu_tv.setText("0.6X");
                            player.setSpeed(0.6f);
                        } else if (yusu_tv.getText().toString().equals("0.6X")) {
                            yusu_tv.setText("0.5X");
                            player.setSpeed(0.5f);
                        } else {
                            yusu_tv.setText("1.4X");
                            player.setSpeed(1.4f);
                        }
                        return;
                    } else {
                        DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", mContext, true, true);
                    }
                } else {
                    AccountManager.Instace(mContext).Login(mContext);
                }

            }
        });

        // The icon starts in step with the stored question-visibility setting; the toggle below
        // flips that setting and redraws both lists through the shared adapter.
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
        if (player == null) {
            autoPlay();
        }
        if (player.isPlaying()) {
            player.pause();
        }
    }

    // 初始化播放器
    public void autoPlay() {
        player = new SpokenPlayer(this, onPlayStateChangedListener, seekBar);// 初始化
        player.playUrl(titlepath);
        BeginTime = getDeviceInfo.getCurrentTime();
        studyRecordInfo.BeginTime = BeginTime;
    }

    /**
     * Returns the one-based number of the line being spoken at _timing seconds. It counts lines
     * whose Timing is at or before that time and stops at the first later one. Example: timings 0,
     * 5 and 12 with _timing 7 count two lines and return 2. Returns 0 for an empty list or a time
     * before the first line. Relies on Timing rising through the list.
     */
    public int getParagraph(int _timing) {
        int paragraph = 0;
        if (sectiontext != null && sectiontext.size() != 0) {
            for (int i = 0; i < sectiontext.size(); i++) {
                int timing = sectiontext.get(i).Timing;
                if (_timing < timing) {
                    break;
                }
                paragraph++;
            }
        }
        return paragraph;
    }

    /**
     * Player callbacks: each keeps the play icon in step with the player and opens or closes the
     * study record's time span.
     */
    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

        @Override
        public void setPlayTime(String playTime, String endTime) {

        }

        @Override
        public void playSuccess() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_pause);
        }

        // A stop, pause or failure ends the span with EndFlg "0" and marks it not uploaded; only a
        // completion with auto-next on uses "1".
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

        // With auto-next on, schedules a handler_2 step half a second later. In section D, indexC
        // also advances while it is at most 3, and the step is re-queued; removeMessages first
        // leaves a single pending step. Example: indexC 2 becomes 3 and one step is queued.
        @Override
        public void playCompletion() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
            if (SettingConfig.Instance(ListeningQuestionDetail.this).isAutoNextTitle()) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "1";
                studyRecordInfo.IsUpload = false;
                handler_2.sendEmptyMessageDelayed(0, 500);// 需要延时
            }
            if (type.equals("D")) {
                if (indexC <= 3) {
                    indexC++;
                    handler_2.removeMessages(0);
                    handler_2.sendEmptyMessageDelayed(0, 500);
                }

            }
        }
    };

    Handler handler_3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                autoPlay();
            }
        }
    };

    /**
     * Auto-advance step, run on the main thread. Within a section it moves to the next title; with
     * keepPlaySingle set, it restarts the same titlepath instead. At the last title outside test
     * mode it moves A to B, B to C, or C to D, reloads the shared lists and rebuilds from position
     * 0. refreshData always runs before playAnother because it rebuilds titlepath.
     */
    Handler handler_2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {

                // player is non-null here, because these messages are posted only from the
                // player's completion callback.
                if (curPosition < titleList.size() - 1) {
                    boolean keepPlaySingle = ConfigManager.Instance(ListeningQuestionDetail.this).loadBoolean("keepPlaySingle");
                    if (!keepPlaySingle) {
                        curPosition += 1;
                        container.setInAnimation(lefinAnimation);
                        container.setOutAnimation(rightoutAnimation);
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());
                    }
                    player.playAnother(titlepath);
                } else {
                    // With test mode on, nothing happens after the last title, so playback ends
                    // there.
                    if (test == false && !type.equals("D")) {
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
                        // Every section switch restarts at the first title of the new section;
                        // index is also reset so the statistics and the rebuild agree.
                        curPosition = 0;
                        initData(year, type);
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());

                        player.playAnother(titlepath);
                    }

                    else if (type.equals("D")) {
                        // Section D reloads its lists and rebuilds with the file numbered by the
                        // new indexC, so each step plays the next numbered file until indexC
                        // passes 3.
                        if (indexC <= 3) {
                            initData(year, type);
                            refreshData(curPosition, getDeviceInfo.getCurrentTime());

                            player.playAnother(titlepath);
                        }
                    }


                }
            }
        }
    };

    /**
     * Rebuilds the per-title state for a new position, following the same section and mode
     * branches as ini but keeping the existing adapter and study record. It then feeds both
     * transcript views, resets the seek bar, replaces the adapter's list and calls setView, which
     * returns to the first page. The title buttons call this overload.
     */
    public void refreshData(int index) {
        String year = this.year;
        String type = this.type;
        if (this.year.equals("2016060")) {
            year = "2016060";
        }

        // index follows the rebuilt position, so later statistics records carry it, and
        // currParagraph restarts so sentence stepping begins at the first line.
        this.index = index;
        currParagraph = 0;
        ConfigManager configManager = ConfigManager.Instance(this);
        curView = configManager.loadInt("exerciseMode"); // 0 显示题目
        ArrayList<AnswerAB> anbTemp = new ArrayList<AnswerAB>();
        // Test mode: the same range-based selection as in ini.
        if (test == true) {
            isSectionD = false;
            if (type.equals("A") && DataManager.Instance().titleListA.size() > index) {
                String titleString = DataManager.Instance().titleListA.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                titleList = DataManager.Instance().titleListA;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListA.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListA.get(index);
                }

                sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                    }
                }

            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > index) {
                String titleString = DataManager.Instance().titleListB.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                titleList = DataManager.Instance().titleListB;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListB.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListB.get(index);
                }

                sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                    }
                }

            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > index) {
                String titleString = DataManager.Instance().titleListC.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                titleList = DataManager.Instance().titleListC;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListC.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListC.get(index);
                }
                // The C text is taken at curPosition, so this relies on curPosition matching
                // index.
                sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                    }
                }

            }
            sectionExplain = DataManager.Instance().explains;
        } else {
            // Outside test mode, section A shows one answer per title, taken at the same position;
            // this branch leaves isSectionD as it was.
            if (type.equals("A") && DataManager.Instance().titleListA.size() > index) {
                String titleString = DataManager.Instance().titleListA.get(index);
                titleList = DataManager.Instance().titleListA;
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
                sectionExplain = DataManager.Instance().explains;
                anbTemp.add(sectionAnswer.get(index));
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListA.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListA.get(index);
                }

            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > index) {
                isSectionD = false;
                // This branch reads the title at curPosition rather than at index, so callers keep
                // the two equal.
                String titleString = DataManager.Instance().titleListB.get(curPosition);
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());

                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == StartNumber) {
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                        }
                    }
                }
                titleList = DataManager.Instance().titleListB;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListB.get(curPosition);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListB.get(curPosition);
                }

            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > index) {
                String titleString = DataManager.Instance().titleListC.get(index);
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                // Section C here replaces sectiontext with the matching text, whereas ini appends
                // that text's lines to the existing list.
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == StartNumber) {
                            if (i < DataManager.Instance().sectionCtext.size()) {
                                sectiontext = DataManager.Instance().sectionCtext.get(i).subTexts;
                            }
                        }
                    }
                }
                titleList = DataManager.Instance().titleListC;
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListC.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListC.get(index);
                }

            } else if (type.equals("D") && DataManager.Instance().titleListD.size() > index) {
                // Section D uses the same line-to-question pairing as ini, with index1 as the
                // cursor because index is the parameter.
                isSectionD = true;
                if (index <= DataManager.Instance().titleListD.size()) {
                    if (DataManager.Instance().titleListD.size() > 0) {
                        String titleString = DataManager.Instance().titleListD.get(index);
                        String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                        if (anbTemp == null) {
                            anbTemp = new ArrayList<AnswerAB>();
                        }
                        if (sectionAnswer == null) {
                            sectionAnswer = new ArrayList<AnswerAB>();
                        }
                        // Unlike ini, section D here starts from a new transcript list, so no
                        // lines from the previous title are kept.
                        sectiontext = new ArrayList<Text>();
                        int index1 = 0;

                        for (int i = 0; i < DataManager.Instance().sectionDtext.size(); i++) {
                            for (int j = 0; j < DataManager.Instance().sectionDtext.get(i).subTextCs.size(); j++) {
                                Text text = new Text();
                                text.NumberIndex = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).NumberIndex;
                                text.Timing = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Timing1;
                                text.Sentence = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Sentence;
                                String[] lineArrays = text.Sentence.split(" ");
                                if (index1 < DataManager.Instance().sectionAnswerD.size()) {
                                    String[] questionArrays = DataManager.Instance().sectionAnswerD.get(index1).Question.split(" ");

                                    if (lineArrays[0].equals(questionArrays[0])) {
                                        if (lineArrays.length > 1 && questionArrays.length > 1 && lineArrays[1].equals(questionArrays[1])) {
                                            aba = new AnswerAB();
                                            aba.Answer += DataManager.Instance().sectionAnswerD.get(index1).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(index1).TestTime;
                                            aba.Question += (DataManager.Instance().sectionAnswerD.get(index1).Question);
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(index1).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(index1).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(index1).Sound;
                                            anbTemp.add(aba);
                                            aba = null;
                                            index1++;

                                        } else {
                                            //----
                                            if (lineArrays[lineArrays.length - 1].equals(questionArrays[questionArrays.length - 1])) {
                                                if (lineArrays.length > 1 && questionArrays.length > 1 && lineArrays[lineArrays.length - 2].equals(questionArrays[questionArrays.length - 2])) {
                                                    aba = new AnswerAB();
                                                    aba.Answer += DataManager.Instance().sectionAnswerD.get(index1).Answer;
                                                    aba.TestTime = DataManager.Instance().sectionAnswerD.get(index1).TestTime;
                                                    aba.Question += (DataManager.Instance().sectionAnswerD.get(index1).Question);
                                                    aba.Number = DataManager.Instance().sectionAnswerD.get(index1).Number;
                                                    aba.localSound = DataManager.Instance().sectionAnswerD.get(index1).localSound;
                                                    aba.Sound = DataManager.Instance().sectionAnswerD.get(index1).Sound;
                                                    anbTemp.add(aba);
                                                    aba = null;
                                                    index1++;

                                                }
                                            } else {
                                                aba = new AnswerAB();
                                                aba.Answer = "";
                                                aba.TestTime = "";
                                                aba.Question = (text.Sentence);
                                                aba.Number = (text.NumberIndex);
                                                aba.localSound = "";
                                                aba.Sound = "";
                                                anbTemp.add(aba);
                                                aba = null;
                                            }
                                            //----
                                        }
                                    } else {
                                        //-----
                                        if (lineArrays[lineArrays.length - 1].equals(questionArrays[questionArrays.length - 1])) {
                                            if (lineArrays.length > 1 && questionArrays.length > 1 && lineArrays[lineArrays.length - 2].equals(questionArrays[questionArrays.length - 2])) {
                                                aba = new AnswerAB();
                                                aba.Answer += DataManager.Instance().sectionAnswerD.get(index1).Answer;
                                                aba.TestTime = DataManager.Instance().sectionAnswerD.get(index1).TestTime;
                                                aba.Question += (DataManager.Instance().sectionAnswerD.get(index1).Question);
                                                aba.Number = DataManager.Instance().sectionAnswerD.get(index1).Number;
                                                aba.localSound = DataManager.Instance().sectionAnswerD.get(index1).localSound;
                                                aba.Sound = DataManager.Instance().sectionAnswerD.get(index1).Sound;
                                                anbTemp.add(aba);
                                                aba = null;
                                                index1++;
                                            }
                                        } else {
                                            aba = new AnswerAB();
                                            aba.Answer = "";
                                            aba.TestTime = "";
                                            aba.Question = (text.Sentence);
                                            aba.Number = (text.NumberIndex);
                                            aba.localSound = "";
                                            aba.Sound = "";
                                            anbTemp.add(aba);
                                            aba = null;
                                        }
                                        //-----
                                    }
                                    sectiontext.add(text);
                                }
                            }
                        }
                    }
                }
                titleList = DataManager.Instance().titleListD;
                sectionExplain = DataManager.Instance().explains;
                // Section D audio is again chosen by indexC, not by the title at index.
                titlepath = DataManager.pathRoot + "/" + year + "/" + "C" + indexC + ".mp3";
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + "C" + indexC + ".mp3";
                }
            }
        }

        // With answers present, both views are labelled from the first answer's TestTime; for
        // example, "2021121" gives "2021年12月第1套". sectiontext must then be non-empty.
        if (anbTemp.size() > 0) {
            currentTextViewT.AttributeSet(anbTemp.get(0).TestTime, TransTextTime(anbTemp.get(0).TestTime), "cet4_listening_text", "" + sectiontext.get(0).NumberIndex);
            currentTextViewTQ.AttributeSet(anbTemp.get(0).TestTime, TransTextTime(anbTemp.get(0).TestTime), "cet4_listening_text", "" + sectiontext.get(0).NumberIndex);
        }
        currentTextViewTQ.setTextList(sectiontext);

        currentTextViewT.setTextList(sectiontext);

        // The seek bar returns to 0 so the new title's progress starts from the left.
        seekBar.setProgress(0);
        // The adapter's list is replaced on the one adapter instance that serves both list views.
        adapter.answerList = anbTemp;
        adapter.packNameString = this.type;
        adapter.notifyDataSetChanged();

        setView();
    }

    /**
     * Same rebuild as the single-argument overload, called by handler_2 with the current time as
     * the second argument; the two overloads repeat the same branches and must be changed
     * together.
     */
    public void refreshData(int index, String TestTime) {
        String year = this.year;
        String type = this.type;
        if (this.year.equals("2016060")) {
            year = "2016060";
        }

        currParagraph = 0;
        ConfigManager configManager = ConfigManager.Instance(this);
        curView = configManager.loadInt("exerciseMode"); // 0 显示题目
        this.index = index;
        ArrayList<AnswerAB> anbTemp = new ArrayList<AnswerAB>();
        if (test == true) {
            isSectionD = false;
            if (type.equals("A") && DataManager.Instance().titleListA.size() > index) {
                String titleString = DataManager.Instance().titleListA.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                titleList = DataManager.Instance().titleListA;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListA.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListA.get(index);
                }

                sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                    }
                }

            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > index) {
                String titleString = DataManager.Instance().titleListB.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                titleList = DataManager.Instance().titleListB;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListB.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListB.get(index);
                }

                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                    }
                }

            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > index) {
                String titleString = DataManager.Instance().titleListC.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                titleList = DataManager.Instance().titleListC;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListC.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListC.get(index);
                }
                // The C text is taken at curPosition here too, so this overload also relies on
                // curPosition matching index.
                sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                    }
                }

            }
            sectionExplain = DataManager.Instance().explains;
        } else {
            if (type.equals("A") && DataManager.Instance().titleListA.size() > index) {
                String titleString = DataManager.Instance().titleListA.get(index);
                titleList = DataManager.Instance().titleListA;
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
                sectionExplain = DataManager.Instance().explains;
                anbTemp.add(sectionAnswer.get(index));
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListA.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListA.get(index);
                }

            } else if (type.equals("B") && DataManager.Instance().titleListB.size() > index) {
                isSectionD = false;
                // Reads the B title at curPosition, so handler_2 updates curPosition before
                // calling this.
                String titleString = DataManager.Instance().titleListB.get(curPosition);
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());

                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == StartNumber) {
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                        }
                    }
                }
                titleList = DataManager.Instance().titleListB;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListB.get(curPosition);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListB.get(curPosition);
                }

            } else if (type.equals("C") && DataManager.Instance().titleListC.size() > index) {
                String titleString = DataManager.Instance().titleListC.get(index);
                String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                int StartNumber = Integer.parseInt(numberArrays[0].trim());
                int EndNumber = Integer.parseInt(numberArrays[numberArrays.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= StartNumber && sectionAnswer.get(i).Number <= EndNumber) {
                        anbTemp.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == StartNumber) {
                            if (i < DataManager.Instance().sectionCtext.size()) {
                                sectiontext = DataManager.Instance().sectionCtext.get(i).subTexts;
                            }
                        }
                    }
                }
                titleList = DataManager.Instance().titleListC;
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                sectionExplain = DataManager.Instance().explains;
                titlepath = DataManager.pathRoot + "/" + year + "/" + DataManager.Instance().titleListC.get(index);
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + DataManager.Instance().titleListC.get(index);
                }

            } else if (type.equals("D") && DataManager.Instance().titleListD.size() > index) {
                isSectionD = true;
                if (index <= DataManager.Instance().titleListD.size()) {
                    if (DataManager.Instance().titleListD.size() > 0) {
                        String titleString = DataManager.Instance().titleListD.get(index);
                        String[] numberArrays = titleString.replace("第", "").replace("题", "").replace(".mp3", "").split("-");
                        if (anbTemp == null) {
                            anbTemp = new ArrayList<AnswerAB>();
                        }
                        if (sectionAnswer == null) {
                            sectionAnswer = new ArrayList<AnswerAB>();
                        }
                        // Section D starts from a new transcript list, as in the other overload.
                        sectiontext = new ArrayList<Text>();
                        int index1 = 0;
                        for (int i = 0; i < DataManager.Instance().sectionDtext.size(); i++) {
                            for (int j = 0; j < DataManager.Instance().sectionDtext.get(i).subTextCs.size(); j++) {
                                Text text = new Text();
                                text.NumberIndex = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).NumberIndex;
                                text.Timing = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Timing1;
                                text.Sentence = DataManager.Instance().sectionDtext.get(i).subTextCs.get(j).Sentence;
                                String[] lineArrays = text.Sentence.split(" ");
                                if (index1 < DataManager.Instance().sectionAnswerD.size()) {
                                    String[] questionArrays = DataManager.Instance().sectionAnswerD.get(index1).Question.split(" ");

                                    if (lineArrays[0].equals(questionArrays[0])) {
                                        if (lineArrays.length > 1 && questionArrays.length > 1 && lineArrays[1].equals(questionArrays[1])) {
                                            aba = new AnswerAB();
                                            aba.Answer += DataManager.Instance().sectionAnswerD.get(index1).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(index1).TestTime;
                                            aba.Question += (DataManager.Instance().sectionAnswerD.get(index1).Question);
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(index1).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(index1).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(index1).Sound;
                                            anbTemp.add(aba);
                                            aba = null;
                                            index1++;

                                        } else {
                                            //----
                                            if (lineArrays[lineArrays.length - 1].equals(questionArrays[questionArrays.length - 1])) {
                                                if (lineArrays.length > 1 && questionArrays.length > 1 && lineArrays[lineArrays.length - 2].equals(questionArrays[questionArrays.length - 2])) {
                                                    aba = new AnswerAB();
                                                    aba.Answer += DataManager.Instance().sectionAnswerD.get(index1).Answer;
                                                    aba.TestTime = DataManager.Instance().sectionAnswerD.get(index1).TestTime;
                                                    aba.Question += (DataManager.Instance().sectionAnswerD.get(index1).Question);
                                                    aba.Number = DataManager.Instance().sectionAnswerD.get(index1).Number;
                                                    aba.localSound = DataManager.Instance().sectionAnswerD.get(index1).localSound;
                                                    aba.Sound = DataManager.Instance().sectionAnswerD.get(index1).Sound;
                                                    anbTemp.add(aba);
                                                    aba = null;
                                                    index1++;

                                                }
                                            } else {
                                                aba = new AnswerAB();
                                                aba.Answer = "";
                                                aba.TestTime = "";
                                                aba.Question = (text.Sentence);
                                                aba.Number = (text.NumberIndex);
                                                aba.localSound = "";
                                                aba.Sound = "";
                                                anbTemp.add(aba);
                                                aba = null;
                                            }
                                            //----
                                        }
                                    } else {
                                        //-----
                                        if (lineArrays[lineArrays.length - 1].equals(questionArrays[questionArrays.length - 1])) {
                                            if (lineArrays.length > 1 && questionArrays.length > 1 && lineArrays[lineArrays.length - 2].equals(questionArrays[questionArrays.length - 2])) {
                                                aba = new AnswerAB();
                                                aba.Answer += DataManager.Instance().sectionAnswerD.get(index1).Answer;
                                                aba.TestTime = DataManager.Instance().sectionAnswerD.get(index1).TestTime;
                                                aba.Question += (DataManager.Instance().sectionAnswerD.get(index1).Question);
                                                aba.Number = DataManager.Instance().sectionAnswerD.get(index1).Number;
                                                aba.localSound = DataManager.Instance().sectionAnswerD.get(index1).localSound;
                                                aba.Sound = DataManager.Instance().sectionAnswerD.get(index1).Sound;
                                                anbTemp.add(aba);
                                                aba = null;
                                                index1++;
                                            }
                                        } else {
                                            aba = new AnswerAB();
                                            aba.Answer = "";
                                            aba.TestTime = "";
                                            aba.Question = (text.Sentence);
                                            aba.Number = (text.NumberIndex);
                                            aba.localSound = "";
                                            aba.Sound = "";
                                            anbTemp.add(aba);
                                            aba = null;
                                        }
                                        //-----
                                    }
                                    sectiontext.add(text);
                                }
                            }
                        }
                    }
                }
                titleList = DataManager.Instance().titleListD;
                sectionExplain = DataManager.Instance().explains;
                // Section D audio comes from indexC, which playCompletion has already advanced
                // when handler_2 calls this.
                titlepath = DataManager.pathRoot + "/" + year + "/" + "C" + indexC + ".mp3";
                if (!fileIsExists(titlepath)) {
                    titlepath = "http://sounds.example/6/" + year + "/" + "C" + indexC + ".mp3";
                }
            }
        }

        if (anbTemp.size() > 0) {
            currentTextViewTQ.AttributeSet(anbTemp.get(0).TestTime, TransTextTime(anbTemp.get(0).TestTime), "cet4_listening_text", "" + sectiontext.get(0).NumberIndex);
            currentTextViewT.AttributeSet(anbTemp.get(0).TestTime, TransTextTime(anbTemp.get(0).TestTime), "cet4_listening_text", "" + sectiontext.get(0).NumberIndex);
        }
        currentTextViewTQ.setTextList(sectiontext);

        currentTextViewT.setTextList(sectiontext);

        // The seek bar returns to 0 before the adapter and views are refreshed.
        seekBar.setProgress(0);
        adapter.answerList = anbTemp;
        adapter.packNameString = this.type;
        adapter.notifyDataSetChanged();

        setView();

    }

    /**
     * Turns a compact date key into a readable label: the first four characters are the year and
     * the next two the month, and when the key is exactly seven characters long the last one is
     * the set number. "202112" gives "2021年12月", "2021121" gives "2021年12月第1套", and anything
     * shorter than six gives "". A null argument throws.
     */
    public String TransTextTime(String TestTime) {
        String date = "";
        if (TestTime.length() >= 6) {
            date = TestTime.substring(0, 4) + "年" + TestTime.substring(4, 6) + "月";
        }
        if (TestTime.length() == 7) {
            date = date + "第" + TestTime.substring(6) + "套";
        }
        return date;
    }

    Context mContext;

    private Button.OnClickListener backOnClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();

        }

    }; //返回上一级

    /**
     * Publishes the current share title through a static field before opening the share dialog; a
     * ParseException from the dialog is only printed.
     */
    private ImageView.OnClickListener favTitleOnClickListener = new ImageView.OnClickListener() {//分享模块
        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.shareTitle = shareTitle;
                DialogThridUtils.showAppPageWindowDialog(ListeningQuestionDetail.this, true, true);//分享抽屉
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    private Button.OnClickListener shareClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {


        }
    };

    /**
     * Moves the flipper forward one page and cycles curView 0, 1, 2, 0 with it, so highlight
     * messages follow the visible page.
     */
    private ImageView.OnClickListener switchTQOnClickListener = new ImageView.OnClickListener() {
        @Override
        public void onClick(View v) {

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

    /**
     * Moves back one title only when the current one is not the first. The open study span is
     * closed, backward animations are set, and refreshData rebuilds titlepath before playAnother
     * uses it. If no player exists yet, autoPlay creates one first.
     */
    private LinearLayout.OnClickListener preTitleOnClickListener = new LinearLayout.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (curPosition > 0) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.IsUpload = false;

                curPosition -= 1;
                container.setInAnimation(rightinAnimation);
                container.setOutAnimation(leftoutAnimation);
                refreshData(curPosition);
                if (player == null) {
                    autoPlay();
                }
                player.playAnother(titlepath);
            }
        }
    };

    private LinearLayout.OnClickListener preSpeedOnClickListener = new LinearLayout.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currParagraph > 1) {
                currParagraph--;
            } else {
                currParagraph = 1;
            }
            int timing = sectiontext.get(currParagraph - 1).Timing;
            if (player != null) {
                player.seekTo(timing * 1000);
            }
            if (curView == 0) {
                Message msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            } else if (curView == 1) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            }
        }
    };


    /**
     * Play and pause toggle; a missing player is created first through autoPlay.
     */
    private LinearLayout.OnClickListener switchSpOnClickListener = new LinearLayout.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (player == null) {
                autoPlay();
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();

            }

        }
    };

    private LinearLayout.OnClickListener nextSpeedOnClickListener = new LinearLayout.OnClickListener() {//下一句

        @Override
        public void onClick(View v) {
            // currParagraph is raised to at most size. The seek target is line currParagraph -
            // 1: with 4 lines and currParagraph 3, that is line index 2.
            if (currParagraph < sectiontext.size()) {
                currParagraph++;
            }
            int timing = sectiontext.get(currParagraph - 1).Timing;
            if (player != null) {
                player.seekTo(timing * 1000);
            }
            if (curView == 0) {
                Message msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            } else if (curView == 1) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Moves forward one title only when another remains, mirroring the back button but with
     * forward animations.
     */
    private LinearLayout.OnClickListener nextTitleOnClickListener = new LinearLayout.OnClickListener() {//下一真题

        @Override
        public void onClick(View v) {
            if (curPosition < titleList.size() - 1) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.IsUpload = false;

                curPosition += 1;
                container.setInAnimation(lefinAnimation);
                container.setOutAnimation(rightoutAnimation);
                refreshData(curPosition);
                if (player == null) {
                    autoPlay();
                }
                player.playAnother(titlepath);
            }
        }
    };

    // 滑动进度
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Runs on every progress change. A user drag maps the bar to milliseconds: a duration of
        // 120000 with progress 50 of 100 seeks to 60000. The current position in seconds then sets
        // currParagraph through getParagraph, and a highlight message goes to the transcript view
        // for page 0 or page 1.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (player == null) {
                return;
            }
            if (fromUser) {
                int seekTo = player.getDur() * progress / seekBar.getMax();
                player.seekTo(seekTo);
            }
            // Shows the title position next to the track duration reported by getDur.
            timespan.setText(curPosition + "/" + player.getDur());
            int currentPosition = player.getCurrentPosition() / 1000;
            currParagraph = getParagraph(currentPosition);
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
        @SuppressLint("ShowToast")
        @Override
        public void selectParagraph(int paragraph) {

        }

        // Every selection hides the word card first. Only words made entirely of ASCII letters
        // reach the lookup, and only with a network connection; a word such as "don't" gets a
        // toast instead. The pattern also accepts an empty string.
        @Override
        public void selectTextEvent(String word, String text, String sound, String soundurl, String Number, String imgUrl) {
            wordCard.setVisibility(View.GONE);

            if (word.matches("^[a-zA-Z]*")) {
                if (CheckNetWork.isNetworkAvailable(ListeningQuestionDetail.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(word, text, sound, soundurl, Number, imgUrl);
                } else {
                    Toast.makeText(ListeningQuestionDetail.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast.showToast(ListeningQuestionDetail.this, R.string.play_please_take_the_word, 1000);
            }

        }
    };

    /**
     * Main-thread UI updates: message 0 highlights currParagraph in currentTextViewTQ, 2
     * highlights it in currentTextViewT, and 1 clears currentTextViewT. A paragraph of 0 is
     * ignored, so nothing is highlighted before the first line.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {// 更新ui
                case 0:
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
            }
        }
    };
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        float oldx = 0;
        float newx = 0;
        float distance = 100;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldx = event.getX();
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                newx = event.getX();
                if (newx - oldx >= distance) {
                    curPosition += 1;
                    refreshData(curPosition);
                    player.playAnother(titlepath);
                } else if (newx - oldx <= -distance) {
                    curPosition -= 1;
                    refreshData(curPosition);
                    player.playAnother(titlepath);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * First tab: logs the statistics record, stores the tab on DataManager, shows child 0, keeps
     * curView in step and restyles the tabs.
     */
    private Button.OnClickListener downloadOnClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "question";
            userCountInfo.page_name = "问题";
            userCountInfo.from_page_code = "ListeningQuestionDetail";
            userCountInfo.from_page_name = "听力真题详情";
            userCountInfo.from_position_code = "Button_0";
            userCountInfo.from_position_name = "问题";
            userCountInfo.vendor = "" + ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = "" + year;
            userCountInfo.ext2 = "" + title;
            userCountInfo.ext3 = "" + index;
            userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance().PageAdapter = "question";
            DataManager.Instance().PageAdapterName = "问题";

            container.setDisplayedChild(0);
            curView = 0;
            toDownloadPage();
        }
    };
    /**
     * Second tab: the same steps for child 1.
     */
    private Button.OnClickListener downloadingOnClickListener = new Button.OnClickListener() {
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
            userCountInfo.ext2 = "" + title;
            userCountInfo.ext3 = "" + index;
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
     * Third tab: the same steps for child 2.
     */
    private Button.OnClickListener downloadedOnClickListener = new Button.OnClickListener() {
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
            userCountInfo.ext2 = "" + title;
            userCountInfo.ext3 = "" + index;
            userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance().PageAdapter = "both";
            DataManager.Instance().PageAdapterName = "组合";

            container.setDisplayedChild(2);
            curView = 2;
            toDownloadedPage();
        }
    };

    Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    return;
            }
        }
    };

    /**
     * Styles the first tab as selected and the other two as not, skipping any button that is not
     * bound; the two methods below do the same for the second and third tabs.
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
     * Asks the server for the VIP record of the stored phone value. With result "200", the end
     * date is parsed as yyyy-MM-dd, which is the midnight at its start, so membership counts only
     * while now is at or before that moment. The VIP flag is then set to 1 and the end date saved.
     * An expired or failed reply leaves the stored flag unchanged, and an unparsable date is only
     * printed.
     */
    private void GetVipInfo() {

        ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(this).loadString("phone")), new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                VipInfoResponse vipInfoResponse = (VipInfoResponse) response;
                if (vipInfoResponse.result.equals("200")) {
                    Date now = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date vipend;
                    try {
                        vipend = dateFormat.parse(vipInfoResponse.vi.end_time);
                        vi = vipInfoResponse.vi;
                        if (vipend.getTime() >= now.getTime()) {// 有效期内
                            SettingConfig.Instance(ListeningQuestionDetail.this).setVip(1);
                            ConfigManager.Instance(ListeningQuestionDetail.this).putString("endtime", vipInfoResponse.vi.end_time);
                            handler5.sendEmptyMessage(0);
                        } else {// 不在有效期内
                            handler5.sendEmptyMessage(2);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (vipInfoResponse.result.equals("400")) {
                    handler5.sendEmptyMessage(1);
                } else {
                    handler5.sendEmptyMessage(1);
                }

            }
        }, null, new INetStateReceiver() {
            @Override
            public void onStartConnect(BaseHttpRequest request, int rspCookie) {
            }

            @Override
            public void onConnected(BaseHttpRequest request, int rspCookie) {
            }

            @Override
            public void onCancel(BaseHttpRequest request, int rspCookie) {
            }

            @Override
            public void onStartSend(BaseHttpRequest request, int rspCookie, int total) {
            }

            @Override
            public void onSend(BaseHttpRequest request, int rspCookie, int progress) {
            }

            @Override
            public void onSendFinish(BaseHttpRequest request, int rspCookie) {
            }

            @Override
            public void onStartRecv(BaseHttpRequest request, int rspCookie, int total) {
            }

            @Override
            public void onRecv(BaseHttpRequest request, int rspCookie, int progress) {
            }

            @Override
            public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
            }

            @Override
            public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errResponse) {
                handler5.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Returns true only when the path exists; a missing file, or any exception from File such as
     * one for a null path, gives false.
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

    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                default:
                    return;
            }
        }
    }

    /**
     *  从服务器获取文章等数据
     */

    private void getFragmentDate() {
        ReviewsService service = ServiceFactory.createService("http://www.listening-api.example/", ReviewsService.class);
        DensityUtil.LogiUtil("getTextListendate", "iniTextDate: year=== " + year + "===Number_text===" + Number_text + "===Type_text===" + Type_text);
        service.getTextListendate(year, "" + Number_text, "cet6", Type_text)//获取翻译单词等信息
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextListenResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // An unknown-host error returns without closing anything; every other
                        // error closes the dialog opened by iniTextDate.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(TextListenResponse textListenResponse) {

                        if (200 == textListenResponse.getResult_code() && textListenResponse.getInfo() != null && textListenResponse.getInfo().size() > 0) {
                            ArrayList<TextListenInfo> textListenInfoArrayList = textListenResponse.getInfo();
                            ArrayList<SpokenBaseInfo> spokenBaseInfoArrayList = new ArrayList<>();

                            for (int i = 0; i < textListenInfoArrayList.size(); i++) {
                                TextListenInfo textListenInfo = textListenInfoArrayList.get(i);
                                SpokenBaseInfo spokenBaseInfo = new SpokenBaseInfo();
                                // parseInt throws NumberFormatException on a non-numeric timing.
                                spokenBaseInfo.timing = Integer.parseInt(textListenInfo.timing) * 10;
                                spokenBaseInfo.text_en = textListenInfo.sentence;
                                spokenBaseInfo.text_cn = textListenInfo.sentencecn;

                                if (i < textListenInfoArrayList.size() - 1) {
                                    spokenBaseInfo.end_timing = Integer.parseInt(textListenInfoArrayList.get(i + 1).timing) * 10;
                                } else {//最后一个
                                    // The last sentence gets a fixed end, since no following
                                    // sentence supplies one.
                                    spokenBaseInfo.end_timing = 200076;
                                }

                                spokenBaseInfoArrayList.add(spokenBaseInfo);

                            }

                            SpokenLibInfo spokenLibInfo = new SpokenLibInfo();
                            // Records titlepath as it stands when the response arrives, which may
                            // differ from onCreate's value if the user has changed title by then.
                            spokenLibInfo.media_src = "" + titlepath;
                            spokenLibInfo.id = "" + year;
                            spokenLibInfo.sentences = spokenBaseInfoArrayList;

                            DataManager.Instance().test_total = "" + textListenInfoArrayList.size();
                            DataManager.Instance().SpokenBasedata = spokenLibInfo;
                        }

                    }
                });


    }
}
