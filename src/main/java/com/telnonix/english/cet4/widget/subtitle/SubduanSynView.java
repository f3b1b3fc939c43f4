/*
 * Shows exam text as a scrollable column: one selectable TextPage per sentence, each followed by a
 * row of action buttons, with one sentence highlighted in step with playback. Callers store the
 * sentences with setTextList and, if needed, the four AttributeSet strings, then call
 * initSubtitleSum or initSubtitleOneSectence to rebuild the column. Later, snyParagraphT posts a
 * message to the internal handler, which recolours the pages and scrolls the chosen one toward the
 * middle. The translation buttons show or hide a Chinese line under a sentence for VIP users and
 * open the VIP dialog for others, while the course buttons log a statistics record and open a
 * course or configured web page. Text selection and paragraph long-clicks from each TextPage pass
 * through this view to the callback set with setTpstcb; subtitleViews and textsList share indices,
 * while currParagraph counts from 1.
 */
package com.telnonix.english.cet4.widget.subtitle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.entity.VipInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.VipInfoRequest;
import com.telnonix.english.cet4.protocol.VipInfoResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文本同步字幕视图，转发点选释义的回调
 *
 */
public class SubduanSynView extends ScrollView implements TextPageSelectTextCallBack{
    /**
     * Kept from construction and used to build every child view, read configuration, start
     * activities and show dialogs; toClassDetils also checks whether it is a
     * ListeningQuestionDetail.
     */
    public Context context;
    /**
     * Sentences to show; after a build, index i here names the same sentence as index i in
     * subtitleViews. Replacing the list changes nothing on screen until a build method or
     * updateSubtitleViewT runs.
     */
    private List<Text> textsList;
    /**
     * 是否需要同步
     */
    public  boolean syncho=true;
    /**
     * Receives paragraph long-clicks and text selection passed up from the pages; every forwarding
     * call invokes it directly, so it must be set before the user can touch the text.
     */
    private TextPageSelectTextCallBack tpstcb;
    /**
     * Read by setTpstcb; while it is false a new callback is ignored and the previous one stays in
     * place.
     */
    private boolean enableSelectText=true;
    /**
     * Built pages in sentence order, replaced by each build; the handlers cast its entries to
     * TextPage or TextView, so only pages are stored here, never the button rows.
     */
    private List<View> subtitleViews;
    private int textColor;
    /**
     * blankColor is the normal page colour and the one the handler resets every page to;
     * blankColor1 is the colour initSubtitleSum's translation buttons give to every page except
     * the tapped one.
     */
    private int blankColor;
    private int blankColor1;
    /**
     * The single child of this ScrollView; all pages and rows go inside it, so the scroll view
     * holds only one direct child.
     */
    private LinearLayout subtitleLayout;
    /**
     * Passed to TextView.setTextSize(float), so the value is in scaled pixels.
     */
    private int textSize=14;
    /**
     * Four strings handed to every TextPage through its own AttributeSet; they start empty and
     * change only through this class's AttributeSet method.
     */
    private String Compnum="",Compname="",Testpart="",Testnumber="";

    /**
     * All three constructors end in initWidget, so the content layout and colours exist however
     * the view is created or inflated.
     */
    public SubduanSynView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidget(context);
    }

    public SubduanSynView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public SubduanSynView(Context context) {
        super(context);
        initWidget(context);
    }

    /**
     * The stored callback receives the 0-based indices from long-clicks as well as the selection
     * events that each TextPage reports to this view.
     */
    public void setTpstcb(TextPageSelectTextCallBack tpstcb) {
        if (enableSelectText)
            this.tpstcb = tpstcb;
    }

    /**
     * Only stores the values; pages already built keep their old strings until the next build, or
     * until updateSubtitleViewT re-applies them to every page.
     */
    public void AttributeSet(String compnum,String compname,String testpart,String testnumber){
        Compnum=compnum;
        Compname=compname;
        Testpart=testpart;
        Testnumber=testnumber;
    }

    /**
     * Creates the vertical content layout without attaching it; the build methods attach it once
     * it is filled. Colours are read from resources only here.
     */
    private void initWidget(Context context) {
        this.context = context;
        subtitleLayout = new LinearLayout(this.context);
        subtitleLayout.setOrientation(LinearLayout.VERTICAL);
        blankColor=getResources().getColor(R.color.blank);;
        blankColor1=getResources().getColor(R.color.black_back);
        textColor=getResources().getColor(R.color.main_color);
    }

    /**
     * Stores the reference only; nothing on screen changes until initSubtitleSum,
     * initSubtitleOneSectence or updateSubtitleViewT runs.
     */
    public void setTextList(List<Text> textsList) {
        this.textsList=textsList;
    }
    /**
     * 加载文本
     */
    public void initSubtitleSum(String title){
        // TITLE decides the statistics labels and VIP dialog text in every click handler built
        // below, and is also logged as the source page code.
        TITLE=title;
        // Both clears are needed: the old pages and rows leave subtitleLayout, and subtitleLayout
        // itself leaves this ScrollView. A ScrollView accepts only one direct child, so without
        // this the addView at the end would throw.
        subtitleLayout.removeAllViews();
        removeAllViews();
        // The VIP flag is refreshed only for a logged-in user; otherwise isVip keeps the value it
        // already had, which is true for a newly created view.
        if(AccountManager.Instace(context).checkUserLogin()){
            if(SettingConfig.Instance(context).isVip()==1){
                isVip=true;
            }else{
                isVip=false;
            }

            // This stored flag is read second and overwrites the SettingConfig result, so it alone
            // decides isVip for a logged-in user.
            if(SPUtils.getIsVipe("is_vip",false)){
                isVip=true;
            }else{
                isVip=false;
            }
        }
        // With no sentences the empty layout is still attached, so the scroll view keeps its one
        // child; subtitleViews is not replaced on this path.
        if(textsList==null || textsList.size()==0) {
            this.addView(subtitleLayout);
            return;
        }
        // A fresh list for each build; pages are appended in textsList order, so index i in both
        // lists names the same sentence.
        subtitleViews=new ArrayList<View>();
        for (int i = 0; i < textsList.size(); i++) {
            // Each sentence gets its own TextPage with the shared attribute strings, a transparent
            // background, the normal colour and the text size, all applied before its text is set.
            TextPage tp=new TextPage(context);
            tp.AttributeSet(Compnum,Compname,Testpart,Testnumber);
            tp.setBackgroundColor(Color.TRANSPARENT);
            tp.setTextColor(blankColor);
            tp.setTextSize(textSize);
            // Sentence is parsed as HTML, so tags inside it are rendered rather than shown as
            // text.
            tp.setText(Html.fromHtml(textsList.get(i).Sentence));
            // This view acts as the page's selection callback; selectTextEvent and selectParagraph
            // below pass the events on to tpstcb.
            tp.setTextpageSelectTextCallBack(this);
            // Effectively final copy of the loop index for the listeners below; it is 0-based,
            // unlike currParagraph.
            final int current = i;

            // A long press reports this sentence's 0-based index to tpstcb.
            tp.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    tpstcb.selectParagraph( current);
                    // Returning false leaves the long-click unconsumed, so the view's default
                    // long-press handling still runs afterwards.
                    return false;
                }
            });

            // The label doubles as the toggle state: 官方翻译 means the translation is hidden and 隐藏翻译
            // means it is shown. Both translation handlers read this label and then flip it.
            Button Btn=new Button(context);
            Btn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            Btn.setId(2000+i);
            Btn.setText("官方翻译");
            Btn.setTextColor(getResources().getColor(R.color.main_color));
            Btn.setBackgroundColor(Color.TRANSPARENT);

            // The label comes from the stored classdes configuration string; the empty-string
            // concatenation turns a null result into the text null instead of throwing.
            Button Btn2=new Button(context);
            Btn2.setId(2000+i);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.setMargins(0,0,50,10);
            Btn2.setText(""+ConfigManager.Instance(context).loadString("classdes"));
            Btn2.setTextColor(getResources().getColor(R.color.main_color));
            Btn2.setBackgroundColor(Color.TRANSPARENT);

            // Icon button that runs the same translation toggle as Btn.
            ImageButton ImageBtn=new ImageButton(context);
            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params0.setMargins(0,0,3,0);
            ImageBtn.setLayoutParams(params0);
            ImageBtn.setId(2001+i);
            ImageBtn.setImageResource(R.drawable.fanyi);
            // Icon button that logs a course statistics record and then navigates through
            // toClassDetils, like Btn2.
            ImageButton Btn3=new ImageButton(context);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params3.setMargins(0,0,3,0);
            Btn3.setLayoutParams(params3);
            Btn3.setId(2005+i);
            Btn3.setImageResource(R.drawable.daan);

            ImageBtn.setBackgroundColor(Color.TRANSPARENT);
            Btn3.setBackgroundColor(Color.TRANSPARENT);


            // Translation toggle for sentence current. A non-VIP user gets the VIP dialog instead.
            // A VIP user sees every other page dimmed, a statistics record logged, and this page
            // switched between the sentence alone and the sentence plus its translation.
            ImageBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isVip){
                        if (subtitleViews == null || subtitleViews.size() == 0)
                            return;
                        // The inner i walks all pages and hides the outer loop index; only the
                        // page where i equals current changes beyond its colour.
                        for (int i = 0; i < subtitleViews.size(); i++) {
                            TextPage tv = (TextPage) subtitleViews.get(i);

                            // Every other page takes blankColor1 so the tapped sentence stands
                            // out; the colour stays until the handler or another translation tap
                            // repaints the pages.
                            if (current != i) {
                                tv.setTextColor(blankColor1);
                            } else {
                                UserCountInfo userinfos = new UserCountInfo();
                                // TITLE picks the source page name and the prefix of the position
                                // code. For example, with PageAdapter 3 and current 2, the
                                // listening and default branches give Button_text3_2_1, and the
                                // two Kaoyan titles give Button_3_2_1.
                                if("ListeningQuestionDetail".equals(TITLE)){
                                    userinfos.from_page_name="听力真题详情";
                                    userinfos.from_position_code="Button_text"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }else if("KaoyanTitleBase".equals(TITLE)){
                                    userinfos.from_page_name="真题详情";
                                    userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }else if("TitleBaseKaoyan".equals(TITLE)){
                                    userinfos.from_page_name="真题详情";
                                    userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }else {
                                    userinfos.from_page_name="阅读真题详情";
                                    userinfos.from_position_code="Button_text"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }
                                // Fields shared by every branch: TITLE as the source code, the
                                // fixed action type, the channel from configuration, and
                                // DataManager's four PageStats values as ext1 to ext4.
                                userinfos.from_page_code=""+TITLE;
                                userinfos.from_position_name="翻译";
                                userinfos.vendor=""+ConfigManager.Instance(context).loadString("channel");
                                userinfos.content_type="test_content_detail_action";
                                userinfos.ext1=""+ DataManager.Instance().PageStats_year;
                                userinfos.ext2=""+ DataManager.Instance().PageStats_title;
                                userinfos.ext3=""+ DataManager.Instance().PageStats_index;
                                userinfos.ext4=""+DataManager.Instance().PageStats_Number_text;
                                userinfos.ext5="翻译";
                                userinfos.ext6="";
                                userinfos.ext7="";
                                userinfos.ext8="";
                                // The record is logged on every tap, whether that tap shows the
                                // translation or hides it.
                                ApplicationUIUtils.setPageStatslog( userinfos);
                                // The label is read before it is changed, so one tap shows the
                                // translation and the next one hides it.
                                if(Btn.getText().toString().equals("官方翻译")) {
                                    // A translation counts as present only when it is non-empty
                                    // and is not the literal four-letter text null.
                                    if (!TextUtils.isEmpty(textsList.get(i).SentenceCN)&&!"null".equals(textsList.get(i).SentenceCN)) {
                                        tv.setText(Html.fromHtml((textsList.get(i).Sentence + " <br>  　　" + textsList.get(i).SentenceCN)));
                                        int top=tv.getTop();
                                        int center=tv.getHeight()/2;
                                        Btn.setText("隐藏翻译");
                                    } else {
                                        // With no translation, a fixed waiting notice takes its
                                        // place; the label still flips, so the next tap removes
                                        // the notice.
                                        tv.setText(Html.fromHtml(("　　" + textsList.get(i).Sentence + " <br> 　　  " + "翻译正在紧张的制作过程中，请耐心待。谢谢配合")));
                                        int top=tv.getTop();
                                        int center=tv.getHeight()/2;
                                        Btn.setText("隐藏翻译");
                                    }
                                }else{
                                    // Hiding rebuilds the text from Sentence alone, with two
                                    // full-width spaces in front that the first build did not add.
                                    tv.setText(Html.fromHtml(("　　" + textsList.get(i).Sentence)));
                                    Btn.setText("官方翻译");
                                }
                            }
                        }
                    }else{
                        // ShouVipInfo chooses the dialog's page name from TITLE.
                        ShouVipInfo();
                    }


                }

            });

            // Same body as the ImageBtn handler, so either control toggles the same page; both
            // read and write this Btn label.
            Btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isVip){
                        if (subtitleViews == null || subtitleViews.size() == 0)
                            return;
                        for (int i = 0; i < subtitleViews.size(); i++) {
                            TextPage tv = (TextPage) subtitleViews.get(i);

                            if (current != i) {
                                tv.setTextColor(blankColor1);
                            } else {
                                UserCountInfo userinfos = new UserCountInfo();
                                if("ListeningQuestionDetail".equals(TITLE)){
                                    userinfos.from_page_name="听力真题详情";
                                    userinfos.from_position_code="Button_text"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }else if("KaoyanTitleBase".equals(TITLE)){
                                    userinfos.from_page_name="真题详情";
                                    userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }else if("TitleBaseKaoyan".equals(TITLE)){
                                    userinfos.from_page_name="真题详情";
                                    userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }else {
                                    userinfos.from_page_name="阅读真题详情";
                                    userinfos.from_position_code="Button_text"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }
                                userinfos.from_page_code=""+TITLE;
                                userinfos.from_position_name="翻译";
                                userinfos.vendor=""+ConfigManager.Instance(context).loadString("channel");
                                userinfos.content_type="test_content_detail_action";
                                userinfos.ext1=""+ DataManager.Instance().PageStats_year;
                                userinfos.ext2=""+ DataManager.Instance().PageStats_title;
                                userinfos.ext3=""+ DataManager.Instance().PageStats_index;
                                userinfos.ext4=""+DataManager.Instance().PageStats_Number_text;
                                userinfos.ext5="翻译";
                                userinfos.ext6="";
                                userinfos.ext7="";
                                userinfos.ext8="";
                                ApplicationUIUtils.setPageStatslog( userinfos);
                                if(Btn.getText().toString().equals("官方翻译")) {
                                    if (!TextUtils.isEmpty(textsList.get(i).SentenceCN)&&!"null".equals(textsList.get(i).SentenceCN)) {
                                        tv.setText(Html.fromHtml((textsList.get(i).Sentence + " <br>  　　" + textsList.get(i).SentenceCN)));
                                        int top=tv.getTop();
                                        int center=tv.getHeight()/2;
                                        Btn.setText("隐藏翻译");
                                    } else {
                                        tv.setText(Html.fromHtml(("　　" + textsList.get(i).Sentence + " <br> 　　  " + "翻译正在紧张的制作过程中，请耐心待。谢谢配合")));
                                        int top=tv.getTop();
                                        int center=tv.getHeight()/2;
                                        Btn.setText("隐藏翻译");
                                    }
                                }else{
                                    tv.setText(Html.fromHtml(("　　" + textsList.get(i).Sentence)));
                                    Btn.setText("官方翻译");
                                }
                            }
                        }
                    }else{
                        ShouVipInfo();
                    }


                }

            });
            // Course link for sentence current; it runs for every user, with no VIP or login
            // check.
            Btn3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (subtitleViews == null || subtitleViews.size() == 0)
                        return;
                    // The loop only finds the page whose index equals current; the other pages are
                    // left untouched.
                    for (int i = 0; i < subtitleViews.size(); i++) {
                        TextView tv = (TextView) subtitleViews.get(i);

                        if (current != i) {
                        } else {
                            UserCountInfo userinfos = new UserCountInfo();
                            userinfos.page_code=""+DataManager.Instance().PageAdapter;
                            userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                            userinfos.from_page_code=""+TITLE;
                            userinfos.from_page_name="真题详情";
                            // The position code ends in _0, whereas the translation buttons use
                            // _1; for example, PageAdapter 3 and sentence 2 give Button_3_2_0.
                            userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_0";
                            userinfos.from_position_name="官方课程";
                            userinfos.vendor=""+ConfigManager.Instance(context).loadString("channel");
                            userinfos.content_type="test_content_detail_action";
                            userinfos.ext1=""+ DataManager.Instance().PageStats_year;
                            userinfos.ext2=""+ DataManager.Instance().PageStats_title;
                            userinfos.ext3=""+ DataManager.Instance().PageStats_index;
                            userinfos.ext4=""+DataManager.Instance().PageStats_Number_text;
                            userinfos.ext5="官方课程";
                            userinfos.ext6="";
                            userinfos.ext7="";
                            userinfos.ext8="";
                            ApplicationUIUtils.setPageStatslog( userinfos);
                            // Navigation comes after the logging, so the record is written even
                            // when toClassDetils finds nothing to open.
                            toClassDetils(current,""+TITLE);

                        }
                    }
                }

            });

            // Same logging and navigation as Btn3, bound to the text button labelled from
            // classdes.
            Btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (subtitleViews == null || subtitleViews.size() == 0)
                        return;
                    for (int i = 0; i < subtitleViews.size(); i++) {
                        TextView tv = (TextView) subtitleViews.get(i);

                        if (current != i) {
                        } else {
                            UserCountInfo userinfos = new UserCountInfo();
                            userinfos.page_code=""+DataManager.Instance().PageAdapter;
                            userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                            userinfos.from_page_code=""+TITLE;
                            userinfos.from_page_name="真题详情";
                            userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_0";
                            userinfos.from_position_name="官方课程";
                            userinfos.vendor=""+ConfigManager.Instance(context).loadString("channel");
                            userinfos.content_type="test_content_detail_action";
                            userinfos.ext1=""+ DataManager.Instance().PageStats_year;
                            userinfos.ext2=""+ DataManager.Instance().PageStats_title;
                            userinfos.ext3=""+ DataManager.Instance().PageStats_index;
                            userinfos.ext4=""+DataManager.Instance().PageStats_Number_text;
                            userinfos.ext5="官方课程";
                            userinfos.ext6="";
                            userinfos.ext7="";
                            userinfos.ext8="";
                            ApplicationUIUtils.setPageStatslog( userinfos);
                            toClassDetils(current,""+TITLE);

                        }
                    }
                }

            });

            Button Btn4=new Button(context);
            Btn4.setId(2000+i);
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params4.setMargins(0,0,50,0);
            Btn4.setLayoutParams(params4);
            Btn4.setText("名师答疑");
            Btn4.setTextColor(getResources().getColor(R.color.main_color));
            Btn4.setBackgroundColor(Color.TRANSPARENT);

            Btn4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AccountManager.Instace(context).checkUserLogin()){
                        if(SettingConfig.Instance(context).isVip()==1){
                            if(ApplicationUIUtils.isQQClientAvailable(context)){
                                String url="mqqwpa://im/chat?chat_type=wpa&uin="+ SPUtils.getPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }else{
                                Toast.makeText(context,"请先安装QQ",Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail","听力真题详情",context,true,true);
                        }
                    }else{
                        AccountManager.Instace(context).Login(context);
                    }
                }
            });
            Button Btn5=new Button(context);
            Btn5.setId(2000+i);
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params5.setMargins(0,0,50,0);
            Btn5.setLayoutParams(params5);
            Btn5.setText("深度精听");
            Btn5.setVisibility(GONE);
            Btn5.setTextColor(getResources().getColor(R.color.main_color));
            Btn5.setBackgroundColor(Color.TRANSPARENT);

            Btn5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Horizontal row holding the four shown controls for this sentence; it is added
            // straight after its page, so the children of subtitleLayout alternate page, row,
            // page, row.
            LinearLayout line=new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams packs2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // With a wrap-content width, right gravity pushes the row against the right edge of
            // the vertical layout.
            packs2.gravity= Gravity.RIGHT;
            line.setLayoutParams(packs2);

            // Left to right: course icon, course text, translation icon, translation text.
            line.addView(Btn3);
            line.addView(Btn2);
            line.addView(ImageBtn);
            line.addView(Btn);
            line.setPadding(15, 15, 15, 15);
            // Only the page goes into subtitleViews and the row does not, which keeps the TextPage
            // casts in the handlers valid.
            subtitleViews.add(tp);
            subtitleLayout.addView(tp);
            subtitleLayout.addView(line);

        }
        // Attached last, once it is filled; the removeAllViews at the start makes it the only
        // child.
        this.addView(subtitleLayout);
    }
    /***
     * 加载单句文本
     */
    public void initSubtitleOneSectence(String title) {
        // Unlike initSubtitleSum, this build does not refresh isVip from the account state; it
        // uses whatever value isVip already holds.
        TITLE=title;
        subtitleLayout.removeAllViews();
        removeAllViews();
        // Same empty-list handling as initSubtitleSum: the empty layout is attached and
        // subtitleViews is left unchanged.
        if(textsList==null || textsList.size()==0) {
            this.addView(subtitleLayout);
            return;
        }
        // Filled in textsList order, so page i and sentence i stay aligned for the handlers and
        // for snyParagraphTQ.
        subtitleViews=new ArrayList<View>();
        for (int i = 0; i < textsList.size(); i++) {
            TextPage tp=new TextPage(context);
            tp.setBackgroundColor(Color.TRANSPARENT);
            tp.AttributeSet(Compnum,Compname,Testpart,Testnumber);
            tp.setTextColor(blankColor);
            tp.setTextSize(textSize);
            tp.setText(Html.fromHtml(textsList.get(i).Sentence));
            tp.setTextpageSelectTextCallBack(this);
            final int current = i;

            // A long press reports the 0-based sentence index, as in initSubtitleSum.
            tp.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    tpstcb.selectParagraph( current);
                    return false;
                }
            });

            // As in initSubtitleSum, the label holds the toggle state that the ImageBtn handler
            // reads and flips.
            Button Btn=new Button(context);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.setMargins(0,0,50,0);
            Btn.setLayoutParams(params2);
            Btn.setId(2000+i);
            Btn.setText("官方翻译");
            Btn.setTextColor(getResources().getColor(R.color.main_color));
            Btn.setBackgroundColor(Color.TRANSPARENT);

            Button Btn2=new Button(context);
            Btn2.setId(2000+i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,50,0);
            Btn2.setLayoutParams(params2);
            Btn2.setText(""+ConfigManager.Instance(context).loadString("classdes"));
            Btn2.setTextColor(getResources().getColor(R.color.main_color));
            Btn2.setBackgroundColor(Color.TRANSPARENT);
            ImageButton ImageBtn=new ImageButton(context);
            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params0.setMargins(0,0,3,0);
            ImageBtn.setLayoutParams(params0);
            ImageBtn.setId(2001+i);
            ImageBtn.setImageResource(R.drawable.fanyi);
            ImageButton Btn3=new ImageButton(context);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params3.setMargins(0,0,3,0);
            Btn3.setLayoutParams(params3);
            Btn3.setId(2005+i);
            Btn3.setImageResource(R.drawable.daan);

            ImageBtn.setBackgroundColor(Color.TRANSPARENT);
            Btn3.setBackgroundColor(Color.TRANSPARENT);
            // Here the text button just replays a click on the icon, so the toggle logic lives
            // only in the ImageBtn handler below.
            Btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBtn.performClick();
                }
            });

            // Same toggle as in initSubtitleSum, with two differences: other pages go back to
            // blankColor instead of blankColor1, and a shown translation also gets full-width
            // spaces before the sentence.
            ImageBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isVip){
                        if (subtitleViews == null || subtitleViews.size() == 0)
                            return;
                        for (int i = 0; i < subtitleViews.size(); i++) {
                            TextPage tv = (TextPage) subtitleViews.get(i);

                            if (current != i) {
                                tv.setTextColor(blankColor);
                            } else {
                                UserCountInfo userinfos = new UserCountInfo();
                                if("ListeningQuestionDetail".equals(TITLE)){
                                    userinfos.from_page_name="听力真题详情";
                                    userinfos.from_position_code="Button_text"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }else if("KaoyanTitleBase".equals(TITLE)){
                                    userinfos.from_page_name="真题详情";
                                    userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }else if("TitleBaseKaoyan".equals(TITLE)){
                                    userinfos.from_page_name="真题详情";
                                    userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }else {
                                    userinfos.from_page_name="阅读真题详情";
                                    userinfos.from_position_code="Button_text"+ DataManager.Instance().PageAdapter+"_"+current+"_1";
                                    userinfos.page_code=""+DataManager.Instance().PageAdapter;
                                    userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                                }
                                userinfos.from_page_code=""+TITLE;
                                userinfos.from_position_name="翻译";
                                userinfos.vendor=""+ConfigManager.Instance(context).loadString("channel");
                                userinfos.content_type="test_content_detail_action";
                                userinfos.ext1=""+ DataManager.Instance().PageStats_year;
                                userinfos.ext2=""+ DataManager.Instance().PageStats_title;
                                userinfos.ext3=""+ DataManager.Instance().PageStats_index;
                                userinfos.ext4=""+DataManager.Instance().PageStats_Number_text;
                                userinfos.ext5="翻译";
                                userinfos.ext6="";
                                userinfos.ext7="";
                                userinfos.ext8="";
                                ApplicationUIUtils.setPageStatslog( userinfos);
                                if(Btn.getText().toString().equals("官方翻译")) {
                                    // Same translation test as before: empty text or the literal
                                    // text null falls back to the waiting notice.
                                    if (!TextUtils.isEmpty(textsList.get(i).SentenceCN)&&!"null".equals(textsList.get(i).SentenceCN)){
                                        tv.setText(Html.fromHtml(("　　" + textsList.get(i).Sentence + " <br> 　　  " + textsList.get(i).SentenceCN)));
                                        int top=tv.getTop();
                                        int center=tv.getHeight()/2;
                                        Btn.setText("隐藏翻译");
                                    }else {
                                        tv.setText(Html.fromHtml(("　　" + textsList.get(i).Sentence + " <br> 　　  " + "翻译正在紧张的制作过程中，请耐心待。谢谢配合")));
                                        int top=tv.getTop();
                                        int center=tv.getHeight()/2;
                                        Btn.setText("隐藏翻译");
                                    }
                                }else{
                                    tv.setText(Html.fromHtml("　　" + textsList.get(i).Sentence));
                                    Btn.setText("官方翻译");
                                }
                            }
                        }
                    }else{
                        ShouVipInfo();
                    }

                }

            });
            // Course button with the same logging and toClassDetils navigation as in
            // initSubtitleSum.
            Btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (subtitleViews == null || subtitleViews.size() == 0)
                        return;
                    for (int i = 0; i < subtitleViews.size(); i++) {
                        TextView tv = (TextView) subtitleViews.get(i);

                        if (current != i) {
                        } else {
                            UserCountInfo userinfos = new UserCountInfo();
                            userinfos.page_code=""+DataManager.Instance().PageAdapter;
                            userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                            userinfos.from_page_code=""+TITLE;
                            userinfos.from_page_name="真题详情";
                            userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_0";
                            userinfos.from_position_name="官方课程";
                            userinfos.vendor=""+ConfigManager.Instance(context).loadString("channel");
                            userinfos.content_type="test_content_detail_action";
                            userinfos.ext1=""+ DataManager.Instance().PageStats_year;
                            userinfos.ext2=""+ DataManager.Instance().PageStats_title;
                            userinfos.ext3=""+ DataManager.Instance().PageStats_index;
                            userinfos.ext4=""+DataManager.Instance().PageStats_Number_text;
                            userinfos.ext5="官方课程";
                            userinfos.ext6="";
                            userinfos.ext7="";
                            userinfos.ext8="";
                            ApplicationUIUtils.setPageStatslog( userinfos);
                            toClassDetils(current,""+TITLE);

                        }
                    }
                }

            });
            // The icon version of the course button, which logs and navigates exactly like Btn2
            // above.
            Btn3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (subtitleViews == null || subtitleViews.size() == 0)
                        return;
                    for (int i = 0; i < subtitleViews.size(); i++) {
                        TextView tv = (TextView) subtitleViews.get(i);

                        if (current != i) {
                        } else {
                            UserCountInfo userinfos = new UserCountInfo();
                            userinfos.page_code=""+DataManager.Instance().PageAdapter;
                            userinfos.page_name=""+DataManager.Instance().PageAdapterName;
                            userinfos.from_page_code=""+TITLE;
                            userinfos.from_page_name="真题详情";
                            userinfos.from_position_code="Button_"+ DataManager.Instance().PageAdapter+"_"+current+"_0";
                            userinfos.from_position_name="官方课程";
                            userinfos.vendor=""+ConfigManager.Instance(context).loadString("channel");
                            userinfos.content_type="test_content_detail_action";
                            userinfos.ext1=""+ DataManager.Instance().PageStats_year;
                            userinfos.ext2=""+ DataManager.Instance().PageStats_title;
                            userinfos.ext3=""+ DataManager.Instance().PageStats_index;
                            userinfos.ext4=""+DataManager.Instance().PageStats_Number_text;
                            userinfos.ext5="官方课程";
                            userinfos.ext6="";
                            userinfos.ext7="";
                            userinfos.ext8="";
                            ApplicationUIUtils.setPageStatslog( userinfos);
                            toClassDetils(current,""+TITLE);

                        }
                    }
                }

            });


            //名师答疑
            Button Btn4=new Button(context);
            Btn4.setId(2000+i);
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params4.setMargins(0,0,50,0);
            Btn4.setLayoutParams(params2);
            Btn4.setText("名师答疑");
            Btn4.setTextColor(getResources().getColor(R.color.main_color));
            Btn4.setBackgroundColor(Color.TRANSPARENT);

            Btn4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                     if(AccountManager.Instace(context).checkUserLogin()){
                         if(SettingConfig.Instance(context).isVip()==1){
                             if(ApplicationUIUtils.isQQClientAvailable(context)){
                                 String url="mqqwpa://im/chat?chat_type=wpa&uin="+ SPUtils.getPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
                                 context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                             }else{
                                 Toast.makeText(context,"请先安装QQ",Toast.LENGTH_SHORT).show();
                             }

                         }else{
                             DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail","听力真题详情",context,true,true);
                         }
                     }else{
                         AccountManager.Instace(context).Login(context);
                     }
                }
            });

            //更新会员信息
            Button Btn5=new Button(context);
            Btn5.setId(2000+i);
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params5.setMargins(0,0,50,0);
            Btn5.setLayoutParams(params5);
            Btn5.setText("更新会员");
            Btn5.setVisibility(GONE);
            Btn5.setTextColor(getResources().getColor(R.color.main_color));
            Btn5.setBackgroundColor(Color.TRANSPARENT);

            Btn5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetVipInfo();

                }
            });

            //操作按钮放在一行
            LinearLayout line=new LinearLayout(context);
            // Same right-aligned row of four controls as in initSubtitleSum, except that its
            // layout parameters also carry a weight of 1.0.
            line.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams packs=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
            packs.gravity= Gravity.RIGHT;
            line.setLayoutParams(packs);

            line.addView(Btn3);
            line.addView(Btn2);
            line.addView(ImageBtn);
            line.addView(Btn);
            line.setPadding(15, 15, 15, 15);
            // As before, only the page is tracked, and it is followed in subtitleLayout by its
            // button row.
            subtitleViews.add(tp);
            subtitleLayout.addView(tp);
            subtitleLayout.addView(line);

        }
        // The filled layout becomes the scroll view's only child.
        this.addView(subtitleLayout);

    }
    /**
     * 跳转到课程详情或广告页面
     */
    private void toClassDetils(int pos,String string) {
        // When the host is a ListeningQuestionDetail, that activity's ViewToActivity runs before
        // any navigation here, whichever branch follows.
        if(context instanceof ListeningQuestionDetail){
            ((ListeningQuestionDetail) context).ViewToActivity();
        }
        // Both values come from stored configuration, and the URL alone decides which page opens.
        String adUrl=ConfigManager.Instance(context).loadString("adChickPicUrl");
        String adTitle=ConfigManager.Instance(context).loadString("adTitle");
        // A URL containing classid opens the course detail page, but only when DataManager holds a
        // course info response; otherwise this branch does nothing.
        if(adUrl.contains("classid")){
            if(DataManager.Instance().myclassInfoResponse!=null){
                Intent intent=new Intent(context, CourseDetailActivity.class);
                // NEW_TASK lets startActivity succeed even when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo userinfo=new UserCountInfo();
                userinfo.from_page_code=""+DataManager.Instance().PageAdapter;
                userinfo.from_page_name=""+ DataManager.Instance().PageAdapterName;
                // Example: PageAdapter 3 and pos 2 give Button_3_2_0, the same code the course
                // buttons log for that sentence.
                userinfo.from_position_code="Button_"+DataManager.Instance().PageAdapter+"_" +pos+"_0";
                userinfo.from_position_name=""+ConfigManager.Instance(context).loadString("classdes");
                intent.putExtra(UserCountInfo.TYPE_USER,userinfo);
                // The course info object travels as an extra under cetLevelInfo, together with
                // fixed source labels for the next page.
                intent.putExtra("cetLevelInfo",DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code","SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code","List:2");
                context.startActivity(intent);
            }

        }else if(adUrl.length()>5){
            // Any other URL longer than five characters opens in AllAppActivity with the stored
            // title; shorter values lead nowhere.
            Intent mIntent = new Intent(context, AllAppActivity.class);
            mIntent.putExtra("url", adUrl);
            mIntent.putExtra("title", adTitle);
            if(!(adUrl.equals(""))){
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * Selection events from any page are passed to tpstcb unchanged.
     */
    @Override
    public void selectTextEvent(String phone, String text, String url,
                                String firstSend, String mainHeader, String subHeader) {
        tpstcb.selectTextEvent(phone, text, url, firstSend, mainHeader, subHeader);

    }
    /**
     * 1-based number of the highlighted sentence; 0, or a number past the last page, leaves every
     * page in blankColor.
     */
    private int currParagraph;

    /**
     * Records the target and posts message 0 instead of repainting directly, so the repaint runs
     * on the handler's thread.
     */
    public void snyParagraphT(int tp) {
        currParagraph = tp;
        handler.sendEmptyMessage(0);
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that created
     * the view. Message 0 syncs the highlight, while messages 1 to 3 report the results of
     * GetVipInfo.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Nothing to do before a build has produced pages.
                    if (subtitleViews == null || subtitleViews.size() == 0)
                        return;
                    // Stays 0 when no page matches, which scrolls the view back to the top.
                    int target = 0;
                    for (int i = 0; i < subtitleViews.size(); i++) {
                        TextView tv = (TextView) subtitleViews.get(i);

                        // Page i is sentence i+1, so currParagraph 1 lights the first page.
                        if (currParagraph != i + 1) {
                              tv.setTextColor(blankColor);

                        } else {
                            // The matching page turns a fixed orange; every other page is reset to
                            // blankColor, which also clears the dimming left by the translation
                            // buttons.
                            tv.setTextColor(Color.parseColor("#f97c0b"));
                            // Vertical centre of the page inside subtitleLayout; for example, top
                            // 800 and height 200 give 900. Before layout, both values are 0.
                            target = tv.getTop() + tv.getHeight() / 2;
                        }
                    }
                        // Scrolling happens only when the textSyns setting is on; the recolouring
                        // above happens either way.
                        if (ConfigManager.Instance(context).loadBoolean("textSyns")) {
                            // Centres the page in the view: a target of 900 in a view 600 high
                            // gives offset 600, and the view scrolls there; a target of 200 gives
                            // -100, so it scrolls to the top instead.
                            int offset = target - getHeight() / 2;
                            if (offset > 0)
                                smoothScrollTo(0, offset);
                            else
                                smoothScrollTo(0, 0);
                        }
                        break;
                // Expired membership: a short toast, then the VIP dialog with fixed listening-page
                // labels.
                case 1:
                    CustomToast.showToast(context,"您当前不是VIP会员,快快加入我们的会员计划吧!",1000);
                    if("ListeningQuestionDetail".equals(TITLE)){
                        DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail","听力真题详情",context,true,true);
                    }else{
                        DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail","听力真题详情",context,true,true);
                    }
                    break;
                // Reached for a non-200 result and for transport errors alike.
                case 2:
                    CustomToast.showToast(context,"网络异常",1000);
                    break;
                // Active membership confirmed by the server.
                case 3:
                    CustomToast.showToast(context,"尊敬VIP会员，您可以享受我们的最优质的服务!",1000);
                    break;
            }

        };
    };

    /**
     * Opens the VIP dialog with TITLE as the source code; the page name is the listening one only
     * for ListeningQuestionDetail and the reading one otherwise.
     */
    public void ShouVipInfo(){
        if("ListeningQuestionDetail".equals(TITLE)){
            DialogThridUtils.showVipWindowDialog(""+TITLE,"听力真题详情",context,true,true);
        }else{
            DialogThridUtils.showVipWindowDialog(""+TITLE,"阅读真题详情",context,true,true);
        }
    }

    /**
     * Shows only sentence tp (1-based) by emptying subtitleLayout and re-adding that one page in
     * main_color. tp must lie between 1 and the page count of the last build, and the other pages
     * and rows stay detached until the next build.
     */
    public void snyParagraphTQ(int tp) {
        this.currParagraph = tp;
        subtitleLayout.removeAllViews();
        ((TextPage) subtitleViews.get(currParagraph-1)).setTextColor(getResources().getColor(R.color.main_color));
        subtitleLayout.addView(subtitleViews.get(currParagraph-1));
    }


    /**
     * Drops a highlight request that is still pending; colours already applied stay as they are.
     */
    public void unsnyParagraph() {
        handler.removeMessages(0);
    }
    /**
     * Decides whether translation taps toggle text or open the VIP dialog; it starts as true and
     * is reassigned only in initSubtitleSum.
     */
    public  boolean isVip=true;
    /**
     * Holds the VipInfo from the last 200 response whose end date parsed.
     */
    public VipInfo vi=new VipInfo();
    /**
     * Page key given to the build methods; it drives the statistics labels and the dialog text.
     */
    private String TITLE;
    /**
     * 获取会员信息
     */
    private void GetVipInfo() {
        // Queries membership for the stored phone number; each outcome becomes a handler message,
        // so toasts and dialogs run on the handler's thread rather than inside this callback.
        ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(context).loadString("phone")), new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int actionid) {
                VipInfoResponse info = (VipInfoResponse) response;
                // Only result 200 carries membership data; any other result sends message 2.
                if (info.result.equals("200")) {
                    Date date = new Date();//获取当前时间
                    // yyyy-MM-dd parses to midnight at the start of that date in the local zone;
                    // for example, an end_time equal to today's date already compares earlier than
                    // the current time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date end=sdf.parse(info.vi.end_time);
                        vi=info.vi;
                        // Still valid: both stored VIP flags become true, the end date is saved
                        // and message 3 is sent. Expired: both flags are cleared and message 1 is
                        // sent. isVip itself is untouched here and takes the stored flag at the
                        // next initSubtitleSum.
                        if(end.getTime()>=date.getTime()){
                            SettingConfig.Instance(context).setVip(1);
                            SPUtils.setIsVipe("is_vip",true);
                            ConfigManager.Instance(context).putString("endtime",info.vi.end_time);
                            handler.sendEmptyMessage(3);
                        }else{
                            SettingConfig.Instance(context).setVip(0);
                            SPUtils.setIsVipe("is_vip",false);
                            handler.sendEmptyMessage(1);
                        }
                    } catch (ParseException e) {
                        // An unparsable end_time sends no message and leaves vi and the stored
                        // flags unchanged.
                        e.printStackTrace();
                    }


                } else if (info.result.equals("400")) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(2);
                }

            }
        }, null, new INetStateReceiver() {
            @Override
            public void onStartSend(BaseHttpRequest request, int actionid, int size) {
            }

            @Override
            public void onStartRecv(BaseHttpRequest request, int actionid, int size) {
            }

            @Override
            public void onStartConnect(BaseHttpRequest request, int actionid) {
            }

            @Override
            public void onSend(BaseHttpRequest request, int actionid, int size) {
            }

            @Override
            public void onRecv(BaseHttpRequest request, int actionid, int size) {
            }

            @Override
            public void onSendFinish(BaseHttpRequest request, int actionid) {
            }

            @Override
            public void onRecvFinish(BaseHttpRequest request, int actionid) {
            }

            @Override
            public void onConnected(BaseHttpRequest request, int actionid) {
            }

            @Override
            public void onNetError(BaseHttpRequest request, int actionid, ErrorResponse response) {
                // Transport failures share message 2 with server-side failures.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onCancel(BaseHttpRequest request, int actionid) {
            }
        });
    }

    /**
     * Re-applies sentence text and attribute strings to the existing pages, then repeats the
     * current highlight. Any translation on screen is replaced by the plain sentence, and
     * textsList must not be longer than the page list from the last build.
     */
    public void updateSubtitleViewT() {
        if (textsList == null || textsList.size() == 0 || subtitleViews == null || subtitleViews.size() == 0)
            return;
        // Walks textsList and indexes subtitleViews with the same i, relying on the two lists
        // being aligned.
        for (int i = 0; i < textsList.size(); i++) {
            TextPage tv = (TextPage) subtitleViews.get(i);
            tv.setText(Html.fromHtml(textsList.get(i).Sentence));
            tv.AttributeSet(Compnum,Compname,Testpart,Testnumber);
        }

        // Re-posts message 0 so the colours and scroll position match currParagraph again.
        snyParagraphT(currParagraph);
    }
    /**
     * The last value given to snyParagraphT or snyParagraphTQ, counted from 1.
     */
    public int getCurrParagraph() {
        return currParagraph;
    }


    /**
     * Receives paragraph events from the pages and passes the index to tpstcb unchanged.
     */
    @Override
    public void selectParagraph(int ParagraphValue) {
        tpstcb.selectParagraph(ParagraphValue);
    }
}
