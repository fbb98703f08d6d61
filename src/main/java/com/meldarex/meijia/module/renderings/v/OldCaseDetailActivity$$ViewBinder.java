/*
 * Binds two required views from the case detail layout into the activity's fields, casting each to
 * its widget type, and clears both references again on unbind.
 */
package com.meldarex.meijia.module.renderings.v;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class OldCaseDetailActivity$$ViewBinder<T extends OldCaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, so both views must exist in the
    // layout, and castView then checks that each view has the declared widget type.
    view = finder.findRequiredView(source, R.id.ll_consultationAction, "field 'll_consultationAction'");
    target.ll_consultationAction = (LinearLayout) finder.castView(view, R.id.ll_consultationAction, "field 'll_consultationAction'");
    view = finder.findRequiredView(source, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
    target.tv_appointmentAction = (TextView) finder.castView(view, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
  }

  @Override
  public void unbind(T target) {
    target.ll_consultationAction = null;
    target.tv_appointmentAction = null;
  }
}
