package com.telnonix.english.cet4.activity.questionbank.tiku;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// Helpers that open the course and purchase screens, call the review service for question
// favourites and wrong-answer sets, record shares, check purchases, and set the share texts
// for each course id.
public class TikuDetailBase extends BasisActivity {
    /**
     * Toasts and screen launches all use this context, so it must be set before any helper runs.
     */
    private Context mContext;
    Dialog mDialog;
    /**
     * This is the index into myRecoAdClassList used when opening the course screen.
     */
    int adClassIndex=0;
    /**
     * This is the index into KaoyanTestinfo shared by the course, share-record and position-code
     * lookups.
     */
    int number=0;

    String weid;

    /**
     * This is the course id sent as classid for purchase and purchase-status checks and for
     * favourite and wrong-answer records; getdluri also picks the share texts from it.
     */
    String vipid="16";
    /**
     * The value "1" means bought, as set from the purchase-status reply.
     */
    String is_buy="0";

    //分享需要的参数
    String shareurl="";
    /**
     * getdluri fills these share fields; until it runs they stay empty.
     */
    String sharetext="";
    String sharetitle="";
    String shareimg="";

    /**
     *  前去报名
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        // This flag lets startActivity work even when mContext is not an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo=new UserCountInfo();

        userCountInfo.from_page_code="KaoyanYearBase";
        userCountInfo.from_page_name="考研数学做题详情";
        // Both number and s_num come from KaoyanTestinfo, so number must be a valid index into
        // that list. For example, s_num 12 gives "Button_12_5_0".
        userCountInfo.from_position_code="Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        // Appending "" makes this a String. If loadString returns null, the text becomes "null".
        userCountInfo.from_position_name=ConfigManager.Instance(mContext).loadString("classdes") + "";

        intent.putExtra(UserCountInfo.TYPE_USER,userCountInfo);
        // This is the same page code as in userCountInfo, also sent as a plain extra.
        intent.putExtra("from_page_code","KaoyanYearBase");
        // With number 3 this gives "ListView3".
        intent.putExtra("from_position_code","ListView"+number);
        // adClassIndex must be a valid index into myRecoAdClassList.
        intent.putExtra("cetLevelInfo",DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }


    /**
     * 前去购买
     */
    private void toSingleVipInfo() {


        Intent intent = new Intent(mContext, AllAppActivity.class);
        // vipid goes into the query as classid. With the default "16" the URL ends in classid=16.
        intent.putExtra("url", "https://www.exam-app.example/site/info_mgt/payClass?test=test&classid=" + vipid);
        intent.putExtra("title", "购买单科年VIP会员");
        // This uses the activity's own startActivity, not mContext, so it needs no new-task flag.
        startActivity(intent);

    }



    // 添加答题答题记录
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * Every service call here sends whatever quesInfo holds at call time, so set its fields before
     * calling.
     */
    private void addQeExercise(){
        // Work runs on the io scheduler and results are delivered on the main thread, which lets
        // onNext show toasts.
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                addQExercise(quesInfo.weid,quesInfo.uid,quesInfo.phone,quesInfo.question_id,
                        quesInfo.test_type,vipid,quesInfo.wanswer,quesInfo.userfrom,"2").
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }



                    @Override
                    public void onError(Throwable e) {
                        // Neither this branch nor any other error shows a message or retries;
                        // every failure ends here silently.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    // The reply to the exercise record is not read.
                    @Override
                    public void onNext(AddQuestionWrongResponse checkinhereResponse) {

                    }
                });
    }

    // 添加收藏
    private void addQeFav(){
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                addQFav(quesInfo.weid,quesInfo.uid,quesInfo.phone,quesInfo.question_id,
                        quesInfo.test_type,vipid,quesInfo.userfrom,quesInfo.isfav).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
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
                    public void onNext(AddQuestionFavResponse checkinhereResponse) {

                        Toast.makeText(mContext,"4",2).show();
                        // A result_code of 200 is the only value treated as success.
                        if(200 == checkinhereResponse.getResult_code()){
                            Toast.makeText(mContext,"添加成功",2).show();
                        }else{
                            Toast.makeText(mContext,"添加失败",2).show();
                        }

                    }
                });
    }

    // 添加错题
    private void addQeWrong(){
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                addQWrong(quesInfo.weid,quesInfo.uid,quesInfo.phone,quesInfo.question_id,
                          quesInfo.test_type,vipid,quesInfo.wanswer,quesInfo.userfrom,quesInfo.isright).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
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
                    public void onNext(AddQuestionWrongResponse checkinhereResponse) {

                        if(200 == checkinhereResponse.getResult_code()){
                            Toast.makeText(mContext,"添加成功addQeWrong",2).show();
                        }else{
                            Toast.makeText(mContext,"添加失败addQeWrong",2).show();
                        }

                    }
                });
    }

    // 取消收藏
    private void cancelQeFav(){
        // The cancel calls go to a different host over http, while the add calls use the https
        // host.
        ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class).
                cancelQFav(quesInfo.weid,quesInfo.phone,quesInfo.question_id).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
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
                    public void onNext(CancelQuestionFavResponse checkinhereResponse) {
                        // Both outcomes show a toast of fixed length 1000.
                        if(200 == checkinhereResponse.getResult_code()){
                            CustomToast.showToast(mContext,"取消收藏成功！",1000);
                        }else{
                            CustomToast.showToast(mContext,"取消收藏成功！",1000);
                        }

                    }
                });
    }

    // 取消错题集
    private void cancelQeWrong(){
        // The wrong-answer set is removed by phone, question and chapter ids plus appid, not by
        // weid.
        ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class).
                cancelQeWrong(quesInfo.phone, quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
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
                    public void onNext(CancelQuestionWrongResponse checkinhereResponse) {
                        if(200 == checkinhereResponse.getResult_code()){
                            CustomToast.showToast(mContext,"取消错题集成功！",1000);
                        }else{
                            CustomToast.showToast(mContext,"取消错题集成功！",1000);
                        }

                    }
                });
    }

    /**
     * 用户分享记录增加
     */
    private void addUserShareRecord( String shareType) {
        // Only the phone comes from quesInfo. The app id and chapter ids come from KaoyanTestinfo
        // at position number, so number must be a valid index.
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid
                        , DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                        ,DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, shareType, "cet4", "android").
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {
                    }



                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    // The share-record reply is not read.
                    @Override
                    public void onNext(CheckinhereResponse checkinhereResponse) {

                    }
                });
    }

    //购买状态
    private void getClasspayrecord(String buyType) {
        // The phone is read from SPUtils with "" as the default, not from quesInfo, so this call
        // works even before quesInfo is filled.
        ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class).
                classpayrecord(SPUtils.getPhone("phone",""),vipid).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {
                    @Override
                    public void onCompleted() {
                    }



                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            // When the status call fails, mDialog is not closed here.
                            return;
                        }
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse checkinhereResponse) {
                          if(200 == checkinhereResponse.getResult_code()){
                              // is_buy changes only when result_code is 200. Any other code keeps
                              // the previous value, which starts as "0".
                              is_buy  = checkinhereResponse.getInfo().getIs_buy();
                              if(is_buy.equals("1")){
                                  Toast.makeText(mContext,"您已经购买了"+checkinhereResponse.getInfo().getClass_name(),3).show();
                              }
                          }
                        // The dialog closes after any response, whether the code was 200 or not.
                        DialogThridUtils.closeDialog(mDialog);

                    }
                });
    }


    // 按课程 id 设置分享链接、文案和图片
    void getdluri(){
        // vipid is compared as an exact string, so it must be non-null. Ids not listed fall
        // through to the last branch; for example, "5" gets the kaoyan share set and the default
        // "16" gets the politics set.
        if(vipid.equals("2")){
            shareurl ="http://www.exam-app.example/apps/cet4.html#";
            sharetext = "英语四级轻松过级";
            sharetitle = "我正在用题库宝 英语四级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png";
        }else if(vipid.equals("3")){
            shareurl = "http://www.exam-app.example/apps/cet6.html#";
            sharetext = "英语六级轻松过级";
            sharetitle = "我正在用题库宝 英语六级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png";
        }else if(vipid.equals("30") ||vipid.equals("50")||vipid.equals("75")){
            shareurl = "http://www.exam-app.example/apps/mathematics.html#";
            sharetext = "考研数学助力上岸";
            sharetitle = "我正在用题库宝 考研数学 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png";
        }else if(vipid.equals("16")){
            shareurl = "http://www.exam-app.example/apps/politics.html#";
            sharetext = "考研政治助力上岸";
            sharetitle = "我正在用题库宝 考研政治 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png";
        }else if(vipid.equals("394") ||vipid.equals("395")||vipid.equals("396")){
            shareurl = "http://www.exam-app.example/apps/ncre.html#";
            sharetext = "计算机二级轻松过级";
            sharetitle = "我正在用题库宝 计算机二级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png";
        }else if(vipid.equals("1424")||vipid.equals("1425")||vipid.equals("1426")||vipid.equals("1427")||vipid.equals("1428")||vipid.equals("1429")||vipid.equals("1430")||vipid.equals("1431")||vipid.equals("1432")||vipid.equals("1433")||vipid.equals("1435")||vipid.equals("1436")){
            shareurl = "http://www.exam-app.example/apps/ncre.one.html#";
            sharetext = "计算机一级轻松过级";
            sharetitle = "我正在用题库宝 计算机一级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/FFB64F1D4F8A4791A64E605F01F7E747-6-2.png";
        }else if(vipid.equals("126")||vipid.equals("127")){
            shareurl = "http://www.exam-app.example/apps/education.html#";
            sharetext = "教育学考研助力上岸";
            sharetitle = "我正在用题库宝 教育学考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png";
        }else if(vipid.equals("90")||vipid.equals("124")){
            shareurl = "http://www.exam-app.example/apps/jurismaster.html#";
            sharetext = "法硕考研助力上岸";
            sharetitle = "我正在用题库宝 法硕考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png";
        }else if(vipid.equals("133")||vipid.equals("134")){
            shareurl = "http://www.exam-app.example/apps/medical.html#";
            sharetext = "医学考研助力上岸";
            sharetitle = "我正在用题库宝 医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
        }else{
            shareurl = "http://www.exam-app.example/apps/kaoyan.html#";
            sharetext = "考研英语助力上岸";
            sharetitle = "我正在用题库宝 考研英语 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/8B24142AF36F4EF89660BE36FE7178E4-6-2.png";
        }
    }


    private void initHelpData() {

    }
}
