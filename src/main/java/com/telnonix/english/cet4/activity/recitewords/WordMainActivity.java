/*
 * Drives the hub screen for reciting the words of one chosen book, keeping the book id, current
 * level, level count and word list in the shared DataManager singleton so other screens can read
 * them. onCreate takes the book from the intent and seeds the level. GetWordsWebsData then fetches
 * that level's words, turns each into a Word, replaces DataManager.listWordInfo and posts message
 * 2 to the handler. Message 2 shows the first word and requests study progress, whose reply posts
 * message 4 to copy each word's isGet flag across. Both onCreate and onResume start a fetch, so a
 * first launch sends two requests. Taps open the study, exercise, test, word-book and level
 * screens, most of them only after login.
 */
package com.telnonix.english.cet4.activity.recitewords;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AiWordsResponse;
import com.telnonix.english.cet4.entity.AiWordtrans;
import com.telnonix.english.cet4.entity.AiWordwordsInfoResponse;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.AppRequest;
import com.telnonix.english.cet4.protocol.AppResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.WordStudyDataRequest;
import com.telnonix.english.cet4.protocol.WordStudyDataResponse;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.apache.http.util.EncodingUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WordMainActivity extends BasisActivity implements View.OnClickListener {
	Context mContext;
	private TextView tv_word,tv_yingbiao,tv_lizi_en,tv_lizi_cn,tv_body,tv_id,tv_body_cn,tv_qiandao;
	private LinearLayout ly_study,ly_cigen,ly_lianxi,ly_test,ll_content,ll_qiandao,ly_title,ly_info_msg, ll_title_name;
	private Button btn_title_left, btn_title_right,tv_title_name;
	private Animation myAnimation_Translate_right,myAnimation_Translate_left;

	/**
	 * Position in DataManager.listWordInfo of the word shown in the info panel. Message 2 resets
	 * it to 0, taps on the panel advance it, and SetInfoMsg wraps it back to 0.
	 */
	private int index2 = 0;
	private CheckIn checkIn ;
	private int index;
	private SweetAlertDialog pDialog;
	private DownAudio downAudio;
	public int curAnswer;
	/**
	 * SetWord reads entries 2 and 3 of this list as the English and Chinese example sentences.
	 */
	public ArrayList<String> listAnswer = new ArrayList<String>();
	public ArrayList<Integer> listIndex = new ArrayList<Integer>();
	/**
	 * Progress records from the study-data request; message 4 copies their isGet values onto
	 * matching words.
	 */
	public ArrayList<Word> listWordDataInfo = new ArrayList<Word>();
	MyBooks mMyBooks;

	/**
	 * Runs on the main thread, so network callbacks post here before they touch views. Code 2
	 * follows a word-list load, 3 follows an unzipped download, and 4 follows a study-data reply.
	 */
	private Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// Uses the animation that starts one parent-width to the left and ends in
					// place, so the title slides in.
					ly_title.startAnimation(myAnimation_Translate_right); //开始动画
					break;
				case 2:
					// A fresh list starts from its first word, because an index kept from an
					// earlier list could point past the end of the new one.
					index2=0;
					SetInfoMsg();
					GetWordDatailsData();
					break;
				case 3:
					GetWordsWebsData();
					break;
				case 4:
					// Matches progress records to words by body text and skips entries with a null
					// body on either side. If two progress records share a body, the later one's
					// isGet wins. The cost is the product of the two list sizes.
					for(int i=0;i<listWordDataInfo.size();i++){
						for(int j=0;j<DataManager.Instance().listWordInfo.size();j++){
							if(DataManager.Instance().listWordInfo.get(j).body!=null&&listWordDataInfo.get(i).body!=null&&
									DataManager.Instance().listWordInfo.get(j).body.equals(listWordDataInfo.get(i).body)){
								DataManager.Instance().listWordInfo.get(j).isGet=listWordDataInfo.get(i).isGet;
							}
						}
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word);
		StatusBarUtils.setTranslucentStatus(this);
		mContext= this;
		index=0;
		findView();
		setView();

		//实例化对象，传入值
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		// The left animation moves the view from its own place to one full parent-width to the
		// right, over 700 ms.
		myAnimation_Translate_left.setDuration(700);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);

		myAnimation_Translate_right.setDuration(700);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		// The level starts at 1 when no book is passed. Otherwise the level saved under the key
		// bookId+"number" is loaded, and any stored value of 1 or less becomes 1.
		DataManager.Instance().curLevel=1;
		if(getIntent().getSerializableExtra("MyBooks")!=null){
			mMyBooks=(MyBooks)getIntent().getSerializableExtra("MyBooks");
			DataManager.Instance().wordBookID=mMyBooks.bookId;
			DataManager.Instance().curLevel= ConfigManager.Instance(WordMainActivity.this).loadInt(DataManager.Instance().wordBookID+"number");
			if (DataManager.Instance().curLevel <=1 ) {
				DataManager.Instance().curLevel = 1;
			}
			// Integer.parseInt throws NumberFormatException when the book's number field is not a
			// plain integer.
			DataManager.Instance().wordNumber=Integer.parseInt(mMyBooks.number);
		}

		// GetWordsWebsData reads mMyBooks fields, so this call depends on the MyBooks extra having
		// been supplied.
		GetWordsWebsData();
	}
	//开始下载
	private void startDownload(final String bookids) {
		// The archive address is built from the book id, and the file is saved as <bookids>.zip
		// under DataManager.pathWordsRoot.
		String START_URL ="http://resources.wordpack.example/words/"+bookids+".zip";
		long lastMill = System.currentTimeMillis();
		Request request = new Request.Builder().url(START_URL).build();
		OkHttpClient okHttpClient =new OkHttpClient();
		// enqueue runs the callback on an OkHttp worker thread, so the reload goes through the
		// handler and not straight to the views.
		okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) { e.printStackTrace(); }
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				BufferedSink sink = null;
				try {
					String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
					String filename = bookids+".zip";
					File resultFile = new File(DataManager.Instance().pathWordsRoot,filename);
					sink = Okio.buffer(Okio.sink(resultFile));
					// Copies the whole response body to disk before any unzipping starts.
					sink.writeAll(response.body().source());
					sink.close();
					String sourcePath = DataManager.Instance().pathWordsRoot+"/"+bookids+".zip";
					File source = new File(sourcePath);
					if(source.exists()){
						try {
							String  pathStr = DataManager.Instance().pathWordsRoot+"/"+bookids+".zip";
							String outPathStr = DataManager.Instance().pathWordsRoot+"/";
							// Unpacks into pathWordsRoot. The archive is deleted only after a
							// successful unzip, so a failed unzip leaves the zip file on disk.
							ZipPackageTool.unzip(pathStr,outPathStr);
							source.delete();
						} catch (IOException e) {
							e.printStackTrace();
						}

						android.os.Message msg=handler.obtainMessage(3,0);
						// The reload message is sent even when unzipping threw. After 1000 ms it
						// re-runs GetWordsWebsData on the main thread.
						handler.sendMessageDelayed(msg,1000);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (sink != null) {
						sink.close();
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header shows curLevel+1. For example, a stored level of 3 is shown as level 4.
		tv_title_name.setText(Html.fromHtml("当前第<font color=\"red\" size=\"+6\"> "+(DataManager.Instance().curLevel+1)+"</font> 关"));
		// Fetching again on each resume applies any change to DataManager.curLevel made while this
		// screen was hidden.
		GetWordsWebsData();
	}

	public void findView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		// The title view is cast to Button, so the layout element with this id must be a Button or
		// a subclass.
		tv_title_name = (Button) findViewById(R.id.tv_title_name);

		tv_word = (TextView) findViewById(R.id.tv_word);
		tv_yingbiao = (TextView) findViewById(R.id.tv_yingbiao);
		tv_lizi_en = (TextView) findViewById(R.id.tv_lizi_en);
		tv_lizi_cn = (TextView) findViewById(R.id.tv_lizi_cn);
		tv_body= (TextView) findViewById(R.id.tv_body);
		tv_id= (TextView) findViewById(R.id.tv_id);
		tv_body_cn= (TextView) findViewById(R.id.tv_body_cn);
		tv_qiandao= (TextView)findViewById(R.id.tv_qiandao);

		ly_study= (LinearLayout) findViewById(R.id.ly_study);
		ly_lianxi= (LinearLayout) findViewById(R.id.ly_lianxi);
		ly_cigen= (LinearLayout) findViewById(R.id.ly_cigen);
		ly_test= (LinearLayout) findViewById(R.id.ly_test);
		ll_content= (LinearLayout) findViewById(R.id.ll_content);
		ll_qiandao= (LinearLayout) findViewById(R.id.ll_qiandao);

		ly_title= (LinearLayout) findViewById(R.id.ly_title);
		ly_info_msg= (LinearLayout) findViewById(R.id.ly_info_msg);
		ll_title_name= (LinearLayout) findViewById(R.id.ll_title_name);


	}

	public void setView() {
		tv_title_name.setText(Html.fromHtml("当前第<font color=\"red\" size=\"+6\"> "+(DataManager.Instance().curLevel+1)+"</font> 关"));

		// An alpha of 150 out of 255 makes the four menu tiles partly see-through.
		ly_study.getBackground().setAlpha(150);
		ly_lianxi.getBackground().setAlpha(150);
		ly_cigen.getBackground().setAlpha(150);
		ly_test.getBackground().setAlpha(150);
		ly_study.setOnClickListener(this);
		ly_lianxi.setOnClickListener(this);
		ly_cigen.setOnClickListener(this);
		ly_test.setOnClickListener(this);
		ly_info_msg.setOnClickListener(this);
		ll_title_name.setOnClickListener(this);
		ll_qiandao.setOnClickListener(this);
		tv_title_name.setOnClickListener(this);


		btn_title_right.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.btn_title_left:
				this.finish();
				break;
			// The title area and the right button both open level selection. It passes
			// DataManager.wordNumber, so the level list can be sized from the book's word count.
			case R.id.ll_title_name:
			case R.id.btn_title_right:
				if (AccountManager.Instace(mContext).checkUserLogin()) {
					Intent intent = new Intent();
					intent.setClass(mContext, WordSelectLevelActivity.class);
					intent.putExtra("wordNumber",DataManager.Instance().wordNumber);
					startActivity(intent);
				}else{
					AccountManager.Instace(mContext).Login(mContext);
				}
				
				break;
			case R.id.ll_qiandao:
				// When the user is already logged in, this tap does nothing else.
				if (!AccountManager.Instace(mContext).checkUserLogin()) {
					AccountManager.Instace(mContext).Login(mContext);
				}

				break;
			case R.id.ly_info_msg:
				// Shows the word at index2 and then advances it. With 10 words, the tap that shows
				// index 9 leaves index2 at 10, and SetInfoMsg wraps that to 0 on the next tap.
				SetInfoMsg();
				index2++;
				break;
			case R.id.ly_study:			
				if (AccountManager.Instace(mContext).checkUserLogin()) {
					Intent intent = new Intent();
					intent.putExtra("index", 0);
					intent.setClass(mContext, WordStudyActivity.class);
					startActivity(intent);
				}else{
					AccountManager.Instace(mContext).Login(mContext);
				}


				break;
			case R.id.ly_lianxi:
				if (AccountManager.Instace(mContext).checkUserLogin()) {
					Intent intent = new Intent();
					intent.setClass(mContext, WordExerciseActivity.class);
					startActivity(intent);
				}else{
					AccountManager.Instace(mContext).Login(mContext);
				}


				break;
			case R.id.ly_cigen: {
				// Unlike the other tiles, the word book opens without a login check.
				Intent intent = new Intent();
				intent.setClass(mContext, WordBookActivity.class);
				intent.putExtra("index", 0);
				intent.putExtra("prefix", "");
				startActivity(intent);
				break;
			}
			case R.id.ly_test:
				if (AccountManager.Instace(mContext).checkUserLogin()) {
					Intent intent = new Intent();
					intent.setClass(mContext, WordTestActivity.class);
					startActivity(intent);
				}else{
					AccountManager.Instace(mContext).Login(mContext);
				}

				break;			
				default:
			break;
		}
	}

	private void SetInfoMsg() {
		// Unlike onResume and the load callback, this writes curLevel without adding one.
		tv_title_name.setText(Html.fromHtml("当前第<font color=\"red\" size=\"+6\"> "+(DataManager.Instance().curLevel+0)+"</font> 关"));
		if(index2>=DataManager.Instance().listWordInfo.size()){
			index2=0;
		}
		// With an empty list the panel is left unchanged and no audio is fetched or played.
		if(DataManager.Instance().listWordInfo.size()>0&&index2>=0&& index2 < DataManager.Instance().listWordInfo.size()){
			tv_id.setText(DataManager.Instance().listWordInfo.get(index2).wid+"、");
			tv_body.setText(DataManager.Instance().listWordInfo.get(index2).body);
			tv_body_cn.setText(DataManager.Instance().listWordInfo.get(index2).body_zh);
			tv_lizi_en.setText(DataManager.Instance().listWordInfo.get(index2).usage_en);
			tv_lizi_cn.setText(DataManager.Instance().listWordInfo.get(index2).usage_zh);

			if(index2 < DataManager.Instance().listWordInfo.size()){
				// Downloads the UK pronunciation into a file named after the word body. It then
				// streams a pronunciation for the same body from an online dictionary voice
				// endpoint (type=1), so two audio requests go out per word shown.
				downAudio = new DownAudio(mContext, DataManager.Instance().listWordInfo.get(index2).guobiaoaudio, DataManager.Instance().listWordInfo.get(index2).body +".mp3");
				downAudio.startDownLoadAudio();
				new Player(mContext , null).playUrl("https://dict.youdao.com/dictvoice?audio="+DataManager.Instance().listWordInfo.get(index2).body+"&type=1");

			}
		}
	}

	/**
	 * Requires listAnswer to hold at least four entries, or get throws IndexOutOfBoundsException.
	 */
	private void SetWord() {
		tv_lizi_en.setText(listAnswer.get(2));
		tv_lizi_cn.setText(listAnswer.get(3));
	}
	void GetWordsWebsData() {
		ReviewsService rs = ServiceFactory.createService("http://test.api.example/", ReviewsService.class);
		String phone = ConfigManager.Instance(this).loadString("phone");
		String words = mMyBooks.bookId;
		String book = mMyBooks.type;
		Log.i("mMyBooks", "GetWordsData: phone=="+words+book+"==level=="+DataManager.Instance().curLevel);
		// Sends the phone number, book id, level as text, book type, a json format flag, a version
		// tag that includes the channel, and the platform. The request runs on the IO scheduler,
		// and results are delivered on the main thread so onNext can update views.
		rs.getAiWords(phone,mMyBooks.bookId, DataManager.Instance().curLevel+"",mMyBooks.type,"json", "cet4_"+DataManager.Instance().channel+"_8.379.0418","android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new rx.Subscriber<AiWordsResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Every error is swallowed, so a failed fetch leaves the previous word
						// list and title in place.
						if(e instanceof UnknownHostException){
						}
					}

					@Override
					public void onNext(AiWordsResponse response) {
						// Only result code 200 is handled. Any other code leaves all state
						// unchanged.
						if(200==response.getResult_code()){
							mMyBooks.level = DataManager.Instance().curLevel;
							// Records the requested level on the book and saves the book under the
							// key myBooks.
							SPUtils.putBean("myBooks",mMyBooks);
							ArrayList<Word> wordList = new ArrayList<Word>();
							AiWordwordsInfoResponse wordsInfoResponse = null;
							Word word;
							String body="";
							for(int i=0;i<response.info.wordsInfo.size();i++) {
								wordsInfoResponse=response.info.wordsInfo.get(i);
								word = new Word();
								word.id=wordsInfoResponse._id;
								// The displayed number starts at 1, while index keeps the 0-based
								// position.
								word.wid=(i+1)+"";
								word.body=wordsInfoResponse.headWord;
								String body_zh="";
								// Joins every translation as part of speech, then the meaning,
								// then a trailing space. For example, "n." with "apple" and "v."
								// with "eat" give "n. apple v. eat ".
								for(AiWordtrans wordtrans:wordsInfoResponse.content.word.content.trans){
									body_zh=body_zh+wordtrans.pos+" "+wordtrans.tranCn+" ";
								}
								word.body_zh=body_zh;
								// Only the first example sentence is kept. Without a sentence
								// block, both usage fields keep the values set by the Word
								// constructor.
								if(wordsInfoResponse.content.word.content.sentence!=null){
									word.usage_zh=wordsInfoResponse.content.word.content.sentence.sentences.get(0).sCn;
									word.usage_en=wordsInfoResponse.content.word.content.sentence.sentences.get(0).sContent;
								}
								// Wraps a bare UK phonetic in brackets, so ei becomes [ei], and
								// leaves one that already has a closing bracket as it is.
								if(wordsInfoResponse.content.word.content.ukphone.contains("]")){
									word.guobiao=wordsInfoResponse.content.word.content.ukphone;
								}else{
									word.guobiao="["+wordsInfoResponse.content.word.content.ukphone+"]";
								}

								// The body with plus signs and spaces removed is the key that each
								// audio address must contain. For example, "look up" becomes
								// "lookup", and a speech value "look+up" also reduces to "lookup",
								// so it is kept. An address that doesn't contain the key is stored
								// as empty.
								body=word.body;
								if(body.contains("+")){
									body=body.replace("+","");
								}
								if(body.contains(" ")){
									body=body.replace(" ","");
								}
								if(!TextUtils.isEmpty(wordsInfoResponse.content.word.content.speech)){
									String speech=wordsInfoResponse.content.word.content.speech;
									if(speech.contains("+")){
										speech=speech.replace("+","");
									}
									if(speech.contains(" ")){
										speech=speech.replace(" ","");
									}
									if(speech.contains(body)){
										word.guojiaudio=wordsInfoResponse.content.word.content.speech;
									}else{
										word.guojiaudio="";
									}
								}else{
									word.guojiaudio="";
								}
								if(!TextUtils.isEmpty(wordsInfoResponse.content.word.content.ukspeech)){
									String ukspeech=wordsInfoResponse.content.word.content.ukspeech;
									if(ukspeech.contains("+")){
										ukspeech=ukspeech.replace("+","");
									}
									if(ukspeech.contains(" ")){
										ukspeech=ukspeech.replace(" ","");
									}
									if(ukspeech.contains(body)){
										word.guobiaoaudio=wordsInfoResponse.content.word.content.ukspeech;
									}else{
										word.guobiaoaudio="";
									}
								}else{
									word.guobiaoaudio="";
								}
								if(!TextUtils.isEmpty(wordsInfoResponse.content.word.content.usphone)){
									word.meibiao=wordsInfoResponse.content.word.content.usphone;
								}else{
									word.meibiao="";
								}
								if(!TextUtils.isEmpty(wordsInfoResponse.content.word.content.usspeech)){
									String usspeech=wordsInfoResponse.content.word.content.usspeech;
									if(usspeech.contains("+")){
										usspeech=usspeech.replace("+","");
									}
									if(usspeech.contains(" ")){
										usspeech=usspeech.replace(" ","");
									}
									if(usspeech.contains(body)){
										word.meibiaoaudio=wordsInfoResponse.content.word.content.usspeech;
									}else{
										word.meibiaoaudio="";
									}
								}else{
									word.meibiaoaudio="";
								}
								word.chaijie="";
								word.ciyi="";
								word.cigen="";
								word.xiangguanci="";
								word.jinyici="";
								word.level= response.info.currentLevel+"";
								word.app="";
								word.index=i;
								// A placeholder progress value that the message-4 merge overwrites
								// for words that have progress records.
								word.isGet= 7;
								// Only the first word sets the shared level and level count, so an
								// empty reply leaves both unchanged. highLevel uses integer
								// division by 10, so a total of 95 gives 9.
								if(i==0){
									DataManager.Instance().curLevel=response.info.currentLevel;

									DataManager.Instance().highLevel=response.total/10;

								}
								wordList.add(word);
							}
							DataManager.Instance().listWordInfo.clear();
							// The shared list is replaced by a new object, so code that kept the
							// old list sees it emptied by the clear before.
							DataManager.Instance().listWordInfo= wordList;
							tv_title_name.setText(Html.fromHtml("当前第<font color=\"red\" size=\"+6\"> "+(DataManager.Instance().curLevel+1)+"</font> 关"));
							android.os.Message msg=handler.obtainMessage(2,0);
							handler.sendMessage(msg);
						}

					}
				});
	}
	private void GetWordDatailsData() {
		String str_phone = ConfigManager.Instance(mContext).loadString("phone");
		int level=  DataManager.Instance().curLevel;
		// Requests study records for this phone number and level, with the arguments 0 and 30.
		ExeProtocol.exe(new WordStudyDataRequest(str_phone,0,30,level), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				WordStudyDataResponse studyResponse = (WordStudyDataResponse) bhr;
				// An empty reply keeps the previous records. Message 4 is still posted, so the
				// merge runs on whichever records are current.
				if (studyResponse.listWordDataInfo.size() > 0) {
					listWordDataInfo.clear();
					listWordDataInfo = studyResponse.listWordDataInfo;
				}
				android.os.Message msg=handler.obtainMessage(4,0);
				handler.sendMessage(msg);
			}

			@Override
			public void error() {
			}
		});
	}

	private void GetAppData() {
		ExeProtocol.exe(new AppRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				AppResponse appResponse= (AppResponse) bhr;
				// The shared app list is replaced only when the reply is non-empty.
				if(appResponse.listAppsInfo.size()>0){
					DataManager.Instance().appInfoList.clear();
					DataManager.Instance().appInfoList = appResponse.listAppsInfo;
				}
				// After 3 seconds, message 2 reloads the panel and the study data. The 3000 passed
				// as the message object is not read by the handler.
				android.os.Message msg=handler.obtainMessage(2,3000);
				handler.sendMessageDelayed(msg,3000);
			}
			@Override
			public void error() {
			}
		});
	}
	/**
	 * Returns the whole-number percentage done. A total of -1 means the size is unknown and gives
	 * 0, and 250 of 1000 gives 25. A total of 0 makes the long division throw ArithmeticException.
	 */
	public int getProgressValue(long total,long dlProgress) {
		int value=0;
		if (total == -1) {
		}else {
			value = (int) (dlProgress * 100 / total);
		}
		return value;
	}
	/**
	 * Opens the app-page share dialog. A ParseException from it is only printed.
	 */
	public void ShareButtonProcess() {//分享
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true,true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sizes the buffer from available() and fills it with a single read, then decodes with the
	 * platform's default charset. Any exception returns an empty string.
	 */
	public String getFromSDdCard(String path)
	{
		String result = "";
		try {
			FileInputStream fis = new FileInputStream(path);
			int length = fis.available();
			byte [] buffer = new byte[length];
			fis.read(buffer);
			result = new String(buffer);
		} catch (Exception e) {
			return result;
		}
		return result;
	}

	/**
	 * Reads an asset the same way but decodes it as UTF-8. On failure it prints the trace and
	 * returns an empty string.
	 */
	public String getFromAssets(String fileName){
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			//获取文件的字节数
			int lenght = in.available();
			//创建byte数组
			byte[]  buffer = new byte[lenght];
			//将文件中的数据读到byte数组中
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


}
