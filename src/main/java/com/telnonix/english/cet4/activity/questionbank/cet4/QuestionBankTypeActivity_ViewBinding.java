/*
 * Binds the views of QuestionBankTypeActivity's layout into the activity's fields and clears them
 * again on unbind, in the ButterKnife Unbinder style. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root view. Each field is filled
 * with Utils.findRequiredViewAsType, which throws if the id is missing from the source or the view
 * is not of the stated class. The listen, read, write, trans and word sections each get a
 * container, two images, a label and a list; the top-left switcher, a banner container and a
 * toolbar image are bound too. unbind may run once per binding and sets every bound field back to
 * null.
 */
package com.telnonix.english.cet4.activity.questionbank.cet4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.widget.MyListView;

/**
 * 题库类型
 */
public class QuestionBankTypeActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; it is null afterwards, which is how a second
     * unbind is detected.
     */
    private QuestionBankTypeActivity target;

    @UiThread
    public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's window can
        // be found; the layout must already be set, or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
        // Stored before any lookup; if a lookup throws, the constructor stops partway with the
        // earlier fields already assigned.
        this.target = target;
        // 左上角切换按钮
        target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
        // 左上角切换按钮内容
        target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
        // 左侧切换选择框
        target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", MyListView.class);
        //切换听力层
        target.ll_function_listen = Utils.findRequiredViewAsType(source, R.id.ll_function_listen, "field 'll_function_listen'", LinearLayout.class);
        // The listen section's two images and label follow its container; the same four-view
        // pattern repeats for read, write, trans and word.
        target.ig_function_listen = Utils.findRequiredViewAsType(source, R.id.ig_function_listen, "field 'ig_function_listen'", ImageView.class);
        target.tv_function_listen = Utils.findRequiredViewAsType(source, R.id.tv_function_listen, "field 'tv_function_listen'", TextView.class);
        target.icon_function_listen = Utils.findRequiredViewAsType(source, R.id.icon_function_listen, "field 'icon_function_listen'", ImageView.class);
        target.ll_function_read = Utils.findRequiredViewAsType(source, R.id.ll_function_read, "field 'll_function_read'", LinearLayout.class);
        target.ig_function_read = Utils.findRequiredViewAsType(source, R.id.ig_function_read, "field 'ig_function_read'", ImageView.class);
        target.tv_function_read = Utils.findRequiredViewAsType(source, R.id.tv_function_read, "field 'tv_function_read'", TextView.class);
        target.icon_function_read = Utils.findRequiredViewAsType(source, R.id.icon_function_read, "field 'icon_function_read'", ImageView.class);
        target.ll_function_write = Utils.findRequiredViewAsType(source, R.id.ll_function_write, "field 'll_function_write'", LinearLayout.class);
        target.ig_function_write = Utils.findRequiredViewAsType(source, R.id.ig_function_write, "field 'ig_function_write'", ImageView.class);
        target.tv_function_write = Utils.findRequiredViewAsType(source, R.id.tv_function_write, "field 'tv_function_write'", TextView.class);
        target.icon_function_write = Utils.findRequiredViewAsType(source, R.id.icon_function_write, "field 'icon_function_write'", ImageView.class);
        target.ll_function_trans = Utils.findRequiredViewAsType(source, R.id.ll_function_trans, "field 'll_function_trans'", LinearLayout.class);
        target.ig_function_trans = Utils.findRequiredViewAsType(source, R.id.ig_function_trans, "field 'ig_function_trans'", ImageView.class);
        target.tv_function_trans = Utils.findRequiredViewAsType(source, R.id.tv_function_trans, "field 'tv_function_trans'", TextView.class);
        target.icon_function_trans = Utils.findRequiredViewAsType(source, R.id.icon_function_trans, "field 'icon_function_trans'", ImageView.class);
        target.ll_function_word = Utils.findRequiredViewAsType(source, R.id.ll_function_word, "field 'll_function_word'", LinearLayout.class);
        target.ig_function_word = Utils.findRequiredViewAsType(source, R.id.ig_function_word, "field 'ig_function_word'", ImageView.class);
        target.tv_function_word = Utils.findRequiredViewAsType(source, R.id.tv_function_word, "field 'tv_function_word'", TextView.class);
        target.icon_function_word = Utils.findRequiredViewAsType(source, R.id.icon_function_word, "field 'icon_function_word'", ImageView.class);
        // The five section lists are bound apart from their headers, one ListView per section, in
        // the same order as the sections.
        target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
        target.lv_read_list = Utils.findRequiredViewAsType(source, R.id.lv_read_list, "field 'lv_read_list'", ListView.class);
        target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
        target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
        target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
        // These two lookups do not belong to any section; btn_title_right_toolbar is typed as
        // ImageView, so the view with that id must be one.
        target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
        target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        QuestionBankTypeActivity target = this.target;
        // A second call finds the field already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the activity reference here means the binding no longer holds on to the
        // activity.
        this.target = null;
        // 左上角切换按钮
        target.ll_function_title_left = null;
        // 左上角切换按钮内容
        target.text_year_type_buttom = null;
        // 左侧切换选择框
        target.left_year_type_list = null;
        // Each view field is released so the activity stops referring to the view tree; any field
        // read after this returns null.
        target.ll_function_listen = null;
        target.ig_function_listen = null;
        target.tv_function_listen = null;
        target.icon_function_listen = null;
        target.ll_function_read = null;
        target.ig_function_read  = null;
        target.tv_function_read  = null;
        target.icon_function_read  = null;
        target.ll_function_write  = null;
        target.ig_function_write  = null;
        target.tv_function_write  = null;
        target.icon_function_write  = null;
        target.ll_function_trans  = null;
        target.ig_function_trans  = null;
        target.tv_function_trans  = null;
        target.icon_function_trans  = null;
        target.ll_function_word  = null;
        target.ig_function_word  = null;
        target.tv_function_word  = null;
        target.icon_function_word  = null;
        // The section lists are cleared like the headers; activity code that uses them after
        // unbind will see null.
        target.lv_listen_list  = null;
        target.lv_read_list  = null;
        target.lv_write_list  = null;
        target.lv_trans_list  = null;
        target.lv_word_list  = null;
        target.banner_ll  = null;
        target.btn_title_right_toolbar = null;
    }
}
