/*
 * Shows one matching question from the shared DataManager.Instance().mFillInBlankList, at the list
 * position that newInstance stores in the fragment arguments, with up to eight option rows
 * lettered A to H. onCreateView binds the views, then setView fills in the answers, explanation
 * and option texts, and only after that does addListener attach the click handlers. Tapping an
 * option writes the letter and option text into the shared list entry and recolours the learner's
 * answer. It then repaints every option row from the answers of all entries and asks the hosting
 * MatchingDetail to refresh through setSentenceInfo. The answer and analysis buttons toggle panels
 * tracked by two int flags, with the analysis gated on VIP status, and the course button opens a
 * course or web page taken from saved config.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti;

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
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.DialogThridUtils;

/**
 * Each instance is tied to one list position, but the answers live in DataManager's shared list,
 * so an option picked on another question's page shows here as taken the next time setAllBtnStatus
 * runs.
 */
public class MatchingFragment extends Fragment {

    /**
     * The handlers and setView read the literal "indexId" rather than this constant, so the two
     * must stay equal for the lookups to find the stored index.
     */
    public static final String KEY = "indexId";
    public String shareTitle = "";
    public String myCurrentAnswer = "";
    private static int paragraph_length;
    private TextView tv_number,tv_answer,tv_my_answer,tv_explain,tv_rig_answer,tv_pm_question;
    private LinearLayout ll_pm_answer,ll_pm_answer_btn,ll_pm_analysis,ll_pm_analysis_btn,ll_pm_course_btn,ll_rig_answer,option_card;
    LinearLayout mDragImageView;
    TextView mTextView;
    /**
     * Static, so all instances share it and it holds the index passed to the most recent
     * newInstance call; setAnswerInfo's parameter of the same name shadows it.
     */
    private static int nIndex = -1;
    /**
     * Assigned from the container in onCreateView; the option handlers cast it to MatchingDetail,
     * so the host must be that activity or the cast throws ClassCastException.
     */
    private Context mContext;
    private ImageView btn_answer_img,btn_explain_img;
    private TextView tv_a_op,tv_b_op,tv_c_op,tv_d_op,tv_e_op,tv_f_op,tv_g_op,tv_h_op;
    /**
     * Clickable option rows; setAnswerInfo hides the rows whose option index is past the end of
     * the entry's option array.
     */
    private RelativeLayout a_op,b_op,c_op,d_op,e_op,f_op,g_op,h_op;
    /**
     * Small labels that show the questionId of another entry whose answer uses this option;
     * setBtnStatus draws them white on white when the option is free.
     */
    private TextView tv_a_num,tv_b_num,tv_c_num,tv_d_num,tv_e_num,tv_f_num,tv_g_num,tv_h_num;

    private int num_flag =0;
    /**
     * 0 while the answer panel is closed, 1 while it is open; the answer and analysis handlers
     * read and update it.
     */
    private int answer_flag =0;
    /**
     * 0 while the analysis panels are closed, 1 while open; when it is 1 the answer panel is open
     * as well, because opening the analysis shows both.
     */
    private int analysis_flag =0;
    private int op_card_flag = 0;
    private boolean first = true;
    private int option_btn_is_selected=0;
    /**
     * Re-read from the arguments at every use instead of being trusted from an earlier call; -1
     * means the argument was missing, and the code then skips the data lookups.
     */
    private int mIndexId =0;

    /**
     * Records A as this question's answer; the seven handlers below differ only in the letter and
     * the option text they copy.
     */
    private View.OnClickListener AOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle args = getArguments();
            if (args != null) {
                // A missing argument yields -1 and the click is ignored, so a fragment not built
                // through newInstance never writes into the list.
                mIndexId = args.getInt("indexId", -1);
                if(mIndexId!=-1){
                    // Writes into the shared entry, not a local copy, so other pages and
                    // setAllBtnStatus see the choice straight away.
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "A";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_a_op.getText().toString();
                    // Compares letters, e.g. answer "C" against the new "A" gives red; answer must
                    // be non-null or equals throws NullPointerException.
                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    // Repaints this page's rows from the updated list first, then the line that
                    // follows hands the same index to the host activity so it can refresh its own
                    // view of the sentence.
                    setAllBtnStatus();
                    ((MatchingDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };


    /**
     * Same flow as the A handler, storing "B" and the B row's text.
     */
    private View.OnClickListener BOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt("indexId", -1);
                if(mIndexId!=-1){
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "B";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_b_op.getText().toString();
                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail)mContext).setSentenceInfo(mIndexId);

                }
            }
        }
    };

    /**
     * Same flow as the A handler, storing "C" and the C row's text.
     */
    private View.OnClickListener COptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt("indexId", -1);
                if(mIndexId!=-1){
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "C";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_c_op.getText().toString();
                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };

    /**
     * Same flow as the A handler, storing "D" and the D row's text.
     */
    private View.OnClickListener DOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt("indexId", -1);
                if(mIndexId!=-1){
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "D";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_d_op.getText().toString();
                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail)mContext).setSentenceInfo(mIndexId);
                }

            }
        }
    };

    /**
     * Same flow as the A handler, storing "E" and the E row's text.
     */
    private View.OnClickListener EOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt("indexId", -1);
                if(mIndexId!=-1){
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "E";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_e_op.getText().toString();
                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };

    /**
     * Same flow as the A handler, storing "F" and the F row's text.
     */
    private View.OnClickListener FOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt("indexId", -1);
                if(mIndexId!=-1){
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "F";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_f_op.getText().toString();
                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };

    /**
     * Same flow as the A handler, storing "G" and the G row's text.
     */
    private View.OnClickListener GOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt("indexId", -1);
                if(mIndexId!=-1){
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "G";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_g_op.getText().toString();
                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };

    /**
     * Same flow as the A handler, storing "H" and the H row's text.
     */
    private View.OnClickListener HOptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle args = getArguments();
            if (args != null) {
                mIndexId = args.getInt("indexId", -1);
                if(mIndexId!=-1){
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer = "H";
                    DataManager.Instance().mFillInBlankList.get(mIndexId).myanswerword = tv_h_op.getText().toString();
                    if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                        tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                    }else{
                        tv_my_answer.setTextColor(Color.RED);
                    }
                    tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                    setAllBtnStatus();
                    ((MatchingDetail)mContext).setSentenceInfo(mIndexId);
                }
            }
        }
    };


    /**
     * Factory that stores the list index in the arguments Bundle, so the index survives fragment
     * re-creation by the framework; indexId must be a valid position in mFillInBlankList.
     */
    public static MatchingFragment newInstance(int indexId) {
        MatchingFragment fillBlankFragment = new MatchingFragment();
        Bundle args = new Bundle();
        args.putInt(KEY, indexId);
        // Also overwrites the shared static, so after creating pages 0, 1 and 2 in that order
        // nIndex is 2 for every instance.
        nIndex = indexId;
        fillBlankFragment.setArguments(args);
        return fillBlankFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Takes the context from the parent view; the option handlers later cast this context to
        // MatchingDetail.
        mContext = container.getContext();
        // Inflated without a parent, so the root's layout_ attributes are not applied; the
        // framework attaches the returned view itself.
        View view = View.inflate(mContext, R.layout.fragment_kaoyan_matching_blank, null);
        // Every later lookup searches under this LinearLayout, so the ids below must sit inside it
        // in the layout.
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
        tv_rig_answer = (TextView)mDragImageView.findViewById(R.id.tv_rig_answer);
        a_op =(RelativeLayout)mDragImageView.findViewById(R.id.a_op);
        b_op =(RelativeLayout)mDragImageView.findViewById(R.id.b_op);
        c_op =(RelativeLayout)mDragImageView.findViewById(R.id.c_op);
        d_op =(RelativeLayout)mDragImageView.findViewById(R.id.d_op);
        e_op =(RelativeLayout)mDragImageView.findViewById(R.id.e_op);
        f_op =(RelativeLayout)mDragImageView.findViewById(R.id.f_op);
        g_op =(RelativeLayout)mDragImageView.findViewById(R.id.g_op);
        h_op =(RelativeLayout)mDragImageView.findViewById(R.id.h_op);
        tv_a_op =(TextView)mDragImageView.findViewById(R.id.tv_a_op);
        tv_b_op =(TextView)mDragImageView.findViewById(R.id.tv_b_op);
        tv_c_op =(TextView)mDragImageView.findViewById(R.id.tv_c_op);
        tv_d_op =(TextView)mDragImageView.findViewById(R.id.tv_d_op);
        tv_e_op =(TextView)mDragImageView.findViewById(R.id.tv_e_op);
        tv_f_op =(TextView)mDragImageView.findViewById(R.id.tv_f_op);
        tv_g_op =(TextView)mDragImageView.findViewById(R.id.tv_g_op);
        tv_h_op =(TextView)mDragImageView.findViewById(R.id.tv_h_op);
        tv_a_num = (TextView)mDragImageView.findViewById(R.id.tv_a_num);
        tv_b_num = (TextView)mDragImageView.findViewById(R.id.tv_b_num);
        tv_c_num = (TextView)mDragImageView.findViewById(R.id.tv_c_num);
        tv_d_num = (TextView)mDragImageView.findViewById(R.id.tv_d_num);
        tv_e_num = (TextView)mDragImageView.findViewById(R.id.tv_e_num);
        tv_f_num = (TextView)mDragImageView.findViewById(R.id.tv_f_num);
        tv_g_num = (TextView)mDragImageView.findViewById(R.id.tv_g_num);
        tv_h_num = (TextView)mDragImageView.findViewById(R.id.tv_h_num);
        option_card = (LinearLayout)mDragImageView.findViewById(R.id.option_card);
        btn_answer_img = (ImageView)mDragImageView.findViewById(R.id.btn_answer_img);
        btn_explain_img = (ImageView)mDragImageView.findViewById(R.id.btn_explain_img);
        // setView needs every view above already bound, and addListener runs last so no click can
        // arrive before the rows are filled.
        setView();
        addListener();
        return view;
    }


    /**
     * Fills each option row with its letter and trimmed text, e.g. option[2] " depend " becomes
     * "C.depend", and hides rows beyond the array; five options show A to E and hide F, G and H.
     */
    public void setAnswerInfo(int nIndex){
        // Only A to D get a bare letter as a starting label; E to H keep their previous text until
        // the checks below overwrite or hide them.
        tv_a_op.setText("A."); tv_b_op.setText("B."); tv_c_op.setText("C."); tv_d_op.setText("D.");
        // Each check uses array length, so option[k] is read only when length > k and no index can
        // fall outside the array.
        if(DataManager.Instance().mFillInBlankList.get(nIndex).option.length>0){
            tv_a_op.setText("A."+ DataManager.Instance().mFillInBlankList.get(nIndex).option[0].trim());
        }else{
            a_op.setVisibility(View.GONE);
        }

        if(DataManager.Instance().mFillInBlankList.get(nIndex).option.length>1){
            tv_b_op.setText("B."+ DataManager.Instance().mFillInBlankList.get(nIndex).option[1].trim());
        }else{
            b_op.setVisibility(View.GONE);
        }

        if(DataManager.Instance().mFillInBlankList.get(nIndex).option.length>2){
            tv_c_op.setText("C."+ DataManager.Instance().mFillInBlankList.get(nIndex).option[2].trim());
        }else{
            c_op.setVisibility(View.GONE);
        }

        if(DataManager.Instance().mFillInBlankList.get(nIndex).option.length>3){
            tv_d_op.setText("D."+ DataManager.Instance().mFillInBlankList.get(nIndex).option[3].trim());
        }else{
            d_op.setVisibility(View.GONE);
        }

        if(DataManager.Instance().mFillInBlankList.get(nIndex).option.length>4){
            tv_e_op.setText("E."+ DataManager.Instance().mFillInBlankList.get(nIndex).option[4].trim());
        }else{
            e_op.setVisibility(View.GONE);
        }

        if(DataManager.Instance().mFillInBlankList.get(nIndex).option.length>5){
            tv_f_op.setText("F."+ DataManager.Instance().mFillInBlankList.get(nIndex).option[5].trim());
        }else{
            f_op.setVisibility(View.GONE);
        }

        if(DataManager.Instance().mFillInBlankList.get(nIndex).option.length>6){
            tv_g_op.setText("G."+ DataManager.Instance().mFillInBlankList.get(nIndex).option[6].trim());
        }else{
            g_op.setVisibility(View.GONE);
        }

        if(DataManager.Instance().mFillInBlankList.get(nIndex).option.length>7){
            // H is the one row this method sets back to VISIBLE before filling it; the other rows
            // are only ever hidden here.
            h_op.setVisibility(View.VISIBLE);
            tv_h_op.setText("H."+ DataManager.Instance().mFillInBlankList.get(nIndex).option[7].trim());
        }else{
            h_op.setVisibility(View.GONE);
        }
    }

    /**
     * Paints a single TextView for state 0, 1 or 2; the RelativeLayout overload further down is
     * the one the option rows use.
     */
    public void setBtnStatus(TextView tv,int status){
        switch(status){
            case 0://未选中
                tv.setBackgroundResource(R.drawable.btn_selected);
                tv.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1://选中
                tv.setBackgroundResource(R.drawable.select_op_bg);
                tv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2://当前选中
                tv.setBackgroundResource(R.drawable.current_op_bg);
                tv.setTextColor(getResources().getColor(R.color.white));
                break;
            // Any other status value gets the same look as state 0.
            default:
                tv.setBackgroundResource(R.drawable.btn_selected);
                tv.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * Resets the option rows and button icons to their closed look, then fills in the question
     * data and finally repaints the rows from the shared answers.
     */
    public void setView(){
        // These white backgrounds are a baseline only; setAllBtnStatus at the end sets each row
        // again from the answers.
        a_op.setBackgroundResource(R.color.white);
        b_op.setBackgroundResource(R.color.white);
        c_op.setBackgroundResource(R.color.white);
        d_op.setBackgroundResource(R.color.white);
        e_op.setBackgroundResource(R.color.white);
        f_op.setBackgroundResource(R.color.white);
        g_op.setBackgroundResource(R.color.white);
        h_op.setBackgroundResource(R.color.white);
        // Shows the closed icons for both panel buttons; the flags start at 0 on a new instance,
        // matching these icons.
        btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
        btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
        Bundle args = getArguments();
        if(args!=null){
            mIndexId = args.getInt("indexId", -1);
            if(mIndexId!=-1){
                // Each "++" in the explanation becomes two line-break pairs before Html.fromHtml
                // renders the markup, so "x++y" shows x and y separated by blank lines.
                tv_explain.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(mIndexId).explain.replace("++","<br></br><br></br>")));
                tv_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).answer);
                // Same colouring as in the option handlers: green when the stored letter matches
                // the key, red otherwise, including when no answer is stored yet.
                if(DataManager.Instance().mFillInBlankList.get(mIndexId).answer.equals(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer)){
                    tv_my_answer.setTextColor(getResources().getColor(R.color.green));
                }else{
                    tv_my_answer.setTextColor(Color.RED);
                }
                tv_my_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).myanswer);
                // 1 + mIndexId is added as ints before the string join, so index 4 shows "5." and
                // not "14.".
                tv_number.setText(1 + mIndexId +".");
                tv_rig_answer.setText(DataManager.Instance().mFillInBlankList.get(mIndexId).explain_answer);
                // Option texts are set after the answer fields, and their rows are coloured
                // afterwards by setAllBtnStatus.
                setAnswerInfo(mIndexId);
            }
        }
        // Runs even when the arguments are missing; in that case only its reset step happens.
        setAllBtnStatus();
    }

    /**
     * Wires all click handlers; call only after the views are bound, which onCreateView ensures.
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
        // Toggles the answer panel; the icon and answer_flag always change together so the next
        // click reads the right state.
        ll_pm_answer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed to open: shows only the answer panel and leaves the analysis panels as
                // they are.
                if(answer_flag==0){
                    ll_pm_answer.setVisibility(View.VISIBLE);
                    btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                    answer_flag =1;
                }else{
                    // With the analysis closed, closing the answer touches only the answer panel
                    // and its icon.
                    if(analysis_flag==0){
                        ll_pm_answer.setVisibility(View.GONE);
                        btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                        answer_flag =0;
                    }else{
                        // With the analysis open, closing the answer also closes the analysis and
                        // right-answer panels and clears both flags, so no analysis stays shown
                        // without its answer.
                        answer_flag=0;
                        ll_pm_answer.setVisibility(View.GONE);
                        ll_pm_analysis.setVisibility(View.GONE);
                        ll_rig_answer.setVisibility(View.GONE);
                        btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
                        btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                        analysis_flag =0;
                    }
                }
            }
        });
        // Opens the answer, analysis and right-answer panels together for VIP users; a second
        // click closes all three.
        ll_pm_analysis_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(analysis_flag==0){
                    // Only a value of exactly 1 counts as VIP; any other value shows the upgrade
                    // dialog and leaves both flags and all panels unchanged.
                    if(SettingConfig.Instance(mContext).isVip()==1){
                        ll_pm_answer.setVisibility(View.VISIBLE);
                        ll_pm_analysis.setVisibility(View.VISIBLE);
                        ll_rig_answer.setVisibility(View.VISIBLE);
                        btn_answer_img.setBackgroundResource(R.drawable.right_answer_selected_bg);
                        btn_explain_img.setBackgroundResource(R.drawable.img_explain_o);
                        analysis_flag =1;
                    }else{
                        // Non-VIP path: analysis_flag stays 0, so the next click runs this VIP
                        // check again.
                        DialogThridUtils.showVipWindowDialog("MatchingFragment","完型填空选项",mContext,true,true);
                    }
                }else{
                    // Closing the analysis hides the answer panel as well and clears answer_flag.
                    ll_pm_answer.setVisibility(View.GONE);
                    ll_pm_analysis.setVisibility(View.GONE);
                    ll_rig_answer.setVisibility(View.GONE);
                    btn_explain_img.setBackgroundResource(R.drawable.img_analysis_w);
                    btn_answer_img.setBackgroundResource(R.drawable.img_answer_w);
                    analysis_flag =0;
                    answer_flag =0;
                }
            }
        });
        // Delegates to toClassDetils, which picks the destination from saved config values.
        ll_pm_course_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
    }

    /**
     * Only forwards to the superclass; all setup already happens in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Opens either a course detail screen or a web page, depending on the saved adChickPicUrl
     * value.
     */
    private void toClassDetils() {
        // When the host is a ListeningQuestionDetail it gets its ViewToActivity call first; the
        // page is still opened afterwards by the steps below.
        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }
        // Both values come from ConfigManager storage under the keys shown; contains and length
        // below need a non-null string.
        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        // A URL containing "classid" always takes the course branch, and if myclassInfoResponse is
        // null nothing opens at all.
        if (adChickPicUrl.contains("classid")) {//如果是课程，转课程详情
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // NEW_TASK is set because the launch goes through mContext.startActivity rather
                // than the fragment's own startActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo userCountInfo = new UserCountInfo();
                // Prefixing "" turns the page code and name into strings, whatever type they have
                // in DataManager.
                userCountInfo.from_page_code = "" + DataManager.Instance().PageAdapter;
                userCountInfo.from_page_name = "" + DataManager.Instance().PageAdapterName;
                intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
                mContext.startActivity(intent);
            }
        } else if (adChickPicUrl.length() > 5) {//否则用AllAppActivity打开网页
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.putExtra("url", adChickPicUrl);
            intent.putExtra("title", adTitle);
            if (!adChickPicUrl.equals("")) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Repaints all eight rows from the answers held in the whole shared list, marking this
     * question's own choice and the options other questions have taken.
     */
    public void setAllBtnStatus(){
        // Before onCreateView the views are unbound, so an early call, for example from the host,
        // does nothing instead of throwing.
        if(tv_a_op!=null){
            // Clears all rows to state 0 first, so an option released by a changed answer loses
            // its mark.
            setBtnStatus(a_op,0,tv_a_op, tv_a_num);
            setBtnStatus(b_op,0,tv_b_op, tv_b_num);
            setBtnStatus(c_op,0,tv_c_op, tv_c_num);
            setBtnStatus(d_op,0,tv_d_op, tv_d_num);
            setBtnStatus(e_op,0,tv_e_op, tv_e_num);
            setBtnStatus(f_op,0,tv_f_op, tv_f_num);
            setBtnStatus(g_op,0,tv_g_op, tv_g_num);
            setBtnStatus(h_op,0,tv_h_op, tv_h_num);
            Bundle args = getArguments();
            if(args!=null){
                mIndexId = args.getInt("indexId", -1);
                // Example: if entry 0 holds "C" with questionId 36 and this page is entry 1
                // holding "A", row C gets state 1 with label 36 and row A gets state 2; when two
                // entries hold the same letter, the later entry in list order decides that row.
                for (int i = 0; i <DataManager.Instance().mFillInBlankList.size() ; i++) {
                    FillInBlank fillInBlank = DataManager.Instance().mFillInBlankList.get(i);
                    String myanswer = fillInBlank.myanswer;
                    // Each entry needs a non-null myanswer, since a switch on a null String throws
                    // NullPointerException; values other than A to H match no case and leave the
                    // rows alone.
                    switch(myanswer){
                            case "A":
                                // This page's own choice gets state 2 with no number label.
                                if(i ==mIndexId){
                                    setBtnStatus(a_op, 2, tv_a_op, tv_a_num);
                                }else{
                                    setBtnStatus(a_op , 1, tv_a_op, tv_a_num);
                                    // Another question's choice shows that entry's questionId on
                                    // the option's label, e.g. 36 shows "36".
                                    tv_a_num.setText(""+(fillInBlank.questionId));
                                    tv_a_num.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "B":
                                if(i ==mIndexId){
                                    setBtnStatus(b_op, 2, tv_b_op, tv_b_num);
                                }else{
                                    setBtnStatus(b_op, 1, tv_b_op, tv_b_num);
                                    tv_b_num.setText(""+(fillInBlank.questionId));
                                    tv_b_num.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "C":
                                if(i ==mIndexId){
                                    setBtnStatus(c_op, 2, tv_c_op, tv_c_num);
                                }else{
                                    setBtnStatus(c_op, 1, tv_c_op, tv_c_num);
                                    tv_c_num.setText(""+(fillInBlank.questionId));
                                    tv_c_num.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "D":
                            if(i ==mIndexId){
                                setBtnStatus(d_op, 2, tv_d_op, tv_d_num);
                            }else{
                                setBtnStatus(d_op, 1, tv_d_op, tv_d_num);
                                tv_d_num.setText(""+(fillInBlank.questionId));
                                tv_d_num.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "E":
                            if(i ==mIndexId){
                                setBtnStatus(e_op, 2, tv_e_op, tv_e_num);
                            }else{
                                setBtnStatus(e_op, 1, tv_e_op, tv_e_num);
                                tv_e_num.setText(""+(fillInBlank.questionId));
                                tv_e_num.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "F":
                            if(i ==mIndexId){
                                setBtnStatus(f_op, 2, tv_f_op, tv_f_num);
                            }else{
                                setBtnStatus(f_op, 1, tv_f_op, tv_f_num);
                                tv_f_num.setText(""+(fillInBlank.questionId));
                                tv_f_num.setVisibility(View.VISIBLE);
                            }
                                break;
                            case "G":
                            if(i ==mIndexId){
                                setBtnStatus(g_op, 2, tv_g_op, tv_g_num);
                            }else{
                                setBtnStatus(g_op, 1, tv_g_op, tv_g_num);
                                tv_g_num.setText(""+(fillInBlank.questionId));
                                tv_g_num.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "H":
                        if(i ==mIndexId){
                            setBtnStatus(h_op, 2, tv_h_op, tv_h_num);
                        }else{
                            setBtnStatus(h_op, 1, tv_h_op, tv_h_num);
                            tv_h_num.setText(""+(fillInBlank.questionId));
                            tv_h_num.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        }
    }

    //选项1选中 2当前选中 0可点
    public void setBtnStatus(RelativeLayout rl,int status,TextView tv,TextView tv_num){
        // Paints a whole option row: 0 is free, 1 is taken by another question, and 2 is this
        // question's current choice; the row, text and number label change together.
        switch(status){
            case 0://未选中
                rl.setBackgroundResource(R.color.white);
                tv.setTextColor(getResources().getColor(R.color.black));
                tv.setBackgroundResource(R.color.white);
                tv_num.setBackgroundResource(R.color.white);
                // The number is white on white in the free state, so a label made visible earlier
                // shows no readable number.
                tv_num.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1://选中
                rl.setBackgroundResource(R.drawable.a_m_bg);
                tv.setBackgroundResource(R.drawable.a_m_bg);
                tv.setTextColor(getResources().getColor(R.color.black));
                // Taken state: the label gets its own background with white text, so the other
                // question's number can be read.
                tv_num.setBackgroundResource(R.drawable.a_ms_bg);
                tv_num.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2://当前选中
                rl.setBackgroundResource(R.color.white);
                tv.setBackgroundResource(R.color.white);
                // Current choice keeps a white background and marks the option only by the
                // main_color text, with its number label drawn white on white.
                tv.setTextColor(getResources().getColor(R.color.main_color));
                tv_num.setBackgroundResource(R.color.white);
                tv_num.setTextColor(getResources().getColor(R.color.white));
                break;
            // Unknown status values fall back to the free look of state 0.
            default:
                rl.setBackgroundResource(R.color.white);
                tv.setTextColor(getResources().getColor(R.color.black));
                tv.setBackgroundResource(R.color.white);
                tv_num.setBackgroundResource(R.color.white);
                tv_num.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }



}
