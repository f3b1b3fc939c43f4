/*
 * Adapts a list of course records into rows of a list view: each row shows title, type tag,
 * validity date, price, sales counts and up to four teacher avatars, and a tap opens the course
 * detail screen. setBanners must be called first to supply the data; until then getCount reports
 * zero rows. getView reuses rows through a view holder and reads shared singleton state from
 * DataManager (today's classes, the teacher roster, the current page code and name) on every bind.
 * GetAppUrl stands apart and maps a distribution channel name to a store page address.
 */
package com.telnonix.english.cet4.adapter.excellentcourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Courses.MyEvaluate;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ExcellentCourseAdapter extends BaseAdapter {
	/**
	 * Owned by the caller and held by reference; setBanners also writes the show flag into these
	 * same objects.
	 */
	private List<MyClass> myclasses;
	private Context mContext;
	private LayoutInflater mInflater;
	public ExcellentCourseAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Marks the first record of each distinct des value with show 1 and every later repeat with 0,
	 * comparing by equals. For des values A, B, A the flags become 1, 1, 0. A null list throws in
	 * the loop, and the adapter does not notify observers itself.
	 */
	public void setBanners(List<MyClass> myclasses) {
		this.myclasses = myclasses;
		List<String> list = new ArrayList<String>();
		for (MyClass mc : this.myclasses) {
			if (list.contains(mc.des)) {
				mc.setShow(0);
			} else {
				list.add(mc.des);
				mc.setShow(1);
			}
		}
	}

	@Override
	public int getCount() {
		if (myclasses != null) {
			return myclasses.size();
		}
		return 0;
	}

	@Override
	public MyClass getItem(int position) {
		// Out-of-range or negative positions, or no data yet, give null instead of throwing, and
		// getView then returns the row without rebinding it.
		if (myclasses != null && position < myclasses.size() && position >= 0) {
			return myclasses.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout parameters on the row layout's root are not
			// applied against the list.
			convertView = mInflater.inflate(R.layout.class_in, null);
			holder = new ImageHolder();

			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.ig_youhui = (TextView) convertView
					.findViewById(R.id.ig_youhui);
			holder.tv_showtitle = (TextView) convertView
					.findViewById(R.id.tv_showtitle);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			holder.tv_org_price = (TextView) convertView
					.findViewById(R.id.tv_org_price);
			holder.tv_org_type = (TextView) convertView
					.findViewById(R.id.tv_org_type);
			holder.tv_teacher_lu = (TextView) convertView
					.findViewById(R.id.tv_teacher_lu);
			holder.tv_teacher_ma = (TextView) convertView
					.findViewById(R.id.tv_teacher_ma);
			holder.tv_teacher_long = (TextView) convertView
					.findViewById(R.id.tv_teacher_long);
			holder.tv_teacher_liu = (TextView) convertView
					.findViewById(R.id.tv_teacher_liu);

			holder.ig_teacher_lu = (ImageView) convertView
					.findViewById(R.id.ig_teacher_lu);
			holder.ig_teacher_ma = (ImageView) convertView
					.findViewById(R.id.ig_teacher_ma);
			holder.ig_teacher_long = (ImageView) convertView
					.findViewById(R.id.ig_teacher_long);
			holder.ig_teacher_liu = (ImageView) convertView
					.findViewById(R.id.ig_teacher_liu);
			holder.tv_org_xianbao = (TextView) convertView
					.findViewById(R.id.tv_org_xianbao);
			holder.tv_org_yibao = (TextView) convertView
					.findViewById(R.id.tv_org_yibao);
			holder.ll__teacher_lu = (LinearLayout) convertView
					.findViewById(R.id.ll__teacher_lu);
			holder.ll__teacher_ma = (LinearLayout) convertView
					.findViewById(R.id.ll__teacher_ma);
			holder.ll__teacher_long = (LinearLayout) convertView
					.findViewById(R.id.ll__teacher_long);
			holder.ll__teacher_liu = (LinearLayout) convertView
					.findViewById(R.id.ll__teacher_liu);
			holder.ll__teacher_shao = (LinearLayout) convertView
					.findViewById(R.id.ll__teacher_shao);
			holder.ll__teacher_qu = (LinearLayout) convertView
					.findViewById(R.id.ll__teacher_qu);
			holder.ll__teacher_yang = (LinearLayout) convertView
					.findViewById(R.id.ll__teacher_yang);

			holder.ll_class = (LinearLayout) convertView
					.findViewById(R.id.ll_class);
			holder.tv_org_danwei = (TextView) convertView
					.findViewById(R.id.tv_org_danwei);
			// The holder is stored on the row so recycled rows skip the findViewById lookups
			// below.
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		final MyClass myClass = getItem(position);

		if (myClass != null) {
			holder.tv_type.setText(myClass.tag);
			holder.tv_title.setText(myClass.title);
			// A fission record whose id is anything other than "0" adds its name in brackets
			// before the title, overriding the plain title set above.
			if (myClass.fission_data != null
					&& !myClass.fission_data.id.equals("0")) {
				holder.tv_title.setText("【" + myClass.fission_data.fission_name
						+ "】" + myClass.title);
			}
			holder.tv_number.setText("有效期至:" + myClass.end_time);
			String datestr = myClass.start_time;

			holder.tv_org_type.setText(myClass.price + "");
			holder.tv_org_price.setText("¥" + myClass.org_price);
			holder.tv_org_xianbao.setText("限报" + myClass.sales_limit);
			holder.tv_org_yibao.setText("已报" + myClass.sales);
			// VIP免费
			if (myClass.is_free_vip.equals("1")) {
				holder.tv_org_type.setText("VIP免费");
				holder.tv_org_danwei.setVisibility(View.INVISIBLE);
				holder.tv_org_price.setText("¥" + myClass.price);

			} else {
				holder.tv_org_danwei.setVisibility(View.VISIBLE);
			}
			// 免费课程
			if ("0.01".equals(myClass.price) || "0".equals(myClass.price)
					|| "0.00".equals(myClass.price)) {
				holder.tv_org_type.setText("免费");
				holder.tv_org_danwei.setVisibility(View.GONE);
			}

			if (position == 1) {
				holder.ig_youhui.setVisibility(View.GONE);
			} else {
				holder.ig_youhui.setVisibility(View.GONE);
			}

			// OR-ing the strike-through flag leaves the flags unchanged when it is already set, so
			// binding a reused row again is harmless.
			holder.tv_org_price.getPaint().setFlags(holder.tv_org_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线

			ArrayList<MyClass> todayDates = DataManager.Instance().todayDates;
			// Each non-matching entry hides the marker and a match shows it and stops the loop, so
			// it ends visible only if some entry's class_id equals this course's id. An empty or
			// null list hides it.
			if (todayDates != null && todayDates.size() > 0) {
				for (MyClass mc : todayDates) {
					if (mc.class_id.equals(myClass.id)) {
						holder.tv_showtitle.setVisibility(View.VISIBLE);
						break;
					}
					holder.tv_showtitle.setVisibility(View.GONE);
				}
			} else {
				holder.tv_showtitle.setVisibility(View.GONE);
			}

			ArrayList<MyEvaluate> arrLecures = new ArrayList<MyEvaluate>();

			// Collects roster entries whose name is contained in this course's teachers value, in
			// roster order; each name is checked once.
			if (DataManager.Instance().teacherAll != null
					&& DataManager.Instance().teacherAll.size() > 0) {
				for (MyEvaluate evaluate : DataManager.Instance().teacherAll) {
					if (myClass.teachers.contains("" + evaluate.name)) {
						arrLecures.add(evaluate);
					}
				}
			}

			// Four fixed slots are filled from the first four matches, and any further matches are
			// not shown. Each slot is shown or hidden on every bind, so a recycled row never keeps
			// teachers from its earlier course. With two matches, slots one and two are visible
			// and three and four are gone.
			if (arrLecures.size() > 0) {
				holder.ll__teacher_lu.setVisibility(View.VISIBLE);
				holder.tv_teacher_lu.setText(arrLecures.get(0).name);
				Picasso.get().load(arrLecures.get(0).avatar512)
						.into(holder.ig_teacher_lu);
			} else {
				holder.ll__teacher_lu.setVisibility(View.GONE);
			}

			if (arrLecures.size() > 1) {
				holder.ll__teacher_ma.setVisibility(View.VISIBLE);
				holder.tv_teacher_ma.setText(arrLecures.get(1).name);
				Picasso.get().load(arrLecures.get(1).avatar512)
						.into(holder.ig_teacher_ma);
			} else {
				holder.ll__teacher_ma.setVisibility(View.GONE);
			}

			if (arrLecures.size() > 2) {
				holder.ll__teacher_long.setVisibility(View.VISIBLE);
				holder.tv_teacher_long.setText(arrLecures.get(2).name);
				Picasso.get().load(arrLecures.get(2).avatar512)
						.into(holder.ig_teacher_long);
			} else {
				holder.ll__teacher_long.setVisibility(View.GONE);
			}

			if (arrLecures.size() > 3) {
				holder.ll__teacher_liu.setVisibility(View.VISIBLE);
				holder.tv_teacher_liu.setText(arrLecures.get(3).name);
				Picasso.get().load(arrLecures.get(3).avatar512)
						.into(holder.ig_teacher_liu);
			} else {
				holder.ll__teacher_liu.setVisibility(View.GONE);
			}

			// The listener is replaced on every bind so a recycled row opens the course now bound
			// to it, with the position captured from this call.
			holder.ll_class.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (myClass != null) {

						// An is_outdated value of exactly "0" only shows a one-second toast and
						// opens nothing; any other value, null included, goes on to the detail
						// screen.
						if ("0".equals(myClass.is_outdated)) {
							CustomToast.showToast(mContext, "课程已过期", 1000);
						} else {
							// 点击进入课程详情
							Intent intent = new Intent(mContext,
									CourseDetailActivity.class);
							// Needed because mContext need not be an Activity, and starting an
							// activity from a non-activity context without a new task fails.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							Bundle bundle = new Bundle();
							// The whole course object travels as a Serializable under the
							// application's key, while the individual fields below go as separate
							// extras.
							bundle.putSerializable(
									SpeakingApplication.NEWTYPE_INFO_KEY,
									myClass);

							// 加入用户行为数据，带位置信息
							UserCountInfo info = new UserCountInfo();
							// Page code and name come from DataManager at click time, not at bind
							// time, so they reflect whichever page is current when the row is
							// tapped.
							info.from_page_code = DataManager.Instance().FragmentTitleCode;
							info.from_page_name = DataManager.Instance().FragmentTitleName;
							// The position code has the form "ListView_3" for the fourth row.
							info.from_position_code = "ListView_" + position;
							info.from_position_name = "" + myClass.title;
							intent.putExtra(UserCountInfo.TYPE_USER, info);

							intent.putExtra("from_page_code",
									"MyPaidClassActivity(我的课程)");
							intent.putExtra("from_position_code", "List:"
									+ position);

							intent.putExtra("id", myClass.id);
							intent.putExtra("title", myClass.title);
							intent.putExtra("des", myClass.des);
							intent.putExtra("price", myClass.price);
							intent.putExtra("org_price", myClass.org_price);
							intent.putExtra("object", myClass.object);
							intent.putExtra("imgurl", myClass.imgurl);
							intent.putExtra("desurl", myClass.desurl);
							intent.putExtra("number", myClass.number);
							intent.putExtra("type", myClass.type);
							intent.putExtra("sales", myClass.sales);
							intent.putExtra("like", myClass.like);
							intent.putExtra("comment", myClass.comment);
							intent.putExtra("is_buy", myClass.is_buy);

							intent.putExtra("is_free_vip", myClass.is_free_vip);
							intent.putExtra("is_valid", myClass.is_valid);
							intent.putExtra("end_time", myClass.end_time);
							intent.putExtra("is_web_play", myClass.is_web_play);

							intent.putExtra("free_vip_month",
									myClass.free_vip_month);
							intent.putExtra("is_download", myClass.is_download);

							intent.putExtra("teachers", myClass.teachers);

							intent.putExtra("start_time", myClass.start_time);
							intent.putExtra("fission_data", myClass.fission_data);
							intent.putExtra("videoId", "");
							intent.putExtra("videoUrl", "http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
							// putExtras merges the bundle after the individual extras, so a bundle
							// key equal to one of the names above would replace that extra.
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}

					}
				}
			});

		}

		return convertView;
	}

	/**
	 * Caches one row's child views. Each of the four teacher slots is a container, a name text and
	 * an avatar image that getView fills in order.
	 */
	private class ImageHolder {
		public TextView tv_type;
		public TextView tv_title;
		public TextView tv_showtitle;
		public TextView tv_number;

		public TextView tv_org_price;
		public TextView tv_org_type;
		public TextView tv_org_danwei;
		public TextView ig_youhui;
		public ImageView ig_paidclass;
		public LinearLayout ll_paidclass;
		public TextView tv_paidclass;

		public TextView tv_teacher_lu;
		public TextView tv_teacher_ma;
		public TextView tv_teacher_long;
		public TextView tv_teacher_liu;

		public ImageView ig_teacher_lu;
		public ImageView ig_teacher_ma;
		public ImageView ig_teacher_long;
		public ImageView ig_teacher_liu;
		public TextView tv_org_xianbao;
		public TextView tv_org_yibao;

		public LinearLayout ll__teacher_lu;
		public LinearLayout ll__teacher_ma;
		public LinearLayout ll__teacher_long;
		public LinearLayout ll__teacher_liu;
		public LinearLayout ll__teacher_shao;
		public LinearLayout ll__teacher_qu;
		public LinearLayout ll__teacher_yang;

		public LinearLayout ll_class;
	}

	/**
	 * Picks a store page address by exact, case-sensitive equality on the channel name and returns
	 * the default address when no branch matches. A null channel throws at the first comparison,
	 * and the context is not read.
	 */
	public String GetAppUrl(Context context, String channel) {
		String url = "http://m.app.mi.com/detail/89160";
		if (channel.equals("qq")) {
			url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mikaoshi.myclass";
		} else if (channel.equals("360")) {
			url = "http://m.app.so.com/detail/index?id=2630730";
		} else if (channel.equals("appchina")) {
			url = "http://m.appchina.com/app/com.mikaoshi.myclass";
		} else if (channel.equals("baidu")) {
			url = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		} else if (channel.equals("wanduojia")) {
			url = "http://www.wandoujia.com/apps/com.mikaoshi.myclass";
		} else if (channel.equals("Meizu")) {
			url = "http://app.meizu.com/apps/public/detail?package_name=com.mikaoshi.myclass";
		} else if (channel.equals("huawei")) {
			url = "http://a.vmall.com/app/C10241893";
		} else if (channel.equals("lenovo")) {
			url = "http://www.lenovomm.com/w3g/app/18531684.html";
		}

		return url;
	}

}
