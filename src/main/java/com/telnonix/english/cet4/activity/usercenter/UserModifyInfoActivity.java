/*
 * Lets a signed-in user edit their profile and send it to the server. onCreate fills the form from
 * values saved in ConfigManager and shows the saved phone number. A submit tap in onClick checks
 * the name, sets the send flag, opens a wait dialog and calls regist. regist posts a RegistRequest
 * through ClientSession; its callbacks clear the flag, close the dialog, and either store the
 * returned profile back into ConfigManager or post a code to the handler, which shows a toast and
 * may close the screen. The static save_image_path carries the avatar path between instances and
 * is drawn in onResume.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.protocol.RegistRequest;
import com.telnonix.english.cet4.protocol.RegistResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.RoundAngleImageView;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserModifyInfoActivity extends BasisActivity implements View.OnClickListener {


    /**
     * Wait dialog opened on submit; onResponse and onNetError each close it through
     * DialogThridUtils.closeDialog.
     */
    Dialog dialog;

    private EditText et_username, et_school, et_grade, et_email, et_major;
    private RoundAngleImageView iv_userimg;
    /**
     * Static, so the path outlives this activity and is shared by every instance; empty means
     * there is no avatar to draw. onResume reads it, a successful response overwrites it with the
     * server's avatar value, and each RegistRequest sends it as the image field.
     */
    public static String save_image_path = "";
    private Button btn_title_left;
    private Button btn_title_right;
    private TextView tv_tijiao, tv_phone, tv_login;


    private String userNameString, schoolString, gradeString, emailString, phoneString, majorString;

    private CustomDialog wettingDialog;
    /**
     * Toast text for handler message 1, which is used when the server's result is neither "200"
     * nor "2".
     */
    private String registError = "邮箱已注册";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_regist2);


        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.GONE);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        tv_tijiao.setVisibility(View.VISIBLE);
        Button mTitle = (Button) findViewById(R.id.btn_title);
        mTitle.setText("修改个人信息");
        wettingDialog = new WaittingDialog().wettingDialog(UserModifyInfoActivity.this);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_login = (TextView) findViewById(R.id.tv_login);
        et_username = (EditText) findViewById(R.id.et_username);
        et_school = (EditText) findViewById(R.id.et_school);
        et_grade = (EditText) findViewById(R.id.et_grade);
        et_email = (EditText) findViewById(R.id.et_email);
        et_major = (EditText) findViewById(R.id.et_major);

        iv_userimg = (RoundAngleImageView) findViewById(R.id.iv_userimg);
        // Each saved profile field is copied into its box only when the stored value is not empty.
        // setSelection then puts the cursor after the text so editing continues at the end.
        if (!ConfigManager.Instance(this).loadString("username").equals("")) {
            et_username.setText(ConfigManager.Instance(this).loadString("username"));
            et_username.setSelection(et_username.getText().length());
        }
        if (!ConfigManager.Instance(this).loadString("userschool").equals("")) {
            et_school.setText(ConfigManager.Instance(this).loadString("userschool"));
            et_school.setSelection(et_school.getText().length());
        }
        if (!ConfigManager.Instance(this).loadString("usergrade").equals("")) {
            et_grade.setText(ConfigManager.Instance(this).loadString("usergrade"));
            et_grade.setSelection(et_grade.getText().length());
        }
        if (!ConfigManager.Instance(this).loadString("useremail").equals("")) {
            et_email.setText(ConfigManager.Instance(this).loadString("useremail"));
            et_email.setSelection(et_email.getText().length());
        }
        if (!ConfigManager.Instance(this).loadString("usermajor").equals("")) {
            et_major.setText(ConfigManager.Instance(this).loadString("usermajor"));
            et_major.setSelection(et_major.getText().length());
        }
        btn_title_left.setOnClickListener(this);

        tv_tijiao.setOnClickListener(this);
        iv_userimg.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        String tag = "";
        if (tag.contains("http://")) {
            ConfigManager.Instance(this).putString("weburl", tag);
        }

        // The phone number is display only. regist reads it back from this TextView, so the
        // request carries the number that was saved in ConfigManager when the screen was created.
        tv_phone.setText(ConfigManager.Instance(this).loadString("phone"));

    }


    /**
     * Returns true only when the whole string is one or more characters from the U+4E00 to U+9FA5
     * range, ASCII letters, digits or underscores. Spaces or punctuation make it fail, and an
     * empty string fails because of the plus.
     */
    public static boolean checkAccountMark(String username) {
        String regEx = "^[\\u4E00-\\u9FA5A-Za-z0-9_]+$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(username);
        return m.matches();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            // The btn_regist id takes the same submit path as tv_tijiao.
            case R.id.btn_regist:
            case R.id.tv_tijiao:

                if (verification()) {

                    // Spaces and every '0' are removed only for these checks; regist still sends
                    // the raw text of et_username. For example, "张 0三" becomes "张三" and passes,
                    // while "a0" becomes "a" and fails the two-character minimum.
                    String str = et_username.getText().toString().replace(" ", "").replace("0", "");
                    // Each of the three checks shows the same toast and returns before send is
                    // set, so no dialog opens and no request goes out.
                    if (TextUtils.isEmpty(str)) {
                        CustomToast.showToast(UserModifyInfoActivity.this, "请填写正确姓名哦~", 1000);
                        return;
                    }
                    if (str.length() < 2) {
                        CustomToast.showToast(UserModifyInfoActivity.this, "请填写正确姓名哦~", 1000);
                        return;
                    }
                    if (!checkAccountMark(str)) {
                        CustomToast.showToast(UserModifyInfoActivity.this, "请填写正确姓名哦~", 1000);
                        return;
                    }

                    // Blocks a second submit while one is in flight. A response in onResponse or a
                    // network error in onNetError clears the flag.
                    if (!send) {
                        send = true;
                        // The dialog is kept in the field so that both callbacks can close it. It
                        // is opened before regist because a callback may arrive at any time after
                        // the call.
                        dialog = DialogThridUtils.showWaitDialog(UserModifyInfoActivity.this, "操作中，请等候", true, true);
                        regist();
                    } else {
                        CustomToast.showToast(UserModifyInfoActivity.this, "操作中，请等候", 1000);
                    }

                }

                break;
            case R.id.tv_login:
                // A non-empty saved phone is taken as signed in, so the tap signs out; otherwise
                // it starts AccountManager's login. The label changes right away, before any login
                // result is known.
                if (!ConfigManager.Instance(this).loadString("phone").equals("")) {//退出登录
                    AccountManager.Instace(UserModifyInfoActivity.this).loginOut();
                    CustomToast.showToast(UserModifyInfoActivity.this, "已退出登录！", 1000);
                    tv_login.setText("重新登录");
                } else {
                    AccountManager.Instace(UserModifyInfoActivity.this).Login(this);
                    tv_login.setText("退出登录");
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so an avatar path set while another screen was open
        // gets drawn here. getLoacalBitmap gives null for a missing file, and setImageBitmap(null)
        // then clears the image.
        if (!save_image_path.equals("")) {
            iv_userimg.setVisibility(View.VISIBLE);
            String filePath = save_image_path;
            Bitmap bitmap = getLoacalBitmap(filePath); //从本地取图片
            iv_userimg.setImageBitmap(bitmap); //设置Bitmap
        }


    }

    /**
     * Opens the path as a file stream and decodes it with BitmapFactory, which returns null when
     * the bytes are not an image. A missing file is caught and also yields null. The finally block
     * closes the stream on both paths, and a failure to close is only logged.
     */
    public Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * True from submit until a server response or a network error arrives. Checked in onClick to
     * reject repeat taps.
     */
    private boolean send = false;
    /**
     * Created as a field while the activity is built on the main thread, so toasts and finish run
     * there even when posted from network callbacks. Codes: 1 server failure, 2 no network, 3
     * account exists, 6 close after success.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 注册失败
                    CustomToast.showToast(UserModifyInfoActivity.this, registError, 1000);
                    break;
                case 2:// 无网络
                    CustomToast.showToast(UserModifyInfoActivity.this, R.string.net_disconected, 1000);
                    break;
                // Case 3 has no break, so after its toast it falls into case 6 and finishes the
                // activity as well.
                case 3:// 账号已存在，提示后关闭页面
                    CustomToast.showToast(UserModifyInfoActivity.this, "账号已存在", 1000);
                case 6:
                    UserModifyInfoActivity.this.finish();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Accepts lengths 4 through 10 inclusive, so "abc" fails and "abcd" passes. A null argument
     * throws NullPointerException.
     */
    public boolean checkUserId(String userId) {
        if (userId.length() < 4 || userId.length() > 10) {
            return false;
        }
        return true;
    }

    /**
     * Accepts lengths 6 through 12 inclusive, so "abcdef" passes and a 13-character string fails.
     */
    public boolean checkUserPwd(String userPwd) {
        if (userPwd.length() < 6 || userPwd.length() > 12) {
            return false;
        }
        return true;
    }

    public boolean emailCheck(String email) {
        String checkStr = "^([a-z0-ArrayA-Z]+[-_|\\.]?)+[a-z0-ArrayA-Z]@([a-z0-ArrayA-Z]+(-[a-z0-ArrayA-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(checkStr);
        Matcher matcher = regex.matcher(email);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean verification() {
        return true;
    }


    /**
     * Passes phone, name, school, grade, major, email and avatar path to RegistRequest in that
     * order, and handles the reply asynchronously. Only onResponse and onNetError act; the other
     * progress hooks are empty.
     */
    private void regist() {
        ClientSession.Instace()
                .asynGetResponse(
                        new RegistRequest(tv_phone.getText().toString(), et_username.getText().toString(), et_school.getText().toString()
                                , et_grade.getText().toString(), et_major.getText().toString(),
                                et_email.getText().toString(), save_image_path),
                        new IResponseReceiver() {

                            @Override
                            public void onResponse(BaseHttpResponse response,
                                                   BaseHttpRequest httpRequest, int tag) {
                                // The cast relies on ClientSession handing back a RegistResponse
                                // for a RegistRequest.
                                RegistResponse mResponse = (RegistResponse) response;
                                // Cleared before the result is checked, so a failed or
                                // duplicate-account reply also allows another submit.
                                send = false;
                                DialogThridUtils.closeDialog(dialog);
                                // On "200" the returned profile replaces every stored field, so
                                // the next onCreate shows the server's values. Integer.parseInt
                                // throws NumberFormatException if is_vip is not a whole number,
                                // and then message 6 is never sent. On success the activity closes
                                // after a 2000 ms delay through message 6.
                                if (mResponse.result.equals("200")) {
                                    ConfigManager.Instance(UserModifyInfoActivity.this).putString("username", mResponse.userInfo.username);
                                    ConfigManager.Instance(UserModifyInfoActivity.this).putString("userschool", mResponse.userInfo.school);
                                    ConfigManager.Instance(UserModifyInfoActivity.this).putString("usergrade", mResponse.userInfo.grade);
                                    ConfigManager.Instance(UserModifyInfoActivity.this).putString("usermajor", mResponse.userInfo.major);
                                    ConfigManager.Instance(UserModifyInfoActivity.this).putString("useremail", mResponse.userInfo.email);
                                    ConfigManager.Instance(UserModifyInfoActivity.this).putString("phone", mResponse.userInfo.phone_number);
                                    save_image_path = mResponse.userInfo.avatar;
                                    SettingConfig.Instance(UserModifyInfoActivity.this).setVip(Integer.parseInt(mResponse.userInfo.is_vip));
                                    handler.sendEmptyMessageDelayed(6, 2000);

                                } else if (mResponse.result.equals("2")) {// 账号已存在
                                    // Result "2" maps to message 3, which shows a toast and then
                                    // also closes the screen. Any other result maps to message 1.
                                    handler.sendEmptyMessage(3);
                                } else {// 注册失败
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }, null, new INetStateReceiver() {

                            @Override
                            public void onStartSend(BaseHttpRequest httpRequest, int tag, int v) {

                            }

                            @Override
                            public void onStartRecv(BaseHttpRequest httpRequest, int tag, int v) {

                            }

                            @Override
                            public void onStartConnect(BaseHttpRequest httpRequest, int tag) {

                            }

                            @Override
                            public void onSendFinish(BaseHttpRequest httpRequest, int tag) {

                            }

                            @Override
                            public void onSend(BaseHttpRequest httpRequest, int tag, int v) {

                            }

                            @Override
                            public void onRecvFinish(BaseHttpRequest httpRequest, int tag) {

                            }

                            @Override
                            public void onRecv(BaseHttpRequest httpRequest, int tag, int v) {

                            }

                            @Override
                            public void onNetError(BaseHttpRequest baseHttpRequest, int i, ErrorResponse errorResponse) {
                                // The send flag is cleared and the wait dialog closed so a later
                                // submit can retry, and the toast is posted.
                                send = false;
                                DialogThridUtils.closeDialog(dialog);
                                handler.sendEmptyMessage(2);

                            }

                            @Override
                            public void onConnected(BaseHttpRequest httpRequest, int tag) {

                            }

                            @Override
                            public void onCancel(BaseHttpRequest httpRequest, int tag) {
                            }
                        });
    }
}
