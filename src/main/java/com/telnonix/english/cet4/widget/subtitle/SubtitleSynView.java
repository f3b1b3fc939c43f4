/*
 * Renders a list of Text sentences as a vertically scrolling column of TextPage rows, each
 * followed by a right-aligned bar of buttons, and highlights and centres one row as playback moves
 * on. setTextList and AttributeSet supply the data, setTpstcb supplies the listener that text
 * selection and long-clicks are relayed to, and initSubtitleSum or initSubtitleOneSectence build
 * the rows; only after a build do snyParagraphT, snyParagraphTQ and updateSubtitleViewT have rows
 * to act on. Row highlighting and the outcome of the VIP lookup in GetVipInfo both reach the
 * screen through one Handler, keyed by message codes 0 to 3. The translation buttons show or hide
 * a row's Chinese text for VIP users and log a stats record through ApplicationUIUtils. The course
 * buttons log a record and open a course or web page chosen from stored config.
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
 * Acts as the TextPageSelectTextCallBack of every TextPage it creates, so selection and paragraph
 * events from the rows pass through this view before they are relayed to tpstcb.
 */
public class SubtitleSynView extends ScrollView implements TextPageSelectTextCallBack {
    public Context context;
    public boolean syncho = true;
    /**
     * Source sentences. After a build, index i here matches index i in subtitleViews, and rows
     * read Sentence and SentenceCN from this list only when clicked. Replacing it with setTextList
     * without rebuilding therefore makes later clicks read the new list.
     */
    private List<Text> textsList;
    /**
     * Holds only the TextPage rows, not the button bars, in build order; the handler, the click
     * loops and snyParagraphTQ all index into it.
     */
    private List<View> subtitleViews;
    /**
     * Private and never reassigned in this class, so setTpstcb always stores its argument.
     */
    private boolean enableSelectText = true;
    /**
     * 1-based: the handler highlights the row at index currParagraph - 1, so the initial value 0
     * highlights nothing.
     */
    private int currParagraph;
    /**
     * Passed to TextView.setTextSize(float), which reads the value in scaled pixels.
     */
    private int textSize = 14;
    private int textColor;
    /**
     * Colour of every row that is not highlighted; the handler and the translation buttons reset
     * rows to it.
     */
    private int blankColor;
    /**
     * Receives the events relayed from rows. It is used without a null check, so a long-click or
     * text selection before setTpstcb has run throws NullPointerException.
     */
    private TextPageSelectTextCallBack tpstcb;
    private LinearLayout subtitleLayout;
    /**
     * These four strings are handed to every TextPage through its own AttributeSet method during a
     * build, and again in updateSubtitleViewT.
     */
    private String Compnum = "";
    private String Compname = "";
    private String Testpart = "";
    private String Testnumber = "";
    /**
     * Gates the translation buttons. It starts true, and initSubtitleSum refreshes it for a
     * logged-in user; GetVipInfo writes the stored VIP flags but never this field.
     */
    public boolean isVip = true;
    /**
     * Page tag from the last build. It selects the stats labels in the translation listeners and
     * the page name used by ShouVipInfo.
     */
    private String TITLE;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so all
     * message work runs there, including the toasts that GetVipInfo's network callbacks request.
     * Codes: 0 highlights and scrolls, 1 shows the not-VIP notice plus the purchase dialog, 2
     * shows a network error toast, 3 shows a VIP confirmation toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Nothing can be highlighted until a build has produced rows.
                    if (subtitleViews == null || subtitleViews.size() == 0)
                        break;
                    int len = 0, scrollHeight = 0;
                    for (; len < subtitleViews.size(); ++len) {
                        TextView tv = (TextView) subtitleViews.get(len);
                        // Compares against len + 1 because currParagraph is 1-based. For
                        // currParagraph 3, the row at index 2 turns orange and every other row
                        // goes back to blankColor. An out-of-range value leaves all rows plain and
                        // scrollHeight at 0.
                        if (currParagraph == len + 1) {
                            tv.setTextColor(Color.parseColor("#f97c0b"));
                            // Vertical centre of the row inside subtitleLayout. That layout is
                            // this ScrollView's only child, so the value is already in scroll
                            // coordinates.
                            scrollHeight = tv.getTop() + tv.getHeight() / 2;
                        } else {
                            tv.setTextColor(blankColor);
                        }
                    }
                    // Auto-scroll is opt-in through the textSyns config flag; with the flag off,
                    // the colours still change but the scroll position stays.
                    if (ConfigManager.Instance(context).loadBoolean("textSyns")) {
                        // Subtracting half the viewport height centres the row. Example: a row
                        // with top 900 and height 100 gives 950, and a 600-pixel viewport gives
                        // 950 - 300 = 650. A row near the top gives a negative value, which the
                        // else branch clamps to 0.
                        scrollHeight -= SubtitleSynView.this.getHeight() / 2;
                        if (scrollHeight > 0) {
                            SubtitleSynView.this.smoothScrollTo(0, scrollHeight);
                        } else {
                            SubtitleSynView.this.smoothScrollTo(0, 0);
                        }
                    }
                    break;
                case 1:
                    // GetVipInfo sends message 1 when the stored end date has passed. The dialog
                    // is always labelled as the listening detail page, whatever TITLE is.
                    CustomToast.showToast(SubtitleSynView.this.context, "您当前不是VIP会员,快快加入我们的会员计划吧!", 1000);
                    DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", SubtitleSynView.this.context, true, true);
                    break;
                case 2:
                    // Sent for any non-200 result and from onNetError.
                    CustomToast.showToast(SubtitleSynView.this.context, "网络异常", 1000);
                    break;
                case 3:
                    // GetVipInfo sends message 3 after it has saved an active membership.
                    CustomToast.showToast(SubtitleSynView.this.context, "尊敬VIP会员，您可以享受我们的最优质的服务!", 1000);
                    break;
            }
        }
    };

    /**
     * All three constructors end in initWidget, so subtitleLayout and both colours exist before
     * any other method runs.
     */
    public SubtitleSynView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public SubtitleSynView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidget(context);
    }

    public SubtitleSynView(Context context) {
        super(context);
        initWidget(context);
    }

    public void setTpstcb(TextPageSelectTextCallBack tpstcb) {
        if (enableSelectText) {
            this.tpstcb = tpstcb;
        }
    }

    /**
     * Only stores the values. Rows built earlier keep their old values until the next build or
     * updateSubtitleViewT.
     */
    public void AttributeSet(String Compnum, String Compname, String Testpart, String Testnumber) {
        this.Compnum = Compnum;
        this.Compname = Compname;
        this.Testpart = Testpart;
        this.Testnumber = Testnumber;
    }

    private void initWidget(Context context) {

        this.context = context;
        // subtitleLayout is created once and reused: each build empties it and attaches it again
        // as this ScrollView's single child.
        subtitleLayout = new LinearLayout(this.context);
        subtitleLayout.setOrientation(LinearLayout.VERTICAL);
        // Both colours are resolved once, at construction.
        blankColor = this.getResources().getColor(R.color.blank);
        textColor = getResources().getColor(R.color.main_color);
    }

    /**
     * Keeps the list reference itself; nothing is rendered until a build method or
     * updateSubtitleViewT runs.
     */
    public void setTextList(List<Text> textList) {
        textsList = textList;
    }

    /**
     * Rebuilds the whole column from textsList, with one TextPage and one button bar per entry.
     */
    public void initSubtitleSum(final String TITLE) {
        this.TITLE = TITLE;
        // Both clears are needed. ScrollView allows a single direct child, and addView throws
        // IllegalStateException for a view that still has a parent, so this view's old child must
        // go before subtitleLayout is added back at the end.
        subtitleLayout.removeAllViews();
        removeAllViews();
        // For a logged-in user, isVip ends up matching the is_vip preference, because that check
        // runs last. With no login, isVip keeps its previous value.
        if (AccountManager.Instace(context).checkUserLogin()) {
            if (SettingConfig.Instance(context).isVip() == 1) {
                isVip = true;
            } else {
                isVip = false;
            }

            if (SPUtils.getIsVipe("is_vip", false)) {
                isVip = true;
            } else {
                isVip = false;
            }

        }
        // With no sentences, the empty layout is still attached, and subtitleViews keeps whatever
        // the previous build left in it.
        if (textsList == null || textsList.size() == 0) {
            addView(subtitleLayout);
            return;
        }
        // Replaced on each non-empty build, so the handler and the click loops see only rows from
        // the latest such build.
        subtitleViews = new ArrayList<View>();
        // Each pass builds row len and its bar. The listeners capture current, so a click always
        // addresses the row it was built for, even after later rows are added.
        for (int len = 0; len < textsList.size(); ++len) {
            TextPage tv = new TextPage(context);
            tv.AttributeSet(Compnum, Compname, Testpart, Testnumber);
            tv.setBackgroundColor(Color.TRANSPARENT);//选择字体的背景
            tv.setTextColor(blankColor);//字体的颜色
            tv.setTextSize(textSize);//字体的大小
            // Sentence is parsed as HTML, so markup in the data is rendered, and a literal < must
            // be escaped in the source text.
            tv.setText(Html.fromHtml(textsList.get(len).Sentence));//字体内容
            tv.setTextpageSelectTextCallBack(this);//选中的文字
            // 长按弹出界面
            final int current = len;
            tv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reports the 0-based row index. Returning false leaves the long-click
                    // unconsumed, so further long-press handling can still run.
                    tpstcb.selectParagraph(current);
                    return false;
                }
            });

            // Btn's label doubles as the row's translation state: 官方翻译 (official translation)
            // means the translation is hidden, and 隐藏翻译 (hide translation) means it is shown.
            final Button Btn = new Button(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn.setLayoutParams(params1);
            // IDs are 2000 plus the row index plus a per-button offset. For row 3 that gives Btn
            // 2003, Btn3 2004, Btn2 2005 and Btn5 2008.
            Btn.setId(2000 + len);
            Btn.setText("官方翻译");
            Btn.setTextColor(getResources().getColor(R.color.main_color));
            Btn.setBackgroundColor(Color.TRANSPARENT);

            Button Btn2 = new Button(context);
            Btn2.setId(2000 + len + 2);
            LinearLayout.LayoutParams Btn2s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn2.setLayoutParams(params1);
            // The label comes from the classdes config string. If loadString returns null,
            // concatenating it with "" shows the text null.
            String classdes = ConfigManager.Instance(context).loadString("classdes");
            Btn2.setText(classdes + "");
            Btn2.setTextColor(getResources().getColor(R.color.main_color));
            Btn2.setBackgroundColor(Color.TRANSPARENT);

            final ImageButton Btn3 = new ImageButton(context);
            LinearLayout.LayoutParams Btn3s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn3s.setMargins(0, 0, 3, 0);
            Btn3.setLayoutParams(Btn3s);
            Btn3.setId(2000 + len + 1);
            Btn3.setImageResource(R.drawable.fanyi);


            final ImageButton Btn5 = new ImageButton(context);
            LinearLayout.LayoutParams Btn5s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn5s.setMargins(0, 0, 3, 0);
            Btn5.setLayoutParams(Btn5s);
            Btn5.setId(2000 + len + 5);
            Btn5.setImageResource(R.drawable.daan);

            Btn3.setBackgroundColor(Color.TRANSPARENT);
            Btn5.setBackgroundColor(Color.TRANSPARENT);

            // Non-VIP users get ShouVipInfo's dialog and no stats record. For VIP users, the
            // listener walks every row, logs and toggles the clicked one, and resets the others to
            // blankColor, which also clears a playback highlight.
            final OnClickListener toggleTranslation = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isVip) {
                        if (subtitleViews == null || subtitleViews.size() == 0)
                            return;
                        for (int length = 0; length < subtitleViews.size(); length++) {
                            TextPage tv = (TextPage) subtitleViews.get(length);
                            if (current == length) {
                                UserCountInfo data = new UserCountInfo();
                                // TITLE only changes the stats labels: listening and reading pages
                                // use the Button_text prefix, and the two Kaoyan tags use Button_.
                                // With a PageAdapter of 7 and row 2, the listening code is
                                // Button_text7_2_1.
                                if ("ListeningQuestionDetail".equals(TITLE)) {
                                    data.from_page_name = ("听力真题详情");
                                    data.from_position_code = ("Button_text" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                } else if ("KaoyanTitleBase".equals(TITLE)) {
                                    data.from_page_name = ("真题详情");
                                    data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                } else if ("TitleBaseKaoyan".equals(TITLE)) {
                                    data.from_page_name = ("真题详情");
                                    data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                } else {
                                    data.from_page_name = ("阅读真题详情");
                                    data.from_position_code = ("Button_text" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                }
                                data.from_page_code = ("" + TITLE);
                                data.from_position_name = ("翻译");
                                data.vendor = ("" + ConfigManager.Instance(context).loadString("channel"));
                                data.content_type = ("test_content_detail_action");
                                data.ext1 = ("" + DataManager.Instance().PageStats_year);
                                data.ext2 = ("" + DataManager.Instance().PageStats_title);
                                data.ext3 = ("" + DataManager.Instance().PageStats_index);
                                data.ext4 = ("" + DataManager.Instance().PageStats_Number_text);
                                data.ext5 = ("翻译");
                                data.ext6 = ("");
                                data.ext7 = ("");
                                data.ext8 = ("");
                                // The stats record is sent before the toggle, on every click,
                                // whether the translation is being shown or hidden.
                                ApplicationUIUtils.setPageStatslog(data);
                                if (Btn.getText().toString().equals("官方翻译")) {
                                    // TextUtils.isEmpty covers null and empty strings. The literal
                                    // string null is also treated as missing, and a waiting notice
                                    // is shown in its place.
                                    if (TextUtils.isEmpty(textsList.get(current).SentenceCN) || "null".equals(textsList.get(current).SentenceCN)) {
                                        tv.setText(Html.fromHtml("　　" + textsList.get(current).Sentence + " <br> " + "　　  翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
                                        int top = tv.getTop();
                                        int butBtn = top + tv.getHeight() / 2;
                                        Btn.setText("隐藏翻译");
                                    } else {
                                        // Unlike the other branches, the text has no leading
                                        // indent.
                                        tv.setText(Html.fromHtml(textsList.get(current).Sentence + " <br>  　　" + textsList.get(current).SentenceCN));
                                        int top = tv.getTop();
                                        int butBtn = top + tv.getHeight() / 2;
                                        Btn.setText("隐藏翻译");
                                    }
                                } else {
                                    // Hiding the translation rebuilds the row from Sentence alone.
                                    // Like the placeholder branch, it has a full-width indent.
                                    tv.setText(Html.fromHtml("　　" + textsList.get(current).Sentence));
                                    Btn.setText("官方翻译");
                                }
                            } else {
                                tv.setTextColor(blankColor);
                            }

                        }
                    } else {
                        ShouVipInfo();
                    }
                }
            };

            Btn.setOnClickListener(toggleTranslation);

            // Btn3 is the image-button form of the translation control. It shares Btn's listener, so it
            // logs the same stats and reads and flips the same state in Btn's label.
            Btn3.setOnClickListener(toggleTranslation);

            // Btn2 and Btn5 behave the same way: no VIP check, a 官方课程 (official course) stats
            // record whose position code ends in _0, then toClassDetils.
            Btn2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The loop only locates the clicked row; its index is what goes into the stats
                    // code and into toClassDetils.
                    if (subtitleViews == null || subtitleViews.size() == 0)
                        return;
                    for (int length = 0; length < subtitleViews.size(); length++) {
                        TextView tv = (TextView) subtitleViews.get(length);
                        if (current == length) {

                            UserCountInfo data = new UserCountInfo();
                            data.page_code = ("" + DataManager.Instance().PageAdapter);
                            data.page_name = ("" + DataManager.Instance().PageAdapterName);
                            data.from_page_code = ("" + TITLE);
                            data.from_page_name = ("真题详情");
                            data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_" + 0);
                            data.from_position_name = ("官方课程");
                            data.vendor = ("" + ConfigManager.Instance(context).loadString("channel"));
                            data.content_type = ("test_content_detail_action");
                            data.ext1 = ("" + DataManager.Instance().PageStats_year);
                            data.ext2 = ("" + DataManager.Instance().PageStats_title);
                            data.ext3 = ("" + DataManager.Instance().PageStats_index);
                            data.ext4 = ("" + DataManager.Instance().PageStats_Number_text);
                            data.ext5 = ("官方课程");
                            data.ext6 = ("");
                            data.ext7 = ("");
                            data.ext8 = ("");
                            // Logged before navigation, so the click is counted even when
                            // toClassDetils ends up opening nothing.
                            ApplicationUIUtils.setPageStatslog(data);
                            toClassDetils(current, TITLE + "");
                        }

                    }
                }

            });

            // Identical steps to Btn2's listener.
            Btn5.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (subtitleViews == null || subtitleViews.size() == 0)
                        return;
                    for (int length = 0; length < subtitleViews.size(); length++) {
                        TextView tv = (TextView) subtitleViews.get(length);
                        if (current == length) {


                            UserCountInfo data = new UserCountInfo();
                            data.page_code = ("" + DataManager.Instance().PageAdapter);
                            data.page_name = ("" + DataManager.Instance().PageAdapterName);
                            data.from_page_code = ("" + TITLE);
                            data.from_page_name = ("真题详情");
                            data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_" + 0);
                            data.from_position_name = ("官方课程");
                            data.vendor = ("" + ConfigManager.Instance(context).loadString("channel"));
                            data.content_type = ("test_content_detail_action");
                            data.ext1 = ("" + DataManager.Instance().PageStats_year);
                            data.ext2 = ("" + DataManager.Instance().PageStats_title);
                            data.ext3 = ("" + DataManager.Instance().PageStats_index);
                            data.ext4 = ("" + DataManager.Instance().PageStats_Number_text);
                            data.ext5 = ("官方课程");
                            data.ext6 = ("");
                            data.ext7 = ("");
                            data.ext8 = ("");
                            ApplicationUIUtils.setPageStatslog(data);
                            toClassDetils(current, TITLE + "");
                        }
                    }
                }
            });

            Button Btn4 = new Button(context);
            Btn4.setId(2000 + len + 3);
            LinearLayout.LayoutParams Btn4s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn4s.setMargins(0, 0, 3, 0);
            Btn4.setLayoutParams(Btn4s);

            Btn4.setText("名师答疑");
            Btn4.setTextColor(getResources().getColor(R.color.main_color));
            Btn4.setBackgroundColor(Color.TRANSPARENT);

            Btn4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AccountManager.Instace(context).checkUserLogin()) {
                        if (SettingConfig.Instance(context).isVip() == 1) {
                            boolean clientAvailable = ApplicationUIUtils.isQQClientAvailable(context);
                            if (clientAvailable) {
                                String qq = "" + DataManager.Instance().listSystemInfo.get(0).qq;
                                String pickUrl = SPUtils.getPrefString("kefuqq", qq);
                                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + pickUrl;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                                context.startActivity(intent);
                            } else
                                Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
                        } else {
                            DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", context, true, true);
                        }
                    } else {
                        AccountManager.Instace(context).Login(context);
                    }
                }

            });
            Button Btn6 = new Button(context);
            Btn6.setId(2000 + len + 4);
            LinearLayout.LayoutParams Btn6s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn6s.setMargins(0, 0, 3, 0);
            Btn6.setLayoutParams(Btn6s);
            Btn6.setText("深度精听");
            Btn6.setVisibility(View.GONE);
            Btn6.setTextColor(getResources().getColor(R.color.main_color));
            Btn6.setBackgroundColor(Color.TRANSPARENT);

            Btn6.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            // The bar wraps its content and uses right gravity, so it sits at the right edge of
            // the vertical column, under its row.
            LinearLayout llLinearLayout = new LinearLayout(context);
            llLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;
            llLinearLayout.setLayoutParams(layoutParams);
            // Left-to-right order in the bar: Btn5, Btn2, Btn3, Btn.
            llLinearLayout.addView(Btn5);
            llLinearLayout.addView(Btn2);
            llLinearLayout.addView(Btn3);
            llLinearLayout.addView(Btn);

            llLinearLayout.setPadding(15, 15, 15, 15);
            // Rows and bars alternate in subtitleLayout, so row i is child 2i and its bar is child
            // 2i + 1, while subtitleViews holds only the rows.
            subtitleViews.add(tv);
            subtitleLayout.addView(tv);
            subtitleLayout.addView(llLinearLayout);

        }
        // Attached last, once all rows exist, as the ScrollView's only child.
        addView(subtitleLayout);
    }

    /**
     * This builds the same TextPage-plus-bar rows as initSubtitleSum, with two differences: it
     * does not refresh isVip, and the bar takes layout weight 1 with wider margins.
     */
    public void initSubtitleOneSectence(final String TITLE) {
        // Uses the same reset order as initSubtitleSum, for the same single-child reason.
        this.TITLE = TITLE;
        subtitleLayout.removeAllViews();
        removeAllViews();
        // Empty input again attaches the empty layout and keeps the previous subtitleViews.
        if (textsList == null || textsList.size() == 0) {
            addView(subtitleLayout);
            return;
        }
        subtitleViews = new ArrayList<View>();
        for (int len = 0; len < textsList.size(); ++len) {
            TextPage tv = new TextPage(context);
            tv.setBackgroundColor(Color.TRANSPARENT);//选择字体的背景
            tv.AttributeSet(Compnum, Compname, Testpart, Testnumber);
            tv.setTextColor(blankColor);//字体的颜色
            tv.setTextSize(textSize);//字体的大小
            int nN = currParagraph;
            tv.setText(Html.fromHtml(textsList.get(len).Sentence));
            tv.setTextpageSelectTextCallBack(this);
            // 长按弹出界面
            final int current = len;
            tv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    tpstcb.selectParagraph(current);
                    return false;
                }
            });

            final Button Btn = new Button(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so these 50-pixel side gaps are not scaled for screen
            // density.
            params1.setMargins(50, 0, 50, 0);
            Btn.setLayoutParams(params1);
            Btn.setId(2000 + len);
            Btn.setText("官方翻译");
            Btn.setTextColor(getResources().getColor(R.color.main_color));
            Btn.setBackgroundColor(Color.TRANSPARENT);

            Button Btn2 = new Button(context);
            Btn2.setId(2000 + len);
            LinearLayout.LayoutParams Btn2s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn2s.setMargins(0, 0, 50, 0);
            Btn2.setLayoutParams(params1);
            String classdes = ConfigManager.Instance(context).loadString("classdes");
            Btn2.setText(classdes + "");
            Btn2.setTextColor(getResources().getColor(R.color.main_color));
            Btn2.setBackgroundColor(Color.TRANSPARENT);

            ImageButton Btn3 = new ImageButton(context);
            LinearLayout.LayoutParams Btn3s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn3s.setMargins(0, 0, 10, 0);
            Btn3.setLayoutParams(Btn3s);
            Btn3.setId(2000 + len + 1);
            Btn3.setImageResource(R.drawable.fanyi);


            ImageButton Btn5 = new ImageButton(context);
            LinearLayout.LayoutParams Btn5s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn5.setLayoutParams(Btn5s);
            Btn5.setId(2000 + len + 5);
            Btn5.setImageResource(R.drawable.daan);

            Btn3.setBackgroundColor(Color.TRANSPARENT);
            Btn5.setBackgroundColor(Color.TRANSPARENT);

            // Unlike initSubtitleSum, the shown translation here keeps a leading full-width indent
            // on both lines.
            Btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A membership confirmed by GetVipInfo only reaches this check after an
                    // initSubtitleSum, because GetVipInfo never writes isVip.
                    if (isVip) {
                        if (subtitleViews == null || subtitleViews.size() == 0)
                            return;
                        for (int length = 0; length < subtitleViews.size(); length++) {
                            TextPage tv = (TextPage) subtitleViews.get(length);
                            if (current == length) {

                                UserCountInfo data = new UserCountInfo();
                                if ("ListeningQuestionDetail".equals(TITLE)) {
                                    data.from_page_name = ("听力真题详情");
                                    data.from_position_code = ("Button_text" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                } else if ("KaoyanTitleBase".equals(TITLE)) {
                                    data.from_page_name = ("真题详情");
                                    data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                } else if ("TitleBaseKaoyan".equals(TITLE)) {
                                    data.from_page_name = ("真题详情");
                                    data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                } else {
                                    data.from_page_name = ("阅读真题详情");
                                    data.from_position_code = ("Button_text" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                }
                                data.from_page_code = ("" + TITLE);
                                data.from_position_name = ("翻译");
                                data.vendor = ("" + ConfigManager.Instance(context).loadString("channel"));
                                data.content_type = ("test_content_detail_action");
                                data.ext1 = ("" + DataManager.Instance().PageStats_year);
                                data.ext2 = ("" + DataManager.Instance().PageStats_title);
                                data.ext3 = ("" + DataManager.Instance().PageStats_index);
                                data.ext4 = ("" + DataManager.Instance().PageStats_Number_text);
                                data.ext5 = ("翻译");
                                data.ext6 = ("");
                                data.ext7 = ("");
                                data.ext8 = ("");
                                ApplicationUIUtils.setPageStatslog(data);
                                if (Btn.getText().toString().equals("官方翻译")) {
                                    // A missing translation (null, empty or the text null) gets
                                    // the waiting notice instead.
                                    if (TextUtils.isEmpty(textsList.get(current).SentenceCN) || "null".equals(textsList.get(current).SentenceCN)) {
                                        tv.setText(Html.fromHtml("　　" + textsList.get(current).Sentence + " <br> " + "　　  翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
                                        int top = tv.getTop();
                                        int butBtn = top + tv.getHeight() / 2;
                                        Btn.setText("隐藏翻译");
                                    } else {
                                        tv.setText(Html.fromHtml("　　" + textsList.get(current).Sentence + " <br> " + "　　  " + textsList.get(current).SentenceCN));
                                        int top = tv.getTop();
                                        int butBtn = top + tv.getHeight() / 2;
                                        Btn.setText("隐藏翻译");
                                    }
                                } else {
                                    tv.setText(Html.fromHtml("　　" + textsList.get(current).Sentence));
                                    Btn.setText("官方翻译");
                                }

                            } else {
                                tv.setTextColor(blankColor);
                            }


                        }
                    } else {
                        ShouVipInfo();
                    }
                }
            });

            // Like the Btn3 in initSubtitleSum, this one also flips Btn's label. Either control
            // can then show or hide the translation, and the other follows the same state.
            Btn3.setOnClickListener(new OnClickListener() {

                // This listener repeats Btn's listener step for step, including the stats record,
                // so a change to one has to be made in both.
                @Override
                public void onClick(View v) {
                    if (isVip) {
                        if (subtitleViews == null || subtitleViews.size() == 0)
                            return;
                        for (int length = 0; length < subtitleViews.size(); length++) {
                            TextPage tv = (TextPage) subtitleViews.get(length);
                            if (current == length) {
                                UserCountInfo data = new UserCountInfo();
                                if ("ListeningQuestionDetail".equals(TITLE)) {
                                    data.from_page_name = ("听力真题详情");
                                    data.from_position_code = ("Button_text" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                } else if ("KaoyanTitleBase".equals(TITLE)) {
                                    data.from_page_name = ("真题详情");
                                    data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                } else if ("TitleBaseKaoyan".equals(TITLE)) {
                                    data.from_page_name = ("真题详情");
                                    data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                } else {
                                    data.from_page_name = ("阅读真题详情");
                                    data.from_position_code = ("Button_text" + DataManager.Instance().PageAdapter + "_" + current + "_1");
                                    data.page_code = ("" + DataManager.Instance().PageAdapter);
                                    data.page_name = ("" + DataManager.Instance().PageAdapterName);
                                }
                                data.from_page_code = ("" + TITLE);
                                data.from_position_name = ("翻译");
                                data.vendor = ("" + ConfigManager.Instance(context).loadString("channel"));
                                data.content_type = ("test_content_detail_action");
                                data.ext1 = ("" + DataManager.Instance().PageStats_year);
                                data.ext2 = ("" + DataManager.Instance().PageStats_title);
                                data.ext3 = ("" + DataManager.Instance().PageStats_index);
                                data.ext4 = ("" + DataManager.Instance().PageStats_Number_text);
                                data.ext5 = ("翻译");
                                data.ext6 = ("");
                                data.ext7 = ("");
                                data.ext8 = ("");
                                ApplicationUIUtils.setPageStatslog(data);
                                if (Btn.getText().toString().equals("官方翻译")) {
                                    if (TextUtils.isEmpty(textsList.get(current).SentenceCN) || "null".equals(textsList.get(current).SentenceCN)) {
                                        tv.setText(Html.fromHtml("　　" + textsList.get(current).Sentence + " <br> " + "　　  翻译正在紧张的制作过程中，请耐心待。谢谢配合"));
                                        int top = tv.getTop();
                                        int butBtn = top + tv.getHeight() / 2;
                                        Btn.setText("隐藏翻译");
                                    } else {
                                        tv.setText(Html.fromHtml("　　" + textsList.get(current).Sentence + " <br> " + "　　  " + textsList.get(current).SentenceCN));
                                        int top = tv.getTop();
                                        int butBtn = top + tv.getHeight() / 2;
                                        Btn.setText("隐藏翻译");
                                    }
                                } else {
                                    tv.setText(Html.fromHtml("　　" + textsList.get(current).Sentence));
                                    Btn.setText("官方翻译");
                                }

                            } else {
                                tv.setTextColor(blankColor);
                            }


                        }
                    } else {
                        ShouVipInfo();
                    }
                }
            });

            // Course button: the same logging and toClassDetils call as in initSubtitleSum.
            Btn2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (subtitleViews == null || subtitleViews.size() == 0)
                        return;
                    for (int length = 0; length < subtitleViews.size(); length++) {
                        TextView tv = (TextView) subtitleViews.get(length);
                        if (current == length) {

                            UserCountInfo data = new UserCountInfo();
                            data.page_code = ("" + DataManager.Instance().PageAdapter);
                            data.page_name = ("" + DataManager.Instance().PageAdapterName);
                            data.from_page_code = ("" + TITLE);
                            data.from_page_name = ("真题详情");
                            data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_" + 0);
                            data.from_position_name = ("官方课程");
                            data.vendor = ("" + ConfigManager.Instance(context).loadString("channel"));
                            data.content_type = ("test_content_detail_action");
                            data.ext1 = ("" + DataManager.Instance().PageStats_year);
                            data.ext2 = ("" + DataManager.Instance().PageStats_title);
                            data.ext3 = ("" + DataManager.Instance().PageStats_index);
                            data.ext4 = ("" + DataManager.Instance().PageStats_Number_text);
                            data.ext5 = ("官方课程");
                            data.ext6 = ("");
                            data.ext7 = ("");
                            data.ext8 = ("");
                            ApplicationUIUtils.setPageStatslog(data);
                            toClassDetils(current, TITLE + "");
                        }
                    }
                }

            });

            Btn5.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (subtitleViews == null || subtitleViews.size() == 0)
                        return;
                    for (int length = 0; length < subtitleViews.size(); length++) {
                        TextView tv = (TextView) subtitleViews.get(length);
                        if (current == length) {


                            UserCountInfo data = new UserCountInfo();
                            data.page_code = ("" + DataManager.Instance().PageAdapter);
                            data.page_name = ("" + DataManager.Instance().PageAdapterName);
                            data.from_page_code = ("" + TITLE);
                            data.from_page_name = ("真题详情");
                            data.from_position_code = ("Button_" + DataManager.Instance().PageAdapter + "_" + current + "_" + 0);
                            data.from_position_name = ("官方课程");
                            data.vendor = ("" + ConfigManager.Instance(context).loadString("channel"));
                            data.content_type = ("test_content_detail_action");
                            data.ext1 = ("" + DataManager.Instance().PageStats_year);
                            data.ext2 = ("" + DataManager.Instance().PageStats_title);
                            data.ext3 = ("" + DataManager.Instance().PageStats_index);
                            data.ext4 = ("" + DataManager.Instance().PageStats_Number_text);
                            data.ext5 = ("官方课程");
                            data.ext6 = ("");
                            data.ext7 = ("");
                            data.ext8 = ("");
                            ApplicationUIUtils.setPageStatslog(data);
                            toClassDetils(current, TITLE + "");
                        }
                    }
                }
            });

            Button Btn4 = new Button(context);
            Btn4.setId(2000 + len);
            LinearLayout.LayoutParams Btn4s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn4s.setMargins(0, 0, 50, 0);
            Btn4.setLayoutParams(params1);
            Btn4.setText("名师答疑");
            Btn4.setTextColor(getResources().getColor(R.color.main_color));
            Btn4.setBackgroundColor(Color.TRANSPARENT);

            Btn4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AccountManager.Instace(context).checkUserLogin()) {
                        if (SettingConfig.Instance(context).isVip() == 1) {
                            boolean clientAvailable = ApplicationUIUtils.isQQClientAvailable(
                                    context);
                            if (clientAvailable) {
                                String qq = "" + DataManager.Instance().listSystemInfo.get(0).qq;
                                String pickUrl = SPUtils.getPrefString("kefuqq", qq);
                                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + pickUrl;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                                context.startActivity(intent);
                            } else
                                Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
                        } else {
                            DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", context, true, true);
                        }
                    } else {
                        AccountManager.Instace(context).Login(context);
                    }
                }

            });
            Button Btn6 = new Button(context);
            Btn6.setId(2000 + len);
            LinearLayout.LayoutParams Btn6s = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            Btn6.setLayoutParams(Btn6s);
            Btn6.setText("更新会员");
            Btn6.setVisibility(View.GONE);
            Btn6.setTextColor(getResources().getColor(R.color.main_color));
            Btn6.setBackgroundColor(Color.TRANSPARENT);
            Btn6.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    GetVipInfo();
                }
            });


            LinearLayout llLinearLayout = new LinearLayout(context);
            llLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
            layoutParams.gravity = Gravity.RIGHT;
            llLinearLayout.setLayoutParams(layoutParams);
            llLinearLayout.addView(Btn5);
            llLinearLayout.addView(Btn2);
            llLinearLayout.addView(Btn3);
            llLinearLayout.addView(Btn);

            llLinearLayout.setPadding(15, 15, 15, 15);
            // Same row and bar alternation as initSubtitleSum; snyParagraphTQ relies on
            // subtitleViews holding only the rows.
            subtitleViews.add(tv);
            subtitleLayout.addView(tv);
            subtitleLayout.addView(llLinearLayout);

        }
        addView(subtitleLayout);
    }

    /**
     * Picks a destination from the adChickPicUrl config string. A value containing classid opens
     * the course detail page, any other value longer than five characters opens AllAppActivity
     * with that value as its url, and shorter values open nothing.
     */
    private void toClassDetils(int current, String title) {
        // When the host is ListeningQuestionDetail, that activity's ViewToActivity runs first,
        // before any navigation decision is made.
        if (context instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) context).ViewToActivity();
        }
        String iseestt = ConfigManager.Instance(context).loadString
                ("adChickPicUrl");
        String adTitle = ConfigManager.Instance(context).loadString
                ("adTitle");
        if (iseestt.contains("classid")) {
            // With a classid value but no myclassInfoResponse cached in DataManager, nothing is
            // started.
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo data = new UserCountInfo();
                data.from_page_code = ("" + DataManager.Instance().PageAdapter);
                data.from_page_name = ("" + DataManager.Instance().PageAdapterName);
                // Example: a PageAdapter of 7 and row 2 give Button_7_2_0.
                data.from_position_code = ("Button" + "_" + DataManager.Instance().PageAdapter + "_" + current + "_0");
                String classdes = ("" + ConfigManager.Instance(context).loadString("classdes"));
                data.from_position_name = classdes;
                intent.putExtra(UserCountInfo.TYPE_USER, data);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
                context.startActivity(intent);
            }
        } else {
            if (iseestt.length() > 5) {
                Intent intent = new Intent(context, AllAppActivity.class);
                intent.putExtra("url", iseestt);
                // adTitle travels with the url as the title extra of the web page.
                intent.putExtra("title", adTitle);
                if (!iseestt.equals("")) {
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Relays a TextPage's selection unchanged to tpstcb; both builds register this view as each
     * TextPage's callback.
     */
    @Override
    public void selectTextEvent(String TK, String TKN, String TX, String number, String s, String content) {
        tpstcb.selectTextEvent(TK, TKN, TX, number, s, content);
    }

    /**
     * Only records the 1-based row and queues message 0. The colouring and scrolling happen later,
     * in handleMessage on the handler's thread, and each queued message reads the latest
     * currParagraph.
     */
    public void snyParagraphT(int paragraph) {
        currParagraph = paragraph;
        handler.sendEmptyMessage(0);
    }

    /**
     * Labels the dialog from TITLE of the last build: the listening page name for
     * ListeningQuestionDetail, and the reading page name otherwise.
     */
    public void ShouVipInfo() {
        if ("ListeningQuestionDetail".equals(TITLE)) {
            DialogThridUtils.showVipWindowDialog(TITLE + "", "听力真题详情", context, true, true);
        } else {
            DialogThridUtils.showVipWindowDialog(TITLE + "", "阅读真题详情", context, true, true);
        }
    }

    /**
     * Collapses the column to the single row at 1-based paragraph, removing every other row and
     * all button bars, and colours that row main_color. paragraph must lie between 1 and the row
     * count, or get throws IndexOutOfBoundsException. A build must have run first, and only a new
     * build restores the full column.
     */
    public void snyParagraphTQ(int paragraph) {
        currParagraph = paragraph;
        // Emptying subtitleLayout first detaches the row, which the addView below requires.
        subtitleLayout.removeAllViews();
        TextPage v = (TextPage) subtitleViews.get(paragraph - 1);
        v.setTextColor(getResources().getColor(R.color.main_color));
        subtitleLayout.addView(subtitleViews.get(paragraph - 1));
    }

    /**
     * Drops queued highlight messages only; colours and scroll positions already applied stay as
     * they are.
     */
    public void unsnyParagraph() {
        handler.removeMessages(0);
    }

    /**
     * Relays a paragraph event to tpstcb with the index it was given; the index is 0-based when it
     * comes from a row's long-click.
     */
    @Override
    public void selectParagraph(int currParagraph) {
        tpstcb.selectParagraph(currParagraph);
    }

    /**
     * Replaced by the server's VipInfo whenever a 200 response has an end_time that parses.
     */
    public VipInfo vi = new VipInfo();

    /**
     * Looks up the VIP record for the stored phone number asynchronously and reports the outcome
     * through handler messages 1, 2 or 3.
     */
    private void GetVipInfo() {
        ClientSession.Instace().asynGetResponse(
                new VipInfoRequest(ConfigManager.Instance(context).loadString("phone")),
                new IResponseReceiver() {
                    @Override
                    public void onResponse(
                            BaseHttpResponse response,
                            BaseHttpRequest request,
                            int responseID) {
                        VipInfoResponse vipInfoResponse = (VipInfoResponse) response;
                        // Only a 200 result goes on to date parsing; 400 and every other result
                        // send message 2, the network error toast.
                        if (vipInfoResponse.result.equals("200")) {
                            Date currentTime = new Date();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
                            try {
                                // end_time is read as yyyy-MM-dd, so it parses to midnight at the
                                // start of that day in the default time zone. An end date equal to
                                // today is therefore already earlier than the current time, and
                                // the membership counts as expired.
                                Date parse = formatter.parse(vipInfoResponse.vi.end_time);
                                vi = vipInfoResponse.vi;
                                // An active membership updates SettingConfig, the is_vip
                                // preference and the endtime config, then sends message 3; isVip
                                // itself waits for the next initSubtitleSum.
                                if (parse.getTime() >= currentTime.getTime()) {
                                    SettingConfig.Instance(context).setVip(1);
                                    SPUtils.setIsVipe("is_vip", true);
                                    ConfigManager.Instance(context).putString("endtime", vipInfoResponse.vi.end_time);
                                    handler.sendEmptyMessage(3);
                                } else {
                                    // Expiry clears both stored flags and sends message 1, which
                                    // shows the not-VIP toast and the purchase dialog.
                                    SettingConfig.Instance(context).setVip(0);
                                    SPUtils.setIsVipe("is_vip", false);
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (ParseException e1) {
                                // A malformed end_time only prints a stack trace. No flags change,
                                // vi keeps its previous value and no message is sent, so the user
                                // sees nothing.
                                e1.printStackTrace();
                            }
                        } else if (vipInfoResponse.result.equals("400")) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }, null,
                new INetStateReceiver() {
                    @Override
                    public void onCancel(BaseHttpRequest request, int requestID) {

                    }

                    @Override
                    public void onNetError(
                            BaseHttpRequest request,
                            int requestID,
                            ErrorResponse error) {
                        // A transport failure shows the same toast as a non-200 result.
                        // Cancellation and the progress callbacks do nothing.
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onConnected(BaseHttpRequest request, int requestID) {

                    }

                    @Override
                    public void onStartConnect(BaseHttpRequest request, int requestId) {

                    }

                    @Override
                    public void onSend(BaseHttpRequest request, int requestId, int sentBytes) {

                    }

                    @Override
                    public void onStartSend(BaseHttpRequest request, int requestId, int totalToSendBytes) {

                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest request, int requestId) {

                    }

                    @Override
                    public void onRecv(BaseHttpRequest request, int requestId, int recvBytes) {

                    }

                    @Override
                    public void onStartRecv(
                            BaseHttpRequest request,
                            int requestId,
                            int totalToRecvBytes) {

                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest request, int requestID) {

                    }
                });
    }

    /**
     * Re-renders every row from Sentence alone, reapplies the four attribute strings, then queues
     * the highlight again for currParagraph. It walks textsList, so subtitleViews must have at
     * least as many rows, which holds when textsList is still the list the last build used.
     */
    public void updateSubtitleViewT() {
        if (textsList != null && textsList.size() != 0) {
            if (subtitleViews == null || subtitleViews.size() == 0)
                return;
            for (int len = 0; len < textsList.size(); ++len) {
                TextPage tv = (TextPage) subtitleViews.get(len);
                tv.setText(Html.fromHtml(textsList.get(len).Sentence));
                tv.AttributeSet(Compnum, Compname, Testpart, Testnumber);
            }
            // Queues message 0, so the highlight and scroll are applied again to the re-rendered
            // text.
            snyParagraphT(currParagraph);
        }
    }

    /**
     * Returns the 1-based row last passed to snyParagraphT or snyParagraphTQ, or 0 if neither has
     * run.
     */
    public int getCurrParagraph() {
        return currParagraph;
    }
}
