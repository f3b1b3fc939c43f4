/*
 * Shows a book list and an image banner carousel like the store screen, but keeps both lists in
 * this activity's own fields instead of DataManager. onCreate measures the screen, runs ini,
 * getView and setView, and starts the GetNewTypeData request. It then shows the back button only
 * when the launching intent sets the issubview extra. A response with books replaces both lists
 * and posts message 2, and the handler rebinds the adapters on the main thread. A failure posts
 * message 3, which shows a toast. onResume rebuilds the views and applies the back-button rule
 * again.
 */
package com.telnonix.english.cet4.activity.books;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.classes.MyPaidClassActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.MyBooksAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.protocol.BooksRequest;
import com.telnonix.english.cet4.protocol.BooksResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class MyBookActivity extends BasisActivity implements
		AdapterView.OnItemClickListener {
	private Button btn_title_left;
	private Button btn_title_right;
	private BannerAdapter bannerAdapter;
	private MyListView favWordListView;
	private Button editButton;
	private Button synsButton;
	private MyBooksAdapter adapter;
	private String userName;
	private CustomDialog wettingDialog;
	private ZDBHelper zHelper;
	private ViewFlow viewFlow;
	private TextView tv_title_name;
	/**
	 * Replaced rather than filled by a successful fetch; handler message 2 gives the adapters the
	 * new list objects.
	 */
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	public ArrayList<MyBooks> myBooksList = new ArrayList<MyBooks>();
	private int pageIndex = 1;
	private int pageSize = 10;
	int screenWidth = 0;
	/**
	 * Read once in onCreate from the issubview extra and reused in onResume, because setView hides
	 * the back button each time it runs.
	 */
	boolean isSubView = false;
	CircleFlowIndicator indic;
	FrameLayout framelayout;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybooks);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.screenWidth = metric.widthPixels;
		ini();
		getView();
		setView();
		GetNewTypeData();

		// This has to come after setView, which always hides the left button; applying it earlier
		// would have the choice overwritten.
		isSubView = getIntent().getBooleanExtra("issubview", false);
		if (isSubView) {
			btn_title_left.setVisibility(View.VISIBLE);
		} else {
			btn_title_left.setVisibility(View.INVISIBLE);
		}
	}

	public void ini() {
		zHelper = new ZDBHelper(this);
		adapter = new MyBooksAdapter(this);
		// ini also runs from onResume, where myBooksList may already hold fetched books, so the
		// new adapter starts with the loaded data.
		adapter.setBanners(myBooksList);

		this.wettingDialog = new WaittingDialog().wettingDialog(this);
	}

	public void getView() {
		editButton = (Button) findViewById(R.id.fav_word_edit);
		favWordListView = (MyListView) this.findViewById(R.id.fav_word_list);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
	}

	public void setView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.INVISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setText("我的课程");

		((Button) findViewById(R.id.btn_title)).setText("米考试-图书");

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);

		bannerAdapter = new BannerAdapter(this.getApplicationContext());
		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// The frame keeps a 640:360 shape from the screen width, e.g. 720 pixels wide gives
		// 720*360/640 = 405 pixels high.
		params.height = this.screenWidth * 360 / 640;
		params.width = this.screenWidth;
		framelayout.setLayoutParams(params);

		viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		// The side buffer is the banner count, which is 0 until a fetch succeeds because
		// listBanner starts empty.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
		final TextView tv_indic_lable = (TextView) this
				.findViewById(R.id.tv_indic_lable);

		indic = (CircleFlowIndicator) this.findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);

		// Auto-play and the indicator are attached only for two or more banners.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		} else {
			viewFlow.stopAutoFlowTimer();
		}

		viewFlow.setAdapter(bannerAdapter);
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});
		// Shown for any count but one, so the empty list before the first fetch still shows the
		// indicator.
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);

		favWordListView.setAdapter(adapter);
		favWordListView.setOnItemClickListener(onItemClickListener);
	}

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
			Intent intent = new Intent();
			intent.setClass(MyBookActivity.this, MyPaidClassActivity.class);
			startActivity(intent);
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		ini();
		getView();
		setView();
		// Applied again after setView, which resets the back button to hidden.
		if (isSubView) {
			btn_title_left.setVisibility(View.VISIBLE);
		} else {
			btn_title_left.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Created with the activity, so handleMessage runs on the main thread. Message 2 rebinds both
	 * adapters to the lists set by the fetch, because setView bound the earlier lists. Message 3
	 * reports a failed load.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				adapter.setBanners(myBooksList);
				favWordListView.setAdapter(adapter);
				favWordListView.requestLayout();
				adapter.notifyDataSetChanged();

				// The side buffer and indicator are set again here because the banner count is
				// only known once the response arrives.
				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner
						.size());
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				viewFlow.setAdapter(bannerAdapter);
				viewFlow.requestLayout();
				bannerAdapter.notifyDataSetChanged();
				if (listBanner != null && listBanner.size() > 1) {
					indic.setVisibility(View.VISIBLE);
					viewFlow.startAutoFlowTimer(); // 启动自动播放
				} else {
					viewFlow.stopAutoFlowTimer();
				}
				break;
			case 3:
				Toast.makeText(MyBookActivity.this, "加载失败，请检查网络",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void GetNewTypeData() {
		ExeProtocol.exe(new BooksRequest(), new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				BooksResponse classResponse = (BooksResponse) bhr;
				// When the response has no books, neither list changes and no message is sent, so
				// the screen keeps what it showed.
				if (classResponse.listBooks.size() > 0) {
					myBooksList.clear();

					myBooksList = classResponse.listBooks;
					listBanner = classResponse.listBanner;
					// The lists are assigned on the callback's thread and read by the handler only
					// once this message is delivered.
					Message message = handler.obtainMessage(2, Integer.valueOf((0)));
					handler.sendMessage(message);
				}

			}

			@Override
			public void error() {
				// Message 3 makes the handler show a load-failure toast; both lists stay as they
				// were.
				handler.sendEmptyMessage(3);
			}

		});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

}
