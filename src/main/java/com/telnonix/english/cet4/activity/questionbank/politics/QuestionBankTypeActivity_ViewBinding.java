/*
 * Binds the views of QuestionBankTypeActivity's layout to that activity's fields with ButterKnife,
 * and releases them again. The two-argument constructor finds each view by resource id under a
 * root, checks its class and assigns it. unbind() drops the stored target and nulls the same
 * fields. The bound views fall into groups: two type layouts with their title parts, several list
 * views, a layout with two image views and a text view for each of five functions, two banner
 * containers, and a set of image views. Construct the binding after the layout is inflated, and
 * call unbind() at most once.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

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

public class QuestionBankTypeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null as its already-cleared marker.
     */
    private QuestionBankTypeActivity target;

    @UiThread
    public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
        // Searches from the window's decor view, so this form needs the activity's content view
        // already set; otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws when the id has no view under source or the view
        // is not the given class; the quoted string names the field in that message.
        target.function_type_ll = Utils.findRequiredViewAsType(source, R.id.function_type_ll, "field 'function_type_ll'", LinearLayout.class);
        // Ids and field names match one for one, so renaming a layout id means changing both the
        // id here and the field in the activity.
        target.year_type_ll = Utils.findRequiredViewAsType(source, R.id.year_type_ll, "field 'year_type_ll'", LinearLayout.class);
        target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
        target.ll_year_title_left = Utils.findRequiredViewAsType(source, R.id.ll_year_title_left, "field 'll_year_title_left'", LinearLayout.class);
        target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
        target.text_function_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_function_type_buttom, "field 'text_function_type_buttom'", TextView.class);
        // Both year lists are bound as ListView; a layout that uses another widget class for
        // either id would fail the class check.
        target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", ListView.class);
        target.ll_year_list = Utils.findRequiredViewAsType(source, R.id.ll_year_list, "field 'll_year_list'", ListView.class);
        // Each of the five functions (listen, read, write, trans, word) binds the same four views
        // in the same order: a LinearLayout, an ImageView, a TextView and a second ImageView.
        target.ll_function_listen = Utils.findRequiredViewAsType(source, R.id.ll_function_listen, "field 'll_function_listen'", LinearLayout.class);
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
        // One ListView per function, in the same order as the groups above.
        target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
        target.lv_read_list = Utils.findRequiredViewAsType(source, R.id.lv_read_list, "field 'lv_read_list'", ListView.class);
        target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
        target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
        target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
        // Both banner containers are bound as LinearLayout, so their layout entries must be that
        // class or a subclass of it.
        target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
        target.banner_ll_year = Utils.findRequiredViewAsType(source, R.id.banner_ll_year, "field 'banner_ll_year'", LinearLayout.class);
        // The remaining views, from the toolbar button to my_2000, are all bound as ImageView.
        target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
        target.my_fav_img = Utils.findRequiredViewAsType(source, R.id.my_fav_img, "field 'my_fav_img'", ImageView.class);
        target.my_wrong_img = Utils.findRequiredViewAsType(source, R.id.my_wrong_img, "field 'my_wrong_img'", ImageView.class);
        target.my_fav_img1 = Utils.findRequiredViewAsType(source, R.id.my_fav_img1, "field 'my_fav_img1'", ImageView.class);
        target.my_wrong_img1 = Utils.findRequiredViewAsType(source, R.id.my_wrong_img1, "field 'my_wrong_img1'", ImageView.class);
        target.my_1000 = Utils.findRequiredViewAsType(source, R.id.my_1000, "field 'my_1000'", ImageView.class);
        target.my_2000 = Utils.findRequiredViewAsType(source, R.id.my_2000, "field 'my_2000'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionBankTypeActivity target = this.target;
        // Reading and checking the field before clearing it makes a second unbind() throw
        // IllegalStateException instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding itself no longer references the activity, even though its
        // local copy is used for the nulling below.
        this.target = null;

        // Nulls exactly the fields set in the constructor, in the same order, so the activity
        // keeps no view references after unbinding; a field added to the constructor needs a
        // matching line here.
        target.function_type_ll = null;
        target.year_type_ll = null;
        target.ll_function_title_left = null;
        target.ll_year_title_left = null;
        target.text_year_type_buttom = null;
        target.text_function_type_buttom = null;
        target.left_year_type_list = null;
        target.ll_year_list = null;
        target.ll_function_listen = null;
        target.ig_function_listen = null;
        target.tv_function_listen = null;
        target.icon_function_listen = null;
        target.ll_function_read = null;
        target.ig_function_read = null;
        target.tv_function_read = null;
        target.icon_function_read = null;
        target.ll_function_write = null;
        target.ig_function_write = null;
        target.tv_function_write = null;
        target.icon_function_write = null;
        target.ll_function_trans = null;
        target.ig_function_trans = null;
        target.tv_function_trans = null;
        target.icon_function_trans = null;
        target.ll_function_word = null;
        target.ig_function_word = null;
        target.tv_function_word = null;
        target.icon_function_word = null;
        // From here on, reading any of these fields in the activity yields null, so code running
        // after unbind() must check before use.
        target.lv_listen_list = null;
        target.lv_read_list = null;
        target.lv_write_list = null;
        target.lv_trans_list = null;
        target.lv_word_list = null;
        target.banner_ll = null;
        target.banner_ll_year = null;
        target.btn_title_right_toolbar = null;
        target.my_fav_img = null;
        target.my_wrong_img = null;
        target.my_fav_img1 = null;
        target.my_wrong_img1 = null;
        target.my_1000 = null;
        target.my_2000 = null;
    }
}
