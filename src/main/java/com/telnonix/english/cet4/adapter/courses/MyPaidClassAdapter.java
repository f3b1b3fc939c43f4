/*
 * Binds a list of the user's purchased courses to rows that show title, tag, validity end time,
 * price label, enrolment counts and up to four teacher avatars. setBanners must run first: it
 * stores the list and flags the first course of each des value, and getCount, getItem and getView
 * all read that list. getView also reads shared state from DataManager.Instance(): todayDates
 * decides whether a row shows its extra title, and teacherAll is searched for the course's
 * teachers. Tapping a row opens CourseDetailActivity with the course passed both as a serialized
 * object and as separate extras, unless the course counts as outdated.
 */
package com.telnonix.english.cet4.adapter.courses;

import android.content.Context;
import android.content.Intent;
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

public class MyPaidClassAdapter extends BaseAdapter {

    /**
     * Fetches the inflater once from the system service so each getView call can reuse it.
     */
    public MyPaidClassAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Stores the list as given and marks show 1 on the first course having each des and show 0 on
     * each later one. For des values A, B, A the flags come out 1, 1, 0. The contains lookup
     * compares with equals, so equal strings count as duplicates.
     */
    public void setBanners(List<MyClass> banners) {
        myclasses = banners;
        List<String> timelist = new ArrayList<>();
        for (MyClass mc : myclasses) {
            if (timelist.contains(mc.des)) {
                mc.setShow(0);
            } else {
                timelist.add(mc.des);
                mc.setShow(1);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the list shows no rows before setBanners is called.
        int ct = 0;
        if (myclasses != null) {
            ct = myclasses.size();
        }
        return ct;
    }

    @Override
    public MyClass getItem(int position) {
        MyClass myClass;
        // Returns null for a null list or any position outside 0 to size minus 1, and getView then
        // leaves the row as it is.
        if (myclasses != null && position < myclasses.size() && position >= 0) {
            myClass = myclasses.get(position);
        } else {
            myClass = null;
        }
        return myClass;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.class_mypaid_in, null);
            holder = new ImageHolder();
            //取得控件实例
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ig_youhui = (TextView) convertView.findViewById(R.id.ig_youhui);
            holder.tv_showtitle = (TextView) convertView.findViewById(R.id.tv_showtitle);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_org_price = (TextView) convertView.findViewById(R.id.tv_org_price);
            holder.tv_org_type = (TextView) convertView.findViewById(R.id.tv_org_type);
            holder.tv_teacher_lu = (TextView) convertView.findViewById(R.id.tv_teacher_lu);
            holder.tv_teacher_ma = (TextView) convertView.findViewById(R.id.tv_teacher_ma);
            holder.tv_teacher_long = (TextView) convertView.findViewById(R.id.tv_teacher_long);
            holder.tv_teacher_liu = (TextView) convertView.findViewById(R.id.tv_teacher_liu);

            holder.ig_teacher_lu = (ImageView) convertView.findViewById(R.id.ig_teacher_lu);
            holder.ig_teacher_ma = (ImageView) convertView.findViewById(R.id.ig_teacher_ma);
            holder.ig_teacher_long = (ImageView) convertView.findViewById(R.id.ig_teacher_long);
            holder.ig_paidclass = (ImageView) convertView.findViewById(R.id.ig_paidclass);
            holder.tv_paidclass = (TextView) convertView.findViewById(R.id.tv_paidclass);
            holder.ig_teacher_liu = (ImageView) convertView.findViewById(R.id.ig_teacher_liu);
            holder.tv_org_xianbao = (TextView) convertView.findViewById(R.id.tv_org_xianbao);
            holder.tv_org_yibao = (TextView) convertView.findViewById(R.id.tv_org_yibao);
            holder.ll__teacher_lu = (LinearLayout) convertView.findViewById(R.id.ll__teacher_lu);
            holder.ll__teacher_ma = (LinearLayout) convertView.findViewById(R.id.ll__teacher_ma);
            holder.ll__teacher_long = (LinearLayout) convertView.findViewById(R.id.ll__teacher_long);
            holder.ll__teacher_liu = (LinearLayout) convertView.findViewById(R.id.ll__teacher_liu);
            holder.ll__teacher_shao = (LinearLayout) convertView.findViewById(R.id.ll__teacher_shao);
            holder.ll__teacher_qu = (LinearLayout) convertView.findViewById(R.id.ll__teacher_qu);
            holder.ll__teacher_yang = (LinearLayout) convertView.findViewById(R.id.ll__teacher_yang);
            holder.ll_class = (RelativeLayout) convertView.findViewById(R.id.ll_class);
            holder.ll_paidclass = (LinearLayout) convertView.findViewById(R.id.ll_paidclass);

            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        final MyClass myClass = getItem(position);
        if (myClass != null) {
            holder.tv_type.setText(myClass.tag);
            holder.tv_title.setText(myClass.title);
            holder.tv_number.setText("有效期:" + myClass.end_time);
            String start_time = myClass.start_time;
            // Starts with the raw price as the label and an empty second price, and the checks
            // below may overwrite both.
            holder.tv_org_type.setText("" + myClass.price);
            holder.tv_org_price.setText("");
            holder.tv_org_xianbao.setText("限报" + myClass.sales_limit);
            holder.tv_org_yibao.setText("已报" + myClass.sales);
            // is_free_vip is dereferenced here, so it must be non-null. A VIP-free course shows
            // the VIP label and moves the price into the second field.
            if (myClass.is_free_vip.equals("1")) {
                holder.tv_org_type.setText("VIP免费");
                holder.tv_org_price.setText("" + myClass.price);
            }
            // Runs after the VIP check, so it wins. With price "0.00" and is_free_vip "1", the
            // label reads free while the second field still shows "0.00". Only these three exact
            // strings match, so "0.0" keeps the numeric label.
            if ("0.01".equals(myClass.price) || "0".equals(myClass.price) || "0.00".equals(myClass.price)) {
                holder.tv_org_type.setText("免费");
            }
            if (position == 1) {
                holder.ig_youhui.setVisibility(View.GONE);
            } else {
                holder.ig_youhui.setVisibility(View.GONE);
            }
            // When is_outdated equals "0", the paid label and icon are hidden and the outdated
            // background is set. Any other value, including null, restores them and clears the
            // background.
            if ("0".equals(myClass.is_outdated)) {
                holder.tv_paidclass.setVisibility(View.GONE);
                holder.ig_paidclass.setVisibility(View.GONE);
                holder.ll_paidclass.setBackgroundResource(R.drawable.my_outdate_paidclass_icon);
            } else {
                holder.tv_paidclass.setVisibility(View.VISIBLE);
                holder.ig_paidclass.setVisibility(View.VISIBLE);
                holder.ll_paidclass.setBackground(null);
            }
            ArrayList<MyClass> todayDates = DataManager.Instance().todayDates;
            // Shows the extra title when any entry in todayDates has a class_id equal to this
            // course's id. Mismatches met before the match set it GONE, but the break leaves it
            // VISIBLE after a match. A null or empty list hides it.
            if (todayDates != null && todayDates.size() > 0) {
                for (MyClass mc : todayDates) {
                    if (mc.class_id.equals(myClass.id)) {
                        holder.tv_showtitle.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.tv_showtitle.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.tv_showtitle.setVisibility(View.GONE);
            }
            // Collects the teachers from teacherAll whose name, turned into a string, is found by
            // myClass.teachers.contains. The order follows teacherAll, and only the first four are
            // shown.
            List<MyEvaluate> openteachers = new ArrayList<>();
            if (DataManager.Instance().teacherAll != null && DataManager.Instance().teacherAll.size() > 0) {
                for (MyEvaluate m : DataManager.Instance().teacherAll) {
                    if (myClass.teachers.contains("" + m.name)) {
                        openteachers.add(m);
                    }
                }
            }
            // The per-position arrays hold positions 0 to 499. Each of the four slots is shown
            // when openteachers has more entries than its index and hidden otherwise. With two
            // teachers, slots 0 and 1 get names and Picasso-loaded avatars, and slots 2 and 3 are
            // GONE.
            listlu[position] = holder.ll__teacher_lu;
            if (openteachers.size() > 0) {
                listlu[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_lu.setText(openteachers.get(0).name);
                Picasso.get().load(openteachers.get(0).avatar512).into(holder.ig_teacher_lu);
            } else {
                listlu[position].setVisibility(View.GONE);
            }
            listma[position] = holder.ll__teacher_ma;
            if (openteachers.size() > 1) {
                listma[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_ma.setText(openteachers.get(1).name);
                Picasso.get().load(openteachers.get(1).avatar512).into(holder.ig_teacher_ma);

            } else {
                listma[position].setVisibility(View.GONE);
            }
            listlong[position] = holder.ll__teacher_long;
            if (openteachers.size() > 2) {
                listlong[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_long.setText(openteachers.get(2).name);
                Picasso.get().load(openteachers.get(2).avatar512).into(holder.ig_teacher_long);
            } else {
                listlong[position].setVisibility(View.GONE);
            }
            listliu[position] = holder.ll__teacher_liu;
            if (openteachers.size() > 3) {
                listliu[position].setVisibility(View.VISIBLE);
                holder.tv_teacher_liu.setText(openteachers.get(3).name);
                Picasso.get().load(openteachers.get(3).avatar512).into(holder.ig_teacher_liu);
            } else {
                listliu[position].setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row captures the course and
            // position it now shows, not an earlier one.
            holder.ll_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClass != null) {
                        // Same outdated test as the row styling: a tap on such a course only shows
                        // a one-second toast and opens nothing.
                        if ("0".equals(myClass.is_outdated)) {
                            CustomToast.showToast(mContext, "课程已过期", 1000);
                            return;
                        }
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        // Starting an activity from a Context that may not be an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
                        // Records where the tap came from. Position 3 gives "ListView_3" here and
                        // "List:3" in the plain from_position_code extra below.
                        UserCountInfo userCountInfo = new UserCountInfo();
                        userCountInfo.from_page_code = "MyPaidClassActivity";
                        userCountInfo.from_page_name = "我的课程";
                        userCountInfo.from_position_code = "ListView_" + position;
                        userCountInfo.from_position_name = "" + myClass.title;
                        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                        intent.putExtra("from_page_code", "MyPaidClassActivity(我的课程)");
                        intent.putExtra("from_position_code", "List:" + position);

                        intent.putExtra("id", myClass.id);
                        intent.putExtra("title", myClass.title);
                        intent.putExtra("des", myClass.des);
                        intent.putExtra("price", myClass.price);
                        intent.putExtra("org_price", myClass.org_price);
                        intent.putExtra("object", myClass.object);
                        intent.putExtra("imgurl", myClass.imgurl);
                        intent.putExtra("desurl", myClass.desurl);
                        intent.putExtra("number", myClass.number);
                        intent.putExtra("type", myClass.type);
                        intent.putExtra("sales", myClass.sales);

                        intent.putExtra("like", myClass.like);
                        intent.putExtra("comment", myClass.comment);
                        intent.putExtra("is_buy", myClass.is_buy);
                        intent.putExtra("is_free_vip", myClass.is_free_vip);
                        intent.putExtra("is_valid", myClass.is_valid);
                        intent.putExtra("end_time", myClass.end_time);
                        intent.putExtra("is_web_play", myClass.is_web_play);
                        intent.putExtra("free_vip_month", myClass.free_vip_month);
                        intent.putExtra("is_download", myClass.is_download);
                        intent.putExtra("teachers", myClass.teachers);
                        intent.putExtra("start_time", myClass.start_time);
                        intent.putExtra("videoId", "mypaid");
                        intent.putExtra("videoUrl", "http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                        // Merges the bundle holding the serialized course into the extras already
                        // set, so the receiving activity can read either form.
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Set only by setBanners and held as given, so changes the caller makes to the list show
     * through this field.
     */
    private List<MyClass> myclasses;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Each array maps a list position to that row's teacher slot layout. It is written on every
     * bind, so after recycling, several positions can point to the same layout.
     */
    LinearLayout[] listlu = new LinearLayout[500];
    LinearLayout[] listma = new LinearLayout[500];
    LinearLayout[] listlong = new LinearLayout[500];
    LinearLayout[] listliu = new LinearLayout[500];

    /**
     * Caches the looked-up child views of one inflated row and is stored as that row's tag.
     */
    private class ImageHolder {
        public TextView tv_title;
        public TextView tv_type;
        public TextView ig_youhui;
        public TextView tv_showtitle;
        public TextView tv_number;
        public TextView tv_org_price;
        public TextView tv_org_type;
        public TextView tv_org_xianbao;
        public TextView tv_org_yibao;
        public TextView tv_teacher_lu;
        public TextView tv_teacher_ma;
        public TextView tv_teacher_long;
        public ImageView ig_teacher_lu;
        public ImageView ig_teacher_ma;
        public ImageView ig_teacher_long;
        public ImageView ig_paidclass;
        public TextView tv_paidclass;
        public TextView tv_teacher_liu;
        public ImageView ig_teacher_liu;
        public LinearLayout ll__teacher_lu;
        public LinearLayout ll__teacher_ma;
        public LinearLayout ll__teacher_long;
        public LinearLayout ll__teacher_liu;
        public LinearLayout ll__teacher_shao;
        public LinearLayout ll__teacher_qu;
        public LinearLayout ll__teacher_yang;
        public RelativeLayout ll_class;
        public LinearLayout ll_paidclass;
    }

    /**
     * Maps a store key to a download page URL, matching keys case-sensitively, so the one
     * capitalized key must be passed exactly as written. Any unknown key returns the default URL
     * set first. name is dereferenced, so it must be non-null, and the Context parameter is not
     * read.
     */
    public String GetAppUrl(Context mContext, String name) {
        String url = "http://m.app.mi.com/detail/89160";
        if (name.equals("qq")) {
            url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mikaoshi.myclass";
        } else if (name.equals("360")) {
            url = "http://m.app.so.com/detail/index?id=2630730";
        } else if (name.equals("appchina")) {
            url = "http://m.appchina.com/app/com.mikaoshi.myclass";
        } else if (name.equals("baidu")) {
            url = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if (name.equals("wanduojia")) {
            url = "http://www.wandoujia.com/apps/com.mikaoshi.myclass";
        } else if (name.equals("Meizu")) {
            url = "http://app.meizu.com/apps/public/detail?package_name=com.mikaoshi.myclass";
        } else if (name.equals("huawei")) {
            url = "http://a.vmall.com/app/C10241893";
        } else if (name.equals("lenovo")) {
            url = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        return url;
    }
}
