/*
 * Displays a list of TextTwo sentences as TextPage views inside this scroll view, in one of two
 * modes. initSubtitleSum shows every sentence, each followed by a row of action controls.
 * initSubtitleOneSectence builds every sentence but shows only one. Text selection and paragraph
 * long clicks from each TextPage are passed on to the external callback tpstcb. Playback sync goes
 * through snyParagraphT and the handler, which colour the current paragraph and can centre it.
 * GetVipInfo refreshes VIP state from the server and reports the outcome through handler messages.
 * Callers should call setTextList, AttributeSet and setTpstcb before building the views or before
 * any user interaction.
 */
package com.telnonix.english.cet4.widget.subtitle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.entity.TextTwo;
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
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Subtitle2SynView extends ScrollView implements TextPageSelectTextCallBack{
	/**
	 * Inner vertical container; it is the scroll view's single child, and every sentence view is
	 * added to it.
	 */
	private LinearLayout subtitleLayout;
	/**
	 * Holds only the TextPage views, in textsList order, so index i here is sentence i. Action
	 * rows are never stored here.
	 */
	private List<View> subtitleViews;
	private TextPageSelectTextCallBack tpstcb;
	private Context context;
	private ArrayList<TextTwo> textsList;
	/**
	 * Nothing shown changes this, so setTpstcb always assigns.
	 */
	private boolean enableSelectText=true;
	private int blankColor;
	/**
	 * One-based: the handler highlights subtitleViews index currParagraph-1.
	 */
	private int currParagraph;
	/**
	 * ARGB colour used to highlight the current paragraph; other paragraphs use blankColor.
	 */
	private int textColor=0xFF2983C1;
	private int textSize=18;
	public  boolean syncho=true;
	private String Compnum="";
	private String Compname="";
    private String Testpart="";
    private String Testnumber="";
    public  boolean isVip=true;//是否是vip
    public Subtitle2SynView(Context context) {
        super(context);
        initWidget(context);
    }
    public Subtitle2SynView(Context context, AttributeSet attrs){
        super(context, attrs);
        initWidget(context);
    }
    public Subtitle2SynView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initWidget(context);
    }
    public void setTpstcb(TextPageSelectTextCallBack tpstcb) {
    	if(enableSelectText)    	
    	this.tpstcb=tpstcb;
	}
    /**
     * Stores the values that each TextPage receives while initSubtitleSum, initSubtitleOneSectence
     * or updateSubtitleViewT runs, so it must be called before those methods for the values to
     * reach the views.
     */
    public void AttributeSet(String CompNum,String CompName,String Testpart,String Testnumber) {
    	this.Compnum=CompNum;
		this.Compname=CompName;
		this.Testpart=Testpart;
		this.Testnumber=Testnumber;
	}
    /**
     * Builds the container but does not attach it; the init methods attach it after
     * removeAllViews, because a ScrollView accepts only one direct child.
     */
    private void initWidget(Context context){
    	this.context = context;
    	subtitleLayout=new LinearLayout(this.context);
    	subtitleLayout.setOrientation(LinearLayout.VERTICAL);
    	blankColor=getResources().getColor(R.color.blank);
    }
    public void setTextList(ArrayList<TextTwo> textsList) {
		this.textsList = textsList;
	}
    
    //加载文章所有的字幕
    @SuppressWarnings("deprecation")
	public void initSubtitleSum() {
    	// Both removals are needed: the container must be empty before rebuilding, and it must be
    	// detached from this view before it is added again at the end.
    	subtitleLayout.removeAllViews();
    	removeAllViews();
    	// Both branches of each check assign isVip, so the SPUtils flag checked second decides the
    	// final value. When no user is logged in, isVip keeps whatever value it had before.
    	if (AccountManager.Instace(context).checkUserLogin()) {
			if (SettingConfig.Instance(context).isVip()==1) {
				isVip=true;
			}else {
				isVip=false;
			}
			if (SPUtils.getIsVipe("is_vip", false)) {
				isVip=true;
			}else {
				isVip=false;
			}
		}
		// With a null or empty list no views are built, but the empty container is still attached
		// below.
		if ((textsList != null)&&(textsList.size()!=0)) {
		subtitleViews= new ArrayList<View>();
		
		//字幕显示
		for (int i = 0; i < textsList.size(); ++i) {
		//单文本 Textview
			TextPage text=new TextPage(context);
			text.AttributeSet(Compnum, Compname, Testpart, Testnumber);
			text.setBackgroundColor(Color.TRANSPARENT);
			text.setTextColor(blankColor);
			text.setTextSize(textSize);
			
		//段落
		    int p=currParagraph;
		    // Sentence is parsed as HTML, and two full-width spaces are put in front to indent the
		    // paragraph.
		    text.setText(Html.fromHtml("　　"+textsList.get(i).Sentence));
			text.setTextpageSelectTextCallBack(this);
			final int current = i;
			// Reports the zero-based sentence index, which needs tpstcb to be set. Returning false
			// leaves the long click unconsumed.
			text.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					tpstcb.selectParagraph(current);
					return false;
				}
			});
			
			Button Btn=new Button(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			Btn.setLayoutParams(params);
			Btn.setId(2000+i);
			Btn.setText("官方翻译");
			Btn.setTextColor(getResources().getColor(R.color.main_color));
			Btn.setBackgroundColor(Color.TRANSPARENT);
			//此处按钮跳到本文讲解课程这里写出来
			Button ButtoClass=new Button(context);
			ButtoClass.setId(2000+i);
			LinearLayout.LayoutParams ClassButtonparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			ButtoClass.setLayoutParams(params);
			ButtoClass.setText(""+ConfigManager.Instance(context).loadString("classdes"));
			ButtoClass.setTextColor(getResources().getColor(R.color.main_color));
			ButtoClass.setBackgroundColor(Color.TRANSPARENT);
			ImageButton OfficialClass=new ImageButton(context);
			LinearLayout.LayoutParams imageClassButtonparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			imageClassButtonparams1.setMargins(0, 0, 3, 0);
			OfficialClass.setLayoutParams(imageClassButtonparams1);
			OfficialClass.setId(2000+i+1);
			OfficialClass.setImageResource(R.drawable.fanyi);
			
			ImageButton answerBtn=new ImageButton(context);
			LinearLayout.LayoutParams answerClassButtonparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			answerClassButtonparams1.setMargins(0, 0, 3, 0);
			answerBtn.setLayoutParams(answerClassButtonparams1);
			answerBtn.setId(2000+i+5);
			answerBtn.setImageResource(R.drawable.daan);
			
			OfficialClass.setBackgroundColor(Color.TRANSPARENT);
			answerBtn.setBackgroundColor(Color.TRANSPARENT);
			// 官方翻译 
			Btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (isVip) {
						if ((subtitleViews==null)||(subtitleViews.size()==0))
							return;
						// Visits every paragraph: the tapped one (current) gets the logging and
						// the toggle, and every other one is set back to blankColor, which clears
						// any playback highlight.
						for (int i = 0; i < subtitleViews.size(); ++i) {
							//单文本 Textview
						TextView ColorV=(TextView) subtitleViews.get(i);
						
						if (current==i) {
							//官方翻译埋点统计
							 UserCountInfo ai=new UserCountInfo();
							 ai.page_code=DataManager.Instance().PageAdapter+"";
							 ai.page_name=DataManager.Instance().PageAdapterName+"";
							 ai.from_page_code="TitleBaseTwo";
							 ai.from_page_name="150篇真题详情";
							 // For example, with PageAdapter 3 and sentence index 2 this gives
							 // "Button_3_2_1". The trailing 1 marks translation, and the course
							 // button below uses 0.
							 ai.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+current+"_1";
							 ai.from_position_name="翻译";
							 ai.vendor=ConfigManager.Instance(context).loadString("channel")+"";
							 ai.content_type="test_content_detail_action";
							 ai.ext1=DataManager.Instance().PageStats_year+"";//年份
							 ai.ext2=DataManager.Instance().PageStats_title+"";//标题
							 ai.ext3=DataManager.Instance().PageStats_index+"";//index
							 ai.ext4=DataManager.Instance().PageStats_Number_text+"";//index
							 ai.ext5="翻译";//position
							 ai.ext6="";
							 ai.ext7="";
							 ai.ext8="";
							UIUtils.setPageStatslog(ai);
							if (Btn.getText().toString().equals("官方翻译")) {
								boolean is_Text = TextUtils.isEmpty(textsList.get(i).Translate);
								// Translate counts as missing when it is empty, null, or the
								// literal text "null"; in that case a fixed placeholder line is
								// shown in its place.
								if ((!is_Text)&&(!"null".equals(textsList.get(i).Translate))) {
									ColorV.setText(Html.fromHtml ("　　"+textsList.get(i).Sentence+" <br> 　　 "+ textsList.get(i).Translate));
					    			int Top=ColorV.getTop();
									int Height = ColorV.getHeight();
									Top = Top + Height / 2;
					    			Btn.setText("隐藏翻译");
								}else {
									ColorV.setText(Html.fromHtml ("　　"+textsList.get(i).Sentence+" <br> 　　 翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
									int Top=ColorV.getTop();
									int Height = ColorV.getHeight();
									Top = Top + Height / 2;
					    			Btn.setText("隐藏翻译");
								}
							}else {
								// Hiding the translation re-renders only the indented sentence,
								// which drops the appended line.
								ColorV.setText(Html.fromHtml ("　　"+textsList.get(i).Sentence));
								Btn.setText("官方翻译");
							}
							
						}else {
							ColorV.setTextColor(blankColor);
						}
					  }
					}else {
						ShouVipInfo();
					}
				}
			});
			
			//点击按钮跳转 本文讲解
		    ButtoClass.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the entry at the tapped index is acted on; paragraph colours are left
					// unchanged.
					if ((subtitleViews==null)||(subtitleViews.size()==0))
					return;
						
						for (int i = 0; i < subtitleViews.size(); ++i) {
							//单文本 Textview
						TextView ColorV=(TextView) subtitleViews.get(i);
						
						if (current==i) {
							 //官方真题详情埋点统计
							 UserCountInfo ai=new UserCountInfo();
							 ai.page_code=DataManager.Instance().PageAdapter+"";
							 ai.page_name=DataManager.Instance().PageAdapterName+"";
							 ai.from_page_code="TitleBaseTwo";
							 ai.from_page_name="150篇真题详情";
							 ai.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+current+"_0";
							 ai.from_position_name="官方课程";
							 ai.vendor=ConfigManager.Instance(context).loadString("channel")+"";
							 ai.content_type="test_content_detail_action";
							 ai.ext1=DataManager.Instance().PageStats_year+"";//年份
							 ai.ext2=DataManager.Instance().PageStats_title+"";//标题
							 ai.ext3=DataManager.Instance().PageStats_index+"";//index
							 ai.ext4=DataManager.Instance().PageStats_Number_text+"";//index
							 ai.ext5="官方课程";//position
							 ai.ext6="";
							 ai.ext7="";
							 ai.ext8="";
							 UIUtils.setPageStatslog(ai);
							 toClassDetils(current,"TitleBaseTwo");//跳转本文讲解
							
						}
					  }
				}
			});
		     Button Vip_Answer=new Button(context);
		     Vip_Answer.setId(2000+i);
				LinearLayout.LayoutParams old_Button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				old_Button.setMargins(0, 0, 50, 0);
				Vip_Answer.setLayoutParams(params);
				Vip_Answer.setText("名师答疑");
				Vip_Answer.setTextColor(getResources().getColor(R.color.main_color));
		     Vip_Answer.setBackgroundColor(Color.TRANSPARENT);
		     
		     Vip_Answer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Login is checked first, and then the VIP level kept in SettingConfig; a
					// non-VIP user gets the VIP dialog instead of a chat.
					if (AccountManager.Instace(context).checkUserLogin()) {
						if (SettingConfig.Instance(context).isVip()==1) {
							if (UIUtils.isQQClientAvailable(context)) {
				   				// The default argument is evaluated before the lookup, so
				   				// listSystemInfo must contain an entry even when "kefuqq" is
				   				// already stored.
				   				String url="mqqwpa://im/chat?chat_type=wpa&uin="+SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq+"");
				   				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				   			}else {
				   				Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
				   			}	
						}else {
			        		DialogThridUtils.showVipWindowDialog("TitleBase","听力真题详情", context, true,true);
			        }
						
					}else {
						AccountManager.Instace(context).Login(context);
					}
					
				}
			});
		     
		     Button GetVip=new Button(context);
		     GetVip.setId(2000+i);
				LinearLayout.LayoutParams old_Button1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				old_Button1.setMargins(0, 0, 50, 0);
				GetVip.setLayoutParams(old_Button1);
				GetVip.setText("更新会员");
				GetVip.setTextColor(getResources().getColor(R.color.main_color));
				GetVip.setBackgroundColor(Color.TRANSPARENT);
				GetVip.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// Starts an asynchronous VIP refresh, whose result arrives later as
							// handler message 1, 2 or 3.
							GetVipInfo();
						}
				});
			
			//添加一个布局
			
			LinearLayout oldLayout=new LinearLayout(context);
			//设置横向排列 水平排列
			oldLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Weight 1.0 with right gravity places the action row at the right side; its children
			// run answer image, course button, translation image, translation button.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0F);
			params1.gravity=Gravity.RIGHT;
			oldLayout.setLayoutParams(params1);
			oldLayout.addView(answerBtn);
			oldLayout.addView(ButtoClass);
			oldLayout.addView(OfficialClass);
			oldLayout.addView(Btn);
			oldLayout.setPadding(15, 15, 15, 15);
			// Container children alternate text then action row, so sentence i sits at container
			// index 2*i while subtitleViews keeps it at index i.
			subtitleViews.add(text);
			subtitleLayout.addView(text);
            subtitleLayout.addView(oldLayout);
		}
		}
    	addView(subtitleLayout);
	}
    //显示Vip界面 查看先关详情
    public  void ShouVipInfo() {
		// Opens the shared VIP purchase dialog, tagged with this page's source code and name.
		DialogThridUtils.showVipWindowDialog("TitleBaseTwo", "150篇做题真题详情", context, true,true);
    }
    
    //跳转到本文讲解
	private void toClassDetils(int p,String from_page_code) {
        // When hosted in ListeningQuestionDetail, that activity is notified first.
        if (context instanceof ListeningQuestionDetail) {
        	((ListeningQuestionDetail)context).ViewToActivity();
		}
        String picUrl=ConfigManager.Instance(context).loadString("adChickPicUrl");
        //广告标题
		 String AdTitle=ConfigManager.Instance(context).loadString("adTitle");
		// A "classid" in the configured link chooses the course-detail screen, which opens only if
		// course info has already been loaded. Otherwise any link longer than five characters
		// opens in AllAppActivity. Shorter links do nothing.
		if (picUrl.contains("classid")) {
			
			 if ((DataManager.Instance().myclassInfoResponse!=null)) {
				Intent intent = null;
				 intent = new Intent(context, CourseDetailActivity.class);
				 // NEW_TASK lets the activity start even when context is not itself an Activity.
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 
                 UserCountInfo ai=new UserCountInfo();
                 ai.from_page_code=""+DataManager.Instance().PageAdapter;
                 ai.from_page_name=DataManager.Instance().PageAdapterName+"";
                 // Position code is built as in the click logging: PageAdapter, sentence index p,
                 // then 0 for the course button.
                 ai.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+p+"_"+"0";
                 ai.from_position_name=ConfigManager.Instance(context).loadString("classdes")+"";
                 intent.putExtra(UserCountInfo.TYPE_USER, ai);
				 intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				 //本文讲解统计
				 intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				 intent.putExtra("from_position_code", "List:"+2);
	    		 context.startActivity(intent);
			}
			 }else if (picUrl.length()>5) {
				 Intent intent=new Intent(context, AllAppActivity.class);
				 intent.putExtra("url", picUrl);
				 intent.putExtra("title", AdTitle);//标题
				 if (!picUrl.equals("")) {
					context.startActivity(intent);
				 }
			}
		return;
	}

	//显示一句一个的句子
	public void  initSubtitleOneSectence() {
		// Same detach-and-rebuild order as initSubtitleSum, but without the VIP check and without
		// action rows.
		subtitleLayout.removeAllViews();
    	removeAllViews();
		
		if ((textsList != null)&&(textsList.size()!=0)) {
		subtitleViews= new ArrayList<View>();
		
		//字幕显示
		for (int i = 0; i < textsList.size(); ++i) {
		//单文本 Textview
			TextPage text=new TextPage(context);
			text.setBackgroundColor(Color.TRANSPARENT);
			text.AttributeSet(Compnum, Compname, Testpart, Testnumber);
			text.setTextColor(blankColor);
			text.setTextSize(textSize);
			
		//段落
		    int p=currParagraph;
		    // Plain text here, with no HTML parsing and no indent prefix, unlike the all-sentences
		    // mode.
		    text.setText(textsList.get(i).Sentence);
			text.setTextpageSelectTextCallBack(this);
			final int current = i;
			text.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					tpstcb.selectParagraph(current);
					return false;
				}
			});
			subtitleViews.add(text);
		}
		}
		
		// Only the first sentence is shown; snyParagraphTQ later swaps in the others by index.
		if (subtitleViews != null && subtitleViews.size() > 0) {
			subtitleLayout.addView(subtitleViews.get(0));
		}
		
		
    	addView(subtitleLayout);
		
	}
	@Override
	public void selectTextEvent(String sText,String CompName, String Compnum,String Testpart, String Testnumber,String Nnme) {
		// Forwards selection details unchanged to the external callback, which must be set by
		// then.
		tpstcb.selectTextEvent(sText, CompName, Compnum, Testpart, Testnumber, Nnme);
	}
	
	/**
	 * Takes a one-based paragraph number. Posting message 0 moves the highlight and scroll onto
	 * the handler's thread, and unsnyParagraph can cancel it while it is still pending.
	 */
	public void snyParagraphT(int curParagraph) {
		this.currParagraph=curParagraph;
		handler.sendEmptyMessage(0);
	}
	/**
	 * One-mode swap: curParagraph must be between 1 and the sentence count, or get throws. It
	 * expects subtitleViews built by initSubtitleOneSectence and works directly, without the
	 * handler.
	 */
	public void snyParagraphTQ(int curParagraph) {
		this.currParagraph=curParagraph;
		subtitleLayout.removeAllViews();
		((TextPage) subtitleViews.get(curParagraph-1)).setTextColor(textColor);
		subtitleLayout.addView(subtitleViews.get(curParagraph-1));
	}
	
	/**
	 * Message codes: 0 highlights and scrolls; 1 reports lapsed VIP and shows the purchase dialog;
	 * 2 reports a network or server failure; 3 confirms active VIP.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if ((subtitleViews==null)||(subtitleViews.size()==0))
					return;
				
				int Top=0;
				int Height=0;
				for (int i = 0; i < subtitleViews.size(); ++i) {
					//单文本 Textview
					TextView tv=(TextView) subtitleViews.get(i);
					//加1的目的是为了从一号开始
					if (currParagraph==i+1) {
						tv.setTextColor(textColor);
						Top=tv.getTop();
						Height = tv.getHeight();
						// Top becomes the paragraph's vertical centre within the container; for
						// example top 800 and height 100 give 850.
						Top+= Height/ 2;
					}else {
						tv.setTextColor(blankColor);
					}
				}
				if (ConfigManager.Instance(context).loadBoolean("textSyns")) {
					// Centres the paragraph in the viewport: with a centre of 850 and a view
					// height of 600 this scrolls to 550. A negative result is clamped to 0.
					int scrollY = Top - getHeight() / 2;
					if (scrollY > 0)
						smoothScrollTo(0, scrollY);
					else
						smoothScrollTo(0, 0);
				}
				break;
			case 1:

				CustomToast.showToast(context, "您当前不是VIP会员,快快加入我们的会员计划吧!", 1000);
				DialogThridUtils.showVipWindowDialog("TitleBase", "听力真题详情", context, true,true);
				break;
			case 2:
				CustomToast.showToast(context, "网络异常", 1000);
				break;
			case 3:
				CustomToast.showToast(context, "尊敬VIP会员，您可以享受我们的最优质的服务!", 1000);
				break;
			default:
				break;
			}
			
		};
	};
	
	
	public  void unsnyParagraph() {
		// Cancels only pending highlight messages; VIP messages 1 to 3 are not removed.
		handler.removeMessages(0);
	}
	/**
	 * Last VIP record from a "200" reply whose end_time parsed successfully.
	 */
	public  VipInfo vi=new VipInfo();
	
	//获取VIP信息
	private void GetVipInfo() {
		// Looks up VIP status by the phone number stored in config. All UI feedback goes through
		// handler messages rather than being done inside the callbacks.
		ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(context).loadString("phone")),
	    		new IResponseReceiver() {
			    @Override
				public void onResponse(BaseHttpResponse response,
						BaseHttpRequest request, int requestId) {
					VipInfoResponse vip=(VipInfoResponse)response;
					if (vip.result.equals("200")) {//是vip
						Date endtime=new Date();
						SimpleDateFormat LbgDateFormat = new SimpleDateFormat("yyyy-MM-dd");
						try {
							// With "yyyy-MM-dd" the end date parses to midnight at the start of
							// that day, so the comparison below fails during the end day itself. A
							// parse failure sends no message and changes no stored state.
							endtime=LbgDateFormat.parse(vip.vi.end_time);
							vi=vip.vi;
							//如果结束时间大于当前时间 vip未失效
							if (endtime.getTime()>=new Date().getTime()) {
								//存在某一收费的级别  vip未失效
								int viplevel=1;
								// Both SettingConfig and the SPUtils flag are updated, since
								// initSubtitleSum and the answer button each read one of them.
								SettingConfig.Instance(context).setVip(viplevel);
								SPUtils.setIsVipe("is_vip", true);
								//保存VIP到期时间
								ConfigManager.Instance(context).putString("endtime", vip.vi.end_time+"");
								handler.sendEmptyMessage(3);
							}else {
								//VIP 已经失效
								SettingConfig.Instance(context).setVip(0);
								SPUtils.setIsVipe("is_vip", false);
								handler.sendEmptyMessage(1);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}else if (vip.result.equals("400")) {
						handler.sendEmptyMessage(2);
					}else {
						handler.sendEmptyMessage(2);
					}
				}
	    },null,
		new INetStateReceiver() {
			
			@Override
			public void onNetError(BaseHttpRequest request, int requestId,
					ErrorResponse errorResponse) {
				// A transport failure is shown the same way as a server error result; the progress
				// callbacks below do nothing.
				handler.sendEmptyMessage(2);
			}
			
			@Override
			public void onStartSend(BaseHttpRequest request, int requestId,
					int totalBytes) {
			}
			
			@Override
			public void onStartRecv(BaseHttpRequest request, int requestId,
					int totalBytes) {
			}
			
			@Override
			public void onStartConnect(BaseHttpRequest request, int requestId) {
				
			}
			
			@Override
			public void onSendFinish(BaseHttpRequest request, int requestId) {
				
			}
			
			@Override
			public void onSend(BaseHttpRequest request, int requestId,
					int transBytes) {
				
			}
			
			@Override
			public void onRecvFinish(BaseHttpRequest request, int requestId) {
				
			}
			
			@Override
			public void onRecv(BaseHttpRequest request, int requestId,
					int transBytes) {
				
			}
			
			@Override
			public void onConnected(BaseHttpRequest request, int requestId) {
				
			}
			@Override
			public void onCancel(BaseHttpRequest request, int requestId) {
			}
		});
	}
	public  void  updateSubtitleViewT() {
		// Needs views already built, and at least as many of them as there are sentences, because
		// views are fetched by sentence index.
		if ((textsList == null)||(textsList.size()==0))
			return;
		if ((subtitleViews==null)||(subtitleViews.size()==0))
			return;
		for (int i = 0; i < textsList.size(); ++i) {
			TextPage text=(TextPage) subtitleViews.get(i);
			// Resets each paragraph to its plain sentence, which drops any shown translation and
			// the HTML indent, then re-applies the highlight through the handler.
			text.setText(textsList.get(i).Sentence);
			text.AttributeSet(Compnum, Compname, Testpart, Testnumber);
		}
		snyParagraphT(currParagraph);
	}
	
	
    //返回当前段落索引
	public int getCurrParagraph() {
		// One-based value last set by snyParagraphT or snyParagraphTQ.
		return currParagraph;
	}
    @Override
    public void selectParagraph(int paragraph) {
    	// Passes the paragraph index on unchanged to the external callback.
    	tpstcb.selectParagraph(paragraph);
    }
}
