/*
 * Shows the details of word prefixes, one at a time, from a list held in the shared DataManager
 * singleton. onCreate reads the prefix and index extras, builds four slide animations and a fling
 * detector, then calls GetNewTypeData. That request fills DataManager's myPrefixList and posts
 * message 2 to the handler, which calls setView to draw the entry at prefixIndex. Flings, or taps
 * on the header, change prefixIndex through doResult, which redraws and slides the panel. A
 * delayed handler message then draws the page again after the 500 ms slide. The tp callback looks
 * up selected English words in the WordCard when the network is up.
 */
package com.telnonix.english.cet4.activity.questionbank.words;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.adapter.questionbank.PrefixDetailSubAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.PrefixRequest;
import com.telnonix.english.cet4.protocol.PrefixResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;

/**
 * 前缀详情
 * 
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class PrefixDetailActivity extends BasisActivity implements AdapterView.OnItemClickListener{
	private static final String TAG = PrefixDetailActivity.class.getName();
	private TextView testTitleTextView;
	private LinearLayout title_base_linearlayout1;
	private Button btn_title_left;
	/**
	 * Pop-up card that shows a word lookup; tp hides it on each new selection and shows it only
	 * while a lookup runs.
	 */
	private WordCard wordCard;
	private TextPage tp_title;
	private TextPage tp_text;
	private TextPage tp_comment;
	private TextPageSelectTextCallBack tpstCallBack;
	private GestureDetector gestureDetector;

	public ListView test_listA;
    public PrefixDetailSubAdapter testAdapterA;
    
    /**
     * The panel that every slide animation moves.
     */
    public LinearLayout ll_prefix_detail;
    // 左滑动
 	private Animation myAnimation_Translate_From_left,myAnimation_Translate_To_left;
  	// 右滑动
 	private Animation myAnimation_Translate_From_right,myAnimation_Translate_To_right;
 										
	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;
	
	public TextView tv_prefix;
    public TextView tv_useful;
    public TextView tv_id;
    public LinearLayout ll_prefix_header;
	/**
	 * Bound to the same header view as ll_prefix_header, so a tap anywhere on the header moves to
	 * the next prefix.
	 */
	private LinearLayout ll_to_left;
	public ImageView im_to_left;
    private Button backButton;
	private DownloadManager mDownloadManager;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	private Animation rightinAnimation;
	private Animation rightoutAnimation;
	private Animation lefinAnimation;
	private Animation leftoutAnimation;
	private CustomDialog wettingDialog;
	
	/**
	 * 向右划动，切换到下一个词根
	 */
	final int RIGHT=0;
	/**
	 * 向左划动，切换到上一个词根
	 */
	final int LEFT=1;
	/**
	 * Handles text selected in a TextPage. setView copies it into tpstCallBack.
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		
		@Override
		public void selectTextEvent(String word, String before, String after,String left,String right,String page) {
			// The card is hidden first, so a rejected selection or a missing network leaves no
			// stale lookup on screen.
			wordCard.setVisibility(View.GONE);
			// matches() must cover the whole string, so "abc" passes while "ab1" or "a-b" fail. An
			// empty selection also passes.
			if (word.matches("^[a-zA-Z]*")) {//判断输入的是英文不是
				if (CheckNetWork.isNetworkAvailable(PrefixDetailActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word,before,after,left,right,page);
				} else {
					Toast.makeText(PrefixDetailActivity.this, R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}
			}else {
				CustomToast.showToast(PrefixDetailActivity.this, R.string.play_please_take_the_word, 1000);
			}
			
		}
		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int paragraph) {
			

		}

	};
	String strYear;
	String mPrefix;
	String year="";
	String title2="";
	String root="";
	/**
	 * Index sent with the server request, taken from the "index" extra or 0 if absent.
	 */
	int mindex=0;
	/**
	 * Position of the displayed entry in DataManager's myPrefixList. doResult keeps it within
	 * 0..size-1.
	 */
	int prefixIndex=0;
	private int curView = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prefix_detail_in_new);
		StatusBarUtils.setTranslucentStatus(this);
		// Both extras become the parameters of the PrefixRequest in GetNewTypeData.
		mindex = this.getIntent().getIntExtra("index", 0);
		mPrefix = this.getIntent().getStringExtra("prefix");
		// Arguments are fromX, toX, fromY, toY as fractions of the parent width. This one moves
		// the panel from 0 to 1.0, sliding it out to the right.
		myAnimation_Translate_From_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_From_left.setDuration(500L);
		myAnimation_Translate_From_left
				.setInterpolator(AnimationUtils.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));

	
		// Moves the panel from -1.0 to 0, so it slides in from the left edge.
		myAnimation_Translate_To_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_To_right.setDuration(500L);
		myAnimation_Translate_To_right
				.setInterpolator(AnimationUtils.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));

		// Uses the same -1.0 to 0 slide-in from the left as myAnimation_Translate_To_right.
		myAnimation_Translate_To_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_To_left.setDuration(500L);
		myAnimation_Translate_To_left
				.setInterpolator(AnimationUtils.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));

	
		// Moves the panel from 0 to -1.0, sliding it out to the left.
		myAnimation_Translate_From_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_From_right.setDuration(500L);
		myAnimation_Translate_From_right
				.setInterpolator(AnimationUtils.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));

		GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				// Only the horizontal distance picks the direction; for example, a fling starting
				// at x=100 and ending at x=300 gives x=200, a RIGHT result.
				float x = e2.getX() - e1.getX();// 结束位置的X坐标-开始位置的X坐标>0
												// 则说明手势是从左往右滑
				float y = e2.getY() - e1.getY();// 结束位置的Y坐标-开始位置的Y坐标>0
												// 则说明手势是从上到下的滑动
				if (x > 0) {
					// RIGHT advances to the next prefix.
					doResult(RIGHT);
				} else if (x < 0) {

					doResult(LEFT);
				}
				// The fling counts as consumed even when x is exactly 0 and nothing changes.
				return true;
			}

		};
		gestureDetector = new GestureDetector(this, listener);
		findView();
        CustomToast.showToast(this, "尝试向左右划动单词头部固定区域，可以切换词根！", 5000);
		// Runs after findView, because the handler message it posts calls setView, which needs the
		// views already looked up.
		GetNewTypeData();
	}

    /**
	 * 切换到下一个词根时的动画
	 */
	public void AnimationFromLeft() {
		// The panel slides out to the right over 500 ms.
		ll_prefix_detail.startAnimation(myAnimation_Translate_From_left);// 开始动画

		Message msg = new Message();
		msg.what = 1;
		// The delay matches the 500 ms duration, so message 1 redraws and slides the panel back in
		// from the left once the slide-out ends.
		handler.sendMessageDelayed(msg, 500L);
	}

	public void AnimationToRight() {
		ll_prefix_detail.startAnimation(myAnimation_Translate_To_right);// 开始动画
	}

	public void AnimationToLeft() {
		ll_prefix_detail.startAnimation(myAnimation_Translate_To_left);// 开始动画
	}

	/**
	 * 切换到上一个词根时的动画
	 */
	public void AnimationFromRight() {
		// The panel slides out to the left over 500 ms.
		ll_prefix_detail.startAnimation(myAnimation_Translate_From_right);// 开始动画

		Message msg = new Message();
		msg.what = 4;
		// Message 4 redraws the page after the slide-out, with no slide-in animation.
		handler.sendMessageDelayed(msg, 500L);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach here, so flings over views that consume
		// touches do not switch prefixes.
		return gestureDetector.onTouchEvent(event);
	}
	/**
	 * Moves prefixIndex one step and, only if the new index lies inside the list, redraws and
	 * animates. Otherwise it clamps the index back and does nothing else.
	 */
	public void doResult(int what) {
		switch (what) {
		case RIGHT:
			prefixIndex++;
			if (prefixIndex < DataManager.Instance().myPrefixList.size() ) {
				setView();
				AnimationFromLeft();
			}else{//超出范围停在最后一个
				// Example: with 3 entries and prefixIndex 2, the increment gives 3, which fails
				// the check, so it returns to 2. An empty list would give -1 here, and setView's
				// range check then skips drawing.
				prefixIndex=DataManager.Instance().myPrefixList.size()-1;
			}
			break;
		case LEFT:
			prefixIndex--;
			if (prefixIndex >= 0) {
				setView();
				AnimationFromRight();
			}  else{//超出范围停在第一个
				// At the first entry, the decrement gives -1, which is reset to 0 with no redraw.
				prefixIndex=0;
			}
	
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * Starts DownloadService with an explicit intent that has no extras.
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void findView() {
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.close_prefix);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		tp_title = (TextPage) findViewById(R.id.tp_title);
		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_comment = (TextPage) findViewById(R.id.tp_comment);
		tv_prefix=(TextView) findViewById(R.id.tv_prefix);
		tv_useful=(TextView) findViewById(R.id.tv_useful);
		tv_id = (TextView) findViewById(R.id.tv_id);

		ll_prefix_header=(LinearLayout) findViewById(R.id.ll_prefix_header);
		test_listA = (ListView) findViewById(R.id.test_listA);
		ll_prefix_detail=(LinearLayout) findViewById(R.id.ll_prefix_detail);
		// Same view id as ll_prefix_header.
		ll_to_left=(LinearLayout) findViewById(R.id.ll_prefix_header);
		im_to_left=(ImageView) findViewById(R.id.im_to_left);
	}

	public void setView() {
		tpstCallBack = tp;
		// The range check makes an empty or not-yet-loaded list leave the header and list
		// unchanged.
		if (prefixIndex >= 0 && prefixIndex < DataManager.Instance().myPrefixList.size()) {
			tv_prefix.setText(DataManager.Instance().myPrefixList.get(prefixIndex).prefix);
			tv_useful.setText(DataManager.Instance().myPrefixList.get(prefixIndex).useful);
			tv_id.setText("NO."+DataManager.Instance().myPrefixList.get(prefixIndex).id);

			// A new adapter is made on each call, so the list always shows only the current
			// entry's classContentList.
			testAdapterA = new PrefixDetailSubAdapter(this);
			testAdapterA.setBanners(DataManager.Instance().myPrefixList.get(prefixIndex).classContentList);
			testAdapterA.notifyDataSetChanged();
			test_listA.setAdapter(testAdapterA);
		}
		// The listeners are attached here instead of in findView, so they are bound again each
		// time the page is drawn.
		btn_title_left.setOnClickListener(backOnClickListener);
		ll_to_left.setOnClickListener(toLeftOnClickListener);
		im_to_left.setOnClickListener(toLeftOnClickListener);
	}


	/**
	 * Formats a code of digits into year, month and optional set number. For example, "123456"
	 * gives "1234年56月" and "1234567" gives "1234年56月第7套". Under 6 characters it gives "". At 8 or
	 * more it gives only the year and month.
	 */
	public String TransTextTime(String year) {
		int len = year.length();
		String strYear = "";
		if (len >= 6) {
			strYear = year.substring(0, 4) + "年" + year.substring(4, 6) + "月";
		}
		if (len == 7) {
			strYear = strYear + "第" + year.substring(6) + "套";
		}
		return strYear;
	}

	/**
	 * 设置选项按钮的选中样式
	 */
	void toAPage() {
		// Marks one option button as selected with the "over" background and resets the other
		// three. The toBPage, toCPage and toDPage methods follow the same pattern. A button that
		// is null is skipped.
		if (null != btn_a) {
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (null != btn_b) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_c) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_d) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toBPage() {
		if (null != btn_a) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_b) {
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (null != btn_c) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_d) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toCPage() {
		if (null != btn_a) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_b) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_c) {
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (null != btn_d) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toDPage() {
		if (null != btn_a) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_b) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_c) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (null != btn_d) {
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}
	// 返回按钮事件
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	// 切换到下一个词根
	private View.OnClickListener toLeftOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap goes to the next prefix, the same as a left-to-right fling.
			doResult(RIGHT);
		}
	};
	// 分享按钮事件
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 点击分享跳出窗口
			ShareButtonProcess();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/*** 分享按钮事件 */
	public void ShareButtonProcess() {
		{
			try {
				// showAppPageWindowDialog declares ParseException. A failure is only printed, and
				// no dialog appears.
				DialogThridUtils.showAppPageWindowDialog(PrefixDetailActivity.this,true,true);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created when the activity object is built, so its messages run on that thread and can safely
	 * update views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {


			// Sent 500 ms after AnimationFromLeft: draws the page and slides it in from the left.
			case 1:
				setView();
				AnimationToRight();
				break;
			// Sent by GetNewTypeData on both success and error, so the first entry is drawn once
			// the request ends, whatever its outcome.
			case 2:
				setView();
				AnimationToLeft();
				break;

			case 3:
				setView();
				AnimationToRight();
				break;
			// Sent 500 ms after AnimationFromRight.
			case 4:
				setView();
			case 5:
				setView();
				break;
			}
		}
	};
	/**
	 * 从服务器获取新的数据
	 */
	private void GetNewTypeData() {

		// The response callbacks do not touch views directly. They post message 2 so that drawing
		// happens through the handler.
		ExeProtocol.exe(new PrefixRequest(mPrefix,mindex), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				PrefixResponse WritingList = (PrefixResponse) bhr;

				// An empty response keeps whatever list DataManager already holds. A non-empty one
				// replaces the shared list object that other code reading DataManager will also
				// see.
				if (WritingList.listWritting.size() > 0) {
					DataManager.Instance().myPrefixList.clear();
					DataManager.Instance().myPrefixList = WritingList.listWritting;
				}

				Message msg = handler.obtainMessage(2,0);
				handler.sendMessage(msg);

			}

			@Override
			public void error() {
				// A failed request still draws whatever list DataManager already holds, starting
				// at prefixIndex 0.
				Message msg = handler.obtainMessage(2, 0);
				handler.sendMessage(msg);
			}
		});


	}

}
