/*
 * Binds a list of multiple-choice reading questions to list-view rows, one row per Answer, and
 * handles taps on each row's option, share, answer, explanation, course and help buttons. getView
 * inflates or recycles a row and stores its widgets in the shared viewHolder field; setView and
 * getNormalAnswerString then fill that same field, so they only work while it points at the row
 * being bound. Each row has a matching DoQuestionCond in questionCondsList, rebuilt from
 * answerList by iniQuestonCondList in the constructor and in notifyDataSetChanged. Taps write the
 * chosen letter back into the Answer and fill the single shared mUserCountInfo, which
 * ApplicationUIUtils.setPageStatslog then logs. A separate VIP-status request reports its outcome
 * through handler as toasts.
 */
package com.telnonix.english.cet4.adapter.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.UserCountInfo;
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
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * title_question_content adapter
 */
public class TitleQuestionTwoRAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;

	private GetDeviceInfo getDeviceInfo;
	/**
	 * Read once in the constructor: when non-empty it becomes testRecord.BeginTime, otherwise the
	 * device's current time is used.
	 */
	public String beginTime = "";

	/**
	 * Selection callback handed to every TextPage this adapter binds or creates: the question
	 * text, the four option texts and the views added by addText and addExpainText.
	 */
	private TextPageSelectTextCallBack tpstCallBack;
	private String packNameString;
	private ArrayList<TestRecord> testRecordList;
	/**
	 * Record for this test session, filled in the constructor with its start time, lesson id and
	 * user id ("0" when nobody is logged in).
	 */
	private TestRecord testRecord;
	private String titlepath = "";
	private Player player;
	/**
	 * When true, setView shows the question text without its "QuesIndex. " prefix and hides all
	 * four option buttons.
	 */
	private boolean isSectionD = false;
    /**
     * Holder of the row most recently bound by getView. Helper methods read this field rather than
     * taking a holder, so after another row is bound it no longer refers to an earlier row; click
     * listeners therefore capture their own holder.
     */
    private ViewHolder viewHolder;
	/**
	 * Replaced with the server's VipInfo in GetVipInfo before the expiry check, so the expiry
	 * toast in handler can show its end_time.
	 */
	public VipInfo vi = new VipInfo();


	/**
	 * Backing data, one Answer per row; click handlers mutate MyAnswer on these same objects, so
	 * the caller's list sees the user's choices.
	 */
	public ArrayList<Answer> answerList;
	/**
	 * Parallel to answerList by index; getView reads questionCondsList.get(position), so both
	 * lists must have the same size whenever the list view asks for a row.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;

	/**
	 * Order matters: answerList must be assigned before iniQuestonCondList runs, because that
	 * method sizes the condition list from it. The system LayoutInflater is taken from the given
	 * context for inflating rows.
	 */
	public TitleQuestionTwoRAdapter(Context mContext,
                                    ArrayList<Answer> answerList, String packNameString,
                                    TextPageSelectTextCallBack tpstCallBack,
                                    StudyRecordInfo studyRecordInfo,String titlepath,boolean isSectionD) {
		super();
		this.mContext = mContext;
		this.titlepath = titlepath;
		this.answerList = answerList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Created empty here and filled by iniQuestonCondList at the end of the constructor.
		questionCondsList = new ArrayList<TitleQuestionTwoRAdapter.DoQuestionCond>();


		getDeviceInfo = new GetDeviceInfo(mContext);

		testRecordList = new ArrayList<TestRecord>();
		testRecord = new TestRecord();
		this.isSectionD = isSectionD;
		// beginTime is still at its field initialiser when this runs, since nothing else has
		// written it yet during construction.
		if (!beginTime.equals("")){
			testRecord.BeginTime = beginTime;
		}else{
			testRecord.BeginTime = getDeviceInfo.getCurrentTime();
		}

		// studyRecordInfo is dereferenced here, so the constructor requires a non-null record.
		testRecord.LessonId = studyRecordInfo.LessonId;
		// Logged-in users are recorded by their account id; anyone else gets the placeholder uid
		// "0".
		if (AccountManager.Instace(mContext).checkUserLogin()){
			testRecord.uid = AccountManager.Instace(mContext).userId;
		}else{
			testRecord.uid = "0" ;
		}

		// Builds one DoQuestionCond per answer, so the list matches answerList before the first
		// getView call.
		iniQuestonCondList();
		this.packNameString = packNameString;
		this.tpstCallBack = tpstCallBack;

	}

	/**
	 * Clears and rebuilds questionCondsList so it has exactly one entry per element of answerList,
	 * with all click states reset to 0. Called from the constructor and from notifyDataSetChanged,
	 * so any click state held in the old entries is discarded on each refresh.
	 */
	public void iniQuestonCondList(){
		questionCondsList.clear();
		for(int i=0;i<answerList.size();i++){
			DoQuestionCond questionCondtemp = new DoQuestionCond();
			for (int j = 0; j < 8; j++) {
				questionCondtemp.clcikState[j] = 0; // 维护八个选项的点击状态：0 默认
													// 1点击正确 2点击错误
			}
			// Starts at 1 because a non-empty answer with no separator holds one answer; each
			// separator found adds one more.
			int answerNumTempInt = 1;
			
			//计算答案个数
			String answerTextTempString = answerList.get(i).Answer;
			// Counts '+' separators, skipping the character after each one so a "++" pair counts
			// once. Example "a++b++c": '+' at index 1 gives 2 and skips index 2, '+' at index 4
			// gives 3 and skips index 5, so answerNum is 3. A null Answer would throw here.
			for (int j = 0; j < answerTextTempString.length(); j++) {
				if(answerTextTempString.charAt(j) =='+'){
					answerNumTempInt++;
					j++;
				}
			} 
			
			questionCondtemp.answerNum = answerNumTempInt;
			// Inserting at index i while i counts up from 0 after clear() is the same as
			// appending, so entries stay aligned with answerList.
			questionCondsList.add(i, questionCondtemp);
		}
	}


	/**
	 * One row per Answer; an empty answerList gives an empty list view.
	 */
	@Override
	public int getCount() {
		return answerList.size();
	}

	@Override
	public Object getItem(int position) {
		return answerList.get(position);
	}

	/**
	 * Row position doubles as the item id, so ids are not stable if answerList is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a row or reuses convertView, resets colours the previous row may have left,
	 * highlights the stored MyAnswer, fills text through setView, then attaches one click listener
	 * that covers the row's buttons. Because setView and the helpers go through the viewHolder
	 * field, that field is set before anything else touches the row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		 // A fresh row gets a new holder; findView must run after the holder is created because it
		 // writes into viewHolder.
		 if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.title_question_content2, null);
			viewHolder = new ViewHolder();
			findView(convertView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder as its tag.
			viewHolder = (ViewHolder) convertView.getTag();


			 // A recycled row may still show the revealed answer of the row it held before, so the
			 // answer text is hidden and both texts are cleared.
			 viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
			 viewHolder.textview_answer_option_3_answer.setText("");
			 viewHolder.textview_answer_option_3_expain.setText("");

		}
	
		// holder is a per-row copy of viewHolder for the listeners below: the field moves on as
		// other rows are bound, but each listener must keep changing the row it was created for.
		final Answer answertemp = answerList.get(position);
		// 当前行的 viewHolder，点击事件中使用
		final ViewHolder holder = viewHolder;
		DoQuestionCond questionCondtemp = questionCondsList.get(position);

		// Recycled rows keep the previous row's colours, so all four option buttons and option
		// texts go back to the default text colour and a white background before the highlight
		// below.
		viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);

		viewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

		// MyAnswer may hold a letter (as written by the click handlers) or a digit 1–4, so both
		// forms map to the same option. Example: "3" or "C" turns the C button and the C option
		// text red. Any other value leaves everything at the default colours.
		if(answertemp.MyAnswer.equals("A")||answertemp.MyAnswer.equals("1")){
			viewHolder.aButton.setTextColor(Color.RED);
			viewHolder.title_question_title_a.setTextColor(Color.RED);
			viewHolder.aButton.setBackgroundColor(Color.WHITE);
		}else if(answertemp.MyAnswer.equals("B")||answertemp.MyAnswer.equals("2")){
			viewHolder.bButton.setTextColor(Color.RED);
			viewHolder.title_question_title_b.setTextColor(Color.RED);
			viewHolder.bButton.setBackgroundColor(Color.WHITE);
		}else if(answertemp.MyAnswer.equals("C")||answertemp.MyAnswer.equals("3")){
			viewHolder.cButton.setTextColor(Color.RED);
			viewHolder.title_question_title_c.setTextColor(Color.RED);
			viewHolder.cButton.setBackgroundColor(Color.WHITE);
		}else if(answertemp.MyAnswer.equals("D")||answertemp.MyAnswer.equals("4")){
			viewHolder.dButton.setTextColor(Color.RED);
			viewHolder.title_question_title_d.setTextColor(Color.RED);
			viewHolder.dButton.setBackgroundColor(Color.WHITE);
		}

		// setView runs after the highlight. For visible buttons its setBackgroundResource call
		// replaces the white backgrounds set above, while the red text stays.
		setView(answertemp, questionCondtemp, position);
        // Course-description label read from SPUtils, falling back to "" when unset; a click on it
        // goes to toClassDetils.
        String classDes = SPUtils.getClassDes("classdes", "");
		viewHolder.title_question_content_option_vipinfo.setText(""+classDes);
		// One listener per row, closing over answertemp, holder and position, and dispatching on
		// the tapped view's id.
		OnClickListener onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// All branches that log statistics refill the same mUserCountInfo instance, so any
				// field a branch leaves unset keeps the value from the previous event.
				switch (v.getId()) {
				// Opens the advertised course or web page; see toClassDetils.
				case R.id.title_question_content_option_vipinfo:
					toClassDetils(answertemp);
					break;
				// The four option cases differ only in the letter and index: reset every option to
				// the default look, mark the tapped one red, reveal linearlayout_answer_option_2,
				// then log the choice.
				case R.id.title_question_content_option_A:
						holder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

						holder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.aButton.setBackgroundColor(Color.WHITE);
						holder.bButton.setBackgroundColor(Color.WHITE);
						holder.cButton.setBackgroundColor(Color.WHITE);
						holder.dButton.setBackgroundColor(Color.WHITE);

						// The tapped button and its option text turn red; the background stays
						// white, so a selection is shown by text colour alone.
						holder.aButton.setTextColor(Color.RED);
						holder.aButton.setBackgroundColor(Color.WHITE);
						holder.title_question_title_a.setTextColor(Color.RED);
						holder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);

						// The row's Answer object now holds the letter "A", so the highlight in
						// getView persists when the row is rebound; the same letter is copied into
						// DataManager for page statistics.
						answertemp.MyAnswer = "A";
						DataManager.Instance().PageStats_answer = answertemp.MyAnswer;

						// page_code and page_name come from shared DataManager fields that are set
						// elsewhere.
						mUserCountInfo.page_code = DataManager.Instance().PageAdapter+"";
						mUserCountInfo.page_name = DataManager.Instance().PageAdapterName+"";
						mUserCountInfo.from_page_code = "ReadingQuestionDetail";
						mUserCountInfo.from_page_name = "阅读真题详情";
						// Position code is "Button_<PageAdapter>_<QuesIndex>_<option index>_0".
						// Example: PageAdapter 5, QuesIndex 12, option A gives "Button_5_12_0_0";
						// B, C and D use indexes 1, 2 and 3.
						mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+answertemp.QuesIndex+"_0_0";
						mUserCountInfo.from_position_name = "选择答案A";
						mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
						mUserCountInfo.content_type = "test_content_detail_action";

						mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "选择答案A";
						mUserCountInfo.ext6 = ""+answertemp.QuesIndex;
						mUserCountInfo.ext7 = ""+answertemp.MyAnswer;
						// Converts the correct answer from digit form 1–4 to a letter for ext8;
						// any other Answer value leaves ext8 as it was on the shared object.
						if (answertemp.Answer.equals("1")){
							mUserCountInfo.ext8 = "A";
						}else if (answertemp.Answer.equals("2")){
							mUserCountInfo.ext8 = "B";
						}else if (answertemp.Answer.equals("3")){
							mUserCountInfo.ext8 = "C";
						}else if (answertemp.Answer.equals("4")){
							mUserCountInfo.ext8 = "D";
						}

						// The event is sent only after every field is filled, because the same
						// object is reused for the next event.
						ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					break;
				// Same steps as option A with index 1 and letter "B".
				case R.id.title_question_content_option_B:
						holder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

						holder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.aButton.setBackgroundColor(Color.WHITE);
						holder.bButton.setBackgroundColor(Color.WHITE);
						holder.cButton.setBackgroundColor(Color.WHITE);
						holder.dButton.setBackgroundColor(Color.WHITE);

						holder.title_question_title_b.setTextColor(Color.RED);
						holder.bButton.setTextColor(Color.RED);
						holder.bButton.setBackgroundColor(Color.WHITE);
						holder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
						answertemp.MyAnswer = "B";
						DataManager.Instance().PageStats_answer = answertemp.MyAnswer;

						mUserCountInfo.page_code = DataManager.Instance().PageAdapter+"";
						mUserCountInfo.page_name = DataManager.Instance().PageAdapterName+"";
						mUserCountInfo.from_page_code = "ReadingQuestionDetail";
						mUserCountInfo.from_page_name = "阅读真题详情";
						mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+answertemp.QuesIndex+"_1_0";
						mUserCountInfo.from_position_name = "选择答案B";
						mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
						mUserCountInfo.content_type = "test_content_detail_action";

						mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "选择答案B";
						mUserCountInfo.ext6 = ""+answertemp.QuesIndex;
						mUserCountInfo.ext7 = ""+answertemp.MyAnswer;
						if (answertemp.Answer.equals("1")){
							mUserCountInfo.ext8 = "A";
						}else if (answertemp.Answer.equals("2")){
							mUserCountInfo.ext8 = "B";
						}else if (answertemp.Answer.equals("3")){
							mUserCountInfo.ext8 = "C";
						}else if (answertemp.Answer.equals("4")){
							mUserCountInfo.ext8 = "D";
						}

						ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					break;
				// Same steps as option A with index 2 and letter "C".
				case R.id.title_question_content_option_C:
						holder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

						holder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.aButton.setBackgroundColor(Color.WHITE);
						holder.bButton.setBackgroundColor(Color.WHITE);
						holder.cButton.setBackgroundColor(Color.WHITE);
						holder.dButton.setBackgroundColor(Color.WHITE);

						holder.cButton.setTextColor(Color.RED);
						holder.title_question_title_c.setTextColor(Color.RED);
						holder.cButton.setBackgroundColor(Color.WHITE);
						holder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
						answertemp.MyAnswer = "C";
						DataManager.Instance().PageStats_answer = answertemp.MyAnswer;

						mUserCountInfo.page_code = DataManager.Instance().PageAdapter+"";
						mUserCountInfo.page_name = DataManager.Instance().PageAdapterName+"";
						mUserCountInfo.from_page_code = "ReadingQuestionDetail";
						mUserCountInfo.from_page_name = "阅读真题详情";
						mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+answertemp.QuesIndex+"_2_0";
						mUserCountInfo.from_position_name = "选择答案C";
						mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
						mUserCountInfo.content_type = "test_content_detail_action";

						mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "选择答案C";
						mUserCountInfo.ext6 = ""+answertemp.QuesIndex;
						mUserCountInfo.ext7 = ""+answertemp.MyAnswer;
						if (answertemp.Answer.equals("1")){
							mUserCountInfo.ext8 = "A";
						}else if (answertemp.Answer.equals("2")){
							mUserCountInfo.ext8 = "B";
						}else if (answertemp.Answer.equals("3")){
							mUserCountInfo.ext8 = "C";
						}else if (answertemp.Answer.equals("4")){
							mUserCountInfo.ext8 = "D";
						}

						ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					break;
				// Same steps as option A with index 3 and letter "D".
				case R.id.title_question_content_option_D:
						holder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

						holder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						holder.aButton.setBackgroundColor(Color.WHITE);
						holder.bButton.setBackgroundColor(Color.WHITE);
						holder.cButton.setBackgroundColor(Color.WHITE);
						holder.dButton.setBackgroundColor(Color.WHITE);

						holder.dButton.setTextColor(Color.RED);
						holder.title_question_title_d.setTextColor(Color.RED);
						holder.dButton.setBackgroundColor(Color.WHITE);
						holder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
						answertemp.MyAnswer = "D";
						DataManager.Instance().PageStats_answer = answertemp.MyAnswer;

						mUserCountInfo.page_code = DataManager.Instance().PageAdapter+"";
						mUserCountInfo.page_name = DataManager.Instance().PageAdapterName+"";
						mUserCountInfo.from_page_code = "ReadingQuestionDetail";
						mUserCountInfo.from_page_name = "阅读真题详情";
						mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+answertemp.QuesIndex+"_3_0";
						mUserCountInfo.from_position_name = "选择答案D";
						mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
						mUserCountInfo.content_type = "test_content_detail_action";

						mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "选择答案D";
						mUserCountInfo.ext6 = ""+answertemp.QuesIndex;
						mUserCountInfo.ext7 = ""+answertemp.MyAnswer;
						if (answertemp.Answer.equals("1")){
							mUserCountInfo.ext8 = "A";
						}else if (answertemp.Answer.equals("2")){
							mUserCountInfo.ext8 = "B";
						}else if (answertemp.Answer.equals("3")){
							mUserCountInfo.ext8 = "C";
						}else if (answertemp.Answer.equals("4")){
							mUserCountInfo.ext8 = "D";
						}

						ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					break;
					case R.id.title_question_content_option_share:
						// Ends as the audio directory path on external storage, or under the app's
						// files directory when storage is not mounted.
						String editDirPath = "";
						// mkdir creates one level only, so knapp, then cet4, then audio must be
						// created in this order. When external storage is not mounted, the same
						// tree is built under the app's files directory instead.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
							editDirPath = Environment.
									getExternalStorageDirectory().toString()+"/knapp";
							File editDir = new File(editDirPath);
							if(!editDir.exists()){
								editDir.mkdir();
							}

							editDirPath = editDir.toString()+"/cet4";
							editDir = new File(editDirPath);
							if(!editDir.exists()){
								editDir.mkdir();
							}
							editDirPath = editDirPath + "/audio";
							editDir = new File(editDirPath);
							if(!editDir.exists()){
								editDir.mkdir();
							}

						}else {
							editDirPath = mContext.
									getFilesDir().toString()+"/knapp";
							File editDir = new File(editDirPath);
							if(!editDir.exists()){
								editDir.mkdir();
							}

							editDirPath = editDir.toString()+"/cet4";
							editDir = new File(editDirPath);
							if(!editDir.exists()){
								editDir.mkdir();
							}
							editDirPath = editDirPath + "/audio";
							editDir = new File(editDirPath);
							if(!editDir.exists()){
								editDir.mkdir();
							}
						}

						// The screenshot is always written to the same file name, so each share
						// replaces the previous image.
						String  newpathString = editDirPath + "/test.png";
						File file =new File(newpathString);
						// A stale image is removed first, so if the capture below fails no earlier
						// screenshot is left at this path to be shared.
						if (file.exists()){
							file.delete();
						}

						// Renders the row's outer RelativeLayout into the PNG; errors are printed
						// inside getScreenHot and the share still proceeds with this path.
						getScreenHot(holder.relativeLayout, newpathString);
						// When listSystemInfo is null or empty, the default share text is used.
						String sharecontent = DataManager.Instance().firstSystemInfo().sharecontent;
						// Non-empty server text gets the app page link appended; otherwise the
						// string resource R.string.liuji_string_share is used with the same link.
						if (TextUtils.isEmpty(sharecontent)){
							sharecontent = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
						}else {
							sharecontent = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
						}

						// OnekeyShare is given the same text as title, body and comment, the local
						// screenshot path plus a remote image URL, and the app name as site, then
						// shows its share UI with oks.show(mContext).
						OnekeyShare oks = new OnekeyShare();
				        // 关闭sso授权
						oks.disableSSOWhenAuthorize();
						oks.setTitle(sharecontent);
				        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
						oks.setText(sharecontent);
						oks.setImagePath(newpathString);
				        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
				        oks.setComment(sharecontent);
				        oks.setSite(mContext.getString(R.string.app_name));
				        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");

						oks.setAddress("示例学堂,示例题库");
						String urlString = "https://p3.pstatp.com/large/pgc-image/1534508429473b8d0f45722";
						oks.setImageUrl(urlString);
						// Coordinates are attached only when mLocationLat is non-zero; a latitude
						// of exactly 0 counts as having no location.
						if (AMapLocalParam.mLocationLat!=0){
							oks.setLatitude(AMapLocalParam.mLocationLat);
							oks.setLongitude(AMapLocalParam.mLocationlng);
						}

				        // 启动分享GUI
						oks.show(mContext);

						// Logs the share tap with position suffix "_4_4".
						mUserCountInfo.page_code = DataManager.Instance().PageAdapter+"";
						mUserCountInfo.page_name = DataManager.Instance().PageAdapterName+"";
						mUserCountInfo.from_page_code = "ReadingQuestionDetail";
						mUserCountInfo.from_page_name = "阅读真题详情";
						mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+answertemp.QuesIndex+"_4_4";
						mUserCountInfo.from_position_name = "分享";
						mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
						mUserCountInfo.content_type = "test_content_detail_action";

						mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "分享";
						mUserCountInfo.ext6 = ""+answertemp.QuesIndex;
						mUserCountInfo.ext7 = ""+answertemp.MyAnswer;
						// Unlike the other events, ext8 here is the raw Answer value, not
						// converted to a letter.
						mUserCountInfo.ext8 = ""+answertemp.Answer;

						ApplicationUIUtils.setPageStatslog(mUserCountInfo);
						break;
					// Toggles the correct-answer panel. The text is a red tip line followed by a
					// blue label and the correct letter, rendered with Html.fromHtml.
					case R.id.title_question_content_option_answer:
						String answerString = "";

						// The outer container is made visible on every tap; only the inner answer
						// text is toggled below.
						holder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);

						String answerStringForE = "";
						String answerStringForT = "";
						// Digits 1–4 become letters A–D; any other value, such as an answer
						// already in letter form, is shown as is.
						if (answertemp.Answer.equals("1")){
							answerStringForE = "A";
						}else if (answertemp.Answer.equals("2")){
							answerStringForE = "B";
						}else if (answertemp.Answer.equals("3")){
							answerStringForE = "C";
						}else if (answertemp.Answer.equals("4")){
							answerStringForE = "D";
						}else{
							answerStringForE = answertemp.Answer;
						}
						// The tip is the first system-info entry's ADDes when the list has at
						// least one entry; when it is null or empty a fixed promotional tip is
						// used.
						if(DataManager.Instance().listSystemInfo != null ){
							if (DataManager.Instance().listSystemInfo.size()>0){
								answerStringForT = "<font color=\"red\">温馨提示：</font>"+DataManager.Instance().listSystemInfo.get(0).ADDes+"<br></br><br></br>";
							}else{
								answerStringForT = "<font color=\"red\">温馨提示：</font>"+
										"关注公众号“示例学堂英语”，回复“干货大礼包”，领取四六级最新资料"
										+"<br></br><br></br>";
							}
						}else{
							answerStringForT = "<font color=\"red\">温馨提示：</font>"+
									"关注公众号“示例学堂英语”，回复“干货大礼包”，领取四六级最新资料"
									+"<br></br><br></br>";
						}

						// Example: Answer "2" with an empty system-info list gives the fixed tip,
						// two line breaks, then the blue label and "B".
						answerString += answerStringForT + "<font color=\"blue\">正确答案：</font>"+answerStringForE;

					// The text is replaced on every tap, whether the panel is about to be shown or
					// hidden.
					holder.textview_answer_option_3_answer.setText(Html.fromHtml(answerString));
					// First tap shows the answer and hides the explanation; the next tap hides
					// both. The state is read from the view itself, so recycling in getView, which
					// sets it to GONE, resets the toggle.
					if (holder.textview_answer_option_3_answer.getVisibility()==View.GONE){
						holder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
						holder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}else{
						holder.textview_answer_option_3_answer.setVisibility(View.GONE);
						holder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}

					mUserCountInfo.page_code = DataManager.Instance().PageAdapter+"";
					mUserCountInfo.page_name = DataManager.Instance().PageAdapterName+"";
					mUserCountInfo.from_page_code = "ReadingQuestionDetail";
					mUserCountInfo.from_page_name = "阅读真题详情";
					// Position suffix "_4_2" marks the correct-answer button.
					mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+answertemp.QuesIndex+"_4_2";
					mUserCountInfo.from_position_name = "正确答案";
					mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
					mUserCountInfo.content_type = "test_content_detail_action";

					mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
					mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
					mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
					mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;
					mUserCountInfo.ext5 = "正确答案";
					mUserCountInfo.ext6 = ""+answertemp.QuesIndex;
					mUserCountInfo.ext7 = ""+answertemp.MyAnswer;
					if (answertemp.Answer.equals("1")){
						mUserCountInfo.ext8 = "A";
					}else if (answertemp.Answer.equals("2")){
						mUserCountInfo.ext8 = "B";
					}else if (answertemp.Answer.equals("3")){
						mUserCountInfo.ext8 = "C";
					}else if (answertemp.Answer.equals("4")){
						mUserCountInfo.ext8 = "D";
					}

					ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					break;

					// Explanation requires a login and VIP state; otherwise it shows the VIP
					// dialog or starts login. In every branch the correct option's button is then
					// given the "right" background.
					case R.id.title_question_content_option_expain:

						// The container becomes visible before the login and VIP checks, so it is
						// shown even when those checks fail.
						holder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);

						// Users who are not logged in skip the explanation and the statistics
						// event and go to AccountManager's login flow at the end.
						if (AccountManager.Instace(mContext).checkUserLogin()){
							// VIP state is the locally stored flag from SettingConfig; isVip()
							// must equal 1.
							if (SettingConfig.Instance(mContext).isVip()==1 || "".equals("true")){

								answerString = "";
								answerStringForE = "";
								answerStringForT = "";
								if (answertemp.Answer.equals("1")){
									answerStringForE = "A";
								}else if (answertemp.Answer.equals("2")){
									answerStringForE = "B";
								}else if (answertemp.Answer.equals("3")){
									answerStringForE = "C";
								}else if (answertemp.Answer.equals("4")){
									answerStringForE = "D";
								}else{
									answerStringForE = answertemp.Answer;
								}

								// Same tip rule as the answer button, except that with a null or
								// empty list only the red heading is shown, without the fixed tip
								// text.
								if(DataManager.Instance().listSystemInfo != null ){
									if (DataManager.Instance().listSystemInfo.size()>0){
										answerStringForT = "<font color=\"red\">温馨提示：</font>"+DataManager.Instance().listSystemInfo.get(0).ADDes+"<br></br><br></br>";
									}else{
										answerStringForT = "<font color=\"red\">温馨提示：</font>";
									}
								}else{
									answerStringForT = "<font color=\"red\">温馨提示：</font>";
								}
								
								answerString +=answerStringForT+"<font color=\"blue\">正确答案：</font>"
									+ answerStringForE;

								holder.textview_answer_option_3_answer.setText(Html.fromHtml(answerString));

								// rExplains is indexed by list position, not by QuesIndex; when it
								// has no entry for this row, answerString keeps the answer text,
								// so the explanation view repeats it.
								if (position < DataManager.Instance().rExplains.size()){

									// 解析内容优先显示 Keys，其次 Knowledge，最后 Explain
									String explainString = !DataManager.Instance().rExplains.get(position).Explain.equals("")
											? DataManager.Instance().rExplains.get(position).Explain : "";
									// Picks the first non-empty field in the order Keys,
									// Knowledge, Explain. Example: Keys "", Knowledge "K", Explain
									// "E" gives "K"; all three empty gives "".
									String knowledgeString = !DataManager.Instance().rExplains.get(position).Knowledge.equals("")
											? DataManager.Instance().rExplains.get(position).Knowledge : explainString;
									// A null Keys, Knowledge or Explain would throw at these
									// equals calls.
									String answerExpain = !DataManager.Instance().rExplains.get(position).Keys.equals("")
											? DataManager.Instance().rExplains.get(position).Keys : knowledgeString;

									// The "++" separators and both kinds of newline become <br>
									// for Html.fromHtml, and a fixed bracketed heading is removed
									// from the text.
									answerString = "<font color=\"red\">解析：</font>"
											+ answerExpain.replace("++", "<br>").replace("\n", "<br>").replace("\r", "<br>").replace("【解题点拨】","");

								}

								// Fills the explanation view with the built explanation, or with
								// the answer text when rExplains has no entry for this row.
								holder.textview_answer_option_3_expain.setText(Html.fromHtml(answerString));

								// Answer and explanation are shown or hidden together, keyed on
								// the answer view's state, so the explanation button and the
								// answer button share one toggle.
								if (holder.textview_answer_option_3_answer.getVisibility()==View.GONE){
									holder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
								 holder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
								}else{
									holder.textview_answer_option_3_answer.setVisibility(View.GONE);
								holder.textview_answer_option_3_expain.setVisibility(View.GONE);
								}
							}else{
								// Non-VIP users get the VIP dialog, tagged with this page's code
								// and name, instead of the explanation.
								DialogThridUtils.showVipWindowDialog("ReadingQuestionDetail","阅读真题详情",mContext,true,true);
							}

							// Logged for every logged-in tap, VIP or not, with position suffix
							// "_4_3".
							mUserCountInfo.page_code = DataManager.Instance().PageAdapter+"";
							mUserCountInfo.page_name = DataManager.Instance().PageAdapterName+"";
							mUserCountInfo.from_page_code = "ReadingQuestionDetail";
							mUserCountInfo.from_page_name = "阅读真题详情";
							mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+answertemp.QuesIndex+"_4_3";
							mUserCountInfo.from_position_name = "解析";
							mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
							mUserCountInfo.content_type = "test_content_detail_action";

							mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
							mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
							mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
							mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;
							mUserCountInfo.ext5 = "解析";
							mUserCountInfo.ext6 = ""+answertemp.QuesIndex;
							mUserCountInfo.ext7 = ""+answertemp.MyAnswer;
							if (answertemp.Answer.equals("1")){
								mUserCountInfo.ext8 = "A";
							}else if (answertemp.Answer.equals("2")){
								mUserCountInfo.ext8 = "B";
							}else if (answertemp.Answer.equals("3")){
								mUserCountInfo.ext8 = "C";
							}else if (answertemp.Answer.equals("4")){
								mUserCountInfo.ext8 = "D";
							}

							ApplicationUIUtils.setPageStatslog(mUserCountInfo);
						}else{
							// Starts the login flow; no statistics event is sent for this tap.
							AccountManager.Instace(mContext).Login(mContext);
						}

						// Marks the correct option with the "right" background, accepting letter
						// or digit form; it runs even after the login or VIP dialog was shown.
						if (answertemp.Answer.equals("A")||answertemp.Answer.equals("1")){
							holder.aButton.setBackgroundResource(R.drawable.button_answer_right);
						}else if(answertemp.Answer.equals("B")||answertemp.Answer.equals("2")){
							holder.bButton.setBackgroundResource(R.drawable.button_answer_right);
						}else if(answertemp.Answer.equals("C")||answertemp.Answer.equals("3")){
							holder.cButton.setBackgroundResource(R.drawable.button_answer_right);
						}else if(answertemp.Answer.equals("D")||answertemp.Answer.equals("4")){
							holder.dButton.setBackgroundResource(R.drawable.button_answer_right);
						}

					break;
					// Help button: only a logged-in VIP user reaches the chat; others get the VIP
					// dialog or the login flow. The event is logged only on the VIP path, before
					// the chat client check.
					case R.id.title_question_content_option_kefu:
				 		// The login check comes first, so users who are not logged in never see
				 		// the VIP dialog.
				 		if (AccountManager.Instace(mContext).checkUserLogin()){
							if (SettingConfig.Instance(mContext).isVip()==1){
								mUserCountInfo.page_code = DataManager.Instance().PageAdapter+"";
								mUserCountInfo.page_name = DataManager.Instance().PageAdapterName+"";
								mUserCountInfo.from_page_code = "ReadingQuestionDetail";
								mUserCountInfo.from_page_name = "阅读真题详情";
								mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+answertemp.QuesIndex+"_4_0";
								mUserCountInfo.from_position_name = "名师答疑";
								mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
								mUserCountInfo.content_type = "test_content_detail_action";

								mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
								mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
								mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
								mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;
								mUserCountInfo.ext5 = "名师答疑";
								mUserCountInfo.ext6 = ""+answertemp.QuesIndex;
								mUserCountInfo.ext7 = ""+answertemp.MyAnswer;
								if (answertemp.Answer.equals("1")){
									mUserCountInfo.ext8 = "A";
								}else if (answertemp.Answer.equals("2")){
									mUserCountInfo.ext8 = "B";
								}else if (answertemp.Answer.equals("3")){
									mUserCountInfo.ext8 = "C";
								}else if (answertemp.Answer.equals("4")){
									mUserCountInfo.ext8 = "D";
								}

								ApplicationUIUtils.setPageStatslog(mUserCountInfo);

								// The chat URI is opened only when ApplicationUIUtils reports the
								// chat client as installed; otherwise a short toast is shown.
								if(ApplicationUIUtils.isQQClientAvailable(mContext)){
									// The default argument comes from the first system-info entry,
									// or is "" when that list is null or empty.
									String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq",
											"" + DataManager.Instance().firstSystemInfo().qq);
									// A preference "kefuqq" overrides the contact number from
									// system info; the URI is opened with ACTION_VIEW.
									mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
								}else{
									Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
								}
							}else{
								// Logged-in users without VIP state see the same VIP dialog as on
								// the explanation button.
								DialogThridUtils.showVipWindowDialog("ReadingQuestionDetail","阅读真题详情",mContext,true,true);
							}
						}else{
							AccountManager.Instace(mContext).Login(mContext);
						}
					break;
				default:
					break;
				}
				
			}
		};

		
		// 暂未使用
		OnClickListener onClickListenerPlayer = new OnClickListener() {
			
			// Empty handler attached to the play image, which getView hides anyway.
			@Override
			public void onClick(View v) {
			}
		};
		// 整体答案部分的点击事件
		viewHolder.aButton.setOnClickListener(onClickListener);
		// All four option buttons share the single row listener, which tells them apart by view
		// id.
		viewHolder.bButton.setOnClickListener(onClickListener);
		viewHolder.cButton.setOnClickListener(onClickListener);
		viewHolder.dButton.setOnClickListener(onClickListener);

		// Share, answer and explanation buttons use the same listener; the switch above dispatches
		// on their ids.
		viewHolder.title_question_content_option_share.setOnClickListener(onClickListener);
		viewHolder.title_question_content_option_answer.setOnClickListener(onClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(onClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(onClickListener);

		
		viewHolder.playQuestionImageView.setOnClickListener(onClickListenerPlayer);
		// The play image is hidden both in findView and here, so recycled rows also keep it
		// hidden.
		viewHolder.playQuestionImageView.setVisibility(View.GONE);

		// The course and help buttons are wired last, to the same listener.
		viewHolder.title_question_content_option_vipinfo.setOnClickListener(onClickListener);
		viewHolder.title_question_content_option_kefu.setOnClickListener(onClickListener);


		// Word selection in the question text and all four option texts goes to the callback given
		// to the constructor.
		viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);

		viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);

		// The returned view carries its ViewHolder as its tag, which the recycle branch above
		// depends on.
		return convertView;
	}


	/**
	 * Single statistics object shared by every row and every click. Each event overwrites its
	 * fields before sending, so fields a branch leaves unset carry over from earlier events.
	 */
	UserCountInfo mUserCountInfo = new UserCountInfo();


	// 将布局中的控件绑定到 viewHolder
	public void findView(View convertView){

		// Writes into the viewHolder field, so getView must have assigned a new ViewHolder to it
		// first. The casts must match the widget types in R.layout.title_question_content2, or a
		// ClassCastException is thrown here.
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

		// The sound switch starts hidden; getView hides it again on every bind.
		viewHolder. playQuestionImageView.setVisibility(View.GONE);

		viewHolder.quesContenTextPage = (TextPage) convertView
				.findViewById(R.id.title_question_title);
		viewHolder.answerSelectTextPage = (LinearLayout) convertView
				.findViewById(R.id.title_question_content_option);

		//嵌套布局
		viewHolder.relativeLayout	= (RelativeLayout) convertView
				.findViewById(R.id.title_question_content_relativelayout);

		// Share, answer and explanation buttons, all wired to the row listener in getView.
		viewHolder.title_question_content_option_share = (Button)convertView.findViewById(R.id.title_question_content_option_share);
		viewHolder.title_question_content_option_answer = (Button)convertView.findViewById(R.id.title_question_content_option_answer);
		viewHolder.title_question_content_option_expain = (Button)convertView.findViewById(R.id.title_question_content_option_expain);
		viewHolder.relativelayout_answer_and_expain = (RelativeLayout)convertView.findViewById(R.id.relativelayout_answer_and_expain);




		viewHolder.title_question_title_a = (TextPage)convertView.findViewById(R.id.title_question_title_a);
		viewHolder.title_question_title_b = (TextPage)convertView.findViewById(R.id.title_question_title_b);
		viewHolder.title_question_title_c = (TextPage)convertView.findViewById(R.id.title_question_title_c);
		viewHolder.title_question_title_d = (TextPage)convertView.findViewById(R.id.title_question_title_d);


		viewHolder.title_question_content_option_vipinfo = (Button)convertView.findViewById(R.id.title_question_content_option_vipinfo);
		viewHolder.title_question_content_option_kefu = (Button)convertView.findViewById(R.id.title_question_content_option_kefu);




		viewHolder.linearlayout_answer_option_2 = (LinearLayout)convertView.findViewById(R.id.linearlayout_answer_option_2);
		viewHolder.linearlayout_answer_option_3 = (LinearLayout)convertView.findViewById(R.id.linearlayout_answer_option_3);

		viewHolder.textview_answer_option_3_expain = (TextView) convertView.findViewById(R.id.textview_answer_option_3_expain);
		viewHolder.textview_answer_option_3_answer = (TextView)convertView.findViewById(R.id.textview_answer_option_3_answer);


		// Initial default look for a freshly inflated row; getView resets the same properties
		// again on every bind.
		viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
	}
	// 只针对选项A,B,C,D 状态进行处理
	// k 为选中选项的下标，0~3 对应 A~D
	public void setAnswerView(int k){
		// Works on the viewHolder field, so it affects whichever row was bound last. All four
		// buttons go back to the default text colour and a white background first.
		viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
		
		// Values 0–3 highlight A–D; any other k only resets the buttons and then reveals the panel
		// below.
		if(k==0){
			viewHolder.aButton.setTextColor(Color.RED);
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		}
		if(k==1){
			viewHolder.bButton.setTextColor(Color.RED);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		}
		if(k==2){
			viewHolder.cButton.setTextColor(Color.RED);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		}
		if(k==3){
			viewHolder.dButton.setTextColor(Color.RED);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
		}

		// The panel is revealed whatever k is, matching what the option click handlers do.
		viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
	}

	
	// 根据每个答题的答题条件来设置每个答题所在的view,
	public void setView(final Answer answerTemp,DoQuestionCond questionCondTemp,final int position){

		// Row title is "QuesIndex. QuesText". Example: QuesIndex 3 with text "Why?" gives "3.
		// Why?".
		String questionString = answerTemp.QuesIndex + ". "+answerTemp.QuesText;

		// In section D the text is shown without the index prefix.
		if(isSectionD){
			questionString = answerTemp.QuesText;
		}
		

		//根据回答的个数设置相应的按钮显示 ， 只设置ABCD 4个按钮
		if(answerTemp.AnswerNum >=1){
			// Visibility uses the AnswerNum field of the Answer, not the answerNum counted in
			// DoQuestionCond. Buttons below the count are made visible, but none is hidden here,
			// so a recycled row keeps any button a previous row showed.
			viewHolder.aButton.setVisibility(View.VISIBLE);
			// Click state 0 selects the plain background, 1 the "right" and 2 the "wrong"
			// drawable; any other value leaves the background unchanged.
			if(questionCondTemp.clcikState[0] ==0){
				viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
			}else if(questionCondTemp.clcikState[0] ==1){
				viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
			}else if(questionCondTemp.clcikState[0] ==2){
				viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		if(answerTemp.AnswerNum >=2){
			viewHolder.bButton.setVisibility(View.VISIBLE);
			if(questionCondTemp.clcikState[1] ==0){
				viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
			}else if(questionCondTemp.clcikState[1] ==1){
				viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
			}else if(questionCondTemp.clcikState[1] ==2){
				viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		if(answerTemp.AnswerNum >=3){
			viewHolder.cButton.setVisibility(View.VISIBLE);
			if(questionCondTemp.clcikState[2] ==0){
				viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
			}else if(questionCondTemp.clcikState[2] ==1){
				viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
			}else if(questionCondTemp.clcikState[2] ==2){
				viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		if(answerTemp.AnswerNum >=4){
			viewHolder.dButton.setVisibility(View.VISIBLE);
			if(questionCondTemp.clcikState[3] ==0){
				viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
			}else if(questionCondTemp.clcikState[3] ==1){
				viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
			}else if(questionCondTemp.clcikState[3] ==2){
				viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}

		// Section D hides the four buttons after the block above may have shown them, so this rule
		// wins.
		if(isSectionD){
			viewHolder.aButton.setVisibility(View.GONE);
			viewHolder.bButton.setVisibility(View.GONE);
			viewHolder.cButton.setVisibility(View.GONE);
			viewHolder.dButton.setVisibility(View.GONE);

		}


		 //答案选项
		getNormalAnswerString(answerTemp.AnswerText);
	

		// The question text is written last, after the option texts filled by
		// getNormalAnswerString.
		viewHolder.quesContenTextPage.setText(questionString);

	}


	
	// 按 "++" 拆分答案选项，填充 A~D 选项文本
	public void getNormalAnswerString(String answerString){
		// Splits on the literal "++" (both plus signs escaped, since split takes a regex).
		// Example: "apple++pear++plum" gives three parts that fill the A, B and C texts. Option
		// texts with no part left are not written, so they keep their earlier text. A null
		// answerString would throw.
		String answerStringTemp[] = answerString.split("\\+\\+");

		// Each option text gets its part without the "A) " style prefix built on the line above;
		// the prefixed strings are not shown.
		if(answerStringTemp.length>=1){
			String answerTemp = "A) "+answerStringTemp[0];
			viewHolder.title_question_title_a.setText(answerStringTemp[0]);
		}
		if(answerStringTemp.length>=2){
			String answerTemp = "B) "+answerStringTemp[1];
			viewHolder.title_question_title_b.setText(answerStringTemp[1]);
		}
		if(answerStringTemp.length>=3){
			String answerTemp = "C) "+answerStringTemp[2];
			viewHolder.title_question_title_c.setText(answerStringTemp[2]);
		}
		if(answerStringTemp.length>=4){
			String answerTemp = "D) "+answerStringTemp[3];
			viewHolder.title_question_title_d.setText(answerStringTemp[3]);
		}
		// Parts five to eight only build local strings; only the first four reach a view.
		if(answerStringTemp.length>=5){
			String answerTemp = "E) "+answerStringTemp[4];
		}
		if(answerStringTemp.length>=6){
			String answerTemp = "F) "+answerStringTemp[5];
		}
		if(answerStringTemp.length>=7){
			String answerTemp = "G) "+answerStringTemp[6];
		}
		if(answerStringTemp.length>=8){
			String answerTemp = "H) "+answerStringTemp[7]+"\n";
		}
	}
	
	/**
	 * Appends a selectable TextPage to the option container of the row in viewHolder, in white
	 * 17-size text on a transparent background with a bottom margin of 2. Text selections go to
	 * tpstCallBack.
	 */
	public void addText(String testContent){
		TextPage textView = new TextPage(mContext);
		textView.setText(testContent);
		textView.setTextSize(17);
		textView.setPadding(0, 2, 0, 2);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(mContext.getResources().
				getColor(android.R.color.transparent));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 2;
		textView.setLayoutParams(layoutParams);
		textView.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.answerSelectTextPage.addView(textView);
	}
	/**
	 * Same as addText, but appends to linearlayout_answer_option_3 and takes the transparent
	 * colour from the app's own resources.
	 */
	public void addExpainText(String testContent){
		TextPage textView = new TextPage(mContext);
		textView.setText(testContent);
		textView.setTextSize(17);
		textView.setPadding(0, 2, 0, 2);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 2;
		textView.setLayoutParams(layoutParams);
		textView.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.linearlayout_answer_option_3.addView(textView);
	}
	
	
	// 题目状态维护，用于提交记录及判断用户正确率
	class DoQuestionCond{
		/**
		 * Per-question counters and flags kept alongside each Answer; iniQuestonCondList sets only
		 * clcikState and answerNum.
		 */
		int rightNum = 0;
		int wrongNum = 0;
		int answerNum = 0;
		boolean result = false;
		/**
		 * Eight slots for up to eight options; setView reads only the first four (0 default, 1
		 * right, 2 wrong).
		 */
		int [] clcikState = new int[8];
	}
	
	/**
	 * Counts the entries in questionCondsList whose result flag is true, one per question.
	 */
	public int getRightNum(){
		int rightNum = 0;
		for(int i=0;i<questionCondsList.size();i++){
			if(questionCondsList.get(i).result){
				rightNum++;
			}
		}
		return rightNum;
	}
	

	/**
	 * The condition list is rebuilt before the list view is told to redraw, so a grown answerList
	 * already has matching entries when getView calls questionCondsList.get(position). This also
	 * resets every row's click state.
	 */
	@Override  
    public void notifyDataSetChanged() {  
        iniQuestonCondList();  
        super.notifyDataSetChanged();  
    }

	//View 类型
	class ViewHolder{
		/**
		 * Widgets of one row, found once by findView and kept as the row view's tag.
		 */
		public Button aButton;
		public Button bButton;
		public Button cButton;
		public Button dButton;
		public TextPage quesContenTextPage;	
		public LinearLayout answerSelectTextPage;

		
		public ImageView playQuestionImageView;
		public ImageView quesImageImageView;
		/**
		 * Outer layout of the row; the share action renders it to a PNG.
		 */
		public RelativeLayout relativeLayout;

		public RelativeLayout relativelayout_answer_and_expain;
		public Button title_question_content_option_share;
		public Button title_question_content_option_answer;
		public Button title_question_content_option_expain;
		public TextPage title_question_title_a;
		public TextPage title_question_title_b;
		public TextPage title_question_title_c;
		public TextPage title_question_title_d;
		public Button title_question_content_option_vipinfo;
		public Button title_question_content_option_kefu;

		/**
		 * Panel revealed when an option is chosen.
		 */
		public LinearLayout linearlayout_answer_option_2;
		public LinearLayout linearlayout_answer_option_3;

		/**
		 * Explanation and answer texts inside linearlayout_answer_option_3, toggled by the answer
		 * and explanation buttons.
		 */
		public TextView textview_answer_option_3_expain;
		public TextView textview_answer_option_3_answer;
		
	}
	
	/**
	 * Asks the server for VIP status using the stored "phone" value and reports through handler: 0
	 * for an active VIP, 1 for not a VIP, 2 for expired or a network error. Only the response and
	 * network-error callbacks do any work.
	 */
	private void GetVipInfo() {
		ClientSession.Instace().asynGetResponse(
				new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")),
				new IResponseReceiver() {
					@Override
					public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int requestId) {
						// The cast assumes ClientSession returns a VipInfoResponse for a
						// VipInfoRequest.
						VipInfoResponse respon = (VipInfoResponse) response;
							// Result "200" means a VIP record exists; every other code, including
							// "400", is treated as not a VIP.
							if (respon.result.equals("200")){//vip用户
								Date date = new Date();// 当前日期
								// 设置要解析的日期格式
								DateFormat dateFormat = new SimpleDateFormat(
										"yyyy-MM-dd");
								// A null or badly formatted end_time takes the catch path, which
								// prints the error and sends no message, so no toast is shown.
								try {
									// end_time parses to midnight at the start of that day, so on
									// the end day itself the comparison with the current moment
									// already fails and message 2 is sent.
									Date datenext = dateFormat.parse(respon.vi.end_time);
									// vi is set before the comparison so the expiry toast can read
									// end_time.
									vi = respon.vi;
									// An active VIP is recorded locally both as the SettingConfig
									// flag and as the stored end time.
									if (datenext.getTime() >= date.getTime()) {
										SettingConfig.Instance(mContext).setVip(1);
										ConfigManager.Instance(mContext).putString("endtime",respon.vi.end_time);
										handler.sendEmptyMessage(0);
									} else {
										handler.sendEmptyMessage(2);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}

							} else if (respon.result.equals("400")) {//不是vip用户
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(1);
							}
					}
				}, null, new INetStateReceiver() {

					@Override
					public void onStartSend(BaseHttpRequest request, int requestId, int totalSize) {
					}

					@Override
					public void onStartRecv(BaseHttpRequest request, int requestId, int totalSize) {
					}

					@Override
					public void onStartConnect(BaseHttpRequest request, int requestId) {
					}

					@Override
					public void onSendFinish(BaseHttpRequest request, int requestId) {
					}

					@Override
					public void onSend(BaseHttpRequest request, int requestId, int sent) {
					}

					@Override
					public void onRecvFinish(BaseHttpRequest request, int requestId) {
					}

					@Override
					public void onRecv(BaseHttpRequest request, int requestId, int received) {
					}

					@Override
					public void onNetError(BaseHttpRequest request, int requestId, ErrorResponse response) {
						// A network failure sends message 2, the same toast as an expired
						// membership.
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onConnected(BaseHttpRequest request, int requestId) {
					}

					@Override
					public void onCancel(BaseHttpRequest request, int requestId) {
					}
				});
	}

    /**
     * Created without an explicit Looper, so it runs on the thread that built this adapter; toasts
     * therefore need that to be the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0 is an active VIP, 1 is not a VIP, 2 is expired; other codes are ignored.
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Shows the end_time of vi, which is set by GetVipInfo before it sends message
                    // 2 on the expired path.
                    Toast.makeText(mContext, "您VIP会员已于" + vi.end_time+"过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
                    break;
                default:

                    break;
            }
        }
    };


	/**
	 * Routes the course button using two stored config strings: a URL containing "classid" opens
	 * the course detail screen, and any other URL longer than five characters opens AllAppActivity
	 * with that URL and title. Anything else does nothing.
	 */
	private void toClassDetils(final Answer answerTemp) {
		String url = ConfigManager.Instance(mContext).loadString("adChickPicUrl");

		String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");

		// Course detail opens only when DataManager already holds myclassInfoResponse; otherwise
		// the tap does nothing.
		if (url.contains("classid")){
			if (DataManager.Instance().myclassInfoResponse != null) {
				Intent intent = new Intent(mContext, CourseDetailActivity.class);
				// NEW_TASK lets startActivity work when mContext is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// A local UserCountInfo, separate from the shared field; its position code has no
				// PageAdapter part, for example "Button_12_4_1" for QuesIndex 12.
				UserCountInfo mUserCountInfo = new UserCountInfo();
				mUserCountInfo.from_page_code = DataManager.Instance().PageAdapter+"";
				mUserCountInfo.from_page_name = DataManager.Instance().PageAdapterName+"";
				mUserCountInfo.from_position_code = "Button_"+answerTemp.QuesIndex+"_4_1";
				mUserCountInfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes")+"";

				intent.putExtra(UserCountInfo.TYPE_USER,mUserCountInfo);
				intent.putExtra("from_page_code", "TitleQuestionAdapter(听力推荐)");
				intent.putExtra("from_position_code", "List:2");
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				mContext.startActivity(intent);
			}
		}else if(url.length()>5){
			// Reached only for URLs without "classid" longer than five characters, so the
			// non-empty check below always passes here.
			Intent intent = new Intent(mContext, AllAppActivity.class);
			intent.putExtra("url",url);
			intent.putExtra("title",adTitle);
			if (!url.equals("")){
				mContext.startActivity(intent);
			}
		}

	}

	/**
	 * Draws v into an ARGB_8888 bitmap of its current size and saves it as a PNG at quality 100.
	 * Every failure ends in the outer catch and is only printed, so callers cannot tell whether
	 * the file was written.
	 */
	private void getScreenHot(View v,String imagepath) {
		try {
			// A view not yet laid out has width or height 0, and Bitmap.createBitmap then throws
			// IllegalArgumentException, so nothing is written.
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			// The view is drawn into a bitmap-backed canvas, so only its current on-screen state
			// is captured.
			v.draw(canvas);

			//path是保存的路径
			try {
				// The directory must exist, which the share action creates beforehand; otherwise
				// the stream cannot be opened.
				FileOutputStream fos = new FileOutputStream(imagepath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				// The missing-file case becomes an unchecked exception, which the outer catch
				// below then prints.
				throw new InvalidParameterException();
			}

		} catch (Exception e) {
			// Any capture or write error is swallowed after printing, and the share still uses the
			// image path.
			e.printStackTrace();
		}
	}
}
