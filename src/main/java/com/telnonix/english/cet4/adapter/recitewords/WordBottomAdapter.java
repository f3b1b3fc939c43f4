/*
 * Shows book-type rows in the aiword_list_item layout. Each row has the group's booktype as title
 * and booktypetitle as subtitle, and the first row gets its own background. Unlike WordAdapter, it
 * has no nested list and no expand state; setBanners stores the list and triggers a rebind.
 */
package com.telnonix.english.cet4.adapter.recitewords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.MyBooks;

import java.util.ArrayList;
import java.util.List;

public class WordBottomAdapter extends BaseAdapter {
	WordBottomAdapter.ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Held by reference; a null value means no rows until setBanners supplies a list.
	 */
	private List<MyBooks> myBooks;

	public WordBottomAdapter(Context context) {
		super();
		this.mContext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Swaps in the new list and asks the attached view to redraw every row.
	 */
	public void setBanners(List<MyBooks> banners) {
		this.myBooks = banners;
		banners = new ArrayList<MyBooks>();
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Null is treated as an empty list, giving zero rows.
		if (myBooks != null) {
			return myBooks.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null rather than throwing.
		if (myBooks != null && position < myBooks.size() && position >= 0) {
			return myBooks.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up only for new rows; recycled rows get their cached
		// holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aiword_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title_item = (TextView) convertView
					.findViewById(R.id.tv_title_item);
			viewHolder.tv_info_item = (TextView) convertView
					.findViewById(R.id.tv_info_item);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.title_item_ll);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Only position 0 gets the first-row drawable; all other rows use the shared one.
		if(position==0){
		    viewHolder.linearLayout.setBackgroundResource(R.drawable.aiword_adapter_one_icon);
		}else{
			viewHolder.linearLayout.setBackgroundResource(R.drawable.aiword_adapter_other_icon);
		}
		
		// Reads the stored list directly, so it relies on getCount having reported a non-empty
		// list.
		viewHolder.tv_title_item.setText(myBooks.get(position).booktype);
		viewHolder.tv_info_item.setText(myBooks.get(position).booktypetitle);
		
		viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
			}
		});
		return convertView;
	}

	class ViewHolder {
		public TextView tv_title_item;
		public TextView tv_info_item;
		public LinearLayout linearLayout;
	}
}
