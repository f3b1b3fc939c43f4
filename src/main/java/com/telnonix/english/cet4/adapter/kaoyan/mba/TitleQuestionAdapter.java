/*
 * Drives a list screen of multiple-choice questions: each row shows a question, up to four option
 * buttons, and panels that reveal the answer and, for logged-in VIP users, an explanation. The
 * constructor builds a start record and one state object per question, and notifyDataSetChanged
 * rebuilds those states so they stay index-aligned with answerList. getView binds a row through
 * the shared viewHolder field, which findView, setView, getNormalAnswerString and the add methods
 * all write to, so viewHolder must point at the right row before they run. A VIP status check runs
 * as an asynchronous request whose result reaches the user as a toast through the handler.
 */
package com.telnonix.english.cet4.adapter.kaoyan.mba;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.Answer;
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
import com.telnonix.english.cet4.manager.DataManager;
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

public class TitleQuestionAdapter extends BaseAdapter{
	
	/**
	 * Meant to override the record's start time, but field initializers run before the constructor
	 * body, so during construction it is still the empty string.
	 */
	public String beginTime = "";
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Public and shared with the caller; option clicks write the chosen letter into each Answer's
	 * currAnswer, so selections survive row recycling and can be read back from outside.
	 */
	public ArrayList<Answer> answerList;
	/**
	 * One entry per answerList element at the same index; getView reads it by position, so both
	 * lists must keep the same size.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;
	/**
	 * Holder of the row most recently bound by getView; it is reassigned on each call, so click
	 * listeners use a captured copy instead.
	 */
	private ViewHolder viewHolder;
	private Player player;
	private TestRecord testRecord;
	private GetDeviceInfo getDeviceInfo;
	private ArrayList<TestRecord> testRecordList;
	private String packNameString;
	private TextPageSelectTextCallBack tpstCallBack;
	private String titlepath = "";
	private boolean isSectionD = false;
	
	/**
	 * The record's start time, lesson id and user id are set here; uid falls back to "0" when no
	 * user is logged in. The question states are built before packName and the callback are
	 * stored, and building them needs only answerList.
	 */
	public TitleQuestionAdapter(Context context, 
							ArrayList<Answer> answerList,  
							String packName, TextPageSelectTextCallBack tpstCallBack, 
							StudyRecordInfo sri,String titlepath,boolean isSectionD){ 
		mContext = context;
		this.titlepath = titlepath;
		this.answerList = answerList;
		mInflater = (LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		questionCondsList = new ArrayList<DoQuestionCond>();
		getDeviceInfo = new GetDeviceInfo(mContext);
		testRecordList = new ArrayList<TestRecord>();
		testRecord = new TestRecord();
		this.isSectionD = isSectionD;
		// Since beginTime is still empty at this point, this check falls through to the device's
		// current time.
		if (!this.beginTime.equals("")){
			testRecord.BeginTime = this.beginTime;
		}else{
			testRecord.BeginTime = this.getDeviceInfo.getCurrentTime();
		}
		testRecord.LessonId = sri.LessonId; 
		if (AccountManager.Instace(mContext).checkUserLogin()){
			testRecord.uid = AccountManager.Instace(mContext).userId;
		}else{
			testRecord.uid = "0";
		}
		iniQuestonCondList();
		packNameString = packName;
		this.tpstCallBack = tpstCallBack;
	}
	
	/**
	 * Rebuilds questionCondsList from answerList, one fresh state per question, and counts each
	 * answer's parts. Every '+' adds one part and also skips the next character, so a "++"
	 * separator counts once: "A++B++C" gives answerNum 3, and an empty string or one with no '+'
	 * gives 1.
	 */
	public void iniQuestonCondList(){
		// Clearing first keeps repeated calls from notifyDataSetChanged from stacking stale
		// entries.
		questionCondsList.clear();
		for (int i=0; i<answerList.size(); i++){
			DoQuestionCond dqc = new DoQuestionCond(); 
			// Redundant with the fresh int[8] from the constructor, but it makes the reset of all
			// eight slots explicit.
			for (int j=0; j<8; j++){
				dqc.clcikState[j] = 0;
			}
			int currentNum = 1;
			String answerString = answerList.get(i).Answer;
			for (int m=0; m<answerString.length(); m++){
				char currentString = answerString.charAt(m);
				if (currentString == '+'){
					// Skipping one extra character makes the second '+' of a "++" pair not count
					// as a new part.
					m++;
					currentNum++;
				}
			}
			dqc.answerNum = currentNum;
			// Adding at index i on a freshly cleared list is the same as appending, which keeps
			// index i matched to answerList.get(i).
			questionCondsList.add(i,dqc);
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
	 * Restyles the four option buttons of the row in viewHolder so that only the button at
	 * clickState (0 for A to 3 for D) is highlighted. Any other value leaves all four plain, and
	 * the second answer panel is shown in every case.
	 */
	public void setAnswerView(int clickState){
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
		if (clickState == 0){
			viewHolder.aButton.setTextColor(Color.RED);
			viewHolder.aButton.setBackgroundColor(Color.GRAY);
		}
		if (clickState == 1){
			viewHolder.bButton.setTextColor(Color.RED);
			viewHolder.bButton.setBackgroundColor(Color.GRAY);
		}
		if (clickState == 2){
			viewHolder.cButton.setTextColor(Color.RED);
			viewHolder.cButton.setBackgroundColor(Color.GRAY);
		}
		if (clickState == 3){
			viewHolder.dButton.setTextColor(Color.RED);
			viewHolder.dButton.setBackgroundColor(Color.GRAY);
		}
		viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
	}
	/**
	 * Inflates or recycles a row, loads its question text and options through setView, and
	 * restores the highlight from the saved currAnswer. It then wires click handling for the
	 * options, the answer, explanation and VIP buttons, and the text-selection callback.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final int curPosition = position; 
		if (convertView == null) {
			convertView  = mInflater.inflate(R.layout.kaoyan_mba_title_question_content, null);
			// The holder is created before findView because findView fills the viewHolder field
			// directly.
			viewHolder = new ViewHolder();
			findView(convertView);
			convertView.setTag(viewHolder);
		} 
		else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A recycled row may still show the previous question's answer and explanation, so
			// they are hidden and emptied here.
			viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE); 
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");
		}
		
		final Answer curAnswer = answerList.get(position);
		// Captured so the listeners built below keep pointing at this row's views after later
		// getView calls reassign viewHolder.
		final ViewHolder curViewHolder = viewHolder;
		DoQuestionCond curQuestionCond = questionCondsList.get(position);
		setView(curAnswer,curQuestionCond,curPosition);
		
		//下一题时清空选项的背景
		curViewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		curViewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		curViewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		curViewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		
		curViewHolder.aButton.setBackgroundColor(Color.WHITE);
		curViewHolder.bButton.setBackgroundColor(Color.WHITE);
		curViewHolder.cButton.setBackgroundColor(Color.WHITE);
		curViewHolder.dButton.setBackgroundColor(Color.WHITE);
		//设置进入后选项
		if (curAnswer.currAnswer.equals("A")){
			curViewHolder.aButton.setTextColor(Color.RED);
			curViewHolder.aButton.setBackgroundColor(Color.GRAY);
		}else if (curAnswer.currAnswer.equals("B")){
			curViewHolder.bButton.setTextColor(Color.RED);
			curViewHolder.bButton.setBackgroundColor(Color.GRAY);
		}else if (curAnswer.currAnswer.equals("C")){
			curViewHolder.cButton.setTextColor(Color.RED);
			curViewHolder.cButton.setBackgroundColor(Color.GRAY);
		}else if (curAnswer.currAnswer.equals("D")){
			curViewHolder.dButton.setTextColor(Color.RED);
			curViewHolder.dButton.setBackgroundColor(Color.GRAY);
		}
		
		//选择答案
		View.OnClickListener answerButtonOnClickListener = new View.OnClickListener(){
			public void onClick(View v) { 
				switch(v.getId()){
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
					
					// Saving the letter on the Answer is what lets getView restore this highlight
					// when the row is rebuilt.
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
				// Shows the correct answer and switches the answer text on or off: the first tap
				// shows it, the next hides it. The explanation text stays hidden on this path.
				case R.id.title_question_content_option_answer:
					curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE); 
					String normalAnswer = curAnswer.Answer;
					// Stored answers "1" to "4" are turned into letters A to D; any other value,
					// for example "AB", is shown as it is.
					if(curAnswer.Answer.equals("1")){
						normalAnswer = "A";
					}else if(curAnswer.Answer.equals("2")){
						normalAnswer = "B";
					}else if(curAnswer.Answer.equals("3")){
						normalAnswer = "C";
					}else if(curAnswer.Answer.equals("4")){
						normalAnswer = "D";
					}
					String answerString = "<font color=\"red\">正确答案：</font>"+normalAnswer;
					curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answerString));
					
					if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE){
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}else{
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}
					break;
				// The explanation needs a login and a VIP flag of 1. A guest is sent to login, and
				// a logged-in user without VIP gets an offer dialog.
				case R.id.title_question_content_option_expain:
					curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE); 
					if (AccountManager.Instace(mContext).checkUserLogin()){
						if (SettingConfig.Instance(mContext).isVip() == 1){
							normalAnswer = curAnswer.Answer;
							if(curAnswer.Answer.equals("1")){
								normalAnswer = "A";
							}else if(curAnswer.Answer.equals("2")){
								normalAnswer = "B";
							}else if(curAnswer.Answer.equals("3")){
								normalAnswer = "C";
							}else if(curAnswer.Answer.equals("4")){
								normalAnswer = "D";
							}
							answerString = "<font color=\"red\">正确答案：</font>"+normalAnswer;
							curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answerString));
							
							String explainString = answerString;
							// QuesIndex is 1-based against the explains list; only the upper bound
							// is checked, so QuesIndex must be at least 1.
							if (curAnswer.QuesIndex - 1 < DataManager.Instance().explains.size()){
								if (!DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Explain.equals("")){
									// Explain, Knowledge and Keys are checked in that order, and
									// each non-empty one replaces the text before it, so Keys wins
									// whenever it is set. With all three empty, the explanation is
									// the answer line itself.
									explainString = "<font color=\"red\">官方解析：</font> <br></br>"+DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Explain.replace("\r", "<br></br>");
								}
								
								if (!DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Knowledge.equals("")){
									explainString = "<font color=\"red\">官方解析：</font> <br></br>"+DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Knowledge.replace("\r", "<br></br>");
								}
								
								if (!DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Keys.equals("")){
									explainString = "<font color=\"red\">官方解析：</font> <br></br>"+DataManager.Instance().explains.get(curAnswer.QuesIndex - 1).Keys.replace("\r", "<br></br>");
								}
							}
							
							curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(explainString));
							
							// Toggles both texts together based on the answer text's visibility,
							// so a first tap shows both and a second tap hides both.
							if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE){
								curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
								curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
							}else{
								curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
								curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
							}
						}else{
							// The cancel and confirm buttons carry the one-month and three-month
							// offers. Each opens the AllApp activity with the same url and title
							// as extras, plus the Banner serialized under DUITANG_INFO_KEY, then
							// closes the dialog.
							SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
							.setTitleText("抢购会员享受四大尊贵VIP服务")
							.setContentText("根据需要选择对应的会员套餐：一个月VIP会员，三个月VIP会员")
							.setCancelText("一个月")
							.setConfirmText("三个月")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									Banner banner = new Banner();
									banner.name = "抢购一个月示例学堂全平台VIP会员";
									banner.url = "http://www.exam-shop.example/site/info_mgt/payMonthAccount?test=test";
									Intent intent = new Intent(mContext, AllApp.class);
									// Starting an activity from a context that may not be an
									// Activity needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle mBundle = new Bundle();   
	            					mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
	            					intent.putExtra("url", banner.url);
	            					intent.putExtra("title", banner.name);
	            					intent.putExtras(mBundle);
	            					mContext.startActivity(intent);
	            					sDialog.dismiss();
								}
							}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {                                          
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									Banner banner = new Banner();
									banner.name = "抢购三个月示例学堂全平台VIP会员";
									banner.url = "http://www.exam-shop.example/site/info_mgt/payMonthAccount?test=test";
									Intent intent = new Intent(mContext, AllApp.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle mBundle = new Bundle();   
	            					mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
	            					intent.putExtra("url", banner.url);
	            					intent.putExtra("title", banner.name);
	            					intent.putExtras(mBundle);
	            					mContext.startActivity(intent);
	            					sDialog.dismiss();
								}
							});
							pDialog.show();
						}
					}else{
						AccountManager.Instace(mContext).Login(mContext);
					}
					
					break;
				case R.id.title_question_content_option_vipinfo:
					// The VIP check is asynchronous; its result shows up later as a toast through
					// the handler, not in this row.
					GetVipInfo();
					break;
				default:
					break;
				}
			}
		};
		
		View.OnClickListener videoPlayOnClickListener = new View.OnClickListener(){
			public void onClick(View arg0) {
			}
		};
		
		// Listeners are set again on every bind, so a recycled row's buttons always write to the
		// current position, not the old one.
		curViewHolder.aButton.setOnClickListener(answerButtonOnClickListener);
		curViewHolder.bButton.setOnClickListener(answerButtonOnClickListener);
		curViewHolder.cButton.setOnClickListener(answerButtonOnClickListener);
		curViewHolder.dButton.setOnClickListener(answerButtonOnClickListener);
		
		curViewHolder.title_question_content_option_answer.setOnClickListener(answerButtonOnClickListener);
		curViewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		
		curViewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		curViewHolder.playQuestionImageView.setOnClickListener(videoPlayOnClickListener);
		
		curViewHolder.title_question_content_option_vipinfo.setOnClickListener(answerButtonOnClickListener);
		curViewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
		
		curViewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
		curViewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
		curViewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
		curViewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);
		return convertView;
	}
	
	/**
	 * Looks up every child view of a freshly inflated row and stores it in the viewHolder field,
	 * then gives the four option buttons the plain style. It must run after viewHolder has been
	 * set to a new holder.
	 */
	public void findView(View convertView){
		viewHolder.aButton = (Button)convertView.findViewById(R.id.title_question_content_option_A);
		viewHolder.bButton = (Button)convertView.findViewById(R.id.title_question_content_option_B);
		viewHolder.cButton = (Button)convertView.findViewById(R.id.title_question_content_option_C);
		viewHolder.dButton = (Button)convertView.findViewById(R.id.title_question_content_option_D);
		
		viewHolder.playQuestionImageView = (ImageView)convertView.findViewById(R.id.title_question_content_sound_switch);
		viewHolder.quesContenTextPage = (TextPage)convertView.findViewById(R.id.title_question_title);
		viewHolder.answerSelectTextPage = (LinearLayout)convertView.findViewById(R.id.title_question_content_option);
		viewHolder.quesImageImageView = (ImageView)convertView.findViewById(R.id.title_question_content_image);
		viewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.title_question_content_relativelayout);
		
		viewHolder.title_question_content_option_answer = (Button)convertView.findViewById(R.id.title_question_content_option_answer);
		viewHolder.title_question_content_option_expain = (Button)convertView.findViewById(R.id.title_question_content_option_expain);
	
		viewHolder.relativelayout_answer_and_expain = (RelativeLayout)convertView.findViewById(R.id.relativelayout_answer_and_expain);
		
		viewHolder.title_question_title_a = (TextPage)convertView.findViewById(R.id.title_question_title_a);
		viewHolder.title_question_title_b = (TextPage)convertView.findViewById(R.id.title_question_title_b);
		viewHolder.title_question_title_c = (TextPage)convertView.findViewById(R.id.title_question_title_c);
		viewHolder.title_question_title_d = (TextPage)convertView.findViewById(R.id.title_question_title_d);
		
		viewHolder.title_question_content_option_vipinfo = (Button)convertView.findViewById(R.id.title_question_content_option_vipinfo);
		
		viewHolder.linearlayout_answer_option_2 = (LinearLayout)convertView.findViewById(R.id.linearlayout_answer_option_2);
		viewHolder.linearlayout_answer_option_3 = (LinearLayout)convertView.findViewById(R.id.linearlayout_answer_option_3);
		viewHolder.textview_answer_option_3_expain = (TextView)convertView.findViewById(R.id.textview_answer_option_3_expain);
		viewHolder.textview_answer_option_3_answer = (TextView)convertView.findViewById(R.id.textview_answer_option_3_answer);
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
	 * Fills the row in viewHolder with one question. Normally the text is prefixed with its
	 * number, for example QuesIndex 7 and text "Choose..." gives "7. Choose...". Each option
	 * button shows only if AnswerNum reaches its place, so AnswerNum 3 shows A, B and C and hides
	 * D. When isSectionD is set, the number prefix and all four buttons are left out.
	 */
	public void setView(Answer curAnswer, DoQuestionCond curQuestionCond, int curPosition){
		
		String questionContentString = curAnswer.QuesIndex+". "+curAnswer.QuesText; 
		
		if (isSectionD){
			questionContentString = curAnswer.QuesText;
		}
		viewHolder.aButton.setVisibility(curAnswer.AnswerNum >= 1 ? View.VISIBLE : View.GONE);
		viewHolder.bButton.setVisibility(curAnswer.AnswerNum >= 2 ? View.VISIBLE : View.GONE);
		viewHolder.cButton.setVisibility(curAnswer.AnswerNum >= 3 ? View.VISIBLE : View.GONE);
		viewHolder.dButton.setVisibility(curAnswer.AnswerNum >= 4 ? View.VISIBLE : View.GONE);
		if (isSectionD){
			viewHolder.aButton.setVisibility(View.GONE);
			viewHolder.bButton.setVisibility(View.GONE);
			viewHolder.cButton.setVisibility(View.GONE);
			viewHolder.dButton.setVisibility(View.GONE);
			
		}
		getNormalAnswerString(curAnswer.AnswerText);
		viewHolder.quesContenTextPage.setText(questionContentString);
	}
	
	/**
	 * Splits the option text on "++" and puts up to four segments into the A to D text pages. For
	 * example "cat++dog++eel" gives cat, dog and eel, and D is cleared. Segments past the fourth
	 * are not shown.
	 */
	public void getNormalAnswerString(String currOption){
		//传进来的是选项
		String tempAnswer = currOption;
		String[] singleAnswerString = tempAnswer.split("\\+\\+");
		// Clearing B to D first stops a recycled row from keeping options of an earlier question
		// that had more of them; A is overwritten whenever at least one segment exists.
		viewHolder.title_question_title_b.setText("");
		viewHolder.title_question_title_c.setText("");
		viewHolder.title_question_title_d.setText("");
		if (singleAnswerString.length>=1){
			String askString = singleAnswerString[0];
			askString = "A) "+askString;
			viewHolder.title_question_title_a.setText(singleAnswerString[0]);
		}
		if (singleAnswerString.length>=2){
			String askString = singleAnswerString[1];
			askString = "B) "+askString;
			viewHolder.title_question_title_b.setText(singleAnswerString[1]);
		}
		if (singleAnswerString.length>=3){
			String askString = singleAnswerString[2];
			askString = "C) "+askString;
			viewHolder.title_question_title_c.setText(singleAnswerString[2]);
		}
		if (singleAnswerString.length>=4){
			String askString = singleAnswerString[3];
			askString = "D) "+askString;
			viewHolder.title_question_title_d.setText(singleAnswerString[3]);
		}
		if (singleAnswerString.length>=5){
			String askString = singleAnswerString[4];
			askString = "E) "+askString;
		}
		if (singleAnswerString.length>=6){
			String askString = singleAnswerString[5];
			askString = "F) "+askString;
		}
		if (singleAnswerString.length>=7){
			String askString = singleAnswerString[6];
			askString = "G) "+askString;
		}
		if (singleAnswerString.length>=8){
			String askString = singleAnswerString[7];
			askString = "H) "+askString+"\n";
		}
	}
	
	/**
	 * Adds a styled, selectable text page to the options container of the row last bound into
	 * viewHolder. Each call appends another view, and the adapter never removes them.
	 */
	public void addText(String text) {
		TextPage tp = new TextPage(mContext);
		tp.setText(text);
		tp.setTextSize(17);
		tp.setPadding(0, 2, 0, 2);
		tp.setTextColor(Color.GRAY);
		tp.setBackgroundColor(Color.TRANSPARENT);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 2;   
        tp.setLayoutParams(layoutParams);
        tp.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.answerSelectTextPage.addView(tp);
	}
	
	/**
	 * Same as addText, but appends to the explanation panel of the row last bound into viewHolder.
	 */
	public void addExpainText(String text) {
		TextPage tp = new TextPage(mContext);
		tp.setText(text);
		tp.setTextSize(17);
		tp.setPadding(0, 2, 0, 2);
		tp.setTextColor(Color.GRAY);
		tp.setBackgroundColor(Color.TRANSPARENT);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 2;   
        tp.setLayoutParams(layoutParams);
        tp.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.linearlayout_answer_option_3.addView(tp);
	}
	
	/**
	 * Caches a row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		public ImageView playQuestionImageView;
		public TextPage quesContenTextPage;
		public LinearLayout answerSelectTextPage;
		public ImageView quesImageImageView;
		public RelativeLayout relativeLayout;
		public Button aButton;
		public Button bButton;
		public Button cButton;
		public Button dButton;
		
		
		public Button title_question_content_option_answer;
		public Button title_question_content_option_expain;
		
		
		
		public RelativeLayout relativelayout_answer_and_expain;
		
		public TextPage title_question_title_a;
		public TextPage title_question_title_b;
		public TextPage title_question_title_c;
		public TextPage title_question_title_d;
		
		public Button title_question_content_option_vipinfo;
		
		public TextView textview_answer_option_3_expain;
		public TextView textview_answer_option_3_answer;
		
		public LinearLayout linearlayout_answer_option_2;
		public LinearLayout linearlayout_answer_option_3;
		
	}
	
	/**
	 * Counts the question states whose result flag is true; it returns 0 after any rebuild,
	 * because each fresh state starts as false.
	 */
	public int getRightNum(){
		int rightNum = 0;
		for (int i=0; i<this.questionCondsList.size(); i++){
			if (this.questionCondsList.get(i).result){
				rightNum++;
			}
		}
		return rightNum;
	}
	
	/**
	 * The states are rebuilt before the base call so that, when answerList has changed size,
	 * getView's questionCondsList.get(position) stays in range; the rebuild also drops any
	 * per-question state.
	 */
	public void notifyDataSetChanged() {
		iniQuestonCondList();
		super.notifyDataSetChanged();
	};
	
	/**
	 * Per-question progress, with eight click-state slots and the number of answer parts counted
	 * in iniQuestonCondList.
	 */
	class DoQuestionCond{
		int rightNum = 0;
		int wrongNum = 0;
		int answerNum = 0;
		int[] clcikState;
		boolean result=false;
		DoQuestionCond(){
			clcikState = new int[8];
			rightNum = 0;
			wrongNum = 0;
			answerNum = 0;
			result = false;
		}
	}
	
	/**
	 * Holds the last VIP info returned by a successful status check; case 2 of the handler reads
	 * end_time from it.
	 */
	public VipInfo vi = new VipInfo();
	
	/**
	 * Handler's no-argument constructor binds to the Looper of the thread that builds the adapter,
	 * so network callbacks can post toasts there: 0 means active VIP, 1 means not a VIP, and 2
	 * means expired or a network error.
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
				// On a network error vi has not been updated, so this shows the end_time from an
				// earlier check or from the default VipInfo.
				Toast.makeText(mContext, "您VIP会员已于"+vi.end_time+"过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Asks the server for VIP status using the phone number saved in ConfigManager and turns the
	 * reply into a handler message. Only an active VIP changes local state, by setting the VIP
	 * flag to 1; the other outcomes only show a toast.
	 */
	private void GetVipInfo(){
		ClientSession.Instace().asynGetResponse(
				new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")),
				new IResponseReceiver() {
					public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
						final VipInfoResponse rr = (VipInfoResponse)response; 
						if (rr.result.equals("200")){
							
							Date date = new Date();
							// end_time is parsed as a plain yyyy-MM-dd date, which gives midnight
							// at the start of that day. So on the end date itself, later than
							// midnight, the deadline is before now and the membership counts as
							// expired.
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							Date deadline;
							try {
								deadline = df.parse(rr.vi.end_time);
								// vi is stored before the comparison so the expired message can
								// show end_time.
								vi = rr.vi;
								if (deadline.getTime() >= date.getTime()){
									SettingConfig.Instance(mContext).setVip(1);
									handler.sendEmptyMessage(0);
								}else{
									handler.sendEmptyMessage(2);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}else if (rr.result.equals("400")){
							handler.sendEmptyMessage(1);
						}else{
							handler.sendEmptyMessage(1);
						}
					}
				},
				null,
				new INetStateReceiver(){

					public void onStartConnect(BaseHttpRequest request, int rspCookie) {
						
					}

					public void onConnected(BaseHttpRequest request, int rspCookie) {
						
					}

					public void onStartSend(BaseHttpRequest request, int rspCookie, int packageSize) {
						
					}

					public void onSend(BaseHttpRequest request, int rspCookie, int len) {
						
					}

					public void onSendFinish(BaseHttpRequest request, int rspCookie) {
						
					}

					public void onStartRecv(BaseHttpRequest request, int rspCookie, int packageSize) {
						
					}

					public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
						
					}

					public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
						
					}

					// A transport failure is reported with the expired message, not the not-a-VIP
					// message.
					public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errInfo) {
						handler.sendEmptyMessage(2);
					}

					public void onCancel(BaseHttpRequest request, int rspCookie) {
						
					}});
		}
}
