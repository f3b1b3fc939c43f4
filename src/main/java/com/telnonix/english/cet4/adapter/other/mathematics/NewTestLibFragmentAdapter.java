/*
 * Binds a list of TestInfo exercise sets to rows and turns a row tap into the launch of the
 * KaoyanBase answering screen. getView sets each title and colours it by its isread flag, then
 * puts a click listener on the whole row. The listener requires a stored "phone" value, then reads
 * a saved question position keyed by the set's title. A saved 0 starts fresh; any other value
 * opens a dialog offering to resume or restart. Every launch path logs a page-stat record and
 * copies the set into DataManager alongside the intent extras. setData and updateView repaint a
 * row's download indicator from TestInfo.Progress.
 */
package com.telnonix.english.cet4.adapter.other.mathematics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.mathematics.KaoyanBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class NewTestLibFragmentAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<TestInfo> testList;
	private LayoutInflater mInflater;
	private int screenWidth ;
	DownloadManager mDownloadManager;
	/**
	 * Created on first use by a click listener and then reused by later taps on any row.
	 */
	ZDBHelper helper = null;

	/**
	 * Forwarded to KaoyanBase as the "parent_title" extra on every launch.
	 */
	String mChapterParentTitle = "";

	public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> testList, DownloadManager downloadManager, int screenWidth, String in_title) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth;
		this.mDownloadManager = downloadManager;
		mChapterParentTitle = in_title;
	}

	/**
	 * The previous list, unless it is the list passed in, is emptied in place before the swap.
	 */
	public void setBanners(ArrayList<TestInfo> testList) {
		// The identity check stops the list from emptying itself when the same list is passed back
		// in.
		if (this.testList != testList) {
			this.testList.clear();
		}
		this.testList = testList;
		notifyDataSetChanged();
	}



	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public Object getItem(int position) {
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final int i = index;
		final ViewHolder holder;
		// A row is inflated only when there is no view to recycle; the holder is kept in the
		// view's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.politis_testlib_in,
					null);
			holder = new ViewHolder();
			holder.testprogess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
			holder.shichang = (TextView) convertView
					.findViewById(R.id.tv_shichang);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
			holder.linearLayout =  (LinearLayout) convertView.findViewById(R.id.ll_progess);
			holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
			holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
			holder.total_ll = (LinearLayout) convertView.findViewById(R.id.total_ll);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		final TestInfo curTitleInfo = testList.get(i);
		holder.title.setText(curTitleInfo.title);
		// Sets already opened (isread == 1) get the pressed colour, and all others get the default
		// text colour.
		if (curTitleInfo.isread == 1) {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
		} else {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}
		// The progress block is hidden on every bind, so it shows only after setData makes it
		// visible on some other path.
		holder.linearLayout.setVisibility(View.GONE);
		// The listener keeps this holder so it can recolour the title at once, without waiting for
		// a rebind.
		final ViewHolder viewHolder = holder;
		holder.total_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With no stored phone value, the tap only starts login and launches nothing.
				if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}

				// The saved question index for this set, looked up by its title, decides which
				// path runs: 0 starts fresh and any other value offers resume or restart.
				final int position = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
				if (position == 0) {
					if (null == helper) {
						helper = new ZDBHelper(mContext);
					}
					long times = System.currentTimeMillis();
					Log.i("currentTimeMillis","onClick:00== "+ times);
					// The launch time is saved to the database through updateListTestInfo before
					// the screen opens.
					curTitleInfo.time = times;
					helper.updateListTestInfo(curTitleInfo);
					curTitleInfo.isread = 1;
					viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
					Intent intent;
					// The stats record identifies the row as "ListView_" plus its index (row 3
					// gives "ListView_3") and the set by chapter_id, id and title.
					UserCountInfo info = new UserCountInfo();
					{
						info.page_code = "KaoyanBase";
						info.page_name = "考研数学做题详情";
						info.from_page_code = "TestFragment";
						info.from_page_name = "题库";
						info.from_position_code = "ListView_"+i;
						info.from_position_name = ""+curTitleInfo.title;
						info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
						info.content_type = "test_content_detail";
						info.ext1 = ""+curTitleInfo.chapter_id;
						info.ext2 = ""+curTitleInfo.title;
						info.ext3 = ""+curTitleInfo.id;
						info.ext4 = ""+curTitleInfo.title;
						UIUtils.setPageStatslog(info);
					}
					intent = new Intent();
					intent.setClass(mContext, KaoyanBase.class);
					intent.putExtra("position", i);
					intent.putExtra("year", curTitleInfo);
					intent.putExtra("title", curTitleInfo.title);
					intent.putExtra("parent_title", mChapterParentTitle);
					// On this path the position is always 0, so answering begins at the first
					// question.
					intent.putExtra("curQuestion", position);
					// The same set and its stats fields are also stored on the DataManager
					// singleton, next to the intent extras.
					DataManager.Instance().curTestInfo = curTitleInfo;
					// 埋点使用的信息；
					DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
					DataManager.Instance().PageStats_title = curTitleInfo.title;
					DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
					DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
					mContext.startActivity(intent);
				} else {
					// The cancel button restarts the set and the confirm button resumes it.
					new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
							.setTitleText("是否继续上一次答题")
							.setContentText("是否继续上一次答题，还是选择重新开始")
							.setCancelText("重新开始")
							.setConfirmText("继续答题")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									Intent intent;
									if (null == helper) {
										helper = new ZDBHelper(mContext);
									}
									// Restart deletes the set's saved answers, stamps a new time
									// and launches with curQuestion 0.
									helper.deleteAllBaseTestInfo(curTitleInfo);
									long times = System.currentTimeMillis();
									Log.i("currentTimeMillis","onClick:重新== "+ times);
									curTitleInfo.time = times;
									helper.updateListTestInfo(curTitleInfo);
									curTitleInfo.isread = 1;
									viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
									{
										UserCountInfo info = new UserCountInfo();
										info.page_code = "KaoyanBase";
										info.page_name = "考研数学做题详情";
										info.from_page_code = "TestFragment";
										info.from_page_name = "题库";
										info.from_position_code = "ListView_"+i;
										info.from_position_name = ""+curTitleInfo.title;
										info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
										info.content_type = "test_content_detail";
										info.ext1 = ""+curTitleInfo.chapter_id;
										info.ext2 = ""+curTitleInfo.title;
										info.ext3 = ""+curTitleInfo.id;
										info.ext4 = ""+curTitleInfo.title;
										UIUtils.setPageStatslog(info);

									}
									intent = new Intent();
									intent.setClass(mContext, KaoyanBase.class);
									intent.putExtra("position", i);
									intent.putExtra("curQuestion", 0);
									intent.putExtra("year", curTitleInfo);
									intent.putExtra("title", curTitleInfo.title);
									intent.putExtra("parent_title", mChapterParentTitle);
									DataManager.Instance().curTestInfo = curTitleInfo;
									// 埋点使用的信息；
									DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
									DataManager.Instance().PageStats_title = curTitleInfo.title;
									DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
									DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
									mContext.startActivity(intent);
								}
							})
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								// Resume writes nothing to the database; it relaunches at the
								// saved position.
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									// 继续答题
									sweetAlertDialog.dismiss();
									Log.i("currentTimeMillis","onClick:继续== "+ curTitleInfo.time);

									curTitleInfo.isread = 1;
									viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
									Intent intent;
									{
										UserCountInfo info = new UserCountInfo();
										info.page_code = "KaoyanBase";
										info.page_name = "考研数学做题详情";
										info.from_page_code = "TestFragment";
										info.from_page_name = "题库";
										info.from_position_code = "ListView_"+i;
										info.from_position_name = ""+curTitleInfo.title;
										info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
										info.content_type = "test_content_detail";
										info.ext1 = ""+curTitleInfo.chapter_id;
										info.ext2 = ""+curTitleInfo.title;
										info.ext3 = ""+curTitleInfo.id;
										info.ext4 = ""+curTitleInfo.title;
										UIUtils.setPageStatslog(info);

									}
									intent = new Intent();
									intent.setClass(mContext, KaoyanBase.class);
									intent.putExtra("position", i);
									intent.putExtra("year", curTitleInfo);
									intent.putExtra("curQuestion", position);
									intent.putExtra("title", curTitleInfo.title);
									intent.putExtra("parent_title", mChapterParentTitle);
									DataManager.Instance().curTestInfo = curTitleInfo;
									// 埋点使用的信息；
									DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
									DataManager.Instance().PageStats_title = curTitleInfo.title;
									DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
									DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
									mContext.startActivity(intent);
								}
							})
							.show();
				}


			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView testprogess;
		public TextView title;
		public TextView tixing;
		public TextView shichang;
		public TextView fengzhi;
		public TextView tv_type;
		public LinearLayout linearLayout;
		public LinearLayout detail;
		public LinearLayout ad;
		public ImageView ri_img;
		public LinearLayout total_ll;
	}

	/**
	 * Returns 0 for an unknown total (-1); otherwise 30 of 120 gives 25, and a total of 0 throws
	 * ArithmeticException.
	 */
	public int getProgressValue(long countLength, long downloadedLength) {
		if (countLength == -1) {
			return 0;
		}
		return (int) (downloadedLength * 100 / countLength);
	}

	/**
	 * Does nothing while Progress is -1 or lower; 100 with no download running shows the play
	 * drawable with empty text, and anything else shows the download drawable and "N%".
	 */
	private void setData(final ViewHolder holder, int position) {
		TestInfo download = testList.get(position);
		if (download.Progress > -1) {
			if (download.Progress==100&&!download.isDownloading) {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.play_go)); // 下载完成，可播放
				holder.testprogess.setText("");
			} else {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.download_go)); // 正在下载中
				holder.testprogess.setText(download.Progress + "%");
			}
		}
	}

	/**
	 * Repaints one visible row in place without notifyDataSetChanged; the view must carry a
	 * ViewHolder tag from getView.
	 */
	public void updateView(View view, int position) {
		if (null == view) {
			return;
		}
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
		setData(viewHolder, position);
	}

	/**
	 * Formats seconds as minutes and seconds: 61 gives "1分1秒", 59 gives "59秒".
	 */
	public String transTime(int time) {
		int i = time / 60;
		int j = time % 60;
		if (i > 0)
			return i + "分" + j + "秒";
		else
			return j + "秒";
	}

}
