/*
 * Feeds a list with one row per Chapter, where each row holds a nested list of that chapter's
 * sections that the user can open or close. getView reuses row views through a ViewHolder, fills
 * in the title and count, and shows or hides the nested list according to mExpanded. It also
 * attaches a new SectionAdapter over item.listChapterAry. Tapping either title row flips the
 * nested list and records the change in mExpanded, so the state is restored when a recycled view
 * is later bound to that chapter again.
 */
package com.telnonix.english.cet4.adapter.fund;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.fund.Chapter;
import com.telnonix.english.cet4.widget.ListViewForScrollView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChapterAdapter extends BaseAdapter {
    private Context mContext;
    private List<Chapter> mChapterList;
    /**
     * Reassigned on every getView call, so it only refers to the adapter of the row bound most
     * recently.
     */
    private SectionAdapter mSectionAdapter;
    /**
     * Chapters whose nested list is open. The state is kept here and not in the row views because
     * the list hands the same view to different positions. Membership follows Chapter's equals and
     * hashCode.
     */
    private Set<Chapter> mExpanded = new HashSet<Chapter>();
    /**
     * Keeps the given list by reference; it must not be null, since getCount calls size on it.
     */
    public ChapterAdapter(Context mContext, List<Chapter> mList) {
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
        // Position doubles as the id, so ids do not stay with a chapter if the list is reordered.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only for a new row; a recycled row brings its
        // holder back through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_fund_chapter, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            holder.ll_title2 = (LinearLayout) convertView.findViewById(R.id.ll_title2);
            holder.section_list = (ListViewForScrollView) convertView.findViewById(R.id.section_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Chapter item = mChapterList.get(position);
        holder.item = item;
        // With a title, the count label wraps num, so num 12 gives 共12题. Without one, a fixed
        // fallback title is shown and the count is cleared, so a recycled row keeps no stale
        // count.
        if (!TextUtils.isEmpty(item.title)) {
            holder.title.setText(item.title);
            holder.number.setText("共" + item.num+"题");
        }else{
            holder.title.setText("怎么找不到了？");
            holder.number.setText("");
        }
        // This is applied again on each bind because a recycled view may still show the open or
        // closed state of another chapter.
        if (mExpanded.contains(item)) {
            holder.section_list.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.ico_expand_close);
        } else {
            holder.section_list.setVisibility(View.GONE);
            holder.section_list.setVisibility(View.GONE);
            holder.img.setImageResource(R.drawable.ico_expand_open);
        }
        // A fresh SectionAdapter is built on each bind, so the nested list matches the chapter now
        // bound to this row.
        mSectionAdapter = new SectionAdapter(mContext,item.listChapterAry);
        holder.section_list.setAdapter(mSectionAdapter);
        // Effectively final copy, so the click listeners below can capture the holder.
        final ViewHolder holder1 = holder;
        // Both title rows toggle the section list open or closed
        holder.ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The list's current visibility decides the direction, and mExpanded is updated
                // alongside it so later binds restore the same state.
                if (holder1.section_list.getVisibility()==View.VISIBLE) {
                    holder1.section_list.setVisibility(View.GONE);
                    mExpanded.remove(item);
                    holder1.img.setImageResource(R.drawable.ico_expand_open);
                } else {
                    holder1.section_list.setVisibility(View.VISIBLE);
                    mExpanded.add(item);
                    holder1.img.setImageResource(R.drawable.ico_expand_close);
                }
            }
        });
        holder.ll_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This is the same toggle as the first title row: ico_expand_close shows while the
                // list is open, and ico_expand_open shows while it is closed.
                if (holder1.section_list.getVisibility()==View.VISIBLE) {
                    holder1.section_list.setVisibility(View.GONE);
                    mExpanded.remove(item);
                    holder1.img.setImageResource(R.drawable.ico_expand_open);
                } else {
                    holder1.section_list.setVisibility(View.VISIBLE);
                    mExpanded.add(item);
                    holder1.img.setImageResource(R.drawable.ico_expand_close);
                }
            }
        });
        return convertView;
    }
    /**
     * Caches the child views of one row; item is the chapter currently bound to it.
     */
    class ViewHolder {
        ImageView img;
        TextView title,number;
        LinearLayout ll_title,ll_title2;
        ListViewForScrollView section_list;
        Chapter item;
    }
}
