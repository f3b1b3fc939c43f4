/*
 * Shows one entry of the shared word list, picked by the "index" intent extra, plays its
 * pronunciation and lets the user share a screenshot of the word card. onCreate reads the index,
 * then findView binds the widgets and setView fills them and registers this activity as click
 * listener; findView must come first because setView writes to the fields it assigns. onClick
 * dispatches by view id: back and the meaning row close the screen, the word row replays audio,
 * the root row opens the prefix screen and the share button runs ShareButtonProcess.
 */
package com.telnonix.english.cet4.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.util.Player;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public class WordDetailActivity extends BasisActivity implements View.OnClickListener {

    private Button btn_title_left,btn_title_right;
    private TextView tv_title_name,tv_word,tv_ciyi,tv_cegen,tv_liju,tv_liju_zh,tv_yingbiao;
    private LinearLayout ll_word,ll_ciyi,ll_content,ll_cigen,ll_liju;
    /**
     * Position in DataManager.Instance().listWordInfo; falls back to 0 when the intent carries no
     * "index" extra, and every lookup in this class reads that same record.
     */
    private int index;
    /**
     * Reassigned with a new DownAudio on every tap of the word row.
     */
    private DownAudio downAudio;

    public ArrayList<String> listAnswer = new ArrayList<String>();
    public ArrayList<Integer> listIndex = new ArrayList<Integer>();
    public int curAnswer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.word_detail);
        index = getIntent().getIntExtra("index", 0);
        Log.d("index:", "" + index);
        findView();
        setView();

        // The download is given the remote guojiaudio address and the file name body + ".mp3". The
        // existence check below runs straight after it starts, so whenever no file is on disk yet
        // the remote address is played instead.
        downAudio = new DownAudio(this,
                DataManager.Instance().listWordInfo.get(index).guojiaudio,
                DataManager.Instance().listWordInfo.get(index).body+".mp3");
        downAudio.startDownLoadAudio();
        Player p = new Player(this, null);
        // For a body of "abandon" this gives APP_DATA_PATH + "audio/word/abandon.mp3".
        String path = Constant.APP_DATA_PATH + "audio" + "/" + "word" + "/" + DataManager.Instance().listWordInfo.get(index).body + ".mp3";
        File file = new File(path);
        if(!file.exists()){
            path = DataManager.Instance().listWordInfo.get(index).guojiaudio;
        }
        p.playUrl(path);
    }
    public void findView(){
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share_white);


        tv_title_name = (Button) findViewById(R.id.btn_title);

        tv_word = (TextView) findViewById(R.id.tv_word);
        tv_ciyi = (TextView) findViewById(R.id.tv_ciyi);
        tv_cegen = (TextView) findViewById(R.id.tv_cegen);
        tv_liju = (TextView) findViewById(R.id.tv_liju);
        tv_liju_zh = (TextView) findViewById(R.id.tv_liju_zh);
        tv_yingbiao = (TextView) findViewById(R.id.tv_yingbiao);

        ll_word = (LinearLayout) findViewById(R.id.ll_word);
        ll_ciyi = (LinearLayout) findViewById(R.id.ll_ciyi);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_cigen = (LinearLayout) findViewById(R.id.ll_cigen);
        // Hidden by default; setView shows the root row only when the record has a non-empty
        // chaijie.
        ll_cigen.setVisibility(View.GONE);



        ll_liju = (LinearLayout) findViewById(R.id.ll_liju);
    }
    public void setView(){
        tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
        tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(index).guobiao);
        tv_ciyi.setText(DataManager.Instance().listWordInfo.get(index).body_zh);
        if(!DataManager.Instance().listWordInfo.get(index).chaijie.equals("")){
            ll_cigen.setVisibility(View.VISIBLE);
            // Only the text before the first colon is kept, with the labels 词根, 前缀, 后缀 and every
            // hyphen stripped, so "词根-bene:好" shows as "bene"; a string without a colon is used
            // whole.
            String[] str = DataManager.Instance().listWordInfo.get(index).chaijie.split(":");
            tv_cegen.setText(str[0].replace("词根","").replace("-","").replace("前缀","").replace("后缀",""));
        }else{
            ll_cigen.setVisibility(View.GONE);
        }

        tv_liju.setText(DataManager.Instance().listWordInfo.get(index).usage_en);
        tv_liju_zh.setText(DataManager.Instance().listWordInfo.get(index).usage_zh);

        // The meaning row and the root row are clickable too; onClick decides what each does by
        // view id.
        ll_word.setOnClickListener(this);
        ll_ciyi.setOnClickListener(this);
        ll_cigen.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        btn_title_left.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btn_title_left:
                WordDetailActivity.this.finish();
                break;
            case R.id.btn_title_right:
                // Both title buttons are hidden while the share runs and shown again as soon as
                // ShareButtonProcess returns.
                btn_title_left.setVisibility(View.GONE);
                btn_title_right.setVisibility(View.GONE);
                ShareButtonProcess();
                btn_title_left.setVisibility(View.VISIBLE);
                btn_title_right.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_word:
                // Same download-then-play steps as in onCreate, repeated so each tap replays the
                // word.
                downAudio = new DownAudio(this,
                        DataManager.Instance().listWordInfo.get(index).guojiaudio,
                        DataManager.Instance().listWordInfo.get(index).body+".mp3");
                downAudio.startDownLoadAudio();
                Player p = new Player(this, null);
                String path = Constant.APP_DATA_PATH + "audio" + "/" + "word" + "/" + DataManager.Instance().listWordInfo.get(index).body + ".mp3";
                File file = new File(path);
                if(!file.exists()){
                    path = DataManager.Instance().listWordInfo.get(index).guojiaudio;
                }

                p.playUrl(path);
                break;
            case R.id.ll_ciyi:
                // Tapping the meaning row leaves the screen just as the back button does.
                WordDetailActivity.this.finish();
                break;
            case R.id.ll_cigen:
                intent.setClass(this, PrefixDetailTwoActivity.class);
                // The prefix passed on is the cleaned text shown in tv_cegen, trimmed, and the
                // target always starts at index 0.
                intent.putExtra("prefix", tv_cegen.getText().toString().trim());
                intent.putExtra("index",0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * 获取截屏
     * @param v
     * @param strFile
     *
     */
    private void getScreenHot(View v, String strFile) {

        try {
            // Draws the view into an ARGB_8888 bitmap of the view's own size and writes it as PNG,
            // where the quality value has no effect because PNG is lossless.
            int w = v.getWidth();

            int h = v.getHeight();
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bmp);
            v.draw(canvas);
            try {
                FileOutputStream fos = new FileOutputStream(strFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e)
            {
                // This and any other exception, including a zero-size view rejected by
                // createBitmap, is caught below and only printed, so the caller cannot tell
                // whether the file was written.
                throw new InvalidParameterException();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void ShareButtonProcess()
    {
        File f;
        String path;
        // External storage is used when mounted, otherwise the app's internal files directory.
        // Both branches build knapp/cet4/audio one level at a time with mkdir, which creates only
        // a single directory, so each parent must exist before its child.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否存在
            //如果SD卡存在
            File file = Environment.getExternalStorageDirectory();
            path = file.toString() + "/knapp";
            f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
            path = f.toString() + "/" + "cet4";
            f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
            path = path + "/" + "audio";
            f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }

        } else {
            //获取内存存储根目录
            File file = getFilesDir();
            path = file.toString() + "/knapp";
            f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
            path = f.toString() + "/" + "cet4";
            f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
            path = path + "/" + "audio";
            f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
        }
        // Any old icon.png is deleted first so that a failed capture leaves no stale picture to be
        // shared.
        path = path + "/" + "icon.png";
        f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        getScreenHot(ll_content, path);

        String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
        // The title is sharecontent plus shareurl of the first system-info record, and the same
        // text is reused as the message and the comment.
        String shareTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent+DataManager.Instance().listSystemInfo.get(0).shareurl;
        String shareMsg = shareTitle;
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(shareTitle);
        // titleUrl跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(shareMsg);
        // imagePath是图片的本地路径，未配置时使用刚截取的屏幕图片
        String imagePath = ConfigManager.Instance(this).loadString("sharepath");
        // A saved "sharepath" setting overrides the fresh screenshot; only an empty value falls
        // back to it.
        if(imagePath.equals("")) {
            imagePath = path;
        }
        oks.setImagePath(imagePath);
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment(shareMsg);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        oks.setAddress("示例学堂-英语四级");
        oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
        // A latitude of exactly 0 is taken to mean no location, and then neither coordinate is
        // attached.
        if (AMapLocalParam.mLocationLat != 0) {
            // 地理定位纬度
            oks.setLatitude(AMapLocalParam.mLocationLat);
            // 地理定位经度
            oks.setLongitude(AMapLocalParam.mLocationlng);
        }
        // Opens the share panel with everything set above.
        oks.show(this);
    }
}
