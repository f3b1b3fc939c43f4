/*
 * Shows a list of book-type groups that expand like an accordion. Each row shows a group's
 * booktype and booktypetitle, and holds a nested MyListView. That nested list is filled by a new
 * WordItemAdapter with every entry of DataManager's shared mMyAiWordResponse.info whose booktype
 * matches the row's. The group list must be supplied through setBanners before rows are bound. A
 * click on a row header flips that group's showitem flag, clears every other group's flag and
 * rebinds the list, which shows or hides the nested lists.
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
import com.telnonix.english.cet4.entity.MyAiWordResponse;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class WordAdapter extends BaseAdapter {
	/**
	 * Holder of the row currently being bound; getView overwrites it on every call, so it only
	 * describes the latest row.
	 */
	WordAdapter.ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Stored by reference, so the showitem flags the click listener changes are visible to whoever
	 * passed the list in.
	 */
	private List<MyBooks> myBooks;

	public WordAdapter(Context context) {
		super();
		this.mContext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces the group list and asks the attached list view to rebind all rows.
	 */
	public void setBanners(List<MyBooks> banners) {
		this.myBooks = banners;
		banners = new ArrayList<MyBooks>();
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setBanners is
		// called.
		if (myBooks != null) {
			return myBooks.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range or negative positions give null instead of an exception.
		if (myBooks != null && position < myBooks.size() && position >= 0) {
			return myBooks.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int curPosition, View convertView, ViewGroup parent) {
		// Child views are looked up once per inflated row and cached in its tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aiword_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title_item = (TextView) convertView
					.findViewById(R.id.tv_title_item);
			viewHolder.tv_info_item = (TextView) convertView
					.findViewById(R.id.tv_info_item);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.title_item_ll);
			viewHolder.mylistview_item=(MyListView) convertView.findViewById(R.id.mylistview_item);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Only the first row gets the distinct background; every later row shares the other
		// drawable.
		if(curPosition==0){
		    viewHolder.linearLayout.setBackgroundResource(R.drawable.aiword_adapter_one_icon);
		}else{
			viewHolder.linearLayout.setBackgroundResource(R.drawable.aiword_adapter_other_icon);
		}
		
		viewHolder.tv_title_item.setText(myBooks.get(curPosition).booktype);
		viewHolder.tv_info_item.setText(myBooks.get(curPosition).booktypetitle);
		// A fresh child adapter is built on every bind, so the nested list is rebuilt from the
		// shared response each time, e.g. a row with booktype "A" gets every info entry whose
		// booktype is "A".
		final WordItemAdapter mWordListAdapter=new WordItemAdapter(mContext);
		viewHolder.mylistview_item.setAdapter(mWordListAdapter);
		
		MyAiWordResponse mMyAiWordResponse=DataManager.Instance().mMyAiWordResponse;
		MyBooks mBooks=null;
		mBooks=new MyBooks();
		ArrayList<MyBooks> temp_myBooks=new ArrayList<>();
		// With no response loaded, the nested list is given an empty list and shows no rows.
		if(mMyAiWordResponse!=null){
			for(MyBooks myBooks:mMyAiWordResponse.info){
				if(myBooks.booktype.equals(this.myBooks.get(curPosition).booktype)){
					temp_myBooks.add(myBooks);
				}
			}
			
		}
		mWordListAdapter.setBanners(temp_myBooks);
		
		if(this.myBooks.get(curPosition).showitem){
		    //显示
			viewHolder.mylistview_item.setVisibility(View.VISIBLE);
		}else{
			//关闭
			viewHolder.mylistview_item.setVisibility(View.GONE);
		}
		
		// Example: groups 0 and 2, group 0 expanded; clicking group 2 sets 0 to false and 2 to
		// true, and clicking group 2 again sets it back to false.
		viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for(int i=0;i<myBooks.size();i++){
					if(i==curPosition){
						if(WordAdapter.this.myBooks.get(curPosition).showitem){
							WordAdapter.this.myBooks.get(curPosition).showitem=false;
						}else{
							WordAdapter.this.myBooks.get(curPosition).showitem=true;
						}
					}else{
						WordAdapter.this.myBooks.get(i).showitem=false;
					}
				}
				// Rebinding runs getView again, which applies the new showitem values as VISIBLE
				// or GONE.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		public TextView tv_title_item;
		public TextView tv_info_item;
		public LinearLayout linearLayout;
		public MyListView mylistview_item;
	}
}
