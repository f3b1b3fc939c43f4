/*
 * Shows a user's saved wrong-answer or favourite questions one at a time, from the list in
 * DataManager that the "type" intent extra selects. onCreate resolves every view in findView, then
 * renders the starting entry. setData draws whichever entry curPosition points at; when that
 * entry's title is still empty, getFragmentDate first downloads its detail and then calls setData
 * itself. Option buttons A–E toggle keystate on the shared mCurKaoyanTestInfo, and MyAnswer is
 * rebuilt from those flags. The submit, answer, explanation and favourite buttons compare that
 * answer, store it through ZDBHelper and report it through ReviewsService calls that run on
 * RxJava's io scheduler. Swipes and the arrow views move curPosition through topQuestion and
 * nextQuestion, which also request the next page near the end of the loaded list, and many taps
 * send a UserCountInfo analytics record.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.TextKaoyanInfoResponse;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.MyTiKuFavListRequest;
import com.telnonix.english.cet4.protocol.MyTiKuFavListResponse;
import com.telnonix.english.cet4.protocol.MyTiKuWrongListRequest;
import com.telnonix.english.cet4.protocol.MyTiKuWrongListResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity holding the view references and the pager state. mCurKaoyanTestInfo, curPosition and
 * wrongTikuInfoList are read and written by the click handlers, by setData and by the network
 * callbacks. The Rx callbacks observe on AndroidSchedulers.mainThread(), so their writes happen on
 * the UI thread alongside the handlers.
 */
public class KaoyanFavWrongBase extends BasisActivity{
  /**
   * Set to this in onCreate before anything else runs. The helpers, dialogs and async callbacks
   * use it as their Context, so it must be assigned before findView and before the first request.
   */
  private  Context mContext;
  
  /**
   * Panel for answering analysis questions. findView hides it and sets its mQuestionType to
   * "writting"; it becomes visible only when btn_start_to_do is pressed. setData passes the split
   * sub-questions to it through UpdateQuestion.
   */
  private SubjectivePagezheng subjective_page;
  /**
   * Taken from DataManager.curTestInfo in onCreate. Only its year field is read: a non-empty year
   * replaces the screen title with the year followed by the suffix, both in onCreate and in
   * setData. mTestInfo is also passed to every saveWrongTestInfo call.
   */
  TestInfo mTestInfo; 
  ArrayList<QuestionInfo> mQuestionInfo;
  /**
   * Zero-based index into wrongTikuInfoList. The "position" extra is one-based and onCreate
   * subtracts one, so position 3 opens index 2 and a missing extra gives -1. Only topQuestion,
   * nextQuestion and onCreate change it, and topQuestion clamps it at 0.
   */
  int curPosition = 0;
  
  /**
   * Video address for the current question. setData sets it to the question's media_url when that
   * contains "http", and to "" otherwise. The ad_class_image_4 click reads it at click time, so it
   * always plays the question currently shown.
   */
  String media_url = "";
  //广告
  int adClassIndex = 0;
  
  /**
   * Page number for the load-more requests. It starts at 1 and SyncFavData or SyncWrongData
   * increments it before sending, so the first extra request asks for page 2 and each later one
   * for the next page.
   */
  private int indexPage = 1;
  /**
   * Page size sent with each load-more request; it stays at ten items per page.
   */
  private int indexPageSize = 10;
  /**
   * Reused holder whose kaoyanTestInfo is pointed at the current list entry's question. No copy is
   * made, so edits made through mCurKaoyanTestInfo, such as keystate and MyAnswer, stay on that
   * entry when the user comes back to it.
   */
  MyTiKuWrongInfo curMyTiKuWrongInfo = new MyTiKuWrongInfo();
  /**
   * Appended to the "from_position_code" extra as "ListView"+number when toClassDetils opens the
   * course page.
   */
  public int number = 0;
  
  /**
   * Total number of items reported by the server. It is updated from kaoyanTestInfo.count whenever
   * that count is above zero, both in setData and in getFragmentDate.
   */
  public int wrongTikuInfoListSize = 0;
  /**
   * Points at the same ArrayList object as DataManager's wrongTikuInfoList or favTikuInfoList;
   * onCreate chooses which one. Entries appended by SyncFavData or SyncWrongData therefore appear
   * here at once. The Sync response handlers also reassign this field to that same list.
   */
  public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<MyTiKuWrongInfo>();
    /**
     * Screen title. onCreate first takes the current entry's chapter_title. A non-empty
     * mTestInfo.year replaces it with year plus a fixed suffix, and setData reloads it from the
     * "title" extra before applying the same year rule.
     */
    String title;
    String parent_title;
    MixtureTextView title_question_title;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    TextView title_info_question_title;
    TextView title_question_book_title;
    /**
     * Option buttons A to E correspond to q_options indices 0 to 4. Each click handler first
     * checks that q_options is long enough for its index, so a button without a matching option
     * does nothing.
     */
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;    
    TextView title_question_page_title;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    TextView TextView_title;
    TextView tv_kaoyan_right;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    ImageView ig_kaoyan_right;
    TextView tv_kaoyan_kefu;
    RelativeLayout title_question_content_relativelayout;
    /**
     * The question currently on screen. Only setData assigns it, and the object is the list
     * entry's own kaoyanTestInfo. Every click handler dereferences it, so it is expected to be set
     * by the time a handler runs.
     */
    KaoyanTestInfo mCurKaoyanTestInfo;    
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    TextView ad_class_ad;
    TextView ad_class_title;
    ScrollView my_ScrollView;
    /**
     * Receives the part of the title that is left out of title_question_title while the answer
     * panel is hidden. For analysis questions that is everything after the first line.
     */
    MixtureTextView title_question_title_fenxi;
    MixtureTextView title_question_title_fenxi2;
    MixtureTextView title_question_title_cai1_num;
    Button btn_start_to_do;
    LinearLayout ll_start_to_do;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout  ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;   
    /**
     * Its visibility decides how setData splits the title. When it is visible the whole title goes
     * to title_question_title; when it is gone only the first line goes there and the rest goes to
     * title_question_title_fenxi.
     */
    LinearLayout relativelayout_answer_and_expain;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_4_class; 
    LinearLayout ll_question_content_option_E;
    Button title_question_content_option_E;
    TextPage title_question_title_e;
    /**
     * The row holding the previous and next controls. The focus listener on subjective_page hides
     * it while the panel has focus and shows it again when focus leaves.
     */
    LinearLayout linearlayout_shangxia;
    /**
     * Last x and y seen on ACTION_MOVE, and -1 until the first move. ACTION_UP measures the swipe
     * from here, not from the position where the finger is lifted.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set on ACTION_MOVE and cleared on ACTION_UP. A tap that produces no move event never changes
     * the question.
     */
    boolean move = false;//是否滑动
    /**
     * Created when the activity is constructed, on the main thread, so the delayed runnable
     * scrolls the ScrollView on that same thread.
     */
    Handler handler = new Handler(); 
    /**
     * Target y for the delayed scroll. The answer and explanation handlers set it to the current
     * height of title_question_title just before posting the runnable, so the initial 800 is
     * replaced before each post from those handlers.
     */
    int HIGH_SCROLL = 800;
    
    //错题记录
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Wait dialog opened by getFragmentDate and closed in both its success and its error callback.
     */
    Dialog mDialog; 
    /**
     * Local database helper. onCreate creates it when it is null, and the favourite and answer
     * handlers store the question's is_wrong and is_collection flags through saveWrongTestInfo.
     */
    ZDBHelper helper;
    /**
     * Slide animations built in findView. The left one plays after a swipe to the previous
     * question and the right one after a swipe to the next.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Order matters here. setContentView must come before findView so the view lookups succeed,
     * and findView must come before setData because setData writes to those views. The starting
     * entry is looked up at curPosition, which must lie inside the chosen list or the get call
     * throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.kaoyan_main_layout_zheng);
      mContext = this;
      Intent intent = getIntent();
      // Converts the one-based position extra into a list index; for example, position 1 becomes
      // index 0.
      curPosition = intent.getIntExtra("position", 0);
      curPosition--;
      // "wrong" selects DataManager.wrongTikuInfoList and any other value selects favTikuInfoList.
      // The extra is required, because type.equals is called on it directly.
      type = intent.getStringExtra("type");
      mTestInfo = DataManager.Instance().curTestInfo;
      if(helper==null){
          helper = new ZDBHelper(mContext);
      }
      if(type.equals("wrong")){
          wrongTikuInfoList = DataManager.Instance().wrongTikuInfoList;
      }else{
          wrongTikuInfoList = DataManager.Instance().favTikuInfoList;
      }
      title = wrongTikuInfoList.get(curPosition).chapter_title;
      parent_title = wrongTikuInfoList.get(curPosition).chapter_parent_title;
      // A test with a year overrides the chapter title. If year is "2019", for example, the title
      // becomes "2019" followed by the fixed suffix.
      if(!TextUtils.isEmpty(mTestInfo.year)){
        title = mTestInfo.year+"真题";
      }
      findView();
      // Clears all question text and hides every option and action button, so nothing from the
      // layout defaults shows while the detail may still be loading.
      title_question_title_a.setText("");
      title_question_title_b.setText("");
      title_question_title_c.setText("");
      title_question_title_d.setText("");
      title_question_title_e.setText("");
      title_question_book_title.setText("");
      title_info_question_title.setText("");
      title_question_book_title.setText("");
      TextView_title.setText(""+title);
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
      // An empty kaoyanTestInfo.title marks an entry whose detail has not been downloaded.
      // getFragmentDate fetches it and calls setData when it arrives; otherwise the entry is
      // rendered at once.
      if(curPosition<wrongTikuInfoList.size()){
        if(wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")){
          getFragmentDate(""+wrongTikuInfoList.get(curPosition).question_id);
        }else{
          setData(curPosition);
        }
          
      }
      ConfigManager.Instance(mContext).loadString("adClassImageUrl");
      // Shows the banner at adClassIndex 0. myRecoAdClassList must therefore hold at least one
      // entry when the screen opens.
      String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
      ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
      Picasso.get().load(imgurl).into(ad_class_image);
      //审核版本时隐藏课程推荐
      String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
      LinearLayout linear = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
      if(is_miReview.contains("8.379.0418")){
        linear.setVisibility(View.GONE);
      }else{
        linear.setVisibility(View.VISIBLE);
      }
      // Tapping the banner opens the course target chosen by toClassDetils.
      ad_class_image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              toClassDetils();
          }
      });
      
      // The second image loads from a fixed address. Tapping it goes through the VIP check with
      // whatever media_url holds at that moment.
      ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
      String url = "https://cdn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";

      Picasso.get().load(url).into(ad_class_image_4);

      ad_class_image_4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            verifyVipinfo(media_url);
        }
      });
      // Width is the stored screen width minus 260 pixels, and height keeps a 640:360 ratio. For a
      // 1080-wide screen: width 1080-160-100 = 820, height 360*820/640 = 461 after integer
      // division.
      ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
      int width = SPUtils.getScreenWidth("screenWidth",0)-160-100;
      layoutParams.height = 360*width/640;
      layoutParams.width = width;
      ad_class_image_4.setLayoutParams(layoutParams);
      // Both images receive the same LayoutParams object, so they always end up with the same
      // size.
      ad_class_image.setLayoutParams(layoutParams);
    }
    
    //进入视频播放页面
    private void goToPlay(String playURl){
      // Opens the player with the given address and fixed style, class and id extras; lessonid is
      // sent empty.
      Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", playURl);
        intent.putExtra("videoStyle","1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
      startActivity(intent);
    }

    /**
     * Only users for whom isVip() returns 1 reach the player. Every other value opens the VIP
     * purchase dialog instead of playing.
     */
    private void verifyVipinfo(String playURL){
      int isVip = SettingConfig.Instance(mContext).isVip();
      if(isVip==1){
        goToPlay(playURL);
      }else{
        DialogThridUtils.showVipWindowDialog("KaoyanBase","考研政治米考试题库做题详情",mContext,true,true);
      }
    }
    
    /**
     * Resolves the views, builds the two slide animations and attaches every listener. It runs
     * once, from onCreate. The listeners read mCurKaoyanTestInfo when they fire, not when they are
     * attached, so they always act on the question setData last rendered.
     */
    private void findView(){
      my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        //动画
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
      myAnimation_Translate_left.setDuration(500);
      myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
  
      // The mirror of the left slide: the content starts one parent width to the right and moves
      // back to its place over 500 ms.
      myAnimation_Translate_right = new TranslateAnimation(
              Animation.RELATIVE_TO_PARENT, 1.0f,
              Animation.RELATIVE_TO_PARENT, 0.0f,
              Animation.RELATIVE_TO_PARENT, 0.0f,
              Animation.RELATIVE_TO_PARENT, 0.0f);
      myAnimation_Translate_right.setDuration(500);
      myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
      
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // Orange text on the normal background is the unselected look. A selected option shows
        // white text on the chosen background, and when the answer is revealed a correct option
        // shows the green background.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Toggles option A. For single-choice questions (type "1"), hideButton first clears every
        // option, so only one remains selected and a second click on A re-selects it rather than
        // clearing it. For other types the click simply flips A's keystate. The answer is then
        // rebuilt from the keystate flags in option order, and the tap is logged.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(mCurKaoyanTestInfo.q_options.size()>0){
                if("1".equals(mCurKaoyanTestInfo.type)){
                  hideButton();
                }
                if(!mCurKaoyanTestInfo.q_options.get(0).keystate){
                  title_question_content_option_A.setTextColor(Color.WHITE);
                  title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                  mCurKaoyanTestInfo.q_options.get(0).keystate = true;
                }else{
                  title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                  title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                  mCurKaoyanTestInfo.q_options.get(0).keystate = false;
                }
                // The letter is stored in DataManager.PageStats_answer. MyAnswer itself is rebuilt
                // from every option's keystate, so with A and C selected in a multiple-choice
                // question it becomes "AC".
                mCurKaoyanTestInfo.MyAnswer = "A";
                DataManager.Instance().PageStats_answer = "A";
                mCurKaoyanTestInfo.MyAnswer = "";
                if(mCurKaoyanTestInfo.q_options!=null){
                  for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
                    if(optionInfo.keystate){
                      mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
                    }
                  }
                }
                //数据统计-考研基础题题库选型题模块点击
                UserCountInfo countInfo = new UserCountInfo();
                countInfo.page_code="KaoyanYearBase";
                countInfo.page_name="心理学考研做题详情";
                countInfo.from_page_code="KaoyanYearBase";
                countInfo.from_page_name="心理学考研做题详情";
                countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_1_0";
                countInfo.from_position_name="选择答案A";
                countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                countInfo.content_type="test_content_detail_action";
                countInfo.ext1= DataManager.Instance().PageStats_year+"";
                countInfo.ext2= DataManager.Instance().PageStats_title+"";
                countInfo.ext3= DataManager.Instance().PageStats_index+"";
                countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
                countInfo.ext5="选择答案A";
                countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
                countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
                countInfo.ext8= mCurKaoyanTestInfo.answer+"";
                UIUtils.setPageStatslog(countInfo);
              }
            }
        });
        
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for index 1. Example for a single-choice question with A selected:
        // hideButton clears A, B flips to true, and MyAnswer becomes "B".
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCurKaoyanTestInfo.q_options.size()>1){
                  if("1".equals(mCurKaoyanTestInfo.type)){
                    hideButton();
                  }
                  if(!mCurKaoyanTestInfo.q_options.get(1).keystate){
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                    mCurKaoyanTestInfo.q_options.get(1).keystate = true;
                  }else{
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                    mCurKaoyanTestInfo.q_options.get(1).keystate = false;
                  }
                  mCurKaoyanTestInfo.MyAnswer = "B";
                  DataManager.Instance().PageStats_answer = "B";
                  mCurKaoyanTestInfo.MyAnswer = "";
                  if(mCurKaoyanTestInfo.q_options!=null){
                    for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
                        if(optionInfo.keystate){
                          mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
                        }
                    }
                  }
                  //数据统计-考研基础题题库选型题模块点击
                  UserCountInfo countInfo = new UserCountInfo();
                  countInfo.page_code="KaoyanYearBase";
                  countInfo.page_name="心理学考研做题详情";
                  countInfo.from_page_code="KaoyanYearBase";
                  countInfo.from_page_name="心理学考研做题详情";
                  countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_2_0";
                  countInfo.from_position_name="选择答案B";
                  countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                  countInfo.content_type="test_content_detail_action";
                  countInfo.ext1= DataManager.Instance().PageStats_year+"";
                  countInfo.ext2= DataManager.Instance().PageStats_title+"";
                  countInfo.ext3= DataManager.Instance().PageStats_index+"";
                  countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
                  countInfo.ext5="选择答案B";
                  countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
                  countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
                  countInfo.ext8= mCurKaoyanTestInfo.answer+"";
                  UIUtils.setPageStatslog(countInfo);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow for option C at index 2. In a multiple-choice question with A and B already
        // selected, this makes MyAnswer "ABC".
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCurKaoyanTestInfo.q_options.size()>2){
                  if("1".equals(mCurKaoyanTestInfo.type)){
                    hideButton();
                  }
                  if(!mCurKaoyanTestInfo.q_options.get(2).keystate){
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                    mCurKaoyanTestInfo.q_options.get(2).keystate = true;
                  }else{
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                    mCurKaoyanTestInfo.q_options.get(2).keystate = false;
                  }
                  mCurKaoyanTestInfo.MyAnswer = "C";
                  DataManager.Instance().PageStats_answer = "C";
                  mCurKaoyanTestInfo.MyAnswer = "";
                  if(mCurKaoyanTestInfo.q_options!=null){
                    for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
                        if(optionInfo.keystate){
                          mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
                        }
                    }
                  }
                  //数据统计-考研基础题题库选型题模块点击
                  UserCountInfo countInfo = new UserCountInfo();
                  countInfo.page_code="KaoyanYearBase";
                  countInfo.page_name="心理学考研做题详情";
                  countInfo.from_page_code="KaoyanYearBase";
                  countInfo.from_page_name="心理学考研做题详情";
                  countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_3_0";
                  countInfo.from_position_name="选择答案C";
                  countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                  countInfo.content_type="test_content_detail_action";
                  countInfo.ext1= DataManager.Instance().PageStats_year+"";
                  countInfo.ext2= DataManager.Instance().PageStats_title+"";
                  countInfo.ext3= DataManager.Instance().PageStats_index+"";
                  countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
                  countInfo.ext5="选择答案C";
                  countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
                  countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
                  countInfo.ext8= mCurKaoyanTestInfo.answer+"";
                  UIUtils.setPageStatslog(countInfo);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow for option D at index 3; the handler does nothing when the question has fewer
        // than four options.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCurKaoyanTestInfo.q_options.size()>3){
                  if("1".equals(mCurKaoyanTestInfo.type)){
                    hideButton();
                  }
                  if(!mCurKaoyanTestInfo.q_options.get(3).keystate){
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                    mCurKaoyanTestInfo.q_options.get(3).keystate = true;
                  }else{
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                    mCurKaoyanTestInfo.q_options.get(3).keystate = false;
                  }
                  mCurKaoyanTestInfo.MyAnswer = "D";
                  DataManager.Instance().PageStats_answer = "D";
                  mCurKaoyanTestInfo.MyAnswer = "";
                  if(mCurKaoyanTestInfo.q_options!=null){
                    for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
                        if(optionInfo.keystate){
                          mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
                        }
                    }
                  }
                  //数据统计-考研基础题题库选型题模块点击
                  UserCountInfo countInfo = new UserCountInfo();
                  countInfo.page_code="KaoyanYearBase";
                  countInfo.page_name="心理学考研做题详情";
                  countInfo.from_page_code="KaoyanYearBase";
                  countInfo.from_page_name="心理学考研做题详情";
                  countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_4_0";
                  countInfo.from_position_name="选择答案D";
                  countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                  countInfo.content_type="test_content_detail_action";
                  countInfo.ext1= DataManager.Instance().PageStats_year+"";
                  countInfo.ext2= DataManager.Instance().PageStats_title+"";
                  countInfo.ext3= DataManager.Instance().PageStats_index+"";
                  countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
                  countInfo.ext5="选择答案D";
                  countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
                  countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
                  countInfo.ext8= mCurKaoyanTestInfo.answer+"";
                  UIUtils.setPageStatslog(countInfo);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow for option E at index 4. Its row is shown only for questions with five or more
        // options, which setData controls.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(mCurKaoyanTestInfo.q_options.size()>4){
                if("1".equals(mCurKaoyanTestInfo.type)){
                  hideButton();
                }
                if(!mCurKaoyanTestInfo.q_options.get(4).keystate){
                  title_question_content_option_E.setTextColor(Color.WHITE);
                  title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                  mCurKaoyanTestInfo.q_options.get(4).keystate = true;
                }else{
                  title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                  title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                  mCurKaoyanTestInfo.q_options.get(4).keystate = false;
                }
                mCurKaoyanTestInfo.MyAnswer = "E";
                DataManager.Instance().PageStats_answer = "E";
                mCurKaoyanTestInfo.MyAnswer = "";
                if(mCurKaoyanTestInfo.q_options!=null){
                  for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
                    if(optionInfo.keystate){
                      mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
                    }
                  }
                }
                //数据统计-考研基础题题库选型题模块点击
                UserCountInfo countInfo = new UserCountInfo();
                countInfo.page_code="KaoyanYearBase";
                countInfo.page_name="心理学考研做题详情";
                countInfo.from_page_code="KaoyanYearBase";
                countInfo.from_page_name="心理学考研做题详情";
                countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_4_0";
                countInfo.from_position_name="选择答案E";
                countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                countInfo.content_type="test_content_detail_action";
                countInfo.ext1= DataManager.Instance().PageStats_year+"";
                countInfo.ext2= DataManager.Instance().PageStats_title+"";
                countInfo.ext3= DataManager.Instance().PageStats_index+"";
                countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
                countInfo.ext5="选择答案E";
                countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
                countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
                countInfo.ext8= mCurKaoyanTestInfo.answer+"";
                UIUtils.setPageStatslog(countInfo);
              }
            }
        });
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
        // Logs a back event carrying the current question's answers, then finishes the activity.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              //数据统计-考研基础题题库-做题详情-测试-返回
              UserCountInfo countInfo = new UserCountInfo();
              countInfo.page_code="KaoyanYearBase";
              countInfo.page_name="心理学考研做题详情";
              countInfo.from_page_code="KaoyanYearBase";
              countInfo.from_page_name="心理学考研做题详情";
              countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_0_0";
              countInfo.from_position_name="返回";
              countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
              countInfo.content_type="test_content_detail_action";
              countInfo.ext1= DataManager.Instance().PageStats_year+"";
              countInfo.ext2= DataManager.Instance().PageStats_title+"";
              countInfo.ext3= DataManager.Instance().PageStats_index+"";
              countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
              countInfo.ext5="返回";
              countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
              countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
              countInfo.ext8= mCurKaoyanTestInfo.answer+"";
               UIUtils.setPageStatslog(countInfo);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. A ParseException thrown while it is built is only printed, so
        // the tap then has no visible effect.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              try{
                DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
              }catch(ParseException e){
                e.printStackTrace();
              }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
    
        // Turns swipes into question changes. The distance is measured from ACTION_DOWN to the
        // last ACTION_MOVE position. It must be mostly horizontal and longer than 5 pixels.
        // Example: down at (100,200) and last move at (40,220) gives disX -60 and disY 20, so the
        // next question loads. Returning true keeps this layout receiving the whole gesture.
        title_question_content_relativelayout.setOnTouchListener(
            new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                  mPosX = event.getX();
                  mPosY = event.getY();
                  break;
                case MotionEvent.ACTION_MOVE:
                    mCurPosX = event.getX();
                    mCurPosY = event.getY();
                    move = true;
                    break;
                case MotionEvent.ACTION_UP:
                  if(move){
                      float disX = mCurPosX - mPosX;
                      float disY = mCurPosY - mPosY;
                      if(Math.abs(disX)>Math.abs(disY)){//横向滑动才切换题目
                      if(mCurPosX-mPosX>0&&(Math.abs(mCurPosX-mPosX) > 5)){
                          topQuestion();
                          // The animation plays even at the first or last question, because
                          // topQuestion and nextQuestion re-render the current question in those
                          // cases.
                          title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                      }else if((mCurPosX-mPosX<0)&&(Math.abs(mCurPosX-mPosX) > 5)){
                          nextQuestion();
                          title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                      }
                      }
                      
                  }
                  move = false;
                  break;
              }
              return true;
            }
        });
        
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submitting shows the answer, explanation and favourite buttons, hides submit and the
        // other two, then records the result through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_share.setVisibility(View.GONE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                intoWrongBase();//做错题记录
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // ConfigManager keeps 2 under the question id while the question is favourited. Removing a
        // favourite saves is_collection 0, tells the server and stores 0. Adding one first sets
        // is_collection 1 and saves it; only when saveWrongTestInfo returns true does the code
        // store 2, call addQeFav and relabel the button. addQeFav puts 0 back if the request
        // fails.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ConfigManager.Instance(mContext).loadInt(mCurKaoyanTestInfo.id)==2){
                  mCurKaoyanTestInfo.is_collection = 0;
                  helper.saveWrongTestInfo(mCurKaoyanTestInfo, mTestInfo);
                  cancelQeFav();
                  title_question_content_option_shoucang.setText("添加收藏");
                  ConfigManager.Instance(mContext).putInt(mCurKaoyanTestInfo.id, 0);
                }else{
                  mCurKaoyanTestInfo.is_collection = 1;
                  if(helper.saveWrongTestInfo(mCurKaoyanTestInfo,mTestInfo)){
                    ConfigManager.Instance(mContext).putInt(mCurKaoyanTestInfo.id, 2);
                    addQeFav();
                    title_question_content_option_shoucang.setText("已收藏");
                  }
                  
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The button label comes from the "classdes" preference through SPUtils, and tapping it
        // opens the same target as the banner.
        String classDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(""+classDes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              toClassDetils();
            }
        });
        
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Rebuilds MyAnswer, then writes the answer text. With no selection only the correct
        // answer is shown; otherwise both answers are shown, and an exact mismatch records the
        // result through intoWrongBase. For example, "AC" against "ACD" is recorded. Type "3"
        // shows the raw answer text instead.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              mCurKaoyanTestInfo.MyAnswer = "";
              if(mCurKaoyanTestInfo.q_options!=null){
                for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
                  if(optionInfo.keystate){
                    mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
                  }
                }
              }
              if(!TextUtils.isEmpty(mCurKaoyanTestInfo.answer)){
                String content = "";
                if(TextUtils.isEmpty(mCurKaoyanTestInfo.MyAnswer)){
                  content = " 正确答案“<font color=\"#46d893\">"+mCurKaoyanTestInfo.answer+"</font>”";
                }else{
                  content = "我的答案“<font color=\"#3e3e3e\">"+mCurKaoyanTestInfo.MyAnswer+"</font>”<br> 正确答案“<font color=\"#46d893\">"+mCurKaoyanTestInfo.answer+"</font>”";
                  if(!mCurKaoyanTestInfo.MyAnswer.equals(mCurKaoyanTestInfo.answer)){
                    intoWrongBase();//做错题记录
                  }
                }
                if("3".equals(mCurKaoyanTestInfo.type)){
                  content = mCurKaoyanTestInfo.answer;
                }
                textview_answer_option_3_answer.setText(Html.fromHtml(content));
              }
                // Each press toggles the answer panel and always hides the explanation panel.
                // showAswerSelect(true) locks the options and marks the correct ones green, and
                // showAswerSelect(false) unlocks them again.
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
              // Scrolls down by the current height of the question stem. The scroll is posted 200
              // ms later so it runs after this click handler has returned and the changed panels
              // have had a chance to be laid out.
              HIGH_SCROLL = title_question_title.getHeight();
              handler.postDelayed(runnable,200);
              //数据统计-考研基础题题库-做题详情-测试-正确答案
              UserCountInfo countInfo = new UserCountInfo();
              countInfo.page_code="KaoyanYearBase";
              countInfo.page_name="心理学考研做题详情";
              countInfo.from_page_code="KaoyanYearBase";
              countInfo.from_page_name="心理学考研做题详情";
              countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_5_1";
              countInfo.from_position_name="正确答案";
              countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
              countInfo.content_type="test_content_detail_action";
              countInfo.ext1= DataManager.Instance().PageStats_year+"";
              countInfo.ext2= DataManager.Instance().PageStats_title+"";
              countInfo.ext3= DataManager.Instance().PageStats_index+"";
              countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
              countInfo.ext5="正确答案";
              countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
              countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
              countInfo.ext8= mCurKaoyanTestInfo.answer+"";
              UIUtils.setPageStatslog(countInfo);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Builds the same answer text as the answer button, and records a mismatch the same way,
        // before the VIP check. Non-VIP users therefore still have a wrong answer recorded even
        // though they only see the VIP dialog.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              mCurKaoyanTestInfo.MyAnswer = "";
              if(mCurKaoyanTestInfo.q_options!=null){
                for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
                  if(optionInfo.keystate){
                    mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
                  }
                }
              }
              if(!TextUtils.isEmpty(mCurKaoyanTestInfo.answer)){
                String content = "";
                if(TextUtils.isEmpty(mCurKaoyanTestInfo.MyAnswer)){
                  content = " 正确答案“<font color=\"#46d893\">"+mCurKaoyanTestInfo.answer+"</font>”";
                }else{
                  content = "我的答案“<font color=\"#3e3e3e\">"+mCurKaoyanTestInfo.MyAnswer+"</font>”<br> 正确答案“<font color=\"#46d893\">"+mCurKaoyanTestInfo.answer+"</font>”";
                  if(!mCurKaoyanTestInfo.MyAnswer.equals(mCurKaoyanTestInfo.answer)){
                    intoWrongBase();//做错题记录
                  }
                }
                if("3".equals(mCurKaoyanTestInfo.type)){
                  content = mCurKaoyanTestInfo.answer;
                }
                textview_answer_option_3_answer.setText(Html.fromHtml(content));
              }
              // VIP users toggle the explanation and answer panels together. This button turns
              // orange while the answer button stays in the default colour, and the options are
              // locked while the panels show.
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
                handler.postDelayed(runnable,200);
                //数据统计-考研基础题题库-做题详情-测试-解析
                UserCountInfo countInfo = new UserCountInfo();
                countInfo.page_code="KaoyanYearBase";
                countInfo.page_name="心理学考研做题详情";
                countInfo.from_page_code="KaoyanYearBase";
                countInfo.from_page_name="心理学考研做题详情";
                countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_5_2";
                countInfo.from_position_name="解析";
                countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                countInfo.content_type="test_content_detail_action";
                countInfo.ext1= DataManager.Instance().PageStats_year+"";
                countInfo.ext2= DataManager.Instance().PageStats_title+"";
                countInfo.ext3= DataManager.Instance().PageStats_index+"";
                countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
                countInfo.ext5="解析";
                countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
                countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
                countInfo.ext8= mCurKaoyanTestInfo.answer+"";
                UIUtils.setPageStatslog(countInfo);
              }else{
                DialogThridUtils.showVipWindowDialog("KaoyanYearBase","心理学考研做题详情",mContext,true,true);
              }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              //咨询题目
              toTeacherQuestions();
            }
        });
        // The previous and next controls each exist as a text view and as an icon. Both views call
        // the same method, so they behave identically.
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              nextQuestion();
            }
        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        tv_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        //默认写作
        subjective_page.mQuestionType = "writting";
        // Shows the analysis answer panel and relabels the button. The panel stays visible
        // afterwards, since no handler in this class hides it again.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            subjective_page.setVisibility(View.VISIBLE);
            btn_start_to_do.setText("继续做题");
          }
        });
        //判断问答的时候软键盘打开的间距
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
              linearlayout_shangxia.setVisibility(View.GONE);
            }else{
              linearlayout_shangxia.setVisibility(View.VISIBLE);
            }
          }
        });
    }
    
    private void initHelpData(){
      if(helper==null){
        helper = new ZDBHelper(mContext);
      }
      
      //所有基础试题
      ArrayList<KaoyanTestInfo> kaoyanInfos = helper.getBaseTestInfo();
      ArrayList<QuestionInfo> optionInfos = helper.getQuestionTestInfo();
      for(KaoyanTestInfo kaoyanTestInfo:kaoyanInfos){
        kaoyanTestInfo.q_options = new ArrayList<QuestionInfo>();
        kaoyanTestInfo.q_options.clear();
        for(QuestionInfo optionInfo:optionInfos){
          if(optionInfo.appid.equals(kaoyanTestInfo.appid)&&optionInfo.question_id.equals(kaoyanTestInfo.question_id)){
            kaoyanTestInfo.q_options.add(optionInfo);
          }
        }
      }
      //所有错误做题
      ArrayList<KaoyanTestInfo> kaoyanTestInfosWrong = new ArrayList<KaoyanTestInfo>();
      ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<KaoyanTestInfo>();
      ArrayList<KaoyanTestInfo> mCollectTestInfo = new ArrayList<KaoyanTestInfo>();
      mWrongTestInfo.clear();
      ArrayList<KaoyanTestInfo> temp = new ArrayList<KaoyanTestInfo>();
      temp.clear();
      kaoyanTestInfosWrong = helper.getWrongTestInfo();
      for(KaoyanTestInfo tempTestInfo:kaoyanTestInfosWrong){
        if(kaoyanTestInfosWrong!=null&& kaoyanTestInfosWrong.size()>0){
          if (tempTestInfo.is_wrong==1){
            mWrongTestInfo.add(tempTestInfo);
          }else{
            int collection = tempTestInfo.is_collection;
          }
        }
      }
      
      ArrayList<KaoyanTestInfo> is_wrongTestInfo1 = new ArrayList<KaoyanTestInfo>();
      for(int i=0;i<mWrongTestInfo.size();i++){
        boolean flag = true;
        for(KaoyanTestInfo xinTestInfo:is_wrongTestInfo1){
          if((xinTestInfo.time==mWrongTestInfo.get(i).time)&&(xinTestInfo.question_id.equals(mWrongTestInfo.get(i).question_id))){
            flag = false;
          }
        }
        if(flag){
          is_wrongTestInfo1.add(mWrongTestInfo.get(i));
        }
      }
      ArrayList<KaoyanTestInfo> is_wrongTestInfo = new ArrayList<KaoyanTestInfo>();
      for(KaoyanTestInfo xinTestInfo:is_wrongTestInfo1){
        for(KaoyanTestInfo baseTestInfo:kaoyanInfos){
          if(baseTestInfo.question_id.equals(xinTestInfo.question_id)){
            KaoyanTestInfo testinfo = baseTestInfo.clone();
            testinfo.time = xinTestInfo.time;
            testinfo.is_collection = xinTestInfo.is_collection;
            testinfo.Phone = xinTestInfo.Phone;
            testinfo.is_wrong = xinTestInfo.is_wrong;
            is_wrongTestInfo.add(testinfo);
            break;
          }
        }
      }
      DataManager.Instance().AllmWrongTestInfo.clear();
      DataManager.Instance().AllmWrongTestInfo.addAll(is_wrongTestInfo);
      
      //所有收藏做题
      ArrayList<KaoyanTestInfo> mCollecTestInfos = helper.getCollectionTestInfo();
      mCollectTestInfo.clear();
      for(int k = 0;k<mCollecTestInfos.size();k++){
        if(mCollecTestInfos.get(k).is_collection ==1 ){
          mCollectTestInfo.add(mCollecTestInfos.get(k));
        }
      }
      
      for(KaoyanTestInfo tTestInfo:mCollectTestInfo){
        for(int i=0;i<kaoyanInfos.size();i++){
          kaoyanInfos.get(i).MyAnswer ="";
          if(kaoyanInfos.get(i).question_id.equals(tTestInfo.question_id)){
            temp.add(kaoyanInfos.get(i).clone());
            break;
          }
        }
      }
      DataManager.Instance().AllmCollectionTestInfo = temp;
    }
    
    /**
     * Rebuilds MyAnswer and compares it with the answer after removing commas, so "A,C" matches
     * the selection "AC". A match saves is_wrong 2; a non-empty mismatch saves is_wrong 1; an
     * empty selection saves nothing locally. In every case the user's answer goes into quesInfo
     * and addQeWrong is sent.
     */
    private void intoWrongBase(){
      mCurKaoyanTestInfo.MyAnswer = "";
      if(mCurKaoyanTestInfo.q_options!=null){
        for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
          if(optionInfo.keystate){
            mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
          }
        }
      }
      if(mCurKaoyanTestInfo.MyAnswer.equals(mCurKaoyanTestInfo.answer.replace(",", ""))){
          //证明答案正确
          mCurKaoyanTestInfo.is_wrong=2;
          helper.saveWrongTestInfo(mCurKaoyanTestInfo,mTestInfo);
      }else if(!TextUtils.isEmpty(mCurKaoyanTestInfo.MyAnswer)){
          //本地缓存，做错
          mCurKaoyanTestInfo.is_wrong =1;
          helper.saveWrongTestInfo(mCurKaoyanTestInfo,mTestInfo);
      }
      quesInfo.wanswer = mCurKaoyanTestInfo.MyAnswer;
      addQeWrong();
    }
    
    /**
     * With yes false, it unlocks the five option buttons and redraws each as selected or normal
     * from MyAnswer. With yes true, it locks them and then paints every letter contained in answer
     * green, overriding the selected look. Example: MyAnswer "B" and answer "C" shows B as chosen,
     * C green, and the others normal. The test uses contains, so a comma-separated answer still
     * matches each letter.
     */
    private void showAswerSelect(boolean yes){
      if(!yes){
        title_question_content_option_A.setClickable(true);
        if(mCurKaoyanTestInfo.MyAnswer.contains("A")){
          title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
          title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
        }else{
          title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
          title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        }
    
        title_question_content_option_B.setClickable(true);
        if(mCurKaoyanTestInfo.MyAnswer.contains("B")){
          title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
          title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
        }else{
          title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
          title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        }
    
        title_question_content_option_C.setClickable(true);
        if(mCurKaoyanTestInfo.MyAnswer.contains("C")){
          title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
          title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
        }else{
          title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
          title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        }
    
                  title_question_content_option_D.setClickable(true);
                  if(mCurKaoyanTestInfo.MyAnswer.contains("D")){
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
                  }else{
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                  }
                  title_question_content_option_E.setClickable(true);
                  if(mCurKaoyanTestInfo.MyAnswer.contains("E")){
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
                  }else{
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                  }
                }else{
                  title_question_content_option_A.setClickable(false);
                  if(mCurKaoyanTestInfo.MyAnswer.contains("A")){
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
                  }else{
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                  }
                  if(mCurKaoyanTestInfo.answer.contains("A")){
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
                  }
              
                  title_question_content_option_B.setClickable(false);
                  if(mCurKaoyanTestInfo.MyAnswer.contains("B")){
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
                  }else{
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                  }    
                  if(mCurKaoyanTestInfo.answer.contains("B")){
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));	
                  }
                  
                  title_question_content_option_C.setClickable(false);
                  if(mCurKaoyanTestInfo.MyAnswer.contains("C")){
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
                  }else{
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                  }
                  if(mCurKaoyanTestInfo.answer.contains("C")){
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));		
                  }
                  
                  title_question_content_option_D.setClickable(false);
                  if(mCurKaoyanTestInfo.MyAnswer.contains("D")){
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
                  }else{
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                  }    
                  if(mCurKaoyanTestInfo.answer.contains("D")){
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));		
                  }
                  
                  title_question_content_option_E.setClickable(false);
                  if(mCurKaoyanTestInfo.MyAnswer.contains("E")){
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
                  }else{
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                  }
                  if(mCurKaoyanTestInfo.answer.contains("E")){
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));	
                  }
                }
    }
    
    /**
     * Re-enables the option buttons that showAswerSelect may have locked. At index 0 it shows a
     * toast and re-renders the same question. Otherwise it logs the tap, moves back one entry
     * (clamped at 0), renders it and collapses both answer panels. An empty list does nothing.
     */
    private void topQuestion(){
      //判断上一题，点击响应
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (null != wrongTikuInfoList&&wrongTikuInfoList.size()>0) {
            if(curPosition==0){
                Toast.makeText(this,"已经是第一道题哦~",Toast.LENGTH_SHORT).show();
                if(wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")){
                  getFragmentDate(""+wrongTikuInfoList.get(curPosition).question_id);
                }else{
                  setData(curPosition);
                }
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else{
              
                // This rebuild prepends each key, so the logged answer is in reverse order:
                // selecting A and C logs "CA", while the other handlers build "AC".
                mCurKaoyanTestInfo.MyAnswer = "";
                if(mCurKaoyanTestInfo.q_options!=null){
                  for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
                      if(optionInfo.keystate){
                        mCurKaoyanTestInfo.MyAnswer = optionInfo.key + mCurKaoyanTestInfo.MyAnswer;
                      }
                  }
                }
                
                //数据统计-考研基础题题库-做题详情-上一题
                UserCountInfo countInfo = new UserCountInfo();
                countInfo.page_code="KaoyanYearBase";
                countInfo.page_name="心理学考研做题详情";
                countInfo.from_page_code="KaoyanYearBase";
                countInfo.from_page_name="心理学考研做题详情";
                countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_6_0";
                countInfo.from_position_name="上一题";
                countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                countInfo.content_type="test_content_detail_action";
                countInfo.ext1= DataManager.Instance().PageStats_year+"";
                countInfo.ext2= DataManager.Instance().PageStats_title+"";
                countInfo.ext3= DataManager.Instance().PageStats_index+"";
                countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
                countInfo.ext5="上一题";
                countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
                countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
                countInfo.ext8= mCurKaoyanTestInfo.answer+"";
                UIUtils.setPageStatslog(countInfo);
                curPosition--;
                if(curPosition<=0){
                    curPosition=0;
                }
                // An entry whose title is still empty is downloaded first; getFragmentDate then
                // renders it only if the user is still on it.
                if(wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")){
                  getFragmentDate(""+wrongTikuInfoList.get(curPosition).question_id);
                }else{
                  setData(curPosition);
                }
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }
    
    /**
     * Mirror of topQuestion. At the last loaded index it shows a toast and re-renders the same
     * question; otherwise it logs the tap, advances one entry, renders it and collapses the
     * panels.
     */
    private void nextQuestion(){
      //判断下一题，点击响应
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        //判断题目数量
        if (null != wrongTikuInfoList&&wrongTikuInfoList.size()>0) {
            int positon = wrongTikuInfoList.size()-1;
            if(curPosition==positon){
                Toast.makeText(this,"已经是最后一道题哦~",Toast.LENGTH_SHORT).show();
                if(wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")){
                  getFragmentDate(""+wrongTikuInfoList.get(curPosition).question_id);
                }else{
                  setData(curPosition);
                }
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else{
              
              mCurKaoyanTestInfo.MyAnswer = "";
              if(mCurKaoyanTestInfo.q_options!=null){
                for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
                    if(optionInfo.keystate){
                      mCurKaoyanTestInfo.MyAnswer = optionInfo.key + mCurKaoyanTestInfo.MyAnswer;
                    }
                }
              }
              //数据统计-考研基础题题库-做题详情-下一题
              UserCountInfo countInfo = new UserCountInfo();
              countInfo.page_code="KaoyanYearBase";
              countInfo.page_name="心理学考研做题详情";
              countInfo.from_page_code="KaoyanYearBase";
              countInfo.from_page_name="心理学考研做题详情";
              countInfo.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_6_2";
              countInfo.from_position_name="下一题";
              countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
              countInfo.content_type="test_content_detail_action";
              countInfo.ext1= DataManager.Instance().PageStats_year+"";
              countInfo.ext2= DataManager.Instance().PageStats_title+"";
              countInfo.ext3= DataManager.Instance().PageStats_index+"";
              countInfo.ext4= DataManager.Instance().PageStats_Number_text+"";
              countInfo.ext5="下一题";
              countInfo.ext6= mCurKaoyanTestInfo.s_num+"";
              countInfo.ext7= mCurKaoyanTestInfo.MyAnswer+"";
              countInfo.ext8= mCurKaoyanTestInfo.answer+"";
              UIUtils.setPageStatslog(countInfo);
              
                curPosition++;
                if(wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")){
                  getFragmentDate(""+wrongTikuInfoList.get(curPosition).question_id);
                }else{
                  setData(curPosition);
                }
                //接近已加载列表末尾时加载更多
                if(wrongTikuInfoList.size()<wrongTikuInfoList.get(curPosition).count){
                        if((curPosition)==(wrongTikuInfoList.size()-2)){
                            if(type.equals("wrong")){
                              SyncWrongData();
                            }else{
                              SyncFavData();
                            }
                        }
                }
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }
    
    /**
     * Non-VIP users see the VIP dialog and nothing else. VIP users have their answer logged
     * (reverse-order rebuild, as in topQuestion), then the chat link opens if
     * UIUtils.isQQClientAvailable reports the client; otherwise a toast asks them to install it.
     */
    private void toTeacherQuestions(){
      if(SettingConfig.Instance(mContext).isVip()!=1){
        DialogThridUtils.showVipWindowDialog("KaoyanYearBase","心理学考研做题详情",mContext,true,true);
        return;
      }
      if (null != wrongTikuInfoList&&wrongTikuInfoList.size()>0) {
        mCurKaoyanTestInfo.MyAnswer = "";
        if(mCurKaoyanTestInfo.q_options!=null){
          for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
            if(optionInfo.keystate){
              mCurKaoyanTestInfo.MyAnswer = optionInfo.key + mCurKaoyanTestInfo.MyAnswer;
            }
          }
        }
        //数据统计
        UserCountInfo countInfo1 = new UserCountInfo();
        countInfo1.page_code="KaoyanYearBase";
        countInfo1.page_name="心理学考研做题详情";
        countInfo1.from_page_code="KaoyanYearBase";
        countInfo1.from_page_name="心理学考研做题详情";
        countInfo1.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_6_1";
        countInfo1.from_position_name="名师答疑";
        countInfo1.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
        countInfo1.content_type="test_content_detail_action";
        countInfo1.ext1= DataManager.Instance().PageStats_year+"";
        countInfo1.ext2= DataManager.Instance().PageStats_title+"";
        countInfo1.ext3= DataManager.Instance().PageStats_index+"";
        countInfo1.ext4= DataManager.Instance().PageStats_Number_text+"";
        countInfo1.ext5="名师答疑";
        countInfo1.ext6= mCurKaoyanTestInfo.s_num+"";
        countInfo1.ext7= mCurKaoyanTestInfo.MyAnswer+"";
        countInfo1.ext8= mCurKaoyanTestInfo.answer+"";
         UIUtils.setPageStatslog(countInfo1);
        if(UIUtils.isQQClientAvailable(mContext)){
          // The fallback for the "kefuqq" preference is built before the lookup runs, so
          // listSystemInfo needs at least one entry even when the preference is stored.
          final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+ SPUtils.getPrefString("kefuqq", ""+ DataManager.Instance().listSystemInfo.get(0).qq);//uin是发送过去的qq号码
          mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
        }else{
          Toast.makeText(mContext,"请先安装QQ",Toast.LENGTH_SHORT).show();
        }
      }
    }
    
    /**
     * Returns all five buttons to the unselected look and clears keystate for each option that
     * exists. Single-choice clicks call it before toggling, which leaves at most one option
     * selected.
     */
    private void hideButton(){
      title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
      title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
      if(mCurKaoyanTestInfo.q_options.size()>0)mCurKaoyanTestInfo.q_options.get(0).keystate = false;
      title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
      title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
      if(mCurKaoyanTestInfo.q_options.size()>1)mCurKaoyanTestInfo.q_options.get(1).keystate = false;
      title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
      title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if(mCurKaoyanTestInfo.q_options.size()>2)mCurKaoyanTestInfo.q_options.get(2).keystate = false;
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
      title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if(mCurKaoyanTestInfo.q_options.size()>3)mCurKaoyanTestInfo.q_options.get(3).keystate = false;
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
      title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if(mCurKaoyanTestInfo.q_options.size()>4)mCurKaoyanTestInfo.q_options.get(4).keystate = false;
    }
  
    /**
     * Renders the entry at position. It resets the text, points mCurKaoyanTestInfo at the entry's
     * question object, and splits two-part titles. It then refills the quesInfo payload, draws the
     * options and their selection, chooses the layout for single, multiple or analysis questions,
     * fills the explanation panels, and updates the favourite label and the banner. findView must
     * already have run.
     */
    public void setData(int position){
      textview_answer_option_3_answer.setText("");
      title_question_title_a.setText("");
      title_question_title_b.setText("");
      title_question_title_c.setText("");
      title_question_title_d.setText("");
      title_question_book_title.setText("");
      title_info_question_title.setText("");
      title_question_book_title.setText("");
      title_question_content_option_vipinfo.setVisibility(View.GONE);
      title_question_content_option_answer.setVisibility(View.VISIBLE);
      title_question_content_option_expain.setVisibility(View.VISIBLE);
      title_question_content_option_share.setVisibility(View.GONE);
      title_question_content_option_tijiao.setVisibility(View.GONE);
      title_question_content_option_shoucang.setVisibility(View.VISIBLE);
      // No copy is made here: mCurKaoyanTestInfo is the list entry's own object, so selections
      // made on this screen stay on the entry and appear again when the user returns to it.
      curMyTiKuWrongInfo.kaoyanTestInfo = wrongTikuInfoList.get(position).kaoyanTestInfo;
      mCurKaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
      // Full-width brackets become ASCII so the "(1)" and "(2)" checks below match either form;
      // for example, "（2）" becomes "(2)".
      mCurKaoyanTestInfo.title = mCurKaoyanTestInfo.title.replace("（", "(");
      mCurKaoyanTestInfo.title = mCurKaoyanTestInfo.title.replace("）", ")");
      DataManager.Instance().curKaoyanTestInfo = mCurKaoyanTestInfo;
      if(curMyTiKuWrongInfo.kaoyanTestInfo.count>0){
        wrongTikuInfoListSize =curMyTiKuWrongInfo.kaoyanTestInfo.count;
      }
      mCurKaoyanTestInfo.title = mCurKaoyanTestInfo.title.replace("（", "(");
      mCurKaoyanTestInfo.title = mCurKaoyanTestInfo.title.replace("）", ")");
          // Splits a two-part title. "Intro(1)First\n(2)Second" gives question1 "（1）.First" and
          // question2 "（2）.Second", with newlines removed. When there is no "(1)" the whole text
          // before "(2)" is used. A title without "(2)" leaves both fields as they already were.
          if(mCurKaoyanTestInfo.title.contains("(2)")){
            String[] strings = mCurKaoyanTestInfo.title.split("\\(2\\)", -1);
            String[] strings1 = strings[0].split("\\(1\\)", -1);
            mCurKaoyanTestInfo.question1 = "（1）."+ strings1[strings1.length>1?1:0].replace("\n","");
            mCurKaoyanTestInfo.question2 = "（2）."+ strings[1].replace("\n","");
          }

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if(!TextUtils.isEmpty(mTestInfo.year)){
          title = mTestInfo.year+"真题";
        }
        btn_title.setText(wrongTikuInfoList.get(position).chapter_parent_title+"-"+wrongTikuInfoList.get(position).chapter_title);
        subjective_page.UpdateQuestion(mCurKaoyanTestInfo.question1, mCurKaoyanTestInfo.question2);

        // Refills the shared request payload for this question. The phone comes from preferences,
        // the parent-chapter title takes the screen title, and wanswer is cleared so no earlier
        // answer goes with a later request.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = mCurKaoyanTestInfo.id;
        quesInfo.question_id = mCurKaoyanTestInfo.question_id;
        quesInfo.chapter_parent_id = mCurKaoyanTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = mCurKaoyanTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = mCurKaoyanTestInfo.title;
        quesInfo.platiform="android";
        quesInfo.userfrom="cet4";
        quesInfo.appid="10200";
        quesInfo.ranswer = mCurKaoyanTestInfo.answer;
        quesInfo.wanswer = "";
        
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_title.setText(mCurKaoyanTestInfo.title.replace("<br/>", "\n"));
        // Puts each option's text into its row. An option whose letter is in MyAnswer is marked
        // selected again, so an earlier choice reappears. The check only sets flags to true and
        // never clears them.
        if(mCurKaoyanTestInfo.q_options!=null&&mCurKaoyanTestInfo.q_options.size()>0){
          if(mCurKaoyanTestInfo.q_options.size()>0){
            title_question_title_a.setText(mCurKaoyanTestInfo.q_options.get(0).value);
            if(mCurKaoyanTestInfo.MyAnswer.contains("A")){
              mCurKaoyanTestInfo.q_options.get(0).keystate=true;
            }
          }
          if(mCurKaoyanTestInfo.q_options.size()>1){
            title_question_title_b.setText(mCurKaoyanTestInfo.q_options.get(1).value);
            if(mCurKaoyanTestInfo.MyAnswer.contains("B")){
              mCurKaoyanTestInfo.q_options.get(1).keystate=true;
            }
          }
          if(mCurKaoyanTestInfo.q_options.size()>2){
            title_question_title_c.setText(mCurKaoyanTestInfo.q_options.get(2).value);
            if(mCurKaoyanTestInfo.MyAnswer.contains("C")){
              mCurKaoyanTestInfo.q_options.get(2).keystate=true;
            }
           }
          if(mCurKaoyanTestInfo.q_options.size()>3){
            title_question_title_d.setText(mCurKaoyanTestInfo.q_options.get(3).value);
             if(mCurKaoyanTestInfo.MyAnswer.contains("D")){
               mCurKaoyanTestInfo.q_options.get(3).keystate=true;
             }
           }
          if(mCurKaoyanTestInfo.q_options.size()>4){
            // The fifth row appears only when the question has at least five options, and it is
            // hidden for shorter ones.
            ll_question_content_option_E.setVisibility(View.VISIBLE);
            title_question_title_e.setText(mCurKaoyanTestInfo.q_options.get(4).value);
            if(mCurKaoyanTestInfo.MyAnswer.contains("E")){
              mCurKaoyanTestInfo.q_options.get(4).keystate=true;
            }
          }else{
            ll_question_content_option_E.setVisibility(View.GONE);
          }
          // While the answer panel is visible the full stem is shown in black. Otherwise only its
          // first line is shown, and that line is also copied to the analysis view.
          if(!TextUtils.isEmpty(mCurKaoyanTestInfo.title)){
            if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
              title_question_title.setText(mCurKaoyanTestInfo.title);
            }else{
              title_question_title.setText(mCurKaoyanTestInfo.title.split("\n")[0]);
            }

            if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
              title_question_title_fenxi.setText(mCurKaoyanTestInfo.title.split("\n")[0]);
            }
            if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
              title_question_title.setText(mCurKaoyanTestInfo.title);
              title_question_title.setTextColor(Color.BLACK);
            }
          }
          if(!TextUtils.isEmpty(mCurKaoyanTestInfo.s_num)){
            title_question_book_title.setText(mCurKaoyanTestInfo.s_num);
          }
          for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
            if(optionInfo.keystate){
              mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
            }
          }
          // Draws each existing option as selected (white on the chosen background) or unselected
          // (orange on normal), following its keystate.
          if(mCurKaoyanTestInfo.q_options.size()>0){
            if(mCurKaoyanTestInfo.q_options.get(0).keystate){
              title_question_content_option_A.setTextColor(Color.WHITE);
              title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
            }else{
              title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
              title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
            }
          }
          if(mCurKaoyanTestInfo.q_options.size()>1){
            if(mCurKaoyanTestInfo.q_options.get(1).keystate){
              title_question_content_option_B.setTextColor(Color.WHITE);
              title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
            }else{
              title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
              title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
            }
          }
          if(mCurKaoyanTestInfo.q_options.size()>2){
            if(mCurKaoyanTestInfo.q_options.get(2).keystate){
              title_question_content_option_C.setTextColor(Color.WHITE);
              title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
            }else{
              title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
              title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
            }
          }
          if(mCurKaoyanTestInfo.q_options.size()>3){
            if(mCurKaoyanTestInfo.q_options.get(3).keystate){
              title_question_content_option_D.setTextColor(Color.WHITE);
              title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
            }else{
              title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
              title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
            }
          }
          if(mCurKaoyanTestInfo.q_options.size()>4){
            if(mCurKaoyanTestInfo.q_options.get(4).keystate){
              title_question_content_option_E.setTextColor(Color.WHITE);
              title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
            }else{
              title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
              title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
            }
          }
          // All five buttons become visible, and the E row shown or hidden above controls whether
          // the fifth one can be seen. A question without options hides all five buttons in the
          // else branch.
          title_question_content_option_A.setVisibility(View.VISIBLE);
          title_question_content_option_B.setVisibility(View.VISIBLE);
          title_question_content_option_C.setVisibility(View.VISIBLE);
          title_question_content_option_D.setVisibility(View.VISIBLE);
          title_question_content_option_E.setVisibility(View.VISIBLE);
        }else{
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
        // 标题题目
        if (!TextUtils.isEmpty(mCurKaoyanTestInfo.number)) {
          linearlayout_answer_option_1.setVisibility(View.VISIBLE);
          ll_start_to_do.setVisibility(View.GONE);
          relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
          String number = "";
          String title = "";
          if("1".equals(mCurKaoyanTestInfo.type)){
            number = mCurKaoyanTestInfo.s_num+" "+"，"+" "+mCurKaoyanTestInfo.number+"(单选题)"+" "+mCurKaoyanTestInfo.title;
            title = "单选";
          }else if("2".equals(mCurKaoyanTestInfo.type)){
            number = mCurKaoyanTestInfo.s_num+" "+"，"+" "+mCurKaoyanTestInfo.number+"(多选题)"+" "+mCurKaoyanTestInfo.title;
            title = "多选";
          }else{
            number = mCurKaoyanTestInfo.s_num+" "+"，"+" "+mCurKaoyanTestInfo.number+"(分析题)"+" "+mCurKaoyanTestInfo.title;
            title = "分析";
            linearlayout_answer_option_1.setVisibility(View.GONE);
            ll_start_to_do.setVisibility(View.VISIBLE);
            relativelayout_answer_and_expain.setVisibility(View.GONE);
          }
          
          SpannableString ss = new SpannableString(number);
          ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),   
              (mCurKaoyanTestInfo.s_num+" "+"，"+" ").length(), (mCurKaoyanTestInfo.s_num+" "+"，"+" ").length()+mCurKaoyanTestInfo.number.length(), 
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
          // Loads the font from assets on every render and applies it to the stem.
          Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
          title_question_title.setTypeface(font);
          // For an analysis question the panel is hidden, so the stem shows only its first line
          // and the rest goes to the analysis view. "Stem\nMaterial" shows "Stem" and then
          // "\nMaterial".
          if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
            title_question_title.setText(mCurKaoyanTestInfo.title);
          }else{
            title_question_title.setText(mCurKaoyanTestInfo.title.split("\n")[0]);
          }
          if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
            title_question_title_fenxi.setText(mCurKaoyanTestInfo.title.replace(mCurKaoyanTestInfo.title.split("\n")[0],""));
          }
          title_info_question_title.setText(title);
          title_question_book_title.setText("——"+mCurKaoyanTestInfo.number);
        }
        
        // Removes the known section markers from the explanation and titles the section after the
        // last marker found, checked in a fixed order. Text containing both the interference
        // marker and the reference-answer marker is titled after the reference answer. Without any
        // marker the default heading is used. Each "<br/>" becomes a newline.
        if(!TextUtils.isEmpty(mCurKaoyanTestInfo.explain)){
          String answerInfo = "" + mCurKaoyanTestInfo.explain;
          String oneTitle = "答案解析";
          if(answerInfo.contains("【干扰排除】")){
            answerInfo = answerInfo.replace("【干扰排除】", "");
            answerInfo = "" + answerInfo;
            oneTitle = "干扰排除";
          }
          if(answerInfo.contains("【答案要点】")){
            answerInfo = answerInfo.replace("【答案要点】", "");
            answerInfo = "" + answerInfo;
            oneTitle = "答案要点";
          }
          if(answerInfo.contains("【参考答案】")){
            answerInfo = answerInfo.replace("【参考答案】", "");
            answerInfo = "" + answerInfo;
            oneTitle = "参考答案";
          }
          ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
          textview_answer_option_3_expain.setVisibility(View.VISIBLE);
          textview_answer_option_3_expain_title.setText(oneTitle);
          textview_answer_option_3_expain.setText(answerInfo.replace("<br/>", "\n"));
        }else{
          ll_item_answer_option_3_expain.setVisibility(View.GONE);
          textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        
        // The second panel works the same way, with its own default heading, and it switches to
        // the question-analysis heading when that marker is present.
        if(!TextUtils.isEmpty(mCurKaoyanTestInfo.restore)){
          String answerInfo = "" + mCurKaoyanTestInfo.restore;
          String oneTitle = "干扰项分析";
          if(answerInfo.contains("【题目分析】")){
            answerInfo = answerInfo.replace("【题目分析】", "");
            answerInfo = "" + answerInfo;
            oneTitle = "题目分析";
          }
          ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
          textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
          textview_answer_option_3_reduc_title.setText(oneTitle);
          textview_answer_option_3_reduc.setText(answerInfo);
        }else{
          ll_item_answer_option_3_reduc.setVisibility(View.GONE);
          textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        
        // MyAnswer is rebuilt from the restored keystate flags in option order, so it matches the
        // buttons drawn above.
        mCurKaoyanTestInfo.MyAnswer = "";
        if(mCurKaoyanTestInfo.q_options!=null){
          for (QuestionInfo optionInfo : mCurKaoyanTestInfo.q_options) {
            if(optionInfo.keystate){
              mCurKaoyanTestInfo.MyAnswer += optionInfo.key;
            }
          }
        }
        // The answer panel starts with only the correct answer. The answer and explanation buttons
        // rewrite it to include the user's answer when pressed.
        if(!TextUtils.isEmpty(mCurKaoyanTestInfo.answer)){
          String content = "";
          if(TextUtils.isEmpty(mCurKaoyanTestInfo.MyAnswer)){
            content = " 正确答案“<font color=\"#46d893\">"+mCurKaoyanTestInfo.answer+"</font>”";
          }else{
            content = " 正确答案“<font color=\"#46d893\">"+mCurKaoyanTestInfo.answer+"</font>”";
          }
          textview_answer_option_3_answer.setText(Html.fromHtml(content));
        }
      // Falls back to a fixed default subject title when none is set, and the label under the
      // question shows that subject with the one-based position. Index 4, for example, shows 5.
      if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
        DataManager.Instance().KaoyanBasetitle = "历年真题";
      }
      if(TextUtils.isEmpty(mCurKaoyanTestInfo.subject_name))mCurKaoyanTestInfo.subject_name=DataManager.Instance().KaoyanBasetitle;
      tv_kaoyan_kefu.setText(mCurKaoyanTestInfo.subject_name+" "+ (position+1));
  
      //判断设置收藏状态
      if(ConfigManager.Instance(mContext).loadInt(mCurKaoyanTestInfo.id)==2){
          title_question_content_option_shoucang.setText("已收藏");
      }else{
          title_question_content_option_shoucang.setText("添加收藏");
      }
		
			//记录点击的哪条数据id=appid+chapterid+parentid
			ConfigManager.Instance(mContext).putInt(mCurKaoyanTestInfo.appid+mCurKaoyanTestInfo.chapter_id+mCurKaoyanTestInfo.chapter_parent_id, position);
  
		//判断广告联动
    adClassIndex++;
    if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
      adClassIndex = 0;
    }
    String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
    ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
    Picasso.get().load(imgurl).into(ad_class_image);
    ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
    ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
    // Stores the position under the "title" extra's text as key, and saves that text under
    // "ZuiXinZhuanJie".
    ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"),position);
    ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
      // Shows the video row only when the question's media_url contains "http", and keeps
      // media_url in step for the image click.
      if(mCurKaoyanTestInfo.media_url.contains("http")){
        ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
        media_url = mCurKaoyanTestInfo.media_url;
      }else{
        ll_item_answer_option_4_class.setVisibility(View.GONE);
        media_url = "";
      }
    }
  
    /**
     * Uses the stored "adChickPicUrl". If it contains "classid", it opens CourseDetailActivity
     * with the cached class info and an analytics record, and does nothing when that info is null.
     * Otherwise any value longer than five characters opens AllAppActivity with that address and
     * the stored "adTitle".
     */
    private void toClassDetils(){
      //进入课程
      String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
      String adul = ConfigManager.Instance(mContext).loadString("adTitle");
      if(adChickPicUrl.contains("classid")){
        if(DataManager.Instance().myclassInfoResponse!=null){
          final Intent intent = new Intent(mContext, CourseDetailActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          UserCountInfo info = new UserCountInfo();
          info.from_page_code="KaoyanYearBase";
          info.from_page_name="心理学考研做题详情";
          info.from_position_code="Button_"+mCurKaoyanTestInfo.s_num+"_5_0";
          info.from_position_name=""+ConfigManager.Instance(mContext).loadString("classdes");
          intent.putExtra(UserCountInfo.TYPE_USER,info);
          intent.putExtra("from_page_code","KaoyanYearBase");
          intent.putExtra("from_position_code","ListView"+number);
          intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
          mContext.startActivity(intent);
        }
      }else{
        if(adChickPicUrl.length()>5){
          final Intent intent = new Intent(mContext, AllAppActivity.class);
          intent.putExtra("url",adChickPicUrl);
          intent.putExtra("title",adul);
          if(!adChickPicUrl.equals("")){
            mContext.startActivity(intent);
          }
        }
      }
    }
    
    /**
     * 收藏
     */
  private void addQeFav(){
    // Sends the favourite to the server. favId is captured now, so a failure clears the stored
    // flag for the question that was favourited even after the user has moved on. The label and
    // is_collection are reset only if that question is still on screen.
    final String favId = mCurKaoyanTestInfo.id;
    ServiceFactory.createService("http://api.example/", ReviewsService.class)
          .addQeFav(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,
              quesInfo.chapter_title,quesInfo.title,quesInfo.appid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<AddQuestionFavResponse>() {
              @Override
              public void onCompleted() {
              }
              @Override
              public void onError(Throwable e) {
                  ConfigManager.Instance(mContext).putInt(favId, 0);
                  if(favId.equals(mCurKaoyanTestInfo.id)){
                    mCurKaoyanTestInfo.is_collection = 0;
                    title_question_content_option_shoucang.setText("添加收藏");
                  }
                  CustomToast.showToast(mContext, "添加收藏失败！",1000);
                  if(e instanceof UnknownHostException){
                      return;
                  }
              }
              @Override
              public void onNext(AddQuestionFavResponse kaoyanListQuesRep) {
                // Result code 200 counts as success; any other code shows the failure toast but
                // leaves the local flag at 2.
                if(200==kaoyanListQuesRep.getResult_code()){
                  CustomToast.showToast(mContext, "添加收藏成功！",1000);
                }else{
                  CustomToast.showToast(mContext, "添加收藏失败！",1000);
                }
              }
          });
    }
    
    /**
     * 错题记录
     */
  private void addQeWrong(){
    // Reports the answered question with the correct answer in ranswer and the user's answer in
    // wanswer. It runs on the io scheduler and delivers to the main thread, and errors are dropped
    // without any message.
    ServiceFactory.createService("http://api.example/", ReviewsService.class)
          .addQeWrong(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,
              quesInfo.chapter_title,quesInfo.title,quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid)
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
              public void onNext(AddQuestionWrongResponse kaoyanListQuesRep) {
                if(200==kaoyanListQuesRep.getResult_code()){
                  CustomToast.showToast(mContext, "添加错题集成功！",1000);
                }else{
                  CustomToast.showToast(mContext, "添加错题集成功！",1000);
                }
              }
          });
  }
  
  /**
   * 取消收藏
   */
  private void cancelQeFav(){
    // Removes the favourite on the server. Unlike addQeFav, a failure leaves the local flag at 0
    // and shows nothing.
    ServiceFactory.createService("http://api.example/", ReviewsService.class)
          .cancelQeFav(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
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
              public void onNext(CancelQuestionFavResponse cancelQuestionRep) {
                if(200==cancelQuestionRep.getResult_code()){
                  CustomToast.showToast(mContext, "取消收藏成功！",1000);
                }else{
                  CustomToast.showToast(mContext, "取消收藏成功！",1000);
                }
              }
          });
  }
  
  /**
   * 取消错题
   */
  private void cancelQeWrong(){
    ServiceFactory.createService("http://api.example/", ReviewsService.class)
          .cancelQeWrong(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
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
              public void onNext(CancelQuestionWrongResponse cancelQuestionRep) {
                if(200==cancelQuestionRep.getResult_code()){
                  CustomToast.showToast(mContext, "取消错题集成功！",1000);
                }else{
                  CustomToast.showToast(mContext, "取消错题集成功！",1000);
                }
              }
          });
  }
  
  /**
   * 进入http获取选项内容
   */
  private void getFragmentDate(String qid) {
    // Fetches the full detail of one question. reqPosition records where the request started. The
    // result is written into both the screen list and the DataManager list at that index, but it
    // is drawn only if the user is still there. Example: a fetch started at 3 and answered after a
    // swipe to 4 fills entry 3 and leaves 4 on screen.
    final int reqPosition = curPosition;
    mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
    ServiceFactory.createService("http://api.example/", ReviewsService.class)
          .getChapterQuestionByFavWrongDetails(SPUtils.getPhone("phone", ""),type,"10200",qid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<TextKaoyanInfoResponse>() {
              @Override
              public void onCompleted() {
              }
              @Override
              public void onError(Throwable e) {
                  DialogThridUtils.closeDialog(mDialog);
                  Toast.makeText(mContext,"加载试题失败",Toast.LENGTH_SHORT).show();
                  if(e instanceof UnknownHostException){
                      return;
                  }
              }
              @Override
              public void onNext(TextKaoyanInfoResponse testListKaoyanResponse) {
                // A response counts only with code 200 and non-null info; otherwise nothing is
                // stored and the screen stays cleared. The dialog is closed on both paths.
                if(200==testListKaoyanResponse.getResult_code()&&testListKaoyanResponse.getInfo()!=null){
                  curMyTiKuWrongInfo.kaoyanTestInfo = testListKaoyanResponse.getInfo();
                  wrongTikuInfoList.get(reqPosition).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
                  if(type.equals("wrong")){
                    DataManager.Instance().wrongTikuInfoList.get(reqPosition).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
                  }else{
                    DataManager.Instance().favTikuInfoList.get(reqPosition).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
                  }
                  if(curMyTiKuWrongInfo.kaoyanTestInfo.count>0){
                    wrongTikuInfoListSize = curMyTiKuWrongInfo.kaoyanTestInfo.count;
                  }
                  if(reqPosition==curPosition){
                    setData(curPosition);
                  }
                }
                DialogThridUtils.closeDialog(mDialog);
              }
          });
  }
  
  /**
   * 加载更多收藏题目
   */
  private void SyncFavData(){
    // Requests the next page of favourites, but only when a phone is stored. The page number is
    // incremented before sending, so a failed request still moves on to the following page next
    // time. The response appends to DataManager.favTikuInfoList, which this screen's list already
    // points to.
    String phone = ConfigManager.Instance(KaoyanFavWrongBase.this).loadString("phone");
    if(!phone.equals("")){
      indexPage++;
      ClientSession.Instace()
      .asynGetResponse(
          new MyTiKuFavListRequest(phone,"","","1001",indexPage,indexPageSize),
          new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response,
                BaseHttpRequest request, int rspCookieID) {
              MyTiKuFavListResponse rep = (MyTiKuFavListResponse) response;
              DataManager.Instance().favTikuInfoList.addAll(rep.listWordInfo);
              wrongTikuInfoList = DataManager.Instance().favTikuInfoList;
            }
      }, 
          null,
          null);
    }
  }
  
  /**
   * 加载更多错题
   */
  private void SyncWrongData(){
    // Same paging for wrong-answer entries: it increments indexPage, requests that page, and
    // appends the result to DataManager.wrongTikuInfoList.
    String phone = ConfigManager.Instance(KaoyanFavWrongBase.this).loadString("phone");
    if(!phone.equals("")){
      indexPage++;
      ClientSession.Instace()
      .asynGetResponse(
          new MyTiKuWrongListRequest(phone,"","","1001",indexPage,indexPageSize),
          new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response,
                BaseHttpRequest request, int rspCookieID) {
              MyTiKuWrongListResponse rep = (MyTiKuWrongListResponse) response;
              DataManager.Instance().wrongTikuInfoList.addAll(rep.listWordInfo);
              wrongTikuInfoList = DataManager.Instance().wrongTikuInfoList;
            }
      }, 
          null,
          null);
    }
  }
  
  /**
   * Coordinates of ACTION_DOWN, the start point from which each swipe is measured.
   */
  private float mPosX;
  private float mPosY;
  
  /**
   * Scrolls smoothly to HIGH_SCROLL. The answer handlers set that to the stem's height, so the
   * view moves past the stem to the panel just opened.
   */
  private Runnable runnable = new Runnable() {
  
    @Override
    public void run() {
      my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
    }
  };

  /**
   * List mode taken from the "type" extra. Besides choosing the list in onCreate, it is sent with
   * getFragmentDate requests and decides which list a success writes into and which Sync method
   * runs.
   */
  String type;
}
