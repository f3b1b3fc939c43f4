/*
 * Shows one reading exam passage on three switchable pages (questions, original text and a
 * combined page), held in a ViewFlipper and chosen by three tab buttons. onCreate runs ini,
 * findView, setView and addListener in that order. ini pulls the passage text and answers from
 * DataManager and builds the shared adapter and animations. findView binds the views and fills two
 * course ad slots, setView feeds the text to both subtitle views and resets to the question page,
 * and addListener wires the clicks. Each tab switch logs a page-stats record through UIUtils and
 * stores the page name in DataManager. A StudyRecordInfo is updated as playback callbacks and
 * title navigation fire, and a screen wake lock is held between onResume and onStop when the
 * keepScreenLit setting is on.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.mba;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.adapter.other.kaoyan.TitleQuestionAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every listener below is an instance field, created when the activity object is built and so
 * before onCreate runs, but the listeners may only touch views once findView has filled the view
 * fields.
 */
public class KaoyanTitleBase extends BasisActivity {
    /**
     * Index of the passage in its list, taken from the position extra, or -1 when that extra is
     * absent. The previous and next buttons, the swipe listener and the auto-advance handler move
     * it by one, and it is copied into the page-stats records.
     */
    private int curPosition;
    private String title;
    public ArrayList<Explain> sectionExplain;
    public ArrayList<Answer> sectionAnswer;
    public ArrayList<Text> sectiontext;
    private ArrayList<String> titleList;
    private Button tv_title_name;
    /**
     * Index of the page the flipper shows: 0 questions, 1 text, 2 combined. It is loaded from the
     * exerciseMode setting, but setView resets it to 0, and the tab listeners and the mode switch
     * keep it in step with the flipper's displayed child.
     */
    private int curView = 0;

    private String BeginTime;
    private String EndTime;
    private String updateTime;
    private String DeviceIP;
    private String DeviceMAC;
    private String LessonId;
    private String TitleName;
    private String type;
    private String titlepath;
    /**
     * Study session record whose BeginTime, EndTime, EndFlg and IsUpload are rewritten by the
     * playback callbacks and title navigation. EndFlg is set to "1" only when a finished play
     * leads to auto-advance, and to "0" for every other stop.
     */
    private StudyRecordInfo studyRecordInfo;
    private String PackName;
    private String PackNumb;
    private String TestNumber;
    private TitleInfo curTitleInfo;

    private GetDeviceInfo getDeviceInfo;

    /**
     * Loaded in ini. Forward moves pair lefinAnimation (slide_right_in) with rightoutAnimation
     * (slide_right_out), and backward moves pair rightinAnimation (slide_left_in) with
     * leftoutAnimation (slide_left_out).
     */
    private Animation leftoutAnimation;
    private Animation rightoutAnimation;
    private Animation lefinAnimation;
    private Animation rightinAnimation;

    private Context mContext;


    private Button backButton;
    private TextView titleNameTextView;
    private ImageView favTitleImageView,

    switchTQImageView;
    private Button shaerImageView;

    private LinearLayout prevTitleButton, preSpeedButton,

    switchSPButton, nextSpeedButton, nextTitleButton;
    private SeekBar seekBar;

    private ViewFlipper container;

    private ListView answerListViewTQ;

    private SubtitleSynView currentTextViewTQ;

    private ListView answerListViewQ;

    private SubtitleSynView currentTextViewT = null;

    private WordCard wordCard;

    /**
     * One adapter instance serves both answer lists, so a single notifyDataSetChanged refreshes
     * the question page and the combined page together.
     */
    private TitleQuestionAdapter adapter;
    private int index = 0;

    /**
     * Paragraph number to highlight, in the 1-based form getParagraph returns. At 0 the handler
     * skips syncing, and refreshData sets it back to 0 after each navigation step.
     */
    private int currParagraph = 0;

    private Button btn_download;
    private Button btn_downloading;
    private Button btn_downloaded;

    private Button btn_title_left;
    private Button btn_title_right;
    private Button btn_title_word;

    private LinearLayout title_base_linearlayout_play_control;
    private ImageView ig_listen_bg_show;

    private PowerManager powerManager;

    /**
     * Non-null only while a lock acquired in onResume is held. onStop releases it and sets it back
     * to null.
     */
    private WakeLock wakeLock;
    private String year;

    /**
     * Passed to the adapter in ini and left false on this screen.
     */
    private boolean isSectionD = false;

    private static boolean isOpens = true;
    /**
     * Screen width in pixels, measured in onCreate before findView so that findView can size the
     * ad images from it.
     */
    int screenWidth = 0;
    ImageView ad_q_class_image, ad_t_class_image;
    LinearLayout ll_class_t, ll_class_q;
    TextView ad_q_class_title, ad_t_class_title;
    TextView ad_q_class_ad, ad_t_class_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_base2);


        // 获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        // The width read here feeds the ad image sizing inside findView, so it has to be measured
        // before findView runs.
        WindowManager wm = this.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // The order matters. ini supplies title, the text lists, the animations and the adapter,
        // and findView needs title and screenWidth. setView needs the views and animations, and
        // addListener attaches the adapter to the lists that findView found.
        ini();
        findView();
        setView();
        addListener();
        autoPlay();
        //话题界面埋点
        UserCountInfo userCountInfoContainer = new UserCountInfo();
        // Two stats records go out when the screen opens: one for the detail page itself, keyed by
        // list position and title, and one for the question page, which setView has just made
        // visible.
        userCountInfoContainer.page_code = "KaoyanTitleBase";
        userCountInfoContainer.page_name = "70篇真题详情";
        userCountInfoContainer.from_page_code = "MbaTest";
        userCountInfoContainer.from_page_name = "70篇";
        userCountInfoContainer.from_position_code = "ListView" + "_" + curPosition;
        userCountInfoContainer.from_position_name = "" + title;
        userCountInfoContainer.vendor = "" + ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
        userCountInfoContainer.content_type = "test_content_detail";
        userCountInfoContainer.ext1 = "" + curPosition;
        userCountInfoContainer.ext2 = "" + title;
        UIUtils.setPageStatslog(userCountInfoContainer);


        //问题界面埋点
        UserCountInfo userCountInfoContainer_question = new UserCountInfo();
        userCountInfoContainer_question.page_code = "question";
        userCountInfoContainer_question.page_name = "问题";
        userCountInfoContainer_question.from_page_code = "KaoyanTitleBase";
        userCountInfoContainer_question.from_page_name = "70篇真题详情";
        userCountInfoContainer_question.from_position_code = "Button_" + 0;
        userCountInfoContainer_question.from_position_name = "问题";
        userCountInfoContainer_question.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
        userCountInfoContainer_question.content_type = "test_content_detail";
        userCountInfoContainer_question.ext1 = "" + curPosition;
        userCountInfoContainer_question.ext2 = "" + title;
        userCountInfoContainer_question.ext3 = curPosition + "";
        userCountInfoContainer_question.ext4 = "" + title;
        UIUtils.setPageStatslog(userCountInfoContainer_question);

        // Stores the current passage and page in the DataManager singleton so that other code can
        // read which page is showing. The tab listeners overwrite PageAdapter and PageAdapterName
        // on each switch.
        DataManager.Instance().PageStats_year = curPosition + "";
        DataManager.Instance().PageStats_title = title;
        DataManager.Instance().PageStats_index = curPosition + "";
        DataManager.Instance().PageStats_Number_text = title + "";

        DataManager.Instance().PageAdapter = "question";
        DataManager.Instance().PageAdapterName = "问题";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops a second lock from being acquired when the activity resumes again
        // without passing through onStop. Each acquire here is matched by the release in onStop.
        if (ConfigManager.Instance(this).loadBoolean("keepScreenLit") && wakeLock == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");// 得到锁
            wakeLock.acquire();
        }
    }

    ;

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
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConfigManager.Instance(this).loadBoolean("backgroundPlay");

        // Releases the lock taken in onResume and clears the field, so the next onResume can take
        // a fresh one if the setting is still on.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Reads the launch extras and the shared lists, then prepares the study record, the slide
     * animations and the adapter. It touches no views, which is why it can run before findView.
     */
    public void ini() {
        mContext = this;
        Intent intent = getIntent();

        // Without a position extra, curPosition is -1. The previous-title button then never moves,
        // and the page-stats records carry -1.
        curPosition = intent.getIntExtra("position", -1);
        title = intent.getStringExtra("title");
        // The passage explanations, answers and text are read from the DataManager singleton,
        // which must be filled before this screen opens; nothing here loads them.
        sectionExplain = DataManager.Instance().explains;
        sectionAnswer = DataManager.Instance().anwserList;
        sectiontext = DataManager.Instance().textList;

        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        getDeviceInfo = new GetDeviceInfo(mContext);
        studyRecordInfo = new StudyRecordInfo();
        // The record starts with blank placeholders for updateTime and EndFlg. BeginTime and
        // EndTime are filled in later by the playback callbacks and the navigation listeners.
        studyRecordInfo.appId = "220";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet4";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";

        // A signed-in user's id goes into the record; otherwise uid is "0".
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
        } else {
            studyRecordInfo.uid = "0";
        }

        lefinAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(
                mContext, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(
                mContext, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(
                mContext, R.anim.slide_left_in);
        // Built here so it is ready when addListener attaches it to both answer lists.
        // textSelectCallback is already assigned at this point because field initializers run
        // before onCreate.
        adapter = new TitleQuestionAdapter(mContext, sectionAnswer,
                type, textSelectCallback, studyRecordInfo, titlepath, isSectionD);

        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
    }

    /**
     * Binds every view, sets up the title bar buttons and fills the two course ad slots. The
     * playback controls, the listening background and the seek bar are hidden, so this screen
     * shows only text and questions.
     */
    public void findView() {

        backButton = (Button) findViewById(R.id.title_base_back);
        titleNameTextView = (TextView) findViewById(R.id.title_base_title_text);
        favTitleImageView = (ImageView) findViewById(R.id.title_base_fav_title);
        switchTQImageView = (ImageView) findViewById(R.id.title_base_switch_mode);
        shaerImageView = (Button) findViewById(R.id.share);
        prevTitleButton = (LinearLayout) findViewById(R.id.title_base_prev);
        preSpeedButton = (LinearLayout) findViewById(R.id.title_base_prev_sen);
        switchSPButton = (LinearLayout) findViewById(R.id.title_base_pause_start);
        nextSpeedButton = (LinearLayout) findViewById(R.id.title_base_next_sen);
        nextTitleButton = (LinearLayout) findViewById(R.id.title_base_next);

        seekBar = (SeekBar) findViewById(R.id.title_base_seekbar);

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
        btn_title_left.setVisibility(Button.VISIBLE);
        this.btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);

        btn_title_word = (Button) findViewById(R.id.btn_title_word);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_right.setVisibility(Button.VISIBLE);
        btn_title_word.setVisibility(Button.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        btn_title_word = (Button) findViewById(R.id.btn_title_word);
        btn_title_word.setVisibility(Button.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        // addListener later sets another click listener on this button with the same effect. A
        // View keeps only one click listener, so that later one is the one that runs.
        btn_title_word.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(KaoyanTitleBase.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });

        title_base_linearlayout_play_control = (LinearLayout) findViewById(R.id.title_base_linearlayout_play_control);
        ig_listen_bg_show = (ImageView) findViewById(R.id.ig_listen_bg_show);
        title_base_linearlayout_play_control.setVisibility(View.GONE);
        ig_listen_bg_show.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);

        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText(title);


        ad_q_class_image = (ImageView) findViewById(R.id.ad_q_class_image);
        ad_t_class_image = (ImageView) findViewById(R.id.ad_t_class_image);
        ll_class_t = (LinearLayout) findViewById(R.id.ll_class_t);
        ll_class_q = (LinearLayout) findViewById(R.id.ll_class_q);
        ad_q_class_title = (TextView) findViewById(R.id.ad_q_class_title);
        ad_t_class_title = (TextView) findViewById(R.id.ad_t_class_title);
        ad_q_class_ad = (TextView) findViewById(R.id.ad_q_class_ad);
        ad_t_class_ad = (TextView) findViewById(R.id.ad_t_class_ad);


        // Each ad slot picks a course from myRecoAdClassList at random, independently of the
        // other, so both slots can show the same course; with a single course the index stays 0.
        // When the list is empty, neither slot gets content or a click listener.
        if (DataManager.Instance().myRecoAdClassList.size() > 0) {
            int adClassIndex = 0;
            Random rand = new Random();
            if (DataManager.Instance().myRecoAdClassList.size() > 1) {
                adClassIndex = rand.nextInt(DataManager.Instance().myRecoAdClassList.size());
            }
            ad_q_class_image.setScaleType(ScaleType.CENTER_CROP);
            // Picasso loads the image in the background and sets it on the view once it arrives,
            // so the slot can appear briefly without its picture.
            Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl).into(ad_q_class_image);
            ad_q_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
            ad_q_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
            // The chosen index is copied to a final local, so the click opens the course this slot
            // shows even after adClassIndex is reused for the second slot.
            final int finalAdQClassIndex = adClassIndex;
            ll_class_q.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    // The whole course object is passed as the cetLevelInfo extra, so
                    // CourseDetailActivity receives the same entry that the slot displays.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(finalAdQClassIndex));
                    mContext.startActivity(intent);
                }
            });

            adClassIndex = 0;
            if (DataManager.Instance().myRecoAdClassList.size() > 1) {
                adClassIndex = rand.nextInt(DataManager.Instance().myRecoAdClassList.size());
            }
            ad_t_class_image.setScaleType(ScaleType.CENTER_CROP);
            Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl).into(ad_t_class_image);
            ad_t_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
            ad_t_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
            final int finalAdTClassIndex = adClassIndex;
            ll_class_t.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(finalAdTClassIndex));
                    mContext.startActivity(intent);
                }
            });


        }

        android.view.ViewGroup.LayoutParams layoutParams = ad_q_class_image.getLayoutParams();

        // Sizes the ad images to the full screen width at a 640:360 ratio. On a 1080-pixel-wide
        // screen the height is 1080 * 360 / 640 = 607 after integer division. Both images get the
        // same LayoutParams object, so a later change to it affects both.
        layoutParams.height = screenWidth * 360 / 640;
        layoutParams.width = screenWidth;
        ad_q_class_image.setLayoutParams(layoutParams);
        ad_t_class_image.setLayoutParams(layoutParams);
    }

    /**
     * Feeds the passage text and the word-selection callback to both subtitle views, sets the
     * forward slide animations and switches to the question page. refreshData calls it again after
     * each navigation step.
     */
    public void setView() {

        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewTQ.setTpstcb(textSelectCallback);

        // The screen name is passed as a tag, the same string used as page_code in the stats
        // records.
        currentTextViewTQ.initSubtitleSum("KaoyanTitleBase");

        currentTextViewT.setTextList(sectiontext);
        currentTextViewT.setTpstcb(textSelectCallback);
        currentTextViewT.initSubtitleSum("KaoyanTitleBase");

        container.setDisplayedChild(curView);
        // Animations set by a navigation listener apply only to the setDisplayedChild call just
        // above. From here on the forward pair is in effect, including for the switch to page 0
        // below.
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);

        boolean isexcellentslide = ConfigManager.Instance(this).loadBoolean(
                "slideChangeQuestion");
        // Both branches do the same thing, so setView always ends on page 0 with the question tab
        // highlighted, whatever slideChangeQuestion and exerciseMode hold.
        if (isexcellentslide) {
            container.setDisplayedChild(0);
            curView = 0;
            toDownloadPage();
        } else {
            container.setDisplayedChild(0);
            curView = 0;
            toDownloadPage();
        }
        tv_title_name.setText(title);
    }

    /**
     * Must run after findView, which fills the view fields, and after ini, which builds the
     * adapter. btn_title_right shows the share icon and uses the same listener as
     * favTitleImageView, which opens the share dialog.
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
        answerListViewTQ.setAdapter(adapter);

        answerListViewQ.setAdapter(adapter);
        shaerImageView.setOnClickListener(shareClickListener);
        btn_download.setOnClickListener(downloadOnClickListener);
        btn_downloading.setOnClickListener(downloadingOnClickListener);
        btn_downloaded.setOnClickListener(downloadedOnClickListener);

        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
        btn_title_word.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(KaoyanTitleBase.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Question tab: hides any open word card, shows page 0, highlights its tab and records the
     * switch. The stats values and the PageAdapter values match those onCreate writes for the
     * opening page.
     */
    private OnClickListener downloadOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            container.setDisplayedChild(0);
            curView = 0;
            toDownloadPage();
            //问题
            UserCountInfo userCountInfoContainer_question = new UserCountInfo();
            userCountInfoContainer_question.page_code = "question";
            userCountInfoContainer_question.page_name = "问题";
            userCountInfoContainer_question.from_page_code = "KaoyanTitleBase";
            userCountInfoContainer_question.from_page_name = "70篇真题详情";
            userCountInfoContainer_question.from_position_code = "Button_" + 0;
            userCountInfoContainer_question.from_position_name = "问题";
            userCountInfoContainer_question.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
            userCountInfoContainer_question.content_type = "test_content_detail";
            userCountInfoContainer_question.ext1 = "" + curPosition;
            userCountInfoContainer_question.ext2 = "" + title;
            userCountInfoContainer_question.ext3 = curPosition + "";
            userCountInfoContainer_question.ext4 = "" + title;
            UIUtils.setPageStatslog(userCountInfoContainer_question);

            DataManager.Instance().PageAdapter = "question";
            DataManager.Instance().PageAdapterName = "问题";
        }
    };

    /**
     * Text tab: shows page 1 and highlights its tab. Unlike the question tab, its stats record
     * puts type rather than the list position in ext1.
     */
    private OnClickListener downloadingOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            container.setDisplayedChild(1);
            curView = 1;

            toDownloadingPage();
            //原文
            UserCountInfo userCountInfo_text = new UserCountInfo();
            userCountInfo_text.page_code = "text";
            userCountInfo_text.page_name = "原文";
            userCountInfo_text.from_page_code = "KaoyanTitleBase";
            userCountInfo_text.from_page_name = "70篇真题详情";
            userCountInfo_text.from_position_code = "Button_" + 1;
            userCountInfo_text.from_position_name = "原文";
            userCountInfo_text.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
            userCountInfo_text.content_type = "test_content_detail";
            userCountInfo_text.ext1 = type + "";
            userCountInfo_text.ext2 = "" + title;
            userCountInfo_text.ext3 = curPosition + "";
            userCountInfo_text.ext4 = "" + title;
            UIUtils.setPageStatslog(userCountInfo_text);

            DataManager.Instance().PageAdapter = "text";
            DataManager.Instance().PageAdapterName = "原文";
        }
    };
    /**
     * Combined tab: shows page 2, with page_code comm in both the stats record and DataManager.
     */
    private OnClickListener downloadedOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            container.setDisplayedChild(2);
            curView = 2;

            toDownloadedPage();
            //组合
            UserCountInfo userCountInfo_Container = new UserCountInfo();
            userCountInfo_Container.page_code = "comm";
            userCountInfo_Container.page_name = "组合";
            userCountInfo_Container.from_page_code = "KaoyanTitleBase";
            userCountInfo_Container.from_page_name = "70篇真题详情";
            userCountInfo_Container.from_position_code = "Button_" + 2;
            userCountInfo_Container.from_position_name = "组合";
            userCountInfo_Container.vendor = ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel") + "";
            userCountInfo_Container.content_type = "test_content_detail";
            userCountInfo_Container.ext1 = type + "";
            userCountInfo_Container.ext2 = "" + title;
            userCountInfo_Container.ext3 = curPosition + "";
            userCountInfo_Container.ext4 = "" + title;
            UIUtils.setPageStatslog(userCountInfo_Container);

            DataManager.Instance().PageAdapter = "comm";
            DataManager.Instance().PageAdapterName = "组合";
        }
    };

    /**
     * Highlights the question tab (selected, orange text, the _over background) and gives the
     * other two tabs the unselected colour and the plain background. Each button is null-checked,
     * so a call before findView leaves the tabs as they are instead of throwing.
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

    /**
     * Same pattern again, with the highlight on the combined tab, which goes with flipper page 2.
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

    private OnClickListener shareClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Shared by both back buttons. Finishing the activity leads to onStop, which releases any wake
     * lock this screen holds.
     */
    private OnClickListener backOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Sets the share title from the text on the title button, then opens the share dialog. With a
     * title of 12, the share title reads MBA强化模似70题第12篇. A ParseException from the dialog call is
     * printed and not rethrown.
     */
    private OnClickListener favTitleOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            try {
                DialogThridUtils.shareTitle = "MBA强化模似70题第" + tv_title_name.getText().toString() + "篇";
                DialogThridUtils.showAppPageWindowDialog(KaoyanTitleBase.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * curView stays in step with the flipper only if it matched the displayed child before the
     * click; the tab listeners and setView keep that true.
     */
    private OnClickListener switchTQOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // cycles through the three pages: 0 -> 1 -> 2 -> 0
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
     * Steps back one passage unless already at the first. The study record is closed with EndFlg
     * "0" and IsUpload false, and the backward animation pair is set before refreshData so that
     * the page change in setView slides the other way.
     */
    private OnClickListener preTitleOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (curPosition > 0) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.IsUpload = false;
                curPosition -= 1;
                container.setInAnimation(rightinAnimation);
                container.setOutAnimation(leftoutAnimation);

                refreshData(curPosition);
            }
        }
    };
    private OnClickListener preSpeedOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
        }
    };
    private OnClickListener switchSpOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
        }
    };

    private OnClickListener nextSpeedOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
        }
    };
    private OnClickListener nextTitleOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Moving forward stops at the last entry of titleList. Nothing fills titleList on this
            // screen, so while it is null the button does nothing.
            if (titleList != null && curPosition < titleList.size() - 1) {
                // Closes the study record the same way as the previous button, but sets the
                // forward animation pair before refreshing.
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "0";
                studyRecordInfo.IsUpload = false;
                curPosition += 1;
                container.setInAnimation(lefinAnimation);
                container.setOutAnimation(rightoutAnimation);
                refreshData(curPosition);
            }
        }
    };
    /**
     * Success and resume show the pause icon. Stop, pause and failure show the play icon and close
     * the study record with EndFlg "0". playResume is the only callback that sets BeginTime.
     */
    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

        @Override
        public void playSuccess() {
            switchSPButton.setBackgroundResource(R.drawable.button_pause);
        }

        @Override
        public void playStop() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg = "0";
            studyRecordInfo.IsUpload = false;
        }

        @Override
        public void playResume() {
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
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg = "0";
            studyRecordInfo.IsUpload = false;
        }

        @Override
        public void playCompletion() {
            switchSPButton.setBackgroundResource(R.drawable.button_play);

            // Auto-advance happens only when this setting is on. The record is closed with EndFlg
            // "1", and message 0 is posted to handler_2 with a 5000 ms delay, so the next passage
            // loads five seconds after playback ends.
            boolean isNext = SettingConfig.Instance(KaoyanTitleBase.this).isAutoNextTitle();
            if (isNext) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "1";
                studyRecordInfo.IsUpload = false;
                handler_2.sendEmptyMessageDelayed(0, 5000);

            }
        }

        @Override
        public void setPlayTime(String playTime, String totalTime) {

        }

    };
    /**
     * Handles the delayed auto-advance message. The bound on titleList is checked when the message
     * arrives rather than when it was posted. It passes the current time to the two-argument
     * refreshData, whose body matches the one-argument form.
     */
    Handler handler_2 = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (titleList != null && curPosition < titleList.size() - 1) {
                    curPosition += 1;
                    container.setInAnimation(lefinAnimation);
                    container.setOutAnimation(rightoutAnimation);
                    refreshData(curPosition, getDeviceInfo.getCurrentTime());
                }
            }
        }
    };
    ;
    private OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    };
    private TextPageSelectTextCallBack textSelectCallback = new TextPageSelectTextCallBack() {

        @SuppressLint("ShowToast")
        @Override
        public void selectParagraph(int index) {

        }

        @Override
        public void selectTextEvent(String word, String soundmarks,
                                    String pronounce, String meaning, String gnwordid,
                                    String exchange) {
            // The card is hidden first, so a rejected word or a missing network leaves no stale
            // card on screen.
            wordCard.setVisibility(View.GONE);
            // matches requires the whole word to be letters: "reading" goes on to the network
            // check, while "don't" or "2010" gets the take-the-word toast. Without a connection, a
            // short toast appears instead of the card.
            if (word.matches("^[a-zA-Z]*")) {
                if (CheckNetWork.isNetworkAvailable(KaoyanTitleBase.this)) {// 判断是否联网
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(word, soundmarks, pronounce, meaning, gnwordid, exchange);
                } else
                    Toast.makeText(KaoyanTitleBase.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
            } else {
                CustomToast.showToast(KaoyanTitleBase.this, R.string.play_please_take_the_word, 1000);
            }
        }

    };

    /**
     * Syncs subtitle highlighting by message type. Message 0 highlights currParagraph in
     * currentTextViewTQ, 1 clears the highlight in currentTextViewT, and 2 highlights
     * currParagraph in currentTextViewT. Messages 0 and 2 are skipped while currParagraph is 0,
     * the value refreshData sets.
     */
    private Handler handler = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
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

    /**
     * Opens the same share dialog as favTitleOnClickListener but leaves
     * DialogThridUtils.shareTitle unchanged, so the dialog shows whichever title was last stored
     * there.
     */
    public void ShareButtonProcess() {

        try {
            {
                DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    public void autoPlay() {
    }

    private OnTouchListener onTouchListener = new OnTouchListener() {
        // oldx and newx are kept in the listener between events, and distance is the swipe
        // threshold in pixels.
        float oldx = 0, newx = 0;
        float distance = 100;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN makes the view keep sending the rest of the gesture,
            // including the ACTION_UP handled below.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldx = event.getX();
                return true;
            }
            // A move of at least 100 pixels to the right adds one to curPosition, and one of at
            // least 100 to the left subtracts one. For example, down at 50 and up at 180 gives 130
            // and moves forward, while up at 120 gives 70, changes nothing and still consumes the
            // event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                newx = event.getX();
                if (newx - oldx >= distance) {
                    //向右滑动
                    curPosition = curPosition + 1;
                    refreshData(curPosition);
                } else if (newx - oldx <= -100) {
                    //向左滑动
                    curPosition = curPosition - 1;
                    refreshData(curPosition);
                }
                return true;
            }
            return false;
        }
    };


    /**
     * Counts how many paragraphs have started by time curpos: the loop walks sectiontext while
     * each entry's Timing is at or below curpos and stops at the first later one. With Timing
     * values 0, 12 and 30 and curpos 15, it counts the first two entries and returns 2. A curpos
     * below the first Timing returns 0, as does an empty or null list. The result is the 1-based
     * number currParagraph uses, which assumes Timing values ascend.
     */
    public int getParagraph(int curpos) {
        int index = 0;
        int i = 0;
        if (sectiontext == null || sectiontext.size() == 0)
            return index;
        while (i < sectiontext.size() && curpos >= sectiontext.get(i).Timing) {
            index = i + 1;
            i++;
        }
        return index;
    }

    /**
     * Reloads the screen after a navigation step. It clears the paragraph highlight, reloads
     * curView from exerciseMode, and hands the current sectiontext and sectionAnswer to both
     * subtitle views and the adapter. It then calls setView, which returns to page 0 with the
     * question tab highlighted.
     */
    public void refreshData(int cur, String up) {
        currParagraph = 0;
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        adapter.answerList = sectionAnswer;
        adapter.notifyDataSetChanged();
        setView();
    }

    /**
     * Called by the previous and next buttons and the swipe listener after they change
     * curPosition, with the same body as the two-argument form used by auto-advance.
     */
    public void refreshData(int cur) {
        currParagraph = 0;
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        adapter.answerList = sectionAnswer;
        adapter.notifyDataSetChanged();
        setView();
    }

    class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String number) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }

        }
    }
}
