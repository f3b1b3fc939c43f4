package com.telnonix.english.cet4.activity.questionbank.mathematics;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import java.util.ArrayList;

/**
 * Holds shared view references and paging state for the question screen. Its only behaviour is the
 * delayed scroll runnable.
 */
public class KaoyanFavWrongBase extends BasisActivity {
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    TextView tv_kaoyan_left, tv_kaoyan_right;
    int curQuestion = 0;
    String today;
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    private SubjectivePagezheng subjective_page;
    TestInfo mTestInfo;
    int screenwidth;
    MixtureTextView title_question_title_cai1_num;

    String type;
    ZDBHelper helper;
    int number = 0;

    String curPosition = "";
    String title = "";
    String parent_title = "";
    String unittype = "";
    String media_url = "";



    ArrayList<QuestionInfo> mQuestionInfo;

    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;

    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_answer;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_share;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_expain;
    Button title_question_content_option_tijiao;
    Button btn_title_delete;
    Button btn_title_left,btn_title_right,btn_title;

    MixtureTextView title_question_title;

    ImageView ad_class_image,ad_class_image_4;

    int adClassIndex = 0;

    ScrollView my_ScrollView;

    RelativeLayout title_question_content_relativelayout;
    LinearLayout ll_question_content_option_E;

    ImageView title_question_title_img,title_question_title_expain;



    /**
     * This count is kept apart from wrongTikuInfoList, so adding to or clearing the list does not
     * change it.
     */
    int wrongTikuInfoListSize = 0;

    public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<MyTiKuWrongInfo>();
    MyTiKuWrongInfo curMyTiKuWrongInfo = new MyTiKuWrongInfo();

    private float mPosX = 0;
    private float mPosY = 0;

    /**
     * These start at -1 while mPosX and mPosY start at 0, so the two pairs differ before any touch
     * data is stored.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    boolean move = false;

    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    private Context mContext;

    LinearLayout linearlayout_answer_option_1;
    LinearLayout relativelayout_answer_and_expain;
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_4_class;
    LinearLayout ll_item_answer_option_3_expain;

    LinearLayout ll_answer_option_3_answer;
    LinearLayout linearlayout_shangxia;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain_title, textview_answer_option_3_expain_html;


    TextView TextView_title;


    LinearLayout ll_start_to_do;

    Button btn_start_to_do;

    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_kefu;

    MixtureTextView title_question_title_fenxi, title_question_title_fenxi2;



    TextView title_info_question_title, title_question_book_title, title_question_book_title_html, title_question_page_title;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. So the runnable's scroll runs where view calls are allowed.
     */
    Handler handler = new Handler();
    int HIGH_SCROLL = 800;
    Dialog mDialog;


    // Smoothly scrolls the content down to HIGH_SCROLL.
    private Runnable runnable = new Runnable() {

        public void run() {

            // The offset is in pixels. ScrollView clamps it to the scrollable range, so short
            // content stops at its bottom. The move is animated rather than a jump. my_ScrollView
            // must be assigned before the runnable is posted, or this throws.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);

        }

    };
    int freeNumber = 1;
}
