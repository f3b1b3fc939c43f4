/*
 * Binds a list of reading-section Answer records to question rows, each showing the question text,
 * up to four option texts and A–D selection buttons, plus buttons that reveal the correct answer,
 * an explanation or VIP status. getView inflates or reuses a row, stores its holder in the shared
 * viewHolder field, and then has findView, setView and getNormalAnswerString fill that holder. One
 * click listener per row writes the chosen letter back into answerList. A parallel
 * questionCondsList holds per-question state and is rebuilt from answerList in the constructor and
 * on every notifyDataSetChanged, so both lists keep the same length. The explanation needs a login
 * and the SettingConfig VIP flag; the VIP-info button asks ClientSession for membership and
 * reports the outcome as a toast through the handler.
 */
package com.telnonix.english.cet4.adapter.cet6.cet6reading;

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

public class TitleQuestionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Per-question state, index-aligned with answerList; getView reads it by position, so it must
	 * be rebuilt whenever answerList changes size.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;
	/**
	 * Backing data for the rows; the answer-button listener writes the selected letter into the
	 * currAnswer field of the matching entry, so the selection survives view recycling.
	 */
	public ArrayList<Answer> answerList;

	/**
	 * Still "" when the constructor runs, because nothing can assign it before then, so the
	 * record's begin time always comes from the device clock at construction.
	 */
	public String beginTime = "";
	
	private TextPageSelectTextCallBack tpstCallBack;
	/**
	 * Holder of the row currently being bound. findView, setView, setAnswerView,
	 * getNormalAnswerString, addText and addExpainText all write through this field, so they act
	 * on whichever row getView handled last.
	 */
	private ViewHolder viewHolder;
	private ZDBHelper zHelper;
	private GetDeviceInfo getDeviceInfo;
	private ArrayList<TestRecord> testRecordList;
	private TestRecord testRecord;
	private String packNameString;
	private String titlepath = "";
	private Player player;
	private boolean isSectionD = false;
	/**
	 * Latest membership info from a successful VIP response; handler message 2 reads its end_time
	 * for the expiry toast.
	 */
	public VipInfo vi = new VipInfo();
	/**
	 * Caches the views of one inflated row so that reused rows skip findViewById; it is attached
	 * with setTag and read back with getTag.
	 */
	class ViewHolder {
		public Button aButton;
		public Button bButton;
		public Button cButton;
		public Button dButton;
		public ImageView quesImageImageView;
		public TextPage quesContenTextPage;
		public ImageView playQuestionImageView;
		public LinearLayout answerSelectTextPage;
		public RelativeLayout relativeLayout;
		public Button title_question_content_option_answer;
		public Button title_question_content_option_expain;
		public RelativeLayout relativelayout_answer_and_expain;
		public TextPage title_question_title_a;
		public TextPage title_question_title_b;
		public TextPage title_question_title_c;
		public TextPage title_question_title_d;
		public Button title_question_content_option_vipinfo;
		public LinearLayout linearlayout_answer_option_2;
		public LinearLayout linearlayout_answer_option_3;
		public TextView textview_answer_option_3_expain;
		public TextView textview_answer_option_3_answer;
	}

	/**
	 * Per-question tracking entry. answerNum is derived from the number of '+' separators in the
	 * answer string, and clcikState has eight slots that are zeroed on every rebuild.
	 */
	class DoQuestionCond {
		int rightNum = 0;
		int wrongNum = 0;
		int answerNum = 0;
		boolean result = false;
		int clcikState[] = new int[8];
	}


	/**
	 * Requires answerList to be set before iniQuestonCondList runs, because that call sizes
	 * questionCondsList from it. The uid falls back to "0" when no user is logged in.
	 */
	public TitleQuestionAdapter(Context context,
								ArrayList<Answer> list, String packName,
								TextPageSelectTextCallBack textPageSelectTextCallBack,
								StudyRecordInfo studyRecordInfo,String tp,boolean issectiond) {
		this.mContext = context;
		titlepath = tp;
		answerList = list;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		questionCondsList = new ArrayList<DoQuestionCond>();
		getDeviceInfo = new GetDeviceInfo(mContext);
		testRecordList = new ArrayList<TestRecord>();
		testRecord = new TestRecord();
		isSectionD = issectiond;
		if (!beginTime.equals(""))
			testRecord.BeginTime = beginTime;
		else
			testRecord.BeginTime = getDeviceInfo.getCurrentTime();
		testRecord.LessonId = studyRecordInfo.LessonId;
		if (AccountManager.Instace(mContext).checkUserLogin())
			testRecord.uid = AccountManager.Instace(mContext).userId;
		else
			testRecord.uid = "0";
		zHelper = new ZDBHelper(mContext);
		// Must come after answerList is assigned above; otherwise the size and contents it
		// iterates over would not exist yet.
		iniQuestonCondList();
		packNameString = packName;
		tpstCallBack = textPageSelectTextCallBack;
	}

	/*
	 * 初始化问题解题情况List
	 */
	public void iniQuestonCondList() {
		// Clears the list first, so repeated calls from notifyDataSetChanged rebuild it instead of
		// appending a second set of entries.
		questionCondsList.clear();
		for (int i = 0; i < answerList.size(); i++) {
			DoQuestionCond questionCond = new DoQuestionCond();
			for (int j = 0; j < 8; j++)
				questionCond.clcikState[j] = 0;
			// 判断回答问题选项的个数，例如：A+C+D,则回答问题选项是3.。。
			String answerString = answerList.get(i).Answer;
			// Starts at 1 because an answer with no separator still counts as one chosen option.
			int count = 1;
			for (int k = 0; k < answerString.length(); k++) {
				// Example: for "A+C+D", k=1 finds '+' and jumps to 2, then k=3 finds '+' and jumps
				// to 4, so count ends at 3. Because the character after each '+' is skipped,
				// "A++B" counts only one separator and gives 2.
				if (answerString.charAt(k) == '+') {
					k++;
					count++;
				}
			}
			questionCond.answerNum = count;
			questionCondsList.add(i, questionCond);
		}

	}

	@Override
	public int getCount() {
		return answerList.size();
	}

	@Override
	public Object getItem(int position) {
		return answerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds the adapter. Network callbacks can therefore send it what codes, and the toasts are
	 * shown on that thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 0 is sent when the membership end date is not in the past, code 1 when the
			// server result is not "200", and code 2 when membership has expired or a network
			// error occurred.
			case 0:
				Toast.makeText(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!",
						Toast.LENGTH_SHORT).show();
				break;
			// Builds the message from vi.end_time, which holds whatever the last successful
			// response stored. On a network error it can still be the empty VipInfo created with
			// the adapter.
			case 2:
				Toast.makeText(mContext,
						"您VIP会员已于" + vi.end_time + "过期!，欢迎再次加入我们的会员计划！",
						Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		}
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row gets its holder built once and saved as the tag. A reused row has its answer
		// and explanation text views cleared and the answer view hidden, so text revealed for
		// another question does not carry over.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.cet6_reading_title_question_content, null);
			viewHolder = new ViewHolder();
			findView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");
		}
		final int curPosition = position;
		final Answer curAnswer = answerList.get(position);
		// Captured as a final local because the viewHolder field is replaced each time another row
		// is bound; the listeners below must keep acting on this row's views.
		final ViewHolder curViewHolder = viewHolder;
		final DoQuestionCond curQuestionCond = questionCondsList.get(position);
		setView(curAnswer, curQuestionCond, curPosition);
		// Resets all four buttons to the unselected blue-on-white look before highlighting,
		// because a recycled row may still show the previous question's selection.
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
		/*
		 * 判断当前选中的是哪个选项，将该选项设置选中颜色字体大小、背景色，类似于按下状态
		 */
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
		/*
		 * 创建回答问题按钮的点击监听
		 */
		android.view.View.OnClickListener answerButtonOnClickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Each option case resets all four buttons, highlights the tapped one red on gray,
				// records its letter in answerList for this position and shows the
				// answer/explanation button bar.
				case R.id.title_question_content_option_A:
					// 将当前四个选项恢复到初始状态，再将自己设置为点击状态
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
					curViewHolder.linearlayout_answer_option_2
							.setVisibility(View.VISIBLE);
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
					curViewHolder.linearlayout_answer_option_2
							.setVisibility(View.VISIBLE);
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
					curViewHolder.linearlayout_answer_option_2
							.setVisibility(View.VISIBLE);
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
					curViewHolder.linearlayout_answer_option_2
							.setVisibility(View.VISIBLE);
					break;
				// The explanation panel is made visible before the login check, so a user who is
				// not logged in sees the panel container while the login flow starts.
				case R.id.title_question_content_option_expain:
					curViewHolder.linearlayout_answer_option_3
							.setVisibility(View.VISIBLE);
					if(AccountManager.Instace(mContext).checkUserLogin() == false){
						AccountManager.Instace(mContext).Login(mContext);
					}else{
						// The explanation is shown only when SettingConfig's VIP flag is 1.
						// Otherwise a dialog offers two plans, and either choice opens AllApp with
						// a page address and title.
						if(SettingConfig.Instance(mContext).isVip() == 1){
							String answer = "";
							// Answer stores the correct option as "1"–"4", mapped here to "A"–"D";
							// any other value leaves the letter empty after the label.
							if(curAnswer.Answer.equals("1")){
								answer = "A";
							}else if(curAnswer.Answer.equals("2")){
								answer = "B";
							}else if(curAnswer.Answer.equals("3")){
								answer = "C";
							}else if(curAnswer.Answer.equals("4")){
								answer = "D";
							}
							answer = "<font color=\"red\">正确答案：</font>" + answer;
							curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer));
							Log.d(curAnswer.QuesIndex - 1+"  wangxf", DataManager.Instance().rExplains.size()+"  wangxf");
							// QuesIndex is 1-based against rExplains, so question 3 reads
							// rExplains entry 2. An index beyond the list skips the lookup, and
							// the explanation view then shows the correct-answer line instead.
							if (curAnswer.QuesIndex - 1 < DataManager.Instance().rExplains.size()){
								// The three checks overwrite one another, so the last non-empty
								// field among Explain, Knowledge and Keys is displayed. For
								// example, with Explain and Keys both filled, Keys wins.
								if(DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Explain.equals("") == false){
									answer = "<font color=\"red\">官方解析：</font>" + DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Explain;						
								}
								if(DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Knowledge.equals("") == false){
									answer = "<font color=\"red\">官方解析：</font>" + DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Knowledge;						
								}
								if(DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Keys.equals("") == false){
									answer = "<font color=\"red\">官方解析：</font>" + DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Keys;						
								}
							}
							curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(answer));
							// Toggles both views together, so the first tap shows the answer and
							// the explanation and a second tap hides both.
							if(curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE){
								curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
								curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
							}else{
								curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
								curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
							}
						}else{
							new SweetAlertDialog(mContext,SweetAlertDialog.WARNING_TYPE)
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
		        	    			banner.url = "http://www.vipshop.example/site/info_mgt/payMonthAccount?test=test";
		        	    			Intent _intent = new Intent(mContext, AllApp.class);
		        	    			// Required for starting an activity from a Context that may
		        	    			// not be an Activity; without it Android refuses the start in
		        	    			// that case.
		        	    			_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	    			Bundle mBundle = new Bundle();
		        	    			// The Banner travels both as a Serializable under the
		        	    			// application's key and as separate url and title extras.
		        	    			mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
		        	    			_intent.putExtra("url", banner.url);
		        	    			_intent.putExtra("title", banner.name);
		        	    			_intent.putExtras(mBundle);
		        	    			mContext.startActivity(_intent); 
		        	    			sDialog.dismiss(); 
		                        }
		                    })
		                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
		                        @Override
		                        public void onClick(SweetAlertDialog sDialog) {
		                        	Banner banner = new Banner();
		        	    			banner.name = "抢购三个月示例学堂全平台VIP会员";
		        	    			banner.url = "http://www.vipshop.example/site/info_mgt/payMonthAccount?test=test";
		        	    			Intent _intent = new Intent(mContext, AllApp.class);
		        	    			_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	    			Bundle mBundle = new Bundle();
		        	    			mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
		        	    			_intent.putExtra("url", banner.url);
		        	    			_intent.putExtra("title", banner.name);
		        	    			_intent.putExtras(mBundle);
		        	    			mContext.startActivity(_intent); 
		        	    			sDialog.dismiss(); 
		                        }
		                    })
							.show();
						}
					}
					break;
				// Unlike the explanation case, this needs neither a login nor VIP. It toggles only
				// the correct-answer line and always keeps the explanation hidden.
				case R.id.title_question_content_option_answer:
					curViewHolder.linearlayout_answer_option_3
							.setVisibility(View.VISIBLE);
					String answer = "";
					if(curAnswer.Answer.equals("1")){
						answer = "A";
					}else if(curAnswer.Answer.equals("2")){
						answer = "B";
					}else if(curAnswer.Answer.equals("3")){
						answer = "C";
					}else if(curAnswer.Answer.equals("4")){
						answer = "D";
					}
					answer = "<font color=\"red\">正确答案：</font>" + answer;
					curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer));
					if(curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE){
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}else{
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}
					break;
				// Starts an asynchronous membership query; the result arrives later as a toast
				// through the handler.
				case R.id.title_question_content_option_vipinfo:
					GetVipInfo();
					break;
				default:
					break;
				}
			}
		};
		/*
		 * 创建视频按钮的点击监听
		 */
		android.view.View.OnClickListener videoPlayOnClickListener = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		};
		// Every button in the row shares one listener, which tells them apart by view id. The
		// listener is created anew for each bind, so it always refers to the current position and
		// holder.
		viewHolder.aButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.bButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.cButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.dButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_answer.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		viewHolder.playQuestionImageView
				.setOnClickListener(videoPlayOnClickListener);
		viewHolder.title_question_content_option_vipinfo.setOnClickListener(answerButtonOnClickListener);
		// The question text and all four option texts report text selections to the same callback
		// passed into the constructor.
		viewHolder.quesContenTextPage
				.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_a
		.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_b
		.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_c
		.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_d
		.setTextpageSelectTextCallBack(tpstCallBack);
		return convertView;
	}


	/**
	 * Must be called after a new ViewHolder is assigned to viewHolder, because it fills that
	 * field's members. It also applies the unselected button colours to the freshly inflated row.
	 */
	public void findView(View convertView) {
		viewHolder.aButton = (Button) convertView
				.findViewById(R.id.title_question_content_option_A);
		viewHolder.bButton = (Button) convertView
				.findViewById(R.id.title_question_content_option_B);
		viewHolder.cButton = (Button) convertView
				.findViewById(R.id.title_question_content_option_C);
		viewHolder.dButton = (Button) convertView
				.findViewById(R.id.title_question_content_option_D);
		viewHolder.playQuestionImageView = (ImageView) convertView
				.findViewById(R.id.title_question_content_sound_switch);
		viewHolder.quesContenTextPage = (TextPage) convertView
				.findViewById(R.id.title_question_title);
		viewHolder.answerSelectTextPage = (LinearLayout) convertView
				.findViewById(R.id.title_question_content_option);
		viewHolder.quesImageImageView = (ImageView) convertView
				.findViewById(R.id.title_question_content_image);
		viewHolder.relativeLayout = (RelativeLayout) convertView
				.findViewById(R.id.title_question_content_relativelayout);
		viewHolder.title_question_content_option_answer = (Button) convertView
				.findViewById(R.id.title_question_content_option_answer);
		viewHolder.title_question_content_option_expain = (Button) convertView
				.findViewById(R.id.title_question_content_option_expain);
		viewHolder.relativelayout_answer_and_expain = (RelativeLayout) convertView
				.findViewById(R.id.relativelayout_answer_and_expain);
		viewHolder.title_question_title_a = (TextPage) convertView
				.findViewById(R.id.title_question_title_a);
		viewHolder.title_question_title_b= (TextPage) convertView
				.findViewById(R.id.title_question_title_b);
		viewHolder.title_question_title_c = (TextPage) convertView
				.findViewById(R.id.title_question_title_c);
		viewHolder.title_question_title_d= (TextPage) convertView
				.findViewById(R.id.title_question_title_d);
		viewHolder.title_question_content_option_vipinfo = (Button) convertView
				.findViewById(R.id.title_question_content_option_vipinfo);
		viewHolder.linearlayout_answer_option_2= (LinearLayout) convertView
				.findViewById(R.id.linearlayout_answer_option_2);
		viewHolder.linearlayout_answer_option_3= (LinearLayout) convertView
				.findViewById(R.id.linearlayout_answer_option_3);
		viewHolder.textview_answer_option_3_expain = (TextView) convertView
				.findViewById(R.id.textview_answer_option_3_expain);
		viewHolder.textview_answer_option_3_answer = (TextView) convertView
				.findViewById(R.id.textview_answer_option_3_answer);
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
	}

	/*
	 * 显示答案选项，并将当前选中选项设置为点击状态
	 */
	public void setAnswerView(int index) {
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
		if (index == 0) {
			viewHolder.aButton.setTextColor(Color.RED);
			viewHolder.aButton.setBackgroundColor(Color.GRAY);
		}
		if (index == 1) {
			viewHolder.bButton.setTextColor(Color.RED);
			viewHolder.bButton.setBackgroundColor(Color.GRAY);
		}
		if (index == 2) {
			viewHolder.cButton.setTextColor(Color.RED);
			viewHolder.cButton.setBackgroundColor(Color.GRAY);
		}
		if (index == 3) {
			viewHolder.dButton.setTextColor(Color.RED);
			viewHolder.dButton.setBackgroundColor(Color.GRAY);
		}
		viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
	}

	/*
	 * 设置题目内容和选项文本
	 */
	public void setView(Answer curAnswer, DoQuestionCond curQuestionCond,
			int curPosition) {
		// Builds the numbered question text; for example, QuesIndex 3 with QuesText "Why" gives
		// "3. Why". In section D the number prefix is dropped and the four option buttons are
		// hidden.
		String questionContentString = curAnswer.QuesIndex + ". "
				+ curAnswer.QuesText;
		if(isSectionD){
			questionContentString = curAnswer.QuesText;
		}
		if (isSectionD) {
			viewHolder.aButton.setVisibility(View.GONE);
			viewHolder.bButton.setVisibility(View.GONE);
			viewHolder.cButton.setVisibility(View.GONE);
			viewHolder.dButton.setVisibility(View.GONE);
		}
		// Option texts are written into the current viewHolder, so this must run while viewHolder
		// still points at the row being bound.
		getNormalAnswerString(curAnswer.AnswerText);
		viewHolder.quesContenTextPage.setText(questionContentString);
	}

	public void getNormalAnswerString(String answer) {
		String newAnswer = "";
		// Options are separated by "++". split always returns at least one element, so option A is
		// always set, while B–D are cleared when missing. For example, "x++y" sets A to "x", B to
		// "y", and C and D to empty.
		String[] answers = answer.split("\\+\\+");
		if (answers.length >= 1) {
			newAnswer = "A) " + answers[0];
			viewHolder.title_question_title_a.setText(answers[0]);
		}
		if (answers.length >= 2) {
			newAnswer = "B) " + answers[1];
			viewHolder.title_question_title_b.setText(answers[1]);
		} else {
			viewHolder.title_question_title_b.setText("");
		}
		if (answers.length >= 3) {
			newAnswer = "C) " + answers[2];
			viewHolder.title_question_title_c.setText(answers[2]);
		} else {
			viewHolder.title_question_title_c.setText("");
		}
		if (answers.length >= 4) {
			newAnswer = "D) " + answers[3];
			viewHolder.title_question_title_d.setText(answers[3]);
		} else {
			viewHolder.title_question_title_d.setText("");
		}
		
		if (answers.length >= 5) {
			newAnswer = "E) " + answers[4];
		}
		if (answers.length >= 6) {
			newAnswer = "F) " + answers[5];
		}
		if (answers.length >= 7) {
			newAnswer = "G) " + answers[6];
		}
		if (answers.length >= 8) {
			newAnswer = "H) " + answers[7] + "\n";
		}

	}

	/**
	 * Appends a gray 17-size TextPage with the given text to the current row's option container,
	 * wired to the shared selection callback. Because it adds rather than replaces, each call
	 * grows that container.
	 */
	public void addText(String normalAnswerString) {
		TextPage textPage = new TextPage(mContext);
		textPage.setText(normalAnswerString);
		textPage.setTextSize(17.0f);
		textPage.setPadding(0, 2, 0, 2);
		textPage.setTextColor(Color.GRAY);
		textPage.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 2;
		textPage.setLayoutParams(layoutParams);
		textPage.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.answerSelectTextPage.addView(textPage);
	}
	
	/**
	 * Same styling as addText, but appends to the explanation panel of the row last bound.
	 */
	public void addExpainText(String normalAnswerString) {
		TextPage textPage = new TextPage(mContext);
		textPage.setText(normalAnswerString);
		textPage.setTextSize(17.0f);
		textPage.setPadding(0, 2, 0, 2);
		textPage.setTextColor(Color.GRAY);
		textPage.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 2;
		textPage.setLayoutParams(layoutParams);
		textPage.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.linearlayout_answer_option_3.addView(textPage);
	}

	/*
	 * 获取正确答案数量
	 */
	public int getRightNum() {
		int rightNum = 0;
		for (int i = 0; i < questionCondsList.size(); i++) {
			if (questionCondsList.get(i).result)
				rightNum++;
		}
		return rightNum;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds the per-question list before the base class notifies the list view, so rows
		// bound afterwards find a matching entry for every position in answerList.
		iniQuestonCondList();
		super.notifyDataSetChanged();
	}
	/**
	 * Sends the phone number stored in ConfigManager as the membership query key. The response and
	 * network-error callbacks only post codes to the handler, so all user feedback is a toast.
	 */
	private void GetVipInfo(){
		VipInfoRequest vipRequest = new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone"));
		ClientSession.Instace().asynGetResponse(vipRequest, new
			IResponseReceiver() {
				@Override
				public void onResponse(BaseHttpResponse response, BaseHttpRequest request,
							int rspCookie)
				{
					VipInfoResponse rr = (VipInfoResponse)response;
					// Only result "200" carries usable membership data; "400" and every other
					// result send code 1.
					if (rr.result.equals("200")){
						Date date = new Date();
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Date now = null;
						try {
							// end_time is parsed as a date at midnight, so an end date equal to
							// today counts as expired once the day has begun. If parsing fails,
							// only the stack trace is printed: no toast is sent and vi keeps its
							// previous value.
							now = df.parse(rr.vi.end_time);
							vi = rr.vi;
							if(now.getTime() >= date.getTime()){
								// Sets the VIP flag to 1 only on this branch; the expired and
								// failure branches leave whatever flag SettingConfig already
								// holds.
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
			}, null, new INetStateReceiver() {
				@Override
				public void onStartConnect(BaseHttpRequest request, int rspCookie) {
				}
				@Override
				public void onConnected(BaseHttpRequest request, int rspCookie) {
				}
				@Override
				public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {
				}
				@Override
				public void onSend(BaseHttpRequest request, int rspCookie, int len) {
				}
				@Override
				public void onSendFinish(BaseHttpRequest request, int rspCookie) {
				}
				@Override
				public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {
				}
				@Override
				public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
				}
				@Override
				public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
				}
				@Override
				public void onNetError(BaseHttpRequest request, int rspCookie,ErrorResponse errorInfo) {
					// A network failure reuses the expiry message code 2, so the toast reports an
					// expiry using whatever vi currently holds.
					handler.sendEmptyMessage(2);
				}
				@Override
				public void onCancel(BaseHttpRequest request, int rspCookie) {
				}
				
			
		});
	}
}
