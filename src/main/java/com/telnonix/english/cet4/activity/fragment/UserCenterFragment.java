/*
 * Builds the personal-center screen: it inflates the layout, fills the user name, VIP end time and
 * message badge from values saved through ConfigManager and SPUtils, and routes each tapped row to
 * a screen, dialog, external app or the login flow. onCreateView loads the saved message count
 * before initView, because initView reads messageNum to set up the badge. Most taps first send a
 * UserCountInfo page-stats record through ApplicationUIUtils. Many of them then check for a stored
 * phone number or ask AccountManager whether the user is logged in before navigating. onResume
 * recomputes login and VIP state from the stored end time each time the fragment comes back into
 * view. The subject switch writes subject_type and posts message 3, and the Handler then refreshes
 * the switch label from the stored value.
 */
package com.telnonix.english.cet4.activity.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.questionbank.politics.MyloadActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.BookStoreActivity;
import com.telnonix.english.cet4.activity.usercenter.LearningRecordActivity;
import com.telnonix.english.cet4.activity.usercenter.MessageActivity;
import com.telnonix.english.cet4.activity.usercenter.MyMessage;
import com.telnonix.english.cet4.activity.usercenter.MyPaidClassActivity;
import com.telnonix.english.cet4.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet4.activity.usercenter.SettingActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.entity.Banner;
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
import com.telnonix.english.cet4.util.ShopUtils;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 类描述：个人中心主界面
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ly_logout, ly_login;
    private Button btn_logout, btn_title_left;
    private TextView number_message, tv_username, tv_switch;
    private TextView tv_endtime;
    /**
     * Holds the last VIP record returned by GetVipInfo. It starts as an empty VipInfo and is
     * replaced only when a response with result "200" has an end time that parses.
     */
    public VipInfo vi = new VipInfo();
    private RelativeLayout rl_title_right, ly_heard_bg, rl_message, rl_myclass, rl_download, rl_fav, rl_friends, rl_feedback, rl_wordbook, rl_qun, rl_kefutongdao;
    private LinearLayout ll_myclass, ll_myload, rl_weixin, rl_switch, ly_heard_vip, ly_heard_vip_buy, rl_comment, rl_join_vip_qun, rl_get_ten_vip, rl_app, ll_book, ll_myvip, rl_joinqq;
    /**
     * Value shown on the unread-message badge. initShareprefrenceData sets it from the saved
     * MyMessage's maxid, and it is 0 when no such bean is saved.
     */
    int messageNum = 0;
    private Button btn_title_right;
    private ImageView ly_icon, ig_vip_usershow;
    /**
     * Cached copy of the stored subject_type setting. initView and the Handler's message 3 reload
     * it before choosing the switch label.
     */
    private String subject_type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view itself. The saved message count is read before initView, which
        // needs it for the badge.
        View view = inflater.inflate(R.layout.activity_usercenter, container, false);
        initShareprefrenceData();
        initView(view);
        return view;

    }

    /**
     * Looks up every view in the layout, wires the click handlers and fills the first labels from
     * ConfigManager. Views given this fragment as listener are dispatched by id in onClick. The
     * settings button, messages row, title-right area and the three "my" rows get their own
     * anonymous listeners.
     */
    private void initView(View view) {
        btn_title_left = (Button) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.GONE);
        btn_title_right = (Button) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.set);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        rl_title_right = (RelativeLayout) view.findViewById(R.id.rl_title_right);
        Button btn_title1 = (Button) view.findViewById(R.id.btn_title);
        btn_title1.setText("个人中心");
        tv_switch = (TextView) view.findViewById(R.id.tv_switch);
        tv_endtime = (TextView) view.findViewById(R.id.tv_endtime);
        btn_title_left.setOnClickListener(this);
        subject_type = ConfigManager.Instance(getActivity()).loadString("subject_type");
        // Only the exact value "2" picks the first label; any other stored value, the empty string
        // included, picks the second. The Handler's message 3 repeats this choice after a switch.
        if (subject_type.equals("2")) {
            tv_switch.setText("切换到非法学");
        } else {
            tv_switch.setText("切换到法学");
        }
        //设置
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面统计
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "SettingActivity";
                userCountInfo.page_name = "设置";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_0_1";
                userCountInfo.from_position_name = "设置";
                // Concatenating "" turns the loaded channel into a String; by Java string rules a
                // null would become the text "null".
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "设置";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        number_message = (TextView) view.findViewById(R.id.number_message);
        // The badge text is set in both branches, but a count of 0 makes it INVISIBLE rather than
        // GONE. It keeps its layout space, so the row does not shift when a count appears.
        if (messageNum == 0) {
            number_message.setText("" + messageNum);
            number_message.setVisibility(View.INVISIBLE);

        } else {
            number_message.setText("" + messageNum);
            number_message.setVisibility(View.VISIBLE);
        }
        btn_logout = (Button) view.findViewById(R.id.btn_logout);
        ly_login = (LinearLayout) view.findViewById(R.id.ly_login);
        ly_logout = (LinearLayout) view.findViewById(R.id.ly_logout);
        ly_heard_bg = (RelativeLayout) view.findViewById(R.id.ly_heard_bg);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_weixin = (LinearLayout) view.findViewById(R.id.rl_weixin);
        rl_switch = (LinearLayout) view.findViewById(R.id.rl_switch);
        rl_joinqq = (LinearLayout) view.findViewById(R.id.rl_joinqq);
        rl_myclass = (RelativeLayout) view.findViewById(R.id.rl_myclass);
        rl_download = (RelativeLayout) view.findViewById(R.id.rl_download);
        rl_fav = (RelativeLayout) view.findViewById(R.id.rl_fav);
        rl_wordbook = (RelativeLayout) view.findViewById(R.id.rl_wordbook);
        rl_friends = (RelativeLayout) view.findViewById(R.id.rl_friends);
        rl_comment = (LinearLayout) view.findViewById(R.id.rl_comment);
        rl_qun = (RelativeLayout) view.findViewById(R.id.rl_qun);
        ly_heard_vip = (LinearLayout) view.findViewById(R.id.ly_heard_vip);
        ly_heard_vip_buy = (LinearLayout) view.findViewById(R.id.ly_heard_vip_buy);
        rl_app = (LinearLayout) view.findViewById(R.id.rl_app);
        ll_book = (LinearLayout) view.findViewById(R.id.ll_book);


        // Joining the VIP group, redeeming a code and the support channel are all handled in
        // onClick by view id.
        rl_join_vip_qun = (LinearLayout) view.findViewById(R.id.rl_join_vip_qun);
        rl_join_vip_qun.setOnClickListener(this);
        rl_get_ten_vip = (LinearLayout) view.findViewById(R.id.rl_get_ten_vip);
        rl_get_ten_vip.setOnClickListener(this);


        rl_kefutongdao = (RelativeLayout) view.findViewById(R.id.rl_kefutongdao);
        rl_kefutongdao.setOnClickListener(this);


        ll_myvip = (LinearLayout) view.findViewById(R.id.ll_myvip);
        // Opens VIP management only when a phone number is stored, which this fragment treats as
        // being logged in. Otherwise AccountManager starts the login flow and no stats record is
        // sent.
        ll_myvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(getActivity()).loadString("phone");
                if (!phone.equals("")) {
                    //页面统计
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "MyVipadminActivity";
                    userCountInfo.page_name = "我的会员";
                    userCountInfo.from_page_code = "UserCenterFragment";
                    userCountInfo.from_page_name = "个人";
                    userCountInfo.from_position_code = "Button_2";
                    userCountInfo.from_position_name = "我的会员";
                    userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                    userCountInfo.content_type = "action";
                    userCountInfo.ext1 = "我的会员";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyVipadminActivity.class);
                    startActivity(intent);
                } else {
                    // Login is handed off to AccountManager. Labels on this screen are next
                    // rebuilt in onResume, not here.
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
            }
        });


        ll_myclass = (LinearLayout) view.findViewById(R.id.ll_myclass);
        // Same login gate as the VIP row. The stats record names MyPaidClassActivity as its
        // page_code, while the screen started is MyClassActivity. The rl_myclass case in onClick
        // starts MyPaidClassActivity.
        ll_myclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(getActivity()).loadString("phone");
                if (!phone.equals("")) {
                    //页面统计
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "MyPaidClassActivity";
                    userCountInfo.page_name = "我的课程";
                    userCountInfo.from_page_code = "UserCenterFragment";
                    userCountInfo.from_page_name = "个人";
                    userCountInfo.from_position_code = "Button_1";
                    userCountInfo.from_position_name = "我的课程";
                    userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                    userCountInfo.content_type = "action";
                    userCountInfo.ext1 = "我的课程";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyClassActivity.class);
                    startActivity(intent);
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
            }
        });
        ll_myload = (LinearLayout) view.findViewById(R.id.ll_myload);
        ll_myload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(getActivity()).loadString("phone");
                if (!phone.equals("")) {
                    //页面统计
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "LearningRecordActivity";
                    userCountInfo.page_name = "学习记录";
                    userCountInfo.from_page_code = "UserCenterFragment";
                    userCountInfo.from_page_name = "个人";
                    userCountInfo.from_position_code = "Button_3";
                    userCountInfo.from_position_name = "学习记录";
                    userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                    userCountInfo.content_type = "action";
                    userCountInfo.ext1 = "学习记录";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);
                    // The target defaults to LearningRecordActivity. It changes only when the
                    // first system-info entry's is_miReview equals the fixed string tested below.
                    Class cls = LearningRecordActivity.class;
                    // Reads the first entry of DataManager's system-info list, so that list must
                    // already hold at least one entry when this row is tapped.
                    String is_miReview = DataManager.Instance().listSystemInfo.get(0).is_miReview;
                    // app is fixed to "cet4", which is the first name in the list tested next. A
                    // match on is_miReview therefore always selects MyloadActivity.
                    String app = "cet4";
                    if (is_miReview.equals("8.379.0418")) {
                        if (app.equals("cet4") || app.equals("cet4reading") || app.equals("cet4w") || app.equals("cet6") || app.equals("cet6reading") || app.equals("cet6w") || app.equals("kaoyan") || app.equals("kaoyanreading")) {
                            cls = MyloadActivity.class;
                        } else {
                            cls = LearningRecordActivity.class;
                        }
                    }

                    Intent intent = new Intent(UserCenterFragment.this.getActivity(), cls);
                    UserCenterFragment.this.startActivity(intent);
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
            }
        });

        // Everything wired to this fragment from here down is dispatched by view id in onClick.
        rl_app.setOnClickListener(this);
        ll_book.setOnClickListener(this);
        ly_icon = (ImageView) view.findViewById(R.id.ly_icon);
        ig_vip_usershow = (ImageView) view.findViewById(R.id.ig_vip_usershow);


        ly_login.setOnClickListener(this);
        ly_logout.setOnClickListener(this);
        ly_heard_bg.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_switch.setOnClickListener(this);
        rl_joinqq.setOnClickListener(this);
        rl_myclass.setOnClickListener(this);
        rl_download.setOnClickListener(this);
        rl_fav.setOnClickListener(this);
        rl_wordbook.setOnClickListener(this);
        rl_friends.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_qun.setOnClickListener(this);
        ly_heard_vip.setOnClickListener(this);
        ly_heard_vip_buy.setOnClickListener(this);
        rl_comment.setOnClickListener(this);

        // The display name prefers the stored username and falls back to the phone. When both are
        // empty, the layout's own text stays.
        if (!ConfigManager.Instance(getActivity()).loadString("username").equals("")) {
            tv_username.setText(ConfigManager.Instance(getActivity()).loadString("username"));
        } else {
            if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                tv_username.setText(ConfigManager.Instance(getActivity()).loadString("phone"));
            }
        }

        // A non-empty stored end time is shown as stored here. onResume, which runs after
        // onCreateView in the fragment lifecycle, replaces this text for both logged-in and
        // logged-out users.
        if (!ConfigManager.Instance(getActivity()).loadString("endtime").equals("")) {
            tv_endtime.setText("结束时间：" + ConfigManager.Instance(getActivity()).loadString("endtime"));
        } else {
            tv_endtime.setText("当前不是VIP会员");
        }

        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a negative saved maxid blocks opening the messages screen. Zero and above
                // open it, including when the badge is hidden.
                if (messageNum >= 0) {
                    //页面统计
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "MessageActivity";
                    userCountInfo.page_name = "消息";
                    userCountInfo.from_page_code = "UserCenterFragment";
                    userCountInfo.from_page_name = "个人";
                    userCountInfo.from_position_code = "Button_0_0";
                    userCountInfo.from_position_name = "消息";
                    userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                    userCountInfo.content_type = "action";
                    userCountInfo.ext1 = "消息";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
            }
        });

        rl_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面统计
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "SettingActivity";
                userCountInfo.page_name = "设置";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_0_1";
                userCountInfo.from_position_name = "设置";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "设置";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                //设置
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        if ("cet4".equals("jurismaster")) {
            rl_switch.setVisibility(View.VISIBLE);
        } else {
            rl_switch.setVisibility(View.GONE);

        }

    }

    /**
     * Reads the bean saved under "MyMessage1". Anything missing, or anything that is not a
     * MyMessage, leaves the count at 0; otherwise the bean's maxid becomes the badge value.
     */
    private void initShareprefrenceData() {
        if (SPUtils.getBean("MyMessage1") != null && SPUtils.getBean("MyMessage1") instanceof MyMessage) {
            messageNum = ((MyMessage) SPUtils.getBean("MyMessage1")).maxid;
        } else {
            messageNum = 0;
        }
    }

    /**
     * Dispatches every view registered with this listener by id. A UserCountInfo is created first,
     * and most cases replace it with a fresh one, fill its page, source and position fields and
     * pass it to ApplicationUIUtils.setPageStatslog before acting.
     */
    @Override
    public void onClick(View v) {
        UserCountInfo userCountInfo = new UserCountInfo();
        switch (v.getId()) {
            case R.id.rl_switch:

                userCountInfo.page_code = "switch_ffa";
                userCountInfo.page_name = "切换到法学，非法学";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_0";
                userCountInfo.from_position_name = "切换到法学，非法学";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "加微切换到法学，非法学信";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // The stored value is normalised before the dialog opens: anything other than "2"
                // is written back as "1". Even a cancelled dialog therefore leaves subject_type at
                // exactly "1" or "2".
                if (!ConfigManager.Instance(getActivity()).loadString("subject_type").equals("2")) {
                    ConfigManager.Instance(getActivity()).putString("subject_type", "1");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示:").setContentText("当前为非法学，我要切换到法学").setCancelText("不用切换").setConfirmText("我要切换").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();

                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Confirming flips the stored value: "1" becomes "2" and "2" becomes
                            // "1". Message 3 then makes the Handler reload it and rewrite the
                            // switch label.
                            String subject_type = ConfigManager.Instance(getActivity()).loadString("subject_type");
                            if (!subject_type.equals("2")) {
                                subject_type = "1";
                            }
                            if (subject_type.equals("1")) {
                                ConfigManager.Instance(getActivity()).putString("subject_type", "2");
                            } else {
                                ConfigManager.Instance(getActivity()).putString("subject_type", "1");
                            }
                            // sendEmptyMessage only queues the message. The label update runs
                            // after this click callback returns, and then the dialog is dismissed.
                            handler.sendEmptyMessage(3);
                            sDialog.dismiss();
                        }
                    }).show();
                } else {
                    ConfigManager.Instance(getActivity()).putString("subject_type", "2");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示:").setContentText("当前为法学，我要切换到非法学").setCancelText("不用切换").setConfirmText("我要切换").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();

                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // In this branch the label is also set directly. Message 3 then
                            // reloads the newly stored value and sets the label again from it, so
                            // the Handler's choice is the one left on screen.
                            String subject_type = ConfigManager.Instance(getActivity()).loadString("subject_type");
                            if (!subject_type.equals("2")) {
                                subject_type = "1";
                            }
                            if (subject_type.equals("1")) {
                                tv_switch.setText("切换到法学");
                                ConfigManager.Instance(getActivity()).putString("subject_type", "2");
                            } else {
                                tv_switch.setText("切换到非法学");
                                ConfigManager.Instance(getActivity()).putString("subject_type", "1");
                            }
                            handler.sendEmptyMessage(3);
                            sDialog.dismiss();
                        }
                    }).show();

                }

                break;
            case R.id.rl_weixin:
                //页面统计
                userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "WinxinWindow";
                userCountInfo.page_name = "加微信";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_4";
                userCountInfo.from_position_name = "加微信";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "加微信";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // ShopUtils.checkPackage reports whether the named store app is installed. Only
                // then is its URI opened through an ACTION_VIEW intent; otherwise a three-second
                // toast asks the user to install it.
                boolean istaobao = ShopUtils.checkPackage("com.taobao.taobao");
                if (istaobao) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("taobao://shop000000.example");
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    CustomToast.showToast(getActivity(), "请下载淘宝app在进行商品的购买!", 3000);
                }
                break;
            case R.id.rl_join_vip_qun:
                // This row checks login through AccountManager rather than the stored phone.
                // Logged-in users whose SettingConfig isVip() is 1 join the group id stored under
                // "vipqun". Other logged-in users get a web page in AllAppActivity instead.
                if (AccountManager.Instace(getActivity()).checkUserLogin()) {
                    if (SettingConfig.Instance(getActivity()).isVip() == 1) {
                        //页面统计
                        userCountInfo = new UserCountInfo();
                        userCountInfo.page_code = "joinQQGroup";
                        userCountInfo.page_name = "加入VIP会员专属QQ群";
                        userCountInfo.from_page_code = "UserCenterFragment";
                        userCountInfo.from_page_name = "个人";
                        userCountInfo.from_position_code = "Button_4";
                        userCountInfo.from_position_name = "加入VIP会员专属QQ群";
                        userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                        userCountInfo.content_type = "action";
                        userCountInfo.ext1 = "加入VIP会员专属QQ群";
                        ApplicationUIUtils.setPageStatslog(userCountInfo);
                        String qun = ConfigManager.Instance(getActivity()).loadString("vipqun");
                        AccountManager.Instace(getActivity()).joinQQGroup(qun);
                    } else {
                        Banner banner = new Banner();
                        banner.name = "人人有分，好学堂送您三天VIP会员";
                        banner.url = "https://www.exam-app.example/activity/sharevip?test=test";
                        // Starts the activity through the context inherited from BaseFragment;
                        // FLAG_ACTIVITY_NEW_TASK allows a context that is not an Activity to start
                        // one. The banner is passed twice: as a Serializable under
                        // DUITANG_INFO_KEY, and as separate url and title extras.
                        Intent intent = new Intent(context, AllAppActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
                        intent.putExtra("url", banner.url);
                        intent.putExtra("title", banner.name);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
                break;
            case R.id.ly_heard_vip_buy:
                // Login here is judged by a phone read through SPUtils.getPhone with an empty
                // default, not through ConfigManager. An empty result opens login; anything else
                // shows the VIP purchase dialog.
                String phone = SPUtils.getPhone("phone", "");
                if ("".equals(phone)) {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                } else {
                    //页面统计
                    userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "showVipDialog";
                    userCountInfo.page_name = "会员";
                    userCountInfo.from_page_code = "UserCenterFragment";
                    userCountInfo.from_page_name = "个人";
                    userCountInfo.from_position_code = "Button_2";
                    userCountInfo.from_position_name = "会员";
                    userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                    userCountInfo.content_type = "action";
                    userCountInfo.ext1 = "会员";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);
                    // Passes this page's code and name to the VIP dialog; they match the from_page
                    // fields of the stats record just sent.
                    DialogThridUtils.showVipWindowDialog("UserCenterFragment", "个人", getActivity(), true, true);
                }
                break;
            case R.id.rl_get_ten_vip:
                // Opens the code-redemption page in AllAppActivity with no login check and no
                // stats record.
                Intent intent = new Intent(UserCenterFragment.this.getActivity(), AllAppActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", "https://www.exam-app.example/site/activation/verifyTenVipCode?test=test");
                intent.putExtra("title", "兑换VIP会员");
                startActivity(intent);

                break;
            case R.id.rl_app:
                //页面统计
                userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "AllAppmyapp";
                userCountInfo.page_name = "官方应用";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_5";
                userCountInfo.from_position_name = "官方应用";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "官方应用";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // AllAppActivity takes the page address and title as the "url" and "title" extras,
                // the same keys the other web rows use.
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), AllAppActivity.class);
                intent1.putExtra("url", "https://www.exam-app.example/site/myapp/apps?id=1001");
                intent1.putExtra("title", "好学堂家族-所有的APP");
                startActivity(intent1);
                break;
            case R.id.ll_book:
                //页面统计
                userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "BookStoreActivity";
                userCountInfo.page_name = "图书商城";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_6";
                userCountInfo.from_position_name = "图书商城";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "图书商城";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), BookStoreActivity.class);
                startActivity(intent3);
                break;
            // Clears the shown name and VIP text and hides the logout row, then
            // AccountManager.loginOut runs. onResume rebuilds these views from AccountManager and
            // the stored values whenever the fragment resumes.
            case R.id.ly_logout:
                tv_username.setText("未登录");
                tv_endtime.setText("当前不是VIP会员");
                ly_logout.setVisibility(View.INVISIBLE);
                AccountManager.Instace(getActivity()).loginOut();
                CustomToast.showToast(getActivity(), "已退出登录！", 1000);
                break;
            case R.id.rl_comment:
                //页面统计
                userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "market";
                userCountInfo.page_name = "给个好评";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_7";
                userCountInfo.from_position_name = "给个好评";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "给个好评";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // The market URI carries this app's runtime package name. If no installed app
                // handles it, ActivityNotFoundException is caught and only printed, so the tap
                // does nothing visible.
                String str = "market://details?id=" + getActivity().getPackageName();
                Intent marketIntent = new Intent("android.intent.action.VIEW");
                Uri content_url1 = Uri.parse(str);
                marketIntent.setData(content_url1);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_myclass:
                // Gated on the stored phone. Logged-in users open MyPaidClassActivity and are
                // logged at position Button_5; everyone else goes to login.
                if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                    //页面统计
                    userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "MyPaidClassActivity";
                    userCountInfo.page_name = "我的课程";
                    userCountInfo.from_page_code = "UserCenterFragment";
                    userCountInfo.from_page_name = "个人";
                    userCountInfo.from_position_code = "Button_5";
                    userCountInfo.from_position_name = "我的课程";
                    userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                    userCountInfo.content_type = "action";
                    userCountInfo.ext1 = "我的课程";
                    ApplicationUIUtils.setPageStatslog(userCountInfo);
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), MyPaidClassActivity.class);
                    startActivity(intent2);
                } else {
                    AccountManager.Instace(getActivity()).Login(getActivity());
                }
                break;
            case R.id.rl_joinqq:
                //页面统计
                userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "joinQQGroup";
                userCountInfo.page_name = "加入QQ群";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_4";
                userCountInfo.from_position_name = "加入QQ群";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // The group id comes from the "qun" setting, separate from the "vipqun" id used
                // for VIP members, and this row has no login check.
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
                break;
            case R.id.rl_kefutongdao:
                // Prefers a direct chat through the chat client's URI scheme with a fixed account
                // number. If ApplicationUIUtils reports that client missing, the launcher intent
                // of the other named package is started instead. When that package is not
                // installed, getLaunchIntentForPackage returns null and nothing happens.
                if (ApplicationUIUtils.isQQClientAvailable(getActivity())) {
                    final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + "12345678";//uin是发送过去的qq号码
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(qqUrl)));
                } else {
                    PackageManager packageManager = getActivity().getPackageManager();

                    Intent intent11 = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    if (intent11 != null) {
                        startActivity(intent11);
                    }
                }
                break;
            case R.id.rl_friends:
                //页面统计
                userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "ShareButton";
                userCountInfo.page_name = "邀请好友";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_9";
                userCountInfo.from_position_name = "邀请好友";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "邀请好友";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // Only the stats record is sent here; the share dialog itself comes from
                // ShareButtonProcess.
                ShareButtonProcess();
                break;
            case R.id.rl_feedback:

                //页面统计
                userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "feedback";
                userCountInfo.page_name = "我要反馈";
                userCountInfo.from_page_code = "UserCenterFragment";
                userCountInfo.from_page_name = "个人";
                userCountInfo.from_position_code = "Button_12";
                userCountInfo.from_position_name = "我要反馈";
                userCountInfo.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "我要反馈";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

                // The cancel button shows a four-second toast and then takes the same support chat
                // route as rl_kefutongdao. The confirm button opens the market page. Both dismiss
                // the dialog once they have started their intent.
                new SweetAlertDialog(this.getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("这个软件用得还不错！")
                        .setContentText("欢迎点击'五星好评'，在应用市场或者手机助手中给我们一个五星好评，如果发现有bug,请加入我们的QQ讨论群或者点击'反馈问题'，我们第一时间帮你处理问题！")
                        .setCancelText("反馈问题")
                        .setConfirmText("五星好评")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                CustomToast.showToast(UserCenterFragment.this.getActivity(), "反馈问题可以使用图片啊，有问题先截图，再添加图片反应问题！", 4000);
                                if (ApplicationUIUtils.isQQClientAvailable(getActivity())) {
                                    final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + "12345678";//uin是发送过去的qq号码
                                    UserCenterFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(qqUrl)));
                                } else {
                                    PackageManager packageManager = UserCenterFragment.this.getActivity().getPackageManager();
                                    Intent intent111 = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                                    if (intent111 != null) {
                                        UserCenterFragment.this.startActivity(intent111);
                                    }
                                }
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent marketIntent = new Intent("android.intent.action.VIEW");
                                // Uses a fixed package name rather than getPackageName(), so this
                                // market page does not depend on the installed package id. As in
                                // rl_comment, a missing market app is caught and only printed.
                                String packageName = "com.telnonix.english.cet4";
                                Uri content_url = Uri.parse("market://details?id=" + packageName);
                                marketIntent.setData(content_url);
                                try {
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }

                                sDialog.dismiss();
                            }
                        })
                        .show();
                break;

            // Registered ids with no case above end up here and do nothing: btn_title_left,
            // ly_login, ly_heard_bg, rl_download, rl_fav, rl_wordbook, rl_qun and ly_heard_vip.
            default:
                break;
        }
    }

    /**
     * Requests the VIP record for the stored phone through ClientSession's asynchronous call. The
     * response receiver updates the VIP flags and tv_endtime, while the state receiver reacts only
     * to network errors.
     */
    private void GetVipInfo() {
        ClientSession.Instace().asynGetResponse(
                new VipInfoRequest(ConfigManager.Instance(getActivity()).loadString("phone")), new IResponseReceiver() {

                    @Override
                    public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int id) {
                        // The response is cast to VipInfoResponse without a type check, so the
                        // session must deliver that type for a VipInfoRequest.
                        VipInfoResponse vipresponse = (VipInfoResponse) response;
                        if (vipresponse.result.equals("200")) {
                            Date date = new Date();
                            // end_time is parsed as yyyy-MM-dd, which gives midnight at the start
                            // of that day. Compared with the current moment, an end date of today
                            // already counts as expired, because that midnight is earlier than
                            // now.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date date2;
                            try {
                                date2 = sdf.parse(vipresponse.vi.end_time);
                                UserCenterFragment.this.vi = vipresponse.vi;
                                // Only the valid case stores VIP state: isVip is set to 1, is_vip
                                // is set, and the end time is saved for onResume to parse later.
                                // The expired branch clears is_vip but leaves isVip and the stored
                                // endtime unchanged.
                                if (date2.getTime() >= date.getTime()) {
                                    SettingConfig.Instance(getActivity()).setVip(1);
                                    //标识为VIP会员
                                    SPUtils.setIsVipe("is_vip", true);
                                    ConfigManager.Instance(getActivity()).putString("endtime", vipresponse.vi.end_time);
                                    tv_endtime.setText("您的VIP有效期至：" + sdf.format(date2.getTime()));

                                } else {
                                    SPUtils.setIsVipe("is_vip", false);
                                    tv_endtime.setText("您的VIP已过期：请重新购买！");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        } else if (vipresponse.result.equals("400")) {
                            tv_endtime.setText("网络不稳定");
                        } else {
                            tv_endtime.setText("当前不是VIP会员");
                        }

                    }
                }, null, new INetStateReceiver() {

                    @Override
                    public void onNetError(BaseHttpRequest request, int error, ErrorResponse errorResponse) {
                        // Message 2 has no case in the Handler, so it falls through to the default
                        // branch and nothing changes on screen.
                        handler.sendEmptyMessage(2);

                    }

                    // The remaining progress callbacks are required by INetStateReceiver and do
                    // nothing here.
                    @Override
                    public void onCancel(BaseHttpRequest request, int id) {
                    }

                    @Override
                    public void onConnected(BaseHttpRequest request, int id) {
                    }

                    @Override
                    public void onRecv(BaseHttpRequest request, int id, int length) {
                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest request, int id) {
                    }

                    @Override
                    public void onSend(BaseHttpRequest request, int id, int length) {
                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest request, int id) {
                    }

                    @Override
                    public void onStartConnect(BaseHttpRequest request, int id) {
                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest request, int id, int length) {
                    }

                    @Override
                    public void onStartSend(BaseHttpRequest request, int id, int length) {
                    }
                });
    }

    /**
     * Opens the app-sharing dialog. A ParseException from it is caught and printed, so a failure
     * shows no dialog and no message.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs UI updates from the fragment's message queue. what 1 starts login, and what 3 reloads
     * subject_type and resets the switch label. Any other what, such as 2 from GetVipInfo's error
     * path, is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AccountManager.Instace(getActivity()).Login(getActivity());
                    break;
                case 3:
                    subject_type = ConfigManager.Instance(getActivity()).loadString("subject_type");
                    if (subject_type.equals("2")) {
                        tv_switch.setText("切换到非法学");
                    } else {
                        tv_switch.setText("切换到法学");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // This block runs first and whether or not the user is logged in. The branches below
        // then set the text tv_endtime shows after onResume, except after a ParseException.
        if (!ConfigManager.Instance(getActivity()).loadString("endtime").equals("")) {
            tv_endtime.setText("结束时间：" + ConfigManager.Instance(getActivity()).loadString("endtime"));
        } else {
            tv_endtime.setText("当前不是VIP会员");
        }
        // The logged-in path shows the logout row and rebuilds the name, VIP text and VIP badge
        // icon. The logged-out path clears the is_vip flag and shows the logged-out texts with the
        // badge hidden.
        if (AccountManager.Instace(getActivity()).checkUserLogin()) {
            ly_logout.setVisibility(View.VISIBLE);
            if (!ConfigManager.Instance(getActivity()).loadString("username").equals("")) {
                tv_username.setText(ConfigManager.Instance(getActivity()).loadString("username"));
            } else {
                if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
                    tv_username.setText(ConfigManager.Instance(getActivity()).loadString("phone"));
                }
            }
            String end_time = ConfigManager.Instance(getActivity()).loadString("endtime");
            if (!ConfigManager.Instance(getActivity()).loadString("endtime").equals("")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date2;
                try {
                    // split(" ")[0] keeps only the text before the first space, so a stored value
                    // that has a time after the date is cut down to the date before parsing.
                    date2 = format.parse(end_time.split(" ")[0]);
                    Date date = new Date();
                    // The test is strict and the parsed date is midnight, so an end date of today
                    // is already expired here. This matches GetVipInfo's result for the same day.
                    if (date2.getTime() - date.getTime() > 0) {
                        SPUtils.setIsVipe("is_vip", true);
                        tv_endtime.setText("您的VIP有效期至：" + format.format(date2));
                        ig_vip_usershow.setVisibility(View.VISIBLE);
                    } else {
                        SPUtils.setIsVipe("is_vip", false);
                        tv_endtime.setText("您的VIP已过期：请重新购买！");
                        ig_vip_usershow.setVisibility(View.INVISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // No stored end time means not a VIP: is_vip is cleared and the VIP badge icon is
                // hidden.
                SPUtils.setIsVipe("is_vip", false);
                tv_endtime.setText("当前不是VIP会员");
                ig_vip_usershow.setVisibility(View.INVISIBLE);
            }

        } else {
            SPUtils.setIsVipe("is_vip", false);
            tv_username.setText("未登录");
            ig_vip_usershow.setVisibility(View.INVISIBLE);
            tv_endtime.setText("当前不是VIP会员");
        }

    }

    /**
     * Adds nothing to the superclass pause handling.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Receives share results as a share-SDK PlatformActionListener. Completion, error and cancel
     * are all ignored, with no UI change and no logging.
     */
    class OneKeyShareCallback implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }
}
