/*
 * Shows a course's chapters as a list in which each row has a 1-based numbered title, a tappable
 * header and a nested lesson list. For each chapter the nested list gets a new
 * ClassOldDetailSubAdapter built from that chapter's classContentList and the adapter's current
 * isbuy and is_free_vip flags. Tapping the header hides or shows that nested list and swaps the
 * arrow icon. The setters only replace references, so new data or flags appear when rows are bound
 * again, for example after notifyDataSetChanged.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.widget.ListViewForScrollView;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.ArrayList;

public class ClassOldDetailAdapter extends BaseAdapter {

  private Context mContext;
  private LayoutInflater mInflater;

  /**
   * 课程章节数据
   */

  public ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();
/**
 * Points only at the sub-adapter made by the most recent getView call; each row's own adapter
 * lives in its nested list.
 */
public ClassOldDetailSubAdapter testAdapterA;
private String isbuy;
private String is_free_vip;

  public ClassOldDetailAdapter(Context context,ArrayList<ClassDetail> list,String isbuy,String is_free_vip) {
    super();
    mContext = context;
    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.listClassDetail = list;
    this.isbuy=isbuy;
    this.is_free_vip=is_free_vip;
  }

  /**
   * 设置课程章节数据
   * 
   * @param list
   */
  public void setBanners(ArrayList<ClassDetail> list) {
    // Keeps the caller's list reference without copying; getCount and getView read it on the next
    // bind.
    listClassDetail = list;
  }
  public void setIsBuy(String isbuy) {
    this.isbuy = isbuy;
  }
  public void setIsFreeVIP(String is_free_vip) {
    this.is_free_vip = is_free_vip;
  }

  @Override
  public int getCount() {
    return listClassDetail.size();
  }
  @Override
  public Object getItem(int position) {
    return listClassDetail.get(position);
  }
  @Override
  public long getItemId(int position) {
    return position;
  }
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    // View-holder pattern: a new row inflates and caches its child views in the tag, and a
    // recycled row reuses them without another findViewById.
    ViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.class_detail_in, null);
      viewHolder = new ViewHolder();
      viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
      viewHolder.test_list = (ListViewForScrollView) convertView.findViewById(R.id.test_list);
      viewHolder.ri_img = (RemoteImageView) convertView.findViewById(R.id.ri_img);
      viewHolder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    final ClassDetail curTitleInfo = listClassDetail.get(position);
    // Numbering is position + 1, so position 0 with title "Unit" shows "1、Unit".
    viewHolder.tv_title.setText((position+1)+"、"+curTitleInfo.title);
    // A fresh sub-adapter on every bind stops a recycled row from showing the previous chapter's
    // lessons, and it carries the flags current at bind time.
    testAdapterA = new ClassOldDetailSubAdapter(mContext,this.isbuy,is_free_vip);
    testAdapterA.setBanners(listClassDetail.get(position).classContentList);
    viewHolder.test_list.setAdapter(testAdapterA);
    final ViewHolder holder=viewHolder;
    // The listener is installed again on every bind and uses the final holder, so it toggles the
    // nested list of this row view only; the expanded state lives on the views, not in
    // listClassDetail.
    viewHolder.ll_title.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(holder.test_list.getVisibility()==View.VISIBLE){
          holder.test_list.setVisibility(View.GONE);
          holder.ri_img.setImageResource(R.drawable.ico_expand_open);
        }else{
          holder.test_list.setVisibility(View.VISIBLE);
          holder.ri_img.setImageResource(R.drawable.ico_expand_close);
        }
      }
    });
    return convertView;
  }

  class ViewHolder {
    public TextView tv_title;
    public LinearLayout ll_title;
    public RemoteImageView ri_img;
    public ListViewForScrollView test_list;
  }

  /**
   * 返回当前大小占总大小的百分比，总大小为-1时返回0
   */
  public int getProgressValue(long bottomSize, long topSize) {
    // The multiply happens in long before the int cast: topSize 50, bottomSize 200 gives 5000 /
    // 200 = 25.
    return bottomSize == -1 ? 0 : (((int) (topSize * 100 / bottomSize)));
  }

  /**
   * 把秒数转换为“分秒”形式的文字
   */
  public String transTime(int timeInSecond) {
    // Example: 125 seconds gives minutes 2 and seconds 5, so "2分5秒"; 45 seconds gives minutes 0,
    // so only "45秒".
    int minutes = timeInSecond / 60;
    int seconds = timeInSecond % 60;
    String s;
    if (minutes > 0) {
      s = minutes + "分" + seconds + "秒";
    } else {
      s = seconds + "秒";
    }
    return s;
  }

}
