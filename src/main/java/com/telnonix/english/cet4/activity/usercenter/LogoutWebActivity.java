/*
 * Shows a web page and lets the user close their account after ticking an agreement box. The next
 * button walks through a chain of warning dialogs. Confirming the last one sends the close request
 * to the server and logs the user out locally. The request runs on an I/O thread and reports only
 * failures, as toasts on the main thread. The title back button and the hardware back key share
 * one rule: step back in the web history or leave the screen.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.view.JavascriptInte;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:注销账号界面
 */
public class LogoutWebActivity extends BasisActivity implements View.OnClickListener {
    private Button btn_title_left, btn_title_right;
    private TextView tv_title_name;
    private TextView titleInfo;

    private WebView web;
    Context mContext;
    String url = "";
    private Button backButton, btn_next;
    private TextView textView;
    private Button btn_title_close;

    /**
     * Gate for the close-account flow; both the next button and the tv_login case read its state.
     */
    CheckBox cb_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_web_layout);
        // Makes the hardware volume keys change media volume while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        backButton = (Button) findViewById(R.id.button_back);
        btn_next = (Button) findViewById(R.id.btn_next);
        textView = (TextView) findViewById(R.id.play_title_info);
        web = (WebView) findViewById(R.id.webView);
        titleInfo = (TextView) findViewById(R.id.play_title_info);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_close = (Button) findViewById(R.id.btn_title_close);

        cb_agreement= (CheckBox) findViewById(R.id.cb_agreement);


        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.myvip_share_icon);

        mContext = this;
        btn_title_left.setOnClickListener(this);
        // Both title buttons go to onClick(View) below, which branches on the view id.
        btn_title_right.setOnClickListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Closes the screen at once, whatever the web history holds.
        btn_title_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the tick, only an information dialog appears and nothing else happens.
                if(!cb_agreement.isChecked()){
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("温馨提示")
                            .setContentText("请勾选同意后才能进行注销账号信息!")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            }).show();
                }

                else{
                    // With the tick, three dialogs follow in turn: confirm closing, confirm
                    // deleting data, then a notice that the account is closed. Cancelling the
                    // first one stops the flow, and the later two have only a confirm button.
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("请确认")
                            .setContentText("您需要进行注销账号信息嘛？")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    // Each dialog dismisses itself before showing the next, so one
                                    // is on screen at a time.
                                    sDialog.dismiss();
                                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("请确认")
                                            .setContentText("删除用户数据信息？")
                                            .setConfirmText("确定")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog dialog) {
                                                    dialog.dismiss();
                                                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText("请确认")
                                                            .setContentText("此账号已成功注销!")
                                                            .setConfirmText("确定")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    // The server request starts only here, after the
                                                                    // closed-account notice has already been shown.
                                                                    // LogoutWeb returns at once, so loginOut runs before
                                                                    // any reply arrives.
                                                                    LogoutWeb();
                                                                    AccountManager.Instace(mContext).loginOut();

                                                                    sDialog.dismiss();
                                                                }
                                                            })
                                                            .show();

                                                }
                                            })
                                            .show();
                                }
                            })
                            .show();
                }


            }
        });

        // JavaScript must be on for the loaded page's scripts to run.
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl("http://www.exam-portal.example/paper/index/page/category/3/classid/1000002001.html?test=test");
        web.requestFocus();
        // Built-in zoom with its on-screen controls hidden leaves pinch zoom as the only zoom.
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);

        web.getSettings().setSupportZoom(true);//支持缩放
        //noinspection deprecation
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Together these lay the page out at its declared viewport width and open it zoomed out,
        // so the whole width fits the screen.
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        // Replaces the WebView's default user-agent string entirely.
        web.getSettings().setUserAgentString("app/android; exam-app.example");

        JavascriptInte myJavascriptInte = new JavascriptInte();
    }

    @Override
    public void onClick(View view) {
        // The tv_login case acts only when the box is unticked, showing a toast and returning; a
        // ticked box does nothing there.
        switch (view.getId()) {
            case R.id.tv_login:
                if (cb_agreement.isChecked()) {

                } else {
                    CustomToast.showToast(mContext, "请勾选同意后才能正常注销账号", 1000);
                    return;
                }
                break;
            case R.id.btn_title_left:
                if (web.canGoBack()) {
                    // With two history entries or fewer the screen closes instead of going back.
                    // For example, pages A then B gives size 2 and finishes, while A, B, C goes
                    // back to B.
                    if (web.copyBackForwardList().getSize() <= 2) {
                        finish();
                    } else {
                        web.goBack();
                    }
                } else {
                    finish();
                }
        }
    }


    // 监听返回键，处理其web的后退方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled, so one press acts once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) { // 回退

            if (web.canGoBack()) {
                if (web.copyBackForwardList().getSize() <= 2) {
                    finish();
                } else {
                    web.goBack();
                }
            } else {
                finish();
            }

            // Returning true consumes the key so the default back handling does not also close the
            // screen after goBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Sends the close-account request for the stored phone number, creating the service through
     * ServiceFactory on each call.
     */
    private void LogoutWeb() {
        String phone = ConfigManager.Instance(this).loadString("phone");
        // subscribeOn moves the network call to an I/O thread, and observeOn brings the callbacks
        // back to the main thread where the toasts can be shown.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).userlogout(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request, such as no connection, end here with a toast
                        // asking the user to retry.
                        CustomToast.showToast(mContext, "注销账号请求失败，请检查网络后重试", 1000);
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse cetLoginTokenResponse) {
                        // Any result code other than 200 counts as a failure and shows a toast; a
                        // success shows nothing.
                        if (cetLoginTokenResponse.getResult_code() != 200) {
                            CustomToast.showToast(mContext, "注销账号失败，请稍后重试", 1000);
                        }
                    }
                });
    }
}
