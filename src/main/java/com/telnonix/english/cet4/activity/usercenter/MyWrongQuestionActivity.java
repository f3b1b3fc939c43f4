/*
 * Lists the user's wrongly answered questions in a paged pull-to-refresh list. Pull and load-more
 * gestures queue a 500 ms delayed task on a single worker thread, which resets or advances curPage
 * and calls getQeFav. getQeFav fetches five items per page through ReviewsService on an IO thread
 * and handles the result on the main thread, replacing or appending to wrongQuesInfoList, which
 * the adapter shares. The handler then stops the matching list indicator and redraws the list, and
 * a failed page rolls curPage back.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.usercenter.MyWrongQuesAdapter;
import com.telnonix.english.cet4.bean.QuestionWrongInfoResponse;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.waterdroplistview.WaterDropListView;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查看错题集
 */
public class MyWrongQuestionActivity extends Activity implements WaterDropListView.IWaterDropListViewListener {
    private WaterDropListView waterDropListView;
    private MyWrongQuesAdapter adapter;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;
    List<String> data = new ArrayList<String>();
    /**
     * This list object is shared with the adapter and with DataManager, so it is changed in place
     * and never replaced.
     */
    private ArrayList<MyTiKuWrongInfo> wrongQuesInfoList = new ArrayList<MyTiKuWrongInfo>();
    /**
     * curPage is the last page requested; the synchronized page methods read and write it under
     * the activity's lock.
     */
    int curPage = 1;
    String  appid ="10200";
    /**
     * One thread runs the delayed gesture tasks one at a time, so two quick pulls are handled in
     * order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_book_activity);

        // The "appid" extra replaces the default; getStringExtra gives null when the extra is
        // missing, and appid + "" then sends the text "null".
        appid=getIntent().getStringExtra("appid");

        waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
        adapter = new MyWrongQuesAdapter(this, wrongQuesInfoList,appid);
        waterDropListView.setAdapter(adapter);
        waterDropListView.setWaterDropListViewListener(this);
        // Turns on the load-more footer, whose gesture calls onLoadMore.
        waterDropListView.setPullLoadEnable(true);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(onShareClickListener);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("我的错题");
        // The first page is requested here directly, without the 500 ms delay.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a task that is still sleeping, which then ends in the
        // InterruptedException branch without sending a request.
        executor.shutdownNow();
        super.onDestroy();
    }

    private synchronized void refreshData() {
        // Page 1 is reset here, and its result replaces the whole list.
        curPage = 1;
        getQeFav(curPage);

    }

    /**
     * 加载更多
     */
    private synchronized void loadMordData() {
        // The page is advanced before the request and moved back if the request fails.
        curPage = curPage + 1;
        getQeFav(curPage);


    }

    private synchronized void onPageFailed(int pagetime) {
        if (pagetime > 1 && curPage == pagetime) {
            // A failed page is rolled back only if it is above 1 and is still the current page:
            // curPage 3 failing gives 2, but if a later load has already moved curPage to 4, the
            // failure of page 3 leaves it at 4.
            curPage = pagetime - 1;
        }
    }

    @Override
    public void onRefresh() {
        // Waits 500 ms on the worker thread, off the UI thread, then starts the request.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    refreshData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Uses the same 500 ms delay as onRefresh before the page is advanced.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    loadMordData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 ends a refresh and code 2 ends a load-more, and both then redraw the list;
            // code 3 only redraws it.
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
            }
        }
    };

    /**
     * 返回按钮事件
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(MyWrongQuestionActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(MyWrongQuestionActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    private void getQeFav(final int pagetime) {
        // The request sends the stored phone, two empty strings, the page number, a page size of
        // "5" and appid, all as text.
        String phone = ConfigManager.Instance(this).loadString("phone");

        ServiceFactory.createService("http://www.exam-platform.example/", ReviewsService.class)
                .getQeWrong(phone, "", "", pagetime + "", "5", appid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionWrongInfoResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page is rolled back before the indicator stops; a page 1 error stops
                        // the refresh, and an error on a later page stops the load-more.
                        onPageFailed(pagetime);
                        handler.sendEmptyMessage(pagetime == 1 ? 1 : 2);
                        // 网络未连接时不提示
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        Toast.makeText(MyWrongQuestionActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(QuestionWrongInfoResponse questionWrongInfoResponse) {
                        if (200 == questionWrongInfoResponse.getResult_code()) {
                            if (pagetime == 1) {
                                // Page 1 clears the list first so a refresh replaces it; later
                                // pages append, so three loaded pages hold up to 15 items.
                                wrongQuesInfoList.clear();
                                wrongQuesInfoList.addAll(questionWrongInfoResponse.getInfo());
                                handler.sendEmptyMessage(1);
                            } else {
                                wrongQuesInfoList.addAll(questionWrongInfoResponse.getInfo());
                                handler.sendEmptyMessage(2);
                            }

                            // DataManager gets the same list reference, so later refreshes also
                            // change what it sees.
                            DataManager.Instance().wrongTikuInfoList = wrongQuesInfoList;

                        } else {
                            // A code other than 200 is handled like an error, but no toast is
                            // shown.
                            onPageFailed(pagetime);
                            if (pagetime == 1) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                });

    }


}
