/*
 * Connects QuestionBankTypeActivity's view fields to views in a layout through ButterKnife's
 * Unbinder contract. A constructor looks up 35 views by resource ID and stores each one in a
 * matching field on the activity. unbind() later sets all of those fields back to null. The
 * binding must be built only after the activity's layout is in place, and it can be unbound only
 * once.
 */
package com.telnonix.english.cet4.activity.questionbank.concept;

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

/**
 * Keeps a reference to the activity only while bound, so the activity can release its views
 * through the Unbinder interface when it is torn down.
 */
public class QuestionBankTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses a null value here to detect
   * a second call.
   */
  private QuestionBankTypeActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's window can be
   * found; the activity's content view must already be set, or the required lookups below fail.
   */
  @UiThread
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same field assignments can run against a view tree other than
   * the activity window.
   */
  @UiThread
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
    // Stored before any lookup, so the target is kept even if a lookup throws partway through.
    this.target = target;

    // Each findRequiredViewAsType call searches source for the ID and casts the result to the
    // given class; if the view is absent or of another type, it throws, and the quoted field name
    // appears in the message, which shows which binding broke.
    target.function_type_ll = Utils.findRequiredViewAsType(source, R.id.function_type_ll, "field 'function_type_ll'", LinearLayout.class);
    target.year_type_ll = Utils.findRequiredViewAsType(source, R.id.year_type_ll, "field 'year_type_ll'", LinearLayout.class);
    target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
    target.ll_year_title_left = Utils.findRequiredViewAsType(source, R.id.ll_year_title_left, "field 'll_year_title_left'", LinearLayout.class);
    target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
    target.text_function_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_function_type_buttom, "field 'text_function_type_buttom'", TextView.class);
    target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", ListView.class);
    target.ll_year_list = Utils.findRequiredViewAsType(source, R.id.ll_year_list, "field 'll_year_list'", ListView.class);
    // Each of the five function rows (listen, read, write, trans, word) is bound as the same group
    // of four views: a LinearLayout container, two ImageViews and a TextView.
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
    // One ListView for each of the same five functions, in the same order as the row groups above.
    target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
    target.lv_read_list = Utils.findRequiredViewAsType(source, R.id.lv_read_list, "field 'lv_read_list'", ListView.class);
    target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
    target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
    target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
    // The toolbar's right-hand button is declared as an ImageView, so the layout element with this
    // ID must be an ImageView or a subclass of it.
    target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super.unbind(), or the activity keeps these view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    QuestionBankTypeActivity target = this.target;
    // Makes a second unbind() fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call takes the error branch even if it
    // comes right after this one.
    this.target = null;

    // After this point every bound field on the activity is null, so code that runs after unbind()
    // must not touch these views; clearing them stops the activity from holding onto its view
    // tree.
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
    target.lv_listen_list = null;
    target.lv_read_list = null;
    target.lv_write_list = null;
    target.lv_trans_list = null;
    target.lv_word_list = null;
    target.banner_ll = null;
    target.btn_title_right_toolbar = null;
  }
}
