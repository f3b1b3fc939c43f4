/*
 * Shows a pair of subjective questions in one panel, lets the user answer each by typing or by
 * dictation, and copies both answers into DataManager on every edit. The constructor inflates the
 * layout, then initGetWordMenu binds the views, then addListener wires them; that order matters
 * because every listener reads the bound fields. UpdateQuestion fills the two prompts, and the
 * previous/next buttons swap which prompt and answer field are visible. Dictation runs through
 * isAlive, initSpeech and mRecognizerListener, which parses each result with parseIatResult and
 * appends it to the first answer field. The explain and submit buttons open other screens.
 */
package com.telnonix.english.cet4.activity.questionbank.psychology;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.translate.KeyboardHelper;
import com.telnonix.english.cet4.activity.questionbank.translate.TranslateExplanationActivity;
import com.telnonix.english.cet4.activity.questionbank.writting.WrittingExplanationActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.KeyBordS;
import com.telnonix.english.cet4.widget.MixtureTextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A LinearLayout that holds its own inflated content, so it can be placed in XML or built in code;
 * its context must be an Activity.
 */
public class EducationSubjectivePage extends LinearLayout {
    TextView textview_biaoti;
    TextView textview_biaoti_dier;
    private Context mContext;
    private LinearLayout ll_w_input;
    private LinearLayout ll_w_voice;
    private LinearLayout ll_w_push;
    private LinearLayout ll_w_explain;
    private LinearLayout ll_swtch_ecn;
    private LinearLayout ll_bottom_voice;
    private ImageButton btn_op_gone;
    private ImageButton btn_voice_recognize;
    private LinearLayout option_card;

    private View layoutBottom;

    /**
     * 软键盘当前布局可视区域的底部坐标，整个页面高度减去软键盘顶部的位置
     */
    private int bottomHeight;

    private ImageView btn_w_input;
    private ImageView btn_w_voice;
    private ImageView btn_w_push;
    private ImageView btn_w_explain;
    private EditText et_answer_area;
    EditText et_answer_area_dier;

    private Button button;

    private LinearLayout ll_start_to_do;
    private RelativeLayout dragBtn;
    private TextView tv_word_number;
    private TextView tv_recording;
    private VoiceLineView voicLine;
    private LinearLayout ll_luyin_yincang;
    public RelativeLayout relativelayout_yincang;

    private MixtureTextView title_question_title_biaoti2;

    /**
     * num and number start at zero; no shown method reads or writes them.
     */
    private int num = 0;
    int number = 0;
    public RelativeLayout rl_kaoyan_right_next;
    public RelativeLayout rl_kaoyan_left_pre;
    private ImageView ig_kaoyan_right_zheng;
    TextView tv_kaoyan_right_zheng ;
    private ImageView ig_kaoyan_right_shang;
    TextView tv_kaoyan_right_shang ;

    // 默认在线识别
    private String mEngineType = "cloud";
    private SpeechRecognizer mIat;
    private float mPosX;// 控件x坐标
    private float mPosY;// 控件y坐标
    private float mCurPosX;// 控件x临时坐标
    private float mCurPosY;// 控件y临时坐标
    private String LANGUAGE = "zh_cn";// 识别语言
    /**
     * The dictation toggle: true from a start tap until a stop tap, onEndOfSpeech or onError.
     */
    private boolean isAlive = false;
    /**
     * The explain button opens a screen only for the exact values "writting" and "translate"; this
     * field chooses between them.
     */
    public String mQuestionType = "writting";
    /**
     * The question text is kept here as well as in the title views, so UpdateQuestion's arguments
     * can be read back later.
     */
    public String mQuestion1 = "";
    public String mQuestion2 = "";
    private Toast mToast;
    /**
     * The context is cast to Activity to reach its layout inflater, so a non-Activity context
     * throws ClassCastException here. The inflated layout is attached to this view, and the views
     * are bound before the listeners that use them.
     */
    public EducationSubjectivePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        ((Activity) mContext).getLayoutInflater().inflate(R.layout.subjective_page_zheng, this);
        initGetWordMenu();
        addListener();
    }

    /**
     * Delegates with null attributes, so all layout and wiring happens in the two-argument
     * constructor.
     */
    public EducationSubjectivePage(Context context) {
        this(context, null);
    }

    /**
     * Every lookup must run after inflation, or findViewById returns null and addListener fails.
     * The closing calls set the starting icons: explain and push are normal, text input is
     * unselected, and voice is selected.
     */
    private void initGetWordMenu() {
        ig_kaoyan_right_zheng= (ImageView) findViewById(R.id.ig_kaoyan_right_zheng);
        textview_biaoti_dier= (TextView) findViewById(R.id.textview_biaoti_dier);
        ig_kaoyan_right_shang= (ImageView) findViewById(R.id.ig_kaoyan_right_shang);
        tv_kaoyan_right_shang= (TextView) findViewById(R.id.tv_kaoyan_right_shang);
        et_answer_area_dier= (EditText) findViewById(R.id.et_answer_area_dier);
        tv_word_number = (TextView) findViewById(R.id.tv_word_number);
        option_card = (LinearLayout) findViewById(R.id.option_card);

        et_answer_area = (EditText) findViewById(R.id.et_answer_area);
        ll_w_input = (LinearLayout) findViewById(R.id.ll_w_input);
        ll_w_voice = (LinearLayout) findViewById(R.id.ll_w_voice);
        btn_w_input = (ImageView) findViewById(R.id.btn_w_input);
        btn_w_voice = (ImageView) findViewById(R.id.btn_w_voice);
        btn_op_gone = (ImageButton) findViewById(R.id.btn_op_gone);
        btn_w_push = (ImageView) findViewById(R.id.btn_w_push);
        btn_w_explain = (ImageView) findViewById(R.id.btn_w_explain);
        dragBtn = (RelativeLayout) findViewById(R.id.dragBtn);
        ll_bottom_voice = (LinearLayout) findViewById(R.id.ll_bottom_voice);
        textview_biaoti = (TextView) findViewById(R.id.textview_biaoti);
        ll_w_push = (LinearLayout) findViewById(R.id.ll_w_push);
        ll_w_explain = (LinearLayout) findViewById(R.id.ll_w_explain);
        ll_swtch_ecn = (LinearLayout) findViewById(R.id.ll_swtch_ecn);
        tv_kaoyan_right_zheng= (TextView) findViewById(R.id.tv_kaoyan_right_zheng);
        btn_voice_recognize = (ImageButton) findViewById(R.id.btn_voice_recognize);
        tv_recording = (TextView) findViewById(R.id.tv_recording);
        voicLine = (VoiceLineView) findViewById(R.id.voicLine);
        title_question_title_biaoti2= (MixtureTextView) findViewById(R.id.title_question_title_biaoti2);
        btn_w_explain.setBackgroundResource(R.drawable.btn_w_explain);
        btn_w_push.setBackgroundResource(R.drawable.btn_w_push);
        btn_w_input.setBackgroundResource(R.drawable.trans_text);
        btn_w_voice.setBackgroundResource(R.drawable.trans_voice_s);

        button = (Button) findViewById(R.id.btn_start_to_do_yuedu);
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);

        relativelayout_yincang = (RelativeLayout) findViewById(R.id.relativelayout_yincang);

        rl_kaoyan_right_next= (RelativeLayout) findViewById(R.id.rl_kaoyan_right_next);
        rl_kaoyan_left_pre= (RelativeLayout) findViewById(R.id.rl_kaoyan_left_pre);

        ll_luyin_yincang = (LinearLayout) findViewById(R.id.ll_luyin_yincang);
    }

    /**
     * Public, but the constructor already calls it; a second call would add textWatcher to each
     * field again, so each edit would save twice.
     */
    public void addListener() {
        // Both answer fields share one watcher, so an edit to either one saves both answers.
        et_answer_area.addTextChangedListener(textWatcher);
        et_answer_area_dier.addTextChangedListener(textWatcher);
        btn_op_gone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the whole panel without clearing either answer, so DataManager and the
                // fields keep their text.
                EducationSubjectivePage.this.setVisibility(GONE);
            }
        });

        dragBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EducationSubjectivePage.this.setVisibility(GONE);
            }
        });

        ll_w_input.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches to typing mode by swapping the two icons, opening the keyboard on the
                // first answer field and hiding the recording area.
                btn_w_input.setBackgroundResource(R.drawable.trans_text_s);
                btn_w_voice.setBackgroundResource(R.drawable.trans_voice);
                KeyBordS.openKeybord(et_answer_area, mContext);
                ll_luyin_yincang.setVisibility(View.GONE);

                // The field is made focusable after the keyboard request, so a tap after this
                // point can focus and edit it.
                et_answer_area.setFocusable(true);
                et_answer_area.setFocusableInTouchMode(true);
            }
        });
        // The handler sits on the voice icon itself, while the text-input handler sits on its
        // container ll_w_input.
        btn_w_voice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reverses the input-mode icons, closes the keyboard and shows the recording area,
                // but does not start recognition.
                btn_w_input.setBackgroundResource(R.drawable.trans_text);
                btn_w_voice.setBackgroundResource(R.drawable.trans_voice_s);
                KeyBordS.closeKeybord(et_answer_area, mContext);
                ll_bottom_voice.setVisibility(VISIBLE);
                ll_luyin_yincang.setVisibility(View.VISIBLE);

            }
        });

        btn_voice_recognize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAlive stays true from start until stop is tapped or the recognizer reports end
                // of speech or an error. Each start builds a new recognizer in initSpeech.
                if (!isAlive) {
                    btn_voice_recognize
                            .setBackgroundResource(R.drawable.trans_recording);
                    initSpeech(mContext);// 开始听写
                    tv_recording.setText("点击停止语音识别");
                    isAlive = true;
                    voicLine.setVisibility(VISIBLE);
                    option_card.setVisibility(VISIBLE);
                    dragBtn.setVisibility(VISIBLE);
                    ll_bottom_voice.setVisibility(VISIBLE);
                    // initSpeech has already read LANGUAGE by this point, so this assignment only
                    // affects the next session.
                    LANGUAGE = "zh_cn";
                } else {
                    // Stops the current session; the recognizer object stays in mIat until the
                    // next start replaces it.
                    mIat.stopListening();
                    isAlive = false;
                    voicLine.setVisibility(GONE);
                }

            }
        });

        ll_w_explain.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon stays in its pressed state after returning, because nothing shown
                // resets it.
                btn_w_explain.setBackgroundResource(R.drawable.img_w_explain_o);
                Intent intent = new Intent();
                // Matching uses equals on the literal, so the case must be exact; "Writting" would
                // match neither branch.
                if (mQuestionType.equals("writting")) {
                    intent.setClass(mContext, WrittingExplanationActivity.class);
                } else if (mQuestionType.equals("translate")) {
                    intent.setClass(mContext, TranslateExplanationActivity.class);
                }
                mContext.startActivity(intent);
            }
        });

        ll_w_push.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_w_push.setBackgroundResource(R.drawable.img_w_push_o);
                Intent intent = new Intent();
                // The target comes from submitScreen, so a subclass can send submit to another
                // screen without touching this listener.
                intent.setClass(mContext, submitScreen());
                mContext.startActivity(intent);
            }
        });

        ll_swtch_ecn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // This check runs once, while the listeners are wired; later typing does not change the
        // button label.
        if (et_answer_area.getText().toString().trim().length() != 0) {
            button.setText("继续做题");
        }
        rl_kaoyan_left_pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows question one and its answer field. title_question_title_biaoti2 is visible
                // in both states, so only the prompt and the answer field switch.
                textview_biaoti_dier.setVisibility(GONE);
                textview_biaoti.setVisibility(VISIBLE);
                title_question_title_biaoti2.setVisibility(VISIBLE);
                et_answer_area.setVisibility(VISIBLE);
                et_answer_area_dier.setVisibility(GONE);
            }
        });
        rl_kaoyan_right_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the previous button: shows question two and the second answer field.
                // Each field keeps its own text while hidden.
                textview_biaoti.setVisibility(GONE);
                textview_biaoti_dier.setVisibility(VISIBLE);
                title_question_title_biaoti2.setVisibility(VISIBLE);
                et_answer_area.setVisibility(GONE);
                et_answer_area_dier.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Updates only the prompts; any answers already typed stay in place and in DataManager.
     */
    public void UpdateQuestion(String question1, String question2) {

        mQuestion1 = question1;
        mQuestion2 = question2;
        textview_biaoti.setText(mQuestion1);
        textview_biaoti_dier.setText(mQuestion2);
    }

    /**
     * 输入变化时保存两个答案，并显示变化的字符数
     */
    private TextWatcher textWatcher = new TextWatcher() {

        // Both answer fields carry this watcher. Each callback copies both answer fields into
        // DataManager, so both are saved when either field changes.
        @Override
        public void afterTextChanged(Editable s) {
            // mytext and myAnswer01 both get the first field's text; myAnswer02 always gets the
            // second field's text, whichever field fired.
            DataManager.Instance().writting.mytext = et_answer_area.getText()
                    .toString();
            DataManager.Instance().myAnswer01=et_answer_area.getText()
                    .toString();
            DataManager.Instance().myAnswer02=et_answer_area_dier.getText().toString();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // count here is the number of characters about to be replaced. onTextChanged then
            // overwrites the label with the number inserted, so the label shows the size of the
            // last edit, not the total length. Typing one letter shows 1, and pasting "hello"
            // shows 5.
            tv_word_number.setText(count + "");
            // The text has not changed yet at this point, so these copies save the old answers;
            // the later callbacks overwrite them with the new text.
            DataManager.Instance().writting.mytext = et_answer_area.getText()
                    .toString();
            DataManager.Instance().myAnswer01=et_answer_area.getText()
                    .toString();
            DataManager.Instance().myAnswer02=et_answer_area_dier.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            tv_word_number.setText(count + "");
            DataManager.Instance().writting.mytext = et_answer_area.getText()
                    .toString();
            DataManager.Instance().myAnswer01=et_answer_area.getText()
                    .toString();
            DataManager.Instance().myAnswer02=et_answer_area_dier.getText().toString();
        }

    };

    /**
     * Both ad values come from ConfigManager. A URL containing "classid" opens the course screen,
     * but only if the course info is already loaded in DataManager. Any other URL longer than five
     * characters opens AllAppActivity with that URL and the title. A three-character value such as
     * "abc" opens nothing.
     */
    private void toClassDetils() {
        String adChickPicUrl = ConfigManager.Instance(mContext).loadString(
                "adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        if (adChickPicUrl.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // NEW_TASK lets this intent start from the context without depending on that
                // context's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo info = new UserCountInfo();
                // Concatenating with "" turns a null page code into the text "null" instead of
                // throwing.
                info.from_page_code = "" + DataManager.Instance().PageAdapter;
                info.from_page_name = ""
                        + DataManager.Instance().PageAdapterName;
                info.from_position_code = "ImageView_0";
                info.from_position_name = ""
                        + ConfigManager.Instance(mContext).loadString(
                        "classdes");
                intent.putExtra(UserCountInfo.TYPE_USER, info);
                intent.putExtra("cetLevelInfo",
                        DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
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
     * 初始化语音识别监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
        }
    };

    /**
     * 识别器初始化
     */
    private void initSpeech(Context context) {
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        // 设置第三方语法
        mIat.setParameter("cloud_grammar", null);
        // 设置语义场景
        mIat.setParameter("subject", null);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置语言
        mIat.setParameter("language", LANGUAGE);
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音，范围{0~10000}
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 开始听写
        mIat.startListening(mRecognizerListener);
    }

    /**
     * 定义识别监听器，回调录音音量，识别结果，听写结束
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onError(SpeechError arg0) {
            // Clearing the flag lets the next tap start a fresh session through initSpeech.
            isAlive = false;
            voicLine.setVisibility(GONE);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // A null result is skipped; any non-null result, partial or final, is appended.
            if (null != results) {
                // 返回不为空取回数据
                String result = parseIatResult(results.getResultString());
                String recognStr = et_answer_area.getText().toString();
                et_answer_area.setText(recognStr + " " + result);
            }
        }

        @Override
        public void onEndOfSpeech() {
            // Recognition ended on its own, for example after the vad_eos silence, so the toggle
            // resets as if stop had been tapped.
            isAlive = false;
            voicLine.setVisibility(GONE);
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // The SDK volume is multiplied by five for the line view; a volume of 10 is drawn as
            // 50.
            voicLine.setVolume(volume * 5);
        }

    };


    /**
     * 语记语法识别结果返回
     */
    public static String parseGrammarResult(String results) {
        // Walks the ws array and, within each, the cw candidates, writing each candidate's word
        // and its own "sc" confidence on its own line.
        StringBuffer buffer = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(results);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject obj = items.getJSONObject(j);
                    // A "nomatch" word returns at once; only the no-match text is added, but lines
                    // written for earlier candidates stay in front of it.
                    if (obj.getString("w").contains("nomatch")) {
                        buffer.append("没有匹配结果.");
                        return buffer.toString();
                    }
                    buffer.append("【结果】" + obj.getString("w"));
                    buffer.append("【置信度】" + obj.getInt("sc"));
                    buffer.append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, such as a missing "ws" key, appends the no-match text after
            // whatever was built before the failure.
            buffer.append("没有匹配结果.");
        }
        return buffer.toString();
    }

    /**
     * 本地语法识别结果返回
     */
    public static String parseLocalGrammarResult(String results) {
        // Unlike parseGrammarResult, this prints the words only and adds a single confidence taken
        // from the top-level "sc"; optInt yields 0 when that key is absent.
        StringBuffer buffer = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(results);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject obj = items.getJSONObject(j);
                    if (obj.getString("w").contains("nomatch")) {
                        buffer.append("没有匹配结果.");
                        return buffer.toString();
                    }
                    buffer.append("【结果】" + obj.getString("w"));
                    buffer.append("\n");
                }
            }
            buffer.append("【置信度】" + joResult.optInt("sc"));
        } catch (Exception e) {
            e.printStackTrace();
            buffer.append("没有匹配结果.");
        }
        return buffer.toString();
    }

    /**
     * 听写结果返回
     */
    public static String parseIatResult(String json) {
        // Joins the first candidate of each ws entry with no separator. For example, entries whose
        // first words are "hello" and "world" give "helloworld"; the other cw candidates are
        // ignored.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            // On a parse error the text built so far is returned, which may be empty, so onResult
            // appends just a space.
            e.printStackTrace();
        }
        return ret.toString();
    }

    private KeyboardHelper.OnKeyboardStatusChangeListener onKeyBoardStatusChangeListener = new KeyboardHelper.OnKeyboardStatusChangeListener() {

        @Override
        public void onKeyboardPop(int bottomHeight) {
            // Compares the stored bottom coordinate with the reported one. With 1800 stored and
            // 1200 reported, the bottom bar is hidden. With 1000 stored and 1200 reported,
            // topMargin becomes 1000 − 1200 = −200, which moves option_card up by 200. Equal
            // values give a margin of 0.
            if (EducationSubjectivePage.this.bottomHeight > bottomHeight) {
                layoutBottom.setVisibility(View.GONE);
            } else {
                int top = EducationSubjectivePage.this.bottomHeight - bottomHeight;
                MarginLayoutParams params = (MarginLayoutParams)option_card.getLayoutParams();
                params.topMargin = top;
                option_card.setLayoutParams(params);
            }
        }

        @Override
        public void onKeyboardClose(int oldBottomHeight) {
            // Waits 300 ms before showing the bottom bar again, and only when it was hidden.
            if (layoutBottom.getVisibility() != View.VISIBLE) {
                layoutBottom.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                }, 300);
            }
            MarginLayoutParams params = (MarginLayoutParams)option_card.getLayoutParams();
            // Setting the params again only when the margin is nonzero skips a layout pass when
            // the card is already in place.
            if (params.topMargin != 0) {
                params.topMargin = 0;
                option_card.setLayoutParams(params);
            }

        }
    };

    /** The screen the submit button opens: this subject's SubmitMyAnswerActivity. */
    protected Class<?> submitScreen() {
        return SubmitMyAnswerActivity.class;
    }
}
