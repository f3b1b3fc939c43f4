/*
 * Shows one multiple-choice exam question at a time from a list fetched over HTTP, and moves
 * between questions through button taps or horizontal swipes with a slide animation. onCreate
 * reads the category and type from the intent, builds the views and starts the request. The
 * network callback stores the returned questions and posts message 8, so the handler resets index
 * to 0 and setView fills the screen. Navigation goes through doResult, which starts a slide-out
 * and posts a delayed message. The handler then moves index within mList, redraws through setView
 * and starts the matching slide-in, so index and mList are the state every step shares.
 */
package com.telnonix.english.cet4.activity.fund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.fund.TestItem;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.util.GestureUtils;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.TiKuilDetailRequest;
import com.telnonix.english.cet4.protocol.TikuDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class TestItemDetailActivity extends BasisActivity {
	private static final String PATH = "http://wcf.open.cnblogs.com/news/recommend/paged/";
	/**
	 * Within this class only defParams touches pageNext and flag, and it resets them to these
	 * starting values.
	 */
	private int pageNext = 1;
	private boolean flag = false;
	/**
	 * These intent values are static, so every instance of this activity shares them, and each
	 * onCreate overwrites them.
	 */
	private static String id;
	private static String classid;
	private static String fatherclassid;
	private static String title;
	private static String type;//"",zhenti:真题,moni模拟,exam:章节测验
	private List<TestItem> mList = new ArrayList<TestItem>();
	public static int VIEW_LIST = 1;
	public static int VIEW_WIFIFAILUER = 2;
	public static int VIEW_LOADFAILURE = 3;
	public static int VIEW_LOADING = 4;
	
	private Button btn_title_left,btn_title_right,btn_title_base_prev,btn_title_base_prev_sen,btn_title_base_next_sen,btn_title_base_next;
	
	private TextView tv_title_name;
	private RelativeLayout ll_select;
	
	private LinearLayout title_base_prev,title_base_prev_sen,title_base_pause_start,title_base_next_sen,title_base_next;
	
    public TextView textview_answer_option_3_index,title_question_title,title_question_title_a,title_question_title_b,title_question_title_c,title_question_title_d,textview_answer_option_3_answer,textview_answer_option_3_expain;
    public LinearLayout title_question_content_option_A,title_question_content_option_B,title_question_content_option_C,title_question_content_option_D;
    public Button title_question_content_option_share,title_question_content_option_expain,title_question_content_option_answer,title_question_content_option_vipinfo,title_question_content_option_error;
	private Animation myAnimation_Translate_From_left,myAnimation_Translate_To_right,myAnimation_Translate_To_left,myAnimation_Translate_From_right;
	private GestureDetector gestureDetector;
	private LinearLayout footerView;
	private GestureUtils.Screen screen;
	
	/**
	 * doResult switches on the literals 0 and 1, so these values must stay in step with its case
	 * labels: RIGHT means previous and LEFT means next.
	 */
	final int RIGHT = 0;  
	final int LEFT = 1;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_fund_content);
		//去掉窗口背景
		getWindow().setBackgroundDrawable(null);
		// 获取传递的数据
		Intent intent = getIntent();
		// id takes the "year" extra, not one named "id".
		id = intent.getStringExtra("year");
		classid = intent.getStringExtra("classid");
		fatherclassid = intent.getStringExtra("fatherclassid");
		title = intent.getStringExtra("title");
		// type chooses the request URL in loadNewsFocusInfo and must be present, because equals is
		// called on it there.
		type = intent.getStringExtra("type");
		
		// initView must come first, because the network callback ends in setView, which writes
		// into the text views found there.
		initView();// 初始化布局元素
		loadNewsFocusInfo();// 加载题目数据
	}
	
	private void initView() {
		
		btn_title_left = (Button)findViewById(R.id.btn_title_left);//左菜单按钮
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		btn_title_left.setBackgroundResource(R.drawable.qun);
		
		btn_title_right = (Button)findViewById(R.id.btn_title_right);//签到按钮
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qiandao);
		
		ll_select = (RelativeLayout)findViewById(R.id.ll_select);
		
		/**问题视图**/
		title_question_title = (TextView)findViewById(R.id.title_question_title);//题标题
		title_question_title_a = (TextView)findViewById(R.id.title_question_title_a);//选项A标题
		title_question_title_b = (TextView)findViewById(R.id.title_question_title_b);//选项B标题
		title_question_title_c = (TextView)findViewById(R.id.title_question_title_c);//选项C标题
		title_question_title_d = (TextView)findViewById(R.id.title_question_title_d);//选项D标题
		textview_answer_option_3_answer = (TextView)findViewById(R.id.textview_answer_option_3_answer);//答案
		textview_answer_option_3_index = (TextView)findViewById(R.id.textview_answer_option_3_index);//题号
		textview_answer_option_3_expain = (TextView)findViewById(R.id.textview_answer_option_3_expain);//解析
		
		/**问题答案选择视图**/
		title_question_content_option_A = (LinearLayout)findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (LinearLayout)findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (LinearLayout)findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (LinearLayout)findViewById(R.id.title_question_content_option_D);
		title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            }
        });
		title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            }
        });
		title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            }
        });
		title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            }
        });
		
		/**交互视图**/
		title_question_content_option_share = (Button)findViewById(R.id.title_question_content_option_share);//分享按钮
		title_question_content_option_expain = (Button)findViewById(R.id.title_question_content_option_expain);//解析按钮
		title_question_content_option_answer = (Button)findViewById(R.id.title_question_content_option_answer);//答案按钮
		title_question_content_option_vipinfo = (Button)findViewById(R.id.title_question_content_option_vipinfo);//专家按钮
		title_question_content_option_error = (Button)findViewById(R.id.title_question_content_option_error);//报错按钮
		
		title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            }
        });
		
		title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// Any state other than VISIBLE, including INVISIBLE, makes the explanation visible
            	// on this tap.
            	if(textview_answer_option_3_expain.getVisibility()==View.VISIBLE){
            		textview_answer_option_3_expain.setVisibility(View.GONE);
            	}else{
            		textview_answer_option_3_expain.setVisibility(View.VISIBLE); 
            	}
            }
        });
		title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            	// setView only changes the answer text and never its visibility, so the shown or
            	// hidden state carries over to the next question.
            	if(textview_answer_option_3_answer.getVisibility()==View.VISIBLE){
            		textview_answer_option_3_answer.setVisibility(View.GONE);
            	}else{
            		textview_answer_option_3_answer.setVisibility(View.VISIBLE); 
            	}
            }
        });
		
		title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
          	
            }
        });
		
		title_question_content_option_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            }
        });
		
		/**按钮视图**/
		title_base_prev = (LinearLayout)findViewById(R.id.title_base_prev);
		title_base_prev_sen = (LinearLayout)findViewById(R.id.title_base_prev_sen);
		title_base_pause_start = (LinearLayout)findViewById(R.id.title_base_pause_start);
		title_base_next_sen = (LinearLayout)findViewById(R.id.title_base_next_sen);
		title_base_next = (LinearLayout)findViewById(R.id.title_base_next);
		
		// The layout and the button inside it both call doResult, so either tap target steps back.
		title_base_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	doResult(RIGHT);
            }
        });
		title_base_prev_sen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
            }
        });
		title_base_pause_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            
            }
        });
		title_base_next_sen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {	
            	
            }
        });
		title_base_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	doResult(LEFT);
            }
        });
		
		btn_title_base_prev = (Button)findViewById(R.id.btn_title_base_prev);
		btn_title_base_prev_sen = (Button)findViewById(R.id.btn_title_base_prev_sen);
		btn_title_base_next_sen = (Button)findViewById(R.id.btn_title_base_next_sen);
		btn_title_base_next = (Button)findViewById(R.id.btn_title_base_next);
		
		btn_title_base_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	doResult(RIGHT);
            }
        });
		btn_title_base_prev_sen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
		btn_title_base_next_sen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {	
            	
            }
        });
		btn_title_base_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	doResult(LEFT);
            }
        });
		
		
		// Slides ll_select from its place to one parent width on the right; it plays first when
		// moving forward.
		myAnimation_Translate_From_left = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
	            1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
	            Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_From_left.setDuration(500);
		myAnimation_Translate_From_left.setInterpolator(AnimationUtils.loadInterpolator(this,
				 android.R.anim.accelerate_decelerate_interpolator));
		
		// Enters from one parent width on the left; message 1 starts it after the next question
		// has been drawn.
		myAnimation_Translate_To_right = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
	            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
	            Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_To_right.setDuration(500);
		myAnimation_Translate_To_right.setInterpolator(AnimationUtils.loadInterpolator(this,
				 android.R.anim.accelerate_decelerate_interpolator));
		
		// This comes in from one parent width to the right, back to its rest position.
		myAnimation_Translate_To_left = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
	            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
	            Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_To_left.setDuration(500);
		myAnimation_Translate_To_left.setInterpolator(AnimationUtils.loadInterpolator(this,
				 android.R.anim.accelerate_decelerate_interpolator));
		
		// Slides out to one parent width on the left before moving back; the earlier question then
		// enters from the right.
		myAnimation_Translate_From_right = new TranslateAnimation(
	            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
	            -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
	            Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_From_right.setDuration(500);
		myAnimation_Translate_From_right.setInterpolator(AnimationUtils.loadInterpolator(this,
				 android.R.anim.accelerate_decelerate_interpolator));
		 //注册手势识别器  
        gestureDetector = new GestureDetector(this, onGestureListener);  
        // screen holds the pixel size that onFling divides by 5 to get its swipe thresholds.
        screen = GestureUtils.getScreenPix(this);
	}
	
	/**
	 * onDown returns true, so the detector keeps following the gesture and can report the fling.
	 */
	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {  
		  
        //手指接触屏幕  
        @Override  
        public boolean onDown(MotionEvent e) {  
            return true;  
        }  
  
        @Override  
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
                float velocityY) {  
            float x = e2.getX() - e1.getX();  
            float y = e2.getY() - e1.getY();  
              
            //计算有效距离  
            float x_limit = screen.widthPixels /5;  
            float y_limit = screen.heightPixels /5;  
            float x_abs = Math.abs(x);  
            float y_abs = Math.abs(y);  
              
            //横向滑动为主，且滑动距离超过有效距离  
            if(x_abs >= y_abs  
                    && (x>x_limit || x<-x_limit)){  
                  
                    // Example: dx = 300 and dy = 50 with x_limit 216 is a right swipe and goes
                    // back; dx = -300 goes forward.
                    if(x > 0){  
                        //向右滑动，上一个  
                    	doResult(RIGHT);  
                    }else if(x <= 0){  
                        //向左滑动，下一个  
                    	doResult(LEFT);  
                    }  
                      
                }  

            // The fling counts as handled even when it is too short or too vertical to navigate.
            return true;  
        }
    };
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no child view consumed, so swipes that
		// start on clickable views do not reach the detector.
		return gestureDetector.onTouchEvent(event);
	}
	
	int seleteWidth = 0;
	public void SetRightItem(int index) {
	
	}
	int seleteHeight = 0;
	/**
	 * index is the position in mList of the question on screen; setView ignores values outside 0
	 * to mList.size() - 1.
	 */
	int index = 0;
	
	public void AnimationFromLeft(){
		
		// The slide-out plays on the current content; only the delayed message changes index and
		// redraws.
		ll_select.startAnimation(myAnimation_Translate_From_left);
		Message msg = new Message();
		msg.what = 1;
		// The 300 ms delay is shorter than the 500 ms slide. The next question is drawn and its
		// slide-in replaces the slide-out before that slide finishes.
		handler.sendMessageDelayed(msg, 300);
	}
	
	public void AnimationToRight(){
		
		// Skips the slide-in when index has reached mList.size(), which message 3 can produce.
		if(index<mList.size()){
			ll_select.startAnimation(myAnimation_Translate_To_right);
		}
		
	}
	
	public void AnimationToLeft(){
		
			ll_select.startAnimation(myAnimation_Translate_To_left);
		
	}
	
	public void AnimationFromRight(){
		
		ll_select.startAnimation(myAnimation_Translate_From_right);
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessageDelayed(msg, 300);
	}

	/**
	 * Starts the exit animation for the chosen direction. The index change, the redraw and the
	 * entry animation all happen later in the handler.
	 */
	public void doResult(int action) {

		switch (action) {			

		case 0://向右，上一个
			
			// Both branches animate. The else branch also lifts a -1 index, left by the next
			// branch on an empty list, back to 0.
			if(index>0){
				AnimationFromRight();
			}else{
				index = 0;
				AnimationFromRight();
			}
		
			break;
			
		case 1://向左,下一个
			
			// The index runs from -1 (an empty list after this else branch) up to
			// mList.size() - 1.
			if(index<mList.size()){
				AnimationFromLeft();
			}else{
				// Example: with 10 questions, an index of 10 from message 3 is pulled back to 9
				// and no animation plays.
				index = mList.size()-1;
			}
			
			break;			
		}

	}  
	
	

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs there. This lets the network callbacks reach the views safely by posting
	 * here.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 1:// 向左，下一个
				// The index stops at the last question, which setView then shows again.
				if (index < mList.size() - 1) {
					index++;
				}
				setView();
				AnimationToRight();
				break;
				
			case 2:// 向右，上一个
				
				// At the first question index stays 0, and setView redraws the same question while
				// it slides in again.
				if (index > 0) {
					index--;
				}
				
				setView();
				AnimationToLeft();
			
				break;

			case 3:

				// Unlike message 1, this lets index reach mList.size(). setView then draws nothing
				// and AnimationToRight skips the slide-in.
				if (index < mList.size()) {
					index++;
				}
				setView();
				AnimationToRight();
			
				break;

			case 4:
				setView();
				break;
			
			case 5:
				setView();
				break;
			
			case 6:
				
				// Message 6 goes back exactly as a tap on the previous button would.
				doResult(RIGHT);
			
				break;
				
			
			case 7:
				
				finish();
			
				break;

			case 8:// 数据完成之后
				// Reached after both success and error. After an error mList keeps its earlier
				// contents, and while it is still empty setView changes nothing.
				index = 0;
				setView();
			break;
			}
		}
	};
	
	/**
	 * 按类型加载题目列表
	 */
	private void loadNewsFocusInfo() {
		// Any type other than the three known values leaves the URL empty, and GetTikuData is
		// still called with it.
		String urll = "";
		if(type.equals("zhenti")){
			urll = "http://www.quizbank.example/app/zhenti/getZhentiList.json?classid="+classid+"&appid=YOUR_APP_ID&bankid=1";
		}else if(type.equals("moni")){
			urll = "http://www.quizbank.example/app/moni/getkaoqianyatilist.json?classid="+classid+"&appid=YOUR_APP_ID&bankid=1";
		}else if(type.equals("exam")){
			urll = "http://www.quizbank.example/app/exam/getlist.json?zhangjie="+classid+"&appid=YOUR_APP_ID&bankid=1";
		}
		GetTikuData(urll);
	}
	
	
	private void GetTikuData(String pURL)
	{
		
		// Both callbacks end by posting message 8 rather than updating the views themselves.
		ExeProtocol.exe(new TiKuilDetailRequest(pURL), new ProtocolResponse() {
			
			@Override
			public void finish(BaseHttpResponse bhr) {
				
				TikuDetailResponse bannerResponse = (TikuDetailResponse)bhr;
				
				// An empty response keeps the questions already loaded. clear() empties the old
				// list object before mList is pointed at the response's list.
				if(bannerResponse.mList.size() > 0){
					mList.clear();
					mList = bannerResponse.mList;
				}
			
				//回调到主线程刷新UI
				Message message = handler.obtainMessage(8,0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				
				//回调到主线程刷新UI
				Message message = handler.obtainMessage(8,0);
				handler.sendMessage(message);
			}
		});
	}

	public void setView()
	{
		// Guards against an empty list and against index values of -1 or mList.size() that
		// navigation can leave.
		if((index<mList.size())&&(index>=0)&&(mList.size()>0))
		{
			// Example: index 2 shows the prefix for question 3, followed by the question's HTML
			// rendered through Html.fromHtml.
			title_question_title.setText(Html.fromHtml("第"+(index+1)+"题"+" "+ mList.get(index).question));
			title_question_title_a.setText(Html.fromHtml(mList.get(index).qa));
			title_question_title_b.setText(Html.fromHtml(mList.get(index).qb));
			title_question_title_c.setText(Html.fromHtml(mList.get(index).qc));
			title_question_title_d.setText(Html.fromHtml(mList.get(index).qd));
			textview_answer_option_3_expain.setText(Html.fromHtml("【官方解析】："+mList.get(index).explan));
			String answer;
			// The answer field holds "1" to "4" for A to D; any other value is shown as E.
			if(mList.get(index).answer.equals("1")){
				answer = "【官方答案】 ："+"A";
			}else if(mList.get(index).answer.equals("2")){
				answer = "【官方答案】 ："+"B";
			}else if(mList.get(index).answer.equals("3")){
				answer = "【官方答案】 ："+"C";
			}else if(mList.get(index).answer.equals("4")){
				answer = "【官方答案】 ："+"D";
			}else{
				answer = "【官方答案】 ："+"E";
			}
			
			textview_answer_option_3_answer.setText(answer);
			// Example: index 2 of a 10-item list shows "3/10".
			textview_answer_option_3_index.setText(index+1+"/"+mList.size());
		}
	}
	
	private void defParams(){
		// Resets the paging fields to the values they start with.
		pageNext = 1;
		flag = false;
	}

}
