/*
 * Displays one CET-4 writing sample that arrives as Intent extras: the question, a model essay and
 * a comment, each in its own TextPage on a ViewFlipper, with tab buttons to switch pages. onCreate
 * copies the extras into a Writting, then findView binds the views, and then setView fills them.
 * setView reads fields that only findView assigns, so the two must run in that order. Any text
 * selected on the three pages goes through the shared callback tp, which looks the word up in the
 * WordCard. The right title button opens a OnekeyShare sheet built from DataManager system info
 * and a local image path.
 */
package com.telnonix.english.cet4.activity.writting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.telnonix.english.cet4.widget.RemoteImageView;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;

/**
 * The screen for a single writing item; apart from the share action, all of its state comes from
 * the launching Intent.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class WrittingDetailActivity extends BasisActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = WrittingDetailActivity.class.getName();
	private Button btn_title_right;
	private Button btn_title_left;
	private Button tv_title_name;
	RemoteImageView rv_img;
	RemoteImageView rv_img1;
	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;

	// 标题框内容
	private TextPage tp_title;
	// 文章框内容
	private TextPage tp_text;
	private TextPage tp_comment;

	private LinearLayout btn_new_media;
	private ViewFlipper container;
	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;
	private WordCard wordCard;
	private TextPageSelectTextCallBack tpstCallBack;
	private CustomDialog wettingDialog;
	ZDBHelper helper;
	private TLDBHelper kaoyandbHelper;
	private int mCurrentBytesColumnId;
	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId;

	String year="";
	String strYear;
	String title2="";
	String root="";
	int index=0;

	private TextView testTitleTextView;
	private LinearLayout title_base_linearlayout1;

	/**
	 * Every field is read with getStringExtra, so a missing extra becomes null. setView calls
	 * methods on compname, text, imagename and compnum, so callers must always supply those four.
	 */
	private Writting writting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.writting_detail);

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

		// findView has to come first, because setView uses the views and buttons that it assigns.
		findView();
		setView();
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}
	
	protected void onResume() {
		super.onResume();
		// Paired with Constant.SetActivityPause in onPause, so Constant is told about each
		// foreground/background change of this screen.
		Constant.SetActivityResume(this);
	}

	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	public void findView() {
		// testTitleTextView and tv_title_name both refer to the same btn_title view. The later
		// Button cast means that view must be a Button in the layout.
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);

		tv_title_name = (Button) findViewById(R.id.btn_title);

		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);

		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		// Only A, B and C get listeners; btn_d is never looked up and stays null, which the null
		// checks in the toXPage methods allow for.
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);

		btn_new_media = (LinearLayout) findViewById(R.id.btn_new_media);
		btn_new_media.setOnClickListener(newMediaOnClickListener);
		// 标题框内容
		tp_title = (TextPage) findViewById(R.id.tp_title);
		// 文章框内容
		tp_text = (TextPage) findViewById(R.id.tp_text);
		// 评论框内容
		tp_comment = (TextPage) findViewById(R.id.tp_comment);

		// 图片
		rv_img = (RemoteImageView) findViewById(R.id.rv_img);
		rv_img1 = (RemoteImageView) findViewById(R.id.rv_img1);

		// viewflipper制造滑动特效
		lefinAnimation =AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out); 
		leftoutAnimation =AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation =AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// curView gets its value of 0 when the object is built, before onCreate, so the flipper
		// always starts on the first child.
		container.setDisplayedChild(curView);
		// This one in/out pair plays on every later setDisplayedChild, whichever direction the
		// user moves.
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);


	}

	public void setView() {
		// All three TextPages share one callback, so a selection on any page is handled the same
		// way.
		tpstCallBack = tp;
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
		tv_title_name.setText(writting.compname.replace("", ""));
		tp_title.setText(writting.question);
		// The arguments are compnum, its readable date from TransTextTime, and a section tag that
		// is different for each page. String.valueOf turns a null senindex into the text "null"
		// instead of throwing.
		tp_title.AttributeSet(writting.compnum,	TransTextTime(writting.compnum), "cet4_writting_question",String.valueOf(writting.senindex));
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);
		
		// Each "++" in the stored essay becomes a CRLF line break. For example, "First.++Second."
		// shows as two lines under the model-essay heading.
		tp_text.setText("作文题目：\r\n\r\n"+writting.question+"\r\n\r\n经典例文：\r\n"+writting.text.replace("++", "\r\n"));
		tp_text.AttributeSet(writting.compnum,	TransTextTime(writting.compnum), "cet4_writting_text",String.valueOf(writting.senindex));
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		
		tp_comment.setText(writting.comment);
		tp_comment.AttributeSet(writting.compnum,	TransTextTime(writting.compnum), "cet4_writting_comment",String.valueOf(writting.senindex));
		tp_comment.setTextpageSelectTextCallBack(tpstCallBack);
		
		// An empty name or the placeholder "无" hides both image views. Any other name loads the
		// same .jpg, built from the name, into both views, stretched with FIT_XY to fill them.
		if(writting.imagename.equals("")||writting.imagename.equals("无")){
			rv_img.setVisibility(View.GONE);
			rv_img1.setVisibility(View.GONE);
		}else{
			rv_img.setScaleType(ImageView.ScaleType.FIT_XY);
			rv_img.setImageUrl("http://www.exam-images.example/img/info/writting/cet4/"+writting.imagename+".jpg");
			rv_img1.setScaleType(ImageView.ScaleType.FIT_XY);
			rv_img1.setImageUrl("http://www.exam-images.example/img/info/writting/cet4/"+writting.imagename+".jpg");
			rv_img.setVisibility(View.VISIBLE);
			rv_img1.setVisibility(View.VISIBLE);
		}
		
		
	}

	// 将试卷编号转为“某年某月第几套”的显示文本
	public String TransTextTime(String testtime) {
		// Example: "2013061" becomes "2013年06月第1套" and "201306" becomes "2013年06月". Input of 8 or
		// more characters keeps only the year and month part. Input shorter than 6 returns "". A
		// null argument throws.
		int length = testtime.length();
		String temp = "";
		if (length >= 6) {
			temp = testtime.substring(0, 4) + "年" 
				+ testtime.substring(4, 6)+ "月";
		}
		if (length == 7) {
			temp = temp + "第" + testtime.substring(6) + "套";
		}
		return temp;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}


	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		startActivity(intent);
	}

	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			WrittingDetailActivity.this.finish();
		}
	};

	/**
	 * Records which flipper child is showing. It is updated with every tab switch, but only
	 * findView reads it, when the screen is set up.
	 */
	private int curView = 0;

	private View.OnClickListener AOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The page is switched first, and then toAPage updates the highlight, so the button
			// and the page always change together.
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};

	private View.OnClickListener BOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};

	private View.OnClickListener COnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};

	private View.OnClickListener DOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};

	/**
	 * Gives A the "over" background and selected state and resets the other three buttons. The
	 * null checks let a button that was never bound, such as btn_d, be skipped.
	 */
	void toAPage() {
		if (btn_a != null) {
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}

		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}

		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}

		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}

	}

	/**
	 * Follows the same pattern as toAPage, with B as the highlighted button.
	 */
	void toBPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}

		if (btn_b != null) {
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}

		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}

		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * Follows the same pattern, with C highlighted.
	 */
	void toCPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}

		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}

		if (btn_c != null) {
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}

		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * Follows the same pattern, with D highlighted.
	 */
	void toDPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}

		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}

		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}

		if (btn_d != null) {
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	/**
	 * Opens MediaActivity without extras, so nothing about the current writing item is passed to
	 * it.
	 */
	private View.OnClickListener newMediaOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(WrittingDetailActivity.this, MediaActivity.class);
			startActivity(intent);

		}
	};

	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		public void selectTextEvent(String selectText, String selectSentence,
				String compnum, String compname, String testpart,
				String testnumber) {

			// The card is hidden first, so a result from an earlier lookup never stays up when the
			// new selection is rejected or the device is offline.
			wordCard.setVisibility(View.GONE);

			// matches() needs the whole selection to be ASCII letters. "hello" passes, but "don't"
			// or "hello," fail and show the take-word toast. Because of the *, an empty selection
			// also passes.
			if (selectText.matches("^[a-zA-Z]*")) {
				// With no network, only a toast is shown and the card stays hidden.
				if (CheckNetWork.isNetworkAvailable(WrittingDetailActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(selectText, selectSentence, compnum,
							compname, testpart, testnumber);

				} else {
					Toast toast = Toast.makeText(WrittingDetailActivity.this,
							R.string.play_check_network, 1000);
					toast.show();
				}
			} else {
				CustomToast.showToast(WrittingDetailActivity.this,
						R.string.play_please_take_the_word, 1000);
			}

		}

		@SuppressLint("ShowToast")
		public void selectParagraph(int isshown) {
		}

	};

	/**
	 * Makes sure a knapp/cet4/audio folder exists and uses icon.png inside it as the fallback
	 * share image, then fills in and shows the share dialog.
	 */
	public void ShareButtonProcess() {
		String sdDirPath="";
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			sdDirPath = sdDir.toString() + "/knapp";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				// mkdir creates one level only, so each parent folder has to be made before its
				// child. A failed mkdir is ignored here.
				sdDir.mkdir();
			}
			sdDirPath = sdDir.toString() + "/" + "cet4";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdDirPath = sdDirPath + "/audio";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
		} else {
			// Without mounted external storage, the same knapp/cet4/audio tree is built under the
			// app's files directory instead.
			sdDir = getFilesDir();
			sdDirPath = sdDir.toString() + "/knapp";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdDirPath = sdDir.toString() + "/" + "cet4";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdDirPath = sdDirPath + "/audio";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
		}

		sdDirPath=sdDirPath+"/icon.png";
		sdDir = new File(sdDirPath);
		if (!sdDir.exists()) {
			sdDir.delete();
		}

		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		// Uses the first system-info entry, so listSystemInfo must already hold at least one item
		// or get(0) throws. The title is the share text followed directly by the share URL, and
		// the same string is used as the body.
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent+DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;

		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(msgTitle);
		// titleUrl跳转链接
		oks.setTitleUrl(msgURL);
		// text是分享文本
		oks.setText(msgText);
		// imagePath是图片的本地路径
		String path = ConfigManager.Instance(WrittingDetailActivity.this).loadString("sharepath");
		// A non-empty "sharepath" saved in ConfigManager takes priority; otherwise the icon.png
		// path under the folder built above is used.
		if (path.equals("")) {
			path = sdDirPath;
		}
		oks.setImagePath(path);

		// url
		oks.setUrl(msgURL);
		// comment是我对这条分享的评论
		oks.setComment(msgText);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(msgURL);

		oks.setAddress("学习助手-英语四级");
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);

		//分享时附带定位信息
		 if(AMapLocalParam.mLocationLat != 0.0f){
			 oks.setLatitude(AMapLocalParam.mLocationLat);
			 oks.setLongitude(AMapLocalParam.mLocationlng);
		 }
		
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Draws the view into an ARGB_8888 bitmap of its current size and writes it out as PNG. PNG is
	 * lossless, so the quality value of 100 has no effect. A view with zero width or height makes
	 * createBitmap throw, and the outer catch then logs it.
	 */
	private void getScreenHot(View v, String filePath) {
		Bitmap bmp = null;
		try {
			bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bmp);
			v.draw(canvas);
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(filePath);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				// The FileNotFoundException is turned into an InvalidParameterException, which the
				// outer catch(Exception) catches and prints, so the caller never sees an
				// exception.
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
