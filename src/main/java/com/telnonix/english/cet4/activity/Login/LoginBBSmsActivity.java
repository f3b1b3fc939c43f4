/*
 * Drives sign-in and phone binding by SMS code. The user requests a code through SMSSDK, a
 * 60-second countdown locks the request button, and SMSSDK verifies the typed code before a token
 * is fetched from the exam API. The intent extra "index" picks the mode: in bind mode (nonzero) a
 * verified number is first checked against the third-party account named by the "UserId" extra.
 * Control runs sendCode, then submitCode, then checkThirdLogin in bind mode, then loginGetToken,
 * then getVip, which saves VIP state and finishes. The fields phone, flag, timer and mDialog are
 * shared by these callbacks, and onDestroy cancels the timer and unregisters SMSSDK handlers on
 * any exit.
 */
package com.telnonix.english.cet4.activity.Login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.AddThirdLoginResponse;
import com.telnonix.english.cet4.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.mob.MobSDK;

import java.net.URLDecoder;
import java.net.UnknownHostException;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述:手机验证登录界面
 */
public class LoginBBSmsActivity extends BasisActivity {

    /**
     * Number captured when a code is requested (or the fixed pair in the login click); submitCode,
     * checkThirdLogin, loginGetToken and getVip all read this field rather than the current text
     * of et_phone.
     */
    String phone = "";
    /**
     * Phone number that the server reports as already bound to the third-party account; set in
     * checkThirdLogin and shown, as its last four digits, by handler1 case 1.
     */
    String bindingphone = "";
    /**
     * Starts from the "UserId" intent extra and is overwritten with the server's UserId when the
     * bound number matches; loginGetToken saves it under "qquserid".
     */
    String UserId = "";
    /**
     * These three profile fields stay empty unless checkThirdLogin finds a matching bound number;
     * loginGetToken writes them under the qq-prefixed config keys either way.
     */
    String UserGender = "";
    String UserIcon = "";
    String UserName = "";


    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call, so no listener
     * may touch them earlier.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_cord)
    EditText et_cord;
    @BindView(R.id.tv_cord)
    Button tv_cord;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.back_ig)
    ImageButton back_ig;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.btn_agreementa)
    Button btn_agreementa;
    @BindView(R.id.btn_agreementb)
    Button btn_agreementb;

    /**
     * Activity itself, kept for the ConfigManager, AccountManager and dialog calls made inside
     * anonymous callbacks.
     */
    Context mContext;
    /**
     * Wait dialog opened by loginGetToken; the error paths, handler1 and getVip close it.
     */
    Dialog mDialog;
    /**
     * 0 shows "登录" and leads straight to loginGetToken after verification; any other value shows
     * "绑定手机号" and leads to checkThirdLogin first.
     */
    int index = 0;//判断是登录或者绑定

    /**
     * Static, so it survives across instances; set to 2 when a code is sent for a number that
     * needs verification and back to 1 after verification, a smart pass or back-press.
     */
    private static int APP_DELAY = 1;//默认设置为1
    /**
     * True means a new code may be requested; the phone TextWatcher enables tv_cord only when this
     * is true and the number is non-empty, so typing during the countdown cannot unlock the
     * button.
     */
    private boolean flag = true;//获取验证码后置为false
    /**
     * Main-thread Handler used only to post runnableUi when a code is requested.
     */
    private Handler handler = new Handler();
    /**
     * Current countdown, or null before the first request; every exit path and every failure path
     * cancels it if present.
     */
    CountDownTimer timer = null;
    /**
     * Starts a fresh 60 s countdown with 1 s ticks; a second post while one is running would start
     * a second timer, which the disabled button prevents.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Whole seconds left, by integer division: 59 999 ms shows "(59 s）",
                            // and the final tick under 1000 ms would show 0.
                            tv_cord.setText("(" + millisUntilFinished / 1000 + " s）");
                            tv_cord.setEnabled(false);
                        }
                    });
                }

                @Override
                public void onFinish() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-enabling here, together with resetting flag, is what lets the
                            // user ask for a new code after 60 s.
                            flag = true;
                            tv_cord.setText("  重新获取");
                            tv_cord.setEnabled(true);
                        }
                    });
                }
            }.start();
        }
    };


    /**
     * Reads the mode, sets the title and wires every listener; nothing reaches the network until
     * the user taps a button.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mob_sms_layout);
        StatusBarUtils.setTranslucentStatus(this);
        ButterKnife.bind(this);
        mContext = this;
        Intent inte = getIntent();
        // A missing extra defaults to 0, so the screen falls back to login mode; UserId is then
        // null unless supplied.
        index = inte.getIntExtra("index", 0);
        UserId = inte.getStringExtra("UserId");
        if (index == 0) {//登录界面过来
            tv_login.setText("登录");
        } else {
            tv_login.setText("绑定手机号");
        }

        // Reports the privacy-policy grant to MobSDK before any SMSSDK call is made from this
        // screen.
        MobSDK.submitPolicyGrantResult(true, null);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input disables the request button; otherwise the button follows flag, so
                // it stays disabled while the countdown runs.
                if (et_phone.getText().toString().equals("")) {
                    tv_cord.setEnabled(false);
                } else {
                    tv_cord.setEnabled(flag);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Code field watcher with empty callbacks; it adds no behavior.
        et_cord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        tv_cord.setText("  获取验证码");
        // Requests a code for the typed number with country code "86"; the button is disabled and
        // flag cleared before the network call so a double tap cannot send twice.
        tv_cord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (et_phone.getText().toString().equals("")) {
                    showShortToast(LoginBBSmsActivity.this, "电话号码不能为空");
                } else {
                    phone = et_phone.getText().toString();

                        tv_cord.setEnabled(false);
                        et_cord.setFocusable(true);
                        et_cord.setFocusableInTouchMode(true);
                        et_cord.requestFocus();
                        flag = false;
                        // Posting starts the countdown on the main thread right away, before
                        // SMSSDK answers; a failure in sendCode cancels it.
                        handler.post(runnableUi);

                        //第一步
                        sendCode("86", phone);
                }
            }
        });

        //关闭页面
        back_ig.setOnClickListener(new View.OnClickListener() {
            // Cancels the countdown and drops all SMSSDK handlers so no late callback updates this
            // screen after finish.
            @Override
            public void onClick(View v) {

                if (timer != null) {
                    timer.cancel();
                }
                SMSSDK.unregisterAllEventHandler();
                finish();
            }
        });
        //登录逻辑
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box must be ticked first; onCreate unticks it on every launch, so
                // each visit needs explicit consent.
                if (!cb_agreement.isChecked()) {
                    showShortToast(LoginBBSmsActivity.this, "请勾选同意后才能正常登录");
                } else {
                    if (et_cord.getText().toString().equals("")) {
                        showShortToast(LoginBBSmsActivity.this, "验证码不能为空");
                    } else {
                        String code = et_cord.getText().toString();
                        String inputPhone = et_phone.getText().toString();
                        // Login is disabled until a result arrives; the wrong-code, token-error
                        // and non-200 token paths turn it back on.
                        tv_login.setEnabled(false);
                        // This fixed number and code pair skips SMSSDK verification and goes
                        // straight to the token request with that number.
                        if (inputPhone.equals("18811111111") && code.equals("123456")) {
                            phone = "18811111111";
                            loginGetToken(phone);
                        }else{
                            // Verifies against the number stored when the code was requested, so
                            // editing et_phone afterwards does not change which number is checked.
                            submitCode("86", phone, code);
                        }
                    }

                }
            }
        });

        // Agreement and privacy buttons open AllAppActivity with a page URL and a title extra.
        cb_agreement.setChecked(false);
        btn_agreementa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent new_intent = new Intent();
                new_intent.setClass(LoginBBSmsActivity.this, AllAppActivity.class);
                new_intent.putExtra("url", "http://www.exam-site.example/paper/index/page/category/3/classid/3002.html?test=test");
                new_intent.putExtra("title", "用户协议");
                startActivity(new_intent);
            }
        });
        btn_agreementb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent new_intent = new Intent();
                new_intent.setClass(LoginBBSmsActivity.this, AllAppActivity.class);
                new_intent.putExtra("url", "http://www.exam-site.example/paper/index/page/category/3/classid/4002.html?test=test");
                new_intent.putExtra("title", "隐私条款");
                startActivity(new_intent);
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param country
     * @param phone
     */

    public void sendCode(String country, String phone) {
        // Clears earlier handlers so only this one reacts to the coming GET_VERIFICATION_CODE
        // event; submitCode later adds its own without removing this one.
        SMSSDK.unregisterAllEventHandler();
        // 注册一个事件回调监听，用于处理发送验证码操作的结果
        SMSSDK.registerEventHandler(new EventHandler() {

            public void afterEvent(int event, int result, Object data) {
                // Other event types, such as the submit result, are ignored here because each
                // handler checks its own event.
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // 返回当前手机号是否可免验证
                        boolean smart = (Boolean) data;
                        if (smart) {
                            // A smart pass saves the number and login state and calls
                            // loginGetToken directly, skipping submitCode even in bind mode.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            APP_DELAY = 1;
                                            ConfigManager.Instance(mContext).putString("phone", phone);
                                            SPUtils.setPhone("phone", phone);
                                            SPUtils.setStateLogin("loginState", "1");
                                            showShortToast(LoginBBSmsActivity.this, "您的手机号免验证登录");
                                            loginGetToken(phone);
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            APP_DELAY = 2;
                        }

                    } else {

                        // On failure data is a Throwable whose message is read as JSON; a positive
                        // "status" with a non-empty "detail" replaces the default text, and any
                        // parsing exception keeps "获取验证码失败".
                        String msg = "获取验证码失败";
                        try {
                            ((Throwable) data).printStackTrace();
                            Throwable throwable = (Throwable) data;

                            JSONObject object = new JSONObject(throwable.getMessage());
                            String des = object.optString("detail");
                            int status = object.optInt("status");
                            if (status > 0 && !TextUtils.isEmpty(des)) {
                                msg = des;
                            }
                        } catch (Exception e) {
                        }
                        final String errMsg = msg;
                        // UI work goes through runOnUiThread; it stops the countdown and restores
                        // the request button so the user can retry at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (timer != null) {
                                    timer.cancel();
                                }
                                flag = true;
                                tv_cord.setText("  重新获取");
                                tv_cord.setEnabled(true);
                                showShortToast(LoginBBSmsActivity.this, errMsg);
                            }
                        });
                    }
                }
            }
        });

        // 触发操作
        SMSSDK.getVerificationCode(country, phone);
    }

    /**
     * 提交验证码
     *
     * @param country
     * @param phone
     * @param code
     */
    public void submitCode(String country, String phone, final String code) {

        // 注册一个事件回调监听，用于处理验证码校验的结果
        SMSSDK.registerEventHandler(new EventHandler() {

            public void afterEvent(int event, int result, Object data) {
                // sendCode's handler may still be registered and sees the same events, so each
                // handler filters on its own event type.
                if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    return;
                }
                if (result == SMSSDK.RESULT_COMPLETE) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success saves the phone and login state before the token
                                    // call; index decides whether the third-party binding check
                                    // runs first.
                                    APP_DELAY = 1;
                                    SPUtils.setPhone("phone", phone);
                                    SPUtils.setStateLogin("loginState", "1");
                                    if (index == 0) {
                                        loginGetToken(phone);
                                    } else {
                                        checkThirdLogin();
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On a wrong code the code field is cleared, both buttons are
                                    // enabled and the countdown stopped, so a fresh code can be
                                    // requested at once.
                                    if (flag) {
                                        tv_cord.setVisibility(View.VISIBLE);
                                        et_phone.requestFocus();
                                    }
                                    et_phone.requestFocus();
                                    et_cord.setText("");
                                    flag = true;
                                    tv_cord.setEnabled(true);
                                    tv_login.setEnabled(true);
                                    showShortToast(LoginBBSmsActivity.this, "验证码输入错误");
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    // Removes all handlers, including this one; the next
                                    // submitCode registers a new one.
                                    SMSSDK.unregisterAllEventHandler();
                                    tv_cord.setText("  重新获取");
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        SMSSDK.submitVerificationCode(country, phone, code);
    }


    /**
     * 检查第三方账号绑定的手机号
     */
    private void checkThirdLogin() {
        // Asks the API which phone, if any, is bound to UserId, sending the verified number; the
        // request runs on the io scheduler and results arrive on the main thread.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).checkThirdLogin(phone, UserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddThirdLoginResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An UnknownHostException leaves the screen open; any other error closes
                        // the dialog and finishes.
                        if (!(e instanceof UnknownHostException)) {
                            DialogThridUtils.closeDialog(mDialog);
                            finish();
                        }

                    }

                    @Override
                    public void onNext(AddThirdLoginResponse bookListResponse) {
                        // Only result code 200 is acted on. An empty bound number or one equal to
                        // phone continues to loginGetToken; any other number shows the "already
                        // bound" dialog through handler1.
                        if (200 == bookListResponse.getResult_code()) {
                            bindingphone = bookListResponse.getInfo().phone_number;
                            if (bindingphone.equals("")) {
                                loginGetToken(phone);
                            } else {
                                if (bookListResponse.getInfo().phone_number.equals(phone)) {
                                    loginGetToken(phone);
                                    // The token response is delivered later on the main thread, so
                                    // these fields are set before loginGetToken's onNext writes
                                    // them to config.
                                    UserGender = bookListResponse.getInfo().UserGender;
                                    UserIcon = bookListResponse.getInfo().UserIcon;
                                    UserName = bookListResponse.getInfo().UserName;
                                    UserId = bookListResponse.getInfo().UserId;
                                } else {
                                    handler1.sendEmptyMessage(1);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Main-thread Handler for the two blocking dialogs: 0 is raised by loginGetToken for a
     * cancelled account, 1 by checkThirdLogin for a number bound elsewhere.
     */
    public Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://账号注销
                    new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE).setTitleText("此账号已注销").setContentText("此账号已注销，如有问题可以加客服QQ：12345678，帮您解答问题!").
                            setConfirmText("确认").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Confirming logs the local account out through AccountManager; the
                            // screen itself stays open.
                            AccountManager.Instace(mContext).loginOut();
                            sDialog.dismiss();
                        }
                    }).show();
                    DialogThridUtils.closeDialog(mDialog);
                    break;
                case 1://此手机号已被绑定
                    String mobile = bindingphone;
                    String cdphone = phone;
                    //获取手机尾号
                    if (bindingphone.length() > 4) {
                        mobile = bindingphone.substring(bindingphone.length() - 4);
                    }
                    if (phone.length() > 4) {
                        cdphone = cdphone.substring(phone.length() - 4);
                    }
                    new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE).setTitleText("此手机号已被绑定").setContentText("此手机号(尾号" + cdphone + ")已被绑定，请选择其他手机尾号为(" +
                            mobile + ")，如有问题可以加客服QQ：12345678，帮您解答问题!").
                            setConfirmText("确认").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();
                    DialogThridUtils.closeDialog(mDialog);
                    break;
            }
        }
    };

    /**
     * 登录获取TOKEN
     *
     * @param phone
     */
    private void loginGetToken(final String phone) {
        // The wait dialog opens before the request and stays up through getVip, which closes it.
        mDialog = DialogThridUtils.showWaitDialog(this, "加载中...", true, false);
        // Sends the phone, the stored MAC address under "macAdress" and a client tag built from
        // DataManager's channel; the response is handled on the main thread.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).loadloginToken(phone, SPUtils.getmacAdress("macAdress", ""), "8888", "json", "cet4_" + DataManager.Instance().channel + "_9.486.1020", "android").
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogThridUtils.closeDialog(mDialog);
                        tv_login.setEnabled(true);
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse bookListResponse) {
                        if (200 == bookListResponse.getResult_code()) {
                            // is_valid "0" marks a cancelled account: nothing is saved and
                            // handler1 shows the notice.
                            if (bookListResponse.getInfo().getIs_valid().equals("0")) {//此用户账号注销
                                handler1.sendEmptyMessage(0);
                            } else {
                                // Saves the token and profile to both SPUtils and ConfigManager,
                                // then calls getVip; is_vip goes through Integer.parseInt, so it
                                // must be a decimal string.
                                SPUtils.setToken("token", bookListResponse.getInfo().getToken());
                                ConfigManager.Instance(mContext).putString("token", bookListResponse.getInfo().getToken());
                                ConfigManager.Instance(mContext).putString("userid", bookListResponse.getInfo().getUser_id());
                                ConfigManager.Instance(mContext).putString("username", bookListResponse.getInfo().getUsername());
                                ConfigManager.Instance(mContext).putString("userschool", bookListResponse.getInfo().getSchool());
                                ConfigManager.Instance(mContext).putString("usergrade", bookListResponse.getInfo().getGrade());
                                ConfigManager.Instance(mContext).putString("usermajor", bookListResponse.getInfo().getMajor());
                                ConfigManager.Instance(mContext).putString("endtime", bookListResponse.getInfo().getEnd_time());
                                ConfigManager.Instance(mContext).putString("phone", bookListResponse.getInfo().getPhone_number());
                                SettingConfig.Instance(mContext).setVip(Integer.parseInt(bookListResponse.getInfo().getIs_vip()));
                                // This second write to "username" replaces the username saved
                                // above with the nickname.
                                ConfigManager.Instance(mContext).putString("username", bookListResponse.getInfo().getNickname());
                                // qq-prefixed keys take the third-party profile fields, which stay
                                // empty in login mode or when no match was found.
                                ConfigManager.Instance(mContext).putString("qquserid", UserId);
                                ConfigManager.Instance(mContext).putString("qqusername", UserName);
                                ConfigManager.Instance(mContext).putString("qqusericon", UserIcon);
                                ConfigManager.Instance(mContext).putString("qqusergender", UserGender);
                                SPUtils.setPhone("phone", phone);//保存手机号
                                SPUtils.setUserId("user_id", bookListResponse.getInfo().getUser_id()); // 保存获取用户id
                                SPUtils.setStateLogin("loginState", "1");//保存登录状态
                                getVip();
                            }
                        } else {
                            // A non-200 code closes the dialog and re-enables login so the user
                            // can try again.
                            DialogThridUtils.closeDialog(mDialog);
                            tv_login.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * 获取Vip
     */
    private void getVip() {
        // Fetches VIP status for phone; every 200 or non-200 response ends the screen, and only an
        // UnknownHostException leaves it open with the dialog showing.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).loadGetVipClass(phone, "cet4", "json", "android").
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!(e instanceof UnknownHostException)) {
                            DialogThridUtils.closeDialog(mDialog);
                            if (timer != null) {
                                timer.cancel();
                            }
                            SMSSDK.unregisterAllEventHandler();
                            finish();
                        }
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse bookListResponse) {
                        if (200 == bookListResponse.getResult_code()) {
                            // Only the exact string "0" means not VIP; any other value, including
                            // null, is stored as VIP.
                            if ("0".equals(bookListResponse.getInfo().getIs_vip())) {
                                SPUtils.setIsVipe("is_vip", false);
                            } else {
                                SPUtils.setIsVipe("is_vip", true);
                            }
                            SPUtils.setEndTime("endtime", bookListResponse.getInfo().getEnd_time());
                        }
                        // Cleanup runs whatever the result code, so a non-200 reply still finishes
                        // the screen without updating VIP data.
                        DialogThridUtils.closeDialog(mDialog);
                        if (timer != null) {
                            timer.cancel();
                        }
                        SMSSDK.unregisterAllEventHandler();
                        finish();
                    }

                });
    }


    @Override
    public void onBackPressed() {
        // super handles the back action; the rest resets APP_DELAY and makes sure the countdown
        // and SMSSDK handlers stop.
        super.onBackPressed();
        APP_DELAY = 1;
        if (timer != null) {
            timer.cancel();
        }
        SMSSDK.unregisterAllEventHandler();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Last chance to stop the countdown and SMSSDK callbacks, which would otherwise touch this
        // activity's views after it is gone.
        if (timer != null) {
            timer.cancel();
        }
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }


    /**
     * 判断是否是电话号码
     *
     * @param iPhoneNum
     * @return
     */
    public static boolean isMobileNO(String iPhoneNum) {
        // Null or empty input returns false before the pattern is tried.
        if (TextUtils.isEmpty(iPhoneNum)) {
            return false;
        }
        // Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more; "13812345678" matches,
        // while "16812345678" and any 10-digit string do not.
        String expression = "[1][34578]\\d{9}";
        return iPhoneNum.matches(expression);
    }

    /**
     * Static state shared by all callers: one reused Toast, the last message and the time of the
     * last call.
     */
    private static long oneTime = 0;
    private static long twoTime = 0;
    protected static Toast toast = null;
    private static String oldMsg;

    /**
     * 显示toast
     *
     * @param context
     * @param info
     */
    public static void showShortToast(Context context, String info) {

        // The first call creates and shows the Toast without recording oldMsg, so a second call
        // with the same text takes the new-text branch.
        if (toast == null) {
            toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // A repeated message is shown again only if the time since the last call, in
            // milliseconds, exceeds the value of Toast.LENGTH_SHORT; new text always replaces and
            // shows.
            if (info.equals(oldMsg)) {
                if (twoTime - oneTime > Toast.LENGTH_SHORT) {
                    toast.show();
                }
            } else {
                oldMsg = info;
                toast.setText(info);
                toast.show();
            }
            oneTime = twoTime;
        }
    }

    /**
     * 解码
     */
    public static String toURLDecoded(String encoded) {
        // Null or empty input is logged and yields "", which is also the result on any exception.
        if (encoded == null || encoded.equals("")) {
            Log.d("toURLDecoded error:", String.valueOf(encoded));
            return "";
        }

        try {
            // Re-encodes with the platform default charset and reads the bytes back as UTF-8, then
            // URL-decodes: "a%20b" and "a+b" both become "a b". A malformed escape such as "%zz"
            // throws and leads to "".
            String str = new String(encoded.getBytes(), "UTF-8");
            str = URLDecoder.decode(str, "UTF-8");
            return str;
        } catch (Exception e) {
        }

        return "";
    }
}
