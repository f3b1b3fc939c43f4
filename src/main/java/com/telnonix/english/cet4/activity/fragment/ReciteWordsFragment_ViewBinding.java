/*
 * Connects each @BindView field of ReciteWordsFragment to its view in the inflated layout and
 * clears them all again on unbind. The constructor is reached through ButterKnife.bind in
 * onCreateView and looks up 18 ids in source, casting each to the field's type. unbind is called
 * from onDestroyView; it nulls the same 18 fields and drops the target, and can succeed only once
 * per binding.
 */
package com.telnonix.english.cet4.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.widget.MyListView;

public class ReciteWordsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been cleared.
   */
  private ReciteWordsFragment target;

  @UiThread
  public ReciteWordsFragment_ViewBinding(ReciteWordsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // from source or its view is not of the given class. The layout therefore must contain every
    // one of these ids with matching types.
    target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
    target.tv_title_type = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tv_title_type'", TextView.class);
    target.tv_title_item = Utils.findRequiredViewAsType(source, R.id.tv_title_item, "field 'tv_title_item'", TextView.class);
    target.tv_all_item = Utils.findRequiredViewAsType(source, R.id.tv_all_item, "field 'tv_all_item'", TextView.class);
    target.tv_info_item = Utils.findRequiredViewAsType(source, R.id.tv_info_item, "field 'tv_info_item'", TextView.class);
    target.tv_number_item = Utils.findRequiredViewAsType(source, R.id.tv_number_item, "field 'tv_number_item'", TextView.class);
    target.tv_adaptertitle_item = Utils.findRequiredViewAsType(source, R.id.tv_adaptertitle_item, "field 'tv_adaptertitle_item'", TextView.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", ImageView.class);
    target.btn_title = Utils.findRequiredViewAsType(source, R.id.btn_title, "field 'btn_title'", Button.class);
    target.continue_original_btn = Utils.findRequiredViewAsType(source, R.id.continue_original_btn, "field 'continue_original_btn'", Button.class);
    target.immediate_use_btn = Utils.findRequiredViewAsType(source, R.id.immediate_use_btn, "field 'immediate_use_btn'", Button.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", TextView.class);
    target.title_item_ll = Utils.findRequiredViewAsType(source, R.id.title_item_ll, "field 'title_item_ll'", LinearLayout.class);
    target.listview_item = Utils.findRequiredViewAsType(source, R.id.listview_item, "field 'listview_item'", MyListView.class);
    target.hide_bar = Utils.findRequiredViewAsType(source, R.id.hide_bar, "field 'hide_bar'", LinearLayout.class);
    target.hide_bar2 = Utils.findRequiredViewAsType(source, R.id.hide_bar2, "field 'hide_bar2'", LinearLayout.class);
    target.ll_title_right = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'll_title_right'", LinearLayout.class);
    target.first_page = Utils.findRequiredViewAsType(source, R.id.first_page, "field 'first_page'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local first so the null check and the clearing use the same
    // reference. After this, any second call finds null and throws.
    ReciteWordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment lives on without a view.
    // Fragment code that reads these fields after onDestroyView sees null.
    target.tv_title_info = null;
    target.tv_title_type = null;
    target.tv_title_item = null;
    target.tv_all_item = null;
    target.tv_info_item = null;
    target.tv_number_item = null;
    target.tv_adaptertitle_item = null;
    target.btn_title_left = null;
    target.btn_title = null;
    target.continue_original_btn = null;
    target.immediate_use_btn = null;
    target.btn_title_right = null;
    target.title_item_ll = null;
    target.listview_item = null;
    target.hide_bar = null;
    target.hide_bar2 = null;
    target.ll_title_right = null;
    target.first_page = null;
  }
}
