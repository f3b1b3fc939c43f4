/*
 * Binds a list of listening questions to list rows, letting the user pick an option A–D, reveal
 * the answer or a VIP-gated explanation, report an error through analytics, play the question's
 * audio and share a screenshot of the row. getView inflates or recycles a row and stores its
 * widgets in a ViewHolder. setView and getNormalAnswerString then fill in the texts, and one click
 * listener per row handles all of that row's buttons. A parallel list of DoQuestionCond entries,
 * rebuilt whenever the data changes, keeps per-question state at the same index as answerList. VIP
 * status comes from an asynchronous request whose callbacks post message codes to a Handler that
 * shows toasts or a purchase dialog.
 */
package com.telnonix.english.cet4.adapter.cet6.cet6listening;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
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
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.SystemInfo;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.VipInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The viewHolder field always points at the holder of the row bound most recently, so setView,
 * findView, getNormalAnswerString and setAnswerView act on that row and are only meaningful after
 * getView has set it.
 */
public class TitleQuestionAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Public and read on every bind; a chosen option is written back into the question's
	 * currAnswer, so the selection survives row recycling and is re-highlighted when the row is
	 * bound again.
	 */
	public ArrayList<AnswerAB> answerList;
	private ZDBHelper zHelper;
	private GetDeviceInfo getDeviceInfo;
	private TestRecord testRecord;
	private ArrayList<TestRecord> testRecordList;
	private ViewHolder viewHolder;
	/**
	 * Replaced with the server's record when a VIP lookup returns "200" and its end_time parses.
	 */
	public VipInfo vi=new VipInfo();
	/**
	 * Still empty when the constructor reads it, because field initializers run before the
	 * constructor body, so the constructor takes the device's current time instead.
	 */
	public String beginTime="";
	public String title;

	private TextPageSelectTextCallBack tpstCallBack;
	private Player player;
	private String titlepath="";
	/**
	 * One entry per question, index-aligned with answerList; getView reads it by position, so its
	 * size must match answerList whenever the list redraws.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;
	public String packNameString;
	/**
	 * When true, the question number is left out of the question text and all four option buttons
	 * are hidden.
	 */
	private boolean isSectionD=false;
	/**
	 * Precondition: answerList and si must be non-null and every Answer string non-null, because
	 * iniQuestonCondList walks them here; answerList is assigned before that call for this reason.
	 */
	public TitleQuestionAdapter(Context context,
			ArrayList<AnswerAB> answerList, String packName,TextPageSelectTextCallBack textPageSelectTextCallBack,StudyRecordInfo si,String tp,boolean issectiond) {
		super();
		this.mContext = context;
		this.titlepath=tp;
		this.answerList = answerList;

		// The inflater is taken once from the context and reused for every new row.
		this.mInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.questionCondsList=new ArrayList<DoQuestionCond>();

		getDeviceInfo = new GetDeviceInfo(mContext);
		testRecordList=new ArrayList<TestRecord>();
		testRecord  = new TestRecord();
		this.isSectionD=issectiond;
		if(!beginTime.equals(""))
		{
			testRecord.BeginTime=beginTime;
		}else
		{
			testRecord.BeginTime =getDeviceInfo.getCurrentTime();
		}
		// The test record takes its lesson id from the study record passed in; its begin time was
		// chosen just above.
		testRecord.LessonId=si.LessonId;
		zHelper = new ZDBHelper(mContext);
		iniQuestonCondList();
		packNameString = packName;
		this.tpstCallBack = textPageSelectTextCallBack;

	}
	
	/**
	 * Rebuilds the per-question state from scratch, so click states and results stored earlier are
	 * lost. The answer count is one plus the number of '+' signs, and the character after each '+'
	 * is skipped: "A+B" gives 2, "A+B+C" gives 3, and "A++B" gives 2 because the second '+' is
	 * jumped over.
	 */
	public void iniQuestonCondList()
	{
		questionCondsList.clear();
		for(int i=0;i<answerList.size();i++)
		{
			DoQuestionCond aDoQuestionCond=new DoQuestionCond();
			for(int j=0;j<8;j++)
			{
				aDoQuestionCond.clcikState[j]=0;
			}
			String answerString = answerList.get(i).Answer;
			int answerNum=1;
			for(int k=0;k<answerString.length();k++)
			{	
				if(answerString.charAt(k)=='+')
				{
					k++;
					answerNum++;
				}
			}
			aDoQuestionCond.answerNum=answerNum;
			// Inserting at index i into a freshly cleared list is the same as appending, which
			// keeps this list aligned with answerList.
			questionCondsList.add(i, aDoQuestionCond);
		}
	}

	public int getCount() {
		return this.answerList.size();
	}

	public Object getItem(int position) {
		return this.answerList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row. A recycled row first has its answer line and explanation panel hidden and
	 * emptied, so one question's revealed answer does not carry over to another. Colours are reset
	 * to blue on white, and then the stored currAnswer re-highlights its button in red on grey;
	 * for example, currAnswer "C" marks only the C button and an empty currAnswer marks none.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.cet6_listening_title_question_content, null);
			// A new row gets its own holder, and findView fills the viewHolder field, so this
			// assignment must come before that call.
			viewHolder = new ViewHolder();
			findView(convertView);
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
			viewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");
		}

		// These final copies let the listeners below act on this row and this question even after
		// the viewHolder field has moved on to another row.
		final int curPosition = position;
		final AnswerAB curAnswer = answerList.get(position);
		final ViewHolder curViewHolder = viewHolder;
		final DoQuestionCond curQuestionCond = questionCondsList.get(position);
		// setView runs before the colour reset below, so the plain colours set afterwards replace
		// the drawable backgrounds setView picks.
		setView(curAnswer, curQuestionCond, curPosition);
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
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
		
		// This runs after findView, so for a new row this choice of visibility for the first
		// option layout replaces the opposite one made there.
		if (!packNameString.equals("D")) {
			viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
		} else {

			viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
			// In pack "D" the play icon and the second option layout appear only when the question
			// holds a blank "__" or a parenthesis; INVISIBLE keeps the icon's space in the layout
			// while hiding it.
			if (curAnswer.Question.contains("__")||curAnswer.Question.contains("(")||curAnswer.Question.contains(")")) {
				viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
				viewHolder.playQuestionImageView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.linearlayout_answer_option_2.setVisibility(View.GONE);
				viewHolder.playQuestionImageView.setVisibility(View.INVISIBLE);
			}
		}

		// One listener serves the nine buttons of the row and branches on the view id. Each option
		// branch clears all four buttons, marks the chosen one, stores its letter in the
		// question's currAnswer and shows the second option layout.
		View.OnClickListener answerButtonOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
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
					(TitleQuestionAdapter.this.answerList.get(curPosition)).currAnswer = "A";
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
					(TitleQuestionAdapter.this.answerList.get(curPosition)).currAnswer = "B";
					curViewHolder.bButton.setTextColor(Color.RED);
					curViewHolder.bButton.setBackgroundColor(Color.GRAY);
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
					(TitleQuestionAdapter.this.answerList.get(curPosition)).currAnswer = "C";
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
					(TitleQuestionAdapter.this.answerList.get(curPosition)).currAnswer = "D";
					curViewHolder.linearlayout_answer_option_2
							.setVisibility(View.VISIBLE);
					break;
				case R.id.title_question_content_option_error:
					// Asks which kind of error the user saw. The first two choices each send an
					// analytics event whose value joins the readable test-time label from
					// TransTextTime with the question number; the third choice only writes a log
					// line.
					new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("出现了下面哪种错误！")
							.setPositiveButton("答案错误", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
                                       
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("ANSWER", "答案错误"+TransTextTime(curAnswer.TestTime)+"第"+curAnswer.Number+"题");
								MobclickAgent.onEvent(mContext, "answer", map);
								
								
							}}).setNeutralButton("解析错误", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("EXPAIN", "解析错误"+TransTextTime(curAnswer.TestTime)+"第"+curAnswer.Number+"题");
									MobclickAgent.onEvent(mContext, "expain", map);
								}
							}).setNegativeButton("取消操作", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Log.i("alertdialog", " 取消操作！");
								}
							}).show();
					break;
				// Starts the asynchronous VIP lookup; its outcome arrives later through the
				// handler, not within this click.
				case R.id.title_question_content_option_vipinfo:
					GetVipInfo();
					break;
				case R.id.title_question_content_option_answer:
					// The red-labelled answer text is set on every click, before the visibility is
					// flipped.
					String answerString1="<font color=\"red\">正确答案："+"</font>"+ curAnswer.Answer;
					curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answerString1));
					if(curViewHolder.textview_answer_option_3_answer.getVisibility()==View.GONE)
					{
					curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
					}else
					{
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
					}
					break;
				case R.id.title_question_content_option_expain:
					// The user counts as VIP only when logged in and either the stored VIP flag is
					// 1 or the test time contains "201512". A logged-out user is sent to the login
					// flow and treated as non-VIP for this click.
					boolean isVIP=false;
					
					if(AccountManager.Instace(mContext).checkUserLogin())
					{
						if(SettingConfig.Instance(mContext).isVip()==1||curAnswer.TestTime.contains("201512"))
						{
							isVIP=true;
						}else
						{
							isVIP=false;
						}
					}else
					{
						isVIP=false;
						AccountManager.Instace(mContext).Login(mContext);
					}
					
					if(isVIP)
					{
						String expainString="<font color=\"red\">正确答案："+"</font>"+ curAnswer.Answer;
						
						// Appends the translation, knowledge point and key words of every
						// explanation whose Number matches, so if DataManager's list holds two
						// entries with the same number, both are appended.
						for(int i=0;i<DataManager.Instance().explains.size();i++)
						{
							if(DataManager.Instance().explains.get(i).Number==curAnswer.Number)
							{
								expainString+="<br><br>"
										+ "<font color=\"red\">翻译：" + "</font>"
										+ DataManager.Instance().explains.get(i).Explain
										+ "<br><br>"
										+ "<font color=\"red\">知识点：" + "</font>"
										+ DataManager.Instance().explains.get(i).Knowledge
										+ "<br><br>"
										+ "<font color=\"red\">关键词：" + "</font>"
										+ DataManager.Instance().explains.get(i).Keys
										+ "<br>";
							}

						}
						
		
						curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(expainString));

						// Shows or hides the explanation panel depending on its current state.
						if(curViewHolder.linearlayout_answer_option_3.getVisibility()==View.GONE)
						{
							curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
						}else
						{
							curViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
						}
					}else
					{
					

				    	// A non-VIP user gets a two-choice purchase dialog. Both buttons open the
				    	// same in-app page and differ only in the title they pass.
				    	new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("抢购会员享受四大尊贵VIP服务")
						.setContentText("根据需要选择对应的会员套餐：一个月VIP会员，三个月VIP会员")
						.setCancelText("一个月")
						.setConfirmText("三个月")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
							
								Banner m_banner = new Banner();
								m_banner.name="抢购一个月米考试全平台VIP会员";
								m_banner.url="http://www.vip-shop.example/site/info_mgt/payMonthAccount?test=test";
								Intent i = new Intent(mContext, AllApp.class );
								// mContext need not be an Activity, and starting an activity from
								// a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle mBundle = new Bundle();
								mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, m_banner); 
								i.putExtra("url", m_banner.url);
								i.putExtra("title", m_banner.name);
								i.putExtras(mBundle);
								mContext.startActivity(i);
								sDialog.dismiss();
								
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								Banner m_banner = new Banner();
								m_banner.name="抢购三个月米考试全平台VIP会员";
								m_banner.url="http://www.vip-shop.example/site/info_mgt/payMonthAccount?test=test";
								Intent i = new Intent(mContext, AllApp.class );
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle mBundle = new Bundle();
								mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, m_banner); 
								i.putExtra("url", m_banner.url);
								i.putExtra("title", m_banner.name);
								i.putExtras(mBundle);
								mContext.startActivity(i);
								sDialog.dismiss();
							}
						})
						.show();
					}
					// Flips the answer line and the explanation panel together, based on the
					// answer line's current state. This runs for VIP and non-VIP users alike,
					// after the branch above.
					if(curViewHolder.textview_answer_option_3_answer.getVisibility()==View.GONE)
					{
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
						curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
					}else
					{
						curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
						curViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
					}
					
					break;
				
				// Ensures an app folder exists, draws this row into a PNG there, then configures
				// and opens the share UI with texts taken from the first system info entry.
				case R.id.title_question_content_option_share:
					String txtPath;
					File file;

					String path; // 图片文件路径
					
					// 判断SD卡是否可用
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// 获取默认sd卡路径
						File sdCardDir = Environment.getExternalStorageDirectory();
						// 设置文件路径
						txtPath = sdCardDir.toString() + "/knapp";
						// File.mkdir creates only one level and returns false if the parent is
						// missing, so each of the three nested folders is checked and created in
						// turn.
						File dir = new File(txtPath);
						if (!dir.exists()) // 不存在则创建
							dir.mkdir();
						txtPath =dir.toString()+"/"+"cet4";
						dir = new File(txtPath);
						if (!dir.exists()) // 不存在则创建
							dir.mkdir();
						txtPath += "/audio";

						dir = new File(txtPath);
						if (!dir.exists()) // 不存在则创建
							dir.mkdir();
					} else {
						// 获取机身存储目录
						File sdCardDir = mContext.getFilesDir();
						// Without mounted external storage, the same folder tree is built under
						// the app's private files directory.
						txtPath = sdCardDir.toString() +"/knapp";
						File dir = new File(txtPath);
						if (!dir.exists()) // 不存在则创建
							dir.mkdir();
						txtPath =dir.toString()+"/"+"cet4";
						dir = new File(txtPath);
						if (!dir.exists()) // 不存在则创建
							dir.mkdir();
						txtPath += "/audio";

						dir = new File(txtPath);
						if (!dir.exists()) // 不存在则创建
							dir.mkdir();
					}
					
						// Any older screenshot is removed first, so the file written next holds
						// only this row.
						path = txtPath + "/test.png";
						file = new File(path);
						if (file.exists())
							file.delete();

						// Draws the row's RelativeLayout into the PNG. Errors are caught inside
						// getScreenHot, so sharing continues even when no image was written.
						getScreenHot(curViewHolder.relativeLayout, path);
					
					
					
					// While listSystemInfo has no entry, the share texts and image are empty.
					SystemInfo systemInfo = DataManager.Instance().firstSystemInfo();
					String url= systemInfo.shareurl;
					// The share text is the content followed by the URL, and the same string is
					// used as the title and the comment.
					String text= systemInfo.sharecontent+systemInfo.shareurl;
					String title=text;
				
					ShareSDK.initSDK(mContext, "YOUR_SHARESDK_APP_KEY");
					// The share builder is configured step by step, and show() at the end opens
					// it.
					OnekeyShare oks = new OnekeyShare();
					// 关闭sso授权
					oks.disableSSOWhenAuthorize();
				
					oks.setTitle(title);
					oks.setTitleUrl(url);
				
					oks.setText(text);
					
				    // A non-empty "sharepath" stored in config overrides the screenshot as the
				    // share image; an empty value falls back to the PNG just written.
				    path = ConfigManager.Instance(mContext).loadString("sharepath");
					if(path.equals(""))
					{
						path=txtPath + "/test.png";
					}
				
					oks.setImagePath(path);
					
				
					oks.setUrl(url);
					
					oks.setComment(text);
					oks.setSite(mContext.getString(R.string.app_name));
					oks.setSiteUrl(url);
					oks.setAddress("米考试,考试云");
					// A remote image URL from the system info is set as well as the local image
					// path.
					oks.setImageUrl(systemInfo.shareimg);
					// 有定位结果时附带经纬度
					if(AMapLocalParam.mLocationLat!=0)
					{
						// Coordinates are attached only when a non-zero latitude is stored; a
						// latitude of exactly 0 is treated as having no location.
						oks.setLatitude(AMapLocalParam.mLocationLat);
						oks.setLongitude(AMapLocalParam.mLocationlng);
					}
					// 启动分享GUI
					oks.show(mContext);
					
					
					break;
				default:
					break;
				}
			}
		};

		// Plays the question's own recording at pathRoot/TestTime/Q<Number>.mp3; for example,
		// Number 5 plays Q5.mp3 inside that test's folder.
		View.OnClickListener videoPlayOnClickListener = new View.OnClickListener() {
			public void onClick(final View v) {
				String currentPath = DataManager.Instance().pathRoot;

				final String uriString = currentPath + "/" + curAnswer.TestTime + "/Q"
						+ curAnswer.Number + ".mp3";

				((ImageView) v).setImageResource(R.drawable.button_play_animation);
				// The animated icon is started and stopped from the player callbacks below. On
				// failure, completion, pause or stop, the static play icon is put back.
				AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) v).getDrawable();
				final AnimationDrawable animationDrawables = animationDrawable;

				OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {

					@Override
					public void setPlayTime(String currTime, String allTime) {

					}

					@Override
					public void playSuccess() {
						animationDrawables.start();

					}

					@Override
					public void playFaild() {

						animationDrawables.stop();
						((ImageView) v)
								.setImageResource(R.drawable.ques_play3);
					}

					@Override
					public void playCompletion() {

						animationDrawables.stop();
						((ImageView) v)
								.setImageResource(R.drawable.ques_play3);
					}

					@Override
					public void playResume() {
						animationDrawables.start();
					}

					@Override
					public void playPause() {
						animationDrawables.stop();
						((ImageView) v)
								.setImageResource(R.drawable.ques_play3);
					}

					@Override
					public void playStop() {

						animationDrawables.stop();
						((ImageView) v)
								.setImageResource(R.drawable.ques_play3);
					}

				};
				// The player field is shared by all rows, so the previous player is stopped before
				// a new one is made, and only one question plays at a time.
				if (player != null) {
					player.stop();
				}
				player = new Player(mContext,
						onPlayStateChangedListener);
				player.playUrl(uriString);
			}
		};

		// Listeners are set again on every bind, because a recycled row would otherwise keep
		// closures over another question.
		viewHolder.aButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.bButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.cButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.dButton.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_answer.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_share.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_error.setOnClickListener(answerButtonOnClickListener);
		viewHolder.title_question_content_option_vipinfo.setOnClickListener(answerButtonOnClickListener);
		viewHolder.playQuestionImageView.setOnClickListener(videoPlayOnClickListener);
		// The same text-selection callback is passed to the question page and to the four option
		// pages.
		viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);
		
		return convertView;
	}

	/**
	 * Looks up every widget of a newly inflated row into the current viewHolder and gives the
	 * option buttons their default colours. The first option layout is shown here only for pack
	 * "D", but getView applies its own rule afterwards.
	 */
	public void findView(View convertView) {

		viewHolder.aButton = ((Button) (convertView
				.findViewById(R.id.title_question_content_option_A)));
		viewHolder.bButton = ((Button) (convertView
				.findViewById(R.id.title_question_content_option_B)));
		viewHolder.cButton = ((Button) (convertView
				.findViewById(R.id.title_question_content_option_C)));
		viewHolder.dButton = ((Button) (convertView
				.findViewById(R.id.title_question_content_option_D)));

		
		viewHolder.playQuestionImageView = ((ImageView) (convertView
				.findViewById(R.id.title_question_content_sound_switch)));
		viewHolder.quesContenTextPage = ((TextPage) convertView
				.findViewById(R.id.title_question_title));
		viewHolder.answerSelectTextPage = ((LinearLayout) (convertView
				.findViewById(R.id.title_question_content_option)));

		viewHolder.quesImageImageView = ((ImageView) (convertView
				.findViewById(R.id.title_question_content_image)));
		viewHolder.relativeLayout = ((RelativeLayout) (convertView
				.findViewById(R.id.title_question_content_relativelayout)));
		viewHolder.title_question_content_option_answer = ((Button) (convertView
				.findViewById(R.id.title_question_content_option_answer)));
		viewHolder.title_question_content_option_expain = ((Button) (convertView
				.findViewById(R.id.title_question_content_option_expain)));
		viewHolder.title_question_content_option_share = ((Button) convertView
				.findViewById(R.id.title_question_content_option_share));
		viewHolder.title_question_content_option_error = ((Button) convertView
				.findViewById(R.id.title_question_content_option_error));
		viewHolder.title_question_content_option_vipinfo = ((Button) convertView
				.findViewById(R.id.title_question_content_option_vipinfo));
		viewHolder.relativelayout_answer_and_expain = ((RelativeLayout) convertView
				.findViewById(R.id.relativelayout_answer_and_expain));
		viewHolder.linearlayout_answer_option_2 = ((LinearLayout) convertView
				.findViewById(R.id.linearlayout_answer_option_2));

		viewHolder.linearlayout_answer_option_1 = ((LinearLayout) convertView
				.findViewById(R.id.linearlayout_answer_option_1));

		if (packNameString.equals("D"))
		{
			viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);

			
		} else 	{
			viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
		}
		
		viewHolder.linearlayout_answer_option_3 = ((LinearLayout) convertView.findViewById(R.id.linearlayout_answer_option_3));
		viewHolder.textview_answer_option_3_expain = ((TextView) convertView.findViewById(R.id.textview_answer_option_3_expain));
		viewHolder.textview_answer_option_3_answer = ((TextView) convertView.findViewById(R.id.textview_answer_option_3_answer));
		viewHolder.title_question_title_a=((TextPage) convertView.findViewById(R.id.title_question_title_a));
		viewHolder.title_question_title_b=((TextPage) convertView.findViewById(R.id.title_question_title_b));
		viewHolder.title_question_title_c=((TextPage) convertView.findViewById(R.id.title_question_title_c));
		viewHolder.title_question_title_d=((TextPage) convertView.findViewById(R.id.title_question_title_d));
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
	 * Holds the widgets of one row so that recycled rows skip repeated findViewById lookups; each
	 * holder is stored as its row view's tag.
	 */
	class ViewHolder {
		public LinearLayout linearlayout_answer_option_1;
		public LinearLayout linearlayout_answer_option_2;
		public LinearLayout linearlayout_answer_option_3;
		public TextView textview_answer_option_3_expain;
		public TextView textview_answer_option_3_answer;
		public RelativeLayout relativeLayout;
		public LinearLayout answerSelectTextPage;
		public TextPage quesContenTextPage;
		public TextPage title_question_title_a;
		public TextPage title_question_title_b;
		public TextPage title_question_title_c;
		public TextPage title_question_title_d;
		public ImageView quesImageImageView;
		public ImageView  playQuestionImageView;
		public Button title_question_content_option_answer;
		public Button title_question_content_option_share;
		public Button title_question_content_option_expain;
		public Button title_question_content_option_error;
		public Button title_question_content_option_vipinfo;
		public RelativeLayout relativelayout_answer_and_expain;
		public Button aButton;
		public Button bButton;
		public Button cButton;
		public Button dButton;
	}

	/**
	 * Turns a test-time code into a readable label: the first four characters are followed by 年,
	 * the next two by 月, and a seventh character, when the code is exactly seven long, is added as
	 * 第…套. A code shorter than six gives an empty string, and a code of eight or more characters
	 * gets only the first two parts.
	 */
	public String TransTextTime(String testtime)
	{
		int l=testtime.length();
		String s="";
		if(l>=6)
		{
			s=testtime.substring(0, 4)+"年"+testtime.substring(4,6)+"月";
		}
		if(l==7)
		{
			s+="第"+testtime.substring(6)+"套";
		}
		return s;
	}
	/**
	 * Highlights option index 0–3 (A–D) on the row held in the viewHolder field, which is the last
	 * row bound, not one picked by position; any other index only clears all four and still shows
	 * the second option layout.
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
	
	/**
	 * Writes the question text and the option button state onto the row in the viewHolder field.
	 * When the question setting is off outside pack "D", a fixed notice in grey replaces the
	 * question and the button state is left as it was.
	 */
	public void setView(AnswerAB curAnswer, DoQuestionCond curQuestionCond,
			int curPosition) {
		// The default text is "<Number>. <Question>", so Number 3 gives "3. " before the question;
		// section D shows the question alone.
		String quesString = curAnswer.Number + ". " + curAnswer.Question;
		if(isSectionD)
		{
			quesString=curAnswer.Question;
		}
		if (!SettingConfig.Instance(mContext).isQuestionOn()&&!packNameString.equals("D")) {
			quesString = curAnswer.Number + ". "
					+ "考试时问题是不显示的，所以米考试四六级为您暂时被隐藏，当然您也可以从设置里设置显示问题";
			viewHolder.quesContenTextPage.setTextColor(Color.GRAY);
		} else {

			// Each button is made visible only once Number reaches its threshold (1 for A up to 4
			// for D), and its background follows the click state: 0 plain, 1 right, 2 wrong, with
			// any other value leaving the background unchanged.
			if (curAnswer.Number>=1) {
				viewHolder.aButton.setVisibility(View.VISIBLE);
				if (curQuestionCond.clcikState[0] == 0) {
					viewHolder.aButton
							.setBackgroundResource(R.drawable.button_answer);
				} else if (curQuestionCond.clcikState[0] == 1) {
					viewHolder.aButton
							.setBackgroundResource(R.drawable.button_answer_right);
				} else if (curQuestionCond.clcikState[0] == 2) {
					viewHolder.aButton
							.setBackgroundResource(R.drawable.button_answer_wrong);
				}

			} 
			if (curAnswer.Number>=2) {
				viewHolder.bButton.setVisibility(View.VISIBLE);
				if (curQuestionCond.clcikState[1] == 0) {
					viewHolder.bButton
							.setBackgroundResource(R.drawable.button_answer);
				} else if (curQuestionCond.clcikState[1] == 1) {
					viewHolder.bButton
							.setBackgroundResource(R.drawable.button_answer_right);
				} else if (curQuestionCond.clcikState[1] == 2) {
					viewHolder.bButton
							.setBackgroundResource(R.drawable.button_answer_wrong);
				}

			} 
			if (curAnswer.Number>=3) {
				viewHolder.cButton.setVisibility(View.VISIBLE);
				if (curQuestionCond.clcikState[2] == 0) {
					viewHolder.cButton
							.setBackgroundResource(R.drawable.button_answer);
				} else if (curQuestionCond.clcikState[2] == 1) {
					viewHolder.cButton
							.setBackgroundResource(R.drawable.button_answer_right);
				} else if (curQuestionCond.clcikState[2] == 2) {
					viewHolder.cButton
							.setBackgroundResource(R.drawable.button_answer_wrong);
				}

			} 
			if (curAnswer.Number>=4) {
				viewHolder.dButton.setVisibility(View.VISIBLE);
				if (curQuestionCond.clcikState[3] == 0) {
					viewHolder.dButton
							.setBackgroundResource(R.drawable.button_answer);
				} else if (curQuestionCond.clcikState[3] == 1) {
					viewHolder.dButton
							.setBackgroundResource(R.drawable.button_answer_right);
				} else if (curQuestionCond.clcikState[3] == 2) {
					viewHolder.dButton
							.setBackgroundResource(R.drawable.button_answer_wrong);
				}

			}
    		// Section D hides all four buttons, whatever was set above.
    		if(isSectionD)
    		{
    			viewHolder.aButton.setVisibility(View.GONE);
    			viewHolder.bButton.setVisibility(View.GONE);
    			viewHolder.cButton.setVisibility(View.GONE);
    			viewHolder.dButton.setVisibility(View.GONE);
    		}
		
		}
		
		// The option texts are filled in on both branches, even when the question itself is
		// hidden.
		getNormalAnswerString(curAnswer);

		viewHolder.quesContenTextPage.setText(quesString);
		// Tags the page with the test time, its readable label, a content key and the number; the
		// option pages use the same scheme with their own keys.
		viewHolder.quesContenTextPage.AttributeSet(curAnswer.TestTime,TransTextTime(curAnswer.TestTime),"cet4_listening_question",curAnswer.Number+"");
	}

	/**
	 * Sets each option's text and tag only when the option is non-empty; an empty option leaves
	 * that TextPage as it was.
	 */
	public void getNormalAnswerString(AnswerAB answer) {
			if(!answer.AnswerA.equals(""))
			{
			viewHolder.title_question_title_a.setText(answer.AnswerA);
			viewHolder.title_question_title_a.AttributeSet(answer.TestTime,TransTextTime(answer.TestTime),"cet4_listening_answer_a",answer.Number+"");
			}
			
			if(!answer.AnswerB.equals(""))
			{
			viewHolder.title_question_title_b.setText(answer.AnswerB);
			viewHolder.title_question_title_b.AttributeSet(answer.TestTime,TransTextTime(answer.TestTime),"cet4_listening_answer_b",answer.Number+"");
			}
			
			if(!answer.AnswerC.equals(""))
			{
			viewHolder.title_question_title_c.setText(answer.AnswerC);
			viewHolder.title_question_title_c.AttributeSet(answer.TestTime,TransTextTime(answer.TestTime),"cet4_listening_answer_c",answer.Number+"");
			}
			if(!answer.AnswerD.equals(""))
			{
			viewHolder.title_question_title_d.setText(answer.AnswerD);
			viewHolder.title_question_title_d.AttributeSet(answer.TestTime,TransTextTime(answer.TestTime),"cet4_listening_answer_d",answer.Number+"");
			}
	}

	/**
	 * Draws the view into an ARGB_8888 bitmap of its current size and writes it as a PNG at
	 * quality 100. createBitmap rejects a zero width or height, and that exception is caught by
	 * the outer block and only printed, as is the InvalidParameterException thrown when the file
	 * cannot be opened.
	 */
	private void getScreenHot(View v, String filePath) {
		try {
			Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bmp);
			v.draw(canvas);
			try {
				FileOutputStream fos = new FileOutputStream(filePath);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Per-question state kept in questionCondsList: the answer count worked out from '+' signs,
	 * eight click-state slots read by setView, and a result flag counted by getRightNum.
	 */
	class DoQuestionCond {
		int rightNum;
		int wrongNum;
		int answerNum;
		boolean result;
		int[] clcikState;

		public DoQuestionCond() {
			this.rightNum = 0;
			this.wrongNum = 0;
			this.answerNum = 0;
			this.result = false;
			this.clcikState = new int[8];
		}
	}

	/**
	 * Counts the questions whose result flag is set. Because notifyDataSetChanged rebuilds the
	 * list with fresh entries, the count starts again at 0 after each data change.
	 */
	public int getRightNum() {
		int num = 0;
		for(int i=0;i<this.questionCondsList.size();i++)
		{
			if(this.questionCondsList.get(i).result)
			{
				num++;
			}
		}
		return num;
	}
	
	
	/**
	 * Rebuilds the per-question state before the list redraws, so questionCondsList matches a
	 * changed answerList by the time getView indexes it by position.
	 */
	@Override
	public void notifyDataSetChanged() {
		iniQuestonCondList();
		super.notifyDataSetChanged();
	}


	/**
	 * Looks up VIP status for the phone number stored in config. The outcomes map to handler
	 * codes: 0 for a valid membership, 1 for any result other than "200", and 2 for an expired
	 * membership or a network error; an end date that fails to parse sends no message.
	 */
	private void GetVipInfo() {
		
		VipInfoRequest gp = new VipInfoRequest(ConfigManager.Instance(this.mContext).loadString("phone"));
		ClientSession.Instace().asynGetResponse(gp, new IResponseReceiver() {
	        @Override
	        public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
	        	VipInfoResponse rr = (VipInfoResponse) response;
	        	if(rr.result.equals("200"))
	        	{
	        		Date date=new Date();
                	// end_time is read as yyyy-MM-dd, which parses to the start of that day, so
                	// the membership counts as valid only while the current instant is at or
                	// before that moment.
                	DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
                	try {
						Date deadline=df.parse(rr.vi.end_time);
						// The stored vi is replaced only after the date parses, and then whether
						// or not the membership is still valid.
						TitleQuestionAdapter.this.vi=rr.vi;
						if(deadline.getTime()>=date.getTime())
						{
							// Only this path writes the VIP flag; the other outcomes leave it as
							// it was.
							SettingConfig.Instance(mContext).setVip(1);
							handler.sendEmptyMessage(0);
						}else
						{
							handler.sendEmptyMessage(2);
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
					}
                	
	        	}else if(rr.result.equals("400"))
	        	{
	        		handler.sendEmptyMessage(1);
	        	}else 
	        	{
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
	        public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
	        	// A network failure shows the purchase dialog, the same as an expired membership.
	        	handler.sendEmptyMessage(2);
	        }
	
	        @Override
	        public void onCancel(BaseHttpRequest request, int rspCookie) {
	        	
	        }
		});
	}
	
	/**
	 * Handler() binds to the looper of the thread that creates the adapter, so these toasts and
	 * dialogs run there.
	 */
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes: 0 shows the VIP welcome toast, 1 the not-VIP toast, and 2 the same
			// purchase dialog the explanation button shows; any other code is ignored.
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
		    	new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("抢购会员享受四大尊贵VIP服务")
				.setContentText("根据需要选择对应的会员套餐：一个月VIP会员，三个月VIP会员")
				.setCancelText("一个月")
				.setConfirmText("三个月")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						Banner m_banner = new Banner();
						m_banner.name="抢购一个月米考试全平台VIP会员";
						m_banner.url="http://www.vip-shop.example/site/info_mgt/payMonthAccount?test=test";
						Intent i = new Intent(mContext, AllApp.class );
						// As in the click listener, NEW_TASK is needed because mContext need not
						// be an Activity.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, m_banner); 
						i.putExtra("url", m_banner.url);
						i.putExtra("title", m_banner.name);
						i.putExtras(mBundle);
						mContext.startActivity(i);
						sDialog.dismiss();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						Banner m_banner = new Banner();
						m_banner.name="抢购三个月米考试全平台VIP会员";
						m_banner.url="http://www.vip-shop.example/site/info_mgt/payMonthAccount?test=test";
						Intent i = new Intent(mContext, AllApp.class );
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, m_banner); 
						i.putExtra("url", m_banner.url);
						i.putExtra("title", m_banner.name);
						i.putExtras(mBundle);
						mContext.startActivity(i);
						sDialog.dismiss();
					}
				})
				.show();
				break;
			default:
				break;
			}
		}
	};

}
