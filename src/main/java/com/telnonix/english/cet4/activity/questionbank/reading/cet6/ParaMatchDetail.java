/*
 * Shows a paragraph-matching reading exercise: it reads the current section from the DataManager
 * singleton, splits its double-plus-separated questions, explanations and comma-separated answers
 * into ParaMatch entries numbered from 36, and shows the original paragraphs in a SubduanSynView.
 * One fragment per question is paged in a ViewPager, and a grid of ten number labels jumps between
 * pages and marks the current one. onCreate calls ini, findView, setView, addListener, initView,
 * initListener and initData in that order. ini fills mParaMatchList, and setView sets paralength;
 * initData needs both. A phone-state listener is registered in ini and removed in onDestroy.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.cet6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentHostCallback;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.adapter.questionbank.BaseViewPagerAdapter;
import com.telnonix.english.cet4.entity.ParaMatch;
import com.telnonix.english.cet4.entity.RParaMatch;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.SubduanSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each question page and each number label is tied by position: page index equals question number
 * minus 36, so only pages 0 to 9 have a label in the grid.
 */
public class ParaMatchDetail extends FragmentActivity {
	// 当前模块页面
	private Context mContext;
	// 进入答题页面
	private LinearLayout ll_start_to_do;
	// 单词卡
	private WordCard wordCard;
	// 选项卡对象
	private LinearLayout option_card;
	// 展开选项卡对象
	private LinearLayout ll_question_num;
	// 展开选项卡标题
	private TextView tv_number;
	// 展开选项卡最外层节点布局对象
	private LinearLayout ll_pm_course_btn;
	// 试题解析对象
	private LinearLayout ll_pm_analysis;
	// 试题解析最外层节点布局对象
	private LinearLayout ll_pm_analysis_btn;
	// 正确答案对象
	private LinearLayout ll_pm_answer;
	// 正确答案最外层节点布局对象
	private LinearLayout ll_pm_answer_btn;
	// 展开题号选项卡的开关
	private int num_flag = 0;
	private int answer_flag = 0;
	private int analysis_flag = 0;
	private int op_card_flag = 0;
	// 开始做题按钮
	private Button btn_start_to_do;
	// 本模块返回按钮
	private Button btn_title_left;
	// 标题
	private Button tv_title_name;
	// 分享按钮
	private Button btn_title_right;
	// 单词
	private Button btn_title_word;
	// 收起选项卡按钮
	private ImageButton btn_op_gone;
	// 学习记录对象
	private StudyRecordInfo studyRecordInfo;
	// 获得设备信息对象
	private GetDeviceInfo getDeviceInfo;
	// 当前段文
	private SubduanSynView currentTextViewPMOriginal = null;
	// ViewPager
	private BaseViewPagerAdapter mBaseViewPagerAdapter;

	private FragmentHostCallback<?> mHost;

	private List<ImageFragment> mFragmentList;

	/**
	 * Holds one ImageFragment page per ParaMatch entry, in list order.
	 */
	ViewPager mViewPager;

	/**
	 * Scrolled back to the top once, the first time the window gains focus.
	 */
	ScrollView mNoHorizontalScrollView;

	/**
	 * Page counter that shows the selected page over the page total.
	 */
	TextView mTextView;

	private String year;

	private String title;

	private String LessonId;

	private String TitleName;

	private ImageButton btn_op_up;

	private TextView tv_rig_ans36;
	// 原文
	private TextView tv_pm_question36;
	// 解析
	private TextView tv_ana36;
	// 正确答案
	private TextView tv_ans36;
	// 题号
	private TextView tv_36;

	private RelativeLayout ll_36;

	private TextView tv_37;

	private RelativeLayout ll_37;

	private TextView tv_38;

	private RelativeLayout ll_38;

	private TextView tv_39;

	private RelativeLayout ll_39;

	private TextView tv_40;

	private RelativeLayout ll_40;

	private TextView tv_41;

	private RelativeLayout ll_41;

	private TextView tv_42;

	private RelativeLayout ll_42;

	private TextView tv_43;

	private RelativeLayout ll_43;

	private TextView tv_44;

	private RelativeLayout ll_44;

	private TextView tv_45;

	private RelativeLayout ll_45;

	private LinearLayout ll_rig_answer;
	/**
	 * Taken from DataManager.Instance().rParaMatch in ini; setView splits its original and
	 * translation fields into paragraphs.
	 */
	public RParaMatch sectionrparaMacth;
	/**
	 * Built in ini, one entry per double-plus-separated question, and also stored on
	 * DataManager.Instance().mParaMatchList.
	 */
	private ArrayList<ParaMatch> mParaMatchList;
	private int paralength;// 段落的长度
	LinearLayout linear_layout_finish;

	public String shareTitle = "";// 分享专用的标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_para_match_main);
		// 设置状态栏样式
		StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
		// 初始化数据
		ini();
		// 获取所需要的视图
		findView();
		// 设置相应视图的信息，如内容，颜色等状态
		setView();
		// 添加监听器
		addListener();
		// These three run after setView because initData sizes each fragment with paralength,
		// which setView sets, and builds one fragment per entry of mParaMatchList, which ini
		// fills.
		initView();
		initListener();
		initData();
	}

	/**
	 * Moves the scroll view to its top-left corner; onWindowFocusChanged calls it only on the
	 * first focus.
	 */
	private void scroll() {
		mNoHorizontalScrollView.scrollTo(0, 0);
	}

	private MyPhoneStateListener phoneStateListener;

	@Override
	protected void onDestroy() {
		// Stops call-state callbacks with LISTEN_NONE before the activity goes away, then drops
		// the reference so this block runs at most once.
		if (phoneStateListener != null) {
			TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
		super.onDestroy();
	}

	/**
	 * Set to false on the first focus gain, so later focus changes, such as returning from a
	 * dialog, leave the scroll position alone.
	 */
	private boolean first = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Scrolling is done here, not in onCreate, because the layout has been measured by the
		// time the window first has focus.
		if (hasFocus && first) {
			first = false;
			scroll();
		}
	}

	private void initListener() {

		// Keeps the counter and the ten number labels in step with the page shown, whether the
		// user swipes or taps a label.
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The label shows the page number over the page count, so position 2 gives "3/10"
				// when there are ten pages.
				mTextView.setText(String.format("%d/%d", position + 1, mFragmentList.size()));
				// Every label is first reset to black text on the btn_selected background, so the
				// label of the page left behind loses its highlight before the new one gets it.
				tv_36.setTextColor(getResources().getColor(R.color.black));
				tv_37.setTextColor(getResources().getColor(R.color.black));
				tv_38.setTextColor(getResources().getColor(R.color.black));
				tv_39.setTextColor(getResources().getColor(R.color.black));
				tv_40.setTextColor(getResources().getColor(R.color.black));
				tv_41.setTextColor(getResources().getColor(R.color.black));
				tv_42.setTextColor(getResources().getColor(R.color.black));
				tv_43.setTextColor(getResources().getColor(R.color.black));
				tv_44.setTextColor(getResources().getColor(R.color.black));
				tv_45.setTextColor(getResources().getColor(R.color.black));

				tv_36.setBackgroundResource(R.drawable.btn_selected);
				tv_37.setBackgroundResource(R.drawable.btn_selected);
				tv_38.setBackgroundResource(R.drawable.btn_selected);
				tv_39.setBackgroundResource(R.drawable.btn_selected);
				tv_40.setBackgroundResource(R.drawable.btn_selected);
				tv_41.setBackgroundResource(R.drawable.btn_selected);
				tv_42.setBackgroundResource(R.drawable.btn_selected);
				tv_43.setBackgroundResource(R.drawable.btn_selected);
				tv_44.setBackgroundResource(R.drawable.btn_selected);
				tv_45.setBackgroundResource(R.drawable.btn_selected);
				// Asks the fragment now on screen to set its view each time its page is selected.
				mFragmentList.get(position).setView();

				// Position 0 lights label 36, position 1 lights label 37, and so on up to position
				// 9 and label 45, using the current_op_bg background and white text.
				switch (position) {
					case 0:
						tv_36.setBackgroundResource(R.drawable.current_op_bg);
						tv_36.setTextColor(getResources().getColor(R.color.white));
						break;
					case 1:
						tv_37.setBackgroundResource(R.drawable.current_op_bg);
						tv_37.setTextColor(getResources().getColor(R.color.white));
						break;
					case 2:
						tv_38.setBackgroundResource(R.drawable.current_op_bg);
						tv_38.setTextColor(getResources().getColor(R.color.white));
						break;
					case 3:
						tv_39.setBackgroundResource(R.drawable.current_op_bg);
						tv_39.setTextColor(getResources().getColor(R.color.white));
						break;
					case 4:
						tv_40.setBackgroundResource(R.drawable.current_op_bg);
						tv_40.setTextColor(getResources().getColor(R.color.white));
						break;
					case 5:
						tv_41.setBackgroundResource(R.drawable.current_op_bg);
						tv_41.setTextColor(getResources().getColor(R.color.white));
						break;
					case 6:
						tv_42.setBackgroundResource(R.drawable.current_op_bg);
						tv_42.setTextColor(getResources().getColor(R.color.white));
						break;
					case 7:
						tv_43.setBackgroundResource(R.drawable.current_op_bg);
						tv_43.setTextColor(getResources().getColor(R.color.white));
						break;
					case 8:
						tv_44.setBackgroundResource(R.drawable.current_op_bg);
						tv_44.setTextColor(getResources().getColor(R.color.white));
						break;
					case 9:
						tv_45.setBackgroundResource(R.drawable.current_op_bg);
						tv_45.setTextColor(getResources().getColor(R.color.white));
						break;
					// A position of 10 or more has no label; only the counter is rewritten, with
					// the same text it already received above.
					default:
						mTextView.setText(String.format("%d/%d", position + 1, mFragmentList.size()));
						break;
				}

			}

		});

	}

	private void initView() {

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mTextView = (TextView) findViewById(R.id.tv_page);
		mNoHorizontalScrollView = (ScrollView) findViewById(R.id.NoHorizontalScrollView);
		linear_layout_finish = (LinearLayout) findViewById(R.id.linear_layout_finish);
	}

	private void initData() {
		mFragmentList = new ArrayList<>();
		// One fragment per question; ImageFragment.newInstance gets the list index, and each
		// fragment is told the paragraph count from setView.
		for (int i = 0; i < mParaMatchList.size(); i++) {
			ImageFragment mImageFragment = ImageFragment.newInstance(i);
			mImageFragment.setTextListSize(paralength);
			mFragmentList.add(mImageFragment);
		}
		// The adapter gets the fragment list and the support fragment manager; pages appear in
		// list order.
		mBaseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(mBaseViewPagerAdapter);
	}

	/**
	 * <p>
	 * 获取所需要的数据，包括从其他类传递过来的数据
	 */
	public void ini() {
		mContext = ParaMatchDetail.this;
		// 接收传递过来的数据
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title = intent.getStringExtra("title");
		// 电话监听器
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The listener is kept in a field so onDestroy can unregister the same instance.
		phoneStateListener = new MyPhoneStateListener();
		tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		sectionrparaMacth = DataManager.Instance().rParaMatch;
		mParaMatchList = new ArrayList<>();
		// The split argument is a regex, so the plus signs are escaped; "A++B++C" yields three
		// questions, and each array index i lines up with the same index in the explanation and
		// answer arrays.
		String[] question = sectionrparaMacth.question.split("\\+\\+");
		String explaination[] = sectionrparaMacth.explanation.split("\\+\\+");
		// Answers are comma-separated, so "A,C,F" gives the answer A to question 36, C to question
		// 37 and F to question 38.
		String[] answer = sectionrparaMacth.answer.split(",");
		for (int i = 0; i < question.length; i++) {
			ParaMatch p = new ParaMatch();
			// Numbering starts at 36, so index 0 is question 36 and index 9 is question 45.
			p.questionId = i + 36;
			p.question = question[i];
			// Questions past the end of the explanation array keep no explain text.
			if (i < explaination.length)
				p.explain = "<font color='#f97c0b'>【解题点拨】</font>"
						+ explaination[i].replace("【解题点拨】", "").replace(explaination[i].split("。")[0] + "。", "");
			// Every 【解题点拨】 tag is removed, then the first sentence of the raw text, cut at its
			// first 。, is removed. That sentence is taken before the tag is gone, so "X。【解题点拨】Y"
			// becomes "Y", while "【解题点拨】X。Y" stays "X。Y". A coloured HTML tag is then put in
			// front.
			p.answer = answer[i];
			mParaMatchList.add(p);
		}
		// The same list object is handed to the DataManager singleton, so any code that reads it
		// there sees these entries.
		DataManager.Instance().mParaMatchList = mParaMatchList;
		// Read_text keeps its empty default when the section has no original text.
		if (sectionrparaMacth.original != null) {
			Read_text = sectionrparaMacth.original;
		}
		getDeviceInfo = new GetDeviceInfo(mContext);
		studyRecordInfo = new StudyRecordInfo();

		// The study record is filled with fixed app values and with the IP, MAC address and device
		// type from GetDeviceInfo.
		studyRecordInfo.appId = "220";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet4";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = this.LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		// 获取用户登陆信息
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			// A logged-in user is recorded by id; otherwise uid is the string "0".
			studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
		} else {
			studyRecordInfo.uid = "0";
		}

	}

	/**
	 * <p>
	 * 查找相应的组件对象并设置标题
	 */
	public void findView() {
		// 原文控件
		currentTextViewPMOriginal = (SubduanSynView) findViewById(R.id.current_pm_original);
		// 初始化展开选项卡对象
		ll_question_num = (LinearLayout) findViewById(R.id.ll_question_num);
		// 初始化最外层节点布局对象
		option_card = (LinearLayout) findViewById(R.id.option_card);
		// 初始化开始做题对象
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		// 初始化单词卡
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		// 本模块返回按钮
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE); // 返回
		// 分享按钮
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// 初始化收起选项卡按钮
		btn_op_gone = (ImageButton) findViewById(R.id.btn_op_gone);
		// 初始化展开选项卡按钮
		btn_op_up = (ImageButton) findViewById(R.id.btn_op_up);
		// 初始化进入答题按钮
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		// 初始化单词
		btn_title_word = (Button) findViewById(R.id.btn_title_word);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		// 单词
		btn_title_word.setVisibility(View.VISIBLE);
		btn_title_word.setBackgroundResource(R.drawable.word);
		// 初始化标题
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_number = (TextView) findViewById(R.id.tv_number);

		// 标题处理使用用变量来进行处理
		String titleName_temp = this.title;
		// Both exam tags are stripped, so "X月四级真题段落匹配" becomes "X月段落匹配".
		if (this.title.contains("四级真题")) {
			titleName_temp = titleName_temp.replace("四级真题", "");
		}
		if (this.title.contains("六级真题")) {
			titleName_temp = titleName_temp.replace("六级真题", "");
		}
		// shareTitle inserts 六级 after the month, giving "X月六级段落匹配", and keeps that text for the
		// share dialog.
		shareTitle = titleName_temp.replace("月", "月六级");
		// The visible title drops 段落匹配 and shows "X月六级", but setView, which runs next in onCreate,
		// replaces it.
		tv_title_name.setText(shareTitle.replace("段落匹配", ""));// 第一次载入标题的时候
		tv_36 = (TextView) findViewById(R.id.tv_36);
		tv_37 = (TextView) findViewById(R.id.tv_37);
		tv_38 = (TextView) findViewById(R.id.tv_38);
		tv_39 = (TextView) findViewById(R.id.tv_39);

		tv_40 = (TextView) findViewById(R.id.tv_40);
		tv_41 = (TextView) findViewById(R.id.tv_41);
		tv_42 = (TextView) findViewById(R.id.tv_42);
		tv_43 = (TextView) findViewById(R.id.tv_43);
		tv_44 = (TextView) findViewById(R.id.tv_44);
		tv_45 = (TextView) findViewById(R.id.tv_45);

		ll_36 = (RelativeLayout) findViewById(R.id.ll_36);
		ll_37 = (RelativeLayout) findViewById(R.id.ll_37);
		ll_38 = (RelativeLayout) findViewById(R.id.ll_38);
		ll_39 = (RelativeLayout) findViewById(R.id.ll_39);

		ll_40 = (RelativeLayout) findViewById(R.id.ll_40);
		ll_41 = (RelativeLayout) findViewById(R.id.ll_41);
		ll_42 = (RelativeLayout) findViewById(R.id.ll_42);
		ll_43 = (RelativeLayout) findViewById(R.id.ll_43);
		ll_44 = (RelativeLayout) findViewById(R.id.ll_44);
		ll_45 = (RelativeLayout) findViewById(R.id.ll_45);

	}

	/**
	 * <p>
	 * 设置原文段落列表和标题
	 */
	public void setView() {
		// 设置选项卡按钮背景为 展开状态
		btn_op_up.setBackgroundResource(R.drawable.pm_menu);
		// 设置当前文本的显示文本
		List<Text> list = new ArrayList<Text>();
		// 切割原文段落
		String[] original = sectionrparaMacth.original.split("\\+\\+");
		// Paragraph i is paired with translation i; both arrays come from the same double-plus
		// separator.
		String[] translation = sectionrparaMacth.translation.split("\\+\\+");
		// Each paragraph becomes a Text with 1-based SenIndex and NumberIndex and zero timing,
		// because no audio is attached to these paragraphs.
		for (int i = 0; i < original.length; i++) {
			Text text = new Text();
			text.TestType = 0;
			text.PartType = 0;
			text.TitleNum = 0;
			text.TitleName = title;
			text.SenIndex = i + 1;
			text.TitleTime = year;
			text.NumberIndex = i + 1;
			text.Number = 0;
			text.SentenceCN = translation[i];
			text.Sex = "";
			// Only the first paragraph is wrapped in bold, coloured HTML, which marks it as the
			// heading of the passage.
			if (i == 0) {
				text.Sentence = "<strong><font color=#f97c0b size=20px>" + original[i] + "</font></strong>";
			} else {
				text.Sentence = original[i];
			}
			text.Timing = 0;
			text.Sound = "";
			list.add(text);

		}

		// Saved for initData, which passes this paragraph count to every question fragment.
		paralength = list.size();
		// 设置原文内容
		currentTextViewPMOriginal.setTextList(list);
		// Registers the word-selection callback tp, which opens the word card for a word the user
		// selects in the text.
		currentTextViewPMOriginal.setTpstcb(tp);
		// AttributeSet takes the year, the title, a fixed tag string and the first paragraph's
		// NumberIndex, which is "1" here.
		if (list.size() > 0) {
			currentTextViewPMOriginal.AttributeSet(year, title, "Paragraph_Matching_text", list.get(0).NumberIndex + "");
		}
		// The subtitle view is initialised with this activity's class name as its key.
		currentTextViewPMOriginal.initSubtitleSum("ParaMatchDetail");
		String titleName_temp = this.title;
		if (this.title.contains("四级真题")) {
			titleName_temp = titleName_temp.replace("四级真题", "");
		}
		if (this.title.contains("六级真题")) {
			titleName_temp = titleName_temp.replace("六级真题", "");
		}
		// This title strips only the exam tags, so "X月四级真题段落匹配" shows as "X月段落匹配"; it overwrites
		// the text findView set, while shareTitle keeps the 六级 form.
		tv_title_name.setText(titleName_temp);
	}

	/**
	 * Copy of the section's original text made in ini, with an empty default.
	 */
	String Read_text = "";

	/**
	 * Receives word selections from the original-text view; selectParagraph does nothing.
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String selectionContent, String startTime, String endTime, String lab,
				String sentence, String source) {
			// The card is hidden first, so a rejected selection or missing network leaves no stale
			// word on screen.
			wordCard.setVisibility(View.GONE);
			// matches needs the whole string to be letters, apostrophes or hyphens, so "don't" and
			// "well-known" pass, "two words" fails on the space, and an empty selection also
			// passes.
			if (selectionContent.matches("^[a-zA-Z'-]*")) {
				// A word lookup needs the network; without it a short toast is shown and the card
				// stays hidden.
				if (CheckNetWork.isNetworkAvailable(ParaMatchDetail.this)) {
					wordCard.setVisibility(View.VISIBLE);
					ll_start_to_do.setVisibility(View.GONE);
					wordCard.searchWord(selectionContent, startTime, endTime, lab, sentence, source);

				} else {
					Toast.makeText(ParaMatchDetail.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast.showToast(ParaMatchDetail.this, R.string.play_please_take_the_word, 1000);
			}
		}

		// Paragraph selection is not used on this screen; the method body is empty.
		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int page) {

		}

	};

	/**
	 * <p>
	 * 添加各控件的监听器
	 */
	public void addListener() {
		// Back closes the activity, the right title button opens the share dialog, and the word
		// button opens the saved-words list.
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		btn_title_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ParaMatchDetail.this, MyFavWordActivity.class);
				startActivity(intent);
			}
		});
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 展开下方题目选项卡
				option_card.setVisibility(View.VISIBLE);
				// The start entry and the option card take turns: opening the card hides the
				// entry, and btn_op_gone does the reverse.
				ll_start_to_do.setVisibility(View.GONE);
			}
		});

		// Closing the card also hides the word card and shows the entry again.
		btn_op_gone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 添加点击事件，使下方在题选项卡收起来
				option_card.setVisibility(View.GONE);
				wordCard.setVisibility(View.GONE);
				ll_start_to_do.setVisibility(View.VISIBLE);

				// The entry's label now reads 继续做题 for the rest of this screen.
				btn_start_to_do.setText("继续做题");
			}
		});

		// 滑动原文时隐藏答题入口
		currentTextViewPMOriginal.setOnTouchListener(new View.OnTouchListener() {
			// Hides the answer entry and the option card while the text is dragged, and shows the
			// entry on any other touch action.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the entry is shown again on touches that are not moves; the option card
				// stays hidden until the start button is pressed.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// 移动的时候不用显示
					ll_start_to_do.setVisibility(View.GONE);
					option_card.setVisibility(View.GONE);
				} else {
					ll_start_to_do.setVisibility(View.VISIBLE);

				}
				// Returning false leaves the event to the subtitle view, so its scrolling and text
				// selection keep working.
				return false;
			}
		});

		//展开选项卡
		btn_op_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// num_flag is 0 while the number grid is hidden and 1 while it is shown; each tap
				// flips it and swaps the pm_close and pm_menu icons.
				if (num_flag == 0) {
					btn_op_up.setBackgroundResource(R.drawable.pm_close);
					// 展开选项卡可见
					ll_question_num.setVisibility(View.VISIBLE);
					// 开关为 1 ，展开状态
					num_flag = 1;
				} else {
					btn_op_up.setBackgroundResource(R.drawable.pm_menu);
					// 否则 展开选项卡 不可见
					ll_question_num.setVisibility(View.GONE);
					// 开关为 0 ，关闭状态
					num_flag = 0;
				}

			}

		});
		// 点击36题目
		ll_36.setOnClickListener(ll36OptionOnClickListener);
		// 点击37题目
		ll_37.setOnClickListener(ll37OptionOnClickListener);
		// 点击38题目
		ll_38.setOnClickListener(ll38OptionOnClickListener);
		// 点击39题目
		ll_39.setOnClickListener(ll39OptionOnClickListener);
		// 点击40题目
		ll_40.setOnClickListener(ll40OptionOnClickListener);
		// 点击41题目
		ll_41.setOnClickListener(ll41OptionOnClickListener);

		// 点击42题目
		ll_42.setOnClickListener(ll42OptionOnClickListener);

		// 点击43题目
		ll_43.setOnClickListener(ll43OptionOnClickListener);

		// 点击44题目
		ll_44.setOnClickListener(ll44OptionOnClickListener);

		// 点击45题目
		ll_45.setOnClickListener(ll45OptionOnClickListener);

	}

	// 顶部分享按钮的点击事件
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		// 右上角的图标 ----------------------分享功能
		@Override
		public void onClick(View v) {
			// 分享当前题目标题
			try {
				// The title is put in a static field of DialogThridUtils before the dialog opens,
				// so the dialog can share it; a ParseException from the dialog call is printed.
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(ParaMatchDetail.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Ends the activity; onDestroy then unregisters the phone listener.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Each of the ten label listeners moves to page number minus 36 with smooth scrolling, then
	 * hides the number grid.
	 */
	private android.view.View.OnClickListener ll36OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The page change fires onPageSelected, which recolours the labels and refreshes the
			// counter.
			mViewPager.setCurrentItem(0, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	private android.view.View.OnClickListener ll37OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(1, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	private android.view.View.OnClickListener ll38OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(2, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	private android.view.View.OnClickListener ll39OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(3, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	private android.view.View.OnClickListener ll40OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(4, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	private android.view.View.OnClickListener ll41OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(5, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	private android.view.View.OnClickListener ll42OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(6, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	private android.view.View.OnClickListener ll43OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(7, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	private android.view.View.OnClickListener ll44OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(8, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	/**
	 * Question 45 is the last label and maps to page index 9.
	 */
	private android.view.View.OnClickListener ll45OptionOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(9, true);
			// 点击某道题后收起题号列表
			ll_question_num.setVisibility(View.GONE);
			num_flag = 0;
		}
	};

	/**
	 * <p>
	 * 电话状态监听器，暂时不用
	 */
	class MyPhoneStateListener extends PhoneStateListener {
		/**
		 * Each call state, and any other state, ends in a plain break, so a call changes nothing
		 * on this screen; the listener exists only between ini and onDestroy.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
				/** 无任何状态 */
				case TelephonyManager.CALL_STATE_IDLE:
					break;
				/** 接起电话时 */
				case TelephonyManager.CALL_STATE_OFFHOOK:
					break;
				/** 电话进来时 */
				case TelephonyManager.CALL_STATE_RINGING:
					break;
				default:
					break;
			}
		}
	}

}
