/*
 * Finds FissionActivity's six views in a view tree and assigns them to its fields: three buttons,
 * two text views and the bottom layout. unbind sets all six fields back to null and may run only
 * once per binding. The activity's own code dereferences these fields after binding, so all six
 * lookups must succeed.
 */
package com.telnonix.english.cet4.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;

public class FissionActivity_ViewBinding implements Unbinder {
  private FissionActivity target;

  @UiThread
  public FissionActivity_ViewBinding(FissionActivity target) {
    // Uses the decor view as the search root, so the activity must have set its content view
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FissionActivity_ViewBinding(FissionActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a mismatched view type throws, naming the
    // field, and the constructor fails.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", Button.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", Button.class);
    target.btn_title = Utils.findRequiredViewAsType(source, R.id.btn_title, "field 'btn_title'", Button.class);
    target.title_number = Utils.findRequiredViewAsType(source, R.id.title_number, "field 'title_number'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this assignment a second unbind throws at the check above, and the binding no longer
    // keeps the activity alive.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any click handler that
    // still reads them afterwards would get null.
    target.btn_title_left = null;
    target.btn_title_right = null;
    target.btn_title = null;
    target.title_number = null;
    target.title_tv = null;
    target.ll_bottom = null;
  }
}
