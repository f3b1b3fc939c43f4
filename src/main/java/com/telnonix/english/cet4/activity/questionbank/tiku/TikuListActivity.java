/*
 * Shows a list of question-bank categories fetched from a remote service, keyed by the weid, pid
 * and gpid extras of the launching intent. onCreate reads those extras, sets up the title bar and
 * the list adapter, then calls getTypeData, which runs the request on the io scheduler and handles
 * the reply on the main thread. A successful reply replaces mTypeInfoAry, and the list is pushed
 * to the adapter only when it is non-empty. onDestroy unsubscribes the stored subscription so that
 * a reply arriving later is not delivered to a finished screen.
 */
package com.telnonix.english.cet4.activity.questionbank.tiku;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.other.TikuInfoAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.TypeInfo;
import com.telnonix.english.cet4.entity.TypeResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.MyListView;

import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TikuListActivity extends BasisActivity {

	private TikuInfoAdapter testAdapterA;
	private MyListView listView = null;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;
	private      ArrayList<TypeInfo> mTypeInfoAry = new ArrayList<TypeInfo>();
	private Subscription subscription;
	public String title;
	public String weid;
	public String pid;
	public String gpid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiku_list);
		// While this screen is in front, the hardware volume keys change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		weid = intent.getStringExtra("weid");
		pid = intent.getStringExtra("pid");
		gpid = intent.getStringExtra("gpid");
		testAdapterA = new TikuInfoAdapter(this);
		listView = (MyListView)findViewById(R.id.tiku_list);
		listView.setAdapter(testAdapterA);
		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		// The share button is hidden here, so the listener attached below only receives clicks if
		// the button is made visible.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button)findViewById(R.id.btn_title);
		tv_title_name.setText(title);
		btn_title_left.setOnClickListener(leftOnClickListener);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					DialogThridUtils.showAppPageWindowDialog(TikuListActivity.this, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		getTypeData();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// The subscription is null only if onCreate did not reach getTypeData.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		super.onDestroy();
	}

	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			TikuListActivity.this.finish();

		}
	};
	private void getTypeData() {
		String baseUrl = "http://www.mikaoshi.com/";
		ReviewsService reviewsService = ServiceFactory.createService(baseUrl, ReviewsService.class);
		// onCompleted and onError do nothing, so a failed request leaves the list showing whatever
		// it had before.
		subscription = reviewsService.gettype(weid,pid,gpid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TypeResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(TypeResponse typeResponse) {
				// Replies with any result code other than 200 are dropped without touching the
				// list.
				if (200 == typeResponse.getResult_code()) {
					mTypeInfoAry.clear();
					// For any title other than these three, every entry in the reply is kept as it
					// is.
					if(title.equals("章节练习")||title.equals("历年真题")||title.equals("考前押题")){
						//章节练习、历年真题、考前押题只保留名称包含标题的条目
						for (int i = 0; i < typeResponse.getInfo().size(); i++) {
							if(typeResponse.getInfo().get(i).name.contains(title)){
								mTypeInfoAry.add(typeResponse.getInfo().get(i));
							}
						}
					}else {
						// The field now points at the reply's own list rather than at a copy of
						// it.
						mTypeInfoAry = typeResponse.getInfo();
					}
					// If filtering leaves nothing, setBanners is not called and the adapter keeps
					// its earlier items.
					if (mTypeInfoAry.size()>0){
						testAdapterA.setBanners(mTypeInfoAry);
						testAdapterA.notifyDataSetChanged();
					}


				}
			}
		});

	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// A message with what == 1 re-sends the current mTypeInfoAry to the adapter, and any
			// other message code is ignored.
			if (msg.what == 1) {

				testAdapterA.setBanners(mTypeInfoAry);
				testAdapterA.notifyDataSetChanged();
			}
		}
	};
}
