package com.telnonix.english.cet4.activity.questionbank.mathematics;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;

import java.io.File;
import java.util.HashMap;

/**
 * Activity base for the favourites/wrong-answer screens. It holds the current question index and
 * the panels that a completed share toggles, and the callbacks below read both.
 */
public class KaoyanFavWrongBase extends BasisActivity {

    /**
     * Index into DataManager.Instance().KaoyanTestinfo. It must be in range when a share
     * completes, because every onComplete calls get(number) and an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    int number=0;
    /**
     * Leading part of the per-question key written after a share. Java string concatenation turns
     * a null value here into the text "null" at the front of the key.
     */
    String today;
    String type;
    /**
     * The visibility of ll_answer_option_3_reduc is the toggle state: each onComplete reads it to
     * decide whether to hide or show both panels.
     */
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;

    // Shares to QZone (1), QQ (2), WeChat Moments (3), WeChat (4) or Sina Weibo (5);
    // a completed share toggles the answer/explanation panels and records the share.
    final Handler handlerImageSpan = new Handler() {
        // Each share branch builds its own ShareParams and registers its listener before calling
        // share(), so the callbacks for that share go to that listener. A msg.what outside 1..5
        // does nothing.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("考研数学带您刷题");
                sp.setTitleUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setSite("学易通");
                sp.setSiteUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                // QZone and QQ take a title link via setTitleUrl plus site fields. The WeChat
                // branches use setUrl instead, and Weibo puts the link inside the text.
                Platform qqsp = ShareSDK.getPlatform(QZone.NAME);
                qqsp.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // A visible explanation panel means a second share closes both panels and
                        // sets both button colours back to fragment_text.
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            // In this branch the answer panel is shown whatever the question type.
                            // The other four branches show it only when the type is "1".
                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                        // A completed share records "1" and a cancelled one records "0". onError
                        // records nothing and leaves the panels as they are.
                        addUserShareRecord("1");
                        // The key joins the parts with no separator. With today "T", appid "12",
                        // chapter_id "3" and chapter_parent_id "45", the key is "T12345". appid
                        // "1" with chapter_id "23" gives the same key.
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        // Stores 1 under the key through ConfigManager with mContext. Because
                        // today is part of the key, a different value of today gives a separate
                        // entry.
                        ConfigManager.Instance(mContext).putInt(key, 1);

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    // A cancel records "0" but does not toggle the panels or write the
                    // per-question key.
                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                qqsp.share(sp);
            } else if (msg.what == 2) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("考研数学带您刷题");
                sp.setTitleUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setSite("学易通");
                sp.setSiteUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            // "1".equals(...) is false for a null type, so a question without a
                            // type hides the answer panel rather than throwing.
                            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            }else{
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);


                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                qq.share(sp);
            } else if (msg.what == 3) {
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.id.icon);
                // The WeChat Moments and WeChat branches pass both image data and an image URL,
                // along with the page link through setUrl.
                sp.setShareType(4);
                sp.setImageData(logo);
                sp.setText("考研数学带您刷题");
                sp.setTitle("我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
                pyq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            }else{
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                pyq.share(sp);


            } else if (msg.what == 4) {
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.id.icon);
                sp.setShareType(4);
                sp.setImageData(logo);
                sp.setText("考研数学带您刷题");
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setTitle("我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.study-app.example/h5/app/appMatrix?app=cet4");
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            }else{
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                    }
                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                wx.share(sp);
            } else if (msg.what == 5) {
                String path;
                // Uses external storage when it is mounted and the data directory otherwise, then
                // builds knapp/cet4/audio under the chosen root.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = Environment.getExternalStorageDirectory().toString()+"/knapp";
                    File knappFile = new File(path);
                    // File.mkdir creates only the last path level, so each level is created in
                    // order, parent first. mkdir's boolean result is ignored, so a failed create
                    // goes unnoticed until the image path is used.
                    if (!knappFile.exists()){
                        knappFile.mkdir();
                    }
                    path = knappFile.toString()+"/cet4";
                    File cet4File = new File(path);
                    if (!cet4File.exists()){
                        cet4File.mkdir();
                    }
                    path = cet4File.toString()+"/audio";
                    File videoFile = new File(path);
                    if (!videoFile.exists()){
                        videoFile.mkdir();
                    }
                } else {
                    path = Environment.getDataDirectory().toString()+"/knapp";
                    File knappFile = new File(path);
                    if (!knappFile.exists()){
                        knappFile.mkdir();
                    }
                    path = knappFile.toString()+"/cet4";
                    File cet4File = new File(path);
                    if (!cet4File.exists()){
                        cet4File.mkdir();
                    }
                    path = cet4File.toString()+"/audio";
                    File videoFile = new File(path);
                    if (!videoFile.exists()){
                        videoFile.mkdir();
                    }
                }
                // The image file sits inside the audio directory built above. The Weibo share
                // receives both this local path and the remote image URL.
                String pictures_path = path + "/icon.png";
                File file = new File(pictures_path);
                if (!file.exists()) {
                    file.delete();
                }
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl("http://video.study-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setImagePath(pictures_path);
                // The Weibo branch sets no title or URL field. The hashtags, mentions and link are
                // all carried in this single text.
                sp.setText("#考研# @学易通考研 @考研政治林一帆 我正在用学易通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.study-app.example/h5/app/appMatrix?app=cet4");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            }else{
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }

                });

                weibo.share(sp);


            }
        }
    };
/**
 * Context passed to ConfigManager.Instance when a completed share stores its key.
 */
private Context mContext;
}
