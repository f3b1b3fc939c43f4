package com.telnonix.english.cet4.base;

import android.support.v4.app.Fragment;

/**
 * 各 Tab 页和列表页 Fragment 的基类（support 库的 Fragment，可放进 getSupportFragmentManager()）。
 * 子类都在自己的 onCreateView 里 inflate 布局，需要时自己调用 ButterKnife.bind(this, view)。
 */
public class BaseFragment extends Fragment {
}
