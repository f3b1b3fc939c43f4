/*
 * Shows one past-exam reading passage on a tabbed screen. A ViewFlipper holds five pages:
 * question, text, combined, word and sentence. Five tab buttons switch between them, and each
 * switch logs a page-statistics record and stores the tab name on the DataManager singleton.
 * onCreate calls ini, findView, setView and addListener in that order: ini reads the intent and
 * DataManager lists and builds word and sentence lists, findView binds views, setView fills the
 * subtitle views and starts a one-second elapsed-time ticker, and addListener wires the controls.
 * Navigation and playback events stamp times into a shared study record; onResume takes a wake
 * lock and fetches VIP status on a background thread.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.xh;

import android.annotation.SuppressLint;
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.adapter.other.kaoyan.TitleQuestionTwoAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AnswerTwo;
import com.telnonix.english.cet4.entity.ExplainTwo;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TextTwo;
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
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.Subtitle2SynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TitleBaseTwo extends BasisActivity {

    private static boolean isOpens = true;
    private ViewFlipper container;
    private Button nextTitleButton;
    private Button prevTitleButton;
    private Button nextSpeedButton;
    private Button preSpeedButton;
    private Button switchSPButton;
    private Button backButton;
    private Button shaerImageView;
    private Button btn_question,btn_text,btn_word,btn_sentence,btn_comm;
    private   TextView titleNameTextView;
    private ImageView favTitleImageView;
    private ImageView switchTQImageView;
    private   ListView answerListViewTQ;
    private   ListView answerListViewQ;

    /**
     * ini assigns DataManager's own list references here, so these fields and the singleton point
     * at the same list objects.
     */
    public  ArrayList<AnswerTwo> sectionAnswer;
    public  ArrayList<ExplainTwo> sectionExplain;
    public ArrayList<TextTwo> sectiontext;
    /**
     * Filled only by ini, which parses each explanation's SentenceAnalyse and WordsPass text; both
     * lists start empty, so an explanation with no usable lines adds nothing.
     */
    public ArrayList<TextTwo> sectionSentence;
    public ArrayList<TextTwo> sectionWord;

    /**
     * Supplies the IP, MAC and device type stored in the study record, and the timestamps written
     * on navigation and playback events.
     */
    private GetDeviceInfo getDeviceInfo;//获取设备信息
    private   WordCard wordCard;
    private Animation lefinAnimation;
    private Animation leftoutAnimation;
    private Animation rightinAnimation;
    private   Animation rightoutAnimation;

    private   String   TitleName;

    private int index=0;
    private int currParagraph=0;

    private TitleQuestionTwoAdapter adapter;
    private  Button btn_title_left,btn_title_right;
    private   Button  tv_title_name;

    /**
     * Index of the ViewFlipper child on screen: the tab listeners map 0 to question, 1 to text, 2
     * to combined, 3 to word and 4 to sentence, and switchTQOnClickListener reads it to choose the
     * next child.
     */
    private int curView=0;
    private Subtitle2SynView currentTextViewT=null;
    private Subtitle2SynView currentTextViewS=null;
    private Subtitle2SynView currentTextViewW=null;
    private Subtitle2SynView currentTextViewTQ=null;
    private   boolean isSectionD=false;//标记是第四题
    /**
     * Created once in ini and shared with the adapter; the navigation listeners and the playback
     * listener update its BeginTime, EndTime, EndFlg and IsUpload fields in place.
     */
    private StudyRecordInfo studyRecordInfo;
    private String BeginTime,EndTime,LessonId,PackNumb,PackName,DeviceIP,DeviceMAC,updateTime,TestNumber;
    private String titlepath;
    private String year;
    private String title;
    private int type;
    private PowerManager powerManager;
    /**
     * Null when no lock is held: onResume sets it only after acquiring, and onStop releases it and
     * sets it back to null.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Bounds forward navigation: the next-title button and the auto-advance handler move on only
     * when this list is non-null and curPosition is below its last index.
     */
    private ArrayList<String> titleList;
    /**
     * Position from the intent extra "position", or -1 when the extra is absent; it is used in the
     * statistics records and as the navigation index.
     */
    private int curPosition;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this call
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_base3);

        // The order matters: setView reads the lists built by ini and the views bound by findView,
        // and addListener sets the adapter that ini creates.
        ini();
        findView();
        setView();
        addListener();
        autoPlay();
        // Type 0 hides the word and sentence tabs; any other type shows them. The flipper pages
        // stay in place, so switchTQ cycling never reaches them either way.
        if(type!=0){
            btn_sentence.setVisibility(View.VISIBLE);
            btn_word.setVisibility(View.VISIBLE);
        }else{
            btn_sentence.setVisibility(View.GONE);
            btn_word.setVisibility(View.GONE);
        }
        // Logs entry into this screen from the passage list. The position code joins the list
        // index, so position 3 gives "ListView_3"; a missing extra gives "ListView_-1".
        UserCountInfo usta=new UserCountInfo();
        usta.page_code="TitleBaseTwo";
        usta.page_name="150篇真题详情";
        usta.from_page_code="TestTwo";
        usta.from_page_name="150篇真题题目列表";
        usta.from_position_code="ListView_"+curPosition;
        usta.from_position_name=""+title;
        usta.vendor=""+ConfigManager.Instance(TitleBaseTwo.this).loadString("channel");//渠道

        usta.content_type="test_content_detail";
        usta.ext1=""+type;
        usta.ext2=""+title;
        usta.ext3=""+curPosition;
        usta.ext4=""+title;

        UIUtils.setPageStatslog(usta);
        // Logs the question tab as the first page shown, matching setView, which always ends on
        // child 0 with the question tab highlighted.
        UserCountInfo usta2=new UserCountInfo();
        usta2.page_code="question";
        usta2.page_name="问题";
        usta2.from_page_code="TitleBaseTwo";
        usta2.from_page_name="150篇真题详情";
        usta2.from_position_code="Button_0";
        usta2.from_position_name="问题";
        usta2.vendor=""+ConfigManager.Instance(TitleBaseTwo.this).loadString("channel");//渠道

        usta2.content_type="test_content_detail";
        usta2.ext1=""+type;
        usta2.ext2=""+title;
        usta2.ext3=""+curPosition;
        usta2.ext4=""+title;

        UIUtils.setPageStatslog(usta2);
        // Stores the current passage context on the DataManager singleton; the tab listeners later
        // overwrite PageAdapter and PageAdapterName with the tab they switch to.
        DataManager.Instance().PageStats_year=""+type;
        DataManager.Instance().PageStats_title=title;
        DataManager.Instance().PageStats_index=""+curPosition;
        DataManager.Instance().PageStats_Number_text=""+title;//标题
        DataManager.Instance().PageAdapter="question";
        DataManager.Instance().PageAdapterName="问题";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen-bright wake lock is acquired on resume while "keepScreenLit" is set and none is
        // held. onStop releases it and clears the field, so the screen holds at most one lock.
        if (ConfigManager.Instance(this).loadBoolean("keepScreenLit") && (wakeLock == null || !wakeLock.isHeld())) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
            wakeLock.acquire();
        }
        // Each resume starts a new thread and a new VIP request; the response is reported only
        // through handler5 messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetVipInfo();
            }
        }).start();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler_4 reposts itself every second without end, and handler_2 may hold a five-second
        // auto-advance message. Clearing both stops them from touching this activity's views after
        // it is destroyed.
        handler_4.removeCallbacksAndMessages(null);
        handler_2.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConfigManager.Instance(this).loadBoolean("backgroundPlay");
        // Releasing and nulling the lock lets the next onResume acquire a fresh one, so a stopped
        // screen holds no lock.
        if (wakeLock!=null) {
            wakeLock.release();
            wakeLock=null;
        }
    }

    public void ini(){
        Intent intent=getIntent();
        // getIntExtra returns the given default when the extra is missing, so position falls back
        // to -1 and type to 0.
        curPosition=intent.getIntExtra("position", -1);
        title=intent.getStringExtra("title");
        type=intent.getIntExtra("type", 0);
        sectionExplain=DataManager.Instance().explainTwos;
        sectionAnswer=DataManager.Instance().anwserTwoList;
        sectiontext=DataManager.Instance().textTwoList;
        // The saved exercise mode is read here and again at the end of ini. setView resets curView
        // to 0 in both of its branches, so the question page is still shown first.
        curView= ConfigManager.Instance(TitleBaseTwo.this).loadInt("exerciseMode");
        sectionSentence=new ArrayList<TextTwo>();
        sectionWord=new ArrayList<TextTwo>();

        // Each explanation is split into lines, first on "\r". If that yields one piece, there is
        // no carriage return, and the text is split on "\n" instead. For "\r\n" text the pieces
        // after the first keep a leading "\n".
        for(int j=0;j<DataManager.Instance().explainTwos.size();j++){
            String[] TS;
            String Sent;
            TS=DataManager.Instance().explainTwos.get(j).WordsPass.split("\r");
            if (TS.length<=1){
                Sent=DataManager.Instance().explainTwos.get(j).WordsPass;
                TS=Sent.split("\n");
            }
            // Skips the first and last line. A line with at least three space-separated tokens
            // becomes a word entry. For "abandon v. give up", Sentence is "abandon" and Translate
            // is the whole line with every "abandon" replaced by the meaning marker. Shorter lines
            // are dropped, and SenIndex is the raw line index k.
            for(int k=1;k<TS.length-1;k++){
                String[] cn=TS[k].split(" ");
                if(cn.length>=3){
                    TextTwo et=new TextTwo();
                    et.UnitNumber=DataManager.Instance().explainTwos.get(j).UnitNumber;
                    et.TextNum=DataManager.Instance().explainTwos.get(j).TextNum;

                    et.SenIndex=""+k;
                    et.Sentence=cn[0];
                    et.Translate=TS[k].replace(et.Sentence,"   【词义】   ");
                    sectionWord.add(et);
                }

            }
            TS=DataManager.Instance().explainTwos.get(j).SentenceAnalyse.split("\r");
            if (TS.length<=1){
                Sent=DataManager.Instance().explainTwos.get(j).SentenceAnalyse;
                TS=Sent.split("\n");
            }
            // Lines are read in pairs, sentence then translation, and k is incremented inside the
            // body, so each iteration consumes two lines. k is 1, 3, 5 in turn, giving SenIndex 1,
            // 2, 3 through k/2+1. The loop test k<length-1 keeps k+1 within bounds, so a
            // translation may come from the final line.
            for(int k=1;k<TS.length-1;k++){
                TextTwo et=new TextTwo();
                et.UnitNumber=DataManager.Instance().explainTwos.get(j).UnitNumber;
                et.TextNum=DataManager.Instance().explainTwos.get(j).TextNum;
                et.SenIndex=""+((k)/2+1);
                et.Sentence=TS[k];
                k++;
                et.Translate=TS[k];
                sectionSentence.add(et);
            }
        }

        getDeviceInfo=new GetDeviceInfo(TitleBaseTwo.this);
        studyRecordInfo=new StudyRecordInfo();
        studyRecordInfo.appId="220";
        studyRecordInfo.appName="ToelfListening";
        studyRecordInfo.Lesson="cet4";
        studyRecordInfo.IP=getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId=getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device=getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId=LessonId;
        studyRecordInfo.updateTime="   ";
        studyRecordInfo.EndFlg=" ";
        // Logged-out users are recorded with uid "0" instead of an account id.
        if(AccountManager.Instace(this).checkUserLogin()){
            studyRecordInfo.uid=AccountManager.Instace(this).userId;
        }else{
            studyRecordInfo.uid="0";
        }

        // Forward moves (next title and auto-advance) use lefinAnimation with rightoutAnimation,
        // which load slide_right_in and slide_right_out. Backward moves use rightinAnimation with
        // leftoutAnimation, which load slide_left_in and slide_left_out.
        lefinAnimation= AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        rightoutAnimation=AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        leftoutAnimation=AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        rightinAnimation=AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        // Receives the answer list, type as text, the tp selection callback and the shared study
        // record. addListener sets this single instance on both answer list views.
        adapter=new TitleQuestionTwoAdapter(this, sectionAnswer, ""+type,tp,studyRecordInfo,titlepath,isSectionD);
        curView= ConfigManager.Instance(TitleBaseTwo.this).loadInt("exerciseMode");
    }

    public void findView(){

        backButton=(Button)findViewById(R.id.title_base_back);
        titleNameTextView=(TextView)findViewById(R.id.title_base_title_text);
        favTitleImageView=(ImageView)findViewById(R.id.title_base_fav_title);
        switchTQImageView=(ImageView)findViewById(R.id.title_base_switch_mode);
        shaerImageView=(Button)findViewById(R.id.share);
        prevTitleButton=(Button)findViewById(R.id.title_base_prev);
        preSpeedButton=(Button)findViewById(R.id.title_base_prev_sen);
        switchSPButton=(Button)findViewById(R.id.title_base_pause_start);
        nextSpeedButton=(Button)findViewById(R.id.title_base_next_sen);
        nextTitleButton=(Button)findViewById(R.id.title_base_next);
        container=(ViewFlipper)findViewById(R.id.title_base_container);

        answerListViewTQ=(ListView)findViewById(R.id.title_tq_list);
        currentTextViewTQ=(Subtitle2SynView)findViewById(R.id.title_tq_textpage_2);

        answerListViewQ=(ListView)findViewById(R.id.title_q_list_2);

        currentTextViewT=(Subtitle2SynView)findViewById(R.id.title_t_textpage_2);
        currentTextViewW=(Subtitle2SynView)findViewById(R.id.title_w_textpage_2);
        currentTextViewS=(Subtitle2SynView)findViewById(R.id.title_s_textpage_2);

        wordCard=(WordCard)findViewById(R.id.title_base_wordcard);
        //切换按钮
        btn_question=(Button)findViewById(R.id.btn_question);
        btn_text=(Button)findViewById(R.id.btn_text);
        btn_comm=(Button)findViewById(R.id.btn_comm);
        btn_word=(Button)findViewById(R.id.btn_word);
        btn_sentence=(Button)findViewById(R.id.btn_sentence);

        btn_title_left=(Button)findViewById(R.id.btn_title_left);
        // The left title button is shown and wired to the back listener in addListener. The right
        // one gets the share drawable and opens the share dialog through favTitleOnClickListener.
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right=(Button)findViewById(R.id.btn_title_right);
        btn_title_right=(Button)findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);

        // Title-bar word button that opens the saved-word screen as a new activity.
        Button btn=(Button)findViewById(R.id.btn_title_word);
        btn.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(R.drawable.word);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TitleBaseTwo.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });
        tv_title_name=(Button)findViewById(R.id.btn_title);
        // Initial title only; after the first tick handler_4 rewrites this button each second with
        // the title and elapsed time.
        tv_title_name.setText(title);

    }

    public void autoPlay(){
    }


    public void setView(){

        // The question and text pages both show sectiontext, while the word and sentence pages
        // show the lists parsed in ini. Each view gets the tp callback, so a word selected on any
        // page goes to the word card.
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewTQ.setTpstcb(tp);
        currentTextViewTQ.initSubtitleSum();

        currentTextViewT.setTextList(sectiontext);
        currentTextViewT.setTpstcb(tp);
        currentTextViewT.initSubtitleSum();

        currentTextViewW.setTextList(sectionWord);
        currentTextViewW.setTpstcb(tp);
        currentTextViewW.initSubtitleSum();

        currentTextViewS.setTextList(sectionSentence);
        currentTextViewS.setTpstcb(tp);
        currentTextViewS.initSubtitleSum();

        // Both branches of the slideChangeQuestion check do the same thing: show child 0, set
        // curView to 0 and highlight the question tab. The earlier setDisplayedChild(curView) is
        // then replaced.
        container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);
        if(ConfigManager.Instance(TitleBaseTwo.this).loadBoolean("slideChangeQuestion")){
            container.setDisplayedChild(0);
            curView=0;
            toQuestionPage();

        }else{
            container.setDisplayedChild(0);
            curView=0;
            toQuestionPage();

        }
        // Removing any pending tick before posting a new one keeps a single tick chain when
        // setView runs again through refreshData. Otherwise each refresh would add a chain and the
        // counter would rise faster than once a second.
        handler_4.removeMessages(1);
        Message msg_ = handler_4.obtainMessage(1);
        handler_4.sendMessageDelayed(msg_, 1000);
    }



    /**
     * Seconds counted by handler_4 since the first setView; refreshData does not reset it, so the
     * time keeps running across passage changes.
     */
    private int recLen = 0;
    /**
     * Each what==1 message adds one second, redraws the title button and schedules the next
     * message 1000 ms later. Other message codes are passed to the superclass only.
     */
    Handler  handler_4 =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                recLen++;

                tv_title_name.setText(title + "\n已使用时间:"+ConvertTime(recLen));
                Message msg_ = handler_4.obtainMessage(1);
                handler_4.sendMessageDelayed(msg_, 1000);

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Splits seconds into whole minutes and the remainder. 125 gives m=2, n=5, shown as "02:05".
     * Minutes do not roll into hours, so 3725 shows "62:05", and %02d only pads, so 6000 seconds
     * shows "100:00".
     */
    private  String ConvertTime(int v){
        int m=v/60;
        int n=(v-m*60);
        return String.format("%02d", m)+":"+String.format("%02d", n);
    }

    public void addListener(){
        backButton.setOnClickListener(backOnClickListener);
        favTitleImageView.setOnClickListener(favTitleOnClickListener);
        switchTQImageView.setOnClickListener(switchTQOnClickListener);
        prevTitleButton.setOnClickListener(preTitleOnClickListener);
        preSpeedButton.setOnClickListener(preSpeedOnClickListener);
        switchSPButton.setOnClickListener(switchSpOnClickListener);
        nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
        nextTitleButton.setOnClickListener(nextTitleOnClickListener);
        // Both answer lists share one adapter, so replacing adapter.answerList and notifying
        // refreshes both lists together.
        answerListViewTQ.setAdapter(adapter);
        answerListViewQ.setAdapter(adapter);
        shaerImageView.setOnClickListener(shareClickListener);
        btn_question.setOnClickListener(questionOnClickListener);
        btn_text.setOnClickListener(textOnClickListener);
        btn_comm.setOnClickListener(commOnClickListener);
        btn_word.setOnClickListener(wordOnClickListener);
        btn_sentence.setOnClickListener(sentenceOnClickListener);

        // The title-bar buttons reuse the back and share listeners.
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
    }

    /**
     * Resets the paragraph marker and the exercise mode, rebinds sectiontext to the question and
     * text pages, and refreshes the shared adapter. It then calls setView, which returns to the
     * question page and restarts the single tick chain.
     */
    public void refreshData(int position){
        // 加载数据
        currParagraph = 0;
        curView=ConfigManager.Instance(TitleBaseTwo.this).loadInt("exerciseMode");
        ArrayList<TextTwo> textList=new ArrayList<TextTwo>();
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);

        adapter.answerList = sectionAnswer;
        adapter.notifyDataSetChanged();
        setView();

    }
    /**
     * Same steps as the one-argument form; handler_2 uses this overload for the automatic move to
     * the next passage.
     */
    public void refreshData(int position,String time){
        // 加载数据
        currParagraph = 0;
        curView=ConfigManager.Instance(TitleBaseTwo.this).loadInt("exerciseMode");
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        adapter.answerList = sectionAnswer;
        adapter.notifyDataSetChanged();
        setView();

    }

    /**
     * Question tab: hides any open word card, shows flipper child 0, highlights the tab, logs
     * "Button_0" and records "question" on DataManager. The other four tab listeners follow the
     * same steps with their own index and names.
     */
    private View.OnClickListener questionOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            container.setDisplayedChild(0);
            curView=0;
            toQuestionPage();
            UserCountInfo usta=new UserCountInfo();
            usta.page_code="question";
            usta.page_name="问题";
            usta.from_page_code="TitleBaseTwo";
            usta.from_page_name="150篇真题详情";
            usta.from_position_code="Button_0";
            usta.from_position_name="问题";
            usta.vendor=""+ConfigManager.Instance(TitleBaseTwo.this).loadString("channel");//渠道

            usta.content_type="test_content_detail";
            usta.ext1=""+type;
            usta.ext2=""+title;
            usta.ext3=""+curPosition;
            usta.ext4=""+title;

            UIUtils.setPageStatslog(usta);
            DataManager.Instance().PageAdapter="question";
            DataManager.Instance().PageAdapterName="问题";
        }
    };
    /**
     * Text tab: child 1, statistics position "Button_1".
     */
    private View.OnClickListener textOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            container.setDisplayedChild(1);
            curView=1;
            toTextPage();
            UserCountInfo usta=new UserCountInfo();
            usta.page_code="text";
            usta.page_name="原文";
            usta.from_page_code="TitleBaseTwo";
            usta.from_page_name="150篇真题详情";
            usta.from_position_code="Button_1";
            usta.from_position_name="原文";
            usta.vendor=""+ConfigManager.Instance(TitleBaseTwo.this).loadString("channel");//渠道

            usta.content_type="test_content_detail";
            usta.ext1=""+type;
            usta.ext2=""+title;
            usta.ext3=""+curPosition;
            usta.ext4=""+title;

            UIUtils.setPageStatslog(usta);
            DataManager.Instance().PageAdapter="text";
            DataManager.Instance().PageAdapterName="原文";
        }
    };
    /**
     * Combined tab: child 2, statistics position "Button_2".
     */
    private View.OnClickListener commOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            container.setDisplayedChild(2);
            curView=2;
            toCommPage();
            UserCountInfo usta=new UserCountInfo();
            usta.page_code="comm";
            usta.page_name="组合";
            usta.from_page_code="TitleBaseTwo";
            usta.from_page_name="150篇真题详情";
            usta.from_position_code="Button_2";
            usta.from_position_name="组合";
            usta.vendor=""+ConfigManager.Instance(TitleBaseTwo.this).loadString("channel");//渠道

            usta.content_type="test_content_detail";
            usta.ext1=""+type;
            usta.ext2=""+title;
            usta.ext3=""+curPosition;
            usta.ext4=""+title;

            UIUtils.setPageStatslog(usta);
            DataManager.Instance().PageAdapter="comm";
            DataManager.Instance().PageAdapterName="组合";
        }
    };
    /**
     * Word tab: child 3, statistics position "Button_3".
     */
    private View.OnClickListener wordOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            container.setDisplayedChild(3);
            curView=3;
            toWordPage();
            UserCountInfo usta=new UserCountInfo();
            usta.page_code="word";
            usta.page_name="词汇";
            usta.from_page_code="TitleBaseTwo";
            usta.from_page_name="150篇真题详情";
            usta.from_position_code="Button_3";
            usta.from_position_name="词汇";
            usta.vendor=""+ConfigManager.Instance(TitleBaseTwo.this).loadString("channel");//渠道

            usta.content_type="test_content_detail";
            usta.ext1=""+type;
            usta.ext2=""+title;
            usta.ext3=""+curPosition;
            usta.ext4=""+title;

            UIUtils.setPageStatslog(usta);
            DataManager.Instance().PageAdapter="word";
            DataManager.Instance().PageAdapterName="词汇";
        }
    };
    /**
     * Sentence tab: child 4, statistics position "Button_4".
     */
    private View.OnClickListener sentenceOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            container.setDisplayedChild(4);
            curView=4;
            toSentencePage();
            UserCountInfo usta=new UserCountInfo();
            usta.page_code="sentence";
            usta.page_name="难句";
            usta.from_page_code="TitleBaseTwo";
            usta.from_page_name="150篇真题详情";
            usta.from_position_code="Button_4";
            usta.from_position_name="难句";
            usta.vendor=""+ConfigManager.Instance(TitleBaseTwo.this).loadString("channel");//渠道

            usta.content_type="test_content_detail";
            usta.ext1=""+type;
            usta.ext2=""+title;
            usta.ext3=""+curPosition;
            usta.ext4=""+title;

            UIUtils.setPageStatslog(usta);
            DataManager.Instance().PageAdapter="sentence";
            DataManager.Instance().PageAdapterName="难句";
        }
    };


    private View.OnClickListener shareClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener backOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Opens the share dialog through ShareButtonProcess; the right title button uses this listener
     * too.
     */
    private View.OnClickListener favTitleOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            ShareButtonProcess();

        }
    };
    /**
     * Cycles through the first three pages: 0 to 1 and 1 to 2 by showNext, and 2 back to 0
     * directly. On the word or sentence page nothing happens. showNext depends on the flipper
     * children being in that order, and the tab highlights are not updated here.
     */
    private View.OnClickListener switchTQOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (curView) {
                case 0:
                    container.showNext();
                    curView=1;

                    break;
                case 1:
                    container.showNext();
                    curView=2;

                    break;
                case 2:
                    container.setDisplayedChild(0);
                    curView=0;

                    break;
                case 3:

                    break;
                case 4:
                    break;
            }
        }
    };

    private View.OnClickListener preTitleOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Moves back only from position 1 or later. Before the move it stamps the current time
            // as EndTime with EndFlg "0" and marks the record not uploaded.
            if (curPosition>0) {
                EndTime =getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime=EndTime;
                studyRecordInfo.EndFlg="0";
                studyRecordInfo.IsUpload=false;

                curPosition=curPosition-1;
                container.setInAnimation(rightinAnimation);
                container.setOutAnimation(leftoutAnimation);
                refreshData(curPosition);
            }

        }
    };
    private View.OnClickListener preSpeedOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener switchSpOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };
    private View.OnClickListener nextSpeedOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };
    private View.OnClickListener nextTitleOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Moves forward only when titleList exists and the position is below its last index;
            // it stamps the study record the same way as the previous-title listener.
            if (titleList != null && curPosition<(titleList.size()-1)) {
                EndTime =getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime=EndTime;
                studyRecordInfo.EndFlg="0";
                studyRecordInfo.IsUpload=false;

                curPosition=curPosition+1;
                container.setInAnimation(lefinAnimation);
                container.setOutAnimation(rightoutAnimation);
                refreshData(curPosition);
            }
        }
    };

    /**
     * Keeps the play button image in step with playback. Stop, pause and failure stamp EndTime
     * with EndFlg "0"; resume stamps BeginTime.
     */
    private OnPlayStateChangedListener onPlayStateChangedListener=new OnPlayStateChangedListener() {

        @Override
        public void playSuccess() {
        switchSPButton.setBackgroundResource(R.drawable.button_pause);

        }

        @Override
        public void playStop() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime =getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime=EndTime;
            studyRecordInfo.EndFlg="0";
            studyRecordInfo.IsUpload=false;
        }

        @Override
        public void playResume() {
            BeginTime=getDeviceInfo.getCurrentTime();
            studyRecordInfo.BeginTime=BeginTime;
            switchSPButton.setBackgroundResource(R.drawable.button_pause);
        }

        @Override
        public void playPause() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime =getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime=EndTime;
            studyRecordInfo.EndFlg="0";
            studyRecordInfo.IsUpload=false;
        }

        @Override
        public void playFaild() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime =getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime=EndTime;
            studyRecordInfo.EndFlg="0";
            studyRecordInfo.IsUpload=false;

        }

        @Override
        public void playCompletion() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);
            // Only with the auto-next setting on does completion stamp the record with EndFlg "1",
            // marking a finished passage, and schedule a handler_2 message to advance after five
            // seconds.
            if (SettingConfig.Instance(TitleBaseTwo.this).isAutoNextTitle()) {
                EndTime =getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime=EndTime;
                studyRecordInfo.EndFlg="1";
                studyRecordInfo.IsUpload=false;

                // 延时切换到下一题
                handler_2.sendEmptyMessageDelayed(0, 5000);

            }
        }

        @Override
        public void setPlayTime(String currentTime, String totalTime) {
        }
    };

    /**
     * Runs the delayed auto-advance from playCompletion, using the same bounds check as the
     * next-title button; when that check fails, the message has no effect.
     */
    Handler handler_2 = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what==0) {
                if (titleList != null && curPosition<(titleList.size()-1)) {
                    curPosition=curPosition+1;
                    container.setInAnimation(lefinAnimation);
                    container.setOutAnimation(rightoutAnimation);
                    refreshData(curPosition,getDeviceInfo.getCurrentTime());
                }
            }
        };
    };


    private SeekBar.OnSeekBarChangeListener seekBarChangeListener=new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };

    /**
     * Receives word selections from every subtitle page and shows the lookup in the shared word
     * card.
     */
    private TextPageSelectTextCallBack tp=new TextPageSelectTextCallBack() {

        @Override
        public void selectTextEvent(String word, String phonetic, String Translate, String sentence,
                                    String translation, String entry) {
            // Hides the card first, so a previous lookup disappears even when this selection is
            // rejected or the network is down.
            wordCard.setVisibility(View.GONE);
            // matches() needs the whole string to be ASCII letters, and * also accepts an empty
            // string. "the" passes, while "don't" or "word." fall through to the custom toast
            // shown for 1000 ms.
            if(word.matches("^[a-zA-Z]*")){
                if(CheckNetWork.isNetworkAvailable(TitleBaseTwo.this)){
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(word, phonetic, Translate, sentence, translation, entry);
                }
                else{
                    Toast.makeText(TitleBaseTwo.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
                }
            }else{
                CustomToast.showToast(TitleBaseTwo.this, R.string.play_please_take_the_word, 1000);
            }

        }

        @SuppressLint("ShowToast")
        @Override
        public void selectParagraph(int paragraph) {

        }

    };
    /**
     * Message 0 syncs the question-and-text page to currParagraph and message 2 syncs the text
     * page; both skip paragraph 0, which refreshData sets as the reset value. Message 1 turns
     * syncing off on the text page.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://同步答案原文
                    if (currParagraph!=0) {
                        currentTextViewTQ.snyParagraphTQ(currParagraph);
                    }

                    break;
                case 2://同步原文
                    if (currParagraph!=0) {
                        currentTextViewT.snyParagraphT(currParagraph);
                    }
                    break;
                case 1://不同步
                    currentTextViewT.unsnyParagraph();
                    break;
            }
        }
    };
    /**
     * Consumes ACTION_DOWN to keep its x, so the matching ACTION_UP reaches this listener. A
     * rightward move of at least 100 px adds one to curPosition, a leftward move of 100 px or more
     * subtracts one, and anything in between changes nothing.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        float oldx = 0;
        float newx = 0;
        float distance=100;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldx = event.getX();
                return true;

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                newx = event.getX();
                if ((newx - oldx)>=distance) {
                    // 向右滑动
                    curPosition=curPosition+1;
                    refreshData(curPosition);
                } else if ((newx - oldx) <=-100) {
                    // 向左滑动
                    curPosition=curPosition-1;
                    refreshData(curPosition);
                }
                return true;
            }
            return false;
        }
    };
    public int getParagraph(int current){
        return 0;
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

    /**
     * Highlights the question tab in orange with the selected background and resets the other
     * four. The null checks let this run before findView has bound the buttons; the other four
     * to...Page methods follow the same pattern for their own tab.
     */
    void toQuestionPage(){
        if(btn_question!=null){
            btn_question.setSelected(true);
            btn_question.setTextColor(getResources().getColor(R.color.orange));
            btn_question.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if(btn_text!=null){
            btn_text.setSelected(false);
            btn_text.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_text.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_comm!=null){
            btn_comm.setSelected(false);
            btn_comm.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_comm.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_word!=null){
            btn_word.setSelected(false);
            btn_word.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_word.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_sentence!=null){
            btn_sentence.setSelected(false);
            btn_sentence.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
        }

    }
    void toTextPage(){
        if(btn_question!=null){
            btn_question.setSelected(false);
            btn_question.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_question.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_text!=null){
            btn_text.setSelected(true);
            btn_text.setTextColor(getResources().getColor(R.color.orange));
            btn_text.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if(btn_comm!=null){
            btn_comm.setSelected(false);
            btn_comm.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_comm.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_word!=null){
            btn_word.setSelected(false);
            btn_word.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_word.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_sentence!=null){
            btn_sentence.setSelected(false);
            btn_sentence.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
        }

    }
    void toCommPage(){
        if(btn_question!=null){
            btn_question.setSelected(false);
            btn_question.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_question.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_text!=null){
            btn_text.setSelected(false);
            btn_text.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_text.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_comm!=null){
            btn_comm.setSelected(true);
            btn_comm.setTextColor(getResources().getColor(R.color.orange));
            btn_comm.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if(btn_word!=null){
            btn_word.setSelected(false);
            btn_word.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_word.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_sentence!=null){
            btn_sentence.setSelected(false);
            btn_sentence.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }
    void toWordPage(){
        if(btn_question!=null){
            btn_question.setSelected(false);
            btn_question.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_question.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_text!=null){
            btn_text.setSelected(false);
            btn_text.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_text.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_comm!=null){
            btn_comm.setSelected(false);
            btn_comm.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_comm.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_word!=null){
            btn_word.setSelected(true);
            btn_word.setTextColor(getResources().getColor(R.color.orange));
            btn_word.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if(btn_sentence!=null){
            btn_sentence.setSelected(false);
            btn_sentence.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }
    void toSentencePage(){
        if(btn_question!=null){
            btn_question.setSelected(false);
            btn_question.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_question.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_text!=null){
            btn_text.setSelected(false);
            btn_text.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_text.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_comm!=null){
            btn_comm.setSelected(false);
            btn_comm.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_comm.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_word!=null){
            btn_word.setSelected(false);
            btn_word.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
            btn_word.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if(btn_sentence!=null){
            btn_sentence.setSelected(true);
            btn_sentence.setTextColor(getResources().getColor(R.color.orange));
            btn_sentence.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
    }

    /**
     * Holds the last VIP record from a 200 response whose end_time parsed; otherwise it keeps the
     * empty instance created here.
     */
    public VipInfo vi = new VipInfo();
    /**
     * 获取VIP信息
     */
    private void GetVipInfo() {
        ClientSession.Instace().asynGetResponse(
                new VipInfoRequest(ConfigManager.Instance(TitleBaseTwo.this).loadString("phone")),
                new IResponseReceiver() {
                    @Override
                    public void onResponse(BaseHttpResponse response,
                                           BaseHttpRequest request, int requestId) {
                        VipInfoResponse qRsp = (VipInfoResponse) response;
                        if (qRsp.result.equals("200")) {
                            Date nowDate = new Date();
                            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = sim.parse(qRsp.vi.end_time);
                                vi = qRsp.vi;
                                if (date.getTime() >= nowDate.getTime()) {
                                    SettingConfig.Instance(TitleBaseTwo.this)
                                            .setVip(1);
                                    ConfigManager.Instance(TitleBaseTwo.this)
                                            .putString("endtime", qRsp.vi.end_time);
                                    //VIP
                                    handler5.sendEmptyMessage(0);
                                } else {
                                    //非VIP
                                    handler5.sendEmptyMessage(2);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            //非VIP
                        } else if (qRsp.result.equals("400")) {
                            handler5.sendEmptyMessage(1);
                        } else {
                            handler5.sendEmptyMessage(1);

                        }
                    }
                }, null, new INetStateReceiver() {

                    @Override
                    public void onStartSend(BaseHttpRequest request,
                                            int requestId, int totalBytes) {
                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest request,
                                            int requestId, int totalBytes) {
                    }

                    @Override
                    public void onStartConnect(BaseHttpRequest request,
                                               int requestId) {
                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest request,
                                             int requestId) {
                    }

                    @Override
                    public void onSend(BaseHttpRequest request, int requestId,
                                       int sendLen) {
                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest request,
                                             int requestId) {
                    }

                    @Override
                    public void onRecv(BaseHttpRequest request, int requestId,
                                       int recvLen) {
                    }

                    @Override
                    public void onNetError(BaseHttpRequest request,
                                           int requestId, ErrorResponse error) {
                        handler5.sendEmptyMessage(2);
                    }

                    @Override
                    public void onCancel(BaseHttpRequest request, int requestId) {
                    }

                    @Override
                    public void onConnected(BaseHttpRequest request,
                                            int requestId) {
                    }
                });
    }

    /**
     * Receives the status codes posted by GetVipInfo; every code falls to the default branch,
     * which does nothing.
     */
    Handler  handler5 =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
    /**
     * Shows the app page window dialog; a ParseException from it is caught and only printed, so
     * the click does not crash the screen.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(TitleBaseTwo.this,true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
