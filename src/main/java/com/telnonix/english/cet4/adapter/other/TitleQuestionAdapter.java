/*
 * Binds a list of AnswerAB listening questions to ListView rows. Each row shows the question,
 * options A to D, and buttons for the answer, the explanation, sharing, error reports, a course
 * link, customer contact and a VIP refresh. getView inflates or recycles a row and fills it
 * through the shared viewHolder field with setView and getNormalAnswerString. It then attaches new
 * click listeners that hold that row's AnswerAB and holder. Choosing an option writes MyAnswer
 * back into the caller's answerList, so the next bind redraws the highlight. Most button actions
 * fill the shared mUserCountInfo and pass it to ApplicationUIUtils.setPageStatslog, while
 * GetVipInfo reports its network result through handler, which shows the toast or the VIP dialog.
 */
package com.telnonix.english.cet4.adapter.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.AnswerAB;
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
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.VipInfoRequest;
import com.telnonix.english.cet4.protocol.VipInfoResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TitleQuestionAdapter extends BaseAdapter
{
    /**
     * Used for resources, dialogs, toasts and starting activities; toClassDetils also checks
     * whether it is a ListeningQuestionDetail before calling back into it.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds one DoQuestionCond per entry of answerList at the same index; getView reads it by
     * position, so it must be rebuilt by iniQuestonCondList whenever answerList changes size.
     */
    private ArrayList<DoQuestionCond> questionCondsList;
    /**
     * Holder of the row bound most recently by getView; findView, setView, getNormalAnswerString
     * and setAnswerView all act on whatever holder this points to at the time they are called.
     */
    private ViewHolder viewHolder;
    private GetDeviceInfo getDeviceInfo;
    private ArrayList<TestRecord> testRecordList;
    /**
     * Receives BeginTime and LessonId in the constructor.
     */
    private TestRecord testRecord;
    public String title;
    /**
     * Supplied by the caller and stored without a copy; option clicks write MyAnswer into its
     * elements in place, which is how a choice survives row recycling.
     */
    public ArrayList<AnswerAB> answerList;
    /**
     * Replaced by the response's VipInfo in GetVipInfo, but only after end_time has parsed
     * successfully.
     */
    public VipInfo vi=new VipInfo();
    public String beginTime="";
    private ZDBCet6Helper zHelper;
    /**
     * 文章的全路径
     */
    private String titlepath="";
    /**
     * 文章包数的类型
     */
    public String packNameString;
    /**
     * When true, setView shows the question text without its number prefix and hides all four
     * option buttons.
     */
    private boolean isSectionD=false;
    /**
     * One statistics record reused by every click handler; each handler overwrites the same set of
     * fields before calling setPageStatslog, so values left from an earlier click are replaced
     * each time.
     */
    UserCountInfo mUserCountInfo=new UserCountInfo();

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that built the adapter; GetVipInfo's callbacks post here so the toasts and the dialog run on
     * that thread rather than on whichever thread ClientSession uses for its callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 means the membership is current; 1 means it has ended, so besides the toast
            // the VIP window dialog opens; 2 covers every non-200 result and every network error.
            // Other values are ignored.
            switch (msg.what) {
                case 0:
                    CustomToast.showToast(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!",1000);
                    break;
                case 1:
                    CustomToast.showToast(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!",1000);
                    DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情",mContext, true, true);
                    break;
                case 2:
                    CustomToast.showToast(mContext, "网络异常",1000);
                    break;
            }
        }
    };

    /**
     * Requires non-null answerList and srInfo, and a non-null Answer on every element, because
     * iniQuestonCondList and the LessonId read dereference them. packNameString and tpstCallBack
     * are stored after iniQuestonCondList runs, which works because that method uses neither;
     * getView and findView do read them, and both fields are set before any row can be bound.
     */
    public TitleQuestionAdapter(Context context, ArrayList<AnswerAB> answerList,String packNameString,TextPageSelectTextCallBack tpstCallBack, StudyRecordInfo srInfo,String titlepath,boolean isSectionD)
    {
        this.mContext = context;
        this.titlepath=titlepath;
        this.answerList = answerList;
        // The inflater is fetched once and reused for every new row in getView.
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        questionCondsList = new ArrayList<DoQuestionCond>();
        getDeviceInfo=new GetDeviceInfo(mContext);
        testRecordList=new ArrayList<TestRecord>();
        testRecord=new TestRecord();
        this.isSectionD=isSectionD;

        // beginTime still holds its empty initializer when the constructor body runs, because
        // field initializers run first, so BeginTime takes the device's current time from
        // getDeviceInfo.
        if(!beginTime.equals(""))
        {
            testRecord.BeginTime=beginTime;
        }
        else
        {
            testRecord.BeginTime=getDeviceInfo.getCurrentTime();
        }

        testRecord.LessonId=srInfo.LessonId;
        zHelper=new ZDBCet6Helper(mContext);
        // Builds questionCondsList from answerList now so that getView can index it by position
        // from the first bind.
        iniQuestonCondList();
        this.packNameString = packNameString;
        this.tpstCallBack = tpstCallBack;


    }

    /**
     * Rebuilds questionCondsList with one DoQuestionCond per answer, clearing first so repeated
     * calls never leave duplicates. answerNum counts the answers in Answer separated by '+', so
     * "A" gives 1 and "A+C" gives 2. An Answer with no '+' at all gives 1, because x starts at 1.
     */
    public void iniQuestonCondList()
    {
        questionCondsList.clear();
        for(int i=0;i<answerList.size();i++)
        {
            DoQuestionCond doQuestionCond=new DoQuestionCond();
            // Zeroes all eight slots; setView maps state 0 to the plain button_answer background.
            for(int j=0;j<8;j++)
            {
                doQuestionCond.clcikState[j]=0;
            }
            String answer=answerList.get(i).Answer;
            int x=1;
            for(int j=0;j<answer.length();j++)
            {
                if(answer.charAt(j)=='+')
                {
                    // The extra increment also steps over the character after the '+'. For "A+C",
                    // index 1 is the '+', j jumps to 2, x becomes 2, and the loop's own increment
                    // moves j to 3, which ends the loop.
                    j++;
                    x++;
                }
            }
            doQuestionCond.answerNum=x;
            // Inserting at index i into a list cleared above is the same as appending, so each
            // entry lines up with the answerList element at the same position.
            questionCondsList.add(i,doQuestionCond);
        }
    }

    /**
     * The row count follows answerList, not questionCondsList; the two match only after
     * iniQuestonCondList, which the notifyDataSetChanged override runs again.
     */
    @Override
    public int getCount()
    {
        return answerList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return answerList.get(position);
    }

    /**
     * The position doubles as the row id, so ids do not stay with an item when answerList is
     * reordered or changed.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Binds one row in five steps: reset the option colors, highlight the stored MyAnswer, fill
     * the texts through setView, set the pack D visibility, and attach listeners that hold this
     * position's AnswerAB and holder. The listeners are created again on every bind, because a
     * recycled view would otherwise keep the callbacks of the item it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // A new row gets a new ViewHolder filled by findView and stored as the view's tag. A
        // recycled row gets its holder back from the tag, and its answer line and
        // answer-and-explanation panel are hidden and cleared, so a previous item's revealed
        // answer is not shown for this one.
        if(convertView==null)
        {
            convertView = mInflater.inflate(R.layout.title_question_content2, null);
            viewHolder=new ViewHolder();
            findView(convertView);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder)convertView.getTag();
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
            viewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
        }

        // Copied into finals because the listeners below outlive this call, while the viewHolder
        // field is replaced by the next bind.
        final ViewHolder currentViewHolder = viewHolder;
        // The same AnswerAB object that sits in answerList, so writes to curAnswer.MyAnswer are
        // seen by later binds of this position.
        final AnswerAB curAnswer = answerList.get(position);

        // All four buttons and option texts return to the neutral color before highlighting, since
        // a recycled row may still show another item's choice.
        currentViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        currentViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        currentViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        currentViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        currentViewHolder.aButton.setBackgroundColor(Color.WHITE);
        currentViewHolder.bButton.setBackgroundColor(Color.WHITE);
        currentViewHolder.cButton.setBackgroundColor(Color.WHITE);
        currentViewHolder.dButton.setBackgroundColor(Color.WHITE);

        currentViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        currentViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        currentViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        currentViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        // At most one branch applies. MyAnswer is accepted as a letter or a digit, "A"/"1" through
        // "D"/"4", and any other value leaves every option neutral.
        if(curAnswer.MyAnswer.equals("A") || curAnswer.MyAnswer.equals("1"))
        {
            currentViewHolder.aButton.setTextColor(Color.RED);
            currentViewHolder.title_question_title_a.setTextColor(Color.RED);
            currentViewHolder.aButton.setBackgroundColor(Color.WHITE);
        }
        else if(curAnswer.MyAnswer.equals("B")|| curAnswer.MyAnswer.equals("2"))
        {
            currentViewHolder.bButton.setTextColor(Color.RED);
            currentViewHolder.title_question_title_b.setTextColor(Color.RED);
            currentViewHolder.bButton.setBackgroundColor(Color.WHITE);
        }
        else if(curAnswer.MyAnswer.equals("C")|| curAnswer.MyAnswer.equals("3"))
        {
            currentViewHolder.cButton.setTextColor(Color.RED);
            currentViewHolder.title_question_title_c.setTextColor(Color.RED);
            currentViewHolder.cButton.setBackgroundColor(Color.WHITE);
        }
        else if(curAnswer.MyAnswer.equals("D")|| curAnswer.MyAnswer.equals("4"))
        {
            currentViewHolder.dButton.setTextColor(Color.RED);
            currentViewHolder.title_question_title_d.setTextColor(Color.RED);
            currentViewHolder.dButton.setBackgroundColor(Color.WHITE);
        }

        // setView works through the viewHolder field, which at this point is still the same object
        // as currentViewHolder, so it must run before any other row is bound. Its
        // setBackgroundResource calls replace the white backgrounds set just above.
        setView(curAnswer, questionCondsList.get(position), position);

        // Outside pack D the option_1 layout is shown. In pack D it is hidden, and option_2 and
        // the play button appear only when the question text contains "__", "(" or ")". This runs
        // after findView for every row, so it decides option_1's final visibility.
        if (!packNameString.equals("D")) {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
            if(curAnswer.Question.contains("__")||curAnswer.Question.contains("(")||curAnswer.Question.contains(")"))
            {
                viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                viewHolder.playQuestionImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.linearlayout_answer_option_2.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the play button's space in the layout, so the
                // row's alignment does not shift between questions with and without audio.
                viewHolder.playQuestionImageView.setVisibility(View.INVISIBLE);
            }
        }

        // The vipinfo button's label comes from SPUtils.getClassDes under the key "classdes", with
        // an empty default.
        String classDes= SPUtils.getClassDes("classdes","");
        viewHolder.title_question_content_option_vipinfo.setText(""+classDes);

        // One listener serves all action buttons of this row and dispatches on the clicked view's
        // id. It holds curAnswer and currentViewHolder, so it acts on the item this row showed
        // when it was bound.
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                int tempid=view.getId();
                switch (tempid) {
                    // Customer contact: a user who is not logged in is sent to AccountManager's
                    // login, and a logged-in user who is not VIP gets the VIP window dialog. Only
                    // a VIP produces a statistics entry and then either a QQ chat opened through
                    // an ACTION_VIEW intent or, without the QQ client, a short toast.
                    case R.id.title_question_content_option_kefu:
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            // isVip() equal to 1 counts as VIP; GetVipInfo is the method in this
                            // class that sets this value.
                            if (SettingConfig.Instance(mContext).isVip() == 1) {
                                mUserCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                                mUserCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                                mUserCountInfo.from_page_code="ListeningQuestionDetail";
                                mUserCountInfo.from_page_name="听力真题详情";
                                // Position codes follow Button_<PageAdapter>_<question
                                // Number>_<slot>_<sub>, so for question 5 this one ends in _5_4_0.
                                // Options A to D use slots 0 to 3 with sub 0. The answer,
                                // explanation and share buttons use slot 4 with subs 2, 3 and 4.
                                mUserCountInfo.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+curAnswer.Number+"_4_0";
                                mUserCountInfo.from_position_name="名师答疑";
                                mUserCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                                mUserCountInfo.content_type="test_content_detail_action";
                                mUserCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                                mUserCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                                mUserCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                                mUserCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                                mUserCountInfo.ext5="名师答疑";
                                mUserCountInfo.ext6=""+curAnswer.Number;
                                mUserCountInfo.ext7=""+curAnswer.MyAnswer;
                                mUserCountInfo.ext8=""+curAnswer.Answer;
                                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                                if(ApplicationUIUtils.isQQClientAvailable(mContext)){
                                    // The fallback QQ number comes from listSystemInfo.get(0) when
                                    // that list has an entry, and is empty otherwise.
                                    String url="mqqwpa://im/chat?chat_type=wpa&uin="+ SPUtils.getPrefString("kefuqq", ""+ DataManager.Instance().firstSystemInfo().qq);
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                                }else{
                                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情",mContext, true, true);
                            }
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }


                        break;
                    case R.id.title_question_content_option_shuaxin:
                        // Refreshes membership from the server; the outcome arrives later as a
                        // handler message, not as a return value.
                        GetVipInfo();
                        break;
                    case R.id.title_question_content_option_vipinfo:
                        // Opens the course or page configured under adChickPicUrl; the question
                        // number is used only in the statistics position code.
                        toClassDetils(curAnswer.Number);
                        break;
                    // The handlers for A to D follow one pattern. They clear every highlight, mark
                    // the chosen button and option text red, show option_2, and store the letter
                    // in curAnswer.MyAnswer and in DataManager's PageStats_answer. They then log
                    // statistics, and because MyAnswer lives in answerList, the highlight is
                    // redrawn by the letter check above after scrolling.
                    case R.id.title_question_content_option_A:
                        currentViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        currentViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        currentViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        currentViewHolder.aButton.setTextColor(Color.RED);
                        currentViewHolder.title_question_title_a.setTextColor(Color.RED);
                        currentViewHolder.aButton.setBackgroundColor(Color.WHITE);

                        currentViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Set before ext7 is filled, so the log records the new choice rather than
                        // the previous one.
                        curAnswer.MyAnswer="A";
                        DataManager.Instance().PageStats_answer="A";
                        mUserCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code="ListeningQuestionDetail";
                        mUserCountInfo.from_page_name="听力真题详情";
                        // Slot 0 marks option A; for question 5 the code ends in _5_0_0.
                        mUserCountInfo.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+curAnswer.Number+"_0_0";
                        mUserCountInfo.from_position_name="选择答案A";
                        mUserCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type="test_content_detail_action";
                        mUserCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5="选择答案A";
                        mUserCountInfo.ext6=""+curAnswer.Number;
                        mUserCountInfo.ext7=""+curAnswer.MyAnswer;
                        mUserCountInfo.ext8=""+curAnswer.Answer;


                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    case R.id.title_question_content_option_B:
                        currentViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        currentViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        currentViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        currentViewHolder.bButton.setTextColor(Color.RED);
                        currentViewHolder.title_question_title_b.setTextColor(Color.RED);
                        currentViewHolder.bButton.setBackgroundColor(Color.WHITE);

                        currentViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Same steps as option A, with the letter B and slot 1 in the position
                        // code.
                        curAnswer.MyAnswer="B";
                        DataManager.Instance().PageStats_answer="B";
                        mUserCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code="ListeningQuestionDetail";
                        mUserCountInfo.from_page_name="听力真题详情";
                        mUserCountInfo.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+curAnswer.Number+"_1_0";
                        mUserCountInfo.from_position_name="选择答案B";
                        mUserCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type="test_content_detail_action";
                        mUserCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5="选择答案B";
                        mUserCountInfo.ext6=""+curAnswer.Number;
                        mUserCountInfo.ext7=""+curAnswer.MyAnswer;
                        mUserCountInfo.ext8=""+curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    case R.id.title_question_content_option_C:
                        currentViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        currentViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        currentViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        currentViewHolder.cButton.setTextColor(Color.RED);
                        currentViewHolder.title_question_title_c.setTextColor(Color.RED);
                        currentViewHolder.cButton.setBackgroundColor(Color.WHITE);

                        currentViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Same steps as option A, with the letter C and slot 2 in the position
                        // code.
                        curAnswer.MyAnswer="C";
                        DataManager.Instance().PageStats_answer="C";
                        mUserCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code="ListeningQuestionDetail";
                        mUserCountInfo.from_page_name="听力真题详情";
                        mUserCountInfo.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+curAnswer.Number+"_2_0";
                        mUserCountInfo.from_position_name="选择答案C";
                        mUserCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type="test_content_detail_action";
                        mUserCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5="选择答案C";
                        mUserCountInfo.ext6=""+curAnswer.Number;
                        mUserCountInfo.ext7=""+curAnswer.MyAnswer;
                        mUserCountInfo.ext8=""+curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    case R.id.title_question_content_option_D:
                        currentViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        currentViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        currentViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        currentViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        currentViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        currentViewHolder.dButton.setTextColor(Color.RED);
                        currentViewHolder.title_question_title_d.setTextColor(Color.RED);
                        currentViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        currentViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Same steps as option A, with the letter D and slot 3 in the position
                        // code.
                        curAnswer.MyAnswer="D";
                        DataManager.Instance().PageStats_answer="D";
                        mUserCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code="ListeningQuestionDetail";
                        mUserCountInfo.from_page_name="听力真题详情";
                        mUserCountInfo.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+curAnswer.Number+"_3_0";
                        mUserCountInfo.from_position_name="选择答案D";
                        mUserCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type="test_content_detail_action";
                        mUserCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5="选择答案D";
                        mUserCountInfo.ext6=""+curAnswer.Number;
                        mUserCountInfo.ext7=""+curAnswer.MyAnswer;
                        mUserCountInfo.ext8=""+curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    // Answer button: builds an HTML block of a notice line and the correct answer
                    // and opens the answer-and-explanation panel. It then flips only the answer
                    // line between visible and gone, so a second click hides the answer while the
                    // panel stays open.
                    case R.id.title_question_content_option_answer:

                        String handwriting2="";
                        // The notice text is the first listSystemInfo entry's ADDes when that list
                        // exists and has entries, and a built-in notice otherwise. The explanation
                        // branch repeats the same choice.
                        if(DataManager.Instance().listSystemInfo!=null&&DataManager.Instance().listSystemInfo.size()>0){
                            handwriting2=DataManager.Instance().listSystemInfo.get(0).ADDes;
                            handwriting2="<font color=\"red\">温馨提示：</font>"+handwriting2+"<br></br><br></br>";
                        }else {
                            handwriting2="<font color=\"red\">温馨提示：</font>"+"关注公众号“学海四六级”，回复“干货大礼包”，领取四六级最新资料"+"<br></br><br></br>";
                        }
                        String str_abel="<font color=\"blue\">正确答案：</font>"+ curAnswer.Answer;
                        String strTemp2=handwriting2+str_abel;
                        // Html.fromHtml renders the font tags as colored spans and the br tags as
                        // line breaks.
                        currentViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(strTemp2));
                        currentViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        if (currentViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            currentViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                        } else {
                            currentViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                        }
                        mUserCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code="ListeningQuestionDetail";
                        mUserCountInfo.from_page_name="听力真题详情";
                        mUserCountInfo.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+curAnswer.Number+"_4_2";
                        mUserCountInfo.from_position_name="正确答案";
                        mUserCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type="test_content_detail_action";
                        mUserCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5="正确答案";
                        mUserCountInfo.ext6=""+curAnswer.Number;
                        mUserCountInfo.ext7=""+curAnswer.MyAnswer;
                        mUserCountInfo.ext8=""+curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    // Explanation button: requires login first. VIP users and questions whose
                    // TestTime contains "201512" get the explanation, and everyone else gets the
                    // VIP dialog. The explanation path builds the notice and the correct answer,
                    // appends the translation, knowledge point and keywords from the DataManager
                    // explains entries whose Number matches, and toggles the whole panel.
                    case R.id.title_question_content_option_expain:
                        if(AccountManager.Instace(mContext).checkUserLogin())
                        {
                            if(SettingConfig.Instance(mContext).isVip()==1||"".equals("true")|| curAnswer.TestTime.contains("201512"))
                            {
                                String strTemp = "";
                                //查询说明信息
                                String handwriting="";
                                if(DataManager.Instance().listSystemInfo!=null&&DataManager.Instance().listSystemInfo.size()>0){
                                    handwriting=DataManager.Instance().listSystemInfo.get(0).ADDes;
                                    handwriting="<font color=\"red\">温馨提示：</font>"+handwriting+"<br></br><br></br>";
                                }else {
                                    handwriting="<font color=\"red\">温馨提示：</font>"+"关注公众号“学海四六级”，回复“干货大礼包”，领取四六级最新资料"+"<br></br><br></br>";
                                }
                                String answerLabel="<font color=\"blue\">正确答案：</font>"+ curAnswer.Answer;
                                strTemp=handwriting+answerLabel;


                                //查询解析信息
                                for (int i = 0; i < DataManager.Instance().explains.size(); i++) {
                                    if (DataManager.Instance().explains.get(i).Number == curAnswer.Number) {

                                        strTemp += "<br><font color=\"red\">翻译：</font>" + DataManager.Instance().explains.get(i).Explain+
                                                "<br><font color=\"red\">知识点：</font>" + DataManager.Instance().explains.get(i).Knowledge+
                                                "<br><font color=\"red\">关键词：</font>" + DataManager.Instance().explains.get(i).Keys+"<br>";
                                    }
                                }
                                currentViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(strTemp));

                                // Toggles the panel, so a first click opens it and a second closes
                                // it.
                                if (currentViewHolder.linearlayout_answer_option_3.getVisibility() == View.GONE) {
                                    currentViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                                } else {
                                    currentViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", mContext, true, true);
                            }

                            // Logged on every logged-in click, including clicks that ended in the
                            // VIP dialog.
                            mUserCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                            mUserCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                            mUserCountInfo.from_page_code="ListeningQuestionDetail";
                            mUserCountInfo.from_page_name="听力真题详情";
                            mUserCountInfo.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+curAnswer.Number+"_4_3";
                            mUserCountInfo.from_position_name="解析";
                            mUserCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                            mUserCountInfo.content_type="test_content_detail_action";
                            mUserCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                            mUserCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                            mUserCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                            mUserCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                            mUserCountInfo.ext5="解析";
                            mUserCountInfo.ext6=""+curAnswer.Number;
                            mUserCountInfo.ext7=""+curAnswer.MyAnswer;
                            mUserCountInfo.ext8=""+curAnswer.Answer;
                            ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        }
                        else
                        {
                            AccountManager.Instace(mContext).Login(mContext);
                        }

                        // Runs on every click of this button, logged in or not, so the separate
                        // answer line is never left visible beside the explanation, whose text
                        // already contains the answer.
                        currentViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                        break;
                    case R.id.title_question_content_option_share:




                        // Share button: saves a PNG of the row's relativeLayout, then opens the
                        // ShareSDK one-key share panel with that image, the share text and link,
                        // and the location when one is known.
                        String imagePath = null;


                        // The screenshot always goes to knapp/cet4/audio/test.png, under external
                        // storage when it is mounted and otherwise under the app's files directory.
                        // Each level is made separately because mkdir creates only one directory.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File file = new File(Environment.getExternalStorageDirectory().toString() + "/knapp");
                            if (!file.exists())
                                file.mkdir();
                            File cet4File = new File(file.toString() + "/cet4");
                            if (!cet4File.exists())
                                cet4File.mkdir();
                            File audioFile = new File(cet4File.toString() + "/audio");
                            if (!audioFile.exists())
                                audioFile.mkdir();
                            imagePath = audioFile.toString() + "/test.png";
                        } else {
                            File file = new File(mContext.getFilesDir().toString() + "/knapp");
                            if (!file.exists())
                                file.mkdir();
                            File cet4File = new File(file.toString() + "/cet4");
                            if (!cet4File.exists())
                                cet4File.mkdir();
                            File audioFile = new File(cet4File.toString() + "/audio");
                            if (!audioFile.exists())
                                audioFile.mkdir();
                            imagePath = audioFile.toString() + "/test.png";
                        }
                        // Deleting the earlier screenshot first means a failed capture leaves no
                        // file, so an image from an earlier share is not sent again.
                        File appF = new File(imagePath);
                        if(appF.exists()){
                            appF.delete();
                        }
                        // Captures the row as it is drawn now, through currentViewHolder, so a
                        // recycled view's current content is what gets saved.
                        getScreenHot(currentViewHolder.relativeLayout, imagePath);

                        String text = "今天学习了" + title + "第" + curAnswer.Number + "题，[六级听力]应用使用很久了，我向大家推荐此应用！ http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
                        OnekeyShare oks = new OnekeyShare();
                        // An empty or missing share text falls back to the app string resource.
                        String sharecontent= DataManager.Instance().firstSystemInfo().sharecontent;
                        String tparity="";
                        String tparityurl="";
                        if(TextUtils.isEmpty(sharecontent)){
                            String title_text=mContext.getResources().getString(R.string.liuji_string_share);
                            tparity=title_text+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
                            tparityurl=title_text+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
                        }else {
                            tparity= sharecontent+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
                            tparityurl= sharecontent+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
                        }
                        oks.disableSSOWhenAuthorize();
                        // Title and text carry the same string: the server's share content, or the
                        // string resource when that is empty, followed by the download link.
                        oks.setTitle(tparity);
                        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                        oks.setText(tparityurl);
                        oks.setImagePath(imagePath);
                        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                        oks.setComment(tparityurl);
                        oks.setSite(mContext.getString(R.string.app_name));
                        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                        oks.setAddress("学海,题库云");
                        oks.setImageUrl("https://p3.pstatp.com/large/pgc-image/1534508429473b8d0f45722");
                        // A latitude of exactly 0 counts as no location, so both coordinates stay
                        // unset.
                        if (AMapLocalParam.mLocationLat != 0)
                        {
                            oks.setLatitude(AMapLocalParam.mLocationLat);
                            oks.setLongitude(AMapLocalParam.mLocationlng);
                        }
                        oks.show(mContext);
                        mUserCountInfo.page_code=""+DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name=""+DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code="ListeningQuestionDetail";
                        mUserCountInfo.from_page_name="听力真题详情";
                        mUserCountInfo.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_"+curAnswer.Number+"_4_4";
                        mUserCountInfo.from_position_name="分享";
                        mUserCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type="test_content_detail_action";
                        mUserCountInfo.ext1=""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2=""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3=""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5="分享";
                        mUserCountInfo.ext6=""+curAnswer.Number;
                        mUserCountInfo.ext7=""+curAnswer.MyAnswer;
                        mUserCountInfo.ext8=""+curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);

                        break;
                    // Error report: a three-button dialog. The positive and neutral buttons each
                    // send a Umeng event, "answer" or "expain", whose single map value names the
                    // error type, the paper formatted by TransTextTime and the question number.
                    // The negative button only closes the dialog.
                    case R.id.title_question_content_option_error:
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("温馨提示").setMessage("出现了下面哪种错误！")
                                .setPositiveButton("答案错误", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        HashMap<String, String> map = new HashMap<String, String>();
                                        // For TestTime "2015121" and question 3, the value is the
                                        // error label followed by 2015年12月第1套, then 第, 3 and 题.
                                        map.put("ANSWER", "答案错误" + TransTextTime(curAnswer.TestTime) + "第" + curAnswer.Number + "题");
                                        MobclickAgent.onEvent(mContext, "answer", map);

                                    }
                                }).setNeutralButton("解析错误", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("EXPAIN", "解析错误" + TransTextTime(curAnswer.TestTime) + "第" + curAnswer.Number + "题");
                                        MobclickAgent.onEvent(mContext, "expain", map);
                                    }
                                }).setNegativeButton("取消操作", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                // nothing
                            }
                        }).show();
                        break;
                    }

                }
            }
        };

        // Plays the question's audio from DataManager.pathRoot/<TestTime>/Q<Number>.mp3, so
        // TestTime "2015121" and question 3 give pathRoot/2015121/Q3.mp3. The clicked ImageView
        // switches to button_play_animation, which must be an animation list because its drawable
        // is cast to AnimationDrawable.
        View.OnClickListener playQustionClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                DataManager.Instance();
                String mp3path=DataManager.pathRoot+"/" + curAnswer.TestTime+"/Q"+curAnswer.Number+".mp3";
                final ImageView  currentPlayImageView=(ImageView)v;
                currentPlayImageView.setImageResource(R.drawable.button_play_animation);
                final AnimationDrawable drawable = (AnimationDrawable) currentPlayImageView.getDrawable();

                // The animation runs while the audio plays or resumes. Failure, completion, pause
                // and stop halt it and restore the static ques_play3 icon, and progress times are
                // ignored.
                OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
                    @Override
                    public void setPlayTime(String playTime, String playTotalTime) {

                    }

                    @Override
                    public void playSuccess() {
                        drawable.start();
                    }

                    @Override
                    public void playFaild() {
                        drawable.stop();
                        currentPlayImageView.setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playCompletion() {
                        drawable.stop();
                        currentPlayImageView.setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playResume() {
                        drawable.start();
                    }

                    @Override
                    public void playPause() {
                        drawable.stop();
                        currentPlayImageView.setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playStop() {
                        drawable.stop();
                        currentPlayImageView.setImageResource(R.drawable.ques_play3);
                    }
                };
                // The single player field is shared by all rows, so the previous clip is stopped
                // before a new Player is created for this one.
                if(player!=null)
                {
                    player.stop();
                }
                player=new Player(mContext,onPlayStateChangedListener);
                player.playUrl(mp3path);
            }
        };
        // Every bind attaches the listeners and the text-selection callback again, replacing those
        // a recycled view carried for its previous item.
        viewHolder.aButton.setOnClickListener(onclickListener);
        viewHolder.bButton.setOnClickListener(onclickListener);
        viewHolder.cButton.setOnClickListener(onclickListener);
        viewHolder.dButton.setOnClickListener(onclickListener);
        viewHolder.title_question_content_option_answer.setOnClickListener(onclickListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(onclickListener);
        viewHolder.title_question_content_option_share.setOnClickListener(onclickListener);
        viewHolder.title_question_content_option_error.setOnClickListener(onclickListener);
        viewHolder.title_question_content_option_vipinfo.setOnClickListener(onclickListener);
        viewHolder.title_question_content_option_kefu.setOnClickListener(onclickListener);
        viewHolder.title_question_content_option_shuaxin.setOnClickListener(onclickListener);
        viewHolder.playQuestionImageView.setOnClickListener(playQustionClickListener);
        // tpstCallBack goes to the question text and to all four option texts, so a selection in
        // any of them reaches the same caller.
        viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);
        return convertView;
    }

    /**
     * Looks up every child view of a newly inflated row into the viewHolder field, which getView
     * has just replaced with a new holder, and applies the neutral option colors. It is meant to
     * run only on getView's new-row path, before the holder is stored as the tag.
     */
    public void findView(View view)
    {
        viewHolder.aButton = (Button)view.findViewById(R.id.title_question_content_option_A);
        viewHolder.bButton = (Button)view.findViewById(R.id.title_question_content_option_B);
        viewHolder.cButton = (Button)view.findViewById(R.id.title_question_content_option_C);
        viewHolder.dButton = (Button)view.findViewById(R.id.title_question_content_option_D);
        viewHolder.playQuestionImageView=(ImageView)view.findViewById(R.id.title_question_content_sound_switch);

        viewHolder.quesContenTextPage=(TextPage)view.findViewById(R.id.title_question_title);
        viewHolder.answerSelectTextPage=(LinearLayout)view.findViewById(R.id.title_question_content_option);
        viewHolder.relativeLayout=(RelativeLayout)view.findViewById(R.id.title_question_content_relativelayout);
        viewHolder.title_question_content_option_answer=(Button)view.findViewById(R.id.title_question_content_option_answer);
        viewHolder.title_question_content_option_expain=(Button)view.findViewById(R.id.title_question_content_option_expain);
        viewHolder.title_question_content_option_share=(Button)view.findViewById(R.id.title_question_content_option_share);
        viewHolder.title_question_content_option_error=(Button)view.findViewById(R.id.title_question_content_option_error);
        viewHolder.title_question_content_option_vipinfo=(Button)view.findViewById(R.id.title_question_content_option_vipinfo);
        viewHolder.title_question_content_option_kefu=(Button)view.findViewById(R.id.title_question_content_option_kefu);
        viewHolder.title_question_content_option_shuaxin=(Button)view.findViewById(R.id.title_question_content_option_shuaxin);
        viewHolder.relativelayout_answer_and_expain = (RelativeLayout)view.findViewById(R.id.relativelayout_answer_and_expain);
        viewHolder.linearlayout_answer_option_2 = (LinearLayout)view.findViewById(R.id.linearlayout_answer_option_2);
        viewHolder.linearlayout_answer_option_1=(LinearLayout)view.findViewById(R.id.linearlayout_answer_option_1);
        // getView sets this same visibility again after findView returns, so the value chosen here
        // is replaced on every bind.
        if(packNameString.equals("D"))
        {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
        }
        viewHolder.linearlayout_answer_option_3 = (LinearLayout)view.findViewById(R.id.linearlayout_answer_option_3);
        viewHolder.textview_answer_option_3_expain = (TextView)view.findViewById(R.id.textview_answer_option_3_expain);
        viewHolder.textview_answer_option_3_answer = (TextView)view.findViewById(R.id.textview_answer_option_3_answer);

        viewHolder.title_question_title_a=(TextPage)view.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b=(TextPage)view.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c=(TextPage)view.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d=(TextPage)view.findViewById(R.id.title_question_title_d);

        viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
    }

    /**
     * Formats a test-time code as year and month, plus a set number for seven-character codes.
     * "2015121" gives 2015年12月第1套 and "201512" gives 2015年12月. Anything shorter than six
     * characters gives an empty string, eight or more characters give only year and month, and a
     * null argument throws from length().
     */
    public String TransTextTime(String textTime)
    {
        String strTime="";
        int testTimeSize=textTime.length();
        if(testTimeSize>=6)
        {
            strTime=textTime.substring(0,4)+"年"+textTime.substring(4,6)+"月";
        }
        if(testTimeSize==7)
        {
            strTime+="第"+textTime.substring(6)+"套";
        }
        return strTime;
    }

    /**
     * Marks one option button by index 0 to 3 with red text on a gray background and shows
     * option_2, while any other index leaves all four neutral. It acts on the viewHolder field, so
     * it affects the row bound last, and unlike the click handlers it leaves the option texts and
     * MyAnswer unchanged.
     */
    public void setAnswerView(int index)
    {
        viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
        if(index==0)
        {
            viewHolder.aButton.setTextColor(Color.RED);
            viewHolder.aButton.setBackgroundColor(Color.GRAY);
        }
        if(index==1)
        {
            viewHolder.bButton.setTextColor(Color.RED);
            viewHolder.bButton.setBackgroundColor(Color.GRAY);
        }
        if(index==2)
        {
            viewHolder.cButton.setTextColor(Color.RED);
            viewHolder.cButton.setBackgroundColor(Color.GRAY);
        }
        if(index==3)
        {
            viewHolder.dButton.setTextColor(Color.RED);
            viewHolder.dButton.setBackgroundColor(Color.GRAY);
        }
        viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the question text. When questions are enabled in settings or the pack is D, it also
     * shows option buttons by question Number and picks each background from clcikState: 0 plain,
     * 1 right, 2 wrong, while any other value keeps the current background. Otherwise the question
     * becomes a numbered hint line and button visibility is left as it was.
     */
    public void  setView(AnswerAB answer,DoQuestionCond doQuestion,int index)
    {

        // The default text puts the number first, so question 3 reads "3. " followed by the
        // question.
        String temp_question=""+answer.Number+". "+answer.Question;
        if(isSectionD)
        {
            temp_question=answer.Question;
        }
        if(SettingConfig.Instance(mContext).isQuestionOn()||packNameString.equals("D"))
        {


            // Visibility follows Number thresholds: Number 1 shows A, 2 adds B, 3 adds C, and 4 or
            // more shows all four buttons.
            if (answer.Number >= 1) {
                viewHolder.aButton.setVisibility(View.VISIBLE);
                if (doQuestion.clcikState[0] == 0) {
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
                } else if (doQuestion.clcikState[0] == 1) {
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (doQuestion.clcikState[0] == 2) {
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }

            if (answer.Number >= 2) {
                viewHolder.bButton.setVisibility(View.VISIBLE);
                if (doQuestion.clcikState[1] == 0) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
                } else if (doQuestion.clcikState[1] == 1) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (doQuestion.clcikState[1] == 2) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }

            if (answer.Number >= 3) {
                viewHolder.cButton.setVisibility(View.VISIBLE);
                if (doQuestion.clcikState[2] == 0) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
                } else if (doQuestion.clcikState[2] == 1) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (doQuestion.clcikState[2] == 2) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }

            if (answer.Number >= 4) {
                viewHolder.dButton.setVisibility(View.VISIBLE);
                if (doQuestion.clcikState[3] == 0) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
                } else if (doQuestion.clcikState[3] == 1) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (doQuestion.clcikState[3] == 2) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }

            // Section D hides all four buttons after the blocks above, so only their backgrounds
            // from those blocks remain in effect.
            if(isSectionD)
            {
                viewHolder.aButton.setVisibility(View.GONE);
                viewHolder.bButton.setVisibility(View.GONE);
                viewHolder.cButton.setVisibility(View.GONE);
                viewHolder.dButton.setVisibility(View.GONE);
            }
        }
        else
        {
            // With questions hidden, only the number and a hint line appear, while the option
            // texts below are still filled.
            temp_question=answer.Number+". 点击下面眼睛显示隐藏问题内容";
        }
        getNormalAnswerString(answer);
        viewHolder.quesContenTextPage.setText(temp_question);
        // The question TextPage receives the raw TestTime, its formatted form from TransTextTime,
        // the tag "cet4_listening_question" and the number as text; the options use tags ending in
        // _a to _d.
        viewHolder.quesContenTextPage.AttributeSet(answer.TestTime,TransTextTime(answer.TestTime),"cet4_listening_question",""+answer.Number);
    }

    /**
     * Writes each non-empty option text to its TextPage, with the same TestTime, formatted time
     * and number as the question; an empty option skips both calls for that slot. A null option
     * string throws on equals.
     */
    public void getNormalAnswerString(AnswerAB answer)
    {
        if(!answer.AnswerA.equals(""))
        {
            viewHolder.title_question_title_a.setText(answer.AnswerA);
            viewHolder.title_question_title_a.AttributeSet(answer.TestTime, TransTextTime(answer.TestTime), "cet4_listening_answer_a", "" + answer.Number);
        }
        if(!answer.AnswerB.equals(""))
        {
            viewHolder.title_question_title_b.setText(answer.AnswerB);
            viewHolder.title_question_title_b.AttributeSet(answer.TestTime, TransTextTime(answer.TestTime), "cet4_listening_answer_b", "" + answer.Number);
        }
        if(!answer.AnswerC.equals(""))
        {
            viewHolder.title_question_title_c.setText(answer.AnswerC);
            viewHolder.title_question_title_c.AttributeSet(answer.TestTime, TransTextTime(answer.TestTime), "cet4_listening_answer_c", "" + answer.Number);
        }
        if(!answer.AnswerD.equals(""))
        {
            viewHolder.title_question_title_d.setText(answer.AnswerD);
            viewHolder.title_question_title_d.AttributeSet(answer.TestTime, TransTextTime(answer.TestTime), "cet4_listening_answer_d", "" + answer.Number);
        }
    }


    /**
     * Per-question state kept in questionCondsList: answerNum from the '+' count in Answer, result
     * as read by getRightNum, and clcikState, whose first four slots choose the A to D button
     * backgrounds in setView.
     */
    class DoQuestionCond
    {
        int rightNum=0;
        int wrongNum=0;
        int answerNum=0;
        boolean result=false;
        /**
         * Eight slots are allocated, and indexes 0 to 3 are the ones read in this class.
         */
        int clcikState[]=new int[8];
    }

    /**
     * 获取指定视图的屏幕快照并保存为PNG文件
     * @param v 视图
     * @param filename 保存路径
     */
    private void getScreenHot(final View v,String filename)
    {
        // Any failure ends in the outer catch and only prints a stack trace, and the caller
        // carries on without a file. This covers a zero-size view rejected by createBitmap and an
        // unopenable path turned into InvalidParameterException.
        try {
            // 创建对应大小的bitmap
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            // The view draws itself onto a canvas backed by the bitmap at its current width and
            // height, so a row that has not been laid out yet cannot be captured.
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            v.draw(canvas);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filename);
                // PNG is lossless, so the quality argument 100 has no effect on the saved file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the entries whose result flag is true. result starts false and iniQuestonCondList
     * creates new entries, so after notifyDataSetChanged the count starts again from 0.
     */
    public int getRightNum(){
        int rightNum=0;
        for(int i=0; i<questionCondsList.size(); i++){
            if(questionCondsList.get(i).result)rightNum++;
        }
        return rightNum;
    }

    /**
     * Rebuilds questionCondsList before the base notification so its size matches answerList when
     * the list view asks for rows again; otherwise getView could index past its end after answers
     * are added. The rebuild also resets every DoQuestionCond to its initial state.
     */
    @Override
    public void notifyDataSetChanged()
    {
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }

    /**
     * Leads from the vipinfo button to promoted content, chosen by the adChickPicUrl and adTitle
     * strings stored in ConfigManager.
     */
    private void toClassDetils(final int questionNum) {

        // When the adapter belongs to a ListeningQuestionDetail, that activity's ViewToActivity
        // runs first.
        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }
        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        // A configured link containing "classid" opens CourseDetailActivity, but only once
        // myclassInfoResponse is loaded; otherwise nothing happens. Any other link longer than
        // five characters opens AllAppActivity with the link and adTitle, and shorter links do
        // nothing.
        if (adChickPicUrl.contains("classid")) {
            if(DataManager.Instance().myclassInfoResponse != null) {
                //跳转到课程详情页面
                Intent intent = new Intent(mContext, CourseDetailActivity.class);

                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This local UserCountInfo shadows the field, so this jump leaves the shared
                // statistics record untouched; it travels with the intent under
                // UserCountInfo.TYPE_USER.
                UserCountInfo mUserCountInfo=new UserCountInfo();
                mUserCountInfo.from_page_code=""+ DataManager.Instance().PageAdapter;
                mUserCountInfo.from_page_name=""+ DataManager.Instance().PageAdapterName;
                // Question 5 gives Button_5_4_1; unlike the button codes, this one does not
                // include the page code.
                mUserCountInfo.from_position_code="Button_"+questionNum+"_4_1";
                mUserCountInfo.from_position_name=""+ ConfigManager.Instance(mContext).loadString("classdes");
                intent.putExtra(UserCountInfo.TYPE_USER,mUserCountInfo);


                intent.putExtra("from_page_code","TitleQuestionAdapter(听力推荐)");
                intent.putExtra("from_position_code","List:2");
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                mContext.startActivity(intent);
            }
        } else if (adChickPicUrl.length() > 5) {
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.putExtra("url", adChickPicUrl);
            intent.putExtra("title", adTitle);
            if (!adChickPicUrl.equals("")) {
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * Asks the server for the membership of the phone number stored in ConfigManager, and reports
     * the outcome only through handler messages.
     */
    private void GetVipInfo()
    {
        VipInfoRequest request=new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone"));
        ClientSession.Instace().asynGetResponse(request, new IResponseReceiver()
        {
            @Override
            public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int actionId)
            {
                VipInfoResponse viResponse=(VipInfoResponse)response;
                // Result "200" with an end_time not earlier than now makes the user VIP in
                // SettingConfig and SPUtils, stores endtime and sends 0. An earlier end_time
                // clears both flags and sends 1, and every other result code sends 2.
                if(viResponse.result.equals("200"))
                {
                    Date dateNow = new Date();
                    // Only the date part is parsed, giving midnight at the start of that day in
                    // the default time zone, and that instant is what gets compared with the
                    // current time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // A parse failure skips the assignment of vi and every flag change and
                        // sends no message, so the user sees no response to the refresh.
                        Date dateEnd = simpleDateFormat.parse(viResponse.vi.end_time);
                        vi = viResponse.vi;
                        if(dateEnd.getTime()>=dateNow.getTime())
                        {
                            SettingConfig.Instance(mContext).setVip(1);
                            SPUtils.setIsVipe("is_vip", true);
                            ConfigManager.Instance(mContext).putString("endtime", viResponse.vi.end_time);
                            handler.sendEmptyMessage(0);
                        }
                        else
                        {
                            SettingConfig.Instance(mContext).setVip(0);
                            SPUtils.setIsVipe("is_vip", false);
                            handler.sendEmptyMessage(1);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else if(viResponse.result.equals("400"))
                {
                    handler.sendEmptyMessage(2);
                }
                else
                {
                    handler.sendEmptyMessage(2);
                }
            }
        }, null, new INetStateReceiver() {
            @Override
            public void onSendFinish(BaseHttpRequest request, int actionId) {

            }

            @Override
            public void onStartConnect(BaseHttpRequest request, int actionId)
            {

            }

            @Override
            public void onStartSend(BaseHttpRequest request, int actionId, int totalCount)
            {

            }

            @Override
            public void onConnected(BaseHttpRequest request, int actionId) {

            }

            @Override
            public void onSend(BaseHttpRequest request, int actionId, int size) {

            }

            @Override
            public void onStartRecv(BaseHttpRequest request, int actionId, int totalCount)
            {

            }

            @Override
            public void onRecv(BaseHttpRequest request, int actionId, int size) {

            }

            @Override
            public void onRecvFinish(BaseHttpRequest request, int actionId) {

            }

            @Override
            public void onCancel(BaseHttpRequest request, int actionId) {

            }

            // This is the only network-state callback that acts; it sends 2, the same message as a
            // failed result code.
            @Override
            public void onNetError(BaseHttpRequest request, int actionId, ErrorResponse errorResponse) {

                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Child views of one row, filled once by findView and kept as the row view's tag so recycled
     * rows skip the lookups.
     */
    class ViewHolder
    {
        public LinearLayout linearlayout_answer_option_2;
        public LinearLayout linearlayout_answer_option_3;
        public TextView textview_answer_option_3_expain;
        public TextView textview_answer_option_3_answer;
        public Button aButton;
        public Button bButton;
        public Button cButton;
        public Button dButton;
        public ImageView playQuestionImageView;
        public ImageView quesImageImageView;
        public TextPage quesContenTextPage;
        public LinearLayout answerSelectTextPage;
        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;
        public RelativeLayout relativeLayout;
        public RelativeLayout relativelayout_answer_and_expain;
        public Button title_question_content_option_answer;
        public Button title_question_content_option_expain;
        public Button title_question_content_option_share;
        public Button title_question_content_option_error;
        public Button title_question_content_option_vipinfo;
        public Button title_question_content_option_kefu;
        public Button title_question_content_option_shuaxin;
        public LinearLayout linearlayout_answer_option_1;
    }

    /**
     * Set at the end of the constructor and attached to the question and option TextPages on every
     * bind.
     */
    private TextPageSelectTextCallBack tpstCallBack;
    /**
     * Shared by all rows; each play click stops the previous Player and replaces it.
     */
    private Player player;
}
