package com.telnonix.english.cet4.activity.questionbank.mathematics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import java.util.ArrayList;

/**
 * Loads wrong and collected questions, records the user's answer state,
 * styles the option buttons and moves back to the previous question.
 */
public class KaoyanFavWrongBase extends BasisActivity {

    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E;
    Button title_question_content_option_answer, title_question_content_option_expain;
    LinearLayout ll_answer_option_3_reduc, ll_answer_option_3_answer;
    TestInfo mTestInfo;
    int number = 0;
    private Context mContext;
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    ZDBHelper helper;

    /**
     * Rebuilds the wrong list and the collection list in DataManager from the helper's tables.
     * Each saved record is filled in with a copy of its question from the question bank. Every
     * call starts from fresh local lists.
     */
    private void initHelpData() {
        if (null == helper)
            helper = new ZDBHelper(mContext);

        //chapterbase
        ArrayList<KaoyanTestInfo> chapterbase = helper.getBaseTestInfo();

        // Options are attached to a bank question only when both appid and question_id match. A
        // question with no option rows gets an empty list rather than null.
        ArrayList<QuestionInfo> baseQuestinTestInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo base : chapterbase) {
            base.q_options = new ArrayList<>();
            base.q_options.clear();
            for (QuestionInfo info : baseQuestinTestInfo) {
                if (info.appid.equals(base.appid)) {
                    if (info.question_id.equals(base.question_id)) {
                        base.q_options.add(info);
                    }
                }
            }
        }

        //kaoyan_wrong_kaoyan
        ArrayList<KaoyanTestInfo> allWrongItem = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allWrongItemDelWrong = new ArrayList<>();
        ArrayList<KaoyanTestInfo> allCollectItemDelCollect = new ArrayList<>();

        ArrayList<KaoyanTestInfo> items_wrong_2 = helper.getWrongTestInfo();

        //kaoyan_wrong_kaoyan
        for (KaoyanTestInfo vtii : items_wrong_2) {
            if (items_wrong_2 != null && items_wrong_2.size() > 0) {
                // Only records with is_wrong == 1 enter the wrong list. Records saved as answered
                // correctly (is_wrong == 2 in intoWrongBase) are skipped here.
                if (vtii.is_wrong == 1)
                    allWrongItem.add(vtii);
                else if (vtii.is_collection == 1)
                    continue;
            }
        }

        ArrayList<KaoyanTestInfo> allWrongItemDelDouble = new ArrayList<>();
        // Two records are duplicates only when both time and question_id match. The same question
        // saved at two different times stays as two entries. Each record is checked against
        // everything kept so far, so cost grows with the square of the list size.
        for (int i = 0; i < allWrongItem.size(); i++) {
            boolean mWrong = true;
            for (KaoyanTestInfo vti : allWrongItemDelDouble) {
                if (vti.time == allWrongItem.get(i).time && vti.question_id.equals(allWrongItem.get(i).question_id)) {  //被保存过相同的了
                    mWrong = false;
                }
            }
            if (mWrong)
                allWrongItemDelDouble.add(allWrongItem.get(i));
        }

        //用题库中的原题补全错题信息
        for (KaoyanTestInfo i : allWrongItemDelDouble) {
            // Only question_id is compared here, not appid, and the first bank question that
            // matches wins. A wrong record with no bank question is dropped. The copy keeps the
            // bank content but takes time, is_collection, Phone and is_wrong from the saved
            // record.
            for (KaoyanTestInfo j : chapterbase) {
                if (j.question_id.equals(i.question_id)) {
                    KaoyanTestInfo ktit = j.clone();
                    ktit.time = i.time;
                    ktit.is_collection = i.is_collection;
                    ktit.Phone = i.Phone;
                    ktit.is_wrong = i.is_wrong;
                    allWrongItemDelWrong.add(ktit);
                    break;
                }
            }
        }
        // Clearing and refilling keeps the same list object, so anything already holding
        // AllmWrongTestInfo sees the new contents. The collection list below is replaced by a new
        // object instead.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(allWrongItemDelWrong);


        //kaoyan_collection_kaoyan
        ArrayList<KaoyanTestInfo> items = helper.getCollectionTestInfo();
        // The wrong-list buffer is reused to filter collected records. It must be cleared first so
        // wrong records do not enter the collection list.
        allWrongItem.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).is_collection == 1)
                allWrongItem.add(items.get(i));
        }
        //用题库中的原题生成收藏列表
        for (KaoyanTestInfo k : allWrongItem) {
            for (int j = 0; j < chapterbase.size(); j++) {
                // MyAnswer is cleared on every bank question scanned up to the match, not only on
                // the copy. Collection copies therefore start with no answer, and the bank entries
                // themselves are changed too.
                chapterbase.get(j).MyAnswer = "";
                if (chapterbase.get(j).question_id.equals(k.question_id)) {
                    allCollectItemDelCollect.add(chapterbase.get(j).clone());
                    break;
                }
            }
        }

        //将初始化数据存入DataManager
        DataManager.Instance().AllmCollectionTestInfo = allCollectItemDelCollect;
    }

    //记录当前题目的作答并存入错题库
    private void intoWrongBase() {
        // MyAnswer is rebuilt from the options whose keystate is set, appended in list order. For
        // example, A and C selected gives "AC".
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (qi.keystate)
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qi.key;
            }
        }
        String str_answer;
        // Commas are removed from the stored answer before comparing, so "A,C" becomes "AC". The
        // match needs the same letters in the same order, so "C,A" would not equal "AC".
        if (DataManager.Instance().KaoyanTestinfo.get(number).answer.indexOf(",") != -1) {
            str_answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        } else {
            str_answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
        }
        // A correct answer is saved with is_wrong 2 and a wrong one with is_wrong 1. An empty
        // answer saves nothing. wanswer is still set and addQeWrong still runs in every case.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(str_answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
        } else {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * With isshowA false the options stay clickable and only the user's picks are highlighted.
     * With isshowA true they are locked and the correct letters are also marked. All five buttons
     * are styled even when a question has fewer options.
     */
    private void showAswerSelect(boolean isshowA) {
        if (!isshowA) {  //没有显示解析
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {

            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // The green style is applied after the pick style, so a correct option always shows
            // green whether or not it was picked. A wrong pick keeps the chosen style.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Moves back one question, or reloads the current one when already at the first. All options
     * are made clickable first, because the previous question is shown unrevealed.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At index 0 the index is not changed. The question is reloaded and a toast is shown
            // instead.
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                // The answer and explanation panels are hidden and both tab labels reset, so the
                // shown question starts with its answer unrevealed.
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                // Each selected key is placed in front of the existing string, so the answer is
                // built in reverse list order. For example, A and C selected gives "CA", whereas
                // intoWrongBase gives "AC".
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qi.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qi.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }

                //front统计
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanYearBase";
                userInfo.page_name = "考研数学做题详情";
                userInfo.from_page_code = "KaoyanYearBase";
                userInfo.from_page_name = "考研数学做题详情";
                // For example, s_num 12 gives "Button_12_6_0".
                userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                userInfo.from_position_name = "上一题";
                // Concatenating with "" turns a null value into the text "null" rather than
                // leaving the field null.
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userInfo.ext5 = "上一题";
                userInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userInfo);

                // The stats are logged before the decrement, so they describe the question being
                // left, not the one being shown.
                number--;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }
}
