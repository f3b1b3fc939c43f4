/*
 * Runs a timed multiple-choice vocabulary quiz over the word list held in DataManager. onCreate
 * requests words, and either reply posts message 2. The handler then builds a shuffled order in
 * listIndex and shows the first word, playing its audio and filling four meaning options. A
 * correct tap advances index, and 700 ms later message 5 slides the options out and loads the next
 * word, after which message 1 slides them back. A wrong tap counts a mistake, marks the right
 * option and opens a detail screen. The share button screenshots the content area and opens a
 * one-key share panel.
 */
package com.telnonix.english.cet4.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.entity.WordTestInfo;
import com.telnonix.english.cet4.entity.WordWrongInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.WordRequest;
import com.telnonix.english.cet4.protocol.WordResponse;
import com.telnonix.english.cet4.protocol.WordTestRecordRequest;
import com.telnonix.english.cet4.protocol.WordTestWrongRequest;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.util.Player;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The activity is itself the click listener for every option row, the word area and both title
 * buttons, so onClick tells them apart by view identity and id.
 */
public class WordExerciseActivity extends BasisActivity implements
		View.OnClickListener {
	// 获取控件
	private Button btn_title_left;// 左边按钮
	private Button btn_title_right;// 右边按钮
	private TextView tv_title_name;// 中间文字

	private TextView tv_word;
	private TextView tv_yingbiao;
	private TextView tv_answera;
	private TextView tv_answerb;
	private TextView tv_answerc;
	private TextView tv_answerd;
	/**
	 * Shows progress as wrong/shown/total, for example 2/5/60 after two mistakes with the fifth of
	 * sixty questions on screen.
	 */
	private TextView tv_where;
	private TextView tv_wrongnumber;

	/**
	 * The four option rows. Slots 0 to 3 map to a to d in that order throughout, matching
	 * listAnswer positions and curAnswer values.
	 */
	private LinearLayout rl_answera;
	private LinearLayout rl_answerb;
	private LinearLayout rl_answerc;
	private LinearLayout rl_answerd;

	private LinearLayout ll_content;
	private LinearLayout ll_word;
	private LinearLayout ll_select;
	private LinearLayout ll_title;
	private LinearLayout ll_foot;

	// 音频下载
	private DownAudio downAudio;

	/**
	 * Left slides the options one parent width to the right, out of view, and right slides them in
	 * from one width to the left. Both last 700 ms, matching the message delays used with them.
	 */
	private Animation myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;

	// 正确的选项
	private int indexRight = -1;

	/**
	 * Holds the option texts for the current word, padded to four entries before SetWord reads
	 * them.
	 */
	public ArrayList<String> listAnswer = new ArrayList<String>();
	/**
	 * The slot, 0 to 3, of listAnswer that holds the correct meaning; onClick compares each tap
	 * against it.
	 */
	public int curAnswer;

	/**
	 * Question order, where each entry is a position in DataManager's listWordInfo.
	 */
	public ArrayList<Integer> listIndex = new ArrayList<Integer>();
	/**
	 * Position in listIndex of the current question. Only a correct answer moves it forward, so
	 * after a wrong tap the same word stays open.
	 */
	private int index;

	/**
	 * Both records share the phone number, user id and millisecond timestamp title set in
	 * onCreate.
	 */
	WordTestInfo wordTestInfo;
	WordWrongInfo wordWrongInfo;
	/**
	 * Words appended by SetWorngData.
	 */
	ArrayList<Word> listFalseWordInfo;

	/**
	 * Created with the activity on the main thread, so view updates triggered from the network
	 * callbacks run here. Message 1 slides the options back in, 2 shows the first question after
	 * loading, and 5 slides the options out and loads the next word.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Arrives 700 ms after AnimationLeft, once the outgoing slide has ended.
				AnimationRight();
				break;
			case 2:
				// Builds the question order and shows the first question, the word id at position
				// index, which is 0 right after onCreate.
				SetIndexsData();
				SetWordsData(listIndex.get(index));
				break;
			case 5:
				AnimationLeft();
				// The new texts are set while the options slide out, and AnimationLeft's follow-up
				// message brings them back in.
				SetWordsData(listIndex.get(index));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.word_test2);
		// index must start at 0 because message 2 shows listIndex.get(index) right after the order
		// is built.
		index = 0;
		listFalseWordInfo = new ArrayList<Word>();
		wordTestInfo = new WordTestInfo();
		wordWrongInfo = new WordWrongInfo();
		wordTestInfo.phone_number = ConfigManager.Instance(this).loadString(
				"phone");
		wordTestInfo.user_id = ConfigManager.Instance(this)
				.loadString("userid");
		// Timestamp in milliseconds as text, copied to wordWrongInfo below so both records share
		// one title.
		wordTestInfo.title = System.currentTimeMillis() + "";
		wordTestInfo.isFinished = false;

		wordWrongInfo.phone_number = wordTestInfo.phone_number;
		wordWrongInfo.user_id = wordTestInfo.user_id;
		wordWrongInfo.title = wordTestInfo.title;

		// findView must run before setView, which reads the backgrounds of the views it finds and
		// sets listeners on them.
		findView();
		setView();

		// Moves from x offset 0 to 1.0 of the parent width with no vertical movement.
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		myAnimation_Translate_left.setDuration(700);
		myAnimation_Translate_left.setInterpolator(AnimationUtils
				.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));

		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		myAnimation_Translate_right.setDuration(700);
		myAnimation_Translate_right.setInterpolator(AnimationUtils
				.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));

		// Runs last so the handler, views and animations all exist before any reply posts message
		// 2.
		GetWordsData();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages 1, 2 and 5 so no slide or word load touches views after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void AnimationLeft() {
		// The follow-up message 1 is delayed by the slide's 700 ms duration, so AnimationRight
		// starts as this slide ends.
		ll_select.startAnimation(myAnimation_Translate_left);
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 700);
	}

	public void AnimationRight() {
		ll_select.startAnimation(myAnimation_Translate_right);

		// Clears the green and red marks of the previous question as the new options slide in.
		rl_answera.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi);
	}

	/** find控件 **/
	public void findView() {
		btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);

		btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);
		// Looked up by the id btn_title and cast to Button, which fits this TextView field because
		// Button is a TextView.
		tv_title_name = (Button) this.findViewById(R.id.btn_title);
		tv_word = (TextView) this.findViewById(R.id.tv_word);
		tv_yingbiao = (TextView) this.findViewById(R.id.tv_yingbiao);
		tv_answera = (TextView) this.findViewById(R.id.tv_answera);
		tv_answerb = (TextView) this.findViewById(R.id.tv_answerb);
		tv_answerc = (TextView) this.findViewById(R.id.tv_answerc);
		tv_answerd = (TextView) this.findViewById(R.id.tv_answerd);
		tv_where = (TextView) this.findViewById(R.id.tv_where);

		tv_wrongnumber = (TextView) this.findViewById(R.id.tv_wrongnumber);
		tv_wrongnumber.setVisibility(View.GONE);
		rl_answera = (LinearLayout) this.findViewById(R.id.rl_answera);
		rl_answerb = (LinearLayout) this.findViewById(R.id.rl_answerb);
		rl_answerc = (LinearLayout) this.findViewById(R.id.rl_answerc);
		rl_answerd = (LinearLayout) this.findViewById(R.id.rl_answerd);

		ll_content = (LinearLayout) this.findViewById(R.id.ll_content);
		ll_word = (LinearLayout) this.findViewById(R.id.ll_word);
		ll_select = (LinearLayout) this.findViewById(R.id.ll_select);
		ll_title = (LinearLayout) this.findViewById(R.id.ll_title);
		ll_foot = (LinearLayout) this.findViewById(R.id.ll_foot);
	}

	public void setView() {
		// An alpha of 180 out of 255 makes the row backgrounds partly transparent. This needs
		// findView to have run first, or the rows are null.
		rl_answera.getBackground().setAlpha(180);
		rl_answerb.getBackground().setAlpha(180);
		rl_answerc.getBackground().setAlpha(180);
		rl_answerd.getBackground().setAlpha(180);

		rl_answera.setOnClickListener(this);
		rl_answerb.setOnClickListener(this);
		rl_answerc.setOnClickListener(this);
		rl_answerd.setOnClickListener(this);

		// Taps on the word or the option area replay the word's audio.
		ll_word.setOnClickListener(this);
		ll_select.setOnClickListener(this);

		btn_title_right.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Answer taps are ignored while the next word is pending and after the last word.
		if ((arg0 == rl_answera || arg0 == rl_answerb || arg0 == rl_answerc || arg0 == rl_answerd)
				&& (handler.hasMessages(5) || index >= listIndex.size()))
			return;
		// Every click first resets all four rows to the neutral background, so only the marks set
		// in this call remain.
		rl_answera.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi);

		switch (arg0.getId()) {
		case R.id.btn_title_right:
			// 隐藏无关控件 获取内容
			btn_title_left.setVisibility(View.GONE);
			btn_title_right.setVisibility(View.GONE);

			// The screenshot is drawn synchronously inside ShareButtonProcess, so the buttons stay
			// hidden only for that call and are shown again as soon as it returns.
			ShareButtonProcess();

			btn_title_left.setVisibility(View.VISIBLE);
			btn_title_right.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_title_left:
			this.finish();
			break;
		case R.id.rl_answera:
			// The tapped row turns red first and is turned green below if it holds the correct
			// meaning.
			rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_red);

			if (curAnswer == 0) {
				rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
				// A correct answer advances the position. The next question is posted after 700 ms
				// so the green marking stays visible first. After the last question the finish
				// dialog shows instead.
				index++;
				if (index < listIndex.size()) {
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessageDelayed(msg, 700);
				} else {
					showFinishDialog();
				}
			} else {
				// Counted on every wrong tap, so two wrong tries on one word add two. index is
				// unchanged, so the same word stays on screen.
				wordTestInfo.wrongnumber++;

				// Marks the row that held the correct meaning.
				if (curAnswer == 1) {
					rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
				} else if (curAnswer == 2) {
					rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
				} else if (curAnswer == 3) {
					rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}

				// Opens the detail screen for the current word and passes, under the key index,
				// its listWordInfo position rather than its place in listIndex. Back on this
				// screen, tapping the green row moves on.
				if (index < listIndex.size()) {
					Intent intent = new Intent();
					intent.setClass(this, WordDetailActivity.class);
					intent.putExtra("index", listIndex.get(index));
					startActivity(intent);
				}
			}
			// testedNumber is not changed here; it moves only when SetWordsData loads the next
			// word.
			tv_where.setText(wordTestInfo.wrongnumber + "/"
					+ wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
			break;
		case R.id.rl_answerb:
			// Same steps as option a, with slot 1 as this row's value.
			rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_red);
			Log.d("curAnswer:", curAnswer + "");
			if (curAnswer == 1) {
				rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
				index++;
				if (index < listIndex.size()) {
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessageDelayed(msg, 700);
				} else {
					showFinishDialog();
				}
			} else {
				wordTestInfo.wrongnumber++;

				if (curAnswer == 0) {
					rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
				} else if (curAnswer == 2) {
					rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
				} else if (curAnswer == 3) {
					rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}

				if (index < listIndex.size()) {
					Intent intent = new Intent();
					intent.setClass(this, WordDetailActivity.class);
					intent.putExtra("index", listIndex.get(index));
					startActivity(intent);
				}
			}

			tv_where.setText(wordTestInfo.wrongnumber + "/"
					+ wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
			break;
		case R.id.rl_answerc:
			// Same steps again, with slot 2.
			rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_red);
			Log.d("curAnswer:", curAnswer + "");
			if (curAnswer == 2) {
				rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
				index++;
				if (index < listIndex.size()) {
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessageDelayed(msg, 700);
				} else {
					showFinishDialog();
				}
			} else {
				wordTestInfo.wrongnumber++;

				if (curAnswer == 0) {
					rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
				} else if (curAnswer == 1) {
					rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
				} else if (curAnswer == 3) {
					rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}

				if (index < listIndex.size()) {
					Intent intent = new Intent();
					intent.setClass(this, WordDetailActivity.class);
					intent.putExtra("index", listIndex.get(index));
					startActivity(intent);
				}
			}
			tv_where.setText(wordTestInfo.wrongnumber + "/"
					+ wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
			break;
		case R.id.rl_answerd:
			// Same steps for the last row, slot 3.
			rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_red);
			if (curAnswer == 3) {
				rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
				index++;
				if (index < listIndex.size()) {
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessageDelayed(msg, 700);
				} else {
					showFinishDialog();
				}
			} else {
				wordTestInfo.wrongnumber++;
				if (curAnswer == 0) {
					rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
				} else if (curAnswer == 1) {
					rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
				} else if (curAnswer == 2) {
					rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				if (index < listIndex.size()) {
					Intent intent = new Intent();
					intent.setClass(this, WordDetailActivity.class);
					intent.putExtra("index", listIndex.get(index));
					startActivity(intent);
				}
			}
			tv_where.setText(wordTestInfo.wrongnumber + "/"
					+ wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
			break;
		case R.id.ll_word:
		case R.id.ll_select:
			// Replays the current word. The download is started, and if the local file does not
			// exist yet the remote address is played directly.
			downAudio = new DownAudio(this, DataManager.Instance().listWordInfo
					.get(listIndex.get(index)).guojiaudio,
					DataManager.Instance().listWordInfo.get(listIndex.get(index)).body
							+ ".mp3");
			downAudio.startDownLoadAudio();

			Player player = new Player(this, null);
			String url;
			// Local copy path; for example, a word body of apple gives APP_DATA_PATH followed by
			// audio/word/apple.mp3.
			url = Constant.APP_DATA_PATH
					+ "audio"
					+ "/"
					+ "word"
					+ "/"
					+ DataManager.Instance().listWordInfo.get(listIndex
							.get(index)).body + ".mp3";
			File file = new File(url);
			if (!file.exists()) {
				url = DataManager.Instance().listWordInfo.get(listIndex
						.get(index)).guojiaudio;
			}

			player.playUrl(url);
			break;
		}
	}

	private void showFinishDialog() {
		// Shown after a correct answer at the last position of listIndex. The first two buttons
		// both start a new instance of this activity on top of the current one, and that instance
		// begins a fresh quiz with a new word request. Cancel only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("你已经学习了30个单词了！你还可以：")
				.setPositiveButton("查看错词",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setClass(WordExerciseActivity.this,
										WordExerciseActivity.class);
								startActivity(intent);
							}
						})

				.setNeutralButton("进入下一关",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setClass(WordExerciseActivity.this,
										WordExerciseActivity.class);
								startActivity(intent);
							}
						})

				.setNegativeButton("取消操作",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	/**
	 * Records a mistake: counts it and stores the current word and the text of the option in slot
	 * indexRight in wordWrongInfo. It then marks that row red, appends the word to
	 * listFalseWordInfo and refreshes the counter.
	 */
	private void SetWorngData(int i) {
		wordTestInfo.wrongnumber++;
		wordWrongInfo.word = DataManager.Instance().listWordInfo.get(listIndex
				.get(index)).body;
		if (indexRight == 0) {
			wordWrongInfo.wordcn = tv_answera.getText().toString();
			rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_red);
		} else if (indexRight == 1) {
			wordWrongInfo.wordcn = tv_answerb.getText().toString();
			rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_red);
		} else if (indexRight == 2) {
			wordWrongInfo.wordcn = tv_answerc.getText().toString();
			rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_red);
		} else {
			wordWrongInfo.wordcn = tv_answerd.getText().toString();
			rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_red);
		}

		listFalseWordInfo.add(DataManager.Instance().listWordInfo
				.get(listIndex.get(index)));

		tv_where.setText(wordTestInfo.wrongnumber + "/"
				+ wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);

	}

	/**
	 * Builds 60 entries from two separately shuffled passes of 0 to 29, so each id appears exactly
	 * twice, for example 7, 2, and so on, then 3, 7, and so on. allNumber then becomes 60.
	 */
	private void SetIndexsData() {
		listIndex.clear();
		// testNumber records how many words were loaded, while the ids below stay 0 to 29 whatever
		// that count is; SetWordsData checks each id against the list size.
		wordTestInfo.testNumber = DataManager.Instance().listWordInfo.size();
		// This local list named index is separate from the field index, which this method leaves
		// as it is.
		ArrayList<Integer> index = new ArrayList<Integer>();

		for (int i = 0; i < 30; i++) {
			index.add(new Integer(i));
		}
		Collections.shuffle(index);
		listIndex.addAll(index);

		Collections.shuffle(index);
		listIndex.addAll(index);

		wordTestInfo.allNumber = listIndex.size();
	}

	private void SetWordsData(int id) {
		// The position is one-based, so the first word shows 0/1/60.
		wordTestInfo.testedNumber = index + 1;
		tv_where.setText(wordTestInfo.wrongnumber + "/"
				+ wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);

		Random random = new Random();
		// An id at or beyond the word count leaves the previous word's texts in place and plays no
		// audio.
		if (id < DataManager.Instance().listWordInfo.size()) {
			// 播放音频文件
			downAudio = new DownAudio(this, DataManager.Instance().listWordInfo
					.get(id).guojiaudio, DataManager.Instance().listWordInfo
					.get(id).body
					+ ".mp3");
			// Playback follows right after the download starts: the local copy is played if it
			// already exists, otherwise the remote address, so playback does not wait for the
			// download.
			downAudio.startDownLoadAudio();

			Player player = new Player(this, null);
			String url;
			url = Constant.APP_DATA_PATH
					+ "audio"
					+ "/"
					+ "word"
					+ "/"
					+ DataManager.Instance().listWordInfo.get(id).body
					+ ".mp3";
			File file = new File(url);
			if (!file.exists()) {
				url = DataManager.Instance().listWordInfo.get(id).guojiaudio;
			}

			player.playUrl(url);

			// Cleared so no option text from the previous word remains.
			listAnswer.clear();
			// Only as many options as listWordInfo has words are filled; the others stay empty.
			int count = Math.min(4, DataManager.Instance().listWordInfo.size());
			// A random pass number from 0 to count minus 1, on which the correct meaning is added.
			indexRight = random.nextInt(count);
			int i = 0;
			// The correct meaning always lands exactly once: each pass adds at most one entry, so
			// when i reaches indexRight (below count) the list still holds fewer than count. Passes
			// whose draw equals id add nothing, so the correct slot can sit before indexRight. For
			// example, with indexRight 2, pass 0 adds a distractor, pass 1 draws id and adds
			// nothing, and pass 2 puts the correct answer at slot 1. That is why curAnswer, not
			// indexRight, is what the click handler compares.
			while (listAnswer.size() < count) {

				int randomInt = random.nextInt(DataManager.Instance()
						.listWordInfo.size());

				Log.d("randomInt:" + randomInt, "randomInt2:" + indexRight);

				// On the chosen pass the word and its phonetic text are also set, so they change
				// only once per question.
				if (indexRight == i) {
					curAnswer = listAnswer.size();
					listAnswer.add(DataManager.Instance().listWordInfo.get(id).body_zh);
					tv_word.setText(DataManager.Instance().listWordInfo.get(id).body);
					tv_yingbiao.setText(DataManager.Instance().listWordInfo
							.get(id).guobiao);

					Log.d(listAnswer.size() + ":正确    " + curAnswer,
							DataManager.Instance().listWordInfo.get(id).body_zh);
				} else {
					// Only the word itself is excluded, so two distractors can repeat each other.
					// With a one-word list every draw equals id, so only the correct meaning is
					// filled.
					if (randomInt != id) {
						listAnswer.add(DataManager.Instance().listWordInfo
								.get(randomInt).body_zh);
						Log.d(listAnswer.size() + "",
								DataManager.Instance().listWordInfo.get(randomInt).body_zh);
					}
				}
				i++;
			}
			// Pads to four so SetWord's four reads stay in range; with a two-word list, slots 2
			// and 3 show empty text.
			while (listAnswer.size() < 4)
				listAnswer.add("");

			SetWord();
		}
	}

	private void SetWord() {
		// Expects listAnswer to hold at least four entries, which SetWordsData ensures by padding.
		tv_answera.setText(listAnswer.get(0));
		tv_answerb.setText(listAnswer.get(1));
		tv_answerc.setText(listAnswer.get(2));
		tv_answerd.setText(listAnswer.get(3));
	}

	private void SubmitWordTestData() {
		// Sends the test record. Both callbacks are empty, so neither the outcome nor a failure
		// changes anything on screen.
		ExeProtocol.exe(new WordTestRecordRequest(wordTestInfo),
				new ProtocolResponse() {

					@Override
					public void finish(BaseHttpResponse bhr) {
					}

					@Override
					public void error() {

					}
				});
	}

	private void SubmitWordWrongData() {
		// Sends the wrong-word record the same way, with empty callbacks.
		ExeProtocol.exe(new WordTestWrongRequest(wordWrongInfo),
				new ProtocolResponse() {

					@Override
					public void finish(BaseHttpResponse bhr) {
					}

					@Override
					public void error() {

					}
				});
	}

	// 获取单词数据
	private void GetWordsData() {
		ExeProtocol.exe(new WordRequest(3), new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				WordResponse classResponse = (WordResponse) bhr;

				// An empty reply keeps the list DataManager already holds. Otherwise the old list
				// object is emptied and then replaced by the reply's list.
				if (classResponse.listWordInfo.size() > 0) {
					DataManager.Instance().listWordInfo.clear();
					DataManager.Instance().listWordInfo = classResponse.listWordInfo;
				}
				// Message 2 is posted whether or not words arrived, so the quiz starts with
				// whatever list DataManager holds.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				// On failure the quiz still starts, from the list already held.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}
		});
	}

	private void getScreenHot(View v, String filePath) {
		try {
			// The bitmap matches the view's current size. A view not yet laid out has zero size,
			// which makes createBitmap throw; that is caught and printed below.
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);
			try {
				FileOutputStream fos = new FileOutputStream(filePath);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				// Turned into InvalidParameterException, which the outer catch then prints, so a
				// failed write is only logged and the caller goes on.
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ShareButtonProcess() {
		String url;
		String title;
		String content;
		String imgUrl;
		String sdDir;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
			File sdDirfile = Environment.getExternalStorageDirectory();// 获取跟目录
			// Folders are made one level at a time because mkdir creates only the last level.
			// External storage is used when mounted, otherwise the app's files directory.
			sdDir = sdDirfile.toString() + "/knapp";
			sdDirfile = new File(sdDir);
			if (!sdDirfile.exists()) {
				sdDirfile.mkdir();
			}

			sdDir = sdDirfile.toString() + "/" + "cet4";
			sdDirfile = new File(sdDir);
			if (!sdDirfile.exists()) {
				sdDirfile.mkdir();
			}

			sdDir = sdDir + "/audio";
			sdDirfile = new File(sdDir);
			if (!sdDirfile.exists()) {
				sdDirfile.mkdir();
			}
		} else {
			sdDir = getFilesDir().toString();
			sdDir = sdDir + "/knapp";
			File sdDirfile = new File(sdDir);
			if (!sdDirfile.exists()) {// 判断文件是否存在，不存在则创建文件夹
				sdDirfile.mkdir();
			}

			sdDir = sdDirfile.toString() + "/" + "cet4";
			sdDirfile = new File(sdDir);
			if (!sdDirfile.exists()) {
				sdDirfile.mkdir();
			}

			sdDir = sdDir + "/audio";
			sdDirfile = new File(sdDir);
			if (!sdDirfile.exists()) {
				sdDirfile.mkdir();
			}
		}

		// Any earlier screenshot is removed before the new one is written as icon.png in the audio
		// folder built above.
		sdDir = sdDir + "/icon.png";
		File file = new File(sdDir);
		if (file.exists())
			file.delete();
		getScreenHot(ll_content, sdDir);

		url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		// Title and text both come from the first entry of listSystemInfo: its share content
		// followed by its share address.
		title = DataManager.Instance().listSystemInfo.get(0).sharecontent
				+ DataManager.Instance().listSystemInfo.get(0).shareurl;
		content = title;
		imgUrl = DataManager.Instance().listSystemInfo.get(0).shareimg;

		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 设置分享标题
		oks.setTitle(title);
		// 设置分享URL
		oks.setTitleUrl(url);
		// 设置分享内容
		oks.setText(content);
		// 设置图片路径
		String path = ConfigManager.Instance(this).loadString("sharepath");
		// A saved sharepath setting takes precedence; only when it is empty is the screenshot just
		// written used.
		if (path.equals(""))
			path = sdDir;

		oks.setImagePath(path);
		// 设置链接地址
		oks.setUrl(url);
		// 设置网友评论
		oks.setComment(content);
		// 设置网站名称
		oks.setSite(getString(R.string.app_name));
		// 设置网站地址
		oks.setSiteUrl(url);
		// 设置地址
		oks.setAddress("米考试-英语四级");
		// 设置网络图片地址
		oks.setImageUrl(imgUrl);

		// A location is attached only when a nonzero latitude has been recorded.
		if (AMapLocalParam.mLocationLat != 0) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}

		// Opens the share panel with all the settings above.
		oks.show(this);
	}

}
