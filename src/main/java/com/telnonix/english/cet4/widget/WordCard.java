/*
 * Shows a pop-up card with the meaning of a word picked elsewhere, and lets the user play its
 * pronunciation and mark it as a favourite. A caller uses searchWord, which stores the word, its
 * sentence and exam context, then requests the word's details; the reply is turned into a
 * FavoriteWord and handed to handler, which either fills the card and starts an audio download or
 * shows a toast and hides the card. The favourite button toggles the word in the local database,
 * updates the shared DataManager lists and reports the change to the server. The current word
 * lives in selectCurrWordTemp, which the click handlers and the favourite logic all read.
 */
package com.telnonix.english.cet4.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.bean.StatisticsClassInfoResponse;
import com.telnonix.english.cet4.course_video.reading.PartsData;
import com.telnonix.english.cet4.course_video.reading.SymbolsData;
import com.telnonix.english.cet4.course_video.reading.wordDetailResponse;
import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.entity.PageGotoResponse;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.entity.WordFavInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.WordCardRequest;
import com.telnonix.english.cet4.protocol.WordCardResponse;
import com.telnonix.english.cet4.protocol.WordInsentenceUpdateRequest;
import com.telnonix.english.cet4.protocol.WordUpdateRequest;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.utils.SpokenPlayer;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 单词释义卡
 */
public class WordCard extends LinearLayout {

	/**
	 * The hosting context; both constructors cast it to Activity to inflate the layout, so any
	 * other kind of Context throws ClassCastException.
	 */
	private Context mContext;

	private TextView word_key, pron, word_pron_am, def, example;
	private ImageView word_speaker_am, speaker;
	private Button add_word, close_word, word_book;
	private Typeface mFace;
	/**
	 * The word on display, null until the first lookup with a non-empty word name; the listen
	 * handlers check it for null, and the favourite button relies on being hidden until it is set.
	 */
	private FavoriteWord selectCurrWordTemp;
	private ProgressBar progressBar_translate;
	private String selectText,selectSentence;
	/**
	 * Compnum, Compname, Testpart and Testnumber come in through searchWord and are only passed on
	 * unchanged in the sentence upload of addNetwordWord.
	 */
	private String Compnum ;
	private String Compname ;
	private String Testpart ;
	private String Testnumber ;
	private LinearLayout ll_back,ll_listen_en,ll_listen_am,ll_tuijian_class;
	private TextView tv_name,tv_des;
	private ImageView ig_name;
	LayoutInflater layoutInflater;
	private DownAudio downAudio;
	private SpokenPlayer player;
	private float mCurPosX;
	private float mCurPosY;
	private float mPosX;
	private float mPosY;
	/**
	 * Created lazily by initCollect, collectNewWords and deleteNewWords, while saveNewWords always
	 * replaces it with a new instance.
	 */
	private ZDBCet6Helper helper;
	/**
	 * Sent as the translation argument of WordInsentenceUpdateRequest when a word is added to
	 * favourites.
	 */
	String Translation = "";

	/**
	 * Inflates the wordcard layout into this view and binds its controls; the other constructor
	 * does the same without attributes.
	 */
	public WordCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		((Activity) mContext).getLayoutInflater().inflate(R.layout.wordcard, this);
		initGetWordMenu();
	}

	public WordCard(Context context) {
		super(context);
		mContext = context;
		((Activity) mContext).getLayoutInflater().inflate(R.layout.wordcard, this);
		initGetWordMenu();
	}

	/**
	 * Looks up the child views, loads the font used for phonetic text and fills the
	 * recommended-class banner from saved preferences. It also sets every click listener, so it
	 * must run right after inflation, before any other method touches the views.
	 */
	private void initGetWordMenu() {
		progressBar_translate = (ProgressBar)findViewById(R.id.progressBar_get_Interperatatior);
		word_key = (TextView)findViewById(R.id.word_key);
		pron = (TextView)findViewById(R.id.word_pron);
		def = (TextView)findViewById(R.id.word_def);
		example = (TextView)findViewById(R.id.example);
		mFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/SEGOEUI.TTF");
		speaker = (ImageView)findViewById(R.id.word_speaker);
		word_speaker_am = (ImageView)findViewById(R.id.word_speaker_am);
		word_pron_am = (TextView)findViewById(R.id.word_pron_am);

		add_word = (Button)findViewById(R.id.word_add);
		ll_tuijian_class = (LinearLayout)findViewById(R.id.ll_tuijian_class);
		tv_des =(TextView)findViewById(R.id.tv_des);
		tv_des.setText(SPUtils.getPrefString("adTitle","") + "");
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_name.setText(SPUtils.getClassDes("classdes","") + "");
		ig_name = (ImageView)findViewById(R.id.ig_name);
		// The banner image is loaded only when a stored image address exists; otherwise the
		// layout's own image stays.
		if(!TextUtils.isEmpty(SPUtils.getClassDes("adbg",""))){
			Picasso.get().load(SPUtils.getClassDes("adbg","")).into(ig_name);
		}
		ll_tuijian_class.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		add_word.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the favourite state of the current word; selectCurrWordTemp is non-null
				// here because searchWord hides this button and only showWordDefInfo shows it
				// again.
				collectNewWords(selectCurrWordTemp);
			}
		});

		close_word = (Button)findViewById(R.id.word_close);
		close_word.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only hides the card; the current word stays, and the next searchWord
				// overwrites it.
				setVisibility(View.GONE);
			}
		});

		word_book = (Button)findViewById(R.id.word_book);
		word_book.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, MyFavWordActivity.class);
				mContext.startActivity(intent);
			}
		});

		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setVisibility(View.GONE);
			}
		});

		ll_listen_en = (LinearLayout)findViewById(R.id.ll_listen_en);
		ll_listen_en.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// British playback looks for a cached file first, falling back to the ph_en_mp3
				// address kept in audio, then to the TTS address. For example, with no cached
				// "apple.mp3" and an empty audio field, ph_tts_mp3 is played.
				if (selectCurrWordTemp != null) {
					// A new player is made on each tap, and the field keeps only the latest one.
					player   = new SpokenPlayer(mContext, onEnPlayStateChangedListener);
					// The file name Word + ".mp3" matches the name handler case 1 gives DownAudio,
					// so a completed download is played from disk.
					String url = Constant.APP_DATA_PATH + "audio/word/" + selectCurrWordTemp.Word + ".mp3";
					File file = new File(url); 
					if(!TextUtils.isEmpty(SPUtils.getClassDes("adbg",""))){
						speaker.setBackgroundResource(R.drawable.ig_wordgif_detils_bg);
					}
					if (!file.exists()) {
						if (!TextUtils.isEmpty(selectCurrWordTemp.audio)) {
							url = selectCurrWordTemp.audio;
						} else {
							url = selectCurrWordTemp.ph_tts_mp3;
						}
					}
					player.playUrl(url);
				}
			}
		});

		ll_listen_am = (LinearLayout)findViewById(R.id.ll_listen_am);
		ll_listen_am.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// American playback has no local cache: it plays ph_am_mp3 when non-empty, else
				// ph_tts_mp3, and the animation set here is reset by onAmPlayStateChangedListener
				// on completion or failure.
				if (selectCurrWordTemp != null) {
					word_speaker_am.setImageResource(R.drawable.button_play_animation);
					if (!TextUtils.isEmpty(selectCurrWordTemp.ph_am_mp3)) {
						player   = new SpokenPlayer(mContext, onAmPlayStateChangedListener);
						player.playUrl( selectCurrWordTemp.ph_am_mp3);
					} else {
						player = new SpokenPlayer(mContext, onAmPlayStateChangedListener);
						player.playUrl(selectCurrWordTemp.ph_tts_mp3);
					}
				}
			}
		});	
	}
	/**
	 * 联网查词义
	 */
	private void getNetworkInterpretation(){
		// A null or empty selection shows a toast and sends no request.
		if(selectText == null || selectText.length() == 0){
			CustomToast.showToast(mContext, R.string.play_please_take_the_word, 1000);
			return;
		}
		// The query is normalised, so " Apple " is sent as "apple".
		String searchTerm = selectText.trim().toLowerCase();		
		ClientSession.Instace().asynGetResponse(
				new WordCardRequest(searchTerm),
				new IResponseReceiver() {

			@Override
			public void onResponse(BaseHttpResponse response,BaseHttpRequest request, int error_code) {
				// When mwordDetailResponse is null nothing is posted, so the card stays as
				// searchWord left it. error_code is not consulted.
				WordCardResponse wordCardResponse = (WordCardResponse) response;
				if (wordCardResponse.mwordDetailResponse != null) {
					wordDetailResponse wordDetailResponse = wordCardResponse.mwordDetailResponse;
					if (!TextUtils.isEmpty(wordDetailResponse.word_name)) {
						selectCurrWordTemp = new FavoriteWord();
						selectCurrWordTemp.Word = wordDetailResponse.word_name;
						selectCurrWordTemp.symbols = wordDetailResponse.symbols;
						selectCurrWordTemp.def = "";
						// Each symbols entry overwrites the pronunciation and audio fields, so the
						// last entry wins, while the parts of every entry are appended to def. A
						// part "n." with means ["苹果","苹果树"] adds the line "n.苹果,苹果树,\n".
						for (SymbolsData symbols : wordDetailResponse.symbols) {
							selectCurrWordTemp.audio = symbols.ph_en_mp3;
							selectCurrWordTemp.pron = symbols.ph_en;
							selectCurrWordTemp.ph_am_mp3 = symbols.ph_am_mp3;
							selectCurrWordTemp.ph_am = symbols.ph_am;
							selectCurrWordTemp.ph_tts_mp3 = symbols.ph_tts_mp3;
							if (symbols.parts != null && symbols.parts.size() > 0) {
								for (PartsData parts : symbols.parts) {
									String part = parts.part;
									String means = "";
									if (parts.means != null && parts.means.size() > 0) {
										for (String mean : parts.means) {
											means += mean + ",";
										}
									}
									selectCurrWordTemp.def += part + means + "\n";
								}
							}
						}
						// An empty definition counts as not found (message 2); otherwise message 1
						// makes handler fill the card. Neither case updates the views in this
						// callback.
						if (selectCurrWordTemp.def == null || selectCurrWordTemp.def.length() == 0) {
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(1);
						}
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			}
		}, null, null);
	}

	/**
	 * 显示单词释义
	 * 
	 */
	public void showWordDefInfo(){

		// Requires selectCurrWordTemp to be set; handler case 1 calls it only after the lookup has
		// filled it.
		word_key.setText(selectCurrWordTemp.Word);
		pron.setTypeface(mFace);
		// An empty phonetic leaves the line blank; otherwise it is wrapped with a prefix, so
		// "ˈæpl" becomes 英/[ˈæpl]. The American line below works the same way.
		if (selectCurrWordTemp.pron == null || selectCurrWordTemp.pron.length() == 0) {
			pron.setText(Html.fromHtml(""));
		} else {
			pron.setText(Html.fromHtml("英/[" + selectCurrWordTemp.pron + "]" ));
		}
		word_pron_am.setTypeface(mFace);
		if (selectCurrWordTemp.ph_am == null || selectCurrWordTemp.ph_am.length() == 0) {
			word_pron_am.setText(Html.fromHtml(""));
		} else {
			word_pron_am.setText(Html.fromHtml("美/[" + selectCurrWordTemp.ph_am + "]"));
		}

		def.setText(selectCurrWordTemp.def);

		example.setText(Html.fromHtml(selectCurrWordTemp.examples));
		example.setMovementMethod(ScrollingMovementMethod.getInstance());
		example.setText(Html.fromHtml(selectCurrWordTemp.examples));
		// The icon starts as not favourite, and initCollect may then switch it, at once or later
		// from a server reply.
		add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));
		// 判断本单词是否已收藏
		initCollect();

		// Revealing the button only here keeps the favourite click from running before a word
		// exists.
		add_word.setVisibility(View.VISIBLE);
		progressBar_translate.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
	}

	/** 判断本单词是否已收藏 */
	private void initCollect() {
		// The local database is checked first; only when the word is absent is the server asked,
		// using the saved phone number.
		if (helper == null) {
			helper = new ZDBCet6Helper(mContext);
		}
		if (!helper.selectFavoriteWord(selectCurrWordTemp.Word)){
			ServiceFactory.createService("http://www.wordcard-api.example/", ReviewsService.class)
			.isfavNetwordWord(ConfigManager.Instance(mContext).loadString("phone"),selectCurrWordTemp.Word)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<StatisticsClassInfoResponse>() {

				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
				}

				@Override
				public void onNext(StatisticsClassInfoResponse statisticsClassInfoResponse) {
					// A 200 result with a non-zero info means the server has the word as a
					// favourite, so it is also saved locally through saveNewWords, which also
					// uploads it again. Any other result, or an error, leaves the not-favourite
					// icon.
					if (statisticsClassInfoResponse.getResult_code()== 200) {
						if(statisticsClassInfoResponse.getInfo()==0){
							add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));
						}else{
							add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));
							saveNewWords(selectCurrWordTemp);
						}
					}else{
						add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));
					}
				}
			});
		}else{
			add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));
		}

	}

	/**
	 * The choice rests on the local database alone: a stored word is removed, an absent one is
	 * saved. The icon is changed before the login check in either branch.
	 */
	private void collectNewWords(FavoriteWord selectCurrWordTemp) {
		if (helper == null) {
			helper = new ZDBCet6Helper(mContext);
		}
		// 是否已经收藏了
		if (helper.selectFavoriteWord(selectCurrWordTemp.Word) ) {
			add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));
			deleteNewWords(selectCurrWordTemp);
		} else {
			add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));
			saveNewWords(selectCurrWordTemp);
		}
	}
	/**
	 * Works only for a logged-in user; otherwise it starts the login flow and returns. Any
	 * exception is printed and swallowed.
	 */
	private void saveNewWords(FavoriteWord selectCurrWordTemp) {
		try {
			if (AccountManager.Instace(mContext).checkUserLogin()) {
				selectCurrWordTemp.userName = AccountManager.Instace(mContext).userName;
				// Stamps the owner and the day in yyyy-MM-dd form before the insert.
				selectCurrWordTemp.CreateDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				helper = new ZDBCet6Helper(mContext);
				boolean isInsert = helper.saveFavoriteWord(selectCurrWordTemp);

				// The shared list is loaded from the database only when it has never been filled.
				if(null==DataManager.Instance().favWordList){
					ArrayList<FavoriteWord> mList=helper.getFavoriteWords(selectCurrWordTemp.userName);//收藏单词列表
					DataManager.Instance().favWordList = mList;
				}
				// A successful insert adds the word to both shared lists, with a WordFavInfo copy
				// of its fields, and shows a toast.
				if (isInsert) {
					DataManager.Instance().favWordList.add(selectCurrWordTemp);
					WordFavInfo mword = new WordFavInfo();
					mword.word = selectCurrWordTemp.Word;
					mword.audio = selectCurrWordTemp.audio;
					mword.def = selectCurrWordTemp.def;
					mword.pron = selectCurrWordTemp.pron;
					mword.symbols = selectCurrWordTemp.symbols;
					mword.pron = selectCurrWordTemp.pron;
					mword.ph_am_mp3 = selectCurrWordTemp.ph_am_mp3;
					mword.ph_am = selectCurrWordTemp.ph_am;
					mword.ph_tts_mp3 = selectCurrWordTemp.ph_tts_mp3;
					DataManager.Instance().favWordInfoList.add(mword);
					add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));
					CustomToast.showToast(mContext, R.string.play_ins_new_word_success, 1000);
				}
				add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_true));
				// The server upload runs whether or not the local insert succeeded.
				addNetwordWord(selectCurrWordTemp.Word);
			} else {
				AccountManager.Instace(mContext).Login(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For a logged-in user it removes the word from the database, the server and both shared
	 * lists; otherwise it starts the login flow. In every case the card is hidden two seconds
	 * later.
	 */
	private void deleteNewWords(FavoriteWord selectCurrWordTemp) {
		try {
			if (AccountManager.Instace(mContext).checkUserLogin()) {
				if (helper == null) {
					helper = new ZDBCet6Helper(mContext);
				}
				boolean delete = helper.deleteFavoriteWord(selectCurrWordTemp.Word);
				if(null==DataManager.Instance().favWordList){
					ArrayList<FavoriteWord> mList=helper.getFavoriteWords(selectCurrWordTemp.userName);
					DataManager.Instance().favWordList = mList;
				}
				if (delete) {
					CustomToast.showToast(mContext, "取消收藏成功", 1000);
					helper.deleteFavoriteWord(selectCurrWordTemp.Word);

				}
				add_word.setBackground(getResources().getDrawable(R.drawable.word_favourite_false));
				deleteNetwordWord(selectCurrWordTemp.Word);
				// Entries are matched by word text, so any entry with the same word is targeted in
				// each shared list.
				if (DataManager.Instance().favWordList != null) {
					for (int i = 0; i < DataManager.Instance().favWordList.size(); i++) {
						FavoriteWord mFavWord = DataManager.Instance().favWordList.get(i);
						if(mFavWord.Word.equals(selectCurrWordTemp.Word) ){
							DataManager.Instance().favWordList.remove(selectCurrWordTemp);
						}
					}
				}
				if (DataManager.Instance().favWordInfoList != null) {
					for (int i = 0; i < DataManager.Instance().favWordInfoList.size(); i++) {
						WordFavInfo mword = DataManager.Instance().favWordInfoList.get(i);
						if(mword.word.equals(selectCurrWordTemp.Word) ){
							DataManager.Instance().favWordInfoList.remove(mword);
						}
					}
				}
			} else {
				AccountManager.Instace(mContext).Login(mContext);
			} 
			// The Handler is created on the thread running this method, which is the click
			// handler's thread, and hides the card after 2000 ms, once the toast has had time to
			// show.
			new Handler().postDelayed(new Runnable(){
				public void run() {
					setVisibility(View.GONE);
				}
			}, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** * 联网查询单词 * */
	public void searchWord(String SelectText,String SelectSentence,String Compnum,String  Compname,String Testpart,String Testnumber) {
		// Entry point for callers: it stores the selection and exam context, shows the raw word at
		// once and clears the older meaning while the lookup runs.
		selectText = SelectText;
		selectSentence = SelectSentence;
		this.Compnum =Compnum;
		this.Compname = Compname;
		this.Testpart =Testpart ;
		this.Testnumber =Testnumber ;
		word_key.setText(selectText);
		pron.setText("");
		def.setText("");
		example.setText("");
		// Hidden until the new lookup succeeds, so the button never acts on the previous word.
		add_word.setVisibility(View.GONE);
		getNetworkInterpretation();
	}

	/**
	 * Sends two uploads using the saved token and phone: the word alone, then the word with its
	 * sentence, translation and exam context. Both replies are ignored.
	 */
	private void addNetwordWord(String word) {
		String token= ConfigManager.Instance(mContext).loadString("token");
		String phone = ConfigManager.Instance(mContext).loadString("phone");
		// 增加收藏单词上传之后台
		ClientSession.Instace().asynGetResponse(
				new WordUpdateRequest(phone, token, word), 
				new IResponseReceiver() {

					@Override
					public void onResponse(BaseHttpResponse response,BaseHttpRequest request, int error_code) {
					}
				}, null, null);

		//字词 + 例句
		ClientSession.Instace().asynGetResponse(new WordInsentenceUpdateRequest(token,word,selectSentence,Translation,Compnum,Compname,Testpart,Testnumber),
				new IResponseReceiver() {
					@Override
					public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int error_code) {
					}
				},null,null);

	}

	/**
	 * Tells the server to drop the favourite, sending the phone, the word, fixed action strings
	 * and a tag built from DataManager.channel; the result code is read but not used.
	 */
	private void deleteNetwordWord(String word) {
		// 取消收藏单词
		ServiceFactory.createService("http://www.wordcard-api.example/", ReviewsService.class)
		.deleteNetwordWord(ConfigManager.Instance(mContext).loadString("phone"),word,"Delete","listenning",
				"cet4_"+ DataManager.Instance().channel + "_8.379.0418","Android")
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<PageGotoResponse>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(PageGotoResponse pageGotoResponse) {
				pageGotoResponse.getResult_code();
			}
		});
	}

	/**
	 * Restores the British speaker image when playback fails or completes; the other callbacks do
	 * nothing.
	 */
	private OnPlayStateChangedListener onEnPlayStateChangedListener = new OnPlayStateChangedListener() {  

		@Override  
		public void setPlayTime(String Current, String Duration) {}  


		@Override  
		public void playSuccess() {  
		}  

		@Override  
		public void playStop() {  
		}  

		@Override  
		public void playResume() {  
		}  

		@Override  
		public void playPause() {  
		}  

		@Override  
		public void playFaild() {  
			speaker.setImageDrawable(getResources().getDrawable(R.drawable.ques_play3));
		}  

		@Override  
		public void playCompletion() {  
			speaker.setImageDrawable(getResources().getDrawable(R.drawable.ques_play3));
		}  

	};   

	/**
	 * Does the same for the American speaker, undoing the animation set when playback starts.
	 */
	private OnPlayStateChangedListener onAmPlayStateChangedListener = new OnPlayStateChangedListener() {  

		@Override  
		public void setPlayTime(String Current, String Duration) {}  


		@Override  
		public void playSuccess() {  
		}  

		@Override  
		public void playStop() {  
		}  

		@Override  
		public void playResume() {  
		}  

		@Override  
		public void playPause() {  
		}  

		@Override  
		public void playFaild() {  
			word_speaker_am.setImageDrawable(getResources().getDrawable(R.drawable.ques_play3));
		}  

		@Override  
		public void playCompletion() {  
			word_speaker_am.setImageDrawable(getResources().getDrawable(R.drawable.ques_play3));
		}  

	};

	/**
	 * Message 1 shows the definition and downloads the British audio as <Word>.mp3 for later
	 * offline playback. Message 2 shows a no-definition toast and hides the card. Other codes are
	 * ignored.
	 */
	Handler handler = new Handler() {  
		@Override  
		public void handleMessage(final Message msg) {  
			super.handleMessage(msg);  
			switch (msg.what) {  
			case 1:
				showWordDefInfo();
				downAudio = new DownAudio(mContext, selectCurrWordTemp.audio, selectCurrWordTemp.Word + ".mp3");
				downAudio.startDownLoadAudio();
				break;
			case 2:
				CustomToast.showToast(mContext, R.string.play_no_word_interpretation, 1000);
				setVisibility(View.GONE);
				break;
			}  
		}  

	};

	/**
	 * Opens the promoted course from the banner. A saved link containing "classid" opens
	 * CourseDetailActivity, but only once course info is loaded, and carries tracking data for the
	 * source page and position. Any other link longer than five characters opens AllAppActivity
	 * with that link and the saved title, and a shorter one such as "abc" does nothing.
	 */
	private void toClassDetils() {
		String calssId = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
		String title = ConfigManager.Instance(mContext).loadString("adTitle");
		if(calssId.contains("classid")){
			if(DataManager.Instance().myclassInfoResponse!=null){
				Intent m_intent = new Intent(mContext, CourseDetailActivity.class);
				m_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );

				UserCountInfo count_dara = new UserCountInfo();
				count_dara.from_page_code  = "" + DataManager.Instance().PageAdapter;
				count_dara.from_page_name  =""+DataManager.Instance().PageAdapterName;
				count_dara.from_position_code = "ImageView_"+ 0;
				count_dara.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");

				m_intent.putExtra(UserCountInfo.TYPE_USER, count_dara);
				m_intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				m_intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				m_intent.putExtra("from_position_code", "List:"+2);
				mContext.startActivity(m_intent);
			}
		}else if(calssId.length() >5){
			Intent intent1 = new Intent(mContext,AllAppActivity.class);
			intent1.putExtra("url",calssId);
			intent1.putExtra("title",title);
			if(!calssId.equals("")){
				mContext.startActivity(intent1);
			}
		}
	}
}
