/*
 * Feeds a list of MyEvaluate records into an Android list view, one row per record, each showing a
 * user name, the first space-separated part of a time string, a comment text and a five-star
 * rating drawn with ten half-star images. setBanners stores the list and calls
 * notifyDataSetChanged, after which the framework calls getCount, getItem and getView to build
 * rows; until then the list field is null and the adapter reports no rows. getView inflates a row
 * only when no recycled view is offered, caches its child views in an ImageHolder stored as the
 * view's tag, and reads them back on reuse instead of searching the layout again. The star value
 * picks, for each of the ten images, either the filled or the empty drawable. A separate helper,
 * GetAppUrl, maps a channel key string to a fixed download address and reads no adapter state.
 */
package com.telnonix.english.cet4.adapter.courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Courses.MyEvaluate;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateAdapter extends BaseAdapter {
	TextView[] listTextView = new TextView[100];
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list by reference, so later edits to that list are seen on the next
	 * layout pass, but rows only refresh promptly after setBanners or notifyDataSetChanged.
	 */
	private List<MyEvaluate> myclasses;
	/**
	 * The context is kept both to obtain the inflater here and to load the star drawables in every
	 * getView call, so it is held for the adapter's whole life.
	 */
	public MyEvaluateAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the backing list and asks attached views to rebuild; passing null is accepted and
	 * simply makes getCount return 0.
	 */
	public void setBanners(List<MyEvaluate> myclasses) {
		this.myclasses = myclasses;
		List<String> list=new ArrayList<String>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, either before setBanners is first called or after null is passed to it,
		// counts as empty instead of throwing.
		if (myclasses != null)
			return myclasses.size();
		else
			return 0;
	}

	@Override
	public MyEvaluate getItem(int position) {
		// Bounds are checked so an out-of-range position yields null rather than
		// IndexOutOfBoundsException; getView relies on that null to leave the row unfilled.
		if (myclasses != null && position < myclasses.size() && position >= 0) {
			return myclasses.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
			// The position itself is the id, so the id of a given record changes whenever
			// setBanners supplies a reordered list.
			return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ImageHolder holder = null;
		
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// fourteen child views are looked up once; the holder is stored as the tag so reuse can
		// skip findViewById.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.evaluate_item, null);
			holder = new ImageHolder();
			holder.tv_name = (TextView) view
					.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) view
					.findViewById(R.id.tv_time);
			holder.te_context = (TextView) view
					.findViewById(R.id.te_context);
			holder.ig_seek_left01 =(ImageView) view .findViewById(R.id.ig_seek_left01);
			holder.ig_seek_right01 =(ImageView) view .findViewById(R.id.ig_seek_right01);
			holder.ig_seek_left02 =(ImageView) view .findViewById(R.id.ig_seek_left02);
			holder.ig_seek_right02 =(ImageView) view .findViewById(R.id.ig_seek_right02);
			holder.ig_seek_left03 =(ImageView) view .findViewById(R.id.ig_seek_left03);
			holder.ig_seek_right03 =(ImageView) view .findViewById(R.id.ig_seek_right03);
			holder.ig_seek_left04 =(ImageView) view .findViewById(R.id.ig_seek_left04);
			holder.ig_seek_right04 =(ImageView) view .findViewById(R.id.ig_seek_right04);
			holder.ig_seek_left05 =(ImageView) view .findViewById(R.id.ig_seek_left05);
			holder.ig_seek_right05 =(ImageView) view .findViewById(R.id.ig_seek_right05);
			view.setTag(holder);
		} else {
			// Reuse assumes the recycled view was built by this adapter; a view whose tag is not
			// an ImageHolder would fail this cast with ClassCastException.
			holder = (ImageHolder) convertView.getTag();
			view = convertView;
		}
		// The ten half-star images are copied into locals ordered as the left then the right half
		// of stars one to five; every matched rating branch below sets all ten, so a recycled
		// row's previous rating is fully overwritten.
		ImageView ig_seek_left01=holder.ig_seek_left01;
		ImageView ig_seek_right01=holder.ig_seek_right01;
		ImageView ig_seek_left02=holder.ig_seek_left02;
		ImageView ig_seek_right02=holder.ig_seek_right02;
		ImageView ig_seek_left03=holder.ig_seek_left03;
		ImageView ig_seek_right03=holder.ig_seek_right03;
		ImageView ig_seek_left04=holder.ig_seek_left04;
		ImageView ig_seek_right04=holder.ig_seek_right04;
		ImageView ig_seek_left05=holder.ig_seek_left05;
		ImageView ig_seek_right05=holder.ig_seek_right05;
		
		final MyEvaluate myclass = getItem(position);
		// With no item the row is returned as freshly inflated or as it was last filled, with text
		// and stars left unchanged.
		if (myclass == null)
			return view;
		// Concatenating with an empty string turns a null username into the text "null" instead of
		// throwing; the comment text below is handled the same way.
		holder.tv_name.setText(""+myclass.username);
		// Only the part before the first space is shown: "a b" shows "a", a value with no space
		// shows in full. A null time_record throws NullPointerException, and a value made only of
		// spaces splits into an empty array, so n[0] throws ArrayIndexOutOfBoundsException.
		String[] n = myclass.time_record.split(" ");
		holder.tv_time.setText(n[0]);
		holder.te_context.setText(""+myclass.comment);
		// The rating is matched by exact double equality against the eleven steps from 0.0 to 5.0
		// in half-star increments, and the number of filled halves equals star times two. A value
		// between steps, such as 2.3, or outside that range matches no branch and sets no image,
		// so a recycled row keeps the stars of the item it showed before. Here 0.0 gives zero
		// filled halves, so all ten images get the empty drawables.
		if(0.0==myclass.star){
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
		}
		else if(0.5==myclass.star){
			// A rating of 0.5 gives one filled half: only the left half of star one is filled, the
			// other nine are empty.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_left_icon));
			ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
		}
		else if(1.0==myclass.star){
			// A rating of 1.0 gives two filled halves, both halves of star one, with stars two to
			// five empty.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
			R.drawable.ig_feed_seek_true_left_icon));
			ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
			R.drawable.ig_feed_seek_true_right_icon));
			ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_left_icon));
			ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			}
		else if(1.5==myclass.star){
			// A rating of 1.5 gives three filled halves: the whole of star one plus the left half
			// of star two.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
					ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
					ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
					ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			}
		else if(2.0==myclass.star){
			// A rating of 2.0 gives four filled halves, stars one and two complete, stars three to
			// five empty.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
					ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
					ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
			}
		else if(2.5==myclass.star){
			// Worked case 2.5: 2.5 times two is five filled halves, so left01, right01, left02,
			// right02 and left03 are filled, and right03 through right05 are empty.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
					ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
					ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_false_right_icon));
			}
		else if(3.0==myclass.star){
			// A rating of 3.0 gives six filled halves, stars one to three complete and stars four
			// and five empty.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
					ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
			}
		else if(3.5==myclass.star){
			// A rating of 3.5 gives seven filled halves, adding the left half of star four to
			// three complete stars.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
					ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
			}
		else if(4.0==myclass.star){
			// A rating of 4.0 gives eight filled halves, stars one to four complete and only star
			// five empty.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_left_icon));
					ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
			}
		else if(4.5==myclass.star){
			// A rating of 4.5 gives nine filled halves, so the right half of star five is the only
			// empty image.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_false_right_icon));
			}
		else if(5.0==myclass.star){
			// A rating of 5.0 gives all ten halves filled.
			ig_seek_left01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right01.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right02.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right03.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right04.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
					ig_seek_left05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_left_icon));
					ig_seek_right05.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.ig_feed_seek_true_right_icon));
			}
		return view;
	}
	// 定义一个内部类。存放自定义的item的控件
		private class ImageHolder {
			/**
			 * These fields are assigned once per inflated row in getView and afterwards only read
			 * when the row is reused for another position.
			 */
			public TextView tv_name;//用户名
			public TextView tv_time;//添加时间
			public TextView te_context;//评论内容
			/**
			 * Each star is drawn as two images, a left and a right half, which lets a half rating
			 * fill just the left image of a star.
			 */
			ImageView ig_seek_left01;//评价星1
			ImageView ig_seek_right01;//评价星1
			ImageView ig_seek_left02;//评价星2
			ImageView ig_seek_right02;//评价星2
			ImageView ig_seek_left03;//评价星3
			ImageView ig_seek_right03;//评价星3
			ImageView ig_seek_left04;//评价星4
			ImageView ig_seek_right04;//评价星4
			ImageView ig_seek_left05;//评价星5
			ImageView ig_seek_right05;//评价星5
		}
		/**根据渠道生成下载链接 */
		public String GetAppUrl(Context context, String news) {
			// A key that matches none of the eight cases below keeps this default address.
			String url="http://m.app.mi.com/detail/89160";
			// Keys are compared with equals, which is case-sensitive, so the key's capitalization
			// must match exactly; a null key throws NullPointerException on this first comparison.
			if ( news.equals("qq")) {
				url="http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
			}
			else if ( news.equals("360")) {
				url="http://m.app.so.com/detail/index?id=2630730";
			}
			else if ( news.equals("appchina")) {
				url="http://m.appchina.com/app/com.telnonix.english.cet4";
			}
			else if ( news.equals("baidu")) {
				url="http://m.baidu.com/app?action=content&ala=&docid=7661573";
			}
			else if (news.equals("wanduojia")) {
				url="http://www.wandoujia.com/apps/com.telnonix.english.cet4";
			}
			else if ( news.equals("Meizu")) {
				url="http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
			}
			else if ( news.equals("huawei")) {
				url="http://a.vmall.com/app/C10241893";
			}
			else if ( news.equals("lenovo")) {
				url="http://www.lenovomm.com/w3g/app/18531684.html";
			}
			// Exactly one address is returned per call; the first matching branch decides it, and
			// since all the keys differ, reordering the branches would not change the result.
			return url;
		}
}
