/*
 * Binds a list of TestInfo entries to rows of a list view and starts the KaoyanBase screen when a
 * row is tapped. Each row shows the entry's title, coloured by whether its isread flag is 1. A tap
 * needs a stored phone value, or it only calls login. It then reads a saved question index for the
 * entry: zero starts at once, and any other value opens a dialog offering to continue from that
 * index or restart from 0. Every launch path logs the same page-stats record, fills the
 * DataManager singleton and passes the entry as extras, while updateView and setData repaint
 * download progress on a row that is already shown.
 */
package com.telnonix.english.cet4.adapter.other.e333;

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
import com.telnonix.english.cet4.activity.questionbank.e333.KaoyanBase;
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

/**
 * Holds the caller's list by reference rather than a copy, so getCount, getItem and getView always
 * read whatever that list holds at the moment.
 */
public class NewTestLibFragmentAdapter extends BaseAdapter {

	/**
	 * Created on the first tap that writes to the database, then reused by every row and both
	 * dialog listeners.
	 */
	ZDBHelper helper = null;

	DownloadManager mDownloadManager;
	/**
	 * Sent as the "parent_title" extra on every launch of KaoyanBase.
	 */
	String mChapterParentTitle = "";

	/**
	 * Caches a row's child views once per inflated row and is stored as the row's tag, so recycled
	 * rows skip findViewById.
	 */
	class ViewHolder {
		public TextView testprogess;
		public TextView title;
		public LinearLayout linearLayout;
		public TextView tixing;
		public TextView shichang;
		public TextView fengzhi;
		public LinearLayout detail;
		public LinearLayout ad;
		public ImageView ri_img;
		public TextView tv_type;
		public LinearLayout total_ll;
	}

	private ArrayList<TestInfo> testList;
	private Context mContext;
	private int screenWidth;
	private LayoutInflater mInflater;

	public NewTestLibFragmentAdapter(Context context,
                                     ArrayList<TestInfo> testList2,
                                     DownloadManager mDownloadManager, int screenWidth, String mChapterParentTitle) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList2;
		this.screenWidth = screenWidth;
		this.mDownloadManager = mDownloadManager;
		this.mChapterParentTitle = mChapterParentTitle;
	}

	/**
	 * Passing the list that is already held skips the clearing step, keeps its contents and only
	 * refreshes the view.
	 */
	public void setBanners(ArrayList<TestInfo> newbanners) {
		// The old list, unless it is the one passed in, is emptied before it is replaced, so the
		// list passed to the constructor or to an earlier call is cleared for its owner as well.
		if (this.testList != newbanners) {
			this.testList.clear();
		}
		this.testList = newbanners;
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
		// The id is the position itself, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the layout parameters declared on the layout's
			// root element.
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
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
			holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
			holder.total_ll = (LinearLayout) convertView.findViewById(R.id.total_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners can capture it, and they change this same object, so its
		// isread and time values stay changed for later binds.
		final TestInfo curTitleInfo = testList.get(index);
		//设置标题
		holder.title.setText(curTitleInfo.title);
		//判断是否进入做题
		if(curTitleInfo.isread == 1){
			// Both branches set a colour because a recycled row would otherwise keep the colour of
			// the item it showed before.
			holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
		}else {
			holder.title.setTextColor(mContext.getResources()
					.getColor(R.color.fragment_text));
		}
		// getView always hides the progress area, and only setData changes its background and
		// text.
		holder.linearLayout.setVisibility(View.GONE);

		final ViewHolder viewHolder = holder;
		// A new listener replaces the old one on each bind, so a recycled row acts on the item it
		// shows now.
		holder.total_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String phone = ConfigManager.Instance(mContext).loadString("phone");
				// An empty stored phone value stops the tap after the login call, and no screen is
				// started.
				if (phone.equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				// The saved index comes from a key built from the entry's appid, chapter_id and
				// chapter_parent_id. Zero takes the direct-start branch, and any other value takes
				// the dialog branch.
				final int preIndex = ConfigManager.Instance(mContext)
						.loadInt(curTitleInfo.appid + curTitleInfo.chapter_id + curTitleInfo.chapter_parent_id);

				if (preIndex == 0) {
					if (helper == null) {
						helper = new ZDBHelper(mContext);
					}
					// The timestamp is set on the entry before updateListTestInfo so the write
					// carries it. isread is set on the in-memory object only after the write.
					long currentTimeMillis = System.currentTimeMillis();
					Log.i("currentTimeMillis", "onClick:00== " + currentTimeMillis);
					curTitleInfo.time = currentTimeMillis;
					helper.updateListTestInfo(curTitleInfo);
					curTitleInfo.isread = 1;
					viewHolder.title.setTextColor(mContext.getResources()
							.getColor(R.color.spoken_back_press));

					// This stats record is built identically in all three launch paths: ext1 holds
					// the chapter id, ext3 the entry id, and ext2 and ext4 both hold the title.
					UserCountInfo _UserCountInfo = new UserCountInfo();
					_UserCountInfo.page_code = "KaoyanBase";
					_UserCountInfo.page_name = "教育学考研做题详情";
					_UserCountInfo.from_page_code = "TestFragment";
					_UserCountInfo.from_page_name = "题库";
					_UserCountInfo.from_position_code = "ListView_" + index;
					_UserCountInfo.from_position_name = curTitleInfo.title
							+ "";
					_UserCountInfo.vendor = ConfigManager.Instance(mContext)
							.loadString("channel") + "";
					_UserCountInfo.content_type = "test_content_detail";

					_UserCountInfo.ext1 = curTitleInfo.chapter_id
							+ "";
					_UserCountInfo.ext2 = curTitleInfo.title
							+ "";
					_UserCountInfo.ext3 = curTitleInfo.id + "";
					_UserCountInfo.ext4 = curTitleInfo.title
							+ "";
					UIUtils.setPageStatslog(_UserCountInfo);

					Intent intent = new Intent();
					intent.setClass(mContext,
							KaoyanBase.class);
					intent.putExtra("position", index);

					// Putting the whole TestInfo into an extra requires it to be Serializable or
					// Parcelable.
					intent.putExtra("year", curTitleInfo);
					intent.putExtra("title", curTitleInfo.title);
					intent.putExtra("parent_title", mChapterParentTitle);
					intent.putExtra("curQuestion", preIndex);
					// These singleton fields are set before startActivity so the started screen
					// can read them.
					DataManager.Instance().curTestInfo = curTitleInfo;
					DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
					DataManager.Instance().PageStats_title = curTitleInfo.title;
					DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
					DataManager.Instance().PageStats_Number_text = curTitleInfo.title
							+ "";
					mContext.startActivity(intent);

				} else {
					//dialog提示
					final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
							mContext, SweetAlertDialog.WARNING_TYPE)
							.setTitleText("是否继续上一次答题")
							.setContentText("是否继续上一次答题，还是选择重新开始")
							.setCancelText("重新开始")
							.setConfirmText("继续答题")
							.showCancelButton(true)
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {
											// Restart path: dismisses the dialog, deletes the
											// entry's stored answers, stamps a fresh time and
											// launches with curQuestion 0. This listener leaves
											// the ConfigManager index as it is.
											sweetAlertDialog.dismiss();
											if (helper == null) {
												helper = new ZDBHelper(mContext);
											}
											helper.deleteAllBaseTestInfo(curTitleInfo);
											long currentTimeMillis = System.currentTimeMillis();
											Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
											curTitleInfo.time = currentTimeMillis;
											helper.updateListTestInfo(curTitleInfo);
											curTitleInfo.isread = 1;
											viewHolder.title.setTextColor(mContext.getResources()
													.getColor(R.color.spoken_back_press));

											UserCountInfo _UserCountInfo = new UserCountInfo();
											_UserCountInfo.page_code = "KaoyanBase";
											_UserCountInfo.page_name = "教育学考研做题详情";
											_UserCountInfo.from_page_code = "TestFragment";
											_UserCountInfo.from_page_name = "题库";
											_UserCountInfo.from_position_code = "ListView_" + index;
											_UserCountInfo.from_position_name = curTitleInfo.title
													+ "";
											_UserCountInfo.vendor = ConfigManager.Instance(mContext)
													.loadString("channel") + "";
											_UserCountInfo.content_type = "test_content_detail";

											_UserCountInfo.ext1 = curTitleInfo.chapter_id
													+ "";
											_UserCountInfo.ext2 = curTitleInfo.title
													+ "";
											_UserCountInfo.ext3 = curTitleInfo.id + "";
											_UserCountInfo.ext4 = curTitleInfo.title
													+ "";
											UIUtils.setPageStatslog(_UserCountInfo);

											Intent intent = new Intent();
											intent.setClass(mContext,
													KaoyanBase.class);
											intent.putExtra("position", index);

											// Always 0 here, whatever preIndex held, so the new
											// screen starts at the first question.
											intent.putExtra("curQuestion", 0);
											intent.putExtra("year", curTitleInfo);
											intent.putExtra("title", curTitleInfo.title);
											intent.putExtra("parent_title", mChapterParentTitle);
											DataManager.Instance().curTestInfo = curTitleInfo;
											DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
											DataManager.Instance().PageStats_title = curTitleInfo.title;
											DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
											DataManager.Instance().PageStats_Number_text = curTitleInfo.title
													+ "";
											mContext.startActivity(intent);
										}
									}).setConfirmClickListener(
											new SweetAlertDialog.OnSweetClickListener() {

												@Override
												public void onClick(
														SweetAlertDialog sweetAlertDialog) {
													// Continue path: nothing is written to the database
													// and the stored time is kept (the log prints it),
													// and the launch passes preIndex as curQuestion.
													sweetAlertDialog.dismiss();
													Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
													curTitleInfo.isread = 1;
													viewHolder.title.setTextColor(mContext.getResources()
															.getColor(R.color.spoken_back_press));

													UserCountInfo _UserCountInfo = new UserCountInfo();
													_UserCountInfo.page_code = "KaoyanBase";
													_UserCountInfo.page_name = "教育学考研做题详情";
													_UserCountInfo.from_page_code = "TestFragment";
													_UserCountInfo.from_page_name = "题库";
													_UserCountInfo.from_position_code = "ListView_" + index;
													_UserCountInfo.from_position_name = curTitleInfo.title
															+ "";
													_UserCountInfo.vendor = ConfigManager.Instance(mContext)
															.loadString("channel") + "";
													_UserCountInfo.content_type = "test_content_detail";

													_UserCountInfo.ext1 = curTitleInfo.chapter_id
															+ "";
													_UserCountInfo.ext2 = curTitleInfo.title
															+ "";
													_UserCountInfo.ext3 = curTitleInfo.id + "";
													_UserCountInfo.ext4 = curTitleInfo.title
															+ "";
													UIUtils.setPageStatslog(_UserCountInfo);

													Intent intent = new Intent();
													intent.setClass(mContext,
															KaoyanBase.class);
													intent.putExtra("position", index);

													intent.putExtra("year", curTitleInfo);
													intent.putExtra("curQuestion", preIndex);
													intent.putExtra("title", curTitleInfo.title);
													intent.putExtra("parent_title", mChapterParentTitle);
													DataManager.Instance().curTestInfo = curTitleInfo;
													DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
													DataManager.Instance().PageStats_title = curTitleInfo.title;
													DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
													DataManager.Instance().PageStats_Number_text = curTitleInfo.title
															+ "";
													mContext.startActivity(intent);
												}
											});
					// Showing the dialog returns at once; the launch happens later, only when one
					// of the two buttons is pressed.
					sweetAlertDialog.show();
				}
			}
		});
		return convertView;
	}

	/**
	 * A totalSize of -1 returns 0. Otherwise the multiplication is done in long before the
	 * division, so large sizes do not overflow: for example, 500 of 2000 gives 500*100/2000 = 25.
	 */
	public int getProgressValue(long totalSize, long currentSize) {
		if (totalSize == -1)
			return 0;
		return (int) (currentSize * 100 / totalSize);
	}

	private void setData(ViewHolder holder, int position) {
		// position must be a valid index into the current list, or get throws.
		TestInfo info = testList.get(position);

		// A negative Progress leaves the row untouched. 100 with no download running shows play_go
		// and empty text; any other value from 0 to 99, or 100 while still downloading, shows
		// download_go and text such as "42%".
		if (info.Progress >= 0) {
			if (info.Progress == 100 && !info.isDownloading) {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.play_go));
				holder.testprogess.setText("");
			} else {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.download_go));
				holder.testprogess.setText(info.Progress + "%");
			}
		}
	}

	/**
	 * id is used as a list position, not an item id. The view's tag must be the ViewHolder set in
	 * getView, and a null view returns without doing anything.
	 */
	public void updateView(View convertView, int id) {
		if (convertView == null) {
			return;
		}
		ViewHolder tag = (ViewHolder) convertView
				.getTag();
		// The progress view is looked up again and written into the holder before setData reads
		// it.
		tag.testprogess = (TextView) convertView
				.findViewById(R.id.tv_progess);
		setData(tag, id);
	}

	/**
	 * Splits a count of seconds with integer division and remainder. For example, 125 gives allmin
	 * 2 and allsec 5, so "2分5秒"; 45 gives allmin 0, so only "45秒". A negative input such as -30
	 * also gives allmin 0 and yields "-30秒".
	 */
	public String transTime(int time) {
		String returnstr = "";
		int allmin = time / 60;
		int allsec = time % 60;
		if (allmin > 0) {
			returnstr = allmin + "分" + allsec + "秒";
		} else {
			returnstr = allsec + "秒";
		}
		return returnstr;
	}
}
