/*
 * Shows one CET-4 writing exercise whose fields all arrive as Intent extras. onCreate copies them
 * into a local Writting, then findView binds the views and slide animations, and setView fills
 * three TextPage panes (question, question plus model essay, and comment) and the optional image.
 * The panes sit in a ViewFlipper. The A, B and C buttons switch the displayed child, record it in
 * curView and restyle the tab buttons through toAPage, toBPage and toCPage. Text selected in any
 * pane goes through the shared callback tp, which opens a WordCard lookup for letter-only
 * selections when the network is available. findView must run before setView, which uses the views
 * it binds.
 */
package com.telnonix.english.cet4.activity.questionbank.writting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.other.WeMediaActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

/**
 * 作文练习
 *
 */
public class WrittingMainActivity extends BasisActivity implements
		AdapterView.OnItemClickListener {
	private final static String TAG = WrittingDetailActivity.class.getName();
	private Button btn_title_left;
	private Button btn_title_right;
	/**
	 * Built from this activity's own Intent extras, not from the shared DataManager copy that the
	 * explanation screen reads, so each instance holds its own exercise.
	 */
	private Writting writting;
	private TextPage tp_text, tp_title, tp_comment;
	private TextView testTitleTextView;
	private LinearLayout title_base_linearlayout1;

	private CustomDialog wettingDialog;
	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;
	private LinearLayout btn_new_media;
	private WordCard wordCard;
	private Button tv_title_name;
	private ViewFlipper container;

	private Animation lefinAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;
	private Animation rightoutAnimation;

	/**
	 * Index of the ViewFlipper child on screen; the A, B and C buttons set it to 0, 1 or 2.
	 */
	private int curView = 0;

	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	String strYear;
	private TextPageSelectTextCallBack tpstCallBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writting_detail);
		// 取出 ID
		writting = new Writting();
		// getStringExtra returns null for a missing key. The caller must supply compname,
		// question, text, compnum and imagename, because setView and TransTextTime call methods on
		// them.
		writting.id = this.getIntent().getStringExtra("id");
		writting.compnum = this.getIntent().getStringExtra("compnum");
		writting.senindex = this.getIntent().getStringExtra("senindex");
		writting.compname = this.getIntent().getStringExtra("compname");
		writting.text = this.getIntent().getStringExtra("text");
		writting.text_cn = this.getIntent().getStringExtra("text_cn");
		writting.comment = this.getIntent().getStringExtra("comment");
		writting.question = this.getIntent().getStringExtra("question");
		writting.titlename = this.getIntent().getStringExtra(
				"titlename");
		writting.categoryid = this.getIntent().getStringExtra(
				"categoryid");
		writting.categoryname = this.getIntent().getStringExtra(
				"categoryname");
		writting.comment = this.getIntent().getStringExtra("comment");
		writting.imagename = this.getIntent().getStringExtra(
				"imagename");
		writting.is_valid = this.getIntent().getStringExtra("is_valid");
		writting.date_recorded = this.getIntent().getStringExtra(
				"date_recorded");
		writting.app = this.getIntent().getStringExtra("app");
		writting.order = this.getIntent().getStringExtra("order");

		findView();
		setView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	public void findView() {

		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_comment = (TextPage) findViewById(R.id.tp_comment);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		// Only A, B and C get listeners here. btn_d is never looked up, so it stays null and the
		// null checks in the toXPage methods skip it.
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);

		btn_new_media = (LinearLayout) findViewById(R.id.btn_new_media);
		// The media entry is hidden, though its click handler is still attached.
		btn_new_media.setVisibility(View.GONE);
		btn_new_media.setOnClickListener(newMediaOnClickListener);
		tp_title = (TextPage) findViewById(R.id.tp_title);
		rv_img = (ImageView) findViewById(R.id.rv_img);
		rv_img1 = (ImageView) findViewById(R.id.rv_img1);

		// 左右进入
		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);

		// The flipper starts on child 0 and uses one in/out animation pair for every change,
		// whichever tab is chosen.
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

	}

	ImageView rv_img, rv_img1;
	String year = "";
	String title2 = "";
	String root = "";
	int index = 0;

	public void setView() {
		//页面初始化----设置TextPage的回调,现在做TextPage的回调处理 ---行为管理
		tpstCallBack = tp;
		
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);

		tv_title_name.setText(writting.compname.replace("", ""));

		tp_title.setText(writting.question);
		tp_title.AttributeSet(
				writting.compnum,
				TransTextTime(writting.compnum),
				"cet4_writting_question",
				writting.senindex + "");
		// 回调，主要来控制是否返回"查单词"
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);
		// The main pane repeats the question, then shows the model essay under "经典例文：" with each
		// "++" turned into a line break. Unlike the explanation screen, existing CRLFs in the text
		// are kept.
		tp_text.setText("作文题目：\r\n\r\n" + writting.question + "\r\n\r\n经典例文：\r\n"
				+ writting.text.replace("++", "\r\n"));

		tp_text.AttributeSet(
				writting.compnum,
				TransTextTime(writting.compnum),
				"cet4_writting_text",
				writting.senindex + "");
		// 回调，主要来控制是否返回"查单词"
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		tp_comment.setText(writting.comment);
		// All three panes share the same compnum and date; only the source key differs (question,
		// text or comment).
		tp_comment.AttributeSet(
				writting.compnum,
				TransTextTime(writting.compnum),
				"cet4_writting_comment",
				writting.senindex + "");
		// 回调，主要来控制是否返回"查单词"
		tp_comment.setTextpageSelectTextCallBack(tpstCallBack);
		// An image is shown only when imagename is neither empty nor "无". Both image views then
		// load the same jpg named after imagename, stretched with FIT_XY; otherwise both are
		// hidden.
		if (!writting.imagename.equals("") && !writting.imagename.equals("无")) {

			rv_img.setScaleType(ImageView.ScaleType.FIT_XY);
			Picasso.get().load(
					"https://www.exam-assets.example/img/info/writting/cet4/"
							+ writting.imagename + ".jpg").into(rv_img);
			rv_img1.setScaleType(ImageView.ScaleType.FIT_XY);
			Picasso.get().load(
					"https://www.exam-assets.example/img/info/writting/cet4/"
							+ writting.imagename + ".jpg").into(rv_img1);
			rv_img.setVisibility(View.VISIBLE);
			rv_img1.setVisibility(View.VISIBLE);
		} else {
			rv_img.setVisibility(View.GONE);
			rv_img1.setVisibility(View.GONE);
		}

	}

	/*
	 * 对时间字符串处理
	 */
	public String TransTextTime(String string) {
		String time = "";
		if (string.length() >= 6) {
			time = string.substring(0, 4) + "年" + string.substring(4, 6)
					+ "月" ;
		}
		if (string.length() == 7) {
			time += "第" + string.substring(6) + "套";
		}
		return time;
	}

	// 文章单词查 查成功回调
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		public void selectParagraph(int index) {
			
		};

		@Override
		public void selectTextEvent(String selectt, String selectChineset,
				String cetlevel, String compnum, String compname,
				String paragraphIndex) {

			// Any earlier card is hidden first. Only selections made entirely of ASCII letters, or
			// an empty one, are looked up, and only when the network is available; otherwise a
			// toast says why.
			wordCard.setVisibility(View.GONE);
			if (selectt.matches("^[a-zA-Z]*")) {
				if (CheckNetWork.isNetworkAvailable(WrittingMainActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(selectt, selectChineset, cetlevel,
							compnum, compname, paragraphIndex);
				} else {
					Toast.makeText(WrittingMainActivity.this,
							R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				CustomToast.showToast(WrittingMainActivity.this,
						R.string.play_please_take_the_word, 1000);
			}
		}
	};

	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}
	};

	/**
	 * Marks A as selected with the highlighted background and resets the others to the plain one.
	 * Each button is null-checked, so an absent button is skipped. toBPage, toCPage and toDPage
	 * follow the same pattern for their own button.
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

	private View.OnClickListener AOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Hiding the word card on a tab switch keeps a lookup from the previous pane from
			// covering the new one. The child index and curView are set together so they stay in
			// step.
			wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};

	private View.OnClickListener BOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		wordCard.setVisibility(View.GONE);
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};

	private View.OnClickListener COnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		wordCard.setVisibility(View.GONE);
				container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};

	private View.OnClickListener DOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();

		}
	};


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	private View.OnClickListener newMediaOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Opens the media screen on top of this one.
			Intent intent = new Intent();
			intent.setClass(WrittingMainActivity.this, WeMediaActivity.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	private View.OnClickListener downOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};

	/**
	 * Opens the share dialog. A ParseException it throws is printed, and the screen stays as it
	 * is.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.showAppPageWindowDialog(WrittingMainActivity.this, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
