package com.telnonix.english.cet4.base;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 各功能页面的基类。子类在 onCreate 里自己 setContentView；布局一设好，这里就用 ButterKnife
 * 绑定子类的 @BindView 控件（没有 _ViewBinding 的页面什么也不做）。
 * 不在 onDestroy 里解绑：页面销毁后才返回的网络回调仍可能用到这些控件。
 */
public class BasisActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }
}
