/*
 * Shows Chapter items as single rows, each of which launches TestItemDetailActivity for its
 * chapter when its title row is tapped. getView inflates item_fund_zhengti or reuses a recycled
 * row, then fills in the title and question count. It installs a new click listener on every bind
 * that carries the chapter's ID, classid, fatherclassid and title as extras. Its behaviour matches
 * YatiAdapter except for the type value zhenti.
 */
package com.telnonix.english.cet4.adapter.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.fund.TestItemDetailActivity;
import com.telnonix.english.cet4.entity.fund.Chapter;
import com.telnonix.english.cet4.widget.ListViewForScrollView;

import java.util.List;

public class ZhengTiAdapter extends BaseAdapter {
    private Context mContext;
    private List<Chapter> mChapterList;
    /**
     * The list is kept by reference and must not be null, because getCount reads its size.
     */
    public ZhengTiAdapter(Context mContext, List<Chapter> mList) {
        this.mContext = mContext;
        this.mChapterList = mList;
    }
    @Override
    public int getCount() {
        return mChapterList.size();
    }
    @Override
    public Object getItem(int position) {
        return mChapterList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so an id does not follow a chapter through
        // reordering.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row pays for inflation and view lookup; a recycled one returns its holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_fund_zhengti, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Chapter item = mChapterList.get(position);
        holder.item = item;
        // A titled chapter with num 20 shows 共20题. Without a title, the fallback text is used and
        // the count is emptied so a recycled row shows no old number.
        if (!TextUtils.isEmpty(item.title)) {
            holder.title.setText(item.title);
            holder.number.setText("共" + item.num+"题");
        }else{
            holder.title.setText("怎么找不到了？");
            holder.number.setText("");
        }
        // The listener is rebound on each call and captures the final item, so a recycled row
        // launches its current chapter.
        holder.ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, TestItemDetailActivity.class);
                // NEW_TASK is required for startActivity when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("com.todayinfo.ui.adapter.news.section", item);
                intent.putExtra("id",item.ID);
                intent.putExtra("classid",item.classid);
                intent.putExtra("fatherclassid",item.fatherclassid);
                intent.putExtra("title",item.title);
                // Here the type is zhenti, which is the one extra that differs from YatiAdapter's
                // launch.
                intent.putExtra("type","zhenti");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Caches one row's child views; item is the chapter most recently bound.
     */
    class ViewHolder {
        ImageView img;
        TextView title,number;
        LinearLayout ll_title,ll_title2;
        ListViewForScrollView section_list;
        Chapter item;
    }
}
