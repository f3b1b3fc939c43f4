package com.telnonix.english.cet4.adapter.questionbank;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.utils.SPUtils;

import java.util.ArrayList;

/**
 * The passages of one reading paper, one row per TitleInfo. The reading paper lists append three
 * marker rows with a negative PartType: -3 the WeChat offer, -1 the QQ group and -2 the
 * recommended course; these rows show the same texts as the listening paper list.
 */
public class TestRAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TitleInfo> testList;

	public TestRAdapter(Context mContext, ArrayList<TitleInfo> testList) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.test_in2, null);
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
			viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
			viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
			viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
			viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TitleInfo info = testList.get(position);
		String name;
		switch (info.PartType) {
		case -3:
			name = "加微信，免费获取历年真题电子版。";
			break;
		case -1:
			name = SPUtils.getQunDes("qundes", "");
			break;
		case -2:
			name = SPUtils.getPrefString("adTitle", "");
			break;
		default:
			// A passage shows its number, as in the detail title "…-第2篇", then its own name.
			name = "第 " + info.PartType + " 篇";
			if (!TextUtils.isEmpty(info.TitleName)) {
				name += "  " + info.TitleName;
			}
			break;
		}
		viewHolder.testType.setText(name);

		// Only testType is shown; the other fields are hidden on every bind, since a recycled view
		// may have shown them.
		viewHolder.testName.setVisibility(View.GONE);
		viewHolder.testType2.setVisibility(View.GONE);
		viewHolder.testTime.setVisibility(View.GONE);
		viewHolder.testNumber.setVisibility(View.GONE);
		viewHolder.linearLayout.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		public TextView testName;
		public TextView testType2;
		public TextView testType;
		public TextView testTime;
		public TextView testNumber;
		public LinearLayout linearLayout;
	}
}
