/*
 * Shows a pull-to-refresh, load-more list of question entries fetched from the exam server. Pull
 * gestures on WaterDropListView call onRefresh or onLoadMore. Each waits half a second on a new
 * thread, sets curPage and calls SyncWordData. That method runs the service call on an IO thread
 * and handles the reply on the main thread, where it refills favWordInfoList, the list the adapter
 * was given. It then sends handler a message code that stops the matching pull indicator and
 * redraws the list.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.questionbank.MoreQuestionBankAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.TextKaoyanResponse;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.waterdroplistview.WaterDropListView;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更多题库(BasisActivity)
 */
public class MoreQuestionBankActivity extends BasisActivity implements WaterDropListView.IWaterDropListViewListener {
    private MoreQuestionBankAdapter adapter;
    private WaterDropListView waterDropListView;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;
    /*** 用于存储从服务器获取的题目数据 */
    private ArrayList<TestInfo> favWordInfoList = new ArrayList<TestInfo>();
    /*** 当前页数 */
    int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_question_layout);
        // 初始化数据
        waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
        // favWordInfoList is handed to the adapter once here; later loads change that same list
        // object in place and then only call notifyDataSetChanged.
        adapter = new MoreQuestionBankAdapter(this, favWordInfoList);
        waterDropListView.setAdapter(adapter);
        waterDropListView.setWaterDropListViewListener(this);
        // Turns on the pull-up gesture, so onLoadMore can fire as well as onRefresh.
        waterDropListView.setPullLoadEnable(true);
        //顶部栏的设置
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(onShareClickListener);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("强化刷题目系列之1000题");
    }

    /*** 从第一页重新请求数据 */
    private void refreshData() {
        // Resetting to 1 makes the reply be handled as a refresh, so message 1 stops the pull-down
        // indicator.
        curPage = 1;
        SyncWordData(curPage);
    }

    /**
     * 加载更多数据
     */
    private void loadMordData() {
        // 当前页数+1
        curPage += 1;
        // Any page above 1 is handled as a load-more and sends message 2. Example: after two pulls
        // up curPage is 3, and a refresh puts it back to 1. The request arguments in SyncWordData
        // do not include the page.
        SyncWordData(curPage);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // 起一个线程
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The 500 ms pause runs on this worker thread, not the main thread.
                    // SyncWordData is called from here, and its observeOn(mainThread) is what
                    // moves the list change back to the UI thread.
                    Thread.sleep(500);
                    refreshData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // 起一个线程
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                    // Same pattern as onRefresh; curPage is increased on this worker thread before
                    // the request starts.
                    loadMordData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 接收服务器传送过来的数据
     */
    private Handler handler = new Handler() {
        // Created as a field, this Handler is bound to the thread that constructs the activity, so
        // messages sent from the worker thread or the subscriber are handled there. Code 1 ends a
        // refresh, 2 ends a load-more, and 3 only redraws.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    waterDropListView.stopRefresh();
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    waterDropListView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    // //////////////////////////顶部栏////////////////////////////
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 分享
     */
    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A ParseException from the dialog helper is only printed, and the activity stays
                // open.
                DialogThridUtils.show3DaysVipWindowDialog(MoreQuestionBankActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(MoreQuestionBankActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A request goes out only when a phone is stored. With an empty phone, nothing is sent and the
     * handler only gets the message that stops the indicator. The page decides which message code
     * is sent.
     */
    private void SyncWordData(final int page) {
        String phone = ConfigManager.Instance(this).loadString("phone");
        if (!phone.equals("")) {// 直接从服务器请求数据
            // A new service client is built on every call. The two string arguments are fixed, so
            // every page asks for the same data.
            ReviewsService client = ServiceFactory.createService("http://www.exam-server.example/", ReviewsService.class);
            Observable<TextKaoyanResponse> mObservable = client.getSectionChapters("-1", "10200");
            // This subscriber is attached below with subscribeOn(io) and observeOn(mainThread).
            // The network call therefore runs off the main thread, while onNext and onError, and
            // so every change to favWordInfoList, run on the main thread.
            Subscriber<TextKaoyanResponse> mSubscriber = new Subscriber<TextKaoyanResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Every error ends here and leaves the list as it was; the indicator is stopped.
                    handler.sendEmptyMessage(page == 1 ? 1 : 2);
                    if (e instanceof UnknownHostException) {
                        return;
                    }
                }

                @Override
                public void onNext(final TextKaoyanResponse response) {
                    // Only result code 200 changes the list. Any other code leaves it and only
                    // stops the indicator.
                    if (200 == response.getResult_code()) {
                        // Both branches clear the list before adding, so a load-more replaces what
                        // was shown instead of appending. The branches differ only in the message
                        // they send.
                        if (page==1) {// 第一次请求数据
                            favWordInfoList.clear();
                            favWordInfoList.addAll(response.getInfo());
                            handler.sendEmptyMessage(1);// 第一次加载
                        } else {
                            favWordInfoList.clear();
                            favWordInfoList.addAll(response.getInfo());
                            handler.sendEmptyMessage(2);//加载更多
                        }
                    } else {
                        handler.sendEmptyMessage(page == 1 ? 1 : 2);
                    }
                }
            };
            // 用订阅关联上面创建的Ovservable
            mObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);
        } else {
            handler.sendEmptyMessage(page == 1 ? 1 : 2);
        }
    }

}
