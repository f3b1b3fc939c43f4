/*
 * Shows one reading text of a past paper with its questions, taken from lists held by the
 * DataManager singleton, and steps through neighbouring texts of titleInfoList. onCreate runs ini
 * (read extras, load from the database if nothing was loaded, create the study record, copy the
 * lists into fields via takeSection), then findView, addListener and setView, then starts a timer
 * that ticks once a second. changeTitle stamps the outgoing study record, loads the new text into
 * DataManager through loadTitle, re-reads it with takeSection and rebuilds the screen with
 * setView; loadTitle must come before takeSection. The tp callback is shared by both text views
 * and the question adapter and opens the word card for a selected word.
 */
package com.telnonix.english.cet4.activity.kaoyan.zhenti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.FavWord;
import com.telnonix.english.cet4.adapter.kaoyan.zhenti.TitleQuestionAdapter;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBHelper;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.util.ArrayList;

/**
 * 考研真题阅读: one reading text of a past paper with its questions. The text, the questions and their
 * explanations are DataManager's textList, anwserList and rExplains, as the caller loaded them; the
 * "position" extra is the text's place in DataManager.Instance().titleInfoList, whose other texts
 * the previous and next buttons load from the kaoyan database. The questions answer and explain themselves through
 * TitleQuestionAdapter. The title bar counts the time spent.
 */
public class TitleBase extends Activity {

	private Button btn_title_left, btn_title_right;
	private Button tv_title_name;
	private Button btn_question, btn_text;
	private Button prevTitleButton, nextTitleButton;
	private ViewFlipper container;
	/**
	 * One text view per ViewFlipper page: TQ sits above the question list, T shows the text alone.
	 */
	private SubtitleSynView currentTextViewTQ, currentTextViewT;
	private ListView answerListViewTQ;
	private WordCard wordCard;

	private TitleQuestionAdapter adapter;
	/**
	 * References to DataManager's lists, or fresh empty lists when those are null; setView reads
	 * only these.
	 */
	private ArrayList<Answer> sectionAnswer;
	private ArrayList<Text> sectiontext;
	private ArrayList<TitleInfo> titleList;
	private StudyRecordInfo studyRecordInfo;
	private GetDeviceInfo getDeviceInfo;

	/**
	 * -1 when the "position" extra is missing; every use checks it against titleList's range.
	 */
	private int curPosition;
	/**
	 * The flipper page shown; kept across changeTitle, because setView re-shows it.
	 */
	private int curView = 0;
	/**
	 * Seconds counted by handler_time, reset to 0 when the text changes.
	 */
	private int recLen = 0;
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kaoyan_zhenti_title_base);
		ini();
		findView();
		addListener();
		setView();
		// The first tick arrives one second after creation; each tick posts the next.
		handler_time.sendMessageDelayed(handler_time.obtainMessage(1), 1000);
	}

	public void ini() {
		Intent intent = getIntent();
		curPosition = intent.getIntExtra("position", -1);
		title = intent.getStringExtra("title");
		titleList = DataManager.Instance().titleInfoList;
		getDeviceInfo = new GetDeviceInfo(this);
		// The caller normally loads the text; one that did not gets it read from the database.
		ArrayList<Answer> loaded = DataManager.Instance().anwserList;
		// Loads from the database only when anwserList is null or empty and the position lies
		// within titleList.
		if ((loaded == null || loaded.isEmpty()) && curPosition >= 0 && titleList != null
				&& curPosition < titleList.size()) {
			loadTitle(curPosition);
		}
		// loadTitle already made the record when it ran; otherwise it is made here with the text's
		// TitleNum, or "" when the position is out of range.
		if (studyRecordInfo == null) {
			boolean inList = curPosition >= 0 && titleList != null && curPosition < titleList.size();
			studyRecordInfo = newStudyRecord(inList ? titleList.get(curPosition).TitleNum + "" : "");
		}
		// getStringExtra gives null when the extra is absent; the empty string keeps "null" out of
		// the title bar.
		if (title == null) {
			title = "";
		}
		takeSection();
	}

	private void takeSection() {
		sectionAnswer = DataManager.Instance().anwserList;
		sectiontext = DataManager.Instance().textList;
		// Only the local fields get the empty lists; DataManager's fields stay null.
		if (sectionAnswer == null) {
			sectionAnswer = new ArrayList<Answer>();
		}
		if (sectiontext == null) {
			sectiontext = new ArrayList<Text>();
		}
	}

	/**
	 * Reads text position of titleList into DataManager's textList, anwserList and rExplains.
	 */
	private void loadTitle(int position) {
		// Callers pass only positions already checked against titleList.
		TitleInfo titleInfo = titleList.get(position);
		TLDBHelper tldbHelper = new TLDBHelper(this);
		DataManager.Instance().anwserList = tldbHelper.getAnswers(titleInfo.TitleNum);
		DataManager.Instance().textList = tldbHelper.geTexts(titleInfo.TitleNum);
		DataManager.Instance().rExplains = tldbHelper.getExplains(titleInfo.TitleNum);
		// An empty TitleName keeps the current title, for example the name of the previous text.
		if (titleInfo.TitleName != null && !titleInfo.TitleName.equals("")) {
			title = titleInfo.TitleName;
		}
		// The new record starts its BeginTime now, under the new TitleNum.
		studyRecordInfo = newStudyRecord(titleInfo.TitleNum + "");
	}

	private StudyRecordInfo newStudyRecord(String lessonId) {
		StudyRecordInfo info = new StudyRecordInfo();
		info.appId = "220";
		info.appName = "kaoyan";
		info.Lesson = "kaoyan";
		info.LessonId = lessonId;
		info.IP = getDeviceInfo.getLocalIPAddress();
		info.DeviceId = getDeviceInfo.getLocalMACAddress();
		info.Device = getDeviceInfo.getLocalDeviceType();
		info.BeginTime = getDeviceInfo.getCurrentTime();
		info.EndFlg = " ";
		// A user who is not logged in is recorded with uid "0".
		if (AccountManager.Instace(this).checkUserLogin()) {
			info.uid = AccountManager.Instace(this).userId;
		} else {
			info.uid = "0";
		}
		return info;
	}

	public void findView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		btn_question = (Button) findViewById(R.id.btn_question);
		btn_text = (Button) findViewById(R.id.btn_text);
		prevTitleButton = (Button) findViewById(R.id.title_base_prev);
		nextTitleButton = (Button) findViewById(R.id.title_base_next);
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		currentTextViewTQ = (SubtitleSynView) findViewById(R.id.title_tq_textpage);
		currentTextViewT = (SubtitleSynView) findViewById(R.id.title_t_textpage);
		answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.word);
		btn_title_right.setText("");
	}

	/**
	 * Shows the current text and its questions, and the previous and next buttons only where there
	 * is such a text.
	 */
	public void setView() {
		// The bare title shows until the next tick appends the elapsed time.
		tv_title_name.setText(title);
		currentTextViewTQ.setTextList(sectiontext);
		currentTextViewTQ.setTpstcb(tp);
		currentTextViewTQ.initSubtitleSum("TitleBase");
		currentTextViewT.setTextList(sectiontext);
		currentTextViewT.setTpstcb(tp);
		currentTextViewT.initSubtitleSum("TitleBase");
		// The adapter is rebuilt on every setView so it holds the current text's answers and the
		// current record.
		adapter = new TitleQuestionAdapter(this, sectionAnswer, studyRecordInfo.LessonId, tp, studyRecordInfo, "", false);
		answerListViewTQ.setAdapter(adapter);

		// Example: with 5 texts at position 4, only the previous button shows. INVISIBLE keeps the
		// buttons' space in the layout.
		boolean inList = titleList != null && curPosition >= 0 && curPosition < titleList.size();
		prevTitleButton.setVisibility(inList && curPosition > 0 ? View.VISIBLE : View.INVISIBLE);
		nextTitleButton.setVisibility(inList && curPosition < titleList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
		// Re-showing curView keeps the same tab selected after a text change.
		showPage(curView);
	}

	public void addListener() {
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The word button opens the favourite words.
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TitleBase.this, FavWord.class));
			}
		});
		btn_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(0);
			}
		});
		btn_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage(1);
			}
		});
		prevTitleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (curPosition > 0) {
					changeTitle(curPosition - 1);
				}
			}
		});
		nextTitleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titleList != null && curPosition < titleList.size() - 1) {
					changeTitle(curPosition + 1);
				}
			}
		});
	}

	private void changeTitle(int position) {
		// The outgoing record gets its end time and flag before loadTitle replaces it.
		studyRecordInfo.EndTime = getDeviceInfo.getCurrentTime();
		studyRecordInfo.EndFlg = "0";
		curPosition = position;
		// takeSection reads the lists that loadTitle just wrote, so this order is required.
		loadTitle(curPosition);
		takeSection();
		// Hides the card of a word looked up in the previous text.
		wordCard.setVisibility(View.GONE);
		// The count restarts for the new text; the handler loop itself keeps running.
		recLen = 0;
		setView();
	}

	/**
	 * Page 0 is the text with the questions under it, page 1 the text alone; the tab of the page
	 * shown is highlighted.
	 */
	private void showPage(int page) {
		curView = page;
		container.setDisplayedChild(page);
		btn_question.setTextColor(page == 0 ? Color.rgb(132, 132, 237) : Color.BLACK);
		btn_question.setBackgroundResource(page == 0 ? R.drawable.house_comm_bg_over : R.drawable.house_comm_bg);
		btn_text.setTextColor(page == 1 ? Color.rgb(132, 132, 237) : Color.BLACK);
		btn_text.setBackgroundResource(page == 1 ? R.drawable.house_comm_bg_over : R.drawable.house_comm_bg);
	}

	/**
	 * Formats seconds as mm:ss; minutes do not wrap at 60.
	 */
	private String ConvertTime(int time) {
		// Example: 3725 seconds gives 62 minutes and 5 seconds, shown as "62:05".
		return String.format("%02d", time / 60) + ":" + String.format("%02d", time % 60);
	}

	/**
	 * Message 1 adds a second to the time spent, shows it under the title and comes again a second
	 * later.
	 */
	private Handler handler_time = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				recLen++;
				// Each tick rewrites the whole title bar from title, so a title changed by
				// loadTitle shows up here.
				tv_title_name.setText(title + "\n已使用时间:" + ConvertTime(recLen));
				sendMessageDelayed(obtainMessage(1), 1000);
			}
		}
	};

	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String word, String sentence, String compnum, String compname,
				String testpart, String testnumber) {
			// Hidden first, so a rejected selection leaves no earlier card on screen.
			wordCard.setVisibility(View.GONE);
			// Only runs of letters, apostrophes and hyphens are looked up. "don't" passes, while
			// "2019" or "two words" get the pick-a-word toast.
			if (word.matches("^[a-zA-Z'-]+$")) {
				if (CheckNetWork.isNetworkAvailable(TitleBase.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, sentence, compnum, compname, testpart, testnumber);
				} else {
					Toast.makeText(TitleBase.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.showToast(TitleBase.this, R.string.play_please_take_the_word, 1000);
			}
		}

		@Override
		public void selectParagraph(int paragraph) {
		}
	};

	@Override
	protected void onDestroy() {
		// Dropping the pending tick ends the self-posting loop, so the handler stops updating the
		// views of a destroyed page.
		handler_time.removeMessages(1);
		super.onDestroy();
	}
}
