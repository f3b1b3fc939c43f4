package com.telnonix.english.cet4.activity.questionbank.tiku;

import android.app.Dialog;
import android.widget.Button;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.ExamTestResponse;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 题库考题
 */
public class TikuDetailBase extends BasisActivity {

    Button btn_title;

    String title = "";

    String weid;

    String libraryid;

    int number = 0;

    Dialog mDialog;

    private void getTestData() {
        ReviewsService service = ServiceFactory.createService("http://www.api-host.example/", ReviewsService.class);
        service.gettest(weid, libraryid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamTestResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an unknown host this returns before closing the dialog, so the dialog
                        // stays open.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(ExamTestResponse response) {
                        // A non-200 code or an empty list keeps the previous KaoyanTestinfo and
                        // skips setData, but the dialog is still closed.
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            DataManager.Instance().KaoyanTestinfo=response.getInfo();
                            for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                // Cleared first so that reloading does not append duplicate
                                // options.
                                DataManager.Instance().KaoyanTestinfo.get(i).q_options.clear();
                                String q_option = DataManager.Instance().KaoyanTestinfo.get(i).q_option;
                                // The type is normalized below, and the order of checks matters: a
                                // type containing both "1" and "4" becomes "1". "3" also maps to
                                // "1", while "4" and anything unmatched map to "3".
                                String type = DataManager.Instance().KaoyanTestinfo.get(i).type;
                                //改为统一类型
                                if(type.contains("1")){
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="1";
                                }else if(type.contains("2")){
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="2";
                                }else if(type.contains("3")){
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="1";
                                }else if(type.contains("4")){
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="3";
                                }else{
                                    DataManager.Instance().KaoyanTestinfo.get(i).type="3";
                                }
                                // Only the 2-, 4- and 5-item prefixes are stripped. For example
                                // "a:4:{&&&&X\";&&&&Y\";}" becomes ["X", "Y"]; any other prefix
                                // stays inside the first option.
                                String[] ss = q_option.replace("a:4:{&&&&", "").replace("a:2:{&&&&", "").replace("a:5:{&&&&", "").replace("\";", "").replace("}", "").split("&&&&");
                                for (int j = 0; j < ss.length; j++) {
                                    QuestionInfo info = new QuestionInfo();
                                    info.appid = DataManager.Instance().KaoyanTestinfo.get(i).weid;
                                    info.question_id = DataManager.Instance().KaoyanTestinfo.get(i).question_id;
                                    info.value = ss[j];
                                    // Only the first five options get keys A to E; any later ones
                                    // are added with no key set here.
                                    if (j == 0) {
                                        info.key = "A";
                                    }
                                    if (j == 1) {
                                        info.key = "B";
                                    }
                                    if (j == 2) {
                                        info.key = "C";
                                    }
                                    if (j == 3) {
                                        info.key = "D";
                                    }
                                    if (j == 4) {
                                        info.key = "E";
                                    }
                                    DataManager.Instance().KaoyanTestinfo.get(i).q_options.add(info);
                                }
                            }
                            // This runs only after every question's options are rebuilt.
                            setData(number);
                            btn_title.setText(""+title);
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });

    }

}
