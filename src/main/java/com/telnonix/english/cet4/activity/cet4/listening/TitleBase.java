/*
 * Plays one listening title of an exam section and shows its transcript and questions. onCreate
 * reads title, index, year, type and test from the launching intent. ini then takes the title's
 * answers, transcript sentences and audio path from DataManager's shared lists, and findView,
 * setView and addListener bind them to the views. Player callbacks and the seek bar keep
 * currParagraph in step with the audio, and handler moves the highlight in the two SubtitleSynView
 * pages. Changing title goes through refreshData, and handler_2 drives auto-advance: next title,
 * next section via initData, or the next D recording.
 */
package com.telnonix.english.cet4.activity.cet4.listening;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.PlaySettingActivity;
import com.telnonix.english.cet4.adapter.cet4.cet4listening.TitleQuestionAdapter;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.entity.VipInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.VipInfoRequest;
import com.telnonix.english.cet4.protocol.VipInfoResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.cet4listening.TLDBHelper;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Per-title state (sectionAnswer, sectiontext, titleList, titlepath, isSectionD and the adapter's
 * answerList) is overwritten as a set by ini and both refreshData overloads, so a new branch there
 * must assign all of these fields or stale values from the previous title remain.
 */
public class TitleBase extends BasisActivity {

	private static boolean isOpens = true;
	/**
	 * Shown at the start of onCreate and dismissed at its end, so it covers only the synchronous
	 * setup, not audio loading.
	 */
	private CustomDialog wettingDialog;
	private Button btn_download;
	private Button btn_downloading;
	private Button btn_downloaded;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;

	/**
	 * Holds the whole answer list of the current section, taken from DataManager; ini and
	 * refreshData filter it down to the rows for one title.
	 */
	public ArrayList<AnswerAB> sectionAnswer;
	/**
	 * Transcript sentences of the current title. getParagraph searches it by Timing and both
	 * subtitle views display it. Outside section D it is usually the subTexts list object held by
	 * DataManager, not a separate list.
	 */
	public ArrayList<Text> sectiontext;
	public ArrayList<Explain> sectionExplain;
	/**
	 * Titles of the current section; its size bounds the next-title button and the auto-advance in
	 * handler_2.
	 */
	private ArrayList<String> titleList;
	/**
	 * Position passed in the intent, -1 when the extra is absent. ini copies it into curPosition,
	 * and refreshData overwrites it with the position it is given.
	 */
	private int index = 0;
	/**
	 * 1-based number of the section D recording. It is read only to build the D titlepath and is
	 * raised by handler_2 up to 4.
	 */
	private int indexC = 1;
	private String title;
	private String year;
	private String type;
	/**
	 * When true, initData reads the TEST tables and ini and refreshData take their test branches,
	 * which cover only types A, B and C.
	 */
	private boolean test;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private MyPhoneStateListener phoneStateListener;
	private Button backButton;
	private Button switchSPButton;
	private Button preSpeedButton;
	private Button nextSpeedButton;
	private Button prevTitleButton;
	private Button nextTitleButton;

	private Button shaerImageView;

	private TextView titleNameTextView;
	private ImageView favTitleImageView;
	private ImageView switchTQImageView;

	private ViewFlipper container;
	/**
	 * Index of the ViewFlipper child on screen (0, 1 or 2). It is loaded from "exerciseMode", but
	 * setView always resets it to 0.
	 */
	private int curView;
	/**
	 * Position in titleList of the title being played. The prev and next buttons, handler_2 and
	 * swipes move it before calling refreshData with it.
	 */
	private int curPosition;
	/**
	 * File path handed to Player.playUrl and playAnother: pathRoot/year/title, or
	 * pathRoot/year/C<indexC>.mp3 in section D.
	 */
	private String titlepath;

	private WordCard wordCard;

	private ListView answerListViewTQ;
	private TitleQuestionAdapter adapter;
	private SubtitleSynView currentTextViewTQ;
	/**
	 * 1-based number of the highlighted sentence, and 0 while playback is before the first
	 * sentence's Timing. The handler skips syncing while it is 0.
	 */
	private int currParagraph = 0;

	private ListView answerListViewQ;
	private SubtitleSynView currentTextViewT = null;

	private Player player;

	/**
	 * Scratch answer used while merging section D sentences with questions. It is nulled after
	 * each add so the next row starts fresh.
	 */
	AnswerAB aba;

	private SeekBar seekBar;

	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;

	Intent intent;
	/**
	 * Passed to TitleQuestionAdapter, and true only after a section D branch has run.
	 */
	private boolean isSectionD = false;

	private String BeginTime;
	private String EndTime;
	private String LessonId;
	private String updateTime;
	private String DeviceIP;
	private String DeviceMAC;
	private GetDeviceInfo getDeviceInfo;
	private StudyRecordInfo studyRecordInfo;
	private String PackName;
	private String PackNumb;
	private String TestNumber;
	private String TitleName;
	/**
	 * Replaced by the server's VipInfo whenever GetVipInfo receives a "200" result that parses,
	 * even when that VIP period has ended.
	 */
	public VipInfo vi = new VipInfo();
	/**
	 * A message with what 0 makes this handler call autoPlay, which builds a new Player and starts
	 * titlepath. Other codes are ignored.
	 */
	Handler handler_3 = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				autoPlay();
				break;

			default:

				break;

			}
		}
	};

	/**
	 * Builds the page for the title chosen by the caller. The window feature is requested before
	 * setContentView, as Android requires.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cet4_listening_title_base);
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();
		intent = getIntent();
		title = intent.getStringExtra("title");
		// -1 is the default when no "index" extra is present, and ini uses it unchanged as the
		// list position.
		index = intent.getIntExtra("index", -1);
		year = intent.getStringExtra("year");
		type = intent.getStringExtra("type");
		test = intent.getBooleanExtra("test", false);

		// The listener is removed again in onDestroy with LISTEN_NONE, so the telephony service
		// does not keep a reference to this activity.
		TelephonyManager tpm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		phoneStateListener = new MyPhoneStateListener();
		tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// Gives ini's section C and D paths a list to append sentences to, since those paths add
		// to sectiontext rather than assign it.
		if(sectiontext==null){
			sectiontext = new ArrayList<Text>();
		}
		
		// Order matters: ini creates the adapter and fills sectiontext, setView then feeds
		// sectiontext to the views, and addListener attaches the adapter to both list views.
		ini();
		findView();
		setView();
		addListener();

		// Shows the play icon until the Player reports playSuccess or playResume.
		switchSPButton.setBackgroundResource(R.drawable.button_play);

		// Without auto-next no Player exists yet, and the play button creates one on its first
		// press.
		if (SettingConfig.Instance(this).isAutoNextTitle()) {
			autoPlay();
		}
		wettingDialog.dismiss();
	}

	/**
	 * Reloads DataManager's section lists for strYear and type from TLDBHelper. The year label is
	 * reduced to a table key by removing marker characters: "2016年06月第1套" loses 年, 月, 第 and 套 in
	 * turn and becomes "2016061".
	 */
	private void initData(String strYear, String type) {
		String s = strYear;
		s = s.replace("年", "");
		s = s.replace("月", "");
		s = s.replace("第", "");
		s = s.replace("套", "");
		s = s.replace("星火版", "");
		// All eight section lists and the explains are cleared first, so after a section change
		// only the requested type holds data. The C and D branches below then replace the field
		// references with new lists instead of filling the cleared ones.
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();
		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();
		DataManager.Instance().explains.clear();
		TLDBHelper kaoyandbHelper = new TLDBHelper(TitleBase.this);
		// Normal mode reads the A4, B4 and C4 tables; test mode reads the TEST_ tables in the else
		// branch.
		if (test == false) {
			// Types "A" and "B" both read the A4 tables. A row whose Sound title contains "-"
			// goes to the B lists, any other row to the A lists.
			if (type.equals("A")) {
				ArrayList<AnswerAB> InfosA = new ArrayList<AnswerAB>();
				InfosA = kaoyandbHelper.getSectionAByYear(s,
						kaoyandbHelper.TABLE_ANSWERA4);

				ArrayList<TextAB> textA = new ArrayList<TextAB>();
				textA = kaoyandbHelper.getTextsByYear(s,
						kaoyandbHelper.TABLE_TEXTA4, 0);

				// InfosA and textA are paired by index, so row i of the answers is taken to belong
				// to row i of the texts.
				for (int i = 0; i < InfosA.size(); i++) {
					// Stops adding at the shorter of the answer and text results, so rows beyond
					// that are skipped.
					if(i<InfosA.size() && i<textA.size()){
						
					if (InfosA.get(i).Sound.contains("-")) {
						// 是Bsection， 添加到SectionB的数据结构中
						DataManager.Instance().sectionAnswerB.add(InfosA.get(i));
						DataManager.Instance().sectionBtext.add(textA.get(i));
					} else {
						DataManager.Instance().sectionAnswerA.add(InfosA.get(i));
						DataManager.Instance().sectionAtext.add(textA.get(i));
					}
				}
				}
			}

			// Type B loads exactly as type A, so after either call both the A and B lists are
			// filled by the same split on "-".
			if (type.equals("B")) {
				ArrayList<AnswerAB> InfosA = new ArrayList<AnswerAB>();
				InfosA = kaoyandbHelper.getSectionAByYear(s,
						kaoyandbHelper.TABLE_ANSWERA4);

				ArrayList<TextAB> textA = new ArrayList<TextAB>();
				textA = kaoyandbHelper.getTextsByYear(s,
						kaoyandbHelper.TABLE_TEXTA4, 0);

				for (int i = 0; i < InfosA.size(); i++) {
					if(i<InfosA.size() && i<textA.size()){
					if (InfosA.get(i).Sound.contains("-")) {
						// 是Bsection， 添加到SectionB的数据结构中
						DataManager.Instance().sectionAnswerB.add(InfosA.get(i));
						DataManager.Instance().sectionBtext.add(textA.get(i));
					} else {
						DataManager.Instance().sectionAnswerA.add(InfosA.get(i));
						DataManager.Instance().sectionAtext.add(textA.get(i));
					}
				}
				}
			}

			// Section C comes straight from the B4 tables, with no split. The last argument of
			// getTextsByYear is 1 here and 0 for A and B.
			if (type.equals("C")) {
				DataManager.Instance().sectionAnswerC = kaoyandbHelper
						.getSectionAByYear(s, kaoyandbHelper.TABLE_ANSWERB4);
				DataManager.Instance().sectionCtext = kaoyandbHelper
						.getTextsByYear(s, kaoyandbHelper.TABLE_TEXTB4, 1);

			}

			// Section D uses the C-style reader methods on the C4 tables. Its texts carry
			// subTextCs, which ini and refreshData merge with the questions.
			if (type.equals("D")) {
				DataManager.Instance().sectionAnswerD = kaoyandbHelper
						.getSectionCbyYear(s, kaoyandbHelper.TABLE_ANSWERC4);

				DataManager.Instance().sectionDtext = kaoyandbHelper
						.getTextCsByYear(s, kaoyandbHelper.TABLE_TEXTC4);
			}

			// The explains are reloaded for every type, so they always belong to the year just
			// loaded.
			DataManager.Instance().explains = kaoyandbHelper.getExplains(s,
					kaoyandbHelper.TABLE_EXPLAIN4, 1); // 解析内存

		} else {

			// In test mode each of A, B and C writes its TEST table results into sectionAnswerB
			// and sectionBtext. A test-mode type D loads nothing but the explains.
			if (type.equals("A")) {
				DataManager.Instance().sectionAnswerB = kaoyandbHelper
						.getSectionAByYear(s,
								kaoyandbHelper.TABLE_TEST_ANSWERA4);
				DataManager.Instance().sectionBtext = kaoyandbHelper
						.getTextsByYear(s, kaoyandbHelper.TABLE_TEST_TEXTA4, 0);
			}

			if (type.equals("B")) {
				DataManager.Instance().sectionAnswerB = kaoyandbHelper
						.getSectionAByYear(s,
								kaoyandbHelper.TABLE_TEST_ANSWERB4);
				DataManager.Instance().sectionBtext = kaoyandbHelper
						.getTextsByYear(s, kaoyandbHelper.TABLE_TEST_TEXTB4, 0);
			}

			if (type.equals("C")) {
				DataManager.Instance().sectionAnswerB = kaoyandbHelper
						.getSectionAByYear(s,
								kaoyandbHelper.TABLE_TEST_ANSWERC4);
				DataManager.Instance().sectionBtext = kaoyandbHelper
						.getTextsByYear(s, kaoyandbHelper.TABLE_TEST_TEXTC4, 0);
			}
			DataManager.Instance().explains = kaoyandbHelper.getExplains(s,
					kaoyandbHelper.TABLE_TEST_EXPLAIN4, 1); // 解析内存

		}
	}

	/**
	 * Runs at every return to the page, so the VIP query is sent each time and the wake lock can
	 * be taken again after onStop released it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GetVipInfo();
		Constant.SetActivityResume(this);
		MobclickAgent.onResume(this);
		// A wake lock is taken on resume while "keepScreenLit" is set and none is held. onStop
		// releases it.
		if (ConfigManager.Instance(TitleBase.this).loadBoolean("keepScreenLit")
				&& (wakeLock == null || !wakeLock.isHeld())) {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while the lock is
			// held.
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
			wakeLock.acquire();
		}
	}

	/**
	 * Only tells Constant the activity paused; playback keeps going here and is paused in onStop
	 * instead.
	 */
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * Pending handler_2 messages are removed first, so an auto-advance queued 15 seconds earlier
	 * cannot run refreshData or playAnother on a destroyed page.
	 */
	@Override
	protected void onDestroy() {
		handler_2.removeCallbacksAndMessages(null);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		// player is null when playback was never started, because it is only created in autoPlay.
		if(player!=null){
			player.stop();
		}
		super.onDestroy();
	}

	/**
	 * Playback pauses when the page is hidden unless "backgroundPlay" is set. The wake lock taken
	 * in onResume is released either way.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!ConfigManager.Instance(TitleBase.this).loadBoolean("backgroundPlay") && player != null) {
			player.pause();
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Sets the per-title state for position index. Title file names give the question range:
	 * "第11-15题.mp3" loses 第, 题 and .mp3 to become "11-15", which splits into nStart 11 and nEnd
	 * 15, and answers numbered 11 to 15 are shown. "第3题.mp3" gives nStart = nEnd = 3.
	 */
	public void ini() {
		String temp = type;

		String year1 = year;
		if(year.equals("2016060"))
		{
			year1 = "2016060";
		}
		curPosition = index;
		// Rows given to the adapter. It is built fresh here, while sectionAnswer stays the whole
		// section list.
		ArrayList<AnswerAB> answerList = new ArrayList<AnswerAB>();
		if (test) {
			isSectionD = false;
			// Each test branch checks that curPosition is inside the title list before calling
			// get, and takes the transcript by the same position as the title.
			if (temp.equals("A") && DataManager.Instance().titleListA.size() > curPosition) {
				String s = DataManager.Instance().titleListA.get(curPosition);
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				titleList = DataManager.Instance().titleListA;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListA.get(curPosition);

				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");

				// This assigns DataManager's own subTexts list, so anything later added to
				// sectiontext also lands in DataManager.
				sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
				// parseInt throws NumberFormatException if anything other than digits and spaces
				// is left after the markers are removed.
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
					}
				}

			} else if (temp.equals("B")
					&& DataManager.Instance().titleListB.size() > curPosition) {
				String s = DataManager.Instance().titleListB.get(curPosition);
				sectionAnswer = DataManager.Instance().sectionAnswerB;
				titleList = DataManager.Instance().titleListB;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListB.get(curPosition);

				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");

				sectiontext = DataManager.Instance().sectionBtext.get(curPosition).subTexts;
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
					}
				}

			} else if (temp.equals("C")
					&& DataManager.Instance().titleListC.size() > curPosition) {
				String s = DataManager.Instance().titleListC.get(curPosition);
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				titleList = DataManager.Instance().titleListC;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListC.get(curPosition);

				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");

				sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
					}
				}
			}

			sectionExplain = DataManager.Instance().explains;
		} else {
			// In normal mode a type A title has exactly one answer, at the same position as the
			// title in titleListA.
			if (temp.equals("A")
					&& DataManager.Instance().titleListA.size() > curPosition) {
				isSectionD = false;
				String s = DataManager.Instance().titleListA.get(curPosition);
				titleList = DataManager.Instance().titleListA;
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
				sectionExplain = DataManager.Instance().explains;
				// sectionAnswerA must have at least curPosition + 1 rows, or get throws.
				answerList.add(sectionAnswer.get(curPosition));

				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListA.get(curPosition);

			} else if (temp.equals("B")
					&& DataManager.Instance().titleListB.size() > curPosition) {
				isSectionD = false;
				String s = DataManager.Instance().titleListB.get(curPosition);
				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerB;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
						if (sectionAnswer.get(j).Number == nStart) {
							sectiontext = DataManager.Instance().sectionBtext.get(j).subTexts;
						}

					}
				}

				titleList = DataManager.Instance().titleListB;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListB.get(curPosition);

			} else if (temp.equals("C")
					&& DataManager.Instance().titleListC.size() > curPosition) {
				isSectionD = false;
				String s = DataManager.Instance().titleListC.get(curPosition);
				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerC;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
						int kk = j;
						if ((sectionAnswer.get(j).Number == nStart)
								&& (kk < DataManager.Instance().sectionCtext.size())) {
							// Copies sentence by sentence into the list created in onCreate
							// instead of assigning a reference.
							for (int jj = 0; jj < DataManager
									.Instance().sectionCtext.get(kk).subTexts
									.size(); jj++) {
								sectiontext
										.add(DataManager.Instance().sectionCtext
												.get(kk).subTexts.get(jj));
							}
						}
					}

				}

				titleList = DataManager.Instance().titleListC;
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListC.get(curPosition);

			} else if (temp.equals("D")
					&& DataManager.Instance().titleListD.size() > curPosition) {

				isSectionD = true;
				int k;
				if ((curPosition <= DataManager.Instance().titleListD.size())
						&& (DataManager.Instance().titleListD.size() > 0)) {
					String s = DataManager.Instance().titleListD
							.get(curPosition);
					s = s.replace("第", "");
					s = s.replace("题", "");
					s = s.replace(".mp3", "");
					String[] strs = s.split("-");

					// answerList was just created above and is never null here. sectionAnswer and
					// sectiontext can be null only if no earlier branch or onCreate set them.
					if (answerList == null) {
						answerList = new ArrayList<AnswerAB>();
					}
					if (sectionAnswer == null) {
						sectionAnswer = new ArrayList<AnswerAB>();
					}

					if (sectiontext == null) {
						sectiontext = new ArrayList<Text>();
					}
					 k = 0;
					// Worked case: a sentence "What does the man say" against question k "What
					// does the woman mean" matches on the first two words "What" and "does", so a
					// copy of question k is added and k moves on to the next question.
					for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
						for (int jj = 0; jj < DataManager.Instance().sectionDtext
								.get(j).subTextCs.size(); jj++) {
							Text stAB = new Text();
							stAB.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(jj).NumberIndex;
							stAB.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(jj).Timing1;
							stAB.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(jj).Sentence;
							// split(" ") yields one element for a sentence without spaces, which
							// fails the length > 1 tests of the first two matches.
							String[] str1s = stAB.Sentence.split(" ");
							// Once every D question has been matched (k equals the size), the
							// remaining sentences are no longer added to sectiontext or
							// answerList.
							if (k < DataManager.Instance().sectionAnswerD.size()) {
								String[] str2s = DataManager.Instance().sectionAnswerD.get(k).Question
										.split(" ");
								// First test: the first two words of the sentence equal the first
								// two words of question k.
								if (str1s.length > 1 && str2s.length > 1 && (str1s[0].equals(str2s[0]))
										&& (str1s[1].equals(str2s[1]))) {

									aba = new AnswerAB();
									// The answer row is a copy of question k with Number, TestTime
									// and sound fields, not the DataManager object itself.
									aba.Answer = (aba.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer);
									aba.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
									aba.Question = (aba.Question + DataManager.Instance().sectionAnswerD.get(k).Question);
									aba.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
									aba.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
									aba.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
									answerList.add(aba);

									aba = null;
									k++;
								} else if (str1s.length > 1 && str2s.length > 1 && (str1s[(str1s.length - 1)]
										.equals(str2s[(str2s.length - 1)]))
										&& (str1s[(str1s.length - 2)]
												.equals(str2s[(str2s.length - 2)]))) {
									aba = new AnswerAB();
									aba.Answer = (aba.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer);
									aba.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
									aba.Question = (aba.Question + DataManager.Instance().sectionAnswerD.get(k).Question);
									aba.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
									aba.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
									aba.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
									answerList.add(aba);

									aba = null;
									k++;
								} else if (!str1s[(str1s.length - 1)]
										.equals(str2s[(str2s.length - 1)])) {
									aba = new AnswerAB();
									aba.Answer = "";
									aba.TestTime = "";
									aba.Question = stAB.Sentence;
									aba.Number = stAB.NumberIndex;
									aba.localSound = "";
									aba.Sound = "";
									answerList.add(aba);

									aba = null;
								}

								// The sentence joins the transcript whenever k was in range,
								// whichever of the three cases ran.
								sectiontext.add(stAB);
							}
						}

					}

				}
				titleList = DataManager.Instance().titleListD;
				sectionExplain = DataManager.Instance().explains;
				// D audio follows indexC, not the title. indexC 1 gives pathRoot/year/C1.mp3.
				// handler_2 raises indexC.
				titlepath = DataManager.Instance().pathRoot + "/" + year1
						+ "/C" + (indexC) + ".mp3";

			}
		}

		// A new study record is filled on every ini call with fixed app and lesson values and this
		// device's IP, MAC and type. Player callbacks later write its BeginTime, EndTime, EndFlg
		// and IsUpload.
		getDeviceInfo = new GetDeviceInfo(TitleBase.this);
		studyRecordInfo = new StudyRecordInfo();
		studyRecordInfo.appId = "220";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet4";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";

		// The pairs are used together: lefinAnimation with rightoutAnimation when moving to the
		// next title, rightinAnimation with leftoutAnimation when moving back.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);


		// The adapter receives the tp word-pick callback and the study record. refreshData later
		// swaps only answerList and packNameString on this same instance.
		adapter = new TitleQuestionAdapter(TitleBase.this, answerList,type, tp, studyRecordInfo,titlepath,isSectionD);
		adapter.title = this.title;
		// This value is overwritten by setView, which shows child 0 and sets curView to 0.
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");

	}

	/**
	 * 初始化页面的所有控件
	 */
	public void findView() {
		// Only looks up views and sets the title text; it does not read any playback state, so it
		// can run before or after ini.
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

		// 设置标题
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(android.view.View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(android.view.View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.set);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		// Only a title of at most 8 characters is rewritten: exactly "2016年06月" (8 characters)
		// becomes "新题型模拟题". A longer title such as "2016年06月第0套" (11 characters) fails the length
		// test and keeps its text.
		if (title.contains("2016年06月") && title.length() < 9)
		{
			title = title.replace("2016年06月", "新题型模拟题");
			title = title.replace("新题型模拟题第0套", "官方新题型样卷");
		}
		// Keeps the first 9 characters, drops the 10th and 11th, and then removes "星火版" from the
		// rest. substring throws if the title has fewer than 11 characters.
		if(title.contains("星火版"))
		{
			title = title.substring(0, 9) + title.substring(11);
			title = title.replace("星火版", "");
		}
		tv_title_name.setText(this.title);

	}

	/**
	 * 初始化页面其余控件的值
	 */
	public void setView() {
		// The TQ page is initialised to show one sentence at a time, and the T page below shows
		// the whole text.
		currentTextViewTQ.setTextList(sectiontext);

		currentTextViewTQ.setTpstcb(tp);// 取词回调
		currentTextViewTQ.initSubtitleOneSectence("TitleBase"); // 初始化显示

		currentTextViewT.setTextList(sectiontext);
		// year is read from the intent again because handler_2 may have reassigned the field while
		// chaining sections.
		year = intent.getStringExtra("year");
		// Attributes need the first sentence's NumberIndex, so they are skipped for an empty
		// transcript.
		if (sectiontext.size() > 0) {
			currentTextViewT.AttributeSet(
					year,
					TransTextTime(year),
					"cet4_listening_text", sectiontext.get(0).NumberIndex + "");

		}
		currentTextViewT.setTpstcb(tp);// 取词回调
		currentTextViewT.initSubtitleSum("TitleBase"); // 初始化显示

		// The later setDisplayedChild(0) replaces this choice, so whenever setView runs, including
		// at the end of each refreshData, the first child and the first tab are shown.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

		ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");

		container.setDisplayedChild(0);
		curView = 0;
		toDownloadPage();
	}

	/**
	 * 布局文件中的控件添加监听事件
	 */
	public void addListener() {
		// The back button and the left title button share one listener, as do the settings button
		// and the right title button.
		backButton.setOnClickListener(backOnClickListener); // 返回监听
		favTitleImageView.setOnClickListener(favTitleOnClickListener);
		switchTQImageView.setOnClickListener(switchTQOnClickListener);
		prevTitleButton.setOnClickListener(preTitleOnClickListener);
		preSpeedButton.setOnClickListener(preSpeedOnClickListener);
		switchSPButton.setOnClickListener(switchSpOnClickListener);
		nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
		nextTitleButton.setOnClickListener(nextTitleOnClickListener);
		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		// Both list views show the same adapter, so changing adapter.answerList in refreshData
		// updates both at once.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);
		shaerImageView.setOnClickListener(shareClickListener);
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);

	}

	/**
	 * 初始化音频播放器
	 */
	public void autoPlay() {
		// Builds a new Player on each call and starts titlepath. Callers that already have a
		// Player use playAnother instead, so normally only one Player exists.
		player = new Player(TitleBase.this, onPlayStateChangedListener, seekBar);
		player.playUrl(titlepath);
		// BeginTime marks the start of the listening session in the study record; playResume
		// renews it.
		BeginTime = getDeviceInfo.getCurrentTime();
		studyRecordInfo.BeginTime = BeginTime;
	}

	/**
	 * 获取现在播放的段落的编号 根据当前音频的播放时间，在段落集合查找出对应的段落
	 * */
	public int getParagraph(int second) {
		// Returns how many sentences have started by second, which is the 1-based number of the
		// current sentence. With Timings 0, 5, 12 and second 7, i = 0 and i = 1 pass and i = 2
		// stops the loop, giving 2. A second before the first Timing gives 0. This relies on
		// Timings rising through the list.
		int step = 0;
		if ((sectiontext == null) || (sectiontext.size() == 0)) {
			return step;
		}
		for (int i = 0; (i < sectiontext.size())
				&& (second >= sectiontext.get(i).Timing); i++) {
			step = i + 1;
		}
		return step;
	}

	/**
	 * 切换音频文件时，调用该接口，重新设置显示列表的内容 根据传递的position，重设音频显示列表的内容和音频的播放地址
	 * 
	 * @param position页面的下标
	 */
	public void refreshData(int position) {
		// Rebuilds the per-title state for position like ini, then pushes it into the views. Every
		// caller passes curPosition, so branches that read curPosition get the same title as
		// position.
		String temp = type;

		String year1 = year;
		if(year.equals("2016060"))
		{
			year1 = "2016060";
		}
		index = position;
		// Highlighting restarts from no sentence until the seek bar reports a new position.
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		ArrayList<AnswerAB> answerList = new ArrayList<AnswerAB>();
		if (test) {
			isSectionD = false;
			if (temp.equals("A")
					&& DataManager.Instance().titleListA.size() > index) {
				String s = DataManager.Instance().titleListA.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				titleList = DataManager.Instance().titleListA;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListA.get(index);
				sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;

				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
					}
				}
			} else if (temp.equals("B")
					&& DataManager.Instance().titleListB.size() > index) {
				String s = DataManager.Instance().titleListB.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerB;
				titleList = DataManager.Instance().titleListB;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListB.get(index);

				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
					}
				}

			} else if (temp.equals("C")
					&& DataManager.Instance().titleListC.size() > index) {
				String s = DataManager.Instance().titleListC.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				titleList = DataManager.Instance().titleListC;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListC.get(index);
				// This test C branch takes the transcript at curPosition, which equals index
				// because callers pass curPosition.
				sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;

				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
					}
				}
			}
			sectionExplain = DataManager.Instance().explains;
		} else {
			if (temp.equals("A")
					&& DataManager.Instance().titleListA.size() > index) {
				String s = DataManager.Instance().titleListA.get(position);
				titleList = DataManager.Instance().titleListA;
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				sectiontext = DataManager.Instance().sectionAtext.get(position).subTexts;
				sectionExplain = DataManager.Instance().explains;
				answerList.add(sectionAnswer.get(position));

				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListA.get(position);
			} else if (temp.equals("B")
					&& DataManager.Instance().titleListB.size() > index) {
				isSectionD = false;
				String s = DataManager.Instance().titleListB.get(curPosition);
				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerB;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
						if (sectionAnswer.get(j).Number == nStart) {
							sectiontext = DataManager.Instance().sectionBtext.get(j).subTexts;
						}

					}
				}

				titleList = DataManager.Instance().titleListB;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListB.get(curPosition);

			} else if (temp.equals("C")
					&& DataManager.Instance().titleListC.size() > index) {
				String s = DataManager.Instance().titleListC.get(position);
				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
						int k = j;
						if ((sectionAnswer.get(j).Number == nStart)
								&& (k < DataManager.Instance().sectionCtext.size())) {
							sectiontext = DataManager.Instance().sectionCtext
									.get(k).subTexts;
						}

					}
				}
				titleList = DataManager.Instance().titleListC;
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListC.get(position);
			} else if (temp.equals("D")
					&& DataManager.Instance().titleListD.size() > index) {

				isSectionD = true;
				int k;
				if ((index <= DataManager.Instance().titleListD.size())
						&& (DataManager.Instance().titleListD.size() > 0)) {
					String s = DataManager.Instance().titleListD.get(index);
					s = s.replace("第", "");
					s = s.replace("题", "");
					s = s.replace(".mp3", "");
					String[] strs = s.split("-");
					if (answerList == null) {
						answerList = new ArrayList<AnswerAB>();
					}
					if (sectionAnswer == null) {
						sectionAnswer = new ArrayList<AnswerAB>();
					}

					// A new list is made here, so refreshing section D again does not stack
					// sentences from the previous pass.
					sectiontext = new ArrayList<Text>();
					 k = 0;
					for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
						for (int jj = 0; jj < DataManager.Instance().sectionDtext
								.get(j).subTextCs.size(); jj++) {
							Text stAB = new Text();
							stAB.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(jj).NumberIndex;
							stAB.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(jj).Timing1;
							stAB.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(jj).Sentence;
							String[] str1s = stAB.Sentence.split(" ");
							if (k < DataManager.Instance().sectionAnswerD.size()) {
								String[] str2s = DataManager.Instance().sectionAnswerD.get(k).Question
										.split(" ");

								if (str1s.length > 1 && str2s.length > 1 && (str1s[0].equals(str2s[0]))
										&& (str1s[1].equals(str2s[1]))) {
									aba = new AnswerAB();
									aba.Answer = (aba.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer);
									aba.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
									aba.Question = (aba.Question + DataManager.Instance().sectionAnswerD.get(k).Question);
									aba.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
									aba.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
									aba.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
									answerList.add(aba);
									aba = null;
									k++;
								} else if (str1s.length > 1 && str2s.length > 1 && (str1s[(str1s.length - 1)]
										.equals(str2s[(str2s.length - 1)]))
										&& (str1s[(str1s.length - 2)]
												.equals(str2s[(str2s.length - 2)]))) {
									aba = new AnswerAB();
									aba.Answer = (aba.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer);
									aba.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
									aba.Question = (aba.Question + DataManager.Instance().sectionAnswerD.get(k).Question);
									aba.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
									aba.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
									aba.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
									answerList.add(aba);
									aba = null;
									k++;
								} else if (!str1s[(str1s.length - 1)]
										.equals(str2s[(str2s.length - 1)])) {
									aba = new AnswerAB();
									aba.Answer = "";
									aba.TestTime = "";
									aba.Question = stAB.Sentence;
									aba.Number = stAB.NumberIndex;
									aba.localSound = "";
									aba.Sound = "";
									answerList.add(aba);
									aba = null;
								}
								sectiontext.add(stAB);
							}
						}
					}
				}
				titleList = DataManager.Instance().titleListD;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1
						+ "/C" + (indexC) + ".mp3";

			}
		}
		// Both text pages take the paper attributes from the first answer's TestTime, and
		// sectiontext must then hold at least one sentence for get(0).
		if (answerList.size() > 0) {
			currentTextViewT.AttributeSet((answerList.get(0)).TestTime,
					TransTextTime((answerList.get(0)).TestTime),
					"cet4_listening_text", sectiontext.get(0).NumberIndex + "");
			currentTextViewTQ.AttributeSet(
					(answerList.get(0)).TestTime,
					TransTextTime((answerList.get(0)).TestTime),
					"cet4_listening_text", sectiontext.get(0).NumberIndex + "");
		}
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		// The seek bar restarts at 0 for the new audio; the Player's own position is set by
		// playAnother afterwards.
		seekBar.setProgress(0);
		adapter.answerList = answerList;
		adapter.packNameString = type;
		adapter.notifyDataSetChanged();
		// setView re-sets the text lists and resets the flipper to child 0 and the first tab.
		setView();

	}

	/**
	 * Same rebuild as refreshData(int), called from handler_2 during auto-advance. Here the TQ
	 * page gets its attributes before the T page.
	 */
	public void refreshData(int position, String beginTime) {
		String temp = type;

		String year1 = year;
		if(year.equals("2016060"))
		{
			year1 = "2016060";
		}
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		index = position;
		ArrayList<AnswerAB> answerList = new ArrayList<AnswerAB>();
		if (test) {
			isSectionD = false;
			if (temp.equals("A") && DataManager.Instance().titleListA.size() > index) {
				String s = DataManager.Instance().titleListA.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				titleList = DataManager.Instance().titleListA;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListA.get(index);
				sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;

				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
					}
				}
			} else if (temp.equals("B")
					&& DataManager.Instance().titleListB.size() > index) {
				String s = DataManager.Instance().titleListB.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerB;
				titleList = DataManager.Instance().titleListB;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListB.get(index);

				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
					}
				}

			} else if (temp.equals("C")
					&& DataManager.Instance().titleListC.size() > index) {
				String s = DataManager.Instance().titleListC.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				titleList = DataManager.Instance().titleListC;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListC.get(index);
				sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;

				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
					}
				}
			}
			sectionExplain = DataManager.Instance().explains;
		} else {
			if (temp.equals("A") && DataManager.Instance().titleListA.size() > index) {
				String s = DataManager.Instance().titleListA.get(position);
				titleList = DataManager.Instance().titleListA;
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				sectiontext = DataManager.Instance().sectionAtext.get(position).subTexts;
				sectionExplain = DataManager.Instance().explains;
				answerList.add(sectionAnswer.get(position));

				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListA.get(position);
			} else if (temp.equals("B")
					&& DataManager.Instance().titleListB.size() > index) {
				isSectionD = false;
				String s = DataManager.Instance().titleListB.get(curPosition);
				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerB;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
						if (sectionAnswer.get(j).Number == nStart) {
							sectiontext = DataManager.Instance().sectionBtext.get(j).subTexts;
						}

					}
				}

				titleList = DataManager.Instance().titleListB;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListB.get(curPosition);

			} else if (temp.equals("C")
					&& DataManager.Instance().titleListC.size() > index) {
				String s = DataManager.Instance().titleListC.get(position);
				s = s.replace("第", "");
				s = s.replace("题", "");
				s = s.replace(".mp3", "");
				String[] strs = s.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[(strs.length - 1)].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if ((sectionAnswer.get(j).Number >= nStart)
							&& (sectionAnswer.get(j).Number <= nEnd)) {
						answerList.add(sectionAnswer.get(j));
						int k = j;
						if ((sectionAnswer.get(j).Number == nStart)
								&& (k < DataManager.Instance().sectionCtext.size())) {
							sectiontext = DataManager.Instance().sectionCtext
									.get(k).subTexts;
						}

					}
				}
				titleList = DataManager.Instance().titleListC;
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/"
						+ DataManager.Instance().titleListC.get(position);
			} else if (temp.equals("D")
					&& DataManager.Instance().titleListD.size() > index) {

				isSectionD = true;
				int k;
				if ((index <= DataManager.Instance().titleListD.size())
						&& (DataManager.Instance().titleListD.size() > 0)) {
					String s = DataManager.Instance().titleListD.get(index);
					s = s.replace("第", "");
					s = s.replace("题", "");
					s = s.replace(".mp3", "");
					String[] strs = s.split("-");
					if (answerList == null) {
						answerList = new ArrayList<AnswerAB>();
					}
					if (sectionAnswer == null) {
						sectionAnswer = new ArrayList<AnswerAB>();
					}

					sectiontext = new ArrayList<Text>();
					 k = 0;
					for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
						for (int jj = 0; jj < DataManager.Instance().sectionDtext
								.get(j).subTextCs.size(); jj++) {
							Text stAB = new Text();
							stAB.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(jj).NumberIndex;
							stAB.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(jj).Timing1;
							stAB.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(jj).Sentence;
							String[] str1s = stAB.Sentence.split(" ");
							if (k < DataManager.Instance().sectionAnswerD.size()) {
								String[] str2s = DataManager.Instance().sectionAnswerD.get(k).Question
										.split(" ");

								if (str1s.length > 1 && str2s.length > 1 && (str1s[0].equals(str2s[0]))
										&& (str1s[1].equals(str2s[1]))) {
									aba = new AnswerAB();
									aba.Answer = (aba.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer);
									aba.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
									aba.Question = (aba.Question + DataManager.Instance().sectionAnswerD.get(k).Question);
									aba.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
									aba.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
									aba.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
									answerList.add(aba);
									aba = null;
									k++;
								} else if (str1s.length > 1 && str2s.length > 1 && (str1s[(str1s.length - 1)]
										.equals(str2s[(str2s.length - 1)]))
										&& (str1s[(str1s.length - 2)]
												.equals(str2s[(str2s.length - 2)]))) {
									aba = new AnswerAB();
									aba.Answer = (aba.Answer + DataManager.Instance().sectionAnswerD.get(k).Answer);
									aba.TestTime = DataManager.Instance().sectionAnswerD.get(k).TestTime;
									aba.Question = (aba.Question + DataManager.Instance().sectionAnswerD.get(k).Question);
									aba.Number = DataManager.Instance().sectionAnswerD.get(k).Number;
									aba.localSound = DataManager.Instance().sectionAnswerD.get(k).localSound;
									aba.Sound = DataManager.Instance().sectionAnswerD.get(k).Sound;
									answerList.add(aba);
									aba = null;
									k++;
								} else if (!str1s[(str1s.length - 1)]
										.equals(str2s[(str2s.length - 1)])) {
									aba = new AnswerAB();
									aba.Answer = "";
									aba.TestTime = "";
									aba.Question = stAB.Sentence;
									aba.Number = stAB.NumberIndex;
									aba.localSound = "";
									aba.Sound = "";
									answerList.add(aba);
									aba = null;
								}
								sectiontext.add(stAB);
							}
						}
					}
				}
				titleList = DataManager.Instance().titleListD;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1
						+ "/C" + (indexC) + ".mp3";

			}
		}
		if (answerList.size() > 0) {
			currentTextViewTQ.AttributeSet((answerList.get(0)).TestTime,
					TransTextTime((answerList.get(0)).TestTime),
					"cet4_listening_text", sectiontext.get(0).NumberIndex + "");
			currentTextViewT.AttributeSet((answerList.get(0)).TestTime,
					TransTextTime((answerList.get(0)).TestTime),
					"cet4_listening_text", sectiontext.get(0).NumberIndex + "");
		}
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		seekBar.setProgress(0);
		adapter.answerList = answerList;
		adapter.packNameString = type;
		adapter.notifyDataSetChanged();
		setView();

	}

	// -----转换文本时间-------------------
	public String TransTextTime(String testtime) {
		String strTime = "";
		int l = testtime.length();
		if (l >= 6) {
			strTime = testtime.substring(0, 4) + "年" + testtime.substring(4, 6)
					+ "月";
		}
		if (l == 7) {
			strTime = strTime + "第" + testtime.substring(6) + "套";
		}
		return strTime;
	}

	/**
	 * 顶部返回按钮的监听事件
	 */
	private OnClickListener backOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Closing the page leads to onDestroy, which stops the player and drops any queued
			// auto-advance.
			finish();
		}
	};

	/**
	 * Registered in onCreate for call-state changes and unregistered in onDestroy. Each state
	 * reaches a plain break, so playback is not touched here.
	 */
	class MyPhoneStateListener extends PhoneStateListener
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			switch (state)
			{
			case TelephonyManager.CALL_STATE_IDLE:			//空闲状态
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:		//摘机状态
				break;
			case TelephonyManager.CALL_STATE_RINGING:		//响铃状态

				break;
			default:
				break;
			}
		}
	}

	/**
	 * 打开播放设置页面
	 */
	private OnClickListener favTitleOnClickListener = new OnClickListener() {
		// Opens PlaySettingActivity on top of this page; this page's onStop then runs, pausing
		// audio unless "backgroundPlay" is set.
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TitleBase.this, PlaySettingActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 切换收音机的模式事件
	 */
	private OnClickListener switchTQOnClickListener = new OnClickListener() {

		public void onClick(View v) {
			// showNext wraps after the last child, so the three cases keep curView equal to the
			// flipper's child index as long as the flipper has three children.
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

	private OnClickListener preTitleOnClickListener = new OnClickListener() {

		public void onClick(View arg0) {
			// Before moving, the record is closed with EndFlg "0" and marked not uploaded. The
			// reversed animation pair slides the new title in from the other side.
			if (curPosition > 0) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.IsUpload = false;
				curPosition -= 1;

				container.setInAnimation(rightinAnimation);
				container.setOutAnimation(leftoutAnimation);
				refreshData(curPosition);
				// When no Player exists, autoPlay already starts titlepath, and playAnother then
				// starts the same path again on that Player.
				if (player == null) {
					autoPlay();
				}
				player.playAnother(titlepath);
			}

		}
	};

	/**
	 * 上一句的点击事件 在收听内容中，根据段落模式的左右切换的监听事件。
	 */
	private OnClickListener preSpeedOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			// currParagraph is 1-based and is not lowered below 1. The sentence played is at list
			// index currParagraph - 1, or 0 while it is still 0.
			if (currParagraph > 1) {
				currParagraph -= 1;
			}
			int secs = sectiontext.get(Math.max(currParagraph - 1, 0)).Timing;
			if (player != null) {
				// Timing is stored in seconds, while Player positions are in milliseconds.
				player.seekTo(secs * 1000);
			}

			 // Message 0 moves the highlight on the TQ page and message 2 on the T page. In view 2
			 // no highlight message is sent.
			 if(curView == 0){
			 Message mmMessage = handler.obtainMessage(0);
			 handler.sendMessage(mmMessage);
			 }
			 else if(curView == 1)
			 {
			 Message mmMessage = handler.obtainMessage(2);
			 handler.sendMessage(mmMessage);
			 }

		}
	};

	/**
	 * 播放，暂停的点击的点击事件 点击播放，以及点击暂停的事件。
	 */
	private OnClickListener switchSpOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			// The Player is created on the first press when auto-next left it null, so the toggle
			// below always has a Player.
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

	/**
	 * 下一句的点击事件。 在收听中，段落收听模式下，切换下一句的时间。
	 */
	private OnClickListener nextSpeedOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			// currParagraph is raised at most to size, and the sentence at currParagraph - 1
			// is then sought.
			if (currParagraph < sectiontext.size()) {
				currParagraph += 1;
			}

			int secs = sectiontext.get(currParagraph-1).Timing;
			if (player != null) {
				player.seekTo(secs * 1000);
			}
			 // Same view-dependent highlight message as the previous-sentence button.
			 if(curView == 0){
				 Message mmMessage = handler.obtainMessage(0);			
				 handler.sendMessage(mmMessage);
				 }
			 else if(curView == 1)
			 {
				 Message mmMessage = handler.obtainMessage(2);
				 handler.sendMessage(mmMessage);
			 }
		}
	};

	/**
	 * 切换到下一题的点击事件
	 */
	private OnClickListener nextTitleOnClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			// Stops at the last title of the current section; moving across sections happens only
			// through handler_2.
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

	/**
	 * 音频状态改变的监听事件。 播放音频的时候，会回调这里。 主要是判断音频现在的状态改变对应的UI，和状态值。
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
		public void setPlayTime(String currTime, String allTime) {
		}

		@Override
		public void playSuccess() {

			// The button shows the pause icon while audio plays and the play icon otherwise, so
			// the icon mirrors the Player state and not the last tap.
			switchSPButton.setBackgroundResource(R.drawable.button_pause);
		}

		@Override
		public void playStop() {
			switchSPButton.setBackgroundResource(R.drawable.button_play);
			// Each stop, pause or failure closes the study period with EndFlg "0" and marks the
			// record not uploaded. Only a completion with auto-next sets EndFlg "1".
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
			if (SettingConfig.Instance(TitleBase.this).isAutoNextTitle()) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;
				// The next title starts after a 15 second pause. onDestroy clears this message if
				// the page closes first.
				handler_2.sendEmptyMessageDelayed(0, 15000);
			}
			 // In section D, indexC runs from 1 up to 4; handler_2 raises it while it is 3 or less.
			 // With auto-next also on, the message queued above serves this completion.
			 if(type.equals("D")&&indexC<=3){
			if (!SettingConfig.Instance(TitleBase.this).isAutoNextTitle()) {
				handler_2.sendEmptyMessageDelayed(0, 15000);
			}
			 }
		}
	};
	/**
	 * Drives auto-advance when message 0 arrives 15 seconds after a completion. Inside a section
	 * it moves to the next title, or with "keepPlaySingle" set it replays the current one. At the
	 * end of a section the chain below runs.
	 */
	Handler handler_2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				if ((curPosition < titleList.size() - 1)) {
					// With keepPlaySingle set, curPosition and titlepath stay the same, so
					// playAnother replays the title just finished.
					boolean keepPlaySingle = ConfigManager.Instance(TitleBase.this).loadBoolean("keepPlaySingle");

					if (!keepPlaySingle) {
						curPosition += 1;
						container.setInAnimation(lefinAnimation);
						container.setOutAnimation(rightoutAnimation);
						refreshData(curPosition, getDeviceInfo.getCurrentTime());
					}
					player.playAnother(titlepath);
					break;
				} else {
					// Outside test mode the sections chain A→B→C→D, reloading from the database
					// and restarting at the first title. Section D continues in the block below.
					// In test mode playback stops at the end.
					if (!test && !type.equals("D")) {
						// Worked case: after the last A title, type becomes "B", curPosition 0,
						// initData reloads B, and the first B title plays. From C the type becomes
						// "D", and the D block below is skipped in that same pass because break
						// leaves the switch.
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
						curPosition = 0;
						initData(year, type);
						refreshData(curPosition, getDeviceInfo.getCurrentTime());
						player.playAnother(titlepath);
						break;

					}
				}
				// In section D, each pass raises indexC, reloads the data and plays the next
				// C<indexC>.mp3 recording, up to C4.
				if(type.equals("D")){
					if(indexC<=3){
						// indexC 1 becomes 2, and refreshData then builds titlepath
						// pathRoot/year/C2.mp3 for playAnother.
						indexC++;
						
						
						initData(year, type);
						refreshData(curPosition, getDeviceInfo.getCurrentTime());
						player.playAnother(titlepath);
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 音频的进度的改变事件 在音频的播放的时使用来切换进度调节的位置
	 */
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		// A user drag is turned into milliseconds: with getDur 120000, progress 50 and max 100,
		// the seek goes to 60000. Any progress change, from the user or not, then recomputes
		// currParagraph from the Player's actual position.
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {
			if (fromUser) {
				int currPosition = player.getDur() * progress
						/ seekbar.getMax();
				player.seekTo(currPosition);
			}
			// Reads the position back from the Player rather than from progress, so the highlight
			// follows where the seek actually landed.
			int secs = player.getCurrentPosition() / 1000;
			currParagraph = getParagraph(secs);

			 if(curView == 0){
			 Message mmMessage = handler.obtainMessage(0);
			 handler.sendMessage(mmMessage);
			 }
			 else if(curView == 1)
			 {
			 Message mmMessage = handler.obtainMessage(2);
			 handler.sendMessage(mmMessage);
			 }

		}

		public void onStartTrackingTouch(SeekBar arg0) {
		}

		public void onStopTrackingTouch(SeekBar arg0) {
		}
	};
	/**
	 * Word-pick callback handed to both subtitle views and to the adapter.
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String name, String sentence,
				String compnum, String compname, String testpart,
				String testnumber) {
			// 取词事件
			wordCard.setVisibility(View.GONE);
			// matches needs the whole name to fit, so only letters pass. The word card is hidden
			// first and shown again only when the lookup can run with a network.
			if (name.matches("^[a-zA-Z]*")) {
				if (CheckNetWork.isNetworkAvailable(TitleBase.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(name, sentence, compnum, compname,
							testpart, testnumber);
				} else {
					Toast.makeText(TitleBase.this, R.string.play_check_network,
							1000).show();
				}
			} else {
				CustomToast.showToast(TitleBase.this,
						R.string.play_please_take_the_word, 1000);
			}
		}

		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int paragraph) {

		}
	};

	/**
	 * Moves the sentence highlight: what 0 syncs the TQ page and what 2 syncs the T page to
	 * currParagraph, and what 1 clears the T page's highlight. currParagraph 0 means no sentence
	 * has started, so nothing is synced.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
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
			default:
				break;
			}
		}
	};

	private Button.OnClickListener shareClickListener = new Button.OnClickListener() {
		public void onClick(View arg0) {

		}
	};

	// 左右滑动切换题目
	private OnTouchListener onTouchListener = new OnTouchListener() {
		// Horizontal swipe state: oldx is taken at ACTION_DOWN and compared with x at ACTION_UP,
		// with 100 pixels as the threshold.
		float oldx = 0;
		float newx = 0;
		float distance = 100;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean flag = false;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();
				flag = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				newx = event.getX();
				// Worked case: down at 50 and up at 180 gives 130, at least 100, so the next title
				// loads. A move of -100 or less loads the previous one, and smaller moves change
				// nothing. Either event is reported as consumed.
				if ((newx - oldx) >= distance) {
					curPosition += 1;
					refreshData(curPosition);
					player.playAnother(titlepath);
				} else if ((newx - oldx) <= (-distance)) {
					curPosition -= 1;
					refreshData(curPosition);
					player.playAnother(titlepath);
				}
				flag = true;
			}

			return flag;
		}
	};

	// 下载页面的 等待下载点击处理
	private OnClickListener downloadOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Each of the three tab buttons shows the flipper child of the same index and keeps
			// curView equal to it, so the mode button continues from there.
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage();
		}
	};
	// 下载页面的 正在下载点击处理
	private OnClickListener downloadingOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(1);
			curView = 1;
			toDownloadingPage();
		}
	};
	// 下载页面的 已经下载点击处理
	private OnClickListener downloadedOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(2);
			curView = 2;
			toDownloadedPage();
		}
	};

	/**
	 * Marks the first tab as current with the selected state, blue text rgb(102, 166, 232) and the
	 * "over" background, and resets the other two to black on the plain background. The null
	 * checks let it run before findView has set the buttons.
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

	}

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

	}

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

	}
	/**
	 * Receives the status codes GetVipInfo sends: 0 active, 2 expired or network error, 1 any
	 * other result. Every code reaches the default case.
	 */
	Handler handler5 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		}
	};
	private void GetVipInfo() {
		// Sends the VIP query asynchronously with the "phone" value saved in ConfigManager. The
		// answer arrives in the IResponseReceiver, and network failures in onNetError.
		ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(TitleBase.this).loadString("phone")),
				new IResponseReceiver() {

					@Override
					public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
						VipInfoResponse rr = (VipInfoResponse) response;
						if (rr.result.equals("200")) {
							Date date = new Date();
							// end_time is parsed as yyyy-MM-dd and compared in milliseconds with
							// the current time. A parse failure only prints the stack trace and
							// sends no status code.
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							try {
								Date deadline = df.parse(rr.vi.end_time);
								vi = rr.vi;
								if (deadline.getTime() >= date.getTime()) {
									// Only this path changes the stored VIP flag. An expired or
									// failed answer leaves the earlier SettingConfig value as it
									// was.
									SettingConfig.Instance(TitleBase.this).setVip(1);
									handler5.sendEmptyMessage(0);
								} else {
									handler5.sendEmptyMessage(2);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else if (rr.result.equals("400")) {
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
					public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {
					}

					@Override
					public void onSend(BaseHttpRequest request, int rspCookie, int len) {
					}

					@Override
					public void onSendFinish(BaseHttpRequest request, int rspCookie) {
					}

					@Override
					public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {
					}

					@Override
					public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
					}

					@Override
					public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
					}

					@Override
					public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
						// A network error is reported with the same code 2 as an expired
						// membership.
						handler5.sendEmptyMessage(2);
					}

					@Override
					public void onCancel(BaseHttpRequest request, int rspCookie) {

					}
				});
	}
}
