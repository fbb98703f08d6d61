/*
 * Binds the nearby-site screen's location label and map view from the layout to the activity's
 * fields, failing with the field named if either view is missing, and clears both fields again in
 * unbind so the activity no longer holds them.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.meldarex.meijia.R;

public class NearbySiteActivity$$ViewBinder<T extends NearbySiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_locationName, "field 'tv_locationName'");
    target.tv_locationName = finder.castView(view, R.id.tv_locationName, "field 'tv_locationName'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.tv_locationName = null;
    target.mMapView = null;
  }
}
