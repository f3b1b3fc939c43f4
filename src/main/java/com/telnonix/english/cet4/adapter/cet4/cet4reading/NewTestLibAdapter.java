/*
 * Builds the rows of a list of reading test packs mixed with promotional banners, all from one
 * list of TitleInfo. getView reuses each row through a cached holder and then branches on the
 * item's type. A "test" row gets labels, a cleaned-up title and a status icon. The icon is chosen
 * from the pack's folder and zip under DataManager.pathRoot, and then from the item's progress and
 * waiting flags. Any other type shows a banner image sized to the screen width. Clicking a test
 * row loads that pack's title data into the DataManager singleton and then opens Test; clicking a
 * banner opens ClassDetailerActivity.
 */
package com.telnonix.english.cet4.adapter.cet4.cet4reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.cet4.reading.Test;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.cet4reading.TLDBRHelper;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.io.File;
import java.util.ArrayList;

public class NewTestLibAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TitleInfo> testList;
    private LayoutInflater mInflater;
    DownloadManager mDownloadManager;
    /**
     * Pixel width used to size the banner image at a 640:360 ratio.
     */
    private int screenWidth;

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated; the
     * test section (detail) and the banner section (ad) share one layout and are shown or hidden
     * per item.
     */
    class ViewHolder {
        public RemoteImageView ri_img;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout ad;
        public TextView tv_type;
        public TextView fengzhi;
        public TextView shichang;
        public TextView title;
        public TextView testprogess;
        public TextView tixing;
    }

    public NewTestLibAdapter(Context context, ArrayList<TitleInfo> testList,
                             DownloadManager downloadManager, int screenWidth) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
        mDownloadManager = downloadManager;
    }

    /**
     * Swaps the backing list by reference without calling notifyDataSetChanged, so refreshing the
     * view is left to the caller.
     */
    public void setBanners(ArrayList<TitleInfo> testList) {
        this.testList = testList;
    }

    @Override
    public int getCount() {
        // testList must be non-null; a null list makes size() throw NullPointerException.
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cet4_reading_testlib_in, null);
            // 实例化布局
            viewHolder = new ViewHolder();
            viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
            viewHolder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            viewHolder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            viewHolder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
            viewHolder.ri_img = (RemoteImageView) convertView.findViewById(R.id.ri_img);

            // 缓存数据
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An out-of-range position returns the recycled view unchanged, which may still show a
        // previous row's content.
        if (position >= testList.size() || position < 0) return convertView;
        final TitleInfo curTitleInfo = testList.get(position);

        // A null type throws here; any value other than "test" is treated as a banner entry.
        if (curTitleInfo.type.equals("test")) {
            viewHolder.detail.setVisibility(View.VISIBLE);
            viewHolder.ad.setVisibility(View.GONE);

            String string;
            // Strips the markers 年, 月, 第, 套 and 星火版 to get a key that names the pack's folder and
            // zip and drives the branching below; e.g. "2016年06月第1套" gives "2016061" (7
            // characters), while "2015年12月" gives "201512" (6 characters).
            string = curTitleInfo.year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
            String tilte = curTitleInfo.year;
            // June 2016 labels become mock new-format papers, and set 0 becomes the official
            // sample, e.g. "2016年06月第0套" to "新题型模拟题第0套" to "官方新题型样卷".
            if (tilte.contains("2016年06月") && string.length() <= 7) {
                tilte = tilte.replace("2016年06月", "新题型模拟题").replace("新题型模拟题第0套", "官方新题型样卷");
            }
            if (tilte.contains("星火版")) {
                // Drops the characters at index 9 and 10 and then the 星火版 marker; the title needs
                // at least 11 characters, or substring throws StringIndexOutOfBoundsException.
                tilte = (tilte.substring(0, 9) + tilte.substring(11)).replace("星火版", "");
            }
            viewHolder.fengzhi.setText("占35%");
            // isTest selects new-format labels and 25 minutes, otherwise old-format past papers at
            // 30 minutes; among 7-character keys, "2016060" (set 0) is labelled the official
            // sample and the rest are labelled mock papers.
            if (curTitleInfo.isTest) {
                viewHolder.tixing.setText("新题型");
                viewHolder.tv_type.setText("优化试题");
                viewHolder.shichang.setText("25分钟");
                if (string.length() == 7) {
                    if (string.equals("2016060")) {
                        viewHolder.tixing.setText("新题型");
                        viewHolder.tv_type.setText("官方样卷");
                    } else {
                        viewHolder.tixing.setText("新题型");
                        viewHolder.tv_type.setText("模拟试题");
                    }
                }
            } else {
                viewHolder.tixing.setText("老题型");
                viewHolder.tv_type.setText("历年真题");
                viewHolder.shichang.setText("30分钟");
            }
            // A 6-character key carries no set number, so " 第一套" is appended; otherwise a space is
            // inserted before 第.
            if (string.length() == 6) {
                tilte = tilte + " 第一套";
            } else {
                tilte = tilte.replace("第", " 第");
            }
            viewHolder.title.setText((position + 1) + "、" + tilte);

            DataManager.Instance();
            String pathRoot = DataManager.pathRoot;
            String curPathRoot = pathRoot + "/"
                    + string;//pack包已解压

            // listFiles returns null when the folder is missing or is not a directory; an empty
            // folder shows the download icon and a non-empty one shows the play icon.
            File dir = new File(curPathRoot);
            File[] files = dir.listFiles();
            if (files != null) {
                if (files.length == 0) {//没有解压
                    viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
                } else {//解压了
                    viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                }
            } else {//没有解压。
                //下载中或是.zip。

                DataManager.Instance();
                String pathRoot2 = DataManager.pathRoot;
                String curPathRoot2 = pathRoot2 + "/"
                        + string + ".zip";
                File file = new File(curPathRoot2);

                // With no folder but a finished zip (progress 100), the background is left as it
                // was; in every other case the download icon is shown.
                if (file.exists() && curTitleInfo.Progress == 100) {
                    //已下完但还没解压、初始的状态。
                } else {
                    viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
                }
            }

            // Progress overrides the disk check: 100 while not downloading shows the play icon
            // with no text, any other value of 0 or more shows the in-progress icon with the
            // number, and a negative value only clears the text.
            if (curTitleInfo.Progress >= 0) {
                if (curTitleInfo.Progress == 100 && !curTitleInfo.isDownloading) {
                    viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                    viewHolder.testprogess.setText("");
                } else {
                    viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                    viewHolder.testprogess.setText((curTitleInfo.Progress) + "");
                }
            } else {
                viewHolder.testprogess.setText("");
            }

            // Waiting is checked last, so its icon wins over every earlier choice.
            if (curTitleInfo.isWaiting) {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_waiting));
            }

            // A new listener is made on each bind, so a recycled row always opens the item now
            // bound to it.
            View.OnClickListener layoutClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View item) {
                    //获取题目信息
                    TLDBRHelper tldbrHelper = new TLDBRHelper(mContext);
                    ArrayList<TitleInfo> titleInfoList = tldbrHelper.getTitleInfo(curTitleInfo.PackName);

                    // The loaded list is placed on the DataManager singleton before the activity
                    // starts, so it is in place when Test opens; the intent itself carries only
                    // the pack name.
                    DataManager.Instance().titleInfoList = titleInfoList;

                    Intent intent = new Intent();
                    intent.setClass(mContext, Test.class);
                    intent.putExtra("packName", curTitleInfo.PackName);
                    mContext.startActivity(intent);
                }
            };

            viewHolder.detail.setOnClickListener(layoutClickListener);
        } else {//广告
            viewHolder.ad.setVisibility(View.VISIBLE);
            viewHolder.detail.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = viewHolder.ri_img.getLayoutParams();
            // Integer arithmetic truncates, e.g. a width of 1080 gives 1080 * 360 / 640 = 607.
            layoutParams.height = screenWidth * 360 / 640;
            layoutParams.width = screenWidth;
            viewHolder.ri_img.setLayoutParams(layoutParams);
            viewHolder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The default image is set first, so a recycled row does not keep the previous banner
            // while the new URL loads or when mc is null.
            viewHolder.ri_img.setImageResource(R.drawable.img_default);
            if (curTitleInfo.mc != null) {
                viewHolder.ri_img.setImageUrl(curTitleInfo.mc.imgurl);
            }

            viewHolder.ri_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (curTitleInfo.mc != null) {
                        Intent intent = new Intent(mContext, ClassDetailerActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle mBundle = new Bundle();
                        // The mc object goes in the bundle under NEWTYPE_INFO_KEY, and its payurl
                        // also goes in separately as "url".
                        mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, curTitleInfo.mc);
                        intent.putExtra("url", curTitleInfo.mc.payurl);
                        intent.putExtras(mBundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 计算当前进度
     *
     * @param lengh
     * @param startPos
     * @return 返回值 0-100
     */
    public int getProgressValue(long lengh, long startPos) {
        int ret = 0;
        // A length of -1 returns 0; otherwise the result is a truncated percentage, e.g. 512 of
        // 2048 gives 25. A length of 0 throws ArithmeticException.
        if (lengh == -1) {
            ret = 0;
        } else {
            ret = (int) (100L * startPos / lengh);
        }
        return ret;
    }

    public String transTime(int allTime) {
        String string;

        // Splits the seconds into minutes and seconds, e.g. 125 gives "2分5秒" and 45 gives "45秒";
        // seconds are not zero-padded.
        int min = (allTime) / 60;
        int sec = allTime % 60;
        if (min > 0) {
            string = min + "分" + sec + "秒";
        } else {
            string = sec + "秒";
        }
        return string;
    }
}
