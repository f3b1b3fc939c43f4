/*
 * Binds a list of MyMessage entries to rows that show a one-character badge and the title, and
 * turns a tap on a row into navigation chosen by the message's type and url. Web messages whose
 * url holds the play path are resolved to a course item by a network lookup and handed to
 * toclassContent; other web urls open AllAppActivity. Class messages look up the class and open
 * CourseDetailActivity, and app messages open a store details page. Both lookups run on an IO
 * thread and deliver on the main thread, and only the first item of a response with result code
 * 200 is used.
 */
package com.telnonix.english.cet4.adapter.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.telnonix.english.cet4.utils.SPUtils;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MesaageInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept as given, so getCount and getView read its current contents on
     * every call.
     */
    private ArrayList<MyMessage> titleList;
    public MesaageInfoAdapter(Context context,ArrayList<MyMessage> titleList) {
        this.mContext = context;
        this.titleList = titleList;
        // The inflater must exist before any getView call, so init runs in the constructor.
        init();
    }

    public void init() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    final int maxProgress = 100;
    /**
     * One holder field is shared by every getView call; findView writes into whatever holder this
     * field holds at that moment.
     */
    private ViewHolder viewHolder;
    String str="";
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_adpter, null);

            // The new holder has to be stored in the field before findView runs, because findView
            // fills the field rather than a parameter.
            viewHolder = new ViewHolder();
            findView(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings back the holder saved in its tag, so views are looked up only
            // once per inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 获取当前资源的信息
        final MyMessage curPackInfo = titleList.get(position);
        // The badge is the first character of the title, or the first character after the first
        // "】" when there is one and text follows it. For example, "【通知】新课程" gives "新".
        if (  !TextUtils.isEmpty(curPackInfo.title)){
            String icon_w=  curPackInfo.title.substring(0,1);
            if (  curPackInfo.title.contains("】")){
                 String[] parts= curPackInfo.title.split("】");
                 if (parts.length>1 && parts[1].trim().length()>0){
                     icon_w= parts[1].trim().substring(0,1);
                 }
            }
            viewHolder.tv_icon.setText(icon_w+"");
        }else{
            viewHolder.tv_icon.setText("");
        }
        viewHolder.tv_title.setText(""+curPackInfo.title);



        // 点击事件
        viewHolder.linearlayout_test.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               toClassDetils(curPackInfo);

            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView tv_icon; // 图标
        public TextView tv_title;
        public TextView tv_time;


        public TextView tv_info;
        public LinearLayout linearlayout_test = null;


    }

    public void updatedData(int position, int max) {

    }

    public void findView(View convertView) {
        this.viewHolder.tv_icon = (TextView) convertView.findViewById(R.id.tv_icon);
        this.viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        this.viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        this.viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);

        this.viewHolder.linearlayout_test = (LinearLayout) convertView.findViewById(R.id.linearlayout_test);

    }
    /**
     * An empty type or url does nothing. Otherwise the type, compared as exact text, picks the
     * web, class or app branch, and a type matching none of them does nothing.
     */
    private  void toClassDetils(MyMessage curPackInfo) {
        if (curPackInfo.type.equals("") || curPackInfo.url.equals("")) {

        } else {
            if (curPackInfo.type.equals("web")) {


                if (curPackInfo.url.contains("www.learnsite.example/v2/play/")) {

                    // The id is the text after the play path up to "?test", and it is checked for
                    // emptiness before the lookup. For example, "123?test=1" after the path gives
                    // "123"; with no "?test" the whole remainder is used.
                    String str=curPackInfo.url.split("www.learnsite.example/v2/play/", -1)[1].split("[?]test", -1)[0];
                    if ( !TextUtils.isEmpty(str)){

                        getContentbyid(str);
                    }

                }else{

                    Intent intent = new Intent(mContext, AllAppActivity.class);
                    // The new-task flag allows the start when mContext is not an Activity.
                    intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", curPackInfo.url);
                    intent.putExtra("title", curPackInfo.title);
                    mContext.startActivity(intent);
                }


            }

            if (curPackInfo.type.equals("class")){
                // The text after the first "classid=" and before any second one is the class id,
                // so a url ending in "classid=42" looks up "42". A url without the marker splits
                // into one part and is skipped.
                String[] str=curPackInfo.url.split("classid=");
                if ( str.length>=2){
                    getClasspayrecord(str[1], mContext);
                }
            }
            if (curPackInfo.type.equals("app")){

                if(curPackInfo.url.contains("https://www.learnsite.example/h5/app/dl?pkgname=")){

                    // The package name is the url with the download prefix removed, placed after
                    // the details-id scheme that the platform's store apps handle.
                    String url = "market://details?id=" +curPackInfo.url.replace("https://www.learnsite.example/h5/app/dl?pkgname=","");
                    Intent goMarket = new Intent(Intent.ACTION_VIEW);
                    goMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    goMarket.setData(Uri.parse(url));
                    mContext.startActivity(goMarket);

                }
            }

        }
    }
    /**
     * Looks up one course item by id and, on result code 200 with at least one item, passes the
     * first item to toclassContent on the main thread.
     */
    private void getContentbyid(String id) {

        Subscriber subscriber = new Subscriber<BannerClassDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof UnknownHostException) {

                }
            }


            @Override
            public void onNext(final BannerClassDataResponse response) {
                if (200 == response.getResult_code()) {

                    if (response.getInfo() != null && response.getInfo().size() > 0) {
                        toclassContent(response.getInfo().get(0));
                    }
                } else {

                }
            }

        };
        Observable<BannerClassDataResponse> response = ServiceFactory.createService("http://www.learnsite.example/", ReviewsService.class).getContentbyid(id);
        // Subscribing on the IO scheduler keeps the request off the main thread, and observing on
        // the main thread lets onNext start activities.
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }



    /**
     * Looks up the class for classid together with the saved phone, which is empty when none is
     * stored, and opens CourseDetailActivity with the first returned item under "cetLevelInfo".
     */
    private  void getClasspayrecord(String classid, final Context context) {

        Subscriber subscriber = new Subscriber<BannerClassDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof UnknownHostException) {

                }
            }


            @Override
            public void onNext(final BannerClassDataResponse response) {
                if (200 == response.getResult_code()) {

                    if (response.getInfo() != null && response.getInfo().size() > 0) {
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                        // The item is cast to Serializable so it can travel as an intent extra
                        // under this key.
                        intent.putExtra("cetLevelInfo", (Serializable) response.getInfo().get(0));
                        context.startActivity(intent);
                    }

                } else {

                }
            }

        };

        Observable<BannerClassDataResponse> response = ServiceFactory.createService("http://www.learnsite.example/", ReviewsService.class).loadCetClassList(classid, SPUtils.getPhone("phone", ""));
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Chooses a screen by is_web_play. "0" and "2" store the class and content ids in DataManager
     * and open CourseDetailActivity with videoStyle "0" or "1". "1" opens AllAppActivity for the
     * url. "5", "6" and "7" hand the url to joinQQGroup or joinHuanTuo. Any unlisted value opens
     * CourseDetailActivity with videoStyle "1" without touching DataManager.
     */
    private  void toclassContent(MyClass curPackInfo0) {
        String url = curPackInfo0.url;
        String is_web_play = curPackInfo0.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String username = ConfigManager.Instance(mContext).loadString("username");
        // Calling equals on the literal keeps a null is_web_play from throwing; null falls through
        // to the final branch.
        if ("0".equals(curPackInfo0.is_web_play)) {
            DataManager.Instance().class_id = curPackInfo0.class_id;
            DataManager.Instance().classcontentid = curPackInfo0.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", curPackInfo0.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", curPackInfo0.class_id);
            intent.putExtra("lessonid", curPackInfo0.ydlesson_id);
            intent.putExtra("id", curPackInfo0.id);
            mContext.startActivity(intent);
        } else if ("2".equals(curPackInfo0.is_web_play)) {
            DataManager.Instance().class_id = curPackInfo0.class_id;
            DataManager.Instance().classcontentid = curPackInfo0.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", curPackInfo0.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", curPackInfo0.class_id);
            intent.putExtra("id", curPackInfo0.id);
            intent.putExtra("lessonid", curPackInfo0.ydlesson_id);
            mContext.startActivity(intent);
        }else if ("1".equals(curPackInfo0.is_web_play)) {
            // The Banner carries the title and url in a bundle under DUITANG_INFO_KEY, in addition
            // to the plain url and title extras, and from_page in DataManager is set to
            // "CourseDetailActivity" before the start.
            Banner banner = new Banner();
            banner.name = "" + curPackInfo0.title;
            banner.url = curPackInfo0.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);

            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(curPackInfo0.is_web_play) || "4".equals(is_web_play)) {

        }  else if ("5".equals(is_web_play)) {
            // Spaces are removed and the url is split on "MKS", and only the first piece is used.
            // For example, "ab MKScd" becomes "abMKScd", splits into "ab" and "cd", and passes
            // "ab".
            List<String> strings = Arrays.asList(url.replace(" ", "").split("MKS"));
            joinQQGroup(strings.get(0));

        } else if ("6".equals(is_web_play)) {
            // The name is the saved username. When that is empty, it is the phone's first three
            // and last four digits around the cc_name_string text, or a phone shorter than 11
            // characters as it is. For example, "13800001111" gives "138" + text + "1111".
            joinHuanTuo(url, "" + (TextUtils.isEmpty(username) ? (phone.length() >= 11 ? phone.substring(0, 3) + mContext.getResources().getString(R.string.cc_name_string) + phone.substring(7, 11) : phone) : ""
                    + ConfigManager.Instance(mContext).loadString("username")), 4);
        } else if ("7".equals(is_web_play)) {

            // Mode "7" passes the stored phone as the name with 5 as the id, where mode "6" passes
            // the derived name with 4.
            joinHuanTuo(url, phone, 5);
        }  else {
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", curPackInfo0.class_id);
            intent.putExtra("id", curPackInfo0.id);
            intent.putExtra("lessonid", curPackInfo0.ydlesson_id);
            mContext.startActivity(intent);
        }
    }
    private void joinHuanTuo(String url, String uname, int webcastId) {
    }
    /**
     * Appends key to a fixed view URI and starts whatever activity handles it. Returns true when
     * the start succeeds and false when startActivity throws.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
