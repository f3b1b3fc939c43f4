/*
 * Wires views from a QuestionBankTypeActivity's layout into that activity's fields, and later
 * clears them again. The constructor looks up each required view by resource id under a root view
 * and assigns it, cast to the field's type. unbind drops the binder's own reference to the
 * activity and sets every field it filled back to null. The layout must already be inflated when
 * the binder is built, and unbind may run only once per binding.
 */
package com.telnonix.english.cet4.activity.questionbank.kaoyan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;

/**
 * Holds the activity between binding and unbinding; the field assignments are the only state it
 * changes on that activity. The same fields appear in the same order in both the constructor and
 * unbind, so any field added to one must be added to the other.
 */
public class QuestionBankTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
   */
  private QuestionBankTypeActivity target;

  /**
   * Convenience entry point that searches the activity's whole window. It only finds the views if
   * setContentView has already run; otherwise the first required lookup fails.
   */
  @UiThread
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
    // The decor view is the window's top-level view, so every id in the content layout lies
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the views can be looked up under a view other than the window's
   * decor view.
   */
  @UiThread
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
    // Stored before any lookup, so unbind has a target even if the binder was built over a
    // different root.
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted description is used in that exception's message to name the field. A
    // layout missing any of these ids therefore aborts binding at that line, leaving earlier
    // fields set and later ones unset.
    target.function_type_ll = Utils.findRequiredViewAsType(source, R.id.function_type_ll, "field 'function_type_ll'", LinearLayout.class);
    target.year_type_ll = Utils.findRequiredViewAsType(source, R.id.year_type_ll, "field 'year_type_ll'", LinearLayout.class);
    target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
    target.ll_year_title_left = Utils.findRequiredViewAsType(source, R.id.ll_year_title_left, "field 'll_year_title_left'", LinearLayout.class);
    target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
    target.text_function_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_function_type_buttom, "field 'text_function_type_buttom'", TextView.class);
    // Bound as a ListView, so the layout element with this id must be a ListView or a subclass of
    // it, or the cast check fails.
    target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", ListView.class);
    // The listen, read, write, trans and word groups are each bound as four views: a LinearLayout
    // container, two ImageViews (ig_ and icon_) and a TextView. This grouping only reflects how
    // the fields are bound; how they are used is decided in the activity.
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
    // Each group's content view is bound here. Read is the only one bound as a GridView; the other
    // four are ListViews.
    target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
    target.gv_read_grid = Utils.findRequiredViewAsType(source, R.id.gv_read_grid, "field 'gv_read_grid'", GridView.class);
    target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
    target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
    target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
    // Both banner containers are required views, so the layout must always include them, even
    // where they are unused or hidden.
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
    target.banner_ll_two = Utils.findRequiredViewAsType(source, R.id.banner_ll_two, "field 'banner_ll_two'", LinearLayout.class);
    target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_fill = Utils.findRequiredViewAsType(source, R.id.tv_fill, "field 'tv_fill'", TextView.class);
    // The numbered text fields are independent required views with distinct ids; their numbers
    // carry no meaning in the binding.
    target.tv_text1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tv_text1'", TextView.class);
    target.tv_text2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tv_text2'", TextView.class);
    target.tv_text3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tv_text3'", TextView.class);
    target.tv_text4 = Utils.findRequiredViewAsType(source, R.id.tv_text4, "field 'tv_text4'", TextView.class);
    target.tv_match = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tv_match'", TextView.class);
    target.tv_translation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'tv_translation'", TextView.class);
    target.tv_writting1 = Utils.findRequiredViewAsType(source, R.id.tv_writting1, "field 'tv_writting1'", TextView.class);
    target.tv_writting2 = Utils.findRequiredViewAsType(source, R.id.tv_writting2, "field 'tv_writting2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the per-view assignments below.
    QuestionBankTypeActivity target = this.target;
    // A second unbind call finds the field already null and throws, so callers must pair each
    // binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means a failure in the nulling below still leaves the binder marked as
    // unbound.
    this.target = null;

    // Setting each bound field to null removes the activity's references to the views it was
    // given, so they are not kept alive through these fields after unbinding.
    target.function_type_ll = null;
    target.year_type_ll = null;
    target.ll_function_title_left = null;
    target.ll_year_title_left = null;
    target.text_year_type_buttom = null;
    target.text_function_type_buttom = null;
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
    target.gv_read_grid = null;
    target.lv_write_list = null;
    target.lv_trans_list = null;
    target.lv_word_list = null;
    target.banner_ll = null;
    target.banner_ll_two = null;
    target.btn_title_right_toolbar = null;
    target.tv_switch = null;
    target.tv_subject = null;
    target.tv_title = null;
    target.tv_fill = null;
    target.tv_text1 = null;
    target.tv_text2 = null;
    target.tv_text3 = null;
    target.tv_text4 = null;
    target.tv_match = null;
    target.tv_translation = null;
    target.tv_writting1 = null;
    // Last of the 47 fields, matching the last assignment in the constructor.
    target.tv_writting2 = null;
  }
}
