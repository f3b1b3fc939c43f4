/*
 * Shows one reading passage from the exam question bank on a three-page ViewFlipper: questions
 * only, passage only, and both together. onCreate runs ini, findView, setView, addListener and
 * iniTextDate in that order. ini takes the passage, answers and explanations that DataManager
 * already holds for the chosen position. The view methods bind them to two SubtitleSynView pages
 * and to one answer adapter shared by both list views, and iniTextDate then fetches Chinese
 * sentence translations and rebinds. Tab buttons and the switch icon move between pages while
 * curView tracks the shown child; prev and next reload another passage through refreshData, and
 * navigation and play-state callbacks stamp times on the study record.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.cet6;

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
import com.telnonix.english.cet4.sqlite.cet6.TLDBRCet6Helper;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DensityUtil;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadingQuestionDetail extends Activity {

	private String TitleName;
	/**
	 * Sent as ext3 in the page-stat records; nothing in this class changes it from 0.
	 */
	private int index = 0;
	/**
	 * Paragraph number handed to the subtitle views by handler; 0 means none, so handler skips
	 * syncing, and refreshData resets it to 0 for each new passage.
	 */
	private int currParagraph = 0;
	/**
	 * Index of the ViewFlipper child on screen: 0 questions, 1 passage, 2 both. Every path that
	 * changes the child also sets this, because switchTQOnClickListener picks the next value from
	 * it.
	 */
	private int curView = 0;

	private ListView answerListViewTQ;
	private SubtitleSynView currentTextViewTQ;
	private ListView answerListViewQ;

	private WordCard wordCard;
	private Button btn_download;
	private Button btn_downloading;
	private Button btn_downloaded;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button btn_title_word;
	private Button tv_title_name;
	private Button shaerImageView;
	private TextView titleNameTextView;
	private Button backButton;
	private ImageView favTitleImageView;
	private ImageView switchTQImageView;
	private Button prevTitleButton;
	private Button preSpeedButton;
	private Button switchSPButton;
	private Button nextSpeedButton;
	private Button nextTitleButton;

	private Context mContext;
	private TitleQuestionTwoRAdapter adapter;

	/**
	 * sectionAnswer and sectiontext point at the lists held in DataManager; refreshData assigns
	 * new lists to both sides in one statement so they stay the same objects.
	 */
	public ArrayList<Answer> sectionAnswer;
	public ArrayList<Text> sectiontext;
	/**
	 * Built in ini and handed to the adapter; navigation and play-state callbacks later fill its
	 * BeginTime, EndTime, EndFlg and IsUpload.
	 */
	private StudyRecordInfo studyRecordInfo;

	private GetDeviceInfo getDeviceInfo;
	private String LessonId;
	private String PackNumb;
	private String PackName;
	private String DeviceIP;
	private String BeginTime;
	private String EndTime;
	private String TestNumber;
	private String updateTime;
	private String DeviceMAC;

	private ViewFlipper container;
	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;
	public ArrayList<Explain> sectionExplain;

	private String type;
	/**
	 * Index into DataManager.titleInfoList of the passage on screen, read from the position extra,
	 * with -1 when the extra is missing.
	 */
	private int curPosition;
	private ArrayList<String> titleList;
	/**
	 * Held only between onResume and onStop, and only while the keepScreenLit setting is on.
	 */
	private PowerManager.WakeLock wakeLock;
	private PowerManager powerManager;
	private TitleInfo curTitleInfo;
	private SubtitleSynView currentTextViewT = null;
	private String titlepath;

	private String year;
	private String title;
	private boolean isSectionD = false;
	/**
	 * Title text built in findView and given to the share dialog.
	 */
	public String shareTitle = "";

	private static boolean isOpens = true;

	Dialog mDialog;
	private MyPhoneStateListener phoneStateListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rtitle_base2);
		StatusBarUtils.setStatusBarMode(this,true ,R.color.ali_feedback_color_white);

		// The order matters: ini loads the lists and builds the adapter, findView must run before
		// setView and addListener touch the views, and iniTextDate needs Read_text from ini and
		// the subtitle views from findView.
		ini();
		findView();
		setView();
		addListener();
		iniTextDate();

		// Logs a visit to this screen, carrying the list position, title, year and text number
		// that the paper list stored in DataManager.
		UserCountInfo userCountInfo = new UserCountInfo();
		userCountInfo.page_code = "ReadingQuestionDetail";
		userCountInfo.page_name = "阅读真题详情";
		userCountInfo.from_page_code = "ReadingTestPaperList";
		userCountInfo.from_page_name = "阅读真题题目列表";
		userCountInfo.from_position_code = "ListView_" + DataManager.Instance().PageStats_index;
		userCountInfo.from_position_name = "" + DataManager.Instance().PageStats_title;
		userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
		userCountInfo.content_type = "test_content_detail";
		userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
		userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
		userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
		userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
		ApplicationUIUtils.setPageStatslog(userCountInfo);

		// A second record logs the questions tab as opened, since setView always starts on child
		// 0; PageAdapter and PageAdapterName are set to the same tab name as the record.
		UserCountInfo userCountInfo2 = new UserCountInfo();
		userCountInfo2.page_code = "question";
		userCountInfo2.page_name = "问题";
		userCountInfo2.from_page_code = "ReadingQuestionDetail";
		userCountInfo2.from_page_name = "阅读真题详情";
		userCountInfo2.from_position_code = "Button_0";
		userCountInfo2.from_position_name = "问题";
		userCountInfo2.vendor = "" + ConfigManager.Instance(this).loadString("channel");
		userCountInfo2.content_type = "test_content_detail";
		userCountInfo2.ext1 = "" + year;
		userCountInfo2.ext2 = "" + title;
		userCountInfo2.ext3 = "" + index;
		userCountInfo2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
		ApplicationUIUtils.setPageStatslog(userCountInfo2);
		DataManager.Instance().PageAdapter = "question";
		DataManager.Instance().PageAdapterName = "问题";
	}

	/**
	 * 加载原文的中文翻译
	 */
	private void iniTextDate() {
		// The wait dialog is closed in onNext and in onError.
		mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载翻译中", true, true);
		ReviewsService service = ServiceFactory.createService("http://www.studyapi.example/", ReviewsService.class);
		DensityUtil.LogiUtil("getTextListendate", "iniTextDate: Read_text===" + Read_text);
		// The request runs on the IO scheduler and its result arrives on the main thread, which
		// the view calls in onNext require.
		service.getTextReadingdate(Read_text + "", "cet4")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextReadingResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextReadingResponse mTextReadingResponse) {
						// Only a 200 result code with a non-empty info list updates anything;
						// otherwise the pages keep the text set by setView and only the dialog is
						// closed.
						if (200 == mTextReadingResponse.getResult_code() && mTextReadingResponse.getInfo() != null && mTextReadingResponse.getInfo().size() > 0) {
							ArrayList<TextReadingInfo> item = mTextReadingResponse.getInfo();
							// Each sentence is compared with every returned item on both index and
							// text; for example, a Text with SenIndex 3 matches an item whose
							// senindex is "3" and whose sentence is the same string. A non-empty
							// sentenceCN is copied in, and if several items match, the last one
							// wins.
							for (Text text : sectiontext) {
								for (TextReadingInfo itemss : item) {
									if ( itemss.senindex.equals( text.SenIndex+"") && itemss.sentence.equals( text.Sentence+"" ) ) {
										DensityUtil.LogiUtil("getTextListendate","onNext: item.senindex ===" + itemss.sentenceCN);
										if (!TextUtils.isEmpty(itemss.sentenceCN)){
											text.SentenceCN = itemss.sentenceCN;
										}
									}
								}

							}
							// Both subtitle pages are rebound the same way setView binds them, so
							// they redraw with the translations now stored in the Text objects.
							currentTextViewTQ.setTextList(sectiontext);
							currentTextViewTQ.setTpstcb(textPageSelectCallback);
							// The first sentence's NumberIndex is read only when the list has
							// entries, since get(0) throws on an empty list.
							if (sectiontext.size() > 0){
								currentTextViewTQ.AttributeSet(year,year,"cet4_reading_text",sectiontext.get(0).NumberIndex+"");
								currentTextViewT.AttributeSet(year,year,"cet4_reading_text",sectiontext.get(0).NumberIndex+"");
							}
							currentTextViewTQ.initSubtitleSum("ReadingQuestionDetail");
							currentTextViewT.setTextList(sectiontext);
							currentTextViewT.setTpstcb(textPageSelectCallback);
							currentTextViewT.initSubtitleSum("ReadingQuestionDetail");
						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; onStop
		// releases it.
		if (ConfigManager.Instance(this).loadBoolean("keepScreenLit")) {
			powerManager = (PowerManager) getSystemService( Context.POWER_SERVICE);
			// A new lock is made on every resume while keepScreenLit is on. Any lock still held
			// from an earlier resume is released first, so at most one lock is held.
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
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
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing LISTEN_NONE removes the call-state registration made in ini, so TelephonyManager
		// stops calling back into this finished activity.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}


	}

	@Override
	protected void onStop() {
		super.onStop();


		ConfigManager.Instance(this).loadBoolean("backgroundPlay");
		// Pairs with the acquire in onResume, letting the screen turn off once this screen is no
		// longer visible.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	public void ini() {

		mContext = this;

		Intent intent = getIntent();
		// The position extra must be a valid index of DataManager.titleInfoList; with the -1
		// default, get throws.
		curPosition = intent.getIntExtra("position", -1);
		curTitleInfo = DataManager.Instance().titleInfoList.get(curPosition);
		year = intent.getStringExtra("year");
		// title must not be null, because findView and setView call contains on it.
		title = intent.getStringExtra("title");

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new MyPhoneStateListener();
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// These are the lists DataManager already holds for the chosen passage, not a database
		// read; refreshData is what reads them from the database.
		sectionExplain = DataManager.Instance().explains;
		ZDBCet6Helper zdbCet6Helper = new ZDBCet6Helper(mContext);
		sectionAnswer = DataManager.Instance().anwserList;
		sectiontext = DataManager.Instance().textList;

		// The first sentence's TitleNum becomes the key for the translation request in
		// iniTextDate.
		if (sectiontext != null && sectiontext.size() >0){
			Read_text = sectiontext.get(0).TitleNum + "";
		}

		curView = ConfigManager.Instance(this).loadInt("exerciseMode");

		getDeviceInfo = new GetDeviceInfo(mContext);
		studyRecordInfo = new StudyRecordInfo();
		studyRecordInfo.appId = "1001";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet4";

		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();

		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
		} else {
			studyRecordInfo.uid = "0";
		}

		// Each animation field holds the resource named in its call. lefinAnimation and
		// rightoutAnimation are the pair used when moving forward and as setView's default;
		// rightinAnimation and leftoutAnimation are the pair used by preTitleOnClickListener.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in);
		// One adapter is built here and set on both answer lists in addListener. The listener
		// fields it receives are instance initializers, created before onCreate runs, so
		// textPageSelectCallback is already set.
		adapter = new TitleQuestionTwoRAdapter(mContext, sectionAnswer, type,
				textPageSelectCallback, studyRecordInfo, titlepath,isSectionD);
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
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

		btn_download = (Button) findViewById(R.id.btn_download);
		btn_downloading = (Button) findViewById(R.id.btn_downloading);
		btn_downloaded = (Button) findViewById(R.id.btn_downloaded);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_word = (Button) findViewById(R.id.btn_title_word);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_word.setVisibility(View.VISIBLE);
		btn_title_word.setBackgroundResource(R.drawable.word);

		tv_title_name = (Button) findViewById(R.id.btn_title);

		// Builds the share title by removing each exam-name marker and then putting the level
		// marker after the month. For "2020年9月六级真题(一)" this gives "2020年9月(一)" and then
		// "2020年9月六级(一)".
		String str = title;

		if (str.contains("四级真题")){
			str = str.replace("四级真题","");
		}

		if (title.contains("六级真题")){
			str = str.replace("六级真题","");
		}

		str = str.replace("月","月六级");
		shareTitle = str;
		// setView sets this button's text again afterwards without the month step, so the visible
		// title differs from shareTitle.
		tv_title_name.setText(str);
	}

	/**
	 * Called from onCreate and from both refreshData overloads, so each step must be safe to
	 * repeat: it rebinds the lists, resets the flipper to the questions page and restores the
	 * forward animations.
	 */
	public void setView() {

		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(textPageSelectCallback);

		// sectiontext must be non-null here; the size check covers only the empty case.
		if (sectiontext.size() > 0){
			currentTextViewTQ.AttributeSet(year,year,"cet4_reading_text",sectiontext.get(0).NumberIndex+"");
			currentTextViewT.AttributeSet(year,year,"cet4_reading_text",sectiontext.get(0).NumberIndex+"");
		}

		currentTextViewTQ.initSubtitleSum("ReadingQuestionDetail");

		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setTpstcb(textPageSelectCallback);
		currentTextViewT.initSubtitleSum("ReadingQuestionDetail");

		// The child chosen from curView is replaced right below. Both branches of the
		// slideChangeQuestion check show child 0 and highlight the questions tab, so every call
		// ends on the questions page.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

		boolean QorT = ConfigManager.Instance(this).loadBoolean(
				"slideChangeQuestion");
		if (QorT) {
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage( );
		} else {
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage( );
		}

		// Same marker removal as findView but without the month step; this is the text that stays
		// visible on the title button.
		String str = title;

		if (str.contains("四级真题")){
			str = str.replace("四级真题","");
		}

		if (title.contains("六级真题")){
			str = str.replace("六级真题","");
		}

		tv_title_name.setText(str);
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
		// Both answer lists share one adapter, so notifyDataSetChanged in refreshData redraws
		// both.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);
		shaerImageView.setOnClickListener(shareClickListener);
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);
		// The left and right title buttons reuse the back and share listeners.
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		btn_title_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(  );
				mIntent.setClass( ReadingQuestionDetail.this, MyFavWordActivity.class );
				startActivity( mIntent );
			}
		});
	}

	/**
	 * Each tab listener hides the word card, logs the tab, stores its name in
	 * DataManager.PageAdapter, then shows a flipper child and highlights its button. btn_download
	 * shows child 0 (questions), btn_downloading child 1 (passage) and btn_downloaded child 2
	 * (both).
	 */
	private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);


			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "question";
			userCountInfo.page_name = "问题";
			userCountInfo.from_page_code = "ReadingQuestionDetail";
			userCountInfo.from_page_name = "阅读真题详情";
			userCountInfo.from_position_code = "Button_0";
			userCountInfo.from_position_name = "问题";
			userCountInfo.vendor = "" + ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
			userCountInfo.content_type = "test_content_detail";
			userCountInfo.ext1 = "" + year;
			userCountInfo.ext2 = "" + title;
			userCountInfo.ext3 = "" + index;
			userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
			ApplicationUIUtils.setPageStatslog(userCountInfo);

			DataManager.Instance().PageAdapter = "question";
			DataManager.Instance().PageAdapterName = "问题";
			container.setDisplayedChild(0);
			// curView is set with the child so the switch icon continues its cycle from the page
			// now shown.
			curView = 0;
			toDownloadPage( );
		}
	};
	private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);


			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "text";
			userCountInfo.page_name = "原文";
			userCountInfo.from_page_code = "ReadingQuestionDetail";
			userCountInfo.from_page_name = "阅读真题详情";
			userCountInfo.from_position_code = "Button_1";
			userCountInfo.from_position_name = "原文";
			userCountInfo.vendor = "" + ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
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
			toDownloadingPage( );
		}
	};
	private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);


			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "both";
			userCountInfo.page_name = "组合";
			userCountInfo.from_page_code = "ReadingQuestionDetail";
			userCountInfo.from_page_name = "阅读真题详情";
			userCountInfo.from_position_code = "Button_2";
			userCountInfo.from_position_name = "组合";
			userCountInfo.vendor = "" + ConfigManager.Instance(ReadingQuestionDetail.this).loadString("channel");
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
			toDownloadedPage( );
		}
	};
	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	/**
	 * 弹出分享窗口
	 */
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The share title is copied into DialogThridUtils' static field before the dialog
			// opens; the ParseException that showAppPageWindowDialog declares is only printed.
			try {
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(ReadingQuestionDetail.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	};
	/**
	 * 依次切换 问题、原文、组合 页面
	 */
	private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cycles questions, passage, both and back. ViewFlipper.showNext wraps from the last
			// child to the first, so case 2 returns to child 0, as curView records.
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
	/**
	 * 前一道题
	 */
	private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Nothing happens on the first passage. Before the position changes, the record is
			// closed with EndFlg "0" and marked not uploaded, and the reversed animation pair is
			// set.
			if (curPosition > 0) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.IsUpload = false;

				curPosition--;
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
			// Advances only while curPosition is below the last index of titleList; with 5 titles,
			// positions 0 to 3 may move on. A null titleList blocks it.
			if (titleList != null && curPosition < (titleList.size() - 1)) {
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
	 * 播放状态改变回调函数
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

		// Play-state callbacks swap the play/pause button image and stamp the study record.
		// playResume sets BeginTime; stop, pause and failure set EndTime with EndFlg "0";
		// completion is the only place in this class that sets EndFlg to "1".
		@Override
		public void setPlayTime(String currentTime, String duration) {

		}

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
			boolean isAutoNextTitle = SettingConfig.Instance(
					ReadingQuestionDetail.this).isAutoNextTitle();
			if (isAutoNextTitle) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;

				// With auto-next on, the next passage is requested 5000 ms later through handler_2
				// message 0.
				handler_2.sendEmptyMessageDelayed(0, 5000);
			}
		}
	};
	/**
	 * 播放完成后切换到下一道题
	 */
	Handler handler_2 = new Handler() {
		// Bound to the main thread's Looper, because the field is created during construction on
		// the main thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// titleList must be non-null when this message arrives, since its size is read
					// without a check.
					if (curPosition < (titleList.size() - 1)) {
						curPosition++;
						container.setInAnimation(lefinAnimation);
						container.setOutAnimation(rightoutAnimation);
						// Uses the two-argument overload; see refreshData(int, String).
						refreshData(curPosition,
								getDeviceInfo.getCurrentTime());
					}
					break;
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

	private TextPageSelectTextCallBack textPageSelectCallback = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String word, String sentence,
				String voice, String Pronunciation, String Meaning,
				String sentenceCN) {
			wordCard.setVisibility(View.GONE);
			// matches needs the whole selection to be letters, so "apple" opens the card while
			// "don't" or "co-op" shows the pick-a-word toast for 1000 ms.
			if (word.matches("^[a-zA-Z]*")) {
				// The card looks the word up only when a network is available; otherwise a short
				// toast appears and the card stays hidden.
				if (CheckNetWork.isNetworkAvailable(ReadingQuestionDetail.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, sentence, voice,
							Pronunciation, Meaning, sentenceCN);
				} else {
					Toast.makeText(
							ReadingQuestionDetail.this,R.string.play_check_network,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.showToast(ReadingQuestionDetail.this,
						R.string.play_please_take_the_word, 1000);
			}

		}

		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int stamp) {

		}
	};
	/**
	 * Key for the translation request, set in ini from the first sentence's TitleNum.
	 */
	String Read_text = "";
	/**
	 * Message 0 syncs currentTextViewTQ to currParagraph, 2 syncs currentTextViewT, and 1 clears
	 * currentTextViewT's sync; 0 and 2 do nothing while currParagraph is 0.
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
	 * Loads the passage at position in DataManager.titleInfoList from the CET-6 reading file into
	 * the shared lists, as the paper list does before opening this screen. setView then returns the
	 * flipper to the question page and re-highlights its tab.
	 */
	public void refreshData(int position) {

		// Reset so handler does not sync the new passage to the old paragraph.
		currParagraph = 0;
		// position must be a valid index of titleInfoList, or get throws.
		curTitleInfo = DataManager.Instance().titleInfoList.get(position);
		TLDBRCet6Helper helper = new TLDBRCet6Helper(this);
		// Chained assignments put the freshly read lists, keyed by the passage's TitleNum, both in
		// this activity and in DataManager.
		sectionAnswer = DataManager.Instance().anwserList = helper.getAnswers(curTitleInfo.TitleNum);
		sectiontext = DataManager.Instance().textList = helper.geTexts(curTitleInfo.TitleNum);
		DataManager.Instance().rExplains = helper.getExplains(curTitleInfo.TitleNum);

		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		ArrayList<Answer> answerRefList = new ArrayList<Answer>();
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		// The adapter keeps its own reference to the answer list, so it is replaced before
		// notifyDataSetChanged redraws both answer lists.
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();

		// setView rebinds the text pages and returns to the questions page.
		setView();
	}

	/**
	 * Neither argument is read. This overload rebinds the lists already in sectiontext and
	 * sectionAnswer without reading the database, then resets the page as refreshData(int) does.
	 */
	public void refreshData(int position, String updateTime) {
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		adapter.answerList = sectionAnswer;
		adapter.notifyDataSetChanged();

		setView();
	}

	/**
	 * Counts the sentences whose Timing is at or before sec, scanning from the start and stopping
	 * at the first later one, which gives a 1-based paragraph number and 0 before the first. With
	 * Timings 0, 12, 30 and sec 15, p becomes 1 then 2, and the loop stops at 30, returning 2. The
	 * early stop assumes Timing rises through the list.
	 */
	public int getParagraph(int sec) {
		int i = 0, p = 0;
		if (sectiontext != null && sectiontext.size() != 0) {
			while (i < sectiontext.size()) {
				if (sec >= sectiontext.get(i).Timing) {
					p = i + 1;
					i++;
				} else {
					break;
				}
			}
		}
		return p;
	}

	/**
	 * 切换为问题显示
	 */
	void toDownloadPage( ) {
		// Each of the three tab methods gives the chosen button orange text, the selected state
		// and house_comm_bg_over, and resets the other two to tab_uncheck_font and house_comm_bg;
		// the null checks let them run on a layout without these buttons.
		if (btn_download != null) {
			btn_download.setSelected(true);
			btn_download.setTextColor(this.getResources().getColor(R.color.orange));
			btn_download.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_downloading != null) {
			btn_downloading.setTextColor(this.getResources().getColor(
					R.color.tab_uncheck_font));
			btn_downloading.setSelected(false);
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_downloaded != null) {
			btn_downloaded.setTextColor(this.getResources().getColor(
					R.color.tab_uncheck_font));
			btn_downloaded.setSelected(false);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * 切换为原文显示
	 */
	void toDownloadingPage( ) {
		if (btn_download != null) {
			btn_download.setSelected(false);

			btn_download.setTextColor(this.getResources().getColor(
					R.color.tab_uncheck_font));
			btn_download.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_downloading != null) {
			btn_downloading.setTextColor(this.getResources().getColor(R.color.orange));
			btn_downloading.setSelected(true);
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg_over);

		}
		if (btn_downloaded != null) {
			btn_downloaded.setTextColor(this.getResources().getColor(
					R.color.tab_uncheck_font));
			btn_downloaded.setSelected(false);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
		}

	}

	/**
	 * 切换为组合显示
	 */
	void toDownloadedPage( ) {
		if (btn_download != null) {
			btn_download.setSelected(false);
			btn_download.setTextColor(this.getResources().getColor(
					R.color.tab_uncheck_font));
			btn_download.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_downloading != null) {
			btn_downloading.setTextColor(this.getResources().getColor(
					R.color.tab_uncheck_font));
			btn_downloading.setSelected(false);
			btn_downloading.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_downloaded != null) {
			btn_downloaded.setTextColor(this.getResources().getColor(R.color.orange));
			btn_downloaded.setSelected(true);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	/**
	 * Opens the same share dialog as favTitleOnClickListener, but without setting
	 * DialogThridUtils.shareTitle first.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public void autoPlay() {

	}

	/**
	 * 手势监听器，用于判断左右划动
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// oldx is kept between ACTION_DOWN and ACTION_UP; distance is the 100-pixel threshold for
		// a swipe.
		float oldx = 0, newx = 0, distance = 100;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true on ACTION_DOWN keeps the rest of the gesture, including ACTION_UP,
			// coming to this listener.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				newx = event.getX();
				// A move of at least 100 px changes passage. Down at 50 and up at 180 gives 130,
				// so curPosition goes up by one; down at 300 and up at 150 gives -150, so it goes
				// back one. Smaller moves only consume the event.
				if (newx - oldx >= distance) { // 向右划
					curPosition++;
					refreshData(curPosition);
				} else if (newx - oldx <= -distance) {
					curPosition--;
					refreshData(curPosition);
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Registered in ini and removed in onDestroy; every call state reaches the default branch, so
	 * a call changes nothing here.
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

}
