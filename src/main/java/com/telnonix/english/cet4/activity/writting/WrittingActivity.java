/*
 * Shows a banner carousel, sized from the screen width, above a list of writing items loaded over
 * the network, with a back button and a group-join button in the title bar. onCreate runs ini
 * (list adapter, database helper, waiting dialog), then getView and setView, which bind that
 * adapter to the list. It then configures the carousel from the shared banner list in DataManager
 * and starts the request. Success and error callbacks both post message 2 to the handler, which
 * dismisses the dialog and rebinds the adapter to whatever myClassList holds at that moment.
 */
package com.telnonix.english.cet4.activity.writting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.WrittingAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.WrittingRequest;
import com.telnonix.english.cet4.protocol.WrittingResponse;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.util.ArrayList;

//写作
public class WrittingActivity extends BasisActivity implements
		AdapterView.OnItemClickListener {
	private FrameLayout framelayout;
	private WrittingAdapter adapter;
	private BannerAdapter bannerAdapter;
	private ListView favWordListView;
	private ArrayList<Writting> myClassList;
	private Button btn_title_left, btn_title_right;
	private TextView tv_title_name;

	private ViewFlow viewFlow;
	private ZDBHelper zHelper;
	private String userName;
	private Button editButton;
	private Button synsButton;
	private CustomDialog wettingDialog;
	private int pageIndex = 1;
	private int pageSize = 10;
	private int screenWidth = 0;

	private ArrayList<Banner> listBanner = new ArrayList<Banner>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.writting);

		// The pixel width read here sizes the banner frame further down.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）

		myClassList = new ArrayList<Writting>();

		ini();

		getView();

		setView();

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left
				.setBackgroundResource(R.drawable.back_but);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right
				.setBackgroundResource(R.drawable.qun);

		Button btn_title = (Button) findViewById(R.id.btn_title);
		btn_title.setText("写作");

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);

		// The field is replaced by the list shared through DataManager, which may be null, so
		// every later use checks for null.
		listBanner = DataManager.Instance().myBannerList;

		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams  params = framelayout.getLayoutParams();
		// Height is nine sixteenths of the width, with integer division, e.g. a 1080-pixel-wide
		// screen gives 1080*360/640 = 607 pixels.
		params.height=screenWidth*360/640;
		params.width =screenWidth;
		framelayout.setLayoutParams(params);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The side buffer equals the number of banners, or 0 when the shared list is null.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际的图片张数
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);

		// 如果大于一张图才自动开始滚动
		if (listBanner != null && listBanner.size() > 1) {
			// The indicator and auto-scroll are attached only when there are at least two banners;
			// with zero or one, the timer is stopped.
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		} else {
			viewFlow.stopAutoFlowTimer(); // 停止自动播放
		}
		viewFlow.setAdapter(bannerAdapter);
		// ViewFlow监听器，切换时显示当前图片的名称
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					// The label under the carousel is set to the name of the banner at the
					// switched position, if the adapter returns one.
					Banner classObj = bannerAdapter.getItem(position);
					if (classObj != null) {
						tv_indic_lable.setText(classObj.name);
					}
				}
			}

		});

		// Makes the indicator visible in every case except exactly one banner, including a null
		// list.
		if (listBanner == null || listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}

		viewFlow.setOnItemClickListener(this);

		// Started last, after the list view and adapter exist, because the reply path dismisses
		// the dialog and rebinds the list.
		GetNewTypeData();
	}

	public void ini() {
		zHelper = new ZDBHelper(this);
		adapter = new WrittingAdapter(this);
		adapter.setBanners(myClassList);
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

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Shared by the title-bar right button and the sync button: it reads the config string stored
	 * under "qun" and passes it to joinQQGroup.
	 */
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			String qun = ConfigManager.Instance(WrittingActivity.this)
					.loadString("qun");
			AccountManager.Instace(WrittingActivity.this).joinQQGroup(qun);
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

		}
	};

	// 网络获取写作列表
	private void GetNewTypeData() {
		// Results are not applied to views here; they are sent to the handler, which was created
		// with the activity and so handles them on the thread that created it.
		ExeProtocol.exe(new WrittingRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				WrittingResponse classResponse = (WrittingResponse) bhr;
				// The list is replaced only when the response has items, so an empty reply keeps
				// the previous list. clear empties the old object that the adapter still
				// references until the handler calls setBanners with the new one.
				if (classResponse.listWritting.size() > 0) {
					myClassList.clear();
					myClassList = classResponse.listWritting;

				}
				// what=2 is the only code the handler acts on; the Integer payload is not read.
				Message message = handler.obtainMessage(2, Integer.valueOf(0));
				handler.sendMessage(message);// 将Message对象发送出去
			}

			@Override
			public void error() {
				Message message = handler.obtainMessage(2, Integer.valueOf(0));
				handler.sendMessage(message);// 将Message对象发送出去
			}
		});
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 2:
				wettingDialog.dismiss();
				// The adapter is reattached and given the current list, because the success
				// callback replaced the field with a new list object.
				favWordListView.setAdapter(adapter);
				adapter.setBanners(myClassList);
				adapter.notifyDataSetChanged();
				break;
			}

		}

	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
