/*
 * Drives a list of CET-6 reading papers in which each row is either a test entry with a
 * collapsible panel of sections or a course advertisement image. getView fills each recycled row
 * from a TitleInfo and keeps expand state per position in parallel arrays, so that only the last
 * tapped title stays expanded. Tapping a title loads that paper's TitleInfo list from
 * TLDBRCet6Helper into the shared DataManager singleton, records page statistics and redraws the
 * list. The section links read entries 0 or 1 of that shared list, fetch answers, texts or
 * exercises into DataManager, and then start the matching detail activity, which reads its data
 * from the singleton rather than from the Intent.
 */
package com.telnonix.english.cet4.adapter.other.cet6;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FillINBlankDetail;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.ParaMatchDetail;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.ReadingQuestionDetail;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.cet6.TLDBRCet6Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class NewTestLibRAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<TitleInfo> testList;
    private Context mContext;
    private int screenWidth;
    /**
     * Position of the last tapped title; -1 means no title has been tapped yet, which is the first
     * case of the toggle in the title click handler.
     */
    private int lastindex = -1;
    /**
     * Kept from the constructor; nothing in this class reads it.
     */
    DownloadManager mDownloadManager;
    /**
     * Scratch value rewritten on every test row in getView: the paper name with its CJK unit
     * characters stripped, so its length tells which title rule applies.
     */
    private String year;
    /**
     * Per-row state lives in arrays that start with 100 slots and grow as needed, indexed by list
     * position. Only one row is expanded at a time.
     */
    public TextView[] titlelist = new TextView[100];
    /**
     * Panel views last bound to each position. They are rewritten on every getView, so each slot
     * points at whichever recycled row showed that position most recently.
     */
    public LinearLayout[] oldlinearlayout = new LinearLayout[100];
    /**
     * Expanded flag per position. Every slot must hold a non-null Boolean because getView compares
     * it with true, which unboxes it.
     */
    public Boolean oldshow[] = new Boolean[100];
    /**
     * Whether the row at lastindex is currently expanded. This lets a second tap on the same title
     * collapse it and a third tap reopen it.
     */
    private Boolean isexpand = false;

    /**
     * Publishes the list to DataManager.titleInfoList straight away, so the shared list is never
     * left unset before the first title tap replaces it.
     */
    public NewTestLibRAdapter(Context context, ArrayList<TitleInfo> list, DownloadManager downloadmanager, int screenwidth) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = list;
        screenWidth = screenwidth;
        mDownloadManager = downloadmanager;
        // The Boolean array starts as all nulls. Setting the first 100 slots to false keeps the
        // unboxing in getView from failing on rows never tapped.
        for (int im = 0; im < 100; im++) {
            oldshow[im] = false;
        }
        DataManager.Instance().titleInfoList = testList;
    }

    /**
     * Only swaps the backing list; it does not call notifyDataSetChanged or resize the state
     * arrays, so the caller must refresh the list.
     */
    public void setBanners(ArrayList<TitleInfo> list) {
        testList = list;
    }

    @Override
    public int getCount() {

        return testList.size();
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public View getView(final int index, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.testlib_in_cet6r, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
            holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
            holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
            holder.ll_new_tiku = convertView.findViewById(R.id.ll_new_tiku);
            holder.ll_title = convertView.findViewById(R.id.ll_title);
            holder.tv_text12 = convertView.findViewById(R.id.tv_text12);
            holder.tv_text34 = convertView.findViewById(R.id.tv_text34);
            holder.tv_text811 = convertView.findViewById(R.id.tv_text811);
            holder.tv_text1618 = convertView.findViewById(R.id.tv_text1618);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Grows the state arrays before any indexed write. For example, index 100 with 150 items
        // grows every array to 150 slots; index 120 with a list of 110 grows them to 121.
        if (index >= oldshow.length) {
            growSlots(Math.max(index + 1, testList.size()));
        }
        oldlinearlayout[index] = holder.ll_new_tiku;
        titlelist[index] = holder.title;
        // Expanded rows show the panel and an orange, bold, 15sp title. All other rows hide the
        // panel and use a 13sp normal title, because a recycled view may still carry the other
        // style.
        if (oldshow[index] == true) {
            oldlinearlayout[index].setVisibility(View.VISIBLE);
            titlelist[index].setTextColor(mContext.getResources().getColor(R.color.orange));
            titlelist[index].setTextSize(15);
            titlelist[index].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            oldlinearlayout[index].setVisibility(View.GONE);
            titlelist[index].setTextColor(mContext.getResources().getColor(R.color.fragment_text));
            titlelist[index].setTextSize(13);
            titlelist[index].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Stops after styling if the position lies outside the current list, for example after
        // setBanners swapped in a shorter list.
        if (index >= testList.size() || index < 0)
            return convertView;
        final TitleInfo curTitleInfo = testList.get(index);
        // Any type other than "test" falls through to the advertisement branch.
        if (curTitleInfo.type.equals("test")) {
            holder.detail.setVisibility(View.VISIBLE);
            holder.ad.setVisibility(View.GONE);
            // Strips the unit characters and the edition marker, so that "2016年06月第1套" becomes
            // "2016061" (7 characters) and "2016年06月" becomes "201606" (6 characters).
            year = curTitleInfo.year.replace("年", "");
            year = year.replace("月", "");
            year = year.replace("第", "");
            year = year.replace("套", "");
            year = year.replace("星火版", "");
            String title = curTitleInfo.year;
            // Only the 2016-06 papers, with at most one set digit, get a mock-paper label. Set 0
            // ("2016060") is relabelled again by the second replace as the official sample paper.
            if (title.contains("2016年06月") && year.length() <= 7) {
                title = title.replace("2016年06月", "新题型模拟题").replace("新题型模拟题第0套", "官方新题型样卷");
            }

            // Cuts out the three characters at indexes 9 to 11 by position, then removes any
            // remaining occurrence of the marker.
            if(title.contains("星火版")){//去掉标题中的“星火版”字样
                title = title.substring(0, 9)+title.substring(12);
                title = title.replace("星火版", "");
            }


            holder.fengzhi.setText("占35%");
            // isTest rows get the new format with 25 minutes; the rest are past papers with 30
            // minutes. Inside the new format, a 7-character code picks "官方样卷" for set 0 and "模拟试题"
            // for any other set.
            if (curTitleInfo.isTest) {
                holder.tixing.setText("新题型");
                holder.tv_type.setText("优化试题");
                holder.shichang.setText("25分钟");
                if(year.length() == 7){
                    if(year.equals("2016060")){
                        holder.tixing.setText("新题型");
                        holder.tv_type.setText("官方样卷");
                    }else{
                        holder.tixing.setText("新题型");
                        holder.tv_type.setText("模拟试题");
                    }
                }
            } else {
                holder.tixing.setText("老题型");
                holder.tv_type.setText("历年真题");
                holder.shichang.setText("30分钟");
            }
            // A 6-character code means the name carried no set number, so the row is shown as set
            // 1.
            if(year.length() == 6){
                title = title+" 第1套";
            }
            // Turns a bracketed set suffix into a dash form and swaps the word for exam papers to
            // the word for reading.
            title = title.replace("(第","-第").replace(")","");
            title = title.replace("真题","阅读");
            holder.title.setText(title);
            // The only place rows become expanded. It first replaces DataManager.titleInfoList
            // with this paper's entries, which the section links below then read by index.
            holder.ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TLDBRCet6Helper helper = new TLDBRCet6Helper(mContext);
                    ArrayList<TitleInfo> titleInfo = helper.getTitleInfo(curTitleInfo.PackName);
                    DataManager.Instance().titleInfoList = titleInfo;

                    // Page statistics: the list position, the paper code stripped the same way as
                    // the row's year, and the pack name.
                    DataManager.Instance().PageStats_index = "" + index;
                    String packName = curTitleInfo.year;
                    packName = packName.replace("年", "");
                    packName = packName.replace("月", "");
                    packName = packName.replace("第", "");
                    packName = packName.replace("套", "");
                    packName = packName.replace("星火版", "");
                    DataManager.Instance().PageStats_year = ""+packName;
                    DataManager.Instance().PageStats_title = "" + curTitleInfo.PackName;
                    // Clears every flag first, so at most one row is expanded afterwards.
                    Arrays.fill(oldshow, false);

                    // The toggle works like this: a first tap ever expands the row, a repeat tap
                    // flips isexpand, and a tap on a different row expands that row. For example,
                    // tapping 3, then 3, then 5 leaves 3 collapsed and 5 expanded.
                    if (lastindex == -1) {
                        oldshow[index] = true;
                        isexpand = true;
                    } else if (lastindex == index && isexpand) {
                        oldshow[index] = false;
                        isexpand = false;
                    } else if (lastindex == index && !isexpand) {
                        oldshow[index] = true;
                        isexpand = true;
                    } else if (lastindex != index) {
                        oldshow[index] = true;
                        isexpand = true;
                        oldshow[lastindex] = false;
                    }
                    lastindex = index;
                    // Redraws the visible rows so getView applies the new flags.
                    notifyDataSetChanged();
                }
            });
            // Opens the first reading passage, position 0. It uses entry 0 of the list loaded by
            // the title tap and puts its answers, texts and explanations into DataManager before
            // the activity starts.
            holder.tv_text12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs at least one entry in the shared list. That list is the one the last
                    // title tap loaded, or the adapter's own list if no title has been tapped.
                    TitleInfo infoO = DataManager.Instance().titleInfoList.get(0);
                    int titleNum = infoO.TitleNum;
                    TLDBRCet6Helper helper = new TLDBRCet6Helper(mContext);
                    DataManager.Instance().anwserList = helper.getAnswers(titleNum);
                    DataManager.Instance().textList = helper.geTexts(titleNum);
                    DataManager.Instance().rExplains = helper.getExplains(titleNum);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ReadingQuestionDetail.class);
                    int position = 0;
                    intent.putExtra("position", position);
                    intent.putExtra("year", curTitleInfo.year);
                    String rtitle = infoO.PackName + "-第" + infoO.PartType + "篇";
                    intent.putExtra("title", rtitle);
                    DataManager.Instance().PageStats_title = curTitleInfo.PackName;
                    DataManager.Instance().PageStats_index = "" + index;
                    DataManager.Instance().PageStats_Number_text = infoO.PackName + "-第" + infoO.PartType + "篇";
                    mContext.startActivity(intent);
                }
            });
            // Same flow as the first passage, but with entry 1 and position 1, and the title is
            // the pack name alone.
            holder.tv_text34.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TitleInfo info34 = DataManager.Instance().titleInfoList.get(1);
                    int titleNum = info34.TitleNum;

                    TLDBRCet6Helper helper = new TLDBRCet6Helper(mContext);
                    DataManager.Instance().anwserList = helper.getAnswers(titleNum);
                    DataManager.Instance().textList = helper.geTexts(titleNum);
                    DataManager.Instance().rExplains = helper.getExplains(titleNum);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ReadingQuestionDetail.class);
                    int position = 1;
                    intent.putExtra("position", position);
                    intent.putExtra("year", curTitleInfo.year);
                    String rtitle = info34.PackName;
                    intent.putExtra("title", rtitle);
                    DataManager.Instance().PageStats_title = curTitleInfo.PackName;
                    DataManager.Instance().PageStats_index = "" + index;
                    DataManager.Instance().PageStats_Number_text = info34.PackName + "";
                    mContext.startActivity(intent);
                }
            });
            // Opens blank filling for the paper named by entry 1, turning its pack name into a
            // numeric year code for the database query.
            holder.tv_text811.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TitleInfo info811 = DataManager.Instance().titleInfoList.get(1);
                    String packname = info811.PackName;
                    TLDBRCet6Helper helper = new TLDBRCet6Helper(mContext);
                    // Worked example: "六级真题2017年6月第一套" becomes "20176一" after the strip steps,
                    // "2017601" after the numeral swap, and "20170601" after "76" is replaced,
                    // which pads the single-digit month.
                    String year = packname;
                    year = year.replace("六级真题", "");
                    year = year.replace("年", "");
                    year = year.replace("月", "");
                    year = year.replace("第", "");
                    year = year.replace("套", "");
                    year = year.replace("(", "");
                    year = year.replace(")", "");
                    year = year.replace("一", "01");
                    year = year.replace("二", "02");
                    year = year.replace("三", "03");
                    year = year.replace("66", "606");
                    year = year.replace("76", "706");
                    // The exercise is stored in DataManager before the activity starts; the Intent
                    // carries only the year code and the title.
                    DataManager.Instance().rfillInBlank = helper.getfllinblank(year);
                    Intent intent = new Intent();
                    intent.setClass(mContext, FillINBlankDetail.class);
                    intent.putExtra("year", year);
                    intent.putExtra("title", info811.PackName + "选词填空");
                    DataManager.Instance().PageStats_title = info811.PackName + "选词填空";
                    DataManager.Instance().PageStats_index = "" + index;
                    DataManager.Instance().PageStats_Number_text = info811.PackName + "";
                    mContext.startActivity(intent);
                }
            });
            // Same year-code conversion as blank filling, but it loads the paragraph-matching
            // exercise and opens its own detail activity.
            holder.tv_text1618.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TitleInfo info1618 = DataManager.Instance().titleInfoList.get(1);
                    String packname = info1618.PackName;
                    TLDBRCet6Helper helper = new TLDBRCet6Helper(mContext);
                    String year = packname;
                    year = year.replace("六级真题", "");
                    year = year.replace("年", "");
                    year = year.replace("月", "");
                    year = year.replace("第", "");
                    year = year.replace("套", "");
                    year = year.replace("(", "");
                    year = year.replace(")", "");
                    year = year.replace("一", "01");
                    year = year.replace("二", "02");
                    year = year.replace("三", "03");
                    year = year.replace("66", "606");
                    year = year.replace("76", "706");
                    DataManager.Instance().rParaMatch = helper.getparamatch(year);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ParaMatchDetail.class);
                    intent.putExtra("year", year);
                    intent.putExtra("title", info1618.PackName + "段落匹配");
                    DataManager.Instance().PageStats_title = info1618.PackName + "段落匹配";
                    DataManager.Instance().PageStats_index = "" + index;
                    DataManager.Instance().PageStats_Number_text = info1618.PackName + "";
                    mContext.startActivity(intent);
                }
            });
        } else {

            // 广告
            holder.ad.setVisibility(View.VISIBLE);
            // The advertisement branch hides the test layout, because a recycled row may have
            // shown a test.
            holder.detail.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutparams = holder.ri_img.getLayoutParams();
            // The image fills the screen width at a 640:360 ratio with integer division. For
            // example, a width of 1080 gives a height of 388800 / 640 = 607.
            layoutparams.height = screenWidth * 360 / 640;
            layoutparams.width = screenWidth;
            holder.ri_img.setLayoutParams(layoutparams);
            holder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Resets to the placeholder first, so a recycled row never shows a previous
            // advertisement while the new image loads, or when mc is null.
            holder.ri_img.setImageResource(R.drawable.img_default);

            //在历年真题列表中，添加广告图片
            if (curTitleInfo.mc != null)
                Picasso.get().load(curTitleInfo.mc.imgurl).into(holder.ri_img);

            // Tapping does nothing when the row has no course data. Otherwise it opens the course
            // detail with every course field copied into extras.
            holder.ri_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (curTitleInfo.mc != null) {
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, curTitleInfo.mc);

                        intent.putExtra("id", curTitleInfo.mc.id);
                        intent.putExtra("title", curTitleInfo.mc.title);
                        intent.putExtra("des", curTitleInfo.mc.des);
                        intent.putExtra("price", curTitleInfo.mc.price);
                        intent.putExtra("org_price", curTitleInfo.mc.org_price);
                        intent.putExtra("object", curTitleInfo.mc.object);
                        intent.putExtra("imgurl", curTitleInfo.mc.imgurl);
                        intent.putExtra("desurl", curTitleInfo.mc.desurl);
                        intent.putExtra("number", curTitleInfo.mc.number);
                        intent.putExtra("type", curTitleInfo.mc.type);
                        intent.putExtra("sales", curTitleInfo.mc.sales);
                        intent.putExtra("like", curTitleInfo.mc.like);
                        intent.putExtra("comment", curTitleInfo.mc.comment);
                        intent.putExtra("is_buy", curTitleInfo.mc.is_buy);
                        intent.putExtra("is_free_vip", curTitleInfo.mc.is_free_vip);
                        intent.putExtra("is_valid", curTitleInfo.mc.is_valid);
                        intent.putExtra("end_time", curTitleInfo.mc.end_time);
                        intent.putExtra("is_web_play", curTitleInfo.mc.is_web_play);
                        intent.putExtra("free_vip_month", curTitleInfo.mc.free_vip_month);
                        intent.putExtra("is_download", curTitleInfo.mc.is_download);
                        intent.putExtra("teachers", curTitleInfo.mc.teachers);
                        intent.putExtra("start_time", curTitleInfo.mc.start_time);
                        intent.putExtra("fission_data", curTitleInfo.mc.fission_data);

                        // The video id is empty and the video URL is a fixed constant; neither
                        // comes from the course data.
                        String videoId = "";
                        String videoUrl = "http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4";

                        intent.putExtra("videoId", videoId);
                        intent.putExtra("videoUrl", videoUrl);

                        // Adds the Serializable course object under the application's key, next to
                        // the separate extras.
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                }
            });
        }
        return convertView;
    }

    /**
     * Resizes all three state arrays to the same length. Arrays.copyOf keeps existing entries and
     * pads with nulls, so titlelist and oldlinearlayout get empty slots until getView fills them.
     */
    private void growSlots(int size) {
        titlelist = Arrays.copyOf(titlelist, size);
        oldlinearlayout = Arrays.copyOf(oldlinearlayout, size);
        // Copied Boolean slots start as null, and getView unboxes them, so the new ones start false.
        int from = oldshow.length;
        oldshow = Arrays.copyOf(oldshow, size);
        Arrays.fill(oldshow, from, size, false);
    }

    /**
     * Returns a whole percentage, with -1 meaning an unknown total and giving 0. For example, 30
     * of 120 gives 3000 / 120 = 25.
     */
    public int getProgressValue(long totalValue, long currentValue) {
        int progress = 0;
        if (totalValue == -1) {
            progress = 0;
        } else {
            progress = (int) ((currentValue * 100) / totalValue);
        }
        return progress;

    }

    /**
     * Formats seconds as minutes and seconds, leaving out the minutes when there are none. For
     * example, 125 gives "2分5秒" and 45 gives "45秒".
     */
    public String transTime(int time) {
        String realTime = "";
        int minute = time / 60;
        int second = time % 60;
        if (minute > 0) {
            realTime = minute + "分" + second + "秒";
        } else {
            realTime = second + "秒";
        }
        return realTime;
    }

    /**
     * Caches the views looked up once per inflated row, so that a recycled row can be bound again
     * without calling findViewById.
     */
    class ViewHolder {
        public TextView title;
        public TextView testprogess;
        public TextView tixing;
        public TextView shichang;
        public TextView tv_type;
        public TextView fengzhi;
        public LinearLayout detail;
        public LinearLayout ad;
        public ImageView ri_img;
        public LinearLayout ll_new_tiku;
        public LinearLayout ll_title;
        public TextView tv_text12;
        public TextView tv_text34;
        public TextView tv_text811;
        public TextView tv_text1618;
    }

}
