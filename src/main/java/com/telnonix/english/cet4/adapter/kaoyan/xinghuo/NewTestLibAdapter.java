/*
 * Lists unit titles and, on a tap, loads that unit's texts and opens the Test activity. The texts
 * come from one of three SQLite helpers, picked by the type given to the constructor. Rows are
 * inflated from one layout and reused through a ViewHolder kept as the view tag. findView fills
 * that holder, so it must run after a new holder is assigned. A view and position can be pinned
 * through curView and curPosition, so that the pinned position keeps one row view and no other
 * position reuses it.
 */
package com.telnonix.english.cet4.adapter.kaoyan.xinghuo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.kaoyan.xinghuo.Test;
import com.telnonix.english.cet4.entity.PackInfo;
import com.telnonix.english.cet4.entity.XinghuoItem;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.xinghuo.ELDBHelper;
import com.telnonix.english.cet4.sqlite.xinghuo.PLDBHelper;
import com.telnonix.english.cet4.sqlite.xinghuo.RLDBHelper;

import java.util.ArrayList;

public class NewTestLibAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<XinghuoItem> titleList;
    final int maxProgress = 100;
    /**
     * Holds the holder of the row most recently bound. findView and setView both work on this
     * field, so they act on whichever row getView handled last.
     */
    private ViewHolder viewHolder;
    private View curView = null;
    /**
     * A value of -1 means no position is pinned.
     */
    private int curPosition = -1;
    /**
     * Picks the reading section and database helper on click, for values 0, 1 and 2. Any other
     * value opens Test with an empty name and leaves the shared text list unchanged.
     */
    private int type = 0;

    public NewTestLibAdapter(Context context, ArrayList<XinghuoItem> titleList2, int t) {
        mContext = context;
        titleList = titleList2;
        type = t;
        init();
    }

    public void init() {

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A pinned position gets its pinned view back, even when the list offers a different
        // recycled view.
        if (position == curPosition && curView != null) {
            convertView = curView;
        }

        // A fresh row is inflated when nothing is recycled. It is also inflated when the recycled
        // view is the pinned one but the position differs, so the pinned row is never rebound to
        // other data.
        if (convertView == null || (convertView == curView && position != curPosition)) {
            convertView = mInflater.inflate(R.layout.kaoyan_xinghuo_testlib_in, null);
            viewHolder = new ViewHolder();
            findView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These are copied into finals so the click listener keeps the position and holder this
        // row was bound for.
        final int tempPosition = position;
        final ViewHolder tempViewHolder = viewHolder;
        XinghuoItem curPackInfo = titleList.get(position);

        viewHolder.testName.setText(curPackInfo.title);
        viewHolder.type.setText(curPackInfo.type);
        //打开详情内容
        View.OnClickListener layoutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, Test.class);
                String name = "";
                if (type == 0) {
                    name = "泛读部分" + " Unit" + (tempPosition + 1);
                    ELDBHelper Indexdb = new ELDBHelper(mContext);
                    // Position 0 queries "Unit 1". The loaded list is stored on the shared
                    // DataManager instance rather than in the Intent, so it is set before
                    // startActivity.
                    DataManager.Instance().textItemList = Indexdb.geTextList("Unit " + (tempPosition + 1));
                } else if (type == 1) {
                    name = "精读部分*基础篇" + " Unit" + (tempPosition + 1);
                    PLDBHelper Indexdb = new PLDBHelper(mContext);
                    DataManager.Instance().textItemList = Indexdb.geTextList("Unit " + (tempPosition + 1));
                } else if (type == 2) {
                    name = "精读部分*提高篇" + " Unit" + (tempPosition + 1);
                    RLDBHelper Indexdb = new RLDBHelper(mContext);
                    DataManager.Instance().textItemList = Indexdb.geTextList("Unit " + (tempPosition + 1));
                }

                intent.putExtra("name", name);
                intent.putExtra("type", type);
                // The same "Unit N" key used for the database query is passed on with the section
                // name and type.
                intent.putExtra("Unit", "Unit " + (tempPosition + 1));
                mContext.startActivity(intent);
            }

        };
        viewHolder.testsLayout.setOnClickListener(layoutClickListener);
        return convertView;
    }

    /**
     * Requires viewHolder to already point at the new holder, since the three views are written
     * into that field.
     */
    public void findView(View convertView) {
        viewHolder.testName = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.type = (TextView) convertView.findViewById(R.id.tv_tixing);
        viewHolder.testsLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail);
    }

    /**
     * Writes the pack name into the holder last bound by getView, not into a row the caller
     * chooses.
     */
    public void setView(PackInfo curPackInfo) {
        String tnString;
        tnString = curPackInfo.PackName;
        viewHolder.testName.setText(tnString);
    }

    class ViewHolder {
        public TextView testName = null, type = null;
        public LinearLayout testsLayout = null;

    }

    int nStart = 0;

    public void updatedData(int progress, int curPosition) {
    }

}
