/*
 * Runs a swipeable word card that steps through DataManager.Instance().listWordInfo using the
 * shared index field. A horizontal fling calls doResult, which starts a slide-out animation and
 * posts a delayed handler message. The handler then moves index, refills the views through setView
 * and starts the matching slide-in animation, which also fetches and plays the word's audio. The
 * three rating buttons store a code on the current Word, send it to the server through
 * GetNewTypeData and post message 6, which advances the card like a forward swipe. A forward swipe
 * past the last word opens a dialog that leads to the exercise or test screen.
 */
package com.telnonix.english.cet4.activity.recitewords;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.adapter.questionbank.PrefixDetailSubAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.util.GestureUtils;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.WordStudyDataRequest;
import com.telnonix.english.cet4.protocol.WordStudyDataResponse;
import com.telnonix.english.cet4.protocol.WordStudyRequest;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

@TargetApi(Build.VERSION_CODES.FROYO)
public class WordStudyActivity extends BasisActivity {
    private final static String TAG = "com.telnonix.english.cet4.activity.recitewords.WordStudyActivity";
    /**
     * Last rating chosen on this screen: 0, 1 or 7, set by the three rating listeners.
     * GetNewTypeData reads it, so each listener must assign it before calling that method.
     */
    private int isGet = 0;

    String  year = "";
    String title2 = "";
    String root = "";
    private TextPage tp_title;
    private TextPage tp_text;
    private TextPage tp_comment;
    public ListView test_listA;
    public PrefixDetailSubAdapter testAdapterA;
    public LinearLayout ll_select;
    private ImageView ri_image, riv_bushuxi, riv_buyongbei, riv_meijianguo;
    private LinearLayout ll_word, ll_content, ll_ciyi, ll_cigen, ll_liju, ll_shiyi, ll_buyongbei, ll_bushuxi, ll_meijianguo;
    private TextView tv_word, tv_yingbiao, tv_ciyi, tv_cegen,tv_liju,
            tv_liju_zh;
    private Button btn_title_left, btn_title_right;
    private Button tv_title_name;
    String mPrefix;
    String strYear;
    /**
     * Position in DataManager.Instance().listWordInfo shared by setView, the audio methods and the
     * rating listeners. After a forward swipe from the last word it can equal the list size, which
     * is why most readers check it against size() first.
     */
    int index = 0;//主词汇
    int mindex = 0;//副词汇
    int prefixIndex = 0;
    private int curView = 0;
    private DownAudio downAudio; // 后台下载音频文件
    private Animation lefinAnimation, rightinAnimation, leftoutAnimation, rightoutAnimation;
    private Animation myAnimation_Translate_From_left, myAnimation_Translate_To_left;
    private Animation myAnimation_Translate_From_right, myAnimation_Translate_To_right;
    private GestureDetector gestureDetector;


    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;
    private CustomDialog wettingDialog;
    private DownloadManager mDownloadManager;
    private Button backButton;
    private TextPageSelectTextCallBack tpstCallBack;
    private LinearLayout title_base_linearlayout1;
    private TextView testTitleTextView;
    private GestureUtils.Screen screen;
    /**
     * Direction codes passed to doResult: RIGHT is a fling with positive X travel and moves
     * forward, LEFT moves back.
     */
    final int RIGHT = 0;
    final int LEFT = 1;
    private WordCard wordCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_detail);
        StatusBarUtils.setTranslucentStatus(this);
        Intent intent = getIntent();
        // The extra is stored in mindex; setView and the rest of the screen choose the word from
        // index, which starts at 0.
        mindex = intent.getIntExtra("index", 0);
        findView();
        // X runs from 0 to +1 of the card's own width, so on a forward swipe the current card
        // slides out to the right over DataManager.translateTime.
        myAnimation_Translate_From_left = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        myAnimation_Translate_From_left.setDuration(DataManager.translateTime);
        myAnimation_Translate_From_left.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));

        // X runs from -1 to 0, so the next word's card slides in from the left once the handler
        // has swapped its content.
        myAnimation_Translate_To_right = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        myAnimation_Translate_To_right.setDuration(DataManager.translateTime);
        myAnimation_Translate_To_right.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));
        // The X offsets run from +1 to 0, so after a back swipe the new card slides in from the
        // right, over a fixed 300 ms instead of DataManager.translateTime.
        myAnimation_Translate_To_left = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        myAnimation_Translate_To_left.setDuration(300);
        myAnimation_Translate_To_left.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));

        // X runs from 0 to -1, so on a back swipe the current card slides out to the left over 300
        // ms.
        myAnimation_Translate_From_right = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        myAnimation_Translate_From_right.setDuration(300);
        myAnimation_Translate_From_right.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));
        // Fed from onTouchEvent; onGestureListener turns flings into doResult calls.
        gestureDetector = new GestureDetector(this, onGestureListener);
        // Screen size sets the minimum fling distance used in onFling.
        screen = GestureUtils.getScreenPix(this);
        // Fills the card for index 0 before any swipe.
        setView();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives only touches that no child view consumes, and the detector decides
        // whether they form a fling.
        return gestureDetector.onTouchEvent(event);

    }

    GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts only when its dominant axis travels more than a fifth of the screen
            // on that axis. On a 1080-pixel-wide screen minDistanceX is 216, so a 300-pixel move
            // to the right with 40 pixels of vertical drift calls doResult(RIGHT), while a
            // 150-pixel move does nothing.
            float distanceX2 = e2.getX() - e1.getX();
            float distanceY2 = e2.getY() - e1.getY();
            float minDistanceX = screen.widthPixels / 5;
            float minDistanceY = screen.heightPixels / 5;
            if (Math.abs(distanceX2) >= Math.abs(distanceY2)) {
                if (distanceX2 > minDistanceX || distanceX2 < -minDistanceX) {
                    if (distanceX2 > 0) { //向右
                        doResult(RIGHT);
                    } else if (distanceX2 <= 0) { //向左
                        doResult(LEFT);
                    }
                }
            } else {
                // Vertical flings pass the same threshold test but trigger no action; the method
                // still returns true.
                if (distanceY2 > minDistanceY || distanceY2 < -minDistanceY) {
                    if (distanceY2 == 0) {
                    } else if (distanceY2 > 0) { //向下
                    } else if (distanceY2 < 0) {//向上
                    }
                }
            }


            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true marks the down event as handled, so the detector keeps getting the
            // rest of the gesture and can report the fling.
            return true;
        }

    };

    public void AnimationFromLeft() {
        // The slide-out runs for DataManager.translateTime, but the content swap in message 1 is
        // posted after a fixed 300 ms.
        ll_select.startAnimation(myAnimation_Translate_From_left);// 开始动画
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, 300);
    }

    public void AnimationToRight() {
        // Index equals size only after stepping past the last word; then there is nothing to show,
        // so no slide-in or audio is started.
        if(index>=DataManager.Instance().listWordInfo.size())return;
        ll_select.startAnimation(myAnimation_Translate_To_right);// 开始动画
        if(index<DataManager.Instance().listWordInfo.size()) {
            // Starts the download of the word's guobiaoaudio file under "<body>.mp3" and,
            // separately, streams the same word from the dictionary voice URL with type=1.
            downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guobiaoaudio, DataManager.Instance().listWordInfo.get(index).body + ".mp3"); // 异步方式下载音频文件
            downAudio.startDownLoadAudio();
            Player mp3 = new Player(this, null);
            mp3.playUrl("https://dict.youdao.com/dictvoice?audio=" + DataManager.Instance().listWordInfo.get(index).body + "&type=1");
        }
    }
    public void AnimationToLeft() {
        // Runs after message 2 has stepped index back. The same audio steps as AnimationToRight
        // run for the new word.
        ll_select.startAnimation(myAnimation_Translate_To_left);// 开始动画
        if(index<DataManager.Instance().listWordInfo.size()) {
            downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guobiaoaudio,DataManager.Instance().listWordInfo.get(index).body+".mp3"); // 异步方式下载音频文件
            downAudio.startDownLoadAudio();
            Player mp3 = new Player(this, null);
            mp3.playUrl("https://dict.youdao.com/dictvoice?audio=" + DataManager.Instance().listWordInfo.get(index).body + "&type=1");
        }
    }
    public void AnimationFromRight() {
        ll_select.startAnimation(myAnimation_Translate_From_right);// 开始动画
        // Message 2 decrements index and refills the card after the 300 ms slide-out.
        Message message = new Message();
        message.what = 2;
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Only starts the slide-out animation; the index change happens later in the handler. At the
     * end it shows the completion dialog instead.
     */
    public void doResult(int direction) {
        switch (direction) {
            case RIGHT:
                // With 10 words and index 9 the card animates out, message 1 raises index to 10,
                // and setView and AnimationToRight skip it. The next forward swipe finds 10 not
                // below 10, resets index to 9 and opens the dialog.
                if (index<DataManager.Instance().listWordInfo.size()) {
                    AnimationFromLeft();
                } else {
                    // On an empty list this sets index to -1, which setView's lower bound check
                    // then skips.
                    index=DataManager.Instance().listWordInfo.size()-1;
                    new SweetAlertDialog(WordStudyActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setCustomImage(R.drawable.teacher_long)
                            .setTitleText("您已学习10个单词")
                            .setContentText("接下来你可以进入练习模式或者测试模式!")
                            .setCancelText("练习模式")
                            .setConfirmText("测试模式")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent intent = new Intent();
                                    intent.setClass(WordStudyActivity.this, WordExerciseActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent intent = new Intent();
                                    intent.setClass(WordStudyActivity.this, WordTestActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .show();
                }
                break;
            case LEFT:
                // At index 0 the card still slides out and back, but message 2 leaves index at 0,
                // so the same word is reloaded.
                if (index > 0) {
                    // 向左边移动减少了索引，
                    AnimationFromRight();
                } else {
                    index=0;
                    AnimationFromRight();
                }

                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String adimgurl= ConfigManager.Instance(this).loadString("adimg");
        if(adimgurl.contains("http://")){
            ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
            ri_image.setImageResource(R.drawable.cet63);
            // The local drawable shows first and Picasso replaces it once the network image has
            // loaded.
            Picasso.get().load(adimgurl).into(ri_image);
        }
    }
    /**
     * Starts DownloadService with an explicit intent and no extras.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed messages, so a queued swipe or rating step can't call setView or
        // doResult, or start an activity, after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity. All
     * index changes therefore run on that thread, in posting order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    if (index<DataManager.Instance().listWordInfo.size()) {
                        // The bound allows index to reach size but not go past it; doResult relies
                        // on this to detect the end of the list.
                        index = index + 1;
                    }
                    setView();
                    AnimationToRight();
                    break;
                case 1:
                    if (index<DataManager.Instance().listWordInfo.size()) {
                        index = index + 1;
                    }
                    setView();
                    AnimationToRight();
                    break;
                case 2:
                    // Keeps index at 0 or above on a back swipe from the first word.
                    if (index > 0) {
                        index = index - 1;
                    }
                    setView();
                    AnimationToLeft();
                    break;
                case 4:
                    setView();
                    break;
                case 5:
                    setView();
                    break;
                case 6:
                    // Posted by the rating listeners, so rating a word goes through the same
                    // end-of-list check as a swipe.
                    doResult(RIGHT);
                    break;
                case 7:
                    finish();
                    break;
            }
        }
    };

    public void findView() {
        // Looks up every view and attaches all click listeners, so it must run after
        // setContentView and before setView.
        testTitleTextView = (TextView) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share_white);
        tv_title_name = (Button) findViewById(R.id.tv_title_name);
        wordCard=(WordCard) findViewById(R.id.title_base_wordcard);
        tp_title = (TextPage) findViewById(R.id.tp_title);
        tp_text = (TextPage) findViewById(R.id.tp_text);
        tp_comment = (TextPage) findViewById(R.id.tp_comment);

        tv_word = (TextView) findViewById(R.id.tv_word);
        tv_ciyi = (TextView) findViewById(R.id.tv_ciyi);
        tv_cegen = (TextView) findViewById(R.id.tv_cegen);
        tv_liju=(TextView) findViewById(R.id.tv_liju);
        tv_liju_zh=(TextView) findViewById(R.id.tv_liju_zh);
        tv_yingbiao = (TextView) findViewById(R.id.tv_yingbiao);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        test_listA = (ListView) findViewById(R.id.test_listA);
        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        ll_word = (LinearLayout) findViewById(R.id.ll_word);
        ll_ciyi = (LinearLayout) findViewById(R.id.ll_ciyi);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_cigen = (LinearLayout) findViewById(R.id.ll_cigen);
        // The root section starts hidden; setView shows it only for words with a non-empty
        // chaijie.
        ll_cigen.setVisibility(View.GONE);
        ll_liju=(LinearLayout) findViewById(R.id.ll_liju);
        ll_shiyi=(LinearLayout) findViewById(R.id.ll_shiyi);
        riv_buyongbei=(ImageView) findViewById(R.id.riv_buyongbei);
        riv_bushuxi=(ImageView) findViewById(R.id.riv_bushuxi);
        riv_meijianguo=(ImageView) findViewById(R.id.riv_meijianguo);
        ll_buyongbei=(LinearLayout) findViewById(R.id.ll_buyongbei);
        ll_bushuxi=(LinearLayout) findViewById(R.id.ll_bushuxi);
        ll_meijianguo=(LinearLayout) findViewById(R.id.ll_meijianguo);
        // Sets the three panel backgrounds to 80 of 255 opacity. getBackground() is dereferenced
        // directly, so each of these layouts needs a background.
        ll_shiyi.getBackground().setAlpha(80);
        ll_cigen.getBackground().setAlpha(80);
        ll_liju.getBackground().setAlpha(80);

        ri_image=(ImageView) findViewById(R.id.ri_image);
        // Ad image taps are handled by adOnClickListener, the title buttons by the back and share
        // listeners, and a tap on the card replays audio.
        ri_image.setOnClickListener(adOnClickListener);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);
        ll_select.setOnClickListener(contentOnClickListener);
        ll_buyongbei.setOnClickListener(buyongbeiOnClickListener);
        ll_bushuxi.setOnClickListener(bushuxiOnClickListener);
        ll_meijianguo.setOnClickListener(meijianguoOnClickListener);
    }

    private View.OnClickListener adOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String adurl= ConfigManager.Instance(WordStudyActivity.this).loadString("adurl");
            if(adurl.contains("http://")){
                Intent intent = new Intent();
                intent.setClass(WordStudyActivity.this, AllAppActivity.class);
                intent.putExtra("url",adurl);
                intent.putExtra("title","米考试推荐");
                startActivity(intent);
            }
        }
    };
    private View.OnClickListener contentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PlayAudio();
        }
    };
    private View.OnClickListener buyongbeiOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Highlights this option with its selected drawable and resets the other two, matching
            // the choice setView would show for code 0.
            riv_buyongbei.setBackgroundResource(R.drawable.opt00);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            // Written to the Word in the shared list, so setView shows the same choice if the user
            // swipes back to this word.
            isGet=0;
            if(index<DataManager.Instance().listWordInfo.size())
            DataManager.Instance().listWordInfo.get(index).isGet =isGet;
            GetNewTypeData();
            Message message = new Message();
            message.what = 6;
            // Message 6 calls doResult(RIGHT), which is a forward swipe. After the button delay,
            // rating a word automatically moves on to the next one.
            handler.sendMessageDelayed(message, DataManager.Instance().translateTime);
        }
    };

    private View.OnClickListener bushuxiOnClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt11);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            // Code 1 marks the second option; setView maps it to the opt11 highlight.
            isGet=1;
            if(index<DataManager.Instance().listWordInfo.size())
            DataManager.Instance().listWordInfo.get(index).isGet =isGet;
            GetNewTypeData();
            Message message = new Message();
            message.what = 6;
            handler.sendMessageDelayed(message, DataManager.Instance().translateTime);
        }
    };

    private View.OnClickListener meijianguoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt77);
            // Code 7 marks the third option; setView maps it to the opt77 highlight.
            isGet=7;
            if(index<DataManager.Instance().listWordInfo.size())
            DataManager.Instance().listWordInfo.get(index).isGet =isGet;
            GetNewTypeData();
            Message message = new Message();
            message.what = 6;
            handler.sendMessageDelayed(message, DataManager.Instance().translateTime);
        }
    };

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WordStudyActivity.this.finish();
        }
    };


    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The title buttons are hidden while the share dialog is being opened and made visible
            // again right after the call returns.
            btn_title_left.setVisibility(View.GONE);
            btn_title_right.setVisibility(View.GONE);
            ShareButtonProcess();
            btn_title_left.setVisibility(View.VISIBLE);
            btn_title_right.setVisibility(View.VISIBLE);
        }
    };

    //set the view from a model
    public void setView() {
        // Does nothing when index is out of range, such as size after the last word or -1 on an
        // empty list, so the views keep showing the previous word.
        if(index<DataManager.Instance().listWordInfo.size() && index>=0) {
            tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
            tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(index).guobiao);
            tv_ciyi.setText(DataManager.Instance().listWordInfo.get(index).body_zh);

            if (!DataManager.Instance().listWordInfo.get(index).chaijie.equals("")) {
                ll_cigen.setVisibility(View.VISIBLE);
                // Keeps the text before the first colon and strips the root, prefix and suffix
                // markers and hyphens. For example, "前缀re-:again" becomes "前缀re-", then "re-",
                // then "re". chaijie must not be null here.
                String root = DataManager.Instance().listWordInfo.get(index).chaijie.split(":")[0].replace("词根", "").replace("-", "").replace("前缀", "").replace("后缀", "");

                tv_cegen.setText(root);
            } else {
                ll_cigen.setVisibility(View.GONE);
            }
            tv_title_name.setText(DataManager.Instance().listWordInfo.get(index).wid);
            tv_liju.setText(DataManager.Instance().listWordInfo.get(index).usage_en);
            tv_liju_zh.setText(DataManager.Instance().listWordInfo.get(index).usage_zh);
            // All three icons are first reset to their plain images so no highlight is carried
            // over from the previous word, and then only the stored code is highlighted.
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            if(DataManager.Instance().listWordInfo.get(index).isGet ==0){
                riv_buyongbei.setBackgroundResource(R.drawable.opt00);
            }
            if(DataManager.Instance().listWordInfo.get(index).isGet ==1){
                riv_bushuxi.setBackgroundResource(R.drawable.opt11);
            }
            if(DataManager.Instance().listWordInfo.get(index).isGet ==7){
                riv_meijianguo.setBackgroundResource(R.drawable.opt77);
            }
        }
    }

    /**
     * Formats a compact code as text: for "1234567" the first four characters and the next two
     * give "1234年56月", and a seventh character adds "第7套". Inputs shorter than 6 return an empty
     * string, and inputs longer than 7 keep only the first part. A null input throws.
     */
    public String TransTextTime(String testtime) {
        String dateString = "";
        int length=testtime.length();
        if(length>=6) {
            dateString = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";
        }
        if(length==7){
            dateString =dateString+"第"+ testtime.substring(6) + "套";
        }
        return dateString;
    }
    // 手动播放音频
    private void PlayAudio() {
        // Same download and playback as the slide-in methods; it is triggered by tapping the card
        // and creates a new Player on each tap.
        if(index<DataManager.Instance().listWordInfo.size() && index>=0) {
            if(index<DataManager.Instance().listWordInfo.size()) {
                downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guobiaoaudio,DataManager.Instance().listWordInfo.get(index).body+".mp3"); // 异步方式下载音频文件
                downAudio.startDownLoadAudio();
                Player mp3 = new Player(this, null);
                mp3.playUrl("https://dict.youdao.com/dictvoice?audio=" + DataManager.Instance().listWordInfo.get(index).body + "&type=1");
            }
        }
    }


    /**
     * Both flags are passed as true to the shared app page dialog. The ParseException declared by
     * that call is only printed.
     */
    public void ShareButtonProcess() {
        try {
            boolean hiddenNewsButton = true;
            boolean hiddenStudyButton = true;
            DialogThridUtils.showAppPageWindowDialog(this, hiddenNewsButton, hiddenStudyButton);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current word, the rating code and the user's stored phone and user id to the
     * server. The level sent is DataManager.curLevel plus one, and the response and errors are
     * ignored.
     */
    private void GetNewTypeData(){
        if(index>=DataManager.Instance().listWordInfo.size())return;
        Word cet=DataManager.Instance().listWordInfo.get(index);
        int level= DataManager.curLevel+1;
        String phone= ConfigManager.Instance(this).loadString("phone");
        String userid= AccountManager.Instace(this).userId;
        ExeProtocol.exe(new WordStudyRequest(cet,isGet,level,phone,userid),
                new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
                    }
                    @Override
                    public void error() {

                    }
                });
    }

    /**
     * Requests the first page of 30 words for DataManager.curLevel without the plus one used when
     * sending a rating. The response is cast to WordStudyDataResponse but its data is not applied
     * to the screen.
     */
    private void GetWordDatailsData(){
        String phone= ConfigManager.Instance(this).loadString("phone");
        int level= DataManager.curLevel;
        int pageIndex=0;
        int pageSize=30;
        ExeProtocol.exe(new WordStudyDataRequest(phone,pageIndex,pageSize,level),
                new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        WordStudyDataResponse wordStudyDataResponse = (WordStudyDataResponse)bhr;
                    }
                    @Override
                    public void error() {

                    }
                });
    }
}
