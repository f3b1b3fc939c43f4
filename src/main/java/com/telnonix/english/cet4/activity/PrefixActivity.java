/*
 * Shows a list of 29 numbered root-and-affix group labels under an auto-scrolling banner carousel.
 * onCreate fills the label list, then ini() builds the list adapter from it, getView() looks up
 * the widgets and setView() wires them; that order matters because each step uses fields set by
 * the one before. The banners come from the shared DataManager singleton list, and the carousel
 * auto-scrolls only when there is more than one banner. Both the title bar's right button and the
 * sync button load the "qun" config string and pass it to AccountManager.joinQQGroup.
 */
package com.telnonix.english.cet4.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.PrefixAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.util.ArrayList;

/**
 * 类名称：PrefixActivity
 * 类描述：词根词缀主列表
 */
public class PrefixActivity extends BasisActivity implements OnItemClickListener {

	/**
	 * Created in ini() with the group labels and attached to favWordListView in setView().
	 */
	private PrefixAdapter adapter;
	// 分页页码
	private int pageIndex = 1;
	// 每页记录数
	private int pageSize = 10;

	private ZDBHelper zHelper;

	private FrameLayout framelayout;
	private ViewFlow viewFlow;
	private BannerAdapter bannerAdapter;
	/**
	 * Display width in pixels, read in onCreate and used to size the banner frame.
	 */
	private int screenWidth = 0;
	/**
	 * onCreate replaces this empty list with the DataManager field itself, so it can become null;
	 * every later use checks for null.
	 */
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();
	private TextView tv_title_name;
	private Button btn_title_left, btn_title_right;

	private Button editButton; // 右上角"编辑"按钮
	private ListView favWordListView;

	private Button synsButton; // "同步"按钮

	private String userName; // 当前用户名称

	private CustomDialog wettingDialog;

	/**
	 * Must be filled before ini() runs, because ini() hands this list to the adapter.
	 */
	private ArrayList<String> myClassList;@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.writting);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		myClassList = new ArrayList<String>();
		
		// Produces 29 labels numbered 1 to 29; for example, i = 0 gives "词根词缀 第1组".
		for (int i = 0; i < 29; i++) {
			myClassList.add("词根词缀 第"+(i+1)+"组");
		}

		// ini() needs myClassList, and setView() dereferences the buttons and list view found by
		// getView(), so these three calls must stay in this order.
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
		tv_title_name.setText("米考试-词根词缀");
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
		
		
		listBanner = DataManager.Instance().myBannerList;
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// Keeps a 640:360 aspect ratio with integer division; for example, a 1080 px wide screen
		// gives 1080 * 360 / 640 = 607 px height.
		params.height = (screenWidth * 360) / 640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow
				.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// With zero or one banner the carousel stays still; otherwise the indicator is attached
		// and the timer starts.
		if (listBanner == null || listBanner.size() <= 1) {
			viewFlow.stopAutoFlowTimer();
		} else {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// On each switch, the label under the carousel takes the name of the banner now showing.
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {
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

		// The indicator is shown in every case except exactly one banner, so it is also visible
		// for a null or empty list.
		if (listBanner == null || listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}

		// Banner taps go to this activity's own onItemClick, not to the list view's listener.
		viewFlow.setOnItemClickListener(this);

	}

	/**
	 * Also builds the database helper and the waiting dialog; it must run after myClassList is
	 * filled.
	 */
	public void ini() {
		zHelper = new ZDBHelper(PrefixActivity.this);
		adapter = new PrefixAdapter(this);
		adapter.setBanners(myClassList);
		wettingDialog = new WaittingDialog().wettingDialog(this);
	}

	/**
	 * Must run before setView(), which sets listeners on these three views.
	 */
	public void getView() {
		editButton = (Button) findViewById(R.id.fav_word_edit);
		favWordListView = (ListView) findViewById(R.id.fav_word_list);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
	}

	// 设置view
	public void setView() {
		editButton.setOnClickListener(onClickListener);
		favWordListView.setAdapter(adapter);
		favWordListView.setOnItemClickListener(onItemClickListener);
		synsButton.setOnClickListener(synsButtOnClickListener);
	}
	

	private OnClickListener backOnClickListener = new OnClickListener() {
		// 返回
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener onClickListener = new OnClickListener() {
		// 右上角"编辑"按钮
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Shared by btn_title_right and synsButton, so both buttons do the same join action with the
	 * stored "qun" value.
	 */
	private OnClickListener synsButtOnClickListener = new OnClickListener() {
		// "同步"按钮
		@Override
		public void onClick(View v) {
			// 加群
			String qun = ConfigManager.Instance(PrefixActivity.this).loadString(
					"qun");
			AccountManager.Instace(PrefixActivity.this).joinQQGroup(qun);
		}
	};

	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
}
