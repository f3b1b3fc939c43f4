/*
 * Shows a banner carousel and a list of translation items fetched from the server, with title-bar
 * buttons for going back and for joining a group. onCreate builds the list and its adapter in ini,
 * binds views in getView and setView, sets up the title bar and carousel, then sends a
 * TranslateRequest through ExeProtocol. Whether the request succeeds or fails, the callback posts
 * message 2 to a Handler, which dismisses the waiting dialog and pushes myClassList into the
 * adapter. myClassList is the state shared between the network callback and that Handler.
 */
package com.telnonix.english.cet4.activity.translate;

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
import com.telnonix.english.cet4.adapter.questionbank.TranslateAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.Translate;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.TranslateRequest;
import com.telnonix.english.cet4.protocol.TranslateResponse;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.util.ArrayList;

public class TranslateActivity extends BasisActivity implements
		AdapterView.OnItemClickListener {

	private Button btn_title_left;
	private Button btn_title_right;
	private Button editButton;
	private ListView favWordListView;
	private Button synsButton;
	private TranslateAdapter adapter;
	private ZDBHelper zHelper;
	private String userName;
	private CustomDialog wettingDialog;
	/**
	 * Holds the items shown in the list; it is replaced by the response's own list after a
	 * non-empty reply.
	 */
	private ArrayList<Translate> myClassList;
	private int pageIndex = 1;
	private int pageSize = 10;
	private TextView tv_title_name;
	private ViewFlow viewFlow;
	private BannerAdapter bannerAdapter;
	private FrameLayout framelayout;
	private int screenWidth = 0;

	/**
	 * Starts as an empty list but is replaced in onCreate by DataManager's banner list, which may
	 * be null; the checks below treat null as zero banners.
	 */
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translate);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Must exist before ini runs, because ini hands this list to the new adapter.
		myClassList = new ArrayList<Translate>();
		// ini creates the adapter and waiting dialog, getView finds the views, and setView
		// attaches the adapter and listeners to them, so the three calls must stay in this order.
		ini();
		getView();
		setView();
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qun);

		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("翻译");
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
		listBanner = DataManager.Instance().myBannerList;
		bannerAdapter = new BannerAdapter(this.getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams lll = framelayout.getLayoutParams();
		// The height is 360/640 of the screen width using integer division; a 720 px wide screen
		// gives 720 * 360 / 640 = 405 px.
		lll.height = screenWidth * 360 / 640;
		lll.width = screenWidth;
		framelayout.setLayoutParams(lll);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片的张数
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// Auto-scroll and the indicator are wired up only for two or more banners; otherwise
		// auto-scroll is stopped.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		} else {
			viewFlow.stopAutoFlowTimer(); // 停止自动播放
		}
		viewFlow.setAdapter(bannerAdapter);

		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});

		// Any banner count other than one shows the indicator, including a non-null empty list.
		if (listBanner != null && listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}

		viewFlow.setOnItemClickListener(this);

		GetNewTypeData();
	}

	public void ini() {
		zHelper = new ZDBHelper(this);
		adapter = new TranslateAdapter(this);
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

	/**
	 * Shared by the right title button and the fav_word_synchro button; both read the group key
	 * saved under "qun" in ConfigManager and pass it to joinQQGroup.
	 */
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String qun = ConfigManager.Instance(TranslateActivity.this)
					.loadString("qun");
			AccountManager.Instace(TranslateActivity.this).joinQQGroup(qun);
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

		}
	};

	/**
	 * Sends one TranslateRequest; whichever callback runs, the screen is refreshed through the
	 * Handler rather than changed directly from the callback.
	 */
	private void GetNewTypeData() {

		TranslateRequest request = new TranslateRequest();
		ExeProtocol.exe(request, new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				TranslateResponse classResponse = (TranslateResponse) bhr;
				// A non-empty reply replaces the shown list with the response's own list object;
				// an empty reply keeps whatever was shown before.
				if (classResponse.listWritting.size() > 0) {
					myClassList.clear();
					myClassList = classResponse.listWritting;
				}

				// message 2: data loaded, refresh the list
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				// On failure the same message is sent, so the waiting dialog is still dismissed
				// and the current list is shown, which may be empty.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);

			}
		});

	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so it is bound to
	 * the main Looper and handleMessage runs there, whichever thread the network callback used.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 2 is handled; the message's obj value of 0 is never read.
			switch (msg.what) {
			case 2:
				wettingDialog.dismiss();
				// The adapter is attached again and given the current myClassList reference,
				// because the callback may have replaced the list object the adapter was first
				// given.
				favWordListView.setAdapter(adapter);
				adapter.setBanners(myClassList);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

}
