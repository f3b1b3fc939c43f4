/*
 * Shows one blank of a cloze exercise whose blanks all share the fifteen lettered options A to O,
 * and records the learner's choice in the shared question list held by DataManager. newInstance
 * stores the blank's index in the fragment arguments. onCreateView binds the views, labels the
 * option rows from the first list entry's options, and calls setView. setView fills this blank's
 * answer, explanation and number, repaints every row through setAllBtnStatus and relabels options
 * through answerOrder; addListener then wires the clicks. Each option click writes its letter and
 * word into the list entry, repaints the rows and passes the index to the host activity through
 * setSentenceInfo. The answer and analysis buttons share the answer_flag and analysis_flag pair to
 * toggle panels, and the course button opens a course or web page chosen by stored ad settings.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.cet6;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import com.telnonix.english.cet4.entity.RFillInBlank;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.DialogThridUtils;

public class FillInBlankFragment extends Fragment  {
    /**
     * 为当前fragment设置参数，这样数据可以在不意外销毁时恢复
     */
    public static final String KEY = "indexId";

    /**
     * Root LinearLayout of the inflated layout. Every other view is looked up inside it rather
     * than in the returned view, so the ids must sit under the fragment_fill_blank element.
     */
    LinearLayout mDragImageView;
    TextView mTextView;
    /**
     * Shows the letter chosen for this blank. It turns green when the letter equals the entry's
     * answer and red otherwise; setView and each option handler both apply this rule.
     */
    private TextView tv_my_answer;
    /**
     * The tv_X_op views hold the label of option X. The tv_X_num views are badges that show the
     * questionId of another blank that picked letter X; setAllBtnStatus hides them all and shows
     * them again as needed.
     */
    private TextView tv_a_op,tv_b_op,tv_c_op,tv_d_op,tv_e_op,tv_f_op,tv_g_op,tv_h_op,tv_i_op,tv_j_op,tv_k_op,tv_l_op,tv_m_op,tv_n_op,tv_o_op,tv_pm_question,
    tv_answer,tv_rig_answer,tv_explain,tv_number,tv_a_num,tv_b_num,tv_c_num,tv_d_num,tv_e_num,tv_f_num,tv_g_num,tv_h_num,tv_i_num,
    tv_j_num,tv_k_num,tv_l_num,tv_m_num,tv_n_num,tv_o_num;
    private TextView tv_26,tv_27,tv_28,tv_29,tv_30,tv_31,tv_32,tv_33,tv_34,tv_35;
    /**
     * Clickable rows paired by letter with tv_X_op. The row background and the label colour
     * together show the row state that setAllBtnStatus gives them.
     */
    private RelativeLayout a_op,b_op,c_op,d_op,e_op,f_op,g_op,h_op,i_op,j_op,k_op,l_op,m_op,n_op,o_op;
    /**
     * ll_pm_answer, ll_pm_analysis and ll_rig_answer are panels whose visibility the two buttons
     * toggle. The views ending in _btn are the click targets wired in addListener.
     */
    private LinearLayout option_card,ll_pm_answer,ll_pm_analysis,ll_pm_answer_btn,
            ll_pm_analysis_btn,ll_pm_course_btn,ll_rig_answer;
    /**
     * Icons swapped between plain and selected drawables so that they follow which panels the
     * buttons have opened.
     */
    private ImageView btn_answer_img,btn_explain_img;

    /**
     * Taken from the container in onCreateView. The click handlers cast it to FillINBlankDetail
     * and toClassDetils tests it for ListeningQuestionDetail, so it is expected to be the hosting
     * activity.
     */
    private Context mContext;
    public String shareTitle = "";


    /**
     * answer_flag and analysis_flag are 1 while their panel is shown. From (0,0) the answer button
     * goes to (1,0) and back again. The analysis button, for a logged-in VIP user, goes to (1,1),
     * and from there the answer button closes everything back to (0,0).
     */
    private int num_flag = 0, answer_flag = 0,analysis_flag = 0, op_card_flag = 0;
    private static int paragraph_length;
    private boolean first = true;

    private int option_btn_is_selected = 0;
    /**
     * Cached index that is reloaded from the arguments in setView, in setAllBtnStatus and at the
     * start of each option click, so every use sees the current argument value.
     */
    private int mIndexId = 0;

    /**
     * Pass the zero-based position of the blank in mFillInBlankList. For example, index 0 is shown
     * as number 26 and index 9 as number 35 by setView.
     */
    public static FillInBlankFragment newInstance(int indexId){
        FillInBlankFragment mFillInBlankFragment = new FillInBlankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY,indexId);
        mFillInBlankFragment.setArguments(bundle);
        return mFillInBlankFragment;
    }
    public RFillInBlank sectionrfillInBlank;
    public String myCurrentAnswer = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container.getContext() throws NullPointerException when the fragment is added without a
        // container view, so this fragment must be placed inside a layout container.
        mContext = container.getContext();
        // View.inflate with a null root returns a detached view and ignores the layout_*
        // attributes on the XML root. The framework attaches the view after onCreateView returns
        // it.
        View view = View.inflate(mContext, R.layout.fragment_fill_blank, null);
        mDragImageView = (LinearLayout) view.findViewById(R.id.fragment_fill_blank);

        ll_pm_answer = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_answer);
        ll_pm_answer_btn = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_anwser_btn);
        ll_pm_analysis = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_analysis);
        ll_pm_analysis_btn = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_analysis_btn);
        ll_pm_course_btn = (LinearLayout) mDragImageView.findViewById(R.id.ll_pm_course_btn);
        ll_rig_answer = (LinearLayout) mDragImageView.findViewById(R.id.ll_rig_answer);



        tv_pm_question = (TextView) mDragImageView.findViewById(R.id.tv_pm_question36);
        tv_answer = (TextView) mDragImageView.findViewById(R.id.tv_answer);
        tv_explain = (TextView) mDragImageView.findViewById(R.id.tv_explain);
        tv_my_answer = (TextView) mDragImageView.findViewById(R.id.tv_my_answer);
        tv_number = (TextView) mDragImageView.findViewById(R.id.tv_number);
        tv_rig_answer = (TextView) mDragImageView.findViewById(R.id.tv_rig_answer);
        a_op = (RelativeLayout) mDragImageView.findViewById(R.id.a_op);
        b_op = (RelativeLayout) mDragImageView.findViewById(R.id.b_op);
        c_op = (RelativeLayout) mDragImageView.findViewById(R.id.c_op);
        d_op = (RelativeLayout) mDragImageView.findViewById(R.id.d_op);
        e_op = (RelativeLayout) mDragImageView.findViewById(R.id.e_op);
        f_op = (RelativeLayout) mDragImageView.findViewById(R.id.f_op);
        g_op = (RelativeLayout) mDragImageView.findViewById(R.id.g_op);
        h_op = (RelativeLayout) mDragImageView.findViewById(R.id.h_op);
        i_op = (RelativeLayout) mDragImageView.findViewById(R.id.i_op);
        j_op = (RelativeLayout) mDragImageView.findViewById(R.id.j_op);
        k_op = (RelativeLayout) mDragImageView.findViewById(R.id.k_op);
        l_op = (RelativeLayout) mDragImageView.findViewById(R.id.l_op);
        m_op = (RelativeLayout) mDragImageView.findViewById(R.id.m_op);
        n_op = (RelativeLayout) mDragImageView.findViewById(R.id.n_op);
        o_op = (RelativeLayout) mDragImageView.findViewById(R.id.o_op);

        tv_a_op = (TextView) mDragImageView.findViewById(R.id.tv_a_op);
        tv_b_op = (TextView) mDragImageView.findViewById(R.id.tv_b_op);
        tv_c_op = (TextView) mDragImageView.findViewById(R.id.tv_c_op);
        tv_d_op = (TextView) mDragImageView.findViewById(R.id.tv_d_op);
        tv_e_op = (TextView) mDragImageView.findViewById(R.id.tv_e_op);
        tv_f_op = (TextView) mDragImageView.findViewById(R.id.tv_f_op);
        tv_g_op = (TextView) mDragImageView.findViewById(R.id.tv_g_op);
        tv_h_op = (TextView) mDragImageView.findViewById(R.id.tv_h_op);
        tv_i_op = (TextView) mDragImageView.findViewById(R.id.tv_i_op);
        tv_j_op = (TextView) mDragImageView.findViewById(R.id.tv_j_op);
        tv_k_op = (TextView) mDragImageView.findViewById(R.id.tv_k_op);
        tv_l_op = (TextView) mDragImageView.findViewById(R.id.tv_l_op);
        tv_m_op = (TextView) mDragImageView.findViewById(R.id.tv_m_op);
        tv_n_op = (TextView) mDragImageView.findViewById(R.id.tv_n_op);
        tv_o_op = (TextView) mDragImageView.findViewById(R.id.tv_o_op);

        tv_a_num = (TextView) mDragImageView.findViewById(R.id.tv_a_num);
        tv_b_num = (TextView) mDragImageView.findViewById(R.id.tv_b_num);
        tv_c_num = (TextView) mDragImageView.findViewById(R.id.tv_c_num);
        tv_d_num = (TextView) mDragImageView.findViewById(R.id.tv_d_num);
        tv_e_num = (TextView) mDragImageView.findViewById(R.id.tv_e_num);
        tv_f_num = (TextView) mDragImageView.findViewById(R.id.tv_f_num);
        tv_g_num = (TextView) mDragImageView.findViewById(R.id.tv_g_num);
        tv_h_num = (TextView) mDragImageView.findViewById(R.id.tv_h_num);
        tv_i_num = (TextView) mDragImageView.findViewById(R.id.tv_i_num);
        tv_j_num = (TextView) mDragImageView.findViewById(R.id.tv_j_num);
        tv_k_num = (TextView) mDragImageView.findViewById(R.id.tv_k_num);
        tv_l_num = (TextView) mDragImageView.findViewById(R.id.tv_l_num);
        tv_m_num = (TextView) mDragImageView.findViewById(R.id.tv_m_num);
        tv_n_num = (TextView) mDragImageView.findViewById(R.id.tv_n_num);
        tv_o_num = (TextView) mDragImageView.findViewById(R.id.tv_o_num);

        option_card = (LinearLayout) mDragImageView.findViewById(R.id.option_card);

        btn_answer_img = (ImageView) mDragImageView.findViewById(R.id.btn_answer_img);
        btn_explain_img = (ImageView) mDragImageView.findViewById(R.id.btn_explain_img);


        // Labels for every blank come from entry 0 because all blanks share one option list. An
        // empty list throws IndexOutOfBoundsException here, before setView runs.
        String option;
        for(int i=0;i<DataManager.Instance().mFillInBlankList.get(0).option.length;i++){
            option = DataManager.Instance().mFillInBlankList.get(0).option[i];
            // Options without a dot are skipped here. If such an option contains a space,
            // answerOrder can still give it a label later.
            if(option.contains(".")){
                // The dot is escaped because split takes a regular expression, where a bare dot
                // matches any character. The first piece is trimmed to pick the row: " D . absorb"
                // yields "D", so tv_d_op shows the whole untouched string. Letters outside A to O
                // fall to default and leave the row as it was.
                switch (option.split("\\.")[0].trim()) {
                    case "A":
                        tv_a_op.setText(option);
                        break;
                    case "B":
                        tv_b_op.setText(option);
                        break;
                    case "C":
                        tv_c_op.setText(option);
                        break;
                    case "D":
                        tv_d_op.setText(option);
                        break;
                    case "E":
                        tv_e_op.setText(option);
                        break;
                    case "F":
                        tv_f_op.setText(option);
                        break;
                    case "G":
                        tv_g_op.setText(option);
                        break;
                    case "H":
                        tv_h_op.setText(option);
                        break;
                    case "I":
                        tv_i_op.setText(option);
                        break;
                    case "J":
                        tv_j_op.setText(option);
                        break;
                    case "K":
                        tv_k_op.setText(option);
                        break;
                    case "L":
                        tv_l_op.setText(option);
                        break;
                    case "M":
                        tv_m_op.setText(option);
                        break;
                    case "N":
                        tv_n_op.setText(option);
                        break;
                    case "O":
                        tv_o_op.setText(option);
                        break;
                    default:
                        break;
                }
            }
        }

        // setView needs every view bound above, and addListener runs last, so the handlers attach
        // only after the rows have been painted from the shared list.
        setView();
        addListener();
        return view;
    }




    /**
     * 设置按钮样式
     * @param btn_option
     * @param btn_option_status
     **/
    public void setBtnStatus(TextView btn_option, int btn_option_status){
        switch(btn_option_status){
            //1代表已经选中，2正在选中,0未选中
            case 0:
                btn_option.setBackgroundResource(R.drawable.btn_selected);
                btn_option.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                btn_option.setBackgroundResource(R.drawable.select_op_bg);
                btn_option.setTextColor(getResources().getColor(R.color.white));
                break;
            //1代表已经选中，2正在选中,0未选中
            case 2:
               btn_option.setBackgroundResource(R.drawable.current_op_bg);
                btn_option.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                btn_option.setBackgroundResource(R.drawable.btn_selected);
                btn_option.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Rebuilds this fragment's display from the shared list entry, so calling it again after the
     * list changes refreshes the answer, the explanation and the row states.
     */
    public void setView(){
        // Every row goes back to white first. setAllBtnStatus then paints only the rows whose
        // letters some blank has chosen.
        a_op.setBackgroundResource(R.color.white);
        b_op.setBackgroundResource(R.color.white);
        c_op.setBackgroundResource(R.color.white);
        d_op.setBackgroundResource(R.color.white);
        e_op.setBackgroundResource(R.color.white);
        f_op.setBackgroundResource(R.color.white);
        g_op.setBackgroundResource(R.color.white);
        h_op.setBackgroundResource(R.color.white);
        i_op.setBackgroundResource(R.color.white);
        j_op.setBackgroundResource(R.color.white);
        k_op.setBackgroundResource(R.color.white);
        l_op.setBackgroundResource(R.color.white);
        m_op.setBackgroundResource(R.color.white);
        n_op.setBackgroundResource(R.color.white);
        o_op.setBackgroundResource(R.color.white);

        // Only the two icons are reset here; panel visibility and the two flags keep their current
        // values.
        btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
        btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
        // Arguments are null when the fragment was built without newInstance. In that case the
        // answer fields stay empty and only the row repaint below runs.
        Bundle mArguments = getArguments();
        if(mArguments !=null) {
            mIndexId = mArguments.getInt(KEY, -1);
            if (mIndexId != -1) {
                // Each "++" in the stored explanation becomes two pairs of br tags before
                // Html.fromHtml parses the text. So "A++B" is shown as A, then line breaks, then
                // B.
                tv_explain.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(mIndexId).explain.replace("++","<br></br><br></br>")));
                tv_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).answer);

                // answer must be non-null for this call. A myanswer that is still null or empty
                // never equals a letter, so an unanswered blank shows red.
                if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                    tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                } else {
                    tv_my_answer.setTextColor(Color.RED);
                }
                tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                // 26 + mIndexId is added as integers before the "." string is appended. Index 4
                // therefore shows "30." and not "264.".
                tv_number.setText(26 + mIndexId + ".");
                // explain_answer goes into ll_rig_answer, which only the analysis button makes
                // visible.
                tv_rig_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).explain_answer);
            }
        }

        // answerOrder runs after setAllBtnStatus and after the labelling in onCreateView, so its
        // "X、word" labels replace the raw option text wherever an option contains a space.
        setAllBtnStatus();
        answerOrder();
    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Nothing is restored here. The index is read back from the arguments each time it is
        // needed, which is how a recreated fragment finds its blank again.
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Handler for option A. The handlers for B to O repeat these steps with their own letter and
     * TextView: read the index, store the letter and the label text in the shared entry, colour
     * and show the letter, repaint every row, and notify the host activity.
     */
    private View.OnClickListener AOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The index is read from the arguments on every click instead of trusting the cached
            // field. A missing key gives -1 and the click is ignored.
            Bundle mArguments = getArguments();
            if(mArguments !=null) {
                mIndexId = mArguments.getInt(KEY, -1);

                if(mIndexId !=-1) {

                    // The choice is written into the shared list entry, so fragments for the other
                    // blanks see it the next time they repaint. A letter already used by another
                    // blank can still be picked, which leaves two entries holding the same letter.
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "A";
                    // Stores the row's current label. After answerOrder this is the "A、word" form;
                    // for an option without a space it is the raw option text.
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_a_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }

                    // The letter text is replaced and the colour set above is kept, so a later
                    // pick of a wrong letter repaints the text in red.
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    // Repaints all fifteen rows so this pick shows as current. The handler then
                    // casts mContext to FillINBlankDetail and calls setSentenceInfo with the
                    // index; that cast throws ClassCastException in any other host.
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }


            }

        }
    };

    /**
     * Same steps as the A handler, with letter B taken from tv_b_op.
     */
    private View.OnClickListener BOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);


                if(mIndexId !=-1) {
                    // Overwrites any earlier pick for this blank. The row that held the old letter
                    // returns to state 0 on the repaint below, unless another blank also chose it.
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "B";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_b_op.getText().toString();
                    // For example, with answer "K" a click on B stores "B", the comparison fails
                    // and the letter is shown in red.
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }

            }
        }
    };
    /**
     * Same steps as the A handler, with letter C taken from tv_c_op.
     */
    private View.OnClickListener COptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);


                if(mIndexId !=-1) {

                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "C";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_c_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }

            }
        }
    };
    /**
     * Same steps as the A handler, with letter D taken from tv_d_op.
     */
    private View.OnClickListener DOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if(mIndexId !=-1) {

                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "D";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_d_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }

            }
        }
    };
    /**
     * Same steps as the A handler, with letter E taken from tv_e_op.
     */
    private View.OnClickListener EOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if(mIndexId !=-1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "E";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_e_op.getText().toString();

                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }

            }
        }
    };
    /**
     * Same steps as the A handler, with letter F taken from tv_f_op.
     */
    private View.OnClickListener FOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "F";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_f_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, with letter G taken from tv_g_op.
     */
    private View.OnClickListener GOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if(mIndexId !=-1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "G";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_g_op.getText().toString();
                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }

                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail) mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, with letter H taken from tv_h_op.
     */
    private View.OnClickListener HOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if(mIndexId !=-1) {

                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "H";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_h_op.getText().toString();

                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }

                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    private View.OnClickListener IOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "I";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_i_op.getText().toString();

                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }

                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, with letter J taken from tv_j_op.
     */
    private View.OnClickListener JOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "J";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_j_op.getText().toString();

                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }

                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, with letter K taken from tv_k_op.
     */
    private View.OnClickListener KOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "K";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_k_op.getText().toString();

                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }

                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, with letter L taken from tv_l_op.
     */
    private View.OnClickListener LOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "L";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_l_op.getText().toString();

                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }


                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);

                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, with letter M taken from tv_m_op.
     */
    private View.OnClickListener MOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "M";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_m_op.getText().toString();

                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }

                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, with letter N taken from tv_n_op.
     */
    private View.OnClickListener NOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "N";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_n_op.getText().toString();

                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };
    /**
     * Same steps as the A handler, with letter O taken from tv_o_op, the last of the fifteen rows.
     */
    private View.OnClickListener OOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle mArguments = getArguments();
            if(mArguments !=null) {

                mIndexId = mArguments.getInt(KEY, -1);
                if (mIndexId != -1) {
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "O";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_o_op.getText().toString();

                    if (DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)) {
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((FillINBlankDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };

    /**
     * Each row is wired to the handler with its own letter, so swapping a pair here would store
     * the wrong letter for that row. The views must already be bound, which onCreateView ensures
     * by calling this last.
     */
    public void addListener(){

        a_op.setOnClickListener(AOptionOnClickListener);
        b_op.setOnClickListener(BOptionOnClickListener);
        c_op.setOnClickListener(COptionOnClickListener);
        d_op.setOnClickListener(DOptionOnClickListener);
        e_op.setOnClickListener(EOptionOnClickListener);
        f_op.setOnClickListener(FOptionOnClickListener);
        g_op.setOnClickListener(GOptionOnClickListener);
        h_op.setOnClickListener(HOptionOnClickListener);
        i_op.setOnClickListener(IOptionOnClickListener);
        j_op.setOnClickListener(JOptionOnClickListener);
        k_op.setOnClickListener(KOptionOnClickListener);
        l_op.setOnClickListener(LOptionOnClickListener);
        m_op.setOnClickListener(MOptionOnClickListener);
        n_op.setOnClickListener(NOptionOnClickListener);
        o_op.setOnClickListener(OOptionOnClickListener);

        ll_pm_answer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the answer is hidden, this shows the answer panel alone and sets
                // answer_flag. analysis_flag is left as it is.
                if (answer_flag == 0) {
                    ll_pm_answer.setVisibility(View.VISIBLE);
                    btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                    answer_flag = 1;
                }else if (analysis_flag == 0){
                    ll_pm_answer.setVisibility(View.GONE);
                    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                    answer_flag = 0;
                }else{
                    answer_flag = 0;
                    ll_pm_answer.setVisibility(View.GONE);
                    ll_pm_analysis.setVisibility(View.GONE);
                    ll_rig_answer.setVisibility(View.GONE);
                    btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
                    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                    analysis_flag = 0;
                }
            }
        });
        ll_pm_analysis_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While analysis_flag is 1 this button does nothing, so the analysis is closed
                // through the answer button.
                if (analysis_flag == 0) {
                    // Checks login first and then VIP status. Only isVip() returning exactly 1
                    // opens the answer, analysis and right-answer panels together and sets both
                    // flags.
                    if(AccountManager.Instace( mContext).checkUserLogin()) {
                        if(SettingConfig.Instance(mContext).isVip()==1) {
                            ll_pm_answer.setVisibility(View.VISIBLE);
                            ll_pm_analysis.setVisibility(View.VISIBLE);
                            ll_rig_answer.setVisibility(View.VISIBLE);
                            btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                            btn_explain_img.setBackgroundResource(R.drawable.img_explain_o);
                            answer_flag = 1;
                            analysis_flag = 1;
                        }else{
                            // A logged-in user without VIP status gets the VIP dialog, and the
                            // panels and flags stay unchanged.
                            DialogThridUtils.showVipWindowDialog("FillInBlankDetail", "完型填空详情", mContext, true, true);
                        }
                    } else {

                        // When no user is logged in, all three panels are hidden and both icons
                        // reset. Only analysis_flag is cleared; answer_flag keeps its value.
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

        /**
         * 课程详情按钮点击事件
         */
        ll_pm_course_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All of the routing is done in toClassDetils.
                toClassDetils();
            }
        });
    }

    /**
     * 根据广告位配置跳转到课程详情页或网页
     */
    private void toClassDetils(){
        // When the host is a ListeningQuestionDetail, its ViewToActivity runs first, and the
        // routing below still follows.
        if(mContext instanceof ListeningQuestionDetail){
            ((ListeningQuestionDetail)mContext).ViewToActivity();
        }

        // The stored ad URL decides the target and the stored title is passed to the web page.
        // Both are read fresh from ConfigManager on each click.
        String adUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        // A URL containing "classid" goes to the course page, but only once myclassInfoResponse
        // has been loaded into DataManager. Otherwise the click does nothing.
        if (adUrl.contains("classid")) {
            if(DataManager.Instance().myclassInfoResponse!=null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);

                // FLAG_ACTIVITY_NEW_TASK lets startActivity launch from the plain context held in
                // mContext.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo mUserCountInfo = new UserCountInfo();
                // Prefixing "" turns the page fields into strings. A null field becomes the text
                // "null" rather than a missing extra.
                mUserCountInfo.from_page_code = "" + DataManager.Instance().PageAdapter;
                mUserCountInfo.from_page_name = "" + DataManager.Instance().PageAdapterName;
                intent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);

                // Fixed origin markers sent along with the course info for the course page to
                // read.
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
                mContext.startActivity(intent);
            }
        } else  if(adUrl.length()>5){
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.putExtra("url", adUrl);
            intent.putExtra("title", adTitle);
            if (!adUrl.equals("")) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Repaints all fifteen rows and badges from the choices of every blank in the shared list, not
     * only this one. The option handlers and setView both call it after a change.
     */
    public void setAllBtnStatus(){
        // Before onCreateView has bound the views, tv_a_op is null and the method returns at once,
        // so it can be called early without effect.
        if(tv_a_op==null)
            return;
        // Every row starts in state 0, white with black text. The loop below then paints only the
        // letters that some entry has chosen.
        setBtnStatus(a_op, 0,tv_a_op);
        setBtnStatus(b_op, 0,tv_b_op);
        setBtnStatus(c_op, 0,tv_c_op);
        setBtnStatus(d_op, 0,tv_d_op);
        setBtnStatus(e_op, 0,tv_e_op);
        setBtnStatus(f_op, 0,tv_f_op);
        setBtnStatus(g_op, 0,tv_g_op);
        setBtnStatus(h_op, 0,tv_h_op);
        setBtnStatus(i_op, 0,tv_i_op);
        setBtnStatus(j_op, 0,tv_j_op);
        setBtnStatus(k_op, 0,tv_k_op);
        setBtnStatus(l_op, 0,tv_l_op);
        setBtnStatus(m_op, 0,tv_m_op);
        setBtnStatus(n_op, 0,tv_n_op);
        setBtnStatus(o_op, 0,tv_o_op);
        // All fifteen badges are hidden. Only letters taken by blanks other than this one get a
        // badge shown again.
        for (TextView num : new TextView[]{tv_a_num,tv_b_num,tv_c_num,tv_d_num,tv_e_num,tv_f_num,tv_g_num,tv_h_num,tv_i_num,tv_j_num,tv_k_num,tv_l_num,tv_m_num,tv_n_num,tv_o_num}) num.setVisibility(View.GONE);
        Bundle mArguments = getArguments();
        if(mArguments !=null) {
            // An index of -1 never equals a loop position, so every chosen letter is then painted
            // as taken by another blank.
            mIndexId = mArguments.getInt(KEY,-1);

            // Entries are painted in list order, and when two entries share a letter the later one
            // decides that row.
            for(int i=0;i< DataManager.Instance().mFillInBlankList.size();i++) {
                FillInBlank mFillInBlank = DataManager.Instance().mFillInBlankList.get(i);
                // A switch on a null String throws NullPointerException, so every entry's myanswer
                // must be non-null. Empty strings and letters outside A to O match no case and
                // paint nothing.
                switch (mFillInBlank.myanswer){
                    //1代表已经选中，2正在选中,0未选中
                    case "A":
                        // Another blank's pick gets state 1 plus a badge with that blank's
                        // questionId. This blank's pick gets state 2 without touching the badge.
                        // For example, if entries 0 and 3 both hold "B" and this fragment is index
                        // 3, entry 0 sets state 1 and the badge, then entry 3 sets state 2 while
                        // the badge stays visible. At index 0, entry 3 paints last, giving state 1
                        // with entry 3's badge.
                        if (i!=mIndexId) {
                            setBtnStatus(a_op, 1,tv_a_op);

                            // The badge shows the entry's questionId field, not its list position.
                            // Appending "" turns the number into text.
                            tv_a_num.setText(mFillInBlank.questionId+"");
                            tv_a_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(a_op, 2,tv_a_op);
                        break;
                    // Same rule as A: state 1 plus a badge for another blank, or state 2 for this
                    // blank.
                    case "B":
                        if (i!=mIndexId){
                            setBtnStatus(b_op, 1,tv_b_op);

                            tv_b_num.setText(mFillInBlank.questionId+"");
                            tv_b_num.setVisibility(View.VISIBLE);
                        }

                        else
                            setBtnStatus(b_op, 2,tv_b_op);
                        break;
                    case "C":
                        if (i!=mIndexId) {
                            setBtnStatus(c_op, 1,tv_c_op);
                            tv_c_num.setText(mFillInBlank.questionId+"");
                            tv_c_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(c_op, 2,tv_c_op);
                        break;
                    case "D":
                        if (i!=mIndexId) {
                            setBtnStatus(d_op, 1,tv_d_op);
                            tv_d_num.setText(mFillInBlank.questionId+"");
                            tv_d_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(d_op, 2,tv_d_op);
                        break;
                    case "E":
                        if (i!=mIndexId) {
                            setBtnStatus(e_op, 1,tv_e_op);
                            tv_e_num.setText(mFillInBlank.questionId+"");
                            tv_e_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(e_op, 2,tv_e_op);
                        break;
                    case "F":
                        if (i!=mIndexId) {
                            setBtnStatus(f_op, 1,tv_f_op);
                            tv_f_num.setText(mFillInBlank.questionId+"");
                            tv_f_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(f_op, 2,tv_f_op);
                        break;
                    case "G":
                        if (i!=mIndexId) {
                            setBtnStatus(g_op, 1,tv_g_op);
                            tv_g_num.setText(mFillInBlank.questionId+"");
                            tv_g_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(g_op, 2,tv_g_op);
                        break;
                    case "H":
                        if (i!=mIndexId) {
                            setBtnStatus(h_op, 1,tv_h_op);
                            tv_h_num.setText(mFillInBlank.questionId+"");
                            tv_h_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(h_op, 2,tv_h_op);
                        break;
                    case "I":
                        if (i!=mIndexId) {
                            setBtnStatus(i_op, 1,tv_i_op);
                            tv_i_num.setText(mFillInBlank.questionId+"");
                            tv_i_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(i_op, 2,tv_i_op);
                        break;
                    case "J":
                        if (i!=mIndexId) {
                            setBtnStatus(j_op, 1,tv_j_op);
                            tv_j_num.setText(mFillInBlank.questionId+"");
                            tv_j_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(j_op, 2,tv_j_op);
                        break;
                    case "K":
                        if (i!=mIndexId) {
                            setBtnStatus(k_op, 1,tv_k_op);
                            tv_k_num.setText(mFillInBlank.questionId+"");
                            tv_k_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(k_op, 2,tv_k_op);
                        break;
                    case "L":
                        if (i!=mIndexId) {
                            setBtnStatus(l_op, 1,tv_l_op);
                            tv_l_num.setText(mFillInBlank.questionId+"");
                            tv_l_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(l_op, 2,tv_l_op);
                        break;
                    case "M":
                        if (i!=mIndexId) {
                            setBtnStatus(m_op, 1,tv_m_op);
                            tv_m_num.setText(mFillInBlank.questionId+"");
                            tv_m_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(m_op, 2,tv_m_op);
                        break;
                    case "N":
                        if (i!=mIndexId) {
                            setBtnStatus(n_op, 1,tv_n_op);
                            tv_n_num.setText(mFillInBlank.questionId+"");
                            tv_n_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(n_op, 2,tv_n_op);
                        break;
                    // Same rule for the last letter O. An unmatched letter simply falls out of the
                    // switch.
                    case "O":
                        if (i!=mIndexId) {
                            setBtnStatus(o_op, 1,tv_o_op);
                            tv_o_num.setText(mFillInBlank.questionId+"");
                            tv_o_num.setVisibility(View.VISIBLE);
                        }
                        else
                            setBtnStatus(o_op, 2,tv_o_op);
                        break;

                }
            }
        }
    }


    /**
     * Sets the label of the lettered row to the letter, an ideographic comma and the word, for
     * example "D、absorb". Any other letter matches no case and changes nothing. Within this class,
     * answerOrder supplies the arguments.
     */
    public void setOptionText(String option_a_to_o, String option_word){

        switch(option_a_to_o){
            case "A":
                tv_a_op.setText("A、"+option_word);
                break;
            case "B":
                tv_b_op.setText("B、"+option_word);
                break;
            case "C":
                tv_c_op.setText("C、"+option_word);
                break;
            case "D":
                tv_d_op.setText("D、"+option_word);
                break;
            case "E":
                tv_e_op.setText("E、"+option_word);
                break;
            case "F":
                tv_f_op.setText("F、"+option_word);
                break;
            case "G":
                tv_g_op.setText("G、"+option_word);
                break;
            case "H":
                tv_h_op.setText("H、"+option_word);
                break;
            case "I":
                tv_i_op.setText("I、"+option_word);
                break;
            case "J":
                tv_j_op.setText("J、"+option_word);
                break;
            case "K":
                tv_k_op.setText("K、"+option_word);
                break;
            case "L":
                tv_l_op.setText("L、"+option_word);
                break;
            case "M":
                tv_m_op.setText("M、"+option_word);
                break;
            case "N":
                tv_n_op.setText("N、"+option_word);
                break;
            case "O":
                tv_o_op.setText("O、"+option_word);
                break;
        }
    }

    /**
     * Relabels the shared options of entry 0 again, overriding the labels set in onCreateView
     * because setView calls it afterwards. An empty list throws IndexOutOfBoundsException here as
     * well.
     */
    public void answerOrder(){

        String [] temp;
        FillInBlank mFillInBlank = DataManager.Instance().mFillInBlankList.get(0);
        String option;

        for(int i=0;i<mFillInBlank.option.length;i++){//解析选项
            option = mFillInBlank.option[i];
            // An option with a space, such as "C.take off" or "C. take off", is relabelled. The
            // first character picks the slot and everything after the letter and its mark becomes
            // the word, so the view shows "C、take off". An option with no space keeps the text set
            // in onCreateView.
            temp = option.trim().split(" ");
            // At least one space is needed after trimming. The row is chosen from the first
            // character exactly as written, so a lowercase "c" matches no case in setOptionText
            // and the label is left unchanged.
            if(temp.length>1){
                // substring(2) drops the letter and the one character after it, which is why the
                // word is trimmed again before it is passed on.
                setOptionText(temp[0].substring(0,1),option.trim().substring(2).trim());
            }
        }
    }
    /**
     * Row states: 0 is white with black text for a letter nobody chose. 1 is a_bg with gray_normal
     * text for a letter taken by another blank. 2 is white with main_color text for this blank's
     * letter. Any other value gives btn_selected with black text.
     */
    public void setBtnStatus(RelativeLayout layout,int btn_option_status,TextView btn_option){
        switch(btn_option_status){
            //1代表已经选中，2正在选中,0未选中
            case 0:

                layout.setBackgroundResource(R.color.white);
                btn_option.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:

                layout.setBackgroundResource(R.drawable.a_bg);
                btn_option.setTextColor(getResources().getColor(R.color.gray_normal));
                break;
            case 2:
                // Current and unchosen rows share the white background, so only the main_color
                // text marks this blank's pick.
                layout.setBackgroundResource(R.color.white);
                btn_option.setTextColor(getResources().getColor(R.color.main_color));

                break;
            default:

                layout.setBackgroundResource(R.drawable.btn_selected);
                btn_option.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
