/*
 * Resolves MainInterActivity's two share buttons from a view tree into its fields, and unbind
 * resets them to null. The unbind method accepts only one call per binding.
 */
package com.telnonix.english.cet4.activity.main.ncre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;

public class MainInterActivity_ViewBinding implements Unbinder {
  private MainInterActivity target;

  @UiThread
  public MainInterActivity_ViewBinding(MainInterActivity target) {
    // Searches from the decor view, so setContentView must already have run or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainInterActivity_ViewBinding(MainInterActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when no view has this id or the view is not a Button.
    target.btn_weixin_friend_share = Utils.findRequiredViewAsType(source, R.id.btn_weixin_friend_share, "field 'btn_weixin_friend_share'", Button.class);
    target.btn_weixin_moments_share = Utils.findRequiredViewAsType(source, R.id.btn_weixin_moments_share, "field 'btn_weixin_moments_share'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainInterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this assignment a second unbind call reaches the check above and throws, and this
    // binding stops referencing the activity.
    this.target = null;

    target.btn_weixin_friend_share = null;
    target.btn_weixin_moments_share = null;
  }
}
