/*
 * Binds single books inside a group's nested list. Each row shows the book's name, with the
 * subtitle in parentheses when there is one, its number, and a button labelled "开始学习" or "继续学习"
 * depending on isread. A row click marks every shared DataManager response entry with the same id
 * as read and sets the button to its read style. It then opens WordMainActivity with the book as
 * the "MyBooks" extra and saves the book through SPUtils under "myBooks". When WordAdapter built
 * the list, its items are the same objects held in the response's info, so the read flag set there
 * shows up on the next bind.
 */
package com.telnonix.english.cet4.adapter.recitewords;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.recitewords.WordMainActivity;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WordItemAdapter extends BaseAdapter {
	WordItemAdapter.ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Set only through setBanners; a null list yields zero rows.
	 */
	private List<MyBooks> myBooks;

	public WordItemAdapter(Context context) {
		super();
		this.mContext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Stores the list reference and asks the view to rebind.
	 */
	public void setBanners(List<MyBooks> banners) {
		this.myBooks = banners;
		banners = new ArrayList<MyBooks>();
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (myBooks != null) {
			return myBooks.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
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
		// The row layout's views are cached in the tag on first inflation so rebinding only
		// updates their content.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aiword_listitem_item   , null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title_item = (TextView) convertView
					.findViewById(R.id.tv_title_item);
			viewHolder.tv_info_item = (TextView) convertView
					.findViewById(R.id.tv_info_item);
			viewHolder.tv_number_item = (TextView) convertView
					.findViewById(R.id.tv_number_item);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.title_item_ll);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_title_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_myclass_buttom));
		viewHolder.tv_info_item.setText(myBooks.get(curPosition).name);
		viewHolder.tv_number_item.setText(myBooks.get(curPosition).number);
		
		// TextUtils.isEmpty covers both null and "", e.g. name "X" with subtitle "Y" shows "X(Y)",
		// while an empty subtitle leaves just "X".
		if(!TextUtils.isEmpty(myBooks.get(curPosition).subtitle)){
			viewHolder.tv_info_item.setText(myBooks.get(curPosition).name+"("+myBooks.get(curPosition).subtitle+")");
		}
		
		// The read flag decides both the label and the background, so a recycled row always gets
		// both reset together.
		if(myBooks.get(curPosition).isread){
			viewHolder.tv_title_item.setText("继续学习");
			viewHolder.tv_title_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_myclass_buttom_false));
		}else{
			viewHolder.tv_title_item.setText("开始学习");
			viewHolder.tv_title_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_myclass_buttom));
		}
		// The shared viewHolder field is overwritten by later getView calls, so the listener
		// captures this row's holder in a final local to update the right views.
		final ViewHolder curViewHolder=viewHolder;
		viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().mMyAiWordResponse!=null){
					// The loop variable hides the field of the same name, which is why the
					// comparison reaches the adapter's list through WordItemAdapter.this.
					for(MyBooks myBooks:DataManager.Instance().mMyAiWordResponse.info){
						if(WordItemAdapter.this.myBooks.get(curPosition).id.equals(myBooks.id)){
							myBooks.isread=true;
							curViewHolder.tv_title_item.setText("继续学习");
						}
					}
				}
				
				// The read-style background is applied even when no response is loaded and no
				// entry was marked.
				curViewHolder.tv_title_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_myclass_buttom_false));
			    Intent intent = new Intent(mContext, WordMainActivity.class); 
			    // The cast to Serializable throws ClassCastException at runtime unless MyBooks
			    // implements it.
			    intent.putExtra("MyBooks",  (Serializable) myBooks.get(curPosition));
			    mContext.startActivity(intent);
			    
			    // The field is used here again now that the loop variable is out of scope, so the
			    // clicked book is what gets stored.
			    SPUtils.putBean("myBooks", myBooks.get(curPosition));
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		public TextView tv_title_item;
		public TextView tv_info_item;
		public TextView tv_number_item;
		public LinearLayout linearLayout;
	}
}
