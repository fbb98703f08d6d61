/*
 * ButterKnife binder for WebHomeSubItemActivity. bind looks up five views in the source and stores
 * them in the activity's @Bind fields, and unbind clears the same five fields. Because it sits in
 * the activity's package, it can write those non-private fields directly.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class WebHomeSubItemActivity$$ViewBinder<T extends WebHomeSubItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, naming the field in its message,
   * and castView then checks the view against the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_webHomeSubitemAppoint, "field 'll_webHomeSubitemAppoint'");
    target.ll_webHomeSubitemAppoint = finder.castView(view, R.id.ll_webHomeSubitemAppoint, "field 'll_webHomeSubitemAppoint'");
    view = finder.findRequiredView(source, R.id.ll_webHomeSubitemService, "field 'll_webHomeSubitemService'");
    target.ll_webHomeSubitemService = finder.castView(view, R.id.ll_webHomeSubitemService, "field 'll_webHomeSubitemService'");
    view = finder.findRequiredView(source, R.id.ll_consultationAction, "field 'll_consultationAction'");
    target.ll_consultationAction = finder.castView(view, R.id.ll_consultationAction, "field 'll_consultationAction'");
    view = finder.findRequiredView(source, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
    target.tv_appointmentAction = finder.castView(view, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
    view = finder.findRequiredView(source, R.id.ll_webHomeSubitemBottom, "field 'll_webHomeSubitemBottom'");
    target.ll_webHomeSubitemBottom = finder.castView(view, R.id.ll_webHomeSubitemBottom, "field 'll_webHomeSubitemBottom'");
  }

  /**
   * Nulls every bound field so the activity stops holding its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.ll_webHomeSubitemAppoint = null;
    target.ll_webHomeSubitemService = null;
    target.ll_consultationAction = null;
    target.tv_appointmentAction = null;
    target.ll_webHomeSubitemBottom = null;
  }
}
