/*
 * Stores the activity as mContext before any hook runs, and holds the ButterKnife Unbinder from
 * onCreate until onDestroy, where it is released and then set to null so a second call does
 * nothing.
 */
package com.telnonix.english.cet4.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 主界面等页面的基类：子类给出布局(getLayoutId)，这里设置布局并用 ButterKnife 绑定 @BindView 控件，
 * 然后依次调用 setupViews()（找控件、设监听）和 initialized()（首次显示的内容）。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Binding has to come after setContentView, because the views are looked up in the layout
        // that was just set.
        mUnbinder = ButterKnife.bind(this);
        setupViews();
        initialized();
    }

    /**
     * @return 页面的布局资源
     */
    protected abstract int getLayoutId();

    /**
     * 布局设置并绑定之后调用：初始化控件
     */
    protected abstract void setupViews();

    /**
     * setupViews() 之后调用：初始化数据和首次显示的内容
     */
    protected abstract void initialized();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
