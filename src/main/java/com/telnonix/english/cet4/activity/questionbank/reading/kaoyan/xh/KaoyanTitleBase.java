/*
 * Shows one exam reading item as three panes in a ViewFlipper (question list, passage text, and a
 * combined pane), switched by three tab buttons or by a cycling button. onCreate runs ini,
 * findView, setView, addListener and autoPlay in that order. ini must run first: it reads the
 * intent extras and the shared DataManager lists, and builds the adapter that later steps bind to
 * the widgets. One TitleQuestionAdapter backs both answer lists, so a single refresh updates both.
 * Creation and each tab click log a page-stats record and record the current pane in DataManager.
 * Title navigation and play-state callbacks stamp times and flags on one shared StudyRecordInfo.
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
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class KaoyanTitleBase extends BasisActivity {
    /**
     * Passed unchanged into the adapter and sent as ext1 by the text and combined tab records;
     * string concatenation there turns a null into the text "null".
     */
    private String type;
    /**
     * Passed unchanged into the TitleQuestionAdapter constructor together with isSectionD; nothing
     * else in this class reads either value.
     */
    private String titlepath;
    private boolean isSectionD = false;

    /**
     * Upper bound for forward moves: both the next button and the auto-next handler require
     * curPosition < titleList.size() - 1, so with 5 titles the last reachable position is 4.
     */
    private ArrayList<String> titleList;
    /**
     * These three lists point at the same objects as DataManager.explains, anwserList and
     * textList. refreshData rebinds whatever these fields hold and does not reload them from
     * DataManager, so new content must be assigned here before calling it.
     */
    public ArrayList<Explain> sectionExplain;
    public ArrayList<Answer> sectionAnswer;
    public ArrayList<Text> sectiontext;
    /**
     * A single instance is attached to both answer list views in addListener, so both lists always
     * show the same answers.
     */
    private TitleQuestionAdapter adapter;

    private GetDeviceInfo getDeviceInfo;
    private String DeviceIP;
    private String BeginTime;
    private String EndTime;
    private String LessonId;
    private String updateTime;
    /**
     * Created once in ini and changed in place afterwards. The previous/next buttons and the stop,
     * pause and failure callbacks set EndFlg "0". Completion with auto-next sets "1". Each of
     * these clears IsUpload.
     */
    private StudyRecordInfo studyRecordInfo;
    private String PackNumb;
    private String PackName;
    private String DeviceMAC;
    private String TitleName;
    private String TestNumber;

    private TitleInfo curTitleInfo;
    /**
     * Comes from the "position" extra, which defaults to -1 when absent. The prev, next and swipe
     * handlers move it by one. It also goes into the stats records and the DataManager page-stats
     * fields.
     */
    private int curPosition;
    private int index = 0;
    /**
     * 当前段落
     */
    private int currParagraph = 0;
    /**
     * 练习模式
     * 0 题目 ， 1 原文， 2 组合
     */
    private int curView = 0;

    private String year;

    private static boolean isOpens = true;
    private Context mContext;
    private PowerManager powerManager;

    /**
     * 控件定义
     */
    private Button backButton;
    private TextView titleNameTextView;//最上头题名Text
    private Button shaerImageView;//分享
    /**
     * Its click runs favTitleOnClickListener, which opens the share dialog through
     * ShareButtonProcess.
     */
    private ImageView favTitleImageView;//收藏
    private ImageView switchTQImageView;//切换题目原文

    private LinearLayout prevTitleButton;//上一题
    private LinearLayout preSpeedButton;//上一句
    private LinearLayout switchSPButton;//播放暂停
    private LinearLayout nextSpeedButton;//下一句
    private LinearLayout nextTitleButton;//下一题

    /**
     * The child index shown is kept equal to curView by the three tab listeners and by the cycling
     * listener: 0 question, 1 text, 2 combined.
     */
    private ViewFlipper container;
    private SeekBar seekBar;

    private ListView answerListViewTQ;//答案
    /**
     * Both subtitle views receive the same sectiontext list and the same word-pick callback. The
     * handler syncs this one for message 0 and the other for messages 1 and 2.
     */
    private SubtitleSynView currentTextViewTQ;

    private ListView answerListViewQ;
    private SubtitleSynView currentTextViewT = null;

    /**
     * Hidden on every tab change and before every word lookup, so at most one lookup result is on
     * screen at a time.
     */
    private WordCard wordCard;

    private Button btn_download;//问题
    private Button btn_downloading;//原文
    private Button btn_downloaded;//组合

    /**
     * Header buttons: the left one acts as back, the right one opens the share dialog, and
     * tv_title_name shows the item title.
     */
    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;

    /**
     * Hidden in findView; nothing in this class makes them visible again, and the seek bar is
     * hidden the same way.
     */
    private LinearLayout title_base_linearlayout_play_control;
    private ImageView ig_listen_bg_show;

    /**
     * 动画
     */
    private Animation lefinAnimation;
    private Animation rightoutAnimation;
    private Animation leftoutAnimation;
    private Animation rightinAnimation;
    //推荐课程广告
    ImageView ad_q_class_image;
    ImageView ad_t_class_image;
    TextView ad_q_class_title;
    TextView ad_t_class_title;
    TextView ad_q_class_ad;
    TextView ad_t_class_ad;

    LinearLayout ll_class_t;
    LinearLayout ll_class_q;
    /**
     * Measured in onCreate before findView runs, because findView sizes the course images from it;
     * a zero width would give them zero size.
     */
    int screenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of both super.onCreate and the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_base2);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // The order matters. ini fills title, the lists and the adapter. findView needs title for
        // the header. setView needs the views. addListener attaches the adapter created in ini.
        ini();
        findView();
        setView();
        addListener();
        autoPlay();

        //统计
        UserCountInfo userCountInfo = new UserCountInfo();
        // Logs arrival on this page. from_position_code is "ListView_" plus the incoming position,
        // so position 3 gives "ListView_3", and a missing extra gives "ListView_-1".
        userCountInfo.page_code = "KaoyanTitleBase";
        userCountInfo.page_name = "70篇真题详情";
        userCountInfo.from_page_code = "MbaTest";
        userCountInfo.from_page_name = "70篇";
        userCountInfo.from_position_code = "ListView_" + curPosition;
        userCountInfo.from_position_name = "" + title;
        userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
        userCountInfo.content_type = "test_content_detail";
        userCountInfo.ext1 = "" + curPosition;
        userCountInfo.ext2 = "" + title;
        UIUtils.setPageStatslog(userCountInfo);

        // A second record logs the question tab as opened, because setView always starts on pane
        // 0. Its fields match what downloadOnClickListener sends when that tab is clicked later.
        UserCountInfo userCountInfo2 = new UserCountInfo();
        userCountInfo2.page_code = "question";
        userCountInfo2.page_name = "问题";
        userCountInfo2.from_page_code = "KaoyanTitleBase";
        userCountInfo2.from_page_name = "70篇真题详情";
        userCountInfo2.from_position_code = "Button_0";
        userCountInfo2.from_position_name = "问题";
        userCountInfo2.vendor = "" + ConfigManager.Instance(this).loadString("channel");
        userCountInfo2.content_type = "test_content_detail";
        userCountInfo2.ext1 = "" + curPosition;
        userCountInfo2.ext2 = "" + title;
        userCountInfo2.ext3 = "" + curPosition;
        userCountInfo2.ext4 = "" + title;
        UIUtils.setPageStatslog(userCountInfo2);


        // Publishes the item to shared DataManager page-stats fields. Both year and index receive
        // curPosition, and both title and Number_text receive the title.
        DataManager.Instance().PageStats_year = "" + curPosition;
        DataManager.Instance().PageStats_title = title;
        DataManager.Instance().PageStats_index = "" + curPosition;
        DataManager.Instance().PageStats_Number_text = "" + title;

        // Marks the question pane as current for other screens; each tab listener overwrites these
        // two fields with its own pane code and name.
        DataManager.Instance().PageAdapter = "question";
        DataManager.Instance().PageAdapterName = "问题";
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean keepScreen = ConfigManager.Instance(KaoyanTitleBase.this).loadBoolean("keepScreenLit");
        // Takes a screen-bright wake lock only when the keepScreenLit setting is on and no held
        // lock exists, so repeated resumes never stack locks. onStop releases it.
        if (keepScreen && (wakeLock == null || !wakeLock.isHeld())) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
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
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
        ConfigManager.Instance(this)
                .loadBoolean("backgroundPlay");
        // Pairs with the acquire in onResume. The null and isHeld checks stop release from being
        // called on a lock that was never created or is already released.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * 初始化数据
     */
    public void ini() {
        mContext = this;
        Intent intent = getIntent();
        // With the -1 default, the previous-title button stays inert, since it requires
        // curPosition > 0.
        curPosition = intent.getIntExtra("position", -1);
        title = intent.getStringExtra("title");
        // These are plain reference assignments, so this screen and DataManager share the same
        // list objects; changes made through either side are visible to both.
        sectionExplain = DataManager.Instance().explains;
        sectionAnswer = DataManager.Instance().anwserList;
        sectiontext = DataManager.Instance().textList;
        // Read here and again at the end of ini and in refreshData, but setView sets curView back
        // to 0 each time it runs.
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        getDeviceInfo = new GetDeviceInfo(mContext);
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
        // A logged-in user's id is recorded; otherwise uid is the string "0".
        if (AccountManager.Instace(mContext).checkUserLogin())
            studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
        else
            studyRecordInfo.uid = "0";


        // Loaded once and reused. lefinAnimation loads slide_right_in and rightinAnimation loads
        // slide_left_in. Forward moves pair lefin with rightout, and backward moves pair rightin
        // with leftout.
        lefinAnimation = AnimationUtils
                .loadAnimation(this, R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.slide_left_in);
        // Built after field initialisation, so textPageCallback is already assigned when passed
        // in. It shares studyRecordInfo with this activity.
        adapter = new TitleQuestionAdapter(mContext, sectionAnswer, type,
                textPageCallback, studyRecordInfo, titlepath, isSectionD);
        curView = ConfigManager.Instance(KaoyanTitleBase.this).loadInt("exerciseMode");
    }

    /**
     * 查找控件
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
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        // A header button local to findView; its click starts MyFavWordActivity with a plain
        // intent.
        Button btn_title_word = (Button) findViewById(R.id.btn_title_word);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        btn_title_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(KaoyanTitleBase.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });

        title_base_linearlayout_play_control = (LinearLayout) findViewById(R.id.title_base_linearlayout_play_control);
        ig_listen_bg_show = (ImageView) findViewById(R.id.ig_listen_bg_show);
        // Hidden at creation. The play-control listeners set in addListener stay attached, but no
        // code here shows these views again.
        title_base_linearlayout_play_control.setVisibility(View.GONE);
        ig_listen_bg_show.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        // Sets the header text from the intent title read in ini; setView sets it again with the
        // same value.
        tv_title_name.setText(title);

        ////////////////////////////////////////////////////////////////////////////////

        ad_q_class_image = (ImageView) findViewById(R.id.ad_q_class_image);
        ad_t_class_image = (ImageView) findViewById(R.id.ad_t_class_image);
        ll_class_t = (LinearLayout) findViewById(R.id.ll_class_t);
        ll_class_q = (LinearLayout) findViewById(R.id.ll_class_q);

        ad_q_class_title = (TextView) findViewById(R.id.ad_q_class_title);
        ad_t_class_title = (TextView) findViewById(R.id.ad_t_class_title);
        ad_q_class_ad = (TextView) findViewById(R.id.ad_q_class_ad);
        ad_t_class_ad = (TextView) findViewById(R.id.ad_t_class_ad);

        // The course slots are filled and made clickable only when there is a recommended course.
        // A random entry is picked only when there are two or more.
        if (DataManager.Instance().myRecoAdClassList.size() > 0) {
            Random random = new Random();
            int adQClassIndex = 0;
            // A random pick is needed only with two or more courses. nextInt(size) returns 0 to
            // size-1, so with 3 courses either slot may show index 0, 1 or 2. The q and t slots
            // draw separately and may show the same course.
            if (DataManager.Instance().myRecoAdClassList.size() > 1) {
                adQClassIndex = random.nextInt(DataManager.Instance().myRecoAdClassList.size());
            }
            ad_q_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(adQClassIndex).imgurl).into(ad_q_class_image);
            ad_q_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adQClassIndex).title);
            ad_q_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adQClassIndex).share_subtitle);
            // The anonymous listener can only capture a final local, so the chosen index is copied
            // into one here.
            final int finalAdQClassIndex = adQClassIndex;
            ll_class_q.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The course object is fetched from the list again at click time by the saved
                    // index. The shared list must still hold that index when the user taps, or get
                    // throws.
                    intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(finalAdQClassIndex));
                    mContext.startActivity(intent);
                }
            });


            int adTClassIndex = 0;
            if (DataManager.Instance().myRecoAdClassList.size() > 1) {
                adTClassIndex = random.nextInt(DataManager.Instance().myRecoAdClassList.size());
            }
            ad_t_class_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(DataManager.Instance().myRecoAdClassList.get(adTClassIndex).imgurl).into(ad_t_class_image);
            ad_t_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adTClassIndex).title);
            ad_t_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adTClassIndex).share_subtitle);

            final int finalAdTClassIndex = adTClassIndex;
            ll_class_t.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CourseDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(finalAdTClassIndex));
                    mContext.startActivity(intent);
                }
            });
        }

        ViewGroup.LayoutParams layout_params = ad_q_class_image.getLayoutParams();
        // Sizes the image to full width at a 640:360 ratio with integer division: a 1080 px width
        // gives 1080*360/640 = 607 px. Both images share one LayoutParams object, and this runs
        // even when no course was loaded.
        layout_params.height = screenWidth * 360 / 640;
        layout_params.width = screenWidth;
        ad_q_class_image.setLayoutParams(layout_params);
        ad_t_class_image.setLayoutParams(layout_params);
        ////////////////////////////////////////////////////////////////////////////////
    }

    /**
     * 设置控件
     */
    public void setView() {


        /************************题目文本**************************/
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewTQ.setTpstcb(textPageCallback);
        currentTextViewTQ.initSubtitleSum("KaoyanTitleBase");

        /************************题目原文**************************/
        currentTextViewT.setTextList(sectiontext);
        currentTextViewT.setTpstcb(textPageCallback);
        currentTextViewT.initSubtitleSum("KaoyanTitleBase");


        // First shows the saved pane and sets the forward animation pair. setDisplayedChild(0)
        // then overrides the pane, so the screen always opens on the question pane with its tab
        // highlighted.
        container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);
        boolean signTQ = ConfigManager.Instance(KaoyanTitleBase.this).loadBoolean("slideChangeQuestion");
        // Because refreshData ends by calling setView, every title change also returns to pane 0.
        // It also replaces whatever animation pair the previous-title listener had just set.
        container.setDisplayedChild(0);
        curView = 0;
        this.toDownloadPage();
        tv_title_name.setText(title);
    }

    /**
     * 添加监听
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
        // Both list views share the adapter, so the single notifyDataSetChanged in refreshData
        // redraws both.
        answerListViewTQ.setAdapter(adapter);
        answerListViewQ.setAdapter(adapter);
        shaerImageView.setOnClickListener(shareClickListener);

        btn_download.setOnClickListener(downloadOnClickListener);
        btn_downloading.setOnClickListener(downloadingOnClickListener);
        btn_downloaded.setOnClickListener(downloadedOnClickListener);

        // The header left button reuses the back listener. The header right button reuses
        // favTitleOnClickListener, so it opens the share dialog.
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);

    }

    /**
     * 根据当前时间，匹配段落
     */
    public int getParagraph(int currentTime) {
        // This local shadows the currParagraph field, so the method returns a value and leaves the
        // field unchanged. Null or empty text returns 0.
        int currParagraph = 0;
        if (sectiontext == null || sectiontext.size() == 0) {
            return currParagraph;
        }
        int index = 0;
        // Counts the leading entries whose Timing is at or below currentTime, assuming ascending
        // timings. With timings 0, 5000, 9000: a time of 6000 returns 2, a time of 9000 returns 3,
        // and a time of -1 returns 0.
        while (index < sectiontext.size()
                && currentTime >= sectiontext.get(index).Timing) {
            index++;
        }
        currParagraph = index;
        return currParagraph;
    }

    /**
     * 刷新视图
     */
    public void refreshData(int position) {
        // 刷新视图
        currParagraph = 0;
        // The position argument is not read. The method resets the paragraph, rebinds both text
        // views and the adapter to the current field lists, then reruns setView.
        curView = ConfigManager.Instance(KaoyanTitleBase.this).loadInt("exerciseMode");
        ArrayList<String> selectStrings = new ArrayList<String>();
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        adapter.answerList = sectionAnswer;
        adapter.notifyDataSetChanged();
        setView();

    }

    public void refreshData(int position, String time) {
        // 刷新视图
        currParagraph = 0;
        curView = ConfigManager.Instance(KaoyanTitleBase.this).loadInt("exerciseMode");
        // Same steps as the one-argument overload; the time argument is not read either.
        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        adapter.answerList = sectionAnswer;
        adapter.notifyDataSetChanged();
        setView();
    }

    void toDownloadPage() {
        // Each of the three tab-style methods sets all three buttons: the chosen one orange,
        // selected and on the _over background, the others reset. Exactly one tab ends
        // highlighted, and null buttons are skipped.
        if (btn_download != null) {
            btn_download.setSelected(true);
            btn_download.setTextColor(getResources().getColor(R.color.orange));
            btn_download
                    .setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(getResources().getColor(
                    R.color.tab_uncheck_font));
            btn_downloading.setSelected(false);
            btn_downloading
                    .setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(getResources().getColor(
                    R.color.tab_uncheck_font));
            btn_downloaded.setSelected(false);
            btn_downloaded
                    .setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    void toDownloadingPage() {
        // Highlights the middle (text) tab in the same way, leaving the question and combined tabs
        // unhighlighted.
        if (btn_download != null) {
            btn_download.setSelected(false);
            btn_download.setTextColor(getResources().getColor(
                    R.color.tab_uncheck_font));
            btn_download
                    .setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(getResources().getColor(
                    R.color.orange));
            btn_downloading.setSelected(true);
            btn_downloading
                    .setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(getResources().getColor(
                    R.color.tab_uncheck_font));
            btn_downloaded.setSelected(false);
            btn_downloaded
                    .setBackgroundResource(R.drawable.house_comm_bg);
        }
    }


    void toDownloadedPage() {
        // Highlights the third (combined) tab in the same way, leaving the other two
        // unhighlighted.
        if (btn_download != null) {
            btn_download.setSelected(false);
            btn_download.setTextColor(getResources().getColor(
                    R.color.tab_uncheck_font));
            btn_download
                    .setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloading != null) {
            btn_downloading.setTextColor(getResources().getColor(
                    R.color.tab_uncheck_font));
            btn_downloading.setSelected(false);
            btn_downloading
                    .setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_downloaded != null) {
            btn_downloaded.setTextColor(getResources().getColor(
                    R.color.orange));
            btn_downloaded.setSelected(true);
            btn_downloaded
                    .setBackgroundResource(R.drawable.house_comm_bg_over);
        }
    }

    private OnClickListener downloadOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes any open word card before switching, so a lookup from one pane does not cover
            // another pane.
            wordCard.setVisibility(View.GONE);
            container.setDisplayedChild(0);
            curView = 0;
            toDownloadPage();

            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "question";
            userCountInfo.page_name = "问题";
            userCountInfo.from_page_code = "KaoyanTitleBase";
            userCountInfo.from_page_name = "70篇真题详情";
            userCountInfo.from_position_code = "Button_0";
            userCountInfo.from_position_name = "问题";
            userCountInfo.vendor = "" + ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = "" + curPosition;
            userCountInfo.ext2 = "" + title;
            userCountInfo.ext3 = "" + curPosition;
            userCountInfo.ext4 = "" + title;
            UIUtils.setPageStatslog(userCountInfo);

            DataManager.Instance().PageAdapter = "question";
            DataManager.Instance().PageAdapterName = "问题";
        }
    };

    private OnClickListener downloadingOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            // Shows pane 1 and sends the text record. Its ext1 is type, whereas the question tab
            // sends curPosition there.
            container.setDisplayedChild(1);
            curView = 1;
            toDownloadingPage();

            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "text";
            userCountInfo.page_name = "原文";
            userCountInfo.from_page_code = "KaoyanTitleBase";
            userCountInfo.from_page_name = "70篇真题详情";
            userCountInfo.from_position_code = "Button_1";
            userCountInfo.from_position_name = "原文";
            userCountInfo.vendor = "" + ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = "" + type;
            userCountInfo.ext2 = "" + title;
            userCountInfo.ext3 = "" + curPosition;
            userCountInfo.ext4 = "" + title;
            UIUtils.setPageStatslog(userCountInfo);

            DataManager.Instance().PageAdapter = "text";
            DataManager.Instance().PageAdapterName = "原文";
        }
    };

    private OnClickListener downloadedOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            wordCard.setVisibility(View.GONE);
            // Shows pane 2 and records "comm" as the current pane, using the same field layout as
            // the text tab.
            container.setDisplayedChild(2);
            curView = 2;
            toDownloadedPage();

            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "comm";
            userCountInfo.page_name = "组合";
            userCountInfo.from_page_code = "KaoyanTitleBase";
            userCountInfo.from_page_name = "70篇真题详情";
            userCountInfo.from_position_code = "Button_2";
            userCountInfo.from_position_name = "组合";
            userCountInfo.vendor = "" + ConfigManager.Instance(KaoyanTitleBase.this).loadString("channel");
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = "" + type;
            userCountInfo.ext2 = "" + title;
            userCountInfo.ext3 = "" + curPosition;
            userCountInfo.ext4 = "" + title;
            UIUtils.setPageStatslog(userCountInfo);

            DataManager.Instance().PageAdapter = "comm";
            DataManager.Instance().PageAdapterName = "组合";
        }
    };

    /**
     * The item title from the intent. It is shown in the header and sent in the stats records and
     * the DataManager page-stats fields.
     */
    private String title;

    private OnClickListener shareClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }

    };

    /**
     * 点返回按钮
     */
    private OnClickListener backOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }

    };

    /**
     * 分享按钮
     */
    private OnClickListener favTitleOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ShareButtonProcess();
        }

    };

    /**
     * 切换题目/原文/组合视图
     */
    private OnClickListener switchTQOnClickListener = new OnClickListener() {


        @Override
        public void onClick(View v) {
            // Cycles 0 to 1 to 2 to 0 using showNext, which wraps from the last child to the
            // first. Unlike the tabs, this changes neither tab highlights nor stats. Any curView
            // outside 0 to 2 leaves the pane unchanged.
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
                default:
                    break;
            }
        }

    };

    /******************** 上一题监听器 *********************/
    private OnClickListener preTitleOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Position 0 and the -1 default cannot go back. Before moving, the end time is stamped
            // on the record with EndFlg "0" and IsUpload false.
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


    /**********************上一句监听器*********************/
    private OnClickListener preSpeedOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**********************暂停/播放监听器*********************/
    private OnClickListener switchSpOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**********************下一句监听器*********************/
    private OnClickListener nextSpeedOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**********************下一题监听器*********************/
    private OnClickListener nextTitleOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Moves forward only while a later title exists in titleList. Nothing fills titleList
            // on this screen, so while it is null the button does nothing.
            if (titleList != null && curPosition < titleList.size() - 1) {
                // Stamps the record the same way as the previous-title button before advancing;
                // the animation pair set here is then reset by setView inside refreshData.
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

    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

        @Override
        public void playSuccess() {
            // Playing and resuming show the pause image; stop, pause, failure and completion show
            // the play image. Resume stamps BeginTime, while stop, pause and failure stamp EndTime
            // with EndFlg "0".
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

            // Only with auto-next on: marks the record finished with EndFlg "1" and posts message
            // 0 to autoNextHandler after 5000 ms, where the move actually happens.
            if (SettingConfig.Instance(KaoyanTitleBase.this).isAutoNextTitle()) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg = "1";
                studyRecordInfo.IsUpload = false;
                autoNextHandler.sendEmptyMessageDelayed(0, 5000);
            }


        }

        @Override
        public void setPlayTime(String currentPosition, String totalDuration) {

        }

    };


    Handler autoNextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg.what == 0) {
                // Applies the same upper bound as the next button. It uses the two-argument
                // refreshData, which behaves like the one-argument form.
                if (titleList != null && curPosition < titleList.size() - 1) {

                    curPosition = curPosition + 1;
                    container.setInAnimation(lefinAnimation);
                    container.setOutAnimation(rightoutAnimation);
                    refreshData(curPosition, getDeviceInfo.getCurrentTime());
                }


            }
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
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };

    /******************** 取词监听器 *********************/
    private TextPageSelectTextCallBack textPageCallback = new TextPageSelectTextCallBack() {

        @Override
        public void selectTextEvent(String word, String meaning,
                                    String exchanges, String detailmean, String pathlist,
                                    String sentlist) {
            wordCard.setVisibility(View.GONE);
            // String.matches must match the whole word, so only plain ASCII letters pass. "hello"
            // is looked up, but "don't" or "café" shows the pick-a-word toast. An empty string
            // also matches.
            if (word.matches("^[a-zA-Z]*")) {
                // The card is shown only when a network is available; otherwise a short toast asks
                // the user to check the connection and the card stays hidden.
                if (CheckNetWork.isNetworkAvailable(KaoyanTitleBase.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(word, meaning, exchanges, detailmean,
                            pathlist, sentlist);
                } else {
                    Toast.makeText(KaoyanTitleBase.this,
                            R.string.play_check_network, Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                CustomToast.showToast(KaoyanTitleBase.this,
                        R.string.play_please_take_the_word, 1000);
            }
        }

        @Override
        @SuppressLint("ShowToast")
        public void selectParagraph(int paragraph) {

        }
    };


    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 syncs the question-pane text and message 2 the text-pane text, both
            // skipped while currParagraph is 0. Message 1 clears the text-pane sync.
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
                default:
                    break;
            }
        }
    };


    /**
     * Created lazily in onResume and left null until the keepScreenLit setting is first seen on;
     * onStop releases it when held.
     */
    private android.os.PowerManager.WakeLock wakeLock;

    /**
     * 左右滑动
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {

        // Horizontal swipe state: oldx is captured on touch down and compared on touch up against
        // a 100 px threshold.
        float oldx = 0;
        float newx = 0;
        float distance = 100;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN is what makes Android deliver the matching ACTION_UP
            // to this listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldx = event.getX();
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                newx = event.getX();
                // Down at x=50 and up at x=180 gives +130, so curPosition rises by one. Up at
                // x=-60 gives -110, so it falls by one. Smaller moves change nothing.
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

    public void ShareButtonProcess() {
        try {
            // The dialog helper declares ParseException; it is caught here and its stack trace
            // printed, so it does not leave this method.
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void autoPlay() {
    }

    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
        }
    }
}
