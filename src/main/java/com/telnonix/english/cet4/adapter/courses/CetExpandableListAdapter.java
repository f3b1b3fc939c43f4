/*
 * Feeds an ExpandableListView, with mGroup holding the group titles and mChild holding one child
 * list per group at the same index; both are read by position. update swaps both lists and
 * refreshes. Rows are inflated once and reused through GroupHolder and ChildHolder tags. Each
 * child row's labels, badges and subtitle text are chosen by the item's getIs_web_play code, and
 * one code also compares the current time against a time range read from the item's subtitle.
 */
package com.telnonix.english.cet4.adapter.courses;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.course_video.reading.CetLevelDetailInfoResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CetExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mGroup;
    /**
     * Holds one inner list per group, indexed like mGroup. getChildrenCount and getChild throw
     * IndexOutOfBoundsException when a group has no matching entry.
     */
    private List<List<CetLevelDetailInfoResponse>> mChild;

    public CetExpandableListAdapter(Context context, List<String> group, List<List<CetLevelDetailInfoResponse>> child) {
        this.mContext = context;
        this.mGroup = group;
        this.mChild = child;
    }

    /**
     * Replaces both references without copying, so later changes to the passed lists show up at
     * the next redraw.
     */
    public void update(List<String> group, List<List<CetLevelDetailInfoResponse>> child) {
        this.mGroup = group;
        this.mChild = child;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChild.get(groupPosition).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    @Override
    public CetLevelDetailInfoResponse getChild(int groupPosition, int childPosition) {
        return mChild.get(groupPosition).get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // IDs are plain positions, so they stay stable only while the order of groups and children
        // does not change between updates.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A reused view already carries its holder in its tag, so findViewById runs only on first
        // inflation.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_expandlist_group_item, null);
            groupHolder.groupName = (TextView) convertView.findViewById(R.id.tv_expandlist_group_name);
            groupHolder.ig_group = (ImageView) convertView.findViewById(R.id.ig_group);
            groupHolder.arrow = (ImageView) convertView.findViewById(R.id.iv_expandlist_group);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // A group whose title contains "QQ" gets the qq_classdetile icon; every other group gets
        // group_left_icon.
        if (mGroup.get(groupPosition).contains("QQ")) {
            groupHolder.ig_group.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qq_classdetile));
        } else {
            groupHolder.ig_group.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group_left_icon));

        }
        // Both branches must set colour and arrow because a reused view may still carry the other
        // state. Expanded groups get orange text and jiantou_xia; collapsed ones get fragment_text
        // and jiantou_shang.
        if (isExpanded) {
            groupHolder.groupName.setTextColor(mContext.getResources().getColor(R.color.orange));
            groupHolder.arrow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.jiantou_xia));
        } else {
            groupHolder.groupName.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
            groupHolder.arrow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.jiantou_shang));

        }

        groupHolder.groupName.setText(mGroup.get(groupPosition));
        return convertView;
    }

    /**
     * Set only through setBuy; VIP_CLASS holds the VIP argument as a string.
     */
    boolean BUY_CLASS = false;
    String VIP_CLASS = "0";

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_expandlist_child_item, null);
            childHolder.childContent = (TextView) convertView
                    .findViewById(R.id.tv_expandlist_child_name);
            childHolder.childSubdec = (TextView) convertView
                    .findViewById(R.id.tv_expandlist_child_time);
            childHolder.tv_progess = (ImageView) convertView
                    .findViewById(R.id.ri_img);
            childHolder.ri_qq = convertView.findViewById(R.id.ri_qq);
            childHolder.tv_time = convertView
                    .findViewById(R.id.tv_time);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The 【录播课】 and 【直播课】 markers are stripped from the shown title only. The item object
        // keeps them, and the code "3" and "4" branches read the unstripped subtitle again.
        String enter = mChild.get(groupPosition).get(childPosition).getSubtitle();
        if (enter.contains("【录播课】")) {
            enter = enter.replace("【录播课】", "");
        }
        if (enter.contains("【直播课】")) {
            enter = enter.replace("【直播课】", "");
        }

        childHolder.childContent.setText(enter);

        // A null subdec is replaced in the item object itself, so the later isEmpty checks and
        // string concatenation see "" instead of null.
        if (mChild.get(groupPosition).get(childPosition).getSubdec() == null) {
            mChild.get(groupPosition).get(childPosition).setSubdec("");
        }
        // Hidden up front because a reused row may still show the QQ badge from a code "5" item.
        // Each branch likewise resets tv_progess to GONE for the same reason.
        childHolder.ri_qq.setVisibility(View.GONE);
        // Each code picks the tv_time label and visibility and the prefix put before subdec. "0"
        // shows 回看 with 录播, "1" hides tv_time and uses 帖子, and "2" shows 等待直播 with 直播.
        if ("0".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {


            childHolder.tv_progess.setVisibility(View.GONE);
            childHolder.tv_time.setText("回看");
            childHolder.tv_time.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec())) {
                childHolder.childSubdec.setText("录播  |  " + mChild.get(groupPosition).get(childPosition).getSubdec());
                childHolder.childSubdec.setVisibility(View.VISIBLE);
            } else {
                childHolder.childSubdec.setText("");
                childHolder.childSubdec.setVisibility(View.VISIBLE);
            }


        } else if ("1".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            childHolder.tv_progess.setVisibility(View.GONE);
            childHolder.tv_time.setText("回看");
            childHolder.tv_time.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec()) == false) {
                childHolder.childSubdec.setText("帖子  |  " + mChild.get(groupPosition).get(childPosition).getSubdec());
                childHolder.childSubdec.setVisibility(View.VISIBLE);
            } else {
                childHolder.childSubdec.setVisibility(View.INVISIBLE);
            }


        } else if ("2".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            childHolder.tv_progess.setVisibility(View.GONE);
            childHolder.tv_time.setText("等待直播");
            childHolder.tv_time.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec()) == false) {
                childHolder.childSubdec.setText("直播  |  " + mChild.get(groupPosition).get(childPosition).getSubdec());
                childHolder.childSubdec.setVisibility(View.VISIBLE);
            } else {
                childHolder.childSubdec.setVisibility(View.INVISIBLE);
            }

        } else if ("3".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            // Code "3" starts with 等待直播 shown; only the time check below can replace it with the
            // tv_progess marker.
            childHolder.tv_progess.setVisibility(View.GONE);
            childHolder.tv_time.setText("等待直播");
            childHolder.tv_time.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec()) == false) {
                String enterString = mChild.get(groupPosition).get(childPosition).getSubtitle();
                enterString = enterString.replace("\n", "");
                // The time text comes from the end of the subtitle, not from subdec, when the
                // subtitle without newlines is longer than 20 characters and contains '-', ':' and
                // '.'. Its last 19 characters are expected to read "MM.dd HH:mm - HH:mm".
                if (enterString.length() > 20) {
                    if (enterString.contains("-") && enterString.contains(":") && enterString.contains(".")) {
                        enterString = enterString.substring(enterString.length() - 19, enterString.length());
                        childHolder.childSubdec.setVisibility(View.VISIBLE);

                        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd HH:mm");
                        SimpleDateFormat formatter_year = new SimpleDateFormat("yyyy");

                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        formatter.format(curDate);
                        String yearString = formatter_year.format(curDate);
                        // With a tail of "MM.dd 19:00 - 20:30", start_time is the current year
                        // plus ".MM.dd 19:00" from characters 0 to 10. end_time is the current
                        // year plus "." and "MM.dd " from characters 0 to 5 plus "20:30" from
                        // characters 14 to 18. Both are parsed with "yyyy.MM.dd HH:mm".
                        String start_time = yearString + "." + enterString.substring(0, 11);
                        String end_time = yearString + "." + enterString.substring(0, 6) + enterString.substring(14, 19);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            Date date1 = sdf.parse(start_time);
                            Date date2 = sdf.parse(end_time);
                            // Only when now lies inside the window, with both ends inclusive, does
                            // the row show the ig_class_detils_bg marker and hide 等待直播. Outside
                            // the window, or on a ParseException, the row keeps the label.
                            if (curDate.getTime() >= date1.getTime()) {
                                if (curDate.getTime() <= date2.getTime()) {
                                    childHolder.tv_progess.setVisibility(View.VISIBLE);
                                    childHolder.tv_progess.setImageResource(R.drawable.ig_class_detils_bg);
                                    childHolder.tv_time.setText("等待直播");
                                    childHolder.tv_time.setVisibility(View.GONE);
                                }

                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // A long subtitle without all three separators hides subdec, but its text
                        // is still set below from the whole stripped subtitle.
                        childHolder.childSubdec.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Subtitles of 20 characters or fewer fall back to subdec for the shown text.
                    enterString = mChild.get(groupPosition).get(childPosition).getSubdec();
                    childHolder.childSubdec.setVisibility(View.VISIBLE);
                }
                childHolder.childSubdec.setText("直播  |  " + enterString);
            } else {
                childHolder.childSubdec.setVisibility(View.INVISIBLE);
            }

        } else if ("4".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            // Code "4" takes the same 19-character tail as code "3" but shows it with the 录播
            // prefix and a 回看 label, and does no time comparison.
            childHolder.tv_progess.setVisibility(View.GONE);
            childHolder.tv_time.setText("回看");
            childHolder.tv_time.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec()) == false) {
                String enterString = mChild.get(groupPosition).get(childPosition).getSubtitle();
                enterString = enterString.replace("\n", "");
                if (enterString.length() > 20) {
                    if (enterString.contains("-") && enterString.contains(":") && enterString.contains(".")) {
                        enterString = enterString.substring(enterString.length() - 19, enterString.length());
                        childHolder.childSubdec.setVisibility(View.VISIBLE);

                    } else {
                        childHolder.childSubdec.setVisibility(View.INVISIBLE);
                    }
                } else {
                    enterString = mChild.get(groupPosition).get(childPosition).getSubdec();
                    childHolder.childSubdec.setVisibility(View.VISIBLE);
                }
                childHolder.childSubdec.setText("录播  |  " + enterString);

            } else {
                childHolder.childSubdec.setVisibility(View.INVISIBLE);

            }

        } else if ("5".equals(mChild.get(groupPosition).get(childPosition).getIs_web_play())) {
            // Code "5" is the only branch that shows the ri_qq badge. Its text is 点击加群 followed by
            // subdec.
            childHolder.tv_progess.setVisibility(View.GONE);
            childHolder.ri_qq.setVisibility(View.VISIBLE);
            childHolder.tv_time.setText("等待直播");
            childHolder.tv_time.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec()) == false) {
                childHolder.childSubdec.setText("点击加群" + mChild.get(groupPosition).get(childPosition).getSubdec());
                childHolder.childSubdec.setVisibility(View.VISIBLE);
            } else {
                childHolder.childSubdec.setVisibility(View.INVISIBLE);
            }

        } else {
            // Any other code, including null, lands here and shows 点击打开视频 plus subdec. When subdec
            // is empty it is removed from the layout rather than made invisible.
            childHolder.tv_progess.setVisibility(View.GONE);
            childHolder.tv_time.setText("回看");
            childHolder.tv_time.setVisibility(View.GONE);

            if (TextUtils.isEmpty(mChild.get(groupPosition).get(childPosition).getSubdec()) == false) {
                childHolder.childSubdec.setText("点击打开视频" + mChild.get(groupPosition).get(childPosition).getSubdec());
                childHolder.childSubdec.setVisibility(View.VISIBLE);
            } else {
                childHolder.childSubdec.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        public TextView groupName;
        public ImageView arrow, ig_group;
    }

    class ChildHolder {
        public TextView childContent;
        public ImageView tv_progess;
        public ImageView ri_qq;
        public TextView childSubdec, tv_time;
    }

    /**
     * Stores the flags and redraws every row. VIP is turned into a string by concatenation, so a
     * null VIP is stored as "null".
     */
    public void setBuy(boolean BUY_CLASS_, String VIP) {
        VIP_CLASS = "" + VIP;
        if (BUY_CLASS_) {
            BUY_CLASS = true;

        } else {
            BUY_CLASS = false;

        }
        notifyDataSetChanged();

    }
}
