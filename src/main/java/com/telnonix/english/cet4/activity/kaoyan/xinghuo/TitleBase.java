/*
 * Runs one screen of a unit's reading material, with five pages in a ViewFlipper: questions with
 * text, text, comm, words and sentences. onCreate calls ini, findView, setView and addListener in
 * that order. ini takes the text, answer and explanation lists from DataManager, builds word and
 * sentence lists from the explanation fields, and prepares the study record and question adapter.
 * A self-rescheduling handler shows elapsed seconds in the title bar, and moving to another text
 * or finishing playback stamps end times on the shared StudyRecordInfo before refreshData redraws
 * the pages. onResume may take a screen wake lock and always starts an asynchronous VIP status
 * query, and onStop and onDestroy undo the lock, pending messages and the call-state listener.
 */
package com.telnonix.english.cet4.activity.kaoyan.xinghuo;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.telnonix.english.cet4.activity.FavWord;
import com.telnonix.english.cet4.adapter.kaoyan.xinghuo.TitleQuestionAdapter;
import com.telnonix.english.cet4.entity.AnswerTwo;
import com.telnonix.english.cet4.entity.ExplainTwo;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TextTwo;
import com.telnonix.english.cet4.entity.VipInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.VipInfoRequest;
import com.telnonix.english.cet4.protocol.VipInfoResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.UnitReadingDBHelper;
import com.telnonix.english.cet4.sqlite.xinghuo.ELDBHelper;
import com.telnonix.english.cet4.sqlite.xinghuo.PLDBHelper;
import com.telnonix.english.cet4.sqlite.xinghuo.RLDBHelper;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.Subtitle2SynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TitleBase extends Activity {

	 private static boolean isOpens = true;
	 /**
	  * Loaded once in ini. Forward moves pair lefinAnimation with rightoutAnimation, and backward
	  * moves pair rightinAnimation with leftoutAnimation.
	  */
	 private Animation lefinAnimation, rightoutAnimation, leftoutAnimation,
	            rightinAnimation;
	    /**
	     * Index of the ViewFlipper child on screen, 0 to 4 in tab order: question, text, comm,
	     * word, sentence. It is loaded from the "exerciseMode" setting, but setView always leaves
	     * it at 0.
	     */
	    private int curView;
	    private int index = 0;
	    private Button btn_question , btn_text , btn_comm , btn_word, btn_sentence;
	    /**
	     * These lists are reference-shared with DataManager, and refreshData(int) replaces both
	     * sides at once. sectionWord and sectionSentence are built only in ini from
	     * sectionExplain's text fields.
	     */
	    public ArrayList<ExplainTwo> sectionExplain;
	    public ArrayList<AnswerTwo> sectionAnswer;
	    public ArrayList<TextTwo> sectiontext;
	    public ArrayList<TextTwo> sectionWord;
	    public ArrayList<TextTwo> sectionSentence;
	    private String LessonId;
		/**
		 * Elapsed seconds counted by handler_4, one per tick. It starts at 0 and keeps counting
		 * across refreshData, because setView only restarts the tick chain.
		 */
		private int recLen ;
		private String EndTime;
		private String BeginTime;
		
		private PowerManager powerManager;
		private PowerManager.WakeLock wakeLock;
		private StudyRecordInfo studyRecordInfo;

		private Button btn_title_left,btn_title_right;
		private Button tv_title_name;
		private String title;
		private String TitleName;
		private int type;
		private MyPhoneStateListener phoneStateListener;
	    /**
	     * Must run before findView and setView: it fills the lists that setView hands to the
	     * subtitle views and creates the adapter that addListener attaches. curPosition falls back
	     * to -1 when the intent has no "position" extra.
	     */
	    public void ini() {
	    	Intent intent = this.getIntent();
	    	 curPosition = intent.getIntExtra("position", -1); 
	    	 title = intent.getStringExtra("title");
	    	 type = intent.getIntExtra("type", 0);
	 		TelephonyManager tpm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);// 取得相关系统服务

	 		// The listener registered here is unregistered in onDestroy with LISTEN_NONE.
	 		phoneStateListener = new MyPhoneStateListener();
	 		tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	 		
	    	sectionExplain = DataManager.Instance().explainTwos;
			sectionAnswer = DataManager.Instance().anwserTwoList;
			sectiontext = DataManager.Instance().textTwoList;
			curView = ConfigManager.Instance(this).loadInt("exerciseMode");
			
			sectionSentence = new ArrayList<TextTwo>();
			sectionWord = new ArrayList<TextTwo>();
			// Each explanation's WordsPass is split on "\r", and if that yields one piece or none
			// it is split on "\n" instead. Only pieces 1 through length-2 are read, so the first
			// and last pieces never become word entries.
			for(int i = 0 ; i<DataManager.Instance().explainTwos.size() ; i++){
				String[] strs = DataManager.Instance().explainTwos.get(i).WordsPass.split("\r");
				if(strs.length <=1 ){
					strs = DataManager.Instance().explainTwos.get(i).WordsPass.split("\n");
				}
				for(int j = 1  ; j<strs.length-1 ; j++){
					// A line needs at least three space-separated tokens. For "abandon v. give
					// up", Sentence becomes "abandon" and Translate becomes "   【词义】    v. give
					// up". replace swaps every occurrence of the word, including ones inside
					// longer words on the same line.
					String[] words = strs[j].split(" ");
					if(words.length >= 3){
					TextTwo t = new TextTwo();
					t.UnitNumber = DataManager.Instance().explainTwos.get(i).UnitNumber;
					t.TextNum  = DataManager.Instance().explainTwos.get(i).TextNum ;
					// SenIndex is the piece index j, so a text's first word entry gets "1". The
					// count can skip numbers where a piece has fewer than three tokens.
					t.SenIndex = j+"";
					t.Sentence = words[0];
					t.Translate = strs[j].replace(t.Sentence, "   【词义】   ");
					
					sectionWord.add(t);
					}
				}
				// SentenceAnalyse uses the same "\r" then "\n" split. Pieces are then read in
				// pairs starting at index 1: an odd piece is the sentence and the next piece is
				// its translation.
				String[] strss = DataManager.Instance().explainTwos.get(i).SentenceAnalyse.split("\r");
				if(strss.length <=1 ){
					strss = DataManager.Instance().explainTwos.get(i).SentenceAnalyse.split("\n");
				}
				// k < length-1 keeps k+1 inside the array. With 6 pieces, k takes 1 and 3, giving
				// pairs (1,2) and (3,4) with SenIndex "1" and "2", and piece 5 is dropped.
				for(int k = 1 ; k<strss.length-1 ; k+=2){
					TextTwo t = new TextTwo();
					t.UnitNumber = DataManager.Instance().explainTwos.get(i).UnitNumber;
					t.TextNum  = DataManager.Instance().explainTwos.get(i).TextNum ;
					t.SenIndex = (k/2+1)+"";
					t.Sentence = strss[k];
					t.Translate = strss[k+1];
					sectionSentence.add(t);
				}
			}
			
			getDeviceInfo = new GetDeviceInfo(this);

			// One record object is shared with the adapter and with the play and navigation
			// handlers below, which later write BeginTime, EndTime, EndFlg and IsUpload into it.
			// It carries fixed app and lesson values plus device IP, MAC and type.
			studyRecordInfo = new StudyRecordInfo();
			studyRecordInfo.appId = "220";
			studyRecordInfo.appName = "ToelfListening";
			studyRecordInfo.Lesson = "cet4";
			studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
			studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
			studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
			studyRecordInfo.LessonId = LessonId;
			studyRecordInfo.updateTime="   ";
			studyRecordInfo.EndFlg =" ";
			// A logged-in user's id goes into uid; otherwise uid is "0".
			if(AccountManager.Instace(this).checkUserLogin()){
				studyRecordInfo.uid  = AccountManager.Instace(this).userId;
			}else{
				studyRecordInfo.uid  = "0";
			}

			lefinAnimation = AnimationUtils.loadAnimation(this,
		                R.anim.slide_right_in);
		        rightoutAnimation = AnimationUtils.loadAnimation(this,
		                R.anim.slide_right_out);
		        leftoutAnimation = AnimationUtils.loadAnimation(this,
		                R.anim.slide_left_out);
		        rightinAnimation = AnimationUtils.loadAnimation(this,
		                R.anim.slide_left_in);
		        // The adapter holds sectionAnswer by reference, and refreshData(int) swaps its
		        // answerList. isSectionD is already false here because field initializers run when
		        // the object is built, before onCreate.
		        adapter = new TitleQuestionAdapter(this, sectionAnswer,type+"", tp, studyRecordInfo, titlepath,isSectionD);
		        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
		        
	    }
	    /**
	     * Always false in the code shown; it is only passed to the adapter.
	     */
	    private boolean isSectionD = false;
	    /**
	     * Needs setContentView to have run. It binds every view field and repurposes the title
	     * bar: the left button acts as back, and the right button gets the word drawable with no
	     * text. The title text starts as the intent's "title" extra until handler_4's first tick
	     * appends the elapsed time.
	     */
	    public void findView() {

			
	        backButton = (Button) findViewById(R.id.title_base_back);
	        titleNameTextView = (TextView) findViewById(R.id.title_base_title_text);
	        favTitleImageView = (ImageView) findViewById(R.id.title_base_fav_title);
	        switchTQImageView = (ImageView) findViewById(R.id.title_base_switch_mode);


	        shaerImageView = (Button) findViewById(R.id.share);

	        prevTitleButton = (Button) findViewById(R.id.title_base_prev);
	        nextTitleButton = (Button) findViewById(R.id.title_base_next);
	        preSpeedButton = (Button) findViewById(R.id.title_base_prev_sen);
			switchSPButton = (Button) findViewById(R.id.title_base_pause_start);
			nextSpeedButton = (Button) findViewById(R.id.title_base_next_sen);

	        container = (ViewFlipper) findViewById(R.id.title_base_container);
	        answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);
			currentTextViewTQ = (Subtitle2SynView) findViewById(R.id.title_tq_textpage_2);
	        answerListViewQ = (ListView) findViewById(R.id.title_q_list_2);
	        currentTextViewT = (Subtitle2SynView) findViewById(R.id.title_t_textpage_2);
	        currentTextViewW = (Subtitle2SynView) findViewById(R.id.title_w_textpage_2);
	        currentTextViewS = (Subtitle2SynView) findViewById(R.id.title_s_textpage_2);

	        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
	        
	        btn_question = (Button) this.findViewById(R.id.btn_question);
	        btn_text = (Button) this.findViewById(R.id.btn_text);
	        btn_comm = (Button) this.findViewById(R.id.btn_comm);
	        btn_word = (Button) this.findViewById(R.id.btn_word);
	        btn_sentence = (Button) this.findViewById(R.id.btn_sentence);
	        
	        
	        btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
	        btn_title_left.setVisibility(View.VISIBLE);
	        btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
	        btn_title_right.setVisibility(View.VISIBLE);
	        btn_title_right.setBackgroundResource(R.drawable.word);
	        btn_title_right.setText("");
	        tv_title_name = (Button) this.findViewById(R.id.btn_title);
	        tv_title_name.setText(title);
	      
	      
	    }

	    /**
	     * Runs from onCreate and again from both refreshData overloads. It needs the views from
	     * findView and the lists from ini (or from refreshData(int)).
	     */
	    public void setView() {
	        // Each Subtitle2SynView gets its list, the shared tp selection callback, and then
	        // initSubtitleSum. Both question-page and text-page views show sectiontext; the word
	        // and sentence views show the lists derived in ini.
	        currentTextViewTQ.setTextList(sectiontext);
	        currentTextViewTQ.setTpstcb(tp);
	        currentTextViewTQ.initSubtitleSum();
	        
	        currentTextViewT.setTextList(sectiontext);
	        currentTextViewT.setTpstcb(tp);
	        currentTextViewT.initSubtitleSum();
	        
	        currentTextViewW.setTextList(sectionWord);
	        currentTextViewW.setTpstcb(tp);
	        currentTextViewW.initSubtitleSum();
	        
	        currentTextViewS.setTextList(sectionSentence);
	        currentTextViewS.setTpstcb(tp);
	        currentTextViewS.initSubtitleSum();
	        
	        // The configured page is shown first with forward animations set. The lines below then
	        // move the flipper to child 0 and highlight the question tab, so every setView call
	        // ends on the question page.
	        container.setDisplayedChild(curView);
	        container.setInAnimation(lefinAnimation);
            container.setOutAnimation(rightoutAnimation);
     

	        ConfigManager.Instance(this).loadBoolean("slideChangeQuestion");
	     
	            container.setDisplayedChild(0);
	            curView=0;
	            toQuestionPage();
	           


	        // Clearing pending tick messages before posting a new one keeps a single timer chain.
	        // Without it, each refreshData-driven setView would start another chain and the
	        // counter would advance several times per second.
	        this.handler_4.removeMessages(1);
	        Message message = this.handler_4.obtainMessage(1);
	        this.handler_4.sendMessageDelayed(message, 1000);
	    }
	    
	  /**
	   * Formats seconds as mm:ss with two-digit padding: 125 gives "02:05". Minutes are not
	   * wrapped into hours, so 3725 gives "62:05".
	   */
	  private String ConvertTime(int time){
			  int minute = time/60;					
			  int second = time%60;					
			  return String.format("%02d", minute) + ":"+ String.format("%02d", second);
		  
	  }

	    /**
	     * Requires findView and ini to have run first. Both answer list views share the one
	     * adapter, and the title bar's left and right buttons reuse the back and word-list
	     * listeners.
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
	        answerListViewTQ.setAdapter(adapter);
	        answerListViewQ.setAdapter(adapter);
	        shaerImageView.setOnClickListener(shareClickListener);
	        btn_question.setOnClickListener(questionOnClickListener);
	        btn_text.setOnClickListener(textOnClickListener);
	        btn_comm.setOnClickListener(commOnClickListener);
	        btn_word.setOnClickListener(wordOnClickListener);
	        btn_sentence.setOnClickListener(sentenceOnClickListener);
	        btn_title_left.setOnClickListener(backOnClickListener);
	        btn_title_right.setOnClickListener(favTitleOnClickListener);
	    }

	 /**
	  * Each tick increments recLen, rewrites the title with the elapsed time, and posts the next
	  * tick one second later, so the chain runs until onDestroy removes its messages. The handler
	  * is created with the activity, on the main thread, so setText runs on the UI thread.
	  */
	 Handler handler_4 = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					recLen++;
					tv_title_name.setText(title+"\n已使用时间:"+ConvertTime(recLen));
					Message message = this.obtainMessage(1);
					this.sendMessageDelayed(message, 1000);
					break;
				}
				super.handleMessage(msg);
			};
		};
	    /**
	     * 切换到每个Mode需要设置的内容
	     */
	    private View.OnClickListener questionOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            container.setDisplayedChild(0);
	            curView = 0;
	            toQuestionPage();
	        }
	    };

	    private View.OnClickListener textOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            container.setDisplayedChild(1);
	            curView = 1;
	            toTextPage();
	        }
	    };

	    private View.OnClickListener commOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            container.setDisplayedChild(2);
	            curView = 2;
	            toCommPage();
	        }
	    };

	    private View.OnClickListener wordOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            container.setDisplayedChild(3);
	            curView = 3;
	            toWordPage();
	        }
	    };

	    private View.OnClickListener sentenceOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            container.setDisplayedChild(4);
	            curView = 4;
	            toSentencePage();
	        }
	    };

	    private View.OnClickListener shareClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
			}
		};

	    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	 
	            finish();
	        }
	    };

	    /**
	     * Opens the FavWord screen on top of this one; it is shared by the fav image and the title
	     * bar's right button.
	     */
	    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	 Intent intent = new Intent();
	             intent.setClass(TitleBase.this, FavWord.class);
	             startActivity(intent);

	        }
	    };

	    /**
	     * Cycles through the first three pages only: 0 to 1 and 1 to 2 with showNext, then 2 back
	     * to 0. From page 3 or 4 a click does nothing. The tab buttons are not re-highlighted
	     * here.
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
	                container.setDisplayedChild(0);
	                curView = 0;
	                break;
	            default:
	                break;
	            }
	        }
	    };


	    

	    /**
	     * Moves back only while curPosition is above 0, so a screen opened without a "position"
	     * extra (-1) never moves back. The current study session is closed as not finished (EndFlg
	     * "0", IsUpload false) before the position changes and refreshData loads the earlier text.
	     */
	    private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            if (curPosition > 0) {
	            	EndTime = getDeviceInfo.getCurrentTime();
	            	studyRecordInfo.EndFlg = "0";
					studyRecordInfo.EndTime=EndTime;
					studyRecordInfo.IsUpload=false;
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
	        public void onClick(View v) {}
	    };

	    private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {


	        }
	    };

	    /**
	     * Moves forward only when titleList is set and curPosition is below its last index. The
	     * study record is stamped the same way as for moving back, and forward animations are set
	     * before refreshData.
	     */
	    private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            if (titleList != null && curPosition < titleList.size() - 1) {
	            	EndTime = getDeviceInfo.getCurrentTime();
	            	studyRecordInfo.EndTime=EndTime;
	            	studyRecordInfo.EndFlg = "0";
					studyRecordInfo.IsUpload=false;
	                curPosition++;
	                container.setInAnimation(lefinAnimation);
	                container.setOutAnimation(rightoutAnimation);
	                refreshData(curPosition);
	               
	            }
	        }
	    };

	    public int getParagraph(int currSecond) {
	        return 0;
	    }

	    /**
	     * Playback callbacks flip the play/pause button image. Every callback that ends playback
	     * except completion (stop, pause, failure) stamps EndTime with EndFlg "0" and IsUpload
	     * false, while resume stamps a new BeginTime.
	     */
	    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

	        @Override
	        public void setPlayTime(String currentTime, String durationTime) {
	        }

	        @Override
	        public void playSuccess() {
	        	switchSPButton.setBackgroundResource(R.drawable.button_pause);
	        }

	        @Override
	        public void playStop() {
	        	switchSPButton.setBackgroundResource(R.drawable.button_play);
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime=EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload=false;
	        }

	        @Override
	        public void playResume() {
	        	BeginTime= getDeviceInfo.getCurrentTime();
				studyRecordInfo.BeginTime =BeginTime;
	        	switchSPButton.setBackgroundResource(R.drawable.button_pause);
	        }

	        @Override
	        public void playPause() {
	        	switchSPButton.setBackgroundResource(R.drawable.button_play);
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime=EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload=false;
	        }

	        @Override
	        public void playFaild() {
	        	switchSPButton.setBackgroundResource(R.drawable.button_play);
				EndTime = getDeviceInfo.getCurrentTime();
				studyRecordInfo.EndTime=EndTime;
				studyRecordInfo.EndFlg = "0";
				studyRecordInfo.IsUpload=false;
	        }

	        @Override
	        public void playCompletion() {
	        	switchSPButton.setBackgroundResource(R.drawable.button_play);
	            if (SettingConfig.Instance(TitleBase.this).isAutoNextTitle()) {
	            	EndTime = getDeviceInfo.getCurrentTime();
	            	studyRecordInfo.EndTime=EndTime;
	            	studyRecordInfo.EndFlg = "1";
					studyRecordInfo.IsUpload=false;
	                handler_2.sendEmptyMessageDelayed(0, 5000);
	            }
	        }
	    };

	    /**
	     * Message 0 repeats the next-title bounds check at delivery time, because the list or
	     * position may have changed during the delay. It calls the two-argument refreshData, which
	     * redraws from the lists already held instead of loading the next text from the database.
	     */
	    Handler handler_2 = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	            case 0:
	                if (titleList != null && curPosition < titleList.size() - 1) {
	                    curPosition++;
	                    container.setInAnimation(lefinAnimation);
	                    container.setOutAnimation(rightoutAnimation);
	                    refreshData(curPosition,getDeviceInfo.getCurrentTime());
	                }
	                break;
	            }
	        }
	    };
 


	    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
	        @Override
	        public void onProgressChanged(SeekBar seekBar, int progress,
	                boolean fromUser) {}

	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar) {}

	        @Override
	        public void onStopTrackingTouch(SeekBar seekBar) {}

	    };

	    /**
	     * Called by the subtitle views when the user selects text. The word card is hidden first,
	     * so an earlier lookup is not left on screen when the new selection is rejected.
	     */
	    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
	        @Override
	        public void selectParagraph(int tag) {}

	        @Override
	        public void selectTextEvent(String word, String sentence,
	                String vp_id, String topic, String origin_topic, String vp_num) {
	        	wordCard.setVisibility(View.GONE);
	            // matches() must cover the whole string, so only pure ASCII letters pass. "word's"
	            // or a phrase with a space shows the "take the word" toast instead, and an empty
	            // selection also passes.
	            if (word.matches("^[a-zA-Z]*")) {
	                // A lookup needs the network: with no connection, a toast appears and the card
	                // stays hidden.
	                if (CheckNetWork.isNetworkAvailable(TitleBase.this)) {
	                	wordCard.setVisibility(View.VISIBLE);
	                	wordCard.searchWord(word, sentence, vp_id, topic, origin_topic,vp_num);
	                } else {
	                    Toast.makeText(TitleBase.this, R.string.play_check_network,
	                            1000).show();
	                }
	            } else {
	            	CustomToast.showToast(TitleBase.this, R.string.play_please_take_the_word, 1000);
	            }
	        }

	    };

	    /**
	     * 设置、设置参数、刷新内容
	     */
	    public void refreshData(int position) {
	    	// Resets the paragraph marker and reloads the text, answers and explanations for "Text
	    	// (position+1)" of the current unit: position 0 reads "Text 1". The unit is read from
	    	// the first entry of the current sectiontext, so that list must not be empty.
	    	// sectionWord and sectionSentence are not rebuilt here.
	    	currParagraph=0;
	    	// Loads Text (position+1) of the unit on screen with the helper for this type, as Test
	    	// does before opening this screen.
	    	UnitReadingDBHelper helper = type == 1 ? new PLDBHelper(this) : type == 2 ? new RLDBHelper(this) : new ELDBHelper(this);
	    	String unit = sectiontext.get(0).UnitNumber;
	    	// The chained assignments store each new list in both DataManager and this activity,
	    	// so other screens reading DataManager see the text now shown.
	    	sectiontext = DataManager.Instance().textTwoList = helper.geTexts(unit, "Text " + (position + 1));
	    	sectionAnswer = DataManager.Instance().anwserTwoList = helper.getAnswers(unit, "Text " + (position + 1));
	    	sectionExplain = DataManager.Instance().explainTwos = helper.getExplains(unit, "Text " + (position + 1));
	        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
	        ArrayList<ExplainTwo> explainTwos = new ArrayList<ExplainTwo>();
	        this.currentTextViewTQ.setTextList(this.sectiontext);
	        this.currentTextViewT.setTextList(this.sectiontext);
	        // The adapter gets the new answer list by reference before notifyDataSetChanged
	        // redraws both answer lists. setView then rebinds every subtitle view and returns to
	        // the question page.
	        adapter.answerList = sectionAnswer;
	        adapter.notifyDataSetChanged();
	        setView();
	    }
	    
	    
	    /**
	     * Re-renders from the lists already held, without a database read. handler_2's
	     * auto-advance uses it after curPosition has moved.
	     */
	    public void refreshData(int position,String beginTime) {
	    	currParagraph=0;
	      curView = ConfigManager.Instance(this).loadInt("exerciseMode");
	        this.currentTextViewTQ.setTextList(this.sectiontext);
	        this.currentTextViewT.setTextList(this.sectiontext);
	        adapter.answerList = sectionAnswer;
	        adapter.notifyDataSetChanged();
	        setView();
	    }

	    /**
	     * Keeps paragraph highlighting in step: message 0 syncs the question-page text, 1 clears
	     * the text-page sync, and 2 syncs the text page. A currParagraph of 0 means no paragraph,
	     * and both refreshData overloads reset it to 0.
	     */
	    private Handler handler = new Handler() {
	        @SuppressLint("HandlerLeak")
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	            case 0: {
	                if (currParagraph != 0)
	                    currentTextViewTQ.snyParagraphTQ(currParagraph);
	                break;
	            }
	            case 1: {
	                currentTextViewT.unsnyParagraph();
	                break;
	            }
	            case 2: {
	                if (currParagraph != 0)           
	                    currentTextViewT.snyParagraphT(currParagraph);
	                break;
	            }
	            }
	        }
	    };

	    /**
	     * Detects horizontal swipes from the down and up x positions. A rightward move of at least
	     * 100 px goes to the next position, and a leftward move of at least 100 px to the previous
	     * one. For example, down at 50 and up at 180 gives 130 and calls refreshData with
	     * curPosition+1. Down and up events are consumed; other actions such as move return false.
	     */
	    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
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
	                if ((newx - oldx) >= distance) {
	                    curPosition++;
	                    refreshData(curPosition);
	                    flag = true;
	                } else if ((newx - oldx) <= -distance) {
	                    curPosition--;
	                    refreshData(curPosition);
	                    flag = true;
	                } else {
	                    flag = true;
	                }
	            }
	            return flag;
	        }
	    };

	    /**
	     * The layout must be set before findView, and ini must precede setView and addListener
	     * because they use its lists, adapter and animations. Type 0 hides the word and sentence
	     * tabs, and any other type shows them.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.kaoyan_xinhuo_title_base);

	        ini();
	        findView();
	        setView();
	        addListener();
	        autoPlay();
	        if(type != 0){
	        	btn_sentence.setVisibility(View.VISIBLE);
	        	btn_word.setVisibility(View.VISIBLE);
	        }else{
	        	btn_sentence.setVisibility(View.GONE);
	        	btn_word.setVisibility(View.GONE);
	        }
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        
	        Constant.SetActivityResume(this);
	        MobclickAgent.onResume(this);

			// A new screen-bright wake lock is taken only when "keepScreenLit" is on and no held
			// lock exists, so repeated resumes do not stack locks. onStop releases it.
			if (ConfigManager.Instance(this).loadBoolean("keepScreenLit") && (wakeLock == null || !wakeLock.isHeld())) {
				powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
				wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
				wakeLock.acquire();
			}
			// The VIP check runs on every resume, not just at creation.
			GetVipInfo();
	    }

	    
	    @Override
	   	public void onPause() {
	   		super.onPause();
	   
	   		Constant.SetActivityPause(this);

	   	}
	    
	    /**
	     * Receives call-state changes while registered from ini until onDestroy.
	     */
	    class MyPhoneStateListener extends PhoneStateListener {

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

	    
	    public void autoPlay() {}

	    private Button backButton;
	    private TextView titleNameTextView;
	    private ImageView favTitleImageView;
	    private Button shaerImageView;
	    private Button prevTitleButton, preSpeedButton, switchSPButton,
	            nextSpeedButton, nextTitleButton;
	    private ImageView switchTQImageView;
	    private ViewFlipper container;
	    private ListView answerListViewTQ, answerListViewQ;
	    private Subtitle2SynView currentTextViewTQ;
	    private ArrayList<String> titleList;
	    private String titlepath;
	    private TitleQuestionAdapter adapter;
	    private String TestNumber;
	    /**
	     * Index of the text shown, from the "position" extra. The prev/next buttons, swipes and
	     * auto-advance change it, and refreshData(int) turns it into the "Text N" name.
	     */
	    private int curPosition;
	    private GetDeviceInfo getDeviceInfo;
	    private WordCard wordCard;

	    private String PackName;

	    private String PackNumb;
	    /**
	     * Paragraph used by the sync handler; 0 means none.
	     */
	    private int currParagraph = 0;
	    private Subtitle2SynView currentTextViewT = null;
		private Subtitle2SynView currentTextViewS = null;
		private Subtitle2SynView currentTextViewW = null;
	    private String updateTime;
	    private String DeviceIP;
	    private String DeviceMAC;
	    private String year;
	    
	    /**
	     * Releases the wake lock only if it exists and is still held, which matches the conditions
	     * under which onResume takes a new one.
	     */
	    @Override
	    protected void onStop() {
	        super.onStop();
	        ConfigManager.Instance(this).loadBoolean("backgroundPlay");
	        if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
	    }

	    /**
	     * Removing every pending message stops the one-second tick and any delayed auto-advance
	     * from touching views after destruction. The call-state listener is detached with
	     * LISTEN_NONE.
	     */
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        handler_4.removeCallbacksAndMessages(null);
	        handler_2.removeCallbacksAndMessages(null);
	        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	    }

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.activity_title, menu);
	        return true;
	    }
	    
	    /**
	     * Highlights the question tab: the selected tab gets rgb(132,132,237) text and the _over
	     * background, and the other four get black text and the plain background. Null checks let
	     * this run even if findView has not bound the buttons.
	     */
	    void toQuestionPage() {
	        if (btn_question != null) {
	        	btn_question.setSelected(true);
	        	btn_question.setTextColor(Color.rgb(132, 132, 237));
	        	btn_question.setBackgroundResource(R.drawable.house_comm_bg_over);
	        }
	        if (btn_text != null) {
	        	btn_text.setTextColor(Color.BLACK);
	        	btn_text.setSelected(false);
	        	btn_text.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_comm != null) {
	        	btn_comm.setTextColor(Color.BLACK);
	        	btn_comm.setSelected(false);
	        	btn_comm.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_word != null) {
	        	btn_word.setTextColor(Color.BLACK);
	        	btn_word.setSelected(false);
	        	btn_word.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_sentence != null) {
	        	btn_sentence.setTextColor(Color.BLACK);
	        	btn_sentence.setSelected(false);
	        	btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	    }

	    /**
	     * Same highlight pattern as toQuestionPage, with the text tab selected.
	     */
	    void toTextPage() {
	        if (btn_question != null) {
	        	btn_question.setSelected(false);
	        	btn_question.setTextColor(Color.BLACK);
	        	btn_question.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_text != null) {
	        	btn_text.setTextColor(Color.rgb(132, 132, 237));
	        	btn_text.setSelected(true);
	        	btn_text.setBackgroundResource(R.drawable.house_comm_bg_over);
	        }
	        if (btn_comm != null) {
	        	btn_comm.setTextColor(Color.BLACK);
	        	btn_comm.setSelected(false);
	        	btn_comm.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_word != null) {
	        	btn_word.setTextColor(Color.BLACK);
	        	btn_word.setSelected(false);
	        	btn_word.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_sentence != null) {
	        	btn_sentence.setTextColor(Color.BLACK);
	        	btn_sentence.setSelected(false);
	        	btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	    }
	    /**
	     * Same highlight pattern, with the comm tab selected.
	     */
	    void toCommPage() {
	        if (btn_question != null) {
	        	btn_question.setSelected(false);
	        	btn_question.setTextColor(Color.BLACK);
	        	btn_question.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_text != null) {
	        	btn_text.setTextColor(Color.BLACK);
	        	btn_text.setSelected(false);
	        	btn_text.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_comm != null) {
	        	btn_comm.setTextColor(Color.rgb(132, 132, 237));
	        	btn_comm.setSelected(true);
	        	btn_comm.setBackgroundResource(R.drawable.house_comm_bg_over);
	        }
	        if (btn_word != null) {
	        	btn_word.setTextColor(Color.BLACK);
	        	btn_word.setSelected(false);
	        	btn_word.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_sentence != null) {
	        	btn_sentence.setTextColor(Color.BLACK);
	        	btn_sentence.setSelected(false);
	        	btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	    }
	    
	    /**
	     * Same highlight pattern, with the word tab selected.
	     */
	    void toWordPage() {
	        if (btn_question != null) {
	        	btn_question.setSelected(false);
	        	btn_question.setTextColor(Color.BLACK);
	        	btn_question.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_text != null) {
	        	btn_text.setTextColor(Color.BLACK);
	        	btn_text.setSelected(false);
	        	btn_text.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_comm != null) {
	        	btn_comm.setTextColor(Color.BLACK);
	        	btn_comm.setSelected(false);
	        	btn_comm.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_word != null) {
	        	btn_word.setTextColor(Color.rgb(132, 132, 237));
	        	btn_word.setSelected(true);
	        	btn_word.setBackgroundResource(R.drawable.house_comm_bg_over);
	        }
	        if (btn_sentence != null) {
	        	btn_sentence.setTextColor(Color.BLACK);
	        	btn_sentence.setSelected(false);
	        	btn_sentence.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	    }

	    /**
	     * Same highlight pattern, with the sentence tab selected.
	     */
	    void toSentencePage() {
	        if (btn_question != null) {
	        	btn_question.setSelected(false);
	        	btn_question.setTextColor(Color.BLACK);
	        	btn_question.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_text != null) {
	        	btn_text.setTextColor(Color.BLACK);
	        	btn_text.setSelected(false);
	        	btn_text.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_comm != null) {
	        	btn_comm.setTextColor(Color.BLACK);
	        	btn_comm.setSelected(false);
	        	btn_comm.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_word != null) {
	        	btn_word.setTextColor(Color.BLACK);
	        	btn_word.setSelected(false);
	        	btn_word.setBackgroundResource(R.drawable.house_comm_bg);
	        }
	        if (btn_sentence != null) {
	        	btn_sentence.setTextColor(Color.rgb(132, 132, 237));
	        	btn_sentence.setSelected(true);
	        	btn_sentence.setBackgroundResource(R.drawable.house_comm_bg_over);
	        }
	    }
	    
	    
        /**
         * Holds the last VIP record whose end_time parsed after a "200" result; otherwise it stays
         * an empty VipInfo.
         */
        public VipInfo vi = new VipInfo();
		/**
		 * Sends an asynchronous VIP query keyed by the "phone" setting and reports the outcome to
		 * handler5. A result of "200" with a parseable yyyy-MM-dd end_time gives message 0 and
		 * setVip(1) when the deadline is not past, or message 2 when it is. Any other result gives
		 * 1, and a network error gives 2.
		 */
		private void  GetVipInfo(){
		ClientSession.Instace().asynGetResponse(
				new VipInfoRequest(ConfigManager.Instance(this).loadString("phone")), new IResponseReceiver() {
					
					@Override
					public void onResponse(BaseHttpResponse response,
							BaseHttpRequest request, int rspCookie) {
						VipInfoResponse rr = (VipInfoResponse) response;
						if(rr.result.equals("200")){
							Date date = new Date();
							// The parsed deadline is midnight at the start of end_time's day. On
							// that same day the current time is later, so the comparison below
							// reports it as expired with message 2.
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							Date deadline=null;
							try {
								deadline = df.parse(rr.vi.end_time);
								vi = rr.vi;
								
								if (deadline.getTime()>= date.getTime()) {
									SettingConfig.Instance(TitleBase.this).setVip(1);
									handler5.sendEmptyMessage(0);
								}else{
									handler5.sendEmptyMessage(2);
								}
								
							} catch (ParseException e) {
								e.printStackTrace();
							}
							
						}else if(rr.result.equals("400")){
							handler5.sendEmptyMessage(1);
						}else{
							handler5.sendEmptyMessage(1);
						}
					}
				}, null, new INetStateReceiver() {
					
					@Override
					public void onStartSend(BaseHttpRequest request, int rspCookie,
							int totalLen) {
						
					}
					
					@Override
					public void onStartRecv(BaseHttpRequest request, int rspCookie,
							int totalLen) {
						
					}
					
					@Override
					public void onStartConnect(BaseHttpRequest request, int rspCookie) {
						
					}
					
					@Override
					public void onSendFinish(BaseHttpRequest request, int rspCookie) {
						
					}
					
					@Override
					public void onSend(BaseHttpRequest request, int rspCookie, int len) {
						
					}
					
					@Override
					public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
						
					}
					
					@Override
					public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
						
					}
					
					@Override
					public void onNetError(BaseHttpRequest request, int rspCookie,
							ErrorResponse errorInfo) {
						handler5.sendEmptyMessage(2);
					}
					
					@Override
					public void onConnected(BaseHttpRequest request, int rspCookie) {
						
					}
					
					@Override
					public void onCancel(BaseHttpRequest request, int rspCookie) {
						
					}
				});
	}
		 /**
		  * Receives the VIP outcome codes: 0 for an active VIP, 1 for a non-"200" result, and 2
		  * for an expired membership or a network error. Because it is created with the activity
		  * on the main thread, the outcome is handled there whatever thread the response callback
		  * ran on.
		  */
		 Handler handler5 = new Handler(){
		    	public void handleMessage(Message msg){
		    		super.handleMessage(msg);
		    		switch (msg.what) {
						
					case 2:
						break;
						
					default:
						break;
					}
		    	}
		    };
		
	}
