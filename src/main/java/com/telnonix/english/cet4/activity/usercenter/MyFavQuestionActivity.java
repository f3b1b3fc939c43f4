/*
 * Shows the signed-in user's favourite questions in a pull-to-refresh list, fetched from a remote
 * service ten at a time. Pull gestures arrive through onRefresh and onLoadMore, which queue a
 * delayed call on a single worker thread; that call sets curPage and passes the page number to
 * getQeFav. The response is observed on the main thread, where page 1 replaces favQuesInfoList and
 * later pages append to it. The handler then stops the matching indicator and redraws the adapter,
 * and the same list object is also published to DataManager.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.usercenter.MyFavQuesAdapter;
import com.telnonix.english.cet4.bean.QuestionFavInfoResponse;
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

public class MyFavQuestionActivity extends Activity implements WaterDropListView.IWaterDropListViewListener{
	private WaterDropListView waterDropListView;
	private MyFavQuesAdapter adapter;
	private Button btn_title_left;
	private Button btn_title_right;
	List<String> data = new ArrayList<String>();
	private Button tv_title_name;
	/**
	 * Passed by reference to the adapter in onCreate, so changes appear only after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MyTiKuWrongInfo> favQuesInfoList = new ArrayList<MyTiKuWrongInfo>();
	/**
	 * Last page requested, starting at 1; refreshData resets it and loadMordData advances it
	 * before each request.
	 */
	int curPage = 1;
	/**
	 * Replaced in onCreate by the intent's appid extra; if the extra is absent this becomes null
	 * and the request sends the text null.
	 */
	String appid="10200";
	/**
	 * One thread, so pull requests run in the order they arrive; shutdownNow in onDestroy
	 * interrupts a pending sleep, which is caught, and that request is not sent.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Created on the main thread during field setup, so messages posted from callbacks are handled
	 * there; what 1 ends a refresh, 2 ends a load-more, and 3 only redraws the list.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1: // 刷新成功
				waterDropListView.stopRefresh();
				adapter.notifyDataSetChanged();
				break;
			case 2: // 加载成功
				waterDropListView.stopLoadMore();
				adapter.notifyDataSetChanged();
				break;
			case 3:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_book_activity);
		appid=getIntent().getStringExtra("appid");
		waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
		adapter = new MyFavQuesAdapter(MyFavQuestionActivity.this, favQuesInfoList,appid);
		waterDropListView.setAdapter(adapter);
		waterDropListView.setWaterDropListViewListener(this);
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
		tv_title_name.setText("我的收藏");
		
	}

	@Override
	protected void onDestroy() {
		executor.shutdownNow();
		super.onDestroy();
	}
	
	// 刷新事件
	private void refreshData()
	{
		curPage=1;
		getQeFav(curPage);
	}
	
	// 加载事件
	private void loadMordData()
	{
		// Advanced before the request; onError moves it back if that page fails, so the next pull
		// asks for the same page again.
		curPage++;
		getQeFav(curPage);
	}

	@Override
	public void onRefresh() {
		// Runs on the shared worker thread after a 500 ms pause. The request itself goes out on the io
		// scheduler.
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Thread.sleep(500);
					refreshData();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Thread.sleep(500);
					loadMordData();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	
	private View.OnClickListener backOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };
    private View.OnClickListener onShareClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try {
				DialogThridUtils.show3DaysVipWindowDialog(MyFavQuestionActivity.this,true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(MyFavQuestionActivity.this,true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
	
	/**
	 * Fetches one page of ten favourites for the phone number stored in ConfigManager and merges
	 * it into favQuesInfoList. The call is subscribed on the io scheduler and its callbacks run on
	 * the main thread.
	 */
	private void getQeFav(final int page)
    {
		final String phone=ConfigManager.Instance(MyFavQuestionActivity.this).loadString(
                "phone");
        ReviewsService service = ServiceFactory.createService("http://api.example/",
                ReviewsService.class);
        service.getQeFav(phone,"","",page+"","10",""+appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuestionFavInfoResponse>()
                {
                    @Override
                    public void onCompleted() {
                    }



                    @Override
                    public void onError(Throwable e) {
                        // On failure the indicator for the matching gesture is stopped. For a
                        // later page, curPage is rolled back only if no newer request has changed
                        // it: if page 3 fails while curPage is 3, curPage becomes 2 and the next
                        // load-more retries page 3.
                        if (page == 1)
                        {
                            waterDropListView.stopRefresh();
                        }else{
                            if (curPage == page)
                            {
                                curPage = page - 1;
                            }
                            waterDropListView.stopLoadMore();
                        }
                        if (e instanceof UnknownHostException)
                        {
                            return;
                        }
                    }

      					@Override
      					public void onNext(QuestionFavInfoResponse questionFavInfoResponse) {
      	  					// Only result code 200 touches the list; any other code leaves the
      	  					// data and the indicators as they were.
      	  					if(200 == questionFavInfoResponse.getResult_code())
      	                    {
                                  if(page==1)
                                  {
                                      favQuesInfoList.clear();
                                      favQuesInfoList.addAll(questionFavInfoResponse.getInfo());
                                      handler.sendEmptyMessage(1);
                                  }else{
                                      favQuesInfoList.addAll(questionFavInfoResponse.getInfo());
                                      handler.sendEmptyMessage(2);
                                  }
      	                    		// Shares the same list object rather than a copy, so
      	                    		// DataManager also sees pages appended here later.
      	                    		DataManager.Instance().favTikuInfoList=favQuesInfoList;
      	                    }
      					}
                });
    }
}
