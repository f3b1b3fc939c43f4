package com.telnonix.english.cet4.activity.questionbank.mathematics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.bean.TextKaoyanInfoResponse;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Detail screen for a question from the favourites or wrong-answer list. type decides which shared
 * list receives the loaded details, and curQuestion indexes both the local and the shared list.
 */
public class KaoyanFavWrongBase extends BasisActivity {
    private Context mContext;
    Dialog mDialog;
    String type;
    String title = "";
    int curQuestion = 0;
    int adClassIndex = 0;
    int wrongTikuInfoListSize = 0;
    int number = 0;

    public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList=new ArrayList<>();
    MyTiKuWrongInfo curMyTiKuWrongInfo=new MyTiKuWrongInfo();
    KaoyanQuestinInfo quesInfo=new KaoyanQuestinInfo();

    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        // A new task flag is required when an activity is started from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "考研数学做题详情";
        // Builds the position code from the question's s_num, e.g. s_num 12 gives "Button_12_5_0".
        // number must be a valid index into KaoyanTestinfo.
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        // Concatenating with "" makes a null stored value appear as the text "null" rather than
        // throwing.
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        // adClassIndex must be a valid index into myRecoAdClassList.
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }


    /**
     * 题目详情数据
     */
    private void getFragmentDate(String classID) {
        // The dialog is kept in a field so the response callbacks can close it.
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .getChapterQuestionByFavWrongDetails(SPUtils.getPhone("phone", ""), type, "10401", classID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanInfoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanInfoResponse response) {
                        // A result code other than 200, or a null info, leaves both lists and the
                        // size untouched; the wait dialog is still closed below.
                        if (200 == response.getResult_code() && null != response.getInfo()) {
                            curMyTiKuWrongInfo.kaoyanTestInfo=response.getInfo();
                            // The same info object is stored in this activity's list and in the
                            // shared DataManager list at index curQuestion, so both lists hold it.
                            // curQuestion must be a valid index in both lists, or this throws
                            // IndexOutOfBoundsException.
                            wrongTikuInfoList.get(curQuestion).kaoyanTestInfo=curMyTiKuWrongInfo.kaoyanTestInfo;
                            // Only the exact value "wrong" selects the wrong-answer list; any
                            // other value writes to the favourites list. type must be non-null
                            // here.
                            if(type.equals("wrong")){
                                DataManager.Instance().wrongTikuInfoList.get(curQuestion).kaoyanTestInfo=curMyTiKuWrongInfo.kaoyanTestInfo;

                            }else {
                                DataManager.Instance().favTikuInfoList.get(curQuestion).kaoyanTestInfo=curMyTiKuWrongInfo.kaoyanTestInfo;
                            }
                            // A count of zero or less keeps the previous wrongTikuInfoListSize
                            // instead of resetting it.
                            if(curMyTiKuWrongInfo.kaoyanTestInfo.count>0){
                                wrongTikuInfoListSize=curMyTiKuWrongInfo.kaoyanTestInfo.count;
                            }
                            // The page is redrawn before the dialog closes, so the new question is
                            // in place when the dialog goes away.
                            setData(curQuestion);
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * 添加收藏
     */
    private void addQeFav() {
        // The outcome is reported only by a toast; no local list is changed. Failed requests show
        // no toast.
        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(AddQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });

    }

    /**
     * 添加错题
     */
    private void addQeWrong() {
        // Unlike adding a favourite, adding a wrong question also sends the right and wrong
        // answers, the platform and the user source.
        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer,
                        quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(AddQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集失败！", 1000);
                        }
                    }
                });

    }

    /**
     * 取消收藏
     */
    private void cancelQeFav() {

        // Cancelling sends only the identifying ids; titles are not needed to remove an entry.
        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(CancelQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });

    }

    /**
     * 取消错题
     */
    private void cancelQeWrong() {

        ServiceFactory.createService("https://www.quizbank.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(CancelQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消错题集失败！", 1000);
                        }
                    }
                });

    }

    /**
     *  统计
     */
    private void addUserShareRecord(String type){
        // Statistics go to a different host than the question requests. The type parameter hides
        // the field of the same name. The ids come from KaoyanTestinfo at number rather than from
        // quesInfo, so number must be a valid index there.
        ServiceFactory.createService("https://www.quizstats.example/", ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone,
                        DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        type, "cet4", "android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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

                    // The statistics response is ignored; nothing on screen depends on it.
                    @Override
                    public void onNext(CheckinhereResponse response) {
                    }
                });
    }

    private void getLocalData () {
    }
}
