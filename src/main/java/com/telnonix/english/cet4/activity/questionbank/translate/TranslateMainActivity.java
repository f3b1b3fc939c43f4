/*
 * Shows one translation exercise, passed in through the launching Intent's extras, as three
 * TextPage views held in a ViewFlipper: the question, the question with its answer text, and the
 * comment. onCreate copies the extras into a Writting object, then findView binds the widgets and
 * animations, then setView fills the pages; setView must run after findView because it uses the
 * fields findView binds. Buttons A and B flip to pages 0 and 1, while C flips to page 2 only for a
 * logged-in user whose VIP flag is 1, otherwise it opens a VIP dialog or the login flow. Selecting
 * a plain English word on any page shows a WordCard lookup when the network is available, and the
 * right title button opens a share dialog titled with shareTitle.
 */
package com.telnonix.english.cet4.activity.questionbank.translate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.other.WeMediaActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.util.ArrayList;

public class TranslateMainActivity extends BasisActivity {
	private static final String TAG = TranslateDetailActivity.class.getName();
	public ArrayList<Answer> answerList;
	private Button btn_title_left;
	private Button btn_title_right;
	private WordCard wordCard;
	/**
	 * btn_d is never bound in findView, so it stays null here; each toXPage method checks every
	 * button for null before touching it.
	 */
	private Button btn_a, btn_b, btn_c, btn_d;
	private TextPage tp_title, tp_text, tp_comment;
	private LinearLayout btn_new_media;
	private ViewFlipper container;
	private Button tv_title_name;
	private CustomDialog wettingDialog;
	private Animation leftoutAnimation;// 左出动画
	private Animation lefinAnimation;// 左进动画
	private Animation rightoutAnimation;// 右出动画
	private Animation rightinAnimation;// 右进动画
	private TextPageSelectTextCallBack tpstCallBack;
	private LinearLayout title_base_linearlayout1;
	private TextView testTitleTextView;
	private Writting writting;
	Context context ;
	String strYear ;
	String year = "";
	String title2 = "";
	String root = "";
	int index = 0;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	private DownloadManager mDownloadManager;
	private Context mContext;
	/**
	 * Index of the ViewFlipper child last picked by a button; it starts at 0, so the first page
	 * shows on launch.
	 */
	private int curView = 0;
	/**
	 * Set in setView from compname and copied into DialogThridUtils.shareTitle by the share
	 * listener before the dialog opens.
	 */
	public String shareTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translate_detail);
		context = this;
		// Each field comes from a String extra, and a missing extra leaves its field null; setView
		// calls compname.replace, text.replace and TransTextTime(compnum), so those three extras
		// must be present or setView throws NullPointerException.
		writting = new Writting();
		writting.id = getIntent().getStringExtra("id");
		writting.compnum = getIntent().getStringExtra("compnum");
		writting.senindex = getIntent().getStringExtra("senindex");
		writting.compname = getIntent().getStringExtra("compname");
		writting.text = getIntent().getStringExtra("text");

		writting.text_cn = getIntent().getStringExtra("text_cn");
		writting.comment = getIntent().getStringExtra("comment");
		writting.question = getIntent().getStringExtra("question");
		writting.titlename = getIntent().getStringExtra("titlename");
		writting.categoryid = getIntent().getStringExtra("categoryid");
		writting.categoryname = getIntent().getStringExtra("categoryname");
		writting.comment = getIntent().getStringExtra("comment");
		writting.imagename = getIntent().getStringExtra("imagename");
		writting.is_valid = getIntent().getStringExtra("is_valid");
		writting.date_recorded = getIntent().getStringExtra("date_recorded");
		writting.app = getIntent().getStringExtra("app");
		writting.order = getIntent().getStringExtra("order");

		// Order matters: setView reads the views and buttons that findView assigns.
		findView();
		setView();
	}

	/**
	 * 初始化View
	 */
	public void findView() {
		// tp is a field initializer, so it is already built when onCreate runs and tpstCallBack is
		// not null here.
		tpstCallBack = tp;
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		// The right title button is reused as the share button; its click listener is attached in
		// setView.
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);

		btn_new_media = (LinearLayout) findViewById(R.id.btn_new_media);
		btn_new_media.setOnClickListener(newMediaOnClickListener);
		tp_title = (TextPage) findViewById(R.id.tp_title);
		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_comment = (TextPage) findViewById(R.id.tp_comment);

		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		// The flipper starts on child curView (0), and every later setDisplayedChild uses this one
		// in/out pair, whichever direction the user moves.
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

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

	/**
	 * 设置初始化View标题、答案等信息
	 */
	public void setView() {
		tpstCallBack = tp;
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
		shareTitle = writting.compname.replace("", "");
		// The same compname text serves as the title bar label and as the share title.
		tv_title_name.setText(shareTitle);
		tp_title.setText(writting.question);
		// Each page gets compnum, the year-month label built by TransTextTime, a page-type key and
		// senindex as a string; the three pages differ only in the key. A null senindex becomes
		// "null" through the string concatenation.
		tp_title.AttributeSet(writting.compnum, TransTextTime(writting.compnum),
				"cet4_translate_question", "" + writting.senindex);
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);

		// "++" in the stored answer marks a line break and becomes CRLF; the question is repeated
		// as a heading above the answer.
		tp_text.setText(" 标题：" + writting.question + "\r\n\r\n 翻译答案：" + writting.text.replace("++", "\r\n"));
		tp_text.AttributeSet(writting.compnum, TransTextTime(writting.compnum),
				"cet4_translate_text", "" + writting.senindex);
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);

		tp_comment.setText(writting.comment);
		tp_comment.AttributeSet(writting.compnum, TransTextTime(writting.compnum),
				"cet4_translate_comment", "" + writting.senindex);
		tp_comment.setTextpageSelectTextCallBack(tpstCallBack);
	}

	/**
	 * Builds a label from compnum's leading digits: "2016121" (length 7) gives "2016年12月第1套",
	 * "201612" gives "2016年12月", and fewer than 6 characters gives "". Lengths of 8 or more get
	 * only the year and month, and a null compnum throws NullPointerException.
	 */
	public String TransTextTime(String compnum) {
		int length = compnum.length();
		String str = "";
		if (length >= 6) {
			str = compnum.substring(0, 4) + "年" + compnum.substring(4, 6) + "月";
		}
		if (length == 7) {
			str += "第" + compnum.substring(6) + "套";
		}
		return str;
	}

	/**
	 * 答案A点击事件
	 */
	private OnClickListener AOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any open word card is hidden so a lookup popup does not stay over the new page.
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}

	};

	/**
	 * 答案B点击事件
	 */
	private OnClickListener BOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}

	};

	/**
	 * 答案C点击事件
	 */
	private OnClickListener COnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Login is checked first, then the VIP flag; only a VIP value of exactly 1 opens page
			// 2.
			if (AccountManager.Instace(context).checkUserLogin()) {
				if(SettingConfig.Instance(context).isVip() == 1){
					wordCard.setVisibility(View.GONE);
					container.setDisplayedChild(2);
					curView = 2;
					toCPage();
				}else{
					DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", context, true, true);
				}
			}else{
				// A user who is not logged in is sent to login and stays on the current page.
				AccountManager.Instace(context).Login(context);
			}
			
		}

	};

	/**
	 * 答案D点击事件
	 */
	private OnClickListener DOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}

	};
	
	private OnClickListener newMediaOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens WeMediaActivity with an explicit intent and no extras.
			Intent intent = new Intent();
			intent.setClass(TranslateMainActivity.this, WeMediaActivity.class);
			startActivity(intent);
		}

	};

	/**
	 * 答案A页面
	 */
	void toAPage() {
		// Gives the chosen button the highlighted background and selected state, and resets the
		// others; toBPage, toCPage and toDPage follow the same pattern for their own button.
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
	 * 答案B页面
	 */
	void toBPage() {
		// Same as toAPage, but only btn_b is marked selected.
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
	 * 答案C页面
	 */
	void toCPage() {
		// Reached only through the VIP branch of the C listener.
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
	 * 答案D页面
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
	 * 单词卡显示点击事件
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String text, String percent,
				String left, String top, String right, String bottom) {
			// Hidden first so an earlier lookup disappears even when this selection is rejected.
			wordCard.setVisibility(View.GONE);
			// matches() must cover the whole string, so only runs of ASCII letters pass; "word"
			// passes, "don't" or "two words" are rejected, and an empty selection also passes.
			if (text.matches("^[a-zA-Z]*")) {
				// The card is shown only with a network connection; otherwise a short toast asks
				// the user to check the network.
				if (CheckNetWork.isNetworkAvailable(TranslateMainActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(text,percent,left, top, right, bottom);
				} else {
					Toast.makeText(TranslateMainActivity.this,
							R.string.play_check_network,Toast.LENGTH_SHORT).show();
				}
			} else {
				// Selections containing anything other than letters get a prompt to pick a single
				// word instead of a lookup.
				CustomToast.showToast(TranslateMainActivity.this, R.string.play_please_take_the_word, 1000);
			}
		}

		@Override
		@SuppressLint("ShowToast")
		public void selectParagraph(int selectipos) {
		}
	};

	/**
	 * 返回按钮事件
	 */
	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes this screen and returns to the one that started it.
			finish();
		}
	};
	/**
	 * 分享按钮事件
	 */
	private OnClickListener downOnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
    	try {
        	// The static title is assigned before the dialog is shown; a ParseException from the
        	// dialog is only printed.
        	DialogThridUtils.shareTitle = shareTitle;
			DialogThridUtils.showAppPageWindowDialog(TranslateMainActivity.this, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    }
};
/**
 * Opens the same share dialog but does not update DialogThridUtils.shareTitle first, so that field
 * keeps whatever value it last had.
 */
public void ShareButtonProcess() {
	try {
		DialogThridUtils.showAppPageWindowDialog(TranslateMainActivity.this, true, true);
	} catch (ParseException e) {
		e.printStackTrace();
	}
}
}
