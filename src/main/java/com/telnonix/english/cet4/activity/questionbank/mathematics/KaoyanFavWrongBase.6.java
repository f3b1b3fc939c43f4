package com.telnonix.english.cet4.activity.questionbank.mathematics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.TextKaoyanListResponse;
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
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This activity shows one question at a time from the shared DataManager list, logs page stats for
 * each action, and reloads the list from the network.
 */
public class KaoyanFavWrongBase extends BasisActivity {


    private Context mContext;
    TestInfo mTestInfo;
    /**
     * This is the index of the question on screen in DataManager.Instance().KaoyanTestinfo. It
     * must stay below that list's size.
     */
    int number = 0;
    //试题
    Button title_question_content_option_A, //答案选项A
            title_question_content_option_B,//答案选项B
            title_question_content_option_C,//答案选项C
            title_question_content_option_D,//答案选项D
            title_question_content_option_E,//答案选项E
            title_question_content_option_answer,
            title_question_content_option_expain;
    LinearLayout
            ll_answer_option_3_answer,
            ll_answer_option_3_reduc;


    String title = "";
    String unittype = "";
    //数据库
    ZDBHelper helper;
    Dialog mDialog;
    Button btn_title;//顶部的说明


    /**
     * 下一题
     */
    private void nextQuestion() {
        //将按钮设为可点击
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        // With a null or empty list, only the buttons are re-enabled, and the index and panels
        // stay as they are.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0
                ) {

            // On the last question the index stays the same and nothing is logged. The same
            // question is drawn again and a toast is shown.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanFavWrongBase.this,"已经是最后一道题哦~",Toast.LENGTH_SHORT).show();
                setData(number);
                // Both branches collapse the answer and explanation panels and reset their colors,
                // so the next question starts with them hidden.
                KaoyanFavWrongBase.this.ll_answer_option_3_reduc.setVisibility(View.GONE);
                KaoyanFavWrongBase.this.ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                return;
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    // MyAnswer is rebuilt from the options marked by keystate, and each key is put
                    // in front, so keys come out in reverse list order: options A and C selected
                    // give "CA". No selection leaves "".
                    for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (option.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = option.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";//页面的code
                info.page_name = "考研数学做题详情";//页面的名称
                info.from_page_code = "KaoyanYearBase";//上一个页面的code
                info.from_page_name = "考研数学做题详情";//上一个页面的名称
                // The suffix "_6_2" marks the next button and "_6_1" the teacher button. For s_num
                // 12 the code is "Button_12_6_2".
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";//位置的code  
                info.from_position_name = "下一题";//位置的名称
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");//此时的渠道

                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "下一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                // The index is advanced only after logging, so the stats describe the question
                // being left, not the next one.
                number++;
                setData(number);

                KaoyanFavWrongBase.this.ll_answer_option_3_reduc.setVisibility(View.GONE);
                KaoyanFavWrongBase.this.ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

            }

        }
    }


    /**
     * 名师点拨跳转
     */
    private void toTeacherQuestions() {
        //VIP用户才能去查看
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            // Users who are not VIP only see the VIP dialog, and no stats are logged.
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "考研数学做题详情", mContext, true, true);
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    // MyAnswer is rebuilt the same way as in nextQuestion, so the logged answer
                    // matches what is on screen: keys in reverse order, "" when nothing is
                    // selected.
                    for (QuestionInfo option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (option.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = option.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";//页面的code
                info.page_name = "考研数学做题详情";//页面的名称
                info.from_page_code = "KaoyanYearBase";//上一个页面的code
                info.from_page_name = "考研数学做题详情";//上一个页面的名称
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";//位置的code  
                info.from_position_name = "名师答疑";//位置的名称
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");//此时的渠道

                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "名师答疑";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                // The stats are logged before this check, so they are sent even when QQ is not
                // installed.
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // Both arguments are evaluated before the call, so listSystemInfo must hold at
                    // least one entry even when "kefuqq" is already saved.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "" + "");
                    mContext.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * 设置所有的单选按钮未点击
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);//设为未点击的统一背景
        // Buttons A to E map to option indexes 0 to 4. Each guard skips indexes past the list
        // size, but q_options itself must be non-null.
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;

    }

    private void getFragmentDate() {
        String type = getIntent().getStringExtra("type");
        ReviewsService service = ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class);
        // The request takes the year from mTestInfo, so mTestInfo must be set before this is
        // called. "type" comes from the launching intent and may be null.
        service.getQuestionsByYear("10401", mTestInfo.year, unittype, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // For UnknownHostException the loading dialog is not closed here. Every
                        // other error closes it.
                        if (throwable instanceof UnknownHostException) {

                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse textKaoyanListResponse) {

                        // Data is replaced only when the result code is 200 and the list is
                        // non-empty. Otherwise the current list and index stay in use.
                        if (200 == textKaoyanListResponse.getResult_code()) {
                            if (textKaoyanListResponse.getInfo() != null && textKaoyanListResponse.getInfo().size() > 0) {
                                // 保留本地已读状态和作答记录
                                for (KaoyanTestInfo fresh : textKaoyanListResponse.getInfo()) {
                                    // Local isread and MyAnswer are carried over by matching id,
                                    // so reloading keeps progress. Each fresh id must be non-null,
                                    // and the cached list must be non-null here.
                                    for (KaoyanTestInfo cached : DataManager.Instance().KaoyanTestinfo) {
                                        if (fresh.id.equals(cached.id)) {
                                            fresh.isread = cached.isread;
                                            fresh.MyAnswer = cached.MyAnswer;
                                        }

                                    }
                                }
                                // The list is replaced before the thread starts, so the thread
                                // saves the fresh list and not the old one.
                                DataManager.Instance().KaoyanTestinfo = textKaoyanListResponse.getInfo();
                                //这里开启一个线程去处理数据
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The helper is created only on first use, and later loads
                                        // reuse it.
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanFavWrongBase.this);
                                        }
                                        for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                            helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                            if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                                for (int b = 0; b < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); b++) {
                                                    helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(b));

                                                }
                                            }

                                        }
                                    }

                                }).start();
                                // The current index is kept, so after a reload the same position
                                // is shown again.
                                setData(number);
                                btn_title.setText("" + title);
                            }
                        }
                        // The dialog is closed after every response, whatever the result code or
                        // list size.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });

    }
}
