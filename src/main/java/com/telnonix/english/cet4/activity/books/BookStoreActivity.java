/*
 * Shows a book list and an image banner carousel on the mybooks layout, both fed from lists held
 * by DataManager.Instance(). onCreate reads the screen width, then ini builds the adapters and
 * waiting dialog, getView finds the list widgets, setView wires the title bar and carousel, and
 * GetNewTypeData requests the books. The request callback stores the books in DataManager and
 * posts message 2 to the handler. The handler rebinds both adapters on the main thread and starts
 * or stops banner auto-play. onResume repeats ini, getView and setView, so everything built there
 * is rebuilt on each resume.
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

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.classes.MyPaidClassActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.MyBooksAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.DataManager;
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

public class BookStoreActivity extends BasisActivity implements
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
	private int pageIndex = 1;
	private int pageSize = 10;
	int screenWidth = 0;
	CircleFlowIndicator indic;
	FrameLayout framelayout;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybooks);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Kept for setView, which sizes the banner frame from this width, so it has to be set
		// before setView runs.
		this.screenWidth = metric.widthPixels;
		ini();
		getView();
		setView();
		GetNewTypeData();
	}

	public void ini() {
		zHelper = new ZDBHelper(this);
		adapter = new MyBooksAdapter(this);
		// The adapter is given DataManager's book list, so books already stored there show before
		// the request returns; handler message 2 passes the list again after a fetch, because the
		// fetch may replace the list object.
		adapter.setBanners(DataManager.Instance().myBooksList);

		this.wettingDialog = new WaittingDialog().wettingDialog(this);
	}

	public void getView() {
		editButton = (Button) findViewById(R.id.fav_word_edit);
		favWordListView = (MyListView) this.findViewById(R.id.fav_word_list);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
	}

	public void setView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setText("我的课程");

		((Button) findViewById(R.id.btn_title)).setText("米考试-图书");

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);

		bannerAdapter = new BannerAdapter(this.getApplicationContext());
		bannerAdapter.setBanners(DataManager.Instance().myBannerBooksList);

		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// The frame keeps a 640:360 shape from the screen width with integer division, e.g. a
		// 1080-pixel-wide screen gives 1080*360/640 = 607 pixels high.
		params.height = this.screenWidth * 360 / 640;
		params.width = this.screenWidth;
		framelayout.setLayoutParams(params);

		viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		// The side buffer equals the banner count, or 0 when DataManager has no banner list yet.
		viewFlow.setmSideBuffer(DataManager.Instance().myBannerBooksList == null ? 0
				: DataManager.Instance().myBannerBooksList.size());
		final TextView tv_indic_lable = (TextView) this
				.findViewById(R.id.tv_indic_lable);

		indic = (CircleFlowIndicator) this.findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// Auto-play and the dot indicator are attached only when there are at least two banners;
		// with one or none the carousel stays still.
		if (DataManager.Instance().myBannerBooksList != null
				&& DataManager.Instance().myBannerBooksList.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		} else {
			viewFlow.stopAutoFlowTimer();
		}

		viewFlow.setAdapter(bannerAdapter);
		// On each page change the label under the carousel shows that banner's name; a null item
		// leaves the old text in place.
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

		// The indicator is shown for a null list or any count other than one, so with no banners
		// it is visible while no timer runs.
		if (DataManager.Instance().myBannerBooksList == null
				|| DataManager.Instance().myBannerBooksList.size() != 1) {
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
			intent.setClass(BookStoreActivity.this, MyPaidClassActivity.class);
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
		// onResume also runs right after onCreate, so on first start this setup runs twice. Each
		// resume makes new adapters, a new dialog and new listeners bound to the current
		// DataManager lists.
		ini();
		getView();
		setView();
	}

	/**
	 * Created with the activity, this handler runs handleMessage on the main thread, so the fetch
	 * callback hands its result here instead of touching views itself. Only message 2 is handled;
	 * any other what value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				wettingDialog.dismiss();
				adapter.setBanners(DataManager.Instance().myBooksList);
				favWordListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				// The banner list is read from DataManager again here. GetNewTypeData does not
				// change it, so this picks up whatever was last stored there.
				bannerAdapter
						.setBanners(DataManager.Instance().myBannerBooksList);
				viewFlow.setAdapter(bannerAdapter);
				bannerAdapter.notifyDataSetChanged();
				if (DataManager.Instance().myBannerBooksList != null
						&& DataManager.Instance().myBannerBooksList.size() > 1) {
					indic.setVisibility(View.VISIBLE);
					viewFlow.startAutoFlowTimer(); // 启动自动播放
				} else {
					viewFlow.stopAutoFlowTimer();
				}
				break;
			}
		}
	};

	private void GetNewTypeData() {
		ExeProtocol.exe(new BooksRequest(), new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				BooksResponse classResponse = (BooksResponse) bhr;
				// An empty result keeps the previously stored book list, yet message 2 is still
				// sent, so the list is redrawn and the waiting dialog is dismissed.
				if (classResponse.listBooks.size() > 0) {
					DataManager.Instance().myBooksList.clear();
					DataManager.Instance().myBooksList = classResponse.listBooks;
				}

				Message message = handler.obtainMessage(2, Integer.valueOf(0));
				handler.sendMessage(message);

			}

			@Override
			public void error() {
			}

		});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

}
