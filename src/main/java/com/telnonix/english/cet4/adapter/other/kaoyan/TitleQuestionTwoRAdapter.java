/*
 * Shows a list of reading-exam multiple-choice questions, one row per Answer, and handles each
 * row's buttons for choosing an option, revealing the correct answer, opening the explanation,
 * contacting support, joining the VIP plan and sharing a screenshot. getView inflates or recycles
 * a row and points the shared viewHolder field at it. It then calls setView and
 * getNormalAnswerString, which read that field to fill in the question and its options. Click
 * listeners are rebuilt on every bind so they capture that row's Answer and position. Most actions
 * write into one shared UserCountInfo and log it through ApplicationUIUtils.setPageStatslog.
 */
package com.telnonix.english.cet4.adapter.other.kaoyan;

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

public class TitleQuestionTwoRAdapter extends BaseAdapter {

	/**
	 * Row data, indexed by list position; questionCondsList is rebuilt to match its size on
	 * construction and on every notifyDataSetChanged.
	 */
	public ArrayList<Answer> answerList;
	private Context mContext;
	private TextPageSelectTextCallBack tpstCallBack;
	private LayoutInflater mInflater;
	/**
	 * Per-row state, kept parallel to answerList, so questionCondsList.get(position) in getView
	 * relies on both lists having the same length.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;
	private String packNameString;
	private GetDeviceInfo getDeviceInfo;
	private ArrayList<TestRecord> testRecordList;
	private TestRecord testRecord;
	/**
	 * Read by the constructor when it fills testRecord.BeginTime; an empty string means the
	 * device's current time is used instead.
	 */
	public String beginTime = "";
	private String titlepath = "";
	private boolean isSectionD = false;
	/**
	 * Holds the last VIP record received by GetVipInfo; message 2 of the handler reads its
	 * end_time for the expiry toast.
	 */
	public VipInfo vi = new VipInfo();
	/**
	 * One statistics object shared by every row and every click; each handler overwrites its
	 * fields just before logging, so a field a handler does not set keeps the value from an
	 * earlier event.
	 */
	UserCountInfo mUserCountInfo = new UserCountInfo();

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the adapter, and its toasts run there even when GetVipInfo's network callback
	 * arrives on another thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The what codes are 0 for an active VIP, 1 for a non-member and 2 for an expired or
			// failed check, as sent by GetVipInfo.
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
				default:
					break;
			}
		}
	};
	/**
	 * Not assigned anywhere in the shown code.
	 */
	private Player player;
	/**
	 * The holder of the row most recently bound by getView. findView, setView,
	 * getNormalAnswerString, setAnswerView, addText and addExpainText all act on it, so those
	 * calls change whichever row was bound last.
	 */
	private ViewHolder viewHolder;

	/**
	 * Builds the per-row state from answerList and starts one TestRecord for the session. records
	 * supplies only LessonId, and isBigQuestion switches on section-D mode, which drops the
	 * question number and hides the option buttons in setView.
	 */
	public TitleQuestionTwoRAdapter(Context mContext,
									ArrayList<Answer> answerList, String packNameString,
									TextPageSelectTextCallBack tpstCallBack, StudyRecordInfo records, String titlepath,
									boolean isBigQuestion) {
		super();
		this.mContext = mContext;
		this.titlepath = titlepath;
		this.answerList = answerList;
		mInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must exist before iniQuestonCondList runs at the end of the constructor, which fills it.
		questionCondsList = new ArrayList<DoQuestionCond>();
		getDeviceInfo = new GetDeviceInfo(mContext);
		testRecordList = new ArrayList<>();
		testRecord = new TestRecord();

		isSectionD = isBigQuestion;
		if (!beginTime.equals("")) {
			testRecord.BeginTime = beginTime;
		} else {
			testRecord.BeginTime = getDeviceInfo.getCurrentTime();
		}
		testRecord.LessonId = records.LessonId;
		// A logged-out user is recorded with uid "0" rather than left empty.
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			testRecord.uid = AccountManager.Instace(mContext).userId;
		} else {
			testRecord.uid = "0";
		}


		// Runs after answerList is assigned, because it iterates that list; a null answerList
		// would throw here.
		iniQuestonCondList();
		this.packNameString = packNameString;
		this.tpstCallBack = tpstCallBack;
	}

	/**
	 * Clears and refills questionCondsList with one DoQuestionCond per Answer, zeroing its eight
	 * click states and storing how many options the Answer string spells out.
	 */
	public void iniQuestonCondList() {
		questionCondsList.clear();
		// Uses add(i, doq) on a cleared list, so the index always equals the current size and each
		// entry lines up with answerList.get(i).
		for (int i = 0; i < answerList.size(); i++) {
			DoQuestionCond doq = new DoQuestionCond();
			for (int j = 0; j < 8; j++) {
				// clcik为1，正确按钮变色，clcik为2，错误按钮变色
				doq.clcikState[j] = 0;
			}
			// Counts options by scanning for '+' and skipping the next character, so a "++"
			// separator counts once. Tracing "x++y++z": '+' at index 1 raises the count to 2 and
			// skips index 2, and '+' at index 4 raises it to 3, giving answerNum 3.
			String mystring = answerList.get(i).Answer;
			int acount = 1;
			for (int j = 0; j < mystring.length(); j++) {
				if (mystring.charAt(j) == '+') {
					acount++;
					j++;
				}
			}
			// A string with no '+' still counts as one option, and an empty string also gives 1.
			doq.answerNum = acount;
			questionCondsList.add(i, doq);
		}

	}

	@Override
	public int getCount() {
		// The row count comes straight from answerList, so the list must not change size without a
		// call to notifyDataSetChanged, which also resizes questionCondsList.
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


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// ViewHolder pattern: a new row is inflated and its views are looked up once through
		// findView, and a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.title_question_content2,
					null);
			// Assigned before findView, because findView writes into this field rather than into a
			// local holder.
			viewHolder = new ViewHolder();
			findView(convertView);

			convertView.setTag(viewHolder);
		} else {
			// A recycled view can still show the previous row's revealed answer or explanation, so
			// both texts are blanked and the answer view and its panel are hidden. The explanation
			// toggle below relies on the answer view starting as GONE.
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
			viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");

		}

		// Captured as final locals because the click listener below outlives this call and must
		// refer to this row's data, not to whatever the shared fields hold later.
		final Answer myanswer = answerList.get(position);

		// The field viewHolder moves to another row on the next getView, so the listener uses this
		// snapshot to act on the views of the row it was attached to.
		final ViewHolder curViewHolder = viewHolder;

		final DoQuestionCond Condition = questionCondsList.get(position);

		// Resets all four option buttons and their texts to the normal colour before restoring the
		// saved choice, because a recycled row may still show another question's highlight.
		curViewHolder.aButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		curViewHolder.bButton.setTextColor(mContext.getResources().getColor(
				R.color.fragment_text));
		curViewHolder.cButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		curViewHolder.dButton.setTextColor(mContext.getResources().getColor(
				R.color.fragment_text));
		// A white background set here is replaced by a drawable when setView runs later in this
		// method.
		curViewHolder.aButton.setBackgroundColor(Color.WHITE);
		curViewHolder.bButton.setBackgroundColor(Color.WHITE);
		curViewHolder.cButton.setBackgroundColor(Color.WHITE);
		curViewHolder.dButton.setBackgroundColor(Color.WHITE);

        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));


        // 恢复做过的题目结果
		if (myanswer.MyAnswer.equals("A") || myanswer.MyAnswer.equals("1")) {
			// A saved choice is accepted in both letter form ("A") and digit form ("1"). The click
			// handlers store letters, while the restore also accepts digits; any other value,
			// including "", leaves all options plain.
			curViewHolder.aButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_a.setTextColor(Color.RED);
			curViewHolder.aButton.setBackgroundColor(Color.WHITE);
		} else if (myanswer.MyAnswer.equals("B") || myanswer.MyAnswer.equals("2")) {
			curViewHolder.bButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_b.setTextColor(Color.RED);
			curViewHolder.bButton.setBackgroundColor(Color.WHITE);
		} else if (myanswer.MyAnswer.equals("C") || myanswer.MyAnswer.equals("3")) {
			curViewHolder.cButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_c.setTextColor(Color.RED);
			curViewHolder.cButton.setBackgroundColor(Color.WHITE);
		} else if (myanswer.MyAnswer.equals("D") || myanswer.MyAnswer.equals("4")) {
			curViewHolder.dButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_d.setTextColor(Color.RED);
			curViewHolder.dButton.setBackgroundColor(Color.WHITE);
		}


		// Runs after the colour restore, so the backgrounds it sets from the click states win over
		// the white backgrounds set above, while the red text colours stay.
		setView(myanswer, Condition, position);


		// The VIP button's label comes from the stored "classdes" preference, read again on every
		// bind.
		String  classdes = SPUtils.getClassDes("classdes","");
		viewHolder.title_question_content_option_vipinfo.setText(""+classdes);

		// A single listener serves every clickable view in the row and branches on the clicked
		// view's id.
		OnClickListener ck = new OnClickListener() {

			@Override
			public void onClick(View v) {
                // Only the support case assigns this, and it reuses it for the chat intent.
                android.content.Intent intent = null;
				switch (v.getId()) {

				// Options A to D share one flow: clear all highlights, mark the chosen option red,
				// show linearlayout_answer_option_2, store the letter as MyAnswer and log the
				// choice.
				case R.id.title_question_content_option_A:
					curViewHolder.aButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.bButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.cButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.dButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                    curViewHolder.title_question_title_a.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_b.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_c.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_d.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));

                    // The red text colour is the only mark of the chosen option; the background
                    // stays white.
                    curViewHolder.aButton.setTextColor(Color.RED);
                    curViewHolder.title_question_title_a.setTextColor(Color.RED);
                    curViewHolder.aButton
							.setBackgroundColor(Color.WHITE);
					curViewHolder.linearlayout_answer_option_2
							.setVisibility(View.VISIBLE);
					// Written into the Answer object in answerList, so the choice survives
					// scrolling and is restored by the block near the top of getView.
					myanswer.MyAnswer = "A";
					// Also copied into DataManager's shared page statistics, so code that reads
					// PageStats_answer sees the most recent choice on this screen.
					DataManager.Instance().PageStats_answer = myanswer.MyAnswer;
					mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
					mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
					mUserCountInfo.from_page_code = "ReadingQuestionDetail";
					mUserCountInfo.from_page_name = "阅读真题详情";
					// The position code has the form Button_<page>_<question>_<option>_0, with
					// option indexes 0 to 3 for A to D. For page 5, question 23 and option C this
					// gives "Button_5_23_2_0".
					mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + myanswer.QuesIndex + "_0_0";
					mUserCountInfo.from_position_name = "选择答案A";
					mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					mUserCountInfo.ext5 = "选择答案A";
					mUserCountInfo.ext6 = myanswer.QuesIndex + "";
					mUserCountInfo.ext7 = myanswer.MyAnswer + "";
					// Maps the digit form of the correct answer to its letter. A correct answer
					// not in "1".."4" leaves ext8 with the value from the previous logged event.
					if(myanswer.Answer.equals("1")){
						mUserCountInfo.ext8 = "A";
					} else if(myanswer.Answer.equals("2")){
						mUserCountInfo.ext8 = "B";
					} else if(myanswer.Answer.equals("3")){
						mUserCountInfo.ext8 = "C";
					} else if(myanswer.Answer.equals("4")){
						mUserCountInfo.ext8 = "D";
					}
					// Called once per click, after every field of the shared mUserCountInfo has
					// been filled for this event.
					ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					break;
				case R.id.title_question_content_option_B:
					curViewHolder.aButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.bButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.cButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.dButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                    curViewHolder.title_question_title_a.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_b.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_c.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_d.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));

					curViewHolder.bButton.setTextColor(Color.RED);
                    curViewHolder.title_question_title_b.setTextColor(Color.RED);

                    curViewHolder.bButton
							.setBackgroundColor(Color.WHITE);
					curViewHolder.linearlayout_answer_option_2
							.setVisibility(View.VISIBLE);
					myanswer.MyAnswer = "B";
					DataManager.Instance().PageStats_answer = myanswer.MyAnswer;
					mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
					mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
					mUserCountInfo.from_page_code = "ReadingQuestionDetail";
					mUserCountInfo.from_page_name = "阅读真题详情";
					mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + myanswer.QuesIndex + "_1_0";
					mUserCountInfo.from_position_name = "选择答案B";
					mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					mUserCountInfo.ext5 = "选择答案B";
					mUserCountInfo.ext6 = myanswer.QuesIndex + "";
					mUserCountInfo.ext7 = myanswer.MyAnswer + "";
					if(myanswer.Answer.equals("1")){
						mUserCountInfo.ext8 = "A";
					} else if(myanswer.Answer.equals("2")){
						mUserCountInfo.ext8 = "B";
					} else if(myanswer.Answer.equals("3")){
						mUserCountInfo.ext8 = "C";
					} else if(myanswer.Answer.equals("4")){
						mUserCountInfo.ext8 = "D";
					}
					ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					break;
				case R.id.title_question_content_option_C:
					curViewHolder.aButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.bButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.cButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.dButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                    curViewHolder.title_question_title_a.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_b.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_c.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_d.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));

					curViewHolder.cButton.setTextColor(Color.RED);
                    curViewHolder.title_question_title_c.setTextColor(Color.RED);
                    curViewHolder.cButton
							.setBackgroundColor(Color.WHITE);
					curViewHolder.linearlayout_answer_option_2
							.setVisibility(View.VISIBLE);
					myanswer.MyAnswer = "C";
					DataManager.Instance().PageStats_answer = myanswer.MyAnswer;
					mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
					mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
					mUserCountInfo.from_page_code = "ReadingQuestionDetail";
					mUserCountInfo.from_page_name = "阅读真题详情";
					mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + myanswer.QuesIndex + "_2_0";
					mUserCountInfo.from_position_name = "选择答案C";
					mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					mUserCountInfo.ext5 = "选择答案C";
					mUserCountInfo.ext6 = myanswer.QuesIndex + "";
					mUserCountInfo.ext7 = myanswer.MyAnswer + "";
					if(myanswer.Answer.equals("1")){
						mUserCountInfo.ext8 = "A";
					} else if(myanswer.Answer.equals("2")){
						mUserCountInfo.ext8 = "B";
					} else if(myanswer.Answer.equals("3")){
						mUserCountInfo.ext8 = "C";
					} else if(myanswer.Answer.equals("4")){
						mUserCountInfo.ext8 = "D";
					}
					ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					break;
				case R.id.title_question_content_option_D:
					curViewHolder.aButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.bButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.cButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.dButton.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
					curViewHolder.aButton.setBackgroundColor(Color.WHITE);
					curViewHolder.bButton.setBackgroundColor(Color.WHITE);
					curViewHolder.cButton.setBackgroundColor(Color.WHITE);
					curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                    curViewHolder.title_question_title_a.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_b.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_c.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));
                    curViewHolder.title_question_title_d.setTextColor(mContext.getResources()
                            .getColor(R.color.fragment_text));

                    curViewHolder.dButton.setTextColor(Color.RED);
                    curViewHolder.title_question_title_d.setTextColor(Color.RED);
                    curViewHolder.dButton
							.setBackgroundColor(Color.WHITE);
					curViewHolder.linearlayout_answer_option_2
							.setVisibility(View.VISIBLE);
					myanswer.MyAnswer = "D";
					DataManager.Instance().PageStats_answer = myanswer.MyAnswer;
					mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
					mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
					mUserCountInfo.from_page_code = "ReadingQuestionDetail";
					mUserCountInfo.from_page_name = "阅读真题详情";
					mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + myanswer.QuesIndex + "_3_0";
					mUserCountInfo.from_position_name = "选择答案D";
					mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					mUserCountInfo.ext5 = "选择答案D";
					mUserCountInfo.ext6 = myanswer.QuesIndex + "";
					mUserCountInfo.ext7 = myanswer.MyAnswer + "";
					if(myanswer.Answer.equals("1")){
						mUserCountInfo.ext8 = "A";
					} else if(myanswer.Answer.equals("2")){
						mUserCountInfo.ext8 = "B";
					} else if(myanswer.Answer.equals("3")){
						mUserCountInfo.ext8 = "C";
					} else if(myanswer.Answer.equals("4")){
						mUserCountInfo.ext8 = "D";
					}
					ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					break;

				// Opens either the course page or an ad page, chosen by toClassDetils from stored
				// config.
				case R.id.title_question_content_option_vipinfo:
					toClassDetils(myanswer);
					break;
				// Explanation button: the panel is shown at once, but its texts are filled only
				// for a logged-in VIP. Other logged-in users get the VIP dialog, and logged-out
				// users are sent to login.
				case R.id.title_question_content_option_expain: {

					//显示提示+解析
					curViewHolder.linearlayout_answer_option_3
							.setVisibility(View.VISIBLE);

					if (AccountManager.Instace(mContext).checkUserLogin()) {
						// isVip() must return exactly 1 for the content to unlock; GetVipInfo sets
						// that value when the membership end date has not passed.
						if (SettingConfig.Instance(mContext).isVip() == 1) {
							String temp = "";

							// Converts a digit answer to its letter, so "3" is shown as "C". Any
							// other value, such as a letter already, is shown unchanged.
							if (myanswer.Answer.equals("1"))
							{
								temp = "A";
							} else if (myanswer.Answer.equals("2")) {
								temp = "B";
							} else if (myanswer.Answer.equals("3")) {
								temp = "C";
							} else if (myanswer.Answer.equals("4")) {
								temp = "D";
							} else
								temp = myanswer.Answer;

							// The text is HTML rendered with Html.fromHtml, so the colour tags and
							// <br> breaks show as formatting.
							String answerstr = "<font color=\"red\">温馨提示：</font>";

							// The tip line is added only when the first system-info entry exists.
							// Without it, this branch goes straight to the answer line, unlike the
							// answer button, which has a fixed fallback text.
							if (DataManager.Instance().listSystemInfo != null
									&& DataManager.Instance().listSystemInfo
									.size() > 0)
								answerstr += DataManager.Instance().listSystemInfo
										.get(0).ADDes
										+ "<br></br><br></br>";

							answerstr += "<font color=\"blue\">正确答案：</font>" + temp;

							curViewHolder.textview_answer_option_3_answer
									.setText(Html.fromHtml(answerstr));
							// 没有对应解析时沿用提示+答案文本
							String explainStr = answerstr;

							// explains is indexed by list position, so its order must match
							// answerList. A position past its end keeps the tip-and-answer text as
							// the explanation.
							if (position < DataManager.Instance().explains
									.size()) {
								String answer_string = "";

								String knowledge_string ="";
								// Together with the two blocks below, this forms a fallback chain:
								// the shown text is Keys if non-empty, otherwise Knowledge if
								// non-empty, otherwise Explain, or "" when all three are empty.
								if (!DataManager.Instance().explains.get(position).Explain
                                        .equals("")) {
									knowledge_string = DataManager.Instance().explains
											.get(position).Explain;
								}else {
                                    knowledge_string=answer_string;
                                }

								String knowledge_string_1 ="";
								if (!DataManager.Instance().explains.get(position).Knowledge
										.equals("")) {
									knowledge_string_1 = DataManager.Instance().explains
											.get(position).Knowledge;
								}else {
									knowledge_string_1=knowledge_string;
								}

								String keysString = "";
								if (!DataManager.Instance().explains
										.get(position).Keys.equals("")) {
									keysString = DataManager.Instance().explains
											.get(position).Keys;
								}else {
									keysString=knowledge_string_1;
								}

								// Both the "++" option separator and raw line breaks become HTML
								// breaks, because Html.fromHtml would otherwise fold newlines into
								// spaces.
								keysString = keysString.replace("++", "<br>");

								keysString = keysString.replace("\n", "<br>");

								keysString = keysString.replace("\r", "<br>");
								// The section marker is removed so only the body follows the red
								// label.
								keysString = keysString.replace("【解题点拨】", "");

								explainStr = "<font color=\"red\">解析：</font>" + keysString;
							}

							curViewHolder.textview_answer_option_3_expain
									.setText(Html.fromHtml(explainStr));

							// Acts as a toggle. The recycled-row reset in getView leaves the
							// answer view GONE, so the first click shows both texts and a second
							// click hides them.
							if (curViewHolder.textview_answer_option_3_answer
									.getVisibility() == View.GONE) {
								curViewHolder.textview_answer_option_3_answer
										.setVisibility(View.VISIBLE);
								curViewHolder.textview_answer_option_3_expain
										.setVisibility(View.VISIBLE);
							} else {
								curViewHolder.textview_answer_option_3_answer
										.setVisibility(View.GONE);
								curViewHolder.textview_answer_option_3_expain
										.setVisibility(View.GONE);
							}
						} else {
							// The two boolean flags are passed through to DialogThridUtils
							// unchanged; their meaning is set there.
							DialogThridUtils.showVipWindowDialog("ReadingQuestionDetail", "阅读真题详情", mContext,true,true);
						}

						// Logged for every logged-in user who presses the button, VIP or not, with
						// position suffix _4_3.
						mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
						mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
						mUserCountInfo.from_page_code = "ReadingQuestionDetail";
						mUserCountInfo.from_page_name = "阅读真题详情";
						mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + myanswer.QuesIndex + "_4_3";
						mUserCountInfo.from_position_name = "解析";
						mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
						mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
						mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
						mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
						mUserCountInfo.ext5 = "解析";
						mUserCountInfo.ext6 = myanswer.QuesIndex + "";
						mUserCountInfo.ext7 = myanswer.MyAnswer + "";
						if(myanswer.Answer.equals("1")){
							mUserCountInfo.ext8 = "A";
						} else if(myanswer.Answer.equals("2")){
							mUserCountInfo.ext8 = "B";
						} else if(myanswer.Answer.equals("3")){
							mUserCountInfo.ext8 = "C";
						} else if(myanswer.Answer.equals("4")){
							mUserCountInfo.ext8 = "D";
						}
						ApplicationUIUtils.setPageStatslog(mUserCountInfo);
					} else {
						// Logged-out users reach only this login call; no statistics are logged
						// for them.
						AccountManager.Instace(mContext).Login(mContext);
					}

					// 标出正确选项
					if (myanswer.Answer.equals("A")) {
						// Runs on every explanation click, whatever the login state. It compares
						// against letters, so an Answer stored in digit form marks no button.
						curViewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
					} else if (myanswer.Answer.equals("B")) {
						curViewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
					} else if (myanswer.Answer.equals("C")) {
						curViewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
					} else if (myanswer.Answer.equals("D")) {
						curViewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
					}
				}
					break;

				//正确答案选项
				case R.id.title_question_content_option_answer: {
					//显示提示+正确答案
					curViewHolder.linearlayout_answer_option_3
							.setVisibility(View.VISIBLE);

					// Answer button: unlike the explanation, this needs neither login nor VIP.
					String temp = "";

					if (myanswer.Answer.equals("1")) {
						temp = "A";
					} else if (myanswer.Answer.equals("2")) {
						temp = "B";
					} else if (myanswer.Answer.equals("3")) {
						temp = "C";
					} else if (myanswer.Answer.equals("4")) {
						temp = "D";
					} else
						temp = myanswer.Answer;

					String answerstr = "<font color=\"red\">温馨提示：</font>";

					// With no system-info entry, a fixed promotional line is used as the tip, so
					// this text always has a tip line.
					if (DataManager.Instance().listSystemInfo != null
							&& DataManager.Instance().listSystemInfo
							.size() > 0)
						answerstr += DataManager.Instance().listSystemInfo
								.get(0).ADDes
								+ "<br></br><br></br>";
					else
						answerstr += "关注公众号“米考试四六级”，回复“干货大礼包”，领取四六级最新资料"+"<br></br><br></br>";

					answerstr += "<font color=\"blue\">正确答案：</font>" + temp;

					curViewHolder.textview_answer_option_3_answer
							.setText(Html.fromHtml(answerstr));
					// Toggles the answer text only and always hides the explanation text, so
					// pressing it after opening the explanation leaves only the answer showing.
					if (curViewHolder.textview_answer_option_3_answer
							.getVisibility() == View.GONE) {
						curViewHolder.textview_answer_option_3_answer
								.setVisibility(View.VISIBLE);
						curViewHolder.textview_answer_option_3_expain
								.setVisibility(View.GONE);
					} else {
						curViewHolder.textview_answer_option_3_answer
								.setVisibility(View.GONE);
						curViewHolder.textview_answer_option_3_expain
								.setVisibility(View.GONE);
					}

					// Logged on every press of the answer button, with position suffix _4_2.
					mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
					mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
					mUserCountInfo.from_page_code = "ReadingQuestionDetail";
					mUserCountInfo.from_page_name = "阅读真题详情";
					mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + myanswer.QuesIndex + "_4_2";
					mUserCountInfo.from_position_name = "正确答案";
					mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					mUserCountInfo.ext5 = "正确答案";
					mUserCountInfo.ext6 = myanswer.QuesIndex + "";
					mUserCountInfo.ext7 = myanswer.MyAnswer + "";
					if(myanswer.Answer.equals("1")){
						mUserCountInfo.ext8 = "A";
					} else if(myanswer.Answer.equals("2")){
						mUserCountInfo.ext8 = "B";
					} else if(myanswer.Answer.equals("3")){
						mUserCountInfo.ext8 = "C";
					} else if(myanswer.Answer.equals("4")){
						mUserCountInfo.ext8 = "D";
					}
					ApplicationUIUtils.setPageStatslog(mUserCountInfo);
				}
					break;

				// Support button: only a logged-in VIP reaches the chat link; others get the VIP
				// dialog or the login screen, as in the explanation case.
				case R.id.title_question_content_option_kefu: {
					if (AccountManager.Instace(mContext).checkUserLogin()) {
						if (SettingConfig.Instance(mContext).isVip() == 1) {
							mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
							mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
							mUserCountInfo.from_page_code = "ReadingQuestionDetail";
							mUserCountInfo.from_page_name = "阅读真题详情";
							mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + myanswer.QuesIndex + "_4_0";
							mUserCountInfo.from_position_name = "名师答疑";
							mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
							mUserCountInfo.content_type = "test_content_detail_action";
							mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
							mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
							mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
							mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
							mUserCountInfo.ext5 = "名师答疑";
							mUserCountInfo.ext6 = myanswer.QuesIndex + "";
							mUserCountInfo.ext7 = myanswer.MyAnswer + "";
							if(myanswer.Answer.equals("1")){
								mUserCountInfo.ext8 = "A";
							} else if(myanswer.Answer.equals("2")){
								mUserCountInfo.ext8 = "B";
							} else if(myanswer.Answer.equals("3")){
								mUserCountInfo.ext8 = "C";
							} else if(myanswer.Answer.equals("4")){
								mUserCountInfo.ext8 = "D";
							}
							ApplicationUIUtils.setPageStatslog(mUserCountInfo);
							// The availability check comes first, so ACTION_VIEW is fired only
							// when the chat client can handle the link; otherwise the user is
							// asked to install it.
							if (ApplicationUIUtils.isQQClientAvailable(mContext)) {
								// The default argument is evaluated before the call. It comes
								// from the first system-info entry, or is "" when that list is
								// empty.
								String url = "mqqwpa://im/chat?chat_type=wpa&uin="
										+ SPUtils.getPrefString(
										"kefuqq",
										"" + DataManager.Instance().firstSystemInfo().qq);

								// The stored "kefuqq" preference wins over the system-info number,
								// and either one ends up as the uin parameter of the link.
								intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));

								mContext.startActivity(intent);
							} else {
								Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT)
										.show();

							}
						} else {
							DialogThridUtils.showVipWindowDialog("ReadingQuestionDetail", "阅读真题详情", mContext,true,true);
						}
					} else {
						AccountManager.Instace(mContext).Login(mContext);
					}
					break;
				}

				// Share button: screenshots the question area to a fixed file, then opens the
				// ShareSDK one-click share panel with that image and a text and links built below.
				case R.id.title_question_content_option_share: {
					String path = "";
					// Builds knapp/cet4/audio one level at a time, because mkdir creates only the
					// last path element and so each parent must exist first. External storage is
					// used when it is mounted, otherwise the app's files directory.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						path += Environment.getExternalStorageDirectory().toString() + "/knapp";
						File file = new File(path);
						if (!file.exists()) {
							file.mkdir();
						}

						path += "/cet4";
						File file2 = new File(path);
						if (!file2.exists()) {
							file2.mkdir();
						}

						path += "/audio";
						File file3 = new File(path);
						if (!file3.exists()) {
							file3.mkdir();
						}
					} else {
						path += mContext.getFilesDir().toString() + "/knapp";
						File file = new File(path);
						if (!file.exists()) {
							file.mkdir();
						}

						path += "/cet4";
						File file2 = new File(path);
						if (!file2.exists()) {
							file2.mkdir();
						}

						path += "/audio";
						File file3 = new File(path);
						if (!file3.exists()) {
							file3.mkdir();
						}
					}
					// The screenshot always uses the same file name, so each share overwrites the
					// previous image.
					String temFilePath = path + "/test.png";
					File filePath = new File(temFilePath);
					// Deleted first, so that if getScreenHot fails the share does not attach an
					// old screenshot of another question.
					if (filePath.exists()) {
						filePath.delete();
					}

					// 截图，保存到temFilePath
					getScreenHot(curViewHolder.relativeLayout, temFilePath);

					// Reads the first system-info entry when there is one. When sharecontent is
					// empty, a string resource is used as the share text instead.
					String sharecontent = DataManager.Instance().firstSystemInfo().sharecontent;
					String sharetitle;
					String sharetext;

					if (TextUtils.isEmpty(sharecontent)) {
						sharetitle = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
						sharetext = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
					} else {
						sharetitle = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
						sharetext = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
					}

					// Configures the share panel. The screenshot path and the remote image URL are
					// both passed to OnekeyShare.
					OnekeyShare oks = new OnekeyShare();
					// 关闭sso授权
					oks.disableSSOWhenAuthorize();
					// 标题
					oks.setTitle(sharetitle);

					// 标题链接
					oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");

					// 分享文本
					oks.setText(sharetext);
					// 截图的本地路径
					oks.setImagePath(temFilePath);

					oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
					oks.setComment(sharetext);
					oks.setSite(mContext.getString(R.string.app_name));

					oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");

					oks.setAddress("米考试,考试云");

					oks.setImageUrl("https://p3.pstatp.com/large/pgc-image/1534508429473b8d0f45722");
					// A latitude of exactly 0 is treated as "no fix", so coordinates are attached
					// only after a location has been stored.
					if (AMapLocalParam.mLocationLat != 0) {
						oks.setLatitude(AMapLocalParam.mLocationLat);
						oks.setLongitude(AMapLocalParam.mLocationlng);
					}
					// 启动分享
					oks.show(mContext);

					mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
					mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
					mUserCountInfo.from_page_code = "ReadingQuestionDetail";
					mUserCountInfo.from_page_name = "阅读真题详情";
					mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + myanswer.QuesIndex + "_4_4";
					mUserCountInfo.from_position_name = "分享";
					mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					mUserCountInfo.content_type = "test_content_detail_action";
					mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
					mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
					mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
					mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					mUserCountInfo.ext5 = "分享";
					mUserCountInfo.ext6 = myanswer.QuesIndex + "";
					mUserCountInfo.ext7 = myanswer.MyAnswer + "";
					// Unlike the other events, ext8 here is the raw Answer value, not mapped to a
					// letter.
					mUserCountInfo.ext8 = myanswer.Answer + "";
					ApplicationUIUtils.setPageStatslog(mUserCountInfo);
				}
					break;
				default:
					break;
				}
			}
		};

		// 空响应，啥都不做
		OnClickListener ck1 = new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		};
		// Listeners are reattached on every bind so a recycled row's buttons point to the listener
		// that captured this row's Answer and position.
		viewHolder.aButton.setOnClickListener(ck);
		viewHolder.bButton.setOnClickListener(ck);
		viewHolder.cButton.setOnClickListener(ck);
		viewHolder.dButton.setOnClickListener(ck);
		viewHolder.title_question_content_option_share.setOnClickListener(ck);
		viewHolder.title_question_content_option_answer.setOnClickListener(ck);
		viewHolder.title_question_content_option_expain.setOnClickListener(ck);
		// The explanation button's listener is set twice with the same object.
		viewHolder.title_question_content_option_expain.setOnClickListener(ck);
		// The sound button has a no-op listener and is hidden, so it takes no action in this list.
		viewHolder.playQuestionImageView.setOnClickListener(ck1);
		viewHolder.playQuestionImageView.setVisibility(View.GONE);
		viewHolder.title_question_content_option_vipinfo.setOnClickListener(ck);
		viewHolder.title_question_content_option_kefu.setOnClickListener(ck);

		// The question text and the four option texts report selected text to the same callback
		// supplied to the constructor.
		viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);

        viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);

		return convertView;
	}

	/**
	 * Looks up every row view into the shared viewHolder and gives the four option buttons their
	 * neutral colours. Must run after getView has assigned a fresh ViewHolder.
	 */
	public void findView(View view) {
		viewHolder.aButton = (Button) view.findViewById(R.id.title_question_content_option_A);
		viewHolder.bButton = (Button) view.findViewById(R.id.title_question_content_option_B);
		viewHolder.cButton = (Button) view.findViewById(R.id.title_question_content_option_C);
		viewHolder.dButton = (Button) view.findViewById(R.id.title_question_content_option_D);
		viewHolder.playQuestionImageView = (ImageView) view.findViewById(R.id.title_question_content_sound_switch);//听力，录音开关
		// Hidden at inflation as well as on every bind in getView.
		viewHolder.playQuestionImageView.setVisibility(View.GONE);
		viewHolder.quesContenTextPage = (TextPage) view.findViewById(R.id.title_question_title);
		viewHolder.answerSelectTextPage = (LinearLayout) view.findViewById(R.id.title_question_content_option);
		// This layout is the area the share action draws into its screenshot.
		viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.title_question_content_relativelayout);//做哪一部分截屏
		viewHolder.title_question_content_option_share = (Button) view.findViewById(R.id.title_question_content_option_share);
		viewHolder.title_question_content_option_answer = (Button) view.findViewById(R.id.title_question_content_option_answer);
		viewHolder.title_question_content_option_expain = (Button) view.findViewById(R.id.title_question_content_option_expain);
		viewHolder.relativelayout_answer_and_expain = (RelativeLayout) view.findViewById(R.id.relativelayout_answer_and_expain);//提示+解析
        viewHolder.title_question_title_a = (TextPage) view.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b = (TextPage) view.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c = (TextPage) view.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d = (TextPage) view.findViewById(R.id.title_question_title_d);
		viewHolder.title_question_content_option_vipinfo = (Button) view.findViewById(R.id.title_question_content_option_vipinfo);
		viewHolder.title_question_content_option_kefu = (Button) view.findViewById(R.id.title_question_content_option_kefu);
		viewHolder.linearlayout_answer_option_2 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_2);
		viewHolder.linearlayout_answer_option_3 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_3);
		viewHolder.textview_answer_option_3_expain = (TextView) view.findViewById(R.id.textview_answer_option_3_expain);
		viewHolder.textview_answer_option_3_answer = (TextView) view.findViewById(R.id.textview_answer_option_3_answer);


		// These neutral colours are applied once at inflation; getView applies them again on every
		// bind.
		viewHolder.aButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		viewHolder.bButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		viewHolder.cButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		viewHolder.dButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
	}

	/**
	 * 设置做题结果按钮状态
	 *
	 * @param index
	 *            标号
	 */
	public void setAnswerView(int index) {
		// Resets all four buttons and then marks option index 0–3 (A–D) red. Any other index
		// leaves every option plain but still shows linearlayout_answer_option_2. It acts on the
		// most recently bound row.
		viewHolder.aButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		viewHolder.bButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		viewHolder.cButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		viewHolder.dButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
		if (index == 0) {
			// 0表示选择A选项
			viewHolder.aButton.setTextColor(Color.RED);
			viewHolder.aButton.setBackgroundColor(Color.WHITE);

		}
		if (index == 1) {
			// 1表示选择B选项
			viewHolder.bButton.setTextColor(Color.RED);
			viewHolder.bButton.setBackgroundColor(Color.WHITE);
		}
		if (index == 2) {
			// 2表示选择C选项
			viewHolder.cButton.setTextColor(Color.RED);
			viewHolder.cButton.setBackgroundColor(Color.WHITE);
		}
		if (index == 3) {
			// 3表示选择D选项
			viewHolder.dButton.setTextColor(Color.RED);
			viewHolder.dButton.setBackgroundColor(Color.WHITE);
		}
		// Shown in every case, even when index matches no option.
		viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置控件按钮状态，题目等
	 * 
	 * @param answer
	 *            Answer类型
	 * @param Condition
	 *            DoQuestionCond类型
	 * @param position
	 *            标号
	 */
	public void setView(Answer answer, DoQuestionCond Condition, int position) {
		// 设置题目内容
		String queString = answer.QuesIndex + ". " + answer.QuesText;

		// SectionD 不加题号前缀
		if(isSectionD){
			// In section-D mode the question text is shown without its number. Otherwise QuesIndex
			// 3 with text "Why..." becomes "3. Why...".
			queString = answer.QuesText;
		}
		// 设置选项
		if (answer.AnswerNum >= 1) {
			// Each threshold only makes a button visible and picks its background from the click
			// state: 0 gives the plain drawable, 1 the right one and 2 the wrong one. This uses
			// Answer.AnswerNum, not the count stored in the DoQuestionCond.
			viewHolder.aButton.setVisibility(View.VISIBLE);
			if (Condition.clcikState[0] == 0) {
				viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
			} else if (Condition.clcikState[0] == 1) {
				viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
			} else if (Condition.clcikState[0] == 2) {
				viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		if (answer.AnswerNum >= 2) {
			viewHolder.bButton.setVisibility(View.VISIBLE);
			if (Condition.clcikState[1] == 0) {
				viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
			} else if (Condition.clcikState[1] == 1) {
				viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
			} else if (Condition.clcikState[1] == 2) {
				viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		if (answer.AnswerNum >= 3) {
			viewHolder.cButton.setVisibility(View.VISIBLE);
			if (Condition.clcikState[2] == 0) {
				viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
			} else if (Condition.clcikState[2] == 1) {
				viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
			} else if (Condition.clcikState[2] == 2) {
				viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		if (answer.AnswerNum >= 4) {
			viewHolder.dButton.setVisibility(View.VISIBLE);
			if (Condition.clcikState[3] == 0) {
				viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
			} else if (Condition.clcikState[3] == 1) {
				viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
			} else if (Condition.clcikState[3] == 2) {
				viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}
		// Section-D mode hides all four buttons after the checks above, so it overrides any
		// visibility they set.
		if(isSectionD){
			viewHolder.aButton.setVisibility(View.GONE);
			viewHolder.bButton.setVisibility(View.GONE);
			viewHolder.cButton.setVisibility(View.GONE);
			viewHolder.dButton.setVisibility(View.GONE);
		}
		// Fills the option texts for the same row before the question text is set below.
		getNormalAnswerString(answer.AnswerText);

		viewHolder.quesContenTextPage.setText(queString);
	}

	/**
	 * 设置选项
	 * 
	 * @param answerText
	 */
	public void getNormalAnswerString(String answerText) {
		// Splits the option text on the literal "++" separator; the plus signs are escaped because
		// split takes a regex. "alpha++beta++gamma" gives three items, filling texts A, B and C
		// and leaving D blank.
		String[] items = answerText.split("\\+\\+");
		// B, C and D are cleared first so a recycled row with fewer options keeps no stale text. A
		// needs no clearing because split always returns at least one item, even for "".
		viewHolder.title_question_title_b.setText("");
		viewHolder.title_question_title_c.setText("");
		viewHolder.title_question_title_d.setText("");
		if (items.length >= 1) {
			String tempStr = "A) " + items[0];
            // The text is set without the "A) " prefix built on the line above.
            viewHolder.title_question_title_a.setText(items[0]);
		}
		if (items.length >= 2) {
			String tempStr = "B) " + items[1];
            viewHolder.title_question_title_b.setText(items[1]);
		}
		if (items.length >= 3) {
			String tempStr = "C) " + items[2];
            viewHolder.title_question_title_c.setText(items[2]);
		}
		if (items.length >= 4) {
			String tempStr = "D) " + items[3];
            viewHolder.title_question_title_d.setText(items[3]);
		}
		if (items.length >= 5) {
			String tempStr = "E) " + items[4];
		}
		if (items.length >= 6) {
			String tempStr = "F) " + items[5];
		}
		if (items.length >= 7) {
			String tempStr = "G) " + items[6];
		}
		if (items.length >= 8) {
			String tempStr = "H) " + items[7] + "\n";
		}
	}

	/**
	 * 动态添加选项文本到adapter
	 * 
	 * @param answerText
	 *            答案
	 */
	public void addText(String answerText) {
		// Builds a selectable TextPage in white 17sp text on a transparent background and appends
		// it to the option container of the row bound last. Each call adds another view, and
		// nothing here removes earlier ones.
		TextPage textian = new TextPage(mContext);
		textian.setText(answerText);
		textian.setTextSize(17);
		textian.setPadding(0, 2, 0, 2);
		textian.setTextColor(Color.WHITE);
		textian.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));//透明
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 2;
		textian.setLayoutParams(layoutParams);
		textian.setTextpageSelectTextCallBack(tpstCallBack);
		// The view goes into answerSelectTextPage of the shared viewHolder, so the target row
		// depends on which row getView bound most recently.
		viewHolder.answerSelectTextPage.addView(textian);
	}

	/**
	 * 所有解析添加到adapter底部
	 * 
	 * @param answerText
	 */
	public void addExpainText(String answerText) {
		// Same styling as addText, but it appends to the tip-and-explanation panel,
		// linearlayout_answer_option_3, of the row bound last.
		TextPage textian = new TextPage(mContext);
		textian.setText(answerText);
		textian.setTextSize(17);
		textian.setPadding(0, 2, 0, 2);
		textian.setTextColor(Color.WHITE);
		textian.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 2;
		textian.setLayoutParams(layoutParams);
		textian.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.linearlayout_answer_option_3.addView(textian);
	}

	public int getRightNum() {
		// Counts the rows whose DoQuestionCond has result set. With an empty list it returns 0.
		int rightNum = 0;
		for (int i = 0; i < questionCondsList.size(); i++) {
			if (questionCondsList.get(i).result) {
				rightNum++;
			}
		}
		return rightNum;
	}

	/**
	 * Per-row answer state. answerNum is the option count derived in iniQuestonCondList.
	 * clcikState holds one entry per option, up to eight, read by setView as 0 for neutral, 1 for
	 * right and 2 for wrong.
	 */
	class DoQuestionCond {
		int rightNum = 0;
		int wrongNum = 0;
		int answerNum = 0;
		boolean result = false;
		int[] clcikState = new int[8];

	}

	/**
	 * Caches a row's views in its tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		public Button aButton;// 选项按钮
		public Button bButton;
		public Button cButton;
		public Button dButton;
		public ImageView quesImageImageView;
		public ImageView playQuestionImageView;
		public TextPage quesContenTextPage;
		public LinearLayout answerSelectTextPage;
		public RelativeLayout relativeLayout;
		public Button title_question_content_option_share;
		public Button title_question_content_option_answer;
		public Button title_question_content_option_expain;

        public Button title_question_content_option_vipinfo;//加入vip
		public Button title_question_content_option_kefu;//联系客服

		/**
		 * Looked up in findView but not read anywhere else in this adapter.
		 */
		public RelativeLayout relativelayout_answer_and_expain; // 所有解析和答案
		public TextView textview_answer_option_3_answer; // 正确答案
		public TextView textview_answer_option_3_expain;  //答案解析

		public LinearLayout linearlayout_answer_option_2; // 正确答案
		public LinearLayout linearlayout_answer_option_3;// 提示+解析

        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;
	}

	/**
	 * Asks the server for the VIP record of the phone number stored in config and reports the
	 * outcome through the handler. Only a "200" result with an end date not yet past turns VIP on;
	 * nothing here turns it off.
	 */
	private void GetVipInfo() {

		ClientSession
				.Instace()
				.asynGetResponse(
						new VipInfoRequest(ConfigManager.Instance(mContext)
								.loadString("phone")),
						new IResponseReceiver() {

							@Override
							public void onResponse(BaseHttpResponse response,
									BaseHttpRequest request, int requestId) {
								VipInfoResponse vir = (VipInfoResponse) response;
								// Any result other than "200", including "400", is reported as
								// non-membership through message 1.
								if (vir.result.equals("200")) {
									Date dt = new Date(); // 当前时间，用于与到期日比较
									// The end date is parsed as a plain day, so it becomes
									// midnight at the start of that day. On the end day itself the
									// current moment is already later than that midnight, so the
									// membership counts as expired.
									DateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd");
									try {
										Date myDate = sdf.parse(vir.vi.end_time);
										// Stored before the comparison so the expiry toast
										// (message 2) can show this record's end_time.
										vi = vir.vi;
										if (myDate.getTime() >= dt.getTime()) {
											SettingConfig.Instance(mContext)
													.setVip(1);
											ConfigManager.Instance(mContext).putString("endtime", vir.vi.end_time);
											// The end time is saved to config only when the
											// membership is active.
											handler.sendEmptyMessage(0);
										} else {
											handler.sendEmptyMessage(2);
										}
									} catch (ParseException e1) {
										// A malformed end date is only logged: no toast is shown,
										// vi keeps its old value and the VIP flag is unchanged.
										e1.printStackTrace();
									}
								} else if (vir.result.equals("400")) {
									handler.sendEmptyMessage(1);
								} else {
									handler.sendEmptyMessage(1);
								}
							}

						}, null, new INetStateReceiver() {

							@Override
							public void onStartSend(BaseHttpRequest request,
									int requestId, int requestSessionId) {

							}

							@Override
							public void onStartRecv(BaseHttpRequest request,
									int requestId, int requestSessionId) {

							}

							@Override
							public void onStartConnect(BaseHttpRequest request,
									int requestId) {

							}

							@Override
							public void onSend(BaseHttpRequest request,
									int requestId, int requestSessionId) {

							}

							@Override
							public void onSendFinish(BaseHttpRequest request,
									int requestId) {

							}

							@Override
							public void onRecv(BaseHttpRequest request,
									int requestId, int requestSessionId) {

							}

							@Override
							public void onRecvFinish(BaseHttpRequest request,
									int requestId) {

							}

							@Override
							public void onNetError(BaseHttpRequest request,
									int requestId,
									ErrorResponse errorResponse) {
								// A network error is reported as message 2, which shows the expiry
								// toast with whatever end_time vi holds at that moment.
								handler.sendEmptyMessage(2);

							}

							@Override
							public void onConnected(BaseHttpRequest request,
									int requestId) {

							}

							@Override
							public void onCancel(BaseHttpRequest request,
									int requestId) {

							}
						});

	}

	/**
	 * 跳转到课程详情或广告页面
	 * @param myanswer
	 */
	private void toClassDetils(Answer myanswer){

		// Both values come from stored config. A URL containing "classid" opens the course detail
		// screen; any other URL longer than five characters opens the in-app web page with the
		// stored title.
		String urlString = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
		String titleString = ConfigManager.Instance(mContext).loadString("adTitle");

		if (urlString.contains("classid")) {
			// The course path needs the cached class response, passed as the "cetLevelInfo" extra;
			// without it the click does nothing.
			if (DataManager.Instance().myclassInfoResponse != null) {
				Intent intent = new Intent(mContext,
						CourseDetailActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is needed because mContext is a Context, and starting an
				// activity from a non-Activity context without it fails.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo info = new UserCountInfo();
                info.from_page_code = "" + DataManager.Instance().PageAdapter;
                info.from_page_name = "" + DataManager.Instance().PageAdapterName;
                // Unlike the other logged events, this position code has no page number. For
                // question 23 it is "Button_23_4_1".
                info.from_position_code = "Button_"+myanswer.QuesIndex+"_4_1";
                info.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");

                // The UserCountInfo travels as an extra under UserCountInfo.TYPE_USER, next to two
                // fixed source-tracking strings.
                intent.putExtra(UserCountInfo.TYPE_USER, info);
                intent.putExtra("from_page_code", "TitleQuestionAdapter(听力推荐)");
                intent.putExtra("from_position_code", "List:2");

				intent.putExtra("cetLevelInfo",
						DataManager.Instance().myclassInfoResponse);
				mContext.startActivity(intent);
			}
		} else {
			// A URL of five characters or fewer is ignored, so an empty or very short setting does
			// nothing.
			if (urlString.length() > 5) {

				Intent ac = new Intent(mContext, AllAppActivity.class);
				ac.putExtra("url", urlString);
				ac.putExtra("title", titleString);
				if (!urlString.equals("")) {
					mContext.startActivity(ac);
				}
			}
		}
	}

	/**
	 * 截取当前屏幕
	 * @param v
	 * @param path
	 */
	private void getScreenHot(View v, String path) {
		try {
			// The bitmap matches the view's current size. A view not yet laid out has width or
			// height 0, createBitmap then throws, and the outer catch only logs it.
			Bitmap bp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			// Drawing into a canvas backed by the bitmap renders the view's whole hierarchy, not
			// just what is on screen.
			canvas.setBitmap(bp);
			v.draw(canvas);
			try {
				FileOutputStream fos = new FileOutputStream(path);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				// A path that cannot be opened becomes an InvalidParameterException, which the
				// outer catch below logs, so callers never see an exception.
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// The row state is rebuilt before the base class notifies observers, so questionCondsList
		// already matches the new answerList size when getView is called again. Otherwise a grown
		// list would make questionCondsList.get(position) go out of range.
		iniQuestonCondList();
		super.notifyDataSetChanged();
	}
}
