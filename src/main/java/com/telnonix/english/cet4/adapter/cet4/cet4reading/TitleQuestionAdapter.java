/*
 * Supplies one row per Answer item to an adapter view: each row shows the question text, up to
 * four option texts split from AnswerText, and A to D buttons whose chosen letter is written back
 * into the item's currAnswer. getView inflates or recycles a row, points the shared viewHolder
 * field at it, fills it through setView and getNormalAnswerString, then attaches one click
 * listener that handles selection, the correct-answer toggle, the explanation shown only to
 * logged-in VIP users, and the membership query. GetVipInfo runs asynchronously and reports back
 * through handler, which shows a toast. A parallel list of DoQuestionCond entries mirrors
 * answerList index for index and is rebuilt on every notifyDataSetChanged call.
 */
package com.telnonix.english.cet4.adapter.cet4.cet4reading;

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
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter for the reading-question rows; row widgets are reached through the viewHolder field, so
 * the helper methods below act on whichever row getView bound last.
 */
public class TitleQuestionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Kept by reference from the caller, so selections written into currAnswer here are visible to
	 * whoever else holds the list.
	 */
	public ArrayList<Answer> answerList; 
	/**
	 * Reassigned on every getView call; listeners must use a captured copy rather than this field,
	 * which will point at a later row by the time a click arrives.
	 */
	private ViewHolder viewHolder;
	/**
	 * Holds one entry per answerList item at the same index; getView reads it by position, so its
	 * size has to track answerList.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;
	private GetDeviceInfo getDeviceInfo;
	private ArrayList<TestRecord> testRecordList;
	/**
	 * Built once per adapter with a start time, lesson id and user id; nothing in this class saves
	 * or submits it.
	 */
	private TestRecord testRecord;
	private ZDBHelper zHelper;
	public String beginTime = "";
	private String packNameString;
	private TextPageSelectTextCallBack tpstCallBack;
	private String titlepath = "";
	private boolean isSectionD = false;
	private Player player;

	/**
	 * Replaced by the server's VIP record after a successful query, and read by the expiry toast.
	 */
	public VipInfo vi = new VipInfo();

	/**
	 * The caller's list becomes answerList directly; it must be assigned before iniQuestonCondList
	 * runs, because that method sizes its output from it.
	 */
	public TitleQuestionAdapter(Context context,
			ArrayList<Answer> List, String packName,
			TextPageSelectTextCallBack textPageSelectTextCallBack, StudyRecordInfo sri, String tp, boolean issectiond){
		mContext = context;
		titlepath = tp;
		answerList = List;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		questionCondsList = new ArrayList<DoQuestionCond>();
		getDeviceInfo = new GetDeviceInfo(context);
		testRecordList = new ArrayList<TestRecord>();
		testRecord = new TestRecord();
		isSectionD = issectiond;
		// beginTime still holds its field initializer at this point, so the start time is taken
		// from the device clock unless that initializer changes.
		if(!beginTime.equals("")){
			testRecord.BeginTime = beginTime;
		}else{
			testRecord.BeginTime = getDeviceInfo.getCurrentTime();
		}
		testRecord.LessonId = sri.LessonId;
		// An anonymous user is recorded with uid "0" so the record always carries a user id.
		if(AccountManager.Instace(mContext).checkUserLogin()){
			testRecord.uid = AccountManager.Instace(mContext).userId;
		}else{
			testRecord.uid ="0";
		}
		zHelper = new ZDBHelper(mContext);
		iniQuestonCondList();
		packNameString = packName;
		tpstCallBack = textPageSelectTextCallBack;
	}
	
	/**
	 * Rebuilds questionCondsList from answerList: each entry starts with eight cleared click slots
	 * and an answerNum equal to one plus the number of '+' separators in the item's Answer. Answer
	 * must be non-null for every item.
	 */
	public void iniQuestonCondList() {
		questionCondsList.clear();
		for(int index = 0; index < answerList.size(); index++){
			DoQuestionCond questionCond = new DoQuestionCond();
			for(int i= 0; i<8; i++){
				questionCond.clcikState[i] = 0;
			}
			String answerString = answerList.get(index).Answer;
			int spitNum = 1;
			// The extra j++ skips the character after each '+', so a doubled separator counts
			// once: in "A++B", j=1 hits '+', j jumps to 2, the loop moves on to 3, and spitNum
			// ends at 2, the same as for "A+B".
			for(int j = 0; j < answerString.length(); j++){
				if(answerString.charAt(j) == '+'){
					j++;
					spitNum++;
				}
			}
			questionCond.answerNum = spitNum;
			// Items are added in order, so index always equals the list's current size and the
			// entry lands at the end.
			questionCondsList.add(index, questionCond);
		}
	}
	
	@Override
	public int getCount() {
		return answerList.size();
	}

	@Override
	public Object getItem(int index) {
		return answerList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids are stable only while the list order stays
		// unchanged.
		return index;
	}

	@Override
	public View getView(final int curPosition, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cet4_reading_title_question_content, null);
			viewHolder = new ViewHolder();
			findView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A recycled row may still show the previous question's answer and explanation, so
			// both texts are cleared and the answer view hidden before rebinding.
			viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");
		}
		final Answer curAnswer = answerList.get(curPosition); 
		// Final copies of the holder, item and state, so the listener created below always acts on
		// this row even after viewHolder moves on.
		final ViewHolder curViewHolder = viewHolder;
		final DoQuestionCond curQuestionCond = questionCondsList.get(curPosition);
		setView(curAnswer, curQuestionCond, curPosition);
		
		// All four buttons are reset to the unselected style before the stored choice is
		// highlighted; otherwise a recycled row would keep the last row's highlight.
		viewHolder.aButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		viewHolder.bButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		viewHolder.cButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		viewHolder.dButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));

		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);

		// The selection lives in the Answer item rather than in the view, so scrolling away and
		// back restores it; currAnswer must be non-null, and any value other than A to D leaves
		// all buttons unselected.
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
		
		// Shared by every clickable control in the row and dispatched by view id, so each case
		// must match one of the ids bound below.
		View.OnClickListener answerButtonOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(v.getId()) {
				
				case R.id.title_question_content_option_A:
					//点击A键的时候需要做的事
					
					curViewHolder.aButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.bButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.cButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.dButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					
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
					curViewHolder.aButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.bButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.cButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.dButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					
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
					curViewHolder.aButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.bButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.cButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.dButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					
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
					curViewHolder.aButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.bButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.cButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					curViewHolder.dButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
					
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);

					curViewHolder.dButton.setTextColor(Color.RED);
					curViewHolder.dButton.setBackgroundColor(Color.GRAY);
					
					answerList.get(curPosition).currAnswer = "D";

					curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
				break;
				
				// Explanation button: not logged in opens the login flow; logged in without the
				// VIP flag opens the membership dialog; VIP users toggle the answer and
				// explanation texts.
				case R.id.title_question_content_option_expain:					
					curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
					if(AccountManager.Instace(mContext).checkUserLogin()){
						if(SettingConfig.Instance(mContext).isVip() == 1){
							String tempAnswer = "";
							// Answer stores the correct choice as "1" to "4", mapped here to A to
							// D; any other value leaves the letter blank after the label.
							if(curAnswer.Answer.equals("1")){
								tempAnswer = "A";
							}else if(curAnswer.Answer.equals("2")){
								tempAnswer = "B";
							}else if(curAnswer.Answer.equals("3")){
								tempAnswer = "C";
							}else if(curAnswer.Answer.equals("4")){
								tempAnswer = "D";
							}									
							String answer = "<font color=\"red\">正确答案：</font>" + tempAnswer;
							curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer));
							Log.d(""+(curAnswer.QuesIndex-1) +"  zhangsan", ""+DataManager.Instance().rExplains.size() +"  zhangsan");
							// QuesIndex is treated as 1-based, so question 3 reads rExplains entry
							// 2, and only when the list holds more than 2 entries; otherwise only
							// the correct-answer line is used.
							if(curAnswer.QuesIndex-1 < DataManager.Instance().rExplains.size()){
								// The three checks run in order and each non-empty field
								// overwrites the text, so Keys wins over Knowledge, which wins
								// over Explain; if all three are empty, the explanation view
								// repeats the correct-answer line.
								if(!DataManager.Instance().rExplains.get(curAnswer.QuesIndex-1).Explain.equals("")){
									answer = "<font color=\"red\">官方解析：</font>" + DataManager.Instance().rExplains.get(curAnswer.QuesIndex-1).Explain;
								}
								if(!DataManager.Instance().rExplains.get(curAnswer.QuesIndex-1).Knowledge.equals("")){
									answer = "<font color=\"red\">官方解析：</font>" + DataManager.Instance().rExplains.get(curAnswer.QuesIndex-1).Knowledge;
								}
								if(!DataManager.Instance().rExplains.get(curAnswer.QuesIndex-1).Keys.equals("")){
									answer = "<font color=\"red\">官方解析：</font>" + DataManager.Instance().rExplains.get(curAnswer.QuesIndex-1).Keys;
								}
							}							
							curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(answer));
							// The answer text's visibility decides the toggle: if it is hidden,
							// both texts are shown, otherwise both are hidden.
							if(curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE){
								curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
								curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
							}else{
								curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);								
								curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
							}
						}else{

							// Non-VIP users get a two-choice dialog; both buttons open the same
							// in-app page with a different title, passing the URL and title as
							// extras and the Banner as a serializable extra.
							new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
							.setTitleText("抢购会员享受四大尊贵VIP服务")
							.setContentText("根据需要选择对应的会员套餐：一个月VIP会员，三个月VIP会员")
							.setCancelText("一个月")
							.setConfirmText("三个月")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									Banner banner = new Banner();
									banner.name = "抢购一个月乐学堂全平台VIP会员";
									banner.url = "http://pay.example/site/info_mgt/payMonthAccount?test=test";
									Intent intent = new Intent(mContext, AllApp.class);
									// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
									// mContext is not an Activity, such as an application context.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle mBundle = new Bundle();
									mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
									intent.putExtra("url", banner.url);
									intent.putExtra("title", banner.name);
									intent.putExtras(mBundle);
									// The page is started before the dialog is dismissed; both
									// steps run on the same click.
									mContext.startActivity(intent);
									sDialog.dismiss();
								}
							})
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								
								@Override 
								public void onClick(SweetAlertDialog sDialog) {
									Banner banner = new Banner();
									banner.name = "抢购三个月乐学堂全平台VIP会员";
									banner.url = "http://pay.example/site/info_mgt/payMonthAccount?test=test";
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
							})
							.show();	
						}
					}else{
						AccountManager.Instace(mContext).Login(mContext);
					}
					
					break;
				// Answer button: shows only the correct letter and always hides the explanation,
				// toggling on the answer text's current visibility as the explanation case does.
				case R.id.title_question_content_option_answer:
					curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
					String tempAnswer = "";
					if(curAnswer.Answer.equals("1")){
						tempAnswer = "A";
					}else if(curAnswer.Answer.equals("2")){
						tempAnswer = "B";
					}else if(curAnswer.Answer.equals("3")){
						tempAnswer = "C";
					}else if(curAnswer.Answer.equals("4")){
						tempAnswer = "D";
					}									
					String answer = "<font color=\"red\">正确答案：</font>" + tempAnswer;
					curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer));
					if(curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE){
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}else{
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}
					break;
				// Membership query; its result arrives asynchronously as a toast through handler.
				case R.id.title_question_content_option_vipinfo:
					GetVipInfo();
					break;
				default:
				break;
			}
			}
		};
		
		// 问题音频播放按钮单击事件
		View.OnClickListener videoPlayOnClickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		};
		viewHolder.aButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.bButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.cButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.dButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_answer.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		viewHolder.playQuestionImageView.setOnClickListener(videoPlayOnClickListener);
		viewHolder.title_question_content_option_vipinfo.setOnClickListener(answerButtonOnClickListener);
		
		// The question and option TextPages all report selected text to the same callback the
		// caller supplied.
		viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);
		return convertView;
	}
	
	/**
	 * Holds the views of one inflated row; stored in the row's tag so a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		public LinearLayout linearlayout_answer_option_2;
		public Button aButton;
		public Button bButton;
		public Button cButton;
		public Button dButton;
		public Button title_question_content_option_expain;
		public Button title_question_content_option_answer;
		public Button title_question_content_option_vipinfo;
		public TextPage quesContenTextPage;
		public LinearLayout answerSelectTextPage;
		public ImageView quesImageImageView;
		public ImageView playQuestionImageView;
		public RelativeLayout relativeLayout;
		public RelativeLayout relativelayout_answer_and_expain;
		public TextPage title_question_title_a;
		public TextPage title_question_title_b;
		public TextPage title_question_title_c;
		public TextPage title_question_title_d;
		public LinearLayout linearlayout_answer_option_3;
		public TextView textview_answer_option_3_expain;
		public TextView textview_answer_option_3_answer;
	}
	
	
	/**
	 * Fills the current viewHolder from a freshly inflated row, so viewHolder must already be a
	 * new holder; it also applies the unselected style to the four buttons once.
	 */
	public void findView(View convertView){
		
		viewHolder.aButton = (Button) convertView.findViewById(R.id.title_question_content_option_A);
		viewHolder.bButton = (Button) convertView.findViewById(R.id.title_question_content_option_B);
		viewHolder.cButton = (Button) convertView.findViewById(R.id.title_question_content_option_C);
		viewHolder.dButton = (Button) convertView.findViewById(R.id.title_question_content_option_D);
		viewHolder.playQuestionImageView = (ImageView)convertView.findViewById(R.id.title_question_content_sound_switch);
		viewHolder.quesContenTextPage = (TextPage) convertView.findViewById(R.id.title_question_title);
		viewHolder.answerSelectTextPage = (LinearLayout)convertView.findViewById(R.id.title_question_content_option);
		viewHolder.quesImageImageView = (ImageView)convertView.findViewById(R.id.title_question_content_image);
		viewHolder.relativeLayout=(RelativeLayout)convertView.findViewById(R.id.title_question_content_relativelayout);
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
		
		viewHolder.aButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		viewHolder.bButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		viewHolder.cButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		viewHolder.dButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);


	}
	
	/**
	 * Highlights one choice on the row bound last: 0 to 3 map to A to D, and any other value
	 * leaves all four unselected. The separate ifs act like an else chain because i matches at
	 * most one value. The button bar is revealed in every case.
	 */
	public void setAnswerView(int i){
		
		viewHolder.aButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		viewHolder.bButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		viewHolder.cButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		viewHolder.dButton.setTextColor(Color.rgb(0x66, 0xa6, 0xe8));
		
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);


		if(i == 0){
			viewHolder.aButton.setTextColor(Color.RED);
			viewHolder.aButton.setBackgroundColor(Color.GRAY);

		}if(i == 1){
			viewHolder.bButton.setTextColor(Color.RED);
			viewHolder.bButton.setBackgroundColor(Color.GRAY);

		}if(i == 2){
			viewHolder.cButton.setTextColor(Color.RED);
			viewHolder.cButton.setBackgroundColor(Color.GRAY);

		}if(i == 3){
			viewHolder.dButton.setTextColor(Color.RED);
			viewHolder.dButton.setBackgroundColor(Color.GRAY);

		}
	
		viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Fills the question text and option texts of the row bound last; curQuestionCond and
	 * curPosition are accepted but not read here.
	 */
	public void setView(Answer curAnswer, DoQuestionCond curQuestionCond, int curPosition){
			String questionContentString = curAnswer.QuesIndex + ". " + curAnswer.QuesText;
			// Section D shows the raw question text without the "n. " prefix and hides all four
			// choice buttons. Because isSectionD is fixed at construction, every row of one
			// adapter gets the same button visibility.
			if(isSectionD){
				questionContentString = curAnswer.QuesText;
			}
			if(isSectionD){
				viewHolder.aButton.setVisibility(View.GONE);
				viewHolder.bButton.setVisibility(View.GONE);
				viewHolder.cButton.setVisibility(View.GONE);
				viewHolder.dButton.setVisibility(View.GONE);
			}
			
			getNormalAnswerString(curAnswer.AnswerText);
			
			viewHolder.quesContenTextPage.setText(questionContentString);
	}
	
	/**
	 * Splits AnswerText on "++" and puts the first four parts into the A to D option views; for
	 * "red++blue++green", A gets red, B blue, C green, and D is cleared so a recycled row does not
	 * keep old text.
	 */
	public void getNormalAnswerString(String sAnswerString){
		 String[] aaString = sAnswerString.split("\\+\\+");
		 String stringAnswer = "";
		 // split always returns at least one element, even for an empty string, so option A is
		 // always set.
		 if(aaString.length>=1){
			 stringAnswer = "A) " + aaString[0] + "\n";
			 viewHolder.title_question_title_a.setText(aaString[0]);
		 }
		 if(aaString.length>=2){
			 stringAnswer = stringAnswer + "B) " + aaString[1] + "\n";	
			 viewHolder.title_question_title_b.setText(aaString[1]);
		 }else{
			 viewHolder.title_question_title_b.setText("");
		 }
		 if(aaString.length>=3){
			 stringAnswer = stringAnswer + "C) " + aaString[2] + "\n";
			 viewHolder.title_question_title_c.setText(aaString[2]);
		 }else{
			 viewHolder.title_question_title_c.setText("");
		 }
		 if(aaString.length>=4){
			 stringAnswer = stringAnswer + "D) " + aaString[3] + "\n";
			 viewHolder.title_question_title_d.setText(aaString[3]);
		 }else{
			 viewHolder.title_question_title_d.setText("");
		 }
		 // Parts five to eight are only added to the local lettered string, which is dropped when
		 // the method returns; they never reach a view.
		 if(aaString.length>=5){
			 stringAnswer = stringAnswer + "E) " + aaString[4] + "\n";
		 }
		 if(aaString.length>=6){
			 stringAnswer = stringAnswer + "F) " + aaString[5] + "\n";
		 }
		 if(aaString.length>=7){
			 stringAnswer = stringAnswer + "G) " + aaString[6] + "\n";
		 }
		 if(aaString.length>=8){
			 stringAnswer = stringAnswer + "H) " + aaString[7] + "\n";
		 }
	}

	/**
	 * Appends a gray, transparent-background TextPage with the given text to the options container
	 * of the row bound last, wired to the same selection callback.
	 */
	public void addText(String nAnswerString) {
		TextPage textPage  = new TextPage(mContext);
		textPage.setText(nAnswerString);
		textPage.setTextSize(17);
		textPage.setPadding(0, 2, 0, 2);
		textPage.setTextColor(Color.GRAY);
		textPage.setBackgroundColor(Color.TRANSPARENT);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.bottomMargin = 2;
				textPage.setLayoutParams(layoutParams);
		textPage.setTextpageSelectTextCallBack(tpstCallBack);
				
		viewHolder.answerSelectTextPage.addView(textPage);
	}
	
	/**
	 * Same styling as addText, but the TextPage goes into the answer/explanation layout of the row
	 * bound last.
	 */
	public void addExpainText(String nAnswerString) {
		TextPage textPage  = new TextPage(mContext);
		textPage.setText(nAnswerString);
		textPage.setTextSize(17);
		textPage.setPadding(0, 2, 0, 2);
		textPage.setTextColor(Color.GRAY);
		textPage.setBackgroundColor(Color.TRANSPARENT);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.bottomMargin = 2;
				textPage.setLayoutParams(layoutParams);
		textPage.setTextpageSelectTextCallBack(tpstCallBack);
				
		viewHolder.linearlayout_answer_option_3.addView(textPage);
	}
	
	/**
	 * Counts the question states whose result flag is true; the count restarts from false for
	 * every entry each time iniQuestonCondList rebuilds the list.
	 */
	public int getRightNum(){
		int result = 0;
		for(int i = 0; i < questionCondsList.size(); i++){
			if(questionCondsList.get(i).result){
				result++;
			}
		}
		
		return result;
	}
	
	@Override
	public void notifyDataSetChanged() {
		iniQuestonCondList();
		super.notifyDataSetChanged();
	}
	
	/**
	 * Per-question state kept alongside each Answer: right and wrong counters, the answer count
	 * from iniQuestonCondList, a result flag, and eight click-state slots.
	 */
	class DoQuestionCond {
		int rightNum = 0;
		int wrongNum = 0;
		int answerNum = 0;
		boolean result = false;
		int[] clcikState = new int[8];
	}
	
	
	/**
	 * Asks the server for the VIP record of the phone number saved in ConfigManager. A "200" reply
	 * is checked against the current time; other replies and network errors are mapped to handler
	 * messages.
	 */
	private void GetVipInfo() {
		ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")),
				new IResponseReceiver() {
					@Override
					public void onResponse(BaseHttpResponse response,
							BaseHttpRequest request, int rspCookie) {
						VipInfoResponse rr = (VipInfoResponse) response;
						if(rr.result.equals("200")){
							Date date = new Date();
							// The end date is parsed at day precision, so an end_time equal to
							// today means midnight at the start of that day, which is earlier than
							// any later time that day, and the record counts as expired.
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							Date deadline = null;
							try {
								deadline = df.parse(rr.vi.end_time);
								// vi is replaced only after end_time parses; a ParseException
								// leaves the old vi and sends no message, so no toast appears.
								vi = rr.vi;
								if(deadline.getTime() >=  date.getTime()){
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
				}, null,
				new INetStateReceiver() {
					@Override
					public void onStartConnect(BaseHttpRequest request,
							int rspCookie) {}
					@Override
					public void onConnected(BaseHttpRequest request,
							int rspCookie) {
					}
					@Override
					public void onStartSend(BaseHttpRequest request,
							int rspCookie, int totalLen) {
					}
					@Override
					public void onSend(BaseHttpRequest request, int rspCookie,
							int len) {
					}
					@Override
					public void onSendFinish(BaseHttpRequest request,
							int rspCookie) {
					}
					@Override
					public void onStartRecv(BaseHttpRequest request,
							int rspCookie, int totalLen) {
					}
					@Override
					public void onRecv(BaseHttpRequest request, int rspCookie,
							int len) {
					}
					@Override
					public void onRecvFinish(BaseHttpRequest request,
							int rspCookie) {
					}
					@Override
					public void onNetError(BaseHttpRequest request,
							int rspCookie, ErrorResponse errorInfo) {
						// A network failure posts the expiry message, which reads whatever
						// end_time vi holds at that moment.
						handler.sendEmptyMessage(2);
					}
					@Override
					public void onCancel(BaseHttpRequest request,
							int rspCookie) {
					}
		});
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the adapter; responses post here so the toasts are shown on that thread. Message 0
	 * means an active VIP, 1 not a VIP, 2 expired.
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
				Toast.makeText(mContext, "您VIP会员已于" + vi.end_time + "过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
				break;
			}   
		}

	};   
}
