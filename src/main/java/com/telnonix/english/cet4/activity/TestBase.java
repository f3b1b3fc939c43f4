/*
 * onCreate reads the extras, then ini flattens the starting section and every later one, in the
 * order A, B, C, into one question list, one answer slot per question, and parallel lists of
 * recording names and paths. A single Player, built lazily by the play button, walks audioPaths
 * through curAudio; nextPart and the completion callback advance it. Answers land in myAnswers by
 * list position through the adapter's radio groups. submit compares them with rightLetter, stops
 * playback, locks the options and makes every row show its result.
 */
package com.telnonix.english.cet4.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.util.Player;

import java.util.ArrayList;

/**
 * 听力模考: a listening paper done as a test. The caller loads the paper into DataManager (the
 * section answers and the section title lists) and passes "title", "year", the section "type" to
 * start from and the "index" of its first recording. The recordings of the sections play one after
 * another from the paper's folder, the choice questions of those sections take one answer each,
 * and handing in shows the score and the right answers.
 */
public class TestBase extends BasisActivity {

	/**
	 * Section order of the paper; a start type not found here falls back to A.
	 */
	private static final String[] SECTIONS = {"A", "B", "C"};

	private Context mContext;
	private Button btn_title_left;
	private Button tv_title_name;
	private TextView tv_part;
	private Button btn_play;
	private Button btn_next_part;
	private ListView lv_questions;
	private TextView tv_score;
	private Button btn_submit;

	private String title;
	private String year;
	private String type;

	/**
	 * Questions of all included sections in section order; a question's index here is also its
	 * slot in myAnswers.
	 */
	private final ArrayList<AnswerAB> questions = new ArrayList<AnswerAB>();
	/**
	 * Sized once in ini to questions.size(); a slot stays null until the question's radio group is
	 * used.
	 */
	private String[] myAnswers;
	private final ArrayList<String> audioNames = new ArrayList<String>();
	/**
	 * Parallel to audioNames: the same index names and locates one recording.
	 */
	private final ArrayList<String> audioPaths = new ArrayList<String>();
	/**
	 * Index into audioPaths of the current recording; ini, nextPart and playCompletion keep it in
	 * range.
	 */
	private int curAudio = 0;
	/**
	 * Null until the first play, and set back to null after a failed play, after nextPart drops a
	 * stopped one, and on hand-in, so the next press builds a fresh one.
	 */
	private Player player;
	/**
	 * True from playSuccess until a stop, completion or failure; a pause leaves it true, which
	 * lets the play button resume instead of restarting.
	 */
	private boolean isPlaying = false;
	/**
	 * Once set, the adapter disables every option and shows results; nothing sets it back.
	 */
	private boolean submitted = false;
	private QuestionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_base);
		mContext = this;
		title = getIntent().getStringExtra("title");
		year = getIntent().getStringExtra("year");
		type = getIntent().getStringExtra("type");
		ini(getIntent().getIntExtra("index", 0));
		findView();
		setView();
	}

	/**
	 * Gathers the questions and recordings of the starting section and the ones after it, and
	 * moves to recording index of the starting section.
	 */
	public void ini(int index) {
		// A null or unknown type leaves start at 0, so the test begins at section A.
		int start = 0;
		for (int i = 0; i < SECTIONS.length; i++) {
			if (SECTIONS[i].equals(type)) {
				start = i;
			}
		}
		// Earlier sections are skipped entirely; e.g. type "B" collects B and then C.
		for (int i = start; i < SECTIONS.length; i++) {
			questions.addAll(sectionAnswers(SECTIONS[i]));
			for (String name : sectionTitles(SECTIONS[i])) {
				// A recording named x under section B is listed as "Section B x".
				audioNames.add("Section " + SECTIONS[i] + " " + name);
				audioPaths.add(DataManager.pathRoot + "/" + year + "/" + name);
			}
		}
		myAnswers = new String[questions.size()];
		// index is checked only against the starting section's recordings, as those come first in
		// audioPaths; e.g. with 3 recordings in that section, index 5 falls back to 0.
		int firstCount = sectionTitles(SECTIONS[start]).size();
		curAudio = (index >= 0 && index < firstCount) ? index : 0;
	}

	/**
	 * Anything other than A or B maps to C.
	 */
	private ArrayList<AnswerAB> sectionAnswers(String section) {
		if (section.equals("A")) {
			return DataManager.Instance().sectionAnswerA;
		} else if (section.equals("B")) {
			return DataManager.Instance().sectionAnswerB;
		}
		return DataManager.Instance().sectionAnswerC;
	}

	private ArrayList<String> sectionTitles(String section) {
		if (section.equals("A")) {
			return DataManager.Instance().titleListA;
		} else if (section.equals("B")) {
			return DataManager.Instance().titleListB;
		}
		return DataManager.Instance().titleListC;
	}

	public void findView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_part = (TextView) findViewById(R.id.tv_part);
		btn_play = (Button) findViewById(R.id.btn_play);
		btn_next_part = (Button) findViewById(R.id.btn_next_part);
		lv_questions = (ListView) findViewById(R.id.lv_questions);
		tv_score = (TextView) findViewById(R.id.tv_score);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	public void setView() {
		// A null title shows only the suffix.
		tv_title_name.setText((title == null ? "" : title) + " 模考");
		adapter = new QuestionAdapter();
		lv_questions.setAdapter(adapter);
		showPart();
		// With no questions, hand-in is disabled and there is nothing to score.
		if (questions.size() == 0) {
			tv_score.setText("本套试题还没有题目");
			btn_submit.setEnabled(false);
		} else {
			tv_score.setText("共" + questions.size() + "题");
		}

		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards the get(curAudio) below against an empty list.
				if (audioPaths.size() == 0) {
					return;
				}
				// Four cases: no player builds one and starts the current recording; playing
				// pauses; paused, with isPlaying still true, resumes; stopped or finished replays
				// the current recording in the same player.
				if (player == null) {
					player = new Player(mContext, onPlayStateChangedListener);
					player.playUrl(audioPaths.get(curAudio));
				} else if (player.isPlaying()) {
					player.pause();
				} else if (isPlaying) {
					player.play();
				} else {
					player.playAnother(audioPaths.get(curAudio));
				}
			}
		});
		btn_next_part.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextPart();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void showPart() {
		if (audioNames.size() == 0) {
			tv_part.setText("没有录音");
			btn_play.setEnabled(false);
			btn_next_part.setEnabled(false);
		} else {
			// The position is 1-based: curAudio 0 of 6 recordings reads "1/6".
			tv_part.setText((curAudio + 1) + "/" + audioNames.size() + "  " + audioNames.get(curAudio));
			// Next is disabled on the last recording, matching the guard in nextPart.
			btn_next_part.setEnabled(curAudio < audioNames.size() - 1);
		}
	}

	/**
	 * Goes on to the next recording, and plays it when one was playing.
	 */
	private void nextPart() {
		// Already on the last recording, so there is nothing to move to.
		if (curAudio >= audioPaths.size() - 1) {
			return;
		}
		curAudio++;
		showPart();
		// A playing recording is swapped straight for the next; a paused or finished player is
		// stopped and dropped, so the next press starts the new recording afresh.
		if (player != null && player.isPlaying()) {
			player.playAnother(audioPaths.get(curAudio));
		} else if (player != null) {
			player.stop();
			player = null;
		}
	}

	/**
	 * Counts the questions whose chosen option is the right one and shows the right answers.
	 */
	private void submit() {
		int right = 0;
		for (int i = 0; i < questions.size(); i++) {
			// rightLetter's value goes first because myAnswers[i] may be null: an unanswered
			// question never matches, nor does a question with no stored right answer, since ""
			// never equals null.
			if (rightLetter(questions.get(i)).equals(myAnswers[i])) {
				right++;
			}
		}
		// Set before the redraw below, so the rows lock their options and show results.
		submitted = true;
		// Playback ends with the hand-in; the next press of play builds a new player.
		if (player != null) {
			player.stop();
			player = null;
		}
		tv_score.setText("得分：" + right + "/" + questions.size());
		// Only one hand-in per screen.
		btn_submit.setEnabled(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The right option as a letter: the listening tables give it as "A" to "D", some as "1" to
	 * "4".
	 */
	static String rightLetter(AnswerAB answer) {
		// Trimming and upper-casing make " b" read as "B"; a null or blank answer gives "", which
		// no choice equals.
		String a = answer.Answer == null ? "" : answer.Answer.trim().toUpperCase();
		if (a.length() == 0) {
			return "";
		}
		char c = a.charAt(0);
		// Digits map by offset: '3' gives 'A' + 2, that is "C". Any other first character is
		// returned as it is, and only the first is used, so "AB" gives "A".
		if (c >= '1' && c <= '4') {
			return String.valueOf((char) ('A' + (c - '1')));
		}
		return String.valueOf(c);
	}

	/**
	 * Player callbacks; they keep the play button's text and isPlaying in step with playback.
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
		@Override
		public void playSuccess() {
			isPlaying = true;
			btn_play.setText("暂停");
		}

		@Override
		public void playFaild() {
			isPlaying = false;
			btn_play.setText("播放");
			// Dropping the failed player makes the next press build a new one and try again.
			player = null;
			Toast.makeText(mContext, "录音还没有下载，请先下载本套试题", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void playPause() {
			btn_play.setText("播放");
		}

		@Override
		public void playResume() {
			btn_play.setText("暂停");
		}

		@Override
		public void playStop() {
			isPlaying = false;
			btn_play.setText("播放");
		}

		@Override
		public void playCompletion() {
			isPlaying = false;
			btn_play.setText("播放");
			// In a test the recordings run on by themselves when auto-next is set.
			if (SettingConfig.Instance(mContext).isAutoNextTitle() && curAudio < audioPaths.size() - 1) {
				// Advances the same index the next button uses, so the part line and later presses
				// follow along.
				curAudio++;
				showPart();
				player.playAnother(audioPaths.get(curAudio));
			}
		}

		@Override
		public void setPlayTime(String currentTime, String totalTime) {
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Playback goes on behind other screens only when "backgroundPlay" is set.
		if (!ConfigManager.Instance(this).loadBoolean("backgroundPlay") && player != null) {
			player.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// Stopped before super so the recording does not go on after the screen is gone.
		if (player != null) {
			player.stop();
		}
		super.onDestroy();
	}

	/**
	 * Rows are keyed by position, which is also the index into questions and myAnswers.
	 */
	private class QuestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object getItem(int position) {
			return questions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.test_base_item, parent, false);
				holder = new ViewHolder();
				holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
				holder.rg_options = (RadioGroup) convertView.findViewById(R.id.rg_options);
				holder.rb_a = (RadioButton) convertView.findViewById(R.id.rb_a);
				holder.rb_b = (RadioButton) convertView.findViewById(R.id.rb_b);
				holder.rb_c = (RadioButton) convertView.findViewById(R.id.rb_c);
				holder.rb_d = (RadioButton) convertView.findViewById(R.id.rb_d);
				holder.tv_result = (TextView) convertView.findViewById(R.id.tv_result);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AnswerAB answer = questions.get(position);
			holder.tv_question.setText(answer.Number + ". " + (answer.Question == null ? "" : answer.Question));
			holder.rb_a.setText("A. " + answer.AnswerA);
			holder.rb_b.setText("B. " + answer.AnswerB);
			holder.rb_c.setText("C. " + answer.AnswerC);
			holder.rb_d.setText("D. " + answer.AnswerD);

			// The row may be a recycled one: its listener is taken off while the choice of this
			// question is put back.
			holder.rg_options.setOnCheckedChangeListener(null);
			String mine = myAnswers[position];
			if ("A".equals(mine)) {
				holder.rg_options.check(R.id.rb_a);
			} else if ("B".equals(mine)) {
				holder.rg_options.check(R.id.rb_b);
			} else if ("C".equals(mine)) {
				holder.rg_options.check(R.id.rb_c);
			} else if ("D".equals(mine)) {
				holder.rg_options.check(R.id.rb_d);
			} else {
				// An unanswered question clears any choice left over from a recycled row.
				holder.rg_options.clearCheck();
			}
			// Captures position, so each choice lands in this question's slot; a checkedId of -1,
			// meaning nothing chosen, matches no branch and leaves the stored answer.
			holder.rg_options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.rb_a) {
						myAnswers[position] = "A";
					} else if (checkedId == R.id.rb_b) {
						myAnswers[position] = "B";
					} else if (checkedId == R.id.rb_c) {
						myAnswers[position] = "C";
					} else if (checkedId == R.id.rb_d) {
						myAnswers[position] = "D";
					}
				}
			});

			// After hand-in every option is disabled, so answers can no longer change.
			for (int i = 0; i < holder.rg_options.getChildCount(); i++) {
				holder.rg_options.getChildAt(i).setEnabled(!submitted);
			}
			if (submitted) {
				String right = rightLetter(answer);
				// A skipped question never counts as right; e.g. right "C" with no choice shows
				// the right answer followed by 未作答.
				boolean isRight = right.equals(mine);
				holder.tv_result.setVisibility(View.VISIBLE);
				holder.tv_result.setTextColor(getResources().getColor(isRight ? R.color.green : R.color.blank));
				holder.tv_result.setText("正确答案：" + right + (isRight ? "  ✔" : "  你的答案：" + (mine == null ? "未作答" : mine)));
			} else {
				holder.tv_result.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Kept in the row's tag, so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {
		TextView tv_question;
		RadioGroup rg_options;
		RadioButton rb_a, rb_b, rb_c, rb_d;
		TextView tv_result;
	}
}
