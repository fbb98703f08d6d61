/*
 * Connects seven views from the target activity's layout to its fields by resource id, and later
 * clears those fields. bind asks the finder to locate each id in the source and then casts the
 * view to the field's declared type. unbind sets the same fields back to null, so the activity
 * stops holding the views.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class WebDirectSeedingActivity$$ViewBinder<T extends com.meldarex.meijia.module.mine.v.WebDirectSeedingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup, and each view is found and cast before the
    // next id.
    View view;
    // The quoted field name is passed along so that a missing view or a wrong cast is reported
    // against that field.
    view = finder.findRequiredView(source, R.id.wv_material, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_material, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoad'");
    target.mPbLoad = finder.castView(view, R.id.pb_loading, "field 'mPbLoad'");
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.ll_bottomAppointment, "field 'll_bottomAppointment'");
    target.ll_bottomAppointment = finder.castView(view, R.id.ll_bottomAppointment, "field 'll_bottomAppointment'");
    view = finder.findRequiredView(source, R.id.ll_consultationAction, "field 'll_consultationAction'");
    target.ll_consultationAction = finder.castView(view, R.id.ll_consultationAction, "field 'll_consultationAction'");
    view = finder.findRequiredView(source, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
    target.tv_appointmentAction = finder.castView(view, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the seven fields set in bind, so a field added there needs a matching line
    // here.
    target.mWebView = null;
    target.mPbLoad = null;
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
    target.ll_bottomAppointment = null;
    target.ll_consultationAction = null;
    target.tv_appointmentAction = null;
  }
}
