/*
 * Binds TestInfo items to rows labelled by getLabel, which TikuFunctionLeftAdapter overrides to
 * prefer the title. The items' click flags are the selection state: getView paints a set flag
 * orange, and a tap rewrites the flags across the shared list and then calls notifyDataSetChanged
 * so every visible row is rebound to match.
 */
package com.telnonix.english.cet4.adapter.questionbank;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.TestInfo;

import java.util.ArrayList;

/**
 * The left-hand year list of a question bank screen. A tap marks its row through the item's
 * click flag (as NewYearLibAdapter does), so exactly one row is highlighted.
 */
public class TikuYearLeftAdapter extends BaseAdapter {
    protected Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is kept by reference, and taps write their click flags into these same items, so
     * the caller's list also holds the selection.
     */
    private ArrayList<TestInfo> testList;

    public TikuYearLeftAdapter(Context context, ArrayList<TestInfo> testList) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so no position is ever passed to getView.
        return testList != null ? testList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The text of a row: the year title, or the year when the title is empty.
     */
    protected String getLabel(TestInfo info) {
        return TextUtils.isEmpty(info.year_title) ? info.year : info.year_title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tiku_year_type_left_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_year_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_function_listen);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture the item this row was bound to; each bind
        // sets a new listener, so a recycled view never acts on its old item.
        final TestInfo info = testList.get(position);
        holder.title.setText(getLabel(info));
        // Both colours are set on every bind, so a recycled row never keeps another row's mark.
        if (info.click) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.icon.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
            holder.icon.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one leaves only that item marked:
                // with three years and the second tapped, the flags become false, true, false.
                for (TestInfo other : testList) {
                    other.click = false;
                }
                info.click = true;
                notifyDataSetChanged();
            }
        };
        // Both the text and its row container carry the same listener, so a tap on either selects
        // the row.
        holder.title.setOnClickListener(choose);
        holder.linearLayout.setOnClickListener(choose);
        return convertView;
    }

    class ViewHolder {
        public TextView title;
        public ImageView icon;
        public LinearLayout linearLayout;
    }
}
