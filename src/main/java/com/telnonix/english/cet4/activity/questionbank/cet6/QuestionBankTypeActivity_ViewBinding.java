/*
 * Links the activity's view fields to the views in its layout, and later breaks those links. The
 * constructor looks up each view by resource id under a root view and writes it into the matching
 * activity field. unbind clears every one of those fields and the stored target. The binding must
 * be built after the activity's layout is in place, and unbind can succeed only once per instance.
 */
package com.telnonix.english.cet4.activity.questionbank.cet6;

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
 * Implements Unbinder so whoever creates the binding can later call unbind to clear the activity's
 * view fields.
 */
public class QuestionBankTypeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs, and null after that, so it doubles as the flag
   * that the bindings are cleared.
   */
  private QuestionBankTypeActivity target;

  @UiThread
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
    // Searches from the window's decor view, so any view in the whole window can be found; if this
    // runs before the content view is set, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
    // Stored first so that unbind can reach the activity later.
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; a missing id or
    // a mismatched class throws, and the quoted field text appears in the message. Every id below
    // must therefore exist in the layout with the listed type.
    target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
    target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
    // Looked up as the app's own MyListView widget, so the layout must declare this id with that
    // class rather than a plain ListView.
    target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", MyListView.class);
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
    // Five plain ListViews whose name suffixes match the listen, read, write, trans and word
    // groups bound above.
    target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
    target.lv_read_list = Utils.findRequiredViewAsType(source, R.id.lv_read_list, "field 'lv_read_list'", ListView.class);
    target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
    target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
    target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    // Although its name says button, this id is bound as an ImageView, so the layout must declare
    // it as one.
    target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
  }

  /**
   * CallSuper means any subclass that overrides unbind must still call this version so the fields
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled while the activity's fields are still
    // reachable.
    QuestionBankTypeActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Each field is set to null so the activity stops referencing its views; code that reads these
    // fields after unbind gets null.
    target.ll_function_title_left = null;
    target.text_year_type_buttom = null;
    target.left_year_type_list = null;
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
    target.lv_listen_list = null;
    target.lv_read_list = null;
    target.lv_write_list = null;
    target.lv_trans_list = null;
    target.lv_word_list = null;
    target.banner_ll = null;
    target.ll_all = null;
    target.btn_title_right_toolbar = null;
  }
}
