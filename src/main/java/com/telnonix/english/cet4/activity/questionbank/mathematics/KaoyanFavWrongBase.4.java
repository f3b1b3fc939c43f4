package com.telnonix.english.cet4.activity.questionbank.mathematics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import java.text.ParseException;

/**
 * This screen walks through the questions held in DataManager.KaoyanTestinfo, indexed by number.
 * curPosition selects whether removal affects the wrong list or the collection. Each tracked
 * action is logged with the page code "KaoyanYearBase".
 */
public class KaoyanFavWrongBase extends BasisActivity {
    TextView TextView_title;
    ImageView ad_class_image, ad_class_image_4;
    Button btn_start_to_do;
    Button btn_title, btn_title_delete, btn_title_left, btn_title_right;
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    ScrollView my_ScrollView;
    private Context mContext;
    TestInfo mTestInfo;
    // 上一题和下一题的动画
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E, title_question_content_option_tijiao, title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_share, title_question_content_option_vipinfo, title_question_content_option_shoucang;
    LinearLayout linearlayout_shangxia;
    LinearLayout ll_question_content_option_E;
    LinearLayout ll_kaoyan_kefu;
    LinearLayout relativelayout_answer_and_expain;
    private SubjectivePagezheng subjective_page;
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    TextView title_info_question_title, title_question_book_title, title_question_book_title_html, title_question_page_title;
    MixtureTextView title_question_title;
    MixtureTextView title_question_title_fenxi;
    ImageView title_question_title_expain;
    ImageView title_question_title_img;
    TextView tv_kaoyan_kefu, tv_kaoyan_left, tv_kaoyan_right;
    String type;
    /**
     * curPosition is "wrong", "collection" or empty. Empty disables the delete button's effect.
     */
    String curPosition = "";
    String title = "";
    /**
     * This is an index into DataManager.KaoyanTestinfo. Every handler reads the list at that index
     * at tap time, so it must be within the list bounds whenever a button is tapped.
     */
    int number = 0;
    private float mPosX;// 起始位置
    private float mPosY;// 起始位置
    /**
     * Starts at -1 and is overwritten on each ACTION_MOVE. It is read only after a MOVE has set
     * move to true.
     */
    private float mCurPosX = -1;// 结束位置
    private float mCurPosY = -1;// 结束位置
    boolean move = false;
    Handler handler = new Handler();
    /**
     * Default scroll target for runnable, used until the answer or explain buttons replace it with
     * the question text's height.
     */
    int HIGH_SCROLL = 800;
    private Runnable runnable = new Runnable() {
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    Dialog mDialog;
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain_html;
    TextView textview_answer_option_3_expain_title;
    ZDBHelper helper;
    LinearLayout linearlayout_answer_option_1, ll_item_answer_option_3_expain, ll_item_answer_option_4_class, ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_start_to_do;
    RelativeLayout title_question_content_relativelayout;
    String today;
    /**
     * Selects one of five share targets, kept in 1..5 by the explain handler.
     */
    int freeNumber = 1;

    /**
     * Binds the views and attaches all listeners. mContext must already be set, since the slide
     * interpolators are loaded through it, and the layout containing these ids must already be the
     * content view.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // 上一题和下一题的动画
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
        title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // 选项按钮
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Handlers look up the question at tap time through number, so they do not need rebinding
        // when the question changes.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index guard skips the tap when the current question has fewer than one
                // option. B to E use guards of 2 to 5 options, so buttons beyond the option count
                // do nothing.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // Type "1" hides buttons via hideButton() on every option tap. Other types
                    // keep them.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Each tap flips this option's keystate, so a second tap deselects it. The
                    // button colours follow keystate: white on the choose background when set,
                    // orange on the normal background when clear.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate == false) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";

                    // MyAnswer is rebuilt here from every option whose keystate is set, so the
                    // single letter written just above never survives. The result concatenates
                    // keys in q_options order, not tap order. For example, tapping C and then A
                    // gives "AC". PageStats_answer still keeps only the letter of the last tap.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    // Position codes follow "Button_" + s_num + "_<slot>_" + sub-index. Here slot
                    // 1 with sub-index 0 marks option A.
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_" + 0;
                    userCountInfo.from_position_name = "选择答案A";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案A";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate == false) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_" + 0;
                    userCountInfo.from_position_name = "选择答案B";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案B";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate == false) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_" + 0;
                    userCountInfo.from_position_name = "选择答案C";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案C";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate == false) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    userCountInfo.from_position_name = "选择答案D";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案D";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate == false) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (qi.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                            }
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
                    userCountInfo.from_position_name = "选择答案E";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案E";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        // Returns the same view bound earlier, so the option E listener set above stays attached.
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "考研数学做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "考研数学做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_" + 0;
                userCountInfo.from_position_name = "返回";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "返回";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);

                // The back event is logged before finish() so it records the question being left.
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ParseException from the dialog is only printed, and the screen stays open.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // curPosition must be "wrong" or "collection" for anything to change. When it is
                // empty the tap is ignored and no wait dialog opens. Any other non-empty value
                // still opens the dialog and then reloads from the current list.
                if (TextUtils.isEmpty(curPosition)) return;

                mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
                if (curPosition.equals("wrong")) {
                    // Only the flag for the list being viewed is cleared; the other flag is
                    // written back unchanged by updateWrongTestInfo.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                    Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    initHelpData();
                    // The wrong list is rebuilt only after helper.updateWrongTestInfo and
                    // initHelpData() have run, so it reads whatever AllmWrongTestInfo holds after
                    // that call. It keeps only entries whose time equals mTestInfo.time.
                    DataManager.Instance().KaoyanTestinfo.clear();
                    for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                        if (mTestInfo.time == info.time) {
                            DataManager.Instance().KaoyanTestinfo.add(info);
                        }
                    }
                } else if (curPosition.equals("collection")) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    Log.i("KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    initHelpData();
                    DataManager.Instance().KaoyanTestinfo.clear();
                    // After clear(), KaoyanTestinfo is pointed at the AllmCollectionTestInfo list
                    // itself, so later changes to either name affect both.
                    DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                }
                // When entries remain, the view restarts at index 0 rather than at the removed
                // question's index. When none remain, the activity closes. The wait dialog is
                // closed on both paths.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(0);
                    btn_title.setText("" + title);
                    DialogThridUtils.closeDialog(mDialog);
                } else {
                    DialogThridUtils.closeDialog(mDialog);
                    finish();
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        // 触摸事件
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Returning true for every event keeps this view receiving MOVE and UP after DOWN;
        // returning false on DOWN would stop the rest of the gesture arriving.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();// 获得起始横坐标
                        mPosY = event.getY();// 获得起始纵坐标
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap without any MOVE never changes the question, because move is set
                        // only in ACTION_MOVE and reset on every UP. mCurPosX and mCurPosY keep
                        // the last MOVE position, so they are valid only while move is true.
                        if (move) {
                            float mXAbs = mCurPosX - mPosX;
                            float mYAbs = mCurPosY - mPosY;
                            // A swipe counts only when it is more horizontal than vertical and
                            // longer than 5 px. For example, DOWN at (100, 50) and last MOVE at
                            // (40, 70) gives dx = -60 and dy = 20, so the next question is shown.
                            if (Math.abs(mXAbs) > Math.abs(mYAbs)) {
                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();
                                    // A rightward swipe goes back and slides the content right by
                                    // one parent width. A leftward swipe goes forward and slides
                                    // it in from the right.
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        move = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();// 获得结束横坐标
                        mCurPosY = event.getY();// 获得结束纵坐标
                        move = true;
                        break;
                }
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_share.setVisibility(View.GONE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                // Submitting switches the bottom bar to the answer, explanation and collect
                // buttons, and hides submit, share and the class button. The question is then
                // handed to intoWrongBase().
                intoWrongBase();
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored value of 2 under the question id means collected. Tapping then removes
                // it and stores 0; any other value adds it.
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // The collected mark (2) and the "已收藏" label are written only when
                    // saveWrongTestInfo returns true. If saving fails, is_collection is still 1 in
                    // memory but the stored mark stays unchanged.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The class button shows the stored description. The empty default leaves it blank when
        // none is stored.
        String classDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classDes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // 正确答案
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示正确答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qi.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    // 单选和多选
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        String answertext = "";
                        // With nothing selected, only the correct answer is shown, in green.
                        // Otherwise both answers are shown, one per line.
                        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                            answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        } else {
                            answertext = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            // The comparison is an exact string match, so a multiple-choice answer
                            // counts as right only when answer lists its keys in the same order as
                            // q_options. "AC" equals "AC" but not "CA". An empty MyAnswer never
                            // reaches this check, so not choosing anything never files the
                            // question as wrong.
                            if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                                intoWrongBase();// 进入错题本
                            }
                        }
                        if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            answertext = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }

                        textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
                    }
                }
                // 显示答案
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }
                // The scroll target is set to the question text's height, so the view scrolls past
                // the question to the answer area. The 200 ms delay lets the visibility change
                // above take effect in the layout before smoothScrollTo runs.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "考研数学做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "考研数学做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
                userCountInfo.from_position_name = "正确答案";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "正确答案";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);
            }
        });
        // 解析
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示正确答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo qi : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (qi.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += qi.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    // 单选和多选
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        String answertext = "";
                        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                            answertext = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        } else {
                            answertext = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                            if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                                intoWrongBase();
                            }
                        }
                        if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            answertext = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }

                        textview_answer_option_3_answer.setText(Html.fromHtml(answertext));
                    }
                }
                // 显示解析
                if (SettingConfig.Instance(mContext).isVip() == 1) {
                    // The explain button also toggles. Opening it shows the answer row as well,
                    // and closing it hides both rows.
                    if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);
                    } else {
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "考研数学做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "考研数学做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
                    userCountInfo.from_position_name = "解析";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "解析";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                } else {
                    // The free-access flag is stored per day and per question group. The key joins
                    // today, appid, chapter_id and chapter_parent_id with no separator. Only a
                    // stored value of exactly 1 unlocks the explanation.
                    String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid +
                            DataManager.Instance().KaoyanTestinfo.get(number).chapter_id +
                            DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // The daily flag unlocks only the first ten questions, indices 0 to 9. From
                    // index 10 on, a non-VIP user always gets one of the dialogs below, even when
                    // the flag is set.
                    if (ConfigManager.Instance(mContext).loadInt(key) == 1 && number < 10) {
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        } else {
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            // Without VIP, the answer row opens together with the explanation only
                            // for type "1". Other types show the explanation alone.
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                    } else {
                        // freeNumber is forced into 1..5 before it picks the share target, so a
                        // stored or incremented value outside that range falls back to 1. Values 1
                        // to 5 map to the five targets in the switch below.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String contentext = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        switch (freeNumber) {
                            case 1:
                                contentext = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                contentext = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                contentext = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                contentext = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                contentext = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Without the daily flag, questions from index 5 onward offer only
                        // purchase options. Indices 0 to 4 also offer the free share.
                        if (number >= 5) {
                            // The cancel side records share type "3" and opens class details. The
                            // confirm side records "2" and opens the VIP window.
                            new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    toClassDetils();
                                    addUserShareRecord("3");
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext, true, true);
                                }
                            }).show();
                        } else {
                            new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限").setContentText(contentext).setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // The handler receives freeNumber before the increment, i.e.
                                    // the target named in the dialog text. The next value then
                                    // wraps 5 to 1 and is saved under today + "freeNumber". For
                                    // example, 5 is sent, becomes 6, wraps to 1, and 1 is stored.
                                    handlerImageSpan.sendEmptyMessage(freeNumber);
                                    freeNumber++;
                                    if (freeNumber > 5) {
                                        freeNumber = 1;
                                    }
                                    ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学米考试题库做题详情", mContext, true, true);
                                }
                            }).show();
                        }
                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        // 上题下题
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上一题
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上一题
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一题
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一题
                nextQuestion();
            }
        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);

        // The answer area stays hidden until the start button is tapped. After that the button
        // reads "继续做题".
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });

        // 作答区获得焦点时隐藏上下题栏
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hiding the previous/next bar while the answer area has focus keeps it from
                // covering the input. The bar returns when focus leaves.
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    // 此处为失去焦点时的处理内容
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });

    }

}
