/*
 * Binds a list of courses into rows of the class_three_in layout and opens a course detail screen
 * when a row is tapped. setBanners must be called first: it stores the list and sets each course's
 * show flag, and getCount, getItem and getView then read that same list. getView fills in the
 * price, validity, fission label, today marker and up to four teacher slots. It reads shared state
 * from the DataManager singleton: todayDates, teacherAll and the current fragment title. The tap
 * handler copies the course into an Intent, both as one serializable object and as separate
 * extras, along with source-tracking info, while GetAppUrl stands apart and maps a channel key to
 * a store page address.
 */
package com.telnonix.english.cet4.adapter.excellentcourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Courses.MyEvaluate;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no data until setBanners is called; until then getCount returns 0, so the list shows no
 * rows.
 */
public class ExcellentCourseCAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference from the caller, and setBanners changes the show flag on its elements, so
     * the caller's objects carry those changes too.
     */
    private List<MyClass> myclasses;
    public ExcellentCourseCAdapter(Context context) {
        mContext=context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Marks duplicates by description in list order: descriptions A, B, A give show flags 1, 1, 0.
     * The list must not be null, since the loop iterates it directly. Each check scans the
     * descriptions seen so far, so the cost grows with the square of the list length. No
     * notifyDataSetChanged is called here, so callers must trigger a refresh themselves.
     */
    public void setBanners(List<MyClass> myClass) {
        myclasses = myClass;
        // only the first course with a given description is marked as shown
        List<String> list=new ArrayList<String>();
        for(MyClass mc:myclasses){
        	if(list.contains(mc.des)){
        		mc.setShow(0);
        	}else{
        		list.add(mc.des);
        		mc.setShow(1);
        	}
        }
    }
    @Override
    public int getCount() {
        if (myclasses != null) {
            return myclasses.size();
        } else {
            return 0;
        }
    }
    @Override
    public MyClass getItem(int position) {
        // A missing list or an out-of-range position gives null instead of an exception; getView
        // checks for that null and returns the row without binding it.
        if (myclasses != null && position < myclasses.size() && position >= 0) {
            return myclasses.get(position);
        } else {
            return null;
        }
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever items are inserted or removed
        // ahead of it.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        // Rows are inflated once and their child views cached in an ImageHolder stored as the
        // view's tag. Recycled views reuse that holder, so every field must be set on every bind
        // or values from an earlier course show through.
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the layout file
            // are not applied.
            convertView = mInflater.inflate(R.layout.class_three_in, null);
            holder = new ImageHolder();
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ig_youhui= (TextView) convertView.findViewById(R.id.ig_youhui);
            holder.tv_showtitle= (TextView) convertView.findViewById(R.id.tv_showtitle);
            holder.tv_number= (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_org_price= (TextView) convertView.findViewById(R.id.tv_org_price);
            holder.tv_org_type= (TextView) convertView.findViewById(R.id.tv_org_type);
            holder.tv_teacher_lu= (TextView) convertView.findViewById(R.id.tv_teacher_lu);
            holder.tv_teacher_ma= (TextView) convertView.findViewById(R.id.tv_teacher_ma);
            holder.tv_teacher_long= (TextView) convertView.findViewById(R.id.tv_teacher_long);
            holder.tv_teacher_liu= (TextView) convertView.findViewById(R.id.tv_teacher_liu);
            holder.ig_teacher_lu= (ImageView) convertView.findViewById(R.id.ig_teacher_lu);
            holder.ig_teacher_ma= (ImageView) convertView.findViewById(R.id.ig_teacher_ma);
            holder.ig_teacher_long= (ImageView) convertView.findViewById(R.id.ig_teacher_long);
            holder.ig_teacher_liu= (ImageView) convertView.findViewById(R.id.ig_teacher_liu);
            holder.tv_org_xianbao= (TextView) convertView.findViewById(R.id.tv_org_xianbao);
            holder.tv_org_yibao= (TextView) convertView.findViewById(R.id.tv_org_yibao);
            holder.ll__teacher_lu= (LinearLayout) convertView.findViewById(R.id.ll__teacher_lu);
            holder.ll__teacher_ma= (LinearLayout) convertView.findViewById(R.id.ll__teacher_ma);
            holder.ll__teacher_long= (LinearLayout) convertView.findViewById(R.id.ll__teacher_long);
            holder.ll__teacher_liu= (LinearLayout) convertView.findViewById(R.id.ll__teacher_liu);
            holder.ll__teacher_shao= (LinearLayout) convertView.findViewById(R.id.ll__teacher_shao);
            holder.ll__teacher_qu= (LinearLayout) convertView.findViewById(R.id.ll__teacher_qu);
            holder.ll__teacher_yang= (LinearLayout) convertView.findViewById(R.id.ll__teacher_yang);
            holder.ll_class= (RelativeLayout) convertView.findViewById(R.id.ll_class);
            holder.tv_org_danwei= (TextView) convertView.findViewById(R.id.tv_org_danwei);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        final MyClass myClass = getItem(position);
        if(myClass!=null){
            holder.tv_type.setText(myClass.tag);
            holder.tv_title.setText(myClass.title);

            // 裂变课程title带标签显示
            if (myClass.fission_data!=null && !myClass.fission_data.id.equals("0")){
                holder.tv_title.setText("【"+myClass.fission_data.fission_name+"】"+ myClass.title);
            }

            holder.tv_number.setText("有效期至:"+myClass.end_time);
            String start_time = myClass.start_time;
            
            	// Price text is set in up to three passes and the later ones win: plain price,
            	// then the VIP-free text, then the free text. For example, price "0" with
            	// is_free_vip "1" ends as the free text with the unit GONE.
            	holder.tv_org_type.setText(""+myClass.price);
                holder.tv_org_price.setText("¥"+myClass.org_price);
                holder.tv_org_xianbao.setText("限报"+myClass.sales_limit);
		        holder.tv_org_yibao.setText("已报"+myClass.sales);

                // is_free_vip must be non-null. For VIP-free courses the struck-through field
                // shows price, not org_price, and the unit becomes INVISIBLE so it still keeps its
                // space.
                if (myClass.is_free_vip.equals("1")){
                    holder.tv_org_type.setText("VIP免费");
                    holder.tv_org_danwei.setVisibility(View.INVISIBLE);
                    holder.tv_org_price.setText("¥"+myClass.price);
                }else{
                    holder.tv_org_danwei.setVisibility(View.VISIBLE);
                }

		        // Free is matched by exact string, so only "0", "0.00" and "0.01" count; "0.0"
		        // would keep the numeric price.
		        if ("0.01".equals(myClass.price) || "0".equals(myClass.price) || "0.00".equals(myClass.price)){
		        	holder.tv_org_type.setText("免费");
		        	holder.tv_org_danwei.setVisibility(View.GONE);
				}
            
            if(position==1){
            	holder.ig_youhui.setVisibility(View.GONE);
            }else{
            	holder.ig_youhui.setVisibility(View.GONE);;
            }
            
	        // setFlags adds strike-through to the paint's existing flags. It is applied on
	        // every bind, so recycled rows stay struck.
	        holder.tv_org_price.getPaint().setFlags(holder.tv_org_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
	        // Marks the row when any entry of today's list has a class_id equal to this course's
	        // id. Each non-matching entry sets GONE and a match sets VISIBLE and stops, so [other,
	        // match] ends VISIBLE. class_id must be non-null on every entry checked.
	        ArrayList<MyClass> todayDates=DataManager.Instance().todayDates;
		    if(todayDates!=null&&todayDates.size()>0){
		    	for(MyClass mc:todayDates){
		    		if(mc.class_id.equals(myClass.id)){
		    			holder.tv_showtitle.setVisibility(View.VISIBLE);
		    			break;
		    		}else{
		    			holder.tv_showtitle.setVisibility(View.GONE);
		    		}
		    	}
		    }else{
		    	holder.tv_showtitle.setVisibility(View.GONE);
		    }
		    
		    // Collects, in teacherAll order, every teacher whose name is contained in this
		    // course's teachers value; the list is rebuilt on every bind.
		    ArrayList<MyEvaluate> list=new ArrayList<MyEvaluate>();
		    if(DataManager.Instance().teacherAll!=null&&DataManager.Instance().teacherAll.size()>0){
		    	for(MyEvaluate me:DataManager.Instance().teacherAll){
		    		if(myClass.teachers.contains(""+me.name)){
		    			list.add(me);
		    		}
		    	}
		    }
		    // Only the first four matches get a slot. A slot is shown with name and avatar when
		    // its match exists and hidden otherwise, which also hides slots left visible by a
		    // recycled row. Picasso loads the avatars asynchronously.
		    if(list.size()>0){
		    	holder.ll__teacher_lu.setVisibility(View.VISIBLE);
		    	holder.tv_teacher_lu.setText(list.get(0).name);
		    	Picasso.get().load(list.get(0).avatar512).into(holder.ig_teacher_lu);
		    }else{
		    	holder.ll__teacher_lu.setVisibility(View.GONE);
		    }
		    if(list.size()>1){
		    	holder.ll__teacher_ma.setVisibility(View.VISIBLE);
		    	holder.tv_teacher_ma.setText(list.get(1).name);
		    	Picasso.get().load(list.get(1).avatar512).into(holder.ig_teacher_ma);
		    }else{
		    	holder.ll__teacher_ma.setVisibility(View.GONE);
		    }
		    if(list.size()>2){
		    	holder.ll__teacher_long.setVisibility(View.VISIBLE);
		    	holder.tv_teacher_long.setText(list.get(2).name);
		    	Picasso.get().load(list.get(2).avatar512).into(holder.ig_teacher_long);
		    }else{
		    	holder.ll__teacher_long.setVisibility(View.GONE);
		    }
		    if(list.size()>3){
		    	holder.ll__teacher_liu.setVisibility(View.VISIBLE);
		    	holder.tv_teacher_liu.setText(list.get(3).name);
		    	Picasso.get().load(list.get(3).avatar512).into(holder.ig_teacher_liu);
		    }else{
		    	holder.ll__teacher_liu.setVisibility(View.GONE);
		    }

        	// A new listener is set on every bind and captures this bind's position and course, so
        	// a recycled row always opens the course it currently shows.
        	holder.ll_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if(myClass!=null){
                		
                          // An is_outdated value of "0" shows a toast and returns without opening
                          // the detail screen.
                          if ("0".equals(myClass.is_outdated)) {
                            	CustomToast.showToast(mContext, "课程已过期", 1000);
                            	return;
                            }
                    	
                    	Intent in = new Intent(mContext,
								CourseDetailActivity.class);

						// NEW_TASK lets startActivity run from a Context that is not an Activity.
						in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						// The whole course travels as one serializable extra under
						// NEWTYPE_INFO_KEY, added through putExtras just before start; the
						// separate extras below carry the same fields under string keys.
						bundle.putSerializable(
								SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
						// Page code and name come from DataManager's current fragment title, and
						// the position code is "ListView_" plus the row index, for example
						// "ListView_3".
						UserCountInfo user_info = new UserCountInfo();
						user_info.from_page_code = DataManager.Instance().FragmentTitleCode;
						user_info.from_page_name = DataManager.Instance().FragmentTitleName;
						user_info.from_position_code = "ListView_"+position;
						user_info.from_position_name = myClass.title+"";
						in.putExtra(UserCountInfo.TYPE_USER,user_info);

						in.putExtra("from_page_code", "MyPaidClassActivity(我的课程)");
						in.putExtra("from_position_code", "List:"+position);
						in.putExtra("id",myClass.id);
						in.putExtra("title",myClass.title);
						in.putExtra("des",myClass.des);
						in.putExtra("price",myClass.price);
						in.putExtra("org_price",myClass.org_price);
						in.putExtra("object",myClass.object);
						in.putExtra("imgurl",myClass.imgurl);
						in.putExtra("desurl",myClass.desurl);
						in.putExtra("number",myClass.number);
						in.putExtra("type",myClass.type);
						in.putExtra("sales",myClass.sales);
						in.putExtra("like",myClass.like);
						in.putExtra("comment",myClass.comment);
						in.putExtra("is_buy",myClass.is_buy);
						in.putExtra("is_free_vip",myClass.is_free_vip);
						in.putExtra("is_valid",myClass.is_valid);
						in.putExtra("end_time",myClass.end_time);
						in.putExtra("is_web_play",myClass.is_web_play);
						in.putExtra("free_vip_month",myClass.free_vip_month);
						in.putExtra("is_download",myClass.is_download);
						in.putExtra("teachers",myClass.teachers);
						in.putExtra("start_time",myClass.start_time);
                        in.putExtra("fission_data", myClass.fission_data);

						// Every course gets an empty video id and the same fixed video address.
						in.putExtra("videoId", "");
						in.putExtra("videoUrl", "http://video.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

						in.putExtras(bundle);

						mContext.startActivity(in);
                	}
                }
            });
        }
        return convertView;
    }

    /**
     * Returns the store page for a known channel key, compared case-sensitively, or the default
     * page for any other key. channel must not be null, since equals is called on it.
     */
    public String GetAppUrl(Context context, String channel) {
        String defult_url = "http://m.app.mi.com/detail/89160";

        if (channel.equals("qq")) {
            defult_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mikaoshi.myclass";
        } else if (channel.equals("360")) {
            defult_url = "http://m.app.so.com/detail/index?id=2630730";
        } else if (channel.equals("appchina")) {
            defult_url = "http://m.appchina.com/app/com.mikaoshi.myclass";
        } else if (channel.equals("baidu")) {
            defult_url = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if (channel.equals("wanduojia")) {
            defult_url = "http://www.wandoujia.com/apps/com.mikaoshi.myclass";
        } else if (channel.equals("Meizu")) {
            defult_url = "http://app.meizu.com/apps/public/detail?package_name=com.mikaoshi.myclass";
        } else if (channel.equals("huawei")) {
            defult_url = "http://a.vmall.com/app/C10241893";
        } else if (channel.equals("lenovo")) {
            defult_url = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        return defult_url;
    }
    /**
     * Per-row cache of child views, created once per inflated row and kept as that view's tag.
     */
    private class ImageHolder {
        public TextView tv_type,tv_title,tv_number,tv_org_price,ig_youhui,tv_showtitle,tv_org_type,tv_teacher_lu,tv_teacher_ma,tv_teacher_long,tv_teacher_liu
        ,tv_org_xianbao,tv_org_yibao,tv_paidclass,tv_org_danwei;
        public LinearLayout ll_paidclass;
        public RelativeLayout ll_class;
        public ImageView ig_paidclass,ig_teacher_lu,ig_teacher_ma,ig_teacher_long,ig_teacher_liu;
        public LinearLayout ll__teacher_lu,ll__teacher_ma,ll__teacher_long,ll__teacher_liu,ll__teacher_shao,ll__teacher_qu
        ,ll__teacher_yang;
    }
}
