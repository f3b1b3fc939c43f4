/*
 * Binds a list of answer entities to rows of a multiple-choice question list, one row per entry,
 * each row showing the question text, up to four option texts and option buttons A to D. getView
 * inflates or reuses a row and stores its widgets in a ViewHolder. It then calls setView and
 * getNormalAnswerString, which act on the shared viewHolder field, so they touch only the row
 * being bound at that moment. Tapping an option writes the chosen letter into the entity's
 * currAnswer, and each later bind redraws the highlight from it. The answer and explanation
 * buttons toggle a panel inside the row, with the explanation gated on login and a stored VIP
 * flag, while the VIP-info button queries the server and reports back through a Handler as toasts.
 */
package com.telnonix.english.cet4.adapter.kaoyan.xinghuo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.AnswerTwo;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.VipInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.protocol.VipInfoRequest;
import com.telnonix.english.cet4.protocol.VipInfoResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TitleQuestionAdapter extends BaseAdapter {

   /**
    * Start time for the test record; the constructor reads it once.
    */
   public String beginTime = "";
	private Context mContext;
	 private Player player;
	/**
	 * Per-question state kept at the same index as answerList; getView reads it by position, so it
	 * must hold at least as many entries as answerList, which iniQuestonCondList and
	 * notifyDataSetChanged keep true.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;
	private LayoutInflater mInflater;
	/**
	 * Holder of the row most recently inflated or reused in getView; findView, setView,
	 * setAnswerView, getNormalAnswerString, addText and addExpainText all work on it rather than
	 * on a row chosen by position.
	 */
	private ViewHolder viewHolder;
	private String titlepath = "";
	private TextPageSelectTextCallBack tpstCallBack;
	
	private ArrayList<TestRecord> testRecordList;
	private TestRecord testRecord;

	private GetDeviceInfo getDeviceInfo;

	private String packNameString;
	
	/**
	 * When true, setView hides all four option buttons after it has set them up.
	 */
	private boolean isSectionD = false;

	/**
	 * Shared with the caller; option taps write the selected letter into each entry's currAnswer,
	 * which getView reads to redraw the highlight.
	 */
	public ArrayList<AnswerTwo> answerList;
	/**
	 * Latest VIP info from a successful server reply whose end date parsed; the expiry toast reads
	 * its end_time.
	 */
	public VipInfo vi = new VipInfo();

	/**
	 * Needs a context that can supply a LayoutInflater and a non-null answer list; lessionInfo
	 * contributes only its LessonId to the test record.
	 */
	public TitleQuestionAdapter(Context context, ArrayList<AnswerTwo> answerlist, String packName, TextPageSelectTextCallBack textPageSelectTextCallBack, StudyRecordInfo lessionInfo,String tp,boolean issectiond) {
		mContext = context;
		titlepath = tp;
		answerList = answerlist;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		questionCondsList = new ArrayList<DoQuestionCond>();
		getDeviceInfo = new GetDeviceInfo(mContext);
		testRecordList = new ArrayList<TestRecord>();
		testRecord = new TestRecord();
		
		isSectionD = issectiond;
        // The test record starts at beginTime if it holds text, else at the device's current time.
        if(!beginTime.equals("")){
        	testRecord.BeginTime  = beginTime;
        }else{
        	testRecord.BeginTime = getDeviceInfo.getCurrentTime();
        }
		testRecord.LessonId= lessionInfo.LessonId;
		// The test record gets the logged-in user's id, or "0" when no user is logged in.
		if(AccountManager.Instace(mContext).checkUserLogin()){
			testRecord.uid = AccountManager.Instace(mContext).userId;
		}else{
			testRecord.uid = "0";
		}
		// Must run after answerList is assigned, because it builds one state per entry of that
		// list.
		iniQuestonCondList();
		packNameString = packName;
		tpstCallBack = textPageSelectTextCallBack;
	}

	/**
	 * 初始化
	 */
	public void iniQuestonCondList() {
		// Clearing first keeps exactly one state per question when this runs again from
		// notifyDataSetChanged.
		questionCondsList.clear();

		for (int i = 0; i < answerList.size(); i++) {// 给每一个问题一个状态
			DoQuestionCond questionCond = new DoQuestionCond();
			for (int j = 0; j < 8; j++) {
				questionCond.clcikState[j] = 0;// 每个选项的点击状态置零
			}

			String answerString = answerList.get(i).Answer;
			// Counts the answer's parts: the count starts at 1, each '+' adds one, and the extra
			// j++ skips the next character so a "++" separator counts once. Example: "x++y++z"
			// gives 3, since the '+' at index 1 and at index 4 each add one and their partners at
			// 2 and 5 are skipped. setView takes AnswerNum from the entity, not this stored count.
			int count = 1;
			for (int j = 0; j < answerString.length(); j++) {
				if (answerString.charAt(j) == '+') {
					count++;
					j++;
				}
			}
			questionCond.answerNum = count;
			// Inserting at index i keeps each state aligned with its answer.
			questionCondsList.add(i, questionCond);
		}
	}

	public int getCount() {
		return answerList.size();
	}

	public Object getItem(int position) {
		return answerList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row: gets a holder, fills text and buttons through setView, highlights the stored
	 * currAnswer letter, and attaches listeners that capture this row's holder and position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 声明当前位置
		final int curPosition = position;

		// 声明当前题目对象
		final AnswerTwo curAnswer = answerList.get(position);

		// 声明当前题目存储状态对象
		final DoQuestionCond curQuestionCond = questionCondsList.get(position);

		// 声明View的HOLDER
		final ViewHolder curViewHolder;

		// A new row is inflated and its widgets are looked up once; a reused row gets its holder
		// back from the view tag.
		if (convertView == null) {
			// 加载要显示的具体View
			convertView = mInflater.inflate(R.layout.kaoyan_xinghuo_title_question_content,null);
			// 创建ViewHolder
			viewHolder = new ViewHolder();
			// 设置该ViewHolder中要显示的具体对象
			findView(convertView);
			// 给当前View绑定该ViewHolder
			convertView.setTag(viewHolder);
		} else {
			// 获取该View绑定到的ViewHolder
			viewHolder = (ViewHolder) convertView.getTag();
			// A reused row may still show the previous question's answer, so the answer line is
			// hidden and both panel texts are emptied; with the line GONE, the next tap on the
			// answer button shows it.
			viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");
		}
		// The listeners below use this final copy because the viewHolder field changes with every
		// later getView call; with the field, a tap would restyle whichever row was bound last.
		curViewHolder = viewHolder;

		// 设置题目文字、选项按钮状态和选项文字
		setView(curAnswer, curQuestionCond, curPosition);
		// All four buttons go back to blue text on white before the highlight. setBackgroundColor
		// replaces the background drawable setView just chose, so this colour state is what the
		// buttons show.
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
		
		// Redraws the stored choice: a currAnswer of "B" turns B red on grey and leaves the others
		// plain, and a value other than A to D leaves all four plain.
		if (curAnswer.currAnswer.equals("A")) {
			curViewHolder.aButton.setTextColor(Color.RED);
			curViewHolder.aButton.setBackgroundColor(Color.GRAY);
			
		} else if (curAnswer.currAnswer.equals("B")) {
			curViewHolder.bButton.setTextColor(Color.RED);
			curViewHolder.bButton.setBackgroundColor(Color.GRAY);
		} else if (curAnswer.currAnswer.equals("C")) {
			curViewHolder.cButton.setTextColor(Color.RED);
			curViewHolder.cButton.setBackgroundColor(Color.GRAY);
		} else if (curAnswer.currAnswer.equals("D")) {
			curViewHolder.dButton.setTextColor(Color.RED);
			curViewHolder.dButton.setBackgroundColor(Color.GRAY);
		}
		// 设置按钮点击事件
		View.OnClickListener answerButtonOnClickListener = new View.OnClickListener() {
			// Branches on the tapped view's id; one listener serves all seven buttons of the row.
			public void onClick(View v) {
				switch (v.getId()) {
				// Each option case resets all four buttons, marks the tapped one, stores its
				// letter in the entity so later binds keep it, and shows the second option panel.
				case R.id.title_question_content_option_A:
					curViewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
					
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);
					curViewHolder.aButton.setTextColor(Color.RED);
					
					curViewHolder.aButton.setBackgroundColor(Color.GRAY);
					answerList.get(curPosition).currAnswer = "A";
					curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
					break;
				case R.id.title_question_content_option_B:
					curViewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
					
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setTextColor(Color.RED);
					curViewHolder.bButton.setBackgroundColor(Color.GRAY);
					answerList.get(curPosition).currAnswer = "B";
					curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
					break;
				case R.id.title_question_content_option_C:
					curViewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
					
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setTextColor(Color.RED);
					curViewHolder.cButton.setBackgroundColor(Color.GRAY);
					answerList.get(curPosition).currAnswer = "C";
					curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
					break;
				case R.id.title_question_content_option_D:
					curViewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
					curViewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
					
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setTextColor(Color.RED);
					curViewHolder.dButton.setBackgroundColor(Color.GRAY);
					answerList.get(curPosition).currAnswer = "D";
					curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
					break;
				// Toggles the answer line: if it was GONE it is shown and the explanation hidden,
				// otherwise both are hidden. The panel itself stays visible after the first tap.
				case R.id.title_question_content_option_answer:
					curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
					String answer = "<font color=\"red\">正确答案：</font>"+ curAnswer.RinghtAnswer;
					curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer));
					if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					} else {
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}
					break;
				case R.id.title_question_content_option_expain:
					curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
				// The explanation needs a logged-in user; without one the login flow is started
				// and nothing is shown.
				if(AccountManager.Instace(mContext).checkUserLogin()){
					// A stored VIP flag of 1 shows the answer and explanation; any other value
					// opens AllApp on a purchase page, passing URL and title both as extras and
					// inside a serialized Banner. FLAG_ACTIVITY_NEW_TASK lets the start work from
					// a context that is not an activity.
					if (SettingConfig.Instance(mContext).isVip() == 1) {
						answer = "<font color=\"red\">正确答案：</font>"+ curAnswer.RinghtAnswer;
						curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer));
						// Answer is split at "【精解】". Text before it is the option breakdown, text
						// after it is the explanation, which is empty when the marker is missing.
						String[] strs = 	curAnswer.Answer.split("【精解】");
						String str1 = strs[0];
						// Each option marker opens a new paragraph and closes the one before, so
						// "［A］x［B］y" becomes "<p>［A］x</p><p>［B］y"; the string built below closes
						// the last option.
						str1 = str1.replace("［A］","<p>［A］");
						str1 = str1.replace("［B］","</p><p>［B］");
						str1 = str1.replace("［C］","</p><p>［C］");
						str1 = str1.replace("［D］","</p><p>［D］");
						
						String str2 =   strs.length > 1 ? strs[1] : "";
						// Each 【避错】 section starts after a blank paragraph.
						str2 =	str2.replace("【避错】", "</p><p></p><p>【避错】   ");
						Log.d(str1, str2);
						answer = str1+"</p><p></p><p> 【精解】"+str2+"</p>";
						curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(answer));
						Log.d("curAnswer.Answer:", curAnswer.Answer);
						// Unlike the answer button, this shows or hides both lines together, keyed
						// on the answer line: if the answer button already showed the answer, this
						// tap hides everything.
						if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
							curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
							curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
						} else {
							curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
							curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
						}
					}else{
						String vipurl = "http://pay.example/site/info_mgt/payMonthAccount?test=test";
						Banner banner  = new Banner();
						banner.name="抢购示例全平台VIP月会员";
						banner.url=vipurl;
						  Intent intent = new Intent(mContext, AllApp.class);
						  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						  Bundle mBundle = new Bundle();
			        	  mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
			        	  intent.putExtra("url", banner.url);
			        	  intent.putExtra("title", banner.name);
			        	  intent.putExtras(mBundle);
			        	  mContext.startActivity(intent);
					}
				}else{
					AccountManager.Instace(mContext).Login(mContext);
				}
					break;
				// Asks the server for the user's VIP status; the outcome arrives later as a toast.
				case R.id.title_question_content_option_vipinfo:
					GetVipInfo();
					break;
				default:

					break;
				}
			}
		};
		
		View.OnClickListener videoPlayOnClickListener = new View.OnClickListener() {
	        public void onClick(View view) {
	        }
	      };
	      
		// Listeners are set on every bind and replace those from the row's previous position, so
		// taps on a recycled row act on the question now bound to it.
		viewHolder.aButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.bButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.cButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.dButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_answer.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_vipinfo.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		viewHolder.playQuestionImageView.setOnClickListener(videoPlayOnClickListener);
		// Text selected in the question text is reported to the callback given to the constructor.
		viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);

		return convertView;
	}



	/**
	 * Looks up the row's widgets into the viewHolder field, so getView must create the holder
	 * first. It runs only for newly inflated rows, so settings made here last for the life of the
	 * view.
	 */
	public void findView(View convertView) {
		viewHolder.aButton = (Button)convertView.findViewById(R.id.title_question_content_option_A);
		viewHolder.bButton = (Button)convertView.findViewById(R.id.title_question_content_option_B);
		viewHolder.cButton = (Button)convertView.findViewById(R.id.title_question_content_option_C);
		viewHolder.dButton = (Button)convertView.findViewById(R.id.title_question_content_option_D);
		viewHolder.playQuestionImageView = (ImageView) convertView.findViewById(R.id.title_question_content_sound_switch);
		viewHolder.quesContenTextPage = (TextPage) convertView.findViewById(R.id.title_question_title);
		viewHolder.answerSelectTextPage = (LinearLayout)convertView.findViewById(R.id.linearlayout_answer_option_1);
		viewHolder.quesImageImageView =(ImageView)convertView.findViewById(R.id.title_question_content_image);// 题目图片
		viewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.title_question_content_relativelayout);
		viewHolder.title_question_content_option_answer = (Button)convertView.findViewById(R.id.title_question_content_option_answer);
		viewHolder.title_question_content_option_expain= (Button)convertView.findViewById(R.id.title_question_content_option_expain);
		viewHolder.title_question_content_option_vipinfo= (Button)convertView.findViewById(R.id.title_question_content_option_vipinfo);
		viewHolder.relativelayout_answer_and_expain= (RelativeLayout)convertView.findViewById(R.id.relativelayout_answer_and_expain);
		
 	    viewHolder.title_question_title_a = (TextPage) convertView.findViewById(R.id.title_question_title_a);
 	  viewHolder.title_question_title_b= (TextPage) convertView.findViewById(R.id.title_question_title_b);
 	 viewHolder.title_question_title_c= (TextPage) convertView.findViewById(R.id.title_question_title_c);
 	viewHolder.title_question_title_d= (TextPage) convertView.findViewById(R.id.title_question_title_d);
 	
 	 viewHolder.linearlayout_answer_option_2= (LinearLayout)convertView.findViewById(R.id.linearlayout_answer_option_2);
		
 	// A package name of "0" hides the explanation button; any other value shows it.
 	if(!packNameString.equals("0")){
		viewHolder.title_question_content_option_expain.setVisibility(View.VISIBLE);   	 	 	     
 	 }else{
 		viewHolder.title_question_content_option_expain.setVisibility(View.GONE);
 	 }
		
		viewHolder.linearlayout_answer_option_3 = (LinearLayout)convertView.findViewById(R.id.linearlayout_answer_option_3);
		viewHolder.textview_answer_option_3_expain = (TextView)convertView.findViewById(R.id.textview_answer_option_3_expain);
		viewHolder.textview_answer_option_3_answer= (TextView)convertView.findViewById(R.id.textview_answer_option_3_answer);
		
		// These starting colours match the reset getView applies before highlighting.
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Highlights option i, 0 for A through 3 for D, on the most recently bound row and shows the
	 * second option panel; any other i leaves all four plain but still shows the panel.
	 */
	public void setAnswerView(int i) {
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);

		if (i == 0) {
			viewHolder.aButton.setTextColor(Color.RED);
			viewHolder.aButton.setBackgroundColor(Color.GRAY);
		}
		if (i == 1) {
			viewHolder.bButton.setTextColor(Color.RED);
			viewHolder.bButton.setBackgroundColor(Color.GRAY);
		}

		if (i == 2) {
			viewHolder.cButton.setTextColor(Color.RED);
			viewHolder.cButton.setBackgroundColor(Color.GRAY);
		}

		if (i == 3) {
			viewHolder.dButton.setTextColor(Color.RED);
			viewHolder.dButton.setBackgroundColor(Color.GRAY);
		}

		viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
	}



	/**
	 * A button is made visible only when AnswerNum reaches its index (1 for A to 4 for D). Buttons
	 * past AnswerNum are hidden. clcikState picks the drawable: 0 plain, 1 right, 2 wrong.
	 */
	public void setView(AnswerTwo curAnswer, DoQuestionCond curQuestionCond,
			int curPosition) {


		// 获得题目文字信息
		String questionContentString = curAnswer.QuesText;
		
		if(isSectionD){
			questionContentString = curAnswer.QuesText;
		}
		Log.e(questionContentString,curAnswer.QuesText);

		// 设置单选按钮状态
		viewHolder.aButton.setVisibility(View.GONE);
		// Hiding every button first matters for reused rows: a row that last showed four buttons
		// would otherwise keep C and D visible when the new question has AnswerNum 2.
		viewHolder.bButton.setVisibility(View.GONE);
		viewHolder.cButton.setVisibility(View.GONE);
		viewHolder.dButton.setVisibility(View.GONE);
		if (curAnswer.AnswerNum >= 1) {
			viewHolder.aButton.setVisibility(View.VISIBLE);
			if (curQuestionCond.clcikState[0] == 0) {
				viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
			} else if (curQuestionCond.clcikState[0] == 1) {
				viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
			} else if (curQuestionCond.clcikState[0] == 2) {
				viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		if (curAnswer.AnswerNum >= 2) {
			viewHolder.bButton.setVisibility(View.VISIBLE);
			if (curQuestionCond.clcikState[1] == 0) {
				viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
			} else if (curQuestionCond.clcikState[1] == 1) {
				viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
			} else if (curQuestionCond.clcikState[1] == 2) {
				viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		if (curAnswer.AnswerNum >= 3) {
			viewHolder.cButton.setVisibility(View.VISIBLE);
			if (curQuestionCond.clcikState[2] == 0) {
				viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
			} else if (curQuestionCond.clcikState[2] == 1) {
				viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
			} else if (curQuestionCond.clcikState[2] == 2) {
				viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		if (curAnswer.AnswerNum >= 4) {
			viewHolder.dButton.setVisibility(View.VISIBLE);
			if (curQuestionCond.clcikState[3] == 0) {
				viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
			} else if (curQuestionCond.clcikState[3] == 1) {
				viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
			} else if (curQuestionCond.clcikState[3] == 2) {
				viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		
		// Section D rows show no option buttons, whatever AnswerNum and the click states set
		// above.
		if(isSectionD){
			viewHolder.aButton.setVisibility(View.GONE);
			viewHolder.bButton.setVisibility(View.GONE);
			viewHolder.cButton.setVisibility(View.GONE);
			viewHolder.dButton.setVisibility(View.GONE);
		}
		
		// Option texts come from AnswerText and the question text from QuesText.
		getNormalAnswerString(curAnswer.AnswerText);
		// Carriage returns are removed so "\r\n" line ends become single newlines in the text
		// page.
		viewHolder.quesContenTextPage.setText(questionContentString.replace("\r",""));// 设置文字控件的文字内容
		Log.d("questionContentString:", questionContentString.replace("\r",""));

	}


	/**
	 * Splits the option text on "++" and writes parts one to four, trimmed and with their ［A］ to
	 * ［D］ markers removed, into the four option text pages of the current holder. Example: "［A］cat
	 * ++ ［B］dog" puts "cat" under A and "dog" under B and clears C and D.
	 */
	public void getNormalAnswerString(String answerString) {
		String[] answerContents = answerString.split("\\+\\+");

		// Fewer than four parts clears the remaining option views.
		if (answerContents.length >= 1) {
			String normalAnswerString = answerContents[0].trim();

			normalAnswerString = normalAnswerString.trim();
			viewHolder.title_question_title_a.setText(normalAnswerString.replace("［A］",""));
			viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
		}

		if (answerContents.length >= 2) {
			String normalAnswerString = answerContents[1];
			normalAnswerString = normalAnswerString.trim();
			viewHolder.title_question_title_b.setText(normalAnswerString.replace("［B］",""));
			viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
		} else {
			viewHolder.title_question_title_b.setText("");
		}

		if (answerContents.length >= 3) {
			String normalAnswerString = answerContents[2];
			normalAnswerString = normalAnswerString.trim();
			viewHolder.title_question_title_c.setText(normalAnswerString.replace("［C］",""));
			viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
		} else {
			viewHolder.title_question_title_c.setText("");
		}

		if (answerContents.length >= 4) {
			// The fourth part ends at the first 词汇过关, so any text after that heading is left out
			// of option D.
			String []str =answerContents[3].split("词汇过关");
			String normalAnswerString = str[0];
			normalAnswerString = normalAnswerString.trim();
			viewHolder.title_question_title_d.setText(normalAnswerString.replace("［D］",""));
			viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);
		} else {
			viewHolder.title_question_title_d.setText("");
		}

		if (answerContents.length >= 5) {
			String normalAnswerString = "E) ";

			normalAnswerString = normalAnswerString + answerContents[4];
		}

		if (answerContents.length >= 6) {
			String normalAnswerString = "F) ";

			normalAnswerString = normalAnswerString + answerContents[5];
		}

		if (answerContents.length >= 7) {
			String normalAnswerString = "G) ";

			normalAnswerString = normalAnswerString + answerContents[6];
		}

		if (answerContents.length >= 8) {
			String normalAnswerString = "H) ";
			normalAnswerString = normalAnswerString + answerContents[7] + "\n";
		}
	}


	/**
	 * Appends a grey, size 17 TextPage holding answerString to the option container of the current
	 * holder; each call adds one more view to it.
	 */
	public void addText(String answerString) {
		TextPage answerTextView = new TextPage(mContext);
		answerTextView.setText(answerString);
		answerTextView.setTextSize(17);
		answerTextView.setPadding(0, 2, 0, 2);
		answerTextView.setTextColor(Color.GRAY);
		answerTextView.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.bottomMargin = 2;
		answerTextView.setLayoutParams(textViewParams);
		answerTextView.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.answerSelectTextPage.addView(answerTextView);
	}
	
	
	/**
	 * Works like addText but appends to the third option panel, where the answer and explanation
	 * lines also sit.
	 */
	public void addExpainText(String answerString) {
		TextPage answerTextView = new TextPage(mContext);
		answerTextView.setText(answerString);
		answerTextView.setTextSize(17);
		answerTextView.setPadding(0, 2, 0, 2);
		answerTextView.setTextColor(Color.GRAY);
		answerTextView.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.bottomMargin = 2;
		answerTextView.setLayoutParams(textViewParams);
		answerTextView.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.linearlayout_answer_option_3.addView(answerTextView);
	}

	/**
	 * Counts questions whose state has result true; notifyDataSetChanged rebuilds every state with
	 * result false.
	 */
	public int getRightNum() {
		int rightNum = 0;
		for (int i = 0; i < questionCondsList.size(); i++) {
			if (questionCondsList.get(i).result) {
				rightNum++;
			}
		}
		return rightNum;
	}

	@Override
	public void notifyDataSetChanged() {
		// The state list is rebuilt before the base class notifies observers, so rows redrawn
		// afterwards find a state for every entry in answerList; all per-question states go back
		// to their defaults.
		iniQuestonCondList();
		super.notifyDataSetChanged();
	}

	/**
	 * clcikState has eight slots but setView reads only indexes 0 to 3; result is what getRightNum
	 * counts.
	 */
	class DoQuestionCond {

		int rightNum = 0;
		int wrongNum = 0;
		int answerNum = 0;
		boolean result = false;
		int[] clcikState = new int[8];
	}

	/**
	 * Widgets of one row, found once by findView and kept in the view's tag for reuse.
	 */
	class ViewHolder {
		public ImageView quesImageImageView;
		public ImageView playQuestionImageView;
		public Button aButton;
		public Button bButton;
		public Button cButton;
		public Button dButton;
		public Button title_question_content_option_answer;
		public Button title_question_content_option_expain;
		public Button title_question_content_option_vipinfo;
		public TextPage quesContenTextPage;
		public LinearLayout answerSelectTextPage;
		public RelativeLayout relativeLayout;
		public RelativeLayout relativelayout_answer_and_expain;
		public LinearLayout linearlayout_answer_option_2;
		  
		  public LinearLayout linearlayout_answer_option_3;
		  public TextView textview_answer_option_3_expain;
		  public TextView textview_answer_option_3_answer;
	    public  TextPage title_question_title_a ;
		public TextPage title_question_title_b;
		public TextPage title_question_title_c;
		public TextPage title_question_title_d;
	}

	/**
	 * Built with no Looper argument, so it handles messages on the thread that creates the
	 * adapter. The VIP reply posts codes here: 0 active VIP, 1 not a VIP, 2 expired or network
	 * error.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Shows whatever end_time vi holds when the message is handled; after a network
				// error that is the value from an earlier successful reply, or that of the default
				// VipInfo.
				Toast.makeText(mContext, "您VIP会员已于"+vi.end_time+"过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Sends the stored "phone" value in a VIP info request and handles the reply in the callback;
	 * the user sees the outcome only through handler messages.
	 */
	private void GetVipInfo(){
		ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")),
                // 回应接收器
                new IResponseReceiver() {
                    public void onResponse(BaseHttpResponse httpResponse,BaseHttpRequest httpRequest, int rspCookie) {
                    	VipInfoResponse rr = (VipInfoResponse)httpResponse;
                        // A result of "200" means the reply carries VIP info; every other result,
                        // "400" included, is reported as not a VIP.
                        if(rr.result.equals("200")){
                        	Date date = new  Date();
                        	// The end date is parsed as yyyy-MM-dd, which gives midnight at its
                        	// start, and compared with now; an end_time naming today is already
                        	// earlier than now and is reported as expired.
                        	DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
                        	try {
								Date deadline =df.parse(rr.vi.end_time);
								// vi is updated only after the date parses; a ParseException
								// leaves vi and the VIP flag unchanged and sends no message.
								vi = rr.vi;
								if(deadline.getTime()>=date.getTime()){
									// Only the active case writes the VIP flag that the
									// explanation button checks; the expired branch leaves the
									// stored flag as it is.
									SettingConfig.Instance(mContext).setVip(1);
									handler.sendEmptyMessage(0);
								}else{
									handler.sendEmptyMessage(2);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}  
                        }else if(rr.result.equals("400")){
                        	handler.sendEmptyMessage(1);
                        }else{
                        	handler.sendEmptyMessage(1);
                        }
                    }
                },
                null,
                // 网络状态收发接收器
                new INetStateReceiver(){
                    // Only onNetError acts, by sending message 2; the other connection and
                    // transfer events are ignored.
                    public void onStartConnect(BaseHttpRequest httpRequest, int rspCookie) {}
                    public void onConnected(BaseHttpRequest httpRequest, int rspCookie) {}
                    public void onStartSend(BaseHttpRequest httpRequest, int rspCookie, int totalLen) {}
                    public void onSend(BaseHttpRequest httpRequest, int rspCookie, int len) {}
                    public void onSendFinish(BaseHttpRequest httpRequest, int rspCookie) {}
                    public void onStartRecv(BaseHttpRequest httpRequest, int rspCookie, int totalLen) {} 
                    public void onRecv(BaseHttpRequest httpRequest, int rspCookie, int len) {}
                    public void onRecvFinish(BaseHttpRequest httpRequest, int rspCookie) {}
                    public void onNetError(BaseHttpRequest httpRequest, int rspCookie, ErrorResponse errorInfo) {
                    	handler.sendEmptyMessage(2);
                    }
                    public void onCancel(BaseHttpRequest httpRequest, int rspCookie) {}
                });
  	}
}
