/*
 * Runs a four-option word-meaning drill over the word list held in DataManager. onCreate builds
 * the practice order with SetIndexsData, and SetWordsData then shows one word, plays its audio and
 * fills the four options. onClick grades each tap. A correct tap advances index and posts handler
 * message 5, which slides the option panel out, loads the next word and, through message 1, slides
 * the panel back in. A wrong tap keeps the same word, adds it to DataManager's shared false-word
 * list and opens WordDetailActivity. The shared state is index, listIndex, curAnswer and the
 * handler's pending messages, which the answer guard in onClick checks.
 */
package com.telnonix.english.cet4.activity.recitewords;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.WordTestInfo;
import com.telnonix.english.cet4.entity.WordWrongInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.WordTestRecordRequest;
import com.telnonix.english.cet4.protocol.WordTestWrongRequest;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

public class WordExerciseActivity extends BasisActivity implements View.OnClickListener
{
	private Button btn_title_left;
	private Button btn_title_right;
	private Button btn_title_name;

	private TextView tv_answera;
	private TextView tv_answerb;
	private TextView tv_answerc;
	private TextView tv_answerd;
	private TextView tv_where;
	private TextView tv_wor;
	private TextView tv_cur;
	private TextView tv_all;
	private TextView tv_word;
	private TextView tv_yingbiao;
	private ImageView ri_image ;

	private LinearLayout rl_answera ;
	private LinearLayout rl_answerb;
	private LinearLayout rl_answerc;
	private LinearLayout rl_answerd;
	private LinearLayout ll_content;
	private LinearLayout ll_word ;
	private LinearLayout ll_select;


	private LinearLayout ll_title ;
	private LinearLayout ll_foot ;

	/**
	 * The first animation moves ll_select one parent width to the right. The second brings it back
	 * from one parent width to the left. Both run for DataManager's translateTime.
	 */
	private Animation  myAnimation_Translate_left,myAnimation_Translate_right;
	
	/**
	 * Position in listIndex of the word on screen. It reaches listIndex.size() once the last word
	 * is answered correctly.
	 */
	private int index;

	/**
	 * Option slot (0 to 3) picked at random for the correct meaning in SetWordsData. It is -1
	 * until the first word loads.
	 */
	private int indexRight = -1;

	/**
	 * The four option texts, always padded to four entries before SetWord reads slots 0 to 3.
	 */
	public ArrayList<String> listAnswer = new ArrayList<String>();

	/**
	 * Positions into DataManager's listWordInfo in practice order. The same word can appear up to
	 * three times.
	 */
	public ArrayList<Integer> listIndex = new ArrayList<Integer>();

	/**
	 * Slot of the correct option; onClick compares it with the tapped slot (0 for A through 3 for
	 * D).
	 */
	public int curAnswer;
	/**
	 * Session counters: wrongnumber, testedNumber, allNumber and testNumber, plus user fields.
	 * tv_where shows these as wrong/tested/all.
	 */
	WordTestInfo wordTestInfo;
	 private DownAudio downAudio;
	WordWrongInfo wordWrongInfo;

	/**
	 * Sequences the transition between words on the UI thread. Message 5 starts the slide-out and
	 * loads the next word. The slide-out then posts message 1, which slides the panel back in and
	 * clears the option colours.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:

				AnimationRight();
			
				break;
			case 2:
				finish();
				break;
		
			// Posted 700 ms after a correct tap, so the green highlight stays visible before the
			// next word replaces it.
			case 5:
				AnimationLeft();
				// index equals listIndex.size() once the last word is answered, so the bound is
				// rechecked here before loading.
				if (index < listIndex.size())
				{
					SetWordsData(listIndex.get(index));
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_test2);
		StatusBarUtils.setTranslucentStatus(this);
		// The false-word list lives in the DataManager singleton, so it is emptied here and then
		// collects only this session's wrong taps.
		DataManager.Instance().listFalseWordInfo.clear();
		wordTestInfo = new WordTestInfo();
		wordWrongInfo = new WordWrongInfo();
		wordTestInfo.phone_number = ConfigManager.Instance(WordExerciseActivity.this).loadString("phone");
		wordTestInfo.user_id = ConfigManager.Instance(WordExerciseActivity.this).loadString("userid");
		// The current time in milliseconds serves as the session title. It is copied into
		// wordWrongInfo so both records carry the same title.
		wordTestInfo.title = "" + System.currentTimeMillis();
		wordTestInfo.isFinished = false;
		wordWrongInfo.phone_number = wordTestInfo.phone_number;
		wordWrongInfo.user_id = wordTestInfo.user_id;
		wordWrongInfo.title = wordTestInfo.title;
		findView();
		setView();
		myAnimation_Translate_left = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,0f,TranslateAnimation.RELATIVE_TO_PARENT,1.0f,TranslateAnimation.RELATIVE_TO_PARENT,0f,TranslateAnimation.RELATIVE_TO_PARENT,0f);
		myAnimation_Translate_left.setDuration(DataManager.Instance().translateTime);//设置动画持续时间
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(this,android.R.anim.accelerate_decelerate_interpolator));
		myAnimation_Translate_right = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,-1.0f,TranslateAnimation.RELATIVE_TO_PARENT,0,TranslateAnimation.RELATIVE_TO_PARENT,0f,TranslateAnimation.RELATIVE_TO_PARENT,0f);
		myAnimation_Translate_right.setDuration(DataManager.Instance().translateTime);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));

		// listIndex must be built before SetWordsData reads listIndex.get(index). An empty word
		// list leaves listIndex empty, and then no word is loaded.
		index = 0;
		SetIndexsData();
		if (listIndex.size() > 0)
		{
			SetWordsData(listIndex.get(index));
		}

	}

	/**
	 * Starts the slide-out of the option panel and queues message 1 after translateTime, so the
	 * slide-in begins when the slide-out ends.
	 */
	public void AnimationLeft(){
		ll_select.startAnimation(myAnimation_Translate_left);
		Message message = new Message();
		message.what = 1;
		handler.sendMessageDelayed(message, DataManager.Instance().translateTime);
	}
	
	/**
	 * Slides the option panel back in and returns all four options to the neutral background,
	 * clearing the red and green marks of the last answer.
	 */
	public void AnimationRight(){
		ll_select.startAnimation(myAnimation_Translate_right);

		rl_answera.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi);

	}
	/**
	 * Binds the views, shows both title buttons with the share icon on the right one and sets the
	 * screen title.
	 */
	public void findView()
	{
		btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);
		btn_title_name = (Button) this.findViewById(R.id.btn_title_name);
		btn_title_name.setText("单词练习");
		btn_title_name.setTextColor(Color.WHITE);
		tv_word = (TextView) this.findViewById(R.id.tv_word);
		tv_yingbiao = (TextView) this.findViewById(R.id.tv_yingbiao);
		tv_answera = (TextView) this.findViewById(R.id.tv_answera);
		tv_answerb = (TextView) this.findViewById(R.id.tv_answerb);
		tv_answerc = (TextView) this.findViewById(R.id.tv_answerc);
		tv_answerd = (TextView) this.findViewById(R.id.tv_answerd);
		tv_where = (TextView) this.findViewById(R.id.tv_where);
		tv_wor = (TextView) this.findViewById(R.id.tv_wor);
		tv_cur = (TextView) this.findViewById(R.id.tv_cur);
		tv_all = (TextView) this.findViewById(R.id.tv_all);
		ri_image = (ImageView) this.findViewById(R.id.ri_image);
		rl_answera = (LinearLayout) this.findViewById(R.id.rl_answera);
		rl_answerb = (LinearLayout)this.findViewById(R.id.rl_answerb);
		rl_answerc = (LinearLayout) this.findViewById(R.id.rl_answerc);
		rl_answerd = (LinearLayout) this.findViewById(R.id.rl_answerd);

		ll_content = (LinearLayout)this.findViewById(R.id.ll_content);
		ll_word = (LinearLayout)this.findViewById(R.id.ll_word);
		ll_select = (LinearLayout)this.findViewById(R.id.ll_select);
		ll_title = (LinearLayout)this.findViewById(R.id.ll_title);
		
		ll_foot = (LinearLayout)this.findViewById(R.id.ll_foot);
	}

	/**
	 * Sets the option backgrounds to alpha 180 of 255. It also routes the options, the word area,
	 * the ad image and both title buttons to onClick.
	 */
	public void setView()
	{
		rl_answera.getBackground().setAlpha(180);
		rl_answerb.getBackground().setAlpha(180);
		rl_answerc.getBackground().setAlpha(180);
		rl_answerd.getBackground().setAlpha(180);

		ri_image.setOnClickListener(this);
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
	protected void onResume()
	{
		super.onResume();
		String url = ConfigManager.Instance(WordExerciseActivity.this).loadString("adimg");
		if(url.contains("http://")){
			ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
			ri_image.setImageResource(R.drawable.cet43);
			Picasso.get().load(url).into(ri_image);
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Drops pending messages 1 and 5 so no animation or word load runs on a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(final View v)
	{
		// Answer taps are ignored while the next word is pending and after the last word.
		if ((v == rl_answera || v == rl_answerb || v == rl_answerc || v == rl_answerd) && (handler.hasMessages(5) || index >= listIndex.size()))
		{
			return;
		}
		// Every click other than a guarded answer tap clears the option colours first. This covers
		// the title, word and ad taps too.
		rl_answera.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi);
		rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi);
		if (v == btn_title_left)
		{
			finish();
			return;
		}
		
		if (v == btn_title_right)
		{
			// The title buttons are hidden only while ShareButtonProcess runs and are shown again
			// as soon as it returns.
			btn_title_left.setVisibility(View.GONE);
			btn_title_right.setVisibility(View.GONE);
			ShareButtonProcess();
			btn_title_left.setVisibility(View.VISIBLE);
			btn_title_right.setVisibility(View.VISIBLE);
			return;
		}

		// Tapping the word or the option panel replays the current word's audio. There is no
		// return, but none of the later checks match these views.
		if(v == ll_word||v == ll_select){
			if(index < listIndex.size()&&listIndex.get(index) < DataManager.Instance().listWordInfo.size()){
				downAudio = new DownAudio(WordExerciseActivity.this, DataManager.Instance().listWordInfo.get(listIndex.get(index)).guobiaoaudio,DataManager.Instance().listWordInfo.get(listIndex.get(index)).body+".mp3");
				downAudio.startDownLoadAudio();
				Player player = new Player(WordExerciseActivity.this,null);
				String path="https://dict.youdao.com/dictvoice?audio="+DataManager.Instance().listWordInfo.get(listIndex.get(index)).body+"&type=1";
				player.playUrl(path);
			}
		}
		
		if(v == ri_image){
			String url = ConfigManager.Instance(WordExerciseActivity.this).loadString("adurl");
			if(url.contains("http://")){
				Intent intent = new Intent();
				intent.setClass(WordExerciseActivity.this, AllAppActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "米考试推荐");
				startActivity(intent);
			}
			return;
		}
		
		// The tapped option turns red first. If it is correct, green replaces the red; otherwise
		// the correct slot turns green and the red stays.
		if(v == rl_answera){
			rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_red);
			if (curAnswer == 0)
			{
				rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
				// index moves past the answered word before the bound check. With 16 entries,
				// answering entry 15 makes index 16, which shows the completion dialog instead of
				// posting message 5.
				index++;
				if (index < listIndex.size())
				{
					Message message = new Message();
					message.what = 5;
					handler.sendMessageDelayed(message, 700);
				}
				else
				{
					// The completion dialog's cancel button opens the wrong-word list and leaves
					// this screen open. Its confirm button opens the test screen and closes this
					// one.
					new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setCustomImage(R.drawable.teacher_long).setTitleText("恭喜您完成此关卡的练习").setContentText("接下来您可以进入测试模式或者主界面!").setCancelText("错词本").setConfirmText("测试模式").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							Intent intent = new Intent();
							intent.setClass(WordExerciseActivity.this, WordWrongDataActivity.class);
							WordExerciseActivity.this.startActivity(intent);
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							Intent intent = new Intent();
							intent.setClass(WordExerciseActivity.this, WordTestActivity.class);
							WordExerciseActivity.this.startActivity(intent);
							WordExerciseActivity.this.finish();
						}
					}).show();
				}
			}
			else
			{
				// wrongnumber counts wrong taps, not distinct words. Two wrong taps on one word
				// add 2, and each tap adds the word to the false-word list again.
				wordTestInfo.wrongnumber++;
				if (curAnswer == 1)
				{
					rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				else if (curAnswer == 2)
				{
					rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				else if (curAnswer == 3)
				{
					rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				if(index < listIndex.size()&&listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
					DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
				}
				// index is not advanced, so on return from WordDetailActivity the same word and
				// options are still on screen.
				if(index < listIndex.size()) {
					Intent intent = new Intent();
					intent.setClass(WordExerciseActivity.this, WordDetailActivity.class);
					intent.putExtra("index", listIndex.get(index));
					startActivity(intent);
				}
			}
			// Only tv_where is refreshed here; tv_wor keeps its old count until SetWordsData runs
			// for the next word.
			tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
			return;
		}
		// Handles option B the same way as option A, with slot 1 as the correct value.
		if(v == rl_answerb){
			rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_red);
			if (curAnswer == 1)
			{

				rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
				index++;
				if (index < listIndex.size())
				{
					Message message = new Message();
					message.what = 5;
					handler.sendMessageDelayed(message, 700);
				}
				else
				{
					new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setCustomImage(R.drawable.teacher_long).setTitleText("恭喜您完成此关卡的练习").setContentText("接下来您可以进入测试模式或者主界面!").setCancelText("错词本").setConfirmText("测试模式").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							Intent intent = new Intent();
							intent.setClass(WordExerciseActivity.this, WordWrongDataActivity.class);
							WordExerciseActivity.this.startActivity(intent);
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							Intent intent = new Intent();
							intent.setClass(WordExerciseActivity.this, WordTestActivity.class);
							WordExerciseActivity.this.startActivity(intent);
							WordExerciseActivity.this.finish();
						}
					}).show();
				}
			}
			else
			{
				wordTestInfo.wrongnumber++;
				if (curAnswer == 0)
				{
					rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				else if (curAnswer == 2)
				{
					rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				else if (curAnswer == 3)
				{
					rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				if(index < listIndex.size()&&listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
					DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
				}
				if(index < listIndex.size()) {
					Intent intent = new Intent();
					intent.setClass(WordExerciseActivity.this, WordDetailActivity.class);
					intent.putExtra("index", listIndex.get(index));
					startActivity(intent);
				}
			}
			tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
			return;
		}
		// Handles option C the same way as option A, with slot 2 as the correct value.
		if(v == rl_answerc){
			rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_red);
			if (curAnswer == 2)
			{

				rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
				index++;
				if (index < listIndex.size())
				{
					Message message = new Message();
					message.what = 5;
					handler.sendMessageDelayed(message, 700);
				}
				else
				{
					new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setCustomImage(R.drawable.teacher_long).setTitleText("恭喜您完成此关卡的练习").setContentText("接下来您可以进入测试模式或者主界面!").setCancelText("错词本").setConfirmText("测试模式").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							Intent intent = new Intent();
							intent.setClass(WordExerciseActivity.this, WordWrongDataActivity.class);
							WordExerciseActivity.this.startActivity(intent);
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							Intent intent = new Intent();
							intent.setClass(WordExerciseActivity.this, WordTestActivity.class);
							WordExerciseActivity.this.startActivity(intent);
							WordExerciseActivity.this.finish();
						}
					}).show();
				}

			}
			else
			{

				wordTestInfo.wrongnumber++;

				if (curAnswer == 0)
				{
					rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				else if (curAnswer == 1)
				{
					rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				else if (curAnswer == 3)
				{
					rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				if(index < listIndex.size()&&listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
					DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
				}
				if(index < listIndex.size()) {
					Intent intent = new Intent();
					intent.setClass(WordExerciseActivity.this, WordDetailActivity.class);
					intent.putExtra("index", listIndex.get(index));
					startActivity(intent);
				}
			}
			tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
			return;
		}
		// Handles option D the same way as option A, with slot 3 as the correct value.
		if(v == rl_answerd){
			rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_red);

			if (curAnswer == 3)
			{

				rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
				index++;
				if (index < listIndex.size())
				{
					Message message = new Message();
					message.what = 5;
					handler.sendMessageDelayed(message, 700);
				}
				else
				{
					new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setCustomImage(R.drawable.teacher_long).setTitleText("恭喜您完成此关卡的练习").setContentText("接下来您可以进入测试模式或者主界面!").setCancelText("错词本").setConfirmText("测试模式").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							Intent intent = new Intent();
							intent.setClass(WordExerciseActivity.this, WordWrongDataActivity.class);
							WordExerciseActivity.this.startActivity(intent);
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							Intent intent = new Intent();
							intent.setClass(WordExerciseActivity.this, WordTestActivity.class);
							WordExerciseActivity.this.startActivity(intent);
							WordExerciseActivity.this.finish();
						}
					}).show();
				}

			}
			else
			{
				wordTestInfo.wrongnumber++;
				if (curAnswer == 1)
				{
					rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				else if (curAnswer == 2)
				{
					rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				else if (curAnswer == 0)
				{
					rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
				}
				if(index < listIndex.size()) {
					if(listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
						DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
					}

					Intent intent = new Intent();
					intent.setClass(WordExerciseActivity.this, WordDetailActivity.class);
					intent.putExtra("index", listIndex.get(index));
					startActivity(intent);
				}
			}
			tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
			return;
		}


	}

	/**
	 * Adds one wrong answer and records the current word in wordWrongInfo, using the text of the
	 * option at indexRight as its meaning and marking that option red. It reads the word through
	 * listIndex.get(index), not through its argument, so index must be below listIndex.size().
	 */
	private void SetWorngData(int wordIndex)
	{
		wordTestInfo.wrongnumber++;
		wordWrongInfo.word = DataManager.Instance().listWordInfo.get(listIndex.get(index)).body;
		if (indexRight == 0)
		{
			wordWrongInfo.wordcn = tv_answera.getText().toString();
			rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_red);
		}
		else if (indexRight == 1)
		{
			wordWrongInfo.wordcn = tv_answerb.getText().toString();
			rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_red);
		}
		else if (indexRight == 2)
		{
			wordWrongInfo.wordcn = tv_answerc.getText().toString();
			rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_red);
		}
		else if (indexRight == 3)
		{
			wordWrongInfo.wordcn = tv_answerd.getText().toString();
			rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_red);
		}
		DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
		tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
	}

	// Builds the practice order in three shuffled passes, filtered by each word's isGet state
	private void SetIndexsData()
	{
		listIndex.clear();
		// testNumber is the size of the whole word list, while allNumber, set at the end, is the
		// length of the practice order built from it.
		wordTestInfo.testNumber = DataManager.Instance().listWordInfo.size();
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < DataManager.Instance().listWordInfo.size(); i++)
		{
			list.add(new Integer(i));
		}
		Collections.shuffle(list);
		for (int i = 0; i < list.size(); i++)
		{
			// The isGet test reads the word at the shuffled position list.get(i), which is also
			// the value added, so each pass adds every word with a matching isGet, in shuffled
			// order. For example, 10 words with 2 at isGet 7, 3 at
			// 1 and 4 at 0 give 2 + 5 + 9 = 16 entries.
			if (DataManager.Instance().listWordInfo.get(list.get(i)).isGet == 7)
			{
				listIndex.add(list.get(i));
			}
		}
		Collections.shuffle(list);
		for (int i = 0; i < list.size(); i++)
		{
			if (DataManager.Instance().listWordInfo.get(list.get(i)).isGet == 7|| DataManager.Instance().listWordInfo.get(list.get(i)).isGet == 1)
			{
				listIndex.add(list.get(i));

			}
		}
		
		Collections.shuffle(list);
		for (int i = 0; i < list.size(); i++)
		{

			if (DataManager.Instance().listWordInfo.get(list.get(i)).isGet == 7|| DataManager.Instance().listWordInfo.get(list.get(i)).isGet == 1 || DataManager.Instance().listWordInfo.get(list.get(i)).isGet == 0)
			{

				listIndex.add(list.get(i));
			}
		}
		// Words whose isGet is not 7, 1 or 0 never enter listIndex, so allNumber can be 0 even
		// when the word list is not empty.
		wordTestInfo.allNumber = listIndex.size();
	}
	/**
	 * Shows the word at wordIndex in listWordInfo. It refreshes the counters, plays the word's
	 * audio, then builds listAnswer and sets curAnswer before SetWord copies the options to the
	 * screen.
	 */
	private void SetWordsData(final int wordIndex)
	{
		// testedNumber is 1-based: the first word in the order shows as 1.
		wordTestInfo.testedNumber = index + 1;
		tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
		tv_wor.setText(wordTestInfo.wrongnumber + "");
		tv_cur.setText(wordTestInfo.testedNumber + "");
		tv_all.setText(wordTestInfo.allNumber + "");
		Random random = new Random();
		// An out-of-range wordIndex updates only the counters. The word, audio and options keep
		// their previous values.
		if(wordIndex<DataManager.Instance().listWordInfo.size()){
			// The word's audio is downloaded to a file named after the word, and the same word is
			// also played from the dictionary voice URL.
			downAudio = new DownAudio(WordExerciseActivity.this, DataManager.Instance().listWordInfo.get(wordIndex).guobiaoaudio,DataManager.Instance().listWordInfo.get(wordIndex).body+".mp3");
			downAudio.startDownLoadAudio();
			Player player = new Player(WordExerciseActivity.this,null);
			String path="https://dict.youdao.com/dictvoice?audio="+DataManager.Instance().listWordInfo.get(wordIndex).body+"&type=1";
			player.playUrl(path);
			listAnswer.clear();
			// Only as many options as listWordInfo has distinct body_zh values can be filled; the
			// others stay empty.
			HashSet<String> meanings = new HashSet<String>();
			for (int k = 0; k < DataManager.Instance().listWordInfo.size(); k++)
			{
				meanings.add(DataManager.Instance().listWordInfo.get(k).body_zh);
			}
			// With 3 distinct meanings in the list, count is 3 and indexRight is 0, 1 or 2, so
			// slot 3 is left blank.
			int count = Math.min(4, meanings.size());
			indexRight = random.nextInt(count);
			// j always equals listAnswer.size(), so the correct meaning lands in slot indexRight
			// and curAnswer ends up equal to indexRight. Distractors sharing the correct word's
			// body_zh are skipped, so the loop ends once count distinct meanings are collected.
			int j = 0;
			// The correct meaning goes into slot indexRight, random distractors fill the rest
			while (listAnswer.size() < count)
			{
				// This local index is a random candidate for a distractor and hides the index
				// field inside the loop.
				int index = random.nextInt(DataManager.Instance().listWordInfo.size());
				if (indexRight == j)
				{
					if (!listAnswer.contains(DataManager.Instance().listWordInfo.get(wordIndex).body_zh))
					{
						curAnswer = listAnswer.size();
						listAnswer.add(DataManager.Instance().listWordInfo.get(wordIndex).body_zh);
						tv_word.setText(DataManager.Instance().listWordInfo.get(wordIndex).body);
						tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(wordIndex).guobiao);
						j++;
					}
				}
				else
				{
					// A distractor is accepted only if it is a different word, its meaning is not
					// already listed and it differs from the correct meaning.
					if (index != wordIndex && !listAnswer.contains(DataManager.Instance().listWordInfo.get(index).body_zh) && !TextUtils.equals(DataManager.Instance().listWordInfo.get(index).body_zh, DataManager.Instance().listWordInfo.get(wordIndex).body_zh))
					{
						j++;
						listAnswer.add(DataManager.Instance().listWordInfo.get(index).body_zh);
					}
				}
			}
			// Pads to four entries so SetWord can read slots 0 to 3 even when fewer distinct
			// meanings exist.
			while (listAnswer.size() < 4)
			{
				listAnswer.add("");
			}
			SetWord();

		}
	}

	/**
	 * Copies listAnswer to the four option views. A meaning containing the full-width semicolon
	 * "；" shows only the text before its first semicolon, so "a；b" displays as "a".
	 */
	private void SetWord()
	{
		if (listAnswer.get(0).contains("；"))
		{
			String[] adSplit = listAnswer.get(0).split("；");
			Random rand = new Random();
			int num_ad = rand.nextInt(adSplit.length);
			tv_answera.setText(adSplit[0]);
		}
		else
		{
			tv_answera.setText(listAnswer.get(0));
		}
		if (listAnswer.get(1).contains("；"))
		{
			String[] adSplit = listAnswer.get(1).split("；");
			Random rand = new Random();
			int num_ad = rand.nextInt(adSplit.length);
			tv_answerb.setText(adSplit[0]);

		}
		else
		{
			tv_answerb.setText(listAnswer.get(1));
		}
		if (listAnswer.get(2).contains("；"))
		{
			String[] adSplit = listAnswer.get(2).split("；");
			Random rand = new Random();
			int num_ad = rand.nextInt(adSplit.length);
			tv_answerc.setText(adSplit[0]);

		}
		else
		{
			tv_answerc.setText(listAnswer.get(2));
		}
		if (listAnswer.get(3).contains("；"))
		{
			String[] adSplit = listAnswer.get(3).split("；");
			Random rand = new Random();
			int num_ad = rand.nextInt(adSplit.length);
			tv_answerd.setText(adSplit[0]);

		}
		else
		{
			tv_answerd.setText(listAnswer.get(3));
		}
	}

	/**
	 * Sends wordTestInfo as a WordTestRecordRequest through ExeProtocol. Both callbacks are empty,
	 * so neither success nor error changes this screen.
	 */
	private void SubmitWordTestData()
	{
		ExeProtocol.exe(new WordTestRecordRequest(wordTestInfo), new ProtocolResponse()
		{
			@Override
			public void error()
			{
			}

			@Override
			public void finish(BaseHttpResponse bhr)
			{
			}
		});
	}

	/**
	 * Sends wordWrongInfo as a WordTestWrongRequest through ExeProtocol, with empty callbacks as
	 * well.
	 */
	private void SubmitWordWrongData()
	{
		ExeProtocol.exe(new WordTestWrongRequest(wordWrongInfo), new ProtocolResponse()
		{
			@Override
			public void error()
			{
			}

			@Override
			public void finish(BaseHttpResponse bhr)
			{
				
			}
		});
	}
	
	/**
	 * Opens the share dialog through DialogThridUtils. A ParseException is only printed, and the
	 * screen stays as it was.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.showAppPageWindowDialog(this, true,true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
