/*
 * Runs a four-option vocabulary quiz. It fetches a word list over the network, builds a shuffled
 * question order, and for each question plays the word's audio and shows its meaning among other
 * words' meanings. Network results and delayed steps go through one Handler: message 2 starts the
 * quiz, an answer tap schedules message 5 to show the next word, and message 1 follows 700 ms
 * later to slide the options back and clear their colours. The field index walks listIndex, whose
 * entries are positions in DataManager's shared word list. Each wrong answer is reported at once,
 * and the test record is submitted when index passes the end of listIndex.
 */
package com.telnonix.english.cet4.activity;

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

public class WordTestActivity extends BasisActivity implements View.OnClickListener {
	private TextView tv_word, tv_yingbiao, tv_answera, tv_answerb, tv_answerc, tv_answerd, tv_where, tv_wrongnumber, tv_title_name;
	private LinearLayout ll_content, ll_title, ll_word, ll_select, ll_foot;
	private LinearLayout rl_answera, rl_answerb, rl_answerc, rl_answerd;
	private Button btn_title_left, btn_title_right;
	private Animation myAnimation_Translate_left, myAnimation_Translate_right;
	/**
	 * Words answered wrong, appended in order; the same word can appear more than once since each
	 * word is asked up to four times.
	 */
	ArrayList<Word> listFalseWordInfo;
	/**
	 * Created in onCreate on the main thread, so its messages run there; GetWordsData's network
	 * callback posts to it instead of touching views itself.
	 */
	private Handler handler;

	/**
	 * Position in listIndex of the current question; equals listIndex.size() once the last answer
	 * is given.
	 */
	private int index;

	/**
	 * wordTestInfo carries the running counts sent at the end, while wordWrongInfo is reused for
	 * every wrong answer, with its word and wordcn overwritten before each report.
	 */
	WordTestInfo wordTestInfo;
	WordWrongInfo wordWrongInfo;
	/**
	 * Option slot 0 to 3 holding the right meaning, or -1 before the first question is shown.
	 */
	private int indexRight = -1;

	public int curAnswer;

	/**
	 * The four option texts for slots a to d, padded with empty strings when the word list has
	 * fewer than four words.
	 */
	public ArrayList<String> listAnswer = new ArrayList<String>();
	/**
	 * Question order as positions in DataManager's word list.
	 */
	public ArrayList<Integer> listIndex = new ArrayList<Integer>();

	private DownAudio downAudio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.word_test2);

		index = 0;
		listFalseWordInfo = new ArrayList<Word>();

		wordTestInfo = new WordTestInfo();
		wordWrongInfo = new WordWrongInfo();
		wordTestInfo.phone_number =ConfigManager.Instance(this).loadString("phone");
		wordTestInfo.user_id = ConfigManager.Instance(this).loadString("userid");
		// The same millisecond timestamp is copied into wordWrongInfo below, so the test record
		// and its wrong-answer reports share one title.
		wordTestInfo.title = System.currentTimeMillis() + "";
		wordTestInfo.isFinished = false;

		wordWrongInfo.phone_number = wordTestInfo.phone_number;
		wordWrongInfo.user_id = wordTestInfo.user_id;
		wordWrongInfo.title = wordTestInfo.title;

		findView();
		setView();

		// Moves ll_select from its place to one own width to the right over 700 ms, the same span
		// AnimationLeft waits before posting message 1.
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		myAnimation_Translate_left.setDuration(700);
		myAnimation_Translate_left.setInterpolator(AnimationUtils
				.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));

		// Slides ll_select in from one own width to the left back to its place.
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		myAnimation_Translate_right.setDuration(700);
		myAnimation_Translate_right.setInterpolator(AnimationUtils
				.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					AnimationRight();
					break;
				// Sent once the word list request finishes; shows the question at index 0, or
				// nothing if listIndex is empty.
				case 2:
					SetIndexsData(); 
					if (listIndex.size() > 0)
						SetWordsData(listIndex.get(index)) ;
					break;
				// Advances index and shows the next word with the slide, or marks the test
				// finished and submits it once index passes the end.
				case 3:
					index++;
					if (index < listIndex.size()) {
						SetWordsData(listIndex.get(index)  );
						AnimationLeft();
						} 
					else if (index >= listIndex.size()) {
						wordTestInfo.isFinished = true;
						SubmitWordTestData();
					}
					break;
				// Posted by SetNextData 1700 ms after an answer, with index already advanced; the
				// new word's texts are set while the options slide out.
				case 5:
					AnimationLeft();
					SetWordsData(listIndex.get(index) ); break;
				default:
					break;
				}
			}
		};

		GetWordsData();

	}

	@Override
	protected void onDestroy() {
		// Drops any pending message 1 or 5 so no delayed step touches views after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Starts the slide-out and queues message 1 for when it ends, at which point AnimationRight
	 * brings the options back.
	 */
	public void AnimationLeft() {
		ll_select.startAnimation(myAnimation_Translate_left);

		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 700);
	}

	/**
	 * Also resets all four option backgrounds, clearing the red and green marks that SetNextData
	 * set.
	 */
	public void AnimationRight() {
		ll_select.startAnimation(myAnimation_Translate_right);

		rl_answera.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi);
	}

	public void findView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		
		tv_word = (TextView) findViewById(R.id.tv_word);
		tv_yingbiao = (TextView) findViewById(R.id.tv_yingbiao);
		tv_answera = (TextView) findViewById(R.id.tv_answera);
		tv_answerb = (TextView) findViewById(R.id.tv_answerb);
		tv_answerc = (TextView) findViewById(R.id.tv_answerc);
		tv_answerd = (TextView) findViewById(R.id.tv_answerd);
		tv_where = (TextView) findViewById(R.id.tv_where);
		tv_wrongnumber = (TextView) findViewById(R.id.tv_wrongnumber);

		rl_answera = (LinearLayout) findViewById(R.id.rl_answera);
		rl_answerb = (LinearLayout) findViewById(R.id.rl_answerb);
		rl_answerc = (LinearLayout) findViewById(R.id.rl_answerc);
		rl_answerd = (LinearLayout) findViewById(R.id.rl_answerd);

		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_word = (LinearLayout) findViewById(R.id.ll_word);
		ll_select = (LinearLayout) findViewById(R.id.ll_select);

		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		ll_foot = (LinearLayout) findViewById(R.id.ll_foot);
	}

	public void setView() {
		// Alpha 180 out of 255 on each option's starting background.
		rl_answera.getBackground().setAlpha(180);
		rl_answerb.getBackground().setAlpha(180);
		rl_answerc.getBackground().setAlpha(180);
		rl_answerd.getBackground().setAlpha(180);

		rl_answera.setOnClickListener(this);
		rl_answerb.setOnClickListener(this);
		rl_answerc.setOnClickListener(this);
		rl_answerd.setOnClickListener(this);

		ll_word.setOnClickListener(this);
		ll_select.setOnClickListener(this);

		btn_title_right.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// The title buttons stay hidden for the whole call, which includes drawing ll_content
			// into the shared PNG.
			btn_title_left.setVisibility(View.GONE);
			btn_title_right.setVisibility(View.GONE);
			ShareButtonProcess();
			btn_title_left.setVisibility(View.VISIBLE);
			btn_title_right.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_word:
		case R.id.ll_select:
			// After the last answer index equals listIndex.size(), so a tap here does nothing
			// instead of reading past the end.
			if (index >= listIndex.size()) {
				break;
			}
			// Starts a download of the word's online audio and plays a local copy if it is already
			// on disk.
			downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(listIndex.get(index) ).guojiaudio,
					DataManager.Instance().listWordInfo.get(listIndex.get(index)).body + ".mp3");
			downAudio.startDownLoadAudio();

			Player mPlayer = new Player(this, null);
			String audiopath = Constant.APP_DATA_PATH + "audio" + "/"
					+ "word" + "/"
					+ DataManager.Instance().listWordInfo.get(listIndex.get(index) ).body
					+ ".mp3";
			File audiofile = new File(audiopath);
			// fall back to the online audio when no local copy exists
			if (!audiofile.exists()) {
				audiopath = DataManager.Instance().listWordInfo.get(listIndex.get(index) ).guojiaudio;
			}
			mPlayer.playUrl(audiopath);
			break;
		// Slots a to d map to answer indexes 0 to 3, the same numbering as indexRight.
		case R.id.rl_answera:
			SetNextData(0);
			break;
		case R.id.rl_answerb:
			SetNextData(1);
			break;
		case R.id.rl_answerc:
			SetNextData(2);
			break;
		case R.id.rl_answerd:
			SetNextData(3);
			break;
		default:
			break;
		}
	}

	private void SetNextData(int answerIndex) {
		// While message 5 is pending, the previous answer's 1700 ms pause is still running, so
		// taps during it are ignored; index at or past the end means the test is over.
		if (handler.hasMessages(5) || index >= listIndex.size()) {
			return;
		}
		wordTestInfo.testedNumber ++;
		// Example: with indexRight 2, a tap on slot 0 turns slot 0 red and slot 2 green, counts
		// one wrong, and takes wordcn from slot c's text.
		if (indexRight != answerIndex) {
			wordTestInfo.wrongnumber++;
			wordWrongInfo.word =DataManager.Instance().listWordInfo.get(listIndex.get(index) ).body;
			
			if (answerIndex == 0)
				rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_red);
			else if (answerIndex == 1)
				rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_red);
			else if (answerIndex == 2)
				rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_red);
			else if (answerIndex == 3)
				rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_red);

			if (indexRight == 0) {
				wordWrongInfo.wordcn = tv_answera.getText().toString();
				rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
			}
			else if (indexRight == 1) {
				wordWrongInfo.wordcn = tv_answerb.getText().toString();
				rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
			}
			else if (indexRight == 2) {
				wordWrongInfo.wordcn = tv_answerc.getText().toString();
				rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
			}
			else if (indexRight == 3) {
				wordWrongInfo.wordcn = tv_answerd.getText().toString();
				rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
			}
			// Reported for each wrong answer before moving on, using the word and correct meaning
			// just stored.
			SubmitWordWrongData();
			listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
		} else {
			if (indexRight == 0)
				rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
			else if (indexRight == 1)
				rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
			else if (indexRight == 2)
				rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
			else if (indexRight == 3)
				rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
		}
		// index moves on here rather than when message 5 runs, so the guard above and the audio
		// tap already see the next question.
		index++;
		if (index < listIndex.size()) {
			Message msg = new Message();
			msg.what = 5;
			 handler.sendMessageDelayed(msg, 1700);
			} 
		else if (index >= listIndex.size()) {
			wordTestInfo.isFinished = true;
			SubmitWordTestData();
		}
	}

	/**
	 * Builds the question order: four rounds of the indexes 0 to 29 (fewer when the list is
	 * shorter), each shuffled on its own, so allNumber is at most 120 and every one of the first
	 * 30 words comes up four times. SetWordsData shows
	 * nothing for an index at or past the size of the word list.
	 */
	private void SetIndexsData() {
		listIndex.clear();
		// testNumber takes the full list size while allNumber counts queued questions: 50 words
		// give testNumber 50 and allNumber 120, and 10 words give 10 and 40.
		wordTestInfo.testNumber = DataManager.Instance().listWordInfo.size();
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < Math.min(30, DataManager.Instance().listWordInfo.size()); i++) {
			list.add(new Integer(i));
		}
		// four rounds, each a fresh shuffle of the first 30 words
		for (int i = 0; i < 4; i++) {
			Collections.shuffle(list);
			listIndex.addAll(list); 
		}
		wordTestInfo.allNumber = listIndex.size();
	}

	/**
	 * The parameter is a position in the word list and shadows the field index, which is a
	 * position in listIndex.
	 */
	private void SetWordsData(int index) {
		// Progress reads wrong/answered/total, such as 2/5/120, using the counts from before this
		// question.
		tv_where.setText(wordTestInfo.wrongnumber +"/"+wordTestInfo.testedNumber+"/"+wordTestInfo.allNumber);
		Random rand =new Random();
		if(index<DataManager.Instance().listWordInfo.size())
		{
			downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guojiaudio,
					DataManager.Instance().listWordInfo.get(index).body + ".mp3");
			downAudio.startDownLoadAudio();

			Player mPlayer = new Player(this, null);
			String audiopath = Constant.APP_DATA_PATH + "audio" + "/"
					+ "word" + "/"
					+ DataManager.Instance().listWordInfo.get(index).body + ".mp3";
			File audiofile = new File(audiopath);
			if (!audiofile.exists()) {
				audiopath = DataManager.Instance().listWordInfo.get(index).guojiaudio;
			}
			mPlayer.playUrl(audiopath);
			
			listAnswer.clear();
			// Only as many options as the word list has words are filled; the others stay empty.
			int count = Math.min(4, DataManager.Instance().listWordInfo.size());
			// Picks a slot below count. SetNextData compares the tapped slot against this value.
			indexRight = rand.nextInt(count);
			// the correct meaning goes to slot indexRight, the other slots get random other words
			for(int i=0;listAnswer.size()<count;i++)
			{
				// A draw equal to the word itself adds nothing, and the loop tries again; other
				// draws are not compared with each other.
				int randomInt = rand.nextInt(DataManager.Instance().listWordInfo.size());
				Log.d("randomInt:"+randomInt, "randomInt2:" +indexRight);
				// Example: with count 4 and indexRight 2, slots 0 and 1 get other meanings, the
				// third addition is the right meaning, then one more follows. curAnswer thus ends
				// equal to indexRight.
				if(indexRight == listAnswer.size())
				{
					curAnswer = listAnswer.size();
					listAnswer.add(DataManager.Instance().listWordInfo.get(index).body_zh);
					tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
					tv_yingbiao.setText( DataManager.Instance().listWordInfo.get(index).guobiao);
					Log.d( (listAnswer.size()+"") + ":正确    " + curAnswer , DataManager.Instance().listWordInfo.get(index).body_zh);
				}
				else if(randomInt!=index)
				{
					listAnswer.add(DataManager.Instance().listWordInfo.get(randomInt).body_zh);
					Log.d( (listAnswer.size()) + "", DataManager.Instance().listWordInfo.get(randomInt).body_zh);
				}
			}
			// SetWord reads slots 0 to 3, so padding is needed; with a one-word list the three
			// other options are empty, and tapping one counts as wrong.
			while (listAnswer.size() < 4)
				listAnswer.add("");
			SetWord();
		}
		
	}

	private void SetWord() { 
		tv_answera.setText(listAnswer.get(0));
		tv_answerb.setText(listAnswer.get(1));
		tv_answerc.setText(listAnswer.get(2));
		tv_answerd.setText(listAnswer.get(3));
	}

	/**
	 * Sends the totals and the isFinished flag; both callbacks are empty, so the outcome is
	 * neither retried nor shown.
	 */
	private void SubmitWordTestData() {
		ExeProtocol.exe(new WordTestRecordRequest(wordTestInfo), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
			}

			@Override
			public void error() {
			}
		});
	}

	/**
	 * Sends the word and wordcn that SetNextData has just set; it runs once per wrong answer.
	 */
	private void SubmitWordWrongData() {
		ExeProtocol.exe(new WordTestWrongRequest(wordWrongInfo), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
			}

			@Override
			public void error() {
			}
		});
	}
 

	private void GetWordsData() {
		ExeProtocol.exe(new WordRequest(3), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				WordResponse classResponse = (WordResponse) bhr;
				// An empty response keeps the list already in DataManager. Message 2 is sent
				// either way, so the quiz then runs on that older list, or shows nothing if it is
				// empty too.
				if (classResponse.listWordInfo.size() > 0) {
					DataManager.Instance().listWordInfo.clear();
					DataManager.Instance().listWordInfo = classResponse.listWordInfo;
				}
				// The 0 passed as obj is never read by the handler.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

			// Nothing is posted on error, so the quiz never starts.
			@Override
			public void error() {
			}
		});
	}

	/**
	 * Draws v at its current size into an ARGB_8888 bitmap and writes it as a PNG. Any failure,
	 * such as a zero-size view or a path that cannot be opened, ends in the outer catch and is
	 * only printed, leaving no file.
	 */
	private void getScreenHot(View v, String path) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);

			try {
				FileOutputStream fos = new FileOutputStream(path);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} finally {
					// Closing in finally releases the stream even when compress throws.
					fos.close();
				}
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ShareButtonProcess() {
		String iconfile_Path = "";
		// Builds knapp/cet4/audio under external storage when it is mounted, otherwise under the
		// app's files directory. mkdir creates only one level, so each parent is made before its child.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{  
			File sdCardDir = Environment.getExternalStorageDirectory();    
			iconfile_Path = sdCardDir.toString() + "/knapp";
			File sdbasefile = new File(iconfile_Path);
			if (!sdbasefile.exists()) {
				sdbasefile.mkdir();
			}
			iconfile_Path = sdbasefile.toString() + "/" + "cet4";
			File sdfile = new File(iconfile_Path);
			if (!sdfile.exists()) {
				sdfile.mkdir();
			}
			iconfile_Path += "/audio";
			sdfile = new File(iconfile_Path);
			if (!sdfile.exists()) {
				sdfile.mkdir();
			}
		} 
		else {
			File sdCardDir = getFilesDir();  
			iconfile_Path = sdCardDir.toString() + "/knapp";
			File sdbasefile = new File(iconfile_Path);
			if (!sdbasefile.exists()) {
				sdbasefile.mkdir();
			}
			iconfile_Path = sdbasefile.toString() + "/" + "cet4";
			File sdfile = new File(iconfile_Path);
			if (!sdfile.exists()) {
				sdfile.mkdir();
			}
			iconfile_Path += "/audio";
			sdfile = new File(iconfile_Path);
			if (!sdfile.exists()) {
				sdfile.mkdir();
			}
		}  

		String filePath  =iconfile_Path+"/icon.png";
		File file = new File(filePath);
		// The old image is removed first, so a failed capture leaves no image from an earlier
		// share.
		if (file.exists()) {
			file.delete();
		}
		getScreenHot(ll_content, filePath);
		// Needs at least one entry in listSystemInfo, whose first entry supplies the share URL,
		// text and image.
		String Url = DataManager.Instance().listSystemInfo.get(0).shareurl;
		String Title = DataManager.Instance().listSystemInfo.get(0).sharecontent
				+ DataManager.Instance().listSystemInfo.get(0).shareurl;
		String Text = Title;

		ShareSDK.initSDK(this, "YOUR_SHARESDK_APPKEY");
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(Title);
		oks.setTitleUrl(Url);
		oks.setText(Text);
		// A saved sharepath takes precedence over the new screenshot; an empty setting falls back
		// to filePath.
		String iconpath = ConfigManager.Instance(WordTestActivity.this).loadString("sharepath");//获取文件保存路径
		if(iconpath.equals(""))
		{
			iconpath = filePath;
		}
		oks.setImagePath(iconpath);
		oks.setUrl(Url);
		oks.setComment(Text);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(Url);
		oks.setAddress("米考试-英语四级");
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);

		// 设置分享位置
		if (AMapLocalParam.mLocationLat != 0) {
			// Coordinates are added only when a latitude other than 0 has been recorded.
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		// Opens the share screen; onClick makes the title buttons visible again as soon as this
		// returns.
		oks.show(this);
	}

}
