/*
 * Shows one matching reading passage with numbered blanks, above a swipeable pager that holds one
 * MatchingFragment per question. onCreate first runs ini, which turns the shared answer records in
 * the DataManager singleton into FillInBlank items and stores them back there. It then finds the
 * views, renders the passage as Text sentences into a subtitle view, wires the listeners, and
 * fills the pager. Picking a blank marker in the passage or a numbered tab moves the pager, and
 * each page change rebuilds the passage so answered blanks show their chosen word. The call order
 * in onCreate matters, because later steps read fields set by earlier ones.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FBAnswerActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.adapter.questionbank.BaseViewAdapterKaoyanM;
import com.telnonix.english.cet4.entity.FillInBlank;
import com.telnonix.english.cet4.entity.RFillInBlank;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for one passage. The passage data, answer records and per-question answers live in the
 * DataManager singleton, so this screen and the code that fills those records share them.
 */
public class MatchingDetail extends FragmentActivity  {

	ScrollView mNoHorizontalScrollView;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button btn_title_word;//词汇收藏文件
	private Button tv_title_name;
	private TextView tv_cur_question;
	TextView tv_cur_select;
	private ImageButton btn_op_up;
	private ImageButton btn_op_gone;
	private ImageView img_fb_answer;
	private ImageView img_fb_analysis;
	private LinearLayout ll_fb_answer;
	private LinearLayout ll_fb_active;
	private LinearLayout ll_question_num;
	private LinearLayout ll_fb_analysis;
	private LinearLayout ll_fb_course;
    private LinearLayout fb_option_card; 
	private RelativeLayout ll_01;
	private RelativeLayout ll_02;
	private RelativeLayout ll_03;
	private RelativeLayout ll_04;
	private RelativeLayout ll_05;
	private TextView tv_01;
	private TextView tv_02;
	private TextView tv_03;
	private TextView tv_04;
	private TextView tv_05;
	private LinearLayout ll_bottom_bar;
	private ImageView im_bottom_black;


	public String shareTitle="";
	private SubtitleSynView currentTextViewOriginal=null;  //原文
	private StudyRecordInfo studyRecordInfo;
	private GetDeviceInfo getDeviceInfo;


	ViewPager mViewPager;
	/**
	 * One fragment per FillInBlank item. The pager position, the list index and the index into
	 * both DataManager lists are the same number.
	 */
	private List<MatchingFragment> mFragmentList;
	private BaseViewAdapterKaoyanM mBaseViewPagerAdapter;

	/**
	 * Passage taken from DataManager. original holds the text, with "___" marking each blank and
	 * "++" between sentences; translation is split on "++" in the same way.
	 */
	public RFillInBlank sectionrfillInBlank;
	private WordCard wordCard;
	private ArrayList<FillInBlank> mFillInBlankList;
	private Context mContext;
	private String LessonId,year,title,TitleName;

	private int mIndexId = -1;
	/**
	 * One-shot flag so that onWindowFocusChanged scrolls to the top only on the first focus gain.
	 */
	private boolean first = true ;
	private MyPhoneStateListener phoneStateListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_kaoyan_matching_main);
		StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
		ini();
		findView();
		setView();
		addListener();
		initView();
		initData();
	}
	
	//初始化数据
	public void ini(){
		// Must run first in onCreate: setView, setSentenceInfo and initData all read the list and
		// passage set up here.
		sectionrfillInBlank=DataManager.Instance().rfillInBlank;
		mFillInBlankList=new ArrayList<FillInBlank>();
		// Each answer record becomes one item, numbered from 41. Record 0 gets questionId 41 and
		// record 4 gets 45. selectTextEvent subtracts 41 to get back to a pager index.
		for (int i = 0; i < DataManager.Instance().rfillAnwserList.size(); i++) {
			FillInBlank fillInBlank=new FillInBlank();
				fillInBlank.questionId=41+i;
				fillInBlank.question=DataManager.Instance().rfillAnwserList.get(i).QuesText;	
				
				// The option text is split on the literal "++"; the plus signs are escaped because
				// "+" is a regex quantifier. For example "A. x++B. y" gives two options.
				String[] opt=DataManager.Instance().rfillAnwserList.get(i).AnswerText.split("\\+\\+");
					
				fillInBlank.option=opt;
				fillInBlank.explain=DataManager.Instance().rfillAnwserList.get(i).AnswerExplain;
				fillInBlank.answer=DataManager.Instance().rfillAnwserList.get(i).Answer;
				fillInBlank.explain_answer=DataManager.Instance().rfillAnwserList.get(i).AnswerExplain;
				
				mFillInBlankList.add(fillInBlank);
			}
		// Published to the singleton because setSentenceInfo reads the items, including myanswer
		// and myanswerword, from DataManager rather than from the local field.
		DataManager.Instance().mFillInBlankList = mFillInBlankList;
		mContext = this;

		final Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title = intent.getStringExtra("title");

		// Registers for call-state changes; onDestroy removes the listener with LISTEN_NONE.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		//开始监听
		phoneStateListener = new MyPhoneStateListener();
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);



		// Read_text is declared further down with the initializer "". Field initializers run
		// before onCreate, so this assignment is kept.
		if(sectionrfillInBlank.original!=null) {
			Read_text = sectionrfillInBlank.original;
		}

		getDeviceInfo = new GetDeviceInfo(mContext);
		studyRecordInfo = new StudyRecordInfo();
		studyRecordInfo.appId = "220";
		studyRecordInfo.appName = "ToelfListening";
		studyRecordInfo.Lesson = "cet4";
		studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
		studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
		studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
		studyRecordInfo.LessonId = LessonId;
		studyRecordInfo.updateTime = "   ";
		studyRecordInfo.EndFlg = " ";
		// The record uses the logged-in user's id, or "0" when no user is logged in.
		if(AccountManager.Instace(mContext).checkUserLogin()){
			studyRecordInfo.uid=AccountManager.Instace(mContext).userId;
		}else{
			studyRecordInfo.uid="0";
		}

	}

	/**
	 * Must run after setContentView. tv_cur_select is not looked up here but in initView.
	 */
	public void findView(){
		currentTextViewOriginal = (SubtitleSynView) findViewById(R.id.current_fb_original);

		//底部工具栏
		ll_fb_answer = (LinearLayout) findViewById(R.id.ll_fb_answer);
		ll_fb_active = (LinearLayout) findViewById(R.id.ll_fb_active);
		ll_fb_analysis = (LinearLayout) findViewById(R.id.ll_fb_analysis);
		ll_fb_course=(LinearLayout)findViewById(R.id.ll_fb_course);

		ll_bottom_bar = (LinearLayout)findViewById(R.id.ll_bottom_bar);

		ll_question_num = (LinearLayout) findViewById(R.id.ll_question_num);


		btn_op_gone = (ImageButton) findViewById(R.id.btn_op_gone);
		fb_option_card = (LinearLayout) findViewById(R.id.fb_option_card);
		img_fb_analysis = (ImageView) findViewById(R.id.img_fb_analysis);
		img_fb_answer = (ImageView) findViewById(R.id.img_fb_answer);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_op_up = (ImageButton) findViewById(R.id.btn_op_up);
		ll_01 = (RelativeLayout) findViewById(R.id.ll_01);
		ll_02 = (RelativeLayout) findViewById(R.id.ll_02);
		ll_03 = (RelativeLayout) findViewById(R.id.ll_03);
		ll_04 = (RelativeLayout) findViewById(R.id.ll_04);
		ll_05 = (RelativeLayout) findViewById(R.id.ll_05);
		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		tv_03 = (TextView) findViewById(R.id.tv_03);
		tv_04 = (TextView) findViewById(R.id.tv_04);
		tv_05 = (TextView) findViewById(R.id.tv_05);

		// All five numbered tabs start unselected; setSentenceInfo later highlights one.
		tv_01.setBackgroundResource(R.drawable.btn_selected);
		tv_02.setBackgroundResource(R.drawable.btn_selected);
		tv_03.setBackgroundResource(R.drawable.btn_selected);
		tv_04.setBackgroundResource(R.drawable.btn_selected);
		tv_05.setBackgroundResource(R.drawable.btn_selected);

		tv_cur_question = (TextView) findViewById(R.id.tv_cur_question);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_word = (Button)findViewById(R.id.btn_title_word);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_word.setVisibility(View.VISIBLE);
		btn_title_word.setBackgroundResource(R.drawable.word);
		// The header title is a Button, cast to that type here.
		tv_title_name = (Button) findViewById(R.id.btn_title);


	}

	public void setView(){
		btn_op_up.setBackgroundResource(R.drawable.pm_menu);
		img_fb_answer.setBackgroundResource(R.drawable.img_answer_w);
		img_fb_analysis.setBackgroundResource(R.drawable.img_analysis_w);

		// Without an original passage the subtitle view and header title are left untouched.
		if(sectionrfillInBlank.original!=null){
			// n blanks give n+1 pieces. A grey "✎(k)答题" marker is added after each piece except
			// the last, where k is the QuesIndex of the record at the same position. For "A ___ B
			// ___ C" the markers follow "A " and " B " and use records 0 and 1. The passage needs
			// no more blanks than there are answer records, or get(i) throws. Java's split drops
			// trailing empty strings, so a passage ending in "___" gets no marker for that last
			// blank.
			String[] content=sectionrfillInBlank.original.split("___");
			String Original = "";
			for (int i = 0; i < content.length-1; i++) {
				String num = DataManager.Instance().rfillAnwserList.get(i).QuesIndex+"";
				Original +=content[i]+" <u><font color='#808080'>&nbsp;&nbsp;&nbsp;✎("+num+")答题&nbsp;&nbsp;&nbsp;</font></u> ";
			}
			Original +=content[content.length-1];
			List<Text> TextList=new ArrayList<Text>();
			String sentences_original = Original.replace("___ .++", "___ ."+"\t\t\t");
			// Sentences and translations are paired by position. When there are fewer
			// translations, the extra sentences keep SentenceCN unset.
			String[] sentenceList_original = sentences_original.split("\\+\\+");
			String[] transList = sectionrfillInBlank.translation.split("\\+\\+");
			//原文装载
			for (int i = 0; i < sentenceList_original.length; i++) {
				Text text=new Text();
				text.TestType=0;//阅读
				text.PartType=0;//原文
				text.TitleNum=0;//标题序号（原文为0）
				text.TitleName=this.title;//标题名
				// Paragraph and sentence numbers start at 41, the same base as questionId.
				text.SenIndex=41+i;//1.段落编号
				text.TitleTime=year;
				text.NumberIndex=41+i;//2.句子编号
				text.Number=0;
				if(i<transList.length){
					text.SentenceCN=transList[i];
				}
				text.Sex="";
				text.Sentence="\t\t\t"+sentenceList_original[i];
				text.Timing=0;
				text.Sound="";

				TextList.add(text);
			}
			
			currentTextViewOriginal.setTextList(TextList);
			
			// tp receives each word or marker the user selects in the passage.
			currentTextViewOriginal.setTpstcb(tp);
			

			// AttributeSet is given the first sentence's NumberIndex (41), and only when at least
			// one sentence exists.
			if(TextList.size()>0){
					currentTextViewOriginal.AttributeSet(year, title, "FilInBlank_text", TextList
							.get(0).NumberIndex
							+ "");
			}
			
			currentTextViewOriginal.initSubtitleSum("FillINBlankDetail");
			
						
			// Needs a non-null "title" extra. The shown header drops "四级真题", "六级真题" and "选词填空"
			// wherever they appear, so "X四级真题Y选词填空" shows as "XY".
			String s = this.title;
			if(this.title.contains("四级真题")){
				s = s.replace("四级真题", "");
			}
			if(this.title.contains("六级真题")){
				s = s.replace("六级真题", "");
			}
			tv_title_name.setText(s.replace("选词填空", ""));
		}
	}

	/**
	 * Highlights tab index (0 to 4) and updates the question labels. An index of 5 or more leaves
	 * every tab plain but still updates the labels and passage. tv_cur_select must already be set,
	 * so this must not run before initView.
	 */
	public void setSentenceInfo(int index){
		tv_01.setTextColor(getResources().getColor(R.color.black));
		tv_02.setTextColor(getResources().getColor(R.color.black));
		tv_03.setTextColor(getResources().getColor(R.color.black));
		tv_04.setTextColor(getResources().getColor(R.color.black));
		tv_05.setTextColor(getResources().getColor(R.color.black));
		tv_01.setBackgroundResource(R.drawable.btn_selected);
		tv_02.setBackgroundResource(R.drawable.btn_selected);
		tv_03.setBackgroundResource(R.drawable.btn_selected);
		tv_04.setBackgroundResource(R.drawable.btn_selected);
		tv_05.setBackgroundResource(R.drawable.btn_selected);

		switch(index){
		case 0:
			tv_01.setBackgroundResource(R.drawable.current_op_bg);
			tv_01.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
			tv_02.setBackgroundResource(R.drawable.current_op_bg);
			tv_02.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			tv_03.setBackgroundResource(R.drawable.current_op_bg);
			tv_03.setTextColor(getResources().getColor(R.color.white));
			break;
		case 3:
			tv_04.setBackgroundResource(R.drawable.current_op_bg);
			tv_04.setTextColor(getResources().getColor(R.color.white));
			break;
		case 4:
			tv_05.setBackgroundResource(R.drawable.current_op_bg);
			tv_05.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		// Without a passage only the two question labels are updated.
		if (sectionrfillInBlank.original == null) {
			tv_cur_select.setText(DataManager.Instance().mFillInBlankList.get(index).questionId+"");
			tv_cur_question.setText(DataManager.Instance().mFillInBlankList.get(index).questionId+"、"+DataManager.Instance().mFillInBlankList.get(index).question);
			return;
		}
		// Rebuilds the passage for the current page; j is always i+1, so j==index+1 marks the
		// current question's blank. An answered blank (myanswer not "无") shows in orange the text
		// after the first '.' of myanswerword, so "C.abandon" shows "abandon"; such a value needs
		// a '.' or [1] throws. The current unanswered blank shows an orange "答题", and every other
		// blank a pale one.
		String[] content= sectionrfillInBlank.original.split("___");
		String Original = "";
		int j=1;
		for (int i = 0; i < content.length-1; i++,j++) {
			if (!DataManager.Instance().mFillInBlankList.get(i).myanswer.equals("无")) {
				Original +=content[i]+" <u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;"+ "✎(" + DataManager.Instance().rfillAnwserList.get(i).QuesIndex + ")" + DataManager.Instance().mFillInBlankList.get(i).myanswerword.split("\\.")[1]  + "&nbsp;&nbsp;&nbsp;&nbsp;</font></u> ";

			}else if(j==index+1) {
					Original = Original + content[i] + "<u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;✎("+DataManager.Instance().rfillAnwserList.get(i).QuesIndex+")答题 &nbsp;&nbsp;&nbsp;</font></u> ";
			}else{
				Original = Original + content[i] + "<u><font color='#e5e2f0'>&nbsp;&nbsp;&nbsp;✎("+DataManager.Instance().rfillAnwserList.get(i).QuesIndex+")答题 &nbsp;&nbsp;&nbsp;</font></u> ";
			}
		}
		tv_cur_select.setText(DataManager.Instance().mFillInBlankList.get(index).questionId+"");
		tv_cur_question.setText(DataManager.Instance().mFillInBlankList.get(index).questionId+"、"+DataManager.Instance().mFillInBlankList.get(index).question);

		Original +=content[content.length-1];


		List<Text> TextList=new ArrayList<Text>();
		// Split into sentences on "++" just as in setView, with translations paired by position.
		String[] sentenceList_original = Original.split("\\+\\+");
		String[] transList = sectionrfillInBlank.translation.split("\\+\\+");
		
		
		//原文装载
		for (int i = 0; i < sentenceList_original.length; i++) {
			Text text=new Text();
			text.TestType=0;//阅读
			text.PartType=0;//原文
			text.TitleNum=0;//标题序号（原文为0）
			text.TitleName=title;//标题名
			text.SenIndex=41+i;//1.段落编号
			text.TitleTime=year;
			text.NumberIndex=41+i;//2.句子编号
			text.Number=0;
			if(i<transList.length){
				text.SentenceCN=transList[i];
			}
			text.Sex="";
			text.Sentence = "\t\t\t\t"+sentenceList_original[i];
			text.Timing=0;
			text.Sound="";

			TextList.add(text);
		}
		currentTextViewOriginal.setTextList(TextList);
		// The callback is set again because the sentence list was replaced. No AttributeSet call
		// is made here.
		currentTextViewOriginal.setTpstcb(tp);
		currentTextViewOriginal.initSubtitleSum("FillINBlankDetail");
	}
	
	String Read_text ="";

	/**
	 * Copies shareTitle into the static DialogThridUtils.shareTitle before the dialog opens. A
	 * ParseException from the dialog is only printed.
	 */
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			try {
				DialogThridUtils.shareTitle=shareTitle;
				DialogThridUtils.showAppPageWindowDialog(MatchingDetail.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
	};
	
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MatchingDetail.this.finish();
		}
	};	

	/**
	 * Routes text selected in the passage. A plain word opens the word card, the exact text "题"
	 * shows a hint, and anything else is treated as a blank marker that selects a question page.
	 */
	private TextPageSelectTextCallBack tp=new TextPageSelectTextCallBack() {

		@Override
		public void selectTextEvent(String word,String context,String nextText,String curText,String inser_position,String num) {
			// Any card left over from a previous selection is hidden first.
			wordCard.setVisibility(View.GONE);
			// With matches the pattern has to fit the whole string, so only all-letter text,
			// including the empty string, counts as a word.
			if (word.matches("^[a-zA-Z]*")) {// 单词
				// The lookup is done only with network; otherwise a short toast is shown and the
				// card stays hidden.
				if (CheckNetWork.isNetworkAvailable(MatchingDetail.this)) {// 检查网络状态,有网络的时候再进行查词
					wordCard.setVisibility(View.VISIBLE);
					ll_bottom_bar.setVisibility(View.GONE);
					wordCard.searchWord(word, context, nextText, curText,inser_position,num);
				} else {
					Toast.makeText(MatchingDetail.this, R.string.play_check_network,
							Toast.LENGTH_SHORT).show();
				}
			} else if(!word.matches("答") && word.matches("题")&& !word.matches("✎") ){
				CustomToast.showToast(MatchingDetail.this, R.string.play_please_take_the_word, 1000);
			}else {
				String num1=word;
				// Marker path: the option card opens even when no number can be parsed.
				fb_option_card.setVisibility(View.VISIBLE);
				// Removes "(" and keeps at most the first two characters, then strips ")", "✎" and
				// spaces. "(43)" becomes "43)", then "43", then 43, which selects page 43-41 = 2.
				String substring= num1.replace("(","");
				if(substring.length()==1){
					substring = substring.substring(0,1);
				}else if(substring.length()>=2){
					substring = num1.replace("(","").substring(0,2);
				}
				String questionNumText = substring.replace(")", "").replace("✎","").replace(" ","").trim();

				try {
					int questionNum = Integer.parseInt(questionNumText);
					wordCard.setVisibility(View.GONE);
					ll_bottom_bar.setVisibility(View.GONE);
					mViewPager.setCurrentItem(questionNum-41,true);


				} catch (NumberFormatException e) {
					System.out .println(e);
				}

			}
		}

		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int id) {

		}
	};

	/**
	 * Toggle state for btn_op_up: 0 means the numbered-tab row is hidden, 1 means it is shown. The
	 * tab listeners set it back to 0.
	 */
	private int num_flag = 0;
	/**
	 * Each numbered tab jumps to a fixed page, 0 to 4, with animation. The page-change listener in
	 * initView then updates the tabs and the passage.
	 */
	private View.OnClickListener ll01OptionOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				mViewPager.setCurrentItem(0,true);
				num_flag = 0;
		}
	};

	private View.OnClickListener ll02OptionOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				mViewPager.setCurrentItem(1,true);
				num_flag = 0;
		}
	};

	private View.OnClickListener ll03OptionOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				mViewPager.setCurrentItem(2,true);
				num_flag = 0;
		}
	};

	private View.OnClickListener ll04OptionOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				mViewPager.setCurrentItem(3,true);
				num_flag = 0;
		}
	};

	private View.OnClickListener ll05OptionOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				mViewPager.setCurrentItem(4,true);
				num_flag = 0;
		}
	};


	public void addListener(){
		ll_01.setOnClickListener(ll01OptionOnClickListener);
		ll_02.setOnClickListener(ll02OptionOnClickListener);
		ll_03.setOnClickListener(ll03OptionOnClickListener);
		ll_04.setOnClickListener(ll04OptionOnClickListener);
		ll_05.setOnClickListener(ll05OptionOnClickListener);

		// Shows or hides the numbered-tab row and swaps the menu and close icons to match, based
		// on num_flag.
		btn_op_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (num_flag == 0 ){
					btn_op_up.setBackgroundResource(R.drawable.pm_close);
					ll_question_num.setVisibility(View.VISIBLE);
					num_flag = 1;
				} else {
					btn_op_up.setBackgroundResource(R.drawable.pm_menu);
					ll_question_num.setVisibility(View.GONE);
					num_flag = 0;
				}
			}
		});

        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
		btn_title_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MatchingDetail.this, MyFavWordActivity.class);
				startActivity(intent);

			}
		});

		// Opens the option card and hides the word card and bottom bar so they do not overlap it.
		ll_fb_active.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fb_option_card.setVisibility(View.VISIBLE);
				wordCard.setVisibility(View.GONE);
				ll_bottom_bar.setVisibility(View.GONE);
			}
		});

		ll_fb_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MatchingDetail.this, FBAnswerActivity.class);
				startActivity(intent);
			}
		});

		// Only a logged-in user gets a response. A VIP flag of 1 opens the explanation screen, any
		// other value shows the VIP dialog, and a user who is not logged in gets nothing.
		ll_fb_analysis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AccountManager.Instace(mContext).checkUserLogin()){//判断用户是否登录
					if(SettingConfig.Instance(mContext).isVip()==1){
						Intent intent=new Intent();
						intent.setClass(MatchingDetail.this, FMExplainActivity.class);
						startActivity(intent);						
					}else{
						DialogThridUtils.showVipWindowDialog("MatchingDetail","新题型详情",mContext,true,true);
						
					}
				}		
				
			}
		});

		ll_fb_course.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		
		// Closes both the option card and the word card.
		btn_op_gone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fb_option_card.setVisibility(View.GONE);
				wordCard.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * Opens whatever the stored "adChickPicUrl" points to. A URL containing "classid" opens the
	 * course detail, but only if class info is cached. Any other URL longer than 5 characters
	 * opens AllAppActivity with the stored title.
	 */
	private void toClassDetils(){
		if(mContext instanceof ListeningQuestionDetail){
		
			((ListeningQuestionDetail) mContext).ViewToActivity();
		}
		String url=ConfigManager.Instance(mContext).loadString("adChickPicUrl"); 
		String title=ConfigManager.Instance(mContext).loadString("adTitle");
		if(url.contains("classid")){
			

				if(DataManager.Instance().myclassInfoResponse!=null){
							
							Intent intent = new Intent(mContext,CourseDetailActivity.class);		
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
							
							/*
							 * 统计自定义参数
							 */
							UserCountInfo userCountInfo = new UserCountInfo();
							// Tracking extras carry the page code and name currently held in
							// DataManager.
							userCountInfo.from_page_code = DataManager.Instance().PageAdapter+"";
							userCountInfo.from_page_name = DataManager.Instance().PageAdapterName+"";
							intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);					
							

							intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);	
							
							intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
							intent.putExtra("from_position_code", "List:2");
							mContext.startActivity(intent);
				}
		}else{
			if(url.length()>5){
				
					Intent intent=new Intent(mContext, AllAppActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", title);
			
					if(!url.equals("")) {
						mContext.startActivity(intent);	
					}
				
			}

		}
	}


	/**
	 * Called after addListener, and sets tv_cur_select, which setSentenceInfo needs. On every page
	 * change the fragment refreshes its buttons first, then the tabs and passage are rebuilt for
	 * the new position.
	 */
	private void initView() {
		tv_cur_select = (TextView)findViewById(R.id.tv_cur_select);
		mNoHorizontalScrollView = (ScrollView)findViewById(R.id.NoHorizontalScrollView);
		mViewPager = (ViewPager)findViewById(R.id.viewPager);
		//滑动监听
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
				public void onPageSelected(int position) {
					mFragmentList.get(position).setAllBtnStatus();
					setSentenceInfo(position);

				}
		});


	}

	/**
	 * Runs last, after mFillInBlankList exists, and creates one fragment per item with its list
	 * index.
	 */
	private void initData(){
		mFragmentList = new ArrayList<>();
		for (int i = 0;i<mFillInBlankList.size(); i++){
			MatchingFragment matchingFragment = MatchingFragment.newInstance(i);
			mFragmentList.add(matchingFragment);

		}
		mBaseViewPagerAdapter =  new BaseViewAdapterKaoyanM(getSupportFragmentManager(),mFragmentList);
		mViewPager.setAdapter(mBaseViewPagerAdapter);

		//滑动
		currentTextViewOriginal.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					ll_bottom_bar.setVisibility(View.GONE);
				} else {
					ll_bottom_bar.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
	}

	/**
	 * Resets the scroll view to the top edge.
	 */
	private void scroll() {
		mNoHorizontalScrollView.scrollTo(0,0);

	}
	@Override
	protected void onDestroy() {
		// Unregisters so the telephony service stops calling a destroyed activity.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// first is cleared so later focus changes, such as returning from another screen, keep the
		// user's scroll position.
		if(hasFocus && first){
			first = false ;
			scroll();
		}
	}


	/**
	 * Receives the call-state changes registered in ini. Each of the three states handled just
	 * breaks.
	 */
	class MyPhoneStateListener extends PhoneStateListener {
		
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			}
		}
	}
}
