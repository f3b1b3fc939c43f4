package com.telnonix.english.cet4.activity.questionbank.tiku;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Detail screen for a question-bank item. It reads the launch extras, picks the question list to
 * show, loads test data, and shows two class ads, with video playback only for VIP users.
 */
public class TikuDetailBase extends BasisActivity{

    TextView TextView_title;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    Button btn_title;
    Button btn_title_delete;
    String gpid;
    String libraryid;
    private Context mContext;
    TestInfo mTestInfo;
    String pid;
    int screenwidth;
    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_book_title_html;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_vipinfo;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    String today;
    String weid;
    String curPosition = "";
    String title = "";
    String media_url = "";
    int curQuestion = 0;
    int adClassIndex = 0;
    int number = 0;
    String vipid = "16";
    int freeNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_tiku_layout);
        mContext = this;

        Intent intent = getIntent();
        title = intent.getStringExtra("weid");
        pid = intent.getStringExtra("pid");
        weid = intent.getStringExtra("weid");
        vipid = intent.getStringExtra("vipid");
        gpid = intent.getStringExtra("gpid");
        libraryid = intent.getStringExtra("libraryid");
        getdluri();

        curPosition = "" + intent.getIntExtra("position", 0);

        curQuestion = intent.getIntExtra("curQuestion",0);
        // number starts at the requested question and is the index passed to setData below.
        number = curQuestion;
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        getClasspayrecord(vipid);

        //获取当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // today is formatted to day precision, so the key built from it at the freeNumber lookup
        // changes once per calendar day.
        Date curDate =  new Date(System.currentTimeMillis());
        today = simpleDateFormat.format(curDate);

        findView();

        // Every text starts blank and every option and action starts hidden. The branches below
        // only make the delete button visible.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        title_question_book_title_html.setText("");

        TextView_title.setText(""+title);
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_E.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.GONE);
        title_question_content_option_expain.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);
        btn_title_delete.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(curPosition)){
            if(curPosition.equals("wrong")){
                btn_title_delete.setVisibility(View.VISIBLE);
                //将与当前题目同一时间的错题加入
                for(KaoyanTestInfo testinfo : DataManager.Instance().AllmWrongTestInfo)
                {
                    // Adds every wrong-answer entry whose time equals the current test's, so
                    // questions recorded at the same time are shown together. Entries are appended
                    // to whatever KaoyanTestinfo already holds.
                    if(mTestInfo.time == testinfo.time)
                    {
                        DataManager.Instance().KaoyanTestinfo.add(testinfo);
                    }
                }

                // setData is only called when the list has at least one entry.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(""+title);
                }
            }
            else if(curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // 正常显示收藏的内容及顺序
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(""+title);
                }
            }
            else {
                String zuixinzhuanjie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // Only resumes inside a list when past the first question and the title matches
                // the stored "ZuiXinZhuanJie" chapter.
                if(number>0&&zuixinzhuanjie.equals(intent.getStringExtra("title")))
                {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(""+title);
                    }
                }

            }
        }

        getTestData();

        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        // A negative stored count is replaced with one free view for today and saved under today's
        // key.
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber",1);//每日免费观看1篇
            freeNumber = 1;
        }

        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
        screenwidth = screenwidth - 90;

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // myRecoAdClassList must hold at least adClassIndex + 1 entries, or get throws
        // IndexOutOfBoundsException.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;

        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(imgurl).into(ad_class_image);

        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout view = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);
        // Hides the class-ad row whenever the stored is_miReview value contains this marker.
        if(is_miReview.contains("8.379.0418"))
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setVisibility(View.VISIBLE);
        }
       ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Playback goes through the VIP check, never straight to the player.
                verifyVipinfo(media_url);
            }
        });

        // 设置宽度和高度，保持比例为16:9
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        // Worked example: a 1080 px screen gives 1080 - 160 - 100 = 820 px wide and 360 * 820 /
        // 640 = 461 px high, which is 16:9. The multiply comes first so integer division does not
        // truncate the ratio to 0.
        int width = SPUtils.getScreenWidth("screenWidth", 0) - 160;
        width = width - 100;
        layoutParams.height = 360 * width / 640;
        layoutParams.width = width;
        ad_class_image_4.setLayoutParams(layoutParams);
        // Both images get the same LayoutParams instance, so they always share one size.
        ad_class_image.setLayoutParams(layoutParams);
    }

    private void goToPlay(String videoInfo){
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        // classid and id are fixed, so every launch opens the same lesson with only the video
        // changing.
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * 验证VIP信息
     */
    private void verifyVipinfo(String media_url) {
        int vipType = SettingConfig.Instance(mContext).isVip();

        // Only a vipType of exactly 1 plays the video. Any other value shows the VIP purchase
        // dialog.
        if (vipType == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学米考试题库做题详情", mContext, true, true);
        }
    }
}
