/*
 * Shows one blank of a cloze passage, chosen by the index stored in its arguments, and records the
 * learner's choice into DataManager's shared fill-in-blank list. onCreateView finds the views.
 * setView then binds the answer, explanation, saved choice and option labels, and addListener
 * wires the four option rows and the answer, analysis and course buttons. Each option click writes
 * myanswer and myanswerword into the list entry and passes the index to setSentenceInfo on the
 * host, which the cast requires to be a FillINBlankDetail. answer_flag and analysis_flag track
 * which panels are open, and the analysis panel opens only for VIP users.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.entity.FillInBlank;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.DialogThridUtils;

public class FillInBlankFragment extends Fragment{

  private Context mContext;
  /**
   * Argument key under which newInstance stores the blank index and every later read looks it up.
   */
  public static final String KEY = "indexId";
  private LinearLayout ll_pm_answer, ll_pm_answer_btn;
  private LinearLayout ll_pm_analysis, ll_pm_analysis_btn, ll_pm_course_btn;
  private LinearLayout ll_rig_answer;
  private TextView tv_pm_question;
  private LinearLayout option_card;// 选项
  private ImageView btn_answer_img, btn_explain_img;
  private TextView tv_answer, tv_explain, tv_my_answer, tv_number, tv_rig_answer;
  private RelativeLayout a_op, b_op, c_op, d_op;
  private TextView tv_a_op, tv_b_op, tv_c_op, tv_d_op;
  LinearLayout mDragImageView;
  TextView mTextView;
  public String shareTitle = "";
  private int num_flag = 0;
  /**
   * Static, so every instance shares it and it holds the index from the most recent newInstance
   * call.
   */
  static private int nIndex = -1;
  /**
   * 1 while the answer panel is shown, 0 while it is hidden.
   */
  private int answer_flag = 0;
  /**
   * 1 while the analysis, answer and right-answer panels are all shown; whenever it is 1,
   * answer_flag is 1 too.
   */
  private int analysis_flag = 0;
  private int op_card_flag = 0;
  private boolean first = true;

  private int option_btn_is_selected = 0;
  /**
   * Re-read from the arguments by setView and by each option click; -1 when the key is absent.
   */
  private int mIndexId = 0;
  private static int paragraph_length;
  public String myCurrentAnswer = "";

  /**
   * Putting the index in the arguments bundle lets a fragment that the framework recreates find
   * its blank again.
   */
  public static FillInBlankFragment newInstance(int IndexID) {
    FillInBlankFragment fragment = new FillInBlankFragment();
    Bundle args = new Bundle();
    args.putInt(KEY,IndexID);
    nIndex = IndexID;
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Requires a non-null container, since the context is taken from it.
    mContext = container.getContext();
    View view = View.inflate(mContext,R.layout.fragment_kaoyan_fill_blank, null);
    mDragImageView = (LinearLayout)view.findViewById(R.id.fragment_fill_blank);
    ll_pm_answer = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_answer);
    ll_pm_answer_btn = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_anwser_btn);
    ll_pm_analysis = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_analysis);
    ll_pm_analysis_btn = (LinearLayout) mDragImageView
        .findViewById(R.id.ll_pm_analysis_btn);
    ll_pm_course_btn = (LinearLayout) mDragImageView
        .findViewById(R.id.ll_pm_course_btn);
    ll_rig_answer = (LinearLayout) mDragImageView
        .findViewById(R.id.ll_rig_answer);
    tv_pm_question = (TextView) mDragImageView
        .findViewById(R.id.tv_pm_question36);
    tv_answer = (TextView) mDragImageView.findViewById(R.id.tv_answer);
    tv_explain = (TextView) mDragImageView.findViewById(R.id.tv_explain);
    tv_my_answer = (TextView) mDragImageView.findViewById(R.id.tv_my_answer);
    tv_number = (TextView) mDragImageView.findViewById(R.id.tv_number);
    tv_rig_answer = (TextView) mDragImageView
        .findViewById(R.id.tv_rig_answer);

    a_op = (RelativeLayout) mDragImageView.findViewById(R.id.a_op);
    b_op = (RelativeLayout) mDragImageView.findViewById(R.id.b_op);
    c_op = (RelativeLayout) mDragImageView.findViewById(R.id.c_op);
    d_op = (RelativeLayout) mDragImageView.findViewById(R.id.d_op);
    tv_a_op = (TextView) mDragImageView.findViewById(R.id.tv_a_op);
    tv_b_op = (TextView) mDragImageView.findViewById(R.id.tv_b_op);
    tv_c_op = (TextView) mDragImageView.findViewById(R.id.tv_c_op);
    tv_d_op = (TextView) mDragImageView.findViewById(R.id.tv_d_op);
    option_card = (LinearLayout) mDragImageView.findViewById(R.id.option_card);
    btn_answer_img = (ImageView) mDragImageView
        .findViewById(R.id.btn_answer_img);
    btn_explain_img = (ImageView) mDragImageView
        .findViewById(R.id.btn_explain_img);
    // setView must run after every view field above is assigned, and the listeners are attached
    // only after the first binding.
    setView();
    addListener();
    return view;
  }
  // 设置选项内容
  public void setAnswerInfo(int nFillBlankIndex) {

    // The labels are reset to bare letters first, so when a blank has fewer options the unused
    // rows show only the letter: two options leave "C." and "D.".
    tv_a_op.setText("A.");
    tv_b_op.setText("B.");
    tv_c_op.setText("C.");
    tv_d_op.setText("D.");

    if (DataManager.Instance().mFillInBlankList.get(nFillBlankIndex).option.length > 0) {
      tv_a_op.setText("A."+ DataManager.Instance().mFillInBlankList.get(nFillBlankIndex).option[0].trim());
    }
    if (DataManager.Instance().mFillInBlankList.get(nFillBlankIndex).option.length > 1) {
      tv_b_op.setText("B."+ DataManager.Instance().mFillInBlankList.get(nFillBlankIndex).option[1].trim());
    }
    if (DataManager.Instance().mFillInBlankList.get(nFillBlankIndex).option.length > 2) {
      tv_c_op.setText("C." + DataManager.Instance().mFillInBlankList.get(nFillBlankIndex).option[2].trim());
    }
    if (DataManager.Instance().mFillInBlankList.get(nFillBlankIndex).option.length > 3) {
      tv_d_op.setText("D."+ DataManager.Instance().mFillInBlankList.get(nFillBlankIndex).option[3].trim());
    }
  }

  /**
   * Status 2 gives white text on current_op_bg; any status other than 0–2 falls back to the
   * unselected look of case 0.
   */
  public void setBtnStatus(TextView tv, int status) {
    switch (status) {
      case 0:// 未选中状态
        tv.setBackgroundResource(R.drawable.btn_selected);
        tv.setTextColor(getResources().getColor(R.color.black));

        break;
      case 1:// 已选中状态
        tv.setBackgroundResource(R.drawable.select_op_bg);
        tv.setTextColor(getResources().getColor(R.color.white));

        break;
      case 2:
        tv.setBackgroundResource(R.drawable.current_op_bg);
        tv.setTextColor(getResources().getColor(R.color.white));

        break;
      default:
        tv.setBackgroundResource(R.drawable.btn_selected);
        tv.setTextColor(getResources().getColor(R.color.black));

        break;

    }
  }

  // 设置各个数据
  public void setView() {

    // Rows and both toggle icons start unselected, matching answer_flag and analysis_flag at 0.
    a_op.setBackgroundResource(R.color.white);
    b_op.setBackgroundResource(R.color.white);
    c_op.setBackgroundResource(R.color.white);
    d_op.setBackgroundResource(R.color.white);

    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
    btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);

    Bundle bundle = getArguments();
    if (bundle != null){
      // A missing KEY gives -1 and skips all per-blank binding, answerOrder included.
      mIndexId = bundle.getInt(KEY, -1);
      if (mIndexId != -1) {
        String explain = DataManager.Instance().mFillInBlankList.get(mIndexId).explain;
        tv_explain.setText(explain);
        tv_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).answer);
        // Matches compare letters; any other myanswer, including an unset null one, colours the
        // saved choice red.
        if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.
            equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
          tv_my_answer.setTextColor(getResources().getColor(R.color.green));
        } else {
          tv_my_answer.setTextColor(Color.RED);
        }
        tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
        // Shown 1-based: index 0 is labelled "1.".
        tv_number.setText((mIndexId + 1) + ".");
        // explain_answer goes to the right-answer view, which only the analysis button reveals.
        tv_rig_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).explain_answer);

        setAnswerInfo(mIndexId);
        // Runs after setAnswerInfo and overwrites its labels with the "、" form, reading the
        // options of mIndexId.
        answerOrder();
      }
    }
  }

  /**
   * The index is re-read on each click rather than trusted from setView. myanswerword takes row
   * A's displayed text, label included, so after answerOrder it is stored as for example "A、take".
   */
  private View.OnClickListener AOptionOnClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      Bundle bundle = getArguments();
      if (bundle != null){
        mIndexId = bundle.getInt(KEY, -1);
        if (mIndexId != -1){
          DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "A";
          DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_a_op.getText().toString();
          if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
            tv_my_answer.setTextColor(getResources().getColor(R.color.green));
          }else{
            tv_my_answer.setTextColor(Color.RED);
          }
          // The view shows the letter just chosen, and the colour is recomputed because the choice
          // may have changed from right to wrong.
          tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
          ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
        }
      }
    }
  };

  /**
   * Same steps as the A listener, with letter B and row B's displayed text.
   */
  private View.OnClickListener BOptionOnClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      Bundle bundle = getArguments();
      if (bundle != null){
        mIndexId = bundle.getInt(KEY, -1);
        if (mIndexId != -1){
          DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "B";
          DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_b_op.getText().toString();

          if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
            tv_my_answer.setTextColor(getResources().getColor(R.color.green));
          }else{
            tv_my_answer.setTextColor(Color.RED);
          }
          tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
          ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
        }
      }
    }
  };

  /**
   * Same steps as the A listener, with letter C and row C's displayed text.
   */
  private View.OnClickListener COptionOnClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      Bundle bundle = getArguments();
      if (bundle != null){
        mIndexId = bundle.getInt(KEY, -1);
        if (mIndexId != -1){
          DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "C";
          DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_c_op.getText().toString();

          if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
            tv_my_answer.setTextColor(getResources().getColor(R.color.green));
          }else{
            tv_my_answer.setTextColor(Color.RED);
          }
          tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
          ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
        }
      }
    }
  };

  /**
   * Same steps as the A listener, with letter D and row D's displayed text.
   */
  private View.OnClickListener DOptionOnClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      Bundle bundle = getArguments();
      if (bundle != null){
        mIndexId = bundle.getInt(KEY, -1);
        if (mIndexId != -1){
          DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "D";
          DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_d_op.getText().toString();

          if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
            tv_my_answer.setTextColor(getResources().getColor(R.color.green));
          }else{
            tv_my_answer.setTextColor(Color.RED);
          }
          tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
          ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
        }
      }
    }
  };

  public void addListener() {

    a_op.setOnClickListener(AOptionOnClickListener);
    b_op.setOnClickListener(BOptionOnClickListener);
    c_op.setOnClickListener(COptionOnClickListener);
    d_op.setOnClickListener(DOptionOnClickListener);

    // 答案
    ll_pm_answer_btn.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("NewApi")
      @Override
      public void onClick(View v) {
        // With the answer closed, this opens it. With it open and analysis closed, only the answer
        // closes. With analysis also open, all three panels close and both icons reset, so
        // analysis never stays open without the answer.
        if (answer_flag == 0) {
          ll_pm_answer.setVisibility(View.VISIBLE);
          btn_answer_img
              .setBackgroundResource(R.drawable.right_answer_selected_bg);
          answer_flag = 1;
        } else {
          if (analysis_flag == 0) {
            ll_pm_answer.setVisibility(View.GONE);
            btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
            answer_flag = 0;
          } else {
            answer_flag = 0;
            ll_pm_answer.setVisibility(View.GONE);
            ll_pm_analysis.setVisibility(View.GONE);
            ll_rig_answer.setVisibility(View.GONE);
            btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
            btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
            analysis_flag = 0;
          }

        }
      }
    });
    // 解析
    ll_pm_analysis_btn.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("NewApi")
      @Override
      public void onClick(View v) {

        // Opening analysis needs isVip() to return 1 and also opens the answer panel, setting both
        // flags. Other users see the VIP dialog, and the flags and panels stay as they were.
        if (analysis_flag == 0) {
          if (SettingConfig.Instance(mContext).isVip() == 1){
            ll_pm_answer.setVisibility(View.VISIBLE);
            ll_pm_analysis.setVisibility(View.VISIBLE);
            ll_rig_answer.setVisibility(View.VISIBLE);
            btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
            btn_explain_img.setBackgroundResource(R.drawable.img_explain_o);
            answer_flag = 1;
            analysis_flag = 1;
          }else{
            DialogThridUtils.showVipWindowDialog("FillInBlankFragment", "完型填空选项", mContext, true, true);
          }
        }else{
          // Closing analysis also closes the answer, keeping both flags at 0 together.
          ll_pm_answer.setVisibility(View.GONE);
          ll_pm_analysis.setVisibility(View.GONE);
          ll_rig_answer.setVisibility(View.GONE);
          btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
          btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
          answer_flag = 0;
          analysis_flag = 0;
        }
      }
    });

    ll_pm_course_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toClassDetils();
      }
    });
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }
  /**
   * A ListeningQuestionDetail host gets ViewToActivity called first. After that, the stored ad URL
   * picks the target: a URL containing "classid" opens the course detail page, and any other URL
   * longer than five characters opens AllAppActivity.
   */
  private void toClassDetils() {
    if (mContext instanceof ListeningQuestionDetail) {
      ((ListeningQuestionDetail)mContext).ViewToActivity();
    }
    String adChickPicUrl = ConfigManager.Instance(mContext).loadString(
        "adChickPicUrl");
    String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
    if (adChickPicUrl.contains("classid")) {
      // Without cached class info the classid branch does nothing.
      if (DataManager.Instance().myclassInfoResponse != null) {
        // 如果是点击的大纲视频，则跳转到课程描述界面，并且将对应的课程对象传输过去
        Intent mainIntent = new Intent(mContext, CourseDetailActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        // Numeric page code is turned into a string by concatenation with "".
        userCountInfo.from_page_code = "" + DataManager.Instance().PageAdapter;
        userCountInfo.from_page_name = ""
            + DataManager.Instance().PageAdapterName;

        mainIntent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        mainIntent.putExtra("cetLevelInfo",
            DataManager.Instance().myclassInfoResponse);
        mainIntent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
        mainIntent.putExtra("from_position_code", "List:2");
        mContext.startActivity(mainIntent);
      }
    } else {
      // Short values such as "none" (4 characters) open nothing.
      if (adChickPicUrl.length() > 5) {
        Intent mainIntent = new Intent(mContext, AllAppActivity.class);
        mainIntent.putExtra("url", adChickPicUrl);
        mainIntent.putExtra("title", adTitle);
        if (!adChickPicUrl.equals(""))
          mContext.startActivity(mainIntent);
      }
    }
  }
  /**
   * Uses "、" as the separator, unlike the "." labels from setAnswerInfo. A letter other than an
   * upper-case A–D changes no row.
   */
  public void setOptionText(String index_op,String index_text){

    switch (index_op){
      case "A":
        tv_a_op.setText("A、"+index_text);
        break;
      case "B":
        tv_b_op.setText("B、"+index_text);
        break;
      case "C":
        tv_c_op.setText("C、"+index_text);
        break;
      case "D":
        tv_d_op.setText("D、"+index_text);
        break;
      default:
        break;
    }

  }
  // 按选项前缀字母重新设置各选项文本
  public void answerOrder(){

    // Reads the entry at mIndexId, so that field must already hold the current index.
    FillInBlank fillInBlank = DataManager.Instance().mFillInBlankList.get(mIndexId);
    for (int i = 0;i<fillInBlank.option.length;i++){
      // Each option is split on single spaces. The first character of the first token picks the
      // slot and everything after the first token becomes the text, so "C. take off" shows as
      // "C、take off".
      // Options with a single token keep their earlier label.
      String[] answer = fillInBlank.option[i].trim().split(" ");
      if (answer.length>1){
        // The row is picked by letter, not array position, so options stored as "B. x", "A. y"
        // still land in rows B and A. A lower-case first letter leaves every row as it was.
        String index_op = answer[0].substring(0,1);
        String index_text = fillInBlank.option[i].trim().substring(answer[0].length()).trim();
        setOptionText(index_op,index_text);
      }
    }
  }
  /**
   * Option-row version of the status styling. Unlike status 0, the default case uses the
   * btn_selected drawable rather than white.
   */
  public void setBtnStatus(RelativeLayout rl, int status, TextView tv) {
    switch (status) {
      case 0:// 未选中
        rl.setBackgroundResource(R.color.white);
        tv.setTextColor(getResources().getColor(R.color.black));
        break;
      case 1:// 选中
        rl.setBackgroundResource(R.drawable.a_bg);
        tv.setTextColor(getResources().getColor(R.color.gray_normal));
        break;
      case 2:// 正确答案
        rl.setBackgroundResource(R.color.white);
        tv.setTextColor(getResources().getColor(R.color.main_color));
        break;
      default:
        rl.setBackgroundResource(R.drawable.btn_selected);
        tv.setTextColor(getResources().getColor(R.color.black));
        break;

    }
  }

}
