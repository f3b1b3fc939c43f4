/*
 * Wires the views of a MyloadActivity layout into that activity's fields through ButterKnife, and
 * clears them again. A constructor looks up each view by its resource id under a root view and
 * assigns it to the matching field. unbind() later sets every one of those fields to null. The
 * binding must be created after the activity's content view is set, and unbind() may run only
 * once.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;

public class MyloadActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind(); a null value marks the bindings as cleared.
     */
    private MyloadActivity target;

    @UiThread
    public MyloadActivity_ViewBinding(MyloadActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyloadActivity_ViewBinding(MyloadActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the named class; the quoted
        // text names the field in that error.
        target.tv_tiku = Utils.findRequiredViewAsType(source, R.id.tv_tiku, "field 'tv_tiku'", TextView.class);
        target.tv_tiku_number = Utils.findRequiredViewAsType(source, R.id.tv_tiku_number, "field 'tv_tiku_number'", TextView.class);
        target.ig_tiku_number = Utils.findRequiredViewAsType(source, R.id.ig_tiku_number, "field 'ig_tiku_number'", ImageView.class);
        target.btn_title_tiku = Utils.findRequiredViewAsType(source, R.id.btn_title_tiku, "field 'btn_title_tiku'", ImageView.class);
        target.ly_word = Utils.findRequiredViewAsType(source, R.id.ly_word, "field 'ly_word'", LinearLayout.class);
        target.tv_word_number = Utils.findRequiredViewAsType(source, R.id.tv_word_number, "field 'tv_word_number'", TextView.class);
        target.ly_tiku = Utils.findRequiredViewAsType(source, R.id.ly_tiku, "field 'ly_tiku'", LinearLayout.class);
        target.ly_wrongtest = Utils.findRequiredViewAsType(source, R.id.ly_wrongtest, "field 'ly_wrongtest'", LinearLayout.class);
        target.tv_wrongtest_number = Utils.findRequiredViewAsType(source, R.id.tv_wrongtest_number, "field 'tv_wrongtest_number'", TextView.class);
        target.ly_collection = Utils.findRequiredViewAsType(source, R.id.ly_collection, "field 'ly_collection'", LinearLayout.class);
        target.tv_collection_number = Utils.findRequiredViewAsType(source, R.id.tv_collection_number, "field 'tv_collection_number'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyloadActivity target = this.target;
        // A second call fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tiku = null;
        target.tv_tiku_number = null;
        target.ig_tiku_number = null;
        target.btn_title_tiku = null;
        target.ly_word = null;
        target.tv_word_number = null;
        target.ly_tiku = null;
        target.ly_wrongtest = null;
        target.tv_wrongtest_number = null;
        target.ly_collection = null;
        target.tv_collection_number = null;
    }
}
