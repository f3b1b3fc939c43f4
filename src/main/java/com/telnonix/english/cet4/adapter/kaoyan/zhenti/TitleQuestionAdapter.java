/*
 * Binds a list of exam questions into rows that have up to four option buttons, option texts, and
 * toggles that reveal the correct answer and an explanation. getView inflates or recycles a row,
 * then calls setView and getNormalAnswerString to fill it through the shared viewHolder field, and
 * attaches one click listener for every button in the row. Choosing an option records its letter
 * in the question's Answer entry, and a parallel list of DoQuestionCond keeps per-question click
 * state. The explanation is shown only to logged-in VIP users. A VIP status request reports its
 * outcome as toasts through handler.
 */
package com.telnonix.english.cet4.adapter.kaoyan.zhenti;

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

	/**
	 * Read only by the constructor. A non-empty value there is used as the record's begin time
	 * instead of the device's current time.
	 */
	public String beginTime = "";

	private Context mContext;

	private LayoutInflater mInflater;
	/**
	 * Holds the holder of the row that getView bound most recently. findView, setView,
	 * setAnswerView, getNormalAnswerString, addText and addExpainText all write through this
	 * field, so they act on that row only.
	 */
	private ViewHolder    viewHolder;
	private ZDBHelper zHelper;

	private TestRecord testRecord;
	private ArrayList<TestRecord> testRecordList;

	private String titlepath = "";
	private String packNameString;

	private GetDeviceInfo getDeviceInfo;
	private Player player;

	/**
	 * Has one entry per answerList element at the same index. iniQuestonCondList rebuilds it, and
	 * every call to notifyDataSetChanged runs that rebuild.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;

	/**
	 * Public and shared with callers. Click handlers in getView write the chosen letter into
	 * currAnswer of these entries, so the selection stays with the data rather than with recycled
	 * views.
	 */
	public ArrayList<Answer> answerList;

	private TextPageSelectTextCallBack tpstCallBack;
	private boolean isSectionD = false;
	/**
	 * Holds the VIP info from the last successful parse in GetVipInfo. Message 2 reads its
	 * end_time, and after a network error that is still whatever was stored before.
	 */
	public VipInfo vi = new VipInfo();
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter. Messages
	 * sent from network callbacks therefore show their toasts on that thread. Message 0 means
	 * active VIP, 1 means not a member, and 2 means expired.
	 */
	Handler handler = new Handler() {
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
			default:
				break;
			}
		}
	};

	/**
	 * Sets answerList before iniQuestonCondList runs, because that method sizes the condition list
	 * from it. It also prepares a TestRecord that carries the lesson id, a begin time and the user
	 * id.
	 */
	public TitleQuestionAdapter(Context context, ArrayList<Answer> answerArrayList, String packName, TextPageSelectTextCallBack tpstCB, StudyRecordInfo sri, String tp, boolean issectiond) {
		mContext = context;
		titlepath = tp;
		answerList = answerArrayList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		questionCondsList = new ArrayList<DoQuestionCond>();
		getDeviceInfo = new GetDeviceInfo(context);
		testRecordList = new ArrayList<TestRecord>();
		testRecord = new TestRecord();
		isSectionD = issectiond;
		if (!beginTime.equals("")) testRecord.BeginTime = beginTime;
		else testRecord.BeginTime = getDeviceInfo.getCurrentTime();

		testRecord.LessonId = sri.LessonId;
		// Logged-out users are recorded with uid "0".
		if (AccountManager.Instace(context).checkUserLogin())
			testRecord.uid = AccountManager.Instace(context).userId;
		else testRecord.uid = "0";

		zHelper = new ZDBHelper(context);
		iniQuestonCondList();
		packNameString = packName;
		tpstCallBack = tpstCB;
	}

	/**
	 * For each answer, derives answerNum by counting '+' separators in Answer. After each '+' the
	 * character that follows is skipped, so a "++" pair counts once. For example, "x++y++z" gives
	 * 1 + 2 = 3, and a string with no '+' gives 1.
	 */
	public void iniQuestonCondList() {
		questionCondsList.clear();

		for (int i = 0; i < answerList.size(); i++) {
			DoQuestionCond dqc = new DoQuestionCond();

			// Clears all eight click-state slots, so every click state and result starts from zero
			// after each rebuild.
			for (int j = 0; j < 8; j++)dqc.clcikState[j] = 0;

			String tempanswerString = answerList.get(i).Answer;
			int j = 1;
			for (int t = 0; t < tempanswerString.length(); t++) {
				if (tempanswerString.charAt(t) == '+') {
					t += 1;
					j++;
				}
			}
			dqc.answerNum = j;

			// Entries are added at index i in ascending order, which keeps them aligned with
			// answerList positions.
			questionCondsList.add(i, dqc);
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
	 * On recycle, the holder is read back from the view's tag. It then rebinds the row's texts,
	 * option visibility and highlight from the Answer at this position, and attaches fresh
	 * listeners on every call.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kaoyan_zhenti_title_question_content, null);
			viewHolder = new ViewHolder();
			findView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

			// Hides and clears the answer and explanation texts left over from the row this view
			// showed before, so a revealed answer does not appear on another question.
			viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");
		}
		final int curPosition = position;
		final Answer curAnswer = answerList.get(position);
		// The listeners capture this final copy because the viewHolder field moves to whichever
		// row is bound next. Clicks must always change their own row.
		final ViewHolder curViewHolder = viewHolder;
		DoQuestionCond curQuestionCond = questionCondsList.get(position);
		// setView runs while viewHolder still refers to this row's holder. Moving this call after
		// another getView would fill the wrong row.
		setView(curAnswer, curQuestionCond, curPosition);
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

		// setBackgroundColor replaces any drawable that setView just chose, so a freshly bound
		// button shows plain white. Only the reveal handlers below put back the right-answer
		// drawable.
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
		// currAnswer holds a letter "A" to "D", and the matching button is drawn red on gray. Any
		// other value leaves all four buttons neutral.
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

		// One listener serves all the row's buttons and branches on the view id. Option clicks
		// reset all four buttons to neutral, mark the clicked one, store its letter, and show the
		// answer/explanation panel.
		View.OnClickListener answerButtonOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				default:
					break;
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
				// Opens the reveal panel. Logged-in users with VIP flag 1 get a toggle of answer
				// plus explanation. Other logged-in users get a purchase dialog, and logged-out
				// users are sent to login.
				case R.id.title_question_content_option_expain:

					curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);

					if (AccountManager.Instace(mContext).checkUserLogin()) {
						if (SettingConfig.Instance(mContext).isVip() == 1) {
							String Result = "";
							// Answer holds the correct option as a digit: "1" maps to A and "4"
							// maps to D. Any other value leaves Result empty, so only the label is
							// shown.
							if (curAnswer.Answer.equals("1")) {
								Result = "A";
							} else if (curAnswer.Answer.equals("2")) {
								Result = "B";
							} else if (curAnswer.Answer.equals("3")) {
								Result = "C";
							} else if (curAnswer.Answer.equals("4")) {
								Result = "D";
							}

							String text = "<font color=\"red\">正确答案：</font>" + Result;
							curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(text));
							Log.d((curAnswer.QuesIndex - 1) + "  devuser", DataManager.Instance().rExplains.size() + "  devuser");
							// Explanations are looked up by QuesIndex - 1 in DataManager's list.
							// The lookup happens only when that index is below the list size.
							// Otherwise the explanation text keeps the correct-answer string built
							// above.
							if ((curAnswer.QuesIndex - 1) < DataManager.Instance().rExplains.size()) {
								// Each non-empty field overwrites text, so Keys takes precedence
								// over Knowledge, which takes precedence over Explain. If all
								// three are empty, the explanation view repeats the correct-answer
								// line.
								if (!DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Explain.equals("")) text = "<font color=\"red\">官方解析：</font>" + DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Explain;

								if (!DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Knowledge.equals("")) text = "<font color=\"red\">官方解析：</font>" + DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Knowledge;

								if (!DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Keys.equals("")) text = "<font color=\"red\">官方解析：</font>" + DataManager.Instance().rExplains.get(curAnswer.QuesIndex - 1).Keys;
							}
							curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(text));

							// Toggles the pair: a first click shows both the answer and the
							// explanation, and the next click hides both.
							if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
								curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
								curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);

							} else {
								curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
								curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
							}
						} else {
							// The cancel and confirm buttons are reused as the one-month and
							// three-month choices. Both open AllApp with the same url and title
							// extras plus a serialized Banner, and then dismiss the dialog.
							new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("抢购会员享受四大尊贵VIP服务").setContentText("根据需要选择对应的会员套餐：一个月VIP会员，三个月VIP会员").setCancelText("一个月").setConfirmText("三个月").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									Banner banner = new Banner();
									banner.name = "抢购一个月示例学堂全平台VIP会员";
									banner.url = "https://pay.example/site/info_mgt/payMonthAccount?test=test";

									Intent intent = new Intent(mContext, AllApp.class);
									// NEW_TASK is needed because mContext may not be an Activity,
									// and starting an activity from a non-activity context
									// requires this flag.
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
									banner.url = "https://pay.example/site/info_mgt/payMonthAccount?test=test";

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
							}).show();
						}
					} else {
						AccountManager.Instace(mContext).Login(mContext);
					}

					// Runs after every branch above, including login and the purchase dialog, and
					// draws the correct option's button with the right-answer drawable. For
					// example, Answer "3" marks button C.
					if (curAnswer.Answer.equals("1")) {
						curViewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
					} else if (curAnswer.Answer.equals("2")) {
						curViewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
					} else if (curAnswer.Answer.equals("3")) {
						curViewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
					} else if (curAnswer.Answer.equals("4")) {
						curViewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
					}

					break;
				// Reveals only the correct option: it sets the answer text, marks the right
				// button, and toggles the answer line while keeping the explanation hidden in both
				// states.
				case R.id.title_question_content_option_answer:

					curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);

					String Result = "";
					if (curAnswer.Answer.equals("1")) {
						Result = "A";
					} else if (curAnswer.Answer.equals("2")) {
						Result = "B";
					} else if (curAnswer.Answer.equals("3")) {
						Result = "C";
					} else if (curAnswer.Answer.equals("4")) {
						Result = "D";
					}

					String text = "<font color=\"red\">正确答案：</font>" + Result;

					curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(text));

					if (curAnswer.Answer.equals("1")) {
						curViewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
					} else if (curAnswer.Answer.equals("2")) {
						curViewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
					} else if (curAnswer.Answer.equals("3")) {
						curViewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
					} else if (curAnswer.Answer.equals("4")) {
						curViewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
					}

					if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					} else {
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
						curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
					}
					break;
				// Starts an asynchronous VIP lookup. Its result arrives later as a toast through
				// handler.
				case R.id.title_question_content_option_vipinfo:
					GetVipInfo();
					break;
				}
			}
		};

		// Attached to the sound icon; clicks on it currently do nothing.
		View.OnClickListener videoPlayOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
			}
		};

		// Listeners are reattached on each bind because each new listener closes over this
		// position and its holder.
		viewHolder.aButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.bButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.cButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.dButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_answer.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		viewHolder.playQuestionImageView.setOnClickListener(videoPlayOnClickListener);
		viewHolder.title_question_content_option_vipinfo.setOnClickListener(answerButtonOnClickListener);

		// Lets text selection in the question and in all four option texts reach the caller's
		// callback.
		viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);

		return convertView;
	}

	/**
	 * Writes into the viewHolder field, so getView must create the holder before calling this. It
	 * caches every view of the row and sets the buttons to their neutral look: blue text on white.
	 */
	public void findView(View c) {
		viewHolder.aButton = (Button) c.findViewById(R.id.title_question_content_option_A);
		viewHolder.bButton = (Button) c.findViewById(R.id.title_question_content_option_B);
		viewHolder.cButton = (Button) c.findViewById(R.id.title_question_content_option_C);
		viewHolder.dButton = (Button) c.findViewById(R.id.title_question_content_option_D);

		viewHolder.playQuestionImageView = (ImageView) c.findViewById(R.id.title_question_content_sound_switch);
		viewHolder.quesContenTextPage = (TextPage) c.findViewById(R.id.title_question_title);
		viewHolder.answerSelectTextPage = (LinearLayout) c.findViewById(R.id.title_question_content_option);
		viewHolder.quesImageImageView = (ImageView) c.findViewById(R.id.title_question_content_image);

		viewHolder.relativeLayout = (RelativeLayout) c.findViewById(R.id.title_question_content_relativelayout);
		viewHolder.title_question_content_option_answer = (Button) c.findViewById(R.id.title_question_content_option_answer);
		viewHolder.title_question_content_option_expain = (Button) c.findViewById(R.id.title_question_content_option_expain);
		viewHolder.relativelayout_answer_and_expain = (RelativeLayout) c.findViewById(R.id.relativelayout_answer_and_expain);
		viewHolder.title_question_title_a = (TextPage) c.findViewById(R.id.title_question_title_a);
		viewHolder.title_question_title_b = (TextPage) c.findViewById(R.id.title_question_title_b);
		viewHolder.title_question_title_c = (TextPage) c.findViewById(R.id.title_question_title_c);
		viewHolder.title_question_title_d = (TextPage) c.findViewById(R.id.title_question_title_d);
		viewHolder.title_question_content_option_vipinfo = (Button) c.findViewById(R.id.title_question_content_option_vipinfo);
		viewHolder.linearlayout_answer_option_2 = (LinearLayout) c.findViewById(R.id.linearlayout_answer_option_2);
		viewHolder.linearlayout_answer_option_3 = (LinearLayout) c.findViewById(R.id.linearlayout_answer_option_3);

		viewHolder.textview_answer_option_3_expain = (TextView) c.findViewById(R.id.textview_answer_option_3_expain);
		viewHolder.textview_answer_option_3_answer = (TextView) c.findViewById(R.id.textview_answer_option_3_answer);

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
	 * Highlights option num (0 = A through 3 = D) in the most recently bound row and shows its
	 * panel. Any other num leaves all four buttons neutral.
	 */
	public void setAnswerView(int num) {
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);

		if (num == 0) {
			viewHolder.aButton.setTextColor(Color.RED);
			viewHolder.aButton.setBackgroundColor(Color.GRAY);
		}
		if (num == 1) {
			viewHolder.bButton.setTextColor(Color.RED);
			viewHolder.bButton.setBackgroundColor(Color.GRAY);
		}
		if (num == 2) {
			viewHolder.cButton.setTextColor(Color.RED);
			viewHolder.cButton.setBackgroundColor(Color.GRAY);
		}
		if (num == 3) {
			viewHolder.dButton.setTextColor(Color.RED);
			viewHolder.dButton.setBackgroundColor(Color.GRAY);
		}

		viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows one button for each option up to AnswerNum and hides the rest, with its background
	 * chosen by click state: 0 neutral, 1 right, 2 wrong. Any other state keeps the old drawable.
	 */
	public void setView(Answer tempAnswer, DoQuestionCond dqc, int position) {
		// The question is shown with its number prefix, for example QuesIndex 3 becomes "3. " plus
		// the text. Section D rows show the bare text.
		String quesContentString = tempAnswer.QuesIndex + ". " + tempAnswer.QuesText;
		if (isSectionD) {
			quesContentString = tempAnswer.QuesText;
		}
		viewHolder.aButton.setVisibility(View.GONE);
		viewHolder.bButton.setVisibility(View.GONE);
		viewHolder.cButton.setVisibility(View.GONE);
		viewHolder.dButton.setVisibility(View.GONE);
		// Visibility follows AnswerNum from the Answer entry: for example, 2 shows A and B and
		// keeps C and D gone. Backgrounds come from clcikState indices 0 to 3, where 0 is neutral,
		// 1 is right and 2 is wrong.
		if (tempAnswer.AnswerNum >= 1) {
			viewHolder.aButton.setVisibility(View.VISIBLE);
			if (dqc.clcikState[0] == 0) viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
			else if (dqc.clcikState[0] == 1) viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
			else if (dqc.clcikState[0] == 2) viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);

		}
		if (tempAnswer.AnswerNum >= 2) {
			viewHolder.bButton.setVisibility(View.VISIBLE);
			if (dqc.clcikState[1] == 0) viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
			else if (dqc.clcikState[1] == 1) viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
			else if (dqc.clcikState[1] == 2) viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
		}
		if (tempAnswer.AnswerNum >= 3) {
			viewHolder.cButton.setVisibility(View.VISIBLE);
			if (dqc.clcikState[2] == 0) viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
			else if (dqc.clcikState[2] == 1) viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
			else if (dqc.clcikState[2] == 2) viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
		}
		if (tempAnswer.AnswerNum >= 4) {
			viewHolder.dButton.setVisibility(View.VISIBLE);
			if (dqc.clcikState[3] == 0) viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
			else if (dqc.clcikState[3] == 1) viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
			else if (dqc.clcikState[3] == 2) viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
		}
		// Section D rows hide all option buttons regardless of AnswerNum.
		if (isSectionD) {
			viewHolder.aButton.setVisibility(View.GONE);
			viewHolder.bButton.setVisibility(View.GONE);
			viewHolder.cButton.setVisibility(View.GONE);
			viewHolder.dButton.setVisibility(View.GONE);
		}
		// Fills the option texts before the question text, both through the current viewHolder.
		getNormalAnswerString(tempAnswer.AnswerText);
		viewHolder.quesContenTextPage.setText(quesContentString);
	}

	/**
	 * Splits the option texts on "++" and puts the first four parts into titles A to D, clearing B
	 * to D when there are fewer parts. For example, "cat++dog" fills A and B and clears C and D. A
	 * string made only of separators splits to nothing, so A keeps its earlier text.
	 */
	public void getNormalAnswerString(String ansStr) {
		String[] realAnsArray = ansStr.split("\\+\\+");
		if (realAnsArray.length >= 1) {
			String ansString = "A) " + realAnsArray[0];
			viewHolder.title_question_title_a.setText(realAnsArray[0]);
		}
		if (realAnsArray.length >= 2) {
			String ansString = "B) " + realAnsArray[1];
			viewHolder.title_question_title_b.setText(realAnsArray[1]);
		} else {
			viewHolder.title_question_title_b.setText("");
		}
		if (realAnsArray.length >= 3) {
			String ansString = "C) " + realAnsArray[2];
			viewHolder.title_question_title_c.setText(realAnsArray[2]);
		} else {
			viewHolder.title_question_title_c.setText("");
		}
		if (realAnsArray.length >= 4) {
			String ansString = "D) " + realAnsArray[3];
			viewHolder.title_question_title_d.setText(realAnsArray[3]);
		} else {
			viewHolder.title_question_title_d.setText("");
		}
		if (realAnsArray.length >= 5) {
			String ansString = "E) " + realAnsArray[4];
		}
		if (realAnsArray.length >= 6) {
			String ansString = "F) " + realAnsArray[5];
		}
		if (realAnsArray.length >= 7) {
			String ansString = "G) " + realAnsArray[6];
		}
		if (realAnsArray.length >= 8) {
			String ansString = "H) " + realAnsArray[7] + "\n";
		}
	}

	/**
	 * Appends a gray, selectable TextPage to the option container of the current row. Each call
	 * adds another view and nothing here removes them.
	 */
	public void addText(String s) {
		TextPage tp = new TextPage(mContext);
		tp.setText(s);
		tp.setTextSize(17);
		tp.setPadding(0, 2, 0, 2);
		tp.setTextColor(Color.GRAY);
		tp.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = 2;
		tp.setLayoutParams(lp);
		tp.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.answerSelectTextPage.addView(tp);
	}

	/**
	 * Same as addText, but appends to the answer/explanation panel of the current row.
	 */
	public void addExpainText(String s) {
		TextPage tp = new TextPage(mContext);
		tp.setText(s);
		tp.setTextSize(17);
		tp.setPadding(0, 2, 0, 2);
		tp.setTextColor(Color.GRAY);
		tp.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = 2;
		tp.setLayoutParams(lp);
		tp.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.linearlayout_answer_option_3.addView(tp);
	}

	/**
	 * Caches the row's views and is stored as the view's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public Button         aButton;
		public Button         bButton;
		public Button         cButton;
		public Button         dButton;
		public ImageView      playQuestionImageView;
		public TextPage       quesContenTextPage;
		public LinearLayout   answerSelectTextPage;
		public ImageView      quesImageImageView;
		public RelativeLayout relativeLayout;
		public Button         title_question_content_option_answer;
		public Button         title_question_content_option_expain;
		public RelativeLayout relativelayout_answer_and_expain;
		public TextPage       title_question_title_a;
		public TextPage       title_question_title_b;
		public TextPage       title_question_title_c;
		public TextPage       title_question_title_d;
		public Button         title_question_content_option_vipinfo;
		public LinearLayout   linearlayout_answer_option_2;
		public LinearLayout   linearlayout_answer_option_3;
		public TextView       textview_answer_option_3_expain;
		public TextView       textview_answer_option_3_answer;
	}

	/**
	 * Per-question progress kept apart from recycled views. setView reads clcikState slots 0 to 3,
	 * and getRightNum counts result.
	 */
	class DoQuestionCond {
		DoQuestionCond() {
			rightNum = 0;
			wrongNum = 0;
			answerNum = 0;
			result = false;
			clcikState = new int[8];
		}

		int     rightNum; // 表示做对的次数
		int     wrongNum; // 表示做错的次数
		int     answerNum; // 表示有几个答案
		boolean result;
		int[]   clcikState; // 表示是被点了A或者B还是C或者D
	}

	/**
	 * Counts questions whose result is true. It returns 0 right after any rebuild of the condition
	 * list.
	 */
	public int getRightNum() {
		int num = 0;
		for (int i = 0; i < questionCondsList.size(); i++) {
			if (questionCondsList.get(i).result) num++;
		}
		return num;
	}

	/**
	 * Rebuilds the condition list before the framework rebinds, so the list matches answerList's
	 * size again. This also resets all click states.
	 */
	@Override
	public void notifyDataSetChanged() {
		iniQuestonCondList();
		super.notifyDataSetChanged();
	}

	/**
	 * Sends a VIP query keyed by the stored "phone" value. Only onResponse and onNetError act;
	 * every other progress callback is empty.
	 */
	private void GetVipInfo() {
		ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")), // 请求对象
				new IResponseReceiver() {// 接收返回数据处理对象
					@Override
					public void onResponse(BaseHttpResponse reponse, // 返回的数据对象
							BaseHttpRequest request, // 对应的请求对象
							int rspCookie) {
						VipInfoResponse rr = (VipInfoResponse) reponse;
						// Only "200" is parsed. "400" and any other result both report "not a
						// member".
						if (rr.result.equals("200")) {
							Date date = new Date();
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							Date deadline;
							try {
								// The date parses to midnight at the start of end_time's day. So
								// once that day has begun, the comparison below already treats the
								// membership as expired.
								deadline = df.parse(rr.vi.end_time);
								vi = rr.vi;
								// Only an active membership writes the VIP flag (1) that the
								// explanation button checks.
								if (deadline.getTime() >= date.getTime()) {
									SettingConfig.Instance(mContext).setVip(1);
									handler.sendEmptyMessage(0);
								} else {
									handler.sendEmptyMessage(2);
								}
							} catch (ParseException e) {
								// A bad end_time sends no message and leaves vi unchanged, because
								// vi is assigned only after a successful parse.
								e.printStackTrace();
							}
						} else if (rr.result.equals("400")) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(1);
						}
					}
				},
				null,
				new INetStateReceiver() {
					@Override
					public void onStartConnect(BaseHttpRequest request, // 网络请求对象
							int rspCookie) {
					}

					/**
					 *
					 * @param request
					 *            的网络请求对象
					 * @param rspCookie
					 *            为请求时传入的附加值。
					 */
					@Override
					public void onConnected(BaseHttpRequest request, int rspCookie) {
					}

					/**
					 * 开始发送数据请求
					 *
					 * @param request
					 *            的网络请求对象
					 * @param rspCookie
					 *            为请求时传入的附加值。
					 * @param totalLen
					 *            为请求包的总大小
					 */
					@Override
					public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {
					}

					/**
					 * 发送数据的大小
					 *
					 * @param request
					 *            的网络请求对象
					 * @param rspCookie
					 *            为请求时传入的附加值。
					 * @param len
					 *            为已经发送出去的字节数
					 */
					@Override
					public void onSend(BaseHttpRequest request, int rspCookie, int len) {
					}

					/**
					 *
					 * @param request
					 *            的网络请求对象
					 * @param rspCookie
					 *            为请求时传入的附加值。
					 */
					@Override
					public void onSendFinish(BaseHttpRequest request, int rspCookie) {
					}

					/**
					 * 开始接收返回的数据
					 *
					 * @param request
					 *            的网络请求对象
					 * @param rspCookie
					 *            为请求时传入的附加值。
					 * @param totalLen
					 *            为返回数据的总大小
					 */

					@Override
					public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {
					}

					/**
					 * 接收返回的数据
					 *
					 * @param request
					 *            的网络请求对象
					 * @param rspCookie
					 *            为请求时传入的附加值。
					 * @param len
					 *            为已经接收到的数据大小
					 */
					@Override
					public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
					}

					/**
					 *
					 * @param request
					 *            的网络请求对象
					 * @param rspCookie
					 *            为请求时传入的附加值。
					 */
					@Override
					public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
					}

					/**
					 *
					 * @param request
					 *            的网络请求对象
					 * @param rspCookie
					 *            为请求时传入的附加值。
					 * @param errorInfo
					 *            是对应的错误信息封装
					 */

					@Override
					public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
						// A network failure shows the expired-membership toast, which reads
						// vi.end_time from the last stored info.
						handler.sendEmptyMessage(2);
					}

					/**
					 *
					 * @param request
					 *            的网络请求对象
					 * @param rspCookie
					 *            为请求时传入的附加值。
					 */

					@Override
					public void onCancel(BaseHttpRequest request, int rspCookie) {
					}
				});
	}
}
