/*
 * Builds a list that mixes exam-paper rows and advertisement rows from TitleInfo records, showing
 * one of two sub-layouts depending on whether a record's type is "test". Ad rows size a remote
 * image to the screen width and open ClassDetailerActivity with the record's course data. Test
 * rows derive a folder key from the record's year text, then show a cleaned title and
 * question-type labels. They also pick a download, in-progress, waiting or play icon from the
 * files under DataManager's pathRoot and from the Progress, isDownloading and isWaiting fields.
 * Tapping a test row loads its titles from TLDBHelper into the shared DataManager instance and
 * opens Test with the pack name.
 */
package com.telnonix.english.cet4.adapter.kaoyan.zhenti;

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
import com.telnonix.english.cet4.activity.kaoyan.zhenti.Test;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBHelper;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.io.File;
import java.util.ArrayList;

public class NewTestLibAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TitleInfo> testList;
    DownloadManager mDownloadManager;
    private int screenWidth;//屏幕宽度

    public NewTestLibAdapter(Context context, ArrayList<TitleInfo> testList2, DownloadManager downloadManager, int sw) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = testList2;
        screenWidth = sw;
        mDownloadManager = downloadManager;
    }

    /**
     * Only swaps the backing list. The list redraws with it only after notifyDataSetChanged is
     * called.
     */
    public void setBanners(ArrayList<TitleInfo> testList2) {

        testList = testList2;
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.kaoyan_zhenti_testlib_in, null);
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
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int index = position;
        final TitleInfo curTitleInfo;
        // An out-of-range position returns the view untouched, so a recycled view may still show
        // another row's data.
        if (index < testList.size() && index >= 0) {
            curTitleInfo = testList.get(index);
        } else {
            return convertView;
        }
        // type must be non-null here, because equals is called on it.
        if (curTitleInfo.type.equals("test")) {
            viewHolder.detail.setVisibility(View.VISIBLE);
            viewHolder.ad.setVisibility(View.GONE);
        } else {
            viewHolder.ad.setVisibility(View.VISIBLE);
            viewHolder.detail.setVisibility(View.GONE);
            //设置根据屏幕宽度按照比例显示图片
            ViewGroup.LayoutParams params = viewHolder.ri_img.getLayoutParams();
            // Keeps a 640 by 360 aspect ratio: a 1080-pixel screen gives a height of 1080*360/640
            // = 607 after integer division.
            params.height = screenWidth * 360 / 640;
            params.width = screenWidth;
            viewHolder.ri_img.setLayoutParams(params);
            viewHolder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder is set before any URL load, so a recycled row does not keep an
            // earlier ad's image.
            viewHolder.ri_img.setImageResource(R.drawable.img_default);
            if (curTitleInfo.mc != null) {
                viewHolder.ri_img.setImageUrl(curTitleInfo.mc.imgurl);
            }

            viewHolder.ri_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mc is checked again at click time, so tapping a record with no course data
                    // does nothing.
                    if (curTitleInfo.mc != null) {
                        Intent intent = new Intent(mContext, ClassDetailerActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not
                        // an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, curTitleInfo.mc);
                        intent.putExtra("url", curTitleInfo.mc.payurl);
                        intent.putExtras(mBundle);
                        mContext.startActivity(intent);
                    }
                }

            });
            // Ad rows stop here and skip the title, label and download-state logic below.
            return convertView;
        }
        // Strips the year, month, set and edition markers to get a key that selects labels and
        // names the download folder. For example, 2016年06月第0套 becomes 2016060.
        String year = curTitleInfo.year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
        String  tilte = curTitleInfo.year;
        // Renames only keys of seven characters or fewer from the 2016年06月 batch. For example,
        // 2016年06月第0套 first becomes 新题型模拟题第0套 and then 官方新题型样卷.
        if (tilte.contains("2016年06月") && year.length() <= 7) {

            tilte = tilte.replace("2016年06月", "新题型模拟题").replace("新题型模拟题第0套", "官方新题型样卷");
        }
        if (tilte.contains("星火版")) {
            // Drops the two characters at indices 9 and 10 before the edition marker is removed.
            // The title must have at least 11 characters, or substring throws.
            tilte = tilte.substring(0, 9) + tilte.substring(11);
            tilte = tilte.replace("星火版", "");
        }
        viewHolder.fengzhi.setText("占35%");
        if (curTitleInfo.isTest) {
            viewHolder.tixing.setText("新题型");
            viewHolder.tv_type.setText("优化试题");
            viewHolder.shichang.setText("25分钟");

            // A seven-character key carries a set number and refines the labels: 2016060 is the
            // official sample, and any other is a mock paper.
            if (year.length() == 7) {
                if (year.equals("2016060")) {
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
        // A six-character key such as 201506 has no set number, so 第一套 is appended. Otherwise a
        // space is placed before the existing 第.
        if (year.length() == 6) {
            tilte = tilte + " 第一套";
        } else {
            tilte = tilte.replace("第", " 第");
        }
        viewHolder.title.setText((index + 1) + "、" + tilte);

        // listFiles returns null when the path is missing or is not a directory, which sends the
        // check on to the zip file.
        String path = DataManager.Instance().pathRoot + "/" + year;
        File f = new File(path);
        File files[] = f.listFiles();
        if (files != null) {
            if (files.length == 0) {
                // An empty folder counts as not downloaded.
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.download));
            } else {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.play_go));
            }

        } else {

            path = DataManager.Instance().pathRoot + "/" + year + ".zip";
            File f1 = new File(path);
            // A finished zip with Progress 100 leaves the recycled background as it was, and the
            // Progress block below sets it in that case anyway.
            if (f1.exists() && curTitleInfo.Progress == 100) {

            } else {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.download));
            }

        }

        // Runs after the file checks and overrides their icon whenever Progress is not negative. A
        // value of 100 with no active download shows play with no number. Any other value, such as
        // 40, shows the in-progress icon with 40 beside it.
        if (curTitleInfo.Progress >= 0) {
            if (curTitleInfo.Progress == 100 && !curTitleInfo.isDownloading) {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.play_go));
                viewHolder.testprogess.setText("");
            } else {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.download_go));
                viewHolder.testprogess.setText(curTitleInfo.Progress + "");
            }

        } else {
            viewHolder.testprogess.setText("");
        }
        // Checked last, so a waiting record shows the waiting icon whatever the earlier checks
        // chose.
        if (curTitleInfo.isWaiting) {
            viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.drawable.download_waiting));
        }

        View.OnClickListener layoutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取数据库数据
                TLDBHelper Indexdb = new TLDBHelper(mContext);
                // The title list is stored on the shared DataManager instance rather than in the
                // Intent, so it must be loaded before startActivity.
                DataManager.Instance().titleInfoList = Indexdb.getTitleInfo(curTitleInfo.PackName);
                Intent intent = new Intent();
                intent.setClass(mContext, Test.class);
                intent.putExtra("packName", curTitleInfo.PackName);
                mContext.startActivity(intent);
            }

        };
        viewHolder.detail.setOnClickListener(layoutClickListener);
        return convertView;
    }

    class ViewHolder {
        public TextView title, tixing, shichang, tv_type, fengzhi, testprogess;
        public LinearLayout linearLayout;
        public LinearLayout ad;
        public LinearLayout detail;
        public RemoteImageView ri_img;
    }

    /**
     * Gives a truncated percentage: 300 of 1200 gives 25. A tmpSize of -1 means an unknown size
     * and returns 0, so callers must not pass 0.
     */
    public int getProgressValue(long tmpSize, long currentSize) {

        if (tmpSize == (-1)) {
            return 0;
        } else {
            return (int) ((currentSize * 100) / tmpSize);
        }
    }

    /**
     * Splits seconds into minutes and seconds: 125 gives 2分5秒 and 45 gives 45秒.
     */
    public String transTime(int currentSize) {
        String string = "";
        int minute = currentSize / 60;
        int second = currentSize % 60;
        if (minute > 0) {
            string = minute + "分" + second + "秒";
        } else {
            string = second + "秒";
        }
        return string;

    }
}
