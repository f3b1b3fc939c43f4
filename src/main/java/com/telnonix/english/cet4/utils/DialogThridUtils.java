package com.telnonix.english.cet4.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.bean.StatisticsClassInfoResponse;
import com.telnonix.english.cet4.course_video.reading.CetLevelInfoResponse;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.manager.RuntimeManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All members are static, so the class is used without instances and its fields act as
 * process-wide state shared by every dialog it builds. When a second dialog of the same kind is
 * built, it overwrites the view fields the first one set, and later reads see only the newest
 * views.
 */
public class DialogThridUtils {
    /**
     * Label of the most recent wait dialog. showWaitDialog replaces it on every call and
     * setDialogText writes to it, so progress updates go to the newest wait dialog even if an
     * older one is still on screen.
     */
    static TextView tipTextView;
    static Context mContext;
    /**
     * Share rows of the course_dialog layout. Each of the four builders that inflate course_dialog
     * stores its own rows here and then attaches listeners to them right away, so each open
     * panel's rows keep their own listeners even after a later panel replaces these references.
     */
    private static LinearLayout ll_sinaweibo, ll_wechat, ll_qq, ll_qzone, ll_wechatmoments;
    /**
     * Course record that the share rows of showCourseShareWindowDialog use for subtitle, title,
     * image address and id. The rows read it only when tapped, not when the panel opens, so it
     * must be non-null at tap time or the tap throws NullPointerException.
     */
    public static CetLevelInfoResponse mBookInfoResponse;
    /**
     * Exam name shown between 《 and 》 on the question-bank card. The card reads it once while the
     * dialog is built, so changing it afterwards does not update a card that is already open.
     */
    public static String shareTitle = "11260";
    /**
     * Consecutive sign-in day count kept as text. The sign-in card shows 0 when it is empty, while
     * the sign-in toasts insert it as it is, so an empty value produces a toast with no number.
     */
    public static String success_login = "0";
    /**
     * Name and exam labels of the latest sign-in or question-bank card; each of those builders
     * refills them from its own inflated layout.
     */
    public static TextView tv_username, tv_now_exam;
    /**
     * Text and selection end that the feedback box's watcher records just before each edit, but
     * only while resetText is false.
     */
    static String tmp;
    static int cursorPos;
    /**
     * Rating picked in the feedback dialog, in half steps from 0.5 to 5.0. It starts at 0.0 and,
     * being static, keeps the last pick across dialogs, so a form submitted without tapping any
     * half-star sends whatever value was picked before.
     */
    static double star;
    /**
     * When true, the feedback watcher skips recording tmp and cursorPos for one change;
     * onTextChanged then sets it back to false, so the skip lasts exactly one edit.
     */
    static boolean resetText;
    static int index, interval;
    static long days;
    /**
     * Sign-in card view. showAttendanceWindowDialog stores it here, and getScreenHot(Context)
     * draws it to a PNG later, when a share button is tapped and share_type is attendance.
     */
    static RelativeLayout attendance_background;
    /**
     * Question-bank card view. showQuestionBankShareWindowDialog stores it here, and
     * getScreenHot(Context) draws it when share_type is question_bank.
     */
    static RelativeLayout question_bank_sign_bg;
    /**
     * Both are read by getScreenHot(Context): share_type picks the card view, and together with
     * platform it forms the file name. share_type changes only when a sign-in or question-bank
     * dialog is built, so a tap in an older open dialog renders the card of whichever of those two
     * kinds was built last.
     */
    static String platform = "wechat", share_type = "attendance";

    /**
     * Shows a full-width wait dialog with a spinning image and the given message, and returns it
     * so closeDialog can dismiss it. The download layout is used only when message equals the
     * dowlod_string resource exactly; any other text, including null, gets the login layout.
     * Outside touches are ignored, and cancel decides whether the Back key closes it.
     */
    public static Dialog showWaitDialog(Context context, String message, boolean translucence, boolean cancel) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (context.getString(R.string.dowlod_string).equals(message)) {
            view = inflater.inflate(R.layout.dowload_dialog_loading, null);
        } else {
            view = inflater.inflate(R.layout.thridlogin_dialog_loading, null);
        }
        // The dialog_view container, not the inflated root, becomes the dialog content, so each
        // layout used here must contain a RelativeLayout with that id or the cast and
        // setContentView fail.
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView image = (ImageView) view.findViewById(R.id.img);
        // Stored in the static field so that setDialogText can rewrite this label while the dialog
        // stays open.
        tipTextView = (TextView) view.findViewById(R.id.tipTextView);//提示文字
        //加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.rotate_animation);
        image.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(message);//设置加载信息
        // translucence true selects TransDialogStyle and false selects WhiteDialogStyle; every
        // builder in this class makes the same choice.
        Dialog waitDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        waitDialog.setContentView(layout);
        waitDialog.setCancelable(cancel);
        // With this set, outside touches never close the dialog, even when cancel is true, so
        // cancel only controls whether the Back key dismisses it.
        waitDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = waitDialog.getWindow();
        // The width and height changes take effect only through the setAttributes call below.
        // MATCH_PARENT width with WRAP_CONTENT height gives a strip as wide as the screen and only
        // as tall as its content, centered by the gravity setting.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        waitDialog.show();

        return waitDialog;
    }

    /**
     * Replaces the wait message with a download progress sentence, inserting p as it is; for
     * example setDialogText("45") shows 已下载45% followed by the rest of the fixed wording. It needs
     * showWaitDialog to have run first, otherwise tipTextView is still null and the call throws
     * NullPointerException.
     */
    public static void setDialogText(String p) {
        tipTextView.setText("已下载" + p + "%：请等待下载完成后，进入试题进行学习！");
    }

    //关闭对话框
    public static void closeDialog(Dialog waitDialog) {

        // A null dialog, or one that is already gone, is left alone, so calling this twice or on a
        // dialog the user already closed is harmless.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

    }

    /**
     * Shows a full-screen prompt for adding the service account on WeChat. The id comes from the
     * wechat config key and falls back to exam_app_service when it is empty; a hint toast appears
     * only when UIUtils.isCopyClipboardAvailable returns true for that id. A configured wechatimg
     * address is loaded into img_dowm; otherwise the layout's own image stays.
     */
    public static Dialog showWinxinWindowDialog(final Context context, boolean translucence, boolean cancel) {
        String wechat = ConfigManager.Instance(context).loadString("wechat");
        if (TextUtils.isEmpty(wechat)) {
            wechat = "exam_app_service";
        }
        String wechatimg = ConfigManager.Instance(context).loadString("wechatimg");
        // The toast is only a notice: the dialog opens whether or not the helper returns true.
        if (UIUtils.isCopyClipboardAvailable(context, String.valueOf(wechat))) {
            CustomToast.showToast(context, "已为您复制微信号，直接截图扫码或搜索微信号添加好友！", 3000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.weixinwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView btn_weixin_friend_share = (ImageView) view.findViewById(R.id.btn_weixin_friend_share);
        ImageView btn_weixin_moments_share = (ImageView) view.findViewById(R.id.btn_weixin_moments_share);
        ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(wechatimg)) {
            // Picasso loads the image off the main thread and sets it when it arrives, so the
            // dialog may appear first with the layout's own image and switch once loading
            // finishes.
            Picasso.get().load(wechatimg).into(img_dowm);
        }

        // The dialog is final so that the click listeners below can close this very instance,
        // which is also the one returned to the caller.
        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        // Both dimensions set to MATCH_PARENT make the window cover the whole screen, so the
        // content area receives every tap that no child consumes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        // Because the content fills the window, a tap anywhere that no child consumes closes the
        // dialog; children with their own listeners, such as img_dowm, handle their taps instead
        // and do not pass them up here.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // A second close control with the same null and isShowing guard, so a tap after the dialog
        // is already gone does nothing.
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLaunchIntentForPackage returns null when the package is not installed; the
                // launch is then skipped, but the copy toast still appears and the dialog still
                // closes.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");

                CustomToast.showToast(context, "已为您复制了微信号，请直接粘贴使用哦~", 5000);
                // 未安装微信时没有启动 Intent
                if (intent != null) {
                    context.startActivity(intent);
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        // The dialog is returned already showing; callers can close it through closeDialog.
        return loadingDialog;
    }

    /**
     * Builds the sign-in share card: it fills in the user name, the streak and a day countdown,
     * and wires two buttons that render attendance_background to a PNG and share it as an image to
     * the Wechat or WechatMoments platform. On a completed share the platform name is passed to
     * userSign on the hosting activity. ParseException is declared, but the only parse sits in a
     * try block that swallows every exception.
     */
    public static Dialog showAttendanceWindowDialog(final Context context, boolean translucence, boolean cancel) throws ParseException {
        // Set before anything else so that getScreenHot renders the sign-in card even if a
        // question-bank dialog was built earlier.
        share_type = "attendance";
        String wechat = ConfigManager.Instance(context).loadString("wechat");
        if (TextUtils.isEmpty(wechat)) {
            wechat = "exam_app_service";
        }
        String wechatimg = ConfigManager.Instance(context).loadString("wechatimg");
        if (UIUtils.isCopyClipboardAvailable(context, String.valueOf(wechat))) {
            CustomToast.showToast(context, "已为您复制微信号，直接截图扫码或搜索微信号添加好友！", 3000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.attendance_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        // Username wins, phone is the fallback, and when both are empty the layout's text stays.
        // Each branch calls loadString a second time to get the value it tests.
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        if (!ConfigManager.Instance(context).loadString("username").equals(""))
            tv_username.setText(ConfigManager.Instance(context).loadString("username"));
        else if (!ConfigManager.Instance(context).loadString("phone").equals(""))
            tv_username.setText(ConfigManager.Instance(context).loadString("phone"));
        TextView tv_attendance_day_number = (TextView) view.findViewById(R.id.attendance_day_number);
        // An empty streak is shown as 0 rather than leaving the field blank.
        if (success_login.equals(""))
            tv_attendance_day_number.setText("0");
        else
            tv_attendance_day_number.setText(success_login);


        TextView tv_count_down = (TextView) view.findViewById(R.id.tv_count_down);

        // Any exception in this block, including a parse failure, is caught and ignored, and the
        // countdown then keeps the layout's text.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //获取当前时间
            Date data = new Date(System.currentTimeMillis());
            Date times = simpleDateFormat.parse("2019-12-14 15:00:00");
            // Whole days until a fixed target moment, parsed in the device's default time zone:
            // the millisecond gap is divided by 86,400,000 with long division, which cuts off
            // toward zero. For example, 2 days and 20 hours ahead gives 2, and 20 hours ahead
            // gives 0.
            long days = (times.getTime() - data.getTime()) / (1000 * 60 * 60 * 24);
            // Zero and negative results both show 0, so once the target has passed the label stays
            // at 0 instead of counting below it.
            if (days > 0)
                tv_count_down.setText("" + days + "");
            else
                tv_count_down.setText("0");


        } catch (Exception e) {
        }

        ImageView btn_weixin_friend_share = (ImageView) view.findViewById(R.id.btn_weixin_friend_share);
        // Stored statically because the share buttons render it later, through
        // getScreenHot(Context), only when the user taps.
        attendance_background = (RelativeLayout) view.findViewById(R.id.attendance_background);
        ImageView btn_weixin_moments_share = (ImageView) view.findViewById(R.id.btn_weixin_moments_share);
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(wechatimg)) {
            Picasso.get().load(wechatimg).into(img_dowm);

        }
        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Order matters here: platform is set before getScreenHot so the file name carries it, and
        // the PNG is written synchronously before its path is put into ShareParams.
        btn_weixin_friend_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = "wechat";
                // The card is rendered at tap time, so the image shows the card as it looks now.
                // The returned path is used even if rendering failed and no file was written.
                String path = getScreenHot(context);
                Platform.ShareParams sp = new Platform.ShareParams();
                // SHARE_IMAGE selects an image share whose picture comes from the path set on the
                // next line.
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(path);
                sp.setTitle("text");
                sp.setTitle("title");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform1, int arg1, Throwable arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform1, int arg1, HashMap<String, Object> arg2) {
                        // The compared literal never changes, so the first branch is the one
                        // taken: context must be the cet4 MainInterActivity, or the cast throws
                        // ClassCastException. The ShareSDK platform name goes to userSign on that
                        // activity.
                        if ("cet4".equals("cet4")) {
                            ((MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("cet6")) {
                            ((com.telnonix.english.cet4.activity.main.cet6.MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("class")) {
                        } else if ("cet4".equals("kaoyan")) {
                            ((com.telnonix.english.cet4.activity.main.kaoyan.MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("politics")) {
                            ((com.telnonix.english.cet4.activity.main.politics.MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("jurismaster")) {
                            ((com.telnonix.english.cet4.activity.main.jurismaster.MainInterActivity) context).userSign(platform1.getName());

                        } else if ("cet4".equals("psychology")) {
                            ((com.telnonix.english.cet4.activity.main.psychology.MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("education")) {
                            ((com.telnonix.english.cet4.activity.main.e311.MainInterActivity) context).userSign(platform1.getName());

                        } else if ("cet4".equals("ncre")) {
                            ((com.telnonix.english.cet4.activity.main.ncre.MainInterActivity) context).userSign(platform1.getName());

                        } else if ("cet4".equals("ncre.one")) {
                            ((com.telnonix.english.cet4.activity.main.one.MainInterActivity) context).userSign(platform1.getName());

                        } else if ("cet4".equals("mathematics")) {
                            ((com.telnonix.english.cet4.activity.main.mathematics.MainInterActivity) context).userSign(platform1.getName());

                        } else if ("cet4".equals("medical")) {
                            ((com.telnonix.english.cet4.activity.main.medical.MainInterActivity) context).userSign(platform1.getName());

                        } else if ("cet4".equals("concept")) {
                            ((com.telnonix.english.cet4.activity.main.concept.MainInterActivity) context).userSign(platform1.getName());

                        } else if ("cet4".equals("mba")) {
                            ((com.telnonix.english.cet4.activity.main.mba.MainInterActivity) context).userSign(platform1.getName());

                        } else {
                            ((MainInterActivity) context).userSign(platform1.getName());

                        }
                        // The dialog closes only after userSign returns, so an exception from the
                        // cast or from userSign leaves it open.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int arg1) {

                        CustomToast.showToast(context, "分享取消", 1000);

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // The result of the share does not come back as a return value; it arrives through
                // the listener set above, which must be attached before this call.
                wechat.share(sp);

            }
        });

        // Same flow as the friend button, except that the file name carries wechatmoments and the
        // image goes to the WechatMoments platform.
        btn_weixin_moments_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = "wechatmoments";
                String path = getScreenHot(context);

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(path);
                sp.setTitle("text");
                sp.setTitle("title");
                Platform friends = ShareSDK.getPlatform(cn.sharesdk.wechat.moments.WechatMoments.NAME);
                friends.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform1, int arg1, Throwable arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform1, int arg1, HashMap<String, Object> arg2) {
                        // This branch chain is shorter than the friend button's, but the same
                        // first branch is taken, so the same cast requirement on context applies.
                        if ("cet4".equals("cet4")) {
                            ((MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("cet6")) {
                            ((com.telnonix.english.cet4.activity.main.cet6.MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("class")) {
                        } else if ("cet4".equals("kaoyan")) {
                            ((com.telnonix.english.cet4.activity.main.kaoyan.MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("politics")) {
                            ((com.telnonix.english.cet4.activity.main.politics.MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("jurismaster")) {
                            ((com.telnonix.english.cet4.activity.main.jurismaster.MainInterActivity) context).userSign(platform1.getName());

                        } else if ("cet4".equals("psychology")) {
                            ((com.telnonix.english.cet4.activity.main.psychology.MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("education")) {
                            ((com.telnonix.english.cet4.activity.main.e311.MainInterActivity) context).userSign(platform1.getName());
                        } else if ("cet4".equals("mba")) {
                            ((com.telnonix.english.cet4.activity.main.mba.MainInterActivity) context).userSign(platform1.getName());

                        } else {
                            ((MainInterActivity) context).userSign(platform1.getName());

                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int arg1) {

                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                friends.share(sp);


            }
        });

        return loadingDialog;
    }

    /**
     * Calls the check-in endpoint for the cet4 app with the phone taken from SPUtils. The request
     * runs on the io scheduler and its callbacks run on the main thread. The version argument
     * joins cet4, the DataManager channel and a fixed suffix with underscores. Result code 200
     * shows the streak toast built from success_login, -19 shows the already-signed-in notice, and
     * any other code or error passes silently.
     */
    private static void checkInHere() {
        ReviewsService getInfoPresenter = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);
        getInfoPresenter.checkInHere("cet4", SPUtils.getPhone("phone", ""), "json", "cet4" + "_" + DataManager.Instance().channel + "_8.379.0418", "android")
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(CheckinhereResponse checkinhereResponse) {

                        if (200 == checkinhereResponse.getResult_code()) {
                            // RuntimeManager.context is used for the toast because this method has
                            // no context parameter of its own.
                            CustomToast.showToast(RuntimeManager.context, "签到成功 您已连续签到" + success_login + "天", 3000);
                        } else if (-19 == checkinhereResponse.getResult_code()) {
                            CustomToast.showToast(RuntimeManager.context, "今日已签到", 1000);

                        }

                    }
                });
    }

    // 把 view 绘制成 PNG 写入 filePath
    public static void getScreenHot(View view, String filePath) {

        // The view must already be laid out: a zero width or height makes createBitmap throw, the
        // outer catch prints the error, and no file is written. Every failure ends in
        // printStackTrace, so the caller gets no signal about whether the file exists.
        try {
            // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 card needs about 8.3 MB of
            // memory for this bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cas = new Canvas();
            cas.setBitmap(bitmap);
            // draw paints the view and its children, in their current state, onto the canvas
            // backed by the bitmap, without changing anything on screen.
            view.draw(cas);

            try {
                FileOutputStream out = new FileOutputStream(filePath);
                // PNG is lossless, so the encoder ignores the quality value 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

            } catch (FileNotFoundException e) {
                // A missing folder or a path that cannot be opened becomes
                // InvalidParameterException, which the outer catch then prints like any other
                // failure.
                throw new InvalidParameterException();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    // 截取当前分享卡片并返回图片路径
    private static String getScreenHot(Context context) {
        // Starts empty, but one of the two branches below always runs and replaces it with the
        // folder path.
        String getapkpath = "";
        // Shared storage is used when it is mounted. Otherwise the folders are placed under the
        // app's files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // mkdir creates a single level only, so knapp is made first and cet4 is made inside it
            // afterwards; folders that already exist are left as they are.
            String mypath = Environment.getExternalStorageDirectory().toString() + "/knapp";
            File myfile = new File(mypath);
            if (!myfile.exists()) {
                myfile.mkdir();
            }
            getapkpath = myfile.toString() + "/" + "cet4";
            myfile = new File(getapkpath);
            if (!myfile.exists()) {
                myfile.mkdir();
            }
        } else {
            String mypath = context.getFilesDir().toString() + "/knapp";
            File myfile = new File(mypath);
            if (!myfile.exists()) {
                myfile.mkdir();
            }
            getapkpath = myfile.toString() + "/" + "cet4";
            myfile = new File(getapkpath);
            if (!myfile.exists()) {
                myfile.mkdir();
            }
        }
        // The day stamp changes the name once per day, so repeated shares of the same kind to the
        // same platform on one day reuse a single path.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //获取当前时间
        Date data = new Date(System.currentTimeMillis());
        // Worked example: with share_type attendance and platform wechat, the result is the
        // storage root followed by /knapp/cet4attendance.wechat.yyyy-MM-dd.png, with the current
        // date filled in.
        String path = getapkpath + share_type + "." + platform + "." + simpleDateFormat.format(data) + ".png";

        File file = new File(path);
        // The older file is removed first so that, if rendering fails, no stale image is left at
        // the returned path.
        if (file.exists()) {
            file.delete();

        }

        // Only attendance and question_bank draw a view; any other share_type leaves no file, but
        // the path is still returned.
        if (share_type.equals("attendance")) {
            getScreenHot(attendance_background, path);

        } else if (share_type.equals("question_bank")) {
            getScreenHot(question_bank_sign_bg, path);

        }

        return path;

    }

    /**
     * Builds the question-bank share card: it shows the user name and the shareTitle exam name,
     * and wires four buttons that render question_bank_sign_bg to a PNG and share it through
     * QZone, SinaWeibo, Wechat or WechatMoments. share_type is set first so the buttons render
     * this card, and each button sets platform before rendering so every target gets its own file
     * name. QZone and SinaWeibo completions show the streak toast, while the two Wechat buttons
     * close quietly on every outcome.
     */
    public static Dialog showQuestionBankShareWindowDialog(final Context context, boolean translucence, boolean cancel) throws ParseException {
        share_type = "question_bank";
        String wechat = ConfigManager.Instance(context).loadString("wechat");
        if (TextUtils.isEmpty(wechat)) {
            wechat = "exam_app_service";
        }
        String wechatimg = ConfigManager.Instance(context).loadString("wechatimg");
        if (UIUtils.isCopyClipboardAvailable(context, String.valueOf(wechat))) {
            CustomToast.showToast(context, "已为您复制微信号，直接截图扫码或搜索微信号添加好友！", 3000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.question_bank_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        // Same name rule as the sign-in card: username first, phone second, and the layout's text
        // when both are empty.
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        tv_now_exam = (TextView) view.findViewById(R.id.tv_now_exam);
        if (!ConfigManager.Instance(context).loadString("username").equals(""))
            tv_username.setText(ConfigManager.Instance(context).loadString("username"));
        else if (!ConfigManager.Instance(context).loadString("phone").equals(""))
            tv_username.setText(ConfigManager.Instance(context).loadString("phone"));

        // shareTitle is read once here, so it must be set before this builder runs for the card to
        // show the intended exam name.
        tv_now_exam.setText("《" + shareTitle + "》");

        ImageView btn_weixin_friend_share = (ImageView) view.findViewById(R.id.btn_weixin_friend_share);
        // Stored statically for getScreenHot(Context), which draws it when share_type is
        // question_bank.
        question_bank_sign_bg = (RelativeLayout) view.findViewById(R.id.question_bank_sign_bg);
        ImageView btn_weixin_moments_share = (ImageView) view.findViewById(R.id.btn_weixin_moments_share);

        ImageView btn_qzone_share = (ImageView) view.findViewById(R.id.btn_qzone_share);
        ImageView btn_sina_share = (ImageView) view.findViewById(R.id.btn_sina_share);

        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(wechatimg)) {
            Picasso.get().load(wechatimg).into(img_dowm);

        }
        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // QZone gets the rendered path together with fixed site name and site link fields; a
        // completed share reuses the sign-in toast wording with success_login.
        btn_qzone_share.setOnClickListener(new View.OnClickListener() {//QQ空间分享
            @Override
            public void onClick(View v) {
                platform = "qzone";
                String imagePath = getScreenHot(context);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl(imagePath);
                sp.setSite("发布分享的网站名称");
                sp.setSiteUrl("发布分享网站的地址");

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {

                        CustomToast.showToast(context, "签到成功 您已连续签到" + success_login + "天", 3000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onCancel(Platform platform1, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // 执行图文分享

                qzone.share(sp);
            }
        });

        btn_sina_share.setOnClickListener(new View.OnClickListener() {//新浪微博分享
            @Override
            public void onClick(View v) {
                // SinaWeibo gets empty text and the path of the rendered card as its image.
                platform = "sina";
                String imagePath = getScreenHot(context);

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("");
                sp.setImagePath(imagePath);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform1, int arg1, Throwable arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform1, int arg1, HashMap<String, Object> arg2) {
                        CustomToast.showToast(context, "签到成功 您已连续签到" + success_login + "天", 3000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int arg1) {

                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                weibo.share(sp);
            }
        });


        // Same image share as the friend button on the sign-in card, but no userSign call is made
        // and no toast appears for any outcome.
        btn_weixin_friend_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = "wechat";
                String path = getScreenHot(context);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(path);
                sp.setTitle("text");
                sp.setTitle("title");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform1, int arg1, Throwable arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform1, int arg1, HashMap<String, Object> arg2) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int arg1) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                wechat.share(sp);

            }
        });

        // WechatMoments version of the button above; the file name carries wechatmoments, and
        // every outcome closes the dialog quietly.
        btn_weixin_moments_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = "wechatmoments";
                String path = getScreenHot(context);

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(path);
                sp.setTitle("text");
                sp.setTitle("title");
                Platform friends = ShareSDK.getPlatform(cn.sharesdk.wechat.moments.WechatMoments.NAME);
                friends.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform1, int arg1, Throwable arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform1, int arg1, HashMap<String, Object> arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int arg1) {

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                friends.share(sp);


            }
        });

        return loadingDialog;
    }

    /**
     * Shows the course share panel from the course_dialog layout. Its five rows share the static
     * mBookInfoResponse as a link to the course detail page, built from a fixed base plus the
     * course id. The Wechat and WechatMoments rows send a SHARE_WEBPAGE card, QQ and QZone send
     * title, title link, text and image address, and SinaWeibo sends text, image and link. Success
     * shows 分享成功, and every outcome closes the panel.
     */
    public static Dialog showCourseShareWindowDialog(final Context context, boolean translucence, boolean cancel) throws ParseException {
        String wechat = ConfigManager.Instance(context).loadString("wechat");
        if (TextUtils.isEmpty(wechat)) {
            wechat = "exam_app_service";
        }
        String wechatimg = ConfigManager.Instance(context).loadString("wechatimg");
        if (UIUtils.isCopyClipboardAvailable(context, String.valueOf(wechat))) {
            CustomToast.showToast(context, "已为您复制微信号，直接截图扫码或搜索微信号添加好友！", 3000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.course_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView btn_weixin_friend_share = (ImageView) view.findViewById(R.id.btn_weixin_friend_share);
        // The rows replace those of any earlier course_dialog panel in the static fields;
        // listeners are attached right below, so this panel's rows keep their own.
        ll_sinaweibo = (LinearLayout) view.findViewById(R.id.ll_sinaweibo);
        ll_qzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
        ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) view.findViewById(R.id.ll_wechatmoments);
        ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        ImageView btn_weixin_moments_share = (ImageView) view.findViewById(R.id.btn_weixin_moments_share);

        ImageView btn_qzone_share = (ImageView) view.findViewById(R.id.btn_qzone_share);
        ImageView btn_sina_share = (ImageView) view.findViewById(R.id.btn_sina_share);

        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);
        // No image is loaded here, so img_dowm keeps the layout's own picture; the wechatimg value
        // read above is not applied.
        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        ll_sinaweibo.setOnClickListener(new View.OnClickListener() {//新浪微博分享
            @Override
            public void onClick(View v) {

                Platform.ShareParams sp = new Platform.ShareParams();
                // mBookInfoResponse is read at tap time, so whatever record it holds when the row
                // is tapped is what gets shared.
                sp.setText(mBookInfoResponse.getshare_subtitle());
                sp.setImagePath(mBookInfoResponse.getImgurl());
                // The course id is appended as the last segment of the detail link; for example,
                // an id of 42 makes the link end in /detail/42.
                sp.setUrl("http://www.exam-app.example/h5/class/detail/" + mBookInfoResponse.getId());
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform1, int arg1, Throwable arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform1, int arg1, HashMap<String, Object> arg2) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int arg1) {

                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                weibo.share(sp);
            }
        });

        ll_qzone.setOnClickListener(new View.OnClickListener() {//QQ空间分享
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(mBookInfoResponse.getTitle());
                // The title link and the site link point at the same detail page, and the site
                // name is a fixed label.
                sp.setTitleUrl("http://www.exam-app.example/h5/class/detail/" + mBookInfoResponse.getId()); // 标题的超链接
                sp.setText(mBookInfoResponse.getshare_subtitle());
                sp.setImageUrl(mBookInfoResponse.getImgurl());
                sp.setSite("示例学堂");
                sp.setSiteUrl("http://www.exam-app.example/h5/class/detail/" + mBookInfoResponse.getId()); // 网站的链接
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onCancel(Platform platform1, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                qzone.share(sp);
            }
        });

        // The order of getPlatform and the ShareParams setup does not matter; only
        // setPlatformActionListener has to come before share so the result is delivered.
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                //设置文本
                sp.setText(mBookInfoResponse.getshare_subtitle());
                //设置标题
                sp.setTitle(mBookInfoResponse.getTitle());
                //设置网页的位置
                sp.setUrl("http://www.exam-app.example/h5/class/detail/" + mBookInfoResponse.getId());
                sp.setImageUrl(mBookInfoResponse.getImgurl());
                //设置分享类型为网页
                sp.setShareType(Platform.SHARE_WEBPAGE);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    // Unlike the QQ-family and Sina rows, a cancelled or failed Wechat share
                    // closes the panel without a toast.
                    @Override
                    public void onCancel(Platform platform1, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                wechat.share(sp);


            }
        });

        ll_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Platform.ShareParams sp = new Platform.ShareParams();
                // WechatMoments sends the same webpage card as the Wechat row, plus a title link
                // that the Wechat row does not set.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText(mBookInfoResponse.getshare_subtitle());
                sp.setTitle(mBookInfoResponse.getTitle());
                sp.setUrl("http://www.exam-app.example/h5/class/detail/" + mBookInfoResponse.getId());
                sp.setImageUrl(mBookInfoResponse.getImgurl());
                sp.setTitleUrl("http://www.exam-app.example/h5/class/detail/" + mBookInfoResponse.getId());
                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                wechat.share(sp);


            }
        });


        // QQ gets title, title link, text and image address, but no site fields, unlike QZone.
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setTitle(mBookInfoResponse.getTitle());

                sp.setTitleUrl("http://www.exam-app.example/h5/class/detail/" + mBookInfoResponse.getId()); // 标题的超链接
                sp.setText(mBookInfoResponse.getshare_subtitle());
                sp.setImageUrl(mBookInfoResponse.getImgurl());
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onCancel(Platform platform1, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // 执行图文分享
                qq.share(sp);
            }
        });

        return loadingDialog;
    }

    /**
     * Opens the VIP purchase page rather than showing a dialog. It logs a page-view record through
     * ApplicationUIUtils.setPageStatslog, then starts AllAppActivity with the purchase link and
     * name, both as plain extras and inside a serialized Banner. The returned Dialog gets a style
     * but never content or a show call, so closeDialog on it does nothing.
     */
    public static Dialog showVipWindowDialog(String title, String subtitle, final Context context, boolean translucence, boolean cancel) {
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "AllAppActivity";
        userCountInfo.page_name = "Html页面";
        userCountInfo.from_page_code = "MyVipadminActivity";
        userCountInfo.from_page_name = "我的课程";
        userCountInfo.from_position_code = "Button_" + 0;
        userCountInfo.from_position_name = "续费";
        // Adding an empty string turns a null channel into the text null instead of leaving the
        // field null.
        userCountInfo.vendor = ConfigManager.Instance(context).loadString("channel") + "";
        userCountInfo.content_type = "action";
        userCountInfo.ext1 = "我的课程";
        ApplicationUIUtils.setPageStatslog(userCountInfo);
        Banner tmpBanner = new Banner();
        tmpBanner.name = "购买示例学堂全平台VIP会员";
        tmpBanner.url = "https://www.exam-app.example/site/info_mgt/payHalfYearAccount?test=test";
        Intent in = new Intent(context, AllAppActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // an application context.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The Banner is stored under DUITANG_INFO_KEY in a Bundle, and putExtras below merges it
        // with the url and title extras on the same intent.
        bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, tmpBanner);

        in.putExtra("url", tmpBanner.url);
        in.putExtra("title", tmpBanner.name);
        in.putExtras(bundle);
        context.startActivity(in);

        // Built with only the chosen style: no content, no cancel flags and no show call.
        Dialog vipWindowDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);

        return vipWindowDialog;
    }

    /**
     * Prompts for an app-store review. The saved comment from SPUtils is offered to the clipboard
     * helper, with a toast when the helper returns true, and then a full-screen dialog opens whose
     * image button launches this app's page in the store. img_bottom and the content area only
     * close the dialog.
     */
    public static Dialog showBannerIgFeedBackWindowDialog(final Context context, boolean translucence, boolean cancel) {
        // String.valueOf on an Object turns null into the text null, so the helper always receives
        // a string.
        Object share_comment = SPUtils.getComment("comment", "");
        if (UIUtils.isCopyClipboardAvailable(context, String.valueOf(share_comment))) {
            CustomToast.showToast(context, "以为您复制【评论内容】到剪切板上，请直接【粘贴】使用哦~", 2000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bannerig_feedback_window_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);
        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Tapping the image opens the store page and then closes the dialog, whether or not a
        // store app was found.
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String str = "market://details?id=" + context.getPackageName();
                // An ACTION_VIEW intent with the market scheme built from getPackageName points at
                // this app's own listing; without an app that handles it, startActivity throws
                // ActivityNotFoundException, which the catch below turns into a toast.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(str));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        return loadingDialog;
    }

    /**
     * Shows a full-screen prompt whose image button starts the main screen of the WeChat package
     * directly by component name. The dialog closes after the tap whether or not the launch
     * worked. The saved comment is offered to the clipboard helper first, as in the feedback
     * variant, but with a different toast text.
     */
    public static Dialog showBannerIgWindowDialog(final Context context, boolean translucence, boolean cancel) {
        Object share_comment = SPUtils.getComment("comment", "");
        if (UIUtils.isCopyClipboardAvailable(context, String.valueOf(share_comment))) {
            CustomToast.showToast(context, "截屏此弹出二维码页面，跳转到微信扫码添加考研助手微信，回复'VIP会员领取'~", 5000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bannerigwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);
        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // A missing package makes startActivity throw ActivityNotFoundException, which is caught
        // and reported with a toast before the dialog closes.
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取微信包名
                String pkgName = "com.tencent.mm";
                //获取微信启动界面的类名
                String className = "com.tencent.mm.ui.LauncherUI";
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName(pkgName, className);
                    // The explicit ComponentName, the MAIN action and the LAUNCHER category make
                    // this a direct start of that screen; the boolean extra is passed on
                    // unchanged.
                    intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK lets the launch work from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        return loadingDialog;
    }

    /**
     * Shows the class-join result dialog: successText and titleText fill the two headings, with a
     * default heading when titleText is empty. When qqid is non-empty, the group id line is
     * visible, the action reads 加入班级Q群, and tapping the action area opens a QQ group link built
     * from qun before closing. With an empty qqid, the tap only closes the dialog.
     */
    public static Dialog showJoinQQWindowDialog(final Context mContext, String qun, String qqid, String successText, String titleText, boolean translucence, boolean cancel) {
        ConfigManager.Instance(mContext).loadString("qun");

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.joinqqwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        // The action area has its own listener, which consumes taps on it, so those taps do not
        // also reach the outer layout's close handler.
        LinearLayout joinqq_dialog_bg = (LinearLayout) view.findViewById(R.id.joinqq_dialog_bg);

        TextView text_success = (TextView) view.findViewById(R.id.text_success);
        text_success.setText(successText);
        TextView text_title = (TextView) view.findViewById(R.id.text_title);
        // TextUtils.isEmpty treats null and an empty string alike, so both fall back to the
        // default heading.
        if (TextUtils.isEmpty(titleText))
            text_title.setText("/\t领取课程讲义\t/");
        else
            text_title.setText(titleText);

        TextView tv_qqid = (TextView) view.findViewById(R.id.tv_qqid);
        TextView tv_massage = (TextView) view.findViewById(R.id.tv_massage);
        //如果有qq群，有取群的id，反之空的情况
        if (TextUtils.isEmpty(qqid)) {
            // INVISIBLE, not GONE, keeps the line's space, so the layout does not shift between
            // the two cases.
            tv_qqid.setVisibility(View.INVISIBLE);
            tv_massage.setText("开始学习");

        } else {
            tv_qqid.setVisibility(View.VISIBLE);
            tv_massage.setText("加入班级Q群");

        }
        // The id text is set in both cases; with an empty qqid it reads just QQ群: and stays hidden
        // while still taking up its space.
        tv_qqid.setText("QQ群:" + qqid);


        final Dialog loadingDialog = new Dialog(mContext, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        joinqq_dialog_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on qqid, but the link appends qun as given, so qun must hold the
                // group key whenever qqid is non-empty.
                if (!TextUtils.isEmpty(qqid)) {

                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qun));//有就点击
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        CustomToast.showToast(mContext, "未安装手Q或QQ的版本不支持", 1000);
                    }

                }

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        return loadingDialog;
    }

    /**
     * Shows the course feedback form: ten half-star images set star from 0.5 to 5.0, a text box
     * holds the comment, and the submit label posts phone, name, the two class ids, the rating,
     * the comment, android and apptyope through ReviewsService.addclassfeedback. The form closes
     * right after the request is subscribed, before any answer arrives.
     */
    public static Dialog showFeedWindowDialog(String title, String subtitle, String name, String phone, String class_id, String classcontentid, String apptyope, final Context context, boolean translucence, boolean cancel) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.feedwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView ig_seek_left01 = (ImageView) view.findViewById(R.id.ig_seek_left01);
        ImageView ig_seek_right01 = (ImageView) view.findViewById(R.id.ig_seek_right01);
        ImageView ig_seek_left02 = (ImageView) view.findViewById(R.id.ig_seek_left02);
        ImageView ig_seek_right02 = (ImageView) view.findViewById(R.id.ig_seek_right02);
        ImageView ig_seek_left03 = (ImageView) view.findViewById(R.id.ig_seek_left03);
        ImageView ig_seek_right03 = (ImageView) view.findViewById(R.id.ig_seek_right03);
        ImageView ig_seek_left04 = (ImageView) view.findViewById(R.id.ig_seek_left04);
        ImageView ig_seek_right04 = (ImageView) view.findViewById(R.id.ig_seek_right04);
        ImageView ig_seek_left05 = (ImageView) view.findViewById(R.id.ig_seek_left05);
        ImageView ig_seek_right05 = (ImageView) view.findViewById(R.id.ig_seek_right05);
        // The comment box; the watcher attached below only records state and never changes its
        // text.
        EditText m_inputNickname = (EditText) view.findViewById(R.id.edit_text);
        TextView tv_tijiao = (TextView) view.findViewById(R.id.tv_tijiao);

        // Each half-star handler redraws all ten images: every image up to and including the
        // tapped one gets its true icon, and every later one its false icon, so the row always
        // shows one unbroken fill. ig_seek_leftK sets star to K minus 0.5 and ig_seek_rightK sets
        // it to K; for example, tapping ig_seek_left03 lights left01 through left03 and sets 2.5.
        ig_seek_left01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                star = 0.5;

            }
        });

        ig_seek_right01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                star = 1.0;

            }
        });
        ig_seek_left02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                star = 1.5;

            }
        });
        ig_seek_right02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                star = 2.0;

            }
        });
        ig_seek_left03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                star = 2.5;

            }
        });
        ig_seek_right03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                star = 3.0;

            }
        });
        ig_seek_left04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                star = 3.5;

            }
        });
        ig_seek_right04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                star = 4.0;

            }
        });
        ig_seek_left05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                star = 4.5;

            }
        });
        ig_seek_right05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));
                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                // The full row, giving the highest value of 5.0.
                star = 5.0;

            }
        });
        // beforeTextChanged saves the text and selection end before each change unless resetText
        // is set, and onTextChanged clears resetText afterwards, so a set flag skips exactly one
        // capture. afterTextChanged does nothing.
        m_inputNickname.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = m_inputNickname.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，tmp和s在内存里指向的是同一个地址，如果改变了其中一个，那么另外一个也会改变
                    // 这里只能改变tmp的值
                    tmp = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (resetText) {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // The dialog is created and shown only after all star and text listeners are attached, so
        // no tap can reach a view that has no handler yet.
        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        // Submission reads star and the box text at tap time; star + "" gives text such as 3.5 or
        // 5.0, and 0.0 if no half-star has been tapped since the process started.
        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                ReviewsService getInfoPresenter = ServiceFactory.createService(
                        "https://www.exam-app.example/", ReviewsService.class);
                // The request runs on the io scheduler and its callbacks on the main thread, so
                // the dismiss calls in onNext and onError run on the UI thread.
                getInfoPresenter.addclassfeedback(phone, name,
                        class_id, classcontentid, star + "", m_inputNickname.getText().toString(),
                        "android", apptyope).subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                        .observeOn(AndroidSchedulers.mainThread())//请求完成后
                        .subscribe(new Subscriber<StatisticsClassInfoResponse>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request only closes the form; nothing is shown to the
                                // user.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onNext(StatisticsClassInfoResponse result) {

                                result.getResult_code();

                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });

                // This dismissal runs right after subscribing, before the server answers, so the
                // form is already gone when onNext or onError runs and their isShowing checks are
                // false.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });


        return loadingDialog;
    }

    /**
     * Reuses the course_dialog panel to share a fixed three-day VIP invitation: the five rows send
     * the same title, text, link and image through SinaWeibo, QZone, Wechat, WechatMoments and QQ.
     * Success shows 分享成功, only the Sina, QZone and QQ rows show 分享取消 on cancel, and every outcome
     * closes the panel. It reads no static share data but overwrites the static row fields.
     */
    public static Dialog show3DaysVipWindowDialog(final Context context, boolean translucence, boolean cancel) throws ParseException {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.course_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView btn_weixin_friend_share = (ImageView) view.findViewById(R.id.btn_weixin_friend_share);
        ll_sinaweibo = (LinearLayout) view.findViewById(R.id.ll_sinaweibo);
        ll_qzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
        ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) view.findViewById(R.id.ll_wechatmoments);
        ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);

        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Sina gets the fixed invitation text, title and link, with the fixed image address passed
        // through setImagePath.
        ll_sinaweibo.setOnClickListener(new View.OnClickListener() {//新浪微博分享
            @Override
            public void onClick(View v) {

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("请查收，示例学堂官方赠送大家三天免费VIP会员");
                sp.setImagePath("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                sp.setUrl("www.exam-app.example/activity/sharevip");
                sp.setTitle("见者有份，赠送3天vip给你");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform1, int arg1, Throwable arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform1, int arg1, HashMap<String, Object> arg2) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int arg1) {

                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                weibo.share(sp);
            }
        });

        // QZone adds a fixed site name and a site link next to the title link, and both links
        // point at the same invitation page.
        ll_qzone.setOnClickListener(new View.OnClickListener() {//QQ空间分享
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("见者有份，赠送3天vip给你");
                sp.setTitleUrl("www.exam-app.example/activity/sharevip"); // 标题的超链接
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                sp.setSite("示例学堂");
                sp.setSiteUrl("www.exam-app.example/activity/sharevip"); // 网站的链接
                sp.setText("请查收，示例学堂官方赠送大家三天免费VIP会员");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onCancel(Platform platform1, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                qzone.share(sp);
            }
        });

        // Wechat sends the invitation as a SHARE_WEBPAGE card, and a cancel or error closes the
        // panel without a toast.
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                //设置文本
                sp.setText("请查收，示例学堂官方赠送大家三天免费VIP会员");
                //设置标题
                sp.setTitle("见者有份，赠送3天vip给你");
                //设置网页的位置
                sp.setUrl("www.exam-app.example/activity/sharevip");
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                //设置分享类型为网页
                sp.setShareType(Platform.SHARE_WEBPAGE);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                wechat.share(sp);


            }
        });

        // WechatMoments sends the same webpage card with a title link added; the listener and the
        // share call go to the WechatMoments platform.
        ll_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText("请查收，示例学堂官方赠送大家三天免费VIP会员");
                sp.setTitle("见者有份，赠送3天vip给你");
                sp.setUrl("www.exam-app.example/activity/sharevip");
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                sp.setTitleUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                wechat.share(sp);


            }
        });


        // QQ gets title, title link, text and image address; the listener and the share call go to
        // the QQ platform.
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("见者有份，赠送3天vip给你");
                sp.setTitleUrl("www.exam-app.example/activity/sharevip"); // 标题的超链接
                sp.setText("请查收，示例学堂官方赠送大家三天免费VIP会员");
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onCancel(Platform platform1, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // 执行图文分享
                qq.share(sp);
            }
        });
        return loadingDialog;
    }

    /**
     * Same panel and flow as show3DaysVipWindowDialog, with fixed text, title and link that
     * promote the collection of exam apps instead of the VIP invitation.
     */
    public static Dialog showAppPageWindowDialog(final Context context, boolean translucence, boolean cancel) throws ParseException {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.course_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView btn_weixin_friend_share = (ImageView) view.findViewById(R.id.btn_weixin_friend_share);
        ll_sinaweibo = (LinearLayout) view.findViewById(R.id.ll_sinaweibo);
        ll_qzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
        ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) view.findViewById(R.id.ll_wechatmoments);
        ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);

        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Sina gets the collection text, title and link, with the fixed image address passed
        // through setImagePath.
        ll_sinaweibo.setOnClickListener(new View.OnClickListener() {//新浪微博分享
            @Override
            public void onClick(View v) {

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");
                sp.setImagePath("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?test=test");
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级及考研专业的题库APP");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform1, int arg1, Throwable arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform1, int arg1, HashMap<String, Object> arg2) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int arg1) {

                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                weibo.share(sp);
            }
        });

        ll_qzone.setOnClickListener(new View.OnClickListener() {//QQ空间分享
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级及考研专业的题库APP");
                sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?test=test"); // 标题的超链接
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                sp.setSite("示例学堂");
                sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?test=test"); // 网站的链接
                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onCancel(Platform platform1, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                qzone.share(sp);
            }
        });

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                //设置文本
                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");
                //设置标题
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级及考研专业的题库APP");
                //设置网页的位置
                sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?test=test");
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                //设置分享类型为网页
                sp.setShareType(Platform.SHARE_WEBPAGE);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                wechat.share(sp);


            }
        });

        ll_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级及考研专业的题库APP");
                sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?test=test");
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                sp.setTitleUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                wechat.share(sp);


            }
        });


        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级及考研专业的题库APP");
                sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?test=test"); // 标题的超链接
                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onCancel(Platform platform1, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // 执行图文分享
                qq.share(sp);
            }
        });
        return loadingDialog;
    }

    /**
     * Same panel and flow, but with content from the caller: the row listeners capture url, title
     * and introduce and use them as link, title and text, while the image stays the fixed default.
     * The values are read when a row is tapped and passed to ShareParams as given, including null.
     */
    public static Dialog showUrlPageWindowDialog(final Context context, String url, String title, String introduce, boolean translucence, boolean cancel) throws ParseException {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.course_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        ImageView btn_weixin_friend_share = (ImageView) view.findViewById(R.id.btn_weixin_friend_share);
        ll_sinaweibo = (LinearLayout) view.findViewById(R.id.ll_sinaweibo);
        ll_qzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
        ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) view.findViewById(R.id.ll_wechatmoments);
        ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);

        final Dialog loadingDialog = new Dialog(context, translucence ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);

        //获取属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        ll_sinaweibo.setOnClickListener(new View.OnClickListener() {//新浪微博分享
            @Override
            public void onClick(View v) {

                Platform.ShareParams sp = new Platform.ShareParams();
                // introduce becomes the post text, and url and title fill the link and heading.
                sp.setText(introduce);
                sp.setImagePath("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                sp.setUrl(url);
                sp.setTitle(title);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform1, int arg1, Throwable arg2) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform1, int arg1, HashMap<String, Object> arg2) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int arg1) {

                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                weibo.share(sp);
            }
        });

        ll_qzone.setOnClickListener(new View.OnClickListener() {//QQ空间分享
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(title);
                // url serves as both the title link and the site link, next to the fixed site
                // name.
                sp.setTitleUrl(url); // 标题的超链接
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                sp.setSite("示例学堂");
                sp.setSiteUrl(url); // 网站的链接
                sp.setText(introduce);
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onCancel(Platform platform1, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                qzone.share(sp);
            }
        });

        // Wechat sends a SHARE_WEBPAGE card built from the caller's text, title and link; a cancel
        // or error closes the panel quietly.
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                //设置文本
                sp.setText(introduce);
                //设置标题
                sp.setTitle(title);
                //设置网页的位置
                sp.setUrl(url);
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                //设置分享类型为网页
                sp.setShareType(Platform.SHARE_WEBPAGE);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                wechat.share(sp);


            }
        });

        // WechatMoments sends the same webpage card, with the fixed image address also set as the
        // title link.
        ll_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText(introduce);
                sp.setTitle(title);
                sp.setUrl(url);
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                sp.setTitleUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");

                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform1, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                wechat.share(sp);


            }
        });


        // QQ gets the caller's title, url as title link, introduce as text, and the fixed image
        // address.
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(title);
                sp.setTitleUrl(url); // 标题的超链接
                sp.setText(introduce);
                sp.setImageUrl("https://video.exam-app.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onError(Platform platform1, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    public void onCancel(Platform platform1, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // 执行图文分享
                qq.share(sp);
            }
        });
        return loadingDialog;
    }

}
