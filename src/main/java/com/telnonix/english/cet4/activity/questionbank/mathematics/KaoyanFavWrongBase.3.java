package com.telnonix.english.cet4.activity.questionbank.mathematics;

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
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// Screen setup: reads the wrong or favourite question list, hides the option buttons,
// loads the ad images, and gates video playback behind the VIP check.
public class KaoyanFavWrongBase extends BasisActivity {
    private Context mContext;

    String title = "";
    String parent_title = "";
    String unittype = "";
    String curPosition = "";
    String media_url = "";
    String today;
    TextView TextView_title;
    Button btn_title_delete;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    int screenwidth;
    String type;

    TestInfo mTestInfo;
    ZDBHelper helper;
    public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<>();

    int curQuestion = 0;
    int adClassIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mathematics_layout);
        mContext = this;

        Intent intent = getIntent();
        // The list index is this position extra minus one, so position 3 reads entry 2.
        curQuestion = intent.getIntExtra("position", 0);
        curQuestion--;

        curPosition="" + curPosition;
        type = intent.getStringExtra("type");

        mTestInfo = DataManager.Instance().curTestInfo;

        if (helper == null)
            helper = new ZDBHelper(mContext);
        // Any type other than "wrong" selects the favourites list. The field then refers to the
        // DataManager list itself, not a copy.
        if (type.equals("wrong")) {
            wrongTikuInfoList = DataManager.Instance().wrongTikuInfoList;
        } else
            wrongTikuInfoList = DataManager.Instance().favTikuInfoList;

        mTestInfo = DataManager.Instance().curTestInfo;


        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        unittype = intent.getStringExtra("unittype");

        // A non-empty year replaces the title passed in the intent.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));

        findView();

        TextView_title.setText("" + title);

        // This screen only shows the question, so the answer, submit, favourite, share and delete
        // controls are all hidden.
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

        // Only an index below the list size is loaded. An empty title sends the question_id to
        // getFragmentDate; otherwise setData renders the entry directly.
        if (curQuestion < wrongTikuInfoList.size()) {
            if (wrongTikuInfoList.get(curQuestion).kaoyanTestInfo.title.equals("")) {
                getFragmentDate(wrongTikuInfoList.get(curQuestion).question_id);
            } else {
                setData(curQuestion);
            }
        }


        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);

        screenwidth = screenwidth - 90;

        ConfigManager configManager = ConfigManager.Instance(mContext);
        configManager.loadString("adClassImageUrl");
        // Always takes the first recommended class entry, because adClassIndex stays 0. An empty
        // list throws IndexOutOfBoundsException here.
        String adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(adClassImageUrl).into(ad_class_image);

        String is_miReview = configManager.loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) (findViewById(R.id.ll_item_answer_option_3_class));

        // When is_miReview contains this marker, the class option row is hidden.
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        String adClassImageUrl4 = "https://video.exam-app.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get().load(adClassImageUrl4).into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        // Screen width falls back to 0 when none is stored.
        int sW = SPUtils.getScreenWidth("screenWidth", 0);
        int highAndWeidth = sW - 160;
        // For example, a width of 1080 gives 1080 - 160 - 100 = 820 px wide and 360 * 820 / 640 =
        // 461 px high. Multiplying before dividing keeps integer precision.
        highAndWeidth = highAndWeidth - 100;
        // keep a 640:360 aspect ratio
        int index = 360 * highAndWeidth / 640;

        layoutParams.height = index;
        layoutParams.width = highAndWeidth;
        ad_class_image_4.setLayoutParams(layoutParams);
        // Both images get the same LayoutParams instance, so they share one size and a later
        // change to it affects both.
        ad_class_image.setLayoutParams(layoutParams);
    }

    private void goToPlay(String media_url) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", media_url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "" + "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    private void verifyVipinfo(String media_url) {
        // Only an isVip() value of exactly 1 plays the video. Every other value shows the VIP
        // dialog instead.
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
        } else {
            String from = "KaoyanBase";
            String title_info = "考研数学米考试题库做题详情";
            DialogThridUtils.showVipWindowDialog(from, title_info, mContext, true, true);
        }
    }

}
