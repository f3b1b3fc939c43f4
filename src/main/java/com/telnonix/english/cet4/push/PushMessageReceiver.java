/*
 * Handles push callbacks from the JPush SDK: custom messages are rebroadcast inside the app, each
 * arriving notification is stored as a numbered MyMessage through SPUtils, and opening a
 * notification routes the user according to its extras. parseExtras fills the type, url and title
 * fields, and onNotifyMessageOpened then reads them: a "web" type opens a lesson fetched by id or
 * a web page, a "class" type fetches class data and opens CourseDetailActivity, and an "app" type
 * opens a store page for a package. Fetched lesson data goes through toclassContent, which picks a
 * screen or action from is_web_play. Network calls subscribe on the io scheduler and deliver on
 * the main thread, where mContext is used to start activities.
 */
package com.telnonix.english.cet4.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.classroom.lib.core.ClassPrototype;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.MyMessage;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.util.ClassConfig;
import com.telnonix.english.cet4.utils.SPUtils;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    /**
     * Set at the start of onMessage and onNotifyMessageOpened; the lesson path later uses it from
     * the main-thread callback through toclassContent, init, setUp and joinQQGroup.
     */
    Context mContext;
    /**
     * Starts empty, so onNotifyMessageOpened does nothing unless the extras supply a non-empty
     * type.
     */
    private String type ="";
    /**
     * Starts empty and is only filled when the extras have a title key.
     */
    private String title ="";
    /**
     * The url field starts empty, so the later non-empty check fails when the extras carry no url
     * or web key.
     */
    private  String url="";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        mContext = context;

        // Forwards the custom message text as the "msg" extra of an app-wide broadcast, so any
        // registered receiver for this action can react to it.
        Intent msgIntent = new Intent("com.telnonix.english.cet4");
        msgIntent.putExtra("msg", customMessage.message);

        context.sendBroadcast(msgIntent);

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        mContext = context;
        parseExtras(message);

        // The three branches below are separate ifs, so a type containing more than one of "web",
        // "class" and "app" runs each matching branch.
        if(!type.equals("") && !url.equals("")){
            if(type.contains("web")){
                //课程连接
                if (url.contains("www.lesson-portal.example/v2/play/")) {
                    // Keeps the text between the play-path marker and a literal "?test". A url
                    // ending in /v2/play/123?test=1 gives "123", and one with no "?test" keeps
                    // everything after the marker.
                    String lessen_id = url.split("www.lesson-portal.example/v2/play/", -1)[1].split("[?]test", -1)[0];
                    Toast.makeText(mContext, "type："+type+"    url："+url+"    lessen_id："+lessen_id,Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(lessen_id)) {
                        this.mContext =context;
                        getContentbyid(lessen_id);
                    }
                } else {
                    // A web url that is not a lesson link is opened as a page, with the url and
                    // title passed as extras.
                    Intent intent = new Intent(context, AllAppActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
                    // receiver context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            }
            if(type.contains("class")){
                // A url ending in classid=42 splits into two pieces and "42" is fetched. A url
                // without "classid=" gives one piece, and nothing happens.
                String[] classProduct_url = url.split("classid=");
                if (classProduct_url.length >= 2)
                    getClasspayrecord(classProduct_url[1],context);

            }
            if(type.contains("app") && url.contains("https://www.lesson-portal.example/h5/app/dl?pkgname=")){
                // Swaps the download-page prefix for the store's details scheme, so a url ending
                // in pkgname=com.x.y opens the store entry for package com.x.y.
                String appurl ="market://details?id="+url.replace("https://www.lesson-portal.example/h5/app/dl?pkgname=","");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(appurl));
                context.startActivity(intent);
            }

        }

    }

    /**
     * Reads type, url (or web) and title from the notification's extras into the fields above.
     */
    private void parseExtras(NotificationMessage message) {
        // Any failure here, such as extras that are not a JSON object, is caught, and the fields
        // keep the values they had before.
        String notificationExtras = null;
        try {
            notificationExtras = message.notificationExtras;

            JSONObject jsonObject = new JSONObject(notificationExtras);
            Iterator it = jsonObject.keys();
            while (it.hasNext())
            {
                // Only the keys type, url, web and title are read, and any other key is ignored.
                String key=((String) it.next()).toString();
                if(key.equals("type")){
                   type = jsonObject.optString(key);
                }
                // Both keys write the same field, so when both are present the one iterated later
                // wins.
                if(key.equals("url") || key.equals("web") ){
                    url = jsonObject.optString(key);
                }
                if(key.equals("title") ){
                    title = jsonObject.optString(key);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // Reads the action extra the SDK attaches to a notification button. The result is only
        // logged, matched against three known values.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        // Kept as the next MyMessage: the 消息 screen lists MyMessage1 … MyMessage<maxid of MyMessage1>
        // and the user centre shows that maxid as its badge.
        // Parsed by a new receiver, as Android makes one for each broadcast: no value of an earlier
        // notification is kept.
        PushMessageReceiver parsed = new PushMessageReceiver();
        parsed.parseExtras(message);
        Object stored = SPUtils.getBean("MyMessage1");
        MyMessage first = stored instanceof MyMessage ? (MyMessage) stored : null;
        MyMessage myMessage = new MyMessage();
        // When MyMessage1 is missing, the new entry gets id 1 and becomes MyMessage1 itself, so
        // the update below is skipped. If MyMessage1 holds maxid 3, the entry is saved as
        // MyMessage4 and MyMessage1.maxid becomes 4.
        myMessage.id = (first == null ? 0 : first.maxid) + 1;
        myMessage.maxid = myMessage.id;
        myMessage.type = parsed.type;
        // A missing title in the extras falls back to the notification's own title.
        myMessage.title = TextUtils.isEmpty(parsed.title) ? message.notificationTitle : parsed.title;
        myMessage.url = parsed.url;
        SPUtils.putBean("MyMessage" + myMessage.id, myMessage);
        if (first != null) {
            first.maxid = myMessage.id;
            SPUtils.putBean("MyMessage1", first);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        // Sends a bare broadcast to announce registration; the registrationId is only logged and
        // is not put in the intent.
        Intent intent = new Intent("com.jiguang.demo.register");
        context.sendBroadcast(intent);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        // Logs whether notifications are enabled and the source code the SDK reports.
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + b + ",source:" + i);
    }

    /**
     * Fetches lesson content by id and hands the first returned item to toclassContent.
     */
    private void getContentbyid(String id) {
        ReviewsService service = ServiceFactory
                .createService("https://www.lesson-portal.example/", ReviewsService.class);

        service.getContentbyid(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse testPaperQuestionResponse) {
                        // Acts only on result code 200 with a non-empty info list. Other responses
                        // and errors end with nothing shown.
                        if (200 == testPaperQuestionResponse.getResult_code()
                                && testPaperQuestionResponse.getInfo() != null && testPaperQuestionResponse.getInfo().size() > 0) {
                            toclassContent(testPaperQuestionResponse.getInfo().get(0));
                        }
                    }
                });
    }

    /**
     * Fetches class data for the class id and the stored phone, which defaults to an empty string
     * when none is saved.
     */
    private void getClasspayrecord(String class_id,Context context) {
        ReviewsService service = ServiceFactory
                .createService("https://www.lesson-portal.example/", ReviewsService.class);

        service.loadCetClassList(class_id, SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse testPaperQuestionResponse) {
                        if (200 == testPaperQuestionResponse.getResult_code()
                                && testPaperQuestionResponse.getInfo() != null && testPaperQuestionResponse.getInfo().size() > 0) {
                            // The first info item is passed whole as the "cetLevelInfo" extra, and
                            // CourseDetailActivity opens from it.
                            Intent detailIntent = new Intent(context, CourseDetailActivity.class);
                            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            detailIntent.putExtra("cetLevelInfo", (Serializable) testPaperQuestionResponse.getInfo().get(0));
                            context.startActivity(detailIntent);
                        }
                    }
                });
    }

    /**
     * Chooses the action from is_web_play. "0" and "2" open CourseDetailActivity with videoStyle
     * "0" and "1", "1" opens a web page, "3" and "4" do nothing, "5" joins a group, "6" and "7"
     * call joinHuanTuo, and "8" opens a live class. Any other value, including null, opens
     * CourseDetailActivity with style "1".
     */
    private void toclassContent(MyClass myClass) {
        String url = myClass.url;
        String is_web_play = myClass.is_web_play;
        String phone = SPUtils.getPhone("phone","");
        String username = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(myClass.is_web_play)) {
            Intent intent = null;
            // Records the class id and content id on the shared DataManager instance before the
            // screen starts.
            DataManager.Instance().class_id = myClass.class_id;
            DataManager.Instance().classcontentid = myClass.id;
            intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", myClass.url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", myClass.class_id);

            intent.putExtra("lessonid",myClass.ydlesson_id);

            intent.putExtra("id", myClass.id);
            mContext.startActivity(intent);
        } else if ("2".equals(myClass.is_web_play)) {
            Intent intent = null;
            DataManager.Instance().class_id = myClass.class_id;
            DataManager.Instance().classcontentid = myClass.id;
            intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", myClass.url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", myClass.class_id);

            intent.putExtra("id", myClass.id);
            intent.putExtra("lessonid",myClass.ydlesson_id);
            mContext.startActivity(intent);
        } else if ("1".equals(myClass.is_web_play)) {
            // Wraps title and url in a Banner and sends it both as a serialized bundle entry and
            // as separate url and title extras.
            Banner banner = new Banner();
            banner.name = "" + myClass.title;
            banner.url = myClass.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(myClass.is_web_play)|| "4".equals(is_web_play)) {
            // 这两种类型不做处理
        } else if ("5".equals(is_web_play)) {
            // Spaces are removed and the part before the first "MKS" becomes the group key, so "ab
            // cd MKS xy" gives "abcd". A url with no "MKS" is used whole.
            String qqGroup[] = url.replace(" ", "").split("MKS");
            joinQQGroup(Arrays.asList(qqGroup).get(0));
        } else if ("6".equals(is_web_play)) {
            String name = "";
            if (!TextUtils.isEmpty(username)) {
                name = name + ConfigManager.Instance(mContext).loadString("username");
            } else {
                // Assumes an 11-character phone. "13812345678" gives "138", then the name string,
                // then "5678". A shorter phone is used as is.
                name = phone.length() >= 11 ? phone.substring(0, 3) + mContext.getResources().getString(R.string.cc_name_string) + phone.substring(7, 11) : phone;
            }
            String video_url = url;
            joinHuanTuo(video_url, name, 4);
        } else if ("7".equals(is_web_play)) {
            // Type 7 passes the stored phone as the name unchanged and uses code 5, where type 6
            // uses code 4.
            String name = phone;
            String video_url = url;
            joinHuanTuo(video_url, name, 5);
        } else if ("8".equals(is_web_play)) {

                // Initialises the classroom library with the stored user id, then calls setUp
                // right away without waiting for init's callback.
                init(""+ConfigManager.Instance(mContext).loadString("userid"));
                if (!TextUtils.isEmpty(url) && url.contains("www.lesson-portal.example/v2/play/")){
                    // Everything after the first "cc=" is taken as the class id, so a url ending
                    // in cc=77 opens class "77".
                    String lessen_id = url.split("cc=")[1];
                    setUp(lessen_id);
                }

        }else {
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", myClass.class_id);
            intent.putExtra("id", myClass.id);
            intent.putExtra("lessonid",myClass.ydlesson_id);

            mContext.startActivity(intent);
        }
    }

    private void init(String username) {
        // An empty id falls back to the id that ClassConfig provides for this context.
        final String userId = TextUtils.isEmpty(username) ? ClassConfig.acquireUserId(mContext) : username;

        ClassPrototype.INSTANCE.init(mContext, ClassConfig.asClassInitParam(userId), new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onError(String s) {
            }
        });
    }
    private void setUp(@NonNull String classId) {
        ClassPrototype.OpenClassParam openClassParam = new ClassPrototype.OpenClassParam();
        openClassParam.classId = classId;
        String  username = "" + ConfigManager.Instance(mContext).loadString("username");
        // A blank or whitespace-only username is replaced by the ClassConfig user id as the
        // nickname shown in class.
        openClassParam.nick = username.trim().isEmpty() ? ClassConfig.acquireUserId(mContext) : username;

        ClassPrototype.INSTANCE.setup(mContext, openClassParam
                , new Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }
                    @Override
                    public void onError(String s) {
                    }
                });
    }
    public boolean joinQQGroup(String key) {
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The group key is appended unencoded to the already-encoded inner link carried by this
        // deep-link URI.
        i.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // Returns true once an app accepts the intent, and returns false when starting it
            // throws.
            mContext.startActivity(i);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    private void joinHuanTuo(String cover, String answer, final int code) {

    }
}
