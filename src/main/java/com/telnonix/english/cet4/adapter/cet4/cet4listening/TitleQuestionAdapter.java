/*
 * Shows a list of listening-test questions, one row per AnswerAB, and keeps a per-question state
 * object in a list parallel to answerList. getView binds each row, restores the chosen option from
 * the item's currAnswer, and attaches listeners for picking A to D, playing the question audio,
 * revealing the answer or explanation, sharing a screenshot, reporting an error and checking VIP
 * status. The helper methods findView, setView, getNormalAnswerString and setAnswerView all act on
 * the shared viewHolder field, so they affect the row that getView bound most recently. The
 * asynchronous VIP lookup posts its outcome to a Handler, which shows a toast or a purchase
 * dialog.
 */
package com.telnonix.english.cet4.adapter.cet4.cet4listening;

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
 * An adapter that binds the question rows; constructing it also builds the per-question state list
 * from the supplied answers.
 */
public class TitleQuestionAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    public ArrayList<AnswerAB> answerList;
    /**
     * Holds the holder of the row that getView is currently binding. findView, setView,
     * getNormalAnswerString and setAnswerView read it rather than taking a parameter, so they only
     * work between the point where getView assigns it and the end of that call.
     */
    private ViewHolder viewHolder;
    /**
     * Matched by index to answerList: iniQuestonCondList rebuilds it from answerList, and getView
     * reads the entry at the same position, so the two lists must be the same length.
     */
    private ArrayList<DoQuestionCond> questionCondsList;//每题的答案状态
    /**
     * 考试记录相关
     */
    private ArrayList<TestRecord> testRecordList;//测试记录列表
    /**
     * Created in the constructor with BeginTime and LessonId filled in; other fields are left at
     * their defaults here.
     */
    private TestRecord testRecord;             //测试记录变量
    /**
     * Still holds its empty initial value while the constructor runs, because nothing in the
     * constructor assigns it before the check that reads it.
     */
    public String beginTime = "";   //题目开始时间

    public String title;                  //保存的标题
    private GetDeviceInfo getDeviceInfo;//获取设备信息

    /**
     * Database helper opened with the adapter's context when the adapter is constructed.
     */
    private ZDBHelper zHelper;


    /**
     * A value of "D" switches rows to the alternate layout: findView, getView and setView all
     * compare against that letter.
     */
    public String packNameString;
    /**
     * Passed to the question TextPage and the four option TextPages each time a row is bound.
     */
    private TextPageSelectTextCallBack tpstCallBack;
    private String titlepath = "";
    /**
     * When true, setView drops the "N. " number prefix from the question and hides all four choice
     * buttons.
     */
    private boolean isSectionD = false;

    /**
     * Replaced by the server's VipInfo when a VIP lookup returns result "200" and its end date
     * parses.
     */
    public VipInfo vi = new VipInfo();

    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that builds the
     * adapter. GetVipInfo's network callback sends only empty messages here, which keeps the
     * toasts and dialogs on that thread. The codes are 0 for an active VIP, 1 for no VIP record,
     * and 2 for an expired membership or a network error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Sent only after a successful lookup whose end date has not yet passed.
                case 0:
                    Toast.makeText(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    Toast.makeText(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
                    break;
                // A two-button purchase dialog: the cancel button offers the one-month plan and
                // the confirm button the three-month plan. Both open AllApp with the same URL and
                // differ only in the title text.
                case 2:
                    SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                    alertDialog.setTitleText("抢购会员享受四大尊贵VIP服务").setContentText("根据需要选择对应的会员套餐：一个月VIP会员，三个月VIP会员").setCancelText("一个月").setConfirmText("三个月").showCancelButton(true).
                            setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The Banner goes into the bundle, and its url and name are
                                    // also added as plain "url" and "title" extras, so AllApp can
                                    // read the data either way.
                                    Banner banner = new Banner();
                                    banner.name = "抢购一个月学易通全平台VIP会员";
                                    banner.url = "http://www.shop.example/site/info_mgt/payMonthAccount?test=test";
                                    Intent intent = new Intent(mContext, AllApp.class);
                                    // NEW_TASK is set because mContext may not be an Activity, and
                                    // starting an activity from a non-Activity context requires
                                    // this flag.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
                                    intent.putExtra("url", banner.url);
                                    intent.putExtra("title", banner.name);
                                    intent.putExtras(mBundle);
                                    mContext.startActivity(intent);
                                    sDialog.dismiss();
                                }
                            }).
                            setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Banner banner = new Banner();
                                    banner.name = "抢购三个月学易通全平台VIP会员";
                                    banner.url = "http://www.shop.example/site/info_mgt/payMonthAccount?test=test";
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
                    break;
            }
        }
    };


    /**
     * Requires a non-null list and studyRecordInfo, because both are read right away. answerList
     * must be assigned before iniQuestonCondList, since that method loops over it. The tp argument
     * is stored in titlepath.
     */
    public TitleQuestionAdapter(Context context, ArrayList<AnswerAB> list, String packName, TextPageSelectTextCallBack selectTextCallBack, StudyRecordInfo studyRecordInfo, String tp, boolean issectiond) {
        mContext = context;
        titlepath = tp;
        answerList = list;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        questionCondsList = new ArrayList<DoQuestionCond>();
        getDeviceInfo = new GetDeviceInfo(mContext);
        testRecordList = new ArrayList<TestRecord>();
        testRecord = new TestRecord();
        isSectionD = issectiond;
        // Field initializers have already set beginTime to "", so this takes the else branch and
        // stamps BeginTime with the device's current time.
        if (!beginTime.equals("")) {
            testRecord.BeginTime = beginTime;
        } else {
            testRecord.BeginTime = getDeviceInfo.getCurrentTime();
        }
        testRecord.LessonId = studyRecordInfo.LessonId;
        zHelper = new ZDBHelper(mContext);
        // Runs before packNameString and tpstCallBack are set; this is fine because
        // iniQuestonCondList only reads answerList.
        iniQuestonCondList();
        packNameString = packName;
        tpstCallBack = selectTextCallBack;

    }

    //初始化问题每个题的条件，包括按下的是第几个按钮,是否为对错题目
    public void iniQuestonCondList() {
        // Clears and rebuilds one state object per answer. It zeroes all eight click slots, then
        // sets answerNum to one more than the number of '+' characters in Answer. The character
        // after each '+' is skipped. For example, with "A+B", k=1 finds '+', k becomes 2 and count
        // becomes 2, then the loop ends, so answerNum is 2. An empty Answer gives 1, and a null
        // Answer throws.
        questionCondsList.clear();
        for (int i = 0; i < answerList.size(); i++) {
            DoQuestionCond questionCond = new DoQuestionCond();
            // A new DoQuestionCond already holds zeros; this loop sets the same eight slots
            // explicitly.
            for (int j = 0; j < 8; j++) {
                questionCond.clcikState[j] = 0;
            }
            String answerString = answerList.get(i).Answer;
            int count = 1;
            for (int k = 0; k < answerString.length(); k++) {
                if (answerString.charAt(k) == '+') {
                    k++;
                    count++;
                }
            }
            questionCond.answerNum = count;
            // Since i starts at 0 after clear(), add(i, ...) appends each entry in order, keeping
            // index i tied to answerList item i.
            questionCondsList.add(i, questionCond);
        }
    }

    /**
     * One row per AnswerAB in answerList.
     */
    @Override
    public int getCount() {
        return answerList.size();
    }

    @Override
    public Object getItem(int position) {
        return answerList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated and its holder filled. A recycled row instead has its answer and
        // explanation area hidden and emptied, so text revealed for a previous question does not
        // show on the one being bound now.
        if (view == null) {
            view = mInflater.inflate(
                    R.layout.cet4_listening_title_question_content, null);
            viewHolder = new ViewHolder();
            findView(view);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
            view.setTag(viewHolder);// 完成ViewHolder的创建
        } else {
            viewHolder = (ViewHolder) view.getTag();// 复用成功，从view中获得ViewHolder
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
            viewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
        }

        // All three are copied into final locals so the listeners built below keep this row's
        // question, holder and state even after the viewHolder field moves on to another row.
        final AnswerAB curAnswer = answerList.get(position);//取出当前问题
        final ViewHolder curViewHolder = viewHolder;
        final DoQuestionCond curQuestionCond = questionCondsList.get(position);//取出当前问题状态

        // Fills the question text, the option texts and the choice button backgrounds before the
        // colour reset below.
        setView(curAnswer, curQuestionCond, position);
        // Every choice is reset to blue text on white, and then the one stored in currAnswer is
        // shown red on grey. This is how a selection survives row recycling. A value other than
        // "A" to "D", such as "", leaves none highlighted, and a null currAnswer throws.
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
        // Outside pack "D", section one is always shown. Inside pack "D" it is hidden, and section
        // two and the play button appear only when the question text contains "__", "(" or ")",
        // which marks it as a fill-in question. For example, "He ___ home" shows them, and "Listen
        // carefully" hides them and makes the play button INVISIBLE, which still keeps its space.
        if (!packNameString.equals("D")) {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
            if((curAnswer.Question.contains("__"))||(curAnswer.Question.contains("("))||(curAnswer.Question.contains(")"))){
                viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                viewHolder.playQuestionImageView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.linearlayout_answer_option_2.setVisibility(View.GONE);
                viewHolder.playQuestionImageView.setVisibility(View.INVISIBLE);
            }

        }

        // 点击单选按钮的监听
        View.OnClickListener answerButtonOnClickListener = new View.OnClickListener() {

            // One listener serves every button in the row and branches on the view id. A new
            // instance is made on each bind because it captures this position and question.
            public void onClick(View v) {
                switch (v.getId()) {
                    // Each choice case resets all four buttons, highlights the tapped one, writes
                    // its letter into the AnswerAB, and reveals section two. getView reads that
                    // letter back when the row is bound again, which keeps the highlight after
                    // scrolling.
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
                        answerList.get(position).currAnswer = "A";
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
                        answerList.get(position).currAnswer = "B";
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
                        answerList.get(position).currAnswer = "C";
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
                        answerList.get(position).currAnswer = "D";
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        break;
                    // Capture path: the screenshot is saved as test.png in knapp/cet4/audio, under
                    // external storage when it is mounted and under the app's files directory
                    // otherwise. Each level is created separately because File.mkdir only creates
                    // the last part of a path.
                    case R.id.title_question_content_option_share://分享
                        String sdDirPath = "";
                        File sdDir;
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            File sdCardDir = Environment.getExternalStorageDirectory();
                            sdDirPath = sdCardDir.toString() + "/knapp";
                            File childFile = new File(sdDirPath);

                            if (!childFile.exists()) {
                                childFile.mkdir();
                            }
                            sdDirPath = childFile.toString() + "/" + "cet4";
                            childFile = new File(sdDirPath);
                            if (!childFile.exists()) {
                                childFile.mkdir();
                            }
                            sdDirPath = sdDirPath + "/" + "audio";
                            childFile = new File(sdDirPath);
                            if (!childFile.exists()) {
                                childFile.mkdir();
                            }

                        } else {
                            sdDir = mContext.getFilesDir();
                            sdDirPath = sdDir.toString() + "/knapp";
                            File childFile = new File(sdDirPath);
                            if (!childFile.exists()) {
                                childFile.mkdir();
                            }
                            sdDirPath = childFile.toString() + "/" + "cet4";
                            childFile = new File(sdDirPath);
                            if (!childFile.exists()) {
                                childFile.mkdir();
                            }
                            sdDirPath = sdDirPath + "/" + "audio";
                            childFile = new File(sdDirPath);
                            if (!childFile.exists()) {
                                childFile.mkdir();
                            }
                        }

                        // An existing test.png is deleted first so the file on disk after
                        // getScreenHot is the image just drawn.
                        sdDirPath = sdDirPath + "/test.png";
                        sdDir = new File(sdDirPath);
                        if (sdDir.exists()) {
                            sdDir.delete();
                        }

                        // Draws the row's top RelativeLayout into the PNG. Failures inside
                        // getScreenHot are printed rather than thrown, so sharing continues even
                        // if no file was written.
                        getScreenHot(curViewHolder.relativeLayout, sdDirPath);

                        // The share text comes from the first SystemInfo held by DataManager: the
                        // title is sharecontent followed by shareurl, and the same string is used
                        // as the body and the comment.
                        SystemInfo systemInfo = DataManager.Instance().firstSystemInfo();
                        String msgURL = systemInfo.shareurl;
                        String msgTitle = systemInfo.sharecontent +
                                systemInfo.shareurl;
                        String msgText = msgTitle;

                        ShareSDK.initSDK(mContext, "YOUR_SHARESDK_APP_KEY");
                        OnekeyShare oks = new OnekeyShare();
                        //关闭sso授权
                        oks.disableSSOWhenAuthorize();

                        // title标题，微信、QQ和QQ空间等平台使用
                        oks.setTitle(msgTitle);
                        // titleUrl QQ和QQ空间跳转链接
                        oks.setTitleUrl(msgURL);
                        // text是分享文本，所有平台都需要这个字段
                        oks.setText(msgText);
                        // imagePath即图片的本地路径，确保SDcard下面存在此张图片
                        String path = ConfigManager.Instance(mContext).loadString("sharepath");
                        // A non-empty "sharepath" saved in ConfigManager takes priority over the
                        // screenshot that was just written.
                        if (path.equals("")) {
                            path = sdDirPath;
                        }
                        oks.setImagePath(path);//确保SDcard下面存在此张图片
                        // url在微信、Facebook等平台中使用
                        oks.setUrl(msgURL);
                        // comment是我对这条分享的评论，仅在人人网使用
                        oks.setComment(msgText);
                        // site是分享此内容的网站名称，仅在QZone使用
                        oks.setSite(mContext.getString(R.string.app_name));
                        // siteUrl是分享此内容的网站地址，仅在QZone使用
                        oks.setSiteUrl(msgURL);
                        oks.setAddress("学易通,考试云");
                        oks.setImageUrl(systemInfo.shareimg);

                        // A latitude of exactly 0 is read as no location fix, and then neither
                        // coordinate is attached.
                        if (AMapLocalParam.mLocationLat != 0.00) {
                            oks.setLatitude(AMapLocalParam.mLocationLat);
                            oks.setLongitude(AMapLocalParam.mLocationlng);
                        }
                        oks.show(mContext);
                        break;


                    // Explanation path: a user who is not logged in is sent to log in. A logged-in
                    // user sees the explanation if isVip() returns 1 or if the question's TestTime
                    // contains "201512"; everyone else gets the purchase dialog.
                    case R.id.title_question_content_option_expain://显示解析

                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            if (SettingConfig.Instance(mContext).isVip()==1||curAnswer.TestTime.contains("201512")) {
                                // HTML that starts with the correct answer. Every entry in
                                // DataManager's explains list whose Number matches the question
                                // adds its translation, knowledge point and keywords, so several
                                // matches add several blocks and no match leaves only the answer.
                                String answer = "<font color=\"red\">" + "正确答案：" + "</font>" + curAnswer.Answer;

                                for (int i = 0; i < DataManager.Instance().explains.size(); i++) {
                                    if (DataManager.Instance().explains.get(i).Number == curAnswer.Number) {

                                        answer += "<br><br>" + "<font color=\"red\">" + "翻译：" + "</font>" + DataManager.Instance().explains.get(i).Explain
                                                + "<br><br>" + "<font color=\"red\">" + "知识点：" + "</font>" + DataManager.Instance().explains.get(i).Knowledge
                                                + "<br><br>" + "<font color=\"red\">" + "关键词：" + "</font>" + DataManager.Instance().explains.get(i).Keys + "<br>";

                                    }

                                }
                                curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(answer));
                                // Shows or hides the explanation container. The toggle after the
                                // login branch then flips the answer text and sets the container
                                // to match it. Starting from both hidden, one tap leaves both
                                // visible and the next tap hides both.
                                if (curViewHolder.linearlayout_answer_option_3.getVisibility() == View.GONE) {
                                    curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                                } else {
                                    curViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
                                }
                            } else {
                                SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                                alertDialog.setTitleText("抢购会员享受四大尊贵VIP服务").
                                        setContentText("根据需要选择对应的会员套餐：一个月VIP会员，三个月VIP会员").
                                        setCancelText("一个月").setConfirmText("三个月").showCancelButton(true).
                                        setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Banner banner = new Banner();
                                                banner.name = "抢购一个月学易通全平台VIP会员";
                                                banner.url = "http://www.shop.example/site/info_mgt/payMonthAccount?test=test";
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
                                        }).
                                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Banner banner = new Banner();
                                                banner.name = "抢购三个月学易通全平台VIP会员";
                                                banner.url = "http://www.shop.example/site/info_mgt/payMonthAccount?test=test";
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
                        // Runs on every path, including after the login prompt or the purchase
                        // dialog, and sets the container to the same state as the answer text.
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                            curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                            curViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
                        }
                        break;

                    // Fills the answer text and shows or hides only that TextView. Its parent
                    // container keeps whatever visibility it already has.
                    case R.id.title_question_content_option_answer://显示答案
                        String answer = "<font color=\"red\">" + "正确答案：" + "</font>" + curAnswer.Answer;
                        curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.title_question_content_option_error://纠错
                        // Three-button dialog. "Answer error" and "explanation error" each send an
                        // analytics event with a label built from the exam and question number.
                        // For TestTime "2015121" and Number 5, the label reads as answer error,
                        // 2015 December set 1, question 5. Cancel only writes a log line.
                        new AlertDialog.Builder(mContext)
                                .setTitle("温馨提示")
                                .setMessage("出现了下面哪种错误！")
                                .setPositiveButton("答案错误", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("ANSWER", "答案错误" + TransTextTime(curAnswer.TestTime) + "第" + curAnswer.Number + "题");
                                        MobclickAgent.onEvent(mContext, "answer", map);
                                    }
                                })
                                .setNeutralButton("解析错误", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("EXPAIN", "解析错误" + TransTextTime(curAnswer.TestTime) + "第" + curAnswer.Number + "题");
                                        MobclickAgent.onEvent(mContext, "expain", map);

                                    }
                                })
                                .setNegativeButton("取消操作", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.i("alertdialog", " 取消操作！");
                                    }
                                })
                                .show();

                        break;

                    case R.id.title_question_content_option_vipinfo:
                        // Starts the asynchronous VIP lookup; its result appears later through the
                        // handler as a toast or a dialog.
                        GetVipInfo();
                        break;
                }
            }
        };

        //点击播放按钮的监听
        View.OnClickListener videoPlayOnClickListener = new View.OnClickListener() {

            // Plays the question audio from pathRoot/TestTime/Q<Number>.mp3, so TestTime "2015121"
            // with Number 5 gives pathRoot + "/2015121/Q5.mp3". The tapped ImageView shows an
            // animation while playing and returns to the static play icon on failure, completion,
            // pause or stop.
            @Override
            public void onClick(final View v) {
                DataManager.Instance();
                String audioUri = String.valueOf(DataManager.pathRoot) + "/" + curAnswer.TestTime + "/Q" + curAnswer.Number + ".mp3";
                ((ImageView) v).setImageResource(R.drawable.button_play_animation);
                // The frame animation comes from the drawable just set on the view; it only starts
                // once the player reports success or resume.
                final AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) v).getDrawable();
                OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
                    @Override
                    public void playSuccess() {
                        animationDrawable.start();
                    }

                    @Override
                    public void playFaild() {
                        animationDrawable.stop();
                        ((ImageView) v).setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playCompletion() {
                        animationDrawable.stop();
                        ((ImageView) v).setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playResume() {
                        animationDrawable.start();
                    }

                    @Override
                    public void playPause() {
                        animationDrawable.stop();
                        ((ImageView) v).setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playStop() {
                        animationDrawable.stop();
                        ((ImageView) v).setImageResource(R.drawable.ques_play3);
                    }

                    // Playback progress is not shown on this button, so the time callback is left
                    // empty.
                    @Override
                    public void setPlayTime(String currTime, String allTime) {

                    }
                };
                // The single player field is shared by all rows: any clip already playing, even
                // from another row, is stopped before a new Player is created, so only one
                // question plays at a time.
                if (player != null) {
                    player.stop();
                }
                player = new Player(mContext, onPlayStateChangedListener);
                player.playUrl(audioUri);
            }

        };
        // Click listeners are set again on every bind, replacing those from the row's previous
        // position, so a recycled row acts on the question it now shows.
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
        // The same text-selection callback goes to the question and to all four options, so a
        // selection in any of them reaches the same handler.
        viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);





        return view;
    }


    /**
     * Looks up every child view into the current viewHolder field, so getView must create the
     * holder before calling it. The section-one visibility set here lasts only until getView sets
     * it again a few steps later on the same bind.
     */
    public void findView(View view) {
        viewHolder.aButton = (Button) view.findViewById(R.id.title_question_content_option_A);
        viewHolder.bButton = (Button) view.findViewById(R.id.title_question_content_option_B);
        viewHolder.cButton = (Button) view.findViewById(R.id.title_question_content_option_C);
        viewHolder.dButton = (Button) view.findViewById(R.id.title_question_content_option_D);
        viewHolder.playQuestionImageView = (ImageView) view.findViewById(R.id.title_question_content_sound_switch);//播放按钮
        viewHolder.quesContenTextPage = (TextPage) view.findViewById(R.id.title_question_title);//问题内容
        viewHolder.answerSelectTextPage = (LinearLayout) view.findViewById(R.id.title_question_content_option);//问题答案
        viewHolder.quesImageImageView = (ImageView) view.findViewById(R.id.title_question_content_image);//图片
        viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.title_question_content_relativelayout);


        viewHolder.title_question_content_option_answer = (Button) view.findViewById(R.id.title_question_content_option_answer);//答案
        viewHolder.title_question_content_option_expain = (Button) view.findViewById(R.id.title_question_content_option_expain);//解析
        viewHolder.title_question_content_option_share = (Button) view.findViewById(R.id.title_question_content_option_share);//分享
        viewHolder.title_question_content_option_error = (Button) view.findViewById(R.id.title_question_content_option_error);//纠错
        viewHolder.title_question_content_option_vipinfo = (Button) view.findViewById(R.id.title_question_content_option_vipinfo);//获取vip信息

        viewHolder.relativelayout_answer_and_expain = (RelativeLayout) view.findViewById(R.id.relativelayout_answer_and_expain);//答案和解析布局
        viewHolder.linearlayout_answer_option_2 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_2);//问题3以下
        viewHolder.linearlayout_answer_option_1 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_1);//问题3,D部分特殊
        if (packNameString.equals("D")) {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
        }

        viewHolder.linearlayout_answer_option_3 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_3);//答案和解析
        viewHolder.textview_answer_option_3_expain = (TextView) view.findViewById(R.id.textview_answer_option_3_expain);//解析
        viewHolder.textview_answer_option_3_answer = (TextView) view.findViewById(R.id.textview_answer_option_3_answer);//答案



        viewHolder.title_question_title_a = (TextPage) view.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b = (TextPage) view.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c = (TextPage) view.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d = (TextPage) view.findViewById(R.id.title_question_title_d);

        // New rows start with all four choices blue on white; getView applies the same reset and
        // then highlights the saved choice.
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
     * Turns a compact exam code into readable year, month and set text. "2015121" gives
     * "2015年12月第1套". "201512" gives only the year and month. A code shorter than six characters
     * gives "", and one longer than seven keeps only its first six characters as year and month.
     */
    public String TransTextTime(String testtime) {
        int l = testtime.length();
        String s = "";
        if (l >= 6) {
            s = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";
        }

        if (l == 7) {
            s += "第" + testtime.substring(6) + "套";
        }
        return s;
    }

    /**
     * Highlights the choice at index 0 to 3 (A to D) on the most recently bound row and reveals
     * section two. Any other index leaves all four plain but still reveals the section.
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
     * Sets the question text, the option texts and the choice button backgrounds for the row in
     * the viewHolder field. When question display is off in the settings and the pack is not "D",
     * the real question is replaced by a numbered notice in grey, and the buttons are left as they
     * are.
     */
    public void setView(AnswerAB curAnswer, DoQuestionCond curQuestionCond, int curPosition) {
        String questionContentString = String.valueOf(curAnswer.Number) + ". " + curAnswer.Question;
        // In section D the question is shown without its "N. " prefix.
        if(isSectionD){
            questionContentString = curAnswer.Question;
        }
        if (!SettingConfig.Instance(mContext).isQuestionOn()&&!packNameString.equals("D")) {
            questionContentString = String.valueOf(curAnswer.Number) + ". " + "考试时问题是不显示的，所以学易通四六级为您暂时被隐藏，当然您也可以从设置里设置显示问题";
            viewHolder.quesContenTextPage.setTextColor(Color.GRAY);
        }else{
            // Buttons are made visible by comparing the question Number against 1 to 4: Number 3
            // shows A, B and C, and any Number of 4 or more shows all four. The first four
            // click-state slots pick a background, with 0 for the plain drawable, 1 for the right
            // one and 2 for the wrong one; any other value keeps the current background.
            if (curAnswer.Number >= 1) {
                viewHolder.aButton.setVisibility(View.VISIBLE);
                if (0 == curQuestionCond.clcikState[0]){
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
                }
                else if (1 == curQuestionCond.clcikState[0]){
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
                }
                else if (2 == curQuestionCond.clcikState[0]){
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }
            if (curAnswer.Number >= 2) {
                viewHolder.bButton.setVisibility(View.VISIBLE);
                if (0 == curQuestionCond.clcikState[1]){
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
                }
                else if (1 == curQuestionCond.clcikState[1]){
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
                }
                else if (2 == curQuestionCond.clcikState[1]){
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }
            if (curAnswer.Number >= 3) {
                viewHolder.cButton.setVisibility(View.VISIBLE);
                if (0 == curQuestionCond.clcikState[2]){
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
                }
                else if (1 == curQuestionCond.clcikState[2]){
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
                }
                else if (2 == curQuestionCond.clcikState[2]){
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }
            if (curAnswer.Number >= 4) {
                viewHolder.dButton.setVisibility(View.VISIBLE);
                if (0 == curQuestionCond.clcikState[3]){
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
                }
                else if (1 == curQuestionCond.clcikState[3]){
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
                }
                else if (2 == curQuestionCond.clcikState[3]){
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }
            // Section D hides all four choice buttons after the visibility checks above, whatever
            // the question number.
            if(isSectionD){
                viewHolder.aButton.setVisibility(View.GONE);
                viewHolder.bButton.setVisibility(View.GONE);
                viewHolder.cButton.setVisibility(View.GONE);
                viewHolder.dButton.setVisibility(View.GONE);
            }
        }

        getNormalAnswerString(curAnswer);
        viewHolder.quesContenTextPage.setText(questionContentString);
        // Tags the question TextPage with the exam code, its readable form, a fixed source key and
        // the question number. The four options get the same tags with their own keys, so any
        // selection can be traced to its question.
        viewHolder.quesContenTextPage.AttributeSet(curAnswer.TestTime, TransTextTime(curAnswer.TestTime),
                "cet4_listening_question", String.valueOf(curAnswer.Number));
    }


    /**
     * Fills each option TextPage only when its text is non-empty. An empty option leaves the
     * TextPage as it was, so a recycled row may still show text from the question it held before.
     */
    public void getNormalAnswerString(AnswerAB answer) {

        if (!answer.AnswerA.equals("")) {
            viewHolder.title_question_title_a.setText(answer.AnswerA);
            viewHolder.title_question_title_a.AttributeSet(answer.TestTime, TransTextTime(answer.TestTime),
                    "cet4_listening_answer_a", String.valueOf(answer.Number));
        }
        if (!answer.AnswerB.equals("")) {
            viewHolder.title_question_title_b.setText(answer.AnswerB);
            viewHolder.title_question_title_b.AttributeSet(answer.TestTime, TransTextTime(answer.TestTime),
                    "cet4_listening_answer_b", String.valueOf(answer.Number));
        }
        if (!answer.AnswerC.equals("")) {
            viewHolder.title_question_title_c.setText(answer.AnswerC);
            viewHolder.title_question_title_c.AttributeSet(answer.TestTime, TransTextTime(answer.TestTime),
                    "cet4_listening_answer_c", String.valueOf(answer.Number));
        }
        if (!answer.AnswerD.equals("")) {
            viewHolder.title_question_title_d.setText(answer.AnswerD);
            viewHolder.title_question_title_d.AttributeSet(answer.TestTime, TransTextTime(answer.TestTime),
                    "cet4_listening_answer_d", String.valueOf(answer.Number));
        }
    }

    // 将视图截图保存为PNG文件
    private void getScreenHot(View v, String filePath) {

        // Renders a view into an ARGB_8888 bitmap of its current size and writes it as a PNG at
        // quality 100. A view that has not been laid out yet has zero size, so createBitmap
        // throws. That exception, and the InvalidParameterException raised when the file cannot be
        // opened, are both caught by the outer handler and only printed.
        Bitmap bmp = null;
        FileOutputStream fos = null;
        try {

            bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bmp);
            v.draw(canvas);
            try {
                fos = new FileOutputStream(filePath);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The stream is closed only on the success path; an exception thrown from compress
                // skips this line.
                fos.close();
            } catch (FileNotFoundException e) {

                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById. getView stores it as the
     * row's tag and reads it back with getTag.
     */
    class ViewHolder {
        public LinearLayout answerSelectTextPage;
        public ImageView playQuestionImageView;
        public TextPage quesContenTextPage;
        public ImageView quesImageImageView;
        public RelativeLayout relativeLayout;

        public LinearLayout linearlayout_answer_option_1;//问题3,D部分特殊
        public LinearLayout linearlayout_answer_option_2;//问题3以下
        public LinearLayout linearlayout_answer_option_3;//解析
        public RelativeLayout relativelayout_answer_and_expain;   //答案和解析布局
        public TextView textview_answer_option_3_expain;//解析
        public TextView textview_answer_option_3_answer;//答案


        public Button title_question_content_option_answer;//查看答案
        public Button title_question_content_option_expain;    //查看解析
        public Button title_question_content_option_share;        //分享
        public Button title_question_content_option_error;        //纠错
        public Button title_question_content_option_vipinfo;//获取vip信息


        /**
         * The four single-choice buttons; setView uses the question Number to decide which are
         * visible.
         */
        public Button aButton;
        public Button bButton;
        public Button cButton;
        public Button dButton;

        /**
         * Option texts A to D. Each is filled only when the matching AnswerAB field is non-empty.
         */
        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;
    }




    /**
     * Counts the state entries whose result is true. iniQuestonCondList sets every result to
     * false, so the count is 0 right after a rebuild.
     */
    public int getRightNum() {
        int rightNum = 0;
        for (int i = 0; i < questionCondsList.size(); i++) {
            if (true == questionCondsList.get(i).result) {
                rightNum++;
            }
        }
        return rightNum;
    }



    /**
     * Rebuilds the state list before the base class redraws, so it has one entry for each item in
     * answerList even after the list has grown or shrunk. The rebuild also clears every stored
     * click state.
     */
    @Override
    public void notifyDataSetChanged() {
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }

    /**
     * Only one player for the whole adapter; the play listener stops it before each new clip.
     */
    private Player player;

    // 存储每题的作答状态

    class DoQuestionCond {
        /**
         * A new entry starts with every counter at zero, result false and all eight click slots at
         * 0. answerNum is set from the '+'-separated answer, and setView reads the first four
         * click slots.
         */
        int rightNum = 0;
        int wrongNum = 0;
        int answerNum = 0;
        boolean result = false;
        int[] clcikState = new int[8];
    }

    /**
     * Sends the phone number saved under "phone" in ConfigManager to the VIP endpoint and waits
     * for the reply asynchronously. Result "200" with a parsable end date leads to message 0 or 2.
     * Any other result leads to message 1, a network error to message 2, and a date that cannot be
     * parsed to no message at all.
     */
    private void GetVipInfo() {
        ClientSession.Instace().asynGetResponse(
                new VipInfoRequest(ConfigManager.Instance(mContext)
                        .loadString("phone")),

                new IResponseReceiver() {

                    public void onResponse(BaseHttpResponse response,
                                           BaseHttpRequest request, int rspCookie) {

                        // The cast assumes the client delivers a VipInfoResponse for a
                        // VipInfoRequest; any other response type would throw here.
                        final VipInfoResponse rr = (VipInfoResponse) response;
                        if (rr.result.equals("200")) {

                            Date date = new Date();
                            // end_time is parsed as yyyy-MM-dd, which gives midnight at the start
                            // of that day in the default time zone. Any moment later on that same
                            // day already compares as past.
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            Date deadline;
                            try {
                                deadline = df.parse(rr.vi.end_time);
                                // vi is replaced only after a successful parse, so an end_time
                                // that cannot be parsed leaves the old value in place.
                                vi = rr.vi;
                                // An end date that has not passed sets the stored VIP flag to 1.
                                // An expired date shows the purchase dialog but does not change
                                // the flag, so an earlier 1 stays set.
                                if (deadline.getTime() >= date.getTime()) {
                                    SettingConfig.Instance(mContext).setVip(1);
                                    handler.sendEmptyMessage(0);
                                } else {
                                    handler.sendEmptyMessage(2);
                                }


                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } else if (rr.result.equals("400")) {
                            // "400" and every other non-200 result are handled the same way: the
                            // not-a-member toast.
                            handler.sendEmptyMessage(1);
                        } else {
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

                    // Progress callbacks are empty; only a network error is reported, and it leads
                    // to the same purchase dialog as an expired membership.
                    @Override
                    public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onCancel(BaseHttpRequest request, int rspCookie) {

                    }
                });
    }

}
