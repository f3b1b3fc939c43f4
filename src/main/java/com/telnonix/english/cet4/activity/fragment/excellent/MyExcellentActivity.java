/*
 * Hosts a course screen for one exam category, taken from the "type" intent extra with "cet4" as
 * the default. It sorts DataManager's myClassList into four shared lists and shows them as four
 * ViewPager tabs under a banner carousel. Order in onCreate matters: getTypeClassDate must refill
 * the lists before the tab fragments create their views, because each fragment reads its list once
 * in setView. The fragment list and the title array run in parallel, and getView finally sets the
 * header text from the same extra.
 */
package com.telnonix.english.cet4.activity.fragment.excellent;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.adapter.other.BannerAdapter;
import com.telnonix.english.cet4.adapter.usercenter.MyFragemntAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.DensityUtil;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.ViewFlow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyExcellentActivity extends AppCompatActivity {
    private BannerAdapter bannerAdapter;
    private ViewFlow viewFlow;
    FrameLayout framelayout;
    TabLayout tabLayout;
    ViewPager viewPager;
    Button btn_title_left;
    Button btn_title;
    Button btn_title_right;
    MyFragemntAdapter adapter;
    List<Fragment> list = new ArrayList<>();
    /**
     * Tab labels, matched by index to the fragments added to list in onCreate: 0 all courses, 1
     * public, 2 full-course, 3 member. A new tab needs an entry in both, at the same position.
     */
    String[] title = {"全部课程", "公开课", "全程班", "会员课"};
    /**
     * Banner width in pixels. onCreate sets it to the display width minus 30dp of margin.
     */
    int screenWidth = 0;
    /**
     * This default is overwritten in onCreate by the intent extra, unless the extra is null.
     */
    String type = "cet4";
    /**
     * Closes this activity outright rather than going through back-stack handling.
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_excellent);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        String extraType = getIntent().getStringExtra("type");
        if (extraType != null) {
            type = extraType;
        }
        // Runs before any fragment exists, so each tab sees the filtered lists when its view is
        // inflated.
        getTypeClassDate();
        tabLayout = (TabLayout)findViewById(R.id.tab_layout_excellent);
        viewPager = (ViewPager)findViewById(R.id.viewpager_excellent);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        //返回事件
        btn_title_left.setOnClickListener(backOnClickListener);
        // Turns the right title button into a share button. A ParseException thrown by the dialog
        // helper is printed, and the tap does nothing more.
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享数据
                try {
                    DialogThridUtils.showAppPageWindowDialog(MyExcellentActivity.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
       // Tints the tab indicator before the tabs are bound to the pager.
       filletTabLayout(tabLayout);
        list.add(new ExcellentCellFragment());
        list.add(new ExcellentOpenFragment());
        list.add(new ExcellentSysFragment());
        list.add(new ExcellentMemberFragment());
        adapter = new MyFragemntAdapter(getSupportFragmentManager(), list, title);
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page, using the titles passed to MyFragemntAdapter, and
        // keeps tab taps and swipes in sync.
        tabLayout.setupWithViewPager(viewPager);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Example: a display 1080px wide at density 3 gives 1080 − 90 = 990px.
        screenWidth = metric.widthPixels - DensityUtil.dp2px(this, 30);
        bannerAdapter = new BannerAdapter(this);
        ArrayList<Banner> banners = new ArrayList<>();
        // The banner list is copied into a fresh list, so a null source gives an empty carousel
        // instead of an exception.
        if (DataManager.Instance().myBannerClassList != null) {
            banners.addAll(DataManager.Instance().myBannerClassList);
        }
        bannerAdapter.setBanners(banners);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        ViewGroup.LayoutParams vp = framelayout.getLayoutParams();
        // Keeps a 640:360 aspect ratio. With the 990px width above, 990 * 360 / 640 gives 556
        // after integer division.
        vp.height = screenWidth * 360 / 640;
        vp.width = screenWidth;
        framelayout.setLayoutParams(vp);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        viewFlow.setmSideBuffer(banners == null ? 0 : banners.size());
        final TextView indicLable = (TextView) findViewById(R.id.tv_indic_lable);
        viewFlow.setSelection(0);
        // Auto-scrolling runs only with two or more banners; zero or one banner stays still.
        if (banners == null || banners.size() <= 1) {
            viewFlow.stopAutoFlowTimer();
        } else {
            viewFlow.startAutoFlowTimer();
        }
        viewFlow.setAdapter(bannerAdapter);
        // The switch and item-click listeners have empty bodies, so switching or tapping a banner
        // does nothing on this screen.
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {

            }
        });

        viewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

        });
        // Called last because it writes to btn_title, which is looked up above.
        getView();
    }
    /**
     * Clears and refills the four shared lists in DataManager from myClassList. The lists are not
     * created here, so they must already exist. Each category check is a separate if, so a course
     * whose class_type contains several labels lands in several lists. Example with type "cet4": a
     * course of type "cet4" and class_type "公开课" goes into myclasses and freeclasses only.
     */
    private void getTypeClassDate() {
        DataManager.Instance().myclasses.clear();
        DataManager.Instance().systemclasses.clear();
        DataManager.Instance().freeclasses.clear();
        DataManager.Instance().vipmclasses.clear();
        //获取全部课程
        Toast.makeText(this, "全部课程的数量：" + DataManager.Instance().myClassList.size(), Toast.LENGTH_LONG).show();
        for (int i = 0; i < DataManager.Instance().myClassList.size(); i++) {
            MyClass mClass = DataManager.Instance().myClassList.get(i);
            // Matching is by substring, so a course whose type merely contains the extra is
            // included. A missing extra leaves the default type in place.
            if (mClass.type.contains(type)) {
                DataManager.Instance().myclasses.add(mClass);
            }
            if (mClass.class_type.contains("全程班")) {
                if (mClass.type.contains(type)) {
                    DataManager.Instance().systemclasses.add(mClass);
                }
            }
            if (mClass.class_type.contains("公开课")) {
                if (mClass.type.contains(type)) {
                    DataManager.Instance().freeclasses.add(mClass);
                }
            }
            if (mClass.class_type.contains("会员课")) {
                if (mClass.type.contains(type)) {
                    DataManager.Instance().vipmclasses.add(mClass);
                }
            }
        }
    }
    /**
     * Maps the five known extras to header text; a missing or unknown extra leaves the title the
     * layout gives it. The method also reassigns type from the extra, so afterwards the field
     * holds null when no extra was passed.
     */
    public void getView() {
        type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("cet4")) {
                btn_title.setText("英语四级");
            } else if (type.equals("cet6")) {
                btn_title.setText("英语六级");
            } else if (type.equals("kaoyan")) {
                btn_title.setText("24考研");
            } else if (type.equals("ncre")) {
                btn_title.setText("计算机等级考试");
            } else if (type.equals("abroad")) {
                btn_title.setText("出国留学");
            }
        }
    }
    // Sets the tab indicator color through the private tab strip via reflection
    private void filletTabLayout(TabLayout tab) {
        try {
            // Depends on the private mTabStrip field and its setSelectedIndicatorColor method. If
            // either is missing, the exception is caught and printed, and the tab keeps its
            // default indicator color.
            Field mTabStrip = TabLayout.class.getDeclaredField("mTabStrip");
            mTabStrip.setAccessible(true);
            Object tabStrip = mTabStrip.get(tab);
            Method method = tabStrip.getClass().getDeclaredMethod("setSelectedIndicatorColor", int.class);
            method.setAccessible(true);
            method.invoke(tabStrip, Color.parseColor("#FF8000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
