/*
 * Fills the login activity's five view fields from its layout by id. For each field, bind asks the
 * finder for the required view and then casts it to the field's type; unbind sets the same five
 * fields back to null. The quoted field names are handed to the finder to use in its messages when
 * a view is missing or has the wrong type.
 */
package com.meldarex.meijia.module.login.v;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class MJB_LoginAndRegisterActivity$$ViewBinder<T extends MJB_LoginAndRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a lookup followed by a cast, in that order, so the cast always works on the
    // view just found for the same id.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.index_product_images_indicator, "field 'mRlProductImageIndicator'");
    target.mRlProductImageIndicator = finder.castView(view, R.id.index_product_images_indicator, "field 'mRlProductImageIndicator'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mTVLogin'");
    target.mTVLogin = finder.castView(view, R.id.btn_login, "field 'mTVLogin'");
    view = finder.findRequiredView(source, R.id.goto_main, "field 'mTVGotoMain'");
    target.mTVGotoMain = finder.castView(view, R.id.goto_main, "field 'mTVGotoMain'");
  }

  /**
   * Clears only the activity's references; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mRlProductImageIndicator = null;
    target.mBtnRegister = null;
    target.mTVLogin = null;
    target.mTVGotoMain = null;
  }
}
