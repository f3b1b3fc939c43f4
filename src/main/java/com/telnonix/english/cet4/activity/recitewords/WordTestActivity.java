/*
 * Runs a multiple-choice vocabulary test over the shared word list in DataManager, where each
 * question shows one word and four meaning slots. SetIndexsData builds the question order once in
 * onCreate, and SetWordsData fills in one question. SetNextData scores a tap, colours the options
 * and reports a wrong answer, then uses the handler to move to the next question after a delay.
 * The index field walks listIndex and is shared by the click handlers and the handler; SetNextData
 * advances it before the delayed message 5 shows the next question. At the end the test record is
 * sent and a dialog offers the wrong-word screen or the next level.
 */
package com.telnonix.english.cet4.activity.recitewords;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.entity.WordTestInfo;
import com.telnonix.english.cet4.entity.WordWrongInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.WordRequest;
import com.telnonix.english.cet4.protocol.WordResponse;
import com.telnonix.english.cet4.protocol.WordTestRecordRequest;
import com.telnonix.english.cet4.protocol.WordTestWrongRequest;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

/**
 * 单词测试
 */
public class WordTestActivity extends BasisActivity implements
        View.OnClickListener {


    /**
     * The four answer rows for option slots 0 to 3, in order a to d; their backgrounds switch
     * between plain, red and green drawables.
     */
    private LinearLayout rl_answera;
    private LinearLayout rl_answerb;
    private LinearLayout rl_answerc;
    private LinearLayout rl_answerd;
    private LinearLayout ll_content;
    private LinearLayout ll_word;
    private LinearLayout ll_select;
    private LinearLayout ll_title;
    private LinearLayout ll_foot;
    /**
     * Text views for option slots 0 to 3; SetWord fills them from listAnswer.
     */
    private TextView tv_answera;
    private TextView tv_answerb;
    private TextView tv_answerc;
    private TextView tv_answerd;
    private TextView tv_word;
    private TextView tv_yingbiao;
    private TextView tv_wor;
    private TextView tv_cur;
    private TextView tv_all;
    private TextView tv_where;
    private TextView tv_wrongnumber;
    private Button btn_title_left;
    private Button btn_title_right;
	private TextView tv_title_name;
    /**
     * The slot, 0 to 3, that holds the correct meaning. It is -1 until the first question is set
     * up, and SetWordsData sets it again for each question.
     */
    private int indexRight = -1;
    /**
     * Accumulates testedNumber, wrongnumber, testNumber, allNumber and isFinished, and is sent as
     * one record when the test ends.
     */
    WordTestInfo wordTestInfo;
    /**
     * The position in listAnswer where the correct meaning was added; it ends up equal to
     * indexRight.
     */
    public int curAnswer;
    // 单词本内目前的WORD索引
    private int index;

    /**
     * Replaced each time a word's audio is fetched.
     */
    private DownAudio downAudio;

    /**
     * After SetWordsData this always holds exactly four option texts, some of which may be empty,
     * so SetWord can read positions 0 to 3.
     */
    public ArrayList<String> listAnswer = new ArrayList<String>();
    /**
     * Positions into DataManager's listWordInfo in test order. A position can appear more than
     * once (see SetIndexsData).
     */
    public ArrayList<Integer> listIndex = new ArrayList<Integer>();
    ArrayList<Word> listFalseWordInfo;
    /**
     * One object reused for every wrong answer; word and wordcn are overwritten before each
     * submit.
     */
    WordWrongInfo wordWrongInfo;
 

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_test2);
        StatusBarUtils.setTranslucentStatus(this);
        
		index = 0;
		// The shared list, which the wrong-word screen (错词本) shows; it starts empty for each test.
		listFalseWordInfo = DataManager.Instance().listFalseWordInfo;
		listFalseWordInfo.clear();
		
		
	    wordTestInfo = new WordTestInfo();
	    wordWrongInfo = new WordWrongInfo();
		wordTestInfo.phone_number = ConfigManager.Instance(this).loadString("phone");
        wordTestInfo.user_id = ConfigManager.Instance(this).loadString("userid");
        // The millisecond time serves as the test title and is copied into wordWrongInfo below, so
        // the test record and its wrong-word records carry the same title.
        wordTestInfo.title = System.currentTimeMillis() + "";
        wordTestInfo.isFinished = false;
        
        wordWrongInfo.phone_number = wordTestInfo.phone_number;
        wordWrongInfo.user_id = wordTestInfo.user_id;
        wordWrongInfo.title = wordTestInfo.title;
        
        
        
        // The views must be found and wired before SetWordsData writes into them at the end of
        // onCreate.
        findView();
        setView();


        // Moves ll_select along X from its place to one full parent width over 700 ms.
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(700);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));

        // Moves ll_select from minus one parent width back to its place, so it comes in from the
        // opposite side.
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(700);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));




            // Set here again so the first question is listIndex.get(0).
            index = 0;
            //分配到每一个测试页
            SetIndexsData();
            //第一题什么样子
            if (index < listIndex.size()) {
                // With an empty word list, listIndex is empty and no question is shown.
                SetWordsData(listIndex.get(index));
            }
        
    }

    private Animation myAnimation_Translate_left;

    /**
     * The 700 ms delay matches the animation duration, so message 1 starts AnimationRight just as
     * this slide ends.
     */
    public void AnimationLeft() {
        ll_select.startAnimation(myAnimation_Translate_left);
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, 700);
    }

    private Animation myAnimation_Translate_right;

    /**
     * Besides sliding the options back in, it clears the red and green marks left by the last
     * answer.
     */
    public void AnimationRight() {
        ll_select.startAnimation(myAnimation_Translate_right);
        rl_answera.setBackgroundResource(R.drawable.btn_jijingdi);
        rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi);
        rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi);
        rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi);
    }


    /**
     * Messages are handled on the main thread, so changes to index and the views here do not race
     * with onClick.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    AnimationRight();
                    break;
                case 2:  //获取了单词本以后

                    // Sent by GetWordsData after its request completes.
                    finish();
                    break;

                case 3:

                    // Unlike case 5, this case advances index itself before showing the next
                    // question.
                    index++;
                    if (index < listIndex.size()) {
                        SetWordsData(listIndex.get(index));
                        AnimationLeft();

                    } else if (index >= listIndex.size()) {
                        //测试完毕
                        wordTestInfo.isFinished = true;
                        SubmitWordTestData();

                    }

                    break;
                case 5://延时后转到下一题目

                    // SetNextData already advanced index before sending this message, so the next
                    // word is set up without incrementing again.
                    AnimationLeft();
                    if (index < listIndex.size()) {
                        SetWordsData(listIndex.get(index));
                    }

                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending 1 and 5 messages so they cannot touch the views after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void findView() {
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share_white);

        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_word = (TextView) findViewById(R.id.tv_word);
        tv_yingbiao = (TextView) findViewById(R.id.tv_yingbiao);
        tv_answera = (TextView) findViewById(R.id.tv_answera);
        tv_answerb = (TextView) findViewById(R.id.tv_answerb);
        tv_answerc = (TextView) findViewById(R.id.tv_answerc);
        tv_answerd = (TextView) findViewById(R.id.tv_answerd);
        tv_wor = (TextView) findViewById(R.id.tv_wor);
        tv_cur = (TextView) findViewById(R.id.tv_cur);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_where = (TextView) findViewById(R.id.tv_where);
        tv_wrongnumber = (TextView) findViewById(R.id.tv_wrongnumber);
        rl_answera = (LinearLayout) findViewById(R.id.rl_answera);
        rl_answerb = (LinearLayout) findViewById(R.id.rl_answerb);
        rl_answerc = (LinearLayout) findViewById(R.id.rl_answerc);
        rl_answerd = (LinearLayout) findViewById(R.id.rl_answerd);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_word = (LinearLayout) findViewById(R.id.ll_word);
        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_foot = (LinearLayout) findViewById(R.id.ll_foot);
    }


    public void setView() {
        // An alpha of 180 out of 255 makes each row background partly transparent.
        rl_answera.getBackground().setAlpha(180);
        rl_answerb.getBackground().setAlpha(180);
        rl_answerc.getBackground().setAlpha(180);
        rl_answerd.getBackground().setAlpha(180);

        rl_answera.setOnClickListener(this);
        rl_answerb.setOnClickListener(this);
        rl_answerc.setOnClickListener(this);
        rl_answerd.setOnClickListener(this);

        ll_word.setOnClickListener(this);
        ll_select.setOnClickListener(this);

        btn_title_right.setOnClickListener(this);
        btn_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;
            case R.id.btn_title_right:
                // Both title buttons are hidden for the duration of the ShareButtonProcess call
                // and shown again as soon as it returns.
                btn_title_left.setVisibility(View.GONE);
                btn_title_right.setVisibility(View.GONE);
                ShareButtonProcess();
                btn_title_left.setVisibility(View.VISIBLE);
                btn_title_right.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_word:
            case R.id.ll_select:
                //索引有效时才播放当前单词的发音
                if (index < listIndex.size() && listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
                    // The saved file name is the word body plus ".mp3". After the last answer
                    // index equals listIndex.size(), so taps here do nothing.
                    downAudio = new DownAudio(this,
                            DataManager.Instance().listWordInfo.get(listIndex.get(index)).guojiaudio,
                            DataManager.Instance().listWordInfo.get(listIndex.get(index)).body + ".mp3"
                    );
                    downAudio.startDownLoadAudio();

                    // Also streams the word from a dictionary voice URL built from the word body.
                    new Player(WordTestActivity.this, null).playUrl("https://dict.youdao.com/dictvoice?audio="+DataManager.Instance().listWordInfo.get(listIndex.get(index)).body+"&type=1");
                }
                break;

            case R.id.rl_answera:
                // Slot numbers 0 to 3 are compared against indexRight in SetNextData.
                SetNextData(0);
                break;
            case R.id.rl_answerb:
                SetNextData(1);
                break;
            case R.id.rl_answerc:
                SetNextData(2);
                break;
            case R.id.rl_answerd:
                SetNextData(3);
                break;
        }

    }

    private void SetNextData(int index2) {
        // A pending message 5 means the last answer is still on show, so a second tap on the same
        // question is ignored. Taps after the final question are ignored too.
        if (handler.hasMessages(5) || index >= listIndex.size()) {
            return;
        }
        // The on-screen counters only refresh at the next SetWordsData.
        wordTestInfo.testedNumber++;//答题数递增
        //如果答错了
        if (indexRight != index2) {
            // Tapping an empty slot counts as wrong because indexRight always points at a filled
            // slot.
            wordTestInfo.wrongnumber++;

            if (listIndex.size() > index) {
                if (DataManager.Instance().listWordInfo.size() > listIndex.get(index)) {
                    wordWrongInfo.word = DataManager.Instance().listWordInfo.get(listIndex.get(index)).body;
                }
            } else {
                wordWrongInfo.word = "";
            }

            //选错单词设为红色
            if (index2 == 0) {
                rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_red);
            } else if (index2 == 1) {
                rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_red);
            } else if (index2 == 2) {
                rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_red);
            } else if (index2 == 3) {
                rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_red);
            }
            //正确单词设为绿色
            if (indexRight == 0) {
                // The correct option's text becomes wordcn. For example, with indexRight 2 and a
                // tap on slot 0, row a turns red, row c turns green and wordcn takes tv_answerc's
                // text.
                wordWrongInfo.wordcn = tv_answera.getText().toString();
                rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
            } else if (indexRight == 1) {
                wordWrongInfo.wordcn = tv_answerb.getText().toString();
                rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
            } else if (indexRight == 2) {
                wordWrongInfo.wordcn = tv_answerc.getText().toString();
                rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
            } else if (indexRight == 3) {
                wordWrongInfo.wordcn = tv_answerd.getText().toString();
                rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
            }
            
            // The wrong answer is reported on its own request, right away, before the test record
            // is sent.
            SubmitWordWrongData();

            //加入到错误单词集里去
            if (index < listIndex.size() && listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
                // The same word can be added more than once, since it may appear more than once in
                // listIndex.
                listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
            }
        } else {
            //选对单词设为绿色
            if (indexRight == 0) {
                rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
            } else if (indexRight == 1) {
                rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
            } else if (indexRight == 2) {
                rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
            } else if (indexRight == 3) {
                rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
            }
        }


        // Advanced before the delay so that message 5 shows the next position and the guard above
        // can detect the end.
        index++;

        if (index < listIndex.size()) {
            Message message = new Message();
            message.what = 5;
            // 1700 ms gives time to see the red and green marks before the next question slides
            // in.
            handler.sendMessageDelayed(message, 1700);

        } else if (index >= listIndex.size()) {
            //测试完毕
            wordTestInfo.isFinished = true;
            // The record is sent before the dialog appears, whichever button the user then picks.
            SubmitWordTestData();

            new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setCustomImage(R.drawable.teacher_long)
                    .setTitleText("恭喜您完成此关卡的测试")
                    .setContentText("接下来您可以进入本关错词本或者进入下一关!")
                    .setCancelText("错词本")
                    .setConfirmText("下一关")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The shared listFalseWordInfo filled during this test stays in
                            // DataManager when this screen closes.
                            Intent intent = new Intent();
                            intent.setClass(WordTestActivity.this,
                                    WordWrongDataActivity.class);
                            startActivity(intent);
                            WordTestActivity.this.finish();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Integer division gives one level per ten words plus one. For
                            // example, wordNumber 35 gives 35 / 10 + 1 = 4. When curLevel is not
                            // below this bound, the book is finished and the screen closes.
                            if (DataManager.Instance().curLevel < DataManager.Instance().wordNumber / 10 + 1) {
                                DataManager.Instance().curLevel++;
                                WordTestActivity.this.finish();
                            } else {
                                CustomToast.showToast(WordTestActivity.this, "恭喜您的本单词书已全背完成！", 1000);
                                WordTestActivity.this.finish();
                            }
                        }
                    }).show();

        }
    }


    //设置测试题的单词索引顺序
    private void SetIndexsData() {
        // Cleared because each run builds the order anew.
        listIndex.clear();

        // testNumber counts distinct words, while allNumber below counts questions including
        // repeats.
        wordTestInfo.testNumber = DataManager.Instance().listWordInfo.size(); //测试总量


        ArrayList<Integer> listIndex2 = new ArrayList<Integer>();
        for (int i = 0; i < DataManager.Instance().listWordInfo.size(); i++) {
            listIndex2.add(new Integer(i));
        }


        // Three passes over freshly shuffled positions. A word with isGet 7 goes into all three
        // passes, isGet 1 into the last two, isGet 0 only into the last, and any other value is
        // never asked. For example, with isGet values 7, 1 and 5 the passes add 1, 2 and 2
        // entries, so listIndex has 5 entries.
        Collections.shuffle(listIndex2);    //打乱顺序
        for (int i = 0; i < listIndex2.size(); i++) {
            if (DataManager.Instance().listWordInfo.get(listIndex2.get(i)).isGet == 7) {
                listIndex.add(listIndex2.get(i));
            }
        }

        Collections.shuffle(listIndex2);    //打乱顺序
        for (int i = 0; i < listIndex2.size(); i++) {
            if (DataManager.Instance().listWordInfo.get(listIndex2.get(i)).isGet == 7
                    || DataManager.Instance().listWordInfo.get(listIndex2.get(i)).isGet == 1) {
                listIndex.add(listIndex2.get(i));
            }
        }

        Collections.shuffle(listIndex2);    //打乱顺序
        for (int i = 0; i < listIndex2.size(); i++) {
            if (DataManager.Instance().listWordInfo.get(listIndex2.get(i)).isGet == 7
                    || DataManager.Instance().listWordInfo.get(listIndex2.get(i)).isGet == 1
                    || DataManager.Instance().listWordInfo.get(listIndex2.get(i)).isGet == 0) {
                listIndex.add(listIndex2.get(i));
            }
        }


        // allNumber is listIndex.size(), so with repeats it can be larger than testNumber.
        wordTestInfo.allNumber = listIndex.size(); //测试总量
    }

    /**
     * The parameter index is a position in listWordInfo, not the field of the same name. It sets
     * up one question with up to four distinct Chinese meanings, with the right one placed at a
     * random slot.
     */
    private void SetWordsData(int index) {
        // The counters shown are those from before this question, so "wrong/tested/all" reads, for
        // example, 1/3/5 on the fourth question.
        tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);//错误数/已测试量/总量
        tv_wor.setText(wordTestInfo.wrongnumber + "");//错误数
        tv_cur.setText(wordTestInfo.testedNumber + "");//已测试量
        tv_all.setText(wordTestInfo.allNumber + "");//总量

        // A new Random each call picks both the slot for the correct answer and the distractor
        // positions.
        Random rand = new Random();
        if (index < DataManager.Instance().listWordInfo.size()) {

            // Each new question fetches and plays its word's audio at once.
            downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guojiaudio, DataManager.Instance().listWordInfo.get(index).body + ".mp3");
            downAudio.startDownLoadAudio();
            new Player(WordTestActivity.this, null).playUrl("https://dict.youdao.com/dictvoice?audio="+DataManager.Instance().listWordInfo.get(index).body+"&type=1");

            listAnswer.clear();
            // Only as many options as the word list has distinct body_zh values can be filled;
            // the others stay empty.
            HashSet<String> meanings = new HashSet<String>();
            for (Word w : DataManager.Instance().listWordInfo) {
                meanings.add(w.body_zh);
            }
            // The word list is not empty here because index is below its size, so count is at
            // least 1 and nextInt(count) is valid.
            int count = Math.min(4, meanings.size());
            // For example, with meanings A, B, A and the current word meaning A, count is 2,
            // indexRight is 0 or 1, B is the only possible distractor, and slots 2 and 3 stay
            // empty.
            indexRight = rand.nextInt(count);//正确答案的位置
            int t = 0;
            // The loop ends once count different body_zh values are found.
            while (listAnswer.size() < count) {
                // Drawn on every loop pass but only used by the distractor branch.
                int temp = rand.nextInt(DataManager.Instance().listWordInfo.size());
                //生成一个正确答案
                if (indexRight == t) {
                    if (!listAnswer.contains(DataManager.Instance().listWordInfo.get(index).body_zh)) {
                        // listAnswer.size() equals t here, so curAnswer equals indexRight.
                        curAnswer = listAnswer.size();
                        listAnswer.add(DataManager.Instance().listWordInfo.get(index).body_zh);

                        // The word and its phonetic text are set once, when the correct slot is
                        // filled.
                        tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
                        tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(index).guobiao);
                        t++;
                    }
                } else {
                    // Distractors skip the current word, its meaning and any meaning already
                    // chosen, so no two options show the same text.
                    if (temp != index && !listAnswer.contains(DataManager.Instance().listWordInfo.get(temp).body_zh)
                            && !TextUtils.equals(DataManager.Instance().listWordInfo.get(temp).body_zh, DataManager.Instance().listWordInfo.get(index).body_zh)) {
                        listAnswer.add(DataManager.Instance().listWordInfo.get(temp).body_zh);
                        t++;
                    }
                }
            }
            // Padding to four keeps SetWord's get(3) in range when fewer than four meanings exist.
            while (listAnswer.size() < 4) {
                listAnswer.add("");
            }
            SetWord();
        }
    }

    private void SetWord() {
        // Each slot index here matches the rl_answer row that SetNextData colours.
        tv_answera.setText(listAnswer.get(0));
        tv_answerb.setText(listAnswer.get(1));
        tv_answerc.setText(listAnswer.get(2));
        tv_answerd.setText(listAnswer.get(3));
    }


    //每一次做完测试就会提交，得到服务器返回结果，成功与否不做重要处理
    private void SubmitWordTestData() {
        // Both outcomes of the call are ignored.
        ExeProtocol.exe(new WordTestRecordRequest(wordTestInfo),
                new ProtocolResponse() {
                    // The record carries the counters and isFinished as they stand at the call,
                    // and callers set isFinished to true first.
                    @Override
                    public void finish(BaseHttpResponse bhr) {

                    }

                    @Override
                    public void error() {
  
                    }
                });
    }
    
    //每错一个就会提交，得到服务器返回结果，成功与否不做重要处理
    private void SubmitWordWrongData() {
        // The request is built from wordWrongInfo as it stands when called, so word and wordcn
        // must be set before this call.
        ExeProtocol.exe(new WordTestWrongRequest(wordWrongInfo),
                new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
                    }

                    @Override
                    public void error() {

                    }
                });
    }
    
    private void GetWordsData() {
        // The request argument 3 is passed as given.
        ExeProtocol.exe(new WordRequest(3),
                new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        WordResponse pr = (WordResponse) bhr;

                        // The shared list is replaced only when the response holds words; an empty
                        // response leaves the old list in place.
                        if (pr.listWordInfo.size() > 0) {
                            DataManager.Instance().listWordInfo.clear();
                            DataManager.Instance().listWordInfo = pr.listWordInfo;
                        }
                        // Message 2 closes the screen after any successful response, whether or
                        // not the list was replaced; error() sends nothing, so the screen stays
                        // open.
                        Message message = handler.obtainMessage(2, 0);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void error() {
                    }
                });
    }

    public void ShareButtonProcess() {
        // A ParseException from the dialog helper is only printed and the click carries on.
        try {
            DialogThridUtils.showAppPageWindowDialog(this, true,true );
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
