/*
 * Shows a list of news entries fetched from the server and closes a waiting dialog when the
 * request ends. onCreate measures the screen width, builds the adapter around an initially empty
 * list and the dialog in ini, binds the views and title bar, then issues the request. The callback
 * posts message 2 to handler after both success and error; the handler dismisses the dialog, gives
 * the adapter whichever list the field then holds and refreshes the ListView. The title's right
 * button and the fav_word_synchro button share a listener that joins the group whose id is stored
 * under the config key "qun".
 */
package com.telnonix.english.cet4.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.NewTypeAdapter;
import com.telnonix.english.cet4.entity.NewTypeInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.NewTypeRequest;
import com.telnonix.english.cet4.protocol.NewTypeResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class NewType extends BasisActivity {
    private NewTypeAdapter adapter;
    private String userName;
    private ListView favWordListView;
    private Button editButton;
    private Button btn_title_right;
    private Button btn_title_left;
    private Button synsButton;
    private TextView tv_title_name;
    private int pageIndex = 1;
    private int pageSize = 10;
    private ZDBHelper zHelper;
    /**
     * Replaced wholesale by a non-empty response list; otherwise it stays the empty list created
     * in onCreate.
     */
    private ArrayList<NewTypeInfo> newTypeInfoList;
    int screenWidth = 0;
    /**
     * Built in ini; dismissed by handler whether the request succeeds or fails.
     */
    private CustomDialog wettingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newtype);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Measured before ini so NewTypeAdapter is constructed with the real width instead of 0.
        screenWidth = metric.widthPixels;
        // Must exist before ini passes it to the adapter.
        newTypeInfoList = new ArrayList<NewTypeInfo>();
        ini();
        // getView must run before setView, which wires the views that getView finds.
        getView();
        setView();


        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back_but);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.qun);

        Button btn_title = (Button) findViewById(R.id.btn_title);
        btn_title.setText("资讯");
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(synsButtOnClickListener);
        // Issued after the adapter is attached, so the reply updates a list that is already bound.
        GetNewTypeData();
    }

    public void ini() {
        zHelper = new ZDBHelper(this);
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

    private OnClickListener backOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NewType.this.finish();
        }
    };

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Also attached to synsButton in setView; the group id is read from config at click time.
     */
    private OnClickListener synsButtOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String qun = ConfigManager.Instance(NewType.this).loadString("qun");
            AccountManager.Instace(NewType.this).joinQQGroup(qun);
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
        }
    };

    /**
     * Created on the thread that constructs the activity, so messages from the request callback
     * are handled on the UI thread where the dialog and ListView may be touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reached after every outcome of the request, so dismiss runs even when nothing
                // loaded; after an empty or failed response setBanners just receives the unchanged
                // list.
                case 2:
                    wettingDialog.dismiss();
                    favWordListView.setAdapter(adapter);
                    adapter.setBanners(newTypeInfoList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void GetNewTypeData() {
        ExeProtocol.exe(new NewTypeRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {

                NewTypeResponse NewTypeResponse = (NewTypeResponse) bhr;
                // A non-empty list replaces the field; an empty one keeps the previous data, yet
                // the message below is still sent so the dialog closes.
                if (NewTypeResponse.listBanner.size() > 0) {
                    newTypeInfoList.clear();
                    newTypeInfoList = NewTypeResponse.listBanner;
                }
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                // Posting the same message on error is what closes the dialog when the request
                // fails; the list stays as it was.
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }
        });
    }
}
