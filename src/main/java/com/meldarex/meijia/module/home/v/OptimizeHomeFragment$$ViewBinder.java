/*
 * Binds the six views of the home layout to the fragment's fields by id. Each view is required, so
 * a missing one fails binding with the field named. unbind sets all six to null, and the fragment
 * calls it from onDestroyView.
 */
package com.meldarex.meijia.module.home.v;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class OptimizeHomeFragment$$ViewBinder<T extends OptimizeHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // ll_search is bound to an ImageView field; castView takes its type from the target field, so
    // the view in the layout must be an ImageView.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.tv_complaint, "field 'tvComplaint'");
    target.tvComplaint = finder.castView(view, R.id.tv_complaint, "field 'tvComplaint'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.rl_new_home, "field 'rlNewHome'");
    target.rlNewHome = finder.castView(view, R.id.rl_new_home, "field 'rlNewHome'");
    view = finder.findRequiredView(source, R.id.srl_new_home, "field 'srlNewHome'");
    target.srlNewHome = finder.castView(view, R.id.srl_new_home, "field 'srlNewHome'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the fragment release its view hierarchy while the fragment
    // instance itself stays alive.
    target.tvLocation = null;
    target.llSearch = null;
    target.tvComplaint = null;
    target.titlebar = null;
    target.rlNewHome = null;
    target.srlNewHome = null;
  }
}
