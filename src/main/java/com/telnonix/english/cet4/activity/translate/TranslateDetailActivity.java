/*
 * Displays one translation exercise whose fields all arrive as Intent extras. onCreate copies
 * those extras into a Writting, then findView looks up the views and wires the tab buttons, and
 * setView fills three TextPage views with the question, the answer and the comment. Tapping button
 * a, b or c flips a ViewFlipper to child 0, 1 or 2, records that index in curView and highlights
 * the matching button. Selecting a purely alphabetic word on any TextPage opens a WordCard lookup,
 * but only when a network is available. The title bar's right button starts a share through
 * OnekeyShare, using the first system-info entry from DataManager plus an image path under a
 * knapp/cet4/audio directory tree.
 */
package com.telnonix.english.cet4.activity.translate;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.DownloadList;
import com.telnonix.english.cet4.activity.MediaActivity;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;

@TargetApi(Build.VERSION_CODES.FROYO)
public class TranslateDetailActivity extends BasisActivity implements AdapterView.OnItemClickListener{
	private static final String TAG = TranslateDetailActivity.class.getName();
    String year = "";
    String title2 = "";
    String root = "";
    String strYear;

	private Writting writting;
	
	private DownloadManager mDownloadManager;
	
	private TextPage tp_title;
	private TextPage tp_text;
	private TextPage tp_comment;
	private TLDBHelper kaoyandbHelper;
	
    ZDBHelper helper;
	private TextView testTitleTextView; 
	
	private WordCard wordCard;

	
	private CustomDialog wettingDialog;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	
	private Button btn_a,btn_b,btn_c,btn_d;
	private LinearLayout btn_new_media;

	
	private Button btn_title_left,btn_title_right;
	private Button tv_title_name;
	
	private Animation lefinAnimation,rightoutAnimation,leftoutAnimation,rightinAnimation;
	private ViewFlipper container;
	
	private TextPageSelectTextCallBack tpstCallBack;
	
	private LinearLayout title_base_linearlayout1;
	
	int index=0;
	
	/**
	 * Index of the ViewFlipper child currently shown. It starts at 0, which findView uses for the
	 * first page, and each tab listener updates it.
	 */
	private int curView=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, because Android throws once the
		// content view has been installed.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.translate_detail);
	
		// getStringExtra returns null for any missing extra, so those Writting fields stay null.
		// setView later calls methods on compname, compnum and text, so they must be present.
		writting=new Writting();
		writting.id=getIntent().getStringExtra("id");
		writting.compnum=getIntent().getStringExtra("compnum");
		writting.senindex=getIntent().getStringExtra("senindex");
		writting.compname=getIntent().getStringExtra("compname");
		writting.text=getIntent().getStringExtra("text");
		writting.text_cn=getIntent().getStringExtra("text_cn");
		writting.comment=getIntent().getStringExtra("comment");
		writting.question=getIntent().getStringExtra("question");
		writting.titlename=getIntent().getStringExtra("titlename");
		writting.categoryid=getIntent().getStringExtra("categoryid");
		writting.categoryname=getIntent().getStringExtra("categoryname");
		writting.comment=getIntent().getStringExtra("comment");
		writting.imagename=getIntent().getStringExtra("imagename");
		writting.is_valid=getIntent().getStringExtra("is_valid");
		writting.date_recorded=getIntent().getStringExtra("date_recorded");
		writting.app=getIntent().getStringExtra("app");
		writting.order=getIntent().getStringExtra("order");
		
		// findView has to run first, since setView reads the buttons and TextPages that findView
		// assigns.
		findView();
		setView();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}
	
	@Override
	protected  void onResume()
	{
		super.onResume();
		// Reports the resume to Constant; onPause reports the matching pause, so the two calls
		// stay paired over the activity's life.
		Constant.SetActivityResume(this);
	}
	
	@Override  
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}
	
	@Override  
	protected void onDestroy() {
		super.onDestroy();
	}

	public void findView()
	{
		testTitleTextView=(TextView)this.findViewById(R.id.btn_title);
		btn_title_left=(Button)this.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right=(Button)this.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
	    // The right title button shows the share icon, and setView binds it to the listener that
	    // runs ShareButtonProcess.
	    btn_title_right.setBackgroundResource(R.drawable.share);
	    tv_title_name=(Button)this.findViewById(R.id.btn_title);

		
		wordCard=(WordCard) this.findViewById(R.id.title_base_wordcard);
		
		btn_a=(Button)this.findViewById(R.id.btn_a);
		btn_b=(Button)this.findViewById(R.id.btn_b);
		btn_c=(Button)this.findViewById(R.id.btn_c);
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);

		btn_new_media=(LinearLayout)this.findViewById(R.id.btn_new_media);

		btn_new_media.setOnClickListener(newMediaOnClickListener);

		tp_title =	(TextPage) findViewById(R.id.tp_title);
		tp_text =	(TextPage) findViewById(R.id.tp_text);	
		tp_comment =	(TextPage) findViewById(R.id.tp_comment);
		
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// curView is still 0 here, so the flipper opens on its first child.
		container.setDisplayedChild(curView);

		
		// Page changes slide in with slide_right_in and slide out with slide_right_out, whichever
		// tab is chosen.
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

	}
	
	/**
	 * Each tab listener follows the same order: show the flipper child, store its index in
	 * curView, then restyle the buttons so only the chosen tab looks selected.
	 */
	private OnClickListener AOnClickListener=new OnClickListener(){
		public void onClick(View arg0) {
			container.setDisplayedChild(0);
			curView=0;
			toAPage();
		}
	};

	private OnClickListener BOnClickListener=new OnClickListener(){
		public void onClick(View arg0) {
			container.setDisplayedChild(1);
			curView=1;
			toBPage();
		}
	};
	
	private OnClickListener COnClickListener=new OnClickListener(){
		public void onClick(View arg0) {
			container.setDisplayedChild(2);
			curView=2;
			toCPage();
		}
	};
	
	private OnClickListener DOnClickListener=new OnClickListener(){
		public void onClick(View arg0) {
			container.setDisplayedChild(3);
			curView=3;
			toDPage();
		}
	};
	
	private OnClickListener newMediaOnClickListener=new OnClickListener(){
		public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(TranslateDetailActivity.this, MediaActivity.class);
			startActivity(intent);
		}
	};
	
	 /**
	  * Shared by all three TextPages. Each selection first hides any open WordCard, so a rejected
	  * selection never leaves an old lookup on screen.
	  */
	 private TextPageSelectTextCallBack tp=new TextPageSelectTextCallBack(){
		public void selectTextEvent(String content, String totalcontent, String compnum, String compname, String testpart, String testform)
		{
		wordCard.setVisibility(View.GONE);
		// String.matches must match the whole string, so "hello" passes while "don't" or "a b"
		// fails. Because of the *, an empty selection also passes.
		if(content.matches("^[a-zA-Z]*"))
		{
			if(!CheckNetWork.isNetworkAvailable(TranslateDetailActivity.this))
			{
				// When there is no network the word card stays hidden and only a toast is shown.
				Toast.makeText(TranslateDetailActivity.this, R.string.play_check_network, 1000).show();
			}
			else
			{
				wordCard.setVisibility(View.VISIBLE);
				// The page-specific arguments (compnum, compname, testpart, testform) are passed
				// through unchanged with the word and its surrounding text.
				wordCard.searchWord(content, totalcontent, compnum, compname, testpart, testform);
			}
		}
		else
		{
			CustomToast.showToast(TranslateDetailActivity.this, R.string.play_please_take_the_word, 1000);
		}
		}
			 
		 // Paragraph selection is accepted but does nothing on this screen.
		 public void selectParagraph(int resPosition) {
	     }
	 };
		
	public void setView()
	{
		
		
		// One callback instance is registered on all three TextPages.
		tpstCallBack=tp;

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
		
		// compname must be non-null here, or this call throws NullPointerException.
		tv_title_name.setText(writting.compname.replace("",""));
		
		tp_title.setText(writting.question);
		// Each TextPage gets the paper code, its formatted date label, a section tag and senindex.
		// Concatenating senindex with "" turns a null into the text "null" rather than throwing.
		tp_title.AttributeSet(writting.compnum, TransTextTime(writting.compnum), "cet4_translate_question", writting.senindex+"");
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);

		
		// Every "++" in the answer becomes a CRLF line break, so "A++B" shows as two lines. The
		// question is shown first under its own heading.
		tp_text.setText(" 标题："+writting.question+"\r\n\r\n 翻译答案："+writting.text.replace("++", "\r\n"));
		tp_text.AttributeSet(writting.compnum, TransTextTime(writting.compnum), "cet4_translate_text", writting.senindex+"");
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		
		tp_comment.setText(writting.comment);
		tp_comment.AttributeSet(writting.compnum, TransTextTime(writting.compnum), "cet4_translate_comment", writting.senindex+"");
		tp_comment.setTextpageSelectTextCallBack(tpstCallBack);
				
		
	}
	
	/**
	 * Builds a label from a paper code: the first four characters followed by 年, the next two
	 * followed by 月, and a seventh character, if present, as the set number. For example,
	 * "2013127" gives "2013年12月第7套" and "201312" gives "2013年12月".
	 */
	public String TransTextTime(String testtime)
	{
		String time="";
		int l=testtime.length();
		// Codes shorter than 6 characters return an empty string. Codes longer than 7 characters
		// get only the year and month, because the set suffix is added only when the length is
		// exactly 7. A null code throws NullPointerException at length().
		if(l>=6)
		{
		   time=testtime.substring(0, 4)+"年"+testtime.substring(4, 6)+"月";
		}
		if(l==7)
		{
			time=time+"第"+testtime.substring(6)+"套";
		}
		return time;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	private void showDownloadList()
	{
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		startActivity(intent);
	}
	
	/**
	 * Each toXPage method gives exactly one button the selected state and the house_comm_bg_over
	 * background, and resets the others to house_comm_bg. Any button reference that is null is
	 * skipped.
	 */
	void toAPage(){
		if(btn_a!=null){
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_b!=null){
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c!=null){
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d!=null){
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}

	}
	void toBPage(){
		if(btn_a!=null){
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b!=null){
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_c!=null){
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d!=null){
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
		
	}
	void toCPage(){
		if(btn_a!=null){
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b!=null){
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c!=null){
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_d!=null){
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
		
	}
	void toDPage(){
		if(btn_a!=null){
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b!=null){
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c!=null){
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d!=null){
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	
	}
	

	/**
	 * 截屏
	 * @param v
	 * @param file 保存的文件名
	 */
	private void getScreenHot(View v,String file) {
		try {
			int w, h;
			w = v.getWidth();
			h = v.getHeight();

			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas();
			c.setBitmap(bmp);
			v.draw(c);

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);

				if (null != fos) {
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
				}

			} catch (FileNotFoundException ex) {

				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	 /**
	  * Builds the share content and opens the share menu. The title and text combine sharecontent
	  * and shareurl from the first system-info entry, and the title link and site link use the
	  * fixed app-store URL.
	  */
	 public void ShareButtonProcess()
	    {
	        String sdcarddir = "";
	        File sdcarddirfile = null;
	        String imagePath = "";

	        // 逐级创建 knapp/cet4/audio 目录
	        if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				sdcarddirfile = Environment.getExternalStorageDirectory();
				sdcarddir = sdcarddirfile.toString()+"/knapp";
				sdcarddirfile = new File(sdcarddir);
				// File.mkdir creates only a single level, so knapp, then cet4, then audio are each
				// checked and created in turn. Each level's parent must already exist.
				if (!sdcarddirfile.exists()) {
					sdcarddirfile.mkdir();
				}
				sdcarddir = sdcarddirfile.toString()+"/"+"cet4";
				sdcarddirfile = new File(sdcarddir);
				if (!sdcarddirfile.exists()) {
					sdcarddirfile.mkdir();
				}
				sdcarddir = sdcarddir+"/audio";
				sdcarddirfile = new File(sdcarddir);
				if (!sdcarddirfile.exists()) {
					sdcarddirfile.mkdir();
				}
			} else {
				// If external storage is not mounted, the same knapp/cet4/audio tree is built
				// under the app's files directory.
				sdcarddirfile = getFilesDir();
				sdcarddir = sdcarddirfile.toString()+"/knapp";
				sdcarddirfile = new File(sdcarddir);
				if (!sdcarddirfile.exists()) {
					sdcarddirfile.mkdir();
				}
				sdcarddir = sdcarddirfile.toString()+"/"+"cet4";
				sdcarddirfile = new File(sdcarddir);
				if (!sdcarddirfile.exists()) {
					sdcarddirfile.mkdir();
				}
				sdcarddir = sdcarddir+"/audio";
				sdcarddirfile = new File(sdcarddir);
				if (!sdcarddirfile.exists()) {
					sdcarddirfile.mkdir();
				}
			}
	        // The same icon path is used whichever storage root was chosen above. It is the
	        // fallback image for the share.
	        imagePath = sdcarddir + "/icon.png";
	        sdcarddirfile = new File(imagePath);
	        if (!sdcarddirfile.exists()) {
	        	sdcarddirfile.delete();
			}

	        String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
	        // Reads element 0 of listSystemInfo. An empty list throws IndexOutOfBoundsException
	        // here, before any share UI appears.
	        String msgTitle =DataManager.Instance().listSystemInfo.get(0).sharecontent + DataManager.Instance().listSystemInfo.get(0).shareurl;
	        String msgText = msgTitle;
	    
	        // The SDK is initialised on every tap, before the OnekeyShare object is built and
	        // shown.
	        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
	        OnekeyShare oks = new OnekeyShare();
	        //关闭sso授权
	        oks.disableSSOWhenAuthorize();
	        
	        // title标题
	        oks.setTitle(msgTitle);
	        // titleUrl是标题的网络链接
	        oks.setTitleUrl(msgURL);
	        // text是分享文本
	        oks.setText(msgText);
	        // imagePath是图片的本地路径，未配置时使用默认图标路径
			String path= ConfigManager.Instance(this).loadString("sharepath");
			if(path.equals(""))
			{
				path = imagePath;
			}
			// The share carries both a local image path and, below, a remote image URL taken from
			// the same system-info entry's shareimg.
			oks.setImagePath(path);
	        
	        // comment是对这条分享的评论
	        oks.setComment(msgText);
	        // site是分享此内容的网站名称
	        oks.setSite(getString(R.string.app_name));
	        // siteUrl是分享此内容的网站地址
	        oks.setSiteUrl(msgURL);
	        oks.setAddress("示例应用-英语四级");
	        oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
	        
	        // A latitude of exactly 0 is treated as no location fix, so neither coordinate is
	        // attached. Longitude is set only together with latitude.
	        if(AMapLocalParam.mLocationLat!=0){
	        	oks.setLatitude(AMapLocalParam.mLocationLat);
	        	oks.setLongitude(AMapLocalParam.mLocationlng);
	        }
	        // 启动分享菜单
	        oks.show(this);
	    }
	 
		/**
		 * The left title button simply finishes the activity, returning to whichever screen
		 * started it.
		 */
		private OnClickListener backOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		/**
		 * Bound to the right title button by setView. Tapping it runs ShareButtonProcess on the UI
		 * thread.
		 */
		private OnClickListener downOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareButtonProcess();
			}
		};
	

}
