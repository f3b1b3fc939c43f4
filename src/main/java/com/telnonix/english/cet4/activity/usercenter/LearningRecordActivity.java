/*
 * Shows a learning-record screen with two counts: question-bank packages found on local storage
 * and favourite words reported by the server. onCreate binds the views and sets up the title bar.
 * It then counts the local package folders, wires the two rows to their detail screens and asks
 * the server for the favourite-word count. The local count is written at once. The count view is
 * made visible, and its placeholder image hidden, only when the server reply is handled on the UI
 * thread.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.other.DeleteDataAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.WordFavNumberRequest;
import com.telnonix.english.cet4.protocol.WordFavNumberResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Description:学习记录
 */
public class LearningRecordActivity extends BasisActivity {



    @BindView(R.id.tv_tiku)
    public TextView tv_tiku;//题库
    @BindView(R.id.tv_tiku_number)
    public TextView tv_tiku_number;//题库 数量
    @BindView(R.id.ig_tiku_number)
    public ImageView ig_tiku_number;//题库 数量
    @BindView(R.id.btn_title_tiku)
    public ImageView btn_title_tiku;//题库 图
    @BindView(R.id.ly_word)
    public LinearLayout ly_word;//单词选项

    @BindView(R.id.tv_word_number)
    public TextView tv_word_number;//单词数量

    @BindView(R.id.ly_tiku)
    public LinearLayout ly_tiku;//题库层


    @BindView(R.id.ll_test_list)
    public LinearLayout ll_test_list;//题库数据层
    private ListView testListView;

    int screenWidth = 0;// 屏幕宽度
    int wordFavNumber = 0;
    /**
     * Holds the package entries kept by ini(); ini replaces it with a new list whenever the root
     * folder can be listed.
     */
    private ArrayList<File> testList = new ArrayList<>();
    private File file;

    private Button text_title_left, text_title_right, tv_title_name;

    private DeleteDataAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myload_layout);
        // Must run after setContentView so the @BindView fields can be found in the layout; ini()
        // and the server callback both use them.
        ButterKnife.bind(this);
        setView();
        ini();
        getView();
        SyncWordData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Sets up the shared title bar: the left button shows and closes the screen, the right button
     * is hidden, and the title text is set.
     */
    private void setView() {
        //标题初始化布局
        text_title_left = (Button) findViewById(R.id.btn_title_left);
        text_title_left.setVisibility(View.VISIBLE);
        text_title_right = (Button) findViewById(R.id.btn_title_right);
        text_title_right.setVisibility(View.INVISIBLE);
        text_title_right.setBackgroundResource(R.drawable.qun);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("学习记录");
        text_title_left.setOnClickListener(leftOnClickListener);
        adapter = new DeleteDataAdapter(this, testList);
    }

    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };


    private void ini() {
        // Called only for its effect before pathRoot is read; the returned instance is not used.
        DataManager.Instance();
        // 本地题库
        String pathRoot = DataManager.pathRoot;
        file = new File(pathRoot);
        if (file.exists()) {// 如果存在
            // listFiles returns null when the path is not a readable directory, which the next
            // check guards against.
            File[] files = file.listFiles();// 列出所有的试卷包
            if (files != null) {
                testList = new ArrayList<File>();
                for (int i = 0; i < files.length; i++) {
                    // Keeps only entries whose name contains "20" anywhere; for example both
                    // "2019-06" and "A20" pass.
                    if (files[i].getName().contains("20")) {
                        testList.add(files[i]);
                    }
                }
                // File ordering compares path strings, so entries in the same folder end up in
                // lexicographic name order; for example "2018b" comes before "2019a".
                Collections.sort(testList);// 试卷包进行排序
            }
            // Also runs when the folder could not be listed, showing 0 from the empty initial
            // list; nothing is written when the root folder does not exist.
            tv_tiku_number.setText("" + testList.size());
        }
    }
    /**
     * The word row opens the favourite-word list and the question-bank row opens the
     * package-deletion screen; neither passes extras.
     */
    public void getView() {
        ly_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LearningRecordActivity.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });

        ly_tiku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LearningRecordActivity.this, DeleteQueBankActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * desc 收藏单词列表
     *
     */
    private void SyncWordData() {
        String phone = ConfigManager.Instance(this).loadString("phone");
        // With no stored phone number the request is skipped, so the favourite count and the
        // visibility changes below never happen.
        if (!phone.equals("")) {
            WordFavNumberRequest request = new WordFavNumberRequest(0, ConfigManager.Instance(this).loadString("phone"), 30);
            ClientSession.Instace().asynGetResponse(request, new IResponseReceiver() {
                @Override
                public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int errorCode) {
                    // The reply is cast to the response type of the request sent just above.
                    final WordFavNumberResponse dictResponse = (WordFavNumberResponse) response;
                    // The callback is handled through runOnUiThread because the view changes below
                    // must happen on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            wordFavNumber = dictResponse.wordFavNumber;
                            tv_word_number.setText("" + wordFavNumber);
                            tv_tiku.setTextColor(getResources().getColor(R.color.fragment_text));
                            btn_title_tiku.setImageDrawable(getResources().getDrawable(R.drawable.tiku_myload_false));
                            ig_tiku_number.setVisibility(View.GONE);
                            tv_tiku_number.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, null, null);
        }
    }

}
