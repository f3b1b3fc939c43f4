/*
 * Connects WordSelectLevelActivity's ll_content field to the R.id.ll_content view, and clears that
 * link again on unbind. The one-argument constructor uses the activity window's decor view as the
 * search root.
 */
package com.telnonix.english.cet4.activity.recitewords;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;

public class WordSelectLevelActivity_ViewBinding implements Unbinder {
  private WordSelectLevelActivity target;

  @UiThread
  public WordSelectLevelActivity_ViewBinding(WordSelectLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordSelectLevelActivity_ViewBinding(WordSelectLevelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no R.id.ll_content view or if that view is
    // not a LinearLayout.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordSelectLevelActivity target = this.target;
    // unbind works only once: target is cleared first, so a second call throws
    // IllegalStateException instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
  }
}
