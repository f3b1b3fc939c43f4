/*
 * Shows one reading passage with its questions in a ViewFlipper that has three tab pages, logged
 * as "question", "text" and "both". Each tab click records a page-stat entry and stores the chosen
 * page in DataManager. The passage sentences, answers and explanations start as the lists
 * DataManager already holds. onCreate runs ini, findView, setView, addListener and iniTextDate in
 * that order, because each step reads fields the one before it set. iniTextDate fetches sentence
 * translations, merges them into the shared sentence list and feeds that list again to both
 * SubtitleSynView pages. The previous and next buttons move curPosition through
 * DataManager.titleInfoList and reload the passage through TLDBRCet4Helper, and a word selected in
 * either text view is looked up on the WordCard through the tp callback.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.cet4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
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
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.adapter.other.TitleQuestionTwoRAdapter;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TextReadingInfo;
import com.telnonix.english.cet4.entity.TextReadingResponse;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.cet4.TLDBRCet4Helper;
import com.telnonix.english.cet4.sqlite.cet4.ZDBCet4Helper;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DensityUtil;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Most fields are set in ini (data and records) and findView (views), so setView, addListener and
 * the click handlers may run only after both.
 */
public class ReadingQuestionDetail extends Activity {
	private Context mContext;

	private Button preSpeedButton;
	private Button shaerImageView;
	private Button switchSPButton;
	private Button nextSpeedButton;
	private ListView answerListViewTQ;

	private Button backButton;
	private ImageView favTitleImageView;
	private ImageView switchTQImageView;

	private Button prevTitleButton;

	private Button nextTitleButton;
	private TextView titleNameTextView;
	private ListView answerListViewQ;
	private Animation lefinAnimation;

	private Animation rightinAnimation;

	private Animation rightoutAnimation;

	private Animation leftoutAnimation;

	private StudyRecordInfo studyRecordInfo;
	private GetDeviceInfo getDeviceInfo;
	private String BeginTime;
	private String EndTime;
	private String LessonId;
	private String updateTime;

	private String DeviceIP;
	private String DeviceMAC;
	private ViewFlipper container;
	private WordCard wordCard;
	Dialog mDialog;
	private Button btn_download;
	private Button btn_downloading;
	private Button btn_downloaded;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button btn_title_word;
	private Button tv_title_name;
	/**
	 * Each of the three tab listeners follows the same steps: hide the word card, log a
	 * UserCountInfo record, store the page code and name in DataManager, jump the flipper to its
	 * child and restyle the tabs. ext1 to ext3 carry year, title and index, and this class never
	 * changes index from 0.
	 */
	private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hiding the card first keeps a lookup opened on the previous page from staying over
			// the new one.
			wordCard.setVisibility(View.GONE);
			UserCountInfo info=new UserCountInfo();
			info.page_code="question";
			info.page_name="问题";
			info.from_page_code="ReadingQuestionDetail";
			info.from_page_name="阅读真题详情";
			info.from_position_code="Button_0";
			info.from_position_name="问题";
			info.vendor=""+ ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
			info.content_type="test_content_detail";
			info.ext1=""+year;
			info.ext2=""+title;
			info.ext3=""+index;
			info.ext4=""+DataManager.Instance().PageStats_Number_text;

			ApplicationUIUtils.setPageStatslog(info);
			DataManager.Instance().PageAdapter="question";
			DataManager.Instance().PageAdapterName="问题";

			// setDisplayedChild jumps straight to child 0 with no cycling, and curView is set to
			// match, so a later tap on the switch icon goes on from this page to child 1.
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage();
		}
	};

	/**
	 * Same steps as the question tab, but for child 1 with page code "text".
	 */
	private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			UserCountInfo info=new UserCountInfo();
			info.page_code="text";
			info.page_name="原文";
			info.from_page_code="ReadingQuestionDetail";
			info.from_page_name="阅读真题详情";
			info.from_position_code="Button_1";
			info.from_position_name="原文";
			info.vendor=""+ ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
			info.content_type="test_content_detail";
			info.ext1=""+year;
			info.ext2=""+title;
			info.ext3=""+index;
			info.ext4=""+DataManager.Instance().PageStats_Number_text;

			ApplicationUIUtils.setPageStatslog(info);
			DataManager.Instance().PageAdapter="text";
			DataManager.Instance().PageAdapterName="原文";

			container.setDisplayedChild(1);
			curView = 1;
			toDownloadingPage();
		}
	};

	private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			UserCountInfo info=new UserCountInfo();
			info.page_code="both";
			info.page_name="组合";
			info.from_page_code="ReadingQuestionDetail";
			info.from_page_name="阅读真题详情";
			info.from_position_code="Button_2";
			info.from_position_name="组合";
			info.vendor=""+ ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
			info.content_type="test_content_detail";
			info.ext1=""+year;
			info.ext2=""+title;
			info.ext3=""+index;
			info.ext4=""+DataManager.Instance().PageStats_Number_text;

			ApplicationUIUtils.setPageStatslog(info);
			DataManager.Instance().PageAdapter="both";
			DataManager.Instance().PageAdapterName="组合";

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
	/**
	 * Read only when the stats records are built, as ext3.
	 */
	private int index = 0;
	private String TestNumber;
	private String TitleName;
	/**
	 * Paragraph handed to the text views by handler. 0 means no paragraph, and handler skips
	 * syncing in that case; both refreshData overloads reset it to 0.
	 */
	private int currParagraph = 0; // 判断此时的段落数
	/**
	 * Index of the flipper child on screen, 0 to 2. It must match the container because
	 * switchTQOnClickListener moves both in step.
	 */
	private int curView = 0;

	/**
	 * Passed to the adapter when it is built in ini and never set to true in this class.
	 */
	private boolean isSectionD = false;
	public ArrayList<Answer> sectionAnswer;
	public ArrayList<Text> sectiontext;
	public ArrayList<Explain> sectionExplain;
	private TitleInfo curTitleInfo;
	/**
	 * Query key for the translation request. ini sets it to the first sentence's TitleNum, and it
	 * stays "" when there are no sentences.
	 */
	String Read_text="";

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};
	/**
	 * curView follows the same 0→1→2→0 cycle as showNext, which wraps from the last child back to
	 * the first.
	 */
	private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {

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
	private int curPosition;
	public void autoPlay(){
	}
	private String type;
	private String PackName;
	private String PackNumb;
	private TitleQuestionTwoRAdapter adapter;
	private SubtitleSynView currentTextViewTQ;
	private SubtitleSynView currentTextViewT = null;
	private PowerManager powerManager;
	/**
	 * Held from onResume to onStop, and only when the keepScreenLit setting is on.
	 */
	private PowerManager.WakeLock wakeLock;
	private MyPhoneStateListener phoneStateListener;
	private String title;
	private String titlepath;
	private String year;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtitle_base2);
		StatusBarUtils.setStatusBarMode(this,true, R.color.ali_feedback_color_white);
		// Order matters: ini reads the intent and the DataManager lists; findView needs title from
		// ini; setView and addListener use the views that findView binds.
		ini();
		findView();
		setView();
		addListener();
		autoPlay();
		iniTextDate();
		// The first record logs entry into this screen using the PageStats values DataManager
		// holds for the chosen list row.
		UserCountInfo info=new UserCountInfo();
		info.page_code="ReadingQuestionDetail";
		info.page_name="阅读真题详情";
		info.from_page_code="ReadingTestPaperList";
		info.from_page_name="阅读真题题目列表";
		info.from_position_code="ListView_"+DataManager.Instance().PageStats_index;
		info.from_position_name=""+DataManager.Instance().PageStats_title;
		info.content_type="test_content_detail";
		info.vendor=""+ ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
		info.ext1=""+DataManager.Instance().PageStats_year;
		info.ext2=""+DataManager.Instance().PageStats_title;
		info.ext3=""+DataManager.Instance().PageStats_index;
		info.ext4=""+DataManager.Instance().PageStats_Number_text;

		ApplicationUIUtils.setPageStatslog(info);
		// The second record logs the default question tab, because setView always ends on child 0.
		UserCountInfo info2=new UserCountInfo();
		info2.page_code="question";
		info2.page_name="问题";
		info2.from_page_code="ReadingQuestionDetail";
		info2.from_page_name="阅读真题详情";
		info2.from_position_code="Button_0";
		info2.from_position_name="问题";
		info2.vendor=""+ ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
		info2.content_type="test_content_detail";
		info2.ext1=""+year;
		info2.ext2=""+title;
		info2.ext3=""+index;
		info2.ext4=""+DataManager.Instance().PageStats_Number_text;

		ApplicationUIUtils.setPageStatslog(info2);
		DataManager.Instance().PageAdapter="question";
		DataManager.Instance().PageAdapterName="问题";

	}

	private void iniTextDate() {
		// The wait dialog opens before the request and is closed in both onNext and onError.
		// onCompleted leaves it alone, since onNext has already closed it.
		mDialog= DialogThridUtils.showWaitDialog(this,"请稍等~加载翻译中",true,true);
		// A new service object is built on each call. The request runs on the io scheduler, and
		// its callbacks come back on the main thread so they can touch views.
		ReviewsService reviewsService = ServiceFactory.createService("http://api.exam-service.example/", ReviewsService.class);
		DensityUtil.LogiUtil("getTextListendate", "iniTextDate: Read_text===" + Read_text);
		reviewsService.getTextReadingdate(Read_text + "", "cet4")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextReadingResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// A host that cannot be resolved is taken as no network and shows the
						// network toast. Any other error just closes the dialog, with no message.
						if (e instanceof UnknownHostException) {
							DialogThridUtils.closeDialog(mDialog);
							Toast.makeText(ReadingQuestionDetail.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
							return;
						}
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextReadingResponse response) {
						// Only result code 200 with a non-empty info list changes the sentences.
						// Otherwise each Text keeps its current SentenceCN and only the dialog
						// closes.
						if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
							ArrayList<TextReadingInfo> info = response.getInfo();
							// copy the fetched translations onto the matching sentences
							for (Text item : sectiontext) {
								// Every sentence is checked against every returned row. A match
								// needs both the index and the text to be equal as strings, for
								// example SenIndex 3 matches senindex "3". An empty sentenceCN
								// never overwrites an existing translation.
								for (TextReadingInfo i : info) {
									if (i.senindex.equals(item.SenIndex + "")&&i.sentence.equals(item.Sentence + "")) {
										DensityUtil.LogiUtil("getTextListendate", "onNext: item.senindex ===" + i.sentenceCN);
										if (!TextUtils.isEmpty(i.sentenceCN))
										item.SentenceCN = i.sentenceCN;
									}
								}
							}
							// The list is set again and initSubtitleSum runs again so both views
							// redraw with the merged translations. This repeats the binding done
							// in setView.
							currentTextViewTQ.setTextList(sectiontext);
							currentTextViewTQ.setTpstcb(tp);
							if (sectiontext.size() > 0) {
								// AttributeSet reads the first sentence's NumberIndex, so it runs
								// only when the list has at least one sentence.
								currentTextViewTQ.AttributeSet(year, year, "cet4_reading_text", sectiontext.get(0).NumberIndex + "");
								currentTextViewT.AttributeSet(year, year, "cet4_reading_text", sectiontext.get(0).NumberIndex + "");
							}
							currentTextViewTQ.initSubtitleSum("ReadingQuestionDetail");
							currentTextViewT.setTextList(sectiontext);
							currentTextViewT.setTpstcb(tp);
							currentTextViewT.initSubtitleSum("ReadingQuestionDetail");
						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean keepScreenLit = ConfigManager.Instance(this).loadBoolean("keepScreenLit");
		// Any lock already held is released before a new one is taken, so going back and forth
		// from the background never piles up locks. SCREEN_BRIGHT_WAKE_LOCK keeps the screen on
		// and bright while this activity is in front.
		if (keepScreenLit) {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					"my Lock");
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
		// Ends the call-state listening that ini set up, so the activity is no longer referenced
		// after it is destroyed.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		boolean backgroundPlay = ConfigManager.Instance(this).loadBoolean("backgroundPlay");

		// Paired with onResume: the lock is released whenever the activity stops and is taken
		// again if the user comes back with keepScreenLit on.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	public void ini() {
		mContext = this;
		Intent intent = getIntent();
		// The caller must pass "position" as a valid index into DataManager.titleInfoList, because
		// the get on the next line uses it directly.
		curPosition = intent.getIntExtra("position", -1);
		curTitleInfo = DataManager.Instance().titleInfoList.get(curPosition);
		year = intent.getStringExtra("year");
		title = intent.getStringExtra("title");
		phoneStateListener = new MyPhoneStateListener();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// These fields point at the same list objects DataManager holds, so a change made through
		// either side is seen by both.
		sectionExplain = DataManager.Instance().explains;
		new ZDBCet4Helper(mContext);
		sectionAnswer = DataManager.Instance().anwserList;
		sectiontext = DataManager.Instance().textList;
		if (sectiontext != null && sectiontext.size() > 0) {
			// TitleNum of the first sentence is the key iniTextDate sends to the translation
			// service.
			Read_text = sectiontext.get(0).TitleNum + "";
		}
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		getDeviceInfo = new GetDeviceInfo(mContext);
		studyRecordInfo = new StudyRecordInfo();
		// The study record starts with placeholder time and end-flag values. The previous, next
		// and playback handlers later fill in BeginTime, EndTime and EndFlg and set IsUpload to
		// false.
		studyRecordInfo.appId = "YOUR_APP_ID";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet4";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		// Guests are recorded with uid "0".
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
		} else {
			studyRecordInfo.uid = "0";
		}
		// Animations come in pairs: lefin (slide_right_in) with rightout for moving forward, and
		// rightin (slide_left_in) with leftout for moving back.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in);
		// One adapter instance backs both answer ListViews, so a single notifyDataSetChanged in
		// refreshData updates both.
		adapter = new TitleQuestionTwoRAdapter(mContext, sectionAnswer, type, tp, studyRecordInfo, titlepath,
				isSectionD);
		// setView later forces curView to 0, so the page always starts on the question tab
		// whatever exerciseMode holds.
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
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

	public void findView() {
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
		btn_download= (Button) findViewById(R.id.btn_download);
		btn_downloading= (Button) findViewById(R.id.btn_downloading);
		btn_downloaded= (Button) findViewById(R.id.btn_downloaded);
		btn_title_left= (Button) findViewById(R.id.btn_title_left);
		// The title bar's left, right and word buttons are shown here. The right one gets the
		// share icon and the word one gets the word icon.
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right= (Button) findViewById(R.id.btn_title_right);
		btn_title_word= (Button) findViewById(R.id.btn_title_word);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_word.setVisibility(View.VISIBLE);
		btn_title_word.setBackgroundResource(R.drawable.word);
		tv_title_name=(Button) findViewById(R.id.btn_title);

		// Removes either exam label from the title before it is shown, for example "A四级真题B"
		// becomes "AB". The intent must carry "title", because contains is called on it.
		String title_nm = title;
		if (title.contains("四级真题")) {
			title_nm = title_nm.replace("四级真题", "");
		}
		if (title.contains("六级真题")) {
			title_nm = title_nm.replace("六级真题", "");
		}
		tv_title_name.setText(title_nm);
	}

	public void setView() {
		// Binds the sentence list and the selection callback tp to both text views.
		// initSubtitleSum runs after AttributeSet so the views are built with the passage
		// attributes already set.
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(tp);
		if (sectiontext.size() > 0) {
			currentTextViewTQ.AttributeSet(year,year, "cet4_reading_text", sectiontext.get(0).NumberIndex+ "");
			currentTextViewT.AttributeSet(year,year, "cet4_reading_text", sectiontext.get(0).NumberIndex + "");
		}
		currentTextViewTQ.initSubtitleSum("ReadingQuestionDetail");

		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setTpstcb(tp);
		currentTextViewT.initSubtitleSum("ReadingQuestionDetail");
		// The child chosen from curView is replaced at once by child 0 below, so the screen always
		// ends on the question tab.
		container.setDisplayedChild(curView);
		// Default animations are the forward pair. The previous-title handler swaps in the reverse
		// pair before it reloads.
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

		boolean isQuestion = ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");
		container.setDisplayedChild(0);
		curView = 0;
		toDownloadPage();

		String title_nm = title;
		if (title.contains("四级真题")) {
			title_nm = title_nm.replace("四级真题", "");
		}
		if (title.contains("六级真题")) {
			title_nm = title_nm.replace("六级真题", "");
		}
		tv_title_name.setText(title_nm);
	}

	public void addListener() {
		backButton.setOnClickListener(backOnClickListener);
		favTitleImageView.setOnClickListener(favTitleOnClickListener);
		switchTQImageView.setOnClickListener(switchTQOnClickListener);
		prevTitleButton.setOnClickListener(preTitleOnClickListener);
		preSpeedButton.setOnClickListener(preSpeedOnClickListener);
		switchSPButton.setOnClickListener(switchSpOnClickListener);
		nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
		nextTitleButton.setOnClickListener(nextTitleOnClickListener);
		// Both answer lists share the adapter built in ini.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);
		shaerImageView.setOnClickListener(shareClickListener);
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);
		// The title bar buttons reuse the listeners of the base layout: left closes the activity,
		// and right opens the share dialog through favTitleOnClickListener.
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		// Opens the saved-word list screen.
		btn_title_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent collectSentenceIntent = new Intent();
				collectSentenceIntent.setClass(ReadingQuestionDetail.this, MyFavWordActivity.class);
				startActivity(collectSentenceIntent);

			}
		});
	}

	// number of leading sentences whose start time has been reached
	public int getParagraph(int time) {
		// Counts forward while the sentence's Timing is at or below time, so it relies on Timings
		// being in ascending order. For Timings 0, 5000 and 12000 with time 6000, sentences 0 and
		// 1 are counted and it returns 2. It returns 0 for a null or empty list.
		int paragraph = 0;
		if (sectiontext != null && sectiontext.size() != 0) {
			while (paragraph < sectiontext.size() && time >= sectiontext.get(paragraph).Timing) {
				paragraph++;
			}
		}
		return paragraph;
	}

	public void refreshData(int position, String url) {
		// Rebinds the current sectiontext and sectionAnswer without querying the database, then
		// lets setView rebuild both text pages and go back to the question tab.
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();
		setView();
	}
	public void refreshData(int position) {
		currParagraph = 0;
		// Loads the passage at position in titleInfoList from the CET-4 reading file, as the paper list does.
		curTitleInfo = DataManager.Instance().titleInfoList.get(position);
		TLDBRCet4Helper helper = new TLDBRCet4Helper(this);
		// The chained assignment stores the new lists both in these fields and in DataManager, so
		// other readers of DataManager see the passage now on screen.
		sectionAnswer = DataManager.Instance().anwserList = helper.getAnswers(curTitleInfo.TitleNum);
		sectiontext = DataManager.Instance().textList = helper.geTexts(curTitleInfo.TitleNum);
		DataManager.Instance().rExplains = helper.getExplains(curTitleInfo.TitleNum);
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		ArrayList<String> resList = new ArrayList<String>();
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		// The adapter's list must be replaced before notifyDataSetChanged, or the answer lists
		// would redraw the old passage's answers.
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();
		// setView rebinds the text views and resets to the question tab with the animations that
		// the caller set just before.
		setView();
	}
	/**
	 * Marks the question tab as selected with orange text and the "over" background, and resets
	 * the other two tabs. The null checks keep it from throwing if it is called before findView
	 * binds the buttons.
	 */
	void toDownloadPage() {
		if (null != btn_download) {
			btn_download.setSelected(true);
			btn_download.setTextColor(getResources().getColor(R.color.orange));
			btn_download.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (null != btn_downloading) {
			btn_downloading.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
			btn_downloading.setSelected(false);
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_downloaded) {
			btn_downloaded.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
			btn_downloaded.setSelected(false);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * Same styling with the text tab as the selected one.
	 */
	void toDownloadingPage() {
		if (null != btn_download) {
			btn_download.setSelected(false);
			btn_download.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
			btn_download.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_downloading) {
			btn_downloading.setTextColor(getResources().getColor(R.color.orange));
			btn_downloading.setSelected(true);
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (null != btn_downloaded) {
			btn_downloaded.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
			btn_downloaded.setSelected(false);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
		}

	}

	/**
	 * Same styling with the combined tab as the selected one.
	 */
	void toDownloadedPage() {
		if (null != btn_download) {
			btn_download.setSelected(false);
			btn_download.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
			btn_download.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_downloading) {
			btn_downloading.setTextColor(getResources().getColor(R.color.tab_uncheck_font));
			btn_downloading.setSelected(false);
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_downloaded) {
			btn_downloaded.setTextColor(getResources().getColor(R.color.orange));
			btn_downloaded.setSelected(true);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Does nothing on the first title. Otherwise it closes the current study span with
			// EndFlg "0" and IsUpload false before stepping back.
			if (curPosition > 0) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.IsUpload = false;
				curPosition--;
				// The reverse animation pair is set before refreshData, because setView inside it
				// switches the displayed child.
				container.setInAnimation(rightinAnimation);
				container.setOutAnimation(leftoutAnimation);
				refreshData(curPosition);
			}
		}
	};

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

	private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The upper bound stops at the last title. For example, with 5 titles and curPosition
			// 4, nothing happens.
			if (curPosition < DataManager.Instance().titleInfoList.size() - 1) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload = false;
				curPosition++;
				container.setInAnimation(lefinAnimation);
				container.setOutAnimation(rightoutAnimation);
				refreshData(curPosition);
			}
		}
	};

	/**
	 * Keeps the play/pause button image and the study record in line with playback. Stop, pause
	 * and failure stamp EndTime with EndFlg "0", and resume stamps BeginTime.
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
		@Override
		public void playSuccess() {
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void setPlayTime(String duration, String progress) {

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
			// Only with auto-next on is the record closed with EndFlg "1", meaning the passage
			// played to the end, and the move to the next title scheduled.
			if (SettingConfig.Instance(ReadingQuestionDetail.this).isAutoNextTitle()) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;
				// Message 0 reaches handler_2 after 5000 ms, giving a pause before the next title
				// loads.
				handler_2.sendEmptyMessageDelayed(0, 5000);
			}
		}
	};
	/**
	 * Message 0 moves to the next title. The bounds check keeps curPosition at or below the last
	 * index of DataManager.titleInfoList.
	 */
	Handler handler_2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0 && curPosition < DataManager.Instance().titleInfoList.size() - 1) {
				curPosition++;
				container.setInAnimation(lefinAnimation);
				container.setOutAnimation(rightoutAnimation);
				// Uses the no-database refreshData overload, passing the current time as its
				// second argument.
				refreshData(curPosition, getDeviceInfo.getCurrentTime());
			}
		}
	};
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar s) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar s) {
		}

		@Override
		public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {

		}
	};
	/**
	 * Selection callback shared by both text views through setTpstcb. It gets the selected word
	 * together with its sentence and position data, which searchWord receives unchanged.
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String word, String sen, String senIndex,
				String p, String endIndex, String endParagraphIndex) {
			// The card is hidden first, so a rejected selection or a failed network check leaves
			// no stale lookup on screen.
			wordCard.setVisibility(View.GONE);
			// invoke word card function to search word
			// only plain English words are looked up
			if (word.matches("^[a-zA-Z]*")) {
				// The lookup needs the network, so without one only a toast is shown and the card
				// stays hidden.
				if (CheckNetWork.isNetworkAvailable(ReadingQuestionDetail.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, sen, senIndex, p, endIndex, endParagraphIndex);
				} else {
					Toast.makeText(ReadingQuestionDetail.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
				}
			} else {
				// A selection with any character outside a-z or A-Z shows a hint for 1000 ms
				// instead of a lookup.
				CustomToast.showToast(ReadingQuestionDetail.this, R.string.play_please_take_the_word, 1000);
			}
		}

		@Override
		@SuppressLint("ShowToast")
		public void selectParagraph(int paragraph) {}

	};

	/**
	 * Message codes: 0 syncs the TQ text view to currParagraph, 1 clears the sync on the T view,
	 * and 2 syncs the T view. Codes 0 and 2 skip when currParagraph is 0.
	 */
	private Handler handler = new Handler() {

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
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
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		float oldx = 0;
		float newx = 0;
		float distance = 100f;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true on ACTION_DOWN is what lets the view receive the matching ACTION_UP,
			// where the swipe is measured.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				//手指按下
				oldx = event.getX();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				//手指离开触屏
				newx = event.getX();
				// The horizontal distance between press and release decides the move, with a
				// threshold of 100 pixels each way. For example, down at x=50 and up at x=180
				// gives 130, so the next title loads, while 50 to 120 gives 70 and nothing
				// happens.
				if (newx - oldx >= distance) {
					curPosition++;
					refreshData(curPosition);
				} else if (newx - oldx <= -100) {

					curPosition--;
					refreshData(curPosition);

				}
				return true;
			}
			return false;
		}
	};

	public void ShareButtonProcess() {
		// showAppPageWindowDialog declares the checked ParseException, so the call has to be
		// wrapped here. The exception is only printed, and no dialog is shown in that case.
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


	private static boolean isOpens = true;
}
