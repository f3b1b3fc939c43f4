/*
 * Shows a list of self-media entries fetched from the server, with a back button and two buttons
 * that ask to join a QQ group. onCreate measures the screen width and builds the adapter in ini.
 * It then looks up the views in getView, wires them in setView, and last starts the request in
 * GetMediaInfoData. A non-empty response replaces the list and posts message 2, which gives the
 * new list to the adapter; an error posts message 3, which shows a toast. An empty response posts
 * nothing, so the screen stays as it was.
 */
package com.telnonix.english.cet4.activity.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.other.MediaInfoAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.MediaInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.MediaInfoRequest;
import com.telnonix.english.cet4.protocol.MediaInfoResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;

import java.util.ArrayList;

/**
 * @描述 自媒体
 */
public class WeMediaActivity extends BasisActivity {
    private String userName;
    private ListView favWordListView;
    private Button synsButton,editButton;
    private MediaInfoAdapter adapter;

    /**
     * Starts empty and is handed to the adapter in ini; a non-empty response swaps in the
     * response's own list, which is why the handler passes it to the adapter again.
     */
    private ArrayList<MediaInfo> MediaInfoList;

    private int pageIndex = 1;
    private int pageSize = 10;
    private TextView tv_title_name;
    private Button btn_title_left;
    private Button btn_title_right;
    int screenWidth = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media);
        // Measured before ini, since MediaInfoAdapter is constructed with the width; otherwise it
        // would stay 0.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        MediaInfoList = new ArrayList<MediaInfo>();
        // ini must come before setView, which attaches the adapter, and getView must come before
        // setView, which uses the found views.
        ini();
        getView();
        setView();
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back_but);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.qun);
        Button btn_title = (Button) findViewById(R.id.btn_title);
        btn_title.setText("米考试-自媒体");
        btn_title_left.setOnClickListener(backOnClickListener);
        // The right title button shares its listener with the synchronise button, so both try to
        // join the same group.
        btn_title_right.setOnClickListener(synsButtOnClickListener);
        // Started last, so the list view and adapter exist before any result can arrive.
        GetMediaInfoData();
    }

    public void ini() {//初始化置
        adapter = new MediaInfoAdapter(this, screenWidth);
        adapter.setBanners(MediaInfoList);
    }
    public void getView() {
        editButton = (Button) findViewById(R.id.fav_word_edit);
        favWordListView = (ListView) findViewById(R.id.fav_word_list);
        synsButton = (Button) findViewById(R.id.fav_word_synchro);
    }

    public void setView() {
        editButton.setOnClickListener(onClickListener);
        favWordListView.setAdapter(adapter);
        favWordListView.setOnItemClickListener(onItemClickListener);
        synsButton.setOnClickListener(synsButtOnClickListener);
    }
    // 返回键
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //加qq群
            String qun= ConfigManager.Instance(WeMediaActivity.this).loadString("qun");
            // The group key is read from ConfigManager under the name "qun" and passed to
            // joinQQGroup as loaded.
            AccountManager.Instace(WeMediaActivity.this).joinQQGroup(qun);


        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long arg3) {
        }
    };

    /**
     * This handler is created with the looper of the thread constructing the activity, so the
     * network callback posts here to update the list (what == 2) or report a failure (what == 3).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 执行UI操作
            switch (msg.what) {

                case 2:
                    // Re-attaching the adapter and calling setBanners with the field is what makes
                    // the swapped-in list visible; notifyDataSetChanged then redraws the rows.
                    favWordListView.setAdapter(adapter);
                    adapter.setBanners(MediaInfoList);

                    adapter.notifyDataSetChanged();

                    break;
                // Only reached from error(); the list is left untouched and only a short toast
                // appears.
                case 3:
                    Toast.makeText(WeMediaActivity.this, "获取数据失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取自媒体列表
     */
    private void GetMediaInfoData() {
        ExeProtocol.exe(new MediaInfoRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                MediaInfoResponse bPResponse = (MediaInfoResponse) response;
                // Example: a response with 0 items sends no message, so neither the list nor a
                // toast changes; with 5 items the list is replaced and message 2 follows.
                if(bPResponse.listBanner.size()>0) {
                    // Clears the old list object before the field is pointed at the response's
                    // list.
                    MediaInfoList.clear();
                    MediaInfoList = bPResponse.listBanner;
                    // The handler reads only what; the boxed 0 passed as the message object is
                    // ignored.
                    Message message = handler.obtainMessage(2, 0);
                    handler.sendMessage(message);
                }
            }

            // Failures are reported with a toast; the list keeps whatever it held, which is empty
            // on first load.
            @Override
            public void error() {
                handler.sendEmptyMessage(3);
            }
        });
    }
}
