/*
 * Binds a list of MyClass courses to rows of the class_two_in layout. setBanners stores the list
 * and flags the first course for each des value; getView then fills each row. A row's teacher
 * avatars come from DataManager.teacherAll, and its badge from DataManager.todayDates. Tapping a
 * row opens CourseDetailActivity, with the course and its fields passed as extras. GetAppUrl is
 * independent of the list and only maps a channel string to a store page address.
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
import android.widget.RelativeLayout;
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

/**
 * Adapter whose rows are recycled through convertView, so every visibility a row can change is set
 * explicitly in both branches on each bind; otherwise a reused row would keep the previous
 * course's state.
 */
public class ExcellentCourseBAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	/**
	 * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated, not on every scroll.
	 */
	private class ImageHolder {
		public ImageView ig_paidclass;
		public LinearLayout ll_paidclass;

		public TextView tv_paidclass, ig_youhui;
		public TextView tv_type, tv_org_danwei;
		public TextView tv_title, tv_number;
		public TextView tv_org_type;
		public TextView tv_org_price;
		public TextView tv_showtitle;
		public TextView tv_org_xianbao;// 限报
		public TextView tv_org_yibao;// 已报

		/**
		 * Four teacher slots, each a container, name and avatar; getView fills them in order from
		 * the matched teacher list.
		 */
		public LinearLayout ll__teacher_lu;
		public TextView tv_teacher_lu;
		public ImageView ig_teacher_lu;

		public LinearLayout ll__teacher_ma;
		public TextView tv_teacher_ma;
		public ImageView ig_teacher_ma;

		public LinearLayout ll__teacher_long;
		public TextView tv_teacher_long;
		public ImageView ig_teacher_long;

		public LinearLayout ll__teacher_liu;
		public TextView tv_teacher_liu;
		public ImageView ig_teacher_liu;

		public LinearLayout ll__teacher_shao;
		public LinearLayout ll__teacher_qu;
		public LinearLayout ll__teacher_yang;
		public RelativeLayout ll_class;
	}

	/**
	 * The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this yields
	 * the standard LayoutInflater for the given context.
	 */
	public ExcellentCourseBAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater) mContext
				.getSystemService("layout_inflater");
	}

	/**
	 * Keeps the list by reference and marks duplicates by des: the first course with a given des
	 * gets show 1 and later ones get 0. For example, des values A, B, A give 1, 1, 0. Order
	 * matters, and each contains check scans the seen list, so the cost grows with the square of
	 * the list size.
	 */
	public void setBanners(List<MyClass> myclass) {
		this.myclasses = myclass;
		List<String> datestrring = new ArrayList<String>();
		for (MyClass item : this.myclasses) {
			if (datestrring.contains(item.des)) {
				item.setShow(0);
			} else {
				datestrring.add(item.des);
				item.setShow(1);
			}
		}
	}

	@Override
	public int getCount() {
		// A null list means no rows until setBanners has been called.
		if (myclasses != null)
			return myclasses.size();
		else
			return 0;
	}

	@Override
	public MyClass getItem(int position) {
		// Out-of-range or missing data gives null rather than an exception; getView checks for
		// this and returns the bare row.
		if (myclasses != null && position < myclasses.size() && position >= 0) {
			return myclasses.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.class_two_in, null);
			holder = new ImageHolder();
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.ig_youhui = (TextView) convertView.findViewById(R.id.ig_youhui);

			holder.tv_showtitle = (TextView) convertView
					.findViewById(R.id.tv_showtitle);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);

			holder.tv_org_price = (TextView) convertView.findViewById(R.id.tv_org_price);
			holder.tv_org_type = (TextView) convertView.findViewById(R.id.tv_org_type);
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
					.findViewById(R.id.tv_org_xianbao);//限报
			holder.tv_org_yibao = (TextView) convertView
					.findViewById(R.id.tv_org_yibao);//已报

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
			holder.ll_class = (RelativeLayout) convertView.findViewById(R.id.ll_class);

			holder.tv_org_danwei = (TextView) convertView.findViewById(R.id.tv_org_danwei);

			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		final MyClass item = getItem(position);
		// When item is null the recycled row is returned as it was, without rebinding.
		if (item != null) {

			//课程类型
			holder.tv_type.setText(item.tag);

			//课程名称
			String str_title = item.title;
			holder.tv_title.setText(str_title);
			//如果课程存在裂变活动则在名称前显示活动名称
			if(item.fission_data!=null&&!item.fission_data.id.equals("0")){
				// For a fission name "X" and title "Y" the row shows "【X】Y"; an id of "0" means no
				// activity and leaves the plain title.
				holder.tv_title.setText("【"+item.fission_data.fission_name+"】"+str_title);
			}
			holder.tv_number.setText("有效期至"+":" + item.end_time);
			//课程开始时间
			String str_start_time = item.start_time;

			// Price text is decided in order, and later rules overwrite earlier ones. First comes
			// the plain price, then the VIP-free label, then the free label. A course with
			// is_free_vip "1" and price "0.00" therefore ends up showing 免费.
			holder.tv_org_type.setText(item.price+"");
			holder.tv_org_price.setText("¥"+item.org_price);
			holder.tv_org_xianbao.setText("限报"+item.sales_limit);

			holder.tv_org_yibao.setText("已报"+item.sales);
			if (item.is_free_vip.equals("1")) {
				holder.tv_org_type.setText("VIP免费");
				// INVISIBLE keeps the unit's space in the layout, while the free case below uses
				// GONE and removes it.
				holder.tv_org_danwei.setVisibility(View.INVISIBLE);
				holder.tv_org_price.setText("¥"+item.price);
			} else {
				holder.tv_org_danwei.setVisibility(View.VISIBLE);
			}
			// The comparison is on exact strings, so "0", "0.00" and "0.01" count as free but a
			// value such as "0.0" does not.
			if ("0.01".equals(item.price) || "0".equals(item.price) || "0.00".equals(item.price)) {
				holder.tv_org_type.setText("免费");
				holder.tv_org_danwei.setVisibility(View.GONE);
			}

			if (position == 1) {
				holder.ig_youhui.setVisibility(View.GONE);
			} else {
				holder.ig_youhui.setVisibility(View.GONE);
			}
			// OR-ing the flag is idempotent, so rebinding a recycled row does not stack effects;
			// the original price always shows struck through.
			holder.tv_org_price.getPaint().setFlags(
					holder.tv_org_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			ArrayList<MyClass> todayDates = DataManager.Instance().todayDates;
			if (todayDates != null && todayDates.size() > 0) {
				// The badge ends VISIBLE only if some entry in todayDates has a class_id equal to
				// this course's id. Non-matching entries before the match set GONE, which the
				// match then overrides, and the break stops further changes.
				for (MyClass myClass1 : todayDates) {
					if (myClass1.class_id.equals(item.id)) {
						holder.tv_showtitle.setVisibility(View.VISIBLE);
						break;
					}
					holder.tv_showtitle.setVisibility(View.GONE);
				}
			} else {
				holder.tv_showtitle.setVisibility(View.GONE);
			}

			ArrayList<MyEvaluate> teachers = new ArrayList<MyEvaluate>();
			if (DataManager.Instance().teacherAll != null && DataManager.Instance().teacherAll.size() > 0) {
				// Teachers are matched when item.teachers contains the teacher's name. They are
				// kept in teacherAll order, and only the first four matches are shown.
				for (MyEvaluate indata : DataManager.Instance().teacherAll) {
					if (item.teachers.contains(""
							+ indata.name)) {
						teachers.add(indata);
					}
				}

			}

			// Each slot is shown only when the list has enough matches: slot n needs more than n-1
			// teachers. With two matches, the first two slots show and the last two are hidden.
			if (teachers.size() > 0) {
				holder.ll__teacher_lu.setVisibility(View.VISIBLE);

				holder.tv_teacher_lu.setText(teachers.get(0).name);
				Picasso.get().load(teachers.get(0).avatar512)
						.into(holder.ig_teacher_lu);
			} else {
				holder.ll__teacher_lu.setVisibility(View.GONE);
			}

			if (teachers.size() > 1) {
				holder.ll__teacher_ma.setVisibility(View.VISIBLE);
				holder.tv_teacher_ma.setText(teachers.get(1).name);

				Picasso.get().load(teachers.get(1).avatar512)
						.into(holder.ig_teacher_ma);

			} else {
				holder.ll__teacher_ma.setVisibility(View.GONE);

			}

			if (teachers.size() > 2) {
				holder.ll__teacher_long.setVisibility(View.VISIBLE);
				holder.tv_teacher_long.setText(teachers.get(2).name);

				Picasso.get().load(teachers.get(2).avatar512)
						.into(holder.ig_teacher_long);
			} else {
				holder.ll__teacher_long.setVisibility(View.GONE);

			}

			if (teachers.size() > 3) {
				holder.ll__teacher_liu.setVisibility(View.VISIBLE);
				holder.tv_teacher_liu.setText(teachers.get(3).name);

				Picasso.get().load(teachers.get(3).avatar512)
						.into(holder.ig_teacher_liu);

			} else {
				holder.ll__teacher_liu.setVisibility(View.GONE);

			}

			// A new listener replaces the previous one on each bind, so a recycled row always
			// opens the course it currently shows. It captures the final item and position.
			holder.ll_class.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item != null) {
						// When is_outdated equals "0" the tap only shows a toast and no screen
						// opens.
						if ("0".equals(item.is_outdated)) {
							CustomToast.showToast(mContext, "课程已过期", 1000);
							return;
						}
						Intent intent = new Intent(mContext,
								CourseDetailActivity.class);
						// This flag lets startActivity work even when mContext is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								SpeakingApplication.NEWTYPE_INFO_KEY, item);

						// Records the source of the tap from the current fragment title in
						// DataManager and the row; position 3 gives "ListView_3".
						UserCountInfo userInfo = new UserCountInfo();
						userInfo.from_page_code = DataManager.Instance().FragmentTitleCode;
						userInfo.from_page_name = DataManager.Instance().FragmentTitleName;
						userInfo.from_position_code = "ListView_" + position;
						userInfo.from_position_name = "" + item.title;
						intent.putExtra(UserCountInfo.TYPE_USER, userInfo);


						intent.putExtra("from_page_code", "MyPaidClassActivity(我的课程)");
						intent.putExtra("from_position_code", "List:" + position);

						// Besides the serialized course in the bundle, each field is also sent as
						// its own extra, so the detail screen can read either form.
						intent.putExtra("id", item.id);
						intent.putExtra("title", item.title);
						intent.putExtra("des", item.des);
						intent.putExtra("price", item.price);
						intent.putExtra("org_price", item.org_price);
						intent.putExtra("object", item.object);
						intent.putExtra("imgurl", item.imgurl);
						intent.putExtra("desurl", item.desurl);
						intent.putExtra("number", item.number);
						intent.putExtra("type", item.type);
						intent.putExtra("sales", item.sales);
						intent.putExtra("like", item.like);
						intent.putExtra("comment", item.comment);
						intent.putExtra("is_buy", item.is_buy);
						intent.putExtra("is_free_vip", item.is_free_vip);
						intent.putExtra("is_valid", item.is_valid);
						intent.putExtra("end_time", item.end_time);
						intent.putExtra("is_web_play", item.is_web_play);
						intent.putExtra("free_vip_month", item.free_vip_month);
						intent.putExtra("is_download", item.is_download);
						intent.putExtra("teachers", item.teachers);
						intent.putExtra("start_time",item.start_time);
						intent.putExtra("fission_data",item.fission_data);

						String videoId = "", videoUrl = "http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4";
						intent.putExtra("videoId", videoId);
						intent.putExtra("videoUrl", videoUrl);

						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			});

		}
		return convertView;
	}

	/**
	 * 渠道号
	 */
	public String GetAppUrl(Context context, String channel) {
		String myshopUrl = "http://m.app.mi.com/detail/89160";
		if (channel.equals("qq")) {
			myshopUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mikaoshi.myclass";
		} else if (channel.equals("360")) {
			myshopUrl = "http://m.app.so.com/detail/index?id=2630730";
		} else if (channel.equals("appchina")) {
			myshopUrl = "http://m.appchina.com/app/com.mikaoshi.myclass";
		} else if (channel.equals("baidu")) {
			myshopUrl = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		} else if (channel.equals("wanduojia")) {
			myshopUrl = "http://www.wandoujia.com/apps/com.mikaoshi.myclass";
		} else if (channel.equals("Meizu")) {
			myshopUrl = "http://app.meizu.com/apps/public/detail?package_name=com.mikaoshi.myclass";
		} else if (channel.equals("huawei")) {
			myshopUrl = "http://a.vmall.com/app/C10241893";
		} else if (channel.equals("lenovo")) {
			myshopUrl = "http://www.lenovomm.com/w3g/app/18531684.html";
		}
		return myshopUrl;

	}

	/**
	 * Set once in the constructor and used for inflating rows, toasts and starting the detail
	 * screen.
	 */
	private Context mContext;
	/**
	 * Course list supplied by setBanners; it stays null until then.
	 */
	private List<MyClass> myclasses;
}
