/*
 * Shows practice questions one at a time from the shared list
 * DataManager.Instance().KaoyanTestinfo. Users pick options, reveal answers and explanations,
 * favorite questions or record wrong answers, and move between questions by swipe or buttons.
 * onCreate reads intent extras, calls findView to wire every view, then fills the list from the
 * wrong or collection lists, from the list already loaded, or from the local database
 * (getLocalData) and then the server (getFragmentDate). setData renders the question at index
 * number, which every handler also reads. Selections live in each option's keystate flag and are
 * folded into MyAnswer before answers are checked, logged or sent.
 */
package com.telnonix.english.cet4.activity.questionbank.medical;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.bean.TextKaoyanListResponse;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Review activity whose navigation state is the index number; question data is shared with other
 * screens only through the DataManager singleton, so changes to records here are visible wherever
 * that list is read.
 */
public class KaoyanFavWrongBase extends BasisActivity {

	TextView  title_question_book_title,title_question_page_title,TextView_title,title_info_question_title;
	MixtureTextView title_question_title,title_question_title_fenxi,title_question_title_fenxi2,title_question_title_cai1_num;
	/**
	 * curPosition holds the "position" intent extra as text; onCreate and the delete handler
	 * compare it with "wrong" and "collection" to choose which stored list backs the screen. today
	 * is the current date formatted with year, month and day, used as the prefix of per-day
	 * preference keys such as today+"freeNumber".
	 */
	String curPosition = "",today;
	String title = "";
	String unittype = "";
	String parent_title = "";
	String type = "" ;
	/**
	 * Set by setData to the current question's media_url when that contains "http", otherwise to
	 * the empty string; the video image passes it to verifyVipinfo, and the video row is hidden
	 * when it is empty.
	 */
	String media_url = "";

	TextPage title_question_title_a,title_question_title_b,title_question_title_c,title_question_title_d,title_question_title_e;
	Button title_question_content_option_A,title_question_content_option_B,title_question_content_option_C,title_question_content_option_D,title_question_content_option_E
	,title_question_content_option_tijiao,title_question_content_option_shoucang,title_question_content_option_answer,title_question_content_option_expain,
	title_question_content_option_share,title_question_content_option_vipinfo;
	
	LinearLayout ll_item_answer_option_4_class,ll_item_answer_option_3_expain,ll_question_content_option_E,relativelayout_answer_and_expain,ll_kaoyan_kefu,linearlayout_shangxia,
	linearlayout_answer_option_1,ll_answer_option_3_reduc,ll_answer_option_3_answer,ll_item_answer_option_3_reduc,ll_start_to_do;
	ImageView ad_class_image,ad_class_image_4,ig_kaoyan_left,ig_kaoyan_right;
	Button btn_title,btn_title_left,btn_title_right,btn_title_delete;
	TextView textview_answer_option_3_answer,textview_answer_option_3_reduc_title,
	textview_answer_option_3_expain_title,textview_answer_option_3_reduc,textview_answer_option_3_expain;
	RelativeLayout title_question_content_relativelayout;

	Button btn_start_to_do;
	
	
	/**
	 * Index of the displayed question in DataManager.Instance().KaoyanTestinfo; nearly every
	 * handler calls get(number), so it must stay between 0 and size-1. onCreate clamps negative
	 * extras to 0 and topQuestion and nextQuestion stop at the two ends.
	 */
	public int number = 0;
	/**
	 * Position in myRecoAdClassList of the ad image shown; setData advances it before loading and
	 * wraps it to 0 once it reaches the list size.
	 */
	int adClassIndex = 0;
	
	TextView tv_kaoyan_left,tv_kaoyan_right,tv_kaoyan_kefu;
    
	Dialog mDialog;
    /**
     * Swipe tracking: the ACTION_DOWN point is stored in mPosX/mPosY and the latest ACTION_MOVE
     * point in mCurPosX/mCurPosY; they are compared on ACTION_UP only when move was set by at
     * least one move event.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    ScrollView my_ScrollView;
    
    TestInfo mTestInfo;
    /**
     * Database helper, created lazily by whichever of initHelpData, getLocalData, getFragmentDate
     * or setData runs first; the favorite and delete handlers call it directly, so they rely on
     * setData having run before them.
     */
    ZDBHelper helper;
    
    /**
     * Set by ACTION_MOVE and cleared on ACTION_UP, so a plain tap (down then up) never counts as a
     * swipe.
     */
    boolean move = false;
    private Context mContext;
    private Animation myAnimation_Translate_left,myAnimation_Translate_right;
    
    Handler handler = new Handler();
	/**
	 * Vertical scroll target used by runnable; it starts at 800, but the answer and explanation
	 * buttons replace it with the question title's height so the scroll lands just below the
	 * question text.
	 */
	int HIGH_SCROLL = 800;
	/**
	 * Which share target the next free-unlock dialog offers, kept in the range 1 to 5 and stored
	 * per day under today+"freeNumber"; handlerImageSpan maps each value to one share platform.
	 */
	int freeNumber = 1;
	
    /**
     * Request payload for the favorite and wrong-answer calls; setData refills it for the current
     * question and clears wanswer, and intoWrongBase sets wanswer to the user's answer right
     * before addQeWrong sends it.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Posted with a 200 ms delay by the answer and explanation buttons so the scroll runs after
     * the newly shown panels have been laid out.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Free-text answer area for analysis questions; hidden until the start button is pressed.
     */
    private JurismasterSubjectivePage subjective_page;
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Setup order matters: extras and today must be read before findView, findView must run before
     * any setData because setData writes to the views it finds, and the list must be chosen before
     * setData(number) indexes into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_medical_layout);
        
		mContext = this;
        Intent intent=getIntent();
        // getIntExtra returns an int (default 0), so curPosition holds digits such as "0" or "3".
        curPosition=intent.getIntExtra("position", 0)+"";
 		mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
 		unittype = intent.getStringExtra("unittype");
 		type = intent.getStringExtra("type");
 		parent_title = intent.getStringExtra("parent_title");
        number = intent.getIntExtra("curQuestion",0);
    	
    	// A missing or negative curQuestion extra starts at the first question.
    	if(number<=0){
    		number = 0;
    	}
    	
    	// When the current test has a year, the title becomes that year followed by the past-paper
    	// suffix, replacing the title extra; setData applies the same rule again.
    	if(!TextUtils.isEmpty(mTestInfo.year)){
    		title = mTestInfo.year +"真题";
    	}
		Date date = new Date(System.currentTimeMillis());
    	// Formats the date as year, month and day with Chinese unit characters, for example
    	// 2024年03月05日 for the fifth of March; this string prefixes the daily keys used for free
    	// unlocks.
    	today = new SimpleDateFormat("yyyy年MM月dd日").format(date);

        findView();
        
        // Blank the option texts and headings so nothing from the layout shows before setData
        // fills them.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        
        TextView_title.setText(""+title);
        
        // All option and action buttons start hidden; setData makes the needed ones visible once a
        // question is loaded, so an empty list leaves them hidden.
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_E.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.GONE);
        title_question_content_option_expain.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);
        btn_title_delete.setVisibility(View.GONE);

    	// Wrong mode: rebuilds the shown list from AllmWrongTestInfo, keeping only records whose
    	// time equals the current test's time, and renders only if at least one matched.
    	if (!TextUtils.isEmpty(curPosition)) {
    		if(curPosition.equals("wrong")){
    			btn_title_delete.setVisibility(View.VISIBLE);
    			DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
    			for (KaoyanTestInfo m :DataManager.Instance().AllmWrongTestInfo) {
					if(mTestInfo.time == m.time){
						DataManager.Instance().KaoyanTestinfo.add(m);
					}
				}
        		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(""+title);
                }
    		}else if(curPosition.equals("collection")){
    			btn_title_delete.setVisibility(View.VISIBLE);
    			// Collection mode assigns the AllmCollectionTestInfo list itself rather than a
    			// filtered copy, so later edits to KaoyanTestinfo change that list too.
    			DataManager.Instance().KaoyanTestinfo= DataManager.Instance().AllmCollectionTestInfo;
        		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(""+title);
                }
    		}else{
	        	// ZuiXinZhuanJie holds the title extra that setData saved last; when it matches
	        	// this launch's title and a positive index was passed, the list already in
	        	// DataManager is reused without reloading.
	        	String zuoxin = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
	        	if(number>0&&zuoxin.equals(intent.getStringExtra("title"))){
	        		btn_title_delete.setVisibility(View.GONE);
	        		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
	                    setData(number);
	                    btn_title.setText(""+title);
	                }
	        	}else{
	                // Otherwise load from the local database on the next main-thread turn and
	                // request fresh data from the server; whichever finishes later renders last.
	                getLocalData();
	                getFragmentDate();
	        	}
    		}
        }else{
            getLocalData();
            getFragmentDate();
        }
    	// Restores today's share rotation; a stored value below 0 is reset to 1 and written back.
    	freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
    	if(freeNumber<0){
    		ConfigManager.Instance(mContext).putInt(today+"freeNumber", 1);
    		freeNumber = 1;
    	}

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first ad image comes from entry adClassIndex (0 here), so myRecoAdClassList must
        // already hold at least one item.
        String imageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
    	ad_class_image.setScaleType(ScaleType.CENTER_INSIDE);
		Picasso.get().load(imageUrl).into(ad_class_image);
		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);
		// The course ad row is hidden when the stored is_miReview value contains a fixed marker
		// string and shown otherwise.
		if(is_miReview.contains("8.379.0418")){
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		}else{
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}
		ad_class_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}

		});
		
		// The video image loads a fixed image; tapping it opens the current question's video
		// through the VIP check.
		ad_class_image_4.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load("https://video.quizapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}

		});
		final ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
		// Both images share one size: width is the stored screen width minus 260 pixels and height
		// keeps a 640:360 ratio with integer division; for a 1080-pixel screen that gives 820 by
		// 461.
		int iwidth = SPUtils.getScreenWidth("screenWidth", 0)-160-100;
		int iheight = iwidth * 360/640;
		params.height = iheight;
	    params.width =iwidth;
	    ad_class_image_4.setLayoutParams(params);
	    ad_class_image.setLayoutParams(params);
    }
    
    /**
     * Opens the video player for videoInfo with style "1" and fixed class and lesson ids; only
     * reached through verifyVipinfo.
     */
    private void goToPlay(String videoInfo) {
    	Intent intent = new Intent(mContext,AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", videoInfo);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid", "");
		startActivity(intent);

	}
    
	/**
	 * VIP users (isVip() returning 1) go straight to the player; others get the VIP purchase
	 * dialog instead.
	 */
	private void verifyVipinfo(String videoInfo){
		if(SettingConfig.Instance(mContext).isVip()==1){
        	goToPlay(videoInfo);
        }else{
        	DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学易考通题库做题详情", mContext,true,true);
        }
		
	}

	/**
	 * Looks up every view and installs all click, touch and focus listeners; nothing here reads
	 * the question list until a listener fires, so it can run before the list is loaded.
	 */
	private void findView() {
		 my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		 // Left animation moves the content from its place to one own width to the right and is
		 // played after topQuestion; the right one slides it back in from one width to the right
		 // and is played after nextQuestion. Both take 500 ms with ease-in-out.
		 myAnimation_Translate_left = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			myAnimation_Translate_left.setDuration(500);// 设置动画持续时间
			myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
							
			myAnimation_Translate_right = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			myAnimation_Translate_right.setDuration(500);// 设置动画持续时间
			myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));

		   ad_class_image = (ImageView)this.findViewById(R.id.ad_class_image);
		   ad_class_image_4 = (ImageView)this.findViewById(R.id.ad_class_image_4);
		   ll_item_answer_option_4_class = (LinearLayout)this.findViewById(R.id.ll_item_answer_option_4_class);
		   

		   title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		   title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		   title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		   title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		   title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

		   title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		   linearlayout_shangxia = (LinearLayout)findViewById(R.id.linearlayout_shangxia);
		   // All five option buttons start in the unselected look: orange text on the normal
		   // background.
		   title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
					
			title_question_content_option_A.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ignores the tap when the question has no first option, so questions with
					// fewer options never touch missing entries.
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
						// For single-choice questions (type "1") hideButton first clears every
						// option, so tapping A while C is chosen leaves only A; for other types
						// selections add up. If A itself was chosen, hideButton clears it and the
						// toggle below turns it back on.
						if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
							hideButton();
						}
						// Toggles option 0's keystate and paints the button to match: white text
						// on the chosen background when on, orange on the normal background when
						// off.
						if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
							title_question_content_option_A.setTextColor(Color.WHITE);
							title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
						} else {
							title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
							title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
						}

						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="A";
						DataManager.Instance().PageStats_answer ="A";
						// The letter assigned just above is discarded; MyAnswer is rebuilt from
						// the keystate flags in option order, so A and C selected gives "AC".
						// PageStats_answer keeps the letter last tapped.
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
							for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
								if(ms.keystate){
									DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +  ms.key;
								}
							}
						}
						
						// Each tap is reported through UIUtils.setPageStatslog; the position code
						// is "Button_" plus the question's s_num plus "_1_0", so s_num "12" gives
						// "Button_12_1_0", and ext7 and ext8 carry the rebuilt answer and the
						// correct answer.
						UserCountInfo userCountInfo = new UserCountInfo();
						userCountInfo.page_code = "KaoyanYearBase";
						userCountInfo.page_name = "心理学考研做题详情";
						userCountInfo.from_page_code = "KaoyanYearBase";
						userCountInfo.from_page_name = "心理学考研做题详情";
						userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
						userCountInfo.from_position_name = "选择答案A";
						userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
						userCountInfo.content_type = "test_content_detail_action";
						userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
						userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
						userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
						userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
						userCountInfo.ext5 = "选择答案A";
						userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
						userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
						UIUtils.setPageStatslog(userCountInfo);
					}
				}

			});
			
			title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
			title_question_content_option_B.setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same flow as option A for index 1; the size check ignores the tap
							// when the question has fewer than two options, and the report uses
							// the position code suffix "_2_0".
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
								if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
									hideButton();
								}
								if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
									title_question_content_option_B.setTextColor(Color.WHITE);
									title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
									DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
								} else {
									title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
									title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
									DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
								}

								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="B";
								DataManager.Instance().PageStats_answer ="B";
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
								if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
									for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
										if(ms.keystate){
											DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +  ms.key;
										}
									}
								}
								
								UserCountInfo userCountInfo = new UserCountInfo();
								userCountInfo.page_code = "KaoyanYearBase";
								userCountInfo.page_name = "心理学考研做题详情";
								userCountInfo.from_page_code = "KaoyanYearBase";
								userCountInfo.from_page_name = "心理学考研做题详情";
								userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
								userCountInfo.from_position_name = "选择答案B";
								userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
								userCountInfo.content_type = "test_content_detail_action";
								userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
								userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
								userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
								userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
								userCountInfo.ext5 = "选择答案B";
								userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
								userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
								userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
								UIUtils.setPageStatslog(userCountInfo);
							}
						}

					});
			title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
			title_question_content_option_C.setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same flow for index 2, ignored unless at least three options exist;
							// reports with suffix "_3_0".
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
								if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
									hideButton();
								}
								if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
									title_question_content_option_C.setTextColor(Color.WHITE);
									title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
									DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
								} else {
									title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
									title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
									DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
								}

								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="C";
								DataManager.Instance().PageStats_answer ="C";
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
								if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
									for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
										if(ms.keystate){
											DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +  ms.key;
										}
									}
								}
								
								UserCountInfo userCountInfo = new UserCountInfo();
								userCountInfo.page_code = "KaoyanYearBase";
								userCountInfo.page_name = "心理学考研做题详情";
								userCountInfo.from_page_code = "KaoyanYearBase";
								userCountInfo.from_page_name = "心理学考研做题详情";
								userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
								userCountInfo.from_position_name = "选择答案C";
								userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
								userCountInfo.content_type = "test_content_detail_action";
								userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
								userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
								userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
								userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
								userCountInfo.ext5 = "选择答案C";
								userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
								userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
								userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
								UIUtils.setPageStatslog(userCountInfo);
							}
						}

					});

			title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
			title_question_content_option_D.setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same flow for index 3, ignored unless at least four options exist;
							// reports with suffix "_4_0".
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
								if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
									hideButton();
								}
								if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
									title_question_content_option_D.setTextColor(Color.WHITE);
									title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
									DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
								} else {
									title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
									title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
									DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
								}

								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="D";
								DataManager.Instance().PageStats_answer ="D";
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
								if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
									for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
										if(ms.keystate){
											DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +  ms.key;
										}
									}
								}

								UserCountInfo userCountInfo = new UserCountInfo();
								userCountInfo.page_code = "KaoyanYearBase";
								userCountInfo.page_name = "心理学考研做题详情";
								userCountInfo.from_page_code = "KaoyanYearBase";
								userCountInfo.from_page_name = "心理学考研做题详情";
								userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
								userCountInfo.from_position_name = "选择答案D";
								userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
								userCountInfo.content_type = "test_content_detail_action";
								userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
								userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
								userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
								userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
								userCountInfo.ext5 = "选择答案D";
								userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
								userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
								userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
								UIUtils.setPageStatslog(userCountInfo);
							}
						}

					});
			title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
			title_question_content_option_E.setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same flow for index 4, ignored unless the question has five options;
							// this report also uses the suffix "_4_0", with "选择答案E" as the
							// position name.
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
								if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
									hideButton();
								}
								if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
									title_question_content_option_E.setTextColor(Color.WHITE);
									title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
									DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
								} else {
									title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
									title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
									DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
								}

								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="E";
								DataManager.Instance().PageStats_answer ="E";
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
								if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
									for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
										if(ms.keystate){
											DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +  ms.key;
										}
									}
								}

								UserCountInfo userCountInfo = new UserCountInfo();
								userCountInfo.page_code = "KaoyanYearBase";
								userCountInfo.page_name = "心理学考研做题详情";
								userCountInfo.from_page_code = "KaoyanYearBase";
								userCountInfo.from_page_name = "心理学考研做题详情";
								userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
								userCountInfo.from_position_name = "选择答案E";
								userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
								userCountInfo.content_type = "test_content_detail_action";
								userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
								userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
								userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
								userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
								userCountInfo.ext5 = "选择答案E";
								userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
								userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
								userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
								UIUtils.setPageStatslog(userCountInfo);
							}
						}

					});
			// The views below are found after the option listeners are set; those listeners only
			// read them when tapped, so the order is harmless.
			title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
			
			title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
			title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
			title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
			title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
			title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
			title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
			title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
			ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
			title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
			title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
			btn_title = (Button) findViewById(R.id.btn_title);
			
			btn_title_left = (Button) findViewById(R.id.btn_title_left);
			// Back button: reports the exit for the current question, which therefore must exist,
			// then closes the screen.
			btn_title_left.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
					userCountInfo.from_position_name = "返回";
					userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
					userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
					userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
					userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCountInfo.ext5 = "返回";
					userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCountInfo);
					finish();
				}

			});
			
			btn_title_right = (Button) findViewById(R.id.btn_title_right);
			btn_title_right.setOnClickListener(new OnClickListener() {

				// Opens the app page dialog; a ParseException from it is only printed and the tap
				// does nothing else.
				@Override
				public void onClick(View v) {
					try {
						DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

			});
			
			btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
			// Delete clears the current question's flag in the active list, writes the record
			// back, rebuilds both cached lists with initHelpData and reloads the shown list. If
			// anything remains, the screen jumps to the first question; otherwise it closes. The
			// wait dialog is closed on both paths.
			btn_title_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(curPosition)) {
						mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
		        		if(curPosition.equals("wrong")){
		        			// Wrong mode sets is_wrong to 0, so initHelpData, which keeps only
		        			// is_wrong == 1 records, drops it from AllmWrongTestInfo; the list is
		        			// then refiltered by the test's time, as in onCreate.
		        			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
		        			Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
		        			
		    				helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
		                    initHelpData();
		        			DataManager.Instance().KaoyanTestinfo.clear();
		        			for (KaoyanTestInfo m :DataManager.Instance().AllmWrongTestInfo) {
		    					if(mTestInfo.time == m.time){
		    						DataManager.Instance().KaoyanTestinfo.add(m);
		    					}
		    				}
		        		}else if(curPosition.equals("collection")){
		        			// Collection mode sets is_collection to 0, so initHelpData leaves it
		        			// out of the rebuilt AllmCollectionTestInfo, which then becomes the
		        			// shown list.
		        			DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
		        			Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
		        			
		    				helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
		                    initHelpData();
		        			DataManager.Instance().KaoyanTestinfo.clear();
		        			DataManager.Instance().KaoyanTestinfo= DataManager.Instance().AllmCollectionTestInfo;
		        		}
		        		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
		                    // Reset to index 0 because the list shrank and the old index may now
		                    // be past its end.
		                    number = 0;
		                    setData(0);
		                    btn_title.setText(""+title);
		                    DialogThridUtils.closeDialog(mDialog);
		                }else{
		                	DialogThridUtils.closeDialog(mDialog);
		                	finish();
		                }
		        		
		        	}
				}

			});
			TextView_title = (TextView) findViewById(R.id.TextView_title);
			title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);

			// Tracks gestures on the question area. Returning true claims the touch stream, which
			// is needed to receive the move and up events after ACTION_DOWN.
			title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					
					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN: {
						mPosX = event.getX();
						mPosY = event.getY();
						break;
					}

					case MotionEvent.ACTION_MOVE: {
						mCurPosX = event.getX();
						mCurPosY = event.getY();
						move = true;
						break;
					} 
					case MotionEvent.ACTION_UP: {
						if(move){
							
							// Example: down at x=100, y=50 and last move at x=40, y=60 gives
							// offset -60 horizontally and 10 vertically; the horizontal part wins,
							// it is negative and over 5 pixels, so nextQuestion runs and the
							// content slides in from the right.
							float offetx = mCurPosX - mPosX;
							float offsetY = mCurPosY - mPosY;
							// horizontal swipe: to the right shows the previous question, to the left the next one
							if (Math.abs(offetx) > Math.abs(offsetY)) {
								if (mCurPosX - mPosX > 0&& (Math.abs(mCurPosX - mPosX) > 5)) {
									topQuestion();
									title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
								} else
									if (mCurPosX - mPosX < 0&& (Math.abs(mCurPosX - mPosX) > 5)) {
										nextQuestion();
										title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
									}
							}
							
							move = false;
						}
						break;
					}
					}
					return true;

				}
			});
			
			title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
			// Submit switches to the post-answer buttons (answer, explanation, favorite) and
			// records the result through intoWrongBase.
			title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					title_question_content_option_vipinfo.setVisibility(View.GONE);
					title_question_content_option_answer.setVisibility(View.VISIBLE);
					title_question_content_option_expain.setVisibility(View.VISIBLE);
					title_question_content_option_share.setVisibility(View.GONE);
					title_question_content_option_tijiao.setVisibility(View.GONE);
					title_question_content_option_shoucang.setVisibility(View.VISIBLE);
					
					intoWrongBase();

				}

			});
		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		// Favorite toggle: the preference int keyed by the question's id is 2 when favorited;
		// setData reads the same key to label the button.
		title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Already favorited: clear is_collection, write the record, ask the server to
					// remove the favorite, then relabel and reset the key to 0. The key is reset
					// whatever the server returns.
					if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
						cancelQeFav();
						title_question_content_option_shoucang.setText("添加收藏");
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
					}else{
						// Not yet favorited: the key becomes 2 and the server call is made only
						// when saveWrongTestInfo returns true; if it returns false, nothing else
						// changes.
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
						if(helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo)){
							ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
							addQeFav();
							title_question_content_option_shoucang.setText("已收藏");
						}
						
					}

				}

			});
		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The button text comes from the stored course description; tapping it opens the course or
		// ad page through toClassDetils.
		String classdes = SPUtils.getClassDes("classdes","");
		title_question_content_option_vipinfo.setText(""+classdes);
		title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toClassDetils();

				}

			});
		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		// Show-answer toggle. It rebuilds MyAnswer from the flags, sets the answer text, opens or
		// closes the answer panel, then scrolls to just below the question and logs the tap.
		title_question_content_option_answer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if(ms.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +  ms.key;
							}
						}
					}
					// Without a correct answer on record the answer text is left as setData set
					// it. With one, the text shows only the correct answer when nothing is
					// selected, and both answers when the user has picked something.
					if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
						String strinfo = "";
						if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
							strinfo = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
						}else{
							strinfo = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
							// A non-empty answer that is not exactly equal to the stored answer
							// string is recorded through intoWrongBase; intoWrongBase compares
							// again after removing commas and decides the stored flag itself.
							if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
								intoWrongBase();
							}
						}
						// Type "3" questions show the stored answer text as-is instead of the
						// two-line comparison; it still goes through Html.fromHtml.
						if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
							strinfo = DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}

						textview_answer_option_3_answer.setText(Html.fromHtml(strinfo));
					}
					
					// Toggling off hides both panels and makes the options tappable again;
					// toggling on shows only the answer panel and locks the options with the
					// correct ones marked green.
					if(ll_answer_option_3_answer.getVisibility()==View.VISIBLE){
						ll_answer_option_3_answer.setVisibility(View.GONE);
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(false);
					}else{
						ll_answer_option_3_answer.setVisibility(View.VISIBLE);
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(true);
						
					}
					// The scroll target becomes the title's current height, and runnable scrolls
					// there 200 ms later, after the panels change.
					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);
					
					
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "心理学考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "心理学考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
					userCountInfo.from_position_name = "正确答案";
					userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
					userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
					userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
					userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCountInfo.ext5 = "正确答案";
					userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCountInfo);

				}
				
			});
			
			
			title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
			// Explanation toggle: same answer preparation as the answer button, but showing both
			// panels is limited to VIP users or to today's unlocked chapter, and the others are
			// offered share or purchase dialogs.
			title_question_content_option_expain.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
							for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
								if(ms.keystate){
									DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +  ms.key;
								}
							}
						}
						if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							String strinfo = "";
							if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
								strinfo = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
							}else{
								strinfo = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br> 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
								if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
									intoWrongBase();
								}
							}
							if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								strinfo = DataManager.Instance().KaoyanTestinfo.get(number).answer;
							}

							textview_answer_option_3_answer.setText(Html.fromHtml(strinfo));
						}

						// VIP users toggle the explanation and answer panels together, scroll, and
						// have the tap logged; the non-VIP paths below log nothing.
						if(SettingConfig.Instance(mContext).isVip()==1){
							if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
								ll_answer_option_3_reduc.setVisibility(View.GONE);
								ll_answer_option_3_answer.setVisibility(View.GONE);
								title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
								showAswerSelect(false);
							}else{
								ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
								title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
								title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
								showAswerSelect(true);
							}
							HIGH_SCROLL = title_question_title.getHeight();
							handler.postDelayed(runnable, 200);
							UserCountInfo userCountInfo = new UserCountInfo();
							userCountInfo.page_code = "KaoyanYearBase";
							userCountInfo.page_name = "心理学考研做题详情";
							userCountInfo.from_page_code = "KaoyanYearBase";
							userCountInfo.from_page_name = "心理学考研做题详情";
							userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
							userCountInfo.from_position_name = "解析";
							userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
							userCountInfo.content_type = "test_content_detail_action";
							userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
							userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
							userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
							userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							userCountInfo.ext5 = "解析";
							userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(userCountInfo); 
						}else{
							// Daily unlock key: today's date plus the question's appid, chapter_id
							// and chapter_parent_id. A successful share in handlerImageSpan stores
							// 1 under it, unlocking that chapter until the date changes.
							String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid +DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
							// An unlocked chapter still shows explanations only for the first ten
							// questions (index 0 to 9); later ones fall through to the dialogs.
							if(ConfigManager.Instance(mContext).loadInt(str)==1&&number<10){
								if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
									ll_answer_option_3_reduc.setVisibility(View.GONE);
									ll_answer_option_3_answer.setVisibility(View.GONE);
									title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
									title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
									showAswerSelect(false);
								}else{
									ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
									ll_answer_option_3_answer.setVisibility(View.VISIBLE);
									title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
									title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
									showAswerSelect(true);
								}
								
							}else{
								// Keeps freeNumber in 1..5 before choosing the dialog text; a
								// stored 0 or 7 both become 1.
								if(freeNumber>5){
									freeNumber = 1;
								}
								if(freeNumber<=1){
									freeNumber = 1;
								}
								String str2 = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
								// The message names the share target matching freeNumber;
								// handlerImageSpan uses the same numbers for the same targets, 1
								// through 5.
								switch (freeNumber) {
									case 1:
										str2 = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;

									case 2:
										str2 = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;

									case 3:
										str2 = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;

									case 4:
										str2 = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;

									case 5:
										str2 = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
										break;

									default:
										break;
								}
								String str3 = "购买部分课程赠送对应的VIP会员或直接购买VIP会员";
								// For the first five questions (index under 5) the dialog offers a
								// free share or a purchase; from index 5 on, it offers buying a
								// course or a VIP purchase.
								if(number<5){
									new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
	    							.setTitleText("获取VIP使用权限")
	    							.setContentText(str2)
	    							.setCancelText("免费分享")
	    							.setConfirmText("直接购买")
	    							.showCancelButton(true)
	    							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
	    								@Override
	    								public void onClick(SweetAlertDialog sDialog) {
	    									sDialog.dismiss();
	    									// Starts the share for the current freeNumber, then
	    									// advances and stores it for today, wrapping 5 back to
	    									// 1, so each dismissal offers the next target.
	    									handlerImageSpan.sendEmptyMessage(freeNumber);
	    									freeNumber = freeNumber+1;
	    									if(freeNumber>5){
	    										freeNumber = 1;
	    									}
	    									ConfigManager.Instance(mContext).putInt(today+"freeNumber", freeNumber);
	    								}
	    							})
	    							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
	    								@Override
	    								public void onClick(SweetAlertDialog sDialog) {
	    									sDialog.dismiss();
	    									// Records share type "2" for the purchase choice
	    									// before opening the VIP dialog.
	    									addUserShareRecord("2");
	    				                	  DialogThridUtils.showVipWindowDialog("KaoyanBase","医学考研易考通题库做题详情", mContext,true,true);
	    								}
	    							}).show();
								}else{
									new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
	    							.setTitleText("获取VIP使用权限")
	    							.setContentText(str3)
	    							.setCancelText("买课送VIP")
	    							.setConfirmText("直接购买")
	    							.showCancelButton(true)
	    							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
	    								@Override
	    								public void onClick(SweetAlertDialog sDialog) {
	    									sDialog.dismiss();
	    									// Records share type "3" for the buy-course choice
	    									// after opening the course page.
	    									toClassDetils();
	    									addUserShareRecord("3");
	    								}
	    							})
	    							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
	    								@Override
	    								public void onClick(SweetAlertDialog sDialog) {
	    									sDialog.dismiss();
	    									addUserShareRecord("2");
	    				                	  DialogThridUtils.showVipWindowDialog("KaoyanBase","医学考研易考通题库做题详情", mContext,true,true);
	    								}
	    							}).show();
								}
								
							}

						}

					}

				});
			
			title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
			// Opens the teacher Q&A chat through toTeacherQuestions, which does its own VIP check.
			title_question_content_option_share.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						toTeacherQuestions();
					}
					
				});
			// The left text and arrow both go to the previous question and the right ones to the
			// next; the bounds checks live in topQuestion and nextQuestion.
			tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
			tv_kaoyan_left.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						topQuestion();

					}

				});
			ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
			ig_kaoyan_left.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						topQuestion();

					}

				});
			tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
			tv_kaoyan_right.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						nextQuestion();

					}

				});
			ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
			ig_kaoyan_right.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						nextQuestion();

					}

				});

			tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);

				
			ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
			ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}

				});

			// Panels toggled by the answer and explanation buttons and filled by setData;
			// relativelayout_answer_and_expain being visible tells setData whether the question
			// has options.
			linearlayout_answer_option_1 = (LinearLayout)this.findViewById(R.id.linearlayout_answer_option_1);
			
			ll_answer_option_3_answer = (LinearLayout)this.findViewById(R.id.ll_answer_option_3_answer);
			ll_answer_option_3_reduc = (LinearLayout)this.findViewById(R.id.ll_answer_option_3_reduc);
			textview_answer_option_3_answer = (TextView)this.findViewById(R.id.textview_answer_option_3_answer);
			textview_answer_option_3_expain= (TextView)this.findViewById(R.id.textview_answer_option_3_expain);
			ll_item_answer_option_3_expain= (LinearLayout)this.findViewById(R.id.ll_item_answer_option_3_expain);
			textview_answer_option_3_expain_title= (TextView)this.findViewById(R.id.textview_answer_option_3_expain_title);
			textview_answer_option_3_reduc= (TextView)this.findViewById(R.id.textview_answer_option_3_reduc);
			ll_item_answer_option_3_reduc= (LinearLayout)this.findViewById(R.id.ll_item_answer_option_3_reduc);
			textview_answer_option_3_reduc_title= (TextView)this.findViewById(R.id.textview_answer_option_3_reduc_title);
			ll_start_to_do= (LinearLayout)this.findViewById(R.id.ll_start_to_do);
			btn_start_to_do= (Button)this.findViewById(R.id.btn_start_to_do);
			relativelayout_answer_and_expain= (LinearLayout)this.findViewById(R.id.relativelayout_answer_and_expain);
			
			// The free-text area starts hidden with mQuestionType "writting" and appears only
			// after the start button is pressed.
			subjective_page= (JurismasterSubjectivePage)this.findViewById(R.id.subjective_page);
			subjective_page.setVisibility(View.GONE);
			subjective_page.mQuestionType = "writting";
			// Opens the free-text area, relabels the button to continue, and publishes the current
			// question as curKaoyanTestInfo for the page to read.
			btn_start_to_do.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					subjective_page.setVisibility(View.VISIBLE);
					btn_start_to_do.setText("继续做题");
					DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
					
				}
			});

			// While the text area has focus the previous/next bar is hidden; on losing focus the
			// current question is published again and the bar returns.
			subjective_page.setOnFocusChangeListener(new OnFocusChangeListener()
	        {
	            public void onFocusChange(View v, boolean hasFocus)
	            {
	                if(hasFocus){
	                	linearlayout_shangxia.setVisibility(View.GONE);
	                }else{
	                	DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
	                	linearlayout_shangxia.setVisibility(View.VISIBLE);
	                }
	            }
	        });
	}
	
	/**
	 * Rebuilds the cached wrong and favorite lists from the database. Options are attached to each
	 * base record by matching appid and question_id. Wrong entries are filtered, deduplicated and
	 * paired with copies of their base question, and favorites are paired the same way. Both
	 * DataManager lists are replaced, so callers must reload the shown list afterwards.
	 */
	private void initHelpData(){
    	if(helper == null){
			helper = new ZDBHelper(mContext);
		}
    	ArrayList<KaoyanTestInfo> sqltestInfo =helper.getBaseTestInfo();
    	ArrayList<QuestionInfo> sqlmQuestionInfo =helper.getQuestionTestInfo();
    	// Nested scan: each base record gets a new list holding every option row with the same
    	// appid and question_id; records with no match get an empty list.
    	for (KaoyanTestInfo item : sqltestInfo) {
			item.q_options = new ArrayList<QuestionInfo>();
			item.q_options.clear();
			for (QuestionInfo m : sqlmQuestionInfo) {
				if(m.appid.equals(item.appid)&&m.question_id.equals(item.question_id)){
					item.q_options.add(m);
				}
			}
		}
    	ArrayList<KaoyanTestInfo> testInfo = new ArrayList<KaoyanTestInfo>();
    	testInfo.clear();
    	// Only records with is_wrong == 1 join the wrong list; records with is_wrong 2 (answered
    	// correctly) or 0 (deleted) are skipped.
    	ArrayList<KaoyanTestInfo> msTestInfo =helper.getWrongTestInfo();
    	for (KaoyanTestInfo m :msTestInfo) {
    		if(msTestInfo!=null&&msTestInfo.size()>0){
    			if(m.is_wrong==1){
    				testInfo.add(m);
    			}else if(m.is_collection==1){
					
				}

    		}
		}
		
		// Keeps the first record for each pair of time and question_id; two wrong entries for
		// question q7 at the same time leave one, while the same question at two times keeps both.
		ArrayList<KaoyanTestInfo> testInfo2 = new ArrayList<KaoyanTestInfo>();
		for (int i = 0; i < testInfo.size(); i++) {
			boolean ishave = true;
			for (KaoyanTestInfo h : testInfo2) {
				if(h.time==testInfo.get(i).time&&h.question_id.equals(testInfo.get(i).question_id)){
					ishave  = false;
				}
			}
			if(ishave){
				testInfo2.add(testInfo.get(i));
			}
		}
		
		
		ArrayList<KaoyanTestInfo> ms_testInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> msWrongTestInfo = new ArrayList<KaoyanTestInfo>();
		// Each wrong entry is replaced by a clone of the first base record with the same
		// question_id, carrying over the entry's time, is_collection, Phone and is_wrong; entries
		// with no base match are dropped.
		for (KaoyanTestInfo m :testInfo2) {
			for (KaoyanTestInfo n :sqltestInfo) {
				if(n.question_id.equals(m.question_id)){
					KaoyanTestInfo msMtestInfo = n.clone();
					msMtestInfo.time =m.time;
					msMtestInfo.is_collection =m.is_collection;
					msMtestInfo.Phone =m.Phone;
					msMtestInfo.is_wrong =m.is_wrong;
					ms_testInfo.add(msMtestInfo);
					break;
				}
			}
		}
		// Cleared and refilled in place, so other holders of the AllmWrongTestInfo list see the
		// new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(ms_testInfo);
		
		
		ms_testInfo.clear();
    	// Favorites are the collection rows with is_collection == 1.
    	msTestInfo = helper.getCollectionTestInfo();
    	for (int i = 0; i < msTestInfo.size(); i++) {
    		if(msTestInfo.get(i).is_collection==1){
    			ms_testInfo.add(msTestInfo.get(i));
    		}
		}
    	
    	for (KaoyanTestInfo m :ms_testInfo) {
			for (int i = 0; i < sqltestInfo.size(); i++) {
				// Every base record visited while looking for a match has MyAnswer cleared, so the
				// clones added below carry an empty answer.
				sqltestInfo.get(i).MyAnswer ="";
				if(sqltestInfo.get(i).question_id.equals(m.question_id)){
					msWrongTestInfo.add(sqltestInfo.get(i).clone());
					break;
				}
			}
			
    	}
    	// Unlike the wrong list, the favorite list is replaced by a new object.
    	DataManager.Instance().AllmCollectionTestInfo = msWrongTestInfo;
    	
    	
	}
	/**
	 * Records whether the current answer is right. MyAnswer is rebuilt from the flags and compared
	 * with the stored answer after commas are removed. A match stores is_wrong 2, a non-empty
	 * mismatch stores is_wrong 1, and an empty answer stores nothing; the server call runs in
	 * every case.
	 */
	private void intoWrongBase(){
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
			for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if(ms.keystate){
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +  ms.key;
				}
			}
		}
		// Example: stored answer "A,C" becomes "AC", which matches a MyAnswer built from options A
		// and C in option order.
		String mystr = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(mystr)){
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
		}else{
			if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
				DataManager.Instance().KaoyanTestinfo.get(number).is_wrong =1;
				helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
			}
		}
		// The server request always carries the rebuilt answer, even when it is empty or correct.
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		addQeWrong();
	
	
	}	
	/**
	 * Paints the five option buttons from MyAnswer and, when revealing, from the correct answer.
	 * false makes them tappable and shows only the user's picks; true locks them and then paints
	 * every letter in the answer green, overriding the chosen look. Example: answer "AC" and
	 * MyAnswer "AB" give A green, B chosen, C green, D and E normal.
	 */
	private void showAswerSelect(boolean isshow){
		if(!isshow){
			title_question_content_option_A.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}	

			title_question_content_option_B.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}	

			title_question_content_option_C.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}	

			title_question_content_option_D.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}	

			title_question_content_option_E.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}	
			
		}else{
			title_question_content_option_A.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}
			// 正确答案
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_B.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}
			// 正确答案
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_C.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}
			// 正确答案
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_D.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}
			// 正确答案
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_E.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
			// 正确答案
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}		
			
		}

	}
	/**
	 * Moves to the previous question. The option buttons are made tappable again because a
	 * revealed answer leaves them locked. At index 0 a toast is shown and the same question is
	 * re-rendered; both paths close the answer panels and reset the two button colours.
	 */
	private void topQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {

			if (number == 0) {
				Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
			    
				// Rebuilds MyAnswer by prepending each selected key, so A and C flagged gives
				// "CA", the reverse of the order used elsewhere; this string goes into the report
				// (ext7).
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if(ms.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = ms.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ;
						}
					}
				}

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
				userCountInfo.from_position_name = "上一题";
				userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCountInfo.ext5 = "上一题";
				userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCountInfo);
				// The index moves only after the report, so the logged s_num and answers belong to
				// the question being left.
				number = number - 1;
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * Moves to the next question; same structure as topQuestion, with a toast and a re-render when
	 * already at the last index (size-1), and the report position suffix "_6_2".
	 */
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				Toast.makeText(KaoyanFavWrongBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if(ms.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = ms.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ;
						}
					}
				}
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
				userCountInfo.from_position_name = "下一题";
				userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCountInfo.ext5 = "下一题";
				userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCountInfo);
				number = number + 1;
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}
	
    /**
     * For VIP users with a loaded list: rebuilds MyAnswer (prepending, as in topQuestion), logs
     * the tap, then opens a chat with the support account if the chat client is installed, or
     * shows a toast asking to install it. Non-VIP users get the VIP dialog.
     */
    private void toTeacherQuestions(){
		if(SettingConfig.Instance(mContext).isVip()==1){
			if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){

				
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if(ms.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer  = ms.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ;
						}
					}
				}
				
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "心理学考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
				userCountInfo.from_position_name = "名师答疑";
				userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCountInfo.ext5 = "名师答疑";
				userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCountInfo);
				
            	boolean check = UIUtils.isQQClientAvailable(mContext);
            	if(check){
            		// The support account comes from the kefuqq preference, falling back to the qq
            		// field of the first system-info entry, which must therefore exist.
            		String url ="mqqwpa://im/chat?chat_type=wpa&uin="+SPUtils.getPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
                	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                	mContext.startActivity(intent);
            	}else{
            		Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            	}
            	

			}
		}else{
			  DialogThridUtils.showVipWindowDialog("KaoyanYearBase","心理学考研做题详情", mContext,true,true);
		}

    }
    
    
    
    /**
     * Resets all five option buttons to the unselected look and clears the keystate of each option
     * the question has; used before a single-choice toggle so at most one stays selected.
     */
    private void hideButton(){
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
		}
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
		}
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
		}
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
		}
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
		}
    }
    
    /**
     * Loads the current chapter from the local database. Wrapped in postDelayed with a 0 ms delay,
     * so it runs on the main thread after onCreate returns; the list is therefore empty until
     * then.
     */
    private void getLocalData(){
		 
		 handler.postDelayed(new Runnable(){    
             public void run() {    

            	 if(helper == null){
 					helper = new ZDBHelper(KaoyanFavWrongBase.this);
 				}
         		ArrayList<KaoyanTestInfo> BasetestInfo =helper.getBaseTestInfo();
         		DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
         		for (KaoyanTestInfo m : BasetestInfo) {
         			// Only base records whose chapter_id equals the current test's chapter_id are
         			// kept, in database order.
         			if(mTestInfo.chapter_id.equals(m.chapter_id)){
         				DataManager.Instance().KaoyanTestinfo.add(m);
         			}
     			}
         		// Attaches option rows by appid and question_id, and keeps the full option table
         		// in mQuestionInfo.
         		mQuestionInfo  =helper.getQuestionTestInfo();
         		for (KaoyanTestInfo item : DataManager.Instance().KaoyanTestinfo) {
		   				item.q_options = new ArrayList<QuestionInfo>();
		   				item.q_options.clear();
		   				for (QuestionInfo m : mQuestionInfo) {
		   					if(m.appid.equals(item.appid)&&m.question_id.equals(item.question_id)){
		   						item.q_options.add(m);
		   					}
		   				}
				}
         		
         		ArrayList<KaoyanTestInfo> testInfo = new ArrayList<KaoyanTestInfo>();
        		// Past answers come from wrong-answer rows with is_wrong above 0 (wrong or
        		// correct) and the same time as the current test.
        		ArrayList<KaoyanTestInfo> msTestInfo =helper.getWrongTestInfo();
        		for (KaoyanTestInfo m :msTestInfo) {
					if(m.is_wrong>0&&mTestInfo.time ==m.time){
						testInfo.add(m);
					}
				}
				
				// Each question's MyAnswer is cleared and then taken from the last matching row;
				// setData later turns the letters back into keystate flags.
				for (KaoyanTestInfo m :DataManager.Instance().KaoyanTestinfo) {
					m.MyAnswer  ="";
					for (KaoyanTestInfo n :testInfo) {
						if(m.question_id.equals(n.question_id)){
							m.MyAnswer  = n.MyAnswer  ;
						}
					}
				}
		        // Renders only if the chapter has questions; with an empty result the screen keeps
		        // the blank state set in onCreate.
		        if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
	                 setData(number);
	                 btn_title.setText(""+title);
	             }

             }    
          }, 0);
    }
    
    /**
     * Fetches the current year's questions from the server on an IO thread and handles the result
     * on the main thread. On a 200 result with data it merges local progress, replaces the shown
     * list, caches every record and option, and renders. Network errors close any wait dialog and
     * show a toast.
     */
    private void getFragmentDate(){
	   String type = getIntent().getStringExtra("type");
   	   String subjecttype = ConfigManager.Instance(this).loadString("subject_type");
	   String appid = "YOUR_APP_ID";
	   // The request carries a fixed appid, the test year, the stored subject_type, and the
	   // unittype and type extras.
	   ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class).getJurismasterQuestionsByYear(appid,mTestInfo.year,subjecttype,unittype,type)
				 	.subscribeOn(Schedulers.io())
				 	.observeOn(AndroidSchedulers.mainThread())
	                .subscribe(new Subscriber<TextKaoyanListResponse>() {

	                    @Override
	                    public void onCompleted() {
	                       
	                    }

	                    @Override
	                    public void onError(Throwable e) {
	                    	DialogThridUtils.closeDialog(mDialog);
	                    	CustomToast.showToast(mContext, "试题加载失败，请检查网络后重试", 1000);
	                    }

	                    @Override
	                    public void onNext(TextKaoyanListResponse response) {
	                         if (200 == response.getResult_code()) {
	                        	 if(response.getInfo()!=null&&response.getInfo().size()>0){
	                        		 // Copies isread and MyAnswer from local records with the same
	                        		 // id into the server records, so progress survives the
	                        		 // refresh; the merge uses whatever list is current when the
	                        		 // response arrives.
	                        		 for (KaoyanTestInfo n : response.getInfo()) {
				 						for (KaoyanTestInfo m : DataManager.Instance().KaoyanTestinfo) {
				 							if(n.id.equals(m.id)){
				 								n.isread = m.isread;
				 								n.MyAnswer = m.MyAnswer;
				 							}
				 						}
	                        		 }
	                        		 
	                        		 // The server list replaces the shown list, and every record
	                        		 // and option is written through the helper so the next
	                        		 // getLocalData sees them.
	                        		 DataManager.Instance().KaoyanTestinfo = response.getInfo();
	                        		 if(helper == null){
	                        		 	helper = new ZDBHelper(KaoyanFavWrongBase.this);
	                        		 }
	                        		 for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.size(); j++) {
	                        		 	helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(j));
	                        		 	if(DataManager.Instance().KaoyanTestinfo.get(j).q_options!=null&&DataManager.Instance().KaoyanTestinfo.get(j).q_options.size()>0){
	                        		 		for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.get(j).q_options.size(); i++) {
	                        		 			helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(j).q_options.get(i));
	                        		 		}
	                        		 	}
	                        		 }
	                        		
	                        		 // Renders the same index as before; the new list must hold at
	                        		 // least number+1 questions.
	                        		 setData(number);
		                			 btn_title.setText(""+title);
	                        	 }
	                     }
	                 	// Runs after any response, including non-200 codes and empty data.
	                 	DialogThridUtils.closeDialog(mDialog);
	                 }
			   });

  }
    
    /**
     * Renders question currentQuestion and makes it the current one. It resets the views and fills
     * quesInfo, marks the question read and saves it, and restores option flags from MyAnswer. It
     * then fills the option, title, explanation and answer views, updates the counter and favorite
     * label, rotates the ad, and saves the position so a later launch can resume here.
     */
    public void setData(int currentQuestion) {
		
		// Old answer text is cleared; the answer button rebuilds it.
		textview_answer_option_3_answer.setText("");

		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		
		title_question_book_title.setText("");
		title_info_question_title.setText("");

		title_question_book_title.setText("");
		// setData always resets to the post-answer button set: answer, explanation and favorite
		// visible; submit, share and VIP info hidden.
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);

		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);
		
		KaoyanTestInfo m =DataManager.Instance().KaoyanTestinfo.get(currentQuestion);
		// Full-width parentheses are turned into ASCII ones so the split markers below can be
		// matched.
		m.title = m.title.replace("（","(" ); 
		m.title = m.title.replace("）",")"  );
		 DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(currentQuestion);
		m.title = m.title.replace("（","(" ); 
		m.title = m.title.replace("）",")"  );
		// Two-part analysis questions are split on "(2)" and then "(1)". Example: "Intro (1) foo
		// (2) bar" gives question1 "（1）. foo " and question2 "（2）. bar", with line breaks removed;
		// without "(1)" the whole first part is used.
		if(m.title.contains("(2)")){
			String [] mTitles = m.title.split("\\(2\\)", -1);
			String [] mTitle2 = mTitles[0].split("\\(1\\)", -1);
			m.question1 = "（1）." +mTitle2[mTitle2.length>1?1:0].replace("\n", "");
			m.question2 = "（2）."+ mTitles[1].replace("\n", "");
		}
		// The title is recomputed from the intent on every render, with the same year rule as
		// onCreate.
		Intent intent=getIntent();
        title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		 
		if(!TextUtils.isEmpty(mTestInfo.year)){
			title = mTestInfo.year +"真题";
    	}
		
		// The video row is shown only when media_url contains "http".
		if(m.media_url.contains("http")){
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = m.media_url;
		}else{
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url  = "";
		}
		
		// The free-text page always gets the split parts; for titles without "(2)" these are
		// whatever question1 and question2 already held.
		subjective_page.UpdateQuestion(m.question1,m.question2);
		
		// Payload for later server calls: ids and titles of this question, the fixed platform,
		// source and appid values, the correct answer as ranswer, and an empty wanswer until
		// intoWrongBase fills it.
		quesInfo.phone = SPUtils.getPhone("phone","");
		quesInfo.source_id = m.id;
		quesInfo.question_id = m.question_id;
		quesInfo.chapter_parent_id = m.chapter_parent_id;
		quesInfo.chapter_parent_title = title;
		quesInfo.chapter_id = m.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = m.title;
		quesInfo.platiform = "android"; 
		quesInfo.userfrom = "cet4"; 
		quesInfo.appid = "YOUR_APP_ID"; 
		quesInfo.ranswer = m.answer;
		quesInfo.wanswer = "";
		
		if(helper == null){
			helper = new ZDBHelper(mContext);
		}
		
		// Marked read and saved on every render, so simply viewing a question updates the
		// database.
		DataManager.Instance().KaoyanTestinfo.get(currentQuestion).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(currentQuestion));
		
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer)){
			DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer="";
		}
		
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		
		// Questions with options show one text per option and set keystate for each letter found
		// in MyAnswer; the fifth row appears only when a fifth option exists.
		if (m.q_options != null&& m.q_options.size() > 0) {
			if (m.q_options.size() > 0) {
				title_question_title_a.setText(m.q_options.get(0).value);
				if(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer.contains("A")){
						m.q_options.get(0).keystate = true;
				}
			}
			if (m.q_options.size() > 1) {
				title_question_title_b.setText(m.q_options.get(1).value);
				if(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer.contains("B")){
					m.q_options.get(1).keystate = true;
				}
			}
			if (m.q_options.size() > 2) {
				title_question_title_c.setText(m.q_options.get(2).value);
				if(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer.contains("C")){
					m.q_options.get(2).keystate = true;
				}
			}
			if (m.q_options.size() > 3) {
				title_question_title_d.setText(m.q_options.get(3).value);
				if(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer.contains("D")){
					m.q_options.get(3).keystate = true;
				}
			}
			if (m.q_options.size() > 4) {
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				title_question_title_e.setText(m.q_options.get(4).value);
				if(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer.contains("E")){
					m.q_options.get(4).keystate = true;
				}
			}else{
				ll_question_content_option_E.setVisibility(View.GONE);
			}
			
			// With the answer panel visible the whole title is shown; otherwise only its first
			// line, with the first line also copied into the analysis text.
			if (!TextUtils.isEmpty(m.title)) {
				if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
					title_question_title.setText(m.title);
				}else{
					title_question_title.setText(m.title.split("\n")[0]);
				}
				
				if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
					title_question_title_fenxi.setText(m.title.split("\n")[0]);
				}
					
				
				if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
					title_question_title.setText(m.title);
					title_question_title.setTextColor(Color.BLACK);
				}
					
			}
			if (!TextUtils.isEmpty(m.s_num)) {
				title_question_book_title.setText(m.s_num);
			}

			// The flags are folded onto MyAnswer here, but the value stored for later use is the
			// one rebuilt from scratch near the end of this method.
			for (QuestionInfo n : DataManager.Instance().KaoyanTestinfo.get(currentQuestion).q_options) {
				if(n.keystate){
					DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer +  n.key;
				}
			}

			// Each existing option button is painted from its keystate: chosen look when true,
			// normal look when false.
			if (m.q_options.size() > 0) {
				if(m.q_options.get(0).keystate){
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (m.q_options.size() > 1) {
				if(m.q_options.get(1).keystate){
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (m.q_options.size() > 2) {
				if(m.q_options.get(2).keystate){
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (m.q_options.size() > 3) {
				if(m.q_options.get(3).keystate){
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (m.q_options.size() > 4) {
				if(m.q_options.get(4).keystate){
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}

			// All five buttons are made visible, even when fewer options exist; the option taps
			// ignore indexes the question lacks.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
			title_question_content_option_E.setVisibility(View.VISIBLE);
		} else {
			
			// Questions without options show no option text or buttons.
			title_question_title_a.setText("");
			title_question_title_b.setText("");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_title_e.setText("");
			
			title_question_content_option_A.setVisibility(View.GONE);
			title_question_content_option_B.setVisibility(View.GONE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
			title_question_content_option_E.setVisibility(View.GONE);
		}

		// When the question has a number, it chooses the layout by type: "1" single choice and "2"
		// multiple choice show options and answer panels; anything else is an analysis question
		// that hides them and shows the start button instead.
		if (!TextUtils.isEmpty(m.number)) {

			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			ll_start_to_do.setVisibility(View.GONE);
			relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
			String texthtml;
			String mtypedata = "单选";
			if("1".equals(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).type)){
				texthtml = m.s_num + " ， " + m.number + "(单选题) " + m.title;
				mtypedata = "单选";
			}else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).type)){
				texthtml = m.s_num + " ， " + m.number + "(多选题) " + m.title;
				mtypedata = "多选";
			}else{
				texthtml = m.s_num + " ， " + m.number +"(分析题) " + m.title;
				mtypedata = "分析";
				linearlayout_answer_option_1.setVisibility(View.GONE);
				ll_start_to_do.setVisibility(View.VISIBLE);
				relativelayout_answer_and_expain.setVisibility(View.GONE);
			}
			
			final SpannableString ss = new SpannableString(texthtml);
			// Colours the number and the type label. Example: s_num "3" and number "A1" give text
			// starting "3 ， A1(单选题) "; the span starts after the four characters of "3 ， " and
			// covers 2+6 characters, ending at 12. This span is built but not set on any view
			// here.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),(m.s_num + " ， ").length(), (m.s_num + " ， ").length()+m.number.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			// The font is loaded from assets on each render.
			Typeface mTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(mTypeface);
			
			if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
				title_question_title.setText(m.title);
			}else{
				title_question_title.setText(m.title.split("\n")[0]);
			}
			
			// For analysis questions the rest of the title, after the first line, goes into the
			// analysis text.
			if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
				title_question_title_fenxi.setText(m.title.replace(m.title.split("\n")[0], ""));
			}
			title_info_question_title.setText(mtypedata);
			title_question_book_title.setText(m.number);

			if (!TextUtils.isEmpty(m.s_num)) {
				// With s_num present, the heading becomes a dash, the number and the question's
				// ordinal.
				title_question_book_title.setText("——"+ m.number + "  " + "第" + m.s_num+ "题");
			}
		}
		
		// The header follows the bracketed marker in the explanation, which is removed from the
		// text; markers are checked in order, so a later match replaces the header set by an
		// earlier one. Without a marker the header is the default "答案解析".
		if (!TextUtils.isEmpty(m.explain)) {
			String thinfo = "" + m.explain;
			String thinfotitle = "答案解析";
			String thinfo2 = m.explain;
			if(thinfo2.contains("【干扰排除】")){
				thinfo2 = thinfo2.replace("【干扰排除】", "");
				thinfo = "" + thinfo2;
				thinfotitle = "干扰排除";
			}
			if(thinfo2.contains("【答案要点】")){
				thinfo2 = thinfo2.replace("【答案要点】", "");
				thinfo = "" + thinfo2;
				thinfotitle = "答案要点";
			}
			if(thinfo2.contains("【参考答案】")){
				thinfo2 = thinfo2.replace("【参考答案】", "");
				thinfo = "" + thinfo2;
				thinfotitle = "参考答案";
			}
			
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(thinfotitle);
			textview_answer_option_3_expain.setText(thinfo);
		} else {
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}
		
		// The second panel works the same way, with one marker and the default header "干扰项分析".
		if (!TextUtils.isEmpty(m.restore)) {
			String data = "" + m.restore;
			String datatitle = "干扰项分析";
			String restore = m.restore;
			if(restore.contains("【题目分析】")){
				restore = restore.replace("【题目分析】", "");
				data = "" + restore;
				datatitle = "题目分析";
			}
			
	
			ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc_title.setText(datatitle);
			textview_answer_option_3_reduc.setText(data);
		} else {
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}

		
		// The stored answer is rebuilt from the flags in option order; this is the value the
		// handlers compare and send.
		DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer ="";
		if(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).q_options!=null){
			for (QuestionInfo ms : DataManager.Instance().KaoyanTestinfo.get(currentQuestion).q_options) {
				if(ms.keystate){
					DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer  = DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer +  ms.key;
				}
			}
		}
		// Both branches show only the correct answer; the two-line comparison is produced later by
		// the answer button.
		if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).answer)){
			String strinfo="";
			if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).MyAnswer)){
				strinfo = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(currentQuestion).answer+"</font>”";
			}else{
				strinfo = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(currentQuestion).answer+"</font>”";
			}

			textview_answer_option_3_answer.setText(Html.fromHtml(strinfo));
		}

		// Missing subject names fall back to KaoyanBasetitle, which itself defaults to "历年真题".
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).subject_name)){
			DataManager.Instance().KaoyanTestinfo.get(currentQuestion).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		
		// Counter text: subject name, then the 1-based index over the list size; index 2 of 10
		// shows "3/10".
		tv_kaoyan_kefu.setText(m.subject_name+" "+(currentQuestion+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());

		// The label follows the per-id preference (2 means favorited), so it stays right when
		// moving between questions.
		if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).id)==2){
			title_question_content_option_shoucang.setText("已收藏");
		}else{
			title_question_content_option_shoucang.setText("添加收藏");
		}
		
		// Rotates the ad on each render: with three ads the index goes 0, 1, 2, 0; wrapping at the
		// size keeps get() in range for a non-empty list.
		adClassIndex = adClassIndex+1;
		
		if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
			adClassIndex = 0;
		}
		DataManager.Instance().KaoyanTestinfo.get(currentQuestion).isread = 1;
		String imageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
    	ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load(imageUrl).into(ad_class_image);
		// Saves the index under year+type and under the title extra, and records the title as
		// ZuiXinZhuanJie; onCreate uses that title to decide whether to reuse the loaded list.
		ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(currentQuestion).year + type , currentQuestion);
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title") , currentQuestion);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie",intent.getStringExtra("title"));
	}
	
	/**
	 * Opens the promoted content from stored ad settings. A link containing "classid" opens the
	 * course detail page with the stored class data, and only when that data exists. Any other
	 * link longer than five characters opens in the in-app page with the stored title. Shorter
	 * links do nothing.
	 */
	private void toClassDetils(){
		String adPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
		String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
		if(adPicUrl.contains("classid")){
			if(DataManager.Instance().myclassInfoResponse!=null){
				Intent intent = new Intent(mContext, CourseDetailActivity.class);
				// Started from the activity context with FLAG_ACTIVITY_NEW_TASK, and carries the
				// page and button source for statistics.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "心理学考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
				userCountInfo.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
				
				intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
				intent.putExtra("from_page_code", "KaoyanYearBase");
				intent.putExtra("from_position_code", "ListView" + number);
				
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				
				mContext.startActivity(intent);
			}
		}else{
			if(adPicUrl.length()>5){
				Intent intent = new Intent(mContext, AllAppActivity.class);
				intent.putExtra("url", adPicUrl);
				intent.putExtra("title", adTitle);
				if(!adPicUrl.equals("")){
					mContext.startActivity(intent);
				}
			}
		}

    }
    
   
    
    /**
     * Sends the favorite request built from quesInfo; success and failure codes each show a toast,
     * and any error shows the failure toast.
     */
    private void addQeFav(){
    	ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class).addQeFav(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,
    			quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.appid)
				 	.subscribeOn(Schedulers.io())
				 	.observeOn(AndroidSchedulers.mainThread())
	     .subscribe(new Subscriber<AddQuestionFavResponse>() {
	                    @Override
	                    public void onCompleted() {
	                       
	                    }

	                    @Override
	                    public void onError(Throwable e) {
	                    	CustomToast.showToast(mContext, "添加收藏失败！", 1000);
	                    	if(e instanceof UnknownHostException){
	        	    	    	return;
	        	    	    }
	                    }

	                    @Override
	                    public void onNext(AddQuestionFavResponse response) {
	                         if (200 == response.getResult_code()) {
	                        	 CustomToast.showToast(mContext,"添加收藏成功！",1000);
	                         } else {
	                        	 CustomToast.showToast(mContext,"添加收藏失败！",1000);
	                         }
	                 }
			   });
    	
    }
    
    /**
     * Sends the answer-record request with both answers from quesInfo; results show a toast,
     * errors show none.
     */
    private void addQeWrong(){
    	ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class).addQeWrong(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,
    			quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.ranswer,quesInfo.wanswer,
    			quesInfo.platiform,quesInfo.userfrom,quesInfo.appid)
				 	.subscribeOn(Schedulers.io())
				 	.observeOn(AndroidSchedulers.mainThread())
	     .subscribe(new Subscriber<AddQuestionWrongResponse>() {
	                    @Override
	                    public void onCompleted() {
	                       
	                    }

	                    @Override
	                    public void onError(Throwable e) {
	                    	if(e instanceof UnknownHostException){
	        	    	    	return;
	        	    	    }
	                    }

	                    @Override
	                    public void onNext(AddQuestionWrongResponse response) {
	                         if (200 == response.getResult_code()) {
	                        	 CustomToast.showToast(mContext,"添加错题集成功！",1000);
	                         } else {
	                        	 CustomToast.showToast(mContext,"添加错题集失败！",1000);
	                         }
	                 }
			   });
    	
    }
    
  /**
   * Sends the favorite removal for quesInfo's question; results show a toast, errors show none.
   */
  private void cancelQeFav(){
    	ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class).cancelQeFav(quesInfo.phone,quesInfo.question_id,
    			quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
				 	.subscribeOn(Schedulers.io())
				 	.observeOn(AndroidSchedulers.mainThread())
	     .subscribe(new Subscriber<CancelQuestionFavResponse>() {
	                    @Override
	                    public void onCompleted() {
	                       
	                    }

	                    @Override
	                    public void onError(Throwable e) {
	                    	if(e instanceof UnknownHostException){
	        	    	    	return;
	        	    	    }
	                    }

	                    @Override
	                    public void onNext(CancelQuestionFavResponse response) {
	                         if (200 == response.getResult_code()) {
	                        	 CustomToast.showToast(mContext,"取消收藏成功！",1000);
	                         } else {
	                        	 CustomToast.showToast(mContext,"取消收藏失败！",1000);
	                         }
	                 }
			   });
    	
    } 
    
  /**
   * Sends the wrong-answer removal for quesInfo's question in the same form as cancelQeFav.
   */
  private void cancelQeWrong(){
  	ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class).cancelQeWrong(quesInfo.phone,quesInfo.question_id,
  			quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
				 	.subscribeOn(Schedulers.io())
				 	.observeOn(AndroidSchedulers.mainThread())
	     .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
	                    @Override
	                    public void onCompleted() {
	                       
	                    }

	                    @Override
	                    public void onError(Throwable e) {
	                    	if(e instanceof UnknownHostException){
	        	    	    	return;
	        	    	    }
	                    }

	                    @Override
	                    public void onNext(CancelQuestionWrongResponse response) {
	                         if (200 == response.getResult_code()) {
	                        	 CustomToast.showToast(mContext,"取消错题集成功！",1000);
	                         } else {
	                        	 CustomToast.showToast(mContext,"取消错题集失败！",1000);
	                         }
	                 }
			   });
  	
  } 
  
    /**
     * Runs a share on the main thread. msg.what chooses the target: 1 QZone, 2 QQ, 3
     * WechatMoments, 4 Wechat, 5 SinaWeibo; other values do nothing. Each share carries the fixed
     * text, title, image and link.
     */
    final Handler handlerImageSpan = new Handler() {
		public void handleMessage(Message msg) {
			
			
			switch (msg.what) {
			case 1: {
				cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
				sp.setText("医学考研帮您刷题");
				sp.setTitleUrl("http://www.quizapp.example/h5/app/pcMatrix?app=cet4"); // 标题的超链接
				sp.setTitle("我正在用易考通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				String imageUrl = "https://video.quizapp.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
				sp.setImageUrl(imageUrl);
				sp.setSite("易考通");  
				 sp.setSiteUrl("http://www.quizapp.example/h5/app/pcMatrix?app=cet4");
				Platform qzone = ShareSDK.getPlatform (QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
						
					}

					@Override
					public void onComplete(Platform platform, int action, HashMap res) {

						// A completed share toggles the explanation panels just like the
						// explanation button, records share type "1", and stores 1 under today's
						// unlock key for the current chapter, so the next explanation taps in that
						// chapter pass the check without a dialog.
						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(str, 1);

					}

					
					@Override
					public void onCancel(Platform platform, int action) {
						// A cancelled share records share type "0"; a failed share records
						// nothing.
						addUserShareRecord("0");
					}
				});
				// 执行图文分享
				qzone.share(sp);
				break;
			}
			case 2: {
				cn.sharesdk.framework.Platform.ShareParams sp2 = new cn.sharesdk.framework.Platform.ShareParams();
				sp2.setText("医学考研帮您刷题");
				sp2.setTitleUrl("http://www.quizapp.example/h5/app/pcMatrix?app=cet4"); // 标题的超链接
				sp2.setTitle("我正在用易考通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				String iconUrl = "https://video.quizapp.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
				sp2.setImageUrl(iconUrl);
				sp2.setSite("易考通");  
				sp2.setSiteUrl("http://www.quizapp.example/h5/app/pcMatrix?app=cet4");
				Platform qzone2 = ShareSDK.getPlatform(QQ.NAME);
				qzone2.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
					}

					@Override
					public void onComplete(Platform platform, int action, HashMap res) {

						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(str, 1);
						
					}

					
					@Override
					public void onCancel(Platform platform, int action) {
						addUserShareRecord("0");
					}
				});
				// 执行图文分享
				qzone2.share(sp2);
				break;
			}
			case 3: {
				cn.sharesdk.framework.Platform.ShareParams sp3 = new cn.sharesdk.framework.Platform.ShareParams();
				// The webpage shares for targets 3 and 4 also attach the app icon, decoded from
				// the application info, as image data.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				sp3.setShareType(Platform.SHARE_WEBPAGE);
				sp3.setImageData(bitmap);
				sp3.setText("医学考研帮您刷题");
				sp3.setTitle("我正在用易考通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp3.setUrl("http://www.quizapp.example/h5/app/pcMatrix?app=cet4");
				String postImage = "https://video.quizapp.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
				sp3.setImageUrl(postImage);
				Platform qzone3 = ShareSDK.getPlatform(WechatMoments.NAME);
				qzone3.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
					}

					@Override
					public void onComplete(Platform platform, int action, HashMap res) {
						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(str, 1);
					}

					
					@Override
					public void onCancel(Platform platform, int action) {
						addUserShareRecord("0");
					}
				});
				// 执行图文分享
				qzone3.share(sp3);
				break;
			}
			case 4: {
				cn.sharesdk.framework.Platform.ShareParams sp4 = new cn.sharesdk.framework.Platform.ShareParams();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				sp4.setShareType(Platform.SHARE_WEBPAGE);
				sp4.setImageData(bitmap);
				sp4.setText("医学考研帮您刷题");
				String postImage = "https://video.quizapp.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
				sp4.setImageUrl(postImage);
				sp4.setTitle("我正在用易考通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp4.setUrl("http://www.quizapp.example/h5/app/pcMatrix?app=cet4");

				Platform qzone4 = ShareSDK.getPlatform(Wechat.NAME);
				qzone4.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
					}

					@Override
					public void onComplete(Platform platform, int action, HashMap res) {

						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(str, 1);

					}

					
					@Override
					public void onCancel(Platform platform, int action) {
						addUserShareRecord("0");
					}
				});
				// 执行图文分享
				qzone4.share(sp4);
				break;
			}
			case 5: {
				// Prepares a folder chain knapp/cet4/audio under external storage when it is
				// mounted, else under the data directory, creating each missing level; the share
				// image path points at icon.png inside it.
				String iconPathDir = "";
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String knappPath = Environment.getExternalStorageDirectory().toString() + "/knapp";
					File file = new File(knappPath);
					if (!file.exists()) {
						file.mkdir();
					}
					knappPath = file.toString() + "/cet4";
					file = new File(knappPath);
					if (!file.exists()) {
						file.mkdir();
					}
					knappPath = knappPath + "/audio";
					file = new File(knappPath);
					if (!file.exists()) {
						file.mkdir();
					}
					iconPathDir = knappPath;
				} else {
					String knappPath = Environment.getDataDirectory().toString() + "/knapp";
					File file = new File(knappPath);
					if (!file.exists()) {
						file.mkdir();
					}
					knappPath = file.toString() + "/cet4";
					file = new File(knappPath);
					if (!file.exists()) {
						file.mkdir();
					}
					knappPath = knappPath + "/audio";
					file = new File(knappPath);
					if (!file.exists()) {
						file.mkdir();
					}
					iconPathDir = knappPath;
				}

				String fpath = iconPathDir + "/icon.png";
				File f = new File(fpath);
				if (!f.exists()) {
					f.delete();
				}

				cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
				sp.setImageUrl("https://video.quizapp.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
				sp.setImagePath(fpath);
				// The link is embedded in the text itself for this target, so no separate title or
				// link fields are set.
				sp.setText("#考研# @易考通考研 @考研政治王明 我正在用易考通医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.quizapp.example/h5/app/pcMatrix?app=cet4");

				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
					}

					@Override
					public void onComplete(Platform platform, int action, HashMap res) {

						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String str = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(str, 1);
					}

					
					@Override
					public void onCancel(Platform platform, int action) {
						addUserShareRecord("0");
					}
				});
				// 执行图文分享
				weibo.share(sp);

				break;
			}
			}
		}
	};
	
	/**
	 * Reports a share outcome for the current question's chapter; values used here are "0"
	 * cancelled, "1" completed, "2" chose VIP purchase and "3" chose buying a course. The response
	 * is ignored, and all errors end silently.
	 */
	private void addUserShareRecord(String sharetype){
		ServiceFactory.createService("http://www.quizapp-share.example/", ReviewsService.class).userShareRecord("cet4",quesInfo.phone,DataManager.Instance().KaoyanTestinfo.get(number).appid,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,sharetype,"cet4","android")
			 	.subscribeOn(Schedulers.io())
				 .observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    	if(e instanceof UnknownHostException){
                        	return;
        	            }
                    }

                    @Override
                    public void onNext(CheckinhereResponse response) {
                    	 
                 	}
		   });

	}
}
