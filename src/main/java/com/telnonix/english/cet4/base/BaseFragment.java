package com.telnonix.english.cet4.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 各 Tab 页和列表页 Fragment 的基类（support 库的 Fragment，可放进 getSupportFragmentManager()）。
 * 子类都在自己的 onCreateView 里 inflate 布局，需要时自己调用 ButterKnife.bind(this, view)。
 * context 在 onAttach 时取得，供子类启动页面、弹出提示用。
 */
public class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
