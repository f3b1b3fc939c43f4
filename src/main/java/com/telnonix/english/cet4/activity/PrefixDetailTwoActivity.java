/*
 * Shows one word-root entry at a time, taken from the shared list in DataManager, and lets the
 * user fling sideways to step through that list. onCreate reads the "prefix" and "index" extras,
 * builds four 500 ms slide animations and a fling detector, looks up the views, then starts a
 * network request that fills the shared list. Every redraw goes through setView, which reads the
 * entry at prefixIndex, and the Handler calls it once a load or an outgoing slide has finished.
 * The share button renders the prefix panel to a PNG and opens the one-key share dialog with that
 * image and text.
 */
package com.telnonix.english.cet4.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.PrefixDetailSubAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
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
public class PrefixDetailTwoActivity extends BasisActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Not read anywhere in the code shown.
	 */
	private static final String TAG = PrefixDetailTwoActivity.class.getName();
	private WordCard wordCard;//单词卡片回调信息
	private TextPage tp_title;//标题
	private TextPage tp_text;//文章
	private TextPage tp_comment;//翻译或者注视
	public PrefixDetailSubAdapter testAdapterA;
	public ListView test_listA;
	private Button btn_a,btn_b,btn_c,btn_d;
	private GestureDetector gestureDetector;
	public Button tv_title_name;//标题
	public Button btn_title_left;//返回
	public Button btn_title_right;//分享
	private LinearLayout title_base_linearlayout1;//列表选项
	private CustomDialog wettingDialog;//加载框
	private TLDBHelper kaoyandbHelper;//数据库链接帮助类
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	private DownloadManager mDownloadManager;
	/**
	 * Not read or changed in the code shown.
	 */
	private int curView = 0;
	
	String strYear;//年
	String year = "";//类型
	String title2 = "";//阅读、听力、写作
	String root = "";//文件根目录
	/**
	 * Value of the "index" extra; GetNewTypeData sends it with mPrefix in the PrefixRequest.
	 */
	int mindex = 0;//位置
	
	public LinearLayout ll_prefix_detail;
	public LinearLayout ll_prefix;
	public TextView tv_prefix;
	public TextView tv_useful;
	public TextView tv_id;
	/**
	 * Value of the "prefix" extra, sent as the first PrefixRequest argument.
	 */
	String mPrefix;
	
	
	
	
	/**
	 * 
	 * 单词的sqlite数据帮助函数
	 */
	ZDBHelper helper;
	/**
	 * 单词卡片回调信息
	 */
	private TextPageSelectTextCallBack tpstCallBack;
	
	/**
	 * Position in DataManager.Instance().myPrefixList that the screen shows. doResult moves it,
	 * and both setView and getScreenHot() read it, so it must stay within 0..size-1 before either
	 * runs.
	 */
	int prefixIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prefix_detail_in_new);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Both extras are read before GetNewTypeData runs, because that request is built from
		// them.
		mindex=getIntent().getIntExtra("index", 0);
		mPrefix = getIntent().getStringExtra("prefix");


		float fromXDeltaFromLeft = 0F;
		float toXDeltaFromLeft = 1F;
		// RELATIVE_TO_PARENT deltas are fractions of the parent width, so 0 to 1 slides the panel
		// from its place out past the right edge.
		myAnimation_Translate_From_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromXDeltaFromLeft,
				Animation.RELATIVE_TO_PARENT, toXDeltaFromLeft,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		// 设置动画持续时间
		myAnimation_Translate_From_left.setDuration(500);
		// All four slides last 500 ms, matching the 500 ms delay AnimationFromLeft and
		// AnimationFromRight use before their Handler message.
		myAnimation_Translate_From_left.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));

		//向右
		float fromXDeltaToRight = -1F;
		float toXDeltaToRight = 0F;
		// From -1 to 0, so the panel enters from the left edge and stops in place; message 1 plays
		// it after the rightward exit.
		myAnimation_Translate_To_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromXDeltaToRight,
				Animation.RELATIVE_TO_PARENT, toXDeltaToRight,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		// 设置动画持续时间
		myAnimation_Translate_To_right.setDuration(500);
		myAnimation_Translate_To_right.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
		
		//向左
		float fromXDeltaToLeft = -1F;
		float toXDeltaToLeft = 0F;
		// Same -1 to 0 path as the animation above; GetNewTypeData's message 2 plays it once the
		// first data is shown.
		myAnimation_Translate_To_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromXDeltaToLeft,
				Animation.RELATIVE_TO_PARENT, toXDeltaToLeft,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		// 设置动画持续时间
		myAnimation_Translate_To_left.setDuration(500);
		myAnimation_Translate_To_left.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
		
		//出右
		float fromXDeltaFromRight = 0F;
		float toXDeltaFromRight = -1F;
		// From 0 to -1, so the panel leaves past the left edge; AnimationFromRight plays it for a
		// leftward fling.
		myAnimation_Translate_From_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromXDeltaFromRight,
				Animation.RELATIVE_TO_PARENT, toXDeltaFromRight,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		// 设置动画持续时间
		myAnimation_Translate_From_right.setDuration(500);
		myAnimation_Translate_From_right.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
		
		GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
			   @Override
			   public boolean onFling(MotionEvent e1, MotionEvent e2,
			     float velocityX, float velocityY) {
			    // Only the sign of the horizontal distance picks the direction: a finger moving
			    // right gives offx > 0 and RIGHT, one moving left gives LEFT, and offx of 0
			    // changes nothing.
			    float offx = e2.getX() - e1.getX();
			    float offy = e2.getY() - e1.getY();
			    if(offx > 0 ){
			     doResult(RIGHT);
			     
			    }else if(offx < 0) {
			     doResult(LEFT);
			     
			    }
			    
			    // Returning true marks every fling as handled, whatever its direction.
			    return true;
			   }
			};
			gestureDetector = new GestureDetector(this,onGestureListener);
			
		// Views must be found before GetNewTypeData, because its callback posts a message whose
		// setView writes into tv_prefix, tv_useful, tv_id and test_listA.
		findView();
		CustomToast.showToast(this,"尝试向左右划动蓝色区域，可以切换词根！",1000);
		GetNewTypeData();
	}
	
	//动画

	private Animation myAnimation_Translate_From_left;
	private Animation myAnimation_Translate_To_left;
	private Animation myAnimation_Translate_From_right;
	private Animation myAnimation_Translate_To_right;
	private Animation rightinAnimation;
	private Animation leftoutAnimation;
	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	
		/**
		 * A no-argument Handler belongs to the looper of the thread that builds the activity, so
		 * network callbacks and delayed animation steps run setView on that thread. The msg.what
		 * codes are 1 after a rightward exit, 2 after data loading, and 4 after a leftward exit.
		 */
		private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The entry is drawn first so the panel that slides back in from the left already
				// shows the new prefixIndex.
				setView();
				AnimationToRight();
				break;
			case 2:
				setView();
				AnimationToLeft();
				break;
			case 3:
				setView();
				AnimationToRight();
				break;
			case 4:
				setView();
			case 5:
				setView();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The panel slides out to the right, and 500 ms later, when the slide ends, message 1 redraws
	 * and slides it back in from the left.
	 */
	public void AnimationFromLeft(){
		ll_prefix_detail.startAnimation(myAnimation_Translate_From_left);
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 500);
	}
	
	public void AnimationToRight(){
		ll_prefix_detail.startAnimation(myAnimation_Translate_To_right);
	}
	
	public void AnimationToLeft(){
		ll_prefix_detail.startAnimation(myAnimation_Translate_To_left);
	}
	
	/**
	 * The panel slides out to the left, and 500 ms later message 4 redraws it in place without
	 * another slide.
	 */
	public void AnimationFromRight(){
		ll_prefix_detail.startAnimation(myAnimation_Translate_From_right);
		Message msg = new Message();
		msg.what = 4;
		handler.sendMessageDelayed(msg, 500);
	}
	
	
	
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch the activity receives goes only to the fling detector, so taps reaching this
		// method do nothing else.
		return this.gestureDetector.onTouchEvent(event);
	}
	
	final int RIGHT = 0;
	final int LEFT = 1;
	
	/**
	 * RIGHT moves to the next entry and LEFT to the previous one, and the index is clamped at both
	 * ends. With 5 entries and prefixIndex 4, a RIGHT fling makes it 5, the size check fails and
	 * it goes back to 4 with no redraw or animation; LEFT at 0 likewise goes to -1 and back to 0.
	 */
	public void doResult(int action) {
		switch (action) {
		case RIGHT:
			prefixIndex++;
			if(prefixIndex<DataManager.Instance().myPrefixList.size()){
				// setView runs here and again from the Handler after the slide, so the new entry
				// shows at once and is redrawn when the panel returns.
				setView();
				AnimationFromLeft();}
			else{
				prefixIndex = DataManager.Instance().myPrefixList.size()-1;
			}
			break;
		case LEFT:
			prefixIndex--;
			if(prefixIndex>=0){
				setView();
				AnimationFromRight();}
			else{
				prefixIndex = 0;
			}
			break;
		}
	}
	
	
	@SuppressLint("InflateParams")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * 下载 开始
	 */
	private void startDownloadService()
	{
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Constant.SetActivityResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	public void findView()
	{
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);
		tv_title_name = (Button) findViewById(R.id.tv_title_name);
		tv_title_name.setText("示例考试-词根词缀系列");
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		tp_title = (TextPage) findViewById(R.id.tp_title);
		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_comment = (TextPage) findViewById(R.id.tp_comment);
		tv_prefix = (TextView) findViewById(R.id.tv_prefix);
		tv_useful = (TextView) findViewById(R.id.tv_useful);
		tv_id = (TextView) findViewById(R.id.tv_id);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		test_listA = (ListView) findViewById(R.id.test_listA);
		ll_prefix_detail = (LinearLayout) findViewById(R.id.ll_prefix_detail);
		ll_prefix = (LinearLayout) findViewById(R.id.ll_prefix);
	}

	
	/**
	 * Precondition: myPrefixList must hold an entry at prefixIndex, or get throws. A new adapter
	 * is built for each call from that entry's classContentList, and the title-button listeners
	 * are attached again each time.
	 */
	public void setView()
	{
		// Keeps the word-lookup callback in tpstCallBack, which nothing in the code shown reads.
		tpstCallBack = tp;
		tv_prefix.setText(DataManager.Instance().myPrefixList.get(prefixIndex).prefix);
		tv_useful.setText(DataManager.Instance().myPrefixList.get(prefixIndex).useful);
		// The id is shown with a "NO." prefix, so id 12 reads "NO.12".
		tv_id.setText("NO." + DataManager.Instance().myPrefixList.get(prefixIndex).id);
		testAdapterA = new PrefixDetailSubAdapter(this);
		testAdapterA.setBanners(DataManager.Instance().myPrefixList.get(prefixIndex).classContentList);
		testAdapterA.notifyDataSetChanged();
		test_listA.setAdapter(testAdapterA);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);

	}
	
	/**
	 * 点击ListView中的Item方法
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
	/***
	 * 详细解释点击回调
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		@Override
		public void selectTextEvent(String selectText, String selectSentence,
				String compnum, String compname, String testpart,
				String testnumber) {
			// The card is hidden first, so an old lookup disappears even when the new selection is
			// rejected.
			wordCard.setVisibility(View.GONE);
			// matches needs the whole selection to be ASCII letters, so "word" passes while
			// "can't" or a phrase with a space shows the "take the word" toast.
			if (selectText.matches("^[a-zA-Z]*"))
			{
				// 检查网络
				if(CheckNetWork.isNetworkAvailable(PrefixDetailTwoActivity.this)){
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(
							selectText, selectSentence,
							compnum, compname, testpart, testnumber);
				}else{
					Toast.makeText(PrefixDetailTwoActivity.this, R.string.play_check_network,
							1000).show();
				}
			}else
				CustomToast.showToast(PrefixDetailTwoActivity.this,
						R.string.play_please_take_the_word,1000);
			
		}

		@Override
		@SuppressLint("ShowToast")
		public void selectParagraph(int paragraph) {
			
		}
	};
	
	
	/**
	 * 将时间字符串转换为年月及套数文本
	 * @param testtime
	 */
	public String TransTextTime(String testtime) {
		// Text shorter than 6 characters returns "". From 6 on, the first 4 characters become the
		// year and the next 2 the month, and a 7th character alone adds the set number: "1234567"
		// gives "1234年56月第7套", while an 8-character string gets only year and month.
		String strFront = "";
		int l = testtime.length();
		if (l >= 6)
			strFront = testtime.substring(0, 4) + "年"
					+ testtime.substring(4, 6) + "月";
		if (l == 7) {
			strFront = strFront + "第" + testtime.substring(6) + "套";
		}

		return strFront;
	}
	
	
	//顶部左侧返回按钮监听
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	//顶部右侧分享按钮监听
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The title buttons are hidden while ShareButtonProcess runs, and it hides and
			// restores them again around its own capture.
			btn_title_right.setVisibility(View.GONE);
			btn_title_left.setVisibility(View.GONE);
			ShareButtonProcess();
			btn_title_right.setVisibility(View.VISIBLE);
			btn_title_left.setVisibility(View.VISIBLE);
		
		}
	};
	
	
	
	private void showDownloadList()
	{
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		startActivity(intent);
	}

	
	
	/**
	 * 切换选中按钮的样式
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
	 * The shared list is replaced only when the response has entries, so an empty reply keeps the
	 * previous list. Success and error both post message 2, so setView then runs on whatever list
	 * is held and throws if that list is empty.
	 */
	private void GetNewTypeData(){
		ExeProtocol.exe(new PrefixRequest(mPrefix,mindex), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				PrefixResponse classResponse = (PrefixResponse) bhr;
				if (classResponse.listWritting.size() > 0) {
					DataManager.Instance().myPrefixList.clear();
					// Any code holding the old list object keeps the old contents, because the
					// field is pointed at the response's list rather than filled in place.
					DataManager.Instance().myPrefixList = classResponse.listWritting;
				}
					Message message = handler.obtainMessage(2,	Integer.valueOf(0));
					handler.sendMessage(message);
			}
			@Override
			public void error() {
				Message message = handler.obtainMessage(2,	Integer.valueOf(0));
				handler.sendMessage(message);
			}
		});
	}
	
	/**
	 * Draws the view as it is at that moment into a bitmap of its current width and height and
	 * writes it to filePath as PNG. The 100 quality value has no effect for lossless PNG.
	 */
	private void getScreenHot(View v,String filePath) {
		try {
			// createBitmap throws for a zero width or height, so a view that is not yet laid out
			// writes no file; the outer catch only prints the error.
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(filePath);

			} catch (FileNotFoundException e) {
				// A path that cannot be opened becomes an InvalidParameterException, which the
				// outer catch here also just prints, so callers get no sign of failure.
				throw new InvalidParameterException();
			}
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds knapp/cet4/prefix under external storage when it is mounted, and otherwise under the
	 * app's files directory. mkdir() is called one level at a time because it does not create parents.
	 */
	public String getScreenHot() {
		String sdDir = null;

		String state = Environment.getExternalStorageState();
		// 判断SD卡是否存在
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File sdDir01 = Environment.getExternalStorageDirectory();
			sdDir = sdDir01.toString() + "/knapp";
			File mkPath01 = new File(sdDir);
			if (!mkPath01.exists())
				mkPath01.mkdir();
			
			sdDir = mkPath01.toString() + "/" + "cet4";
			File path0 = new File(sdDir);
			if (!path0.exists())
				path0.mkdir();
			
			sdDir = (sdDir) + "/" + "prefix";
			File path = new File(sdDir);
			if (!path.exists())
				path.mkdir();

		} else {

			File sdDir02 = getFilesDir();
			sdDir = sdDir02.toString() + "/knapp";
			File mkPath02 = new File(sdDir);
			if (!mkPath02.exists())
				mkPath02.mkdir();
			
			
			sdDir = mkPath02.toString() + "/" + "cet4";
			File path1 = new File(sdDir);
			if (!path1.exists())
				path1.mkdir();
			
			sdDir = (sdDir) + "/prefix";
			File path2 = new File(sdDir);
			if (!path2.exists())
				path2.mkdir();
		}
		// The image is named "<id>.<prefix>.png" from the current entry, so id 3 with prefix
		// "anti" gives ".../prefix/3.anti.png". Any older file with that name is deleted first. If
		// prefixIndex is outside the list, no capture is made and only the directory path is
		// returned.
		if(prefixIndex<DataManager.Instance().myPrefixList.size()){
		sdDir = sdDir +"/"+ DataManager.Instance().myPrefixList.get(prefixIndex).id +"."+ DataManager.Instance().myPrefixList.get(prefixIndex).prefix + ".png";
		File imgFile = new File(sdDir);
		if (imgFile.exists()) {
			imgFile.delete();
		}
		// The title buttons are hidden during the capture of ll_prefix and shown again afterward.
		btn_title_right.setVisibility(View.GONE);
		btn_title_left.setVisibility(View.GONE);
		getScreenHot(ll_prefix,sdDir);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_left.setVisibility(View.VISIBLE);}
		return sdDir;
	}
	
    public void ShareButtonProcess() {
    	// Runs the capture first so its file path can serve as the share image.
    	String sdDir = getScreenHot();
		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		// Title and text both come from the first listSystemInfo entry, content followed by its
		// share URL, so that list must not be empty when the share button is pressed.
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent + DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(msgTitle);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(msgURL);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(msgText);
		// imagePath是本地的图片路径，除Linked-In外的所有平台都支持这个字段
		String iamgepath = ConfigManager.Instance(this).loadString("sharepath");
		// A non-empty "sharepath" stored in ConfigManager overrides the fresh capture, and the
		// captured file is used only when that setting is empty.
		if(iamgepath.equals(""))iamgepath = sdDir;
		
		oks.setImagePath(iamgepath);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(msgURL);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(msgText);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(msgURL);
		oks.setAddress("示例考试-英语四级");
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
			// A latitude of exactly 0.0 is treated as "no location", so neither coordinate is
			// attached in that case.
			if(AMapLocalParam.mLocationLat!=0.0F)
			{
				oks.setLatitude(AMapLocalParam.mLocationLat);//纬度
				oks.setLongitude(AMapLocalParam.mLocationlng);//经度
			}
		// 启动分享GUI
		oks.show(this);
	}
}
