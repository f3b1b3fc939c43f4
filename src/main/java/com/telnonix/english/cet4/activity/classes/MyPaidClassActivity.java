/*
 * Shows the signed-in user's paid micro-classes: a banner carousel, up to three live-class cards
 * and a list of paid classes. onCreate reads the screen width first, then builds helpers (ini),
 * looks up and sizes views (getView), and fills and wires them (setView), all from lists held by
 * the DataManager singleton. It then sets up the title bar and carousel and sends the paid-class
 * request. The request callbacks only post message codes to the handler, which updates the dialog,
 * list and toast there. A failure posts code 3 and then code 2, so the toast appears and the list
 * is still refreshed.
 */
package com.telnonix.english.cet4.activity.classes;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.MyClassAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.MyPaidClassRequest;
import com.telnonix.english.cet4.protocol.MyPaidClassResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.RoundAngleImageView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.util.Calendar;
import java.util.regex.Pattern;

public class MyPaidClassActivity extends BasisActivity implements
		AdapterView.OnItemClickListener {

	private int pageIndex = 1;
	private int pageSize = 10;
	private ZDBHelper zHelper;
	private MyListView favWordListView;
	private MyClassAdapter adapter;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button editButton;
	private Button synsButton;
	private String userName;
	private ViewFlow viewFlow;
	private BannerAdapter bannerAdapter;
	private TextView tv_class_frist;
	private TextView tv_class_second;
	private TextView tv_class_three;
	private TextView tv_class_frist_des;
	private TextView tv_class_second_des;
	private TextView tv_class_three_des;
	LinearLayout ll_class;
	LinearLayout ll_class_frist;
	LinearLayout ll_class_second;
	LinearLayout ll_class_three;

	private RoundAngleImageView raiv_class_frist;
	private RoundAngleImageView raiv_class_second;
	private RoundAngleImageView raiv_class_three;
	FrameLayout framelayout;

	private TextView tv_title_name;

	/** Dialog */
	private CustomDialog wettingDialog;
	/**
	 * Set in onCreate before getView runs, because getView sizes the class images from it; it
	 * stays 0 until then.
	 */
	int screenWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myclass);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		// Order matters: ini creates the adapter and dialog, getView finds the views, and setView
		// then binds the adapter to those views and fills them.
		ini();
		getView();
		setView();

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qun);
		((Button) findViewById(R.id.btn_title)).setText("我的微课");

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(DataManager.Instance().myBannerClassList);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		android.view.ViewGroup.LayoutParams lp = framelayout.getLayoutParams();
		// Keeps the carousel at a 640:360 ratio of the full width, e.g. a 1080 px wide screen
		// gives 1080 * 360 / 640 = 607 px after integer division.
		lp.height = screenWidth * 360 / 640;
		lp.width = screenWidth;
		framelayout.setLayoutParams(lp);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The side buffer equals the banner count, or 0 when the banner list is null.
		viewFlow.setmSideBuffer(DataManager.Instance().myBannerClassList==null?0:DataManager.Instance().myBannerClassList.size());
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);

		// The indicator and auto-play are only worth having when there are at least two banners to
		// move between.
		if (DataManager.Instance().myBannerClassList != null
				&& DataManager.Instance().myBannerClassList.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();// 启动自动播放
		} else {
			viewFlow.stopAutoFlowTimer();// 停止自动播放
		}
		viewFlow.setAdapter(bannerAdapter);
		// On each switch the label shows the name of the banner now in view; getItem can give
		// null, and then the label keeps its old text.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int displayView) {
				if (bannerAdapter != null) {
					Banner item = bannerAdapter.getItem(displayView);
					if (item != null) {
						tv_indic_lable.setText(item.name);
					}
				}
			}
		});
		
		// The indicator is made visible whenever the banner list is null or its size is not 1, so
		// only a single banner leaves it as the layout sets it.
		if(DataManager.Instance().myBannerClassList == null
				|| DataManager.Instance().myBannerClassList.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		
		viewFlow.setOnItemClickListener(this);

		// Sent last, once the adapter is bound and the dialog exists, because the handler uses
		// both when the reply arrives.
		GetNewTypeData();// 调用获取课程数据接口
	}

	public void ini() {
		// The list adapter starts from the cached paid-class list, so the screen shows something
		// before the request answers; the dialog is the one handler code 2 dismisses.
		zHelper = new ZDBHelper(this);

		adapter = new MyClassAdapter(this);
		adapter.setBanners(DataManager.Instance().myPaidClassList);

		wettingDialog = new WaittingDialog().wettingDialog(this);
	}

	public void getView() {
		favWordListView = (MyListView) findViewById(R.id.fav_word_list);
		tv_class_frist = (TextView) findViewById(R.id.tv_class_frist);
		tv_class_second = (TextView) findViewById(R.id.tv_class_second);
		tv_class_three = (TextView) findViewById(R.id.tv_class_three);
		tv_class_frist_des = (TextView) findViewById(R.id.tv_class_frist_des);
		tv_class_second_des = (TextView) findViewById(R.id.tv_class_second_des);
		tv_class_three_des = (TextView) findViewById(R.id.tv_class_three_des);
		ll_class = (LinearLayout) findViewById(R.id.ll_class);
		ll_class_frist = (LinearLayout) findViewById(R.id.ll_class_frist);
		ll_class_second = (LinearLayout) findViewById(R.id.ll_class_second);
		ll_class_three = (LinearLayout) findViewById(R.id.ll_class_three);
		raiv_class_frist = (RoundAngleImageView) findViewById(R.id.raiv_class_frist);
		raiv_class_second = (RoundAngleImageView) findViewById(R.id.raiv_class_second);
		raiv_class_three = (RoundAngleImageView) findViewById(R.id.raiv_class_three);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		android.view.ViewGroup.LayoutParams lp = raiv_class_frist.getLayoutParams();
		// Each image is half the screen minus 90 px wide at a 640:360 ratio, e.g. width 1080 gives
		// 450 by 450 * 360 / 640 = 253 px. One LayoutParams object is shared by all three images.
		lp.width = screenWidth / 2 - 90;
		lp.height = lp.width * 360 / 640;
		raiv_class_frist.setLayoutParams(lp);
		raiv_class_second.setLayoutParams(lp);
		raiv_class_three.setLayoutParams(lp);
	}

	public void setView() {
		favWordListView.setAdapter(adapter);
		favWordListView.setOnItemClickListener(onItemClickListener);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added; m and d build the "month.day" text that the
		// subtitles are cut at.
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);

		// The whole live-class block is hidden when there is no class content.
		if (DataManager.Instance().listClassContent.size()<=0) {
			ll_class.setVisibility(View.GONE);
		} else {
			ll_class.setVisibility(View.VISIBLE);
		}
		// Each card is filled only when the list has an entry for it, so with fewer than three
		// classes the remaining cards keep their layout defaults.
		if (DataManager.Instance().listClassContent.size() > 0) {
			raiv_class_frist.setScaleType(ImageView.ScaleType.FIT_XY);
			raiv_class_frist.setImageResource(R.drawable.img_default);
			raiv_class_frist.setImageUrl(DataManager.Instance().listClassContent
					.get(0).classimgurl);
			tv_class_frist.setText(DataManager.Instance().listClassContent.get(0).subtitle);
			// Cuts the subtitle at today's "month.day" text, for example "3.15", and keeps the
			// part before it. If the date is not found, str[0] is the whole subtitle.
			String[] str = DataManager.Instance().listClassContent.get(0).subtitle
					.split(Pattern.quote(m + "." + d), -1);
			// Drops the full-width "（" and trims, e.g. "Grammar（3.15 evening" on March 15 splits
			// to "Grammar（", which becomes "Grammar".
			tv_class_frist.setText(str[0].replace("（", "").trim());
			// Shows the live time as start_time-stop_time taken straight from the content entry.
			tv_class_frist_des.setText("直播时间:"
					+ DataManager.Instance().listClassContent.get(0).start_time
					+ "-"
					+ DataManager.Instance().listClassContent.get(0).stop_time);
		}
		if (DataManager.Instance().listClassContent.size() > 1) {
			raiv_class_second.setScaleType(ImageView.ScaleType.FIT_XY);
			raiv_class_second.setImageResource(R.drawable.img_default);
			raiv_class_second
					.setImageUrl(DataManager.Instance().listClassContent.get(1).classimgurl);
			// Same date cut as the first card, applied to the second entry's subtitle.
			String[] str = DataManager.Instance().listClassContent.get(1).subtitle
					.split(Pattern.quote(m + "." + d), -1);
			tv_class_second.setText(str[0].replace("（", "").trim());
			tv_class_second_des.setText("直播时间:"
					+ DataManager.Instance().listClassContent.get(1).start_time
					+ "-"
					+ DataManager.Instance().listClassContent.get(1).stop_time);
		}
		if (DataManager.Instance().listClassContent.size() > 2) {
			raiv_class_three.setScaleType(ImageView.ScaleType.FIT_XY);
			raiv_class_three.setImageResource(R.drawable.img_default);
			raiv_class_three
					.setImageUrl(DataManager.Instance().listClassContent.get(2).classimgurl);
			// Same date cut again, applied to the third entry.
			String[] str = DataManager.Instance().listClassContent.get(2).subtitle
					.split(Pattern.quote(m + "." + d), -1);
			tv_class_three.setText(str[0].replace("（", "").trim());
			tv_class_three_des.setText("直播时间:"
					+ DataManager.Instance().listClassContent.get(2).start_time
					+ "-"
					+ DataManager.Instance().listClassContent.get(2).stop_time);
		}
		// The card layout and its image share one listener, so tapping either opens the same
		// class.
		ll_class_frist.setOnClickListener(fristClickListener);
		ll_class_second.setOnClickListener(secondClickListener);
		ll_class_three.setOnClickListener(threeClickListener);
		raiv_class_frist.setOnClickListener(fristClickListener);
		raiv_class_second.setOnClickListener(secondClickListener);
		raiv_class_three.setOnClickListener(threeClickListener);
	}

	// 获取数据
	private void GetNewTypeData() {
		ConfigManager CMana;
		CMana = ConfigManager.Instance(this);
		// The phone number saved under "phone" in the config is the only input to the paid-class
		// request.
		String phone = CMana.loadString("phone");
		MyPaidClassRequest request = new MyPaidClassRequest(phone);
		ExeProtocol.exe(request, new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse resultData) {
				MyPaidClassResponse response = (MyPaidClassResponse) resultData;
				// Code 2 dismisses the dialog and rebinds the list from
				// DataManager.Instance().myPaidClassList; the 0 passed as obj is not read by the
				// handler.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				// Posts the error toast first and then the same refresh as on success, so the
				// dialog is still closed and the list shows whatever data is cached.
				handler.sendEmptyMessage(3);
				handler.sendMessage(handler.obtainMessage(2, 0));
			}
		});

	}

	// 事件
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener fristClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openClassDetail(0);
		}
	};

	private View.OnClickListener secondClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openClassDetail(1);
		}
	};

	private View.OnClickListener threeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openClassDetail(2);
		}
	};

	private void openClassDetail(int position) {
		// Guards against a card with no matching content entry, so tapping an empty card opens
		// nothing.
		if (DataManager.Instance().listClassContent.size() > position) {
			Intent intent = new Intent(MyPaidClassActivity.this,
					ClassDetailerActivity.class);
			Bundle mBundle = new Bundle();
			// The detail screen gets a relative site path with the class_id of the chosen entry
			// appended as the classid parameter.
			intent.putExtra(
					"url",
					"/site/info_mgt/payClass?test=test&classid="
							+ DataManager.Instance().listClassContent.get(position).class_id);
			intent.putExtras(mBundle);
			startActivity(intent);
	   }
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the group key stored under "qun" in the config and passes it to
			// AccountManager.joinQQGroup.
			String qun = ConfigManager.Instance(MyPaidClassActivity.this).loadString("qun");
			AccountManager accMana = AccountManager.Instace(MyPaidClassActivity.this);
			accMana.joinQQGroup(qun);
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position,
			long arg3) {
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that creates it; as an activity
	 * field it is built with the activity, so its messages are handled on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				wettingDialog.dismiss();

				// The list is reset on the adapter and the adapter is set on the list view again
				// before notifying, so the list view redraws from the current paid-class list.
				adapter.setBanners(DataManager.Instance().myPaidClassList);
				favWordListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 3:
				Toast.makeText(MyPaidClassActivity.this, "获取课程失败，请检查网络",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

}
