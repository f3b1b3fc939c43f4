/*
 * Binds a list of TestInfo items to rows that show each title, coloured by whether the item has
 * been read, and handles row taps. A tap with no saved phone starts the login flow. Otherwise a
 * per-item saved question index is read from ConfigManager: zero opens KaoyanBase at once, and any
 * other value first shows a dialog to resume or restart. All three launch paths mark the item
 * read, recolour its title, log a page-stats record and store the item in DataManager before
 * starting the activity. updateView and setData restyle a row's progress area from the item's
 * Progress and isDownloading fields.
 */
package com.telnonix.english.cet4.adapter.other.ncre;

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
import com.telnonix.english.cet4.activity.questionbank.ncre.KaoyanBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class NewTestLibFragmentAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private ArrayList<TestInfo> testList;

	/**
	 * Created lazily on the first tap that needs database access, then shared by every row of this
	 * adapter.
	 */
	ZDBHelper helper = null;

	/**
	 * 屏幕宽
	 */
	private int screenWidth;

	/**
	 * Passed unchanged to KaoyanBase as the "parent_title" extra on every launch path.
	 */
	String mChapterParentTitle = "";

	public NewTestLibFragmentAdapter(Context mContext, ArrayList<TestInfo> testList, int screenWidth, String chapterParentTitle) {
		super();
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.testList = testList;
		this.screenWidth = screenWidth;
		this.mChapterParentTitle = chapterParentTitle;
	}

	/**
	 * The previous list, unless it is the list passed in, is emptied in place before the reference
	 * is swapped, so any other holder of that list object sees it empty afterwards.
	 */
	public void setBanners(ArrayList<TestInfo> testList) {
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
	public Object getItem(int i) {
		return testList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so it does not stay with an item when the list is replaced
		// or reordered.
		return i;
	}

	@Override
	public View getView(final int index, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		// A recycled row reuses the holder stored in its tag. A new row is inflated with a null
		// parent, so the layout's root params are not resolved against the list.
		if (view == null) {
			view = mInflater.inflate(R.layout.politis_testlib_in, null);

			holder = new ViewHolder();
			holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.tixing = (TextView) view.findViewById(R.id.tv_tixing);
			holder.shichang = (TextView) view.findViewById(R.id.tv_shichang);
			holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
			holder.fengzhi = (TextView) view.findViewById(R.id.tv_fengzhi);

			holder.linearLayout = (LinearLayout) view.findViewById(R.id.ll_progess);
			holder.detail = (LinearLayout) view.findViewById(R.id.ll_detail);
			holder.ad = (LinearLayout) view.findViewById(R.id.ll_ad);
			holder.ri_img = (ImageView) view.findViewById(R.id.ri_img);
			holder.total_ll = (LinearLayout) view.findViewById(R.id.total_ll);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The listener captures this item and index. Because the listener is replaced on each
		// bind, a tap always acts on the item most recently bound to the row.
		final TestInfo curTitleInfo = testList.get(index);
		holder.title.setText(curTitleInfo.title);

		// Only an isread value of 1 gets the pressed colour; every other value uses the default
		// text colour.
		if (curTitleInfo.isread == 1) {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
		} else {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}
		// The progress area is hidden on every bind. setData changes only its background and text,
		// not its visibility.
		holder.linearLayout.setVisibility(View.GONE);
		final ViewHolder viewHolder = holder;
		holder.total_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty saved phone counts as logged out; the login flow is started and no test
				// screen opens.
				if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {

					AccountManager.Instace(mContext).Login(mContext);
				} else {
					// Saved question index for this chapter; non-zero means a previous attempt can be resumed
					final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid + curTitleInfo.chapter_id + curTitleInfo.chapter_parent_id);
					// A zero index is treated as a fresh start: no dialog appears and 0 is sent as
					// "curQuestion".
					if (preIndex == 0) {
						if (helper == null) {
							helper = new ZDBHelper(mContext );
						}
						long currentTimeMillis = System.currentTimeMillis();
						Log.i("currentTimeMillis", "onClick:00== " + currentTimeMillis);
						// The time is stamped before the database update. isread is set to 1 only
						// after that call, so the object passed to updateListTestInfo still holds
						// its earlier isread value.
						curTitleInfo.time = currentTimeMillis;
						helper.updateListTestInfo(curTitleInfo);
						curTitleInfo.isread = 1;
						viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

						// The same stats record is built on all three launch paths; only the
						// surrounding steps differ.
						UserCountInfo bean = new UserCountInfo();
						bean.page_code = "KaoyanBase";
						bean.page_name = "计算机二级做题详情";
						bean.from_page_code = "TestFragment";
						bean.from_page_name = "题库";
						// For example, the row at index 3 is reported as "ListView_3".
						bean.from_position_code = "ListView_" + index;
						bean.from_position_name = "" + curTitleInfo.title;
						bean.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						bean.content_type = "test_content_detail";
						bean.ext1 = "" + curTitleInfo.chapter_id;
						bean.ext2 = "" + curTitleInfo.title;
						bean.ext3 = "" + curTitleInfo.id;
						bean.ext4 = "" + curTitleInfo.title;
						UIUtils.setPageStatslog(bean);

						Intent intent = new Intent();
						intent.setClass(mContext, KaoyanBase.class);
						intent.putExtra("position", index);
						// The whole TestInfo goes in as the "year" extra, which requires TestInfo
						// to be Serializable or Parcelable.
						intent.putExtra("year", curTitleInfo);
						intent.putExtra("title", curTitleInfo.title);
						intent.putExtra("parent_title", mChapterParentTitle);
						intent.putExtra("curQuestion", preIndex);
						 // Shared singleton state is set before startActivity, so the opened
						 // screen can read the current test from DataManager as well as from the
						 // extras.
						 DataManager.Instance().curTestInfo = curTitleInfo;

						DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
						DataManager.Instance().PageStats_title = curTitleInfo.title;

						DataManager.Instance().PageStats_index = curTitleInfo.id + "";
						DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
						mContext.startActivity(intent);
					} else {
						// The cancel button ("重新开始") runs the restart path and the confirm button
						// ("继续答题") runs the resume path.
						new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("是否继续上一次答题").setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题").showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();

								if (helper == null) {
									helper = new ZDBHelper(mContext);
								}
								// The restart path clears this test's stored records before
								// restamping the time. The saved index in ConfigManager is not
								// changed here; only the extra is forced to 0.
								helper.deleteAllBaseTestInfo(curTitleInfo);
								long currentTimeMillis = System.currentTimeMillis();
								Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
								curTitleInfo.time = currentTimeMillis;
								helper.updateListTestInfo(curTitleInfo);
								curTitleInfo.isread = 1;
								viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

								UserCountInfo bean = new UserCountInfo();
								bean.page_code = "KaoyanBase";
								bean.page_name = "计算机二级做题详情";
								bean.from_page_code = "TestFragment";
								bean.from_page_name = "题库";
								bean.from_position_code = "ListView_" + index;
								bean.from_position_name = "" + curTitleInfo.title;
								bean.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
								bean.content_type = "test_content_detail";
								bean.ext1 = "" + curTitleInfo.chapter_id;
								bean.ext2 = "" + curTitleInfo.title;
								bean.ext3 = "" + curTitleInfo.id;
								bean.ext4 = "" + curTitleInfo.title;
								UIUtils.setPageStatslog(bean);

								Intent intent = new Intent();
								intent.setClass(mContext, KaoyanBase.class);
								intent.putExtra("position", index);
								intent.putExtra("curQuestion", 0);
								intent.putExtra("year", curTitleInfo);
								intent.putExtra("title", curTitleInfo.title);
								intent.putExtra("parent_title", mChapterParentTitle);

								DataManager.Instance().curTestInfo = curTitleInfo;

								DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
								DataManager.Instance().PageStats_title = curTitleInfo.title;

								DataManager.Instance().PageStats_index = curTitleInfo.id + "";
								DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
								mContext.startActivity(intent);
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								// The resume path does not stamp a new time or write to the
								// database; it only marks the item read in memory and reopens at
								// the saved index.
								Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
								curTitleInfo.isread = 1;
								viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

								UserCountInfo bean = new UserCountInfo();
								bean.page_code = "KaoyanBase";
								bean.page_name = "计算机二级做题详情";
								bean.from_page_code = "TestFragment";
								bean.from_page_name = "题库";
								bean.from_position_code = "ListView_" + index;
								bean.from_position_name = "" + curTitleInfo.title;
								bean.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
								bean.content_type = "test_content_detail";
								bean.ext1 = "" + curTitleInfo.chapter_id;
								bean.ext2 = "" + curTitleInfo.title;
								bean.ext3 = "" + curTitleInfo.id;
								bean.ext4 = "" + curTitleInfo.title;
								UIUtils.setPageStatslog(bean);

								Intent intent = new Intent();
								intent.setClass(mContext, KaoyanBase.class);
								intent.putExtra("position", index);
								intent.putExtra("year", curTitleInfo);
								intent.putExtra("curQuestion", preIndex);
								intent.putExtra("title", curTitleInfo.title);
								intent.putExtra("parent_title", mChapterParentTitle);
								DataManager.Instance().curTestInfo = curTitleInfo;

								DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
								DataManager.Instance().PageStats_title = curTitleInfo.title;

								DataManager.Instance().PageStats_index = curTitleInfo.id + "";
								DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
								mContext.startActivity(intent);
							}
						})
						.show();
					}
				}
			}
		});

		return view;
	}

	/**
	 * Returns fileLength as a whole percentage of size, with -1 meaning an unknown size and giving
	 * 0. Multiplying before dividing keeps precision: size 200 and fileLength 50 give 5000 / 200 =
	 * 25, and size 3 with fileLength 1 gives 33 rather than 0. A size of 0 throws
	 * ArithmeticException from the long division.
	 */
	public int getProgressValue(long size, long fileLength) {
		if (size == -1)
			return 0;
		return (int) ((fileLength * 100) / size);
	}

	/**
	 * A negative Progress leaves the row as it is. A value of 100 with no download running shows
	 * the play background and empty text. Any other value, including 100 while still downloading,
	 * shows the download background and text such as "40%".
	 */
	private void setData(ViewHolder holder, int i) {
		TestInfo testinfo = testList.get(i);
		if (testinfo.Progress >= 0) {

			if (testinfo.Progress == 100 && !testinfo.isDownloading) {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
				holder.testprogess.setText("");
			} else {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
				holder.testprogess.setText(testinfo.Progress + "%");
			}

		}
	}

	/**
	 * The view must be one produced by getView, since the holder comes from its tag. The progress
	 * TextView is looked up again before the holder is restyled.
	 */
	public void updateView(View view, int index) {
		if (view == null) {
			return;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);

		setData(holder, index);
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById. Only title, linearLayout and
	 * total_ll are read during binding.
	 */
	class ViewHolder {
		public TextView title;
		public TextView tixing;
		public TextView shichang;
		public TextView fengzhi;
		public TextView tv_type;
		public LinearLayout detail;
		public LinearLayout ad;
		public ImageView ri_img;

		public TextView testprogess;

		public LinearLayout linearLayout;

		public LinearLayout total_ll;

	}

	/**
	 * Splits a count of seconds into minutes and remaining seconds: 125 gives "2分5秒", and 45 has
	 * no whole minute, so it gives "45秒".
	 */
	public String transTime(int time) {
		int min = time / 60;
		time = time % 60;
		if (min > 0)
			return min + "分" + time + "秒";
		else
			return time + "秒";
	}
}
