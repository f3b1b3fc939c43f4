/*
 * Shows an invite-to-share screen for one Myisfission and opens a share dialog for it. onCreate
 * binds the views, then ini reads the Myisfission and image URL from the launching Intent into
 * fields, and setView fills the title texts and wires the buttons only when a Myisfission arrived.
 * ShareFission builds a title, a description and a link from the Myisfission, the channel and any
 * known location, and passes them to OnekeyShare. ShareFission changes link_url on the object it
 * is given, so later shares reuse the changed value.
 */
package com.telnonix.english.cet4.activity.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Myisfission;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;

public class FissionActivity extends BasisActivity {

    @BindView(R.id.btn_title_left)
    public Button btn_title_left;
    @BindView(R.id.btn_title_right)
    public Button btn_title_right;
    @BindView(R.id.btn_title)
    public Button btn_title;
    @BindView(R.id.title_number)
    public TextView title_number;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    /**
     * Read from the "imageurl" extra and given to the share dialog as is; it may be null when the
     * extra is absent.
     */
    String imageUrl;

    Context mContext;
    /**
     * Read from the "fission" extra; setView and the click handlers depend on it being non-null.
     */
    Myisfission mMyisfission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fission);
        // Must run before setView, which dereferences the bound title buttons and the bottom
        // layout.
        ButterKnife.bind(this);

        mContext=this;

        ini();

        // Without a Myisfission no listeners are set, so neither title button does anything.
        if (mMyisfission != null) {
            setView();
        }

    }

    private void ini() {
        Intent intent=getIntent();
        mMyisfission=(Myisfission) intent.getSerializableExtra("fission");
        imageUrl=intent.getStringExtra("imageurl");
    }

    private void setView() {
        btn_title_right.setBackground(getResources().getDrawable(R.drawable.share));
        // The title's right button and the bottom bar both open the same share dialog.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFission(mMyisfission);
            }
        });

        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (mMyisfission != null) {
            btn_title.setText(""+mMyisfission.display_title);
            title_number.setText("邀请" + mMyisfission.need_user_amount + "位好友助力，可免费领取");
            title_tv.setText("跪求帮免费领《" + mMyisfission.display_title + "》");
        }

        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareFission(mMyisfission);
            }
        });


    }

    /**
     * 分享裂变
     */
    public void ShareFission(Myisfission myisfission) {
        // An empty or null link_url is replaced by a fixed default link.
        if (TextUtils.isEmpty(myisfission.link_url)) {
            myisfission.link_url = "https://www.exam-app.example/activity/fission/help?fission_id=1&fission_referee_phone=";
        }
        if ("1".equals(myisfission.fission_type)) {
            // The stored link is used as a format pattern with the id and the saved "phone" value.
            // For example, "a?f=%s&p=%s" with id 7 and phone "p1" gives "a?f=7&p=p1". Because the
            // result is written back into link_url, a later call has no specifiers left and leaves
            // the link unchanged.
            myisfission.link_url = String.format(myisfission.link_url, myisfission.id, ConfigManager.Instance(mContext).loadString("phone"));
        }

        String shareTitle = "《" + myisfission.display_title + "》一键帮我免费领！";
        // Text and comment carry the full description, including the link.
        String shareDesc = "【" + myisfission.fission_name + "】《" + myisfission.display_title + "》一键帮我免费领！立即领取，限" + myisfission.need_user_amount + "人。" + myisfission.link_url + "&classid=" + myisfission.object_id;
        // The link is joined with "&", not "?", so link_url is expected to carry a query string
        // already.
        String shareLink = myisfission.link_url + "&classid=" + myisfission.object_id;
        // The channel and platform suffix is appended to both the description and the link, so
        // both carry the same tracking parameters.
        String userfrom = "&userfrom=cet4_" + DataManager.Instance().channel + "_8.379.0418&platiform=android";
        // The location is added only when non-empty, and Uri.encode escapes it so spaces or '&'
        // cannot break the query.
        if (AMapLocalParam.mLocationDes != null && !AMapLocalParam.mLocationDes.equals("")) {
            userfrom += "&location=" + Uri.encode(AMapLocalParam.mLocationDes);
        }
        shareDesc += userfrom;
        shareLink += userfrom;

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 分享标题
        oks.setTitle(shareTitle);
        // 标题的网络链接
        oks.setTitleUrl(shareLink);
        // 分享文本
        oks.setText(shareDesc);
        // 分享链接
        oks.setUrl(shareLink);
        // 对这条分享的评论
        oks.setComment(shareDesc);
        // 分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // The site URL, the title URL and the share URL all use the same composed link.
        oks.setSiteUrl(shareLink);
        oks.setAddress("示例应用");
        oks.setImageUrl(imageUrl);

        //有定位时附带当前经纬度
        if (AMapLocalParam.mLocationLat != 0) {
            // A latitude of exactly 0 is treated as having no location fix, and the longitude is
            // sent only together with the latitude.
            oks.setLatitude(AMapLocalParam.mLocationLat);//纬度
            oks.setLongitude(AMapLocalParam.mLocationlng);//经度
        }

        // The dialog is shown using the activity context stored in onCreate.
        oks.show(mContext);
    }

}
