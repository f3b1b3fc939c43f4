/*
 * Shows a CET-4 word home screen whose word data comes from a server request started in onCreate
 * and is kept in the shared DataManager list. Both the success and error callbacks post message 2
 * to the handler, which calls SetInfoMsg on the handler's thread to show a random word's text and
 * play its audio. The four tiles and the title buttons are routed through onClick to other
 * screens, to finishing, or to a share flow. That flow renders ll_content into a PNG under a
 * knapp/cet4/audio folder and hands it to OnekeyShare.
 */
package com.telnonix.english.cet4.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.WordRequest;
import com.telnonix.english.cet4.protocol.WordResponse;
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
 * Handles clicks for its own tiles and title buttons, so onClick's switch on view id is the single
 * dispatch point.
 */
public class WordMainActivity extends BasisActivity implements View.OnClickListener{
	
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;
	private TextView tv_word;
	private TextView tv_yingbiao;
	private TextView tv_day;
	private TextView tv_year;
	private TextView tv_lizi_en;
	private TextView tv_lizi_cn;
	private TextView tv_body;
	private TextView tv_body_cn;
	
	private LinearLayout ly_study;
	private LinearLayout ly_lianxi;
	private LinearLayout ly_cigen;
	private LinearLayout ly_test;
	private LinearLayout ll_content;
	private LinearLayout ly_info_qiandao;
	private LinearLayout ly_title;
	private LinearLayout ly_info_msg;
	
	private Animation myAnimation_Translate_left;
 	private Animation myAnimation_Translate_right;
	
 	private int index;
	/**
	 * Position of the correct meaning inside listAnswer, set by SetWordsData when it inserts that
	 * meaning.
	 */
	public int curAnswer;
	/**
	 * Holds the four meaning choices built by SetWordsData, and SetWord reads them by positions 0
	 * to 3.
	 */
	public ArrayList<String> listAnswer=new ArrayList<String>();
	/**
	 * Filled by SetIndexsData with 120 entries, made of four shuffled runs of 0 to 29.
	 */
	public ArrayList<Integer> listIndex=new ArrayList<Integer>();
	private DownAudio downAudio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_word);
		
		index=0;
		findView();
		setView();
		
		// Moves ly_title from its place to one full width of itself to the right over 700 ms.
		myAnimation_Translate_left = new TranslateAnimation(  
				Animation.RELATIVE_TO_SELF, 0f,  
			  	Animation.RELATIVE_TO_SELF, 1f,  
			  	Animation.RELATIVE_TO_SELF, 0f,  
			  	Animation.RELATIVE_TO_SELF, 0f);  
		myAnimation_Translate_left.setDuration(700); 
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));

		// Starts ly_title one full width to its left and brings it back to its place, reversing
		// the slide-out.
		myAnimation_Translate_right = new TranslateAnimation(  
				Animation.RELATIVE_TO_SELF, -1f,  
			  	Animation.RELATIVE_TO_SELF, 0f,  
			  	Animation.RELATIVE_TO_SELF, 0f,  
			  	Animation.RELATIVE_TO_SELF, 0f);  
		myAnimation_Translate_right.setDuration(700); 
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
		
		GetWordsData();
		
	}
	
	public void AnimationLeft(){
		ly_title.startAnimation(myAnimation_Translate_left);
		Message msg=new Message();
		msg.what=1;
		// The 700 ms delay equals the slide-out duration, so message 1 starts the slide-in only
		// after the title has left.
		handler.sendMessageDelayed(msg, 700);
	}
	
	public void AnimationRight(){
		ly_title.startAnimation(myAnimation_Translate_right);
	}
	
	public void findView(){
		btn_title_left=(Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right=(Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.set1);
		// The R.id.btn_title view is looked up as a Button and stored as a TextView, which works
		// because Button is a TextView subclass.
		tv_title_name=(Button)findViewById(R.id.btn_title);
		tv_word=(TextView)findViewById(R.id.tv_word);
		tv_yingbiao=(TextView)findViewById(R.id.tv_yingbiao);
		tv_day=(TextView)findViewById(R.id.tv_day);
		tv_year=(TextView)findViewById(R.id.tv_year);
		tv_lizi_en=(TextView)findViewById(R.id.tv_lizi_en);
		tv_lizi_cn=(TextView)findViewById(R.id.tv_lizi_cn);
		tv_body=(TextView)findViewById(R.id.tv_body);
		tv_body_cn=(TextView)findViewById(R.id.tv_body_cn);
		
		ly_study=(LinearLayout)findViewById(R.id.ly_study);
		ly_lianxi=(LinearLayout)findViewById(R.id.ly_lianxi);
		ly_cigen=(LinearLayout)findViewById(R.id.ly_cigen);
		ly_test=(LinearLayout)findViewById(R.id.ly_test);
		ll_content=(LinearLayout)findViewById(R.id.ll_content);
		ly_info_qiandao=(LinearLayout)findViewById(R.id.ly_info_qiandao);
		ly_title=(LinearLayout)findViewById(R.id.ly_title);
		ly_info_msg=(LinearLayout)findViewById(R.id.ly_info_msg);
	}
	
	public void setView(){
		// Alpha runs from 0 to 255, so 150 and 120 leave these backgrounds partly transparent.
		ly_study.getBackground().setAlpha(150);
		ly_lianxi.getBackground().setAlpha(150);
		ly_cigen.getBackground().setAlpha(150);
		ly_test.getBackground().setAlpha(150);
		ly_info_qiandao.getBackground().setAlpha(120);
		ly_title.getBackground().setAlpha(120);
		
		ly_study.setOnClickListener(this);
		ly_lianxi.setOnClickListener(this);
		ly_cigen.setOnClickListener(this);
		ly_test.setOnClickListener(this);
		ly_info_msg.setOnClickListener(this);
		ly_info_qiandao.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {
			case R.id.btn_title_left:{
				finish();
				break;
			}
			case R.id.btn_title_right:{
					// The title buttons are hidden while ShareButtonProcess draws ll_content into
					// an image, and they are shown again once it returns.
					btn_title_left.setVisibility(View.GONE);
					btn_title_right.setVisibility(View.GONE);
					ShareButtonProcess();
					btn_title_left.setVisibility(View.VISIBLE);
					btn_title_right.setVisibility(View.VISIBLE);
				break;			
			}
			case R.id.ly_info_msg:
			{
				SetInfoMsg();
				break;
			}
			case R.id.ly_study: {
				Intent intent = new Intent();
				// Index 0 and, for the prefix screen, an empty prefix are passed as extras.
				intent.putExtra("index", 0);
				intent.setClass(this, WordStudyTwoActivity.class);
				startActivity(intent); 
				break;
			}
			case R.id.ly_lianxi: {
				Intent intent = new Intent();
				intent.setClass(this, WordExerciseActivity.class);
				startActivity(intent); 
				break;
			}
			case R.id.ly_cigen: {
				Intent intent = new Intent();
				intent.setClass(this, PrefixDetailTwoActivity.class);
				intent.putExtra("index", 0);
				intent.putExtra("prefix", "");
				startActivity(intent); 
				break;
			}
			case R.id.ly_test: {
				Intent intent = new Intent();
				intent.setClass(this, WordTestActivity.class);
				startActivity(intent); 
				break;
			}
			
			default:
				break;
		}
	}
	
	/**
	 * Created while the activity is built, so it binds to that thread's looper, and every message
	 * case runs there. Message 1 comes from AnimationLeft and message 2 from GetWordsData's
	 * callbacks.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
			{
				AnimationRight();
				break;
			}
			case 2:
			{
				SetInfoMsg();
				break;
			}
			default:
				break;
			}
		};
	};
	

	private void SetInfoMsg() {
		// When the list is empty the screen is left unchanged, which is what happens after a
		// failed request with no earlier data.
		if(DataManager.Instance().listWordInfo.size()>0){
			Random r = new Random();
			// nextInt(size) gives 0 to size-1, so with 12 words any index from 0 to 11 can be
			// picked.
			int randomInt=r.nextInt(DataManager.Instance().listWordInfo.size());
			
			tv_body.setText(DataManager.Instance().listWordInfo.get(randomInt).body);
			tv_body_cn.setText(DataManager.Instance().listWordInfo.get(randomInt).body_zh);
			tv_lizi_en.setText(DataManager.Instance().listWordInfo.get(randomInt).usage_en);
			tv_lizi_cn.setText(DataManager.Instance().listWordInfo.get(randomInt).usage_zh);
			
			// A download of the word's audio is started under the name body plus ".mp3", the same
			// name the local path check below looks for.
			downAudio=new DownAudio(this, DataManager.Instance().listWordInfo.get(randomInt).guojiaudio,DataManager.Instance().listWordInfo.get(randomInt).body+".mp3");
			downAudio.startDownLoadAudio();
			
			// play the local copy if present, otherwise stream from the remote url
			Player mPlayer =new Player(WordMainActivity.this, null);
			String temppath=Constant.APP_DATA_PATH+"audio"+"/"+"word"+"/"+DataManager.Instance().listWordInfo.get(randomInt).body+".mp3";
			File tempfile=new File(temppath);
			if(tempfile.exists()){
				mPlayer.playUrl(Constant.APP_DATA_PATH+"audio"+"/"+"word"+"/"+DataManager.Instance().listWordInfo.get(randomInt).body+".mp3"); 
			}
			else
			{
				mPlayer.playUrl(DataManager.Instance().listWordInfo.get(randomInt).guojiaudio); 
			}
		}
	}

	private void SetIndexsData() {
		// Each run of 30 is a full permutation, so every index 0 to 29 appears exactly four times
		// and never twice within one run.
		listIndex.clear();
		ArrayList<Integer> temp=new ArrayList<Integer>();
		for(int i=0;i<30;i++){
			temp.add(new Integer(i));
		}
		for(int i=0;i<4;i++){
			Collections.shuffle(temp);
			listIndex.addAll(temp);
		}
	}

	private void SetWordsData(int id) {
		// Setting a solid colour replaces the translucent backgrounds that setView gave these
		// tiles.
		ly_study.setBackgroundColor(Color.WHITE);
		ly_lianxi.setBackgroundColor(Color.WHITE);
		ly_cigen.setBackgroundColor(Color.WHITE);
		ly_test.setBackgroundColor(Color.WHITE);
		Random r = new Random();
		// Only ids smaller than the list size are handled, so a larger id leaves the choices and
		// word text unchanged.
		if(id<DataManager.Instance().listWordInfo.size()){
			
			downAudio=new DownAudio(this, DataManager.Instance().listWordInfo.get(id).guojiaudio,DataManager.Instance().listWordInfo.get(id).body+".mp3");
			downAudio.startDownLoadAudio();
			
			Player mPlayer =new Player(WordMainActivity.this, null);
			String temppath=Constant.APP_DATA_PATH+"audio"+"/"+"word"+"/"+DataManager.Instance().listWordInfo.get(id).body+".mp3";
			File tempfile=new File(temppath);
			if(tempfile.exists()){
				mPlayer.playUrl(Constant.APP_DATA_PATH+"audio"+"/"+"word"+"/"+DataManager.Instance().listWordInfo.get(id).body+".mp3"); 
			}
			else
			{
				mPlayer.playUrl(DataManager.Instance().listWordInfo.get(id).guojiaudio); 
			}
			
			
			listAnswer.clear();
			// the correct answer goes at a random position among four choices
			int randomInt2=r.nextInt(4);
			// i grows on every pass, skipped ones included, while the loop stops only when four
			// choices exist. The correct meaning is always added when i equals randomInt2, because
			// fewer than four entries exist by then. Its position can be lower than randomInt2.
			// For example, with randomInt2 2 and a skip at i 0, only one distractor comes before
			// it, so curAnswer is 1.
			for(int i=0;listAnswer.size()<4;i++){
				Integer randomInt=r.nextInt(DataManager.Instance().listWordInfo.size());
				Log.d("randomInt:"+randomInt, "randomInt2:"+randomInt2);
				if(randomInt2==i)
				{
					curAnswer=listAnswer.size();
					listAnswer.add(DataManager.Instance().listWordInfo.get(id).body_zh);
					tv_word.setText(DataManager.Instance().listWordInfo.get(id).body);
					tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(id).guobiao);
					
					Log.d(""+listAnswer.size()+":正确    "+curAnswer, DataManager.Instance().listWordInfo.get(id).body_zh);
				}
				else{
					// A drawn index equal to id is skipped so the correct meaning is not also used
					// as a distractor. Other draws are independent, so the same distractor meaning
					// can appear twice.
					if(randomInt==id){
						continue;
					}
					listAnswer.add(DataManager.Instance().listWordInfo.get(randomInt).body_zh);
					Log.d(""+listAnswer.size(), DataManager.Instance().listWordInfo.get(randomInt).body_zh);
				}
				
			}
			
			SetWord();
		}
	}

	/**
	 * Requires four entries in listAnswer. The choices overwrite tv_lizi_en and tv_lizi_cn, which
	 * SetInfoMsg also writes.
	 */
	private void SetWord() {
		tv_day.setText(listAnswer.get(0));
		tv_year.setText(listAnswer.get(1));
		tv_lizi_en.setText(listAnswer.get(2));
		tv_lizi_cn.setText(listAnswer.get(3));
	}
	
	/************************
	 * get data from server
	 *************************/
	private void GetWordsData() {

		ExeProtocol.exe(new WordRequest(1),
				new ProtocolResponse() {

					@Override
					public void finish(BaseHttpResponse bhr) {
						WordResponse classResponse = (WordResponse) bhr;

						// An empty response keeps the previous list, so an earlier word set
						// survives a reply with no words.
						if (classResponse.listWordInfo.size() > 0) {
							DataManager.Instance().listWordInfo.clear();
							DataManager.Instance().listWordInfo = classResponse.listWordInfo;
						}

						// Posting to the handler moves the SetInfoMsg call off the callback and
						// onto the handler's thread.
						Message msg = handler.obtainMessage(2, 0);
						handler.sendMessage(msg);
					}

					@Override
					public void error() {
						Message msg = handler.obtainMessage(2, 0);
						handler.sendMessage(msg);
					}

				});
	}

	
	private void getScreenHot(View v,String filePath) {  
        try {  
            // The bitmap matches the view's current size. A zero width or height makes
            // createBitmap throw, and the outer catch prints it.
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);  
            Canvas canvas = new Canvas();  
            canvas.setBitmap(bitmap);  
            v.draw(canvas);  
            try  
            {  
           	 	FileOutputStream fos = new FileOutputStream(filePath);  
           	 	// PNG is lossless, so the quality value 100 has no effect on the output.
           	 	bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); 
           	 	fos.close();
            }catch(FileNotFoundException e)  
            {  
           	 // This exception is caught by the outer catch (Exception), so callers never see a
           	 // failure and the file may simply be missing.
           	 throw new InvalidParameterException(); 
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }
	
	public void ShareButtonProcess() 
	{
		File shareappfile;
		String filePath="";
		String AppMainPath="";
		// The same three folders are created one level at a time, each only if absent, because
		// mkdir makes just the last folder of a path.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File sdcardDir = Environment.getExternalStorageDirectory(); 
			AppMainPath=sdcardDir.toString()+"/knapp";
			File sdkDir=new File(AppMainPath);
        	if (!sdkDir.exists()) {
        		sdkDir.mkdir();
        	}
        	AppMainPath=sdkDir.toString()+"/"+"cet4";
        	File appDir=new File(AppMainPath);
        	if (!appDir.exists()) {
        		appDir.mkdir();
        	}
        	AppMainPath=AppMainPath+"/audio";
        	File audioDir=new File(AppMainPath);
    		if (!audioDir.exists()) {
    			audioDir.mkdir();
    		}
    		
    	}
    	else
    	{
    		// Without mounted external storage the same tree is built under the app's files directory.
    		File sdcardDir = getFilesDir();
    		AppMainPath=sdcardDir.toString()+"/knapp";
    		File sdkDir=new File(AppMainPath);
        	if (!sdkDir.exists()) {
        		sdkDir.mkdir();
        	}
        	AppMainPath=sdkDir.toString()+"/"+"cet4";
        	File appDir=new File(AppMainPath);
        	if (!appDir.exists()) {
        		appDir.mkdir();
        	}
        	AppMainPath=AppMainPath+"/audio";
        	File audioDir=new File(AppMainPath);
    		if (!audioDir.exists()) {
    			audioDir.mkdir();
    		}
    	}
			
		filePath = AppMainPath + "/icon.png";
		shareappfile = new File(filePath);
		// An earlier screenshot is removed so a failed capture does not leave an old image to
		// share.
		if (shareappfile.exists()) {
			shareappfile.delete();
		}
		// 保存图片
		getScreenHot(ll_content, filePath);
		
		// Requires DataManager's listSystemInfo to hold at least one entry, since its first item
		// supplies the share link, text and image url.
		String msgURL = DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent+DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;
		
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// 分享标题
		oks.setTitle(msgTitle);
		// 标题链接
		oks.setTitleUrl(msgURL);
		// 分享文本
		oks.setText(msgText);
		// 图片的本地路径
		String tempsharepro=ConfigManager.Instance(this).loadString("sharepath");
		// A non-empty saved "sharepath" setting takes priority over the screenshot just written,
		// which is used only when that setting is empty.
		if (tempsharepro.equals("")){
			tempsharepro=filePath;
		}
		oks.setImagePath(tempsharepro);
		// 分享链接
		oks.setUrl(msgURL);
		// 评论
		oks.setComment(msgText);
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl(msgURL);

		oks.setAddress("示例应用-英语四级");
		
		// 图片网址
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		//定位分享
		if(AMapLocalParam.mLocationLat!=0){
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
				
		// 启动分享GUI
		oks.show(this);
	 }
	
}
