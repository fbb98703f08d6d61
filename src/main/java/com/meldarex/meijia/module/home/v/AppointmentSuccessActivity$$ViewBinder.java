/*
 * Binds the three views that AppointmentSuccessActivity reads from its layout: each one is looked
 * up by id in the source and cast to its field's type, and unbind clears the same three fields.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class AppointmentSuccessActivity$$ViewBinder<T extends AppointmentSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain all three ids; the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.listView_myOrder, "field 'listView_myOrder'");
    target.listView_myOrder = finder.castView(view, R.id.listView_myOrder, "field 'listView_myOrder'");
  }

  @Override
  public void unbind(T target) {
    target.tv_base_title_name = null;
    target.iv_base_title_back = null;
    target.listView_myOrder = null;
  }
}
