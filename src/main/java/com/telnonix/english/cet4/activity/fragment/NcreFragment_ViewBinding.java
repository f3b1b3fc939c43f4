/*
 * Connects NcreFragment's two annotated fields to views in its layout and clears them again.
 * ButterKnife.bind finds this class by name and constructs it with the fragment and its root view;
 * the fragment calls unbind through the Unbinder it keeps.
 */
package com.telnonix.english.cet4.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;

public class NcreFragment_ViewBinding implements Unbinder {
  private NcreFragment target;

  @UiThread
  public NcreFragment_ViewBinding(NcreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the ID is missing or the
    // view is not of the given type.
    target.immediate_use_btn = Utils.findRequiredViewAsType(source, R.id.immediate_use_btn, "field 'immediate_use_btn'", Button.class);
    target.first_page = Utils.findRequiredViewAsType(source, R.id.first_page, "field 'first_page'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NcreFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.immediate_use_btn = null;
    target.first_page = null;
  }
}
