/*
 * Shows the signed-in user's VIP status and offers refresh, renewal and member-group actions. On
 * creation the views are bound first, then the name and the stored "endtime" are read from
 * ConfigManager to set the expiry text and the "is_vip" flag. The refresh button sends a
 * VipInfoRequest. Its callback updates the stored flags and end time, then posts a code to the
 * handler, which updates the expiry text and shows toasts or the VIP dialog. The endvip field
 * carries the formatted expiry from the callback to the handler.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BasisActivity;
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
import com.telnonix.english.cet4.protocol.VipInfoRequest;
import com.telnonix.english.cet4.protocol.VipInfoResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyVipadminActivity extends BasisActivity {
    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;
    private  Object view;
private LinearLayout rl_join_vip_qun;
    TextView tv_name,tv_time,tv_xufei;
    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myvip_admin_layout);
        mContext=this;
        // getView must run before setView, because setView writes to the bound views and sets
        // their listeners; in the other order those fields are still null and the first call
        // throws NullPointerException.
        getView();
        setView();
    }

    private void setView() {
        // The stored username is preferred, and the phone number is shown only when the username
        // is empty; when both are empty the layout's own text is left as it is.
        if (!(ConfigManager.Instance(mContext).loadString("username").equals(""))) {
            tv_name.setText(ConfigManager.Instance(mContext).loadString("username"));
        }else {
            if (!(ConfigManager.Instance(mContext).loadString("phone").equals(""))) {
                tv_name.setText(ConfigManager.Instance(mContext).loadString("phone"));
            }
        }

        // endtime is saved by GetVipInfo after a successful refresh; an empty value means there is
        // no record and is shown as not a member.
        String endTime= ConfigManager.Instance(mContext).loadString("endtime");

        if (!(ConfigManager.Instance(mContext).loadString("endtime").equals(""))) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Only the part before the first space is parsed, so a value that carries a time
                // of day is reduced to its date; the parsed Date is the start of that day.
                Date endData = sdf.parse(endTime.split(" ")[0]);
                Date  da = new Date();
                // The start of the end day is compared with the current moment, so a stored end
                // day of tomorrow gives a positive difference and a VIP result, while on the end
                // day itself the difference is no longer positive and the status reads as expired.
                if (endData.getTime()-da.getTime()>0){

                    // Only the SPUtils "is_vip" flag is updated here; the SettingConfig value
                    // checked by the group click is set only by GetVipInfo.
                    SPUtils.setIsVipe("is_vip", true);
                    tv_time.setText("您的VIP有效期至："+sdf.format(endData));
                }else {
                    SPUtils.setIsVipe("is_vip", false);
                    tv_time.setText("您的VIP已过期：请重新购买！");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            SPUtils.setIsVipe("is_vip", false);
            tv_time.setText("当前不是VIP会员");
        }

        rl_join_vip_qun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes: a user who is not logged in gets the login screen; a
                // logged-in user whose SettingConfig VIP value is 1 has the click logged and joins
                // the group; any other value opens the VIP purchase dialog.
                if (AccountManager.Instace(MyVipadminActivity.this).checkUserLogin()) {
                    if (SettingConfig.Instance(MyVipadminActivity.this).isVip() == 1) {

                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "joinQQGroup";
                        info.page_name = "加入VIP会员专属QQ群";
                        info.from_page_code = "UserCenterFragment";
                        info.from_page_name = "个人";
                        info.from_position_code = "Button_4";
                        info.from_position_name = "加入VIP会员专属QQ群";
                        info.vendor = "" + ConfigManager.Instance(MyVipadminActivity.this).loadString("channel");
                        info.content_type = "action";
                        info.ext1 = "加入VIP会员专属QQ群";

                        // The click is logged as an action, with its source page and button,
                        // before the join call.
                        ApplicationUIUtils.setPageStatslog(info);

                        // The group key is read from the "vipqun" config entry at click time, so
                        // the current stored key is used without reopening this screen.
                        String key = ConfigManager.Instance(MyVipadminActivity.this).loadString("vipqun");
                        AccountManager.Instace(MyVipadminActivity.this).joinQQGroup(key);
                    } else {
                        DialogThridUtils.showVipWindowDialog("UserCenterFragment", "加入VIP会员专属QQ群", MyVipadminActivity.this, true, true);
                    }

                } else {
                    AccountManager.Instace(MyVipadminActivity.this).Login(MyVipadminActivity.this);
                }
            }
        });

    btn_title_left.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });
    btn_title_right.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Refresh only starts the request, and the result arrives later through the handler;
            // each click sends another request.
            GetVipInfo();

        }
    });


        tv_xufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The renew click is logged before the purchase page is opened.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "AllAppActivity";
                info.page_name = "Html页面";
                info.from_page_code = "MyVipadminActivity";
                info.from_page_name = "我的课程";
                info.from_position_code = "Button_0";
                info.from_position_name = "续费";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "action";
                info.ext1 = "我的课程";

                ApplicationUIUtils.setPageStatslog(info);

                Banner duitangInfo=new Banner();
                duitangInfo.name="购买米考试全平台VIP会员";
                duitangInfo.url="https://www.exam-platform.example/site/info_mgt/payHalfYearAccount?test=test";
                // The url and title are passed twice: as plain "url" and "title" extras and inside
                // the serialized Banner stored under DUITANG_INFO_KEY.
                Intent intent = new Intent(MyVipadminActivity.this,  AllAppActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, duitangInfo);
                intent.putExtra("url",duitangInfo.url);
                intent.putExtra("title",duitangInfo.name);

                intent.putExtras(bundle);
                MyVipadminActivity.this.startActivity(intent);
            }
        });
    }

    public void getView(){
        btn_title_left  = (Button)findViewById(R.id.btn_title_left);
        btn_title_right = (Button)findViewById(R.id.btn_title_right);
        // In this layout the title view is a Button found under btn_title.
        tv_title_name = (Button)findViewById(R.id.btn_title);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_time= (TextView)findViewById(R.id.tv_time);
        tv_title_name.setText("会员管理");
        btn_title_right.setText("刷新");

        // Clearing the background leaves only the refresh text on the right title button.
        btn_title_right.setBackground(null);
        tv_xufei=(TextView) findViewById(R.id.tv_xufei);
        rl_join_vip_qun=(LinearLayout) findViewById(R.id.rl_join_vip_qun);
    }
    /**
     * Opens the app page dialog; a ParseException from the dialog helper is only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * vi holds the last VipInfo whose end_time parsed, and it starts as an empty VipInfo.
     */
    public VipInfo vi=new VipInfo();
    /**
     * endvip is written in the response callback before message 0 is sent, and it is read by the
     * handler for that message.
     */
    String endvip;
    private void GetVipInfo(){

        // The request is keyed by the stored phone number, not by the username.
        VipInfoRequest fvRq = new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone"));
        ClientSession.Instace().asynGetResponse(fvRq, new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int result) {
                VipInfoResponse vipInfoResponse = (VipInfoResponse) response;

                // Only result "200" is parsed; "400" and every other result code post message 2,
                // the same as a network error.
                if (vipInfoResponse.result.equals("200")) {

                    Date   da = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // parse(String) reads yyyy-MM-dd from the start of the text and ignores
                        // anything after it, so an end_time that carries a time of day still
                        // parses.
                        Date endData = sdf.parse(vipInfoResponse.vi.end_time);
                        vi=vipInfoResponse.vi;
                        // When the end is still valid, both the SettingConfig VIP value and the
                        // is_vip flag are set, and endtime is saved so setView shows the same date
                        // next time.
                        if (endData.getTime()>=da.getTime()){

                            SettingConfig.Instance(mContext).setVip(1);
                            SPUtils.setIsVipe("is_vip", true);


                            ConfigManager.Instance(mContext).putString("endtime", vipInfoResponse.vi.end_time);


                            endvip=sdf.format(endData.getTime());
                            handler.sendEmptyMessage(0);

                        }else {

                            // On expiry only the is_vip flag is cleared; the SettingConfig value
                            // and the stored endtime are left as they were.
                            SPUtils.setIsVipe("is_vip", false);
                            handler.sendEmptyMessage(1);
                        }
                    } catch (ParseException e) {
                        // A parse failure sends no message, so that refresh gives the user no
                        // feedback.
                        e.printStackTrace();
                    }
                } else if (vipInfoResponse.result.equals("400")) {
                    handler.sendEmptyMessage(2);
                } else
                    handler.sendEmptyMessage(2);
            }
        }, null, new INetStateReceiver(){
            @Override
            public void onNetError(BaseHttpRequest request, int result, ErrorResponse error) {
                // Only onNetError reacts here; the other connection-progress callbacks below are
                // left empty.
                handler.sendEmptyMessage(2);
            }


            @Override
            public void onCancel(BaseHttpRequest request, int requestId) {

            }

            @Override
            public void onStartConnect(BaseHttpRequest request, int requestId) {

            }

            @Override
            public void onConnected(BaseHttpRequest request, int requestId) {

            }

            @Override
            public void onStartSend(BaseHttpRequest request, int requestId, int size) {

            }

            @Override
            public void onSend(BaseHttpRequest request, int requestId, int sent) {

            }

            @Override
            public void onSendFinish(BaseHttpRequest request, int requestId) {

            }

            @Override
            public void onStartRecv(BaseHttpRequest request, int requestId, int size) {

            }

            @Override
            public void onRecv(BaseHttpRequest request, int requestId, int recved) {

            }

            @Override
            public void onRecvFinish(BaseHttpRequest request, int requestId) {

            }
        });

    }




    /**
     * The handler is built with the no-argument constructor while the activity is created on the
     * main thread, so it runs on the main looper and the view and toast updates happen on the UI
     * thread whatever thread the response callback uses.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The codes are 0 for a valid VIP, 1 for an expired one, and 2 for a network or server
            // failure.
            switch (msg.what){
                case 0:
                    if(TextUtils.isEmpty(endvip)){
                        CustomToast.showToast(mContext,"尊敬VIP会员，您可以享受我们的最优质的服务!",1000);
                    }else {
                        CustomToast.showToast(mContext,"您的VIP有效期至："+endvip,1000);
                    }
                    tv_time.setText("您的VIP有效期至："+endvip);
                    break;
                case 1:
                    tv_time.setText("您的VIP已过期：请重新购买！");
                    CustomToast.showToast(mContext,"您当前不是VIP会员,快快加入我们的会员计划吧!",1000);
                    // On expiry the purchase dialog opens with the listening-detail source labels.
                    DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", mContext, true, true);
                    break;
                case 2:
                    CustomToast.showToast(mContext,"网络异常",1000);
                    break;
            }
        }
    };

}
