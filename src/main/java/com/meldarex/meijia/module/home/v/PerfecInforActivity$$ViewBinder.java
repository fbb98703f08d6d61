/*
 * Copies views from the bound source into the activity's view fields and clears them again. bind
 * looks up each view by resource id with findRequiredView, then casts it to the field's declared
 * type with castView. The quoted field name is the text the finder uses when it reports a lookup
 * or cast failure. unbind nulls the same nine fields so the activity stops referring to the views.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class PerfecInforActivity$$ViewBinder<T extends PerfecInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date'");
    target.tv_select_date = finder.castView(view, R.id.tv_select_date, "field 'tv_select_date'");
    view = finder.findRequiredView(source, R.id.tv_no_date, "field 'tv_no_date'");
    target.tv_no_date = finder.castView(view, R.id.tv_no_date, "field 'tv_no_date'");
    view = finder.findRequiredView(source, R.id.tv_select_new, "field 'tv_select_new'");
    target.tv_select_new = finder.castView(view, R.id.tv_select_new, "field 'tv_select_new'");
    view = finder.findRequiredView(source, R.id.tv_select_old, "field 'tv_select_old'");
    target.tv_select_old = finder.castView(view, R.id.tv_select_old, "field 'tv_select_old'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.et_detailAddress, "field 'et_detailAddress'");
    target.et_detailAddress = finder.castView(view, R.id.et_detailAddress, "field 'et_detailAddress'");
    view = finder.findRequiredView(source, R.id.ll_showPayInfor, "field 'll_showPayInfor'");
    target.ll_showPayInfor = finder.castView(view, R.id.ll_showPayInfor, "field 'll_showPayInfor'");
  }

  /**
   * After this runs, any use of these fields throws NullPointerException until bind is called
   * again. It does not touch views that the activity looks up itself, such as the submit button.
   */
  @Override public void unbind(T target) {
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
    target.tv_select_date = null;
    target.tv_no_date = null;
    target.tv_select_new = null;
    target.tv_select_old = null;
    target.et_address = null;
    target.et_detailAddress = null;
    target.ll_showPayInfor = null;
  }
}
