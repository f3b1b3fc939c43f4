/*
 * Shows a list of exam papers (TestInfo) in rows with a title, a question total and two section
 * counts, and opens the KaoyanYearBase answering screen when a row title or a section is tapped.
 * Each tap first checks the stored "phone" string and starts login when it is empty. Otherwise a
 * paper whose time is 0 is stamped with the current time, saved through ZDBHelper and opened
 * directly. A paper with a nonzero time gets a dialog instead, offering a restart from question 0
 * or a resume at the index saved under its title. Before every launch the shared DataManager
 * singleton receives the current paper and page-stat fields, and section taps go through
 * toBaseDetil, which also logs a UserCountInfo record.
 */
package com.telnonix.english.cet4.adapter.other.computer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.computer.KaoyanYearBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.util.ArrayList;

public class NewYearLibRightAdapter extends BaseAdapter {
	/**
	 * Backing data read by position in getCount, getItem and getView; setBanners replaces the
	 * reference, so every row after the next refresh reflects the new list.
	 */
	private ArrayList<TestInfo> testList;
	private LayoutInflater mInflater;
	private Context mContext;
	private int screenWidth;
	/**
	 * Created lazily on the first tap that needs the database, then reused by every row's
	 * listeners, since they all write through this adapter field.
	 */
	ZDBHelper helper;

	public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth;
	}

	/**
	 * The old list, unless it is the one passed in, is cleared in place before the reference is
	 * swapped, so anyone else holding that list object sees it emptied.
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
	public Object getItem(int index) {
		return testList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	class ViewHolder {
		public TextView one_tv, two_tv, one_number, two_number, three_number, four_number;
		public TextView three_tv, four_tv, tv_title, tv_progess;
		public LinearLayout title_ll;
		public LinearLayout one_ll, two_ll, three_ll, four_ll;
	}

	/**
	 * Returns progress as a whole percentage, using long arithmetic before the cast and truncating
	 * integer division; max of -1 yields 0. Example: max 40, progress 13 gives 1300 / 40 = 32.
	 */
	public int getProgressValue(long max, long progress) {
		if (max == -1) {
			return 0;
		} else {
			return (int) (progress * 100 / max);
		}
	}
	/**
	 * Splits a duration in seconds into minutes and remaining seconds; 125 gives "2分5秒", while 45
	 * has no minute part and gives just "45秒".
	 */
	public String transTime(int duration) {// 转化时间
		int min = duration / 60;
		int sec = duration % 60;
		if (min > 0) {
			return min + "分" + sec + "秒";
		}
		return sec + "秒";
	}
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			// A new view is inflated only when there is no recycled one; the holder is attached
			// with setTag so later binds skip findViewById.
			convertView = mInflater.inflate(R.layout.item_politics_year, null);
			viewHolder = new ViewHolder();

			viewHolder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);

			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
			viewHolder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);
			viewHolder.one_number = (TextView) convertView.findViewById(R.id.one_number);
			viewHolder.two_number = (TextView) convertView.findViewById(R.id.two_number);

			viewHolder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
			viewHolder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
			viewHolder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Captured as final by every listener created below; because listeners are replaced on
		// each bind, a recycled row's clicks always act on the paper now shown.
		final TestInfo curTitleInfo = testList.get(index);

		viewHolder.tv_title.setText(curTitleInfo.title);
		viewHolder.tv_progess.setText(curTitleInfo.ques_number + "题");

		// Each section count is set only when type_sort has that entry; otherwise the TextView
		// is cleared.
		if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0) {
			viewHolder.one_number.setText(curTitleInfo.type_sort.get(0).count + "题");
		} else {
			viewHolder.one_number.setText("");
		}
		if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
			viewHolder.two_number.setText(curTitleInfo.type_sort.get(1).count + "题");
		} else {
			viewHolder.two_number.setText("");
		}
		// Text colours follow this paper's read state, since a recycled row may carry colours set
		// by a click on another paper.
		int color = mContext.getResources().getColor(curTitleInfo.isread == 1 ? R.color.spoken_back_press : R.color.fragment_text);
		viewHolder.one_tv.setTextColor(color);
		viewHolder.one_number.setTextColor(color);
		viewHolder.two_tv.setTextColor(color);
		viewHolder.two_number.setTextColor(color);
		// Only the first row shows the two section sub-rows; the else branch matters because a
		// recycled view may still have them visible from position 0.
		if (index == 0) {
			viewHolder.one_ll.setVisibility(View.VISIBLE);
			viewHolder.two_ll.setVisibility(View.VISIBLE);
		} else {
			viewHolder.one_ll.setVisibility(View.GONE);
			viewHolder.two_ll.setVisibility(View.GONE);
		}

		// Whole-paper tap: opens every question type of this paper, either fresh or through the
		// restart/continue dialog.
		viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Login gate: with an empty stored "phone" string nothing else happens, so
				// curTestInfo is left as it was.
				if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
				} else {
					// Set before the branch, so it holds this paper even if the dialog below is
					// then dismissed without a choice.
					DataManager.Instance().curTestInfo = curTitleInfo;
					// A time of 0 marks a paper never opened; stamping and saving a time here
					// sends every later tap into the dialog branch.
					if (curTitleInfo.time == 0) {
						if (helper == null) {
							helper = new ZDBHelper(mContext);
						}

						long currentTimeMillis = System.currentTimeMillis();
						curTitleInfo.time = currentTimeMillis;
						helper.updateListTestInfo(curTitleInfo);
						curTitleInfo.isread = 1;

						viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
						viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
						Intent intent = new Intent();
						intent.setClass(mContext, KaoyanYearBase.class);
						intent.putExtra("position", index);
						intent.putExtra("year", curTitleInfo.year);
						intent.putExtra("title", curTitleInfo.title);
						// The whole-paper launch passes "1,2,3,4,5" as type, while section
						// launches pass "1,2" or "3,4" via toBaseDetil.
						intent.putExtra("type", "1,2,3,4,5");
						intent.putExtra("unittype", "");

						DataManager.Instance().PageStats_year = curTitleInfo.year + "";
						DataManager.Instance().PageStats_title = "综合";
						DataManager.Instance().PageStats_index = index + "";
						DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
						DataManager.Instance().FragmentTitleCode = "PoliticsLib";
						DataManager.Instance().FragmentTitleName = "考研政治列表";

						// No "curQuestion" extra is put on this first-open path, unlike both
						// dialog paths.
						mContext.startActivity(intent);
					} else {
						// Dialog with two outcomes: the cancel button ("重新开始") restarts, the
						// confirm button ("继续答题") resumes.
						new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("是否继续上一次答题")
								.setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题")
								.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();

										if (helper == null) {
											helper = new ZDBHelper(mContext);
										}
										// Restart order: stored answers for this paper are deleted
										// first, then a fresh time is saved, and the launch passes
										// curQuestion 0.
										helper.deleteAllBaseTestInfo(curTitleInfo);
										long restartTime = System.currentTimeMillis();
										Log.i("currentTimeMillis", "onClick:重新== " + restartTime);
										curTitleInfo.time = restartTime;

										helper.updateListTestInfo(curTitleInfo);
										curTitleInfo.isread = 1;

										viewHolder.one_tv.setTextColor(
												mContext.getResources().getColor(R.color.spoken_back_press));
										viewHolder.one_number.setTextColor(
												mContext.getResources().getColor(R.color.spoken_back_press));

										Intent intent1 = new Intent();
										intent1.setClass(mContext, KaoyanYearBase.class);
										intent1.putExtra("position", index);
										intent1.putExtra("year", curTitleInfo.year);
										intent1.putExtra("title", curTitleInfo.title);

										intent1.putExtra("type", "1,2,3,4,5");
										intent1.putExtra("unittype", "");
										intent1.putExtra("curQuestion", 0);

										DataManager.Instance().PageStats_year = curTitleInfo.year + "";
										DataManager.Instance().PageStats_title = "综合";
										DataManager.Instance().PageStats_index = index + "";
										DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
										DataManager.Instance().FragmentTitleCode = "PoliticsLib";
										DataManager.Instance().FragmentTitleName = "考研政治列表";
										mContext.startActivity(intent1);
									}
								}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
										curTitleInfo.isread = 1;

										viewHolder.one_tv.setTextColor(
												mContext.getResources().getColor(R.color.spoken_back_press));
										viewHolder.one_number.setTextColor(
												mContext.getResources().getColor(R.color.spoken_back_press));

										// Resume reads the saved question index stored in
										// ConfigManager under this paper's title and passes it as
										// curQuestion.
										int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
										Intent intent1 = new Intent();
										intent1.setClass(mContext, KaoyanYearBase.class);
										intent1.putExtra("position", index);
										intent1.putExtra("year", curTitleInfo.year);
										intent1.putExtra("title", curTitleInfo.title);

										intent1.putExtra("type", "1,2,3,4,5");
										intent1.putExtra("unittype", "");
										intent1.putExtra("curQuestion", curQuestion);

										DataManager.Instance().PageStats_year = curTitleInfo.year + "";
										DataManager.Instance().PageStats_title = "综合";
										DataManager.Instance().PageStats_index = index + "";
										DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
										DataManager.Instance().FragmentTitleCode = "PoliticsLib";
										DataManager.Instance().FragmentTitleName = "考研政治列表";
										mContext.startActivity(intent1);

									}
								}).show();
					}

				}
			}
		});
		// Objective-section tap; the colour change happens even when toBaseDetil then stops at
		// login or at a zero count.
		viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataManager.Instance().curTestInfo = curTitleInfo;

				viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

				toBaseDetil(curTitleInfo, viewHolder, index, "客观题", "1,2");
			}
		});
		// Subjective-section tap, mirroring the objective one with the second colour pair and
		// types "3,4".
		viewHolder.two_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataManager.Instance().curTestInfo = curTitleInfo;
				viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				toBaseDetil(curTitleInfo, viewHolder, index, "主观题", "3,4");
			}
		});

		return convertView;
	}

	/**
	 * Shared launch path for section taps: title picks which type_sort entry is checked and is
	 * logged as ext2 and PageStats_title, while type becomes the "type" extra.
	 */
	private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder, final int index,
			final String title, final String type) {
		// Same login gate as the whole-paper tap; with an empty stored "phone" string no launch or
		// logging happens.
		if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
			AccountManager.Instace(mContext).Login(mContext);
		} else {
			// Objective checks type_sort[0] and subjective checks type_sort[1], comparing count
			// with the string "0"; a missing or too-short list skips the check and the launch
			// proceeds.
			if ("客观题".equals(title)) {
				if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0
						&& curTitleInfo.type_sort.get(0).count.equals("0")) {
					// A zero-count section shows a one-second toast ("题数量是0") and returns before
					// any time stamp or database write.
					CustomToast.showToast(mContext, "题数量是0", 1000);
					return;
				}
			} else if ("主观题".equals(title)) {
				if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
					if (curTitleInfo.type_sort.get(1).count.equals("0")) {
						CustomToast.showToast(mContext, "题数量是0", 1000);
						return;
					}
				}

			}

			// Same first-open rule as the whole-paper tap: the paper is stamped, saved, and opened
			// without a dialog.
			if (curTitleInfo.time == 0) {
				if (helper == null) {
					helper = new ZDBHelper(mContext);
				}

				long currentTimeMillis = System.currentTimeMillis();
				curTitleInfo.time = currentTimeMillis;
				helper.updateListTestInfo(curTitleInfo);
				curTitleInfo.isread = 1;

				// Each of the three launch paths here builds the same stats record, sends it
				// through UIUtils.setPageStatslog, and only then starts the activity; the position
				// code embeds the row index, e.g. "ListView_3".
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "PoliticsBase";
				userCountInfo.page_name = "考研政治做题详情";
				userCountInfo.from_page_code = "PoliticsLib";
				userCountInfo.from_page_name = "心理学考研";
				userCountInfo.from_position_code = "ListView_" + index;
				userCountInfo.from_position_name = curTitleInfo.title + "";
				userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				userCountInfo.content_type = "test_content_detail";

				// The ext fields carry year, section title, row index and paper title as strings,
				// so null values become "null".
				userCountInfo.ext1 = curTitleInfo.year + "";
				userCountInfo.ext2 = title + "";
				userCountInfo.ext3 = index + "";
				userCountInfo.ext4 = curTitleInfo.title + "";
				UIUtils.setPageStatslog(userCountInfo);

				// Unlike the dialog paths below, this launch passes no "curQuestion" extra.
				Intent intent = new Intent();
				intent.setClass(mContext, KaoyanYearBase.class);

				intent.putExtra("position", index);
				intent.putExtra("year", curTitleInfo.year);
				intent.putExtra("title", curTitleInfo.title);
				intent.putExtra("type", type + "");
				intent.putExtra("unittype", "");

				DataManager.Instance().PageStats_year = curTitleInfo.year + "";
				DataManager.Instance().PageStats_title = title + "";
				DataManager.Instance().PageStats_index = index + "";
				DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

				DataManager.Instance().FragmentTitleCode = "PoliticsLib";
				DataManager.Instance().FragmentTitleName = "考研政治列表";

				mContext.startActivity(intent);

			} else {

				// Already-started paper: same restart/continue dialog as the whole-paper tap, but
				// each choice also logs a stats record and launches only this section's types.
				new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("是否继续上一次答题")
						.setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题")
						.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();

								if (helper == null) {
									helper = new ZDBHelper(mContext);
								}
								// Deleting stored answers resets the whole paper, not just the
								// tapped section, since only curTitleInfo is passed.
								helper.deleteAllBaseTestInfo(curTitleInfo);
								long restartTime = System.currentTimeMillis();
								Log.i("currentTimeMillis", "onClick:重新== " + restartTime);
								// The new time is saved right after the delete, so the paper stays
								// in the started state and the next tap shows the dialog again.
								curTitleInfo.time = restartTime;

								helper.updateListTestInfo(curTitleInfo);
								curTitleInfo.isread = 1;
								UserCountInfo userCountInfo = new UserCountInfo();
								userCountInfo.page_code = "PoliticsBase";
								userCountInfo.page_name = "考研政治做题详情";
								userCountInfo.from_page_code = "PoliticsLib";
								userCountInfo.from_page_name = "心理学考研";
								userCountInfo.from_position_code = "ListView_" + index;
								userCountInfo.from_position_name = curTitleInfo.title + "";
								userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
								userCountInfo.content_type = "test_content_detail";

								userCountInfo.ext1 = curTitleInfo.year + "";
								userCountInfo.ext2 = title + "";
								userCountInfo.ext3 = index + "";
								userCountInfo.ext4 = curTitleInfo.title + "";
								UIUtils.setPageStatslog(userCountInfo);

								Intent intent1 = new Intent();
								intent1.setClass(mContext, KaoyanYearBase.class);
								intent1.putExtra("position", index);
								intent1.putExtra("year", curTitleInfo.year);
								intent1.putExtra("title", curTitleInfo.title);

								intent1.putExtra("type", "" + type);
								intent1.putExtra("unittype", "");
								// Restart always begins at question 0 regardless of any saved
								// index.
								intent1.putExtra("curQuestion", 0);

								DataManager.Instance().PageStats_year = curTitleInfo.year + "";
								DataManager.Instance().PageStats_title = title + "";
								DataManager.Instance().PageStats_index = index + "";
								DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

								DataManager.Instance().FragmentTitleCode = "PoliticsLib";
								DataManager.Instance().FragmentTitleName = "考研政治列表";

								mContext.startActivity(intent1);
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
								curTitleInfo.isread = 1;

								UserCountInfo userCountInfo = new UserCountInfo();
								userCountInfo.page_code = "PoliticsBase";
								userCountInfo.page_name = "考研政治做题详情";
								userCountInfo.from_page_code = "PoliticsLib";
								userCountInfo.from_page_name = "心理学考研";
								userCountInfo.from_position_code = "ListView_" + index;
								userCountInfo.from_position_name = curTitleInfo.title + "";
								userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
								userCountInfo.content_type = "test_content_detail";

								userCountInfo.ext1 = curTitleInfo.year + "";
								userCountInfo.ext2 = title + "";
								userCountInfo.ext3 = index + "";
								userCountInfo.ext4 = curTitleInfo.title + "";
								UIUtils.setPageStatslog(userCountInfo);

								// Reads the index under the paper title, the same key the
								// whole-paper continue path uses, so both sections and the full
								// paper share one saved position.
								int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
								Intent intent1 = new Intent();
								intent1.setClass(mContext, KaoyanYearBase.class);
								intent1.putExtra("position", index);
								intent1.putExtra("year", curTitleInfo.year);
								intent1.putExtra("title", curTitleInfo.title);
								intent1.putExtra("type", "" + type);
								intent1.putExtra("unittype", "");
								intent1.putExtra("curQuestion", curQuestion);

								// DataManager fields are overwritten on every launch, so they
								// describe whichever launch happened most recently.
								DataManager.Instance().PageStats_year = curTitleInfo.year + "";
								DataManager.Instance().PageStats_title = title + "";
								DataManager.Instance().PageStats_index = index + "";
								DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

								DataManager.Instance().FragmentTitleCode = "PoliticsLib";
								DataManager.Instance().FragmentTitleName = "考研政治列表";

								mContext.startActivity(intent1);
							}
						}).show();
			}

		}
	}
}
