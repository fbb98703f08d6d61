/*
 * Fills BranchSiteActivity's back button, map view and title from the layout by id, casting each
 * to its field type; unbind sets the same three fields back to null.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.meldarex.meijia.R;

public class BranchSiteActivity$$ViewBinder<T extends BranchSiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    // The map comes from id map_branchSite but goes into mMapView; the quoted text names that
    // field in the error findRequiredView raises when the id is missing.
    view = finder.findRequiredView(source, R.id.map_branchSite, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_branchSite, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
  }

  @Override
  public void unbind(T target) {
    target.iv_base_title_back = null;
    target.mMapView = null;
    target.tv_base_title_name = null;
  }
}
