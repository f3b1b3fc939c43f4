/*
 * Looks up the views a QuestionBankTypeActivity uses in a view tree, stores each in one of the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, so the activity's layout must already be set when it runs. The
 * two-argument constructor does the lookups in a fixed order, and any id that is absent or of the
 * wrong class fails at once. The target field records whether the bindings are live: the
 * constructor sets it and unbind nulls it, so a second unbind throws instead of clearing twice.
 */
package com.telnonix.english.cet4.activity.questionbank.medical;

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
   * Activity whose fields this object fills; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private QuestionBankTypeActivity target;

  @UiThread
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target) {
    // Uses the decor view, the root of the whole window, so any id placed anywhere in the window
    // can be found; called before the layout is inflated, the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBankTypeActivity_ViewBinding(QuestionBankTypeActivity target, View source) {
    // Kept first so that unbind can later reach the same activity whose fields are about to be
    // filled.
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it to the given class, throwing
    // IllegalStateException with the quoted field text in its message when the view is missing or
    // has the wrong type; fields assigned before a failing line stay set.
    target.function_type_ll = Utils.findRequiredViewAsType(source, R.id.function_type_ll, "field 'function_type_ll'", LinearLayout.class);
    target.year_type_ll = Utils.findRequiredViewAsType(source, R.id.year_type_ll, "field 'year_type_ll'", LinearLayout.class);
    target.ll_function_title_left = Utils.findRequiredViewAsType(source, R.id.ll_function_title_left, "field 'll_function_title_left'", LinearLayout.class);
    target.ll_year_title_left = Utils.findRequiredViewAsType(source, R.id.ll_year_title_left, "field 'll_year_title_left'", LinearLayout.class);
    target.text_year_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_year_type_buttom, "field 'text_year_type_buttom'", TextView.class);
    target.text_function_type_buttom = Utils.findRequiredViewAsType(source, R.id.text_function_type_buttom, "field 'text_function_type_buttom'", TextView.class);
    // Two ListViews for the year side, one at the left and one in the year list container.
    target.left_year_type_list = Utils.findRequiredViewAsType(source, R.id.left_year_type_list, "field 'left_year_type_list'", ListView.class);
    target.ll_year_list = Utils.findRequiredViewAsType(source, R.id.ll_year_list, "field 'll_year_list'", ListView.class);
    // Each function row is bound as a group of four views (container, image, text, icon), in the
    // order listen, read, write, trans, word, six, seven; the seven groups repeat the same pattern
    // with only the name part changing.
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
    target.ll_function_six = Utils.findRequiredViewAsType(source, R.id.ll_function_six, "field 'll_function_six'", LinearLayout.class);
    target.ig_function_six = Utils.findRequiredViewAsType(source, R.id.ig_function_six, "field 'ig_function_six'", ImageView.class);
    target.tv_function_six = Utils.findRequiredViewAsType(source, R.id.tv_function_six, "field 'tv_function_six'", TextView.class);
    target.icon_function_six = Utils.findRequiredViewAsType(source, R.id.icon_function_six, "field 'icon_function_six'", ImageView.class);
    target.ll_function_seven = Utils.findRequiredViewAsType(source, R.id.ll_function_seven, "field 'll_function_seven'", LinearLayout.class);
    target.ig_function_seven = Utils.findRequiredViewAsType(source, R.id.ig_function_seven, "field 'ig_function_seven'", ImageView.class);
    target.tv_function_seven = Utils.findRequiredViewAsType(source, R.id.tv_function_seven, "field 'tv_function_seven'", TextView.class);
    target.icon_function_seven = Utils.findRequiredViewAsType(source, R.id.icon_function_seven, "field 'icon_function_seven'", ImageView.class);
    // One ListView per function group, named with the same parts as the rows above, so each row
    // has a matching list.
    target.lv_listen_list = Utils.findRequiredViewAsType(source, R.id.lv_listen_list, "field 'lv_listen_list'", ListView.class);
    target.lv_read_list = Utils.findRequiredViewAsType(source, R.id.lv_read_list, "field 'lv_read_list'", ListView.class);
    target.lv_write_list = Utils.findRequiredViewAsType(source, R.id.lv_write_list, "field 'lv_write_list'", ListView.class);
    target.lv_trans_list = Utils.findRequiredViewAsType(source, R.id.lv_trans_list, "field 'lv_trans_list'", ListView.class);
    target.lv_six_list = Utils.findRequiredViewAsType(source, R.id.lv_six_list, "field 'lv_six_list'", ListView.class);
    target.lv_seven_list = Utils.findRequiredViewAsType(source, R.id.lv_seven_list, "field 'lv_seven_list'", ListView.class);
    target.lv_word_list = Utils.findRequiredViewAsType(source, R.id.lv_word_list, "field 'lv_word_list'", ListView.class);
    // Banner containers, one for the function side and one for the year side.
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
    target.banner_ll_year = Utils.findRequiredViewAsType(source, R.id.banner_ll_year, "field 'banner_ll_year'", LinearLayout.class);
    // Two pairs of favourite and wrong images; the ids ending in 1 are distinct views, so both
    // pairs must exist in the layout.
    target.my_fav_img = Utils.findRequiredViewAsType(source, R.id.my_fav_img, "field 'my_fav_img'", ImageView.class);
    target.my_wrong_img = Utils.findRequiredViewAsType(source, R.id.my_wrong_img, "field 'my_wrong_img'", ImageView.class);
    target.my_fav_img1 = Utils.findRequiredViewAsType(source, R.id.my_fav_img1, "field 'my_fav_img1'", ImageView.class);
    target.my_wrong_img1 = Utils.findRequiredViewAsType(source, R.id.my_wrong_img1, "field 'my_wrong_img1'", ImageView.class);
    // Bound as ImageView, so the view under this id must be an ImageView or a subclass or the cast
    // check throws.
    target.btn_title_right_toolbar = Utils.findRequiredViewAsType(source, R.id.btn_title_right_toolbar, "field 'btn_title_right_toolbar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the member be nulled first while the fields of the same activity are still
    // cleared below.
    QuestionBankTypeActivity target = this.target;
    // A second unbind, or one after the fields were already cleared, ends here without touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, in the same order, so the activity stops
    // holding the views; any field added to the constructor needs a matching line here, and code
    // reading these fields after unbind gets null.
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
    target.ll_function_six = null;
    target.ig_function_six = null;
    target.tv_function_six = null;
    target.icon_function_six = null;
    target.ll_function_seven = null;
    target.ig_function_seven = null;
    target.tv_function_seven = null;
    target.icon_function_seven = null;
    target.lv_listen_list = null;
    target.lv_read_list = null;
    target.lv_write_list = null;
    target.lv_trans_list = null;
    target.lv_six_list = null;
    target.lv_seven_list = null;
    target.lv_word_list = null;
    target.banner_ll = null;
    target.banner_ll_year = null;
    target.my_fav_img = null;
    target.my_wrong_img = null;
    target.my_fav_img1 = null;
    target.my_wrong_img1 = null;
    target.btn_title_right_toolbar = null;
  }
}
