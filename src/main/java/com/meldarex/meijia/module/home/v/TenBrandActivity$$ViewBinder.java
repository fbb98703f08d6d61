/*
 * Looks up three required views in the source by id and stores them, cast to each field's type, in
 * the target TenBrandActivity's fields; unbind clears the same three fields.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class TenBrandActivity$$ViewBinder<T extends TenBrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The quoted text names the field in ButterKnife's error when a required view with this id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.ll_consultationAction, "field 'll_consultationAction'");
    target.ll_consultationAction = finder.castView(view, R.id.ll_consultationAction, "field 'll_consultationAction'");
    view = finder.findRequiredView(source, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
    target.tv_appointmentAction = finder.castView(view, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
    view = finder.findRequiredView(source, R.id.ll_tenBrand, "field 'll_tenBrand'");
    target.ll_tenBrand = finder.castView(view, R.id.ll_tenBrand, "field 'll_tenBrand'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null lets the activity stop holding the views after it is unbound.
    target.ll_consultationAction = null;
    target.tv_appointmentAction = null;
    target.ll_tenBrand = null;
  }
}
