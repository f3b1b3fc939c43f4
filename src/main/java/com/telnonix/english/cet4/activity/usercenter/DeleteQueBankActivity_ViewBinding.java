/*
 * Binds DeleteQueBankActivity's tv_tiku_number text view from a view tree and clears the field
 * again on unbind.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;

public class DeleteQueBankActivity_ViewBinding implements Unbinder {
  private DeleteQueBankActivity target;

  @UiThread
  public DeleteQueBankActivity_ViewBinding(DeleteQueBankActivity target) {
    // With no source view given, the lookup searches the activity's whole window, starting from
    // its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteQueBankActivity_ViewBinding(DeleteQueBankActivity target, View source) {
    this.target = target;

    target.tv_tiku_number = Utils.findRequiredViewAsType(source, R.id.tv_tiku_number, "field 'tv_tiku_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteQueBankActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tiku_number = null;
  }
}
