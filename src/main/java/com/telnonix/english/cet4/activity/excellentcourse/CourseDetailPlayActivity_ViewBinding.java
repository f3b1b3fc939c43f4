/*
 * Binds the views of CourseDetailPlayActivity's layout into that activity's fields with
 * ButterKnife, and releases them again. It follows the same lookup-then-clear pattern as the
 * CourseDetailActivity binding above, but over 42 ids. Here the guanlian fields stop at
 * four_guanlian_tv, and ll_guanlian and tv_buttom_old_price are not bound. Construction stores the
 * activity and fills its fields; unbind nulls them and may run only once.
 */
package com.telnonix.english.cet4.activity.excellentcourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.utils.MScrollView;
import com.telnonix.english.cet4.widget.MyListView;

public class CourseDetailPlayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind clears it. A null value afterwards marks this binding as
   * spent.
   */
  private CourseDetailPlayActivity target;

  /**
   * Searches the window's decor view, so the activity's content view has to be set before this
   * runs.
   */
  @UiThread
  public CourseDetailPlayActivity_ViewBinding(CourseDetailPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is absent from source or holds a view of
   * another class. This layout must therefore provide all 42 ids with matching types. Fields
   * assigned before a failing lookup stay set.
   */
  @UiThread
  public CourseDetailPlayActivity_ViewBinding(CourseDetailPlayActivity target, View source) {
    this.target = target;

    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.title_detail = Utils.findRequiredViewAsType(source, R.id.title_detail, "field 'title_detail'", TextView.class);
    target.webview_cet = Utils.findRequiredViewAsType(source, R.id.webview_cet, "field 'webview_cet'", WebView.class);
    target.bottom_linear = Utils.findRequiredViewAsType(source, R.id.bottom_linear, "field 'bottom_linear'", LinearLayout.class);
    target.bottom_linear2 = Utils.findRequiredViewAsType(source, R.id.bottom_linear2, "field 'bottom_linear2'", LinearLayout.class);
    target.expand_lv = Utils.findRequiredViewAsType(source, R.id.expand_lv, "field 'expand_lv'", ExpandableListView.class);
    target.ll_qq_bottom = Utils.findRequiredViewAsType(source, R.id.ll_qq_bottom, "field 'll_qq_bottom'", LinearLayout.class);
    target.tv_buttom_price = Utils.findRequiredViewAsType(source, R.id.tv_buttom_price, "field 'tv_buttom_price'", TextView.class);
    target.tv_price_danwei = Utils.findRequiredViewAsType(source, R.id.tv_price_danwei, "field 'tv_price_danwei'", TextView.class);
    target.tv_buttom_people = Utils.findRequiredViewAsType(source, R.id.tv_buttom_people, "field 'tv_buttom_people'", TextView.class);
    target.tv_buttom_buy = Utils.findRequiredViewAsType(source, R.id.tv_buttom_buy, "field 'tv_buttom_buy'", TextView.class);
    // Both list fields require the app's MyListView at their ids, and my_ScrollView below requires
    // MScrollView.
    target.teacher_lv = Utils.findRequiredViewAsType(source, R.id.teacher_lv, "field 'teacher_lv'", MyListView.class);
    target.evaluate_lv = Utils.findRequiredViewAsType(source, R.id.evaluate_lv, "field 'evaluate_lv'", MyListView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.my_ScrollView = Utils.findRequiredViewAsType(source, R.id.my_ScrollView, "field 'my_ScrollView'", MScrollView.class);
    target.jiage_tv = Utils.findRequiredViewAsType(source, R.id.jiage_tv, "field 'jiage_tv'", TextView.class);
    target.miaoshu_tv = Utils.findRequiredViewAsType(source, R.id.miaoshu_tv, "field 'miaoshu_tv'", TextView.class);
    target.shixiao_tv = Utils.findRequiredViewAsType(source, R.id.shixiao_tv, "field 'shixiao_tv'", TextView.class);
    target.tv_but_kechen = Utils.findRequiredViewAsType(source, R.id.tv_but_kechen, "field 'tv_but_kechen'", TextView.class);
    target.tv_but_jieshao = Utils.findRequiredViewAsType(source, R.id.tv_but_jieshao, "field 'tv_but_jieshao'", TextView.class);
    target.tv_teacherintroduction = Utils.findRequiredViewAsType(source, R.id.tv_teacherintroduction, "field 'tv_teacherintroduction'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.tv_but_teacherintroduction = Utils.findRequiredViewAsType(source, R.id.tv_but_teacherintroduction, "field 'tv_but_teacherintroduction'", TextView.class);
    target.tv_but_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_but_evaluate, "field 'tv_but_evaluate'", TextView.class);
    target.guanlian_tv = Utils.findRequiredViewAsType(source, R.id.guanlian_tv, "field 'guanlian_tv'", TextView.class);
    // Only one_ through four_guanlian_tv are bound here. The layout behind this activity needs
    // these four ids but none of the higher-numbered ones or ll_guanlian.
    target.one_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.one_guanlian_tv, "field 'one_guanlian_tv'", TextView.class);
    target.two_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.two_guanlian_tv, "field 'two_guanlian_tv'", TextView.class);
    target.three_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.three_guanlian_tv, "field 'three_guanlian_tv'", TextView.class);
    target.four_guanlian_tv = Utils.findRequiredViewAsType(source, R.id.four_guanlian_tv, "field 'four_guanlian_tv'", TextView.class);
    target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'tv_title_middle'", TextView.class);
    target.iv_book_img = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'iv_book_img'", ImageView.class);
    target.iv_book_bg = Utils.findRequiredViewAsType(source, R.id.iv_book_bg, "field 'iv_book_bg'", ImageView.class);
    target.tv_kechenmulu = Utils.findRequiredViewAsType(source, R.id.tv_kechenmulu, "field 'tv_kechenmulu'", TextView.class);
    target.tv_kechenjieshao = Utils.findRequiredViewAsType(source, R.id.tv_kechenjieshao, "field 'tv_kechenjieshao'", TextView.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", Button.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", Button.class);
    target.tv_buttom_share = Utils.findRequiredViewAsType(source, R.id.tv_buttom_share, "field 'tv_buttom_share'", TextView.class);
    // groupbuy_linear must again be a TextView, or a subclass, at its id for the cast check to
    // pass.
    target.groupbuy_linear = Utils.findRequiredViewAsType(source, R.id.groupbuy_linear, "field 'groupbuy_linear'", TextView.class);
    // No old-price view follows tv_buttom_pricename, unlike the CourseDetailActivity binding.
    target.tv_buttom_pricename = Utils.findRequiredViewAsType(source, R.id.tv_buttom_pricename, "field 'tv_buttom_pricename'", TextView.class);
    target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
    target.ibtn_screen_control = Utils.findRequiredViewAsType(source, R.id.ibtn_screen_control, "field 'ibtn_screen_control'", ImageButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailPlayActivity target = this.target;
    // Guards against double unbinding; the target field is the only record that unbind has already
    // run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the views are cleared, so this binding no longer holds on to the activity.
    this.target = null;

    // Mirrors the 42 assignments in the constructor one for one. Keep both lists aligned when
    // adding or removing a view.
    target.mCollapsingLayout = null;
    target.title_detail = null;
    target.webview_cet = null;
    target.bottom_linear = null;
    target.bottom_linear2 = null;
    target.expand_lv = null;
    target.ll_qq_bottom = null;
    target.tv_buttom_price = null;
    target.tv_price_danwei = null;
    target.tv_buttom_people = null;
    target.tv_buttom_buy = null;
    target.teacher_lv = null;
    target.evaluate_lv = null;
    target.appBarLayout = null;
    target.my_ScrollView = null;
    target.jiage_tv = null;
    target.miaoshu_tv = null;
    target.shixiao_tv = null;
    target.tv_but_kechen = null;
    target.tv_but_jieshao = null;
    target.tv_teacherintroduction = null;
    target.tv_evaluate = null;
    target.tv_but_teacherintroduction = null;
    target.tv_but_evaluate = null;
    target.guanlian_tv = null;
    target.one_guanlian_tv = null;
    target.two_guanlian_tv = null;
    target.three_guanlian_tv = null;
    target.four_guanlian_tv = null;
    target.tv_title_middle = null;
    target.iv_book_img = null;
    target.iv_book_bg = null;
    target.tv_kechenmulu = null;
    target.tv_kechenjieshao = null;
    target.btn_title_left = null;
    target.btn_title_right = null;
    target.tv_buttom_share = null;
    target.groupbuy_linear = null;
    target.tv_buttom_pricename = null;
    target.ibtn_back = null;
    target.ibtn_screen_control = null;
    target.toolbar = null;
  }
}
