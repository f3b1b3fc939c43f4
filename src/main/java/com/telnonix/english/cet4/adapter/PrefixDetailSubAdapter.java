package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.PrefixDetail;

import java.util.List;

/**
 * The details of one word-root group: per row the root (only the row that names it), its meaning
 * and the example words, one to a line.
 */
public class PrefixDetailSubAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<PrefixDetail> details;

	public PrefixDetailSubAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The list is kept by reference; the caller calls notifyDataSetChanged.
	 */
	public void setBanners(List<PrefixDetail> details) {
		this.details = details;
	}

	@Override
	public int getCount() {
		return details != null ? details.size() : 0;
	}

	@Override
	public PrefixDetail getItem(int position) {
		return details != null && position >= 0 && position < details.size() ? details.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.prefix_detail_sub_in, null);
			holder = new ViewHolder();
			holder.tv_prefix = (TextView) convertView.findViewById(R.id.tv_prefix);
			holder.tv_indicate = (TextView) convertView.findViewById(R.id.tv_indicate);
			holder.tv_words = (TextView) convertView.findViewById(R.id.tv_words);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PrefixDetail detail = getItem(position);
		if (detail != null) {
			// Only the row that closes a group carries the root; the others show meaning and words.
			if (TextUtils.isEmpty(detail.prefix)) {
				holder.tv_prefix.setVisibility(View.GONE);
			} else {
				holder.tv_prefix.setVisibility(View.VISIBLE);
				holder.tv_prefix.setText(detail.prefix);
			}
			holder.tv_indicate.setText(detail.indicate);
			StringBuilder words = new StringBuilder();
			for (String word : detail.words) {
				if (words.length() > 0) {
					words.append("\n");
				}
				words.append(word.trim());
			}
			holder.tv_words.setText(words.toString());
			holder.tv_words.setVisibility(words.length() > 0 ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_prefix;
		public TextView tv_indicate;
		public TextView tv_words;
	}
}
