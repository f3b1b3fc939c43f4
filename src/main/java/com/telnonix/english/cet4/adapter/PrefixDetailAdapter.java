package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.Prefix;

import java.util.List;

/**
 * Pages of word-root groups for the ViewFlow of PrefixDetailActivity: each page shows the group's
 * number, root and usage, then one row per detail as PrefixDetailSubAdapter draws it.
 */
public class PrefixDetailAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Prefix> prefixes;

	public PrefixDetailAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The list is kept by reference; the caller calls notifyDataSetChanged.
	 */
	public void setPrefixes(List<Prefix> prefixes) {
		this.prefixes = prefixes;
	}

	@Override
	public int getCount() {
		return prefixes != null ? prefixes.size() : 0;
	}

	@Override
	public Prefix getItem(int position) {
		return prefixes != null && position >= 0 && position < prefixes.size() ? prefixes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PageHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.prefix_detail_page, null);
			holder = new PageHolder();
			holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.tv_prefix = (TextView) convertView.findViewById(R.id.tv_prefix);
			holder.tv_useful = (TextView) convertView.findViewById(R.id.tv_useful);
			holder.ll_prefix_detail = (LinearLayout) convertView.findViewById(R.id.ll_prefix_detail);
			convertView.setTag(holder);
		} else {
			holder = (PageHolder) convertView.getTag();
		}
		Prefix prefix = getItem(position);
		// A recycled page drops the detail rows of the group it showed before.
		holder.ll_prefix_detail.removeAllViews();
		if (prefix != null) {
			holder.tv_id.setText("NO." + prefix.id);
			holder.tv_prefix.setText(prefix.prefix);
			holder.tv_useful.setText(prefix.useful);
			PrefixDetailSubAdapter rows = new PrefixDetailSubAdapter(mContext);
			rows.setBanners(prefix.classContentList);
			for (int i = 0; i < rows.getCount(); i++) {
				holder.ll_prefix_detail.addView(rows.getView(i, null, holder.ll_prefix_detail));
			}
		}
		return convertView;
	}

	private class PageHolder {
		public TextView tv_id;
		public TextView tv_prefix;
		public TextView tv_useful;
		public LinearLayout ll_prefix_detail;
	}
}
