/*
 * Binds the views of LearningRecordActivity by id into its public fields and clears them again on
 * unbind. ButterKnife looks up and runs this class when the activity calls ButterKnife.bind(this).
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;

public class LearningRecordActivity_ViewBinding implements Unbinder {
  private LearningRecordActivity target;

  @UiThread
  public LearningRecordActivity_ViewBinding(LearningRecordActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningRecordActivity_ViewBinding(LearningRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // type; the quoted text names the field in that error message.
    target.tv_tiku = Utils.findRequiredViewAsType(source, R.id.tv_tiku, "field 'tv_tiku'", TextView.class);
    target.tv_tiku_number = Utils.findRequiredViewAsType(source, R.id.tv_tiku_number, "field 'tv_tiku_number'", TextView.class);
    target.ig_tiku_number = Utils.findRequiredViewAsType(source, R.id.ig_tiku_number, "field 'ig_tiku_number'", ImageView.class);
    target.btn_title_tiku = Utils.findRequiredViewAsType(source, R.id.btn_title_tiku, "field 'btn_title_tiku'", ImageView.class);
    target.ly_word = Utils.findRequiredViewAsType(source, R.id.ly_word, "field 'ly_word'", LinearLayout.class);
    target.tv_word_number = Utils.findRequiredViewAsType(source, R.id.tv_word_number, "field 'tv_word_number'", TextView.class);
    target.ly_tiku = Utils.findRequiredViewAsType(source, R.id.ly_tiku, "field 'ly_tiku'", LinearLayout.class);
    target.ll_test_list = Utils.findRequiredViewAsType(source, R.id.ll_test_list, "field 'll_test_list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningRecordActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its old views.
    target.tv_tiku = null;
    target.tv_tiku_number = null;
    target.ig_tiku_number = null;
    target.btn_title_tiku = null;
    target.ly_word = null;
    target.tv_word_number = null;
    target.ly_tiku = null;
    target.ll_test_list = null;
  }
}
