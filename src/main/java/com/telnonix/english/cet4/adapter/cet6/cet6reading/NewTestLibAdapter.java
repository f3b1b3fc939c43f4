/*
 * Binds a list of TitleInfo entries to a list view, where each row is either a test-paper entry or
 * an advertisement image, depending on the entry's type. Test rows get their labels, duration and
 * numbered title from the entry's year string and isTest flag. Their download icon is chosen from
 * the unpacked folder on disk, the zip file, and the entry's Progress, isDownloading and isWaiting
 * fields. Tapping a test row loads that pack's titles from TLDBRHelper into DataManager before
 * opening Test. Tapping an ad row opens ClassDetailerActivity with the entry's mc object.
 */
package com.telnonix.english.cet4.adapter.cet6.cet6reading;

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
import com.telnonix.english.cet4.activity.cet6.reading.Test;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.cet6reading.TLDBRHelper;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.io.File;
import java.util.ArrayList;

public class NewTestLibAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TitleInfo> testList;
    private LayoutInflater mInflater;
    DownloadManager mDownloadManager;
    private int screenWidth;

    public NewTestLibAdapter(Context context, ArrayList<TitleInfo> banners, DownloadManager downloadManager, int screenWidth) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.testList = banners;
        this.screenWidth = screenWidth;
        this.mDownloadManager = downloadManager;
    }

    /**
     * Replaces the backing list; getCount and getView read the current list on every call.
     */
    public void setBanners(ArrayList<TitleInfo> banners) {
        this.testList = banners;

    }

    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated once per recycled row and cached in a ViewHolder on the row's tag, so
        // later binds skip findViewById.
        ViewHolder viewHolder = null;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.cet6_reading_testlib_in, null);
            viewHolder = new ViewHolder();
            viewHolder.testprogess = (TextView)convertView.findViewById(R.id.tv_progess);
            viewHolder.title = (TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.tixing = (TextView)convertView.findViewById(R.id.tv_tixing);
            viewHolder.shichang = (TextView)convertView.findViewById(R.id.tv_shichang);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            viewHolder.detail = (LinearLayout)convertView.findViewById(R.id.ll_detail);
            viewHolder.ad = (LinearLayout)convertView.findViewById(R.id.ll_ad);
            viewHolder.ri_img = (RemoteImageView) convertView.findViewById(R.id.ri_img);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // An out-of-range position returns the row without binding it, so it keeps whatever a
        // previous bind left on it.
        if (position < testList.size() && position >= 0) {

            final TitleInfo curTitleInfo = testList.get(position);
            if(curTitleInfo.type.equals("test"))
            {
                // Both panels are toggled on every bind, because a recycled row may last have
                // shown the other kind of entry.
                viewHolder.detail.setVisibility(View.VISIBLE);
                viewHolder.ad.setVisibility(View.GONE);

                // Strips the Chinese date, set and edition markers to get a compact key used for
                // the folder name and the label rules. For example, "2016年06月第1套" becomes
                // "2016061" (7 chars), and "2016年06月" becomes "201606" (6 chars).
                String year = curTitleInfo.year.replace("年","").replace("月","").replace("第","").replace("套","").replace("星火版","");

                String tilte = curTitleInfo.year;
                // Only papers from the 2016年06月 batch with a key of at most 7 chars get the
                // mock-paper wording, and set 0 is relabelled as the official sample.
                if(tilte.contains("2016年06月") && year.length() <= 7)
                    tilte = tilte.replace("2016年06月","新题型模拟题").replace("新题型模拟题第0套","官方新题型样卷");

                if(tilte.contains("星火版"))
                {
                    // Removes the two characters at indexes 9 and 10 and then the 星火版 marker; the
                    // title must be at least 11 chars long here.
                    tilte = tilte.substring(0, 9)+tilte.substring(11);
                    tilte = tilte.toString().replace("星火版","");
                }


                // Every test row shows the same fixed share text.
                viewHolder.fengzhi.setText("占35%");

                // New-format entries first get default labels and a 25-minute duration; a 7-char
                // key then refines the type label.
                if(curTitleInfo.isTest)
                {
                    viewHolder.tixing.setText("新题型");
                    viewHolder.tv_type.setText("优化试题");
                    viewHolder.shichang.setText("25分钟");
                    if(year.length() == 7)
                    {
                        // 2016060 代表官方样卷
                        if(year.equals("2016060"))
                        {
                            viewHolder.tixing.setText("新题型");
                            viewHolder.tv_type.setText("官方样卷");
                        }
                        else
                        {
                            viewHolder.tixing.setText("新题型");
                            viewHolder.tv_type.setText("模拟试题");
                        }

                    }

                }
                else
                {
                    // Old-format entries are past papers with a 30-minute duration.
                    viewHolder.tixing.setText("老题型");
                    viewHolder.tv_type.setText("历年真题");
                    viewHolder.shichang.setText("30分钟");

                }
                // A 6-char key has no set number, so the title gets " 第一套" appended. Otherwise a
                // space is put before the existing 第.
                if(year.length() == 6)
                {
                    tilte = tilte+" 第一套";
                }
                else
                {
                    tilte = tilte.replace("第"," 第");
                }

                // Rows are numbered from 1, so position 0 shows "1、" before the title.
                viewHolder.title.setText((position+1)+"、"+tilte);


                DataManager.Instance();
                // The unpacked content lives at pathRoot/key. listFiles returns null when that
                // path is missing or is not a directory, which leads to the zip check below.
                String folderPath = DataManager.pathRoot+"/"+year;
                File folder = new File(folderPath);
                File[] files = folder.listFiles();
                if(files != null)
                {
                    if(files.length == 0)
                    {
                        viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
                    }
                    else
                    {
                        viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                    }
                }
                else
                {
                    DataManager.Instance();
                    String filepath = DataManager.pathRoot+"/"+year+".zip";
                    File zipfile = new File(filepath);
                    // A missing folder shows the download icon unless the zip exists and Progress
                    // is exactly 100.
                    if(!zipfile.exists() || curTitleInfo.Progress != 100)
                    {
                        viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
                    }
                }

                // The icon rules run in order and each later one overrides the earlier ones:
                // folder state, then Progress, then isWaiting. A negative Progress leaves the
                // folder-based icon and clears the percentage text.
                if(curTitleInfo.Progress >= 0)
                {
                    // Progress 100 with no active download means the paper is ready to play. Any
                    // other non-negative value shows the in-progress icon and the number, e.g.
                    // "42".
                    if(curTitleInfo.Progress == 100 && !curTitleInfo.isDownloading)
                    {
                        viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                        viewHolder.testprogess.setText("");
                    }
                    else
                    {
                        viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                        viewHolder.testprogess.setText(""+curTitleInfo.Progress);
                    }}
                else
                {
                    viewHolder.testprogess.setText("");
                }

                if(curTitleInfo.isWaiting){
                    viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_waiting));
                }

                View.OnClickListener l = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The pack's title list is written into the shared DataManager field
                        // before Test is started with the pack name, so the list is in place
                        // first.
                        TLDBRHelper tldbrHelper = new TLDBRHelper(mContext);
                        ArrayList<TitleInfo> tempList = tldbrHelper.getTitleInfo(curTitleInfo.PackName);
                        DataManager.Instance().titleInfoList = tempList;
                        Intent mIntent = new Intent();

                        mIntent.setClass(mContext,Test.class);
                        mIntent.putExtra("packName",curTitleInfo.PackName);
                        mContext.startActivity(mIntent);

                    }
                };

                viewHolder.detail.setOnClickListener(l);
            }
            else
            {
                viewHolder.ad.setVisibility(View.VISIBLE);
                viewHolder.detail.setVisibility(View.GONE);

                // The ad image fills the screen width at a 640:360 ratio. For example, screenWidth
                // 1080 gives a height of 1080*360/640 = 607, with integer division.
                ViewGroup.LayoutParams lp = viewHolder.ri_img.getLayoutParams();
                lp.height = screenWidth*360/640;
                lp.width = screenWidth;
                viewHolder.ri_img.setLayoutParams(lp);
                viewHolder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
                // The default image is set first so a recycled row does not keep the previous ad's
                // picture while the new URL loads or when mc is null.
                viewHolder.ri_img.setImageResource(R.drawable.img_default);
                if(curTitleInfo.mc != null)
                    viewHolder.ri_img.setImageUrl(curTitleInfo.mc.imgurl);
                viewHolder.ri_img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(curTitleInfo.mc != null)
                        {
                            Intent intent = new Intent(mContext, ClassDetailerActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is
                            // not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, curTitleInfo.mc);
                            intent.putExtra("url", curTitleInfo.mc.payurl);
                            intent.putExtras(mBundle);
                            mContext.startActivity(intent);
                        }
                    }
                });

            }
        }
        return convertView;

    }

    class ViewHolder {
        public TextView title;
        public TextView tixing;
        public TextView shichang;
        public TextView fengzhi;
        public TextView testprogess;
        public TextView tv_type;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout ad;
        public RemoteImageView ri_img;
    }

    /**
     * Returns 0 when max is -1 (unknown size). Otherwise returns the truncated percentage: max
     * 2048 and progress 512 give 25. The multiplication is done in long before the cast, so it
     * does not overflow int.
     */
    public int getProgressValue(long max, long progress) {
        int mProgress = 0;
        if (max == -1) {
            return mProgress;
        }
        mProgress = (int) ((progress * 100 / (max)));
        return mProgress;
    }


    /**
     * Formats seconds as minutes and seconds. 125 gives "2分5秒"; anything under 60, e.g. 45, gives
     * "45秒".
     */
    public String transTime(int testTime) {
        int minute = testTime / 60;
        int second = testTime % 60;
        String finalStr = null;
        if (minute > 0) {
            finalStr = String.valueOf(minute) + "分" + second + "秒";
        } else {
            finalStr = String.valueOf(second) + "秒";
        }

        return finalStr;
    }

}
