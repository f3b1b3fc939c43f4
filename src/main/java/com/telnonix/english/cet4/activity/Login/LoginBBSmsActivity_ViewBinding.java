/*
 * Wires the views of the SMS login screen into the fields of a LoginBBSmsActivity and later clears
 * them. Each lookup fails with an error naming the field when the id is missing or the view is of
 * another type. unbind drops the target and nulls every field; a second call throws.
 */
package com.telnonix.english.cet4.activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;

public class LoginBBSmsActivity_ViewBinding implements Unbinder {
  private LoginBBSmsActivity target;

  @UiThread
  public LoginBBSmsActivity_ViewBinding(LoginBBSmsActivity target) {
    // Looks the views up under the window's decor view, so binding must come after setContentView
    // or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBBSmsActivity_ViewBinding(LoginBBSmsActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_cord = Utils.findRequiredViewAsType(source, R.id.et_cord, "field 'et_cord'", EditText.class);
    target.tv_cord = Utils.findRequiredViewAsType(source, R.id.tv_cord, "field 'tv_cord'", Button.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.back_ig = Utils.findRequiredViewAsType(source, R.id.back_ig, "field 'back_ig'", ImageButton.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.btn_agreementa = Utils.findRequiredViewAsType(source, R.id.btn_agreementa, "field 'btn_agreementa'", Button.class);
    target.btn_agreementb = Utils.findRequiredViewAsType(source, R.id.btn_agreementb, "field 'btn_agreementb'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBBSmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail fast rather than
    // touch the activity again.
    this.target = null;

    target.et_phone = null;
    target.et_cord = null;
    target.tv_cord = null;
    target.tv_login = null;
    target.back_ig = null;
    target.cb_agreement = null;
    target.btn_agreementa = null;
    target.btn_agreementb = null;
  }
}
