/*
 * Shows a list of news items fetched from the server, with a back button and two buttons that open
 * the same dialog. onCreate measures the screen width and builds the adapter and loading dialog in
 * ini. It then looks up the views in getView, wires them in setView, and last starts the request
 * in GetNewTypeData. Both the success and error callbacks post message 2 to the handler, which
 * dismisses the dialog and hands the current list to the adapter. The list field is shared between
 * the callback, which may replace it, and the handler, which reads it.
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

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.questionbank.NewTypeAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.NewTypeInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.NewTypeRequest;
import com.telnonix.english.cet4.protocol.NewTypeResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.util.ArrayList;

/**
 * @描述 资讯
 */
public class NewType extends BasisActivity {
    private String userName;
    private ListView favWordListView;
    private Button synsButton, editButton;
    private NewTypeAdapter adapter;
    /**
     * Built in ini and dismissed in the handler once the request ends, whether it succeeded or
     * failed.
     */
    private CustomDialog wettingDialog;

    /**
     * Starts as an empty list; a non-empty response replaces this reference with the response's
     * own list, so the adapter is given the field again after each load.
     */
    private ArrayList<NewTypeInfo> newTypeInfoList;

    private int pageIndex = 1;
    private int pageSize = 10;
    private TextView tv_title_name;
    private Button btn_title_left;
    private Button btn_title_right;
    int screenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtype);
        // The width must be known before ini runs, because the adapter is constructed with it;
        // without this it would stay 0.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        newTypeInfoList = new ArrayList<NewTypeInfo>();
        // ini must come before setView, which attaches the adapter, and getView must come before
        // setView, which uses the looked-up views.
        ini();
        getView();
        setView();
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back_but);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.weixin_icon);
        Button btn_title = (Button) findViewById(R.id.btn_title);
        btn_title.setText("资讯");

        btn_title_left.setOnClickListener(backOnClickListener);
        // The right title button shares its listener with the synchronise button, so both open the
        // same dialog.
        btn_title_right.setOnClickListener(synsButtOnClickListener);
        // Started last, so the list view, adapter and dialog all exist before any result can
        // arrive.
        GetNewTypeData();
    }



    public void ini() {//初始化置
        adapter = new NewTypeAdapter(this, screenWidth);
        adapter.setBanners(newTypeInfoList);
        wettingDialog = new WaittingDialog().wettingDialog(this);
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
            DialogThridUtils.showWinxinWindowDialog(NewType.this, true, true);
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long arg3) {

        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 执行UI操作
            switch (msg.what) {

                // Posted on success and on error, so the dialog is dismissed and the list redrawn
                // in both cases; if nothing was loaded, the adapter gets the empty list.
                case 2:
                    wettingDialog.dismiss();
                    favWordListView.setAdapter(adapter);

                    // Needed because the callback may have pointed the field at a different list
                    // than the one given to the adapter in ini.
                    adapter.setBanners(newTypeInfoList);

                    adapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取资讯列表
     */
    private void GetNewTypeData() {
        ExeProtocol.exe(new NewTypeRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                NewTypeResponse bPResponse = (NewTypeResponse) response;
                // An empty response keeps the previous list: for example, 0 items from the server
                // leaves what was shown before, and message 2 is still sent.
                if(bPResponse.listBanner.size()>0) {
                    // Empties the old list object before the field is switched to the response's
                    // list.
                    newTypeInfoList.clear();
                    newTypeInfoList = bPResponse.listBanner;
                }
                // The handler reads only what; the boxed 0 passed as the message object is
                // ignored.
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }
        });
    }
}
