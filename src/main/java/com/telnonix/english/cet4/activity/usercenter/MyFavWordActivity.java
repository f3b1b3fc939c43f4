/*
 * Shows the user's saved words in a pull-to-refresh list, ten per page, and can open a word card
 * over the list for a chosen word. onRefresh and onLoadMore queue a delayed call on a single
 * worker thread that sets curPage and calls SyncWordData, which sends a WordFavListRequest through
 * ClientSession only when a phone number is stored. The response callback replaces the list for
 * page 1 or appends for later pages, then posts to the handler so the indicator stops and the
 * adapter redraws on the main thread.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.usercenter.MyFavWordAdapter;
import com.telnonix.english.cet4.entity.WordFavInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.protocol.WordFavListRequest;
import com.telnonix.english.cet4.protocol.WordFavListResponse;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.waterdroplistview.WaterDropListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyFavWordActivity extends Activity implements WaterDropListView.IWaterDropListViewListener{
	private WaterDropListView waterDropListView;
	private MyFavWordAdapter adapter;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;
	/**
	 * Same object handed to the adapter in onCreate; the adapter shows changes once the handler
	 * calls notifyDataSetChanged.
	 */
	private ArrayList<WordFavInfo> favWordInfoList = new ArrayList<WordFavInfo>();
	/**
	 * Page last requested; refreshData sets it to 1 and loadMordData increments it, so page 1
	 * always means replace and any higher page means append.
	 */
	int curPage = 1;
	/**
	 * A single thread keeps pull requests in order; onDestroy interrupts it so a pending sleep
	 * ends in the catch and no request goes out.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Bound to the main thread's looper at construction; what 1 ends a refresh, 2 ends a
	 * load-more, and 3 only redraws.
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

	/**
	 * Overlay found in onCreate and made visible by openWordCard.
	 */
	private WordCard wordCard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_book_activity);
		waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
		adapter = new MyFavWordAdapter(MyFavWordActivity.this, favWordInfoList);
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
		tv_title_name.setText("生词本");
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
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
		SyncWordData(curPage);
	}
	
	// 加载事件
	private void loadMordData()
	{
		curPage++;
		SyncWordData(curPage);
	}

	@Override
	public void onRefresh() {
		// Waits 500 ms on the worker thread, then starts the request.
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
				DialogThridUtils.show3DaysVipWindowDialog(MyFavWordActivity.this,true,true);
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
                DialogThridUtils.show3DaysVipWindowDialog(MyFavWordActivity.this,true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
	
	
	/**
	 * Requests that page of favourite words with a page size of 10 for the stored phone number.
	 * With no number stored, only a toast is shown, no request is sent and the pull indicator is
	 * not stopped here.
	 */
	private void SyncWordData(final int page)
    {
		if(ConfigManager.Instance(MyFavWordActivity.this).loadString("phone").equals(""))
		{
			CustomToast.showToast(MyFavWordActivity.this,R.string.play_please_take_the_word, 1000);
		}else{
	        ClientSession.Instace().asynGetResponse(new WordFavListRequest(page,ConfigManager.Instance(MyFavWordActivity.this).loadString("phone"),10),
	                new IResponseReceiver()
	                {
	                    @Override
	                    public void onResponse(BaseHttpResponse response, BaseHttpRequest request,
	                            int err)
	                    {
	                        // Cast to the concrete response type that matches the
	                        // WordFavListRequest sent above.
	                        WordFavListResponse wfLResponse = (WordFavListResponse) response;
							// Page 1 clears and refills the list and posts what 1; later pages
							// append and post what 2, so each path stops its own indicator.
							if(page==1)
	                        {
								favWordInfoList.clear();
	                        	favWordInfoList.addAll(wfLResponse.listWordInfo);
	                         	handler.sendEmptyMessage(1);
	                        }else{
	                        	int curlen=favWordInfoList.size();
	                        	favWordInfoList.addAll(wfLResponse.listWordInfo);
	                        	handler.sendEmptyMessage(2);
	                        }
	                    }
	                }, null, null);
		}
    }
	
	
	/**
	 * Public so other code holding this activity can show the overlay card and look up a word;
	 * only the word is passed and the other five search arguments are empty strings.
	 */
	public void openWordCard(String word)
    {
        wordCard.setVisibility(View.VISIBLE);
        wordCard.searchWord(word, "", "", "", "", "");
    }
}
