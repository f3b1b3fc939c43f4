/*
 * Plays the audio for one listening section (A, B, C or D) of a chosen paper and shows its answers
 * and time-coded transcript on a three-page ViewFlipper. onCreate reads the intent extras and then
 * must call ini, findView, setView and addListener in that order. ini builds the answers,
 * sentences, audio path and adapter from DataManager's shared lists, and the later steps bind them
 * to views. Navigation calls refreshData, which repeats ini's selection and pushes the result into
 * the views. Player callbacks and handler_2 drive auto-advance across titles and sections, while
 * the seek bar and sentence buttons set currParagraph for highlighting through handler.
 */
package com.telnonix.english.cet4.activity.cet6.listening;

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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.PlaySettingActivity;
import com.telnonix.english.cet4.adapter.cet6.cet6listening.TitleQuestionAdapter;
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
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;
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
 * Keeps all playback and selection state in its own fields. The section data lives in the
 * DataManager singleton: initData fills it, and ini and refreshData read it.
 */
public class TitleBase extends BasisActivity{
	/**
	 * Paper title from the "title" extra. ini gives the raw value to the adapter before findView
	 * rewrites it for the title bar.
	 */
	private String title;
	/**
	 * Set from the "index" extra. refreshData sets it to the requested position, and a section
	 * change in handler_2 sets it to 0.
	 */
	private int index = 0;
	/**
	 * Number in the section D audio file name "C" + indexC + ".mp3". It starts at 1 and handler_2
	 * raises it to at most 4.
	 */
	private int indexC = 1;
	/**
	 * 1-based number of the highlighted sentence in sectiontext; 0 means none. handler skips
	 * highlighting while it is 0, and refreshData resets it to 0.
	 */
	private int currParagraph = 0;
	/**
	 * Index of the ViewFlipper page being shown (0 to 2). Page 0 takes highlight message 0 and
	 * page 1 takes message 2.
	 */
	private int curView = 0;

	private Button backButton;
	private TextView titleNameTextView;
	private ImageView favTitleImageView;
	private ImageView switchTQImageView;
	private Button shaerImageView;

	private Button prevTitleButton;
	private Button preSpeedButton;
	private Button switchSPButton;
	private Button nextSpeedButton;
	private Button nextTitleButton;

	private SeekBar seekBar;
	private ViewFlipper container;
	private ListView answerListViewTQ;
	private SubtitleSynView currentTextViewTQ;
	private ListView answerListViewQ;
	private SubtitleSynView currentTextViewT = null;
	private WordCard wordCard;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Registered for call-state changes in onCreate and unregistered in onDestroy.
	 */
	private MyPhoneStateListener phoneStateListener;
	private CustomDialog wettingDialog;

	private TitleQuestionAdapter adapter;

	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;

	private Button btn_download;
	private Button btn_downloading;
	private Button btn_downloaded;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;

	/**
	 * Index of the current title in titleList. The title buttons, swipes and handler_2 move it,
	 * and it must be updated before refreshData runs.
	 */
	private int curPosition;

	/**
	 * Kept so that handler_2 and setView can read the "year" extra again.
	 */
	Intent intent;
	private GetDeviceInfo getDeviceInfo;
	private StudyRecordInfo studyRecordInfo;
	private String updateTime;
	private String DeviceIP;
	private String DeviceMAC;
	private String LessonId;
	private String PackName;
	private String PackNumb;
	private String TestNumber;
	private String TitleName;
	private String EndTime;
	private String BeginTime;

	private String type;
	private String year;

	/**
	 * From the "test" extra. It selects the test tables in initData and the range-based branches
	 * in ini and refreshData.
	 */
	private boolean test;
	private boolean isSectionD = false;

	private Player player;
	private String titlepath;

	private static boolean isOpens = true;
	/**
	 * Title list of the current section. Its size bounds next-title navigation and auto-advance.
	 */
	private ArrayList<String> titleList;
	/**
	 * Full answer list of the current section. The answers for the current title are filtered from
	 * it into a local list each time.
	 */
	public ArrayList<AnswerAB> sectionAnswer;
	public ArrayList<Explain> sectionExplain;
	/**
	 * Sentences of the current title, with Timing in seconds. Both subtitle views, the sentence
	 * buttons and getParagraph all read this one list.
	 */
	public ArrayList<Text> sectiontext;
	/**
	 * Latest membership info. GetVipInfo replaces it after a successful date parse.
	 */
	public VipInfo vi = new VipInfo();
	/**
	 * Scratch object used while section D rows are built; it is reset to null after each row is
	 * added.
	 */
	AnswerAB tempAnswer;

	/**
	 * Message 0 creates a new Player through autoPlay, which starts titlepath from the beginning.
	 */
	Handler handler_3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				autoPlay();
				break;
			}
		}
	};

	private OnClickListener downloadOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(0);
			curView = 0;
			toDownloadPage();
		}
	};
	private OnClickListener downloadingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(1);
			curView = 1;
			toDownloadingPage();
		}
	};
	private OnClickListener downloadedOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(2);
			curView = 2;
			toDownloadedPage();
		}
	};

	private OnClickListener shareClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	private OnClickListener backOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();

		}
	};

	/**
	 * Opens PlaySettingActivity. The title bar's right button uses this same listener.
	 */
	private OnClickListener favTitleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TitleBase.this, PlaySettingActivity.class);

			startActivity(intent);
		}
	};

	/**
	 * Cycles through pages 0, 1, 2 and back to 0. showNext wraps after the last child, and curView
	 * advances the same way so that it always names the page shown.
	 */
	private OnClickListener switchTQOnClickListener = new OnClickListener() {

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

	private OnClickListener preTitleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Acts only when a title exists before the current one. The study record is closed
			// with EndFlg "0" and marked not uploaded before the position changes.
			if (curPosition > 0) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.IsUpload=false;
				curPosition--;
				// Previous-title navigation uses the rightin/leftout pair, the reverse of the
				// next-title pair, so pages slide the other way.
				container.setInAnimation(rightinAnimation);
				container.setOutAnimation(leftoutAnimation);
				// refreshData sets titlepath for the new position, so playAnother must come after
				// it. If no player exists yet, autoPlay creates one first so that playAnother has
				// a target.
				refreshData(curPosition);
				if (player == null) {
					autoPlay();
				}
				player.playAnother(titlepath);
			}
		}
	};

	private OnClickListener preSpeedOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Steps back one sentence but never below 1; from 0 it also lands on 1. Example: at 3
			// it becomes 2 and seeks to the Timing of sectiontext index 1.
			if (currParagraph > 1) {
				currParagraph--;
			} else {
				currParagraph = 1;
			}
			// Timing is in seconds and seekTo takes milliseconds, so a Timing of 12 becomes 12000.
			int position = sectiontext.get(currParagraph - 1).Timing;
			if (player != null) {
				player.seekTo(position * 1000);
			}
			// Message 0 highlights in the view on page 0 and message 2 in the view on page 1; page
			// 2 gets no highlight.
			if (curView == 0) {
				Message msg = TitleBase.this.handler.obtainMessage(0);
				TitleBase.this.handler.sendMessage(msg);
			} else if (curView == 1) {
				Message msg = TitleBase.this.handler.obtainMessage(2);
				TitleBase.this.handler.sendMessage(msg);
			}
		}
	};

	private OnClickListener switchSpOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// If auto-play was off in onCreate, the player is created on the first tap; after that
			// each tap toggles between pause and play.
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

	private OnClickListener nextSpeedOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Stepping forward stops at the last sentence.
			if (currParagraph < sectiontext.size()) {
				currParagraph++;
			}
			// From 0 the first press lands on sentence 1. With 5 sentences, a press at 5 stays at
			// 5 and seeks again to the Timing of index 4, times 1000.
			int position = sectiontext.get(currParagraph - 1).Timing;
			if (player != null) {
				player.seekTo(position * 1000);
			}
			if (curView == 0) {
				Message msg = TitleBase.this.handler.obtainMessage(0);
				TitleBase.this.handler.sendMessage(msg);
			} else if (curView == 1) {
				Message msg = TitleBase.this.handler.obtainMessage(2);
				TitleBase.this.handler.sendMessage(msg);
			}
		}
	};

	private OnClickListener nextTitleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Acts only before the last title. For example, with 4 titles, curPosition 3 is the
			// last and the button does nothing.
			if (curPosition < titleList.size() - 1) {
				EndTime = getDeviceInfo.getCurrentTime();

				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload = false;
				curPosition++;
				// Next-title animation pair. setView, which refreshData calls, sets this same pair
				// again.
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
	 * Keeps the play button's image and the study record in step with the Player. Stop, pause and
	 * failure close the session with EndFlg "0" and mark it not uploaded, while resume stamps a
	 * new BeginTime.
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
		@Override
		public void setPlayTime(String currTime, String allTime) {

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

			// With auto-next on, the record is closed with EndFlg "1" and message 0 is queued for
			// 15000 ms later, when handler_2 picks the next title or section.
			if (SettingConfig.Instance(TitleBase.this).isAutoNextTitle()) {
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime = EndTime;
				studyRecordInfo.EndFlg = "1";
				studyRecordInfo.IsUpload = false;
				handler_2.sendEmptyMessageDelayed(0, 15 * 1000);
			}
			
			// indexC runs from 1 to 4; handler_2 raises it while it is 3 or less, so section D
			// schedules at most three extra plays.
			if (type.equals("D")&&indexC<=3) {
				// When the auto-next block above has already queued message 0, removing it first
				// leaves exactly one pending message.
				handler_2.removeMessages(0);
				handler_2.sendEmptyMessageDelayed(0, 15 * 1000);
			}
		}
	};

	/**
	 * Handles message 0, which playCompletion queues. onDestroy clears this queue so that a
	 * pending advance cannot run after the activity is gone.
	 */
	Handler handler_2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
		
			// With titles left, auto-advance moves to the next one, unless keepPlaySingle is set,
			// in which case the same title replays. On the last title outside test mode the
			// section moves A to B to C to D, and the position restarts at 0 with freshly loaded
			// data. Section D continues in the block below.
			case 0:
				if (curPosition < titleList.size() - 1) {
					// When keepPlaySingle is set, curPosition and titlepath stay as they are, so
					// playAnother restarts the same title.
					if (!ConfigManager.Instance(TitleBase.this).loadBoolean("keepPlaySingle")) {
						curPosition++;
						container.setInAnimation(lefinAnimation);
						container.setOutAnimation(rightoutAnimation);
						refreshData(curPosition, getDeviceInfo.getCurrentTime());
					} 
					player.playAnother(titlepath);
					break;
				} else {
					if (!test && !type.equals("D")) {
						// Each section step resets index, reads year from the intent again and
						// changes type. initData then refills DataManager's lists for the new
						// type.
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
						// initData must run before refreshData, because refreshData reads the
						// lists that initData fills. Position 0 selects the first title of the new
						// section.
						curPosition = 0;
						initData(year, type);
						refreshData(curPosition, getDeviceInfo.getCurrentTime());
						player.playAnother(titlepath);
						break;
					}
				}
				// For section D the audio file name follows indexC (see titlepath), so raising it
				// and reloading at the same position picks up the next numbered file, up to C4.
				if (type.equals("D")&&indexC<=3) {
					// Example: indexC 1 becomes 2, so the reloaded path ends in C2.mp3. Once
					// indexC is 4, this block no longer runs.
					indexC++;
					initData(year, type);
					refreshData(curPosition, getDeviceInfo.getCurrentTime());
					player.playAnother(titlepath);
				}
				
				break;
			}
		}
	};

	/**
	 * Called both for user drags and for progress set in code, such as refreshData's reset to 0.
	 * Only drags seek, but every call recomputes the highlighted sentence.
	 */
	private OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
			if (player == null) {
				return;
			}
			if (fromUser) {
				// Maps progress onto the duration in milliseconds, multiplying before dividing so
				// that integer division does not truncate the ratio. Example: duration 200000, max
				// 100 and progress 25 give 50000. This local variable shadows the title-index
				// field, which stays unchanged.
				int curPosition = player.getDur() * progress / seekbar.getMax();
					player.seekTo(curPosition);
			}
			// Converts the position to whole seconds so it can be compared with sentence Timing
			// values; getParagraph turns that into the 1-based sentence number.
			int second = player.getCurrentPosition() / 1000;
			currParagraph = getParagraph(second);
			if (curView == 0) {
				Message msg = TitleBase.this.handler.obtainMessage(0);
				TitleBase.this.handler.sendMessage(msg);
			} else if (curView == 1) {
				Message msg = TitleBase.this.handler.obtainMessage(2);
				TitleBase.this.handler.sendMessage(msg);
			}
		}
	};

	/**
	 * Receives word taps from both subtitle views. The card is hidden first, so a rejected tap
	 * never leaves an old lookup showing.
	 */
	private TextPageSelectTextCallBack textSelectCallback = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String word, String sentence, String Compnum, String Compname, String TestPart, String testnumber) {
			wordCard.setVisibility(View.GONE);
			// matches needs the whole string to be ASCII letters, and * lets an empty word through
			// too. A word containing an apostrophe, digit or accent gets the pick-a-word toast.
			if (word.matches("^[a-zA-Z]*")) {
				// The lookup needs the network, so when offline the card stays hidden and a toast
				// says so.
				if(CheckNetWork.isNetworkAvailable(TitleBase.this)){
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, sentence, Compnum, Compname, TestPart, testnumber);
				}else{
					Toast.makeText(TitleBase.this, R.string.play_check_network, 1000).show();
				}
			} else {
				CustomToast.showToast(TitleBase.this, R.string.play_please_take_the_word, 1000);
			}
		}

		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int position) {

		}
	};

	/**
	 * Runs subtitle highlighting on the main thread. Messages 0 and 2 sync the two views to
	 * currParagraph and are skipped while it is 0. Message 1 clears the highlight in the second
	 * view.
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

	// Horizontal swipe switches to the next or previous question
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// oldx is recorded on press and compared on release. A travel of at least 100 pixels in
		// either direction counts as a swipe.
		float oldx = 0;
		float newx = 0;
		float distance = 100;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldx = event.getX();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				newx = event.getX();
				// A rightward swipe moves to the next title and a leftward one to the previous,
				// each reloading data and switching the audio. Down and up events are consumed;
				// all other events return false.
				if (newx - oldx >= distance) {
					curPosition++;
					refreshData(curPosition);
					player.playAnother(titlepath);
				} else if (newx - oldx <= -100) {
					curPosition--;
					refreshData(curPosition);
					player.playAnother(titlepath);
				}
			} else {
				return false;
			}
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cet6_listening_title_base);
		// A waiting dialog covers the synchronous setup below and is dismissed at the end of
		// onCreate.
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();
		intent = getIntent();
		title = intent.getStringExtra("title");
		// Defaults to -1 when the extra is absent; ini copies it into curPosition.
		index = intent.getIntExtra("index", -1);
		year = intent.getStringExtra("year");
		type = intent.getStringExtra("type");
		test = intent.getBooleanExtra("test", false);
		TelephonyManager tpm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new MyPhoneStateListener();
		tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// ini's non-test section C branch appends to sectiontext instead of replacing it, so a
		// list has to exist first.
		if (sectiontext==null) {
			sectiontext = new ArrayList<Text>();
		}
		// ini builds the data and adapter, findView binds the views, setView needs both, and
		// addListener attaches the adapter. Any other order leaves fields null when they are used.
		ini();
		findView();
		setView();
		addListener();
		switchSPButton.setBackgroundResource(R.drawable.button_play);

		// Without auto-next, no Player exists until the user presses play or changes title.
		if (SettingConfig.Instance(this).isAutoNextTitle()) {
			autoPlay();
		}
		wettingDialog.dismiss();
	}

	/**
	 * Reloads DataManager's lists for one section from the database. Every section list and
	 * explains are cleared first, so rows from a previously loaded section never mix in. The C, D
	 * and test branches then replace the list references rather than filling the cleared lists.
	 */
	private void initData(String strYear, String type) {
		// Removes the listed marker strings from the year label to form the key that every query
		// below uses.
		strYear = strYear.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");

		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();

		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();

		DataManager.Instance().explains.clear();

		TLDBHelper kaoyandbHelper = new TLDBHelper(this);
		if (!test) {
			if (type.equals("A")) {
				ArrayList<AnswerAB> sectionAnswerA = new ArrayList<AnswerAB>();
				sectionAnswerA = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERA4);
				ArrayList<TextAB> sectionAtext = new ArrayList<TextAB>();
				sectionAtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTA4, 0);

				// Rows from the section A tables are split by Sound title. A title containing "-"
				// covers a range of questions and goes into the B lists, while a single-question
				// title goes into the A lists. Rows past the end of either query result are
				// dropped, and the indexes stay paired.
				for (int i = 0; i < sectionAnswerA.size(); i++) {
					if (i < sectionAnswerA.size() && i < sectionAtext.size()) {
						if (sectionAnswerA.get(i).Sound.contains("-")) {
							DataManager.Instance().sectionAnswerB.add(sectionAnswerA.get(i));
							DataManager.Instance().sectionBtext.add(sectionAtext.get(i));
						} else {
							DataManager.Instance().sectionAnswerA.add(sectionAnswerA.get(i));
							DataManager.Instance().sectionAtext.add(sectionAtext.get(i));
						}
					}
				}
			}

			// Type B runs the same query and split as type A, so either type leaves both the A
			// lists and the B lists filled.
			if (type.equals("B")) {
				ArrayList<AnswerAB> sectionAnswerA = new ArrayList<AnswerAB>();
				sectionAnswerA = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERA4);
				ArrayList<TextAB> sectionAtext = new ArrayList<TextAB>();
				sectionAtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTA4, 0);

				for (int i = 0; i < sectionAnswerA.size(); i++) {
					if (i < sectionAnswerA.size() && i < sectionAtext.size()) {
						if (sectionAnswerA.get(i).Sound.contains("-")) {
							DataManager.Instance().sectionAnswerB.add(sectionAnswerA.get(i));
							DataManager.Instance().sectionBtext.add(sectionAtext.get(i));
						} else {
							DataManager.Instance().sectionAnswerA.add(sectionAnswerA.get(i));
							DataManager.Instance().sectionAtext.add(sectionAtext.get(i));
						}
					}
				}
			}

			// C and D put the lists returned by their own queries in place of the cleared ones.
			if (type.equals("C")) {
				DataManager.Instance().sectionAnswerC = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERB4);
				DataManager.Instance().sectionCtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTB4, 1);
			}

			if (type.equals("D")) {
				DataManager.Instance().sectionAnswerD = kaoyandbHelper.getSectionCbyYear(strYear, kaoyandbHelper.TABLE_ANSWERC4);
				DataManager.Instance().sectionDtext = kaoyandbHelper.getTextCsByYear(strYear, kaoyandbHelper.TABLE_TEXTC4);
			}
			DataManager.Instance().explains = kaoyandbHelper.getExplains(strYear, kaoyandbHelper.TABLE_EXPLAIN4, 1);

		} else {

			// In test mode, types A, B and C all load into sectionAnswerB and sectionBtext; type D
			// loads only the explanations.
			if (type.equals("A")) {
				DataManager.Instance().sectionAnswerB = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_TEST_ANSWERA4);
				DataManager.Instance().sectionBtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEST_TEXTA4, 0);
			}

			if (type.equals("B")) {
				DataManager.Instance().sectionAnswerB = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_TEST_ANSWERB4);
				DataManager.Instance().sectionBtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEST_TEXTB4, 0);
			}

			if (type.equals("C")) {
				DataManager.Instance().sectionAnswerB = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_TEST_ANSWERC4);
				DataManager.Instance().sectionBtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEST_TEXTC4, 0);
			}
			DataManager.Instance().explains = kaoyandbHelper.getExplains(strYear, kaoyandbHelper.TABLE_TEST_EXPLAIN4, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The membership check runs asynchronously on every resume, and its outcome arrives
		// through handler5.
		GetVipInfo();
		Constant.SetActivityResume(this);
		MobclickAgent.onResume(this);
		// A new wake lock is created on resume while keepScreenLit is set and none is held. The
		// release in onStop is the matching step.
		if (ConfigManager.Instance(this).loadBoolean("keepScreenLit") && (wakeLock == null || !wakeLock.isHeld())) {
			powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
			wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
			wakeLock.acquire();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Pending auto-advance messages are dropped first, so none can run against a destroyed
		// activity.
		handler_2.removeCallbacksAndMessages(null);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		// The player is only created on the first play, so it may still be null here.
		if (player != null) {
			player.stop();
		}

		super.onDestroy();

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Unless backgroundPlay is set, leaving the screen pauses playback. The wake lock is
		// released either way, and onResume acquires a new one.
		if (!ConfigManager.Instance(this).loadBoolean("backgroundPlay")) {
			if (player != null) {
				player.pause();
			}
		}

		if (this.wakeLock != null && this.wakeLock.isHeld()) {
			this.wakeLock.release();
		}

	}

	/**
	 * Selects the current title's answers, sentences, title list and audio path for the type from
	 * the intent, then creates the study record, animations and adapter. Each branch first checks
	 * that its title list is longer than curPosition. If no branch matches, those fields keep
	 * their earlier values and the adapter gets an empty answer list.
	 */
	public void ini() {
		String year1 = year;
		String temp = type;
		
		if (year.equals("2016060")) {
			year1 = "2016060";
		} 
		
		// Navigation moves curPosition from this starting value; refreshData keeps index in step
		// with it.
		curPosition = index;
		ArrayList<AnswerAB> sectionAnswers = new ArrayList<AnswerAB>();

		if (test) {
			isSectionD = false;
			if (temp.equals("A") && DataManager.Instance().titleListA.size() > curPosition) {
				String strTitle = DataManager.Instance().titleListA.get(curPosition);
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				titleList = DataManager.Instance().titleListA;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(curPosition);

				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				// The file name, with its markers and ".mp3" removed, is split on "-" into the
				// first and last question numbers. For example, "第1-7题.mp3" gives 1 and 7, and
				// "第5题.mp3" gives 5 and 5. A remainder that is not digits makes parseInt throw.
				String[] strs = strTitle.split("-");

				sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				// Collects every answer whose Number lies in the inclusive range, so a ranged
				// title lists all of its questions.
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
					}
				}
			}else if (temp.equals("B") && DataManager.Instance().titleListB.size() > curPosition) {
				String strTitle = DataManager.Instance().titleListB.get(curPosition);
				sectionAnswer = DataManager.Instance().sectionAnswerB;
				titleList = DataManager.Instance().titleListB;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectiontext = DataManager.Instance().sectionBtext.get(curPosition).subTexts;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
					}
				}
			}  else if (temp.equals("C") && DataManager.Instance().titleListC.size() > curPosition) {
				String strTitle = DataManager.Instance().titleListC.get(curPosition);
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				titleList = DataManager.Instance().titleListC;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(curPosition);
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
					}
				}
			}
			sectionExplain = DataManager.Instance().explains;

		} else {

			if (temp.equals("A") && DataManager.Instance().titleListA.size() > curPosition) {
				isSectionD = false;
				String s = DataManager.Instance().titleListA.get(curPosition);
				titleList = DataManager.Instance().titleListA;
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
				sectionExplain = DataManager.Instance().explains;
				// Section A takes one answer per title, at the same position, which relies on
				// sectionAnswerA, sectionAtext and titleListA sharing the same order.
				sectionAnswers.add(sectionAnswer.get(curPosition));
				titlepath = DataManager.Instance().pathRoot + "/" + year1+ "/" + DataManager.Instance().titleListA.get(curPosition);

			}else if (temp.equals("B") && DataManager.Instance().titleListB.size() > curPosition) {
				isSectionD = false;
				String strTitle = DataManager.Instance().titleListB.get(curPosition);
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerB;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
						// The transcript comes from the sectionBtext entry at the index of the
						// range's first answer. initData adds answers and texts in pairs, so that
						// index lines up.
						if (sectionAnswer.get(j).Number == nStart) {
							sectiontext = DataManager.Instance().sectionBtext.get(j).subTexts;
						}
					}
				}
				titleList = DataManager.Instance().titleListB;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
				
			}  else if (temp.equals("C") && DataManager.Instance().titleListC.size() > curPosition) {
				isSectionD = false;
				String strTitle = DataManager.Instance().titleListC.get(curPosition);
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerC;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
						// Section C appends the matched transcript's sentences to the existing
						// sectiontext. The bound check skips an answer index that lies past the
						// end of the text list.
						if (sectionAnswer.get(j).Number == nStart) {
							if (j < DataManager.Instance().sectionCtext.size()) {
								for (int kk = 0; kk< DataManager.Instance().sectionCtext.get(j).subTexts.size();kk++) {
									sectiontext.add(DataManager.Instance().sectionCtext.get(j).subTexts.get(kk));
								}
							}
							
						}
					}
				}
				titleList = DataManager.Instance().titleListC;
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(curPosition);

			} else if (temp.equals("D") && DataManager.Instance().titleListD.size() > curPosition) {
				// isSectionD is passed to the adapter at the end of ini.
				isSectionD = true;
				if (curPosition <= DataManager.Instance().titleListD.size() && DataManager.Instance().titleListD.size() > 0) {
					String strTitle = DataManager.Instance().titleListD.get(curPosition);
					strTitle = strTitle.replace("第", "");
					strTitle = strTitle.replace("题", "");
					strTitle = strTitle.replace(".mp3", "");
					String[] strs = strTitle.split("-");
					
					if (sectionAnswers==null) {
						sectionAnswers = new ArrayList<AnswerAB>();
					}
                     if (sectionAnswer==null) {
                    	 sectionAnswer = new ArrayList<AnswerAB>();
                     }
                     if (sectiontext==null) {
                    	 sectiontext = new ArrayList<Text>();
                     }
					// Walks every sentence of every section D text, with y pointing at the next
					// unmatched answer. A sentence matches that answer when their first two words,
					// or their last two words, are equal after splitting on spaces; the answer is
					// then copied and y advances. Example: "Where did they meet" and "Where did
					// you go" share "Where did". A sentence that matches only on its first or last
					// word adds no row, and any other sentence adds a placeholder row.
					int y = 0;
					for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
						for (int k = 0; k < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); k++) {
							Text stAB = new Text();
							stAB.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).NumberIndex;
							// Timing1 becomes the sentence's Timing, which getParagraph and the
							// sentence buttons then use.
							stAB.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Timing1;
							stAB.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Sentence;
							String[] str1s = stAB.Sentence.split(" ");
							if (y < DataManager.Instance().sectionAnswerD.size()) {
								String[] str2s = DataManager.Instance().sectionAnswerD.get(y).Question.split(" ");
								 if (str1s[0].equals(str2s[0])) {
									if (str1s.length > 1 && str2s.length > 1 && str1s[1].equals(str2s[1])) {
										tempAnswer = new AnswerAB();
										tempAnswer.Answer += DataManager.Instance().sectionAnswerD.get(y).Answer;
										tempAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(y).TestTime;
										tempAnswer.Question += DataManager.Instance().sectionAnswerD.get(y).Question;
										tempAnswer.Number = DataManager.Instance().sectionAnswerD.get(y).Number;
										tempAnswer.localSound = DataManager.Instance().sectionAnswerD.get(y).localSound;
										tempAnswer.Sound = DataManager.Instance().sectionAnswerD.get(y).Sound;
										sectionAnswers.add(tempAnswer);
										tempAnswer = null;
										y++;
									}else if(str1s[str1s.length-1].equals(str2s[str2s.length-1])){
										if (str1s.length > 1 && str2s.length > 1 && str1s[str1s.length-2].equals(str2s[str2s.length-2])) {
											tempAnswer = new AnswerAB();
											tempAnswer.Answer += DataManager.Instance().sectionAnswerD.get(y).Answer;
											tempAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(y).TestTime;
											tempAnswer.Question += DataManager.Instance().sectionAnswerD.get(y).Question;
											tempAnswer.Number = DataManager.Instance().sectionAnswerD.get(y).Number;
											tempAnswer.localSound = DataManager.Instance().sectionAnswerD.get(y).localSound;
											tempAnswer.Sound = DataManager.Instance().sectionAnswerD.get(y).Sound;
											sectionAnswers.add(tempAnswer);
											tempAnswer = null;
											y++;
										}
									}else {
										// Placeholder row: empty answer, test time and sound, with
										// the sentence itself as Question and its NumberIndex as
										// Number.
										tempAnswer = new AnswerAB();
										tempAnswer.Answer = "";
										tempAnswer.TestTime ="";
										tempAnswer.Question = stAB.Sentence;
										tempAnswer.Number = stAB.NumberIndex;
										tempAnswer.localSound ="";
										tempAnswer.Sound ="";
										sectionAnswers.add(tempAnswer);
										tempAnswer = null;
									}
								} else if(str1s[str1s.length-1].equals(str2s[str2s.length-1])){
									if (str1s.length > 1 && str2s.length > 1 && str1s[str1s.length-2].equals(str2s[str2s.length-2])) {
										tempAnswer = new AnswerAB();
										tempAnswer.Answer += DataManager.Instance().sectionAnswerD.get(y).Answer;
										tempAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(y).TestTime;
										tempAnswer.Question += DataManager.Instance().sectionAnswerD.get(y).Question;
										tempAnswer.Number = DataManager.Instance().sectionAnswerD.get(y).Number;
										tempAnswer.localSound = DataManager.Instance().sectionAnswerD.get(y).localSound;
										tempAnswer.Sound = DataManager.Instance().sectionAnswerD.get(y).Sound;
										sectionAnswers.add(tempAnswer);
										tempAnswer = null;
										y++;
									}
								}else{
									tempAnswer = new AnswerAB();
									tempAnswer.Answer = "";
									tempAnswer.TestTime ="";
									tempAnswer.Question = stAB.Sentence;
									tempAnswer.Number = stAB.NumberIndex;
									tempAnswer.localSound ="";
									tempAnswer.Sound ="";
									sectionAnswers.add(tempAnswer);
									tempAnswer = null;
								}
								// Sentences are kept only while answers remain. Once y passes the
								// last answer, the remaining sentences join neither list.
								sectiontext.add(stAB);
							}
						}
					}
				}
				titleList = DataManager.Instance().titleListD;
				sectionExplain = DataManager.Instance().explains;
				// Section D audio is chosen by indexC, not by the title list entry.
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/C" + indexC + ".mp3";
			}
		}

		getDeviceInfo = new GetDeviceInfo(this);
		// A fresh study record for each ini call. autoPlay, the player callbacks and the
		// navigation listeners fill in its begin and end times.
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

		// Next-title navigation uses lefin/rightout, and previous-title navigation uses
		// rightin/leftout.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		// One adapter serves both answer lists; refreshData swaps its answerList instead of
		// building a new adapter.
		adapter = new TitleQuestionAdapter(this, sectionAnswers, type, textSelectCallback,studyRecordInfo,titlepath,isSectionD);
		adapter.title = title;

		// setView overwrites this when it forces page 0 shortly afterwards.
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
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.set);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		// Only titles shorter than 9 characters that contain the marker get both replacements; the
		// second replacement applies to the text the first one produced.
		if (title.contains("2016年06月")&&title.length()<9) {
			title = title.replace("2016年06月", "新题型模拟题");
			title = title.replace("新题型模拟题第0套", "官方新题型样卷");
		}
		// Drops the characters at indexes 9 and 10 and then the marker text, so such a title needs
		// at least 11 characters or substring throws.
		if (title.contains("星火版")) {
			title=title.substring(0, 9)+title.substring(11);
			title = title.replace("星火版", "");
		}
		tv_title_name.setText(title);

	}

	/**
	 * Binds sectiontext to both subtitle views and resets the flipper to page 0 with the first tab
	 * highlighted. refreshData calls it after every data change, so navigation always returns to
	 * the first page.
	 */
	public void setView() {
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(textSelectCallback);
		currentTextViewTQ.initSubtitleOneSectence("TitleBase");

		currentTextViewT.setTextList(sectiontext);
		// year is read from the intent again, so any change to the field since onCreate is
		// discarded here.
		year=intent.getStringExtra("year");
		// Guarded because AttributeSet reads the first sentence's NumberIndex.
		if(sectiontext.size()>0){
			currentTextViewT.AttributeSet(year, TransTextTime(year), "cet4_listening_text", String.valueOf(sectiontext.get(0).NumberIndex));
		}
		currentTextViewT.setTpstcb(textSelectCallback);
		currentTextViewT.initSubtitleSum("TitleBase");

		// The page from exerciseMode is shown first, then replaced by page 0 a few lines below.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

		boolean isMode = ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");

		container.setDisplayedChild(0);
		curView = 0;
		toDownloadPage();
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
		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		// Both list views share one adapter, so a change to its answerList shows in both after
		// notifyDataSetChanged.
		answerListViewTQ.setAdapter(adapter);
		answerListViewQ.setAdapter(adapter);
		shaerImageView.setOnClickListener(shareClickListener);
		
		btn_download.setOnClickListener(downloadOnClickListener);
		btn_downloading.setOnClickListener(downloadingOnClickListener);
		btn_downloaded.setOnClickListener(downloadedOnClickListener);
		// The title-bar buttons reuse the back and settings listeners.
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
	}

	/**
	 * Creates a new Player bound to the seek bar, starts titlepath and stamps BeginTime on the
	 * study record. Callers rely on player being non-null once it returns.
	 */
	public void autoPlay() {
			player = new Player(this, onPlayStateChangedListener, seekBar);
			player.playUrl(titlepath);
			BeginTime = getDeviceInfo.getCurrentTime();
			studyRecordInfo.BeginTime = BeginTime;
		
	}

	/**
	 * Counts the leading sentences whose Timing is at or before second, which gives the 1-based
	 * sentence being heard. It stops at the first later Timing, so timings must ascend. Example:
	 * timings 0, 5, 12 with second 7 give 2; second 12 gives 3; a null or empty list gives 0.
	 */
	public int getParagraph(int second) {
		int step = 0;
		if (sectiontext == null||sectiontext.size()==0) {
			return step;
		}
		for (int i = 0; i < sectiontext.size(); i++) {
			if (second >= sectiontext.get(i).Timing) {
				step = i + 1;
			} else {
				break;
			}
		}
		return step;
	}

	/**
	 * Selects data for position using the same branches as ini and resets currParagraph to 0 and
	 * curView from exerciseMode. It then pushes the answers and sentences into both views and the
	 * adapter, and ends with setView.
	 */
	public void refreshData(int position) {
		String year1 = year;
		String temp = type;

		if (year.equals("2016060")) {
			year1 = "2016060";
		}
		
		// index follows position, but some branches below read curPosition instead, so callers set
		// curPosition before calling.
		index = position;
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		ArrayList<AnswerAB> sectionAnswers = new ArrayList<AnswerAB>();
		if (test) {
			isSectionD = false;
			// The test-mode branches work like ini's: the ranged file name, the answers with
			// Number in range, and the transcript at the same index.
			if (temp.equals("A") && DataManager.Instance().titleListA.size() > index) {
				String strTitle = DataManager.Instance().titleListA.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				titleList = DataManager.Instance().titleListA;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(index);
				sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;

				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
					}
				}
			}else if (temp.equals("B") && DataManager.Instance().titleListB.size() > index) {
				String strTitle = DataManager.Instance().titleListB.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerB;
				titleList = DataManager.Instance().titleListB;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(index);
                strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
					}
				}
			}  else if (temp.equals("C") && DataManager.Instance().titleListC.size() > index) {
				String strTitle = DataManager.Instance().titleListC.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				titleList = DataManager.Instance().titleListC;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(index);
				sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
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
				sectionAnswers.add(sectionAnswer.get(position));
				titlepath = DataManager.Instance().pathRoot + "/" + year1+ "/" + DataManager.Instance().titleListA.get(position);
				
			}else if (temp.equals("B") && DataManager.Instance().titleListB.size() > index) {
				isSectionD = false;
				// This title is read at curPosition while the guard checks index; both equal
				// position because callers set curPosition first.
				String strTitle = DataManager.Instance().titleListB.get(curPosition);
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerB;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
						if (sectionAnswer.get(j).Number == nStart) {
							sectiontext = DataManager.Instance().sectionBtext.get(j).subTexts;
						}
					}
				}
				titleList = DataManager.Instance().titleListB;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
			} else if (temp.equals("C") && DataManager.Instance().titleListC.size() > index) {
				String strTitle = DataManager.Instance().titleListC.get(position);
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerC;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
						if (sectionAnswer.get(j).Number == nStart) {
							// Here the matched C transcript replaces sectiontext, whereas ini
							// appends to it.
							if (j < DataManager.Instance().sectionCtext.size()) {
								sectiontext = DataManager.Instance().sectionCtext.get(j).subTexts;
							}
							
						}
					}
				}
				titleList = DataManager.Instance().titleListC;
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(position);
			} else if (temp.equals("D") && DataManager.Instance().titleListD.size() > index) {
				isSectionD = true;
				if (index <= DataManager.Instance().titleListD.size() && DataManager.Instance().titleListD.size() > 0) {
					String strTitle = DataManager.Instance().titleListD.get(index);
					strTitle = strTitle.replace("第", "");
					strTitle = strTitle.replace("题", "");
					strTitle = strTitle.replace(".mp3", "");
					String[] strs = strTitle.split("-");
					
					if (sectionAnswers==null) {
						sectionAnswers = new ArrayList<AnswerAB>();
					}
                     if (sectionAnswer==null) {
                    	 sectionAnswer = new ArrayList<AnswerAB>();
                     }
                     if (sectiontext==null) {
                    	 sectiontext = new ArrayList<Text>();
                     }
					// Section D starts a new sentence list on each refresh, so sentences from the
					// previous title are dropped.
					sectiontext = new ArrayList<Text>();
					int y = 0;
					for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
						for (int k = 0; k < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); k++) {
							Text stAB = new Text();
							stAB.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).NumberIndex;
							stAB.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Timing1;
							stAB.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Sentence;
							String[] str1s = stAB.Sentence.split(" ");
							if (y < DataManager.Instance().sectionAnswerD.size()) {
								String[] str2s = DataManager.Instance().sectionAnswerD.get(y).Question.split(" ");
								if (str1s[0].equals(str2s[0])) {
									if (str1s.length > 1 && str2s.length > 1 && str1s[1].equals(str2s[1])) {
										tempAnswer = new AnswerAB();
										tempAnswer.Answer += DataManager.Instance().sectionAnswerD.get(y).Answer;
										tempAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(y).TestTime;
										tempAnswer.Question += DataManager.Instance().sectionAnswerD.get(y).Question;
										tempAnswer.Number = DataManager.Instance().sectionAnswerD.get(y).Number;
										tempAnswer.localSound = DataManager.Instance().sectionAnswerD.get(y).localSound;
										tempAnswer.Sound = DataManager.Instance().sectionAnswerD.get(y).Sound;
										sectionAnswers.add(tempAnswer);
										tempAnswer = null;
										y++;
									}else if(str1s[str1s.length-1].equals(str2s[str2s.length-1])){
										if (str1s.length > 1 && str2s.length > 1 && str1s[str1s.length-2].equals(str2s[str2s.length-2])) {
											tempAnswer = new AnswerAB();
											tempAnswer.Answer += DataManager.Instance().sectionAnswerD.get(y).Answer;
											tempAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(y).TestTime;
											tempAnswer.Question += DataManager.Instance().sectionAnswerD.get(y).Question;
											tempAnswer.Number = DataManager.Instance().sectionAnswerD.get(y).Number;
											tempAnswer.localSound = DataManager.Instance().sectionAnswerD.get(y).localSound;
											tempAnswer.Sound = DataManager.Instance().sectionAnswerD.get(y).Sound;
											sectionAnswers.add(tempAnswer);
											tempAnswer = null;
											y++;
										}
									}else {
										tempAnswer = new AnswerAB();
										tempAnswer.Answer = "";
										tempAnswer.TestTime ="";
										tempAnswer.Question = stAB.Sentence;
										tempAnswer.Number = stAB.NumberIndex;
										tempAnswer.localSound ="";
										tempAnswer.Sound ="";
										sectionAnswers.add(tempAnswer);
										tempAnswer = null;
									}
								} else if(str1s[str1s.length-1].equals(str2s[str2s.length-1])){
									if (str1s.length > 1 && str2s.length > 1 && str1s[str1s.length-2].equals(str2s[str2s.length-2])) {
										tempAnswer = new AnswerAB();
										tempAnswer.Answer += DataManager.Instance().sectionAnswerD.get(y).Answer;
										tempAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(y).TestTime;
										tempAnswer.Question += DataManager.Instance().sectionAnswerD.get(y).Question;
										tempAnswer.Number = DataManager.Instance().sectionAnswerD.get(y).Number;
										tempAnswer.localSound = DataManager.Instance().sectionAnswerD.get(y).localSound;
										tempAnswer.Sound = DataManager.Instance().sectionAnswerD.get(y).Sound;
										sectionAnswers.add(tempAnswer);
										tempAnswer = null;
										y++;
									}
								}else{
									tempAnswer = new AnswerAB();
									tempAnswer.Answer = "";
									tempAnswer.TestTime ="";
									tempAnswer.Question = stAB.Sentence;
									tempAnswer.Number = stAB.NumberIndex;
									tempAnswer.localSound ="";
									tempAnswer.Sound ="";
									sectionAnswers.add(tempAnswer);
									tempAnswer = null;
								}
								
								sectiontext.add(stAB);
							}
						}
					}
				}
				titleList = DataManager.Instance().titleListD;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/C" + indexC + ".mp3";
			}
		}
		// The header date comes from the first answer's TestTime, formatted by TransTextTime. When
		// answers exist, sectiontext must hold at least one sentence.
		if(sectionAnswers.size()>0){
			currentTextViewT.AttributeSet(sectionAnswers.get(0).TestTime, TransTextTime(sectionAnswers.get(0).TestTime), "cet4_listening_text", String.valueOf(sectiontext.get(0).NumberIndex));
			currentTextViewTQ.AttributeSet(sectionAnswers.get(0).TestTime, TransTextTime(sectionAnswers.get(0).TestTime), "cet4_listening_text", String.valueOf(sectiontext.get(0).NumberIndex));
		}
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		// If progress was not already 0, this reset fires onProgressChanged, which recomputes
		// currParagraph from the player's position.
		seekBar.setProgress(0);
		adapter.answerList = sectionAnswers;
		adapter.packNameString = type;
		adapter.notifyDataSetChanged();
		// setView returns the flipper to page 0 and binds the text lists again.
		setView();

	}

	/**
	 * Does the same selection and view update as refreshData(int). handler_2 calls this form,
	 * passing the current time.
	 */
	public void refreshData(int position, String beginTime) {
		String year1 = year;
		String temp = type;
		
		if (year.equals("2016060")) {
			year1 = "2016060";
		}
		
		currParagraph = 0;
		curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		index = position;
		ArrayList<AnswerAB> sectionAnswers = new ArrayList<AnswerAB>();
		if (test) {
			isSectionD = false;
			if (temp.equals("A") && DataManager.Instance().titleListA.size() > index) {
				String strTitle = DataManager.Instance().titleListA.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerA;
				titleList = DataManager.Instance().titleListA;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(index);
				sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;

				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
					}
				}
			}else if (temp.equals("B") && DataManager.Instance().titleListB.size() > index) {
				String strTitle = DataManager.Instance().titleListB.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerB;
				titleList = DataManager.Instance().titleListB;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(index);
                strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
					}
				}
			}  else if (temp.equals("C") && DataManager.Instance().titleListC.size() > index) {
				String strTitle = DataManager.Instance().titleListC.get(index);
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				titleList = DataManager.Instance().titleListC;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(index);
				sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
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
				sectionAnswers.add(sectionAnswer.get(position));
				titlepath = DataManager.Instance().pathRoot + "/" + year1+ "/" + DataManager.Instance().titleListA.get(position);
			}else if (temp.equals("B") && DataManager.Instance().titleListB.size() > index) {
				isSectionD = false;
				String strTitle = DataManager.Instance().titleListB.get(curPosition);
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerB;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
						if (sectionAnswer.get(j).Number == nStart) {
							sectiontext = DataManager.Instance().sectionBtext.get(j).subTexts;
						}
					}
				}
				titleList = DataManager.Instance().titleListB;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
			} else if (temp.equals("C") && DataManager.Instance().titleListC.size() > index) {
				String strTitle = DataManager.Instance().titleListC.get(position);
				strTitle = strTitle.replace("第", "");
				strTitle = strTitle.replace("题", "");
				strTitle = strTitle.replace(".mp3", "");
				String[] strs = strTitle.split("-");
				sectionAnswer = DataManager.Instance().sectionAnswerC;

				int nStart = Integer.parseInt(strs[0].trim());
				int nEnd = Integer.parseInt(strs[strs.length - 1].trim());
				for (int j = 0; j < sectionAnswer.size(); j++) {
					if (sectionAnswer.get(j).Number >= nStart && sectionAnswer.get(j).Number <= nEnd) {
						sectionAnswers.add(sectionAnswer.get(j));
						if (sectionAnswer.get(j).Number == nStart) {
							if (j < DataManager.Instance().sectionCtext.size()) {
								sectiontext = DataManager.Instance().sectionCtext.get(j).subTexts;
							}
						}
					}
				}
				titleList = DataManager.Instance().titleListC;
				sectionAnswer = DataManager.Instance().sectionAnswerC;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(position);
			} else if (temp.equals("D") && DataManager.Instance().titleListD.size() > index) {
				isSectionD = true;
				if (index <= DataManager.Instance().titleListD.size() && DataManager.Instance().titleListD.size() > 0) {
					String strTitle = DataManager.Instance().titleListD.get(index);
					strTitle = strTitle.replace("第", "");
					strTitle = strTitle.replace("题", "");
					strTitle = strTitle.replace(".mp3", "");
					String[] strs = strTitle.split("-");
					
					if (sectionAnswers==null) {
						sectionAnswers = new ArrayList<AnswerAB>();
					}
                     if (sectionAnswer==null) {
                    	 sectionAnswer = new ArrayList<AnswerAB>();
                     }
                     if (sectiontext==null) {
                    	 sectiontext = new ArrayList<Text>();
                     }
				
					// A new sentence list on each refresh, as in the one-argument form.
					sectiontext = new ArrayList<Text>();
					int y = 0;
					for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
						for (int k = 0; k < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); k++) {
							Text stAB = new Text();
							stAB.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).NumberIndex;
							stAB.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Timing1;
							stAB.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Sentence;
							String[] str1s = stAB.Sentence.split(" ");
							if (y < DataManager.Instance().sectionAnswerD.size()) {
								String[] str2s = DataManager.Instance().sectionAnswerD.get(y).Question.split(" ");
								if (str1s[0].equals(str2s[0])) {
									if (str1s.length > 1 && str2s.length > 1 && str1s[1].equals(str2s[1])) {
										tempAnswer = new AnswerAB();
										tempAnswer.Answer += DataManager.Instance().sectionAnswerD.get(y).Answer;
										tempAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(y).TestTime;
										tempAnswer.Question += DataManager.Instance().sectionAnswerD.get(y).Question;
										tempAnswer.Number = DataManager.Instance().sectionAnswerD.get(y).Number;
										tempAnswer.localSound = DataManager.Instance().sectionAnswerD.get(y).localSound;
										tempAnswer.Sound = DataManager.Instance().sectionAnswerD.get(y).Sound;
										sectionAnswers.add(tempAnswer);
										tempAnswer = null;
										y++;
									}else if(str1s[str1s.length-1].equals(str2s[str2s.length-1])){
										if (str1s.length > 1 && str2s.length > 1 && str1s[str1s.length-2].equals(str2s[str2s.length-2])) {
											tempAnswer = new AnswerAB();
											tempAnswer.Answer += DataManager.Instance().sectionAnswerD.get(y).Answer;
											tempAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(y).TestTime;
											tempAnswer.Question += DataManager.Instance().sectionAnswerD.get(y).Question;
											tempAnswer.Number = DataManager.Instance().sectionAnswerD.get(y).Number;
											tempAnswer.localSound = DataManager.Instance().sectionAnswerD.get(y).localSound;
											tempAnswer.Sound = DataManager.Instance().sectionAnswerD.get(y).Sound;
											sectionAnswers.add(tempAnswer);
											tempAnswer = null;
											y++;
										}
									}else {
										tempAnswer = new AnswerAB();
										tempAnswer.Answer = "";
										tempAnswer.TestTime ="";
										tempAnswer.Question = stAB.Sentence;
										tempAnswer.Number = stAB.NumberIndex;
										tempAnswer.localSound ="";
										tempAnswer.Sound ="";
										sectionAnswers.add(tempAnswer);
										tempAnswer = null;
									}
								}else if(str1s[str1s.length-1].equals(str2s[str2s.length-1])){
									if (str1s.length > 1 && str2s.length > 1 && str1s[str1s.length-2].equals(str2s[str2s.length-2])) {
										tempAnswer = new AnswerAB();
										tempAnswer.Answer += DataManager.Instance().sectionAnswerD.get(y).Answer;
										tempAnswer.TestTime = DataManager.Instance().sectionAnswerD.get(y).TestTime;
										tempAnswer.Question += DataManager.Instance().sectionAnswerD.get(y).Question;
										tempAnswer.Number = DataManager.Instance().sectionAnswerD.get(y).Number;
										tempAnswer.localSound = DataManager.Instance().sectionAnswerD.get(y).localSound;
										tempAnswer.Sound = DataManager.Instance().sectionAnswerD.get(y).Sound;
										sectionAnswers.add(tempAnswer);
										tempAnswer = null;
										y++;
									}
								}else {
									tempAnswer = new AnswerAB();
									tempAnswer.Answer = "";
									tempAnswer.TestTime ="";
									tempAnswer.Question = stAB.Sentence;
									tempAnswer.Number = stAB.NumberIndex;
									tempAnswer.localSound ="";
									tempAnswer.Sound ="";
									sectionAnswers.add(tempAnswer);
									tempAnswer = null;
								}
								sectiontext.add(stAB);
							}
						}
					}

				}
				titleList = DataManager.Instance().titleListD;
				sectionExplain = DataManager.Instance().explains;
				titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/C" + indexC + ".mp3";
			}
		}
		// Same header update as the one-argument form, taking the date from the first answer's
		// TestTime.
		if(sectionAnswers.size()>0){
			currentTextViewTQ.AttributeSet(sectionAnswers.get(0).TestTime, TransTextTime(sectionAnswers.get(0).TestTime), "cet4_listening_text", String.valueOf(sectiontext.get(0).NumberIndex));
			currentTextViewT.AttributeSet(sectionAnswers.get(0).TestTime, TransTextTime(sectionAnswers.get(0).TestTime), "cet4_listening_text", String.valueOf(sectiontext.get(0).NumberIndex));
		}
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewT.setTextList(sectiontext);
		seekBar.setProgress(0);
		adapter.answerList = sectionAnswers;
		adapter.packNameString = type;
		adapter.notifyDataSetChanged();
		setView();
	}

	/**
	 * Formats a date code. The first six characters become year and month, and a seventh character
	 * is added as the set number. "201606" gives 2016年06月 and "2016061" gives 2016年06月第1套. Fewer
	 * than six characters give an empty string, and codes longer than seven characters keep only
	 * year and month.
	 */
	public String TransTextTime(String testtime){
		String stDate = "";
		int l = testtime.length();
		if (l >= 6) {
			stDate = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";

		}
		if (l == 7) {
			stDate = stDate + "第" + testtime.substring(6) + "套";
		}
		return stDate;
	}

	/**
	 * Highlights the first tab and resets the other two. Each button is styled only if
	 * findViewById found it.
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
	
	/**
	 * Highlights the second tab and resets the first and third.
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
			btn_downloading
					.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_downloaded != null) {
			btn_downloaded.setTextColor(Color.BLACK);
			btn_downloaded.setSelected(false);
			btn_downloaded.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}
	
	/**
	 * Highlights the third tab and resets the first two.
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
			btn_downloaded
					.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}
    /**
     * Receives call-state changes while registered between onCreate and onDestroy.
     */
    class MyPhoneStateListener extends PhoneStateListener {  
  
        @Override  
        public void onCallStateChanged(int state, String incomingNumber) { 
            switch (state) {  
            case TelephonyManager.CALL_STATE_IDLE: 
            	break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            	break;
            case TelephonyManager.CALL_STATE_RINGING:
            	break;  
            }  
            
        }  
  
    }

	/**
	 * Receives GetVipInfo's outcome: 0 for a membership that has not expired, 2 for an expired
	 * membership or a network error, and 1 for any other result code.
	 */
	Handler handler5 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				break;
			case 1:
				break;
			case 2:
				break;
			}
		}
	};

	/**
	 * Requests membership info for the phone number stored in the config. The reply arrives on a
	 * callback and is reported through handler5.
	 */
	private void GetVipInfo()
	{

		ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager
				.Instance(this).loadString("phone")),
				new IResponseReceiver() {

					@Override
					public void onResponse(BaseHttpResponse response,
										   BaseHttpRequest request, int rspCookie) {

						VipInfoResponse rr = (VipInfoResponse) response;
						// end_time is read only for result "200". It is parsed as yyyy-MM-dd,
						// which gives the start of that day, so later on that same day the
						// membership already compares as past.
						if (rr.result.equals("200")) {
							Date date = new Date();
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							Date deadline;
							try {
								deadline = df.parse(rr.vi.end_time);
								// vi is replaced only after end_time parses; a ParseException
								// keeps the old value and sends no message.
								vi = rr.vi;
								if (deadline.getTime() >= date.getTime()) {

									// Only the unexpired case writes the VIP flag; the expired
									// case leaves any earlier flag as it is.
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
					public void onStartConnect(BaseHttpRequest request,
											   int rspCookie) {

					}

					@Override
					public void onConnected(BaseHttpRequest request, int rspCookie) {

					}

					@Override
					public void onStartSend(BaseHttpRequest request, int rspCookie,
											int totalLen) {

					}

					@Override
					public void onSend(BaseHttpRequest request, int rspCookie, int len) {

					}

					@Override
					public void onSendFinish(BaseHttpRequest request, int rspCookie) {

					}

					@Override
					public void onStartRecv(BaseHttpRequest request, int rspCookie,
											int totalLen) {

					}

					@Override
					public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
					}

					@Override
					public void onRecvFinish(BaseHttpRequest request, int rspCookie) {

					}

					@Override
					public void onNetError(BaseHttpRequest request, int rspCookie,
										   ErrorResponse errorInfo) {
						// A network failure is reported the same way as an expired membership.
						handler5.sendEmptyMessage(2);
					}

					@Override
					public void onCancel(BaseHttpRequest request, int rspCookie) {

					}
				});
    }
}
