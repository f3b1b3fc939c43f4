/*
 * Shows one vocabulary entry at a time from DataManager.Instance().listWordInfo and lets the
 * learner page through the list with horizontal swipes. The field index is the shared cursor:
 * setView draws the entry at index, and the audio helpers play that entry's pronunciation. A fling
 * goes through doResult, which starts a slide-out animation and posts a delayed message; the
 * handler then moves index, redraws, and runs the matching slide-in, which also plays the new
 * word. The title-bar share button renders the content area to a PNG and passes it to OnekeyShare
 * together with texts from listSystemInfo.
 */
package com.telnonix.english.cet4.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.PrefixDetailSubAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.util.GestureUtils;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.PrefixRequest;
import com.telnonix.english.cet4.protocol.PrefixResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;

@TargetApi(Build.VERSION_CODES.FROYO)
public class WordStudyTwoActivity extends BasisActivity {
	private static final String TAG = WordStudyTwoActivity.class.getName();

	private Animation myAnimation_Translate_From_left;// 从左往右
	private Animation myAnimation_Translate_To_right;// 从左侧进入

	private Animation myAnimation_Translate_From_right;// 从右往左
	private Animation myAnimation_Translate_To_left;// 从左侧进入

	private LinearLayout title_base_linearlayout1;// 标题布局
	private LinearLayout ll_word;// 单词布局
	private LinearLayout ll_ciyi;// 词义布局
	private LinearLayout ll_cigen;// 词根布局
	private LinearLayout ll_liju;// 例句布局

	private TextView tv_word;// 单词
	private TextView tv_ciyi;// 词意
	private TextView tv_cegen;// 词根
	private TextView tv_liju;// 例句
	private TextView tv_liju_zh;// 例句中文
	private TextView tv_yingbiao;// 英标

	private LinearLayout ll_shiyi;// 词意布局
	private LinearLayout ll_content;// 单词内容布局

	private TextPage tp_title;
	private TextPage tp_text;
	private TextPage tp_comment;
	private Button tv_title_name;// 标题

	private WordCard  wordCard;// 单词卡
	public LinearLayout ll_select;// 选择题布局

	ZDBHelper helper;
	private CustomDialog wettingDialog;
	private TextPageSelectTextCallBack tpstCallBack;
	/**
	 * Screen size from GestureUtils, set in onCreate and read by onFling to scale the swipe
	 * threshold.
	 */
	private GestureUtils.Screen screen;
	private int curView = 0;
	/**
	 * Action codes for doResult; because they are finals with constant initializers, they can
	 * serve as switch labels there.
	 */
	final int RIGHT = 0;

	final int LEFT = 1;

	private GestureDetector gestureDetector;
	
	/**
	 * Replaced by a new instance on every playback, so only the most recent download helper is
	 * kept.
	 */
	private DownAudio downAudio;
	
	private TLDBHelper kaoyandbHelper;
	private Animation leftoutAnimation;// 定义一个左出场动画
	private Animation lefinAnimation;// 定义一个左进场动画
	private Animation rightoutAnimation;// 定义一个右出场动画
	private Animation rightinAnimation;// 定义一个右进场动画

	private DownloadManager mDownloadManager;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	public ListView test_listA;
	public PrefixDetailSubAdapter testAdapterA;

	
	private Button btn_title_left;
	private TextView testTitleTextView;
	private Button btn_title_right;
	
	
	 String year = "";
	 String title2 = "";
	 String mPrefix;
	 String root = "";
	 String strYear;
	 /**
	  * Position of the displayed entry in listWordInfo, read by setView, the audio helpers and the
	  * screenshot path; it is changed only by doResult's last-word clamp and by the handler.
	  */
	 int index = 0;
	 /**
	  * Filled from the launching intent's "index" extra (0 when absent); it is not the displayed
	  * position, only a parameter of the PrefixRequest in GetNewTypeData.
	  */
	 int mindex = 0;
	  int prefixIndex = 0;

	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Every touch-down replays the current word, including the touch that begins a swipe;
			// returning true reports the gesture as handled.
			PlayAudio();
			return true;
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float x = e2.getX() - e1.getX();// 横向滑动距离
			float y = e2.getY() - e1.getY();// 纵向滑动距离
			// 滑动距离的限定数值
			float x_limit = screen.widthPixels / 5;
			float y_limit = screen.heightPixels / 5;
			float x_abs = Math.abs(x);
			float y_abs = Math.abs(y);// 界定是否为滑动
			// A fling counts only when it is mostly horizontal and longer than a fifth of the
			// screen width; e.g. on a 1080-pixel-wide screen x_limit is 216, so a 300-pixel move
			// right with 40 pixels of drift calls doResult(RIGHT), while a 150-pixel move does
			// nothing.
			if (x_abs >= y_abs) {
				if (x > x_limit || x < -x_limit) {
					// A rightward swipe (positive x) maps to RIGHT, which advances to the next
					// word; a leftward swipe goes back.
					if (x > 0)
						doResult(RIGHT);
					else if (x <= 0)
						doResult(LEFT);
					return true;
				}
			}
			// Every fling, recognized or not, is reported as consumed.
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.word_detail);
		
		Intent rIntent = getIntent();
		
		// Stored in mindex rather than index, so the screen always opens on the first entry of
		// listWordInfo.
		mindex   = rIntent.getIntExtra("index", 0);
		findView();
		// Moves the word panel from its place to one parent width to the right (X 0 → 1.0); used
		// as the outgoing animation of a forward step.
		myAnimation_Translate_From_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 1.0f, 
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
	         
		myAnimation_Translate_From_left.setDuration( 500);
		myAnimation_Translate_From_left.setInterpolator( AnimationUtils.  
	               loadInterpolator( this,android. R.anim.accelerate_decelerate_interpolator ));
	         
		// Enters from one parent width to the left (X -1 → 0); the incoming animation after a
		// forward step.
		myAnimation_Translate_To_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1,Animation.RELATIVE_TO_PARENT, 0.0f, 
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_To_right.setDuration(500);
		myAnimation_Translate_To_right.setInterpolator(AnimationUtils.loadInterpolator(this,
				        android.R.anim.accelerate_decelerate_interpolator));
		
		
		// Enters from the right (X 1.0 → 0); the incoming animation after a backward step.
		myAnimation_Translate_To_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,Animation.RELATIVE_TO_PARENT, 0.0f, 
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_To_left.setDuration(500);
		myAnimation_Translate_To_left.setInterpolator(AnimationUtils.loadInterpolator(this,
				        android.R.anim.accelerate_decelerate_interpolator));
		
		// Moves out to the left (X 0 → -1); the outgoing animation of a backward step. All four
		// animations last 500 ms, which matches the delay on the handler messages.
		myAnimation_Translate_From_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, -1, 
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_From_right.setDuration(500);
		myAnimation_Translate_From_right.setInterpolator(AnimationUtils.loadInterpolator(this,
				        android.R.anim.accelerate_decelerate_interpolator));
		
		// screen must be set before the first fling, because onFling reads its size; setView then
		// draws the entry at index 0.
		gestureDetector = new GestureDetector(this, onGestureListener);
		screen = GestureUtils.getScreenPix(this);
		setView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that the views leave unhandled go to the detector, which calls onDown and
		// onFling above.
		return gestureDetector.onTouchEvent(event);
	}
	
	
	/**
	 * First half of a forward step: after the 500 ms slide-out, message 1 makes the handler
	 * advance index, redraw, and call AnimationToRight.
	 */
	public void AnimationFromLeft() {
		ll_select.startAnimation(myAnimation_Translate_From_left);
		Message message = new Message();
		message.what = 1;
		handler.sendMessageDelayed(message, 500);
	}

	/**
	 * Second half of a forward step, run from the handler after index has moved: slides the panel
	 * in, then plays the new word using the same local-file-then-remote choice as PlayAudio.
	 */
	public void AnimationToRight() {

		ll_select.startAnimation(myAnimation_Translate_To_right);
		
		downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guojiaudio,
				DataManager.Instance().listWordInfo.get(index).body+".mp3");
		
		downAudio.startDownLoadAudio();
		Player player = new Player(this, null);
		String url = Constant.APP_DATA_PATH + "audio" + //$NON-NLS-1$
		"/" + "word" + //$NON-NLS-1$
		"/" + DataManager.Instance().listWordInfo.get(index).body + ".mp3";
		File file = new File(url);
		if (!file.exists()) {
			url = DataManager.Instance().listWordInfo.get(index).guojiaudio;
		}
		player.playUrl(url);
	}

	/**
	 * Mirror of AnimationToRight for a backward step; the panel enters from the right.
	 */
	public void AnimationToLeft() {

		ll_select.startAnimation(myAnimation_Translate_To_left);
		
		downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guojiaudio,
				DataManager.Instance().listWordInfo.get(index).body+".mp3");
		
		downAudio.startDownLoadAudio();
		Player player = new Player(this, null);
		String url = Constant.APP_DATA_PATH + "audio" + //$NON-NLS-1$
		"/" + "word" + //$NON-NLS-1$
		"/" + DataManager.Instance().listWordInfo.get(index).body + ".mp3";
		File file = new File(url);
		if (!file.exists()) {
			url = DataManager.Instance().listWordInfo.get(index).guojiaudio;
		}
		player.playUrl(url);
	}

	/**
	 * First half of a backward step; message 2 makes the handler move index back by one, but never
	 * below 0.
	 */
	public void AnimationFromRight() {
		ll_select.startAnimation(myAnimation_Translate_From_right);
		Message message = new Message();
		message.what = 2;
		handler.sendMessageDelayed(message, 500);
	}

	public void doResult(int action) {
		// RIGHT advances unless index is already at the last position (size - 1), in which case
		// index is pinned there and a dialog appears; with 30 entries, a swipe at index 29 opens
		// the dialog.
		switch (action) {
		case RIGHT:
			// 最后一个单词时不再后移，改为弹出提示
			if (index < DataManager.Instance().listWordInfo.size() - 1) {
				AnimationFromLeft();
			} else {
				index = DataManager.Instance().listWordInfo.size() - 1;
				// The first two buttons both open WordExerciseActivity; the negative button only
				// closes the dialog.
				new AlertDialog.Builder(WordStudyTwoActivity.this).setTitle("温馨提示").setMessage("你已经学习了30个单词了！你还可以：").setPositiveButton("练习一下", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(WordStudyTwoActivity.this, WordExerciseActivity.class);
						startActivity(intent);
					}
				}).setNeutralButton("测试一下", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(WordStudyTwoActivity.this, WordExerciseActivity.class);
						startActivity(intent);
					}
				}).setNegativeButton("取消操作", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
			break;
		case LEFT:
			// When index is 0 the backward step still animates; the handler keeps index at 0 and
			// only redraws and replays the first word.
			if (index >= 0) {
				AnimationFromRight();
			} else {
				index = 0;
			}
			break;

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * Starts DownloadService through an explicit intent that carries no extras.
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	/**
	 * Runs the second half of each page change after the slide-out delay. It is created while the
	 * activity is constructed on the main thread, so its messages run on the UI thread, where the
	 * views may be updated.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Forward step: the bound size - 1 keeps index a valid position. The redraw comes
			// before the slide-in, so the new word is already showing as it enters.
			case 1:
				if (index < DataManager.Instance().listWordInfo.size() - 1) {
					index++;
				}
				setView();
				AnimationToRight();
				break;
			case 2:

				// Backward step, stopping at 0.
				if (index > 0) {
					index--;
				}
				setView();
				AnimationToLeft();
				break;
			// The bound here is size rather than size - 1, so index can reach size; setView's
			// range check then leaves the views unchanged.
			case 3:
				if (index < DataManager.Instance().listWordInfo.size()) {
					index++;
				}
				setView();
				AnimationToRight();
				break;
			case 4:
				// 无动画效果，继续执行 case 5
				setView();
			case 5:
				// 无动画效果
				setView();
				break;
			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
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

	

	/**
	 * Binds the views and wires the title-bar buttons: the left button finishes the activity and
	 * the right one starts sharing. This must run before setView and the animations, which use
	 * these fields.
	 */
	public void findView() {

		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);
		
		tv_title_name = (Button) findViewById(R.id.tv_title_name);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		tp_title = (TextPage) findViewById(R.id.tp_title);
		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_comment = (TextPage) findViewById(R.id.tp_comment);
		tv_word = (TextView) findViewById(R.id.tv_word);
		tv_ciyi = (TextView) findViewById(R.id.tv_ciyi);
		tv_cegen = (TextView) findViewById(R.id.tv_cegen);
		tv_liju = (TextView) findViewById(R.id.tv_liju);
		tv_liju_zh = (TextView) findViewById(R.id.tv_liju_zh);
		tv_yingbiao = (TextView) findViewById(R.id.tv_yingbiao);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		test_listA = (ListView) findViewById(R.id.test_listA);


		ll_select = (LinearLayout) findViewById(R.id.ll_select);

		ll_word = (LinearLayout) findViewById(R.id.ll_word);
		ll_ciyi = (LinearLayout) findViewById(R.id.ll_ciyi);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_cigen = (LinearLayout) findViewById(R.id.ll_cigen);
		// The root panel stays hidden until setView finds a non-empty chaijie.
		ll_cigen.setVisibility(View.GONE);
		ll_liju = (LinearLayout) findViewById(R.id.ll_liju);
		ll_shiyi = (LinearLayout) findViewById(R.id.ll_shiyi);
		// Drawable alpha runs from 0 to 255, so 100 makes these backgrounds about 39% opaque.
		ll_shiyi.getBackground().setAlpha(100);
		ll_cigen.getBackground().setAlpha(100);
		ll_liju.getBackground().setAlpha(100);

		
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);

	}

	/**
	 * Draws the entry at index; an out-of-range index, which includes every position on an empty
	 * list, leaves all views as they were.
	 */
	public void setView() {
		if (index < DataManager.Instance().listWordInfo.size() && index >= 0) {
			tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
			tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(index).guobiao);
			tv_ciyi.setText(DataManager.Instance().listWordInfo.get(index).body_zh);
			if (!DataManager.Instance().listWordInfo.get(index).chaijie.equals("")) {
				ll_cigen.setVisibility(View.VISIBLE);
				// Keeps only the text before the first ':' and strips the markers 词根, 前缀 and 后缀
				// and every '-'; e.g. "前缀re-:再" becomes "re".
				String cigen = DataManager.Instance().listWordInfo.get(index).chaijie.split(":")[0].replace("词根", "").replace("-", "").replace("前缀", "").replace("后缀", "");
				tv_cegen.setText(cigen);
			} else {
				ll_cigen.setVisibility(View.GONE);
			}
			tv_title_name.setText(DataManager.Instance().listWordInfo.get(index).id);
			tv_liju.setText(DataManager.Instance().listWordInfo.get(index).usage_en);
			tv_liju_zh.setText(DataManager.Instance().listWordInfo.get(index).usage_zh);
		}
	}

	/**
	 * Formats a compact code: the first four characters become the year, the next two the month,
	 * and a seventh the set number. For example, "2016123" gives "2016年12月第3套", "201612" gives
	 * "2016年12月", a string of eight or more characters keeps only the year and month, and anything
	 * shorter than 6 gives "".
	 */
	public String TransTextTime(String testtime) {
		String s = "";
		int l = testtime.length();
		if (l >= 6)
			s = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";
		if (l == 7)
			s += "第" + testtime.substring(6) + "套";
		return s;
	}

	/**
	 * Opens the DownloadList screen through an explicit intent.
	 */
	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		startActivity(intent);
	}

	/**
	 * Starts a DownAudio fetch of the current word's guojiaudio under the name body + ".mp3". It
	 * then plays APP_DATA_PATH/audio/word/<body>.mp3 if that file exists, and otherwise plays the
	 * guojiaudio url directly.
	 */
	private void PlayAudio() {
		if (index < DataManager.Instance().listWordInfo.size() && index >= 0) {
			downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guojiaudio,
					DataManager.Instance().listWordInfo.get(index).body+".mp3");
			downAudio.startDownLoadAudio();
			Player player = new Player(this, null);
			String url = Constant.APP_DATA_PATH + "audio" + //$NON-NLS-1$
			"/" + "word" + //$NON-NLS-1$
			"/" + DataManager.Instance().listWordInfo.get(index).body + ".mp3";
			File file = new File(url);
			if (!file.exists()) {
				url = DataManager.Instance().listWordInfo.get(index).guojiaudio;
			}
			player.playUrl(url);
		}
		
	}

	
	/**
	 * Click-listener form of PlayAudio, with the same range check and the same choice between
	 * local file and remote url.
	 */
	private View.OnClickListener contentOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (index < DataManager.Instance().listWordInfo.size() && index >= 0) {
				downAudio = new DownAudio(WordStudyTwoActivity.this, DataManager.Instance().listWordInfo.get(index).guojiaudio, DataManager.Instance().listWordInfo.get(index).body+".mp3");
				downAudio.startDownLoadAudio();
				Player player = new Player(WordStudyTwoActivity.this, null);
				String url = Constant.APP_DATA_PATH + "audio" + //$NON-NLS-1$
				"/" + "word" + //$NON-NLS-1$
				"/" + DataManager.Instance().listWordInfo.get(index).body + ".mp3";
				File file = new File(url);
				if (!file.exists()) {
					url = DataManager.Instance().listWordInfo.get(index).guojiaudio;
				}
				player.playUrl(url);
			}
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};

	/**
	 * Draws v at its current size into an ARGB_8888 bitmap and writes it as a PNG; PNG is
	 * lossless, so the quality value 100 has no effect. Any failure is caught by the outer handler
	 * and only printed, including a bad path (rethrown as InvalidParameterException) and a view
	 * with zero size; callers get no signal and may end up with no file.
	 */
	private void getScreenHot(View v, String filePath) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(filePath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prepares knapp/cet4/word under external storage when it is mounted, and otherwise under the
	 * app's files directory. Each mkdir creates only one level, which is why the levels are built
	 * parent first. The method then captures ll_content into <id>.<body>.png in that folder and
	 * returns that path.
	 */
	public String  getScreenHot() {
		File sdDir = null;
		String sdpath = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);  // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
			sdpath = sdDir.toString() + "/knapp";
			sdDir = new File(sdpath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdpath = sdDir.toString() + "/" + "cet4";
			sdDir = new File(sdpath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdpath = sdpath + "/word";
			sdDir = new File(sdpath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
		} else {
			// When external storage is not mounted, the same three-level layout is built under the
			// app's files directory instead.
			sdDir = getFilesDir();
			sdpath = sdDir.toString() + "/knapp";
			sdDir = new File(sdpath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			// 创建二级目录
			sdpath = sdDir.toString() + "/" + "cet4";
			sdDir = new File(sdpath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdpath = sdpath + "/word";
			sdDir = new File(sdpath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
		}
		// An existing file with the same name is deleted before the capture. When index is not
		// below the list size, nothing is captured and the method returns the directory path
		// itself.
		if (index < DataManager.Instance().listWordInfo.size()) {
			sdpath = sdpath + "/" + DataManager.Instance().listWordInfo.get(index).id+"."+DataManager.Instance().listWordInfo.get(index).body +  ".png";
			sdDir = new File(sdpath);
			if (sdDir.exists()) {
				sdDir.delete();
			}
			getScreenHot(ll_content, sdpath);
		}
		return sdpath;
	}
	
	/**
	 * Captures the current word first, then fills a OnekeyShare from entry 0 of listSystemInfo,
	 * which must exist. The title, text and comment are all sharecontent followed by shareurl.
	 */
	public void ShareButtonProcess() {
		String sdpath = getScreenHot();
		String msgURL = DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent+DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(msgTitle);
		oks.setTitleUrl(msgURL);
		oks.setText(msgText);
		// A non-empty "sharepath" setting replaces the fresh screenshot as the shared local image.
		String path = ConfigManager.Instance(this).loadString("sharepath");
		if (path.equals("")) {
			path = sdpath;
		}
		oks.setImagePath(path);
		oks.setUrl(msgURL);
		oks.setComment(msgText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(msgURL);
		oks.setAddress("示例学堂-英语四级");

		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		// Location is attached only when a latitude has been recorded; a latitude of exactly 0
		// counts as none.
		if (AMapLocalParam.mLocationLat != 0.0f) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		oks.show(this);
	}
	
	
	/**
	 * Requests data for mPrefix and mindex; a non-empty result list replaces
	 * DataManager.myPrefixList, and an empty one keeps the old list. Both success and error post
	 * message what=2 with 0 as its object, so the handler steps index back by one (stopping at 0),
	 * redraws, and slides the panel in.
	 */
	private void GetNewTypeData() {
		ExeProtocol.exe(new PrefixRequest(mPrefix,mindex), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				PrefixResponse classResponse = (PrefixResponse) bhr;
				if (classResponse.listWritting.size() > 0) {
					// The old list object is emptied before the field points to the response's
					// list, so any other reference to the old list sees it empty.
					DataManager.Instance().myPrefixList.clear();
					DataManager.Instance().myPrefixList = classResponse.listWritting;
				}
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}
			@Override
			public void error() {
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}
		});
	}

}
