/*
 * Shows the details of one word from the shared word list, picked by the "index" extra, and lets
 * the user rate how well they know it. onCreate reads the index, finds the views with findView,
 * and only then fills them with setView. When the index is inside the list, it also starts an
 * audio download and plays the pronunciation. The three rating rows each write a mark into the
 * shared Word and then call GetNewTypeData, which sends the word, the mark, the level and the user
 * identity to the server. Tapping the word-root row opens PrefixDetailActivity.
 */
package com.telnonix.english.cet4.activity.recitewords;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.questionbank.words.PrefixDetailActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.WordStudyRequest;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.utils.DialogThridUtils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 单词详情
 */
public class WordDetailActivity extends BasisActivity implements View.OnClickListener {
    /**
     * Title bar buttons: the left one closes the screen, and the right one, given a share icon in
     * findView, opens the share dialog.
     */
    private Button btn_title_left;
    private Button btn_title_right;
    private TextView tv_title_name;
    private TextView tv_word,tv_ciyi,tv_cegen,tv_liju,tv_liju_zh,tv_yingbiao;
    private LinearLayout ll_word,ll_ciyi,ll_content,ll_cigen,ll_liju;
    private DownAudio downAudio;
    /**
     * Position of the shown word in DataManager.Instance().listWordInfo. It is read once from the
     * intent, and 0 is used when the extra is absent.
     */
    private  int index;

    /**
     * Icons of the three rating rows. The click listeners swap their drawables so that only the
     * chosen one shows its selected image.
     */
    private ImageView riv_buyongbei,riv_bushuxi,riv_meijianguo;
    private LinearLayout ll_buyongbei,ll_bushuxi,ll_meijianguo;

    public ArrayList<String> listAnswer = new ArrayList<>();
    public ArrayList<Integer> listIndex = new ArrayList<>();
    public int curAnswer;

    /**
     * Last chosen rating mark: 0, 1 or 7, set by the three rating listeners and read by
     * GetNewTypeData.
     */
    private int isGet =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_detail);
        StatusBarUtils.setTranslucentStatus(this);
        // Every later lookup in listWordInfo uses this index, so it must be set before findView
        // and setView run.
        index =getIntent().getIntExtra("index",0);
        Log.d("index:",""+index);
        findView();
        setView();
        // The audio is started only when the index is inside the list. The file is saved under the
        // word text plus ".mp3", so the word "abandon" becomes "abandon.mp3".
        if(index<DataManager.Instance().listWordInfo.size()){
            downAudio=new DownAudio(this,DataManager.Instance().listWordInfo.get(index).guojiaudio,DataManager.Instance().listWordInfo.get(index).body+".mp3");
            downAudio.startDownLoadAudio();
            // Besides the download, the word's spoken form is streamed at once from a remote
            // pronunciation URL, using the word text as the audio parameter.
            new Player(this,null).playUrl("https://dict.youdao.com/dictvoice?audio="+DataManager.Instance().listWordInfo.get(index).body+"&type=1");
        }



    }

    /**
     * 初始化布局
     */
    public void findView() {
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share_white);

        tv_title_name = (Button) findViewById(R.id.btn_title);

        tv_word=(TextView) findViewById(R.id.tv_word);
        tv_ciyi=(TextView) findViewById(R.id.tv_ciyi);
        tv_cegen=(TextView) findViewById(R.id.tv_cegen);
        tv_liju=(TextView) findViewById(R.id.tv_liju);
        tv_liju_zh=(TextView) findViewById(R.id.tv_liju_zh);
        tv_yingbiao=(TextView) findViewById(R.id.tv_yingbiao);

        ll_word=(LinearLayout)findViewById(R.id.ll_word);
        ll_ciyi=(LinearLayout)findViewById(R.id.ll_ciyi);
        ll_content=(LinearLayout)findViewById(R.id.ll_content);
        ll_cigen=(LinearLayout)findViewById(R.id.ll_cigen);
        // The root row starts hidden, and setView shows it again only when the word has a root
        // breakdown.
        ll_cigen.setVisibility(View.GONE);
        ll_liju=(LinearLayout)findViewById(R.id.ll_liju);

        riv_buyongbei = (ImageView)findViewById(R.id.riv_buyongbei);
        riv_bushuxi = (ImageView)findViewById(R.id.riv_bushuxi);
        riv_meijianguo = (ImageView)findViewById(R.id.riv_meijianguo);
        ll_buyongbei = (LinearLayout)findViewById(R.id.ll_buyongbei);
        ll_bushuxi = (LinearLayout)findViewById(R.id.ll_bushuxi);
        ll_meijianguo = (LinearLayout)findViewById(R.id.ll_meijianguo);

    }


    /**
     * 给控件赋值
     */
    public void setView() {
        // setView reads the entry at index without its own bounds check, so the caller must pass
        // an index that is inside listWordInfo.
        tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
        tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(index).guobiao);
        tv_ciyi.setText(DataManager.Instance().listWordInfo.get(index).body_zh);
        if (!DataManager.Instance().listWordInfo.get(index).chaijie.equals("")){
            ll_cigen.setVisibility(View.VISIBLE);
            // Only the text before the first ':' is kept. The root/prefix/suffix labels and
            // hyphens are then removed, so "词根-spect-: look" becomes "spect".
            String chaijie = DataManager.Instance().listWordInfo.get(index).chaijie.split(":")[0];
            chaijie = chaijie.replace("词根","").replace("-","").replace("前缀","").replace("后缀","");
            tv_cegen.setText(chaijie);
        }else {
            ll_cigen.setVisibility(View.GONE);
        }
        tv_liju.setText(DataManager.Instance().listWordInfo.get(index).usage_en);
        tv_liju_zh.setText(DataManager.Instance().listWordInfo.get(index).usage_zh);
        ll_word.setOnClickListener(this);
        ll_ciyi.setOnClickListener(this);
        ll_cigen.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        btn_title_left.setOnClickListener(this);

        // The rating rows get their own listeners, while all other clickable views go through this
        // activity's onClick.
        ll_buyongbei.setOnClickListener(buyongbeiOnClickListener);
        ll_bushuxi.setOnClickListener(bushuxiOnClickListener);
        ll_meijianguo.setOnClickListener(meijianguoOnClickListener);
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // The title buttons are hidden while the share dialog is being set up and shown
                // again right after ShareButtonProcess returns.
                btn_title_left.setVisibility(View.GONE);
                btn_title_right.setVisibility(View.GONE);

                ShareButtonProcess();
                btn_title_left.setVisibility(View.VISIBLE);
                btn_title_right.setVisibility(View.VISIBLE);
                break;
            // Tapping the word replays the same download and pronunciation steps that onCreate
            // runs, with the same bounds check.
            case R.id.ll_word:{//发音
                if(index<DataManager.Instance().listWordInfo.size()){
                    downAudio=new DownAudio(this,DataManager.Instance().listWordInfo.get(index).guojiaudio,DataManager.Instance().listWordInfo.get(index).body+".mp3");
                    downAudio.startDownLoadAudio();
                    new Player(this,null).playUrl("https://dict.youdao.com/dictvoice?audio="+DataManager.Instance().listWordInfo.get(index).body+"&type=1");
                }

            }
            break;
            case R.id.ll_ciyi:{
                this.finish();
            }break;
            case R.id.ll_cigen:{
                intent.setClass(this, PrefixDetailActivity.class);
                // The trimmed root text from setView becomes the "prefix" extra, and the "index"
                // extra is always sent as 0.
                intent.putExtra("prefix",tv_cegen.getText().toString().trim());
                intent.putExtra("index",0);
                startActivity(intent);
            }break;
        }
    }

    /**
     * Mark 0: this option is highlighted (opt00) and the others are reset. The mark is stored on
     * the shared Word, and the status is then sent to the server.
     */
    private View.OnClickListener buyongbeiOnClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            riv_buyongbei.setBackgroundResource(R.drawable.opt00);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            isGet=0;

            if(index<DataManager.Instance().listWordInfo.size()){
                DataManager.Instance().listWordInfo.get(index).isGet=isGet;
            }

            GetNewTypeData();
        }
    };
    /**
     * Mark 1: the middle option is highlighted (opt11) and the others are reset, then the mark is
     * stored and sent as above.
     */
    private View.OnClickListener bushuxiOnClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt11);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            isGet=1;

            if(index<DataManager.Instance().listWordInfo.size()){
                DataManager.Instance().listWordInfo.get(index).isGet=isGet;
            }

            GetNewTypeData();
        }
    };

    /**
     * Mark 7: the last option is highlighted (opt77) and the others are reset, then the mark is
     * stored and sent as above.
     */
    private View.OnClickListener meijianguoOnClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt77);
            isGet=7;

            if(index<DataManager.Instance().listWordInfo.size()){
                DataManager.Instance().listWordInfo.get(index).isGet=isGet;
            }

            GetNewTypeData();
        }
    };
    //提交背单词状态
    private void GetNewTypeData() {
        // Nothing is sent when the index is outside the list, so a bad index never reaches the
        // request.
        if(index >= DataManager.Instance().listWordInfo.size()) return ;
        Word word = DataManager.Instance().listWordInfo.get(index);
        int getMark = isGet;
        // curLevel counts from 1 here, and the request is sent with curLevel + 1. For example,
        // curLevel 1 sends level 2.
        int level = DataManager.curLevel + 1; //从第一关开始
        String phone=ConfigManager.Instance(this).loadString("phone");
        String userP=AccountManager.Instace(this).userId;
        // The request runs through ExeProtocol with a callback whose error and finish methods are
        // both empty. The result is never checked and nothing on screen changes after the send.
        ExeProtocol.exe(new WordStudyRequest(word, getMark, level, phone, userP),
                new ProtocolResponse() {
                    @Override
                    public void error() {
                    }
                    @Override
                    public void finish(BaseHttpResponse response) {

                    }
                });
    }
    /**
     * 分享按钮处理
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(this,true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
